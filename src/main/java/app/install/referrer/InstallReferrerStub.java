package app.install.referrer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub for the Google Play Install Referrer service.
 *
 * It's intended to be subclassed with concrete `handleTransaction` logic.
 */
public class InstallReferrerStub extends Binder implements IInterface {

    /**
     * AIDL interface token used in IPC.
     */
    private static final String INTERFACE_TOKEN = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";

    /**
     * Constructs a new stub, attaching the interface token to enable binder lookups.
     */
    public InstallReferrerStub() {
        // Registering the descriptor lets queryLocalInterface return this object for in-process
        // callers, so they skip parceling.
        this.attachInterface(this, INTERFACE_TOKEN);
    }

    /**
     * Returns the raw binder.
     *
     * @return The current binder object.
     */
    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * Called when a transaction is received from a client.
     *
     * @param code The transaction code sent by the client.
     * @param data The payload data.
     * @param reply Reply parcel to be filled by the service.
     * @param flags Flags used during the transaction.
     * @return true if the transaction was handled, false otherwise.
     * @throws RemoteException if IPC fails.
     */
    @Override
    public final boolean onTransact(
            final int code,
            final Parcel data,
            final Parcel reply,
            final int flags
    ) throws RemoteException {
        // Codes above 0xFFFFFF (16777215) are outside the user transaction range
        // FIRST_CALL_TRANSACTION..LAST_CALL_TRANSACTION. Binder system codes such as
        // INTERFACE_TRANSACTION go to the base class first, and only unhandled ones fall through.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags))
                return true;
        } else {
            // For user codes the caller must have written the matching interface token first, or
            // enforceInterface throws SecurityException before any payload is read.
            data.enforceInterface(getInterfaceDescriptor());
        }

        // Reached for every user code and for system codes the base class declined. The base
        // implementation throws a NullPointerException, so it needs an override.
        return handleTransaction(code, data, reply);
    }

    /**
     * Subclasses must override this to handle specific transaction codes.
     *
     * @param code The transaction code.
     * @param data The data parcel from the client.
     * @param reply The parcel to fill for the reply.
     * @return true if handled; false otherwise.
     */
    public boolean handleTransaction(
            final int code,
            final Parcel data,
            final Parcel reply
    ) {
        // Throws NullPointerException, so a subclass that does not override this fails every
        // transaction.
        throw null;
    }
}
