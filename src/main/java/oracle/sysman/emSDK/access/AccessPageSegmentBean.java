/*
 * Holds the access page state for one repository object, identified by objName and objType, and
 * moves each user's privileges between that page and the repository through stored procedure
 * calls. Reading starts at getObjectAccessList, which picks the target or non-target procedure
 * from returnURL and fills accessElementList with AccessElement rows. getAccessList does the same
 * for templates, and getAccessParameters loads the privilege names, their NLS ids and the default
 * choice. Writing starts at updatePrivs: it keeps the form's list, re-reads the stored list, diffs
 * the two through AccessUpdateData into accessDataMap, and hands the result to save. save passes
 * that map to MGMT_USER.UPDATE_PRIVILEGE as VARCHAR2_TABLE collections, and several reads switch
 * mode to view when the repository reports no ownership or no privileges.
 */
package oracle.sysman.emSDK.access;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.EMException;
import oracle.sysman.eml.admin.rep.AccessUpdateData;
import oracle.sysman.eml.admin.rep.AccessViewBean;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

// -------------------------------------------------------------------------------------
/**
 * This bean class is used in the users access page when invoked from any of the pages. It hols the objects to be accessed whiose name is
 * stored in objName.The privileges are existing as well as new privileges. Existing privileges are populated into accessElementList from
 * the Repository.
 * 
 */
@Deprecated
@DeprecatedSince("11.2.0.1.0")
public class AccessPageSegmentBean
{
	/**
	 * Shared logger that records each SQL failure before it is rethrown; getAccessList is the one
	 * method that only logs.
	 */
	private static final Log4jLogger	m_log				= Log4jLogger.getInstance(AccessPageSegmentBean.class);

	/**
	 * Key in defSelectedValues for the NLS id of the default privilege; getAccessParameters fills
	 * it only when the value is missing or empty and the page is not the group access tab.
	 */
	public static final String			DEFNLSKEY			= "DEFNLSKEY";

	/**
	 * objName and objType together identify the object in every stored procedure call and in the
	 * owner lookup; both start as empty strings rather than null.
	 */
	private String						objName				= "";
	private String						objType				= "";
	private String						objOwner			= "";
	/**
	 * Filled from the fourth out parameter of MGMT_USER.GET_ACCESS_INFO in
	 * getObjectAccessListForTargets.
	 */
	private String						super_owner			= "";					// denotes
	// if logged
	// in admin
	// is owner
	// or not
	private String						mode				= "";
	/**
	 * getAccessParameters appends to this list and to nlsIDList in step, so index i of one matches
	 * index i of the other; neither list is cleared first, so a second call adds the same entries
	 * again.
	 */
	private ArrayList					privArrayList		= new ArrayList();		// list of 
	// privilege 
	// names
	private String						resourceBundleName	= "";					// bundle name
	// required for
	// translating
	// privilege
	// descriptions
	private String						returnURL			= "";					// return URL
	// after'OK' is
	// pressed
	private ArrayList					nlsIDList			= new ArrayList();		// NLSID
																					// array
	// for
	// privileges

	private ArrayList					accessElementList	= new ArrayList();		// denotesuser
	// in the
	// Access
	// page
	// along
	// with it's privileges

	private AccessViewBean				accessViewBean		= null;

	private String						templateName		= "";
	private String						templateType		= "";
	private String						templateMode		= "";
	private String						showPrivCol			= "";
	/**
	 * Only the setter and getter touch this flag; save and updatePrivs do not read it.
	 */
	private boolean						updateFlag			= false;				// Denotes
	// if
	// callable
	// statement
	// to
	// update
	// rights
	// has
	// to be
	// executed
	// or not
	private HashMap						accessDataMap		= null;					// Map
	// having
	// list
	// of
	// users
	// added,
	// removed,
	// and/or
	// changed
	private String						superAdmin			= "";					// 'Y'
	// if
	// super
	// admin
	// else
	// 'N'
	private String						accessTip			= "TARGET_HOME_TIP";	// access
	// tip
	// text
	private String						instrText			= "";					// associated
	// help
	// text
	// to
	// be
	// displayed
	// on
	// user
	// (general)
	// access
	// page
	private HashMap						defSelectedValues	= new HashMap();

	/**
	 * Sole input to GET_ACCESS_PARAMETERS; it is also sent to GET_ACCESS_INFO_OBJECT and to
	 * parameter 11 of UPDATE_PRIVILEGE.
	 */
	private String						securityClassName	= "";

	/**
	 * Column names sent along with securityClassName to GET_ACCESS_INFO_OBJECT and
	 * UPDATE_PRIVILEGE.
	 */
	private String						objectNameColumn	= "";
	private String						objectTypeColumn	= "";
	/**
	 * Boxed, so null means not yet populated; populateTargetAggregateProperties or the setters
	 * fill them, and updatePrivs acts on isPrivilegePropagating only when it is non-null and
	 * false.
	 */
	private Boolean						isAggregateTarget;
	private Boolean						isPrivilegePropagating;
	/**
	 * save resets this to empty at the start of each call; the target read method keeps its own
	 * local error text and does not write here.
	 */
	private String						error				= "";

	/**
	 * Leaves every field at its initializer, so objName, objType and returnURL must be set before
	 * any repository call, since they supply the procedure inputs and decide the target/non-target
	 * path.
	 */
	public AccessPageSegmentBean()
	{
	}

	/**
	 * Keeps the passed lists by reference, so later appends by getAccessParameters land in the
	 * caller's lists.
	 */
	public AccessPageSegmentBean(
			String objName,
			String objType,
			String mode,
			ArrayList privArrayList,
			String resourceBundleName,
			ArrayList nlsIDList,
			ArrayList accessElementList,
			String returnURL
	)
	{
		this.objName = objName;
		this.objType = objType;
		this.mode = mode;
		this.privArrayList = privArrayList;
		this.resourceBundleName = resourceBundleName;
		this.nlsIDList = nlsIDList;
		this.accessElementList = accessElementList;
		this.returnURL = returnURL;
	}

	// -------------------------------------------------------------------------------------
	/**
	 * This api is used when the page comes to update in the target case only.
	 */
	public AccessPageSegmentBean(
			String objName,
			String objType,
			String mode,
			ArrayList privArrayList,
			String resourceBundleName,
			ArrayList nlsIDList,
			ArrayList accessElementList,
			String returnURL,
			String accessTip,
			String superAdmin,
			String objOwner,
			String instrText,
			HashMap defSelectedValues,
			String showPrivCol
	)
	{
		this.objName = objName;
		this.objType = objType;
		this.mode = mode;
		this.privArrayList = privArrayList;
		this.resourceBundleName = resourceBundleName;
		this.nlsIDList = nlsIDList;
		this.accessElementList = accessElementList;
		this.returnURL = returnURL;
		this.accessTip = accessTip;
		this.superAdmin = superAdmin;
		this.objOwner = objOwner;
		this.instrText = instrText;
		this.defSelectedValues = defSelectedValues;
		this.showPrivCol = showPrivCol;

	}

