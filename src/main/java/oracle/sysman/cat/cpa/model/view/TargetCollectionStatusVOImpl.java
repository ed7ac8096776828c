package oracle.sysman.cat.cpa.model.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for per-target collection status summary rows; it adds nothing to EMViewObjectImpl.
 */
public class TargetCollectionStatusVOImpl extends EMViewObjectImpl {
    /**This is the default constructor.
     */
    public TargetCollectionStatusVOImpl() {
    }
}
