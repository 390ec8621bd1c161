/*
 * Exercises LoginActivity under Robolectric: a form login that stores the session and community
 * data, a wrong password, startup with a stored refresh token that is accepted, refused, or
 * belongs to a user in no community, and the register and forgot-password links. Refresh tokens
 * come from passwordGrant, which posts the password grant to the server with the app's client id
 * and secret. Every test that needs a stored token writes it to the preferences before
 * launchLogin, so the activity finds it when it starts. Tests where login is refused end with
 * Support.logInFromTheForm, which fails unless the form still reaches Home.
 */
package elrevo.ar.com.plusvecinosapp2

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import elrevo.ar.com.plusvecinosapp2.Support.prefs
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Posts the password grant as a form body, by default for the user the other tests log in as,
     * and returns the token answer parsed.
     */
    private fun passwordGrant(user: String = "vecino", password: String = "vecino123"): JSONObject = JSONObject(Support.server(
        "/oauth/v2/token", "client_id=${Constants.clientid}&client_secret=${Constants.clientsecret}" +
        "&grant_type=password&username=$user&password=$password"))

    @Test
    fun logInStoresTheSessionAndOpensHome() {
        Support.loginToHome()
        // Both tokens are stored as 40-character strings.
        assertEquals(40, prefs.getString("access_token", "")!!.length)
        assertEquals(40, prefs.getString("refresh_token", "")!!.length)
        assertEquals("Laura", JSONObject(prefs.getString("userInfo", "")!!).getString("name"))
        // The community id is stored as the string "7", the same id the issue list queries use.
        assertEquals("7", prefs.getString("idComunidad", ""))
        assertEquals("Calle Mayor 12, 28013 Madrid",
            JSONObject(prefs.getString("comunidad", "")!!).getJSONObject("addresses").getString("complete_address"))
    }

    @Test
    fun aWrongPasswordIsToldAndTheFormStaysUsable() {
        val login = Support.launchLogin()
        login.findViewById<EditText>(R.id.login_name).setText("vecino")
        login.findViewById<EditText>(R.id.login_password).setText("wrong")
        login.findViewById<View>(R.id.button_login).performClick()
        // Waits for any toast first, so a wrong text fails the assertion below instead of timing
        // out.
        Support.waitUntil("the toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Datos incorrectos. Por favor, inténtalo de nuevo.", ShadowToast.getTextOfLatestToast())
        // The progress bar is hidden again and no screen was started, so the user can try once
        // more.
        assertEquals(View.GONE, login.findViewById<View>(R.id.loginPB).visibility)
        assertTrue(login.findViewById<EditText>(R.id.login_name).isEnabled)
        assertEquals(null, shadowOf(login).nextStartedActivity)
    }

    @Test
    fun aStoredRefreshTokenLogsInAgain() {
        val refreshToken = passwordGrant().getString("refresh_token")
        prefs.edit().putString("refresh_token", refreshToken).apply()
        // Nothing is typed: launching the activity with the stored token is enough to start Home.
        val home = Support.nextStarted(Support.launchLogin())
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        // An accepted refresh token is replaced with a new one in the preferences.
        assertNotEquals(refreshToken, prefs.getString("refresh_token", ""))
        assertEquals("Laura", JSONObject(prefs.getString("userInfo", "")!!).getString("name"))
    }

    @Test
    fun aRefusedRefreshTokenIsClearedAndTheFormIsUsable() {
        prefs.edit().putString("refresh_token", "refused-refresh-token").putString("access_token", "old").apply()
        val login = Support.launchLogin()
        // Null as the default tells a cleared token, the empty string, from one that was never
        // stored.
        Support.waitUntil("the refusal") { prefs.getString("refresh_token", null) == "" }
        // The stale access token is cleared along with the refused refresh token.
        assertEquals("", prefs.getString("access_token", null))
        assertEquals(View.GONE, login.findViewById<View>(R.id.loginPB).visibility)
        Support.logInFromTheForm(login)
    }

    @Test
    fun aUserInNoCommunityIsToldNotLoggedInAndTheFormStaysUsable() {
        // A stored refresh token is accepted, but its user belongs to no community.
        prefs.edit().putString("refresh_token", passwordGrant("nuevo", "nuevo123").getString("refresh_token")).apply()
        val login = Support.launchLogin()
        Support.waitUntil("the toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Error al iniciar sesión. Contacte con el soporte técnico si el error persiste", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(login).nextStartedActivity)
        Support.logInFromTheForm(login)
    }

    @Test
    fun theRegisterAndForgotLinksOpenTheirPages() {
        val login = Support.launchLogin()
        // Pairs each link's view id with the page WebviewActivity must load.
        for ((link, page) in listOf(R.id.button_register to "https://www.neighborhub.example/es/registro",
                R.id.button_remember to "https://www.neighborhub.example/remember/password")) {
            login.findViewById<View>(link).performClick()
            val intent = shadowOf(login).nextStartedActivity
            assertEquals(WebviewActivity::class.java.name, intent.component?.className)
            val web = Robolectric.buildActivity(WebviewActivity::class.java, intent).setup().get()
            // The WebView's shadow reports the last address it was asked to load.
            assertEquals(page, shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        }
    }
}
