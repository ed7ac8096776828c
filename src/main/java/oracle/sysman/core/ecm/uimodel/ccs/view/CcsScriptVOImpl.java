package oracle.sysman.core.ecm.uimodel.ccs.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object with no added behaviour; everything comes from EMViewObjectImpl.
 */
public class CcsScriptVOImpl extends EMViewObjectImpl {

    /**
     * This is the default constructor.
     */
    public CcsScriptVOImpl() {
    }
}
