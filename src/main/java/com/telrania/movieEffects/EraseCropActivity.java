/*
 * Full-screen editor that cuts a subject out of sourceBitmap by brush erasing, restoring, lasso
 * clipping and colour flood erasing, then passes a full-resolution cut-out to EditImage_Activity.
 * The source is fitted to the screen as displayBitmap, and edits are drawn into canvasBitmap
 * through drawCanvas. Each edit is also recorded as one entry across four index-aligned history
 * lists: path, point set, tool type and stroke width. redrawCanvas rebuilds canvasBitmap by
 * replaying that history over editedBitmap, which drives undo and redo; once ten entries are held,
 * the oldest is baked into editedBitmap. A single touch listener maps screen touches to bitmap
 * coordinates using eraseImageView's zoom and translation, while multi-finger gestures go to the
 * view itself.
 */
package com.telrania.movieEffects;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telrania.movieEffects.activities.FreeCropActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

/**
 * toolMode takes the values 1 (brush erase), 2 (restore), 3 (erase every similar colour), 4 (flood
 * erase from a tapped seed) and 7 (lasso). History entries record a tool type of 1, 2, 6 or 7,
 * where 6 covers both colour modes because they store cleared pixels rather than a path.
 */
public class EraseCropActivity extends Activity {
    int screenWidth, screenHeight;
    /**
     * Touch phase: 0 is idle, 1 is a single-pointer stroke in progress, and 5 means the events are
     * being forwarded to eraseImageView for a gesture. Undo and redo act only while it is 0.
     */
    int touchState = 0;
    /**
     * pointerStrokeCount counts move events of the current stroke up to minStrokeCount. Reaching
     * 20 sets strokeReady, after which extra fingers no longer cancel the stroke.
     */
    int pointerStrokeCount;
    int minStrokeCount = 20;
    /**
     * strokeMoved becomes true once a move maps strictly inside the bitmap, and only such strokes
     * are committed. seedValid says whether seedX/seedY hold a seed that a threshold change may
     * reuse. floodPending tells startFloodFill to revert the previous fill first.
     */
    boolean strokeReady, seedValid, strokeMoved, floodPending;
    /**
     * Unscaled source kept for prepareSaveBitmap, which samples it at full resolution when the
     * working bitmaps were scaled down.
     */
    Bitmap fullSourceBitmap;
    LinearLayout seekLayout;
    LinearLayout thresholdSeekLayout;
    BrushView brushView;
    RelativeLayout mainLayout, mainView;
    EraseImageView eraseImageView;
    ImageView eraseImg, lassoImg, mEraseImg, restoreImg, moveImg, resetImg, undoImg, redoImg, doneImg;
    /**
     * displayBitmap is the source fitted to the screen and is never a drawing target; editedBitmap
     * is the base under the history; canvasBitmap is shown and drawn on; previewBitmap is the
     * output.
     */
    Bitmap displayBitmap, canvasBitmap, previewBitmap, editedBitmap;
    /**
     * Input handed over by the launching screen through setSourceBitmap; onCreate reads it before
     * any view setup, and a null here throws inside onCreate's try.
     */
    public static Bitmap sourceBitmap;

    /**
     * Must be called before this activity starts, since onCreate and resetData read the static
     * field directly.
     */
    static public void setSourceBitmap(Bitmap bmp) {
        sourceBitmap = bmp;
    }

    /**
     * Brush diameter in screen pixels, limited by the size seek bar to 20..170; stroke width in
     * bitmap pixels is derived from it per stroke.
     */
    float brushSize = 70;
    int toolMode = 1;
    /**
     * Per-channel RGB tolerance used by isSimilarColor, 0..50 from the threshold seek bar.
     */
    int colorThreshold = 50;
    int screenDensity;
    int strokeWidth;
    /**
     * scaled is true only when displayBitmap was shrunk from fullSourceBitmap, which makes
     * prepareSaveBitmap rebuild the output at full size.
     */
    boolean touchDisabled, loaded, scaled;
    SeekBar sizeSeekBar, offsetSeekBar, thresholdSeekBar;
    LinearLayout topButtonBar, eraseBtn, lassoBtn, mEraseBtn, restoreBtn, moveBtn, resetBtn, undoBtn, redoBtn, doneBtn;
    TextView eraseText, lassoText, mEraseText, restoreText, moveText, resetText, undoText, redoText, doneText;
    int selectedColor, unselectedColor;
    Canvas drawCanvas;
    Point screenSize;
    String savedImagePath;
    int saveCount = 0;
    ProgressBar progressBar;

    /**
     * The four history lists are parallel: index i in each describes the same edit, so every add
     * and remove below touches all four at the same index.
     */
    Vector<Integer> strokeWidthHistory = new Vector<Integer>();
    Vector<Integer> toolTypeHistory = new Vector<Integer>();
    ArrayList<Path> pathHistory = new ArrayList<Path>();
    ArrayList<Vector<Point>> pointHistory = new ArrayList<Vector<Point>>();
    /**
     * History cap; committing while this many entries are held first bakes the oldest into
     * editedBitmap.
     */
    int maxHistorySize = 10;
    /**
     * Redo lists mirror the history lists and are filled in undo order, so the last element is the
     * next to redo.
     */
    Vector<Integer> redoStrokeWidthHistory = new Vector<Integer>();
    Vector<Integer> redoToolTypeHistory = new Vector<Integer>();
    ArrayList<Path> redoPathHistory = new ArrayList<Path>();
    ArrayList<Vector<Point>> redoPointHistory = new ArrayList<Vector<Point>>();

    /**
     * Path of the stroke in progress, in bitmap coordinates. commitStroke hands it to history and
     * replaces it, so a stored path is never reset afterwards.
     */
    private Path currentPath;
    /**
     * Pixels cleared by the current colour erase or flood fill, stored as a type 6 history entry
     * so replay can clear exactly the same points.
     */
    Vector<Point> currentPoints;
    /**
     * Set while the move tool is active; highlightTool resets it together with the drawing
     * listener.
     */
    Boolean touchLocked = false;
    int lastX, lastY;

