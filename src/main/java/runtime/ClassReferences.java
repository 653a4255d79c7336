/* Gives the class reference that type-checks values handed to a callback. */
package runtime;

public final class ClassReferences {
    private ClassReferences() {
    }

    public static <T> Class<T> of(Class<T> type) {
        return type;
    }
}
