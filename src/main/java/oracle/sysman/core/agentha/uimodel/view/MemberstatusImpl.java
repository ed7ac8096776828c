package oracle.sysman.core.agentha.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the Memberstatus1 instance.
 */
public class MemberstatusImpl extends EMViewObjectImpl
{

    /**This is the default constructor
     */
    public MemberstatusImpl()
    {
    }


}
