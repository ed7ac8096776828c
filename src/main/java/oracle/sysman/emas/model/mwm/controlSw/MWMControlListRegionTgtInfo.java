/*
 * Base class for the VM, server and host entries of a list row. The map constructor copies name,
 * type, type display name, status code and display name from a target's property map, as built by
 * MWMControlListRegionData, into fields with plain getters and setters.
 */
package oracle.sysman.emas.model.mwm.controlSw;

import java.util.Map;

public abstract class MWMControlListRegionTgtInfo {
   
    private String m_tgtName;
    private String m_tgtType;
    private String m_tgtDisplayType;
    private String m_tgtStatus;
    private String m_tgtDispName;

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public MWMControlListRegionTgtInfo(){}
    
    protected  MWMControlListRegionTgtInfo (Map  map){
        // A null map, or a key that is absent or null, leaves the matching field null rather than
        // throwing; a present value that is not a String throws ClassCastException.
        if (null != map) {
            if (null != map.get("targetNameData")) {
            setTgtName((String)map.get("targetNameData")); 
            }
            if (null != map.get("targetTypeData")) {
                setTgtType((String) map.get("targetTypeData"));
            }
            if (null != map.get("typeDisplayNameData")) {
                setTgtDisplayType((String)map.get("typeDisplayNameData"));
            }
            // After processData this is the integer written back as a string, so a null
            // availability arrives as "0"; it is kept as a string and not parsed again.
            if (null != map.get("currentStatusCode")) {
                setTgtStatus(((String)map.get("currentStatusCode")));
            }
            if (null != map.get("displayNameData")){
                setTgtDispName((String) map.get("displayNameData"));
            }

        }        
    }
    
    /**
     * @param m_controlTgtName the m_controlTgtName to set
     */
    public void setTgtName(String m_controlTgtName) {
        this.m_tgtName= m_controlTgtName;
    }

    /**
     * @return the m_controlTgtName
     */
    public String getTgtName() {
        return m_tgtName;
    }

    /**
     * @param m_controlTgtType the m_controlTgtType to set
     */
    public void setTgtType(String m_controlTgtType) {
        this.m_tgtType = m_controlTgtType;
    }

    /**
     * @return the m_controlTgtType
     */
    public String getTgtType() {
        return m_tgtType;
    }

    /**
     * @param m_controlTgtDisplayType the m_controlTgtDisplayType to set
     */
    public void setTgtDisplayType(String m_controlTgtDisplayType) {
        this.m_tgtDisplayType = m_controlTgtDisplayType;
    }

    /**
     * @return the m_controlTgtDisplayType
     */
    public String getTgtDisplayType() {
        return m_tgtDisplayType;
    }

    /**
     * @param m_controlTgtStatus the m_controlTgtStatus to set
     */
    public void setTgtStatus(String m_controlTgtStatus) {
        this.m_tgtStatus= m_controlTgtStatus;
    }

    /**
     * @return the m_controlTgtStatus
     */
    public String getTgtStatus() {
        return m_tgtStatus;
    }

    /**
     * @param m_tgtDispName the m_tgtDispName to set
     */
    public void setTgtDispName(String m_tgtDispName) {
        this.m_tgtDispName = m_tgtDispName;
    }

    /**
     * @return the m_tgtDispName
     */
    public String getTgtDispName() {
        return m_tgtDispName;
    }
}
