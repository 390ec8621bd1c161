/*
 * Lets a resident attach a text comment, one camera photo, or both to an issue whose id comes from
 * the ISSUE_ID intent extra, and posts them with Volley. The attach menu item checks storage
 * permission, creates a picture file and opens the camera with a FileProvider URI to that file;
 * onActivityResult then shows a preview. currentPhotoPath is the shared state: an empty value
 * means no photo, and capture, cancel and delete all change it. On send, the comment is posted
 * first and its success listener chains the image upload; with no comment the image is sent alone,
 * and the activity finishes after the last successful request.
 */
package elrevo.ar.com.plusvecinosapp2

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import elrevo.ar.com.plusvecinosapp2.Network.VolleyMultipartRequest

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONObject

class IssueCommentActivity : AppCompatActivity() {

    /**
     * Absolute path of the capture target. It is set in createImageFile before the camera opens,
     * cleared by delete or by a non-OK capture result, and compared with "" when sending.
     */
    var currentPhotoPath: String = ""
    /**
     * Matched in onActivityResult to tell a camera result apart from other results.
     */
    val REQUEST_TAKE_PHOTO = 1
    val REQUEST_PERMISSION = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.setContentView(R.layout.issue_comment)
        val toolbar = findViewById<Toolbar>(R.id.issue_edit_toolbar)
        setSupportActionBar(toolbar)

