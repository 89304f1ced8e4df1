/*
 * Shows the list of trips fetched from the server and passes the chosen one on to the next screen.
 * onCreate sets up the header and toolbar and binds the progress views and the list. It then
 * starts an asynchronous request, signed with a bearer token read from default preferences. A
 * successful response builds the adapter. Tapping a row copies every field of that Viaje into
 * preferences under "via_" keys and then opens IngresosActivity, so the selection travels through
 * preferences rather than the Intent. Both failure paths show a dialog whose OK button closes this
 * screen.
 */
package ec.com.logex.ums.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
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
import ec.com.logex.ums.io.response.ViajeResponse
import ec.com.logex.ums.model.Viaje
import ec.com.logex.ums.util.PreferenceHelper
import ec.com.logex.ums.util.PreferenceHelper.get
import ec.com.logex.ums.util.PreferenceHelper.set

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Suppress("NAME_SHADOWING")
class ViajesActivity : AppCompatActivity() {

    /**
     * Bound in onCreate, but it gets an adapter only once a response succeeds, so it stays empty
     * while loading.
     */
    private lateinit var recycler: RecyclerView
    /**
     * Assigned only in the success branch of onResponse, which is why it is tested with
     * isInitialized before use.
     */
    private lateinit var adapter: ViajesAdapter
    /**
     * Shared by showPbar and hidePbar; onCreate must bind both before loadViajes runs, because
     * showPbar uses them at once.
     */
    lateinit var pbar: ProgressBar
    lateinit var ptext: TextView

    /**
     * The client is built on first access, which happens inside loadViajes, and is then reused for
     * the life of this activity instance.
     */
    val apiService by lazy {
        ApiService.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_viajes)

        setHeader()
        setToolbar()

        pbar = findViewById(R.id.pbar)
        ptext = findViewById(R.id.ptext)
        recycler = findViewById(R.id.rvViajes)

