package oracle.sysman.emas.model.mwm;

import java.util.Map;
import java.util.ResourceBundle;

/** This class is a view of the data of one infrastructure component
  */
public class MWMInfraListRegionInfo {
    private String m_name;
    private String m_displayType;
    private String m_displayName;
    
    private String m_type;
    private String m_status;
    private String m_statusDetails;
    private String m_temprature;
    private String m_powerUtil;
    private String m_computeNode;
    private String m_ip;

    /** Initializes the Infrastructure view bean object from a component data map
      * 
      */
    public MWMInfraListRegionInfo(Map<String, String> map, ResourceBundle rb) {
        // ID is the internal target name; NAME is what the table shows and what the name filter
        // matches against.
        this.m_name =  map.get("ID");
        this.m_displayName =  map.get("NAME");          
        this.m_type = map.get("TYPE");
        // TYPE is required: a null type throws here. Its upper-case form must be a bundle key, so
        // "Switch" looks up "SWITCH".
        this.m_displayType = rb.getString(map.get("TYPE").toUpperCase());
        this.m_temprature = map.get("TEMP");
        this.m_powerUtil = map.get("POWER");
        this.m_status = map.get("STATUS");
        String statusDetails = map.get("STATUS_DETAILS");
        // An empty or null detail is kept as is. Any other detail is used as a bundle key, so a
        // raw metric text with no matching key makes getString throw MissingResourceException.
        this.m_statusDetails = (MWMUtil.isEmptyString(statusDetails))? statusDetails:rb.getString(statusDetails);
        this.m_computeNode = map.get("HOST_NAME");
        this.m_ip = map.get("IP");                        
    }

    /** Sets the given target name for the associated infrastructure target
      * 
      * @param m_name the given Name
      */    
    public void setName(String m_name) {
        this.m_name = m_name;
    }

    /** Return the target name for the associated infrastructure target
      * 
      * @return String the given Name
      */         
    public String getName() {
        return m_name;
    }
    
    /** Sets the display type for the associated infrastructure target
      * 
      * @param m_displayType the given display Type
      */       
    public void setDisplayType(String m_displayType) {
        this.m_displayType = m_displayType;
    }

    /** Return the display type for the associated infrastructure target
      * 
      * @return String the given display Type
      */      
    public String getDisplayType() {
        return m_displayType;
    }

    public void setDisplayName(String m_displayName) {
        this.m_displayName = m_displayName;
    }

    public String getDisplayName() {
        return m_displayName;
    }
    
    /** Sets the type for the associated target type
      * 
      * @param m_type the given Type
      */       
    public void setType(String m_type) {
        this.m_type = m_type;
    }

    /** Return the target type
      * 
      * @return String the given Type
      */      
    public String getType() {
        return m_type;
    }    

    /** Sets the given target status for the associated infrastructure target
      * 
      * @param m_status the given Status
      */     
    public void setStatus(String m_status) {
        this.m_status = m_status;
    }

    /** Return the target status for the associated infrastructure target
      * 
      * @return String the given Status
      */       
    public String getStatus() {
        return m_status;
    }
    
    /** Sets the given target status details for the associated infrastructure target
      * 
      * @param m_statusDetails the target status details
      */       
    public void setStatusDetails(String m_statusDetails) {
        this.m_statusDetails = m_statusDetails;
    }

    /** Return the target status details for the associated infrastructure target
      * 
      * @return String the given status details
      */        
    public String getStatusDetails() {
        return m_statusDetails;
    }

    public void setTemprature(String m_temprature) {
        this.m_temprature = m_temprature;
    }

    public String getTemprature() {
        return m_temprature;
    }

    public void setPowerUtil(String m_powerUtil) {
        this.m_powerUtil = m_powerUtil;
    }

    public String getPowerUtil() {
        return m_powerUtil;
    }

    public void setComputeNode(String m_computeNode) {
        this.m_computeNode = m_computeNode;
    }

    public String getComputeNode() {
        return m_computeNode;
    }

    public void setIp(String m_ip) {
        this.m_ip = m_ip;
    }

    public String getIp() {
        return m_ip;
    }
}
