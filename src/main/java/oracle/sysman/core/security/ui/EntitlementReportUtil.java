/*
 * Static helpers for an entitlement report UI that read user, role and privilege data from the
 * repository through PL/SQL and SQL calls and turn the rows into maps, lists and value objects.
 * Each data method gets a connection through getConnection or EMSecurityContext, runs one
 * statement, converts the result and closes what it opened in a finally block.
 * getObjectTypeMapForResource, getUserProperties, getSelectedRoles, getGroupPropagatingFlag and
 * getAvailableRolesMap catch exceptions, log them and return whatever they had built by then,
 * while isSuperUser and getEmailAddressForUser pass exceptions to the caller. getUserProperties
 * chains into getEmailAddressForUser and isSuperUser, and getGroupPropagatingFlag first turns its
 * policies into name/type pairs with getObjectArrayForNVPair.
 */
package oracle.sysman.core.security.ui;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.bali.share.collection.ArrayMap;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.sec.authz.ui.SecureResourceModel;
import oracle.sysman.core.sec.authz.ui.SecureResourceTypeInfo;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Category;

public class EntitlementReportUtil {
  private static final Category log = Category.getInstance(EntitlementReportUtil.class);
  
  /**
   * Names and values used by getViewRoleURL: ROLE_NAME_PROPERTY, OPERATION_PROPERTY and
   * RETURN_URL_PAGE_PROPERTY are page parameter keys, RETURN_URL is appended to /em/faces/ to form
   * the return page, and VIEW_EVENTS and DO_LOAD_EVENT are the operation and event values.
   */
  public static String ROLE_NAME_PROPERTY = "roleName";
  public static String RETURN_URL = "core-security-entitlementreport";
  public static String OPERATION_PROPERTY = "operation";
  public static String RETURN_URL_PAGE_PROPERTY = "returnUrl";
  public static String DO_LOAD_EVENT = "doLoad";
  public static String VIEW_EVENTS = "viewTargets";
  /**
   * Three-state propagation flag for a target, where value holds the integer the propagation query
   * returns for it: -1, 1 or 0.
   */
  public enum PRIVILIGE_PROPGATION_FLAG {
      NOTAPPLICABLE(-1), 
      ENABLED(1), 
      DISABLED(0);
      private final int value;

    private PRIVILIGE_PROPGATION_FLAG(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }
  }
  /**
   * Anonymous PL/SQL block whose single bind is an OUT ref cursor, read by getAvailableRolesMap.
   */
  private static final String GET_ALL_OOTB_ROLES_SQL = "begin em_user_model.get_ootb_roles(?); end;";
  
  /** Return Map containing secure resource's(DB, Webapps, HostTarget ect.<SecureResourceTypeInfo>)
   * meta data.
   * @param secClassName
   * @param localeParams
   * @return
   */
  public static Map<String, SecureResourceTypeInfo> getObjectTypeMapForResource(String secClassName,
      Map<String, String> localeParams) {

    SecureResourceModel secModel = new SecureResourceModel();
    List<SecureResourceTypeInfo> secResourceTypesInfo = new ArrayList<SecureResourceTypeInfo>();
    Map<String, SecureResourceTypeInfo> typeMetadataMap = new HashMap<String, SecureResourceTypeInfo>();

    try {
      // The connection is opened here and passed to the model, which does the actual lookup.
      Connection conn = getConnection();
      secResourceTypesInfo =
          secModel.getSecureResourceTypesInfo(conn, secClassName, localeParams);
      // The loop tolerates a null list, and because entries are keyed by object type, a later
      // entry with the same type replaces an earlier one.
      for (int i = 0; secResourceTypesInfo != null && i < secResourceTypesInfo.size(); i++) {
        SecureResourceTypeInfo typeInfo = secResourceTypesInfo.get(i);
        typeMetadataMap.put(typeInfo.getObjectType(), typeInfo);
      }
    } catch (Exception e) {
      // A failure part-way through leaves the map holding only the entries added before it.
      log.error("Some exception occured.", e);
    }


    return typeMetadataMap;
  }
  
