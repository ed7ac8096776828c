/*
 * Holds a grantee's name, description and int type code, set once by the constructor.
 */
package oracle.sysman.swlib.common;

/**
*   This class represents the Role info for a User.
*/

public class UserRole
{

    String m_name;
    String m_desc;
    int    m_type;

    public static int ADMIN         = 0;
    public static int SUPER_ADMIN   = 1;
    public static int ROLE          = 2;

    /**
     * The type is stored as given, with no check that it is ADMIN, SUPER_ADMIN or ROLE (0, 1 or
     * 2).
     */
    public UserRole(String name, String desc, int type)
    {
        m_name = name;
        m_desc = desc;
        m_type = type;
    }


    /*
     * Getters
     */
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
