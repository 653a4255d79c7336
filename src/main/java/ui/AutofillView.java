/* A View whose autofill importance the app sets. */
package ui;

import android.content.Context;
import android.view.View;

public class AutofillView extends View {
    public AutofillView(Context context) {
        super(context);
    }
}
