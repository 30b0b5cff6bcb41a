package app.model

/** One entry of the notification document's "inspirevideo" array. */
class InspireVideoItem {
    var title: String = ""
    var thumbnail: String = ""
    var url: String = ""
    /** Numeric epoch string; the adapter calls toLong() on it. */
    var timestamp: String = ""
}
