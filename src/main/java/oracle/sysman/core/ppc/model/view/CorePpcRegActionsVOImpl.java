package oracle.sysman.core.ppc.model.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the registered actions; it relies entirely on the behaviour it inherits.
 */
public class CorePpcRegActionsVOImpl extends EMViewObjectImpl 
{
    /**This is the default constructor.
     */
    public CorePpcRegActionsVOImpl()
    {
    }
}