	/**
	 * 
	 * This constructor is added for getAccessParameters
	 * 
	 */
	public AccessPageSegmentBean(
			String securityClassName,
			String objName,
			String objType,
			HashMap columnMap,
			String returnURL
	)
	{
		this.securityClassName = securityClassName;
		this.objName = objName;
		this.objType = objType;
		// The map is looked up with the object name and type values themselves as keys; a value
		// missing from the map leaves the column null, and that null is what the procedures then
		// receive.
		objectNameColumn = (String) columnMap.get(this.objName);
		objectTypeColumn = (String) columnMap.get(this.objType);
		this.returnURL = returnURL;
	}

	/*
	 * * This constructor is added for getObjectAccessList
	 */
	public AccessPageSegmentBean(
			String securityClassName,
			String objName,
			String objType,
			String objectNameColumn,
			String objectTypeColumn,
			String mode,
			ArrayList accessElementList,
			String returnURL,
			String accessTip,
			String superAdmin,
			String objOwner,
			String instrText,
			HashMap defSelectedValues,
			String showPrivCol
	)
	{
		// Unlike the columnMap constructor, takes the column names directly and leaves
		// privArrayList, nlsIDList and resourceBundleName at their empty initial values.
		this.securityClassName = securityClassName;
		this.objName = objName;
		this.objType = objType;
		this.objectNameColumn = objectNameColumn;
		this.objectTypeColumn = objectTypeColumn;
		this.mode = mode;
		this.accessElementList = accessElementList;
		this.returnURL = returnURL;
		this.accessTip = accessTip;
		this.superAdmin = superAdmin;
		this.objOwner = objOwner;
		this.instrText = instrText;
		this.defSelectedValues = defSelectedValues;
		this.showPrivCol = showPrivCol;
	}

	public void setSecurityClassName(String securityClassName) 
	{
		this.securityClassName = securityClassName;
	}

	public String getSecurityClassName() 
	{
		return this.securityClassName;
	}

	// -------------------------------------------------------------------------------------
	/**
	 * This API sets the objName .
	 */
	public void setObjName(String objName)
	{
		this.objName = objName;
	}

	// -------------------------------------------------------------------------------------
	/**
	 * This API returns the objName.
	 */
	public String getObjName()
	{
		return objName;
	}

	// -------------------------------------------------------------------------------------
	/**
	 * This API sets the objType .
	 */
	public void setObjType(String objType)
	{
		this.objType = objType;
	}

	// -------------------------------------------------------------------------------------
	/**
	 * This API returns the objType.
	 */
	public String getObjType()
	{
		return objType;
	}

	public void setReturnURL(String returnURL)
	{
		this.returnURL = returnURL;
	}

	// -------------------------------------------------------------------------------------
	/**
	 * This API returns the returnURL.
	 */
	public String getReturnURL()
	{
		return returnURL;
	}

	// -------------------------------------------------------------------------------------
	/**
	 * This API sets the mode.
	 */
	public void setMode(String mode)
	{
		this.mode = mode;
	}

	// -------------------------------------------------------------------------------------
	/**
	 * This API returns the access page mode.
	 */
	public String getMode()
	{
		return mode;
	}

	// -------------------------------------------------------------------------------------
	/**
	 * This API sets thecallable statement flag.
	 */
	public void setUpdateDataFlag(boolean updateFlag)
	{
		this.updateFlag = updateFlag;
	}

	// -------------------------------------------------------------------------------------
	/**
	 * This API returns the callable statement flag.
	 */
	public boolean getUpdateDataFlag()
	{
		return updateFlag;
	}

	public void setShowPrivCol(String showPrivCol)
	{
		this.showPrivCol = showPrivCol;
	}

	public String getShowPrivCol()
	{
		return showPrivCol;
	}

	// -------------------------------------------------------------------------------------
	/**
	 * This API sets privArrayList, which is the privilege names array.
	 */
	public void setPrivArrayList(ArrayList privArrayList)
	{
		this.privArrayList = privArrayList;
	}

	// -------------------------------------------------------------------------------------
	/**
	 * This API returns privArrayList.
	 */
	public ArrayList getPrivArrayList()
	{
		return privArrayList;
	}

	// -------------------------------------------------------------------------------------
	/**
	 * This API sets the super or the owner name.
	 */
	public void setSuperOrOwner(String super_owner)
	{
		this.super_owner = super_owner;
	}

	// -------------------------------------------------------------------------------------
	/**
	 * This API returns the super or owner flag.
	 */
	public String getSuperOrOwner()
	{
		return super_owner;
	}

	// -------------------------------------------------------------------------------------
	/**
	 * This API sets the the bundle name.
	 */
	public void setResourceBundleName(String resourceBundleName)
	{
		this.resourceBundleName = resourceBundleName;
	}

	// -------------------------------------------------------------------------------------
	/**
	 * This API returns the bundle name.
	 */
	public String getResourceBundleName()
	{
		return resourceBundleName;
	}

	// -------------------------------------------------------------------------------------
	/**
	 * This API sets the array of NLSIDs.
	 */
	public void setNlsIDArray(ArrayList nlsIDList)
	{
		this.nlsIDList = nlsIDList;
	}

	// -------------------------------------------------------------------------------------
	/**
	 * This API returns array of NLSIDs.
	 */
	public ArrayList getNlsIDArray()
	{
		return nlsIDList;
	}

	// -------------------------------------------------------------------------------------
	/**
	 * This API sets the array of accessed elements.
	 */
	public void setAccessElementList(ArrayList accessElementList)
	{
		this.accessElementList = accessElementList;
	}

	// -------------------------------------------------------------------------------------
	/**
	 * This API returns array of acessed elements which includes users name along with their privilege.
	 */
	public ArrayList getAccessElementList()
	{
		return accessElementList;
	}

	// -------------------------------------------------------------------------------------
	/**
	 * This API sets accessViewBean.
	 */
	public void setAccessViewBean(AccessViewBean accessViewBean)
	{
		this.accessViewBean = accessViewBean;
	}

	// -------------------------------------------------------------------------------------
	/**
	 * This API returns accessViewBean.
	 */
	public AccessViewBean getAccessViewBean()
	{
		return accessViewBean;
	}

	// -------------------------------------------------------------------------------------
	public void setTemplateName(String templateName)
	{
		this.templateName = templateName;
	}

	// -------------------------------------------------------------------------------------
	public String getTemplateName()
	{
		return templateName;
	}

