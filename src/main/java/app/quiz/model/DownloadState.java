/*
 * Tracks download progress in three stages; each Quiz starts at NOTYET.
 */
package app.quiz.model;

public enum DownloadState
{
    NOTYET,
    DOWNLOADING,
    DOWNLOADED;

    private DownloadState()
    {
    }
}
