package oracle.sysman.gcagent.discovery.util;

import java.util.ArrayList;

/**
 * One discovery module of a plug-in as the agent runs it: its id, name and category, the
 * script that discovers its targets, whether it is enabled, and the script's input parameters.
 */
public class DiscoveryModuleSpec
{
  private int m_moduleId;
  private String m_moduleName;
  private String m_categoryName;
  private String m_scriptName;
  private String m_hostGuid;
  private String m_emdGuid;
  private boolean m_enabled;
  private final ArrayList<ParamValue> m_inputParams = new ArrayList<ParamValue>();

  public int getModuleId()
  {
    return m_moduleId;
  }

  public void setModuleId(int moduleId)
  {
    m_moduleId = moduleId;
  }

  public String getModuleName()
  {
    return m_moduleName;
  }

  public void setModuleName(String moduleName)
  {
    m_moduleName = moduleName;
  }

  public String getCategoryName()
  {
    return m_categoryName;
  }

  public void setCategoryName(String categoryName)
  {
    m_categoryName = categoryName;
  }

  public String getScriptName()
  {
    return m_scriptName;
  }

  public void setScriptName(String scriptName)
  {
    m_scriptName = scriptName;
  }

  public String getHostGuid()
  {
    return m_hostGuid;
  }

  public void setHostGuid(String hostGuid)
  {
    m_hostGuid = hostGuid;
  }

  public String getEmdGuid()
  {
    return m_emdGuid;
  }

  public void setEmdGuid(String emdGuid)
  {
    m_emdGuid = emdGuid;
  }

  public boolean isEnabled()
  {
    return m_enabled;
  }

  public void setEnabled(boolean enabled)
  {
    m_enabled = enabled;
  }

  /** The live list of the script's parameters. */
  public ArrayList<ParamValue> getInputParams()
  {
    return m_inputParams;
  }

  public void addInputParam(String name, String value)
  {
    m_inputParams.add(new ParamValue(name, value));
  }
}
