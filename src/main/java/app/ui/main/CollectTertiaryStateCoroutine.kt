package app.ui.main

import net.galdedex.smspay.ui.MainActivity

internal suspend fun MainActivity.collectTertiaryState() {
    // Suspends while collecting, so it needs its own coroutine next to the other collectors.
    viewModel.tertiaryState.flow.collect(UiStateCollector(this, 2))
}
