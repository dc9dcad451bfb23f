/*
 * Supplies the color picker's entries: two actions followed by the colors of an integer array
 * resource, plus a random pick from those colors. The colors are loaded once into listOfColorP and
 * reused.
 */
package com.hk.solmebex.main.ui.model

import android.content.Context
import com.hk.solmebex.R
import com.hk.solmebex.util.ToolHelper

class ColorP {
    companion object {
        var COLOR_MAGIC = 50
            private set
        var COLOR_PICKER = 51
            private set
        var COLOR_PATTERN = 52
            private set

        /**
         * Stays null until getRandomColor first runs; after that it is reused and never reloaded.
         */
        var listOfColorP: List<Int>? = null

        /**
         * Actions come before colors, so the color entries start at index 2.
         */
        fun getActionAndColor(context: Context): ArrayList<Any>{
            val list = ArrayList<Any>()
            list.addAll(getAction(context))
            list.addAll(getColors(context))
            return list
        }

        fun getRandomColor(context: Context): Int{
            if (listOfColorP == null) listOfColorP = getColors(context)
            // An empty color array resource would make the upper bound -1.
            val rand = ToolHelper.rand(0, (listOfColorP!!.size - 1))
            return listOfColorP!![rand]
        }

        fun getAction(context: Context): ArrayList<Action>{
            val actions = ArrayList<Action>()
            actions.add(Action(COLOR_MAGIC, context.getString(R.string.random), R.mipmap.ic_magic))
            actions.add(Action(COLOR_PICKER, context.getString(R.string.pick), R.mipmap.ic_colorize))
            return actions
        }

        fun getColors(context: Context): ArrayList<Int>{
            return context.resources.getIntArray(R.array.md_color_array).toCollection(ArrayList())
        }
    }
}
