/*
 * Lists the four journey stages in declaration order, each with the string resource for its label.
 */
package com.talmedor.interviewcoach.app

import androidx.annotation.StringRes
import com.talmedor.interviewcoach.R

internal enum class JourneyStage(
    @StringRes val labelRes: Int,
) {
    Setup(R.string.journey_stage_setup),
    Answer(R.string.journey_stage_answer),
    Report(R.string.journey_stage_report),
    History(R.string.journey_stage_history),
}
