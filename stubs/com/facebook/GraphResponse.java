// Stand-in for com.facebook.GraphResponse (Facebook Android SDK; its Graph API host is absent).
package com.facebook;

public class GraphResponse {
    private final String error;

    GraphResponse(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
