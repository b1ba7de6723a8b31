/*
 * Combines Hilt's fragment component with injector interfaces for the app's fragment, dialog,
 * sheet and page kinds, plus the fragment entry point for view model factories. Declaring no
 * members of its own, it leaves ViewModelComponentBuilderImpl, its final subclass, to implement
 * every abstract method these interfaces declare, including getHiltInternalFactoryFactory.
 */
package injection;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import A7.FileListFragmentInjector;

import B7.PlayerFragmentInjector;

import E7.RestoredHostFragmentInjector;

import F7.MessageDialogInjector;

import H7.PagesFragmentInjector;

import I7.FileDetailFragmentInjector;

import M7.ReviewFragmentInjector;

import b7.ConfigDialogInjector;
import b7.ConfigFragmentInjector;
import b7.ConfigSheetInjector;

import c7.WidgetDialogInjector;
import c7.WidgetFragmentInjector;
import c7.WidgetPageInjector;
import c7.WidgetSheetInjector;

import cleaner.CleanerFragmentInjector;

import intro.IntroDialogInjector;
import intro.IntroFragmentInjector;
import intro.IntroPageInjector;
import intro.IntroSheetInjector;

import feedback.FeedbackFragmentInjector;

import gallery.GalleryDialogInjector;
import gallery.GalleryFragmentInjector;

import h7.ProfileDialogInjector;
import h7.ProfileFragmentInjector;

import home.HomeDialogInjector;
import home.HomeFragmentInjector;
import home.HomeListInjector;
import home.HomeMenuInjector;
import home.HomePageInjector;
import home.HomeSheetInjector;
import home.HomeTabInjector;

import onboarding.OnboardingFragmentInjector;

import app.scan.ScanFragmentInjector;

import permission.PermissionFragmentInjector;

import queue.QueueFragmentInjector;

import analytics.albumdetail.BudgetFragmentInjector;

import rating.RatingFragmentInjector;

import remover.RemoverFragmentInjector;

import app.detail.DetailFragmentInjector;

import settings.SettingsFragmentInjector;

import storage.StorageFragmentInjector;

import app.duplicate.TrendFragmentInjector;

import tutorial.TutorialFragmentInjector;

import featuremain.filedetail.FilePreviewFragmentInjector;

import iap.BillingDialogInjector;
import iap.BillingFragmentInjector;

import app.recovery2.RecoveryFragmentInjector;

import app.screens.FilterHostInjector;

/**
 * Adding a fragment kind means adding its injector interface to this list and its inject method to
 * the concrete subclass; an interface method left unimplemented there stops the build.
 * GeneratedComponent marks the type for Hilt, and DefaultViewModelFactories.FragmentEntryPoint is
 * where Hilt asks a fragment for its view model factory, which the subclass answers by forwarding
 * to AppComponentImpl. The order of the interfaces has no effect, and the compiler rejects an
 * interface named twice.
 */
public abstract class ApplicationComponentBase implements FragmentComponent, RatingFragmentInjector, OnboardingFragmentInjector,
        ConfigFragmentInjector, ConfigDialogInjector, ConfigSheetInjector, WidgetFragmentInjector, WidgetDialogInjector,
        WidgetSheetInjector, WidgetPageInjector, IntroFragmentInjector, IntroDialogInjector, IntroSheetInjector,
        IntroPageInjector, ProfileFragmentInjector, ProfileDialogInjector, HomeFragmentInjector, HomeDialogInjector,
        HomeSheetInjector, HomePageInjector, HomeTabInjector, HomeListInjector, HomeMenuInjector, ScanFragmentInjector,
        QueueFragmentInjector, BudgetFragmentInjector, DetailFragmentInjector, TrendFragmentInjector,
        CleanerFragmentInjector, FilePreviewFragmentInjector, BillingFragmentInjector, BillingDialogInjector,
        RecoveryFragmentInjector, RemoverFragmentInjector, FileListFragmentInjector, PlayerFragmentInjector,
        SettingsFragmentInjector, FeedbackFragmentInjector, RestoredHostFragmentInjector, MessageDialogInjector,
        GalleryFragmentInjector, GalleryDialogInjector, PagesFragmentInjector, FileDetailFragmentInjector,
        PermissionFragmentInjector, TutorialFragmentInjector, StorageFragmentInjector, ReviewFragmentInjector,
        FilterHostInjector,
        DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
