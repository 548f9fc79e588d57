/*
 * Each controller creates exactly one StateRegistry and always exposes that same instance.
 */
package state;

// Owns the host's state registry.
public final class StateRegistryController {
    public final StateRegistry registry = new StateRegistry();
}
