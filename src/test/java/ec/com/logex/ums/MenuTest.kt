/*
 * Checks MenuActivity after a login: its greeting and version line, the newer-version dialog with
 * its download, cancel and settings buttons, logging out, and the internal-movement button.
 * wms.version sets the version the server answers. The menu shows 1.2.5, so 1.3.0 counts as newer,
 * while the seed version shows no dialog. The version check is asynchronous, so a test either
 * waits for the dialog or settles before asserting there is none.
 */
package ec.com.logex.ums

import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.provider.Settings
import android.widget.TextView
import ec.com.logex.ums.ui.MainActivity
import ec.com.logex.ums.ui.MenuActivity
import ec.com.logex.ums.ui.TabLayoutLector
import ec.com.logex.ums.util.PreferenceHelper.get
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

class MenuTest : UmsTestBase() {

    /**
     * Logs in first so the menu has a stored name to greet. It returns the menu already set up.
     */
    private fun menu(): MenuActivity {
        login()
        return Robolectric.buildActivity(MenuActivity::class.java).setup().get()
    }

    @Test
    fun greetsTheUserShowsTheVersionAndOffersANewerOne() {
        wms.version = "1.3.0"
        val menu = menu()
        // The greeting keeps a trailing space after the name.
        assertEquals("Hola Ana Torres! ", menu.findViewById<TextView>(R.id.tvSaludo).text.toString())
        assertEquals("Versión: 1.2.5", menu.findViewById<TextView>(R.id.tvSubTitle).text.toString())
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Nueva versión disponible", shadowOf(dialog).title)

        // Download queues one DownloadManager request.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val downloads = menu.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        waitUntil { shadowOf(downloads).requestCount == 1 }

        // All three buttons are clicked on the same dialog object. The negative button reports the
        // cancel with a toast.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Descarga cancelada" }

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        // Neutral opens the system settings. peek leaves the intent in the queue.
        waitUntil { shadowOf(menu).peekNextStartedActivity()?.action == Settings.ACTION_SETTINGS }
    }

    @Test
    fun theSameVersionOffersNoDownload() {
        menu()
        settle()
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun logOutClearsTheTokenAndReturnsToLogin() {
        wms.version = "1.3.0"
        login()
        // An espera of 300 keeps the version answer pending until after the log out below.
        wms.espera = 300
        val menu = start(MenuActivity::class.java)
        menu.findViewById<TextView>(R.id.btnCerrarSesion).performClick()
        // By the time the click returns, log out has emptied jwt, started MainActivity and
        // finished the menu.
        assertEquals("", prefs["jwt", ""])
        assertEquals(MainActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
        assertTrue(menu.isFinishing)
        // The newer version, answered after the log out, is not offered on the closed menu.
        settle()
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun internalMovementPreparesTheMovIntDocument() {
        val menu = menu()
        // This button prepares a document with id 0, name MOV_INT and type M, and copies the
        // user's accounts and warehouse 1 into doc_ keys.
        menu.findViewById<TextView>(R.id.btnTabLayout).performClick()
        assertEquals(TabLayoutLector::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
        assertEquals("0", prefs["doc_id", ""])
        assertEquals("MOV_INT", prefs["doc_name", ""])
        assertEquals("M", prefs["doc_type", ""])
        assertEquals("\"1\",\"9\"", prefs["doc_account_id", ""])
        assertEquals("1", prefs["doc_warehouse_id", ""])
    }
}
