/*
 * Models a control target that, when its children are collected, first links its own entity to the
 * owning Exalogic system through an exalogic_member association, then leaves the rest to the
 * inherited logic.
 */
package oracle.sysman.as.exalogicdiscovery.uimodel;

import java.util.List;
import java.util.Map;

import oracle.sysman.as.exalogicdiscovery.uimodel.components.ExaTarget;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

public class ExalogicControlInfo extends ExaTarget
{

    public ExalogicControlInfo()
    {
        super();
    }

    public ExalogicControlInfo(TargetInstance pInstance, String discoveryType)
    {
        super(pInstance, discoveryType);
    }
    
    /**
     * Sets the association only when a system is known, passing a one-element array with this
     * entity as source, and then delegates to the superclass with the same map.
     */
    @Override
    public List<ManageableEntity> getChildManageableEntity(Map<String, Map<ManageableEntity, List<ManageableEntity>>> pAssocMemMap) {
        
        // Link this entity to its Exalogic system as a member before collecting children
        if( getExaSystem() != null) 
        {
        AssocInstance exalogicAssoc = new AssocInstance();
        exalogicAssoc.setSource(getME());
        exalogicAssoc.setDestination(getExaSystem());
        exalogicAssoc.setAssocType("exalogic_member");
        AssocInstance[] arrAssoc = {exalogicAssoc};

        (getME()).setAssociations(arrAssoc);
        }
        return super.getChildManageableEntity(pAssocMemMap);
    }

}
