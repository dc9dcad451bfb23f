package com.hk.solmebex.main.ui

/**
 * Forwards a clicked frame action to the activity.
 *
 */
internal class FrameActionClickedLambda (private val navigationHandler: NavigationItemSelectedHandler) : (Any) -> Unit {
    /**
     * The action is passed untyped to the activity, which handles the frame choice.
     */
    override fun invoke(action: Any) {
        navigationHandler.activity.frameActionItemClicked(action)
    }
}
