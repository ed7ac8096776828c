package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.jbo.domain.Number;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View Object representing second config in a comparison pair.
 *
 */

public class ComparisonSecondConfigVOImpl extends EMViewObjectImpl {
  /**
   * This is the default constructor
   */
  public ComparisonSecondConfigVOImpl() {
  }

  /**
   * Gets the variable compResultId
   * @return a value of type Number
   */
  public Number getcompResultId() {
    // Reads a view-level variable through the variable manager rather than a where-clause
    // parameter; the name must match the declared variable.
    return (Number)ensureVariableManager().getVariableValue("compResultId");
  }
  /**
   * Sets <value>value</value> as the variable compResultId
   */
  public void setcompResultId(Number value) {
    ensureVariableManager().setVariableValue("compResultId", value);
  }

  /**
   * Gets the variable compConfigResId
   * @return a value of type Number
   */
  public Number getcompConfigResId() {
    return (Number)ensureVariableManager().getVariableValue("compConfigResId");
  }

  /**
   * Sets <value>value</value> as the variable compConfigResId
   */
  public void setcompConfigResId(Number value) {
    // Stores compConfigResId in the variable manager, where it stays until set again.
    ensureVariableManager().setVariableValue("compConfigResId", value);
  }
}
