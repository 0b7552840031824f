/*
 * Builds the app's top bar, switching its title and actions on immersiveChatChrome. In immersive
 * chat the title shows the active persona's name over its role. An icon button then writes the
 * other destination into destinationState, the navigation state the caller owns. When
 * showReleaseTrustAccess is set, a verified-user icon opens a menu whose entries close it and pass
 * their page to LocalUriHandler. The menu's open flag lives only in this composable.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.VerifiedUser
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import com.talmedor.interviewcoach.R

/**
 * The trust menu opens the same pages as TrustAndReleasePanel in BackendColumn.
 */
private val TrustPages = listOf(
    R.string.menu_privacy_policy to "https://portal.example/privacy/",
    R.string.menu_release_notes to "https://portal.example/release-notes/",
    R.string.menu_support to "https://portal.example/support/",
)

/**
 * Immersive chat hides the bottom bar and the rail, so there the bar names the interviewer and
 * carries the way to the other destination. The bar looks the same at every width and reads no
 * view-model state, so useNavigationRail and viewModel stay unused.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TopBarContent(
    immersiveChatChrome: Boolean,
    useNavigationRail: Boolean,
    scrollBehavior: TopAppBarScrollBehavior,
    viewModel: InterviewCoachViewModel,
    showReleaseTrustAccess: Boolean,
    activePersona: PersonaSpec,
    destinationState: MutableState<AppDestination>,
) {
    // Read during composition, since composition locals can't be read inside the onClick lambdas
    // that use it.
    val uriHandler = LocalUriHandler.current
    // remember keeps the flag only across recompositions; a configuration change recreates it
    // closed.
    var menuOpen by remember { mutableStateOf(false) }
    TopAppBar(
        title = {
            if (immersiveChatChrome) {
                Column {
                    Text(text = activePersona.name, style = MaterialTheme.typography.titleLarge)
                    Text(
                        text = activePersona.role,
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            } else {
                Text(text = stringResource(R.string.app_name))
            }
        },
        actions = {
            if (immersiveChatChrome) {
                // Takes the first AppDestination entry that isn't the current one; with two
                // entries that is simply the other.
                val other = AppDestination.entries.first { it != destinationState.value }
                IconButton(onClick = { destinationState.value = other }) {
                    // Icon and description name the target destination, not the current one.
                    Icon(imageVector = other.icon, contentDescription = stringResource(other.labelRes))
                }
            }
            if (showReleaseTrustAccess) {
                Box {
                    IconButton(onClick = { menuOpen = true }) {
                        Icon(
                            imageVector = Icons.Outlined.VerifiedUser,
                            contentDescription = stringResource(R.string.menu_trust_access_content_description),
                        )
                    }
                    // Tapping outside the menu or pressing back closes it through
                    // onDismissRequest.
                    DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                        // Menu order follows TrustPages, which is privacy, release notes, support,
                        // unlike the panel's privacy, support, release notes.
                        TrustPages.forEach { (labelRes, url) ->
                            DropdownMenuItem(
                                text = { Text(stringResource(labelRes)) },
                                onClick = {
                                    menuOpen = false
                                    uriHandler.openUri(url)
                                },
                            )
                        }
                    }
                }
            }
        },
        scrollBehavior = scrollBehavior,
    )
}