  /**
   * Return user attributes as an Object of EMUserProperties
   * @param userName
   * @return EMUSerProperties
   */
  public static EMUserProperties getUserProperties(String userName) {
    OracleCallableStatement stmt = null;
    EMUserProperties user = null;
    try {

      Connection conn = getConnection();

      stmt =
          (OracleCallableStatement) conn
              .prepareCall("begin mgmt_user.get_user_attribs(?,?,?,?,?,?,?,?,?,?,?,?,?); end;");
      stmt.clearParameters();
      stmt.setString(1, userName);

      // Parameter 1 is the user name, the rest are OUT parameters.
      stmt.registerOutParameter(2, java.sql.Types.VARCHAR);
      stmt.registerOutParameter(3, java.sql.Types.VARCHAR);
      stmt.registerOutParameter(4, java.sql.Types.INTEGER);
      stmt.registerOutParameter(5, java.sql.Types.VARCHAR);
      stmt.registerOutParameter(6, java.sql.Types.VARCHAR);
      stmt.registerOutParameter(7, java.sql.Types.VARCHAR);
      stmt.registerOutParameter(8, java.sql.Types.VARCHAR);
      stmt.registerOutParameter(9, java.sql.Types.VARCHAR);
      stmt.registerOutParameter(10, java.sql.Types.VARCHAR);
      stmt.registerOutParameter(11, java.sql.Types.INTEGER);
      stmt.registerOutParameter(12, java.sql.Types.VARCHAR);
      stmt.registerOutParameter(13, java.sql.Types.VARCHAR);
      stmt.execute();

      // Only OUT positions 3 and 5 to 12 are read here; position 11 is the numeric user type
      // decoded by the switch below.
      String userDesc = stmt.getString(3);
      if (userDesc == null)
        userDesc = "";
      String department = stmt.getString(5);
      String costCenter = stmt.getString(6);
      String lob = stmt.getString(7);
      String contact = stmt.getString(8);
      String location = stmt.getString(9);
      String mappedusername = stmt.getString(10);
      int userType = stmt.getInt(11);
      String usertype;
      String tenantName = stmt.getString(12);
      // Decodes the type code, for example 2 gives SSO_USER and any value outside 0 to 3 gives
      // UNKNOWN; since getInt returns 0 for SQL NULL, a null type comes out as EM_USER.
      switch (userType) {
      case 0:
        usertype = "EM_USER";
        break;
      case 1:
        usertype = "SYSTEM_USER";
        break;
      case 2:
        usertype = "SSO_USER";
        break;

      case 3:
        usertype = "ENTERPRISE_USER";
        break;

      default:
        usertype = "UNKNOWN";
        break;
      }
      // Null text attributes become empty strings before they reach the setters; tenantName is not
      // defaulted and can stay null.
      if (department == null)
        department = "";
      if (costCenter == null)
        costCenter = "";
      if (lob == null)
        lob = "";
      if (contact == null)
        contact = "";
      if (location == null)
        location = "";
      if (mappedusername == null)
        mappedusername = "";


      user = new EMUserProperties();
      user.setContact(contact);
      user.setCostCenter(costCenter);
      user.setDepartment(department);
      user.setDescription(userDesc);
      user.setLineOfBusiness(lob);
      user.setLocation(location);
      user.setUserName(userName);
      user.setMappedUserName(mappedusername);
      // The email and super-user lookups each open their own connection; if either throws, the
      // catch logs it and the method returns this partly filled object rather than null.
      user.setEmailAddress(getEmailAddressForUser(userName));
      user.setSuperUser(isSuperUser(userName));
      user.setTenantName(tenantName);
      user.setUserType(usertype);
    } catch (Exception e) {
      // A failure before the object is created makes the method return null.
      log.error("Error while populating the user attributes: " + e.getMessage(), e);

    } finally {
      JDBCUtil.close(stmt);
     
    }
    return user;
  }
  
