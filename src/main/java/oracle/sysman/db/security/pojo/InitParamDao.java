/*
 * Reads a fixed set of instance parameters from v$parameter once, in the constructor, into a map
 * keyed by upper-case parameter name, which each getter then looks up by a constant from
 * InitParamDaoSQL. A null parameter value is stored as an empty string, so a getter returns null
 * only when the query returned no row for that name. The two ManagedBy methods turn a role
 * parameter into a label.
 */
package oracle.sysman.db.security.pojo;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

public class InitParamDao extends BaseDao implements InitParamDaoSQL {
    /**
     * Raw map from parameter name to value string; filled only by the constructor.
     */
    private HashMap initParams = null;
    private static final String OPERATING_SYSTEM = "Operating System";
    private static final String ORACLE_DATABASE = "Oracle Database";

    //Constructor
    public InitParamDao(Connection conn) throws SQLException {
        debug("Creating instance of InitParamDao");

        initParams = new HashMap(8);
        Statement stmt = conn.createStatement();
        ResultSet rs = null;
        try {
            rs = stmt.executeQuery(InitParamDaoSQL.v$parameter);

            while(rs.next()){
                String name = rs.getString(1);
                String value = rs.getString(2);
                // Storing an empty string keeps a present but unset parameter apart from a missing
                // one, which reads as null.
                if(value == null)
                  value = "";
                initParams.put(name, value);
            }
        } finally {
            // Closes statement and result set even when the query or a read throws.
            close(stmt, rs);
        }
        debug("InitParamDao: "+ initParams);
        info("Created instance of InitParamDao");
    }

    public String getLocalRolesManagedBy(){
        // Boolean.valueOf is true only for "true" in any case; null, an empty string or "FALSE"
        // all give false, so the label falls back to Oracle Database. Example: OS_ROLES of "TRUE"
        // returns Operating System.
        Boolean isEnabled = Boolean.valueOf(getIsOSRolesEnabled());
        if(isEnabled.booleanValue())
            return OPERATING_SYSTEM;
        else
            return ORACLE_DATABASE;
    }

    /**
     * Same rule as getLocalRolesManagedBy, applied to REMOTE_OS_ROLES.
     */
    public String getRemoteRolesManagedBy(){
        Boolean isEnabled = Boolean.valueOf(getIsRemoteOsRolesEnabled());
        if(isEnabled.booleanValue())
            return OPERATING_SYSTEM;
        else
            return ORACLE_DATABASE;
    }

    /**
     * 
     * @return isO7DictionaryAccessibilityEnabled
     */
    public String getIsO7DictionaryAccessibilityEnabled(){
       return (String)initParams.get(InitParamDaoSQL.O7_DICTIONARY_ACCESSIBILITY);
    }

    /**
     * 
     * @return isOSRolesEnabled
     */
    public String getIsOSRolesEnabled(){
       return (String)initParams.get(InitParamDaoSQL.OS_ROLES);
    }

    /**
     * 
     * @return noOFMaxEnabledRoles
     */
    public String getNoOFMaxEnabledRoles(){
       return (String)initParams.get(InitParamDaoSQL.MAX_ENABLED_ROLES);
    }

    /**
     * 
     * @return isRemoteOsRolesEnabled
     */
    public String getIsRemoteOsRolesEnabled(){
       return (String)initParams.get(InitParamDaoSQL.REMOTE_OS_ROLES);
    }


    /**
     * 
     * @return isSql92SecurityEnabled
     */
    public String getIsSql92SecurityEnabled(){
       return (String)initParams.get(InitParamDaoSQL.SQL92_SECURITY);
    }

    /**
     * 
     * @return osAuthentPrefix
     */
    public String getOsAuthentPrefix(){
       return (String)initParams.get(InitParamDaoSQL.OS_AUTHENT_PREFIX);
    }
    
    /**
     * 
     * @return isRemoteListenerEnabled
     */
    public String getIsRemoteListenerEnabled(){
        return (String)initParams.get(InitParamDaoSQL.REMOTE_LISTENER);
    }

    /**
     * 
     * @return isRemoteOsAuthentEnabled
     */
    public String getIsRemoteOsAuthentEnabled(){
        return (String)initParams.get(InitParamDaoSQL.REMOTE_OS_AUTHENT);
    }
}
