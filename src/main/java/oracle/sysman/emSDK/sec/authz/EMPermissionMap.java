package oracle.sysman.emSDK.sec.authz;

/**
 * The user's permissions as the request's pages see them, under the request attribute
 * "authzService", narrowed to the target that the request names when it names one.
 */
public class EMPermissionMap
{
  private String m_targetName;
  private String m_targetType;

  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }
}
