// Stand-in for com.facebook.GraphResponse (Facebook Android SDK; its Graph API host is absent).
package com.facebook;

/**
 * Empty here; the SDK's response also carries the returned JSON and any error.
 */
public class GraphResponse {
    GraphResponse() {
    }
}
