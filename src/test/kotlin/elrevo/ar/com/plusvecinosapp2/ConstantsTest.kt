/*
 * Checks the exact strings produced by three builders: the current URL builders in Constants, the
 * older builder class, and the multipart request body. In these cases Constants returns full URLs
 * with percent-encoded parameters. The old class returns arrays holding the URL, a query, a form
 * body and a bearer header, with extra fields in the new-issue case. The last test overrides both
 * content hooks of the multipart request and compares its body byte for byte.
 */
package elrevo.ar.com.plusvecinosapp2

import com.android.volley.Request
import elrevo.ar.com.plusvecinosapp2.Network.VolleyMultipartRequest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConstantsTest {
    /**
     * The base of every URL the current builders return in these cases.
     */
    private val site = "https://www.community.example"

    @Test
    fun urlBuildersEncodeTheirParameters() {
        // The space becomes %20 and the accented letter becomes its two UTF-8 bytes. The & and =
        // in the password are escaped, so they stay inside the value instead of splitting the
        // query.
        assertEquals("$site/oauth/v2/token?client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&grant_type=password" +
            "&username=ana%20mar%C3%ADa&password=p%26ss%3D1", Constants.getLoginUrl("ana maría", "p&ss=1"))
        assertEquals("$site/oauth/v2/token?client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET" +
            "&grant_type=refresh_token&refresh_token=r1", Constants.getRefreshTokenUrl("r1"))
        assertEquals("$site/api/v1/issues?access_token=t&residentAssociationId=7&page=2", Constants.getIssuesUrl("t", "7", "2"))
        // With an empty page and an id given, page is left out and id is added instead.
        assertEquals("$site/api/v1/issues?access_token=t&residentAssociationId=7&id=314", Constants.getIssuesUrl("t", "7", "", "314"))
        assertEquals("$site/api/v1/recents?access_token=t", Constants.getRecentsUrl("t"))
        // The space and colons in the date are escaped as %20 and %3A.
        assertEquals("$site/api/v1/recents?access_token=t&date=2024-01-02%2010%3A00%3A00",
            Constants.getRecentsUrl("t", "2024-01-02 10:00:00"))
        assertEquals("$site/api/v1/asset/image?access_token=t&imageId=5", Constants.getUrlImageAsset("t", "5"))
        // The thumbnail parameter appears only when a flag is passed. The two-argument call omits
        // it.
        assertEquals("$site/api/v1/asset/image?access_token=t&imageId=5&thumbnail=false", Constants.getUrlImageAsset("t", "5", false))
        assertEquals("$site/api/v1/asset/avatar?access_token=t&residentAddressUserId=101", Constants.getProfileAvatarUrl("t", "101"))
        // The slash in the push token is escaped to %2F.
        assertEquals("$site/api/v1/firebasetoken?access_token=t&token=a%2Fb", Constants.getUrlFirebaseToken("t", "a/b"))
    }

    @Test
    fun legacyBuildersReturnUrlQueryBodyAndBearer() {
        val old = Constantsold()
        val base = "https://local.community.example/"
        // Plain values pass through unchanged.
        assertEquals("${base}oauth/v2/token?client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&grant_type=password" +
            "&username=ana&password=pw", old.loginUser("ana", "pw"))
        // The old builder form-encodes values, so a space becomes + rather than %20, and the +, &
        // and % in the password are escaped.
        assertEquals("${base}oauth/v2/token?client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&grant_type=password" +
            "&username=ana+mar%C3%ADa&password=p%26ss%2B1%25", old.loginUser("ana maría", "p&ss+1%"))
        // The slots are URL, query string, form body and bearer header, with null where a slot is
        // unused.
        assertArrayEquals(arrayOf("${base}api/v1/residentassociations.json", "access_token=t", null, null), old.urlComunidades("t"))
        assertArrayEquals(arrayOf("${base}api/v1/issues", "residentAssociationId=7&limit=50&access_token=t", null, null),
            old.urlIncidencias("7", "t"))
        // Here the token is built into the URL itself, and the query slot is null.
        assertArrayEquals(arrayOf("${base}api/v1/issues/categories?access_token=t", null, null, null), old.urlCategorias("t"))
        // Editing an issue sends a form body and a bearer header.
        assertArrayEquals(arrayOf("${base}api/v1/issues/edit", null, "issueId=301&status=closed", "Bearer t"),
            old.urlEditarIncidencia("301", "closed", "t"))
        // The body values are form-encoded. After the body come the user id, the encoded title,
        // the category, the image and the token, with no bearer slot.
        assertArrayEquals(arrayOf("${base}api/v1/issues/new", null, "residentAddressUserId=5101&title=Luz+rota&category=luz" +
            "&content=Sin+luz&image=a.jpg&access_token=t", "5101", "Luz+rota", "luz", "a.jpg", "t"),
            old.urlNuevaIncidencia("5101", "Luz rota", "luz", "Sin luz", "a.jpg", "t"))
        // The photo upload fills all four slots.
        assertArrayEquals(arrayOf("${base}api/v1/issues/image/add", "access_token=t", "image=p.jpg&issueId=301", "Bearer t"),
            old.enviarFotoIncidencia("p.jpg", "301", "t"))
        assertArrayEquals(arrayOf("${base}api/v1/user.json", "access_token=t", null, null), old.datosUsuario("t"))
        // The @ in the email is escaped as %40.
        assertArrayEquals(arrayOf("${base}api/v1/remember/password", null, "email=a%40b.c", null), old.cambiarContrasenha("a@b.c"))
        assertArrayEquals(arrayOf("${base}api/v1/asset/avatar", "residentAddressUserId=5101&access_token=t", null, null),
            old.obtenerAvatar("t", "5101"))
        assertArrayEquals(arrayOf("${base}api/v1/asset/image", "imageId=4&access_token=t", null, null), old.obtenerImagen("t", "4"))
    }

    @Test
    fun multipartBodyHoldsTextAndFileParts() {
        // An anonymous subclass supplies both maps. The two empty lambdas are the response and
        // error listeners, which are never called here.
        val request = object : VolleyMultipartRequest(Request.Method.POST, "$site/api/v1/issues/new", {}, {}) {
            override fun getParams() = mapOf("title" to "Luz rota", "category" to "luz")
            override fun getByteData() = mapOf("image" to DataPart("captura.jpg", byteArrayOf(1, 2, 3), "image/jpeg"))
        }
        // The boundary is random, so it is read back from the content type and used to build the
        // expected body.
        val boundary = request.bodyContentType.removePrefix("multipart/form-data; boundary=")
        assertEquals("--$boundary\r\nContent-Disposition: form-data; name=\"title\"\r\n\r\nLuz rota\r\n" +
            "--$boundary\r\nContent-Disposition: form-data; name=\"category\"\r\n\r\nluz\r\n" +
            "--$boundary\r\nContent-Disposition: form-data; name=\"image\"; filename=\"captura.jpg\"\r\n" +
            "Content-Type: image/jpeg\r\n\r\n\u0001\u0002\u0003\r\n--$boundary--\r\n", String(request.body, Charsets.ISO_8859_1))
    }
}
