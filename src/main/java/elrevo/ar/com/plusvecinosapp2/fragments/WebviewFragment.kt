/*
 * Shows a community portal page inside a WebView and sends a saved access token as a bearer
 * Authorization header. onCreateView inflates the layout and reads the "URLType" argument, which
 * is either a short key or a full URL. onViewCreated sets up the WebView, then loads the page for
 * that key. Its chrome client opens a file picker whose callback onActivityResult later answers.
 * Its view client sends each clicked link to an email chooser, an outside app, a new
 * WebviewActivity, or this WebView. onHiddenChanged reloads the same page whenever the fragment
 * becomes hidden.
 */
package elrevo.ar.com.plusvecinosapp2.fragments

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Browser
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import elrevo.ar.com.plusvecinosapp2.WebviewActivity
import elrevo.ar.com.plusvecinosapp2.databinding.WebviewFragmentBinding

class WebviewFragment: Fragment() {

    /**
     * Set only in onCreateView, so onViewCreated and onHiddenChanged must run after it.
     */
    private lateinit var binding:WebviewFragmentBinding

    /**
     * Single-Uri file callback, read only by the branch of onActivityResult for devices below
     * Lollipop that receive FILECHOOSER_RESULTCODE.
     */
    private var mUploadMessage: ValueCallback<Uri>? = null
    /**
     * The pending WebView file request, set in onShowFileChooser and answered and cleared in
     * onActivityResult.
     */
    var uploadMessage: ValueCallback<Array<Uri>>? = null
    /**
     * Either a key matched by the when blocks (such as "muro") or a full URL loaded as given;
     * assigned in onCreateView.
     */
    lateinit var url: String
    /**
     * Request code given to startActivityForResult in onShowFileChooser and matched in
     * onActivityResult.
     */
    val REQUEST_SELECT_FILE = 100
    private val FILECHOOSER_RESULTCODE = 1
    /**
     * Gets an Authorization entry in onViewCreated when a token is stored, and is passed to every
     * loadUrl call here.
     */
    var extraHeaders : HashMap<String,String> = hashMapOf()

