/*
 * Three mutable strings and a timestamp string, all empty by default, with no parsing done here.
 */
package app.model

/** One entry of the notification document's "inspirevideo" array. */
class InspireVideoItem {
    var messageTitle: String = ""
    var imageUrl: String = ""
    var detailUrl: String = ""
    /** Numeric epoch string; the adapter calls toLong() on it. */
    var timestamp: String = ""
}
