/*
 * Function object whose every invocation returns the result of ApiService.create().
 */
package ec.com.logex.ums.ui

import ec.com.logex.ums.io.ApiService

internal object LectorFragmentApiService : () -> ApiService {
    override fun invoke(): ApiService {
        return ApiService.create()
    }
}
