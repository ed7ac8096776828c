/*
 * Holds a target name and a target type as a pair, set once by the constructor and only read back
 * through two getters.
 */
package oracle.sysman.core.sec.credstore;

public class TargetNameType {
    
    private String m_targetName;
    private String m_targetType;
    
    public TargetNameType(String name, String type) {
        m_targetName = name;
        m_targetType = type;
    }
    
    public String getTargetName() {
        return m_targetName;
    }
    
    public String getTargetType() {
        return m_targetType;
    }
}
