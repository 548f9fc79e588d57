package app.ui.main

import net.galdedex.smspay.ui.MainActivity

internal suspend fun MainActivity.collectPrimaryState() {
    // Suspends until the flow completes or this coroutine is cancelled.
    viewModel.primaryState.flow.collect(UiStateCollector(this, 0))
}
