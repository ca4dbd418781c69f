/*
 * View contract with a single method for setting up its views.
 */
package education.mostafa.projects.filmsgame.views;

public interface modesView {

    void initViews();
}
