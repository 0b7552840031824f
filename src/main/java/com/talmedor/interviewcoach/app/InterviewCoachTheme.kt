/*
 * Supplies the app's Material 3 theme: one of two fixed color schemes, chosen by a single flag,
 * plus a shared sans-serif type scale. The flag defaults to the system dark-mode setting, so
 * callers wrap content in InterviewCoachTheme and pass darkTheme only to force a mode. Color roles
 * not listed in either scheme keep the values that darkColorScheme and lightColorScheme supply by
 * default.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Each on* role is set next to the role it sits on, so changing one color usually means checking
 * its pair as well.
 */
private val InterviewCoachDarkColors = darkColorScheme(
    primary = Color(0xFFC6D7FF),
    onPrimary = Color(0xFF132033),
    secondary = Color(0xFFA8E8D1),
    onSecondary = Color(0xFF062E25),
    tertiary = Color(0xFFF2C6A5),
    background = Color(0xFF0C0D10),
    onBackground = Color(0xFFF6F4EF),
    surface = Color(0xFF17191F),
    onSurface = Color(0xFFF6F4EF),
    surfaceVariant = Color(0xFF24262E),
    onSurfaceVariant = Color(0xFFD8D2C7),
    error = Color(0xFFFFB4AB),
    onError = Color(0xFF690005),
    outline = Color(0xFF8A8176),
    surfaceContainer = Color(0xFF1A1D23),
    surfaceContainerHigh = Color(0xFF252933)
)

/**
 * Sets exactly the same roles as the dark palette, so any role left out falls back to the library
 * default in both modes alike.
 */
private val InterviewCoachLightColors = lightColorScheme(
    primary = Color(0xFF275EA8),
    onPrimary = Color(0xFFFFFFFF),
    secondary = Color(0xFF126B5A),
    onSecondary = Color(0xFFFFFFFF),
    tertiary = Color(0xFF8C4F2C),
    background = Color(0xFFF7F4EF),
    onBackground = Color(0xFF171614),
    surface = Color(0xFFFFFCF7),
    onSurface = Color(0xFF171614),
    surfaceVariant = Color(0xFFECE6DC),
    onSurfaceVariant = Color(0xFF5F5A52),
    error = Color(0xFFBA1A1A),
    onError = Color(0xFFFFFFFF),
    outline = Color(0xFF8B8174),
    surfaceContainer = Color(0xFFF3EEE6),
    surfaceContainerHigh = Color(0xFFE9E1D5)
)

/**
 * Uses the platform sans-serif, so no font files are bundled or loaded.
 */
private val Sans = FontFamily.SansSerif

/**
 * Only ten styles are set, and the rest, such as headlineLarge, keep Material defaults; most set
 * letterSpacing to zero, while titleMedium, bodyLarge and bodyMedium keep the default spacing.
 */
private val InterviewCoachTypography = Typography(
    displaySmall = TextStyle(
        fontFamily = Sans,
        fontWeight = FontWeight.SemiBold,
        fontSize = 35.sp,
        lineHeight = 40.sp,
        letterSpacing = 0.sp
    ),
    headlineSmall = TextStyle(
        fontFamily = Sans,
        fontWeight = FontWeight.SemiBold,
        fontSize = 26.sp,
        lineHeight = 31.sp,
        letterSpacing = 0.sp
    ),
    titleLarge = TextStyle(
        fontFamily = Sans,
        fontWeight = FontWeight.SemiBold,
        fontSize = 22.sp,
        lineHeight = 28.sp,
        letterSpacing = 0.sp
    ),
    titleMedium = TextStyle(
        fontFamily = Sans,
        fontWeight = FontWeight.SemiBold,
        fontSize = 17.sp,
        lineHeight = 23.sp
    ),
    bodyLarge = TextStyle(
        fontFamily = Sans,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 24.sp
    ),
    bodyMedium = TextStyle(
        fontFamily = Sans,
        fontWeight = FontWeight.Normal,
        fontSize = 15.sp,
        lineHeight = 22.sp
    ),
    bodySmall = TextStyle(
        fontFamily = Sans,
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        lineHeight = 18.sp,
        letterSpacing = 0.sp
    ),
    labelLarge = TextStyle(
        fontFamily = Sans,
        fontWeight = FontWeight.Medium,
        fontSize = 14.sp,
        lineHeight = 18.sp,
        letterSpacing = 0.sp
    ),
    labelMedium = TextStyle(
        fontFamily = Sans,
        fontWeight = FontWeight.Medium,
        fontSize = 11.sp,
        lineHeight = 14.sp,
        letterSpacing = 0.sp
    ),
    labelSmall = TextStyle(
        fontFamily = Sans,
        fontWeight = FontWeight.Medium,
        fontSize = 10.sp,
        lineHeight = 12.sp,
        letterSpacing = 0.sp
    )
)

/**
 * The default argument is evaluated on each composition, so callers that pass nothing follow the
 * system dark-mode setting.
 */
@Composable
fun InterviewCoachTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Typography is the same in both modes; only the color scheme switches.
    MaterialTheme(
        colorScheme = if (darkTheme) InterviewCoachDarkColors else InterviewCoachLightColors,
        typography = InterviewCoachTypography,
        content = content
    )
}
