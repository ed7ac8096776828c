package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
View object of the compared configurations, bound by comparison id, job execution id and job step id.
 */
public class ComparisonComparedConfigVOImpl extends EMViewObjectImpl {

  /**
   * This is the default constructor (do not remove)
   * 
   */
  public ComparisonComparedConfigVOImpl() {
  }

  /**
   * Gets the value of the variable comparisonId
   * @return the comparisonId
   */
  public Number getcomparisonId() {
    // The comparison id is a Number while the job execution id below is a Raw; the casts here fail
    // if a value of another type was stored.
    return (Number) ensureVariableManager().getVariableValue("comparisonId");
  }

  /**
   * sets <code>value</code> as the variable comparisonId
   * @param value value to set the comparisonId
   */
  public void setcomparisonId(Number value) {
    ensureVariableManager().setVariableValue("comparisonId", value);
  }

  /**
   * Gets the value of the variable jobExecId
   * @return the jobExecId
   */
  public Raw getjobExecId() {
    // Stored as Raw; a String passed in place of it would fail at this cast on read.
    return (Raw) ensureVariableManager().getVariableValue("jobExecId");
  }

  /**
   * sets <code>value</code> as the variable jobExecId
   * @param value value to set the jobExecId
   */
  public void setjobExecId(Raw value) {
    ensureVariableManager().setVariableValue("jobExecId", value);
  }

  /**
   * Gets the value of the variable jobStepId
   * @return the jobStepId
   */
  public Number getjobStepId() {
    // The job step id is a Number, not a Raw like the job execution id.
    return (Number) ensureVariableManager().getVariableValue("jobStepId");
  }

  /**
   * sets <code>value</code> as the variable jobStepId
   * @param value value to set the jobStepId
   */
  public void setjobStepId(Number value) {
    ensureVariableManager().setVariableValue("jobStepId", value);
  }
}
