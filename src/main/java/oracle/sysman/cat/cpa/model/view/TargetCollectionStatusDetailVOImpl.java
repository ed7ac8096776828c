/*
 * Empty view object class whose constructor does nothing, so all behaviour comes from
 * EMViewObjectImpl.
 */
package oracle.sysman.cat.cpa.model.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class TargetCollectionStatusDetailVOImpl extends EMViewObjectImpl {
    /**This is the default constructor.
     */
    public TargetCollectionStatusDetailVOImpl() {
    }
}
