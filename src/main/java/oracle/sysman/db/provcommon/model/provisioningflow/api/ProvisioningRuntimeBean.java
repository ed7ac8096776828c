package oracle.sysman.db.provcommon.model.provisioningflow.api;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;

/**
 * What the states of a provisioning flow share while the user goes through it: the configuration
 * of the deployment procedure that the flow submits, the name of its instance, and the flow's own
 * attributes.
 */
public class ProvisioningRuntimeBean
{
  private final ConfigData m_configData;
  private final Map<String, Object> m_customAttributes = new HashMap<String, Object>();
  private String m_procedureInstanceName;

  public ProvisioningRuntimeBean(ConfigData configData)
  {
    m_configData = configData;
  }

  /**
   * The value of the procedure's scalar variable; null when it has none or holds a list.
   *
   * @throws ProcedureVariableNotFoundException when the procedure has no such variable
   */
  public String getStringValue(String variableName) throws ProcedureVariableNotFoundException
  {
    Variable variable = m_configData.getVar(variableName);
    if (variable == null)
      throw new ProcedureVariableNotFoundException("The procedure has no variable " + variableName);
    Object value = variable.getValue();
    return value instanceof ScalarValue ? ((ScalarValue) value).getActualValue() : null;
  }

  /** The flow's attribute of that name; null when it has none. */
  public Object getCustomAttribute(String name)
  {
    return m_customAttributes.get(name);
  }

  public void addCustomAttribute(String name, Object value)
  {
    m_customAttributes.put(name, value);
  }

  /** The name of the procedure instance that the flow submits; null until one is set. */
  public String getProcedureInstanceName()
  {
    return m_procedureInstanceName;
  }

  public void setProcedureInstanceName(String procedureInstanceName)
  {
    m_procedureInstanceName = procedureInstanceName;
  }
}
