/*
 * Adds an activity label and a list of recovery actions to CompositeFault; BPMNComponentFaultModel
 * fills both. The setters store the given values as they are.
 */
package oracle.sysman.emai.model.sca.share.bpmn;

import java.util.List;

import oracle.sysman.emai.model.sca.fault.CompositeFault;
import oracle.sysman.emai.model.sca.fault.RecoveryAction;

public class BPMNFault extends CompositeFault
{
  public BPMNFault()
  {
  }
  
  public String getActivity()
  {
    return _activity;
  }
  public void setActivity(String activity)
  {
    _activity = activity;
  }
  
  public List<RecoveryAction> getRecoveryActions()
  {
    return _recoveryActions;
  }
  
  public void setRecoveryActions(List<RecoveryAction> recoveryActions)
  {
    _recoveryActions = recoveryActions;
  }
  
  private String _activity;
  private List<RecoveryAction> _recoveryActions;
  
}
