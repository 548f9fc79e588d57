package databinding;

import android.view.View;

// The views of the setup dialog's layout.
public final class SetupBinding {
    public View verifyButton;
    public View serverUrlInput;
    public View bearerTokenInput;
    public View apiSecretInput;
    public View advancedLayout;
    public View errorLayout;
}
