/*
 * Gives IntroPage1Fragment its analyticsManager from the hosting activity's AppComponentImpl,
 * reached through GeneratedComponentManagerHolder.
 */
package com.elnetra.featurefirst.intro;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.analytics.AnalyticsManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import injection.AppComponentImpl;

/**
 * Base for IntroPage1Fragment that sets the page's fields from its activity's component when the
 * page attaches, once per instance.
 */
public abstract class Hilt_IntroPage1Fragment extends Fragment {
  /**
   * Never reset, so after a detach and a new attach the page keeps the manager it got the first
   * time.
   */
  public boolean injected = false;

  public Hilt_IntroPage1Fragment(final int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);
    inject();
  }

  public void inject() {
    if (!injected) {
      injected = true;
      // Throws ClassCastException if the host activity's component is not an AppComponentImpl or
      // this instance is not an IntroPage1Fragment.
      AppComponentImpl component =
          (AppComponentImpl) ((GeneratedComponentManagerHolder) requireActivity()).generatedComponent();
      ((IntroPage1Fragment) this).analyticsManager =
          (AnalyticsManager) component.singletonComponent.analyticsManagerProvider.get();
    }
  }
}
