/*
 * Defines a single accessor, getId, declared to return a Long identifier.
 */
package app.quiz.model;

public class IdHolder
{
    public Long getId()
    {
        throw null;
    }
}
