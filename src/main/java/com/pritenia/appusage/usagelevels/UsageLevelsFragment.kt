/*
 * Lists five phone-usage levels, Level 5 at the top, each row with an icon, title, hours range,
 * description and a read-only star rating. buildUsageLevels creates the entries. onViewCreated
 * passes them to RecyclerBinder together with the recycler view found by ViewIds.recyclerView and
 * a callback object. That callback supplies the layout manager, the row layout, a single view
 * type, the item count and the binding of each row. onCreateView sets the action bar title and
 * inflates the layout, and it casts the host to NavigationActivity.
 */
package com.pritenia.appusage.usagelevels

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pritenia.appusage.R
import com.pritenia.appusage.ViewIds
import com.pritenia.appusage.landing.NavigationActivity
import com.pritenia.appusage.util.RecyclerBinder

class UsageLevelsFragment : Fragment() {

    /**
     * count is the number of filled stars and date holds the hours-range label. Entries run from
     * Level 5 down to Level 1, and that is the order shown.
     */
    private fun buildUsageLevels() = arrayListOf<UsageInfo>().apply {
        add(UsageInfo().apply {
            title = "Level 5"
            summary = "Overuse of mobile causes significant harm in every individual's life"
            count = 5
            date = "More than 5 hours"
        })
        add(UsageInfo().apply {
            title = "Level 4"
            summary =
                "Your mobile device is always part of your daily life and you feel uncomfortable sometimes if it is not with you. You are still thinking about mobile many times. You feel anxious or trouble if you are not holding it"
            count = 4
            date = "3 hours - 5 hours"
        })
        add(UsageInfo().apply {
            title = "Level 3"
            summary =
                "You are using mobile device only when your tasks to be completed. It helps you in your daily life but don't depend on much on your mobile device"
            count = 3
            date = "2 hours - 3 hours"
        })
        add(UsageInfo().apply {
            title = "Level 2"
            summary =
                "You have good control on your mobile device. Sometimes you failed to control of it but if you try, you can become succeeder"
            count = 2
            date = "1 hours - 2 hours"
        })
        add(UsageInfo().apply {
            title = "Level 1"
            summary =
                "You beat mobile addiction. You are great user of your mobile device. Please be control of your mobile device usage"
            count = 1
            date = "Less than 1 hour"
        })
    }

    /**
     * Row views are looked up once per inflated row, so binding only assigns values.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = itemView.findViewById(R.id.addictionTypeImg)
        val title: TextView = itemView.findViewById(R.id.addictionTitleText)
        val time: TextView = itemView.findViewById(R.id.addictionTimeText)
        val description: TextView = itemView.findViewById(R.id.addictionDescriptionText)
        val rating: RatingBar = itemView.findViewById(R.id.addictionRatingText)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback closes over this fresh copy, so getItemCount and bindViewHolder read the
        // same list.
        arrayListOf<UsageInfo>().apply {
            addAll(buildUsageLevels())
        }.let { usageLevelList ->
            RecyclerBinder(view.findViewById(ViewIds.recyclerView), object : RecyclerBinder.Callback {
                // Returns the hosting activity, which is null while the fragment is not attached.
                override fun getAppContext(): Context? {
                    return activity
                }

                override fun getLayoutManager(): RecyclerView.LayoutManager {
                    return LinearLayoutManager(activity)
                }

                override fun createViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
                    return ViewHolder(view)
                }

                override fun getViewLayout(viewType: Int): Int {
                    return R.layout.addiction_board_list_item
                }

                // Always 0, so every row uses the single layout from getViewLayout.
                override fun getViewType(position: Int): Int {
                    return 0
                }

                override fun getItemCount(): Int {
                    return usageLevelList.size
                }

                override fun bindViewHolder(holder: RecyclerView.ViewHolder, viewType: Int, position: Int) {
                    holder as ViewHolder
                    holder.description.text = usageLevelList[position].summary
                    // Star total equals the list size, so each bar has five stars. A row's fill
                    // equals its count, for example Level 3 fills 3 of 5.
                    holder.rating.numStars = usageLevelList.size
                    holder.rating.rating = usageLevelList[position].count.toFloat()
                    holder.title.text = usageLevelList[position].title
                    holder.time.text = usageLevelList[position].date
                    // Disabled so the rating only displays the level and cannot be changed by
                    // touch.
                    holder.rating.isEnabled = false

                    // The icon is picked by matching the title text. All five built titles match.
                    // A title not listed returns from bindViewHolder before setting an image,
                    // after the text and rating have already been set.
                    val imageId = when (usageLevelList[position].title) {
                        "Level 1" -> R.drawable.ic_addiction_champion
                        "Level 2" -> R.drawable.ic_addiction_success
                        "Level 3" -> R.drawable.ic_addiction_habituated
                        "Level 4" -> R.drawable.ic_addiction_dependent
                        "Level 5" -> R.drawable.ic_addiction_addicted
                        else -> return
                    }
                    holder.icon.setImageResource(imageId)
                }
            })
        }
    }

    /**
     * Declared as returning a non-null View, unlike the nullable override in HealthIssuesFragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as NavigationActivity).supportActionBar?.setTitle("Usage Levels")
        return inflater.inflate(R.layout.recyclerview_view, container, false)
    }
}
