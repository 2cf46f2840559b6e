package com.flamingo.sdk.access;

/** Stand-in for the channel SDK's entry point: hands out the one GPApi. */
public class GPApiFactory {
    private static GPApi sApi = new GPApi();

    public static GPApi getGPApi() {
        return sApi;
    }
}
