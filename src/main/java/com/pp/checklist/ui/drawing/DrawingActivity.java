/*
 * Hosts a drawing canvas. onCreate binds the toolbar, tool buttons, stroke-width seek bar and
 * color preview from the layout. It then creates a DrawingView in code, seeds it with the
 * activity's color, strokeWidth and backgroundColor, and adds it to the container frame. Those
 * three fields are shared with the listeners registered here, and each listener receives this
 * activity plus an integer index. updateColorPreview re-reads color and strokeWidth to tint and
 * resize the preview dot. The options menu saves on a background thread behind a non-cancelable
 * progress dialog, opens an add action, or wipes the canvas, and back navigation asks for
 * confirmation while the canvas still holds paths.
 */
package com.pp.checklist.ui.drawing;

import dialog.AlertDialogBuilder;
import dialog.DialogClickListener;

import task.ProgressTask;

import drawingview.DrawingClickListener;
import drawingview.DrawingResultCallback;
import drawingview.DrawingView;
import drawingview.StrokeWidthChangeListener;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.c_2;
import com.pp.checklist.R;

import compat.CompatActivity;

import utils.ContextUtils;

import intrinsics.KotlinIntrinsics;

public final class DrawingActivity extends CompatActivity {
    public static final int DEFAULT_VALUE;
    public View colorPreviewDot;
    public LinearLayout colorPreviewLayout;
    public ImageButton colorButton;
    public FrameLayout drawingViewContainer;
    public DrawingView drawingView;
    public ImageButton eraserButton;
    public SeekBar strokeWidthSeekBar;
    public Toolbar toolbar;
    /**
     * Starts at 8.0 and feeds three things: the DrawingView's initial width, the seek bar's
     * initial progress and the preview dot's size.
     */
    public float strokeWidth;
    public ImageButton redoButton;
    public int backgroundColor;
    public ImageButton penButton;
    public ImageButton undoButton;
    public int color;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Defaults are black ink, width 8 and a white canvas; onCreate copies all three into the
     * DrawingView, so changing them here changes the starting state.
     */
    public DrawingActivity() {
        color = Color.BLACK;
        strokeWidth = 8.0F;   // Default stroke width
        backgroundColor = Color.WHITE;
    }

