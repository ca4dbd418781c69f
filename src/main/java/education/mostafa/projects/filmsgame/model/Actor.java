package education.mostafa.projects.filmsgame.model;

/**
 * One actor of a title, from a "Champions" entry of game.json.
 */
public class Actor
{
    /**
     * Both fields stay null until their setters run; no constructor sets them.
     */
    private String id, name;

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
