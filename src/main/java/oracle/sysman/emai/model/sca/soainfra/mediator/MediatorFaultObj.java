/*
 * Extends CompositeFault with a mediator case name and a list of recovery actions, both plain
 * get/set properties that start null.
 */
package oracle.sysman.emai.model.sca.soainfra.mediator;

import java.util.List;

import oracle.sysman.emai.model.sca.fault.CompositeFault;
import oracle.sysman.emai.model.sca.fault.RecoveryAction;

public class MediatorFaultObj
  extends CompositeFault
{
  private String _caseName ;
  private List<RecoveryAction> _recoveryActions ;
  
  public MediatorFaultObj()
  {
    super() ;
  }

  public String getCaseName()
  {
    return _caseName;
  }

  public void setCaseName(String caseName)
  {
    this._caseName = caseName;
  }

  public List<RecoveryAction> getRecoveryActions()
  {
    return _recoveryActions;
  }
  
  public void setRecoveryActions(List<RecoveryAction> recoveryActions)
  {
    this._recoveryActions = recoveryActions;
  }
}
