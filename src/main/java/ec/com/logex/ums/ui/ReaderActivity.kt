/*
 * Scans a barcode with the ZXing IntentIntegrator, looks the code up through ApiService and shows
 * the first matching product. The scan result returns in onActivityResult, which fills the barcode
 * field and calls getProducto; a successful lookup stores the product id under "prod_id" in the
 * default preferences and moves focus to the batch field. The Ingresar button reads prod_id,
 * warehouse_id and doc_id from those same preferences, adds the typed quantity and batch and fixed
 * unit, serial and location values, and passes them to crearTransaccion, which logs each one. A
 * scan must succeed before Ingresar for prod_id to hold a product.
 */
package ec.com.logex.ums.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.integration.android.IntentIntegrator
import ec.com.logex.ums.R
import ec.com.logex.ums.io.ApiService
import ec.com.logex.ums.model.Producto
import ec.com.logex.ums.util.PreferenceHelper
import ec.com.logex.ums.util.PreferenceHelper.get
import ec.com.logex.ums.util.PreferenceHelper.set
import ec.com.logex.ums.util.toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReaderActivity : AppCompatActivity() {

    lateinit var btnBarcode: Button
    lateinit var textView: TextView

    lateinit var etQty : EditText
    lateinit var etBatch : EditText

    lateinit var btnIngresar : Button
    lateinit var btnVerTotales : EditText

    /**
     * Built on first use, so ApiService.create() runs at most once per activity instance, at the
     * first lookup.
     */
    private val apiService: ApiService by lazy { ApiService.create() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reader)

        val prefs = PreferenceHelper.defaultPrefs(this)
        // Shows the stored "name" preference as the screen title, or an empty title if none is
        // stored.
        title = prefs["name", ""]
        btnBarcode = findViewById(R.id.button)
        textView = findViewById(R.id.txtContent)
        btnIngresar = findViewById(R.id.btnIngresar)

        val btnVerTotales:View = findViewById(R.id.btnVerTotales)
        btnVerTotales.setOnClickListener(View.OnClickListener { view: View? ->
        })

        val btnCerrarInventario:View = findViewById(R.id.btnCerrarInventario)
        btnCerrarInventario.setOnClickListener(View.OnClickListener {
            view: View? ->
            toast("Inventario Cerrado")
            // MenuActivity is started on top of this screen; this activity is not finished here.
            goToMenu()
        })


        // The scan result comes back in onActivityResult, not here.
        btnBarcode.setOnClickListener {
            // Clearing the product line first means a scan that finds nothing, or fails, leaves no
            // older product on screen.
            textView.setText("")
            val integrator = IntentIntegrator(this)
            integrator.setBeepEnabled(true)
            integrator.setCameraId(0)
            integrator.setPrompt("LEA EL CÓDIGO DE BARRAS")
            integrator.setBarcodeImageEnabled(false)
            integrator.setOrientationLocked(false)
            integrator.initiateScan()

        }
        btnIngresar.setOnClickListener{
            var etQty:EditText = findViewById(R.id.etQty)
            var etBatch:EditText = findViewById(R.id.etBatch)
            // Each lookup clears it, so it is empty until a lookup has succeeded.
            val prod_id = prefs["prod_id", ""]
            val warehouse_id = prefs["warehouse_id", ""]
            val doc_id = prefs["doc_id", ""]
            // Quantity and batch go on as raw text, so a blank field gives an empty string and
            // nothing is parsed as a number.
            val qty = etQty.text.toString()
            val um = "UNIDAD"
            val serial = "0"
            val ubicacion = "0"
            val batch = etBatch.text.toString()

            crearTransaccion(prod_id, warehouse_id, doc_id, qty, um, serial, ubicacion, batch)
        }
    }


    fun dialogTotales(totales: String){

    }

    fun crearTransaccion(
        prod_id:String,
        warehouse_id:String,
        doc_id:String,
        qty:String,
        um:String,
        serial:String,
        ubicacion:String,
        batch:String
    ){
            // Each value goes to the log under its parameter name as the tag, for example tag
            // "qty" with message "5".
            Log.w("prod_id", prod_id)
            Log.w("warehouse_id", warehouse_id)
            Log.w("doc_id", doc_id)
            Log.w("qty", qty)
            Log.w("um", um)
            Log.w("serial", serial)
            Log.w("ubicacion", ubicacion)
            Log.w("batch", batch)
    }
    @Override
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Returns null when the request code is not the scanner's, which is why that case is
        // handed to super.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            // Contents are null when the scan is cancelled, so the barcode field and the lookup
            // are left untouched.
            if (result.getContents() != null) {
                var et:EditText = findViewById(R.id.etBarcode)
                et.setText(result.getContents().toString())
                Log.d("getProducto ", result.getContents().toString())
                getProducto(result.getContents().toString())
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun getProducto(barcode: String){
        // The call is asynchronous, and Retrofit on Android runs these callbacks on the main
        // thread, so views can be touched directly.
        // The product of an earlier scan no longer applies.
        PreferenceHelper.defaultPrefs(this)["prod_id"] = ""
        val call: Call<ArrayList<Producto>> = apiService.postProductos(barcode)
        call.enqueue(object : Callback<ArrayList<Producto>> {
            override fun onResponse(call: Call<ArrayList<Producto>>, response: Response<ArrayList<Producto>>) {
                Log.w("d1 = ", response.toString())
                Log.w("d2 = ", response.isSuccessful.toString())
                // On a non-success status nothing is shown and prod_id stays cleared.
                if (response.isSuccessful) {
                    Log.w("d3 = ", response.body().toString())
                    val productos = response.body()
                    val posts = ArrayList<Producto>()

                    // Only the first product is used; if two match, the second is ignored.
                    if (productos != null && productos.isNotEmpty()) {
                        Log.w("d4 = ", productos.get(0).description)
                        val prefs = PreferenceHelper.defaultPrefs(this@ReaderActivity)
                        prefs.set("prod_id", productos.get(0).id.toString())
                        textView.setText(String.format("%s", productos.get(0).id.toString()+"-"+ productos.get(0).description))
                        val etBatch: EditText = findViewById(R.id.etBatch)
                        etBatch.requestFocus()
                    }else{
                        textView.setText(String.format("%s", "Producto no encontrado en UMS"))
                    }

                }
            }
            // On a network or parsing failure only a toast appears, and prod_id stays cleared.
            override fun onFailure(call: Call<ArrayList<Producto>>, t: Throwable) {
                toast("Ocurrió un problema al buscar el producto: " + t.localizedMessage)
            }
        })
    }

    fun goToMenu(){
        val intent = Intent (this, MenuActivity::class.java)
        startActivity(intent)
    }
}
