/*
 * Holds one exhibit's location string, set by QuizLoader.parseQuestions.
 */
package app.quiz.model;

public class Exhibit
{
    private String location;

    public Exhibit()
    {
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    public String getLocation()
    {
        return location;
    }
}
