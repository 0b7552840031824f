/*
 * Stacks three panels top to bottom in one column: the active persona's configuration, then setup
 * status and session mode, both given the shared view model.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal class PersonaConfigColumn(
    private val activePersona: PersonaSpec,
    private val viewModel: InterviewCoachViewModel,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        PersonaConfigPanel(persona = activePersona)
        SetupStatusPanel(viewModel = viewModel)
        SessionModePanel(viewModel = viewModel)
    }
}
