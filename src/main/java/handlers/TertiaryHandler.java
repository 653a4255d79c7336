package handlers;

public final class TertiaryHandler {
    public static final int ID = 3;

    private TertiaryHandler() {
    }
}
