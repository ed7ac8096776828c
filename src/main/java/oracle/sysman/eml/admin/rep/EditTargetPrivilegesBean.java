package oracle.sysman.eml.admin.rep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.access.AccessPageSegmentBean;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;

/**
 * This is implementation of EditTargetPrivileges (Base Bean) class.
 * 
 */
public class EditTargetPrivilegesBean implements RepConstants {

	/**
	 * USER_PAGE, ROLE_PAGE and ACCESS_PAGE select the page mode. SINGLE and MULTIPLE select the
	 * target selection type.
	 */
	public static final int USER_PAGE = 1;
	public static final int ROLE_PAGE = 2;
	public static final int ACCESS_PAGE = 3;
	public static final int MULTIPLE = 10;
	public static final int SINGLE = 11;

	private String pageHeader;
	private GenDataObjectList trainList;
	private String selectedStop;
	private Vector selectedTargetsList;
	private ArrayList privilegeList;
	private ArrayList selectedPrivileges;
	private String returnUrl;
	private int mode;
	private int type;
	private String privMode;
	private String userName;
	private String roleName;
	private String operation;
	private String targetName;
	private String targetType;
	private boolean groupContext;
	private boolean privPropGroupContext;
	private boolean multiTargetSelContext;
	private String objectName;
	private String objectType;

	private String userType;

	private UserModelBean targetModelBean = null;
	private AccessViewBean accessViewBean = null;

	protected HttpServletRequest m_request = null;

	protected HttpSession m_session = null;

	protected ServletContext m_context = null;

	private String searchString = "";
	private String value = "";
	private boolean gotoFlag = false;

	/**
	 * Constructor.
	 * 
	 * @param mode
	 */
	public EditTargetPrivilegesBean(int mode) {
		this.mode = mode;
	}

	public void init() {

	}

	/**
	 * Get page header
	 * 
	 * @return pageHeader
	 */
	public String getPageHeader() {
		return pageHeader;
	}

	/**
	 * Set page header.
	 * 
	 * @param header
	 */
	public void setPageHeader(String header) {
		this.pageHeader = header;
	}

	/**
	 * Getter method for user/role train
	 * 
	 * @return trainList
	 */
	public GenDataObjectList getTrainList() {
		// The train is built once, on first access, and only for USER_PAGE or ROLE_PAGE. For other
		// modes it stays empty.
		if (trainList == null) {
			trainList = new GenDataObjectList(false);
			if (mode == USER_PAGE) {
				constructUserTrain();
			} else if (mode == ROLE_PAGE) {
				constructRoleTrain();
			}
		}
		return trainList;
	}

	/**
	 * Set user/role train
	 * 
	 * @param trainList
	 */
	public void setTrainList(GenDataObjectList trainList) {
		this.trainList = trainList;
	}

	/**
	 * Get the current stop of the train.
	 * 
	 * @return selectedStop.
	 */
	public String getSelectedStop() {
		return selectedStop;
	}

	/**
	 * Get the selected Targets passed through request.
	 * 
	 * @return selectedTargetsList
	 */
	public Vector getSelectedTargetsList() {
		return selectedTargetsList;
	}

	/**
	 * Set the selected Targets passed through request.
	 * 
	 * @param selectedTargetsList
	 */
	public void setSelectedTargetsList(Vector selectedTargetsList) {
		this.selectedTargetsList = selectedTargetsList;
	}

	/**
	 * privileges that can be assigned at target.
	 * 
	 */
	public ArrayList getPrivilegeList() {
		return privilegeList;
	}

	/**
	 * Set privileges in the list.
	 * 
	 * @param privilegeList
	 */
	public void setPrivilegeList(ArrayList privilegeList) {
		this.privilegeList = privilegeList;
	}

	/**
	 * privileges that are currently selected.
	 * 
	 */
	public ArrayList getSelectedPrivileges() {
		return selectedPrivileges;
	}

