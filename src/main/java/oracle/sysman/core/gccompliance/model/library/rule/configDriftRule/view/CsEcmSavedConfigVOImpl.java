/*
 * Wraps six bind variables of the view object in typed getters and setters. Each accessor looks up
 * its variable by a literal name through the manager from ensureVariableManager, so renaming a
 * variable means changing both the getter and the setter strings. Reads cast the stored value:
 * four variables are Strings, while collectedBefore and collectedAfter are oracle.jbo.domain.Date.
 */
package oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view;

import oracle.jbo.domain.Date;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CsEcmSavedConfigVOImpl extends EMViewObjectImpl {
    public CsEcmSavedConfigVOImpl() {
    }

    public String gettargetName() {
        return (String) ensureVariableManager().getVariableValue("targetName");
    }

    public void settargetName(String value) {
        ensureVariableManager().setVariableValue("targetName", value);
    }

    public String gettargetType() {
        return (String) ensureVariableManager().getVariableValue("targetType");
    }

    public void settargetType(String value) {
        ensureVariableManager().setVariableValue("targetType", value);
    }

    public String getcreator() {
        return (String) ensureVariableManager().getVariableValue("creator");
    }

    public void setcreator(String value) {
        ensureVariableManager().setVariableValue("creator", value);
    }

    /**
     * The cast needs the variable to hold an oracle.jbo.domain.Date, which setcollectedBefore
     * keeps for any value set through it.
     */
    public Date getcollectedBefore() {
        return (Date) ensureVariableManager().getVariableValue("collectedBefore");
    }

    public void setcollectedBefore(Date value) {
        ensureVariableManager().setVariableValue("collectedBefore", value);
    }

    /**
     * The same Date cast rule as collectedBefore applies here to collectedAfter.
     */
    public Date getcollectedAfter() {
        return (Date) ensureVariableManager().getVariableValue("collectedAfter");
    }

    public void setcollectedAfter(Date value) {
        ensureVariableManager().setVariableValue("collectedAfter", value);
    }

    public String getdescription() {
        return (String) ensureVariableManager().getVariableValue("description");
    }

    public void setdescription(String value) {
        ensureVariableManager().setVariableValue("description", value);
    }
}
