package state;

// Holds the state a host saves and restores.
public final class StateRegistry {
}
