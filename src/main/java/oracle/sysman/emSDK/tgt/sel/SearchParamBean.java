package oracle.sysman.emSDK.tgt.sel;

/**
 * The search that a target selector runs: target name and type, the host they run on, and a
 * member they contain.
 */
public class SearchParamBean
{
  private String m_targetName;
  private String m_targetType;
  private String m_targetOnHost;
  private String m_childName;
  private String m_childType;

  public String getTargetName() { return m_targetName; }
  public void setTargetName(String v) { m_targetName = v; }
  public String getTargetType() { return m_targetType; }
  public void setTargetType(String v) { m_targetType = v; }
  public String getTargetOnHost() { return m_targetOnHost; }
  public void setTargetOnHost(String v) { m_targetOnHost = v; }
  public String getChildName() { return m_childName; }
  public void setChildName(String v) { m_childName = v; }
  public String getChildType() { return m_childType; }
  public void setChildType(String v) { m_childType = v; }
}
