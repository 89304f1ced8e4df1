/*
 * Shows one of four listings for the document whose type and id are stored in the default shared
 * preferences: received stock by SKU, received stock by lot, the document's transactions, or its
 * lines with requested, prepared and confirmed amounts. onViewCreated reads the document type and
 * id, enables radio buttons and starts a first listing. Each radio click then clears the table,
 * draws a header row and sends a Retrofit request whose reply appends one data row per item.
 * Tapping a line row opens a stock dialog, and tapping a transaction row in documents not of type
 * E offers to delete it and then redraws the transaction list. Every request sends the stored jwt
 * as a Bearer token, and all of them share one progress bar and label.
 */
package ec.com.logex.ums.ui

import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import ec.com.logex.ums.R
import ec.com.logex.ums.io.ApiService
import ec.com.logex.ums.io.response.DeleteLecturaIngresoResponse
import ec.com.logex.ums.io.response.DeleteLecturaInventarioResponse
import ec.com.logex.ums.io.response.ListDocEgresoPorLineaResponse
import ec.com.logex.ums.io.response.ListDocTransaccionesResponse
import ec.com.logex.ums.io.response.ListIngresoLoteResponse
import ec.com.logex.ums.io.response.ListIngresoSkuResponse
import ec.com.logex.ums.io.response.SaldoResponse
import ec.com.logex.ums.model.Saldo
import ec.com.logex.ums.util.PreferenceHelper
import ec.com.logex.ums.util.toast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every lateinit field is assigned in onViewCreated, so none of the load, delete or stock methods
 * may run before the view exists; calling them earlier throws
 * UninitializedPropertyAccessException.
 */
class ListarLecturasFragment : Fragment() {

    /**
     * Default preferences, read for "jwt", "doc_type" and "doc_id", and written under
     * "list_busqueda" by onRadioButtonClicked.
     */
    lateinit var preferences: SharedPreferences
    /**
     * Single table shared by all four listings: its first child is always the header row drawn by
     * a loadRotulos method, and any rows after it come from the matching data callback.
     */
    lateinit var tblDoc: TableLayout

    lateinit var progressBar : ProgressBar
    lateinit var layout : RelativeLayout
    /**
     * TextView.textSize takes scaled pixels (sp), so header and data cells using this value scale
     * with the user's font setting.
     */
    var textSizeTable = 12f

    //INGRESO
    var textSkuTable = "SKU"
    /**
     * The width values below go to TextView.setWidth, so they are raw pixels, not dp; the header
     * cells get these fixed widths, data cells wrap their text, and TableLayout makes each column
     * as wide as its widest cell.
     */
    var widthSkuTable = 250
    var textCantTable = "CANT"
    var widthCantTable = 80
    var textDetTable = "DET PRODUCTO"
    var widthDetTable = 800
    var textLoteTable = "LOTE"
    var widthLoteTable = 200
    var textIdTable = "ID"
    var widthIdTable = 50
    var textFechaTable = "FECHA"
    var widthFechaTable = 150
    var textUsuarioTable = "USUARIO"
    var widthUsuarioTable = 200
    var textSerialTable = "SERIAL"
    var widthSerialTable = 200


    /**
     * One button per listing: SKU and LOTE show received totals, TRANSACCION shows individual
     * readings, and PICK shows the document lines.
     */
    lateinit var rgSku : RadioButton
    lateinit var rgLote : RadioButton
    lateinit var rgTransaccion : RadioButton
    lateinit var rgPick : RadioButton

    /**
     * One-letter document type taken from the "doc_type" preference when the view is created; it
     * decides which buttons start enabled, the line table's column labels and cell colours,
     * whether transaction rows can be deleted, and which delete endpoint is used.
     */
    lateinit var tipoDoc : String

    /**
     * Document id from "doc_id", passed as the second argument of every list request; it is read
     * only once, in onViewCreated.
     */
    lateinit var param_docid : String


    /**
     * Progress indicator and its caption from the layout, toggled together by showPbar and
     * hidePbar around each request.
     */
    lateinit var pbar :  ProgressBar
    lateinit var ptext: TextView

    /**
     * Built on first access, which happens in the first load method to run, and then reused for
     * every request from this fragment.
     */
    val apiService: ApiService by lazy {
        ApiService.create()
    }

    /**
     * Only inflates; the child views are looked up in onViewCreated, once the root view exists.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_listar_lecturas, container, false)
        return rootView
    }

    /**
     * Binds the views, reads the document type and id, wires the radio buttons and starts the
     * first listing for types I, V and E; for any other value, including the empty default, the
     * table stays empty until a button is clicked.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        layout = view.findViewById(R.id.layout);
        preferences = PreferenceHelper.defaultPrefs(requireContext())

        tblDoc = view.findViewById(R.id.tblDoc)
        rgPick = view.findViewById(R.id.radio_pick)
        rgSku = view.findViewById(R.id.radio_sku)
        rgLote = view.findViewById(R.id.radio_lote)
        rgTransaccion = view.findViewById(R.id.radio_transaccion)

        progressBar = ProgressBar(requireContext())

        // A missing "doc_type" key yields the empty string, which matches none of the branches
        // below.
        tipoDoc = preferences.getString("doc_type", "").toString()

        param_docid = preferences.getString("doc_id", "").toString()

        // Click listeners are used instead of a checked-change listener, so setting isChecked in
        // code below never triggers a load; a user click has already checked the button by the
        // time onRadioButtonClicked reads isChecked.
        rgSku.setOnClickListener {
            onRadioButtonClicked(rgSku)
        }

        rgLote.setOnClickListener{
            onRadioButtonClicked(rgLote)
        }

        rgTransaccion.setOnClickListener{
            onRadioButtonClicked(rgTransaccion)
        }

        rgPick.setOnClickListener{
            onRadioButtonClicked(rgPick)
        }

        pbar = view.findViewById(R.id.pbar)
        ptext = view.findViewById(R.id.ptext)


        if (tipoDoc == "I") {
            rgPick.isEnabled = true
            loadListadoIngreso()
        }
        // Checking PICK in code fires no listener, so the handler is called directly; this also
        // stores "picking" under "list_busqueda".
        if (tipoDoc == "V") {
            rgPick.isEnabled = true
            rgPick.isChecked = true
            onRadioButtonClicked(rgPick)
        }
        // Enables all four buttons and leaves only PICK checked, then loads the document lines
        // directly, without writing "list_busqueda".
        if (tipoDoc == "E") {
            rgPick.isEnabled = true
            rgSku.isEnabled = true
            rgLote.isEnabled = true
            rgTransaccion.isEnabled = true
            rgSku.isChecked = false
            rgTransaccion.isChecked = false
            rgLote.isChecked = false
            rgPick.isChecked = true
            loadListadoEgreso()
        }

    }

    /**
     * Picks the header and loader pair for the checked button. Each header method clears the table
     * first, so the header is always drawn before the asynchronous rows are appended below it.
     */
    fun loadListadoIngreso(){

        if (rgSku.isChecked){
            loadRotulosTablaIngresoListadoSku()
            loadDataIngresoSku()
        }

        if (rgLote.isChecked){
            loadRotulosTablaIngresoListadoLote()
            loadDataIngresoLote()
        }

        if (rgTransaccion.isChecked){
            loadRotulosTablaListTransacciones()
            loadDataListTransacciones()
        }

    }

