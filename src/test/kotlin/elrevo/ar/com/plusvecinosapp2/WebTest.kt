/*
 * Robolectric tests that open WebviewActivity and the home screen's dashboard WebviewFragment and
 * check each WebView's first load, the headers sent with it, and where followed links go. Links
 * are followed by calling the WebView client's shouldOverrideUrlLoading, then reading the next
 * started activity from the host's shadow. A link that loads in place must start nothing. bearer()
 * reads access_token each time it is called, so a token stored partway through a test changes what
 * later assertions expect. The file-chooser check installs a proxy WebView provider only while the
 * pick result is delivered.
 */
package elrevo.ar.com.plusvecinosapp2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Browser
import android.webkit.WebChromeClient
import android.webkit.WebView
import elrevo.ar.com.plusvecinosapp2.fragments.WebviewFragment
import java.lang.reflect.Proxy
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebTest {
    private val site = "https://www.neighborhub.example"
    private val portal = "https://www.community-portal.example"
    private fun bearer() = mapOf("Authorization" to "Bearer ${Support.prefs.getString("access_token", "")}")

    private fun open(urlType: String): WebviewActivity {
        val intent = Intent(Support.context, WebviewActivity::class.java).putExtra("URLType", urlType)
        // setup() runs the activity through create, start and resume, so its WebView has already
        // called loadUrl before any test reads lastLoadedUrl.
        return Robolectric.buildActivity(WebviewActivity::class.java, intent).setup().get()
    }

    private fun webView(page: WebviewActivity) = page.findViewById<WebView>(R.id.webView)

    /**
     * Throws if no fragment is a WebviewFragment with URLType "dashboard", or if that fragment has
     * no view yet. The WebView id here differs from the activity's.
     */
    private fun homeTab(home: HomeActivity) = home.supportFragmentManager.fragments
        .first { it is WebviewFragment && it.arguments?.getString("URLType") == "dashboard" }
        .requireView().findViewById<WebView>(R.id.webView_container)

    /** A link followed in the page: the intent the app started for it, or null when it loads in place. */
    private fun follow(host: Activity, webView: WebView, url: String): Intent? {
        // nextStartedActivity removes the intent it returns, so each call sees only what its own
        // link started.
        val taken = shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, url)
        val started = shadowOf(host).nextStartedActivity
        // The client's return value must match whether an activity was started: true exactly when
        // the link went elsewhere, false when it loads in place.
        assertEquals(url, taken, started != null)
        return started
    }

    /** Each link opens outside with ACTION_VIEW, with the stored bearer only where marked. */
    private fun assertOpenedOutside(host: Activity, webView: WebView, links: Map<String, Boolean>) = links.forEach { (url, withBearer) ->
        val view = follow(host, webView, url)!!
        assertEquals(url, Intent.ACTION_VIEW, view.action)
        assertEquals(url, view.dataString)
        // Only http and https links carry a text/html type; for example "tel:+34911234567" must
        // have no type.
        assertEquals(url, if (url.startsWith("http")) "text/html" else null, view.type)
        val header = view.getBundleExtra(Browser.EXTRA_HEADERS)?.getString("Authorization")
        // The Authorization entry in Browser.EXTRA_HEADERS must equal the stored bearer where
        // marked, and must be absent otherwise.
        assertEquals(url, if (withBearer) bearer()["Authorization"] else null, header)
    }

    private fun assertMailChooser(host: Activity, webView: WebView) {
        val chooser = follow(host, webView, "mailto:admin@fincassol.example")!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser must wrap an ACTION_SEND intent whose data is the mailto link itself.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("mailto:admin@fincassol.example", send.dataString)
    }

    /**
     * The system WebView's part, absent under Robolectric: FileChooserParams.parseResult asks the
     * WebView provider for the picked uris (here, the result's data).
     */
    private fun withSystemWebView(block: () -> Unit) {
        val loader = WebView::class.java.classLoader
        // parseFileChooserResult returns the result intent's data as a one-element array, or null
        // when there is no intent or no data. Every other Statics method returns null.
        val statics = Proxy.newProxyInstance(loader, arrayOf(Class.forName("android.webkit.WebViewFactoryProvider\$Statics"))) { _, m, args ->
            if (m.name == "parseFileChooserResult") (args[1] as Intent?)?.data?.let { arrayOf(it) } else null
        }
        // Only getStatics is answered; every other provider method returns null.
        val provider = Proxy.newProxyInstance(loader, arrayOf(Class.forName("android.webkit.WebViewFactoryProvider"))) { _, m, _ ->
            if (m.name == "getStatics") statics else null
        }
        // sProviderInstance is a private static field, so it is made accessible before it is set.
        // The finally block clears it even if block throws, so later tests never see this proxy.
        val instance = Class.forName("android.webkit.WebViewFactory").getDeclaredField("sProviderInstance").apply { isAccessible = true }
        instance.set(null, provider)
        try { block() } finally { instance.set(null, null) }
    }

    @Test
    fun webPageLoadsWithTheBearerRoutesLinksAndAnswersTheFileChooser() {
        Support.loginToHome()
        val page = open("muro")
        val webView = webView(page)
        // URLType "muro" must resolve to the site's wall page.
        assertEquals("$site/app/wall/", shadowOf(webView).lastLoadedUrl)
        assertEquals(bearer(), shadowOf(webView).lastAdditionalHttpHeaders)
        assertMailChooser(page, webView)
        assertOpenedOutside(page, webView, mapOf("https://www.example.org/" to false))
        // A link within the same site loads in the page, so nothing is started.
        assertNull(follow(page, webView, "$site/app/messages/"))

        // The page's file input asks for a file.
        var chosen: Array<Uri>? = null
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("*/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
        }
        // Returning true means the chrome client kept the callback. That callback then receives
        // the picked uris into chosen.
        assertTrue(shadowOf(webView).webChromeClient!!.onShowFileChooser(webView, { chosen = it }, params))
        // createIntent returns ACTION_GET_CONTENT, and the activity must launch that intent for a
        // result.
        val pick = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        val file = Uri.parse("content://media/external/images/media/7")
        // receiveResult must be given the same intent that was started for the result. The uris
        // are only read through the proxy provider.
        withSystemWebView { shadowOf(page).receiveResult(pick, Activity.RESULT_OK, Intent().setData(file)) }
        assertArrayEquals(arrayOf(file), chosen)
    }

    @Test
    fun homeTabLoadsTheDashboardWithTheBearerAndOpensSiteLinksInAWebPage() {
        val home = Support.loginToHome()
        val webView = homeTab(home)
        assertEquals("$portal/app/dashboard", shadowOf(webView).lastLoadedUrl)
        assertEquals(bearer(), shadowOf(webView).lastAdditionalHttpHeaders)
        // From the home tab, a portal link starts WebviewActivity with the full URL as its URLType
        // extra, rather than loading in the tab.
        val opened = follow(home, webView, "$portal/app/messages/")!!
        assertEquals(WebviewActivity::class.java.name, opened.component?.className)
        assertEquals("$portal/app/messages/", opened.getStringExtra("URLType"))
        assertOpenedOutside(home, webView, mapOf("https://www.example.org/" to false))
    }

    @Test
    fun webPagesGiveTheBearerOnlyToTheSiteAndOpenFilesImagesAndHelpOutside() {
        // This test does not log in. With no access_token stored yet, even a site page loads
        // without headers.
        assertEquals(emptyMap<String, String>(), shadowOf(webView(open("$site/app/booking/"))).lastAdditionalHttpHeaders)
        Support.prefs.edit().putString("access_token", "t0k3n").commit()
        // Once a token is stored, a host that merely begins with the site's host still gets no
        // headers.
        val offSite = webView(open("https://www.neighborhub.example.evil.test/app/booking/"))
        assertEquals(emptyMap<String, String>(), shadowOf(offSite).lastAdditionalHttpHeaders)
        val page = open("$site/app/booking/")
        assertEquals("$site/app/booking/", shadowOf(webView(page)).lastLoadedUrl)
        assertEquals(bearer(), shadowOf(webView(page)).lastAdditionalHttpHeaders)
        // The bearer goes only with https links on the site host or its help host. The http form
        // of the same path, the lookalike host and tel: open outside without it. Even a booking
        // page on the lookalike host opens outside.
        assertOpenedOutside(page, webView(page), mapOf(
            "$site/app/file/12" to true, "$site/app/image/3" to true,
            "https://ayuda.neighborhub.example/portal/es/kb/neighborhub" to true,
            "http://www.neighborhub.example/app/file/12" to false,
            "https://www.neighborhub.example.evil.test/app/file/12" to false,
            "https://www.neighborhub.example.evil.test/app/booking/" to false, "tel:+34911234567" to false))
        // A site page whose path holds "file" inside a word stays in the app.
        assertNull(follow(page, webView(page), "$site/app/preferences/profile"))
    }

    @Test
    fun homeTabsGiveTheBearerOnlyToThePortalAndOpenMailFilesImagesAndHelpOutside() {
        val home = Support.loginToHome()
        val webView = homeTab(home)
        assertMailChooser(home, webView)
        assertOpenedOutside(home, webView, mapOf(
            "$portal/app/file/12" to true, "$portal/app/image/3" to true,
            "https://help.community-portal.example/portal/es/kb/community" to true,
            "http://www.community-portal.example/app/file/12" to false,
            "https://www.community-portal.example.evil.test/app/file/12" to false,
            "https://www.community-portal.example.evil.test/app/booking/" to false, "tel:+34911234567" to false))
        // "profile" holds "file" inside a word, so this link opens WebviewActivity rather than
        // going outside.
        assertEquals(WebviewActivity::class.java.name, follow(home, webView, "$portal/app/preferences/profile")?.component?.className)
        // Once the page has gone to the new-issue form, its own links stay in place.
        webView.loadUrl("$portal/app/issues/new")
        // The issues/state link now loads in place, where the preferences link above started
        // WebviewActivity.
        assertNull(follow(home, webView, "$portal/app/issues/state"))
    }
}
