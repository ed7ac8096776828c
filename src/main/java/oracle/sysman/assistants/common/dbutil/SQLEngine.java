package oracle.sysman.assistants.common.dbutil;

import java.io.IOException;

/**
 * An engine that runs SQL for a task: it can be suspended, resumed and interrupted, and is
 * closed when the task is done.
 */
public interface SQLEngine
{
  public void done() throws IOException;

  public void interruptEngine();

  public void suspendEngine();

  public void resumeEngine();

  public void spoolOff() throws IOException;
}
