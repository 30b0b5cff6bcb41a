/*
 * Five mutable string fields for one draw, each empty rather than null until something sets it.
 */
package app.model

/** One Express Entry draw of the notification document's "draw" array. */
class DrawItem {
    var drawNo: String = ""
    var drawName: String = ""
    var date: String = ""
    var invitations: String = ""
    var score: String = ""
}
