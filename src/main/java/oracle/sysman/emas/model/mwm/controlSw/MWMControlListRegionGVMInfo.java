/*
 * Wraps the control VM's property map: the base class reads its name, type and status, and an
 * MWMIncidentInfo built from the same map holds its incident counts.
 */
package oracle.sysman.emas.model.mwm.controlSw;

import java.util.Map;

import oracle.sysman.emas.model.mwm.MWMIncidentInfo;

public class MWMControlListRegionGVMInfo extends MWMControlListRegionTgtInfo {

    private MWMIncidentInfo m_incidents;
    
    public MWMControlListRegionGVMInfo(Map map) {
        super(map);        
        setIncidents(new MWMIncidentInfo(map));

    }

    
    /**
     * @param m_incidents the m_incidents to set
     */
    public void setIncidents(MWMIncidentInfo m_incidents) {
        this.m_incidents = m_incidents;
    }

    /**
     * @return the m_incidents
     */
    public MWMIncidentInfo getIncidents() {
        return m_incidents;
    }
    
}
