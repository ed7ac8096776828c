/*
 * Typed accessors for the ruleGuid and propertyName bind variables, each reading or writing its
 * named entry in the variable manager.
 */
package oracle.sysman.core.gccompliance.model.library.view;

import oracle.jbo.domain.Raw;

public class EmRuleTargetPropFilterVOImpl extends oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl {
    /**
     * The stored value is cast to Raw, so anything else stored under ruleGuid fails here with a
     * ClassCastException.
     */
    public Raw getruleGuid() {
        return (Raw)ensureVariableManager().getVariableValue("ruleGuid");
    }
    
    public void setruleGuid(Raw value) {
        ensureVariableManager().setVariableValue("ruleGuid", value);
    }

    public String getpropertyName() {
        return (String)ensureVariableManager().getVariableValue("propertyName");
    }
    
    public void setpropertyName(String value) {
        ensureVariableManager().setVariableValue("propertyName", value);
    }
}
