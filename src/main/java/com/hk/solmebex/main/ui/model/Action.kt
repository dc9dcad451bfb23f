/*
 * An immutable value holding an action id, an option name, and a resource.
 */
package com.hk.solmebex.main.ui.model

data class Action(val actionId:Int,val optionName:String,val resourcePath:Int)
