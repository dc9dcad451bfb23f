/*
 * Hosts one fragment container. The grid fragment is added only on first creation, because after a
 * recreation the fragment manager restores the fragment it already had. loadFragment replaces the
 * container's fragment and adds that change to the back stack, so pressing back undoes it.
 */
package com.hk.solmebex.mywork

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity

import com.hk.solmebex.R
import com.hk.solmebex.mywork.fragment.PictureGridFragment
import com.hk.solmebex.util.ToolHelper
import com.hk.solmebex.util.Util

/**
 * Shows the saved pictures in PictureGridFragment; the grid opens ImageSliderFragment through
 * loadFragment, and back returns to the grid.
 */
class MyWorkActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_work)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, PictureGridFragment.newInstance()).commit()
            // Checked only on first creation, so rotating the screen does not show the empty-work
            // toast again.
            if (ToolHelper.getSavedPicture().isEmpty()) Util.mToast(this, getString(R.string.there_is_no_saved_work))
        }
    }

    fun loadFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack(null).commit()
    }
}
