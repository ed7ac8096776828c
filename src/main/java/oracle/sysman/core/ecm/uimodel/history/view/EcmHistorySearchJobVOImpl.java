/*
 * Adds no behavior; everything it does comes from EMViewObjectImpl.
 */
package oracle.sysman.core.ecm.uimodel.history.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EcmHistorySearchJobVOImpl extends EMViewObjectImpl {
    public EcmHistorySearchJobVOImpl() {
    }
}
