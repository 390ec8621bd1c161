/*
 * Signs a user in, either silently from a refresh token kept in private shared preferences or from
 * the name and password typed into the form. Both paths get tokens through Constants.tokenRequest,
 * store the access and refresh tokens, put the access token in accessTokenLogin and then call
 * getInitialDataAndLogin. That method loads the user and their communities before opening
 * HomeActivity and closing this screen. isLoading locks the form while a request is in flight, and
 * each failure path unlocks it again. The remaining buttons open pages in WebviewActivity.
 */
package elrevo.ar.com.plusvecinosapp2

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import elrevo.ar.com.plusvecinosapp2.databinding.ActivityLoginBinding

import com.android.volley.Request
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.firebase.messaging.FirebaseMessaging

class LoginActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityLoginBinding
    lateinit var firebaseMessaging: FirebaseMessaging
    lateinit var sharedPreference: SharedPreferences
    /**
     * Access token from the latest successful token response; getInitialDataAndLogin reads it, so
     * it must be set before that call.
     */
    var accessTokenLogin: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sharedPreference = getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE)
        // One editor serves both callbacks of the refresh request below, and each callback applies
        // its own changes.
        val editor = sharedPreference.edit()

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // The form's buttons answer whatever becomes of a stored refresh token's login.
        binding.buttonLogin.setOnClickListener(this)
        binding.buttonRegister.setOnClickListener(this)
        binding.buttonRemember.setOnClickListener(this)
        binding.buttonRrss.setOnClickListener(this)
        // The elvis operator binds tighter than the comparison, so a missing or empty token counts
        // as length 0. Only a stored token longer than 2 characters starts the silent login.
        if (sharedPreference.getString("refresh_token", "")?.length ?: 0 > 2) {
            isLoading(true)
            val queue = Volley.newRequestQueue(this)
            val url = Constants.getRefreshTokenUrl(sharedPreference.getString("refresh_token", "") ?: "")
            val request = Constants.tokenRequest(url,
                { response ->
                    accessTokenLogin = response.getString("access_token")
                    editor.putString("access_token", accessTokenLogin)
                    editor.putString("refresh_token", response.getString("refresh_token"))
                    editor.apply()
                    getInitialDataAndLogin()
                },
                {
                    // A rejected or failed refresh wipes both tokens, so the next launch skips
                    // this request and the user must type their details.
                    editor.putString("refresh_token", "")
                    editor.putString("access_token", "")
                    editor.apply()
                    isLoading(false)
                })
            queue.add(request)
        }

    }

    override fun onClick(v: View?) {
        // Matches the clicked view by equality against the bound buttons; each WebviewActivity
        // branch passes the page type in URLType and the string "true" in bottombar_gone.
        when (v) {
            binding.buttonRegister -> {
                val intent = Intent(this, WebviewActivity::class.java)
                intent.putExtra("URLType", "registro")
                intent.putExtra("bottombar_gone", "true")
                startActivity(intent)
            }
            binding.buttonLogin -> login()
            binding.buttonRemember -> {
                val intent = Intent(this, WebviewActivity::class.java)
                intent.putExtra("URLType", "forgot")
                intent.putExtra("bottombar_gone", "true")
                startActivity(intent)
            }
            binding.buttonRrss -> {
                val intent = Intent(this, WebviewActivity::class.java)
                intent.putExtra("URLType", "forgot")
                intent.putExtra("bottombar_gone", "true")
                startActivity(intent)
            }
        }
    }

    /**
     * Dims the button to 40% opacity and stops it taking clicks without changing its enabled
     * state; true restores full opacity and clicks.
     */
    private fun btnEnableToggle(btn: Button, enabled: Boolean) {
        if (!enabled) {
            btn.isClickable = false;
            btn.alpha= .4f;
        } else {
            btn.alpha = 1f
            btn.isClickable = true;
        }
    }

    /**
     * true shows the progress bar and locks the login button and both text fields, so a second
     * login cannot start mid-request; false undoes all of it. The other buttons stay active either
     * way.
     */
    private fun isLoading(loading: Boolean) {
        if (loading) {
            btnEnableToggle(binding.buttonLogin, false)
            binding.loginPB.visibility = View.VISIBLE
            binding.loginPassword.isEnabled = false
            binding.loginName.isEnabled = false
        } else {
            binding.loginPB.visibility = View.GONE
            btnEnableToggle(binding.buttonLogin, true)
            binding.loginPassword.isEnabled = true
            binding.loginName.isEnabled = true
        }
    }

    /**
     * Two chained GETs on one queue: the communities request is only built and queued from the
     * user request's success callback, so it never runs if the first fails. The user JSON is
     * applied before the communities are fetched, so it stays stored even when the second step
     * fails.
     */
    private fun getInitialDataAndLogin() {
        val editor = sharedPreference.edit()
        val queue = Volley.newRequestQueue(this)
        val request = JsonObjectRequest(
            Request.Method.GET, Constants.getUrlUser(accessTokenLogin), null,
            { response ->
                editor.putString("userInfo", response.toString())
                editor.apply()
                val comunidadesRequest = JsonArrayRequest(
                    Request.Method.GET, Constants.getUrlComunidades(accessTokenLogin), null,
                    { comunidades ->
                        try {
                            // Only the first community is kept; an empty array makes
                            // getJSONObject(0) throw, which lands in the catch below instead of
                            // opening HomeActivity.
                            editor.putString("idComunidad", comunidades.getJSONObject(0).getString("id"))
                            editor.putString("comunidad", comunidades.getJSONObject(0).toString())
                            editor.apply()
                            startActivity(Intent(this, HomeActivity::class.java))
                            // finish removes the login screen, so going back from HomeActivity
                            // does not return here.
                            finish()
                        } catch (e: Exception) {
                            Toast.makeText(
                                this,
                                "Error al iniciar sesión. Contacte con el soporte técnico si el error persiste",
                                Toast.LENGTH_LONG
                            ).show()
                            isLoading(false)
                        }
                    },
                    {
                        Toast.makeText(
                            this,
                            "Error de conexión con el servidor. Inténtelo de nuevo más tarde (CODE: 01)",
                            Toast.LENGTH_SHORT
                        ).show()
                        isLoading(false)
                    })
                comunidadesRequest.retryPolicy = Constants.getVolleyPolicy()
                queue.add(comunidadesRequest)
            }, {
                // Any failure of the user request, a network error included, is reported as wrong
                // credentials.
                Toast.makeText(this, "Usuario y/o contraseña incorrectos", Toast.LENGTH_SHORT).show()
                isLoading(false)
            })
        request.retryPolicy = Constants.getVolleyPolicy()
        queue.add(request)
    }

    private fun login() {
        isLoading(true)
        val usuario =  binding.loginName
        val password = binding.loginPassword
        val editor = sharedPreference.edit()
        val queue = Volley.newRequestQueue(this)
        // Name and password go into the login URL exactly as typed, with no trimming.
        val url = Constants.getLoginUrl(usuario.text.toString(), password.text.toString())
        val request = Constants.tokenRequest(url,
            { response ->
                accessTokenLogin = response.getString("access_token")
                editor.putString("access_token", accessTokenLogin)
                editor.putString("refresh_token", response.getString("refresh_token"))
                editor.apply()
                getInitialDataAndLogin()
            },
            {
                // Unlocks the form before reporting, whatever the error.
                isLoading(false)
                try {
                    // A failure with no server reply, such as a timeout or no connection, leaves
                    // networkResponse null. Reading statusCode then throws, and the catch shows
                    // the network message instead.
                    if (it.networkResponse.statusCode == 401) {// No posee permisos
                        Toast.makeText(this, "Datos incorrectos. Por favor, inténtalo de nuevo.", Toast.LENGTH_SHORT).show()
                    }
                    else {
                        Toast.makeText(this, "Usuario y/o contraseña incorrectos", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    Toast.makeText(
                        this,
                        "Error de red, revise su conexión a internet",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        request.retryPolicy = Constants.getVolleyPolicy()
        queue.add(request)
    }
}
