package app.prefs;

import java.io.Closeable;

public final class Closeables {
    private Closeables() {
    }

    /** Closes after a failure: an error from close is added to the cause instead of hiding it. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        try {
            closeable.close();
        } catch (Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }
}
