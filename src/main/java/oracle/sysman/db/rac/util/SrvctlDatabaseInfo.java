package oracle.sysman.db.rac.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The state of a cluster database's instances as "srvctl status database" prints it, one line
 * an instance: "Instance SID is running on node NODE" or "Instance SID is not running on node
 * NODE".
 */
public class SrvctlDatabaseInfo
{
  private static final Pattern INSTANCE_LINE = Pattern.compile("Instance\\s+(\\S+)\\s+is\\s+(not\\s+)?running");

  private final List<String> m_sids = new ArrayList<String>();
  private final List<Boolean> m_started = new ArrayList<Boolean>();

  public SrvctlDatabaseInfo(String statusOutput)
  {
    if (statusOutput == null)
      return;
    Matcher m = INSTANCE_LINE.matcher(statusOutput);
    while (m.find())
    {
      m_sids.add(m.group(1));
      m_started.add(m.group(2) == null);
    }
  }

  public int getNumInstances()
  {
    return m_sids.size();
  }

  /** Whether the instance at the index (in the order srvctl printed them) is running. */
  public boolean isInstStarted(int index)
  {
    return m_started.get(index);
  }

  /** Whether srvctl reported the instance of the SID as not running. */
  public boolean isInstStopped(String sid)
  {
    int index = m_sids.indexOf(sid);
    return index >= 0 && !m_started.get(index);
  }
}
