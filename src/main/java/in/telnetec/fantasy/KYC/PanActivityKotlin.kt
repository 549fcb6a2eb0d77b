/*
 * Runs a PAN-card form: the user types PAN number, name, date of birth, two address lines, pin
 * code, state and a code, and attaches a card image through a gallery or camera flow. Each edit,
 * picker result and dialog choice goes through refreshFormState, which recomputes whether the
 * submit view (activityPanCityHeader) is enabled and how the image row reads. onCreate wires the
 * listeners and locks the inputs when the isKycVerified extra is "1". It also sends a GET whose
 * answer PanResponseHandler uses to fill the form, and registers mStartForResult, which both image
 * paths launch through. A six-character pin code triggers a lookup handled by PanResponseHandler,
 * and isPanVerified is cleared by each pin-code edit and set by changes to
 * activityPanChangeImageButton once isInitialLoad is false.
 */
package `in`.telnetec.fantasy.KYC

import android.Manifest
import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import fantasy.databinding.AbstractPanVerificationBinding
import fantasy.databinding.PhotoPickerSheetBinding
import `in`.telnetec.fantasy.MyApplication
import `in`.telnetec.fantasy.Profile.ChangeProfilePicActivity
import `in`.telnetec.fantasy.R
import `in`.telnetec.fantasy.StaticHelper
import app.kyc.PanClickListener
import app.kyc.PanResponseHandler
import app.prefs.DeepLinkManager
import org.json.JSONException
import org.json.JSONObject
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.regex.Pattern

/**
 * Collects PAN number, name, date of birth, address, pincode, state, code and a PAN image. Done
 * sends them for verification and, once accepted, returns to the caller under result code 2.
 * When the "isKycVerified" extra is "1", the form is shown read-only.
 */
class PanActivityKotlin : AppCompatActivity() {
    @JvmField var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * The image chooser sheet; showImageChooser dismisses any showing instance and replaces it on
     * each call, and each visible sheet button dismisses it before acting.
     */
    var chooseImageDialog: BottomSheetDialog? = null
    /**
     * Binding of the newest chooser sheet; it is rebound on each showImageChooser call, so the
     * button listeners are attached only to the current sheet.
     */
    lateinit var chooseImageDialogBinding: PhotoPickerSheetBinding
    /**
     * Set back to false in every response and error callback of both the form-load request and the
     * pin-code lookup.
     */
    var isLoading = false
    /**
     * Must be true for the submit view to enable; each pin-code edit resets it to false, and a
     * change to activityPanChangeImageButton's text sets it true once isInitialLoad is false.
     */
    var isPanVerified = false
    /**
     * While true, the watcher on activityPanChangeImageButton ignores text changes and leaves
     * isPanVerified as it is.
     */
    var isInitialLoad = true
    /** Its field names run one view behind the layout ids (see PanVerificationBinding): each is used for the view it holds. */
    lateinit var binding: AbstractPanVerificationBinding
    /**
     * Cached application object, filled on first use by getApp.
     */
    @JvmField var app: MyApplication? = null
    /**
     * Compiled in onCreate; refreshFormState and the submit click dereference it with !!, so
     * neither may run before onCreate assigns it.
     */
    var panPattern: Pattern? = null
    /**
     * Shared by the gallery chooser and the camera screen; it is assigned in onCreate, and
     * launching before then throws UninitializedPropertyAccessException.
     */
    lateinit var mStartForResult: ActivityResultLauncher<Intent>

    /**
     * Loads native-lib when the class is first initialised, so the external functions below
     * resolve before any of them is called.
     */
    companion object {
        init {
            System.loadLibrary("native-lib")
        }

        external fun a(): String
        external fun b(): String
    }

    var pendingPincode: String = ""
    /**
     * Last state chosen in the state dialog; it is also written into activityPanPincodeHeader,
     * which is the value refreshFormState actually reads.
     */
    var selectedState: String = ""
    /**
     * Default for older releases; at the end of onCreate it becomes READ_MEDIA_IMAGES on API 33
     * (TIRAMISU) and later, where that runtime permission governs reading images.
     */
    var storagePermission = "android.permission.READ_EXTERNAL_STORAGE"
    var typedValue = TypedValue()

