/*
 * Shows a two-tab screen with a totals list and a transaction reader, under a toolbar and a header
 * filled from saved document preferences. onCreate inflates the layout, sets up the toolbar and
 * header, then gives the pager an adapter that builds one fragment per position. It links the tab
 * strip to that pager, which takes its tab labels from getPageTitle. The toolbar's up arrow is
 * handled as a back press.
 */
package ec.com.logex.ums.ui

import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import ec.com.logex.ums.R
import ec.com.logex.ums.util.PreferenceHelper
import ec.com.logex.ums.util.PreferenceHelper.get
import ec.com.logex.ums.util.devTipoDoc

class TabLayoutLector : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_tab_layout_lector)

        setToolbar()
        setHeader()

        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        val viewPager = findViewById<ViewPager>(R.id.viewPager)

        // FragmentPagerAdapter keeps fragments it has created in the fragment manager, so getItem
        // runs only when a page has no existing instance.
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            // This count must match the branches in getItem and getPageTitle; a position of 2 or
            // more would throw in getItem.
            override fun getCount(): Int = 2

            override fun getItem(position: Int): Fragment {
                return when (position) {
                    0 -> ListarLecturasFragment()
                    1 -> LectorFragment()
                    else -> throw IllegalArgumentException("Posición inválida: $position")
                }
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return when (position) {
                    0 -> "Totales"
                    1 -> "Transacción"
                    else -> null
                }
            }
        }

        // setupWithViewPager makes one tab per page and names each tab from getPageTitle.
        tabLayout.setupWithViewPager(viewPager)
    }

    private fun setHeader()
    {
        val prefs = PreferenceHelper.defaultPrefs(this)
        // Missing keys fall back to an empty string, so tipo is "" and the subtitle keeps only the
        // requester name.
        val tipo = prefs["doc_type",""].toString()
        title = "WMS LogeX"

        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        val tvSubTitle = findViewById<TextView>(R.id.tvSubTitle)
        val ivIcono = findViewById<ImageView>(R.id.ivIcono)

        ivIcono.setImageDrawable( resources.getDrawable(R.drawable.ic_document))

        var subtitulo = prefs["doc_namesolicitante",""].toString()
        // Example: for type "E" the subtitle has three lines: the requester, "Viaje #<route> -
        // <vehicle>", then "Conductor: <carrier>".
        if (tipo == "E") {
            subtitulo = subtitulo + "\nViaje #" + prefs["doc_route_id",""].toString() +
                    " - " + prefs["via_namevehiculo",""].toString()

            subtitulo = subtitulo + "\nConductor: " + prefs["via_nametransportista",""].toString()
        }

        tvTitle.text = devTipoDoc(tipo) +"\n"+ prefs["doc_name",""].toString()
        tvSubTitle.text = subtitulo
    }

    private fun setToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow enabled in setToolbar acts as back, and returning true marks the event
            // as handled.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
