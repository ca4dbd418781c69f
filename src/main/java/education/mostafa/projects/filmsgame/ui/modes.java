/*
 * Lets the player choose a game mode with two radio buttons. Checking one saves the matching mode
 * constant under "selected_mode" in FastSave, where game_descrip reads it, and then opens
 * game_descrip. The back key must be pressed twice within TIME_DELAY milliseconds to go to the
 * home screen and end the process; a single press only shows a warning toast.
 */
package education.mostafa.projects.filmsgame.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;

import education.mostafa.projects.filmsgame.R;
import education.mostafa.projects.filmsgame.helper.constants;
import education.mostafa.projects.filmsgame.views.modesView;

public class modes extends AppCompatActivity implements modesView,
        CompoundButton.OnCheckedChangeListener
{

    private RadioButton normal_mode_btn, crazy_mode_btn;
    private String selected_mode;
    /**
     * The time in milliseconds of the last back press. It starts at 0, so the first press never
     * counts as the second of a pair.
     */
    private long back_pressed;
    /**
     * The window in milliseconds within which a second back press exits.
     */
    private final int TIME_DELAY = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modes);
        initViews();

        // Only a check navigates; the uncheck of the other button that it causes is ignored.
        crazy_mode_btn.setOnCheckedChangeListener(this);
        normal_mode_btn.setOnCheckedChangeListener(this);


    }

    @Override
    public void initViews()
    {
        normal_mode_btn = findViewById(R.id.normal_mode_btn);
        crazy_mode_btn = findViewById(R.id.crazy_mode_btn);

    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        if (!isChecked)
            return;
        switch (compoundButton.getId())
        {
            case R.id.normal_mode_btn:
                selected_mode = constants.normal_mode;
                FastSave.getInstance().saveString("selected_mode", selected_mode);

                startActivity(new Intent(modes.this, game_descrip.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                break;


            case R.id.crazy_mode_btn:
                selected_mode = constants.crazy_mode;
                FastSave.getInstance().saveString("selected_mode", selected_mode);

                startActivity(new Intent(modes.this, game_descrip.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // Example: a first press at time t finds 0 + 2000 below t, so it shows the toast and
        // records t. A second press at t + 1500 finds t + 2000 above the current time, so it
        // exits. A press after t + 2000 would only show the toast again.
        if (back_pressed + TIME_DELAY > System.currentTimeMillis())
        {
            // Opens the launcher's home screen, then finishes this activity and ends the process.
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeIntent);
            finish();
            System.exit(0);

        } else
            Toast.makeText(getApplicationContext(), getBaseContext().getResources().getString(R.string.exit_warn),
                    Toast.LENGTH_SHORT).show();

        // The time is recorded on every press, so each toast starts a new two-second window.
        back_pressed = System.currentTimeMillis();

    }


}
