package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query takes the bind variable snapshotTemplateId.
 */
public class RowBasedIgnoreRuleVOImpl extends EMViewObjectImpl {

  /**
   * Returns the bind variable value for snapshotTemplateId.
   * @return bind variable value for snapshotTemplateId
   */
  public oracle.jbo.domain.Number getsnapshotTemplateId() {
    // The name string must match the bind variable name exactly, including case, in both the
    // getter and the setter.
    return (oracle.jbo.domain.Number)getNamedWhereClauseParam("snapshotTemplateId");
  }

  /**
   * Sets <code>value</code> for bind variable snapshotTemplateId.
   * @param value value to bind as snapshotTemplateId
   */
  public void setsnapshotTemplateId(oracle.jbo.domain.Number value) {
    setNamedWhereClauseParam("snapshotTemplateId", value);
  }
}
