package oracle.sysman.emSDK.diag;

/**
 * A file on a target's host that belongs to an incident: the target, the host, the user that
 * reads it there and its path.
 */
public class RemoteFile
{
  private final String m_targetName;
  private final String m_targetType;
  private final String m_hostName;
  private final String m_userName;
  private final String m_path;

  public RemoteFile(String targetName, String targetType, String hostName, String userName,
                    String path)
  {
    m_targetName = targetName;
    m_targetType = targetType;
    m_hostName = hostName;
    m_userName = userName;
    m_path = path;
  }

  public String getTargetName() { return m_targetName; }

  public String getTargetType() { return m_targetType; }

  public String getHostName() { return m_hostName; }

  public String getUserName() { return m_userName; }

  public String getPath() { return m_path; }

  public String toString()
  {
    return m_hostName + ":" + m_path + " (" + m_targetName + ":" + m_targetType + ")";
  }
}
