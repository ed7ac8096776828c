/*
 * Carries one difference within a configuration: the container path, the property name, value and
 * order, a TYPE, and a SyncDiffDAO.DIFF value. All values are set in the single constructor, and
 * no setters exist.
 */
package oracle.sysman.eml.ecm.ccs.sync;

/**
 * A transfer object corresponding to diff of managed host
 */
public class DiffTO 
{
  public enum TYPE { ADD, UPDATE, DELETE, NOOP }

  private String m_configName = null;
  private String m_containerPath = null;

  private TYPE m_diffType = null;

  private String m_propertyName = null;
  private String m_propertyValue = null;
  
  /**
   * The -1 default is always replaced by the constructor argument, so -1 is seen only when a
   * caller passes it.
   */
  private int m_propertyOrder = -1;
  
  // this is the original diff type
  private SyncDiffDAO.DIFF m_origDiffType = null;

  public DiffTO(String configName, String containerPath, TYPE diffType, String propName,
                String propValue, int propOrder, SyncDiffDAO.DIFF origDiffText)
  {
    m_configName = configName;
    m_containerPath = containerPath;
    m_diffType = diffType;
    m_propertyName = propName;
    m_propertyValue = propValue;
    m_propertyOrder = propOrder;
    m_origDiffType = origDiffText;
  }

  public String getConfigName()
  {
    return m_configName;
  }
  
  public String getContainerPath()
  {
    return m_containerPath;
  }

  public String getPropertyName()
  {
    return m_propertyName;
  }

  public String getPropertyValue()
  {
    return m_propertyValue;
  }

  public int getPropertyOrder()
  {
    return m_propertyOrder;
  }
}
