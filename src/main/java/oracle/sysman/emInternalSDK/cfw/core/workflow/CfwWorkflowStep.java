package oracle.sysman.emInternalSDK.cfw.core.workflow;

import java.util.Map;

/**
 * A step of a service type's setup workflow: its weight (its key and place in the workflow), its
 * name, the task flow that the console shows for it with that task flow's parameters, and its
 * state.
 */
public class CfwWorkflowStep
{
  private int m_stepWeight;
  private String m_stepName;
  private String m_stepTaskflowId;
  private Map<String, Object> m_paramMap;
  private CfwWorkflowStatus m_stepStatus;

  public int getStepWeight()
  {
    return m_stepWeight;
  }

  public void setStepWeight(int stepWeight)
  {
    m_stepWeight = stepWeight;
  }

  public String getStepName()
  {
    return m_stepName;
  }

  public void setStepName(String stepName)
  {
    m_stepName = stepName;
  }

  public String getStepTaskflowId()
  {
    return m_stepTaskflowId;
  }

  public void setStepTaskflowId(String stepTaskflowId)
  {
    m_stepTaskflowId = stepTaskflowId;
  }

  public Map<String, Object> getParamMap()
  {
    return m_paramMap;
  }

  public void setParamMap(Map<String, Object> paramMap)
  {
    m_paramMap = paramMap;
  }

  public CfwWorkflowStatus getStepStatus()
  {
    return m_stepStatus;
  }

  /**
   * Sets the state of the step.
   */
  public void updateWorkflowStatusInfo(CfwWorkflowStatus status)
  {
    m_stepStatus = status;
  }
}
