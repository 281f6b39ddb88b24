/*
 * Signs the player into Google Play Games and uses the account to open or update one leaderboard.
 * signIn(true) tries a silent sign-in: on success it stores the account and submits a score, and
 * on failure it launches the interactive sign-in intent with request code 1004. signIn(false)
 * launches that intent directly with code 1000. The Activity must pass the intent result to
 * onActivityResult, which stores the account on success and opens the leaderboard for code 1000.
 */
package EvdaNex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.dorlario.bhabhi.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import utility.GamePreferences;

public class GoogleSignInHelper {

    /**
     * Null until a silent or interactive sign-in succeeds; isSignedIn and getAccount read this
     * field directly.
     */
    private GoogleSignInAccount signedInAccount;


    private Activity activity;

    /**
     * Public and static; used here only as the log tag.
     */
    public static String leaderboardTag = "LeaderBoardTag";

    public GoogleSignInHelper(Activity activity) {
        this.activity = activity;
    }

    public GoogleSignInAccount getAccount() {
        return this.signedInAccount;
    }

    public boolean isSignedIn() {
        return this.signedInAccount != null;
    }

    /**
     * On success the account is stored whatever the request code. Code 1000 then also opens the
     * leaderboard, while 1004, the silent-failure fallback, only stores it.
     */
    public void onActivityResult(Intent data, int requestCode) {
        GoogleSignInResult googleResult = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        Log.d(leaderboardTag, "on Activity Result : " + googleResult.toString());
        if (googleResult.isSuccess()) {
            signedInAccount = googleResult.getSignInAccount();

            if (requestCode == 1000) {
                showLeaderboard(signedInAccount);
            }
        } else {
            String message = googleResult.getStatus().getStatusMessage();
            // The fallback string covers a status that carries no usable message.
            if (message == null || message.isEmpty()) {
                message = activity.getString(R.string.sign_in_failed);
            }
            new AlertDialog.Builder(activity).setMessage(message)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }


    /**
     * Only a success listener is attached, so if fetching the leaderboard intent fails, nothing is
     * shown. The intent is launched for result with request code 0.
     */
    public void showLeaderboard(GoogleSignInAccount account) {
        com.google.android.gms.games.Games.getLeaderboardsClient(activity, account).getLeaderboardIntent(activity.getString(R.string.google_leaderboard_id)).addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                if (intent != null && activity != null) {
                    activity.startActivityForResult(intent, 0);
                }
            }

        });
    }

    public void signIn(boolean isSilent) {
        // A null or finishing activity makes this call a no-op.
        if (activity != null && !activity.isFinishing()) {
            GoogleSignInClient signInClient = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
            if (isSilent) {
                Task<GoogleSignInAccount> task = signInClient.silentSignIn();
                task.addOnCompleteListener(activity, new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            signedInAccount = task.getResult();

                            Log.d(leaderboardTag, "on SilentSign in Complete: "+signedInAccount.toString());

                            // Only a silent sign-in submits the score. An interactive sign-in
                            // stores the account in onActivityResult and submits nothing.
                            updateLeaderboardScore();

                        } else {
                            Log.d(leaderboardTag, "on SilentSign in Failed: ");

                            // The fallback uses code 1004 so onActivityResult stores the account
                            // without opening the leaderboard.
                            Intent intent = signInClient.getSignInIntent();
                            activity.startActivityForResult(intent, 1004);

                        }
                    }
                });
            } else {
                Log.d(leaderboardTag, "on SilentSign Ask For Login: ");

                Intent intent = signInClient.getSignInIntent();
                activity.startActivityForResult(intent, 1000);
            }
        }
    }


    public void updateLeaderboardScore() {

        try {
            GoogleSignInAccount googleSignInAccount = null;

            // Use the last signed-in account when already signed in.
            if (isSignedIn()) {
                googleSignInAccount = GoogleSignIn.getLastSignedInAccount(activity);
            } else {
                // Reached only when isSignedIn() is false. Then getAccount() returns that same
                // null field, so this branch never submits a score.
                googleSignInAccount = getAccount();
            }

            if (googleSignInAccount != null) {
                Log.d(leaderboardTag, "OnChips Update:--- ");
                // Submits the value of GamePreferences.getTimestamp() as the score to the configured
                // leaderboard. The listeners only log the outcome.
                com.google.android.gms.games.Games.getLeaderboardsClient(activity.getApplicationContext(), googleSignInAccount)
                        .submitScoreImmediate(activity.getResources().getString(R.string.google_leaderboard_id), GamePreferences.getTimestamp())
                        .addOnCompleteListener(new OnCompleteListener<com.google.android.gms.games.leaderboard.ScoreSubmissionData>() {
                            @Override
                            public void onComplete(Task<com.google.android.gms.games.leaderboard.ScoreSubmissionData> task) {

                                Log.d(leaderboardTag, "onComplete: ");
                            }
                        })
                        .addOnCanceledListener(new OnCanceledListener() {
                            @Override
                            public void onCanceled() {
                                Log.d(leaderboardTag, "onCanceled: ");

                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                Log.d(leaderboardTag, "onFailure: " + e.getMessage());


                            }
                        })
                        .addOnSuccessListener(new OnSuccessListener<com.google.android.gms.games.leaderboard.ScoreSubmissionData>() {
                            @Override
                            public void onSuccess(com.google.android.gms.games.leaderboard.ScoreSubmissionData result) {

                                Log.d(leaderboardTag, "onSuccess: " + result.getLeaderboardId());
                                Log.d(leaderboardTag, "onSuccess: " + result.getPlayerId());




                            }
                        });
            }
        } catch (Exception e) {
            // Any exception thrown while building or submitting the request is printed and
            // swallowed, so it never reaches callers.
            e.printStackTrace();
        }
    }
}
