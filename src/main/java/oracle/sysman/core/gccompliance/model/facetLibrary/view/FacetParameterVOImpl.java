/*
 * Exposes the view object's bindFacetId bind variable as a String property, reading and writing it
 * by name through the variable manager returned by ensureVariableManager.
 */
package oracle.sysman.core.gccompliance.model.facetLibrary.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class FacetParameterVOImpl extends EMViewObjectImpl {
    /**
     * @return  bindFacetId
     */
    public String getbindFacetId() {
        // The stored value is cast to String, so a value of another type throws ClassCastException
        // here.
        return (String) ensureVariableManager().getVariableValue("bindFacetId");
    }


    /**
     * @param value value for bind variable 'bindFacetId'
     */
    public void setbindFacetId(String value) {
        ensureVariableManager().setVariableValue("bindFacetId", value);
    }


}
