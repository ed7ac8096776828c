package oracle.sysman.core.gccompliance.model.sharedMetaData.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object of the observation types available to a rule; its rows are AvailObsTypeVORowImpl.
 */
public class AvailObsTypeVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor (do not remove).
     */
    public AvailObsTypeVOImpl() {
    }
}
