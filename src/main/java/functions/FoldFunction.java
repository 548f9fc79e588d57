package functions;

// An operation folding one more element into an accumulated value.
public interface FoldFunction<R> {
    R invoke(R acc, Object element);
}