    /**
     * Asks for confirmation before leaving; the dialog is not cancelable, so only its buttons
     * close it.
     */
    @Override
    public void onBackPressed() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("Exit");
        builder.setMessage("Do you really want to exit?").setCancelable(false).setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        finish();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * All setup runs inside one try, so any exception during it shows a toast and closes the
     * activity instead of leaving a half-built screen.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erasecrop);

        try {

            // sameAs against a freshly created bitmap of the same size and config is true only
            // when the source holds no drawn pixels. The user is then sent back to
            // FreeCropActivity; finish() does not return early, so the setup below still runs for
            // this instance.
            Bitmap blankBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
            if (sourceBitmap.sameAs(blankBitmap)) {
                Toast.makeText(this, "Empty Image", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, FreeCropActivity.class);
                intent.putExtra("path", Preview_Activity.imagePath);
                startActivity(intent);
                this.finish();
            }

            // Lets another screen close this one by broadcasting this action; the receiver is
            // unregistered in onDestroy.
            IntentFilter intentFilter = new IntentFilter("finish_EraseCrop_activity");
            registerReceiver(finishReceiver, intentFilter);

            progressBar = (ProgressBar) findViewById(R.id.progressbar);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.MULTIPLY);

            mainLayout = (RelativeLayout) findViewById(R.id.mainlayout);
            eraseImageView = (EraseImageView) findViewById(R.id.eraseimageview);
            brushView = (BrushView) findViewById(R.id.brushview);
            topButtonBar = (LinearLayout) findViewById(R.id.topbuttonbar);


            mainView = (RelativeLayout) findViewById(R.id.mainview);
            seekLayout = (LinearLayout) findViewById(R.id.seeklayout);
            thresholdSeekLayout = (LinearLayout) findViewById(R.id.thresholdseeklayout);
            selectedColor = getResources().getColor(R.color.blue);
            unselectedColor = getResources().getColor(R.color.black);
            sizeSeekBar = (SeekBar) findViewById(R.id.sizeseekbar);
            offsetSeekBar = (SeekBar) findViewById(R.id.offsetseekbar);
            thresholdSeekBar = (SeekBar) findViewById(R.id.thresholdseekbar);
            eraseBtn = (LinearLayout) findViewById(R.id.erasebtn);
            lassoBtn = (LinearLayout) findViewById(R.id.lassobtn);
            mEraseBtn = (LinearLayout) findViewById(R.id.merasebtn);
            restoreBtn = (LinearLayout) findViewById(R.id.restorebtn);
            moveBtn = (LinearLayout) findViewById(R.id.movebtn);
            resetBtn = (LinearLayout) findViewById(R.id.resetbtn);
            undoBtn = (LinearLayout) findViewById(R.id.undobtn);
            redoBtn = (LinearLayout) findViewById(R.id.redobtn);
            doneBtn = (LinearLayout) findViewById(R.id.donebtn);
            eraseImg = (ImageView) findViewById(R.id.eraseimg);
            lassoImg = (ImageView) findViewById(R.id.lassoimg);
            mEraseImg = (ImageView) findViewById(R.id.meraseimg);
            restoreImg = (ImageView) findViewById(R.id.restoreimg);
            moveImg = (ImageView) findViewById(R.id.moveimg);
            resetImg = (ImageView) findViewById(R.id.resetimg);
            undoImg = (ImageView) findViewById(R.id.undoimg);
            redoImg = (ImageView) findViewById(R.id.redoimg);
            doneImg = (ImageView) findViewById(R.id.doneimg);
            eraseText = (TextView) findViewById(R.id.erasetext);
            lassoText = (TextView) findViewById(R.id.lassotext);
            mEraseText = (TextView) findViewById(R.id.merasetext);
            restoreText = (TextView) findViewById(R.id.restoretext);
            moveText = (TextView) findViewById(R.id.movetext);
            resetText = (TextView) findViewById(R.id.resettext);
            undoText = (TextView) findViewById(R.id.undotext);
            redoText = (TextView) findViewById(R.id.redotext);
            doneText = (TextView) findViewById(R.id.donetext);


            // Screen size must be known before resetData, which fits the source to screenWidth or
            // screenHeight.
            Display display = getWindowManager().getDefaultDisplay();
            screenSize = new Point();
            display.getSize(screenSize);
            screenDensity = (int) (getResources().getDisplayMetrics().density);
            screenWidth = screenSize.x;
            screenHeight = screenSize.y;
            // resetData must follow the view lookups: it uses eraseImageView for display and
            // undoBtn/redoBtn through resetHistory.
            resetData();
            // Passing 0 matches no case, so all tools show unselected; the call also installs the
            // drawing touch listener.
            highlightTool(0);
            restoreBtn.setVisibility(View.GONE);
            // Starts in brush-erase mode with the size controls visible.
            showEraseTool();

            eraseBtn.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {
                    showEraseTool();
                }
            });
            lassoBtn.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {
                    // Lasso mode: the size seek bar stays visible and BrushView is switched to
                    // mode 3, which draws the lasso outline.
                    thresholdSeekLayout.setVisibility(View.GONE);
                    highlightTool(2);
                    seekLayout.setVisibility(View.VISIBLE);
                    // When leaving restore, toolMode is changed before redrawCanvas so the replay
                    // does not paint the green restore tint again.
                    if (toolMode == 2) {
                        toolMode = 7;
                        redrawCanvas(false);
                    }
                    touchDisabled = false;
                    toolMode = 7;
                    brushView.setMode(3);
                    brushView.invalidate();
                }
            });
            mEraseBtn.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {

                        // Magic erase shows the threshold bar instead of the size bar.
                        highlightTool(9);
                        thresholdSeekLayout.setVisibility(View.VISIBLE);
                        seekLayout.setVisibility(View.GONE);
                        // Coming from another tool, the old seed is dropped so a threshold change
                        // cannot refill a seed chosen earlier.
                        if (toolMode != 4) {
                            seedValid = false;
                        }
                        if (toolMode == 2) {
                            toolMode = 4;
                            redrawCanvas(false);
                        }
                        brushView.setMode(2);
                        toolMode = 4;
                        brushView.setMode(4);
                        touchDisabled = false;
                        brushView.invalidate();

                }
            });
            restoreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    highlightTool(3);
                    seekLayout.setVisibility(View.GONE);
                    thresholdSeekLayout.setVisibility(View.GONE);
                    // The tint is applied only when entering restore, so pressing the button again
                    // does not stack a second green layer.
                    if (toolMode != 2) {
                        // The copy is taken before the canvas is overwritten, because drawCanvas
                        // draws into canvasBitmap and this copy is what keeps the current result
                        // for the top layer.
                        Bitmap bitmapCopy = canvasBitmap.copy(canvasBitmap.getConfig(), false);
                        drawCanvas.drawBitmap(displayBitmap, 0, 0, null);
                        drawCanvas.drawColor(Color.argb(150, 0, 255, 20));
                        drawCanvas.drawBitmap(bitmapCopy, 0, 0, null);
                    }
                    touchDisabled = false;
                    toolMode = 2;
                    brushView.setMode(1);
                    brushView.invalidate();
                }
            });
            // Move mode replaces the drawing listener with LayerTouchHandler; any later
            // highlightTool call reinstalls the drawing listener.
            moveBtn.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {
                    touchLocked = true;
                    seekLayout.setVisibility(View.GONE);
                    highlightTool(8);
                    eraseImageView.setOnTouchListener(new LayerTouchHandler());
                }
            });
            resetBtn.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {
                    highlightTool(4);
                    seekLayout.setVisibility(View.GONE);
                    thresholdSeekLayout.setVisibility(View.GONE);
                    final AlertDialog.Builder resetAlert = new AlertDialog.Builder(EraseCropActivity.this);
                    resetAlert.setTitle("Warning!");
                    resetAlert.setMessage("Progress will be lost. Are you sure?");
                    resetAlert.setNeutralButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    // The confirming choice is the negative button and the refusal is the neutral
                    // one; only "Yes" resets.
                    resetAlert.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reset discards all history and rebuilds both the shown canvas and
                            // the replay base from displayBitmap, so strokes already baked into
                            // editedBitmap are lost too.
                            resetHistory();
                            drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            drawCanvas.drawBitmap(displayBitmap, 0, 0, null);
                            if (editedBitmap != null) {
                                editedBitmap.recycle();
                                editedBitmap = null;
                            }

                            // A mutable copy, because commitStroke draws into editedBitmap when
                            // the history cap is reached.
                            editedBitmap = displayBitmap.copy(displayBitmap.getConfig (), true);
                            eraseImageView.invalidate();
                            undoBtn.setEnabled(false);
                            redoBtn.setEnabled(false);
                            // No seed survives a reset, so a threshold change does nothing until a
                            // new tap.
                            seedValid = false;
                        }
                    });
                    resetAlert.show();
                }
            });
            undoBtn.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {
                    highlightTool(5);
                    seekLayout.setVisibility(View.GONE);
                    thresholdSeekLayout.setVisibility(View.GONE);
                    // Ignored during a stroke or gesture, so history is never changed while
                    // currentPath is being drawn.
                    if (touchState == 0) {
                        seedValid = false;
                        int pathHistorySize = pathHistory.size();
                        if (pathHistorySize == 0) {
                            return;
                        }
                        if (pathHistorySize == 1) {
                            undoBtn.setEnabled(false);
                        }
                        // The last entry of all four lists moves to the redo lists at once,
                        // keeping them aligned. With three entries, index 2 moves and two remain
                        // for the redraw.
                        redoPointHistory.add(pointHistory.remove(pathHistorySize - 1));
                        redoPathHistory.add(pathHistory.remove(pathHistorySize - 1));
                        redoToolTypeHistory.add(toolTypeHistory.remove(pathHistorySize - 1));
                        redoStrokeWidthHistory.add(strokeWidthHistory.remove(pathHistorySize - 1));
                        if (!redoBtn.isEnabled()) {
                            redoBtn.setEnabled(true);
                        }
                        // Canvas is rebuilt from editedBitmap plus the remaining entries, so the
                        // undone edit disappears, including flood fills stored as pixel lists.
                        redrawCanvas(false);
                    }
                }
            });
            redoBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    highlightTool(6);
                    seekLayout.setVisibility(View.GONE);
                    thresholdSeekLayout.setVisibility(View.GONE);
                    if (touchState == 0) {
                        seedValid = false;
                        int redoHistorySize = redoPathHistory.size();
                        if (redoHistorySize == 0) {
                            return;
                        }
                        if (redoHistorySize == 1) {
                            redoBtn.setEnabled(false);
                        }
                        // Reverse of undo: the last redo entry returns to the end of history and
                        // the canvas is replayed.
                        pointHistory.add(redoPointHistory.remove(redoHistorySize - 1));
                        pathHistory.add(redoPathHistory.remove(redoHistorySize - 1));
                        toolTypeHistory.add(redoToolTypeHistory.remove(redoHistorySize - 1));
                        strokeWidthHistory.add(redoStrokeWidthHistory.remove(redoHistorySize - 1));
                        if (!undoBtn.isEnabled()) {
                            undoBtn.setEnabled(true);
                        }
                        redrawCanvas(false);
                    }
                }
            });
            doneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    highlightTool(7);
                    seekLayout.setVisibility(View.GONE);
                    thresholdSeekLayout.setVisibility(View.GONE);
                    // In restore mode the canvas holds the green tint. It is rebuilt without it
                    // for the output and then tinted again so the screen stays consistent.
                    if (toolMode == 2) {
                        redrawCanvas(true);
                        prepareSaveBitmap();
                        Bitmap bitmapCopy = canvasBitmap.copy(canvasBitmap.getConfig(), false);
                        drawCanvas.drawBitmap(displayBitmap, 0, 0, null);
                        drawCanvas.drawColor(Color.argb(150, 0, 255, 20));
                        drawCanvas.drawBitmap(bitmapCopy, 0, 0, null);
                    } else {
                        prepareSaveBitmap();
                    }

                // The output is published through static fields rather than the intent; onDestroy
                // clears sharedBitmap.
                sharedBitmap=previewBitmap;


                EditImage_Activity.setInputBitmap(sharedBitmap);
                startActivity(new Intent(EraseCropActivity.this, EditImage_Activity.class));
                finish();
                }
            });
            // Set after resetData has run, so the branch in resetData that checks it sees false
            // during setup.
            loaded = true;
            // Places the brush indicator at the screen centre before the first touch.
            updateBrushPosition(screenSize.x / 2, screenSize.y / 2);
            sizeSeekBar.setMax(150);
            // Seek progress is size minus 20, so the default size 70 shows as progress 50 and the
            // range 0..150 maps to 20..170.
            sizeSeekBar.setProgress((int) (brushSize - 20));
            sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    brushSize = progress + 20;
                    brushView.radius = brushSize / 2;
                    brushView.invalidate();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            offsetSeekBar.setMax(350);
            // offsetX is both the seek value (0..350) and the vertical distance in screen pixels
            // between the finger and the point that is drawn.
            offsetSeekBar.setProgress(offsetX);
            offsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    offsetX = progress;
                    // Only the change is applied to the indicator: moving from 10 to 60 shifts
                    // centerY by 50 without needing the finger position.
                    float offsetUpdate = offsetX - brushView.offset;
                    brushView.centerY += offsetUpdate;
                    brushView.offset = offsetX;
                    brushView.invalidate();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            thresholdSeekBar.setMax(50);
            // Threshold changes apply only when the drag ends, because a refill can be slow.
            thresholdSeekBar.setProgress(25);
            thresholdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    switch (toolMode) {
                        case 4:
                        case 3:
                            // The new tolerance is stored even without a seed, so it applies to
                            // the next tap.
                            colorThreshold = seekBar.getProgress();
                            if (!seedValid) {
                                return;
                            }
                            if (toolMode == 4) {
                                // floodPending makes startFloodFill undo the previous fill from
                                // this seed before filling again with the new tolerance.
                                floodPending = true;
                                startFloodFill();
                            } else if (toolMode == 3) {
                                // Mode 3 reapplies the whole-image colour erase using the colour
                                // now at the stored seed.
                                eraseSimilarPixels(canvasBitmap, canvasBitmap.getPixel(seedX, seedY));
                            }
                            break;
                    }
                }
            });
        } catch (Exception e) {
            Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void attachTouchListener() {
        eraseImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                // Drawing is handled for a single pointer, or for several once the stroke has
                // passed minStrokeCount moves; otherwise the event goes to the else branch below.
                if (!touchDisabled && (event.getPointerCount() == 1 || strokeReady)) {
                    if (action == MotionEvent.ACTION_DOWN) {
                        strokeMoved = false;
                        // The view also sees the down event so a following pinch starts from the
                        // right position.
                        eraseImageView.onTouchEvent(event);
                        touchState = 1;
                        pointerStrokeCount = 0;
                        strokeReady = false;
                        // Brush, restore and lasso start a path here; magic erase and colour erase
                        // act only on release.
                        if (toolMode == 1 || toolMode == 2 || toolMode == 7) {
                            float zoomScale = eraseImageView.getCurrentZoom();
                            float touchX = event.getX();
                            // Touch Y is shifted up by offsetX before mapping, so the drawn point
                            // is offsetX screen pixels above the finger.
                            float touchY = event.getY() - offsetX;

                            PointF translateTransform = eraseImageView.getTransForm();
                            // Screen to bitmap: subtract the view's translation, then divide by
                            // zoom. With zoom 2, translation (-100, -40), touch (300, 250) and
                            // offsetX 10, the point is ((300+100)/2, (240+40)/2) = (200, 140).
                            int imageX = (int) ((touchX - translateTransform.x) / zoomScale);
                            int imageY = (int) ((touchY - translateTransform.y) / zoomScale);
                            currentPath.moveTo(imageX, imageY);
                            if (toolMode == 7) {
                                lastX = imageX;
                                lastY = imageY;
                            }

                            // Dividing by zoom keeps the stroke the same size on screen. Brush 70
                            // at zoom 2 gives 35 bitmap pixels; the int cast truncates, so zoom 3
                            // gives 23.
                            strokeWidth = (int) (brushSize / zoomScale);
                        }
                        // The lasso outline is kept in screen coordinates for BrushView,
                        // separately from currentPath, which is in bitmap coordinates.
                        if (toolMode == 7) {
                            brushView.lassoPath.reset();
                            brushView.lassoPath.moveTo(event.getX(), event.getY() - brushView.offset);
                        }
                        updateBrushPosition(event.getX(), event.getY());
                    } else if (action == MotionEvent.ACTION_MOVE) {
                        // Moves are ignored unless the stroke began with a handled down event.
                        if (touchState == 1) {
                            touchX = event.getX();
                            touchY = event.getY();
                            if (toolMode == 7) {
                                brushView.lassoPath.lineTo(event.getX(), event.getY() - brushView.offset);
                            }
                            updateBrushPosition(touchX, touchY);
                            if (toolMode == 1 || toolMode == 2 || toolMode == 7) {
                                // After 20 counted moves strokeReady is set, so a second finger
                                // landing later no longer cancels the stroke.
                                if (pointerStrokeCount < minStrokeCount) {
                                    pointerStrokeCount++;
                                    if (pointerStrokeCount == minStrokeCount) {
                                        strokeReady = true;
                                    }
                                }

                                float zoomScale = eraseImageView.getCurrentZoom();
                                float strokeY = touchY - offsetX;

                                PointF translateTransform = eraseImageView.getTransForm();
                                int imageX = (int) ((touchX - translateTransform.x) / zoomScale);
                                int imageY = (int) ((strokeY - translateTransform.y) / zoomScale);

                                // Points on row or column 0 do not count, since the test is
                                // strictly greater than 0.
                                if (!strokeMoved) {
                                    if (imageX > 0 && imageX < canvasBitmap.getWidth() && imageY > 0 && imageY < canvasBitmap.getHeight()) {
                                        strokeMoved = true;
                                    }
                                }
                                currentPath.lineTo(imageX, imageY);
                                // Lasso draws nothing into the bitmap until release; brush and
                                // restore preview the whole path on every move.
                                if (toolMode != 7) {
                                    redrawCanvasSegment();
                                }
                            }
                        }
                    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                        if (touchState == 1) {
                            // Magic erase: the tolerance resets to 25 on each new tap, and the tap
                            // point is mapped with offsetY rather than the brush offset offsetX.
                            if (toolMode == 4) {
                                colorThreshold = 25;
                                thresholdSeekBar.setProgress(colorThreshold);
                                float zoomScale = eraseImageView.getCurrentZoom();
                                float touchY = event.getY() - offsetY;
                                PointF translateTransform = eraseImageView.getTransForm();
                                int imageX = (int) ((event.getX() - translateTransform.x) / zoomScale);
                                int imageY = (int) ((touchY - translateTransform.y) / zoomScale);
                                seedValid = false;
                                // A tap outside the bitmap leaves seedValid false, so nothing is
                                // filled and a later threshold change does nothing.
                                if (imageX < 0 || imageX >= canvasBitmap.getWidth() || imageY < 0 || imageY >= canvasBitmap.getHeight()) {
                                    //outside bounds
                                } else {
                                    seedValid = true;
                                    seedX = imageX;
                                    seedY = imageY;
                                    // A fresh tap starts a new fill, so the previous fill is kept
                                    // rather than reverted.
                                    floodPending = false;
                                    startFloodFill();
                                }
                            } else if (toolMode == 3) {

                                float zoomScale = eraseImageView.getCurrentZoom();
                                float touchY = event.getY() - offsetY;
                                PointF translateTransform = eraseImageView.getTransForm();
                                int imageX = (int) ((event.getX() - translateTransform.x) / zoomScale);
                                int imageY = (int) ((touchY - translateTransform.y) / zoomScale);
                                seedValid = false;
                                if (imageX < 0 || imageX >= canvasBitmap.getWidth() || imageY < 0 || imageY >= canvasBitmap.getHeight()) {
                                    //outside bounds
                                } else {
                                    // Colour erase starts only on a non-transparent pixel, since
                                    // transparent pixels never count as similar.
                                    int pixelColor = canvasBitmap.getPixel(imageX, imageY);
                                    if (pixelColor != Color.TRANSPARENT) {
                                        seedX = imageX;
                                        seedY = imageY;
                                        eraseSimilarPixels(canvasBitmap, canvasBitmap.getPixel(imageX, imageY));
                                        // An entry is recorded only when at least one pixel was
                                        // cleared, so empty edits never reach history.
                                        if (currentPoints.size() != 0) {
                                            seedValid = true;
                                            if (redoPathHistory.size() > 0) {
                                                clearRedoHistory();
                                            }
                                            commitStroke();
                                        }
                                    }
                                }
                            } else if (toolMode == 1 || toolMode == 2 || toolMode == 7) {
                                // Strokes with no move events leave currentPath untouched in
                                // history; only the reset below runs.
                                if (pointerStrokeCount > 0) {
                                    if (toolMode == 7) {
                                        brushView.lassoPath.reset();
                                        brushView.invalidate();
                                        if (strokeMoved) {
                                            // Lasso clip: the current image is copied, the canvas
                                            // cleared, the path filled with an opaque paint, then
                                            // the copy drawn with SRC_IN. Pixels inside the loop
                                            // keep their colour and all others stay transparent.
                                            Bitmap bitmapCopy = canvasBitmap.copy(canvasBitmap.getConfig(), true);
                                            Canvas tempCanvas = new Canvas(bitmapCopy);
                                            tempCanvas.drawBitmap(canvasBitmap, 0, 0, null);
                                            drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                            Paint pathPainter = new Paint();
                                            pathPainter.setAntiAlias(true);
                                            drawCanvas.drawPath(currentPath, pathPainter);
                                            pathPainter.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                            drawCanvas.drawBitmap(bitmapCopy, 0, 0, pathPainter);
                                            eraseImageView.invalidate();
                                        }

                                    }
                                    // Redo is cleared only when the stroke is committed.
                                    if (strokeMoved) {
                                        if (redoPathHistory.size() > 0) {
                                            clearRedoHistory();
                                        }
                                        commitStroke();
                                    }
                                }
                                // After a commit this resets the new empty path that commitStroke
                                // created; the stored path keeps its shape.
                                currentPath.reset();
                            }
                        }
                        // Every up event ends the stroke state, whatever tool was active.
                        touchState = 0;
                        pointerStrokeCount = 0;
                        strokeReady = false;
                    }
                } else {
                    // A stroke cut short by a second finger is discarded. Brush and restore redraw
                    // from history to wipe the live preview, and the lasso clears its outline.
                    if (pointerStrokeCount > 0) {
                        if (toolMode == 1 || toolMode == 2) {
                            redrawCanvas(false);
                            currentPath.reset();
                        } else if (toolMode == 7) {
                            brushView.lassoPath.reset();
                            brushView.invalidate();
                            currentPath.reset();
                        }
                        pointerStrokeCount = 0;
                    }
                    // Gesture events go to eraseImageView, which applies its zoom and pan.
                    eraseImageView.onTouchEvent(event);
                    touchState = 5;
                }
                // Also covers the gesture branch, so the final finger up returns to the idle state
                // and undo or redo work again.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                    touchState = 0;
                }
                return true;
            }
        });
    }

    /**
     * Live preview of the stroke in progress: the whole current path is drawn again onto
     * canvasBitmap on every move.
     */
    private void redrawCanvasSegment() {
        Paint tempPaint = new Paint();
        // Erase writes transparent pixels with SRC, which replaces the destination instead of
        // blending, so repainting the same path on each move gives the same result.
        if (toolMode == 1) {
            tempPaint.setStrokeWidth(strokeWidth);
            tempPaint.setColor(Color.TRANSPARENT);
            tempPaint.setStyle(Paint.Style.STROKE);
            tempPaint.setAntiAlias(true);
            tempPaint.setStrokeJoin(Paint.Join.ROUND);
            tempPaint.setStrokeCap(Paint.Cap.ROUND);
            tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        } else if (toolMode == 2) {
            tempPaint.setStrokeWidth(strokeWidth);
            tempPaint.setStyle(Paint.Style.STROKE);
            tempPaint.setAntiAlias(true);
            tempPaint.setStrokeJoin(Paint.Join.ROUND);
            tempPaint.setStrokeCap(Paint.Cap.ROUND);
            // Restore paints source pixels back. The shader samples displayBitmap at the same
            // coordinates, which works because canvasBitmap has displayBitmap's size and origin.
            BitmapShader tempShader = new BitmapShader(displayBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            tempPaint.setColor(Color.WHITE);
            tempPaint.setShader(tempShader);

        }

        // The full path is drawn again each time, not just the newest segment, so drawing cost
        // grows with stroke length.
        drawCanvas.drawPath(currentPath, tempPaint);
        eraseImageView.invalidate();
    }
    /**
     * sharedBitmap receives the output on Done; onDestroy drops both references.
     */
    static public Bitmap sharedResultBitmap, sharedBitmap;

    /**
     * Appends the current edit to history. The tool type comes from toolMode: 1 and 2 keep their
     * number, 3 and 4 become 6, and 7 stays 7. The stroke width is recorded alongside the tool
     * type.
     */
    private void commitStroke() {

        // At the cap the oldest entry is drawn permanently into editedBitmap and removed, so the
        // replay result is unchanged but that edit can no longer be undone. With 10 entries,
        // committing leaves 9 old plus the new one.
        if (pathHistory.size() >= maxHistorySize) {

            //erase and release oldest stroke
            Canvas tempCanvas = new Canvas(editedBitmap);

            // The bound reduces to 0, so the loop body runs once, for entry 0, the oldest.
            for (int i = 0; i <= pathHistory.size() - pathHistory.size(); i++) {
                int strokeWidth = strokeWidthHistory.get(i);
                int toolType = toolTypeHistory.get(i);
                Paint tempPaint = new Paint();
                if (toolType == 1) {
                    tempPaint.setColor(Color.TRANSPARENT);
                    tempPaint.setStyle(Paint.Style.STROKE);
                    tempPaint.setAntiAlias(true);
                    tempPaint.setStrokeJoin(Paint.Join.ROUND);
                    tempPaint.setStrokeCap(Paint.Cap.ROUND);
                    tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                    tempPaint.setStrokeWidth(strokeWidth);
                } else if (toolType == 2) {
                    tempPaint.setStrokeWidth(strokeWidth);
                    tempPaint.setStyle(Paint.Style.STROKE);
                    tempPaint.setAntiAlias(true);
                    tempPaint.setStrokeJoin(Paint.Join.ROUND);
                    tempPaint.setStrokeCap(Paint.Cap.ROUND);
                    BitmapShader tempShader = new BitmapShader(displayBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    tempPaint.setColor(Color.WHITE);
                    tempPaint.setShader(tempShader);

                } else if (toolType == 7) {
                    // A baked lasso clips editedBitmap itself, using the same copy, clear, fill
                    // and SRC_IN sequence as the live lasso.
                    Bitmap bitmapCopy = editedBitmap.copy(editedBitmap.getConfig(), true);
                    Canvas copyCanvas = new Canvas(bitmapCopy);
                    copyCanvas.drawBitmap(editedBitmap, 0, 0, null);
                    tempCanvas = new Canvas(editedBitmap);
                    tempCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    tempPaint = new Paint();
                    tempPaint.setAntiAlias(true);
                    tempCanvas.drawPath(pathHistory.get(i), tempPaint);
                    tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    tempCanvas.drawBitmap(bitmapCopy, 0, 0, tempPaint);
                    continue;
                } else if (toolType == 6) {
                    // A baked pixel-list entry clears each recorded point in the base bitmap.
                    Vector<Point> tempPoints = pointHistory.get(i);
                    for (int j = 0; j < tempPoints.size(); j++) {
                        Point tempPoint = tempPoints.get(j);
                        editedBitmap.setPixel(tempPoint.x, tempPoint.y, Color.TRANSPARENT);
                    }
                    continue;
                }
                tempCanvas.drawPath(pathHistory.get(i), tempPaint);
            }
            // Removal happens at index 0 in all four lists together, keeping them aligned.
            pointHistory.remove(0);
            pathHistory.remove(0);
            toolTypeHistory.remove(0);
            strokeWidthHistory.remove(0);
        }
        // The first entry enables undo; redo is disabled because a new edit starts a new branch.
        if (pathHistory.size() == 0) {
            undoBtn.setEnabled(true);
            redoBtn.setEnabled(false);
        }
        if (toolMode == 1) {
            toolTypeHistory.add(1);
        } else if (toolMode == 2) {
            toolTypeHistory.add(2);
        } else if (toolMode == 4 || toolMode == 3) {
            toolTypeHistory.add(6);
        } else if (toolMode == 7) {
            toolTypeHistory.add(7);
        }
        strokeWidthHistory.add(strokeWidth);
        // Ownership of the path and point list passes to history; fresh objects are created so
        // later drawing cannot alter a stored entry.
        pathHistory.add(currentPath);
        currentPath = new Path();
        pointHistory.add(currentPoints);
        currentPoints = new Vector<Point>();
    }

    /**
     * Runs the fill on the main thread after a 100 ms delay so the progress bar can appear.
     * Touches on the whole window and the threshold bar stay blocked until a second 100 ms delay
     * after the fill.
     */
    private void startFloodFill() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBar.setVisibility(View.VISIBLE);
        thresholdSeekBar.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // On a threshold change the previous fill is reverted first when the last entry is
                // a pixel list. Its points are copied back from displayBitmap, and the entry is
                // removed from all four lists before the refill.
                if (floodPending) {
                    int floodLastIndex = pathHistory.size() - 1;
                    int floodToolType = toolTypeHistory.get(floodLastIndex);
                    if (floodToolType == 6) {
                        Vector<Point> floodPoints = pointHistory.get(floodLastIndex);
                        for (int i = 0; i < floodPoints.size(); i++) {
                            Point tempPoint = floodPoints.get(i);
                            canvasBitmap.setPixel(tempPoint.x, tempPoint.y, displayBitmap.getPixel(tempPoint.x, tempPoint.y));
                        }
                        pointHistory.remove(floodLastIndex);
                        pathHistory.remove(floodLastIndex);
                        toolTypeHistory.remove(floodLastIndex);
                        strokeWidthHistory.remove(floodLastIndex);
                    }
                }
                Bitmap bitmap = canvasBitmap;
                Point point = new Point(seedX, seedY);
                // The target colour is read after any revert, so the refill compares against the
                // original colour at the seed.
                int targetColor = canvasBitmap.getPixel(seedX, seedY);
                //check if already transparent
                if (targetColor == Color.TRANSPARENT) {
                    seedValid = false;
                }
                // Replace the color at the specified point via a queue
                else {
                    // Scanline fill: each queued point clears a run to the west and to the east,
                    // queuing matching pixels directly above and below each cleared pixel.
                    Queue<Point> queue = new LinkedList<Point>();
                    queue.add(point);

                    while (queue.size() > 0) {
                        Point currentPoint = queue.poll();
                        // A queued point may already be cleared by an earlier run; cleared pixels
                        // are transparent and never match, which also makes the loop terminate.
                        if (isSimilarColor(bitmap.getPixel(currentPoint.x, currentPoint.y), targetColor)) {
                            // The left walk runs down to column 0 and the right walk up to the last
                            // column, so a region touching either edge is cleared to it.
                            Point eastPoint = new Point(currentPoint.x + 1, currentPoint.y);
                            // Move to the west until the color read does not match the target.
                            while (currentPoint.x >= 0 && isSimilarColor(bitmap.getPixel(currentPoint.x, currentPoint.y), targetColor)) {
                                //We then set the color of the pixel to the replacement color.
                                bitmap.setPixel(currentPoint.x, currentPoint.y, Color.TRANSPARENT);
                                // Every cleared pixel is recorded so the fill can be replayed,
                                // reverted or baked as a type 6 entry.
                                currentPoints.add(new Point(currentPoint.x, currentPoint.y));
                                if (currentPoint.y > 0) {
                                    if (isSimilarColor(bitmap.getPixel(currentPoint.x, currentPoint.y - 1), targetColor)) {
                                        queue.add(new Point(currentPoint.x, currentPoint.y - 1));
                                    }
                                }
                                if (currentPoint.y < bitmap.getHeight() - 1) {
                                    if (isSimilarColor(bitmap.getPixel(currentPoint.x, currentPoint.y + 1), targetColor)) {
                                        queue.add(new Point(currentPoint.x, currentPoint.y + 1));
                                    }
                                }
                                // The west walk stops at x = -1, and the x >= 0 test runs before
                                // getPixel is called.
                                currentPoint.x--;
                            }
                            // Move to the east until the color read does not match the target.
                            while (eastPoint.x < bitmap.getWidth() && isSimilarColor(bitmap.getPixel(eastPoint.x, eastPoint.y), targetColor)) {
                                //We then set the color of the pixel to the replacement color.
                                bitmap.setPixel(eastPoint.x, eastPoint.y, Color.TRANSPARENT);
                                currentPoints.add(new Point(eastPoint.x, eastPoint.y));
                                if (eastPoint.y > 0) {
                                    if (isSimilarColor(bitmap.getPixel(eastPoint.x, eastPoint.y - 1), targetColor)) {
                                        queue.add(new Point(eastPoint.x, eastPoint.y - 1));
                                    }
                                }
                                if (eastPoint.y < bitmap.getHeight() - 1) {
                                    if (isSimilarColor(bitmap.getPixel(eastPoint.x, eastPoint.y + 1), targetColor)) {
                                        queue.add(new Point(eastPoint.x, eastPoint.y + 1));
                                    }
                                }
                                // The east walk stops at the bitmap width, checked before
                                // getPixel.
                                eastPoint.x++;
                            }
                        }
                    }
                }
                // A committed fill clears redo, enables undo and disables redo, like a finished
                // stroke.
                if (seedValid) {
                    commitStroke();
                    clearRedoHistory();
                    undoBtn.setEnabled(true);
                    redoBtn.setEnabled(false);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        progressBar.setVisibility(View.INVISIBLE);

                        thresholdSeekBar.setEnabled(true);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }, 100);
            }
        }, 100);
    }

    /**
     * Default vertical distance, in screen pixels, between finger and drawn point.
     */
    int offsetX = 10;
    /**
     * Used only to map magic erase and colour erase taps.
     */
    public float offsetY;
    float touchX = 0, touchY = 0;
    /**
     * Seed of the last colour or flood erase in bitmap coordinates, reused by the threshold bar.
     */
    int seedX, seedY;

    /**
     * Builds previewBitmap, the output. When the working image was scaled, only the alpha of
     * canvasBitmap is used, as a mask over the full-resolution source, so the colours come from
     * fullSourceBitmap.
     */
    final void prepareSaveBitmap() {
        if (scaled) {
            // newLayer becomes an inverted mask: white where the canvas is transparent, clear
            // where it is opaque.
            Bitmap newLayer = Bitmap.createBitmap(fullSourceBitmap.getWidth(), fullSourceBitmap.getHeight(), fullSourceBitmap.getConfig());
            Canvas tempCanvas = new Canvas(newLayer);
            Paint tempPaint = new Paint();
            tempPaint.setColor(Color.WHITE);
            Rect originalRect = new Rect(0, 0, canvasBitmap.getWidth(), canvasBitmap.getHeight());
            Rect newLayerRect = new Rect(0, 0, fullSourceBitmap.getWidth(), fullSourceBitmap.getHeight());
            tempCanvas.drawRect(newLayerRect, tempPaint);
            tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // The rect pair stretches canvasBitmap to full size; a 1080x810 canvas over a
            // 4000x3000 source covers about 3.7 source pixels per canvas pixel.
            tempCanvas.drawBitmap(canvasBitmap, originalRect, newLayerRect, tempPaint);
            previewBitmap = Bitmap.createBitmap(fullSourceBitmap.getWidth(), fullSourceBitmap.getHeight(), fullSourceBitmap.getConfig());
            tempCanvas = new Canvas(previewBitmap);
            tempCanvas.drawBitmap(fullSourceBitmap, 0, 0, null);
            tempPaint = new Paint();
            tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // DST_OUT removes the source wherever the mask is opaque. A canvas pixel of alpha 255
            // keeps the source, and alpha 0 clears it.
            tempCanvas.drawBitmap(newLayer, 0, 0, tempPaint);
        } else {
            // Unscaled case: the canvas already has source resolution, so a mutable copy is the
            // output.
            previewBitmap = canvasBitmap.copy(canvasBitmap.getConfig(), true);
        }
    }

    /**
     * Reads the PNG that onDestroy writes under BITMAP_EDITED; returns null when the file is
     * missing or cannot be read.
     */
    private Bitmap loadEditedBitmap() {
        try {
            FileInputStream fis = openFileInput("BITMAP_EDITED");
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
            return bitmap;
        } catch (FileNotFoundException error) {
            error.printStackTrace();
        } catch (IOException error) {
            error.printStackTrace();
        }
        return null;
    }

    /**
     * Rebuilds all working bitmaps from sourceBitmap. displayBitmap is the source fitted to the
     * screen, editedBitmap is the base that history is replayed onto, and canvasBitmap is the
     * bitmap that is shown and drawn on through drawCanvas.
     */
    private void resetData() {
        if (fullSourceBitmap != null) {
            fullSourceBitmap.recycle();
            fullSourceBitmap = null;
        }
        if (displayBitmap != null) {
            displayBitmap.recycle();
            displayBitmap = null;
        }
        if (canvasBitmap != null) {
            canvasBitmap.recycle();
            canvasBitmap = null;
        }
        // The static sourceBitmap is used directly, not copied.
        fullSourceBitmap = sourceBitmap;
        loaded = false;
        // The view's zoom state is reset only when no touch is in progress.
        if(touchState==0){
            eraseImageView.reset();
        }

        scaled = false;
        if (displayBitmap != null) {
            displayBitmap.recycle();
            displayBitmap = null;
        }
        if (canvasBitmap != null) {
            canvasBitmap.recycle();
            canvasBitmap = null;
        }

        drawCanvas = null;

        // The source is fitted by its longer side: landscape fills screenWidth, and portrait or
        // square fills screenHeight.
        float originalWidth = fullSourceBitmap.getWidth();
        float originalHeight = fullSourceBitmap.getHeight();
        float newWidth;
        float newHeight;

        int limitWidth = screenWidth;
        int limitHeight = screenHeight;

        if (originalWidth > originalHeight) {
            newWidth = limitWidth;
            // Example: 4000x3000 on a 1080-wide screen gives 1080x810, with scaleRatio 0.27.
            newHeight = limitWidth * originalHeight / originalWidth;

        } else {
            newHeight = limitHeight;
            newWidth = limitHeight * originalWidth / originalHeight;
        }

        // the source is only scaled down to the screen size, never up
        if (newWidth > originalWidth || newHeight > originalHeight) {
            // Example: 800x600 on a 1080-wide screen would need 1080 > 800, so the source is used
            // as is and scaled stays false.
            displayBitmap = fullSourceBitmap;
        } else {
            Bitmap newLayer = Bitmap.createBitmap((int) newWidth, (int) newHeight, Bitmap.Config.ARGB_8888);
            Canvas tempCanvas = new Canvas(newLayer);
            float scaleRatio = newWidth / originalWidth;


            Matrix transformMatrix = new Matrix();
            // The vertical shift is about zero in both branches because newHeight equals
            // originalHeight * scaleRatio (3000 * 0.27 = 810). The image therefore fills newLayer
            // edge to edge, which the rect stretch in prepareSaveBitmap relies on.
            transformMatrix.postTranslate(0, (newHeight - (originalHeight * scaleRatio)) / 2);
            transformMatrix.preScale(scaleRatio, scaleRatio);
            Paint paint = new Paint();
            // Filtering smooths the downscale.
            paint.setFilterBitmap(true);
            tempCanvas.drawBitmap(fullSourceBitmap, transformMatrix, paint);
            scaled = true;
            displayBitmap = newLayer;
        }

        if (loaded) {

            Bitmap loadedBitmap = loadEditedBitmap();
            if (loadedBitmap != null) {
                editedBitmap = loadedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                loadedBitmap.recycle();

            } else
                editedBitmap = displayBitmap.copy(Bitmap.Config.ARGB_8888, true);

        } else {
            editedBitmap = displayBitmap.copy(Bitmap.Config.ARGB_8888, true);

        }
        // canvasBitmap is a separate ARGB_8888 bitmap with editedBitmap's size, so edits never
        // touch the replay base directly.
        canvasBitmap = Bitmap.createBitmap(editedBitmap.getWidth(), editedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(canvasBitmap);
        drawCanvas.drawBitmap(editedBitmap, 0, 0, null);

        // The view displays canvasBitmap, so every draw through drawCanvas shows after an
        // invalidate.
        eraseImageView.setImageBitmap(canvasBitmap);

        // A rebuilt canvas starts with empty history and a fresh path and point list.
        resetHistory();
        currentPath = new Path();
        currentPoints = new Vector<Point>();
    }

    /**
     * Clears all eight lists and disables both buttons; the bitmaps are left unchanged.
     */
    public final void resetHistory() {
        undoBtn.setEnabled(false);
        redoBtn.setEnabled(false);
        pointHistory.clear();
        redoPointHistory.clear();
        pathHistory.clear();
        strokeWidthHistory.clear();
        toolTypeHistory.clear();
        redoPathHistory.clear();
        redoStrokeWidthHistory.clear();
        redoToolTypeHistory.clear();
    }

    /**
     * Takes screen coordinates; the radius is half the brush diameter, so size 70 draws a 35-pixel
     * radius.
     */
    public final void updateBrushPosition(float px, float py) {
        brushView.offset = offsetX;
        brushView.centerX = px;
        brushView.centerY = py;
        brushView.radius = brushSize / 2;
        brushView.invalidate();

    }

    /**
     * Resets every tool's icon and label to the unselected colour, then highlights the one
     * matching toolNum; 0 highlights none.
     */
    public final void highlightTool(int toolNum) {
        touchLocked = false;
        // A new drawing listener is installed on every call, which also ends move mode.
        attachTouchListener();
        thresholdSeekLayout.setVisibility(View.GONE);
        eraseImg.setColorFilter(unselectedColor);
        lassoImg.setColorFilter(unselectedColor);
        restoreImg.setColorFilter(unselectedColor);
        resetImg.setColorFilter(unselectedColor);
        undoImg.setColorFilter(unselectedColor);
        redoImg.setColorFilter(unselectedColor);
        doneImg.setColorFilter(unselectedColor);
        eraseText.setTextColor(unselectedColor);
        lassoText.setTextColor(unselectedColor);
        restoreText.setTextColor(unselectedColor);
        resetText.setTextColor(unselectedColor);
        undoText.setTextColor(unselectedColor);
        redoText.setTextColor(unselectedColor);
        doneText.setTextColor(unselectedColor);
        moveImg.setColorFilter(unselectedColor);
        moveText.setTextColor(unselectedColor);
        mEraseImg.setColorFilter(unselectedColor);
        mEraseText.setTextColor(unselectedColor);
        switch (toolNum) {
            case 1:
                eraseImg.setColorFilter(selectedColor);
                eraseText.setTextColor(selectedColor);
                break;
            case 2:
                lassoImg.setColorFilter(selectedColor);
                lassoText.setTextColor(selectedColor);
                break;
            case 3:
                restoreImg.setColorFilter(selectedColor);
                restoreText.setTextColor(selectedColor);
                break;
            case 4:
                resetImg.setColorFilter(selectedColor);
                resetText.setTextColor(selectedColor);
                break;
            case 5:
                undoImg.setColorFilter(selectedColor);
                undoText.setTextColor(selectedColor);
                break;
            case 6:
                redoImg.setColorFilter(selectedColor);
                redoText.setTextColor(selectedColor);
                break;
            case 7:
                doneImg.setColorFilter(selectedColor);
                doneText.setTextColor(selectedColor);
                break;
            case 8:
                moveImg.setColorFilter(selectedColor);
                moveText.setTextColor(selectedColor);
                break;
            case 9:
                mEraseImg.setColorFilter(selectedColor);
                mEraseText.setTextColor(selectedColor);
                break;
        }
    }

    /**
     * Clears every pixel in the whole bitmap that matches targetColor within colorThreshold,
     * connected or not, recording each cleared point. A 1080x810 bitmap means 874,800 getPixel
     * checks.
     */
    public final void eraseSimilarPixels(Bitmap bitmap, int targetColor) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (isSimilarColor(bitmap.getPixel(x, y), targetColor)) {
                    bitmap.setPixel(x, y, Color.TRANSPARENT);
                    currentPoints.add(new Point(x, y));
                }
            }
        }
        eraseImageView.invalidate();
    }

    /**
     * Rebuilds canvasBitmap from editedBitmap by replaying every history entry in order; the
     * unfinished current stroke is not included. With isSaving true, the restore tint and the
     * invalidate are skipped.
     */
    public final void redrawCanvas(boolean isSaving) {
        // The replay starts from editedBitmap, so strokes baked in at the history cap stay in
        // effect.
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawCanvas.drawBitmap(editedBitmap, 0, 0, null);
        // Order matters: a lasso clip keeps only what existed before it, and a later restore can
        // paint back outside it.
        for (int i = 0; i < pathHistory.size(); i++) {
            int strokeWidth = strokeWidthHistory.get(i);
            int toolType = toolTypeHistory.get(i);
            Paint tempPaint = new Paint();
            if (toolType == 1) {
                tempPaint.setColor(Color.TRANSPARENT);
                tempPaint.setStyle(Paint.Style.STROKE);
                tempPaint.setAntiAlias(true);
                tempPaint.setStrokeJoin(Paint.Join.ROUND);
                tempPaint.setStrokeCap(Paint.Cap.ROUND);
                tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                tempPaint.setStrokeWidth(strokeWidth);
            } else if (toolType == 2) {
                tempPaint.setStrokeWidth(strokeWidth);
                tempPaint.setStyle(Paint.Style.STROKE);
                tempPaint.setAntiAlias(true);
                tempPaint.setStrokeJoin(Paint.Join.ROUND);
                tempPaint.setStrokeCap(Paint.Cap.ROUND);
                BitmapShader tempShader = new BitmapShader(displayBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                tempPaint.setColor(Color.WHITE);
                tempPaint.setShader(tempShader);

            } else if (toolType == 7) {
                // Lasso replay clips the canvas as it stands at this point in the history, so
                // earlier edits inside the loop are kept.
                Bitmap bitmapCopy = canvasBitmap.copy(canvasBitmap.getConfig(), true);
                Canvas tempCanvas = new Canvas(bitmapCopy);
                tempCanvas.drawBitmap(canvasBitmap, 0, 0, null);
                tempCanvas = new Canvas(canvasBitmap);
                tempCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                tempPaint = new Paint();
                tempCanvas.drawPath(pathHistory.get(i), tempPaint);
                tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                tempCanvas.drawBitmap(bitmapCopy, 0, 0, tempPaint);
                continue;
            } else if (toolType == 6) {
                // Pixel-list entries clear exactly the recorded points, not a new fill.
                Vector<Point> tempPoints = pointHistory.get(i);
                for (int j = 0; j < tempPoints.size(); j++) {
                    Point tempPoint = tempPoints.get(j);
                    canvasBitmap.setPixel(tempPoint.x, tempPoint.y, Color.TRANSPARENT);
                }
                continue;
            }
            drawCanvas.drawPath(pathHistory.get(i), tempPaint);
        }
        // The restore preview is painted into canvasBitmap itself: the source first, then a green
        // wash at alpha 150, then the current result on top, so erased areas show as tinted
        // source. Because the tint lives in the pixels, only a later redraw with toolMode no
        // longer 2 removes it.
        if (!isSaving) {
            // The restore preview is painted into canvasBitmap itself: the source first, then a
            // green wash at alpha 150, then the current result on top, so erased areas show as
            // tinted source. Because the tint lives in the pixels, only a later redraw with
            // toolMode no longer 2 removes it.
            if (toolMode == 2) {
                Bitmap bitmapCopy = canvasBitmap.copy(canvasBitmap.getConfig(), false);
                drawCanvas.drawBitmap(displayBitmap, 0, 0, null);
                drawCanvas.drawColor(Color.argb(150, 0, 255, 20));
                drawCanvas.drawBitmap(bitmapCopy, 0, 0, null);
            }
            eraseImageView.invalidate();
        }
    }

    /**
     * Called whenever a new edit is committed, since an edit after undo makes the redo entries
     * unreachable.
     */
    public final void clearRedoHistory() {
        redoBtn.setEnabled(false);
        redoPointHistory.clear();
        redoPathHistory.clear();
        redoStrokeWidthHistory.clear();
        redoToolTypeHistory.clear();
    }

    /**
     * Returns false if either colour is exactly Color.TRANSPARENT. Otherwise it compares red,
     * green and blue separately, and alpha is ignored.
     */
    private boolean isSimilarColor(int color1, int color2) {
        if (color1 == Color.TRANSPARENT || color2 == Color.TRANSPARENT) {
            return false;
        } else if (color1 == color2) {
            return true;
        }
        int redDiff = Math.abs(Color.red(color1) - Color.red(color2));
        int greenDiff = Math.abs(Color.green(color1) - Color.green(color2));
        int blueDiff = Math.abs(Color.blue(color1) - Color.blue(color2));
        // With tolerance 25, (200,100,50) and (220,90,60) differ by 20, 10 and 10 and match; a red
        // of 230 differs by 30 and does not.
        return redDiff <= colorThreshold && greenDiff <= colorThreshold && blueDiff <= colorThreshold;
    }

    /**
     * Closes the activity when the action registered in onCreate is broadcast.
     */
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("finish_EraseCrop_activity")) {
                finish();
            }
        }
    };

    /**
     * Switches to brush erase with the size controls and a round brush indicator.
     */
    public final void showEraseTool() {
        thresholdSeekLayout.setVisibility(View.GONE);
        highlightTool(1);
        seekLayout.setVisibility(View.VISIBLE);
        // When leaving restore, toolMode is changed before redrawCanvas so the green tint is not
        // painted again.
        if (toolMode == 2) {
            toolMode = 1;
            if (pathHistory.size() > 0) {
                redrawCanvas(false);
            }
        }
        touchDisabled = false;
        toolMode = 1;
        brushView.setMode(1);
        brushView.invalidate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Preferences are written first, even when setup failed.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (savedImagePath != null)
            editor.putString("imagePath", savedImagePath);
        editor.putInt("saveCount", saveCount);
        editor.apply();
        // A setup that failed in onCreate left no canvas, so there is no picture to write.
        if (drawCanvas == null) {
            return;
        }
        unregisterReceiver(finishReceiver);
        // Rebuilding with isSaving true drops the restore tint before the canvas is written out.
        redrawCanvas(true);
        try {
            // The PNG is stored in app-private storage under the name loadEditedBitmap reads.
            FileOutputStream fos = this.openFileOutput("BITMAP_EDITED", MODE_PRIVATE);
            canvasBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only references are dropped here; the bitmaps are not recycled.
        if (editedBitmap != null) {
            editedBitmap = null;
        }
        if (fullSourceBitmap != null) {
            fullSourceBitmap = null;
        }
        if (displayBitmap != null) {
            displayBitmap = null;
        }
        if (canvasBitmap != null) {
            canvasBitmap = null;
        }
        if (previewBitmap != null) {
            previewBitmap = null;
        }
        if (sharedResultBitmap != null) {
            sharedResultBitmap = null;
        }
        if (sharedBitmap != null) {
            sharedBitmap = null;
        }
    }

    /**
     * Forwards the pause to the IronSource mediation SDK.
     */
    @Override
    protected void onPause() {
        super.onPause();
        com.ironsource.mediationsdk.IronSource.onPause(this);
    }

    /**
     * Forwards the resume to the IronSource mediation SDK.
     */
    @Override
    protected void onResume() {
        super.onResume();
        com.ironsource.mediationsdk.IronSource.onResume(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
