package androidx.lifecycle;

// The lifecycle registry of a host.
public class w_2 extends LifecycleRegistry {
    public w_2(LifecycleOwner owner) {
        super(owner);
    }
}
