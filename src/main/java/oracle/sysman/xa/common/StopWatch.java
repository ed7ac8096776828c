package oracle.sysman.xa.common;

/**
 * Measures the time between start and stop, for the discovery's timing logs; a new start begins a
 * new measure.
 */
public class StopWatch
{
  private long m_start;
  private long m_stop;

  public void start()
  {
    m_start = System.currentTimeMillis();
    m_stop = 0;
  }

  public void stop()
  {
    m_stop = System.currentTimeMillis();
  }

  /** The milliseconds from start to stop, or to now while it runs. */
  public long elapsedTimeMillis()
  {
    return ((m_stop == 0) ? System.currentTimeMillis() : m_stop) - m_start;
  }
}
