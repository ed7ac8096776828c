package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Implements a view object with two Raw bind variables, rootCsGuid and rootTargetGuid. Each is
 * read and written by name through the variable manager returned by ensureVariableManager, instead
 * of through the named where-clause parameter calls.
 */
public class EmCsGrpTestMapVOImpl extends EMViewObjectImpl
{
    /**
     * This is the default constructor.
     */


    public EmCsGrpTestMapVOImpl()

    {
    }


    public Raw getrootCsGuid()

    {
        // Casts whatever the variable manager holds under this name to Raw.
        return (Raw)ensureVariableManager().getVariableValue("rootCsGuid");

    }


    public Raw getrootTargetGuid()

    {
        return (Raw)ensureVariableManager().getVariableValue("rootTargetGuid");

    }

    public void setrootCsGuid(Raw value)

    {
        ensureVariableManager().setVariableValue("rootCsGuid", value);

    }


    public void setrootTargetGuid(Raw value)

    {
        ensureVariableManager().setVariableValue("rootTargetGuid", value);

    }
}
