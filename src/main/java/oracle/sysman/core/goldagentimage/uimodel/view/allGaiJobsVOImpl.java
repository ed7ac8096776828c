package oracle.sysman.core.goldagentimage.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the allGaiJobs rows. It adds nothing to its superclass.
 */
public class allGaiJobsVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor (do not remove).
     */
    public allGaiJobsVOImpl() {
    }
}
