package app.ui.main

import net.galdedex.smspay.ui.MainActivity

internal suspend fun MainActivity.collectQuaternaryState() {
    // Each state flow gets its own UiStateCollector, here with 3.
    viewModel.quaternaryState.flow.collect(UiStateCollector(this, 3))
}
