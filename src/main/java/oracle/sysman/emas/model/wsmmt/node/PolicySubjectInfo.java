/*
 * Holds the fields that identify a policy subject: names of server, application, module, web
 * service, port, client and reference, plus target MBean name, resource pattern and two flags.
 * Each field is set and read independently, with no validation or derived values. The resource
 * pattern is kept both as a plain string and as a WsmSubjectResourcePattern, and setting one does
 * not change the other.
 */
package oracle.sysman.emas.model.wsmmt.node;

import oracle.sysman.emas.model.wsm.WsmSubjectResourcePattern;

/** PolicySubjectInfo 
 *  Holds the parts that make up a policy subject and its resource pattern.
 */
public class PolicySubjectInfo
{
  /**
   * Fields without a modifier are package-private, so other classes in this package can read and
   * write them directly.
   */
  String m_name = null;
  String m_typeName = null;
  /**
   * Private, unlike the string fields, so it is reachable only through its accessors.
   */
  private WsmSubjectResourcePattern m_subjectResourcePattern = null;

  String m_resourcePattern = null;
  String m_targetMbeanName = null;
  String m_serverName = null;
  String m_portName = null;
  String m_reference = null;
  String m_clientName = null;
  String m_wsName = null;
  String m_moduleName = null;
  String m_appName = null;
  String m_appComponentName = null;

  boolean m_isWebLogicSubject = false;

  /**
   * Starts false and changes only through setIsReadyForAttachment.
   */
  boolean m_isReadyForAttachment = false;

  public String getName()
  {
    return m_name;
  }

  public void setName(String strValue)
  {
    m_name = strValue;
  }

  public String getModuleName()
  {
    return m_moduleName;
  }

  public void setModuleName(String strValue)
  {
    m_moduleName = strValue;
  }

  public String getPortName()
  {
    return m_portName;
  }

  public void setPortName(String strValue)
  {
    m_portName = strValue;
  }

  public String getRefName()
  {
    return m_reference;
  }

  public void setRefName(String strValue)
  {
    m_reference = strValue;
  }

  public String getClientName()
  {
    return m_clientName;
  }

  public void setClientName(String strValue)
  {
    m_clientName = strValue;
  }

  public String getWebServiceName()
  {
    return m_wsName;
  }

  public void setWebServiceName(String strValue)
  {
    m_wsName = strValue;
  }

  public String getAppName()
  {
    return m_appName;
  }

  public void setAppName(String strValue)
  {
    m_appName = strValue;
  }

  public String getAppComponentName()
  {
    return m_appComponentName;
  }

  public void setAppComponentName(String strValue)
  {
    m_appComponentName = strValue;
  }

  public String getTypeName()
  {
    return m_typeName;
  }

  public void setTypeName(String strValue)
  {
    m_typeName = strValue;
  }

  public String getResourcePattern()
  {
    return m_resourcePattern;
  }

  public void setResourcePattern(String strValue)
  {
    m_resourcePattern = strValue;
  }

  public String getTargetMbeanName()
  {
    return m_targetMbeanName;
  }

  public void setTargetMbeanName(String strValue)
  {
    m_targetMbeanName = strValue;
  }

  public String getServerName()
  {
    return m_serverName;
  }

  public void setServerName(String strValue)
  {
    m_serverName = strValue;
  }

  public boolean getIsWebLogicSubject()
  {
    return m_isWebLogicSubject;
  }

  public void setIsWebLogicSubject(boolean bValue)
  {
    m_isWebLogicSubject = bValue;
  }

  public String getIsWebLogicSubjectFL()
  {
    // Gives the flag as the string "true" or "false", for callers that need text rather than a
    // boolean.
    return (m_isWebLogicSubject ? "true" : "false");
  }

  public void setIsReadyForAttachment(boolean bValue)
  {
    m_isReadyForAttachment = bValue;
  }

  public boolean getIsReadyForAttachment()
  {
    return m_isReadyForAttachment;
  }

  public WsmSubjectResourcePattern getWsmSubjectResourcePattern()
  {
    return m_subjectResourcePattern;
  }

  public void setWsmSubjectResourcePattern(WsmSubjectResourcePattern subjectResroucePattern)
  {
    // Stores the given object reference itself, so later changes to that object show through the
    // getter.
    m_subjectResourcePattern = subjectResroucePattern;
  }

}
