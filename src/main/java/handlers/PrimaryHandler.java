package handlers;

public final class PrimaryHandler {
    public static final int ID = 1;

    private PrimaryHandler() {
    }
}
