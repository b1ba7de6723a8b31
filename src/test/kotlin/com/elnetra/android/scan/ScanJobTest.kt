/*
 * Drives the whole app under Robolectric through AppHost. ScanFixture writes the files, AppHost
 * starts the app over that storage and runs it, and scanFromHome taps home's photo card and then
 * its scan-deleted button. The tests then check the fragments and visible texts. The locale is set
 * and the files written before start, so the app opens as a returning user over a full storage.
 * openRow walks the view tree to click a list row by its text.
 */
package com.elnetra.android.scan

import android.app.LocaleManager
import android.os.LocaleList
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.albumdetail.RecoveryAlbumDetailFragment
import app.recovery3.ScanRecoveryFragment
import com.elnetra.android.R
import com.elnetra.android.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import scancomplete.ScanCompleteFragment

/**
 * The job: a returning user picks photos on home and "scan deleted"; the scan of a storage with a
 * normal photo, a trashed photo, a hidden image and a video finds the trashed and the hidden one,
 * the summary shows that count over the album list, OK leads to the album list, and an album opens.
 * Under native graphics, as the start runs the app: the photos are decoded for real.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanJobTest {

    @Test
    fun scanDeletedPhotosShowsTheCountThenTheAlbums() {
        val app = RuntimeEnvironment.getApplication()
        // A returning user: the language was chosen on an earlier open.
        app.getSystemService(LocaleManager::class.java)!!.applicationLocales = LocaleList.forLanguageTags("en")
        val files = ScanFixture()
        files.image("DCIM/Camera/IMG_1.jpg")
        files.image("DCIM/Camera/.trashed-1700000000-IMG_2.jpg")
        files.image("Pictures/Secret/img0001")
        files.file("DCIM/Camera/VID_1.mp4", 2048)
        // run returns the host itself, after letting the app settle for up to 20 seconds;
        // host.current is read only after that.
        val host = AppHost(files.storage).start().run(20_000)
        val activity = host.current as FragmentActivity

        host.scanFromHome("layout_recovery_photo", "cv_scan_deleted")

        val summary = host.fragments(activity).filterIsInstance<ScanCompleteFragment>().single()
        // Two of the four files count, the trashed and the hidden image. The plain IMG_1.jpg and
        // the video are left out, so the photo message is formatted with 2.
        assertEquals(app.getString(R.string.r_scan_msg_photo, 2), summary.binding.tvMessage.text.toString())
        // It covers the album list and takes the taps on itself.
        assertTrue(summary.requireView().isClickable && summary.requireView().background != null)
        // OK removes the summary, which leaves the album list in the activity underneath.
        summary.binding.tvOk.performClick()
        host.run(2_000)

        assertEquals(emptyList<Fragment>(), host.fragments(activity).filterIsInstance<ScanCompleteFragment>())
        assertEquals(1, host.fragments(activity).filterIsInstance<ScanRecoveryFragment>().size)
        // The "all" album row's label carries the same count of 2.
        val allLabel = app.getString(R.string.all_format, 2)
        // The first argument is the failure message, which lists every visible text.
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains(allLabel))

        // Clicking the row whose texts include that label should add the album detail fragment.
        openRow(activity, allLabel)
        host.run(2_000)
        assertEquals(1, host.fragments(activity).filterIsInstance<RecoveryAlbumDetailFragment>().size)
    }

    @Test
    @Config(qualifiers = "ar")
    fun inALanguageWithItsOwnDigitsTheSummaryShowsTheCount() {
        val files = ScanFixture()
        files.image("DCIM/Camera/.trashed-1700000000-IMG_2.jpg")
        // returningUserWithAccess and the Arabic locale are both set before start, so the app
        // opens in Arabic from its first screen.
        val host = AppHost(files.storage).returningUserWithAccess()
        RuntimeEnvironment.getApplication().getSystemService(LocaleManager::class.java)!!.applicationLocales =
            LocaleList.forLanguageTags("ar")
        host.start().run(20_000)

        host.scanFromHome("layout_recovery_photo", "cv_scan_deleted")

        val message = host.fragments().filterIsInstance<ScanCompleteFragment>().single().binding.tvMessage.text
        // Only one trashed image is written, so the count is one. The check is that it appears as
        // an Arabic-Indic digit instead of 1.
        assertTrue(message.toString(), message.contains("١"))
    }

    /** Clicks the first list row showing [text]. */
    private fun openRow(activity: FragmentActivity, text: String) {
        // texts gathers the text of every TextView under a view, depth first. lists gathers every
        // RecyclerView, including lists nested inside others.
        fun texts(v: View): List<String> =
            if (v is TextView) listOf(v.text.toString()) else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()
        fun lists(v: View): List<RecyclerView> =
            (if (v is RecyclerView) listOf(v) else emptyList()) + if (v is ViewGroup) (0 until v.childCount).flatMap { lists(v.getChildAt(it)) } else emptyList()
        // Only rows currently attached as children of a list are searched. A row that is scrolled
        // off screen is not found, and first then throws NoSuchElementException.
        lists(activity.window.decorView).flatMap { list -> (0 until list.childCount).map { list.getChildAt(it) } }
            .first { row -> texts(row).contains(text) }
            .performClick()
    }
}
