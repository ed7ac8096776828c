package oracle.sysman.assistants.common.task;

/**
 * Counts up the elapsed time of the running task of a progress list, once a second, until the
 * task is done.
 */
class ElapsedTimeUpdater implements Runnable
{
  private static final long INTERVAL_MILLIS = 1000L;

  private final TasksModel m_model;
  private final int m_index;
  private volatile boolean m_done;

  ElapsedTimeUpdater(TasksModel model, int index)
  {
    m_model = model;
    m_index = index;
  }

  /** Stops the counting; the task's own status replaces the elapsed time. */
  public void done()
  {
    m_done = true;
  }

  public void run()
  {
    while (!m_done)
    {
      try
      {
        Thread.sleep(INTERVAL_MILLIS);
      }
      catch (InterruptedException e)
      {
        return;
      }
      if (!m_done)
        m_model.incrementElapsedTime(m_index);
    }
  }
}
