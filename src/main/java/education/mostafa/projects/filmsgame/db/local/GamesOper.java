/*
 * Declares the operations for recording played titles with a category, looking them up, clearing
 * them and testing per-category play limits.
 */
package education.mostafa.projects.filmsgame.db.local;

public interface GamesOper
{
    public void addPlayed(String played,String category);
    public boolean isFound(String played);
    public void clearPlayed();
    public boolean isPlayedLimitReached();
}