    /**
     * Same header and data pair that the PICK button runs, without touching preferences.
     */
    fun loadListadoEgreso(){
        loadRotulosTablaEgresoPorLineaDoc()
        loadDataListEgresoPorLineaDoc()
    }

    /**
     * Header for the document lines. For type V it has six columns (ID, SKU, Ubic/Lote, Stk,
     * Cont., Descripción); for every other type it has seven, with S, P and C. This must match the
     * cell count built per row in loadDataListEgresoPorLineaDoc.
     */
    fun loadRotulosTablaEgresoPorLineaDoc(){
        // Removes the previous header and every data row, so rows from the last listing never stay
        // under the new header.
        tblDoc.removeAllViews()
        //ENCABEZADO
        val rowTitle: TableRow = TableRow(requireContext())
        val textTitle = TextView(requireContext())


        val row: TableRow = TableRow(requireContext())

        val textId = TextView(requireContext())
        textId.setTextColor(Color.WHITE)
        textId.text = "ID"
        textId.gravity = Gravity.CENTER
        textId.setPadding(10, 10, 10, 10)
        textId.background = resources.getDrawable(R.drawable.cell_shape)
        // Header widths here are literal pixel counts rather than the shared width fields.
        textId.width = 75
        textId.textSize = textSizeTable
        row.addView(textId)

        val textView: TextView = TextView(requireContext())
        textView.setTextColor(Color.WHITE)
        textView.text = "SKU"
        textView.width = 200
        textView.gravity = Gravity.CENTER
        textView.setPadding(10, 10, 10, 10)
        textView.background = resources.getDrawable(R.drawable.cell_shape)
        textView.textSize = textSizeTable
        row.addView(textView)

        val textViewLote: TextView = TextView(requireContext())
        textViewLote.setTextColor(Color.WHITE)
        // For type V the batch column is labelled Ubic/Lote and the two amount columns Stk and
        // Cont.; the data rows fill the amounts with "?" and the prepared value.
        if (tipoDoc != "V") {
            textViewLote.text = "Lote"
        }else{
            textViewLote.text = "Ubic/Lote"}
        textViewLote.width = 200
        textViewLote.gravity = Gravity.CENTER
        textViewLote.setPadding(10, 10, 10, 10)
        textViewLote.background = resources.getDrawable(R.drawable.cell_shape)
        textViewLote.textSize = textSizeTable
        row.addView(textViewLote)

        val textViewS: TextView = TextView(requireContext())
        textViewS.setTextColor(Color.WHITE)
        if (tipoDoc != "V") {
            textViewS.text = "S"
        }else{
            textViewS.text = "Stk"}
        textViewS.width = 125
        textViewS.gravity = Gravity.CENTER
        textViewS.setPadding(10, 10, 10, 10)
        textViewS.background = resources.getDrawable(R.drawable.cell_shape)
        textViewS.textSize = textSizeTable
        row.addView(textViewS)

        val textViewP: TextView = TextView(requireContext())
        textViewP.setTextColor(Color.WHITE)
        if (tipoDoc != "V") {
            textViewP.text = "P"
        }else{
            textViewP.text = "Cont."}
        textViewP.width = 125
        textViewP.gravity = Gravity.CENTER
        textViewP.setPadding(10, 10, 10, 10)
        textViewP.background = resources.getDrawable(R.drawable.cell_shape)
        textViewP.textSize = textSizeTable
        row.addView(textViewP)

        // The C column is added only when the data rows also get a confirmed cell; adding it alone
        // would move the description under the wrong header.
        if (tipoDoc != "V") {
            val textViewC: TextView = TextView(requireContext())
            textViewC.setTextColor(Color.WHITE)
            textViewC.text = "C"
            textViewC.width = 125
            textViewC.gravity = Gravity.CENTER
            textViewC.setPadding(10, 10, 10, 10)
            textViewC.background = resources.getDrawable(R.drawable.cell_shape)
            textViewC.textSize = textSizeTable
            row.addView(textViewC)
        }

        val textViewDet: TextView = TextView(requireContext())
        textViewDet.setTextColor(Color.WHITE)
        textViewDet.text = "Descripció" + "n"
        textViewDet.gravity = Gravity.CENTER
        textViewDet.setPadding(10, 10, 10, 10)
        textViewDet.background = resources.getDrawable(R.drawable.cell_shape)
        textViewDet.width = 800
        textViewDet.textSize = textSizeTable
        row.addView(textViewDet)

        // Red row background behind the cell_shape drawables of the header cells.
        row.setBackgroundColor(resources.getColor(R.color.red))
        tblDoc.addView(row)

    }

