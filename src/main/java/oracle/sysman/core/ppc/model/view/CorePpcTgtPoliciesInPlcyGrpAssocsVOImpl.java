package oracle.sysman.core.ppc.model.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/******************************************************
 * CorePpcTgtPoliciesInPlcyGrpAssocsVO view object.    *
 ******************************************************/
public class CorePpcTgtPoliciesInPlcyGrpAssocsVOImpl extends EMViewObjectImpl
{
    /**
     * This is the default constructor (do not remove).
     */
    public CorePpcTgtPoliciesInPlcyGrpAssocsVOImpl()
    {
    }
}
