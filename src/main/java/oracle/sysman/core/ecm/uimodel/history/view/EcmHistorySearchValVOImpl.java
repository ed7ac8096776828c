/*
 * Wraps the view object's historySearchItemId bind variable in typed accessors that read and write
 * it through the variable manager.
 */
package oracle.sysman.core.ecm.uimodel.history.view;

import oracle.jbo.domain.Number;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EcmHistorySearchValVOImpl extends EMViewObjectImpl {
  public EcmHistorySearchValVOImpl() {
  }

  /**
   * Returns the variable value for historySearchItemId.
   */
  public Number gethistorySearchItemId() {
    return (Number)ensureVariableManager().getVariableValue("historySearchItemId");
  }

  /**
   * Sets <code>value</code> for variable historySearchItemId.
    */
  public void sethistorySearchItemId(Number value) {
    // The getter and setter share this literal variable name, so renaming the variable means
    // changing both strings.
    ensureVariableManager().setVariableValue("historySearchItemId", value);
  }
}
