/*
 * Covers logging in through MainActivity. Good credentials store the token, name, accounts and
 * permissions in the default preferences and open the menu. Bad credentials and an unreachable
 * server each show their own dialog and store nothing. The password field's eye icon toggles its
 * input type, and a stored token skips the form.
 */
package ec.com.logex.ums

import android.text.InputType
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import ec.com.logex.ums.ui.MainActivity
import ec.com.logex.ums.ui.MenuActivity
import ec.com.logex.ums.util.PreferenceHelper.get
import ec.com.logex.ums.util.PreferenceHelper.set
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LoginTest : UmsTestBase() {

    @Test
    fun goodCredentialsStoreTheSessionAndOpenTheMenu() {
        val next = login()
        assertEquals(MenuActivity::class.java.name, next.component!!.className)
        assertTrue(prefs["jwt", ""].isNotEmpty())
        assertEquals("Ana Torres", prefs["name", ""])
        // account_id keeps the user's accounts as quoted ids joined by commas.
        assertEquals("\"1\",\"9\"", prefs["account_id", ""])
        assertEquals("SI", prefs["permiso_ingresos", ""])
    }

    @Test
    fun badCredentialsAndNoServerShowTheirDialogsAndStoreNothing() {
        val main = start(MainActivity::class.java)
        main.findViewById<TextView>(R.id.etUsername).text = "ana"
        main.findViewById<TextView>(R.id.etConstrasena).text = "mala"
        main.findViewById<TextView>(R.id.buttonLogin).performClick()
        waitUntil { dialogText().contains("Error de Ingreso") }

        // The server is restarted on its old port so that later tests still reach the address
        // already set. The finally block restarts it even if the wait times out.
        val port = wms.port
        wms.stop()
        try {
            main.findViewById<TextView>(R.id.buttonLogin).performClick()
            waitUntil { dialogText().contains("Error de Conexión") }
        } finally {
            wms.start(port)
        }
        // Neither failure may leave a token or start another screen.
        assertEquals("", prefs["jwt", ""])
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun theEyeIconShowsAndHidesThePassword() {
        val main = start(MainActivity::class.java)
        val password = main.findViewById<EditText>(R.id.etConstrasena)
        // A layout 600 wide puts a tap at x 590 on the field's right-hand icon.
        password.layout(0, 0, 600, 100)
        // This is a lambda, so each dispatch gets a fresh event.
        val tapOnIcon = { MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 590f, 50f, 0) }
        password.dispatchTouchEvent(tapOnIcon())
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.inputType)
        password.dispatchTouchEvent(tapOnIcon())
        // The second tap restores the password variation together with the text class.
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, password.inputType)
    }

    @Test
    fun aStoredSessionOpensTheMenuStraightAway() {
        // A stored jwt alone opens the menu as soon as MainActivity starts.
        prefs["jwt"] = "token-guardado"
        val main = start(MainActivity::class.java)
        assertEquals(MenuActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
