// Stand-in for an internal of Firebase Installations that the build renamed: FirebaseInstallations,
// the members the token task uses. Registration and refresh go to no server here: they answer
// that the installation could not be registered.
package firebase.installations;

import com.google.firebase.installations.FirebaseInstallationsException;
import core.AppContainer;
import java.util.ArrayList;
import java.util.List;
import persisted.InstallationEntry;
import persisted.InstallationEntryValue;

public class Installations {
    public static final Object lock = new Object();

    public final AppContainer app;
    public final Persistence persistence = new Persistence();
    public final Utils utils = new Utils();
    public final List<Object> listeners = new ArrayList<>();
    public String cachedInstallationId;

    public Installations(AppContainer app) {
        this.app = app;
    }

    public void runRegistration() {
        // No server to register with here.
    }

    public InstallationEntry fetchAuthToken(InstallationEntry entry) throws FirebaseInstallationsException {
        throw new FirebaseInstallationsException("No server", FirebaseInstallationsException.Status.UNAVAILABLE);
    }

    public InstallationEntry registerInstallation(InstallationEntry entry) throws FirebaseInstallationsException {
        throw new FirebaseInstallationsException("No server", FirebaseInstallationsException.Status.UNAVAILABLE);
    }

    public void notifyFailure(Exception e) {
    }

    public void notifyUpdate(InstallationEntry entry) {
    }

    public static final class Persistence {
        private InstallationEntry entry = new InstallationEntryValue(null, 3);

        public synchronized InstallationEntry readEntry() {
            return entry;
        }

        public synchronized void writeEntry(InstallationEntry entry) {
            this.entry = entry;
        }
    }

    public static final class Utils {
        /**
         * Always false in this stub, so a stored token is never refreshed for its age; Firebase
         * Installations refreshes a token that is near its expiry.
         */
        public boolean needsRefresh(InstallationEntry entry) {
            return false;
        }
    }
}
