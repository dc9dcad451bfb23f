/*
 * Supplies the two text-tool choices, new text and store, as Action items with ids 1 and 2 and
 * labels loaded from string resources.
 */
package com.hk.solmebex.main.ui.model

import android.content.Context
import com.hk.solmebex.R

class Text {
    companion object {

        val TEXT_KEYBOARD = 1
        val TEXT_STORE = 2

        fun getTextOptions(context: Context): List<Action> {
            val actionList = ArrayList<Action>()
            actionList.add(Action(TEXT_KEYBOARD, context.getString(R.string.new_text), R.mipmap.ic_new_text))
            actionList.add(Action(TEXT_STORE, context.getString(R.string.store), R.mipmap.ic_store_link))

            return actionList
        }
    }
}
