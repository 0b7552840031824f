/*
 * Turns a Java Locale into one of a fixed set of language codes and appends it as a lang query
 * parameter to the campus base address. talmeDorLanguageCodeFor lowercases the locale's language
 * and rewrites a few legacy or regional codes. It falls back to English when the language is blank
 * or the result is not in the supported set.
 */
package com.talmedor.interviewcoach.app

import java.util.Locale

private const val TalmeDorCampusBaseUrl = "https://campus.example/"

private const val DefaultTalmeDorLanguageCode = "en"

val TalmeDorSupportedLanguageCodes = setOf(
    "ab",
    "af",
    "ar",
    "az",
    "ba",
    "be",
    "bg",
    "bn",
    "cs",
    "de",
    "el",
    "eo",
    "es",
    "et",
    "fa",
    "fi",
    "fil",
    "fr",
    "ga",
    "he",
    "hi",
    "hu",
    "hy",
    "id",
    "it",
    "ja",
    "ka",
    "kk",
    "km",
    "ko",
    "ky",
    "la",
    "lo",
    "lt",
    "lv",
    "ml",
    "nl",
    "pl",
    "ro",
    "ru",
    "sk",
    "sl",
    "sq",
    "sv",
    "tg",
    "th",
    "tk",
    "tl",
    "tr",
    "tt",
    "uk",
    "ur",
    "uz",
    "vi",
    "xct",
    "zh_cn",
)

fun talmeDorLanguageCodeFor(locale: Locale): String {
    val rawLanguage = locale.language
        .ifBlank { DefaultTalmeDorLanguageCode }
        .lowercase()
    // Legacy Java codes in and iw become id and he. Every Chinese locale maps to zh_cn whatever
    // its region, so zh_TW also yields zh_cn.
    val normalizedLanguage = when (rawLanguage) {
        "bo" -> "xct"
        "in" -> "id"
        "iw" -> "he"
        "zh" -> "zh_cn"
        else -> rawLanguage
    }
    // Any unsupported code, such as xx, returns en, never null.
    return normalizedLanguage.takeIf { it in TalmeDorSupportedLanguageCodes }
        ?: DefaultTalmeDorLanguageCode
}

fun localizedTalmeDorCampusUrl(locale: Locale = Locale.getDefault()): String {
    // A French locale yields the base address followed by ?lang=fr.
    return "$TalmeDorCampusBaseUrl?lang=${talmeDorLanguageCodeFor(locale)}"
}
