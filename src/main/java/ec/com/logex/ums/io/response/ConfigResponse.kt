/*
 * Declares an empty response type with no properties or behavior.
 */
package ec.com.logex.ums.io.response

class ConfigResponse {
}
