/*
 * Runs the two-team title-guessing game screen. Each turn draws a random film, series or
 * stage-performance title from the game.json asset, and a second one in two-title mode, and the
 * active team marks it correct or wrong, usually against a countdown. Scores, turns taken per team
 * and the chosen settings live in FastSave, and most steps re-read them from there rather than
 * trusting the fields, so FastSave is the state shared between the click handlers, the countdown
 * and onGameStart. A correct or wrong answer, or an unanswered countdown, passes the turn and
 * calls onGameStart again. When both teams have played round turns, startAgain offers a replay or
 * an exit. Crazy mode adds a random rule each turn that can award a free point or drop the timer.
 */
package education.mostafa.projects.filmsgame.ui;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.appizona.yehiahd.fastsave.FastSave;
import com.crystal.crystalpreloaders.widgets.CrystalPreloader;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import education.mostafa.projects.filmsgame.R;
import education.mostafa.projects.filmsgame.db.local.GamesOper;
import education.mostafa.projects.filmsgame.db.local.SQL_DB;
import education.mostafa.projects.filmsgame.helper.Utils;
import education.mostafa.projects.filmsgame.helper.constants;
import education.mostafa.projects.filmsgame.model.GameModel;
import education.mostafa.projects.filmsgame.views.SettingsCallback;
import education.mostafa.projects.filmsgame.views.homeView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the homeView and SettingsCallback of this screen and handles every click in the single
 * onClick switch. Turn state is split between fields (c_player, idx, timer_starts, ans_checked,
 * finished) and FastSave keys (team scores, team rounds, round and the selected settings).
 */
