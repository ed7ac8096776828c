/*
 * Exposes the view object's targetType bind variable as a String getter and setter, both going
 * through the manager returned by ensureVariableManager.
 */
package oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ConfigurationTemplatesVOImpl extends EMViewObjectImpl {
    public ConfigurationTemplatesVOImpl() {
    }

    public String gettargetType() {
        return (String) ensureVariableManager().getVariableValue("targetType");
    }

    public void settargetType(String value) {
        ensureVariableManager().setVariableValue("targetType", value);
    }
}
