package oracle.sysman.core.discovery.uimodel.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query takes two Raw bind variables, bind_EmdGuid and bind_HostGuid.
 */
public class LatestUploadErrorVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor (do not remove).
     */
    public LatestUploadErrorVOImpl() {
    }

    /**
     * Returns the variable value for variable bind_EmdGuid.
     * @return variable value for variable bind_EmdGuid
     */
    public Raw getbind_EmdGuid() {
        // The name must match the bind variable declared for the view. A mismatch fails only at
        // run time.
        return (Raw) ensureVariableManager().getVariableValue("bind_EmdGuid");
    }

    /**
     * Sets <value>value</value> for variable bind_EmdGuid.
     * @param value value to bind as bind_EmdGuid
     */
    public void setbind_EmdGuid(Raw value) {
        // The new value takes effect only when the query is next executed.
        ensureVariableManager().setVariableValue("bind_EmdGuid", value);
    }

    /**
     * Returns the variable value for variable bind_HostGuid.
     * @return variable value for variable bind_HostGuid
     */
    public Raw getbind_HostGuid() {
        return (Raw) ensureVariableManager().getVariableValue("bind_HostGuid");
    }

    /**
     * Sets <value>value</value> for variable bind_HostGuid.
     * @param value value to bind as bind_HostGuid
     */
    public void setbind_HostGuid(Raw value) {
        ensureVariableManager().setVariableValue("bind_HostGuid", value);
    }
}