    /**
     * Three-column header (SKU, CANT, DET PRODUCTO) for the by-SKU totals built in
     * loadDataIngresoSku.
     */
    fun loadRotulosTablaIngresoListadoSku(){
        tblDoc.removeAllViews()
        //ENCABEZADO
        var rowTitle: TableRow = TableRow(requireContext())
        var textTitle = TextView(requireContext())


        var row: TableRow = TableRow(requireContext())

        val textViewSku: TextView = TextView(requireContext())
        textViewSku.setTextColor(Color.WHITE)
        textViewSku.text = textSkuTable
        textViewSku.gravity = Gravity.CENTER
        textViewSku.setPadding(10, 10, 10, 10)
        textViewSku.background = resources.getDrawable(R.drawable.cell_shape)
        textViewSku.width = widthSkuTable
        textViewSku.textSize = textSizeTable
        row.addView(textViewSku)

        val textViewCant: TextView = TextView(requireContext())
        textViewCant.setTextColor(Color.WHITE)
        textViewCant.text = textCantTable
        textViewCant.width = 200
        textViewCant.gravity = Gravity.CENTER
        textViewCant.setPadding(10, 10, 10, 10)
        textViewCant.background = resources.getDrawable(R.drawable.cell_shape)
        // This later assignment replaces the 200 set above, so the quantity header ends up
        // widthCantTable, 80 px wide.
        textViewCant.width = widthCantTable
        textViewCant.textSize = textSizeTable
        row.addView(textViewCant)

        val textViewDet: TextView = TextView(requireContext())
        textViewDet.setTextColor(Color.WHITE)
        textViewDet.text = textDetTable
        textViewDet.width = 200
        textViewDet.gravity = Gravity.CENTER
        textViewDet.setPadding(10, 10, 10, 10)
        textViewDet.background = resources.getDrawable(R.drawable.cell_shape)
        // Likewise the description header ends up widthDetTable, 800 px, not 200.
        textViewDet.width = widthDetTable
        textViewDet.textSize = textSizeTable
        row.addView(textViewDet)

        row.setBackgroundColor(resources.getColor(R.color.red))
        tblDoc.addView(row)
    }
    /**
     * Four-column header (SKU, LOTE, CANT, DET PRODUCTO) for the by-lot totals built in
     * loadDataIngresoLote.
     */
    fun loadRotulosTablaIngresoListadoLote(){
        tblDoc.removeAllViews()
        //ENCABEZADO
        var rowTitle: TableRow = TableRow(requireContext())
        var textTitle = TextView(requireContext())


        var row: TableRow = TableRow(requireContext())

        val textViewSku: TextView = TextView(requireContext())
        textViewSku.setTextColor(Color.WHITE)
        textViewSku.text = textSkuTable
        textViewSku.gravity = Gravity.CENTER
        textViewSku.setPadding(10, 10, 10, 10)
        textViewSku.background = resources.getDrawable(R.drawable.cell_shape)
        textViewSku.width = widthSkuTable
        textViewSku.textSize = textSizeTable
        row.addView(textViewSku)

        val textViewLote: TextView = TextView(requireContext())
        textViewLote.setTextColor(Color.WHITE)
        textViewLote.text = textLoteTable
        textViewLote.gravity = Gravity.CENTER
        textViewLote.setPadding(10, 10, 10, 10)
        textViewLote.background = resources.getDrawable(R.drawable.cell_shape)
        textViewLote.width = widthLoteTable
        textViewLote.textSize = textSizeTable
        row.addView(textViewLote)

        val textViewCant: TextView = TextView(requireContext())
        textViewCant.setTextColor(Color.WHITE)
        textViewCant.text = textCantTable
        textViewCant.width = 200
        textViewCant.gravity = Gravity.CENTER
        textViewCant.setPadding(10, 10, 10, 10)
        textViewCant.background = resources.getDrawable(R.drawable.cell_shape)
        textViewCant.width = widthCantTable
        textViewCant.textSize = textSizeTable
        row.addView(textViewCant)

        val textViewDet: TextView = TextView(requireContext())
        textViewDet.setTextColor(Color.WHITE)
        textViewDet.text = textDetTable
        textViewDet.width = 200
        textViewDet.gravity = Gravity.CENTER
        textViewDet.setPadding(10, 10, 10, 10)
        textViewDet.background = resources.getDrawable(R.drawable.cell_shape)
        textViewDet.width = widthDetTable
        textViewDet.textSize = textSizeTable
        row.addView(textViewDet)

        row.setBackgroundColor(resources.getColor(R.color.red))
        tblDoc.addView(row)
    }
    /**
     * Fetches the received totals per SKU for param_docid and appends one row per item under the
     * header from loadRotulosTablaIngresoListadoSku.
     */
    fun loadDataIngresoSku(){
        showPbar("Listando movimientos")
        // A missing token gives an empty string, so the request still goes out with just "Bearer
        // ".
        val jwt = preferences.getString("jwt", "").toString()

        val call = apiService.getListIngresoSku("Bearer "+jwt,param_docid )
        // Retrofit on Android delivers these callbacks on the main thread, so the table can be
        // changed directly. The callbacks use requireContext and requireActivity, so each one
        // returns at once when the fragment is no longer attached by the time the reply arrives.
        call.enqueue(object : Callback<ListIngresoSkuResponse> {
            override fun onResponse(
                call: Call<ListIngresoSkuResponse>,
                response: Response<ListIngresoSkuResponse>
            ) {
                if (!isAdded) return
                hidePbar()
                Log.w("Response=",response.toString())
                if (response.isSuccessful) {
                    val loginResponse = response.body()
                    // A null body or a null totales list adds no rows, and an empty list likewise
                    // leaves only the header.
                    var saldos = loginResponse?.totales

                    if (saldos != null) {
                        // Cells are added in header order: product name, quantity, product detail.
                        for (item in saldos){
                            var row: TableRow = TableRow(requireContext())

                            val textViewSku: TextView = TextView(requireContext())
                            textViewSku.text = item.nameproducto
                            textViewSku.gravity = Gravity.CENTER
                            textViewSku.setPadding(10, 10, 10, 10)
                            textViewSku.background = resources.getDrawable(R.drawable.cell_shape2)
                            textViewSku.textSize = textSizeTable
                            row.addView(textViewSku)

                            val textViewCant: TextView = TextView(requireContext())
                            textViewCant.text = item.qty
                            // Quantities are right-aligned so their digits line up in the column.
                            textViewCant.gravity = Gravity.RIGHT
                            textViewCant.setPadding(10, 10, 10, 10)
                            textViewCant.background = resources.getDrawable(R.drawable.cell_shape2)
                            textViewCant.textSize = textSizeTable
                            row.addView(textViewCant)

                            val textViewDet: TextView = TextView(requireContext())
                            textViewDet.text = item.detproducto
                            textViewDet.gravity = Gravity.CENTER
                            textViewDet.setPadding(10, 10, 10, 10)
                            textViewDet.background = resources.getDrawable(R.drawable.cell_shape2)
                            textViewDet.textSize = textSizeTable
                            row.addView(textViewDet)

                            row.setBackgroundColor(resources.getColor(R.color.red))
                            tblDoc.addView(row)

                        }

                    }
                } else {
                    // Any non-2xx status only shows a toast; the progress indicator was already
                    // hidden above.
                    toast(requireActivity(), "Ocurrió un problema al cargar el listado de stock")
                    progressBar.visibility = View.INVISIBLE
                    layout?.removeView(progressBar)

                }
            }

            override fun onFailure(call: Call<ListIngresoSkuResponse>, t: Throwable) {
                if (!isAdded) return
                hidePbar()
                // The throwable's message is appended straight after the fixed text.
                toast(requireActivity(), "Ocurrió un problema al cargar el listado de stock"+ t.localizedMessage)
            }

        })
    }
    /**
     * Same flow as loadDataIngresoSku, but each row carries the batch as well, matching the
     * four-column lot header.
     */
    fun loadDataIngresoLote(){
        showPbar("Listando movimientos")
        val jwt = preferences.getString("jwt", "").toString()

        val call = apiService.getListIngresoLote("Bearer "+jwt,param_docid )
        call.enqueue(object : Callback<ListIngresoLoteResponse> {
            override fun onResponse(
                call: Call<ListIngresoLoteResponse>,
                response: Response<ListIngresoLoteResponse>
            ) {
                if (!isAdded) return
                hidePbar()
                Log.w("Response=",response.toString())
                if (response.isSuccessful) {
                    val loginResponse = response.body()
                    var saldos = loginResponse?.totales

                    if (saldos != null) {
                        // Cells follow header order: product name, batch, quantity, detail.
                        for (item in saldos){
                            var row: TableRow = TableRow(requireContext())

                            val textViewSku: TextView = TextView(requireContext())
                            textViewSku.text = item.nameproducto
                            textViewSku.gravity = Gravity.CENTER
                            textViewSku.setPadding(10, 10, 10, 10)
                            textViewSku.background = resources.getDrawable(R.drawable.cell_shape2)
                            textViewSku.textSize = textSizeTable
                            row.addView(textViewSku)

                            val textViewLote: TextView = TextView(requireContext())
                            textViewLote.text = item.batch
                            textViewLote.gravity = Gravity.CENTER
                            textViewLote.setPadding(10, 10, 10, 10)
                            textViewLote.background = resources.getDrawable(R.drawable.cell_shape2)
                            textViewLote.textSize = textSizeTable
                            row.addView(textViewLote)

                            val textViewCant: TextView = TextView(requireContext())
                            textViewCant.text = item.qty
                            textViewCant.gravity = Gravity.RIGHT
                            textViewCant.setPadding(10, 10, 10, 10)
                            textViewCant.background = resources.getDrawable(R.drawable.cell_shape2)
                            textViewCant.textSize = textSizeTable
                            row.addView(textViewCant)

                            val textViewDet: TextView = TextView(requireContext())
                            textViewDet.text = item.detproducto
                            textViewDet.gravity = Gravity.CENTER
                            textViewDet.setPadding(10, 10, 10, 10)
                            textViewDet.background = resources.getDrawable(R.drawable.cell_shape2)
                            textViewDet.textSize = textSizeTable
                            row.addView(textViewDet)

                            row.setBackgroundColor(resources.getColor(R.color.red))
                            tblDoc.addView(row)

                        }

                    }
                } else {
                    toast(requireActivity(), "Ocurrió un problema al cargar el listado de stock")
                    progressBar.visibility = View.INVISIBLE
                    layout?.removeView(progressBar)

                }
            }

            override fun onFailure(call: Call<ListIngresoLoteResponse>, t: Throwable) {
                if (!isAdded) return
                hidePbar()
                toast(requireActivity(), "Ocurrió un problema al cargar el listado de stock"+ t.localizedMessage)
            }

        })
    }

