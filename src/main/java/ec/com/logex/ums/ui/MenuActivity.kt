/*
 * Main menu screen: it greets the user with the stored name, shows the installed version in the
 * header and opens the intake, trips, stock and reader screens. Before each of those screens
 * starts, it writes the shared preference keys that screen is launched with. On creation it also
 * asks the server for the current version, sending the stored JWT. When the answer differs from
 * the installed version, it shows a dialog that can download the new APK through DownloadManager
 * or open system settings. Logging out clears the session keys and returns to MainActivity,
 * finishing this screen.
 */
package ec.com.logex.ums.ui

import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import ec.com.logex.ums.R
import ec.com.logex.ums.io.ApiService
import ec.com.logex.ums.io.response.VersionResponse
import ec.com.logex.ums.util.PreferenceHelper.defaultPrefs
import ec.com.logex.ums.util.PreferenceHelper.get
import ec.com.logex.ums.util.PreferenceHelper.set
import ec.com.logex.ums.util.toast
import java.io.File
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MenuActivity : AppCompatActivity() {

    lateinit var tvTitle: TextView
    lateinit var tvSubTitle: TextView
    lateinit var ivIcono: ImageView
    /**
     * Installed versionName. setHeader assigns it just before calling getVersion, and the
     * asynchronous response compares the server version against it. It must therefore be assigned
     * first, or reading this lateinit property throws.
     */
    lateinit var versionActual: String

    /**
     * The instance is built on first use, which is the getVersion call made during onCreate.
     */
    val apiService by lazy { // Usa lazy para evitar inicialización innecesaria
        ApiService.Factory.create() // Crea la instancia de tu ApiService
    }

    private val STORAGE_PERMISSION_REQUEST_CODE = 1001

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu)

        setToolbar()

        val preferences = defaultPrefs(this)

        val btnCerrarSesion = findViewById<View>(R.id.btnCerrarSesion)
        val btnIngresos = findViewById<View>(R.id.btnIngresos)
        val btnViajes = findViewById<View>(R.id.btnViajes)
        val btnStock = findViewById<View>(R.id.btnStock)
        val tvSaludo = findViewById<TextView>(R.id.tvSaludo)

        val btnTabLayout = findViewById<View>(R.id.btnTabLayout)

        // The session flag and token are cleared before navigation, so MainActivity starts with no
        // stored session.
        btnCerrarSesion.setOnClickListener {
            clearSessionPreference()
            goToMainActivity()
        }

        // Intake and trips share the viene_desde_viaje flag: "NO" here, and "SI" plus doc_type "D"
        // for trips. The intake path also blanks via_id before starting.
        btnIngresos.setOnClickListener {
            preferences["viene_desde_viaje"] = "NO"
            goToIngresosActivity()
        }

        btnViajes.setOnClickListener {
            preferences["viene_desde_viaje"] = "SI"
            preferences["doc_type"] = "D"
            goToViajesActivity()
        }

        btnStock.setOnClickListener {
            goToStockActivity()
        }

        btnTabLayout.setOnClickListener {
            goToLectorActivity()
        }

        // A missing name falls back to an empty default, giving "Hola ! ".
        val name = preferences["name", ""]
        tvSaludo.text = "Hola $name! "

        // Runs last because it also starts the version check.
        setHeader()
    }

    private fun setHeader() {
        val preferences = defaultPrefs(this) // Obtener las preferencias

        // Obtener la versión de la app desde el PackageManager
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        val versionName = packageInfo.versionName

        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        val tvSubTitle = findViewById<TextView>(R.id.tvSubTitle)
        val ivIcono = findViewById<ImageView>(R.id.ivIcono)

        // Establecer el icono y los textos
        ivIcono.setImageDrawable(resources.getDrawable(R.drawable.ic_document))
        tvTitle.text = "Menú Principal"
        tvSubTitle.text = "Versión: $versionName"
        versionActual = versionName
        // The request is asynchronous, so the dialog may appear after the user has already opened
        // another screen.
        getVersion()
    }

    private fun setToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true) // Muestra el botón de "atrás"
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    // Acción del botón "atrás"
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the Up arrow enabled in setToolbar. Here it behaves like the system
        // back action.
        if (item.itemId == android.R.id.home) {
            onBackPressed() // Vuelve a la actividad anterior
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun clearSessionPreference(){
        val preferences = defaultPrefs(this)
        preferences["session"] = false
        preferences["jwt"] = ""

    }

    private fun goToMainActivity(){
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // finish removes the menu from the back stack, so pressing back in MainActivity does not
        // return to it.
        finish()
    }

    private fun goToIngresosActivity(){
        val preferences = defaultPrefs(this)

        preferences["via_id"] = ""
        //Enviar a siguiente activity
        val intent = Intent(this, IngresosActivity::class.java)
        startActivity(intent)
    }

    private fun goToViajesActivity(){
        //Enviar a siguiente activity
        val intent = Intent(this, ViajesActivity::class.java)
        startActivity(intent)
    }

    private fun goToLectorActivity(){
        val preferences = defaultPrefs(this)

        //Preferences de documento
        preferences["doc_id"] = "0"
        preferences["doc_name"] = "MOV_INT"
        preferences["doc_type"] = "M"

        val accountId = preferences["account_id", ""]
        preferences["doc_account_id"] = accountId

        preferences["doc_solicitante_id"] = "0"
        preferences["doc_destinatario_id"] = "0"
        val warehouseId = preferences["warehouse_id", ""]
        preferences["doc_warehouse_id"] = warehouseId

        preferences["doc_route_id"] = "0"

        //Preferences de panel de información

        preferences["doc_status"] = ""
        preferences["doc_start_doc_date"] = ""
        preferences["doc_finish_doc_date"] = ""
        preferences["doc_namecuenta"] = ""
        preferences["doc_namesolicitante"] = ""
        preferences["doc_namedestinatario"] = ""
        preferences["doc_namebodega"] = ""

        //seteando nombres para ir al último título que es ruta, si ruta es vacío setear "N/A"
        var nameruta = ""
        if(nameruta.isEmpty()) nameruta = "N/A"
        preferences["doc_nameruta"] = nameruta

        //Enviar a siguiente activity
        val intent = Intent(this, TabLayoutLector::class.java)
        startActivity(intent)
    }

    private fun goToStockActivity(){
        val intent = Intent(this, StockActivity::class.java)
        startActivity(intent)
    }

    private fun goToSpeedTestActivity(){
        val intent = Intent(this, SpeedActivity::class.java)
        startActivity(intent)
    }

    private fun getVersion() {
        val preferences = defaultPrefs(this) // Obtener las preferencias
        // The JWT stored at login time is sent as a Bearer authorization value.
        val jwt = preferences["jwt", ""].toString()

        val call = apiService.getVersion("Bearer " + jwt)
        call.enqueue(object : Callback<VersionResponse> {
            override fun onResponse(call: Call<VersionResponse>, response: Response<VersionResponse>) {
                // Non-successful HTTP statuses are ignored without any message; only a failure to
                // reach the server shows a toast.
                if (response.isSuccessful) {
                    val response = response.body()
                    // message carries the server's version string. A missing body leaves version
                    // null, which differs from versionActual and so also shows the dialog.
                    val version = response?.message

                    Log.w("version=", "${version}")

                    // A menu closed meanwhile (log out) has no window left for the dialog.
                    if (version != versionActual && !isFinishing && !isDestroyed) {
                        // Any mismatch counts, whether the server's version is newer or older,
                        // since the comparison is plain string inequality.
                        mostrarDialogoDescarga(this@MenuActivity, "https://downloads.example/wms.apk")
                    }
                }
            }
            override fun onFailure(call: Call<VersionResponse>, t: Throwable) {
                toast("Ocurrió un problema al cargar el listado de stock${t.localizedMessage}")
            }
        })
    }

    /**
     * Offers three choices: Descargar enqueues the download and shows a toast, Cancelar shows a
     * toast and dismisses, and Configuración opens settings so installs from unknown sources can
     * be allowed. The positive and neutral buttons rely on AlertDialog closing itself after a
     * click.
     */
    fun mostrarDialogoDescarga(context: Context, urlAPK: String) {
        val alertDialogBuilder = AlertDialog.Builder(context)

        alertDialogBuilder.setTitle("Nueva versión disponible")
        alertDialogBuilder.setMessage("¡Hay una nueva versión disponible!. \n\n Recuerda habilitar en la configuración la instalación desde fuentes desconocidas ¿Desea descargarla ahora?")

        alertDialogBuilder.setPositiveButton("Descargar") { _, _ ->
            descargarAPK(context, urlAPK)
            Toast.makeText(context, "Descargando la nueva versión...", Toast.LENGTH_SHORT).show()
        }

        alertDialogBuilder.setNegativeButton("Cancelar") { dialog, _ ->
            Toast.makeText(context, "Descarga cancelada", Toast.LENGTH_SHORT).show()
            dialog.dismiss()
        }

        alertDialogBuilder.setNeutralButton("Configuración") { _, _ ->
            abrirConfiguracionInstalacionAPK(context)
        }

        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    // Función para abrir la configuración del sistema
    private fun abrirConfiguracionInstalacionAPK(context: Context) {
        // ACTION_SETTINGS opens the top-level settings screen, so the user must find the
        // unknown-sources option there themselves.
        val intent = Intent(Settings.ACTION_SETTINGS)
        context.startActivity(intent)
    }

    /**
     * Hands a file URI in the public Downloads folder to the package installer with the APK MIME
     * type. FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start it.
     */
    private fun abrirAPK(context: Context) {
        val apkFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "app.apk")
        val apkUri = Uri.fromFile(apkFile)

        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK

        context.startActivity(intent)
    }

    fun descargarAPK(context: Context, urlAPK: String) {
        val directorioDescargas = Environment.DIRECTORY_DOWNLOADS
        val nombreArchivo = "wms.apk"

        // Crear la solicitud de descarga
        val pedidoDescarga = DownloadManager.Request(Uri.parse(urlAPK))
            .setTitle("Nueva Versión de WMS para actualizar")
            .setDescription("Descargando actualización")
            .setDestinationInExternalPublicDir(directorioDescargas, nombreArchivo)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)

        val gestorDescarga = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        gestorDescarga.enqueue(pedidoDescarga)
    }
}
