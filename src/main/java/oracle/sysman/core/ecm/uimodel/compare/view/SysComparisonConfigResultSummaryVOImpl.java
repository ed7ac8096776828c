package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for comparison result summaries, filtered by the compResultId bind variable.
 */
public class SysComparisonConfigResultSummaryVOImpl extends EMViewObjectImpl {
  /**
   * This is the default constructor.
   */
  public SysComparisonConfigResultSummaryVOImpl() {
  }

  /**
   * Gets the value of variable compResultId
   */
  public oracle.jbo.domain.Number getcompResultId() {
    // The cast requires the variable to hold an oracle.jbo.domain.Number.
    return (oracle.jbo.domain.Number)ensureVariableManager().getVariableValue("compResultId");
  }

  /**
   * Sets <code>value</code> as variable compResultId
   */
  public void setcompResultId(oracle.jbo.domain.Number value) {
    ensureVariableManager().setVariableValue("compResultId", value);
  }
}