    /**
     * Nine-column header for the transaction listing: ID, SKU, LOTE, CANT, Ubic, DET PRODUCTO,
     * FECHA, USUARIO, SERIAL. Both click handlers below read cells by these positions.
     */
    fun loadRotulosTablaListTransacciones(){
        tblDoc.removeAllViews()
        //ENCABEZADO
        var rowTitle: TableRow = TableRow(requireContext())
        var textTitle = TextView(requireContext())


        var row: TableRow = TableRow(requireContext())

        val textViewId: TextView = TextView(requireContext())
        textViewId.setTextColor(Color.WHITE)
        textViewId.text = textIdTable
        textViewId.gravity = Gravity.CENTER
        textViewId.setPadding(10, 10, 10, 10)
        textViewId.background = resources.getDrawable(R.drawable.cell_shape)
        textViewId.width = widthIdTable
        textViewId.textSize = textSizeTable
        row.addView(textViewId)

        val textViewSku: TextView = TextView(requireContext())
        textViewSku.setTextColor(Color.WHITE)
        textViewSku.text = textSkuTable
        textViewSku.gravity = Gravity.CENTER
        textViewSku.setPadding(10, 10, 10, 10)
        textViewSku.background = resources.getDrawable(R.drawable.cell_shape)
        textViewSku.width = widthSkuTable
        textViewSku.textSize = textSizeTable
        row.addView(textViewSku)

        val textViewLote: TextView = TextView(requireContext())
        textViewLote.setTextColor(Color.WHITE)
        textViewLote.text = textLoteTable
        textViewLote.gravity = Gravity.CENTER
        textViewLote.setPadding(10, 10, 10, 10)
        textViewLote.background = resources.getDrawable(R.drawable.cell_shape)
        textViewLote.width = widthLoteTable
        textViewLote.textSize = textSizeTable
        row.addView(textViewLote)

        val textViewCant: TextView = TextView(requireContext())
        textViewCant.setTextColor(Color.WHITE)
        textViewCant.text = textCantTable
        textViewCant.width = widthCantTable
        textViewCant.gravity = Gravity.CENTER
        textViewCant.setPadding(10, 10, 10, 10)
        textViewCant.background = resources.getDrawable(R.drawable.cell_shape)
        textViewCant.textSize = textSizeTable
        row.addView(textViewCant)

        val textViewUbic: TextView = TextView(requireContext())
        textViewUbic.setTextColor(Color.WHITE)
        textViewUbic.text = "Ubic"
        // The location column borrows the user column width, 200 px.
        textViewUbic.width = widthUsuarioTable
        textViewUbic.gravity = Gravity.CENTER
        textViewUbic.setPadding(10, 10, 10, 10)
        textViewUbic.background = resources.getDrawable(R.drawable.cell_shape)
        textViewUbic.textSize = textSizeTable
        row.addView(textViewUbic)

        val textViewDet: TextView = TextView(requireContext())
        textViewDet.setTextColor(Color.WHITE)
        textViewDet.text = textDetTable
        textViewDet.width = widthDetTable
        textViewDet.gravity = Gravity.CENTER
        textViewDet.setPadding(10, 10, 10, 10)
        textViewDet.background = resources.getDrawable(R.drawable.cell_shape)
        textViewDet.textSize = textSizeTable
        row.addView(textViewDet)

        val textViewFecha: TextView = TextView(requireContext())
        textViewFecha.setTextColor(Color.WHITE)
        textViewFecha.text = textFechaTable
        textViewFecha.width = widthFechaTable
        textViewFecha.gravity = Gravity.CENTER
        textViewFecha.setPadding(10, 10, 10, 10)
        textViewFecha.background = resources.getDrawable(R.drawable.cell_shape)
        textViewFecha.textSize = textSizeTable
        row.addView(textViewFecha)

        val textViewUsuario: TextView = TextView(requireContext())
        textViewUsuario.setTextColor(Color.WHITE)
        textViewUsuario.text = textUsuarioTable
        textViewUsuario.width = widthUsuarioTable
        textViewUsuario.gravity = Gravity.CENTER
        textViewUsuario.setPadding(10, 10, 10, 10)
        textViewUsuario.background = resources.getDrawable(R.drawable.cell_shape)
        textViewUsuario.textSize = textSizeTable
        row.addView(textViewUsuario)

        val textViewSerial: TextView = TextView(requireContext())
        textViewSerial.setTextColor(Color.WHITE)
        textViewSerial.text = textSerialTable
        // The serial column also takes widthUsuarioTable.
        textViewSerial.width = widthUsuarioTable
        textViewSerial.gravity = Gravity.CENTER
        textViewSerial.setPadding(10, 10, 10, 10)
        textViewSerial.background = resources.getDrawable(R.drawable.cell_shape)
        textViewSerial.textSize = textSizeTable
        row.addView(textViewSerial)

        row.setBackgroundColor(resources.getColor(R.color.red))
        tblDoc.addView(row)
    }
    /**
     * Loads the document lines and adds one row per line, with the amount cells coloured by type.
     * A click on a row shows the stock of that row's SKU and batch.
     */
    fun loadDataListEgresoPorLineaDoc(){
        showPbar("Listando líneas documento")
        val jwt = preferences.getString("jwt", "").toString()

        val call = apiService.getListEgresoPorLinea("Bearer "+jwt,param_docid )
        call.enqueue(object : Callback<ListDocEgresoPorLineaResponse> {
            override fun onResponse(
                call: Call<ListDocEgresoPorLineaResponse>,
                response: Response<ListDocEgresoPorLineaResponse>
            ) {
                // Here the indicator is hidden inside each branch rather than at the top, so it
                // stays visible until the reply has been checked.
                if (!isAdded) return
                Log.w("Response=",response.toString())
                if (response.isSuccessful) {
                    hidePbar()
                    val loginResponse = response.body()
                    var saldos = loginResponse?.totales

                    if (saldos != null) {
                        for (item in saldos){
                            // Type V lines show "?" as the requested amount and have no confirmed
                            // value; the "?" is never parsed, because only the V branch keeps it
                            // and that branch compares against zero instead.
                            var auxSolicitado = "?"
                            var auxPreparado = item.preparado
                            var auxConfirmado = ""
                            if (tipoDoc != "V") {
                                auxSolicitado = item.solicitado
                                auxConfirmado= item.confirmado

                            }

                            // A row has seven cells (id, name, batch, requested, prepared,
                            // confirmed, detail) for non-V types and six for V, where the
                            // confirmed cell is left out.
                            var row: TableRow = TableRow(requireContext())

                            val textViewId: TextView = TextView(requireContext())
                            textViewId.text = item.id
                            textViewId.gravity = Gravity.CENTER
                            textViewId.setPadding(10, 10, 10, 10)
                            textViewId.background = resources.getDrawable(R.drawable.cell_shape2)
                            // These cells set no textSize, so they use the TextView default rather
                            // than textSizeTable.
                            row.addView(textViewId)

                            val textViewSku: TextView = TextView(requireContext())
                            textViewSku.text = item.nameproducto
                            textViewSku.gravity = Gravity.CENTER
                            textViewSku.setPadding(10, 10, 10, 10)
                            textViewSku.background = resources.getDrawable(R.drawable.cell_shape2)
                            row.addView(textViewSku)

                            val textViewLote: TextView = TextView(requireContext())
                            textViewLote.text = item.batch
                            textViewLote.gravity = Gravity.CENTER
                            textViewLote.setPadding(10, 10, 10, 10)
                            textViewLote.background = resources.getDrawable(R.drawable.cell_shape2)
                            row.addView(textViewLote)

                            val textViewSolicitado: TextView = TextView(requireContext())
                            textViewSolicitado.text = auxSolicitado
                            textViewSolicitado.gravity = Gravity.CENTER
                            textViewSolicitado.setPadding(10, 10, 10, 10)
                            textViewSolicitado.background = resources.getDrawable(R.drawable.cell_shape2)
                            row.addView(textViewSolicitado)

                            val textViewPreparado: TextView = TextView(requireContext())
                            textViewPreparado.text = auxPreparado
                            textViewPreparado.gravity = Gravity.CENTER
                            textViewPreparado.setPadding(10, 10, 10, 10)
                            // Type E: prepared below requested is yellow, otherwise green; with
                            // requested "5", a prepared "3" gives 3.0 < 5.0 and yellow, while "5"
                            // or "6" gives green. Other non-V types get the plain cell. Type V: a
                            // prepared amount above zero is green and zero or less is yellow.
                            if (tipoDoc != "V") {
                                if (tipoDoc == "E") {
                                    if (auxPreparado.toDouble() < auxSolicitado.toDouble()) {
                                        textViewPreparado.background =
                                            resources.getDrawable(R.drawable.cell_yellow)
                                    }else{
                                        textViewPreparado.background =
                                            resources.getDrawable(R.drawable.cell_green)
                                    }
                                }else{
                                    textViewPreparado.background =
                                        resources.getDrawable(R.drawable.cell_shape2)
                                }
                            }else{
                                Log.w("auxPreparado=" , auxPreparado)
                                // For example "0" or "0.0" gives yellow, and "1" gives green.
                                if (auxPreparado.toDouble() > 0) {
                                    textViewPreparado.background =
                                        resources.getDrawable(R.drawable.cell_green)
                                }else{
                                    textViewPreparado.background = resources.getDrawable(R.drawable.cell_yellow)
                                }
                            }

                            row.addView(textViewPreparado)


                            // The confirmed cell uses the same E-only rule as the prepared one:
                            // with requested "4", a confirmed "4" is green and "2" is yellow.
                            if (tipoDoc != "V") {
                                val textViewConfirmado: TextView = TextView(requireContext())
                                textViewConfirmado.text = auxConfirmado
                                textViewConfirmado.gravity = Gravity.CENTER
                                textViewConfirmado.setPadding(10, 10, 10, 10)
                                if (tipoDoc == "E") {
                                    if (auxConfirmado.toDouble() < auxSolicitado.toDouble()) {
                                        textViewConfirmado.background =
                                            resources.getDrawable(R.drawable.cell_yellow)
                                    } else {
                                        textViewConfirmado.background =
                                            resources.getDrawable(R.drawable.cell_green)
                                    }
                                }else{
                                    textViewConfirmado.background =
                                        resources.getDrawable(R.drawable.cell_shape2)
                                }

                                row.addView(textViewConfirmado)
                            }

                            val textViewDet: TextView = TextView(requireContext())
                            textViewDet.text = item.detproducto
                            textViewDet.gravity = Gravity.CENTER
                            textViewDet.setPadding(10, 10, 10, 10)
                            textViewDet.background = resources.getDrawable(R.drawable.cell_shape2)
                            row.addView(textViewDet)

                            row.setBackgroundColor(resources.getColor(R.color.red))
                            // Reads the row's cells by position at click time. Child 1 holds the
                            // product name and child 2 the batch, and only those two reach the
                            // stock query.
                            row.setOnClickListener{
                                var auxView = row.getChildAt(0) as TextView
                                var id= auxView.text.toString()
                                auxView = row.getChildAt(1) as TextView
                                var sku= auxView.text.toString()
                                auxView = row.getChildAt(2) as TextView
                                var lote= auxView.text.toString()
                                auxView = row.getChildAt(3) as TextView
                                var ubic= auxView.text.toString()
                                auxView = row.getChildAt(4) as TextView
                                var cant= auxView.text.toString()
                                auxView = row.getChildAt(5) as TextView
                                var det= auxView.text.toString()
                                // Rows of type "V" have no confirmed column, so the seventh cell may be missing
                                var fecha= (row.getChildAt(6) as? TextView)?.text.toString()
                                // Barcode and location are sent empty, so the query is narrowed by
                                // SKU and batch only.
                                consultarStock("", sku , lote , "")
                            }
                            tblDoc.addView(row)

                        }

                    }
                    progressBar.visibility = View.INVISIBLE
                    layout?.removeView(progressBar)
                } else {
                    hidePbar()
                    toast(requireActivity(), "Ocurrió un problema al cargar el listado de stock")
                    progressBar.visibility = View.INVISIBLE
                    layout?.removeView(progressBar)

                }
            }

            override fun onFailure(call: Call<ListDocEgresoPorLineaResponse>, t: Throwable) {
                if (!isAdded) return
                hidePbar()
                toast(requireActivity(), "Ocurrió un problema al cargar el listado de stock"+ t.localizedMessage)
                progressBar.visibility = View.INVISIBLE

            }

        })
    }

