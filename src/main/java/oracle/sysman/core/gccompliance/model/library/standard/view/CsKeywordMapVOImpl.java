/*
 * Holds the keyword-map view object, which exposes its single csGuid variable through a typed
 * getter and setter.
 */
package oracle.sysman.core.gccompliance.model.library.standard.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CsKeywordMapVOImpl extends EMViewObjectImpl {
    public CsKeywordMapVOImpl() {
        super();
    }

    /**
     * getcsGuid - Accessor for variable
     */
    public Raw getcsGuid() {
        // Reads csGuid from the view object's variable manager, so the name must match the
        // variable defined for the view.
        return (Raw) ensureVariableManager().getVariableValue("csGuid");
    }

    /**
     * setcsGuid - Setter for variable
     */
    public void setcsGuid(Raw value) {
        ensureVariableManager().setVariableValue("csGuid", value);
    }

}
