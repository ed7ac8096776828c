package oracle.sysman.assistants.common.task;

/**
 * One step of a task.
 */
public interface Action
{
  /**
   * Performs the step.
   *
   * @return true when it succeeded
   */
  public boolean perform() throws ActionFailedException;

  /**
   * The share of the task's progress, in percent, that this step stands for.
   */
  public int getProgressPercentage();
}
