/*
 * Shared base for the quiz screens. On each creation it copies the exam name, unlock score,
 * service URL, package name, title and ad unit ids from string resources into static fields, then
 * initialises the mobile ads SDK. An optional banner view's pause, resume and destroy follow the
 * activity's lifecycle.
 */
package com.wellaren.quiz.core.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.wellaren.quizccna.android.R;

import app.util.LevelStyles;

public class BaseActivity extends AppCompatActivity implements LevelStyles.LevelMarker, LevelStyles.ScoreMarker {

    /**
     * These statics are rewritten by every subclass onCreate, so they hold null or 0 until the
     * first BaseActivity has been created.
     */
    public static String baseUrl;
    public static String examName;
    public static String packageName;
    public static String appTitle;
    public static String interstitialAdId;
    public static String bannerAdId;
    public static int scoreToUnlock;
    protected int defaultLevel = 0;
    protected boolean adLoaded;
    protected int defaultStep = 1;
    protected AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        examName = getString(R.string.EXAM);
        // The resource text must be a plain integer, or parseInt throws NumberFormatException and
        // creation fails.
        scoreToUnlock = Integer.parseInt(getString(R.string.SCORE_TO_UNLOCK_NEXT_LEVEL_61));
        baseUrl = getString(R.string.http_mockexams_warida_rhcloud_com_rest_);
        packageName = getString(R.string.app_package);
        appTitle = getString(R.string.app_title);
        bannerAdId = getString(R.string.ad_banner);
        interstitialAdId = getString(R.string.ad_inter);
        MobileAds.initialize(this, getString(R.string.ad_app_id));

    }

    @Override
    public void onDestroy() {
        // adView stays null unless a subclass assigns it, hence the null checks here and in
        // onPause and onResume.
        if (adView != null)
            adView.destroy();
        adLoaded = false;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null)
            adView.pause();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();

    }

}
