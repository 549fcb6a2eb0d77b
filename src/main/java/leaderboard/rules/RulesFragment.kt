/*
 * Displays the list of leaderboard rules and relays loading and result states to the RulesAdapter.
 * The fragment keeps one rules list, and the adapter holds a reference to that same list. setRules
 * therefore refills it in place and then tells the adapter to redraw. loadPending records that a
 * load is running, so onCreateView can show the shimmer again when the view is rebuilt.
 */
package leaderboard.rules

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import fantasy.databinding.RulesBindingBase
import `in`.telnetec.fantasy.MyApplication
import `in`.telnetec.fantasy.R

class RulesFragment :Fragment() {
    var myApplication: MyApplication? = null
    lateinit var binding: RulesBindingBase
    private var context: Context? = null
    lateinit var adapter: RulesAdapter
    /**
     * The adapter is given this same list object, so changes made by setRules reach it without
     * building a new adapter.
     */
    val rules = ArrayList<LeaderboardEntry>()
    /**
     * Stays true from showLoading until setRules, and onCreateView reads it to restore the loading
     * row.
     */
    var loadPending = false


    fun showLoading() {
        loadPending = true
        adapter.loading = true
        adapter.notifyDataSetChanged()
    }
    /**
     * An empty list turns on showEmpty, so the adapter shows one "Rules Unavailable" row instead
     * of zero rows.
     */
    fun setRules(list: ArrayList<LeaderboardEntry>) {

        rules.clear()
        rules.addAll(list)
        loadPending = false
        adapter.loading = false
        // Reset first so that a non-empty result clears an earlier empty state.
        adapter.showEmpty=false
        if (rules.size==0){
            adapter.showEmpty=true
        }
        adapter.notifyDataSetChanged()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getArguments() != null) {
        }
    }

    override fun  onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        val binding: RulesBindingBase? =
            DataBindingUtil.inflate<RulesBindingBase?>(
                inflater,
                R.layout.fragment_weekly_leaderboard_rules,
                container,
                false
            )
        // The layout's binding is kept for the life of the view; the null case is not handled
        // here.
        this.binding = binding!!

        if (context == null) context = getContext()
        if (myApplication == null) myApplication = requireActivity().application as MyApplication

        // A new adapter is built each time the view is created, around the same rules list, so
        // rows loaded earlier show up again.
        adapter = RulesAdapter(rules, context!!, myApplication!!)

        if (context == null) context = getContext()
        this.binding.rulesRecycler.layoutManager = LinearLayoutManager(context)
        this.binding.rulesRecycler.setAdapter(adapter)

        // A fresh adapter starts with loading false, so a load that is still running has to be
        // applied again here.
        if (loadPending) {
            adapter.loading = loadPending
            adapter.notifyDataSetChanged()

        }
        return this.binding.root
    }
}
