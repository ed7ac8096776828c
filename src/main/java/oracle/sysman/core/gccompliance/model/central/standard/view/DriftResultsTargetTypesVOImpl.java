package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object of the target types of a drift standard's results.
 */
public class DriftResultsTargetTypesVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor (do not remove).
     */
    public DriftResultsTargetTypesVOImpl() {
    }
}
