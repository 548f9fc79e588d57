/*
 * Exposes a HostActivity through many owner and provider interfaces by forwarding every call to
 * that host. The constructor stores the same host as HostActivity, Activity and Context, and
 * creates a Handler and a HostHelper. The other methods either read the host's registries, window
 * and view tree, or pass listeners straight to the host's own add and remove methods. No listener
 * list is kept here, so all registration state lives in the host.
 */
package app.host;

import activity.HostActivity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import backpress.BackPressedDispatcherOwner;

import menu.MenuHost;

import observers.OnConfigurationChangedProvider;
import observers.OnMultiWindowModeChangedProvider;

import providers.OnContextAvailableProvider;
import providers.OnPictureInPictureModeChangedProvider;

import result.ResultRegistryOwner;

import state.StateRegistry;
import state.StateRegistryOwner;

import util.ConfigurationListener;

public final class HostActivityDelegate extends HostDelegateBase implements OnContextAvailableProvider,
        OnPictureInPictureModeChangedProvider, OnConfigurationChangedProvider, OnMultiWindowModeChangedProvider, ViewModelStoreOwner,
        BackPressedDispatcherOwner, ResultRegistryOwner, StateRegistryOwner, AttachListener, MenuHost {
    public final HostActivity host;
    public final Activity activity;
    public final Context context;
    public final Handler handler;
    public final HostHelper helper;

    public HostActivityDelegate(HostActivity host) {
        this.host = host;
        this.activity = host;
        this.context = host;
        // The no-argument Handler constructor binds to the Looper of the calling thread, so the
        // delegate must be constructed on a thread that has one, such as the main thread.
        this.handler = new Handler();
        this.helper = new HostHelper();
    }

    // Only checks that the host is not null.
    @Override
    public final void requireHost() {
        this.host.getClass();
    }

    @Override
    public final StateRegistry getSavedStateRegistry() {
        // Reads the registry field of the host's controller directly rather than going through a
        // getter.
        return this.host.stateRegistryController.registry;
    }

    @Override
    public final View findViewById(int id) {
        return this.host.findViewById(id);
    }

    @Override
    public final ViewModelStore getViewModelStore() {
        return this.host.getViewModelStore();
    }

    @Override
    public final LifecycleRegistry getLifecycle() {
        return this.host.lifecycleRegistry;
    }

    @Override
    public final boolean hasDecorView() {
        Window window = this.host.getWindow();
        // peekDecorView, unlike getDecorView, does not create the decor view, so this reports
        // false before the window content exists without forcing it into existence; a null window
        // also yields false.
        return window != null && window.peekDecorView() != null;
    }

    /**
     * Each add and remove method below only forwards its listener to the matching host method, so
     * whatever the host does with ordering or duplicates applies unchanged.
     */
    public final void addOnContextAvailableListener(ContextAvailableListener listener) {
        this.host.addOnContextAvailableListener(listener);
    }

    public final void addOnConfigurationChangedListener(ConfigurationListener listener) {
        this.host.addOnConfigurationChangedListener(listener);
    }

    public final void addOnMultiWindowModeChangedListener(HostEventListener listener) {
        this.host.addOnMultiWindowModeChangedListener(listener);
    }

    public final void removeOnMultiWindowModeChangedListener(HostEventListener listener) {
        this.host.removeOnMultiWindowModeChangedListener(listener);
    }

    public final void addOnPictureInPictureModeChangedListener(HostEventListener listener) {
        this.host.addOnPictureInPictureModeChangedListener(listener);
    }

    public final void removeOnContextAvailableListener(ContextAvailableListener listener) {
        this.host.removeOnContextAvailableListener(listener);
    }

    public final void removeOnPictureInPictureModeChangedListener(HostEventListener listener) {
        this.host.removeOnPictureInPictureModeChangedListener(listener);
    }

    public final void removeOnConfigurationChangedListener(HostEventListener listener) {
        this.host.removeOnConfigurationChangedListener(listener);
    }

    public final void addOnTrimMemoryListener(HostEventListener listener) {
        this.host.addOnTrimMemoryListener(listener);
    }

    public final void removeOnTrimMemoryListener(HostEventListener listener) {
        this.host.removeOnTrimMemoryListener(listener);
    }
}
