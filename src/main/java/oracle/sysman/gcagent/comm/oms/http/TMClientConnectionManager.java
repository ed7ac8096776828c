package oracle.sysman.gcagent.comm.oms.http;

import java.util.concurrent.TimeUnit;

/**
 * The client's HTTP connections to agents, shared by the process; a connection idle for longer
 * than the overdue duration is closed.
 */
public class TMClientConnectionManager
{
  private static final TMClientConnectionManager s_instance = new TMClientConnectionManager();

  private volatile long overdueMillis = TimeUnit.MINUTES.toMillis(5);

  public static TMClientConnectionManager getInstance()
  {
    return s_instance;
  }

  public void setOverdueDuration(long duration, TimeUnit unit)
  {
    overdueMillis = unit.toMillis(duration);
  }
}
