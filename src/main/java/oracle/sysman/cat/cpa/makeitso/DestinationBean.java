/*
 * Holds one migration destination target and, optionally, the target and type of its CDB. Equality
 * and hashing both derive from toString, so lists and hash-based collections match destinations by
 * value. Two beans built separately with the same fields are therefore interchangeable as map keys
 * or list entries.
 */
package oracle.sysman.cat.cpa.makeitso;

import oracle.sysman.cat.cpa.model.makeitso.Destination;

public class DestinationBean implements Destination
{
    private String m_targetName;
    private String m_targetType;
    private boolean m_isPhantom;
    private String m_CDBTargetName;
    private String m_CDBTargetType;

    /**
     * Delegates the three common fields to the shorter constructor, then adds the CDB pair.
     */
    public DestinationBean(String targetName, String targetType, boolean isPhantom, String CDBTargetName, String CDBTargetType)
    {
        this(targetName, targetType, isPhantom);
        m_CDBTargetName = CDBTargetName;
        m_CDBTargetType = CDBTargetType;

    }
    /**
     * The CDB name and type stay null here, and toString renders them as the text "null".
     */
    public DestinationBean(String targetName, String targetType, boolean isPhantom)
    {
        m_targetName = targetName;
        m_targetType = targetType;
        m_isPhantom = isPhantom;
    }
    
    public String getTargetName()
    {
        return m_targetName;
    }

    public String getTargetType()
    {
        return m_targetType;
    }

    public void setTargetName(String value)
    {
        m_targetName = value;
    }    

    public boolean isPhantom()
    {
        return m_isPhantom;
    }
    
    public String getCDBTargetName()
    {
        return m_CDBTargetName;
    }    

    public void setCDBTargetName(String value)
    {
        m_CDBTargetName = value;
    }    
    
    public String getCDBTargetType()
    {
        return m_CDBTargetType;
    }    
    
    /**
     * Joins the four fields with "-". For example, db1, oracle_database and no CDB give
     * "db1-oracle_database-null-null". The phantom flag is not included, so it never affects
     * equals or hashCode.
     */
    public String toString()
    {
        return m_targetName + "-" + m_targetType + "-" + m_CDBTargetName + "-" + m_CDBTargetType;
    }
    
    /*
     * These methods are overridden so that list of destination DestinationBeans has 
     * contains(Object obj) and remove(Object obj) methods to work on object by
     * value semantics rather than by the reference semantics.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
           return true;
        }
        
        if (obj == null) {
            return false;
        }
        
        // Compares against the other object's toString whatever its class. Any object whose string
        // form matches counts as equal.
        return this.toString().equals(obj.toString());
    }

    @Override
    public int hashCode()
    {
        // Uses the same string as equals, so equal objects always hash alike.
        return toString().hashCode();
    }    
}
