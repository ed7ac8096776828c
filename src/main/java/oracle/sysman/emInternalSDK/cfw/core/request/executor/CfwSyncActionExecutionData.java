package oracle.sysman.emInternalSDK.cfw.core.request.executor;

import java.io.Serializable;

import oracle.sysman.emInternalSDK.cfw.core.request.RequestStepLog;

/**
 * How a request action run at once ended, and what it logged.
 */
public class CfwSyncActionExecutionData implements Serializable
{
  private final boolean m_executionStatus;
  private final RequestStepLog m_executionLog;

  public CfwSyncActionExecutionData(boolean executionStatus, RequestStepLog executionLog)
  {
    m_executionStatus = executionStatus;
    m_executionLog = executionLog;
  }

  /**
   * Whether the action succeeded.
   */
  public boolean isExecutionStatus()
  {
    return m_executionStatus;
  }

  public RequestStepLog getExecutionLog()
  {
    return m_executionLog;
  }
}
