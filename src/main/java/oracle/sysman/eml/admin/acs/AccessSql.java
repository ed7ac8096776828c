/*
 * Collects the SQL text for calls to stored procedures in two database packages, mostly in the
 * JDBC escape form "{call name(?,...)}" suited to a CallableStatement. Each "?" is a positional
 * parameter, so a caller must set or register exactly that many parameters, in the procedure's
 * order, before executing.
 */
package oracle.sysman.eml.admin.acs;

public class AccessSql      
{

    public static final String UPDATE_PRIVILEGE      =
                "{call  MGMT_USER.UPDATE_PRIVILEGE(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) }";

    public static final String GET_ACCESS_INFO_TEMPLATE           =
                "{call  MGMT_USER.GET_ACCESS_INFO_TEMPLATE(?,?,?,?,?,?,?)}";
    public static final String GET_ACCESS_INFO           =
                "{call  MGMT_USER.GET_ACCESS_INFO(?,?,?,?,?,?,?,?) }";
    public static final String GET_ACCESS_PARAMETERS     =
                         "{call  EM_USER_MODEL_UI.GET_ACCESS_PARAMETERS(?,?,?,?,?,?,?,?) }";

    public static final String GET_ACCESS_INFO_OBJECT    =
                        "{call  EM_USER_MODEL_UI.GET_ACCESS_INFO_OBJECT(?,?,?,?,?,?,?,?,?,?,?) }";

    public static final String GET_ACCESS_POLICY_INFO_OBJECT_ID    =
                        "{call  EM_USER_MODEL_UI.GET_ACCESS_POLICY_INFO_OBJ_ID(?,?,?,?,?,?,?,?,?,?) }";

    public static final String GET_ACCESS_POLICY_INFO_GRANTEE    =
                        "{call  EM_USER_MODEL_UI.GET_ACCESS_POLICY_INFO_GRANTEE(?,?) }";
    
    /**
     * Calls the same procedure as GET_ACCESS_POLICY_INFO_GRANTEE but with three placeholders, so a
     * third parameter must be bound.
     */
    public static final String GET_ALL_ACCESS_POLICY_INFO_GRANTEE    =
                        "{call  EM_USER_MODEL_UI.GET_ACCESS_POLICY_INFO_GRANTEE(?,?, ?) }";


    public static final String UPDATE_PRIVILEGE_FOR_ID      =
                "{call  MGMT_USER.UPDATE_PRIVILEGE_FOR_ID(?,?,?,?,?,?,?,?,?,?) }";
		
    public static final String UPDATE_PRIVILEGE_FOR_ID_NEW =
             "{call  EM_USER_MODEL_UI.update_access_policies(?,?) }";

   /**
    * An anonymous PL/SQL block rather than escape syntax, with four placeholders.
    */
   public static final String getTargetAggregateProps =
             "begin mgmt_user.GET_TARGET_AGGREGATE_PROPS(?,?,?,?); end; ";
}
