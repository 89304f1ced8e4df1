/*
 * Runs a stock lookup screen: the user picks a search mode, types or scans a value, and the
 * matching stock balances are fetched and drawn as rows of a table. The mode is kept in shared
 * preferences under "stock_busqueda". onRadioButtonClicked writes it, and the scan prompt, the
 * search button, onActivityResult and the table heading read it. A search from the button or a
 * scan puts the value in the param field that matches the mode, blanks the other three and calls
 * loadStock. loadStock sends them with the stored JWT and, on success, has loadRotulosTabla add a
 * heading and header row before one row per balance.
 */
package ec.com.logex.ums.ui

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.zxing.integration.android.IntentIntegrator

import ec.com.logex.ums.R
import ec.com.logex.ums.io.ApiService
import ec.com.logex.ums.io.response.ProductoResponse
import ec.com.logex.ums.io.response.SaldoResponse
import ec.com.logex.ums.model.Producto
import ec.com.logex.ums.util.PreferenceHelper
import ec.com.logex.ums.util.devLectura
import ec.com.logex.ums.util.PreferenceHelper.get
import ec.com.logex.ums.util.toast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StockActivity : AppCompatActivity() {

    /**
     * Built on first use, which is the first loadStock or getProducto call, then reused for every
     * later request from this screen.
     */
    val apiService by lazy { ApiService.create() }

    /**
     * Root layout of the screen; progress bars are added to it and removed from it at run time.
     */
    lateinit var layout: RelativeLayout
    /**
     * Created in onCreate but not placed in the layout there; onActivityResult adds it and
     * loadStock's callbacks remove it.
     */
    lateinit var progressBar: ProgressBar

    lateinit var  rgTipoBusqueda :RadioGroup
    lateinit var  btnLeer :ImageView
    lateinit var  tblStock:TableLayout
    lateinit var  tblDetalleBusqueda:TableLayout
    lateinit var btnBuscar:ImageView
    /**
     * Default preferences, holding the search mode under "stock_busqueda", the account id and the
     * JWT.
     */
    lateinit var  preferences: SharedPreferences
    lateinit var etBarcode:EditText
    lateinit var btnLimpiar:ImageView
    lateinit var tvBusqueda:TextView
    /**
     * The four query values sent by loadStock. Being lateinit, all four must be assigned by a
     * search or scan before loadStock runs. For each of the four known modes, one holds the
     * entered value and the other three are empty strings.
     */
    lateinit var param_barcode:String
    lateinit var param_sku:String
    lateinit var param_lote:String
    lateinit var param_ubicacion:String


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stock)
        tblStock=findViewById(R.id.tblStock)
        setHeader()
        setToolbar()

        rgTipoBusqueda=findViewById(R.id.rgTipoBusqueda)
        btnLeer=findViewById(R.id.btnLeer)
        btnBuscar=findViewById(R.id.btnBuscar)
        btnLimpiar=findViewById(R.id.btnLimpiar)
        progressBar= ProgressBar(this)
        layout=findViewById(R.id.layout)
        tvBusqueda=findViewById(R.id.tvBusqueda)

        preferences = PreferenceHelper.defaultPrefs(this)

        etBarcode=findViewById(R.id.etBarcode)
        // Focus starts on the input field, so typed input lands there without a tap.
        etBarcode.requestFocus()
        etBarcode.setOnEditorActionListener { _, i, _ ->

            when (i) {
                EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE -> {
                    btnBuscar.performClick()
                    true
                }
                else -> false
            }

        }
        // Clears only the text field; rows already drawn in tblStock stay.
        btnLimpiar.setOnClickListener{
            etBarcode.text.clear()
        }
        // Each launch starts in barcode mode, overwriting any mode stored by onRadioButtonClicked
        // on an earlier visit. A recreated screen keeps its mode, as its restored radio shows it.
        if (savedInstanceState == null) PreferenceHelper.set(preferences, "stock_busqueda", "barcode")
        // The scanner prompt names what the current mode expects; a missing or unknown mode leaves
        // it empty. The scan result comes back through onActivityResult.
        btnLeer.setOnClickListener{
            var lbltipolectura:String=""
            when (preferences["stock_busqueda", ""]) {
                "ubicacion" -> lbltipolectura="Código de Barras de la Ubicación"
                "barcode" -> lbltipolectura="Código de Barras del Producto"
                "lote" -> lbltipolectura="Lote"
                "material" -> lbltipolectura="Material"
                else -> {}
            }

            val intentIntegrator = IntentIntegrator(this)
            intentIntegrator.setBeepEnabled(true)
            // Camera 0 is the first camera the device reports.
            intentIntegrator.setCameraId(0)
            intentIntegrator.setPrompt(lbltipolectura)
            intentIntegrator.setBarcodeImageEnabled(false)
            intentIntegrator.setOrientationLocked(false)
            intentIntegrator.initiateScan()
        }
        // Runs a search with the typed value, choosing the param field by the stored mode.
        btnBuscar.setOnClickListener{
            if (preferences.get("stock_busqueda", "") == "barcode") {
                param_barcode=etBarcode.text.toString()
                param_sku=""
                param_lote=""
                param_ubicacion=""
            }
            if (preferences.get("stock_busqueda", "") == "material") {
                param_barcode=""
                param_sku=etBarcode.text.toString()
                param_lote=""
                param_ubicacion=""
            }
            if (preferences.get("stock_busqueda", "") == "lote") {
                param_barcode=""
                param_sku=""
                param_lote= etBarcode.text.toString()
                param_ubicacion=""
            }
            if (preferences.get("stock_busqueda", "") == "ubicacion") {
                param_barcode=""
                param_sku=""
                param_lote=""
                param_ubicacion=etBarcode.text.toString()
            }

            if (preferences.get("stock_busqueda", "") == "barcode") {
                // Decode the read barcode for the current account
                val barcode = etBarcode.text.toString()
                val accountId: String = preferences.get("account_id", "")
                val result2 = devLectura(barcode, accountId)

                // Only the first element of devLectura's result is sent. The raw text stays in the
                // field and is what the table heading shows.
                param_barcode=result2[0]
                param_sku=""
                param_lote=""
                param_ubicacion=""

            }
            // The field is not checked for emptiness; in a known mode an empty field sends four
            // empty values.
            loadStock()
        }
        // Handles both the soft keyboard's Done action and a key-down Enter from a hardware
        // keyboard by running the search button's listener, and returns true so the event is
        // consumed.
        etBarcode.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                btnBuscar.callOnClick()
                true
            } else {
                false
            }
        }
    }
    /**
     * Fills the fixed header views with this screen's title, subtitle and icon.
     */
    private fun setHeader(){
        title = "WMS Almacenix"
        val tvTitle: TextView =findViewById(R.id.tvTitle)
        val tvSubTitle: TextView =findViewById(R.id.tvSubTitle)
        val ivIcono: ImageView =findViewById(R.id.ivIcono)
        ivIcono.setImageDrawable(resources.getDrawable( R.drawable.ic_document))
        tvTitle.text = "Consultas de Stock"
        tvSubTitle.text="Por producto, Lote o ubicación"

    }
    /**
     * Installs the layout's toolbar as the action bar and shows its Up arrow, which
     * onOptionsItemSelected handles.
     */
    private fun setToolbar(){
        val toolbar: Toolbar =findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }
    /**
     * The toolbar's Up arrow behaves like the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Requests the balances matching the four param fields and appends them to tblStock. Every
     * outcome hides and removes the shared progress bar.
     */
    fun loadStock(){
        Log.w("param_barcode=",param_barcode)
        val preferences= PreferenceHelper.defaultPrefs(this)
        val token:String = preferences.get("jwt", "")
        val call = apiService.getStockProducto("Bearer $token",param_barcode,param_sku,param_lote,param_ubicacion)
        call.enqueue(object : Callback<SaldoResponse> {
            override fun onResponse(call: Call<SaldoResponse>, response: Response<SaldoResponse>) {
                if (response.isSuccessful) {
                    val saldosResponse = response.body()?.saldos
                    // The heading and header rows are added on every successful response, even
                    // when saldos is null or empty, so a search with no matches still shows its
                    // heading with no data rows.
                    loadRotulosTabla()
                    // Each balance becomes one row whose five cells line up with the header's SKU,
                    // Ubic, Lote, Stock and Descripción columns; only the quantity cell is
                    // right-aligned.
                    saldosResponse?.forEach {

                        val tblRow = TableRow(this@StockActivity)
                        val textView0 = TextView(this@StockActivity)
                        textView0.text=it.nameproducto
                        textView0.gravity= Gravity.CENTER
                        textView0.setPadding(10, 10, 10, 10)
                        textView0.background = this@StockActivity.resources.getDrawable(R.drawable.cell_shape2)
                        tblRow.addView(textView0)

                        val textView1 = TextView(this@StockActivity)
                        textView1.text=it.nameubicacion
                        textView1.gravity= Gravity.CENTER
                        textView1.setPadding(10, 10, 10, 10)
                        textView1.background = this@StockActivity.resources.getDrawable(R.drawable.cell_shape2)
                        tblRow.addView(textView1)

                        val textView2 = TextView(this@StockActivity)
                        textView2.text=it.batch
                        textView2.gravity= Gravity.CENTER
                        textView2.setPadding(10, 10, 10, 10)
                        textView2.background = this@StockActivity.resources.getDrawable(R.drawable.cell_shape2)
                        tblRow.addView(textView2)

                        val textView3 = TextView(this@StockActivity)
                        textView3.text=it.qty
                        textView3.gravity= Gravity.RIGHT
                        textView3.setPadding(10, 10, 10, 10)
                        textView3.background = this@StockActivity.resources.getDrawable(R.drawable.cell_shape2)
                        tblRow.addView(textView3)

                        val textView4 = TextView(this@StockActivity)
                        textView4.text=it.detproducto
                        textView4.gravity= Gravity.CENTER
                        textView4.setPadding(10, 10, 10, 10)
                        textView4.background = this@StockActivity.resources.getDrawable(R.drawable.cell_shape2)
                        tblRow.addView(textView4)

                        tblRow.setBackgroundColor(this@StockActivity.resources.getColor( R.color.red))

                        // Rows are appended, and nothing in this class removes rows from tblStock,
                        // so each search's heading, header and rows stack below those of earlier
                        // searches.
                        tblStock.addView(tblRow)


                   }
                    // Removing a view that is not in the layout does nothing, so this also holds
                    // for button searches, which never add the bar.
                    progressBar.visibility = View.INVISIBLE
                    layout?.removeView(progressBar);
                } else {
                    // The server answered with an error status; no rows are added.
                    toast("Ocurrió un problema al cargar el listado de stock")
                    progressBar.visibility = View.INVISIBLE
                    layout?.removeView(progressBar);
                }
            }

            // Called when the request could not complete or its body could not be read; the table
            // is left as it was.
            override fun onFailure(call: Call<SaldoResponse>, t: Throwable) {
                toast("Ocurrió un problema al cargar el listado de stock"+t.localizedMessage)
                progressBar.visibility = View.INVISIBLE
                layout?.removeView(progressBar);
            }
        })

    }
    /**
     * Appends two rows to tblStock: a one-cell heading naming the mode and searched value, then
     * the column header row that the data rows of loadStock follow.
     */
    fun loadRotulosTabla(){
        val etBarcode: EditText = findViewById(R.id.etBarcode)
        val valorBuscado:String=etBarcode.text.toString()

        val tblRowDetBusqueda = TableRow(this)
        val tvTituloBusqueda = TextView(this)
        // For example, mode "lote" with field text "L-77" gives "lote: L-77". In barcode mode this
        // shows the raw field text, not the value in param_barcode.
        tvTituloBusqueda.text=preferences.get("stock_busqueda", "") + ": " + valorBuscado
        tvTituloBusqueda.gravity=Gravity.LEFT
        tblRowDetBusqueda.addView(tvTituloBusqueda)
        tblStock.addView(tblRowDetBusqueda)



        val tblRow = TableRow(this)

        val textView0 = TextView(this)
        textView0.setTextColor(Color.WHITE)
        textView0.text="SKU"
        textView0.gravity= Gravity.CENTER
        textView0.setPadding(10, 10, 10, 10)
        textView0.background = resources.getDrawable(R.drawable.cell_shape)
        tblRow.addView(textView0)

        val textView1 = TextView(this)
        textView1.setTextColor(Color.WHITE)
        textView1.text="Ubic"
        // Widths are in pixels and apply to the last four columns; the SKU column sizes to its
        // content.
        textView1.setWidth(200);
        textView1.gravity= Gravity.CENTER
        textView1.setPadding(10, 10, 10, 10)
        textView1.background = resources.getDrawable(R.drawable.cell_shape)
        tblRow.addView(textView1)

        val textView2 = TextView(this)
        textView2.setTextColor(Color.WHITE)
        textView2.text="Lote"
        textView2.setWidth(200);
        textView2.gravity= Gravity.CENTER
        textView2.setPadding(10, 10, 10, 10)
        textView2.background = resources.getDrawable(R.drawable.cell_shape)
        tblRow.addView(textView2)

        val textView3 = TextView(this)
        textView3.setTextColor(Color.WHITE)
        textView3.text="Stock"
        textView3.setWidth(200);
        textView3.gravity= Gravity.CENTER
        textView3.setPadding(10, 10, 10, 10)
        textView3.background = resources.getDrawable(R.drawable.cell_shape)
        tblRow.addView(textView3)

        val textView4 = TextView(this)
        textView4.setTextColor(Color.WHITE)
        textView4.text="Descripción"
        textView4.setWidth(200);
        textView4.gravity= Gravity.CENTER
        textView4.setPadding(10, 10, 10, 10)
        textView4.background = resources.getDrawable(R.drawable.cell_shape)
        tblRow.addView(textView4)


        tblRow.setBackgroundColor(resources.getColor( R.color.red))

        tblStock.addView(tblRow)
    }
    /**
     * Stores the chosen search mode and updates the label and hint of tvBusqueda to match it.
     * Unknown view ids change nothing.
     */
    fun onRadioButtonClicked(view: View){
        val preferences= PreferenceHelper.defaultPrefs(this)

        if (view is RadioButton) {
            // Is the button now checked?
            val checked = view.isChecked

            // Check which radio button was clicked
            when (view.id) {
                R.id.radio_barcode ->
                    if (checked) {
                        PreferenceHelper.set(preferences, "stock_busqueda", "barcode")
                        tvBusqueda.text="Búsqueda por Código de Barras"
                        tvBusqueda.hint="Ingrese el código o utilice el lector"
                    }
                R.id.radio_lote ->
                    if (checked) {
                        PreferenceHelper.set(preferences, "stock_busqueda", "lote")
                        tvBusqueda.text="Búsqueda por Lote"
                        tvBusqueda.hint="Ingrese aquí el código del lote"
                    }
                R.id.radio_material ->
                    if (checked) {
                        PreferenceHelper.set(preferences, "stock_busqueda", "material")
                        tvBusqueda.text="Búsqueda por Código de Producto"
                        tvBusqueda.hint="Ingrese aquí el código del producto"
                    }
                R.id.radio_ubicacion ->
                    if (checked) {
                        PreferenceHelper.set(preferences, "stock_busqueda", "ubicacion")
                        tvBusqueda.text="Búsqueda por Código de Ubicación"
                        tvBusqueda.hint="Ingrese la ubicación o utilice el lector"
                    }
            }
        }
    }
    /**
     * The progress bar is added before the result is checked. Only loadStock's callbacks take it
     * out of the layout, so it stays when no search follows, until the next result takes it out
     * before adding it again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        progressBar.setLayoutParams(
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        );
        // addView throws when the view already has a parent, so the bar is removed first; removing
        // it when absent does nothing.
        layout?.removeView(progressBar);
        layout?.addView(progressBar);

        // parseActivityResult returns null for results that are not from IntentIntegrator's scan;
        // those go to super.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            // Null contents, as when the user backs out of the scanner, leave the field, params
            // and table as they were.
            if (result.contents != null) {
                val etBarcode: EditText = findViewById(R.id.etBarcode)
                // The scanned text is shown in the field, so loadRotulosTabla's heading and a
                // later button search use it.
                etBarcode.setText(result.contents.toString())
                // Same mode-to-parameter mapping as the search button. In barcode mode only
                // devLectura's first element is sent.
                if (preferences.get("stock_busqueda", "") == "barcode") {
                    // Decode the scanned barcode for the current account
                    val barcode = result.contents.toString()
                    val accountId: String = preferences.get("account_id", "")
                    val result2 = devLectura(barcode, accountId)

                    param_barcode=result2[0]
                    param_sku=""
                    param_lote=""
                    param_ubicacion=""

                }
                if (preferences.get("stock_busqueda", "") == "material") {
                    param_barcode=""
                    param_sku=result.contents.toString()
                    param_lote=""
                    param_ubicacion=""

                }
                if (preferences.get("stock_busqueda", "") == "lote") {
                    param_barcode=""
                    param_sku=""
                    param_lote= result.contents.toString()
                    param_ubicacion=""

                }
                if (preferences.get("stock_busqueda", "") == "ubicacion") {
                    param_barcode=""
                    param_sku=""
                    param_lote=""
                    param_ubicacion=result.contents.toString()

                }
                // The search starts at once after a scan; the user does not press the search
                // button.
                loadStock()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
    /**
     * Requests the product for a barcode, showing its own progress bar while the call runs.
     */
    fun getProducto(barcode:String){

        // A new bar local to this call, separate from the progressBar field, so its removal here
        // never touches the bar that onActivityResult manages.
        val progressBar = ProgressBar(this)
        progressBar.setLayoutParams(
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        );
        layout?.addView(progressBar);
        val preferences= PreferenceHelper.defaultPrefs(this)
        val token:String = preferences.get("jwt", "")

        val call = apiService.getProductoBarcode("Bearer $token",barcode)
        call.enqueue(object : Callback<ProductoResponse> {
            // The bar is hidden and removed before the status is checked, so it disappears on
            // error responses too.
            override fun onResponse(call: Call<ProductoResponse>, response: Response<ProductoResponse>) {
                progressBar.visibility = View.INVISIBLE
                layout?.removeView(progressBar);
                if (response.isSuccessful()) {
                    val productos: List<Producto>?
                    productos = response.body()?.data
                    var aproductos: MutableList<Producto> = mutableListOf();
                    // A null or empty data list leaves the product list empty.
                    if (productos != null && !productos.isEmpty()) {
                        for (d in productos) {
                            aproductos.add(d)
                        }
                    }
                }

            }

            // Called when the request could not complete or its body could not be read; the bar is
            // removed and a message with the error text is shown.
            override fun onFailure(call: Call<ProductoResponse>, t: Throwable) {
                progressBar.visibility = View.INVISIBLE
                layout?.removeView(progressBar);
                toast("Ocurrió un problema al cargar los ingresos"+t.localizedMessage)
            }
        })
    }


}
