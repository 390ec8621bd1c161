/*
 * Lets a signed-in user compose and post a new issue with a title, a description, a category and
 * an optional camera photo, sent as a multipart request. Categories are fetched when the view is
 * created. Once that request answers, whether with success or error, a watcher starts greying out
 * the save button while the title is short. The photo flow goes from the attach button or the
 * image view, through a storage-permission check, to the camera intent, which writes into a file
 * whose path is kept in currentPhotoPath. That path is the shared state: onActivityResult previews
 * from it, removePhoto clears it, and postNewIssue decides from it whether to compress and send an
 * image part.
 */
package elrevo.ar.com.plusvecinosapp2.fragments

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import elrevo.ar.com.plusvecinosapp2.Constants
import elrevo.ar.com.plusvecinosapp2.Network.VolleyMultipartRequest
import elrevo.ar.com.plusvecinosapp2.Objects.IssueCateogry
import elrevo.ar.com.plusvecinosapp2.R
import elrevo.ar.com.plusvecinosapp2.Utils
import elrevo.ar.com.plusvecinosapp2.databinding.ActivityNewIssueBinding

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONObject

/**
 * The lateinit fields are set in onViewCreated, so the click handlers, request callbacks and
 * onActivityResult that read them rely on that having run first.
 */
class NewIssueFragment : Fragment() {
    lateinit var toolbar: ActionBar
    /**
     * Read from shared preferences, falling back to an empty string when missing; it is passed
     * into both request URLs.
     */
    lateinit var access_token: String
    lateinit var sharedPreference: SharedPreferences
    lateinit var cameraButton: Button
    lateinit var cameraIV: ImageView
    private lateinit var binding: ActivityNewIssueBinding

    /**
     * An empty value means no photo is attached. It is set by createImageFile before the camera
     * starts, not when the capture succeeds.
     */
    var currentPhotoPath = ""

