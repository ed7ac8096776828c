/*
 * Holds one dashboard row: a target's name, type and guid, an incidents object built from that
 * guid, a list of metric entries and a list of member statuses. The member-status getter rebuilds
 * its stored list in a fixed order on every call by bucketing the entries by their status type.
 * The metric-array getter copies the metric list into an array on its first call and returns that
 * same array afterwards, so the metric list should be set before that first call.
 */
package oracle.sysman.core.system.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.services.regions.model.SvcSysUiIncidents;

/**
 * The class stores metric severity data and member status for a member of system/group.
 */
public class TargetDashRowData {

    String m_targetName;
    String m_targetType;
    String m_targetGuid;
    
    
    /**
     * Only the three-argument constructor sets this; the no-argument constructor leaves it null,
     * and a later setTargetGuid does not rebuild it.
     */
    SvcSysUiIncidents m_incidents; // incidents
    
 
    public TargetDashRowData() {
                
    }
         
    /**
     * Field initializers run before either constructor body, so both lists start empty rather than
     * null.
     */
    private List<TargetDashMetricInfo> m_sysDashBoardMetric = new ArrayList<TargetDashMetricInfo>();
    private List<TargetDashMemberStatus> m_sysDashMemberStatus =  new ArrayList<TargetDashMemberStatus>();
    
    
    /**
     * Constructor accepting param
     * @param targetName
     * @param targetType
     * @param targetGuid
     */
    public TargetDashRowData(String targetName, String targetType, String targetGuid) {
        setTargetName(targetName);
        setTargetType(targetType);
        setTargetGuid(targetGuid);
        // Built from the guid just stored on the line above, so it is tied to the guid given at
        // construction.
        m_incidents = new SvcSysUiIncidents(m_targetGuid);
    }
    
    
    /**
     * @param m_targetName the m_targetName to set
     */
    public void setTargetName(String m_targetName) {
        this.m_targetName = m_targetName;
    }
    /**
     * @return the m_targetName
     */
    public String getTargetName() {
        return m_targetName;
    }
    /**
     * @param m_targetType the m_targetType to set
     */
    public void setTargetType(String m_targetType) {
        this.m_targetType = m_targetType;
    }
    /**
     * @return the m_targetType
     */
    public String getTargetType() {
        return m_targetType;
    }


    /**
     * @param m_targetGuid the m_targetGuid to set
     */
    public void setTargetGuid(String m_targetGuid) {
        this.m_targetGuid = m_targetGuid;
    }

    /**
     * @return the m_targetGuid
     */
    public String getTargetGuid() {
        return m_targetGuid;
    }
    
    
    /**
     * @param m_sysDashBoardMetric the m_sysDashBoardMetric to set
     */
    public void setSysDashBoardMetric(List<TargetDashMetricInfo> m_sysDashBoardMetric) {
        this.m_sysDashBoardMetric = m_sysDashBoardMetric;
    }

    /**
     * @return the m_sysDashBoardMetric
     */
    public List<TargetDashMetricInfo> getSysDashBoardMetricInfoList() {
        return m_sysDashBoardMetric;
    }
    
    /**
     * @param m_sysDashMemberStatus the dmStatus to set
     */
    public void setSysDashMemberStatus(List<TargetDashMemberStatus> m_sysDashMemberStatus) {
        this.m_sysDashMemberStatus = m_sysDashMemberStatus;
    }
    
    /**
     * Reorders the member statuses: down first, then any other types,
     * then unknown, blackout, not applicable, error and up.
     * @return the m_sysDashMemberStatus
     */
    public List<TargetDashMemberStatus> getSysDashMemberStatus() {
            
            // Keyed by the status type as a string, so two statuses with the same type collapse
            // into one, and the one put last wins.
            Map dms = new HashMap();
            String status = null;
            
            if(m_sysDashMemberStatus != null){
                                
                for(TargetDashMemberStatus s : m_sysDashMemberStatus){
                        
                        dms.put(Integer.toString(s.getStatusType()),s);
                }
                                                
                // The list from setSysDashMemberStatus is reordered in place, so whoever passed it
                // in sees the new order too.
                m_sysDashMemberStatus.clear();

                // Each known type is pulled out of the map into its own slot, so only the
                // unrecognised types remain in the map for the loop below.
                status = Integer.toString(0);
                
                TargetDashMemberStatus downStatus =  (TargetDashMemberStatus) dms.get(status);
                if (dms.get(status) != null) {
                    dms.remove(status);
                }
                status = Integer.toString(6);
                TargetDashMemberStatus unKnownStatus = (TargetDashMemberStatus) dms.get(status);
                if(dms.get(status) != null)
                    dms.remove(status);
                
                status = Integer.toString(5);
                TargetDashMemberStatus blackOutStatus = (TargetDashMemberStatus) dms.get(status);
                if(dms.get(status) != null)
                    dms.remove(status);
                
                status = Integer.toString(-9);
                TargetDashMemberStatus naStatus = (TargetDashMemberStatus) dms.get(status);
                if(dms.get(status) != null)
                    dms.remove(status);
                
                status = Integer.toString(2);
                TargetDashMemberStatus errorStatus = (TargetDashMemberStatus) dms.get(status);
                if(dms.get(status) != null)
                    dms.remove(status);
                
                status = Integer.toString(1);
                TargetDashMemberStatus upStatus = (TargetDashMemberStatus) dms.get(status);
                if(dms.get(status) != null)
                dms.remove(status);
                
                if(downStatus !=null)
                    m_sysDashMemberStatus.add(downStatus);
                // These leftover types come out in HashMap iteration order, so their order among
                // themselves is not fixed from call to call.
                if(dms.size() > 0){
                    Iterator it = dms.entrySet().iterator();
                    while (it.hasNext()) {
                            Map.Entry pairs = (Map.Entry)it.next();
                            m_sysDashMemberStatus.add((TargetDashMemberStatus)pairs.getValue());
                    
                    }
                }
                // For example, statuses of types 1, 0, 3 and 6 come out as 0, 3, 6, 1: down first,
                // then the leftover type, then unknown, and up last.
                if(unKnownStatus!= null)
                m_sysDashMemberStatus.add(unKnownStatus);
                if(blackOutStatus != null)
                m_sysDashMemberStatus.add(blackOutStatus);
                if(naStatus != null)
                 m_sysDashMemberStatus.add(naStatus);
                if(errorStatus != null)
                m_sysDashMemberStatus.add(errorStatus);
                if(upStatus != null)
                m_sysDashMemberStatus.add(upStatus);
                
            }
            
             return m_sysDashMemberStatus;
    }
    
    
    /**
     * Caches the array built on the first call that finds a non-null metric list; calling
     * setSysDashBoardMetric after that does not refresh it.
     */
    TargetDashMetricInfo[] dateOne = null;
    
      public TargetDashMetricInfo[] getSysDashBoardMetricInfo() {
                    
        if(dateOne != null)
             return dateOne;
             
        // If the list is null, null is returned and nothing is cached, so the array is built on a
        // later call once a list is present.
        if(m_sysDashBoardMetric != null){
                // The array has the same size as the list, so an empty list yields a zero-length
                // array, and that empty array is then cached.
                dateOne= new TargetDashMetricInfo[m_sysDashBoardMetric.size()];
                        for(int i=0; i < m_sysDashBoardMetric.size(); i++) {
                                TargetDashMetricInfo s = m_sysDashBoardMetric.get(i);
                                dateOne[i] = s;
                        }
        }
        
         return dateOne; 
    }

    public SvcSysUiIncidents getIncidents() {
        return m_incidents;
    }
}
