package app.ui.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import net.galdedex.smspay.ui.MainActivity

internal suspend fun MainActivity.repeatOnStarted() {
    if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
        // startup() reruns on each return to STARTED and is cancelled when the activity stops.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            startup()
        }
    }
}
