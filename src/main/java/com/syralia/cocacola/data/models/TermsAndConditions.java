package com.syralia.cocacola.data.models;

import c.g.c.a.c_2;

import java.util.Date;

/**
 * Has no constructor arguments or setters. The fields are package-private, so apart from
 * deserialization only this package can set them.
 */
public class TermsAndConditions {

    @c_2("date_valid_from")
    Date termsDate;

    @c_2("privacy_url")
    String privacyURL;

    @c_2("terms_url")
    String termsURL;

    @c_2("combined_url")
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