	// -------------------------------------------------------------------------------------
	public void setTemplateMode(String templateMode)
	{
		this.templateMode = templateMode;
	}

	// -------------------------------------------------------------------------------------
	public String getTemplateMode()
	{
		return templateMode;
	}

	// -------------------------------------------------------------------------------------
	/**
	 * This API sets the object elements in the changed state, along with the changed rights, if any.
	 */
	public void setAccessDataMap(HashMap accessDataMap)
	{
		this.accessDataMap = accessDataMap;
	}

	// -------------------------------------------------------------------------------------
	/**
	 * This API returns Map containing list of object elements in the changed state, along with the changed rights, if any.
	 */
	public HashMap getAccessDataMap()
	{
		return accessDataMap;
	}

	public String getSuperAdmin()
	{
		return superAdmin;
	}

	public void setSuperAdmin(String superAdmin)
	{
		this.superAdmin = superAdmin;
	}

	public String getAccessTip()
	{
		return accessTip;
	}

	public void setAccessTip(String accessTip)
	{
		this.accessTip = accessTip;
	}

	public String getObjOwner()
	{
		return objOwner;
	}

	public void setObjOwner(String objOwner)
	{
		this.objOwner = objOwner;
	}

	public String getInstrText()
	{
		return instrText;
	}

	public void setInstrText(String instrText)
	{
		this.instrText = instrText;
	}

	public void setDefSelectedValues(HashMap defSelectedValues)
	{
		this.defSelectedValues = defSelectedValues;
	}

	public HashMap getDefSelectedValues()
	{
		return defSelectedValues;
	}

	/**
	 * Update object privileges for an object (target, group, template)
	 * 
	 * @param conn
	 * @param request
	 * @throws Exception
	 */
	public void updatePrivs(
			OracleConnection conn,
			HttpServletRequest request
	) throws Exception
	{
		// Order matters here: the form's list is read first, because getObjectAccessList replaces
		// accessElementList with the stored entries, and reading afterwards would diff the stored
		// list against itself.
		try
		{
			/**
			 * Get list from updated form : - selected privileges for each entry - new entries added with selected privileges - entries deleted
			 * 
			 */
			ArrayList newAccessElementList = getAccessElementList(); // returns list after getting data from new request

			// Populate member privileges if this target is not propagating privileges
			if (isPrivilegePropagating != null && !isPrivilegePropagating.booleanValue())
			{
				// Runs only when isPrivilegePropagating is known and false; a null value, as on a
				// bean where populateTargetAggregateProperties was never called, skips the
				// rewrite.
				updateMemberPrivList(newAccessElementList);
			}

			/**
			 * Get existing list from DB as default values
			 */
			getObjectAccessList(request);

			// Now holds the repository state, while newAccessElementList still points to the list
			// object that came from the form.
			ArrayList previousAccessElementList = getAccessElementList(); // returns list after getting data from DB from previous request

			/**
			 * Compare existing to new form processed version to get differences
			 */

			/**
			 * get map of new added/removed/changed entries
			 */

			HashMap accessDataMap;
			// The group access tab passes true as an extra argument to
			// AccessUpdateData.getAccessDataMap; every other page uses the two-argument form.
			if (isGrpAccessTabPage())
			{
				accessDataMap = AccessUpdateData.getAccessDataMap(previousAccessElementList, newAccessElementList, true);
			}
			else
			{
				accessDataMap = AccessUpdateData.getAccessDataMap(previousAccessElementList, newAccessElementList);
			}
			// Set this map into the accessPageSegmentBean
			setAccessDataMap(accessDataMap);

			// Call save
			save(conn);
			// Reached only after save returns, so a failed save leaves the cache entry for this
			// name and type in place.
			AccessUpdateData.removeCache(request, this.getObjName(), this.getObjType());
		}
		catch (Exception e)
		{
			throw e;
		}
	}

