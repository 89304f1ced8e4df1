/*
 * Empty class with no fields or methods, so its instances hold no state.
 */
package ec.com.logex.ums.model

class Config {
}
