// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth is not served here).
// Keeps the signed-in user in memory; listeners are told on the main thread, as Firebase does.
// A provider's account (signed in through the FirebaseUI stand-in) always gets the same uid.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth firebaseAuth);
    }

    private static FirebaseAuth sInstance;

    private final List<AuthStateListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile FirebaseUser mUser;

    public static synchronized FirebaseAuth getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseAuth();
        }
        return sInstance;
    }

    public FirebaseUser getCurrentUser() {
        return mUser;
    }

    public Task<AuthResult> signInAnonymously() {
        // A new uid is made on every call, while Firebase hands back the same user if an anonymous
        // one is already signed in.
        mUser = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), true);
        notifyListeners();
        final FirebaseUser user = mUser;
        // The task is already complete, whereas Firebase's completes only after a network round
        // trip.
        return Tasks.forResult(() -> user);
    }

    /** Signs in the account a provider vouched for, as FirebaseUI's credential sign-in does. */
    public Task<AuthResult> signInWithProvider(String providerId, String email, String displayName) {
        String uid = UUID.nameUUIDFromBytes((providerId + " " + email).getBytes()).toString().replace("-", "");
        mUser = new FirebaseUser(uid, false, email, displayName);
        notifyListeners();
        final FirebaseUser user = mUser;
        return Tasks.forResult(() -> user);
    }

    public void signOut() {
        mUser = null;
        notifyListeners();
    }

    public void addAuthStateListener(AuthStateListener listener) {
        mListeners.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuthStateChanged(this));
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        mListeners.remove(listener);
    }

    private void notifyListeners() {
        for (AuthStateListener listener : mListeners) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAuthStateChanged(this));
        }
    }
}
