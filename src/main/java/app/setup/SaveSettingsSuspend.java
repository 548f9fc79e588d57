package app.setup;

import android.view.View;
import android.widget.Toast;

import collections.CollectionUtils;

import com.google.android.material.textfield.TextInputLayout;

import context.CoroutineContinuation;

import core.UnitValue;

import coroutines.SuspendBlock;

import databinding.SetupBinding;

import functions.FoldFunction;

import internal.Checks;
import internal.ValueRef;

import java.util.List;

import net.galdedex.smspay.R;
import net.galdedex.smspay.data.network.SyncResponse;

import result.ResultChecks;

import retrofit2.Response;

import scope.TaskScope;

import app.prefs.AppPreferences;

import text.Strings;

import util.TextConcat;

// Stores the verified settings on success, otherwise shows the server's error on the setup dialog.
public final class SaveSettingsSuspend extends SuspendBlock implements FoldFunction {
    public final ValueRef $apiSecret;
    public final ValueRef $bearerToken;
    public final SetupDialogFragment fragment;
    public final ValueRef $serverUrl;
    public final Response $response;

    public SaveSettingsSuspend(Response response, 
            SetupDialogFragment setupDialogFragment, 
            ValueRef ref, 
            ValueRef ref2, 
            ValueRef ref3, CoroutineContinuation continuation) {
        // Arity 2 matches invoke, which takes a scope and a continuation.
        super(2, continuation);
        this.$response = response;
        this.fragment = setupDialogFragment;
        this.$serverUrl = ref;
        this.$bearerToken = ref2;
        this.$apiSecret = ref3;
    }

    /**
     * Each run gets a fresh instance that shares the same response, fragment and value refs.
     */
    @Override
    public final CoroutineContinuation create(Object obj, CoroutineContinuation continuation) {
        return new SaveSettingsSuspend(this.$response, this.fragment, this.$serverUrl, this.$bearerToken, this.$apiSecret, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveSettingsSuspend) create((TaskScope) obj, (CoroutineContinuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List keywords;
        // Rethrows if the block is resumed with a failure rather than a value.
        ResultChecks.throwOnFailure(obj);
        if (this.$response.isSuccessful() && this.$response.body() != null && ((SyncResponse) this.$response.body()).getSuccess()) {
            AppPreferences appPreferences = this.fragment.prefs;
            // prefs is set in onViewCreated, so reaching this before then throws instead of
            // writing.
            if (appPreferences == null) {
                Checks.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            // The element is read when the block runs, not when it is created.
            String value = (String) this.$serverUrl.element;
            Checks.checkNotNullParameter(value, "value");
            // The typed values are stored trimmed. Each apply() commits its own edit
            // asynchronously.
            appPreferences.sharedPreferences.edit().putString("server_url", Strings.trim(value).toString()).apply();
            AppPreferences appPreferences2 = this.fragment.prefs;
            if (appPreferences2 == null) {
                Checks.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            String bearerToken = (String) this.$bearerToken.element;
            Checks.checkNotNullParameter(bearerToken, "value");
            appPreferences2.sharedPreferences.edit().putString("bearer_token", Strings.trim(bearerToken).toString()).apply();
            AppPreferences appPreferences3 = this.fragment.prefs;
            if (appPreferences3 == null) {
                Checks.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            String apiSecret = (String) this.$apiSecret.element;
            Checks.checkNotNullParameter(apiSecret, "value");
            appPreferences3.sharedPreferences.edit().putString("api_secret", Strings.trim(apiSecret).toString()).apply();
            AppPreferences appPreferences4 = this.fragment.prefs;
            if (appPreferences4 == null) {
                Checks.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            // Each missing field is stored as an empty string, replacing any earlier value.
            SyncResponse syncResponse = (SyncResponse) this.$response.body();
            String joinedKeywords = "";
            if (syncResponse == null || (value = syncResponse.getCompanyName()) == null) {
                value = "";
            }
            appPreferences4.sharedPreferences.edit().putString("company_name", Strings.trim(value).toString()).apply();
            AppPreferences appPreferences5 = this.fragment.prefs;
            if (appPreferences5 == null) {
                Checks.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            SyncResponse syncResponse2 = (SyncResponse) this.$response.body();
            if (syncResponse2 == null || (value = syncResponse2.getLogoUrl()) == null) {
                value = "";
            }
            appPreferences5.sharedPreferences.edit().putString("logo_url", Strings.trim(value).toString()).apply();
            AppPreferences appPreferences6 = this.fragment.prefs;
            if (appPreferences6 == null) {
                Checks.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            SyncResponse syncResponse3 = (SyncResponse) this.$response.body();
            if (syncResponse3 == null || (value = syncResponse3.getProfileHtml()) == null) {
                value = "";
            }
            // Unlike the other fields, the profile HTML is stored without trimming.
            appPreferences6.sharedPreferences.edit().putString("profile_html", value).apply();
            AppPreferences appPreferences7 = this.fragment.prefs;
            if (appPreferences7 == null) {
                Checks.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            SyncResponse syncResponse4 = (SyncResponse) this.$response.body();
            if (syncResponse4 != null && (keywords = syncResponse4.getKeywords()) != null) {
                // Keywords are joined with commas, so ["a", "b"] becomes "a,b". An absent list is
                // stored as "".
                joinedKeywords = CollectionUtils.joinToString(keywords, ",", null, null, null, 62);
            }
            appPreferences7.sharedPreferences.edit().putString("keywords", Strings.trim(joinedKeywords).toString()).apply();
            AppPreferences appPreferences8 = this.fragment.prefs;
            if (appPreferences8 == null) {
                Checks.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            // This is only cleared on success, after every setting has been written.
            appPreferences8.sharedPreferences.edit().putBoolean("first_launch", false).apply();
            Toast.makeText(this.fragment.requireContext(), R.string.settings_saved, Toast.LENGTH_SHORT).show();
            this.fragment.close(false, false);
            return UnitValue.INSTANCE;
        }
        SyncResponse syncResponse5 = (SyncResponse) this.$response.body();
        if (this.$response.code() == 200 && syncResponse5 != null && syncResponse5.isAlreadySet()) {
            // The advanced inputs are shown and verify is re-enabled, so the keys the server
            // already holds can be entered and checked again.
            SetupBinding setupBinding = this.fragment.binding;
            Checks.checkNotNull(setupBinding);
            setupBinding.errorLayout.setError("Server already has keys set. Please enter them below.");
            setupBinding.advancedLayout.setVisibility(View.VISIBLE);
            setupBinding.verifyButton.setEnabled(true);
            setupBinding.verifyButton.setText("Verify & Connect");
            return UnitValue.INSTANCE;
        }
        SetupBinding setupBinding2 = this.fragment.binding;
        // binding is null once the view is destroyed, and this check throws in that case.
        Checks.checkNotNull(setupBinding2);
        TextInputLayout textInputLayout = setupBinding2.errorLayout;
        // The server's own message is preferred. Without one, a 401 shows "Verification failed
        // (HTTP 401)".
        String message = syncResponse5 != null ? syncResponse5.getMessage() : null;
        if (message == null) {
            message = TextConcat.concat("Verification failed (HTTP ", this.$response.code(), ")");
        }
        // The verify button is re-enabled so the user can retry after fixing the input.
        textInputLayout.setError(message);
        setupBinding2.verifyButton.setEnabled(true);
        setupBinding2.verifyButton.setText(this.fragment.getString(R.string.verify));
        return UnitValue.INSTANCE;
    }
}
