/*
 * Starts the app the way a device launcher would, saves a picture of the first screen, and
 * advances the main looper three seconds. It then builds whichever activity that screen asked to
 * start and saves a picture of it too. Each picture is the activity's decor view drawn into a
 * bitmap and written as a PNG under target/screens, and its path is printed.
 */
package education.mostafa.projects.filmsgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric, its host here, from its launcher activity (the README's start
 * command): splash, then after 3 s modes; each screen is drawn to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart
{
    @Test
    public void start() throws Exception
    {
        Activity splash = LaunchTest.launch();
        save(splash, "splash");
        // Robolectric's paused main looper runs delayed work only when idled, so three seconds of
        // virtual time let the first screen's delayed start fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A started intent is only recorded, not run, so the next activity is built by hand from
        // the recorded class name.
        Activity modes = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(shadowOf(splash).getNextStartedActivity().getComponent().getClassName())
                .asSubclass(Activity.class)).setup().get();
        save(modes, "modes");
    }

    private static void save(Activity activity, String name) throws Exception
    {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which comes from the screen set by the
        // class's qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens, relative to the directory the tests run in, before the first
        // file is written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Shown: " + activity.getClass().getName() + " -> " + file);
    }
}
