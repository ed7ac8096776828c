/*
 * Wraps calls to the EM_DYNAMIC_GROUP database package that create, modify, delete and read back
 * dynamic groups. Create and modify both go through one private helper. It checks that at least
 * one membership criterion is present and binds target types and hosts as MGMT_MAX_STRING_TABLE
 * collections and properties as an EM_NAME_ARRVAL_ARRAY. It binds a typed SQL NULL for each
 * criterion that is null or empty, then returns the eighth out parameter as a string. The
 * membership read fills three lists the caller supplies from out collections, and every method
 * closes its statement in a finally block and wraps SQLException in DynamicGroupException.
 */
package oracle.sysman.emdrep.target;

import java.sql.Array;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collections;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class DynamicGroupManager
{
  private static final Logger s_log = Logger.getLogger(DynamicGroupManager.class);

  /**
   * Shared body of create and modify; the modify flag only chooses which stored procedure runs and
   * the verb used in the error message.
   */
  private static String createOrModifyDynamicGroup(Connection conn, String name, String[] targetTypes, String[] onHosts,
      NameArrValPair[] targetProps, String owner, String timezoneRegion, boolean isPrivPropagating, boolean modify) throws DynamicGroupException
  {
    // at least one membership criterion is required
    if(
      (targetTypes == null || targetTypes.length == 0) &&
      (onHosts == null || onHosts.length == 0) &&
      (targetProps == null || targetProps.length == 0) )
    {
      throw new DynamicGroupException("Dynamic group " + name + " with no membership criteria specified");
    }

    // Both procedures take the same eight positional parameters in the same order, so the binding
    // code below serves both.
    String sqlCall = (modify
                      ? "BEGIN EM_DYNAMIC_GROUP.MODIFY_DYNAMIC_GROUP(?,?,?,?,?,?,?,?); END;"
                      : "BEGIN EM_DYNAMIC_GROUP.CREATE_DYNAMIC_GROUP(?,?,?,?,?,?,?,?); END;");
    OracleCallableStatement cstmt = null;
    try
    {
      cstmt = (OracleCallableStatement)conn.prepareCall(sqlCall);
      cstmt.setString(1, name);
      // The descriptor is looked up once on the connection and reused for both the types and hosts
      // collections and for their typed NULL binds.
      ArrayDescriptor shortStringArray = ArrayDescriptor.createDescriptor("MGMT_MAX_STRING_TABLE", conn);
      if (targetTypes != null && targetTypes.length != 0)
      {
        ARRAY targetTypesArray = new ARRAY(shortStringArray, conn, targetTypes);
        cstmt.setARRAY(2, targetTypesArray);
      } else
      {
        // A typed NULL is bound rather than an empty collection when there are no target types;
        // hosts and properties below follow the same rule.
        cstmt.setNull(2, shortStringArray.getTypeCode(), shortStringArray.getTypeName());
      }
      if (onHosts != null && onHosts.length != 0)
      {
        ARRAY hostsArray = new ARRAY(shortStringArray, conn, onHosts);
        cstmt.setARRAY(3, hostsArray);
      } else
      {
        cstmt.setNull(3, shortStringArray.getTypeCode(), shortStringArray.getTypeName());
      }
      // This descriptor is used only for its type code and name in the NULL bind; the non-empty
      // case goes through JDBCUtil.setArray with the array built by EntityUtil.
      ArrayDescriptor nameArrValArray = ArrayDescriptor.createDescriptor("EM_NAME_ARRVAL_ARRAY", conn);
      if (targetProps != null && targetProps.length != 0)
      {
        JDBCUtil.setArray(conn, cstmt, 4,  "EM_NAME_ARRVAL_ARRAY",
            EntityUtil.getNameArrValArray(conn, targetProps, "EM_NAME_ARRVAL_PAIR"));
      } else
      {
        cstmt.setNull(4, nameArrValArray.getTypeCode(), nameArrValArray.getTypeName());
      }
      // A non-null owner is bound as given; with no owner and no security context, a VARCHAR NULL
      // is bound instead.
      if (owner != null)
      {
        cstmt.setString(5, owner);
      } else
      {
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        if (sc != null)
        {
          cstmt.setString(5, owner);
        } else
        {
          cstmt.setNull(5, Types.VARCHAR);
        }
      }
      if (timezoneRegion != null)
      {
        cstmt.setString(6, timezoneRegion);
      } else
      {
        cstmt.setNull(6, Types.VARCHAR);
      }
      // The boolean is passed as the integer 1 or 0.
      cstmt.setInt(7, isPrivPropagating ? 1 : 0);
      // Out parameter 8 must be registered before execute, and its value is read back as a string
      // once the call returns.
      cstmt.registerOutParameter(8, Types.BINARY);
      cstmt.execute();
      String createJobExecId = cstmt.getString(8);
      return createJobExecId;

    } catch (SQLException sqlEx)
    {
      // The failure is logged at severe level before it is wrapped, and the SQLException is kept
      // as the cause.
      String errMsg = "Could not " + (modify ? "modify" : "create") + " dynamic group" + name + ": exception " + sqlEx.getMessage();
      s_log.severe(errMsg, sqlEx);
      throw new DynamicGroupException(errMsg, sqlEx);
    } finally
    {
      // Runs on success and failure alike, so the statement is released even when binding or
      // execution throws.
      JDBCUtil.close(cstmt);
    }
  }


  /**
   * Create Dynamic Group
   * 
   * @param conn              The connection to use to access the database
   * @param name              The name for this dynamic group
   * @param targetTypes       Target types of the targets falling in the dynamic group. If targetTypes is null
   *                          or empty, no target types are passed
   * @param onHosts           Hosts the targets falling in the dynamic group should run on. If onHosts
   *                          is null or empty, no hosts are passed
   * @param targetProps       Array of Name-array_of_values pair. Target properties falling in dynamic group should satisfy the rules
   *                          specified by this parameter. If targetProps is null or empty, no properties are passed
   */
  public static String createDynamicGroup(Connection conn, String name, String[] targetTypes, String[] onHosts, NameArrValPair[] targetProps,
                                        String owner, String timezoneRegion, boolean isPrivPropagating) throws DynamicGroupException
  {
    // Passes false, so CREATE_DYNAMIC_GROUP runs.
    return createOrModifyDynamicGroup(conn, name, targetTypes, onHosts, targetProps, owner, timezoneRegion, isPrivPropagating, false);
  }

	/**
	 * Convenience form with no owner, no time zone region and propagation off; it discards the
	 * string the full overload returns.
	 */
	public static void createDynamicGroup(Connection conn, String name, String[] targetTypes, String[] onHosts, NameArrValPair[] targetProps) throws DynamicGroupException
	{
    createDynamicGroup(conn, name, targetTypes, onHosts, targetProps, null, null, false);
	}


  /**
   * Modify Dynamic Group
   * 
   * @param conn              The connection to use to access the database
   * @param name              The name for this dynamic group
   * @param targetTypes       New target types (a la create)
   * @param onHosts           New onHosts (a la create)
   * @param targetProps       New targetProps (a la create)
   */
  public static String modifyDynamicGroup(Connection conn, String name, String[] targetTypes, String[] onHosts, NameArrValPair[] targetProps,
                                          String owner, String timezoneRegion, boolean isPrivPropagating) throws DynamicGroupException
  {
    // Passes true, so MODIFY_DYNAMIC_GROUP runs with the same validation and binding as create,
    // including the rule that at least one criterion must be given.
    return createOrModifyDynamicGroup(conn, name, targetTypes, onHosts, targetProps, owner, timezoneRegion, isPrivPropagating, true);
  }

	/**
	 * Like the short create form, it discards the result and passes a null owner, a null time zone
	 * and no propagation.
	 */
	public static void modifyDynamicGroup(Connection conn, String name, String[] targetTypes, String[] onHosts, NameArrValPair[] targetProps) throws DynamicGroupException
	{
    modifyDynamicGroup(conn, name, targetTypes, onHosts, targetProps, null, null, false);
	}


	/**
	 * Runs DELETE_DYNAMIC_GROUP with only the group name; unlike create and modify, it does not
	 * log a failure before wrapping it.
	 */
	public static void deleteDynamicGroup(Connection conn, String name) throws DynamicGroupException
	{
		OracleCallableStatement cstmt = null;
    try
    {
      cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN EM_DYNAMIC_GROUP.DELETE_DYNAMIC_GROUP(?); END;");
      cstmt.setString(1, name);
      cstmt.execute();
    } catch (SQLException sqlEx)
    {
      throw new DynamicGroupException("Count not delete dynamic group " + name, sqlEx);
    } finally
    {
      JDBCUtil.close(cstmt);
    }
	}


  /**
   * Fills three lists the caller owns, which must be non-null and mutable. Each list is cleared
   * only after execute succeeds, so a failure during execute leaves them untouched. A NULL or
   * empty out collection leaves its list empty.
   */
  public static void getDynamicGroupMembershipCriteria(Connection conn, String name,
      List<String> targetTypes, List<String> onHosts, List<NameArrValPair> targetProps) throws DynamicGroupException
  {
    OracleCallableStatement cstmt = null;
    try
    {
      cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN EM_DYNAMIC_GROUP.get_membership_criteria(?,?,?,?); END;");
      cstmt.setString(1, name);
      // These type names must match the SQL collection types so the driver can build the ARRAY
      // objects read below.
      cstmt.registerOutParameter(2, Types.ARRAY, "MGMT_MAX_STRING_TABLE");
      cstmt.registerOutParameter(3, Types.ARRAY, "MGMT_MAX_STRING_TABLE");
      cstmt.registerOutParameter(4, Types.ARRAY, "EM_NAME_ARRVAL_ARRAY");
      cstmt.execute();
      
      targetTypes.clear();
      ARRAY ttARRAY = cstmt.getARRAY(2);
      if(ttARRAY != null)
      {
        // The cast to String[] relies on the driver mapping a collection of strings to a Java
        // String array.
        String[] targetTypesArray = (String[])ttARRAY.getArray();
        if(targetTypesArray != null && targetTypesArray.length > 0)
          Collections.addAll(targetTypes, targetTypesArray);
      }
      
      onHosts.clear();
      ARRAY hostsARRAY = cstmt.getARRAY(3);
      if(hostsARRAY != null)
      {
        String[] onHostsArray = (String[])hostsARRAY.getArray();
        if(onHostsArray != null && onHostsArray.length > 0)
          Collections.addAll(onHosts, onHostsArray);
      }
      
      targetProps.clear();
      ARRAY propsARRAY = cstmt.getARRAY(4);
      if(propsARRAY != null)
      {
        // Each element of the property collection arrives as a STRUCT, with the property name in
        // attribute 0 and a nested collection of its values in attribute 1.
        Object[] targetPropsArray = (Object[])propsARRAY.getArray();
        if(targetPropsArray != null && targetPropsArray.length > 0)
        {
          for(int i=0; i < targetPropsArray.length; ++i)
          {
            Object[] attrs = ((STRUCT) targetPropsArray[i]).getAttributes();
            String propName = (String) attrs[0];
            // For example, a struct holding a name and a two-element nested collection becomes one
            // pair with that name and a two-value array.
            String[] propValues = (String[]) ((Array)attrs[1]).getArray();
            targetProps.add(new NameArrValPair(propName, propValues));
          }
        }
      }
    } catch (SQLException sqlEx)
    {
      throw new DynamicGroupException("Count not get membership criteria for dynamic group " + name, sqlEx);
    } finally
    {
      // Releases the statement whether reading the out parameters succeeded or threw.
      JDBCUtil.close(cstmt);
    }
  }

}
