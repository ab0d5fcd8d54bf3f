/*
 * Shows a banner ad above a vertical list of fixed text entries, either usage facts or health
 * tips, chosen by the SHOW_FACTS argument. onCreateView sets the action bar title for the chosen
 * mode, starts Mobile Ads initialization and inflates the layout. onViewCreated then makes the
 * AdView visible, requests an ad and fills the RecyclerView from buildFacts or buildTips. Both
 * builders create new FactsHealthIssues objects on every call, so the list is rebuilt whenever the
 * view is re-created.
 */
package com.pritenia.appusage.facts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.pritenia.appusage.R
import com.pritenia.appusage.ViewIds
import com.pritenia.appusage.landing.NavigationActivity

/**
 * Shows either the facts list or the tips list. When showFacts is true, buildFacts() and the facts
 * title are used; when it is false, buildTips() and the tips title are used. The flag is kept in
 * the arguments, so the system can re-create the fragment through its no-argument constructor.
 */
class HealthFactsFragment() : Fragment() {

    /**
     * Callers should use this constructor; a fragment built through the no-argument one has no
     * arguments, and reading showFacts then throws.
     */
    constructor(showFacts: Boolean) : this() {
        arguments = Bundle().apply { putBoolean("SHOW_FACTS", showFacts) }
    }

    /**
     * Read from the arguments on every access rather than cached, so onCreateView and
     * onViewCreated see the same value. getBoolean returns false when the key is missing from a
     * non-null Bundle.
     */
    private val showFacts: Boolean
        get() = requireArguments().getBoolean("SHOW_FACTS")


    /**
     * Receives the status from the initialize callback in onCreateView; the status is not
     * inspected.
     */
    private fun onAdsInitialized(initializationStatus: InitializationStatus) {
        // Nothing to do once the ads SDK is ready
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The banner is made visible before the request is sent, so it keeps its space even if no
        // ad loads.
        requireView().findViewById<AdView>(ViewIds.adView).visibility = View.VISIBLE
        // A default request with no extra targeting options.
        val adRequest: AdRequest = AdRequest.Builder().build()
        requireView().findViewById<AdView>(ViewIds.adView).loadAd(adRequest)
        // The builder's result is copied into a new list, which is the list the adapter receives.
        val facts: ArrayList<FactsHealthIssues> = ArrayList<FactsHealthIssues>()
        facts.addAll(if (showFacts) buildFacts() else buildTips())
        // The same "FACTS" tag is passed whether the list holds facts or tips.
        val factsAdapter = FactsAdapter(facts, "FACTS")
        // LinearLayoutManager defaults to a vertical list, one entry per row in the order the
        // builder added them.
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = factsAdapter
    }

