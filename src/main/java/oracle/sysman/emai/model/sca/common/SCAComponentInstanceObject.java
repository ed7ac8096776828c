package oracle.sysman.emai.model.sca.common;

import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;

/**
 *  The object which is used as an instance data object needs to derive from SCAComponentInstanceObject. 
 *  The reason for this is that the Agent, while storing the instance data, needs to be associated to a target.
 *  This utility class gives the instance objects a common capability to identify the entity to which it is associated, 
 *  in a generic fashion.
 *
 */
public abstract class SCAComponentInstanceObject extends  SCAObject{
    /**
     * This field is separate from SCAObject; getDnString throws NullPointerException until setDN
     * is called.
     */
    private SCAEntityDN _dn;

    public SCAComponentInstanceObject() {
        super();
    }

    public SCAEntityDN getDN() {
        return(_dn);
    }
    
    public void setDN(SCAEntityDN dn) {
        _dn = dn;
    }
    
    public String getDnString() {
        return(_dn.getCommonFormat());
    }

    public abstract void setDnString(String dnString);
    
}
