/*
 * Shows one issue as a scrolling timeline and lets the user comment on it or take a photo.
 * onCreate binds a TimelineAdapter to dataArray, and loadIssue fills that same list from one
 * Volley request: a header row for the issue, an action row for the signed-in user, then the notes
 * and image records sorted together. addComment opens the comment screen for a result, and its
 * return makes onActivityResult call loadIssue again. A photo goes from dispatchTakePictureIntent,
 * through a permission request when needed, to takePhoto. takePhoto stores the target file path in
 * currentPhotoPath, and onActivityResult later decodes the image from that path.
 */
package elrevo.ar.com.plusvecinosapp2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import elrevo.ar.com.plusvecinosapp2.Adapters.TimelineAdapter
import elrevo.ar.com.plusvecinosapp2.Objects.IssueStatus
import elrevo.ar.com.plusvecinosapp2.Objects.TimelineItem
import elrevo.ar.com.plusvecinosapp2.databinding.ActivityIssueDetailBinding

import com.android.volley.Request
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.Volley

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONArray
import org.json.JSONObject

class IssueDetailActivity : AppCompatActivity() {

    lateinit var sharedPreference: SharedPreferences
    /**
     * The value is 0 and can only be set inside this class. onActivityResult compares against it
     * to trigger a reload, and because it differs from REQUEST_TAKE_PHOTO (1), the two kinds of
     * result never match each other's branch.
     */
    var REQUEST_COMMENT : Int = 0
        private set

    lateinit var issue_id: String
    lateinit var access_token: String
    lateinit var user: JSONObject
    lateinit var address: JSONObject
    lateinit var comunidad: JSONObject
    lateinit var adapter: TimelineAdapter
    /**
     * This is the same list object the adapter receives in onCreate. It must be changed in place
     * with clear and add, followed by notifyDataSetChanged, because assigning a new list would
     * leave the adapter showing the old one.
     */
    var dataArray = ArrayList<TimelineItem>()
    private lateinit var binding: ActivityIssueDetailBinding
    lateinit var cameraIV: ImageView

    /**
     * createImageFile sets this and onActivityResult reads it. While it is blank, no photo file
     * has been created, so there is nothing to decode.
     */
    var currentPhotoPath: String = ""
    val REQUEST_TAKE_PHOTO = 1
    val REQUEST_PERMISSION = 2

