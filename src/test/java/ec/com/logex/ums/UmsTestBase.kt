package ec.com.logex.ums

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TableLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.client.android.Intents
import ec.com.logex.ums.ui.IngresosActivity
import ec.com.logex.ums.ui.LectorFragment
import ec.com.logex.ums.ui.ListarLecturasFragment
import ec.com.logex.ums.ui.MainActivity
import ec.com.logex.ums.ui.TabLayoutLector
import ec.com.logex.ums.util.PreferenceHelper
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import wms.WmsStandIn

/**
 * Runs the app under Robolectric against the WMS API stand-in, which starts once per JVM (the app
 * reads its address once) and goes back to its seed data before each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class UmsTestBase {

    val prefs get() = PreferenceHelper.defaultPrefs(RuntimeEnvironment.getApplication())

    @Before
    fun resetServer() {
        wms.reset()
        System.setProperty("ums.speedtest.url", wms.speedTestUrl())
    }

    @After
    fun closeDialogs() {
        ShadowDialog.reset()
    }

    /** Runs the main looper until the condition holds, letting the stand-in answer meanwhile. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /** Runs the main looper for a while, for answers that change nothing on screen. */
    fun settle() {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Logs in through MainActivity, as a user does, and returns the menu it opens. */
    fun login(username: String = "ana", password: String = "clave123"): Intent {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<TextView>(R.id.etUsername).text = username
        main.findViewById<TextView>(R.id.etConstrasena).text = password
        main.findViewById<View>(R.id.buttonLogin).performClick()
        var next: Intent? = null
        waitUntil { next = shadowOf(main).nextStartedActivity; next != null }
        return next!!
    }

    /** The rows that the list shows, after a layout pass. */
    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Hands a scan back to the activity that started the scanner, as the scanner does. */
    fun scan(activity: Activity, contents: String) {
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra(Intents.Scan.RESULT, contents).putExtra(Intents.Scan.RESULT_FORMAT, "EAN_13"))
    }

    /** Each row of the table as its cells' texts joined by "|". */
    fun table(table: TableLayout): List<String> = (0 until table.childCount).map { row ->
        (table.getChildAt(row) as ViewGroup).let { r -> (0 until r.childCount).joinToString("|") { (r.getChildAt(it) as TextView).text } }
    }

    /** Opens a document as a user does: the list of documents, a tap on it, then the reader. */
    fun openDocument(name: String, username: String = "ana", password: String = "clave123"): TabLayoutLector {
        chooseDocument(name, username, password)
        val tab = start(TabLayoutLector::class.java)
        waitUntil { tab.supportFragmentManager.fragments.count { it.view != null } == 2 }
        return tab
    }

    /** Logs in and taps the document in the list of documents. */
    fun chooseDocument(name: String, username: String = "ana", password: String = "clave123") {
        login(username, password)
        val docs = start(IngresosActivity::class.java)
        val list = docs.findViewById<RecyclerView>(R.id.rvIngresos)
        waitUntil { rows(list).any { it.findViewById<TextView>(R.id.textViewTitle).text == "DOC #$name" } }
        rows(list).first { it.findViewById<TextView>(R.id.textViewTitle).text == "DOC #$name" }.performClick()
    }

    fun lector(tab: TabLayoutLector) = tab.supportFragmentManager.fragments.filterIsInstance<LectorFragment>().first()

    fun totales(tab: TabLayoutLector) = tab.supportFragmentManager.fragments.filterIsInstance<ListarLecturasFragment>().first()

    /** Types into a field and presses the keyboard's Done, then waits for what the answer shows. */
    fun enter(field: EditText, text: String, shown: TextView) {
        shown.text = ""
        field.setText(text)
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitUntil { shown.text.isNotEmpty() }
    }

    /** A reading of the arroz: product, lote, the locations given, then INGRESAR; the answer's dialog. */
    fun registrar(lector: LectorFragment, batch: String, origen: String?, destino: String?, qty: String): String {
        enter(lector.etBarcode, "7861000000011", lector.tvDescripcionProducto)
        lector.etBatch.setText(batch)
        origen?.let { enter(lector.etUbicacionOrigen, it, lector.tvUbicacionOrigen) }
        destino?.let { enter(lector.etUbicacionDestino, it, lector.tvUbicacionDestino) }
        return ingresar(lector, qty)
    }

    /** INGRESAR, Confirmar, and the answer's dialog. */
    fun ingresar(lector: LectorFragment, qty: String): String {
        lector.etQty.setText(qty)
        lector.btnIngresar.performClick()
        press(DialogInterface.BUTTON_POSITIVE)
        waitUntil { !dialogText().contains("¿Confirmar la transacción?") }
        return dialogText()
    }

    /** Presses a button of the latest dialog. */
    fun press(which: Int) {
        when (val dialog = latestDialog()) {
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(which).performClick()
            is android.app.AlertDialog -> dialog.getButton(which).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun <T : Activity> start(type: Class<T>): T = Robolectric.buildActivity(type).setup().get()

    /** Every text that the latest dialog shows, title, message and buttons. */
    fun dialogText(): String = ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView) } ?: ""

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    fun texts(view: View): String = when (view) {
        is TextView -> view.text.toString() + "\n"
        is ViewGroup -> (0 until view.childCount).joinToString("") { texts(view.getChildAt(it)) }
        else -> ""
    }

    companion object {
        init {
            // As on a device, where Retrofit (which asks the VM's name) calls back on the main thread.
            System.setProperty("java.vm.name", "Dalvik")
        }

        val wms = WmsStandIn().also { System.setProperty("ums.api.url", it.start()) }
    }
}
