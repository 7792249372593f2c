package app.tasks

import com.mivatia.mangax.copymanga.entity.AppConfig
import settings.RouteSettings
import site.SiteSettings

/**
 * 加载配置（为空时使用默认配置），写入站点与线路设置并更新 [AppConfigViewModel.configState]。
 */
class LoadConfigTask(
    private val owner: AppConfigViewModel,
) {
    suspend fun run() {
        // AppConfig(true) is the fallback when nothing is loaded, and its fields then seed the
        // settings below.
        val config = AppConfig.loadConfig() ?: AppConfig(true)
        SiteSettings.copyMangaSite = config.mCopyMangaSite
        SiteSettings.hotMangaSite = config.mHotMangaSite
        RouteSettings.route = config.mRoute
        RouteSettings.resolution = config.mResolution
        // This is published last, so observers see the config only after the site and route
        // settings already hold its values.
        owner.configState.value = config
    }
}
