/*
 * An Android editing screen that shows a bitmap handed over through SharedState, lets the user
 * place stickers over it, tint it with color filters and a brightness slider, and change one
 * sticker's transparency. onCreate shows the bitmap and then calls initViews, which fills the
 * sticker list, builds the effect strip and wires every button and slider. Stickers get random
 * positive view ids kept in stickerIds, and the static selectedStickerId marks the one the opacity
 * slider changes; 0 means none. Saving draws the sticker layer into a bitmap, writes it as a PNG
 * on external storage, opens ShareActivity and closes this screen, passing results through static
 * fields.
 */
package com.example.sv.flowerCrownStyle.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.appcross.sixpackone.R;
import com.example.sv.flowerCrownStyle.adapter.EffectAdapter;
import com.example.sv.flowerCrownStyle.adapter.StickerAdapter;
import com.example.sv.flowerCrownStyle.sticker.OpacityHolder;
import com.example.sv.flowerCrownStyle.sticker.ResetListener;
import com.example.sv.flowerCrownStyle.sticker.StickerEditor;
import com.example.sv.flowerCrownStyle.sticker.StickerGroup;
import com.example.sv.flowerCrownStyle.sticker.StickerView;
import com.example.sv.flowerCrownStyle.util.ColorFilters;
import com.example.sv.flowerCrownStyle.util.ImageScanner;
import com.example.sv.flowerCrownStyle.util.SharedState;
import com.example.sv.flowerCrownStyle.widget.HorizontalListView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class Main2Activity extends Activity {
    /**
     * Set by addSticker and put back to 0 by resetListener and hideStickerControls. The opacity
     * slider looks this id up, so after a reset it changes no sticker until a new one is added.
     */
    public static int selectedStickerId = 0;
    /**
     * Last drawing of the sticker layer, stored by saveAndShare before ShareActivity starts, so
     * that screen can read it from this static field.
     */
    public static Bitmap capturedBitmap;
    /**
     * Absolute path of the PNG most recently named by saveBitmap. It is set before the write runs,
     * so it holds the path even when the write throws.
     */
    public static String savedImagePath;
    ImageView saveButton, backButton, galleryButton;
    SeekBar brightnessSeekBar;
    public int stickerCount = 0;
    public ImageView[] stickerViews = new ImageView[50];
    /**
     * A 4x5 color matrix in row order that starts as identity. Indices 4, 9 and 14 are the red,
     * green and blue offsets, and only these are rewritten by the brightness slider.
     */
    public float[] colorMatrix = new float[]{
            1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0
    };
    private FrameLayout rootLayout;
    private LinearLayout toolPanel;
    private HorizontalListView effectList;
    private ImageView stickerButton;
    private ImageView opacityButton;
    ImageView previewImage;
    private FrameLayout stickerLayer;
    private StickerView currentSticker;

    private SeekBar opacitySeekBar;
    private Bitmap originalBitmap, sourceBitmap;
    private ArrayList<View> viewList;
    /**
     * Drawable ids shown in the sticker dialog, in grid order, so grid position p adds the sticker
     * at index p.
     */
    ArrayList<Integer> stickerResIds = new ArrayList<>();
    /**
     * View ids of the stickers in the order they were added. The reset, hide and opacity paths
     * look stickers up by these ids.
     */
    ArrayList<Integer> stickerIds = new ArrayList<>();
    private ArrayList<Integer> pendingIds = new ArrayList<>();

    private int newStickerId;

    private int threshold = 55;
    private ArrayList<View> stickerViewList = new ArrayList<>();
    private int lastIndex = -1;
    private int lastPosition = 0;
    private boolean isEditing = true;
    private static int defaultQuality = 80;
    private int alphaLimit = 237;
    /**
     * Marks no sticker as selected and hides the control items of every listed sticker, but unlike
     * hideStickerControls it does not call setControlsVisibility(false).
     */
    ResetListener resetListener = new ResetListener() {
        @Override
        public void reset() {
            selectedStickerId = 0;
            for (int i = 0; i < stickerIds.size(); i++) {
                // canvasLayout, stickerLayer and rootLayout are all found from R.id.fl1, so this
                // lookup searches the layer the stickers were added to. An id with no view returns
                // null and fails the instanceof check.
                View stickerView = canvasLayout.findViewById(stickerIds.get(i));
                if (stickerView instanceof StickerView) {
                    ((StickerView) stickerView).setControlItemsHidden(true);
                }
            }
            if (editor != null) {
                editor.setInEdit(false);
            }
        }
    };
    private FrameLayout canvasLayout;
    private int maxAlpha = 225;

    private StickerEditor editor;
    private boolean toolsEnabled = true;

    private boolean sliderVisible = true;
    private boolean isHidden = true;
    private static int initialScale = 1;
    private Uri pickedUri;
    /**
     * Passed to each new StickerView. When it runs, it first does the reset and then
     * hideStickerControls, so every sticker ends with both its control items and its controls
     * hidden.
     */
    private StickerGroup.ClearListener clearListener = new StickerGroup.ClearListener() {
        @Override
        public void clear() {
            resetListener.reset();
            hideStickerControls();
        }
    };

    private boolean autoSave = true;
    /**
     * Draws the view and its children onto a new ARGB_8888 bitmap of the view's current size. The
     * view must already be laid out, since Bitmap.createBitmap throws IllegalArgumentException for
     * a width or height of 0.
     */
    private Bitmap captureView(View layoutView) {
        int width = layoutView.getWidth();
        int height = layoutView.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        layoutView.draw(canvas);
        return bitmap;
    }

    /**
     * Builds a StickerView from a drawable, gives it a random non-negative id, records the id,
     * selects it and adds it to the layer. Because the sticker is selected here, the opacity
     * slider changes it right away.
     */
    private void addSticker(int resourceId) {
        currentSticker = new StickerView(this, clearListener);
        currentSticker.setImageResource(resourceId);
        newStickerId = new Random().nextInt();
        // make the generated view id positive
        if (newStickerId < 0) {
            // Subtracting twice a negative number flips its sign: for -42 the result is -42 -
            // (-84) = 42.
            newStickerId -= (newStickerId * 2);
        }
        currentSticker.setId(newStickerId);
        stickerIds.add(newStickerId);
        selectedStickerId = newStickerId;
        stickerLayer.addView(currentSticker);
        stickerViewList.add(currentSticker);
    }

    /**
     * Writes the bitmap as a PNG into a folder named ImageScanner.appTitle under the external
     * storage root, then asks the media scanner to index the file. The quality argument of 100 has
     * no effect on PNG output, because PNG is lossless.
     */
    private void saveBitmap(Bitmap bmp) {
        Log.v("TAG", "saveImageInCache is called");

        File file = Environment.getExternalStorageDirectory();
        File root = new File(file.getAbsolutePath() + "/" + ImageScanner.appTitle);

        // mkdirs also creates any missing parent folders. Its boolean result is not checked.
        if (!root.exists())
            root.mkdirs();

        // With the pattern yyyyMMdd_HHmmss, file names sort by time. Two saves within the same
        // second get the same name, so the later one overwrites the earlier file.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String date = dateFormat.format(new Date());
        String imageName = date + ".png";

        File output = new File(root, imageName);
        output.renameTo(output);
        String saveImageURI ="file://"+ file.getAbsolutePath() + "/" + ImageScanner.appTitle + "/" + imageName;
        savedImagePath = file.getAbsolutePath() + "/" + ImageScanner.appTitle + "/" + imageName;
        Log.d("cache uri=", saveImageURI);
        // An exception while opening, compressing or closing the stream is only printed. The scan
        // below still runs, and the method returns normally either way.
        try {
            FileOutputStream out = new FileOutputStream(output);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Indexing the new file lets gallery apps list it. The callback only logs the scanned path
        // and the content uri.
        MediaScannerConnection.scanFile(Main2Activity.this,
                new String[]{savedImagePath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }

    /**
     * Lets the user pick any image type through ACTION_GET_CONTENT. The request code 2 is the one
     * onActivityResult matches to send the pick on to cropping.
     */
    private void openGallery() {
        Intent in = new Intent();
        in.setType("image/*");
        in.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(in, 2);
    }

    /**
     * The order matters: the layer is drawn and saved first, so capturedBitmap and savedImagePath
     * are set before ShareActivity starts. RESULT_OK then tells the calling screen that this edit
     * finished.
     */
    private void saveAndShare() {
        capturedBitmap = captureView(stickerLayer);
        saveBitmap(capturedBitmap);
        startActivity(new Intent(Main2Activity.this, ShareActivity.class));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Adds 60 drawable ids, from pack1 to pack60 in order, so grid position 0 gives pack1 and
     * position 59 gives pack60. Each call appends again, so the list holds one copy per call.
     */
    private void loadStickerResources() {
        stickerResIds.add(R.drawable.pack1);
        stickerResIds.add(R.drawable.pack2);
        stickerResIds.add(R.drawable.pack3);
        stickerResIds.add(R.drawable.pack4);
        stickerResIds.add(R.drawable.pack5);
        stickerResIds.add(R.drawable.pack6);
        stickerResIds.add(R.drawable.pack7);
        stickerResIds.add(R.drawable.pack8);
        stickerResIds.add(R.drawable.pack9);
        stickerResIds.add(R.drawable.pack10);
        stickerResIds.add(R.drawable.pack11);
        stickerResIds.add(R.drawable.pack12);
        stickerResIds.add(R.drawable.pack13);
        stickerResIds.add(R.drawable.pack14);
        stickerResIds.add(R.drawable.pack15);
        stickerResIds.add(R.drawable.pack16);
        stickerResIds.add(R.drawable.pack17);
        stickerResIds.add(R.drawable.pack18);
        stickerResIds.add(R.drawable.pack19);
        stickerResIds.add(R.drawable.pack20);
        stickerResIds.add(R.drawable.pack21);
        stickerResIds.add(R.drawable.pack22);
        stickerResIds.add(R.drawable.pack23);
        stickerResIds.add(R.drawable.pack24);
        stickerResIds.add(R.drawable.pack25);
        stickerResIds.add(R.drawable.pack26);
        stickerResIds.add(R.drawable.pack27);
        stickerResIds.add(R.drawable.pack28);
        stickerResIds.add(R.drawable.pack29);
        stickerResIds.add(R.drawable.pack30);
        stickerResIds.add(R.drawable.pack31);
        stickerResIds.add(R.drawable.pack32);
        stickerResIds.add(R.drawable.pack33);
        stickerResIds.add(R.drawable.pack34);
        stickerResIds.add(R.drawable.pack35);
        stickerResIds.add(R.drawable.pack36);
        stickerResIds.add(R.drawable.pack37);
        stickerResIds.add(R.drawable.pack38);
        stickerResIds.add(R.drawable.pack39);
        stickerResIds.add(R.drawable.pack40);
        stickerResIds.add(R.drawable.pack41);
        stickerResIds.add(R.drawable.pack42);
        stickerResIds.add(R.drawable.pack43);
        stickerResIds.add(R.drawable.pack44);
        stickerResIds.add(R.drawable.pack45);
        stickerResIds.add(R.drawable.pack46);
        stickerResIds.add(R.drawable.pack47);
        stickerResIds.add(R.drawable.pack48);
        stickerResIds.add(R.drawable.pack49);
        stickerResIds.add(R.drawable.pack50);
        stickerResIds.add(R.drawable.pack51);
        stickerResIds.add(R.drawable.pack52);
        stickerResIds.add(R.drawable.pack53);
        stickerResIds.add(R.drawable.pack54);
        stickerResIds.add(R.drawable.pack55);
        stickerResIds.add(R.drawable.pack56);
        stickerResIds.add(R.drawable.pack57);
        stickerResIds.add(R.drawable.pack58);
        stickerResIds.add(R.drawable.pack59);
        stickerResIds.add(R.drawable.pack60);
    }

    /**
     * Clears the selection, then hides both the control items and the controls of every sticker
     * still attached to the layer, and ends editor editing when an editor is set.
     */
    private void hideStickerControls() {
        selectedStickerId = 0;
        for (int i = 0; i < stickerIds.size(); i++) {
            View stickerView = stickerLayer.findViewById(stickerIds.get(i));
            if (stickerView instanceof StickerView) {
                ((StickerView) stickerView).setControlItemsHidden(true);
                ((StickerView) stickerView).setControlsVisibility(false);
            }
        }
        if (editor != null) {
            editor.setInEdit(false);
        }
    }

    /**
     * Opens a full-screen translucent dialog sized to the display in pixels, with a grid of the
     * sticker drawables. A tap adds that sticker and closes the dialog; a touch outside the dialog
     * cancels it.
     */
    public void showStickerDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int dialogHeight = displayMetrics.heightPixels;
        int dialogWidth = displayMetrics.widthPixels;
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.sticker_dialog);
        dialog.getWindow().setLayout(dialogWidth, dialogHeight);
        dialog.setCanceledOnTouchOutside(true);
        // The adapter gets the application context rather than this activity. It receives the same
        // list object that position lookups below read from.
        StickerAdapter adapter = new StickerAdapter(getApplicationContext(), stickerResIds);
        GridView grid = dialog.findViewById(R.id.gvemoji);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addSticker(stickerResIds.get(position));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * This method must run after setContentView, because every findViewById here searches that
     * layout. initEffectList runs before the listeners are set, since the opacity and sticker
     * buttons change effectList's visibility.
     */
    public void initViews() {
        opacitySeekBar = findViewById(R.id.seekbar_opacity);
        opacityButton = findViewById(R.id.opacity);
        viewList = new ArrayList<>();
        loadStickerResources();
        stickerButton = findViewById(R.id.llsticker);
        canvasLayout = findViewById(R.id.fl1);
        toolPanel = findViewById(R.id.lineaelayout);
        stickerLayer = findViewById(R.id.fl1);
        brightnessSeekBar = findViewById(R.id.seekbar);
        saveButton = findViewById(R.id.save);
        backButton = findViewById(R.id.back);
        rootLayout = findViewById(R.id.fl1);
        initEffectList();
        // sliderVisible is true when the next click should show the opacity slider. The first
        // click shows it, the second hides it, and so on. Each click also hides the stickers'
        // controls, the effect list and the brightness slider.
        opacityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideStickerControls();
                toolPanel.setVisibility(View.VISIBLE);
                effectList.setVisibility(View.GONE);
                brightnessSeekBar.setVisibility(View.GONE);
                if (sliderVisible) {
                    opacitySeekBar.setVisibility(View.VISIBLE);
                    sliderVisible = false;
                } else {
                    opacitySeekBar.setVisibility(View.GONE);
                    sliderVisible = true;
                }
            }
        });
        // Any touch on the layer hides all sticker controls. Returning false leaves the event
        // unconsumed, so the layout's own touch handling still runs.
        canvasLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideStickerControls();
                return false;
            }
        });
        toolPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideStickerControls();
            }
        });
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A stored nonzero opacity puts a change that the user did not make back to that
                // value, which is stored as progress plus 5. The user's drag is followed as it is.
                if (!fromUser && OpacityHolder.value != 0) {
                    opacitySeekBar.setProgress(OpacityHolder.value);
                }
                // The loop repeats the same change to the selected sticker once for each sticker,
                // so with no stickers added nothing is changed. For example, progress 40 sets a
                // transparency of 50 and stores 45 below.
                for (int k = 0; k < stickerIds.size(); k++) {
                    Log.e("Progress", "onProgressChanged: " + stickerIds.size());
                    View view = stickerLayer.findViewById(selectedStickerId);
                    if (view instanceof StickerView) {
                        ((StickerView) view).setTransparency(progress + 10);
                    }
                }
                OpacityHolder.value = progress + 5;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Rebuilds a filter from the edited matrix and applies it only to previewImage, so
        // stickers keep their colors.
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // shift the RGB offsets of the color matrix by the slider value
                float brightness = progress - 255;
                // A progress of 255 gives an offset of 0 and leaves colors unchanged. A progress
                // of 200 gives -55, which lowers red, green and blue by 55 each.
                colorMatrix[4] = brightness;
                colorMatrix[9] = brightness;
                colorMatrix[14] = brightness;
                ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
                Log.e("size:", String.valueOf(stickerCount));
                previewImage.setColorFilter(colorFilter);
                brightnessSeekBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Hides the brightness slider, the tool panel and the effect list before the sticker
        // chooser opens.
        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brightnessSeekBar.setVisibility(View.GONE);
                toolPanel.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                showStickerDialog();
                hideStickerControls();
            }
        });
        // Controls are hidden before the layer is drawn, so saveAndShare captures the stickers
        // without their control items.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideStickerControls();
                toolPanel.setVisibility(View.GONE);
                // On API 23 and later, storage write permission is checked at runtime. When it is
                // missing, it is requested with code 5 and nothing is saved on that click.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        saveAndShare();
                    } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
                    }
                } else {
                    saveAndShare();
                }

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Fills the effect strip with 19 entries that share one icon. Only the tapped position decides
     * which ColorFilters method runs on previewImage.
     */
    public void initEffectList() {
        effectList = findViewById(R.id.effectlist);
        final ArrayList<Integer> effectIcons = new ArrayList<>();
        effectIcons.add(R.drawable.flower);
        effectIcons.add(R.drawable.flower);
        effectIcons.add(R.drawable.flower);
        effectIcons.add(R.drawable.flower);
        effectIcons.add(R.drawable.flower);
        effectIcons.add(R.drawable.flower);
        effectIcons.add(R.drawable.flower);
        effectIcons.add(R.drawable.flower);
        effectIcons.add(R.drawable.flower);
        effectIcons.add(R.drawable.flower);
        effectIcons.add(R.drawable.flower);
        effectIcons.add(R.drawable.flower);
        effectIcons.add(R.drawable.flower);
        effectIcons.add(R.drawable.flower);
        effectIcons.add(R.drawable.flower);
        effectIcons.add(R.drawable.flower);
        effectIcons.add(R.drawable.flower);
        effectIcons.add(R.drawable.flower);
        effectIcons.add(R.drawable.flower);
        EffectAdapter effectAdapter = new EffectAdapter(this, effectIcons);
        effectList.setAdapter(effectAdapter);
        effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions 0 to 18 each match exactly one ColorFilters call. The loop repeats
                // that call once per entry, 19 times, which gives the same result as a single
                // call.
                for (int j = 0; j < effectIcons.size(); j++) {
                    if (i == 0) {
                        ColorFilters.applyOriginal(previewImage);
                    }
                    if (i == 1) {
                        ColorFilters.applyGreyscale(previewImage);
                    }
                    if (i == 2) {
                        ColorFilters.applySepia(previewImage);
                    }
                    if (i == 3) {
                        ColorFilters.applyBloom(previewImage);
                    }
                    if (i == 4) {
                        ColorFilters.applyKakao(previewImage);
                    }
                    if (i == 5) {
                        ColorFilters.applyOld(previewImage);
                    }
                    if (i == 6) {
                        ColorFilters.applyMoon(previewImage);
                    }
                    if (i == 7) {
                        ColorFilters.applyNight(previewImage);
                    }
                    if (i == 8) {
                        ColorFilters.applyGold(previewImage);
                    }
                    if (i == 9) {
                        ColorFilters.applyBlue(previewImage);
                    }
                    if (i == 10) {
                        ColorFilters.applyCharm(previewImage);
                    }
                    if (i == 11) {
                        ColorFilters.applyHappy(previewImage);
                    }
                    if (i == 12) {
                        ColorFilters.applyCandy(previewImage);
                    }
                    if (i == 13) {
                        ColorFilters.applySmoky(previewImage);
                    }
                    if (i == 14) {
                        ColorFilters.applyGreen(previewImage);
                    }
                    if (i == 15) {
                        ColorFilters.applyToon(previewImage);
                    }
                    if (i == 16) {
                        ColorFilters.applyMoonrise(previewImage);
                    }
                    if (i == 17) {
                        ColorFilters.applyMidnight(previewImage);
                    }
                    if (i == 18) {
                        ColorFilters.applyPunch(previewImage);
                    }
                }
            }
        });
    }

    /**
     * Request code 2000 ends this screen with RESULT_OK whatever its result code was. Code 101
     * does so only when it returns RESULT_OK. Code 2 is the gallery pick from openGallery.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2000) {
            setResult(RESULT_OK);
            finish();
        }
        if (resultCode == RESULT_OK && requestCode == 101) {
            setResult(RESULT_OK);
            finish();
        }
        if (requestCode == 2) {
            if (data != null) {
                pickedUri = data.getData();
                try {
                    // The picked uri goes to CropImageActivity through SharedState and not through
                    // intent extras. An intent with no data shows a toast instead.
                    SharedState.uri = pickedUri;
                    SharedState.isSaved = true;
                    startActivity(new Intent(this, CropImageActivity.class));
                } catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, "Image is not selected", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The preview shows SharedState.bitmap, which an earlier screen set. sourceBitmap and
     * originalBitmap both refer to that same object. initViews runs last, after previewImage has
     * been found, because its listeners use previewImage.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        galleryButton = findViewById(R.id.imgGallery);
        previewImage = findViewById(R.id.rlimgs);
        sourceBitmap = SharedState.bitmap;
        originalBitmap = sourceBitmap;
        previewImage.setImageBitmap(sourceBitmap);
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallery();
            }
        });
        initViews();
    }
}
