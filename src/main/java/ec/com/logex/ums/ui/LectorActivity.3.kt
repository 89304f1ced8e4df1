package ec.com.logex.ums.ui

import android.content.Intent
import android.util.Log
import android.view.MenuItem
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.zxing.integration.android.IntentIntegrator

import ec.com.logex.ums.R
import ec.com.logex.ums.util.PreferenceHelper.defaultPrefs
import ec.com.logex.ums.util.PreferenceHelper.get

class LectorActivity : AppCompatActivity() {

    private var ubicacionOrigen = false
    private var ubicacionDestino = false

    private fun setHeader() {
        title = "WMS Acme"
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        val tvSubTitle = findViewById<TextView>(R.id.tvSubTitle)
        val ivIcono = findViewById<ImageView>(R.id.ivIcono)
        ivIcono.setImageDrawable(resources.getDrawable(R.drawable.ic_document))
        tvTitle.text = "Código de Barras"
        tvSubTitle.text = "Lectura de códigos de barras"
    }

    private fun setToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    /**
     * The scan result comes back through onActivityResult, not from this call.
     */
    private fun startBarcodeScannerActivity() {
        val integrator = IntentIntegrator(this)
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
        integrator.setOrientationLocked(true)
        integrator.setPrompt("Escanea un código de barras")
        integrator.initiateScan()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            // The toolbar's up arrow behaves exactly like the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * parseActivityResult returns null when the result did not come from the scanner, and contents
     * is null when the scan was cancelled, so either case leaves every field untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)

        if (scanResult != null && scanResult.contents != null) {
            val barcodeValue = scanResult.contents.toString()
            val prefs = defaultPrefs(this)
            // The stored "lector_opcion" value picks which field receives the scan; its three
            // values are distinct, so at most one branch runs.
            if (prefs["lector_opcion", ""].toString() == "producto") {
                val etBarcode = findViewById<EditText>(R.id.etBarcode)
                etBarcode.setText(barcodeValue)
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

    fun getProducto(barcode: String){

        val prgDialog = ProgressBar(this)
        prgDialog.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)


        findViewById<RelativeLayout>(R.id.layout)?.addView(prgDialog)

        val prefs = defaultPrefs(this)
        val jwt = prefs["jwt", ""].toString()

        val call = apiService.getProductoBarcode("Bearer "+jwt,barcode)


        // enqueue runs the request asynchronously, so this method returns before any response; the
        // spinner is handed to the callback with the activity and prefs.
        call.enqueue(
            ProductoCallback(
                prgDialog,
                this,
                prefs
            )
        )

    }

    fun getUbicacion(name: String, tipo: String){

        var prefs = defaultPrefs(this)
        val tipo2 = prefs["doc_type", ""].toString()

        Log.w("tipo2 =====",tipo2)

        tvUbicacionOrigen = this.findViewById(R.id.tvUbicacionOrigen)
        tvUbicacionDestino = this.findViewById(R.id.tvUbicacionDestino)

        // Both flags are cleared at the start of every lookup, whichever location is being
        // scanned.
        ubicacionOrigen = false
        ubicacionDestino = false

        val prgDialog = ProgressBar(this)
        prgDialog.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)


        findViewById<RelativeLayout>(R.id.layout)?.addView(prgDialog)

        prefs = defaultPrefs(this)
        val jwt = prefs["jwt", ""].toString()

        // The stored token is sent in the "Bearer <jwt>" form.
        val call = apiService.getUbicacion("Bearer "+jwt,name)


        call.enqueue(
            UbicacionCallback(
                prgDialog,
               tipo2,
                this,
                prefs

                )
        )

    }


}
