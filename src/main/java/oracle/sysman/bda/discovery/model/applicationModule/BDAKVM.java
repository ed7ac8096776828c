package oracle.sysman.bda.discovery.model.applicationModule;

import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 * BDA Model class representing KVM Hypervisor Hardware component 
 */

public class BDAKVM extends BDAHardwareComponent
{
    /**
     * The type must be set before calling super, so the base entity is built with the KVM type.
     */
    @Override
    public ManageableEntity getManagbleEntity() 
    {
        //set type attribute
        setType("oracle_exa_kvm");

        ManageableEntity e = super.getManagbleEntity();
        //set additional properties required for KVM
        TargetProperty ipaddr = new TargetProperty("IPAddr", getIpAddress(), "INSTANCE");
        // This replaces any properties the base entity set, so IPAddr is the only one that
        // remains.
        e.setProperties(new TargetProperty[] { ipaddr 
                                             });
        return e;
    }
}