    /**
     * Choices for the state dialog, picked by the index the dialog passes back; for example which
     * = 6 selects "Delhi".
     */
    val stateNames = arrayOf(
        "Arunachal Pradesh", "Andaman & Nicobar", "Bihar", "Chandigarh", "Chattisgarh",
        "Dadra & Nagar Haveli and Daman & Diu", "Delhi", "Goa", "Gujarat", "Haryana", "Himachal Pradesh",
        "Jammu & Kashmir", "Jharkhand", "Karnataka", "Kerala", "Ladakh", "Lakshadweep", "Madhya Pradesh",
        "Maharashtra", "Manipur", "Meghalaya", "Mizoram", "Pondicherry", "Punjab", "Rajasthan", "Tamil Nadu",
        "Tripura", "Uttar Pradesh", "Uttarakhand", "West Bengal"
    )

    /**
     * Shared by both date pickers: it starts at the current date from onCreate, and each picker
     * then opens on the last date chosen.
     */
    lateinit var myCalendar: Calendar

    /**
     * Trims both address fields of every character up to and including space. An empty first field
     * gives "" whatever the second holds, so refreshFormState treats the address as missing. For
     * example "12" with "" gives "12", while "" with "Main Rd" gives "".
     */
    fun buildAddress(): String {
        val houseNo = binding.activityPanAddImageText.text.toString().trim { it <= ' ' }
        val address = binding.activityPanAddressLine1Header.text.toString().trim { it <= ' ' }
        if (houseNo.isEmpty()) return ""
        return if (address.isEmpty()) houseNo
        else houseNo + "\\n" + address
    }

    /**
     * Casts the Application once and caches it; the cast throws ClassCastException if the running
     * application object is not a MyApplication.
     */
    fun getApp(): MyApplication {
        if (app == null) app = application as MyApplication
        return app!!
    }

    /**
     * Reverses the first three dash-separated parts, e.g. "2000-01-31" becomes "31-01-2000". With
     * fewer than three parts the index throws, the exception is caught and the method returns "".
     */
    fun reformatDate(dateString: String): String {
        try {
            val parts = dateString.split("-")
            return parts[2] + "-" + parts[1] + "-" + parts[0]
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Builds a fresh chooser sheet on each call and wires its buttons. Gallery goes through
     * selectImage. Camera asks for CAMERA under request code 77, or, when the permission is
     * already granted, starts ChangeProfilePicActivity with the camera extras through
     * mStartForResult.
     */
    fun showImageChooser() {
        if (chooseImageDialog != null && chooseImageDialog!!.isShowing) chooseImageDialog!!.dismiss()
        chooseImageDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)

        // A dialog created on the line above is not yet showing, so this branch runs on every
        // call.
        if (!chooseImageDialog!!.isShowing) {
            @SuppressLint("InflateParams") val view: View = layoutInflater.inflate(
                R.layout.bottomsheet_choose_photo, null
            )
            val dialogBinding = PhotoPickerSheetBinding.inflate(
                LayoutInflater.from(this),
                null,
                false
            )
            chooseImageDialogBinding = dialogBinding
            dialogBinding.headingTxt.setText("Add Image")
            // Hidden here, so the delete listener below cannot be reached by tapping.
            chooseImageDialogBinding.deletePhotoBtn.visibility = View.GONE
            chooseImageDialog!!.setContentView(chooseImageDialogBinding.root)
            // Opens fully expanded rather than at the peek height.
            chooseImageDialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            chooseImageDialog!!.show()
        }

        chooseImageDialogBinding.choosePhotoFromGalleryBtn.setOnClickListener { view: View? ->
            if (chooseImageDialog != null && chooseImageDialog!!.isShowing) chooseImageDialog!!.dismiss()
            selectImage(view)
        }
        chooseImageDialogBinding.deletePhotoBtn.setOnClickListener {
            if (chooseImageDialog != null && chooseImageDialog!!.isShowing) chooseImageDialog!!.dismiss()
        }
        chooseImageDialogBinding.takePictureFromCameraBtn.setOnClickListener {
            if (chooseImageDialog != null && chooseImageDialog!!.isShowing) chooseImageDialog!!.dismiss()
            // Request code 77 is matched in onRequestPermissionsResult, which launches the same
            // camera intent once the permission is granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 77)
            } else {
                // The result comes back through the launcher registered in onCreate, the same one
                // the gallery path uses.
                mStartForResult.launch(
                    Intent(this, ChangeProfilePicActivity::class.java)
                        .putExtra("openCamera", true)
                        .putExtra("isFromPanActivity", true)
                )
            }
        }
    }

