// Stand-in for com.google.android.gms.auth.GoogleAuthUtil (Google Play services auth, which
// google-api-client-android's GoogleAccountCredential calls; Google's token service is absent
// here). It issues a token only for a Google account on the device (AccountManager, type
// "com.google"): "stub.<base64url of {"email","name","scope"}>.sig", which the People API
// stand-in of the replacement server reads. Other accounts get a GoogleAuthException.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Base64;

import com.google.gson.JsonObject;

import java.nio.charset.Charset;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        AccountManager accounts = AccountManager.get(context);
        for (Account account : accounts.getAccountsByType("com.google")) {
            if (account.name.equals(accountName)) {
                JsonObject claims = new JsonObject();
                claims.addProperty("email", account.name);
                claims.addProperty("name", accounts.getUserData(account, "name"));
                claims.addProperty("scope", scope);
                return "stub." + Base64.encodeToString(claims.toString().getBytes(Charset.forName("UTF-8")),
                        Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP) + ".sig";
            }
        }
        throw new GoogleAuthException("BadUsername");
    }

    /**
     * Does nothing here; the library removes the token from the Play services cache so the next
     * getToken fetches a new one.
     */
    public static void clearToken(Context context, String token) {
    }
}
