/*
 * Plain holder pairing a component id with that component's configuration file. Both start null
 * and are stored without checks.
 */
package oracle.sysman.assistants.rcu.backend.xmldata.beans;

/**
 * A component's configuration file, as a registration names it.
 */
public class ComponentConfigFileBean
{
  private String m_configFileCompID;
  private String m_componentConfigFile;

  public String getConfigFileCompID() { return m_configFileCompID; }
  public void setConfigFileCompID(String id) { m_configFileCompID = id; }

  public String getComponentConfigFile() { return m_componentConfigFile; }
  public void setComponentConfigFile(String file) { m_componentConfigFile = file; }
}
