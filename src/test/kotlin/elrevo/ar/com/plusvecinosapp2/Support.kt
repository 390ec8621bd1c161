package elrevo.ar.com.plusvecinosapp2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/** Shared steps of the tests: the app's preferences, waiting for Volley, the server stand-in. */
object Support {
    val context: Context get() = RuntimeEnvironment.getApplication()
    val prefs: SharedPreferences get() = context.getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE)

    /** Runs the main looper until the condition holds (Volley answers on background threads). */
    fun waitUntil(what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** The next activity that [activity] started, once it has started one. */
    fun nextStarted(activity: Activity): Intent {
        var next: Intent? = null
        waitUntil("a started activity") { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    /** Logs in through LoginActivity, started as the launcher starts it, and opens the Home it starts. */
    fun loginToHome(user: String = "vecino", password: String = "vecino123"): HomeActivity {
        val login = launchLogin()
        login.findViewById<android.widget.EditText>(R.id.login_name).setText(user)
        login.findViewById<android.widget.EditText>(R.id.login_password).setText(password)
        login.findViewById<android.view.View>(R.id.button_login).performClick()
        val home = nextStarted(login)
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        return Robolectric.buildActivity(HomeActivity::class.java, home).setup().get()
    }

    fun launchLogin(): LoginActivity {
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        return Robolectric.buildActivity(LoginActivity::class.java, launcher).setup().get()
    }

    /** A GET on the server stand-in, as the app's own calls reach it. */
    fun server(pathAndQuery: String): String {
        val connection = URL("https://www.community.example$pathAndQuery").openConnection() as HttpsURLConnection
        return connection.inputStream.bufferedReader().use { it.readText() }
    }

    fun serverIssue(id: String): JSONObject =
        JSONArray(server("/api/v1/issues?access_token=${prefs.getString("access_token", "")}&id=$id")).getJSONObject(0)
}