    /**
     * Loads the individual readings for the document and adds a nine-cell row per reading. For any
     * type other than E, clicking a row asks for confirmation and then deletes that reading.
     */
    fun loadDataListTransacciones(){
        showPbar("Listando transacciones")
        val jwt = preferences.getString("jwt", "").toString()

        val call = apiService.getListDocTransacciones("Bearer "+jwt,param_docid )
        call.enqueue(object : Callback<ListDocTransaccionesResponse> {
            override fun onResponse(
                call: Call<ListDocTransaccionesResponse>,
                response: Response<ListDocTransaccionesResponse>
            ) {
                if (!isAdded) return
                hidePbar()
                Log.w("Response=",response.toString())
                if (response.isSuccessful) {
                    val loginResponse = response.body()
                    var saldos = loginResponse?.totales

                    if (saldos != null) {
                        // Cell order must stay id, name, batch, quantity, location, detail, date,
                        // user, serial, since the click handler below reads them by index.
                        for (item in saldos){
                            var row: TableRow = TableRow(requireContext())

                            val textViewId: TextView = TextView(requireContext())
                            textViewId.text = item.id
                            textViewId.gravity = Gravity.CENTER
                            textViewId.setPadding(10, 10, 10, 10)
                            textViewId.background = resources.getDrawable(R.drawable.cell_shape2)
                            textViewId.textSize = textSizeTable
                            row.addView(textViewId)

                            val textViewSku: TextView = TextView(requireContext())
                            textViewSku.text = item.nameproducto
                            textViewSku.gravity = Gravity.CENTER
                            textViewSku.setPadding(10, 10, 10, 10)
                            textViewSku.background = resources.getDrawable(R.drawable.cell_shape2)
                            textViewSku.textSize = textSizeTable
                            row.addView(textViewSku)

                            val textViewLote: TextView = TextView(requireContext())
                            textViewLote.text = item.batch
                            textViewLote.gravity = Gravity.CENTER
                            textViewLote.setPadding(10, 10, 10, 10)
                            textViewLote.background = resources.getDrawable(R.drawable.cell_shape2)
                            textViewLote.textSize = textSizeTable
                            row.addView(textViewLote)

                            val textViewCant: TextView = TextView(requireContext())
                            textViewCant.text = item.qty
                            textViewCant.gravity = Gravity.CENTER
                            textViewCant.setPadding(10, 10, 10, 10)
                            textViewCant.background = resources.getDrawable(R.drawable.cell_shape2)
                            textViewCant.textSize = textSizeTable
                            row.addView(textViewCant)

                            val textViewUbic: TextView = TextView(requireContext())
                            textViewUbic.text = item.ubicacion
                            textViewUbic.gravity = Gravity.CENTER
                            textViewUbic.setPadding(10, 10, 10, 10)
                            textViewUbic.background = resources.getDrawable(R.drawable.cell_shape2)
                            textViewUbic.textSize = textSizeTable
                            row.addView(textViewUbic)

                            val textViewDet: TextView = TextView(requireContext())
                            textViewDet.text = item.detproducto
                            textViewDet.gravity = Gravity.CENTER
                            textViewDet.setPadding(10, 10, 10, 10)
                            textViewDet.background = resources.getDrawable(R.drawable.cell_shape2)
                            textViewDet.textSize = textSizeTable
                            row.addView(textViewDet)

                            val textViewFecha: TextView = TextView(requireContext())
                            textViewFecha.text = item.fecha
                            textViewFecha.gravity = Gravity.CENTER
                            textViewFecha.setPadding(10, 10, 10, 10)
                            textViewFecha.background = resources.getDrawable(R.drawable.cell_shape2)
                            textViewFecha.textSize = textSizeTable
                            row.addView(textViewFecha)

                            val textViewUsuario: TextView = TextView(requireContext())
                            textViewUsuario.text = item.usuario
                            textViewUsuario.gravity = Gravity.CENTER
                            textViewUsuario.setPadding(10, 10, 10, 10)
                            textViewUsuario.background = resources.getDrawable(R.drawable.cell_shape2)
                            textViewUsuario.textSize = textSizeTable
                            row.addView(textViewUsuario)

                            Log.w("SERIAL = " , item.serial)

                            val textViewSerial: TextView = TextView(requireContext())
                            textViewSerial.text = item.serial
                            textViewSerial.gravity = Gravity.CENTER
                            textViewSerial.setPadding(10, 10, 10, 10)
                            textViewSerial.background = resources.getDrawable(R.drawable.cell_shape2)
                            textViewSerial.textSize = textSizeTable
                            row.addView(textViewSerial)

                            row.setBackgroundColor(resources.getColor(R.color.red))
                            // Type E documents get no delete dialog. For the others the handler
                            // reads every cell except index 4, the location, to fill the
                            // confirmation text.
                            row.setOnClickListener{
                                if (tipoDoc != "E") {
                                    var auxView = row.getChildAt(0) as TextView
                                    var id = auxView.text.toString()
                                    auxView = row.getChildAt(1) as TextView
                                    var sku = auxView.text.toString()
                                    auxView = row.getChildAt(2) as TextView
                                    var lote = auxView.text.toString()
                                    auxView = row.getChildAt(3) as TextView
                                    var cant = auxView.text.toString()
                                    auxView = row.getChildAt(5) as TextView
                                    var det = auxView.text.toString()
                                    auxView = row.getChildAt(6) as TextView
                                    var fecha = auxView.text.toString()
                                    auxView = row.getChildAt(7) as TextView
                                    var usuario = auxView.text.toString()
                                    auxView = row.getChildAt(8) as TextView
                                    var serial = auxView.text.toString()

                                    // The message repeats the row's values so the user can check
                                    // which reading will be reversed.
                                    var destructiveAlertDialog = AlertDialog.Builder(requireContext())
                                    destructiveAlertDialog.setTitle("Eliminar Transaccion?")
                                    destructiveAlertDialog.setMessage(
                                        "Si confirma, la transacción se reversará.\n\n" +
                                                "ID Transacción: " + id + "  \n" +
                                                "SKU: " + sku + " \n" +
                                                "Descripción: " + det + "\n" +
                                                "Lote: " + lote + "\n" +
                                                "Cantidad: " + cant + "\n" +
                                                "Fecha: " + fecha + "\n" +
                                                "Usuario: " + usuario + "\n" +
                                                "Serial: " + serial
                                    )
                                    destructiveAlertDialog.setIcon(R.drawable.ic_dialog_warning_icon)
                                    // Chooses the endpoint by type: V deletes an inventory
                                    // reading, while I, D and R delete an intake reading. Any
                                    // other type closes the dialog without a request.
                                    destructiveAlertDialog.setPositiveButton("ELIMINAR",
                                        { dialog, which ->
                                            Log.w("tipoDoc=", tipoDoc)

                                            if (tipoDoc == "V") {
                                                deleteLecturaInventario(id)
                                            }
                                            if (tipoDoc == "I") {
                                                deleteLecturaIngreso(id)
                                            }
                                            if (tipoDoc == "D") {
                                                deleteLecturaIngreso(id)
                                            }
                                            if (tipoDoc == "R") {
                                                deleteLecturaIngreso(id)
                                            }
                                        })
                                    // An empty handler; AlertDialog closes itself when either
                                    // button is pressed.
                                    destructiveAlertDialog.setNegativeButton("CANCELAR",
                                        { dialog, which ->
                                        })

                                    // Mostrar el AlertDialog
                                    var alertDialog = destructiveAlertDialog.create()
                                    alertDialog.show()
                                }
                            }
                            tblDoc.addView(row)

                        }

                    }
                } else {
                    toast(requireActivity(), "Ocurrió un problema al cargar el listado de stock")
                    progressBar.visibility = View.INVISIBLE
                    layout?.removeView(progressBar)

                }
            }

            override fun onFailure(call: Call<ListDocTransaccionesResponse>, t: Throwable) {
                if (!isAdded) return
                hidePbar()
                toast(requireActivity(), "Ocurrió un problema al cargar el listado de stock"+ t.localizedMessage)
                progressBar.visibility = View.INVISIBLE
            }

        })
    }

