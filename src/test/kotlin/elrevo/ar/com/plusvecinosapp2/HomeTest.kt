/*
 * End-to-end Robolectric tests of the home screen after a login through Support. They cover
 * bottom-bar tabs, the drawer and back handling, and the recent-activity feed with its date
 * sections, paging, pull to refresh and row navigation. They also cover the drawer header and
 * entries, email and logout, the new-issue form with a photo, the push token upload and the help
 * menu. Many actions refresh the stored tokens before starting a page, so afterRefresh wraps them
 * and checks that both tokens changed. The main looper's clock is paused, so settle advances it
 * and draws frames until animations end.
 */
package elrevo.ar.com.plusvecinosapp2

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.FirebaseMessaging
import elrevo.ar.com.plusvecinosapp2.Support.prefs
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /** A second of the display's part: frames drawn, so the drawer's slide (moved in computeScroll) ends. */
    private fun settle(home: HomeActivity) = repeat(10) {
        // Each pass advances the paused main looper by 100 ms, so ten passes make a second. The
        // whole window is then drawn into an offscreen bitmap, so views that move while drawing
        // advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        home.window.decorView.run { draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))) }
    }

    /**
     * Holds the access token, then the refresh token, each empty when absent. The logout test
     * expects both to be empty.
     */
    private fun tokens() = listOf(prefs.getString("access_token", ""), prefs.getString("refresh_token", ""))
    private fun drawer(home: HomeActivity) = home.findViewById<DrawerLayout>(R.id.drawer_layout)
    private fun nav(home: HomeActivity) = home.findViewById<NavigationView>(R.id.navigation_view)
    private fun bar(home: HomeActivity) = home.findViewById<BottomNavigationView>(R.id.navigationViewBottom)

    /** The tab fragments now visible, by the page key they were given (the feed has none). */
    private fun shownTabs(home: HomeActivity) =
        home.supportFragmentManager.fragments.filter { it.isVisible }.map { it.arguments?.getString("URLType") ?: "recents" }

    /** Runs [action] and returns the activity it starts, checking both stored tokens were replaced first. */
    private fun afterRefresh(home: HomeActivity, action: () -> Unit): Intent {
        val before = tokens()
        action()
        val next = Support.nextStarted(home)
        // This is stricter than inequality: neither new token may equal either old one, or be null
        // or empty. Swapping the two old values would still fail.
        assertTrue("tokens refreshed", tokens().none { it in before || it.isNullOrEmpty() })
        return next
    }

    private fun feed(home: HomeActivity) = home.findViewById<ListView>(R.id.recentsList)

    /** The feed's rows as shown: a separator as "# label", any other row as its title. */
    private fun rows(list: ListView) = (0 until list.adapter.count).map {
        val row = list.adapter.getView(it, null, list)
        // A hidden icon marks a separator row, the same rule the adapter test checks for the
        // separator type.
        if (row.findViewById<View>(R.id.cardIcon).visibility == View.GONE) "# " + row.findViewById<TextView>(R.id.cardFooter).text
        else row.findViewById<TextView>(R.id.cardTitle).text.toString()
    }

    /** Scrolls the feed to its end until its oldest seed entry has been loaded. */
    private fun scrollToOldest(list: ListView): List<String> {
        // Paging continues until the oldest seed entry's title is among the rows.
        Support.scrollToEnd(list) { "Acta de la junta ordinaria" in rows(list) }
        return rows(list)
    }

    /**
     * The rows are rebuilt on each call, so the position found matches the adapter's current
     * contents.
     */
    private fun rowOf(list: ListView, title: String) = list.adapter.getView(rows(list).indexOf(title), null, list)

    @Test
    fun homeShowsOneTabAtATimeOpensTheDrawerAndAsksBeforeClosing() {
        val home = Support.loginToHome()
        // The feed is the only visible tab at start.
        assertEquals(listOf("recents"), shownTabs(home))
        // Each bottom item must show only its own tab, and the loop ends back on the feed.
        for ((item, tab) in listOf(R.id.home_icon to "dashboard", R.id.interests to "intereses",
                R.id.add_new_icon to "nueva_incidencia", R.id.recent_icon to "recents")) {
            bar(home).selectedItemId = item
            settle(home)
            assertEquals(listOf(tab), shownTabs(home))
        }
        // The burger item opens the drawer without changing the shown tab.
        bar(home).selectedItemId = R.id.menu_burguer
        settle(home)
        assertTrue(drawer(home).isDrawerOpen(GravityCompat.START))
        assertEquals(listOf("recents"), shownTabs(home))

        // Back first closes the open drawer, then asks before leaving.
        home.onBackPressed()
        settle(home)
        assertFalse(drawer(home).isDrawerOpen(GravityCompat.START))
        // No dialog exists yet, because the first back press only closed the drawer.
        assertNull(ShadowDialog.getLatestDialog())
        home.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("¿Quieres cerrar la app?", dialog.findViewById<TextView>(R.id.alertTitle)!!.text.toString())
        // The dialog waits for an answer, so the activity is not finishing.
        assertFalse(home.isFinishing)
    }

    @Test
    fun aRecreatedHomeKeepsItsFourTabsAndShowsOneAtATime() {
        // A second Home is built from the logged-in activity's intent, then recreated so that
        // restored fragments are tested.
        val controller = Robolectric.buildActivity(HomeActivity::class.java, Support.loginToHome().intent).setup()
        controller.recreate()
        val home = controller.get()
        // Waits for the new-issue tab's categories as a sign that the recreated tabs have finished
        // loading.
        Support.waitUntil("the categories") { home.findViewById<Spinner>(R.id.newIssueCatSpinner).adapter != null }
        // Four fragments after recreation means the restored tabs are reused rather than added a
        // second time.
        assertEquals(4, home.supportFragmentManager.fragments.size)
        assertEquals(listOf("recents"), shownTabs(home))
        bar(home).selectedItemId = R.id.home_icon
        settle(home)
        assertEquals(listOf("dashboard"), shownTabs(home))
        // Closing Home stops the feed's request queue.
        val threads = Support.networkThreads()
        // The thread count taken just before destroy must drop afterwards.
        controller.destroy()
        Support.waitUntil("the feed's network threads to end") { Support.networkThreads() < threads }
    }

    @Test
    fun recentActivityLoadsByDateRefreshesAndOpensItsItems() {
        val home = Support.loginToHome()
        val list = feed(home)
        // Holds every row from the first page to the oldest entry.
        val all = scrollToOldest(list)
        // Each separator once, in order, each over entries of its age (seed feed entries, whose dates never change).
        assertEquals(listOf("# Hoy", "# Esta semana", "# Este mes", "# Más antiguo"), all.filter { it.startsWith("# ") })
        // A title's section is the last separator above it.
        fun section(title: String) = all.subList(0, all.indexOf(title)).last { it.startsWith("# ") }
        mapOf("Corte de agua mañana" to "# Hoy", "Se vende bicicleta" to "# Hoy",
            "¿Instalamos placas solares?" to "# Esta semana", "Certificado de deuda" to "# Esta semana",
            "Presupuesto anual" to "# Este mes", "Revisión de extintores" to "# Este mes",
            "Llaves encontradas" to "# Más antiguo", "Acta de la junta ordinaria" to "# Más antiguo",
        ).forEach { (title, label) ->
            assertEquals(title, 1, all.count { it == title })
            // Each title appears exactly once, so paging must not repeat entries.
            assertEquals(title, label, section(title))
        }

        // Pull to refresh (the gesture's part: the spinner on and the listener called).
        val threads = Support.networkThreads()
        // The thread count is taken before the refresh, so the reload and later paging are checked
        // to reuse the queue's threads.
        val swipe = home.findViewById<SwipeRefreshLayout>(R.id.swiperefresh)
        Support.pullToRefresh(swipe)
        Support.waitUntil("the reload") { !swipe.isRefreshing && list.adapter.count > 0 }
        val reloaded = rows(list)
        assertEquals("# Hoy", reloaded[0])
        assertEquals(1, reloaded.count { it == "# Hoy" })
        // Fewer rows means the reload replaced the paged list with its first page instead of
        // appending to it.
        assertTrue("the old rows are gone", reloaded.size < all.size)

        // Pages back to the oldest entry again, then takes an issue row.
        val issue = scrollToOldest(list).let { rowOf(list, "Riego del jardín") }
        assertEquals("the reload and its pages start no new network threads", threads, Support.networkThreads())
        issue.performClick()
        val detail = Support.nextStarted(home)
        assertEquals(IssueDetailActivity::class.java.name, detail.component?.className)
        // The issue row opens the detail screen with that issue's id as an extra.
        assertEquals("313", detail.getStringExtra("ISSUE_ID"))

        // A wall row refreshes the tokens, then opens the wall page in the web view activity.
        val page = afterRefresh(home) { rowOf(list, "Fiesta de vecinos").performClick() }
        assertEquals(WebviewActivity::class.java.name, page.component?.className)
        assertEquals("https://www.community-app.example/app/wall/", page.getStringExtra("URLType"))

        // A refresh that fails (the session has expired) stops the spinner and keeps the rows.
        val shown = rows(list)
        // A token the server refuses makes the next refresh fail.
        prefs.edit().putString("access_token", "expired").commit()
        Support.pullToRefresh(swipe)
        Support.waitUntil("the error") { ShadowToast.getTextOfLatestToast() == "Error recuperando la actividad reciente." }
        assertFalse(swipe.isRefreshing)
        // The failure leaves the shown rows unchanged.
        assertEquals(shown, rows(list))
    }

    @Test
    fun feedRowsOpenThePageOfTheirType() {
        val home = Support.loginToHome()
        val list = feed(home)
        scrollToOldest(list)
        val base = "https://www.community-app.example/app/"
        // Each feed type maps to its own page, and items with an id carry that id in the path.
        // Every click is checked by afterRefresh for a token refresh.
        mapOf("Presupuesto anual" to "documents/category", "Certificado de deuda" to "formalities/view/905",
            "¿Instalamos placas solares?" to "virtualvoting/view/903", "Acta de la junta ordinaria" to "virtualmeeting/view/914",
            "Se vende bicicleta" to "bulletinboard/", "Corte de agua mañana" to "messages/view/901",
        ).forEach { (title, page) ->
            assertEquals(title, base + page, afterRefresh(home) { rowOf(list, title).performClick() }.getStringExtra("URLType"))
        }
    }

    @Test
    fun drawerHeaderShowsTheUserTheCommunityAndTheAvatar() {
        // Picasso is set up before login, so the header's avatar load goes through it.
        Support.startPicasso()
        val home = Support.loginToHome()
        val header = nav(home).getHeaderView(0)
        fun text(id: Int) = header.findViewById<TextView>(id).text.toString()
        Support.waitUntil("the header") { text(R.id.drawer_user_name).isNotEmpty() }
        assertEquals("Laura Martín", text(R.id.drawer_user_name))
        assertEquals("Calle Mayor 12, 28013 Madrid", text(R.id.drawer_comunidad))
        assertEquals("Administrada por: Fincas Sol S.L.", text(R.id.drawer_administrada))
        val avatar = header.findViewById<ImageView>(R.id.drawer_image_profile)
        // Picasso batches its results on its own thread for 200 ms of the (paused) clock.
        Support.waitUntil("the avatar") { settle(home); (avatar.drawable as BitmapDrawable).bitmap.width == 32 }
        // The centre pixel checks the loaded image's colour, not only its size.
        assertEquals(0xff2e86de.toInt(), (avatar.drawable as BitmapDrawable).bitmap.getPixel(16, 16))

        header.findViewById<View>(R.id.drawer_preferences).performClick()
        val page = Support.nextStarted(home)
        assertEquals(WebviewActivity::class.java.name, page.component?.className)
        // The preferences entry passes a page key rather than a full URL.
        assertEquals("gestion", page.getStringExtra("URLType"))
    }

    @Test
    fun drawerEntriesRefreshTheTokensThenOpenTheirPage() {
        val home = Support.loginToHome()
        fun select(id: Int) { nav(home).menu.performIdentifierAction(id, 0) }
        // The refresh token in use now, which no longer works once the next refresh has rotated
        // it.
        val spent = tokens()[1]
        assertEquals("muro", afterRefresh(home) { select(R.id.nav_muro) }.getStringExtra("URLType"))
        assertEquals("nuevoMensaje", afterRefresh(home) { select(R.id.nav_nuevo_mensaje) }.getStringExtra("URLType"))
        val issues = afterRefresh(home) { select(R.id.nav_incidencias) }
        assertEquals(IssuesActivity::class.java.name, issues.component?.className)

        // A refresh token the server no longer accepts (already rotated away).
        prefs.edit().putString("refresh_token", spent).commit()
        // The spent refresh token was stored back, so the next refresh fails. The drawer is
        // reopened to check that the failure closes it.
        bar(home).selectedItemId = R.id.menu_burguer
        settle(home)
        assertTrue(drawer(home).isDrawerOpen(GravityCompat.START))
        select(R.id.nav_muro)
        Support.waitUntil("the toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Error de autenticación, por favor, vuelva a iniciar sesión", ShadowToast.getTextOfLatestToast())
        settle(home)
        assertFalse(drawer(home).isDrawerOpen(GravityCompat.START))
        // No page is started after the failed refresh.
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun everyDrawerPageEntryOpensADistinctPageTheWebViewKnows() {
        val home = Support.loginToHome()
        // These entries are skipped because they do not open a web page: issues opens a native
        // screen, the admin message opens a mail chooser, and logout leaves Home.
        val skip = setOf(R.id.nav_incidencias, R.id.nav_nuevo_mensaje_admin, R.id.nav_logout)
        val menu = nav(home).menu
        val loaded = (0 until menu.size()).map { menu.getItem(it) }.filter { it.itemId !in skip }.map { item ->
            val page = afterRefresh(home) { menu.performIdentifierAction(item.itemId, 0) }
            // Each page intent is run in a real WebviewActivity to read the URL it loads.
            val web = Robolectric.buildActivity(WebviewActivity::class.java, page).setup().get()
            shadowOf(web.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl
        }
        // Every page key must resolve to an https URL, and no two entries may load the same one.
        assertTrue(loaded.toString(), loaded.all { it.startsWith("https://") })
        assertEquals(loaded.toString(), loaded.size, loaded.toSet().size)
    }

    @Test
    fun mailToTheAdministratorOffersAnEmailChooser() {
        val home = Support.loginToHome()
        nav(home).menu.performIdentifierAction(R.id.nav_nuevo_mensaje_admin, 0)
        val chooser = Support.nextStarted(home)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual send intent.
        val email = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, email.action)
        // The mailto selector limits the chooser to email apps.
        assertEquals(Uri.parse("mailto:"), email.selector?.data)
        assertEquals(listOf("admin@fincassol.example"), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("Comunicación sobre la comunidad Calle Mayor 12, 28013 Madrid", email.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("Buenos días, mi nombre es Laura y soy vecino de la comunidad Calle Mayor 12, 28013 Madrid",
            email.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun drawerEntriesWorkWithNoStoredAddressOrPropertyManager() {
        val home = Support.loginToHome()
        // The favourite community is removed from the stored user and the stored community is
        // emptied, to check that both entries cope with the missing data.
        val userInfo = JSONObject(prefs.getString("userInfo", "")!!).apply { remove("favourite_residents_association") }
        prefs.edit().putString("comunidad", "{}").putString("userInfo", userInfo.toString()).commit()
        nav(home).menu.performIdentifierAction(R.id.nav_nuevo_mensaje_admin, 0)
        assertEquals(Intent.ACTION_CHOOSER, Support.nextStarted(home).action)
        nav(home).menu.performIdentifierAction(R.id.nav_logout, 0)
        assertEquals(LoginActivity::class.java.name, Support.nextStarted(home).component?.className)
    }

    @Test
    fun logOutBlanksTheTokensAndReturnsToLoginOnAClearedTask() {
        val home = Support.loginToHome()
        nav(home).menu.performIdentifierAction(R.id.nav_logout, 0)
        val login = Support.nextStarted(home)
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        val flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        // Both flags must be set: login starts in a new task with the old one cleared, so back
        // cannot return to Home.
        assertEquals(flags, login.flags and flags)
        assertEquals(listOf("", ""), tokens())
    }

    @Test
    fun newIssueFormChecksItsFieldsPostsTheIssueWithAPhotoAndClears() {
        val home = Support.loginToHome()
        bar(home).selectedItemId = R.id.add_new_icon
        val spinner = home.findViewById<Spinner>(R.id.newIssueCatSpinner)
        Support.waitUntil("the categories") { spinner.adapter != null }
        // The expected labels are read from the server's category map, in its key order.
        val categories = JSONObject(Support.server("/api/v1/issues/categories?access_token=${tokens()[0]}"))
        val labels = categories.keys().asSequence().map { categories.getString(it) }.toList()
        assertEquals(labels, (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() })

        val title = home.findViewById<EditText>(R.id.newIssueEditTitle)
        val desc = home.findViewById<EditText>(R.id.newIssueEditDesc)
        val save = home.findViewById<View>(R.id.guardarBT)
        // Saving with both fields empty shows both length errors.
        save.performClick()
        assertEquals("El título debe tener al menos 3 caracteres", title.error)
        assertEquals("La descripción debe tener al menos 3 caracteres", desc.error)
        title.setText("ab")
        // With a 2-character title, the save button is disabled and dimmed to 0.4.
        assertFalse(save.isClickable)
        assertEquals(0.4f, save.alpha)
        // A random suffix makes the title unique, so the issue can be told apart from issues
        // posted by earlier runs.
        val unique = "Farola apagada " + UUID.randomUUID()
        title.setText(unique)
        assertTrue(save.isClickable)
        spinner.setSelection(labels.indexOf("Electricidad"))
        // A good title with a short description is not sent either.
        desc.setText("ab")
        // A 2-character description is below the minimum of 3, so it blocks saving.
        save.performClick()
        assertEquals("La descripción debe tener al menos 3 caracteres", desc.error)
        desc.setText("La farola del patio lleva dos noches sin luz")

        // The storage permission is asked for, and once granted the camera opens.
        Support.cameraPresent()
        // The storage permission is denied first, so tapping attach must request it.
        shadowOf(Support.context as android.app.Application).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val attach = home.findViewById<View>(R.id.button_attach_newissue)
        attach.performClick()
        val asked = shadowOf(home).lastRequestedPermission
        shadowOf(Support.context as android.app.Application).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The grant result is passed back by hand, since Robolectric shows no permission dialog.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        Support.takePhoto(home, echo = true)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.cameraIV).visibility)

        save.performClick()
        fun posted(title: String): List<JSONObject> {
            // Reads page 1 of community 7's issues and keeps those with the given title.
            val page = JSONArray(Support.server("/api/v1/issues?access_token=${tokens()[0]}&residentAssociationId=7&page=1"))
            return (0 until page.length()).map { page.getJSONObject(it) }.filter { it.getString("title") == title }
        }
        Support.waitUntil("the new issue on the server") { posted(unique).isNotEmpty() }
        // single requires exactly one match, so the save posted only once.
        val issue = posted(unique).single()
        assertEquals("electricidad", issue.getString("category"))
        assertEquals("La farola del patio lleva dos noches sin luz", issue.getString("content"))
        // One record shows the photo was attached. The stored 768x1024 image is the 64x48
        // landscape capture turned upright, 48x64, and scaled by 16.
        assertEquals(1, issue.getJSONArray("records").length())
        // The 64x48 landscape photo keeps its shape, turned upright.
        Support.serverImage(issue.getJSONArray("records").getJSONObject(0).getJSONObject("changes").getInt("image"))
            .let { assertEquals(listOf(768, 1024), listOf(it.width, it.height)) }
        // The progress bar being hidden marks the end of saving, after which the success toast is
        // shown.
        Support.waitUntil("the end of saving") { home.findViewById<View>(R.id.newIssueGuardarPB).visibility == View.GONE }
        assertEquals("Incidencia publicada", ShadowToast.getTextOfLatestToast())

        // Discard clears both fields and the photo, and shows the attach button again.
        home.findViewById<View>(R.id.descartarBT).performClick()
        assertEquals("", title.text.toString())
        assertEquals("", desc.text.toString())
        assertEquals(View.GONE, home.findViewById<View>(R.id.cameraIV).visibility)
        assertEquals(View.VISIBLE, attach.visibility)

        // The camera is left without a picture: the issue goes without one.
        attach.performClick()
        // The camera returns RESULT_CANCELED with no data.
        shadowOf(home).receiveResult(Support.nextStarted(home), Activity.RESULT_CANCELED, null)
        val second = "Farola apagada " + UUID.randomUUID()
        title.setText(second)
        desc.setText("Sigue sin luz")
        save.performClick()
        Support.waitUntil("the second issue on the server") { posted(second).isNotEmpty() }
        // Zero records means no image was sent.
        assertEquals(0, posted(second).single().getJSONArray("records").length())
    }

    @Test
    fun homeSendsThePushTokenToTheServer() {
        // The push service hands out a new token (as after a reinstall), so no earlier Home has sent this one.
        val push = FirebaseMessaging.getInstance()
        // Sets FirebaseMessaging's private token field by reflection. The test relies on the token
        // task returning this value.
        FirebaseMessaging::class.java.getDeclaredField("token").apply { isAccessible = true }.set(push, "push-" + UUID.randomUUID())
        Support.loginToHome()
        val token = push.token.result
        // The query uses a fresh random token, so finding the push token in the returned list
        // means Home sent it, not this lookup.
        val probe = "probe-" + UUID.randomUUID()
        Support.waitUntil("the push token on the server") {
            val list = JSONArray(Support.server("/api/v1/firebasetoken?access_token=${tokens()[0]}&token=$probe"))
            (0 until list.length()).any { list.getString(it) == token }
        }
    }

    @Test
    fun helpMenuOpensTheHelpPage() {
        val home = Support.loginToHome()
        // The help item sits in the left toolbar's menu and opens the help page with a VIEW
        // intent.
        home.findViewById<androidx.appcompat.widget.Toolbar>(R.id.left_toolbar).menu.performIdentifierAction(R.id.home_menu_ayuda, 0)
        val help = Support.nextStarted(home)
        assertEquals(Intent.ACTION_VIEW, help.action)
        assertEquals(Uri.parse("https://ayuda.example/portal/es/kb/ayuda"), help.data)
    }
}
