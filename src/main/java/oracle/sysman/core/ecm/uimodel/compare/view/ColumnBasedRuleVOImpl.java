/*
 * Exposes the snapshotTemplateId bind variable as a typed property, reading and writing it through
 * the variable manager that ensureVariableManager provides.
 */
package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ColumnBasedRuleVOImpl extends EMViewObjectImpl {

  public ColumnBasedRuleVOImpl()
  {
  }

  public oracle.jbo.domain.Number getsnapshotTemplateId() {
        // The stored value is cast to Number, so a value of another type set under this name
        // raises ClassCastException.
        return (oracle.jbo.domain.Number)ensureVariableManager().getVariableValue("snapshotTemplateId");
  }

  public void setsnapshotTemplateId(oracle.jbo.domain.Number value) {
    ensureVariableManager().setVariableValue("snapshotTemplateId", value);
  }
  
}
