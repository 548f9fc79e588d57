package app.host;

import android.view.View;

// What a part needs of the activity that hosts it.
public abstract class HostDelegateBase {
    public abstract void requireHost();

    public abstract View findViewById(int id);

    public abstract boolean hasDecorView();
}
