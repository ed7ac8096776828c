/*
 * A view object class that adds only a public no-argument constructor to EMViewObjectImpl.
 */
package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class PopupWarnViolsByTargetInRFVOImpl extends EMViewObjectImpl {

    public PopupWarnViolsByTargetInRFVOImpl() {
    }
    
}
