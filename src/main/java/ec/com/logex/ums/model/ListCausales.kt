/*
 * Empty class with no members, so constructing it gives an object without state.
 */
package ec.com.logex.ums.model

class ListCausales {
}
