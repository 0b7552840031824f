/*
 * Wraps SessionHero as a lazy list item that renders the given session response.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.talmedor.interviewcoach.data.InterviewSessionResponse

@Composable
internal fun LazyItemScope.SessionHeroItem(session: InterviewSessionResponse) {
    SessionHero(session)
}