    /**
     * Deletes one inventory reading by the id from the row's first cell. When the reply reports
     * success, it redraws the transaction header and reloads the list, so the deleted reading
     * disappears.
     */
    fun deleteLecturaInventario(id: String){
        var preferences = PreferenceHelper.defaultPrefs(requireContext())
        val jwt = preferences.getString("jwt", "").toString()
        val doc_id = preferences.getString("doc_id", "").toString()

        // Only the reading id is sent; the doc_id read above is not part of this request.
        val call = apiService.deleteLecturaInventario("Bearer " + jwt, id)

        call.enqueue(object : Callback<DeleteLecturaInventarioResponse> {
            override fun onResponse(
                call: Call<DeleteLecturaInventarioResponse>,
                response: Response<DeleteLecturaInventarioResponse>
            ) {
                if (!isAdded) return
                Log.w("response = ", response.toString())
                if (response.isSuccessful) {

                    val loginResponse = response.body()
                    // A 2xx reply with no body shows the error_login_response string.
                    if (loginResponse == null) {
                        toast(requireActivity(), getString(R.string.error_login_response))
                    } else {
                        // Only an explicit success == true counts; false or a missing flag falls
                        // to the generic error toast.
                        if (loginResponse?.success == true) {
                            hidePbar()
                            toast(requireActivity(), loginResponse.message.toString())

                            // The header must be redrawn first because it clears the table; the
                            // reload then appends fresh rows under it.
                            loadRotulosTablaListTransacciones()
                            loadDataListTransacciones()

                        } else {
                            toast(requireActivity(), "Error al cerrar el documento")

                        }
                    }
                } else {
                    toast(requireActivity(), "Ocurrió un problema al eliminar la lectura")
                }
            }

            override fun onFailure(call: Call<DeleteLecturaInventarioResponse>, t: Throwable) {
                if (!isAdded) return
                hidePbar()
                // The indicator is hidden here even though this method never shows it; the reload
                // after a success shows it again.
                toast(requireActivity(), t.localizedMessage)
            }

        })
    }

