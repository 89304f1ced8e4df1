package ec.com.logex.ums.ui

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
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
 * Screen for scanned reads. It posts stock transactions and closes the document whose id is stored
 * in preferences.
 */
class LectorActivity : AppCompatActivity() {

    /**
     * All values are passed through as strings. The token is read from preferences on every call,
     * so a newer "jwt" is picked up without recreating the screen.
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

        val call: Call<TransaccionResponse> = apiService.postTransaccion(
            "Bearer " + jwt,
            account_id, tcode, prod_id, warehouse_id, ubic_ori_id,
            ubic_des_id,doc_id, batch, serial, qty, userid, expiration, 0
        )

        // Retrofit on Android delivers these callbacks on the main thread, which is why the views
        // can be touched directly inside them.
        call.enqueue(object : Callback<TransaccionResponse> {
            override fun onResponse(call: Call<TransaccionResponse>, response: Response<TransaccionResponse>) {
                if (response.isSuccessful) {
                    val isResponse = response.body()
                    // A successful status can still carry no body. Stop here before any field of
                    // the response is read.
                    if(isResponse==null){
                        this@LectorActivity.toast(getString(R.string.error_login_response))
                        return
                    }

                    Log.w("success", isResponse.success.toString())

                    if (isResponse.success) {
                        this@LectorActivity.toast(isResponse.message)
                        val etQty = findViewById<EditText>(R.id.etQty)
                        val etBatch = findViewById<EditText>(R.id.etBatch)

                        // Only quantity and batch are cleared, with focus on batch, so the next
                        // scan reuses the product, warehouse and locations already entered.
                        etQty.text.clear()
                        etBatch.text.clear()
                        etBatch.requestFocus()

                    } else {
                        this@LectorActivity.toast("Error al realizar la transacción")
                    }
                }
            }
            override fun onFailure(call: Call<TransaccionResponse>, t: Throwable) {
                // localizedMessage may be null. toString() always gives at least the exception
                // class.
                this@LectorActivity.toast(t.localizedMessage ?: t.toString())
            }
        })
    }

    private fun goToListarLecturas() {
        val intent = Intent(this, ListarLecturasActivity::class.java)
        startActivity(intent)
    }

    /**
     * This is bound from the layout. Only the button being checked writes anything. "tran_tcode"
     * and "lector_opcion" persist the choice beyond this screen.
     */
    fun onRadioButtonClicked(view: View) {
        val sharedPrefs = PreferenceHelper.defaultPrefs(this)

        if (view is RadioButton) {
            val checked = view.isChecked
            when (view.id) {
                R.id.radio_carga ->
                    if (checked) {
                        sharedPrefs["lector_opcion"] = "carga"
                        etUbicacionOrigen.isEnabled = true
                        btnLeerUbicacionOrigen.isEnabled = true
                        // For "carga" only the origin location can be edited or scanned.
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

    fun cerrarDocumento() {
        val sharedPrefs = PreferenceHelper.defaultPrefs(this)
        val jwt: String = sharedPrefs["jwt", ""].toString()
        // This closes whatever document id is stored, not one passed in. If none is stored, the
        // default "" is sent.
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
                    // A null success counts as failure.
                    if (isResponse.success == true) {
                        this@LectorActivity.toast(isResponse.message.toString())
                    } else {
                        this@LectorActivity.toast("Error al cerrar el documento")
                    }
                }
            }
            override fun onFailure(call: Call<CerrarDocumentoResponse>, t: Throwable) {
                this@LectorActivity.toast(t.localizedMessage ?: t.toString())
            }
        })
    }

}
