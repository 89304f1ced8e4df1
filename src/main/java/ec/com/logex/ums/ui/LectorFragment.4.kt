package ec.com.logex.ums.ui

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.zxing.integration.android.IntentIntegrator
import ec.com.logex.ums.util.PreferenceHelper
import ec.com.logex.ums.util.PreferenceHelper.get
import ec.com.logex.ums.util.devLectura

@Suppress("DEPRECATION")
class LectorFragment : Fragment(), ZXingScannerResultListener {

    //---- Obtener resultados del escaner

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This returns null when the request is not the scanner's, so other activity results are
        // ignored here.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            // Contents are null when the scan was cancelled, and then no field is changed.
            if (result.contents != null) {
                var barcodeFormat = result.formatName
                Log.d("BarcodeFormat", "Formato: $barcodeFormat")
                var barcodeValue = result.contents
                // Dots are stripped before any handling, so a scan of "12.345" is processed as
                // "12345".
                barcodeValue = barcodeValue.replace(".", "")
                onScanResult(barcodeValue)
            }
        }
    }

    // Envía el código leído al campo según la opción de lector guardada
    override fun onScanResult(barcodeValue: String) {
        Log.w("barcodeValue = ",barcodeValue)

        val sharedPrefs = PreferenceHelper.defaultPrefs(requireContext())
        var lectorOpcion = sharedPrefs.get("lector_opcion", "")
        // An empty or unrecognised "lector_opcion" matches no branch, so the scan is only logged.
        if(lectorOpcion.toString() == "producto"){
            val accountId = sharedPrefs.get("account_id", "")
            //OBTENER TODA LA INFORMACION CON LA FUNCION devlectura
            val etValores: Array<String> =  devLectura(barcodeValue,accountId)
            // Positions 0, 1 and 2 of the devLectura result fill barcode, batch and date; position
            // 0 goes to the product lookup along with the full scan.
            etBarcode.setText(etValores[0])
            etBatch.setText(etValores[1])
            etFecha.setText(etValores[2])
            getProducto(etValores[0],barcodeValue)
        }

        lectorOpcion = sharedPrefs.get("lector_opcion", "")
        if(lectorOpcion.toString() == "serial"){
            val accountId = sharedPrefs.get("account_id", "")
            //OBTENER TODA LA INFORMACION CON LA FUNCION devlectura
            val etValores: Array<String> =  devLectura(barcodeValue,accountId)

            etSerial.setText(etValores[0])
        }

        lectorOpcion = sharedPrefs.get("lector_opcion", "")
        if(lectorOpcion.toString() == "ubicacion_origen"){
            etUbicacionOrigen.setText(barcodeValue)
            // The second argument tells getUbicacion which location field the scan belongs to.
            getUbicacion(barcodeValue,"ubicacion_origen")
        }

        lectorOpcion = sharedPrefs.get("lector_opcion", "")
        if(lectorOpcion.toString() == "ubicacion_destino"){
         etUbicacionDestino.setText(barcodeValue)
            getUbicacion(barcodeValue,"ubicacion_destino")
        }
    }

    private fun startBarcodeScannerActivity() {
        // Built for the support fragment so the scan result comes back to this fragment's
        // onActivityResult.
        val intentIntegrator = IntentIntegrator.forSupportFragment(this)
        intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
        intentIntegrator.setOrientationLocked(false)
        intentIntegrator.setPrompt("Escanea el código de barras")
        intentIntegrator.initiateScan()
    }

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
        // The dialog is not cancelable, so it closes only through Confirm or Cancel.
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
                // The transaction is inserted only from the Confirm button.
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
            println("Resultado: $result")
        }

        // Se devuelve antes de que el usuario responda al diálogo
        return result
    }

}
