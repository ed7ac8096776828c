package oracle.sysman.core.postupgrade.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

// ---------------------------------------------------------------------
/**
 * Represents for target subcomp types *
 */
public class TargetSubCompADMVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor (do not remove).
     */
    public TargetSubCompADMVOImpl() {
    }
}
