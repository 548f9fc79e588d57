package app.ui.main

import net.galdedex.smspay.ui.MainActivity

internal suspend fun MainActivity.collectSecondaryState() {
    // The 1 sets this collector apart from the other three state collectors.
    viewModel.secondaryState.flow.collect(UiStateCollector(this, 1))
}
