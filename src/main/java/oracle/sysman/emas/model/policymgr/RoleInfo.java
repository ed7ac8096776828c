/*
 * Wraps a role name and sorts roles by the String order of their names. compareTo casts its
 * argument to RoleInfo and needs non-null names.
 */
package oracle.sysman.emas.model.policymgr;

public class RoleInfo implements Comparable {

    String m_name;

    /** constructor */
    public RoleInfo( String strVal ) {
        m_name = strVal;
    }

    public void setName( String strVal ) {
        m_name = strVal;
    }

    public String getName() {
        return m_name;
    }

    public int compareTo( Object other ) 
    {
       return ( getName().compareTo( ( (RoleInfo) other ).getName() ) );
    } 
}
