/* Holds the NotificationManager of a Context. */
package app.compat;

import android.app.NotificationManager;
import android.content.Context;

public final class NotifierHolder {
    public final NotificationManager manager;

    public NotifierHolder(Context context) {
        // Fetched once when the holder is made; the final field keeps that manager for the
        // holder's whole life.
        this.manager = context.getSystemService(NotificationManager.class);
    }
}
