/*
 * Starts passkey creation and sign-in for a MainActivity and reports the outcome through a
 * PasskeyCallback. The credential client comes from a LazyValue built with ProviderFactory kind 0,
 * and provider callbacks run on the activity's main-thread executor. Each request first looks up a
 * platform provider. If none is found, or creation is attempted on a watch, the callback receives
 * a failure immediately on the calling thread and no provider is invoked.
 */
package app.platform;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;

import io.flutter.plugin.common.MethodChannel;

import com.solvivio.app.MainActivity;

import compat.ContextHelper;

import core.LazyValue;

import credentialerrors.CreateFailure;
import credentialerrors.GetFailure;

import credentials.CredentialClient;
import credentials.GetRequest;
import credentials.PasskeyCreateRequest;
import credentials.PasskeyOption;
import credentials.PlatformProvider;
import credentials.ProviderLocator;

import executors.HandlerExecutor;

import java.util.concurrent.Executor;

import lists.ListUtils;

import runtime.NullChecks;

public final class PasskeyCredentialManager {
    public final MainActivity activity;
    /**
     * Cleared by PasskeyCallback whenever a request finishes; nothing in this class assigns it
     * after construction.
     */
    public CancellationSignal cancellationSignal;
    public final LazyValue lazyProvider;
    public final Executor executor;

    public PasskeyCredentialManager(MainActivity mainActivity) {
        this.activity = mainActivity;
        this.lazyProvider = new LazyValue(new ProviderFactory(0, this));
        Executor mainExecutor;
        // From API 28 the platform main executor is used; below that, a Handler on the activity's
        // main looper is wrapped to run tasks on the main thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mainExecutor = ContextHelper.mainExecutor(mainActivity);
        } else {
            mainExecutor = new HandlerExecutor(new Handler(mainActivity.getMainLooper()), 0);
        }
        NullChecks.checkExpression(mainExecutor, "getMainExecutor(...)");
        this.executor = mainExecutor;
    }

    public final void createPasskey(String requestJson, CancellationSignal cancellationSignal, MethodChannel.Result result) throws PackageManager.NameNotFoundException {
        CredentialClient client = (CredentialClient) this.lazyProvider.get();
        PasskeyCreateRequest request = new PasskeyCreateRequest(requestJson);
        PasskeyCallback passkeyCallback = new PasskeyCallback(this, result, 0);
        // Calling getClass here only forces a null check on the client.
        client.getClass();
        Executor executor = this.executor;
        NullChecks.checkParameter(executor, "executor");
        // Creation looks up the provider with the client's context, while getPasskey uses the
        // activity itself.
        PlatformProvider provider = ProviderLocator.find(new ProviderLocator(client.context, 0), request);
        if (provider == null) {
            // This failure goes through the same callback as provider errors, so the channel
            // receives creation_failed.
            passkeyCallback.onError(new CreateFailure(3, "createCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added"));
            return;
        }
        Context context = this.activity;
        // Watches are rejected only after a provider was found, so a watch with no provider
        // reports the no-provider failure instead.
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            passkeyCallback.onError(new CreateFailure(5, "createCredential is not supported on this device"));
        } else {
            provider.onCreateCredential(context, request, cancellationSignal, executor, passkeyCallback);
        }
    }

    public final void getPasskey(String requestJson, CancellationSignal cancellationSignal, MethodChannel.Result result) throws PackageManager.NameNotFoundException {
        // The request carries a single passkey option built from the given string.
        GetRequest request = new GetRequest(ListUtils.singleton(new PasskeyOption(requestJson)));
        CredentialClient client = (CredentialClient) this.lazyProvider.get();
        PasskeyCallback passkeyCallback = new PasskeyCallback(this, result, 1);
        client.getClass();
        Executor executor = this.executor;
        NullChecks.checkParameter(executor, "executor");
        MainActivity mainActivity = this.activity;
        PlatformProvider provider = ProviderLocator.find(new ProviderLocator(mainActivity, 0), request);
        if (provider == null) {
            // Reported through the sign-in callback's error mapping like any provider error;
            // sign-in has no watch check.
            passkeyCallback.onError(new GetFailure(2, "getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added"));
        } else {
            provider.onGetCredential(mainActivity, request, cancellationSignal, executor, passkeyCallback);
        }
    }
}
