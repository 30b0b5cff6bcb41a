package app.model

/** One Express Entry draw of the notification document's "draw" array. */
class DrawItem {
    var number: String = ""
    var name: String = ""
    var date: String = ""
    var invitations: String = ""
    var score: String = ""
}
