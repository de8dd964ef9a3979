/*
 * Hosts the game inside an Android activity and connects it to mobile ads and saved progress.
 * onCreate reads the stored level lock and interstitial balance, builds the game view with a
 * banner laid over it, then starts loading a rewarded video and an interstitial. The ad methods
 * only post messages to a handler, and that handler is the only code that touches the ad objects.
 * A rewarded video unlocks one more level. Completed level packs add to a persisted balance that
 * callers can read and reduce.
 */
package com.rensara.minisokoban;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AndroidLauncher extends AndroidApplication implements AdHandler, LevelLock, RewardedVideoAdListener,
        InterstitialManager {
    private static final String TAG = "AndroidLauncher";

    private static final String SAMSUNG_GALAXY_NOTE_3 = "8CA07746C8DE08BB476F87D4A348CA76";
    private static final String SAMSUNG_GALAXY_A5 = "0EE5D67BD9C76C5F8063433F15929787";

    /**
     * Retry cap for ad loads. failedLoads is shared by the interstitial and the rewarded video, so
     * the cap counts failures of both together.
     */
    private static final int MAX_FAILED_LOADS = 4;
    /**
     * Message codes for handler; showAds, showVideo and showInterstitial send only these.
     */
    private static final int MSG_HIDE_ADS = 0;
    private static final int MSG_SHOW_ADS = 1;
    private static final int MSG_SHOW_VIDEO = 2;
    private static final int MSG_SHOW_INTERSTITIAL = 3;

    private int failedLoads = 0;
    /**
     * Persisted value raised by onInterstitialLevelCompleted and lowered by
     * removeFromInterstitialBalance. Nothing in this class bounds it, so it can go below zero.
     */
    private float interstitialBalance = 0;

    protected AdView adView;
    private RewardedVideoAd mRewardedVideoAd;
    private GdxGame game;

    private InterstitialAd mInterstitialAd;

    /**
     * Created while the activity is constructed, so without a looper argument it handles its
     * messages on the main thread. The ad methods post here instead of touching the ad objects
     * directly, which lets them be called from other threads.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_ADS:
                    adView.setVisibility(View.VISIBLE);
                    break;
                case MSG_HIDE_ADS:
                    adView.setVisibility(View.GONE);
                    break;
                case MSG_SHOW_VIDEO:
                    // If the video has not finished loading, the request is dropped rather than
                    // queued.
                    if (mRewardedVideoAd.isLoaded()) {
                        mRewardedVideoAd.show();
                    }
                    break;
                case MSG_SHOW_INTERSTITIAL:
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    break;
            }
        }
    };

    /**
     * Highest level the player may open, and every level above it is locked. It is read from
     * preferences in onCreate and defaults to 1.
     */
    private int lock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both stored values are read before the game is built, because the game receives this
        // activity as three of its constructor arguments and may query them.
        retrieveLevelLock();
        retrieveInterstitialBalance();

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        RelativeLayout layout = new RelativeLayout(this);

        AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();

        game = new GdxGame(this, this, this, new AndroidAppRatingManager(this));
        View gameView = initializeForView(game, configuration);

        // The game view is added first so the banner added later is drawn over it. With no
        // placement rules, the banner sits in the top-left corner.
        layout.addView(gameView);

        adView = new AdView(this);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Toggle visibility so the freshly loaded banner gets laid out
                int visibility = adView.getVisibility();
                adView.setVisibility(View.GONE);
                adView.setVisibility(visibility);
                Log.i(TAG, "Ad loaded");
            }
        });

        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice(SAMSUNG_GALAXY_NOTE_3); // Test device ids
        builder.addTestDevice(SAMSUNG_GALAXY_A5);

        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(adView, adParams);

        adView.loadAd(builder.build());

        setContentView(layout);

        // The library hands out this rewarded video instance, and this activity is its listener.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.i(TAG, "Interstitial ad closed");
                // Starts loading the next interstitial as soon as one closes, so one can be ready
                // for the next showInterstitial.
                loadInterstitialAd();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i(TAG, "Interstitial ad loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.i(TAG, "Interstitial ad failed to load with error code: " + errorCode);
                failedLoads++;
                // Network errors are not retried, and other errors are retried until failedLoads
                // reaches MAX_FAILED_LOADS. Example: with failedLoads at 3, a fourth non-network
                // failure makes it 4 and retries stop.
                if (errorCode != AdRequest.ERROR_CODE_NETWORK_ERROR && failedLoads < MAX_FAILED_LOADS) {
                    loadInterstitialAd();
                }
            }
        });
        loadInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        // The banner is released, and the rewarded video ad, shared across activities, lets go of
        // this one.
        adView.destroy();
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public void showAds(boolean show) {
        handler.sendEmptyMessage(show ? MSG_SHOW_ADS : MSG_HIDE_ADS);
    }

    @Override
    public void showVideo() {
        handler.sendEmptyMessage(MSG_SHOW_VIDEO);
    }

    @Override
    public void showInterstitial() {
        handler.sendEmptyMessage(MSG_SHOW_INTERSTITIAL);
    }

    @Override
    public void unlock(int level) {
        // Only ever raises the lock. With lock at 3, unlock(5) stores 5, while unlock(2) or
        // unlock(3) change nothing.
        if (level > lock) {
            setLevelLock(level);
        }
    }

    @Override
    public void setLevelLock(int l) {
        this.lock = l;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(getString(R.string.level_lock), lock);
        editor.apply();
    }

    @Override
    public int getLevelLock() {
        return lock;
    }

    @Override
    public boolean isLocked(int level) {
        // Example: with lock at 3, levels 1 to 3 are open and level 4 is locked.
        return level > lock;
    }

    private void retrieveLevelLock() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        lock = prefs.getInt(getString(R.string.level_lock), 1);
    }

    private void loadRewardedVideoAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice(SAMSUNG_GALAXY_NOTE_3); // Test device ids
        builder.addTestDevice(SAMSUNG_GALAXY_A5);

        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/3333333333", builder.build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.i(TAG, "Rewarded video ad finished loading");
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.i(TAG, "Rewarded video ad closed");
        // Each closed video starts loading the next one. Load failures are handled in
        // onRewardedVideoAdFailedToLoad.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.i(TAG, "Rewarded video ad rewarded");
        // Grants exactly one more level. With the lock at 3 this unlocks level 4, and each further
        // reward raises it by one.
        game.levelLock.unlock(game.levelLock.getLevelLock() + 1);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.i(TAG, "Rewarded video ad failed to load with error code: " + errorCode);
        failedLoads++;
        // Same rule as the interstitial failure handler, and it increments the same failedLoads
        // counter.
        if (errorCode != AdRequest.ERROR_CODE_NETWORK_ERROR && failedLoads < MAX_FAILED_LOADS) {
            loadRewardedVideoAd();
        }
    }

    private void loadInterstitialAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice(SAMSUNG_GALAXY_NOTE_3); // Test device ids
        builder.addTestDevice(SAMSUNG_GALAXY_A5);

        mInterstitialAd.loadAd(builder.build());
    }

    private void retrieveInterstitialBalance() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        interstitialBalance = prefs.getFloat(getString(R.string.interstitial_balance), 0f);
    }

    private void putInterstitialBalance() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putFloat(getString(R.string.interstitial_balance), interstitialBalance);
        edit.apply();
    }

    @Override
    public void removeFromInterstitialBalance(float balance) {
        // Subtracts with no lower bound and saves the result right away.
        this.interstitialBalance -= balance;
        putInterstitialBalance();
    }

    @Override
    public float getInterstitialBalance() {
        return interstitialBalance;
    }

    @Override
    public void onInterstitialLevelCompleted(int completedLevelPack) {
        // Adds the value MUtils.ln returns for the completed pack number, then saves the new
        // balance.
        interstitialBalance += MUtils.ln(completedLevelPack);
        putInterstitialBalance();
    }
}
