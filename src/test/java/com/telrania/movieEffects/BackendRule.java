/*
 * JUnit rule that wraps each test in the backend server's lifecycle: before starts the server and
 * installs it as proxy, after stops it.
 */
package com.telrania.movieEffects;

import org.junit.rules.ExternalResource;

import backend.BackendServer;

/**
 * Starts the server stand-in for one test and routes the JVM's HTTP through it; afterwards it
 * stops the server and restores the proxy settings.
 */
public class BackendRule extends ExternalResource {

    private BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = BackendServer.start();
        server.useAsProxy();
    }

    @Override
    protected void after() {
        // after runs even when the test fails, so the server never outlives its test.
        server.stop();
    }
}
