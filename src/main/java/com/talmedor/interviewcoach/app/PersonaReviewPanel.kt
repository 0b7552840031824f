/*
 * Turns an interview report into the persona's three readings plus the action lines, and decides
 * where the mission bridge goes. PersonaReviewPanel derives the signal resource from the mean
 * rubric score, reviewActionPanelFocus uses it to pick one of three placements, and the two focus
 * checks inside the card then honour that placement.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talmedor.interviewcoach.R
import com.talmedor.interviewcoach.data.InterviewReportResponse

/**
 * The bridge is left out when the report names neither a gap nor a rubric dimension to build
 * from, and leads the actions when the signal still needs evidence: building comes before another
 * rehearsal then.
 */
private fun reviewActionPanelFocus(report: InterviewReportResponse, signalRes: Int): ReviewActionPanelFocus = when {
    // Checked first, so an empty rubric hides the bridge even though its NaN mean also maps to
    // needs evidence.
    report.gaps.isEmpty() && report.rubric_scores.isEmpty() -> ReviewActionPanelFocus.HideBridge
    // Example: scores 2, 2 and 3 average 2.33, below 2.5, so the signal is needs evidence and the
    // bridge moves ahead of the do-now line.
    signalRes == R.string.overall_signal_needs_evidence -> ReviewActionPanelFocus.BridgeFirst
    else -> ReviewActionPanelFocus.Default
}

/**
 * The interviewer of the session's mode reads the report: the hiring side hears the strongest
 * dimension, the business case the overall signal, the risk the weakest dimension.
 */
@Composable
internal fun PersonaReviewPanel(
    selectedSessionMode: String?,
    report: InterviewReportResponse,
) {
    // A null mode is passed on as an empty string.
    val persona = personaForMode(selectedSessionMode.orEmpty())
    // On ties maxByOrNull and minByOrNull keep the first dimension listed; with a single score
    // both name the same dimension, and with none both are null so the fallbacks show.
    val strongest = report.rubric_scores.maxByOrNull { it.score }
    val weakest = report.rubric_scores.minByOrNull { it.score }
    val signalRes = overallSignalRes(report.meanScore())
    val focus = reviewActionPanelFocus(report, signalRes)
    ReviewCard(
        eyebrow = stringResource(R.string.review_stakeholder_eyebrow, persona.name),
        title = stringResource(R.string.review_stakeholder_title),
        supporting = stringResource(R.string.review_stakeholder_supporting, persona.name, persona.role),
    ) {
        ReviewLine(
            label = stringResource(R.string.review_stakeholder_employer_label),
            value = strongest?.let {
                stringResource(R.string.review_stakeholder_employer_value, it.dimension, it.score)
            } ?: stringResource(R.string.review_stakeholder_employer_fallback),
        )
        // Example: a mean of 3.6 over three dimensions gives the credible label with a count of 3.
        ReviewLine(
            label = stringResource(R.string.review_stakeholder_investor_label),
            value = stringResource(
                R.string.review_stakeholder_investor_value,
                stringResource(signalRes),
                report.rubric_scores.size,
            ),
        )
        ReviewLine(
            label = stringResource(R.string.review_stakeholder_risk_label),
            value = weakest?.let {
                stringResource(R.string.review_stakeholder_risk_value, it.dimension, it.score)
            } ?: stringResource(R.string.review_stakeholder_risk_fallback),
        )
        // With BridgeFirst the bridge sits above the do-now line, with Default it comes after
        // fix-next, and with HideBridge neither check passes.
        if (focus == ReviewActionPanelFocus.BridgeFirst) {
            MissionBridgeLine(report = report)
        }
        ReviewLine(
            label = stringResource(R.string.review_do_now),
            value = report.next_steps.firstOrNull() ?: stringResource(R.string.review_action_fallback_next_move),
        )
        // Only the first gap is shown, with a fallback when the list is empty.
        ReviewLine(
            label = stringResource(R.string.review_fix_next),
            value = report.gaps.firstOrNull() ?: stringResource(R.string.review_action_fallback_supporting),
        )
        if (focus == ReviewActionPanelFocus.Default) {
            MissionBridgeLine(report = report)
        }
    }
}

@Composable
private fun MissionBridgeLine(report: InterviewReportResponse) {
    val bridge = missionBridgeFor(report)
    ReviewLine(label = bridge.title, value = bridge.buildMission)
}
