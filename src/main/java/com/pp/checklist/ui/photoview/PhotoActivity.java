/*
 * Shows a swipeable full-screen pager of photo URLs taken from the launching intent's "urls"
 * extra, opening at the page given by the "position" extra. onCreate reads the extras, builds a
 * PhotoPagerAdapter over the list and jumps the pager to the stored position. It then wires the
 * page-change, close, share and delete handlers, each of which receives this activity. The current
 * position lives in CurrentPositionDelegate, keyed by the property reference in
 * delegatedProperties, and getCurrentUrl maps it back to a URL.
 */
package com.pp.checklist.ui.photoview;

import A4.PhotoResultCallback;

import C1.ResultContract;

import E5.BaseActivity;

import D2.BootReceiverHelper;

import I1.ImageOptions;

import N0.PageChangeCallback;

import X0.CurrentPositionDelegate;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import c.ActivityResultLauncher;

import com.bumptech.glide.c_2;
import com.pp.checklist.R;

import f6.PhotoClickListener;
import f6.PhotoPagerAdapter;

import java.util.ArrayList;

import n6.ImageManager;

import o7.CallableReference;
import o7.PropertyReference;

import u7.KProperty;

public final class PhotoActivity extends BaseActivity {
    /**
     * Holds the single property reference that is passed as the key on every delegate read and
     * write of currentPosition.
     */
    public static final KProperty[] delegatedProperties;

    static {
        PropertyReference currentPositionProperty = new PropertyReference(CallableReference.NO_RECEIVER, PhotoActivity.class,
                "currentPosition", "getCurrentPosition()I", 0);
        delegatedProperties = new KProperty[]{currentPositionProperty};
    }

    public ImageManager binding;
    public ViewPager2 viewPager;
    public TextView pageIndicator;

    /**
     * Stays empty when no usable extra arrives, so the adapter and getCurrentUrl still work on an
     * empty list.
     */
    public ArrayList<String> urls = new ArrayList<>();

    public static final ImageOptions defaultOptions = new ImageOptions(13);

    public final CurrentPositionDelegate currentPositionDelegate = new CurrentPositionDelegate(this);
    /**
     * Registered while the activity is being constructed, because AndroidX requires result
     * registration before the activity is started.
     */
    public final ActivityResultLauncher resultLauncher = (ActivityResultLauncher) registerForActivityResult(
            new ResultContract(7),
            new PhotoResultCallback(this, 21));

    public PhotoActivity() {
        super(1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the inflated views
        // pick it up.
        setTheme(c_2.o());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        viewPager = findViewById(R.id.viewPager);
        pageIndicator = findViewById(R.id.pageIndicator);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ArrayList<String> receivedUrls = extras.getStringArrayList("urls");
            // A null or empty list is ignored, which keeps the empty default list and the
            // delegate's own starting position.
            if (receivedUrls != null && !receivedUrls.isEmpty()) {
                urls = receivedUrls;
                // Keep the requested start position within the received list
                setCurrentPosition(BootReceiverHelper.coerceAtMost(extras.getInt("position", 0), urls.size() - 1));
            }
        }

        PhotoPagerAdapter adapter = new PhotoPagerAdapter(urls);
        viewPager.setAdapter(adapter);
        // Passing false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(getCurrentPosition(), false);

        viewPager.registerOnPageChangeCallback(new PageChangeCallback(this));

        findViewById(R.id.closeButton).setOnClickListener(new PhotoClickListener(this, 0));
        ((ImageView) findViewById(R.id.menuShare)).setOnClickListener(new PhotoClickListener(this, 1));
        findViewById(R.id.menuDelete).setOnClickListener(new PhotoClickListener(this, 2));

        updatePageIndicator(getCurrentPosition());

        if (urls.size() <= 1) {
            pageIndicator.setVisibility(View.GONE);
        }
    }

    public final int getCurrentPosition() {
        KProperty property = delegatedProperties[0];
        return ((Integer) currentPositionDelegate.getValue(property)).intValue();
    }

    // The delegate stores the value and refreshes the page indicator
    public final void setCurrentPosition(int position) {
        KProperty property = delegatedProperties[0];
        currentPositionDelegate.setValue(property, Integer.valueOf(position));
    }

    public final void updatePageIndicator(int position) {
        if (urls.size() > 1) {
            // Positions are zero-based, so position 2 in a list of five URLs shows "3 / 5".
            pageIndicator.setText((position + 1) + " / " + urls.size());
            pageIndicator.setVisibility(View.VISIBLE);
        } else {
            pageIndicator.setVisibility(View.GONE);
        }
    }
    public final String getCurrentUrl() {
        // Returns null rather than throwing when there are no URLs or the stored position is past
        // the end of the list.
        if (urls.isEmpty() || getCurrentPosition() >= urls.size()) return null;
        return urls.get(getCurrentPosition());
    }

}