    /**
     * Same flow as deleteLecturaInventario but against the intake endpoint, used for types I, D
     * and R.
     */
    fun deleteLecturaIngreso(id: String){
        Log.w("deleteLecturaIngreso = " , id.toString())
        var preferences = PreferenceHelper.defaultPrefs(requireContext())
        val jwt = preferences.getString("jwt", "").toString()
        val doc_id = preferences.getString("doc_id", "").toString()

        val call = apiService.deleteLecturaIngreso("Bearer " + jwt, id)

        call.enqueue(object : Callback<DeleteLecturaIngresoResponse> {
            override fun onResponse(
                call: Call<DeleteLecturaIngresoResponse>,
                response: Response<DeleteLecturaIngresoResponse>
            ) {
                if (!isAdded) return
                Log.w("response = ", response.toString())
                if (response.isSuccessful) {
                    // Unlike the inventory variant, the indicator is hidden for any 2xx reply
                    // before the body is examined.
                    hidePbar()
                    val loginResponse = response.body()
                    if (loginResponse == null) {
                        toast(requireActivity(), getString(R.string.error_login_response))
                    } else {
                        if (loginResponse?.success == true) {

                            toast(requireActivity(), loginResponse.message.toString())

                            loadRotulosTablaListTransacciones()
                            loadDataListTransacciones()

                        } else {
                            toast(requireActivity(), "Error al cerrar el documento")

                        }
                    }
                } else {
                    toast(requireActivity(), "Ocurrió un problema al eliminar la lectura")
                }
            }

            override fun onFailure(call: Call<DeleteLecturaIngresoResponse>, t: Throwable) {
                if (!isAdded) return
                hidePbar()
                toast(requireActivity(), t.localizedMessage)
            }

        })
    }

