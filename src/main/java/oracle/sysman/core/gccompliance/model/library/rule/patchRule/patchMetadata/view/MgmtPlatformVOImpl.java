package oracle.sysman.core.gccompliance.model.library.rule.patchRule.patchMetadata.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Platform view object with one bind variable, platformName, held by the variable manager.
 */
@SuppressWarnings("oracle.jdevimpl.va.fw.jbo.JboExceptionInspector")
public class MgmtPlatformVOImpl extends EMViewObjectImpl {
    

    /**
     * This is the default constructor (do not remove).
     */
    public MgmtPlatformVOImpl() {
    }

    /**
     * Gets the value from the transient attribute variable.
     * @return transient attribute variable value.
     */
    public String getplatformName() {
        // Returns null while platformName is unset; a value of another type fails the String cast.
        return (String)ensureVariableManager().getVariableValue("platformName");
    }

    /**
     * Sets the value of the transient attribute variable.
     * @param value value for transient attribute value.
     */
    public void setplatformName(String value) {
        ensureVariableManager().setVariableValue("platformName", value);
    }
}
