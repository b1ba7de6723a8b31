/*
 * Runs one of several deferred actions, picked by index, after casting receiver and source to the
 * types that case expects. Most cases resolve a view-model factory: they force the lazy source and
 * use its default factory if it has one, else fall back to the receiver's own. Case 3 hands the
 * window's decor view to a view callback, case 7 adds a lifecycle event to the holder's registry,
 * and case 8 builds a map of every enum constant name set to false. If the index and the argument
 * types do not match, invoke throws ClassCastException.
 */
package app.restore

import android.view.View
import android.view.Window
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import app.detail.ScreenshotFileDetailFragment
import app.duplicate.DuplicateFilesFragment
import app.events.LifecycleEvent
import app.holder.ListenerHolder
import app.iapdialog.IapDialogContent
import app.pages.ScreenshotRemoverFragment
import app.recovery2.RecoveryHostFragment
import app.registry.ListenerRegistry
import app.restored.RestoredHostFragment
import app.section.SectionFragment
import app.serialization.EnumMap
import app.serialization.EnumMapBuilder
import app.serialization.EnumSerializer
import featuremain.filedetail.FileDetailFragment
import iap.HomeViewModelOwner
import scancomplete.ScanCompleteFragment

class FactoryProviderFunction(
    private val index: Int,
    private val receiver: Any,
    private val source: Any,
) : Function0<Any?> {
    /**
     * The unchecked cast is the (View) -> Unit callback in case 3: erasure lets the runtime check
     * only that receiver is a Function1.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (index) {
        // Reading value initializes the lazy owner here. Its factory is used only if it implements
        // HasDefaultViewModelProviderFactory, so any other owner falls back to the receiver's
        // factory.
        0 -> ((source as Lazy<*>).value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: (receiver as RestoreCompleteFragment).defaultViewModelProviderFactory

        1 -> ((source as Lazy<*>).value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: (receiver as ScanCompleteFragment).defaultViewModelProviderFactory

        2 -> ((source as Lazy<*>).value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: (receiver as RestoredHostFragment).defaultViewModelProviderFactory

        // The callback's Unit result becomes this function's return value.
        3 -> (receiver as (View) -> Unit).invoke((source as Window).decorView)
        4 -> ((source as Lazy<*>).value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: (receiver as ScreenshotRemoverFragment).defaultViewModelProviderFactory

        5 -> ((source as Lazy<*>).value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: (receiver as ScreenshotFileDetailFragment).defaultViewModelProviderFactory

        6 -> ((source as Lazy<*>).value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: (receiver as IapDialogContent).defaultViewModelProviderFactory

        7 -> {
            ((receiver as ListenerHolder)._registry as ListenerRegistry).add(source as LifecycleEvent)
            // Makes the branch's value Unit whatever add returns.
            Unit
        }
        8 -> with(receiver as EnumSerializer) {
            val values = constants
            // Built from source, cast to a string, and the count of constants.
            val map: EnumMapBuilder = EnumMap(source as String, values.size)
            for (v in values) {
                // One false entry per constant name. For example, three constants give three
                // entries, all false.
                map.put(v.name, false)
            }
            // The filled builder itself is the result of this case.
            map
        }

        9 -> ((source as Lazy<*>).value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: (receiver as SectionFragment).defaultViewModelProviderFactory

        10 -> ((source as Lazy<*>).value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: (receiver as DuplicateFilesFragment).defaultViewModelProviderFactory

        11 -> ((source as Lazy<*>).value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: (receiver as FileDetailFragment).defaultViewModelProviderFactory

        12 -> ((source as Lazy<*>).value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: (receiver as HomeViewModelOwner).defaultViewModelProviderFactory

        else -> ((source as Lazy<*>).value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: (receiver as RecoveryHostFragment).defaultViewModelProviderFactory

    }

}
