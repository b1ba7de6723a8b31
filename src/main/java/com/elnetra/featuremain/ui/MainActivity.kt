package com.elnetra.featuremain.ui

import dagger.hilt.android.AndroidEntryPoint

/** The main screen's activity; its base holds the screen, Hilt_MainActivity the injection. */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity()
