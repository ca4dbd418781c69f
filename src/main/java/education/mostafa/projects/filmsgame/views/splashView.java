package education.mostafa.projects.filmsgame.views;

/**
 * Declares view setup plus a separate step that begins loading.
 */
public interface splashView {

    void initViews();

    void startLoading();
}