    /**
     * The else-if and else branches hang off the SDK check, so on Lollipop and later a request
     * code other than REQUEST_SELECT_FILE is ignored without a toast.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if(requestCode == REQUEST_SELECT_FILE)
                {
                    // Null means no chooser is pending, for example because its result was already
                    // delivered.
                    if (uploadMessage == null)
                        return
                    // parseResult turns the picker result into an array of Uris, or null when the
                    // pick was cancelled, and that null still completes the page's pending file
                    // input.
                    uploadMessage!!.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent))
                    // Cleared so the same callback is never answered twice.
                    uploadMessage = null
                }
            }
        else if (requestCode == FILECHOOSER_RESULTCODE)
            {
                if (null == this.mUploadMessage) {
                    return
                }
                // Stays null for a cancelled pick or a missing intent, and the null is still
                // delivered so the request does not hang.
                var result: Uri? = null

                if (intent != null && resultCode == RESULT_OK) {
                    result = intent.data
                }

                mUploadMessage!!.onReceiveValue(result)
                mUploadMessage = null
            }
            else{
                // Reached only below Lollipop, for a request code other than
                // FILECHOOSER_RESULTCODE.
                Toast.makeText(requireContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show()
            }

    }

    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = WebviewFragmentBinding.inflate(layoutInflater, container, false)

        // With no argument the full dashboard URL is used, which the when in onViewCreated loads
        // through its else branch.
        url = arguments?.getString("URLType") ?: "https://www.community-portal.example/app/dashboard"
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This annotation applies to the val below; JavaScript itself is switched on a few lines
        // later.
        @SuppressLint("SetJavaScriptEnabled")
        val sharedPreferences = requireContext().getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE)
        // An empty string is the default when no token has been saved.
        val accessTokenLogin = sharedPreferences.getString("access_token", "")
        val webViewContainer = binding.webViewContainer

        // A blank token such as "" gives isBlank() true, so no header is added; "abc" gives the
        // header "Bearer abc".
        if(accessTokenLogin?.isBlank() != true) {
            extraHeaders["Authorization"] = "Bearer $accessTokenLogin"
        }

        // Replaces the whole default user agent rather than adding to it.
        webViewContainer.settings.userAgentString = "communityapp-android"
        val webSettings = binding.webViewContainer.settings
        webSettings.javaScriptEnabled = true


        webViewContainer.webChromeClient = object : WebChromeClient() {
            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            override fun onShowFileChooser(
                    webView: WebView,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: FileChooserParams
            ): Boolean {
                // Any earlier pending callback is overwritten without being answered.
                uploadMessage = filePathCallback
                val i = Intent(Intent.ACTION_GET_CONTENT)
                // Any MIME type is accepted; the accept types in fileChooserParams are not
                // consulted.
                i.type = "*/*"
                startActivityForResult(i, REQUEST_SELECT_FILE)
                // Returning true tells the WebView that filePathCallback will be called later,
                // from onActivityResult.
                return true
            }
        }

        webViewContainer.webViewClient = object : WebViewClient() {
            // Returning true means the app handled the link; returning false lets this WebView
            // load it in place.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return if (url!=null&&url.startsWith("mailto:")) {
                    val selectorIntent = Intent(Intent.ACTION_SENDTO)
                    selectorIntent.data = Uri.parse(url)

                    // ACTION_SEND with an ACTION_SENDTO mailto selector limits the chooser to apps
                    // that handle mailto, which are email apps.
                    val emailIntent = Intent(Intent.ACTION_SEND)
                    emailIntent.selector = selectorIntent
                    emailIntent.data = Uri.parse(url)

                    startActivity(Intent.createChooser(emailIntent, "Enviar email"))
                    true
                } else {
                    // External hosts (other than the portal and its subdomains), files, images and the
                    // help site open outside the app
                    var opensOutside =
                            !isPortalHost(Uri.parse(url))
                                    ||
                                    Uri.parse(url).pathSegments.contains("file")
                                    ||
                                    Uri.parse(url).path?.contains("image") == true
                                    ||
                                    Uri.parse(url).host?.contains("help.community-portal.example") == true

                    if(opensOutside) {
                        val i = Intent(Intent.ACTION_VIEW)
                        // Only web links are typed as HTML; a tel:, geo: or other link keeps its own scheme's handlers.
                        if (Uri.parse(url).scheme?.lowercase() in listOf("http", "https")) i.setDataAndType(Uri.parse(url), "text/html") else i.data = Uri.parse(url)

                        // The token goes in Browser.EXTRA_HEADERS only for https portal URLs, so
                        // it is not handed over with links to other hosts or plain http.
                        if (isPortalUrl(Uri.parse(url))) {
                            val bundle = Bundle()
                            bundle.putString("Authorization", "Bearer $accessTokenLogin")
                            i.putExtra(Browser.EXTRA_HEADERS, bundle)
                        }
                        startActivity(i)

                        true
                    }
                    else{
                       // This is the page currently shown, not the link being opened.
                       var currentUrl = view?.url
                        // While the new-issue form is shown, internal links load in this same
                        // WebView instead of a new screen.
                        if(currentUrl!=null&&currentUrl.contains("/issues/new"))
                        {
                            false
                        }else {
                            // Otherwise each internal link opens a new WebviewActivity, and the
                            // link is passed under the same "URLType" key that onCreateView reads.
                            val intent = Intent(requireContext(), WebviewActivity::class.java)
                            intent.putExtra("URLType", url)
                            startActivity(intent)
                            true
                        }
                    }
                }
            }
        }




        // Maps keys to portal pages; for example "mensajes" loads the messages page. Any other
        // value, including a full URL, is loaded as given.
        when(url){
            "dashboard"->binding.webViewContainer.loadUrl("https://www.community-portal.example/app/dashboard", extraHeaders)
            "vecinos"->binding.webViewContainer.loadUrl("https://www.community-portal.example/app/preferences/view_neighbourgs", extraHeaders)
            "mensajes"->binding.webViewContainer.loadUrl("https://www.community-portal.example/app/messages/", extraHeaders)
            "anuncios"->binding.webViewContainer.loadUrl("https://www.community-portal.example/app/bulletinboard/", extraHeaders)
            "reservas"->binding.webViewContainer.loadUrl("https://www.community-portal.example/app/booking/", extraHeaders)
            "registro"->binding.webViewContainer.loadUrl("https://www.community-portal.example/es/registro", extraHeaders)
            "finanzas"->binding.webViewContainer.loadUrl("https://www.community-portal.example/es/ahorro-comunidad-vecinos/", extraHeaders)
            "forgot"->binding.webViewContainer.loadUrl("https://www.community-portal.example/remember/password", extraHeaders)
            "muro"->binding.webViewContainer.loadUrl("https://www.community-portal.example/app/wall/", extraHeaders)
            "encuestas"->binding.webViewContainer.loadUrl("https://www.community-portal.example/app/virtualvoting/state", extraHeaders)
            "ayuda"->binding.webViewContainer.loadUrl("https://help.community-portal.example/portal/es/kb/community", extraHeaders)
            "proveedores"->binding.webViewContainer.loadUrl("https://www.community-portal.example/app/profesionales/", extraHeaders)
            "junta"->binding.webViewContainer.loadUrl("https://www.community-portal.example/app/virtualmeeting/state", extraHeaders)
            "intereses"->binding.webViewContainer.loadUrl("https://www.community-portal.example/app/preferences/#tab-interests", extraHeaders)
            "gestiones"->binding.webViewContainer.loadUrl("https://www.community-portal.example/app/formalities/state", extraHeaders)
            "incidencias"->binding.webViewContainer.loadUrl("https://www.community-portal.example/app/issues/state", extraHeaders)
            "nueva_incidencia"->binding.webViewContainer.loadUrl("https://www.community-portal.example/app/issues/new", extraHeaders)
            "nuevoMensaje"->binding.webViewContainer.loadUrl("https://www.community-portal.example/app/messages/compose", extraHeaders)
            "preferencias"->binding.webViewContainer.loadUrl("https://www.community-portal.example/app/preferences/edit", extraHeaders)
            "documentacion"->binding.webViewContainer.loadUrl("https://www.community-portal.example/app/documents/category", extraHeaders)
            else->binding.webViewContainer.loadUrl(url, extraHeaders)
        }
    }

    private fun isPortalHost(uri: Uri): Boolean {
        val host = uri.host?.lowercase() ?: return false
        return host == "community-portal.example" || host.endsWith(".community-portal.example")
    }

    private fun isPortalUrl(uri: Uri): Boolean {
        return uri.scheme.equals("https", ignoreCase = true) && isPortalHost(uri)
    }

    /**
     * Runs only when hidden is true, reloading the page for url; this mapping repeats the one in
     * onViewCreated, so the two must be changed together.
     */
    override fun onHiddenChanged(hidden: Boolean) {

        if(hidden) {

            when (url) {
                "dashboard" -> binding.webViewContainer.loadUrl(
                    "https://www.community-portal.example/app/dashboard",
                    extraHeaders
                )
                "vecinos" -> binding.webViewContainer.loadUrl(
                    "https://www.community-portal.example/app/preferences/view_neighbourgs",
                    extraHeaders
                )
                "mensajes" -> binding.webViewContainer.loadUrl(
                    "https://www.community-portal.example/app/messages/",
                    extraHeaders
                )
                "anuncios" -> binding.webViewContainer.loadUrl(
                    "https://www.community-portal.example/app/bulletinboard/",
                    extraHeaders
                )
                "reservas" -> binding.webViewContainer.loadUrl(
                    "https://www.community-portal.example/app/booking/",
                    extraHeaders
                )
                "registro" -> binding.webViewContainer.loadUrl(
                    "https://www.community-portal.example/es/registro",
                    extraHeaders
                )
                "finanzas" -> binding.webViewContainer.loadUrl(
                    "https://www.community-portal.example/es/ahorro-comunidad-vecinos/",
                    extraHeaders
                )
                "forgot" -> binding.webViewContainer.loadUrl(
                    "https://www.community-portal.example/remember/password",
                    extraHeaders
                )
                "muro" -> binding.webViewContainer.loadUrl(
                    "https://www.community-portal.example/app/wall/",
                    extraHeaders
                )
                "encuestas" -> binding.webViewContainer.loadUrl(
                    "https://www.community-portal.example/app/virtualvoting/state",
                    extraHeaders
                )
                "ayuda" -> binding.webViewContainer.loadUrl(
                    "https://help.community-portal.example/portal/es/kb/community",
                    extraHeaders
                )
                "proveedores" -> binding.webViewContainer.loadUrl(
                    "https://www.community-portal.example/app/profesionales/",
                    extraHeaders
                )
                "junta" -> binding.webViewContainer.loadUrl(
                    "https://www.community-portal.example/app/virtualmeeting/state",
                    extraHeaders
                )
                "intereses" -> binding.webViewContainer.loadUrl(
                    "https://www.community-portal.example/app/preferences/#tab-interests",
                    extraHeaders
                )
                "gestiones" -> binding.webViewContainer.loadUrl(
                    "https://www.community-portal.example/app/formalities/state",
                    extraHeaders
                )
                "incidencias" -> binding.webViewContainer.loadUrl(
                    "https://www.community-portal.example/app/issues/state",
                    extraHeaders
                )
                "nueva_incidencia" -> binding.webViewContainer.loadUrl(
                    "https://www.community-portal.example/app/issues/new",
                    extraHeaders
                )
                "nuevoMensaje" -> binding.webViewContainer.loadUrl(
                    "https://www.community-portal.example/app/messages/compose",
                    extraHeaders
                )
                "preferencias" -> binding.webViewContainer.loadUrl(
                    "https://www.community-portal.example/app/preferences/edit",
                    extraHeaders
                )
                "documentacion" -> binding.webViewContainer.loadUrl(
                    "https://www.community-portal.example/app/documents/category",
                    extraHeaders
                )
                else -> binding.webViewContainer.loadUrl(url, extraHeaders)
            }
        }
    }
}
