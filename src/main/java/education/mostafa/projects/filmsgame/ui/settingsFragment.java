/*
 * A bottom-sheet dialog where the player picks a timer, a category, a round count and a film count
 * before a round starts in home. Pressing start turns the checked radio buttons into constants and
 * warns with a toast about the first group that has no choice. When every group has a choice, it
 * saves all four strings in FastSave, plays a whistle, calls the host's onGameStart and closes.
 * onCreateView casts the host activity to home to get the SettingsCallback, so this sheet must be
 * shown from home.
 */
package education.mostafa.projects.filmsgame.ui;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import education.mostafa.projects.filmsgame.R;
import education.mostafa.projects.filmsgame.helper.constants;
import education.mostafa.projects.filmsgame.views.SettingsCallback;
import education.mostafa.projects.filmsgame.views.settingsView;

import java.io.IOException;

public class settingsFragment extends BottomSheetDialogFragment implements settingsView, View.OnClickListener
{
    private RadioGroup games_timers, games_categories, games_rounds;
    private Button start_btn;
    private String selected_timer, selected_category, selected_round, selected_film;

    private RadioButton twButton, thrButton, filButton, draButton, serButton,
            allButton, min_btn, round_3, round_5, round_10,one_film,two_film;

    private SettingsCallback settingsCallback;
    private MediaPlayer start_mediaPlayer;
    private AssetFileDescriptor afd;
    /**
     * The number of rounds taken from selected_round on start, or 0 when no round button is
     * checked.
     */
    private int round;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so the custom bottom-sheet
        // theme applies to it.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

        View root_view = inflater.inflate(R.layout.fragment_settings, container, false);
        initViews(root_view);
        // The cast makes this sheet usable only inside home; any other host throws a
        // ClassCastException here.
        settingsCallback = (home) getActivity();

        start_btn.setOnClickListener(this);

        try
        {
            afd = getActivity().getAssets().openFd("whistle_sound.mp3");
            start_mediaPlayer = new MediaPlayer();
            // The offset and length pick the whistle sound out of the packed APK asset. The
            // descriptor is closed once the source is set.
            start_mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // Prepared in the background; start is only called later, when the start button is
            // pressed.
            start_mediaPlayer.prepareAsync();

        } catch (IOException e)
        {
            e.printStackTrace();
        }

        return root_view;

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The whistle starts just before the dialog closes, so a playing one is released when it
        // ends.
        if (start_mediaPlayer.isPlaying())
            start_mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        else
            start_mediaPlayer.release();
    }


    /**
     * Looks up every radio button that onClick reads. Each group's buttons are read one by one
     * rather than through the RadioGroup.
     */
    @Override
    public void initViews(View view)
    {
        games_timers = view.findViewById(R.id.games_timers);
        games_categories = view.findViewById(R.id.games_categories);

        start_btn = view.findViewById(R.id.start_btn);

        // timers
        min_btn = view.findViewById(R.id.min_btn);
        twButton = view.findViewById(R.id.tw_min_btn);
        thrButton = view.findViewById(R.id.thr_min_btn);

        // categories
        filButton = view.findViewById(R.id.film_btn);
        allButton = view.findViewById(R.id.all_btn);
        serButton = view.findViewById(R.id.serial_btn);
        draButton = view.findViewById(R.id.drama_btn);

        // rounds
        round_3 = view.findViewById(R.id.round_3);
        round_5 = view.findViewById(R.id.round_5);
        round_10 = view.findViewById(R.id.round_10);

        // films
        two_film = view.findViewById(R.id.two_film);
        one_film=view.findViewById(R.id.one_film);



    }


    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Each chain takes the first checked button in its group and uses "" when none is
            // checked. For example, with thrButton, draButton, round_10 and two_film checked, the
            // values are three_min, drama_category, round_10 and film_two.
            case R.id.start_btn:
                //timer
                if (min_btn.isChecked())
                    selected_timer = constants.min;
                else if (twButton.isChecked())
                    selected_timer = constants.two_min;
                else if (thrButton.isChecked())
                    selected_timer = constants.three_min;
                else
                    selected_timer = "";

                //categories
                if (filButton.isChecked())
                    selected_category = constants.film_category;
                else if (serButton.isChecked())
                    selected_category = constants.serial_category;
                else if (draButton.isChecked())
                    selected_category = constants.drama_category;
                else if (allButton.isChecked())
                    selected_category = constants.all_category;
                else
                    selected_category = "";

                //rounds
                if (round_3.isChecked())
                    selected_round = constants.round_3;
                else if (round_5.isChecked())
                    selected_round = constants.round_5;
                else if (round_10.isChecked())
                    selected_round = constants.round_10;
                else
                    selected_round = "";


                //films
                if (one_film.isChecked())
                    selected_film = constants.film_one;
                else if (two_film.isChecked())
                    selected_film = constants.film_two;
                else
                    selected_film="";


                // A reference comparison that matches because selected_round was just assigned one
                // of these same constant fields. For example, round_5 gives 5, and no checked
                // round gives 0.
                if (selected_round == constants.round_3)
                    round = 3;
                else if (selected_round == constants.round_5)
                    round = 5;
                else if (selected_round == constants.round_10)
                    round = 10;
                else
                    round = 0;


                // The checks run in the order timer, category, round, film. Only the first empty
                // choice gets a toast, and nothing is saved until all four have values.
                if (TextUtils.equals(selected_timer, null) || selected_timer.trim().length() == 0)
                {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.timer_warn), Toast.LENGTH_SHORT).show();

                } else if (TextUtils.equals(selected_category, null) || selected_category.trim().length() == 0)
                {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.category_warn), Toast.LENGTH_SHORT).show();

                } else if (TextUtils.equals(selected_round, null) || selected_round.trim().length() == 0)
                {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.round_warn), Toast.LENGTH_SHORT).show();

                } else if (TextUtils.equals(selected_film, null) || selected_film.trim().length() == 0)
                {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.film_warn), Toast.LENGTH_SHORT).show();

                }else
                {
                    // These four keys hold the chosen settings in FastSave for later reads.
                    FastSave.getInstance().saveString("selected_timer", selected_timer);
                    FastSave.getInstance().saveString("selected_category", selected_category);
                    FastSave.getInstance().saveString("selected_round", selected_round);
                    FastSave.getInstance().saveString("selected_film", selected_film);

                    // The whistle starts before the sheet is dismissed. onDestroy then lets it
                    // finish before releasing the player.
                    start_mediaPlayer.start();
                    // The callback runs while the sheet is still attached, and dismiss comes after
                    // it.
                    settingsCallback.onGameStart();
                    dismiss();
                }
                break;
        }
    }


}
