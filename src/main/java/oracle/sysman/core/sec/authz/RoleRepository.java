/*
 * Reads roles, their grants and their grantees from the repository with hand-built SQL, and calls
 * stored procedures that check, grant and revoke roles. The four list methods share one paging
 * scheme: optional filters and their bind values are appended in placeholder order, then a cursor
 * WHERE fragment and an ORDER BY are built through static UserRepository helpers. One row beyond
 * the limit is fetched, and the first, second and limit-th rows supply cursor pointers for the
 * next or previous page. Most methods take a connection from the execution context on each call
 * and close what they opened in finally.
 */
package oracle.sysman.core.sec.authz;

import java.sql.Array;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.core.sec.authz.filters.CursorField;
import oracle.sysman.core.sec.authz.filters.GranteeQueryCriteria;
import oracle.sysman.core.sec.authz.filters.PrivGrantQueryCriteria;
import oracle.sysman.core.sec.authz.filters.QueryCriteria;
import oracle.sysman.core.sec.authz.filters.QueryResultData;
import oracle.sysman.core.sec.authz.filters.RoleGrantQueryCriteria;
import oracle.sysman.core.sec.authz.filters.RoleQueryCriteria;
import oracle.sysman.core.sec.authz.pojos.GranteeModel;
import oracle.sysman.core.sec.authz.pojos.PrivilegeGrantModel;
import oracle.sysman.core.sec.authz.pojos.RoleDataForGrantee;
import oracle.sysman.core.sec.authz.pojos.RoleGrantModel;
import oracle.sysman.core.sec.authz.pojos.RoleModel;
import oracle.sysman.core.sec.authz.pojos.RoleSearchDetails;
import oracle.sysman.core.sec.authz.pojos.RoleSearchPrivilegeCriteria;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Read side of the role store. Query methods wrap SQLException in RoleServiceException, except the
 * methods that declare SQLException, which let it reach the caller. No instance state is kept
 * between calls; every query string and bind list is local to its method.
 */
public class RoleRepository implements RepositoryInterface<RoleModel> {

