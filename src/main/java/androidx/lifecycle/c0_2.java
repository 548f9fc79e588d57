package androidx.lifecycle;

// Owns a store of view models.
public interface c0_2 {
    b0_2 d();
}
