/*
 * Extends LifecycleOwner with a getter for the owner's StateRegistry.
 */
package state;

import androidx.lifecycle.LifecycleOwner;

// Owns a state registry, saved and restored along its lifecycle.
public interface StateRegistryOwner extends LifecycleOwner {
    StateRegistry getSavedStateRegistry();
}
