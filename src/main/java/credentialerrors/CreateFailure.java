/* A failure other than a cancellation; type tells what went wrong. */
package credentialerrors;

public final class CreateFailure extends CreateError {
    public final int type;

    public CreateFailure(int type, String message) {
        super(message);
        this.type = type;
    }
}
