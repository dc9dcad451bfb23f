package com.hk.solmebex.main.ui

/**
 * Forwards a clicked background action to the activity.
 *
 */
internal class BackgroundActionClickedLambda (private val navigationHandler: NavigationItemSelectedHandler) : (Any) -> Unit {
    /**
     * The action is passed untyped, so the activity must accept whatever the adapter sends.
     */
    override fun invoke(action: Any) {
        navigationHandler.activity.backgroundActionItemClicked(action)
    }
}
