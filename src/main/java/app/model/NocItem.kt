package app.model

/** One NOC unit group of the bundled NOC document. */
class NocItem {
    var level: String = ""
    var name: String = ""
    var code: String = ""
}