	/**
	 * Pages through the roles granted to another role: rows of em_role_grants with grantee_type 1
	 * whose grantee_id is the criteria's role id. The role is joined to its creator for the owner
	 * name. Returns the page together with first and last cursor pointers that a caller passes
	 * back as cursor fields to move backward or forward.
	 */
	public QueryResultData listRoleGrants(RoleGrantQueryCriteria pRoleGrantQueryCriteria) {

		QueryResultData queryResultData = new QueryResultData();
		// The decode turns role_type codes into labels, and hextoraw converts the bound hex id
		// string to a raw value. The base text has a single placeholder, so the grantee id must be
		// the first bind value.
		String SQL_SELECT_ROLE_GRANTS_BASE =
				"select distinct " + "r.role_id, r.role_name, \n"
						+ "       decode( r.role_type, 1, 'EM Role', \n"
						+ "                            2, 'Oracle Defined Role', \n"
						+ "                            3, 'External Role', \n"
						+ "                            5, 'TENANT_ANONYMOUS_ROLE', \n"
						+ "                            6, 'TENANT_PUBLIC_ROLE', \n"
						+ "                               'Unknown' ) role_type,  \n"
						+ "       r.private_role is_private, rg.with_admin, cu.user_name owned_by, \n"
						+ "       r.role_desc_nlsid, r.resource_bundle, r.description \n"
						+ "from em_role_grants rg, mgmt_roles r, mgmt_created_users cu \n"
						+ "where rg.grantee_type = 1 \n"
						+ "  and rg.role_id = r.role_id \n"
						+ "  and r.created_by = cu.user_id \n"
						+ "  and rg.grantee_id = hextoraw(?) \n";

		List<RoleGrantModel> roleGrantList = new ArrayList<RoleGrantModel>();
		List<CursorField> firstCursorFields = new ArrayList<CursorField>();
		List<CursorField> secondCursorFields = new ArrayList<CursorField>();
		List<CursorField> lastCursorFields = new ArrayList<CursorField>();

		String filterRoleNameLike = null;
		String filterRoleId = null;
		String filterRoleName = null;
		List<String> sortByList = new ArrayList<String>();
		int limit = DEFAULT_LIMIT;
		boolean isMoveForward = true;
		List<CursorField> cursorFieldsInput = null;
		// With null criteria every default stays in place: no filters, the default limit, forward
		// paging and a first-page request.
		boolean firstAccess = true;

		if (pRoleGrantQueryCriteria != null) {
			filterRoleNameLike = pRoleGrantQueryCriteria.getNameLike();
			filterRoleName = pRoleGrantQueryCriteria.getName();
			filterRoleId = pRoleGrantQueryCriteria.getRoleId();
			List<String> sortByInput = pRoleGrantQueryCriteria.getSortBy();
			if (sortByInput != null) {
				sortByList.addAll(sortByInput);
			}

			limit = pRoleGrantQueryCriteria.getLimit();
			isMoveForward = pRoleGrantQueryCriteria.isMoveForward();
			cursorFieldsInput = pRoleGrantQueryCriteria.getCursorFields();
			// A null or empty cursor list means the caller is asking for the first page.
			firstAccess = cursorFieldsInput == null || cursorFieldsInput.size() == 0;

			if (filterRoleNameLike != null && !filterRoleNameLike.isEmpty()) {
				// Wraps a non-empty pattern for a contains match. For example, "adm" becomes
				// "%adm%", and upper(?) in SQL then turns it into "%ADM%". An empty string is left
				// unwrapped.
				filterRoleNameLike = "%" + filterRoleNameLike + "%";
			}
		}

		// Checking all three spellings keeps a caller's own name sort from being added a second
		// time.
		if (!sortByList.contains("name:asc") && !sortByList.contains("name:desc")
				&& !sortByList.contains("name")) {
			// Adding a default sort attribute if not given by user
			sortByList.add("name" + ":" + "asc");
		}

		// Values for bind parameters
		List<Object> bindValues = new ArrayList<Object>();
		// Bind values must be added in the same order as their placeholders appear in the final
		// SQL: base, then filters, then cursor fragment, then the fetch count.
		bindValues.add(filterRoleId);

		// The like and exact filters can both be present; they are ANDed.
		if (filterRoleNameLike != null) {
			SQL_SELECT_ROLE_GRANTS_BASE = SQL_SELECT_ROLE_GRANTS_BASE
					+ " and r.role_name like upper(?) \n";
			bindValues.add(filterRoleNameLike);
		}

		if (filterRoleName != null) {
			SQL_SELECT_ROLE_GRANTS_BASE = SQL_SELECT_ROLE_GRANTS_BASE
					+ " and r.role_name = upper(?) \n";
			bindValues.add(filterRoleName);
		}

		// Prepare SQL Query - Begin

		// jsonAttribNames[] and tableColumnNamesForCursor[] must be kept in sync
		String jsonAttribNames[] = { "name" };
		// The cursor column carries the table alias because the cursor fragment is placed inside
		// the base query.
		String tableColumnNamesForCursor[] = { "r.role_name" };
		// The bare selected column name is used by rs.getObject and by the outer ORDER BY of the
		// backward query, where only the inner select's column names are visible.
		String tableColumnNamesForQry[] = { "role_name" };

		// validSortByList drives which cursor values are read from each row further down.
		List<String> validSortByList = UserRepository.getValidSortByList(sortByList, jsonAttribNames);

		// Maps each sortable attribute to the result-set column its cursor value is read from.
		HashMap<String, String> JsonAttribNm_qryColNmMap = new HashMap<String, String>();
		for (int k = 0; k < jsonAttribNames.length; k++) {
			JsonAttribNm_qryColNmMap.put(jsonAttribNames[k], tableColumnNamesForQry[k]);
		}

		// Prepare the WHERE clause for cursor criteria and
		// Prepare the ORDER BY clause accordingly
		StringBuffer cursorWhereClause = new StringBuffer();
		List<Object> cursorBindValues = new ArrayList<Object>();

		// Cursor binds are kept apart and appended only at 136, after the filter binds, because
		// the cursor fragment follows the filters in the SQL text.
		if (!firstAccess) {
			UserRepository.prepareWhereCriteriaForCursor(cursorWhereClause, cursorBindValues,
					cursorFieldsInput, jsonAttribNames, tableColumnNamesForCursor);
		}

		String SQL_WHERE_CLAUSE_FOR_CURSOR = cursorWhereClause.toString();
		String SQL_ORDER_BY_CLAUSE_FOR_CURSOR = "";

		// With a cursor fragment, the order comes from the cursor fields. Without one, it comes
		// from the caller's sort list.
		if (SQL_WHERE_CLAUSE_FOR_CURSOR.length() > 0) {
			SQL_ORDER_BY_CLAUSE_FOR_CURSOR = UserRepository.getOrderByClauseByCursorFields(
					cursorFieldsInput, jsonAttribNames, tableColumnNamesForCursor);
			bindValues.addAll(cursorBindValues);
		} else {
			SQL_WHERE_CLAUSE_FOR_CURSOR = "";
			SQL_ORDER_BY_CLAUSE_FOR_CURSOR = UserRepository.getOrderByClauseForSortByList(sortByList,
					jsonAttribNames, tableColumnNamesForQry);
		}

		String SQL_SELECT_GRANTED_ROLES_FINAL_QRY = null;
		// Forward paging reads rows past the cursor in cursor order. Backward paging runs the same
		// limited query inside a subquery and then re-sorts the result by the caller's sort list,
		// so the page is shown in the normal order.
		if (isMoveForward) {
			SQL_SELECT_GRANTED_ROLES_FINAL_QRY = SQL_SELECT_ROLE_GRANTS_BASE
					+ SQL_WHERE_CLAUSE_FOR_CURSOR
					+ SQL_ORDER_BY_CLAUSE_FOR_CURSOR + " fetch next ? rows only \n";
		} else {
			String SQL_ORDER_BY_CLAUSE_FOR_QRY = UserRepository.getOrderByClauseForSortByList(
						sortByList, jsonAttribNames, tableColumnNamesForQry);
			SQL_SELECT_GRANTED_ROLES_FINAL_QRY = 
					"select * from (  \n"
							+ SQL_SELECT_ROLE_GRANTS_BASE
							+ SQL_WHERE_CLAUSE_FOR_CURSOR
							+ SQL_ORDER_BY_CLAUSE_FOR_CURSOR + " fetch next ? rows only \n) \n"
							+ SQL_ORDER_BY_CLAUSE_FOR_QRY;
		}

		// One extra row is requested to learn whether another page exists. For example, with limit
		// 10, the count 11 is bound. The fetch count is always the last placeholder, because the
		// outer ORDER BY of the backward query has none.
		int fetch_limit = limit + 1;
		bindValues.add(fetch_limit);

		// Prepare SQL Query - End

		OracleConnection conn = null;
		OracleCallableStatement stmt = null;
		ResultSet rs = null;
		int row_counter = 0;

		try {
			conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
			stmt = (OracleCallableStatement) conn.prepareCall(SQL_SELECT_GRANTED_ROLES_FINAL_QRY);

			stmt.clearParameters();

			// JDBC parameter indexes start at 1, hence i + 1.
			for (int i = 0; i < bindValues.size(); i++) {
				stmt.setObject(i + 1, bindValues.get(i));
			}

			rs = stmt.executeQuery();
			if (rs != null) {
				int privateRole = 0;
				String description = null;
				while (rs.next()) {
					row_counter++;
					RoleGrantModel roleObj = new RoleGrantModel();
					roleObj.setId(rs.getString("role_id"));
					roleObj.setName(rs.getString("role_name"));
					roleObj.setType(rs.getString("role_type"));
					// The admin flag is read only for private roles. For other roles it is left
					// unset on the model.
					privateRole = rs.getInt("is_private");
					if (privateRole == 1) {
						roleObj.setIsPrivate(privateRole == 1);
						roleObj.setIsWithAdmin(rs.getInt("with_admin") == 1);
					} else {
						roleObj.setIsPrivate(false);
					}

					// Newlines and tabs are removed rather than replaced, then the text is
					// trimmed. For example, "Admin\n role\t " becomes "Admin role". The cleaned
					// text is the fallback when no NLS text is found.
					description = rs.getString("description");
					if (description != null) {
						description = description.replace("\n", "");
						description = description.replace("\t", "");
						description = description.trim();
					}

					roleObj.setOwner(rs.getString("owned_by"));
					roleObj.setDescription(getNlsString(rs.getString("role_desc_nlsid"),
							rs.getString("resource_bundle"), description));
					roleGrantList.add(roleObj);

					// Keep the cursor fields of the first two rows
					// These fields will be used to iterate backward
					if (row_counter == 1 || row_counter == 2) {
						for (String sortByNm_Order : validSortByList) {
							String[] sortByNm_OrderArr = sortByNm_Order.split(":");
							try {
								// The value is stringified with + "", so a null column becomes the
								// text "null". The boolean is the negation of the one used for the
								// last pointers: under name:asc, first-row fields carry false and
								// last-row fields carry true.
								CursorField curField = new CursorField(sortByNm_OrderArr[0],
										rs.getObject(JsonAttribNm_qryColNmMap
												.get(sortByNm_OrderArr[0])) + "",
										!"asc".equals(sortByNm_OrderArr[1]));
								if (row_counter == 1) {
									firstCursorFields.add(curField);
								} else if (row_counter == 2) {
									secondCursorFields.add(curField);
								}
							} catch (Exception e) {
								// A failure for one sort entry is printed and that entry is
								// skipped. The other entries and the row itself are still kept.
								e.printStackTrace();
							}
						}
					}

					// If the # of records returned is same as the limit requested
					// then add cursor fields to lastCursorFields
					// These fields will be used to iterate forward
					if (row_counter == limit) {
						for (String sortByNm_Order : validSortByList) {
							String[] sortByNm_OrderArr = sortByNm_Order.split(":");
							try {
								CursorField curField = new CursorField(sortByNm_OrderArr[0],
										rs.getObject(JsonAttribNm_qryColNmMap
												.get(sortByNm_OrderArr[0])) + "",
										"asc".equals(sortByNm_OrderArr[1]));
								lastCursorFields.add(curField);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

				}
			}

			// Reset the last and first cursor fields
			if (isMoveForward) {
				if (row_counter > limit) {
					roleGrantList.remove(fetch_limit - 1);
				} else {
					lastCursorFields.clear();
				}
			} else {
				// Moving backward, an 11th row means an earlier page exists. Index 0 is dropped
				// and the second row's fields become the first pointers. With 10 or fewer rows,
				// the first pointers are cleared.
				if (row_counter > limit) {
					roleGrantList.remove(0);
					firstCursorFields = secondCursorFields;
				} else {
					firstCursorFields.clear();
				}
			}

			// A first page has nothing before it, so it never returns first pointers.
			if (firstAccess) {
				firstCursorFields.clear();
			}

		} catch (SQLException e) {
			throw new RoleServiceException(e.getMessage(), e);
		} finally {
			// Connection, statement and result set are closed whether the query succeeded or
			// threw.
			JDBCUtil.close(conn, stmt, rs);
		}

		queryResultData.setResultData(roleGrantList);
		queryResultData.setFirstCursorPointers(firstCursorFields);
		queryResultData.setLastCursorPointers(lastCursorFields);
		return queryResultData;
	}

	/**
	 * Pages through the privileges granted to a role, skipping SUPER_USER. Each grant is joined to
	 * mgmt_privs for display name, description, resource type and scope. Paging, cursor pointers
	 * and the extra-row rule are the same as in listRoleGrants, keyed on the privilege name.
	 */
	public QueryResultData listPrivilegeGrants(PrivGrantQueryCriteria pPrivGrantQryCriteria) {

		QueryResultData queryResultData = new QueryResultData();
		// The decode maps the numeric scope type to INSTANCE, CLASS, SYSTEM or SET, and any other
		// value to UNKNOWN. distinct collapses grant rows that differ only in columns not
		// selected.
		String SQL_SELECT_PRIVILEGE_GRANTS_BASE = "select distinct \n"
				+ " p.priv_name, p.priv_display_name, p.priv_display_nlsid, p.priv_desc_nlsid, "
				+ " p.resource_bundle rsc_bundle, p.priv_desc, p.security_class, \n"
				+ " decode( p.priv_scope_type, 1, 'INSTANCE', \n"
				+ "                            2, 'CLASS', \n"
				+ "                            3, 'SYSTEM', \n"
				+ "                            4, 'SET', \n"
				+ "                            'UNKNOWN') priv_scope \n"
				+ "from em_priv_grants pg, mgmt_privs p \n"
				+ "where pg.grantee_type = 1 \n"
				+ "  and pg.grantee_id = hextoraw(?) \n"
				+ "  and pg.priv_name = p.priv_name \n"
				+ "  and pg.priv_name <> 'SUPER_USER' \n";

		List<PrivilegeGrantModel> privilegeGrantList = new ArrayList<PrivilegeGrantModel>();
		List<CursorField> firstCursorFields = new ArrayList<CursorField>();
		List<CursorField> secondCursorFields = new ArrayList<CursorField>();
		List<CursorField> lastCursorFields = new ArrayList<CursorField>();

		String filterName = null;
		String filterNameLike = null;
		String filterResourceType = null;
		String filterRoleId = null;
		// Held as a Boolean so that an unset value and false both leave the filter off.
		Boolean filterNoTgtRsrcType = null;
		List<String> sortByList = new ArrayList<String>();
		int limit = DEFAULT_LIMIT;
		boolean isMoveForward = true;
		List<CursorField> cursorFieldsInput = null;
		boolean firstAccess = true;

		if (pPrivGrantQryCriteria != null) {
			filterName = pPrivGrantQryCriteria.getName();
			filterNameLike = pPrivGrantQryCriteria.getNameLike();
			filterResourceType = pPrivGrantQryCriteria.getResourceType();
			filterRoleId = pPrivGrantQryCriteria.getRoleId();
			filterNoTgtRsrcType = pPrivGrantQryCriteria.getNoTgtRsrc();
			List<String> sortByInput = pPrivGrantQryCriteria.getSortBy();
			if (sortByInput != null) {
				sortByList.addAll(sortByInput);
			}

			limit = pPrivGrantQryCriteria.getLimit();
			isMoveForward = pPrivGrantQryCriteria.isMoveForward();
			cursorFieldsInput = pPrivGrantQryCriteria.getCursorFields();
			firstAccess = cursorFieldsInput == null || cursorFieldsInput.size() == 0;

			if (filterNameLike != null && !filterNameLike.isEmpty()) {
				filterNameLike = "%" + filterNameLike + "%";
			}
		}

		if (!sortByList.contains("name:asc") && !sortByList.contains("name:desc")
				&& !sortByList.contains("name")) {
			// Adding a default sort attribute if not given by user
			sortByList.add("name" + ":" + "asc");
		}

		// Values for bind parameters
		List<Object> bindValues = new ArrayList<Object>();
		// The role id fills the grantee_id placeholder, which is the only one in the base text.
		bindValues.add(filterRoleId);

		if (filterNameLike != null) {
			SQL_SELECT_PRIVILEGE_GRANTS_BASE = SQL_SELECT_PRIVILEGE_GRANTS_BASE
					+ " and pg.priv_name like upper(?) \n";
			bindValues.add(filterNameLike);
		}

		if (filterName != null) {
			SQL_SELECT_PRIVILEGE_GRANTS_BASE = SQL_SELECT_PRIVILEGE_GRANTS_BASE
					+ " and pg.priv_name = upper(?) \n";
			bindValues.add(filterName);
		}

		// The resource type filter compares against security_class in upper case.
		if (filterResourceType != null) {
			SQL_SELECT_PRIVILEGE_GRANTS_BASE = SQL_SELECT_PRIVILEGE_GRANTS_BASE
					+ " and p.security_class = upper(?) \n";
			bindValues.add(filterResourceType);
		}

		// This condition has no placeholder, so nothing is added to bindValues and later bind
		// positions are unaffected.
		if (filterNoTgtRsrcType != null && filterNoTgtRsrcType) {
			SQL_SELECT_PRIVILEGE_GRANTS_BASE = SQL_SELECT_PRIVILEGE_GRANTS_BASE
					+ " and p.security_class <> 'TARGET' \n";
		}


		// Prepare SQL Query - Begin

		// jsonAttribNames[] and tableColumnNamesForCursor[] must be kept in sync
		String jsonAttribNames[] = { "name" };
		// The cursor column is taken from the grant table, while rows are read and re-sorted by
		// the selected priv_name.
		String tableColumnNamesForCursor[] = { "pg.priv_name" };
		String tableColumnNamesForQry[] = { "priv_name" };

		List<String> validSortByList = UserRepository.getValidSortByList(sortByList, jsonAttribNames);

		HashMap<String, String> JsonAttribNm_qryColNmMap = new HashMap<String, String>();
		for (int k = 0; k < jsonAttribNames.length; k++) {
			JsonAttribNm_qryColNmMap.put(jsonAttribNames[k], tableColumnNamesForQry[k]);
		}

		// Prepare the WHERE clause for cursor criteria and
		// Prepare the ORDER BY clause accordingly
		StringBuffer cursorWhereClause = new StringBuffer();
		List<Object> cursorBindValues = new ArrayList<Object>();

		if (!firstAccess) {
			UserRepository.prepareWhereCriteriaForCursor(cursorWhereClause, cursorBindValues,
					cursorFieldsInput, jsonAttribNames, tableColumnNamesForCursor);
		}

		String SQL_WHERE_CLAUSE_FOR_CURSOR = cursorWhereClause.toString();
		String SQL_ORDER_BY_CLAUSE_FOR_CURSOR = "";

		if (SQL_WHERE_CLAUSE_FOR_CURSOR.length() > 0) {
			SQL_ORDER_BY_CLAUSE_FOR_CURSOR = UserRepository.getOrderByClauseByCursorFields(
					cursorFieldsInput, jsonAttribNames, tableColumnNamesForCursor);
			bindValues.addAll(cursorBindValues);
		} else {
			SQL_WHERE_CLAUSE_FOR_CURSOR = "";
			SQL_ORDER_BY_CLAUSE_FOR_CURSOR = UserRepository.getOrderByClauseForSortByList(sortByList,
					jsonAttribNames, tableColumnNamesForQry);
		}

		// Query assembly matches listRoleGrants: forward is one limited query, and backward is a
		// limited inner query re-sorted by the caller's order.
		String SQL_SELECT_GRANTED_PRIVS_FINAL_QRY = null;
		if (isMoveForward) {
			SQL_SELECT_GRANTED_PRIVS_FINAL_QRY = SQL_SELECT_PRIVILEGE_GRANTS_BASE
					+ SQL_WHERE_CLAUSE_FOR_CURSOR
					+ SQL_ORDER_BY_CLAUSE_FOR_CURSOR + " fetch next ? rows only \n";
		} else {
			String SQL_ORDER_BY_CLAUSE_FOR_QRY = UserRepository.getOrderByClauseForSortByList(
						sortByList, jsonAttribNames, tableColumnNamesForQry);
			SQL_SELECT_GRANTED_PRIVS_FINAL_QRY = 
					"select * from (  \n"
							+ SQL_SELECT_PRIVILEGE_GRANTS_BASE
							+ SQL_WHERE_CLAUSE_FOR_CURSOR
							+ SQL_ORDER_BY_CLAUSE_FOR_CURSOR + " fetch next ? rows only \n) \n"
							+ SQL_ORDER_BY_CLAUSE_FOR_QRY;
		}

		// Fetching limit + 1 rows lets the code below tell whether another page exists.
		int fetch_limit = limit + 1;
		bindValues.add(fetch_limit);

		// Prepare SQL Query - End

		OracleConnection conn = null;
		OracleCallableStatement stmt = null;
		ResultSet rs = null;
		int row_counter = 0;

		try {
			conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
			stmt = (OracleCallableStatement) conn.prepareCall(SQL_SELECT_GRANTED_PRIVS_FINAL_QRY);

			stmt.clearParameters();

			for (int i = 0; i < bindValues.size(); i++) {
				stmt.setObject(i + 1, bindValues.get(i));
			}

			rs = stmt.executeQuery();
			if (rs != null) {
				String description = null;
				String name = null;
				String rbName = null;
				while (rs.next()) {
					row_counter++;
					PrivilegeGrantModel privObj = new PrivilegeGrantModel();
					privObj.setName(rs.getString("priv_name"));
					// The display name and the description share one resource bundle. The raw
					// display name is the fallback for the display NLS id.
					name = rs.getString("priv_display_name");
					rbName = rs.getString("rsc_bundle");
					privObj.setDisplayName(
							getNlsString(rs.getString("priv_display_nlsid"), rbName, name));
					privObj.setResourceType(rs.getString("security_class"));

					// The description is cleaned the same way as role descriptions before it
					// serves as the NLS fallback.
					description = rs.getString("priv_desc");
					if (description != null) {
						description = description.replace("\n", "");
						description = description.replace("\t", "");
						description = description.trim();
					}
					privObj.setDescription(getNlsString(rs.getString("priv_desc_nlsid"),
							rbName, description));
					privObj.setScope(rs.getString("priv_scope"));
					privilegeGrantList.add(privObj);

					// Keep the cursor fields of the first two rows
					// These fields will be used to iterate backward
					if (row_counter == 1 || row_counter == 2) {
						for (String sortByNm_Order : validSortByList) {
							String[] sortByNm_OrderArr = sortByNm_Order.split(":");
							try {
								CursorField curField = new CursorField(sortByNm_OrderArr[0],
										rs.getObject(JsonAttribNm_qryColNmMap
												.get(sortByNm_OrderArr[0])) + "",
										!"asc".equals(sortByNm_OrderArr[1]));
								if (row_counter == 1) {
									firstCursorFields.add(curField);
								} else if (row_counter == 2) {
									secondCursorFields.add(curField);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					// If the # of records returned is same as the limit requested
					// then add cursor fields to lastCursorFields
					// These fields will be used to iterate forward
					if (row_counter == limit) {
						for (String sortByNm_Order : validSortByList) {
							String[] sortByNm_OrderArr = sortByNm_Order.split(":");
							try {
								CursorField curField = new CursorField(sortByNm_OrderArr[0],
										rs.getObject(JsonAttribNm_qryColNmMap
												.get(sortByNm_OrderArr[0])) + "",
										"asc".equals(sortByNm_OrderArr[1]));
								lastCursorFields.add(curField);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

				}
			}

			// Reset the last and first cursor fields
			if (isMoveForward) {
				if (row_counter > limit) {
					privilegeGrantList.remove(fetch_limit - 1);
				} else {
					lastCursorFields.clear();
				}
			} else {
				if (row_counter > limit) {
					privilegeGrantList.remove(0);
					firstCursorFields = secondCursorFields;
				} else {
					firstCursorFields.clear();
				}
			}

			if (firstAccess) {
				firstCursorFields.clear();
			}

		} catch (SQLException e) {
			throw new RoleServiceException(e.getMessage(), e);
		} finally {
			JDBCUtil.close(conn, stmt, rs);
		}

		queryResultData.setResultData(privilegeGrantList);
		queryResultData.setFirstCursorPointers(firstCursorFields);
		queryResultData.setLastCursorPointers(lastCursorFields);

		return queryResultData;
	}

	/**
	 * Lists roles visible to the current user, with optional filters, role-type and exclusion
	 * arrays, visibility rules for grant dialogs, and an optional search by privilege. A criteria
	 * object of another QueryCriteria type fails at the cast. The paging rules are those of
	 * listRoleGrants.
	 */
	@Override
	public QueryResultData list(QueryCriteria pQueryCriteria) {

		RoleQueryCriteria pRoleQueryCriteria = (RoleQueryCriteria) pQueryCriteria;
		QueryResultData queryResultData = new QueryResultData();

		// Outer-joins each role to the current user's direct grant of it, where grantee_is_role is
		// 0. gt_with_admin becomes the with_admin column, and a non-null gt_role_name marks roles
		// granted to that user. The user name is bound through upper(?).
		String SQL_SELECT_ROLES_BASE_1 =
				"select r.role_id, r.role_name, " + "\n"
						+ "                   decode( r.role_type, 1, 'EM Role', " + "\n"
						+ "                                        2, 'Oracle Defined Role', " + "\n"
						+ "                                        3, 'External Role', " + "\n"
						+ "                                        5, 'TENANT_ANONYMOUS_ROLE', " + "\n"
						+ "                                        6, 'TENANT_PUBLIC_ROLE', " + "\n"
						+ "                                           'Unknown' ) role_type, " + "\n"
						+ "                   r.private_role is_private, " + "\n"
						+ "                   role_grants.gt_with_admin with_admin, " + "\n"
						+ "                   cu.user_name owned_by, " + "\n"
						+ "                   r.role_desc_nlsid, r.resource_bundle, r.description, " + "\n"
						+ "                   r.external_role_name " + "\n"
						+ "    from mgmt_roles r, mgmt_created_users cu," + "\n"
						+ "            (select role_name gt_role_name, with_admin gt_with_admin from mgmt_role_grants "
						+ "\n" + "             where grantee = upper(?) and grantee_is_role = 0) role_grants "
						+ "\n";

		// Turns the bound string array into distinct raw role ids. This part is used only when
		// search details are supplied, and it is joined through SQL_SELECT_ROLES_BASE_4.
		String SQL_SELECT_ROLES_BASE_2 = ", (SELECT /*+ CARDINALITY(ids_arr 10)*/ distinct hextoraw(COLUMN_VALUE) role_id FROM (TABLE (CAST(? AS SMP_EMD_STRING_ARRAY)) ids_arr)) blk_roleids "
						+ "\n ";

		// The (+) makes the grant subquery optional, so roles without a grant to the user still
		// appear with null grant columns.
		String SQL_SELECT_ROLES_BASE_3 = "    where r.created_by = cu.user_id " + "\n"
				+ "      and role_grants.gt_role_name(+) = r.role_name " + "\n";

		String SQL_SELECT_ROLES_BASE_4 = " and r.role_id = blk_roleids.role_id ";

		List<RoleModel> roleList = new ArrayList<RoleModel>();
		List<CursorField> firstCursorFields = new ArrayList<CursorField>();
		List<CursorField> secondCursorFields = new ArrayList<CursorField>();
		List<CursorField> lastCursorFields = new ArrayList<CursorField>();
		String filterRoleNameLike = null;
		String filterRoleId = null;
		String filterRoleName = null;
		Integer[] filterRoleTypes = null;
		Boolean filterManageSysRolePrivOfUser = null;
		String[] filterRolesToExclude = null;
		String filterCurrentUser = null;
		String filterUserIdForExcludedRoles = null;
		String filterRoleIdForExcludedRoles = null;
		List<String> sortByList = new ArrayList<String>();
		int limit = DEFAULT_LIMIT;
		boolean isMoveForward = true;
		List<CursorField> cursorFieldsInput = null;
		boolean firstAccess = true;

		if (pRoleQueryCriteria != null) {
			filterRoleNameLike = pRoleQueryCriteria.getNameLike();
			filterRoleName = pRoleQueryCriteria.getName();
			filterRoleId = pRoleQueryCriteria.getId();
			filterRoleTypes = pRoleQueryCriteria.getRoleTypes();
			filterManageSysRolePrivOfUser = pRoleQueryCriteria
					.getManageSysRolePrivOfUser();
			filterCurrentUser = pRoleQueryCriteria.getCurrentUserName();
			filterRolesToExclude = pRoleQueryCriteria.getRolesToExclude();
			List<String> sortByInput = pRoleQueryCriteria.getSortBy();
			if (sortByInput != null) {
				sortByList.addAll(sortByInput);
			}

			if (filterRoleNameLike != null && !filterRoleNameLike.isEmpty()) {
				filterRoleNameLike = "%" + filterRoleNameLike + "%";
			}

			limit = pRoleQueryCriteria.getLimit();
			isMoveForward = pRoleQueryCriteria.isMoveForward();
			cursorFieldsInput = pRoleQueryCriteria.getCursorFields();
			firstAccess = cursorFieldsInput == null || cursorFieldsInput.size() == 0;

			filterUserIdForExcludedRoles = pRoleQueryCriteria.getUserIdForExcludedRoles();
			filterRoleIdForExcludedRoles = pRoleQueryCriteria.getRoleIdForExcludedRoles();
		}

		if (!sortByList.contains("name:asc") && !sortByList.contains("name:desc")
				&& !sortByList.contains("name")) {
			// Adding a default sort attribute if not given by user
			sortByList.add("name" + ":" + "asc");
		}

		OracleConnection conn = null;
		OracleCallableStatement stmt = null;
		ResultSet rs = null;

		String SQL_SELECT_ROLES_BASE = null;

		try {
			// Here the connection is opened before the SQL is built, because the Oracle arrays
			// must be created from it.
			conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
			// Array values are bound as one parameter and expanded in SQL with TABLE(CAST(...))
			Array roleTypeArrToRepos = conn.createOracleArray(
					"SMP_EMD_INTEGER_ARRAY", filterRoleTypes);
			// Both arrays are built up front but bound only when their filter is active.
			Array rolesToExcludeArrToRepos = conn.createOracleArray(
					"SMP_EMD_STRING_ARRAY", filterRolesToExclude);

			// Values for bind parameters
			List<Object> bindValues = new ArrayList<Object>();
			// Binding params for SQL_SELECT_ROLES_BASE_1
			List<Object> bindValues_BASE_3 = new ArrayList<Object>();
			// Fills the grantee placeholder in SQL_SELECT_ROLES_BASE_1, which is the first
			// placeholder in the text.
			bindValues.add(filterCurrentUser);

			// Binding params for SQL_SELECT_ROLES_BASE_3
			if (filterManageSysRolePrivOfUser != null && filterManageSysRolePrivOfUser) {
				SQL_SELECT_ROLES_BASE_3 = SQL_SELECT_ROLES_BASE_3
						+ " and ( r.private_role = 0 or \n  (r.private_role = 1 and role_grants.gt_role_name is not null) ) \n";
			} else {
				SQL_SELECT_ROLES_BASE_3 = SQL_SELECT_ROLES_BASE_3
						+ " and ( cu.user_name = ? or role_grants.gt_role_name is not null ) \n";
				bindValues_BASE_3.add(filterCurrentUser);
			}

			if (filterRoleNameLike != null) {
				SQL_SELECT_ROLES_BASE_3 = SQL_SELECT_ROLES_BASE_3
						+ " and r.role_name like upper(?) \n";
				bindValues_BASE_3.add(filterRoleNameLike);
			}

			if (filterRoleName != null) {
				SQL_SELECT_ROLES_BASE_3 = SQL_SELECT_ROLES_BASE_3
						+ " and r.role_name = upper(?) \n";
				bindValues_BASE_3.add(filterRoleName);
			}

			if (filterRoleId != null) {
				SQL_SELECT_ROLES_BASE_3 = SQL_SELECT_ROLES_BASE_3
						+ " and r.role_id = hextoraw(?) \n";
				bindValues_BASE_3.add(filterRoleId);
			}

			// An empty array adds no condition, just as null does.
			if (filterRoleTypes != null && filterRoleTypes.length > 0) {
				SQL_SELECT_ROLES_BASE_3 = SQL_SELECT_ROLES_BASE_3
						+ " and r.role_type in (SELECT /*+ CARDINALITY(rtype_arr 10)*/ COLUMN_VALUE FROM (TABLE (CAST(? AS SMP_EMD_INTEGER_ARRAY)) rtype_arr)) \n";
				bindValues_BASE_3.add(roleTypeArrToRepos);
			}

			// Excluded names are uppercased in SQL, so "viewer" excludes the role named VIEWER.
			if (filterRolesToExclude != null && filterRolesToExclude.length > 0) {
				SQL_SELECT_ROLES_BASE_3 = SQL_SELECT_ROLES_BASE_3
						+ " and r.role_name not in (SELECT /*+ CARDINALITY(exr_arr 10)*/ upper(COLUMN_VALUE) FROM (TABLE (CAST(? AS SMP_EMD_STRING_ARRAY)) exr_arr)) \n";
				bindValues_BASE_3.add(rolesToExcludeArrToRepos);
			}

			// Only for non super users: public roles not yet granted to the user
			if (filterUserIdForExcludedRoles != null) {
				SQL_SELECT_ROLES_BASE_3 = SQL_SELECT_ROLES_BASE_3
						+ " and 1 = (select decode(count(grantee_id), 1,0,1) non_super_admin from em_priv_grants where grantee_type=0 and priv_name='SUPER_USER' and grantee_id = hextoraw(?)) \n";
				bindValues_BASE_3.add(filterUserIdForExcludedRoles);

				SQL_SELECT_ROLES_BASE_3 = SQL_SELECT_ROLES_BASE_3
						+ " and r.private_role = 0 \n ";
				SQL_SELECT_ROLES_BASE_3 = SQL_SELECT_ROLES_BASE_3
						+ " and r.role_id not in (select role_id from em_role_grants where grantee_type=0 and grantee_id=hextoraw(?)) \n";
				bindValues_BASE_3.add(filterUserIdForExcludedRoles);
			}

			// Public roles not yet granted to the given role
			if (filterRoleIdForExcludedRoles != null) {
				SQL_SELECT_ROLES_BASE_3 = SQL_SELECT_ROLES_BASE_3
						+ " and r.private_role = 0 \n ";
				SQL_SELECT_ROLES_BASE_3 = SQL_SELECT_ROLES_BASE_3
						+ " and r.role_id not in (select role_id from em_role_grants where grantee_type=1 and grantee_id=hextoraw(?)) \n";
				bindValues_BASE_3.add(filterRoleIdForExcludedRoles);
			}

			// With search details, both the id view and its join are added, and the id array is
			// bound before the BASE_3 values. When no privilege criteria are given, idArr stays
			// null when the array is created.
			RoleSearchDetails roleSearchDetails = pRoleQueryCriteria == null ? null
					: pRoleQueryCriteria.getRoleSearchDetails();
			if (roleSearchDetails == null) {
				SQL_SELECT_ROLES_BASE = SQL_SELECT_ROLES_BASE_1
						+ SQL_SELECT_ROLES_BASE_3;
			} else {
				RoleSearchPrivilegeCriteria privSrchCriteria = roleSearchDetails
						.getPrivilegeCriteria();
				String idArr[] = null;
				if (privSrchCriteria != null) {
					List<String> role_ids = getRoleIds(privSrchCriteria);
					idArr = role_ids.toArray(new String[role_ids.size()]);
				}
				SQL_SELECT_ROLES_BASE = SQL_SELECT_ROLES_BASE_1 + SQL_SELECT_ROLES_BASE_2
						+ SQL_SELECT_ROLES_BASE_3 + SQL_SELECT_ROLES_BASE_4;
				Array roleIdArrToRepos = conn.createOracleArray(
						"SMP_EMD_STRING_ARRAY", idArr);
				bindValues.add(roleIdArrToRepos);
			}

			// Placeholder order from here on is: current user, optional id array, BASE_3 filters,
			// cursor values, fetch count.
			bindValues.addAll(bindValues_BASE_3);

			// Prepare SQL Query - Begin

			// jsonAttribNames[] and tableColumnNamesForCursor[] must be kept in sync
			String jsonAttribNames[] = { "name" };
			// Cursor fields and sorting use the role name, as in listRoleGrants.
			String tableColumnNamesForCursor[] = { "r.role_name" };
			String tableColumnNamesForQry[] = { "role_name" };

			List<String> validSortByList = UserRepository.getValidSortByList(sortByList,
					jsonAttribNames);

			HashMap<String, String> JsonAttribNm_qryColNmMap = new HashMap<String, String>();
			for (int k = 0; k < jsonAttribNames.length; k++) {
				JsonAttribNm_qryColNmMap.put(jsonAttribNames[k], tableColumnNamesForQry[k]);
			}

			// Prepare the WHERE clause for cursor criteria and
			// Prepare the ORDER BY clause accordingly
			StringBuffer cursorWhereClause = new StringBuffer();
			List<Object> cursorBindValues = new ArrayList<Object>();

			// The cursor fragment and the ORDER BY are built exactly as in the other list methods.
			if (!firstAccess) {
				UserRepository.prepareWhereCriteriaForCursor(cursorWhereClause, cursorBindValues,
						cursorFieldsInput, jsonAttribNames, tableColumnNamesForCursor);
			}

			String SQL_WHERE_CLAUSE_FOR_CURSOR = cursorWhereClause.toString();
			String SQL_ORDER_BY_CLAUSE_FOR_CURSOR = "";

			if (SQL_WHERE_CLAUSE_FOR_CURSOR.length() > 0) {
				SQL_ORDER_BY_CLAUSE_FOR_CURSOR = UserRepository.getOrderByClauseByCursorFields(
						cursorFieldsInput, jsonAttribNames, tableColumnNamesForCursor);
				bindValues.addAll(cursorBindValues);
			} else {
				SQL_WHERE_CLAUSE_FOR_CURSOR = "";
				SQL_ORDER_BY_CLAUSE_FOR_CURSOR = UserRepository.getOrderByClauseForSortByList(
						sortByList, jsonAttribNames, tableColumnNamesForQry);
			}

			String SQL_SELECT_ROLES_FINAL_QRY = null;
			if (isMoveForward) {
				SQL_SELECT_ROLES_FINAL_QRY = SQL_SELECT_ROLES_BASE
						+ SQL_WHERE_CLAUSE_FOR_CURSOR
						+ SQL_ORDER_BY_CLAUSE_FOR_CURSOR + " fetch next ? rows only \n";
			} else {
				String SQL_ORDER_BY_CLAUSE_FOR_QRY = UserRepository.getOrderByClauseForSortByList(
							sortByList, jsonAttribNames, tableColumnNamesForQry);
				SQL_SELECT_ROLES_FINAL_QRY = "select * from (  \n"
						+ SQL_SELECT_ROLES_BASE + SQL_WHERE_CLAUSE_FOR_CURSOR
						+ SQL_ORDER_BY_CLAUSE_FOR_CURSOR + " fetch next ? rows only \n) \n"
						+ SQL_ORDER_BY_CLAUSE_FOR_QRY;
			}

			// limit + 1 rows are requested so the trimming below can detect another page.
			int fetch_limit = limit + 1;
			bindValues.add(fetch_limit);

			// Prepare SQL Query - End

			stmt = (OracleCallableStatement) conn.prepareCall(SQL_SELECT_ROLES_FINAL_QRY);

			stmt.clearParameters();

			for (int i = 0; i < bindValues.size(); i++) {
				stmt.setObject(i + 1, bindValues.get(i));
			}

			rs = stmt.executeQuery();
			int row_counter = 0;
			if (rs != null) {
				int is_private = 0;
				int with_admin = 0;
				while (rs.next()) {
					row_counter++;
					RoleModel roleObj = new RoleModel();
					roleObj.setId(rs.getString("role_id"));
					roleObj.setName(rs.getString("role_name"));
					roleObj.setType(rs.getString("role_type"));
					// is_private is set on every role, and with_admin only on private ones. For a
					// private role not granted to the user, gt_with_admin is SQL NULL; getInt
					// returns 0 for it, so the flag becomes false.
					is_private = rs.getInt("is_private");
					roleObj.setIsPrivate(is_private == 1);
					if (is_private == 1) {
						with_admin = rs.getInt("with_admin");
						roleObj.setIsWithAdmin(with_admin == 1);
					}

					String description = rs.getString("description");
					if (description != null) {
						description = description.replace("\n", "");
						description = description.replace("\t", "");
						description = description.trim();
					}
					roleObj.setDescription(getNlsString(rs.getString("role_desc_nlsid"),
							rs.getString("resource_bundle"), description));
					roleObj.setOwner(rs.getString("owned_by"));
					// Only this listing fills the external role name.
					roleObj.setExternalName(rs.getString("external_role_name"));

					roleList.add(roleObj);

					// Keep the cursor fields of the first two rows
					// These fields will be used to iterate backward
					if (row_counter == 1 || row_counter == 2) {
						for (String sortByNm_Order : validSortByList) {
							String[] sortByNm_OrderArr = sortByNm_Order.split(":");
							try {
								CursorField curField = new CursorField(sortByNm_OrderArr[0],
										rs.getObject(JsonAttribNm_qryColNmMap
												.get(sortByNm_OrderArr[0])) + "",
										!"asc".equals(sortByNm_OrderArr[1]));
								if (row_counter == 1) {
									firstCursorFields.add(curField);
								} else if (row_counter == 2) {
									secondCursorFields.add(curField);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					// If the # of records returned is same as the limit requested
					// then add cursor fields to lastCursorFields
					// These fields will be used to iterate forward
					if (row_counter == limit) {
						for (String sortByNm_Order : validSortByList) {
							String[] sortByNm_OrderArr = sortByNm_Order.split(":");
							try {
								CursorField curField = new CursorField(sortByNm_OrderArr[0],
										rs.getObject(JsonAttribNm_qryColNmMap
												.get(sortByNm_OrderArr[0])) + "",
										"asc".equals(sortByNm_OrderArr[1]));
								lastCursorFields.add(curField);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

				}
			}

			// Reset the last and first cursor fields
			if (isMoveForward) {
				// Trimming and pointer resets follow the same limit + 1 rules as listRoleGrants.
				if (row_counter > limit) {
					roleList.remove(fetch_limit - 1);
				} else {
					lastCursorFields.clear();
				}
			} else {
				if (row_counter > limit) {
					roleList.remove(0);
					firstCursorFields = secondCursorFields;
				} else {
					firstCursorFields.clear();
				}
			}

			if (firstAccess) {
				firstCursorFields.clear();
			}
		} catch (SQLException e) {
			throw new RoleServiceException(e.getMessage(), e);
		} finally {
			JDBCUtil.close(conn, stmt, rs);
		}

		queryResultData.setResultData(roleList);
		queryResultData.setFirstCursorPointers(firstCursorFields);
		queryResultData.setLastCursorPointers(lastCursorFields);
		return queryResultData;
	}

	/**
	 * Returns the ids of the roles that hold the given privilege on the given secure resource.
	 * @param searchPrivilegeCriteria - secure resource id and privilege name
	 * @return list of role_ids of the roles that match the search criteria
	 */
	public List<String> getRoleIds(RoleSearchPrivilegeCriteria searchPrivilegeCriteria) {
		// Returns role ids, in the order the database returns them, for roles that the table
		// function EM_USER_MODEL.filter_roles_by_priv reports for the given object and privilege.
		ArrayList<String> roleIds = new ArrayList<String>();

		// The inner table function yields role names, and the outer query maps them to ids in
		// mgmt_roles.
		String SQL_SELECT_ROLE_IDS =
				"SELECT role_id from mgmt_roles where role_name in ("
						+ "\n" + "  SELECT /*+cardinality(b 10) */ column_value role_name" + "\n"
						+ "  FROM TABLE(" + "\n"
						+ "     EM_USER_MODEL.filter_roles_by_priv(" + "\n"
						+ "         p_object_id => hextoraw(?), " + "\n"
						+ "         p_priv_name => ?)" + "\n" + "  ) b" + "\n" + ")";

		OracleConnection conn = null;
		OracleCallableStatement stmt = null;
		ResultSet rs = null;

		String secResourceId = searchPrivilegeCriteria.getSecureResourceId();
		// A null or empty resource id is replaced with a fixed hex id, so hextoraw always receives
		// a value.
		secResourceId = (secResourceId == null || secResourceId.isEmpty()) ? "0000000000000000"
				: secResourceId;

		String privName = searchPrivilegeCriteria.getPrivilegeName();
		// A null privilege name is bound as an empty string.
		privName = (privName == null || privName.isEmpty()) ? "" : privName;

		try {
			conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
			stmt = (OracleCallableStatement) conn.prepareCall(SQL_SELECT_ROLE_IDS);

			stmt.clearParameters();
			stmt.setString(1, secResourceId);
			stmt.setString(2, privName);
			rs = stmt.executeQuery();

			if (rs != null) {
				while (rs.next()) {
					roleIds.add(rs.getString("role_id"));
				}
			}

		} catch (SQLException e) {
			// An invalid privilege name yields no matching roles
			String errMsg = e.getMessage();
			// Any other SQL error is wrapped in RoleServiceException.
			if (errMsg.contains("Invalid privilege")) {
				return roleIds;
			} else {
				throw new RoleServiceException(e.getMessage(), e);
			}
		} finally {
			JDBCUtil.close(conn, stmt, rs);
		}

		return roleIds;
	}

	/**
	 * Runs list with the same criteria and returns the first role of that page in its sort order,
	 * or null when the page is empty. Paging fields in the criteria apply here too.
	 */
	@Override
	public RoleModel get(QueryCriteria pQueryCriteria) {

		RoleQueryCriteria pRoleQueryCriteria = (RoleQueryCriteria) pQueryCriteria;
		QueryResultData qryResultData = list(pRoleQueryCriteria);

		List<RoleModel> roles = (List<RoleModel>) qryResultData.getResultData();
		RoleModel role = null;
		if (roles != null && roles.size() > 0) {
			role = roles.get(0);
		}

		return role;
	}

	// Returns "priv_name|guid|apply_grant" entries for the role's grants on the given targets
	public ArrayList<String> listApplyGrantOnInfo(String pRoleId, String[] pTargetGuids) {

		// Entries are built with the three values joined by "|", in priv_name order.
		ArrayList<String> privNameGuidGrantList = new ArrayList<String>();
		OracleConnection conn = null;
		OracleCallableStatement stmt = null;
		ResultSet rs = null;
		String rsData = null;

		try {
			conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();

			// The decode maps DEFAULT to ALL, AGGREGATE to SELF and MEMBER to MEMBERS, and any
			// other value to UNKNOWN. Both the role id and every guid are given as hex strings and
			// converted with hextoraw.
			String SQL_SELECT_APPLY_GRANTS_ON_INFO_QRY = "select pg.priv_name, pg.guid,"
					+ "\n"
					+ "decode(upper(pg.apply_grant), 'DEFAULT','ALL', 'AGGREGATE','SELF', 'MEMBER','MEMBERS', 'UNKNOWN') apply_grant"
					+ "\n"
					+ "from em_priv_grants pg, mgmt_privs pr"
					+ "\n"
					+ "where pr.priv_name = pg.priv_name"
					+ "\n"
					+ "  and object_type = 1"
					+ "\n"
					+ "  and pg.grantee_id = hextoraw( ? )"
					+ "\n"
					+ "  and pg.guid in (SELECT /*+ CARDINALITY(objguids_arr 20)*/  hextoraw(COLUMN_VALUE) FROM (TABLE (CAST(? AS SMP_EMD_STRING_ARRAY)) objguids_arr)) "
					+ "\n" + "order by pg.priv_name";

			// The guid array is bound as the second parameter and expanded in SQL through
			// TABLE(CAST(...)).
			Array tgtGuidArrToRepos = conn.createOracleArray(
					"SMP_EMD_STRING_ARRAY", pTargetGuids);


			stmt = (OracleCallableStatement) conn.prepareCall(SQL_SELECT_APPLY_GRANTS_ON_INFO_QRY);

			stmt.clearParameters();
			stmt.setString(1, pRoleId);
			stmt.setArray(2, tgtGuidArrToRepos);

			rs = stmt.executeQuery();

			if (rs != null) {
				while (rs.next()) {
					// For example, a grant whose apply_grant is "default" yields "PRIV|GUID|ALL"
					// with its real name and guid.
					rsData = rs.getString("priv_name") + "|" + rs.getString("guid") + "|"
							+ rs.getString("apply_grant");
					privNameGuidGrantList.add(rsData);
				}
			}

		} catch (SQLException e) {
			throw new RoleServiceException(e.getMessage(), e);
		} finally {
			JDBCUtil.close(conn, stmt, rs);
		}

		return privNameGuidGrantList;

	}

	// Method to get the list of Grantees for a given RoleId
	public QueryResultData getGrantees(GranteeQueryCriteria pGranteeQueryCriteria) {

		QueryResultData queryResultData = new QueryResultData();

		// Union of user grantees and role grantees, wrapped so that filters and sorting apply to
		// grantee_name across both branches. with_admin is -1 when the role is not private.
		String SQL_SELECT_GRANTEES_BASE =
				"select grantee_id, grantee_name, grantee_type, with_admin from ( \n"
						+ "select cu.user_id grantee_id, cu.user_name grantee_name, 'User' grantee_type,  \n"
						+ "       decode(r2.private_role, 1, rg.with_admin, -1) with_admin \n"
						+ "from em_role_grants rg, mgmt_created_users cu, mgmt_roles r2, mgmt_roles r3 \n"
						+ "where rg.grantee_type = 0 \n"
						+ "  and rg.role_id = hextoraw(?) \n"
						+ "  and rg.grantee_id = cu.user_id \n"
						+ "  and rg.role_id = r2.role_id \n"
						+ "  and rg.role_id = r3.role_id \n"
						+ "  and (r2.private_role = 0 OR cu.user_name <> ? ) \n"
						+ "  and (r2.private_role = 1 OR cu.user_name <> mgmt_user.GET_REPOSITORY_OWNER ) \n"

						+ "  and (cu.system_user not in (select 4 from dual union select 2 from dual where r2.role_type = 3) ) \n"
						+ "  and (r2.private_role = 1 OR rg.grantee_id NOT IN (SELECT grantee_id FROM EM_PRIV_GRANTS WHERE priv_name = 'SUPER_USER') )"

						+ "union \n"
						+ "select r.role_id grantee_id, r.role_name grantee_name, 'Role' grantee_type,  \n"
						+ "       decode(r2.private_role, 1, rg.with_admin, -1) with_admin \n"
						+ "from em_role_grants rg, mgmt_roles r, mgmt_roles r2 \n"
						+ "where rg.grantee_type = 1 \n"
						+ "  and rg.role_id = hextoraw(?) \n"
						+ "  and rg.grantee_id = r.role_id \n"
						+ "  and rg.role_id = r2.role_id \n" + ") where 1=1 \n";

		String currentUser = pGranteeQueryCriteria.getCurrentUserName();

		List<GranteeModel> granteesList = new ArrayList<GranteeModel>();
		List<CursorField> firstCursorFields = new ArrayList<CursorField>();
		List<CursorField> secondCursorFields = new ArrayList<CursorField>();
		List<CursorField> lastCursorFields = new ArrayList<CursorField>();

		String filterGranteeName = null;
		String filterGranteeType = null;
		String filterGranteeNameLike = null;
		List<String> sortByList = new ArrayList<String>();
		int limit = DEFAULT_LIMIT;
		boolean isMoveForward = true;
		List<CursorField> cursorFieldsInput = null;
		boolean firstAccess = true;

		if (pGranteeQueryCriteria != null) {
			filterGranteeName = pGranteeQueryCriteria.getName();
			filterGranteeNameLike = pGranteeQueryCriteria.getNameLike();
			if (filterGranteeNameLike != null && !filterGranteeNameLike.isEmpty()) {
				filterGranteeNameLike = "%" + filterGranteeNameLike + "%";
			}
			filterGranteeType = pGranteeQueryCriteria.getType();
			List<String> sortByInput = pGranteeQueryCriteria.getSortBy();
			if (sortByInput != null) {
				sortByList.addAll(sortByInput);
			}

			limit = pGranteeQueryCriteria.getLimit();
			isMoveForward = pGranteeQueryCriteria.isMoveForward();
			cursorFieldsInput = pGranteeQueryCriteria.getCursorFields();
			firstAccess = cursorFieldsInput == null || cursorFieldsInput.size() == 0;
		}

		if (!sortByList.contains("name:asc") && !sortByList.contains("name:desc")
				&& !sortByList.contains("name")) {
			// Adding a default sort attribute if not given by user
			sortByList.add("name" + ":" + "asc");
		}

		// Values for bind parameters
		List<Object> bindValues = new ArrayList<Object>();
		// The role id fills the first branch's placeholder, the current user the second, and the
		// role id again the third; this matches their order in the text.
		bindValues.add(pGranteeQueryCriteria.getRoleId());
		// Current user, excluded from the user grantees of private roles
		bindValues.add(currentUser);
		bindValues.add(pGranteeQueryCriteria.getRoleId());

		if (filterGranteeNameLike != null) {
			// These filters attach to the outer "where 1=1", so each simply adds one "and"
			// condition.
			SQL_SELECT_GRANTEES_BASE += " and grantee_name like upper(?) ";
			bindValues.add(filterGranteeNameLike);
		}

		if (filterGranteeName != null) {
			SQL_SELECT_GRANTEES_BASE += " and grantee_name = upper(?) ";
			bindValues.add(filterGranteeName);
		}

		if (filterGranteeType != null) {
			// Both sides are uppercased, so "user" matches the 'User' label.
			SQL_SELECT_GRANTEES_BASE += " and upper(grantee_type) = upper(?) ";
			bindValues.add(filterGranteeType);
		}

		// Prepare SQL Query - Begin

		// jsonAttribNames[] and tableColumnNamesForCursor[] must be kept in sync
		String jsonAttribNames[] = { "name" };
		// Both column lists use grantee_name, because the outer wrapper exposes only the aliased
		// columns.
		String tableColumnNamesForCursor[] = { "grantee_name" };
		String tableColumnNamesForQry[] = { "grantee_name" };

		List<String> validSortByList = UserRepository.getValidSortByList(sortByList, jsonAttribNames);

		HashMap<String, String> JsonAttribNm_qryColNmMap = new HashMap<String, String>();
		for (int k = 0; k < jsonAttribNames.length; k++) {
			JsonAttribNm_qryColNmMap.put(jsonAttribNames[k], tableColumnNamesForQry[k]);
		}

		// Prepare the WHERE clause for cursor criteria and
		// Prepare the ORDER BY clause accordingly
		StringBuffer cursorWhereClause = new StringBuffer();
		List<Object> cursorBindValues = new ArrayList<Object>();

		if (!firstAccess) {
			UserRepository.prepareWhereCriteriaForCursor(cursorWhereClause, cursorBindValues,
					cursorFieldsInput, jsonAttribNames, tableColumnNamesForCursor);
		}

		String SQL_WHERE_CLAUSE_FOR_CURSOR = cursorWhereClause.toString();
		String SQL_ORDER_BY_CLAUSE_FOR_CURSOR = "";

		if (SQL_WHERE_CLAUSE_FOR_CURSOR.length() > 0) {
			SQL_ORDER_BY_CLAUSE_FOR_CURSOR = UserRepository.getOrderByClauseByCursorFields(
					cursorFieldsInput, jsonAttribNames, tableColumnNamesForCursor);
			bindValues.addAll(cursorBindValues);
		} else {
			SQL_WHERE_CLAUSE_FOR_CURSOR = "";
			SQL_ORDER_BY_CLAUSE_FOR_CURSOR = UserRepository.getOrderByClauseForSortByList(sortByList,
					jsonAttribNames, tableColumnNamesForQry);
		}

		String SQL_SELECT_GRANTEES_FINAL_QRY = null;
		if (isMoveForward) {
			SQL_SELECT_GRANTEES_FINAL_QRY = SQL_SELECT_GRANTEES_BASE
					+ SQL_WHERE_CLAUSE_FOR_CURSOR
					+ SQL_ORDER_BY_CLAUSE_FOR_CURSOR + " fetch next ? rows only \n";
		} else {
			String SQL_ORDER_BY_CLAUSE_FOR_QRY = UserRepository.getOrderByClauseForSortByList(
						sortByList, jsonAttribNames, tableColumnNamesForQry);
			SQL_SELECT_GRANTEES_FINAL_QRY = 
					"select * from (  \n"
							+ SQL_SELECT_GRANTEES_BASE
							+ SQL_WHERE_CLAUSE_FOR_CURSOR
							+ SQL_ORDER_BY_CLAUSE_FOR_CURSOR + " fetch next ? rows only \n) \n"
							+ SQL_ORDER_BY_CLAUSE_FOR_QRY;
		}

		int fetch_limit = limit + 1;
		bindValues.add(fetch_limit);

		// Prepare SQL Query - End

		OracleConnection conn = null;
		OracleCallableStatement stmt = null;
		ResultSet rs = null;
		int row_counter = 0;

		try {
			conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
			stmt = (OracleCallableStatement) conn.prepareCall(SQL_SELECT_GRANTEES_FINAL_QRY);

			stmt.clearParameters();

			for (int i = 0; i < bindValues.size(); i++) {
				stmt.setObject(i + 1, bindValues.get(i));
			}

			rs = stmt.executeQuery();
			if (rs != null) {
				int with_admin = 0;
				while (rs.next()) {
					row_counter++;
					GranteeModel obj = new GranteeModel();
					obj.setId(rs.getString("grantee_id"));
					obj.setName(rs.getString("grantee_name"));
					obj.setType(rs.getString("grantee_type"));
					with_admin = rs.getInt("with_admin");
					// A -1 leaves the admin flag unset for grantees of public roles.
					if (with_admin != -1) {
						obj.setIsWithAdmin(with_admin == 1);
					}
					granteesList.add(obj);

					// Keep the cursor fields of the first two rows
					// These fields will be used to iterate backward
					if (row_counter == 1 || row_counter == 2) {
						for (String sortByNm_Order : validSortByList) {
							String[] sortByNm_OrderArr = sortByNm_Order.split(":");
							try {
								CursorField curField = new CursorField(sortByNm_OrderArr[0],
										rs.getObject(JsonAttribNm_qryColNmMap
												.get(sortByNm_OrderArr[0])) + "",
										!"asc".equals(sortByNm_OrderArr[1]));
								if (row_counter == 1) {
									firstCursorFields.add(curField);
								} else if (row_counter == 2) {
									secondCursorFields.add(curField);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					// If the # of records returned is same as the limit requested
					// then add cursor fields to lastCursorFields
					// These fields will be used to iterate forward
					if (row_counter == limit) {
						for (String sortByNm_Order : validSortByList) {
							String[] sortByNm_OrderArr = sortByNm_Order.split(":");
							try {
								CursorField curField = new CursorField(sortByNm_OrderArr[0],
										rs.getObject(JsonAttribNm_qryColNmMap
												.get(sortByNm_OrderArr[0])) + "",
										"asc".equals(sortByNm_OrderArr[1]));
								lastCursorFields.add(curField);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}

				// Reset the last and first cursor fields
				if (isMoveForward) {
					if (row_counter > limit) {
						granteesList.remove(fetch_limit - 1);
					} else {
						lastCursorFields.clear();
					}
				} else {
					if (row_counter > limit) {
						granteesList.remove(0);
						firstCursorFields = secondCursorFields;
					} else {
						firstCursorFields.clear();
					}
				}

				if (firstAccess) {
					firstCursorFields.clear();
				}
			}

		} catch (SQLException e) {
			throw new RoleServiceException(e.getMessage(), e);
		} finally {
			JDBCUtil.close(conn, stmt, rs);
		}

		queryResultData.setResultData(granteesList);
		queryResultData.setFirstCursorPointers(firstCursorFields);
		queryResultData.setLastCursorPointers(lastCursorFields);
		return queryResultData;

	}

	@Override
	public void create(RoleModel obj) {

	}

	@Override
	public void update(RoleModel obj) {
	}

	@Override
	public void delete(RoleModel obj) {
	}

	/**
	 * Shared by role and privilege text: the NLS id and bundle name are passed with the cleaned
	 * text as fallback.
	 */
	private String getNlsString(String pNlsId, String pResourcenBundleName,
			String pDefaultText) {

		return UserRepository.getNlsString(pNlsId, pResourcenBundleName, pDefaultText);
	}

	/**
	 * Reports whether any role has the given name, uppercased in SQL. A null name matches nothing,
	 * so the result is false.
	 */
	public boolean isRoleExist(String pRoleName) {

		boolean roleFound = false;
		OracleConnection conn = null;
		OracleCallableStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
			String SQL_SELECT_ROLE_COUNT_QRY = "select count(*) role_count from mgmt_roles where role_name = upper(?)";
			stmt = (OracleCallableStatement) conn.prepareCall(SQL_SELECT_ROLE_COUNT_QRY);

			stmt.clearParameters();
			stmt.setString(1, pRoleName);
			rs = stmt.executeQuery();

			if (rs != null) {
				while (rs.next()) {
					// count(*) always returns exactly one row, so the loop sets the flag once.
					roleFound = rs.getInt("role_count") > 0;
				}
			}
		} catch (SQLException e) {
			throw new RoleServiceException(e.getMessage(), e);
		} finally {
			JDBCUtil.close(conn, stmt, rs);
		}

		return roleFound;
	}

	// Data for validating grant/revoke actions: super user flag per user and private flag of the role
	public HashMap<String, String> getDataForSuperUserValidation(String pRoleName,
			String[] pGivenUserNames) throws SQLException {

		HashMap<String, String> paramMap = new HashMap<String, String>();
		OracleConnection conn = null;
		OracleCallableStatement stmt = null;
		ResultSet rs = null;
		
		try {
			conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();

			// The outer joins keep a row for each listed user even without a SUPER_USER grant, and
			// nvl2 then gives NO. The union merges the user rows with the single role row.
			String SQL_SELECT_USER_VALIDATION_DATA_QRY =
							"select 'IS_SU_'|| cu.user_name param_name, nvl2(pg.grantee, 'YES', 'NO') param_value "
									+ "\n"
									+ "from mgmt_priv_grants pg, mgmt_created_users cu"
									+ "\n"
									+ "where pg.priv_name(+) = 'SUPER_USER'"
									+ "\n"
									+ "  and pg.grantee_is_role(+) = 0"
									+ "\n"
									+ "  and pg.grantee(+) = cu.user_name "
									+ "\n"
									+ "  and cu.user_name in (SELECT /*+ CARDINALITY(usr_names_arr 10)*/ COLUMN_VALUE FROM (TABLE (CAST(? AS SMP_EMD_STRING_ARRAY)) usr_names_arr))"
									+ "union"
									+ "\n"
									+ "select 'IS_PRIVATE_ROLE' param_name, decode(private_role, 1, 'YES', 'NO') param_value"
									+ "\n" + "from mgmt_roles where role_name = upper(?)"
									+ "\n";

			Array userNamesArrToRepos = conn.createOracleArray(
						"SMP_EMD_STRING_ARRAY", pGivenUserNames);

			stmt = (OracleCallableStatement) conn.prepareCall(SQL_SELECT_USER_VALIDATION_DATA_QRY);

			stmt.clearParameters();
			// The Oracle array fills the CAST placeholder. The role name is the second
			// placeholder.
			stmt.setObject(1, userNamesArrToRepos);
			stmt.setString(2, pRoleName);
			rs = stmt.executeQuery();

			if (rs != null) {
				while (rs.next()) {
					paramMap.put(rs.getString("param_name"), rs.getString("param_value"));
				}
			}

		} finally {
			JDBCUtil.close(conn, stmt, rs);
		}

		return paramMap;
	}

	/**
	 * Returns the role's name, or null when no role has that hex id.
	 */
	public String getRoleName (String pRoleId) {
		
		String roleName = null;
		OracleConnection conn = null;
		OracleCallableStatement stmt = null;
		ResultSet rs = null;

		try {
			conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
			String SQL_SELECT_ROLE_NAME_QRY = "select role_name from mgmt_roles where role_id = hextoraw(?)";
			stmt = (OracleCallableStatement) conn.prepareCall(SQL_SELECT_ROLE_NAME_QRY);

			stmt.clearParameters();
			stmt.setString(1, pRoleId);
			rs = stmt.executeQuery();

			if (rs != null) {
				while (rs.next()) {
					roleName = rs.getString("role_name");
				}
			}
		} catch (SQLException e) {
			throw new RoleServiceException(e.getMessage(), e);
		} finally {
			JDBCUtil.close(conn, stmt, rs);
		}

		return roleName;		
	}
	
	/**
	 * Returns id, name, private flag, creator name and type label, or null when the id matches no
	 * role whose creator is in mgmt_created_users.
	 */
	public RoleModel getRoleData (String pRoleId) {
		
		RoleModel roleData = null;
		OracleConnection conn = null;
		OracleCallableStatement stmt = null;
		ResultSet rs = null;

		try {
			conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
			String SQL_SELECT_ROLE_NAME_QRY = "select r.role_id, r.role_name, r.private_role, u.user_name created_by, " + "\n"
								+ "                   decode( r.role_type, 1, 'EM Role', " + "\n"
								+ "                                        2, 'Oracle Defined Role', " + "\n"
								+ "                                        3, 'External Role', " + "\n"
								+ "                                        5, 'TENANT_ANONYMOUS_ROLE', " + "\n"
								+ "                                        6, 'TENANT_PUBLIC_ROLE', " + "\n"
								+ "                                           'Unknown' ) role_type " + "\n"
								+ "from mgmt_roles r, mgmt_created_users u " + "\n"
								+ "where r.created_by = u.user_id " + "\n"
								+ "  and r.role_id = hextoraw(?)";
			
			stmt = (OracleCallableStatement) conn.prepareCall(SQL_SELECT_ROLE_NAME_QRY);

			stmt.clearParameters();
			stmt.setString(1, pRoleId);
			rs = stmt.executeQuery();

			if (rs != null) {
				while (rs.next()) {
					roleData = new RoleModel();
					roleData.setName(rs.getString("role_name"));
					roleData.setId(rs.getString("role_id"));
					roleData.setIsPrivate(rs.getInt("private_role")==1);
					roleData.setOwner(rs.getString("created_by"));
					roleData.setType(rs.getString("role_type"));
				}
			}
		} catch (SQLException e) {
			throw new RoleServiceException(e.getMessage(), e);
		} finally {
			JDBCUtil.close(conn, stmt, rs);
		}

		return roleData;		
	}	

	/**
	 * Calls the full version with no secure resource type, which is bound as an empty string.
	 */
	public RoleDataForGrantee getRoleDataForGrantee (String pRoleId, String pGranteeName, boolean pIsGranteeRole) {
		return getRoleDataForGrantee(pRoleId, pGranteeName, pIsGranteeRole, null);
	}

	/**
	 * @param pRoleId - role id
	 * @param pGranteeName - grantee name
	 * @param pIsGranteeRole - grantee type
	 * @param pSecureResourceType - secure resource type to look up
	 * @return RoleDataForGrantee object for given roleid, granteename
	 */
	public RoleDataForGrantee getRoleDataForGrantee (String pRoleId, String pGranteeName, 
			boolean pIsGranteeRole, String pSecureResourceType) {
		
		RoleDataForGrantee roleData = null;
		OracleConnection conn = null;
		OracleCallableStatement stmt = null;
		ResultSet rs = null;
		
		// The grantee name is trimmed and uppercased, because it is compared both with rg.grantee
		// and with the owner name.
		String granteeName = pGranteeName == null ? "" : pGranteeName.trim().toUpperCase();
		String secResType = pSecureResourceType == null ? "" : pSecureResourceType;

		try {
			conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
			// Three kinds of rows, tagged by row_id and sorted by it: 1 for the role itself, 2 for
			// the grantee's grant of that role, and 3 for the named security class, returned only
			// when the role exists. The ordering ensures row 1 creates the model before rows 2 and
			// 3 fill it.
			String SQL_SELECT_ROLE_NAME_QRY = 
					"with td1 as" + "\n"
							+ "(" + "\n"
							+ " select role_id, role_name, private_role, created_by, role_type " + "\n"
							+ " from mgmt_roles where role_id = hextoraw(?)" + "\n"
							+ ")" + "\n"
							+ "select 1 row_id, r.role_id, r.role_name, r.private_role, u.user_name created_by, " + "\n"
							+ "                                   decode( r.role_type, 1, 'EM Role', " + "\n"
							+ "                                                        2, 'Oracle Defined Role', " + "\n"
							+ "                                                        3, 'External Role', " + "\n"
							+ "                                                        5, 'TENANT_ANONYMOUS_ROLE', " + "\n"
							+ "                                                        6, 'TENANT_PUBLIC_ROLE', " + "\n"
							+ "                                                           'Unknown' ) role_type," + "\n"
							+ "                                                           null granted_with_admin" + "\n"
							+ "from td1 r, mgmt_created_users u" + "\n"
							+ "where r.created_by = u.user_id" + "\n"
							+ "union" + "\n"
							+ "select 2 row_id, null, null, null, null, null, with_admin from mgmt_role_grants rg, td1 r" + "\n"
							+ "where r.role_name = rg.role_name " + "\n"
							+ "  and rg.grantee = ? " + "\n"
							+ "  and rg.grantee_is_role = ? " + "\n"
							+ "union" + "\n"
							+ "select 3 row_id, null, security_class_name as role_name, null, null, null, null from mgmt_security_classes" + "\n"
							+ "where security_class_name=? and exists (select 1 from td1) " + "\n"
							+ "order by row_id" + "\n";

			stmt = (OracleCallableStatement) conn.prepareCall(SQL_SELECT_ROLE_NAME_QRY);

			stmt.clearParameters();
			stmt.setString(1, pRoleId);
			stmt.setString(2, granteeName);
			// grantee_is_role is bound as 1 for a role grantee and 0 for a user.
			stmt.setInt(3, pIsGranteeRole ? 1 : 0);
			stmt.setString(4, secResType);
			rs = stmt.executeQuery();

			if (rs != null) {
				Integer grantedWithAdmin = -1;
				int row_id = 0;
				while (rs.next()) {
					row_id = rs.getInt("row_id");
					if ( row_id == 1) {
						roleData = new RoleDataForGrantee();
						roleData.setName(rs.getString("role_name"));
						roleData.setId(rs.getString("role_id"));
						roleData.setIsPrivate(rs.getInt("private_role")==1);
						roleData.setOwner(rs.getString("created_by"));
						roleData.setType(rs.getString("role_type"));
					} else if(row_id == 2) {
						// A row 2 exists only when the grant exists. A NULL with_admin is read as
						// 0 by getInt, so the admin flag is true only for a stored 1.
						grantedWithAdmin = rs.getInt("granted_with_admin");
						roleData.setGranteeHasTheRole(grantedWithAdmin != null);
						roleData.setGranteeHasWithAdmin((grantedWithAdmin != null ? grantedWithAdmin == 1 : false));
						// Owner and grantee are compared after the grantee name has been
						// uppercased and trimmed.
						roleData.setGranteeIsTheOwner(roleData.getOwner().equals(granteeName));
					} else if (row_id == 3) {
						// The security class name travels in the role_name column of row 3.
						roleData.setSecureResourceType(rs.getString("role_name"));
					}
				}
			}
		} catch (SQLException e) {
			throw new RoleServiceException(e.getMessage(), e);
		} finally {
			JDBCUtil.close(conn, stmt, rs);
		}

		return roleData;		
	}	

	// Throws if the logged in user may not perform the action on the role
	public void canLoggedInUserPerformActionOnRole(String actionName, String roleName, boolean isPrivateRole) throws SQLException {

		boolean canPerformAction = false;
		OracleConnection conn = null;
		OracleCallableStatement stmt = null;

		try {
			conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();

			stmt = (OracleCallableStatement) conn.prepareCall("begin USER_MODEL_UTIL.CAN_PERFORM_ROLE_OPERATION(?, ?, ?); end;");
			stmt.setString(1, actionName);
			stmt.setString(2, roleName);
			stmt.setInt(3, isPrivateRole ? 1 : 0);
			stmt.execute();
			
			canPerformAction = true;
		} finally {
			JDBCUtil.close(conn, stmt);
		}
	}
	
	// Grants the role to the given users in one batch call
	public void grantRoleToUsers(String roleName, ArrayList<String> usersWithAdmin, ArrayList<String> usersWithNoAdmin, OracleConnection conn)
			throws SQLException {

		OracleCallableStatement stmt = null;

		try {
			// The statement runs on the execution context's connection. Only the statement is
			// closed here; this method does not close the connection.
			conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();

			stmt = (OracleCallableStatement) conn.prepareCall("begin em_user_model.grant_role_to_admins(?, ?, ?); end;");
			stmt.setString(1, roleName);
			JDBCUtil.setArray(conn, stmt, 2, "SMP_EMD_STRING_ARRAY", usersWithAdmin.toArray());
			JDBCUtil.setArray(conn, stmt, 3, "SMP_EMD_STRING_ARRAY", usersWithNoAdmin.toArray());
			stmt.execute();
		} finally {
			JDBCUtil.close(stmt);
		}
	}
	
	// Revokes the role from the given users in one batch call
	public void revokeRoleFromUsers(String roleName, ArrayList<String> users, OracleConnection conn) 
				throws SQLException {

		OracleCallableStatement stmt = null;

		try {
			conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();

			stmt = (OracleCallableStatement) conn.prepareCall("begin em_user_model.revoke_role_from_admins(?, ?); end;");
			stmt.setString(1, roleName);
			JDBCUtil.setArray(conn, stmt, 2, "SMP_EMD_STRING_ARRAY", users.toArray());
			stmt.execute();
		} finally {
			JDBCUtil.close(stmt);
		}
	}
}
