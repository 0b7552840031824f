/*
 * Draws the three-step preparation card and moves the user through it. On each recomposition, the
 * shown step is what normalizePreparationStage returns for the saved requested step and a fresh
 * snapshot of the view model's four drafts. Field edits and chip picks write straight into the
 * view model. Only the requested step and the validation flag live in saveable local state, and
 * every step change clears that flag. The primary button advances a step, starts the interview, or
 * turns validation on. Starting sets Ready, then calls prepareAndStartInterview and
 * onOpenInterview in that order. An error message on Ready turns the same button into Try again.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.talmedor.interviewcoach.R

/**
 * The chat-first preparation: Background, then Role, then Ready while the chat opens. Ready is
 * entered by Start chat, so a failed start stays on it with Try again and the inputs kept.
 */
@Composable
internal fun WorkspaceOnboardingPanel(viewModel: InterviewCoachViewModel, onOpenInterview: () -> Unit) {
    // Rebuilt from the view model on every recomposition, so the stage check, the button's checks
    // and the validation message all judge the latest text.
    val inputs = PreparationInputs(
        fullName = viewModel.fullName,
        resumeText = viewModel.resumeText,
        roleTitle = viewModel.roleTitle,
        jobDescriptionText = viewModel.jobDescriptionText,
    )
    // Holds the step the user asked for, kept by rememberSaveable across configuration changes.
    // The step actually drawn is the normalized one below, so the two can differ.
    var requestedStage by rememberSaveable { mutableStateOf(PreparationStage.Background) }
    // Passed to preparationValidationMessageRes. It is set only by a primary press whose check
    // fails, and cleared by every goTo.
    var validationRequested by rememberSaveable { mutableStateOf(false) }
    val stage = normalizePreparationStage(requestedStage, inputs)
    // A failed start is derived, not stored: any non-null errorMessage while the drawn step is
    // Ready counts. That shows the connection title and relabels the button to Try again.
    val failedStart = stage == PreparationStage.Ready && viewModel.errorMessage != null
    // All step changes go through here, so a new step never starts with the previous step's
    // validation flag still set.
    fun goTo(next: PreparationStage) {
        requestedStage = next
        validationRequested = false
    }
    PanelCard {
        // The journey strip stays on Setup for all three preparation steps.
        JourneyStrip(current = JourneyStage.Setup)
        // Eyebrow, title, supporting line and intro cue each come from a resource chosen by the
        // drawn step.
        Eyebrow(stringResource(preparationStageEyebrowRes(stage)))
        PanelTitle(stringResource(preparationStageTitleRes(stage)))
        Supporting(stringResource(preparationStageSupportingRes(stage)))
        Text(stringResource(preparationIntroCueRes(stage)), style = MaterialTheme.typography.bodyLarge)
        when (stage) {
            PreparationStage.Background -> {
                // Each field's callback writes into the view model, and the next recomposition
                // feeds the new text into inputs.
                LabeledField(stringResource(R.string.prep_check_name), viewModel.fullName, { viewModel.fullName = it }, stringResource(R.string.prep_placeholder_name))
                LabeledField(stringResource(R.string.prep_check_resume), viewModel.resumeText, { viewModel.resumeText = it }, stringResource(R.string.prep_placeholder_resume), minLines = 4)
            }
            PreparationStage.Role -> {
                LabeledField(stringResource(R.string.prep_check_role), viewModel.roleTitle, { viewModel.roleTitle = it }, stringResource(R.string.prep_placeholder_role))
                // The mode and language chips sit between the role and job description fields and
                // update the view model at once.
                ModeAndLanguageChoice(viewModel)
                LabeledField(stringResource(R.string.prep_check_jd), viewModel.jobDescriptionText, { viewModel.jobDescriptionText = it }, stringResource(R.string.prep_placeholder_jd), minLines = 4)
            }
            PreparationStage.Ready -> {
                // Ready shows a read-only summary. Name and role are trimmed only for display; the
                // view model keeps the untrimmed text.
                val ready = stringResource(R.string.state_ready)
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    StatusMetric(stringResource(R.string.prep_check_name), viewModel.fullName.trim())
                    StatusMetric(stringResource(R.string.prep_check_role), viewModel.roleTitle.trim())
                    // Goes through modeLabelRes, so a mode string not in InterviewModes shows the
                    // recruiter label.
                    StatusMetric(stringResource(R.string.prep_check_mode), stringResource(modeLabelRes(viewModel.interviewMode)))
                    StatusMetric(
                        stringResource(R.string.prep_check_language),
                        interviewLanguageOption(viewModel.interviewLanguageTag).nativeLabel,
                    )
                    // Shows ready only when both the candidate profile and the job description are
                    // set in the view model; until then it shows an ellipsis.
                    StatusMetric(
                        stringResource(R.string.prep_check_setup),
                        if (viewModel.candidateProfile != null && viewModel.jobDescription != null) ready else "…",
                    )
                }
            }
        }
        // A null resource means no message is shown for this step and flag.
        preparationValidationMessageRes(stage, inputs, validationRequested)?.let {
            Text(stringResource(it), color = MaterialTheme.colorScheme.error)
        }
        // The title appears above the buttons, with the Ready summary still visible, so the user
        // sees the inputs a retry will send again.
        if (failedStart) {
            Text(stringResource(R.string.state_connection_issue_title), style = MaterialTheme.typography.titleMedium)
        }
        FlowRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Back moves one step: Ready goes to Role, and Role goes to Background. Background has
            // no Back button.
            if (stage != PreparationStage.Background) {
                OutlinedButton(
                    onClick = { goTo(if (stage == PreparationStage.Ready) PreparationStage.Role else PreparationStage.Background) },
                ) {
                    Text(stringResource(R.string.action_back))
                }
            }
            Button(
                onClick = {
                    when {
                        // Background advances only on its own check. Role and Ready both need the
                        // whole workspace, which is how Try again on Ready restarts the chat.
                        stage == PreparationStage.Background && inputs.backgroundReady -> goTo(PreparationStage.Role)
                        stage != PreparationStage.Background && inputs.workspaceReady -> {
                            // Ready is set before the start call, so an error from the start is
                            // read on Ready and shows Try again. onOpenInterview runs as soon as
                            // the call returns.
                            goTo(PreparationStage.Ready)
                            viewModel.prepareAndStartInterview()
                            onOpenInterview()
                        }
                        else -> validationRequested = true
                    }
                },
                enabled = !viewModel.isBusy,
            ) {
                // failedStart overrides the stage's label. The button stays disabled while isBusy
                // is true, so a second start can't be pressed during a request.
                Text(stringResource(if (failedStart) R.string.action_try_again else preparationPrimaryActionLabelRes(stage)))
            }
        }
    }
}

