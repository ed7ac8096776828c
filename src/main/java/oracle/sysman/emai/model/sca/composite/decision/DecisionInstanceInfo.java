/*
 * Holds the display data for one decision component instance. The constructor derives a
 * ComponentInstanceDN from the component DN and the instance id and hands it to SCAEntityInfo. The
 * other members are plain getters and setters, which DecisionComponent.getComponentInstanceInfo
 * fills from a ComponentInstance.
 */
package oracle.sysman.emai.model.sca.composite.decision;

import java.util.Date;
import java.util.List;

import oracle.soa.management.facade.Fault;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.common.SCAEntityInfo;
import oracle.sysman.emai.model.sca.share.decision.audit.DecisionAuditTrailModel;

/**
 * This class contains details about the decision instances.
 *
 */
public class DecisionInstanceInfo extends SCAEntityInfo implements Instance
{
    /**
     * Starts as the constructor's instance id; setId changes only this field, not the DN built in
     * the constructor, so the two can diverge.
     */
    private String m_id = null;
    private Date   m_creationDate = null;
    private Date   m_lastModifiedDate = null;
    private List<Fault> m_faults = null;
    private String   m_status = null;
    private String   m_state  = null;
    /**
     * Kept apart from m_faults: setFaults does not update it, so it stays 0 unless setNoOfFaults
     * is called.
     */
    private int      m_noOfFaults = 0;
    private DecisionAuditTrailModel m_auditTrailModel = null; 
    private AssemblyMemberInstanceDN m_decsInstanceDN = null;
    private ComponentDN m_parentDN = null;
    
    public DecisionInstanceInfo(String instanceID, ComponentDN compDN)
    {
        // The DN must exist before super returns because the log lines below read it through
        // getDN().
        super(new ComponentInstanceDN(compDN, instanceID));
        m_id = instanceID;
        System.out.println("Creating DecisionInstanceInfo,  DN = " + this.getDN());
        System.out.println("Creating DecisionInstanceInfo :" + this.getDN().getCommonFormat());
    }
             
    public void setId(String a_id) 
    {
        this.m_id = a_id;
    }

    @Override
    public String getId() 
    {
        return m_id;
    }
    
    public void setCreationDate(Date date)
    {
        m_creationDate = date;
    }
    
    public Date getCreationDate()
    {
        return m_creationDate;
    }
    
    public void setFaults(List<Fault> faults)
    {
        m_faults = faults;
    }
    
    public List<Fault> getFaults()
    {
        return m_faults;
    }
    
    public void setStatus(String status)
    {
        m_status = status;
    }
    
    public String getStatus()
    {
        return m_status;
    }

    public void setState(String state)
    {
        m_state = state;
    }

    public String getState()
    {
        return m_state;
    }
    
    public void setNoOfFaults(int a_noOfFaults)
    {
        m_noOfFaults = a_noOfFaults;
    }
    
    public int getNoOfFaults()
    {
        return m_noOfFaults;
    }
    
    public void setLastModifiedDate(Date a_lastModifiedDate)
    {
        m_lastModifiedDate = a_lastModifiedDate;
    }
    
    public Date getLastModifiedDate()
    {
        return m_lastModifiedDate;
    }
}
