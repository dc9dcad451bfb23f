/*
 * The activity keeps one piece of state, the selected font index. It starts at 0 and changes only
 * when the user taps an item in the horizontal font list. onCreate fills the EditText when the
 * edit-text extra is present, applies the current font, and wires up the list and both buttons.
 * Done builds a new result Intent from the text and index as they are at that moment.
 */
package com.hk.solmebex.keyboards

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.EditText

import com.hk.solmebex.R
import com.hk.solmebex.main.PhotexConstant
import com.hk.solmebex.main.ui.adapter.FontAdapter
import com.hk.solmebex.main.ui.model.Font

/**
 * Text entry for a new text clip art (request 10) or an edit of one (request 11, prefilled from
 * keyBoardEditText). Done returns the text and the Font.getFont index of the chosen bundled font;
 * back or Cancel returns RESULT_CANCELED.
 */
class KeyboardActivity : AppCompatActivity() {
    /**
     * Index passed to Font.getFont. It stays 0 if the user never taps the list, so that font is
     * both shown and returned.
     */
    private var font = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_keyboard)
        val editText = findViewById<EditText>(R.id.ed_keyboard)
        intent.getStringExtra(PhotexConstant.KEYBOARD_EDIT_TEXT)?.let {
            editText.setText(it)
            // Places the cursor after the prefilled text so that typing continues it. This is
            // skipped when the extra is absent.
            editText.setSelection(it.length)
        }
        editText.typeface = Font.getFont(this, font)
        findViewById<RecyclerView>(R.id.rv_keyboard_font).run {
            layoutManager = LinearLayoutManager(this@KeyboardActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = FontAdapter(Font.getAllFontPicturePath()) {
                // The adapter passes items as Any, so only a Font changes the selection. Items of
                // any other type are ignored.
                if (it is Font) {
                    font = it.indexOfFont
                    editText.typeface = Font.getFont(this@KeyboardActivity, font)
                }
            }
        }
        findViewById<Button>(R.id.btn_keyboard_done).setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putExtra(PhotexConstant.KEYBOARD_TEXT, editText.text.toString())
                    .putExtra(PhotexConstant.WHICH_FONT, font))
            finish()
        }
        findViewById<Button>(R.id.btn_keyboard_cancel).setOnClickListener { finish() }
    }
}
