/*
 * Holds one answer choice: its text, whether it is correct, the question id taken from qid, and a
 * picked flag that callers toggle while answering.
 */
package app.quiz.model;

public class Answer
{
    /**
     * Position of the answer in its question's list, starting at 0, as assigned by parseQuestions.
     */
    private Long id;
    private String text;
    private boolean correct;
    private Long questionId;
    private boolean picked;

    public Answer()
    {
    }

    public Answer(Long id, String text, boolean correct, Long questionId)
    {
        this.id = id;
        this.text = text;
        this.correct = correct;
        this.questionId = questionId;
    }

    public boolean isPicked()
    {
        return picked;
    }

    public void setPicked(boolean picked)
    {
        this.picked = picked;
    }

    public boolean isCorrect()
    {
        return correct;
    }

    public String getText()
    {
        return text;
    }
}
