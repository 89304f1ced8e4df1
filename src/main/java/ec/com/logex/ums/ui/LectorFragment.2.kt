package ec.com.logex.ums.ui

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.InputType
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import ec.com.logex.ums.R
import ec.com.logex.ums.util.PreferenceHelper
import ec.com.logex.ums.util.PreferenceHelper.get
import java.util.Locale

/**
 * Reading screen for the document type stored under "doc_type". It wires on-screen and camera
 * scans of product, serial and locations, then handles entry confirmation, listing and closing of
 * the current document.
 */
class LectorFragment : Fragment(),
        ZXingScannerResultListener{
    private var textToSpeechOk = false
    lateinit var anim: Animation
    lateinit var pbar: ProgressBar
    lateinit var ptext: TextView

    private lateinit var okIcon: Drawable
    private lateinit var errorIcon: Drawable

    
    lateinit var etFecha: EditText

    lateinit var btnIngresar: Button
    lateinit var btnConsultarStock: Button
    lateinit var rgTipoDespacho: RadioGroup

    lateinit var tvUbicacionOrigenTitulo: TextView
    lateinit var tvUbicacionDestinoTitulo: TextView
    lateinit var tvLoteTitulo: TextView
    
    lateinit var btnListarLecturas: Button
    lateinit var btnCerrarDocumento: Button

    lateinit var spCausal: Spinner
    lateinit var tvCausal: TextView
    lateinit var btnLimpiar: Button

    
    lateinit var tvSerial: TextView
    lateinit var etSerial: EditText
    
    
    /**
     * Builds the screen from saved preferences. The permission checks below show a dialog but
     * never stop setup, so the rest of the layout is still configured behind it.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)

        anim = AnimationUtils.loadAnimation(requireContext(), R.anim.button_animation)

        errorIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_clear_red)!!
        okIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_ok)!!
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        val preferences = PreferenceHelper.defaultPrefs(requireContext())
        // Missing preference reads as "". Only "D", "I", "R", "M", "E", "V" and "A" match a branch
        // below, so any other value keeps the layout as inflated.
        val tipo: String = preferences["doc_type", ""].toString()

        Log.w("tipo = ", tipo)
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

        Log.w("doc_lecturaserial=", preferences["doc_lecturaserial",""])
        val lecSerial = preferences["doc_lecturaserial",""]
        // Only the exact value "1" shows the serial row. Otherwise it is INVISIBLE rather than
        // GONE, so its space in the layout is kept.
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

        // etBarcode: Producto
        etBarcode = view.findViewById(R.id.etBarcode)
        etBarcode.setOnTouchListener(View.OnTouchListener { v, event ->
            etBarcode.requestFocus()
            //OnTouchListener returns boolean. Return true if you have consumed the event, and false if you haven't
            true
        });
        // Tapping the right-hand padding area, where the clear icon sits, empties the field. For
        // example, with right = 700 and totalPaddingRight = 60, an ACTION_UP at rawX >= 640 clears
        // the text and consumes the event.
        etBarcode.setOnTouchListener(OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (event.rawX >= etBarcode.right - etBarcode.totalPaddingRight) {
                    etBarcode.text.clear()
                    return@OnTouchListener true
                }
            }
            // Any other touch returns false so the EditText still handles focus, cursor and
            // selection itself.
            false
        })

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
        etQty.setOnTouchListener(OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (event.rawX >= etQty.right - etQty.totalPaddingRight) {
                    etQty.text.clear()
                    return@OnTouchListener true
                }
            }
            false
        })
        etBatch = view.findViewById(R.id.etBatch)
        tvQty = view.findViewById(R.id.tvQty)
        rgTipoDespacho = view.findViewById(R.id.rgTipoDespacho)
        rbPreparacion = view.findViewById(R.id.radio_preparacion)
        rbCarga = view.findViewById(R.id.radio_carga)
        rbPreparacion.setOnClickListener(View.OnClickListener {
            onRadioButtonClicked(rbPreparacion)
        })
        rbCarga.setOnClickListener(View.OnClickListener {
            onRadioButtonClicked(rbCarga)
        })
        // Both dispatch types start hidden. Each is shown only when its permission is exactly
        // "SI"; missing or any other value keeps it hidden.
        rbPreparacion.setVisibility(View.INVISIBLE)
        rbCarga.setVisibility(View.INVISIBLE)

        if(preferences["permiso_preparacion",""] == "SI"){
            rbPreparacion.setVisibility(View.VISIBLE);
        }
        if(preferences["permiso_carga",""]=="SI"){
            rbCarga.setVisibility(View.VISIBLE);
        }

        // Batch starts read-only. It becomes editable only when a dispatch type is checked and its
        // matching edit permission is "SI".
        etBatch.setInputType(InputType.TYPE_NULL)
        etBatch.setFocusable(false);
        etBatch.setFocusableInTouchMode(false);

        // Permisos gestión prep/carga
        val radioGroup = view.findViewById<RadioGroup>(R.id.rgTipoDespacho)
        // Editing is only ever turned on here. Switching later to the other type, even without its
        // permission, leaves the batch field editable.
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



        btnLeer.startAnimation(anim)
        if(tipo == "D" || tipo == "I" || tipo == "R"){
            // Only an explicit "NO" blocks. A missing permission reads as "" and lets the user in.
            // The dialog cannot be dismissed, and OK finishes the whole activity.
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
            // Ingress types have no origin location. The rows below it are moved up by 300 px to
            // close that gap, and btnIngresar by 290 px.
            tvUbicacionOrigenTitulo.setVisibility(View.INVISIBLE)
            tvUbicacionOrigen.setVisibility(View.INVISIBLE)
            etUbicacionOrigen.setVisibility(View.INVISIBLE)
            btnLeerUbicacionOrigen.setVisibility(View.INVISIBLE)
            etUbicacionDestino.setEnabled(true)
            btnLeerUbicacionDestino.setEnabled(true)
            rgTipoDespacho.setVisibility(View.INVISIBLE)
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
            // Causal reasons are loaded for "D" and "R" only; "I" gets none.
            when(tipo){
                "D" -> getCausales(tipo)
                "R" -> getCausales(tipo)
                "V" -> getCausales(tipo)
            }
        }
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
        if(tipo == "E"){
            // Egress is blocked only when both preparation and loading are explicitly "NO". Having
            // either permission is enough.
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

            // For egress both locations are read-only; the user chooses preparation or loading
            // instead.
            etUbicacionOrigen.setEnabled(false)
            btnLeerUbicacionOrigen.setEnabled(false)
            etUbicacionDestino.setEnabled(false)
            btnLeerUbicacionDestino.setEnabled(false)
            rgTipoDespacho.setVisibility(View.VISIBLE)
            etBarcode.requestFocus()
        }
        // Counts use only the origin location. The destination row is hidden and the lower rows
        // move up by 340 to 360 px.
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
        // Same layout as counts: origin only, destination row hidden.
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
            // Every scan button and Enter handler writes the target field name under
            // "lector_opcion" before a read starts. This is the only place that says which field a
            // read is for.
            PreferenceHelper.set(preferences, "lector_opcion", "producto")
            tvDescripcionProducto.setText("")
            if(tipo == "E"){
                // For egress the scanner does not open until preparation or loading is checked.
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
                // Description is cleared so a stale product name is never shown next to a new
                // read.
                tvDescripcionProducto.setText("")
                startBarcodeScannerActivity()
            }
        }

        // Escanear serial desde la App
        btSerial.setOnClickListener{
            // Serial reads use the same egress rule as product reads. The product description is
            // kept.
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

        btnConsultarStock.setOnClickListener {
            consultarStock()
        }

        // Escanear ubicación desde la App
        btnLeerUbicacionOrigen.setOnClickListener{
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
                // DONE or NEXT on the quantity field acts as a tap on Ingresar, which opens the
                // confirmation with the current field values.
                EditorInfo.IME_ACTION_DONE,
                EditorInfo.IME_ACTION_NEXT -> {
                    btnIngresar.performClick()
                    true
                }
                else -> false
            }
        }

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

        // Closing needs explicit confirmation; CANCELAR does nothing.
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

        etBarcode.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                PreferenceHelper.set(preferences, "lector_opcion", "producto")
                onScanResult( etBarcode.getText().toString() )
                return@setOnEditorActionListener true
            }
            false
        }


        etUbicacionOrigen.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                PreferenceHelper.set(preferences, "lector_opcion", "ubicacion_origen")
                onScanResult( etUbicacionOrigen.getText().toString() )
                return@setOnEditorActionListener true
            }
            false
        }

        etUbicacionDestino.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                PreferenceHelper.set(preferences, "lector_opcion", "ubicacion_destino")
                onScanResult( etUbicacionDestino.getText().toString() )
                return@setOnEditorActionListener true
            }
            false
        }

        etBatch.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                etQty.requestFocus()
                return@setOnEditorActionListener true
            }
            // Returns true for every other action as well, so no editor action falls through to
            // default handling here.
            true
        }
        val DocStatus = preferences["doc_status",""]
        if(DocStatus=="Cerrado" ){
        }


        // Initialisation is asynchronous. textToSpeechOk stays false until this callback reports a
        // non-ERROR status. The language is then set to the device default locale.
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
     * Clears every input, resets the causal selector to its first entry and returns focus to the
     * barcode field, ready for the next read. The location captions and serial field are not
     * touched.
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

    lateinit var etBarcode: EditText
    lateinit var etBatch: EditText
    lateinit var etQty: EditText
    lateinit var etUbicacionOrigen: EditText
    lateinit var etUbicacionDestino: EditText
    lateinit var btnLeerUbicacionOrigen: Button
    lateinit var btnLeerUbicacionDestino: Button
    lateinit var btnLeer: Button
    lateinit var tvUbicacionOrigen:TextView
    lateinit var tvUbicacionDestino:TextView
    lateinit var tvDescripcionProducto:TextView
    lateinit var tvQty: TextView
}
