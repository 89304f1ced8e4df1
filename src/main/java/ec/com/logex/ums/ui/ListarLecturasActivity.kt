package ec.com.logex.ums.ui

import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import ec.com.logex.ums.R
import ec.com.logex.ums.io.ApiService
import ec.com.logex.ums.io.response.DeleteLecturaIngresoResponse
import ec.com.logex.ums.io.response.DeleteLecturaInventarioResponse
import ec.com.logex.ums.io.response.ListDocEgresoPorLineaResponse
import ec.com.logex.ums.io.response.ListDocTransaccionesResponse
import ec.com.logex.ums.io.response.ListIngresoLoteResponse
import ec.com.logex.ums.io.response.ListIngresoSkuResponse
import ec.com.logex.ums.model.ListDocTransacciones
import ec.com.logex.ums.model.ListEgresoPorLinea
import ec.com.logex.ums.model.ListIngresoLote
import ec.com.logex.ums.model.ListIngresoSku
import ec.com.logex.ums.util.PreferenceHelper
import ec.com.logex.ums.util.toast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * All lateinit fields are assigned in onCreate before any load runs; reading one earlier throws
 * UninitializedPropertyAccessException.
 */
class ListarLecturasActivity : AppCompatActivity() {

    /**
     * Default preferences holding doc_type, doc_id and the jwt token; the token is read again on
     * every request.
     */
    lateinit var preferences: SharedPreferences


    /**
     * Built on first access, which is the first load call, and then reused by every request this
     * activity makes.
     */
    val apiService: ApiService by lazy {
        ApiService.Factory.create()
    }
    /**
     * Created in code rather than inflated; load methods attach it to layout and their callbacks
     * detach it again.
     */
    lateinit var progressBar: ProgressBar
    /**
     * Root container of the inflated layout; it hosts the ProgressBar while a listing request is
     * pending.
     */
    lateinit var layout: RelativeLayout
    /**
     * Document id from preferences, passed as the second argument of every listing request; the
     * delete requests send a row id instead.
     */
    lateinit var param_docid: String
    lateinit var tipoDoc: String

    /**
     * Single table shared by every listing; header methods empty it and the load callbacks append
     * rows to it.
     */
    lateinit var tblDoc: TableLayout
    lateinit var rgTransaccion: RadioButton
    lateinit var rgSku: RadioButton
    lateinit var rgLote: RadioButton


    /**
     * setContentView must come first because every findViewById below depends on it, and all
     * fields must be set before the final load call, since the load methods read tblDoc, layout,
     * progressBar, preferences and param_docid.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_listar_lecturas)
        setHeader()
        setToolbar()
        layout = findViewById(R.id.layout)
        preferences = PreferenceHelper.defaultPrefs(this)
        tblDoc = findViewById(R.id.tblDoc)

        rgSku = findViewById(R.id.radio_sku)
        rgLote = findViewById(R.id.radio_lote)
        rgTransaccion = findViewById(R.id.radio_transaccion)

        // One instance for the whole activity, moved in and out of layout by each load.
        progressBar = ProgressBar(this)

        // A type other than I, V or E matches none of the branches below, so only the header views
        // are filled and the table stays empty.
        tipoDoc = preferences.getString("doc_type", "") as String
        param_docid = preferences.getString("doc_id", "") as String

        // The radio state from the inflated layout decides which listing appears first; if none of
        // the three is checked, nothing loads until the user picks one.
        if ((tipoDoc == "I") || (tipoDoc == "V")) {
            loadListadoIngreso()
        }
        if ((tipoDoc == "E")) {
            // Disabled because every radio handler loads one of the I/V listings, which would
            // replace this document's per-line table.
            rgSku.isEnabled = false
            rgLote.isEnabled = false
            rgTransaccion.isEnabled = false
            loadListadoEgreso()
        }
    }

    /**
     * Fills the fixed title views of the inflated layout, so it has to run after setContentView.
     */
    private fun setHeader() {
        this@ListarLecturasActivity.title = "WMS Acme"
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        val tvSubTitle = findViewById<TextView>(R.id.tvSubTitle)
        val ivIcono = findViewById<ImageView>(R.id.ivIcono)
        ivIcono.setImageDrawable(resources.getDrawable(R.drawable.ic_document))

        tvTitle.text = "Reporte de Transacciones"
        tvSubTitle.text = "Totales parciales del documento"

    }

