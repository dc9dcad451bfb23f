/*
 * Answers TextClipArt.Moved callbacks with an empty handler that does nothing.
 */
package com.hk.solmebex.main.ui

import com.hk.solmebex.texttool.TextClipArt

class TextClipArtListener : TextClipArt.Moved {
    override fun onMoveFromXtoY() {
    }
}
