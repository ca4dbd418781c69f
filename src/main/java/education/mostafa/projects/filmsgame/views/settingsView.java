package education.mostafa.projects.filmsgame.views;

import android.view.View;

public interface settingsView {

    /**
     * Takes the root View to set up, unlike the parameterless initViews elsewhere.
     */
    void initViews(View view);
}
