/*
 * Implements the Binder stub for an account accessor and adds fromRemote, a static helper that
 * asks another accessor for its Account over Binder and returns null when given a null accessor.
 */
package unnamed;

import android.accounts.Account;
import android.os.Binder;
import android.os.RemoteException;
import com.google.android.gms.common.internal.IAccountAccessor;

public class AccountBinder extends IAccountAccessor.Stub {
    // Reads the account with the caller's identity cleared; remote failures yield null
    public static Account fromRemote(IAccountAccessor iAccountAccessor) {
        Account account = null;
        if (iAccountAccessor != null) {
            // Clearing the calling identity makes the outgoing call run as this process, and the
            // finally block restores it on both the return path and the exception path.
            long identityToken = Binder.clearCallingIdentity();
            try {
                account = iAccountAccessor.getAccount();
                return account;
            } catch (RemoteException e) {
                return account;
            } finally {
                Binder.restoreCallingIdentity(identityToken);
            }
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final Account getAccount() {
        throw null;
    }
}
