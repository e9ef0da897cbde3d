// Stand-in for Firebase Performance Monitoring's URL-connection instrumentation
// (com.google.firebase:firebase-perf, not served by the registries here). Only what the app calls:
// instrument(connection) hands the connection back unchanged, without recording metrics.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }
}