/** The label of an interview mode value; an unknown value gets the recruiter's, as its persona does. */
internal fun modeLabelRes(mode: String): Int =
    InterviewModes.firstOrNull { it.first == mode }?.second ?: R.string.interview_mode_recruiter

/** Mode and interview language chips; both write straight into the view model's drafts. */
@Composable
internal fun ModeAndLanguageChoice(viewModel: InterviewCoachViewModel) {
    Text(stringResource(R.string.prep_check_mode), style = MaterialTheme.typography.labelLarge)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // One chip per InterviewModes entry. Selection compares the stored string, so a stored
        // mode outside the list leaves every chip unselected.
        InterviewModes.forEach { (mode, labelRes) ->
            FilterChip(
                selected = viewModel.interviewMode == mode,
                onClick = { viewModel.interviewMode = mode },
                label = { Text(stringResource(labelRes)) },
            )
        }
    }
    // The language label and chips follow the mode chips inside the same caller layout.
    Text(stringResource(R.string.prep_interview_language_label), style = MaterialTheme.typography.labelLarge)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Each language chip shows its option's native label and stores only its tag.
        SupportedInterviewLanguages.forEach { option ->
            FilterChip(
                selected = viewModel.interviewLanguageTag == option.tag,
                onClick = { viewModel.interviewLanguageTag = option.tag },
                label = { Text(option.nativeLabel) },
            )
        }
    }
}
