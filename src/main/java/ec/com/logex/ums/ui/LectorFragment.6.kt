package ec.com.logex.ums.ui

import android.graphics.drawable.Drawable
import android.speech.tts.TextToSpeech
import android.util.Log
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import ec.com.logex.ums.R
import ec.com.logex.ums.io.response.ProductoResponse
import ec.com.logex.ums.model.Producto
import ec.com.logex.ums.util.PreferenceHelper
import ec.com.logex.ums.util.PreferenceHelper.get
import ec.com.logex.ums.util.PreferenceHelper.set
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LectorFragment : Fragment(), ZXingScannerResultListener {

    lateinit var etBarcode: EditText
    lateinit var tvDescripcionProducto: TextView
    private lateinit var okIcon: Drawable
    private  var errorIcon: Drawable? = null

    // Looks up the product for the scanned barcode, fills the screen fields
    // and moves focus to the next location to scan.
    fun getProducto(barcode: String, valorOriginal: String) {
        showPbar("Validando Producto...")
        val preferences = PreferenceHelper.defaultPrefs(requireContext())
        val jwt = preferences["jwt", ""].toString()
        val call = apiService.getProductoBarcode(
            "Bearer $jwt", barcode
        )
        // On Android, Retrofit delivers enqueue callbacks on the main thread, so the views below
        // can be updated directly.
        call.enqueue(object : Callback<ProductoResponse> {
            override fun onResponse(
                call: Call<ProductoResponse>, response: Response<ProductoResponse>
            ) {
                // The progress bar is hidden at the start of both callbacks so it does not stay
                // visible once the call has finished.
                hidePbar()
                if (response.isSuccessful) {
                    val respBody = response.body()
                    var datos = respBody?.data
                    val aproductos = ArrayList<Producto>()
                    // A null body, a null data list and an empty list are all treated as an
                    // unknown product.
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
                            // QUEUE_FLUSH drops any speech still pending so this warning is spoken
                            // at once.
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
                        // Only the first product is used even when data holds several; indexing is
                        // safe here because the empty case was handled above.
                        val htmlString = String.format("%s",aproductos[0].name+"-"+aproductos[0].description)
                        tvDescripcionProducto.text = htmlString

                        // Both ids are saved as strings in the default preferences; if an id is
                        // null the stored text is "null".
                        preferences["tran_account_id"] =
                            aproductos[0].account_id.toString()
                        preferences["tran_prod_id"] =
                            aproductos[0].id.toString()

                        // The comparison uses the text currently shown in etBarcode, not the
                        // barcode argument, so it reflects the field as it is when the response
                        // arrives.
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
                        // doc_type chooses the next field: "I" moves focus to the destination
                        // location; "M", "V", "A", and "E" with tipo_egreso "preparacion" or
                        // "carga" move it to the origin location. Any other value leaves focus
                        // unchanged.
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

}