        // No photo exists yet, so the preview and delete controls stay hidden until a capture
        // succeeds.
        findViewById<ImageView>(R.id.image_preview).visibility = View.GONE
        findViewById<TextView>(R.id.delete_image).visibility = View.GONE
        // Only the path is reset and the file stays on disk, but an empty path makes send skip
        // postImage.
        findViewById<TextView>(R.id.delete_image).setOnClickListener(View.OnClickListener {
            findViewById<ImageView>(R.id.image_preview).requestLayout()
            findViewById<ImageView>(R.id.image_preview).visibility = View.GONE
            findViewById<TextView>(R.id.delete_image).visibility = View.GONE
            currentPhotoPath = ""
        })

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.issue_edit, menu)
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            // Decodes the full-resolution file only for display; postImage decodes the same path
            // again for upload.
            val bitmap = BitmapFactory.decodeFile(currentPhotoPath)
            findViewById<ImageView>(R.id.image_preview).setImageBitmap(bitmap)
            findViewById<ImageView>(R.id.image_preview).visibility = View.VISIBLE
            findViewById<TextView>(R.id.delete_image).visibility = View.VISIBLE
            // The preview is always turned 90 degrees. The upload turns the image only when it is
            // landscape.
            findViewById<ImageView>(R.id.image_preview).rotation = 90f
        } else {
            // Any other request code also reaches this branch and clears an attached photo.
            findViewById<ImageView>(R.id.image_preview).visibility = View.GONE
            findViewById<TextView>(R.id.delete_image).visibility = View.GONE
            // A cancelled capture leaves only an empty file: no photo is attached.
            currentPhotoPath = ""
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        @SuppressLint("SimpleDateFormat")
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // createTempFile creates the empty file at once and adds random characters after the
        // prefix, so two captures in the same second still get distinct names.
        val storageDir: File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
                "JPEG_${timeStamp}_", /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
        ).apply {
            // Keep the path so the captured photo can be loaded later
            currentPhotoPath = absolutePath
        }
    }

    private fun takePhoto() {
        // When no app handles ACTION_IMAGE_CAPTURE, resolveActivity returns null and the tap does
        // nothing.
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            takePictureIntent.resolveActivity(packageManager)?.also {
                // Create the File where the photo should go
                val photoFile: File? = try {
                    createImageFile()
                } catch (ex: IOException) {
                    Toast.makeText(this, "Error al acceder a la camara", Toast.LENGTH_LONG).show()
                    null
                }
                // Continue only if the File was successfully created
                photoFile?.also {
                    // The authority must match a FileProvider declared in the manifest, or
                    // getUriForFile throws IllegalArgumentException. The camera writes straight
                    // through this URI, so onActivityResult reads the file instead of the returned
                    // Intent.
                    val photoURI: Uri = FileProvider.getUriForFile(
                            this,
                            "elrevo.ar.com.plusvecinosapp2.fileprovider",
                            it
                    )
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO)
                }
            }
        }
    }

    private fun dispatchTakePictureIntent() {
        // Request storage permission if not granted, otherwise take the photo
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // No photo is taken on this path, and the user has to tap attach again once access is
            // granted.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_PERMISSION)
        } else {
            takePhoto()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.action_send -> {
                // Only an exactly empty string counts as no comment, so whitespace alone is still
                // posted as a comment.
                if(findViewById<EditText>(R.id.commentText).text.toString() == "" && currentPhotoPath == "") {
                    Toast.makeText(this, "Añade una foto o un comentario", Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(this, "Publicando comentario...", Toast.LENGTH_LONG).show()
                }
                // The comment takes priority. If its request fails, postImage is never reached,
                // even when a photo is attached.
                if(findViewById<EditText>(R.id.commentText).text.toString() != "") {
                    postComment()
                } else if(currentPhotoPath != "") {
                    postImage()
                }
                true
            }
            R.id.action_attach -> {
                dispatchTakePictureIntent()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    private fun postComment() {

        val sharedPref = getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE)
        // getJSONObject throws JSONException when a key is absent, so a missing "comunidad" entry,
        // which falls back to "{}", fails here before any request is queued.
        val vecinoData = JSONObject(sharedPref.getString("comunidad", "{}"))
        val addressesObj = vecinoData.getJSONObject("addresses")
        val addressUser = addressesObj.getJSONObject("users")
        val accessToken = sharedPref.getString("access_token", "") ?: ""

        val requestQueue = Volley.newRequestQueue(this)
        val url = Constants.getUrlIssueComment(accessToken)

        // currentPhotoPath is checked when the response arrives, so a photo deleted while the
        // comment is in flight is not uploaded.
        val responseListener = Response.Listener<String> { res ->
            if(currentPhotoPath != "") {
                postImage()
            } else {
                finish()
            }
        }

        val errorListener = Response.ErrorListener { err ->
            try {
                // networkResponse is null when no response came back, for example on a timeout.
                // The resulting exception is swallowed so the toast still shows.
                println(err.networkResponse.data.toString(Charsets.UTF_8))
            } catch (e: Exception) {

            }
            Toast.makeText(this, "Error en el servidor", Toast.LENGTH_LONG).show()
        }

        val stringRequest: StringRequest = object: StringRequest(Method.POST, url, responseListener, errorListener) {
            // Volley calls this while building the form-encoded body, so the comment text and
            // ISSUE_ID are read at send time, not when the listener was set up.
            override fun getParams(): MutableMap<String, String> {
                val params = mutableMapOf<String, String>()
                params["residentAddressUserId"] = addressUser.getString("id")
                params["issueId"] = intent.getStringExtra("ISSUE_ID")
                params["comment"] = findViewById<EditText>(R.id.commentText).text.toString()
                return params
            }
        }

        stringRequest.setRetryPolicy(Constants.volleyPolicy)

        requestQueue.add(stringRequest)

    }

    private fun postImage() {

        val byteArrayOutputStream = ByteArrayOutputStream()

        // isNullOrBlank also skips a path made only of spaces. Otherwise no request is made and
        // the activity stays open.
        if(currentPhotoPath.isNullOrBlank() == false) {
            val matrix = Matrix()
            // The photo's longer side is scaled to 1024 and its aspect ratio kept, so a landscape
            // picture is then turned upright. Filtering is off for this step.
            val scaledBitmap = Utils.scaleLongerSide(BitmapFactory.decodeFile(currentPhotoPath), 1024)
            // Example: a 4000x3000 photo becomes 1024x768, and the 90-degree turn makes it
            // 768x1024. A 3000x4000 photo becomes 768x1024 and is left as is. A square photo is
            // also turned.
            if(scaledBitmap.width >= scaledBitmap.height) {
                matrix.setRotate(90f)
            } else {
                matrix.setRotate(0f)
            }
            val compressedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.width, scaledBitmap.height, matrix, true)
            // JPEG quality 70 fills the buffer that getByteData reads later. The buffer is
            // complete before the request is queued.
            compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream)
            compressedBitmap.recycle()

            val sharedPref = getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE)
            val vecinoData = JSONObject(sharedPref.getString("comunidad", "{}"))
            val addressesObj = vecinoData.getJSONObject("addresses")
            val addressUser = addressesObj.getJSONObject("users")
            val accessToken = sharedPref.getString("access_token", "") ?: ""

            val url = Constants.getAttachImageToIssueUrl(accessToken)

            val requestQueue = Volley.newRequestQueue(this)

            // The response body is ignored. Any success ends the activity.
            val responseListener = Response.Listener<NetworkResponse> { _ ->
                finish()
            }

            val errorListener = Response.ErrorListener { err ->
                try {
                    println(err.networkResponse.data.toString(Charsets.UTF_8))
                } catch (e: Exception) {

                }
                Toast.makeText(this, "Error en el servidor", Toast.LENGTH_LONG).show()
            }

            // Sends a multipart body with the JPEG bytes as a file part and the ids as text
            // fields.
            val multipartRequest: VolleyMultipartRequest = object: VolleyMultipartRequest(Request.Method.POST, url, responseListener, errorListener) {

                override fun getByteData(): MutableMap<String, DataPart> {
                    val params = mutableMapOf<String, DataPart>()
                    if(currentPhotoPath.isNullOrBlank() == false) {
                        // The file part is named "image" with filename captura.jpg. getParams also
                        // sends a text field named "image" with that same filename.
                        params["image"] = DataPart("captura.jpg", byteArrayOutputStream.toByteArray(), "image/jpeg")
                    }
                    return params
                }

                override fun getParams(): MutableMap<String, String> {
                    val params = mutableMapOf<String, String>()
                    params["issueId"] = intent.getStringExtra("ISSUE_ID")
                    params["residentAddressUserId"] = addressUser.getString("id")
                    params["image"] = "captura.jpg"
                    return params
                }

            }

            // 15000 ms timeout, one retry and a backoff multiplier of 1.0, so the retry also waits
            // 15 seconds, at most two attempts in total.
            multipartRequest.retryPolicy = DefaultRetryPolicy( 15000, 1, 1.0f)

            requestQueue.add(multipartRequest)
        }

    }

}
