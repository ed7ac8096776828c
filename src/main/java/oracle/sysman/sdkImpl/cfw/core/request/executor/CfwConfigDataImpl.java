package oracle.sysman.sdkImpl.cfw.core.request.executor;

import java.util.ArrayList;
import java.util.List;
import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwConfigData;
import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwConfigDataDefn;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;

/**
 * A configuration of an executable: its definition and values, and, once saved, its id in the
 * framework and that of the job or procedure configuration that holds it.
 */
public class CfwConfigDataImpl implements CfwConfigData, Cloneable
{
  private CfwConfigDataDefn m_configDefn;
  private List<ValueHolder> m_configuration;
  private String m_configId;
  private String m_configExtId;

  public CfwConfigDataImpl(CfwConfigDataDefn configDefn, List<ValueHolder> configuration)
  {
    m_configDefn = configDefn;
    m_configuration = configuration;
  }

  public CfwConfigDataDefn getConfigDefn()
  {
    return m_configDefn;
  }

  public List<ValueHolder> getConfiguration()
  {
    return m_configuration;
  }

  public String getConfigId()
  {
    return m_configId;
  }

  public void setConfigId(String configId)
  {
    m_configId = configId;
  }

  public String getConfigExtId()
  {
    return m_configExtId;
  }

  public void setConfigExtId(String configExtId)
  {
    m_configExtId = configExtId;
  }

  /**
   * A copy with its own list of the same values, the same definition and ids.
   */
  public Object clone() throws CloneNotSupportedException
  {
    CfwConfigDataImpl copy = (CfwConfigDataImpl) super.clone();
    if (m_configuration != null)
      copy.m_configuration = new ArrayList<ValueHolder>(m_configuration);
    return copy;
  }
}
