package oracle.sysman.core.gccompliance.model.central.targetCompliance.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the compliance standard popup. It adds no behaviour.
 */
public class PopupCompCSVOImpl extends EMViewObjectImpl
{

    /**
     * This is the default constructor (do not remove).
     */
    public PopupCompCSVOImpl()
    {
    }
}