	/**
	 * Set selected privilege list.
	 * 
	 * @param selectedPrivileges
	 */
	public void setSelectedPrivileges(ArrayList selectedPrivileges) {
		this.selectedPrivileges = selectedPrivileges;
	}

	/**
	 * Get the return URL.
	 * 
	 * @return returnUrl
	 */
	public String getReturnUrl() {
		return returnUrl;
	}

	/**
	 * Set the return URL.
	 * 
	 * @param returnUrl
	 */
	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	/**
	 * Get the page mode.
	 * 
	 * @return mode.
	 */
	public int getMode() {
		return mode;
	}

	/**
	 * Set the page mode.
	 * 
	 * @param mode
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Get username
	 * 
	 * @return userName
	 */
	public String getUserName() {
		return this.userName;
	}

	/**
	 * Set username
	 * 
	 * @param userName
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Get role name.
	 * 
	 * @return roleName
	 */
	public String getRoleName() {
		return roleName;
	}

	/**
	 * Set role name.
	 * 
	 * @param roleName
	 */
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	/**
	 * Get operation name.
	 * 
	 * @return operation
	 */
	public String getOperation() {
		return operation;
	}

	/**
	 * Set operation name.
	 * 
	 * @param operation
	 */
	public void setOperation(String operation) {
		this.operation = operation;
	}

	/**
	 * Set target name.
	 * 
	 * @param targetName
	 */
	public void setTargetname(String targetName) {
		this.targetName = targetName;
	}

	/**
	 * Get target name
	 * 
	 * @return targetName
	 */
	public String getTargetName() {
		return targetName;
	}

	/**
	 * Set target type.
	 * 
	 * @param targetType
	 */
	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	/**
	 * Get target type name.
	 * 
	 * @return targetType
	 */
	public String getTargetType() {
		return targetType;
	}

	/**
	 * Get group context
	 * 
	 * @return context.
	 */
	public boolean isGroupContext() {
		return groupContext;
	}

	/**
	 * Set group context
	 * 
	 * @param groupContext
	 */
	public void setGroupContext(boolean groupContext) {
		this.groupContext = groupContext;
	}

	/**
	 * Get privilege propagating group context
	 * 
	 * @return context.
	 */
	public boolean isPrivPropGroupContext() {
		return privPropGroupContext;
	}

	/**
	 * Set privilege propagating group context
	 * 
	 * @param privPropGroupContext
	 */
	public void setPrivPropGroupContext(boolean privPropGroupContext) {
		this.privPropGroupContext = privPropGroupContext;
	}

	/**
	 * Get multiple target selection context
	 * 
	 * @return context.
	 */
	public boolean isMultiTargetSelContext() {
		return multiTargetSelContext;
	}

	/**
	 * Set multiple target selection context
	 * 
	 * @param multiTargetSelContext
	 */
	public void setMultiTargetSelContext(boolean multiTargetSelContext) {
		this.multiTargetSelContext = multiTargetSelContext;
	}

	/**
	 * Set user type.
	 * 
	 * @param userType
	 */
	public void setUserType(String userType) {
		this.userType = userType;
	}

	/**
	 * Get user type name.
	 * 
	 * @return userType
	 */
	public String getUserType() {
		return userType;
	}

	/**
	 * Set the object name.
	 * 
	 * @param objectName
	 */
	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	/**
	 * Get the name of the Object.(User/Role)
	 * 
	 * @return objectName
	 */
	public String getObjectName() {
		return objectName;
	}

	/**
	 * Set the object type.
	 * 
	 * @param objectType
	 */
	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	/**
	 * Get the type of the Object.(User/Role)
	 * 
	 * @return objectType
	 */
	public String getObjectType() {
		return objectType;
	}

	/**
	 * Set the model bean of the user.
	 * 
	 * @param targetModelBean
	 */
	public void setTargetModelBean(UserModelBean targetModelBean) {
		this.targetModelBean = targetModelBean;
	}

