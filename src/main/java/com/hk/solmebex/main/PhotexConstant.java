/*
 * Gathers app-wide constants used across screens: folder names, intent extra keys, activity
 * request codes, a permission string, text size limits and an action name. All of them are static
 * finals except SELECTED_FONT, a mutable static that any code can read or replace, so it acts as
 * shared state for the chosen font. The request codes are plain ints, so code that receives a
 * result can tell two requests apart only where their values differ.
 */
package com.hk.solmebex.main;

import android.graphics.Typeface;

public class PhotexConstant {
	
	/*
	 * Folders
	 */
	public static final String FOLDER_PHOTEX_TEMP = "Temp";
	public static final String FOLDER_PHOTEX_CAMERA = "PhotexCamera";
	public static final String FOLDER_PHOTEX_WORK = ".PhotexWork";
	public static final String FOLDER_PHOTEX_SAVE = "Saved";
	public static final String FOLDER_PHOTEX_FONT = "font";
	public static final String FOLDER_PHOTEX_MY_FONT = "myFont";
	/**
	 * Same string as FOLDER_PHOTEX_CAMERA, so both names refer to a folder named PhotexCamera.
	 */
	public static final String FOLDER_CROP = "PhotexCamera";	
	/**
	 * Not final and null until some code assigns it, so readers must handle the null case.
	 */
	public static Typeface SELECTED_FONT;
	
	/*
	 * download extras 
	 */
	public static final String DIC_HIDDEN_FRAME = ".Frames";
	public static final String DIC_HIDDEN_BACKGROUND = ".Backgrounds";
	public static final String DIC_HIDDEN_STICKER = ".Stickers";
	public static final String DIC_DOWNLOAD = "download";
	public static final String DIC_HIDDEN_PHOTEX = ".Photex";
	public static final String DIC_PHOTEX = "Photex";
	public static final String DIC_HIDDEN_FONT = ".Fonts";
	/**
	 * Download requests are built on this base address, set by the system property photex.base_url.
	 */
	public static final String BASE_URL = System.getProperty("photex.base_url", "http://203.0.113.10");
	
	/*
	 * intent constants
	 */
	public static final String FONT_PATH = "font_path";
	/**
	 * Its value equals FOLDER_PHOTEX_FONT, but here it serves as an extra key rather than a folder
	 * name.
	 */
	public static final String WHICH_FONT = "font";
	public static final String FONT_TEXT = "FontText";
	public static final String KEYBOARD_TEXT = "keyBoardText";
	public static final String KEYBOARD_EDIT_TEXT = "keyBoardEditText";
	public static final String EXTRA_TEXT = "text";
	public static final String EXTRA_COLOR = "color";
	public static final String EXTRA_STROKE_COLOR = "strokeColor";
	public static final String EXTRA_IMAGE_PATH = "image_path";
	public static final String EXTRA_OPERATION = "operation";
	public static final String EXTRA_TEXT_FONT = "mFontText";
	public static final String EXTRA_COLOR_CODE = "colorCode";
	public static final String EXTRA_BACKGROUND = "extra_background";
	public static final String EXTRA_FRAMES = "extra_frames";
	public static final String EXTRA_STICKERS = "extra_stickers";
	public static final String EXTRA_PROGRESS = "extra_progress";
	public static final String EXTRA_DE_COMPRESSING = "extra_de_comperessing";
	public static final String EXTRA_FROM_BACKGROUND = "extra_from_background";
	public static final String EXTRA_FROM_FRAMES = "extra_from_frames";
	public static final String EXTRA_FROM_STICKER = "extra_from_stickers";
	public static final String EXTRA_SELECTED_PICTURE_PATH = "selectedImage";
	public static final String EXTRA_SELECTED_FRAME_PATH = "selectedFrames";
	public static final String EXTRA_SELECTED_BACKGROUND_PATH = "selectedBackground";
	public static final String EXTRA_SELECTED_STICKER_PATH = "selectedSticker";
	public static final String EXTRA_CROPPED_PICTURE_PATH = "croppedPicturePath";
	public static final String EXTRA_DOWNLOAD_COMPLETE = "extra_download_complete";
	
	/*
	 * Request Codes
	 */
	public static final int RC_BACKGROUND 					= 22;
	public static final int RC_BACKGROUND_ONLINE 			= 23;
	public static final int	RC_KEYBOARD 					= 10;	
	public static final int	RC_EDIT_TEXT_KEYBOARD 			= 11;	
	public static final int RC_WRITE_PERMISSION 			= 12;
	public static final int RC_FONT 	 					= 13;
	public static final int RC_COLOR_ACTIVITY 				= 14;
	public static final int RC_OFFLINE_STICKER 				= 15;
	public static final int RC_ONLINE_STICKER 				= 16;
	public static final int RC_PICK_IMAGE_GALLERY_FOR_STICKER = 17;
	public static final int RC_CROPPED_IMAGE_STICKER 		= 18;
	public static final int RC_CAMERA_CAPTURE 				= 19;
	public static final int RC_CROPPED_IMAGE_CAMERA			= 21;
	public static final int RC_BACKGROUND_OF_COLOR_ACTIVITY	= 27;
	public static final int RC_CAMERA_CAPTURE_FOR_BACKGROUND= 26;
	public static final int RC_CROPPED_IMAGE_FOR_BACKGROUND	= 25;
	public static final int RC_PICK_IMAGE_GALLERY_FOR_BACKGROUND = 24;
	public static final int RC_COLOR_PICKER_DIALOGUE_FOR_BACKGROUND 		= 30;
	public static final int RC_COLOR_PICKER_DIALOGUE_FOR_CLIPART 			= 31;
	public static final int RC_COLOR_PICKER_DIALOGUE_FOR_CLIPART_STROKE 	= 32;
	public static final int RC_COLOR_PICKER_DIALOGUE_FOR_CLIPART_BACKGROUND = 33;
	public static final int RC_COLOR_PICKER_DIALOGUE_FOR_CLIPART_SHADOW 	= 34;
	/**
	 * Equal to RC_COLOR_PICKER_DIALOGUE_FOR_CLIPART (31), so a handler that checks only the code
	 * cannot tell these two apart.
	 */
	public static final int RC_DIALOG_PREVIEW 				= 31;
	public static final int RC_DOWNLOADED_FONT 				= 35;
	/**
	 * Equal to RC_COLOR_PICKER_DIALOGUE_FOR_BACKGROUND (30), with the same consequence when
	 * results are matched by code alone.
	 */
	public static final int RC_DOWNLOAD_PACK 				= 30;
	public static final int RC_RETURN_STORE 				= 36;
	public static final int RC_FRAME 						= 28;
	public static final int RC_MY_WORK 						= 37;
	public static final int RC_ONLINE_FRAME 				= 29;
	
	
	/*
	 * Permission Constants
	 */
	
	public static final String PARM_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
	public static final String IMAGE_CLIP_ART = "ImageClipArt";
	public static final String TEXT_CLIP_ART = "TextClipArt";
	
	/*
	 * Ranges
	 */
	public static final int TEXT_MINIMUM_SIZE = 12;
	/**
	 * Together with TEXT_MINIMUM_SIZE this sets the allowed text size range, 12 to 500.
	 */
	public static final int TEXT_MAX_SIZE = 500;
	
	
	/**
	 * Actions
	 */
	public static final String ACTION_PROGRESS_UPDATE = "progress_update";
		
}
