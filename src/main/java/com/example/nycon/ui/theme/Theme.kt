/*
 * Wraps content in MaterialTheme with one fixed light color scheme and the shared Typography, so
 * composables read these values through MaterialTheme; no dark scheme is defined.
 */
package com.example.nycon.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Roles not set here keep lightColorScheme's defaults.
 */
private val NYCONLightColorScheme = lightColorScheme(
    // Primary colors
    primary = AccentBlue,
    onPrimary = Color.White,

    // Secondary colors
    secondary = AccentCyan,
    onSecondary = Color.White,

    // Tertiary
    tertiary = AccentPurple,
    onTertiary = Color.White,

    // Background & Surface (Liquid Glass)
    background = GlassBackgroundLight,
    onBackground = TextPrimary,
    surface = GlassSurfaceLight,
    onSurface = TextPrimary,
    surfaceVariant = GlassSurfaceElevated,
    onSurfaceVariant = TextSecondary,

    // Other
    outline = GlassBorderLight,
)

@Composable
fun NYCONTheme(
    content: @Composable () -> Unit
) {
    // Only composables inside content see this scheme and typography.
    MaterialTheme(
        colorScheme = NYCONLightColorScheme,
        typography = Typography,
        content = content
    )
}