	/**
	 * Get userModelBean
	 * 
	 * @return targetModelBean.
	 */
	public UserModelBean getTargetModelBean() {
		return targetModelBean;
	}

	/**
	 * Set the view bean info into the EditTarget privileges bean.
	 * 
	 * @param accessViewBean
	 */
	public void setAccessViewBean(AccessViewBean accessViewBean) {
		this.accessViewBean = accessViewBean;
	}

	/**
	 * Get access view bean info into the EditTarget privileges bean.
	 * 
	 * @return accessViewBean
	 */
	public AccessViewBean getAccessViewBean() {
		return accessViewBean;
	}

	/**
	 * Method that will construct the user train list.
	 */
	public void constructUserTrain() {
		constructUserRoleTrain(false);
		// Stop "2" is the target privileges step. In the role train it is the third item, index 2.
		selectedStop = "2";
	}

	/**
	 * Method that will construct the role train list.
	 */
	public void constructRoleTrain() {
		constructUserRoleTrain(true);
		selectedStop = "2";
	}

	/**
	 * Method that will construct either user or role train list.
	 */
	private void constructUserRoleTrain(boolean isRole) {
		ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), m_request);
		DictionaryData row = null;
		// Six stops are built. Index 4 (manage users) is added only to the role train, so the user
		// train has five stops and its later stops shift down by one.
		for (int i = 0; i < 6; i++) {
			row = new DictionaryData();
			switch (i) {
			case 0:
				if (!isRole)
					row.put("text", rb.getString("USER_INFORMATION"));
				else
					row.put("text", rb.getString("ROLE_INFORMATION"));
				break;

			case 1:
				row.put("text", rb.getString("ROLE_PRIVILEGES"));
				break;
			case 2:
				row.put("text", rb.getString("TARGET_PRIVILEGES"));
				break;
			case 3:
				row.put("text", rb.getString("SECURE_RESOURCE_PRIVILEGES"));
				break;
			case 4:
				row.put("text", rb.getString("MANAGE_USERS"));
				break;
			case 5:
				row.put("text", rb.getString("SUMMARY"));
				break;
			}
			// The manage users stop is shown only in the role train
			if (i != 4 || isRole == true) {
				trainList.addItem(row);
			}
		}

	}

	/**
	 * Method that will return the cache info of the selected page.
	 */
	protected static Hashtable getPrivilegesCache(PageInfo pageInfo, EditTargetPrivilegesBean privilegesBean) {

		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession();
		ServletContext context = session.getServletContext();
		CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");

		Hashtable cacheData = null;
		// With no bean, an empty table is returned before any cache lookup, so callers never
		// receive null in this case.
		if (privilegesBean == null) {
			cacheData = new Hashtable();
			return cacheData;
		}
		String cacheString = "";
		String modelString = "";

		int mode = privilegesBean.getMode();

		switch (mode) {
		case USER_PAGE:
			cacheString = "user_cache";
			modelString = "adminBean";
			break;
		case ROLE_PAGE:
			cacheString = "role_cache";
			modelString = "rolesBean";
			break;
		case ACCESS_PAGE:
			// The ACCESS_PAGE cache key joins the prefix with the object name and type, for
			// example "Access_Page_Segment" + "db1" + "oracle_database".
			cacheString = "Access_Page_Segment" + privilegesBean.getObjectName() + privilegesBean.getObjectType();
			break;
		}
		// The user and role caches are expected to exist in the session; a missing entry causes a
		// NullPointerException on the get.
		if (mode == USER_PAGE || mode == ROLE_PAGE) {
			cacheData = (Hashtable) cacheMgr.getCachedObject(session, cacheString);
			UserModelBean bean = (UserModelBean) cacheData.get(modelString);
			privilegesBean.setTargetModelBean(bean);
		} else if (mode == ACCESS_PAGE && privilegesBean.getType() == SINGLE) {
			HashMap cacheMap = (HashMap) cacheMgr.getCachedObject(session, cacheString);
			cacheData = new Hashtable();
			// The HashMap entries are copied into a Hashtable, and the access view bean is taken
			// from the "ACCESS_VIEW_CACHE" entry.
			Iterator cacheIterator = cacheMap.entrySet().iterator();
			int i = 0;
			while (cacheIterator.hasNext()) {
				Map.Entry entry = (Map.Entry) cacheIterator.next();
				cacheData.put(entry.getKey(), entry.getValue());
			}
			AccessPageSegmentBean accessPageSegementBean = (AccessPageSegmentBean) cacheMap.get("ACCESS_VIEW_CACHE");
			AccessViewBean accessViewBean = accessPageSegementBean.getAccessViewBean();
			privilegesBean.setAccessViewBean(accessViewBean);

		}
		return cacheData;
	}

	/**
	 * Get target privileges.
	 * 
	 * @return targetPrivileges
	 */
	protected ArrayList getTargetPrivileges(HttpServletRequest request) {
		ArrayList targetPrivileges = new ArrayList();
		NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
		// Only the first row matching both name and type is used. privMode picks member, aggregate
		// or direct privileges, with direct as the default.
		if ((mode == USER_PAGE || mode == ROLE_PAGE) && targetModelBean != null) {
			Vector targetPrivs = null;
			targetPrivs = targetModelBean.getTargetPrivileges();
			String tempTargetName = null;
			String tempTargetType = null;
			// getTargetPrivileges is expected to return a non-null Vector, and each entry's name
			// and type are expected to be non-null.
			for (int i = 0; i < targetPrivs.size(); i++) {
				TargetPrivileges target = (TargetPrivileges) targetPrivs.get(i);
				tempTargetName = target.getTargetName();
				tempTargetType = target.getTargetType();
				if (tempTargetName.equals(targetName) && tempTargetType.equals(targetType)) {
					if (isMemberPrivMode()) {
						targetPrivileges = target.getMemberTargetPrivileges();
						return targetPrivileges;
					} else if (isAggPrivMode()) {
						targetPrivileges = target.getAggTargetPrivileges();
						return targetPrivileges;
					} else {
						targetPrivileges = target.getTargetPrivileges();
						return targetPrivileges;
					}
				}
			}
		} else if (mode == ACCESS_PAGE && accessViewBean != null) {
			GenDataObjectList accessViewList = accessViewBean.getViewList();
			DictionaryData rowData;
			String tempUserName = null;
			String tempUserType = null;
			for (int i = 0; i < accessViewList.getLength(); i++) {
				rowData = (DictionaryData) accessViewList.getItem(i);
				tempUserName = (String) rowData.selectValue(null, "Name");
				tempUserType = (String) rowData.selectValue(null, "Type");
				// Row values are compared against userName and userType; a row without "Name" or
				// "Type" causes a NullPointerException.
				if (tempUserName.equals(userName) && tempUserType.equals(userType)) {
					if (isMemberPrivMode()) {
						targetPrivileges = getPrivilegeArrayList((String) rowData.selectValue(null, "user_member_Priv"), request);
						return targetPrivileges;
					} else if (isAggPrivMode()) {
						targetPrivileges = getPrivilegeArrayList((String) rowData.selectValue(null, "user_agg_Priv"), request);
						return targetPrivileges;
					} else {
						targetPrivileges = getPrivilegeArrayList((String) rowData.selectValue(null, "user_Priv"), request);
						return targetPrivileges;
					}
				}
			}
		}
		return targetPrivileges;
	}

	/**
	 * Get privilege array list
	 * 
	 * @param privDispString
	 * @return
	 */
	private ArrayList getPrivilegeArrayList(String privDispString, HttpServletRequest request) {
		// These sentinel strings mean there are no privileges, so an empty list is returned
		// without touching the cache.
		if (privDispString == null || "".equals(privDispString) || "NA".equals(privDispString) || "NONE".equals(privDispString)) {
			return new ArrayList();
		}

		HttpSession session = request.getSession();
		ServletContext context = session.getServletContext();
		CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
		String cacheString = "Access_Page_Segment" + objectName + objectType;
		HashMap cacheData = (HashMap) cacheMgr.getCachedObject(session, cacheString);

		HashMap privPropMap = (HashMap) cacheData.get("TARGET_PRIVILEGES_NLS_LIST");
		// The display string is a comma-separated list of NLS display names, for example
		// "View,Operator". Each name is mapped to its internal privilege name through
		// TARGET_PRIVILEGES_NLS_LIST, and a name missing from that map causes a
		// NullPointerException.
		StringTokenizer sTokenizer = new StringTokenizer(privDispString, ",");
		String privName = "";
		ArrayList privList = new ArrayList();
		PrivProperties privProperties = null;
		String privDisp = null;
		while (sTokenizer.hasMoreTokens()) {
			privDisp = sTokenizer.nextToken();
			privProperties = (PrivProperties) privPropMap.get(privDisp);
			privName = privProperties.getPrivName();
			privList.add(privName);
		}
		return privList;
	}

	/**
	 * Check group target context.
	 * 
	 * @param context
	 * @param request
	 */
	protected boolean checkGroupContext(ServletContext context, HttpServletRequest request) {
		boolean grpCtx = false;
		boolean propGrpCtx = false;
		boolean multiTgtSelContext = false;
		// Both the USER/ROLES/ACCESS page will come here

		if (type == SINGLE) {
			if ("composite".equals(targetType) || "composite".equals(objectType)) { // Group Target is by default not
												// a multi group context
				grpCtx = true;
				setGroupContext(true);
				propGrpCtx = (mode == ACCESS_PAGE) ? PrivDataHandler.checkPropagatingGroupTargets(request, objectName, objectType)
						: PrivDataHandler.checkPropagatingGroupTargets(request, targetName, targetType);
				setPrivPropGroupContext(propGrpCtx);
			}
		} else {

			// The three flags are only ever set to true here and never cleared. The loop stops
			// early once all three flags are true.
			if (selectedTargetsList != null) {
				String tempTargetName = null;
				String tempTargetType = null;
				for (int i = 0; i < selectedTargetsList.size(); i++) {
					TargetPrivileges target = (TargetPrivileges) selectedTargetsList.get(i);
					tempTargetName = target.getTargetName();
					tempTargetType = target.getTargetType();
					if ("composite".equals(tempTargetType)) {
						grpCtx = true;
						setGroupContext(true);
					} else {
						multiTgtSelContext = true;
						setMultiTargetSelContext(true); // Group Target with multi Target set as a multi group context
					}
					if (target.isPropagatingGroup()) {
						propGrpCtx = true;
						setPrivPropGroupContext(true);
					}
					if (grpCtx && propGrpCtx && multiTgtSelContext)
						break;
				}
			}
		}
		return grpCtx;
	}

	/**
	 * Setter method for search string.
	 * 
	 * @param searchString
	 */
	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}

	/**
	 * Getter method for search string.
	 * 
	 * @return searchString
	 */
	public String getSearchString() {
		return searchString;
	}

	/**
	 * setter method for the page value.
	 * 
	 * @param value
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * getter method for the page value.
	 * 
	 * @return value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Setter method for goto button flag.
	 * 
	 * @param value
	 */
	public void setGotoFlag(boolean value) {
		this.gotoFlag = value;
	}

	/**
	 * Getter method for goto button flag.
	 * 
	 * @return gotoFlag
	 */
	public boolean isGotoFlag() {
		return gotoFlag;
	}

	public boolean isMemberPrivMode() {
		// Any privMode other than "MEMBER" or "AGGREGATE", including null, means direct target
		// privileges.
		return "MEMBER".equals(privMode);
	}

	public boolean isAggPrivMode() {
		return "AGGREGATE".equals(privMode);
	}

	public void setPrivMode(String privMode) {
		this.privMode = privMode;
	}

	public String getPrivMode() {
		return privMode;
	}

}
