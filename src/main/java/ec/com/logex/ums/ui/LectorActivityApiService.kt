/*
 * Function object whose every invocation returns the result of ApiService.create().
 */
package ec.com.logex.ums.ui

import ec.com.logex.ums.io.ApiService

internal object LectorActivityApiService : () -> ApiService {
    override fun invoke(): ApiService = ApiService.create()
}
