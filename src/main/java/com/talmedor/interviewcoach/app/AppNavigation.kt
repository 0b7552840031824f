/*
 * Draws the app's destination switcher in two forms, a bottom navigation bar and a navigation
 * rail, each listing every AppDestination entry in declared order. Neither keeps state: the caller
 * passes the current destination, which marks the matching item as selected, and gets the tapped
 * entry back through onSelect.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
internal fun CompactBottomBar(
    destination: AppDestination,
    onSelect: (AppDestination) -> Unit,
) {
    NavigationBar {
        AppDestination.entries.forEach { item ->
            NavigationBarItem(
                selected = item == destination,
                onClick = { onSelect(item) },
                icon = { Icon(imageVector = item.icon, contentDescription = null) },
                label = { Text(stringResource(item.labelRes)) },
            )
        }
    }
}

@Composable
internal fun AppNavigationRail(
    destination: AppDestination,
    onSelect: (AppDestination) -> Unit,
) {
    NavigationRail {
        AppDestination.entries.forEach { item ->
            NavigationRailItem(
                selected = item == destination,
                onClick = { onSelect(item) },
                icon = { Icon(imageVector = item.icon, contentDescription = null) },
                label = { Text(stringResource(item.labelRes)) },
            )
        }
    }
}
