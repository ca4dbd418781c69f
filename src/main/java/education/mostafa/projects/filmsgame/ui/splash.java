/*
 * The launch screen. It opens the local SQL_DB game store and clears its played entries when the
 * store reports its limit is reached. It then resets both teams' scores and rounds to zero in
 * FastSave and colors the status bar black. After a three-second countdown it opens modes with a
 * fade. The timer is kept in a field so onDestroy can cancel it.
 */
package education.mostafa.projects.filmsgame.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.crystal.crystalpreloaders.widgets.CrystalPreloader;

import education.mostafa.projects.filmsgame.R;
import education.mostafa.projects.filmsgame.db.local.GamesOper;
import education.mostafa.projects.filmsgame.db.local.SQL_DB;
import education.mostafa.projects.filmsgame.views.splashView;

public class splash extends base implements splashView
{
    private CrystalPreloader loading;
    private ImageView splash_img;
    private GamesOper gamesOper;
    private CountDownTimer loadingTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Replaces the layout that base set in its own onCreate.
        setContentView(R.layout.activity_main);

        gamesOper = new SQL_DB(this);

        // Played entries are cleared at launch once a category has reached its cap.
        if (gamesOper.isPlayedLimitReached())
        {
            gamesOper.clearPlayed();
        }


        // Each launch starts both teams with zero scores and zero rounds in FastSave.
        FastSave.getInstance().saveInt("team1_score", 0);
        FastSave.getInstance().saveInt("team2_score", 0);
        FastSave.getInstance().saveInt("team1_round", 0);
        FastSave.getInstance().saveInt("team2_round", 0);

        // On M and later, getColor takes the theme. Between Lollipop and M the one-argument form
        // is used. Below Lollipop, setStatusBarColor does not exist, so the bar is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorBlack, getTheme()));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorBlack));
        }

        initViews();
        startLoading();


    }

    @Override
    public void initViews()
    {

        loading = findViewById(R.id.loading);
        splash_img = findViewById(R.id.splash_img);

    }

    @Override
    public void startLoading()
    {



        // Runs for 3000 ms with ticks every 1000 ms. onTick does nothing, so only onFinish acts,
        // and it opens the modes screen.
        loadingTimer = new CountDownTimer(3000, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {


            }


            @Override
            public void onFinish()
            {

                startActivity(new Intent(splash.this, modes.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            }
        }.start();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // A splash that is gone, or recreated with its own timer, opens no modes screen.
        loadingTimer.cancel();
    }


}
