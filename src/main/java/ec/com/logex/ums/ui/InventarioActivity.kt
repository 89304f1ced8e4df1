/*
 * Lets the user pick an inventory from a spinner and then opens ReaderActivity. onCreate requests
 * the inventory list asynchronously. The reply fills the spinner with a prompt followed by one
 * formatted text line per Inventario. Choosing any entry after the prompt parses that line back
 * into ids, saves them in default preferences and starts ReaderActivity.
 */
package ec.com.logex.ums.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import androidx.appcompat.app.AppCompatActivity

import ec.com.logex.ums.R
import ec.com.logex.ums.io.ApiService
import ec.com.logex.ums.model.Inventario
import ec.com.logex.ums.util.PreferenceHelper
import ec.com.logex.ums.util.toast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InventarioActivity : AppCompatActivity() {
    /**
     * Built on first access, which is the loadInventarios call in onCreate.
     */
    val apiService by lazy { ApiService.create() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inventario)

        // This only enqueues the request, so the listener below is registered while the spinner is
        // still empty.
        loadInventarios();

        val spInventario = findViewById<Spinner>(R.id.spInventario);
        spInventario.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            // Installing the adapter makes the spinner select position 0, so this runs once with
            // the prompt before any user choice.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                Log.w("position = ", position.toString())
                Log.w("selected item ", spInventario.selectedItem.toString())

                // LA POSICION 0 ES EL TEXTO "SELECCIONE UN INVENTARIO"
                if ( position > 0 ) {
                    goToReadActivity(spInventario.selectedItem.toString())
                }
            }
        })



    }

    fun goToReadActivity( itemSelected: String) {
        // DESCOMPONGO EL ITEM SELECCIONADO
        var parse1 = itemSelected.split("-");
        // Given "INV: 12 - URBAN: X - FECHA: 2021-03-15 -7", splitting on "-" yields six parts.
        // parse1[5] is "7" only because the date adds exactly two dashes. parse2[1] is " 12 " with
        // its spaces kept.
        var parse2 = parse1[0].split(":");
        Log.w("parse2 = ", parse2[1])

        // The values travel in preferences, not as Intent extras, and are written before
        // startActivity.
        val prefs = PreferenceHelper.defaultPrefs(this)
        PreferenceHelper.set(prefs, "invSelected", itemSelected) // INV_SELECTED  - ITEM COMPLETO
        PreferenceHelper.set(prefs, "doc_id", parse2[1]) // DOC_ID
        PreferenceHelper.set(prefs, "warehouse_id", parse1[5]) // BODEGA_ID

        val intent = Intent(this, ReaderActivity::class.java)
        startActivity(intent)
    }

    private fun loadInventarios() {
        // enqueue returns at once, and the result arrives later through one of the two callbacks
        // below.
        val call = apiService.postInventarios("")
        call.enqueue(object : Callback<ArrayList<Inventario>> {
            override fun onResponse(call: Call<ArrayList<Inventario>>, response: Response<ArrayList<Inventario>>) {
                Log.w("d1 = ", response.toString())
                Log.w("d2 = ", response.isSuccessful.toString())
                // Retrofit calls onResponse on the main thread, so views can be touched here.
                // Non-2xx replies get the same message as onFailure, which covers network or parse
                // errors.
                if (response.isSuccessful) {
                    Log.w("d3 = ", response.body().toString());
                    val inventarios = response.body()
                    val ainventarios = ArrayList<String>()

                    // With the prompt at index 0, inventory i lands at spinner position i + 1.
                    ainventarios.add("SELECCIONE UN INVENTARIO");
                    // A successful reply with no body still leaves a spinner holding only the
                    // prompt.
                    if (inventarios != null) {
                        for (inventario in inventarios) {
                            ainventarios.add("INV: " + inventario.id.toString() + " - URBAN: " + inventario.urban
                                    + " - FECHA: " + inventario.fecha_inventario + " -" + inventario.urbanid);
                        }
                    }

                    Log.w("d4 = ", ainventarios.toString())

                    val spInventario = findViewById<Spinner>(R.id.spInventario)
                    spInventario.setAdapter(ArrayAdapter(this@InventarioActivity, android.R.layout.simple_list_item_1, ainventarios))
                } else {
                    toast("Ocurrió un problema al cargar los inventarios")
                }
            }
            override fun onFailure(call: Call<ArrayList<Inventario>>, t: Throwable) {
                toast("Ocurrió un problema al cargar los inventarios")
            }
        })
    }
}
