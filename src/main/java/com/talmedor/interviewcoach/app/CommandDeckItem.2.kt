package com.talmedor.interviewcoach.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Lets CommandDeck be placed directly as a lazy-list item.
 */
@Composable
private fun LazyItemScope.CommandDeckItem(viewModel: InterviewCoachViewModel) {
    CommandDeck(viewModel)
}
