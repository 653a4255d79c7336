/* A source of window layouts: a listener added for a Context gets that context's layouts. */
package backend;

import android.content.Context;

import dispatch.ListenerExecutor;

import ui.LayoutListener;

public interface WindowLayoutBackend {
    void addListener(Context context, ListenerExecutor executor, LayoutListener listener);

    void removeListener(LayoutListener listener);
}
