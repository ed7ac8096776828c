package oracle.sysman.core.postupgrade.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the deferred data rows; all behaviour is inherited.
 */
public class DeferredDataVOImpl extends EMViewObjectImpl
{
    /**This is the default constructor (do not remove).*/
    public DeferredDataVOImpl()
    {
    }
}
