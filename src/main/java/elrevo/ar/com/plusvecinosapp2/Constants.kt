/*
 * Holds the addresses of a community web service and builds request URLs from them. Each builder
 * starts from a base address and adds query pairs through appendParam, which parses the text with
 * Android's Uri and percent-encodes each value. Most builders add an access_token first, then ids
 * or options, and leave out optional values when they are blank. For the token endpoint,
 * getLoginUrl and getRefreshTokenUrl assemble a query that tokenRequest moves into a form-encoded
 * POST sent to urlLogin. The Volley retry policy is built fresh on each read, so no two requests
 * share its retry count.
 */
package elrevo.ar.com.plusvecinosapp2

import android.net.Uri

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest

import org.json.JSONObject

class Constants {
    /**
     * Everything sits in the companion object, so callers reach it as Constants.x without an
     * instance.
     */
    companion object {
        const val domain = "https://www.community.example/"
        const val urlLogin = "https://www.community.example/oauth/v2/token"
        const val clientid = "YOUR_CLIENT_ID"
        const val clientsecret = "YOUR_CLIENT_SECRET"
        const val urlRegistro = "https://www.community.example/es/registro"
        const val urlUser = "https://www.community.example/api/v1/user.json"
        const val urlComunidades = "https://www.community.example/api/v1/residentassociations.json"
        const val urlImageAsset = "https://www.community.example/api/v1/asset/image"
        /**
         * This address already ends with an open access_token parameter. getProfileAvatarUrl
         * therefore appends the token text as it is, without appendParam's encoding.
         */
        const val urlProfileImageAsset = "https://www.community.example/api/v1/asset/avatar?access_token="
        const val urlNuevaIncidencia = "https://www.community.example/app/issues/new"
        const val urlAyuda = "https://help.community.example/portal/es/kb/community"
        const val urlNuevoMensaje = "https://www.community.example/app/messages/compose"
        const val urlWebAnuncios = "https://www.community.example/app/bulletinboard/"
        const val urlWebGestiones = "https://www.community.example/app/formalities/state"
        const val urlWebEncuestas = "https://www.community.example/app/virtualvoting/state"
        const val urlWebReservas = "https://www.community.example/app/booking/"
        const val urlWebDocumentos = "https://www.community.example/app/documents/category"
        const val urlWebJunta = "https://www.community.example/app/virtualmeeting/state"
        const val urlWebFinanzas = "https://www.community.example/es/ahorro-comunidad-vecinos/"
        const val urlWebGestion = "https://www.community.example/app/preferences/president"
        const val urlWebProveedores = "https://www.community.example/app/profesionales/"
        const val urlWebMensajes = "https://www.community.example/app/messages/"
        const val urlWebIncidencias = "https://www.community.example/app/issues/state"
        const val urlWebPreferencias = "https://www.community.example/app/preferences/edit"
        const val urlWebDashboard = "https://www.community.example/app/dashboard"
        const val urlWebAhorro = "https://www.community.example/app/savings/"
        const val urlWebIntereses = "https://www.community.example/app/preferences/#tab-interests"
        const val urlWebVecinos = "https://www.community.example/app/preferences/view_neighbourgs"
        const val urlWebProducto = "https://www.community.example/app/product/"
        const val urlWebMuro = "https://www.community.example/app/wall/"
        const val urlIssueStatuses = "https://www.community.example/api/v1/issues/status"
        const val urlIssues = "https://www.community.example/api/v1/issues"
        const val urlRecents = "https://www.community.example/api/v1/recents"
        const val urlContrasenaOlvidada = "https://www.community.example/remember/password"
        const val urlAttachImageIssue = "https://www.community.example/api/v1/issues/image/add"
        const val urlIssueAddComment = "https://www.community.example/api/v1/issues/comment/add"
        const val urlEditIssue = "https://www.community.example/api/v1/issues/edit"
        const val urlNewIssue = "https://www.community.example/api/v1/issues/new"
        const val urlAvatarAsset = "https://www.community.example/api/v1/asset/avatar"
        /**
         * The urlView addresses end in a slash, so any text added after them forms a new path
         * segment.
         */
        const val urlViewIssue = "https://www.community.example/app/issues/view/"
        const val urlViewDocument = "https://www.community.example/app/file/"
        const val urlViewMessage = "https://www.community.example/app/messages/view/"
        const val urlViewMinute = "https://www.community.example/app/virtualmeeting/view/"
        const val urlViewPoll = "https://www.community.example/app/virtualvoting/view/"
        const val urlViewFormality = "https://www.community.example/app/formalities/view/"
        const val urlCategorias = "https://www.community.example/api/v1/issues/categories"
        const val urlCountIssues = "https://www.community.example/api/v1/issues/count"
        const val urlCountFormalities = "https://www.community.example/api/v1/formality/count"
        const val urlCountMessages = "https://www.community.example/api/v1/message/count"
        const val urlFirebaseToken = "https://www.community.example/api/v1/firebasetoken"

        //Obtenemos el url para loguearnos; tokenRequest sends its query as the POST body, not in the address
        fun getLoginUrl(user: String, pass: String): String {
            var newUrl = Constants.urlLogin
            newUrl=appendParam(newUrl, "client_id", Constants.clientid)
            newUrl=appendParam(newUrl, "client_secret", Constants.clientsecret)
            newUrl=appendParam(newUrl, "grant_type", "password")
            newUrl=appendParam(newUrl, "username", user)
            newUrl=appendParam(newUrl, "password", pass)
            return newUrl

        }


        /**
         * This has the same shape as the login query, but grant_type is refresh_token and the pair
         * carries the refresh token instead of a username and password.
         */
        fun getRefreshTokenUrl(rt:String):String{
            var newUrl=Constants.urlLogin
            newUrl=appendParam(newUrl, "client_id",Constants.clientid)
            newUrl=appendParam(newUrl, "client_secret", Constants.clientsecret)
            newUrl=appendParam(newUrl, "grant_type", "refresh_token")
            newUrl=appendParam(newUrl, "refresh_token", rt)
            return newUrl
        }

        // The token endpoint's request: the query of a getLoginUrl or getRefreshTokenUrl url goes in a
        // form POST body, so that no password, secret or refresh token stands in an address.
        fun tokenRequest(url: String, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener): JsonObjectRequest =
            object : JsonObjectRequest(Request.Method.POST, urlLogin, null, listener, errorListener) {
                // The body is key=value pairs joined by '&', which is the form encoding this
                // content type declares.
                override fun getBodyContentType() = "application/x-www-form-urlencoded; charset=UTF-8"
                // Only the query of url is used; the request always goes to urlLogin, whatever
                // host or path url has. encodedQuery keeps appendParam's percent-escapes, so the
                // body needs no further encoding. A url with no query yields a null body.
                override fun getBody(): ByteArray? = Uri.parse(url).encodedQuery?.toByteArray(Charsets.UTF_8)
            }

        /**
         * Plain concatenation: neither value is encoded. For at "T" and userId "7", this gives
         * urlProfileImageAsset + "T&residentAddressUserId=7".
         */
        fun getProfileAvatarUrl(at:String, userId:String):String{
            return urlProfileImageAsset+at+"&residentAddressUserId="+userId
        }


        fun appendParam(url: String, param: String, value: String): String {
            val mUri = Uri.parse(url)
            val builder = mUri.buildUpon()
            builder.appendQueryParameter(param, value)
            return builder.toString()
        }

        fun getNewIssueUrl(at: String): String {
            var newUrl = Constants.urlNewIssue
            newUrl= appendParam(newUrl, "access_token", at)
            return newUrl
        }

        fun getUrlIssueCategories(at: String): String {
            var newUrl = Constants.urlCategorias
            newUrl= appendParam(newUrl, "access_token", at)
            return newUrl
        }

        /**
         * filterId and page are added only when not blank (empty or all whitespace), with id
         * before page. For example, page "2" with no filter gives
         * ?access_token=…&residentAssociationId=…&page=2.
         */
        fun getIssuesUrl(at: String, ra: String, page:String, filterId:String=""):String{
            var newUrl=urlIssues
            newUrl= appendParam(newUrl, "access_token", at)
            newUrl= appendParam(newUrl, "residentAssociationId", ra)
            if(!filterId.isBlank()){
                newUrl= appendParam(newUrl, "id", filterId)
            }
            if(!page.isBlank()){
                newUrl= appendParam(newUrl, "page", page)
            }

            return newUrl
        }

        fun getUrlUser(at: String): String {
            var newUrl = Constants.urlUser
            newUrl = appendParam(newUrl, "access_token", at)
            return newUrl
        }

        /**
         * With the default empty date, only the token is sent.
         */
        fun getRecentsUrl(at: String, date:String=""): String {
            var newUrl = Constants.urlRecents
            newUrl = appendParam(newUrl, "access_token", at)
            if(!date.isBlank()) {
                newUrl = appendParam(newUrl, "date", date)
            }
            return newUrl
        }

        fun getAttachImageToIssueUrl(at: String): String {
            var newUrl = Constants.urlAttachImageIssue
            newUrl = appendParam(newUrl, "access_token", at)
            return newUrl
        }

        fun getUrlComunidades(at: String): String {
            var newUrl = Constants.urlComunidades
            newUrl = appendParam(newUrl, "access_token", at)
            return newUrl
        }

        // The activities read the policy as a property: a new one each time, as a policy counts its retries.
        val volleyPolicy: DefaultRetryPolicy @JvmName("volleyPolicy") get() = getVolleyPolicy()

        /**
         * This is a 10000 ms timeout with one retry and a backoff multiplier of 1.0. Volley grows
         * the timeout by timeout × multiplier on a retry, so the second attempt waits 20000 ms.
         */
        fun getVolleyPolicy(): DefaultRetryPolicy {
            return DefaultRetryPolicy(10000, 1,
                    1.0f)
        }

        /**
         * The default thumbnail=true adds no pair; only false adds thumbnail=false.
         */
        fun getUrlImageAsset(at: String, imageId:String, thumbnail:Boolean=true): String {
            var newUrl = Constants.urlImageAsset
            newUrl = appendParam(newUrl, "access_token", at)
            newUrl = appendParam(newUrl, "imageId", imageId)
            if(!thumbnail){
                newUrl = appendParam(newUrl, "thumbnail", "false")
            }
            return newUrl
        }


        /**
         * The second argument is sent as residentAddressUserId.
         */
        fun getUrlAvatarAsset(at: String, ra: String): String {
            var newUrl = Constants.urlAvatarAsset
            newUrl = appendParam(newUrl, "access_token", at)
            newUrl = appendParam(newUrl, "residentAddressUserId", ra)
            return newUrl
        }

        fun getUrlIssueComment(at: String): String {
            var newUrl = Constants.urlIssueAddComment
            newUrl = appendParam(newUrl, "access_token", at)
            return newUrl
        }

        /**
         * This builds the same url as getUrlIssueEdit: urlEditIssue with only the access_token
         * pair.
         */
        fun getUrlEditIssue(at: String, issue_id:String): String {
            var newUrl = Constants.urlEditIssue
            newUrl = appendParam(newUrl, "access_token", at)
            return newUrl
        }

        fun getUrlIssueStatuses(at: String): String {
            var newUrl = Constants.urlIssueStatuses
            newUrl = appendParam(newUrl, "access_token", at)
            return newUrl
        }

        fun getUrlIssueEdit(at: String): String {
            var newUrl = Constants.urlEditIssue
            newUrl = appendParam(newUrl, "access_token", at)
            return newUrl
        }

        /**
         * The three count builders share one shape: urlCount… plus access_token and
         * residentAssociationId, in that order.
         */
        fun getUrlCountIssues(at: String, ra: String): String {
            var newUrl = Constants.urlCountIssues
            newUrl = appendParam(newUrl, "access_token", at)
            newUrl = appendParam(newUrl, "residentAssociationId", ra)
            return newUrl
        }

        fun getUrlCountFormalities(at: String, ra: String): String {
            var newUrl = Constants.urlCountFormalities
            newUrl = appendParam(newUrl, "access_token", at)
            newUrl = appendParam(newUrl, "residentAssociationId", ra)
            return newUrl
        }

        fun getUrlCountMessages(at: String, ra: String): String {
            var newUrl = Constants.urlCountMessages
            newUrl = appendParam(newUrl, "access_token", at)
            newUrl = appendParam(newUrl, "residentAssociationId", ra)
            return newUrl
        }

        /**
         * Both values are encoded by appendParam, the access_token before the token.
         */
        fun getUrlFirebaseToken(at: String, token:String): String {
            var newUrl = Constants.urlFirebaseToken
            newUrl = appendParam(newUrl, "access_token", at)
            newUrl = appendParam(newUrl, "token", token)
            return newUrl
        }
    }
}
