/*
 * Static helpers shared by the game code. They read a text file from the app's assets, build
 * GameModel objects with their Actor lists from a JSON array, start an endless fade animation on a
 * view, and tint a drawable by multiplying in a color on both old and new Android versions.
 * Loading the JSON takes two steps: getJsonFromAssets returns raw text, which must be parsed into
 * a JSONArray before fillFilteredCategories can use it. The public static fields hold state that
 * all callers share.
 */
package education.mostafa.projects.filmsgame.helper;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import education.mostafa.projects.filmsgame.model.Actor;
import education.mostafa.projects.filmsgame.model.GameModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public class Utils
{
    public static Random randomGenerator;

    private static String playingNow;

    public static ArrayList<GameModel> randomAns = new ArrayList<>();

    /**
     * Sizes the buffer from available(), fills it with a single read and decodes it as UTF-8. On
     * an IOException it prints the trace and returns null, so callers must handle a null result.
     */
    public static String getJsonFromAssets(Context context, String fileName) {
        String jsonString;
        try {
            InputStream is = context.getAssets().open(fileName);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            jsonString = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return jsonString;
    }

    /** Builds the list of games, with their actors, from the json data.
     */
    public static ArrayList<GameModel> fillFilteredCategories(JSONArray jsonArray)
    {
        // Games are appended as they are parsed. A missing or mistyped key throws JSONException,
        // which ends the loop and returns the games built so far, so a bad entry drops itself and
        // every entry after it.
        ArrayList<GameModel> temp = new ArrayList<>();
        try {
            // looping through All info
            for(int i = 0; i < jsonArray.length(); i++)
            {
                ArrayList<Actor> tempActor = new ArrayList<>();
                GameModel model = new GameModel();
                // Keys are looked up by exact name and case, including the capitalized Director
                // and Champions.
                model.setId(jsonArray.getJSONObject(i).getString("id"));
                model.setType(jsonArray.getJSONObject(i).getString("type"));
                model.setName(jsonArray.getJSONObject(i).getString("name"));
                model.setProductionYear(jsonArray.getJSONObject(i).getString("productionYear"));
                model.setDirector(jsonArray.getJSONObject(i).getString("Director"));
                // Each object in the entry's Champions array becomes one Actor with its id and
                // name; an empty array gives an empty actor list.
                for (int u = 0; u < jsonArray.getJSONObject(i).getJSONArray("Champions").length(); u++)
                {
                    Actor singleActor = new Actor();
                    singleActor.setId(jsonArray.getJSONObject(i)
                            .getJSONArray("Champions").getJSONObject(u).getString("id"));
                    singleActor.setName(jsonArray.getJSONObject(i)
                            .getJSONArray("Champions").getJSONObject(u).getString("name"));
                    tempActor.add(singleActor);
                }
                model.setActorList(tempActor);
                temp.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return temp;
    }

    //This method is responsible for the blinking effect.
    public static View makeMeBlink(View v,int duration,int offset) {
        // Alpha goes from invisible to fully visible over duration milliseconds. REVERSE with
        // INFINITE repeats then fades it back and forth, so the view keeps blinking until its
        // animation is cleared. The offset delays the start.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(duration); //You can manage the blinking time with this parameter
        anim.setStartOffset(offset);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        v.startAnimation(anim);
        return v;
    }

    public static void setColorFilter(Drawable drawable , int color)
    {
        // API 29 and later use BlendModeColorFilter, and older versions use the PorterDuff
        // overload; both multiply the color into the drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.setColorFilter(new BlendModeColorFilter(color, BlendMode.MULTIPLY));

        } else {
            drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);

        }
    }
}
