package oracle.sysman.oii.oiii;

import java.util.Vector;

/**
 * A one-off patch installed in an Oracle home, as the home's own inventory lists it, with the bug
 * numbers that it fixes.
 */
public class OiiiInstallOneoffInvEntry
{
  private final OiiiOneoffInstallID m_id;

  private final Vector<String> m_bugs;

  public OiiiInstallOneoffInvEntry(OiiiOneoffInstallID id, Vector<String> bugs)
  {
    m_id = id;
    m_bugs = bugs;
  }

  public OiiiOneoffInstallID getID()
  {
    return m_id;
  }

  public Vector getBugs()
  {
    return m_bugs;
  }
}
