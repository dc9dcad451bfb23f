/*
 * A single shared dialog listener that closes the dialog on any button.
 */
package com.hk.solmebex.main.ui

import android.content.DialogInterface

internal object DeleteTextClipartClickListener : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
