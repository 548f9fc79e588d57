package databinding;

import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

// The views of the setup dialog's layout.
public final class SetupBinding {
    public MaterialButton verifyButton;
    public TextInputEditText serverUrlInput;
    public TextInputEditText bearerTokenInput;
    public TextInputEditText apiSecretInput;
    public LinearLayout advancedLayout;
    public TextInputLayout errorLayout;
}
