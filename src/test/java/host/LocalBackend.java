package host;

import backend.Backend;

/**
 * Starts the backend stand-in once for this JVM on a free port of this machine and points the app
 * at it (the app reads the address from the system property app.api.baseUrl).
 */
public final class LocalBackend {
    private LocalBackend() {
    }

    public static Backend start() {
        try {
            Backend backend = Backend.start(0);
            System.setProperty("app.api.baseUrl", backend.baseUrl());
            return backend;
        } catch (java.io.IOException e) {
            throw new IllegalStateException("the backend stand-in did not start", e);
        }
    }
}