    /**
     * The timestamp only has second resolution, but createTempFile adds its own unique part, so
     * two calls in the same second still give distinct files. An IOException from an unwritable
     * directory propagates to takePhoto, which catches it.
     */
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir: File? = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            // Remember where the photo is saved
            currentPhotoPath = absolutePath
        }
    }

    /**
     * Request code matched in onActivityResult to recognise the camera's answer.
     */
    val REQUEST_TAKE_PHOTO = 1

    private fun takePhoto() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        //creates the url where the image is going to be saved
        intent.resolveActivity(requireContext().packageManager)?.also {
            val photoFile: File? = try {
                createImageFile()
            } catch (ex: IOException) {
                Toast.makeText(requireContext(),"Error al acceder a la camara", Toast.LENGTH_LONG).show()
                null
            }

            photoFile?.also {
                // The content URI lets the camera app write into this file. The authority must
                // match the FileProvider authority declared in the manifest, or getUriForFile
                // throws.
                val photoURI: Uri = FileProvider.getUriForFile(
                    requireContext(),
                    "elrevo.ar.com.plusvecinosapp2.fileprovider",
                    it
                )

                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(intent,REQUEST_TAKE_PHOTO)
            }
        }
    }

    val REQUEST_PERMISSION = 2

    /**
     * When the permission is missing, takePhoto is deferred until onRequestPermissionsResult
     * receives a grant for REQUEST_PERMISSION. Otherwise it runs at once.
     */
    private fun dispatchTakePictureIntent() {
        val permission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)

        if (permission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                REQUEST_PERMISSION)
        } else {
            takePhoto()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            REQUEST_PERMISSION->{
                // An empty grantResults, as when the request is interrupted, counts as a denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) takePhoto()
                else Toast.makeText(requireContext(), "Permiso denegado", Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK)
        {
            // If the camera app returns a Bitmap in the "data" extra, it is shown directly.
            // Otherwise the preview is built from the file at currentPhotoPath.
            if (data != null && data.extras?.get("data") is Bitmap){
                val imageBitmap = data.extras?.get("data") as Bitmap
                binding.drawerLayout.findViewById<AppCompatButton>(R.id.button_attach_newissue).visibility = View.GONE
                cameraIV.visibility = View.VISIBLE
                cameraIV.setImageBitmap(imageBitmap)
            } else if (currentPhotoPath.isNotBlank()) {
                    binding.drawerLayout.findViewById<AppCompatButton>(R.id.button_attach_newissue).visibility = View.GONE
                    cameraIV.visibility = View.VISIBLE
                    // extractThumbnail scales and centre-crops the image, so a 4000x3000 photo
                    // becomes a 200x200 square taken from its middle.
                    val imageBitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(currentPhotoPath), 200, 200)
                    cameraIV.setImageBitmap(imageBitmap)
            }
        } else if (requestCode == REQUEST_TAKE_PHOTO) {
            // A cancelled capture leaves only an empty file: no photo is attached.
            removePhoto()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container. binding is lateinit, so any access before
        // this point throws.
        binding = ActivityNewIssueBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The same preferences file supplies the "comunidad" JSON read in postNewIssue.
        sharedPreference = requireContext().getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE)
        access_token = sharedPreference.getString("access_token", "") ?: ""

        cameraButton = view.findViewById(R.id.button_attach_newissue)

        cameraButton.setOnClickListener { dispatchTakePictureIntent() }

        cameraIV = view.findViewById(R.id.cameraIV)

        cameraIV.setOnClickListener {
            dispatchTakePictureIntent()
        }

        // Both fields are checked separately, so both errors can appear at once. For example, a
        // title of "ab" gets an error and nothing is posted, and postNewIssue runs only when both
        // fields have at least 3 characters.
        binding.drawerLayout.findViewById<AppCompatButton>(R.id.guardarBT).setOnClickListener {
            val title = binding.drawerLayout.findViewById<EditText>(R.id.newIssueEditTitle)
            val desc = binding.drawerLayout.findViewById<EditText>(R.id.newIssueEditDesc)
            if(title.text.length < 3) title.setError("El título debe tener al menos 3 caracteres")
            if(desc.text.length < 3) desc.setError("La descripción debe tener al menos 3 caracteres")
            if(title.text.length >= 3 && desc.text.length >= 3) postNewIssue()
        }

        // Clears the text fields and the photo; the spinner selection is left as it was.
        binding.drawerLayout.findViewById<AppCompatButton>(R.id.descartarBT).setOnClickListener {
            binding.drawerLayout.findViewById<EditText>(R.id.newIssueEditTitle).text.clear()
            binding.drawerLayout.findViewById<EditText>(R.id.newIssueEditDesc).text.clear()
            removePhoto()
        }

        populateCategories()
    }

    // With the path cleared, the next save sends no image part and skips the loading state; the
    // attach button is back for another photo.
    private fun removePhoto() {
        currentPhotoPath = ""
        cameraIV.visibility = View.GONE
        cameraButton.visibility = View.VISIBLE
    }

    /**
     * Watches only the title; the description length is checked only on save. It is called from
     * both populateCategories callbacks, so the watcher is attached once the category request
     * finishes.
     */
    private fun activateWatchers(){
        binding.drawerLayout.findViewById<EditText>(R.id.newIssueEditTitle).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            // The button follows each edit: a title of "ab" turns it dim and unclickable, and
            // "abc" restores it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { if (s != null) { if(s.length < 3) btnEnableToggle(binding.drawerLayout.findViewById<AppCompatButton>(R.id.guardarBT),false) else btnEnableToggle(binding.drawerLayout.findViewById<AppCompatButton>(R.id.guardarBT),true)} }

            override fun afterTextChanged(s: Editable?) { }
        })
    }

    /**
     * Each key of the response object becomes a category's cat_value, and its string value becomes
     * cat_label. The spinner order follows the JSONObject key iteration. If the request fails, the
     * spinner gets no adapter.
     */
    private fun populateCategories() {
        // A new request queue is created on every call.
        val queue = Volley.newRequestQueue(requireContext())
        val jsonObjectRequest = JsonObjectRequest(
            Request.Method.GET,
            Constants.getUrlIssueCategories(access_token),
            null,
            { response ->
                val categories = ArrayList<IssueCateogry>()
                val keys = response.keys()
                while (keys.hasNext()){
                    val value = keys.next()
                    val category = IssueCateogry()
                    category.cat_value=value
                    category.cat_label = response.getString(value)
                    categories.add(category)
                }
                val adapter: ArrayAdapter<IssueCateogry> =
                    ArrayAdapter<IssueCateogry>(binding.root.context, android.R.layout.simple_spinner_item, categories)
                binding.drawerLayout.findViewById<Spinner>(R.id.newIssueCatSpinner).adapter = adapter
                activateWatchers()
            },{error ->
                Log.d("Error", "response: ${error.message}")
                activateWatchers()
            })
        queue.add(jsonObjectRequest)
    }

    /**
     * Disabling uses isClickable plus 0.4 alpha rather than isEnabled, so the button only looks
     * and acts inactive.
     */
    private fun btnEnableToggle(btn : Button, onOrOff: Boolean){
        when(onOrOff){
            false-> {
                btn.isClickable = false
                btn.alpha = 0.4f
            }
            true->{
                btn.alpha = 1f
                btn.isClickable = true

            }
        }
    }

    /**
     * Passing true hides the save button's clickability and shows the progress bar; passing false
     * reverses both, re-enabling save regardless of the title length, which the save handler
     * checks again.
     */
    private fun isLoading(loading: Boolean){
        when(loading){
            true->{
                val btn = binding.drawerLayout.findViewById<AppCompatButton>(R.id.guardarBT)
                btnEnableToggle(btn,false)
                binding.drawerLayout.findViewById<ProgressBar>(R.id.newIssueGuardarPB).visibility = View.VISIBLE
            }
            false->{
                binding.drawerLayout.findViewById<ProgressBar>(R.id.newIssueGuardarPB).visibility = View.GONE
                val btn = binding.drawerLayout.findViewById<AppCompatButton>(R.id.guardarBT)
                btnEnableToggle(btn,true)
            }
        }
    }
    private fun postNewIssue(){
        // Holds the JPEG bytes. It stays empty without a photo, and getByteData reads it later
        // when Volley builds the request body.
        val bao = ByteArrayOutputStream()
        //bitmap image

        if (currentPhotoPath.isNotBlank()) {
            // The loading state is set only when there is a photo. Both listeners call
            // isLoading(false).
            isLoading(true)
            // The longer side is scaled to 1024 and the ratio kept, so a 4000x3000 photo becomes
            // 1024x768. Width is then above height, and the next test picks the 90-degree
            // rotation.
            val bitmap = Utils.scaleLongerSide(BitmapFactory.decodeFile(currentPhotoPath), 1024)
            val matrix = Matrix()
            if (bitmap.width >= bitmap.height) {
                matrix.setRotate(90f)
            } else matrix.setRotate(0f)
            val rotatedBitmap =  Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            // The image is compressed at JPEG quality 70, and the bitmap is recycled once its
            // bytes are in bao.
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, bao)
            rotatedBitmap.recycle()
        }

        // Requires a stored "comunidad" object containing addresses.users. With the "{}" default,
        // getJSONObject("addresses") throws a JSONException before any request is made.
        val userJson = JSONObject(sharedPreference.getString("comunidad", "{}")).getJSONObject("addresses").getJSONObject("users")
        val url = Constants.getNewIssueUrl(access_token)
        val queue = Volley.newRequestQueue(requireContext())
        val volleyRequest = object : VolleyMultipartRequest(
            Request.Method.POST,
            url,
            {
                // The fields and photo are kept after success; only the loading state is reset.
                Toast.makeText(binding.root.context, "Incidencia publicada", Toast.LENGTH_LONG).show()
                isLoading(false)
            },
            { error ->
                val err = error.networkResponse?.data?.let { String(it) }
                println(err)
                Toast.makeText(requireContext(), "Error en el servidor", Toast.LENGTH_LONG).show()
                isLoading(false)
            }
        ) {
            // currentPhotoPath is read when Volley builds the body, so the image part is added
            // only if a photo path is still set at that moment.
            override fun getByteData(): Map<String, DataPart> {
                val params : MutableMap<String, DataPart> = HashMap()
                if (currentPhotoPath.isNotBlank()) {

                    params["image"] = DataPart("captura.jpg", bao.toByteArray(), "image/jpeg")
                }
                return params
            }

            // The view values are read when the body is built, not when save was pressed. The
            // category sends cat_value, the response key, not its label.
            override fun getParams(): Map<String, String> {
                val catSpinnerValue = binding.drawerLayout.findViewById<Spinner>(R.id.newIssueCatSpinner).selectedItem as IssueCateogry
                val params = mapOf(
                    "residentAddressUserId" to userJson.getString("id"),
                    "title" to  binding.drawerLayout.findViewById<EditText>(R.id.newIssueEditTitle).text.toString(),
                    "category" to catSpinnerValue.cat_value,
                    "content" to  binding.drawerLayout.findViewById<EditText>(R.id.newIssueEditDesc).text.toString(),
                    "image" to "captura.jpg"
                )
                return params
            }
        }
        // This sets a 15000 ms first timeout and one retry. With a backoff multiplier of 1, Volley
        // adds 15000 * 1 to the timeout, so the retry waits 30000 ms.
        volleyRequest.retryPolicy = DefaultRetryPolicy(15000, 1, 1F)
        queue.add(volleyRequest)
    }
}
