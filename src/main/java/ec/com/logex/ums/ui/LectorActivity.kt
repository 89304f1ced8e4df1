/*
 * Drives a barcode-reading screen for one stored document: it scans products and locations, looks
 * each code up on the server, posts one stock transaction per read and can close the document.
 * SharedPreferences are the shared state. Each scan button writes lector_opcion before launching
 * the ZXing scanner so onActivityResult knows which field the returned code belongs to, and
 * INGRESAR reads the tran_* values back from there to build the request. Product and location
 * replies go to separate callback classes that receive the same preferences object. Every server
 * call sends the stored jwt as a Bearer header and runs through Retrofit's enqueue, reporting the
 * outcome as a toast.
 */
package ec.com.logex.ums.ui

import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.zxing.integration.android.IntentIntegrator
import ec.com.logex.ums.R
import ec.com.logex.ums.io.ApiService
import ec.com.logex.ums.io.response.CerrarDocumentoResponse
import ec.com.logex.ums.io.response.TransaccionResponse
import ec.com.logex.ums.util.PreferenceHelper
import ec.com.logex.ums.util.PreferenceHelper.defaultPrefs
import ec.com.logex.ums.util.PreferenceHelper.get
import ec.com.logex.ums.util.PreferenceHelper.set
import ec.com.logex.ums.util.devTipoDoc
import ec.com.logex.ums.util.toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reading screen for the current document. The single-letter type stored under doc_type decides
 * which location inputs are enabled in onCreate and which branch INGRESAR runs.
 *
 * Screen for scanned reads. It posts stock transactions and closes the document whose id is stored
 * in preferences.
 */
class LectorActivity : AppCompatActivity() {
    val REQUEST_CODE_BARCODE_SCANNER = 1
    /**
     * getUbicacion sets this flag and ubicacionDestino back to false at the start of every
     * location lookup, whichever slot was scanned.
     */
    var ubicacionOrigen = false
    var ubicacionDestino = false
    /**
     * These are bound with findViewById in onCreate. Being lateinit, reading one before that
     * binding throws UninitializedPropertyAccessException rather than returning null.
     */
    lateinit var btnIngresar: Button
    lateinit var btnListarLecturas: Button
    lateinit var btnCerrarDocumento: Button
    // Elementos para el documento
    lateinit var tvDetalleDocumento: TextView
    lateinit var tvSubDetalleDocumento: TextView

