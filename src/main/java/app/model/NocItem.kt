/*
 * Three mutable strings for one group, empty until set.
 */
package app.model

/** One NOC unit group of the bundled NOC document. */
class NocItem {
    var nocLevel: String = ""
    var nocName: String = ""
    var nocCode: String = ""
}
