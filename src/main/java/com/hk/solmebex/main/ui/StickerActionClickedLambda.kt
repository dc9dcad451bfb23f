package com.hk.solmebex.main.ui

/**
 * Forwards a clicked sticker action to the activity.
 *
 */
internal class StickerActionClickedLambda (private val navigationHandler: NavigationItemSelectedHandler) : (Any) -> Unit {
    /**
     * The action is passed untyped to the activity, which handles the sticker choice.
     */
    override fun invoke(action: Any) {
        navigationHandler.activity.stickerActionItemClicked(action)
    }
}
