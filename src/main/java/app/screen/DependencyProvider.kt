/*
 * Maps an index to one lazily held activity dependency and fetches it through get() on each call.
 * Indexes 0–5 select specific holders; any other value, including negatives, falls through to
 * appOpenAdManagerLazy.
 */
package app.screen

import com.elnetra.base.ui.BaseFeatureActivity

/** 为 BaseFeatureActivity 提供延迟依赖注入。 */
class DependencyProvider(private val activity: BaseFeatureActivity<*, *, *>, val index: Int) : () -> Any {
    override fun invoke(): Any =
        when (index) {
            0 -> activity.appPreferencesLazy.get()
            1 -> activity.adsManagerLazy.get()
            2 -> activity.analyticsManagerLazy.get()
            3 -> activity.remoteConfigRepositoryLazy.get()
            4 -> activity.networkConnectionManagerLazy.get()
            5 -> activity.appExecutorsLazy.get()
            else -> activity.appOpenAdManagerLazy.get()
        }
}
