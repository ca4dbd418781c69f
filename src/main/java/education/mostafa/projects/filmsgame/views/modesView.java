package education.mostafa.projects.filmsgame.views;

/**
 * Declares only view setup; it has no other screen operations.
 */
public interface modesView {

    void initViews();
}
