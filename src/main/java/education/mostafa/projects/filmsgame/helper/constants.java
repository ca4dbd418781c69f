/*
 * Holds the string keys the game uses for categories, game states, timer lengths, the film_one and
 * film_two choices, round counts and play modes.
 */
package education.mostafa.projects.filmsgame.helper;

public class constants
{
    /**
     * The fields are public and not final, so any code can reassign them.
     */
    public static String film_category = "film";
    public static String drama_category = "drama";
    public static String serial_category = "serial";
    public static String all_category = "all";

    public static String finished = "finished";
    public static String not_started = "not_started";
    public static String started = "started";


    /**
     * Some stored values differ from their field names, as with thre_minute and tw_minute, so
     * comparisons must use the values exactly as written.
     */
    public static String three_min = "thre_minute";
    public static String two_min = "tw_minute";
    public static String min = "minute";


    public static String film_one = "one";
    public static String film_two = "two";

    public static String round_3 = "round_3";
    public static String round_5 = "round_5";
    public static String round_10 = "round_10";

    public static String crazy_mode = "crazy";
    public static String normal_mode = "normal";

}
