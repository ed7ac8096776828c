/*
 * Holds the name and type of a target that access points name as their parent, together with its
 * ManageableEntity, which the constructor builds at once from that type and name.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import oracle.sysman.emSDK.core.target.ManageableEntity;

public class BDASIMapTarget {
    
    protected String m_targetName;
    protected String m_targetType;
    private String m_hostName;  
    private boolean m_isExistingTarget = false;  
    private boolean m_autoSelect = false;

    private String m_agentHost;
    
    protected ManageableEntity m_manageableEntity;
    
    /**
     * Arguments come as name then type, while ManageableEntity takes type then name.
     */
    public BDASIMapTarget(String targetName, String targetType) {
       m_targetType = targetType;
       m_targetName = targetName;
       m_manageableEntity = new ManageableEntity(m_targetType, m_targetName);
    }
    
    /**
     * Rebuilds from the current type and name only if the field is null; setTargetName and
     * setTargetType do not change an entity that already exists.
     */
    public ManageableEntity getManageableEntity() {
        if (m_manageableEntity == null) {
            m_manageableEntity =
                        new ManageableEntity(getTargetType(), getTargetName());

        }
        return m_manageableEntity;
    }

    public void setTargetName(String targetName) {
        m_targetName = targetName;
    }

    public String getTargetName() {
        return m_targetName;
    }

    public void setTargetType(String targetType) {
        m_targetType = targetType;
    }

    public String getTargetType() {
        return m_targetType;
    }
}
