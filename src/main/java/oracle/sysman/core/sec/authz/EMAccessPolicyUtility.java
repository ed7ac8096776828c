/*
 * Reads and writes access policies (who holds which privilege on which secured object) through
 * stored procedures in the EM_USER_MODEL_UI and mgmt_user packages, and compares policy sets. The
 * fetch methods open their own connection from EMSecurityContext, turn Oracle collections, cursors
 * or object arrays into EMAccessPolicy instances, and close the connection before returning. save
 * works the other way: populatePolicies flattens the previous and new policy arrays into
 * one-privilege entries and splits them into grants and revokes, and both sets go to the database
 * in one call on a connection the caller supplies. The two getAccessDataMap overloads produce the
 * same kind of grant/revoke breakdown as parallel name and privilege lists in a map, without
 * touching the database.
 */
package oracle.sysman.core.sec.authz;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Struct;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicyException;
import oracle.sysman.emSDK.core.sec.authz.SecClassProperties;
import oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class EMAccessPolicyUtility {
	private static final Category m_log
			= Category.getInstance(EMAccessPolicyUtility.class);

	/**
	 * Returns null when the security class is unknown to the metadata manager, and in that case
	 * never touches the database. It also returns null when the call or the parsing fails, because
	 * accessPolicyList is only assigned after the loop completes. The last argument goes to the
	 * procedure as 1 or 0.
	 */
	public static EMAccessPolicy[] getPoliciesForObject(String secClassName,
			String objectID, boolean excludeSuperAdmins) {
		EMAccessPolicy[] accessPolicyList = null;
		ArrayList accessElementList = new ArrayList();
		EMSecurityContext.getSecurityContext();
		SecurityClassMetadataManager secMgr = EMSecurityContext
				.getSecClassManager();
		SecClassProperties secProps = secMgr.getSecurityClass(secClassName);
		if (secProps == null) {
			return null;
		} else {
			Connection conn = null;
			OracleCallableStatement stmt = null;
			EMAccessPolicy accessElement = null;
			String name = "";
			String desc = "";
			String detailDesc = "";
			String[] obj_priv = null;
			int accType = 0;

			try {
				conn = EMSecurityContext.getConnection();
				stmt = (OracleCallableStatement) conn
						.prepareCall("{call  EM_USER_MODEL_UI.GET_ACCESS_POLICY_INFO_OBJ_ID(?,?,?,?,?,?,?,?,?,?) }");

				// Parameters 1, 2 and 10 are inputs. Parameters 3 to 9 are outputs: three scalar
				// strings, then parallel collections of grantee names, type codes, per-grantee
				// privilege lists and detail descriptions.
				stmt.setString(1, objectID);
				stmt.setString(2, secClassName);
				stmt.registerOutParameter(3, Types.VARCHAR);
				stmt.registerOutParameter(4, Types.VARCHAR);
				stmt.registerOutParameter(5, Types.VARCHAR);
				stmt.registerOutParameter(6, OracleTypes.ARRAY,
						"VARCHAR2_TABLE");
				stmt.registerOutParameter(7, OracleTypes.ARRAY,
						"VARCHAR2_TABLE");
				stmt.registerOutParameter(8, OracleTypes.ARRAY,
						"VARCHAR2_TABLE_ARRAY");
				stmt.registerOutParameter(9, OracleTypes.ARRAY,
						"VARCHAR2_TABLE");
				if (excludeSuperAdmins) {
					stmt.setInt(10, 1);
				} else {
					stmt.setInt(10, 0);
				}
				stmt.execute();

				stmt.getString(3);
				String IsOwner = stmt.getString(4);
				stmt.getString(5);

				// A null collection is turned into an empty array below, so the loop sees zero
				// rows instead of failing on null.
				ARRAY user_name_ARRAY = (ARRAY) stmt.getARRAY(6);
				ARRAY user_description_ARRAY = (ARRAY) stmt.getARRAY(7);
				ARRAY user_privilege_ARRAY = (ARRAY) stmt.getARRAY(8);
				ARRAY user_detail_desc_ARRAY = (ARRAY) stmt.getARRAY(9);

				String[] user_name_strArray;
				if (user_name_ARRAY != null) {
					user_name_strArray = getStrArray(user_name_ARRAY);
				} else {
					user_name_strArray = new String[0];
				}

				String[] user_description_strArray;
				if (user_description_ARRAY != null) {
					user_description_strArray = getStrArray(user_description_ARRAY);
				} else {
					user_description_strArray = new String[0];
				}

				String[] user_detail_desc_strArray;
				if (user_detail_desc_ARRAY != null) {
					user_detail_desc_strArray = getStrArray(user_detail_desc_ARRAY);
				} else {
					user_detail_desc_strArray = new String[0];
				}

				String[][] user_privilege_strArray;
				if (user_privilege_ARRAY != null) {
					user_privilege_strArray = getPrivStrArray(user_privilege_ARRAY);
				}

				else {
					user_privilege_strArray = new String[0][0];
				}

				if (IsOwner != null && IsOwner.equals("false")) {
					String returnType = "view";
				}

				// The name array sets the row count. The other arrays are read at the same index,
				// so a shorter description, privilege or detail array throws here, and the catch
				// block turns that into a null result.
				int length = user_name_strArray.length;

				for (int i = 0; i < length; ++i) {
					name = user_name_strArray[i];
					desc = user_description_strArray[i];
					obj_priv = user_privilege_strArray[i];
					// The description column holds a grantee type code that is remapped: "-1"
					// becomes 1, "0" stays 0 and "1" becomes 2, while any other value is parsed as
					// is, so "5" gives 5. A non-numeric value throws NumberFormatException, and
					// the whole call returns null.
					if (desc.equalsIgnoreCase("-1")) {
						accType = 1;
					} else if (desc.equalsIgnoreCase("0")) {
						accType = 0;
					} else if (desc.equalsIgnoreCase("1")) {
						accType = 2;
					} else {
						accType = Integer.parseInt(desc);
					}

					detailDesc = user_detail_desc_strArray[i];
					ArrayList privilegesList = new ArrayList();
					// Rows whose privilege collection is null produce no policy, so the result can
					// hold fewer entries than the name array.
					if (obj_priv != null) {
						for (int j = 0; j < obj_priv.length; ++j) {
							privilegesList.add(obj_priv[j]);
						}
						accessElement = new EMAccessPolicy(secClassName, name,
								accType, privilegesList, objectID,
								(ArrayList) null, detailDesc);
						accessElementList.add(accessElement);
					}
				}

				accessPolicyList = new EMAccessPolicy[accessElementList.size()];
				accessElementList.toArray(accessPolicyList);

				// The finally block still closes the connection and statement after this return.
				return accessPolicyList;
			} catch (Exception e) {
				m_log.error("Error in init of getPoliciesForObjectInternal "
						+ e.getMessage(), e);
				e.printStackTrace();
				return accessPolicyList;
			} finally {
				JDBCUtil.close(conn, stmt);
			}

		}
	}

	/**
	 * Each element is cast to String, so the collection must hold VARCHAR values. Null elements
	 * are kept as null at the same index.
	 */
	private static String[] getStrArray(ARRAY arr) throws SQLException {
		Object[] elements = (Object[]) arr.getArray();
		String[] strArray = new String[elements.length];

		for (int i = 0; i < elements.length; ++i) {
			strArray[i] = (String) elements[i];
		}

		return strArray;
	}

	/**
	 * Unpacks a collection of collections row by row, so strArray[i] holds the privileges of the
	 * i-th grantee. A null inner element would fail on getArray and raise an exception to the
	 * caller.
	 */
	private static String[][] getPrivStrArray(ARRAY arr) throws SQLException {
		Object[] elements = (Object[]) arr.getArray();
		String[][] strArray = new String[elements.length][];

		for (int i = 0; i < elements.length; ++i) {
			ARRAY privArray = (ARRAY) elements[i];
			Object[] privObjs = (Object[]) privArray
					.getArray();
			strArray[i] = new String[privObjs.length];

			for (int j = 0; j < privObjs.length; ++j) {
				strArray[i][j] = (String) privObjs[j];
			}
		}

		return strArray;
	}

	/**
	 * The connection belongs to the caller: only the statement is closed here, and no commit is
	 * issued. SQL failures are rethrown as EMAccessPolicyException with the SQLError code.
	 */
	public static void save(Connection conn,
			EMAccessPolicy[] previousAccessPolicyList,
			EMAccessPolicy[] newAccessPolicyList)
			throws EMAccessPolicyException {
		String securityClassName = null;
		String objectID = "0000000000000000";
		if ((newAccessPolicyList == null || newAccessPolicyList.length <= 0)
				&& (previousAccessPolicyList == null || previousAccessPolicyList.length <= 0)) {
			m_log.warn("Nothing to save");
			return;
		} else {

			EMAccessPolicy firstElement;
			// The security class comes only from the first new policy. When only previous policies
			// are given, securityClassName stays null, and populatePolicies stamps that null on
			// every flattened entry.
			if (newAccessPolicyList != null && newAccessPolicyList.length > 0) {
				firstElement = newAccessPolicyList[0];
				securityClassName = firstElement.getSecurityClass();
				objectID = firstElement.getObjectId();
			}
			
			List<EMAccessPolicy> policiesToRevoke = new ArrayList<>();
			List<EMAccessPolicy> policiesToGrant = new ArrayList<>();
			
			populatePolicies(securityClassName, previousAccessPolicyList, newAccessPolicyList, 
					policiesToRevoke, policiesToGrant);
			
			// Each flattened policy becomes a nine-slot row: grantee, grantee type, security
			// class, its single privilege, object id, then four nulls. The layout must match the
			// attributes of the EM_ACCESS_POLICIES database type that JDBCUtil.setArray binds it
			// to.
			Object[][] revoke = new Object[policiesToRevoke.size()][9];

			int i = 0;
			int index;
			for (EMAccessPolicy policy : policiesToRevoke) {
				Object[] object = new Object[9];
				index = 0;
				object[index++] = policy.getGrantee();
				object[index++] = policy.getGranteeType();
				object[index++] = policy.getSecurityClass();
				// populatePolicies creates each entry with exactly one privilege, so get(0) is
				// that entry's whole privilege set.
				object[index++] = policy.getPrivilegesList().get(0);
				object[index++] = policy.getObjectId();
				object[index++] = null;
				object[index++] = null;
				object[index++] = null;
				object[index++] = null;
				
				revoke[i++] = object;				
			}

			Object[][] grant = new Object[policiesToGrant.size()][9];
			i = 0;
			for (EMAccessPolicy policy : policiesToGrant) {
				Object[] object = new Object[9];
				index = 0;
				object[index++] = policy.getGrantee();
				object[index++] = policy.getGranteeType();
				object[index++] = policy.getSecurityClass();
				object[index++] = policy.getPrivilegesList().get(0);
				object[index++] = policy.getObjectId();
				object[index++] = null;
				object[index++] = null;
				object[index++] = null;
				object[index++] = null;
				
				grant[i++] = object;				
			}
			
			OracleCallableStatement stmt = null;

			try {
				stmt = (OracleCallableStatement) conn
						.prepareCall("{call  EM_USER_MODEL_UI.update_access_policies(?,?) }");
				// Grants bind to the first parameter and revokes to the second. Both are sent in
				// one procedure call, so an empty list on either side is bound as an empty
				// collection.
				JDBCUtil.setArray(conn, stmt, 1, "EM_ACCESS_POLICIES", grant);
				JDBCUtil.setArray(conn, stmt, 2, "EM_ACCESS_POLICIES", revoke);
				stmt.execute();
			} catch (SQLException e) {
				EMAccessPolicyException ex = new EMAccessPolicyException(
						EMAccessPolicyException.ErrorCode.SQLError, e
								.getMessage());
				throw ex;
			} finally {
				JDBCUtil.close(stmt);
			}

		}
	}

	/*
	 * Privileges present in both lists are removed from the previous
	 * privilege lists; new-only privileges are reported as new and whatever
	 * remains in the previous lists is reported as revoked.
	 */
	public static HashMap getAccessDataMap(
			EMAccessPolicy[] previousAccessPolicyList,
			EMAccessPolicy[] newAccessPolicyList) {
		// Both arrays must be non-null, or this throws NullPointerException. Example: previous
		// alice [VIEW, OPERATE] and new alice [VIEW, FULL]. VIEW is found and removed from alice's
		// previous list, FULL is reported as new, and the leftover OPERATE is reported as revoked,
		// so hasChanged is true.
		int sizePreviousList = previousAccessPolicyList.length;
		int sizeNewList = newAccessPolicyList.length;
		ArrayList previousUserList = new ArrayList();
		ArrayList previousPrivList = new ArrayList();
		ArrayList newUserList = new ArrayList();
		ArrayList newPrivList = new ArrayList();

		populateList(sizePreviousList, previousAccessPolicyList,
				previousUserList, previousPrivList);
		populateList(sizeNewList, newAccessPolicyList, newUserList, newPrivList);
		int sizeNewUserList = newUserList.size();
		int sizePreviousUserList = previousUserList.size();
		ArrayList newUserNameList = new ArrayList();
		ArrayList newPrivNameList = new ArrayList();
		ArrayList previousUserNameList = new ArrayList();
		ArrayList previousPrivNameList = new ArrayList();
		ArrayList changedUserNameList = new ArrayList();
		ArrayList changedPrivNameList = new ArrayList();
		ArrayList revokedUserNameList = new ArrayList();
		ArrayList revokedPrivNameList = new ArrayList();
		boolean hasChanged = false;

		int i;
		for (i = 0; i < sizeNewUserList; ++i) {
			String userName = (String) newUserList.get(i);
			ArrayList newUserPriv = (ArrayList) newPrivList.get(i);
			// indexOf finds the first matching grantee only. If a name appears twice in the
			// previous array, every new entry for that name is compared against the first previous
			// entry's privileges.
			boolean contains = previousUserList.contains(userName);
			if (contains) {
				int index = previousUserList.indexOf(userName);
				ArrayList previousUserPriv = (ArrayList) previousPrivList
						.get(index);

				for (int j = 0; newUserPriv != null && j < newUserPriv.size(); ++j) {
					String tempNewUserPriv = (String) newUserPriv.get(j);
					boolean found = false;

					for (int k = 0; previousUserPriv != null
							&& k < previousUserPriv.size(); ++k) {
						String tempPreviousUserPriv = (String) previousUserPriv
								.get(k);
						if (tempNewUserPriv != null
								&& tempPreviousUserPriv != null
								&& tempPreviousUserPriv
										.equals(tempNewUserPriv)) {
							// Removing the matched privilege from the previous list is what keeps
							// it out of the revoked results in the second loop. The removal acts
							// on the list object returned by getPrivilegesList, and the break
							// stops after one removal so a privilege listed twice cancels only one
							// previous copy.
							previousUserPriv.remove(k);
							found = true;
							break;
						}
					}

					if (!found) {
						newUserNameList.add(userName);
						newPrivNameList.add(tempNewUserPriv);
						hasChanged = true;
					}
				}
			} else {
				for (int j = 0; newUserPriv != null && j < newUserPriv.size(); ++j) {
					String tempNewUserPriv = (String) newUserPriv.get(j);
					newUserNameList.add(userName);
					newPrivNameList.add(tempNewUserPriv);
					hasChanged = true;
				}
			}
		}

		// Anything still left in the previous privilege lists was not matched by a new privilege
		// for the same grantee, so it is reported as revoked.
		for (i = 0; i < sizePreviousUserList; ++i) {
			String userName = (String) previousUserList.get(i);
			ArrayList previousUserPriv = (ArrayList) previousPrivList.get(i);

			for (int k = 0; previousUserPriv != null && k < previousUserPriv.size(); ++k) {
				String tempPreviousUserPriv = (String) previousUserPriv.get(k);
				revokedUserNameList.add(userName);
				revokedPrivNameList.add(tempPreviousUserPriv);
				hasChanged = true;
			}
		}

		// Callers read the results by these string keys. The name and privilege lists under each
		// prefix are parallel, so index i in one pairs with index i in the other.
		HashMap accessDataMap = new HashMap();
		accessDataMap.put("newUserNameList", newUserNameList);
		accessDataMap.put("newPrivNameList", newPrivNameList);
		accessDataMap.put("changedUserNameList", changedUserNameList);
		accessDataMap.put("changedPrivNameList", changedPrivNameList);
		accessDataMap.put("previousUserNameList", previousUserNameList);
		accessDataMap.put("previousPrivNameList", previousPrivNameList);
		accessDataMap.put("revokedUserNameList", revokedUserNameList);
		accessDataMap.put("revokedPrivNameList", revokedPrivNameList);
		accessDataMap.put("hasChanged", new Boolean(hasChanged));
		return accessDataMap;
	}

	
	/**
	 * Does no matching at all: every previous privilege is reported as revoked and every new one
	 * as new. For example, previous alice [VIEW] and new alice [VIEW] yields revoked alice/VIEW
	 * and new alice/VIEW, with hasChanged true. The int argument does not affect the result.
	 */
	public static HashMap getAccessDataMap(
			EMAccessPolicy[] previousAccessPolicyList,
			EMAccessPolicy[] newAccessPolicyList, int revokeGrant) {
		int sizePreviousList = previousAccessPolicyList.length;
		int sizeNewList = newAccessPolicyList.length;
		ArrayList previousUserList = new ArrayList();
		ArrayList previousPrivList = new ArrayList();
		ArrayList newUserList = new ArrayList();
		ArrayList newPrivList = new ArrayList();

		populateList(sizePreviousList, previousAccessPolicyList,
				previousUserList, previousPrivList);
		populateList(sizeNewList, newAccessPolicyList, newUserList, newPrivList);
		int sizeNewUserList = newUserList.size();
		int sizePreviousUserList = previousUserList.size();
		ArrayList newUserNameList = new ArrayList();
		ArrayList newPrivNameList = new ArrayList();
		ArrayList previousUserNameList = new ArrayList();
		ArrayList previousPrivNameList = new ArrayList();
		ArrayList changedUserNameList = new ArrayList();
		ArrayList changedPrivNameList = new ArrayList();
		ArrayList revokedUserNameList = new ArrayList();
		ArrayList revokedPrivNameList = new ArrayList();
		boolean hasChanged = false;

		int i;
		for (i = 0; i < sizePreviousUserList; ++i) {
			String userName = (String) previousUserList.get(i);
			ArrayList previousUserPriv = (ArrayList) previousPrivList.get(i);

			// Unlike the two-argument overload, this loop has no null check, so a policy with a
			// null privilege list throws NullPointerException.
			for (int j = 0; j < previousUserPriv.size(); ++j) {
				String previousPriv = (String) previousUserPriv.get(j);
				revokedUserNameList.add(userName);
				revokedPrivNameList.add(previousPriv);
				hasChanged = true;
			}
		}

		for (i = 0; i < sizeNewUserList; ++i) {
			String userName = (String) newUserList.get(i);
			ArrayList newUserPrivList = (ArrayList) newPrivList.get(i);

			for (int j = 0; j < newUserPrivList.size(); ++j) {
				String newPriv = (String) newUserPrivList.get(j);
				newUserNameList.add(userName);
				newPrivNameList.add(newPriv);
				hasChanged = true;
			}
		}

		HashMap accessDataMap = new HashMap();
		accessDataMap.put("newUserNameList", newUserNameList);
		accessDataMap.put("newPrivNameList", newPrivNameList);
		accessDataMap.put("changedUserNameList", changedUserNameList);
		accessDataMap.put("changedPrivNameList", changedPrivNameList);
		accessDataMap.put("previousUserNameList", previousUserNameList);
		accessDataMap.put("previousPrivNameList", previousPrivNameList);
		accessDataMap.put("revokedUserNameList", revokedUserNameList);
		accessDataMap.put("revokedPrivNameList", revokedPrivNameList);
		accessDataMap.put("hasChanged", new Boolean(hasChanged));
		return accessDataMap;
	}


	/**
	 * Appends grantee and privilege list in step, so index i of userList and privList always
	 * refers to policy i. size must not exceed the array length.
	 */
	private static void populateList(int size,
			EMAccessPolicy[] accessElementList, ArrayList userList,
			ArrayList privList) {
		for (int i = 0; i < size; ++i) {
			EMAccessPolicy accessElement = accessElementList[i];
			String userName = accessElement.getGrantee();
			userList.add(userName);
			ArrayList privilegeList = accessElement.getPrivilegesList();
			privList.add(privilegeList);
		}

	}

	/**
	 * Returns null on any failure, because accessPolicyList is only assigned after the cursor has
	 * been fully read. On success the result has one entry per distinct grantee, grantee type,
	 * object id and security class combination.
	 */
	public static EMAccessPolicy[] getPoliciesForGrantee(String grantee) {
		EMAccessPolicy[] accessPolicyList = null;
		ArrayList accessElementList = new ArrayList();
		EMSecurityContext.getSecurityContext();
		EMSecurityContext.getSecClassManager();
		Connection conn = null;
		OracleCallableStatement stmt = null;
		ResultSet secResPerm = null;
		String secuirtyClassName = "";
		String granteeDesc = "";
		String privName = "";
		String memberPrivName="";
		String applyGrantOn ="";
		String granteeType ="";
		RAW rawguid = null;
		ArrayList privList=null;
		ArrayList memberPrivList=null;
		String[] obj_priv = null;
		EMAccessPolicy accessPolicy = null;
		EMAccessPolicy matchingPolicy = null;
		int accType = 0;

		try {
			conn = EMSecurityContext.getConnection();
			stmt = (OracleCallableStatement) conn
					.prepareCall("{call  EM_USER_MODEL_UI.GET_ACCESS_POLICY_INFO_GRANTEE(?,?) }");
			stmt.clearParameters();
			stmt.setString(1, grantee);
			stmt.registerOutParameter(2, -10);
			stmt.execute();
			// Cursor columns in order: security class, privilege name, object id as RAW,
			// description, grantee type as a numeric string, and where the grant applies.
			secResPerm = (ResultSet) stmt.getCursor(2);

			while (secResPerm != null && secResPerm.next()) {
				secuirtyClassName = secResPerm.getString(1);
				privName = secResPerm.getString(2);
				rawguid = ((OracleResultSet) secResPerm).getRAW(3);
				// A row with a null object id fails here with NullPointerException, which the
				// generic catch turns into a null result.
				String objGuid = rawguid.stringValue();
				
				
				granteeDesc = secResPerm.getString(4);
				granteeType = secResPerm.getString(5);
				
				privList = new ArrayList();
				memberPrivList = new ArrayList();
				memberPrivName = null;
				applyGrantOn = secResPerm.getString(6);
				
				// MEMBER puts the privilege only in the member list, DEFAULT puts it in both
				// lists, and any other value puts it only in the direct privilege list.
				if ("MEMBER".equals(applyGrantOn)) {
					memberPrivName = privName;
					memberPrivList.add(memberPrivName);
				} else if("DEFAULT".equals(applyGrantOn)){
						memberPrivList.add(privName);
						memberPrivName = privName;
						privList.add(privName);
					}
					else {
						privList.add(privName);
				}
				
				// The grantee type column is parsed with Integer.parseInt, so a non-numeric value
				// ends the method with a null result.
				accessPolicy = new EMAccessPolicy(secuirtyClassName, grantee, Integer
						.parseInt(granteeType), privList, objGuid, memberPrivList);
				
				// Rows for the same grantee, type, object and class are folded into the first
				// policy built for them. Later rows only append their privilege names to that
				// policy's lists, and the policy built for the later row is dropped.
				matchingPolicy = getMatchingAccessPolicy(accessElementList, accessPolicy);
				if (matchingPolicy == null){
					accessElementList.add(accessPolicy);					
				}else{
					if(!"MEMBER".equals(applyGrantOn)){
						matchingPolicy.getPrivilegesList().add(privName);
					}
					matchingPolicy.getMemberPrivilegesList().add(memberPrivName);
				}
				
			}

			accessPolicyList = new EMAccessPolicy[accessElementList.size()];
			accessElementList.toArray(accessPolicyList);

			return accessPolicyList;
		} catch (SQLException se) {
			m_log.error(
					"Exception in getting Access Policies for a grantee: "
							+ se.getMessage());
			se.printStackTrace();
			return accessPolicyList;
		} catch (Exception e) {
			m_log.error("Exception in getting Access Policies for a grantee : "
					+ e.getMessage());
			e.printStackTrace();
			return accessPolicyList;
		} finally {
			JDBCUtil.close(secResPerm);
			JDBCUtil.close(conn, stmt);
		}
	}

	/**
	 * Linear scan that returns the first element isEqual accepts. It returns null when nothing
	 * matches or either argument is null.
	 */
	private static EMAccessPolicy getMatchingAccessPolicy(List accessPolicyList, EMAccessPolicy accessPolicy) {
		
		EMAccessPolicy matchingPolicy = null;
		EMAccessPolicy tempPolicy = null;
		if((accessPolicy == null) || (accessPolicyList == null)){
			return matchingPolicy;
		}
		
		for(int i=0; i < accessPolicyList.size(); i++){
			tempPolicy = (EMAccessPolicy) accessPolicyList.get(i);
			if(isEqual(accessPolicy, tempPolicy)){
				matchingPolicy = tempPolicy;
				break;
			}
		}
		
		return matchingPolicy;
	}
	
	/**
	 * Compares grantee (case-sensitive), grantee type, object id and security class, but not
	 * privileges. A policy whose object id is the zero-filled constant string is never equal to
	 * anything, so rows carrying that id are never merged. Null arguments give false.
	 */
	public static boolean isEqual(EMAccessPolicy accessPolicy1,EMAccessPolicy accessPolicy2)
	{
		boolean result = false;
		if (accessPolicy1!=null && accessPolicy2!=null) {
			if (accessPolicy1.getGrantee().equals(accessPolicy2.getGrantee())
					&& accessPolicy1.getGranteeType()==accessPolicy2.getGranteeType()
					&& accessPolicy1.getObjectId().equals(accessPolicy2.getObjectId())
					&& !accessPolicy1.getObjectId().equals(
									"0000000000000000")
					&& accessPolicy1.getSecurityClass().equals(accessPolicy2.getSecurityClass())
					) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Unlike getPoliciesForGrantee, this never returns null: on failure it logs the error and
	 * returns whatever entries were collected before the exception.
	 */
	public static List<EMAccessPolicy> getAllPoliciesForGrantee(String grantee, Locale locale) {
		List <EMAccessPolicy> accessElementList = new ArrayList<EMAccessPolicy>();
		EMSecurityContext.getSecurityContext();
		EMSecurityContext.getSecClassManager();
		Connection conn = null;
		OracleCallableStatement stmt = null;
		Array secResPerm = null;
		String secuirtyClassName = "";
		String granteeDesc = "";
		String privName = "";
		RAW rawguid = null;
		ArrayList privList = null;
		ArrayList memberPrivList = null;
		String memberPrivName = null;
		String applyGrantOn = null;
		String[] obj_priv = null;
		EMAccessPolicy accessPolicy = null;
		EMAccessPolicy matchingPolicy = null;
		int accType = 0;

		try {
			conn = EMSecurityContext.getConnection();
			stmt = (OracleCallableStatement) conn
					.prepareCall("{call  EM_USER_MODEL_UI.GET_ACCESS_POLICY_INFO_GRANTEE(?,?, ?) }");
			stmt.clearParameters();
			stmt.setString(1, grantee);
			// The locale is passed as two name/value pairs for language and country. With a null
			// locale both rows stay null and the array is still bound.
			Object[][] localeParamsArray = new Object[2][2];
			ArrayDescriptor localeParamsDesc = ArrayDescriptor.createDescriptor
			("SMP_EMD_NVPAIR_ARRAY", conn);
			if (locale != null) {
				localeParamsArray[0] = new Object[] {
						"lang_code", locale.getLanguage() };
				localeParamsArray[1] = new Object[] {
						"country_code", locale.getCountry() };
			}
			ARRAY localeMapArray = new ARRAY(localeParamsDesc, conn,
					localeParamsArray);
			stmt.setARRAY(3, localeMapArray);
			stmt.registerOutParameter(2, OracleTypes.ARRAY,
			"EM_ACCESS_POLICIES");
			stmt.execute();
			secResPerm = stmt.getArray(2);
			Object[] elements = (Object[]) secResPerm.getArray();
			for (int i=0; (elements != null) && (i < elements.length); i++) {
				Struct st = (Struct) elements[i];
				if (st != null) {
					Object[] objs = st.getAttributes();
					// Struct attributes are read by position. Attribute 0 is skipped and the
					// grantee argument is used instead, a null object id is replaced by the
					// zero-filled constant, and attribute 8 is read only when the struct has nine
					// attributes.
					if (objs != null) {
						BigDecimal granteeType = (BigDecimal) objs[1];
						secuirtyClassName = (String) objs[2];
						privName = (String) objs[3];
						String objGuid = (String) objs[4];
						if (objGuid == null) {
							objGuid = "0000000000000000";
						}
						String objectName = (String) objs[5];
						String objectType = (String) objs[6];
						String objectOwner = (String) objs[7];
						if (objs.length == 9) {
							applyGrantOn = (String) objs[8];
						}
						memberPrivList = new ArrayList();
						privList = new ArrayList();

						// Same MEMBER / DEFAULT / other split as in getPoliciesForGrantee,
						// deciding which of the two lists receives the privilege.
						if ("MEMBER".equals(applyGrantOn)) {
							memberPrivList.add(privName);
							memberPrivName = privName;
						} else if ("DEFAULT".equals(applyGrantOn)) {
							memberPrivName = privName;
							memberPrivList.add(privName);
							privList.add(privName);
						} else {
							privList.add(privName);
						}
						accessPolicy = new EMAccessPolicy(secuirtyClassName, grantee,
								granteeType.intValue(), privList, objGuid, memberPrivList);
						accessPolicy.setObjectName(objectName);
						accessPolicy.setObjectType(objectType);
						accessPolicy.setObjectOwner(objectOwner);
						// Object name, type and owner are set before the merge lookup, but only
						// the first policy of a matching group keeps them. On a merge just the
						// privilege names carry over.
						matchingPolicy = getMatchingAccessPolicy(accessElementList, accessPolicy);
						if (matchingPolicy == null) {
							accessElementList.add(accessPolicy);
						} else {
							if (!"MEMBER".equals(applyGrantOn)) {
								matchingPolicy.getPrivilegesList().add(privName);
							}
							matchingPolicy.getMemberPrivilegesList().add(
									memberPrivName);
							memberPrivName = null;
						}
					}
				}
			}
		} catch (SQLException se) {
			m_log.error(
					"Exception in getting Access Policies for a grantee: ", se);
			return accessElementList;
		} catch (Exception e) {
			m_log.error("Exception in getting Access Policies for a grantee : ", e);
			return accessElementList;
		} finally {
			JDBCUtil.close(conn, stmt);
		}
		
		return accessElementList;
	} 
	
	/**
	 * Returns null if the call fails or any element is null, because toString on a null element
	 * throws inside the try and the catch only logs.
	 */
	public static String[] populatePropTargetType() {
		Array targetTypeA = null;
		Object[] targetTypeObj = null;
		String[] targetTypeArray = null;
		OracleCallableStatement stmt = null;
		EMSecurityContext.getSecurityContext();
		EMSecurityContext.getSecClassManager();
		Connection conn = null;
		
		try{
			conn = EMSecurityContext.getConnection();
			
			stmt = (OracleCallableStatement) conn
			.prepareCall("begin mgmt_user.GET_PROP_TARGET_TYPES(?); end; ");
			stmt.clearParameters();
			stmt.registerOutParameter(1, OracleTypes.ARRAY,"SMP_EMD_STRING_ARRAY");
			stmt.execute();
			targetTypeA = (Array) stmt.getARRAY(1);
			targetTypeObj = (Object[]) targetTypeA.getArray();
			targetTypeArray = new String[targetTypeObj.length];
			for (int i=0; i < targetTypeObj.length; i++) {
				targetTypeArray[i] = targetTypeObj[i].toString();
			}
			
		}catch(Exception e){
			m_log.error(e.getMessage());
		}finally{
			JDBCUtil.close(conn, stmt);
		}
		return targetTypeArray;
	}
	
	/**
	 * Returns 0 for a null target id without querying, and also returns 0 when the call fails, so
	 * callers cannot tell 0 from an error.
	 */
	public static int checkIsPropagating(String targetGuid) {
		
		int isProp = 0;
		Connection conn = null;
		OracleCallableStatement stmt = null;
	    ResultSet resultSet = null;

		if (targetGuid == null) {
		      return 0;
	    }
		
		try{
			conn = EMSecurityContext.getConnection();
			stmt = (OracleCallableStatement) conn
				.prepareCall(" begin "
						+ "mgmt_user.GET_PRIV_PROPAGATION_TYPE(?,?); end;");
	        stmt.setString(1, targetGuid);
	        stmt.registerOutParameter(2, Types.INTEGER);
	        stmt.execute();
	        
        	isProp = stmt.getInt(2);
			

		}catch(Exception e){
			m_log.error(e.getMessage());
		}finally{
			JDBCUtil.close(conn, stmt);	
		}
		return isProp;
	}
	
	/**
	 * Results are appended to the two lists the caller passes in. Each input policy is first
	 * flattened into one entry per privilege, stamped with the given security class. An entry is
	 * dropped from both sides when the other side has one with the same grantee
	 * (case-insensitive), grantee type and privilege. Object ids are not part of that comparison.
	 */
	private static void populatePolicies(String securityClass, EMAccessPolicy[] oldPolicies, EMAccessPolicy[] newPolicies, List<EMAccessPolicy> polciiesToRevoke, List<EMAccessPolicy> polciiesToGrant) {
		
		List<EMAccessPolicy> oldFlatPolicies = new ArrayList<EMAccessPolicy>();
		List<EMAccessPolicy> newFlatPolicies = new ArrayList<EMAccessPolicy>();
		Set<EMAccessPolicy> commonPolicies = new HashSet<EMAccessPolicy>();
		
		int granteeType;
		
		if (oldPolicies == null) {
			oldPolicies = new EMAccessPolicy[0];
		}
		if (newPolicies == null) {
			newPolicies = new EMAccessPolicy[0];
		}
		
		/* populate the old policies */
		for (EMAccessPolicy oldPolicy : oldPolicies) {
			// Grantee type 1 is folded into 0 on both sides, so a type-1 entry and a type-0 entry
			// for the same grantee and privilege count as the same grant. Example: old alice type
			// 1 [VIEW, OPERATE] and new alice type 0 [VIEW, FULL] flatten to alice/0/VIEW,
			// alice/0/OPERATE and alice/0/VIEW, alice/0/FULL.
			granteeType = oldPolicy.getGranteeType() == 1 ? 0 : oldPolicy.getGranteeType();

			// A policy with an empty privilege list adds no entries, so it can neither grant nor
			// revoke anything.
			if (!oldPolicy.getPrivilegesList().isEmpty()) {
				for (Object privName : oldPolicy.getPrivilegesList()) {
					EMAccessPolicy policy = new EMAccessPolicy(securityClass, oldPolicy.getGrantee(),
							granteeType, (String) privName);
					
					policy.setObjectId(oldPolicy.getObjectId());					
					oldFlatPolicies.add(policy);
				}
			}
		}
	
		/* populate the new policies */
		for (EMAccessPolicy newPolicy : newPolicies) {
			granteeType = newPolicy.getGranteeType() == 1 ? 0 : newPolicy.getGranteeType();

			if (!newPolicy.getPrivilegesList().isEmpty()) {
				for (Object privName : newPolicy.getPrivilegesList()) {
					EMAccessPolicy policy = new EMAccessPolicy(securityClass, newPolicy.getGrantee(),
							granteeType, (String) privName);
					
					policy.setObjectId(newPolicy.getObjectId());
					newFlatPolicies.add(policy);
				}
			}
		}
		
		/* get the common policies from the old and the new policies */
		for (EMAccessPolicy oldPolicy : oldFlatPolicies) {
			
			String oldGrantee = oldPolicy.getGrantee();
			int oldGranteeType = oldPolicy.getGranteeType();
			
			for (EMAccessPolicy newPolicy : newFlatPolicies) {
				
				String newGrantee = newPolicy.getGrantee();
				int newGranteeType = newPolicy.getGranteeType();
				
				if (oldGrantee.equalsIgnoreCase(newGrantee) 
						&& oldGranteeType == newGranteeType 
						&& oldPolicy.getPrivilegesList().get(0).equals(newPolicy.getPrivilegesList().get(0))) {
					
					// Only the old instance is recorded. It is later used to remove old entries
					// directly and to find new entries by value.
					commonPolicies.add(oldPolicy);
				}
			}
		}
		
		// removeAll takes out the very instances collected above. In the running example this
		// leaves only alice/0/OPERATE to revoke.
		oldFlatPolicies.removeAll(commonPolicies);
		
		// An iterator is used so that matching new entries can be removed while looping. In the
		// running example this leaves only alice/0/FULL to grant.
		Iterator<EMAccessPolicy> policyIterator = newFlatPolicies.iterator();
		
		while (policyIterator.hasNext()) {
			
			EMAccessPolicy newPolicy = policyIterator.next();
			
			for (EMAccessPolicy commonPolicy : commonPolicies) {
				
				if (newPolicy.getGrantee().equalsIgnoreCase(commonPolicy.getGrantee())
						&& newPolicy.getGranteeType() == commonPolicy.getGranteeType()
						&& newPolicy.getPrivilegesList().get(0).equals(commonPolicy.getPrivilegesList().get(0))) {
					
					policyIterator.remove();
					break;
				}
			}
		}
		
		for (EMAccessPolicy policy : oldFlatPolicies) {
			polciiesToRevoke.add(policy);
		}
		
		for (EMAccessPolicy policy : newFlatPolicies) {
			polciiesToGrant.add(policy);
		}
	}
}
