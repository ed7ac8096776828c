/*
 * Exposes three Raw bind variables, childGuid, zeroGuid and parentGuid, as get and set pairs that
 * read or write each value by name through the variable manager from ensureVariableManager.
 */
package oracle.sysman.core.gccompliance.model.library.standard.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class MgmtCsHierarchyVOImpl extends EMViewObjectImpl
{
    public Raw getchildGuid()
    {
        // Lookup is by name, so the string must match the variable's name exactly, and the cast
        // throws if the stored value is not a Raw.
        return (Raw) this.ensureVariableManager().getVariableValue("childGuid");
    }

    public void setchildGuid(Raw value)
    {
        this.ensureVariableManager().setVariableValue("childGuid", value);
    }

    public Raw getzeroGuid()
    {
        return (Raw) this.ensureVariableManager().getVariableValue("zeroGuid");
    }

    public void setzeroGuid(Raw value)
    {
        this.ensureVariableManager().setVariableValue("zeroGuid", value);
    }

    public Raw getparentGuid()
    {
        return (Raw) this.ensureVariableManager().getVariableValue("parentGuid");
    }

    public void setparentGuid(Raw value)
    {
        this.ensureVariableManager().setVariableValue("parentGuid", value);
    }
}
