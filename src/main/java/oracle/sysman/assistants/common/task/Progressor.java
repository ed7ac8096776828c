package oracle.sysman.assistants.common.task;

/**
 * Defines the interface for communication between tasks and the progress panel
 * 
 */

public interface Progressor
{

  /**
   * Sets the title of the progress panel
   * 
   * @param title -
   *          Title String
   */
  public void setTitle(String title);

  /**
   * Sets the Operation Message for the progress panel
   * 
   * @param msg -
   *          Message displayed in the progress panel referring to the current
   *          operation
   * 
   */
  public void setOperationMessage(String msg);

  /**
   * Called to initialize the progress panel's table of tasks
   * 
   * @param tasks -
   *          List of tasks associated with this operation
   * 
   * @see Task
   */
  public void initializeTasks(Task[] tasks);

  /**
   * Called to increase the relative progress of the currently running task by
   * given units of progress
   * 
   * @param units -
   *          Units of Progress
   * 
   */
  public void progress(int units);

  /**
   * Called by the tasks associated with the operation to indicate completion of
   * the current task
   * 
   * @param bSkipped -
   *          indicates if the task has finished with errors
   * 
   * @return the index of the task just completed, or -1 if none was running
   * 
   */
  public int progressToNextTask(boolean bSkipped, boolean bCompSkipped);

  /**
   * Units passed to progress since the current task started. Reset to 0 on each
   * progressToNextTask.
   */
  public int getCurrentTaskProgress();

  /**
   * Raises, by the given amount, the ceiling up to which the timer may advance the bar on its own.
   */
  public void incrementTimerProgressLimit(int limit); 
  
  /**
   * Refreshes the elapsed time shown for the task at the given row.
   */
  public void incrementElapsedTime(int index);
  
  /**
   * Called to notify the progress panel of the start of an operation
   * 
   * @see Task
   */
  public void startProgressor();

  /**
   * Called to notify the progress panel of the end of an operation
   * 
   * @see Task
   */
  public void endProgressor();

  /**
   * Sets the corresponding status of the progress panel Used for exception
   * handling if any of the tasks fails.
   * 
   */
  public void setProgressDone(boolean progressDone);

  /**
   * Sets the progress listener
   * 
   * @param progressListener -
   *          the progress listener
   * 
   * @see ProgressListener
   */

  public void setProgressListener(ProgressListener progressListener);

  /**
   * Sets the text message to indicate successful completion of the operation
   * for which the progress panel is used
   * 
   * @param msg -
   *          Message indicating successful completion
   * @see Task
   */
  public void setCompletionMessage(String msg);

  /**
   * Sets the text shown in place of the completion message when any task was skipped.
   */
  public void setFailureMessage(String msg);

}
