package app.ui.main

import android.graphics.BitmapFactory
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL
import net.galdedex.smspay.ui.MainActivity

internal suspend fun MainActivity.loadLogo(url: String) {
    try {
        // Blocking network I/O on the caller's dispatcher, so never call this from the main
        // thread.
        val connection = URL(url).openConnection()
        connection.doInput = true
        connection.connect()
        val input = connection.getInputStream()
        // Null when the bytes don't decode.
        val bitmap = input.use { BitmapFactory.decodeStream(it) }
        withContext(Dispatchers.Main) {
            setBitmap(bitmap)
        }
    } catch (e: Exception) {
        Log.e("MainActivity", "Failed to load logo", e)
    }
}
