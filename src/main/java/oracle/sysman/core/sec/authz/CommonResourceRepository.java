/*
 * Reads security reference data from the repository database: target type display names, target
 * type subtype models with an aggregate flag, password profiles, and the secure resources granted
 * to a user. Each public method takes its connection from the current EMExecutionContext, runs one
 * query or PL/SQL call, turns the rows into maps or model objects, and closes connection,
 * statement and result set in a finally block through JDBCUtil.close. Three methods rethrow
 * SQLException as CommonResourceException, while getGrantedSecureResources lets it propagate.
 * Display texts are localized through getNlsString, which delegates to UserRepository, and no
 * state is kept between calls.
 */
package oracle.sysman.core.sec.authz;

import java.sql.Array;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.sec.authz.pojos.PasswordProfileModel;
import oracle.sysman.core.sec.authz.pojos.SecResourceModel;
import oracle.sysman.core.sec.authz.pojos.SecResourcePriv;
import oracle.sysman.core.sec.authz.pojos.SecureResourceSubtypeModel;
import oracle.sysman.core.sec.authz.ui.SecureResourceTypeInfo;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * 
 * This class encapsulates the repository access logic for the global security resource APIs.
 * 
 */
public class CommonResourceRepository
{
  
  
  /**
   * Returns a map from target type name to its localized display name, either for the given types
   * only or for every row of mgmt_target_types when the array is null or empty. Each name is
   * resolved through getNlsString from the type's NLS id and resource bundle, with the stored
   * display name passed as the fallback text.
   */
  public Map<String, String> getTargetTypeInfo(String[] pTargetTypes)
  {
    Map<String, String> typeDispNameMap = new HashMap<String, String>();
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
      // The first placeholder works as a switch: binding 1 makes "1=1" true so the IN list is
      // ignored, and binding 0 makes the IN list decide. The CARDINALITY hint tells the optimizer
      // to expect about 10 elements in the cast array.
      final String SQL_SELECT_TARGET_TYPE_INFO_QRY =
          "select target_type, type_display_name, type_display_nlsid, type_resource_bundle " + " \n" + "from mgmt_target_types "
              + " \n"
              + "where ( 1=? or target_type in (SELECT /*+ CARDINALITY(tgttype_arr 10)*/ COLUMN_VALUE FROM (TABLE (CAST(? AS SMP_EMD_STRING_ARRAY)) tgttype_arr)) ) "
              + "\n";
      // The array is built and bound even when the switch disables the filter, because both
      // placeholders must have a value before the query runs.
      Array tgtTypesArrToRepos = conn.createOracleArray("SMP_EMD_STRING_ARRAY", pTargetTypes);
      stmt = (OracleCallableStatement) conn.prepareCall(SQL_SELECT_TARGET_TYPE_INFO_QRY);
      stmt.clearParameters();
      // Example: {"host"} binds 0, so only the host row is returned; null or an empty array binds
      // 1, so all target types are returned.
      stmt.setInt(1, ((pTargetTypes != null && pTargetTypes.length > 0) ? 0 : 1));
      stmt.setArray(2, tgtTypesArrToRepos);
      rs = stmt.executeQuery();
      if (rs != null)
      {
        String tgtType = null;
        String tgtTypeDispName = null;
        String dispNameNlsId = null;
        String rscBundleName = null;
        while (rs.next())
        {
          tgtType = rs.getString("target_type");
          tgtTypeDispName = rs.getString("type_display_name");
          dispNameNlsId = rs.getString("type_display_nlsid");
          rscBundleName = rs.getString("type_resource_bundle");
          // The map is keyed by target_type, so if a type appeared in two rows the later row would
          // replace the earlier one.
          typeDispNameMap.put(tgtType, getNlsString(dispNameNlsId, rscBundleName, tgtTypeDispName));
        }
      }
    }
    catch (SQLException e)
    {
      // The original SQLException is kept as the cause, and its message is copied, so callers only
      // see an unchecked exception.
      throw new CommonResourceException(e.getMessage(), e);
    }
    finally
    {
      // Runs on both success and failure, so the connection taken from the execution context is
      // released either way.
      JDBCUtil.close(conn, stmt, rs);
    }
    return typeDispNameMap;
  }

  /**
   * Uses the same include-all switch as getTargetTypeInfo, but returns one
   * SecureResourceSubtypeModel per type, holding the type name, the localized display name and a
   * properties map with "IsAggregate" set to "Yes" or "No".
   */
  public Map<String, SecureResourceSubtypeModel> getSubtypeTargetTypeInfo(String[] pTargetTypes)
  {
    Map<String, SecureResourceSubtypeModel> targetTypeRsrcTypeMap = new HashMap<String, SecureResourceSubtypeModel>();
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
      // The outer join (+) keeps every target type. Inline view propadata lists the distinct types
      // whose priv_propagation_mode property is 1 or 2, and decode yields 'Yes' when a type is
      // found there and 'No' otherwise. DISTINCT stops a type with several matching property rows
      // from being repeated.
      final String SQL_SELECT_TARGET_TYPE_INFO_QRY =
          "select t1.target_type, t1.type_display_name, t1.type_display_nlsid, t1.type_resource_bundle, \n"
              + "decode(propadata.target_type,null,'No', 'Yes') is_aggregate \n"
              + "from mgmt_target_types t1," + " \n"
              + "  (SELECT distinct TARGET_TYPE FROM MGMT_TYPE_PROPERTIES WHERE PROPERTY_NAME = 'priv_propagation_mode' AND PROPERTY_VALUE IN (1,2)) propadata" + " \n"
              + "where ( 1=? or t1.target_type in (SELECT /*+ CARDINALITY(tgttype_arr 10)*/ COLUMN_VALUE FROM (TABLE (CAST(? AS SMP_EMD_STRING_ARRAY)) tgttype_arr)) )"
              + " \n" + "  and t1.target_type = propadata.target_type(+) ";
      Array tgtTypesArrToRepos = conn.createOracleArray("SMP_EMD_STRING_ARRAY", pTargetTypes);
      stmt = (OracleCallableStatement) conn.prepareCall(SQL_SELECT_TARGET_TYPE_INFO_QRY);
      stmt.clearParameters();
      stmt.setInt(1, ((pTargetTypes != null && pTargetTypes.length > 0) ? 0 : 1));
      stmt.setArray(2, tgtTypesArrToRepos);
      rs = stmt.executeQuery();
      if (rs != null)
      {
        String tgtType = null;
        String tgtTypeDispName = null;
        String dispNameNlsId = null;
        String rscBundleName = null;
        String is_aggregate = null;
        SecureResourceSubtypeModel obj = null;
        while (rs.next())
        {
          obj = new SecureResourceSubtypeModel();
          tgtType = rs.getString("target_type");
          tgtTypeDispName = rs.getString("type_display_name");
          dispNameNlsId = rs.getString("type_display_nlsid");
          rscBundleName = rs.getString("type_resource_bundle");
          is_aggregate = rs.getString("is_aggregate");
          tgtTypeDispName = getNlsString(dispNameNlsId, rscBundleName, tgtTypeDispName);
          obj.setName(tgtType);
          obj.setDisplayName(tgtTypeDispName);
          // A fresh map is made for each row so that no two models share one properties map.
          HashMap<String, Object> propsMap = new HashMap<String, Object>();
          propsMap.put("IsAggregate", is_aggregate);
          obj.setProperties(propsMap);
          targetTypeRsrcTypeMap.put(tgtType, obj);
        }
      }
    }
    catch (SQLException e)
    {
      throw new CommonResourceException(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }
    return targetTypeRsrcTypeMap;
  }

  /**
   * Lists every database profile except MGMT_INTERNAL_USER_PROFILE, each with its PASSWORD-type
   * resources (name, localized description, limit), ordered by profile name. The query returns one
   * row per profile and resource, and the loop folds these rows into one model per profile.
   */
  public List<PasswordProfileModel> getPasswordProfiles()
  {
    Connection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet result = null;

    HashMap<String, PasswordProfileModel> l_dataColl = new HashMap<String, PasswordProfileModel>();
    ArrayList<String> l_profNmList = new ArrayList<String>();
    ArrayList<PasswordProfileModel> l_listOfProfData = new ArrayList<PasswordProfileModel>();

    // Resource names double as NLS ids in this bundle; the raw resource name is the fallback text
    // when no translation is found.
    String resourceBundle = "oracle.sysman.eml.admin.rep.AdminResourceBundle";
    String descTxt = null;

    try
    {
      String sql =
          "with prof_name as ("
              + "\n"
              + "  select distinct profile prof_name from dba_profiles "
              + "\n"
              + "  where profile not in ('MGMT_INTERNAL_USER_PROFILE') "
              + "\n"
              + ")"
              + "\n"
              + "select c.prof_name, b.resource_name rsc_name, b.limit rsc_limit from dba_profiles b, prof_name c"
              + "\n" + "where b.resource_type='PASSWORD'" + "\n" + "and b.profile = c.prof_name" + "\n"
              + "order by c.prof_name, b.resource_name" + "\n" + " ";

      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement) conn.prepareCall(sql);
      stmt.clearParameters();
      result = stmt.executeQuery();
      // l_dataColl groups rows by profile, and l_profNmList records each profile name the first
      // time it appears. The HashMap does not keep order, so the list is what preserves the
      // query's name ordering in the result.
      while (result.next())
      {
        String prof_name = result.getString(1);
        String rsc_name = result.getString(2);
        String rsc_limit = result.getString(3);
        PasswordProfileModel passwdProfModel = null;
        if (!l_dataColl.containsKey(prof_name))
        {
          // new profile 
          l_profNmList.add(prof_name);
          passwdProfModel = new PasswordProfileModel();
          passwdProfModel.setName(prof_name);
          passwdProfModel.setProperties(new ArrayList<Map<String, Object>>());
          l_dataColl.put(prof_name, passwdProfModel);
        }
        // The model is fetched again after the branch so that new and already-seen profiles take
        // the same path. Example: rows (DEFAULT, FAILED_LOGIN_ATTEMPTS, 10) and (DEFAULT,
        // PASSWORD_LIFE_TIME, 180) give one DEFAULT model holding two property maps.
        passwdProfModel = l_dataColl.get(prof_name);
        List<Map<String, Object>> propList = passwdProfModel.getProperties();
        Map<String, Object> propsMap = new HashMap<String, Object>();
        propList.add(propsMap);
        descTxt = getNlsString(rsc_name, resourceBundle, rsc_name);
        propsMap.put("name", rsc_name);
        propsMap.put("description", descTxt);
        propsMap.put("limit", rsc_limit);
      }

      // Rebuilds the result in first-seen order from the grouped models; if no rows come back, the
      // result is an empty list.
      for (String profNm : l_profNmList)
      {
        l_listOfProfData.add(l_dataColl.get(profNm));
      }
    }
    catch (SQLException e)
    {
      throw new CommonResourceException(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, result);
    }
    return l_listOfProfData;
  }

  /**
   * Calls em_user_model.get_granted_secure_resources for one security class and user, then groups
   * the returned cursor rows by object guid into SecResourceModel objects, each with its list of
   * privileges. Name, type and owner criteria are optional, and excludedGuids and
   * excludeOwnObjects are passed through to the procedure. SQLException is not wrapped here and
   * reaches the caller after the finally block has run.
   */
  public List<SecResourceModel> getGrantedSecureResources(String pSecurityClassName, String objectNameCriteria,
      String objectTypeCriteria, String objectOwnerCriteria, String[] excludedGuids, String pUserName, Locale pLocale,
      boolean excludeOwnObjects) throws SQLException
  {
    // The row limit bound as parameter 3 is always RepositoryInterface.DEFAULT_MAX_LIMIT, and
    // callers cannot change it.
    int limit = RepositoryInterface.DEFAULT_MAX_LIMIT;
    int offset = 0;
    final String SQL_GET_GRANTED_SEC_RESOURCES = "begin em_user_model.get_granted_secure_resources(?,?,?,?,?,?,?,?,?,?); end; ";
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet rs = null;

    List<SecResourceModel> secResourceModelList = new ArrayList<SecResourceModel>();
    String localeCode = null;
    String countryCode = null;
    String[] includedGuids = null;

    // A null locale leaves both codes null; the locale pairs are still sent at parameter 10, with
    // null values.
    if (pLocale != null)
    {
      localeCode = pLocale.getLanguage();
      countryCode = pLocale.getCountry();
    }
    try
    {
      conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement) conn.prepareCall(SQL_GET_GRANTED_SEC_RESOURCES);
      stmt.clearParameters();
      stmt.setString(1, pSecurityClassName);
      // set search filters
      if (objectNameCriteria == null && objectTypeCriteria == null && objectOwnerCriteria == null)
      {
        // With no criteria at all, parameter 2 is bound as a typed SQL null of
        // SMP_EMD_NVPAIR_ARRAY.
        stmt.setNull(2, Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
      }
      else
      {
        // Each non-null criterion becomes one name/value pair. Example: a name of "db%" and an
        // owner of "ADMIN" give two pairs, [object_name, db%] and [object_owner, ADMIN], and no
        // object_type pair.
        Vector searchMap = new Vector();
        if (objectNameCriteria != null)
        {
          searchMap.add(new Object[] { "object_name", objectNameCriteria });
        }
        if (objectTypeCriteria != null)
        {
          searchMap.add(new Object[] { "object_type", objectTypeCriteria });
        }
        if (objectOwnerCriteria != null)
        {
          searchMap.add(new Object[] { "object_owner", objectOwnerCriteria });
        }
        // The Vector is copied into an Object[][] because the oracle.sql.ARRAY constructor takes
        // one Object[] of attributes per element, and the driver builds each SMP_EMD_NVPAIR_ARRAY
        // element from it.
        Object[][] searchMapOArray = new Object[searchMap.size()][2];
        for (int i = 0; i < searchMapOArray.length; i++)
        {
          searchMapOArray[i] = (Object[]) searchMap.elementAt(i);
        }
        ArrayDescriptor searchMapDesc = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);
        ARRAY searchMapArray = new ARRAY(searchMapDesc, conn, searchMapOArray);
        stmt.setARRAY(2, searchMapArray);
      }
      stmt.setInt(3, limit);
      if (includedGuids == null)
        stmt.setNull(4, Types.ARRAY, "MGMT_USER_GUID_ARRAY");
      else
      {
        ARRAY arr = JDBCUtil.getArray(conn, "MGMT_USER_GUID_ARRAY", includedGuids);
        stmt.setARRAY(4, arr);
      }
      // A null exclusion list is bound as a typed null of MGMT_USER_GUID_ARRAY; otherwise the
      // guids are sent as that array type.
      if (excludedGuids == null)
        stmt.setNull(5, Types.ARRAY, "MGMT_USER_GUID_ARRAY");
      else
      {
        ARRAY arr = JDBCUtil.getArray(conn, "MGMT_USER_GUID_ARRAY", excludedGuids);
        stmt.setARRAY(5, arr);
      }
      stmt.setString(6, pUserName);
      // Parameter 7 is the output ref cursor, and it is read with getCursor only after execute.
      stmt.registerOutParameter(7, OracleTypes.CURSOR);
      stmt.setInt(8, (excludeOwnObjects ? 1 : 0));
      stmt.setString(9, "GRANT");

      // The locale is always sent as two fixed pairs, lang_code and country_code, at parameter 10.
      Object[][] localeParamsArray = new Object[2][2];
      localeParamsArray[0] = new Object[] { "lang_code", localeCode };
      localeParamsArray[1] = new Object[] { "country_code", countryCode };
      ArrayDescriptor localeParamsDesc = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);
      ARRAY localeMapArray = new ARRAY(localeParamsDesc, conn, localeParamsArray);
      stmt.setARRAY(10, localeMapArray);
      stmt.execute();
      rs = (ResultSet) stmt.getCursor(7);
      // Builds a lookup from the internal object type to its display name for pLocale, taken from
      // the security class metadata. Types that are missing from it fall back to the raw type name
      // further down.
      SecurityClassMetadataManager secMetadataMgr = SecurityClassMetadataManagerImpl.getInstance();
      HashMap<String, String> internalName_DispNameMap = new HashMap<String, String>();
      List<SecureResourceTypeInfo> objTypePropsList = secMetadataMgr.getObjectTypeProperties(pSecurityClassName);
      if (objTypePropsList != null)
      {
        for (SecureResourceTypeInfo objTypeProps : objTypePropsList)
        {
          internalName_DispNameMap.put(objTypeProps.getObjectType(), objTypeProps.getObjectTypeNlsedDisplayName(pLocale));
        }

      }
      HashMap<String, SecResourceModel> guid_secResObjMap = new HashMap<String, SecResourceModel>();
      String objId = null;
      // The first row seen for each guid creates the model and appends it to the result, so the
      // output follows the order in which guids first appear in the cursor; every row, including
      // the first, then adds one privilege to that model.
      while (rs != null && rs.next())
      {
        objId = rs.getString("object_guid");
        SecResourceModel secResInstance = null;
        if (!guid_secResObjMap.containsKey(objId))
        {
          secResInstance = new SecResourceModel();
          secResourceModelList.add(secResInstance);
          secResInstance.setId(objId);
          secResInstance.setName(rs.getString("object_name"));
          secResInstance.setType(rs.getString("object_type"));
          secResInstance.setOwner(rs.getString("object_owner"));
          String typeDisplayName = internalName_DispNameMap.get(secResInstance.getType());
          typeDisplayName = (typeDisplayName == null ? secResInstance.getType() : typeDisplayName);
          secResInstance.setTypeDisplayName(typeDisplayName);

          ArrayList<SecResourcePriv> privs = new ArrayList<SecResourcePriv>();
          secResInstance.setPrivileges(privs);
          guid_secResObjMap.put(objId, secResInstance);

        }
        // get the object from the map
        secResInstance = guid_secResObjMap.get(objId);
        ArrayList<SecResourcePriv> privs = secResInstance.getPrivileges();
        SecResourcePriv priv = new SecResourcePriv();

        String apply_grant = rs.getString("apply_grant");
        String priv_name = rs.getString("priv_name");
        priv.setName(priv_name);
        // Only the TARGET class gets a propagation policy: apply_grant AGGREGATE maps to SELF,
        // MEMBER maps to MEMBERS, and any other value, including null, maps to ALL. Privileges of
        // other classes carry only a name.
        if (pSecurityClassName.equals("TARGET"))
        {
          if (("AGGREGATE").equals(apply_grant))
          {
            priv.setPropagationPolicy("SELF");
          }
          else if (("MEMBER").equals(apply_grant))
          {
            priv.setPropagationPolicy("MEMBERS");
          }
          else
          {
            priv.setPropagationPolicy("ALL");
          }
        }
        privs.add(priv);

      }

    }
    finally
    {
      // There is no catch block, so any SQLException propagates after the connection, statement
      // and cursor have been closed.
      JDBCUtil.close(conn, stmt, rs);
    }

    return secResourceModelList;
  }

  /**
   * Passes the NLS id, the bundle name and the fallback text unchanged to
   * UserRepository.getNlsString and returns its result.
   */
  private String getNlsString(String pNlsId, String pResourcenBundleName, String pDefaultText)
  {
    return UserRepository.getNlsString(pNlsId, pResourcenBundleName, pDefaultText);
  }
}
