/*
 * Lists the documents of the trip stored in shared preferences, fetched from the remote API and
 * filtered by the text typed in the search box. onCreate binds the views, sets the header and
 * toolbar, reads the trip id and wires search and clear, then loads the list; onResume loads it
 * again, so a first start sends two requests. loadDocumentos shows the progress indicator, calls
 * getDocumentos with the stored token, and on success builds a fresh adapter. Tapping a document
 * copies its fields into preferences and opens TabLayoutLector. A failed call shows a dialog whose
 * OK button closes the activity.
 */
package ec.com.logex.ums.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ec.com.logex.ums.R
import ec.com.logex.ums.io.ApiService
import ec.com.logex.ums.io.response.DocumentoResponse
import ec.com.logex.ums.model.Documento
import ec.com.logex.ums.util.PreferenceHelper
import ec.com.logex.ums.util.PreferenceHelper.get
import ec.com.logex.ums.util.PreferenceHelper.set
import ec.com.logex.ums.util.toast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IngresosActivity : AppCompatActivity() {

    private lateinit var adapter: IngresosAdapter
    private lateinit var btnBuscar: ImageView
    private lateinit var btnLimpiar: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvSubTitle: TextView
    /**
     * Trip id, read once in onCreate from the "via_id" preference and sent with every request, so
     * a changed preference is only seen after the activity is created again.
     */
    private lateinit var idviaje: String

    private lateinit var recycler: RecyclerView

    private lateinit var etBuscar: EditText

    lateinit var pbar: ProgressBar
    lateinit var ptext: TextView

    /**
     * Built on first use, which is the first loadDocumentos call in onCreate.
     */
    private val apiService by lazy {
        ApiService.Factory.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val preferences = PreferenceHelper.defaultPrefs(this)
        setContentView(R.layout.activity_ingresos)


        tvTitle = findViewById(R.id.tvTitle)
        tvSubTitle = findViewById(R.id.tvSubTitle)
        btnBuscar = findViewById(R.id.btnBuscar)
        btnLimpiar = findViewById(R.id.btnLimpiar)
        etBuscar = findViewById(R.id.etBuscar)

        pbar = findViewById(R.id.pbar)
        ptext = findViewById(R.id.ptext)


        // setHeader writes the default title and subtitle; the trip block further down runs after
        // it and overwrites both when the user came from a trip.
        setHeader()
        setToolbar()

        // The keyboard's "done" action triggers the search button
        etBuscar.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                btnBuscar.performClick()
                true
            } else
                false
        }

        // Must be assigned before the loadDocumentos call at the end of onCreate, since reading an
        // unassigned lateinit property throws.
        idviaje = preferences?.get("via_id", "").toString()


        btnBuscar.setOnClickListener {
        // Sends the box text exactly as typed; an empty box sends an empty filter, the same as the
        // initial and onResume loads.
        loadDocumentos(etBuscar.text.toString())
    }

    btnLimpiar.setOnClickListener {
        etBuscar.text.clear()
    }

        // Only the exact value "SI" switches the header, e.g. via_id 12 and vehicle "ABC" give
        // "#Viaje: 12 - ABC".
        if (preferences?.get("viene_desde_viaje", "") == "SI") {
        tvTitle.text = "#Viaje: " + preferences?.get("via_id", "")  + " - " +
                preferences?.get("via_namevehiculo", "")

        tvSubTitle.text = "Conductor: " + preferences?.get("via_nametransportista", "")
    }

        // Assigned before the first request, so the response callback can always set the adapter
        // on it.
        recycler = findViewById(R.id.rvIngresos)
        loadDocumentos("")
    }

    override fun onResume() {
        super.onResume()
        loadDocumentos("")
    }


    private fun setHeader() {
        title = "WMS LogeX"
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        val tvSubTitle = findViewById<TextView>(R.id.tvSubTitle)
        val ivIcono = findViewById<ImageView>(R.id.ivIcono)
        ivIcono.setImageDrawable(resources.getDrawable(R.drawable.ic_document))
        tvTitle.text = "Listado de Documentos"
        tvSubTitle.text = "Ingresos, Egresos e Inventarios"
    }


    private fun setToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    /**
     * The toolbar's up arrow behaves like the back button; other items go to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


        /**
         * The parameter is the search text and hides the etBuscar field inside this method.
         */
        private fun loadDocumentos(etBuscar: String) {

            showPbar("Listando documentos...")

        val preferences = PreferenceHelper.defaultPrefs(this)
        // The token is sent in the header as "Bearer " plus the stored value.
        val jwt = preferences.get("jwt", "").toString()

            Log.w("idviaje = ", idviaje)
            Log.w("etBuscar = ", etBuscar)

            val call = apiService.getDocumentos("Bearer " + jwt, idviaje, etBuscar, "")

        call.enqueue(object : Callback<DocumentoResponse> {
            override fun onResponse(call: Call<DocumentoResponse>, response: Response<DocumentoResponse>) {

                hidePbar()

                // A non-2xx reply only shows a toast and builds no new adapter.
                if (response.isSuccessful) {
                    val response = response.body()
                    val documentos = response?.documentos
                    // Copies the body's list into a new ArrayList; a missing body or list leaves
                    // it empty, so the screen shows no rows.
                    val adocumentos = arrayListOf<Documento>()
                    documentos?.forEach {
                        adocumentos.add(it)
                    }

                    // This is the same RecyclerView held in recycler; a new layout manager is set
                    // on every successful load.
                    val fragIngreso_recyclerView = findViewById<RecyclerView>(R.id.rvIngresos)
                    fragIngreso_recyclerView.layoutManager = LinearLayoutManager(this@IngresosActivity)
                    // A new adapter is created on every successful load; of the listener's methods
                    // only onClick has a body.
                    adapter = IngresosAdapter(adocumentos, object : IngresosListener {
                        override fun onDelete(doc: Documento, position: Int) {
                        }

                        override fun onEdit(doc: Documento, position: Int) {
                        }

                        override fun onClose(doc: Documento, position: Int) {
                        }

                        override fun onViewDetalle(doc: Documento, position: Int) {
                        }

                        override fun onClick(doc: Documento, position: Int) {

                                Log.w("Type Recycler= ", doc.type)


                                // Each field is stored as a string via toString, so a null field
                                // is stored as the text "null".
                                val preferences = PreferenceHelper.defaultPrefs(this@IngresosActivity)
                                preferences?.set("doc_id", doc.id.toString())
                                preferences?.set("doc_name", doc.name.toString())
                                preferences?.set("doc_type", doc.type.toString())
                                preferences?.set("doc_account_id", doc.account_id.toString())
                                preferences?.set("doc_solicitante_id", doc.solicitante_id.toString())
                                preferences?.set("doc_destinatario_id", doc.destinatario_id.toString())
                                preferences?.set("doc_warehouse_id", doc.warehouse_id.toString())
                                preferences?.set("doc_route_id", doc.route_id.toString())
                                preferences?.set("doc_status", doc.status.toString())
                                preferences?.set("doc_start_doc_date", doc.start_doc_date.toString())
                                preferences?.set("doc_finish_doc_date", doc.finish_doc_date.toString())
                                preferences?.set("doc_namecuenta", doc.namecuenta.toString())
                                preferences?.set("doc_namesolicitante", doc.namesolicitante.toString())
                                preferences?.set("doc_namedestinatario", doc.namedestinatario.toString())
                                preferences?.set("doc_namebodega", doc.namebodega.toString())
                                preferences?.set("doc_lecturaserial", doc.lectura_serial.toString())

                                // Unlike the other fields, a null or empty route name is stored as
                                // "N/A".
                                var nameruta : String? = doc.nameruta
                                if(nameruta.isNullOrEmpty()) { nameruta = "N/A" }

                                preferences?.set("doc_nameruta", nameruta )


                            if( preferences?.get("doc_status", "") == "Cerrado" &&
                                preferences?.get("doc_type", "") == "I")
                             {
                             }

                                   // Reads back the type just written, for the log only.
                                   val docType = preferences?.get("doc_type", "")
                                   Log.w("doc type documento ", docType)

                                 // Runs for every tapped document, after all its fields have been
                                 // saved.
                                 goToLectorActivity()

                        }
                    })
                } else toast(this@IngresosActivity, "Ocurrió un problema al cargar los ingresos 2")

                // After a failed reply this reattaches the adapter from the last successful load,
                // so the old list stays on screen; before any success it is skipped.
                if (::adapter.isInitialized) {
                    recycler.adapter = adapter
                }
            }

            // Called on network or conversion errors; the progress indicator is hidden first so it
            // does not stay over the dialog.
            override fun onFailure(call: Call<DocumentoResponse>, t: Throwable) {

                    hidePbar()


                Log.w("onFailure", t.localizedMessage)
                val alertDialogBuilder = AlertDialog.Builder(this@IngresosActivity)

                alertDialogBuilder.setTitle("ERROR")
                alertDialogBuilder.setMessage("Ocurrió un problema al cargar los documentos. El mensaje de respuesta es: ${t.localizedMessage}")

                // AlertDialog.Builder.setIcon() requires a reference to a drawable resource.
                alertDialogBuilder.setIcon(R.drawable.ic_dialog_warning_icon)

                // Pressing OK closes this activity instead of retrying.
                alertDialogBuilder.setPositiveButton("OK") { dialog,
                                                             which ->
                    finish()
                }

                // Create the AlertDialog
                val alertDialog: AlertDialog = alertDialogBuilder.create()
                alertDialog.show()

                }
                })
    }

    /**
     * Starts the reader screen on top; this activity stays in the back stack and reloads in
     * onResume when the user returns.
     */
    private fun goToLectorActivity() {

        val intent = Intent(this, TabLayoutLector::class.java)
        startActivity(intent)

    }



    /**
     * Shows the spinner and its message together; called at the start of each load.
     */
    fun showPbar(txt : String) {
        pbar.visibility = View.VISIBLE
        ptext.visibility = View.VISIBLE
        ptext.text = txt
    }

    /**
     * INVISIBLE hides both views but keeps their space in the layout.
     */
    fun hidePbar() {
        pbar.visibility = View.INVISIBLE
        ptext.visibility = View.INVISIBLE
    }

}
