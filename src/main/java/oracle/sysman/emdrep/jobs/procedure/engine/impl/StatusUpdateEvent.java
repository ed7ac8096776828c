/*
 * State event carrying the StatusCode a state has moved to; RollingStateImpl reads it to set its
 * own status and then sends a new one upward.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import java.io.Serializable;

import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;

public class StatusUpdateEvent extends StateEvent
  implements Serializable
{
  /**
   * May be null; RollingStateImpl checks for null before comparing it.
   */
  StatusCode m_status;

  public StatusUpdateEvent(String executionGUID, String stateGUID, ReasonCode rCode, StatusCode sCode)
  {
    super(executionGUID, stateGUID, rCode);

    this.m_status = sCode;
  }

  public StatusCode getStatus() {
    return this.m_status;
  }

  public void setStatus(StatusCode sCode) {
    this.m_status = sCode;
  }

  public String toString() {
    return getClassName() + " [ execution = " + getExecutionGUID() + " , state = " + getStateGUID() + " , reason = " + getCode() + " , status = " + getStatus() + "]";
  }
}
