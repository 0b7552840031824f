package com.talmedor.interviewcoach.app

internal data class PreparationInputs(
    val fullName: String,
    val resumeText: String,
    val roleTitle: String,
    val jobDescriptionText: String,
) {
    // Resume and job description each need at least 80 characters after trimming.
    val backgroundReady: Boolean
        get() = fullName.isNotBlank() && resumeText.trim().length >= 80

    /**
     * Trimmed whitespace does not count, so 79 characters of description still fails.
     */
    val roleReady: Boolean
        get() = roleTitle.isNotBlank() && jobDescriptionText.trim().length >= 80

    /**
     * True only when both steps pass.
     */
    val workspaceReady: Boolean
        get() = backgroundReady && roleReady
}
