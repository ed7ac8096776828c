package oracle.sysman.core.gccompliance.model.library.rule.patchRule.patchMetadata.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose bind variables (target type, version, platform id, plan type, name,
 * description, plan GUID) are held by the variable manager, not by row attributes.
 */
@SuppressWarnings("oracle.jdevimpl.va.fw.jbo.JboExceptionInspector")
public class GcPcPlanHomogeneousRuleVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor (do not remove).
     */
    public GcPcPlanHomogeneousRuleVOImpl() {
    }

    /**
     * Gets the value from the transient attribute variable.
     * @return transient attribute variable value.
     */
    public String gettargetType() {
        // The cast fails with ClassCastException if the variable was stored under another type;
        // null comes back when the variable is unset.
        return (String)ensureVariableManager().getVariableValue("targetType");
    }

    /**
     * Sets the value of the transient attribute variable.
     * @param value value for transient attribute value.
     */
    public void settargetType(String value) {
        // The variable name must match the one declared in the view definition, or the variable
        // manager will not find it.
        ensureVariableManager().setVariableValue("targetType", value);
    }

    /**
     * Gets the value from the transient attribute variable.
     * @return transient attribute variable value.
     */
    public String gettargetVersion() {
        return (String)ensureVariableManager().getVariableValue("targetVersion");
    }

    /**
     * Sets the value of the transient attribute variable.
     * @param value value for transient attribute value.
     */
    public void settargetVersion(String value) {
        ensureVariableManager().setVariableValue("targetVersion", value);
    }

    /**
     * Gets the value from the transient attribute variable.
     * @return transient attribute variable value.
     */
    public Number getplatformId() {
        // Platform id is an oracle.jbo.domain.Number, not java.lang.Number, so callers must pass
        // the ADF domain type.
        return (Number)ensureVariableManager().getVariableValue("platformId");
    }

    /**
     * Sets the value of the transient attribute variable.
     * @param value value for transient attribute value.
     */
    public void setplatformId(Number value) {
        ensureVariableManager().setVariableValue("platformId", value);
    }

    /**
     * Gets the value from the transient attribute variable.
     * @return transient attribute variable value.
     */
    public String getplanType() {
        return (String)ensureVariableManager().getVariableValue("planType");
    }

    /**
     * Sets the value of the transient attribute variable.
     * @param value value for transient attribute value.
     */
    public void setplanType(String value) {
        ensureVariableManager().setVariableValue("planType", value);
    }

    /**
     * Gets the value from the transient attribute variable.
     * @return transient attribute variable value.
     */
    public String getname() {
        return (String)ensureVariableManager().getVariableValue("name");
    }

    /**
     * Sets the value of the transient attribute variable.
     * @param value value for transient attribute value.
     */
    public void setname(String value) {
        ensureVariableManager().setVariableValue("name", value);
    }

    /**
     * Gets the value from the transient attribute variable.
     * @return transient attribute variable value.
     */
    public String getdescription() {
        return (String)ensureVariableManager().getVariableValue("description");
    }

    /**
     * Sets the value of the transient attribute variable.
     * @param value value for transient attribute value.
     */
    public void setdescription(String value) {
        ensureVariableManager().setVariableValue("description", value);
    }

    /**
     * Gets the value from the transient attribute variable.
     * @return transient attribute variable value.
     */
    public Raw getplanGuid() {
        // Plan GUID is a Raw; callers must supply the binary GUID, not a hex string.
        return (Raw)ensureVariableManager().getVariableValue("planGuid");
    }

    /**
     * Sets the value of the transient attribute variable.
     * @param value value for transient attribute value.
     */
    public void setplanGuid(Raw value) {
        ensureVariableManager().setVariableValue("planGuid", value);
    }
}
