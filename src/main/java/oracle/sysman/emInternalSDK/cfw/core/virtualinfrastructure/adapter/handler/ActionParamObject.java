package oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.handler;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionType;

/**
 * The parameters of an action of a virtualization adapter instance: the kind of action, its name,
 * the execution that runs it, the adapter instance, and the action's named parameters.
 */
public class ActionParamObject
{
  private final CfwActionType m_actionType;
  private String m_actionName;
  private Long m_execId;
  private Long m_adaptorId;
  private final Map<String, Object> m_paramList = new HashMap<String, Object>();

  public ActionParamObject(CfwActionType actionType, String actionName, long execId, long adaptorId)
  {
    m_actionType = actionType;
    m_actionName = actionName;
    m_execId = execId;
    m_adaptorId = adaptorId;
  }

  public CfwActionType getActionType()
  {
    return m_actionType;
  }

  public String getActionName()
  {
    return m_actionName;
  }

  public Long getExecId()
  {
    return m_execId;
  }

  public Long getAdaptorId()
  {
    return m_adaptorId;
  }

  /**
   * The action's named parameters; the caller fills this map.
   */
  public Map<String, Object> getParamList()
  {
    return m_paramList;
  }
}
