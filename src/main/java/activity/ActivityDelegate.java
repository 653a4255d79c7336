/*
 * Gives other code a fixed reference to one BaseActivity.
 */
package activity;

public final class ActivityDelegate {
    public final BaseActivity activity;

    public ActivityDelegate(BaseActivity activity) {
        this.activity = activity;
    }
}
