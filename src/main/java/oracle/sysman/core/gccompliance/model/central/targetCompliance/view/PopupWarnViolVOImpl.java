/*
 * Empty view-object class for the popup warning-violation query; it adds nothing to
 * EMViewObjectImpl.
 */
package oracle.sysman.core.gccompliance.model.central.targetCompliance.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class PopupWarnViolVOImpl extends EMViewObjectImpl {


    /**This is the default constructor
     */
    public PopupWarnViolVOImpl() {
    }
}
