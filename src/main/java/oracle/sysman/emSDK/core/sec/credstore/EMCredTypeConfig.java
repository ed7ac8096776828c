/*
 * Holds how one credential type of one target type is handled. The constructor fixes both type
 * names. Every other setting starts null and stays null until its setter is called. The filled
 * object then goes to EMCredTypeMetadataService.registerCredtypeConfig, which passes it unchanged
 * to the console's metadata service.
 */
package oracle.sysman.emSDK.core.sec.credstore;

import java.util.HashMap;

/**
 * How a credential type of a target type is handled: its credential class, the class that tests
 * it, and the pages and task flows that edit and test it. Plug-ins register one with the
 * credential type metadata service.
 */
public class EMCredTypeConfig
{
  /**
   * This field and m_credType have no setters, so a config object always describes the same target
   * type and credential type pair.
   */
  private final String m_targetType;
  private final String m_credType;
  /**
   * The credential class and, in m_testClassname, the tester class are kept as class names, not as
   * loaded classes or instances.
   */
  private String m_classname;
  private String m_testClassname;
  private String m_credTypeHandler;
  private String m_uixFragment;
  private String m_testViewBean;
  private String m_adfNewCredTaskFlowName;
  private String m_adfTestRegionTaskFlowName;
  /**
   * The getter returns the same map object the setter stored, so a change through either reference
   * shows in the other.
   */
  private HashMap<String, Integer> m_columnSizes;

  public EMCredTypeConfig(String targetType, String credType)
  {
    m_targetType = targetType;
    m_credType = credType;
  }

  public String getTargetType() { return m_targetType; }

  public String getCredType() { return m_credType; }

  public String getClassname() { return m_classname; }

  public void setClassname(String classname) { m_classname = classname; }

  public String getTestClassname() { return m_testClassname; }

  public void setTestClassname(String testClassname) { m_testClassname = testClassname; }

  public String getCredTypeHandler() { return m_credTypeHandler; }

  public void setCredTypeHandler(String credTypeHandler) { m_credTypeHandler = credTypeHandler; }

  public String getUIXFragment() { return m_uixFragment; }

  public void setUIXFragment(String uixFragment) { m_uixFragment = uixFragment; }

  public String getTestViewBean() { return m_testViewBean; }

  public void setTestViewBean(String testViewBean) { m_testViewBean = testViewBean; }

  public String getAdfNewCredTaskFlowName() { return m_adfNewCredTaskFlowName; }

  public void setAdfNewCredTaskFlowName(String name) { m_adfNewCredTaskFlowName = name; }

  public String getAdfTestRegionTaskFlowName() { return m_adfTestRegionTaskFlowName; }

  public void setAdfTestRegionTaskFlowName(String name) { m_adfTestRegionTaskFlowName = name; }

  public HashMap<String, Integer> getColumnSizes() { return m_columnSizes; }

  public void setColumnSizes(HashMap<String, Integer> columnSizes) { m_columnSizes = columnSizes; }
}
