/*
 * Renders CommandDeck for the shared view model in two ways: a class invoked with a lazy item
 * scope, and an extension function on that scope.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class CommandDeckItem(
    private val viewModel: InterviewCoachViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        CommandDeck(viewModel = viewModel)
    }
}

@Composable
internal fun LazyItemScope.CommandDeckItem(viewModel: InterviewCoachViewModel) {
    CommandDeck(viewModel)
}
