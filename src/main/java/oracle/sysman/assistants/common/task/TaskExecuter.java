package oracle.sysman.assistants.common.task;

import oracle.sysman.assistants.common.util.MessageHandler;

/**
 * Provides the task objects access to the operations of the task execution.
 */

public interface TaskExecuter
{
  /**
   * Handler for confirmation dialogs, used when stopping.
   */
  public MessageHandler getMessageHandler();

  /**
   * Pauses task execution while the user decides whether to stop.
   */
  public void suspendExecution();

  public void resumeExecution();

  public void resumeThread();

  public void cancelExecution();

  public String getLoggingFolder();

}
