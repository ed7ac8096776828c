/*
 * Gives a view object typed get and set pairs for three String variables, fullTablePath,
 * targetType and snapshotType. Each accessor reaches the variable through ensureVariableManager(),
 * which creates the variable manager on first use, so any accessor can be called first.
 */
package oracle.sysman.core.ecm.uimodel.history.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ConfigurationKeyPropertyVOImpl extends EMViewObjectImpl {
    public ConfigurationKeyPropertyVOImpl() {
    }

    /**
     * Casts the stored value to String, so a value of another type stored under this name fails
     * the cast.
     */
    public String getfullTablePath() {
        return (String) ensureVariableManager().getVariableValue("fullTablePath");
    }

    public void setfullTablePath(String value) {
        ensureVariableManager().setVariableValue("fullTablePath", value);
    }

    public String gettargetType() {
        return (String) ensureVariableManager().getVariableValue("targetType");
    }

    public void settargetType(String value) {
        ensureVariableManager().setVariableValue("targetType", value);
    }

    public String getsnapshotType() {
        return (String) ensureVariableManager().getVariableValue("snapshotType");
    }

    public void setsnapshotType(String value) {
        ensureVariableManager().setVariableValue("snapshotType", value);
    }

}
