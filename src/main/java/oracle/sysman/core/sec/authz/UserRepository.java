/*
 * Reads users, their role and privilege grants, sessions, owned objects and validation data from
 * the repository database through SQL and PL/SQL calls, and maps the rows into model objects. The
 * three paged listings (listRoleGrants, listPrivilegeGrants and list) share one keyset-paging
 * scheme. A base query gets filter clauses with binds in matching order, the static helpers add
 * the cursor predicate and the sort, and one row beyond the limit is fetched to detect another
 * page. Every method takes its connection from EMExecutionContext and releases it in a finally
 * block through JDBCUtil.close.
 */
package oracle.sysman.core.sec.authz;

import java.sql.Array;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.stream.Collectors;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.sec.authz.enums.AccessType;
import oracle.sysman.core.sec.authz.enums.AuthenticationType;
import oracle.sysman.core.sec.authz.filters.CursorField;
import oracle.sysman.core.sec.authz.filters.PrivGrantQueryCriteria;
import oracle.sysman.core.sec.authz.filters.QueryCriteria;
import oracle.sysman.core.sec.authz.filters.QueryResultData;
import oracle.sysman.core.sec.authz.filters.RoleGrantQueryCriteria;
import oracle.sysman.core.sec.authz.filters.UserQueryCriteria;
import oracle.sysman.core.sec.authz.pojos.ActiveSessionModel;
import oracle.sysman.core.sec.authz.pojos.PrivilegeGrantModel;
import oracle.sysman.core.sec.authz.pojos.RoleGrantModel;
import oracle.sysman.core.sec.authz.pojos.SecResourceModel;
import oracle.sysman.core.sec.authz.pojos.UserDataForValidation;
import oracle.sysman.core.sec.authz.pojos.UserModel;
import oracle.sysman.core.sec.authz.pojos.UserOwnedObjectModel;
import oracle.sysman.core.sec.authz.pojos.UserOwnedResourceTypeModel;
import oracle.sysman.core.sec.authz.pojos.UserSearchDetails;
import oracle.sysman.core.sec.authz.pojos.UserSearchPrivilegeCriteria;
import oracle.sysman.core.sec.authz.ui.SecureResourceTypeInfo;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties;
import oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * The class has no fields. Each call works only on its own locals and on the connection it
 * borrows, and the SQL-building helpers are static.
 */
public class UserRepository implements RepositoryInterface<UserModel> {

