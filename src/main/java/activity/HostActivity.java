package activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.host.ContextAvailableListener;
import app.host.HostActivityDelegate;
import app.host.HostEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import state.StateRegistryController;

import util.ConfigurationListener;

/**
 * An activity with a lifecycle, a view model store, a state registry and listeners for its host
 * events. Parts it hosts reach it through {@link #delegate}.
 */
public class HostActivity extends Activity implements LifecycleOwner, ViewModelStoreOwner {
    public final StateRegistryController stateRegistryController = new StateRegistryController();
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    public final ViewModelStore viewModelStore = new ViewModelStore();
    public final HostActivityDelegate delegate = new HostActivityDelegate(this);
    private final List<ContextAvailableListener> contextAvailableListeners = new CopyOnWriteArrayList<>();
    private final List<HostEventListener> configurationListeners = new CopyOnWriteArrayList<>();
    private final List<HostEventListener> multiWindowListeners = new CopyOnWriteArrayList<>();
    private final List<HostEventListener> pictureInPictureListeners = new CopyOnWriteArrayList<>();
    private final List<HostEventListener> trimMemoryListeners = new CopyOnWriteArrayList<>();

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        for (ContextAvailableListener listener : contextAvailableListeners) {
            listener.onContextAvailable(this);
        }
        super.onCreate(savedInstanceState);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        notify(configurationListeners, newConfig);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        notify(multiWindowListeners, isInMultiWindowMode);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        notify(pictureInPictureListeners, isInPictureInPictureMode);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        notify(trimMemoryListeners, level);
    }

    private static void notify(List<HostEventListener> listeners, Object value) {
        for (HostEventListener listener : listeners) {
            listener.accept(value);
        }
    }

    public void addOnContextAvailableListener(ContextAvailableListener listener) {
        contextAvailableListeners.add(listener);
    }

    public void removeOnContextAvailableListener(ContextAvailableListener listener) {
        contextAvailableListeners.remove(listener);
    }

    public void addOnConfigurationChangedListener(ConfigurationListener listener) {
        configurationListeners.add(listener);
    }

    public void removeOnConfigurationChangedListener(HostEventListener listener) {
        configurationListeners.remove(listener);
    }

    public void addOnMultiWindowModeChangedListener(HostEventListener listener) {
        multiWindowListeners.add(listener);
    }

    public void removeOnMultiWindowModeChangedListener(HostEventListener listener) {
        multiWindowListeners.remove(listener);
    }

    public void addOnPictureInPictureModeChangedListener(HostEventListener listener) {
        pictureInPictureListeners.add(listener);
    }

    public void removeOnPictureInPictureModeChangedListener(HostEventListener listener) {
        pictureInPictureListeners.remove(listener);
    }

    public void addOnTrimMemoryListener(HostEventListener listener) {
        trimMemoryListeners.add(listener);
    }

    public void removeOnTrimMemoryListener(HostEventListener listener) {
        trimMemoryListeners.remove(listener);
    }
}