    /**
     * Card image; it stays null until a picker result supplies it, and refreshFormState keys the
     * add-image label, the Done button and the thumbnail on it.
     */
    var panImage: Bitmap? = null
    /**
     * True only when the isKycVerified extra is exactly "1"; it drives the read-only block in
     * onCreate and the image checks in refreshFormState.
     */
    var isKycVerified = false

    /**
     * Recomputes the form's appearance from the current field values. The submit view is enabled
     * only when all of these hold: PAN text, image, date, name, a six-character pin code, code,
     * address, state and isPanVerified. PAN format is not enforced here; the submit click checks
     * it.
     */
    fun refreshFormState() {
        val panFoundText = binding.activityPanNumberCheckText.text.toString()

        val panAvailable =
            panPattern!!.matcher(panFoundText).matches()
        val dob = binding.activityDobCheckText.text.toString()
        val name = binding.activityNameCheckText.text.toString()
        val strPin: String = binding.activityPanNumberEditText.text.toString().trim()
        val address = buildAddress()
        val code = binding.activityPanChangeImageButton.text.toString().trim()
        val state = binding.activityPanPincodeHeader.text.toString().trim()
        // Counts characters only, so any six-character value such as "560001" passes; the pin-code
        // lookup uses the same length test.
        val pincodeAvailable = strPin.length == 6

        // Each refresh hides the loading animation and activityDobEditText and resets the name and
        // PAN outlines, which undoes any state set on them elsewhere.
        binding.activityPanLoadingLottie.visibility = View.GONE
        binding.activityDobEditText.visibility = View.GONE
        binding.activityNameCheckText.background =
            resources.getDrawable(R.drawable.full_rounded_outline_ce_low_contrast_fg_50per_7sdp, theme)
        binding.activityPanNumberCheckText.background =
            resources.getDrawable(R.drawable.full_rounded_outline_ce_low_contrast_fg_50per_7sdp, theme)

        // Example: with the image attached and every text present but a five-digit pin code,
        // pincodeAvailable is false, so the else branch greys and disables the view.
        if (panFoundText.isNotEmpty() && panImage != null && dob.isNotEmpty() && name.isNotEmpty() && pincodeAvailable && code.isNotEmpty() &&
            address.isNotEmpty() && state.isNotEmpty() && isPanVerified
        ) {
            val value = TypedValue()
            theme.resolveAttribute(R.attr.ce_cta, value, true)
            binding.activityPanCityHeader.setBackgroundColor(value.data)
            theme.resolveAttribute(R.attr.ce_high_contrast_txt_color_primary, value, true)
            binding.activityPanCityHeader.setTextColor(value.data)
            binding.activityPanCityHeader.isEnabled = true
        } else {
            val value = TypedValue()
            theme.resolveAttribute(R.attr.ce_low_contrast_fg, value, true)
            binding.activityPanCityHeader.setBackgroundColor(value.data)
            theme.resolveAttribute(R.attr.ce_primary_txt, value, true)
            binding.activityPanCityHeader.setTextColor(value.data)
            binding.activityPanCityHeader.isEnabled = false
        }

        // Check the KYC verification status and panImage availability
        if (panImage == null && !isKycVerified && kycStatus != "3") {
            binding.activityPanDoneButton.visibility = View.GONE
            binding.activityPanAddImageLayout.setText("+ Add PAN Card Image")
            val value = TypedValue()
            theme.resolveAttribute(R.attr.text_cta_color, value, true)
            binding.activityPanAddImageLayout.setTextColor(value.data)
        } else {
            // Reached when an image exists, when isKycVerified is true, or when kycStatus is "3";
            // the label then reads as added even if panImage is null.
            binding.activityPanDoneButton.visibility = View.VISIBLE
            binding.activityPanAddImageLayout.setText("PAN Card Image Added")
            val value = TypedValue()
            theme.resolveAttribute(R.attr.ce_highlight_ac3, value, true)
            binding.activityPanAddImageLayout.setTextColor(value.data)
        }

        // Check for KYC status and panImage availability before setting the image button's visibility
        if (panImage != null && !isKycVerified) {
            // activityNameEditText is shown here, but this method never hides it again.
            binding.activityNameEditText.visibility = View.VISIBLE
            binding.activityPanImageAddedIcon.visibility = View.VISIBLE
            binding.activityPanImageAddedIcon.setImageBitmap(panImage)
        } else {
            // In read-only mode the thumbnail stays hidden even when an image exists.
            binding.activityPanImageAddedIcon.visibility = View.GONE
        }
    }

