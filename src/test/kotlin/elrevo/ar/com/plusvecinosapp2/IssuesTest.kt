/*
 * Drives the issue screens under Robolectric against the server that Support queries: the paged
 * issue list with its refresh and row click, the detail timeline with its order and image loading,
 * the comment screen's posting of a note or a photo, and the state label of each seeded issue.
 * Each test first logs in through Support.loginToHome, and the access token it stores in the
 * preferences is what the app's requests and the tests' own server queries use. Several steps swap
 * that token for an invalid one to make a reload fail, then check that the screen keeps what it
 * already shows. Waits go through Support.waitUntil, which idles the main looper until a condition
 * holds, because answers arrive on background threads.
 */
package elrevo.ar.com.plusvecinosapp2

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.navigation.NavigationView
import elrevo.ar.com.plusvecinosapp2.Objects.RecentItem
import elrevo.ar.com.plusvecinosapp2.Objects.TimelineItem
import java.time.Duration
import java.util.UUID
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class IssuesTest {
    // The seed's issues 301..314 (numbers 1..14) and the labels of their states.
    private val seedLabels = listOf("Cerrada", "Resuelta", "Postventa", "Cerrada", "En junta directiva", "Resuelta",
        "Pendiente", "En progreso", "Abierta", "Pendiente", "En progreso", "Abierta", "Abierta", "Abierta")

    /**
     * Reads the id of each adapter entry in position order; each entry is cast to RecentItem, so
     * an entry of another type fails the test.
     */
    private fun ids(list: ListView) = (0 until list.adapter.count).map { (list.adapter.getItem(it) as RecentItem).id }
    /**
     * Gives null when the row has no view with that id, so an assertion reports a missing field
     * instead of throwing.
     */
    private fun text(row: View, id: Int) = row.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun issueListPagesOnScrollRefreshesAndOpensARow() {
        val home = Support.loginToHome()
        // Opens the issue list from the navigation drawer's menu, the way a user's tap does.
        home.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nav_incidencias, 0)
        val started = Support.nextStarted(home)
        assertEquals(IssuesActivity::class.java.name, started.component?.className)
        // Builds the list from the intent Home actually started, so any extras it carries reach
        // the activity.
        val controller = Robolectric.buildActivity(IssuesActivity::class.java, started).setup()
        val issues = controller.get()
        val list = issues.findViewById<ListView>(R.id.issueList)
        // Scrolling stops only once issue 301 is in the adapter and the page after it has
        // answered, so no page load is still running when the rows are read.
        Support.scrollToEnd(list) { "301" in ids(list) }
        val ids = ids(list)
        // No id may appear twice, which holds only if the pages appended on scroll do not overlap.
        assertEquals(ids.size, ids.toSet().size)
        seedLabels.forEachIndexed { n, label ->
            val row = list.adapter.getView(ids.indexOf("${301 + n}"), null, list)
            assertEquals("$label - Asignada a: -sin asignar-", text(row, R.id.cardFooter))
            assertEquals("#${n + 1}", text(row, R.id.cardItem))
        }

        // A refresh that fails (the session has expired) stops the spinner and keeps the rows.
        val token = Support.prefs.getString("access_token", "")
        val swipe = issues.findViewById<SwipeRefreshLayout>(R.id.swiperefreshIssues)
        Support.prefs.edit().putString("access_token", "expired").commit()
        Support.pullToRefresh(swipe)
        Support.waitUntil("the error") { ShadowToast.getTextOfLatestToast() == "Error recuperando la actividad reciente." }
        assertFalse(swipe.isRefreshing)
        assertEquals(ids, ids(list))

        Support.prefs.edit().putString("access_token", token).commit()
        Support.pullToRefresh(swipe)
        // Asks the server for page 1 of community 7 directly, to learn which issue the refreshed
        // list must show first.
        val newest = JSONArray(Support.server("/api/v1/issues?access_token=$token&residentAssociationId=7&page=1"))
            .getJSONObject(0).getString("id")
        Support.waitUntil("page 1 again") { !swipe.isRefreshing }
        assertEquals(newest, ids(list)[0])
        // The refreshed rows must hold no id twice, as they would if page 1 were added to the rows
        // already shown.
        assertEquals(list.adapter.count, ids(list).toSet().size)

        // The row view is built afresh and clicked, which starts the detail screen with that row's
        // id.
        list.adapter.getView(0, null, list).performClick()
        val detail = Support.nextStarted(issues)
        assertEquals(IssueDetailActivity::class.java.name, detail.component?.className)
        assertEquals(newest, detail.getStringExtra("ISSUE_ID"))

        // Closing the list stops its request queue.
        val threads = Support.networkThreads()
        controller.destroy()
        Support.waitUntil("the list's network threads to end") { Support.networkThreads() < threads }
    }

    private fun openDetail(id: String): IssueDetailActivity {
        // Picasso's provider has to be registered before the detail screen asks for images.
        Support.startPicasso()
        // The intent a row's click starts (IssuesAdapter).
        val intent = Intent(Support.context, IssueDetailActivity::class.java).putExtra("ISSUE_ID", id)
        return Robolectric.buildActivity(IssueDetailActivity::class.java, intent).setup().get()
    }

    /**
     * Builds a fresh view for each position; upTo limits this to the first rows when only those
     * matter.
     */
    private fun rows(detail: IssueDetailActivity, upTo: Int = Int.MAX_VALUE): List<View> {
        val list = detail.findViewById<ListView>(R.id.timelineList)
        return (0 until minOf(upTo, list.adapter.count)).map { list.adapter.getView(it, null, list) }
    }

    @Test
    fun issueDetailShowsTitleActionAndTimelineNewestFirst() {
        Support.loginToHome()
        val detail = openDetail("314")
        // Four rows at least: the issue's own row, the action row, then the note and the image.
        Support.waitUntil("the timeline") { rows(detail).size >= 4 }
        val rows = rows(detail)
        assertEquals("Ascensor parado", text(rows[0], R.id.title))
        assertEquals("El ascensor está parado en el 2º.", text(rows[0], R.id.content_1))
        // Only the start is fixed; the report time follows it.
        assertTrue(text(rows[0], R.id.content_2)!!.startsWith("Abierta - Reportada por Laura Martín el "))
        assertEquals("Laura Martín", text(rows[1], R.id.titleLabel))
        assertNotNull(rows[1].findViewById<View>(R.id.button_comment))
        val note = rows.indexOfFirst { text(it, R.id.content_2) == "Ya he avisado al técnico." }
        val image = rows.indexOfFirst { text(it, R.id.content_2) == "Añadió una imagen" }
        // Index 2 is the first row after the issue row and the action row, so the note must come
        // after both and before the older image.
        assertTrue("note (2 h) above image (150 min): $note, $image", note in 2 until image)
        assertEquals("Carmen Ruiz", text(rows[note], R.id.titleLabel))
        val picture = rows[image].findViewById<ImageView>(R.id.timeline_image)
        // Picasso batches its answers for 200 ms of the (paused) clock.
        Support.waitUntil("the image") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); picture.drawable != null }
        // The expected address is built with the same Constants helper the app uses, for image "3"
        // at full size.
        val url = Constants.getUrlImageAsset(Support.prefs.getString("access_token", "")!!, "3", false)
        assertEquals(url, (detail.findViewById<ListView>(R.id.timelineList).adapter.getItem(image) as TimelineItem).content)

        // The server lists notes oldest first: 305's (24 d, then 23 d) come out the other way round.
        val board = openDetail("305")
        Support.waitUntil("issue 305") { rows(board).size >= 4 }
        val contents = rows(board).map { text(it, R.id.content_2) }
        // The newer note must come first, at index 2 or later, ahead of the note the server lists
        // after it.
        assertTrue(contents.indexOf("Pido tres presupuestos.") in 2 until contents.indexOf("De acuerdo, que se vote en la junta."))
    }

    @Test
    fun commentButtonPostsACommentAndTheDetailReloadsWithIt() {
        Support.loginToHome()
        val detail = openDetail("313")
        // Waits only for the issue row and the action row; the comment button sits on the second.
        Support.waitUntil("the action row") { rows(detail, 2).size == 2 }
        rows(detail, 2)[1].findViewById<View>(R.id.button_comment).performClick()
        val commentIntent = Support.nextStarted(detail)
        assertEquals(IssueCommentActivity::class.java.name, commentIntent.component?.className)
        assertEquals("313", commentIntent.getStringExtra("ISSUE_ID"))
        val comment = Robolectric.buildActivity(IssueCommentActivity::class.java, commentIntent).setup().get()
        // Sending with no text and no photo shows a prompt and leaves the screen open.
        shadowOf(comment).clickMenuItem(R.id.action_send)
        assertEquals("Añade una foto o un comentario", ShadowToast.getTextOfLatestToast())
        assertFalse(comment.isFinishing)

        // A random note cannot match a comment left on issue 313 by another test or run.
        val note = "Comentario ${UUID.randomUUID()}"
        comment.findViewById<EditText>(R.id.commentText).setText(note)
        shadowOf(comment).clickMenuItem(R.id.action_send)
        // The comment screen finishes once its post has been answered.
        Support.waitUntil("the comment to be posted") { comment.isFinishing }
        assertTrue(Support.serverIssue("313").getJSONArray("notes").toString().contains(note))
        // Hands the detail screen the comment screen's RESULT_OK, which makes it reload the
        // timeline.
        shadowOf(detail).receiveResult(commentIntent, Activity.RESULT_OK, null)
        // Newest first, the new note lands at index 2, right below the issue row and the action
        // row.
        Support.waitUntil("the new note on top") { rows(detail, 3).getOrNull(2)?.let { text(it, R.id.content_2) } == note }

        // A reload that fails (the session has expired) keeps the timeline shown.
        Support.prefs.edit().putString("access_token", "expired").commit()
        // A second result starts another reload, which fails because the token is now invalid.
        shadowOf(detail).receiveResult(commentIntent, Activity.RESULT_OK, null)
        Support.waitUntil("the error") { ShadowToast.getTextOfLatestToast() == "Error recuperando la actividad reciente." }
        assertEquals(note, text(rows(detail, 3)[2], R.id.content_2))
    }

    @Test
    fun aCameraPhotoSentAloneIsUploadedAsAnImageRecord() {
        Support.loginToHome()
        // Grants the storage permission and registers an app that answers the capture intent, so
        // the attach action can start a camera.
        Support.cameraPresent()
        // Collects the image id in the changes of each record of issue 313.
        fun images() = Support.serverIssue("313").getJSONArray("records").let { r -> (0 until r.length()).map { r.getJSONObject(it).getJSONObject("changes").getInt("image") } }
        val before = images()

        val intent = Intent(Support.context, IssueCommentActivity::class.java).putExtra("ISSUE_ID", "313")
        val comment = Robolectric.buildActivity(IssueCommentActivity::class.java, intent).setup().get()
        // The camera is left without a picture: nothing is attached.
        shadowOf(comment).clickMenuItem(R.id.action_attach)
        // The camera activity the attach action started comes back cancelled, with no data.
        shadowOf(comment).receiveResult(Support.nextStarted(comment), Activity.RESULT_CANCELED, null)
        shadowOf(comment).clickMenuItem(R.id.action_send)
        assertEquals("Añade una foto o un comentario", ShadowToast.getTextOfLatestToast())
        assertFalse(comment.isFinishing)

        shadowOf(comment).clickMenuItem(R.id.action_attach)
        // Writes a 64x48 JPEG to the file behind the uri given to the camera and returns RESULT_OK
        // without data.
        Support.takePhoto(comment)
        assertEquals(View.VISIBLE, comment.findViewById<View>(R.id.image_preview).visibility)
        shadowOf(comment).clickMenuItem(R.id.action_send)
        Support.waitUntil("the photo to be uploaded") { comment.isFinishing }
        // Only ids not present before count, so images added earlier on issue 313 are ignored.
        val added = images() - before.toSet()
        assertEquals(1, added.size)
        // The 64x48 landscape photo keeps its shape, turned upright.
        Support.serverImage(added[0]).let { assertEquals(listOf(768, 1024), listOf(it.width, it.height)) }
    }

    @Test
    fun detailLabelsEveryServerState() {
        Support.loginToHome()
        // distinctBy keeps the first issue for each label: 301 stands for "Cerrada" and 304 is
        // skipped, leaving seven issues to open.
        seedLabels.withIndex().distinctBy { it.value }.forEach { (n, label) ->
            val detail = openDetail("${301 + n}")
            // Waits only for the first row, the one carrying the state.
            Support.waitUntil("issue ${301 + n}") { rows(detail, 1).isNotEmpty() }
            assertTrue(text(rows(detail, 1)[0], R.id.content_2)!!.startsWith("$label - Reportada por "))
        }
    }
}
