/*
 * Implements a view object that exposes its named where-clause parameter csGuid as a Raw. The
 * getter reads the bound value and the setter replaces it.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EmCsCmpTargetMapVOImpl extends EMViewObjectImpl
{
    /**
     * This is the default constructor.
     */


    public EmCsCmpTargetMapVOImpl()

    {
    }


    public Raw getcsGuid()

    {
        return (Raw)getNamedWhereClauseParam("csGuid");

    }


    public void setcsGuid(Raw value)

    {
        setNamedWhereClauseParam("csGuid", value);

    }
}
