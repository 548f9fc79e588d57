/*
 * Shared test helpers: a server factory, a polling wait for asynchronous app work, and a shortcut
 * that writes the settings a finished setup leaves.
 */
package net.galdedex.smspay

import android.content.Context
import android.os.Looper
import app.prefs.AppPreferences
import org.robolectric.Shadows.shadowOf
import server.ServerStandIn
import java.nio.file.Path

/**
 * Path.of resolves stubs/account.json against the working directory the tests run in.
 */
fun startStandIn(port: Int = 0) = ServerStandIn(port, Path.of("stubs/account.json"))

/** Runs the main looper until [condition] holds, for ten seconds at most. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        // Runs everything queued on the main looper before each check, so results posted there
        // become visible.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // Throws IllegalStateException once ten seconds pass with the condition still false; the
        // 20 ms sleep lets background threads progress between checks.
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        Thread.sleep(20)
    }
}

/** Stores what a verified setup stores for the stand-in's account. */
fun storeSettings(context: Context, serverUrl: String) {
    // commit writes synchronously, so the settings are in place before any activity reads them.
    AppPreferences.get(context).sharedPreferences.edit()
        .putString("server_url", serverUrl)
        .putString("bearer_token", "demo-token")
        .putString("api_secret", "demo-secret")
        .putBoolean("first_launch", false)
        .commit()
}
