package result;

// Owns the registry of results that other screens hand back.
public interface ResultRegistryOwner {
}
