package ec.com.logex.ums.ui

import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import ec.com.logex.ums.io.response.CausalesResponse
import ec.com.logex.ums.io.response.SaldoResponse
import ec.com.logex.ums.model.Causal
import ec.com.logex.ums.model.Saldo
import ec.com.logex.ums.util.PreferenceHelper
import ec.com.logex.ums.util.PreferenceHelper.get
import ec.com.logex.ums.util.toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LectorFragment : Fragment(), ZXingScannerResultListener {

    private var acausales: MutableList<Causal> = mutableListOf()
    private lateinit var progressBar: ProgressBar

    /**
     * Sends no request when the barcode field is empty and only shows a toast instead.
     */
    fun consultarStock(){
        val paramBarcode = etBarcode.text.toString()
        if(paramBarcode.isNotEmpty()) {
            val preferences = PreferenceHelper.defaultPrefs(requireContext())
            val jwt = preferences["jwt", ""]
            val call: Call<SaldoResponse> =
                apiService.getStockProducto("Bearer $jwt", paramBarcode, "", "", "")
            // Retrofit runs these callbacks on the Android main thread, so the dialog and toasts
            // can be built directly in them.
            call.enqueue(object : Callback<SaldoResponse> {
                override fun onResponse(
                    call: Call<SaldoResponse>, response: Response<SaldoResponse>
                ) {
                    // A null body or an empty saldos list still opens the dialog, with an empty
                    // message and nothing after the title prefix.
                    if (response.isSuccessful) {
                        val saldos = response.body()?.saldos
                        var dArraylistStock: ArrayList<Saldo> = arrayListOf()
                        var paramStock: String = ""
                        var det: String? = ""
                        saldos?.let {
                            // Builds one line per saldo, e.g. "A1   -   L7   -   5\n". det is
                            // overwritten on each pass, so the title shows the last saldo's
                            // product name.
                            saldos.forEach { eachStock ->
                                paramStock += "${eachStock.nameubicacion}" + "   -   " + "${eachStock.batch}" + "   -   " + "${eachStock.qty}\n"
                                det = "${eachStock.nameproducto}"
                            }
                        }
                        // requireContext() throws IllegalStateException if the fragment is
                        // detached when the response arrives.
                        val alertDialog = AlertDialog.Builder(requireContext()).setTitle("Stock disponible: $det")
                            .setMessage(paramStock)
                            .setPositiveButton("OK", null).create()
                        alertDialog.show()

                    } else {
                        requireActivity().toast("Ocurrió un problema al cargar el listado de stock")
                    }

                }

                override fun onFailure(call: Call<SaldoResponse>, t: Throwable) {
                    requireActivity().toast("Ocurrió un problema al cargar el listado de stock${t.localizedMessage}")
                    progressBar.visibility = View.INVISIBLE
                }
            })
        } else {
            requireActivity().toast("Primero lea un producto")
        }
    }

    fun getCausales(tipo: String){
        val preferences = PreferenceHelper.defaultPrefs(requireContext())
        val jwt = preferences["jwt", ""]
        val call: Call<CausalesResponse> =
            apiService.getCausales("Bearer $jwt",tipo)
        call.enqueue(object : Callback<CausalesResponse> {
            override fun onResponse(
                call: Call<CausalesResponse>, response: Response<CausalesResponse>
            ) {
                if (response.isSuccessful) {
                    val causales = response.body()?.causales
                    var dArraylistStock: ArrayList<Causal> = arrayListOf()
                    var paramCausales: String = ""
                    // Appends to acausales and nothing here clears it, so a second call keeps the
                    // entries already loaded.
                    causales?.let {
                        causales.forEach { causal ->
                            paramCausales += "${causal.id}-${causal.name}" + "\n"
                            acausales.add(causal)
                        }
                    }

                    // The spinner is rebuilt from the whole accumulated list, so its positions
                    // follow acausales order.
                    configurarSpinner(acausales)

                } else {

                    requireActivity().toast("Ocurrió un problema al cargar el listado de causales")
                }

            }

            override fun onFailure(call: Call<CausalesResponse>, t: Throwable) {
                requireActivity().toast("Ocurrió un problema al cargar el listado de causales${t.localizedMessage}")
            }
        })
    }

    // Fills the spinner with entries of the form "id-name"
    private fun configurarSpinner(acausales: List<Causal>) {
        val causalesAdapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            acausales.map { "${it.id}-${it.name}" }
        )

        causalesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spCausal.adapter = causalesAdapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returning true marks the Up button as handled, so it is not passed on to other
            // handlers.
            android.R.id.home -> {
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
