package ec.com.logex.ums.ui

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.zxing.integration.android.IntentIntegrator
import ec.com.logex.ums.R
import ec.com.logex.ums.io.ApiService
import ec.com.logex.ums.model.Causal

/**
 * The lateinit fields below throw UninitializedPropertyAccessException if read before they are
 * assigned, so they must be bound before any listener uses them.
 */
class LectorFragment : Fragment(), ZXingScannerResultListener {
    //Settings
    val REQUEST_CODE_BARCODE_SCANNER = 1
    var confirmaTransaccion = false

    //Toolbar
    lateinit var toolbar: Toolbar

    //Layouts
    lateinit var layout: RelativeLayout
    private lateinit var progressLayout: RelativeLayout

    //EditText
    lateinit var etUbicacionOrigen: EditText
    lateinit var etUbicacionDestino: EditText
    lateinit var etFecha: EditText
    lateinit var etSerial: EditText
    lateinit var etBatch: EditText
    lateinit var etQty: EditText
    lateinit var etBarcode: EditText

    //Buttons
    lateinit var btnConsultarStock: Button
    lateinit var btnLeerUbicacionOrigen: Button
    lateinit var btnLeerUbicacionDestino: Button
    lateinit var btnLeer: Button
    lateinit var btnLimpiar: Button
    lateinit var btnIngresar: Button
    lateinit var btnListarLecturas: Button
    lateinit var btnCerrarDocumento: Button

    //TextViews
    lateinit var tvDetalleDocumento: TextView
    lateinit var tvSubDetalleDocumento: TextView
    lateinit var tvDescripcionProducto: TextView
    lateinit var tvUbicacionOrigen: TextView
    lateinit var tvUbicacionDestino: TextView
    lateinit var tvQty: TextView
    lateinit var tvSerial: TextView
    lateinit var tvFecha: TextView
    lateinit var tvLoteTitulo: TextView
    lateinit var tvUbicacionOrigenTitulo: TextView
    lateinit var tvUbicacionDestinoTitulo: TextView

    //Barcode
    private lateinit var integrator: IntentIntegrator
    var ubicacionOrigen = false
    var ubicacionDestino = false

    //TextToSpeech
    lateinit var textToSpeech: TextToSpeech
    var textToSpeechOk = false

    //DialogsManager
    private lateinit var progressBar: ProgressBar
    private lateinit var okIcon: Drawable
    private lateinit var errorIcon: Drawable

    //Lista
    private var acausales: List<Causal> = ArrayList()

    //BT
    lateinit var btSerial: Button
    lateinit var pbar: ProgressBar
    lateinit var ptext: TextView
    lateinit var anim: Animation

    //Spinner
    lateinit var spCausal: Spinner
    lateinit var tvCausal: TextView

    //Activity
    private lateinit var scanActivityResultLauncher: ActivityResultLauncher<Intent>

    //API
    private val apiService: ApiService by lazy { ApiService.create() }

    //RadioButon
    lateinit var rbCarga: RadioButton
    lateinit var rbPreparacion: RadioButton
    lateinit var rgTipoDespacho: RadioGroup

    /**
     * Only calls the superclass; nothing in this method reads savedInstanceState, so the flags
     * above keep their default false values here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot must be false because the fragment manager adds the returned view to
        // container itself; attaching it here too would give the view a second parent and throw
        // IllegalStateException.
        val view = inflater.inflate(R.layout.fragment_lector, container, false)
        return view
    }

}
