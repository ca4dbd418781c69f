/*
 * Base activity that sets the activity_base layout on create; subclasses then replace it with
 * their own setContentView call.
 */
package education.mostafa.projects.filmsgame.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import education.mostafa.projects.filmsgame.R;

public class base extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

    }
}
