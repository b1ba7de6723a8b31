/*
 * Builds a throwaway shared storage and runs a real scan over it. Creating the storage field makes
 * a temporary folder and points AppHost and Robolectric's public-directory lookup at it, so image
 * and file write where the scan looks. Files must be written before scan is called. scan starts
 * the view model, then keeps running the main looper until the view model's state holds a success.
 */
package com.elnetra.android.scan

import android.app.Application
import android.os.Looper
import album.AlbumScanSuccess
import app.scan.FileScanViewModel
import com.elnetra.android.host.AppHost
import com.elnetra.featuremain.data.FileType
import dagger.Lazy
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import javax.imageio.ImageIO
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/** A shared storage folder to fill with files, and a scan of it through FileScanViewModel. */
class ScanFixture {
    val storage: File = Files.createTempDirectory("storage").toFile().also {
        AppHost.useAsSharedStorage(it)
        // On a device the public folders (DCIM, Pictures...) lie in shared storage too.
        ShadowEnvironment.setExternalStoragePublicDirectory(File(AppHost.DEVICE_STORAGE).toPath())
    }

    /** A file of real image content (PNG) at [path] under the storage, whatever its name says. */
    fun image(path: String): File = file(path).also { ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", it) }

    /** A file of [bytes] bytes of plain content at [path] under the storage. */
    fun file(path: String, bytes: Int = 64): File =
        File(storage, path).also { it.parentFile!!.mkdirs(); it.writeBytes(ByteArray(bytes) { i -> (i % 7).toByte() }) }

    /** Runs a scan as the album list starts it and returns its result. */
    fun scan(fileType: FileType, scanAll: Boolean): AlbumScanSuccess {
        // Both Lazy arguments throw if they are ever fetched, so a scan that reached them would
        // fail the test.
        val app = RuntimeEnvironment.getApplication() as Application
        val viewModel = FileScanViewModel(Lazy { error("not used by the scan") }, Lazy { error("not used by the scan") }, app)
        viewModel.startScan(fileType, scanAll)
        // The deadline is twenty seconds on the real clock. Each round idles the main looper to
        // deliver posted results, then sleeps 5 ms so that work off the main thread can progress.
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            (viewModel.scanState.value as? AlbumScanSuccess)?.let { return it }
            Thread.sleep(5)
        }
        // Any other final state, such as a failure or a scan still running, fails with that state
        // in the message.
        throw AssertionError("the scan did not finish: ${viewModel.scanState.value}")
    }
}
