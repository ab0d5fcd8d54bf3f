/*
 * Shows a fixed list of five health-issue entries in a vertical scrolling list. onCreateView sets
 * the host's action bar title and inflates a layout holding a RecyclerView. onViewCreated then
 * builds the entries, wraps them in a FactsAdapter tagged "HEALTH" and attaches it with a linear
 * layout manager. The host activity must be a NavigationActivity, because onCreateView casts to it
 * without a check.
 */
package com.pritenia.appusage.health

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pritenia.appusage.R
import com.pritenia.appusage.ViewIds
import com.pritenia.appusage.facts.FactsAdapter
import com.pritenia.appusage.facts.FactsHealthIssues
import com.pritenia.appusage.landing.NavigationActivity

class HealthIssuesFragment : Fragment() {

    /**
     * Each call creates new entry objects, and they appear in the order they are added, with
     * Stress first and Hearing impairment last.
     */
    private fun buildHealthItems(): ArrayList<FactsHealthIssues> = arrayListOf<FactsHealthIssues>().apply {
        add(FactsHealthIssues().apply {
            facts = "Stress"
            description =
                "Using a mobile phone continuously to check messages, remainders, notifications and calls for more than two to three hours, it increases stress levels day by day"
        })
        add(FactsHealthIssues().apply {
            facts = "Memory Loss"
            description =
                "Spending more time on mobile phones causes amnesia (memory loss). A number of studies reported that it causes memory loss mainly in teenagers and unable to recognize color patterns and shapes"
        })
        add(FactsHealthIssues().apply {
            facts = "Sleep Disorders"
            description =
                "Excessive usage of mobile phone before bed cause insomnia, depression and mental illness. Emission of Radiation and blue light from mobile phones causes headaches and confusion"
        })
        add(FactsHealthIssues().apply {
            facts = "Poor Vision"
            description =
                "Playing games and watching videos daily which results in myopia (short-sightedness) and Amblyopia in children and retinal diseases in men and women"
        })
        add(FactsHealthIssues().apply {
            facts = "Hearing impairment"
            description =
                "Long-term use of voice calls on mobile phone every day (more than 60 minutes) may cause inner ear damage and can lead to high frequency hearing loss due to emission of electromagnetic waves"
        })

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter receives a fresh list filled from buildHealthItems, so it holds its own list
        // object rather than the builder's.
        arrayListOf<FactsHealthIssues>().apply {
            addAll(buildHealthItems())
        }.let { factsHealthIssueList ->
            val factsHealthIssueAdapter = FactsAdapter(factsHealthIssueList, "HEALTH")
            // At this point this.view is the view returned by onCreateView. The !! throws if that
            // layout has no view with ViewIds.recyclerView.
            this.view?.findViewById<RecyclerView>(ViewIds.recyclerView)!!.let { recyclerView ->
                recyclerView.layoutManager = LinearLayoutManager(context)
                recyclerView.adapter = factsHealthIssueAdapter
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as NavigationActivity).supportActionBar?.setTitle("Health Issues")
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.recyclerview_view, container, false)
    }

}
