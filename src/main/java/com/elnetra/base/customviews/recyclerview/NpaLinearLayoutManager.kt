/*
 * Lays items out in a vertical list and tells RecyclerView to skip the pre-layout pass that
 * predictive item animations need.
 */
package com.elnetra.base.customviews.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A linear layout manager without predictive item animations, which can crash RecyclerView when a
 * list is replaced while its rows animate.
 */
class NpaLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun supportsPredictiveItemAnimations(): Boolean = false
}
