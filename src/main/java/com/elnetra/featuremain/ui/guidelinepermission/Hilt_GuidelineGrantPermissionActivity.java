/*
 * Passes the layout id straight to AppCompatActivity, which inflates it as the content view when
 * the activity is created.
 */
package com.elnetra.featuremain.ui.guidelinepermission;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of GuidelineGrantPermissionActivity. The guide takes nothing from the graph, so there is no
 * component to build and nothing to inject; the layout is set from the id given here.
 */
public abstract class Hilt_GuidelineGrantPermissionActivity extends AppCompatActivity {

  public Hilt_GuidelineGrantPermissionActivity(final int contentLayoutId) {
    super(contentLayoutId);
  }
}
