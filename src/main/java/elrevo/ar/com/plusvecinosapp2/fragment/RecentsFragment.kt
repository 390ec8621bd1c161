/*
 * Shows a paged list of recent community activity, fetched as a JSON array with Volley and grouped
 * under date section headers. onViewCreated connects the adapter, pull-to-refresh and a scroll
 * listener, and each of these leads to loadRecentItems. Each request sends the stored access token
 * and the date of the last item received, so every page continues from where the previous one
 * ended. The response handler adds rows to the list and inserts a header row when items move into
 * an older date band. lastDate and currentSeparator carry state from one page to the next, and
 * only a refresh resets them.
 */
package elrevo.ar.com.plusvecinosapp2.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import elrevo.ar.com.plusvecinosapp2.Adapters.RecentsAddapter
import elrevo.ar.com.plusvecinosapp2.Constants
import elrevo.ar.com.plusvecinosapp2.Objects.RecentItem
import elrevo.ar.com.plusvecinosapp2.R

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.bottomnavigation.BottomNavigationView

import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONArray

class RecentsFragment : Fragment() {
    /**
     * Backing list handed to the adapter; it is changed in place and the adapter is then told to
     * redraw.
     */
    val dataArray = ArrayList<RecentItem>()
    lateinit var adapter: RecentsAddapter
    lateinit var rootView: View
    lateinit var toolbar: ActionBar
    lateinit var bottomNavigation: BottomNavigationView
    lateinit var queue: RequestQueue
    /**
     * Date string of the last item in the latest response, used as the paging cursor; empty means
     * the next response starts a fresh list.
     */
    var lastDate = ""
    /**
     * Highest date band already given a header (1 today up to 4 older); a header is added only
     * when an item's band exceeds it.
     */
    var currentSeparator = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.recents_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = RecentsAddapter(requireContext(), R.layout.home_item_layout, dataArray)
        rootView = view
        view.findViewById<ListView>(R.id.recentsList).adapter = adapter

        //Listener for refresh
        view.findViewById<SwipeRefreshLayout>(R.id.swiperefresh).setOnRefreshListener {
            // Resetting the date cursor and separator level makes the reload start from the newest
            // entries and show its section headers again; its first page replaces the old rows.
            lastDate = ""
            currentSeparator = 0
            loadRecentItems()
        }

        view.findViewById<ListView>(R.id.recentsList).setOnScrollListener(ListScrollListener(this))
        loadRecentItems()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onDestroy() {
        super.onDestroy()
        // The queue exists only after a load has run; reading an uninitialized lateinit property
        // would throw.
        if (::queue.isInitialized) queue.stop()
    }

