package elrevo.ar.com.plusvecinosapp2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.database.DataSetObserver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.widget.ListView
import androidx.core.content.FileProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.NetworkDispatcher
import com.squareup.picasso.PicassoProvider
import org.robolectric.RuntimeEnvironment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.net.URL
import java.time.Duration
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

    /** Volley's live network threads, four for each request queue still running. */
    fun networkThreads() = Thread.getAllStackTraces().keys.count { it is NetworkDispatcher }

    /** The next activity that [activity] started, once it has started one. */
    fun nextStarted(activity: Activity): Intent {
        var next: Intent? = null
        waitUntil("a started activity") { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    /** Logs in through LoginActivity, started as the launcher starts it, and opens the Home it starts. */
    fun loginToHome(user: String = "vecino", password: String = "vecino123"): HomeActivity =
        Robolectric.buildActivity(HomeActivity::class.java, logInFromTheForm(launchLogin(), user, password)).setup().get()

    /** Types [user] and [password] into [login]'s form, presses "login" and returns the Home intent it starts. */
    fun logInFromTheForm(login: LoginActivity, user: String = "vecino", password: String = "vecino123"): Intent {
        login.findViewById<android.widget.EditText>(R.id.login_name).setText(user)
        login.findViewById<android.widget.EditText>(R.id.login_password).setText(password)
        login.findViewById<android.view.View>(R.id.button_login).performClick()
        val home = nextStarted(login)
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        return home
    }

    fun launchLogin(): LoginActivity {
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        return Robolectric.buildActivity(LoginActivity::class.java, launcher).setup().get()
    }

    /** A GET on the server stand-in, as the app's own calls reach it, or a POST of [form] when given. */
    fun server(pathAndQuery: String, form: String? = null): String {
        val connection = URL("https://www.community.example$pathAndQuery").openConnection() as HttpsURLConnection
        if (form != null) connection.run { doOutput = true; outputStream.use { it.write(form.toByteArray()) } }
        return connection.inputStream.bufferedReader().use { it.readText() }
    }

    /** An image as the server stand-in stores it. */
    fun serverImage(id: Int): Bitmap = URL("https://www.community.example/api/v1/asset/image?access_token=" +
        "${prefs.getString("access_token", "")}&imageId=$id&thumbnail=false").openStream().use { BitmapFactory.decodeStream(it) }

    fun serverIssue(id: String): JSONObject =
        JSONArray(server("/api/v1/issues?access_token=${prefs.getString("access_token", "")}&id=$id")).getJSONObject(0)

    /**
     * Scrolls [list] to its end, page after page (the list's own scroll listener loads them), until [loaded]
     * holds and the empty page after it has come in, so that no load is left in flight.
     */
    fun scrollToEnd(list: ListView, loaded: () -> Boolean) {
        var answers = 0
        var at = if (loaded()) 0 else -1
        val observer = object : DataSetObserver() {
            override fun onChanged() { answers++; if (at < 0 && loaded()) at = answers }
        }
        list.adapter.registerDataSetObserver(observer)
        waitUntil("the end of the list") { list.setSelection(list.adapter.count - 1); at in 0 until answers }
        list.adapter.unregisterDataSetObserver(observer)
    }

    /** The host's part for images: Robolectric does not start the manifest's Picasso provider. */
    fun startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider::class.java, "elrevo.ar.com.plusvecinosapp2.com.squareup.picasso")
    }

    /** The gesture's part of a pull to refresh: the spinner shown, then SwipeRefreshLayout calls its listener. */
    fun pullToRefresh(swipe: SwipeRefreshLayout) {
        swipe.isRefreshing = true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** A device with a camera app, the storage permission granted and its Pictures directory. */
    fun cameraPresent() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // As on a device, the public directories lie under the external storage (FileProvider's root), and
        // FileProvider's roots are read afresh (androidx keeps them in a static cache that outlives a test).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs()
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "Camera" } })
    }

    /** The camera app's part: the photo written to the file behind the uri it was given, and RESULT_OK (with the uri back, if [echo]). */
    fun takePhoto(activity: Activity, echo: Boolean = false) {
        val camera = nextStarted(activity)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        val output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        File(pictures, output.lastPathSegment!!).outputStream().use {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, if (echo) Intent().putExtra(MediaStore.EXTRA_OUTPUT, output) else null)
    }
}
