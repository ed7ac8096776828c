package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object of the system target types of a drift standard's results.
 */
public class DriftResultsSystemTTypesVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor (do not remove).
     */
    public DriftResultsSystemTTypesVOImpl() {
    }
}
