package app.restored

import app.rating2.RateStarBottomSheet
import app.scan.setPreferenceCoroutine

/** Records that the user rated (the rating sheet's preference write). */
suspend fun setPreference(sheet: RateStarBottomSheet) = sheet.setPreferenceCoroutine()
