package oracle.sysman.core.ecm.uimodel.ccs.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.VariableManagerImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query is parameterised by three variables held in the variable manager. The
 * string names must match the declared variable names exactly.
 */
public class SnapshotVOImpl extends EMViewObjectImpl {

    /**
     * This is the default constructor.
     */
    public SnapshotVOImpl() {
    }

    /**
     *
     * This is the default getter accessor for variable SnapshotTypeVariable
     * of VariableManagerImpl type.
     *
     */
    public String getSnapshotTypeVariable() {
        // ensureVariableManager creates the manager if it does not yet exist, so the lookup does
        // not fail on a fresh instance.
        VariableManagerImpl vm = ensureVariableManager();
        return (String)vm.getVariableValue("SnapshotTypeVariable");
    }

    /**
     *
     * This is the default setter accessor for variable SnapshotTypeVariable
     * of VariableManagerImpl type.
     *
     */
    public void setSnapshotTypeVariable(String value) {
        VariableManagerImpl vm = ensureVariableManager();
        vm.setVariableValue("SnapshotTypeVariable", value);
    }

    /**
     *
     * This is the default getter accessor for variable TargetTypeVariable
     * of VariableManagerImpl type.
     *
     */
    public String getTargetTypeVariable() {
        VariableManagerImpl vm = ensureVariableManager();
        return (String)vm.getVariableValue("TargetTypeVariable");
    }

    /**
     *
     * This is the default setter accessor for variable TargetTypeVariable
     * of VariableManagerImpl type.
     *
     */
    public void setTargetTypeVariable(String value) {
        VariableManagerImpl vm = ensureVariableManager();
        vm.setVariableValue("TargetTypeVariable", value);
    }

    /**
     *
     * This is the default getter accessor for variable TargetGuidVariable
     * of VariableManagerImpl type.
     *
     */
    public Raw getTargetGuidVariable() {
        // This variable holds a Raw GUID, and a value of another type would fail this cast.
        VariableManagerImpl vm = ensureVariableManager();
        return (Raw)vm.getVariableValue("TargetGuidVariable");
    }

    /**
     *
     * This is the default setter accessor for variable TargetGuidVariable
     * of VariableManagerImpl type.
     *
     */
    public void setTargetGuidVariable(Raw value) {
        // Sets the value only; the query has to be re-executed to use it.
        VariableManagerImpl vm = ensureVariableManager();
        vm.setVariableValue("TargetGuidVariable", value);
    }
}
