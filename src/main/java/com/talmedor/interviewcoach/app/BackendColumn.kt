/*
 * Renders one column of three panels in a fixed order: a backend panel tied to the view model, a
 * trust and release panel, then coach direction built from the view model's active report.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.UriHandler

internal class BackendColumn(
    private val viewModel: InterviewCoachViewModel,
    private val uriHandler: UriHandler,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        BackendPanel(viewModel = viewModel)
        // Each of the four callbacks opens one fixed address through the UriHandler that was
        // passed in.
        TrustAndReleasePanel(
            onOpenPrivacy = { uriHandler.openUri("https://portal.example/privacy/") },
            onOpenSupport = { uriHandler.openUri("https://portal.example/support/") },
            onOpenReleaseNotes = { uriHandler.openUri("https://portal.example/release-notes/") },
            onOpenReleaseManifest = { uriHandler.openUri("https://portal.example/downloads/interviewcoach-release.json") },
        )
        // The active report is read when this composes and passed to the panel.
        CoachDirectionPanel(report = viewModel.activeReport)
    }
}
