/*
 * Runs one Firebase Installations job for its owner: taskType 0 and 1 both call runRegistration,
 * while other values refresh the stored installation entry. The refresh reads the entry under the
 * shared static lock, registers it or fetches a new auth token depending on its status, writes the
 * result back under the same lock, then caches the installation ID and notifies success or
 * failure.
 */
package firebase.installations;

import android.text.TextUtils;

import com.google.firebase.installations.FirebaseInstallationsException;

import common.CallbackHandle;

import core.AppContainer;

import java.io.IOException;
import java.util.Iterator;

import persisted.InstallationEntry;
import persisted.InstallationEntryValue;

public final class AuthTokenTask implements Runnable {
    /**
     * 0 and 1 run registration; any other value runs the inline refresh in run.
     */
    public final int taskType;

    public final Installations owner;

    public AuthTokenTask(Installations installations, int taskType) {
        this.taskType = taskType;
        this.owner = installations;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                this.owner.runRegistration();
                return;
            }
            case 1: {
                this.owner.runRegistration();
                return;
            }
        }
        Installations installations = this.owner;
        Object lock = Installations.lock;
        InstallationEntry entry;
        // The static lock guards persistence across all instances; the app is checked active and a
        // CallbackHandle is held around the read, released in finally even if readEntry throws.
        synchronized (lock) {
            AppContainer app = installations.app;
            app.ensureActive();
            CallbackHandle handle = CallbackHandle.acquire(app.context);
            try {
                entry = installations.persistence.readEntry();
            } finally {
                if (handle != null) {
                    handle.release();
                }
            }
        }
        InstallationEntry updated;
        try {
            // Status 5 or 3 sends the entry to registration; any other status fetches a token only
            // when needsRefresh says so, otherwise the task returns without writing or notifying.
            if (entry.status() != 5 && entry.status() != 3) {
                if (!installations.utils.needsRefresh(entry)) {
                    return;
                }
                updated = installations.fetchAuthToken(entry);
            } else {
                updated = installations.registerInstallation(entry);
            }
        } catch (FirebaseInstallationsException e) {
            // A failed network step is reported and nothing is written back.
            installations.notifyFailure(e);
            return;
        }
        synchronized (lock) {
            AppContainer app = installations.app;
            app.ensureActive();
            CallbackHandle handle = CallbackHandle.acquire(app.context);
            try {
                installations.persistence.writeEntry(updated);
            } finally {
                if (handle != null) {
                    handle.release();
                }
            }
        }
        synchronized (installations) {
            if (installations.listeners.size() != 0 && !TextUtils.equals(((InstallationEntryValue) entry).installationId, ((InstallationEntryValue) updated).installationId)) {
                Iterator it = installations.listeners.iterator();
                if (it.hasNext()) {
                    if (it.next() == null) {
                        throw null;
                    }
                    throw new ClassCastException();
                }
            }
        }
        // Only status 4 caches the installation ID, under the instance monitor.
        if (updated.status() == 4) {
            String installationId = ((InstallationEntryValue) updated).installationId;
            synchronized (installations) {
                installations.cachedInstallationId = installationId;
            }
        }
        // Status 5 reports BAD_CONFIG, 1 or 2 report an IOException, and every other status, such
        // as 4, goes to notifyUpdate.
        if (updated.status() == 5) {
            installations.notifyFailure(new FirebaseInstallationsException(FirebaseInstallationsException.Status.BAD_CONFIG));
        } else if (updated.status() != 2 && updated.status() != 1) {
            installations.notifyUpdate(updated);
        } else {
            installations.notifyFailure(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
        }
    }
}