  /**
   * This method will check if user is a super user or not.
   * @param userName
   * @return true for super user
   * @throws Exception
   */
  public static boolean isSuperUser(String userName) throws Exception {
    Connection connection = null;
    CallableStatement cstmt = null;

    try {
      connection = getConnection();
      // has_priv is called as a function whose result comes back in parameter 1, with the
      // privilege name fixed as the literal SUPER_USER and the user name bound to parameter 2.
      cstmt =
          connection.prepareCall("{? = call MGMT_USER.has_priv(?, \'"
              + "SUPER_USER" + "\')}");

      cstmt.setString(2, userName);
      // Parameter 1 is return type.
      cstmt.registerOutParameter(1, java.sql.Types.NUMERIC);
      cstmt.execute();
      int result = cstmt.getInt(1);
      // Only a result of exactly 1 counts as super user; 0 or any other number gives false.
      return (result == 1) ? true : false;
    } finally {
      JDBCUtil.close(connection, cstmt);
    }
  }
  /**
   * Returns the comma separated list of email addresses for user, if multiple
   * email addresses found
   * 
   * @param userName
   * @return a String using comma as delimiter
   * @throws Exception
   */
  private static String getEmailAddressForUser(String userName) throws Exception {
    Connection connection = null;
    OraclePreparedStatement pstmt = null;
    ResultSet resultSet = null;
    String email = null;
    try {
      connection = getConnection();
      pstmt =
          (OraclePreparedStatement) connection
              .prepareStatement("select email_address from MGMT_NOTIFY_DEVICES  WHERE profile_name = ? and type IN (1, 5, 13) order by email_address ");
      pstmt.setString(1, userName);
      resultSet = pstmt.executeQuery();
      if (resultSet != null) {
        boolean first = true;
        // The first row starts the string and each further row is added after a comma and space,
        // so rows a and b give "a, b".
        while (resultSet.next()) {
          if (first) {
            first = false;
            email = resultSet.getString(1);
            continue;
          }
          email += ", ";
          email += resultSet.getString(1);
        }
      }
      // With no matching rows the method returns an empty string rather than null.
      email = (email == null) ? "" : email;
      return email;
    } finally {
      JDBCUtil.close(connection, pstmt, resultSet);
    }
  }
  
  /**
   * Method to call PL/SQL to get a cursor of selected roles for the user
   * @param userName
   * @return List<String[]>
   */
  public static List<String[]> getSelectedRoles(String userName) {

    List<String[]> selectedRoles = new ArrayList<String[]>();
    
    Connection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet roleRes = null;
 
    
    try {
      conn = getConnection();

      // getConnection returns null when it fails, so this check returns an empty list instead of
      // calling on a null connection.
      if (conn == null) {
        log.error("Connection is null");
        return selectedRoles;
      }
      stmt =
          (OracleCallableStatement) conn
              .prepareCall("begin mgmt_user.GET_USER_ROLES(?, ?); end; ");
      stmt.clearParameters();
      stmt.setString(1, userName);
      stmt.registerOutParameter(2, OracleTypes.CURSOR);
      stmt.execute();

      roleRes = stmt.getCursor(2);
      while (roleRes != null && roleRes.next()) {
        String selectedRoleName = roleRes.getString(1);
        String selectedRoleDesc = roleRes.getString(2);
        int privateRole = roleRes.getInt(3);
        int withAdmin = roleRes.getInt(4);
        String roleCreator = roleRes.getString(5);
        // Each row becomes a five-element array of name, description, private flag, with-admin
        // flag and creator, the two flags as decimal strings; a row with private 1 and admin 0
        // gives "1" and "0" in slots 2 and 3.
        String[] selectedRole =
            { selectedRoleName, selectedRoleDesc, String.valueOf(privateRole),
                String.valueOf(withAdmin), roleCreator };
        selectedRoles.add(selectedRole);
      }
    } catch (Exception e) {
      log.error("Some error has occured", e);
    } finally {
      JDBCUtil.close(conn, stmt, roleRes);
    }
    return selectedRoles;
  }
  
