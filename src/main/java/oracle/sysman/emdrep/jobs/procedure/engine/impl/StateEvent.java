/*
 * Base for engine events, adding to the execution and data GUIDs held by ProcedureEvent the GUID
 * of the state an event is addressed to, a reason code and a note. The shorter constructors chain
 * to the full one with null for the missing values, and setStateGUID lets a parent re-address an
 * event to a child state, as RollingStateImpl does.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import java.io.Serializable;

public abstract class StateEvent extends ProcedureEvent
  implements Serializable
{
  protected ReasonCode m_code;
  protected String m_stateGUID;
  protected String m_note;

  protected StateEvent(String executionGUID, String stateGUID)
  {
    this(executionGUID, stateGUID, null);
  }

  protected StateEvent(String executionGUID, String stateGUID, ReasonCode rCode)
  {
    this(executionGUID, stateGUID, rCode, null, null);
  }

  /**
   * The data GUID goes to ProcedureEvent; the reason code and note may be null.
   */
  protected StateEvent(String executionGUID, String stateGUID, ReasonCode rCode, String note, String dataGUID)
  {
    super(executionGUID, dataGUID);

    this.m_stateGUID = stateGUID;
    this.m_code = rCode;
    this.m_note = note;
  }

  public ReasonCode getCode() {
    return this.m_code;
  }

  public void setReasonCode(ReasonCode code) {
    this.m_code = code;
  }

  public String getStateGUID() {
    return this.m_stateGUID;
  }

  public String getNote() {
    return this.m_note;
  }

  public void setStateGUID(String guid) {
    this.m_stateGUID = guid;
  }

  public void setNote(String note)
  {
    this.m_note = note;
  }

  public String toString() {
    return getClassName() + " [ execution = " + getExecutionGUID() + " , state = " + getStateGUID() + " , data = " + getDataGUID() + " , reason = " + getCode() + "] ";
  }

  public static abstract interface Upstream
  {
    public abstract boolean processAt(BaseStateImpl paramBaseStateImpl);
  }

  public static abstract interface Downstream
  {
    public abstract boolean receiveAt(BaseStateImpl paramBaseStateImpl);
  }
}
