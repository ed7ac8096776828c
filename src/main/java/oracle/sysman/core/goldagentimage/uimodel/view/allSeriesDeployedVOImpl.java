package oracle.sysman.core.goldagentimage.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the allSeriesDeployed rows. It only calls its superclass constructor.
 */
public class allSeriesDeployedVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor (do not remove).
     */
    public allSeriesDeployedVOImpl() {
        super();
    }
}
