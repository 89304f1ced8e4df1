/*
 * Drives a warehouse reading screen whose layout, permission check and transaction code depend on
 * the document type stored under "doc_type". Codes can be typed and submitted with Done or Enter,
 * or read with the ZXing camera scanner; all of them reach onScanResult, which uses the
 * "lector_opcion" preference to send them to a product lookup or a location check. Those Retrofit
 * callbacks write product, warehouse and location ids into shared preferences. insertarTransaccion
 * later reads those ids back to post the transaction, so the product and its locations must be
 * validated before Ingresar is confirmed. Stock queries, causal loading and document closing are
 * further asynchronous server calls on the same screen.
 */
package ec.com.logex.ums.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.InputType
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.zxing.integration.android.IntentIntegrator
import ec.com.logex.ums.R
import ec.com.logex.ums.io.ApiService
import ec.com.logex.ums.io.response.CausalesResponse
import ec.com.logex.ums.io.response.CerrarDocumentoResponse
import ec.com.logex.ums.io.response.ProductoResponse
import ec.com.logex.ums.io.response.SaldoResponse
import ec.com.logex.ums.io.response.TransaccionResponse
import ec.com.logex.ums.io.response.UbicacionResponse
import ec.com.logex.ums.model.Causal
import ec.com.logex.ums.model.Producto
import ec.com.logex.ums.model.Saldo
import ec.com.logex.ums.model.Ubicacion
import ec.com.logex.ums.util.PreferenceHelper
import ec.com.logex.ums.util.PreferenceHelper.get
import ec.com.logex.ums.util.PreferenceHelper.set
import ec.com.logex.ums.util.devLectura
import ec.com.logex.ums.util.toast
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The lateinit fields below throw UninitializedPropertyAccessException if read before they are
 * assigned, so they must be bound before any listener uses them.
 *
 * Reading screen for the document type stored under "doc_type". It wires on-screen and camera
 * scans of product, serial and locations, then handles entry confirmation, listing and closing of
 * the current document.
 *
 * Fragment that records a stock transaction from the scanner form fields.
 *
 * Screen that reads location codes, either typed or from ZXingScannerResultListener results, and
 * checks them against the server.
 *
 * Screen for recording one warehouse reading and closing the current document; both requests share
 * the progress indicator.
 */
@Suppress("DEPRECATION")
class LectorFragment : Fragment(), ZXingScannerResultListener {
    //Settings
    val REQUEST_CODE_BARCODE_SCANNER = 1
    var confirmaTransaccion = false

    //Toolbar
    lateinit var toolbar: Toolbar

    //Layouts
    lateinit var layout: RelativeLayout
    private lateinit var progressLayout: RelativeLayout

    //EditText
    lateinit var etUbicacionOrigen: EditText
    /**
     * Destination location code. For I, D and R documents it is the only location row shown, and
     * getUbicacion stores the single id it gets as warehouse, origin and destination at once.
     */
    lateinit var etUbicacionDestino: EditText
    /**
     * Date text filled from the third value devLectura returns; insertarTransaccion saves it as
     * tran_fecha and crearTransaccion sends it as the expiration argument.
     */
    lateinit var etFecha: EditText
    /**
     * Serial field, visible only when doc_lecturaserial is "1". Every branch of
     * insertarTransaccion sends its text as the serial, whether the row is visible or not.
     */
    lateinit var etSerial: EditText
    /**
     * Lot field, locked in onViewCreated (no input type, not focusable) and filled by devLectura
     * on product scans. It only becomes editable after an egress option is chosen by a user who
     * holds the matching lot-edit permission.
     */
    lateinit var etBatch: EditText
    /**
     * Quantity field. getProducto prefills it with the units of whichever barcode matched, and
     * pressing Done or Next on it triggers btnIngresar.
     */
    lateinit var etQty: EditText
    /**
     * Product code field. After a scan it holds devLectura's first value, which getProducto sends
     * to the server and then compares with the product's barcode fields to pick the units.
     */
    lateinit var etBarcode: EditText

    //Buttons
    lateinit var btnConsultarStock: Button
    /**
     * Camera-scan buttons for each location. Each writes its own lector_opcion value before the
     * scanner opens, because onScanResult reads only that preference to know which field the code
     * belongs to.
     */
    lateinit var btnLeerUbicacionOrigen: Button
    lateinit var btnLeerUbicacionDestino: Button
    /**
     * Camera scan for the product code. It is also the first button to carry the guiding
     * animation, and the animation returns to it after a successful transaction.
     */
    lateinit var btnLeer: Button
    lateinit var btnLimpiar: Button
    /**
     * Opens the confirmation dialog; the transaction itself is only posted from that dialog's
     * Confirmar button.
     */
    lateinit var btnIngresar: Button
    lateinit var btnListarLecturas: Button
    /**
     * Asks for confirmation and then calls cerrarDocumento for the doc_id stored in preferences.
     */
    lateinit var btnCerrarDocumento: Button

    //TextViews
    lateinit var tvDetalleDocumento: TextView
    lateinit var tvSubDetalleDocumento: TextView
    /**
     * Shows "name-description" of the matched product, or "Producto Inexistente". Its current text
     * is what the confirmation dialog lists as the product.
     */
    lateinit var tvDescripcionProducto: TextView
    /**
     * Status labels for the two locations, set by getUbicacion to "Ubicación OK" or "Ubicación
     * Inválida" and cleared after a successful transaction.
     */
    lateinit var tvUbicacionOrigen: TextView
    lateinit var tvUbicacionDestino: TextView
    lateinit var tvQty: TextView
    lateinit var tvSerial: TextView
    lateinit var tvFecha: TextView
    /**
     * Title and label views that the per-type branches in onViewCreated hide or slide with
     * translation animations.
     */
    lateinit var tvLoteTitulo: TextView
    lateinit var tvUbicacionOrigenTitulo: TextView
    lateinit var tvUbicacionDestinoTitulo: TextView

    //Barcode
    private lateinit var integrator: IntentIntegrator

    //TextToSpeech
    lateinit var textToSpeech: TextToSpeech
    /**
     * Set by the TextToSpeech init callback. Every speak call in this class checks it first, so
     * nothing is spoken before initialization finishes or after it fails.
     */
    var textToSpeechOk = false

    //DialogsManager
    private lateinit var progressBar: ProgressBar
    /**
     * Loaded once in onViewCreated and shown as the right-side compound drawable of a field after
     * a product or location check succeeds or fails.
     */
    private lateinit var okIcon: Drawable
    private lateinit var errorIcon: Drawable

    //Lista

    //BT
    lateinit var btSerial: Button
    /**
     * Inline progress indicator and its caption, toggled by showPbar and hidePbar. getProducto,
     * getUbicacion, crearTransaccion and cerrarDocumento show it before enqueueing and hide it
     * first thing in both onResponse and onFailure.
     */
    lateinit var pbar: ProgressBar
    lateinit var ptext: TextView
    /**
     * Animation from R.anim.button_animation placed on the button of the next expected step:
     * product, then location, then Ingresar. Each step clears it from the previous button before
     * starting it on the next one.
     */
    lateinit var anim: Animation

    //Spinner
    lateinit var spCausal: Spinner
    /**
     * Label for spCausal. configurarSpinner fills the spinner with "id-name" strings, and
     * insertarTransaccion reads the id back for D and R documents.
     */
    lateinit var tvCausal: TextView

    //Activity
    private lateinit var scanActivityResultLauncher: ActivityResultLauncher<Intent>

    //API
    private val apiService: ApiService by lazy { ApiService.create() }

    //RadioButon
    lateinit var rbCarga: RadioButton
    /**
     * Egress mode options, shown only when the user has the matching permission. Choosing one
     * stores tipo_egreso and the egress tran_tcode through onRadioButtonClicked.
     */
    lateinit var rbPreparacion: RadioButton
    lateinit var rgTipoDespacho: RadioGroup

