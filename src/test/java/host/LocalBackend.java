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
            answerOnTheMainThread();
            return backend;
        } catch (java.io.IOException e) {
            throw new IllegalStateException("the backend stand-in did not start", e);
        }
    }

    /**
     * Retrofit hands its answers to the main thread when it runs on Android's VM and to its own
     * threads elsewhere; the host is a JVM, so its platform is chosen here as on a device.
     */
    private static void answerOnTheMainThread() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, LocalBackend.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
