/*
 * Read-only holder for the date the terms are valid from and the privacy, terms and combined
 * document links, filled by Gson from the annotated keys.
 */
package com.syralia.cocacola.data.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class TermsAndConditions {

    /**
     * Parsed into a Date, so the JSON text must match the date format of the Gson instance doing
     * the parsing.
     */
    @SerializedName("date_valid_from")
    Date termsDate;

    @SerializedName("privacy_url")
    String privacyURL;

    @SerializedName("terms_url")
    String termsURL;

    @SerializedName("combined_url")
    String combinedURL;


    public String getCombinedURL() {
        return combinedURL;
    }

    public String getPrivacyURL() {
        return privacyURL;
    }

    public Date getTermsDate() {
        return termsDate;
    }

    public String getTermsURL() {
        return termsURL;
    }
}
