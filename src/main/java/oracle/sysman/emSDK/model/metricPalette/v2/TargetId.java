/*
 * Value key naming a target by type and name, usable in hash maps and sets and serializable.
 * Equality compares both fields with null-safe helpers, so two ids with null types and equal names
 * are equal; the hash XORs the two field hashes, counting null as 0.
 */
package oracle.sysman.emSDK.model.metricPalette.v2;

import java.io.Serializable;

public class TargetId implements Serializable
{
    private static final long serialVersionUID = 0;
    
    private String m_targetType;
    private String m_targetName;
    
    /**
     * Argument order is type first, then name; swapping them builds a different id.
     */
    public TargetId(String targetType, String targetName)
    {
        super();
        this.m_targetType = targetType;
        this.m_targetName = targetName;
    }

    public String getTargetType()
    {
        return m_targetType;
    }

    public String getTargetName()
    {
        return m_targetName;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof TargetId
            && equals(((TargetId)obj).m_targetType, m_targetType)
            && equals(((TargetId)obj).m_targetName, m_targetName);
    }
    
    @Override
    public int hashCode()
    {
        return hashCode(m_targetType) ^ hashCode(m_targetName);
    }
    
    private static boolean equals(Object a, Object b)
    {
        return (a == null ? b == null : a.equals(b));
    }
    
    private static int hashCode(Object obj)
    {
        return obj == null ? 0 : obj.hashCode();
    }
    
    @Override
    public String toString()
    {
        return "TargetId[type=" + m_targetType + ",name=" + m_targetName + "]";
    }
}
