package androidx.lifecycle;

// The store of view models that lives as long as its host.
public class b0_2 {
}
