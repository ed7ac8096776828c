package oracle.sysman.emInternalSDK.cfw.core.workflow;

import java.util.HashMap;
import java.util.Map;

/**
 * A step of a service type's setup workflow: its weight (its key and place in the workflow), its
 * name, the task flow that the console shows for it with that task flow's parameters, and its
 * state.
 */
public class CfwWorkflowStep
{
  /** The action of a step that the setup workflow's own page shows. */
  public static final String WF_ACTION = "goto_cfw-setup-workflow";
  /** The task flow of a step whose page holds no region of its own. */
  public static final String PLACE_HOLDER_TASK_FLOW_ID =
    "/WEB-INF/sdkImpl/cfw/service/cfwcore-placeholder-task-flow.xml#cfwcore-placeholder-task-flow";

  private int m_stepWeight;
  private String m_stepType;
  private String m_stepAction;
  private String m_stepTitle;
  private String m_stepName;
  private String m_stepTaskflowId;
  private Map<String, Object> m_paramMap;
  private CfwWorkflowStatus m_stepStatus;

  public CfwWorkflowStep()
  {
  }

  /**
   * A step of the name in the workflow of the service type.
   */
  public CfwWorkflowStep(String stepName, String stepType)
  {
    m_stepName = stepName;
    m_stepType = stepType;
  }

  /** The service type whose workflow the step belongs to. */
  public String getStepType()
  {
    return m_stepType;
  }

  /** The navigation action that opens the step's page. */
  public String getStepAction()
  {
    return m_stepAction;
  }

  public void setStepAction(String stepAction)
  {
    m_stepAction = stepAction;
  }

  public String getStepTitle()
  {
    return m_stepTitle;
  }

  public void setStepTitle(String stepTitle)
  {
    m_stepTitle = stepTitle;
  }

  /** Adds a parameter of the step's task flow. */
  public void addParam(String name, Object value)
  {
    if (m_paramMap == null)
      m_paramMap = new HashMap<String, Object>();
    m_paramMap.put(name, value);
  }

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
