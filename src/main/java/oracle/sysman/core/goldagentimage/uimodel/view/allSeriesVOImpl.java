package oracle.sysman.core.goldagentimage.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for allSeries rows. It adds nothing to its superclass.
 */
public class allSeriesVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor (do not remove).
     */
    public allSeriesVOImpl() {
    }
}
