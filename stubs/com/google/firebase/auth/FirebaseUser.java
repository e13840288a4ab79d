// Stand-in for Firebase Auth's FirebaseUser (com.google.firebase.auth): a user signed in with a
// custom token; its ID token is that custom token, which the back-end stand-in accepts. See README.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private final String customToken;

    FirebaseUser(String customToken) {
        this.customToken = customToken;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(customToken));
    }
}
