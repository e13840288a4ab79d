// Stand-in for Firebase Auth's AuthResult (com.google.firebase.auth). See README.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
