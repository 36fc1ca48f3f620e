/*
 * Connects the game screens to the rest of the app through GameHelperListener. Settings, offer
 * titles and the locally stored best score come from AppPrefs, and sign-in state comes from
 * FirebaseAuth's current user. Leaderboard reads, score uploads and analytics events go through
 * RemoteApiService. setHiScoreListener stores the listener and then starts three leaderboard
 * requests, whose answers reach that listener on the game's thread through Gdx.app.postRunnable.
 * Uploads and analytics only log their outcome. Sharing, dialogs and sign-in or sign-out start
 * activities or cast mContext, so the helper expects to be built with an Activity.
 */
package com.syralia.cocacola.ui.offers;

import android.support.v7.view.ContextThemeWrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import c.d.ScoreEntry;
import com.google.android.gms.tasks.OnCompleteListener;

import com.syralia.cocacola.QSRApp;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.api.Api;
import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.models.RequestEvent;
import com.syralia.cocacola.data.models.RequestMyTopScore;
import com.syralia.cocacola.data.models.SubmitScoreRequest;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.snappysub.interfaces.GameHelperListener;
import com.syralia.snappysub.interfaces.LeaderboardListener;
import com.syralia.snappysub.models.FirebaseUser;
import com.firebase.ui.auth.AuthUI;
import com.google.firebase.auth.FirebaseAuth;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class GameHelper implements GameHelperListener {

    @Api
    RemoteApiService mRemoteApiService;

    /**
     * Holds the best score, the music flag, the two offer titles and the Firebase user id used for
     * analytics.
     */
    AppPrefs mAppPrefs;

    private Context mContext;
    /**
     * Stays null until setHiScoreListener runs, and the leaderboard methods call it without a null
     * check.
     */
    private LeaderboardListener mLeaderboardListener;
    /**
     * Caches the first entry of the last non-empty server reply to getHiScore, so later empty or
     * failed replies still report it.
     */
    ScoreEntry mMyHiScoreResult;

    public GameHelper(Context context) {
        // Injection comes first so both injected fields are set before any listener method can use
        // them.
        QSRApp.get(context).appComponent().inject(this);
        mContext = context;
    }

    /**
     * Fire-and-forget analytics: it stamps the event with the stored Firebase id and the device's
     * local time in the form yyyy/MM/dd HH:mm:ss. Success is ignored and failure is only logged.
     */
    private void sendAnalytics(String event, String eventType) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date resultDate = new Date();

        RequestEvent appEvent = new RequestEvent.Builder().firebaseId(mAppPrefs.getFirebaseUserId()).appEventType(eventType).appEvent(event)
                .dateTimeRecorded(sdf.format(resultDate)).os("android").build();

        mRemoteApiService.sendAppEvent(appEvent).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                response -> {
                },
                throwable -> {
                    Timber.d("Error occurred sending app event: " + throwable.getMessage());
                }
        );
    }


    /**
     * Same pipeline as getTopScores but with the all-time endpoint. The two-second timeout covers
     * the wait for the whole filtered list, and a timeout takes the error branch.
     */
    public void getAllTimeHiScores() {
        // Keeps only entries whose getPlatform() equals "android" and collects them into one list, so the
        // listener gets a single call, even when the list is empty. On error nothing reaches the
        // listener.
        mRemoteApiService.getAllTimeHiScores().flatMapIterable(results -> results).filter(result -> result.getPlatform().equals("android")).toList().timeout(2L,
                TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.from(com.badlogic.gdx.Gdx.app::postRunnable)).subscribe(results -> {
            // Wraps the emitted list in a new ArrayList before handing it to the listener.
            ArrayList<ScoreEntry> scores = new ArrayList<>();
            scores.addAll(results);

            mLeaderboardListener.allTimeScoresRetrieved(scores);
        }, throwable -> {
            Timber.d("Error getting Alltime top hiscores:" + throwable.getMessage());
        });
    }

    /**
     * Reads only the local value and never asks the server.
     */
    @Override
    public int getBestScore() {
        return mAppPrefs.getHiScore();
    }

    @Override
    public String getGameOfferTitleOne() {
        return mAppPrefs.getGameOfferTitleOne();
    }

    @Override
    public String getGameOfferTitleTwo() {
        return mAppPrefs.getGameOfferTitleTwo();
    }

    /**
     * Reports the player's best score to the listener, asking the server only for a signed-in,
     * non-anonymous user.
     */
    public void getHiScore() {

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

        // A null or anonymous getCurrentUser() means no network call is made, and the locally stored best score
        // is reported instead.
        if (firebaseAuth.getCurrentUser() == null || firebaseAuth.getCurrentUser().isAnonymous()) {
            mLeaderboardListener.myHiScore(mAppPrefs.getHiScore());
            return;
        }

        // Asks for this user's best score on the android platform only.
        RequestMyTopScore requestMyTopScore = new RequestMyTopScore.Builder().userId(firebaseAuth.getCurrentUser().getUid()).platform("android").build();

        // A non-empty reply caches its first entry and stores its getScore() in prefs. An empty, null or
        // failed reply changes neither. Once it has answered, the listener hears the cached best, else
        // the locally stored one. Answers reach the listener on the game's thread.
        mRemoteApiService.getMyHiScore(requestMyTopScore).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.from(com.badlogic.gdx.Gdx.app::postRunnable)).doFinally(() -> {
                    if (mMyHiScoreResult != null) {
                        mLeaderboardListener.myHiScore(mMyHiScoreResult.getScore());
                    } else {
                        mLeaderboardListener.myHiScore(mAppPrefs.getHiScore());
                    }
                }).subscribe(
                results -> {
                    if (results != null && !results.isEmpty()) {
                        // The first entry of the reply is taken as the user's best, and it
                        // overwrites the local best even if it is lower.
                        mMyHiScoreResult = results.get(0);
                        GameHelper.this.mAppPrefs.setHiScore(mMyHiScoreResult.getScore());
                    }
                },
                throwable -> {
                });
    }

    @Override
    public boolean getMusicEnabled() {
        // Reads the flag twice, once for the log and once for the return value.
        Timber.d("PREFS Setting music enabled:" + mAppPrefs.getMusicEnabled());
        return mAppPrefs.getMusicEnabled();
    }

    /**
     * Fetches the current leaderboard, keeps only android entries and passes them to
     * scoresRetrieved as one list. A reply that takes over two seconds or fails is only logged.
     */
    public void getTopScores() {
        mRemoteApiService.getHiScores().flatMapIterable(results -> results).filter(result -> result.getPlatform().equals("android")).toList().timeout(2L,
                TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.from(com.badlogic.gdx.Gdx.app::postRunnable)).subscribe(results -> {
            ArrayList<ScoreEntry> scores = new ArrayList<>();
            scores.addAll(results);

            mLeaderboardListener.scoresRetrieved(scores);
        }, throwable -> {
            Timber.d("Error getting top hiscores:" + throwable.getMessage());
        });
    }

    /**
     * Returns null for a signed-out or anonymous user. Otherwise it copies uid, email and display
     * name from the Firebase user and tags the result with platform "android".
     */
    @Override
    public FirebaseUser getUser() {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

        if (firebaseAuth.getCurrentUser() == null || firebaseAuth.getCurrentUser().isAnonymous()) {
            return null;
        }

        FirebaseUser user = new FirebaseUser.Builder().userId(firebaseAuth.getCurrentUser().getUid()).email(firebaseAuth.getCurrentUser().getEmail())
                .name(firebaseAuth.getCurrentUser().getDisplayName()).platform("android").build();
        return user;
    }

    /**
     * An anonymous Firebase user counts as signed out, matching getUser and getHiScore.
     */
    @Override
    public boolean isSignedIn() {

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

        if (firebaseAuth.getCurrentUser() == null || firebaseAuth.getCurrentUser().isAnonymous()) {
            return false;
        }

        return true;
    }

    @Override
    public void setGamePlayed() {
        // Sends the same event name and type that submitScore also sends.
        sendAnalytics("Game Played", "Game");
    }

    @Override
    public void setHiScoreListener(LeaderboardListener listener) {
        // The listener must be stored before the three requests start, because each reports back
        // to it. Their answers may arrive in any order.
        mLeaderboardListener = listener;

        getTopScores();
        getAllTimeHiScores();
        getHiScore();
    }

    @Override
    public void setLocalHiScore(final int hiScore) {
        // Overwrites the stored best with no comparison, so the caller decides whether the score
        // is a new best.
        mAppPrefs.setHiScore(hiScore);
    }

    @Override
    public void setMusicEnabled(final boolean enabled) {
        Timber.d("PREFS Setting music enabled:" + enabled);
        mAppPrefs.setMusicEnabled(enabled);
    }

    /**
     * Opens the system chooser with a plain-text message holding the score and a store link.
     */
    @Override
    public void share(final int score) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Can you beat my score in Subs Away?");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "I got:  " + score + " https://play.google.com/store/apps/details?id=com.syralia.subway");
        sendIntent.setType("text/plain");
        mContext.startActivity(Intent.createChooser(sendIntent, "Share using"));
    }

    @Override
    public void showSigninDialog(String title, String message) {
        // The cast only succeeds when the helper was built with an Activity.
        Activity activity = (Activity) mContext;

        // The dialog is built on the UI thread because this may be called from the game's thread.
        activity.runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AppThemeSubway));

            builder.setTitle(title);
            builder.setMessage(message);
            builder.setIcon(R.drawable.player);

            // The OK handler is empty; pressing an AlertDialog button dismisses the dialog by
            // default.
            builder.setPositiveButton(activity.getString(android.R.string.ok), (dialog, which) -> {
            });

            AlertDialog createdDialog = builder.create();
            createdDialog.show();
        });
    }

    @Override
    public void signIn() {
        // Opens the sign-in screen and does not wait for it. isSignedIn and getUser show the new
        // state once Firebase has a current user.
        Intent myIntent = new Intent(mContext, AuthActivity.class);
        mContext.startActivity(myIntent);
    }

    @Override
    public void signOut() {
        // mContext must be an FragmentActivity for this cast to succeed.
        FragmentActivity activity = (FragmentActivity) mContext;
        // Sign-out completion is not acted on, so the signed-in state changes whenever
        // FirebaseAuth updates.
        AuthUI.getInstance().signOut(activity).addOnCompleteListener((OnCompleteListener<Void>) task -> {
        });
    }

    @Override
    public void submitScore(final int hiScore) {

        // getUser returns null when nobody is signed in, so callers must check isSignedIn before
        // submitting.
        FirebaseUser user = getUser();

        SubmitScoreRequest submitScoreRequest = new SubmitScoreRequest.Builder().score(hiScore).email(user.getEmail()).name(user.getName())
                .userId(user.getUserId()).platform("android").build();

        mRemoteApiService.submitHiScore(submitScoreRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                response -> {
                    Timber.d("Score sent");
                },
                throwable -> {
                    Timber.d("Error uploading score:" + throwable.getMessage());
                }
        );

        // Sent right after the upload is subscribed, without waiting for its result.
        sendAnalytics("Game Played", "Game");
    }

}