    /**
     * Only delegates to the superclass; all view setup waits for onViewCreated, when the inflated
     * view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_lector, container, false)
        return view
    }

    /**
     * The lint suppression covers the touch listeners below, which consume events without calling
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)

        // Loaded before any field is bound, because the start of the flow plays it on btnLeer.
        anim = AnimationUtils.loadAnimation(requireContext(), R.anim.button_animation)

        // The !! makes a missing drawable fail here, when the screen opens, instead of later when
        // an icon is first shown.
        errorIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_clear_red)!!
        okIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_ok)!!
        // Keeps the soft keyboard closed when the screen opens; getUbicacion shows or hides it
        // explicitly at later steps.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        val preferences = PreferenceHelper.defaultPrefs(requireContext())
        // Read once for this view. The click and editor lambdas below capture this value, while
        // getProducto, getUbicacion and insertarTransaccion read doc_type from preferences again
        // each time they run.
        val tipo: String = preferences["doc_type", ""].toString()

        Log.w("tipo = ", tipo)
        // The views that the type branches hide, move and enable are bound here, before those
        // branches run.
        btnLeer = view.findViewById(R.id.btnLeer)
        tvUbicacionOrigen = view.findViewById(R.id.tvUbicacionOrigen)
        tvUbicacionOrigenTitulo = view.findViewById(R.id.tvUbicacionOrigenTitulo)
        btnLeerUbicacionOrigen = view.findViewById(R.id.btnLeerUbicacionOrigen)
        tvUbicacionDestino = view.findViewById(R.id.tvUbicacionDestino)
        tvUbicacionDestinoTitulo = view.findViewById(R.id.tvUbicacionDestinoTitulo)
        btnLeerUbicacionDestino = view.findViewById(R.id.btnLeerUbicacionDestino)
        btnListarLecturas = view.findViewById(R.id.btnListarLecturas)
        btnCerrarDocumento = view.findViewById(R.id.btnCerrarDocumento)
        btnIngresar = view.findViewById(R.id.btnIngresar)
        btnConsultarStock = view.findViewById(R.id.btnConsultarStock)
        tvDescripcionProducto = view.findViewById(R.id.tvDescripcionProducto)
        tvLoteTitulo = view.findViewById(R.id.tvLoteTitulo)
        etFecha = view.findViewById(R.id.etFecha)
        tvFecha = view.findViewById(R.id.tvFechaTitulo)
        spCausal = view.findViewById(R.id.spCausal)
        tvCausal = view.findViewById(R.id.tvCausal)
        btnLimpiar = view.findViewById(R.id.btnLimpiar)
        tvSerial = view.findViewById(R.id.tvSerial)
        etSerial = view.findViewById(R.id.etSerial)
        btSerial = view.findViewById(R.id.btnLeerSerial)

        // The serial row is shown only for the exact string "1". Any other value, including a
        // missing key read as "", hides it. INVISIBLE keeps its layout space, so the rows below do
        // not shift.
        Log.w("doc_lecturaserial=", preferences["doc_lecturaserial",""])
        val lecSerial = preferences["doc_lecturaserial",""]
        if(lecSerial=="1"){
            tvSerial.setVisibility(View.VISIBLE)
            etSerial.setVisibility(View.VISIBLE)
            btSerial.setVisibility(View.VISIBLE)
        }else{
            tvSerial.setVisibility(View.INVISIBLE)
            etSerial.setVisibility(View.INVISIBLE)
            btSerial.setVisibility(View.INVISIBLE)
        }

        pbar = view.findViewById(R.id.pbar)
        ptext = view.findViewById(R.id.ptext)
        progressBar = ProgressBar(requireContext())

        // etBarcode: Producto
        etBarcode = view.findViewById(R.id.etBarcode)
        etBarcode.setOnTouchListener(View.OnTouchListener { v, event ->
            etBarcode.requestFocus()
            //OnTouchListener returns boolean. Return true if you have consumed the event, and false if you haven't
            true
        });
        // An ACTION_UP at or to the right of the start of the right padding, where the clear
        // drawable sits, empties the field and consumes the event. Other touches return false, so
        // normal focus and cursor handling still run.
        etBarcode.setOnTouchListener(OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (event.rawX >= etBarcode.right - etBarcode.totalPaddingRight) {
                    etBarcode.text.clear()
                    return@OnTouchListener true
                }
            }
            false
        })

        // Resets the form through limpiarVistas.
        btnLimpiar.setOnClickListener{
            limpiarVistas()
        }

        tvUbicacionOrigen           = view.findViewById(R.id.tvUbicacionOrigen)
        tvUbicacionDestino          = view.findViewById(R.id.tvUbicacionDestino)

        // etUbicacionOrigen: Ubicación Origen
        etUbicacionOrigen = view.findViewById(R.id.etUbicacionOrigen)
        etUbicacionOrigen.setOnTouchListener(View.OnTouchListener { v, event ->
            etUbicacionOrigen.requestFocus()
            //OnTouchListener returns boolean. Return true if you have consumed the event, and false if you haven't
            true
        });
        // Same right-edge clear gesture as the product field, applied to the origin location.
        etUbicacionOrigen.setOnTouchListener(OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (event.rawX >= etUbicacionOrigen.right - etUbicacionOrigen.totalPaddingRight) {
                    etUbicacionOrigen.text.clear()
                    return@OnTouchListener true
                }
            }
            false
        })
        // etUbicacionDestino: Ubicación Destino
        etUbicacionDestino = view.findViewById(R.id.etUbicacionDestino)
        etUbicacionDestino.setOnTouchListener(View.OnTouchListener { v, event ->
            etUbicacionDestino.requestFocus()
            //OnTouchListener returns boolean. Return true if you have consumed the event, and false if you haven't
            true
        });
        // Same right-edge clear gesture, applied to the destination location.
        etUbicacionDestino.setOnTouchListener(OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (event.rawX >= etUbicacionDestino.right - etUbicacionDestino.totalPaddingRight) {
                    etUbicacionDestino.text.clear()
                    return@OnTouchListener true
                }
            }
            false
        })

        // Cantidad
        etQty = view.findViewById(R.id.etQty)
        // Same right-edge clear gesture on the quantity field. There is no earlier focus-only
        // listener here.
        etQty.setOnTouchListener(OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (event.rawX >= etQty.right - etQty.totalPaddingRight) {
                    etQty.text.clear()
                    return@OnTouchListener true
                }
            }
            false
        })
        // The lot field and the radio views are bound here, before the permission checks and type
        // branches below read them.
        etBatch = view.findViewById(R.id.etBatch)
        tvQty = view.findViewById(R.id.tvQty)
        rgTipoDespacho = view.findViewById(R.id.rgTipoDespacho)
        rbPreparacion = view.findViewById(R.id.radio_preparacion)
        rbCarga = view.findViewById(R.id.radio_carga)
        // Both options go through onRadioButtonClicked, which stores tipo_egreso and tran_tcode.
        // These click listeners run alongside the RadioGroup change listener further down.
        rbPreparacion.setOnClickListener(View.OnClickListener {
            onRadioButtonClicked(rbPreparacion)
        })
        rbCarga.setOnClickListener(View.OnClickListener {
            onRadioButtonClicked(rbCarga)
        })
        // Both options start hidden and appear only when the permission value is exactly "SI". A
        // missing key reads as "" and keeps the option hidden.
        rbPreparacion.setVisibility(View.INVISIBLE)
        rbCarga.setVisibility(View.INVISIBLE)

        if(preferences["permiso_preparacion",""] == "SI"){
            rbPreparacion.setVisibility(View.VISIBLE);
        }
        if(preferences["permiso_carga",""]=="SI"){
            rbCarga.setVisibility(View.VISIBLE);
        }

        // The lot field starts read-only; only the RadioGroup listener below unlocks it.
        etBatch.setInputType(InputType.TYPE_NULL)
        etBatch.setFocusable(false);
        etBatch.setFocusableInTouchMode(false);

        // Permisos gestión prep/carga
        val radioGroup = view.findViewById<RadioGroup>(R.id.rgTipoDespacho)
        // Unlocks the lot field when the checked option's permission is "SI". Carga checks
        // permiso_edit_veri_lote and Preparación checks permiso_edit_prep_lote.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId){
                R.id.radio_carga -> {
                    if(rbCarga.isChecked){
                        if(preferences["permiso_edit_veri_lote",""].toString() == "SI") {
                            etBatch.setInputType(InputType.TYPE_CLASS_TEXT)
                            etBatch.setFocusable(true);
                            etBatch.setFocusableInTouchMode(true);
                        }
                    }
                }
                R.id.radio_preparacion -> {
                    if(rbPreparacion.isChecked){
                        if(preferences["permiso_edit_prep_lote",""].toString() == "SI") {
                            etBatch.setInputType(InputType.TYPE_CLASS_TEXT)
                            etBatch.setFocusable(true);
                            etBatch.setFocusableInTouchMode(true);
                        }
                    }
                }
            }
        }



        // The product scan is the first step of every flow, so the guiding animation starts on
        // btnLeer.
        btnLeer.startAnimation(anim)
        // Entry-type documents (D, I, R). The permission dialog cannot be cancelled and its OK
        // finishes the host activity, but the layout below is still configured underneath the
        // dialog.
        if(tipo == "D" || tipo == "I" || tipo == "R"){
            // Only an explicit "NO" blocks the user; a missing permission key reads as "" and lets
            // the user through.
            if(preferences["permiso_ingresos",""]=="NO"){
                val alertDialogBuilder = AlertDialog.Builder(requireContext())
                alertDialogBuilder.setTitle("Autorización Denegada")
                alertDialogBuilder.setMessage("Su usuario WMS no tiene permitido gestionar documentos de ingreso.")
                alertDialogBuilder.setCancelable(false)
                alertDialogBuilder.setIcon(R.drawable.ic_dialog_warning_icon)
                alertDialogBuilder.setPositiveButton("OK") { dialog, which ->
                    requireActivity().finish()
                }
                val alertDialog: AlertDialog = alertDialogBuilder.create()
                alertDialog.show()
            }
            // Entries use only a destination location, so the origin row is hidden. getUbicacion
            // then stores the one id as both origin and destination.
            tvUbicacionOrigenTitulo.setVisibility(View.INVISIBLE)
            tvUbicacionOrigen.setVisibility(View.INVISIBLE)
            etUbicacionOrigen.setVisibility(View.INVISIBLE)
            btnLeerUbicacionOrigen.setVisibility(View.INVISIBLE)
            etUbicacionDestino.setEnabled(true)
            btnLeerUbicacionDestino.setEnabled(true)
            rgTipoDespacho.setVisibility(View.INVISIBLE)
            // Each row below the hidden origin row moves up 300 px over 500 ms, and btnIngresar
            // moves 290 px. translationYBy is relative, so these offsets apply once to each
            // created view.
            tvUbicacionDestinoTitulo.animate().translationYBy(-300F).setDuration(500).start()
            etUbicacionDestino.animate().translationYBy(-300F).setDuration(500).start()
            btnLeerUbicacionDestino.animate().translationYBy(-300F).setDuration(500).start()
            tvUbicacionDestino.animate().translationYBy(-300F).setDuration(500).start()
            tvLoteTitulo.animate().translationYBy(-300F).setDuration(500).start()
            etBatch.animate().translationYBy(-300F).setDuration(500).start()
            etFecha.animate().translationYBy(-300F).setDuration(500).start()
            tvFecha.animate().translationYBy(-300F).setDuration(500).start()
            tvQty.animate().translationYBy(-300F).setDuration(500).start()
            etQty.animate().translationYBy(-300F).setDuration(500).start()
            btnIngresar.animate().translationYBy(-290F).setDuration(500).start()
            btnCerrarDocumento.animate().translationYBy(-300F).setDuration(500).start()
            tvCausal.animate().translationYBy(-300F).setDuration(500).start()
            spCausal.animate().translationYBy(-300F).setDuration(500).start()
            etBarcode.requestFocus()
            when(tipo){
                "D" -> getCausales(tipo)
                "R" -> getCausales(tipo)
                "V" -> getCausales(tipo)
            }
        }
        // Internal movements need both an origin and a destination, so both location inputs are
        // enabled and the egress options stay hidden.
        if(tipo == "M"){
            if(preferences["permiso_ubicacion",""]=="NO"){
                val alertDialogBuilder = AlertDialog.Builder(requireContext())
                alertDialogBuilder.setTitle("Autorización Denegada")
                alertDialogBuilder.setMessage("Su usuario WMS no tiene permitido gestionar documentos de movimientos internos de producto.")
                alertDialogBuilder.setCancelable(false)
                alertDialogBuilder.setIcon(R.drawable.ic_dialog_warning_icon)
                alertDialogBuilder.setPositiveButton("OK") { dialog, which ->
                    requireActivity().finish()
                }
                val alertDialog: AlertDialog = alertDialogBuilder.create()
                alertDialog.show()
            }
            etUbicacionOrigen.setEnabled(true)
            btnLeerUbicacionOrigen.setEnabled(true)
            etUbicacionDestino.setEnabled(true)
            btnLeerUbicacionDestino.setEnabled(true)
            rgTipoDespacho.setVisibility(View.INVISIBLE)
            etBarcode.requestFocus()
        }
        // Egress is blocked only when both the preparación and carga permissions are "NO". The
        // location inputs start disabled; onRadioButtonClicked enables them once an option is
        // chosen.
        if(tipo == "E"){
            if(preferences["permiso_preparacion",""]=="NO"){
                if(preferences["permiso_carga",""]=="NO"){
                    val alertDialogBuilder = AlertDialog.Builder(requireContext())
                    alertDialogBuilder.setTitle("Autorización Denegada")
                    alertDialogBuilder.setMessage("Su usuario WMS no tiene permitido gestionar documentos de egreso de productos.")
                    alertDialogBuilder.setCancelable(false)
                    alertDialogBuilder.setIcon(R.drawable.ic_dialog_warning_icon)
                    alertDialogBuilder.setPositiveButton("OK") { dialog, which ->
                        requireActivity().finish()
                    }
                    val alertDialog: AlertDialog = alertDialogBuilder.create()
                    alertDialog.show()
                }
            }

            etUbicacionOrigen.setEnabled(false)
            btnLeerUbicacionOrigen.setEnabled(false)
            etUbicacionDestino.setEnabled(false)
            btnLeerUbicacionDestino.setEnabled(false)
            rgTipoDespacho.setVisibility(View.VISIBLE)
            etBarcode.requestFocus()
        }
        // Counts use a single location. The destination row is hidden, and the lot, date, quantity
        // and button rows move up by 340 to 360 px.
        if(tipo == "V"){ // Conteos
            if(preferences["permiso_inventario",""]=="NO"){
                val alertDialogBuilder = AlertDialog.Builder(requireContext())
                alertDialogBuilder.setTitle("Autorización Denegada")
                alertDialogBuilder.setMessage("Su usuario WMS no tiene permitido gestionar documentos de inventario.")
                alertDialogBuilder.setCancelable(false)
                alertDialogBuilder.setIcon(R.drawable.ic_dialog_warning_icon)
                alertDialogBuilder.setPositiveButton("OK") { dialog, which ->
                    requireActivity().finish()
                }
                val alertDialog: AlertDialog = alertDialogBuilder.create()
                alertDialog.show()
            }

            etUbicacionOrigen.setEnabled(true)
            btnLeerUbicacionOrigen.setEnabled(true)
            etUbicacionDestino.setEnabled(false)
            btnLeerUbicacionDestino.setEnabled(false)
            etUbicacionDestino.setVisibility(View.INVISIBLE)
            btnLeerUbicacionDestino.setVisibility(View.INVISIBLE)
            tvUbicacionDestinoTitulo.setVisibility(View.INVISIBLE)
            rgTipoDespacho.setVisibility(View.INVISIBLE)
            tvLoteTitulo.animate().translationYBy(-360F).setDuration(500).start()
            etBatch.animate().translationYBy(-360F).setDuration(500).start()
            etFecha.animate().translationYBy(-360F).setDuration(500).start()
            tvFecha.animate().translationYBy(-360F).setDuration(500).start()
            tvQty.animate().translationYBy(-345F).setDuration(500).start()
            etQty.animate().translationYBy(-350F).setDuration(500).start()
            btnIngresar.animate().translationYBy(-340F).setDuration(500).start()
            btnCerrarDocumento.animate().translationYBy(-340F).setDuration(500).start()
            etBarcode.requestFocus()
        }
        // Adjustments get the same single-location layout as counts, and getUbicacion also handles
        // V and A the same way.
        if(tipo == "A"){ // Ajustes
            if(preferences["permiso_ajuste",""]=="NO"){
                val alertDialogBuilder = AlertDialog.Builder(requireContext())
                alertDialogBuilder.setTitle("Autorización Denegada")
                alertDialogBuilder.setMessage("Su usuario WMS no tiene permitido gestionar documentos de ajustes de inventario.")
                alertDialogBuilder.setCancelable(false)
                alertDialogBuilder.setIcon(R.drawable.ic_dialog_warning_icon)
                alertDialogBuilder.setPositiveButton("OK") { dialog, which ->
                    requireActivity().finish()
                }
                val alertDialog: AlertDialog = alertDialogBuilder.create()
                alertDialog.show()
            }

            etUbicacionOrigen.setEnabled(true)
            btnLeerUbicacionOrigen.setEnabled(true)
            etUbicacionDestino.setEnabled(false)
            btnLeerUbicacionDestino.setEnabled(false)
            etUbicacionDestino.setVisibility(View.INVISIBLE)
            btnLeerUbicacionDestino.setVisibility(View.INVISIBLE)
            tvUbicacionDestinoTitulo.setVisibility(View.INVISIBLE)
            rgTipoDespacho.setVisibility(View.INVISIBLE)
            tvLoteTitulo.animate().translationYBy(-360F).setDuration(500).start()
            etBatch.animate().translationYBy(-360F).setDuration(500).start()
            etFecha.animate().translationYBy(-360F).setDuration(500).start()
            tvFecha.animate().translationYBy(-360F).setDuration(500).start()
            tvQty.animate().translationYBy(-345F).setDuration(500).start()
            etQty.animate().translationYBy(-350F).setDuration(500).start()
            btnIngresar.animate().translationYBy(-340F).setDuration(500).start()
            btnCerrarDocumento.animate().translationYBy(-340F).setDuration(500).start()
            etBarcode.requestFocus()
        }

        // Escanear producto desde la App
        btnLeer.setOnClickListener{
            // lector_opcion must be written before the scanner opens, since onActivityResult hands
            // the result to onScanResult, which routes by this preference alone.
            PreferenceHelper.set(preferences, "lector_opcion", "producto")
            tvDescripcionProducto.setText("")
            // For egress, scanning is refused until Preparación or Carga is checked, because that
            // choice writes the tran_tcode and tipo_egreso used later.
            if(tipo == "E"){
                if(!rbCarga.isChecked && !rbPreparacion.isChecked){
                    val alertDialogBuilder = AlertDialog.Builder(requireContext())
                    alertDialogBuilder.setTitle("Error")
                    alertDialogBuilder.setMessage("Seleccione Preparación o Carga.")
                    alertDialogBuilder.setIcon(R.drawable.ic_dialog_warning_icon)
                    alertDialogBuilder.setPositiveButton("OK") { dialog, which ->
                    }
                    val alertDialog: AlertDialog = alertDialogBuilder.create()
                    alertDialog.show()
                }else{
                    startBarcodeScannerActivity()
                }
            }else{
                tvDescripcionProducto.setText("")
                startBarcodeScannerActivity()
            }
        }

        // Escanear serial desde la App
        btSerial.setOnClickListener{
            // Same guard as the product button, but the result goes to etSerial through the
            // "serial" option.
            PreferenceHelper.set(preferences, "lector_opcion", "serial")
            if(tipo == "E"){
                if(!rbCarga.isChecked && !rbPreparacion.isChecked){
                    val alertDialogBuilder = AlertDialog.Builder(requireContext())
                    alertDialogBuilder.setTitle("Error")
                    alertDialogBuilder.setMessage("Seleccione Preparación o Carga.")
                    alertDialogBuilder.setIcon(R.drawable.ic_dialog_warning_icon)
                    alertDialogBuilder.setPositiveButton("OK") { dialog, which ->
                    }
                    val alertDialog: AlertDialog = alertDialogBuilder.create()
                    alertDialog.show()
                }else{
                    startBarcodeScannerActivity()
                }
            }else{
                startBarcodeScannerActivity()
            }
        }

        // Queries stock for whatever text is currently in etBarcode, whether or not it was
        // validated.
        btnConsultarStock.setOnClickListener {
            consultarStock()
        }

        // Escanear ubicación desde la App
        btnLeerUbicacionOrigen.setOnClickListener{
            // Clears the origin status label before scanning. The destination button below leaves
            // its label in place until getUbicacion overwrites it.
            PreferenceHelper.set(preferences, "lector_opcion", "ubicacion_origen")
            tvUbicacionOrigen.setText("")
            startBarcodeScannerActivity()
        }
        // Escanear ubicación desde la App
        btnLeerUbicacionDestino.setOnClickListener{
            PreferenceHelper.set(preferences, "lector_opcion", "ubicacion_destino")
            startBarcodeScannerActivity()
        }

        // Ejecutar el evento click ingresar del documento actual
        etQty.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                // Done or Next on the quantity keyboard acts as a tap on btnIngresar, so it opens
                // the same confirmation dialog.
                EditorInfo.IME_ACTION_DONE,
                EditorInfo.IME_ACTION_NEXT -> {
                    btnIngresar.performClick()
                    true
                }
                else -> false
            }
        }

        // The dialog shows the current field texts, but the ids that crearTransaccion actually
        // sends come from preferences.
        btnIngresar.setOnClickListener{
            // Pop-Up de confirmación para ingreso
            alertDialogConfirm(
                requireContext(), tvDescripcionProducto.text.toString(),
                etUbicacionOrigen.text.toString(),
                etUbicacionDestino.text.toString(),
                etBatch.text.toString(),
                etQty.text.toString())
        }

        // Listar transacciones ingresadas del documento actual
        btnListarLecturas.setOnClickListener{
            goToListarLecturas()
        }

        // Only CERRAR DOCUMENTO calls cerrarDocumento; CANCELAR just dismisses the dialog.
        btnCerrarDocumento.setOnClickListener {
            val alertDialogBuilder = AlertDialog.Builder(requireContext())
            alertDialogBuilder.setTitle("Cerrar Documento?")
            alertDialogBuilder.setMessage("Si confirma, se cerrará el documento y ya no podrá ingresar transacciones al mismo .")
            alertDialogBuilder.setIcon(R.drawable.ic_dialog_warning_icon)
            alertDialogBuilder.setPositiveButton("CERRAR DOCUMENTO") { dialog, which ->
                cerrarDocumento()
            }
            alertDialogBuilder.setNegativeButton("CANCELAR") { dialog, which ->
            }
            val alertDialog: AlertDialog = alertDialogBuilder.create()
            alertDialog.show()
        }

        // Handles a Done action or an Enter key-down, which is how typed codes are submitted.
        // lector_opcion is set to "producto" so onScanResult treats the text like a camera result.
        // The dot removal done in onActivityResult is not applied on this path.
        etBarcode.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                PreferenceHelper.set(preferences, "lector_opcion", "producto")
                onScanResult( etBarcode.getText().toString() )
                return@setOnEditorActionListener true
            }
            false
        }


        // Same submission for the origin field; onScanResult routes it to getUbicacion as
        // "ubicacion_origen".
        etUbicacionOrigen.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                PreferenceHelper.set(preferences, "lector_opcion", "ubicacion_origen")
                onScanResult( etUbicacionOrigen.getText().toString() )
                return@setOnEditorActionListener true
            }
            false
        }

        // Same submission for the destination field; onScanResult routes it to getUbicacion as
        // "ubicacion_destino".
        etUbicacionDestino.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                PreferenceHelper.set(preferences, "lector_opcion", "ubicacion_destino")
                onScanResult( etUbicacionDestino.getText().toString() )
                return@setOnEditorActionListener true
            }
            false
        }

        // Enter or Done on the lot field moves focus to quantity. The listener returns true for
        // every action, so no default IME handling runs for this field.
        etBatch.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                etQty.requestFocus()
                return@setOnEditorActionListener true
            }
            true
        }
        val DocStatus = preferences["doc_status",""]
        if(DocStatus=="Cerrado" ){
        }


        // Initialization is asynchronous. Until the callback runs, textToSpeechOk stays false and
        // all speech calls are skipped. Any status other than ERROR counts as success and selects
        // the device's default locale.
        textToSpeech = TextToSpeech(requireContext()) { status ->
            if (status != TextToSpeech.ERROR) {
                textToSpeech.language = Locale.getDefault()
                textToSpeechOk = true
            } else {
                textToSpeechOk = false
                // Initialization failed.
            }
        }
    }

    /**
     * Empties the typed fields and resets the causal spinner to its first entry. Compound icons,
     * location status labels, etSerial and the ids saved in preferences are left as they are.
     */
    private fun limpiarVistas() {
        this.etBarcode.text.clear()
        this.etUbicacionOrigen.text.clear()
        this.etUbicacionDestino.text.clear()
        this.etBatch.text.clear()
        this.etFecha.text.clear()
        this.etQty.text.clear()
        this.spCausal.setSelection(0)
        this.tvDescripcionProducto.setText("")
        this.etBarcode.requestFocus()
    }

