/*
 * Declares three fixed internal destination values: chat, profile and settings.
 */
package com.example.nycon

internal enum class ChatDestination {
    Chat,
    Profile,
    Settings
}
