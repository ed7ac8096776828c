/*
 * A view object subclass that adds nothing to EMViewObjectImpl beyond a distinct type for the
 * application module's getters to cast to.
 */
package oracle.sysman.core.discovery.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class GuidedremoteDiscoveryVOImpl extends EMViewObjectImpl {

    /**
     * 
     * This is the default constructor.
     */
    public GuidedremoteDiscoveryVOImpl() {
    }

}
