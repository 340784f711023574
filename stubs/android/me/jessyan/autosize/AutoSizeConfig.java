// Stand-in for AndroidAutoSize (me.jessyan.autosize); not the library.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.utils.AutoSizeLog;

/**
 * The settings: the design width and height in dp (from the manifest meta-data
 * {@code design_width_in_dp} / {@code design_height_in_dp}), the screen's own metrics as found at
 * start-up, and the adapt listener.
 */
public final class AutoSizeConfig {
    private static final String KEY_DESIGN_WIDTH_IN_DP = "design_width_in_dp";
    private static final String KEY_DESIGN_HEIGHT_IN_DP = "design_height_in_dp";
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private Application application;
    private int designWidthInDp;
    private int designHeightInDp;
    private float initDensity;
    private float initScaledDensity;
    private int screenWidth;
    private boolean customFragment;
    private onAdaptListener adaptListener;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /** Whether fragments may carry their own adaptation; kept for the fragment screens. */
    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        this.customFragment = customFragment;
        return this;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener listener) {
        adaptListener = listener;
        return this;
    }

    /** Reads the design size and the screen metrics once per application; false if done already. */
    boolean init(Application application) {
        if (this.application == application) {
            return false;
        }
        this.application = application;
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                designWidthInDp = meta.getInt(KEY_DESIGN_WIDTH_IN_DP, 0);
                designHeightInDp = meta.getInt(KEY_DESIGN_HEIGHT_IN_DP, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            AutoSizeLog.d("no meta-data: " + e.getMessage());
        }
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        initDensity = metrics.density;
        initScaledDensity = metrics.scaledDensity;
        screenWidth = metrics.widthPixels;
        AutoSizeLog.d("designWidthInDp = " + designWidthInDp + ", designHeightInDp = " + designHeightInDp);
        return true;
    }

    /**
     * Sets the density of the activity and of the application so that the design width in dp
     * fills the screen width; text keeps its ratio to the density. Without a design width,
     * nothing changes.
     */
    void adapt(Object target, Activity activity) {
        if (designWidthInDp <= 0) {
            return;
        }
        if (adaptListener != null) {
            adaptListener.onAdaptBefore(target, activity);
        }
        float density = screenWidth * 1.0f / designWidthInDp;
        float scaledDensity = density * (initScaledDensity / initDensity);
        int densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        for (DisplayMetrics metrics : new DisplayMetrics[]{activity.getResources().getDisplayMetrics(),
                application.getResources().getDisplayMetrics()}) {
            metrics.density = density;
            metrics.scaledDensity = scaledDensity;
            metrics.densityDpi = densityDpi;
        }
        if (adaptListener != null) {
            adaptListener.onAdaptAfter(target, activity);
        }
    }
}
