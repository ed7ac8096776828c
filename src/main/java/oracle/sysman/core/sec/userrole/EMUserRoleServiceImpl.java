package oracle.sysman.core.sec.userrole;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalTypeInfo;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleObjectFactory;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleServiceException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * 
 * * Implementation of EMUserRoleService. This is the main class which talks to the database & returns the array of principal objects
 **/
public class EMUserRoleServiceImpl implements EMUserRoleService {

	// Log4jLogger instance for logging the messages
	private static final Log4jLogger m_log = Log4jLogger
			.getLogger(EMUserRoleServiceImpl.class);

	/**
	 * The ? marks bind, in order: the returned principal array, the resource id as hex, the filter
	 * text, the grantee type array, the super user flag, the excluded names array, and the tenant
	 * id as hex. The parameter indexes below depend on this order.
	 */
	private final String getPrincipals = "BEGIN ? := EM_USER_MODEL_UI.FILTER_PRINCIPALS(HEXTORAW(?), ?, ?, ?, ?, HEXTORAW(?)); END;";


	/**
	 * If the rendering mode is USER then the user names are returned as the array of objects otherwise role names If the rendering mode is EITHER then
	 * username:rolename pair arranged in alphabetical order returned as the array of objects
	 * 
	 * @param type
	 *            , type of rendering the user like role, All_Roles, Users etc..
	 * @param privName
	 *            , FilterText
	 * @param guid
	 *            , resource id
	 * @return user name like EMUser1d or Admin are added to the EMUser1Impl array and return the object array as EMUser objects.
	 * @throws EMUserRoleServiceException
	 **/
	public List<EMUserRolePrincipal> getPrincipals(EMPrincipalTypeFilter type,
			String privName, String guid) throws EMUserRoleServiceException {
		// SQL and service errors are rethrown. Any other exception is only logged, and null is
		// returned.
		List<EMUserRolePrincipal> principalObjects = null;

		try {
			principalObjects = getPrincipals(type, privName, guid, null, true);
		} catch (EMUserRoleServiceException ex) {
			throw ex;
		} catch (Exception e) {
			m_log.error(e.getMessage());
		}
		return principalObjects;
	}

	public List<EMUserRolePrincipal> getPrincipals(EMPrincipalTypeFilter type,
			String privName, String guid,
			List<EMUserRolePrincipal> excludedPrincipals, boolean showSuperUsers)
			throws EMUserRoleServiceException {

		// Each filter maps to a fixed grantee list. USER_ROLE gives USER then ROLE;
		// ALL_EXCEPT_SYSTEM_ROLE gives USER and PRIVATE_ROLE. A null or unlisted filter gives an
		// empty list.
		List<EMPrincipalTypeInfo> grantees = new ArrayList<EMPrincipalTypeInfo>();
		if (type == EMPrincipalTypeFilter.ROLE) {
			grantees.add(EMPrincipalTypeInfo.ROLE);
		}
		if (type == EMPrincipalTypeFilter.USER) {
			grantees.add(EMPrincipalTypeInfo.USER);
		}
		if (type == EMPrincipalTypeFilter.USER_ROLE) {
			grantees.add(EMPrincipalTypeInfo.USER);
			grantees.add(EMPrincipalTypeInfo.ROLE);
		}
		if (type == EMPrincipalTypeFilter.ALL_EXCEPT_SYSTEM_ROLE) {
			grantees.add(EMPrincipalTypeInfo.USER);
			grantees.add(EMPrincipalTypeInfo.PRIVATE_ROLE);
		}
		return this.getPrincipals(grantees, privName, guid, excludedPrincipals,
				showSuperUsers);
	}

