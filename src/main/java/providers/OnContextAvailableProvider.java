package providers;

// Gives context-available callbacks.
public interface OnContextAvailableProvider {
}
