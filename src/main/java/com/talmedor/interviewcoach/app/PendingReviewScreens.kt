package com.talmedor.interviewcoach.app

// TEMPORARY placeholders with the signatures the given files call; each is replaced by its real
// composable in its own file, and this file is deleted once all are written.

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.talmedor.interviewcoach.data.CandidateSessionHistoryItemResponse
import com.talmedor.interviewcoach.data.InterviewReportResponse
import com.talmedor.interviewcoach.data.InterviewSessionResponse
import com.talmedor.interviewcoach.data.InterviewTurnResponse

@Composable internal fun ResultsHero(response: InterviewReportResponse, selectedSessionMode: String?, historyCount: Int) {}
@Composable internal fun PersonaReviewPanel(selectedSessionMode: String?, report: InterviewReportResponse) {}
@Composable internal fun RubricPanel(report: InterviewReportResponse) {}
@Composable internal fun MissionBridgePanel(report: InterviewReportResponse, onOpenCampus: () -> Unit, onOpenAutomation: () -> Unit) {}
@Composable internal fun InsightPanel(titleRes: Int, supportingRes: Int, emptyRes: Int, items: List<String>) {}
@Composable internal fun GrowthLoopPanel(onOpenCampus: () -> Unit, onOpenAutomation: () -> Unit) {}
@Composable internal fun HistoryPanel(history: List<CandidateSessionHistoryItemResponse>, onRefresh: () -> Unit) {}
@Composable internal fun EmptyState(title: String, body: String, content: @Composable () -> Unit) {}
@Composable internal fun ProgressEmptyActions(viewModel: InterviewCoachViewModel, onOpenInterview: () -> Unit, onOpenCoach: () -> Unit) {}
@Composable internal fun TopBarContent(immersiveChatChrome: Boolean, useNavigationRail: Boolean, scrollBehavior: TopAppBarScrollBehavior, viewModel: InterviewCoachViewModel, showReleaseTrustAccess: Boolean, activePersona: PersonaSpec, destinationState: MutableState<AppDestination>) {}
@Composable internal fun CompactBottomBar(destination: AppDestination, onSelect: (AppDestination) -> Unit) {}
@Composable internal fun AppNavigationRail(destination: AppDestination, onSelect: (AppDestination) -> Unit) {}
@Composable internal fun BusyOverlay() {}
