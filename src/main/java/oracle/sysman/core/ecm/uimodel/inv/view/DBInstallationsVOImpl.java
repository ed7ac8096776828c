package oracle.sysman.core.ecm.uimodel.inv.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query is filtered by bind variables; each accessor reads or writes one
 * variable by name.
 */
public class DBInstallationsVOImpl extends EMViewObjectImpl {
    /**This is the default constructor.
     */
    public DBInstallationsVOImpl() {
    }

    /**Gets the value of the bind variable productName.
     * @return the value of the bind variable productName.
     */
    public String getproductName() {
        // Variable names are case-sensitive strings that must match the bind variables declared
        // for this view, or the lookup fails at run time.
        return (String)ensureVariableManager().getVariableValue("productName");
    }

    /**Sets <code>value</code> as the bind variable productName.
     */
    public void setproductName(String value) {
        // Setting a bind variable does not rerun the query; the new value applies on the next
        // execution.
        ensureVariableManager().setVariableValue("productName",
                                                 value);
    }

    /**Gets the value of the bind variable osName.
     * @return the value of the bind variable osName.
     */
    public String getosName() {
        return (String)ensureVariableManager().getVariableValue("osName");
    }

    /**Sets <code>value</code> as the bind variable osName.
     */
    public void setosName(String value) {
        // Same name-matching rule as productName applies to osName.
        ensureVariableManager().setVariableValue("osName", value);
    }

    /**Gets the value of the bind variable osVersion.
     * @return the value of the bind variable osVersion.
     */
    public String getosVersion() {
        return (String)ensureVariableManager().getVariableValue("osVersion");
    }

    /**Sets <code>value</code> as the bind variable osVersion.
     */
    public void setosVersion(String value) {
        ensureVariableManager().setVariableValue("osVersion", value);
    }

    /**Gets the value of the bind variable osVendor.
     * @return the value of the bind variable osVendor.
     */
    public String getosVendor() {
        return (String)ensureVariableManager().getVariableValue("osVendor");
    }

    /**Sets <code>value</code> as the bind variable osVendor.
     */
    public void setosVendor(String value) {
        ensureVariableManager().setVariableValue("osVendor", value);
    }

    /**Gets the value of the bind variable targetName.
     * @return the value of the bind variable targetName.
     */
    public String gettargetName() {
        return (String)ensureVariableManager().getVariableValue("targetName");
    }

    /**Sets <code>value</code> as the bind variable targetName.
     */
    public void settargetName(String value) {
        // Set the target filters before executing the query so they take part in it.
        ensureVariableManager().setVariableValue("targetName", value);
    }

    /**Gets the value of the bind variable targetType.
     * @return the value of the bind variable targetType.
     */
    public String gettargetType() {
        return (String)ensureVariableManager().getVariableValue("targetType");
    }

    /**Sets <code>value</code> as the bind variable targetType.
     */
    public void settargetType(String value) {
        ensureVariableManager().setVariableValue("targetType", value);
    }
}
