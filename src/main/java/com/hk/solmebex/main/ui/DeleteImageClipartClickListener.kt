/*
 * Dialog button listener that only closes the dialog, whichever button was pressed.
 */
package com.hk.solmebex.main.ui

import android.content.DialogInterface

class DeleteImageClipartClickListener internal constructor() : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