	/**
	 * If the rendering mode is USER then the user names are returned as the array of objects otherwise role names If the rendering mode is EITHER then
	 * username:rolename pair arranged in alphabetical order returned as the array of objects
	 * 
	 * @param grantees
	 *            list of the grantess to be returned by the query call.
	 * @param privName
	 *            , FilterText
	 * @param guid
	 *            , resource id
	 * @return user name like EMUser1d or Admin are added to the EMUser1Impl array and return the object array as EMUser objects.
	 * @throws EMUserRoleServiceException
	 **/
	public List<EMUserRolePrincipal> getPrincipals(
			List<EMPrincipalTypeInfo> grantees, String privName, String guid)
			throws EMUserRoleServiceException {
		return this.getPrincipals(grantees, privName, guid, null, true);
	}

	/**
	 * If the rendering mode is USER then the user names are returned as the array of objects otherwise role names If the rendering mode is EITHER then
	 * username:rolename pair arranged in alphabetical order returned as the array of objects
	 * 
	 * @param grantees
	 *            list of the grantee like  role, All_Roles, Users etc..
	 * @param privName
	 *            , FilterText
	 * @param guid
	 *            , resource id
	 * @return user name like EMUser1d or Admin are added to the EMUser1Impl array and return the object array as EMUser objects.
	 * @throws EMUserRoleServiceException
	 **/
	@Deprecated
	public List<EMUserRolePrincipal> getPrincipals(
			List<EMPrincipalTypeInfo> grantees, String privName, String guid,
			List<EMUserRolePrincipal> excludedPrincipals, boolean showSuperUsers)
			throws EMUserRoleServiceException {
		return this.getPrincipals(grantees, privName, guid, excludedPrincipals,
		                          showSuperUsers, null);
	}

