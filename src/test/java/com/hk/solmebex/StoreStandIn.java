package com.hk.solmebex;

import java.io.IOException;
import java.net.BindException;

import stubs.StoreServer;

/** Runs the store stand-in once per test JVM on the port the build points photex.base_url at. */
public final class StoreStandIn {
    private StoreStandIn() {
    }

    public static void ensureRunning() throws IOException {
        try {
            StoreServer.start(Integer.getInteger("store.port"));
        } catch (BindException alreadyRunning) {
            // started by an earlier test class
        }
    }
}
