/*
 * Renders the portrait card for the persona that was fixed at construction, whenever invoked in a
 * column.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal class ChatFirstHeroPortrait(
    private val persona: PersonaSpec,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        PersonaPortraitCard(persona = persona)
    }
}