    fun loadRecentItems() {
        // The queue is created on the first load and reused by every later page.
        if (!::queue.isInitialized) queue = Volley.newRequestQueue(requireContext())
        val sharedPreferences = requireContext().getSharedPreferences(
            "PREFERENCE_NAME", Context.MODE_PRIVATE
        )
        // A missing token falls back to an empty string and is still sent.
        val token = sharedPreferences.getString("access_token", "") ?: ""
        val url = Constants.getRecentsUrl(token, lastDate)
        var jsonArrayRequest = JsonArrayRequest(Request.Method.GET, url, null,
            { response: JSONArray ->
                if (lastDate == "") dataArray.clear()
                // Rows are cleared only for a first or refreshed page; an empty array then leaves
                // the list empty and lastDate unchanged.
                for (i in 0..(response.length() - 1)) {
                    val item = RecentItem()
                    item.id = response.getJSONObject(i).getString("entry_id")
                    item.type = response.getJSONObject(i).getString("type")
                    item.title = response.getJSONObject(i).getString("title")
                    item.content = response.getJSONObject(i).getString("content")
                    item.author = response.getJSONObject(i).getString("author")
                    item.state = response.getJSONObject(i).getString("state")
                    item.interactions = response.getJSONObject(i).getInt("interactions")
                    // Overwritten for each item, so after the loop it holds the last item's date
                    // for the next request.
                    lastDate = response.getJSONObject(i).getJSONObject("date").getString("date")
                    // Keeps the text before the first space, so a date-time value is cut to its
                    // date part.
                    val splitDate = lastDate.split(" ")[0]
                    val newDate = Date()
                    val formatterDateOnly = SimpleDateFormat("yyyy-MM-dd")
                    val itemDate = formatterDateOnly.parse(splitDate)
                    // Whole days since the item's date at midnight. For example, an item dated
                    // yesterday, viewed 36 hours after that midnight, gives 36 / 24 = 1, so it
                    // counts as this week; only 0 is today.
                    val diff: Long = (newDate.time - itemDate.time) / (24 * 60 * 60 * 1000)
                    // For example, diff 0 gives 1, diff 5 gives 2, diff 20 gives 3 and diff 40
                    // gives 4.
                    val separatorLevel = when {
                        diff < 1  -> 1
                        diff <=7 -> 2
                        diff <= 31 -> 3
                        else -> 4
                    }
                    // With currentSeparator at 2, an item in band 3 first adds the "Este mes"
                    // header; a later item in band 2 adds none.
                    if (separatorLevel > currentSeparator) {
                        currentSeparator = separatorLevel
                        val separatorItem = RecentItem()
                        separatorItem.type = "separator"
                        separatorItem.state = when (currentSeparator) {
                            1 -> "Hoy"
                            2 -> "Esta semana"
                            3 -> "Este mes"
                            else -> "Más antiguo"
                        }
                        dataArray.add(separatorItem)
                    }
                    val id = response.getJSONObject(i).getString("entry_id")
                    // The link depends on the item type, and only some types append the entry id.
                    item.url = when {
                        item.type == "issue" -> "https://www.community-app.example/app/issues/view/" + id
                        item.type == "doc" -> "https://www.community-app.example/app/documents/category"
                        item.type == "formality" -> "https://www.community-app.example/app/formalities/view/" + id
                        item.type == "wall" -> "https://www.community-app.example/app/wall/"
                        item.type == "poll" -> "https://www.community-app.example/app/virtualvoting/view/" + id
                        item.type == "minute" -> "https://www.community-app.example/app/virtualmeeting/view/" + id
                        item.type == "bulletin" -> "https://www.community-app.example/app/bulletinboard/"
                        item.type == "message" -> "https://www.community-app.example/app/messages/view/" + id
                        else -> "https://www.community-app.example/app/dashboard"
                    }
                    dataArray.add(item)
                }

                adapter.notifyDataSetChanged()
                // Ends the refresh spinner whether the load came from a swipe or from scrolling.
                rootView.findViewById<SwipeRefreshLayout>(R.id.swiperefresh).isRefreshing = false

            },
            { error ->
                Log.d("Error", "response: " + error.message)
                // On failure lastDate stays as it was, so the next load asks for the same page
                // again.
                rootView.findViewById<SwipeRefreshLayout>(R.id.swiperefresh).isRefreshing = false
                Toast.makeText(rootView.context, "Error recuperando la actividad reciente.", Toast.LENGTH_SHORT).show()
            } //End error
        ) //End response
        // Timeout and retry settings come from the shared Volley policy.
        jsonArrayRequest.retryPolicy = Constants.volleyPolicy
        queue.add(jsonArrayRequest)
    }

    // Loads more items when the list is scrolled close to its end
    class ListScrollListener(val fragment: RecentsFragment) : AbsListView.OnScrollListener {
        /**
         * Row count at the last scroll-triggered load, so one list size triggers one load.
         */
        var lastItemCount = 0

        override fun onScroll(
            view: AbsListView?,
            firstVisibleItem: Int,
            visibleItemCount: Int,
            totalItemCount: Int
        ) {
            if (lastItemCount != totalItemCount) {
                // Fewer than 10 rows remain below the visible ones; for example, a total of 50
                // with 35 first and 8 visible leaves 7, so a load starts. Header rows count toward
                // the total.
                if ((totalItemCount - (firstVisibleItem + visibleItemCount)) < 10) {
                    fragment.loadRecentItems(); lastItemCount = totalItemCount
                }
            }
        }

        override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {

        }
    }
}
