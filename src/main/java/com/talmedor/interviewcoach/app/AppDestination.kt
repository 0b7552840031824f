package com.talmedor.interviewcoach.app

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.Insights
import androidx.compose.ui.graphics.vector.ImageVector
import com.talmedor.interviewcoach.R

/**
 * Each entry pairs a label string resource with an outlined icon. Declaration order
 * sets the ordinals.
 */
internal enum class AppDestination(
    @StringRes val labelRes: Int,
    val icon: ImageVector
) {
    Chat(R.string.tab_chat, Icons.Outlined.ChatBubbleOutline),
    Review(R.string.tab_review, Icons.Outlined.Insights)
}
