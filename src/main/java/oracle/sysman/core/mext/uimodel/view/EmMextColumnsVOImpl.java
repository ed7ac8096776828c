package oracle.sysman.core.mext.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object with no behaviour beyond its superclass.
 */
public class EmMextColumnsVOImpl extends EMViewObjectImpl {

    /**
     * This is the default constructor.
     */
    public EmMextColumnsVOImpl() {
    }


}
