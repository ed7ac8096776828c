/*
 * Reads and writes the view object's targetType bind variable as a String, through the variable
 * manager that ensureVariableManager creates on demand.
 */
package oracle.sysman.core.ecm.uimodel.snapshots.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class TargetTypeSnapshotVOImpl extends EMViewObjectImpl
{
    // ---    BIND VARIABLE: targetType
    public String gettargetType(){
    	return (String)ensureVariableManager().getVariableValue("targetType");
    }
    
    /**
     * Takes effect on the next query execution, not on rows already fetched.
     */
    public void settargetType(String value){
    	ensureVariableManager().setVariableValue("targetType",value);
    }
}
