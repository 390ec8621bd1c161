/*
 * An Activity that shows the site's pages in a WebView and picks the first page from the "URLType"
 * extra. onCreate reads a stored access token and sends it as a Bearer Authorization header on the
 * first load. It also installs a chrome client that opens a file picker and a navigation client
 * that sends mailto, off-site, file, image and help links to other apps. A picker callback is kept
 * in a field when the chooser opens and is answered later in onActivityResult. Each callback is
 * cleared after it is answered, so each one is answered once.
 */
package elrevo.ar.com.plusvecinosapp2

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Browser
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.appcompat.app.ActionBar

import elrevo.ar.com.plusvecinosapp2.databinding.ActivityWebBinding

class WebviewActivity: Activity() {

    private lateinit var binding: ActivityWebBinding
    lateinit var toolbar: ActionBar;
    /**
     * Callback from onShowFileChooser, held until onActivityResult passes it the picked Uris.
     */
    var uploadMessage: ValueCallback<Array<Uri>>? = null
    /**
     * Request code passed to startActivityForResult by the chooser, so onActivityResult can tell
     * which result is the picker's.
     */
    val REQUEST_SELECT_FILE = 100

    private val FILECHOOSER_RESULTCODE = 1
    /**
     * Single-Uri callback, read only by the pre-Lollipop branch of onActivityResult.
     */
    private var mUploadMessage: ValueCallback<Uri>? = null

    /**
     * Matching ignores case and requires a leading dot for subdomains. For example,
     * "Ayuda.NeighborHub.example" matches, but "evilneighborhub.example" does not. A Uri without a
     * host, such as mailto:, gives false.
     */
    private fun isSiteHost(uri: Uri): Boolean {
        val host = uri.host?.lowercase() ?: return false
        return host == "neighborhub.example" || host.endsWith(".neighborhub.example")
    }

    private fun isSiteUrl(url: String?): Boolean {
        val uri = Uri.parse(url ?: return false)
        return uri.scheme.equals("https", ignoreCase = true) && isSiteHost(uri)
    }