    val requestCodeKey = "REQUEST_CODE"
    /**
     * Raw isKycVerified extra, or "" when the extra is absent; refreshFormState compares it with
     * "3".
     */
    var kycStatus = ""

    /**
     * The binding and panPattern are set before any listener or refreshFormState can run.
     * refreshFormState first runs after the read-only block, and mStartForResult must be
     * registered here so that later launches from the chooser and the permission callback work.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        getApp().applyTheme(this, window)
        binding = AbstractPanVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Matches exactly ten characters: three letters, P, a letter, four digits and a letter,
        // e.g. "ABCPD1234E". The fourth character must be P, so any other letter there fails.
        panPattern = Pattern.compile("[A-Z]{3}[P]{1}[A-Z]{1}[0-9]{4}[A-Z]{1}")
        myCalendar = Calendar.getInstance()
        kycStatus = if (intent.hasExtra("isKycVerified")) {
            // The !! throws if the extra exists but getStringExtra returns null for it, for
            // example when it holds a non-String value.
            intent.getStringExtra("isKycVerified")!!
        } else {
            ""
        }

        // Set up input filters
        binding.activityPanNumberCheckText.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(10),
            InputFilter.AllCaps()
        )

        // Set up add image click listener
        binding.activityPanActualImageMainLayout.setOnClickListener {
            showImageChooser()
        }

        // Set up PAN number EditText listener
        binding.activityPanNumberCheckText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                refreshFormState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        // Set up Name EditText listener
        binding.activityNameCheckText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                refreshFormState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        // Set up Done button click listener
        binding.activityPanCityHeader.setOnClickListener {
            // Trimmed before matching so surrounding spaces do not fail an otherwise valid PAN.
            val panNoText: String = binding.activityPanNumberCheckText.text.toString().trim()

            if (!panPattern!!.matcher(panNoText).matches()) {
                binding.activityPanNumberCheckText.error = "Invalid PAN"
                Toast.makeText(this@PanActivityKotlin, "Invalid PAN", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            // The name, age and PAN checks and the upload (PanVerificationRequest); the answer
            // hands the result to the caller (PanResponseHandler).
            PanClickListener(this, 1).onClick(it)
        }

        // Set up back button click listener
        binding.activityPanAddressLine2Header.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // activityPanCity opens a picker with the same effect as tapping the date field below;
        // both write activityDobCheckText and share myCalendar.
        binding.activityPanCity.setOnClickListener {
            val date: DatePickerDialog.OnDateSetListener =
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    myCalendar[Calendar.YEAR] = year
                    myCalendar[Calendar.MONTH] = monthOfYear
                    myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                    // Zero-padded day/month/year, e.g. 5 March 2001 becomes "05/03/2001"; the
                    // picker's month is zero-based, like Calendar's.
                    val sdf = SimpleDateFormat("dd/MM/yyyy")
                    binding.activityDobCheckText.setText(sdf.format(myCalendar.time))
                    refreshFormState()
                }

            DatePickerDialog(
                this@PanActivityKotlin,
                date,
                myCalendar[Calendar.YEAR],
                myCalendar[Calendar.MONTH],
                myCalendar[Calendar.DAY_OF_MONTH]
            ).show()
        }

        // Date of birth picker
        var date: DatePickerDialog.OnDateSetListener =
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                myCalendar.set(Calendar.YEAR, year)
                myCalendar.set(Calendar.MONTH, monthOfYear)
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                val sdf = SimpleDateFormat("dd/MM/yyyy")
                binding.activityDobCheckText.setText(sdf.format(myCalendar.time))
                refreshFormState()
            }

        binding.activityDobCheckText.setOnClickListener {
            DatePickerDialog(
                this@PanActivityKotlin, date, myCalendar.get(Calendar.YEAR), myCalendar.get(
                    Calendar.MONTH
                ), myCalendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        // The nullable equals extension returns false for a missing extra, so the form stays
        // editable; only an exact "1" makes it read-only.
        isKycVerified = intent.getStringExtra("isKycVerified").equals("1", ignoreCase = false)

        // Disables and dims the inputs and hides the submit view and separator; the else branch
        // enables them and resets alpha to full.
        if (isKycVerified) {
            binding.activityPanNumberCheckText.isEnabled = false
            binding.activityPanActualImageMainLayout.isEnabled = false
            binding.activityPanNumberCheckText.setAlpha(0.5f)
            binding.activityPanActualImageMainLayout.setAlpha(0.5f)
            binding.activityPanCityHeader.visibility = View.GONE
            binding.activityDobCheckText.isEnabled = false
            binding.activityNameCheckText.isEnabled = false
            binding.activityNameCheckText.setAlpha(0.5f)
            binding.activityDobCheckText.isEnabled = false
            binding.activityDobCheckText.setAlpha(0.5f)
            binding.activityPanPincodeHeader.setEnabled(false)
            binding.activityPanPincodeHeader.setAlpha(0.5f)
            binding.activityPanSeperator.visibility = View.GONE
            binding.activityPanChangeImageButton.setEnabled(false)
            binding.activityPanChangeImageButton.setAlpha(0.5f)
            binding.activityPanAddImageText.setEnabled(false)
            binding.activityPanAddressLine1Header.setEnabled(false)
            binding.activityPanAddImageText.setAlpha(0.5f)
            binding.activityPanAddressLine1Header.setAlpha(0.5f)
            binding.activityPanNumberEditText.setEnabled(false)
            binding.activityPanNumberEditText.setAlpha(0.5f)
        } else {
            binding.activityPanNumberCheckText.setEnabled(true)
            binding.activityPanActualImageMainLayout.isEnabled = true
            binding.activityNameCheckText.isEnabled = true
            binding.activityNameCheckText.setAlpha(1f)
            binding.activityDobCheckText.setAlpha(1f)
            binding.activityPanNumberCheckText.setAlpha(1f)
            binding.activityPanActualImageMainLayout.setAlpha(1f)
            binding.activityPanCityHeader.visibility = View.VISIBLE
            binding.activityDobCheckText.isEnabled = true
            binding.activityPanSeperator.visibility = View.VISIBLE
            binding.activityPanChangeImageButton.setEnabled(true)
            binding.activityPanChangeImageButton.setAlpha(1f)
            binding.activityPanAddImageText.setEnabled(true)
            binding.activityPanAddressLine1Header.setEnabled(true)
            binding.activityPanAddImageText.setAlpha(1f)
            binding.activityPanAddressLine1Header.setAlpha(1f)
            binding.activityPanNumberEditText.setEnabled(true)
            binding.activityPanNumberEditText.setAlpha(1f)
        }

        // Runs before any data has loaded, so the submit view starts out disabled.
        refreshFormState()

        // The endpoint is supplied by the native library
        val url = String(StaticHelper.decode(b()), StandardCharsets.UTF_8).replace(Regex("\n"), "")

        // Method 0 is GET. The stored KYC fills the form (PanResponseHandler kind 1).
        val jsonObjectRequest = object : JsonObjectRequest(
            0, url, null,
            Response.Listener<JSONObject> {
                isLoading = false
                PanResponseHandler(this, 1).onResponse(it)
            },
            Response.ErrorListener {
                isLoading = false
                PanResponseHandler(this, 2).onErrorResponse(it)
            }) {
            /**
             * Passing some request headers
             */
            @Throws(AuthFailureError::class)
            override fun getHeaders(): MutableMap<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["Content-Type"] = "application/json"
                return headers
            }

            @Throws(AuthFailureError::class)
            public override fun getParams(): MutableMap<String, String> {
                return HashMap()
            }
        }
        // 30-second timeout per attempt, with Volley's default retry count and backoff multiplier.
        jsonObjectRequest.setRetryPolicy(
            DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        DeepLinkManager.getInstance(this).addToRequestQueue(jsonObjectRequest)

        // Registered during onCreate, which is required before the activity reaches STARTED. The
        // gallery chooser and the camera screen both report back through this launcher: a picked
        // image goes to ChangeProfilePicActivity for cropping, which hands back the saved card
        // (PanResponseHandler).
        mStartForResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), PanResponseHandler(this, 0)
        )

        // Shared by both address fields, so each keystroke in either field re-evaluates
        // buildAddress.
        val uiChangesListener: TextWatcher =
            object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    refreshFormState()
                }
            }
        binding.activityPanAddImageText.addTextChangedListener(uiChangesListener)
        binding.activityPanAddressLine1Header.addTextChangedListener(uiChangesListener)

        binding.activityPanChangeImageButton.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Once isInitialLoad is false, any change marks the PAN verified, even one that
                // empties the field; refreshFormState still requires the code text to be
                // non-empty.
                if (!isInitialLoad) {
                    isPanVerified = true
                    refreshFormState()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.activityPanNumberEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Any pin-code edit drops verification and clears and hides the state field until
                // a new lookup refills it.
                isPanVerified = false
                refreshFormState()

                val strPin = binding.activityPanNumberEditText.text.toString().trim { it <= ' ' }
                binding.activityPanState.visibility = View.GONE
                binding.activityPanState.setText("")

                val urlPin = binding.activityPanNumberEditText.text.toString().trim { it <= ' ' }

                // Only exactly six characters trigger a lookup. Typing "56000" then "1" sends one
                // request, at the sixth character, and each later edit that leaves six characters
                // sends another.
                if (urlPin.length == 6) {
                    val pincodeUrl = "https://pincode.example/api/pincode/" + strPin

                    val pincodeRequest = JsonObjectRequest(
                        0, pincodeUrl, null,
                        Response.Listener<JSONObject> { response ->
                            isLoading = false
                            // The district fills the city and an allowed state the state
                            // (which verifies the pin code); a barred state or an unknown pin
                            // code shows its message (PanResponseHandler's pin-code kind).
                            PanResponseHandler(this@PanActivityKotlin, 5).onResponse(response)
                        },
                        Response.ErrorListener {
                            isLoading = false
                            PanResponseHandler(this@PanActivityKotlin, 5).onErrorResponse(it)
                        })

                    DeepLinkManager.getInstance(this@PanActivityKotlin).addToRequestQueue(pincodeRequest)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Choosing a state writes it into activityPanPincodeHeader, the field refreshFormState
        // treats as the state.
        binding.activityPanPincodeHeader.setOnClickListener {
            AlertDialog.Builder(this@PanActivityKotlin)
                .setTitle("Select State")
                .setItems(stateNames) { _, which ->
                    selectedState = stateNames[which]
                    binding.activityPanPincodeHeader.setText(selectedState)
                    refreshFormState()
                }
                .show()
        }

        // Set at the end of onCreate; selectImage runs only after a user tap, so it always sees
        // this value.
        storagePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            "android.permission.READ_MEDIA_IMAGES"
        } else {
            "android.permission.READ_EXTERNAL_STORAGE"
        }
    }

    /**
     * Code 76 is the storage request from selectImage and 77 the camera request from the chooser.
     * On a grant each retries its action; on denial or an empty result nothing happens.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == 76) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectImage(null)
            }
        } else if (requestCode == 77) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mStartForResult.launch(
                    Intent(this, ChangeProfilePicActivity::class.java)
                        .putExtra("openCamera", true)
                        .putExtra("isFromPanActivity", true)
                )
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Requests storagePermission under code 76 only when both it and WRITE_EXTERNAL_STORAGE are
     * denied. Otherwise it opens a chooser over an image-pick intent through mStartForResult.
     */
    fun selectImage(view: View?) {
        if (ContextCompat.checkSelfPermission(
                this,
                storagePermission
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(storagePermission),
                76
            )
            return
        }

        val intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        intent.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            "image/*"
        )
        mStartForResult.launch(Intent.createChooser(intent, "Select an image"))
    }
}
