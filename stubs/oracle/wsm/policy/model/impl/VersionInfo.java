/*
 * Stand-in for the web services manager's oracle.wsm.policy.model.impl.VersionInfo: the version of a document held in memory. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.model.impl;

import oracle.wsm.policy.model.IVersionInfo;

public class VersionInfo implements IVersionInfo
{
  private final long m_version;
  private final long m_date;
  private final String m_comments;
  private final String m_creator;

  public VersionInfo(long version, long date, String comments, String creator)
  {
    m_version = version;
    m_date = date;
    m_comments = comments;
    m_creator = creator;
  }

  public long getVersion()
  {
    return m_version;
  }

  public long getDate()
  {
    return m_date;
  }

  public String getComments()
  {
    return m_comments;
  }

  public String getCreator()
  {
    return m_creator;
  }
}
