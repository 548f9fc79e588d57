package app.setup;

import context.CoroutineContinuation;

import core.UnitValue;

import coroutines.SuspendBlock;

import databinding.SetupBinding;

import functions.FoldFunction;

import internal.Checks;

import net.galdedex.smspay.R;

import result.ResultChecks;

import scope.TaskScope;

// Shows a connection failure on the setup dialog and re-enables the verify button.
public final class ShowConnectionErrorSuspend extends SuspendBlock implements FoldFunction {
    /**
     * This is the exception raised by the request. Its message is shown to the user.
     */
    public final Exception $e;
    public final SetupDialogFragment fragment;

    public ShowConnectionErrorSuspend(SetupDialogFragment setupDialogFragment, Exception exc, CoroutineContinuation continuation) {
        super(2, continuation);
        this.fragment = setupDialogFragment;
        this.$e = exc;
    }

    @Override
    public final CoroutineContinuation create(Object obj, CoroutineContinuation continuation) {
        return new ShowConnectionErrorSuspend(this.fragment, this.$e, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowConnectionErrorSuspend) create((TaskScope) obj, (CoroutineContinuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the block is resumed with a failure.
        ResultChecks.throwOnFailure(obj);
        SetupBinding setupBinding = this.fragment.binding;
        // This throws if the dialog's view was destroyed before the block ran. A null exception
        // message is shown as the text "null".
        Checks.checkNotNull(setupBinding);
        setupBinding.errorLayout.setError("Connection failed: " + this.$e.getMessage());
        setupBinding.verifyButton.setEnabled(true);
        setupBinding.verifyButton.setText(this.fragment.getString(R.string.verify));
        return UnitValue.INSTANCE;
    }
}
