package state;

import androidx.lifecycle.w_2;

// Owns a state registry, saved and restored along its lifecycle.
public interface StateRegistryOwner {
    StateRegistry getSavedStateRegistry();

    w_2 e();
}
