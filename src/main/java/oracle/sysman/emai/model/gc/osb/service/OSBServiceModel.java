package oracle.sysman.emai.model.gc.osb.service;

import java.util.HashMap;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Holds the entity and target values for an OSB service view. The BEAN_NAME constant gives the
 * view-scope lookup name for this bean.
 */
public class OSBServiceModel extends EMObject
{
    
    public static final String BEAN_NAME = "viewScope.emai_model_gc_osb_service_OSBServiceModel";
    private static Logger s_log = Logger.getLogger(OSBServiceModel.class);
    
    public OSBServiceModel() {
    }
    
    public void initializeData() {
        // Keeps the parent class's initialization and adds none of its own. The fields below keep
        // their values from the setters.
        super.initializeData();
    }
    
    String m_entityName = null;
    String m_entityType = null;
    /**
     * m_strTopologyId has no accessor and is not added to getCustomParameters.
     */
    String m_strTopologyId = null;
    String m_targetName = null;
    String m_targetType = null;
    
    /**
     * Set method for the Entity Name
     * @param entityName
     */
    public void setEntityName(String entityName) {
        this.m_entityName = entityName;
    }
    
    public String getEntityName() {
        return this.m_entityName;
    }
    
    /**
     * Set method for the Entity Type
     * @param entityType
     */
    public void setEntityType(String entityType) {
        this.m_entityType = entityType;
    }
    
    public String getEntityType() {
        return this.m_entityType;
    }
    
    /**
     * Set method for the Target Name
     * @param targetName
     */    
    public void setTargetName(String targetName) {
        this.m_targetName = targetName;
    }
    
    public String getTargetName() {
        return this.m_targetName;
    }
    
    /**
     * Set method for the Target Type
     * @param targetType
     */
    public void setTargetType(String targetType) {
        this.m_targetType = targetType;
    }
    
    public String getTargetType() {
        return this.m_targetType;
    }
    
    /**
     * Collects the model parameters that are set
     * @return map of parameter name to value, without null values
     */
    public HashMap<String, Object> getCustomParameters() {
        // Keys are added only for fields that are set, so callers must treat a missing key as
        // meaning the value is unset. A new map is built on each call, so callers can change it
        // without affecting the model.
        HashMap<String,Object> hashCustomParameters = new HashMap<String,Object>();
        if (this.m_entityName != null) {
            hashCustomParameters.put("entityName", this.m_entityName);
        }
        if (this.m_entityType != null) {
            hashCustomParameters.put("entityType", this.m_entityType);
        }
        if (this.m_targetName != null) {
            hashCustomParameters.put("targetName", this.m_targetName);    
        }
        if (this.m_targetType != null) {
            hashCustomParameters.put("targetType", this.m_targetType);
        }
        return hashCustomParameters;    
    }
   
}
