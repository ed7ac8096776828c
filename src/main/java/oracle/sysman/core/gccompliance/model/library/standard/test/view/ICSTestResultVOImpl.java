package oracle.sysman.core.gccompliance.model.library.standard.test.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * No overrides, so all query behaviour is inherited from EMViewObjectImpl.
 */
public class ICSTestResultVOImpl extends EMViewObjectImpl
{
    /**
     * This is the default constructor (do not remove).
     */
    public ICSTestResultVOImpl()
    {
    }

}
