package site

/** The sites the loaded app config chose (LoadConfigTask writes them); null until one is chosen. */
object SiteSettings {
    @Volatile
    var copyMangaSite: String? = null

    @Volatile
    var hotMangaSite: String? = null
}
