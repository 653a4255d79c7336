/*
 * A no-argument factory in which kind picks what call builds: 0 a CredentialClient from the target
 * manager's application context, 1 a PasskeyCredentialManager for a MainActivity, and any other
 * kind an ActivityDelegate. The target is cast according to kind, so the two must match.
 */
package app.platform;

import activity.ActivityDelegate;
import activity.BaseActivity;

import android.content.Context;

import com.solvivio.app.MainActivity;

import credentials.CredentialClient;

import functions.NullaryFunction;

import runtime.NullChecks;

public final class ProviderFactory implements NullaryFunction {
    public final int kind;
    public final Object target;

    public ProviderFactory(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                // PasskeyCredentialManager passes itself with kind 0 to its LazyValue, so this
                // branch builds the client it uses for every request.
                Context applicationContext = ((PasskeyCredentialManager) this.target).activity.getApplicationContext();
                NullChecks.checkExpression(applicationContext, "getApplicationContext(...)");
                return new CredentialClient(applicationContext);
            }
            case 1: {
                MainActivity mainActivity = (MainActivity) this.target;
                return new PasskeyCredentialManager(mainActivity);
            }
            default: {
                BaseActivity baseActivity = (BaseActivity) this.target;
                return new ActivityDelegate(baseActivity);
            }
        }
    }
}
