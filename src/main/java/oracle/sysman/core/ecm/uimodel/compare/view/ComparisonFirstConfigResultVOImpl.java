/*
 * Gives typed Number access to the compResultId and compConfigResId bind variables of a view
 * object by reading and writing them by name through the variable manager.
 */
package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ComparisonFirstConfigResultVOImpl extends EMViewObjectImpl {
  /**
   * This is the default constructor
   */
  public ComparisonFirstConfigResultVOImpl() {
  }

  public oracle.jbo.domain.Number getcompResultId() {
      return (oracle.jbo.domain.Number)ensureVariableManager().getVariableValue("compResultId");
  }

  public void setcompResultId(oracle.jbo.domain.Number value) {
      ensureVariableManager().setVariableValue("compResultId", value);
  }

  /**
   * The key here is compConfigResId, not compConfigResultId as in the summary view object; callers
   * must use this accessor pair, which follows the string.
   */
  public oracle.jbo.domain.Number getcompConfigResId() {
    return (oracle.jbo.domain.Number)ensureVariableManager().getVariableValue("compConfigResId");
  }

  public void setcompConfigResId(oracle.jbo.domain.Number value) {
    ensureVariableManager().setVariableValue("compConfigResId", value);
  }
}