    /**
     * Builds the transaction for the current doc_type from the form and from ids that getProducto
     * and getUbicacion stored earlier, then calls crearTransaccion. Each type writes the field
     * texts into preferences and reads them back as arguments. A type not listed here sends
     * nothing.
     */
    fun insertarTransaccion() {
        val ubO = etUbicacionOrigen.text
        val ubD = etUbicacionDestino.text
        val preferences = PreferenceHelper.defaultPrefs(requireContext())
        if (ubO.toString() != ubD.toString()) {
            val preferences2 = PreferenceHelper.defaultPrefs(requireContext())
            // doc_type is read again here instead of being taken from onViewCreated.
            var tipo = preferences2.getString("doc_type","").toString()
            if(tipo=="I"||tipo=="D"||tipo=="R"){
                val qty = requireView().findViewById<EditText>(R.id.etQty)
                val batch = requireView().findViewById<EditText>(R.id.etBatch)
                // Transaction codes set in this method are I → "1", D → "12" and R → "13". M, V
                // and A set theirs below, and E relies on onRadioButtonClicked.
                if(tipo=="I"){
                    preferences["tran_tcode"] = "1"
                }
                if(tipo=="D"){
                    preferences["tran_tcode"] = "12"
                }
                if(tipo=="R"){
                    preferences["tran_tcode"] = "13"
                }

                preferences["tran_batch"] = batch.text.toString()
                preferences["tran_fecha"] = etFecha.text.toString()
                preferences["tran_serial"] = etSerial.text.toString()
                preferences["tran_qty"] = qty.text.toString()

                if (tipo == "D" || tipo == "R") {
                    // The spinner holds "id-name" strings, so the id is the text before the first
                    // "-": "7-Dañado" gives 7. A non-numeric prefix, or an empty spinner where
                    // selectedItem is null, gives null.
                    val selectedCausal = spCausal.selectedItem as? String
                    val causalId = selectedCausal?.substringBefore("-")?.toIntOrNull()
                    preferences["causal_id"] = causalId
                }
                else {
                    preferences["causal_id"] = 0
                }
                // causal_id is read back with getInt and a default of -1, which is the value sent
                // when the key is absent.
                crearTransaccion(preferences.getString("tran_account_id","").toString(), preferences.getString("tran_tcode","").toString(), preferences.getString("tran_prod_id","").toString(),
                    preferences.getString("tran_warehouse_id","").toString(), preferences.getString("tran_ubic_ori_id","").toString(), preferences.getString("tran_ubic_des_id","").toString(),
                    preferences.getString("doc_id","").toString(), preferences.getString("tran_batch","").toString(), preferences.getString("tran_serial","").toString(),
                    preferences.getString("tran_qty","").toString(),preferences.getString("userid","")!!,preferences.getString("tran_fecha","").toString(),preferences.getInt("causal_id", -1))

            }
            //insertar de tipo M
            if(tipo=="M"){
                val qty = requireView().findViewById<EditText>(R.id.etQty)
                val batch = requireView().findViewById<EditText>(R.id.etBatch)
                // Movements send code "11" and pass no causal argument, so crearTransaccion's
                // default of 0 is used.
                preferences["tran_tcode"] = "11"
                preferences["tran_batch"] = batch.text.toString()
                preferences["tran_fecha"] = etFecha.text.toString()
                preferences["tran_serial"] = etSerial.text.toString()
                preferences["tran_qty"] = qty.text.toString()

                crearTransaccion(preferences.getString("tran_account_id","").toString(), preferences.getString("tran_tcode","").toString(), preferences.getString("tran_prod_id","").toString(),
                    preferences.getString("tran_warehouse_id","").toString(), preferences.getString("tran_ubic_ori_id","").toString(), preferences.getString("tran_ubic_des_id","").toString(),
                    preferences.getString("doc_id","").toString(), preferences.getString("tran_batch","").toString(), preferences.getString("tran_serial","").toString(),
                    preferences.getString("tran_qty","").toString(),preferences.getString("userid","")!!,preferences.getString("tran_fecha","").toString())
            }
            //insertar de tipo E
            if(tipo=="E"){
                // Egress does not set tran_tcode here. It uses "10" or "5" written by
                // onRadioButtonClicked, which is why the scan buttons refuse to start before an
                // option is checked.
                val qty = requireView().findViewById<EditText>(R.id.etQty)
                val batch = requireView().findViewById<EditText>(R.id.etBatch)
                preferences["tran_batch"] = batch.text.toString()
                preferences["tran_fecha"] = etFecha.text.toString()
                preferences["tran_serial"] = etSerial.text.toString()
                preferences["tran_qty"] = qty.text.toString()
                // Logs every value sent for an egress transaction.
                Log.w("tran_account_id ===", preferences.getString("tran_account_id","").toString())
                Log.w("tran_tcode ===", preferences.getString("tran_tcode","").toString())
                Log.w("tran_prod_id ===",preferences.getString("tran_prod_id","").toString())
                Log.w("tran_warehouse_id ===",preferences.getString("tran_warehouse_id","").toString())
                Log.w("tran_ubic_ori_id ===", preferences.getString("tran_ubic_ori_id","").toString())
                Log.w("tran_ubic_des_id ===", preferences.getString("tran_ubic_des_id","").toString())
                Log.w("doc_id ===",preferences.getString("doc_id","").toString())
                Log.w("tran_batch ===", preferences.getString("tran_batch","").toString())
                Log.w("tran_serial ===", preferences.getString("tran_serial","").toString())
                Log.w("tran_qty ===",preferences.getString("tran_qty","").toString())
                crearTransaccion(preferences.getString("tran_account_id","").toString(), preferences.getString("tran_tcode","").toString(), preferences.getString("tran_prod_id","").toString(),
                    preferences.getString("tran_warehouse_id","").toString(), preferences.getString("tran_ubic_ori_id","").toString(), preferences.getString("tran_ubic_des_id","").toString(),
                    preferences.getString("doc_id","").toString(), preferences.getString("tran_batch","").toString(), preferences.getString("tran_serial","").toString(),
                    preferences.getString("tran_qty","").toString(),preferences.getString("userid","")!!,preferences.getString("tran_fecha","").toString())
            }
            //insertar de tipo V
            if(tipo=="V"){
                val qty = requireView().findViewById<EditText>(R.id.etQty)
                val batch = requireView().findViewById<EditText>(R.id.etBatch)
                // Counts send code "9". The call below passes tran_ubic_ori_id for both location
                // arguments, which matches getUbicacion filling only the origin for V.
                preferences["tran_tcode"] = "9"
                preferences["tran_batch"] = batch.text.toString()
                preferences["tran_fecha"] = etFecha.text.toString()
                preferences["tran_serial"] = etSerial.text.toString()
                preferences["tran_qty"] = qty.text.toString()

                crearTransaccion(preferences.getString("tran_account_id","").toString(), preferences.getString("tran_tcode","").toString(), preferences.getString("tran_prod_id","").toString(),
                    preferences.getString("tran_warehouse_id","").toString(), preferences.getString("tran_ubic_ori_id","").toString(), preferences.getString("tran_ubic_ori_id","").toString(),
                    preferences.getString("doc_id","").toString(), preferences.getString("tran_batch","").toString(), preferences.getString("tran_serial","").toString(),
                    preferences.getString("tran_qty","").toString(),preferences.getString("userid","")!!,preferences.getString("tran_fecha","").toString())
            }
            //insertar de tipo A
            if(tipo=="A"){
                val qty = requireView().findViewById<EditText>(R.id.etQty)
                val batch = requireView().findViewById<EditText>(R.id.etBatch)
                // Adjustments send code "8" and, like counts, pass the origin id for both location
                // arguments.
                preferences["tran_tcode"] = "8"
                preferences["tran_batch"] = batch.text.toString()
                preferences["tran_fecha"] = etFecha.text.toString()
                preferences["tran_serial"] = etSerial.text.toString()
                preferences["tran_qty"] = qty.text.toString()
                crearTransaccion(preferences.getString("tran_account_id","").toString(), preferences.getString("tran_tcode","").toString(), preferences.getString("tran_prod_id","").toString(),
                    preferences.getString("tran_warehouse_id","").toString(), preferences.getString("tran_ubic_ori_id","").toString(), preferences.getString("tran_ubic_ori_id","").toString(),
                    preferences.getString("doc_id","").toString(), preferences.getString("tran_batch","").toString(), preferences.getString("tran_serial","").toString(),
                    preferences.getString("tran_qty","").toString(),preferences.getString("userid","")!!,preferences.getString("tran_fecha","").toString())
            }
        }
        else {
            // Shown when the origin and destination texts are equal, including when both are
            // empty.
            val alertDialogBuilder = AlertDialog.Builder(requireContext())
            alertDialogBuilder.setTitle("Error")
            alertDialogBuilder.setMessage("La ubicación Origen y Destino no pueden ser la misma .")
            alertDialogBuilder.setIcon(R.drawable.ic_dialog_warning_icon)
            alertDialogBuilder.setPositiveButton("OK") { _, _ -> }
            val alertDialog = alertDialogBuilder.create()
            alertDialog.show()
        }
    }

