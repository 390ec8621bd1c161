/*
 * Shows a paged list of issues loaded from a server, with pull-to-refresh and loading of more rows
 * on scroll. onCreate binds the adapter to dataArray, then sets up a refresh listener that resets
 * currentPage and a scroll listener, and both call loadRecentItems. Each call sends a Volley GET
 * for currentPage. Its success listener turns the JSON array into RecentItem rows, clearing the
 * old rows first when on page 1, and then moves currentPage forward. dataArray and currentPage are
 * shared by refresh, scrolling and responses, and the page number advances only on a successful
 * answer.
 */
package elrevo.ar.com.plusvecinosapp2

import android.os.Bundle
import android.util.Log
import android.widget.AbsListView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import elrevo.ar.com.plusvecinosapp2.Adapters.IssuesAdapter
import elrevo.ar.com.plusvecinosapp2.Objects.RecentItem
import elrevo.ar.com.plusvecinosapp2.databinding.ActivityIssuesBinding
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.Volley
import java.text.SimpleDateFormat
import java.util.Date

class IssuesActivity : AppCompatActivity() {
    private lateinit var binding: ActivityIssuesBinding
    lateinit var queue: RequestQueue
    lateinit var adapter: IssuesAdapter
    val dataArray = ArrayList<RecentItem>()
    var currentPage = 1
    var lastDate = ""
    val MY_SOCKET_TIMEOUT_MS:Int = 10000

    var filter:String = ""

    lateinit var loadingPB:ProgressBar

    override fun onStart() {
        super.onStart()
    }
    override fun onResume() {
        super.onResume()
    }
    override fun onPause() {
        super.onPause()
    }
    override fun onDestroy() {
        super.onDestroy()
        // The queue is only created by the first loadRecentItems call, so this check avoids
        // reading an uninitialized lateinit property, which would throw.
        if (::queue.isInitialized) queue.stop()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIssuesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adapter = IssuesAdapter(this, R.layout.item_layout, dataArray)
        binding.issueList.adapter = adapter
        binding.swiperefreshIssues.setOnRefreshListener {
            // The page is reset before loading, so a refresh starts again from page 1; its answer
            // then replaces the old rows instead of appending to them.
            currentPage = 1
            loadRecentItems()
        }
        binding.issueList.setOnScrollListener(ListScrollListener(this))
        loadRecentItems()
    }

    fun loadRecentItems() {
        // The queue is created lazily on the first load and reused by every later request.
        if (!::queue.isInitialized) queue = Volley.newRequestQueue(this@IssuesActivity)
        val sharedPreference = this@IssuesActivity.getSharedPreferences("PREFERENCE_NAME", MODE_PRIVATE)
        val token = sharedPreference.getString("access_token","") ?: ""
        var sdf = SimpleDateFormat("dd/MM/yyyy HH:mm")
        val recentItemsRequest = JsonArrayRequest(
            Request.Method.GET,
            Constants.getIssuesUrl(
                token,
                sharedPreference.getString("idComunidad", "{}") ?: "",
                currentPage.toString()
            ),
            null,
            Response.Listener { response ->
                if (currentPage == 1) dataArray.clear()
                // An empty array gives an empty range, so no rows are added; on page 1 the list
                // still ends up cleared.
                for (i in 0..response.length() - 1) {
                    val item = RecentItem()
                    item.id = response.getJSONObject(i).getString("id")
                    item.type = ""
                    item.content = ""
                    item.title = response.getJSONObject(i).getString("title")
                    item.content = response.getJSONObject(i).getString("content")
                    val nombre = response.getJSONObject(i).getJSONObject("author").getString("name")
                    val apellido =
                        response.getJSONObject(i).getJSONObject("author").getString("surname")
                    item.author = "$nombre $apellido"
                    val estado = response.getJSONObject(i).getString("state")
                    // The timestamp is multiplied by 1000 because Date expects milliseconds, e.g.
                    // 1500 becomes 1500000.
                    item.footer = sdf.format(Date(response.getJSONObject(i).getJSONObject("created").getLong("timestamp") * 1000))
                    var state = ""
                    // Any state value not listed here falls into the empty else branch and leaves
                    // the label empty.
                    when (estado) {
                                "closed" -> state = applicationContext.getString(R.string.closed)
                                "solved" -> state = applicationContext.getString(R.string.solved)
                                "in_progress" -> state = applicationContext.getString(R.string.in_progress)
                                "pending" -> state = applicationContext.getString(R.string.pending)
                                "in_board" -> state = applicationContext.getString(R.string.in_board)
                                "open" -> state = applicationContext.getString(R.string.open)
                                "after_sales" -> state = applicationContext.getString(R.string.after_sales)
                                else -> {
                                }
                            }
                    item.state = state
                    // The count arrives as a string and is parsed, so a non-numeric value throws
                    // NumberFormatException inside the listener.
                    item.interactions = Integer.parseInt(response.getJSONObject(i).getString("number"))
                    dataArray.add(item)
                }
                adapter.notifyDataSetChanged()
                // Advancing only here means a failed request leaves currentPage unchanged, so the
                // next call asks for the same page again.
                currentPage += 1
                binding.swiperefreshIssues.isRefreshing = false
            },
            Response.ErrorListener { error ->
                Log.d("Error", "response: " + error.message)
                // The spinner is stopped on failure too, otherwise a failed refresh would leave it
                // spinning.
                binding.swiperefreshIssues.isRefreshing = false
                Toast.makeText(
                    this@IssuesActivity,
                    "Error recuperando la actividad reciente.",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        )
        recentItemsRequest.retryPolicy = Constants.volleyPolicy
        queue.add(recentItemsRequest)
    }

    // Loads the next page once the list is scrolled close to its end
    class ListScrollListener(activity: IssuesActivity) :
        AbsListView.OnScrollListener {
        /**
         * Holds the item count seen at the last load trigger. Scrolling fires onScroll many times
         * for the same list size, and this value stops those repeated calls from requesting pages
         * again.
         */
        var lastItemCount: Int = 0
        val activity: IssuesActivity = activity
        override fun onScroll(
            view: AbsListView?,
            firstVisibleItem: Int,
            visibleItemCount: Int,
            totalItemCount: Int
        ) {
            // Loads when fewer than 10 rows remain below the visible ones and the count changed
            // since the last trigger. For example, with 30 items, first visible 15 and 6 visible,
            // 30 - 21 = 9, so a load starts and 30 is stored. With the start value of 0, an empty
            // list never triggers a load.
            if (lastItemCount != totalItemCount && totalItemCount - (firstVisibleItem + visibleItemCount) < 10) {
                activity.loadRecentItems();
                lastItemCount = totalItemCount;
            }
        }

        override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {}
    }
}