    @Override
    public final void onBackPressed() {
        // Only live paths count, so undone paths alone don't prompt. After the Clear menu action
        // empties paths, back finishes at once.
        if (drawingView.paths.isEmpty()) {
            super.onBackPressed();
        } else {
            showExitDialog();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated views pick
        // it up.
        setTheme(c_2.o());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawing);
        // Each lookup is checked for null before the cast, so a missing id fails here rather than
        // later when a listener is attached.
        View toolbarView = findViewById(R.id.toolbar);
        KotlinIntrinsics.checkNotNullExpressionValue(toolbarView, "findViewById(...)");
        toolbar = (Toolbar) toolbarView;

        // Look up UI components
        View penButtonView = findViewById(R.id.penButton);
        KotlinIntrinsics.checkNotNullExpressionValue(penButtonView, "findViewById(...)");
        penButton = (ImageButton) penButtonView;

        View eraserButtonView = findViewById(R.id.eraserButton);
        KotlinIntrinsics.checkNotNullExpressionValue(eraserButtonView, "findViewById(...)");
        eraserButton = (ImageButton) eraserButtonView;

        View undoButtonView = findViewById(R.id.undoButton);
        KotlinIntrinsics.checkNotNullExpressionValue(undoButtonView, "findViewById(...)");
        undoButton = (ImageButton) undoButtonView;

        View redoButtonView = findViewById(R.id.redoButton);
        KotlinIntrinsics.checkNotNullExpressionValue(redoButtonView, "findViewById(...)");
        redoButton = (ImageButton) redoButtonView;

        View colorButtonView = findViewById(R.id.colorButton);
        KotlinIntrinsics.checkNotNullExpressionValue(colorButtonView, "findViewById(...)");
        colorButton = (ImageButton) colorButtonView;

        View drawingViewContainerView = findViewById(R.id.drawingViewContainer);
        KotlinIntrinsics.checkNotNullExpressionValue(drawingViewContainerView, "findViewById(...)");
        drawingViewContainer = (FrameLayout) drawingViewContainerView;

        View strokeWidthSeekBarView = findViewById(R.id.strokeWidthSeekBar);
        KotlinIntrinsics.checkNotNullExpressionValue(strokeWidthSeekBarView, "findViewById(...)");
        strokeWidthSeekBar = (SeekBar) strokeWidthSeekBarView;

        View colorPreviewDotView = findViewById(R.id.colorPreviewDot);
        KotlinIntrinsics.checkNotNullExpressionValue(colorPreviewDotView, "findViewById(...)");
        colorPreviewDot = colorPreviewDotView;

        View colorPreviewLayoutView = findViewById(R.id.colorPreviewLayout);
        KotlinIntrinsics.checkNotNullExpressionValue(colorPreviewLayoutView, "findViewById(...)");
        colorPreviewLayout = (LinearLayout) colorPreviewLayoutView;

        // Setup Toolbar
        Toolbar toolbar = this.toolbar;
        // The helper raises the uninitialized-property error; the trailing throw null only ends
        // the branch for Java's flow checks, and the same pattern guards every field read below.
        if (toolbar == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        setSupportActionBar(toolbar);
        // The support action bar is fetched again before each call, and each call is skipped when
        // it is null.
        c_2 actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.L(true);
        }
        c_2 actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.M();
        }
        c_2 actionBar3 = getSupportActionBar();
        if (actionBar3 != null) {
            actionBar3.R("");
        }
        Toolbar toolbar2 = this.toolbar;
        if (toolbar2 == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        // Toolbar navigation uses the same listener class as the tool buttons and is told apart
        // only by index 5.
        toolbar2.setNavigationOnClickListener(new DrawingClickListener(this, 5));

        // Initialize DrawingView
        drawingView = new DrawingView(this);
        FrameLayout frameLayout = drawingViewContainer;
        if (frameLayout == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("drawingViewContainer");
            throw null;
        }
        frameLayout.addView(drawingView);
        DrawingView drawingView = this.drawingView;
        if (drawingView == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("drawingView");
            throw null;
        }
        drawingView.setColor(color);
        DrawingView drawingView2 = this.drawingView;
        if (drawingView2 == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("drawingView");
            throw null;
        }
        drawingView2.setStrokeWidth(strokeWidth);

        // Apply background color
        int bgColor = backgroundColor;
        DrawingView drawingView3 = this.drawingView;
        if (drawingView3 == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("drawingView");
            throw null;
        }
        drawingView3.setBackgroundColor(bgColor);

        // Setup Listeners
        ImageButton imageButton = penButton;
        if (imageButton == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("penButton");
            throw null;
        }
        // Buttons get indexes 0 through 4 in this order (pen, eraser, undo, redo, color). The
        // index is all that distinguishes their listeners, so keep each index paired with its
        // button.
        imageButton.setOnClickListener(new DrawingClickListener(this, 0));
        imageButton = eraserButton;
        if (imageButton == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("eraserButton");
            throw null;
        }
        imageButton.setOnClickListener(new DrawingClickListener(this, 1));
        imageButton = undoButton;
        if (imageButton == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("undoButton");
            throw null;
        }
        imageButton.setOnClickListener(new DrawingClickListener(this, 2));
        imageButton = redoButton;
        if (imageButton == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("redoButton");
            throw null;
        }
        imageButton.setOnClickListener(new DrawingClickListener(this, 3));
        imageButton = colorButton;
        if (imageButton == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("colorButton");
            throw null;
        }
        imageButton.setOnClickListener(new DrawingClickListener(this, 4));

        // Setup SeekBar
        SeekBar seekBar = strokeWidthSeekBar;
        if (seekBar == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("strokeWidthSeekBar");
            throw null;
        }
        // Progress is the width minus one, so the default 8.0 gives progress 7; the int cast drops
        // any fraction of the width.
        seekBar.setProgress((int) (strokeWidth - 1));
        seekBar = strokeWidthSeekBar;
        if (seekBar == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("strokeWidthSeekBar");
            throw null;
        }
        // Registered after setProgress, so setting the initial progress doesn't reach this
        // listener.
        seekBar.setOnSeekBarChangeListener(new StrokeWidthChangeListener(this, 0));

        // Runs last because it reads colorPreviewDot and the color and width fields set above.
        updateColorPreview();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        KotlinIntrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.drawing_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        KotlinIntrinsics.checkNotNullParameter(item, "item");
        switch (item.getItemId()) {
            case R.id.saveDrawing:
                // Non-cancelable, so back can't dismiss it during the save. The dialog is handed
                // to the task, which runs on a new thread so the work stays off the UI thread.
                Dialog progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.show();
                new Thread(new ProgressTask(14, this, progressDialog)).start();
                return true;
            case R.id.addButton:
                // Results come back through a DrawingResultCallback with index 0 bound to this
                // activity.
                ContextUtils.launchAddAction(this, new DrawingResultCallback(this, 0));
                return true;
            case R.id.clearDrawing:
                DrawingView drawingView = this.drawingView;
                if (drawingView == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("drawingView");
                    throw null;
                }
                // Clearing undonePaths as well means redo can't restore strokes after a clear;
                // invalidate makes the view redraw empty.
                drawingView.paths.clear();
                drawingView.undonePaths.clear();
                drawingView.invalidate();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reached from onBackPressed when paths exist; the positive button carries DialogClickListener
     * index 2 and the negative button gets no listener.
     */
    public final void showExitDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.discard_changes);
        builder.setPositiveButton(R.string.discard, new DialogClickListener(this, 2));
        builder.setNegativeButton(null);
        builder.show();
    }

    /**
     * The dot reflects color and strokeWidth only when this runs, so it must be called after
     * either of them changes.
     */
    public final void updateColorPreview() {
        View view = colorPreviewDot;
        if (view == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("colorPreviewDot");
            throw null;
        }
        // mutate gives this view its own drawable state, so the tint doesn't spread to other views
        // sharing the same background resource.
        Drawable background = view.getBackground().mutate();
        KotlinIntrinsics.checkNotNullExpressionValue(background, "mutate(...)");
        background.setTint(color);
        view = colorPreviewDot;
        if (view == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("colorPreviewDot");
            throw null;
        }
        view.setBackground(background);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        // Density cancels out, so the size is about 1.5 times strokeWidth in pixels: 8.0 gives 12,
        // and since the cast truncates, 5.0 gives 7.5 and then 7.
        int size = (int) (strokeWidth / density * 1.5f * density);
        view = colorPreviewDot;
        if (view == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("colorPreviewDot");
            throw null;
        }
        // The existing params are edited in place, then set back so the view lays itself out again
        // at the new size.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = size;
        layoutParams.width = size;
        view = colorPreviewDot;
        if (view == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("colorPreviewDot");
            throw null;
        }
        view.setLayoutParams(layoutParams);
    }
}
