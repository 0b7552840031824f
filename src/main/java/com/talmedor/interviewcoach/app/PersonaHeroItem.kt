/*
 * Wraps PersonaHero as a lazy list item for the active persona.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.PersonaHeroItem(activePersona: PersonaSpec) {
    PersonaHero(persona = activePersona)
}
