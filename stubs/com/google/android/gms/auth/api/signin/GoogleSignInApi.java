// Stand-in for Google Sign-In (not the real SDK): a sign-in result Intent signs in a local account; no result data (cancelled) is a failed sign-in.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return new GoogleSignInResult(null, new Status(12501));
        }
        GoogleSignIn.lastSignedInAccount = new GoogleSignInAccount("local");
        return new GoogleSignInResult(GoogleSignIn.lastSignedInAccount, Status.RESULT_SUCCESS);
    }
}
