package handlers;

public final class SecondaryHandler {
    public static final int ID = 2;

    private SecondaryHandler() {
    }
}
