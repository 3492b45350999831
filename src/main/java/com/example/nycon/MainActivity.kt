/*
 * Starts the app by wiping stored backend settings, turning on edge-to-edge drawing and showing
 * ChatAppRoot; the wipe runs again whenever the activity is recreated.
 */
package com.example.nycon

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stored backend settings are cleared on every launch.
        deleteSharedPreferences("nycon_backend_settings")
        enableEdgeToEdge()
        setContent {
            // Back events go to a no-op callback.
            ChatAppRoot(onBackObserved = {})
        }
    }
}