    //---- Obtener resultados del escaner

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // parseActivityResult returns null for request codes the integrator did not start, and
        // contents is null when the scan was cancelled. Both cases leave the form unchanged.
        super.onActivityResult(requestCode, resultCode, data)
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            if (result.contents != null) {
                var barcodeFormat = result.formatName
                Log.d("BarcodeFormat", "Formato: $barcodeFormat")
                var barcodeValue = result.contents
                // Every dot is removed before routing, so "12.345.678" becomes "12345678". Codes
                // submitted from the editor listeners skip this step.
                barcodeValue = barcodeValue.replace(".", "")
                onScanResult(barcodeValue)
            }
        }
    }

    // Envía el código leído al campo según la opción de lector guardada
    override fun onScanResult(barcodeValue: String) {
        // Each block re-reads lector_opcion, and the four values are distinct, so at most one
        // route runs per call. Other stored values, such as "preparacion" or "carga" written by
        // onRadioButtonClicked, match no block and the code is dropped.
        Log.w("barcodeValue = ",barcodeValue)

        val sharedPrefs = PreferenceHelper.defaultPrefs(requireContext())
        var lectorOpcion = sharedPrefs.get("lector_opcion", "")
        if(lectorOpcion.toString() == "producto"){
            val accountId = sharedPrefs.get("account_id", "")
            //OBTENER TODA LA INFORMACION CON LA FUNCION devlectura
            val etValores: Array<String> =  devLectura(barcodeValue,accountId)
            etBarcode.setText(etValores[0])
            etBatch.setText(etValores[1])
            etFecha.setText(etValores[2])
            // The parsed code is what gets looked up. The raw read is passed only so the not-found
            // dialog can quote it.
            getProducto(etValores[0],barcodeValue)
        }

        lectorOpcion = sharedPrefs.get("lector_opcion", "")
        if(lectorOpcion.toString() == "serial"){
            val accountId = sharedPrefs.get("account_id", "")
            //OBTENER TODA LA INFORMACION CON LA FUNCION devlectura
            val etValores: Array<String> =  devLectura(barcodeValue,accountId)

            // For serial reads, only the first parsed value is used.
            etSerial.setText(etValores[0])
        }

        lectorOpcion = sharedPrefs.get("lector_opcion", "")
        if(lectorOpcion.toString() == "ubicacion_origen"){
            // Location codes are used exactly as read, without devLectura parsing.
            etUbicacionOrigen.setText(barcodeValue)
            getUbicacion(barcodeValue,"ubicacion_origen")
        }

        lectorOpcion = sharedPrefs.get("lector_opcion", "")
        if(lectorOpcion.toString() == "ubicacion_destino"){
         etUbicacionDestino.setText(barcodeValue)
            getUbicacion(barcodeValue,"ubicacion_destino")
        }
    }

    /**
     * forSupportFragment sends the result back to this fragment's onActivityResult. All barcode
     * formats are accepted and orientation is not locked.
     */
    private fun startBarcodeScannerActivity() {
        val intentIntegrator = IntentIntegrator.forSupportFragment(this)
        intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
        intentIntegrator.setOrientationLocked(false)
        intentIntegrator.setPrompt("Escanea el código de barras")
        intentIntegrator.initiateScan()
    }

    /**
     * Shows a non-cancellable summary of the form. Confirmar calls insertarTransaccion, and
     * Cancelar does nothing else.
     */
    fun alertDialogConfirm(
                           context: Context,
                           nombreProducto: String,
                           ubicacionOrigen: String,
                           ubicacionDestino: String,
                           lote: String,
                           cantidad: String): Boolean {

        var result = false
        val alertDialogBuilder = AlertDialog.Builder(context)
        val icon = ContextCompat.getDrawable(context, android.R.drawable.ic_dialog_alert)
        alertDialogBuilder
            .setMessage("¿Confirmar la transacción?\n\n" +
                    "Producto: $nombreProducto\n" +
                    "Ubicación Origen: $ubicacionOrigen\n" +
                    "Ubicación Destino: $ubicacionDestino\n" +
                    "Lote: $lote\n" +
                    "Cantidad: $cantidad")
            .setCancelable(false)
            .setPositiveButton("Confirmar") { _, _ ->
                result = true
                insertarTransaccion()
            }
            .setNegativeButton("Cancelar") { _, _ ->
                result = false
            }
            .setIcon(icon) // Opcional: establecer un ícono en el diálogo


        // Crear el AlertDialog
        val alertDialog = alertDialogBuilder.create()

        // Mostrar el AlertDialog
        alertDialog.show()

        // Al cerrarse el AlertDialog, imprimir el resultado
        alertDialog.setOnDismissListener {
            // Logs the last choice once the dialog is dismissed.
            println("Resultado: $result")
        }

        // Se devuelve antes de que el usuario responda al diálogo
        return result
    }

    /**
     * Causales loaded by getCausales, kept in the order received, which is also the spinner order.
     */
    private var acausales: MutableList<Causal> = mutableListOf()

    /**
     * Looks up stock for the exact text in etBarcode and shows one line per balance. An empty
     * field only shows a toast and sends no request.
     */
    fun consultarStock(){
        val paramBarcode = etBarcode.text.toString()
        if(paramBarcode.isNotEmpty()) {
            val preferences = PreferenceHelper.defaultPrefs(requireContext())
            val jwt = preferences["jwt", ""]
            val call: Call<SaldoResponse> =
                apiService.getStockProducto("Bearer $jwt", paramBarcode, "", "", "")
            call.enqueue(object : Callback<SaldoResponse> {
                override fun onResponse(
                    call: Call<SaldoResponse>, response: Response<SaldoResponse>
                ) {
                    if (response.isSuccessful) {
                        val saldos = response.body()?.saldos
                        var dArraylistStock: ArrayList<Saldo> = arrayListOf()
                        var paramStock: String = ""
                        var det: String? = ""
                        saldos?.let {
                            // Builds one line per balance, such as "A-01   -   L23   -   40", and
                            // takes the dialog title from the product name of the last entry. With
                            // no balances, the message is empty and the title ends after the
                            // colon.
                            saldos.forEach { eachStock ->
                                paramStock += "${eachStock.nameubicacion}" + "   -   " + "${eachStock.batch}" + "   -   " + "${eachStock.qty}\n"
                                det = "${eachStock.nameproducto}"
                            }
                        }
                        val alertDialog = AlertDialog.Builder(requireContext()).setTitle("Stock disponible: $det")
                            .setMessage(paramStock)
                            .setPositiveButton("OK", null).create()
                        alertDialog.show()

                    } else {
                        // A non-2xx reply only shows a toast.
                        requireActivity().toast("Ocurrió un problema al cargar el listado de stock")
                    }

                }

                override fun onFailure(call: Call<SaldoResponse>, t: Throwable) {
                    requireActivity().toast("Ocurrió un problema al cargar el listado de stock${t.localizedMessage}")
                    progressBar.visibility = View.INVISIBLE
                }
            })
        } else {
            requireActivity().toast("Primero lea un producto")
        }
    }

    /**
     * Loads causales for the given document type and rebuilds the spinner on a 2xx reply. A
     * failure only shows a toast and leaves the spinner as it was.
     */
    fun getCausales(tipo: String){
        val preferences = PreferenceHelper.defaultPrefs(requireContext())
        val jwt = preferences["jwt", ""]
        val call: Call<CausalesResponse> =
            apiService.getCausales("Bearer $jwt",tipo)
        call.enqueue(object : Callback<CausalesResponse> {
            override fun onResponse(
                call: Call<CausalesResponse>, response: Response<CausalesResponse>
            ) {
                if (response.isSuccessful) {
                    val causales = response.body()?.causales
                    var dArraylistStock: ArrayList<Causal> = arrayListOf()
                    var paramCausales: String = ""
                    causales?.let {
                        causales.forEach { causal ->
                            paramCausales += "${causal.id}-${causal.name}" + "\n"
                            acausales.add(causal)
                        }
                    }

                    // Runs even when the body or its list is null, rebuilding the spinner from
                    // whatever acausales holds.
                    configurarSpinner(acausales)

                } else {

                    requireActivity().toast("Ocurrió un problema al cargar el listado de causales")
                }

            }

            override fun onFailure(call: Call<CausalesResponse>, t: Throwable) {
                requireActivity().toast("Ocurrió un problema al cargar el listado de causales${t.localizedMessage}")
            }
        })
    }

    // Fills the spinner with entries of the form "id-name"
    private fun configurarSpinner(acausales: List<Causal>) {
        // Keeps list order, so position 0 is the first causal received; limpiarVistas selects that
        // position.
        val causalesAdapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            acausales.map { "${it.id}-${it.name}" }
        )

        causalesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spCausal.adapter = causalesAdapter
    }

    /**
     * The Up item is consumed without any action, and returning true stops further dispatch. Other
     * items go to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // Looks up the product for the scanned barcode, fills the screen fields
    // and moves focus to the next location to scan.
    fun getProducto(barcode: String, valorOriginal: String) {
        // The indicator stays visible until either callback hides it.
        showPbar("Validando Producto...")
        val preferences = PreferenceHelper.defaultPrefs(requireContext())
        val jwt = preferences["jwt", ""].toString()
        val call = apiService.getProductoBarcode(
            "Bearer $jwt", barcode
        )
        call.enqueue(object : Callback<ProductoResponse> {
            override fun onResponse(
                call: Call<ProductoResponse>, response: Response<ProductoResponse>
            ) {
                hidePbar()
                if (response.isSuccessful) {
                    val respBody = response.body()
                    var datos = respBody?.data
                    val aproductos = ArrayList<Producto>()
                    // A null body, a null data list and an empty list all count as a missing
                    // product. Each leads to the label text, a red icon, a spoken warning and a
                    // dialog quoting the raw read.
                    if (datos.isNullOrEmpty()) {
                        val htmlString = String.format("Producto Inexistente")
                        tvDescripcionProducto.text = htmlString
                        val errorIcon = ContextCompat.getDrawable(
                            requireContext(), R.drawable.ic_clear_red
                        )
                        etBarcode.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, errorIcon, null
                        )
                        etBarcode.requestFocus()
                        if(textToSpeechOk) {
                            textToSpeech.speak("producto inexistente", TextToSpeech.QUEUE_FLUSH, null, null)
                        }

                        val alertDialogBuilder = AlertDialog.Builder(
                            requireContext()
                        )
                        alertDialogBuilder.setTitle("Producto Inexistente")
                        alertDialogBuilder.setMessage(
                            "El código de barras leído no contiene un producto válido definido en el sistema" +
                                    "\n\nCódigo de Barras leído: .$valorOriginal"
                        )
                        alertDialogBuilder.setIcon(R.drawable.ic_error)
                        alertDialogBuilder.setPositiveButton("OK") { dialog, _ ->
                        }

                        val alertDialog = alertDialogBuilder.create()
                        alertDialog.show()

                    } else {
                        datos?.let { it ->
                            for (prod in it) {
                                aproductos.add(prod)
                            }
                        }
                        // Only the first product returned is used. The label joins name and
                        // description with "-", so "ABC" and "Caja" give "ABC-Caja".
                        val htmlString = String.format("%s",aproductos[0].name+"-"+aproductos[0].description)
                        tvDescripcionProducto.text = htmlString

                        // insertarTransaccion sends these ids later, so a product must be
                        // validated before the transaction is confirmed.
                        preferences["tran_account_id"] =
                            aproductos[0].account_id.toString()
                        preferences["tran_prod_id"] =
                            aproductos[0].id.toString()

                        // The code now in etBarcode is compared with barcode through barcode5 in
                        // that order, and each match overwrites the quantity. If barcode1 and
                        // barcode4 both equal the read, units4 wins. With no match, the quantity
                        // keeps its previous text.
                        val barcodeLeido  = etBarcode.text.toString()
                        Log.w("Comparacion",barcodeLeido+"-"+aproductos[0].barcode1)
                        //  Compara lo leido con los códigos de barra y setea la cantidad adecuada
                        if (barcodeLeido == aproductos[0].barcode) {
                            etQty.setText(aproductos[0].units)
                        }
                        if (barcodeLeido == aproductos[0].barcode1) {
                            etQty.setText(aproductos[0].units1)
                        }
                        if (barcodeLeido == aproductos[0].barcode2) {
                            etQty.setText(aproductos[0].units2)
                        }
                        if (barcodeLeido == aproductos[0].barcode3) {
                            etQty.setText(aproductos[0].units3)
                        }
                        if (barcodeLeido == aproductos[0].barcode4) {
                            etQty.setText(aproductos[0].units4)
                        }
                        if (barcodeLeido == aproductos[0].barcode5) {
                            etQty.setText(aproductos[0].units5)
                        }
                        // doc_type decides which scan step gets focus and the animation next.
                        val tipo = preferences["doc_type", ""].toString()

                        etBarcode.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, okIcon, null
                        )

                        // Animar los botones de etiquetas
                        if (tipo=="I"){
                            etUbicacionDestino.requestFocus()
                            btnLeer.clearAnimation()
                            btnLeerUbicacionDestino.startAnimation(anim)
                        }

                        if (tipo=="M"){
                            etUbicacionOrigen.requestFocus()
                            btnLeer.clearAnimation()
                            btnLeerUbicacionOrigen.startAnimation(anim)
                        }
                        if (tipo=="E"){
                            val tipoEgreso = preferences["tipo_egreso", ""]
                            if (tipoEgreso == "preparacion") {
                                etUbicacionOrigen.requestFocus()
                                btnLeer.clearAnimation()
                                btnLeerUbicacionOrigen.startAnimation(anim)
                            }
                        }
                        if (tipo=="E"){
                            val tipoEgreso = preferences["tipo_egreso", ""]
                            if (tipoEgreso == "carga") {
                                etUbicacionOrigen.requestFocus()
                                btnLeer.clearAnimation()
                                btnLeerUbicacionOrigen.startAnimation(anim)
                            }
                        }
                        if (tipo=="V"){
                            etUbicacionOrigen.requestFocus()
                            btnLeer.clearAnimation()
                            btnLeerUbicacionOrigen.startAnimation(anim)
                        }

                        if (tipo=="A"){
                            etUbicacionOrigen.requestFocus()
                            btnLeer.clearAnimation()
                            btnLeerUbicacionOrigen.startAnimation(anim)
                        }

                    }
                }
            }

            // A network or parsing failure shows the error text in a dialog. The fields keep
            // whatever devLectura wrote into them.
            override fun onFailure(call: Call<ProductoResponse>, t: Throwable) {
                hidePbar()
                val alertDialogBuilder = AlertDialog.Builder(
                    requireContext()
                )
                alertDialogBuilder.setTitle("Error")
                alertDialogBuilder.setMessage(
                    "Ocurrió un problema al validar el producto. El mensaje de respuesta es el siguiente:" + t.localizedMessage
                )
                alertDialogBuilder.setIcon(R.drawable.ic_error)
                alertDialogBuilder.setPositiveButton("OK") { dialog, _ ->
                }

                val alertDialog = alertDialogBuilder.create()
                alertDialog.show()
            }
        })
    }

    private var ubicacionOrigen : Boolean = false
    private var ubicacionDestino : Boolean = false



    // Validates the location code with the server and updates the origin/destination
    // fields according to the stored document type and reader option.
    fun getUbicacion(name: String, tipo: String) {
        // The routing below depends on the stored doc_type and, for M and E, on lector_opcion.
        showPbar("Validando Ubicación...")

        val pref = PreferenceHelper.defaultPrefs(requireContext())
        var tipo2 =  pref["doc_type", ""]
        Log.w("tipo2 =====",tipo2)

        ubicacionOrigen = false
        ubicacionDestino = false

        val p = PreferenceHelper.defaultPrefs(requireContext())
        val jwt =  p["jwt", ""]

        val call: Call<UbicacionResponse> = apiService.getUbicacion("Bearer $jwt", name)

        call.enqueue(object : Callback<UbicacionResponse> {
            override fun onResponse(call: Call<UbicacionResponse>, response: Response<UbicacionResponse>) {
                hidePbar()
                if (response.isSuccessful) {
                    val response = response.body()
                    val ubicaciones: ArrayList<Ubicacion>? =
                        response?.data

                    val aubicaciones:ArrayList<Ubicacion> =  ArrayList<Ubicacion>()
                    // A null body or list is treated as an empty result, which takes the
                    // invalid-location path.
                    if (ubicaciones != null) {
                        ubicaciones.forEach {
                            aubicaciones.add(it)
                        }
                    }

                    // For I, D and R, the one location found is stored as warehouse, origin and
                    // destination. The quantity field then gets focus, a numeric input type and an
                    // implicitly shown keyboard.
                    if (tipo2 == "I" || tipo2 == "D" || tipo2 == "R"){
                        if (aubicaciones.size > 0) {
                            tvUbicacionDestino.text = String.format("Ubicación OK")
                            etUbicacionDestino.setCompoundDrawablesWithIntrinsicBounds(null, null, okIcon, null)
                            ubicacionDestino = true
                            pref["tran_warehouse_id"] = aubicaciones[0].warehouse_id.toString()
                            pref["tran_ubic_ori_id"] = aubicaciones[0].id.toString()
                            pref["tran_ubic_des_id"] = aubicaciones[0].id.toString()

                            etQty.requestFocus()
                            etQty.inputType = InputType.TYPE_CLASS_NUMBER
                            val imm:InputMethodManager = requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.showSoftInput(etQty, InputMethodManager.SHOW_IMPLICIT)

                            btnLeerUbicacionDestino.clearAnimation()
                            btnIngresar.startAnimation(anim)
                        }else{
                            etUbicacionDestino.setCompoundDrawablesWithIntrinsicBounds(null, null, errorIcon, null)
                            tvUbicacionDestino.text = String.format("Ubicación Inválida")
                            if (textToSpeechOk){
                                textToSpeech.speak("ubicación destino inválida ", TextToSpeech.QUEUE_FLUSH, null, null)
                            }
                            ubicacionDestino = true
                            // An invalid read blanks the stored ids, so a later confirmation sends
                            // empty location values.
                            pref["tran_warehouse_id"] = ""
                            pref["tran_ubic_ori_id"] = ""
                            pref["tran_ubic_des_id"] = ""

                            etUbicacionDestino.requestFocus()

                        }
                    }

                    // Movements validate each location separately, using lector_opcion to tell
                    // which one was read.
                    if (tipo2 == "M"){

                        val lector = pref["lector_opcion", ""]

                        if (lector == "ubicacion_origen") {
                            if (aubicaciones.size > 0) {
                                tvUbicacionOrigen.text = String.format("Ubicación OK")
                                etUbicacionOrigen.setCompoundDrawablesWithIntrinsicBounds(null, null, okIcon, null)
                                ubicacionOrigen = true
                                // The origin step sets warehouse and origin id only. A later
                                // destination read overwrites tran_warehouse_id with the warehouse
                                // of its own location.
                                pref["tran_warehouse_id"] = aubicaciones[0].warehouse_id.toString()
                                pref["tran_ubic_ori_id"] = aubicaciones[0].id.toString()

                                etUbicacionDestino.requestFocus()

                                btnLeerUbicacionOrigen.clearAnimation()
                                btnLeerUbicacionDestino.startAnimation(anim)

                                val imm: InputMethodManager = requireContext().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                                imm.hideSoftInputFromWindow(requireView().windowToken, 0)
                                val sv = requireView().findViewById<ScrollView>(R.id.scrollLector)
                                // Scrolls the form to a fixed offset after hiding the keyboard.
                                sv.scrollTo(0, 400)

                            } else {
                                tvUbicacionOrigen.text = String.format("Ubicación Inválida")
                                if (textToSpeechOk){
                                    textToSpeech.speak("ubicación origen inválida ", TextToSpeech.QUEUE_FLUSH, null, null)
                                }
                                etUbicacionOrigen.setCompoundDrawablesWithIntrinsicBounds(null, null, errorIcon, null)
                                ubicacionOrigen = true
                                pref["tran_warehouse_id"] = ""
                                pref["tran_ubic_ori_id"] = ""

                                // An invalid location paints its own scan button red and the other
                                // buttons light gray.
                                btnLeer.setBackgroundColor(Color.LTGRAY)
                                btnLeerUbicacionOrigen.setBackgroundColor(Color.RED)
                                btnLeerUbicacionDestino.setBackgroundColor(Color.LTGRAY)
                                btnConsultarStock.setBackgroundColor(Color.LTGRAY)
                            }
                        }
                        if (lector == "ubicacion_destino") {
                            if (aubicaciones.size > 0) {
                                tvUbicacionDestino.text = String.format("Ubicación OK")
                                etUbicacionDestino.setCompoundDrawablesWithIntrinsicBounds(null, null, okIcon, null)
                                ubicacionDestino = true
                                // The destination step sets warehouse and destination id, then
                                // moves on to quantity and the Ingresar animation.
                                pref["tran_warehouse_id"] = aubicaciones[0].warehouse_id.toString()
                                pref["tran_ubic_des_id"] = aubicaciones[0].id.toString()

                                btnLeerUbicacionDestino.clearAnimation()
                                btnIngresar.startAnimation(anim)
                                etQty.requestFocus()

                                val imm:InputMethodManager = requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                                imm.showSoftInput(etQty, InputMethodManager.SHOW_IMPLICIT)
                                val imm2: InputMethodManager = requireContext().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                                imm2.hideSoftInputFromWindow(requireView().windowToken, 0)
                                val sv = requireView().findViewById<ScrollView>(R.id.scrollLector)
                                sv.scrollTo(0, 2800)

                            } else {
                                tvUbicacionDestino.text = String.format("Ubicación Inválida")

                                if (textToSpeechOk){
                                    textToSpeech.speak("ubicación destino inválida ", TextToSpeech.QUEUE_FLUSH, null, null)
                                }
                                etUbicacionDestino.setCompoundDrawablesWithIntrinsicBounds(null, null, errorIcon, null)
                                ubicacionDestino = true
                                pref["tran_warehouse_id"] = ""
                                pref["tran_ubic_des_id"] = ""

                                btnLeer.setBackgroundColor(Color.LTGRAY)
                                btnLeerUbicacionOrigen.setBackgroundColor(Color.LTGRAY)
                                btnLeerUbicacionDestino.setBackgroundColor(Color.RED)
                                btnConsultarStock.setBackgroundColor(Color.LTGRAY)

                            }
                        }
                    }

                    // For egress, an origin read leads on to the destination for preparación, or
                    // straight to quantity for carga.
                    if (tipo2 == "E"){
                        val lector = pref["lector_opcion", ""]

                        if (lector == "ubicacion_origen"){
                            if(aubicaciones.size > 0){
                                tvUbicacionOrigen.text = String.format("Ubicación OK")
                                etUbicacionOrigen.setCompoundDrawablesWithIntrinsicBounds(null,null, okIcon, null)
                                ubicacionOrigen = true
                                pref["tran_warehouse_id"] = aubicaciones[0].warehouse_id.toString()
                                pref["tran_ubic_ori_id"] = aubicaciones[0].id.toString()

                                if (pref["tipo_egreso", ""] == "preparacion"){
                                    etUbicacionDestino.requestFocus()

                                    btnLeerUbicacionOrigen.clearAnimation()
                                    btnLeerUbicacionDestino.startAnimation(anim)

                                    val sv = requireView().findViewById<ScrollView>(R.id.scrollLector)
                                    sv.scrollTo(0, 400)
                                }
                                if (pref["tipo_egreso", ""] == "carga"){
                                    etQty.requestFocus()

                                    btnLeerUbicacionOrigen.clearAnimation()
                                    btnIngresar.startAnimation(anim)
                                }



                            }else{
                                tvUbicacionOrigen.text = String.format("Ubicación Inválida")
                                if (textToSpeechOk){
                                    textToSpeech.speak("ubicación origen inválida ", TextToSpeech.QUEUE_FLUSH, null, null)
                                }
                                etUbicacionOrigen.setCompoundDrawablesWithIntrinsicBounds(null, null, errorIcon, null)
                                ubicacionOrigen = true
                                pref["tran_warehouse_id"] = ""
                                pref["tran_ubic_ori_id"] = ""

                                btnLeer.setBackgroundColor(Color.LTGRAY)
                                btnLeerUbicacionOrigen.setBackgroundColor(Color.RED)
                                btnLeerUbicacionDestino.setBackgroundColor(Color.LTGRAY)
                                btnConsultarStock.setBackgroundColor(Color.LTGRAY)

                                etUbicacionOrigen.requestFocus()
                            }
                        }
                        if (lector == "ubicacion_destino"){
                            if(aubicaciones.size > 0){
                                tvUbicacionDestino.text = String.format("Ubicación OK")
                                etUbicacionDestino.setCompoundDrawablesWithIntrinsicBounds(null,null, okIcon, null)
                                ubicacionDestino = true
                                pref["tran_warehouse_id"] = aubicaciones[0].warehouse_id.toString()
                                pref["tran_ubic_des_id"] = aubicaciones[0].id.toString()

                                // A valid destination advances the flow only for preparación. For
                                // carga, the destination row is disabled and hidden by
                                // onRadioButtonClicked.
                                if (pref["tipo_egreso", ""] == "preparacion"){

                                    btnLeerUbicacionOrigen.clearAnimation()
                                    btnLeerUbicacionOrigen.clearAnimation()
                                    btnLeerUbicacionDestino.clearAnimation()
                                    btnIngresar.startAnimation(anim)
                                    etQty.requestFocus()
                                }


                            }else{
                                tvUbicacionDestino.text = String.format("Ubicación Inválida")
                                if (textToSpeechOk){
                                    textToSpeech.speak("ubicación destino inválida ", TextToSpeech.QUEUE_FLUSH, null, null)
                                }
                                etUbicacionDestino.setCompoundDrawablesWithIntrinsicBounds(null, null, errorIcon, null)
                                ubicacionDestino = true
                                pref["tran_warehouse_id"] = ""
                                pref["tran_ubic_des_id"] = ""
                                // The red button colouring and the focus move apply only for
                                // preparación.
                                if (pref["tipo_egreso", ""] == "preparacion"){
                                    btnLeer.setBackgroundColor(Color.LTGRAY)
                                    btnLeerUbicacionOrigen.setBackgroundColor(Color.LTGRAY)
                                    btnLeerUbicacionDestino.setBackgroundColor(Color.RED)
                                    btnConsultarStock.setBackgroundColor(Color.LTGRAY)

                                    etQty.requestFocus()
                                }
                            }

                        }
                    }

                    // Counts and adjustments use one location, stored as warehouse, origin and
                    // destination.
                    if (tipo2 == "V" || tipo2 == "A"){
                        if (aubicaciones.size > 0) {
                            tvUbicacionOrigen.text = String.format("Ubicación OK")
                            etUbicacionOrigen.setCompoundDrawablesWithIntrinsicBounds(null, null, okIcon, null)
                            ubicacionOrigen = true
                            pref["tran_warehouse_id"] = aubicaciones[0].warehouse_id.toString()
                            pref["tran_ubic_ori_id"] = aubicaciones[0].id.toString()
                            pref["tran_ubic_des_id"] = aubicaciones[0].id.toString()

                            etQty.requestFocus()
                            etQty.inputType = InputType.TYPE_CLASS_NUMBER
                            val imm:InputMethodManager = requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.showSoftInput(etQty, InputMethodManager.SHOW_IMPLICIT)

                            btnLeerUbicacionOrigen.clearAnimation()
                            btnLeerUbicacionDestino.clearAnimation()
                            btnIngresar.startAnimation(anim)
                        }else{
                            etUbicacionOrigen.setCompoundDrawablesWithIntrinsicBounds(null, null, errorIcon, null)
                            tvUbicacionOrigen.text = String.format("Ubicación Inválida")
                            if (textToSpeechOk){
                                textToSpeech.speak("ubicación origen inválida ", TextToSpeech.QUEUE_FLUSH, null, null)
                            }
                            ubicacionOrigen = true
                            pref["tran_warehouse_id"] = ""
                            pref["tran_ubic_ori_id"] = ""
                            pref["tran_ubic_des_id"] = ""
                            etUbicacionDestino.requestFocus()

                        }
                    }

                }
            }
            override fun onFailure(call: Call<UbicacionResponse>, t: Throwable) {
                hidePbar()
                // A failure only shows a toast; the stored ids keep their previous values.
                requireActivity().toast("Ocurrió un problema al cargar los ingresos" + t.localizedMessage)
            }
        })
    }

    /**
     * Opens ListarLecturasActivity with no extras.
     */
    private fun goToListarLecturas() {
        val intent = Intent(requireContext(), ListarLecturasActivity::class.java)
        startActivity(intent)
    }

    /**
     * Posts one transaction with the string arguments that insertarTransaccion collected;
     * causal_id defaults to 0 for types that pass none. Success clears the form and restarts the
     * scan cycle. A server-side rejection shows its message, and transport or HTTP errors show a
     * toast.
     */
    fun crearTransaccion(
        account_id: String,
        tcode: String,
        prod_id: String,
        warehouse_id: String,
        ubic_ori_id: String,
        ubic_des_id: String,
        doc_id: String,
        batch: String,
        serial: String,
        qty: String,
        userid: String,
        expiration: String,
        causal_id: Int = 0
    ) {

        val prefs = PreferenceHelper.defaultPrefs(requireContext())
        // The stored token is passed to the call with the "Bearer " prefix added.
        val jwt = prefs["jwt", ""].toString()

        showPbar("Procesando Transacción...")


        // Logs every argument before sending.
        Log.w("account_id=", account_id)
        Log.w("tcode=", tcode)
        Log.w("prod_id=", prod_id)
        Log.w("warehouse_id=", warehouse_id)
        Log.w("ubic_ori_id=", ubic_ori_id)
        Log.w("ubic_des_id=", ubic_des_id)
        Log.w("doc_id=", doc_id)
        Log.w("batch=", batch)
        Log.w("serial=", serial)
        Log.w("qty=", qty)
        Log.w("causal=", causal_id.toString())


        val callTransaction: Call<TransaccionResponse> = apiService.postTransaccion(
            "Bearer " + jwt,
            account_id,
            tcode,
            prod_id,
            warehouse_id,
            ubic_ori_id,
            ubic_des_id,
            doc_id,
            batch,
            serial,
            qty,
            userid,
            expiration,
            causal_id
        )




        callTransaction.enqueue(object : Callback<TransaccionResponse> {
            override fun onResponse(
                call: Call<TransaccionResponse>,
                response: Response<TransaccionResponse>
            ) {
                hidePbar()

                if (response.isSuccessful) {

                    val transaccionResp = response.body()

                    // A 2xx reply without a body shows the generic response error string and
                    // stops.
                    if (transaccionResp == null) {
                        requireActivity().toast(getString(R.string.error_login_response))

                        return
                    }


                    // On success, the form is reset right away rather than when OK is pressed. OK
                    // only hides the keyboard and scrolls to the top.
                    if (transaccionResp.success) {

                        val build = AlertDialog.Builder(requireContext())
                        build.setTitle("Transacción Exitosa")
                        build.setMessage("La transacción se ha realizado exitosamente.")
                        build.setIcon(R.drawable.ic_ok)
                        build.setPositiveButton("OK") { _, _ ->

                            val imm =
                                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(requireView().windowToken, 0)

                            val scroll = requireView().findViewById<ScrollView>(R.id.scrollLector)
                            scroll.scrollTo(0, 0)

                        }
                        build.show()

                        // Reset the form for the next reading
                        etQty.text.clear()
                        // etFecha, the causal selection and the ids in preferences are not cleared
                        // here. The next reading overwrites them through getProducto, getUbicacion
                        // and insertarTransaccion.
                        etBatch.text.clear()
                        etUbicacionOrigen.text.clear()
                        etUbicacionOrigen.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            null,
                            null
                        )

                        etUbicacionDestino.text.clear()
                        etUbicacionDestino.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            null,
                            null
                        )

                        etBarcode.text.clear()
                        etBarcode.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

                        tvUbicacionDestino.text = ""
                        tvUbicacionOrigen.text = ""
                        tvDescripcionProducto.text = ""

                        etBarcode.requestFocus()
                        etSerial.text.clear()

                        btnLeerUbicacionOrigen.clearAnimation()
                        btnLeerUbicacionDestino.clearAnimation()
                        btnIngresar.clearAnimation()

                        // The guiding animation returns to the product scan for the next reading.
                        btnLeer.startAnimation(anim)


                    } else {

                        // When success is false, the server message appears in a non-cancellable
                        // dialog and the form keeps its values.
                        val build = AlertDialog.Builder(requireContext())
                        build.setTitle("ERROR")
                        build.setCancelable(false)
                        build.setMessage(transaccionResp.message)
                        build.setIcon(R.drawable.ic_error)
                        build.setPositiveButton("OK") { _, _ ->


                        }
                        build.show()
                    }


                } else {
                    // Non-2xx replies show the HTTP status message as a toast.
                    requireActivity().toast(response.message())
                }
            }

            override fun onFailure(call: Call<TransaccionResponse>, t: Throwable) {
                hidePbar()
                requireActivity().toast(t.localizedMessage!!)
            }
        })


    }

    /**
     * Writes tipo_egreso, which getProducto and getUbicacion read, and tran_tcode, which is read
     * when insertarTransaccion posts an egress. Preparación opens both location rows with code
     * "10"; Carga keeps only the origin row with code "5".
     */
    fun onRadioButtonClicked(view: View) {

        val prefs = PreferenceHelper.defaultPrefs(requireContext())

        if (view is RadioButton) {
            val checked = view.isChecked
            when (view.id) {
                R.id.radio_preparacion -> if (checked) {
                    // lector_opcion is overwritten here, but every scan path writes its own value
                    // before onScanResult reads it, so this value does not route a later scan.
                    prefs["lector_opcion"] = "preparacion"
                    prefs["tipo_egreso"] = "preparacion"

                    etUbicacionOrigen.isEnabled = true
                    btnLeerUbicacionOrigen.isEnabled = true
                    etUbicacionDestino.isEnabled = true
                    btnLeerUbicacionDestino.isEnabled = true

                    etUbicacionOrigen.visibility = View.VISIBLE
                    btnLeerUbicacionOrigen.visibility = View.VISIBLE
                    etUbicacionDestino.visibility = View.VISIBLE
                    btnLeerUbicacionDestino.visibility = View.VISIBLE

                    tvUbicacionDestinoTitulo.visibility = View.VISIBLE

                    prefs["tran_tcode"] = "10"

                }
                R.id.radio_carga -> if (checked) {
                    prefs["lector_opcion"] = "carga"
                    prefs["tipo_egreso"] = "carga"

                    etUbicacionOrigen.isEnabled = true
                    btnLeerUbicacionOrigen.isEnabled = true
                    etUbicacionDestino.isEnabled = false
                    btnLeerUbicacionDestino.isEnabled = false


                    etUbicacionOrigen.visibility = View.VISIBLE
                    btnLeerUbicacionOrigen.visibility = View.VISIBLE
                    // Carga hides the destination row, and getUbicacion likewise never advances
                    // from a destination read for carga.
                    etUbicacionDestino.visibility = View.INVISIBLE
                    btnLeerUbicacionDestino.visibility = View.INVISIBLE
                    tvUbicacionDestinoTitulo.visibility = View.INVISIBLE

                    prefs["tran_tcode"] = "5"

                }
            }
        }


    }

    /**
     * Asks the server to close the stored doc_id. Success shows a non-cancellable dialog whose OK
     * finishes the host activity. A success flag of false, or a transport failure, shows an error
     * dialog instead.
     */
    fun cerrarDocumento() {
        showPbar("Cerrando Documento...")

        val prefs = PreferenceHelper.defaultPrefs(requireContext())
        val jwt = prefs["jwt", ""].toString()
        val doc_id = prefs["doc_id", ""].toString()


        val callCerrarDoc = apiService.cerrarDocumento("Bearer " + jwt, doc_id)



        callCerrarDoc.enqueue(object : Callback<CerrarDocumentoResponse> {
            override fun onResponse(
                call: Call<CerrarDocumentoResponse>,
                response: Response<CerrarDocumentoResponse>
            ) {
                hidePbar()


                Log.w("response = ", response.toString())

                // A non-2xx reply only hides the progress indicator and shows no message.
                if (response.isSuccessful) {

                    val cerrarDocResp = response.body()

                    if (cerrarDocResp == null) {
                        requireActivity().toast(getString(R.string.error_login_response))
                        return
                    }

                    if (cerrarDocResp.success) {

                        val build = AlertDialog.Builder(requireContext())
                        build.setTitle("Cierre exitoso")
                        build.setCancelable(false)
                        build.setMessage("El documento se ha cerrado exitosamente.")
                        build.setIcon(R.drawable.ic_ok)
                        build.setPositiveButton("OK") { _, _ ->

                            requireActivity().finish()
                        }
                        build.show()

                    } else {

                        val build = AlertDialog.Builder(requireContext())
                        build.setTitle("ERROR")
                        build.setCancelable(false)
                        build.setMessage("Se ha producido un error al cerrar el documento.")
                        build.setIcon(R.drawable.ic_error)
                        build.setPositiveButton("OK") { _, _ ->
                        }
                        build.show()
                    }

                }
            }

            override fun onFailure(call: Call<CerrarDocumentoResponse>, t: Throwable) {
                hidePbar()

                val build = AlertDialog.Builder(requireContext())
                build.setTitle("ERROR")
                build.setCancelable(false)
                build.setMessage("Ha fallado el cierre del documento.")
                build.setIcon(R.drawable.ic_error)
                build.setPositiveButton("OK") { _, _ ->
                }
                build.show()
            }
        })

    }

    /**
     * Called just before a request is enqueued; the caption tells the user which check is running.
     */
    fun showPbar(txt: String) {
        pbar.visibility = View.VISIBLE
        ptext.visibility = View.VISIBLE
        ptext.text = txt
    }

    /**
     * Called first in each callback, so the indicator is gone before any dialog or toast appears.
     */
    fun hidePbar() {
        pbar.visibility = View.INVISIBLE
        ptext.visibility = View.INVISIBLE
    }
}
