/*
 * Describes one matched object by five independent string properties: type, name, owner, table and
 * policy name. Each starts as null and is changed only by its own setter, so a reader must allow
 * for any unset field being null. No field is checked or derived from another.
 */
package oracle.sysman.db.sensitivedbs.pojo.beans;

/**
   A class for holding matched discovery objects.
*/

public class DiscoveryObjectBean
{
    /**
     * String key names, one per property; the getters and setters never use them, so renaming a
     * constant does not change any stored value.
     */
    public static final String OBJ_TYPE = "OBJ_TYPE";
    public static final String OBJ_NAME = "OBJ_NAME";
    public static final String OBJ_OWNER = "OBJ_OWNER";
    public static final String OBJ_TABLE = "OBJ_TABLE";
    public static final String POLICY_NAME = "POLICY_NAME";
            
    // Private variables for this object.
    private String m_objectType = null;
    private String m_objectName = null;
    private String m_objectOwner = null;
    private String m_objectTable = null;
    private String m_policyName = null;

    public DiscoveryObjectBean(){}   
  
    public void setObjectType(String objectType)
    {
        m_objectType = objectType;
    }

    public String getObjectType()
    {
        return m_objectType;
    }  
  
    public void setObjectName(String objectName)
    {
        m_objectName = objectName;
    }

    public String getObjectName()
    {
        return m_objectName;
    }  
 
    public void setObjectOwner(String objectOwner)
    {
        m_objectOwner = objectOwner;
    }

    public String getObjectOwner()
    {
        return m_objectOwner;
    }  
  
    public void setObjectTable(String objectTable)
    {
        m_objectTable = objectTable;
    }

    public String getObjectTable()
    {
        return m_objectTable;
    }  

    public void setPolicyName(String policyName)
    {
        m_policyName = policyName;
    }

    public String getPolicyName()
    {
        return m_policyName;
    }  
  
}
