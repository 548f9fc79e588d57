package internal;

// A value shared between a block and the code that builds it.
public final class ValueRef {
    public Object element;
}