	/**
	 * If the rendering mode is USER then the user names are returned as the array of objects otherwise role names If the rendering mode is EITHER then
	 * username:rolename pair arranged in alphabetical order returned as the array of objects
	 * 
	 * @param grantees
	 *            list of the grantee like  role, All_Roles, Users etc..
	 * @param privName
	 *            , FilterText
	 * @param guid
	 *            , resource id
     * @param excludedPrincipals
	 *            excluded principals list
     * @param showSuperUsers
	 *            Whether display Super User
     * @param resourceTenantId
	 *            Resource tenant id
	 * @return user name like EMUser1d or Admin are added to the EMUser1Impl array and return the object array as EMUser objects.
	 * @throws EMUserRoleServiceException
	 **/
	public List<EMUserRolePrincipal> getPrincipals(
			List<EMPrincipalTypeInfo> grantees, String privName, String guid,
			List<EMUserRolePrincipal> excludedPrincipals,
			boolean showSuperUsers, String resourceTenantId)
			throws EMUserRoleServiceException {

		Connection conn = null;
		List<EMUserRolePrincipal> principalObjects = null;

		OracleCallableStatement stmt = null;

		// A null filter text is sent as an empty string, so the procedure never sees SQL NULL for
		// it.
		if (privName == null)
			privName = "";

		EMSecurityContext.getSecurityContext();

		// A null or blank resource id is replaced by a fixed hex string of sixteen zero digits, so
		// HEXTORAW always gets a value.
		if (guid == null || guid.trim().equals("")) {
			guid = "0000000000000000";
		}

		// A blank tenant id is normalized to null, so the procedure gets SQL NULL rather than
		// whitespace.
		if (resourceTenantId == null || resourceTenantId.trim().equals("")) {
			resourceTenantId = null;
		}

		try {

			try {
				// A connection failure is reported with the ConnectionFailure error code, separate
				// from the SQL errors below.
				conn = EMSecurityContext.getConnection();
			} catch (Exception e) {
				m_log.error(e.getMessage());
				m_log.error("Error while getting the connection object");
				EMUserRoleServiceException ex = new EMUserRoleServiceException(
						EMUserRoleServiceException.ErrorCode.ConnectionFailureError,
						e.getMessage());
				throw ex;
			}
			stmt = (OracleCallableStatement) conn
					.prepareCall(getPrincipals);

			stmt.clearParameters();

			// setting the resultant array of PLSQL user role objects
			stmt.registerOutParameter(1, Types.ARRAY, "MGMT_USER_ROLE_ARRAY");

			// setting the filter values
			stmt.setString(2, guid);
			stmt.setString(3, privName);

			// Each grantee type is sent as its SQL binding value. For USER_ROLE, this array holds
			// the USER binding then the ROLE binding.
			Object[] granteeArray = new Object[grantees.size()];
			int counter = 0;
			for (int i = 0; i < grantees.size(); i++) {
				granteeArray[i] = grantees.get(i).getSqlBinding();

			}
			stmt.setARRAY(4, JDBCUtil.getArray(conn, "SMP_EMD_INTEGER_ARRAY",
			                                   granteeArray));
			// The super user flag is sent as a number, 1 to include super users and 0 to leave
			// them out.
			if (showSuperUsers)
				stmt.setInt(5, 1);
			else
				stmt.setInt(5, 0);

			// A null exclusion list is sent as a typed NULL array. An empty list is sent as an
			// empty array.
			if (excludedPrincipals == null)
				stmt.setNull(6, Types.ARRAY, "MGMT_MEDIUM_STRING_ARRAY");
			else {
				String excludedPrincipalNames[] = new String[excludedPrincipals
						.size()];
				int count = 0;
				for (Iterator i = excludedPrincipals.iterator(); i.hasNext();) {
					EMUserRolePrincipal principal = (EMUserRolePrincipal) i
							.next();
					excludedPrincipalNames[count++] = principal.getPrincipalName();
				}

				oracle.sql.ARRAY arr = JDBCUtil.getArray(conn, "MGMT_MEDIUM_STRING_ARRAY", excludedPrincipalNames);
				stmt.setARRAY(6, arr);
			}

			// setting the resource tenant id
			stmt.setString(7, resourceTenantId);

			stmt.execute();

			oracle.sql.ARRAY array = (oracle.sql.ARRAY) stmt.getARRAY(1);

			// An empty result array leaves principalObjects null, not an empty list, so callers
			// must handle null.
			Object o[] = (Object[]) array.getArray();

			if (o != null && o.length > 0) {
				principalObjects = new ArrayList<EMUserRolePrincipal>();

				for (int i = 0; i < o.length; i++) {
					oracle.sql.STRUCT st = (oracle.sql.STRUCT) o[i];

					Object objs[] = (Object[]) st.getAttributes();

					// Structs with no attributes or a null name are skipped. Each attribute row is
					// read as name, description, then the type as a BigDecimal.
					if (objs == null || objs[0] == null) {
						continue;
					}

					String principalName = (String) objs[0];
					String principalDescription = (String) objs[1];
					Integer principalType = ((BigDecimal) objs[2]).intValue();

					EMUserRolePrincipal principalObject = null;

					principalObject = EMUserRoleObjectFactory
							.createPrincipal(principalName, principalDescription,
							                 EMPrincipalTypeInfo
							                 .getPrincipalTypeInfoBySqlBinding(principalType));

					// The factory may return null for a type it does not map; such rows are
					// dropped.
					if (principalObject != null)
						principalObjects.add(principalObject);
				}
			}

		} catch (SQLException e) {
			m_log.error(e.getMessage());
			m_log.error("Error while getting the role objects from backend");

			// SQL failures carry the SQLError code; a connection failure keeps its own code; every
			// other failure carries UnknownError. Only
			// the message is kept, not the cause.
			EMUserRoleServiceException ex = new EMUserRoleServiceException(
					EMUserRoleServiceException.ErrorCode.SQLError,
					e.getMessage());

			throw ex;
		} catch (EMUserRoleServiceException ex) {
			throw ex;
		} catch (Exception e) {
			m_log.error(e.getMessage());
			m_log.error("Error while getting the role objects from backend");

			EMUserRoleServiceException ex = new EMUserRoleServiceException(
					EMUserRoleServiceException.ErrorCode.UnknownError,
					e.getMessage());

			throw ex;
		} finally {
			// Both the connection and the statement are closed on every path, including when the
			// connection was never obtained.
			JDBCUtil.close(conn);
			JDBCUtil.close(stmt);
		}

		return principalObjects;

	}

}
