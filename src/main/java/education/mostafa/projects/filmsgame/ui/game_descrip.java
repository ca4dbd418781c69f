/*
 * Shows the rules page for the game mode picked on the modes screen and starts a round from it.
 * onCreate binds the views, sets up an interstitial ad, fills the pager through loadModes using
 * the mode read from FastSave, and prepares the start.mp3 sound in the background. Pressing ready
 * runs startGame, which shows the loader and plays the sound. When the sound completes, the loader
 * hides, an interstitial is shown or requested, and home opens. The share and back controls and
 * the back key send a share intent or return to modes, and the player is released in onDestroy.
 */
package education.mostafa.projects.filmsgame.ui;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.appizona.yehiahd.fastsave.FastSave;
import com.crystal.crystalpreloaders.widgets.CrystalPreloader;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.tabs.TabLayout;

import education.mostafa.projects.filmsgame.R;
import education.mostafa.projects.filmsgame.adapter.MainPagerAdapter;
import education.mostafa.projects.filmsgame.helper.constants;
import education.mostafa.projects.filmsgame.views.descripView;

import java.io.IOException;

/**
 * The rewarded-video listener methods at the end of the class are all empty, so those events
 * change nothing here.
 */
public class game_descrip extends base implements descripView,
        View.OnClickListener, RewardedVideoAdListener
{
    private ImageView back_modes;
    private String selected_mode;

    private Button readyGame;
    private MainPagerAdapter pagerAdapter = null;
    private ViewPager descr_pager;

    /**
     * Used only while onCreate sets the player's data source, and closed right after.
     */
    private AssetFileDescriptor afd;
    /**
     * Prepared asynchronously in onCreate, started by startGame, checked in onClick to ignore
     * repeat presses, and released in onDestroy.
     */
    private MediaPlayer ready_mediaPlayer;

    private CrystalPreloader Gameloading;

    private TabLayout thr_dots_tabs;

    private TextView share_game;
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_descrip);
        initViews();

        MobileAds.initialize(this);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // onAdLoaded shows the ad as soon as any load request finishes, so a load started by
        // showInterstitial displays itself once it arrives. Load failures are only logged.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i("GameAds", "onAdLoaded()");
                mInterstitialAd.show();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                Log.i("GameAds", "onAdFailedToLoad() with error code: ");
            }

            @Override
            public void onAdClosed() {

            }
        });

        // The adapter must be attached before loadModes adds a page and before setupWithViewPager
        // links the dot tabs to the pager.
        pagerAdapter = new MainPagerAdapter();
        descr_pager.setAdapter(pagerAdapter);

        // The mode string is saved by the modes screen. The "" default matches neither mode
        // constant, so in that case loadModes adds no page.
        selected_mode = FastSave.getInstance().getString("selected_mode", "");

        try
        {
            afd = getAssets().openFd("start.mp3");
            ready_mediaPlayer = new MediaPlayer();
            // A packed asset lies inside the APK file, so the start offset and length from the
            // descriptor are needed to play only the sound.
            ready_mediaPlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            afd.close();
            // prepareAsync returns at once, and the player becomes ready later on its own thread.
            ready_mediaPlayer.prepareAsync();

        } catch (IOException e)
        {
            // If the asset cannot be opened, the error is only printed and the screen still loads.
            e.printStackTrace();
        }


        readyGame.setOnClickListener(this);
        share_game.setOnClickListener(this);
        back_modes.setOnClickListener(this);
        loadModes();

        // With autoRefresh set to true, the dot tabs rebuild whenever the adapter reports a
        // change, including the notify at the end of loadModes.
        thr_dots_tabs.setupWithViewPager(descr_pager, true);



    }

    /**
     * Shows an ad that is already loaded. Otherwise it starts a new request unless one is pending,
     * and the listener's onAdLoaded shows that ad once it loads.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            if (mInterstitialAd.isLoading() || mInterstitialAd.isLoaded()) {

            } else {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        }
    }

    @Override
    public void initViews()
    {
        readyGame = findViewById(R.id.ready_btn);
        Gameloading = findViewById(R.id.Gameloading);
        share_game = findViewById(R.id.share_game);

        descr_pager = findViewById(R.id.descr_pager);
        thr_dots_tabs = findViewById(R.id.thr_dots_tabs);

        back_modes = findViewById(R.id.back_modes);

    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void startGame()
    {
        try
        {


            // The loader stays visible for the whole length of the sound and is hidden in the
            // completion callback.
            showLoading();
            ready_mediaPlayer.start();


            // The listener is set just after start, and the sound plays to its end before anything
            // else happens. The order on completion is: hide the loader, show or request the ad,
            // then open home with a fade.
            ready_mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mp)
                {

                    hideLoading();
                    showInterstitial();


                    startActivity(new Intent(game_descrip.this, home.class));
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                }
            });


        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void showLoading()
    {
        Gameloading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading()
    {
        Gameloading.setVisibility(View.GONE);
    }

    /**
     * Both mode layouts are inflated on every call, but at most one of them is added to the pager.
     * The scroll and blink effects are set up on the crazy layout even when the normal mode is
     * chosen.
     */
    @Override
    public void loadModes()
    {
        LayoutInflater inflater = getLayoutInflater();
        ConstraintLayout normal_mode_bg = (ConstraintLayout) inflater.inflate(R.layout.normal_mode, null);


        ConstraintLayout crazy_mode_bg = (ConstraintLayout) inflater.inflate(R.layout.crazy_mode, null);

        final ScrollView craz_rules_desc_scroll = crazy_mode_bg.findViewById(R.id.craz_rules_desc_scroll);
        TextView plus_crazy_rule_txt = crazy_mode_bg.findViewById(R.id.plus_crazy_rule_txt);


        // The scroll is posted 1000 ms later so the view has been laid out and getHeight returns
        // its real size. Scrolling to that y-offset moves the rules toward their end.
        craz_rules_desc_scroll.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                craz_rules_desc_scroll.smoothScrollTo(0, craz_rules_desc_scroll.getHeight());
            }
        }, 1000);


        Animation an = AnimationUtils.loadAnimation(this, R.anim.blink);
        plus_crazy_rule_txt.startAnimation(an);


        // TextUtils.equals tolerates a null argument. Only the page for the matching mode is
        // inserted at index 0.
        if (TextUtils.equals(selected_mode, constants.normal_mode))
        {
            pagerAdapter.addView(normal_mode_bg, 0);


        } else if (TextUtils.equals(selected_mode, constants.crazy_mode))
        {

            pagerAdapter.addView(crazy_mode_bg, 0);

        }

        // Makes the pager and the linked dot tabs pick up the page that was just added.
        pagerAdapter.notifyDataSetChanged();

    }


    /**
     * super is not called, so the default finish does not happen. The back key opens modes with a
     * fade instead.
     */
    @Override
    public void onBackPressed()
    {

        startActivity(new Intent(game_descrip.this, modes.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);


    }


    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ready_btn:
                // A press while the sound is playing returns early, so the loader and the
                // completion listener are not started a second time.
                if (ready_mediaPlayer.isPlaying())
                {
                    return;
                } else
                    startGame();
                break;

            case R.id.share_game:
                shareGame();

                break;

            case R.id.back_modes:
                backModes();

                break;
        }
    }

    private void backModes()
    {
        startActivity(new Intent(game_descrip.this, modes.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void shareGame()
    {
        // Hands a plain-text invitation with the store link to whichever app accepts ACTION_SEND.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "بدون كلام\uD83C\uDFAC\n قم بدعوة اصدقائك الان و استمتعوا سويا باللعب\n" +
                "للتحميل\uD83D\uDC47\n" +
                "https://play.google.com/store/apps/details?id=education.mostafa.projects.filmsgame");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where opening the asset failed before the player was
        // created.
        if (ready_mediaPlayer != null)
            ready_mediaPlayer.release();
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
