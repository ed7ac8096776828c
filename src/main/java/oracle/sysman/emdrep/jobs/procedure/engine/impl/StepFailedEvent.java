/*
 * Signals a failed state, optionally with a reason text and the exception behind it, both of which
 * can also be set later.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import java.io.Serializable;

public class StepFailedEvent extends StateEvent
  implements Serializable
{
  protected String m_reason;
  protected Exception m_exception;

  public StepFailedEvent(String executionGUID, String stateGUID, ReasonCode rCode)
  {
    super(executionGUID, stateGUID, rCode);
  }

  public StepFailedEvent(String executionGUID, String stateGUID, ReasonCode rCode, String reason) {
    this(executionGUID, stateGUID, rCode);
    this.m_reason = reason;
  }

  /**
   * Each constructor chains to the next shorter one, so the GUIDs and reason code are always set
   * through the same path.
   */
  public StepFailedEvent(String executionGUID, String stateGUID, ReasonCode rCode, String reason, Exception excep)
  {
    this(executionGUID, stateGUID, rCode, reason);

    this.m_exception = excep;
  }

  public String getReason() {
    return this.m_reason;
  }

  public void setReason(String reason) {
    this.m_reason = reason;
  }

  public Exception getException() {
    return this.m_exception;
  }

  public void setException(Exception excep) {
    this.m_exception = excep;
  }
}
