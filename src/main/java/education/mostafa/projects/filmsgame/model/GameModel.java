/*
 * Holds one title's fields as plain strings plus its list of actors, filled through setters and
 * read back through getters; nothing checks or converts a value, so the production year stays text
 * and an unset list reads back as null. The getter returns the very list object the setter stored.
 */
package education.mostafa.projects.filmsgame.model;

import java.util.ArrayList;

/**
 * One title of game.json (a film, a series or a stage play) with its actors.
 */
public class GameModel
{
    /**
     * The id can be set but has no getter in this class.
     */
    private String id, type, name, productionYear, director;
    private ArrayList<Actor> actorList;

    public void setId(String id)
    {
        this.id = id;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getProductionYear()
    {
        return productionYear;
    }

    public void setProductionYear(String productionYear)
    {
        this.productionYear = productionYear;
    }

    public String getDirector()
    {
        return director;
    }

    public void setDirector(String director)
    {
        this.director = director;
    }

    public ArrayList<Actor> getActorList()
    {
        return actorList;
    }

    public void setActorList(ArrayList<Actor> actorList)
    {
        this.actorList = actorList;
    }
}
