/*
 * Contract for setting up views, loading modes, starting the game, and toggling a loading
 * indicator.
 */
package education.mostafa.projects.filmsgame.views;

public interface descripView {

    void initViews();

    void loadModes();

    void startGame();

    void showLoading();

    void hideLoading();
}
