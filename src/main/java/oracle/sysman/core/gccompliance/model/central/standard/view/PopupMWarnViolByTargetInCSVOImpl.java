/*
 * Declares a view object that adds no behavior beyond what EMViewObjectImpl already provides.
 */
package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class PopupMWarnViolByTargetInCSVOImpl extends EMViewObjectImpl {
    public PopupMWarnViolByTargetInCSVOImpl() {
        super();
    }
}
