package ec.com.logex.ums.ui

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.speech.tts.TextToSpeech
import android.text.InputType
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import ec.com.logex.ums.R
import ec.com.logex.ums.io.response.UbicacionResponse
import ec.com.logex.ums.model.Ubicacion
import ec.com.logex.ums.util.PreferenceHelper
import ec.com.logex.ums.util.PreferenceHelper.get
import ec.com.logex.ums.util.PreferenceHelper.set
import ec.com.logex.ums.util.toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Screen that reads location codes, either typed or from ZXingScannerResultListener results, and
 * checks them against the server.
 */
class LectorFragment : Fragment(), ZXingScannerResultListener {

    lateinit var textToSpeech: TextToSpeech

    lateinit var etUbicacionOrigen: EditText
    lateinit var etUbicacionDestino: EditText
    lateinit var tvUbicacionOrigen: TextView
    lateinit var tvUbicacionDestino: TextView
    /**
     * Both flags are reset to false at the start of each getUbicacion call and are set only inside
     * a successful HTTP reply.
     */
    private var ubicacionOrigen : Boolean = false
    private var ubicacionDestino : Boolean = false
    private lateinit var errorIcon: Drawable
    private lateinit var okIcon: Drawable



    // Validates the location code with the server and updates the origin/destination
    // fields according to the stored document type and reader option.
    fun getUbicacion(name: String, tipo: String) {
        showPbar("Validando Ubicación...")

        val pref = PreferenceHelper.defaultPrefs(requireContext())
        // This stored document type, not the tipo argument, decides which fields the reply
        // updates. An unrecognised or missing value matches no branch below, so only the progress
        // bar is hidden.
        var tipo2 =  pref["doc_type", ""]
        Log.w("tipo2 =====",tipo2)

        // A reply that is not successful leaves both flags false and the stored ids unchanged.
        ubicacionOrigen = false
        ubicacionDestino = false

        val p = PreferenceHelper.defaultPrefs(requireContext())
        val jwt =  p["jwt", ""]

        // The call is asynchronous, so the UI changes below happen only after this method has
        // returned.
        val call: Call<UbicacionResponse> = apiService.getUbicacion("Bearer $jwt", name)

        // On Android, Retrofit delivers these callbacks on the main thread, which is why views are
        // touched directly. requireContext, requireActivity and requireView throw if the fragment
        // is no longer attached when the reply arrives.
        call.enqueue(object : Callback<UbicacionResponse> {
            override fun onResponse(call: Call<UbicacionResponse>, response: Response<UbicacionResponse>) {
                hidePbar()
                if (response.isSuccessful) {
                    val response = response.body()
                    val ubicaciones: ArrayList<Ubicacion>? =
                        response?.data

                    // A null body or null data gives an empty list, which every branch below
                    // treats as an invalid location.
                    val aubicaciones:ArrayList<Ubicacion> =  ArrayList<Ubicacion>()
                    if (ubicaciones != null) {
                        ubicaciones.forEach {
                            aubicaciones.add(it)
                        }
                    }

                    // For I, D and R one scanned location fills both the origin and destination
                    // ids, but the result is shown on the destination field.
                    if (tipo2 == "I" || tipo2 == "D" || tipo2 == "R"){
                        if (aubicaciones.size > 0) {
                            tvUbicacionDestino.text = String.format("Ubicación OK")
                            etUbicacionDestino.setCompoundDrawablesWithIntrinsicBounds(null, null, okIcon, null)
                            ubicacionDestino = true
                            // Only the first match is used when the server returns several
                            // locations.
                            pref["tran_warehouse_id"] = aubicaciones[0].warehouse_id.toString()
                            pref["tran_ubic_ori_id"] = aubicaciones[0].id.toString()
                            pref["tran_ubic_des_id"] = aubicaciones[0].id.toString()

                            etQty.requestFocus()
                            // The input type is switched to numeric before the keyboard is
                            // requested, so a numeric keypad opens for the quantity.
                            etQty.inputType = InputType.TYPE_CLASS_NUMBER
                            val imm:InputMethodManager = requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.showSoftInput(etQty, InputMethodManager.SHOW_IMPLICIT)

                            btnLeerUbicacionDestino.clearAnimation()
                            btnIngresar.startAnimation(anim)
                        }else{
                            etUbicacionDestino.setCompoundDrawablesWithIntrinsicBounds(null, null, errorIcon, null)
                            tvUbicacionDestino.text = String.format("Ubicación Inválida")
                            // Speech is attempted only when textToSpeechOk is set. QUEUE_FLUSH
                            // drops any announcement still pending, so only the latest one is
                            // heard.
                            if (textToSpeechOk){
                                textToSpeech.speak("ubicación destino inválida ", TextToSpeech.QUEUE_FLUSH, null, null)
                            }
                            ubicacionDestino = true
                            // The stored ids are blanked so a location accepted by an earlier scan
                            // cannot carry over into this transaction.
                            pref["tran_warehouse_id"] = ""
                            pref["tran_ubic_ori_id"] = ""
                            pref["tran_ubic_des_id"] = ""

                            etUbicacionDestino.requestFocus()

                        }
                    }

                    // For M, origin and destination are scanned separately. lector_opcion names
                    // the field the scan was meant for, and each field writes only its own id key.
                    if (tipo2 == "M"){

                        val lector = pref["lector_opcion", ""]

                        if (lector == "ubicacion_origen") {
                            if (aubicaciones.size > 0) {
                                tvUbicacionOrigen.text = String.format("Ubicación OK")
                                etUbicacionOrigen.setCompoundDrawablesWithIntrinsicBounds(null, null, okIcon, null)
                                ubicacionOrigen = true
                                // tran_warehouse_id is overwritten by each successful scan, so it
                                // holds the warehouse of whichever location was accepted last.
                                pref["tran_warehouse_id"] = aubicaciones[0].warehouse_id.toString()
                                pref["tran_ubic_ori_id"] = aubicaciones[0].id.toString()

                                etUbicacionDestino.requestFocus()

                                btnLeerUbicacionOrigen.clearAnimation()
                                btnLeerUbicacionDestino.startAnimation(anim)

                                val imm: InputMethodManager = requireContext().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                                imm.hideSoftInputFromWindow(requireView().windowToken, 0)
                                val sv = requireView().findViewById(R.id.scrollLector) as ScrollView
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

                                // The failed field's reader button turns red and the other reader
                                // buttons turn light grey.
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
                                pref["tran_warehouse_id"] = aubicaciones[0].warehouse_id.toString()
                                pref["tran_ubic_des_id"] = aubicaciones[0].id.toString()

                                btnLeerUbicacionDestino.clearAnimation()
                                btnIngresar.startAnimation(anim)
                                etQty.requestFocus()

                                val imm:InputMethodManager = requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                                imm.showSoftInput(etQty, InputMethodManager.SHOW_IMPLICIT)
                                val imm2: InputMethodManager = requireContext().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                                imm2.hideSoftInputFromWindow(requireView().windowToken, 0)
                                val sv = requireView().findViewById(R.id.scrollLector) as ScrollView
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

                    // For E, the next step depends on tipo_egreso. "preparacion" asks for a
                    // destination location, while "carga" goes straight from origin to quantity.
                    // Any other value updates the origin field and ids without moving focus.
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

                                    val sv = requireView().findViewById(R.id.scrollLector) as ScrollView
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
                        // A destination reply changes focus and button state only for
                        // "preparacion". Other tipo_egreso values still store the id and show the
                        // result.
                        if (lector == "ubicacion_destino"){
                            if(aubicaciones.size > 0){
                                tvUbicacionDestino.text = String.format("Ubicación OK")
                                etUbicacionDestino.setCompoundDrawablesWithIntrinsicBounds(null,null, okIcon, null)
                                ubicacionDestino = true
                                pref["tran_warehouse_id"] = aubicaciones[0].warehouse_id.toString()
                                pref["tran_ubic_des_id"] = aubicaciones[0].id.toString()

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
                                // On an invalid destination, the buttons are recoloured only for
                                // "preparacion". For other values, only the label, icon, speech
                                // and blanked ids change.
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

                    // For V and A one location fills both ids, as for I, D and R, but the result
                    // is shown on the origin field instead of the destination field.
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
            // Covers network errors and replies that could not be parsed. It does not change the
            // flags, fields or stored ids.
            override fun onFailure(call: Call<UbicacionResponse>, t: Throwable) {
                hidePbar()
                requireActivity().toast("Ocurrió un problema al cargar los ingresos" + t.localizedMessage)
            }
        })
    }



}
