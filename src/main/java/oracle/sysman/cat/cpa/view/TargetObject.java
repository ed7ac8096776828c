/*
 * Holds a target's GUID, name and type as a serializable value whose identity is the GUID alone.
 * equals and hashCode compare only m_targetGuid, so two objects with the same GUID but different
 * names are equal.
 */
package oracle.sysman.cat.cpa.view;

import java.io.Serializable;

public class TargetObject implements Serializable {
    @SuppressWarnings("compatibility:3558573252679336005")
    private static final long serialVersionUID = 1L;

    private String m_targetGuid;
    private String m_targetName;
    private String m_targetType;

    public TargetObject() {
        super();
    }

    public void setTargetGuid(String targetGuid) {
        this.m_targetGuid = targetGuid;
    }

    public String getTargetGuid() {
        return m_targetGuid;
    }

    public String getTargetName() {
        return m_targetName;
    }

    public void setTargetName(String targetName) {
        this.m_targetName = targetName;
    }

    public String getTargetType() {
        return m_targetType;
    }

    public void setTargetType(String targetType) {
        this.m_targetType = targetType;
    }
    
    /**
     * The GUID must be set before the object is hashed or compared, since both methods dereference
     * it.
     */
    @Override
    public int hashCode() {
        return m_targetGuid.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj instanceof TargetObject) {
            return this.m_targetGuid.equals(((TargetObject)obj).getTargetGuid());
        }
        return false;
    }

    @Override
    public String toString() {
        // For example, GUID "g1", name "db" and type "t" give "g1:db:t"; unset fields print as
        // "null".
        return m_targetGuid + ":" + m_targetName + ":" + m_targetType;
    }
}
