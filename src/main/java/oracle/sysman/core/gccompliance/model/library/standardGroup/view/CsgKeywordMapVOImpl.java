/*
 * Reads and writes the view object's csgGuid bind variable as a Raw through its variable manager.
 */
package oracle.sysman.core.gccompliance.model.library.standardGroup.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Custom ViewObjectImpl for CsgKeywordMapVO.
 *
 */
public class CsgKeywordMapVOImpl extends EMViewObjectImpl
{

    public Raw getcsgGuid()
    {
        // A null value passes the cast unchanged, while a stored value that is not a Raw throws
        // ClassCastException.
        return (Raw) ensureVariableManager().getVariableValue("csgGuid");
    }

    
    public void setcsgGuid(Raw value)
    {
        ensureVariableManager().setVariableValue("csgGuid", value);
    }
}
