package injection;

import androidx.lifecycle.SavedStateHandle;

/**
 * Holds one provider per view model, plus the SavedStateHandle that some of those view models
 * receive.
 */
public final class ViewModelImpl extends ViewModelComponentBase {
    public final ScopedProviderFactory budgetViewModelProvider;
    public final ScopedProviderFactory detailViewModelProvider;
    public final ScopedProviderFactory filePreviewViewModelProvider;
    public final ScopedProviderFactory trendViewModelProvider;
    public final ScopedProviderFactory billingViewModelProvider;
    public final ScopedProviderFactory widgetViewModelProvider;
    public final ScopedProviderFactory introViewModelProvider;
    public final ScopedProviderFactory configViewModelProvider;
    public final ScopedProviderFactory languageViewModelProvider;
    public final ScopedProviderFactory featureMainViewModelProvider;
    public final ScopedProviderFactory fileListViewModelProvider;
    public final ScopedProviderFactory playerViewModelProvider;
    public final ScopedProviderFactory recoveryViewModelProvider;
    public final ScopedProviderFactory dialogViewModelProvider;
    public final ScopedProviderFactory restoredHostViewModelProvider;
    public final ScopedProviderFactory fileDetailViewModelProvider;
    public final ScopedProviderFactory pagesViewModelProvider;
    public final ScopedProviderFactory splashViewModelProvider;
    public final ScopedProviderFactory fileScanViewModelProvider;
    public final ScopedProviderFactory profileViewModelProvider;
    public final ScopedProviderFactory reviewViewModelProvider;

    /**
     * Only the view models that take a SavedStateHandle read this field; they all read this same
     * instance.
     */
    public final SavedStateHandle savedStateHandle;

    /**
     * The providers are not wrapped by k8.a_2.b, so each get call builds a new instance, unlike
     * the singleton providers. activityRetainedComponent is accepted but unused.
     */
    public ViewModelImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent, SavedStateHandle savedStateHandle) {
        // Assigned before the providers are created. The providers only read it later, when get is
        // called.
        this.savedStateHandle = savedStateHandle;
        this.budgetViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 0);
        this.detailViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 1);
        this.filePreviewViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 2);
        this.trendViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 3);
        this.billingViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 4);
        this.widgetViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 5);
        this.introViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 6);
        this.configViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 7);
        this.languageViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 8);
        this.featureMainViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 9);
        this.fileListViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 10);
        this.playerViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 11);
        this.recoveryViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 12);
        this.dialogViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 13);
        this.restoredHostViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 14);
        this.fileDetailViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 15);
        this.pagesViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 16);
        this.splashViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 17);
        this.fileScanViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 18);
        this.profileViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 19);
        this.reviewViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 20);
    }
}
