package oracle.sysman.core.gccompliance.model.central.targetCompliance.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the critical standard target result popup. It adds no behaviour.
 */
public class PopupCritStandardTargetResultVOImpl extends EMViewObjectImpl
{

    /**
     * This is the default constructor (do not remove).
     */
    public PopupCritStandardTargetResultVOImpl()
    {
    }
}
