package oracle.sysman.db.dg.util;

/**
 * A worker thread of the Data Guard pages: runs one operation, and lets the page wait for it a
 * bounded time (bwait) rather than for good.
 */
public abstract class DGThread extends Thread
{
  private boolean m_finished = false;
  private boolean m_timedOut = false;

  /** The operation the thread runs. */
  protected abstract void runOperation();

  @Override
  public final void run()
  {
    try
    {
      runOperation();
    }
    finally
    {
      synchronized (this)
      {
        m_finished = true;
        notifyAll();
      }
    }
  }

  /**
   * Waits until the operation ends or the time (milliseconds) is up, whichever comes first.
   */
  public synchronized void bwait(long millis)
  {
    long end = System.currentTimeMillis() + millis;
    long left = millis;
    while (!m_finished && left > 0)
    {
      try
      {
        wait(left);
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
        return;
      }
      left = end - System.currentTimeMillis();
    }
    m_timedOut = !m_finished;
  }

  /** Whether the last bwait ended because its time was up before the operation ended. */
  public synchronized boolean getTimedOut()
  {
    return m_timedOut;
  }
}
