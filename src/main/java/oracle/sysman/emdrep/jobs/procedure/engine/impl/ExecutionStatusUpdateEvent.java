/*
 * State event that reports a status for a state along with the GUID of an embedded execution, in
 * addition to the usual execution GUID, state GUID and reason code. The status can be changed
 * through setStatus, while the embedded GUID is fixed at construction. toString prints all five
 * values for logging.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import java.io.Serializable;

import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;

public class ExecutionStatusUpdateEvent extends StateEvent implements Serializable {
	private StatusCode m_status;
	private String m_embeddedExecutionGUID;
   
	public ExecutionStatusUpdateEvent(String executionGUID, String stateGUID, String embeddedExecutionGUID,ReasonCode rCode, StatusCode sCode) {
      super(executionGUID, stateGUID,rCode);
      m_status = sCode;
      m_embeddedExecutionGUID = embeddedExecutionGUID;
   }
	
	public String getEmbeddedExecutionGUID() {
      return m_embeddedExecutionGUID;
   }
	
	public StatusCode getStatus() {
      return m_status;
   }

	public void setStatus(StatusCode sCode) {
      m_status = sCode;
   }

	@Override
	public String toString() {
      StringBuffer buf = new StringBuffer();
      buf.append(getClassName()).append(" [ ").append("execution = ").append(getExecutionGUID())
         .append(", state = ").append(getStateGUID()).append(", embeddedExecutionGUID = ").append(getEmbeddedExecutionGUID()).append(", reason = ").append(getCode()).append(", status = ")
         .append(getStatus()).append("]");
      return buf.toString();
   }
}
