/*
 * Holds a parsed question together with the state it gathers during a run. QuizLoader fills in the
 * id, text, explanation, answers and exhibits, and loadQuestions assigns the number. The answered,
 * marked and correct flags are left for callers to set.
 */
package app.quiz.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One question in a quiz run, with its answers, exhibits and explanation, plus per-run flags for
 * answering, marking and correctness.
 */
public class Quiz
{
    private Long id;
    private String question;
    /**
     * Starts as an empty list, so getAnswers returns a list unless setAnswers was given null.
     */
    private List<Answer> answers = new ArrayList<>();
    private List<Exhibit> exhibits = new ArrayList<>();
    private String explanation;
    /**
     * The question's 1-based position in the chosen set, assigned by loadQuestions; it stays 0
     * until then.
     */
    private int number;
    /**
     * Starts at NOTYET, and this class has no getter or setter for it.
     */
    private DownloadState state = DownloadState.NOTYET;
    private boolean answered;
    private boolean marked;
    private boolean correct;

    public Quiz()
    {
    }

    public Quiz(Long id, String question)
    {
        this.id = id;
        this.question = question;
    }

    public void setNumber(int number)
    {
        this.number = number;
    }

    public void setExhibits(List<Exhibit> exhibits)
    {
        this.exhibits = exhibits;
    }

    public Long getId()
    {
        return id;
    }

    public int getNumber()
    {
        return number;
    }

    public List<Exhibit> getExhibits()
    {
        return exhibits;
    }

    public String getExplanation()
    {
        return explanation;
    }

    public void setExplanation(String explanation)
    {
        this.explanation = explanation;
    }

    public String getQuestion()
    {
        return question;
    }

    public void setAnswered(boolean answered)
    {
        this.answered = answered;
    }

    public boolean isAnswered()
    {
        return answered;
    }

    public void setMarked(boolean marked)
    {
        this.marked = marked;
    }

    public boolean isMarked()
    {
        return marked;
    }

    public void setCorrect(boolean correct)
    {
        this.correct = correct;
    }

    public boolean isCorrect()
    {
        return correct;
    }

    public void setAnswers(List<Answer> answers)
    {
        this.answers = answers;
    }

    public List<Answer> getAnswers()
    {
        return answers;
    }
}
