package app.host;

// Told when a part is attached to its host.
public interface AttachListener {
}
