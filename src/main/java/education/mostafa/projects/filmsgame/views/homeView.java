package education.mostafa.projects.filmsgame.views;

import education.mostafa.projects.filmsgame.model.GameModel;

public interface homeView {

    void initViews();

    /**
     * Shows the result dialog: 1 or 2 for the winning team, 3 for a tie.
     */
    void startAgain(int winner);

    void selectEasy();

    void showLoading();

    void hideLoading();

    void showInfo(GameModel model);

    void celeberate();

    void setSettings();
}
