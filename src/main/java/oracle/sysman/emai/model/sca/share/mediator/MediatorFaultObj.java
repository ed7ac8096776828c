/*
 * Extends the generic composite fault with the mediator case name, a group id and the list of
 * recovery actions for the fault; all three are plain fields set and read through accessors with
 * no checks.
 */
package oracle.sysman.emai.model.sca.share.mediator;

import java.util.List;

import oracle.sysman.emai.model.sca.fault.CompositeFault;
import oracle.sysman.emai.model.sca.fault.RecoveryAction;

public class MediatorFaultObj extends CompositeFault
{
    
	private String _caseName;
    private List<RecoveryAction> _recoveryActions;
    private String _groupId;
    
    public MediatorFaultObj()
	{
		super();
	}
  
	public String getCaseName()
	{
		return _caseName;
	}
  
	public void setCaseName(String caseName)
	{
		_caseName = caseName;
	}
  
     public List<RecoveryAction> getRecoveryActions() {
        return _recoveryActions;
    }
    
    public void setRecoveryActions(List<RecoveryAction> recoveryActions) {
        this._recoveryActions=recoveryActions;
    }

    public String getGroupId(){
        return _groupId;
     }
     
     public void setGroupId(String groupId){
        _groupId = groupId;
     }
}
