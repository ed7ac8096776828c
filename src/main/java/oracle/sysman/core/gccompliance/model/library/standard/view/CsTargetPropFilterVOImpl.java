/*
 * Holds the target property filter view object, which exposes two variables, csGuid and
 * propertyName, through typed getters and setters. Both pairs read and write the view object's
 * variable manager by name.
 */
package oracle.sysman.core.gccompliance.model.library.standard.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CsTargetPropFilterVOImpl extends EMViewObjectImpl {
    public CsTargetPropFilterVOImpl() {
       super();
    }

    /**
     * getcsGuid - Accessor for variable
     */
    public Raw getcsGuid() {
        // The name passed here must match the variable defined for the view; the result is cast to
        // Raw.
        return (Raw) ensureVariableManager().getVariableValue("csGuid");
    }

    /**
     * setcsGuid - Setter for variable
     */
    public void setcsGuid(Raw value) {
        ensureVariableManager().setVariableValue("csGuid", value);
    }

    /**
     * getpropertyName - Accessor for variable
     */
    public String getpropertyName() {
        // The result is cast to String, so the variable must hold text.
        return (String) ensureVariableManager().getVariableValue("propertyName");
    }

    /**
     * setpropertyName - Setter for variable
     */
    public void setpropertyName(String value) {
        ensureVariableManager().setVariableValue("propertyName", value);
    }
}
