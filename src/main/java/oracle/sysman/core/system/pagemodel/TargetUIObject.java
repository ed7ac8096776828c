/*
 * Holds a target's name, type and type display name for the UI. Name and type are fixed when the
 * object is built, while the display name can be replaced later through its setter.
 */
package oracle.sysman.core.system.pagemodel;

public class TargetUIObject {
    
    private String m_targetName;
    private String m_targetType;
    private String m_targetTypeDisplayName;
        
    public TargetUIObject(String targetName, String targetType, String typeDisplayname){
        m_targetName = targetName;
        m_targetType = targetType;
        m_targetTypeDisplayName = typeDisplayname;
    }
        
    public String getTargetName(){
        return m_targetName;
    }
        
    public String getTargetType(){
        return m_targetType;
    }
        
    /**
     * Only the display name has a setter, so a relabelled type keeps the same name and type.
     */
    public void setTargetTypeDisplayName(String targetTypeDisplayName){
        m_targetTypeDisplayName = targetTypeDisplayName;
    }
        
    public String getTargetTypeDisplayName(){
        return m_targetTypeDisplayName;
    }

}
