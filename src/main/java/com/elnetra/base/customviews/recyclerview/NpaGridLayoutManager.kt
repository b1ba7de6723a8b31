/*
 * Lays items out in a vertical grid of spanCount columns and tells RecyclerView to skip the
 * pre-layout pass that predictive item animations need.
 */
package com.elnetra.base.customviews.recyclerview

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A grid layout manager without predictive item animations, which can crash RecyclerView when a
 * list is replaced while its rows animate.
 */
class NpaGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun supportsPredictiveItemAnimations(): Boolean = false
}
