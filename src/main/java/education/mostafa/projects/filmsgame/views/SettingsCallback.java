/*
 * Declares one callback method, onGameStart, which implementers receive when the game should
 * start.
 */
package education.mostafa.projects.filmsgame.views;

public interface SettingsCallback {

    void onGameStart();
}
