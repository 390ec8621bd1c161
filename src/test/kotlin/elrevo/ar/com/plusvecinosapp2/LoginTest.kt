package elrevo.ar.com.plusvecinosapp2

import elrevo.ar.com.plusvecinosapp2.Support.prefs
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Test
    fun logInStoresTheSessionAndOpensHome() {
        Support.loginToHome()
        assertEquals("Laura", JSONObject(prefs.getString("userInfo", "")!!).getString("name"))
        assertEquals("7", prefs.getString("idComunidad", ""))
    }
}