    /**
     * Handles a click on any of the four buttons. It stores the chosen listing under
     * "list_busqueda" as "barcode", "lote", "transaccion" or "picking", then draws that listing's
     * header and requests its rows. A click that leaves the button unchecked, or a view that is
     * not a RadioButton, changes nothing.
     */
    fun onRadioButtonClicked(view: View) {

        var preferences = PreferenceHelper.defaultPrefs(requireContext())

        if (view is RadioButton) {
            Log.w("xxx", "Ingresa a Radio 1 ")
            // Is the button now checked?
            val checked = view.isChecked

            // Check which radio button was clicked
            when (view.getId()) {
                R.id.radio_sku ->
                    if (checked) {
                        Log.w("xxx", "Ingresa a Radio 2 ")
                        PreferenceHelper.set(preferences, "list_busqueda", "barcode")
                        loadRotulosTablaIngresoListadoSku()
                        loadDataIngresoSku()

                    }
                R.id.radio_lote ->
                    if (checked) {
                        Log.w("xxx", "Ingresa a Radio 3 ")
                        PreferenceHelper.set(preferences, "list_busqueda", "lote")
                        loadRotulosTablaIngresoListadoLote()
                        loadDataIngresoLote()

                    }
                R.id.radio_transaccion ->
                    if (checked) {
                        Log.w("xxx", "Ingresa a Radio 4 ")
                        PreferenceHelper.set(preferences, "list_busqueda", "transaccion")
                        loadRotulosTablaListTransacciones()
                        loadDataListTransacciones()

                    }
                R.id.radio_pick ->
                    if (checked) {
                        PreferenceHelper.set(preferences, "list_busqueda", "picking")
                        loadRotulosTablaEgresoPorLineaDoc()
                        loadDataListEgresoPorLineaDoc()
                    }
            }
            Log.w("xxx", "Ingresa a Radio 5")
        }
    }


    /**
     * Requests stock for a barcode, SKU, batch and location, and shows the result in a dialog. Its
     * only caller here passes the SKU and batch and leaves the other two empty.
     */
    fun consultarStock(barcode : String, sku: String, lote: String, ubic_id : String  ){
        showPbar("Consultando stock...")
        var preferences = PreferenceHelper.defaultPrefs(requireContext())
        val jwt = preferences.getString("jwt", "").toString()
        // Every filter is sent as given, including empty strings.
        val call = apiService.getStockProducto("Bearer " + jwt, barcode, sku, lote, ubic_id)

        call.enqueue(object : Callback<SaldoResponse> {
            override fun onResponse(
                call: Call<SaldoResponse>,
                response: Response<SaldoResponse>
            ) {
                if (!isAdded) return

                hidePbar()

                if (response.isSuccessful) {
                    val loginResponse = response.body()
                    // A null body or a null saldos list is handled like an empty one and leads to
                    // the "not found" message below.
                    var saldos = loginResponse?.saldos

                    var modeloSaldo = ArrayList<Saldo>()
                    var strSaldos = ""
                    var strProducto = ""
                    if (saldos != null) {
                        for (item in saldos) {
                            // One line per balance: location, batch and quantity. The quantity is
                            // converted to a double and truncated to an integer, so 12.7 shows as
                            // "12 u.".
                            strSaldos =  strSaldos +
                                    item.nameubicacion + "   -   " +
                                    item.batch + "   -   " +
                                    item.qty.toDouble().toInt() + " u.\n"
                            // Each pass overwrites the name, so the dialog title shows the last
                            // item's product.
                            strProducto = item.nameproducto

                        }
                    }
                    // No lines means no stock was returned for that filter.
                    if (strSaldos == "") {
                        strSaldos = "No se encontró stock de ese lote"
                    }


                    val mAlertDialog = androidx.appcompat.app.AlertDialog.Builder(
                        requireContext()
                    )
                        .setTitle("Stock disponible: " + strProducto)
                        .setMessage(strSaldos)
                        .setPositiveButton("OK", null)
                        .create()
                    mAlertDialog.show()

                } else {
                    // Any non-2xx status gets a fixed error dialog, without the server's reply.
                    var destructiveAlertDialog = AlertDialog.Builder(requireContext())
                    destructiveAlertDialog.setTitle("ERROR")
                    destructiveAlertDialog.setMessage(
                        "Ocurrió un problema al consultar el saldo"
                    )

                    destructiveAlertDialog.setIcon(R.drawable.ic_dialog_warning_icon)
                    destructiveAlertDialog.setPositiveButton("OK",
                        { dialog, which ->
                        })

                    var alertDialog = destructiveAlertDialog.create()
                    alertDialog.show()

                }
            }

            // Network or conversion failures show the throwable's message, appended straight after
            // the fixed text.
            override fun onFailure(call: Call<SaldoResponse>, t: Throwable) {
                if (!isAdded) return
                hidePbar()
                var destructiveAlertDialog = AlertDialog.Builder(requireContext())
                destructiveAlertDialog.setTitle("ERROR")
                destructiveAlertDialog.setMessage(
                    "Ocurrió un problema al consultar el saldo" +
                            "El mensaje de respuesta es: " + t.localizedMessage
                )
                destructiveAlertDialog.setIcon(R.drawable.ic_dialog_warning_icon)
                destructiveAlertDialog.setPositiveButton("OK",
                    { dialog, which ->
                    })
                var alertDialog = destructiveAlertDialog.create()
                alertDialog.show()

            }
        })
    }

    /**
     * Shows the indicator and its caption with the given text; each load method calls it before
     * enqueueing its request.
     */
    fun showPbar(txt: String){
        pbar.visibility = View.VISIBLE
        ptext.visibility = View.VISIBLE
        ptext.text = txt
    }
    /**
     * Hides the indicator and caption; the text is kept and replaced on the next showPbar.
     */
    fun hidePbar(){
        pbar.visibility = View.INVISIBLE
        ptext.visibility = View.INVISIBLE
    }

}
