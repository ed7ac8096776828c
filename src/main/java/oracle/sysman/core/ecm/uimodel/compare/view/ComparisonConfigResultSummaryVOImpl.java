/*
 * Exposes two bind variables of a view object, compResultId and compConfigResultId, as typed
 * Number getters and setters that read and write them by name through the variable manager.
 */
package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ComparisonConfigResultSummaryVOImpl extends EMViewObjectImpl {
  /**
   * This is the default constructor
   */
  public ComparisonConfigResultSummaryVOImpl() {
  }

  /**
   * The quoted name is the only link to the declared variable, so renaming either variable means
   * changing its string in both accessors.
   */
  public oracle.jbo.domain.Number getcompResultId() {
      return (oracle.jbo.domain.Number)ensureVariableManager().getVariableValue("compResultId");
  }

  public void setcompResultId(oracle.jbo.domain.Number value) {
      ensureVariableManager().setVariableValue("compResultId", value);
  }

  public oracle.jbo.domain.Number getcompConfigResultId() {
      return (oracle.jbo.domain.Number)ensureVariableManager().getVariableValue("compConfigResultId");
  }

  public void setcompConfigResultId(oracle.jbo.domain.Number value) {
      ensureVariableManager().setVariableValue("compConfigResultId", value);
  }
}
