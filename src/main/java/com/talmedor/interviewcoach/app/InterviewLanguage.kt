/*
 * Defines the six supported interview languages and the rules for turning a device locale or a tag
 * into one of them, and writes the chosen tag into free-text session notes as a single labelled
 * line.
 */
package com.talmedor.interviewcoach.app

import java.util.Locale

private const val PreferredInterviewLanguagePrefix = "Preferred interview language:"

internal val SupportedInterviewLanguages: List<InterviewLanguageOption> = listOf(
    InterviewLanguageOption(tag = "en", nativeLabel = "English", locale = Locale.ENGLISH),
    InterviewLanguageOption(tag = "ru", nativeLabel = "Русский", locale = Locale.forLanguageTag("ru")),
    InterviewLanguageOption(tag = "uk", nativeLabel = "Українська", locale = Locale.forLanguageTag("uk")),
    InterviewLanguageOption(tag = "de", nativeLabel = "Deutsch", locale = Locale.GERMAN),
    InterviewLanguageOption(tag = "es", nativeLabel = "Español", locale = Locale.forLanguageTag("es")),
    InterviewLanguageOption(tag = "fr", nativeLabel = "Français", locale = Locale.FRENCH)
)

/**
 * An unknown tag falls back to the first entry, English.
 */
internal fun interviewLanguageOption(tag: String): InterviewLanguageOption {
    return SupportedInterviewLanguages.firstOrNull { it.tag == tag } ?: SupportedInterviewLanguages.first()
}

/**
 * Matches only the language part of the locale, so uk_UA gives uk, and an unsupported language
 * such as pt gives en.
 */
fun defaultInterviewLanguageTag(deviceLocale: Locale = Locale.getDefault()): String {
    val preferred = deviceLocale.language.lowercase(Locale.ROOT)
    return SupportedInterviewLanguages.firstOrNull { it.tag == preferred }?.tag ?: "en"
}

// Replaces any existing language line in the notes with one for the given tag.
fun appendPreferredInterviewLanguageNote(baseNotes: String, languageTag: String): String {
    // For example, notes of A plus an old line for de, with tag xx, become A plus a line for en;
    // blank notes give only the language line.
    val cleanBase = baseNotes
        .lineSequence()
        .filterNot { it.startsWith(PreferredInterviewLanguagePrefix, ignoreCase = true) }
        .joinToString("\n")
        .trim()
    val languageNote = "$PreferredInterviewLanguagePrefix ${interviewLanguageOption(languageTag).tag}"
    return listOf(cleanBase, languageNote)
        .filter { it.isNotBlank() }
        .joinToString("\n")
}
