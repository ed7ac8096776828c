package oracle.sysman.core.discovery.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Summary view object whose query takes the scanName bind variable.
 */
public class DiscScopeSpecSummaryVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor.
     */
    public DiscScopeSpecSummaryVOImpl() {
    }

    /**
     * 
     * @return the scanName bind variable
     */
    public String getscanName() {
        // The variable name must match the bind variable declared in the view definition.
        return (String) ensureVariableManager().getVariableValue("scanName");
    }

    /**
     * 
     * @param value value to set the scanName bind variable
     */
    public void setscanName(String value) {
        ensureVariableManager().setVariableValue("scanName", value);
    }
}
