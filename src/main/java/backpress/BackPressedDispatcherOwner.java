package backpress;

// Owns the back-press handling of a screen.
public interface BackPressedDispatcherOwner {
}
