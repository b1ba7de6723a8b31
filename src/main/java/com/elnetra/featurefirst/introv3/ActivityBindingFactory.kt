/*
 * Builds the intro v3 activity binding from the view findRootView returns. That view is cast to
 * ViewPager2, throwing ClassCastException otherwise, and used as both the binding's root and its
 * pager.
 */
package com.elnetra.featurefirst.introv3

import android.app.Activity
import androidx.viewpager2.widget.ViewPager2
import databinding.ActivityIntroV3Binding
import extensions.findRootView

class ActivityBindingFactory : (Activity) -> ActivityIntroV3Binding {
    override fun invoke(activity: Activity): ActivityIntroV3Binding {
        val viewPager = activity.findRootView() as ViewPager2
        return ActivityIntroV3Binding(
            viewPager,
            viewPager,
        )
    }
}
