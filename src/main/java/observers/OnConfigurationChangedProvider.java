package observers;

// Gives configuration change callbacks.
public interface OnConfigurationChangedProvider {
}
