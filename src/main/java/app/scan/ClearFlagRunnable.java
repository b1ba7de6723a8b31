package app.scan;

import com.elnetra.featuremain.ui.MainFragment;

/**
 * Every mode, including unknown ones, does the same thing: it clears hasPendingLoad. The mode value
 * therefore never changes the behaviour.
 */
public final class ClearFlagRunnable implements Runnable {
    public final int mode;

    public final MainFragment fragment;

    public ClearFlagRunnable(MainFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                fragment.setHasPendingLoad(false);
                break;
            }
            case 1: {
                fragment.setHasPendingLoad(false);
                break;
            }
            case 2: {
                fragment.setHasPendingLoad(false);
                break;
            }
            default: {
                fragment.setHasPendingLoad(false);
                break;
            }
        }
    }
}
