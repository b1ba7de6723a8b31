/*
 * Checks that the app's own string resources and a linked library's resource ids resolve under
 * Robolectric with a plain Application.
 */
package com.elnetra.android

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    @Test
    fun resourceApkIsLoaded() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("Photo Recovery", context.getString(R.string.app_name))
        // a library's resource, linked into the same APK
        assertEquals(com.google.android.material.R.id.snackbar_text != 0, true)
    }
}
