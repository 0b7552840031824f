/*
 * Turns PreparationInputs into a position in a two-step preparation flow. The first unfinished
 * stage is picked, and a requested stage is held back when it would skip ahead. Every stage then
 * maps to its on-screen text. Each text mapping has a literal-string form and a string-resource
 * form with matching branches, so a change to one should be repeated in the other. Readiness is
 * read entirely from PreparationInputs, and these functions keep no state.
 */
package com.talmedor.interviewcoach.app

import com.talmedor.interviewcoach.R

/**
 * Background is checked before Role, so Background wins when both are incomplete. For example, a
 * resume that is 79 characters after trimming stays on Background whatever the role fields hold.
 */
internal fun determinePreparationStage(inputs: PreparationInputs): PreparationStage = when {
    !inputs.backgroundReady -> PreparationStage.Background
    !inputs.roleReady -> PreparationStage.Role
    else -> PreparationStage.Ready
}

internal fun normalizePreparationStage(
    requestedStage: PreparationStage,
    inputs: PreparationInputs,
): PreparationStage = when {
    // A request for Ready before both parts are done falls back to the first unfinished stage. For
    // example, it goes to Role when only the job description is too short.
    requestedStage == PreparationStage.Ready && !inputs.workspaceReady -> determinePreparationStage(inputs)
    // Role can be reached only once the background is ready. A request for Background is always
    // returned unchanged.
    requestedStage == PreparationStage.Role && !inputs.backgroundReady -> PreparationStage.Background
    else -> requestedStage
}

internal fun preparationStageTitle(stage: PreparationStage): String = when (stage) {
    PreparationStage.Background -> "Your background"
    PreparationStage.Role -> "Target role"
    PreparationStage.Ready -> "Ready"
}

internal fun preparationStageTitleRes(stage: PreparationStage): Int = when (stage) {
    PreparationStage.Background -> R.string.prep_stage_title_background
    PreparationStage.Role -> R.string.prep_stage_title_role
    PreparationStage.Ready -> R.string.prep_stage_title_ready
}

internal fun preparationStageEyebrow(stage: PreparationStage): String = when (stage) {
    // Only Background and Role count as numbered steps, and Ready shows no step number.
    PreparationStage.Background -> "Step 1 of 2"
    PreparationStage.Role -> "Step 2 of 2"
    PreparationStage.Ready -> "Ready"
}

internal fun preparationStageEyebrowRes(stage: PreparationStage): Int = when (stage) {
    PreparationStage.Background -> R.string.prep_stage_eyebrow_background
    PreparationStage.Role -> R.string.prep_stage_eyebrow_role
    PreparationStage.Ready -> R.string.prep_stage_eyebrow_ready
}

internal fun preparationStageSupporting(stage: PreparationStage): String = when (stage) {
    PreparationStage.Background -> "Name and resume."
    PreparationStage.Role -> "Role, mode, and job description."
    PreparationStage.Ready -> "Everything is set."
}

internal fun preparationStageSupportingRes(stage: PreparationStage): Int = when (stage) {
    PreparationStage.Background -> R.string.prep_stage_supporting_background
    PreparationStage.Role -> R.string.prep_stage_supporting_role
    PreparationStage.Ready -> R.string.prep_stage_supporting_ready
}

internal fun preparationIntroCue(stage: PreparationStage): String = when (stage) {
    PreparationStage.Background -> "Start with your name and resume."
    PreparationStage.Role -> "Add the role and job description."
    PreparationStage.Ready -> "Start the chat."
}

internal fun preparationIntroCueRes(stage: PreparationStage): Int = when (stage) {
    PreparationStage.Background -> R.string.prep_intro_background
    PreparationStage.Role -> R.string.prep_intro_role
    PreparationStage.Ready -> R.string.prep_intro_ready
}

internal fun preparationValidationMessage(
    stage: PreparationStage,
    inputs: PreparationInputs,
    validationRequested: Boolean,
): String? = when (stage) {
    // The message stays hidden on an untouched step. It appears only when the step is incomplete
    // and the user has asked for validation or typed into one of its two fields. So a name with a
    // 40-character resume shows it even without validationRequested.
    PreparationStage.Background -> if (!inputs.backgroundReady && (validationRequested || inputs.fullName.isNotBlank() || inputs.resumeText.isNotBlank())) {
        "Add your name and enough resume text."
    } else {
        null
    }
    PreparationStage.Role -> if (!inputs.roleReady && (validationRequested || inputs.roleTitle.isNotBlank() || inputs.jobDescriptionText.isNotBlank())) {
        "Add the role and enough job description text."
    } else {
        null
    }
    // Ready never has a validation message.
    PreparationStage.Ready -> null
}

internal fun preparationValidationMessageRes(
    stage: PreparationStage,
    inputs: PreparationInputs,
    validationRequested: Boolean,
): Int? = when (stage) {
    // Uses the same visibility rule as preparationValidationMessage but returns the resource id.
    PreparationStage.Background -> if (!inputs.backgroundReady && (validationRequested || inputs.fullName.isNotBlank() || inputs.resumeText.isNotBlank())) {
        R.string.prep_validation_background
    } else {
        null
    }
    PreparationStage.Role -> if (!inputs.roleReady && (validationRequested || inputs.roleTitle.isNotBlank() || inputs.jobDescriptionText.isNotBlank())) {
        R.string.prep_validation_role
    } else {
        null
    }
    PreparationStage.Ready -> null
}

internal fun preparationPrimaryActionLabel(
    stage: PreparationStage,
    personaName: String,
): String = when (stage) {
    // Background moves on to Role, and both later stages start the chat.
    PreparationStage.Background -> "Continue"
    PreparationStage.Role -> "Start chat"
    PreparationStage.Ready -> "Start chat"
}

internal fun preparationPrimaryActionLabelRes(stage: PreparationStage): Int = when (stage) {
    PreparationStage.Background -> R.string.action_continue
    PreparationStage.Role -> R.string.action_start_chat
    PreparationStage.Ready -> R.string.action_start_chat
}
