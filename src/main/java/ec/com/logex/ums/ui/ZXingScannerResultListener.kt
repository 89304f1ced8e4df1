/*
 * Receives the text a scan produced as one string.
 */
package ec.com.logex.ums.ui

interface ZXingScannerResultListener {

    fun onScanResult(result: String)
}