public class home extends base implements homeView, SettingsCallback, View.OnClickListener {
    private CardView cardOne,cardTwo;
    /**
     * timer_starts is true from a start_timer tap until an answer or the countdown's end.
     * ans_checked becomes true once the turn is answered, which stops countdown ticks from
     * rewriting the button and stops onFinish from passing the turn a second time. hidden mirrors
     * the last title visibility toggle.
     */
    private boolean timer_starts, ans_checked, hidden;
    /**
     * Window in milliseconds within which a second back press leaves the screen.
     */
    private final int TIME_DELAY = 2000;
    /**
     * Time of the previous back press; 0 before the first press, so the first press only shows the
     * warning toast.
     */
    private long back_pressed;
    private CrystalPreloader startloading;
    private TextView film_txt, team_one_score, team_two_score, crazy_rule_txt, second_film_txt,select_easy_txt;
    private ImageView info_img, correct_img, false_img, game_home, second_info_img;
    private Button start_timer;
    /**
     * game_status is empty until the first turn of this activity instance is drawn, then holds
     * constants.started. rule holds the text of the crazy rule drawn last.
     */
    private String game_status, rule;
    /**
     * Active team: 0 before any turn, 1 for team one, 2 for team two. The active card gets
     * active_card_border and the other gets deactive_card_border.
     */
    private int c_player = 0;
    private LottieAnimationView festval_anim;
    /**
     * round is the number of turns each team plays in a game. team1_round and team2_round count
     * the turns taken so far, and they and the scores mirror the FastSave keys of the same names.
     */
    private int team1_score, team2_score, round, team1_round, team2_round;
    /**
     * Set when both teams have taken round turns; the answer handlers skip onGameStart while it is
     * true.
     */
    private boolean finished;
    private String selected_timer;
    /**
     * Two minutes in milliseconds; mTimeLeftInMillis is replaced by the selected timer length on
     * each start_timer tap.
     */
    private static long START_TIME_IN_MILLIS = 120000;
    private long mTimeLeftInMillis = START_TIME_IN_MILLIS;
    private String crazyArray[];
    private Random randomGenerator;
    /**
     * Index into crazyArray of the rule drawn last: 0 grants a free point and 1 removes the timer.
     * Outside crazy mode it stays 0, so the answer buttons then need a running countdown.
     */
    private int idx = 0;
    private Snackbar snackbar;
    private boolean start = true;
    private CountDownTimer mCountDownTimer;
    private String selected_round, selected_mode, selected_film;
    /**
     * The titles on screen, kept for the info sheets; two_item is filled only in two-title mode.
     */
    private GameModel item,two_item;
    private MediaPlayer clapping_mp, sad_mp,tick_mediaPlayer,ready_mediaPlayer;
    /**
     * These descriptors are needed only while the players are set up in onCreate.
     */
    private AssetFileDescriptor sad_afd,afd,ready_afd,clap_afd;
    private GamesOper gamesOper;
    private View select_easy_lyt;
    /**
     * Loads the layout and views, opens the played-title store and prepares the four sounds, then
     * routes every clickable view to onClick. Nothing is drawn here; turns start through
     * onGameStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "comic_relief.ttf");
        setContentView(R.layout.activity_home);
        // initViews must run before any view field is used below.
        initViews();
        // gamesOper records each drawn title and is queried by getRandomIndex to avoid repeats.
        gamesOper = new SQL_DB(this);
        festval_anim.setAnimation("celeberate.json");
        ans_checked = false;
        timer_starts = false;
        hidden = true;
        game_status = "";
        select_easy_txt.setTypeface(typeface, Typeface.BOLD_ITALIC);
        // selected_mode is read only here; onGameStart tests this field and does not re-read the
        // key.
        selected_mode = FastSave.getInstance().isKeyExists("selected_mode") ?
                FastSave.getInstance().getString("selected_mode", "") : "";
        selected_film = FastSave.getInstance().isKeyExists("selected_film") ?
                FastSave.getInstance().getString("selected_film", "") : "";
        /*** Tick *****/
        try {
            // prepareAsync returns before the player is ready and prepares it in the background.
            // The descriptor can be closed as soon as setDataSource returns.
            afd = getAssets().openFd("tick.mp3");
            tick_mediaPlayer = new MediaPlayer();
            tick_mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            tick_mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        /*** Ready *****/
        try {
            // This block catches every Exception and ignores it, so if openFd fails
            // ready_mediaPlayer stays null.
            ready_afd = getAssets().openFd("ready_t_out.mp3");
            ready_mediaPlayer = new MediaPlayer();
            ready_mediaPlayer.setDataSource(ready_afd.getFileDescriptor(), ready_afd.getStartOffset(), ready_afd.getLength());
            ready_afd.close();
            ready_mediaPlayer.prepareAsync();
        } catch (Exception e) {

        }

        /*** Clap *****/
        try {
            // Clap and sad sounds share one try, so an IOException on clapping.mp3 also skips the
            // sad setup and leaves sad_mp null.
            clap_afd = getAssets().openFd("clapping.mp3");
            clapping_mp = new MediaPlayer();
            clapping_mp.setDataSource(clap_afd.getFileDescriptor(), clap_afd.getStartOffset(), clap_afd.getLength());
            clap_afd.close();
            clapping_mp.prepareAsync();
            /*** Sad *****/
            sad_afd = getAssets().openFd("sad.mp3");
            sad_mp = new MediaPlayer();
            sad_mp.setDataSource(sad_afd.getFileDescriptor(), sad_afd.getStartOffset(), sad_afd.getLength());
            sad_afd.close();
            sad_mp.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Used by getRandomIndex; crazy rules draw from a new Random each time instead.
        randomGenerator = new Random();
        info_img.setOnClickListener(this);
        correct_img.setOnClickListener(this);
        false_img.setOnClickListener(this);
        start_timer.setOnClickListener(this);
        game_home.setOnClickListener(this);
        second_info_img.setOnClickListener(this);
        findViewById(R.id.visible_img).setOnClickListener(this);
        findViewById(R.id.second_visible_img).setOnClickListener(this);
    }

    /**
     * Two presses within TIME_DELAY leave for game_descrip. For example, a first press at t stores
     * back_pressed = t, and a second at t + 1500 passes because t + 2000 > t + 1500. A press at t
     * + 2500 only shows the toast again.
     */
    @Override
    public void onBackPressed() {
        if (back_pressed + TIME_DELAY > System.currentTimeMillis()) {
            // Stops the countdown and any playing sound before leaving, so nothing keeps running
            // behind the next screen.
            if (mCountDownTimer != null)
                mCountDownTimer.cancel();
            if (tick_mediaPlayer != null && tick_mediaPlayer.isPlaying())
                tick_mediaPlayer.pause();
            if (clapping_mp != null && clapping_mp.isPlaying())
                clapping_mp.pause();
            if (sad_mp != null && sad_mp.isPlaying())
                sad_mp.pause();
            // Zeroes the four persisted counters so the next game starts from nothing; this
            // activity itself is not finished here.
            FastSave.getInstance().saveInt("team1_score", 0);
            FastSave.getInstance().saveInt("team2_score", 0);
            FastSave.getInstance().saveInt("team1_round", 0);
            FastSave.getInstance().saveInt("team2_round", 0);
            startActivity(new Intent(this, game_descrip.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            Toast.makeText(getApplicationContext(), getBaseContext().getResources().getString(R.string.exit_warn), Toast.LENGTH_SHORT).show();
        }
        // Stamped on every press, whether it left the screen or only warned.
        back_pressed = System.currentTimeMillis();
    }

    /**
     * Runs on each return to the foreground: it reloads the counters, may show the settings sheet,
     * and clears finished.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setSettings();
        finished = false;
    }

    @Override
    public void setSettings() {
        // Reloads the persisted counters into the fields before deciding whether setup is needed.
        team1_score = FastSave.getInstance().getInt("team1_score", 0);
        team2_score = FastSave.getInstance().getInt("team2_score", 0);
        team1_round = FastSave.getInstance().getInt("team1_round", 0);
        team2_round = FastSave.getInstance().getInt("team2_round", 0);
        // Shows the non-cancelable settings sheet while game_status is empty or differs from
        // constants.started. Once a turn has been drawn in this instance, coming back to the
        // screen does not show it again.
        if (!TextUtils.equals(game_status, constants.started) || game_status.trim().length() == 0) {
            settingsFragment settingsFragment = new settingsFragment();
            settingsFragment.setCancelable(false);
            settingsFragment.show(getSupportFragmentManager(), settingsFragment.getTag());
        }
    }

    /**
     * Binds every view field; the other methods assume these are non-null.
     */
    @Override
    public void initViews() {
        cardOne = findViewById(R.id.card_team_one);
        cardTwo = findViewById(R.id.card_team_two);
        startloading = findViewById(R.id.startloading);
        film_txt = findViewById(R.id.film_txt);
        info_img = findViewById(R.id.info_img);
        correct_img = findViewById(R.id.correct_img);
        false_img = findViewById(R.id.false_img);
        team_one_score = findViewById(R.id.team_one_score);
        team_two_score = findViewById(R.id.team_two_score);
        start_timer = findViewById(R.id.start_timer);
        festval_anim = findViewById(R.id.festval_anim);
        game_home = findViewById(R.id.game_home);
        crazy_rule_txt = findViewById(R.id.crazy_rule_txt);
        second_film_txt = findViewById(R.id.second_film_txt);
        second_info_img = findViewById(R.id.second_info_img);
        select_easy_txt = findViewById(R.id.select_easy_txt);
        select_easy_lyt = findViewById(R.id.select_easy_lyt);
    }

    @Override
    public void showLoading() {
        startloading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        startloading.setVisibility(View.GONE);
    }

    /**
     * Shows the full-screen Lottie animation over the board and hides it again when it ends.
     */
    @Override
    public void celeberate() {
        festval_anim.setVisibility(View.VISIBLE);
        festval_anim.playAnimation();
        festval_anim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                festval_anim.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Ends a game: plays the clapping sound and shows a non-cancelable dialog with a message for
     * winner code 1 (team one), 2 (team two) or 3 (draw). Any other code leaves the layout's own
     * text. The dialog's two buttons either return to modes or replay.
     */
    @Override
    public void startAgain(int winner) {
        clapping_mp.start();
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // Inflated against the content root without attaching, so the layout's own parameters
        // resolve before the dialog takes the view.
        View view = LayoutInflater.from(this).inflate(R.layout.start_again, findViewById(android.R.id.content), false);
        alert.setView(view);
        final AlertDialog alertDialog = alert.create();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The board stays visible behind the transparent dialog because dimming is turned off.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        alertDialog.setCancelable(false);
        alertDialog.show();
        alertDialog.setCancelable(false);
        Button start_again_btn = alertDialog.findViewById(R.id.start_again_btn);
        LottieAnimationView festval_anims = alertDialog.findViewById(R.id.festval_anims);
        festval_anims.setAnimation("fireworks.json");
        TextView congratulate = alertDialog.findViewById(R.id.congratulate);
        congratulate.setTypeface(Typeface.createFromAsset(getAssets(), "chiken.otf"));

        switch (winner) {
            case 1:
                congratulate.setText("\u0645\u0640\u0640\u0628\u0631\u0648\u0643 \u0627\u0644\u0641\u0648\u0632 \u0644\u0644\u0641\u0631\u064a\u0642 \u0627\u0644\u0623\u0648\u0644");
                break;
            case 2:
                congratulate.setText("\u0645\u0640\u0640\u0628\u0631\u0648\u0643 \u0627\u0644\u0641\u0648\u0632 \u0644\u0644\u0641\u0631\u064a\u0642 \u0627\u0644\u062b\u0627\u0646\u064a");
                break;
            case 3:
                congratulate.setText("\u062a\u0640\u0640\u0639\u0627\u062f\u0644");
                break;
        }

        ImageView exit_app = alertDialog.findViewById(R.id.exit_app);
        // Exit resets the four counters and opens modes with FLAG_ACTIVITY_CLEAR_TOP after
        // silencing any sound.
        exit_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (tick_mediaPlayer != null && tick_mediaPlayer.isPlaying())
                    tick_mediaPlayer.pause();
                if (clapping_mp != null && clapping_mp.isPlaying())
                    clapping_mp.pause();
                if (sad_mp != null && sad_mp.isPlaying())
                    sad_mp.pause();
                FastSave.getInstance().saveInt("team1_score", 0);
                FastSave.getInstance().saveInt("team2_score", 0);
                FastSave.getInstance().saveInt("team1_round", 0);
                FastSave.getInstance().saveInt("team2_round", 0);
                startActivity(new Intent(home.this, modes.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        // Replay resets the persisted counters, plays the ready sound, and only when that sound
        // completes dismisses the dialog and calls onGameStart. The round fields still hold the
        // finished totals there, both equal to round, so onGameStart skips the ready dialog and
        // takes its delayed-draw branch. The next answer re-reads the zeroed counters from
        // FastSave.
        start_again_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tick_mediaPlayer != null && tick_mediaPlayer.isPlaying())
                    tick_mediaPlayer.pause();
                if (clapping_mp != null && clapping_mp.isPlaying())
                    clapping_mp.pause();
                if (sad_mp != null && sad_mp.isPlaying())
                    sad_mp.pause();
                FastSave.getInstance().saveInt("team1_score", 0);
                FastSave.getInstance().saveInt("team2_score", 0);
                FastSave.getInstance().saveInt("team1_round", 0);
                FastSave.getInstance().saveInt("team2_round", 0);
                ready_mediaPlayer.start();
                ready_mediaPlayer.setOnCompletionListener(
                        new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                alertDialog.dismiss();
                                // finished must be cleared before onGameStart so later answers
                                // call onGameStart again.
                                finished = false;
                                start = false;
                                onGameStart();
                            }
                        }
                );
            }
        });
    }

