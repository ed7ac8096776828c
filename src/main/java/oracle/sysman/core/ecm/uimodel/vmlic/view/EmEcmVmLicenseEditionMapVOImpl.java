/*
 * Plain view object that adds nothing beyond its base class's construction.
 */
package oracle.sysman.core.ecm.uimodel.vmlic.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EmEcmVmLicenseEditionMapVOImpl extends EMViewObjectImpl {

    public EmEcmVmLicenseEditionMapVOImpl() {
        super();
    }

}