  /**
   * Method to call user_model_util.GET_TARGETS_PRIV_PROPAGATION(p_target_cursor in SYSMAN.SMP_EMD_NVPAIR_ARRAY,
   *                                                        p_priv_prop_result OUT SYS_REFCURSOR)
   * 
   * @param targetList
   * @return Map <String, PRIVILIGE_PROPGATION_FLAG>
   */
  public static Map<String, PRIVILIGE_PROPGATION_FLAG> getGroupPropagatingFlag(
      List<EMAccessPolicy> targetList) {


    Connection conn = null;
    OracleCallableStatement cstmt = null;
    ResultSet resultSet = null;
    ArrayDescriptor arrayDesc = null;
    ARRAY arrayForHashMap = null;
    PRIVILIGE_PROPGATION_FLAG privFlag = PRIVILIGE_PROPGATION_FLAG.NOTAPPLICABLE;
    // targetList must not be null, since size() is called on it before the empty check.
    Map<String, PRIVILIGE_PROPGATION_FLAG> groupTargetPrivMapValues =
        new HashMap<String, PRIVILIGE_PROPGATION_FLAG>(targetList.size());

    // An empty list returns an empty map without touching the database; this also keeps the null
    // array that getObjectArrayForNVPair returns for an empty list away from the ARRAY
    // constructor.
    if (targetList.isEmpty())
      return groupTargetPrivMapValues;

    Object[] objArray = getObjectArrayForNVPair(targetList);
    try {
      conn = getConnection();
      // The descriptor for the SQL collection type is looked up on the same connection, and each
      // element of objArray is the two-element name/type array for one policy.
      arrayDesc = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);
      arrayForHashMap = new ARRAY(arrayDesc, conn, objArray);
      cstmt =
          (OracleCallableStatement) conn
              .prepareCall("begin user_model_util.GET_TARGETS_PRIV_PROPAGATION(?,?); end; ");
      cstmt.clearParameters();
      cstmt.setARRAY(1, arrayForHashMap);
      cstmt.registerOutParameter(2, OracleTypes.CURSOR);
      cstmt.executeQuery();
      resultSet = cstmt.getCursor(2);
      if (resultSet != null) {
        while (resultSet.next()) {
          String entityName = resultSet.getString(1);
          String entityType = resultSet.getString(2);
          int privFlagValue = resultSet.getInt(3);
          // privFlag is declared outside the loop, so a row whose code is not -1, 0 or 1 takes the
          // flag of the previous row, or NOTAPPLICABLE on the first row.
          switch (privFlagValue) {
          case (-1):
            privFlag = PRIVILIGE_PROPGATION_FLAG.NOTAPPLICABLE;
            break;
          case 0:
            privFlag = PRIVILIGE_PROPGATION_FLAG.DISABLED;
            break;
          case 1:
            privFlag = PRIVILIGE_PROPGATION_FLAG.ENABLED;
            break;

          default:
            break;
          }
          // The key is name and type joined by a comma, so entity A of type B is stored as "A,B";
          // a repeated pair keeps the last row's flag.
          String key = StringUtils.join(new String[] { entityName, entityType }, ",");
          groupTargetPrivMapValues.put(key, privFlag);
        }
      }

    } catch (Exception e) {
      log.error("Some error has occured", e);
    }finally {     
      JDBCUtil.close(conn, cstmt, resultSet);
    }
    return groupTargetPrivMapValues;
  }

  /**
   * Builds the destination for the role privileges page, passing the role name, the operation
   * viewTargets, the return page /em/faces/core-security-entitlementreport and the event doLoad.
   */
  public static String getViewRoleURL(String roleName) {
    ArrayMap userMap = new ArrayMap(6);
    String pageName = "/em/faces/console/admin/rep/viewRolePrivs";
    String returnURL = "/em/faces/" + RETURN_URL;
    userMap.put(ROLE_NAME_PROPERTY, roleName);

    userMap.put(OPERATION_PROPERTY, VIEW_EVENTS);
    userMap.put(RETURN_URL_PAGE_PROPERTY, returnURL);

    if (log.isInfoEnabled()) {
      log.info("returnUrl=" + returnURL);
    }

    ArrayMap eventParams = new ArrayMap(1);
    eventParams.put("event", DO_LOAD_EVENT);

    return PageUtil.getDestination(pageName, userMap, eventParams);
  }
  
  /**
   * Populates a map with all OOTB roles as in mgmt_users page.
   * @return
   */
  public static Map<String, String[]> getAvailableRolesMap() {

    Map<String, String[]> availableRoleMap = new HashMap<String, String[]>();
    Connection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet nameDescriptionRes = null;
    String role = "";
    String description = "";
  
    try {
      // The security context is fetched before the connection, in the same order as getConnection;
      // its return value is not used here.
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();

      if (conn == null) {
        log.error("Connection is null");
        return availableRoleMap;
      }

      stmt =
          (OracleCallableStatement) conn
              .prepareCall(EntitlementReportUtil.GET_ALL_OOTB_ROLES_SQL);
      // ------em_user_model.GET_OOTB_ROLES(p_roles OUT
      // SYS_REFCURSOR)----------
      stmt.clearParameters();
      stmt.registerOutParameter(1, OracleTypes.CURSOR);
      stmt.execute();

      nameDescriptionRes = (ResultSet) stmt.getCursor(1);
      while (nameDescriptionRes != null && nameDescriptionRes.next()) {
        String name = nameDescriptionRes.getString(1);
        String descript = nameDescriptionRes.getString(2);
        String roleType = nameDescriptionRes.getString(3);
        String roleDescNlsID = nameDescriptionRes.getString(4);
        String resourceBundle = nameDescriptionRes.getString(5);
        // Description, NLS id and bundle name are turned from null into empty strings; name and
        // role type are kept as returned.
        descript = (descript == null) ? "" : descript;
        roleDescNlsID = (roleDescNlsID == null) ? "" : roleDescNlsID;
        resourceBundle = (resourceBundle == null) ? "" : resourceBundle;
        String[] nameDes = { name, descript, roleType, roleDescNlsID, resourceBundle };
        // The map is keyed by role name, so a repeated name keeps the last row's array.
        availableRoleMap.put(name, nameDes);
      }
    } catch (Exception e) {
      log.error(e.getMessage(), e);
      // This return still runs the finally block, so the partly filled map is returned after the
      // resources are closed.
      return availableRoleMap;
    }finally {
      // The cursor is closed on its own, then the connection and statement together.
      JDBCUtil.close(nameDescriptionRes);
      JDBCUtil.close(conn, stmt);
    }
    return availableRoleMap;
  }
  /**
   * Returns Database connection for a secure user
   * @return
   */
  private static Connection getConnection() {
    // Any failure is logged and null is returned, so callers get null rather than an exception;
    // getSelectedRoles and getAvailableRolesMap test for it.
    Connection conn = null;
    try {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
    } catch (Exception e) {
      log.error("Could not initialize a connection", e);
    }
    return conn;
  }
  
  public static Locale getCurrentLocale(){
    Locale locale = null;
    locale = EMExecutionContext.getExecutionContext().getLocale();
    // Falls back to the JVM default locale when the execution context has no locale set.
    if (locale == null)
      return Locale.getDefault();
    else
      return locale;
  } 
  /** Iterates through target list and populates an object array of
   * <NVAPair(Name, Type)> . Then we use this object array as the parameter for VARRAY of SMP_EMD_NVPAIR_ARRAY.
   * Check user_model_util.GET_TARGETS_PRIV_PROPAGATION for more details
   * [[NvPair('db1.example', 'oracle_database'), NvPair('host1.example', 'host'),
   * NvPair('host1.example_osn', 'osm_instance')]]
   * 
   * @param targetList
   * @return Object []
   */
  private static Object[] getObjectArrayForNVPair(List<EMAccessPolicy> targetList) {
    // Each policy becomes an Object[] of object name then object type, so two policies give an
    // array of two such pairs; an empty list yields null, not an empty array.
    ArrayList<Object> objArrayList = new ArrayList<Object>();
    Object[] objArray = null;

    for (EMAccessPolicy targetPolicy : targetList) {
      Object key = null;
      Object val = null;
      key = (Object) targetPolicy.getObjectName();
      val = (Object) targetPolicy.getObjectType();
      Object[] mapObject = new Object[2];
      mapObject[0] = key;
      mapObject[1] = val;
      objArrayList.add(mapObject);
    }
    if (objArrayList != null && objArrayList.size() > 0) {
      objArray = objArrayList.toArray();
    }
    return objArray;
  }
}
