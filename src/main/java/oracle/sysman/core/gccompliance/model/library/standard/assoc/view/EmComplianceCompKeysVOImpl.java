/*
 * Implements a view object that exposes its named where-clause parameter compKey as a Raw. The
 * getter reads the currently bound value and the setter replaces it.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EmComplianceCompKeysVOImpl extends EMViewObjectImpl
{
    /**
     * This is the default constructor.
     */


    public EmComplianceCompKeysVOImpl()

    {
    }


    public Raw getcompKey()

    {
        return (Raw)getNamedWhereClauseParam("compKey");

    }


    public void setcompKey(Raw value)

    {
        setNamedWhereClauseParam("compKey", value);

    }
}
