/*
 * Turns one processed row from MWMControlListRegionData into the objects the list shows. These are
 * the entries found under GVM_TYPE, OVS_TYPE and HOST_TYPE, the row's incident totals and its
 * hidden alert value, plus a selection flag that starts false.
 */
package oracle.sysman.emas.model.mwm.controlSw;

import java.util.Map;

import oracle.sysman.emas.model.mwm.MWMIncidentInfo;

public class MWMControlListRegionInfo {
    private MWMControlListRegionGVMInfo m_controlVM;
    private MWMControlListRegionOVSInfo    m_controlOVS;
    private MWMControlListRegionHostInfo    m_controlHost;
    private MWMIncidentInfo             m_incidents;
    private String             m_incidentsHidden;

    /**
     * Set false at construction and changed only through setSelected.
     */
    private boolean                     m_selected;
    public MWMControlListRegionInfo(Map map){   
        // A missing type key leaves the matching field null, so callers of getControlVM,
        // getControlOVS and getControlHost must handle null.
        Object vmMap        = map.get("GVM_TYPE");
        Object ovsMap        = map.get("OVS_TYPE");
        Object hostMap        = map.get("HOST_TYPE");
        
        if (vmMap != null) {
            m_controlVM = new MWMControlListRegionGVMInfo((Map)vmMap);
        }       
        if (ovsMap != null) {
            m_controlOVS = new MWMControlListRegionOVSInfo((Map)ovsMap);
        }
        if (hostMap != null) {
            m_controlHost  = new MWMControlListRegionHostInfo((Map)hostMap);
        }
        
        // Built from the row map itself, where processData put the row totals, not from the VM's
        // own map.
        setIncidents(new MWMIncidentInfo(map));
        setIncidentsHidden(map);
        m_selected = false;
    }

    public void setSelected(boolean m_selected) {
        this.m_selected = m_selected;
    }

    public boolean isSelected() {
        return m_selected;
    }
 
    /**
     * @param m_controlVM the m_controlVM to set
     */
    public void setControlVM(MWMControlListRegionGVMInfo m_controlVM) {
        this.m_controlVM = m_controlVM;
    }

    /**
     * @return the m_controlVM
     */
    public MWMControlListRegionGVMInfo getControlVM() {
        return m_controlVM;
    }
    
    /**
     * @param m_controlOVS the m_controlOVS to set
     */
    public void setControlOVS(MWMControlListRegionOVSInfo m_controlOVS) {
        this.m_controlOVS = m_controlOVS;
    }

    /**
     * @return the m_controlOVS
     */
    public MWMControlListRegionOVSInfo getControlOVS() {
        return m_controlOVS;
    }
    
    public void setControlHost(MWMControlListRegionHostInfo m_controHost) {
        this.m_controlHost = m_controHost;
    }

    /**
     * @return the m_controlHost
     */
    public MWMControlListRegionHostInfo getControlHost() {
        return m_controlHost;
    }
    
    /**
     * @param m_incidents the m_incidents to set
     */
    private void setIncidents(MWMIncidentInfo m_incidents) {
        this.m_incidents = m_incidents;
    }

    /**
     * @return the m_incidents
     */
    public MWMIncidentInfo getIncidents() {
        return m_incidents;
    }
    
    /**
     * When the map has no hiddenAlertCol the current value is kept, so a later call with such a
     * map does not clear it.
     */
    public void setIncidentsHidden(Map propertyMap) {
        Object incidentsHidden = propertyMap.get("hiddenAlertCol");
        if(incidentsHidden != null) {
            m_incidentsHidden = (String)incidentsHidden;
        }
    }
    
    public String getIncidentsHidden() {
        return m_incidentsHidden;
    }
}
