/*
 * For each profile operation, builds a CallableStatement on the EM_USER_PROFILE PL/SQL package
 * with its parameters already bound, taking the operation's inputs through the untyped args array.
 * Each constant only prepares and binds; none executes the statement, so the caller runs it, reads
 * any registered out parameter and closes it. Name lists and id sets are bound as Oracle
 * collection types through JDBCUtil.setArray, and functions that return a value register position
 * 1 as the out parameter. The position and type of each args element must match what the chosen
 * constant casts, or a ClassCastException or ArrayIndexOutOfBoundsException follows.
 */
package oracle.sysman.core.sec.tenancy.enums;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.sec.tenancy.beans.EMUserProfile;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public enum ProfileOperation implements TenantSqls
{
    CREATE_PROFILE
    {
        public CallableStatement setStatementParameters(Connection conn, Object... args)
            throws SQLException
        {
            // args[0] must be the EMUserProfile; the name, tenant, default flag and quota type are
            // all read from it.
            EMUserProfile profile = (EMUserProfile) args[0];
            // Eight positional parameters: name, description, users, included profiles, tenant,
            // default flag, an unset VARCHAR and the quota code.
            CallableStatement stmt = conn
                    .prepareCall("begin EM_USER_PROFILE.CREATE_USER_PROFILE(?,?,?,?,?,?,?,?); end; ");
            stmt.clearParameters();
            // The profile name is upper-cased before binding, so "dev" is sent as "DEV"; a null
            // name throws NullPointerException here.
            stmt.setString(1, profile.getProfileName().toUpperCase());
            stmt.setString(2, profile.getProfileDesc());

            // Users and included profiles are bound as arrays when non-null; when null, positions 3
            // and 4 are bound as null arrays.
            if (profile.getUsers() != null)
            {
                JDBCUtil.setArray(conn, 
                        (OracleCallableStatement) stmt, 3, 
                        "SMP_EMD_STRING_ARRAY", 
                        profile.getUsers().toArray());
            }
            else
            {
                stmt.setNull(3, java.sql.Types.ARRAY, "SMP_EMD_STRING_ARRAY");
            }
            if (profile.getIprofiles() != null)
            {
                JDBCUtil.setArray(conn, 
                        (OracleCallableStatement) stmt, 4, 
                        "SMP_EMD_STRING_ARRAY", 
                        profile.getIprofiles().toArray());
            }
            else
            {
                stmt.setNull(4, java.sql.Types.ARRAY, "SMP_EMD_STRING_ARRAY");
            }
            stmt.setString(5, profile.getTenantName());
            // The default flag travels as a number: true binds 1, false binds 0.
            stmt.setInt(6, profile.isIsDefault() ? 1 : 0);
            // This operation always binds position 7 as a VARCHAR null.
            stmt.setNull(7, java.sql.Types.VARCHAR);
            // The quota type's code is bound, so PROPAGATING gives 1 and GROUP gives 2. A null
            // quota type throws NullPointerException here.
            stmt.setInt(8, profile.getQuotaEnforcementType().getCode());
            return stmt;
        }
    },
    DELETE_PROFILE
    {
        public CallableStatement setStatementParameters(Connection conn, Object... args)
            throws SQLException
        {
            // args[0] is the profile. Only its name, used as given, and its tenant name reach the
            // procedure.
            EMUserProfile userProfile = (EMUserProfile) args[0];
            CallableStatement stmt = conn
                    .prepareCall("begin EM_USER_PROFILE.DELETE_USER_PROFILE(?,?); end; ");
            stmt.clearParameters();
            stmt.setString(1, userProfile.getProfileName());
            stmt.setString(2, userProfile.getTenantName());
            return stmt;
        }
    },
    GRANT_PROFILE
    {
        public CallableStatement setStatementParameters(Connection conn, Object... args)
            throws SQLException
        {
            // Expects the user-name set followed by the profile. The set is turned into an
            // SMP_EMD_STRING_ARRAY at position 2, so a null set throws before the statement is
            // returned.
            Set<String> userNames = (Set<String>) args[0];
            EMUserProfile userProfile = (EMUserProfile) args[1];
            CallableStatement stmt = conn
                    .prepareCall("begin EM_USER_PROFILE.ASSIGN_USER_PROFILE(?,?,?); end; ");
            stmt.clearParameters();
            stmt.setString(1, userProfile.getProfileName());

            JDBCUtil.setArray(conn, 
                    (OracleCallableStatement) stmt, 2, 
                    "SMP_EMD_STRING_ARRAY", 
                    userNames.toArray());

            stmt.setString(3, userProfile.getTenantName());
            return stmt;
        }
    },
    EDIT_PROFILE
    {
        public CallableStatement setStatementParameters(Connection conn, Object... args)
            throws SQLException
        {
            // Expects the user-name set, the new description and the profile, in that order. The
            // description is taken from args[1], not from the profile.
            Set<String> userNames = (Set<String>) args[0];
            String profileDescription = (String) args[1];
            EMUserProfile userProfile = (EMUserProfile) args[2];
            Object[] usernames = null;
            // A null user set leaves usernames null, and that value is passed to setArray
            // unchanged.
            if (userNames != null)
            {
                usernames = userNames.toArray();
            }
            CallableStatement stmt = conn
                    .prepareCall("begin EM_USER_PROFILE.EDIT_USER_PROFILE(?,?,?,?,?); end; ");
            stmt.clearParameters();
            stmt.setString(1, userProfile.getProfileName());

            JDBCUtil.setArray(conn, (OracleCallableStatement) stmt, 2, 
                    "SMP_EMD_STRING_ARRAY", 
                    usernames);

            // Included profiles are bound as an array when present, else as a null array.
            if (userProfile.getIprofiles() != null)
            {
                JDBCUtil.setArray(conn, 
                        (OracleCallableStatement) stmt, 3, 
                        "SMP_EMD_STRING_ARRAY", 
                        userProfile.getIprofiles().toArray());
            }
            else
            {
                stmt.setNull(3, java.sql.Types.ARRAY, "SMP_EMD_STRING_ARRAY");
            }
            
            stmt.setString(4, profileDescription);
            stmt.setString(5, userProfile.getTenantName());
            return stmt;
        }
    },
    REVOKE_PROFILE
    {
        public CallableStatement setStatementParameters(Connection conn, Object... args)
            throws SQLException
        {
            // Uses the same argument order as GRANT_PROFILE: the user-name set, then the profile.
            // The named users are bound at position 2 for the revoke call.
            Set<String> userNames = (Set<String>) args[0];
            EMUserProfile userProfile = (EMUserProfile) args[1];
            CallableStatement stmt = conn
                    .prepareCall("begin EM_USER_PROFILE.REVOKE_USER_PROFILE(?,?,?); end; ");
            stmt.clearParameters();
            stmt.setString(1, userProfile.getProfileName());
            JDBCUtil.setArray(conn, (OracleCallableStatement) stmt, 2, 
                    "SMP_EMD_STRING_ARRAY", 
                    userNames.toArray());
            stmt.setString(3, userProfile.getTenantName());
            return stmt;
        }
    },
    GET_PROFILE
    {
        public CallableStatement setStatementParameters(Connection conn, Object... args)
            throws SQLException
        {
            // Takes the profile name and tenant name as plain strings. The result comes back at
            // position 1 as a USER_PROFILE_OBJ struct, which the caller reads after execution.
            String profileName = (String) args[0];
            String tenantName = (String) args[1];
            CallableStatement stmt = conn
                    .prepareCall("BEGIN ? := EM_USER_PROFILE.GET_PROFILE(?,?); END;");
            stmt.clearParameters();
            stmt.registerOutParameter(1, oracle.jdbc.OracleTypes.STRUCT,
                    "USER_PROFILE_OBJ");
            stmt.setString(2, profileName);
            stmt.setString(3, tenantName);
            return stmt;
        }
    },
    GET_DIRECT_IPROFILE_NAMES
    {
      public CallableStatement setStatementParameters(Connection conn, Object... args /* profileName, tenantName, includeSelf */)
        throws SQLException
      {
          // args are the profile name, the tenant name and an includeSelf Boolean. The function
          // returns the names as an SMP_EMD_STRING_ARRAY at position 1.
          String profileName = (String) args[0];
          String tenantName = (String) args[1];
          Boolean includeSelf = (Boolean) args[2];
          int incSelfFlag = 0;
          // The Boolean becomes the integer flag the PL/SQL expects: true gives 1, false gives 0.
          // A null includeSelf throws NullPointerException on unboxing.
          if (includeSelf)
            incSelfFlag = 1;
            
          OracleCallableStatement stmt = (OracleCallableStatement) conn
            .prepareCall("begin ? := EM_USER_PROFILE.get_direct_iprofile_names(?,?,?); END;");
          stmt.clearParameters();
          stmt.registerOutParameter(1, oracle.jdbc.OracleTypes.ARRAY,
              "SMP_EMD_STRING_ARRAY");
          stmt.setString(2, profileName);
          stmt.setString(3, tenantName);
          stmt.setInt(4, incSelfFlag);

          return stmt;
      }
    },
    GET_COMPLETE_IPROFILE_NAMES
    {
      public CallableStatement setStatementParameters(Connection conn, Object... args /* profileName, tenantName, includeSelf */)
        throws SQLException
      {
          // Takes the same inputs and handles the flag the same way as GET_DIRECT_IPROFILE_NAMES;
          // only the called function differs, get_complete_iprofile_names instead of the direct
          // variant.
          String profileName = (String) args[0];
          String tenantName = (String) args[1];
          Boolean includeSelf = (Boolean) args[2];

          int incSelfFlag = 0;
          if (includeSelf)
            incSelfFlag = 1;

          OracleCallableStatement stmt = (OracleCallableStatement) conn
            .prepareCall("begin ? := EM_USER_PROFILE.get_complete_iprofile_names(?,?,?); END;");
          stmt.clearParameters();
          stmt.registerOutParameter(1, oracle.jdbc.OracleTypes.ARRAY,
              "SMP_EMD_STRING_ARRAY");
          stmt.setString(2, profileName);
          stmt.setString(3, tenantName);
          stmt.setInt(4, incSelfFlag);

          return stmt;
      }
    },    
    GET_ANCESTOR_PROFILE_NAMES
    {
      public CallableStatement setStatementParameters(Connection conn, Object... args /* profileName, tenantName, includeSelf */)
        throws SQLException
      {
          // Takes the same three inputs and returns the same result type, here by calling
          // get_ancestor_profile_names.
          String profileName = (String) args[0];
          String tenantName = (String) args[1];
          Boolean includeSelf = (Boolean) args[2];

          int incSelfFlag = 0;
          if (includeSelf)
            incSelfFlag = 1;

          OracleCallableStatement stmt = (OracleCallableStatement) conn
            .prepareCall("begin ? := EM_USER_PROFILE.get_ancestor_profile_names(?,?,?); END;");
          stmt.clearParameters();
          stmt.registerOutParameter(1, oracle.jdbc.OracleTypes.ARRAY,
              "SMP_EMD_STRING_ARRAY");
          stmt.setString(2, profileName);
          stmt.setString(3, tenantName);
          stmt.setInt(4, incSelfFlag);

          return stmt;
      }
    },    
    GET_PROFILE_OBJECTS_FOR_USER
    {
      public CallableStatement setStatementParameters(
          Connection conn, Object... args /* userName, quotaEnfType */)
          throws SQLException
      {
          // args are the user name and an optional quota enforcement type. The result at position
          // 1 is a USER_PROFILE_ARRAY of profile objects.
          String userName = (String) args[0];
          EMProfileQuotaEnforcementType quotaEnfType = (EMProfileQuotaEnforcementType) args[1];
                    
          OracleCallableStatement stmt = (OracleCallableStatement) conn.prepareCall(
            "begin ? := EM_USER_PROFILE.get_profile_objects_by_userid(?,?); end;");
          stmt.clearParameters();
          stmt.registerOutParameter(1, 
            oracle.jdbc.OracleTypes.ARRAY, "USER_PROFILE_ARRAY");
          stmt.setString(2, userName);
          // With a quota type, its code is bound, so GROUP binds 2; with null, position 3 becomes
          // a NUMERIC null.
          if (null != quotaEnfType)
              stmt.setInt(3, quotaEnfType.getCode());
          else
            stmt.setNull(3, java.sql.Types.NUMERIC);
          
          return stmt;
      }
    },    
    GET_IPROFILES_INDEXED_MAP
    {
      public CallableStatement setStatementParameters(Connection conn, Object... args /* profileIds */)
        throws SQLException
      {
          // args[0] is a set of profile ids, sent as MGMT_USER_GUID_ARRAY. The result is an
          // ID_TO_OBJ_IDS_MARRAY registered at position 1.
          Set<String> profileIds = (Set<String>) args[0];

          OracleCallableStatement stmt = (OracleCallableStatement) conn
            .prepareCall("begin ? := EM_USER_PROFILE.get_iprofiles_indexed_map(?); end;");
          stmt.clearParameters();
          // The returned type is id_to_obj_ids_marray.
          stmt.registerOutParameter(1, oracle.jdbc.OracleTypes.ARRAY,
              "ID_TO_OBJ_IDS_MARRAY");
          JDBCUtil.setArray(
            conn, stmt, 2, 
            "MGMT_USER_GUID_ARRAY", 
            profileIds.toArray());
          return stmt;
      }
    },    
    GET_COMPLETE_IPROFILE_SET
    {
      public CallableStatement setStatementParameters(Connection conn, Object... args /* profileIds, tenantId, includeSelf */)
        throws SQLException
      {
          // args are the profile-id set, a tenant id and includeSelf. The ids go in as
          // MGMT_MEDIUM_STRING_ARRAY but the result comes back as MGMT_USER_GUID_ARRAY, so the
          // input and output collection types differ.
          Set<String> profileIds = (Set<String>) args[0];
          String tenantId = (String) args[1];
          Boolean includeSelf = (Boolean) args[2];

          int incSelfFlag = 0;
          // Uses the same true-to-1, false-to-0 conversion as the name lookups, with the same
          // unboxing failure on null.
          if (includeSelf)
            incSelfFlag = 1;

          OracleCallableStatement stmt = (OracleCallableStatement) conn
            .prepareCall("begin ? := EM_USER_PROFILE.get_complete_iprofile_set(?,?,?); end;");
          stmt.clearParameters();
          stmt.registerOutParameter(1, oracle.jdbc.OracleTypes.ARRAY,
              "MGMT_USER_GUID_ARRAY");
          JDBCUtil.setArray(
            conn, stmt, 2, 
            "MGMT_MEDIUM_STRING_ARRAY", 
            profileIds.toArray());
          stmt.setString(3, tenantId);
          stmt.setInt(4, incSelfFlag);
          return stmt;
      }
    },    
    GET_USERS_INDEXED_MAP
    {
      public CallableStatement setStatementParameters(Connection conn, Object... args /* profileIds */)
        throws SQLException
      {
          
          // Takes only the profile-id set, bound as MGMT_MEDIUM_STRING_ARRAY at position 2, and
          // registers the ID_TO_OBJ_IDS_MARRAY result at position 1.
          Set<String> profileIds = (Set<String>) args[0];

          OracleCallableStatement stmt = (OracleCallableStatement)
            conn.prepareCall("begin ? := EM_USER_PROFILE.get_users_indexed_map(?); end;");
          stmt.clearParameters();
          // The returned type is id_to_obj_ids_marray.
          stmt.registerOutParameter(1, oracle.jdbc.OracleTypes.ARRAY,
              "ID_TO_OBJ_IDS_MARRAY");
          JDBCUtil.setArray(
            conn, stmt, 2, 
            "MGMT_MEDIUM_STRING_ARRAY", 
            profileIds.toArray());
          return stmt;
      }
    };

    

  /**
   * Every constant overrides this method. The returned statement is prepared and bound but not
   * executed, and a SQLException from prepareCall or from any bind propagates to the caller.
   */
  public abstract CallableStatement setStatementParameters(Connection conn,
                                                             Object... args)
    throws SQLException;
}
