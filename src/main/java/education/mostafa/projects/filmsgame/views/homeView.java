package education.mostafa.projects.filmsgame.views;

import education.mostafa.projects.filmsgame.model.GameModel;

public interface homeView {

    void initViews();

    /**
     * Takes the hit count as an int when restarting.
     */
    void startAgain(int hits);

    void selectEasy();

    void showLoading();

    void hideLoading();

    /**
     * Receives a GameModel to display, unlike the other parameterless methods here.
     */
    void showInfo(GameModel model);

    void celeberate();

    void setSettings();
}
