/*
 * Describes requests to a service at a local base address by joining strings by hand rather than
 * with Uri. loginUser returns one complete url. The other methods return arrays laid out as the
 * class comment states, with null where a part is not used. Values are encoded only where
 * URLEncoder.encode is called; ids and tokens go in raw. baseURL is a var, so changing it on an
 * instance changes every address that instance builds afterwards.
 */
package elrevo.ar.com.plusvecinosapp2

import android.util.Log

import java.net.MalformedURLException

// Each array holds: [0] url, [1] query string, [2] POST body, [3] bearer header
class Constantsold {

    /**
     * It ends in '/', and every path below is added without a leading slash.
     */
    var baseURL="https://local.community.example/"



    /**
     * URLEncoder.encode applies form encoding, so a space becomes '+'; for example, "a b" becomes
     * "a+b".
     */
    fun loginUser(et_Username: String, et_Password: String): String {
        return baseURL + "oauth/v2/token?" +
                "client_id=YOUR_CLIENT_ID" +
                "&client_secret=YOUR_CLIENT_SECRET" +
                "&grant_type=password" +
                "&username=" + java.net.URLEncoder.encode(et_Username) +
                "&password=" + java.net.URLEncoder.encode(et_Password)
    }

    fun urlComunidades(accessToken: String): Array<String?> {
        return arrayOf(
                baseURL + "api/v1/residentassociations.json",
                "access_token=" + accessToken,
                null, // POST
                null// BEARER
        )
    }

    /**
     * A fixed limit=50 sits between the association id and the token.
     */
    fun urlIncidencias(residentAssociationId: String, token: String): Array<String?> {
        return arrayOf(
                baseURL + "api/v1/issues",
                "residentAssociationId=" + residentAssociationId + "&limit=50" + "&access_token=" + token,
                null, // POST
                null// BEARER
        )
    }

    /**
     * The token is put into the url at [0] itself, so [1] is null.
     */
    fun urlCategorias(token: String): Array<String?> {
        return arrayOf(
                baseURL + "api/v1/issues/categories?access_token=" + token,
                null,
                null, // POST
                null// BEARER
        )
    }

    /**
     * issueId and status go into the body unencoded, and the token travels only in the bearer
     * header.
     */
    fun urlEditarIncidencia(issueId: String, status: String, token: String): Array<String?> {
        return arrayOf(
                baseURL + "api/v1/issues/edit",
                null,
                "issueId=" + issueId + "&status=" + status, // POST
                "Bearer " + token// BEARER
        )
    }

    /**
     * The array has eight elements. [0] to [2] follow the class layout, then [3] is
     * residentAddressUserId, [4] the encoded title, [5] category, [6] image and [7] token.
     */
    fun urlNuevaIncidencia(residentAddressUserId: String, title: String, category: String, content: String, image: String, token: String): Array<String?> {
        return arrayOf(
                baseURL + "api/v1/issues/new",
                null,
                "residentAddressUserId=" + residentAddressUserId +
                        "&title=" + java.net.URLEncoder.encode(title) +
                        "&category=" + category +
                        "&content=" + java.net.URLEncoder.encode(content) +
                        "&image=" + image +
                        "&access_token=" + token,
                residentAddressUserId,
                java.net.URLEncoder.encode(title),
                category,
                image,
                token
        )
    }

    /**
     * The token appears twice, in the query at [1] and as the bearer header at [3]. pathFoto and
     * issueId go into the body unencoded.
     */
    @Throws(MalformedURLException::class)
    fun enviarFotoIncidencia(pathFoto: String, issueId: String, token: String): Array<String?> {
        return arrayOf(
                baseURL + "api/v1/issues/image/add",
                "access_token=" + token,
                "image=" + pathFoto + "&issueId=" + issueId,
                "Bearer " + token)
    }

    fun datosUsuario(token: String): Array<String?> {
        // Only the address is logged, not the token.
        Log.v("Urls", "url : " + baseURL + "api/v1/user.json")

        return arrayOf(
                baseURL + "api/v1/user.json",
                "access_token=" + token,
                null, // POST
                null// BEARER
        )
    }


    fun cambiarContrasenha(email: String): Array<String?> {

        // The email is the only value, form-encoded, sent in the body.
        return arrayOf(
                baseURL + "api/v1/remember/password",
                null,
                "email=" + java.net.URLEncoder.encode(email), // POST
                null// BEARER
        )
    }


    fun obtenerAvatar(token: String, resAdId: String): Array<String?> {

        // resAdId and the token are placed into the query unencoded.
        return arrayOf(
                baseURL + "api/v1/asset/avatar",
                "residentAddressUserId=" + resAdId + "&access_token=" + token,
                null, // POST
                null// BEARER
        )
    }

    /**
     * The photo id is sent as imageId, unencoded, before the token.
     */
    fun obtenerImagen(token: String, photo: String): Array<String?> {

        return arrayOf(
                baseURL + "api/v1/asset/image",
                "imageId=" + photo + "&access_token=" + token,
                null, // POST
                null// BEARER
        )
    }

}