    /**
     * Fills a bottom sheet with the title's type, name, director, production year and actors,
     * using the Comic Relief typeface.
     */
    @Override
    public void showInfo(GameModel model) {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "comic_relief.ttf");
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.info);
        TextView txtLabel = bottomSheetDialog.findViewById(R.id.champs_txt);
        txtLabel.setTypeface(typeface, Typeface.BOLD);
        TextView film_name = bottomSheetDialog.findViewById(R.id.film_name);
        film_name.setTypeface(typeface, Typeface.BOLD);
        String film_type = "";
        // "film", "series" and "performance" each pick an icon and a label. Any other type leaves
        // film_type empty and no icon, so a title "X" shows as "/  (X)".
        switch (model.getType()) {
            case "film":
                film_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cinema, 0, 0, 0);
                film_type = "\u0641\u0640\u0640\u064a\u0644\u0645";
                break;
            case "series":
                film_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_series, 0, 0, 0);
                film_type = "\u0645\u0640\u0640\u0633\u0644\u0633\u0644";
                break;
            case "performance":
                film_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_drama, 0, 0, 0);
                film_type = "\u0645\u0640\u0640\u0633\u0631\u062d\u0640\u064a\u0629";
                break;
        }
        film_name.setText(film_type + "/  (" + model.getName() + ")");


        TextView director = bottomSheetDialog.findViewById(R.id.info_director_txt);
        director.setTypeface(typeface, Typeface.BOLD);
        director.setText(getResources().getString(R.string.director) + " " + model.getDirector());

        TextView info_product_txt = bottomSheetDialog.findViewById(R.id.info_product_txt);
        info_product_txt.setTypeface(typeface, Typeface.BOLD);
        info_product_txt.setText(getResources().getString(R.string.product) + " " + model.getProductionYear());

        TextView info_actors_txt = bottomSheetDialog.findViewById(R.id.info_actors_txt);
        // Each actor is appended as "- name " onto whatever text the layout already gave the view;
        // an empty list adds nothing.
        for (int i = 0; i < model.getActorList().size(); i++) {
            info_actors_txt.append("- " + model.getActorList().get(i).getName() + " ");
        }
        info_actors_txt.setTypeface(typeface, Typeface.BOLD);
        bottomSheetDialog.show();
    }

    @Override
    public  void selectEasy() {

            select_easy_lyt.setVisibility(View.VISIBLE);


    }

    @Override
    public void onGameStart() {
        // Decides how the next turn appears. Once both teams have taken round turns, no ready
        // dialog is shown. While any team has played, ReadyDialog appears and the draw runs after
        // a one second delay. Before any turn, the draw runs at once in the else branch.
        if (team1_round == round && team2_round == round) {

        } else if (team1_round > 0 || team2_round > 0) {
            Log.i("FilmGame","Ready");
            // The dialog opens over the board while the delayed draw fills it underneath.
            ReadyDialog();
        }
        if (team1_round > 0 || team2_round > 0) {
            // later rounds draw the next title after a one second delay
            CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {

                    // The delayed draw re-reads the title mode, scores and round choice from
                    // FastSave each turn, so settings saved elsewhere take effect here.
                    start = false;
                    selected_film = FastSave.getInstance().isKeyExists("selected_film") ?
                            FastSave.getInstance().getString("selected_film", "") : "";
                    team1_score = FastSave.getInstance().getInt("team1_score", 0);
                    team2_score = FastSave.getInstance().getInt("team2_score", 0);
                    selected_round = FastSave.getInstance().isKeyExists("selected_round") ?
                            FastSave.getInstance().getString("selected_round", "") : "";

                    // Two-title mode shows the second title and its info icon; otherwise every
                    // second-title view is hidden.
                    if (TextUtils.equals(selected_film, constants.film_two)) {
                        second_film_txt.setVisibility(View.VISIBLE);
                        second_info_img.setVisibility(View.VISIBLE);


                        selectEasy();


                    } else {
                        select_easy_lyt.setVisibility(View.GONE);
                        second_film_txt.setVisibility(View.GONE);
                        second_info_img.setVisibility(View.GONE);
                        select_easy_txt.setVisibility(View.GONE);
                    }
                    // Blanks both titles so the previous turn's names are not shown while the new
                    // ones load.
                    film_txt.setText(null);
                    second_film_txt.setText(null);
                    if (TextUtils.equals(selected_round, constants.round_3)) {
                        FastSave.getInstance().saveInt("round", 3);
                    } else {
                        if (TextUtils.equals(selected_round, constants.round_5)) {
                            FastSave.getInstance().saveInt("round", 5);
                        } else {
                            if (TextUtils.equals(selected_round, constants.round_10)) {
                                FastSave.getInstance().saveInt("round", 10);
                            } else {
                                round = 0;
                            }
                        }
                    }
                    round = FastSave.getInstance().getInt("round", 0);
                    team_one_score.setText(String.valueOf(team1_score));
                    team_two_score.setText(String.valueOf(team2_score));
                    // Crazy mode picks a rule uniformly, e.g. with 6 rules idx is 0 to 5. Rule 0
                    // is a free point, rule 1 a timer-free turn, and any other index a normal
                    // timed turn with a rule shown.
                    if (TextUtils.equals(selected_mode, constants.crazy_mode)) {
                        crazyArray = getResources().getStringArray(R.array.crazy_rules);
                        idx = new Random().nextInt(crazyArray.length);
                        if (idx == 0) {
                            // Free point: the active team gains one turn and one point and the
                            // turn passes. For example, team one at 1 turn and 1 point goes to 2
                            // and 2, and team two becomes active.
                            if (c_player == 1) {
                                team1_round = FastSave.getInstance().getInt("team1_round", 0) + 1;
                                FastSave.getInstance().saveInt("team1_round", team1_round);
                                team1_score = FastSave.getInstance().getInt("team1_score", 0) + 1;
                                FastSave.getInstance().saveInt("team1_score", team1_score);
                                c_player = 2;
                                cardOne.setBackground(getResources().getDrawable(R.drawable.deactive_card_border));
                                cardTwo.setBackground(getResources().getDrawable(R.drawable.active_card_border));
                            } else if (c_player == 2) {
                                team2_round = FastSave.getInstance().getInt("team2_round", 0) + 1;
                                FastSave.getInstance().saveInt("team2_round", team2_round);
                                team2_score = FastSave.getInstance().getInt("team2_score", 0) + 1;
                                FastSave.getInstance().saveInt("team2_score", team2_score);
                                c_player = 1;
                                cardTwo.setBackground(getResources().getDrawable(R.drawable.deactive_card_border));
                                cardOne.setBackground(getResources().getDrawable(R.drawable.active_card_border));
                            }
                            // The free point may be the team's last round, which ends the game.
                            if (team1_round == round && team2_round == round) {
                                finished = true;
                                if (team1_score != team2_score)
                                    celeberate();
                                // Picks the winner code from the scores, e.g. 4 to 2 gives 1 and 3
                                // to 3 gives 3. celeberate only runs when the scores differ.
                                startAgain(team1_score > team2_score ? 1 : team2_score > team1_score ? 2 : 3);
                            } else
                                onGameStart();
                        } else if (idx == 1) {
                            // Timer-free rule: the timer button is greyed and unclickable, and the
                            // answer buttons accept taps without a countdown because of the idx !=
                            // 1 test in onClick.
                            Utils.setColorFilter(start_timer.getBackground(), Color.GRAY);
                            start_timer.setTextColor(getResources().getColor(R.color.colorWhite));
                            start_timer.setClickable(false);
                        } else {
                            // Any other rule restores the normal look of the timer button and
                            // makes it clickable again.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                start_timer.setBackground(getDrawable(R.drawable.btn_border));
                            } else {
                                start_timer.setBackgroundResource(R.drawable.btn_border);
                            }
                            start_timer.setTextColor(getResources().getColor(R.color.colorBlue));
                            start_timer.setClickable(true);
                        }
                        rule = crazyArray[idx];
                        crazy_rule_txt.setText(rule);
                        crazy_rule_txt.setVisibility(View.VISIBLE);
                        // The free point has handed the turn on, and the next turn draws its own title.
                        if (idx == 0)
                            return;
                    } else {
                        // Outside crazy mode no rule is shown and idx keeps its last value, 0
                        // unless crazy mode ran earlier.
                        crazy_rule_txt.setVisibility(View.GONE);
                    }
                    // Runs only on the first draw of this activity instance, moving c_player from
                    // 0 to 1 (or flipping 1 and 2) and marking the game started. Later turns
                    // change hands only in the answer handlers and the countdown's end.
                    if (!TextUtils.equals(game_status, constants.started)) {
                        switch (c_player) {
                            case 0:
                                c_player = 1;
                                cardOne.setBackground(getResources().getDrawable(R.drawable.active_card_border));
                                cardTwo.setBackground(getResources().getDrawable(R.drawable.deactive_card_border));
                                break;
                            case 1:
                                c_player = 2;
                                cardOne.setBackground(getResources().getDrawable(R.drawable.deactive_card_border));
                                cardTwo.setBackground(getResources().getDrawable(R.drawable.active_card_border));
                                break;
                            case 2:
                                c_player = 1;
                                cardOne.setBackground(getResources().getDrawable(R.drawable.active_card_border));
                                cardTwo.setBackground(getResources().getDrawable(R.drawable.deactive_card_border));
                                break;
                        }
                        game_status = constants.started;
                    }
                    showLoading();
                    // The asset is parsed again on every turn.
                    String jsonFileString = Utils.getJsonFromAssets(getApplicationContext(), "game.json");

                    String selected_category = FastSave.getInstance().getString("selected_category", "");
                    Log.i("selected_category", selected_category);
                    try {
                        JSONArray gamesJsonArray = null;
                        JSONArray allgamesJsonArray = new JSONArray();
                        JSONObject obj = new JSONObject(jsonFileString);
                        // Builds the "all" list by appending films, then Series, then performance.
                        // A missing key throws JSONException, which is caught below and leaves the
                        // turn without a title and with the loading indicator shown.
                        for (int i = 0; i < obj.getJSONArray("films").length(); i++) {
                            allgamesJsonArray.put(obj.getJSONArray("films").getJSONObject(i));
                        }
                        for (int i = 0; i < obj.getJSONArray("Series").length(); i++) {
                            allgamesJsonArray.put(obj.getJSONArray("Series").getJSONObject(i));
                        }
                        for (int i = 0; i < obj.getJSONArray("performance").length(); i++) {
                            allgamesJsonArray.put(obj.getJSONArray("performance").getJSONObject(i));
                        }
                        Log.i("AllSize", allgamesJsonArray.length() + "");
                        // Chooses the list for the saved category. If no category constant
                        // matches, gamesJsonArray stays null, nothing is drawn and the loading
                        // indicator stays visible.
                        if (TextUtils.equals(selected_category, constants.film_category)) {
                            gamesJsonArray = obj.getJSONArray("films");
                        } else {
                            if (TextUtils.equals(selected_category, constants.serial_category)) {
                                gamesJsonArray = obj.getJSONArray("Series");
                            } else {
                                if (TextUtils.equals(selected_category, constants.drama_category)) {
                                    gamesJsonArray = obj.getJSONArray("performance");
                                } else {
                                    if (TextUtils.equals(selected_category, constants.all_category)) {
                                        gamesJsonArray = allgamesJsonArray;
                                    }
                                }
                            }
                        }
                        if (gamesJsonArray != null) {
                            // getRandomIndex and this call each convert the same array with
                            // fillFilteredCategories, and the index is used across both lists, so
                            // they must come out in the same order.
                            int randomInt = getRandomIndex(gamesJsonArray);
                            item = Utils.fillFilteredCategories(gamesJsonArray).get(randomInt);
                            // Records the title under its trimmed name so getRandomIndex steers
                            // away from it on later draws.
                            gamesOper.addPlayed(item.getName().trim(), item.getType());
                            film_txt.setVisibility(View.VISIBLE);
                            info_img.setVisibility(View.VISIBLE);
                            film_txt.setText(item.getName());
                            if (TextUtils.equals(selected_film, constants.film_two)) {
                                // This second draw runs after the first title was recorded, so the
                                // first is treated as played and is avoided unless every title has
                                // been played.
                                int twoRandomInt = getRandomIndex(gamesJsonArray);
                                two_item = Utils.fillFilteredCategories(gamesJsonArray).get(twoRandomInt);
                                gamesOper.addPlayed(two_item.getName().trim(),two_item.getType());
                                second_film_txt.setText(two_item.getName());
                            }
                            hideLoading();
                            Log.i("RandomFilm", item.getName());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            };
            countDownTimer.start();
        } else {
            // First-turn draw: the same steps as the delayed branch but without the ready dialog
            // or the one second wait.
            start = false;
            selected_film = FastSave.getInstance().isKeyExists("selected_film") ?
                    FastSave.getInstance().getString("selected_film", "") : "";
            team1_score = FastSave.getInstance().getInt("team1_score", 0);
            team2_score = FastSave.getInstance().getInt("team2_score", 0);
            selected_round = FastSave.getInstance().isKeyExists("selected_round") ?
                    FastSave.getInstance().getString("selected_round", "") : "";

            if (TextUtils.equals(selected_film, constants.film_two)) {
                second_film_txt.setVisibility(View.VISIBLE);
                second_info_img.setVisibility(View.VISIBLE);


                selectEasy();


            } else {
                select_easy_lyt.setVisibility(View.GONE);
                second_film_txt.setVisibility(View.GONE);
                second_info_img.setVisibility(View.GONE);
                select_easy_txt.setVisibility(View.GONE);
            }
            film_txt.setText(null);
            second_film_txt.setText(null);
            if (TextUtils.equals(selected_round, constants.round_3)) {
                FastSave.getInstance().saveInt("round", 3);
            } else {
                if (TextUtils.equals(selected_round, constants.round_5)) {
                    FastSave.getInstance().saveInt("round", 5);
                } else {
                    if (TextUtils.equals(selected_round, constants.round_10)) {
                        FastSave.getInstance().saveInt("round", 10);
                    } else {
                        round = 0;
                    }
                }
            }
            round = FastSave.getInstance().getInt("round", 0);
            team_one_score.setText(String.valueOf(team1_score));
            team_two_score.setText(String.valueOf(team2_score));
            if (TextUtils.equals(selected_mode, constants.crazy_mode)) {
                crazyArray = getResources().getStringArray(R.array.crazy_rules);
                idx = new Random().nextInt(crazyArray.length);
                // A free point on the very first turn: with c_player still 0 neither branch runs,
                // so the recursive call below just draws a new rule. With a team active, that
                // team's turn count is now above 0, so the call takes the delayed branch.
                if (idx == 0) {
                    if (c_player == 1) {
                        team1_round = FastSave.getInstance().getInt("team1_round", 0) + 1;
                        FastSave.getInstance().saveInt("team1_round", team1_round);
                        team1_score = FastSave.getInstance().getInt("team1_score", 0) + 1;
                        FastSave.getInstance().saveInt("team1_score", team1_score);
                        c_player = 2;
                        cardOne.setBackground(getResources().getDrawable(R.drawable.deactive_card_border));
                        cardTwo.setBackground(getResources().getDrawable(R.drawable.active_card_border));
                    } else if (c_player == 2) {
                        team2_round = FastSave.getInstance().getInt("team2_round", 0) + 1;
                        FastSave.getInstance().saveInt("team2_round", team2_round);
                        team2_score = FastSave.getInstance().getInt("team2_score", 0) + 1;
                        FastSave.getInstance().saveInt("team2_score", team2_score);
                        c_player = 1;
                        cardTwo.setBackground(getResources().getDrawable(R.drawable.deactive_card_border));
                        cardOne.setBackground(getResources().getDrawable(R.drawable.active_card_border));
                    }
                    onGameStart();
                    // The call above has drawn the turn's rule and title.
                    return;
                } else if (idx == 1) {
                    Utils.setColorFilter(start_timer.getBackground(), Color.GRAY);
                    start_timer.setTextColor(getResources().getColor(R.color.colorWhite));
                    start_timer.setClickable(false);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        start_timer.setBackground(getDrawable(R.drawable.btn_border));
                    } else {
                        start_timer.setBackgroundResource(R.drawable.btn_border);
                    }
                    start_timer.setTextColor(getResources().getColor(R.color.colorBlue));
                    start_timer.setClickable(true);
                }
                rule = crazyArray[idx];
                crazy_rule_txt.setText(rule);
                crazy_rule_txt.setVisibility(View.VISIBLE);
            } else {
                crazy_rule_txt.setVisibility(View.GONE);
            }
            // Same first-turn hand-off as in the delayed branch: c_player 0 becomes 1 and the game
            // is marked started.
            if (!TextUtils.equals(game_status, constants.started)) {
                switch (c_player) {
                    case 0:
                        c_player = 1;
                        cardOne.setBackground(getResources().getDrawable(R.drawable.active_card_border));
                        cardTwo.setBackground(getResources().getDrawable(R.drawable.deactive_card_border));
                        break;
                    case 1:
                        c_player = 2;
                        cardOne.setBackground(getResources().getDrawable(R.drawable.deactive_card_border));
                        cardTwo.setBackground(getResources().getDrawable(R.drawable.active_card_border));
                        break;
                    case 2:
                        c_player = 1;
                        cardOne.setBackground(getResources().getDrawable(R.drawable.active_card_border));
                        cardTwo.setBackground(getResources().getDrawable(R.drawable.deactive_card_border));
                        break;
                }
                game_status = constants.started;
            }
            showLoading();
            String jsonFileString = Utils.getJsonFromAssets(getApplicationContext(), "game.json");

            String selected_category = FastSave.getInstance().getString("selected_category", "");
            Log.i("selected_category", selected_category);
            try {
                JSONArray gamesJsonArray = null;
                JSONArray allgamesJsonArray = new JSONArray();
                // Same loading, concatenation and category choice as the delayed branch; a
                // JSONException leaves the board empty with the loader showing.
                JSONObject obj = new JSONObject(jsonFileString);
                for (int i = 0; i < obj.getJSONArray("films").length(); i++) {
                    allgamesJsonArray.put(obj.getJSONArray("films").getJSONObject(i));
                }
                for (int i = 0; i < obj.getJSONArray("Series").length(); i++) {
                    allgamesJsonArray.put(obj.getJSONArray("Series").getJSONObject(i));
                }
                for (int i = 0; i < obj.getJSONArray("performance").length(); i++) {
                    allgamesJsonArray.put(obj.getJSONArray("performance").getJSONObject(i));
                }
                Log.i("AllSize", allgamesJsonArray.length() + "");
                if (TextUtils.equals(selected_category, constants.film_category)) {
                    gamesJsonArray = obj.getJSONArray("films");
                } else {
                    if (TextUtils.equals(selected_category, constants.serial_category)) {
                        gamesJsonArray = obj.getJSONArray("Series");
                    } else {
                        if (TextUtils.equals(selected_category, constants.drama_category)) {
                            gamesJsonArray = obj.getJSONArray("performance");
                        } else {
                            if (TextUtils.equals(selected_category, constants.all_category)) {
                                gamesJsonArray = allgamesJsonArray;
                            }
                        }
                    }
                }
                if (gamesJsonArray != null) {
                    int randomInt = getRandomIndex(gamesJsonArray);
                    item = Utils.fillFilteredCategories(gamesJsonArray).get(randomInt);
                    gamesOper.addPlayed(item.getName().trim(), item.getType());
                    film_txt.setVisibility(View.VISIBLE);
                    info_img.setVisibility(View.VISIBLE);
                    film_txt.setText(item.getName());
                    // Two-title mode draws a second title after the first is recorded, as in the
                    // delayed branch.
                    if (TextUtils.equals(selected_film, constants.film_two)) {
                        int twoRandomInt = getRandomIndex(gamesJsonArray);
                        two_item = Utils.fillFilteredCategories(gamesJsonArray).get(twoRandomInt);
                        gamesOper.addPlayed(two_item.getName().trim(),two_item.getType());
                        second_film_txt.setText(two_item.getName());
                    }
                    hideLoading();
                    Log.i("RandomFilm", item.getName());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a random position in the filtered list whose title is not yet recorded as played
     * (matched on the trimmed name). If the title is already played, it draws again among the
     * unplayed ones. Once every title of the list is played, the played records are cleared and
     * the list starts over.
     */
    private int getRandomIndex(JSONArray gamesJsonArray) {
        // Random.nextInt throws IllegalArgumentException on an empty list, so the chosen category
        // must hold at least one title.
        ArrayList<GameModel> models = Utils.fillFilteredCategories(gamesJsonArray);
        int randomInt = randomGenerator.nextInt(models.size());
        GameModel modelTemp = models.get(randomInt);
        // pick again among the titles not played yet
        if (gamesOper.isFound(modelTemp.getName().trim())) {
            ArrayList<Integer> unplayed = new ArrayList<>();
            for (int i = 0; i < models.size(); i++)
                if (!gamesOper.isFound(models.get(i).getName().trim()))
                    unplayed.add(i);
            // Example: with 4 titles, if the first pick 2 is found and titles 0 and 3 are
            // unplayed, the result is 0 or 3. If all four are found, the records are cleared and
            // the first pick, 2, is returned even though it was just played.
            if (unplayed.isEmpty())
                gamesOper.clearPlayed();
            else
                randomInt = unplayed.get(randomGenerator.nextInt(unplayed.size()));
        }
        return randomInt;
    }
    /**
     * Routes every click on this screen, covering exit, title visibility toggles, info sheets,
     * correct and wrong answers, and the timer.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Asks for confirmation, then silences sounds, zeroes the four counters and returns to
            // modes with FLAG_ACTIVITY_CLEAR_TOP. The cancel button only dismisses the dialog.
            case R.id.game_home:
                new SweetAlertDialog(this, -1)
                        .setTitleText(getString(R.string.app_name))
                        .setContentText(getString(R.string.exit_confirm))
                        .setConfirmButton(getString(R.string.yes), sweetAlertDialog -> {
                            sweetAlertDialog.dismiss();
                            FastSave.getInstance().saveInt("team1_score", 0);
                            FastSave.getInstance().saveInt("team2_score", 0);
                            if (tick_mediaPlayer != null && tick_mediaPlayer.isPlaying())
                                tick_mediaPlayer.pause();
                            if (clapping_mp != null && clapping_mp.isPlaying())
                                clapping_mp.pause();
                            if (sad_mp != null && sad_mp.isPlaying())
                                sad_mp.pause();
                            FastSave.getInstance().saveInt("team1_score", 0);
                            FastSave.getInstance().saveInt("team2_score", 0);
                            FastSave.getInstance().saveInt("team1_round", 0);
                            FastSave.getInstance().saveInt("team2_round", 0);
                            startActivity(new Intent(home.this, modes.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }).setCancelButton(getString(R.string.no), sweetAlertDialog -> {
                    sweetAlertDialog.dismissWithAnimation();
                }).show();
                break;
            case R.id.visible_img:
                // Toggles the title between nearly invisible (0.001) and visible (0.9) while
                // keeping its layout space. Only these two exact alpha values are recognised; any
                // other alpha leaves the view unchanged.
                if (film_txt.getAlpha() == 0.001f) {
                    hidden = true;
                    film_txt.setAlpha(0.900f);
                } else {
                    if (film_txt.getAlpha() == 0.900f) {
                        hidden = false;
                        film_txt.setAlpha(0.001f);
                    }
                }
                break;
            case R.id.second_visible_img:
                // Same alpha toggle for the second title.
                if (second_film_txt.getAlpha() == 0.001f) {
                    hidden = true;
                    second_film_txt.setAlpha(0.900f);
                } else {
                    if (second_film_txt.getAlpha() == 0.900f) {
                        hidden = false;
                        second_film_txt.setAlpha(0.001f);
                    }
                }
                break;
            case R.id.info_img:
                // Opens the info sheet for the title currently shown.
                showInfo(item);
                break;
            case R.id.second_info_img:
                showInfo(two_item);
                break;
            case R.id.correct_img:
                // An answer needs a running countdown unless the current crazy rule is the
                // timer-free one; otherwise only a snackbar warning appears.
                if (!timer_starts && idx != 1) {
                    showAlert(getResources().getString(R.string.s_timer_warn));
                } else {
                    selected_round = FastSave.getInstance().isKeyExists("selected_round") ?
                            FastSave.getInstance().getString("selected_round", "") : "";
                    if (TextUtils.equals(selected_round, constants.round_3)) {
                        round = FastSave.getInstance().getInt("round", 3);
                    } else {
                        if (TextUtils.equals(selected_round, constants.round_5)) {
                            round = FastSave.getInstance().getInt("round", 5);
                        } else {
                            if (TextUtils.equals(selected_round, constants.round_10)) {
                                round = FastSave.getInstance().getInt("round", 10);
                            } else {
                                round = 0;
                            }
                        }
                    }
                    round = FastSave.getInstance().getInt("round", 0);
                    // Stops the countdown before scoring so its onFinish cannot also pass the
                    // turn.
                    timer_starts = false;
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                    // Scores only while neither the clapping nor the sad sound is playing, so a
                    // second tap during the cheer changes nothing. ans_checked is still set below.
                    if (clapping_mp != null && !sad_mp.isPlaying() && !clapping_mp.isPlaying()) {
                        clapping_mp.start();
                        // Correct answer: the active team gains one turn and one point, its score
                        // label updates, and the other team becomes active.
                        if (c_player == 2) {
                            team2_round = FastSave.getInstance().getInt("team2_round", 0) + 1;
                            FastSave.getInstance().saveInt("team2_round", team2_round);
                            c_player = 1;
                            cardOne.setBackground(getResources().getDrawable(R.drawable.active_card_border));
                            cardTwo.setBackground(getResources().getDrawable(R.drawable.deactive_card_border));
                            team2_score = FastSave.getInstance().getInt("team2_score", 0) + 1;
                            team_two_score.setText(String.valueOf(team2_score));
                            FastSave.getInstance().saveInt("team2_score", team2_score);
                        } else if (c_player == 1) {
                            team1_round = FastSave.getInstance().getInt("team1_round", 0) + 1;
                            FastSave.getInstance().saveInt("team1_round", team1_round);
                            c_player = 2;
                            cardOne.setBackground(getResources().getDrawable(R.drawable.deactive_card_border));
                            cardTwo.setBackground(getResources().getDrawable(R.drawable.active_card_border));
                            team1_score = FastSave.getInstance().getInt("team1_score", 0) + 1;
                            team_one_score.setText(String.valueOf(team1_score));
                            FastSave.getInstance().saveInt("team1_score", team1_score);
                        }

                        // Reloads both turn counts from FastSave so the end check compares the
                        // persisted values.
                        team1_round = FastSave.getInstance().getInt("team1_round", 0);
                        team2_round = FastSave.getInstance().getInt("team2_round", 0);
                        // The game ends when both teams have taken round turns. With round 3, team
                        // one's third answer gives 3 and 2 and play continues; team two's third
                        // gives 3 and 3 and the game ends.
                        if (team1_round == round && team2_round == round) {
                            finished = true;
                            if (team1_score > team2_score) {
                                Toast.makeText(this, "\u062a\u0647\u0627\u0646\u064a\u0646\u0627 \u0641\u0627\u0632 \u0627\u0644\u0641\u0631\u064a\u0642 \u0627\u0644\u0623\u0648\u0644 ", Toast.LENGTH_SHORT).show();
                                celeberate();
                                startAgain(1);
                            } else {
                                if (team2_score > team1_score) {
                                    Toast.makeText(this, "\u062a\u0647\u0627\u0646\u064a\u0646\u0627 \u0641\u0627\u0632 \u0627\u0644\u0641\u0631\u064a\u0642 \u0627\u0644\u062b\u0627\u0646\u064a ", Toast.LENGTH_SHORT).show();
                                    celeberate();
                                    startAgain(2);
                                } else {
                                    Toast.makeText(this, "\u062a\u0640\u0640\u0639\u0627\u062f\u0644", Toast.LENGTH_SHORT).show();
                                    startAgain(3);
                                }
                            }
                        }
                        // Otherwise the next turn is drawn for the team that just became active.
                        if (!finished)
                            onGameStart();
                    }
                    // Set after onGameStart, which for later rounds draws only after its one
                    // second delay.
                    ans_checked = true;
                    if (tick_mediaPlayer != null && tick_mediaPlayer.isPlaying()) {
                        // Rewinds the ten-second tick so it restarts from the beginning next time.
                        tick_mediaPlayer.seekTo(0);
                        tick_mediaPlayer.pause();
                    }
                    // Puts the timer button's label back in place of the countdown text.
                    start_timer.setText(getResources().getString(R.string.start_timer));
                }
                break;
            case R.id.false_img:
                // Wrong answer: the same guard and flow as the correct one, but it plays the sad
                // sound and awards no point.
                if (!timer_starts && idx != 1) {
                    showAlert(getResources().getString(R.string.s_timer_warn));
                } else {
                    timer_starts = false;
                    // With idx == 1 no timer may have been created yet.
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                    // Acts only while neither the clapping nor the sad sound is playing.
                    if (sad_mp != null && !clapping_mp.isPlaying() && !sad_mp.isPlaying()) {
                        sad_mp.start();
                        // The active team gains one turn without a point, and the other team
                        // becomes active.
                        if (c_player == 2) {
                            team2_round = FastSave.getInstance().getInt("team2_round", 0) + 1;
                            FastSave.getInstance().saveInt("team2_round", team2_round);
                            c_player = 1;
                            cardOne.setBackground(getResources().getDrawable(R.drawable.active_card_border));
                            cardTwo.setBackground(getResources().getDrawable(R.drawable.deactive_card_border));
                        } else {
                            if (c_player == 1) {
                                team1_round = FastSave.getInstance().getInt("team1_round", 0) + 1;
                                FastSave.getInstance().saveInt("team1_round", team1_round);
                                c_player = 2;
                                cardOne.setBackground(getResources().getDrawable(R.drawable.deactive_card_border));
                                cardTwo.setBackground(getResources().getDrawable(R.drawable.active_card_border));
                            }
                        }
                        // Reloads both turn counts so the end check compares the persisted values.
                        team1_round = FastSave.getInstance().getInt("team1_round", 0);
                        team2_round = FastSave.getInstance().getInt("team2_round", 0);
                        // The end check and winner choice use the current scores, since a wrong
                        // answer changes none.
                        if (team1_round == round && team2_round == round) {
                            finished = true;
                            if (team1_score > team2_score) {
                                Toast.makeText(this, "\u062a\u0647\u0627\u0646\u064a\u0646\u0627 \u0641\u0627\u0632 \u0627\u0644\u0641\u0631\u064a\u0642 \u0627\u0644\u0623\u0648\u0644 ", Toast.LENGTH_SHORT).show();
                                celeberate();
                                startAgain(1);
                            } else {
                                if (team2_score > team1_score) {
                                    Toast.makeText(this, "\u062a\u0647\u0627\u0646\u064a\u0646\u0627 \u0641\u0627\u0632 \u0627\u0644\u0641\u0631\u064a\u0642 \u0627\u0644\u062b\u0627\u0646\u064a ", Toast.LENGTH_SHORT).show();
                                    celeberate();
                                    startAgain(2);
                                } else {
                                    Toast.makeText(this, "\u062a\u0640\u0640\u0639\u0627\u062f\u0644", Toast.LENGTH_SHORT).show();
                                    startAgain(3);
                                }
                            }
                        }
                        if (!finished)
                            onGameStart();
                    }
                    ans_checked = true;
                    if (tick_mediaPlayer != null && tick_mediaPlayer.isPlaying()) {
                        tick_mediaPlayer.seekTo(0);
                        tick_mediaPlayer.pause();
                    }
                    start_timer.setText(getResources().getString(R.string.start_timer));
                }
                break;
            case R.id.start_timer:
                // Silences any leftover answer sound before a new countdown.
                if (sad_mp.isPlaying()) {
                    sad_mp.seekTo(0);
                    sad_mp.pause();
                }
                if (clapping_mp.isPlaying()) {
                    clapping_mp.seekTo(0);
                    clapping_mp.pause();
                }
                // A tap while the countdown runs only silences the sounds.
                if (!timer_starts) {
                    ans_checked = false;
                    timer_starts = true;
                    selected_timer = FastSave.getInstance().getString("selected_timer", "");
                    // Length from the saved timer choice, e.g. constants.two_min gives 2 * 60 *
                    // 1000 = 120000 ms. An unmatched choice gives 0, and the countdown finishes at
                    // once.
                    mTimeLeftInMillis = TextUtils.equals(selected_timer, constants.min) ? 1 * 60 * 1000 : TextUtils.equals(selected_timer, constants.two_min) ? 2 * 60 * 1000 :
                            TextUtils.equals(selected_timer, constants.three_min) ? 3 * 60 * 1000 : 0;
                    // Ticks once per second, storing the time left for updateCountDownText.
                    mCountDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            mTimeLeftInMillis = millisUntilFinished;
                            // After an answer, stray ticks do not overwrite the button text.
                            if (!ans_checked)
                                updateCountDownText();
                        }

                        @Override
                        public void onFinish() {
                            // When time runs out, the tick sound is stopped and the button label
                            // restored.
                            timer_starts = false;
                            if (tick_mediaPlayer.isPlaying()) {
                                tick_mediaPlayer.seekTo(0);
                                tick_mediaPlayer.pause();
                            }
                            start_timer.setText(getResources().getString(R.string.start_timer));
                            // Unanswered turn: the active team gains a turn without a point, the
                            // other team becomes active, and the next turn is drawn.
                            if (!ans_checked) {
                                if (c_player == 2) {
                                    team2_round = FastSave.getInstance().getInt("team2_round", 0) + 1;
                                    FastSave.getInstance().saveInt("team2_round", team2_round);
                                    c_player = 1;
                                    cardOne.setBackground(getResources().getDrawable(R.drawable.active_card_border));
                                    cardTwo.setBackground(getResources().getDrawable(R.drawable.deactive_card_border));
                                } else {
                                    if (c_player == 1) {
                                        team1_round = FastSave.getInstance().getInt("team1_round", 0) + 1;
                                        FastSave.getInstance().saveInt("team1_round", team1_round);
                                        c_player = 2;
                                        cardOne.setBackground(getResources().getDrawable(R.drawable.deactive_card_border));
                                        cardTwo.setBackground(getResources().getDrawable(R.drawable.active_card_border));
                                    }
                                }
                                onGameStart();
                            }
                        }
                    }.start();
                }
                break;
        }
    }

    /**
     * Shows a non-cancelable, full-width, transparent "ready" dialog between turns; it closes only
     * after its button is tapped and the ready sound has finished.
     */
    private void ReadyDialog() {
        final Dialog round_dialog = new Dialog(this);
        round_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = round_dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        round_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Opens and closes the dialog with the window animations from the bottom sheet theme.
        round_dialog.getWindow().getAttributes().windowAnimations = R.style.CustomBottomSheetDialogTheme;
        round_dialog.setContentView(R.layout.round_dialog);
        round_dialog.setCancelable(false);
        round_dialog.show();
        Button round_ready_btn = round_dialog.findViewById(R.id.round_ready_btn);
        round_ready_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while an answer sound is still playing, so the sounds do not
                // overlap.
                if (!sad_mp.isPlaying() && !clapping_mp.isPlaying()) {
                    ready_mediaPlayer.start();
                    ready_mediaPlayer.setOnCompletionListener(
                            new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // Dismissing waits for the sound's end rather than the tap
                                    // itself.
                                    round_dialog.dismiss();
                                }
                            }
                    );
                }
            }
        });
    }

    /**
     * Splits the time left into minutes and seconds, e.g. 75000 ms gives 75 s, which is 1 minute
     * and 15 seconds, shown as "01:15".
     */
    private void updateCountDownText() {
        int minutes = (int) (mTimeLeftInMillis / 1000) / 60;
        int seconds = (int) (mTimeLeftInMillis / 1000) % 60;
        // Starts the tick sound when the display reaches 00:10.
        if ((minutes == 0 && seconds == 10)) {
            tick_mediaPlayer.start();
        }
        String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        start_timer.setText(timeLeftFormatted);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
        for (MediaPlayer player : new MediaPlayer[]{tick_mediaPlayer, ready_mediaPlayer, clapping_mp, sad_mp})
            if (player != null)
                player.release();
    }

    /**
     * Shows a short snackbar with white, horizontally centred text: text alignment is used from
     * API 23, and gravity on older versions.
     */
    private void showAlert(String title) {
        snackbar = Snackbar.make(findViewById(android.R.id.content), title, Snackbar.LENGTH_SHORT);
        View snkView = snackbar.getView();
        TextView textView = snkView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        snackbar.show();
    }
}