    /**
     * On Lollipop and later, only REQUEST_SELECT_FILE is handled and other codes are ignored.
     * Below Lollipop, FILECHOOSER_RESULTCODE is handled and any other code shows the failure
     * toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null) return
                // parseResult gives null when the picker is cancelled. Passing null still tells
                // the WebView the chooser has finished.
                uploadMessage!!.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(
                        resultCode,
                        intent
                    )
                )
                uploadMessage = null
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) {
                return
            }
            // A cancelled pick, or one with no intent, sends null back.
            var result: Uri? = if (intent == null || resultCode != RESULT_OK) null else intent.data
            mUploadMessage!!.onReceiveValue(result)
            mUploadMessage = null
        } else Toast.makeText(
            applicationContext,
            "Failed to Upload Image",
            Toast.LENGTH_LONG
        ).show()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val sharedPreferences: SharedPreferences = getSharedPreferences(
            "PREFERENCE_NAME", MODE_PRIVATE
        )

        // A missing token becomes "", so the check below leaves the headers map empty.
        val accessTokenLogin = sharedPreferences.getString("access_token", "") ?: ""

        var headers: MutableMap<String, String> = HashMap()
        if (accessTokenLogin.isNotBlank()) headers["Authorization"] = "Bearer " + accessTokenLogin

        // Every request from this WebView identifies itself with this fixed user agent.
        binding.webView.settings.userAgentString = "plusvecinosapp-android"
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // Returning true means the app has taken over this callback and must answer it in
                // onActivityResult.
                uploadMessage = filePathCallback
                val i = Intent(Intent.ACTION_GET_CONTENT)
                // Any MIME type is offered; the page's accept types in fileChooserParams are not
                // applied.
                i.type = "*/*"
                startActivityForResult(i, REQUEST_SELECT_FILE)
                return true
            }
        }
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // The default implementation of this overload calls the String overload below, so
                // that overload decides navigation.
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {

                if (url != null) {
                    // An ACTION_SEND intent with an ACTION_SENDTO selector limits the chooser to
                    // apps that handle mailto.
                    if (url.startsWith("mailto:")) {
                        val selectorIntent = Intent(Intent.ACTION_SENDTO)
                        selectorIntent.data = Uri.parse(url)
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.selector = selectorIntent
                        intent.data = Uri.parse(url)
                        startActivity(Intent.createChooser(intent, "Enviar email"))
                        return true
                    }
                }
                // This is a substring test on the host, so any host containing the help subdomain
                // counts as a help link.
                var isHelpLink = Uri.parse(url).host?.contains("ayuda.neighborhub.example") ?: false
                // Links leaving the site (a host other than the site or its subdomains), and file or
                // image paths, open in an external viewer
                var isFilePreview = !isSiteHost(Uri.parse(url)) || Uri.parse(url).pathSegments.contains("file") || Uri.parse(url).path?.contains("image") ?: false
                if (isFilePreview || isHelpLink) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    // Only web links are typed as HTML; a tel:, geo: or other link keeps its own scheme's handlers.
                    if (Uri.parse(url).scheme?.lowercase() in listOf("http", "https")) intent.setDataAndType(Uri.parse(url), "text/html") else intent.data = Uri.parse(url)
                    // EXTRA_HEADERS asks the receiving browser to send the token, which is
                    // attached only for https site URLs.
                    if (isSiteUrl(url)) {
                        val headers = Bundle()
                        headers.putString("Authorization", "Bearer $accessTokenLogin")
                        intent.putExtra(Browser.EXTRA_HEADERS, headers)
                    }
                    startActivity(intent)
                    return true
                }

                // Returning false lets the WebView load the URL itself. Headers given to loadUrl
                // are not added to these later loads.
                return false
            }
        }

        // The extra is either a keyword from the list below or a full URL.
        var destinationUrl = intent.getStringExtra("URLType")
        var appUrlBase = "https://www.neighborhub.example/app"
        if (destinationUrl != null) {
            when (destinationUrl) {
                "finanzas" -> binding.webView.loadUrl("https://www.neighborhub.example/es/ahorro-comunidad-vecinos/", headers)
                "ayuda" -> binding.webView.loadUrl("https://ayuda.neighborhub.example/portal/es/kb/neighborhub", headers)
                "ahorro" -> binding.webView.loadUrl("$appUrlBase/savings/", headers)
                "incidencias" -> binding.webView.loadUrl("$appUrlBase/issues/state", headers)
                "nueva_incidencia" -> binding.webView.loadUrl("$appUrlBase/issues/new", headers)
                "gestiones" -> binding.webView.loadUrl("$appUrlBase/formalities/state", headers)
                "reservas" -> binding.webView.loadUrl("$appUrlBase/booking/", headers)
                "encuestas" -> binding.webView.loadUrl("$appUrlBase/virtualvoting/state", headers)
                "junta" -> binding.webView.loadUrl("$appUrlBase/virtualmeeting/state", headers)
                "gestion" -> binding.webView.loadUrl("$appUrlBase/preferences/president", headers)
                "anuncios" -> binding.webView.loadUrl("$appUrlBase/bulletinboard/", headers)
                "intereses" -> binding.webView.loadUrl("$appUrlBase/preferences/#tab-interests", headers)
                "preferencias" -> binding.webView.loadUrl("$appUrlBase/preferences/edit", headers)
                "mensajes" -> binding.webView.loadUrl("$appUrlBase/messages/", headers)
                "nuevoMensaje" -> binding.webView.loadUrl("$appUrlBase/messages/compose", headers)
                "proveedores" -> binding.webView.loadUrl("$appUrlBase/profesionales/", headers)
                "documentacion" -> binding.webView.loadUrl("$appUrlBase/documents/category", headers)
                "producto" -> binding.webView.loadUrl("$appUrlBase/product/", headers)
                "vecinos" -> binding.webView.loadUrl("$appUrlBase/preferences/view_neighbourgs", headers)
                "muro" -> binding.webView.loadUrl("$appUrlBase/wall/", headers)
                "registro" -> binding.webView.loadUrl("https://www.neighborhub.example/es/registro", headers)
                "forgot" -> binding.webView.loadUrl("https://www.neighborhub.example/remember/password", headers)
                "dashboard" -> binding.webView.loadUrl("$appUrlBase/dashboard", headers)
                else -> {
                    // An unknown keyword is treated as a URL. It gets the token only if it is an
                    // https site URL; otherwise an empty map is sent.
                    val extraUrl = intent.getStringExtra("URLType") ?: "$appUrlBase/dashboard"
                    binding.webView.loadUrl(extraUrl, if (isSiteUrl(extraUrl)) headers else HashMap())
                }
            }

        } else {
            // With no extra, the dashboard opens.
            binding.webView.loadUrl(intent.getStringExtra("URLType")
                ?: "$appUrlBase/dashboard", headers)
        }
    }
}
