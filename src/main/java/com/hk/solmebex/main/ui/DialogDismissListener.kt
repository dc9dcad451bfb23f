/*
 * Click listener for dialog buttons that dismisses the dialog whichever button was pressed.
 */
package com.hk.solmebex.main.ui

import android.content.DialogInterface

internal object DialogDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
