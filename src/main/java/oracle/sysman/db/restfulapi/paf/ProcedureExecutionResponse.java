/*
 * Carries the answer of a procedure executions lookup as two independently settable lists, with
 * nothing tying one to the other.
 */
package oracle.sysman.db.restfulapi.paf;

import java.util.List;

import oracle.sysman.emo.config.util.pafutil.ProcedureExecutionBean;

/**
 * The answer of the procedure executions resource: the executions found, or the error messages.
 */
public class ProcedureExecutionResponse
{
  /**
   * Both lists stay null until their setters run; no empty default is created, so readers must
   * allow for null.
   */
  private List<ProcedureExecutionBean> procedureExecutionDetails;
  private List<String> errorMessages;

  public List<ProcedureExecutionBean> getProcedureExecutionDetails() { return procedureExecutionDetails; }
  public void setProcedureExecutionDetails(List<ProcedureExecutionBean> procedureExecutionDetails) { this.procedureExecutionDetails = procedureExecutionDetails; }

  public List<String> getErrorMessages() { return errorMessages; }
  public void setErrorMessages(List<String> errorMessages) { this.errorMessages = errorMessages; }
}
