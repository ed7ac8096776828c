/*
 * Holds one association between a source and a destination target: its association type, who
 * created it and whether it is newly added. All values are set through the constructor or setters
 * and read back unchanged. isAutomatic is the one derived value; it is true for associations whose
 * creator is "<system>".
 */
package oracle.sysman.core.system.model;

import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;

public class SysAssociation
{
    // internal variables
    TargetSelectorTarget m_sourceTarget; 
    TargetSelectorTarget m_destinationTarget; 
    AssocTypeRow m_assocType; 
    String m_createdBy; 
    /**
     * New associations count as newly added until setNewlyAdded(false) is called.
     */
    private boolean m_newlyAdded = true;

    /**
     * Creates an association between two targets
     * @param sourceTarget The source target of the association
     * @param destinationTarget The destination target of the association
     * @param assocType The association type
     * @param createdBy The creator of the association
     */
    public SysAssociation(TargetSelectorTarget sourceTarget, 
               TargetSelectorTarget destinationTarget,
               AssocTypeRow assocType, 
               String createdBy)
    {
        m_sourceTarget = sourceTarget;
        m_destinationTarget = destinationTarget;
        m_assocType = assocType;
        m_createdBy = createdBy;
    }
    
    /**
     * Replaces the source target object itself, the same field getSourceTarget returns.
     */
    public void setSourceTargetGuid(TargetSelectorTarget sourceTarget)
    {
        m_sourceTarget = sourceTarget;
    }

    public TargetSelectorTarget getSourceTarget()
    {
        return m_sourceTarget;
    }

    public void setDestinationTarget(TargetSelectorTarget destination)
    {
        m_destinationTarget = destination;
    }

    public TargetSelectorTarget getDestinationTarget()
    {
        return m_destinationTarget;
    }

    public void setAssocType(AssocTypeRow m_assocType)
    {
        this.m_assocType = m_assocType;
    }

    public AssocTypeRow getAssocType()
    {
        return m_assocType;
    }
    
    public String getCreatedBy()
    {
        return m_createdBy;
    }

    /**
     * Exact, case-sensitive match: a creator of "<system>" gives true, while null, "SYSTEM" or a
     * user name give false.
     */
    public boolean isAutomatic()
    {
        if(m_createdBy != null && "<system>".equals(m_createdBy) )
        {
           return true;
        }
        return false;
    }

    public void setNewlyAdded(boolean m_newlyAdded)
    {
        this.m_newlyAdded = m_newlyAdded;
    }

    public boolean isNewlyAdded()
    {
        return m_newlyAdded;
    }

}
