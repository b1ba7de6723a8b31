/*
 * Hosts the main flow: home sits in one container, and every other screen is added above it as a
 * fragment. setCurrentEvent receives each event and hands screen actions to handleScreenAction.
 * That method does one of three things. It opens a fragment with its arguments through open, or it
 * walks the back stack through back, backToHome and backTo. Otherwise it starts outside activities
 * for system settings, links, sharing and the paywall. The back steps that clear several screens
 * pop immediately, so an action that follows one of them sees the settled stack.
 */
package com.elnetra.featuremain.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import analytics.storage.FeedbackDialogFragment
import analytics.albumdetail.AnalyticAlbumDetailFragment
import app.scan.OpenAnalyticFileDetail
import app.scan.OpenAnalyzeAlbumDetailStorage
import app.duplicate.DuplicateFilesFragment
import app.event.UiEvent
import app.pages.ScreenshotRemoverFragment
import app.recovery2.RecoveryHostFragment
import app.restored.RestoredHostFragment
import app.scan.ActivityViewModelAccessor
import app.scan.FileTypeActions
import app.scan.OpenRecoveryFlow
import app.scan.OpenRestoredFlow
import app.scan.OpenSelectScan
import app.scan.OpenDuplicateFileComplete
import app.scan.OpenDuplicateFileDetail
import app.scan.OpenScreenshotFileDetail
import app.scan.OpenScreenshotRemoverComplete
import app.screenshot.remover.ScreenshotRemoverCompleteFragment as DuplicateFilesCompleteFragment
import app.ui.screenshotcomplete.ScreenshotRemoverCompleteFragment
import featuremain.filedetail.FileDetailFragment as DuplicateFileDetailFragment
import featuremain.ui.detail.ScreenshotFileDetailFragment
import app.scan.ShowPromptDialogAction
import app.settings.SettingsFragment
import app.ui.selectscan.SelectScanFragment
import com.elnetra.base.BaseApp
import com.elnetra.base.ui.BaseFeatureActivity
import com.elnetra.featuremain.R
import com.elnetra.featuremain.data.OtherType
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoType
import com.elnetra.featuremain.databinding.ActivityMainBinding
import com.elnetra.featuremain.ui.iap.IapActivity
import app.viewbinding.ViewBindingDelegate
import extensions.findRootView
import kotlinx.coroutines.launch

/**
 * The main screen: home (the tiles) in [containerId], and every screen the tiles lead to added
 * over it. The screens talk to it through [FeatureMainViewModel]'s events ([ScreenAction]): each
 * one that opens a screen adds that screen's fragment, the back actions pop to where they name,
 * and the app-wide ones (rate, share, links) are carried out here.
 */
