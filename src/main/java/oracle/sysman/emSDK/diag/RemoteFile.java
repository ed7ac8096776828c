package oracle.sysman.emSDK.diag;

/**
 * A file on a target's host that goes with an incident: the host's user that owns it and its path.
 */
public class RemoteFile
{
  private final String m_targetName;
  private final String m_targetType;
  private final String m_hostName;
  private final String m_userName;
  private final String m_path;

  public RemoteFile(String targetName, String targetType, String hostName, String userName, String path)
  {
    m_targetName = targetName;
    m_targetType = targetType;
    m_hostName = hostName;
    m_userName = userName;
    m_path = path;
  }

  @Override
  public String toString()
  {
    return m_path + " on " + m_hostName + (m_userName == null ? "" : " (" + m_userName + ")") + " for " + m_targetType
      + " " + m_targetName;
  }

  public String getTargetName() { return m_targetName; }

  public String getTargetType() { return m_targetType; }

  public String getHostName() { return m_hostName; }

  public String getUserName() { return m_userName; }

  public String getPath() { return m_path; }
}
