package ec.com.logex.ums.ui

import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import ec.com.logex.ums.R
import ec.com.logex.ums.util.PreferenceHelper
import ec.com.logex.ums.util.devTipoDoc

/**
 * Reading screen for the current document. The single-letter type stored under doc_type decides
 * which location inputs are enabled in onCreate and which branch INGRESAR runs.
 */
class LectorActivity : AppCompatActivity() {
    lateinit var btnLeer: Button
    lateinit var btnLeerUbicacionOrigen: Button
    lateinit var btnLeerUbicacionDestino: Button
    lateinit var btnIngresar: Button
    lateinit var btnListarLecturas: Button
    lateinit var btnCerrarDocumento: Button
    lateinit var tvDetalleDocumento: TextView
    lateinit var tvSubDetalleDocumento: TextView
    lateinit var tvDescripcionProducto: TextView
    lateinit var tvUbicacionOrigen: TextView
    lateinit var tvUbicacionDestino: TextView
    lateinit var etUbicacionOrigen: EditText
    lateinit var etUbicacionDestino: EditText
    lateinit var rgTipoDespacho: RadioGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lector)

        setHeader()
        setToolbar()

        val LOGEX_UMS_PREFERENCES: SharedPreferences = PreferenceHelper.defaultPrefs(this)
        // getString returns the "" default when doc_type is missing, so the !! never throws for a
        // missing key. In that case none of the four branches below match, the controls keep their
        // layout defaults, and INGRESAR does nothing.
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

        // With doc_id "57" the header reads devTipoDoc(tipoDoc) followed by " - #DOC 57". A
        // missing doc_id leaves it ending in "#DOC ".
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
            // For ingresos only the destination location can be entered or scanned.
            btnLeerUbicacionOrigen.setEnabled(false)
            // ubicacion destino
            etUbicacionDestino.setEnabled(true)
            btnLeerUbicacionDestino.setEnabled(true)
            // tipo de despacho
            rgTipoDespacho.setVisibility(View.INVISIBLE)
        }
        // These are separate ifs, not else-ifs. They still apply at most one layout, because each
        // compares against a different literal.
        if (tipoDoc == "M") {
            // ubicacion origen
            etUbicacionOrigen.setEnabled(true)
            // For movimientos both origin and destination are editable.
            btnLeerUbicacionOrigen.setEnabled(true)
            // ubicacion destino
            etUbicacionDestino.setEnabled(true)
            btnLeerUbicacionDestino.setEnabled(true)
            // tipo de despacho
            rgTipoDespacho.setVisibility(View.INVISIBLE)
        }
        if (tipoDoc == "E") {
            // ubicacion origen
            etUbicacionOrigen.setEnabled(false)
            // For egresos neither location is editable, and only this type shows the dispatch-type
            // group.
            btnLeerUbicacionOrigen.setEnabled(false)
            // ubicacion destino
            etUbicacionDestino.setEnabled(false)
            btnLeerUbicacionDestino.setEnabled(false)
            // tipo de despacho
            rgTipoDespacho.setVisibility(View.VISIBLE)
        }
        if (tipoDoc == "V") {
            // ubicacion origen
            etUbicacionOrigen.setEnabled(true)
            btnLeerUbicacionOrigen.setEnabled(true)
            // ubicacion destino
            etUbicacionDestino.setEnabled(false)
            // For devoluciones only the origin is editable, because that branch submits the origin
            // id as the destination as well.
            btnLeerUbicacionDestino.setEnabled(false)
            // tipo de despacho
            rgTipoDespacho.setVisibility(View.INVISIBLE)
        }

        // ===================================
        // Leer PRODUCTO
        // ===================================
        btnLeer.setOnClickListener {
            // Records which field the next scan is for. It is written before the scanner starts,
            // so the target is already stored when a result comes back.
            PreferenceHelper.set(LOGEX_UMS_PREFERENCES, "lector_opcion", "producto")

            // Clears the previous description so an old product is not shown next to a new scan.
            tvDescripcionProducto.text = ""

            startBarcodeScannerActivity()
        }

        // ===================================
        // Boton <LEER UBICACION ORIGEN>
        // ===================================
        btnLeerUbicacionOrigen.setOnClickListener {
            PreferenceHelper.set(LOGEX_UMS_PREFERENCES, "lector_opcion", "ubicacion_origen")

            tvUbicacionOrigen.text = ""

            startBarcodeScannerActivity()
        }

        // ===================================
        // Boton <LEER UBICACION DESTINO>
        // ===================================
        btnLeerUbicacionDestino.setOnClickListener {
            PreferenceHelper.set(LOGEX_UMS_PREFERENCES, "lector_opcion", "ubicacion_destino")

            startBarcodeScannerActivity()
        }

        // ===================================
        // Boton <INGRESAR>
        // ===================================
        btnIngresar.setOnClickListener {
            // doc_type is read again at click time and shadows the value from onCreate. The
            // enabled fields were set from the onCreate value, but the branch taken here follows
            // whatever doc_type holds now.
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
                val etBatch = findViewById<EditText>(R.id.etBatch)

                // ===================================
                // almacenar modificaciones de valores en SharedPreferences
                // ===================================
                PreferenceHelper.set(LOGEX_UMS_PREFERENCES, "tran_tcode", "1")
                // Batch and quantity are stored exactly as typed, including empty text. Nothing
                // here checks that the quantity is numeric.
                PreferenceHelper.set(LOGEX_UMS_PREFERENCES, "tran_batch", etBatch.text.toString())
                // Serial is always sent blank, for every document type.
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
                // Same sequence as ingresos. Only the stored tcode differs: 13 instead of 1.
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
                val etBatch = findViewById<EditText>(R.id.etBatch)

                // ===================================
                // almacenar modificaciones de valores en SharedPreferences
                // ===================================
                PreferenceHelper.set(LOGEX_UMS_PREFERENCES, "tran_batch", etBatch.text.toString())
                // This branch stores batch, serial and quantity but never writes tran_tcode.
                PreferenceHelper.set(LOGEX_UMS_PREFERENCES, "tran_serial", "")
                PreferenceHelper.set(LOGEX_UMS_PREFERENCES, "tran_qty", etQty.text.toString())

                // ===================================
                // obtener valores almacenados
                // ===================================
                Log.w("tran_account_id ===", LOGEX_UMS_PREFERENCES.getString("tran_account_id", "")!!)
                // The tcode logged and then sent is whatever was last stored under tran_tcode. It
                // is "" if that key was never set.
                Log.w("tran_tcode ===", LOGEX_UMS_PREFERENCES.getString("tran_tcode", "")!!)
                Log.w("tran_prod_id ===", LOGEX_UMS_PREFERENCES.getString("tran_prod_id", "")!!)
                Log.w("tran_warehouse_id ===", LOGEX_UMS_PREFERENCES.getString("tran_warehouse_id", "")!!)
                Log.w("tran_ubic_ori_id ===", LOGEX_UMS_PREFERENCES.getString("tran_ubic_ori_id", "")!!)
                Log.w("tran_ubic_des_id ===", LOGEX_UMS_PREFERENCES.getString("tran_ubic_des_id", "")!!)
                Log.w("doc_id ===", LOGEX_UMS_PREFERENCES.getString("doc_id", "")!!)
                Log.w("tran_batch ===", LOGEX_UMS_PREFERENCES.getString("tran_batch", "")!!)
                Log.w("tran_serial ===", LOGEX_UMS_PREFERENCES.getString("tran_serial", "")!!)
                Log.w("tran_qty ===", LOGEX_UMS_PREFERENCES.getString("tran_qty", "")!!)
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
                // Destination controls are disabled for this type in onCreate, so tran_ubic_des_id
                // is never read in this branch.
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

            alertDialogBuilder.setTitle("Cerrar Documento?")
            alertDialogBuilder.setMessage("Si confirma, se cerrará el Documento.")
            alertDialogBuilder.setIcon(R.drawable.ic_dialog_warning_icon)

            // cerrarDocumento runs only from the positive button, after the user confirms.
            alertDialogBuilder.setPositiveButton("CERRAR DOCUMENTO",
                DialogInterface.OnClickListener { dialog, which ->
                    cerrarDocumento()
                })

            // The empty listener still closes the dialog, because AlertDialog buttons dismiss it
            // by default. The document is left open.
            alertDialogBuilder.setNegativeButton("CANCELAR", DialogInterface.OnClickListener { dialog, which ->
            })

            val alertDialog: AlertDialog = alertDialogBuilder.create()
            alertDialog.show()
        }
    }

}
