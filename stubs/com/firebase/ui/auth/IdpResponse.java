// Stand-in for com.firebase.ui.auth.IdpResponse (FirebaseUI Auth 3.x, not served here): the
// outcome of a sign-in, carried in the result intent. A cancelled sign-in sets none, so
// fromResultIntent gives null.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    private static final String EXTRA_PROVIDER = "extra_idp_provider";
    private static final String EXTRA_EMAIL = "extra_idp_email";
    private static final String EXTRA_ERROR = "extra_idp_error";

    private final String providerType;
    private final String email;
    private final int errorCode;

    /** errorCode as FirebaseUI's ErrorCodes: 0 unknown error, 1 no network; -1 for none. */
    public IdpResponse(String providerType, String email, int errorCode) {
        this.providerType = providerType;
        this.email = email;
        this.errorCode = errorCode;
    }

    public static IdpResponse fromResultIntent(Intent resultIntent) {
        if (resultIntent == null || !resultIntent.hasExtra(EXTRA_ERROR)) {
            return null;
        }
        return new IdpResponse(resultIntent.getStringExtra(EXTRA_PROVIDER),
                resultIntent.getStringExtra(EXTRA_EMAIL), resultIntent.getIntExtra(EXTRA_ERROR, -1));
    }

    /**
     * Writes three plain extras, where the library parcels the whole response under one extra.
     */
    public Intent toIntent() {
        return new Intent().putExtra(EXTRA_PROVIDER, providerType).putExtra(EXTRA_EMAIL, email)
                .putExtra(EXTRA_ERROR, errorCode);
    }

    public String getProviderType() {
        return providerType;
    }

    public String getEmail() {
        return email;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
