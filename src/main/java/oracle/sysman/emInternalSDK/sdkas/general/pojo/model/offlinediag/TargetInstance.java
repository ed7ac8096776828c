package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag;

/**
 * A target of an offline diagnostics collection: its name and type, with the version of its
 * type's metadata and its host when they are known.
 */
public class TargetInstance
{
  private String m_targetName;
  private String m_targetType;
  private String m_typeMetaVersion;
  private String m_hostName;

  public TargetInstance(String targetName, String targetType)
  {
    this(targetName, targetType, null, null);
  }

  public TargetInstance(String targetName, String targetType, String typeMetaVersion, String hostName)
  {
    m_targetName = targetName;
    m_targetType = targetType;
    m_typeMetaVersion = typeMetaVersion;
    m_hostName = hostName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public String getTargetType()
  {
    return m_targetType;
  }
}