	/**
	 * Just saves the target
	 */
	public void save(
			OracleConnection conn
	) throws EMException
	{
		// Cleared on every call, even when nothing has changed.
		error = "";
		OracleCallableStatement stmt = null;
		EMException ex = null;

		// Get boolean indicating whether users or privs have changed
		Boolean hasChanged = (Boolean) accessDataMap.get("hasChanged");
		// A null or false hasChanged entry makes save a no-op: no statement is prepared and no
		// procedure runs. accessDataMap itself must already be set, as updatePrivs does.
		if (hasChanged != null && hasChanged.booleanValue())
		{
			// The map carries three groups of lists read by index together: new grants (user,
			// privilege, optional type), changed grants with their previous user and privilege,
			// and revoked grants (user, privilege, optional type).
			ArrayList<String> newUserNameList = (ArrayList) accessDataMap.get("newUserNameList");
			ArrayList<String> newPrivNameList = (ArrayList) accessDataMap.get("newPrivNameList");
			ArrayList<String> newPrivTypeList = (ArrayList) accessDataMap.get("newPrivTypeList");

			ArrayList changedUserNameList = (ArrayList) accessDataMap.get("changedUserNameList");
			ArrayList changedPrivNameList = (ArrayList) accessDataMap.get("changedPrivNameList");

			ArrayList previousUserNameList = (ArrayList) accessDataMap.get("previousUserNameList");
			ArrayList previousPrivNameList = (ArrayList) accessDataMap.get("previousPrivNameList");

			ArrayList<String> revokedUserNameList = (ArrayList) accessDataMap.get("revokedUserNameList");
			ArrayList<String> revokedPrivNameList = (ArrayList) accessDataMap.get("revokedPrivNameList");
			ArrayList<String> revokedPrivTypeList = (ArrayList) accessDataMap.get("revokedPrivTypeList");

			// Each count is the size of its group's user list; the changed group uses its count to
			// size all four of its arrays.
			int sizeNewUserNameList = newUserNameList.size();
			int sizeChangedUserNameList = changedUserNameList.size();
			int sizeRevokedPrivNameList = revokedUserNameList.size();

			String[] newUserNameArray = null;
			String[] newPrivNameArray = null;
			String[] newPrivTypeArray = null;

			String[] changedUserNameArray = null;
			String[] changedPrivNameArray = null;

			String[] previousUserNameArray = null;
			String[] previousPrivNameArray = null;

			String[] revokedUserNameArray = null;
			String[] revokedPrivNameArray = null;
			String[] revokedPrivTypeArray = null;

			try
			{

				// Creating ARRAY: collection item pl/sql object

				ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor("VARCHAR2_TABLE", conn);

				// A group's collections stay null when that group is empty, and later a null
				// collection is bound as a typed SQL NULL rather than as an empty array.
				ARRAY new_array_to_pass_user = null;
				ARRAY new_array_to_pass_priv = null;
				ARRAY new_array_to_pass_priv_type = null;

				ARRAY changed_array_to_pass_user = null;
				ARRAY changed_array_to_pass_priv = null;

				ARRAY previous_array_to_pass_user = null;
				ARRAY previous_array_to_pass_priv = null;

				ARRAY revoked_array_to_pass_user = null;
				ARRAY revoked_array_to_pass_priv = null;
				ARRAY revoked_array_to_pass_priv_type = null;

				if (sizeNewUserNameList > 0)
				{
					newUserNameArray = (String[]) newUserNameList.toArray(new String[] {});
					newPrivNameArray = (String[]) newPrivNameList.toArray(new String[] {});
					// When no type list is supplied, every new grant gets the type DEFAULT; for
					// example, two new users with no types produce {"DEFAULT","DEFAULT"}.
					if (newPrivTypeList != null)
					{
						newPrivTypeArray = (String[]) newPrivTypeList.toArray(new String[] {});
					}
					else
					{
						newPrivTypeArray = new String[sizeNewUserNameList]; // Create Array
						for (int i = 0; i < sizeNewUserNameList; i++)
						{
							newPrivTypeArray[i] = "DEFAULT";// Set default privilege type
						}
					}

					new_array_to_pass_user = new ARRAY(descriptor, conn, newUserNameArray);
					new_array_to_pass_priv = new ARRAY(descriptor, conn, newPrivNameArray);
					new_array_to_pass_priv_type = new ARRAY(descriptor, conn, newPrivTypeArray);
				}

				if (sizeChangedUserNameList > 0)
				{
					// All four arrays are sized by the changed user count, so populateArrays reads
					// only that many entries from the previous lists; a previous list shorter than
					// that throws IndexOutOfBoundsException.
					changedUserNameArray = new String[sizeChangedUserNameList];
					changedPrivNameArray = new String[sizeChangedUserNameList];

					previousUserNameArray = new String[sizeChangedUserNameList];
					previousPrivNameArray = new String[sizeChangedUserNameList];

					populateArrays(sizeChangedUserNameList, changedUserNameArray, changedPrivNameArray, changedUserNameList, changedPrivNameList);
					populateArrays(sizeChangedUserNameList, previousUserNameArray, previousPrivNameArray, previousUserNameList, previousPrivNameList);

					changed_array_to_pass_user = new ARRAY(descriptor, conn, changedUserNameArray);
					changed_array_to_pass_priv = new ARRAY(descriptor, conn, changedPrivNameArray);

					previous_array_to_pass_user = new ARRAY(descriptor, conn, previousUserNameArray);
					previous_array_to_pass_priv = new ARRAY(descriptor, conn, previousPrivNameArray);

				}

				// Same defaulting as for new grants: without revokedPrivTypeList, each revoked
				// grant is typed DEFAULT.
				if (sizeRevokedPrivNameList > 0)
				{
					revokedUserNameArray = (String[]) revokedUserNameList.toArray(new String[] {});
					revokedPrivNameArray = (String[]) revokedPrivNameList.toArray(new String[] {});
					if (revokedPrivTypeList != null)
					{
						revokedPrivTypeArray = (String[]) revokedPrivTypeList.toArray(new String[] {});
					}
					else
					{
						revokedPrivTypeArray = new String[sizeRevokedPrivNameList]; // Create Array
						for (int i = 0; i < sizeRevokedPrivNameList; i++)
						{
							revokedPrivTypeArray[i] = "DEFAULT";// Set default privilege type
						}
					}
					revoked_array_to_pass_user = new ARRAY(descriptor, conn, revokedUserNameArray);
					revoked_array_to_pass_priv = new ARRAY(descriptor, conn, revokedPrivNameArray);
					revoked_array_to_pass_priv_type = new ARRAY(descriptor, conn, revokedPrivTypeArray);
				}

				// UPDATE_PRIVILEGE parameters as bound below: 1–2 object name and type; 3, 4 and
				// 14 new users, privileges and types; 5–6 changed users and privileges; 7–8 their
				// previous values; 9, 10 and 15 revoked users, privileges and types; 11–13
				// security class and the two column names.
				stmt = (OracleCallableStatement) conn.prepareCall("{call  MGMT_USER.UPDATE_PRIVILEGE(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) }");
				stmt.setString(1, this.objName);
				stmt.setString(2, this.objType);

				if (new_array_to_pass_user != null)
				{
					stmt.setARRAY(3, new_array_to_pass_user);
					stmt.setARRAY(4, new_array_to_pass_priv);
					stmt.setARRAY(14, new_array_to_pass_priv_type);
				}
				else
				{
					// An empty group is bound as NULL of type VARCHAR2_TABLE, so the driver knows
					// the collection type even without a value.
					stmt.setNull(3, Types.ARRAY, "VARCHAR2_TABLE");
					stmt.setNull(4, Types.ARRAY, "VARCHAR2_TABLE");
					stmt.setNull(14, Types.ARRAY, "VARCHAR2_TABLE");
				}

				if (changed_array_to_pass_user != null)
				{
					stmt.setARRAY(5, changed_array_to_pass_user);
					stmt.setARRAY(6, changed_array_to_pass_priv);

					stmt.setARRAY(7, previous_array_to_pass_user);
					stmt.setARRAY(8, previous_array_to_pass_priv);
				}
				else
				{
					stmt.setNull(5, Types.ARRAY, "VARCHAR2_TABLE");
					stmt.setNull(6, Types.ARRAY, "VARCHAR2_TABLE");

					stmt.setNull(7, Types.ARRAY, "VARCHAR2_TABLE");
					stmt.setNull(8, Types.ARRAY, "VARCHAR2_TABLE");
				}

				if (revoked_array_to_pass_user != null)
				{
					stmt.setARRAY(9, revoked_array_to_pass_user);
					stmt.setARRAY(10, revoked_array_to_pass_priv);
					stmt.setARRAY(15, revoked_array_to_pass_priv_type);
				}
				else
				{
					stmt.setNull(9, Types.ARRAY, "VARCHAR2_TABLE");
					stmt.setNull(10, Types.ARRAY, "VARCHAR2_TABLE");
					stmt.setNull(15, Types.ARRAY, "VARCHAR2_TABLE");
				}

				stmt.setString(11, this.securityClassName);
				stmt.setString(12, this.objectNameColumn);
				stmt.setString(13, this.objectTypeColumn);

				stmt.execute();

			}
			catch (SQLException se)
			{
				// Only SQLException is converted here; the thrown EMException carries just the
				// message text, while the log entry keeps the full SQLException.
				m_log.error("Error in save of AccesPageSegmentBean" + se.getMessage(), se);
				ex = new EMException(se.getMessage());
				throw ex;
			}
			finally
			{
				// Closes only the statement; the connection belongs to the caller.
				JDBCUtil.close(stmt);
			}
		}
	}

