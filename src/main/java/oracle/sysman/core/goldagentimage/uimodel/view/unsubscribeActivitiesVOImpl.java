package oracle.sysman.core.goldagentimage.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object with no custom behaviour beyond its superclass.
 */
public class unsubscribeActivitiesVOImpl extends EMViewObjectImpl {

    /**
     * This is the default constructor (do not remove).
     */
    public unsubscribeActivitiesVOImpl() {
    }
}
