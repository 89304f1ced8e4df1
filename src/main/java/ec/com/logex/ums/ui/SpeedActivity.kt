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
            // This reads only the Content-Length value, which OkHttp reports as -1 when it is
            // unknown.
            val responseBody = client.newCall(request).execute().body?.contentLength()

            // The byte count is divided by a fixed 5. For example, 5120 bytes gives 5120 / 1024 /
            // 5 * 8 = 8.0.
            val downloadSpeed = if (responseBody != null) responseBody / 1024.0 / 5.0 * 8.0 else null

            // mostrar los resultados en la interfaz gráfica
            runOnUiThread {
                progressDialog.dismiss()
                val alertDialogBuilder = AlertDialog.Builder(this)
                alertDialogBuilder.setTitle("VELOCIDAD DE INTERNET")
                // The default locale applies, so the decimal separator may be a comma.
                val mensaje = String.format("%.2f Mbps", downloadSpeed)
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
