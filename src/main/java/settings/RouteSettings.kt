package settings

/** The route and image resolution of the loaded app config (LoadConfigTask writes them); null/0 until chosen. */
object RouteSettings {
    @Volatile
    var route: String? = null

    @Volatile
    var resolution: Int = 0
}
