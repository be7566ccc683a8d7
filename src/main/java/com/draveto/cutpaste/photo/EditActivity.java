/*
 * Runs the paste-editing screen. A cut-out bitmap handed over through the application object is
 * shown in a movable collage view, over a background image decoded from a file path in the
 * launching intent. The user then layers stickers and text on top and saves the result. onCreate
 * first sizes every bar from the screen dimensions and fills the bottom menu, preset-text strip
 * and font strip. It then attaches a hidden sticker fragment and finally loads the data, which
 * needs height_rec and heightmain already set. Saving draws mContentMainALl into a PNG, then opens
 * a share screen or sends the file once a full-screen ad closes or fails.
 */
package com.draveto.cutpaste.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.gc.materialdesign.views.Slider;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.draveto.cutpaste.photo.collage.CollageView;
import com.draveto.cutpaste.photo.collage.MultiTouchListener;
import com.draveto.cutpaste.photo.draw.DrawActivity;
import com.draveto.cutpaste.photo.ui.edit.StickerFragment;
import com.draveto.cutpaste.photo.ui.edit.entity.ItemView;
import com.draveto.cutpaste.photo.ui.widget.EFStrokeTextView;
import com.draveto.cutpaste.photo.ui.widget.StickerViewEdit;
import com.draveto.cutpaste.photo.util.BitmapUtil;
import com.draveto.cutpaste.photo.util.UtiLibs;
import com.draveto.mylibs.asyntask.IDoBackGround;
import com.draveto.mylibs.asyntask.IHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * Handles clicks for the text tool buttons and the top-bar buttons, and receives the chosen text
 * color from ColorChooserDialog.
 */
public class EditActivity extends BaseAppCompat implements View.OnClickListener,ColorChooserDialog.ColorCallback {
    private static final String TAG = EditActivity.class.getSimpleName();

    /**
     * SET VIEW
     */
    private RelativeLayout mContentRootView, mContentMainALl;
    /**
     * The sticker or text layer that is in edit mode. setCurrentEdit and the onEdit callbacks take
     * the old layer out of edit mode before switching. saveContent takes it out of edit mode
     * before drawing the PNG.
     */
    private StickerViewEdit mCurrentView;
    private LinearLayout llListMenuBot, llListFont;
    private ImageView btnBackMain, btnSave, btnShare;

    private CollageView mCollageView;
    //nen blur
    private ImageView ivBackgroundBlur;
    /**
     * Shared application object used to pass bitmaps between screens: getBitmapCut on entry,
     * setBitmapOld for the background, and setBitmapNew/getBitmapNew around FilterActivity.
     */
    private MyApplication myApplication;
    /**
     * VIEW EMOJI FRAME
     */
    private StickerFragment stickerFragment;
    /**
     * These are inputs to changeStickerState and changeFrameState rather than a record of what is
     * visible: false asks for the panel to be shown, true asks for it to be hidden. Callers set
     * both flags before calling.
     */
    private boolean isShowSticker = false, isShowFrame = false;

    /**
     * Output path of the last save; saveContent builds it and then replaces it with whatever
     * saveBitmapToLocal returns.
     */
    private String filePath = "";
    /**
     * KHAI BAO BIEN TEXT
     */
    private RelativeLayout layoutComments;
    private LinearLayout lltooltext, llListText, llBottom, llBottomAds;
    private RelativeLayout layoutTop;

    private EditText edtMain;
    private Slider sliderAlphaText;
    private ImageView imgSetFont, imgSetColor, imgSetFinish, imgSetCancel;
    private Typeface type;
    /**
     * Becomes true once a save has finished; after that, onBackPressed leaves without asking to
     * save.
     */
    private boolean checkSave = false;
    private EFStrokeTextView tvTitle;
    /**
     * Request code for FilterActivity; onActivityResult also handles 4 for the album picker and 5
     * for the camera.
     */
    public final int FILTER_RESULT = 245;
    /**
     * bitmapMain is the current background (scaled, possibly filtered) and bitmapCut is the pasted
     * cut-out in mCollageView. When bitmapTmp is non-null, rotateImage and flipVImage display it
     * instead of bitmapCut.
     */
    private Bitmap bitmapMain, bitmapTmp, bitmapCut;
    /**
     * Vertical space left for the picture once the top bar, bottom menu and ad strip are taken
     * out; computed in iniUI, used by fitBitmap and addBackground.
     */
    int heightmain = 0;
    /**
     * Base height unit for the bars and panels; see the worked numbers in iniUI.
     */
    private int height_rec;