	/**
	 * Populate arrays to be stored in DB for update operations.
	 */
	private void populateArrays(
			int size,
			String[] userNameArray,
			String[] privNameArray,
			ArrayList userNameList,
			ArrayList privNameList
	)
	{
		// Copies the first size entries of both lists into the arrays by index; both lists need at
		// least size entries, and each entry must be a String or the cast throws
		// ClassCastException.
		for (int i = 0; i < size; i++)
		{
			String userName = (String) userNameList.get(i);
			String userPriv = (String) privNameList.get(i);

			userNameArray[i] = userName;
			privNameArray[i] = userPriv;
		}
	}

	public void getObjectAccessList(
			HttpServletRequest request
	) throws Exception
	{
		// Target access pages and the group access tab use MGMT_USER.GET_ACCESS_INFO with typed
		// privileges; any other returnURL, including null, goes to the security-class based
		// procedure.
		if (isTargetAccessPage() || isGrpAccessTabPage())
		{
			getObjectAccessListForTargets(request);
		}
		else
		{
			getObjectAccessListForNonTargets(request);
		}
	}

	public void getObjectAccessListForNonTargets(
			HttpServletRequest request
	) throws Exception
	{
		// Replaced rather than cleared, so a list handed out earlier by getAccessElementList keeps
		// its old content; updatePrivs relies on this when it compares form and stored lists.
		accessElementList = new ArrayList();
		HttpSession session = request.getSession();
		ServletContext m_context = session.getServletContext();
		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(m_context,
				ConnectionService.class.getName());
		OracleConnection conn = null;
		OracleCallableStatement stmt = null;
		String name = "";
		String desc = "";
		String priv = "";
		int accType = 0;

		try
		{
			// The connection comes from the ConnectionService registered in the servlet context
			// and is closed in the finally block together with the statement.
			conn = (OracleConnection) connSrv.getConnection(request);
			stmt = (OracleCallableStatement) conn.prepareCall("{call  EM_USER_MODEL_UI.GET_ACCESS_INFO_OBJECT(?,?,?,?,?,?,?,?,?,?,?) }");
			stmt.setString(1, this.objName);
			stmt.setString(2, this.objType);

			stmt.setString(3, this.securityClassName);
			stmt.setString(4, this.objectNameColumn);
			stmt.setString(5, this.objectTypeColumn);

			stmt.registerOutParameter(6, Types.VARCHAR);
			stmt.registerOutParameter(7, Types.VARCHAR);
			stmt.registerOutParameter(8, Types.VARCHAR);
			stmt.registerOutParameter(9, Types.ARRAY, "VARCHAR2_TABLE");
			stmt.registerOutParameter(10, Types.ARRAY, "VARCHAR2_TABLE");
			stmt.registerOutParameter(11, Types.ARRAY, "VARCHAR2_TABLE");
			stmt.execute();

			stmt.getString(6);
			// Only the exact, case-sensitive text "false" switches mode to view below; null or any
			// other value leaves mode as it was.
			String isOwner = stmt.getString(7);
			setObjOwner(stmt.getString(8));
			ARRAY user_name_ARRAY = stmt.getARRAY(9);
			ARRAY user_description_ARRAY = stmt.getARRAY(10);
			ARRAY user_privilege_ARRAY = stmt.getARRAY(11);

			String[] user_name_strArray;
			// A null collection from the procedure becomes an empty array, so the loop below runs
			// zero times instead of failing.
			if (user_name_ARRAY != null)
			{
				user_name_strArray = getStrArray(user_name_ARRAY);
			}
			else
			{
				user_name_strArray = new String[0];
			}

			String[] user_description_strArray;
			if (user_description_ARRAY != null)
			{
				user_description_strArray = getStrArray(user_description_ARRAY);
			}
			else
			{
				user_description_strArray = new String[0];
			}

			String[] user_privilege_strArray;
			if (user_privilege_ARRAY != null)
			{
				user_privilege_strArray = getStrArray(user_privilege_ARRAY);
			}
			else
			{
				user_privilege_strArray = new String[0];
			}

			if (isOwner != null && isOwner.equals("false"))
			{
				this.mode = "view";
			}

			// The loop is bounded by the name array; the description and privilege arrays are read
			// at the same index, so each must be at least as long as the name array.
			int length = user_name_strArray.length;
			for (int i = 0; i < length; i++)
			{
				name = user_name_strArray[i];
				desc = user_description_strArray[i];
				priv = user_privilege_strArray[i];
				// Any value of desc other than "0 and 1" is considered as new user type
				// 0 is for normal user
				// 1 is for superadmin
				// 2 will be for new users
				if (desc.equalsIgnoreCase("1"))
				{
					desc = "";
					accType = 1;
				}
				else if (desc.equalsIgnoreCase("0"))
				{
					desc = "";
					accType = 0;
				}
				else
				{
					accType = 2;
				}

				// Each row carries one privilege string; for example name USER_A with desc "0" and
				// priv VIEW becomes an element of type 0 with an empty description, while desc
				// "text" keeps its text and gets type 2.
				AccessElement accessElement = new AccessElement(name, accType, desc, priv);
				accessElementList.add(accessElement);
			}
		}
		catch (Exception e)
		{
			// Logs, then rethrows the same exception, so the caller sees its original type.
			m_log.error("Error in init of getObjectAccessListForNonTargets " + e.getMessage(), e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(conn, stmt);
		}
	}

	public void getObjectAccessListForTargets(
			HttpServletRequest request
	) throws Exception
	{
		HttpSession session = request.getSession();
		ServletContext m_context = session.getServletContext();
		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(m_context,
				ConnectionService.class.getName());
		OracleConnection conn = null;
		OracleCallableStatement stmt = null;
		String error = "";
		accessElementList = new ArrayList(); // reset so the list does not accumulate entries across calls
		String obj_name = "";
		String obj_desc = "";
		String[] obj_priv = null;
		String[] obj_priv_type = null;

		int accType = 0;

		try
		{
			conn = (OracleConnection) connSrv.getConnection(request);

			// The owner lookup runs on the same connection, before the access call, and only when
			// objOwner is null or empty; an owner already set by a constructor or setter is kept.
			if (this.objOwner == null || this.objOwner.equals(""))
			{
				populateObjectOwnerFromRepo(conn);
			}

			// Out parameter 3 is an error text and 4 the super/owner flag; 5 and 6 hold one entry
			// per user; 7 and 8 are nested tables holding, per user, the privilege names and their
			// matching types.
			stmt = (OracleCallableStatement) conn.prepareCall("{call  MGMT_USER.GET_ACCESS_INFO(?,?,?,?,?,?,?,?) }");
			stmt.setString(1, this.objName);
			stmt.setString(2, this.objType);
			stmt.registerOutParameter(3, Types.VARCHAR);
			stmt.registerOutParameter(4, Types.VARCHAR);
			stmt.registerOutParameter(5, Types.ARRAY, "VARCHAR2_TABLE");
			stmt.registerOutParameter(6, Types.ARRAY, "VARCHAR2_TABLE");
			stmt.registerOutParameter(7, Types.ARRAY, "VARCHAR2_TABLE_ARRAY");
			stmt.registerOutParameter(8, Types.ARRAY, "VARCHAR2_TABLE_ARRAY");
			stmt.execute();

			// A non-empty error text stops the read: the EMException thrown here is caught below,
			// logged a second time and rethrown, and accessElementList stays empty.
			error = stmt.getString(3);
			if (error != null && !error.equals(""))
			{
				m_log.error("Error occured while fetching object list for target :" + this.objName + " of type :" + this.objType + "\n" +
						error);
				throw new EMException(error);
			}

			this.super_owner = stmt.getString(4);
			ARRAY user_name_ARRAY = stmt.getARRAY(5);
			ARRAY user_description_ARRAY = stmt.getARRAY(6);
			ARRAY user_privilege_ARRAY = stmt.getARRAY(7);
			ARRAY user_privilege_type_ARRAY = stmt.getARRAY(8);

			// Here the null check sits inside getStrArray and getPrivStrArray, which turn a null
			// collection into an empty array.
			String[] user_name_strArray = getStrArray(user_name_ARRAY);
			String[] user_description_strArray = getStrArray(user_description_ARRAY);
			String[][] user_privilege_strArray = getPrivStrArray(user_privilege_ARRAY);
			String[][] user_privilege_type_strArray = getPrivStrArray(user_privilege_type_ARRAY);
			// The name array bounds the loop; the description array and both nested arrays are
			// read at the same index.
			int str_length = user_name_strArray.length;

			for (int i = 0; i < str_length; i++)
			{
				obj_name = user_name_strArray[i];
				obj_desc = user_description_strArray[i];
				obj_priv = user_privilege_strArray[i];
				obj_priv_type = user_privilege_type_strArray[i];
				// Any value of desc other than "0 and 1" is considered as new user type
				// 0 is for normal user
				// 1 is for superadmin
				// 2 will be for new users
				if (obj_desc.equalsIgnoreCase("1"))
				{
					obj_desc = "";
					accType = 1;
				}
				else if (obj_desc.equalsIgnoreCase("0"))
				{
					obj_desc = "";
					accType = 0;
				}
				else
				{
					accType = 2;
				}

				// Populate member and aggregate only privileges for groups
				ArrayList<String> privilegesList = new ArrayList<String>();
				ArrayList<String> aggOnlyPrivilegesList = new ArrayList<String>();
				ArrayList<String> memberOnlyPrivilegesList = new ArrayList<String>();

				if (obj_priv != null)
				{
					for (int j = 0; j < obj_priv.length; j++)
					{
						// Each privilege is sorted by the type at the same index: MEMBER goes to
						// the member-only list, AGGREGATE to the aggregate-only list, and null or
						// any other type to the general list. For privileges {A,B,C} with types
						// {MEMBER,null,OTHER}, the result is member [A], general [B,C] and
						// aggregate [].
						if (obj_priv_type[j] == null)
						{
							privilegesList.add(obj_priv[j]);
						}
						else
						{
							if ("MEMBER".equals(obj_priv_type[j]))
							{
								memberOnlyPrivilegesList.add(obj_priv[j]);
							}
							else
							{
								if ("AGGREGATE".equals(obj_priv_type[j]))
								{
									aggOnlyPrivilegesList.add(obj_priv[j]);
								}
								else
								{
									privilegesList.add(obj_priv[j]);
								}
							}
						}
					}
				}

				AccessElement accessElement = new AccessElement(obj_name, accType, obj_desc, privilegesList, "",
						aggOnlyPrivilegesList, memberOnlyPrivilegesList);

				accessElementList.add(accessElement);

			}

		}
		catch (Exception e)
		{
			m_log.error("Error in getObjectAccessList " + e.getMessage(), e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(conn, stmt);
		}
	}

	/**
	 * Reads a collection of collections such as VARCHAR2_TABLE_ARRAY: each outer element is itself
	 * an ARRAY whose items are cast to String, giving one row per user; a null outer collection
	 * yields zero rows.
	 */
	private String[][] getPrivStrArray(
			ARRAY arr
	) throws SQLException
	{
		if (arr == null)
			return new String[0][];

		Object[] elements = (Object[]) arr.getArray();
		String[][] strArray = new String[elements.length][];

		for (int i = 0; i < elements.length; i++)
		{
			ARRAY privArray = (ARRAY) elements[i];
			Object[] privObjs = (Object[]) privArray.getArray();
			strArray[i] = new String[privObjs.length];

			for (int j = 0; j < privObjs.length; j++)
			{
				strArray[i][j] = (String) privObjs[j];
			}
		}
		return strArray;
	}

	public void getAccessList(
			HttpServletRequest request
	)
	{
		// Reads a template's access list through MGMT_USER.GET_ACCESS_INFO_TEMPLATE and rebuilds
		// accessElementList the same way as the non-target path, with one privilege string per
		// user.
		accessElementList = new ArrayList();
		HttpSession session = request.getSession();
		ServletContext m_context = session.getServletContext();
		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(m_context,
				ConnectionService.class.getName());
		OracleConnection conn = null;
		OracleCallableStatement stmt = null;
		String name = "";
		String desc = "";
		String priv = "";
		ArrayList temp = new ArrayList();
		int accType = 0;

		try
		{
			conn = (OracleConnection) connSrv.getConnection(request);
			stmt = (OracleCallableStatement) conn.prepareCall("{call  MGMT_USER.GET_ACCESS_INFO_TEMPLATE(?,?,?,?,?,?,?)}");
			stmt.setString(1, this.objName);
			stmt.setString(2, this.objType);
			stmt.registerOutParameter(3, Types.VARCHAR);
			stmt.registerOutParameter(4, Types.VARCHAR);
			stmt.registerOutParameter(5, Types.ARRAY, "VARCHAR2_TABLE");
			stmt.registerOutParameter(6, Types.ARRAY, "VARCHAR2_TABLE");
			stmt.registerOutParameter(7, Types.ARRAY, "VARCHAR2_TABLE");
			stmt.execute();

			String error = stmt.getString(3);
			String isOwner = stmt.getString(4);
			ARRAY user_name_ARRAY = stmt.getARRAY(5);
			ARRAY user_description_ARRAY = stmt.getARRAY(6);
			ARRAY user_privilege_ARRAY = stmt.getARRAY(7);

			String[] user_name_strArray = getStrArray(user_name_ARRAY);
			String[] user_description_strArray = getStrArray(user_description_ARRAY);
			String[] user_privilege_strArray = getStrArray(user_privilege_ARRAY);

			// Same rule as the non-target read: only the exact text "false" switches the page to
			// view mode.
			if (isOwner != null && isOwner.equals("false"))
			{
				this.mode = "view";
			}

			int length = user_name_strArray.length;
			for (int i = 0; i < length; i++)
			{
				name = user_name_strArray[i];
				desc = user_description_strArray[i];
				priv = user_privilege_strArray[i];
				// Any value of desc other than "0 and 1" is considered as new user type
				// 0 is for normal user
				// 1 is for superadmin
				// 2 will be for new users
				if (desc.equalsIgnoreCase("1"))
				{
					desc = "";
					accType = 1;
				}
				else if (desc.equalsIgnoreCase("0"))
				{
					desc = "";
					accType = 0;
				}
				else
				{
					accType = 2;
				}

				AccessElement accessElement = new AccessElement(name, accType, desc, priv);
				accessElementList.add(accessElement);
			}
		}
		catch (Exception e)
		{
			// Failures are logged and not rethrown, so the caller gets whatever accessElementList
			// holds at that point, anywhere from empty to the rows added before the error.
			m_log.error("Error in init of getAccessList template" + e.getMessage(), e);
		}
		finally
		{
			JDBCUtil.close(conn, stmt);
		}
	}

	/**
	 * Get various parameters used by the status page.
	 */

	public void getAccessParameters(
			HttpServletRequest request
	) throws Exception
	{
		HttpSession session = request.getSession();
		ServletContext m_context = session.getServletContext();
		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(m_context,
				ConnectionService.class.getName());
		OracleConnection conn = null;
		OracleCallableStatement stmt = null;
		String privName = "";
		String nlsId = "";
		try
		{
			conn = (OracleConnection) connSrv.getConnection(request);
			stmt = (OracleCallableStatement) conn.prepareCall("{call  EM_USER_MODEL_UI.GET_ACCESS_PARAMETERS(?,?,?,?,?,?,?,?) }");
			// The security class is the only input; out parameter 2 is the class name, 3 the
			// resource bundle, 4 a number read as the super-admin flag, and 5 to 8 parallel tables
			// of privilege names, NLS ids, privilege notions and UI sort orders.
			stmt.setString(1, securityClassName);
			stmt.registerOutParameter(2, Types.VARCHAR);
			stmt.registerOutParameter(3, Types.VARCHAR);
			stmt.registerOutParameter(4, Types.NUMERIC);
			stmt.registerOutParameter(5, Types.ARRAY, "VARCHAR2_TABLE");
			stmt.registerOutParameter(6, Types.ARRAY, "VARCHAR2_TABLE");
			stmt.registerOutParameter(7, Types.ARRAY, "VARCHAR2_TABLE");
			stmt.registerOutParameter(8, Types.ARRAY, "VARCHAR2_TABLE");
			stmt.execute();

			String securityClass = stmt.getString(2);
			resourceBundleName = stmt.getString(3);
			// Zero maps to "N" and any other number to "Y"; a SQL NULL also reads as zero through
			// getInt, so it gives "N".
			if (stmt.getInt(4) == 0)
				setSuperAdmin("N");
			else
				setSuperAdmin("Y");
			ARRAY priv_ARRAY = stmt.getARRAY(5);
			ARRAY nlsId_ARRAY = stmt.getARRAY(6);
			ARRAY privNotion_ARRAY = stmt.getARRAY(7);
			ARRAY privUISortOrder_ARRAY = stmt.getARRAY(8);

			String[] priv_strArray = getStrArray(priv_ARRAY);
			String[] nlsId_strArray = getStrArray(nlsId_ARRAY);
			String[] privNotion_strArray = getStrArray(privNotion_ARRAY);
			String[] privUISortOrder_strArray = getStrArray(privUISortOrder_ARRAY);

			// When the class has no privileges, the page switches to view mode and the loop below
			// adds nothing.
			int length = priv_strArray.length;

			// No access
			if (length == 0)
				this.mode = "view";

			// Appends to the existing lists, keeping each name and its NLS id at the same index.
			for (int i = 0; i < length; i++)
			{
				privName = priv_strArray[i];
				nlsId = nlsId_strArray[i];
				privArrayList.add(privName);
				nlsIDList.add(nlsId);
			}

			// Get default privilege from the privileges fetched
			// This bit is not required by the objects table
			// Default selection for the drop down is passed by the administration page

			HashMap defSelectedValues = getDefSelectedValues();
			// The local map is the same object as the field, so the put further down is visible
			// through getDefSelectedValues; the map must be non-null here.
			String defPrivNlsIdKey = AccessPageSegmentBean.DEFNLSKEY;
			String privId = (String) defSelectedValues.get(defPrivNlsIdKey);

			// A default already present, as passed in by the administration page, is left alone;
			// only a missing or empty value starts the search below.
			if (privId == null || privId.equals(""))
			{
				length = nlsId_strArray.length;
				privName = "";
				String maxUiSortOrderIndex = "";

				// The first privilege whose notion is view wins at once; otherwise the one with
				// the greatest sort order wins, compared as strings, with later entries winning
				// ties. With sort orders "1", "3", "2" and no view notion, the second NLS id is
				// chosen; because strings compare by character, "10" ranks below "9".
				for (int i = 0; i < length; i++)
				{
					String privNotion = privNotion_strArray[i];
					if (privNotion != null && privNotion.equalsIgnoreCase("view"))
					{
						privName = nlsId_strArray[i];
						break;
					}

					String privUISortOrder = privUISortOrder_strArray[i];
					if (privUISortOrder != null)
					{
						// The empty starting value compares below any string, so the first
						// non-null sort order always takes the slot; a view privilege found later
						// still overwrites that pick before the break.
						if (privUISortOrder.compareTo(maxUiSortOrderIndex) >= 0)
						{
							privName = nlsId_strArray[i];
							maxUiSortOrderIndex = privUISortOrder_strArray[i];
						}

					}

				}

				// On the group access tab the computed default is discarded; other pages store it
				// under DEFNLSKEY, and an empty string is stored when no notion or sort order was
				// found.
				if (!isGrpAccessTabPage())
				{
					this.defSelectedValues.put(defPrivNlsIdKey, privName);
				}
			}
		}
		catch (Exception e)
		{
			m_log.error("Error in init of getAccessParameters " + e.getMessage(), e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(conn, stmt);
		}
	}

	// _____________________________________________________________________
	/*
	 * * Get Array of strings from array returned from call to procedure. (By default, getArray() returns Object rather than String) This
	 * method should be used on all procedures which return arrays. Note: If time is critical, just access the ArrayDescriptor directly
	 */
	private String[] getStrArray(
			ARRAY arr
	) throws SQLException
	{
		// A null collection yields an empty array; otherwise each element is cast to String, so a
		// collection with non-string items throws ClassCastException.
		if (arr == null)
			return new String[0];

		Object[] elements = (Object[]) arr.getArray();
		String[] strArray = new String[elements.length];

		for (int i = 0; i < elements.length; i++)
		{
			strArray[i] = (String) elements[i];
		}
		return strArray;
	}

	/**
	 * set object name column
	 * 
	 * @param objectNameColumn
	 */
	public void setObjectNameColumn(
			String objectNameColumn
	)
	{
		this.objectNameColumn = objectNameColumn;
	}

	/**
	 * get object name column
	 * 
	 * @return
	 */
	public String getObjectNameColumn()
	{
		return this.objectNameColumn;
	}

	/**
	 * Set object type column
	 * 
	 * @param objectTypeColumn
	 */
	public void setObjectTypeColumn(
			String objectTypeColumn
	)
	{
		this.objectTypeColumn = objectTypeColumn;
	}

	/**
	 * get object type column
	 * 
	 * @return
	 */
	public String getObjectTypeColumn()
	{
		return this.objectTypeColumn;
	}

	public Boolean getIsAggregateTarget()
	{
		return this.isAggregateTarget;
	}

	public Boolean getIsPrivilegePropagating()
	{
		return this.isPrivilegePropagating;
	}

	/**
	 * Populate attributes - isAggregateTarget and isPrivilegePropagating
	 * 
	 * @param conn
	 * @throws SQLException
	 */
	public void populateTargetAggregateProperties(
			OracleConnection conn
	) throws SQLException
	{
		// First check if this is target access page
		if (isTargetAccessPage() || isGrpAccessTabPage())
		{
			OracleCallableStatement stmt = null;

			try
			{
				// Uses an anonymous PL/SQL block rather than call syntax, and closes only the
				// statement, leaving the connection to the caller.
				stmt = (OracleCallableStatement) conn.prepareCall("begin mgmt_user.GET_TARGET_AGGREGATE_PROPS(?,?,?,?); end; ");
				stmt.setString(1, this.objName);
				stmt.setString(2, this.objType);
				stmt.registerOutParameter(3, Types.VARCHAR);
				stmt.registerOutParameter(4, Types.VARCHAR);
				stmt.execute();

				String isAggregate = stmt.getString(3);
				String isPropagating = stmt.getString(4);

				// A flag is true only when its text is exactly "true"; null or any other text,
				// including "TRUE", gives false.
				this.isAggregateTarget = ("true".equals(isAggregate)) ? true : false;
				this.isPrivilegePropagating = ("true".equals(isPropagating)) ? true : false;
			}
			catch (SQLException sq)
			{
				m_log.error("Exception occured in populateTargetAggregateProperties for : " + this.objName + " & " + this.objType + "\n" +
						sq.getMessage(), sq);
				throw sq;
			}
			finally
			{
				JDBCUtil.close(stmt);
			}
		}
		else
		{
			// Pages other than the target page and the group tab get both flags set to false
			// without a repository call.
			this.isAggregateTarget = false;
			this.isPrivilegePropagating = false;
		}
	}

	public void setError(
			String error
	)
	{
		this.error = error;
	}

	public String getError()
	{
		return this.error;
	}

	/**
	 * Returns the same field as getObjName.
	 */
	public String getObjName1()
	{
		return objName;
	}

	public void setIsAggregateTarget(
			Boolean isAggregateTarget
	)
	{
		this.isAggregateTarget = isAggregateTarget;
	}

	public void setIsPrivilegePropagating(
			Boolean isPrivilegePropagating
	)
	{
		this.isPrivilegePropagating = isPrivilegePropagating;
	}

	/**
	 * 
	 * This method populates object owner from the repository, used by getObjectAccessListForTargets
	 */

	public void populateObjectOwnerFromRepo(
			Connection conn
	) throws SQLException
	{
		OraclePreparedStatement stmt = null;
		ResultSet rs = null;
		String p_owner = "";
		try
		{
			// Reads the owner of the target with this name and type from MGMT_TARGETS; when no row
			// matches, objOwner ends up as the empty string.
			stmt = (OraclePreparedStatement) conn.prepareStatement("SELECT owner from MGMT_TARGETS WHERE target_name=? and target_type=?");
			stmt.clearParameters();
			stmt.setString(1, this.objName);
			stmt.setString(2, this.objType);
			rs = stmt.executeQuery();

			if (rs != null && rs.next())
			{
				p_owner = rs.getString(1);
			}
		}
		catch (SQLException se)
		{
			m_log.error("Error in populateObjectOwnerFromRepo  " + se.getMessage(), se);
			throw se;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		// Assigned only after a successful query; a SQLException leaves the previous objOwner
		// unchanged.
		this.objOwner = p_owner;
	}

	public boolean isGrpAccessTabPage()
	{
		// A plain substring test on returnURL: any URL containing the marker qualifies, and a null
		// URL never does.
		if (returnURL != null && returnURL.contains("target/groups/admin/access"))
		{
			return true;
		}
		return false;

	}

	public boolean isTargetAccessPage()
	{
		// A URL may contain both markers; getObjectAccessList and
		// populateTargetAggregateProperties treat either marker as a target page, while the
		// default privilege step in getAccessParameters checks only the group marker.
		if (returnURL != null && returnURL.contains("targetAccessPage"))
		{
			return true;
		}
		return false;
	}

	/**
	 * Populate member privileges (for defintion of eligibility criteria)
	 */
	private void updateMemberPrivList(
			ArrayList<AccessElement> accessElementList
	)
	{
		// Check if there is anything to update
		if (accessElementList == null || accessElementList.size() < 1)
			return;

		// Default member privileges list
		List<String> defMemPrivList = new ArrayList<String>();
		defMemPrivList.add("VIEW_TARGET");

		// Replace existing member privileges with the default list
		for (AccessElement elem : accessElementList)
		{
			// Only elements that already carry member-only privileges are rewritten, each to
			// [VIEW_TARGET]; all rewritten elements share this one list object, so a change made
			// through one element shows in all of them.
			if (elem.getMemberPrivilegesList() != null && elem.getMemberPrivilegesList().size() > 0)
			{
				elem.setMemberPrivilegesList((ArrayList) defMemPrivList);
			}
		}
	}
}
