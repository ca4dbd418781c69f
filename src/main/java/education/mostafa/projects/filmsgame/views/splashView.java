/*
 * Contract declaring view setup and a method that begins loading.
 */
package education.mostafa.projects.filmsgame.views;

public interface splashView {

    void initViews();

    void startLoading();
}
