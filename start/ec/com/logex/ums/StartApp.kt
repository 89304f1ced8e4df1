// Starts the app the way its host does here (mvn -q -Pstart test): the WMS API stand-in on a
// loopback port, the app pointed at it, then the manifest's launcher activity under Robolectric.
// Prints what the first screen shows. An example, not a test.
package ec.com.logex.ums

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import wms.WmsStandIn

@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        System.setProperty("java.vm.name", "Dalvik") // as on a device: Retrofit calls back on the main thread
        val wms = WmsStandIn()
        System.setProperty("ums.api.url", wms.start())
        System.setProperty("ums.speedtest.url", wms.speedTestUrl())
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launcher, 0).first().activityInfo
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.name) as Class<Activity>
        val activity = Robolectric.buildActivity(type, launcher.setClassName(app, info.name)).setup().get()
        println("== ${info.name} (API stand-in at ${System.getProperty("ums.api.url")})")
        show(activity.window.decorView, "")
        wms.stop()
    }

    private fun show(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) else null
        val text = when (view) {
            is EditText -> "hint=\"${view.hint ?: ""}\" text=\"${view.text}\""
            is TextView -> "\"${view.text}\""
            else -> ""
        }
        if (id != null || text.isNotEmpty()) println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""} $text")
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i), if (id != null || text.isNotEmpty()) "$indent  " else indent)
    }
}
