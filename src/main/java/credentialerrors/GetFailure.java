/* A failure other than a cancellation; type tells what went wrong. */
package credentialerrors;

public final class GetFailure extends GetError {
    public final int type;

    public GetFailure(int type, String message) {
        super(message);
        this.type = type;
    }
}
