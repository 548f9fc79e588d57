package observers;

// Gives multi-window mode callbacks.
public interface OnMultiWindowModeChangedProvider {
}
