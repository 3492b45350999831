/*
 * ARGB color constants that the Material light color scheme in Theme.kt assigns to its roles.
 */
package com.example.nycon.ui.theme

import androidx.compose.ui.graphics.Color

// Liquid Glass Theme - Light mode only
val GlassBackgroundLight = Color(0xFFF8FAFC)
/**
 * An alpha byte below FF makes these three whites partly transparent.
 */
val GlassSurfaceLight = Color(0xB8FFFFFF)
val GlassSurfaceElevated = Color(0xD9FFFFFF)
val GlassBorderLight = Color(0x66FFFFFF)
val TextPrimary = Color(0xFF0F172A)
val TextSecondary = Color(0xFF475569)
val AccentBlue = Color(0xFF2563EB)
val AccentCyan = Color(0xFF06B6D4)
val AccentPurple = Color(0xFF8B5CF6)
