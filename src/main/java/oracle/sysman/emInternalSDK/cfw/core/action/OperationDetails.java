package oracle.sysman.emInternalSDK.cfw.core.action;

import java.io.Serializable;

import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;

/**
 * The details of the operation that an action's execution carries out: the execution's name,
 * its configuration, the service template it was configured from, and the operation's id.
 */
public class OperationDetails implements Serializable
{
  private String m_executionName;
  private CfwActionConfiguration m_configuration;
  private ServiceTemplate m_serviceTemplate;
  private long m_operationId;

  public String getExecutionName()
  {
    return m_executionName;
  }

  public void setExecutionName(String executionName)
  {
    m_executionName = executionName;
  }

  /**
   * The execution's name made unique by the current time; null without a name.
   */
  public String getFormattedName()
  {
    return (m_executionName == null) ? null : m_executionName + "_" + System.currentTimeMillis();
  }

  /**
   * The execution's name with the execution's id; null without a name.
   */
  public String getFormatedName(long executionId)
  {
    return (m_executionName == null) ? null : m_executionName + "_" + executionId;
  }

  public CfwActionConfiguration getConfiguration()
  {
    return m_configuration;
  }

  public void setConfiguration(CfwActionConfiguration configuration)
  {
    m_configuration = configuration;
  }

  public ServiceTemplate getServiceTemplate()
  {
    return m_serviceTemplate;
  }

  public void setServiceTempalte(ServiceTemplate serviceTemplate)
  {
    m_serviceTemplate = serviceTemplate;
  }

  public long getOperationId()
  {
    return m_operationId;
  }

  public void setOperationId(long operationId)
  {
    m_operationId = operationId;
  }
}
