/*
 * Runs the photo-text editor screen. It shows a background ImageView, an optional frame ImageView
 * and a RelativeLayout (txt_img_layout) that holds movable TextClipArt and ImageClipArt views, and
 * every tool is driven from one shared horizontal RecyclerView (rv_gernal) whose adapter is
 * swapped per tool. Bottom-navigation tabs, clip-art taps and adapter item clicks usually call
 * disableAll() first, which clears selection on every clip art and hides the tool groups before
 * the next panel opens. The selected clip arts live in mainClip and imageMainClip, and style,
 * colour, seek-bar and dialog callbacks all act on those two fields. Child activities (keyboard,
 * store, preview, font list, gallery, camera, UCrop) start with integer request codes and return
 * through onActivityResult, while colour-picker results come back through onColorSelected keyed by
 * dialog id.
 */
package com.hk.solmebex.main.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Color
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.support.constraint.Group
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.NavigationView
import android.support.v4.content.FileProvider
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.hk.solmebex.R
import com.hk.solmebex.ImagePreview.PreviewActivity
import com.hk.solmebex.ads.Interstitial
import com.hk.solmebex.ads.RewardedVideo
import com.hk.solmebex.colorptrn.ColorActivity
import com.hk.solmebex.colorptrn.bg.ColorActivityBG
import com.hk.solmebex.colorptrn.bg.GradientColorPatterns
import com.hk.solmebex.colorptrn.ptrn.ColorPatterns
import com.hk.solmebex.imgtool.ImageClipArt
import com.hk.solmebex.imgtool.ImageClipArtConstant
import com.hk.solmebex.keyboards.KeyboardActivity
import com.hk.solmebex.main.PhotexConstant
import com.hk.solmebex.main.ui.adapter.ActionsAdapter
import com.hk.solmebex.main.ui.adapter.ColorAdapter
import com.hk.solmebex.main.ui.adapter.FontAdapter
import com.hk.solmebex.main.ui.misc.CustomSaveDialogue
import com.hk.solmebex.main.ui.model.Action
import com.hk.solmebex.main.ui.model.Background
import com.hk.solmebex.main.ui.model.ColorP
import com.hk.solmebex.main.ui.model.Font
import com.hk.solmebex.main.ui.model.Frame
import com.hk.solmebex.main.ui.model.Sticker
import com.hk.solmebex.main.ui.model.Text
import com.hk.solmebex.mywork.MyWorkActivity
import com.hk.solmebex.store.ui.AssetStoreActivity
import com.hk.solmebex.texttool.MultiTouchEvents
import com.hk.solmebex.texttool.TextClipArt
import com.hk.solmebex.texttool.TextClipArtConstant
import com.hk.solmebex.texttool.downloadedfont.DownloadedFontActivity
import com.hk.solmebex.util.RealPathUtil
import com.hk.solmebex.util.ToolHelper
import com.hk.solmebex.util.Util
import com.hk.solmebex.util.Utils
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import com.yalantis.ucrop.UCrop

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * The activity is itself the listener for permission results, drawer menu clicks, colour-picker
 * results and the text clip-art seek bars, so each callback tells its sources apart by request
 * code, menu id, dialog id or view id rather than by separate listener objects.
 */
class ToolMainActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks, SeekBar.OnSeekBarChangeListener, NavigationView.OnNavigationItemSelectedListener, ColorPickerDialogListener {
    private lateinit var actionBarDrawerToggle: ActionBarDrawerToggle
    /**
     * Incremented before each text or image clip art is built and passed in as that clip art's
     * number, so the first one gets 1. It is never decremented when a clip art is deleted, so
     * numbers are not reused.
     */
    var clipartCount: Int = 0
    /**
     * Set only when an image clip art is tapped (onClickImageClipArt); every image action and the
     * image seek-bar listener act on it through ?. and so do nothing while it is null.
     */
    var imageMainClip: ImageClipArt? = null
    private lateinit var mRewardedVideo: RewardedVideo
    /**
     * Set only in showTextClipArtOptions, so it stays null until a text clip art is tapped,
     * dragged or its options are shown; every text action uses ?. and becomes a no-op while it is
     * null.
     */
    var mainClip: TextClipArt? = null
    /**
     * Counter that gates showOnlyOneTimeInterstitial: the ad is shown only while this is 0, and it
     * becomes 1 after the first successful show.
     */
    internal var showOnlyOneTimeAdInterstitial: Int = 0
    val TAG = "ToolMainActivity"
    /**
     * Written from the request 14 result and read later in the same branch; each becomes null when
     * that result carries no Intent.
     */
    internal var textColor: Int? = 0
    internal var strokeColor: Int? = 0
    internal var operation: Int? = 0
    /**
     * Both stay -1 until getScreenHeightWidth runs in onCreate; they are passed to every
     * TextClipArt and ImageClipArt constructor as the available area.
     */
    internal var screenHeight = -1
    internal var screenWidth = -1
    /**
     * Set in captureImage just before the camera starts and read back on request 26 to crop the
     * photo; it stays empty if no capture file was created.
     */
    var cameraPicturePath = ""
    private var textSizeWatcher: TextWatcher? = null

    /**
     * Holds the font-list subscription. It is cleared before each new font load, so two loads
     * never append to the same adapter, and in onPause, so a pending load does not touch the
     * adapter after the screen is left.
     */
    val compositeDisposable = CompositeDisposable()

    /**
     * Each tab first calls disableAll(). Returning true tells BottomNavigationView to mark the
     * tapped item as selected; returning false leaves the selection unchanged.
     */
    private val mOnNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        disableAll()

