package oracle.sysman.assistants.common.task;

public interface Task
{
  /**
   * Returns Display name of the task
   */
  public String getDisplayName();

  /**
   * Returns list of Actions defined for the task.
   */
  public Action[] getActions();

  /**
   * Returns the number of units to complete the task.
   */
  public int getProgressUnits();

  /**
   * Set the progressor to update about progress level.
   */
  public void setProgressor(Progressor progressor);

  public String getLogFileName();

  /**
   * Update the progress level for the task.
   */
  public void updateProgress(int units);
  
  public void updateProgressByPercentage(int percentage);

  /**
   * Run the task.
   */
  public void execute() throws TaskExecutionException;

  /**
   * Returns the component Id of the task.
   */
  public String getComponentId();

}
