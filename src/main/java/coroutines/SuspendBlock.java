package coroutines;

import context.CoroutineContinuation;

// A suspend block taking `arity` arguments; create() gives a fresh copy for one run.
public abstract class SuspendBlock implements CoroutineContinuation {
    public final int arity;
    public final CoroutineContinuation completion;

    public SuspendBlock(int arity, CoroutineContinuation completion) {
        this.arity = arity;
        this.completion = completion;
    }

    public abstract CoroutineContinuation create(Object obj, CoroutineContinuation continuation);

    public abstract Object invoke(Object obj, Object obj2);

    public abstract Object invokeSuspend(Object obj);
}