    /**
     * The title is set here, before the view exists, and needs the host to be a NavigationActivity
     * or the cast throws. showFacts also needs the arguments set by the Boolean constructor.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (requireActivity() as NavigationActivity).supportActionBar?.title = if (showFacts) getString(R.string.facts) else getString(R.string.tips)
        // Runs every time the view is created. The ad request in onViewCreated is sent right after
        // and does not wait for this callback.
        MobileAds.initialize(requireContext()) { initializationStatus ->
            onAdsInitialized(initializationStatus)
        }
        // attachToRoot is false because the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.recyclerview_view, container, false)
    }
    /**
     * Returns 42 fact entries in a fixed order; that order is the order they appear in the list.
     */
    private fun buildFacts(): ArrayList<FactsHealthIssues> {
        val facts: ArrayList<FactsHealthIssues> = ArrayList<FactsHealthIssues>()
        // Every entry gets a fresh instance before setFacts. If one object were reused, the list
        // would hold the same object many times and every row would show the last text set.
        var fact = FactsHealthIssues()
        fact.setFacts("The official name for smartphone addiction is Nomophobia which is defined as having a fear of not being with your phone")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("The average smartphone user checks their device 68 times a day and 24820 times in a year")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("\u2028\u2028 72% of smartphone users are addicted to their phones")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("90% of smartphone owners use their phone while driving")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("85% of smartphone user checks their device before going to sleep")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("The average smartphone owner unlocks their phone 48 times a day")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("47% of smartphone users have attempted to limit their usage in the past but only 30% of which feel they were successful")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("The average time spent on smartphone is 171 minutes a day (2 hours 51 minutes)")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("The average time spend on both smartphone and tablet is 261 minutes a day (4 hours 21 minutes)")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("The average user will tap, swipe, click their phone 2,617 times a day")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("55% of smartphone owners never switch off their phone")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("Out of 18-30 year-old smartphone owners, 25% check their phone every few minutes, 57% check a few times an hour")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("67% of teachers observed students being negatively distracted by mobile devices")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("90% of teachers stated the number of students with emotional challenges increased")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("Teens who spend 5 hours a day on electronic devices are 71% more likely to have suicide risk factors than those with 1 hours use")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("Teens that spend 5 hours a day on electronic devices are 51% more likely to get under 7 hours sleep when compared to 1 hours use")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("9th and 10th grade students who are heavy users of social media have a 48% higher risk of depression")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("65% of parents think their children are addicted to their smartphone")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("60% of parents are concerned for the impact on their mental health")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("85% of smart phone users usually sleep with or next to their mobile phone")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("52% of smart phone users check their phones in the middle of the night")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("88% of teens check their devices at least once an hour")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("68% of teens use a smart phone for 5 to 15 minutes after they wake up")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("24% of adults use their smartphone in the shower")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("90% of smartphone users feel uneasy leaving their phone at home")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("60% of adults check their smartphone while they are in the bathroom")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("73% of teens spend more time on social media to make best friends online, rather than direct meeting")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("The average person takes 60 minutes to respond to e-mails, but only 60 seconds to respond to a text message")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("85% of smartphone users are more likely to respond to a text message than call back to a voicemail")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("Smartphone users are increasing every year by 15%")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("The average user receives 75 messages and send 42 messages daily in social media apps")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("72% of consumers using text messaging to communicate with a customer care executive to resolve their issues")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("95% of organizations using SMS for communications with their colleagues")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("90% of smartphone users are read text messages within 5 seconds")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("Over 6 billion SMS messages are sent daily")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("85% professionals use text messages for business meetings")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("60% students are using mobile phone for project assignments")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("80% of smartphone users are spending at least 60 minutes on mobile games daily")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("65% children are addicted to mobile games")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("75% of smartphone users are watching videos more than an hour daily")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("84% of smartphone users making video calls for communication")
        facts.add(fact)
        fact = FactsHealthIssues()
        fact.setFacts("40% of smartphone users spending 30 minutes on online shopping in mobile")
        facts.add(fact)
        // The caller copies this list, so the builder keeps no reference to what is displayed.
        return facts
    }

    /**
     * Returns 10 tip entries, built the same way as buildFacts with a new object for each entry.
     */
    private fun buildTips(): ArrayList<FactsHealthIssues> {
        val tips: ArrayList<FactsHealthIssues> = ArrayList<FactsHealthIssues>()
        // Reassigned to a new FactsHealthIssues before each setFacts, so no two list positions
        // share an object.
        var tip = FactsHealthIssues()
        tip.setFacts("Use headphones or earphones Whenever you are on a call")
        tips.add(tip)
        tip = FactsHealthIssues()
        tip.setFacts("Don't Talk and Drive")
        tips.add(tip)
        tip = FactsHealthIssues()
        tip.setFacts("Don't use mobile phone to make calls when the battery level is very low. Mobile phones usually emit more radiation at low battery")
        tips.add(tip)
        tip = FactsHealthIssues()
        tip.setFacts("Blink your eyes at least for every 20 seconds when using a mobile phone")
        tips.add(tip)
        tip = FactsHealthIssues()
        tip.setFacts("Don't charge a mobile phone while playing games or watching videos because they damage charging cycles")
        tips.add(tip)
        tip = FactsHealthIssues()
        tip.setFacts("Mobile phones which are built with Lithium-ion battery gives long life when it is charged from 40 to 80 percent")
        tips.add(tip)
        tip = FactsHealthIssues()
        tip.setFacts("Don't charge a mobile phone overnight")
        tips.add(tip)
        tip = FactsHealthIssues()
        tip.setFacts("Radiation penetration in the brain and tissues is far more in children than adults, so keep mobiles away from children")
        tips.add(tip)
        tip = FactsHealthIssues()
        tip.setFacts("Turnoff wifi or mobile internet when mobile phone is not used")
        tips.add(tip)
        tip = FactsHealthIssues()
        tip.setFacts("Don't keep mobile phones under the pillow or near to your body while sleeping")
        tips.add(tip)
        // Shown only when showFacts is false.
        return tips
    }
}
