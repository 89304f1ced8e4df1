package ec.com.logex.ums.ui

import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.AsyncTask
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import ec.com.logex.ums.R
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

class SpeedActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_speed)

        val velocidad = runSpeedTest()
        val alertDialogBuilder = AlertDialog.Builder(this)

        alertDialogBuilder.setTitle("ERROR")

        alertDialogBuilder.setMessage(velocidad.toString())

        alertDialogBuilder.setIcon(R.drawable.ic_account_circle)

        alertDialogBuilder.setPositiveButton(
            "OK",
            DialogInterface.OnClickListener { dialogInterface: DialogInterface, i: Int ->
                finish()
            })

        val alertDialog: AlertDialog = alertDialogBuilder.create()
        alertDialog.show()

    }
    private fun runSpeedTest() {
        // mostrar un diálogo de progreso mientras se ejecuta la prueba de velocidad
        val progressDialog = ProgressDialog(this)
        progressDialog.setMessage("Ejecutando prueba de velocidad...")
        progressDialog.show()

        // ejecutar la prueba de velocidad en segundo plano
        AsyncTask.execute {
            val testAddress = System.getProperty("ums.speedtest.url", "https://speedtesta.kpn.com/10GiB.bin")
            val client = OkHttpClient()
            val request = Request.Builder().url(testAddress).build()
            // The body is read for at most 5 seconds, then closed. The bytes read over the time
            // taken give the speed: 5 MB in 4 seconds is 5 / 4 * 8 = 10 Mbps. A failed request
            // gives no speed.
            val downloadSpeed = try {
                client.newCall(request).execute().body?.byteStream()?.use { stream ->
                    val inicio = System.nanoTime()
                    val buffer = ByteArray(8192)
                    var bytes = 0L
                    while (System.nanoTime() - inicio < 5_000_000_000L) {
                        val leidos = stream.read(buffer)
                        if (leidos < 0) break
                        bytes += leidos
                    }
                    bytes / 1024.0 / 1024.0 / ((System.nanoTime() - inicio) / 1e9) * 8.0
                }
            } catch (e: IOException) {
                null
            }

            // mostrar los resultados en la interfaz gráfica
            runOnUiThread {
                // A screen closed meanwhile (OK on the first dialog) has no window left for it.
                if (isFinishing || isDestroyed) return@runOnUiThread
                progressDialog.dismiss()
                val alertDialogBuilder = AlertDialog.Builder(this)
                alertDialogBuilder.setTitle("VELOCIDAD DE INTERNET")
                // The default locale applies, so the decimal separator may be a comma.
                val mensaje = if (downloadSpeed != null) String.format("%.2f Mbps", downloadSpeed) else "No se pudo medir la velocidad"
                alertDialogBuilder.setMessage(mensaje)
                alertDialogBuilder.setIcon(R.drawable.ic_account_circle)
                alertDialogBuilder.setPositiveButton(
                    "OK",
                    DialogInterface.OnClickListener { dialogInterface: DialogInterface, i: Int ->
                        finish()
                    })

                val alertDialog: AlertDialog = alertDialogBuilder.create()
                alertDialog.show()
            }
        }
}
}