  /**
   * Returns one page of the roles granted directly to the user whose id is in the criteria. Each
   * role comes with its type, privacy, owner and localized description. A null criteria still
   * runs, with DEFAULT_LIMIT, forward paging and a null user id; hextoraw of null matches no
   * grantee.
   */
  public QueryResultData listRoleGrants(RoleGrantQueryCriteria pRoleGrantQueryCriteria) {
    QueryResultData queryResultData = new QueryResultData();

    // The role_type decode turns a numeric code into a label: 2 becomes 'Oracle Defined Role', and
    // any code not listed becomes 'Unknown'. Public roles (private_role 0) are always listed. A
    // private role is listed only when the current EM user also holds a grant on it, as checked
    // through MGMT_USER.GET_CURRENT_EM_USER_ID.
    String SQL_SELECT_ROLE_GRANTS_BASE = "select distinct r.role_id, r.role_name, \n" +
    "       decode( r.role_type, 1, 'EM Role', \n" +
    "                            2, 'Oracle Defined Role', \n" +
    "                            3, 'External Role', \n" +
    "                            5, 'TENANT_ANONYMOUS_ROLE', \n" +
    "                            6, 'TENANT_PUBLIC_ROLE', \n" +
    "                               'Unknown' ) role_type,  \n" +
    "       r.private_role is_private, rg.with_admin, cu.user_name owned_by, \n" +
    "       r.role_desc_nlsid, r.resource_bundle, r.description \n" +
    "from em_role_grants rg, mgmt_roles r, mgmt_created_users cu \n" +
    "where rg.grantee_type = 0 \n" +
    "  and rg.role_id = r.role_id \n" +
    "  and r.created_by = cu.user_id \n" +
    "  and rg.grantee_id = hextoraw(?) \n" +
    "          and ( \n" +
    "             r.private_role = 0 \n" +
    "             OR \n" +
    "             ( r.private_role=1 and exists (select role_name from em_role_grants where role_id=rg.role_id and grantee_id=MGMT_USER.GET_CURRENT_EM_USER_ID) )\n" +
    "          )\n";
    ;

    List<RoleGrantModel> roleGrantList = new ArrayList<>();

    List<CursorField> firstCursorFields = new ArrayList<>();
    List<CursorField> secondCursorFields = new ArrayList<>();
    List<CursorField> lastCursorFields = new ArrayList<>();

    // Criteria 
    String filterName = null;
    String filterUserId = null;
    String filterNameLike = null;
    List<String> sortByList = new ArrayList<>();
    int limit = DEFAULT_LIMIT;
    boolean isMoveForward = true; 

    List<CursorField> cursorFieldsInput = null; 
    boolean firstAccess = true;
    if (pRoleGrantQueryCriteria != null) {
      filterName = pRoleGrantQueryCriteria.getName();
      filterNameLike = pRoleGrantQueryCriteria.getNameLike();
      filterUserId = pRoleGrantQueryCriteria.getUserId();
      List<String> sortByInput = pRoleGrantQueryCriteria.getSortBy();
      if (sortByInput != null) {
        sortByList.addAll(sortByInput);
      }
      limit = pRoleGrantQueryCriteria.getLimit();
      isMoveForward = pRoleGrantQueryCriteria.isMoveForward();
      cursorFieldsInput = pRoleGrantQueryCriteria.getCursorFields();
      // Only a non-empty cursor list marks a follow-up page request. Without one, the query starts
      // at the beginning of the sort order, and the first pointers are emptied before return.
      firstAccess = ((cursorFieldsInput == null || cursorFieldsInput.size() == 0)? true : false) ;

      if (filterNameLike != null && (!filterNameLike.isEmpty()) ) {
        // Wraps the fragment for a contains match, so 'adm' becomes '%adm%'. The SQL upper-cases
        // the bound value, so 'adm' matches a stored 'SYSADMIN' but not 'sysadmin'.
        filterNameLike = "%" + filterNameLike + "%";
      }
    }

    // If sort by list does not contain name prop then add name Asc as sortBy criteria. 
    if (sortByList.contains("name:asc") == false && 
        sortByList.contains("name:desc") == false && 
        sortByList.contains("name") == false) {
      // add name asc into sort by list
      sortByList.add("name:asc");
    }

    // Binds are collected in the order their placeholders appear in the final SQL: user id, then
    // the filter values in the order their clauses are appended, then the cursor values, then the
    // row limit. Moving an append step without moving its bind would shift every later parameter.
    List<Object> bindValues = new ArrayList<>();
    bindValues.add(filterUserId);

    if (filterNameLike != null) {
      // The like filter and the exact-name filter can both apply; their clauses are simply ANDed.
      SQL_SELECT_ROLE_GRANTS_BASE = SQL_SELECT_ROLE_GRANTS_BASE + " and r.role_name like upper(?) \n";
      bindValues.add(filterNameLike);
    }

    if (filterName != null) {
      SQL_SELECT_ROLE_GRANTS_BASE = SQL_SELECT_ROLE_GRANTS_BASE + " and r.role_name = upper(?) \n";
      bindValues.add(filterName);
    }

    // Only 'name' can be sorted on or used as a cursor key. The aliased column is used inside the
    // base query. The plain column name is used where only the select-list name is visible: the
    // outer order by of a backward page, and the result-set label read for pointer values.
    String[] jsonAttribNames =   {"name"};
    String[] tableColumnNamesForCursor = {"r.role_name"};
    String[] tableColumnNamesForQry = {"role_name"};

    // The sort by in parameters may contain additional sort by columns which are not supported by API. 
    // keep only valid sort by in a separate list. 
    List<String> validSortByList = getValidSortByList(sortByList, jsonAttribNames);

    // Creating a Map for aliasAttrNm - colName so that we can create threee lists - one for order by, one for where and one for result as per spec. 
    HashMap<String, String> JsonAttribNm_qryColNmMap = new HashMap<>();
    // Maps each sortable attribute to its result-set label, for example 'name' to 'role_name', so
    // pointer values can be read from a row by attribute name.
    for (int k = 0; k < jsonAttribNames.length; k++) {
      JsonAttribNm_qryColNmMap.put(jsonAttribNames[k], tableColumnNamesForQry[k]);
    }

    StringBuffer cursorWhereClause = new StringBuffer();
    List<Object> cursorBindValues = new ArrayList<>();

    // Cursor Pointers are valid only when first access is false 
    if (firstAccess != true) {
      // With one pointer, name 'SALES' ascending, this appends ' and ((r.role_name>?))' with SALES
      // bound, so the page starts after that role.
      prepareWhereCriteriaForCursor(cursorWhereClause, cursorBindValues, cursorFieldsInput, jsonAttribNames, tableColumnNamesForCursor);
    }
    String SQL_WHERE_CLAUSE_FOR_CURSOR = cursorWhereClause.toString();
    String SQL_ORDER_BY_CLAUSE_FOR_CURSOR = "";;

    // if the cursor pointers are provided for the query, then read sort by columns from cursor criteria only (not from sort by list) 
    if (SQL_WHERE_CLAUSE_FOR_CURSOR.length() > 0) {
      // Pointers were supplied and mapped, so the order follows the pointers' own directions
      // rather than the sort list. These directions are reversed when a client sends back first
      // pointers to page backward. The cursor binds go after the filter binds because their clause
      // is appended after the filter clauses.
      SQL_ORDER_BY_CLAUSE_FOR_CURSOR = getOrderByClauseByCursorFields(cursorFieldsInput, jsonAttribNames, tableColumnNamesForCursor);
      bindValues.addAll(cursorBindValues);
    }
    else {
      // No Cursor criteria - either first access or move forward/backward access without cursor was performed. 
      SQL_WHERE_CLAUSE_FOR_CURSOR = "";
      // The fallback sort comes from the caller's list, which by this point always contains a name
      // entry.
      SQL_ORDER_BY_CLAUSE_FOR_CURSOR = getOrderByClauseForSortByList(sortByList, jsonAttribNames, tableColumnNamesForQry);
    }

    String SQL_SELECT_GRANTED_ROLES_FINAL_QRY = null;

    // Forward paging reads limit+1 rows starting just past the cursor position.
    if (isMoveForward) {
      SQL_SELECT_GRANTED_ROLES_FINAL_QRY = SQL_SELECT_ROLE_GRANTS_BASE + SQL_WHERE_CLAUSE_FOR_CURSOR + SQL_ORDER_BY_CLAUSE_FOR_CURSOR + " fetch next ? rows only \n";
    }
    else {
      String SQL_ORDER_BY_CLAUSE_FOR_QRY = getOrderByClauseForSortByList(sortByList, jsonAttribNames, tableColumnNamesForQry);
      // Backward paging reads limit+1 rows moving away from the first pointer in reverse order.
      // The outer select then re-sorts them by the caller's sort list so the page appears in
      // normal order. The outer order by must use plain column names because the inner table
      // aliases are not visible outside the subquery.
      SQL_SELECT_GRANTED_ROLES_FINAL_QRY = "select * from (  \n" + 
      SQL_SELECT_ROLE_GRANTS_BASE + SQL_WHERE_CLAUSE_FOR_CURSOR + SQL_ORDER_BY_CLAUSE_FOR_CURSOR + " fetch next ? rows only \n" + ") \n" +
      SQL_ORDER_BY_CLAUSE_FOR_QRY;
    }

    // The extra row only tells whether another page exists: with limit 10, fetch_limit is 11, and
    // an 11th row proves more data remains. This bind goes last because its placeholder is the
    // last one in the SQL.
    int fetch_limit = limit + 1;
    bindValues.add(fetch_limit);

    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet rs = null;

    try {
      conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement)conn.prepareCall(SQL_SELECT_GRANTED_ROLES_FINAL_QRY); 
      stmt.clearParameters();

      for (int i=0; i<bindValues.size(); i++) {
        stmt.setObject(i+1, bindValues.get(i));
      }

      rs = stmt.executeQuery();  
      int row_counter = 0;

      if (rs != null) {
        int privateRole = 0 ;
        String description = null;
        while (rs.next()) {
          row_counter++;
          RoleGrantModel roleObj = new RoleGrantModel();

          roleObj.setId(rs.getString("role_id"));
          roleObj.setName(rs.getString("role_name"));
          roleObj.setType(rs.getString("role_type"));

          privateRole = rs.getInt("is_private");
          if (privateRole == 1) {
            // with_admin is read only for private roles, so a public role keeps whatever admin
            // flag RoleGrantModel starts with.
            roleObj.setIsPrivate((privateRole == 1)? true : false);
            roleObj.setIsWithAdmin((rs.getInt("with_admin")==1)? true : false);
          }
          else {
            roleObj.setIsPrivate(false);
          }

          // Line breaks and tabs are removed and the text is trimmed before it becomes the
          // fallback for getNlsString. getNlsString prefers the translated text when both the nls
          // id and the bundle name are present.
          description = rs.getString("description");
          if (description != null) {
            description = description.replace("\n", "");
            description = description.replace("\t", "");
            description = description.trim();
          }
          roleObj.setDescription(getNlsString(rs.getString("role_desc_nlsid"), rs.getString("resource_bundle"), description));

          roleObj.setOwner(rs.getString("owned_by"));

          roleGrantList.add(roleObj);

          // Getting values for cursor pointers
          // if the row is first or second - populate first cursor columns list. The oracle table values may contain ':asc' or ':desc' but we will store ":asc" or ":desc"
          if (row_counter == 1 || row_counter == 2) {
            // The first two rows both record pointers. When a backward page drops its surplus
            // first row, the second row's values become the first pointers. Each validSortByList
            // entry has the form 'name:asc', so split gives the attribute and the direction.
            for (String sortByNm_Order : validSortByList) {
              String[] sortByNm_OrderArr = sortByNm_Order.split(":");
              try {
                // First pointers receive the negated direction flag, while last pointers receive
                // the plain one, so the two sets point in opposite directions. Sending first
                // pointers back makes the cursor clause compare and sort in reverse, which
                // produces the rows before this page.
                CursorField curField = new CursorField(sortByNm_OrderArr[0], 
                                                       rs.getObject(JsonAttribNm_qryColNmMap.get(sortByNm_OrderArr[0])) + "", !"asc".equals(sortByNm_OrderArr[1]));
                if (row_counter == 1) {
                  firstCursorFields.add(curField);
                }
                else if (row_counter == 2) {
                  secondCursorFields.add(curField);
                }
              }
              catch (Exception e) {
                e.printStackTrace();
              }
            }
          }

          // The last row has the last cursor pointers
          if (row_counter == limit) {
            // Row number limit is the last row kept on a forward page, so its sort values mark
            // where the next page starts. With limit 10 and 11 rows fetched, row 10 supplies the
            // pointers and row 11 is dropped below.
            for (String sortByNm_Order : validSortByList) {
              String[] sortByNm_OrderArr = sortByNm_Order.split(":");
              try {
                CursorField curField = new CursorField(sortByNm_OrderArr[0], 
                                                       rs.getObject(JsonAttribNm_qryColNmMap.get(sortByNm_OrderArr[0])) + "", "asc".equals(sortByNm_OrderArr[1]));
                lastCursorFields.add(curField);
              }
              catch (Exception e) {
                e.printStackTrace();
              }
            }
          }
        }
      }

      // Logic in general - 
      // first access - No cursor - fetching one extra row 
      //    If row_counter > limit - remove last row and continue
      //                     else last cursor - empty
      // any access - One cursor is present in it. 
      //    If row count > limit - remove 1st cursor and continue 

      if (isMoveForward) {
        if (row_counter > limit) {
          // Index fetch_limit-1 equals limit, so with limit 10 this removes the surplus 11th row.
          roleGrantList.remove(fetch_limit-1);
        }
        else {
          // No surplus row means the data ends on this page, so the empty last pointers tell the
          // caller there is no next page.
          lastCursorFields.clear();
        }
      }
      else {
        if (row_counter > limit) {
          // After the outer re-sort, the surplus row of a backward page sorts first, so index 0 is
          // dropped and the second row's pointers take over as first pointers. Fewer than limit+1
          // rows means the start of the data was reached, so there is no earlier page.
          roleGrantList.remove(0);
          firstCursorFields = secondCursorFields;
        }
        else {
          firstCursorFields.clear();
        }
      }

      if (firstAccess) {
        // A first request has nothing before it, so its first pointers are emptied in either
        // direction.
        firstCursorFields.clear();
      }
    }
    catch (SQLException e) {
      // SQL failures are rethrown as UserServiceException, and the finally block still closes the
      // connection, statement and result set.
      throw new UserServiceException(e.getMessage(), e);
    }
    finally {
      JDBCUtil.close(conn, stmt, rs);
    }
    queryResultData.setResultData(roleGrantList);
    queryResultData.setFirstCursorPointers(firstCursorFields);
    queryResultData.setLastCursorPointers(lastCursorFields);
    return queryResultData;
  }

  /**
   * Pages through the privileges granted directly to a user, using the same cursor scheme and
   * name-only sorting as listRoleGrants. SUPER_USER grants are always left out by the base query.
   */
  public QueryResultData listPrivilegeGrants(PrivGrantQueryCriteria pPrivGrantQryCriteria) {
    QueryResultData queryResultData = new QueryResultData();

    // priv_scope_type is decoded to a label: 3 becomes 'SYSTEM', and unlisted codes become
    // 'UNKNOWN'. distinct collapses repeated rows of the same privilege into one.
    String SQL_SELECT_PRIVILEGE_GRANTS_BASE = "select distinct \n p.priv_name, p.priv_display_name, p.priv_display_nlsid, p.priv_desc_nlsid,  p.resource_bundle rsc_bundle, p.priv_desc, p.security_class, \n decode( p.priv_scope_type, 1, 'INSTANCE', \n                            2, 'CLASS', \n                            3, 'SYSTEM', \n                            4, 'SET', \n                            'UNKNOWN') priv_scope \nfrom em_priv_grants pg, mgmt_privs p \nwhere pg.grantee_type = 0 \n  and pg.grantee_id = hextoraw(?) \n  and pg.priv_name = p.priv_name \n  and pg.priv_name <> 'SUPER_USER' \n";

    List<PrivilegeGrantModel> privilegeGrantList = new ArrayList<>();
    List<CursorField> firstCursorFields = new ArrayList<>();
    List<CursorField> secondCursorFields = new ArrayList<>();
    List<CursorField> lastCursorFields = new ArrayList<>();

    // Criteria 
    String filterName = null;
    String filterNameLike = null;
    String filterResourceType = null;
    String filterUserId = null;
    Boolean filterNoTgtRsrcType = null;

    List<String> sortByList = new ArrayList<>();
    int limit = DEFAULT_LIMIT;
    boolean isMoveForward = true; 

    List<CursorField> cursorFieldsInput = null; 
    boolean firstAccess = true;
    if (pPrivGrantQryCriteria != null) {
      filterName = pPrivGrantQryCriteria.getName();
      filterNameLike = pPrivGrantQryCriteria.getNameLike();
      filterResourceType = pPrivGrantQryCriteria.getResourceType();
      filterUserId = pPrivGrantQryCriteria.getUserId();
      filterNoTgtRsrcType = pPrivGrantQryCriteria.getNoTgtRsrc();

      List<String> sortByInput = pPrivGrantQryCriteria.getSortBy();
      if (sortByInput != null) {
        sortByList.addAll(sortByInput);
      }
      limit = pPrivGrantQryCriteria.getLimit();
      isMoveForward = pPrivGrantQryCriteria.isMoveForward();
      cursorFieldsInput = pPrivGrantQryCriteria.getCursorFields();
      firstAccess = ((cursorFieldsInput == null || cursorFieldsInput.size() == 0)? true : false) ;

      if (filterNameLike != null && (!filterNameLike.isEmpty()) ) {
        filterNameLike = "%" + filterNameLike + "%";
      }
    }

    // If sort by list does not contain name prop then add name Asc as sortBy criteria. 
    if (sortByList.contains("name:asc") == false && 
        sortByList.contains("name:desc") == false && 
        sortByList.contains("name") == false) {
      // add name asc into sort by list
      sortByList.add("name:asc");
    }

    List<Object> bindValues = new ArrayList<>();
    bindValues.add(filterUserId);

    if (filterNameLike != null) {
      SQL_SELECT_PRIVILEGE_GRANTS_BASE = SQL_SELECT_PRIVILEGE_GRANTS_BASE + " and pg.priv_name like upper(?) \n";
      bindValues.add(filterNameLike);
    }

    if (filterName != null) {
      SQL_SELECT_PRIVILEGE_GRANTS_BASE = SQL_SELECT_PRIVILEGE_GRANTS_BASE + " and pg.priv_name = upper(?) \n";
      bindValues.add(filterName);
    }

    if (filterResourceType != null) {
      // The resource type is compared with the privilege's security class after the bound value is
      // upper-cased.
      SQL_SELECT_PRIVILEGE_GRANTS_BASE = SQL_SELECT_PRIVILEGE_GRANTS_BASE + " and p.security_class = upper(?) \n";
      bindValues.add(filterResourceType);
    }

    // getNoTgtRsrc returns a Boolean. Only an explicit true excludes TARGET privileges; null or
    // false leaves them in.
    if (filterNoTgtRsrcType != null && filterNoTgtRsrcType == true) {
      SQL_SELECT_PRIVILEGE_GRANTS_BASE = SQL_SELECT_PRIVILEGE_GRANTS_BASE + " and p.security_class <> 'TARGET' \n";
    }

    String[] jsonAttribNames =   {"name"};
    // Cursor predicates use pg.priv_name, which equals p.priv_name through the join. The plain
    // priv_name label is used for the outer sort and for reading pointer values.
    String[] tableColumnNamesForCursor = {"pg.priv_name"};
    String[] tableColumnNamesForQry = {"priv_name"};

    // The sort by in parameters may contain additional sort by columns which are not supported by API. 
    // keep only valid sort by in a separate list. 
    List<String> validSortByList = getValidSortByList(sortByList, jsonAttribNames);

    // Creating a Map for aliasAttrNm - colName so that we can create threee lists - one for order by, one for where and one for result as per spec. 
    HashMap<String, String> JsonAttribNm_qryColNmMap = new HashMap<>();
    for (int k = 0; k < jsonAttribNames.length; k++) {
      JsonAttribNm_qryColNmMap.put(jsonAttribNames[k], tableColumnNamesForQry[k]);
    }

    StringBuffer cursorWhereClause = new StringBuffer();
    List<Object> cursorBindValues = new ArrayList<>();

    // Cursor Pointers are valid only when first access is false 
    if (firstAccess != true) {
      prepareWhereCriteriaForCursor(cursorWhereClause, cursorBindValues, cursorFieldsInput, jsonAttribNames, tableColumnNamesForCursor);
    }
    String SQL_WHERE_CLAUSE_FOR_CURSOR = cursorWhereClause.toString();
    String SQL_ORDER_BY_CLAUSE_FOR_CURSOR = "";;

    // if the cursor pointers are provided for the query, then read sort by columns from cursor criteria only (not from sort by list) 
    if (SQL_WHERE_CLAUSE_FOR_CURSOR.length() > 0) {
      SQL_ORDER_BY_CLAUSE_FOR_CURSOR = getOrderByClauseByCursorFields(cursorFieldsInput, jsonAttribNames, tableColumnNamesForCursor);
      bindValues.addAll(cursorBindValues);
    }
    else {
      // No Cursor criteria - either first access or move forward/backward access without cursor was performed. 
      SQL_WHERE_CLAUSE_FOR_CURSOR = "";
      SQL_ORDER_BY_CLAUSE_FOR_CURSOR = getOrderByClauseForSortByList(sortByList, jsonAttribNames, tableColumnNamesForQry);
    }

    String SQL_SELECT_GRANTED_PRIVS_FINAL_QRY = null;

    if (isMoveForward) {
      SQL_SELECT_GRANTED_PRIVS_FINAL_QRY = SQL_SELECT_PRIVILEGE_GRANTS_BASE + SQL_WHERE_CLAUSE_FOR_CURSOR + SQL_ORDER_BY_CLAUSE_FOR_CURSOR + " fetch next ? rows only \n";
    }
    else {
      String SQL_ORDER_BY_CLAUSE_FOR_QRY = getOrderByClauseForSortByList(sortByList, jsonAttribNames, tableColumnNamesForQry);
      SQL_SELECT_GRANTED_PRIVS_FINAL_QRY = "select * from (  \n" + 
      SQL_SELECT_PRIVILEGE_GRANTS_BASE + SQL_WHERE_CLAUSE_FOR_CURSOR + SQL_ORDER_BY_CLAUSE_FOR_CURSOR + " fetch next ? rows only \n" + ") \n" +
      SQL_ORDER_BY_CLAUSE_FOR_QRY;
    }

    int fetch_limit = limit + 1;
    bindValues.add(fetch_limit);

    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet rs = null;

    try {
      conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement)conn.prepareCall(SQL_SELECT_GRANTED_PRIVS_FINAL_QRY); 
      stmt.clearParameters();

      for (int i=0; i<bindValues.size(); i++) {
        stmt.setObject(i+1, bindValues.get(i));
      }

      rs = stmt.executeQuery();  
      int row_counter = 0;

      if (rs != null) {
        String description = null;
        String name = null;
        String rbName = null;
        while (rs.next()) {
          row_counter++;
          PrivilegeGrantModel privObj = new PrivilegeGrantModel();

          privObj.setName(rs.getString("priv_name"));

          name = rs.getString("priv_display_name");
          rbName = rs.getString("rsc_bundle");
          // The display name and the description share one bundle column. Each falls back to the
          // stored text when its nls id or the bundle name is missing or the lookup fails.
          privObj.setDisplayName(getNlsString(rs.getString("priv_display_nlsid"), rbName, name));

          privObj.setResourceType(rs.getString("security_class"));

          description = rs.getString("priv_desc");
          if (description != null) {
            description = description.replace("\n", "");
            description = description.replace("\t", "");
            description = description.trim();
          }
          privObj.setDescription(getNlsString(rs.getString("priv_desc_nlsid"), rbName, description));
          privObj.setScope(rs.getString("priv_scope"));

          privilegeGrantList.add(privObj);

          // Getting values for cursor pointers
          // if the row is first or second - populate first cursor columns list. The oracle table values may contain ':asc' or ':desc' but we will store ":asc" or ":desc"
          if (row_counter == 1 || row_counter == 2) {
            for (String sortByNm_Order : validSortByList) {
              String[] sortByNm_OrderArr = sortByNm_Order.split(":");
              try {
                CursorField curField = new CursorField(sortByNm_OrderArr[0], 
                                                       rs.getObject(JsonAttribNm_qryColNmMap.get(sortByNm_OrderArr[0])) + "", !"asc".equals(sortByNm_OrderArr[1]));
                if (row_counter == 1) {
                  firstCursorFields.add(curField);
                }
                else if (row_counter == 2) {
                  secondCursorFields.add(curField);
                }
              }
              catch (Exception e) {
                e.printStackTrace();
              }
            }
          }

          // The last row has the last cursor pointers
          if (row_counter == limit) {
            for (String sortByNm_Order : validSortByList) {
              String[] sortByNm_OrderArr = sortByNm_Order.split(":");
              try {
                CursorField curField = new CursorField(sortByNm_OrderArr[0], 
                                                       rs.getObject(JsonAttribNm_qryColNmMap.get(sortByNm_OrderArr[0])) + "", "asc".equals(sortByNm_OrderArr[1]));
                lastCursorFields.add(curField);
              }
              catch (Exception e) {
                e.printStackTrace();
              }
            }
          }
        }
      }

      // Logic in general - 
      // first access - No cursor - fetching one extra row 
      //    If row_counter > limit - remove last row and continue
      //                     else last cursor - empty
      // any access - One cursor is present in it. 
      //    If row count > limit - remove 1st cursor and continue 

      if (isMoveForward) {
        if (row_counter > limit) {
          // As in listRoleGrants, index limit holds the surplus forward row.
          privilegeGrantList.remove(fetch_limit-1);
        }
        else {
          lastCursorFields.clear();
        }
      }
      else {
        if (row_counter > limit) {
          privilegeGrantList.remove(0);
          firstCursorFields = secondCursorFields;
        }
        else {
          firstCursorFields.clear();
        }
      }

      if (firstAccess) {
        firstCursorFields.clear();
      }
    }
    catch (SQLException e) {
      throw new UserServiceException(e.getMessage(), e);
    }
    finally {
      JDBCUtil.close(conn, stmt, rs);
    }
    queryResultData.setResultData(privilegeGrantList);
    queryResultData.setFirstCursorPointers(firstCursorFields);
    queryResultData.setLastCursorPointers(lastCursorFields);
    return queryResultData;
  }

  /**
   * Lists the secure resources on which a user holds one named privilege. It calls
   * em_user_model.get_secure_resource_grants_for_priv with locale pairs and optional object
   * filters, then reads the ref cursor it returns. At most DEFAULT_MAX_LIMIT rows are requested.
   * Each resource gets a type display name from the metadata of the privilege's security class.
   */
  public List<SecResourceModel> listPrivilegeGrantsForPriv(String pPrivilegeName, 
      String pUserName, 
      String pObjectNameCriteria, 
      String pObjectTypeCriteria, 
      String pObjectOwnerCriteria, 
      Locale pLocale) {

    String localeCode = null, countryCode = null;
    Map<String,String> localeParams = null;

    // Without a locale, the language and country codes stay null but are still sent as pairs.
    if (pLocale != null) {
      localeParams = new HashMap<>();
      localeCode = pLocale.getLanguage();
      countryCode = pLocale.getCountry();
    }

    String SQL_GET_SEC_RESOURCES = "begin em_user_model.get_secure_resource_grants_for_priv(?, ?, ?, ?, ? ,?); end; " ;
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet rs = null;
    List<SecResourceModel> secResourceModelList = new ArrayList<>();

    try {
      conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement)conn.prepareCall(SQL_GET_SEC_RESOURCES);
      stmt.clearParameters();
      // Parameter layout: 1 privilege name, 2 user name, 3 out ref cursor, 4 locale name/value
      // pairs, 5 filter pairs or SQL NULL, 6 row cap.
      stmt.setString(1,  pPrivilegeName);
      stmt.setString(2, pUserName);
      stmt.registerOutParameter(3, oracle.jdbc.OracleTypes.CURSOR);

      // Setting l_localeParams
      Object[][] localeParamsArray = new Object[2][2];
      localeParamsArray[0] = new Object[] {"lang_code", localeCode};
      localeParamsArray[1] = new Object[] {"country_code", countryCode };

      ArrayDescriptor localeParamsDesc = ArrayDescriptor.createDescriptor ("SMP_EMD_NVPAIR_ARRAY", conn);
      ARRAY localeMapArray = new ARRAY(localeParamsDesc, conn, localeParamsArray);
      stmt.setARRAY(4,  localeMapArray);

      // Setting filter values
      if (pObjectNameCriteria == null && pObjectTypeCriteria == null && pObjectOwnerCriteria == null) {
        // With no filter given, a typed NULL array is bound instead of an empty one. Otherwise
        // only the supplied filters are sent: name and owner given yield the two pairs object_name
        // and object_owner.
        stmt.setNull(5,  java.sql.Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
      }
      else {
        Vector searchMap = new Vector();
        if (pObjectNameCriteria != null) {
          searchMap.add(new Object[] {"object_name", pObjectNameCriteria});
        }
        if (pObjectTypeCriteria != null) {
          searchMap.add(new Object[] {"object_type", pObjectTypeCriteria});
        }
        if (pObjectOwnerCriteria != null) {
          searchMap.add(new Object[] {"object_owner", pObjectOwnerCriteria});
        }
        // Copying the Object[] pairs into a two-column matrix gives the shape that the ARRAY
        // constructor maps onto the name/value collection type.
        Object[][] searchMapOArray = new Object[searchMap.size()][2];
        for (int i=0; i < searchMapOArray.length;i++) {
          searchMapOArray[i] = (Object[])searchMap.elementAt(i);
        }
        ArrayDescriptor searchMapDesc = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);
        ARRAY searchMapArray = new ARRAY(searchMapDesc, conn, searchMapOArray);
        stmt.setARRAY(5, searchMapArray);
      }

      stmt.setInt(6, DEFAULT_MAX_LIMIT);
      stmt.execute();
      // The cursor can be read only after execute, from the out parameter registered at position
      // 3.
      rs = (ResultSet)stmt.getCursor(3);

      // The privilege's security class decides which object-type display names are loaded and
      // whether a propagation policy is set below.
      SecurityClassMetadataManager secMetadataMgr = SecurityClassMetadataManagerImpl.getInstance();
      PrivilegeProperties privProps = secMetadataMgr.getPrivilege(pPrivilegeName);
      String securityClassName = privProps.getSecurityClass();

      // We get display names of all object types that belong to this security class
      // We need these while getting secure resources.
      HashMap<String, String> internalName_DispNameMap = new HashMap<>();        

      List<SecureResourceTypeInfo> objTypePropsList = secMetadataMgr.getObjectTypeProperties(securityClassName);
      if (objTypePropsList != null) {
        for (SecureResourceTypeInfo objTypeProps: objTypePropsList) {
          internalName_DispNameMap.put(objTypeProps.getObjectType(), objTypeProps.getObjectTypeNlsedDisplayName(pLocale));
        }
      }

      while (rs != null && rs.next()) {
        SecResourceModel secResInstance = new SecResourceModel();
        secResourceModelList.add(secResInstance);

        secResInstance.setId(rs.getString("object_guid"));
        secResInstance.setName(rs.getString("object_name"));
        secResInstance.setType(rs.getString("object_type"));

        String apply_grant = rs.getString("apply_grant");
        // Propagation policy is set only for TARGET privileges. AGGREGATE maps to SELF, MEMBER to
        // MEMBERS, and any other value, null included, to ALL. Other classes leave the policy
        // unset.
        if (securityClassName.equals("TARGET")) {
          if ("AGGREGATE".equals(apply_grant)) {
            secResInstance.setPropagationPolicy("SELF");
          }
          else if ("MEMBER".equals(apply_grant)) {
            secResInstance.setPropagationPolicy("MEMBERS");
          }
          else {
            secResInstance.setPropagationPolicy("ALL");
          }
        }
        secResInstance.setOwner(rs.getString("object_owner"));

        // A type with no metadata entry shows its internal type string as its display name.
        String typeDisplayName = internalName_DispNameMap.get(secResInstance.getType());
        typeDisplayName = (typeDisplayName == null)? secResInstance.getType(): typeDisplayName;
        secResInstance.setTypeDisplayName(typeDisplayName);
      }
    }
    catch(Exception e) {
      // The catch covers all exceptions, so runtime failures such as metadata lookups are also
      // rethrown as UserServiceException.
      throw new UserServiceException(e.getMessage(), e);
    }
    finally {
      JDBCUtil.close(conn, stmt, rs);
    }
    return secResourceModelList;
  }

  /**
   * Returns one page of users with profile, contact, email, password profile, category and
   * validity. It honours filters on name, id, type, category, super-user exclusion, role exclusion
   * and free-text search. When the search names user ids or a privilege, the base query is joined
   * to a table of those ids. Otherwise every user except SYSTEM_INTERNAL_USER accounts (code 4) is
   * a candidate.
   */
  @Override
  public QueryResultData list(QueryCriteria pQueryCriteria) {

    // The cast expects a UserQueryCriteria. A null criteria passes through the cast, and the
    // defaults below apply.
    UserQueryCriteria pUserQueryCriteria = (UserQueryCriteria)pQueryCriteria;

    QueryResultData queryResultData = new QueryResultData();

    // Adding select user-ids in front of below query to query by given user ids
    String SQL_SELECT_USERS_BASE_1 = "select \n" + 
    "    cu.user_id, \n" + 
    "    cu.user_name, \n" +
    "    decode( cu.system_user, 0, 'EM_USER', \n" +
    "                                       1, 'SYSTEM_USER', \n" +
    "                                       2, 'SSO_USER', \n" +
    "                                       3, 'ENTERPRISE_USER', \n" + 
    "                                       4, 'SYSTEM_INTERNAL_USER', \n" + 
    "                                       'Unknown' ) user_type_internal, \n" +
    "    decode( cu.system_user, 0, 'Repository', \n" + 
    "                                       1, 'Repository', \n" + 
    "                                       2, 'SSO', \n" + 
    "                                       3, 'Enterprise', \n" + 
    "                                       4, 'Internal', \n" + 
    "                                       'Unknown' ) user_type, \n" + 
    "    decode(cu.deleting, 1, 'BEING_DELETED', 'ACTIVE') life_cycle_status, \n" + 
    "    cu.user_description user_desc, \n" + 
    "    cu.prevent_change_password prev_change_pwd, \n" + 
    "    cu.mapped_user_name, \n" + 
    "    cu.department, \n" + 
    "    cu.cost_center, \n" + 
    "    cu.line_of_business, \n" + 
    "    cu.location, \n" + 
    "    cu.contact, \n" + 
    "    cu.is_locked, \n" + 
    "    umail.email_ids, \n" + 
    "    dba_usr.profile profile_name, \n" + 
    "    decode( rep_ownr.repos_owner_name, null, \n" +
    "           decode ( tnts.tenant_id, '0000000000000000', nvl( priv_grant.user_categ, 'Administrator') , \n" + 
    "           decode( tnts.owner, cu.user_id, 'TENANT_OWNER', 'EM_TENANT_USER') ), 'Repository Owner' ) user_category, \n" + 
    "    decode( cu.system_user, 2,1, 3,1, decode( nvl(allusr.username,'0'), '0',0, 1) ) is_valid_user \n" +
    "from mgmt_created_users cu, \n" + 
    "     (select profile_name user_name, LISTAGG(email_address,',') within group (order by profile_name) email_ids \n" + 
    "      from mgmt_notify_devices group by profile_name) umail, \n" + 
    "      (select grantee_id user_id, priv_name, 'Super Administrator' user_categ from em_priv_grants where priv_name = 'SUPER_USER') priv_grant, \n" + 
    "      DBA_USERS dba_usr, em_tenants tnts, (select mgmt_user.GET_REPOSITORY_OWNER repos_owner_name from dual) rep_ownr, \n" +
    "      ALL_USERS allusr "
    ;

    // BASE_2 is used only when ids are searched. Its placeholder sits in the FROM clause, ahead of
    // every WHERE placeholder, so its array bind must precede all BASE_3 binds.
    String SQL_SELECT_USERS_BASE_2 = ", (SELECT /*+ CARDINALITY(ids_arr 10)*/ distinct hextoraw(COLUMN_VALUE) user_id FROM (TABLE (CAST(? AS SMP_EMD_STRING_ARRAY)) ids_arr)) blk_usrids \n ";

    // Every join here is an outer join. Users with no email, database account, SUPER_USER grant or
    // tenant row are still returned, with null or decoded default values.
    String SQL_SELECT_USERS_BASE_3 = " where cu.system_user <> 4 \n" +
    "  and cu.user_name = umail.user_name(+) \n" + 
    "  and cu.user_name = dba_usr.username(+) \n" + 
    "  and cu.user_id = priv_grant.user_id(+) \n" + 
    "  and cu.tenant_id = tnts.tenant_id(+) \n" + 
    "  and cu.user_name = allusr.username(+) \n" +
    "  and cu.user_name = rep_ownr.repos_owner_name(+) \n"
    ;

    // Restricts the users to the supplied id table and is used only together with BASE_2.
    String SQL_SELECT_USERS_BASE_4 = " and cu.user_id = blk_usrids.user_id ";

    ArrayList<UserModel> userList =  new ArrayList<>();
    List<CursorField> firstCursorFields = new ArrayList<>();
    List<CursorField> secondCursorFields = new ArrayList<>();
    List<CursorField> lastCursorFields = new ArrayList<>();

    // Criteria
    String filterUserName = null;
    String filterUserId = null;
    String filterUserNameLike = null;
    String filterCategory = null;
    List<String> sortByList = new ArrayList<>();
    Integer[] filterUserTypes = null;
    Boolean filterExcludeSuperUser = null;

    int limit = DEFAULT_LIMIT;
    boolean isMoveForward = true;

    List<CursorField> cursorFieldsInput = null;    
    String filterRoleIdForExcludedUsers = null;

    boolean firstAccess = true;
    if (pUserQueryCriteria != null) {
      filterUserNameLike = pUserQueryCriteria.getNameLike();
      filterUserName = pUserQueryCriteria.getName();
      filterCategory = pUserQueryCriteria.getCategory();
      filterUserId = pUserQueryCriteria.getId();
      filterUserTypes = pUserQueryCriteria.getUserTypes();
      filterExcludeSuperUser = pUserQueryCriteria.getExecludeSuperUsers();

      List<String> sortByInput = pUserQueryCriteria.getSortBy();
      if (sortByInput != null) {
        sortByList.addAll(sortByInput);
      }

      if (filterUserNameLike != null && (!filterUserNameLike.isEmpty()) ) {
        filterUserNameLike = "%" + filterUserNameLike + "%";
      }

      limit = pUserQueryCriteria.getLimit();
      isMoveForward = pUserQueryCriteria.isMoveForward();
      cursorFieldsInput = pUserQueryCriteria.getCursorFields();
      firstAccess = ((cursorFieldsInput == null || cursorFieldsInput.size() == 0)? true : false);
      filterRoleIdForExcludedUsers = pUserQueryCriteria.getRoleIdForExcludedUsers();
    }

    // A guaranteed name entry gives every page a definite order on user_name, and gives
    // validSortByList an attribute to turn into cursor pointers. Without it, the pointers would be
    // empty and paging could not resume.
    if (sortByList.contains("name:asc") == false && 
        sortByList.contains("name:desc") == false && 
        sortByList.contains("name") == false) {

      sortByList.add("name:asc");
    }

    // allUserTypes is 0 when a non-empty type filter was given and 1 otherwise. Only 0 adds the
    // system_user IN clause, so a null or empty list leaves every non-internal type in.
    int allUserTypes = (filterUserTypes != null && filterUserTypes.length != 0)? 0 : 1;
    // API user types are translated to system_user codes here; see getUserTypesForQuery.
    Integer[] userTypesForRepos = getUserTypesForQuery(filterUserTypes);    

    UserSearchDetails userSearchDetails = (pUserQueryCriteria != null)? pUserQueryCriteria.getUserSearchDetails() : null;

    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet rs = null;
    String SQL_SELECT_USERS_BASE = null;

    try {
      conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
      // The array is built even when no type filter applies, but it is bound only when
      // allUserTypes is 0.
      Array userTypeArrToRepos = conn.createOracleArray("SMP_EMD_INTEGER_ARRAY", userTypesForRepos);

      List<Object> bindValues = new ArrayList<>();
      // WHERE binds are kept apart from bindValues so that the FROM-clause id array, decided
      // later, can be placed first.
      List<Object> bindValues_BASE_3 = new ArrayList<>();

      // Filter criteria for exclude super user will be added to base 3 
      if (filterExcludeSuperUser != null && filterExcludeSuperUser == true) {
        // Excludes holders of SUPER_USER by grantee name. This clause adds no bind.
        SQL_SELECT_USERS_BASE_3 = SQL_SELECT_USERS_BASE_3 + " and cu.user_name not in ( SELECT grantee FROM MGMT_PRIV_GRANTS WHERE priv_name = 'SUPER_USER') \n";
      }

      if (allUserTypes == 0) {
        SQL_SELECT_USERS_BASE_3 = SQL_SELECT_USERS_BASE_3 + " and cu.system_user in (SELECT /*+ CARDINALITY(ut_arr 10)*/ COLUMN_VALUE FROM (TABLE (CAST(? AS SMP_EMD_INTEGER_ARRAY)) ut_arr)) \n";
        bindValues_BASE_3.add(userTypeArrToRepos);
      }

      if (filterUserNameLike != null) {
        SQL_SELECT_USERS_BASE_3 = SQL_SELECT_USERS_BASE_3 + " and cu.user_name like upper(?) \n";
        bindValues_BASE_3.add(filterUserNameLike);
      }

      if (filterUserName != null) {
        SQL_SELECT_USERS_BASE_3 = SQL_SELECT_USERS_BASE_3 + " and cu.user_name = upper(?) \n";
        bindValues_BASE_3.add(filterUserName);
      }

      if (filterUserId != null) {
        SQL_SELECT_USERS_BASE_3 = SQL_SELECT_USERS_BASE_3 + " and cu.user_id = hextoraw(?) \n";
        bindValues_BASE_3.add(filterUserId);
      }

      if (filterCategory != null) {
        // Both filterCategory and the search details' category go through accessQuery, so one
        // query can carry two sets of category conditions.
        SQL_SELECT_USERS_BASE_3 = SQL_SELECT_USERS_BASE_3 +  accessQuery(filterCategory, bindValues_BASE_3);
      }

      if (userSearchDetails != null)  {
        // Each search property becomes one OR group of LIKE tests ANDed to the query. Values are
        // bound as given, so callers supply their own wildcards, and only user names are
        // upper-cased. Two email patterns give ' and (umail.email_ids like (?)  or umail.email_ids
        // like (?) )'.
        SQL_SELECT_USERS_BASE_3 = SQL_SELECT_USERS_BASE_3 + addPropsMatches(userSearchDetails.getNameMatches(), bindValues_BASE_3, "cu.user_name");
        SQL_SELECT_USERS_BASE_3 = SQL_SELECT_USERS_BASE_3 + addPropsMatches(userSearchDetails.getEmailMatches(), bindValues_BASE_3, "umail.email_ids");
        SQL_SELECT_USERS_BASE_3 = SQL_SELECT_USERS_BASE_3 + addPropsMatches(userSearchDetails.getContactMatches(), bindValues_BASE_3, "cu.contact");
        SQL_SELECT_USERS_BASE_3 = SQL_SELECT_USERS_BASE_3 + addPropsMatches(userSearchDetails.getLocationMatches(), bindValues_BASE_3, "cu.location");
        SQL_SELECT_USERS_BASE_3 = SQL_SELECT_USERS_BASE_3 + addPropsMatches(userSearchDetails.getDepartmentMatches(), bindValues_BASE_3, "cu.department");
        SQL_SELECT_USERS_BASE_3 = SQL_SELECT_USERS_BASE_3 + addPropsMatches(userSearchDetails.getCostCenterMatches(), bindValues_BASE_3, "cu.cost_center");
        SQL_SELECT_USERS_BASE_3 = SQL_SELECT_USERS_BASE_3 + addPropsMatches(userSearchDetails.getLineOfBusinessMatches(), bindValues_BASE_3, "cu.line_of_business");
        SQL_SELECT_USERS_BASE_3 = SQL_SELECT_USERS_BASE_3 + addPropsMatches(userSearchDetails.getDescriptionMatches(), bindValues_BASE_3, "cu.user_description");
        SQL_SELECT_USERS_BASE_3 = SQL_SELECT_USERS_BASE_3 + accessQuery(userSearchDetails.getCategory(), bindValues_BASE_3); 
        if(userSearchDetails.getAuthenticationTypes() != null && userSearchDetails.getAuthenticationTypes().length >0 )
        {
          // Authentication type names are reduced to a single comma-joined code string: REPOSITORY
          // and SSO give the codes 0, 1 and 2. addPropsMatches inlines this string as an IN list
          // instead of binding it.
          String[] authTypesArr = new String[1];
          authTypesArr[0] = generateUniqueAuthTypesInStr(userSearchDetails.getAuthenticationTypes()) ;
          SQL_SELECT_USERS_BASE_3 = SQL_SELECT_USERS_BASE_3 + addPropsMatches(authTypesArr, bindValues_BASE_3, "cu.system_user");
        }
      }

      if (filterRoleIdForExcludedUsers != null) {
        // Excludes users who already hold the given role. When getPrivateRoleForExcludedUsers is
        // false, holders of SUPER_USER are excluded as well.
        SQL_SELECT_USERS_BASE_3 = SQL_SELECT_USERS_BASE_3 + " and cu.user_id not in(select grantee_id from em_role_grants where grantee_type=0 and role_id=hextoraw(?)) \n";
        bindValues_BASE_3.add(filterRoleIdForExcludedUsers);
        if (pUserQueryCriteria.getPrivateRoleForExcludedUsers() == false) {
          SQL_SELECT_USERS_BASE_3 = SQL_SELECT_USERS_BASE_3 + " and cu.user_id not in(select grantee_id from em_priv_grants where grantee_type=0 and priv_name='SUPER_USER') \n";
        }
      }

      // Check if user ids are provided for criteria. If yes then then use query 2 otherwise 3. 
      // get privilege name - if provided - read user ids using store procedure. 
      if (userSearchDetails != null && ( 
          (userSearchDetails.getUserIds() != null && userSearchDetails.getUserIds().length > 0) || 
          (userSearchDetails.getPrivilegeCriteria() != null && userSearchDetails.getPrivilegeCriteria().getPrivilegeName() != null) ) ) {

        // Explicit ids take precedence. The privilege criteria are used to look up ids only when
        // no id array was given, and that lookup in getUserIds runs as a separate query before
        // this one is built.
        String[] idArr = userSearchDetails.getUserIds();
        String[] idArrToRepos = idArr;

        UserSearchPrivilegeCriteria privSrchCriteria = userSearchDetails.getPrivilegeCriteria();

        if (idArr == null && privSrchCriteria != null) {
          List<String> user_ids = getUserIds(privSrchCriteria);
          idArrToRepos = user_ids.toArray(new String[user_ids.size()]);
        }
        Array userIdArrToRepos = conn.createOracleArray("SMP_EMD_STRING_ARRAY", idArrToRepos);
        // This array bind is added ahead of the BASE_3 binds to match the placeholder order.
        bindValues.add(userIdArrToRepos);  
        SQL_SELECT_USERS_BASE = SQL_SELECT_USERS_BASE_1 + SQL_SELECT_USERS_BASE_2 + SQL_SELECT_USERS_BASE_3 + SQL_SELECT_USERS_BASE_4;
      }
      else {
        SQL_SELECT_USERS_BASE = SQL_SELECT_USERS_BASE_1 + SQL_SELECT_USERS_BASE_3;
      }

      // The WHERE binds follow the optional id array, and the cursor binds and the row limit come
      // after them.
      bindValues.addAll(bindValues_BASE_3);

      String[] jsonAttribNames =   {"name"};
      // Cursor SQL uses cu.user_name inside the base query. user_name is the label read back for
      // pointers and used by the outer sort.
      String[] tableColumnNamesForCursor = {"cu.user_name"};
      String[] tableColumnNamesForQry = {"user_name"};

      // The sort by in parameters may contain additional sort by columns which are not supported by API. 
      // keep only valid sort by in a separate list. 
      List<String> validSortByList = getValidSortByList(sortByList, jsonAttribNames);

      // Creating a Map for aliasAttrNm - colName so that we can create threee lists - one for order by, one for where and one for result as per spec. 
      HashMap<String, String> JsonAttribNm_qryColNmMap = new HashMap<>();
      for (int k = 0; k < jsonAttribNames.length; k++) {
        JsonAttribNm_qryColNmMap.put(jsonAttribNames[k], tableColumnNamesForQry[k]);
      }

      StringBuffer cursorWhereClause = new StringBuffer();
      List<Object> cursorBindValues = new ArrayList<>();

      // Cursor Pointers are valid only when first access is false 
      if (firstAccess != true) {
        prepareWhereCriteriaForCursor(cursorWhereClause, cursorBindValues, cursorFieldsInput, jsonAttribNames, tableColumnNamesForCursor);
      }
      String SQL_WHERE_CLAUSE_FOR_CURSOR = cursorWhereClause.toString();
      String SQL_ORDER_BY_CLAUSE_FOR_CURSOR = "";;

      // if the cursor pointers are provided for the query, then read sort by columns from cursor criteria only (not from sort by list) 
      if (SQL_WHERE_CLAUSE_FOR_CURSOR.length() > 0) {
        SQL_ORDER_BY_CLAUSE_FOR_CURSOR = getOrderByClauseByCursorFields(cursorFieldsInput, jsonAttribNames, tableColumnNamesForCursor);
        bindValues.addAll(cursorBindValues);
      }
      else {
        // No Cursor criteria - either first access or move forward/backward access without cursor was performed. 
        SQL_WHERE_CLAUSE_FOR_CURSOR = "";
        SQL_ORDER_BY_CLAUSE_FOR_CURSOR = getOrderByClauseForSortByList(sortByList, jsonAttribNames, tableColumnNamesForQry);
      }

      String SQL_SELECT_USERS_FINAL_QRY = null;

      if (isMoveForward) {
        SQL_SELECT_USERS_FINAL_QRY = SQL_SELECT_USERS_BASE + SQL_WHERE_CLAUSE_FOR_CURSOR + SQL_ORDER_BY_CLAUSE_FOR_CURSOR + " fetch next ? rows only \n";
      }
      else {
        String SQL_ORDER_BY_CLAUSE_FOR_QRY = getOrderByClauseForSortByList(sortByList, jsonAttribNames, tableColumnNamesForQry);
        SQL_SELECT_USERS_FINAL_QRY = "select * from (  \n" + 
        SQL_SELECT_USERS_BASE + SQL_WHERE_CLAUSE_FOR_CURSOR + SQL_ORDER_BY_CLAUSE_FOR_CURSOR + " fetch next ? rows only \n" + ") \n" +
        SQL_ORDER_BY_CLAUSE_FOR_QRY;
      }

      int fetch_limit = limit + 1;
      bindValues.add(fetch_limit);

      stmt = (OracleCallableStatement)conn.prepareCall(SQL_SELECT_USERS_FINAL_QRY); 
      stmt.clearParameters();

      for (int i=0; i<bindValues.size(); i++) {
        stmt.setObject(i+1, bindValues.get(i));
      }

      rs = stmt.executeQuery();  
      int row_counter = 0;

      if (rs != null) {
        while (rs.next()) {
          row_counter++;
          UserModel userOwnedObj = new UserModel();

          userOwnedObj.setId(rs.getString("user_id"));
          userOwnedObj.setName(rs.getString("user_name"));
          userOwnedObj.setAuthenticationType(rs.getString("user_type"));
          userOwnedObj.setLifecycleStatus(rs.getString("life_cycle_status"));
          userOwnedObj.setDescription(rs.getString("user_desc"));
          // The category comes from the SQL decode. The repository owner is 'Repository Owner'.
          // Otherwise, a user in the tenant matching the literal id is 'Super Administrator' with
          // SUPER_USER and 'Administrator' without it. A user in another tenant is 'TENANT_OWNER'
          // if it owns the tenant and 'EM_TENANT_USER' otherwise.
          userOwnedObj.setCategory(rs.getString("user_category"));
          // is_valid_user is 1 for SSO and enterprise users (codes 2 and 3). For other users it is
          // 1 only when ALL_USERS has an account of the same name.
          userOwnedObj.setIsValidUser((rs.getInt("is_valid_user")==1)? true: false);

          // Password-change permission is set only for users who are neither SSO nor enterprise;
          // for those two types it keeps the model's default. prevent_change_password 0 means
          // changes are allowed.
          if ( (!"SSO_USER".equals(rs.getString("user_type_internal")) ) && (!"ENTERPRISE_USER".equals(rs.getString("user_type_internal")) ) ) {
            userOwnedObj.setIsPasswordChangeAllowed((rs.getInt("prev_change_pwd") == 0)? true: false);
          }

          userOwnedObj.setExternalId(rs.getString("mapped_user_name"));
          userOwnedObj.setDepartment(rs.getString("department"));
          userOwnedObj.setCostCenter(rs.getString("cost_center"));
          userOwnedObj.setLineOfBusiness(rs.getString("line_of_business"));
          userOwnedObj.setLocation(rs.getString("location"));
          userOwnedObj.setContact(rs.getString("contact"));
          userOwnedObj.setIsLocked((rs.getInt("is_locked")==1)? true: false);
          // email_ids holds every notification address of the profile with the user's name, joined
          // by commas, or null when there are none.
          userOwnedObj.setEmails(rs.getString("email_ids"));
          // The password profile comes from the database account of the same name, so users
          // without such an account get null.
          userOwnedObj.setPasswordProfile(rs.getString("profile_name"));

          userList.add(userOwnedObj);

          // Getting values for cursor pointers
          // if the row is first or second - populate first cursor columns list. The oracle table values may contain ':asc' or ':desc' but we will store ":asc" or ":desc"
          if (row_counter == 1 || row_counter == 2) {
            for (String sortByNm_Order : validSortByList) {
              String[] sortByNm_OrderArr = sortByNm_Order.split(":");
              try {
                CursorField curField = new CursorField(sortByNm_OrderArr[0], 
                                                       rs.getObject(JsonAttribNm_qryColNmMap.get(sortByNm_OrderArr[0])) + "", !"asc".equals(sortByNm_OrderArr[1]));
                if (row_counter == 1) {
                  firstCursorFields.add(curField);
                }
                else if (row_counter == 2) {
                  secondCursorFields.add(curField);
                }
              }
              catch (Exception e) {
                e.printStackTrace();
              }
            }
          }

          // The last row has the last cursor pointers
          if (row_counter == limit) {
            for (String sortByNm_Order : validSortByList) {
              String[] sortByNm_OrderArr = sortByNm_Order.split(":");
              try {
                CursorField curField = new CursorField(sortByNm_OrderArr[0], 
                                                       rs.getObject(JsonAttribNm_qryColNmMap.get(sortByNm_OrderArr[0])) + "", "asc".equals(sortByNm_OrderArr[1]));
                lastCursorFields.add(curField);
              }
              catch (Exception e) {
                e.printStackTrace();
              }
            }
          }
        }
      }

      // Logic in general - 
      // first access - No cursor - fetching one extra row 
      //    If row_counter > limit - remove last row and continue else last cursor - empty
      // any access - One cursor is present in it. 
      //    if row count > limit - remove 1st cursor and continue 

      if (isMoveForward) {
        if (row_counter > limit) {
          userList.remove(fetch_limit-1);
        }
        else {
          lastCursorFields.clear();
        }
      }
      else {
        if (row_counter > limit) {
          userList.remove(0);
          firstCursorFields = secondCursorFields;
        }
        else {
          firstCursorFields.clear();
        }
      }

      if (firstAccess) {
        firstCursorFields.clear();
      }
    }
    catch (SQLException e) {
      throw new UserServiceException(e.getMessage(), e);
    } finally {
      JDBCUtil.close(conn,stmt,rs);
    }
    queryResultData.setResultData(userList);
    queryResultData.setFirstCursorPointers(firstCursorFields);
    queryResultData.setLastCursorPointers(lastCursorFields);
    return queryResultData;
  }

  @Override
  public void create(UserModel obj) {
  }

  @Override
  public void update(UserModel obj) {
  }

  @Override
  public void delete(UserModel obj) {
  }

  // Return the user object 
  @Override
  public UserModel get(QueryCriteria pQueryCriteria) {
    // Runs list with the same criteria and returns its first row, or null when nothing matches.
    // Paging fields in the criteria still apply, so the row is the first one of the requested
    // page.
    UserQueryCriteria pUserQueryCriteria = (UserQueryCriteria)pQueryCriteria;
    QueryResultData qryResultData = list(pUserQueryCriteria);
    List<UserModel> users = (List)qryResultData.getResultData();
    UserModel user = null;

    if (users != null && users.size() > 0) {
      user = users.get(0);
    }
    return user;
  }

  /**
   * Maps API user types to system_user codes: 0 to codes 0 and 1, 1 to 2, 2 to 3. Other values are
   * dropped, so [0, 2] becomes [0, 1, 3], and [5] becomes an empty array that matches no user. A
   * null or empty input returns null.
   */
  private Integer[] getUserTypesForQuery(Integer[] pGivenUserTypes) {
    Integer[] userTypesForRepos = null;
    if (pGivenUserTypes != null && pGivenUserTypes.length >0 ) {
      ArrayList<Integer> userTypesList = new ArrayList<>();
      for (int i=0; i<pGivenUserTypes.length; i++) {
        if (pGivenUserTypes[i] == 0) {
          userTypesList.add(0);
          userTypesList.add(1);
        }
        else if (pGivenUserTypes[i] == 1) {
          userTypesList.add(2);
        }
        else if (pGivenUserTypes[i] == 2) {
          userTypesList.add(3);
        }
      }
      userTypesForRepos = new Integer[userTypesList.size()];
      userTypesForRepos = userTypesList.toArray(userTypesForRepos);
    }
    return userTypesForRepos;
  }

  /**
   * Returns one 'privName|guid|applyGrant' string for each grant the user holds on the listed
   * target guids, sorted by privilege name. apply_grant is upper-cased and then mapped: DEFAULT to
   * ALL, AGGREGATE to SELF, MEMBER to MEMBERS, anything else to UNKNOWN, so 'member' yields
   * '...|MEMBERS'. An SQLException reaches the caller unwrapped.
   */
  public ArrayList<String> listApplyGrantOnInfo(String pUserId, String[] pTargetGuids) throws SQLException {

    ArrayList<String> privNameGuidGrantList = new ArrayList<>();
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet rs = null;

    try {
      conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
      String SQL_SELECT_APPLY_GRANTS_ON_INFO_QRY = "select pg.priv_name, pg.guid,\n" +
      "decode(upper(pg.apply_grant), 'DEFAULT','ALL', 'AGGREGATE','SELF', 'MEMBER','MEMBERS', 'UNKNOWN') apply_grant\n" +
      "from em_priv_grants pg, mgmt_privs pr\n" +
      "where pr.priv_name = pg.priv_name\n" +
      "  and object_type = 1\n" +
      "  and pg.grantee_id = hextoraw( ? )\n" +
      "  and pg.guid in (SELECT /*+ CARDINALITY(objguids_arr 20)*/  hextoraw(COLUMN_VALUE) FROM (TABLE (CAST(? AS SMP_EMD_STRING_ARRAY)) objguids_arr)) \n" +
      "order by pg.priv_name";

      Array tgtGuidArrToRepos = conn.createOracleArray("SMP_EMD_STRING_ARRAY", pTargetGuids);
      stmt = (OracleCallableStatement)conn.prepareCall(SQL_SELECT_APPLY_GRANTS_ON_INFO_QRY); 
      stmt.clearParameters();
      stmt.setString(1, pUserId);
      stmt.setArray(2, tgtGuidArrToRepos);

      rs = stmt.executeQuery();  

      if (rs != null) {
        String rsData = null;
        while (rs.next()) {
          rsData = rs.getString("priv_name") + "|" + rs.getString("guid") + "|" + rs.getString("apply_grant");
          privNameGuidGrantList.add(rsData);
        }
      }
    }
    finally{
      JDBCUtil.close(conn, stmt, rs);
    }
    return privNameGuidGrantList; 
  }

  /**
   * Returns the user's delete-job state under the keys JOB_STATUS, USER_BEING_DELETED,
   * DELETE_START_TIME_UTC and DELETE_SUBMITTED_BY. The second branch of the union adds an INVALID
   * row when the user exists and is not marked as deleting. Every row overwrites the same four
   * keys, so the map holds the last row read, and it is empty when neither branch returns a row.
   */
  public Map<String, String> getUserDeletionStatus(String pUserId) {

    Map<String, String> dataMap = new HashMap<>();
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet rs = null;

    // Both branches filter on the user id, so the id is bound twice. The job branch matches the
    // job's user_name parameter against the user name without regard to case, and it returns the
    // start time as 'YYYY-MM-DD HH24:MI:SS' text.
    String SQL_SELECT_USER_DELETE_JOB_STATUS ="select j.status job_status, p.scalar_value user_being_deleted, \n" + 
    "       to_char(j.start_time, 'YYYY-MM-DD HH24:MI:SS') job_start_time_utc, \n" +
    "       j.job_owner job_submitted_by \n" +
    "from GC$JOB_PARAMETERS p, mgmt$job_execution_history j, mgmt_created_users cu \n" +
    "where p.job_id = j.job_id \n" +
    "  and p.job_type = 'DeleteUser' \n" +
    "  and p.parameter_name = 'user_name' \n" +
    "  and user_id = hextoraw(?) \n" +
    "  and upper(p.scalar_value) = upper(cu.user_name) \n" +
    " UNION \n" +
    "select 'INVALID' job_status, user_name user_being_deleted, \n" + 
    "       null job_start_time_utc, null job_submitted_by \n" + 
    "from mgmt_created_users \n" +
    "where user_id = hextoraw(?) \n" +
    "  and deleting = 0 \n";

    try {
      conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement)conn.prepareCall(SQL_SELECT_USER_DELETE_JOB_STATUS);
      stmt.clearParameters();
      stmt.setString(1,  pUserId);
      stmt.setString(2,  pUserId);
      rs = stmt.executeQuery();

      if (rs != null) {
        while (rs.next()) {
          dataMap.put("JOB_STATUS", rs.getString("job_status"));
          dataMap.put("USER_BEING_DELETED", rs.getString("user_being_deleted"));
          dataMap.put("DELETE_START_TIME_UTC", rs.getString("job_start_time_utc"));
          dataMap.put("DELETE_SUBMITTED_BY", rs.getString("job_submitted_by"));
        }
      }
    }
    catch(SQLException e) {
      throw new UserServiceException(e.getMessage(), e);
    }
    finally{
      JDBCUtil.close(conn, stmt, rs);
    }
    return dataMap;
  }

  /**
   * Returns the text for pNlsId from the named bundle, in the execution context's locale. It
   * returns pDefaultText when the id or bundle name is null or empty, when no bundle is loaded, or
   * when the lookup throws, for example on a missing key. Every exception is swallowed, so a
   * missing translation never fails the caller.
   */
  public static String getNlsString(String pNlsId, String pResourcenBundleName, String pDefaultText)
  {
    String nlsDispTxt = pDefaultText;

    if (pNlsId != null && (!pNlsId.isEmpty()) && 
        pResourcenBundleName != null && (!pResourcenBundleName.isEmpty())) {

      ResourceBundle rb =null;
      Locale locale = EMExecutionContext.getExecutionContext().getLocale();

      try {
        rb = NLSUtil.getBundle(locale, pResourcenBundleName);
        if (rb != null) {
          String txtFromRscBundle = rb.getString(pNlsId);
          if (txtFromRscBundle != null) {
            nlsDispTxt = txtFromRscBundle;
          }
        }
      }
      catch(Exception e) {
      }
    }
    return nlsDispTxt;
  }

  private String getOrderByClause(String pSortByInput, String[] pResourceColumnNames, String[] pQryColumnNames, String defaultSortColumn) {

    String orderByClause = null;

    if (pSortByInput != null && (!pSortByInput.isEmpty())) {
      String[] roleResourceAttribName = pResourceColumnNames;
      String[] sqlColumnName = pQryColumnNames;

      String[] sortByInputArr = pSortByInput.split(",");

      for (int i=0; i<sortByInputArr.length; i++) {
        String sortByNmOrder = sortByInputArr[i];
        if (sortByNmOrder.indexOf(":") == -1) {
          sortByNmOrder = sortByNmOrder + ":asc";
        }
        String[] sortByNmOrderArr = sortByNmOrder.split(":");

        for (int j=0; j<roleResourceAttribName.length; j++) {
          if (sortByNmOrderArr[0].equals(roleResourceAttribName[j])) {
            if (sortByNmOrderArr[1].equalsIgnoreCase("asc")) {
              orderByClause = (orderByClause == null)? (sqlColumnName[j] + " asc"): (orderByClause + ", " +  sqlColumnName[j] + " asc");
            }
            else if (sortByNmOrderArr[1].equalsIgnoreCase("desc")) { 
              orderByClause = (orderByClause == null)? (sqlColumnName[j] + " desc"): (orderByClause + ", " +  sqlColumnName[j] + " desc");
            }
          }
        }
      }
    }

    if (orderByClause != null) {
      orderByClause = " order by " + orderByClause;
    }
    else {
      // If sort by list does not contain column to sort by (name prop) then set to default sort column
      orderByClause = ((defaultSortColumn != null && (!defaultSortColumn.isEmpty()))? (" order by " + defaultSortColumn + " asc") : "");
    } 
    return orderByClause;
  }

  /**
   * Keeps only entries whose attribute is in pResourceColumnNames and adds ':asc' to bare names.
   * With the names {'name'}, the list ['name', 'id:desc', 'name:desc'] gives ['name:asc',
   * 'name:desc']. Order is kept, duplicates stay, and the direction text is not checked.
   */
  public static List<String> getValidSortByList(List<String> pSortByList, String[] pResourceColumnNames) {
    List<String> validSortByList = new ArrayList<>();

    if (pSortByList != null && pSortByList.size() > 0) {
      String[] roleResourceAttribName = pResourceColumnNames;

      for (int i=0; i<pSortByList.size(); i++) {
        String sortByNmOrder = pSortByList.get(i);
        if (sortByNmOrder.indexOf(":") == -1) {
          sortByNmOrder = sortByNmOrder + ":asc";
        }
        String[] sortByNmOrderArr = sortByNmOrder.split(":");

        for (int j=0; j<roleResourceAttribName.length; j++) {
          if (sortByNmOrderArr[0].equals(roleResourceAttribName[j])) {
            validSortByList.add(sortByNmOrder);
          }
        }
      }
    }
    return validSortByList;
  }

  /**
   * Builds ' order by ...' from the recognised entries in list order. Any direction other than
   * desc, in any case, becomes asc, and so does a missing direction. With name mapped to
   * role_name, ['name:DESC', 'x'] gives ' order by role_name desc \n'. No recognised entry yields
   * an empty string, so callers can always concatenate the result.
   */
  public static String getOrderByClauseForSortByList(List<String> pSortByList, String[] pResourceColumnNames, String[] pQryColumnNames) {

    String orderByClause = null;

    if (pSortByList != null && pSortByList.size() > 0) {
      String[] roleResourceAttribName = pResourceColumnNames;
      String[] sqlColumnName = pQryColumnNames;

      for (int i=0; i<pSortByList.size(); i++) {
        String sortByNmOrder = pSortByList.get(i);
        if (sortByNmOrder.indexOf(":") == -1) {
          sortByNmOrder = sortByNmOrder + ":asc";
        }
        String[] sortByNmOrderArr = sortByNmOrder.split(":");

        for (int j=0; j<roleResourceAttribName.length; j++) {
          if (sortByNmOrderArr[0].equals(roleResourceAttribName[j])) {
            if (sortByNmOrderArr[1].equalsIgnoreCase("desc")) {
              orderByClause = (orderByClause == null)? (sqlColumnName[j] + " desc"): (orderByClause + ", " +  sqlColumnName[j] + " desc");
            }
            else {
              orderByClause = (orderByClause == null)? (sqlColumnName[j] + " asc"): (orderByClause + ", " +  sqlColumnName[j] + " asc");
            }
          }
        }
      }
    }

    if (orderByClause != null) {
      orderByClause = " order by " + orderByClause + " \n";
    }
    else {
      orderByClause = "";
    }
    return orderByClause;
  }

  /**
   * Builds the order by from each pointer's own name and isAsc flag, so descending pointers sort
   * the inner query descending. Pointers with unknown names are skipped, and when none is
   * recognised the result is an empty string.
   */
  public static String getOrderByClauseByCursorFields(List<CursorField> pCursorFields, String[] pResourceColumnNames, String[] pQryColumnNames) {

    String orderByClause = null;

    if (pCursorFields != null && pCursorFields.size() > 0) {
      String[] roleResourceAttribName = pResourceColumnNames;
      String[] sqlColumnName = pQryColumnNames;

      for (int i=0; i<pCursorFields.size(); i++) {
        String rscColNmInCurField = pCursorFields.get(i).getName();

        for (int j=0; j<roleResourceAttribName.length; j++) {
          if (rscColNmInCurField.equals(roleResourceAttribName[j])) {
            String sortColTxt = sqlColumnName[j] + " " + ((pCursorFields.get(i).isAsc() == true)? "asc":"desc");
            orderByClause = (orderByClause == null? sortColTxt : orderByClause + ", " +  sortColTxt);
          }
        }
      }
    }

    if (orderByClause != null) {
      orderByClause = " order by " + orderByClause + " \n";
    }
    else {
      orderByClause = "";
    }    
    return orderByClause;
  }

  // mgmt_roles table   : role_id |role_name  
  // attribute name (js)  id         name    
  public static void prepareWhereCriteriaForCursor(StringBuffer pWhereConditionOut, List<Object> bindValuesOut, 
                                                   List<CursorField> pCursorFields, 
                                                   String[] pResourceColumnNames, String[] pQryColumnNames) {
    // Appends nothing when pCursorFields is null or empty. The caller then sees an empty clause
    // and falls back to sorting by the sort list.
    if (pCursorFields != null && pCursorFields.size() > 0 ) {
      int totalFields = pCursorFields.size();

      List<String> cursorConditions = new ArrayList<>();
      List<String> cursorConditionsAll = new ArrayList<>();
      List<Object> bindValuesForCursor = new ArrayList<>();

      // Map of json attribute name to table column name. 
      HashMap<String, String> jsonAttrNm_tblColNmMap = new HashMap<>();

      // Maps each attribute to its qualified column. A field whose name is not mapped adds neither
      // a condition nor a bind, so placeholders and binds stay aligned.
      for (int i=0; i<pResourceColumnNames.length; i++) {
        jsonAttrNm_tblColNmMap.put(pResourceColumnNames[i], pQryColumnNames[i]);
      }

      // For cursor fields f1..fn the condition is built as
      //   (f1=? and ... and fn>?) or (f1=? and ... and fn-1>?) or ... or (f1>?)
      // where '<' is used instead of '>' for descending fields.
      for (int i=0; i<totalFields; i++) {
        // Take two pointers: name 'B' ascending, then a second mapped field with value 5
        // descending. i=0 gives (c1=? and c2<?) with binds B and 5, and i=1 gives (c1>?) with bind
        // B. The bind list ends as B, 5, B, matching the placeholders from left to right.
        CursorField cf = pCursorFields.get(i);
        cursorConditions.clear();

        for (int j=0; j<totalFields-i; j++) {

          // Get attr name and check if the attr name is in the map. 
          String jsonAttribNm = pCursorFields.get(j).getName();
          String columNm = null;

          if (jsonAttrNm_tblColNmMap.containsKey(jsonAttribNm)) {

            columNm = jsonAttrNm_tblColNmMap.get(jsonAttribNm);

            // Only the last field of each group is compared strictly, and all earlier fields must
            // be equal. Together the OR of the groups selects exactly the rows that sort strictly
            // after the pointer row.
            if (j == ((totalFields-i)-1)) {
              cursorConditions.add(columNm + (pCursorFields.get(j).isAsc()? ">" : "<") + "?" );
            }
            else {
              cursorConditions.add(columNm + "=?");
            }

            bindValuesForCursor.add(pCursorFields.get(j).getValue());
          }
        }

        String cursorConditionTxt = cursorConditions.stream().collect(Collectors.joining(" and "));
        cursorConditionTxt = "(" + cursorConditionTxt + ")";
        cursorConditionsAll.add(cursorConditionTxt);
      }

      if (cursorConditionsAll.size() > 0) {
        String cursorConditionAllTxt = cursorConditionsAll.stream().collect(Collectors.joining(" or "));
        // Wrapping the OR of the groups in parentheses and ANDing it keeps the cursor predicate
        // from loosening the filters already in the base query.
        cursorConditionAllTxt = " and (" + cursorConditionAllTxt + ") \n";
        pWhereConditionOut.append(cursorConditionAllTxt);
        bindValuesOut.addAll(bindValuesForCursor);
      }
    }
  }

  /**
   * Counts the user's sessions of type USER_SESSION_TYPE per browser type. The inner join means
   * only sessions whose oms_id has a row in mgmt_failover_table are counted. A user with no
   * sessions gets an empty map.
   */
  public HashMap<String, Integer> getUserActiveSessionCounts(String pUserId) {
    HashMap<String, Integer> browserTypeSessionCountMap = new HashMap<>();

    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet rs = null;

    try {
      conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();

      String SQL_SELECT_USER_SESSION_COUNT_QRY = 
      "select \n" + 
      "  c.browser_type, count(*) session_count \n" +
      "  --b.host_url, c.em_user, c.browser_type, c.em_user_host_name, c.user_session_id_guid, c.create_timestamp \n" + 
      "from mgmt_failover_table b, mgmt_user_session c, mgmt_created_users cu \n" + 
      "where c.session_type = 'USER_SESSION_TYPE' \n" + 
      "  and c.oms_id = b.failover_id \n" +
      "  and c.em_user = cu.user_name \n" + 
      "  and cu.user_id = hextoraw(?) \n" + 
      "group by c.browser_type ";

      stmt = (OracleCallableStatement)conn.prepareCall(SQL_SELECT_USER_SESSION_COUNT_QRY); 
      stmt.clearParameters();
      stmt.setString(1,  pUserId);
      rs = stmt.executeQuery();  

      if (rs != null) {
        while (rs.next()) {
          browserTypeSessionCountMap.put(rs.getString("browser_type"), rs.getInt("session_count"));
        }
      }
    }
    catch (SQLException e) {
      throw new UserServiceException(e.getMessage(), e);
    }
    finally {
      JDBCUtil.close(conn, stmt, rs);
    }
    return browserTypeSessionCountMap;
  }

  /**
   * Lists sessions with their id, browser type and creation time. A null pUserId drops the user
   * filter and returns the sessions of all users. Unlike the count method, this query applies no
   * session-type filter and no failover join.
   */
  public List<ActiveSessionModel> getUserActiveSessions(String pUserId) {
    ArrayList<ActiveSessionModel> sessionModelList = new ArrayList<>();

    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet rs = null;

    try {
      conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
      // created_on is the session's local time in ISO style, followed by the time-zone offset of
      // systimestamp.
      String SQL_SELECT_USER_SESSION_INFO_QRY = "select user_session_id, em_user, browser_type session_created_by, \n" + 
      "to_char(create_timestamp,'YYYY-MM-DD\"T\"hh24:mi:ss.ff')||to_char(systimestamp,'tzh:tzm') created_on \n" +
      "from mgmt_user_session us, mgmt_created_users cu\n" + 
      "where cu.user_name = us.em_user\n";

      List<Object> bindValues = new ArrayList<>();

      if (pUserId != null) {
        SQL_SELECT_USER_SESSION_INFO_QRY = SQL_SELECT_USER_SESSION_INFO_QRY + " and cu.user_id = hextoraw(?) \n";
        bindValues.add(pUserId);
      }
      stmt = (OracleCallableStatement)conn.prepareCall(SQL_SELECT_USER_SESSION_INFO_QRY); 
      stmt.clearParameters();
      for (int i=0; i<bindValues.size(); i++) {
        stmt.setObject(i+1, bindValues.get(i));
      }
      rs = stmt.executeQuery();  

      if (rs != null) {
        while (rs.next()) {
          ActiveSessionModel modelObj = new ActiveSessionModel();
          modelObj.setId(rs.getString("user_session_id"));
          modelObj.setCreatedBy(rs.getString("session_created_by"));
          modelObj.setTimeCreated(rs.getString("created_on"));
          sessionModelList.add(modelObj);
        }
      }
    }
    catch (SQLException e) {
      throw new UserServiceException(e.getMessage(), e);
    }
    finally { 
      JDBCUtil.close(conn, stmt, rs);
    }
    return sessionModelList;
  }

  /**
   * Upper-cases the input before matching, so 'admin1' finds a stored 'ADMIN1'. count(*) always
   * returns exactly one row, so the loop runs once.
   */
  public boolean isUserExist(String pUserName) {
    boolean userFound = false;

    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet rs = null;
    String SQL_SELECT_USER_COUNT_QRY = "select count(*) user_count from mgmt_created_users where user_name = upper(?)";

    try {
      conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement)conn.prepareCall(SQL_SELECT_USER_COUNT_QRY); 
      stmt.clearParameters();
      stmt.setString(1, pUserName);
      rs = stmt.executeQuery();  
      if (rs != null) {
        while (rs.next()) {
          userFound = (rs.getInt("user_count") > 0);
        }
      }
    }
    catch(SQLException e) {
      throw new UserServiceException(e.getMessage(), e);
    }
    finally {
      JDBCUtil.close(conn, stmt, rs);
    }
    return userFound;
  }

  /**
   * Returns the name for the hex user id, or null when no row matches. If more than one row came
   * back, the last one read would win.
   */
  public String getUserName(String pUserId) {
    String userName = null;

    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet rs = null;

    String SQL_SELECT_USER_COUNT_QRY = "select user_name  from mgmt_created_users where user_id=hextoraw(?)";

    try {
      conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement)conn.prepareCall(SQL_SELECT_USER_COUNT_QRY); 
      stmt.clearParameters();
      stmt.setString(1, pUserId);
      rs = stmt.executeQuery();  
      if (rs != null) {
        while (rs.next()) {
          userName = rs.getString("user_name");
        }
      }
    }
    catch(SQLException e) {
      throw new UserServiceException(e.getMessage(), e);
    }
    finally {
      JDBCUtil.close(conn, stmt, rs);
    }
    return userName;
  }

  /**
   * Checks in one round trip whether a user id and a security class exist. Each value found comes
   * back as a tagged row and fills the matching field, and a value not found leaves its field
   * null. Null or empty inputs are bound as SQL NULL, which equality matches against no row.
   */
  public UserDataForValidation getUserDataForValidation(String userId, String secureResourceType) {
    UserDataForValidation outData = new UserDataForValidation();

    String paramName = null;
    String paramValue = null;

    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet rs = null;

    String SQL_SELECT_USER_COUNT_QRY = "select 'user_name' param_name, user_name  param_value from mgmt_created_users where user_id=hextoraw(?)\n" +
    "union\n" +
    "select 'sec_class_name' param_name, security_class_name from mgmt_security_classes where security_class_name=?\n"
    ;

    try {
      conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement)conn.prepareCall(SQL_SELECT_USER_COUNT_QRY); 
      stmt.clearParameters();

      if (userId != null && (!userId.isEmpty()) ) {
        stmt.setString(1, userId);
      }
      else {
        stmt.setNull(1, java.sql.Types.VARCHAR);
      }

      if (secureResourceType != null && (!secureResourceType.isEmpty()) ) {
        stmt.setString(2, secureResourceType);
      }
      else {
        stmt.setNull(2, java.sql.Types.VARCHAR);
      }

      rs = stmt.executeQuery();  
      if (rs != null) {
        while (rs.next()) {
          paramName = rs.getString("param_name");
          paramValue = rs.getString("param_value");

          if (paramName.equals("user_name")) {
            outData.setName(paramValue);
          }
          else if (paramName.equals("sec_class_name")) {
            outData.setSecureResourceType(paramValue);
          }
        }
      }
    }
    catch(SQLException e) {
      throw new UserServiceException(e.getMessage(), e);
    }
    finally {
      JDBCUtil.close(conn, stmt, rs);
    }
    return outData;
  }

  /**
   * Collects the ids of users (grantee type 0) who hold the named privilege on the given resource,
   * through em_user_model_ui.filter_principals, optionally including super administrators. A
   * missing resource id is replaced by a fixed default id, and a missing privilege name by an
   * empty string, before binding.
   */
  public List<String> getUserIds(UserSearchPrivilegeCriteria searchPrivilegeCriteria) {
    ArrayList<String> userIds = new ArrayList<>();

    String SQL_SELECT_USER_IDS = "SELECT cu.user_id user_id, pr.principal_name user_name\n" +
    "    FROM TABLE( CAST(\n" +
    "                     em_user_model_ui.filter_principals( \n" +
    "                            p_object_id => hextoraw(?),\n" +
    "                            p_priv_name => ?,\n" +
    "                            p_grantees => SMP_EMD_INTEGER_ARRAY(0),\n" +
    "                            p_super => ?,\n" +
    "                            p_exclusion_list => null,\n" +
    "                            p_object_tenant_id => null\n" +
    "                       )\n" +
    "    AS MGMT_USER_ROLE_ARRAY )) pr, mgmt_created_users cu\n" +
    "   where cu.user_name = pr.principal_name\n"
    ;

    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet rs = null;
    String secResourceId = searchPrivilegeCriteria.getSecureResourceId();
    secResourceId = (secResourceId != null && (!secResourceId.isEmpty()))? secResourceId: "0000000000000000";
    String privName = searchPrivilegeCriteria.getPrivilegeName();
    privName = (privName != null && (!privName.isEmpty()))? privName: "";
    // Only the text 'true', in any case, includes super administrators, passed as 1. Null or any
    // other text counts as false and is passed as 0.
    Boolean includeSU = "true".equalsIgnoreCase(searchPrivilegeCriteria.getIncludeSuperAdmins());
    includeSU = (includeSU == null)? false : includeSU;
    try {
      conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement)conn.prepareCall(SQL_SELECT_USER_IDS); 
      stmt.clearParameters();
      stmt.setString(1, secResourceId);
      stmt.setString(2, privName);
      stmt.setInt(3, (includeSU == true)? 1 : 0);
      rs = stmt.executeQuery();  
      
      if (rs != null) {
        while (rs.next()) {
          userIds.add(rs.getString("user_id"));
        }
      }
    }
    catch(SQLException e) {
      throw new UserServiceException(e.getMessage(), e);
    }
    finally {
      JDBCUtil.close(conn, stmt, rs);
    }
    return userIds;
  }

  public String getUserId(String pUserName) {
    // Matches the name exactly, ignoring the case of the input; only the first row found is
    // returned.
    String SQL_GET_ME_DETAILS = "select cu.user_id from mgmt_created_users cu where cu.user_name = upper(?)";

    String userId = null;
 
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet rs = null;

    try {
      conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement)conn.prepareCall(SQL_GET_ME_DETAILS);
      stmt.clearParameters();
      stmt.setString(1, pUserName);
      rs = stmt.executeQuery();
      if (rs != null) {
        if (rs.next()) {
          userId = rs.getString("user_id");
        }
      }
    }
    catch (SQLException e) {
      // Failures here are rethrown as MeServiceException, not UserServiceException.
      throw new MeServiceException(e.getMessage(), e);
    }
    finally {
      JDBCUtil.close(conn, stmt, rs);
    }
    return userId;
  }

  /**
   * Resolves the user name through getUserName, then calls mgmt_user.get_user_objects and converts
   * the returned MGMT_USER_OBJECTS array with UserOwnedObjectModel.fromARRAY. Each entry is copied
   * into a new model whose display name is looked up in the admin resource bundle with the type as
   * key, falling back to the type itself. A null array yields an empty list.
   */
  public ArrayList<UserOwnedObjectModel> getUserOwnedObjects(String pUserId){

    ArrayList<UserOwnedObjectModel> l_ownedObjects = new ArrayList<>();
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;

    String userName = getUserName(pUserId);
    boolean ignore = false;
    UserOwnedObjectModel[] userOwnedObjModelArr = null;

    try { 
      // Call the get_user_objects procedure 
      String sql = "begin ? := mgmt_user.get_user_objects(?); end; ";

      conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement)conn.prepareCall(sql);

      stmt.setString(2, userName);
      // The function result is out parameter 1, and it must be registered with its SQL type name
      // before execute.
      stmt.registerOutParameter(1, java.sql.Types.ARRAY, "MGMT_USER_OBJECTS");
      ignore = stmt.execute();

      ARRAY objArray = stmt.getARRAY(1);

      if (objArray != null) {
        userOwnedObjModelArr = UserOwnedObjectModel.fromARRAY(objArray);
      }

      String objName = null;
      String objType = null;
      String objSubType = null;
      String objTypeDispString = null;
      Boolean asyncDrop = null;

      for (int i=0; userOwnedObjModelArr != null && i< userOwnedObjModelArr.length; i++) {
        UserOwnedObjectModel ownedObj  =  new UserOwnedObjectModel();
        objName = userOwnedObjModelArr[i].getName();
        objType = userOwnedObjModelArr[i].getType();
        objSubType = userOwnedObjModelArr[i].getSubType();
        asyncDrop = userOwnedObjModelArr[i].getIsAsyncDrop();

        ownedObj.setName(objName);
        ownedObj.setType(objType);
        ownedObj.setSubType(objSubType);
        ownedObj.setIsAsyncDrop(asyncDrop);

        objTypeDispString = getNlsString(objType, "oracle.sysman.eml.admin.rep.AdminResourceBundle", objType);
        ownedObj.setTypeDisplayName(objTypeDispString);

        l_ownedObjects.add(ownedObj);
      }
    }
    catch (Exception e) {
      throw new UserServiceException(e.getMessage(), e);
    }
    finally {
      userOwnedObjModelArr = null;
      JDBCUtil.close(conn,stmt);
    }
    return l_ownedObjects;
  }

  /**
   * Gathers in one query which of the given privileges are granted to super users, which of the
   * given roles are not private, whether the user exists, and whether the user holds SUPER_USER
   * directly. Privilege P comes back as 'AutoAssignedPrivName_P' mapped to 'P'. UserFound and
   * IsSuperUser are always present, as YES or NO. An SQLException is not wrapped.
   */
  public HashMap<String, String> getDataForSuperUserValidation(String pUserName, String[] pGivenPrivNames, String[] pGivenRoleNames) throws SQLException {
    HashMap<String, String> paramMap = new HashMap<>();

    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet rs = null;
    String SQL_SELECT_USER_VALIDATION_DATA_QRY  = "select 'AutoAssignedPrivName_'||p.priv_name param_name, p.priv_name param_value\n" +
    "from mgmt_privs p, mgmt_security_classes sec\n" +
    "where p.is_grant_to_su != 0\n" +
    "  and p.security_class = sec.security_class_name\n" +
    "  and p.priv_name in (SELECT /*+ CARDINALITY(pnames_arr 10)*/ COLUMN_VALUE FROM (TABLE (CAST(? AS SMP_EMD_STRING_ARRAY)) pnames_arr))\n" +
    "union\n" +
    "select 'NonPrivateRoleName_'||role_name param_name, role_name param_value from mgmt_roles\n" +
    "where private_role = 0\n" +
    "  and role_name in (SELECT /*+ CARDINALITY(rnames_arr 10)*/ COLUMN_VALUE FROM (TABLE (CAST(? AS SMP_EMD_STRING_ARRAY)) rnames_arr))\n" +
    "union\n" +
    "select 'UserFound' param_name, decode((select count(*) from mgmt_created_users where user_name = upper(?)), 0, 'NO', 'YES')\n" +
    "from dual\n" +
    "union\n" +
    "select 'IsSuperUser' param_name, decode((select count(*) from mgmt_priv_grants where grantee_is_role=0 and priv_name = 'SUPER_USER' and grantee = upper(?)), 0, 'NO', 'YES')\n" +
    "from dual\n"
    ;

    try {
      conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
      Array privNamesArrToRepos = conn.createOracleArray("SMP_EMD_STRING_ARRAY", pGivenPrivNames);
      Array roleNamesArrToRepos = conn.createOracleArray("SMP_EMD_STRING_ARRAY", pGivenRoleNames);
      stmt = (OracleCallableStatement)conn.prepareCall(SQL_SELECT_USER_VALIDATION_DATA_QRY); 
      stmt.clearParameters();
      stmt.setObject(1, privNamesArrToRepos);
      stmt.setObject(2, roleNamesArrToRepos);
      stmt.setString(3, pUserName);
      stmt.setString(4, pUserName);

      rs = stmt.executeQuery();  
      if (rs != null) {
        while (rs.next()) {
          paramMap.put(rs.getString("param_name"), rs.getString("param_value"));
        }
      }
    }
    finally {
      JDBCUtil.close(conn,stmt,rs);
    }
    return paramMap;
  }

  /**
   * Builds the AND-ed filter text for one column. For cu.system_user, each value is inlined as an
   * IN list, and empty strings are skipped. For any other column, all values form one OR group of
   * LIKE tests, each bound after trimming, with user names upper-cased. Null or empty input
   * returns an empty string.
   */
  private String addPropsMatches(String[] propValues, List<Object> bindValues, String columnName) {
    String filterSearchQ = "";
    if( propValues != null && propValues.length >0 ){
      int nameSize = propValues.length;

      for( int i=0; i<nameSize; i++ )
      {
        if(columnName.equals("cu.system_user"))
        {
          String inString = propValues[i];
          if(!inString.isEmpty())
            filterSearchQ = filterSearchQ + " and " + columnName + " in (" +inString +") \n";
        }
        else
        {
          if( i == 0 ){
            filterSearchQ = filterSearchQ + " and (";
          }
          else{
            filterSearchQ = filterSearchQ + " or " ;
          }
          if (columnName.equals("cu.user_name")) {
            filterSearchQ = filterSearchQ + columnName + " like upper(?) ";  
          }
          else {
            filterSearchQ = filterSearchQ + columnName + " like (?) ";
          }
          bindValues.add(propValues[i].trim());
          if(i == nameSize - 1)
            filterSearchQ = filterSearchQ + ") \n";
        }
      }
    }
    return filterSearchQ;
  }

  /**
   * INVALID selects users whose validity expression is 0. Any other value requires a valid user
   * and compares the category expression with the bound value. The decode expressions repeat the
   * select list because its aliases cannot be used in the WHERE clause of the same query.
   */
  private String accessQuery(String accessVal, List<Object> bindValues)
  {
    String filterSearchQ = "";
    if( accessVal != null && (!accessVal.isEmpty()) ){

      if(accessVal.equals(AccessType.INVALID.getName())){
        filterSearchQ = filterSearchQ + " and decode( cu.system_user, 2,1, 3,1, decode( nvl(allusr.username,'0'), '0',0, 1) ) = 0 \n" ;
      }
      else 
      {
        filterSearchQ = filterSearchQ + " and decode( cu.system_user, 2,1, 3,1, decode( nvl(allusr.username,'0'), '0',0, 1) ) = 1 \n" ;
        filterSearchQ = filterSearchQ + " and decode( rep_ownr.repos_owner_name, null,\n" +
        "decode ( tnts.tenant_id, '0000000000000000', nvl( priv_grant.user_categ, 'Administrator') ,\n" +
        "decode( tnts.owner, cu.user_id, 'TENANT_OWNER', 'EM_TENANT_USER') ), 'Repository Owner' ) = (?) \n" ;
        bindValues.add(accessVal);
      }   
    }
    return filterSearchQ;
  }

  /**
   * Converts authentication type names to system_user codes: REPOSITORY adds 0 and 1, SSO adds 2,
   * ENTERPRISE adds 3, and other names add nothing. The HashSet removes duplicates, so SSO given
   * twice yields one 2, and it leaves the joined order unspecified, which an IN list tolerates.
   * With no match, the result is an empty string, which addPropsMatches skips.
   */
  private String generateUniqueAuthTypesInStr(String[] authTypes)
  {   
    //when duplicate entries in input array,hence generating Unique entries
    HashSet<String> authenticationTypes = new HashSet<String>();

    for(int index=0;index <authTypes.length ;index++)
    {
      if(authTypes[index].equals(AuthenticationType.REPOSITORY.getName()))
      {
        authenticationTypes.add("0");
        authenticationTypes.add("1");    
      }    
      else if(authTypes[index].equals(AuthenticationType.SSO.getName()))
      {
        authenticationTypes.add("2"); 
      }  
      else if(authTypes[index].equals(AuthenticationType.ENTERPRISE.getName()))
      {
        authenticationTypes.add("3"); 
      }  
    }
    return String.join(",", authenticationTypes);
  }
  
  
  /**
   * Lists the secure resources of one type that the user owns, through
   * EM_USER_MODEL_UI.get_owned_secure_resources_by_type, with an optional object-name filter and
   * locale pairs. Type display names come from the metadata for resType. Cursor columns are read
   * by position: guid, name, then type.
   */
  public ArrayList<SecResourceModel> getUserOwnedResources(String userId, String resType, Locale locale, String pObjectNameCriteria) {
    ArrayList<SecResourceModel> ownedResources = new ArrayList<SecResourceModel>();
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;

    String userName = getUserName(userId);
    ResultSet rs = null;
    try { 
      // Call the get_owned_secure_resources_by_type function 
      String sql = "begin ? := EM_USER_MODEL_UI.get_owned_secure_resources_by_type(?,?,?,?); end; ";

      conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement)conn.prepareCall(sql);

      stmt.setString(2, userName);
      stmt.setString(3, resType);
      if (pObjectNameCriteria == null) {
        stmt.setNull(4,  java.sql.Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
      }
      else {
        Object[][] searchMapOArray = new Object[1][2];
        searchMapOArray[0] = new Object[] {"object_name", pObjectNameCriteria};
        ArrayDescriptor searchMapDesc = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);
        ARRAY searchMapArray = new ARRAY(searchMapDesc, conn, searchMapOArray);
        stmt.setARRAY(4, searchMapArray);
      }
      // Without a locale, the two pair slots stay null instead of holding pairs with null values.
      Object[][] localeParamsArray = new Object[2][2];
      ArrayDescriptor localeParamsDesc = ArrayDescriptor.createDescriptor ("SMP_EMD_NVPAIR_ARRAY", conn);
      if (locale != null) {
        localeParamsArray[0] = new Object[] {"lang_code", locale.getLanguage()};
        localeParamsArray[1] = new Object[] {"country_code", locale.getCountry() };
      }
      ARRAY localeMapArray = new ARRAY(localeParamsDesc, conn, localeParamsArray);
      stmt.setARRAY(5,  localeMapArray);
      stmt.registerOutParameter(1, oracle.jdbc.OracleTypes.CURSOR);
      stmt.execute();

      SecurityClassMetadataManager secMetadataMgr = SecurityClassMetadataManagerImpl.getInstance();

      HashMap<String, String> internalName_DispNameMap = new HashMap<>();        
      List<SecureResourceTypeInfo> objTypePropsList = secMetadataMgr.getObjectTypeProperties(resType);
      if (objTypePropsList != null) {
        for (SecureResourceTypeInfo objTypeProps: objTypePropsList) {
          internalName_DispNameMap.put(objTypeProps.getObjectType(), objTypeProps.getObjectTypeNlsedDisplayName(locale));
        }
      }
      // The ref cursor is the function result, fetched from out parameter 1 after execute.
      rs = (ResultSet)stmt.getCursor(1);
      while (rs != null && rs.next()) {

        String object_guid = rs.getString(1);
        String object_name = rs.getString(2);
        String object_type = rs.getString(3);

        SecResourceModel ownedResource = new SecResourceModel();
        ownedResource.setId(object_guid);
        ownedResource.setName(object_name);
        ownedResource.setType(object_type);
        
        String typeDisplayName = internalName_DispNameMap.get(ownedResource.getType());
        typeDisplayName = (typeDisplayName == null)? ownedResource.getType(): typeDisplayName;
        ownedResource.setTypeDisplayName(typeDisplayName);
        
        ownedResources.add(ownedResource);
      }
    }
    catch (Exception e) {
      throw new UserServiceException(e.getMessage(), e);
    }
    finally {
      JDBCUtil.close(conn, stmt, rs);
    }
    return ownedResources;
  }

  /**
   * Lists the security classes in which the user owns resources, through
   * EM_USER_MODEL_UI.get_owned_secure_resource_types. Display name and description are localized
   * from each row's bundle and nls ids, falling back to the stored text.
   */
  public ArrayList<UserOwnedResourceTypeModel> getUserOwnedResTypes(String userId, Locale locale, String pObjectNameCriteria) {
    
    ArrayList<UserOwnedResourceTypeModel> ownedResTypes = new ArrayList<UserOwnedResourceTypeModel>();
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    String userName = getUserName(userId);
    ResultSet rs = null;
    
    try { 
      // Call the get_owned_secure_resource_types function 
      String sql = "begin ? := EM_USER_MODEL_UI.get_owned_secure_resource_types(?,?,?); end; ";

      conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement)conn.prepareCall(sql);

      stmt.setString(2, userName);
      // Here the name filter is bound as plain text, not as a pair array as in
      // getUserOwnedResources, and a null value is passed through unchanged.
      stmt.setString(3, pObjectNameCriteria);

      Object[][] localeParamsArray = new Object[2][2];
      ArrayDescriptor localeParamsDesc = ArrayDescriptor.createDescriptor ("SMP_EMD_NVPAIR_ARRAY", conn);
      if (locale != null) {
        localeParamsArray[0] = new Object[] {"lang_code", locale.getLanguage()};
        localeParamsArray[1] = new Object[] {"country_code", locale.getCountry() };
      }
      ARRAY localeMapArray = new ARRAY(localeParamsDesc, conn, localeParamsArray);
      stmt.setARRAY(4,  localeMapArray);
      stmt.registerOutParameter(1, oracle.jdbc.OracleTypes.CURSOR);
      stmt.execute();

      rs = (ResultSet)stmt.getCursor(1);
      while (rs != null && rs.next()) {
        
        // Positions 1 to 6 must follow the column order of the function's cursor.
        String sec_class_display_name = rs.getString(1);
        String security_class_desc = rs.getString(2);
        String security_class_name = rs.getString(3);
        String resource_bundle = rs.getString(4);
        String sec_class_display_name_nlsid = rs.getString(5);
        String sec_class_desc_nlsid = rs.getString(6);

        UserOwnedResourceTypeModel ownedResType = new UserOwnedResourceTypeModel();
        ownedResType.setName(security_class_name);
        ownedResType.setDisplayName(getNlsString(sec_class_display_name_nlsid, resource_bundle, sec_class_display_name));
        ownedResType.setDescription(getNlsString(sec_class_desc_nlsid, resource_bundle, security_class_desc));

        ownedResTypes.add(ownedResType);
      }
    }
    catch (Exception e) {
      throw new UserServiceException(e.getMessage(), e);
    }
    finally {
      JDBCUtil.close(conn, stmt, rs);
    }
    return ownedResTypes;
  }
}
