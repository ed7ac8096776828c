package oracle.sysman.core.gccompliance.model.library.rule.wlsSignatureRule.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object of the target types a WebLogic signature rule applies to; its rows are WLSTargetTypeFilterVORowImpl.
 */
public class WLSTargetTypeFilterVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor (do not remove).
     */
    public WLSTargetTypeFilterVOImpl() {
    }
}
