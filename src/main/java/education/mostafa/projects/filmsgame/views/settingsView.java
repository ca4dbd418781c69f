/*
 * View contract whose setup method receives an Android View to initialise from.
 */
package education.mostafa.projects.filmsgame.views;

import android.view.View;

public interface settingsView {

    void initViews(View view);
}