abstract class BaseMainActivity :
    BaseFeatureActivity<ScreenAction, FeatureMainViewModel, ActivityMainBinding>(R.layout.activity_main) {

    /**
     * Binds ActivityMainBinding to the existing view that findRootView returns, instead of
     * inflating a new one.
     */
    override val binding: ActivityMainBinding by ViewBindingDelegate { activity: Activity ->
        ActivityMainBinding.bind(activity.findRootView())
    }

    /** Shared with every screen of this activity (activityViewModels). */
    val mainViewModel: FeatureMainViewModel by ViewModelLazy(
        FeatureMainViewModel::class,
        { ActivityViewModelAccessor(this, 1).invoke() as ViewModelStore },
        { ActivityViewModelAccessor(this, 0).invoke() as ViewModelProvider.Factory },
        { ActivityViewModelAccessor(this, 2).invoke() as CreationExtras },
    )

    /**
     * Returns mainViewModel, so the base class and the screens share one instance, which
     * ViewModelLazy creates on first read.
     */
    override val viewModel: FeatureMainViewModel
        get() = mainViewModel

    /**
     * The single container for home and for every added screen.
     */
    override val containerId: Int = R.id.main_container

    /** The container the screens are added to; the same as [containerId]. */
    val fragmentContainerId: Int
        get() = containerId

    /** Home goes in at the first create; after a recreation the fragment manager restores it. */
    override fun initData() {
        // commitNow puts home in place before the shortcut below opens a screen, so that screen is
        // added over home. replace removes whatever the container held.
        supportFragmentManager.beginTransaction()
            .replace(containerId, FileTypeActions(), HOME_TAG)
            .commitNow()
        // A launcher shortcut's target opens over home as its tile would.
        when (intent?.getStringExtra("KEY_SHORTCUT_TARGET_SCREEN")) {
            "RecoveryPhoto" -> handleScreenAction(OpenSelectScan(PhotoType))
            "RecoveryVideo" -> handleScreenAction(OpenSelectScan(VideoType))
            "RecoveryOther" -> handleScreenAction(OpenSelectScan(OtherType))
        }
    }

    /**
     * super runs first. Only ScreenAction events are also turned into screens here; other events
     * end with the base class.
     */
    override fun setCurrentEvent(event: UiEvent) {
        super.setCurrentEvent(event)
        if (event is ScreenAction) handleScreenAction(event)
    }

    /** Turns one screen event into its screen, back step or app-wide action. */
    fun handleScreenAction(action: ScreenAction) {
        // Each opening action copies its fields into the new fragment's arguments under fixed
        // string keys.
        when (action) {
            is OpenSelectScan -> open(SelectScanFragment().withArguments("fileType" to action.fileType))
            is OpenRecoveryFlow -> open(
                RecoveryHostFragment().withArguments(
                    "fileType" to action.fileType,
                    "isReopenFromPermissionSetting" to action.isReopenFromPermissionSetting,
                    "isReopenFromPermissionSettingScanAllFile" to action.isReopenFromPermissionSettingScanAllFile,
                    "isFromRestoredScreen" to action.isFromRestoredScreen,
                )
            )
            is OpenRestoredFlow -> open(RestoredHostFragment().withArguments("targetScreen" to action.targetScreen))
            // Screens that need no arguments open as new instances.
            ScreenAction.OpenDuplicateFiles -> open(DuplicateFilesFragment())
            ScreenAction.OpenScreenshotRemover -> open(ScreenshotRemoverFragment())
            ScreenAction.OpenAnalyzeStorage -> open(FeedbackDialogFragment())
            // A storage type's files, and one of them opened in the file detail.
            is OpenAnalyzeAlbumDetailStorage -> open(
                AnalyticAlbumDetailFragment().withArguments("fileType" to action.fileType, "albumType" to action.albumType)
            )
            is OpenAnalyticFileDetail -> open(DuplicateFileDetailFragment().withArguments("itemFile" to action.itemFile))
            // The complete screens take the bytes freed and whether they follow a detail screen.
            is OpenScreenshotRemoverComplete -> open(
                ScreenshotRemoverCompleteFragment().withArguments(
                    "fileSize" to action.totalSize,
                    "isFromDetail" to action.isFromDetail,
                )
            )
            is OpenDuplicateFileComplete -> open(
                DuplicateFilesCompleteFragment().withArguments(
                    "fileSize" to action.totalSize,
                    "isFromDetail" to action.isFromDetail,
                )
            )
            is OpenScreenshotFileDetail -> open(ScreenshotFileDetailFragment().withArguments("itemFile" to action.itemFile))
            is OpenDuplicateFileDetail -> open(DuplicateFileDetailFragment().withArguments("itemFile" to action.itemFile))
            // Opens this app's page in the system settings.
            ScreenAction.ActionOpenAppDetails -> openAppDetails()
            ScreenAction.OpenSetting -> open(SettingsFragment())
            // The paywall (the subscription screen) is its own activity.
            ScreenAction.OpenIap -> startActivity(Intent(this, IapActivity::class.java))
            // OpenMain and ActionBackToHome both clear every added screen.
            ScreenAction.OpenMain -> backToHome()
            // A plain back and the back from the paywall activity take the same one-screen step.
            ScreenAction.ActionBack, ScreenAction.ActionBackFromIap -> back()
            is ScreenAction.ActionBackToHome -> {
                // Home is restored first, so a follow-up screen from nextEvent opens over home.
                // With no nextEvent, the user stays on home.
                backToHome()
                action.nextEvent?.let(::handleScreenAction)
            }
            is ScreenAction.ActionBackToScreenshotRemoval -> backTo(ScreenshotRemoverFragment::class.java.name)
            is ScreenAction.ActionBackToDuplicateFiles -> backTo(DuplicateFilesFragment::class.java.name)
            // Offers this app's store page to whatever app the user picks.
            ScreenAction.ShareApp -> shareApp()
            // The policy and terms addresses come from string resources.
            ScreenAction.OpenPolicy -> openLink(getString(R.string.link_policy))
            ScreenAction.OpenTermsOfUse -> openLink(getString(R.string.link_terms_of_use))
            is ScreenAction.RateApp -> {
                // A forced prompt (from settings) always shows; otherwise only once in this
                // process and while the sheet was never shown.
                mainViewModel.showPrompt = action.isForceShow ||
                    (!BaseApp.isRatePopupShown && !prefs.isRatingShown)
                // Example: a prompt that is not forced, not yet shown in this run and never saved
                // as shown gives true; if either shown flag is set, it gives false. The prompt
                // itself runs in lifecycleScope, so it ends if the activity is destroyed.
                lifecycleScope.launch { ShowPromptDialogAction(this@BaseMainActivity).invoke() }
            }
            else -> Unit
        }
    }

    /** The home fragment, when it is in the container. */
    val homeFragment: MainFragment?
        get() = supportFragmentManager.findFragmentByTag(HOME_TAG) as? MainFragment

    /**
     * Every screen goes through BaseFeatureActivity.addFragment, so all screens are added the same
     * way.
     */
    private fun open(fragment: Fragment) {
        BaseFeatureActivity.addFragment(this, fragment)
    }

    /** One screen back; on home, Back asks whether to leave the app. */
    private fun back() {
        // An empty back stack means only home is showing.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            // Left to home's own back handling. Nothing happens when the tagged fragment is
            // missing or is not a MainFragment.
            homeFragment?.onBackPressed()
        }
    }

    private fun backToHome() {
        // With nothing on the stack, home is already on top and nothing is popped.
        if (supportFragmentManager.backStackEntryCount > 0) {
            val first = supportFragmentManager.getBackStackEntryAt(0)
            // Popping entry 0 inclusive removes every added screen. Home came in by replace
            // without a back-stack entry, so it stays. The pop is immediate, so a following action
            // sees the stack already cleared.
            supportFragmentManager.popBackStackImmediate(first.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /** Pops the screens above the one added under [tag]; home when it is not on the stack. */
    private fun backTo(tag: String) {
        // Flag 0 keeps the entry named tag and pops only the entries above it. The call returns
        // false when no entry has that name, and every screen is then cleared instead. The tags
        // passed here are fragment class names.
        if (!supportFragmentManager.popBackStackImmediate(tag, 0)) backToHome()
    }

    private fun shareApp() {
        // The store page address is built from packageName, so it points to this app's own
        // listing.
        val link = "https://play.google.com/store/apps/details?id=$packageName"
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            .putExtra(Intent.EXTRA_TEXT, link)
        // The chooser lets the user pick the app to send with; the app name is both its title and
        // the message subject.
        startActivity(Intent.createChooser(intent, getString(R.string.app_name)))
    }

    private fun openAppDetails() {
        // The package URI names this app, so the settings page that opens is this app's.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
        try {
            startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            // No settings app: nothing opens.
        }
    }

    private fun openLink(url: String) {
        try {
            // Any installed app that handles the address can open it.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (_: ActivityNotFoundException) {
            // No browser: the row does nothing.
        }
    }

    /**
     * Puts the pairs in a new Bundle as the fragment's arguments and returns the same fragment, so
     * the result can go straight to open. bundleOf rejects value types that a Bundle cannot hold.
     */
    private fun Fragment.withArguments(vararg values: Pair<String, Any?>): Fragment =
        apply { arguments = bundleOf(*values) }

    companion object {
        /**
         * The tag home is added under in initData and found by in homeFragment.
         */
        const val HOME_TAG = "home"
    }
}
