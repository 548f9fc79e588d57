package app.setup;

import app.host.BaseDialogFragment;

import app.ui.main.ViewClickListener;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import databinding.SetupBinding;

import internal.Checks;

import net.galdedex.smspay.R;

import app.prefs.AppPreferences;

import views.ViewFinder;

public final class SetupDialogFragment extends BaseDialogFragment {
    /**
     * Non-null only between onCreateView and onDestroyView. The suspend blocks depend on this.
     */
    public SetupBinding binding;
    /**
     * Assigned in onViewCreated and read by SaveSettingsSuspend, which throws if it is still null.
     */
    public AppPreferences prefs;

    @Override
    public final int getTheme() {
        return R.style.SetupDialogTheme;
    }

    @Override
    public final void onViewCreated(final View view) {
        Checks.checkNotNullParameter(view, "view");
        this.prefs = AppPreferences.Companion.get(requireContext());
        // Both the fragment flag and the dialog itself are set. The dialog may not exist yet,
        // hence the null check.
        this.cancelable = false;
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        // Set by onCreateView, which runs before this method.
        SetupBinding setupBinding = this.binding;
        Checks.checkNotNull(setupBinding);
        ((MaterialButton) setupBinding.verifyButton).setOnClickListener(new ViewClickListener(4, this));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Checks.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.dialog_setup, viewGroup, false);
        // Tracks the view currently being looked up, so the exception names the first required
        // view that is absent.
        int missingId = R.id.verify_button;
        MaterialButton materialButton = (MaterialButton) ViewFinder.findChildViewById(inflate, R.id.verify_button);
        if (materialButton != null) {
            missingId = R.id.server_url_input;
            TextInputEditText serverUrlInput = (TextInputEditText) ViewFinder.findChildViewById(inflate, R.id.server_url_input);
            if (serverUrlInput != null) {
                missingId = R.id.bearer_token_input;
                TextInputEditText bearerTokenInput = (TextInputEditText) ViewFinder.findChildViewById(inflate, R.id.bearer_token_input);
                if (bearerTokenInput != null) {
                    missingId = R.id.api_secret_input;
                    TextInputEditText apiSecretInput = (TextInputEditText) ViewFinder.findChildViewById(inflate, R.id.api_secret_input);
                    if (apiSecretInput != null) {
                        missingId = R.id.advanced_layout;
                        LinearLayout advancedLayout = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.advanced_layout);
                        if (advancedLayout != null) {
                            missingId = R.id.error_layout;
                            TextInputLayout errorLayout = (TextInputLayout) ViewFinder.findChildViewById(inflate, R.id.error_layout);
                            if (errorLayout != null) {
                                // The layout root is expected to be a LinearLayout.
                                LinearLayout root = (LinearLayout) inflate;
                                SetupBinding setupBinding = new SetupBinding();
                                setupBinding.verifyButton = materialButton;
                                setupBinding.serverUrlInput = serverUrlInput;
                                setupBinding.bearerTokenInput = bearerTokenInput;
                                setupBinding.apiSecretInput = apiSecretInput;
                                setupBinding.advancedLayout = advancedLayout;
                                setupBinding.errorLayout = errorLayout;
                                this.binding = setupBinding;
                                Checks.checkNotNullExpressionValue(root, "getRoot(...)");
                                return root;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the required views is missing from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view references. Blocks that run after this fail their binding check.
        this.binding = null;
    }

    // Sizes the dialog to most of the screen width with a transparent background.
    @Override
    public final void onStart() {
        super.onStart();
        Window window;
        Dialog dialog = this.dialog;
        if (dialog != null && (window = dialog.getWindow()) != null) {
            // Sets the width to 92% of the screen, for example 1080 px becomes 993 px, truncated
            // from 993.6. The height wraps the content.
            window.setLayout((int) (requireContext().getResources().getDisplayMetrics().widthPixels * 0.92), ViewGroup.LayoutParams.WRAP_CONTENT);
            // A zero color is fully transparent, so the dialog's own layout supplies the visible
            // background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
