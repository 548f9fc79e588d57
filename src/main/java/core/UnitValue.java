package core;

// The single value a block returns when it has nothing to return.
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }
}
