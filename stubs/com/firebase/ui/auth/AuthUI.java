// Stand-in for FirebaseUI's AuthUI (a sign-in service, not served here): Home only declares a list
// of IdpConfig, so both are plain types.
package com.firebase.ui.auth;

public class AuthUI {
    public static class IdpConfig {
    }
}
