package scope;

// The scope a suspend block is started in.
public interface TaskScope {
}
