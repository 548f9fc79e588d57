package app.host;

import activity.HostActivity;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A dialog shown in a host activity: the subclass gives its theme and view, and is told when the
 * view is created, when the dialog starts and when the view is destroyed.
 */
public abstract class BaseDialogFragment {
    public boolean cancelable = true;
    public Dialog dialog;
    private HostActivityDelegate host;

    public int getTheme() {
        return 0;
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return null;
    }

    public void onViewCreated(View view) {
    }

    public void onStart() {
    }

    public void onDestroyView() {
    }

    public void show(HostActivity activity) {
        host = activity.delegate;
        host.requireHost();
        dialog = new Dialog(host.context, getTheme());
        View view = onCreateView(LayoutInflater.from(dialog.getContext()), null);
        dialog.setContentView(view);
        onViewCreated(view);
        dialog.setCancelable(cancelable);
        dialog.show();
        onStart();
    }

    public final Context requireContext() {
        if (host == null) {
            throw new IllegalStateException(getClass().getSimpleName() + " is not attached to a host");
        }
        return host.context;
    }

    public final String getString(int resId) {
        return requireContext().getString(resId);
    }

    // Dismisses the dialog and destroys its view. The flags (state loss allowed, called from a
    // dismissal) make no difference to a dialog that its host activity shows directly.
    public void close(boolean allowStateLoss, boolean fromOnDismiss) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            onDestroyView();
        }
    }
}
