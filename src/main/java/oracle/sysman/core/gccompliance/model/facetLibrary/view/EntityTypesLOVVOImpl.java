/*
 * Exposes the view object's targettypeparam bind variable as a String property, with a getter and
 * setter that both look the variable up by name in the variable manager returned by
 * ensureVariableManager.
 */
package oracle.sysman.core.gccompliance.model.facetLibrary.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EntityTypesLOVVOImpl extends EMViewObjectImpl {
    /**
     * @return  targettypeparam
     */
    public String gettargettypeparam() {
        // The stored value is cast to String, so a value of another type throws ClassCastException
        // here.
        return (String) ensureVariableManager().getVariableValue("targettypeparam");
    }


    /**
     * @param value value for bind variable 'targettypeparam'
     */
    public void settargettypeparam(String value) {
        ensureVariableManager().setVariableValue("targettypeparam", value);
    }


}
