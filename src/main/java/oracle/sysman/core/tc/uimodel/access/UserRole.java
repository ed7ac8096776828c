/*
 * Carries a name, description and grantee type for a role or administrator, as returned by
 * getRoles and getAdministrators. It has no setters.
 */
package oracle.sysman.core.tc.uimodel.access;

public class UserRole
{
    String m_name;
    String m_desc;
    int m_type;
    /**
     * This form leaves both strings null and the type 0, so getGranteeType reports ADMIN.
     */
    public UserRole()
    {
        
    }
    /**
     * Grantee type codes stored in m_type and returned by getGranteeType.
     */
    public static int ADMIN       = 0;
    public static int SUPER_ADMIN = 1;
    public static int ROLE        = 2;
    
    
    public UserRole(String name, String desc, int type)
    {
        m_name =name;
        m_desc =desc;
        m_type = type;
    }
      
      
    public String getName()
    {
        return m_name;
    }  
    public String getDescription()
    {
        return m_desc;
    }   
    public int getGranteeType()
    {
        return m_type;
      }  
}
