/*
 * Loads the stored config, or uses AppConfig(true) when none loads. It then copies the site, route
 * and resolution into the global settings and reads one boolean preference, which defaults to true
 * when it is unset. Last, it publishes the config.
 */
package app.tasks

import com.mivatia.base.tools.extensions.DataStoreExtensions
import com.mivatia.mangax.copymanga.entity.AppConfig
import config.AppConfig as AppSwitches
import settings.RouteSettings
import site.SiteSettings

/**
 * 加载配置（为空时使用默认配置），写入站点与线路设置并更新 [AppConfigViewModel.configState]。
 */
class LoadConfigTask(
    private val owner: AppConfigViewModel,
) {
    suspend fun run() {
        val config = AppConfig.loadConfig() ?: AppConfig(true)
        SiteSettings.copyMangaSite = config.mCopyMangaSite
        SiteSettings.hotMangaSite = config.mHotMangaSite
        RouteSettings.route = config.mRoute
        RouteSettings.resolution = config.mResolution
        // The boolean setting the settings dialog saves (SavePreference).
        AppSwitches.briefUpdateEnabled = DataStoreExtensions.sharedPreferences().getBoolean(AppSwitches.BRIEF_UPDATE_KEY, true)
        // Set last, so observers of configState see the new config only after every setting above
        // is applied.
        owner.configState.value = config
    }
}