        when (item.itemId) {
            R.id.bottom_navigation_text -> {
                // The text tab reopens the text options list and keeps the text item checked.
                showKeyboardAction()
                findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.findItem(R.id.bottom_navigation_text).isChecked = true
                return@OnNavigationItemSelectedListener true
            }
            R.id.bottom_navigation_sticker -> {
                // checkWriteStoragePermission() starts a permission request when the permission is
                // missing and returns false; in that case the panel is not opened and the text
                // item is marked checked again.
                if (checkWriteStoragePermission()) {
                    findViewById<RecyclerView>(R.id.rv_gernal).visibility = View.VISIBLE

                    // Making sure that existing type of adapter should not be replaced again with same one
                    if (!(findViewById<RecyclerView>(R.id.rv_gernal).adapter is ActionsAdapter && (findViewById<RecyclerView>(R.id.rv_gernal).adapter as ActionsAdapter).actionAdapterFor == ActionsAdapter.ACTION_ADAPTER_FOR_STICKER)) {
                        // Reached only when the current adapter is not already a sticker
                        // ActionsAdapter, so reopening the tab keeps the existing list and its
                        // scroll position.
                        findViewById<RecyclerView>(R.id.rv_gernal).layoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
                        findViewById<RecyclerView>(R.id.rv_gernal).adapter = ActionsAdapter(Sticker.getStickerActions(getActivity())) {
                            stickerActionItemClicked(it)
                        }

                        (findViewById<RecyclerView>(R.id.rv_gernal).adapter as ActionsAdapter).actionAdapterFor = ActionsAdapter.ACTION_ADAPTER_FOR_STICKER
                        (findViewById<RecyclerView>(R.id.rv_gernal).adapter as ActionsAdapter).notifyDataSetChanged()
                    }
                } else {
                    findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.findItem(R.id.bottom_navigation_text).isChecked = true
                    return@OnNavigationItemSelectedListener false
                }
                return@OnNavigationItemSelectedListener true
            }
            R.id.bottom_navigation_color -> {
                // Unlike the sticker tab, the colour tab always builds a fresh ColorAdapter tagged
                // for the image background, so any earlier scroll position is lost.
                findViewById<RecyclerView>(R.id.rv_gernal).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_gernal).layoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
                findViewById<RecyclerView>(R.id.rv_gernal).adapter = ColorAdapter(colorsWithPattern()) {
                    colorImageBackgroundActionItemClicked(it)
                }
                (findViewById<RecyclerView>(R.id.rv_gernal).adapter as ColorAdapter).actionAdapterFor = ColorAdapter.COLOR_ADAPTER_FOR_BACKGROUND
                (findViewById<RecyclerView>(R.id.rv_gernal).adapter as ColorAdapter).notifyDataSetChanged()
                return@OnNavigationItemSelectedListener true
            }
            R.id.bottom_navigation_frame -> {
                // The frame adapter is not tagged with actionAdapterFor, so it keeps the adapter's
                // default tag and the tag checks elsewhere never treat it as an already-shown
                // list.
                findViewById<RecyclerView>(R.id.rv_gernal).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_gernal).layoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
                findViewById<RecyclerView>(R.id.rv_gernal).adapter = ActionsAdapter(Frame.getFrameActions(getActivity())) {
                    frameActionItemClicked(it)
                }
                return@OnNavigationItemSelectedListener true
            }
            R.id.bottom_navigation_background -> {
                // Same permission gate as the sticker tab: the background list opens only when
                // write permission is already granted.
                if (checkWriteStoragePermission()) {
                    findViewById<RecyclerView>(R.id.rv_gernal).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rv_gernal).layoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
                    findViewById<RecyclerView>(R.id.rv_gernal).adapter = ActionsAdapter(Background.getBackgroundActions(getActivity())) {
                        backgroundActionItemClicked(it)
                    }
                } else {
                    findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.findItem(R.id.bottom_navigation_text).isChecked = true
                }
            }
        }
        // Reached by the background tab and by any unmatched id; returning false means
        // BottomNavigationView does not mark that item as selected.
        false
    }

    /**
     * The order matters: ads are set up first, showFullScreen must run before setContentView
     * because window features can only be requested before content is added, and the screen size
     * is read before any shared text or image can create a clip art.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts the Mobile Ads SDK with the application id before the rewarded video and
        // interstitial objects are created.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000")
        initRewardedVideo()
        // Calling getInstance here creates the shared interstitial early, so an ad can be loaded
        // by the time showOnlyOneTimeInterstitial checks isAdLoaded.
        Interstitial.getInstance(getActivity())
        this.showFullScreen()
        setContentView(R.layout.tool_main_activity)
        getScreenHeightWidth()
        // initUI assigns actionBarDrawerToggle, which onPostCreate uses right after onCreate, so
        // it must run here.
        initUI()
        // The permission check runs first and may start a permission request as a side effect; its
        // Boolean decides whether a shared image is loaded, while shared plain text is added
        // regardless.
        getTextImageFromExternalApps(checkWriteStoragePermission())
    }

    /**
     * Every callback is empty; the object is built so that mRewardedVideo can be resumed and
     * paused with the lifecycle and passed to CustomSaveDialogue when the user saves.
     */
    private fun initRewardedVideo() {
        mRewardedVideo = RewardedVideo(getActivity(), object : RewardedVideoAdListener {
            override fun onRewardedVideoAdLoaded() {}

            override fun onRewardedVideoAdOpened() {}

            override fun onRewardedVideoStarted() {}

            override fun onRewardedVideoAdClosed() {}

            override fun onRewarded(rewardItem: RewardItem?) {}

            override fun onRewardedVideoAdLeftApplication() {}

            override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {}

            override fun onRewardedVideoCompleted() {}
        })
    }

    private fun getTextImageFromExternalApps(hasStoragePermission: Boolean) {
        intent?.let { mIntent ->
            mIntent.action?.let { action ->
                if (action == Intent.ACTION_SEND) {
                    if ("text/plain" == mIntent.type) {
                        mIntent.getStringExtra(Intent.EXTRA_TEXT)?.let {
                            addTextClipArt(getActivity(), it, 0)
                        }
                    } else if (mIntent.type?.startsWith("image/") == true) {
                        (mIntent.getParcelableExtra<Parcelable?>(Intent.EXTRA_STREAM) as? Uri)?.let { imageUri ->
                            if (hasStoragePermission) {
                                findViewById<ImageView>(R.id.img_back_ground).scaleType = ImageView.ScaleType.FIT_CENTER
                                // RealPathUtil may return null for a Uri it cannot map to a file;
                                // the ?: branch below handles that case with a toast.
                                RealPathUtil.getFilePathFromURI(getActivity(), imageUri)?.let { imagePath ->
                                    val options = RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .dontAnimate()
                                            .placeholder(R.color.blue)

                                    // Both listener methods only log and return false; in Glide
                                    // that means the request keeps its normal handling, so the
                                    // drawable or placeholder is still set on the ImageView.
                                    Glide.with(findViewById<ImageView>(R.id.img_back_ground).context).load(imagePath).listener(object : RequestListener<Drawable> {
                                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                            Log.d(TAG, "onLoadFailed")
                                            return false
                                        }

                                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                            Log.d(TAG, "onResourceReady")
                                            return false
                                        }
                                    }).apply(options).into(findViewById<ImageView>(R.id.img_back_ground))
                                } ?: Util.mToast(getActivity(), getString(R.string.please_give_us_write_permission))
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Rewarded video follows the activity lifecycle: resumed here, paused in onPause.
        mRewardedVideo.resume()
    }

    override fun onPause() {
        mRewardedVideo.pause()
        // Clearing here disposes the running font load, so its onNext never writes into the
        // RecyclerView after the activity is paused.
        compositeDisposable.clear()
        super.onPause()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Syncs the hamburger icon with the drawer's open or closed state once the layout and any
        // saved state are restored.
        actionBarDrawerToggle.syncState()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Forwarded so the drawer toggle can refresh its icon after rotation or other
        // configuration changes.
        actionBarDrawerToggle.onConfigurationChanged(newConfig)
    }

    /**
     * Handles drawer menu items. Exit asks for confirmation: "stay" does nothing and "leave"
     * closes the drawer and finishes. Store (request 36) and My Work (request 37) are started for
     * a result only so that an interstitial can be shown when they return. The drawer is closed
     * afterwards, and returning false leaves no item highlighted.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nvd_exit -> {
                AlertDialog.Builder(getActivity())
                        .setMessage(getString(R.string.msg_are_you_sure_want_to_exit))
                        .setPositiveButton(getString(R.string.stay), DialogInterface.OnClickListener { _, _ -> })
                        .setNegativeButton(getString(R.string.leave), object : DialogInterface.OnClickListener {
                            override fun onClick(di: DialogInterface, i: Int) {
                                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawers()
                                this@ToolMainActivity.finish()
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert).show()
            }

            R.id.nvd_store -> startActivityForResult(
                    Intent(getActivity(), AssetStoreActivity::class.java)
                    , PhotexConstant.RC_RETURN_STORE
            )

            R.id.nvd_photex_web -> ToolHelper.openPhotexWeb(getActivity())
            R.id.nvd_rate_us -> ToolHelper.rateUs(getActivity())
            R.id.nvd_more_apps -> ToolHelper.moreApps(getActivity())
            R.id.nvd_like_fb -> ToolHelper.openFacebook(getActivity())
            R.id.nvd_photex_social -> ToolHelper.getPhotexSocial(getActivity())
            R.id.nvd_share -> ToolHelper.shareApp(getActivity())
            R.id.nvd_my_work -> startActivityForResult(
                    Intent(getActivity(), MyWorkActivity::class.java)
                    , PhotexConstant.RC_MY_WORK
            )
            R.id.nvd_restart -> ToolHelper.reStartActivity(getActivity())
        }

        // Closes the drawer after any item, so a link-out or dialog is not shown behind an open
        // drawer.
        if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        }
        return false
    }

    /**
     * Back closes, in order, the open drawer, then the visible tool list (through disableAll), and
     * only when neither is showing leaves the activity.
     */
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        } else if (findViewById<RecyclerView>(R.id.rv_gernal).visibility == View.VISIBLE) {
            disableAll()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The drawer toggle consumes the home/hamburger press first; everything else falls
        // through.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true
        }

        item?.let {
            if (it.itemId == R.id.menu_save) {
                // Selection state on every clip art is cleared before the save dialog is given the
                // framely container, and the dialog opens only when write permission is already
                // granted.
                disableAll()
                if (checkWriteStoragePermission()) {
                    CustomSaveDialogue(getActivity(), findViewById<FrameLayout>(R.id.framely), mRewardedVideo).showCustomDialog()
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun initUI() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        findViewById<NavigationView>(R.id.navigation_view).setNavigationItemSelectedListener(this)
        // The toggle is registered as a drawer listener so its icon animates as the drawer slides.
        actionBarDrawerToggle = ActionBarDrawerToggle(this, findViewById<DrawerLayout>(R.id.drawer_layout), R.string.open, R.string.close)
        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(actionBarDrawerToggle)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        findViewById<BottomNavigationView>(R.id.bottom_navigation).setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)

        showKeyboardAction() //Call keyboard as main screen

        // A null tint list makes the navigation menu show each icon in its own colours instead of
        // one tint.
        findViewById<NavigationView>(R.id.navigation_view).itemIconTintList = null  //This code is for making icon tint null.
        // Loads the default paper background through setBackground, which uses FIT_XY and Glide.
        setBackground(Background(R.drawable.ic_background_main_paper)) //Setting inital background image
    }

    /**
     * Shows the text options list as the default panel. The layout manager is replaced only when a
     * different kind of list was showing, but the adapter is always rebuilt and re-tagged as
     * ACTION_ADAPTER_FOR_TEXT_OPTION.
     */
    internal fun showKeyboardAction() {
        disableAll()
        findViewById<RecyclerView>(R.id.rv_gernal).visibility = View.VISIBLE

        // The layout manager is only reset when a different type of adapter was shown
        if (findViewById<RecyclerView>(R.id.rv_gernal).adapter !is ActionsAdapter || (findViewById<RecyclerView>(R.id.rv_gernal).adapter as ActionsAdapter).actionAdapterFor != ActionsAdapter.ACTION_ADAPTER_FOR_TEXT_OPTION) {
            findViewById<RecyclerView>(R.id.rv_gernal).layoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
        }

        findViewById<RecyclerView>(R.id.rv_gernal).adapter = ActionsAdapter(Text.getTextOptions(getActivity())) {
            keyboardActionItemClicked(it)
        }

        (findViewById<RecyclerView>(R.id.rv_gernal).adapter as ActionsAdapter).actionAdapterFor = ActionsAdapter.ACTION_ADAPTER_FOR_TEXT_OPTION
        (findViewById<RecyclerView>(R.id.rv_gernal).adapter as ActionsAdapter).notifyDataSetChanged()
    }

    /**
     * The keyboard action shows the progress bar and starts KeyboardActivity with request 10; the
     * onActivityResult branch for 10 hides the bar again whatever the result. The store action
     * opens only when write permission is present.
     */
    private fun keyboardActionItemClicked(action: Action) {
        when (action.actionId) {
            Text.TEXT_KEYBOARD -> {
                disableAll()
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                startActivityForResult(Intent(getActivity(), KeyboardActivity::class.java), PhotexConstant.RC_KEYBOARD)
            }

            Text.TEXT_STORE -> {
                disableAll()
                if(checkWriteStoragePermission()) {
                    AssetStoreActivity.start(getActivity())
                }
            }
        }
    }

    /**
     * Reads the default display size in pixels, for example 1080 wide and 1920 high, and stores it
     * for clip-art construction.
     */
    fun getScreenHeightWidth() {
        val displaymetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displaymetrics)
        screenHeight = displaymetrics.heightPixels
        screenWidth = displaymetrics.widthPixels
    }

    /**
     * Removes the title bar and sets the full-screen window flag; requestWindowFeature throws if
     * it runs after setContentView, hence its place in onCreate.
     */
    private fun showFullScreen() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Handles the style and alignment buttons. Each acts only when a text clip art is selected,
     * because every branch runs through mainClip?.let, and a click on txt_img_layout clears all
     * selection.
     */
    fun onClick(view: View) {
        when (view.id) {
            com.hk.solmebex.R.id.img_bold -> mainClip?.let {
                applyBold(it)
            }

            com.hk.solmebex.R.id.img_left_alignment -> mainClip?.let {
                alignLeft(it)
            }

            com.hk.solmebex.R.id.img_center_alignment -> mainClip?.let {
                alignCenter(it)
            }

            com.hk.solmebex.R.id.img_right_alignment -> mainClip?.let {
                alignRight(it)
            }

            com.hk.solmebex.R.id.img_italic -> mainClip?.let {
                applyItalic(it)
            }

            com.hk.solmebex.R.id.img_underline -> mainClip?.let {
                applyUnderLine(it)
            }

            com.hk.solmebex.R.id.img_italic_bold -> mainClip?.let {
                applyItalicBold(it)
            }

            com.hk.solmebex.R.id.txt_img_layout -> disableAll()
        }
    }

    /**
     * Routes every seek bar that has the activity as its listener by view id and applies the value
     * to mainClip. The two rotation seek bars are also used for image clip arts; whichever
     * listener was set last on them, this one or seekbarChangeListenerForImageClipArt, receives
     * the changes.
     */
    override fun onProgressChanged(seekbar: SeekBar?, progress: Int, fromUser: Boolean) {
        seekbar?.also {
            if (it.id == com.hk.solmebex.R.id.seekbar_letter) {
                mainClip?.setTextViewLetterSpace(progress)
            } else if (it.id == com.hk.solmebex.R.id.seekbar_line) {
                mainClip?.setTextViewLineSpace(progress)
            } else if (it.id == com.hk.solmebex.R.id.seek_bar_shadow_x) {
                mainClip?.setShadowX(progress.toFloat())
            } else if (it.id == com.hk.solmebex.R.id.seek_bar_shadow_y) {
                mainClip?.setShadowY(progress.toFloat())
            } else if (it.id == com.hk.solmebex.R.id.seek_bar_opacity) {
                mainClip?.setShadowOpacity(progress.toFloat())
            } else if (it.id == com.hk.solmebex.R.id.seek_bar_stroke) {
                mainClip?.let { mClipART ->
                    var color: Int = mClipART.stv_clip_art.strokeColor
                    mClipART.setStrokeWidth(progress.toFloat())
                    if (color == -1 || color == 0) {
                        color = Color.BLACK
                    } else {
                        color = mClipART.stv_clip_art.strokeColor
                    }
                    mClipART.setStrokeColorAndInvalidate(color)
                }
            } else if (it.id == com.hk.solmebex.R.id.seekbar_size) {
                mainClip?.let {
                    // Size changes also write the number into ed_text_size, so the text field and
                    // the seek bar show the same value.
                    it.setTextSize(progress)
                    findViewById<EditText>(R.id.ed_text_size).setText(progress.toString())
                }
            } else if (it.id == com.hk.solmebex.R.id.seekbar_x_rotation) {
                // Rotation is applied straight to the clip art's text view in degrees, for example
                // progress 90 sets rotationX to 90f.
                mainClip?.stv_clip_art?.let { mClipART ->
                    mClipART.rotationX = progress.toFloat()
                }
            } else if (it.id == com.hk.solmebex.R.id.seekbar_y_rotation) {
                mainClip?.stv_clip_art?.let { mClipART ->
                    mClipART.rotationY = progress.toFloat()
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

    /**
     * Returns this activity as the Context used throughout for adapters, dialogs and helpers.
     */
    internal fun getActivity(): Context {
        return this
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted; otherwise it starts a
     * request with code 12 and returns false, so callers must not expect the permission in the
     * same call.
     */
    private fun checkWriteStoragePermission(): Boolean {
        if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestWritePermission()
            return false
        } else {
            return true
        }
    }

    /**
     * Unlike the write check it starts no request; callers ask with requestCameraPermission
     * themselves.
     */
    private fun checkCameraPermission(): Boolean {
        if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
            return false
        } else {
            return true
        }
    }

    private fun requestWritePermission() {
        // Request code 12 is what onPermissionsDenied reads to ask again for write permission.
        EasyPermissions.requestPermissions(this, getString(R.string.msg_write_permission), PhotexConstant.RC_WRITE_PERMISSION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun requestCameraPermission(requestPermissionForWhat: Int) {
        // The caller's request code comes back in onPermissionsGranted and onPermissionsDenied,
        // and 26 there leads to captureImage or another request.
        EasyPermissions.requestPermissions(this, getString(R.string.msg_camera_permission), requestPermissionForWhat, Manifest.permission.CAMERA)
    }

    /**
     * Builds a text clip art sized to the screen and tied to framely and the background view,
     * gives it the next clipartCount number, the text, the font chosen by index and a text size of
     * 80f, centres it in txt_img_layout and wires its touch and delete handlers.
     */
    private fun addTextClipArt(context: Context, text: String, whichFont: Int) {
        clipartCount++
        val textClipArt = TextClipArt(context, screenWidth, screenHeight,
                findViewById<FrameLayout>(R.id.framely), findViewById<ImageView>(R.id.img_back_ground))
        textClipArt.setTextBasicProperties(clipartCount, text, Font.getFont(context, whichFont), 80f)
        val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        findViewById<RelativeLayout>(R.id.txt_img_layout).addView(textClipArt, lp)
        onClickTextClipArt(getActivity(), textClipArt)
    }

    private fun onClickTextClipArt(context: Context, textClipArt: TextClipArt) {
        // The move callback is empty; the multi-touch events set below drive selection instead.
        textClipArt.setMoved(TextClipArt.Moved { })
        // The delete button removes the clip art held in mainClip, which is the one last selected,
        // not necessarily the view that owns this button.
        textClipArt.img_delete_clip.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mainClip?.let {
                    deleteTextClipart(getActivity(), it)
                    disableAll()
                }
            }
        })

        textClipArt.setMultiTouchEvents(object : MultiTouchEvents {
            override fun onStartViewChangeListener() {

            }

            // After a drag or pinch ends, and on a single tap, the clip art becomes the selected
            // one and its controls are shown through enableAll().
            override fun onStopViewChangeListener() {
                showTextClipArtOptions(textClipArt)
                textClipArt.enableAll()
            }

            override fun onSingleTap() {
                showTextClipArtOptions(textClipArt)
                textClipArt.enableAll()
            }

            override fun onLongClick() {

            }
        })

        textClipArt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showTextClipArtOptions(textClipArt)
            }
        })
    }

    /**
     * Makes the given clip art the selected one and shows its action list. disableAll() has
     * already hidden the panel, so it is made visible again before the early return. When the text
     * clip-art list is already present it is kept, which preserves its scroll position.
     */
    private fun showTextClipArtOptions(textClipArt: TextClipArt) {
        disableAll()
        findViewById<RecyclerView>(R.id.rv_gernal).visibility = View.VISIBLE
        mainClip = textClipArt
        Log.d(TAG, "Text Clip Art = " + textClipArt.id)

        // Making sure that existing type of adapter should not be replaced again with same one
        if (findViewById<RecyclerView>(R.id.rv_gernal).adapter is ActionsAdapter && (findViewById<RecyclerView>(R.id.rv_gernal).adapter as ActionsAdapter).actionAdapterFor == ActionsAdapter.ACTION_ADAPTER_FOR_TEXT_CLIPART)
            return

        findViewById<RecyclerView>(R.id.rv_gernal).layoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_gernal).adapter = ActionsAdapter(TextClipArt.getTextAction(getActivity())) {
            textActionItemClicked(it)
        }

        (findViewById<RecyclerView>(R.id.rv_gernal).adapter as ActionsAdapter).actionAdapterFor = ActionsAdapter.ACTION_ADAPTER_FOR_TEXT_CLIPART
        (findViewById<RecyclerView>(R.id.rv_gernal).adapter as ActionsAdapter).notifyDataSetChanged()
    }

    /**
     * Dispatches a text clip-art action by its numeric actionId (1 edit, 2 font, 3 style, 4
     * colour, 5 alignment, 6 delete, 7 size, 8 rotation, 9 spacing, 10 preset, 11 shadow, 12
     * stroke, 13 background); most branches open a group or swap the shared list.
     */
    private fun textActionItemClicked(action: Action) {
        when (action.actionId) {
            // Reopens the keyboard with the current text; the edited text comes back on request 11
            // and replaces mainClip's text and typeface.
            TextClipArtConstant.ID_EDIT -> {
                mainClip?.let { mClipArt ->
                    editClipartText(mClipArt.stv_clip_art.text.toString())
                    disableAll()
                }
            }

            TextClipArtConstant.ID_FONT -> {
                disableAll()
                findViewById<RecyclerView>(R.id.rv_gernal).visibility = View.VISIBLE

                // Making sure that existing type of adapter should not be replaced again with same one
                if (findViewById<RecyclerView>(R.id.rv_gernal).adapter is FontAdapter)
                    return

                findViewById<RecyclerView>(R.id.rv_gernal).layoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)

                // The adapter starts with an empty list that is filled later; the font observer
                // runs on an io thread and results are appended on the main thread, followed by
                // notifyDataSetChanged.
                findViewById<RecyclerView>(R.id.rv_gernal).adapter = FontAdapter(ArrayList()) {
                    fontActionItemClicked(it)
                }

                // Disposes any earlier font load first, so only this subscription appends to the
                // new adapter.
                compositeDisposable.clear()
                val disposable: Disposable = Font.getFontObserver(getActivity())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<List<Any>> {
                            it?.let { objectFontList ->
                                (findViewById<RecyclerView>(R.id.rv_gernal).adapter as FontAdapter).mOptions.addAll(objectFontList)
                            }
                            (findViewById<RecyclerView>(R.id.rv_gernal).adapter as FontAdapter).notifyDataSetChanged()
                        }, Consumer {
                            // Errors are only logged; the list then stays as filled so far.
                            Log.d(TAG, it.message)
                        }, io.reactivex.functions.Action {
                            Log.d(TAG, "onComplete")
                        })

                compositeDisposable.add(disposable)
            }


            TextClipArtConstant.ID_STYLE -> {
                // Shows the style group and resets all four style icons to their unselected
                // images, whatever the current typeface is.
                findViewById<Group>(R.id.group_style).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_gernal).visibility = View.GONE
                resetStyleLayout()
            }

            TextClipArtConstant.ID_COLOR -> {
                disableAll()
                findViewById<RecyclerView>(R.id.rv_gernal).visibility = View.VISIBLE

                // Making sure that existing type of adapter should not be replaced again with same one
                if (findViewById<RecyclerView>(R.id.rv_gernal).adapter is ColorAdapter && (findViewById<RecyclerView>(R.id.rv_gernal).adapter as ColorAdapter).actionAdapterFor == ColorAdapter.COLOR_ADAPTER_FOR_CLIPART)
                    return

                findViewById<RecyclerView>(R.id.rv_gernal).layoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
                findViewById<RecyclerView>(R.id.rv_gernal).adapter = ColorAdapter(colorsWithPattern()) {
                    colorClipArtActionItemClicked(it)
                }

                (findViewById<RecyclerView>(R.id.rv_gernal).adapter as ColorAdapter).actionAdapterFor = ColorAdapter.COLOR_ADAPTER_FOR_CLIPART
                (findViewById<RecyclerView>(R.id.rv_gernal).adapter as ColorAdapter).notifyDataSetChanged()
            }

            TextClipArtConstant.ID_ALIGN -> {
                // Alignment icons are reset to unselected when the group opens; one is highlighted
                // only after an alignment button is pressed.
                findViewById<Group>(R.id.group_alignment).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_gernal).visibility = View.GONE
                resetAlignmentLayout()
            }

            TextClipArtConstant.ID_DELETE -> {
                mainClip?.let {
                    deleteTextClipart(getActivity(), it)
                    disableAll()
                }
            }

            TextClipArtConstant.ID_FONT_SIZE -> {
                mainClip?.let { mClipArt ->
                    val textSize = mClipArt.stv_clip_art.textSize.toInt()
                    findViewById<EditText>(R.id.ed_text_size).setText(textSize.toString())
                    findViewById<SeekBar>(R.id.seekbar_size).progress = textSize
                    // The seek bar allows up to 500, matching the 1..500 range accepted by the
                    // text field below.
                    findViewById<SeekBar>(R.id.seekbar_size).max = PhotexConstant.TEXT_MAX_SIZE
                    findViewById<SeekBar>(R.id.seekbar_size).keyProgressIncrement = 1
                    findViewById<SeekBar>(R.id.seekbar_size).setOnSeekBarChangeListener(this@ToolMainActivity)
                    findViewById<Group>(R.id.group_text_size).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rv_gernal).visibility = View.GONE
                    // The watcher of an earlier opening is taken off first, so each edit runs once.
                    findViewById<EditText>(R.id.ed_text_size).removeTextChangedListener(textSizeWatcher)
                    textSizeWatcher = object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            s?.let { editable ->
                                try {
                                    // Typed values of 1 to 500 move the seek bar, which then
                                    // resizes the text; for example "600" or "0" only shows a
                                    // toast, and non-numeric input such as "" or "abc" throws
                                    // NumberFormatException, which is caught and printed.
                                    val potentialNumber = editable.toString().toInt()
                                    if (potentialNumber > 0 && potentialNumber <= PhotexConstant.TEXT_MAX_SIZE) {
                                        findViewById<SeekBar>(R.id.seekbar_size).progress = editable.toString().toInt()
                                    } else {
                                        Util.mToast(getActivity(), getString(R.string.msg_wrong_text_size))
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    }
                    findViewById<EditText>(R.id.ed_text_size).addTextChangedListener(textSizeWatcher)
                }
            }
            TextClipArtConstant.ID_3DTXT -> {
                mainClip?.let { mClipArt ->
                    findViewById<SeekBar>(R.id.seekbar_x_rotation).max = 180
                    findViewById<SeekBar>(R.id.seekbar_y_rotation).max = 180

                    findViewById<SeekBar>(R.id.seekbar_x_rotation).setOnSeekBarChangeListener(this@ToolMainActivity)
                    findViewById<SeekBar>(R.id.seekbar_y_rotation).setOnSeekBarChangeListener(this@ToolMainActivity)

                    findViewById<SeekBar>(R.id.seekbar_x_rotation).progress = mClipArt.stv_clip_art.rotationX.toInt()
                    findViewById<SeekBar>(R.id.seekbar_y_rotation).progress = mClipArt.stv_clip_art.rotationY.toInt()

                    findViewById<Group>(R.id.group_rotation).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rv_gernal).visibility = View.GONE
                }
            }
            TextClipArtConstant.ID_SPACE -> {
                mainClip?.let { mClipArt ->
                    findViewById<SeekBar>(R.id.seekbar_line).progress = mClipArt.progressLineSpace
                    findViewById<SeekBar>(R.id.seekbar_letter).progress = mClipArt.progressLetterSpace

                    findViewById<SeekBar>(R.id.seekbar_line).max = 20
                    findViewById<SeekBar>(R.id.seekbar_letter).max = 15

                    findViewById<SeekBar>(R.id.seekbar_line).setOnSeekBarChangeListener(this@ToolMainActivity)
                    findViewById<SeekBar>(R.id.seekbar_letter).setOnSeekBarChangeListener(this@ToolMainActivity)

                    findViewById<Group>(R.id.group_space).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rv_gernal).visibility = View.GONE
                }
            }
            TextClipArtConstant.ID_PRESET -> {
                // Applies the clip art's preset styling; the method does nothing while no text
                // clip art is selected.
                mainClip?.setPreset()
            }
            TextClipArtConstant.ID_SHADOW -> {
                disableAll()
                findViewById<RecyclerView>(R.id.rv_gernal).visibility = View.VISIBLE
                // The shadow group is shown together with a shadow colour list. The listeners and
                // maxima (offset 210, opacity 50) are set before the early return, so they are
                // applied even when the list is reused.
                findViewById<Group>(R.id.group_shadow).visibility = View.VISIBLE

                findViewById<SeekBar>(R.id.seek_bar_shadow_x).setOnSeekBarChangeListener(this@ToolMainActivity)
                findViewById<SeekBar>(R.id.seek_bar_shadow_y).setOnSeekBarChangeListener(this@ToolMainActivity)
                findViewById<SeekBar>(R.id.seek_bar_opacity).setOnSeekBarChangeListener(this@ToolMainActivity)

                findViewById<SeekBar>(R.id.seek_bar_shadow_x).max = 210
                findViewById<SeekBar>(R.id.seek_bar_shadow_y).max = 210
                findViewById<SeekBar>(R.id.seek_bar_opacity).max = 50

                // Making sure that existing type of adapter should not be replaced again with same one
                if (findViewById<RecyclerView>(R.id.rv_gernal).adapter is ColorAdapter && (findViewById<RecyclerView>(R.id.rv_gernal).adapter as ColorAdapter).actionAdapterFor == ColorAdapter.COLOR_ADAPTER_FOR_CLIPART_SHADOW)
                    return

                findViewById<RecyclerView>(R.id.rv_gernal).layoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
                findViewById<RecyclerView>(R.id.rv_gernal).adapter = ColorAdapter(ColorP.getActionAndColor(getActivity())) {
                    colorClipArtShadowActionItemClicked(it)
                }

                (findViewById<RecyclerView>(R.id.rv_gernal).adapter as ColorAdapter).actionAdapterFor = ColorAdapter.COLOR_ADAPTER_FOR_CLIPART_SHADOW
                (findViewById<RecyclerView>(R.id.rv_gernal).adapter as ColorAdapter).notifyDataSetChanged()
            }
            TextClipArtConstant.ID_STROKE -> {
                disableAll()
                // Stroke needs a selected clip art: the seek bar starts from the current stroke
                // width cut to an Int, for example 4.0f gives 4, with a maximum of 50, and a
                // stroke colour list appears below it.
                mainClip?.let { mClipArt ->
                    findViewById<RecyclerView>(R.id.rv_gernal).visibility = View.VISIBLE
                    findViewById<Group>(R.id.group_stroke).visibility = View.VISIBLE

                    findViewById<SeekBar>(R.id.seek_bar_stroke).max = 50
                    findViewById<SeekBar>(R.id.seek_bar_stroke).progress = mClipArt.stv_clip_art.strokeWidth.toInt()
                    findViewById<SeekBar>(R.id.seek_bar_stroke).setOnSeekBarChangeListener(this@ToolMainActivity)

                    // Making sure that existing type of adapter should not be replaced again with same one
                    if (findViewById<RecyclerView>(R.id.rv_gernal).adapter is ColorAdapter && (findViewById<RecyclerView>(R.id.rv_gernal).adapter as ColorAdapter).actionAdapterFor == ColorAdapter.COLOR_ADAPTER_FOR_CLIPART_STROKE)
                        return

                    findViewById<RecyclerView>(R.id.rv_gernal).layoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
                    findViewById<RecyclerView>(R.id.rv_gernal).adapter = ColorAdapter(ColorP.getActionAndColor(getActivity())) {
                        colorClipArtStrokeActionItemClicked(it)
                    }

                    (findViewById<RecyclerView>(R.id.rv_gernal).adapter as ColorAdapter).actionAdapterFor = ColorAdapter.COLOR_ADAPTER_FOR_CLIPART_STROKE
                    (findViewById<RecyclerView>(R.id.rv_gernal).adapter as ColorAdapter).notifyDataSetChanged()
                }
            }
            TextClipArtConstant.ID_BACKGROUND -> {
                // Opens a colour list whose picks become the text view's background through
                // setBackgroundAndInvalidate.
                disableAll()
                findViewById<RecyclerView>(R.id.rv_gernal).visibility = View.VISIBLE

                // Making sure that existing type of adapter should not be replaced again with same one
                if (findViewById<RecyclerView>(R.id.rv_gernal).adapter is ColorAdapter && (findViewById<RecyclerView>(R.id.rv_gernal).adapter as ColorAdapter).actionAdapterFor == ColorAdapter.COLOR_ADAPTER_FOR_CLIPART_BACKGROUND)
                    return

                findViewById<RecyclerView>(R.id.rv_gernal).layoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
                findViewById<RecyclerView>(R.id.rv_gernal).adapter = ColorAdapter(ColorP.getActionAndColor(getActivity())) {
                    colorClipArtBackgroundActionItemClicked(it)
                }

                (findViewById<RecyclerView>(R.id.rv_gernal).adapter as ColorAdapter).actionAdapterFor = ColorAdapter.COLOR_ADAPTER_FOR_CLIPART_BACKGROUND
                (findViewById<RecyclerView>(R.id.rv_gernal).adapter as ColorAdapter).notifyDataSetChanged()
            }
        }
    }

    /**
     * Items are either an Action (magic, downloaded or store) or a Font. Magic applies a random
     * font and may show the one-time interstitial. Downloaded passes the current text to
     * DownloadedFontActivity, and the chosen file returns on request 35. A Font item is applied
     * directly.
     */
    private fun fontActionItemClicked(any: Any) {
        if (any is Action) {
            if (any.actionId == Font.FONT_MAGIC) {
                setSelectedFont(Font.getRandomFont(getActivity())) //set random font on each cliks of magic wand
                showOnlyOneTimeInterstitial()

            } else if (any.actionId == Font.FONT_DOWNLOADED) {
                //Local font file Intent
                mainClip?.let { mClipART ->
                    val fontIntent = Intent(getActivity(), DownloadedFontActivity::class.java)
                    fontIntent.putExtra("FontText", mClipART.stv_clip_art.text.toString())
                    startActivityForResult(fontIntent, PhotexConstant.RC_DOWNLOADED_FONT)
                }
            } else if (any.actionId == Font.FONT_STORE) {
                //Assets store font file Intent
                AssetStoreActivity.start(getActivity())
            }
        } else if (any is Font) {
            setSelectedFont(any)
        }
    }

    /**
     * indexOfFont -2 marks a font that is loaded from localFilePath; any other index is looked up
     * with Font.getFont.
     */
    private fun setSelectedFont(any: Font) {
        if (any.indexOfFont != -2) {
            mainClip?.setFont(Font.getFont(getActivity(), any.indexOfFont)) // changeFont on local selected font
        } else {
            mainClip?.setTypefaceFromLocalPath(any.localFilePath) // Change font on asset store font selection
        }
    }


    /**
     * Colour lists send either an Action (magic for a random colour, picker for the dialog) or a
     * plain Int colour. The shadow picker uses dialog id 34, which onColorSelected maps back to
     * setShadowColor.
     */
    private fun colorClipArtShadowActionItemClicked(any: Any) {
        if (any is Action) {
            if (any.actionId == ColorP.COLOR_MAGIC) {
                mainClip?.setShadowColor(ColorP.getRandomColor(getActivity()))
                showOnlyOneTimeInterstitial()
            } else if (any.actionId == ColorP.COLOR_PICKER) {
                showColorPickerDialog(PhotexConstant.RC_COLOR_PICKER_DIALOGUE_FOR_CLIPART_SHADOW)
            }
        } else if (any is Int) {
            mainClip?.setShadowColor(any)
        }
    }

    /**
     * Dialog id 33 sends the picked colour back to setBackgroundAndInvalidate on the selected text
     * clip art.
     */
    private fun colorClipArtBackgroundActionItemClicked(any: Any) {
        if (any is Action) {
            if (any.actionId == ColorP.COLOR_MAGIC) {
                mainClip?.setBackgroundAndInvalidate(ColorP.getRandomColor(getActivity()))
                showOnlyOneTimeInterstitial()
            } else if (any.actionId == ColorP.COLOR_PICKER) {
                showColorPickerDialog(PhotexConstant.RC_COLOR_PICKER_DIALOGUE_FOR_CLIPART_BACKGROUND)
            }
        } else if (any is Int) {
            mainClip?.setBackgroundAndInvalidate(any)
        }
    }

    /**
     * Stroke uses dialog id 32; its magic option changes the colour without the interstitial check
     * that the other text colour lists make.
     */
    private fun colorClipArtStrokeActionItemClicked(any: Any) {
        if (any is Action) {
            if (any.actionId == ColorP.COLOR_MAGIC) {
                mainClip?.setStrokeColorAndInvalidate(ColorP.getRandomColor(getActivity()))
            } else if (any.actionId == ColorP.COLOR_PICKER) {
                showColorPickerDialog(PhotexConstant.RC_COLOR_PICKER_DIALOGUE_FOR_CLIPART_STROKE)
            }
        } else if (any is Int) {
            mainClip?.setStrokeColorAndInvalidate(any)
        }
    }

    /**
     * Text colour uses dialog id 31, and the picker opens only when a text clip art is selected.
     */
    private fun colorClipArtActionItemClicked(any: Any) {
        if (any is Action) {
            if (any.actionId == ColorP.COLOR_MAGIC) {
                setClipArtTextColor(ColorP.getRandomColor(getActivity()))
                showOnlyOneTimeInterstitial()
            } else if (any.actionId == ColorP.COLOR_PICKER) {
                if(mainClip != null) {
                    showColorPickerDialog(PhotexConstant.RC_COLOR_PICKER_DIALOGUE_FOR_CLIPART)
                }
            } else if (any.actionId == ColorP.COLOR_PATTERN) {
                mainClip?.let { startActivityForResult(Intent(getActivity(), ColorActivity::class.java).putExtra("text", it.stv_clip_art.text.toString()), PhotexConstant.RC_COLOR_ACTIVITY) }
            }
        } else if (any is Int) {
            setClipArtTextColor(any)
        }
    }

    /**
     * Opens a custom colour picker without presets, starting from black and with an alpha slider;
     * the dialog id is returned unchanged to onColorSelected and identifies which property the
     * colour is for.
     */
    private fun showColorPickerDialog(dialogId: Int) {
        ColorPickerDialog.newBuilder()
                .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                .setAllowPresets(false)
                .setDialogId(dialogId)
                .setColor(Color.BLACK)
                .setShowAlphaSlider(true)
                .show(this)
    }

    /**
     * Shows the progress bar and sends the current text under keyBoardEditText; request 11 hides
     * the bar and applies the result.
     */
    private fun editClipartText(editText: String) {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        val openEditTextAgain = Intent(getActivity(), KeyboardActivity::class.java)
        openEditTextAgain.putExtra("keyBoardEditText", editText)
        startActivityForResult(openEditTextAgain, PhotexConstant.RC_EDIT_TEXT_KEYBOARD)
    }


    /**
     * The view is removed from txt_img_layout only when the user confirms; the negative button
     * does nothing.
     */
    private fun deleteTextClipart(context: Context, clipArt: TextClipArt) {
        AlertDialog.Builder(context)
                .setMessage(R.string.are_you_sure_want_to_delete)
                .setPositiveButton(android.R.string.yes, object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        findViewById<RelativeLayout>(R.id.txt_img_layout).removeView(clipArt)
                    }
                })
                .setNegativeButton(android.R.string.no, DialogInterface.OnClickListener { _, _ -> })
                .setIcon(android.R.drawable.ic_dialog_alert).show()
    }

    /**
     * Puts all three alignment icons back to their unselected images.
     */
    private fun resetAlignmentLayout() {
        findViewById<ImageView>(R.id.img_right_alignment).setImageResource(R.mipmap.ic_right_align)
        findViewById<ImageView>(R.id.img_center_alignment).setImageResource(R.mipmap.ic_center_align)
        findViewById<ImageView>(R.id.img_left_alignment).setImageResource(R.mipmap.ic_left_align)

    }

    /**
     * Each alignment method sets the text gravity (END, CENTER or START) and highlights only its
     * own icon, leaving the other two unselected.
     */
    private fun alignRight(clipArt: TextClipArt) {
        clipArt.setTextViewGravity(Gravity.END)
        findViewById<ImageView>(R.id.img_right_alignment).setImageResource(R.mipmap.ic_right_align_selected)
        findViewById<ImageView>(R.id.img_center_alignment).setImageResource(R.mipmap.ic_center_align)
        findViewById<ImageView>(R.id.img_left_alignment).setImageResource(R.mipmap.ic_left_align)
    }

    private fun alignCenter(clipArt: TextClipArt) {
        clipArt.setTextViewGravity(Gravity.CENTER)
        findViewById<ImageView>(R.id.img_right_alignment).setImageResource(R.mipmap.ic_right_align)
        findViewById<ImageView>(R.id.img_center_alignment).setImageResource(R.mipmap.ic_center_align_selected)
        findViewById<ImageView>(R.id.img_left_alignment).setImageResource(R.mipmap.ic_left_align)
    }

    private fun alignLeft(clipArt: TextClipArt) {
        clipArt.setTextViewGravity(Gravity.START)
        findViewById<ImageView>(R.id.img_right_alignment).setImageResource(R.mipmap.ic_right_align)
        findViewById<ImageView>(R.id.img_center_alignment).setImageResource(R.mipmap.ic_center_align)
        findViewById<ImageView>(R.id.img_left_alignment).setImageResource(R.mipmap.ic_left_align_selected)
    }

    /**
     * Puts all four style icons back to their unselected images.
     */
    private fun resetStyleLayout() {
        findViewById<ImageView>(R.id.img_bold).setImageResource(R.mipmap.ic_bold)
        findViewById<ImageView>(R.id.img_italic).setImageResource(R.mipmap.ic_italic)
        findViewById<ImageView>(R.id.img_underline).setImageResource(R.mipmap.ic_underline)
        findViewById<ImageView>(R.id.img_italic_bold).setImageResource(R.mipmap.ic_italic_bold)
    }

    /**
     * Underline is toggled from the clip art's isTextUnderLine flag and is independent of the bold
     * and italic typeface style.
     */
    private fun applyUnderLine(clipArt: TextClipArt) {
        if (!clipArt.isTextUnderLine) {
            clipArt.setTextViewUnderline()
        } else {
            clipArt.removeTextViewUnderline()
        }
        applyStyleIcons(clipArt)
    }

    private fun applyItalic(clipArt: TextClipArt) {
        // Each style button sets its Typeface style and then lets applyStyleIcons read the result
        // and update the icons.
        clipArt.setTextViewStyle(Typeface.ITALIC)
        applyStyleIcons(clipArt)
    }

    private fun applyBold(clipArt: TextClipArt) {
        clipArt.setTextViewStyle(Typeface.BOLD)
        applyStyleIcons(clipArt)
    }

    private fun applyItalicBold(clipArt: TextClipArt) {
        clipArt.setTextViewStyle(Typeface.BOLD_ITALIC)
        applyStyleIcons(clipArt)
    }

    /**
     * Reads the typeface style after the change (0 normal, 1 bold, 2 italic, 3 bold italic) and
     * lights the icon of that style. In every branch the
     * underline icon follows isTextUnderLine, and any other style value leaves the icons
     * unchanged.
     */
    private fun applyStyleIcons(clipArt: TextClipArt) {
        when (clipArt.stv_clip_art.typeface.style) {
            // if typeface is italic bold type
            Typeface.BOLD_ITALIC -> {
                findViewById<ImageView>(R.id.img_bold).setImageResource(R.mipmap.ic_bold)
                findViewById<ImageView>(R.id.img_italic).setImageResource(R.mipmap.ic_italic)
                findViewById<ImageView>(R.id.img_italic_bold).setImageResource(R.mipmap.ic_italic_bold_selected)
                if (clipArt.isTextUnderLine) {
                    findViewById<ImageView>(R.id.img_underline).setImageResource(R.mipmap.ic_underline_selected)
                } else {
                    findViewById<ImageView>(R.id.img_underline).setImageResource(R.mipmap.ic_underline)
                }
            }
            // if typeface is normal type
            Typeface.NORMAL -> {
                findViewById<ImageView>(R.id.img_bold).setImageResource(R.mipmap.ic_bold)
                findViewById<ImageView>(R.id.img_italic).setImageResource(R.mipmap.ic_italic)
                findViewById<ImageView>(R.id.img_italic_bold).setImageResource(R.mipmap.ic_italic_bold)
                if (clipArt.isTextUnderLine) {
                    findViewById<ImageView>(R.id.img_underline).setImageResource(R.mipmap.ic_underline_selected)
                } else {
                    findViewById<ImageView>(R.id.img_underline).setImageResource(R.mipmap.ic_underline)
                }
            }
            // if typeface is italic type
            Typeface.ITALIC -> {
                findViewById<ImageView>(R.id.img_bold).setImageResource(R.mipmap.ic_bold)
                findViewById<ImageView>(R.id.img_italic).setImageResource(R.mipmap.ic_italic_selected)
                findViewById<ImageView>(R.id.img_italic_bold).setImageResource(R.mipmap.ic_italic_bold)
                if (clipArt.isTextUnderLine) {
                    findViewById<ImageView>(R.id.img_underline).setImageResource(R.mipmap.ic_underline_selected)
                } else {
                    findViewById<ImageView>(R.id.img_underline).setImageResource(R.mipmap.ic_underline)
                }
            }
            // if typeface is bold type
            Typeface.BOLD -> {
                findViewById<ImageView>(R.id.img_bold).setImageResource(R.mipmap.ic_bold_selected)
                findViewById<ImageView>(R.id.img_italic).setImageResource(R.mipmap.ic_italic)
                findViewById<ImageView>(R.id.img_italic_bold).setImageResource(R.mipmap.ic_italic_bold)
                if (clipArt.isTextUnderLine) {
                    findViewById<ImageView>(R.id.img_underline).setImageResource(R.mipmap.ic_underline_selected)
                } else {
                    findViewById<ImageView>(R.id.img_underline).setImageResource(R.mipmap.ic_underline)
                }
            }
        }
    }

    private fun setClipArtTextColor(color: Int) {
        // Colours the selected clip art's text view directly; nothing happens while no text clip
        // art is selected.
        mainClip?.stv_clip_art?.let {
            it.setTextColor(color)
        }
    }

    /**
     * Background items are an Action or a Background. Gallery picks use request 24, the camera
     * needs camera permission (otherwise request 26) and a camera on the device, plain colour
     * swaps in the background colour list, and preview starts PreviewActivity with request 31 and
     * extra_from_background.
     */
    fun backgroundActionItemClicked(any: Any) {
        if (any is Action) {
            if (any.actionId == Background.BACKGROUND_MAGIC) {
                setBackground(Background.getRandomBackground(getActivity()))
                showOnlyOneTimeInterstitial()
            } else if (any.actionId == Background.BACKGROUND_STORE) {
                if(checkWriteStoragePermission()) {
                    //Assets store font file Intent
                    AssetStoreActivity.start(getActivity())
                }
            } else if (any.actionId == Background.BACKGROUND_GALLERY) {
                if(checkWriteStoragePermission()) {
                    pickFromGallery(PhotexConstant.RC_PICK_IMAGE_GALLERY_FOR_BACKGROUND)
                }
            } else if (any.actionId == Background.BACKGROUND_CAMERA) {
                // When permission is missing, a request with code 26 is started, and when it is
                // granted onPermissionsGranted calls captureImage without the hardware check
                // below.
                if(checkCameraPermission()) {
                    if(Utils.checkCameraHardware(getActivity())) {
                        captureImage()
                    } else {
                        Util.mToast(getActivity(), getString(R.string.camera_is_not_available))
                    }
                } else {
                    requestCameraPermission(PhotexConstant.RC_CAMERA_CAPTURE_FOR_BACKGROUND)
                }
            } else if (any.actionId == Background.BACKGROUND_PLAIN_COLOR) {
                disableAll()
                findViewById<RecyclerView>(R.id.rv_gernal).visibility = View.VISIBLE

                // Making sure that existing type of adapter should not be replaced again with same one
                if (findViewById<RecyclerView>(R.id.rv_gernal).adapter is ColorAdapter && (findViewById<RecyclerView>(R.id.rv_gernal).adapter as ColorAdapter).actionAdapterFor == ColorAdapter.COLOR_ADAPTER_FOR_BACKGROUND)
                    return

                findViewById<RecyclerView>(R.id.rv_gernal).layoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
                findViewById<RecyclerView>(R.id.rv_gernal).adapter = ColorAdapter(colorsWithPattern()) {
                    colorImageBackgroundActionItemClicked(it)
                }

                (findViewById<RecyclerView>(R.id.rv_gernal).adapter as ColorAdapter).actionAdapterFor = ColorAdapter.COLOR_ADAPTER_FOR_BACKGROUND
                (findViewById<RecyclerView>(R.id.rv_gernal).adapter as ColorAdapter).notifyDataSetChanged()
            } else if (any.actionId == Background.BACKGROUND_DIALOG_PREVIEW) {
                val intent = Intent(getActivity(), PreviewActivity::class.java)
                intent.putExtra("extra_from_background", true)
                startActivityForResult(intent, PhotexConstant.RC_DIALOG_PREVIEW)
            }
        } else if (any is Background) {
            setBackground(any)
        }
    }


    /**
     * Image background colour lists pick a random colour on magic and open the picker with dialog
     * id 30; plain Int items are applied directly.
     */
    private fun colorImageBackgroundActionItemClicked(any: Any) {
        if (any is Action) {
            if (any.actionId == ColorP.COLOR_MAGIC) {
                setImageBackgroundColor(ColorP.getRandomColor(getActivity()))
            } else if (any.actionId == ColorP.COLOR_PICKER) {
                showColorPickerDialog(PhotexConstant.RC_COLOR_PICKER_DIALOGUE_FOR_BACKGROUND)
            } else if (any.actionId == ColorP.COLOR_PATTERN) {
                startActivityForResult(Intent(getActivity(), ColorActivityBG::class.java), PhotexConstant.RC_BACKGROUND_OF_COLOR_ACTIVITY)
            }
        } else if (any is Int) {
            setImageBackgroundColor(any)
        }
    }

    /**
     * The colour list with a "Color pattern" item third, for the lists whose colour screen it opens.
     */
    private fun colorsWithPattern() = ColorP.getActionAndColor(getActivity()).apply {
        add(2, Action(ColorP.COLOR_PATTERN, getString(R.string.color_pattern), R.drawable.menu_color))
    }

    /**
     * The drawable is cleared first, because an image drawn on top would hide the view's
     * background colour.
     */
    private fun setImageBackgroundColor(color: Int) {
        findViewById<ImageView>(R.id.img_back_ground).setImageDrawable(null)
        findViewById<ImageView>(R.id.img_back_ground).setBackgroundColor(color)
    }

    /**
     * Maps each picker dialog id back to its target: 30 image background, 31 text colour, 32
     * stroke, 33 text background, 34 shadow; other ids are ignored.
     */
    override fun onColorSelected(dialogId: Int, color: Int) {
        if (dialogId == PhotexConstant.RC_COLOR_PICKER_DIALOGUE_FOR_BACKGROUND) {
            setImageBackgroundColor(color)
        } else if (dialogId == PhotexConstant.RC_COLOR_PICKER_DIALOGUE_FOR_CLIPART_BACKGROUND) {
            mainClip?.setBackgroundAndInvalidate(color)
        } else if (dialogId == PhotexConstant.RC_COLOR_PICKER_DIALOGUE_FOR_CLIPART) {
            setClipArtTextColor(color)
        } else if (dialogId == PhotexConstant.RC_COLOR_PICKER_DIALOGUE_FOR_CLIPART_STROKE) {
            mainClip?.setStrokeColorAndInvalidate(color)
        } else if (dialogId == PhotexConstant.RC_COLOR_PICKER_DIALOGUE_FOR_CLIPART_SHADOW) {
            mainClip?.setShadowColor(color)
        }
    }

    override fun onDialogDismissed(dialogId: Int) {

    }

    /**
     * Frame items: magic sets a random frame, remove clears the frame image and shows an
     * interstitial each time without the one-time gate, store needs write permission, and preview
     * uses request 31 with extra_from_frames.
     */
    fun frameActionItemClicked(any: Any) {
        if (any is Action) {
            if (any.actionId == Frame.FRAME_MAGIC) {
                setFrame(Frame.getRandomFrame(getActivity()))
                showOnlyOneTimeInterstitial()
            } else if (any.actionId == Frame.FRAME_REMOVE) {
                Interstitial.getInstance(getActivity()).showInterstitial()
                findViewById<ImageView>(R.id.img_frame).setImageDrawable(null)
            } else if (any.actionId == Frame.FRAME_STORE) {
                if(checkWriteStoragePermission()) {
                    //Assets store font file Intent
                    AssetStoreActivity.start(getActivity())
                }
            } else if (any.actionId == Frame.FRAME_DIALOG_PREVIEW) {
                val intent = Intent(getActivity(), PreviewActivity::class.java)
                intent.putExtra("extra_from_frames", true)
                startActivityForResult(intent, PhotexConstant.RC_DIALOG_PREVIEW)
            }
        } else if (any is Frame) {
            this.setFrame(any)
        }
    }

    /**
     * Sticker items: magic adds a random sticker as an image clip art, the gallery starts request
     * 17 (then cropped with request 18), and preview uses request 31 with extra_from_stickers; a
     * Sticker item is added directly.
     */
    internal fun stickerActionItemClicked(any: Any) {
        if (any is Action) {
            if (any.actionId == Sticker.STICKER_MAGIC) {
                val sticker = Sticker.getRandomSticker(getActivity())
                addImageClipArt(sticker.resourcePath, sticker.localFilePath)
                showOnlyOneTimeInterstitial()
            } else if (any.actionId == Sticker.STICKER_STORE) {
                if(checkWriteStoragePermission()) {
                    //Assets store font file Intent
                    AssetStoreActivity.start(getActivity())
                }
            } else if (any.actionId == Sticker.STICKER_CAMERA) {

            } else if (any.actionId == Sticker.STICKER_GALLERY) {
                pickFromGallery(PhotexConstant.RC_PICK_IMAGE_GALLERY_FOR_STICKER)
            } else if (any.actionId == Sticker.STICKER_DIALOG_PREVIEW) {
                val intent = Intent(getActivity(), PreviewActivity::class.java)
                intent.putExtra("extra_from_stickers", true)
                startActivityForResult(intent, PhotexConstant.RC_DIALOG_PREVIEW)
            }
        } else if (any is Sticker) {
            addImageClipArt(any.resourcePath, any.localFilePath)
        }
    }

    /**
     * Frames are stretched with FIT_XY over the picture. resourcePath -1 marks a frame stored as a
     * file, which is then loaded from localFilePath through a file Uri.
     */
    fun setFrame(frame: Frame) {
        findViewById<ImageView>(R.id.img_frame).scaleType = ImageView.ScaleType.FIT_XY
        if (frame.resourcePath != -1) {
            findViewById<ImageView>(R.id.img_frame).setImageResource(frame.resourcePath)
        } else {
            findViewById<ImageView>(R.id.img_frame).setImageURI(Uri.fromFile(File(frame.localFilePath)))
        }
    }

    /**
     * Asks for any openable image through a chooser. From KitKat on, the choice is further limited
     * to JPEG and PNG through EXTRA_MIME_TYPES. The request code tells onActivityResult what the
     * image is for: 17 for a sticker, 24 for a background.
     */
    fun pickFromGallery(requestCode: Int) {
        var intent = Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png"))
        }

        startActivityForResult(Intent.createChooser(intent
                , getString(R.string.label_select_picture)), requestCode)
    }

    /**
     * Starts the camera only when some activity can handle ACTION_IMAGE_CAPTURE and a target file
     * was created. The file path is kept in cameraPicturePath for request 26, and the camera
     * writes to a FileProvider Uri whose authority must match a provider declared in the manifest.
     * Any exception is printed and nothing is started.
     */
    fun captureImage() {
        val pictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        if (pictureIntent.resolveActivity(packageManager) != null) {
            try {
                // Create the File where the photo should go
                val photoFile = Utils.createImageFileForCamera(getActivity())
                photoFile?.let {
                    cameraPicturePath = photoFile.absolutePath
                    // Continue only if the File was successfully created
                    val photoURI = FileProvider.getUriForFile(this@ToolMainActivity,
                            packageName + ".fileprovider",
                            photoFile)
                    pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startActivityForResult(pictureIntent, PhotexConstant.RC_CAMERA_CAPTURE_FOR_BACKGROUND)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Background images are stretched with FIT_XY and loaded by Glide, which caches the decoded
     * resource on disk, skips animation and shows the blue placeholder while loading. resourcePath
     * -1 means the image is loaded from localFilePath.
     */
    private fun setBackground(background: Background) {
        findViewById<ImageView>(R.id.img_back_ground).scaleType = ImageView.ScaleType.FIT_XY
        val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate()
                .placeholder(R.color.blue)

        if (background.resourcePath != -1) {
            Glide.with(findViewById<ImageView>(R.id.img_back_ground).context).load(background.resourcePath).apply(options).into(findViewById<ImageView>(R.id.img_back_ground))
        } else {
            Glide.with(findViewById<ImageView>(R.id.img_back_ground).context).load(File(background.localFilePath)).apply(options).into(findViewById<ImageView>(R.id.img_back_ground))
        }
    }

    /**
     * Builds an image clip art from either a drawable id or a file path, both defaulting to
     * "none". The width and height come from the options ImageClipArt.getOptions returns, and the
     * view is added to txt_img_layout and given its tap handler.
     */
    private fun addImageClipArt(imagePath: Int = 0, imagePathForUri: String? = null) {
        clipartCount++
        val imageOptions = ImageClipArt.getOptions(getActivity(), imagePath, imagePathForUri)

        val imageClipArt = ImageClipArt(getActivity(), clipartCount, imageOptions.outWidth, imageOptions.outHeight, screenWidth, screenHeight)
        setImage(imageClipArt, imagePath, imagePathForUri)
        findViewById<RelativeLayout>(R.id.txt_img_layout).addView(imageClipArt) //Added image clip art to main layout
        onClickImageClipArt(imageClipArt)
    }

    fun setImage(imageClipArt: ImageClipArt, imagePath: Int, imagePathForUri: String?) {
        // A null or empty path means the drawable id is used, set on both the inner image and the
        // clip art; otherwise the path is loaded as a file Uri, as for a cropped sticker from
        // request 18.
        if (imagePathForUri == null || imagePathForUri.length == 0) {
            imageClipArt.image.setImageResource(imagePath)
            imageClipArt.setImageResource(imagePath)
        } else {
            Uri.parse(imagePathForUri)
            imageClipArt.image.setImageURI(Uri.fromFile(File(imagePathForUri)))
        }
    }

    /**
     * A tap selects the image clip art, shows its controls and always builds a fresh image action
     * list; unlike the text list, no tag check keeps an existing one.
     */
    private fun onClickImageClipArt(imageClipArt: ImageClipArt) {
        imageClipArt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                disableAll()
                imageMainClip = imageClipArt
                imageClipArt.enableAll()
                findViewById<RecyclerView>(R.id.rv_gernal).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_gernal).layoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
                findViewById<RecyclerView>(R.id.rv_gernal).adapter = ActionsAdapter(ImageClipArt.getStickerAction(getActivity())) {
                    imageActionItemClicked(it)
                }
            }
        })
    }

    /**
     * Dispatches an image clip-art action by its numeric actionId: 1 delete, 2 reset opacity and
     * send to back, 3 and 7 flip, 4 rotation seek bars, 6 dim seek bar.
     */
    internal fun imageActionItemClicked(action: Action) {
        when (action.actionId) {
            ImageClipArtConstant.ID_Delete -> {
                imageMainClip?.let { mClipArt ->
                    deleteImageClipart(getActivity(), mClipArt)
                    disableAll()
                }
            }

            ImageClipArtConstant.ID_Back -> {
                imageMainClip?.let { mClipArt ->
                    mClipArt.setOpacity(100)
                    mClipArt.layGroup?.invalidate()
                    mClipArt.enableAll()
                    mClipArt.sendViewToBack(mClipArt.getLayGroup())
                    mClipArt.getLayGroup()?.performClick()
                }
            }

            ImageClipArtConstant.VID_Flip -> {
                imageMainClip?.let { mClipArt ->
                    if (mClipArt.isRotationY()) {
                        mClipArt.image.rotationY = 0.0f
                        mClipArt.isRotationY = false
                        mClipArt.progressY = 0
                    } else {
                        mClipArt.image.rotationY = 180.0f
                        mClipArt.isRotationY = true
                        mClipArt.progressY = 180
                    }
                }
            }

            ImageClipArtConstant.HID_Flip -> {
                imageMainClip?.let { mClipArt ->
                    if (mClipArt.isRotationX()) {
                        mClipArt.image.rotationX = 0.0f
                        mClipArt.isRotationX = false
                        mClipArt.progressX = 0
                    } else {
                        mClipArt.image.rotationX = 180.0f
                        mClipArt.isRotationX = true
                        mClipArt.progressX = 180
                    }
                }
            }

            ImageClipArtConstant.ID_X_Y_Rotation -> {
                // Reuses the rotation seek bars from the text tools but gives them the image
                // listener, and starts them from the stored progressX and progressY.
                imageMainClip?.let { mClipArt ->
                    disableAll()
                    findViewById<RecyclerView>(R.id.rv_gernal).visibility = View.GONE

                    findViewById<SeekBar>(R.id.seekbar_x_rotation).max = 180
                    findViewById<SeekBar>(R.id.seekbar_y_rotation).max = 180
                    findViewById<SeekBar>(R.id.seekbar_x_rotation).setOnSeekBarChangeListener(seekbarChangeListenerForImageClipArt)
                    findViewById<SeekBar>(R.id.seekbar_y_rotation).setOnSeekBarChangeListener(seekbarChangeListenerForImageClipArt)
                    findViewById<SeekBar>(R.id.seekbar_x_rotation).progress = mClipArt.progressX
                    findViewById<SeekBar>(R.id.seekbar_y_rotation).progress = mClipArt.progressY
                    findViewById<Group>(R.id.group_rotation).visibility = View.VISIBLE
                }
            }

            ImageClipArtConstant.ID_DIM -> {
                // Opens the dim seek bar at the stored opacity; its changes go through
                // applyOpacity and are written back to mClipArt.opacity.
                disableAll()
                imageMainClip?.let { mClipArt ->
                    disableAll()
                    findViewById<RecyclerView>(R.id.rv_gernal).visibility = View.GONE
                    findViewById<Group>(R.id.group_dim).visibility = View.VISIBLE
                    findViewById<SeekBar>(R.id.seekBar_dim).progress = mClipArt.opacity
                    findViewById<SeekBar>(R.id.seekBar_dim).setOnSeekBarChangeListener(seekbarChangeListenerForImageClipArt)
                }
            }

        }
    }

    private fun deleteImageClipart(context: Context, imageClipArt: ImageClipArt) {
        AlertDialog.Builder(context)
                .setMessage(R.string.are_you_sure_want_to_delete)
                .setPositiveButton(android.R.string.yes, object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        // On confirmation, the view returned by getLayGroup is removed from
                        // txt_img_layout; cancelling does nothing.
                        findViewById<RelativeLayout>(R.id.txt_img_layout).removeView(imageClipArt.getLayGroup())
                    }
                })
                .setNegativeButton(android.R.string.no, object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show()
    }

    /**
     * Listener for image clip arts only: rotation seek bars set the image's rotation and store the
     * value in progressX or progressY for the next opening, and the dim seek bar applies and
     * stores the opacity.
     */
    val seekbarChangeListenerForImageClipArt: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            seekBar?.also {
                if (it.id == com.hk.solmebex.R.id.seekbar_x_rotation) {
                    imageMainClip?.let { imageClipArt ->
                        imageClipArt.image.rotationX = progress.toFloat()
                        imageClipArt.progressX = progress
                    }
                } else if (it.id == com.hk.solmebex.R.id.seekbar_y_rotation) {
                    imageMainClip?.let { imageClipArt ->
                        imageClipArt.image.rotationY = progress.toFloat()
                        imageClipArt.progressY = progress
                    }
                } else if (it.id == com.hk.solmebex.R.id.seekBar_dim) {
                    imageMainClip?.let { mClipArt ->
                        applyOpacity(progress, mClipArt)
                        mClipArt.opacity = progress
                    }
                }
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {

        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {

        }
    }

    /**
     * Turns the seek value into an alpha of progress/100, for example 40 gives 0.4f. It runs a
     * zero-length AlphaAnimation with fillAfter so the alpha stays on the image after the
     * animation ends.
     */
    private fun applyOpacity(progress: Int, imageClipArt: ImageClipArt) {
        val alpha = progress * 0.01f
        val animation = AlphaAnimation(alpha, alpha)
        animation.duration = 0
        animation.fillAfter = true
        imageClipArt.image.startAnimation(animation)
    }

    /**
     * Clears selection on every clip art in txt_img_layout and hides all eight tool groups. The
     * shared list is hidden too unless false is passed, and many callers make it visible again
     * straight after.
     */
    fun disableAll(hideGeneralRecyclerView: Boolean = true) {
        for (index in 0 until findViewById<RelativeLayout>(R.id.txt_img_layout).getChildCount()) {
            if (findViewById<RelativeLayout>(R.id.txt_img_layout).getChildAt(index) is TextClipArt) {
                (findViewById<RelativeLayout>(R.id.txt_img_layout).getChildAt(index) as TextClipArt).disableAll()
            }

            if (findViewById<RelativeLayout>(R.id.txt_img_layout).getChildAt(index) is ImageClipArt) {
                (findViewById<RelativeLayout>(R.id.txt_img_layout).getChildAt(index) as ImageClipArt).disableAll()
            }
        }
        if (hideGeneralRecyclerView) {
            findViewById<RecyclerView>(R.id.rv_gernal).visibility = View.GONE
        }
        findViewById<Group>(R.id.group_stroke).visibility = View.GONE
        findViewById<Group>(R.id.group_shadow).visibility = View.GONE
        findViewById<Group>(R.id.group_rotation).visibility = View.GONE
        findViewById<Group>(R.id.group_space).visibility = View.GONE
        findViewById<Group>(R.id.group_style).visibility = View.GONE
        findViewById<Group>(R.id.group_alignment).visibility = View.GONE
        findViewById<Group>(R.id.group_text_size).visibility = View.GONE
        findViewById<Group>(R.id.group_dim).visibility = View.GONE
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Dispatches each request code started by this activity: keyboard 10 and 11, colour pattern
     * 14, gallery 17 and 24, sticker crop 18, camera 26, background crop UCrop.REQUEST_CROP,
     * previews 31, downloaded font 35, and My Work and store 37 and 36.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // uCrop reports a failed crop (requests 18 and UCrop.REQUEST_CROP) by its result code.
        when (if (resultCode == UCrop.RESULT_ERROR) resultCode else requestCode) {
            PhotexConstant.RC_KEYBOARD -> {
                // The progress bar shown before KeyboardActivity started is hidden for any result.
                // A new clip art is added only for RESULT_OK with non-empty text, and the font
                // index defaults to 0.
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                if (resultCode == Activity.RESULT_OK) {
                    var text: String? = null
                    var whichFont: Int? = null
                    if (data != null) {
                        text = data.getStringExtra("keyBoardText")
                    }
                    if (data != null) {
                        whichFont = data.getIntExtra("font", 0)
                    }
                    if (text != null && text.length != 0 && whichFont != null) {
                        addTextClipArt(getActivity(), text, whichFont) // create new Text Clipart
                        showOnlyOneTimeInterstitial()
                    }
                }
            }


            PhotexConstant.RC_EDIT_TEXT_KEYBOARD -> {
                // Edits the selected clip art in place: the returned text and a typeface from
                // Font.getFont replace the old ones, and empty text leaves it unchanged.
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                if (resultCode == Activity.RESULT_OK) {
                    var text: String? = null
                    var whichFont: Int? = 0
                    if (data != null) {
                        text = data.getStringExtra("keyBoardText")
                    }
                    if (data != null) {
                        whichFont = data.getIntExtra("font", 0)
                    }
                    if (text != null && text.length != 0 && whichFont != null) {
                        val newfont = Font.getFont(getActivity(), whichFont)
                        mainClip?.let { mClipArt ->
                            mClipArt.stv_clip_art.text = text
                            mClipArt.stv_clip_art.typeface = newfont
                        }
                        showOnlyOneTimeInterstitial()
                    }
                }
            }
            // Background colour screen: a gradient applied there closes it without a result, so the
            // flag is read (and cleared) first; Done returns the colour.
            PhotexConstant.RC_BACKGROUND_OF_COLOR_ACTIVITY -> if (Util.isGradAct) {
                Util.isGradAct = false
                findViewById<ImageView>(R.id.img_back_ground).setImageDrawable(GradientDrawable(GradientColorPatterns.gradientOrientation, GradientColorPatterns.colorArray))
            } else if (resultCode == Activity.RESULT_OK && data != null) {
                setImageBackgroundColor(data.getIntExtra("colorCode", Color.BLACK))
            }
            // Colour pattern result. Operation 1 applies a colour pattern or gradient from
            // ColorPatterns, operation 2 tiles a texture bitmap as a shader, and any other value
            // styles the text box with padding, a rounded background, stroke and shadow.
            PhotexConstant.RC_COLOR_ACTIVITY -> if (resultCode == Activity.RESULT_OK) {
                textColor = if (data != null) data.getIntExtra("colorCode", Color.BLACK) else null
                strokeColor = if (data != null) data.getIntExtra("strokeColor", Color.BLACK) else null
                operation = if (data != null) data.getIntExtra("operation", 0) else null
                Log.d(TAG, "operation " + operation)
                if (operation != null && operation == 1) {
                    // The "color" key clears the shader and sets the spannable pattern text, so
                    // the per-character colours are painted instead of a shader.
                    if (data?.getStringExtra("key").equals("color", ignoreCase = true)) {
                        mainClip?.let { mClipArt ->
                            mClipArt.stv_clip_art.paint?.shader = null
                            mClipArt.stv_clip_art.setText(ColorPatterns.getPatternString(), TextView.BufferType.SPANNABLE)
                        }
                    }
                    if (data?.getStringExtra("key").equals("gradient", ignoreCase = true)) {
                        // The gradient is used only when ColorPatterns holds one, otherwise this
                        // is just logged. Resetting the text to its plain string drops spans from
                        // an earlier colour pattern so the shader colours all characters.
                        if (ColorPatterns.getGradient() != null) {
                            mainClip?.let { mClipArt ->
                                mClipArt.stv_clip_art.paint?.shader = ColorPatterns.getGradient()
                                mClipArt.stv_clip_art.text = mClipArt.stv_clip_art.text.toString()
                            }
                        } else {
                            Log.i("gradient", "null")
                        }
                    }
                } else if (operation != null && operation == 2) {
                    val position = if (data != null) data.getIntExtra("position", 0) else null
                    // The texture drawable is looked up by name, for example position 3 gives
                    // "texture3".
                    val drawableId = resources.getIdentifier("texture" + position, "drawable", packageName)
                    var image = BitmapFactory.decodeResource(resources, drawableId)
                    val imgUri = data?.getStringExtra("imguri")

                    // A non-empty imguri replaces the built-in texture with a thumbnail of that
                    // image; if loading throws IOException the built-in texture stays.
                    if (imgUri != null && imgUri != "") {
                        val img_uri = Uri.parse(imgUri)
                        try {
                            image = Utils.getThumbnail(img_uri, this)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                    image?.let {
                        // REPEAT in both directions tiles the bitmap across the whole text.
                        val shader = BitmapShader(image, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                        mainClip?.let { mClipArt ->
                            mClipArt.stv_clip_art.paint?.shader = shader
                        }
                    }
                } else {
                    var width: Int? = if (data != null) data.getIntExtra("width", 0) else null
                    var height: Int? = if (data != null) data.getIntExtra("height", 0) else null
                    val cornerRadius: Int? = if (data != null) data.getIntExtra("radius", 0) else null
                    val bgcolor: Int? = if (data != null) data.getIntExtra("bgcolor", 0) else null
                    val strokeColor: Int? = if (data != null) data.getIntExtra("strokeColor", Color.BLACK) else null
                    val strokeWidth: Int? = if (data != null) data.getIntExtra("strokeWidth", 0) else null
                    val shadowX: Int? = if (data != null) data.getIntExtra("shadowX", 0) else null
                    val shadowY: Int? = if (data != null) data.getIntExtra("shadowY", 0) else null
                    val shadowRadius: Int? = if (data != null) data.getIntExtra("shadowRadius", 0) else null
                    val shadowColor: Int? = if (data != null) data.getIntExtra("shadowColor", 0) else null
                    // The box style clears any shader first, then re-sets the text as a NORMAL
                    // buffer so pattern spans are dropped before the plain colours below are
                    // applied.
                    mainClip?.let { mClipArt ->
                        mClipArt.stv_clip_art?.let { mStv ->
                            mStv.paint?.shader = null
                        }
                    }

                    mainClip?.let { mClipArt ->
                        mClipArt.stv_clip_art?.let { mStv ->
                            mClipArt.let { mClipArt ->
                                mClipArt.stv_clip_art?.let { mStv ->
                                    mStv.text
                                }
                            }?.let { mText ->
                                mStv.setText(mText.toString(), TextView.BufferType.NORMAL)
                            }
                        }
                    }

                    textColor?.let { mTextColor ->
                        mainClip?.let { mClipArt ->
                            mClipArt.stv_clip_art?.let { mStv ->
                                mStv.setTextColor(mTextColor)
                            }
                        }
                    }

                    // This local strokeColor, read from the same Intent, hides the field of the
                    // same name; it is what the stroke colour is set from.
                    strokeColor?.let { mStrokeColor ->
                        mainClip?.let { mClipArt ->
                            mClipArt.stv_clip_art?.let { mStv ->
                                mStv.strokeColor = strokeColor
                            }
                        }
                    }

                    strokeWidth?.let { mStrokeWidth ->
                        mainClip?.let { mClipArt ->
                            mClipArt.stv_clip_art?.let { mStv ->
                                mStv.strokeWidth = strokeWidth.toFloat()
                            }
                        }
                    }

                    val shape = GradientDrawable()
                    shape.shape = GradientDrawable.RECTANGLE
                    bgcolor?.let { mBgColor ->
                        shape.setColor(mBgColor)
                    }

                    // Width becomes the left and right padding and height the top and bottom
                    // padding, for example width 20 and height 10 give 20, 10, 20, 10 pixels.
                    width?.let { mWidth ->
                        height?.let { mHeight ->
                            mainClip?.let { mClipArt ->
                                mClipArt.stv_clip_art?.let { mStv ->
                                    mStv.setPadding(width, height, width, height)
                                }
                            }
                        }
                    }

                    // A missing radius becomes 0f, giving square corners on the rounded rectangle
                    // background.
                    shape.cornerRadius = cornerRadius?.toFloat() ?: 0.0f
                    mainClip?.let { mClipArt ->
                        mClipArt.stv_clip_art?.let { mStv ->
                            mStv.setBackgroundDrawable(shape)
                        }
                    }

                    // All these values are read from the same Intent, so they are non-null
                    // together exactly when data was present; the shadow layer then uses the
                    // radius, X and Y offsets and colour from the result.
                    strokeWidth?.let { mStrokeWidth ->
                        bgcolor?.let { mBgColor ->
                            textColor?.let { mTextColor ->
                                shadowColor?.let { mShadowColor ->
                                    shadowX?.let { mShadowX ->
                                        shadowY?.let { mShadowY ->
                                            shadowRadius?.let { mShadowRadius ->
                                                width?.let { mWidth ->
                                                    height?.let { mHeight ->
                                                        mainClip?.stv_clip_art?.setShadowLayer(shadowRadius.toFloat(), shadowX.toFloat(), shadowY.toFloat(), shadowColor)
                                                        mainClip?.stv_clip_art?.invalidate()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Gallery results are cropped with UCrop to a new file named with the current time.
            // Stickers (17) crop into the Temp folder and come back on request 18; backgrounds
            // (24) crop into the cache directory and come back on UCrop.REQUEST_CROP. With no Uri,
            // for example after a cancelled pick, a toast is shown.
            PhotexConstant.RC_PICK_IMAGE_GALLERY_FOR_STICKER, PhotexConstant.RC_PICK_IMAGE_GALLERY_FOR_BACKGROUND -> {
                var uri: Uri? = null
                if (data != null) {
                    uri = data.data
                }
                uri?.let {
                    if (requestCode == PhotexConstant.RC_PICK_IMAGE_GALLERY_FOR_STICKER) {
                        UCrop.of(uri, Uri.fromFile(File(Utils.makeAndGetFolderName("Photex", "Temp"), "PhotexSticker" + System.currentTimeMillis())))
                                .start(this, PhotexConstant.RC_CROPPED_IMAGE_STICKER)
                    } else {
                        UCrop.of(uri, Uri.fromFile(File(cacheDir, "Photexbackground" + System.currentTimeMillis())))
                                .start(this)
                    }
                } ?: Util.mToast(getActivity(), getString(R.string.can_not_retrive_selected_image))
            }

            // The photo saved at cameraPicturePath is cropped into the PhotexCamera folder, and
            // the crop comes back on UCrop.REQUEST_CROP like a gallery background. A cancelled
            // camera took no photo, so nothing is cropped.
            PhotexConstant.RC_CAMERA_CAPTURE_FOR_BACKGROUND -> if (resultCode == Activity.RESULT_OK) UCrop.of(Uri.fromFile(File(cameraPicturePath)), Uri.fromFile(File(Utils.makeAndGetFolderName("Photex", "PhotexCamera"), "PhotexCameraCrop" + System.currentTimeMillis()))).start(this)

            // A finished background crop, from the gallery or the camera, replaces the background
            // image with FIT_CENTER and hides the tool list.
            UCrop.REQUEST_CROP -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    UCrop.getOutput(data)?.let { resultUri ->
                        findViewById<ImageView>(R.id.img_back_ground).scaleType = ImageView.ScaleType.FIT_CENTER
                        findViewById<ImageView>(R.id.img_back_ground).setImageURI(resultUri)
                        findViewById<RecyclerView>(R.id.rv_gernal).visibility = View.GONE
                    }
                }
            }

            UCrop.RESULT_ERROR -> {
                val cropError = UCrop.getError(data!!)
                Util.mToast(getActivity(), "Error = " + cropError!!.message)
            }

            // A preview result carries exactly one of the background, sticker or frame extras,
            // checked in that order, and each is applied like a choice made in the list.
            PhotexConstant.RC_DIALOG_PREVIEW -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.also {
                        if (it.hasExtra("extra_background")) {
                            it.getParcelableExtra<Background>("extra_background")?.let { background ->
                                setBackground(background)
                            }
                        } else if (it.hasExtra("extra_stickers")) {
                            val sticker = it.getParcelableExtra<Sticker>("extra_stickers")
                            addImageClipArt(sticker.resourcePath, sticker.localFilePath)
                        } else if (it.hasExtra("extra_frames")) {
                            it.getParcelableExtra<Frame>("extra_frames")?.let { frame ->
                                setFrame(frame)
                            }
                        }
                    }
                }
            }

            // A finished sticker crop is added as an image clip art from the cropped file's path,
            // with no drawable id.
            PhotexConstant.RC_CROPPED_IMAGE_STICKER -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    UCrop.getOutput(data)?.let { resultUri ->
                        addImageClipArt(0, resultUri.path)
                        findViewById<RecyclerView>(R.id.rv_gernal).visibility = View.GONE
                    }
                }
            }

            PhotexConstant.RC_DOWNLOADED_FONT -> {
                // indexOfFont -2 makes setSelectedFont load the returned file path instead of a
                // built-in font index.
                val filePath = data?.getStringExtra("font_path") ?: ""
                setSelectedFont(Font(indexOfFont = -2, localFilePath = filePath))
            }
            // Returning from My Work or the store shows an interstitial whatever the result,
            // without the one-time gate.
            PhotexConstant.RC_MY_WORK -> Interstitial.getInstance(getActivity()).showInterstitial()
            PhotexConstant.RC_RETURN_STORE -> Interstitial.getInstance(getActivity()).showInterstitial()
        }
    }

    /**
     * Shows at most one interstitial per activity instance, and only once it has loaded. For
     * example, a magic tap before the ad is ready shows nothing and leaves the counter at 0, so a
     * later tap can still show it.
     */
    private fun showOnlyOneTimeInterstitial() {
        if (showOnlyOneTimeAdInterstitial == 0 && Interstitial.getInstance(getActivity()).isAdLoaded()) {
            showOnlyOneTimeAdInterstitial++
            Interstitial.getInstance(getActivity()).showInterstitial(false)
        }
    }

    //region Permission Callback

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // A permanently denied permission can only be changed in system settings, so the settings
        // dialog is shown; otherwise write (12) or camera (26) permission is asked for again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        } else {
            if (requestCode == PhotexConstant.RC_WRITE_PERMISSION) {
                requestWritePermission()
            } else if(requestCode == PhotexConstant.RC_CAMERA_CAPTURE_FOR_BACKGROUND) {
                requestCameraPermission(PhotexConstant.RC_CAMERA_CAPTURE_FOR_BACKGROUND)
            }
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // A granted camera permission continues straight into the capture. Other granted
        // permissions trigger nothing, so the user repeats the action that needed them.
        if (requestCode == PhotexConstant.RC_CAMERA_CAPTURE_FOR_BACKGROUND) {
            captureImage()
        }
    }
    //endregion
    companion object {
        var height: Int = 0
        var width: Int = 0
    }
}
