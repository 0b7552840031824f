/*
 * Turns an interview report into a suggested follow-up mission and draws it. missionBridgeFor
 * searches the report's gaps, plus the weakest rubric dimension and its rationale, for topic
 * keywords, then resolves the chosen branch's five string resources through missionBridge into a
 * MissionBridge. MissionBridgePanel shows that bridge with two buttons whose actions the caller
 * supplies. GrowthLoopPanel is a fixed card with the same two actions and no report.
 */
package com.talmedor.interviewcoach.app

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.Button
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.talmedor.interviewcoach.R
import com.talmedor.interviewcoach.data.InterviewReportResponse

/**
 * Picks the mission from what the report's gaps and its weakest rubric dimension speak of. The
 * first topic named wins, in the order retrieval, observability, system design; anything else
 * gets the AI systems mission.
 */
@Composable
internal fun missionBridgeFor(report: InterviewReportResponse): MissionBridge {
    // minByOrNull takes the first of several equally low scores and gives null for an empty
    // rubric; in that case only the gaps are searched.
    val weakest = report.rubric_scores.minByOrNull { it.score }
    // Everything is joined with spaces and lowercased, so matching ignores case and can span
    // neighbouring items: gaps "System" and "design" join into "system design".
    val text = (report.gaps + listOfNotNull(weakest?.dimension, weakest?.rationale))
        .joinToString(" ")
        .lowercase()
    // A plain substring test, so a keyword also matches inside longer words, for example "scalab"
    // matches both scalable and scalability.
    fun speaksOf(vararg words: String) = words.any { it in text }
    // Branches are tested top to bottom, so text mentioning both latency and embedding gets the
    // retrieval mission.
    return when {
        speaksOf("retrieval", "search", "embedding") -> missionBridge(
            title = R.string.mission_retrieval_title,
            why = R.string.mission_retrieval_why,
            build = R.string.mission_retrieval_build,
            campus = R.string.mission_campus_build_path,
            automation = R.string.mission_private_runtime,
        )
        speaksOf("observability", "monitoring", "tracing", "latency") -> missionBridge(
            title = R.string.mission_observability_title,
            why = R.string.mission_observability_why,
            build = R.string.mission_observability_build,
            campus = R.string.mission_campus_path,
            automation = R.string.mission_managed_runtime,
        )
        speaksOf("system design", "architecture", "scalab") -> missionBridge(
            title = R.string.mission_system_design_title,
            why = R.string.mission_system_design_why,
            build = R.string.mission_system_design_build,
            campus = R.string.mission_campus_path,
            automation = R.string.mission_managed_workspace,
        )
        else -> missionBridge(
            title = R.string.mission_ai_systems_title,
            why = R.string.mission_ai_systems_why,
            build = R.string.mission_ai_systems_build,
            campus = R.string.mission_campus_mission,
            automation = R.string.mission_managed_workspace,
        )
    }
}

/**
 * Composable only because stringResource must be called during composition; each id is resolved to
 * its text here.
 */
@Composable
private fun missionBridge(
    @StringRes title: Int,
    @StringRes why: Int,
    @StringRes build: Int,
    @StringRes campus: Int,
    @StringRes automation: Int,
) = MissionBridge(
    title = stringResource(title),
    why = stringResource(why),
    buildMission = stringResource(build),
    campusLabel = stringResource(campus),
    automationLabel = stringResource(automation),
)

/**
 * Recomputes the bridge from the report on every composition. The eyebrow is fixed, while the
 * title, supporting text and button labels come from the chosen mission.
 */
@Composable
internal fun MissionBridgePanel(
    report: InterviewReportResponse,
    onOpenCampus: () -> Unit,
    onOpenAutomation: () -> Unit,
) {
    val bridge = missionBridgeFor(report)
    ReviewCard(
        eyebrow = stringResource(R.string.review_bridge_eyebrow),
        title = bridge.title,
        supporting = bridge.why,
    ) {
        Text(text = bridge.buildMission, style = MaterialTheme.typography.bodyLarge)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            Button(onClick = onOpenCampus) { Text(bridge.campusLabel) }
            OutlinedButton(onClick = onOpenAutomation) { Text(bridge.automationLabel) }
        }
    }
}

/**
 * Report-free variant with fixed labels, no supporting text, and the same two callbacks as the
 * bridge panel.
 */
@Composable
internal fun GrowthLoopPanel(
    onOpenCampus: () -> Unit,
    onOpenAutomation: () -> Unit,
) {
    ReviewCard(
        eyebrow = stringResource(R.string.review_next_eyebrow),
        title = stringResource(R.string.review_next_title),
    ) {
        FlowRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            FilledTonalButton(onClick = onOpenCampus) { Text(stringResource(R.string.mission_open_sell_systems_campus)) }
            OutlinedButton(onClick = onOpenAutomation) { Text(stringResource(R.string.mission_open_automation_workspace)) }
        }
    }
}