        // Runs on every onCreate, so a re-created activity sends a fresh request.
        loadViajes()
    }

    private fun setHeader() {
        title = "WMS LogeX"
        val tvTitle: TextView = findViewById(R.id.tvTitle)
        val tvSubTitle: TextView = findViewById(R.id.tvSubTitle)
        val imgHeader: ImageView = findViewById(R.id.ivIcono)
        imgHeader.setImageDrawable(resources.getDrawable(R.drawable.ic_document))
        tvTitle.text = "Listado de Viajes"
        tvSubTitle.text = "Viajes pendientes de despacho"
    }

    private fun setToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The Up arrow shown here reaches onOptionsItemSelected as android.R.id.home.
        supportActionBar?.setDisplayHomeAsUpEnabled(true);
        supportActionBar?.setDisplayShowHomeEnabled(true);
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up is handled as Back, so it returns to the previous screen in the stack.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun loadViajes() {
        showPbar("Listando Viajes...")

        var preferences = PreferenceHelper.defaultPrefs(this)
        // If no "jwt" is stored, the empty default is used and the request is still sent.
        var jwt: String = preferences["jwt", ""]

        val call = apiService.getViajes("Bearer "+jwt.toString())
        // enqueue runs the call in the background, and Retrofit on Android delivers the callbacks
        // on the main thread, so they can touch views directly.
        call.enqueue(object : Callback<ViajeResponse> {
            override fun onResponse(call: Call<ViajeResponse>,response: Response<ViajeResponse>) {
                // Hidden before branching so the indicator clears on both success and error.
                hidePbar()
                if (response.isSuccessful) {
                    // A null body or a null list leaves aviajes empty, and the screen then shows
                    // no rows instead of failing.
                    val viajes = response.body()?.viajes
                    val aviajes = ArrayList<Viaje>()
                    viajes?.forEach {
                        aviajes.add(it)
                    }

                    // This is the same view as recycler. The layout manager is set here, next to
                    // the adapter, before the two are attached below.
                    val rvViajes: RecyclerView = findViewById(R.id.rvViajes)
                    rvViajes.layoutManager = LinearLayoutManager(this@ViajesActivity)
                    // Only onClick acts; the other listener methods do nothing on this screen.
                    adapter = ViajesAdapter(aviajes, object:ViajesListener{
                        override fun onClick(via: Viaje, position: Int) {
                            var editor = PreferenceHelper.defaultPrefs(this@ViajesActivity)

                            // Ids go through toString, so a null id is stored as the text "null".
                            // The nullable text fields below fall back to "" instead.
                            editor["via_id"] = via.id.toString()
                            editor["via_name"] = via.name.toString()
                            editor["via_account_id"] = via.account_id.toString()
                            editor["via_warehouse_id"] = via.warehouse_id.toString()
                            editor["via_origen_id"] = via.origen_id.toString()
                            editor["via_destino_id"] = via.destino_id.toString()
                            editor["via_vehiculo_id"] = via.vehiculo_id.toString()
                            editor["via_transportista_id"] = via.transportista_id.toString()
                            editor["via_status"] = via.status ?: ""
                            editor["via_upload_date"] = via.upload_date ?: ""
                            editor["via_upload_date_hour"] = via.upload_date_hour ?: ""
                            editor["via_order_upload"] = via.order_upload ?: ""
                            editor["via_start_route"] = via.start_route ?: ""
                            editor["via_finish_route"] = via.finish_route ?: ""
                            editor["via_total_qty"] = via.total_qty ?: ""
                            editor["via_total_weight"] = via.total_weight ?: ""
                            editor["via_total_volume"] = via.total_volume ?: ""
                            editor["via_total_docs"] = via.total_docs ?: ""
                            editor["via_comments"] = via.comments ?: ""
                            editor["via_created_by"] = via.created_by ?: ""
                            editor["via_updated_by"] = via.updated_by ?: ""
                            editor["via_created_at"] = via.created_at ?: ""
                            editor["via_updated_at"] = via.updated_at ?: ""
                            editor["via_namecuenta"] = via.namecuenta ?: ""
                            editor["via_nametransportista"] = via.nametransportista ?: ""
                            editor["via_namebodega"] = via.namebodega ?: ""
                            editor["via_oriname"] = via.oriname ?: ""
                            editor["via_desname"] = via.desname ?: ""
                            editor["via_namevehiculo"] = via.namevehiculo ?: ""

                            // The next screen is opened only after every field has been written.
                            goToIngresosActivity()

                        }
                        override fun onDelete(via: Viaje, position: Int) {
                        }
                        override fun onEdit(via: Viaje, position: Int) {
                        }
                        override fun onClose(via: Viaje, position: Int) {
                        }
                        override fun onViewDetalle(via: Viaje, position: Int) {
                        }
                    })
                } else if (!isFinishing && !isDestroyed) {
                    // A screen left meanwhile has no window left for the dialog.
                    val alertDialogBuilder = AlertDialog.Builder(this@ViajesActivity)
                    // Choosing OK finishes the activity, so a failed listing leaves the screen
                    // instead of showing an empty list.
                    alertDialogBuilder.setTitle("ERROR")
                    alertDialogBuilder.setMessage("No se han podido listar los viajes. ")
                    alertDialogBuilder.setIcon(R.drawable.ic_dialog_warning_icon)
                    alertDialogBuilder.setPositiveButton("OK") { _, _ ->
                        this@ViajesActivity.finish()
                    }
                    val alertDialog: AlertDialog = alertDialogBuilder.create()
                    alertDialog.show()
                }
                // The adapter only exists after a successful response
                if (this@ViajesActivity::adapter.isInitialized) {
                    recycler.adapter = adapter
                }
            }
            override fun onFailure(call: Call<ViajeResponse>, t: Throwable) {
                hidePbar()
                Log.w("onFailure", t.localizedMessage)
                // Same guard as in onResponse: the dialog is skipped once the screen is finishing
                // or destroyed.
                if (isFinishing || isDestroyed) return
                val alertDialogBuilder = AlertDialog.Builder(this@ViajesActivity)
                alertDialogBuilder.setTitle("ERROR")
                // The throwable's own message is added after the fixed text, so the user sees why
                // the call failed.
                alertDialogBuilder.setMessage("Ocurrió un problema al listar los viajes. El mensaje de respuesta es: " + t.localizedMessage)
                alertDialogBuilder.setIcon(R.drawable.ic_dialog_warning_icon)
                alertDialogBuilder.setPositiveButton("OK") { _, _ ->
                    this@ViajesActivity.finish()
                }
                val alertDialog: AlertDialog = alertDialogBuilder.create()
                alertDialog.show()
            }
        })
    }

    /**
     * Uses an Intent with no extras; the trip data is read from the preferences written in
     * onClick.
     */
    internal fun goToIngresosActivity() {
        val intent = Intent(this, IngresosActivity::class.java)
        startActivity(intent)
    }

    fun showPbar(txt: String) {
        pbar.visibility = View.VISIBLE
        ptext.visibility = View.VISIBLE
        ptext.text = txt;
    }

    fun hidePbar() {
        // INVISIBLE keeps the space the views take up, so the layout does not shift when loading
        // ends.
        pbar.visibility = View.INVISIBLE
        ptext.visibility = View.INVISIBLE
    }

}