    // Elementos para la ubicacion origen y destino
    lateinit var tvUbicacionOrigen: TextView
    lateinit var tvUbicacionDestino: TextView
    lateinit var btnLeerUbicacionOrigen: Button
    lateinit var btnLeerUbicacionDestino: Button
    /**
     * onCreate enables or disables these per document type, and onRadioButtonClicked changes them
     * again per dispatch mode. A scanned location code is written into them.
     */
    lateinit var etUbicacionOrigen: EditText
    lateinit var etUbicacionDestino: EditText
    /**
     * Only E documents use this group. onCreate hides it with INVISIBLE for I, M and V, which
     * keeps its space in the layout.
     */
    lateinit var rgTipoDespacho: RadioGroup
    lateinit var btnLeer: Button
    lateinit var tvDescripcionProducto: TextView
    /**
     * Built by lazy on first use, after the activity exists, and then reused for every lookup,
     * transaction and close request.
     */
    private val apiService: ApiService by lazy { LectorActivityApiService() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must come before setHeader, setToolbar and every findViewById call below,
        // since those look views up in this layout.
        setContentView(R.layout.activity_lector)

        setHeader()
        setToolbar()

        // Every listener below captures this one preferences object, so each click reads and
        // writes the values stored at click time, not at creation.
        val LOGEX_UMS_PREFERENCES: SharedPreferences = PreferenceHelper.defaultPrefs(this)
        // getString with a non-null default returns "" when doc_type is absent. None of the four
        // type checks then match, and every input keeps its layout state.
        val tipoDoc: String = LOGEX_UMS_PREFERENCES.getString("doc_type", "")!!
        Log.w("tipo ===", tipoDoc)

        // Referencia objetos
        btnLeer                  = findViewById(R.id.btnLeer)
        btnLeerUbicacionOrigen   = findViewById(R.id.btnLeerUbicacionOrigen)
        btnLeerUbicacionDestino  = findViewById(R.id.btnLeerUbicacionDestino)
        btnListarLecturas        = findViewById(R.id.btnListarLecturas)
        btnCerrarDocumento       = findViewById(R.id.btnCerrarDocumento)
        btnIngresar              = findViewById(R.id.btnIngresar)
        tvDescripcionProducto    = findViewById(R.id.tvDescripcionProducto)
        tvDetalleDocumento       = findViewById(R.id.tvDetalleDocumento)
        tvSubDetalleDocumento    = findViewById(R.id.tvSubDetalleDocumento)
        tvUbicacionOrigen        = findViewById(R.id.tvUbicacionOrigen)
        tvUbicacionDestino       = findViewById(R.id.tvUbicacionDestino)
        etUbicacionOrigen        = findViewById(R.id.etUbicacionOrigen)
        etUbicacionDestino       = findViewById(R.id.etUbicacionDestino)
        rgTipoDespacho           = findViewById(R.id.rgTipoDespacho)

        // Shows the type label from devTipoDoc plus the document id. For example, doc_id "57"
        // gives "<label> - #DOC 57", and a missing id leaves the text ending in "#DOC ".
        tvDetalleDocumento.text    = devTipoDoc(tipoDoc) + " - #DOC " + LOGEX_UMS_PREFERENCES.getString("doc_id", "")!!
        tvSubDetalleDocumento.text = "SOLICITANTE: " + LOGEX_UMS_PREFERENCES.getString("doc_namesolicitante", "")!!

        // ======================================
        // verificar el tipo de documento
        // I = ingresos
        // M = movimientos bodega
        // E = egresos
        // V = devoluciones
        // ======================================
        if (tipoDoc == "I") {
            // ubicacion origen
            etUbicacionOrigen.setEnabled(false)
            btnLeerUbicacionOrigen.setEnabled(false)
            // ubicacion destino
            etUbicacionDestino.setEnabled(true)
            btnLeerUbicacionDestino.setEnabled(true)
            // tipo de despacho
            rgTipoDespacho.setVisibility(View.INVISIBLE)
        }
        // M moves stock between two places, so both location inputs and both scan buttons are
        // enabled.
        if (tipoDoc == "M") {
            // ubicacion origen
            etUbicacionOrigen.setEnabled(true)
            btnLeerUbicacionOrigen.setEnabled(true)
            // ubicacion destino
            etUbicacionDestino.setEnabled(true)
            btnLeerUbicacionDestino.setEnabled(true)
            // tipo de despacho
            rgTipoDespacho.setVisibility(View.INVISIBLE)
        }
        // E starts with both locations disabled. Picking a radio button in rgTipoDespacho enables
        // them through onRadioButtonClicked, which also stores the tcode.
        if (tipoDoc == "E") {
            // ubicacion origen
            etUbicacionOrigen.setEnabled(false)
            btnLeerUbicacionOrigen.setEnabled(false)
            // ubicacion destino
            etUbicacionDestino.setEnabled(false)
            btnLeerUbicacionDestino.setEnabled(false)
            // tipo de despacho
            rgTipoDespacho.setVisibility(View.VISIBLE)
        }
        // V reads only an origin. INGRESAR later sends that origin id as both origin and
        // destination.
        if (tipoDoc == "V") {
            // ubicacion origen
            etUbicacionOrigen.setEnabled(true)
            btnLeerUbicacionOrigen.setEnabled(true)
            // ubicacion destino
            etUbicacionDestino.setEnabled(false)
            btnLeerUbicacionDestino.setEnabled(false)
            // tipo de despacho
            rgTipoDespacho.setVisibility(View.INVISIBLE)
        }

        // ===================================
        // Leer PRODUCTO
        // ===================================
        btnLeer.setOnClickListener {
            // onActivityResult uses lector_opcion to decide which field the code fills. It must be
            // written before initiateScan because the result arrives later, in a separate
            // callback.
            PreferenceHelper.set(LOGEX_UMS_PREFERENCES, "lector_opcion", "producto")

            tvDescripcionProducto.text = ""

            startBarcodeScannerActivity()
        }

        // ===================================
        // Boton <LEER UBICACION ORIGEN>
        // ===================================
        btnLeerUbicacionOrigen.setOnClickListener {
            // Same flow as the product button, but the result goes to etUbicacionOrigen and to
            // getUbicacion with "ubicacion_origen".
            PreferenceHelper.set(LOGEX_UMS_PREFERENCES, "lector_opcion", "ubicacion_origen")

            tvUbicacionOrigen.text = ""

            startBarcodeScannerActivity()
        }

        // ===================================
        // Boton <LEER UBICACION DESTINO>
        // ===================================
        btnLeerUbicacionDestino.setOnClickListener {
            // Routes the next scan result to etUbicacionDestino and to getUbicacion with
            // "ubicacion_destino".
            PreferenceHelper.set(LOGEX_UMS_PREFERENCES, "lector_opcion", "ubicacion_destino")

            startBarcodeScannerActivity()
        }

        // ===================================
        // Boton <INGRESAR>
        // ===================================
        btnIngresar.setOnClickListener {
            // The type is read again from preferences at click time, not taken from onCreate. The
            // branch therefore follows whatever doc_type is stored when INGRESAR is pressed.
            val preferenciasIngreso: SharedPreferences = PreferenceHelper.defaultPrefs(this)
            val tipoDoc: String = preferenciasIngreso.getString("doc_type", "")!!

            // ===================================
            // ingreso  TCODE = 1
            // ===================================
            if (tipoDoc == "I") {
                // ===================================
                // obtener valores del layout
                // ===================================
                val etQty = findViewById<EditText>(R.id.etQty)
                // Quantity and batch are taken as raw text with no parsing or checks, so an empty
                // field is stored and sent as "".
                val etBatch = findViewById<EditText>(R.id.etBatch)

                // ===================================
                // almacenar modificaciones de valores en SharedPreferences
                // ===================================
                PreferenceHelper.set(LOGEX_UMS_PREFERENCES, "tran_tcode", "1")
                // tcode 1 is stored first, and the call below reads tran_tcode back from
                // preferences, so the request and any later reader see the ingreso code.
                PreferenceHelper.set(LOGEX_UMS_PREFERENCES, "tran_batch", etBatch.text.toString())
                // Serial is blanked here, and every branch sends an empty serial.
                PreferenceHelper.set(LOGEX_UMS_PREFERENCES, "tran_serial", "")
                // Account, product, warehouse and location ids are only read by this handler,
                // never written. They must already be stored, and any missing one goes out as "".
                PreferenceHelper.set(LOGEX_UMS_PREFERENCES, "tran_qty", etQty.text.toString())

                // ===================================
                // obtener valores almacenados
                // ===================================
                crearTransaccion(
                    LOGEX_UMS_PREFERENCES.getString("tran_account_id", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_tcode", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_prod_id", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_warehouse_id", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_ubic_ori_id", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_ubic_des_id", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("doc_id", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_batch", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_serial", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_qty", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("userid", "")!!,
                    "202020"
                )

            }
            // ===================================
            // movimiento bodega  TCODE = 13
            // ===================================
            if (tipoDoc == "M") {
                // ===================================
                // obtener valores del layout
                // ===================================
                val etQty = findViewById<EditText>(R.id.etQty)
                val etBatch = findViewById<EditText>(R.id.etBatch)

                // ===================================
                // almacenar modificaciones de valores en SharedPreferences
                // ===================================
                PreferenceHelper.set(LOGEX_UMS_PREFERENCES, "tran_tcode", "13")
                // tcode 13 replaces whatever an earlier read or a radio choice left in tran_tcode.
                PreferenceHelper.set(LOGEX_UMS_PREFERENCES, "tran_batch", etBatch.text.toString())
                PreferenceHelper.set(LOGEX_UMS_PREFERENCES, "tran_serial", "")
                PreferenceHelper.set(LOGEX_UMS_PREFERENCES, "tran_qty", etQty.text.toString())

                // ===================================
                // obtener valores almacenados
                // ===================================
                crearTransaccion(
                    LOGEX_UMS_PREFERENCES.getString("tran_account_id", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_tcode", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_prod_id", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_warehouse_id", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_ubic_ori_id", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_ubic_des_id", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("doc_id", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_batch", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_serial", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_qty", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("userid", "")!!,
                    "202020"
                )

            }
            // ===================================
            // egreso
            // ===================================
            if (tipoDoc == "E") {
                // ===================================
                // obtener valores del layout
                // ===================================
                val etQty = findViewById<EditText>(R.id.etQty)
                // E reads the same two fields but writes no tcode. The value sent is whatever
                // onRadioButtonClicked last stored: 5 for carga, 10 for preparacion.
                val etBatch = findViewById<EditText>(R.id.etBatch)

                // ===================================
                // almacenar modificaciones de valores en SharedPreferences
                // ===================================
                PreferenceHelper.set(LOGEX_UMS_PREFERENCES, "tran_batch", etBatch.text.toString())
                PreferenceHelper.set(LOGEX_UMS_PREFERENCES, "tran_serial", "")
                PreferenceHelper.set(LOGEX_UMS_PREFERENCES, "tran_qty", etQty.text.toString())

                // ===================================
                // obtener valores almacenados
                // ===================================
                Log.w("tran_account_id ===", LOGEX_UMS_PREFERENCES.getString("tran_account_id", "")!!)
                // Logs each stored field just before the call, so the values sent can be compared
                // in logcat.
                Log.w("tran_tcode ===", LOGEX_UMS_PREFERENCES.getString("tran_tcode", "")!!)
                Log.w("tran_prod_id ===", LOGEX_UMS_PREFERENCES.getString("tran_prod_id", "")!!)
                Log.w("tran_warehouse_id ===", LOGEX_UMS_PREFERENCES.getString("tran_warehouse_id", "")!!)
                Log.w("tran_ubic_ori_id ===", LOGEX_UMS_PREFERENCES.getString("tran_ubic_ori_id", "")!!)
                Log.w("tran_ubic_des_id ===", LOGEX_UMS_PREFERENCES.getString("tran_ubic_des_id", "")!!)
                Log.w("doc_id ===", LOGEX_UMS_PREFERENCES.getString("doc_id", "")!!)
                Log.w("tran_batch ===", LOGEX_UMS_PREFERENCES.getString("tran_batch", "")!!)
                Log.w("tran_serial ===", LOGEX_UMS_PREFERENCES.getString("tran_serial", "")!!)
                Log.w("tran_qty ===", LOGEX_UMS_PREFERENCES.getString("tran_qty", "")!!)
                // tran_tcode is read as stored. If no radio button was chosen since it was last
                // written, the earlier value is sent unchanged.
                crearTransaccion(
                    LOGEX_UMS_PREFERENCES.getString("tran_account_id", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_tcode", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_prod_id", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_warehouse_id", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_ubic_ori_id", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_ubic_des_id", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("doc_id", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_batch", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_serial", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_qty", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("userid", "")!!,
                    "202020"
                )

            }
            // ===================================
            // devolucion  TCODE = 9
            // ===================================
            if (tipoDoc == "V") {
                // ===================================
                // obtener valores del layout
                // ===================================
                val etQty = findViewById<EditText>(R.id.etQty)
                val etBatch = findViewById<EditText>(R.id.etBatch)

                // ===================================
                // almacenar modificaciones de valores en SharedPreferences
                // ===================================
                PreferenceHelper.set(LOGEX_UMS_PREFERENCES, "tran_tcode", "9")
                // tcode 9 is stored before the call, and the request reads it back from
                // preferences like the other branches.
                PreferenceHelper.set(LOGEX_UMS_PREFERENCES, "tran_batch", etBatch.text.toString())
                PreferenceHelper.set(LOGEX_UMS_PREFERENCES, "tran_serial", "")
                PreferenceHelper.set(LOGEX_UMS_PREFERENCES, "tran_qty", etQty.text.toString())

                // ===================================
                // obtener valores almacenados
                // (la ubicacion origen se usa tambien como destino)
                // ===================================
                crearTransaccion(
                    LOGEX_UMS_PREFERENCES.getString("tran_account_id", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_tcode", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_prod_id", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_warehouse_id", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_ubic_ori_id", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_ubic_ori_id", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("doc_id", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_batch", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_serial", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("tran_qty", "")!!,
                    LOGEX_UMS_PREFERENCES.getString("userid", "")!!,
                    "202020"
                )

            }
        }

        // ===================================
        // Boton <LISTAR LECTURAS>
        // ===================================
        btnListarLecturas.setOnClickListener {
            // Starts the list screen on top of this one. This activity stays in the back stack
            // with its current inputs.
            goToListarLecturas()
        }

        // ===================================
        // Boton <CERRAR DOCUMENTO>
        // ===================================
        btnCerrarDocumento.setOnClickListener {
            // ===================================
            // MOSTRAR ALERTA
            // ===================================
            val alertDialogBuilder = AlertDialog.Builder(this)

            // Closing needs confirmation. Only the positive button calls cerrarDocumento, and the
            // negative button just dismisses the dialog.
            alertDialogBuilder.setTitle("Cerrar Documento?")
            alertDialogBuilder.setMessage("Si confirma, se cerrará el Documento.")
            alertDialogBuilder.setIcon(R.drawable.ic_dialog_warning_icon)

            alertDialogBuilder.setPositiveButton("CERRAR DOCUMENTO",
                DialogInterface.OnClickListener { dialog, which ->
                    cerrarDocumento()
                })

            alertDialogBuilder.setNegativeButton("CANCELAR", DialogInterface.OnClickListener { dialog, which ->
            })

            val alertDialog: AlertDialog = alertDialogBuilder.create()
            alertDialog.show()
        }
    }

    /**
     * Sets the activity title and fills the header's icon and texts. The header views are looked
     * up by id, so the layout must already be set.
     */
    private fun setHeader() {
        title = "WMS Acme"
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        val tvSubTitle = findViewById<TextView>(R.id.tvSubTitle)
        val ivIcono = findViewById<ImageView>(R.id.ivIcono)
        ivIcono.setImageDrawable(resources.getDrawable(R.drawable.ic_document))
        tvTitle.text = "Código de Barras"
        tvSubTitle.text = "Lectura de códigos de barras"
    }

    /**
     * Installs the layout's Toolbar as the action bar and shows the up arrow. Taps on the arrow
     * arrive in onOptionsItemSelected as android.R.id.home.
     */
    private fun setToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    /**
     * Opens the ZXing scan screen for any barcode format with orientation locked. The code comes
     * back through onActivityResult, not as a return value.
     */
    private fun startBarcodeScannerActivity() {
        val integrator = IntentIntegrator(this)
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
        integrator.setOrientationLocked(true)
        integrator.setPrompt("Escanea un código de barras")
        integrator.initiateScan()
    }

    /**
     * The up arrow acts like Back, so it pops this screen instead of starting a parent activity.
     * Other items get the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * parseActivityResult returns null for results that did not come from the scanner. contents is
     * null when the scan was cancelled, and both cases are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)

        if (scanResult != null && scanResult.contents != null) {
            val barcodeValue = scanResult.contents.toString()
            val prefs = defaultPrefs(this)
            // lector_opcion was written by the button that launched the scan. Each button writes
            // one value, so at most one of these three checks matches.
            if (prefs["lector_opcion", ""].toString() == "producto") {
                val etBarcode = findViewById<EditText>(R.id.etBarcode)
                etBarcode.setText(barcodeValue)
                // The code appears in etBarcode before the lookup, so it is visible while the
                // request is still pending.
                getProducto(barcodeValue)
            }
            if (prefs["lector_opcion", ""].toString() == "ubicacion_origen") {
                etUbicacionOrigen.setText(barcodeValue)
                getUbicacion(barcodeValue,"ubicacion_origen")
            }
            if (prefs["lector_opcion", ""].toString() == "ubicacion_destino") {
                etUbicacionDestino.setText(barcodeValue)
                getUbicacion(barcodeValue,"ubicacion_destino")
            }
        }
    }

    /**
     * Adds a full-size ProgressBar to the root layout, then fetches the product by barcode
     * asynchronously. The bar, the activity and the preferences are handed to
     * LectorActivityGetProductoCallback, which handles the reply.
     */
    fun getProducto(barcode: String){

        val prgDialog = ProgressBar(this)
        prgDialog.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)


        // Safe call: if no RelativeLayout with this id is found, no progress bar is shown but the
        // request is still sent.
        findViewById<RelativeLayout>(R.id.layout)?.addView(prgDialog)

        val prefs = defaultPrefs(this)
        // jwt defaults to "" when absent. For a token "abc", the header below becomes "Bearer
        // abc".
        val jwt = prefs["jwt", ""].toString()

        val call = apiService.getProductoBarcode("Bearer "+jwt,barcode)


        call.enqueue(
            LectorActivityGetProductoCallback(
                prgDialog,
                this,
                prefs
            )
        )

    }

    /**
     * Looks a location up by its scanned name. The callback gets the stored doc_type (tipo2), the
     * progress bar, the activity and the preferences.
     */
    fun getUbicacion(name: String, tipo: String){

        var prefs = defaultPrefs(this)
        val tipo2 = prefs["doc_type", ""].toString()

        Log.w("tipo2 =====",tipo2)

        tvUbicacionOrigen = this.findViewById(R.id.tvUbicacionOrigen)
        tvUbicacionDestino = this.findViewById(R.id.tvUbicacionDestino)

        // Both flags are reset before every lookup, so any true value must be set after this
        // point, for this read.
        ubicacionOrigen = false
        ubicacionDestino = false

        val prgDialog = ProgressBar(this)
        prgDialog.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)


        findViewById<RelativeLayout>(R.id.layout)?.addView(prgDialog)

        prefs = defaultPrefs(this)
        val jwt = prefs["jwt", ""].toString()

        val call = apiService.getUbicacion("Bearer "+jwt,name)


        // The request runs in the background, and the progress bar added above is passed along
        // with it.
        call.enqueue(
            LectorActivityGetUbicacionCallback(
                prgDialog,
               tipo2,
                this,
                prefs

                )
        )

    }

    /**
     * Posts one stock transaction: the Bearer token, these twelve strings in order, and a trailing
     * 0. Every caller passes preference values, so an id that was never stored arrives as "".
     */
    fun crearTransaccion(account_id: String, tcode:String, prod_id:String,
                         warehouse_id:String, ubic_ori_id:String, ubic_des_id:String,
                         doc_id:String, batch:String, serial:String, qty:String,
                         userid:String, expiration:String) {
        val sharedPrefs = PreferenceHelper.defaultPrefs(this)
        val jwt: String = sharedPrefs["jwt", ""].toString()

        Log.w("account_id===", account_id.toString())
        Log.w("tcode===", tcode.toString())
        Log.w("prod_id===", prod_id.toString())
        Log.w("warehouse_id===", warehouse_id.toString())
        Log.w("ubic_ori_id===", ubic_ori_id.toString())
        Log.w("ubic_des_id===", ubic_des_id.toString())
        Log.w("doc_id===", doc_id.toString())
        Log.w("batch===", batch.toString())
        Log.w("serial===", serial.toString())
        Log.w("qty===", qty.toString())

        // Every field is a String, so the argument order must match postTransaccion exactly.
        // Swapped ids would still compile and be sent.
        val call: Call<TransaccionResponse> = apiService.postTransaccion(
            "Bearer " + jwt,
            account_id, tcode, prod_id, warehouse_id, ubic_ori_id,
            ubic_des_id,doc_id, batch, serial, qty, userid, expiration, 0
        )

        // Retrofit on Android delivers these callbacks on the main thread, which is why views can
        // be touched and toasts shown here.
        call.enqueue(object : Callback<TransaccionResponse> {
            override fun onResponse(call: Call<TransaccionResponse>, response: Response<TransaccionResponse>) {
                // Non-2xx responses show no message. Only a 2xx reply with a body reaches the
                // success check.
                if (response.isSuccessful) {
                    val isResponse = response.body()
                    // A 2xx reply with no body is reported with the login error string.
                    if(isResponse==null){
                        this@LectorActivity.toast(getString(R.string.error_login_response))
                        return
                    }

                    Log.w("success", isResponse.success.toString())

                    // On success, quantity and batch are cleared and batch gets focus. Product,
                    // locations and tcode stay stored, so the next read of the same product needs
                    // only a new batch and quantity.
                    if (isResponse.success) {
                        this@LectorActivity.toast(isResponse.message)
                        val etQty = findViewById<EditText>(R.id.etQty)
                        val etBatch = findViewById<EditText>(R.id.etBatch)

                        etQty.text.clear()
                        etBatch.text.clear()
                        etBatch.requestFocus()

                    } else {
                        this@LectorActivity.toast("Error al realizar la transacción")
                    }
                }
            }
            // Network and conversion failures land here. The message falls back to the throwable's
            // toString when localizedMessage is null.
            override fun onFailure(call: Call<TransaccionResponse>, t: Throwable) {
                this@LectorActivity.toast(t.localizedMessage ?: t.toString())
            }
        })
    }

    private fun goToListarLecturas() {
        val intent = Intent(this, ListarLecturasActivity::class.java)
        startActivity(intent)
    }

    /**
     * Handles the dispatch-mode radio buttons for E documents. carga allows only an origin and
     * stores tcode 5; preparacion allows both locations and stores tcode 10. It also overwrites
     * lector_opcion, which the next scan button replaces before scanning.
     */
    fun onRadioButtonClicked(view: View) {
        val sharedPrefs = PreferenceHelper.defaultPrefs(this)

        // Acts only when the view is a RadioButton that is now checked. An unchecked event or any
        // other id changes nothing.
        if (view is RadioButton) {
            val checked = view.isChecked
            when (view.id) {
                R.id.radio_carga ->
                    if (checked) {
                        // Uses PreferenceHelper's set operator, the same store INGRESAR later
                        // reads tran_tcode from.
                        sharedPrefs["lector_opcion"] = "carga"
                        etUbicacionOrigen.isEnabled = true
                        btnLeerUbicacionOrigen.isEnabled = true
                        etUbicacionDestino.isEnabled = false
                        btnLeerUbicacionDestino.isEnabled = false
                        sharedPrefs["tran_tcode"] = "5"
                    }
                R.id.radio_preparacion ->
                    if (checked) {
                        sharedPrefs["lector_opcion"] = "preparacion"
                        etUbicacionOrigen.isEnabled = true
                        btnLeerUbicacionOrigen.isEnabled = true
                        etUbicacionDestino.isEnabled = true
                        btnLeerUbicacionDestino.isEnabled = true
                        sharedPrefs["tran_tcode"] = "10"
                    }
            }
        }
    }

    /**
     * Sends the stored doc_id to the close endpoint after confirmation, with "" if none is stored.
     * The outcome is only shown as a toast; preferences and the screen are left unchanged.
     */
    fun cerrarDocumento() {
        val sharedPrefs = PreferenceHelper.defaultPrefs(this)
        val jwt: String = sharedPrefs["jwt", ""].toString()
        val doc_id: String = sharedPrefs["doc_id", ""].toString()
        val call: Call<CerrarDocumentoResponse> = apiService.cerrarDocumento("Bearer " + jwt, doc_id)

        call.enqueue(object : Callback<CerrarDocumentoResponse> {
            override fun onResponse(call: Call<CerrarDocumentoResponse>, response: Response<CerrarDocumentoResponse>) {
                Log.w("response = ", response.toString())
                if (response.isSuccessful) {
                    val isResponse = response.body()
                    if(isResponse==null){
                        this@LectorActivity.toast(getString(R.string.error_login_response))
                        return
                    }
                    // Only an explicit true counts as success. Any other value shows the generic
                    // close error.
                    if (isResponse.success == true) {
                        this@LectorActivity.toast(isResponse.message.toString())
                    } else {
                        this@LectorActivity.toast("Error al cerrar el documento")
                    }
                }
            }
            // Network failures report the throwable's message, or its toString when there is none.
            override fun onFailure(call: Call<CerrarDocumentoResponse>, t: Throwable) {
                this@LectorActivity.toast(t.localizedMessage ?: t.toString())
            }
        })
    }
}
