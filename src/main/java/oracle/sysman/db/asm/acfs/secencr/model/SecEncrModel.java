package oracle.sysman.db.asm.acfs.secencr.model;

import oracle.sysman.emSDK.model.EMObject;

/**
 * Base of the models of ACFS security and encryption: one component (a rule, ruleset, realm or
 * file) of a file system, named by componentName, with the file system's common data (mount
 * point, volume device, host, security administrator's password, operating system). A model
 * that is edited keeps its loaded state as its original model; one that is cloned names its
 * clone and the mount point the clone goes to.
 */
public class SecEncrModel extends EMObject
{
  protected SecEncrCommonData m_commonData;

  /** The state as loaded, compared with the edited state when the changes are written. */
  protected SecEncrModel m_originalModel;

  private String m_componentName;
  private String m_osType;
  private String m_cloneName;
  private String m_cloneMountPoint;

  public SecEncrModel()
  {
  }

  public SecEncrModel(String targetName, String targetType)
  {
    setTargetName(targetName);
    setTargetType(targetType);
  }

  public void setCommonData(SecEncrCommonData commonData)
  {
    m_commonData = commonData;
  }

  public SecEncrCommonData getCommonData()
  {
    return m_commonData;
  }

  /** The host user name, kept in the common data. */
  public void setHostUsername(String hostUsername)
  {
    m_commonData.setHostUsername(hostUsername);
  }

  /** The host password, kept in the common data. */
  public void setHostPassword(String hostPassword)
  {
    m_commonData.setHostPassword(hostPassword);
  }

  public SecEncrModel getOriginalModel()
  {
    return m_originalModel;
  }

  public void setComponentName(String componentName)
  {
    m_componentName = componentName;
  }

  public String getComponentName()
  {
    return m_componentName;
  }

  public void setOsType(String osType)
  {
    m_osType = osType;
  }

  /** The operating system of the host: the one set on this model, else the file system's. */
  public String getOsType()
  {
    if (m_osType == null && m_commonData != null)
      return m_commonData.getOsType();
    return m_osType;
  }

  public String getMountPoint()
  {
    return (m_commonData == null) ? null : m_commonData.getMountPoint();
  }

  public String getVolumeDevice()
  {
    return (m_commonData == null) ? null : m_commonData.getVolumeDevice();
  }

  public String getSecAdminPwd()
  {
    return (m_commonData == null) ? null : m_commonData.getSecAdminPwd();
  }

  public void setCloneName(String cloneName)
  {
    m_cloneName = cloneName;
  }

  public String getCloneName()
  {
    return m_cloneName;
  }

  public void setCloneMountPoint(String cloneMountPoint)
  {
    m_cloneMountPoint = cloneMountPoint;
  }

  public String getCloneMountPoint()
  {
    return m_cloneMountPoint;
  }
}