    // Crear archivo
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // createTempFile inserts generated characters between the prefix and the ".jpg" suffix.
        // Two photos taken within the same second therefore still get different files.
        val storageDir: File? = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            // apply returns the File itself, so the path is recorded as a side effect just before
            // the caller receives the file.
            currentPhotoPath = absolutePath
        }
    }

    private fun takePhoto() {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            // Ensure that there's a camera activity to handle the intent
            takePictureIntent.resolveActivity(packageManager)?.also {
                // Create the File where the photo should go
                val photoFile: File? = try {
                    createImageFile()
                } catch (ex: IOException) {
                    // Error occurred while creating the File
                    Toast.makeText(this, "Error al acceder a la camara", Toast.LENGTH_LONG).show()
                    // This return leaves takePhoto itself, not just the lambda, because also is
                    // inline. No intent is started after the toast.
                    return
                }
                // Continue only if the File was successfully created
                photoFile?.also {
                    // getUriForFile throws IllegalArgumentException when no FileProvider with this
                    // authority covers the file's directory.
                    val photoURI: Uri = FileProvider.getUriForFile(
                        this, "elrevo.ar.com.plusvecinosapp2.fileprovider", it
                    )

                    // With EXTRA_OUTPUT set, the camera writes the full-size image into the file.
                    // The result Intent may then carry no extras, which is why onActivityResult
                    // falls back to currentPhotoPath.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO)
                }
            }
        }
    }

    private fun dispatchTakePictureIntent() {
        val writePermissionCheck: Boolean = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        // Without write permission, the method only asks for it. The photo flow resumes in
        // onRequestPermissionsResult under REQUEST_PERMISSION.
        if (!writePermissionCheck ) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                REQUEST_PERMISSION)
            return
        }

        takePhoto()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        if (requestCode == REQUEST_PERMISSION) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto()
            } else {
                Toast.makeText(this, "Permiso denegado", Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            // With no extras, the image is read from the file written through EXTRA_OUTPUT.
            // Otherwise, the small bitmap returned in the "data" extra is shown directly.
            if (data == null || data.extras == null) {
                if (currentPhotoPath.isNotBlank()) {
                    val takenImage = BitmapFactory.decodeFile(currentPhotoPath)
                    val scaledImage =
                        ThumbnailUtils.extractThumbnail(takenImage, 200, 200)
                    cameraIV.setImageBitmap(scaledImage)
                }
            }
            else {
                val imageBitmap = data.extras!!.get("data") as Bitmap
                cameraIV.setImageBitmap(imageBitmap)
            }
        }

        // The reload runs whatever the resultCode is, so cancelling the comment screen also
        // refetches the issue.
        if (requestCode == REQUEST_COMMENT) {
            loadIssue()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIssueDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The three layouts are passed along with dataArray; which layout each row uses is decided
        // inside TimelineAdapter.
        adapter = TimelineAdapter(
            this@IssueDetailActivity, R.layout.timeline_title_layout, R.layout.timeline_action,
            R.layout.timeline_item, dataArray
        )

        binding.timelineList.adapter = adapter

        sharedPreference = getSharedPreferences(
            "PREFERENCE_NAME",
            Context.MODE_PRIVATE
        )

        // This field is used by populateStatus. loadIssue reads the token again into its own local
        // variable instead.
        access_token = sharedPreference.getString("access_token", "") ?: ""

        loadIssue()
    }

    fun addComment(view: View) {
        // The issue id is forwarded unchanged from this activity's own launching intent. It may be
        // null if that intent has no extra.
        val issue_id_local = getIntent().getStringExtra("ISSUE_ID")
        val intent= Intent(applicationContext, IssueCommentActivity::class.java)
        intent.putExtra("ISSUE_ID", issue_id_local)
        startActivityForResult(intent, REQUEST_COMMENT)
    }

    fun loadIssue() {

        // Each call creates a new request queue rather than reusing one.
        val queue = Volley.newRequestQueue(this)
        val sharedPreference = getSharedPreferences(
            "PREFERENCE_NAME",
            Context.MODE_PRIVATE
        )

        val access_token = sharedPreference.getString("access_token", "")

        // When the key is missing, the default "{}" is passed on as the community id.
        val idComunidad = sharedPreference.getString("idComunidad", "{}") ?: ""
        val issueId = getIntent().getStringExtra("ISSUE_ID") ?: ""

        val ticketsRequest = JsonArrayRequest(Request.Method.GET, Constants.getIssuesUrl(
            access_token ?: "", idComunidad, "", issueId
        ), null, { response ->
            // The list is emptied when the answer arrives, because loadIssue runs again when the
            // comment screen returns; until then, and after a failed reload, the old rows stay.
            dataArray.clear()

            // Only the first element of the response array is read, and the header row is built
            // from it.
            val issueTitle = TimelineItem()
            issueTitle.type = "Incidencia"
            issueTitle.title = response.getJSONObject(0).getString("title")
            issueTitle.content = response.getJSONObject(0).getString("content")
            issueTitle.name = response.getJSONObject(0).getJSONObject("author").getString("name")
            issueTitle.surname = response.getJSONObject(0).getJSONObject("author").getString("surname")
            issueTitle.category = response.getJSONObject(0).getString("category")
            issueTitle.state = response.getJSONObject(0).getString("state")

            // Raw states are mapped to localized strings, so "in_progress" becomes
            // R.string.in_progress. Any unlisted state shows as an empty string.
            issueTitle.state = when {
                issueTitle.state.equals("open") -> applicationContext.getString(R.string.open)
                issueTitle.state.equals("closed") -> applicationContext.getString(R.string.closed)
                issueTitle.state.equals("pending") -> applicationContext.getString(R.string.pending)
                issueTitle.state.equals("in_progress") -> applicationContext.getString(R.string.in_progress)
                issueTitle.state.equals("solved") -> applicationContext.getString(R.string.solved)
                issueTitle.state.equals("in_board") -> applicationContext.getString(R.string.in_board)
                issueTitle.state.equals("after_sales") -> applicationContext.getString(R.string.after_sales)
                else -> ""
            }

            issueTitle.timestamp = response.getJSONObject(0).getJSONObject("created").getLong("timestamp")
            dataArray.add(issueTitle)

            val issueAction = TimelineItem()
            // The action row takes its name from the stored "userInfo" preference, not from the
            // response. "name" and "surname" must exist there, or getString throws.
            val user = JSONObject(sharedPreference.getString("userInfo", "{}"))
            issueAction.type = "action"
            issueAction.name = user.getString("name")
            issueAction.surname = user.getString("surname")
            dataArray.add(issueAction)

            // Notes and records are collected apart from the two fixed rows. This lets sorting
            // reorder only them, using TimelineItem's own natural order.
            var timelineEntries = ArrayList<TimelineItem>()

            val issueNotes = response.getJSONObject(0).getJSONArray("notes")
            for (i in 0 until issueNotes.length()) {
                val issueNote = TimelineItem()
                issueNote.type = "note"
                issueNote.name = issueNotes.getJSONObject(i).getJSONObject("author").getString("name")
                issueNote.surname = issueNotes.getJSONObject(i).getJSONObject("author").getString("surname")
                issueNote.content = issueNotes.getJSONObject(i).getString("content")
                issueNote.timestamp = issueNotes.getJSONObject(i).getJSONObject("created").getLong("timestamp")
                timelineEntries.add(issueNote)
            }

            val issueRecords = response.getJSONObject(0).getJSONArray("records")
            for (i in 0 until issueRecords.length()) {
                val issueRecord = TimelineItem()
                // A record's type is the first key of its "changes" object. Records whose first
                // key is not "image" are skipped entirely.
                issueRecord.type = issueRecords.getJSONObject(i).getJSONObject("changes").keys().next()
                if (issueRecord.type != "image") continue

                issueRecord.name = issueRecords.getJSONObject(i).getJSONObject("author").getString("name")
                issueRecord.surname = issueRecords.getJSONObject(i).getJSONObject("author").getString("surname")
                issueRecord.timestamp =
                    issueRecords.getJSONObject(i).getJSONObject("updated").getLong("timestamp")
                issueRecord.content =
                    issueRecords.getJSONObject(i).getJSONObject("changes").getString(issueRecord.type)

                // After the filter above, this condition always holds. The raw image value set
                // just before is replaced by the URL from Constants.getUrlImageAsset.
                if (issueRecord.type == "image")
                    issueRecord.content = Constants.getUrlImageAsset(
                        access_token ?: "",
                        issueRecords.getJSONObject(i).getJSONObject("changes").getString(issueRecord.type),
                        false
                    )
                timelineEntries.add(issueRecord)
            }

            timelineEntries.sort()
            dataArray.addAll(timelineEntries)
            adapter.notifyDataSetChanged()

        }, {
                error -> Log.d("Error", "response: ${error.message}")
                Toast.makeText( this , "Error recuperando la actividad reciente.",
                    Toast.LENGTH_SHORT
                ).show()
        })

        // The retry policy is set before the request is queued, so it applies to the first
        // attempt.
        ticketsRequest.retryPolicy = Constants.volleyPolicy
        queue.add(ticketsRequest)
    }

    private fun populateStatus() {

        val queue = Volley.newRequestQueue(this)

        // populateStatus relies on access_token, which onCreate sets.
        val ticketsRequest = JsonArrayRequest(Request.Method.GET, Constants.getUrlIssueStatuses(
            access_token
        ), null, { response ->
            var data = ArrayList<IssueStatus>()

            // A placeholder entry with an empty value and the label "-" always comes first in the
            // list.
            val statusItem = IssueStatus()
            statusItem.stat_value = ""
            statusItem.stat_label = "-"
            data.add(statusItem)

            for (i in 0 until response.length()) {
                val statusItem = IssueStatus()
                statusItem.stat_value = response.get(i) as String
                try {
                    // Each status value is looked up as a string resource by name. Any exception
                    // falls back to the raw value, so an unknown status such as "archived" is
                    // labelled "archived".
                    statusItem.stat_label = Utils.getStringResourceByName(this, statusItem.stat_value)
                }
                catch (e: Exception) {
                    statusItem.stat_label = statusItem.stat_value
                }
                data.add(statusItem)
            }

            val adapter = ArrayAdapter(this ,
                android.R.layout.simple_spinner_item, data)

        }, {
                error -> Log.d("Error", "response: ${error.message}")
        })

        queue.add(ticketsRequest)
    }
}
