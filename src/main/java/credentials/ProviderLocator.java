/*
 * Finds the platform credential provider the app declares: a service entry in the manifest whose
 * meta-data PROVIDER_KEY names a PlatformProvider class, made with the locator's context.
 */
package credentials;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

public final class ProviderLocator {
    public static final String PROVIDER_KEY = "credentials.PLATFORM_PROVIDER";

    public final Context context;

    public ProviderLocator(Context context, int flags) {
        this.context = context;
    }

    /** The declared provider, or null when the manifest declares none. */
    public static PlatformProvider find(ProviderLocator locator, Object request) throws PackageManager.NameNotFoundException {
        Context context = locator.context;
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA | PackageManager.GET_SERVICES);
        if (packageInfo.services == null) {
            return null;
        }
        for (ServiceInfo service : packageInfo.services) {
            String className = service.metaData == null ? null : service.metaData.getString(PROVIDER_KEY);
            if (className != null) {
                try {
                    return (PlatformProvider) Class.forName(className).getConstructor(Context.class).newInstance(context);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot make the credential provider " + className, e);
                }
            }
        }
        return null;
    }
}