    /**
     * Path of the background image: taken from the intent, or set by takePhoto to the camera's
     * output file, which is decoded again when request 5 returns.
     */
    private String filePathNew = "";
    /**
     * Starting text color, and afterwards the last chosen color, so the color dialog opens on it.
     */
    private int primaryPreselect = Color.parseColor("#C2185B");

    /**
     * Icon order fixes each item's index in addMenuBot: 0 paste dialog, 1 filter, 2 sticker panel,
     * 3 text panel, 4 flip, 5 rotate.
     */
    int[] lstMenuBot = {R.mipmap.ic_paste, R.mipmap.ic_filter,
            R.mipmap.ic_emoj, R.mipmap.ic_text_new, R.mipmap.ic_flip_h,R.mipmap.ic_rotate};
    /**
     * Currently highlighted bottom-menu item and preset-text row; null means nothing is selected.
     */
    private View mViewOLdMenuBot, mViewOLdText;
    /**
     * Patterns passed to DateFormat in loadText to build the preset date and time texts.
     */
    private String TIME = "HH:mm";
    private String TIME_AM = "HH:mm a";
    private String TIME_S = "HH:mm:ss";
    private String DATE_M = "MM/dd/yyyy";
    private String DATE_D = "dd/MM/yyyy";
    private String DATE_US = "MMM dd, yyyy";
    private String DATE_US1 = "MMMM dd, yyyy";
    private String DATE_FR = "dd MMMM yyyy";
    private String DAY_WEEK1 = "EEE";
    private String DAY_WEEK2 = "EEEE";
    /**
     * Text opacity in percent (0 to 100) from the slider, baked into the text bitmap by
     * onSaveText.
     */
    private int valueAlphaEditText = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before anything below reads Config.SCREENWIDTH or Config.SCREENHEIGHT.
        Config.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        myApplication = (MyApplication) getApplicationContext();
        mContentMainALl = findViewById(R.id.rlMainALl);
        mContentMainALl.getLayoutParams().width = Config.SCREENWIDTH;
        mContentRootView = findViewById(R.id.rlMain);
        iniUI();
        initEmojiUI();
        // getData must come last: addBackground relies on heightmain and height_rec from iniUI,
        // and the menu needs the "Emoji" fragment added by initEmojiUI.
        getData();
    }


    /**
     * ========================================================
     * SET UI
     */
    private void iniUI() {
        // For example, a 1080x1920 screen gives (960 - 540) / 2 = 210. The bars then get 210 / 6 *
        // 5 = 175, computed in integer steps (35 * 5).
        height_rec = (Config.SCREENHEIGHT / 2 - Config.SCREENWIDTH / 2) / 2;
        layoutTop = findViewById(R.id.layoutTop);
        layoutTop.getLayoutParams().height = height_rec / 6 * 5;
        llBottomAds = findViewById(R.id.llBottomAds);
        llBottomAds.getLayoutParams().height = height_rec;
        llBottom = findViewById(R.id.llBottom);
        llBottom.getLayoutParams().height = height_rec / 6 * 5;
        llListMenuBot = findViewById(R.id.llListMenuBot);

        // set view
        ivBackgroundBlur = findViewById(R.id.ivBackgroundBlur);
        mCollageView = findViewById(R.id.mCollageView);
        mCollageView.setOnTouchListener(new MultiTouchListener());
        /**
         * KHAI BAO BEN TEXT
         */
        layoutComments = findViewById(R.id.layoutComments);
        // The text panel is four base units tall, 840 px in the example above.
        layoutComments.getLayoutParams().height = height_rec * 4;
        lltooltext = findViewById(R.id.lltooltext);
        lltooltext.getLayoutParams().height = height_rec / 6 * 5;
        llListText = layoutComments.findViewById(R.id.llListText);
        edtMain = findViewById(R.id.edtMain);
        // type is the font currently applied to edtMain; the font picker replaces it and preset
        // texts reuse it.
        type = Typeface.createFromAsset(getAssets(), "font/ERASBD.TTF");
        edtMain.setTypeface(type);

        sliderAlphaText = findViewById(R.id.sliderAlphaText);
        sliderAlphaText.setOnValueChangedListener(mOnValueChangedListenerText());
        // The slider starts at 100, matching valueAlphaEditText's default, so new text starts
        // fully opaque.
        sliderAlphaText.setValue(100);
        imgSetFont = findViewById(R.id.imgSetFont);
        imgSetColor = findViewById(R.id.imgSetColor);
        imgSetFinish = findViewById(R.id.imgSetFinish);
        imgSetCancel = findViewById(R.id.imgSetCancel);
        imgSetFont.setOnClickListener(this);
        imgSetColor.setOnClickListener(this);
        imgSetFinish.setOnClickListener(this);
        imgSetCancel.setOnClickListener(this);
        btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        btnBackMain = findViewById(R.id.btnBackMain);
        btnBackMain.setOnClickListener(this);
        btnShare = findViewById(R.id.btnShare);
        btnShare.setOnClickListener(this);

        // The background stays hidden until addBackground decodes an image.
        ivBackgroundBlur.setVisibility(View.GONE);
        tvTitle = findViewById(R.id.tvTitle);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/ERASBD.TTF");
        tvTitle.setTypeface(typeface);
        tvTitle.setStrokeWidth(2);
        tvTitle.setStrokeColor(Color.parseColor("#ffffff"));

        // With the numbers above: 1920 - 175 - 210 - 175 = 1360 px left for the picture.
        heightmain = Config.SCREENHEIGHT - height_rec / 6 * 5 - height_rec - height_rec / 6 * 5;
        addMenuBot();
        // addText and addFont size rows from height_rec, and addFont finds its list inside
        // layoutComments, so both run after those are set.
        addText();
        addFont();
        addAdmobBaner(R.id.llBottomAds, AdSize.BANNER, new AdListener());
        loadAdmobFullScreend();
    }


    /**
     * Only the background path comes from the intent; the cut-out bitmap comes from the
     * application object. With no path, nothing is loaded and bitmapCut stays null, which disables
     * the bottom-menu actions.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            filePathNew = intent.getStringExtra(DrawActivity.URI_MAIN_PASTE);

            if (filePathNew != null) {
                addData(myApplication.getBitmapCut(), filePathNew);
            }
        }
    }

    /**
     * emoji
     */
    public void initEmojiUI() {
        // The fragment starts hidden and is found later by the "Emoji" tag.
        stickerFragment = new StickerFragment();
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.add(R.id.fgEdit, stickerFragment, "Emoji");
        mFragmentTransaction.hide(stickerFragment);
        mFragmentTransaction.commit();
    }

    /**
     * One fragment serves both panels: show(true) here and show(false) in changeFrameState pick
     * its content, and hide() closes it either way.
     */
    public void changeStickerState() {
        if (!isShowSticker) {
            stickerFragment = (StickerFragment) getSupportFragmentManager().findFragmentByTag("Emoji");
            stickerFragment.show(true);
        } else {
            stickerFragment.hide();
        }
    }

    public void changeFrameState() {
        if (!isShowFrame) {
            stickerFragment = (StickerFragment) getSupportFragmentManager().findFragmentByTag("Emoji");
            stickerFragment.show(false);
        } else {
            stickerFragment.hide();
        }
    }

    /**
     * The asset name is Config.ECOTICON plus the prefix, the index plus one, and ".png", so index
     * 0 loads file number 1. The image is resampled against the screen height. Any exception, such
     * as a missing asset, is logged and no sticker is added.
     */
    public void addStickerView(final String prefixsticker, final int fromSticker) {
        final StickerViewEdit sticker = new StickerViewEdit(this);
        try {
            Bitmap bmSticker = BitmapUtil.resampleImage(((BitmapDrawable)
                    Config.getDrawableFromAssets(this, Config.ECOTICON + prefixsticker + (fromSticker + 1) + ".png")).getBitmap(), Config.SCREENHEIGHT);

            sticker.setBitmap(bmSticker, UtiLibs.getStatusBarHeight(this));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // lp is also reused by onTop when the view is added again.
            mContentRootView.addView(sticker, lp);

            final ItemView itemView = new ItemView(sticker, bmSticker);
            setCurrentEdit(sticker);

            sticker.setOperationListener(new StickerViewEdit.OperationListener() {

                @Override
                public void onTop(StickerViewEdit view) {
                    // Removing the view held by itemView and adding the callback's view back at
                    // the end makes it the last child, so it is drawn above the others.
                    hideAll();
                    mContentRootView.removeView(itemView.view);
                    mContentRootView.addView(view, lp);
                }

                @Override
                public void onEdit(StickerViewEdit view) {
                    hideAll();
                    // mCurrentView is non-null here because setCurrentEdit ran when the sticker
                    // was created.
                    mCurrentView.setInEdit(false);
                    mCurrentView = view;
                    mCurrentView.setInEdit(true);
                }

                @Override
                public void onDeleteClick() {
                    hideAll();
                    mContentRootView.removeView(itemView.view);
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "-- error resize bitmap  in addStickerView function");
        }
    }

    /**
     * Setting bitmapCut is what enables the bottom-menu actions, since addMenuBot checks it before
     * acting.
     */
    private void addData(final Bitmap bitmap, final String filePaths) {
        mCollageView.setImageBitmap(bitmap);
        addBackground(filePaths);
        bitmapCut = bitmap;
    }

    public void addBackground(final String filePaths) {
        // An unreadable path decodes to null; the user then gets a toast, and the current
        // background and layout stay unchanged.
        Bitmap bitmaps = BitmapFactory.decodeFile(filePaths);
        if (bitmaps != null) {
            final Bitmap bmBackground = fitBitmap(bitmaps);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layoutParams.height = bmBackground.getHeight();
            layoutParams.width = bmBackground.getWidth();
            // Portrait images sit just below the top bar. Landscape and square images are centred
            // in heightmain: a 1080x608 image with heightmain 1360 gets 175 + 680 - 304 = 551 px
            // of top margin.
            if (bmBackground.getWidth() < (bmBackground.getHeight())) {
                layoutParams.setMargins(0, height_rec / 6 * 5, 0, 0);
            } else {
                layoutParams.setMargins(0, ((height_rec / 6 * 5) + ((heightmain / 2) - (bmBackground.getHeight() / 2))), 0, 0);
            }
            // bitmapMain is what startFilter later hands to FilterActivity.
            myApplication.setBitmapOld(bmBackground);
            bitmapMain = bmBackground;
            // The container takes the image's size, so the PNG drawn in saveContent has the
            // picture's height.
            mContentMainALl.setLayoutParams(layoutParams);
            ivBackgroundBlur.setVisibility(View.VISIBLE);
            ivBackgroundBlur.setImageBitmap(bmBackground);
        } else {
            Toast.makeText(this, "Images error", Toast.LENGTH_SHORT).show();
        }
    }

    /***
     * Resize lai bitmap phu hop voi layout
     * **/

    public Bitmap fitBitmap(Bitmap bit) {
        // Scales the image to fit within SCREENWIDTH x heightmain while keeping its aspect ratio,
        // using integer division. A 3000x4000 portrait with heightmain 1360 gives width 1360 *
        // 3000 / 4000 = 1020 (under 1080), so 1020x1360. A 4000x3000 landscape gives 1080x810. A
        // square image always becomes SCREENWIDTH by SCREENWIDTH, whatever heightmain is.
        int newheight = 0;
        int newwidth = 0;
        if (bit.getHeight() > bit.getWidth()) {
            newheight = heightmain;
            newwidth = (heightmain * bit.getWidth()) / bit.getHeight();
            if (newwidth > Config.SCREENWIDTH) {
                newheight = (newheight * Config.SCREENWIDTH) / newwidth;
                newwidth = Config.SCREENWIDTH;
            }
        } else if (bit.getHeight() < bit.getWidth()) {
            newwidth = Config.SCREENWIDTH;
            newheight = (Config.SCREENWIDTH * bit.getHeight()) / bit.getWidth();
            if (newheight > heightmain) {
                newwidth = (newwidth * heightmain) / newheight;
                newheight = heightmain;
            }
        } else {
            newheight = Config.SCREENWIDTH;
            newwidth = Config.SCREENWIDTH;
        }
        return Bitmap.createScaledBitmap(bit, newwidth, newheight, false);
    }


    /**
     * Takes the previous layer out of edit mode first, so only the new one ends up in edit mode.
     */
    private void setCurrentEdit(StickerViewEdit mView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = mView;
        mCurrentView.setInEdit(true);
    }


    @Override
    public void onClick(View view) {
        // Finish saves the typed text as a layer before hideAll closes the panels; Cancel only
        // closes them.
        switch (view.getId()) {
            // khung chuf setText
            case R.id.imgSetFont:
                setVisiableFont(View.VISIBLE);
                break;
            case R.id.imgSetColor:
                showColorChooserPrimary();
                break;
            case R.id.imgSetFinish:
                onSaveText();
                hideAll();
                break;
            case R.id.imgSetCancel:
                hideAll();
                break;


            //save button
            case R.id.btnBackMain:
                onBackPressed();
                break;
            case R.id.btnSave:
                saveContent("SAVE");
                break;
            case R.id.btnShare:
                saveContent("SHARE");
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // After a save, the screen closes with RESULT_OK. Otherwise a dialog asks: OK starts a
        // save and stays open, Cancel just closes the dialog, and No leaves without saving.
        if (checkSave) {
            finishResult();
            finish();
        } else
            new MaterialDialog.Builder(this)
                    .title(R.string.prompt)
                    .content(R.string.save)
                    .positiveText(R.string.ok)
                    .negativeText(R.string.no)
                    .neutralText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialogg, @NonNull DialogAction which) {
                            saveContent("SAVE");
                            dialogg.dismiss();
                        }
                    })
                    .onNeutral(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            finishResult();
                            finish();
                        }
                    }).show();
    }

    /**
     * Reports RESULT_OK with an empty intent and closes the screen.
     */
    private void finishResult() {
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }


    /**
     * action is "SAVE" (open the share screen) or "SHARE" (send directly). The timestamp in the
     * file name makes every save write a new file.
     */
    private void saveContent(final String action) {
        showLoading();
        filePath = Environment.getExternalStorageDirectory() + Config.QUICKSQUARE + "/" + Config.QUICKSQUARE_NAME + System.currentTimeMillis() + ".png";
        if (mCurrentView != null)
            mCurrentView.setInEdit(false);
        // Width comes from the sticker layer and height from the outer container. Everything
        // drawn under mContentMainALl ends up in the PNG; the views are drawn here, on the UI
        // thread, and only the file is written in the background.
        final Bitmap bmOverlay = Bitmap.createBitmap(
                mContentRootView.getWidth(), mContentMainALl.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        mContentMainALl.draw(canvas);

        doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
                // filePath becomes whatever saveBitmapToLocal returns, and that value is used for
                // the media scan and the next screen.
                filePath = saveBitmapToLocal(filePath, bmOverlay);
            }

            @Override
            public void onComplelted() {
                // Marked as saved before the ad is shown, so going back afterwards skips the save
                // prompt.
                checkSave = true;
                updateMedia(filePath);
                dismissLoading();
                // Moving on waits for the ad to close or fail; both cases go through
                // onAdFailOrClose.
                showAdmobFullWithListener(new AdLoadListener() {
                    @Override
                    public void onAdFailOrClose() {
                        if (action.equals("SAVE")) {
                            Intent i = new Intent(EditActivity.this, ShareImageActivity.class);
                            i.putExtra(Config.MAIN_FILE, filePath);
                            startActivity(i);
                        } else
                            sentPhotosShare(filePath, getString(R.string.app_name), Config.linkApp + getPackageName(),
                                    Config.INSTA);
                    }
                });
            }
        });
    }

    public void showColorChooserPrimary() {
        // Palette only: the user cannot type in a custom color value.
        new ColorChooserDialog.Builder(this, R.string.color_palette)
                .titleSub(R.string.colors)
                .preselect(primaryPreselect)
                .allowUserColorInput(false)
                .show(this);
    }

    @Override
    public void onColorSelection(ColorChooserDialog dialog, int color) {
        // The chosen color is kept so the dialog opens on it next time.
        primaryPreselect = color;
        edtMain.setTextColor(primaryPreselect);
    }

    @Override
    public void onColorChooserDismissed(ColorChooserDialog dialog) {

    }


    /**
     * Each item is a sixth of the screen wide (180 px on a 1080 px screen), so the six icons fill
     * one row.
     */
    public void addMenuBot() {
        for (int i = 0; i < lstMenuBot.length; i++) {
            final View vItem = View.inflate(this, R.layout.item_style, null);
            ImageView imgBg = vItem.findViewById(R.id.imgBg);
            imgBg.getLayoutParams().width = Config.SCREENWIDTH / 6;
            imgBg.getLayoutParams().height = height_rec / 6 * 5;
            ImageView imgStyle = vItem.findViewById(R.id.imgStyle);
            imgStyle.setImageResource(lstMenuBot[i]);
            imgStyle.getLayoutParams().width = Config.SCREENWIDTH / 6;
            imgStyle.getLayoutParams().height = height_rec / 6 * 4;
            TextView txtNumber = vItem.findViewById(R.id.txtNumber);
            txtNumber.getLayoutParams().width = Config.SCREENWIDTH / 6;
            txtNumber.getLayoutParams().height = height_rec / 6 * 5;
            txtNumber.setVisibility(View.GONE);
            final int k = i;
            vItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("ABC", " mViewOLdMenuBot = " + String.valueOf(mViewOLdMenuBot));
                    // On the first tap nothing is selected yet, so the item is recorded. A second
                    // tap on the selected sticker or text item closes its panel, clears the
                    // highlight and stops. Any other tap falls through and runs the item's action.
                    if (mViewOLdMenuBot == null) {
                        mViewOLdMenuBot = vItem;
                    } else if (mViewOLdMenuBot == vItem) {
                        Log.e("ABC", " k = item = " + k);
                        if (k == 2 || k == 3) {
                            hideText();
                            hideAllFragment();
                            mViewOLdMenuBot.findViewById(R.id.imgBg).setBackgroundColor(getResources().getColor(R.color.app_square));
                            mViewOLdMenuBot = null;
                            return;
                        }
                    }
                    Log.e("ABC", " k = " + k);
                    // Every action needs a cut-out; without one, the tap can still change the
                    // highlight below.
                    if (bitmapCut != null) {
                        switch (k) {
                            case 0:
                                showDialogPickPhotoPaste();
                                break;
                            case 1:
                                startFilter();
                                hideText();
                                hideAllFragment();
                                break;
                            case 2:
                                // Flags are set so changeFrameState hides the shared fragment
                                // first, and changeStickerState then shows it in sticker mode.
                                isShowSticker = false;
                                isShowFrame = true;
                                changeFrameState();
                                changeStickerState();
                                hideText();
                                break;
                            case 3:
                                setVisiableText(View.VISIBLE);
                                hideAllFragment();
                                break;
                            case 4:
                                flipVImage();
                                break;
                            case 5:
                                rotateImage();
                                break;
                        }
                    }
                    // Only the sticker and text items stay highlighted as a selection; paste,
                    // filter, flip and rotate run without changing the highlight.
                    if (k != 0 && k != 1 && k != 4&&k!=5) {
                        if (mCurrentView != null)
                            mCurrentView.setInEdit(false);
                        mViewOLdMenuBot.findViewById(R.id.imgBg).setBackgroundColor(getResources().getColor(R.color.app_square));
                        mViewOLdMenuBot = vItem;
                        mViewOLdMenuBot.findViewById(R.id.imgBg).setBackgroundColor(getResources().getColor(R.color.app_backfround));
                    }
                }
            });
            llListMenuBot.addView(vItem);
        }
        llListMenuBot.invalidate();
    }

    /**
     * Setting both flags to true makes both calls hide the fragment.
     */
    public void hideAllFragment() {
        isShowSticker = true;
        isShowFrame = true;
        changeFrameState();
        changeStickerState();
    }

    public void hideAll() {
        // Does nothing when no menu item is selected, so the text and font panels are only closed
        // when a selection exists.
        if (mViewOLdMenuBot == null)
            return;
        mViewOLdMenuBot.findViewById(R.id.imgBg).setBackgroundColor(getResources().getColor(R.color.app_square));
        mViewOLdMenuBot = null;
        isShowSticker = true;
        isShowFrame = true;
        changeFrameState();
        changeStickerState();
        hideText();
        hideFont();
    }


    /**
     * Each call turns the image by another 90 degrees, so four taps bring it back. When bitmapTmp
     * exists, bitmapCut is rotated with it so the two stay aligned, and bitmapTmp is the one
     * displayed.
     */
    private void rotateImage() {
        if (bitmapTmp==null&&bitmapCut == null) {
            return;
        }
        if (bitmapTmp == null) {
            bitmapCut = Config.rotateBitmap(bitmapCut, 90);
            mCollageView.setImageBitmap(bitmapCut);
        }
        else {
            bitmapCut = Config.rotateBitmap(bitmapCut, 90);
            bitmapTmp=Config.rotateBitmap(bitmapTmp, 90);
            mCollageView.setImageBitmap(bitmapTmp);
        }

    }

    /**
     * Same pattern as rotateImage, using Config.flipVBitmap in place of a 90-degree turn.
     */
    private void flipVImage() {

        if (bitmapTmp==null&&bitmapCut == null) {
            return;
        }
        if (bitmapTmp == null) {
            bitmapCut = Config.flipVBitmap(bitmapCut);
            mCollageView.setImageBitmap(bitmapCut);
        }
        else {
            bitmapCut = Config.flipVBitmap(bitmapCut);
            bitmapTmp=Config.flipVBitmap(bitmapTmp);
            mCollageView.setImageBitmap(bitmapTmp);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * The tint is a color filter on the background view; bitmapMain itself is not changed.
     */
    public void ColorsetBackground(int color) {
        ivBackgroundBlur.setColorFilter(color);
    }

    /****
     *
     * TEXT
     * ***
     */
    public void hideText() {
        if (layoutComments.getVisibility() == View.VISIBLE) {
            setVisiableText(View.GONE);
        }
    }

    public void setVisiableText(int visibility) {
        layoutComments.setVisibility(visibility);
    }

    /**
     * All dates and times come from one timestamp taken when this runs. addText calls it once,
     * during onCreate, so they show when the screen opened.
     */
    private String[] loadText() {
        long date = System.currentTimeMillis();
        String APP_ = "#DemoCreator";
        String APP_Q = "#Quickeditor";
        String MERRY = "Merry Christmas";
        String HAPPY = "Happy";
        String TIME_ = DateFormat.format(TIME, new Date(date)).toString();
        String TIME_AM_ = DateFormat.format(TIME_AM, new Date(date)).toString();
        String TIME_S_ = DateFormat.format(TIME_S, new Date(date)).toString();
        String DATE_D_ = DateFormat.format(DATE_D, new Date(date)).toString();
        String DATE_M_ = DateFormat.format(DATE_M, new Date(date)).toString();
        String DATE_US_ = DateFormat.format(DATE_US, new Date(date)).toString();
        String DATE_US1_ = DateFormat.format(DATE_US1, new Date(date)).toString();
        String DATE_FR_ = DateFormat.format(DATE_FR, new Date(date)).toString();
        String DAY_WEEK1_ = DateFormat.format(DAY_WEEK1, new Date(date)).toString();
        String DAY_WEEK2_ = DateFormat.format(DAY_WEEK2, new Date(date)).toString();
        String[] lstTexPre = {APP_, APP_Q, MERRY, HAPPY, TIME_, TIME_AM_, TIME_S_, DATE_D_, DATE_M_, DATE_US_,
                DATE_US1_, DATE_FR_, DAY_WEEK1_, DAY_WEEK2_};
        return lstTexPre;
    }

    /**
     * Selecting a row copies its text into edtMain with the current font. Tapping the already
     * selected row does nothing. The previous row is reset to app_backfround and the new one gets
     * app_square.
     */
    private void addText() {
        final String[] lstText = loadText();
        for (int i = 0; i < lstText.length; i++) {
            final View vItem = View.inflate(this, R.layout.item_text, null);
            ImageView imgBg = vItem.findViewById(R.id.imgBg);
            imgBg.getLayoutParams().height = height_rec / 6 * 5;
            final TextView txtNumber = vItem.findViewById(R.id.txtNumber);
            txtNumber.getLayoutParams().height = height_rec / 6 * 5;
            txtNumber.setText(lstText[i]);
            txtNumber.setTypeface(type);
            final int j = i;
            vItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mViewOLdText == null) {
                        mViewOLdText = vItem;
                    } else if (mViewOLdText == vItem) {
                        return;
                    }
                    mViewOLdText.findViewById(R.id.imgBg).setBackgroundColor(getResources().getColor(R.color.app_backfround));
                    mViewOLdText = vItem;
                    mViewOLdText.findViewById(R.id.imgBg).setBackgroundColor(getResources().getColor(R.color.app_square));
                    edtMain.setText(lstText[j]);
                    edtMain.setTypeface(type);
                }
            });
            llListText.addView(vItem);
        }
    }

    public Slider.OnValueChangedListener mOnValueChangedListenerText() {
        return new Slider.OnValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                valueAlphaEditText = value;
                // The slider's percent becomes view alpha, so 40 gives 0.4.
                edtMain.setAlpha(value / (float) 100);
            }
        };
    }

    public void hideFont() {
        if (llListFont.getVisibility() == View.VISIBLE) {
            setVisiableFont(View.GONE);
        }
    }

    public void setVisiableFont(int visibility) {
        llListFont.setVisibility(visibility);
    }

    /**
     * Font file names come from the application object and load from the assets "font/" folder.
     * Each typeface is created once per row when the list is built, and picking one also changes
     * type for later preset texts.
     */
    private void addFont() {
        ArrayList<String> listFontAsset = myApplication.getListFontAsset();
        llListFont = layoutComments.findViewById(R.id.llListFont);
        llListFont.getLayoutParams().height = height_rec / 6 * 5;

        for (int i = 0; i < listFontAsset.size(); i++) {
            View rowView = View.inflate(this, R.layout.row_typeface, null);
            final Typeface mTypeface = Typeface.createFromAsset(getAssets(), "font/" + listFontAsset.get(i));
            TextView txt_name = rowView.findViewById(R.id.txt_name);
            txt_name.setTypeface(mTypeface);
            txt_name.getLayoutParams().height = height_rec * 5 / 6;
            txt_name.getLayoutParams().width = height_rec * 5 / 6;
            txt_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideFont();
                    type = mTypeface;
                    edtMain.setTypeface(mTypeface);
                }
            });
            llListFont.addView(rowView);
        }
    }

    public void onSaveText() {
        String inputText = edtMain.getText().toString();
        final ItemView itemViewss;
        final RelativeLayout.LayoutParams lp;
        // Empty text creates no layer.
        if (inputText.length() != 0) {

            edtMain.setBackgroundColor(getResources().getColor(R.color.app_tranparent));
            edtMain.setCursorVisible(false);
            edtMain.setSelectAllOnFocus(false);

            edtMain.setError(null);
            edtMain.setSelected(false);
            edtMain.clearComposingText();

            // The snapshot has edtMain's current on-screen size; the cursor, background and
            // selection are cleared first so that only the text is drawn.
            Bitmap bmOverlay = Bitmap.createBitmap(
                    edtMain.getWidth(), edtMain.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmOverlay);

            edtMain.layout(0, 0, edtMain.getWidth(), edtMain.getHeight());
            edtMain.draw(canvas);

            final StickerViewEdit editText = new StickerViewEdit(this, false);
            // The slider's opacity is baked into the bitmap here, so changing the slider later
            // does not affect text layers already made.
            editText.setBitmap(BitmapUtil.alPhaBitmap(bmOverlay, valueAlphaEditText), UtiLibs.getStatusBarHeight(this));
            lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mContentRootView.addView(editText, lp);
            itemViewss = new ItemView(editText, bmOverlay);
            setCurrentEdit(editText);

            editText.setOperationListener(new StickerViewEdit.OperationListener() {

                // Unlike the sticker callbacks, these do not call hideAll first, so panels stay as
                // they are.
                @Override
                public void onTop(StickerViewEdit view) {
                    mContentRootView.removeView(itemViewss.view);
                    mContentRootView.addView(view, lp);
                }

                @Override
                public void onEdit(StickerViewEdit view) {
                    mCurrentView.setInEdit(false);
                    mCurrentView = view;
                    mCurrentView.setInEdit(true);
                }

                @Override
                public void onDeleteClick() {
                    mContentRootView.removeView(itemViewss.view);
                }
            });
        }
    }


    private void startFilter() {
        Intent mIntent = new Intent(this, FilterActivity.class);
        // The background goes to FilterActivity through the application object; on RESULT_OK the
        // filtered bitmap is read back from getBitmapNew.
        myApplication.setBitmapNew(bitmapMain);
        startActivityForResult(mIntent, FILTER_RESULT);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // Cancelled or failed results are ignored. Request 4 resolves the album URI to a file
        // path, and request 5 decodes the file the camera wrote to filePathNew.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case FILTER_RESULT:
                    bitmapMain = myApplication.getBitmapNew();
                    ivBackgroundBlur.setImageBitmap(bitmapMain);
                    break;
                case 4:
                    if (data == null)
                        return;
                    addBackground(Config.getFilePathFromUri(this, data.getData()));
                    break;
                case 5:

                    addBackground(filePathNew);
                    break;
            }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showDialogPickPhotoPaste() {
        // The dialog is built inside handlerDoWork. The positive button opens the camera and the
        // negative button opens the album.
        handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                new MaterialDialog.Builder(EditActivity.this)
                        .title(getResources().getString(R.string.from))
                        .negativeText(R.string.STR_BTN_AlBUM)
                        .positiveText(R.string.STR_BTN_CAM)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                takePhoto();
                                dialog.dismiss();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                takeAlbum();
                            }
                        }).show();
            }
        });
    }

    private void takePhoto() {
        // filePathNew is replaced before the camera opens, so the earlier background path is gone
        // even if the capture is cancelled.
        filePathNew = Environment.getExternalStorageDirectory() + Config.QUICKSQUARE + "/" + Config.QUICKSQUARE_NAME + System.currentTimeMillis() + ".png";
        File pic = new File(filePathNew);
        // From Android N on, the file is passed through a FileProvider under this app's authority;
        // older versions use UtiLibs.getUri.
        Uri imageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, "com.draveto.cutpaste.photo.provider", pic)
                : UtiLibs.getUri(pic);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 5);
    }

    private void takeAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The picked image's URI comes back under request code 4.
        startActivityForResult(intent, 4);
    }


}
