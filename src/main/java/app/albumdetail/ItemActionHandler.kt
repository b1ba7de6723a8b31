/*
 * Routes callbacks from several screens through one two-argument function: `kind` picks the
 * branch, and `target` is cast to the screen or data that branch needs. Kinds 0, 1, 5 and 6 handle
 * a list-item click. They refresh the screen's bottom anchored ad when config enables it, store
 * the clicked row index and that row's on-screen Y offset in a view model, then send an
 * open-detail event. Kinds 2 and 3 find the next delimiter in a char sequence. Kind 4 sends one
 * analytics event. Any other kind handles an album click.
 */
package app.albumdetail

import androidx.recyclerview.widget.LinearLayoutManager
import app.data.timestamp.Analytics
import app.pages.ScreenshotRemoverFragment
import app.recovery2.OpenPhotoVideoDetail
import app.recovery3.RecoveryAlbumFragment
import app.scan.OpenAnalyticFileDetail
import app.scan.OpenAnalyzeAlbumDetailStorage
import app.scan.OpenDuplicateFileDetail
import app.scan.OpenScreenshotFileDetail
import album.ScanState
import app.duplicate.DuplicateFilesFragment
import analytics.albumdetail.AnalyticAlbumDetailFragment
import analytics.storage.FeedbackDialogFragment
import com.elnetra.featuremain.data.AlbumFile
import com.elnetra.featuremain.data.AlbumType
import com.elnetra.featuremain.data.FileType
import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoType
import kotlin.jvm.functions.Function2

/**
 * The type of `target` must match what the branch for `kind` casts it to; a mismatch throws
 * ClassCastException at the cast.
 */
