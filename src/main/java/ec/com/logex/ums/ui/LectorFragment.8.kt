package ec.com.logex.ums.ui

import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RadioButton
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import ec.com.logex.ums.R
import ec.com.logex.ums.io.response.CerrarDocumentoResponse
import ec.com.logex.ums.io.response.TransaccionResponse
import ec.com.logex.ums.util.PreferenceHelper
import ec.com.logex.ums.util.PreferenceHelper.get
import ec.com.logex.ums.util.PreferenceHelper.set
import ec.com.logex.ums.util.toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Screen for recording one warehouse reading and closing the current document; both requests share
 * the progress indicator.
 */
class LectorFragment : Fragment(), ZXingScannerResultListener {

    private fun goToListarLecturas() {

    }

    /**
     * Quantity and IDs are sent as strings; causal_id defaults to 0 when no causal is chosen.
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

        // With no stored "jwt", the request still goes out, carrying "Bearer " and an empty token.
        val prefs = PreferenceHelper.defaultPrefs(requireContext())
        val jwt = prefs["jwt", ""].toString()

        // The indicator is shown before the request is queued and is hidden first in both
        // callbacks, so it never outlives the request.
        showPbar("Procesando Transacción...")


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




        // Retrofit delivers these callbacks on the main thread, so the views can be updated
        // directly.
        callTransaction.enqueue(object : Callback<TransaccionResponse> {
            override fun onResponse(
                call: Call<TransaccionResponse>,
                response: Response<TransaccionResponse>
            ) {
                hidePbar()

                if (response.isSuccessful) {

                    val transaccionResp = response.body()

                    // A successful HTTP status with no body counts as an error, and the form is
                    // left untouched.
                    if (transaccionResp == null) {
                        requireActivity().toast(getString(R.string.error_login_response))

                        return
                    }


                    // The form is reset only when the server reports success.
                    if (transaccionResp.success) {

                        val build = AlertDialog.Builder(requireContext())
                        build.setTitle("Transacción Exitosa")
                        build.setMessage("La transacción se ha realizado exitosamente.")
                        build.setIcon(R.drawable.ic_ok)
                        // OK only hides the keyboard and scrolls back to the top; the form is
                        // already cleared before the user taps it.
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

                        // Focus goes back to the barcode field so the next scan lands there.
                        etBarcode.requestFocus()
                        etSerial.text.clear()

                        btnLeerUbicacionOrigen.clearAnimation()
                        btnLeerUbicacionDestino.clearAnimation()
                        btnIngresar.clearAnimation()

                        // Only the read button stays animated, marking it as the next step.
                        btnLeer.startAnimation(anim)


                    } else {

                        // A rejected transaction keeps every field as entered, so the user can
                        // correct it and send again. The server's own message is shown.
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
                    // An HTTP error status only shows its status text in a toast.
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
     * Handles both radio buttons. Unchecked events are ignored, so only the newly selected option
     * writes the preferences.
     */
    fun onRadioButtonClicked(view: View) {

        val prefs = PreferenceHelper.defaultPrefs(requireContext())

        if (view is RadioButton) {
            val checked = view.isChecked
            when (view.id) {
                R.id.radio_preparacion -> if (checked) {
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

                    // Preparation uses transaction code "10", with both origin and destination
                    // locations.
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
                    etUbicacionDestino.visibility = View.INVISIBLE
                    btnLeerUbicacionDestino.visibility = View.INVISIBLE
                    tvUbicacionDestinoTitulo.visibility = View.INVISIBLE

                    // Loading uses code "5", with no destination. INVISIBLE keeps the hidden
                    // fields' space, so the layout does not shift.
                    prefs["tran_tcode"] = "5"

                }
            }
        }


    }

    fun cerrarDocumento() {
        showPbar("Cerrando Documento...")

        val prefs = PreferenceHelper.defaultPrefs(requireContext())
        val jwt = prefs["jwt", ""].toString()
        // The document to close is the one stored in preferences. An empty ID is sent if none is
        // stored.
        val doc_id = prefs["doc_id", ""].toString()


        val callCerrarDoc = apiService.cerrarDocumento("Bearer " + jwt, doc_id)



        callCerrarDoc.enqueue(object : Callback<CerrarDocumentoResponse> {
            override fun onResponse(
                call: Call<CerrarDocumentoResponse>,
                response: Response<CerrarDocumentoResponse>
            ) {
                hidePbar()


                Log.w("response = ", response.toString())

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
                        // The dialog cannot be dismissed any other way, so closing the activity
                        // waits for this OK.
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

                // A network failure gets a blocking dialog here, unlike the toast used for
                // transactions.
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

    fun showPbar(txt: String) {
        pbar.visibility = View.VISIBLE
        ptext.visibility = View.VISIBLE
        ptext.text = txt
    }

    fun hidePbar() {
        // INVISIBLE rather than GONE keeps the space reserved, so showing the indicator again does
        // not move other views.
        pbar.visibility = View.INVISIBLE
        ptext.visibility = View.INVISIBLE
    }



}
