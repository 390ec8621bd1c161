/*
 * Hosts four tab fragments in one frame layout and switches between them from the bottom
 * navigation by hiding all four and showing one, while the menu_burguer item opens a side drawer
 * instead. The drawer header is filled from JSON kept in shared preferences under "comunidad" and
 * "userInfo" when the options menu is built. Each drawer selection first sends a token refresh
 * through Volley, and only on success are the new tokens stored and the chosen screen opened,
 * mostly WebviewActivity with a "URLType" extra. On creation the Firebase messaging token is also
 * sent to the server using the stored access token.
 */
package elrevo.ar.com.plusvecinosapp2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat

import elrevo.ar.com.plusvecinosapp2.Adapters.RecentsAddapter
import elrevo.ar.com.plusvecinosapp2.Objects.RecentItem
import elrevo.ar.com.plusvecinosapp2.databinding.ActivityHomeBinding
import elrevo.ar.com.plusvecinosapp2.fragment.RecentsFragment
import elrevo.ar.com.plusvecinosapp2.fragments.NewIssueFragment
import elrevo.ar.com.plusvecinosapp2.fragments.WebviewFragment

import com.android.volley.Request
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.squareup.picasso.Picasso

import org.json.JSONObject

/**
 * Acts as listener for both the drawer's menu items and, through onClick, for a clickable row
 * inside the drawer header.
 */
class HomeActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
    View.OnClickListener {
    private lateinit var binding : ActivityHomeBinding
    lateinit var toolbar : ActionBar
    lateinit var bottomNavigation :BottomNavigationView

    val dataArray = ArrayList<RecentItem>()
    lateinit var adapter : RecentsAddapter
    var lastDate = ""
    var currentSeparator:Int = 0
    /**
     * Returns true for every item, so no item reaches the default handling; only the help item has
     * an effect.
     */
    override fun onOptionsItemSelected(item : MenuItem) : Boolean {
        if(item.itemId == R.id.home_menu_ayuda){
            val webpage : Uri = Uri.parse("https://ayuda.example/portal/es/kb/ayuda")
            val intent = Intent(Intent.ACTION_VIEW)
            // The intent carries both the URI and the text/html type, so it resolves to an
            // activity that accepts HTML for that link.
            intent.setDataAndType(webpage, "text/html")
            startActivity(intent)
        }
        return true
    }
    /**
     * Besides inflating the menu, this fills the drawer header, so the header is populated
     * whenever the options menu is created.
     */
    override fun    onCreateOptionsMenu(menu : Menu) : Boolean {
        menuInflater.inflate(R.menu.menu_home, menu)
        // Here we handle the Drawerlayout
        try{
            val prefs = getSharedPreferences("PREFERENCE_NAME", MODE_PRIVATE)
            val comunidad = JSONObject(prefs.getString("comunidad", "{}"))
            // With no stored community, "comunidad" reads as "{}" and getJSONObject throws, so the
            // outer catch blanks the texts and the preferences row below never gets its click
            // listener.
            val addresses = comunidad.getJSONObject("addresses")
            val userInfo = JSONObject(prefs.getString("userInfo", "{}"))
            binding.navigationView.findViewById<RelativeLayout>(R.id.drawer_preferences).setOnClickListener(this)
            try{
                // Any missing key in this block, including the nested manager chain on the next
                // lines, throws and sends control to the inner catch, which blanks the name and
                // community even if they were already set.
                binding.navigationView.findViewById<TextView>(R.id.drawer_user_name).text = userInfo.getString("name") + " " + userInfo.getString("surname")
                binding.navigationView.findViewById<TextView>(R.id.drawer_comunidad).text = addresses.getString("complete_address")
                binding.navigationView.findViewById<TextView>(R.id.drawer_administrada).text = "Administrada por: " + userInfo.getJSONObject("favourite_residents_association").getJSONObject("property_manager").getJSONObject("property_manager").getString("name")
                // The avatar URL is built from the stored access token and the user id; the
                // placeholder and error images are the same icon, so a failed load shows the
                // default picture.
                Picasso.get()
                    .load(Constants.getProfileAvatarUrl(prefs.getString("access_token", "") ?: "", userInfo.getString("id")))
                    .placeholder(R.drawable.icon_profile2)
                    .error(R.drawable.icon_profile2)
                    .into(binding.navigationView.findViewById<ShapeableImageView>(R.id.drawer_image_profile))
            }catch (e : Exception){
                binding.navigationView.findViewById<TextView>(R.id.drawer_user_name).text = ""
                binding.navigationView.findViewById<TextView>(R.id.drawer_comunidad).text = ""
            }
        }catch(e: Exception){
            binding.navigationView.findViewById<TextView>(R.id.drawer_user_name).text = ""
            binding.navigationView.findViewById<TextView>(R.id.drawer_comunidad).text = ""
        }
        return true
    }
    /**
     * Returns true at once so the item is marked selected; the actual navigation runs later in the
     * refresh callback, or not at all if the refresh fails.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Declared var because the incidencias branch replaces it with an IssuesActivity intent
        // that carries no URLType.
        var intent        = Intent(applicationContext, WebviewActivity::class.java)
        val prefs         = getSharedPreferences("PREFERENCE_NAME", MODE_PRIVATE)
        val editor        = prefs.edit()
        // A new request queue is created for each drawer selection.
        val requestQueue = Volley.newRequestQueue(this)
        // Refresh the session tokens before handling the selected drawer entry
        val request = Constants.tokenRequest(Constants.getRefreshTokenUrl(prefs.getString("refresh_token", "") ?: ""),
            { response ->
                editor.putString("access_token", response.getString("access_token"))
                // The refreshed tokens are saved before any screen opens, so the launched activity
                // reads the new access token from preferences.
                editor.putString("refresh_token", response.getString("refresh_token"))
                editor.apply()
                val prefs         = getSharedPreferences("PREFERENCE_NAME", MODE_PRIVATE)
                // Missing community or manager data leaves those fields blank instead of failing here.
                val addresses = JSONObject(prefs.getString("comunidad", "{}")).optJSONObject("addresses") ?: JSONObject()
                // Unlike the addresses lookup, this JSONObject constructor still throws if the
                // stored userInfo string is not valid JSON.
                val userInfo = JSONObject(prefs.getString("userInfo", "{}"))
                // Ids not listed here do nothing, but the drawer is still closed below.
                when (item.itemId) {
                    R.id.nav_ahorro -> {

                        intent.putExtra("URLType", "ahorro")
                        startActivity(intent)
                    }
                    R.id.nav_documentos -> {
                        intent.putExtra("URLType", "documentacion")
                        startActivity(intent)
                    }
                    R.id.nav_encuestas -> {
                        intent.putExtra("URLType", "encuestas")
                        startActivity(intent)
                    }
                    R.id.nav_gestiones -> {
                        intent.putExtra("URLType", "gestiones")
                        startActivity(intent)
                    }
                    R.id.nav_incidencias -> {
                        intent = Intent(applicationContext, IssuesActivity::class.java)
                        startActivity(intent)
                    }
                    R.id.nav_junta -> {
                        intent.putExtra("URLType", "junta")
                        startActivity(intent)
                    }
                    // Logging out happens only after a successful refresh; it then overwrites both
                    // tokens with empty strings.
                    R.id.nav_logout -> {
                        val prefs = getSharedPreferences("PREFERENCE_NAME", MODE_PRIVATE)
                        val editor = prefs.edit()
                        editor.putString("access_token", "")
                        editor.putString("refresh_token", "")
                        editor.apply()
                        val intent = Intent(this, LoginActivity::class.java)
                        // CLEAR_TASK with NEW_TASK makes the login screen the only activity in the
                        // task, so back cannot return here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    }
                    R.id.nav_mensajes -> {
                        intent.putExtra("URLType", "mensajes")
                        startActivity(intent)
                    }
                    R.id.nav_muro -> {
                        intent.putExtra("URLType", "muro")
                        startActivity(intent)
                    }
                    R.id.nav_nuevo_mensaje -> {
                        intent.putExtra("URLType", "nuevoMensaje")
                        startActivity(intent)
                    }
                    R.id.nav_nuevo_mensaje_admin -> {
                        // The ACTION_SENDTO mailto intent acts as the selector, so the chooser
                        // lists email apps, while the ACTION_SEND intent carries the recipient,
                        // subject and body.
                        var selectorIntent = Intent(Intent.ACTION_SENDTO)
                        selectorIntent.setData(Uri.parse("mailto:"))
                        var email = Intent(Intent.ACTION_SEND)
                        // Each opt call returns null or an empty value on a missing key, so a user
                        // with no manager gets an empty recipient instead of an exception.
                        email.putExtra(Intent.EXTRA_EMAIL, arrayOf(userInfo.optJSONObject("favourite_residents_association")?.optJSONObject("property_manager")?.optJSONObject("property_manager")?.optString("email") ?: ""))
                        email.putExtra(Intent.EXTRA_SUBJECT, "Comunicación sobre la comunidad " + addresses.optString("complete_address"))
                        email.putExtra(Intent.EXTRA_TEXT, "Buenos días, mi nombre es " + userInfo.optString("name") + " y soy vecino de la comunidad " + addresses.optString("complete_address"))
                        email.selector = selectorIntent
                        startActivity(Intent.createChooser(email, "Enviar email al administrador"))
                    }
                    R.id.nav_preferencias -> {
                        intent.putExtra("URLType", "preferencias")
                        startActivity(intent)
                    }
                    R.id.nav_producto -> {
                        intent.putExtra("URLType", "producto")
                        startActivity(intent)
                    }
                    R.id.nav_proveedores -> {
                        intent.putExtra("URLType", "proveedores")
                        startActivity(intent)
                    }
                    R.id.nav_reservas -> {
                        intent.putExtra("URLType", "reservas")
                        startActivity(intent)
                    }
                    R.id.nav_tablon -> {
                        intent.putExtra("URLType", "anuncios")
                        startActivity(intent)
                    }
                    R.id.nav_vecinos -> {
                        intent.putExtra("URLType", "vecinos")
                        startActivity(intent)
                    }
                }
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            },
            {
                // Any refresh failure closes the drawer, shows the toast and leaves the stored
                // tokens and the current screen unchanged.
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                Toast.makeText(applicationContext, "Error de autenticación, por favor, vuelva a iniciar sesión", Toast.LENGTH_LONG).show()
            }
        )
        requestQueue.add(request)
        return true
    }

    override fun onResume() {
        super.onResume()
    }
    override fun onPause() {
        super.onPause()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a recreation the fragment manager has restored the tabs: those are used, and none is added again.
        val homeFragment    = supportFragmentManager.findFragmentByTag("1") as WebviewFragment? ?: WebviewFragment()
        val recentsFragment    = supportFragmentManager.findFragmentByTag("2") as RecentsFragment? ?: RecentsFragment()
        val interestsFragment    = supportFragmentManager.findFragmentByTag("3") as WebviewFragment? ?: WebviewFragment()
        val newIssueFragment    = supportFragmentManager.findFragmentByTag("4") as NewIssueFragment? ?: NewIssueFragment()



        // Inflating after the fragment lookups is harmless because the fragments are only attached
        // once the transactions below run.
        binding          = ActivityHomeBinding.inflate(layoutInflater)
        val view         = binding.root
        setContentView(view)
        val mToolbar =
            binding.leftToolbar
        mToolbar.setTitle("")

        // Add every tab fragment once; the bottom navigation only toggles visibility
        val fragMan = supportFragmentManager

        val homeArguments = Bundle()
        homeArguments.putString("URLType", "dashboard")
        homeFragment.setArguments(homeArguments)
        // Each tab is added only on first creation, with its tag, so the lookups above can find it
        // after a recreation.
        if (savedInstanceState == null) fragMan.beginTransaction()
            .add(R.id.frame_layout, homeFragment, "1")
            .setReorderingAllowed(true)
            .commit();

        if (savedInstanceState == null) fragMan.beginTransaction()
            .add(R.id.frame_layout, recentsFragment, "2")
            .setReorderingAllowed(true)
            .commit();

        val interestsArguments = Bundle()
        interestsArguments.putString("URLType", "intereses")
        interestsFragment.setArguments(interestsArguments)
        if (savedInstanceState == null) fragMan.beginTransaction()
            .add(R.id.frame_layout, interestsFragment, "3")
            .setReorderingAllowed(true)
            .commit();

        val newIssueArguments = Bundle()
        newIssueArguments.putString("URLType", "nueva_incidencia")
        newIssueFragment.setArguments(newIssueArguments)
        if (savedInstanceState == null) fragMan.beginTransaction()
            .add(R.id.frame_layout, newIssueFragment, "4")
            .setReorderingAllowed(true)
            .commit();

        // Runs on every creation, so after a recreation all tabs are hidden again and the recents
        // tab is shown regardless of which was visible before.
        fragMan.beginTransaction().hide(homeFragment).commit()
        fragMan.beginTransaction().hide(recentsFragment).commit()
        fragMan.beginTransaction().hide(newIssueFragment).commit()
        fragMan.beginTransaction().hide(interestsFragment).commit()

        bottomNavigation = binding.navigationViewBottom
        // Set before the listener is attached, so this does not trigger it; the recents fragment
        // is shown by hand on the next line.
        binding.navigationViewBottom.selectedItemId = R.id.recent_icon
        fragMan.beginTransaction().show(recentsFragment).commit()
        bottomNavigation.setOnNavigationItemSelectedListener {
            // Returning false keeps the menu_burguer item from becoming the selected item, so the
            // current tab stays highlighted while the drawer opens.
            if(it.itemId == R.id.menu_burguer){
                binding.drawerLayout.openDrawer(GravityCompat.START)
                return@setOnNavigationItemSelectedListener false
            }else{
                // Hiding all four before showing one keeps exactly one tab visible whichever was
                // shown before.
                fragMan.beginTransaction().hide(homeFragment).commit()
                fragMan.beginTransaction().hide(recentsFragment).commit()
                fragMan.beginTransaction().hide(newIssueFragment).commit()
                fragMan.beginTransaction().hide(interestsFragment).commit()


                when (it.itemId) {
                    R.id.add_new_icon -> {
                        fragMan.beginTransaction().show(newIssueFragment).commit()
                    }
                    R.id.home_icon -> {
                        fragMan.beginTransaction().show(homeFragment).commit()
                    }
                    R.id.interests -> {
                        fragMan.beginTransaction().show(interestsFragment).commit()
                    }
                    R.id.recent_icon -> {
                        fragMan.beginTransaction().show(recentsFragment).commit()
                    }
                }
            }

            // Returning true marks the tapped item as selected in the bottom bar.
            return@setOnNavigationItemSelectedListener true

        }
        // Installs the toolbar as the action bar, which hosts the menu built in
        // onCreateOptionsMenu and so triggers the drawer header setup.
        setSupportActionBar(binding.leftToolbar)

        binding.navigationView.setNavigationItemSelectedListener(this)
        val prefs         = getSharedPreferences("PREFERENCE_NAME", MODE_PRIVATE)
        // Read once here; the Firebase callback uses this value even if a drawer refresh stores a
        // newer token later.
        val access_token = prefs.getString("access_token", "") ?: ""
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (task.isSuccessful) {
                // Register the FCM token with the server
                val token = task.result
                // The token is passed in the URL built by Constants, and the request is a GET
                // expecting a JSON array.
                val url = Constants.getUrlFirebaseToken(access_token, "$token")
                val requestQueue = Volley.newRequestQueue(this)
                val request: JsonArrayRequest =
                    JsonArrayRequest(
                        Request.Method.GET,
                        url,
                        null,
                        { response ->
                            Log.d("Error",response.toString())
                        },
                        {
                            Log.d("Error","response: ${it.message}")
                        }
                    )
                requestQueue.add(request)
            }
        })
    }
    override fun onBackPressed() {
        // With the drawer open, back only closes it; otherwise the exit confirmation dialog is
        // shown.
        if(binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        }else {
            val alertDialogBuilder = AlertDialog.Builder(this)
            alertDialogBuilder.setTitle("¿Quieres cerrar la app?")

            alertDialogBuilder.setPositiveButton(
                "Salir"
            ) { dialog, which -> super@HomeActivity.onBackPressed() }
            // The empty handler lets the dialog dismiss without leaving the activity.
            alertDialogBuilder.setNegativeButton("Cancelar") { dialog, which -> }
            val alertDialog = alertDialogBuilder.create()
            alertDialog.show()
        }
    }

    /**
     * This listener is only attached to the drawer's preferences row, which
     * opens the "gestion" web view.
     */
    override fun onClick(view: View?) {
        // The clicked view is not inspected, so any view registered with this listener opens the
        // same screen.
        val intent = Intent(this, WebviewActivity::class.java)
        intent.putExtra("URLType", "gestion")
        startActivity(intent)
    }
}
