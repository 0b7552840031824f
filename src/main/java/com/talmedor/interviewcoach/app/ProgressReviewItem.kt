/*
 * Lays out the full review of a finished report as a responsive two-part split. The primary side
 * stacks persona review, rubric, mission links and three insight lists, and the secondary side
 * holds growth-loop links and session history. Every panel reads from the same report or view
 * model, and every external link opens through the supplied UriHandler.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.UriHandler

import com.talmedor.interviewcoach.R
import com.talmedor.interviewcoach.data.InterviewReportResponse

@Composable
internal fun LazyItemScope.ProgressReviewItem(
    viewModel: InterviewCoachViewModel,
    report: InterviewReportResponse,
    uriHandler: UriHandler,
) {
    ResponsiveSplit(
        primary = {
            PersonaReviewPanel(
                selectedSessionMode = viewModel.activeSession?.mode,
                report = report,
            )
            RubricPanel(report = report)
            MissionBridgePanel(
                report = report,
                onOpenCampus = {
                    uriHandler.openUri(localizedTalmeDorCampusUrl())
                },
                onOpenAutomation = {
                    uriHandler.openUri("https://automation.coach-vendor.example/")
                },
            )
            InsightPanel(
                titleRes = R.string.review_strengths_title,
                supportingRes = R.string.review_strengths_supporting,
                emptyRes = R.string.review_strengths_empty,
                items = report.strengths,
            )
            InsightPanel(
                titleRes = R.string.review_gaps_title,
                supportingRes = R.string.review_gaps_supporting,
                emptyRes = R.string.review_gaps_empty,
                items = report.gaps,
            )
            InsightPanel(
                titleRes = R.string.review_next_steps_title,
                supportingRes = R.string.review_next_steps_supporting,
                emptyRes = R.string.review_next_steps_empty,
                items = report.next_steps,
            )
        },
        secondary = {
            GrowthLoopPanel(
                onOpenCampus = {
                    uriHandler.openUri(localizedTalmeDorCampusUrl())
                },
                onOpenAutomation = {
                    uriHandler.openUri("https://automation.coach-vendor.example/")
                },
            )
            HistoryPanel(
                history = viewModel.sessionHistory,
                onRefresh = viewModel::refreshSessionHistory,
            )
        },
    )
}
