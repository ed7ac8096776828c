/*
 * Adds no behaviour to its base view object class beyond a default constructor.
 */
package oracle.sysman.core.ppc.model.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CorePpcPolicyActionInstanceDetailsVOImpl extends EMViewObjectImpl {
    /**This is the default constructor.
     */
    public CorePpcPolicyActionInstanceDetailsVOImpl() {
    }
}