class ItemActionHandler(val target: Any, val kind: Int) : Function2<Any?, Any?, Any?> {
  /**
   * p1 and p2 are cast per branch, for example (ItemFile, Int) or (CharSequence, Int). Only kinds
   * 2 and 3 return a value; all other branches fall through to Unit.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? {
    when(kind) {
      0 -> {
        val file = p1 as ItemFile
        val position = p2 as Int
        val header = target as DateRangeScreen
        // The ad is hidden and then loaded again with the same placement key, and only while the
        // config flag is on.
        if ((header.getConfigProvider() as ConfigProvider).getConfig().getEnabled()) {
          header.getAdsManager().hideAnchoredAd(header.requireActivity(), "anchored_recovery_album_detail_bottom")
          header.getAdsManager().loadAnchoredAd(header.requireActivity(), "anchored_recovery_album_detail_bottom")
        }
        // The row index is stored first, then the pixel offset of that row.
        header.getFileListViewModel().setSelectedCount(position)
        val page = header.getFileListViewModel()
        // The offset is 0 when the layout manager is not a LinearLayoutManager or when
        // findViewByPosition returns null for that row. toInt truncates, so a row at y = 240.7
        // gives 240.
        val offset = (header.getBinding().recycler.getLayoutManager() as? LinearLayoutManager)?.findViewByPosition(position)?.getY()?.toInt() ?: 0
        page.setPendingCount(offset)
        // Chooses the analytics label by file type; any type other than photo or video gets the
        // generic label.
        when(header.getFileType()) {
          PhotoType -> Analytics.P(header.getAnalyticsScreen(), "open_recovery_photo_detail")
          VideoType -> Analytics.P(header.getAnalyticsScreen(), "open_recovery_video_detail")
          else -> Analytics.P(header.getAnalyticsScreen(), "open_recovery_other_file")
        }
        // The open event is sent only after the index and offset are stored.
        header.getViewModel().send(OpenPhotoVideoDetail(file))
      }
      1 -> {
        val item = p1 as ItemFile
        val counter = p2 as Int
        val adapter = target as ScreenshotRemoverFragment
        if ((adapter.getConfigProvider() as ConfigProvider).getConfig().getEnabled()) {
          adapter.getAdsManager().hideAnchoredAd(adapter.requireActivity(), "anchored_screenshot_bottom")
          adapter.getAdsManager().loadAnchoredAd(adapter.requireActivity(), "anchored_screenshot_bottom")
        }
        // The row index goes to setCurrentPage and the pixel offset to setPageCount, the same
        // pattern as kind 0.
        adapter.getRemoverViewModel().setCurrentPage(counter)
        val page = adapter.getRemoverViewModel()
        val offset = (adapter.getBinding().recycler.getLayoutManager() as? LinearLayoutManager)?.findViewByPosition(counter)?.getY()?.toInt() ?: 0
        page.setPageCount(offset)
        adapter.getAlbumViewModel().send(OpenScreenshotFileDetail(item))
      }
      2 -> {
        // Next delimiter char at or after startIndex, as (index, length)
        val charSeq = p1 as CharSequence
        val startIndex = p2 as Int
        // Matching is case-sensitive. On a miss indexOfAny returns -1, which maps to null; a hit
        // always has length 1.
        val indexOfAny = charSeq.indexOfAny(target as CharArray, startIndex, false)
        return if(indexOfAny >= 0) Pair<Int, Int>(indexOfAny, 1) else null
      }
      3 -> {
        // Next delimiter string at or after startIndex, as (index, length)
        val query = p1 as CharSequence
        val startIndex = p2 as Int
        val pair = (target as List<String>).let { keywords ->
          val keyword = if(keywords.size == 1) keywords.first() else null
          if(keyword != null) {
            val indexOfKeyword = query.indexOf(keyword, startIndex)
            if(indexOfKeyword >= 0) Pair<Int, String>(indexOfKeyword, keyword) else null
          } else {
            // A negative startIndex is clamped to 0. The range includes query.length itself, so an
            // empty keyword can match at the end.
            val start = startIndex.coerceAtLeast(0)
            val range = start..query.length
            // Both branches build the same predicate. regionMatches needs the whole candidate to
            // fit at index; otherwise it returns false.
            val predicate: (String, Int) -> Boolean = if(query is String) {
              { candidate, index ->
                candidate.regionMatches(0, query, index, candidate.length, ignoreCase = false) }
            } else {
              { candidate, index ->
                candidate.regionMatches(0, query, index, candidate.length, ignoreCase = false) }
            }
            val iterator = range.iterator()
            var domainId: Pair<Int, String>? = null
            while(iterator.hasNext()) {
              val domainItem = iterator.next()
              // At each position the first keyword in list order wins. For query "xabc", keywords
              // ["ab", "abc"] and start 0, nothing matches at 0, and at 1 "ab" wins, giving (1,
              // "ab") and then (1, 2).
              val s = keywords.firstOrNull { keyword ->
                predicate(keyword, domainItem)
              }
              if(s != null) {
                domainId = Pair<Int, String>(domainItem, s)
                break
              } else if(domainItem == range.last) {
                domainId = null
                break
              }
            }
            domainId
          }
        }
        // Turns the (index, keyword) pair into (index, keyword length).
        val type = pair?.let { pair2 ->
          Pair<Int, Int>(pair2.first, pair2.second.length)
        }
        return type
      }
      4 -> {
        val artist = p1 as FileType
        val chunk = p2 as AlbumType
        (target as FeedbackDialogFragment).analyticsViewModel.sendEvent(OpenAnalyzeAlbumDetailStorage(artist, chunk))
      }
      5 -> {
        val count = p1 as ItemFile
        val size = p2 as Int
        val infoRepository = target as AnalyticAlbumDetailFragment
        // Same steps as kind 0, with the same placement key but on the album-detail fragment's
        // view models.
        if ((infoRepository.getConfigProvider() as ConfigProvider).getConfig().getEnabled()) {
          infoRepository.getAdsManager().hideAnchoredAd(infoRepository.requireActivity(), "anchored_recovery_album_detail_bottom")
          infoRepository.getAdsManager().loadAnchoredAd(infoRepository.requireActivity(), "anchored_recovery_album_detail_bottom")
        }
        infoRepository.getAlbumDetailViewModel().setSelectedIndex(size)
        val page = infoRepository.getAlbumDetailViewModel()
        val offset = (infoRepository.getBinding2().recycler.getLayoutManager() as? LinearLayoutManager)?.findViewByPosition(size)?.getY()?.toInt() ?: 0
        page.setScrollOffset(offset)
        infoRepository.send(OpenAnalyticFileDetail(count))
      }
      6 -> {
        val record = p1 as ItemFile
        val position = p2 as Int
        val manager = target as DuplicateFilesFragment
        if ((manager.getConfigProvider() as ConfigProvider).getConfig().getEnabled()) {
          manager.getAdsManager().hideAnchoredAd(manager.requireActivity(), "anchored_duplicate_bottom")
          manager.getAdsManager().loadAnchoredAd(manager.requireActivity(), "anchored_duplicate_bottom")
        }
        manager.getRecoveryViewModel().setSelectedIndex(position)
        val page = manager.getRecoveryViewModel()
        val offset = (manager.getBinding2().recycler.getLayoutManager() as? LinearLayoutManager)?.findViewByPosition(position)?.getY()?.toInt() ?: 0
        page.setScrollOffset(offset)
        manager.getDuplicateViewModel().send(OpenDuplicateFileDetail(record))
      }
      else -> {
        val file = p1 as AlbumFile
        val index = p2 as Int
        val adapter = target as RecoveryAlbumFragment
        // The click is ignored unless the scan state is Finished.
        if (adapter.getRecoveryViewModel().getStateFlow().getValue() is ScanState.Finished) {
          adapter.getChildViewModel().setSelectedAlbum(file)
          adapter.getChildViewModel().setItemCount(index)
          val page = adapter.getChildViewModel()
          val offset = (adapter.getBinding2().recycler.getLayoutManager() as? LinearLayoutManager)?.findViewByPosition(index)?.getY()?.toInt() ?: 0
          page.setSelectedCount(offset)
          // Last: with no ad to show the album opens at once (RecoveryCallback 4 reads the album set above).
          adapter.getAdsManager().showActionAd(adapter.requireActivity(), "action_view_album")
        }
      }
    }
    // Unit is returned for every side-effect branch; kinds 2 and 3 return before reaching here.
    return Unit
  }
}
