package ec.com.logex.ums.ui

import android.util.Log
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import ec.com.logex.ums.R
import ec.com.logex.ums.util.PreferenceHelper
import ec.com.logex.ums.util.PreferenceHelper.set

/**
 * Fragment that records a stock transaction from the scanner form fields.
 */
class LectorFragment : Fragment(), ZXingScannerResultListener {

    lateinit var etBatch: EditText
    lateinit var etQty: EditText

    /**
     * Copies the form fields into the default preferences, then sends one transaction, with the
     * code chosen by the stored doc_type.
     */
    fun insertarTransaccion() {
        val ubO = etUbicacionOrigen.text
        val ubD = etUbicacionDestino.text
        val preferences = PreferenceHelper.defaultPrefs(requireContext())
        // Origin and destination are compared as plain text, so two empty fields count as equal
        // and go to the error dialog, not to a transaction.
        if (ubO.toString() != ubD.toString()) {
            val preferences2 = PreferenceHelper.defaultPrefs(requireContext())
            // The second handle reads the same default preferences as the first. An unknown or
            // missing doc_type matches no branch and nothing is sent.
            var tipo = preferences2.getString("doc_type","").toString()
            // I, D and R share one path and differ only in the code they store: 1, 12 or 13.
            if(tipo=="I"||tipo=="D"||tipo=="R"){
                val qty = requireView().findViewById<EditText>(R.id.etQty)
                val batch = requireView().findViewById<EditText>(R.id.etBatch)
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
                    val selectedCausal = spCausal.selectedItem as? String
                    // The causal id is the integer before the first "-" in the selected spinner
                    // text, e.g. "4-x" gives 4. No selection or a non-numeric prefix gives null.
                    val causalId = selectedCausal?.substringBefore("-")?.toIntOrNull()
                    preferences["causal_id"] = causalId
                }
                else {
                    preferences["causal_id"] = 0
                }
                // Every argument is read back from the preferences just written, so the stored
                // values and the sent values always match. Only I, D and R pass causal_id, with -1
                // if the key is absent.
                crearTransaccion(preferences.getString("tran_account_id","").toString(), preferences.getString("tran_tcode","").toString(), preferences.getString("tran_prod_id","").toString(),
                    preferences.getString("tran_warehouse_id","").toString(), preferences.getString("tran_ubic_ori_id","").toString(), preferences.getString("tran_ubic_des_id","").toString(),
                    preferences.getString("doc_id","").toString(), preferences.getString("tran_batch","").toString(), preferences.getString("tran_serial","").toString(),
                    preferences.getString("tran_qty","").toString(),preferences.getString("userid","")!!,preferences.getString("tran_fecha","").toString(),preferences.getInt("causal_id", -1))

            }
            //insertar de tipo M
            if(tipo=="M"){
                val qty = requireView().findViewById<EditText>(R.id.etQty)
                val batch = requireView().findViewById<EditText>(R.id.etBatch)
                // Type M stores code 11 and sends no causal id.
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
                // Type E never writes tran_tcode, so the call below sends whatever code is already
                // stored under that key.
                val qty = requireView().findViewById<EditText>(R.id.etQty)
                val batch = requireView().findViewById<EditText>(R.id.etBatch)
                preferences["tran_batch"] = batch.text.toString()
                preferences["tran_fecha"] = etFecha.text.toString()
                preferences["tran_serial"] = etSerial.text.toString()
                preferences["tran_qty"] = qty.text.toString()
                // These logs show every stored field before a type E transaction is sent.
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
                // Type V stores code 9 and sends no causal id.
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
                // Type A stores code 8 and sends no causal id.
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
            // This dialog only informs the user. OK just closes it, and no preference or
            // transaction is written.
            val alertDialogBuilder = AlertDialog.Builder(requireContext())
            alertDialogBuilder.setTitle("Error")
            alertDialogBuilder.setMessage("La ubicación Origen y Destino no pueden ser la misma .")
            alertDialogBuilder.setIcon(R.drawable.ic_dialog_warning_icon)
            alertDialogBuilder.setPositiveButton("OK") { _, _ -> }
            val alertDialog = alertDialogBuilder.create()
            alertDialog.show()
        }
    }
}
