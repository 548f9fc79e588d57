package context;

// The continuation a suspend block resumes when it is done.
public interface CoroutineContinuation {
}
