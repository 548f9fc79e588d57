package app.host;

import android.content.Context;

// Called once the host activity is created and its context can be used.
public interface ContextAvailableListener {
    void onContextAvailable(Context context);
}
