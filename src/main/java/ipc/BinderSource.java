/*
 * Anything that can hand out an IBinder when asked.
 */
package ipc;

import android.os.IBinder;

public interface BinderSource {
    IBinder getBinder();
}
