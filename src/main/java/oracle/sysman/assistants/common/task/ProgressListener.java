package oracle.sysman.assistants.common.task;

/**
 * Follows the progress a progressor shows.
 */
public interface ProgressListener
{
}
