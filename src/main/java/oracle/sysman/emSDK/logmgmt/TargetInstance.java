/*
 * Identifies a monitored target by type and name, with an optional display name used only for
 * presentation. Both constructors go through _TargetInstance and the public setters. equals and
 * hashCode rely on type and name alone, so instances differing only in display name are
 * interchangeable as map keys or set members.
 */
package oracle.sysman.emSDK.logmgmt;

import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class TargetInstance implements Cloneable{
    private String m_targetType = null;    
    private String m_targetName = null;
    private String m_displayName = null;
    
    public TargetInstance(String targetType, String targetName){
        _TargetInstance(targetType, targetName, null);
    }
    
    public TargetInstance(String targetType, String targetName, String displayName){
        _TargetInstance(targetType, targetName, displayName);
    }
    
    private void _TargetInstance(String targetType, String targetName, String displayName) {
        setTargetType(targetType);
        setTargetName(targetName);
        setDisplayName(displayName);
    }
    
    public String getName(){
        return m_targetName;
    }
    
    public String getType(){
        return m_targetType;
    }
    
    public void setTargetType(String targetType){
        m_targetType = targetType;
    }
    
    public void setTargetName(String targetName){
        m_targetName = targetName;
    }
    
    public String getDisplayName() {
        // An unset or empty display name falls back to the target name, so TargetInstance("host",
        // "db1") displays as "db1".
        if (m_displayName == null || m_displayName.equals("")) {
            return m_targetName;
        }
        else {
            return m_displayName;
        }
    }
    
    public void setDisplayName(String displayName){
        m_displayName = displayName;
    }
    
    public String getTypeDisplayName() {
        // The localized label comes from TargetMetricUtil, keyed by the raw target type.
        return TargetMetricUtil.getLocalizedTargetTypeLabel(m_targetType);
    }
    
    @Override
    public String toString(){
        // Prints the stored display name, which may be null, not the fallback that getDisplayName
        // returns.
        return "Target Name: " + m_targetName + ", Target Type: " + m_targetType + ", Display Name: " + m_displayName;
    }
    
    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        else if (!(object instanceof TargetInstance))
            return false;
        TargetInstance instance = (TargetInstance) object;    
        if ((m_targetType != instance.getType() && (m_targetType == null || !m_targetType.equals(instance.getType()))) 
        ||  (m_targetName != instance.getName() && (m_targetName == null || !m_targetName.equals(instance.getName())))) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Hashes name then type, the same two fields equals compares.
        int result = 7;
        result = 17 * result + (m_targetName != null ? m_targetName.hashCode() : 0);
        result = 17 * result + (m_targetType != null ? m_targetType.hashCode() : 0);
        return result;
    }
    
    @Override 
    public TargetInstance clone() {
        try {
            // Shallow copy of the three String references; Strings are immutable, so the copy is
            // independent, and because the class implements Cloneable the catch is not expected to
            // run.
            return (TargetInstance)super.clone(); 
        } catch(CloneNotSupportedException e) { 
            throw new RuntimeException("unexpected cloning exception", e); 
        } 
    }
}
