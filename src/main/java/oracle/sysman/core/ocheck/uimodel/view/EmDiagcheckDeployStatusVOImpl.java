package oracle.sysman.core.ocheck.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the deploy status rows; it adds nothing to EMViewObjectImpl.
 */
public class EmDiagcheckDeployStatusVOImpl extends EMViewObjectImpl
{
    /**
     * This is the default constructor (do not remove).
     */
    public EmDiagcheckDeployStatusVOImpl()
    {
    }
}
