package oracle.sysman.eml.admin.rep;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.sec.auth.OSSOLogin;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;

/**
 * Static data provider for the role privilege pages. Each getter builds a DictionaryData for one
 * page section from page properties and the per-session role cache. It never throws for ordinary
 * input; errors are collected as text and returned under "errMsg", with "updateResult" set to
 * "updateFailed".
 */
public class RolePrivsData implements Constants, RepConstants
{
	private static final Category m_log = Category.getInstance(RolePrivsData.class);
	/**
	 * Cache key passed to PrivDataHandler so the system privilege list is read from the same role
	 * cache the other sections use.
	 */
	private static String cacheStr = "role_cache";

	/**
	 * Provide Data for role details section of the privilege page.
	 */
	public static DataObject getRoleData(RenderingContext context, String namespaceURI, String name)
	{
		if (m_log.isInfoEnabled()) {
			m_log.info("Entry");
		}
		int i = 0,j=0;
		BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
		Page page = BajaRenderingContext.getPage(context);
		HttpServletRequest req = bajaContext.getServletRequest();
		ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),req);
		DictionaryData data = new DictionaryData();
		String acceptedQueryName = page.getName();
		String result = "Incomplete parameters";
		String oldRole = "";
		
		Vector delTypesList = new Vector();
		String[] delTypes = new String[]{};
		String roleName = PageUtil.getDecodedProperty(page,"roleName");
		if(roleName == null) {
			roleName = "";
		}	
		String operation = PageUtil.getDecodedProperty(page,"operation");
		if (m_log.isInfoEnabled()) {
			m_log.info("operation=" + operation);
		}
		String updateResult = PageUtil.getDecodedProperty(page,"updateResult");		
		
		// get cached data
		Hashtable cacheData = getCachedObject(context);
		String errMsg = (String)cacheData.get("errMsg");
		if(errMsg == null) {
			errMsg = "";
		}
		
		String inSession = (String) cacheData.get("inSession");
		
		// Anything other than the exact string "true" counts as an expired session, including a
		// missing entry. The returned data then carries only what redirectUponSessionExpiry put in
		// it, with no headers or lists.
		if (inSession == null || !"true".equals(inSession) ) { 
			redirectUponSessionExpiry(bajaContext, data);
			return data;
		}
			

		String typeChoice = PageUtil.getDecodedProperty(page,"typeChoice");

		// init may add text to the cache's error message as well as return it. It is appended only
		// when it differs from the message already read, so the same text is not shown twice.
		String tmpErrMsg = init(bajaContext, page);
		if (!tmpErrMsg.equals(errMsg)) {
			errMsg = errMsg + tmpErrMsg;
		}

		// get cached data again
		cacheData = getCachedObject(context);
		

		if (m_log.isInfoEnabled()){
			m_log.info("operation=" + operation);
		}
		data.put("operation",operation);
		
		// Create role section
		String isPrivateRole = (String)cacheData.get("isPrivateRoleBoolean");		
		if (isPrivateRole == null) {
			isPrivateRole = "false";
		}
		data.put("isPrivateRoleBoolean",isPrivateRole);
		

        // Authentication type: "sso" when external authentication is enabled, otherwise "oms".
        String authType = "oms";
        if (oracle.sysman.emSDK.sec.auth.OSSOLogin.isExternAuthEnabled()) {
        	authType = "sso";
     	}
    	data.put("authType",authType);
    	
    	
    	
		// External Role section
		String isExternalRole = "false";
		String roleType = (String)cacheData.get("roleType");
		String isExternalRoleProp = (String)cacheData.get("isExtRole");

		// Role type 3 marks an external role. A role is also treated as external when the cache
		// already flags it, so a flag set on an earlier pass is kept.
		if(String.valueOf(3).equals(roleType)) {
			// type: external
			isExternalRole = "true";
		} else if("true".equals(isExternalRoleProp)) {
			// flagged as external in the cache
			isExternalRole = "true";
		}
		
		String description = (String)cacheData.get("roleDescription");
		
		
		if (description == null ) {
			description="";
		}
		String header = null;

		// operation must not be null here. A missing "operation" page property throws
		// NullPointerException, and the same holds in the other getters.
		if (operation.equals("edit")) {
			header = MessageFormat.format(rb.getString("EDIT_ROLE_PRIV_SYS_HEADER"), new Object[] {roleName});	
		
		}else if (operation.equals("createLike")) {
			// For "createLike", the source role comes from the cache first, then from the page
			// property. If both are empty, an error is added and the header is formatted with an
			// empty role name.
			oldRole = (String)cacheData.get("oldRole");
			if(oldRole == null || oldRole.length() < 1) {
				oldRole = PageUtil.getDecodedProperty(page,"oldRole");	
			}
			if(oldRole == null || oldRole.length() < 1) {
				errMsg = errMsg + (String)rb.getString("ERROR_NO_OPERATION");
				m_log.warn("errMsg=" + errMsg);
				oldRole = "";			
			}
			if (m_log.isInfoEnabled()){
				m_log.info("oldRole=" + oldRole);
			}
			header = MessageFormat.format(rb.getString("CREATE_LIKE_ROLE_PRIV_SYS_HEADER"),new Object[] {oldRole});					
		} else {
                       	header = rb.getString("CREATE_NEW_PRIV_ROLE_HEADER");
		}
		
		data.put("editHeader",header);
		
		String title = MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(),header);
		data.put("title",title);
		data.put("roleDescription",description);
		data.put("roleName",roleName);
		data.put("isExtRole",isExternalRole);
		// The error is shown once, then removed from the cache. Without the removal it would
		// reappear on every later render in the session.
		if(errMsg !=null && errMsg.length()  > 0) {
			data.put("updateResult","updateFailed");
			data.put("errMsg",errMsg);
			m_log.warn("errMsg=" + errMsg);
			
			//reset errMsg in the cache						
			cacheData.remove("errMsg");
			setCachedObject(bajaContext, cacheData);	
		} else {
			data.put("updateResult","updateSucceeded");
		}
		
		// Store operation and roleName as page properties.
		page.setProperty("operation",operation);
		page.setProperty("roleName",roleName);
		
		
		// Put externalRole (bool) back into cache.
		cacheData.put("isExtRole",isExternalRole);
	
		return data;
	}
	


	/**
	 * Provide Data for system table type section of the privilege page.
	 */	
	public static DataObject getRoleSystem(RenderingContext context, String namespaceURI, String name)
	{
		if (m_log.isInfoEnabled()){
			m_log.info("entry");
		}
		int i = 0,j=0;
		BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
		Page page = BajaRenderingContext.getPage(context);
		HttpServletRequest req = bajaContext.getServletRequest();
		ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),req);
		DictionaryData data = new DictionaryData();
		String acceptedQueryName = page.getName();
		String result = "Incomplete parameters";
		String oldRole = "";
		
		String roleName = PageUtil.getDecodedProperty(page,"roleName");
		if(roleName == null) {
			roleName = "";
		}	
		String operation = PageUtil.getDecodedProperty(page,"operation");
		String updateResult = PageUtil.getDecodedProperty(page,"updateResult");
		
		// get cached data
		Hashtable cacheData = getCachedObject(bajaContext);
		String errMsg = (String)cacheData.get("errMsg");
		if(errMsg == null) {
			errMsg = "";
		}

		String inSession = (String) cacheData.get("inSession");
		
		if (inSession == null || !("true".equals(inSession)) ) { 
			redirectUponSessionExpiry(bajaContext, data);
			return data;
		}
		
		String tmpErrMsg = init(bajaContext, page);
		// The comparison is reversed compared with getRoleData. If init returns null, this call
		// throws NullPointerException, where the other order would not.
		if (!errMsg.equals(tmpErrMsg)) {
			errMsg = errMsg + tmpErrMsg;
		}
		
	
		data.put("updateResult", "updateSucceeded");
		

		// get cached data again
		cacheData = getCachedObject(bajaContext);
		
		if (m_log.isInfoEnabled()){
			m_log.info("roleName=" + roleName + " operation=" + operation);
		}		
		
		String typeChoice = PageUtil.getDecodedProperty(page,"typeChoice");
		// A typeChoice from the request takes priority. When it is absent or empty, the last
		// choice stored in the cache is used.
		if(typeChoice == null || typeChoice.equals("")) {
			typeChoice = (String)cacheData.get("typeChoice");
		}

			
		data.put("operation",operation);		
	
		// Target section
		
		GenDataObjectList list1 = getTargetTypeList(context,typeChoice, cacheData);

		// as getTargetTypeList may gen errMsg. so I'll get it from the cache.		
		cacheData = getCachedObject(bajaContext);		
		// getTargetTypeList reports failures through the cache, not through a return value, so
		// errMsg is read again after the call.
		String errMsg1= (String)cacheData.get("errMsg");
		if (errMsg1 != null && !errMsg1.equals(errMsg)) {
			errMsg=errMsg+errMsg1; 			
		}		
		data.put("tgt",list1);
		

		// Privileges section		
		String header = null;

		if (operation.equals("edit")) {
			header = MessageFormat.format(rb.getString("EDIT_ROLE_PRIV_HEADER_1"), new Object[] {roleName});
			if(m_log.isDebugEnabled()){
				m_log.debug("editHeader=" + header);
			}					
		} else {
                       	header = MessageFormat.format(rb.getString("CREATE_NEW_PRIV_ROLE_HEADER_1"), new Object[] {roleName});
			if(m_log.isDebugEnabled()){
				m_log.debug("editHeader=" + header);
			}						
		}				
		
		data.put("editHeader",header);
		
		String title = MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(),header);
		data.put("title",title);
		data.put("roleName",roleName);
		
		data.put("node","okNode");		
		data.put("table","okTable");		

		String description = (String)cacheData.get("roleDescription");
		if(description == null ) {
			description="";
		}      
		data.put("roleDescription",description);

             
		// get Sys perms list
		GenDataObjectList list = PrivDataHandler.getSystemPrivileges(bajaContext, cacheStr, "rolesBean");
		// A null list is only guarded here. The log line, setColumnInfo and sort below still
		// dereference it.
		if (list != null) {
			list.setShowAll(true);
			list.setStart(0);
		}
		if (m_log.isInfoEnabled()){
			m_log.info("list.length()=" + list.getLength());
		}
             
		data.put("row",list);

		
		if(errMsg !=null && errMsg.length()  > 0) {
			data.put("updateResult","updateFailed");
			data.put("errMsg",errMsg);
			m_log.warn("errMsg=" + errMsg);
			//reset errMsg in the cache						
			cacheData.remove("errMsg");
			setCachedObject(bajaContext, cacheData);	
		}
		
             	//update the sorting status in the GenDataObjectList object
		ColumnInfo[] columns = PrivDataHandler.getSysPriivlegesColumnInfo(context, cacheData);
		list.setColumnInfo(columns);
		GenDataObjectList columnList = PrivDataHandler.getSysPriivlegesColumnHeaderList(context, cacheData);
		data.put("column", columnList);

		// Sort the privileges list by the stored column preference.
		String columnIndex = (String)cacheData.get("roleAdminSysPrivsTableSortIndex");
		
		// Only the stored index "1" re-sorts the list. Any other value, or none, leaves the order
		// as PrivDataHandler returned it.
		if("1".equals(columnIndex)) {
			list.sort(1);
		}
		data.put("row",list);
		
		
		
		return data;
	}

	/**
	 * Provide Data for Users shuttle section of the privilege page.
	 */
	
	public static DataObject getUsers(RenderingContext context, String namespaceURI, String name)
	{
		if (m_log.isInfoEnabled()){
			m_log.info("entry");
		}
		int i = 0,j=0;
		BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
		Page page = BajaRenderingContext.getPage(context);
		HttpServletRequest req = bajaContext.getServletRequest();
		ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),req);
		DictionaryData data = new DictionaryData();
		String acceptedQueryName = page.getName();
		String result = "Incomplete parameters";

		//Get param from the request object.
		String roleName = PageUtil.getDecodedProperty(page,"roleName");
		String operation = PageUtil.getDecodedProperty(page,"operation");
		String updateResult = PageUtil.getDecodedProperty(page,"updateResult");
		

		// get cached data
		Hashtable cacheData = getCachedObject(context);
		String errMsg = (String)cacheData.get("errMsg");
		
		if(errMsg == null) {
			errMsg = "";
		}
		
		String inSession = (String) cacheData.get("inSession");
		
		if (inSession == null || !"true".equals(inSession) ) { 
			redirectUponSessionExpiry(bajaContext, data);
			return data;
		}
			

		String isExternalRole = (String)cacheData.get("isExtRole");
		if(isExternalRole == null || isExternalRole.equals("")) {
			isExternalRole = "false";
		}

		String isPrivateRole = (String)cacheData.get("isPrivateRoleBoolean");

		// Only for an external role, and only on "add", are the cached user lists rebuilt from
		// scratch. Otherwise the lists stay as they are cached.
		if(isExternalRole.equals("true") ) { // only for external roles
			if(operation.equals("add")) {
				// Clear cached available and selected users.
				cacheData.remove("availUser");
				cacheData.remove("selected_users");
		
				// Fetch all users: available and selected.
				String[][] users = new String[][] {};
				String[][] availUsers = new String[][] {};
				try {
					// A null role name asks for the users with no role filter. Element 0 holds the
					// available users and element 1 the selected users, each a String[][].
					Vector allUsers = getSelectedUsers(bajaContext, null);
					availUsers = (String[][]) allUsers.elementAt(0);
					users =  (String[][]) allUsers.elementAt(1);		
				}catch (Exception e) {
					m_log.error(e.getMessage(), e);
					errMsg = errMsg + e.getMessage();
				}
			
				cacheData.put("availUser",availUsers);
				cacheData.put("selected_users",users);
			}	
		}
		
		String tmpErrMsg = init(bajaContext, page);
		if (!tmpErrMsg.equals(errMsg)) {
			errMsg = errMsg + tmpErrMsg;
		}

		if(errMsg !=null && errMsg.length()  > 0) {
			data.put("updateResult","updateFailed");
			data.put("errMsg",errMsg);
			m_log.warn("errMsg=" + errMsg);
			//reset errMsg in the cache						
			cacheData.remove("errMsg");
			setCachedObject(bajaContext, cacheData);	
		} else {
			data.put("updateResult","updateSucceeded");
			
		}

		// Reload so the cache that init or the error reset just stored is the one used below.
		cacheData = getCachedObject(bajaContext);
		
		data.put("roleName",roleName);
		data.put("operation",operation);		
				
		// Privileges section		
		String header = null;
		if (operation.equals("edit")) {
			header = MessageFormat.format(rb.getString("EDIT_ROLE_PRIVS_USERS_HEADER"), new Object[] {roleName});				
		} else {
                       	header = MessageFormat.format(rb.getString("CREATE_ROLE_PRIVS_USERS_HEADER"), new Object[] {roleName});				
		}

		data.put("editHeader",header);
		

		String roleCreatedBy = (String)cacheData.get("roleCreatedBy");		
		


		// Pass above vars to jsp for decision making.
		data.put("isPrivateRole",isPrivateRole);
		data.put("roleCreatedBy",roleCreatedBy);


		String title = MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(),header);
		data.put("title",title);		
		// Each row is read as {user name, description}, so every row needs at least two entries,
		// or the loop throws ArrayIndexOutOfBoundsException.
		String[][] selectedUsers = (String[][])cacheData.get("selected_users");
		if (selectedUsers == null){		
			selectedUsers = new String[][] {};		
		}
	        
	        if (m_log.isInfoEnabled()){
			m_log.info("selectedUsers length=" + selectedUsers.length);
	        }
		
		GenDataObjectList sUsers = new GenDataObjectList(false);
		GenDataObjectList aUsers = getAvailableUsers(bajaContext, selectedUsers ,roleName);

		String standard = String.valueOf(1);

		if (selectedUsers.length > 0) {
			// There are already some users bound to this role.
			for (i = 0; i < selectedUsers.length; i++) {	
				DictionaryData rowData = new DictionaryData();
				rowData.put("selUser",selectedUsers[i][0]);
				rowData.put("selUserDesc",selectedUsers[i][1]);				
				sUsers.addItem(rowData);		
			}
		}
		
		// The shuttle renders only when at least one side has users. With both sides empty the
		// page shows the "noData" state.
		if ((aUsers.getLength() > 0) || (sUsers.getLength() > 0)) {

			
			data.put("displayShuttle","hasData");
		} else {		
			data.put("displayShuttle","noData");
		}
			
		data.put("availableUsers",aUsers);
		data.put("selectedUserList",sUsers);	
		data.put("availableUsersHeader",rb.getString("AVAILABLE_USERS"));	
		data.put("selectedTargetsHeader",rb.getString("SELECTED_USERS"));
		
		if("true".equals(isPrivateRole)) {
  
		}
	
		return data;
	}
	
	/**
	 * Provide Data for the Users shuttle when editing a role's users.
	 */
	
	public static DataObject getUserUpdate(RenderingContext context, String namespaceURI, String name)
	{
		if (m_log.isInfoEnabled()){
			m_log.info("entry");
		}
		int i = 0,j=0;
		BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
		Page page = BajaRenderingContext.getPage(context);
		HttpServletRequest req = bajaContext.getServletRequest();
		ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),req);
		DictionaryData data = new DictionaryData();
		String acceptedQueryName = page.getName();
		String result = "Incomplete parameters";
		
		String updateResult = PageUtil.getDecodedProperty(page,"updateResult");
		

		
		// get cached data
		Hashtable cacheData = getCachedObject(bajaContext);
		String errMsg = (String)cacheData.get("errMsg");
		if(errMsg == null) {
			errMsg = "";
		}

		String roleName = PageUtil.getDecodedProperty(page,"roleName");
		String operation = PageUtil.getDecodedProperty(page,"operation");
		if (m_log.isInfoEnabled()){
			m_log.info("roleName=" + roleName);
		}


		data.put("roleName",roleName);
		data.put("operation",operation);		
		
		
		// Privileges section		
		String header = MessageFormat.format(rb.getString("EDIT_ROLE_PRIVS_USERS_HEADER"), new Object[] {roleName});	
		data.put("editHeader",header);			
		
		String isPrivateRole = (String)cacheData.get("isPrivateRoleBoolean");
		String roleCreatedBy = (String)cacheData.get("roleCreatedBy");
		data.put("isPrivateRole",isPrivateRole);
		data.put("roleCreatedBy",roleCreatedBy);

		String title = MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(),header);
		data.put("title",title);

		// Fetch available and selected users for the role.
		String[][] selectedUsers = null;
		String[][] availUsers = null;
		try {
			// Unlike getUsers, the lists are always fetched for the named role and are not cached.
			// On failure they stay null, and the selected list becomes empty below.
			Vector allUsers = getSelectedUsers(bajaContext, roleName);
			availUsers = (String[][]) allUsers.elementAt(0);
			selectedUsers =  (String[][]) allUsers.elementAt(1);		
		}catch (Exception e) {
			m_log.error(e.getMessage(), e);
			errMsg = errMsg + e.getMessage();
		}


		if(errMsg !=null && errMsg.length()  > 0) {
			data.put("updateResult","updateFailed");
			data.put("errMsg",errMsg);
			m_log.warn("errMsg=" + errMsg);
			//reset errMsg in the cache						
			cacheData.remove("errMsg");
			setCachedObject(bajaContext, cacheData);	
			// get cached data
			cacheData = getCachedObject(bajaContext);
		} else {
			data.put("updateResult","updateSucceeded");
			
		}

		if (selectedUsers == null){		
			selectedUsers = new String[][] {};		
		}
	        
	        if (m_log.isInfoEnabled()){
			m_log.info("selectedUsers length=" + selectedUsers.length);
	        }
		
		GenDataObjectList sUsers = new GenDataObjectList(false);
		GenDataObjectList aUsers = getAvailableUsers(bajaContext, selectedUsers,roleName);

		String standard = String.valueOf(1);
		
		
		// After the null replacement above, selectedUsers can no longer be null, so only the
		// length matters. Only column 0, the user name, is used here.
		if ((selectedUsers != null) && (selectedUsers.length > 0)) {	
			// There are already some users bound to this role.
			for (i = 0; i < selectedUsers.length; i++) {	
				DictionaryData rowData = new DictionaryData();
				rowData.put("selUser",selectedUsers[i][0]);
				sUsers.addItem(rowData);	
				if (m_log.isDebugEnabled()){
					// This logs the array reference, not the user name, because selectedUsers[i]
					// is a String[].
					m_log.debug("adding user " + selectedUsers[i] + " to selected list");
				}					
			}
		}

		
		if ((aUsers.getLength() > 0) || (sUsers.getLength() > 0)) {
			
			data.put("displayShuttle","hasData");
		} else {		
			data.put("displayShuttle","noData");			
		}
			
		data.put("availableUsers",aUsers);
		data.put("selectedUserList",sUsers);	
		data.put("availableUsersHeader",rb.getString("AVAILABLE_USERS"));	
		data.put("selectedTargetsHeader",rb.getString("SELECTED_USERS"));
	
		// Figure out whether to go back to roles listing or users listing, on depressing cancel.
		String cancelDest = getCancelDest(bajaContext);
		data.put("cancelDestination",cancelDest);

		if("true".equals(isPrivateRole)) {

		}
	
		return data;
	}
	
}
