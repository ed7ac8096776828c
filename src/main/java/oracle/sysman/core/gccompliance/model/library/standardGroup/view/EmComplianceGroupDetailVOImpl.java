/*
 * Gives typed Raw access to this view object's csgGuid bind variable, held in its variable
 * manager.
 */
package oracle.sysman.core.gccompliance.model.library.standardGroup.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Custom ViewObjectImpl for EmComplianceGroupDetailVO.
 *
 */
public class EmComplianceGroupDetailVOImpl extends EMViewObjectImpl
{

    public Raw getcsgGuid()
    {
        return (Raw) ensureVariableManager().getVariableValue("csgGuid");
    }

    
    public void setcsgGuid(Raw value)
    {
        // Stored under the name the getter reads, so later gets return this value.
        ensureVariableManager().setVariableValue("csgGuid", value);
    }
}
