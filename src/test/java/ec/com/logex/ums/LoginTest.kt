package ec.com.logex.ums

import android.view.View
import android.widget.TextView
import ec.com.logex.ums.ui.MainActivity
import ec.com.logex.ums.ui.MenuActivity
import ec.com.logex.ums.util.PreferenceHelper.get
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginTest : UmsTestBase() {

    @Test
    fun goodCredentialsStoreTheSessionAndOpenTheMenu() {
        val next = login()
        assertEquals(MenuActivity::class.java.name, next.component!!.className)
        assertTrue(prefs["jwt", ""].isNotEmpty())
        assertEquals("Ana Torres", prefs["name", ""])
        assertEquals("\"1\",\"9\"", prefs["account_id", ""])
        assertEquals("SI", prefs["permiso_ingresos", ""])
    }
}
