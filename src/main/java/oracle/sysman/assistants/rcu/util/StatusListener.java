package oracle.sysman.assistants.rcu.util;

/**
 * Told when the assistant starts and completes each task and each action of a task.
 */
public interface StatusListener
{
  public void startedTask(String taskId, String info);

  public void completedTask(String taskId, boolean success, String info);

  public void completedTask(String taskId, boolean success, Exception e);

  public void startedAction(String taskId, String action, String info);

  public void completedAction(String taskId, String action, boolean success, String info);

  public void completedAction(String taskId, String action, boolean status, Exception e);
}
