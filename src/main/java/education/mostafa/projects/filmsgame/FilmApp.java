/*
 * Initializes the FastSave storage library once, when the application process starts, so other
 * components can use it afterwards.
 */
package education.mostafa.projects.filmsgame;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

public class FilmApp extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        FastSave.init(this);
    }
}
