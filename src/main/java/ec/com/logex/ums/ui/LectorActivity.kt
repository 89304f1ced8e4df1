package ec.com.logex.ums.ui

import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import ec.com.logex.ums.io.ApiService

class LectorActivity : AppCompatActivity() {
    val REQUEST_CODE_BARCODE_SCANNER = 1
    var ubicacionOrigen = false
    var ubicacionDestino = false
    /**
     * Reading any lateinit view before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var btnIngresar: Button
    lateinit var btnListarLecturas: Button
    lateinit var btnCerrarDocumento: Button
    // Elementos para el documento
    lateinit var tvDetalleDocumento: TextView
    lateinit var tvSubDetalleDocumento: TextView

    // Elementos para la ubicacion origen y destino
    lateinit var tvUbicacionOrigen: TextView
    lateinit var tvUbicacionDestino: TextView
    lateinit var btnLeerUbicacionOrigen: Button
    lateinit var btnLeerUbicacionDestino: Button
    lateinit var etUbicacionOrigen: EditText
    lateinit var etUbicacionDestino: EditText
    lateinit var rgTipoDespacho: RadioGroup
    lateinit var btnLeer: Button
    lateinit var tvDescripcionProducto: TextView
    /**
     * ApiService is built on first access rather than when the activity is created, and that one
     * instance is reused afterwards.
     */
    private val apiService: ApiService by lazy { ApiService() }
}
