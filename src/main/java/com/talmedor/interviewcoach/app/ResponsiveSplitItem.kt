/*
 * Puts the persona configuration column on the primary side of a ResponsiveSplit and the backend
 * column on the secondary side, with one view model shared by both.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.UriHandler

internal class ResponsiveSplitItem(
    private val activePersona: PersonaSpec,
    private val viewModel: InterviewCoachViewModel,
    private val uriHandler: UriHandler,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Each slot builds a new column object on every call and invokes it with the slot's column
        // scope receiver.
        ResponsiveSplit(
            primary = {
                PersonaConfigColumn(
                    activePersona = activePersona,
                    viewModel = viewModel,
                )(this)
            },
            secondary = { BackendColumn(viewModel = viewModel, uriHandler = uriHandler)(this) },
        )
    }
}
