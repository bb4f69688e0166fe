/*
 * Describes one level read from levels.json: its id, label, question count and note fields.
 * QuizLoader builds levels with the six-argument constructor and unlocks only the first one. Every
 * other level keeps the default value false.
 */
package app.quiz.model;

public class Level
{
    private Long id;
    private String label;
    private String notePath;
    /**
     * Capped at 61 by QuizLoader.loadLevels before the level is built.
     */
    private int nbQuestions;
    private String noteTitle;
    private String noteBody;
    private boolean unlocked;

    public Level()
    {
    }

    public Level(Long id, String label, String notePath, int nbQuestions, String noteTitle, String noteBody)
    {
        this.id = id;
        this.label = label;
        this.notePath = notePath;
        this.nbQuestions = nbQuestions;
        this.noteTitle = noteTitle;
        this.noteBody = noteBody;
    }

    public String getNoteBody()
    {
        return noteBody;
    }

    public boolean isUnlocked()
    {
        return unlocked;
    }

    public void setUnlocked(boolean unlocked)
    {
        this.unlocked = unlocked;
    }

    public String getNoteTitle()
    {
        return noteTitle;
    }

    public int getNbQuestions()
    {
        return nbQuestions;
    }

    public String getNotePath()
    {
        return notePath;
    }

    public String getLabel()
    {
        return label;
    }

    public Long getId()
    {
        return id;
    }
}