    /**
     * Makes the layout's toolbar the action bar and shows the up arrow, whose tap reaches
     * onOptionsItemSelected as android.R.id.home.
     */
    private fun setToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }


    /**
     * The up arrow behaves like Back and returns true to mark the item as handled; any other item
     * goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home ->{
                onBackPressed()
                return true
            }

        }
        return super.onOptionsItemSelected(item)

    }

    /**
     * Each checked radio triggers its own header-then-data pair. The header call clears tblDoc
     * before the request is sent, so rows from the reply land under the matching titles.
     */
    fun loadListadoIngreso() {
        if (rgSku.isChecked) {
            loadRotulosTablaIngresoListadoSku()
            loadDataIngresoSku()
        }
        if (rgLote.isChecked) {
            loadRotulosTablaIngresoListadoLote()
            loadDataIngresoLote()
        }
        if (rgTransaccion.isChecked) {
            loadRotulosTablaListTransacciones()
            loadDataListTransacciones()
        }
    }

    /**
     * Type E has a single listing, so no radio is checked here; the header again runs before the
     * request.
     */
    fun loadListadoEgreso() {
            loadRotulosTablaEgresoPorLineaDoc()
            loadDataListEgresoPorLineaDoc()

    }

    /**
     * Header for the per-line listing: seven columns whose order matches the cells added per item
     * in loadDataListEgresoPorLineaDoc, so S, P and C sit over solicitado, preparado and
     * confirmado. Widths are in pixels and data cells set none, so each column takes the wider of
     * header and data; the header alone gives 75 + 200 + 200 + 3 × 125 + 800 = 1650 px.
     */
    fun loadRotulosTablaEgresoPorLineaDoc() {

        // Removes any earlier header and rows so that switching listings never mixes two column
        // sets.
        tblDoc.removeAllViews()
        val tblRowRotulo = TableRow(this)
        val lblRotulo = TextView(this)
        val tblRow = TableRow(this)
        val lbl1 = TextView(this)
        lbl1.setTextColor(Color.WHITE)
        lbl1.text = "#"
        lbl1.gravity = Gravity.CENTER
        lbl1.setPadding(10, 10, 10, 10)
        lbl1.background = resources.getDrawable(R.drawable.cell_shape)
        lbl1.width = 75
        tblRow.addView(lbl1)
        val lbl2 = TextView(this)
        lbl2.setTextColor(Color.WHITE)
        lbl2.text = "SKU"
        lbl2.width = 200
        lbl2.gravity = Gravity.CENTER
        lbl2.setPadding(10, 10, 10, 10)
        lbl2.background = resources.getDrawable(R.drawable.cell_shape)
        tblRow.addView(lbl2)
        val lbl3 = TextView(this)
        lbl3.setTextColor(Color.WHITE)
        lbl3.text = "Lote"
        lbl3.width = 200
        lbl3.gravity = Gravity.CENTER
        lbl3.setPadding(10, 10, 10, 10)
        lbl3.background = resources.getDrawable(R.drawable.cell_shape)
        tblRow.addView(lbl3)
        val lbl4 = TextView(this)
        lbl4.setTextColor(Color.WHITE)
        lbl4.text = "S"
        lbl4.width = 125
        lbl4.gravity = Gravity.CENTER
        lbl4.setPadding(10, 10, 10, 10)
        lbl4.background = resources.getDrawable(R.drawable.cell_shape)
        tblRow.addView(lbl4)
        val lbl5 = TextView(this)
        lbl5.setTextColor(Color.WHITE)
        lbl5.text = "P"
        lbl5.width = 125
        lbl5.gravity = Gravity.CENTER
        lbl5.setPadding(10, 10, 10, 10)
        lbl5.background = resources.getDrawable(R.drawable.cell_shape)
        tblRow.addView(lbl5)
        val lbl6 = TextView(this)
        lbl6.setTextColor(Color.WHITE)
        lbl6.text = "C"
        lbl6.width = 125
        lbl6.gravity = Gravity.CENTER
        lbl6.setPadding(10, 10, 10, 10)
        lbl6.background = resources.getDrawable(R.drawable.cell_shape)
        tblRow.addView(lbl6)
        val lblDetProducto = TextView(this)
        lblDetProducto.setTextColor(Color.WHITE)
        lblDetProducto.text = "Descripción"
        lblDetProducto.gravity = Gravity.CENTER
        lblDetProducto.setPadding(10, 10, 10, 10)
        lblDetProducto.background = resources.getDrawable(R.drawable.cell_shape)
        lblDetProducto.width = 800
        tblRow.addView(lblDetProducto)
        // The whole header row gets the red color resource behind its cell_shape labels.
        tblRow.setBackgroundColor(resources.getColor(R.color.red))
        tblDoc.addView(tblRow)

    }

    /**
     * Header for the SKU totals listing, whose three columns match nameproducto, qty and
     * detproducto in loadDataIngresoSku. Where a width is set twice the later value holds, so
     * every column is 500 px, 1500 px in all.
     */
    fun loadRotulosTablaIngresoListadoSku() {

        tblDoc.removeAllViews()
        val tblRowRotulo = TableRow(this)
        val lblRotulo = TextView(this)
        val tblRow = TableRow(this)
        val lbl1 = TextView(this)
        lbl1.setTextColor(Color.WHITE)
        lbl1.text = "SKU"
        lbl1.gravity = Gravity.CENTER
        lbl1.setPadding(10, 10, 10, 10)
        lbl1.background = resources.getDrawable(R.drawable.cell_shape)
        lbl1.width = 500
        tblRow.addView(lbl1)
        val lbl2 = TextView(this)
        lbl2.setTextColor(Color.WHITE)
        lbl2.text = "Cant. Total"
        lbl2.width = 200
        lbl2.gravity = Gravity.CENTER
        lbl2.setPadding(10, 10, 10, 10)
        lbl2.background = resources.getDrawable(R.drawable.cell_shape)
        lbl2.width = 500
        tblRow.addView(lbl2)
        val lblDetProducto = TextView(this)
        lblDetProducto.setTextColor(Color.WHITE)
        lblDetProducto.text = "Descripción"
        lblDetProducto.width = 200
        lblDetProducto.gravity = Gravity.CENTER
        lblDetProducto.setPadding(10, 10, 10, 10)
        lblDetProducto.background = resources.getDrawable(R.drawable.cell_shape)
        lblDetProducto.width = 500
        tblRow.addView(lblDetProducto)
        tblRow.setBackgroundColor(resources.getColor(R.color.red))


        tblDoc.addView(tblRow)
    }

    /**
     * Header for the lot totals listing: four 500 px columns matching nameproducto, batch, qty and
     * detproducto in loadDataIngresoLote, 2000 px in all.
     */
    fun loadRotulosTablaIngresoListadoLote() {
        tblDoc.removeAllViews()
        val tblRowRotulo = TableRow(this)
        val lblRotulo = TextView(this)
        val tblRow = TableRow(this)
        val lbl1 = TextView(this)
        lbl1.setTextColor(Color.WHITE)
        lbl1.text = "SKU"
        lbl1.gravity = Gravity.CENTER
        lbl1.setPadding(10, 10, 10, 10)
        lbl1.background = resources.getDrawable(R.drawable.cell_shape)
        lbl1.width = 500
        tblRow.addView(lbl1)
        val lbl2 = TextView(this)
        lbl2.setTextColor(Color.WHITE)
        lbl2.text = "Lote"
        lbl2.gravity = Gravity.CENTER
        lbl2.setPadding(10, 10, 10, 10)
        lbl2.background = resources.getDrawable(R.drawable.cell_shape)
        lbl2.width = 500
        tblRow.addView(lbl2)
        val lbl3 = TextView(this)
        lbl3.setTextColor(Color.WHITE)
        lbl3.text = "Cant. Total"
        lbl3.width = 200
        lbl3.gravity = Gravity.CENTER
        lbl3.setPadding(10, 10, 10, 10)
        lbl3.background = resources.getDrawable(R.drawable.cell_shape)
        lbl3.width = 500
        tblRow.addView(lbl3)
        val lblDetProducto = TextView(this)
        lblDetProducto.setTextColor(Color.WHITE)
        lblDetProducto.text = "Descripción"
        lblDetProducto.width = 200
        lblDetProducto.gravity = Gravity.CENTER
        lblDetProducto.setPadding(10, 10, 10, 10)
        lblDetProducto.background = resources.getDrawable(R.drawable.cell_shape)
        lblDetProducto.width = 500
        tblRow.addView(lblDetProducto)
        tblRow.setBackgroundColor(resources.getColor(R.color.red))

        tblDoc.addView(tblRow)
    }

    /**
     * Fetches SKU totals for param_docid and appends one three-cell row per item. Nothing here
     * clears the table, so loadRotulosTablaIngresoListadoSku has to run first.
     */
    fun loadDataIngresoSku() {
        progressBar.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // Every load shares this one ProgressBar instance. A view can have only one parent, so it is
        // taken out first when an earlier load is still pending, and each callback branch below
        // removes it again.
        layout?.removeView(progressBar)
        layout?.addView(progressBar)

        // Read at call time, so a token saved to preferences after onCreate is still used; it is
        // sent with a Bearer prefix.
        val jwt: String = preferences.getString("jwt", "") as String

        // A fresh Call is created per load, so each radio switch sends a new request.
        var call = apiService.getListIngresoSku("Bearer $jwt",param_docid)

        // On Android, Retrofit runs these callbacks on the main thread, which lets them change
        // views directly.
        call.enqueue(object : Callback<ListIngresoSkuResponse?> {
            override fun onResponse(call: Call<ListIngresoSkuResponse?>,response: Response<ListIngresoSkuResponse?>) {
                Log.w("Response=", response.toString())
                // A status outside 200 to 299 goes to the else branch; a successful reply with no
                // body or no totales list adds no rows but still removes the progress bar.
                if (response.isSuccessful) {
                    var saldos: ArrayList<ListIngresoSku>?

                    saldos = response.body()?.totales


                    if (saldos != null) {
                        for (saldo in saldos) {
                            val tblRow = TableRow(this@ListarLecturasActivity)

                            var tv = TextView(this@ListarLecturasActivity)
                            // A null item or field leaves its cell empty, because the safe call
                            // yields null and a TextView shows null text as empty.
                            tv.text = saldo?.nameproducto
                            tv.gravity = Gravity.CENTER
                            tv.setPadding(10, 10, 10, 10)
                            tv.background = resources.getDrawable(R.drawable.cell_shape2)
                            tblRow.addView(tv)

                            tv = TextView(this@ListarLecturasActivity)
                            tv.text = saldo?.qty
                            // Quantities are right-aligned so their digits line up; text columns
                            // are centered.
                            tv.gravity = Gravity.RIGHT
                            tv.setPadding(10, 10, 10, 10)
                            tv.background = resources.getDrawable(R.drawable.cell_shape2)
                            tblRow.addView(tv)


                            tv = TextView(this@ListarLecturasActivity)
                            tv.text = saldo?.detproducto
                            tv.gravity = Gravity.CENTER
                            tv.setPadding(10, 10, 10, 10)
                            tv.background = resources.getDrawable(R.drawable.cell_shape2)
                            tblRow.addView(tv)


                            tblRow.setBackgroundColor(resources.getColor(R.color.red))

                            // Rows are appended in the order the server returns them, below the
                            // header added before the request.
                            tblDoc.addView(tblRow)

                        }
                    }

                    // Hidden and detached on every outcome, so the full-size bar no longer sits
                    // over the table once loading ends.
                    progressBar.visibility = View.INVISIBLE;
                    layout?.removeView(progressBar)

                } else {
                    // Error status: a fixed message and no rows, leaving only the header.
                    this@ListarLecturasActivity.toast(
                        "Ocurrió un problema al cargar el listado de stock")
                    progressBar.visibility = View.INVISIBLE;
                    layout?.removeView(progressBar)
                }
            }

            // Network or conversion failure: the exception message is appended straight after the
            // fixed text.
            override fun onFailure(call: Call<ListIngresoSkuResponse?>, t: Throwable) {
                this@ListarLecturasActivity.toast(
                    "Ocurrió un problema al cargar el listado de stock" + t.localizedMessage)
                progressBar.visibility = View.INVISIBLE;
                layout?.removeView(progressBar)
            }
        })

    }

    /**
     * Same flow as loadDataIngresoSku, with four cells per row and batch between product and
     * quantity, matching loadRotulosTablaIngresoListadoLote.
     */
    fun loadDataIngresoLote() {
        progressBar.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // Detached before it is attached, as in loadDataIngresoSku, because the shared bar may
        // still be in layout from a load that has not finished.
        layout?.removeView(progressBar)
        layout?.addView(progressBar)

        val jwt: String = preferences.getString("jwt", "") as String

        var call = apiService.getListIngresoLote("Bearer $jwt",param_docid)

        call.enqueue(object : Callback<ListIngresoLoteResponse?> {
            override fun onResponse(call: Call<ListIngresoLoteResponse?>, response: Response<ListIngresoLoteResponse?>) {
                Log.w("Response=", response.toString())
                if (response.isSuccessful) {
                    var saldos: ArrayList<ListIngresoLote>?


                    saldos = response.body()?.totales


                    if (saldos != null) {
                        for (saldo in saldos) {
                            val tblRow = TableRow(this@ListarLecturasActivity)

                            var tv = TextView(this@ListarLecturasActivity)
                            tv.text = saldo?.nameproducto
                            tv.gravity = Gravity.CENTER
                            tv.setPadding(10, 10, 10, 10)
                            tv.background = resources.getDrawable(R.drawable.cell_shape2)
                            tblRow.addView(tv)

                            tv = TextView(this@ListarLecturasActivity)
                            tv.text = saldo?.batch
                            tv.gravity = Gravity.CENTER
                            tv.setPadding(10, 10, 10, 10)
                            tv.background = resources.getDrawable(R.drawable.cell_shape2)
                            tblRow.addView(tv)


                            tv = TextView(this@ListarLecturasActivity)
                            tv.text = saldo?.qty
                            // Quantity is right-aligned, as in the other listings.
                            tv.gravity = Gravity.RIGHT
                            tv.setPadding(10, 10, 10, 10)
                            tv.background = resources.getDrawable(R.drawable.cell_shape2)
                            tblRow.addView(tv)

                            tv = TextView(this@ListarLecturasActivity)
                            tv.text = saldo?.detproducto
                            tv.gravity = Gravity.CENTER
                            tv.setPadding(10, 10, 10, 10)
                            tv.background = resources.getDrawable(R.drawable.cell_shape2)
                            tblRow.addView(tv)


                            tblRow.setBackgroundColor(resources.getColor(R.color.red))

                            tblDoc.addView(tblRow)

                        }
                    }

                    progressBar.visibility = View.INVISIBLE;
                    layout?.removeView(progressBar)

                } else {
                    this@ListarLecturasActivity.toast(
                        "Ocurrió un problema al cargar el listado de stock")
                    progressBar.visibility = View.INVISIBLE;
                    layout?.removeView(progressBar)
                }
            }

            override fun onFailure(call: Call<ListIngresoLoteResponse?>, t: Throwable) {
                this@ListarLecturasActivity.toast(
                    "Ocurrió un problema al cargar el listado de stock" + t.localizedMessage)
                progressBar.visibility = View.INVISIBLE;
                layout?.removeView(progressBar)
            }
        })

    }

    /**
     * Header for the transaction listing: seven 500 px columns, 3500 px in all. Their order is
     * relied on twice, by the cells added in loadDataListTransacciones and by the getChildAt
     * indices in its row click listener.
     */
    fun loadRotulosTablaListTransacciones() {


        tblDoc.removeAllViews()
        val tblRowRotulo = TableRow(this)
        val lblRotulo = TextView(this)
        val tblRow = TableRow(this)
        val lbl1 = TextView(this)
        lbl1.setTextColor(Color.WHITE)
        lbl1.text = "ID"
        lbl1.gravity = Gravity.CENTER
        lbl1.setPadding(10, 10, 10, 10)
        lbl1.background = resources.getDrawable(R.drawable.cell_shape)
        lbl1.width = 500
        tblRow.addView(lbl1)
        val lblSKU2 = TextView(this)
        lblSKU2.setTextColor(Color.WHITE)
        lblSKU2.text = "SKU"
        lblSKU2.gravity = Gravity.CENTER
        lblSKU2.setPadding(10, 10, 10, 10)
        lblSKU2.background = resources.getDrawable(R.drawable.cell_shape)
        lblSKU2.width = 500
        tblRow.addView(lblSKU2)
        val lblLote = TextView(this)
        lblLote.setTextColor(Color.WHITE)
        lblLote.text = "Lote"
        lblLote.gravity = Gravity.CENTER
        lblLote.setPadding(10, 10, 10, 10)
        lblLote.background = resources.getDrawable(R.drawable.cell_shape)
        lblLote.width = 500
        tblRow.addView(lblLote)
        val lblCant = TextView(this)
        lblCant.setTextColor(Color.WHITE)
        lblCant.text = "Cant."
        lblCant.width = 200
        lblCant.gravity = Gravity.CENTER
        lblCant.setPadding(10, 10, 10, 10)
        lblCant.background = resources.getDrawable(R.drawable.cell_shape)
        lblCant.width = 500
        tblRow.addView(lblCant)
        val lblDetProducto = TextView(this)
        lblDetProducto.setTextColor(Color.WHITE)
        lblDetProducto.text = "Descripción"
        lblDetProducto.width = 200
        lblDetProducto.gravity = Gravity.CENTER
        lblDetProducto.setPadding(10, 10, 10, 10)
        lblDetProducto.background = resources.getDrawable(R.drawable.cell_shape)
        lblDetProducto.width = 500
        tblRow.addView(lblDetProducto)
        val lblFecha = TextView(this)
        lblFecha.setTextColor(Color.WHITE)
        lblFecha.text = "Fecha"
        lblFecha.width = 200
        lblFecha.gravity = Gravity.CENTER
        lblFecha.setPadding(10, 10, 10, 10)
        lblFecha.background = resources.getDrawable(R.drawable.cell_shape)
        lblFecha.width = 500
        tblRow.addView(lblFecha)
        val lblUsuario = TextView(this)
        lblUsuario.setTextColor(Color.WHITE)
        lblUsuario.text = "Usuario"
        lblUsuario.width = 200
        lblUsuario.gravity = Gravity.CENTER
        lblUsuario.setPadding(10, 10, 10, 10)
        lblUsuario.background = resources.getDrawable(R.drawable.cell_shape)
        lblUsuario.width = 500
        tblRow.addView(lblUsuario)
        tblRow.setBackgroundColor(resources.getColor(R.color.red))

        tblDoc.addView(tblRow)

    }

    /**
     * Fetches per-line totals for a type E document and appends seven cells per item: id, product,
     * batch, the three quantities right-aligned, then the description.
     */
    fun loadDataListEgresoPorLineaDoc() {

        progressBar.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        layout?.removeView(progressBar)
        layout?.addView(progressBar)

        val jwt: String = preferences.getString("jwt", "") as String

        // Same token and document id as the other listings, sent to the per-line endpoint.
        var call = apiService.getListEgresoPorLinea("Bearer $jwt",param_docid)

        call.enqueue(object : Callback<ListDocEgresoPorLineaResponse?> {
            override fun onResponse(call: Call<ListDocEgresoPorLineaResponse?>, response: Response<ListDocEgresoPorLineaResponse?>) {
                Log.w("Response=", response.toString())
                if (response.isSuccessful) {
                    var saldos: ArrayList<ListEgresoPorLinea>?


                    saldos = response.body()?.totales


                    if (saldos != null) {
                        for (saldo in saldos) {
                            val tblRow = TableRow(this@ListarLecturasActivity)

                            var tv = TextView(this@ListarLecturasActivity)
                            tv.text = saldo?.id
                            tv.gravity = Gravity.CENTER
                            tv.setPadding(10, 10, 10, 10)
                            tv.background = resources.getDrawable(R.drawable.cell_shape2)
                            tblRow.addView(tv)

                            tv = TextView(this@ListarLecturasActivity)
                            tv.text = saldo?.nameproducto
                            tv.gravity = Gravity.CENTER
                            tv.setPadding(10, 10, 10, 10)
                            tv.background = resources.getDrawable(R.drawable.cell_shape2)
                            tblRow.addView(tv)


                            tv = TextView(this@ListarLecturasActivity)
                            tv.text = saldo?.batch
                            tv.gravity = Gravity.CENTER
                            tv.setPadding(10, 10, 10, 10)
                            tv.background = resources.getDrawable(R.drawable.cell_shape2)
                            tblRow.addView(tv)

                            tv = TextView(this@ListarLecturasActivity)
                            // solicitado, preparado and confirmado fill the S, P and C columns
                            // purely by position.
                            tv.text = saldo?.solicitado
                            tv.gravity = Gravity.RIGHT
                            tv.setPadding(10, 10, 10, 10)
                            tv.background = resources.getDrawable(R.drawable.cell_shape2)
                            tblRow.addView(tv)

                            tv = TextView(this@ListarLecturasActivity)
                            tv.text = saldo?.preparado
                            tv.gravity = Gravity.RIGHT
                            tv.setPadding(10, 10, 10, 10)
                            tv.background = resources.getDrawable(R.drawable.cell_shape2)
                            tblRow.addView(tv)

                            tv = TextView(this@ListarLecturasActivity)
                            tv.text = saldo?.confirmado
                            tv.gravity = Gravity.RIGHT
                            tv.setPadding(10, 10, 10, 10)
                            tv.background = resources.getDrawable(R.drawable.cell_shape2)
                            tblRow.addView(tv)


                            tv = TextView(this@ListarLecturasActivity)
                            tv.text = saldo?.detproducto
                            tv.gravity = Gravity.CENTER
                            tv.setPadding(10, 10, 10, 10)
                            tv.background = resources.getDrawable(R.drawable.cell_shape2)
                            tblRow.addView(tv)



                            tblRow.setBackgroundColor(resources.getColor(R.color.red))

                            tblRow.setOnClickListener {

                            }


                            tblDoc.addView(tblRow)

                        }
                    }

                    progressBar.visibility = View.INVISIBLE;
                    layout?.removeView(progressBar)

                } else {
                    this@ListarLecturasActivity.toast(
                        "Ocurrió un problema al cargar el listado de stock")
                    progressBar.visibility = View.INVISIBLE;
                    layout?.removeView(progressBar)
                }
            }

            override fun onFailure(call: Call<ListDocEgresoPorLineaResponse?>, t: Throwable) {
                this@ListarLecturasActivity.toast(
                    "Ocurrió un problema al cargar el listado de stock" + t.localizedMessage)
                progressBar.visibility = View.INVISIBLE;
                layout?.removeView(progressBar)
            }
        })

    }

    /**
     * Fetches the document's individual transactions and appends one row per item; tapping a row
     * offers to reverse it. The initial load, the transaction radio and both delete methods after
     * a successful delete all call this.
     */
    fun loadDataListTransacciones() {

        progressBar.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        layout?.removeView(progressBar)
        layout?.addView(progressBar)

        val jwt: String = preferences.getString("jwt", "") as String

        // Same document id and token as the totals listings, sent to the transaction endpoint.
        var call = apiService.getListDocTransacciones("Bearer $jwt",param_docid)

        call.enqueue(object : Callback<ListDocTransaccionesResponse?> {
            override fun onResponse(call: Call<ListDocTransaccionesResponse?>, response: Response<ListDocTransaccionesResponse?>) {
                Log.w("Response=", response.toString())
                if (response.isSuccessful) {
                    var saldos: ArrayList<ListDocTransacciones>?


                    saldos = response.body()?.totales


                    if (saldos != null) {
                        for (saldo in saldos) {
                            val tblRow = TableRow(this@ListarLecturasActivity)

                            var tv = TextView(this@ListarLecturasActivity)
                            tv.text = saldo?.id
                            tv.gravity = Gravity.CENTER
                            tv.setPadding(10, 10, 10, 10)
                            tv.background = resources.getDrawable(R.drawable.cell_shape2)
                            tblRow.addView(tv)

                            tv = TextView(this@ListarLecturasActivity)
                            tv.text = saldo?.nameproducto
                            tv.gravity = Gravity.CENTER
                            tv.setPadding(10, 10, 10, 10)
                            tv.background = resources.getDrawable(R.drawable.cell_shape2)
                            tblRow.addView(tv)


                            tv = TextView(this@ListarLecturasActivity)
                            tv.text = saldo?.batch
                            tv.gravity = Gravity.CENTER
                            tv.setPadding(10, 10, 10, 10)
                            tv.background = resources.getDrawable(R.drawable.cell_shape2)
                            tblRow.addView(tv)

                            tv = TextView(this@ListarLecturasActivity)
                            tv.text = saldo?.qty
                            tv.gravity = Gravity.RIGHT
                            tv.setPadding(10, 10, 10, 10)
                            tv.background = resources.getDrawable(R.drawable.cell_shape2)
                            tblRow.addView(tv)


                            tv = TextView(this@ListarLecturasActivity)
                            tv.text = saldo?.detproducto
                            tv.gravity = Gravity.CENTER
                            tv.setPadding(10, 10, 10, 10)
                            tv.background = resources.getDrawable(R.drawable.cell_shape2)
                            tblRow.addView(tv)

                            tv = TextView(this@ListarLecturasActivity)
                            tv.text = saldo?.fecha
                            tv.gravity = Gravity.CENTER
                            tv.setPadding(10, 10, 10, 10)
                            tv.background = resources.getDrawable(R.drawable.cell_shape2)
                            tblRow.addView(tv)
                            tv = TextView(this@ListarLecturasActivity)
                            tv.text = saldo?.usuario
                            tv.gravity = Gravity.CENTER
                            tv.setPadding(10, 10, 10, 10)
                            tv.background = resources.getDrawable(R.drawable.cell_shape2)
                            tblRow.addView(tv)


                            tblRow.setBackgroundColor(resources.getColor(R.color.red))

                            // The values are read back from the row's own cells rather than from
                            // saldo, so the dialog and the delete use exactly what is shown;
                            // indices 0 to 6 must follow the order of the cells added above.
                            // Example: a row whose first cell shows 57 sends 57 as the id to
                            // delete.
                            tblRow.setOnClickListener {
                                val id = (tblRow.getChildAt(0) as TextView).text.toString()
                                val sku = (tblRow.getChildAt(1) as TextView).text.toString()
                                val lote = (tblRow.getChildAt(2) as TextView).text.toString()
                                val cant = (tblRow.getChildAt(3) as TextView).text.toString()
                                val det = (tblRow.getChildAt(4) as TextView).text.toString()
                                val fecha = (tblRow.getChildAt(5) as TextView).text.toString()
                                val usuario = (tblRow.getChildAt(6) as TextView).text.toString()

                                // The dialog lists every field of the tapped row so the user can
                                // check it before confirming.
                                val alertDialogBuilder = AlertDialog.Builder(this@ListarLecturasActivity)

                                alertDialogBuilder.setTitle("Eliminar Transaccion?")

                                // Each field gets its own labeled line after the warning sentence,
                                // in the order ID, SKU, description, lot, quantity, date, user.
                                alertDialogBuilder
                                    .setMessage("Si confirma, la transacción se reversará.\n\n"
                                       + "ID Transacción: " + id + "  \n"
                                       + "SKU: " + sku + " \n"
                                       + "Descripción: " + det + "\n"
                                       + "Lote: " + lote + "\n"
                                       + "Cantidad: " + cant + "\n"
                                       + "Fecha: " + fecha + "\n"
                                       + "Usuario: " + usuario)
                                    .setIcon(R.drawable.ic_dialog_warning_icon)
                                    .setPositiveButton("ELIMINAR", { dialog, which ->

                                        if ((tipoDoc == "V" )){
                                            // Type V goes to the inventario delete endpoint.
                                            deleteLecturaInventario(id)
                                        }

                                        if ((tipoDoc == "I" )){
                                            deleteLecturaIngreso(id)
                                        }
                                    })
                                    .setNegativeButton("CANCELAR", { dialog, which -> })

                                // The negative button only closes the dialog, leaving the table
                                // unchanged.
                                val alertDialog: AlertDialog = alertDialogBuilder.create()

                                alertDialog.show()


                            }


                            // Each row keeps its own listener, which captures that row, so taps
                            // never read another row's cells.
                            tblDoc.addView(tblRow)

                        }
                    }

                    progressBar.visibility = View.INVISIBLE;
                    layout?.removeView(progressBar)

                } else {
                    this@ListarLecturasActivity.toast(
                        "Ocurrió un problema al cargar el listado de stock")
                    progressBar.visibility = View.INVISIBLE;
                    layout?.removeView(progressBar)
                }
            }

            override fun onFailure(call: Call<ListDocTransaccionesResponse?>, t: Throwable) {
                this@ListarLecturasActivity.toast(
                    "Ocurrió un problema al cargar el listado de stock" + t.localizedMessage)
                progressBar.visibility = View.INVISIBLE;
                layout?.removeView(progressBar)
            }
        })

    }

    /**
     * Asks the server to remove the transaction with the given id on the inventario endpoint.
     * Unlike the loads it shows no progress bar; on success it toasts the server's message and
     * rebuilds the transaction header and rows in that order, so the cleared table refills with
     * current data.
     */
    fun deleteLecturaInventario(id:String) {
        val preferences = PreferenceHelper.defaultPrefs(this)

        val jwt: String = preferences.getString("jwt", "") as String
        val docId: String = preferences.getString("doc_id", "") as String

        val call = apiService.deleteLecturaInventario(
            "Bearer $jwt",
            id)

        // Callbacks run on the main thread, so the toast and the table rebuild can touch views.
        call.enqueue(object : Callback<DeleteLecturaInventarioResponse?> {
            override fun onResponse(
                call: Call<DeleteLecturaInventarioResponse?>,
                response: Response<DeleteLecturaInventarioResponse?>
            ) {
                Log.w("response = ", response.toString())
                if (response.isSuccessful) {
                    val httpResponse = response.body()
                    // A successful status with no body shows the generic error string and stops.
                    // An unsuccessful status gets its own message below.
                    if (httpResponse == null) {
                        this@ListarLecturasActivity.toast(getString(R.string.error_login_response))
                        return
                    }

                    // A false success flag is reported with a fixed message; the server's own
                    // message is shown only on success.
                    if (httpResponse.success) {

                        this@ListarLecturasActivity.toast(httpResponse.message.toString())

                        // The header clears the table first, then the reload appends fresh rows,
                        // so the reversed transaction is gone if the server no longer returns it.
                        loadRotulosTablaListTransacciones()
                        loadDataListTransacciones()

                    } else {
                        this@ListarLecturasActivity.toast("Error al cerrar el documento")
                    }

                } else {
                    this@ListarLecturasActivity.toast("Ocurrió un problema al eliminar la lectura")
                }
            }

            // A transport failure shows only the exception message, and the table is left as it
            // was.
            override fun onFailure(call: Call<DeleteLecturaInventarioResponse?>, t: Throwable) {
                this@ListarLecturasActivity.toast(t.localizedMessage)

            }
        })

    }

    fun deleteLecturaIngreso(id:String) {
        val preferences = PreferenceHelper.defaultPrefs(this)

        val jwt: String = preferences.getString("jwt", "") as String
        val docId: String = preferences.getString("doc_id", "") as String

        val call = apiService.deleteLecturaIngreso(
            "Bearer $jwt",
            id)

        call.enqueue(object : Callback<DeleteLecturaIngresoResponse?> {
            override fun onResponse(
                call: Call<DeleteLecturaIngresoResponse?>,
                response: Response<DeleteLecturaIngresoResponse?>
            ) {
                Log.w("response = ", response.toString())
                if (response.isSuccessful) {
                    val httpResponse = response.body()
                    // As in deleteLecturaInventario, a successful reply without a body shows the
                    // generic error string and leaves the table as it is.
                    if (httpResponse == null) {
                        this@ListarLecturasActivity.toast(getString(R.string.error_login_response))
                        return
                    }

                    // On success the listing is rebuilt the same way, header first, then data.
                    if (httpResponse.success) {

                        this@ListarLecturasActivity.toast(httpResponse.message.toString())

                        loadRotulosTablaListTransacciones()
                        loadDataListTransacciones()

                    } else {
                        this@ListarLecturasActivity.toast("Error al cerrar el documento")
                    }

                } else {
                    this@ListarLecturasActivity.toast("Ocurrió un problema al eliminar la lectura")
                }
            }

            override fun onFailure(call: Call<DeleteLecturaIngresoResponse?>, t: Throwable) {
                this@ListarLecturasActivity.toast(t.localizedMessage)

            }
        })

    }

    /**
     * Handles a radio button click. It ignores other views and buttons left unchecked, stores the
     * chosen listing under list_busqueda, and rebuilds tblDoc with that listing, header before
     * data for the same reason as in loadListadoIngreso.
     */
    fun onRadioButtonClicked(view: View) {
        val preferences = PreferenceHelper.defaultPrefs(this)
        if (view is RadioButton) {
            // Is the button now checked?
            val checked = view.isChecked

            // Check which radio button was clicked
            when (view.getId()) {
                // Each branch acts only when the clicked button ended up checked.
                R.id.radio_sku ->
                    if (checked) {
                        // The stored values are barcode, lote and transaccion; nothing in this
                        // activity reads them back.
                        PreferenceHelper.set(preferences, "list_busqueda", "barcode")
                        loadRotulosTablaIngresoListadoSku()
                        loadDataIngresoSku()
                    }
                R.id.radio_lote ->
                    if (checked) {
                        PreferenceHelper.set(preferences, "list_busqueda", "lote")
                        loadRotulosTablaIngresoListadoLote()
                        loadDataIngresoLote()
                    }
                R.id.radio_transaccion ->
                    if (checked) {
                        PreferenceHelper.set(preferences, "list_busqueda", "transaccion")
                        loadRotulosTablaListTransacciones()
                        loadDataListTransacciones()
                    }
            }
        }
    }


}
