/*
 * Exposes three named variables of this view object, NameVariable, TargetTypeVariable and
 * SnapshotTypeVariable, as String getter and setter pairs that read and write through its variable
 * manager.
 */
package oracle.sysman.core.ecm.uimodel.ccs.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CcsMetadataVOImpl extends EMViewObjectImpl {

    /**
     * The cast assumes the variable holds a String, so any other stored type fails with
     * ClassCastException.
     */
    public String getNameVariable() {
        return (String)ensureVariableManager().getVariableValue("NameVariable");
    }

    public void setNameVariable(String value) {
        ensureVariableManager().setVariableValue("NameVariable", value);
    }

    public String getTargetTypeVariable() {
        return (String)ensureVariableManager().getVariableValue("TargetTypeVariable");
    }

    public void setTargetTypeVariable(String value) {
        ensureVariableManager().setVariableValue("TargetTypeVariable", value);
    }

    public String getSnapshotTypeVariable() {
        return (String)ensureVariableManager().getVariableValue("SnapshotTypeVariable");
    }

    public void setSnapshotTypeVariable(String value) {
        ensureVariableManager().setVariableValue("SnapshotTypeVariable", value);
    }
}
