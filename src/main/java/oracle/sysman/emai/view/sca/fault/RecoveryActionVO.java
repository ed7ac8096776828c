/*
 * Plain holder that pairs a RecoveryAction with a description string and a disable flag, with no
 * logic beyond its getters and setters.
 */
package oracle.sysman.emai.view.sca.fault;

import oracle.sysman.emai.model.sca.fault.RecoveryAction;

public class RecoveryActionVO {
  private String _desc;
  private RecoveryAction _recoveryAcion;
  private boolean _disable;

  public RecoveryActionVO() {
  }

  public String getDesc() {
    return _desc;
  }

  public void setDesc(String desc) {
    this._desc = desc;
  }

  public RecoveryAction getRecoveryAction() {
    return _recoveryAcion;
  }

  public void setRecoveryAction(RecoveryAction recoactionVO) {
    this._recoveryAcion = recoactionVO;
  }

  public boolean isDisable() {
    return _disable;
  }

  public void setDisable(boolean disable) {
    this._disable = disable;
  }
}
