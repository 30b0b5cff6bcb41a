/*
 * Seven mutable string fields, all starting empty rather than null, so callers can read any of
 * them without null checks.
 */
package app.model

/** One entry of the notification document's "data" array (a news item or a video). */
class MessageModel {
    var notificationId: String = ""
    var messageTitle: String = ""
    var notiType: String = ""
    var imageUrl: String = ""
    var detailUrl: String = ""
    /** Numeric epoch string; the adapters call toLong() on it. */
    var timestamp: String = ""
    var sourceSite: String = ""
}
