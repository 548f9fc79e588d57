package expandable;

// A control that can be expanded and collapsed.
public interface ExpandableControl {
}
