package app.host;

// Helper state that a host delegate keeps beside its host.
public final class HostHelper {
}
