package oracle.sysman.core.ecm.uimodel.topo;

import oracle.sysman.sdkImpl.core.ecm.model.topo.EcmTopoNodeImpl;

/**
 *  Implements additional topo node data
 *  
 */
public class EcmTopoNodeData extends EcmTopoNodeImpl
{
    /** assoc from parent */
    String m_assocFromParent;

    /**
     * EcmTopoNodeData constructor
     * 
     * @param entityName entity name
     * @param entityType entity type
     * @param entityGuid entity guid
     */
    public EcmTopoNodeData(String entityName, String entityType, String entityGuid)
    {
        // Name, type and guid are passed straight to the superclass; the association from the
        // parent stays null until set.
        super(entityName, entityType, entityGuid);
    }

    /**
     *  Set the assoc from parent type
     * 
     * @param m_assocToParent assoc from parent type
     */
    public void setAssocFromParent(String m_assocToParent)
    {
        // Records the association type that links this node to the node it was reached from.
        this.m_assocFromParent = m_assocToParent;
    }

    /**
     *  Get the assoc from parent type
     *  
     * @return assoc from parent type
     */
    public String getAssocFromParent()
    {
        return m_assocFromParent;
    }

}
