package oracle.sysman.eml.admin.rep;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.util.jdk.SortVector;
import oracle.sysman.emSDK.sec.auth.OSSOLogin;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.cabo.ui.data.DataObjectList;
import oracle.sysman.core.sec.authz.ui.ObjectPrivController;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.sysman.core.sec.authz.opss.OPSSPolicyStoreUtil;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import javax.servlet.http.HttpSession;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.sec.authz.ui.SecureResourceGrants;
import oracle.sysman.core.sec.authz.ui.SecureResourcePermission;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;
import java.sql.Array;
import java.sql.ResultSet;
import java.sql.Types;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.coexist.RendererUtil;
import oracle.sysman.emSDK.util.help.Help;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.data.MessageData;
import java.sql.PreparedStatement;
import oracle.sysman.core.sec.authz.InMemorySearchUtil;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.RAW;
import oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties;
import oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import java.security.Permission;
import java.security.Principal;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletResponse;
import oracle.security.jps.ResourcePermission;
import oracle.security.jps.principals.JpsApplicationRole;
import oracle.security.jps.service.policystore.info.GrantEntry;
import oracle.security.jps.service.policystore.info.PermissionEntry;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * Holds only static members, so no state lives in instances; Constants and RepConstants supply
 * names used here without qualification, such as SYS_PRIV_LEN, NULL_GUID and JOB_PRIV_TYPES.
 */
public class RolePrivsData implements Constants,RepConstants {

	/**
	 * Shared log4j category; most calls are guarded by isInfoEnabled or isDebugEnabled so message
	 * strings are only built when that level is on.
	 */
	private static final Category 
        m_log = Category.getInstance(RolePrivsData.class);
    /**
     * Session cache key used by the cache wrappers here and passed on to the PrivData,
     * PrivDataHandler and ObjectPrivController helpers, so all of them read and write the same
     * Hashtable; resetting or removing this key discards every cached wizard selection at once.
     */
    private static String cacheStr = "role_cache";
	private static final String VIEW = "View";
	
	/**
	 * Returns the UI attributes of the role administration page.
	 */
	public static DataObject getRoleAttributes(RenderingContext context,
			String namespaceURI, String name) {
		if(m_log.isInfoEnabled())m_log.info("entry");
		
		// Builds the role list page from the shared cache: the error text left by an earlier
		// handler, the search-filtered and sorted role table, its paging attributes, a one-time
		// success message and the refresh link.
		BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
		Page page = BajaRenderingContext.getPage(context);
		page.getName();		
		DictionaryData retObj = new DictionaryData();
		
		// Removing done re-enables doFinish, which otherwise treats a submit as a repeat of an
		// already committed finish and only redirects back to this list.
		Hashtable cacheData = getCachedObject(context);		
		// clear the done status
		cacheData.remove("done");
					
		
		// check for any error message.
		String errMsg = (String)(cacheData.get("errMsg"));
		// A missing error entry becomes an empty string so the later length test alone decides
		// between the failure and success branches.
		if(errMsg==null)
            errMsg = "";
        
		ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
				bajaContext.getServletRequest());

		CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
		bajaContext.getServletRequest().getSession();
		// The search text is the trimmed value that doSearch stores as a page property; null means
		// no search has been run from this page yet.
		String searchName = page.getProperty("searchName");
		
		String header = rb.getString("ROLE_ADMIN_HEADER");
		retObj.put("editHeader", header);
		retObj.put("title", MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(),header));
		page.getName();
	    retObj.put("node", "okNode");
		PageUtil.getDecodedProperty(page, "updateResult");
		
		// An absent search is passed on as an empty string because getAvailableRolesList trims and
		// upper-cases it without a null check; only a real search is echoed back into the page
		// data.
		if(searchName == null) {
			searchName = "";
		} else {
			retObj.put("searchName", searchName);	
		}
		
		// Builds the sorted, filtered rows from the available roles; the helper may replace the
		// cached table while it fetches them, so the table is read again right after.
		GenDataObjectList list = getAvailableRolesList(bajaContext,cacheData,searchName);	
		cacheData = getCachedObject(bajaContext);
	
		
		// With no matching role the table is disabled and gets one placeholder row carrying the
		// ROLE_TABLE_DOES_NOT_EXIST text, so the page still has a row to render.
		if (list.getLength() < 1){
			retObj.put(UIConstants.DISABLED_ATTR.getAttributeName(),"true");
			
			DictionaryData oneRow = new DictionaryData();
			oneRow.put("value",rb.getString("ROLE_TABLE_DOES_NOT_EXIST"));
			list.addItem(oneRow);
		}
		retObj.put("table", "okTable");
		retObj.put("row", list);
			
		// The value property is the 1-based first row of the block requested through doGoTo; text
		// that is not a number adds ERROR_NO_OPERATION and keeps the first block.
		String val = page.getProperty("value");
		int startVal = 0;
		if (val!=null && val.length()>0){
			try {
				startVal = Integer.parseInt(val);
			}catch (NumberFormatException e){
				errMsg += rb.getString("ERROR_NO_OPERATION");
				m_log.warn("errMsg="+errMsg +" val="+val);
			}
		}
		
		// Paging attributes are only produced when the rows exceed one block. Example: value 11
		// gives setStart(10), and the page gets back value 11 together with min 1 and max equal to
		// the row count.
		if (list.getMax() > list.getBlockSize()){			
			if (startVal>0){				
				list.setStart(startVal - 1);					
			}
			
			retObj.put("blockSize",""+list.getBlockSize());
			retObj.put("minValue","1");
			retObj.put("maxValue",""+list.getMax());
			retObj.put("value",""+(list.getStart()+1));
		}
		
		
		// The success message left by doFinish or deleteRoleConfirm is only shown when no error is
		// pending, and it is removed so a refresh of the list does not show it twice.
		if(errMsg == null || errMsg.length()<=0)
		{
			String sucMsg = (String)cacheData.get("sucMsg");
			if(sucMsg != null) {
		    	cacheData.remove("sucMsg");
		    	retObj.put("updateResult","updateSucceeded");
				retObj.put("sucMsg", sucMsg);		    	
		    }
		}
		else {
			// The error is shown once: it is removed from the cache and the cache is stored again
			// so the next page starts without it.
			retObj.put("updateResult","updateFailed");
			retObj.put("errMsg",errMsg);
			m_log.warn("errMsg="+errMsg);
		    cacheData.remove("errMsg");
		    setCachedObject(bajaContext,cacheData);
		}
		
		// set the refresh link and destination URL
		retObj.put("refreshIcon", bajaContext.getServletRequest().getContextPath() + "/" + "images/refresh.gif");
		// The refresh link points back to this page with the refresh event, which doRefresh
		// handles by resetting the cached role data.
		retObj.put("refreshDestination", getRefreshDestination(bajaContext));
					
		return retObj;
	}
		
	/**
	 * Builds the destination URL of the refresh event on the role administration page.
	 */
	private static String getRefreshDestination(BajaContext bajaContext) {
		// Builds the URL of the role list page carrying only event=refresh and no user properties.
		ArrayMap userMap = new ArrayMap(0);
		String destURL = BajaUtil.getServletContextPath(bajaContext, "admin/rep/rolePrivsAdmin");
		ArrayMap eventMap = new ArrayMap(1);
		eventMap.put("event", "refresh");	
		String refreshDestination = PageUtil.getDestination(destURL, userMap, eventMap);
		return refreshDestination;
	}

	/**
	 * Gets the data needed to populate the role deletion confirmation page.
	 */
	public static DataObject deleteRoleData(RenderingContext context,
			String namespaceURI, String name) {
		if(m_log.isInfoEnabled())m_log.info("entry");
		
		// Fills the deletion confirmation page from the roleName property that the deleteRole
		// event handler placed on it.
		BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
		ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
				bajaContext.getServletRequest());
		Page page = BajaRenderingContext.getPage(context);
		page.getName();
		PageUtil.getDecodedProperty(page, "operation");
		PageUtil.getDecodedProperty(page, "updateResult");
		
		Hashtable cacheData = getCachedObject(context);
		
		// Errors left by a previous step, such as a failed drop, are kept at the front of anything
		// found here.
		String errMsg = (String)(cacheData.get("errMsg"));		
		if(errMsg==null)
            errMsg = "";
		String roleName = PageUtil.getDecodedProperty(page, "roleName");
		
		if(m_log.isInfoEnabled())m_log.info("roleName="+roleName);
		String confirmImage = BajaUtil.getContextPath(bajaContext,"images/confirmation.gif");

		DictionaryData retObj = new DictionaryData();
		String message = "";
		
		// Without a role name no confirmation text or image is supplied, the missing name is
		// reported, and the title is formatted with an empty name.
		if(roleName == null) {
			errMsg += rb.getString("ROLE_NAME_NOT_SPECIFIED");
			roleName = "";
		} else {
			message = MessageFormat.format(rb.getString(
					"ROLE_DELETE_CONFIRM_MESSAGE"), new Object[] {roleName});
			retObj.put("message", message);
			retObj.put("confirmation", confirmImage);
		}
		
		if(errMsg == null || errMsg.length()<=0)
		{
			// Here updateSucceeded only signals that nothing went wrong while preparing the
			// confirmation; the role has not been dropped yet.
			retObj.put("updateResult","updateSucceeded");
		}
		else {
			retObj.put("updateResult","updateFailed");
			retObj.put("errMsg",errMsg);
			m_log.warn("errMsg="+errMsg);
		    // The reported error is cleared from the cache so it is not shown again on the next
		    // page.
		    cacheData.remove("errMsg");
		    setCachedObject(bajaContext,cacheData);
		}
		String header = MessageFormat.format(rb.getString("ROLE_DELETE_TITLE"),new Object[]{roleName});
		retObj.put("title", MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(),header));
	    return retObj;
	}
		
	
	


  /**
   *  Builds and returns the data object for the role privileges view page.
   *  @param   context   UI context.
   *  @return  DataObject
   */
  public static DataObject viewRoleData(RenderingContext context,
                                               String namespaceURI,
                                               String name) {
    if ( m_log.isInfoEnabled() )
      m_log.info( "entry" );

    int i = 0;   // counter
    int j = 0;   // counter

    // Builds the read-only view of one role: granted roles, system, target and job privileges,
    // users, description and flags, plus a Back URL taken from a stack of return URLs kept in the
    // cache.
    BajaContext bajaContext  = BajaRenderingContext.getBajaContext(context);
    Page page                = BajaRenderingContext.getPage(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    request.getSession();

    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context,
                                                                  "oracle.sysman.emSDK.svc.cache.CacheManager");

    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                                          bajaContext.getServletRequest());

    String thisPageName = page.getName();                                //page name
    // roleName and returnUrl arrive as page properties from the URL built by getViewRoleUrl; a
    // nested view passes its own URL as returnUrl.
    String roleName   = PageUtil.getDecodedProperty(page, "roleName");   //page property
    String returnURL  = PageUtil.getDecodedProperty(page, "returnUrl");
    DictionaryData  data = new DictionaryData();                         //data returned


    //get an initial cache to work with
    Hashtable cacheData      = getCachedObject(context);
    int index                = 0;    //index used when scanning return URL stack

    boolean found            = false;

    boolean showallroles = false;   // will be set later dependening on screen logic
    boolean showallprivs = false;
    boolean showallusers = false;

    RolesBean rolesBean;                //rolesBean will be used to store the input data

    // The viewTargets operation drops the cached selected users so that getSelectedUsers, which
    // only queries when a list is missing from the cache, reads the users of this role instead of
    // reusing an older list.
    String op = page.getProperty("operation");    //for handling viewTargets operation
    if (op != null && op.equals("viewTargets")) {
      cacheData.remove("selected_users");
    }

    // The stack is a Vector of String pairs: element 0 is the role name the entry belongs to and
    // element 1 is the return URL.
    Vector returnURLs = (Vector) cacheData.get("returnUrl");
    if (returnURLs == null) returnURLs = new Vector();

    // A RolesBean is created on first use because getSelectedRoles stores the fetched system and
    // target privileges in it.
    rolesBean = (RolesBean) cacheData.get("rolesBean");
    if (rolesBean == null) {
      rolesBean = new RolesBean();
      cacheData.put("rolesBean", rolesBean);
    }

    if ( m_log.isInfoEnabled() )
      m_log.info( "roleName=" + roleName );

    String  []thisReturnURL = null; // string array containing return information
    if ( m_log.isInfoEnabled() )
      m_log.info( "returnURLs.size()=" + returnURLs.size() );
    // Debug only: lists the current stack entries.
    for (i=0; i< returnURLs.size(); i++)
    {
      String[] urlEntry = (String[]) returnURLs.elementAt(i);
      if ( m_log.isDebugEnabled() )
        m_log.debug( "returnURLs " + i + "=" + urlEntry[0] + " " + urlEntry[1] );
    }

    /**
     * When the returnURL property is set, it is pushed on the returnURL stack.
     * Otherwise the stack holds the active pages and our parent's entry is used.
     */

    if (returnURL != null && returnURL.length() >= 1)
    {
      /**
       * returnURL is non-zero length,
       * we will add returnURL to the stack
       */

      //find the role name in the returnURL so it can be stored with it
      int nameIndex = returnURL.indexOf("Name=");
      // The role name stored with the URL is the text between Name= and the next question mark.
      // Example: a returnUrl ending in roleName=DBA?event=doLoad is stored as DBA. Without both
      // markers in that order the URL is still used as Back target but is not pushed.
      if (nameIndex > 0 ) {
        int endIndex = returnURL.indexOf("?", nameIndex+5);
        if (endIndex > nameIndex) {
          String returnName = returnURL.substring(nameIndex+5, endIndex);

          thisReturnURL = new String []{
                                       returnName, returnURL};
          if ( m_log.isDebugEnabled() )
            m_log.debug( "returnName=" + returnName + " returnURL=" + returnURL );

          // now store on stack
          returnURLs.addElement(thisReturnURL);
          // The grown stack is put back so later nested views can pop it.
          cacheData.put("returnUrl", returnURLs);
        }
      }
    }

    else if (returnURLs != null && returnURLs.size() >= 1)
    {
      /**
       * we have been here before
       * set our return URL to our parent's. first remove our own entries from the stack.
       */

      returnURL = getReturnUrl(bajaContext, "", "refresh", "", "");

      // Removes every stack entry stored under this role; the index only advances on a miss
      // because a removal shifts the later entries down. Example: stack A, B, A viewed as A leaves
      // only B.
      boolean done = false;
      index = 0;

      while (!done)
      {
        //look for a match

        thisReturnURL = (String[]) returnURLs.elementAt(index);

        if ( m_log.isDebugEnabled() )
          m_log.debug( "thisReturnURL=" + thisReturnURL[0] + " " + thisReturnURL[1] );

        if (thisReturnURL[0].equals(roleName)) { // if we find ourselves, remove that entry

          if ( m_log.isDebugEnabled() )
            m_log.debug( "removing our URL" );

          returnURLs.removeElementAt(index); // remove us from the stack
        }
        else   // increment counter if no match
        {
          index++;
        }
        // The stop test runs after each step, so a stack emptied by removals also ends the loop.
        if (index >= returnURLs.size()) // stop when the end is reached
        {
          done = true;
        }
      }

      // take the last entry on the stack as our return URL and remove it

      if (!returnURLs.isEmpty())
      {
        // Once its own entries are gone, the top entry belongs to the page that opened this view;
        // its URL becomes the Back target and the entry is popped.
        thisReturnURL = (String[]) returnURLs.elementAt(returnURLs.size()-1);
        returnURL = thisReturnURL[1];
        if ( m_log.isInfoEnabled() )
          m_log.info( "removing and setting returnURL to " + thisReturnURL[0] + " " + thisReturnURL[1] );

        returnURLs.removeElementAt(returnURLs.size()-1); // remove it
      }

      // The shortened stack is stored whether or not an entry was popped.
      cacheData.put("returnUrl", returnURLs);
    }
    else   // no return URL given and nothing on the stack, so use the default
    {
      // Without a given return URL or any stack, Back leads to the role list with the refresh
      // event.
      returnURL = getReturnUrl(bajaContext, "", "refresh", "", "");
    }

    if ( m_log.isInfoEnabled() )
      m_log.info( "returnUrl=" + returnURL );
    data.put("returnUrl", returnURL);

    // Without a role name only the error is cached and the returned data holds nothing but the
    // return URL.
    if (roleName == null) {
      page.setProperty("updateResult", "updateFailed");
      cacheData.put("errMsg", rb.getString("ERROR_NO_NAME"));
      //put the cache back to main cache
      setCachedObject(bajaContext, cacheData);

    } else {

      //Variable for exception handling.

      String errMsg = "";      //error message thrown from certain modules
      String tmpErrMsg = "";

      // operation is only passed on to getSelectedRoles, which puts it into the job privilege
      // delete links.
      String operation = PageUtil.getDecodedProperty(page, "operation");

      //Connect Roles
      Vector temp                   = new Vector();
      Vector sysAD_privs            = new Vector();
      String[] userPrivs            = null;

      GenDataObjectList list              = new GenDataObjectList(true);

      String[][] roles                    = new String[0][2];  // selected roles
      Vector sysPrivs = new Vector();     // selected system privs

      //Target and Users
      String[][] targetTypes              = getTargetTypes(bajaContext, cacheData);  // static lists

        GenDataObjectList jobPrivs = new GenDataObjectList(true);   // list returned for job privileges

        // Each helper below may store an error in the cache and replace the cached table, so the
        // table is read again after each call and any new error text is appended.
        cacheData = getCachedObject(bajaContext);  // reset to most recently cached value

        tmpErrMsg = (String)cacheData.get("errMsg");   // error message
        // The cached text is only appended when it differs from the whole message gathered so far,
        // which keeps the same text from being added twice in a row.
        if (tmpErrMsg != null && !tmpErrMsg.equals(errMsg))
        {
          errMsg += tmpErrMsg;
        }

        // get list of job types to which the user has access
        String[] availJobsTypes = getJobTypes(bajaContext, cacheData);

        cacheData = getCachedObject(bajaContext);
        tmpErrMsg = (String)cacheData.get("errMsg");   // error message
        if (tmpErrMsg != null && !tmpErrMsg.equals(errMsg))
        {
          errMsg += tmpErrMsg;
        }

        // get list of available user target privileges

        String[] tempList = getUserTargetPrivs(bajaContext, cacheData);

        cacheData = getCachedObject(bajaContext);
        tmpErrMsg = (String)cacheData.get("errMsg");   // error message
        if (tmpErrMsg != null && !tmpErrMsg.equals(errMsg))
        {
          errMsg += tmpErrMsg;
        }
        userPrivs = tempList;

        /** Fetch the list of available roles. */
        String[][] availRoles = getAvailableRoles(bajaContext, cacheData);

        cacheData = getCachedObject(bajaContext);
        // Cached under availRole so getDescription, getRoleType, isPrivateRole and getRoleCreator
        // can look this role up without another query.
        cacheData.put("availRole", availRoles);
        tmpErrMsg = (String)cacheData.get("errMsg");   // error message
        if (tmpErrMsg != null && !tmpErrMsg.equals(errMsg))
        {
          errMsg += tmpErrMsg;
        }

        // Description and type come from the availRole rows; a type 2 description is resolved
        // through that role's own resource bundle.
        String description = getDescription(bajaContext, roleName);
        String roleType = getRoleType(bajaContext, roleName);

        cacheData.put("target_type", targetTypes);
        cacheData.put("roleDescription", description);  // cache description
        cacheData.put("roleType", roleType);
        // The cached column count is 10 plus one column per user target privilege; example: four
        // user privileges give 14.
        cacheData.put("targetPrivColumns", new Integer(10 + userPrivs.length));

        cacheData.put("userPrivs",userPrivs);
        cacheData.put("avail_jobs_types", availJobsTypes);

        //put the cache back to main cache so that it can be picked up by other methods
        setCachedObject(bajaContext, cacheData);


        int columns = PrivData.getColumnSize(bajaContext, cacheData);

        Vector targetPrivs          = new Vector();

        // The tenant comes from the role row in the repository; when the query finds no row or no
        // tenant, the current user's tenant is used.
        String roleTenantName = getAdditionalRoleProperties(roleName).get("userTenantKey");
        roleTenantName = roleTenantName == null ? EMSecurityContext.getSecurityContext().getUserTenant() : roleTenantName;
        cacheData.put("userTenantKey", roleTenantName);
        //fetch all the data
        temp = getSelectedRoles(bajaContext, roleName, operation);
        int start=0; String val=null;

        // on success, cache the selections
        if (temp.size() == 5) {
          // getSelectedRoles returns five elements only when both of its queries ran: granted
          // roles, system privileges, target privileges, job privileges and the error text. An
          // earlier failure leaves fewer, so the selections are only cached for a five-element
          // result.
          cacheData = getCachedObject(context);
          //put this data into the cache
          roles = (String[][]) temp.elementAt(0);       // get the selected role list
          sysPrivs = (Vector) temp.elementAt(1);
          targetPrivs = (Vector) temp.elementAt(2);
          jobPrivs = (GenDataObjectList) temp.elementAt(3);

          cacheData.put("selected_target_privs", targetPrivs);
          cacheData.put("roles", temp.elementAt(0));
          cacheData.put("sys_privs", temp.elementAt(1));
          cacheData.put("selected_job_privs", temp.elementAt(3));
        }

        //error message thrown while fetching the list of roles for this user
        errMsg += (String) temp.lastElement();
        // The last element of that result is always its error text, empty when both queries
        // succeeded; it has just been appended.
        if (errMsg == null) errMsg = "";
        // The init marker tells init() that the cache already holds this role's selections, so it
        // does not load them a second time.
        cacheData.put("init", "init");

        //put the cache back to main cache so that it can be picked up by other methods
        setCachedObject(bajaContext, cacheData);

        String[][] users = null;
        try {
          // Element 0 holds available users as name and description, element 1 the users holding
          // the role as name, description, with-admin flag and creator.
          Vector allUsers = getSelectedUsers(bajaContext, roleName);

          users = (String[][]) allUsers.elementAt(1);
          cacheData.put("availUser", (String[][]) allUsers.elementAt(0));
          cacheData.put("selected_users", (String[][]) allUsers.elementAt(1));
        }
        catch (Exception e) {

          m_log.error(e.getMessage(),e);
          errMsg += e.getMessage();
        }
        tmpErrMsg = (String)cacheData.get("errMsg");
        if (tmpErrMsg != null && !tmpErrMsg.equals(errMsg)) {
          errMsg += tmpErrMsg;
        }

        // MessageFormat receives roleName as its single argument through varargs.
        String header = MessageFormat.format(rb.getString("VIEW_ROLE_PRIVS_HEADER"), roleName);
        data.put("editHeader", header);
        data.put("title", MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(), header));

        data.put("roleName", roleName);


        // Back from a nested role view must reopen this page, so each row's link carries a return
        // URL that calls doLoad on this page with operation viewTargets; the nested view pushes it
        // on the stack.
        if (roles != null && roles.length > 0) {
          // back is the return URL when "Back" is clicked from there
          String back = getReturnUrl(bajaContext, thisPageName, "doLoad", roleName, "viewTargets");
          if ( m_log.isDebugEnabled() )
            m_log.debug( "back=" + back);


          list = new GenDataObjectList(true);

          // One row per granted role, each linking to that role's own view page.
          for (i=0; i<roles.length; i++) {
            DictionaryData oneRow = new DictionaryData();
            oneRow.put("value", roles[i][0]);
            oneRow.put("roleDescription", roles[i][1]);
            oneRow.put("roleDestination", getViewRoleUrl(bajaContext, roles[i][0], back));

            list.addItem(oneRow);
          }

          // define the necessary parameters for the table

          list.setStart(0);
          // Ten rows per block for the granted roles table.
          list.setBlockSize(10);

          val = page.getProperty("roleTableValue");
          start = 0;

          // roleTableValue is set by doGoTo: all shows every row, a number is the 1-based first
          // row, and other text adds ERROR_NO_OPERATION and keeps the first block.
          if ("all".equals(val))
            showallroles = true;
          else if (val != null && val.length() > 0) {
            try
            {
              start = Integer.parseInt(val);
            }
            catch (NumberFormatException e)
            {
              errMsg += rb.getString("ERROR_NO_OPERATION");
              m_log.warn("errMsg="+errMsg+" "+"roleTableValue"+"="+val);
            }
          }

          // Paging attributes are only sent when the roles exceed one block; example:
          // roleTableValue 21 gives setStart(20) and reports 21 back.
          if (list.getMax() > list.getBlockSize())
          {
            if (showallroles)
              list.setShowAll(true);
            else
              list.setShowAll(false);

            if (start > 0)
              list.setStart(start - 1);

            //set up table information
            data.put("roleTableBlockSize", "" + list.getBlockSize());
            data.put("roleTableMinValue", "1");
            data.put("roleTableMaxValue", "" + list.getMax());
            data.put("roleTableValue", "" + (list.getStart() + 1));
          }

          data.put("roleValue", list);
        }
        else {
          // Without granted roles the role table is left out and hasTargetPrivs is set to false.
          data.put("hasTargetPrivs", "false");
        }

        if ( m_log.isInfoEnabled() )
          m_log.info( "sysPrivs.length="+sysPrivs.size()+" SYS_PRV_LEN="+SYS_PRIV_LEN);

        // The system privileges list is built from the cached rolesBean; a null result means there
        // is nothing to show.
        list = PrivDataHandler.viewSystemPrivileges(bajaContext, cacheStr, "rolesBean");

        if ( list != null) {
          data.put("hasSysPrivs", "true");
          data.put("sysPrivsValue", list);
        }
        else
          data.put("hasSysPrivs", "false");

        //list with all the headers and tool tips for the target privileges
        GenDataObjectList columnList = getTargetPrivilegesHeaderList(bajaContext, cacheData);
        // The header helper may store an error in the cache, so the table is read again.
        cacheData = getCachedObject(bajaContext); // get cache in case of errors from method

        data.put("column", columnList);

        //list with all the display formats for the target privileges
        GenDataObjectList columnFormatList = PrivData.getTargetPrivilegesFormatList(bajaContext, cacheData);
        data.put("columnFormats", columnFormatList);

        if (targetPrivs !=null && targetPrivs.size() > 0) {

          columns = PrivData.getColumnSize(bajaContext, cacheData);
          // Enables the target privilege column flags from the column size. Example: size 14
          // becomes 12, the loop sets tarPriRen1 to tarPriRen7 and ends with i at 8, the increment
          // makes it 9 and tarPriRen9 is set.
          columns -= 2;
          for (i=1; i <= columns-5; i++)    // turn on edit columns
            data.put("tarPriRen"+new Integer(i).toString(), "true");

            i++;

            data.put("tarPriRen"+new Integer(i).toString(), "true");
            // Rows of the target privilege table come from PrivData through the cached rolesBean;
            // the cache is read again because PrivData may have stored messages.
            list = getTargetPrivilegesList(bajaContext, page, cacheData);      // update the list

            cacheData = getCachedObject(bajaContext);  // reset the cache based on any messages from getTargetPrivilegesList

            data.put("row", list);

              // define the necessary parameters for the table

            list.setStart(0);
            // Ten rows per block; privTableValue is handled like roleTableValue.
            list.setBlockSize(10);

            val = page.getProperty("privTableValue");
            start = 0;

            if ("all".equals(val))
              showallprivs = true;
            else if (val != null && val.length() > 0) {
              try
              {
                start = Integer.parseInt(val);
              }
              catch (NumberFormatException e)
              {
                errMsg += rb.getString("ERROR_NO_OPERATION");
                m_log.warn("errMsg="+errMsg+" "+"privTableValue"+"="+val);
              }
            }

            if (list.getMax() > list.getBlockSize())
            {
              if (showallprivs)
                list.setShowAll(true);
              else
                list.setShowAll(false);

              if (start > 0)
                list.setStart(start - 1);

              // set up table information

              data.put("privTableBlockSize", "" + list.getBlockSize());
              data.put("privTableMinValue", "1");
              data.put("privTableMaxValue", "" + list.getMax());
              data.put("privTableValue", "" + (list.getStart() + 1));
            }

            data.put("row", list);
        }

        if (users != null && users.length > 0)
        {
          // sort the users by name

          list = new GenDataObjectList(true, 10);
          // Users are shown in a ten-row table with their admin option.
          data.put("hasUsers", "true");

          // Users are ordered with the default locale's collator; Collator returns a null key for
          // a null name, which is replaced by the key of an empty string so the sort never meets
          // null.
          Collator coll = Collator.getInstance(Locale.getDefault());

          CollationKey keys[] = new CollationKey[users.length];
          CollationKey nullKey = coll.getCollationKey("");
          for (i=0; i<users.length; i++)
          {
            keys[i] = coll.getCollationKey(users[i][0]);
            if (keys[i] == null)
              keys[i] = nullKey;
          }

          // The users array is reordered to follow the sorted keys.
          SortVector.quickSortItemsByCollKey(keys, users);


          String sqlTrue = String.valueOf(1);
          String yesDisplay = rb.getString("YES");
          String noDisplay = rb.getString("NO");

          for (i=0; i<users.length; i++) {
            DictionaryData oneRow = new DictionaryData();
            oneRow.put("value", users[i][0]);
            // Column 2 of a user row is the with-admin flag as text; 1 is shown as YES, anything
            // else as NO.
            if (sqlTrue.equals(users[i][2])) {
              oneRow.put("withAdminValue", yesDisplay);
            }
            else {
              oneRow.put("withAdminValue", noDisplay);
            }
            list.addItem(oneRow);
          }

          // define the necessary parameters for the table

          list.setStart(0);

          val = page.getProperty("userTableValue");
          start = 0;

          if ("all".equals(val))
            showallusers = true;
          else if (val != null && val.length() > 0) {
            try {
              start = Integer.parseInt(val);
            }
            catch (NumberFormatException e) {
              errMsg = rb.getString("ERROR_NO_OPERATION");
              m_log.warn("errMsg="+errMsg+" "+"userTableValue"+"="+val);
            }
          }

          if (list.getMax() > list.getBlockSize()) {
            if (showallusers)
              list.setShowAll(true);
            else
              list.setShowAll(false);

            if (start > 0)
              list.setStart(start - 1);

            // set up table information

            data.put("userTableBlockSize", "" + list.getBlockSize());
            data.put("userTableMinValue", "1");
            data.put("userTableMaxValue", "" + list.getMax());
            data.put("userTableValue", "" + (list.getStart() + 1));
          }

          data.put("userValue", list);
        }
        else
        {
          data.put("hasUsers", "false");
        }

        // The private flag is normally cached by the list page handlers from the selected row;
        // otherwise it is looked up in availRole and, when the role is not there, in the
        // repository role row.
        String isPrivateRole = (String)cacheData.get("isPrivateRoleBoolean");

        Map<String,String> roleProps = null;

        if (isPrivateRole == null)
        {
          isPrivateRole = isPrivateRole(bajaContext, roleName);
          // if call to get role property fails, fall back to the additional role properties
          if (isPrivateRole == null)
          {
            roleProps = getAdditionalRoleProperties(roleName);
            isPrivateRole = roleProps.get("isPrivateRoleBoolean");
          }
          // A found value is cached for the following views.
          if (isPrivateRole != null)
            cacheData.put("isPrivateRoleBoolean", isPrivateRole);
        }

        String isPrivateRoleDisplay;

        isPrivateRoleDisplay = ("true".equals(isPrivateRole)) ? rb.getString("YES") : rb.getString("NO");

        // The creator is resolved the same way: cache first, then availRole, then the repository
        // role row.
        String roleCreatedBy = (String)cacheData.get("roleCreatedBy");
        if (roleCreatedBy == null)
        {
          roleCreatedBy = getRoleCreator(bajaContext, roleName);
          if (roleCreatedBy == null)
          {
            roleCreatedBy = roleProps.get("roleCreatedBy");
            if (roleCreatedBy != null)
              cacheData.put("roleCreatedBy", roleCreatedBy);
          }
        }

        // if roleProps is not null, the values were taken from the additional role properties,
        // so use them and put roleType into the cache
        if (roleProps != null)
        {
          // roleProps is only set when availRole had no row for this role; in that case
          // description and type are also taken from the repository role row.
          description = roleProps.get("roleDescription");

          roleType = roleProps.get("roleType");
          if (roleType != null)
          {
            cacheData.put("roleType", roleType);
          }
        }

        if (description != null && description.length() > 0)
        {
          data.put("roleDescription", description);
          data.put("hasRoleDescription", "true");
        }
        else
        {
          data.put("hasRoleDescription", "false");
        }

        String isExternalRole = "false";

        // Role type 3 marks an external role, matching the EXTERNAL_ROLE label in
        // getRoleTypeValToStr.
        if (String.valueOf(3).equals(roleType))
          isExternalRole = "true";

        String isExtRoleDisplay = (isExternalRole.equals("true")) ? rb.getString("IS_EXTERNAL_ROLE_TRUE") : rb.getString("IS_EXTERNAL_ROLE_FALSE");
        data.put("isExtRole", isExtRoleDisplay);



            // Private flag and creator are only shown when no error was gathered.
            if (errMsg != null && errMsg.length() > 0) {
                data.put("updateResult", "updateFailed");
                data.put("errMsg", errMsg);
        m_log.warn("errMsg="+errMsg);
            }
            else {
              data.put("isPrivateRole", isPrivateRoleDisplay);

              data.put("roleCreatedBy", roleCreatedBy);
            }
      }
    return data;
  }


	/**
	 * Provide Data for role details section of the privilege page.
	 */
	public static DataObject getRoleData(RenderingContext context, String namespaceURI, String name)
	{
		if (m_log.isInfoEnabled()) {
			m_log.info("Entry");
		}
		int i = 0,j=0;
		// Fills the general section of the wizard's first page: name, description, private and
		// external flags, authentication type and a header chosen by edit, createLike or a new
		// role.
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
		
		// inSession is set by addRole, assignTargets and doLoad; without it the wizard was not
		// entered through them or the cache was reset, so the browser is sent back to the role
		// list with a timeout message.
		String inSession = (String) cacheData.get("inSession");
		
		if (inSession == null || !"true".equals(inSession) ) { 
			redirectUponSessionExpiry(bajaContext, data);
			return data;
		}
			

		String typeChoice = PageUtil.getDecodedProperty(page,"typeChoice");

		// init loads the wizard data into the cache once per run and returns any error text it
		// met.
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
		// The private checkbox starts unchecked until a value has been cached.
		if (isPrivateRole == null) {
			isPrivateRole = "false";
		}
		data.put("isPrivateRoleBoolean",isPrivateRole);
		

        // Authentication type: "sso" when external authentication is enabled, otherwise "oms".
        String authType = "oms";
        // authType is sso when external authentication is enabled, otherwise oms.
        if (oracle.sysman.emSDK.sec.auth.OSSOLogin.isExternAuthEnabled()) {
        	authType = "sso";
     	}
    	data.put("authType",authType);
    	
    	
    	
		// External Role section
		String isExternalRole = "false";
		String roleType = (String)cacheData.get("roleType");
		String isExternalRoleProp = (String)cacheData.get("isExtRole");

		// The role counts as external when its stored type is 3 or when an earlier submit of this
		// page cached isExtRole as true.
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

		// The header depends on the operation: edit names the role, createLike names the role
		// being copied, anything else is a new role.
		if (operation.equals("edit")) {
			header = MessageFormat.format(rb.getString("EDIT_ROLE_PRIV_SYS_HEADER"), new Object[] {roleName});	
		
		}else if (operation.equals("createLike")) {
			// For createLike the copied role comes from the cache set by assignTargets, else from
			// the oldRole page property; with neither, ERROR_NO_OPERATION is added and the header
			// shows an empty name.
			oldRole = (String)cacheData.get("oldRole");
			if(oldRole == null || oldRole.length() < 1) {
				oldRole = PageUtil.getDecodedProperty(page,"oldRole");	
			}
			if(oldRole == null || oldRole.length() < 1) {
				errMsg = errMsg + rb.getString("ERROR_NO_OPERATION");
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
		// The error is shown once and removed from the cache.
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
		// Both decoded values are written back as page properties so later events on this page
		// read them directly.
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
		// Fills the system privileges page: target type choices, role name and description, and
		// the system privileges table with its column headers and stored sort.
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
		
		// Same session check as on the other wizard pages.
		if (inSession == null || !("true".equals(inSession)) ) { 
			redirectUponSessionExpiry(bajaContext, data);
			return data;
		}
		
		String tmpErrMsg = init(bajaContext, page);
		// The init error is appended when it differs from the cached text.
		if (!errMsg.equals(tmpErrMsg)) {
			errMsg = errMsg + tmpErrMsg;
		}
		
	
		// Default result, replaced below when any error was gathered.
		data.put("updateResult", "updateSucceeded");
		

		// get cached data again
		cacheData = getCachedObject(bajaContext);
		
		if (m_log.isInfoEnabled()){
			m_log.info("roleName=" + roleName + " operation=" + operation);
		}		
		
		String typeChoice = PageUtil.getDecodedProperty(page,"typeChoice");
		// The type choice comes from the page, or else from the cache where searchTargets stores
		// it.
		if(typeChoice == null || typeChoice.equals("")) {
			typeChoice = (String)cacheData.get("typeChoice");
		}

			
		data.put("operation",operation);		
	
		// Target section
		
		GenDataObjectList list1 = getTargetTypeList(context,typeChoice, cacheData);

		// as getTargetTypeList may gen errMsg. so I'll get it from the cache.		
		cacheData = getCachedObject(bajaContext);		
		// getTargetTypeList may store an error in the cache, which is appended here.
		String errMsg1= (String)cacheData.get("errMsg");
		if (errMsg1 != null && !errMsg1.equals(errMsg)) {
			errMsg=errMsg+errMsg1; 			
		}		
		data.put("tgt",list1);
		

		// Privileges section		
		String header = null;

		// Only edit gets the edit header; every other operation gets the create header.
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
		// System privileges come from the cached rolesBean and are shown in one block starting at
		// row 0.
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
		// Column info carries the sort state into the list; the headers come from the same helper.
		list.setColumnInfo(columns);
		GenDataObjectList columnList = PrivDataHandler.getSysPriivlegesColumnHeaderList(context, cacheData);
		data.put("column", columnList);

		// Sort the privileges list by the stored column preference.
		String columnIndex = (String)cacheData.get("roleAdminSysPrivsTableSortIndex");
		
		// A stored sort index of 1, saved by doSort for roleAdminSysPrivsTable, sorts the rows on
		// column 1; any other value keeps the helper's order.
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
		// Fills the users shuttle: users already holding the role on the right and all other users
		// on the left.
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

		// For external roles being created the cached user lists are removed first, so
		// getSelectedUsers, which returns cached lists when both exist, goes to the database; it
		// is called without a role name.
		if(isExternalRole.equals("true") ) { // only for external roles
			if(operation.equals("add")) {
				// Clear cached available and selected users.
				cacheData.remove("availUser");
				cacheData.remove("selected_users");
		
				// Fetch all users: available and selected.
				String[][] users = new String[][] {};
				String[][] availUsers = new String[][] {};
				try {
					Vector allUsers = getSelectedUsers(bajaContext, null);
					availUsers = (String[][]) allUsers.elementAt(0);
					users =  (String[][]) allUsers.elementAt(1);		
				}catch (Exception e) {
					m_log.error(e.getMessage(), e);
					errMsg = errMsg + e.getMessage();
				}
			
				// Both lists are cached again, as empty arrays when the fetch failed.
				cacheData.put("availUser",availUsers);
				cacheData.put("selected_users",users);
			}	
		}
		
		// init runs after that refresh; it only loads data when the init marker is missing.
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

		// Read again because init may have replaced the cached table.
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
		// Selected users come from init, from setData on this page, or from the refresh above; a
		// missing entry means none.
		String[][] selectedUsers = (String[][])cacheData.get("selected_users");
		if (selectedUsers == null){		
			selectedUsers = new String[][] {};		
		}
	        
	        if (m_log.isInfoEnabled()){
			m_log.info("selectedUsers length=" + selectedUsers.length);
	        }
		
		GenDataObjectList sUsers = new GenDataObjectList(false);
		// Available users are all cached users minus the selected names.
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
		
		// The shuttle is shown when either side has at least one user.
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
		// Fills the users shuttle for assigning users to an existing role from the role list, with
		// a cancel link back to that list.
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
			// getSelectedUsers returns the lists cached by assignUsers when both are present and
			// queries the database otherwise.
			Vector allUsers = getSelectedUsers(bajaContext, roleName);
			availUsers = (String[][]) allUsers.elementAt(0);
			selectedUsers =  (String[][]) allUsers.elementAt(1);		
		}catch (Exception e) {
			m_log.error(e.getMessage(), e);
			errMsg = errMsg + e.getMessage();
		}


		// After the cleared table is stored it is read again, since later calls rely on the cached
		// copy.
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
		// Available users exclude the selected names.
		GenDataObjectList aUsers = getAvailableUsers(bajaContext, selectedUsers,roleName);

		String standard = String.valueOf(1);
		
		
		// Only names are shown on the selected side of this page.
		if ((selectedUsers != null) && (selectedUsers.length > 0)) {	
			// There are already some users bound to this role.
			for (i = 0; i < selectedUsers.length; i++) {	
				DictionaryData rowData = new DictionaryData();
				rowData.put("selUser",selectedUsers[i][0]);
				sUsers.addItem(rowData);	
				if (m_log.isDebugEnabled()){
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
		// Cancel returns to the role list with the refresh event.
		data.put("cancelDestination",cancelDest);

		if("true".equals(isPrivateRole)) {

		}
	
		return data;
	}
	


    /**
     * Get some Objects for a Role
     * @param context the user's rendering context
     * @param namespaceURI namespace of cabo previous processor
     * @param name local name of cabo previous processor
     * @return role objects data full set of data
     */
    public static DataObject getUserObjects(RenderingContext    context,
            String  namespaceURI,
            String  name)
    {
    	if (m_log.isInfoEnabled())
    		m_log.info("getUserObjects:Entry");
    	
        int       i = 0;
        int       j = 0;
        int       k = 0;

        // Fills the object privileges step: ObjectPrivController builds the resource privilege
        // table from values placed in the cache right before.
        BajaContext  bajaContext = BajaRenderingContext.getBajaContext(context);
        Page page = BajaRenderingContext.getPage(context);
        HttpServletRequest request = bajaContext.getServletRequest();
        DictionaryData data = new DictionaryData();
        String pageID = page.getName();
        String key2 = "Incomplete parameters";
        HttpServletRequest req =bajaContext.getServletRequest();
        request.getSession();
        Hashtable cacheData = getCachedObject(context);

        String roleName = PageUtil.getDecodedProperty(page, "roleName");
        String operation = PageUtil.getDecodedProperty(page, "operation");
        // getting the resource bundle
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), req);

        // ObjectPrivController is given the cache key first so its helpers work on this wizard's
        // table.
        oracle.sysman.core.sec.authz.ui.ObjectPrivController.setCacheString(bajaContext, cacheStr);
        // Build up the error message before we forget
        String errMsg = (String)cacheData.get("errMsg");
        if (errMsg ==  null )
            errMsg = "";
        String inSession = null;
        inSession = (String)cacheData.get("inSession");

        // Runs only inside a live wizard session; otherwise the browser is redirected to the role
        // list.
        if (inSession != null && "true".equals(inSession)) {
            String tmpErrMsg = init(bajaContext,page);
            if (!tmpErrMsg.equals(errMsg)) {
                errMsg = errMsg + tmpErrMsg;
            }
            RolesBean rolesBean = (RolesBean)cacheData.get("rolesBean");

            // On any error the page receives only the error and the table is not built.
            if (errMsg != null && errMsg.length() > 0) {
                data.put("updateResult",  "updateFailed");
                data.put("errMsg", errMsg);
                m_log.warn("errMsg"+"="+errMsg);
                cacheData.remove("errMsg");
                setCachedObject(bajaContext,cacheData);
                return data;
            }
            else {
                data.put("updateResult",  "updateSucceeded");
            }

            cacheData = getCachedObject(context);
            cacheData.put("roleName",roleName);
            cacheData.put("operation", operation);
            data.put("roleName",roleName);
            data.put("operation", operation);
            data.put("jobFullRen","false");
            data.put("nojobmsg", rb.getString("NO_JOB_PRIV"));
            String header = null;

            if ( operation.equals("edit")) {
                header = MessageFormat.format(rb.getString("EDIT_ROLE_OBJECT_PRIV_HEADER"), roleName );
            } else {
                header = MessageFormat.format(rb.getString("CREATE_ROLE_OBJECT_PRIV_HEADER"), roleName );
            }
            data.put("editHeader",header);
            data.put("title",MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(), header));

            // Grantee, copied role for createLike, bean name and return page are cached and stored
            // before ObjectPrivController reads them; calling it before this store would leave it
            // reading older values.
            if ( roleName != null)
            	cacheData.put("granteeName",roleName);
            String oldRoleName = (String)cacheData.get("oldRole");
            if ((oldRoleName != null) && !(oldRoleName.trim().equals("")))
                cacheData.put("oldGranteeName",oldRoleName);
            cacheData.put("beanName","rolesBean");
            cacheData.put("returnPageID", "admin/rep/editRoleObjectPrivs");
            setCachedObject(bajaContext,cacheData);
            // The rows, then the column headers, are built from that cache; the table is read
            // again afterwards because the helpers may store into it.
            GenDataObjectList list = oracle.sysman.core.sec.authz.ui.ObjectPrivController.getResourcePrivilegesList(bajaContext,page,cacheData,cacheStr,"rolesBean");
            GenDataObjectList columnList = oracle.sysman.core.sec.authz.ui.ObjectPrivController.getSecureResourceSummaryColumnHeaderList(bajaContext,cacheData,cacheStr);
            cacheData = getCachedObject(bajaContext);
            data.put("column", columnList);
            cacheData = getCachedObject(bajaContext);
            data.put("row", list);
            // viewModeProperty true selects the NO_OBJ_PRIVS empty-table text, otherwise
            // NO_SECURITY_CLASS.
            String viewMode = (String)cacheData.get("viewModeProperty");
            if ((viewMode != null) && (viewMode.trim().equals("true"))) {
              data.put("alternateText",rb.getString("NO_OBJ_PRIVS"));
            }
            else
              data.put("alternateText",rb.getString("NO_SECURITY_CLASS"));
            if (errMsg != null && errMsg.length() > 0) {
                data.put("updateResult",  "updateFailed");
                data.put("errMsg", errMsg);
                m_log.warn("errMsg"+"="+errMsg);
                cacheData.remove("errMsg");
                setCachedObject(bajaContext,cacheData);
            }
            else {
                data.put("updateResult",  "updateSucceeded");
            }
            if (m_log.isInfoEnabled())
            	m_log.info("exiting");
            return data;
        }
        else {
            redirectUponSessionExpiry(bajaContext,data);
            return data;
        }
    }
    
    /**
     * View some Objects for a Role
     * @param context the user's rendering context
     * @param namespaceURI namespace of cabo previous processor
     * @param name local name of cabo previous processor
     * @return role objects data full set of data
     */
    public static DataObject viewUserObjects(RenderingContext    context,
            String  namespaceURI,
            String  name)
    {
    	if (m_log.isInfoEnabled())
    		m_log.info("viewUserObjects:Entry");
    	
        int       i = 0;
        int       j = 0;
        int       k = 0;

        // Read-only variant of the object privileges step: no session check, no header, and the
        // empty-table text is always NO_OBJ_PRIVS.
        BajaContext  bajaContext = BajaRenderingContext.getBajaContext(context);
        Page page = BajaRenderingContext.getPage(context);
        HttpServletRequest request = bajaContext.getServletRequest();
        DictionaryData data = new DictionaryData();
        String pageID = page.getName();
        String key2 = "Incomplete parameters";
        HttpServletRequest req =bajaContext.getServletRequest();
        request.getSession();
        Hashtable cacheData = getCachedObject(context);

        String roleName = PageUtil.getDecodedProperty(page, "roleName");

        // getting the resource bundle
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), req);

        oracle.sysman.core.sec.authz.ui.ObjectPrivController.setCacheString(bajaContext, cacheStr);
        // Build up the error message before we forget
        String errMsg = (String)cacheData.get("errMsg");
        if (errMsg ==  null )
            errMsg = "";

        RolesBean rolesBean = (RolesBean)cacheData.get("rolesBean");

        // A pending error is shown alone and cleared.
        if (errMsg != null && errMsg.length() > 0) {
            data.put("updateResult",  "updateFailed");
            data.put("errMsg", errMsg);
            m_log.warn("errMsg"+"="+errMsg);
            cacheData.remove("errMsg");
            setCachedObject(bajaContext,cacheData);
            return data;
        }
        else {
            data.put("updateResult",  "updateSucceeded");
        }

        cacheData = getCachedObject(context);

        // The same cache entries as in getUserObjects are stored before the controller builds the
        // rows.
        if ( roleName != null)
            cacheData.put("granteeName",roleName);
        cacheData.put("beanName","rolesBean");
        cacheData.put("returnPageID", "admin/rep/editRoleObjectPrivs");
        setCachedObject(bajaContext,cacheData);
        GenDataObjectList list = oracle.sysman.core.sec.authz.ui.ObjectPrivController.getResourcePrivilegesList(bajaContext,page,cacheData,cacheStr,"rolesBean");
        GenDataObjectList columnList = oracle.sysman.core.sec.authz.ui.ObjectPrivController.getSecureResourceSummaryColumnHeaderList(bajaContext,cacheData,cacheStr);
        cacheData = getCachedObject(bajaContext);
        data.put("column", columnList);
        cacheData = getCachedObject(bajaContext);
        data.put("row", list);
        data.put("alternateText",rb.getString("NO_OBJ_PRIVS"));
        if (errMsg != null && errMsg.length() > 0) {
            data.put("updateResult",  "updateFailed");
            data.put("errMsg", errMsg);
            m_log.warn("errMsg"+"="+errMsg);
            cacheData.remove("errMsg");
            setCachedObject(bajaContext,cacheData);
        }
        else {
            data.put("updateResult",  "updateSucceeded");
        }
        if (m_log.isInfoEnabled())
        	m_log.info("exiting");
        return data;
    }
    
    public static DataObject getSummary(RenderingContext    context,
            String  namespaceURI,
            String  name)
    {
    	if (m_log.isInfoEnabled())
    		m_log.info("entry");
    	
        int       i = 0;
        int       j = 0;
        int       k = 0;

        // Fills the summary step from the cache alone: flags, description, granted roles, system,
        // target and job privileges and selected users, each table with its own paging value.
        BajaContext  bajaContext = BajaRenderingContext.getBajaContext(context);
        Page page = BajaRenderingContext.getPage(context);
        HttpServletRequest req =bajaContext.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), req);
        DictionaryData data = new DictionaryData();
        String pageID = page.getName();
        Vector privVector = new Vector();

        GenDataObjectList list = new GenDataObjectList(true);
        String  roleName = PageUtil.getDecodedProperty(page, "roleName");
        String  operation = PageUtil.getDecodedProperty(page, "operation");
        String  updateResult = PageUtil.getDecodedProperty(page, "updateResult");
        int start = 0;
        String val = null;
        Hashtable cacheData = getCachedObject(context);

        boolean showallroles = false;
        boolean showallprivs = false;
        boolean showallusers = false;

        // External and private flags and the creator were cached by earlier steps.
        String isExternalRole = (String) cacheData.get("isExtRole");
        if (isExternalRole == null || isExternalRole.equals(""))
            isExternalRole = "false";
        String isPrivateRole = (String) cacheData.get("isPrivateRoleBoolean");
        String roleCreatedBy = (String) cacheData.get("roleCreatedBy");

        // Build up the error message before we forget
        String errMsg = (String)cacheData.get("errMsg");
        if (errMsg ==  null )
            errMsg = "";

        String inSession = null;
        inSession = (String)cacheData.get("inSession");

        // Inside a live wizard session only; otherwise the browser is redirected to the role list.
        if (inSession != null && "true".equals(inSession)) {
            String tmpErrMsg = init(bajaContext,page);
            if (!tmpErrMsg.equals(errMsg)) {
                errMsg = errMsg + tmpErrMsg;
            }
            RolesBean rolesBean = (RolesBean)cacheData.get("rolesBean");

            if (errMsg != null && errMsg.length() > 0) {
                data.put("updateResult",  "updateFailed");
                data.put("errMsg", errMsg);
                m_log.warn("errMsg"+"="+errMsg);
                cacheData.remove("errMsg");
                setCachedObject(bajaContext,cacheData);
                return data;
            }
            else {
                data.put("updateResult",  "updateSucceeded");
            }

            cacheData = getCachedObject(context);
            data.put("roleName",roleName);
            data.put("operation", operation);
            data.put("jobFullRen","false");
            data.put("nojobmsg", rb.getString("NO_JOB_PRIV"));
            String isExtRoleDisplay = (isExternalRole.equals("true")) ? rb.getString("IS_EXTERNAL_ROLE_TRUE") : rb.getString("IS_EXTERNAL_ROLE_FALSE");
            data.put("isExtRole", isExtRoleDisplay);
            String isPrivateRoleDisplay = (isPrivateRole.equals("true")) ? rb.getString("YES") : rb.getString("NO");
            data.put("isPrivateRole", isPrivateRoleDisplay);
            data.put("roleCreatedBy", roleCreatedBy);
            String header = null;

            if ( operation.equals("edit")) {
                header = MessageFormat.format(rb.getString("EDIT_ROLE_PRIVS_SUMMARY_HEADER"),roleName );
            } else {
                header = MessageFormat.format(rb.getString("CREATE_ROLE_PRIVS_SUMMARY_HEADER"),roleName );
            }
            data.put("editHeader",header);
            data.put("title",MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(), header));
            String description = (String)cacheData.get("roleDescription");
            if (description != null && description.length() > 0 ) {
                data.put("roleDescription", description);
                data.put("hasRoleDescription", "true");
            } else {
                data.put("hasRoleDescription", "false");
            }
            // Granted roles come from init or from setData on the roles page.
            String [][] roles = (String[][]) cacheData.get("roles");
            if (roles != null && roles.length > 0) {
               list = new GenDataObjectList(true);
               for(i = 0; i < roles.length; i++ ) {
                  DictionaryData oneRow = new DictionaryData();
                  oneRow.put("value", roles[i][0] );
                  oneRow.put("roleDescription", roles[i][1] );
                  list.addItem(oneRow);
                  if (m_log.isDebugEnabled())
                  {
                    m_log.debug("roleDescription adding role "+roles[i][0] +"" +
                        " description=" + roles[i][1] );
                  }
               }
               list.setStart(0);
               list.setBlockSize(10);
               val = (String)page.getProperty("roleTableValue");
               start = 0;
               if ("all".equals(val))
                 showallroles = true;
               else if ( val != null && val.length() > 0) {
                 try {
                     start =  Integer.parseInt(val);
                 } catch (NumberFormatException nbe) {
                     errMsg = errMsg + rb.getString("ERROR_NO_OPERATION");
                     m_log.warn("errMsg"+"="+errMsg+" "+"roleTableValue"+"="+val);
                 }
               }
               
               // Paging works as on the view page: ten rows, with all or a 1-based first row taken
               // from roleTableValue.
               if (list.getMax() > list.getBlockSize()) {
                   if (showallroles) {
                     list.setShowAll(true);
                   } else
                     list.setShowAll(false);
                   //
                   // Adjust where in the list the next click is going to go
                   // to... blocksize based..............
                   if (start > 0)
                       list.setStart(start - 1);

                   data.put("roleTableBlockSize", ""+list.getBlockSize() );
                   data.put("roleTableMinValue", "1");
                   data.put("roleTableMaxValue", "" + list.getMax());
                   data.put("roleTableValue", "" + (list.getStart()+1));
               }

               data.put("roleValue", list);
            } 
           // System privileges are shown in full.
           list = PrivDataHandler.viewSystemPrivileges(bajaContext, cacheStr, "rolesBean");
           if (list != null) {
             list.setShowAll(true);
             list.setStart(0);
             data.put("sysPrivsValue", list);
           }
            // Target privileges are read from the rolesBean, which setData and the privilege
            // editors keep current.
            Vector targetPrivs = rolesBean.getTargetPrivileges();
            int columns = PrivData.getColumnSize(bajaContext,cacheData);
            GenDataObjectList columnList = getTargetPrivilegesHeaderList(bajaContext,cacheData);
            cacheData = getCachedObject(bajaContext);
            data.put("column", columnList);
            GenDataObjectList columnFormatList = PrivData.getTargetPrivilegesFormatList(bajaContext,cacheData);
            data.put("columnFormats", columnFormatList);
            if ((targetPrivs != null) && (targetPrivs.size() > 0 )) {
                columns = PrivData.getColumnSize(bajaContext,cacheData);
                columns = columns - 2;
                // Sets the column flags the same way as the view page; example: size 14 sets
                // tarPriRen1 to tarPriRen7 and then tarPriRen9.
                for (i =1; i <=columns-5; i++) {
                    data.put("tarPriRen"+new Integer(i).toString(),"true");
                }
                i++;
                data.put("tarPriRen"+new Integer(i).toString(),"true");
                for (i =1; i <=columns-5; i++) {
                    data.put("tarPriRen"+new Integer(i).toString(),"true");
                }
                // Target privilege rows come from PrivData through the rolesBean.
                list = getTargetPrivilegesList(bajaContext,page,cacheData);
                cacheData = getCachedObject(bajaContext);
                data.put("row", list);
                list.setStart(0);
                list.setBlockSize(10);
                val = (String)page.getProperty("privTableValue");
                start = 0;
                if ("all".equals(val))
                        showallprivs = true;
                else if ( val != null && val.length() > 0) {
                    try {
                        start =  Integer.parseInt(val);
                    } catch (NumberFormatException nbe) {
                        errMsg = errMsg + rb.getString("ERROR_NO_OPERATION");
                        m_log.warn("errMsg"+"="+errMsg+" "+"privTableValue"+"="+val);
                   }
                }
                if (list.getMax() > list.getBlockSize()) {
                  if (showallprivs) {
                    list.setShowAll(true);
                  } else
                    list.setShowAll(false);
                  //
                  // Adjust where in the list the next click is going to go
                  // to... blocksize based..............
                  if (start > 0)
                    list.setStart(start - 1);

                  data.put("privTableBlockSize", ""+list.getBlockSize());
                  data.put("privTableMinValue", "1");
                  data.put("privTableMaxValue", ""+list.getMax());
                  data.put("privTableValue", ""+(list.getStart()+1));
                  
                }
                data.put("row", list);
            } //target privileges exist
            // Job privileges cached by init or viewRoleData are sorted after their header list is
            // built; when any exist the sorted list supplies its own column data.
            GenDataObjectList selectedJobPrivs = (GenDataObjectList)cacheData.get("selected_job_privs");
            DataObjectList jobcolumnList = getJobPrivilegesHeaderList(bajaContext,cacheData,true,list);
            cacheData = getCachedObject(bajaContext);
            selectedJobPrivs = getSortedJobPrivilegesList(bajaContext,cacheData,true,selectedJobPrivs);
            if (selectedJobPrivs.getMax() > 0)
                data.put("jobColumn", selectedJobPrivs.getColumnData());
            else
                data.put("jobColumn", jobcolumnList);
            columnFormatList = getJobPrivilegesFormatList(bajaContext,cacheData);
            cacheData = getCachedObject(bajaContext);
            data.put("jobColumnFormats", columnFormatList);
            // Job rows cannot be deleted from the summary.
            data.put("jobDeleteRen", "false");
            if ( selectedJobPrivs != null ) {
                if (selectedJobPrivs.getLength() > 0) {
                    data.put("jobRow", selectedJobPrivs);
                    val = (String)page.getProperty("jobPrivTableValue");
                    start = 0;
                    selectedJobPrivs.setStart(0);
                    selectedJobPrivs.setBlockSize(10);
                    // Unlike the other tables the job table has no all option; only a number moves
                    // the block.
                    if (val != null && val.length() > 0) {
                        try {
                            start =  Integer.parseInt(val);
                        } catch (NumberFormatException nbe) {
                            errMsg = errMsg + rb.getString("ERROR_NO_OPERATION");
                            m_log.warn("errMsg"+"="+errMsg+" "+"jobPrivTableValue"+"="+val);
                        }
                    }

                    if (selectedJobPrivs.getMax() > selectedJobPrivs.getBlockSize()) {
                        //
                        // Adjust where in the list the next click is going to go
                        // to... blocksize based..............
                        if (start > 0)
                            selectedJobPrivs.setStart(start - 1);

                        data.put("jobPrivTableBlockSize", ""+selectedJobPrivs.getBlockSize() );
                        data.put("jobPrivTableMinValue", "1");
                        data.put("jobPrivTableMaxValue", "" + selectedJobPrivs.getMax());
                        data.put("jobPrivTableValue", "" + (selectedJobPrivs.getStart()+1));
                    }
                }
            }
            // Selected users from the cache, shown by name only, ten per block.
            String [][] users = (String[][]) cacheData.get("selected_users");
               if (users != null && users.length > 0) {
                list = new GenDataObjectList(true,10);
                for(i=0;i<users.length;i++ ) {
                    DictionaryData oneRow = new DictionaryData();
                    oneRow.put("value", users[i][0] );
                    list.addItem(oneRow);
                }
                list.setStart(0);
                val = (String)page.getProperty("userTableValue");
                start =0;
                if ("all".equals(val))
                  showallusers = true;
                else if ( val != null && val.length() > 0) {
                    try {
                        start =  Integer.parseInt(val);
                    } catch (NumberFormatException nbe) {
                        errMsg = errMsg + rb.getString("ERROR_NO_OPERATION");
                        m_log.warn("errMsg"+"="+errMsg+" "+"userTableValue"+"="+val);
                   }
                }

                if (list.getMax() > list.getBlockSize()) {
                    if (showallusers) {
                      list.setShowAll(true);
                    } else
                      list.setShowAll(false);
                    //
                    // Adjust where in the list the next click is going to go
                    // to... blocksize based..............
                    if (start > 0)
                       list.setStart(start-1);

                    data.put("userTableBlockSize", ""+list.getBlockSize());
                    data.put("userTableMinValue", "1");
                    data.put("userTableMaxValue", "" + list.getMax());
                    data.put("userTableValue", "" + (list.getStart()+1));
                }
                data.put("userValue", list);
            }
            // Errors gathered while reading paging values are shown and cleared.
            if (errMsg != null && errMsg.length() > 0) {
                data.put("updateResult",  "updateFailed");
                data.put("errMsg", errMsg);
                m_log.warn("errMsg"+"="+errMsg);
                cacheData.remove("errMsg");
                setCachedObject(bajaContext,cacheData);
            }
        } else {
            redirectUponSessionExpiry(bajaContext,data);
        }
        return data;
    }




/**
 * Build data for role target privileges page
 *
 * @param context Rendering context
 * @param namespaceURI page namespace
 * @param name page name
 * @return data
 */
public static DataObject getRoleTargetPrivs(
  RenderingContext context, String namespaceURI, String name)
{
  if (m_log.isInfoEnabled())
  {
    m_log.info("entry");
  }

  int i = 0, j = 0, k = 0;
  String errMsg = "";
  // Fills the target privileges step: target type choices, search state, the paged privilege
  // table, the display mode and a row limit notice.
  BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);

  Page page = BajaRenderingContext.getPage(context);

  // For NLS Support
  HttpServletRequest req      = bajaContext.getServletRequest();
  ResourceBundle     rb       = NLSUtil.getBundle(AdminResourceBundle.class.getName(), req);

  DictionaryData     data     = new DictionaryData();
  String             pageName = page.getName();
  String             operation="";
  String             roleName = "";
  String             result   = "Incomplete parameters";
  String             updateResult      = PageUtil.getDecodedProperty(page,"updateResult");
  Hashtable          cacheData         = getCachedObject(bajaContext);
  Vector             selectedTargetPrivileges  = null;
  GenDataObjectList  targetTypeList    = null;
  RolesBean          rolesBean         = null;
  GenDataObjectList  privList          = null;
  String             targetTypeChoice = "", searchStr = "";
  GenDataObjectList  columnList        = null;
  GenDataObjectList  columnFormatList  = null;

  Vector             displayTargetPrivileges = null;
  String             errMsgTmp         = "";

// get cached search string if any
  searchStr = (String )cacheData.get("searchStr");
  // Search text and type choice are cached by searchTargets; missing ones become empty.
  targetTypeChoice = (String )cacheData.get("typeChoice");
  if ( searchStr == null ) searchStr = "";
  if ( targetTypeChoice == null ) targetTypeChoice = "";
// reset the cached search once the target select page status is flagged
  if ( cacheData.get("targetSelPageStatus") != null && cacheData.get("targetSelPageStatus").equals("true") ) {
    // When targetSelPageStatus is true the cached search is cleared once and the flag set back to
    // false, so the page opens without a filter.
    cacheData.put("searchStatus", false);
    cacheData.put("searchStr","");
    cacheData.put("typeChoice","");
    searchStr = "";
    targetTypeChoice = "";
    cacheData.put("targetSelPageStatus", "false");
  }

// retrieve the error message
  errMsg = (String)cacheData.get("errMsg");

  if ( errMsg == null ) errMsg = "";
  String inSession = (String )cacheData.get("inSession");
  // Inside a live wizard session only.
  if ( inSession != null && "true".equals(inSession) ) {
// get bean
    errMsgTmp = init(bajaContext,page);
    if ( !errMsgTmp.equals(errMsg) ) errMsg = errMsg + errMsgTmp;

    cacheData = getCachedObject(context);
    rolesBean = (RolesBean)cacheData.get("rolesBean");

    roleName = PageUtil.getDecodedProperty(page,"roleName");
    operation = PageUtil.getDecodedProperty(page,"operation");
    String typeChoice = PageUtil.getDecodedProperty(page,"typeChoice");

    if ( typeChoice == null || typeChoice.equals("") ) {
      typeChoice = (String )cacheData.get("typeChoice");
    }

    data.put("roleName", roleName);
    data.put("operation", operation);

    // The popup text comes from PrivDataHandler for this cache key.
    String popupStr = PrivDataHandler.getTargetSelPopupString(cacheStr);
    data.put("popupString", popupStr);

    // Bean name, role name and operation are cached for the privilege helpers called below.
    cacheData.put("beanName", "rolesBean");
    cacheData.put("roleNameSel", roleName);
    cacheData.put("operationSel", operation);
    // getTargetTypeList may store an error and replace the table, so the table is read again and
    // the error appended.
    targetTypeList = getTargetTypeList(context,typeChoice,cacheData);
//get the updated cacheData from getTargetTypeList()
    cacheData = getCachedObject(bajaContext);

    errMsgTmp = (String )cacheData.get("errMsg");
    if (  errMsgTmp != null && !errMsgTmp.equals(errMsg) ) errMsg = errMsg + errMsgTmp;

    data.put("tgt", targetTypeList);

    String header = null;
    if (  operation.equals("edit") ) {
      header = MessageFormat.format(
        rb.getString("EDIT_ROLE_STEP_4_HEADER"),
        new Object[]{roleName});
    }
    else {
      header = MessageFormat.format(
        rb.getString("CREATE_ROLE_STEP_4_HEADER"),
        new Object[]{roleName});
    }
    data.put("editHeader", header);
    data.put(
      "title",
        MntrUtil.getFormattedPageTitle(
          bajaContext.getServletRequest(),
            header));

    data.put("node", "okNode");
    data.put("table", "okTable");

    privList = new GenDataObjectList(true);
    // The privileges being edited live in the rolesBean rather than in the cache entries.
    selectedTargetPrivileges = rolesBean.getTargetPrivileges();


    columnList = getTargetPrivilegesHeaderList(bajaContext, cacheData);
    cacheData = getCachedObject(bajaContext);

    data.put("column", columnList);

    columnFormatList = PrivData.getTargetPrivilegesFormatList(bajaContext, cacheData);
    data.put("columnFormats", columnFormatList);
    cacheData = getCachedObject(bajaContext);

    // The View operation hides the table actions; every other operation shows them.
    if ("View".equals(operation)) {
      data.put("showtableactions", "false");
    }
    else {
      data.put("showtableactions", "true");
    }

//get target type list again here, for the search choice
    GenDataObjectList targetTypeSearchList = getTargetTypeList(context,targetTypeChoice,cacheData);
    // A second type list, built for the cached search choice, feeds the search control.
    data.put("tgtSearchTypes", targetTypeSearchList);

    // Without any target privileges only displayShuttle noData is sent.
    if (  selectedTargetPrivileges == null ||  selectedTargetPrivileges.size() < 1 )
    {
      data.put("displayShuttle", "noData");
    }
    else {
      data.put("displayShuttle", "hasData");
      data.put("batchPriv", "hasData");

// build target privs table

      int columns = PrivData.getColumnSize(bajaContext,cacheData);

      // Column flags from the column size; example: size 14 becomes 12, the loop sets tarPriRen1
      // to tarPriRen7, and tarPriRen5 is set by name after it.
      columns = columns - 2;
      for ( i =1; i <= columns - 5; i++) {
         data.put("tarPriRen" + new Integer(i).toString(), "true");
      }
      data.put("tarPriRen" + "5", "true");
      if (m_log.isDebugEnabled())
      {
        m_log.debug("columns=" + columns + " TAR_PRI_REN+MANAGE_TARGET_COL_STRING="
                  + "tarPriRen" + "5");
      }

      // PrivData builds the rows and caches the full display list under displayTargets, which is
      // read right after for the row limit and mode checks.
      privList =
          PrivData.getTargetPrivilegesList(
            bajaContext, page,  cacheData,cacheStr, "rolesBean");

//for target row size validation
      displayTargetPrivileges = null;
      displayTargetPrivileges = (Vector)cacheData.get("displayTargets");

      data.put("searchStr", searchStr);
      data.put("typeChoice", targetTypeChoice);
      cacheData = getCachedObject(bajaContext);

      data.put("row", privList);

      String val = page.getProperty("privTableValue");
      int start = 0;
      boolean showAll = false;
      privList.setStart(0);
      // This table pages in blocks of 25.
      privList.setBlockSize(25);

//null when not page crossing by pressing go button
        if ( val == null ) {
          // When this request carries no privTableValue, the value saved by an earlier paging
          // request is reused so other events keep the same block; finish and doGoTo clear it when
          // leaving the page.
          val = (String )cacheData.get("targetPrivGotoVal");
        }
        else {
          cacheData.put("targetPrivGotoVal", val);
        }

      // all shows every row; a number is the 1-based first row; other text adds
      // ERROR_NO_OPERATION.
      if ("all".equals(val)) {
        showAll = true;
      } else if (val != null && val.length() > 0) {
        try {
          start = Integer.parseInt(val);
        } catch (NumberFormatException nf) {
          errMsg = errMsg + rb.getString("ERROR_NO_OPERATION");
          m_log.warn("errMsg="+errMsg+" "+"privTableValue"+"="+val);
        }

      }

      if ( privList.getMax() > 0 )
        data.put("showBatchAssignText", "true");
      else
        data.put("showBatchAssignText", "false");

      // The display mode is chosen once and cached: advance when the first displayed target has
      // aggregate or member privileges, otherwise default; togglePrivMode flips it later.
      String privDisplayMode = (String)cacheData.get("privDisplayMode");
      if (privDisplayMode == null) {
        if (((TargetPrivileges)(displayTargetPrivileges.firstElement())).getAggTargetPrivileges().size() > 0 ||
            ((TargetPrivileges)(displayTargetPrivileges.firstElement())).getMemberTargetPrivileges().size() > 0) {
          privDisplayMode = "advance";
          cacheData.put("privDisplayMode", "advance");
        } else {
          privDisplayMode = "default";
          cacheData.put("privDisplayMode", "default");
        }
      }

      String advPrivMode = (privDisplayMode.equals("default")) ? "false" : "true";

      data.put("advPrivMode", advPrivMode);

      // Clicking the checkbox submits the editRole form with the togglePrivMode event.
      data.put("onAdvCheckBoxClickAction", "submitForm('editRole',1,{'event':'togglePrivMode'})");

      // When the full list has more than 2000 targets and the table holds exactly 2000 rows, a
      // notice shows the full count; example: 2500 targets give the message with 2500.
      if ((displayTargetPrivileges != null) &&
          (displayTargetPrivileges.size() > 2000 &&
          privList.getMax() == 2000)) {
        data.put("showRowsCountExceeded", "true");
        String info = MessageFormat.format(rb.getString("ROW_LIMIT_EXCEEDED_MSG"), new Object[] {
                                             new Integer(displayTargetPrivileges.size())});
        data.put("targetRowsExceededInfo", info);
      }

      // Paging only when rows exceed one block; all forces start 0, otherwise a value of 26 gives
      // setStart(25).
      if (privList.getMax() > privList.getBlockSize()) {
        if (showAll) {
          start = 0;
          privList.setShowAll(true);
        } else
        if (start > 0) {
          privList.setStart(start - 1);
        }
        data.put("privTableBlockSize",  "" + privList.getBlockSize());
        data.put("privTableMinValue",   "1");
        data.put("privTableMaxValue",   "" + privList.getMax());
        data.put("privTableValue",      "" + (privList.getStart() + 1));
      }
    }

    // Errors are shown once and cleared from the cache.
    if ( errMsg != null && errMsg.length() > 0 ) {
      data.put("updateResult", "updateFailed");
      data.put("errMsg", errMsg);
      cacheData.remove("errMsg");
      setCachedObject(bajaContext,cacheData);
    }
    else {
      data.put("updateResult", "updateSucceeded");
    }
    return data;
  }
  else {
    // session expired
    redirectUponSessionExpiry(bajaContext,data);
    return data;
  }
}

/**
 * Returns data for role roles page
 *
 * @param context Rendering context
 * @param namespaceURI page namespace
 * @param name page name
 * @return DataObject (DictionaryData)
 */

public static DataObject getRoleRoles(
  RenderingContext context, String namespaceURI, String name)
{
  if (m_log.isInfoEnabled())
  {
    m_log.info("Entry");
  }

  // Fills the roles shuttle: roles granted to this role on the right and all remaining roles on
  // the left.
  BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);

  Page page = BajaRenderingContext.getPage(context);
  String pageName = page.getName();

  // For NLS Support
  HttpServletRequest req      = bajaContext.getServletRequest();
  ResourceBundle     rb       = NLSUtil.getBundle(AdminResourceBundle.class.getName(), req);

  String  roleName        = PageUtil.getDecodedProperty(page,"roleName");
  String  operation       = PageUtil.getDecodedProperty(page,"operation");
  DictionaryData   data = new DictionaryData();
  String errMsg = "";
  String  updateResult    = PageUtil.getDecodedProperty(page,"updateResult");
  Hashtable cacheData     = getCachedObject(context);
  String inSession =  (String )cacheData.get("inSession");

  String [][] selectedRoles = null;
  Vector availableRoles = null;
  DictionaryData rowData = null;
  GenDataObjectList aTargets = null;
  GenDataObjectList sTargets = null;
  String[]          thisRole = null;
  String errMsgTmp = "";

  int i, j;

  // retrieve the error message
  errMsg = (String)cacheData.get("errMsg");
  if ( errMsg == null ) errMsg = "";

  String sessionExpired = "false";

  // Without a live session nothing is built and the page is redirected at the end.
  if ( !"true".equals(inSession) ) {
        sessionExpired = "true";
  }
  else {
    // init runs first; its error is appended and shown once.
    errMsgTmp = init(bajaContext, page);
    if ( !errMsgTmp.equals(errMsg) ) errMsg = errMsg + errMsgTmp;

    if ( errMsg != null && errMsg.length() > 0 ) {
      data.put("updateResult", "updateFailed");
      data.put("errMsg", errMsg);
      m_log.warn("errMsg=" + errMsg);
      cacheData.remove("errMsg");
      setCachedObject(bajaContext,cacheData);
    }
    else {
      data.put("updateResult", "updateSucceeded");
    }
    cacheData = getCachedObject(context);

    String header = null;
    if (  operation.equals("edit") ) {
      header = MessageFormat.format(
        rb.getString("ROLE_PRIVS_ROLE_EDIT_HEADER"),
        new Object[]{roleName});
    }
    else {
      header = MessageFormat.format(
        rb.getString("ROLE_PRIVS_ROLE_CREATE_HEADER"),
        new Object[]{roleName});
    }

    data.put("editHeader", header);
    data.put( "title",
      MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(), header));

    selectedRoles = new String[0][2];

    /**
     * availRole looks like this:
     *  [i][0] = role name
     *  [i][1] = description
     */
    availableRoles = new Vector();

// get all available roles, caching them
    String[][] availRoles = (String[][])cacheData.get("availRole");
    // availRole is fetched and cached when no earlier step has loaded it.
    if ( availRoles == null ) {
      availRoles = getAvailableRoles(bajaContext,cacheData);
       cacheData.put("availRole", availRoles);
       setCachedObject(bajaContext,cacheData);
      cacheData = getCachedObject(bajaContext);
    }

// get all roles selected for this role
   selectedRoles = (String [][])cacheData.get("roles");
    // Granted roles come from init or from setData on this page.
    if (selectedRoles == null) {
      if (m_log.isInfoEnabled()){
        m_log.info("selectedRoles is null");
      }
    }
    else {
      if (m_log.isDebugEnabled()){
        for (i = 0; i < selectedRoles.length; i++) {
          m_log.debug("selected role from cache="+
          selectedRoles[i][0] + " " +
          selectedRoles[i][1]);
        }
      }
    }
    if (selectedRoles == null) {
      selectedRoles = new String[0][2];
    }
    if (availRoles == null) {
      availRoles = new String[0][2];
    }

// for each availRoles, if availRoles[i][0] matches selectedRoles[j][0], then
// do not add them to the availableRoles Vector, otherwise, add them.
// availableRoles stores the list of available roles for assignment to the role

    for (i = 0; i < availRoles.length; i++){
      // The inner loop breaks at the first selected role with the same name, so j only reaches the
      // length when there is no match; the role being edited is also left out so it is never
      // offered to itself. Example: available A, B, C with B selected while editing C offers only
      // A.
      for (j = 0; j < selectedRoles.length; j++) {
        if (selectedRoles[j][0] != null) {
          if (selectedRoles[j][0].equals(availRoles[i][0])){
            break;
          }
        }
      }
      if (j >= selectedRoles.length && !roleName.equals(availRoles[i][0])  ) {
        if (m_log.isDebugEnabled()) { m_log.debug("Adding role "+availRoles[i][0]+" to available roles - description "+availRoles[i][1]); }
        availableRoles.addElement(availRoles[i]);
      }
      else {
        if (m_log.isDebugEnabled()) { m_log.debug("not adding role "+availRoles[i][0]+" j="+j+" roleName="+roleName); }
      }
    }

// then populate the screen fields for create or edit role.
    aTargets = new GenDataObjectList(false);
    sTargets = new GenDataObjectList(false);
    String isPrivateRole = (String)cacheData.get("isPrivateRoleBoolean");
    String sqlTrue = String.valueOf(1);
    for (i= 0; i < availableRoles.size(); i++ ) {
      rowData = new DictionaryData();
      // Column 6 of an availRole row is 1 for a private role; such roles are skipped when the
      // cached private flag of this role is false.
      thisRole = (String[]) availableRoles.elementAt(i);

      // don't put private roles in data.
      if ("false".equals(isPrivateRole) && sqlTrue.equals(thisRole[6])) {
        continue;
      }

      rowData.put("availRole", thisRole[0]);

      // A missing description is shown as an empty string.
      if ( thisRole[1] != null ) {
        if (m_log.isDebugEnabled()) { m_log.debug("decription for "+thisRole[0]+"="+thisRole[1]);
        }
        rowData.put("availDesc", thisRole[1]);
      }
      else {
        if (m_log.isDebugEnabled()) { m_log.debug("decription for "+thisRole[0]+" is null"); }
        rowData.put("availDesc", "");
      }

      aTargets.addItem(rowData);
    }

    // Selected rows with a null name are skipped.
    for (i= 0; i < selectedRoles.length; i++ ) {
      if (selectedRoles[i][0] != null) {
        rowData = new DictionaryData();
        rowData.put("selRole", selectedRoles[i][0]);
        if (selectedRoles[i][1] != null) {
          if (m_log.isDebugEnabled()) { m_log.debug("decription for "+selectedRoles[i][0]+"="+selectedRoles[i][1]);
          }
          rowData.put("selDesc", selectedRoles[i][1]);
        }
        else {
          if (m_log.isDebugEnabled()) { m_log.debug("decription for "+selectedRoles[i][0]+" is null"); }
          rowData.put("selDesc", "");
        }
        sTargets.addItem(rowData);
      }
    }

    if (m_log.isInfoEnabled())
      m_log.info("aTargets.getLength = " + aTargets.getLength() + " sTargets.getlength=" + sTargets.getLength());

    // The shuttle lists are only sent when either side has entries.
    if ( aTargets.getLength() < 1 && sTargets.getLength() < 1 ) {
      data.put("displayShuttle", "noData");
    }
    else {
      data.put("displayShuttle", "hasData");

      data.put("availableRoles", aTargets);
      data.put("selectedRoles", sTargets);
    }
  }
  // The session flag is tested again to decide the redirect for an expired session.
  if (  !"true".equals(inSession) ) {
        sessionExpired = "true";
  }
  else {
    sessionExpired = "false";
  }
  if ( sessionExpired.equals("true") ) {
    // session expired
    redirectUponSessionExpiry(bajaContext,data);
    return data;
  }
  return data;
}

/**
 * Returns data for role selection of steps for role page
 * @param context Rendering context
 * @param namespaceURI page namespace
 * @param name page name
 * @return DataObject (DictionaryData)
 */

public static DataObject getSteps(RenderingContext context, String namespaceURI, String name)
{
  // Supplies the wizard train: the current step for the page name, the cancel link and the text of
  // the finish button.
  BajaContext    bajaContext = BajaRenderingContext.getBajaContext(context);
  Page           page        = BajaRenderingContext.getPage(context);

  String pageName = page.getName();

  // For NLS Support
  HttpServletRequest req  = bajaContext.getServletRequest();
  ResourceBundle     rb   = NLSUtil.getBundle(AdminResourceBundle.class.getName(),req);

   DictionaryData data = new DictionaryData();
  String cancelDest = getCancelDest(bajaContext);
  data.put("cancelDestination", cancelDest);
  data.put("finishButtonText", rb.getString("SUMMARY"));

  // selectedIndex is the 1-based step number, the same numbering doGoTo uses in its value
  // parameter, and selectedItem is that number minus one; all three object privilege pages map to
  // step 4.
  if (pageName.equals("admin/rep/rolePrivsSystem"))
  {
    data.put("selectedIndex", "1");
    data.put("selectedItem", "0");
  }

  else if (pageName.equals("admin/rep/rolePrivsRoles"))
  {
    data.put("selectedIndex", "2");
    data.put("selectedItem", "1");
  }

  else if (pageName.equals("admin/rep/rolePrivsTargetPriv"))
  {
    data.put("selectedIndex", "3");
    data.put("selectedItem", "2");
  }

  else if (pageName.equals("admin/rep/editRoleObjectPrivs"))
  {
    data.put("selectedIndex", "4");
    data.put("selectedItem", "3");
  }
  else if (pageName.equals("admin/rep/editObjectPrivs"))
  {
    data.put("selectedIndex", "4");
    data.put("selectedItem", "3");
  }
  else if (pageName.equals("admin/rep/editObjectPrivileges"))
  {
    data.put("selectedIndex", "4");
    data.put("selectedItem", "3");
  }

  else if (pageName.equals("admin/rep/rolePrivsUsers"))
  {
    data.put("selectedIndex", "5");
    data.put("selectedItem", "4");
  }

  else  // any other page is the summary page
  {
    // Any other page is treated as the summary, which shows FINISH instead of SUMMARY.
    data.put("selectedIndex", "6");
    data.put("selectedItem", "5");
    data.put("finishButtonText", rb.getString("FINISH"));
  }

  return data;
}


  /**
   * Handles the finish step of the role privileges pages: validates the
   * submitted role data, updates the cached state, and chooses the page to
   * show next.
   */
  public static EventResult finish(BajaContext context, Page page, PageEvent event)
    throws Throwable
  {
    // Handles the finish button on a wizard page: validates it, saves its input and moves to the
    // summary, or back to the system page with an error.
    Page newPage;
    int i=0;
    int j=0;
    

    HttpServletRequest request = context.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
    String errMsg = "";
    

    // Debug only: logs every event parameter.
    if (m_log.isDebugEnabled()) 
    {
      m_log.debug("entry");

      // print out all event parms
      Enumeration paramNames = event.getParameterNames();
      while (paramNames.hasMoreElements())
      {
        String parm = (String)paramNames.nextElement();
        String val = event.getParameter(parm);
        m_log.debug("Event parameter ="+parm + " value="+val);
      }
    }

    // obtain the rolesBean for this request
     Hashtable cacheData = getCachedObject(context);
     RolesBean rolesBean = (RolesBean)cacheData.get("rolesBean");

    String pageName = page.getName();
    
    String operation = PageUtil.getDecodedProperty(page, "operation");
    String roleDesc = new String();
    String roleName = new String();
    

    String typeChoice = PageUtil.getDecodedProperty(page, "typeChoice");
      
    // Validate the data
    newPage = checkPage(context, page, event);
   
    // checkPage returns the same page object when the role name and operation are valid; only then
    // is the summary chosen as the default next page, which errors below replace.
    if (newPage.equals(page))
    {
      //  no problems.  go on to next page
      
      
      if (m_log.isInfoEnabled()) 
        m_log.info("checkpage OK");
 	
    	  
      // set the new page to the default summary page by default here.  it may be changed
      // below in the case of an error.
      newPage = new Page("admin/rep/rolePrivsSummary");

      // The system page carries the role's general data and is validated here in full.
      if (page.getName().equals("admin/rep/rolePrivsSystem")) 
      {
        //  clear the cached selections when the private-role choice has changed since
        //  the last visit.

        if ("add".equals(operation))
        {
	      	 // An unchecked box sends no parameter, which counts as false. When the flag changed
	      	 // since the last visit, the cached selections that depend on it are dropped so init
	      	 // reloads them.
	      	 String isPrivateRoleNow =  event.getParameter("isPrivateRole"); 
	     
           if( isPrivateRoleNow == null)
            	  isPrivateRoleNow = "false";
            	
             String isPrivateRoleBefore = (String)cacheData.get("isPrivateRoleBoolean"); 
             	              	              	   
            if(!(isPrivateRoleNow.equals(isPrivateRoleBefore)))
            {
            	cacheData.remove("init");
            	cacheData.remove("selected_target_privs");
            	cacheData.remove("availTargets");
            	cacheData.remove("availRole");
            	cacheData.remove("roles");
            	cacheData.remove("availUser");

            	//The user has changed his mind about the value the 'isPrivateRole Checkbox' should have
            	cacheData.put("isPrivateRoleBoolean", isPrivateRoleNow);
      	     }
          }    
        

        // For a new role the current user is recorded as creator and the typed name is checked by
        // verifyPrinciple; its error code is used as resource key, formatted with the name and the
        // maximum role name length.
        if (!operation.equals("edit"))			// not edit case
        {
          // save the creator of the role
          String creator = EMSecurityContext.getSecurityContext().getEMUser();		        
          cacheData.put("roleCreatedBy", creator);		  
	  
          roleName = event.getParameter("roleName");

          // if the role name is not valid, add an error
          try 
          {

             AdminUtil.verifyPrinciple(roleName, AdminUtil.PrincipleType.ROLE, true);
          }
          catch(InvalidPrincipalException e) 
          {
             InvalidPrincipalException.ErrorCode errorCode = e.getErrorCode();
             errMsg = errMsg + MessageFormat.format(rb.getString(errorCode.toString()),roleName, new Integer(AdminUtil.PrincipleType.ROLE.getMaxLength(true)).toString() );
          }
        }
        else 	// edit case
        {
          roleName = PageUtil.getDecodedProperty(page, "roleName");
        }
		   
        //  add roleDescription to cached data
        roleDesc = event.getParameter("roleDescription");
        // A description longer than 256 characters after trimming keeps the user on this page with
        // ERROR_DESCRIPTION_TOO_LONG.
        if (roleDesc == null)
          roleDesc = "";
        else if(roleDesc.trim().length()> 256)
        {
        	newPage = page;
        	errMsg = errMsg + rb.getString("ERROR_DESCRIPTION_TOO_LONG"); 
        	newPage.setProperty("updateResult", "updateFailed");
        	//add in cache errMsg
        	cacheData.put("errMsg", errMsg);
        	m_log.warn("description is too long");
        }

        cacheData.put("roleDescription", roleDesc);

        //get whether or not the role wil be an external role
        String isExternalRole = event.getParameter("isExtRole");		
        // On edit a type 3 role stays external whatever the form sends.
        if(operation.equals("edit"))
        {
        	String roleType = (String) cacheData.get("roleType");
        	if(roleType.equals(new Integer(3).toString()))
        		isExternalRole = "true";
        }
        
        //add in cache "isExtRole" property
        if(isExternalRole == null || isExternalRole.equals(""))
        {
          	isExternalRole = "false";
        }
        cacheData.put("isExtRole", isExternalRole);
        // The cache is stored before the external role check so these entries survive the early
        // return below.
        setCachedObject(context, cacheData);
        
        //Check if the role is an external role
        if(isExternalRole.equals("true"))
        {
        	//check if the role exists in LDAP
        	List<String> extrolelist = OPSSPolicyStoreUtil.getEnterpriseRoles(roleName,OPSSPolicyStoreUtil.RoleQueryComparator.EXACT,OPSSPolicyStoreUtil.PropertyName.NAME);
        	// An external role must match an enterprise role of exactly that name in the policy
        	// store; otherwise the system page is shown again with the entered values and
        	// ROLE_NOT_FOUND_LDAP.
        	if(extrolelist == null || extrolelist.size() == 0)
        	{	
        		//means this role doesnot have an entry in LDAP
        		 newPage = RedirectUtils.getRedirectPage( context, new Page( "admin/rep/rolePrivsAdmin" ) );
        		 newPage = new Page("admin/rep/rolePrivsSystem");
      	         newPage.setProperty("updateResult", "updateFailed");
               	 newPage.setProperty("operation", operation);
               	 newPage.setProperty("roleName", roleName);
               	 newPage.setProperty("roleDescription", roleDesc);
               	 
               	 if(operation.equals("createLike")) 
		       	 {
               		 String oldRole = (String)cacheData.get("oldRole");
             	     newPage.setProperty("oldRole", oldRole);
		       	 }
               	 errMsg  += MessageFormat.format(rb.getString("ROLE_NOT_FOUND_LDAP"), roleName);
               	 cacheData.put("errMsg", errMsg);
               	 setCachedObject(context, cacheData); 
               	 return new EventResult(newPage);
        	}
        }
      }
      
      else  		// must be some other page
      {
        // Other pages carry the role name as a page property.
        roleName = PageUtil.getDecodedProperty(page, "roleName");
      }

      if (operation.equals("createLike"))  // set the name of the old role
      {
        // createLike keeps the copied role name on the next page.
        String oldRoleName = PageUtil.getDecodedProperty(page, "oldRole");

        newPage.setProperty( "oldRole", oldRoleName );
        if(m_log.isInfoEnabled())
          m_log.info("Setting OLD_ROLE_NAME_PROPERTY to " + oldRoleName);
      }

      // save data to cache
      if (errMsg.length() < 1)  
        errMsg = setData(context, page, event);

      // check for the case when we return from targetpriv page
      if ( "admin/rep/rolePrivsTargetPriv".equals( pageName ) )
      {
        // Leaving the target page drops the selected targets and the saved block value.
        cacheData.remove("selectedTargets");
        cacheData.remove("targetPrivGotoVal");
      }

      // check if the validation above or setData returned some errors
      if (errMsg != null && errMsg.length() > 0)
      {
        // get the cached data again as setData() may have updated it
        cacheData = getCachedObject(context);
      	
        // Any validation or setData error sends the user to the system page with the error cached.
        newPage = new Page("admin/rep/rolePrivsSystem");
          
        cacheData.put("errMsg", errMsg);
        m_log.warn("errMsg="+ errMsg);
       
        setCachedObject(context, cacheData);
        
        newPage.setProperty("updateResult", "updateFailed");
      }

      // Name, type choice and operation ride along as properties so the next page keeps its
      // context.
      newPage.setProperty("roleName", roleName);
      if(typeChoice != null) 
      {
        newPage.setProperty("typeChoice", typeChoice);
      }
      newPage.setProperty("operation", operation);
    }
    else
    {
      // there was an error - return the failed page, not the next page
      
      m_log.warn("Error in check page");	      
      
    }
    
    if (page.getName().equals("admin/rep/rolePrivsTargetPriv")) 
    {
      // On the target page every target needs at least one direct or aggregate privilege; names of
      // targets without either are joined with commas into ERROR_EMPTY_PRIVILEGES and the user
      // stays on this page. Example: targets A and B without any give A, B.
      String tmpMsg = "";
      errMsg = null;

      Vector targetPrivs = rolesBean.getTargetPrivileges(); //this vector is Vector of TargetPrivileges Bean
      if (targetPrivs != null) 
      {
        for ( i = 0; i < targetPrivs.size(); i ++ )
        {
          TargetPrivileges targets = (TargetPrivileges)targetPrivs.elementAt(i);
          String targetName = targets.getTargetName();
          ArrayList targetPrivileges = targets.getTargetPrivileges();
          ArrayList aggTargetPrivileges = targets.getAggTargetPrivileges();
          if ( (targetPrivileges == null || targetPrivileges.size() < 1) && 
               (aggTargetPrivileges == null || aggTargetPrivileges.size() < 1) )
          {
            if ( tmpMsg.equals("") )
              tmpMsg += targetName;
            else
              tmpMsg = tmpMsg + ", " + targetName;
          }
        }
        if (!tmpMsg.equals(""))
          errMsg = MessageFormat.format(rb.getString("ERROR_EMPTY_PRIVILEGES"), tmpMsg);
      }

      if (errMsg != null && errMsg.length() > 0)
      {
        newPage = page;	      
        m_log.warn("errMsg="+ errMsg);
        newPage.setProperty("updateResult", "updateFailed");
        cacheData.put("errMsg", errMsg);
       
        setCachedObject(context, cacheData);
        m_log.warn(errMsg);	      
      }

    }

    // doNull logs the event, sets the help topic and wraps the chosen page.
    return doNull(context, newPage, event);
  }



  //--------------- doFinish ---------------//

  public static EventResult doFinish(BajaContext context,
                                     Page page,
                                     PageEvent event)
    throws Throwable
  {
    // Commits the wizard: turns the cached selections into typed arrays, calls the create or
    // modify procedure, mirrors the role into the policy store when enabled, and commits or rolls
    // back as one step.
    int                   i = 0, j = 0;
    if (m_log.isInfoEnabled()) m_log.info("entry");

    // Navigate to next page on success
    Page                  newPage = null;
    Hashtable             cacheData = getCachedObject(context);

    // done is set after a successful commit and removed by the role list page, so a repeated
    // submit only redirects to the list instead of running the procedure again.
    String                done = (String) cacheData.get("done");
    if (done != null) {
      newPage = RedirectUtils.getRedirectPage(context, new Page("admin/rep/rolePrivsAdmin"));
      return new EventResult(newPage);
    }

    OracleCallableStatement stmt = null;
    boolean               finished = false;
    Connection            conn = null;
    String                roleName         = "";
    String                description     = "";
    String                operation = "";
    String                thisGuid = "";
    String                jobName = "";
    String                jobType = "";

    boolean               opssretval       = true;

    HttpServletRequest    request = context.getServletRequest();
    HttpSession           session = request.getSession();
    RolesBean             rolesBean = (RolesBean )cacheData.get("rolesBean");
    ResourceBundle        rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);

    String                userPrivs[]      = (String [])cacheData.get("userPrivs");

    java.text.Collator coll = java.text.Collator.getInstance(Locale.getDefault());
    coll.getCollationKey("");
    Object[]              thisPriv         = null;
    Object[]              rolesOArray      = new Object[0];
    Object[]              usersOArray      = new Object[0];
    Vector                privsVector      = new Vector();
    Vector                resourceUpdateMap = new Vector();

    ConnectionService     connSrc = (ConnectionService)
                                    ServiceUtil.getService(context, ConnectionService.class.getName());

    // See if the commit can succeed
    newPage = checkPage(context, page, event);
    // Same validation as the other handlers; a failure returns its error page through doNull at
    // the end.
    if (newPage.equals(page)) {   // checkPage was OK

      if (m_log.isInfoEnabled()) m_log.info("checkpage ok");

      operation = PageUtil.getDecodedProperty(page, "operation");
      PrivData.getColumnSize(context, cacheData);

      // No cached roles means none are granted; an empty array is sent.
      String[][] roles = (String [][])cacheData.get("roles");
      if ( roles == null )
      {
        if (m_log.isInfoEnabled()) m_log.info("No roles defined");
        roles = new String[0][2];
      }
      if (m_log.isInfoEnabled()) m_log.info("roles length = " + roles.length);
      
      // System and target privileges are read from the rolesBean, which holds the edits made on
      // the wizard pages.
      Vector sysPrivs = rolesBean.getSystemPrivileges();
      if (sysPrivs == null)
      {
          sysPrivs = new Vector();
      }
      Vector targetPrivs = rolesBean.getTargetPrivileges();
      if (targetPrivs == null)
      {
          targetPrivs = new Vector();
      }

      GenDataObjectList jobPrivs = (GenDataObjectList) cacheData.get("selected_job_privs");

      roleName = PageUtil.getDecodedProperty(page, "roleName");

      roleName = roleName.trim();

      PageUtil.getDecodedProperty(page, "updateResult");
      String errMsg = (String)cacheData.get("errMsg");
      if (errMsg == null)
          errMsg = "";
      
      String [][] selectedUsers = (String [][])cacheData.get("selected_users");
      if ( selectedUsers == null )
      {
        selectedUsers = new String[0][2];
      }
  
     String isPrivateRoleString = (String) cacheData.get("isPrivateRoleBoolean");
     // Only the exact text true marks a private role.
     boolean isPrivateRole = "true".equals(isPrivateRoleString);

     // A present description is passed through oracleizeText before it is sent; a missing one is
     // sent as empty text.
     description     = (String )cacheData.get("roleDescription");
        if (description == null)
            description = "";
        else
            description=AdminUtil.oracleizeText(description);

        String isExternalRole = (String) cacheData.get("isExtRole");
        if ( isExternalRole == null || isExternalRole.equals("") ) isExternalRole = "false";
        
        // if creating a new role make sure name is acceptable
        if(!operation.equals("edit"))
        {
            // New names are checked again because finish can be reached from any step.
            try 
            {
                AdminUtil.verifyPrinciple(roleName,AdminUtil.PrincipleType.ROLE,true);
            }
            catch (InvalidPrincipalException e) 
            {
                InvalidPrincipalException.ErrorCode errorCode = e.getErrorCode();
                errMsg = errMsg
                            + MessageFormat.format(rb.getString(errorCode.toString()), 
                                                   roleName, new Integer(AdminUtil.PrincipleType.ROLE.getMaxLength(true)).toString());
            }
        }
        if ( errMsg == null || errMsg.length() < 1 ) {

          try {

          conn    = connSrc.getConnection(context.getServletRequest());

          // A null connection adds NULL_CONNECTION and skips the call.
          if ( conn == null ) {
            m_log.error("Connection is null");
            errMsg = errMsg + rb.getString("NULL_CONNECTION");
          }
          else {
            // Save role
            final boolean isRoleUpdateAction = operation.equals("edit");
            
              // modify_role takes six parameters and create_role ten; the bindings below follow
              // those positions.
              if (operation.equals("edit"))
              stmt = (OracleCallableStatement)conn.prepareCall(
									"begin mgmt_user.modify_role(?,?,?,?,?,?); end; ");
              else
         stmt = (OracleCallableStatement)conn.prepareCall(
									"begin mgmt_user.create_role(?,?,?,?,?,?,?,?,?,?); end; ");
    
              // System privileges 
              for ( int ii = 0; ii < sysPrivs.size(); ii++ ) 
              {
                // Each privilege becomes a nine-slot row: 0 name, 1 kind, 2 guid, 3 target or
                // object name, 4 its type, 5 a zero, 8 the grant scope. System rows use kind 0,
                // NULL_GUID and no target, and empty names are skipped.
                String selSystemPriv = (String) sysPrivs.elementAt(ii);
                if ( selSystemPriv != null  )
                {
                    if (selSystemPriv.length() > 0) {
                        thisPriv = new Object[9];
                        thisPriv[0] = selSystemPriv;
                        thisPriv[1] = new Integer(0);
                        thisPriv[2] = NULL_GUID;
                        thisPriv[3] = null;
                        thisPriv[4] = null;
                        thisPriv[5] = new Integer(0);
                        privsVector.addElement(thisPriv);
                    }
                }
              }

              //Target Privileges - this will have both the target and associated privileges
              for ( i = 0; i < targetPrivs.size(); i++ )
              {
                  TargetPrivileges targets = (TargetPrivileges)targetPrivs.elementAt(i);
                  String targetName = targets.getTargetName();
                  String targetType = targets.getTargetType();
                  String targetGuid = targets.getTargetGuid();

                  ArrayList targetPrivileges = targets.getTargetPrivileges();
                  ArrayList aggTargetPrivileges = targets.getAggTargetPrivileges();
                  ArrayList memberTargetPrivileges = targets.getMemberTargetPrivileges();
                  
                  if (targetPrivileges != null)
                  {
                      // Direct target privileges get kind 1 and scope DEFAULT; a missing guid
                      // becomes NULL_GUID.
                      for (j=0;j<targetPrivileges.size();j++)
                      {
                          String selectedPriv = (String)targetPrivileges.get(j);
                          // An empty privilege name stands as VIEW_TARGET.
                          if (selectedPriv == null || "".equals(selectedPriv))
                          {
                              selectedPriv = "VIEW_TARGET";
                          }
                          
                          thisPriv = new Object[9];
                          thisPriv[0] = selectedPriv;
                          thisPriv[1] = new Integer(1);
                          if ( targetGuid == null )
                          {
                              thisPriv[2] = NULL_GUID;
                          }
                          else
                          {
                              thisPriv[2] = targetGuid;
                          }
                          thisPriv[3] = targetName;
                          thisPriv[4] = targetType;
                          thisPriv[5] = new Integer(0);
                          thisPriv[8] = "DEFAULT";
                          privsVector.addElement(thisPriv);
                      }
                  }
                  if (aggTargetPrivileges != null)
                  {
                      // Aggregate privileges are built the same way with scope AGGREGATE, and
                      // member privileges below with MEMBER; getSelectedRoles reads these scopes
                      // back from column 9.
                      for (j=0;j<aggTargetPrivileges.size();j++)
                      {
                          String selectedPriv = (String)aggTargetPrivileges.get(j);
                          if (selectedPriv == null || "".equals(selectedPriv))
                          {
                              selectedPriv = "VIEW_TARGET";
                          }
                          
                          thisPriv = new Object[9];
                          thisPriv[0] = selectedPriv;
                          thisPriv[1] = new Integer(1);
                          if ( targetGuid == null )
                          {
                              thisPriv[2] = NULL_GUID;
                          }
                          else
                          {
                              thisPriv[2] = targetGuid;
                          }
                          thisPriv[3] = targetName;
                          thisPriv[4] = targetType;
                          thisPriv[5] = new Integer(0);
                          thisPriv[8] = "AGGREGATE";
                          privsVector.addElement(thisPriv);
                      }
                  }

                  if (memberTargetPrivileges != null)
                  {
                      for (j=0;j<memberTargetPrivileges.size();j++)
                      {
                          String selectedPriv = (String)memberTargetPrivileges.get(j);
                          if (selectedPriv == null || "".equals(selectedPriv))
                          {
                              selectedPriv = "VIEW_TARGET";
                          }
                          
                          thisPriv = new Object[9];
                          thisPriv[0] = selectedPriv;
                          thisPriv[1] = new Integer(1);
                          if ( targetGuid == null )
                          {
                              thisPriv[2] = NULL_GUID;
                          }
                          else
                          {
                              thisPriv[2] = targetGuid;
                          }
                          thisPriv[3] = targetName;
                          thisPriv[4] = targetType;
                          thisPriv[5] = new Integer(0);
                          thisPriv[8] = "MEMBER";
                          privsVector.addElement(thisPriv);
                      }
                  }

                  if (targets.isGroup() )
                  {
                      thisPriv = new Object[9];
                      thisPriv[0] = targets.getGroupPrivilege();
                      thisPriv[1] = new Integer(2);
                      thisPriv[2] = NULL_GUID;
                      thisPriv[3] = targetName;
                      thisPriv[4] = targetType;
                      thisPriv[5] = new Integer(0);
                  }
              }

              //Object Privileges
              HashMap objectPrivs = rolesBean.getResourcePrivileges();
              // For each security class entry, every privilege on an object gets a kind 0 row with
              // the object's guid, name and type, and each class-scope privilege a row without an
              // object; the class name and whether its page was visited go into resourceUpdateMap.
              if ( objectPrivs != null && objectPrivs.size() > 0 )
              {
           
              Set keys = objectPrivs.keySet();
              Iterator it = keys.iterator();
              while (it.hasNext())
              {
                  String hasVisitedFlag="false";
                  SecureResourceGrants secureResources = (SecureResourceGrants)objectPrivs.get(it.next());
                  if (secureResources.isVisited())
                  {
                      hasVisitedFlag="true";
                  }
                  Vector objectGrants = secureResources.getObjectData();
    
                    for ( i = 0; objectGrants != null && i < objectGrants.size(); i++ )
                    {
                        SecureResourcePermission permObject = (SecureResourcePermission)objectGrants.elementAt(i);
                        String objectName = permObject.getSecureResource().getObjectName();
                        String objectType = permObject.getSecureResource().getObjectType();
                        String objectGuid = permObject.getSecureResource().getObjectGuid();
    
                        ArrayList privileges = permObject.getObjectPrivileges();
                        
                        for (j=0;j<privileges.size();j++)
                        {
                            String selectedPriv = (String)privileges.get(j);
                            if ( selectedPriv != null && ! "".equals(selectedPriv) )
                            {
                                thisPriv = new Object[9];
                                if (m_log.isDebugEnabled()) 
                                    m_log.debug("Granting privilege " + selectedPriv  + 
                                                " on target " + objectName + " " + objectType +
                                                " to " + roleName);
                                thisPriv[0] = selectedPriv;
                                if ( objectGuid == null )
                                {
                                    thisPriv[2] = NULL_GUID;
                                }
                                else
                                {
                                    thisPriv[2] = objectGuid;
                                }
                                thisPriv[3] = objectName;
                                thisPriv[4] = objectType;
                                thisPriv[1] = new Integer(0);
                                thisPriv[5] = new Integer(0);
                                privsVector.addElement(thisPriv);       
                            }
                        }
                    }
                    
                    Vector classScopePrivs = secureResources.getClassPrivileges();

                    for ( j = 0; classScopePrivs != null && j < classScopePrivs.size(); j++ )
                    {
                        String privName = (String)classScopePrivs.elementAt(j);
                        if ( privName != null && privName.length() > 0 ) 
                        {
                            thisPriv = new Object[9];
                            thisPriv[0] = privName;
                            thisPriv[1] = new Integer(0);
                            thisPriv[2] = NULL_GUID;
                            thisPriv[3] = null;
                            thisPriv[4] = null;
                            thisPriv[5] = new Integer(0);
                            privsVector.addElement(thisPriv);
                        }
                    }
                    // Each pair becomes one element of the name-value array bound for edit.
                    resourceUpdateMap.add(new Object[] {secureResources.getSecurityClassName(),hasVisitedFlag});
                }

              }
              
    
              // Only role names are sent.
              rolesOArray = new Object[roles.length];
            for (i = 0; i < rolesOArray.length; i++)
            {
                if (m_log.isInfoEnabled()) 
                    m_log.info("Adding role " + roles[i][0] + " to " + roleName);
                rolesOArray[i] = roles[i][0];
            }
    
              
              // Selected user names are collected first; for private roles the existing with-admin
              // grants are looked up, a user missing from the map counting as 0.
              usersOArray = new Object[selectedUsers.length];
              ArrayList<String> l_selectedUserList = new ArrayList<String>();
              for (i = 0; i < usersOArray.length; i++)
              {
                  if (m_log.isInfoEnabled()) 
                      m_log.info("Adding user " + selectedUsers[i][0] + " to " + roleName);
                  l_selectedUserList.add(selectedUsers[i][0]);
              }
              int selectedUserCount = l_selectedUserList.size();
              ArrayList<String> userWithAdminList = new ArrayList<String>();
              ArrayList<String> userNoWithAdminList = new ArrayList<String>();
              if(selectedUserCount > 0)
              {
                  HashMap<String,String> sUserName_WithAdminMap = new HashMap<String,String>();
                  if(isPrivateRole)
                  {
                      sUserName_WithAdminMap = getUserNwithAdminMap(roleName,l_selectedUserList);
                  }
                  String withAdminVal = null;
                  for(int adminIndex = 0; adminIndex < selectedUserCount;adminIndex++)
                  {
                      withAdminVal = sUserName_WithAdminMap.get(selectedUsers[adminIndex][0]);
                      withAdminVal = (withAdminVal == null) ? "0" : withAdminVal;
                      if("1".equals(withAdminVal))
                      {
                          userWithAdminList.add(selectedUsers[adminIndex][0]);
                      }
                      else
                      {
                          userNoWithAdminList.add(selectedUsers[adminIndex][0]);
                      }
                  }
                  // On edit only users without the admin option go to the procedure, and users
                  // with it are granted after the call through grantRolesWithAdminOptions; on
                  // create all go in, admin users first. Example: U1 with admin and U2 without
                  // give U2 on edit, and U1, U2 on create.
                  if(isRoleUpdateAction)
                  {
                      usersOArray = userNoWithAdminList.toArray();
                  }
                  else
                  {
                      ArrayList<String> allUsers = new ArrayList<String>();
                      allUsers.addAll(userWithAdminList);
                      allUsers.addAll(userNoWithAdminList);
                      usersOArray = allUsers.toArray();
                  }
              }

            // Rows are copied into a two-dimensional array for the MGMT_USER_PRIVILEGES
            // collection.
            Object[][] privsOArray = new Object[privsVector.size()][9];
            for (i = 0; i < privsOArray.length; i++)
            {
                privsOArray[i] = (Object[])privsVector.elementAt(i);
            }

            
            Object[][]            resourceMapOArray = new Object[resourceUpdateMap.size()][2];
              for (i =0;i<resourceMapOArray.length;i++)
              {
                  resourceMapOArray[i] = (Object [])resourceUpdateMap.elementAt(i);
              }
              
            // Make Array objects
            ArrayDescriptor resourceMapDesc = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);
            // Each ArrayDescriptor names the SQL collection type of a procedure parameter, and
            // ARRAY wraps the Java array for binding.
            ARRAY resourceMapArray = new ARRAY (resourceMapDesc, conn, resourceMapOArray);
            
    
              ArrayDescriptor rolesDesc = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
              ARRAY rolesArray = new ARRAY (rolesDesc, conn, rolesOArray);
    
              ArrayDescriptor usersDesc = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
              ARRAY usersArray = new ARRAY (usersDesc, conn, usersOArray);
    
              ArrayDescriptor privsDesc = ArrayDescriptor.createDescriptor("MGMT_USER_PRIVILEGES", conn);
              ARRAY privsArray = new ARRAY (privsDesc, conn, privsOArray);

              // Finish statement parameters  
              stmt.clearParameters();
              // Parameters 1 to 5 are shared by both procedures: name, description, roles,
              // privileges and users.
              stmt.setString(1, roleName);
              stmt.setString(2, description);
              stmt.setARRAY(3, rolesArray);
              stmt.setARRAY(4, privsArray);
              stmt.setARRAY(5, usersArray);
              // Create binds parameter 6 as role type, 3 for external and 1 otherwise, leaves 7 to
              // 9 null and binds 10 as 1 for a private role and 0 otherwise.
              if (operation.equals("add") || operation.equals("createLike")) {
              	  			// External roles are created with type 3
              	  			if ( isExternalRole.equals("true") ) stmt.setInt(6, 3);
              	  			else stmt.setInt(6, 1);
	              			stmt.setString(7,null);
	              			stmt.setString(8,null);
	              			stmt.setString(9,null);
	              			int flagValue = (isPrivateRole == true)?1:0;
	              			stmt.setInt(10, flagValue);
              	
              }

              // Edit binds parameter 6 as the security class array instead.
              if( resourceMapArray != null && operation.equals("edit"))
              {
                  stmt.setARRAY(6, resourceMapArray);
              }
              
              stmt.execute();
              // Private roles being edited get their admin-option grants after the procedure, on
              // the same connection and transaction.
              if(isPrivateRole && isRoleUpdateAction)
              {
                  // Users holding the private role with admin option get it granted separately
                  AdminUtil.grantRolesWithAdminOptions(conn, userWithAdminList, Arrays.asList(roleName));
              }
              // With the policy store enabled the role, its roles, users and permissions are
              // mirrored there; a false result keeps finished false so the transaction is rolled
              // back.
              if ( OPSSPolicyStoreUtil.isOPSSEnabled() ) {
                opssretval = processRoleinOpss(roleName, 
                                               description,
                                               operation,
                                               rolesOArray,
                                               usersOArray,
                                               privsOArray,
                                               (isExternalRole.equals("true")?true:false));
              }
              else {
                opssretval = true;
              }

              if ( opssretval ) finished = true;

          }

        }
        catch (SQLException e) {
          // SQL errors are formatted with SQL_ERROR and others with SYSTEM_ERROR, and kept for the
          // page.
          m_log.error(e.getMessage());
          errMsg = errMsg
                + MessageFormat.format(rb.getString("SQL_ERROR"), e.getMessage());
        }
        catch (Exception e) {
          m_log.error(e.getMessage(), e);
          errMsg = errMsg
            + MessageFormat.format(rb.getString("SYSTEM_ERROR"), e.getMessage());
        }
        finally {

          // The statement is closed first; the transaction is committed only when the call and the
          // policy store step succeeded, otherwise rolled back, with a generic error added when
          // the policy store step returned false.
          if ( stmt != null ) {
              JDBCUtil.close(stmt);
              try {
                  if ( finished == true ) {         
                        conn.commit();
                  } else {
                      conn.rollback();
                      if ( opssretval == false ) {
                        errMsg = errMsg
                              + MessageFormat.format(rb.getString("SYSTEM_ERROR"), 
                                                     "An internal error occurred");
                      }
                  }
              }
              catch (SQLException e) {
                m_log.error(e.getMessage());
                errMsg = errMsg
                      + MessageFormat.format(rb.getString("SQL_ERROR"), e.getMessage());
              }
              catch (Exception e) {
                m_log.error(e.getMessage(), e);
                errMsg = errMsg
                  + MessageFormat.format(rb.getString("SYSTEM_ERROR"), e.getMessage());
              }
            }
          }

        
          } 

          
        // Success leads to the role list; an error replaces this with the system page.
        newPage = RedirectUtils.getRedirectPage(context, new Page("admin/rep/rolePrivsAdmin"));
        if ( errMsg != null && errMsg.length() > 0 ) {
          // On error the system page is shown again with the entered values. Available roles,
          // available targets and init are dropped so the next page reloads them; error text
          // containing 20205 also drops the granted roles, and text containing 20206 the target
          // privileges.
          newPage = new Page("admin/rep/rolePrivsSystem");
          newPage.setProperty("updateResult", "updateFailed");
          newPage.setProperty("operation", operation);
          newPage.setProperty("roleName", roleName);
          newPage.setProperty("roleDescription", description);

          if (operation.equals("createLike")) {
          	String oldRole = (String)cacheData.get("oldRole");
          	newPage.setProperty("oldRole", oldRole);
          }
          cacheData.remove("availRole");
          if(errMsg.indexOf("20205") >= 0) {
            cacheData.remove("roles");
          }
          cacheData.remove("availTargets");
          if(errMsg.indexOf("20206") >= 0) {
            cacheData.remove("selected_target_privs");
          }

          cacheData.remove("init");
          cacheData.put("errMsg", errMsg);
          setCachedObject(context, cacheData);

          m_log.warn("errMsg=" + errMsg);
          return doNull(context, newPage, event);

         }
         else {

          // On success the cache is reset, then done and the success message are stored in the
          // fresh table for the list page.
          CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
	 	  cacheMgr.resetCachedObject(session, cacheStr);

          newPage.setProperty("updateResult", "updateSucceeded");

          cacheData = getCachedObject(context);
          cacheData.put("done", "done");
          String sucMsg = null;
          if (operation.equals("edit")) {
            sucMsg = MessageFormat.format(rb.getString("EDIT_ROLE_SUCCESS_MSG"), roleName);
          }
          else {
            sucMsg = MessageFormat.format(rb.getString("CREATE_ROLE_SUCCESS_MSG"), roleName);
          }
          cacheData.put("sucMsg", sucMsg);
          setCachedObject(context, cacheData);  

          return new EventResult(newPage);
         }

     } // end if previous page check was ok
  
     // Reached only when checkPage failed, so the user can correct the page.
     return doNull(context, newPage, event);  // use can try again

  } // end doFinish

    //for logging purposes log4j is in place here


    /**
     * For the given private role, looks up which of the given users hold it and whether they hold it with admin option.
     * @param roleName The role name for which the check is done
     * @param userNameList user names to check
     * @return HashMap sUserName_WithAdminMap . Maps each listed user holding the role to its with_admin value
     * @throws SQLException
     */
    private static HashMap<String, String> getUserNwithAdminMap(
            String roleName, ArrayList<String> userNameList)
            throws SQLException {

        // Maps each listed user holding the private role to its with_admin value; users without
        // that grant are absent from the map.
        HashMap<String, String> sUserName_WithAdminMap = new HashMap<String, String>();
        String l_qry;
        // The query joins role grants, roles and users, keeps only private roles, and reads the
        // user names from a SMP_EMD_STRING_ARRAY bound as parameter 2 through TABLE and CAST.
        l_qry = 
                    "SELECT usr.user_name user_having_role, rg.with_admin \n"
                        + "FROM EM_ROLE_GRANTS rg, mgmt_roles r, gc_users usr  \n"
                        + "WHERE rg.role_id = r.role_id \n"
                        + "  AND rg.grantee_id = usr.user_id \n"
                        + "  AND r.role_name = ? \n"
                        + "  AND r.private_role  = 1 \n"
                        + "  AND usr.user_name in (SELECT /*+ CARDINALITY(usrnms_arr 20)*/ "
                        + " COLUMN_VALUE FROM (TABLE (CAST(? AS SMP_EMD_STRING_ARRAY)) usrnms_arr)) ";

        OracleCallableStatement stmt_usrs = null;
        ResultSet rs_usrs = null;
        OracleConnection oraConn = null;

        try {
            // The connection comes from the security context and is closed together with the
            // statement and cursor in finally.
            oraConn = (OracleConnection)EMSecurityContext.getConnection();
           //Convert the user String array to Array for the query to be used for Invoker rights query
            Array userNmArrToRepos =
                oraConn.createOracleArray("SMP_EMD_STRING_ARRAY",userNameList.toArray());
            stmt_usrs = (OracleCallableStatement)oraConn.prepareCall(l_qry);
            stmt_usrs.clearParameters();
            stmt_usrs.setString(1, roleName);
            stmt_usrs.setArray(2, userNmArrToRepos);

            rs_usrs = stmt_usrs.executeQuery();
            // Each row maps user_having_role to with_admin; a user found twice keeps the last
            // value.
            if (rs_usrs != null) { 
                while (rs_usrs.next()) {
                    sUserName_WithAdminMap.put(rs_usrs.getString("user_having_role"), 
                                              rs_usrs.getString("with_admin"));
                }
            }
        } finally { // close cursor and connection      
            JDBCUtil.close(oraConn, stmt_usrs, rs_usrs);
        }
        return sUserName_WithAdminMap;
    }

    /**
     * updates the users granted the role
     * @param context BajaContext
     * @param page
     * @param event
     * @return
     * @throws Throwable
     */

    static public EventResult updateUsers(BajaContext context, Page page, PageEvent event) 
       throws java.lang.Throwable {

        // Without an event the page is only redisplayed.
        if (event == null)
            return (doNull(context, page, event));
        if (m_log.isInfoEnabled())
            m_log.info("entry");

        int i = 0, j = 0;
        // Replaces the users granted an existing role with the names in the users shuttle, then
        // resets the cache and returns to the role list.
        ConnectionService connSrc = 
            (ConnectionService)ServiceUtil.getService(context, 
                                                      ConnectionService.class.getName());
        OracleCallableStatement stmt = null;
        HttpServletRequest request = context.getServletRequest();
        HttpSession session = request.getSession();
        ResourceBundle rb = 
            NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);

        Hashtable cacheData = getCachedObject(context);
        boolean finished = false;

        Connection conn = null;

        Object[] usersOArray = new Object[0];
        String errMsg = (String)cacheData.get("errMsg");
        if (errMsg == null)
            errMsg = "";
        String roleDesc = (String)cacheData.get("roleDescription");
        if (roleDesc == null)
            roleDesc = "";

        if (m_log.isInfoEnabled())
            m_log.info("roleDesc=" + roleDesc);

        // Each trailing shuttle item is split by AdminUtil.getShuttleItems and the names are
        // collected in order.
        String[] tempUsers = 
            (String[])event.getParameterValues("userShuttle:trailing:items");
        Vector tempUserVector = new Vector();

        if (tempUsers == null)
            tempUsers = new String[0];

        for (i = 0; i < tempUsers.length; i++) {
            tempUserVector =
                    AdminUtil.getShuttleItems(tempUsers[i], tempUserVector);
        }
        tempUsers = new String[tempUserVector.size()];

        tempUserVector.copyInto(tempUsers);

        String isPrivateRole = (String)cacheData.get("isPrivateRoleBoolean");
        String roleName = PageUtil.getDecodedProperty(page,"roleName"); 

        if (m_log.isDebugEnabled()) {
            for (i = 0; i < tempUsers.length; i++)
                m_log.debug("user[" + i + "]=" + tempUsers[i]);
        }

        try {
            conn = connSrc.getConnection(context.getServletRequest());

            if (conn != null) {

                //Assign the users to the role with a single procedure call
                if("false".equals(isPrivateRole)){
                        // For a role whose cached private flag is false, modify_role gets only the
                        // user list; roles, privileges and the class array are bound as typed SQL
                        // nulls.
                        stmt = (OracleCallableStatement)conn.prepareCall("begin mgmt_user.modify_role(?,?,?,?,?,?); end; ");
                        usersOArray = new Object[tempUsers.length];
                        for (i = 0; i < usersOArray.length; i++){
                            if (m_log.isInfoEnabled()){
                                m_log.info("Adding user " + tempUsers[i] + " to " + roleName);
                            }
                            usersOArray[i] = tempUsers[i];
                        }
                        ArrayDescriptor usersDesc = 
                            ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
                        ARRAY usersArray = new ARRAY(usersDesc, conn, usersOArray);

                        stmt.clearParameters();
                        stmt.setString(1, roleName);
                        stmt.setString(2, roleDesc);
                        stmt.setNull(3, Types.ARRAY,"SMP_EMD_STRING_ARRAY");
                        stmt.setNull(4, Types.ARRAY,"MGMT_USER_PRIVILEGES");
                        stmt.setARRAY(5, usersArray);
                        stmt.setNull(6, Types.ARRAY,"SMP_EMD_NVPAIR_ARRAY");

                        stmt.execute();
                    }

                // For a private role the users are granted through AdminUtil.grantRoleToUsers
                // instead.
                if ("true".equals(isPrivateRole)){
                        List<String> grantees = Arrays.asList(tempUsers);
                        AdminUtil.grantRoleToUsers(conn, grantees, roleName);
                    }
                // finished is only reached when no exception was thrown.
                finished = true;
            } //conn!=null
            else {
                m_log.error("Connection is null");
                errMsg += (rb.getString("NULL_CONNECTION"));
            }
        }  //try
        catch (SQLException e) {
            m_log.error(e.getMessage());
            errMsg += (MessageFormat.format(rb.getString("SQL_ERROR"), e.getMessage()));
        }
        catch (Exception e) {
            m_log.error(e.getMessage(), e);
            errMsg += (MessageFormat.format(rb.getString("SYSTEM_ERROR"), e.getMessage()));
        }
        finally {
            // When a statement was prepared it is closed, then the transaction is committed if
            // finished and rolled back otherwise.
            if (stmt != null) {
                JDBCUtil.close(stmt);

                try {
                    if (finished == true) {
                        conn.commit();
                    } else {
                        conn.rollback();
                    }
                } catch (SQLException e) {
                    m_log.error(e.getMessage());
                    errMsg += 
                            (MessageFormat.format(rb.getString("SQL_ERROR"), e.getMessage()));
                } catch (Exception e) {
                    m_log.error(e.getMessage(), e);
                    errMsg += 
                            (MessageFormat.format(rb.getString("SYSTEM_ERROR"), e.getMessage()));
                }
            }
        }
        Page newPage = 
            RedirectUtils.getRedirectPage(context, new Page("admin/rep/rolePrivsAdmin"));
        // Success goes to the role list; an error stays on this page with the text in the errMsg
        // property.
        if (errMsg == null || (errMsg != null && errMsg.length() <= 0)){
            newPage.setProperty("updateResult", "updateSucceeded");
        }
        else {
            newPage = page;
            newPage.setProperty("updateResult", "updateFailed");
            newPage.setProperty("errMsg", errMsg);
            m_log.warn("errMsg=" + errMsg);
        }
        // The cache is reset in both cases, which ends this edit.
        CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context,"oracle.sysman.emSDK.svc.cache.CacheManager");
        cacheMgr.resetCachedObject(session, cacheStr);
        return (new EventResult(newPage));

    }

    public static EventResult addRole(BajaContext context, Page page, 
                                      PageEvent event) 
            throws java.lang.Throwable {

        if (event == null)
            return (doNull(context, page, event));
        if (m_log.isInfoEnabled())
            m_log.info("entry");

        HttpServletRequest request = context.getServletRequest();
        HttpSession session = request.getSession();
        
        // Starts a new role: resets the cache, records the tenant and the session flag, and
        // redirects to the system page with operation add.
        CacheManager cacheMgr = 
            (CacheManager)ServiceUtil.getService(context, 
                                                 "oracle.sysman.emSDK.svc.cache.CacheManager");
        cacheMgr.resetCachedObject(session, cacheStr);

        Hashtable cacheData = getCachedObject(context);
        EMSecurityContext.getSecurityContext();
        String tenantName = EMSecurityContext.getUserTenantContext().getUserTenantName();
        cacheData.put("userTenantKey", tenantName);
        if (cacheData != null) {
            // inSession lets the wizard pages build their data instead of redirecting to the role
            // list.
            cacheData.put("inSession", "true");

            setCachedObject(context, cacheData);
        }
        Page newpage = new Page("admin/rep/rolePrivsSystem");
        newpage.setProperty("roleName", "");
        newpage.setProperty("operation", "add");
        newpage.setProperty("updateResult", "updateSucceeded");
        // The redirect is issued here, so the response-complete page is returned in place of a
        // page to render.
        RendererUtil.redirectPage(context,newpage);
        page = RedirectUtils.getResponseCompletePage();
        Help.setHelpTopic(context,"oem_admin_cs_cfg_roles");
        return (new EventResult(page));
    }

    public static EventResult assignTargets(BajaContext context, Page page, 
                                            PageEvent event) 
            throws java.lang.Throwable {
        int i = 0;
        boolean found = false;
        // The event name is the operation: add, edit or createLike.
        String operation = event.getName();

        // Edit and createLike remove the whole cache so the chosen role's data are loaded fresh.
        if (operation.equals("createLike") || operation.equals("edit")) {
            // need to get fresh data, so let's clear out the cached data.

            CacheManager cacheMgr = 
                (CacheManager)ServiceUtil.getService(context, 
                                                     "oracle.sysman.emSDK.svc.cache.CacheManager");
            HttpSession session = context.getServletRequest().getSession();
            cacheMgr.removeCachedObject(session, cacheStr);
        }

        Hashtable cacheData = getCachedObject(context);

        // The session flag is set on the new cache.
        if (cacheData != null) {
            cacheData.put("inSession", "true");

            setCachedObject(context, cacheData);
        }
        if (m_log.isInfoEnabled())
            m_log.info("entry");
        if (event == null)
            return (doNull(context, page, event));
        ResourceBundle rb = 
            NLSUtil.getBundle(AdminResourceBundle.class.getName(), context.getServletRequest());
        if (m_log.isDebugEnabled()) {
            Enumeration a = event.getParameterNames();

            while (a.hasMoreElements()) {
                m_log.debug("event parameter =" + (String)a.nextElement());
            }
        }

        // Get the selected role data
        PageUtil.getDecodedProperty(page, "roleAdminPrivsTable");
        // The table posts the index of the selected row and each column of that row under
        // table:column:index. Example: index 3 gives roleAdminPrivsTable:roleName:3.
        String selectedIndex = 
            event.getParameter("roleAdminPrivsTable:selected");
        String selected = 
            event.getParameter("roleAdminPrivsTable:roleName:" + selectedIndex);
        String description = 
            event.getParameter("roleAdminPrivsTable:roleDescription:" + selectedIndex);

        String roleTypeDisplayName =
                event.getParameter("roleAdminPrivsTable:roleType:" + selectedIndex);

        

        String roleCreatedBy =
                event.getParameter("roleAdminPrivsTable:roleCreatedBy:" + selectedIndex);
        String isPrivateRolePropValue =
                event.getParameter("roleAdminPrivsTable:isPrivateRole:" + selectedIndex);
        String selectedRoleTenant = event.getParameter("roleAdminPrivsTable:userTenantKey:" + selectedIndex);

        // The type arrives as display text and is turned back into its code with the same bundle;
        // unknown text gives null, stored as empty.
        String roleType = ((roleTypeDisplayName == null) ? null : getRoleTypeStrToVal(context,roleTypeDisplayName));
        
        // The row's private value 1 becomes true; anything else false.
        String isPrivateRole = (String.valueOf(1).equals(isPrivateRolePropValue))? "true":"false";

        cacheData.put("isPrivateRoleBoolean", isPrivateRole);
        // Creator and tenant default to the current user's when the row has none.
        roleCreatedBy = roleCreatedBy==null ? EMSecurityContext.getSecurityContext().getEMUser(): roleCreatedBy;
        cacheData.put("roleCreatedBy", roleCreatedBy);
        selectedRoleTenant = (selectedRoleTenant==null) ? EMSecurityContext.getSecurityContext().getUserTenant() : selectedRoleTenant;
        cacheData.put("userTenantKey",selectedRoleTenant);

        if (roleType == null)
            roleType = "";
        if (description == null)
            description = "";
        if (m_log.isInfoEnabled())
            m_log.info("name=" + selected + " description=" + description);

        Page newpage;

        // Without a selected row the list is shown again with ERROR_NO_NAME.
        if (selected == null || selected.length() < 1)
        {
            newpage = new Page("admin/rep/rolePrivsAdmin");
            newpage.setProperty("updateResult", "updateFailed");
            cacheData.put("errMsg", rb.getString("ERROR_NO_NAME"));
            setCachedObject(context, cacheData);
        } 
        
        else {
            newpage = new Page("admin/rep/rolePrivsSystem");
            // determine the operation for the target screen
            if (operation.equals("createLike")) {
                // To create a role like an existing one, the form is
                // built with an empty name and the existing role as the
                // role to copy from.
                newpage.setProperty("roleName", "");
                newpage.setProperty("oldRole", selected);
                if (m_log.isInfoEnabled())
                    m_log.info("oldRoleName=" + selected);
                cacheData.put("oldRole", selected);
            } else if (operation.equals("edit")) {
                // Built in roles can not be modified, so we bail if
                // edit was pressed on one of these            
                if (roleType.equals("2")) {
                    // Roles of type 2 cannot be edited; the list is shown again with
                    // ERROR_NO_EDIT_OUT_OF_BOX_ROLE.
                    newpage = new Page("admin/rep/rolePrivsAdmin");
                    newpage.setProperty("updateResult", "updateFailed");
                    cacheData.put("errMsg", 
                                  MessageFormat.format(rb.getString("ERROR_NO_EDIT_OUT_OF_BOX_ROLE"), 
                                                       selected));
                    setCachedObject(context, cacheData);
                    return (doNull(context, newpage, event)); 
                    
                } else {
                    newpage.setProperty("roleName", selected);
                    if (m_log.isInfoEnabled())
                        m_log.info("roleName=" + selected);
                }
            }
            else if (operation.equals("add")) {
                newpage.setProperty("roleName", "");
            } else {
                // Any other event name is reported as ERROR_NO_OPERATION.
                newpage = new Page("admin/rep/rolePrivsAdmin");
                newpage.setProperty("updateResult", "updateFailed");
                cacheData.put("errMsg", rb.getString("ERROR_NO_OPERATION"));
            }
            // Description and type of the selected row are cached for the wizard pages.
            cacheData.put("roleDescription", description);
            cacheData.put("roleType", roleType);            
            newpage.setProperty("operation", operation);
            setCachedObject(context, cacheData);
        }
        //A private role can only be edited or copied by the user who created it
        if (operation.equals("createLike") || operation.equals("edit")) {
            // A private role may only be edited or copied by its creator; other users get
            // ERROR_NO_EDIT_PRIVATE_ROLE on the list page.
            if("true".equals(isPrivateRole) && !EMSecurityContext.getSecurityContext().getEMUser().equals(roleCreatedBy)){
                newpage = new Page("admin/rep/rolePrivsAdmin");
                newpage.setProperty("updateResult", "updateFailed");
                cacheData.put("errMsg", 
                              MessageFormat.format(rb.getString("ERROR_NO_EDIT_PRIVATE_ROLE"), 
                                                   selected));
                setCachedObject(context, cacheData); 
                return (doNull(context, newpage, event));
            }
            // Edit and createLike are redirected so the browser shows the system page URL; add
            // returns the page directly.
            RendererUtil.redirectPage(context, newpage);
            newpage = RedirectUtils.getResponseCompletePage();
        }

        return (doNull(context, newpage, event));
    }

    static public EventResult viewTargets(BajaContext context, Page page, 
                                          PageEvent event) 
            throws java.lang.Throwable {

         if (m_log.isInfoEnabled())
            m_log.info("entry");
        if (event == null)
            return (doNull(context, page, event));

        int i = 0;
        boolean found = false;
        // Opens the view page for the selected role, caching its private flag and creator first.
        Hashtable cacheData = getCachedObject(context);
        if (m_log.isDebugEnabled()) {
            Enumeration a = event.getParameterNames();

            while (a.hasMoreElements()) {
                m_log.debug("event parameter =" + (String)a.nextElement());
            }
        }

        // Get the selected role data
        PageUtil.getDecodedProperty(page, "roleAdminPrivsTable");
        String selectedIndex = 
               event.getParameter("roleAdminPrivsTable:selected");
        String selected = 
               event.getParameter("roleAdminPrivsTable:roleName:" + selectedIndex);
        String roleCreatedBy =
                event.getParameter("roleAdminPrivsTable:roleCreatedBy:" + selectedIndex);
        String isPrivateRolePropValue =
                event.getParameter("roleAdminPrivsTable:isPrivateRole:" + selectedIndex);
        
        String isPrivateRole = (String.valueOf(1).equals(isPrivateRolePropValue))? "true":"false";
        cacheData.put("isPrivateRoleBoolean", isPrivateRole);
        roleCreatedBy = roleCreatedBy==null ? EMSecurityContext.getSecurityContext().getEMUser(): roleCreatedBy;
        cacheData.put("roleCreatedBy", roleCreatedBy);

        setCachedObject(context, cacheData);
        Page newpage = new Page("admin/rep/viewRolePrivs");

        if (selected == null || selected.length() < 1) {
            // Without a table selection a plain roleName parameter is used, as sent by other
            // pages.
            selected = event.getParameter("roleName");
        }

        // With no name at all the list is shown with ERROR_NO_NAME.
        if (selected == null || selected.length() < 1) {
            ResourceBundle rb = 
                NLSUtil.getBundle(AdminResourceBundle.class.getName(), 
                                  context.getServletRequest());
            newpage = new Page("admin/rep/rolePrivsAdmin");
            newpage.setProperty("updateResult", "updateFailed");
            cacheData.put("errMsg", rb.getString("ERROR_NO_NAME"));
            setCachedObject(context, cacheData);
        }

        if(selected != null){
            newpage.setProperty("roleName", selected);
        }

        String returnURL = event.getParameter("returnUrl");
        // A given returnUrl is passed on so viewRoleData can push it on its stack.
        if (returnURL != null) {
            newpage.setProperty("returnUrl", returnURL);
        }

        return (doNull(context, newpage, event));

    }

    public static EventResult assignUsers(BajaContext context, Page page, 
                                          PageEvent event) 
            throws java.lang.Throwable {

        if (m_log.isInfoEnabled())
            m_log.info("entry");
        if (event == null)
            return (doNull(context, page, event));

        // Opens the user assignment page for the selected role, caching its private flag, creator,
        // description and both user lists; origUsers keeps the users held before editing.
        ResourceBundle rb = 
            NLSUtil.getBundle(AdminResourceBundle.class.getName(), 
                              context.getServletRequest());

        // Get the selected role data
        PageUtil.getDecodedProperty(page, "roleAdminPrivsTable");
        String selectedIndex = 
            event.getParameter("roleAdminPrivsTable:selected");

        Page newpage = new Page("admin/rep/rolePrivsAddUsers");
        
        String selected = event.getParameter("roleAdminPrivsTable:roleName:" + selectedIndex);
        String roleDesc = event.getParameter("roleAdminPrivsTable:roleDescription:" + selectedIndex);
        String roleCreatedBy = event.getParameter("roleAdminPrivsTable:roleCreatedBy:" + selectedIndex);
        String isPrivateRolePropValue = event.getParameter("roleAdminPrivsTable:isPrivateRole:" + selectedIndex);
        String isPrivateRole = (String.valueOf(1).equals(isPrivateRolePropValue))? "true":"false";
        Hashtable cacheData = getCachedObject(context);
        cacheData.put("isPrivateRoleBoolean", isPrivateRole);
        roleCreatedBy = roleCreatedBy==null ? EMSecurityContext.getSecurityContext().getEMUser(): roleCreatedBy;
        cacheData.put("roleCreatedBy", roleCreatedBy);
        setCachedObject(context, cacheData);        
        
        // Without a selection the list is shown with ERROR_NO_NAME.
        if (selected == null || selected.length() < 1)
        {
            newpage = new Page("admin/rep/rolePrivsAdmin");
            newpage.setProperty("updateResult", "updateFailed");
            cacheData.put("errMsg", rb.getString("ERROR_NO_NAME"));
        } else {

            if (roleDesc == null)
                roleDesc = "";
            newpage.setProperty("roleName", selected);
            newpage.setProperty("operation", "assignUsers");
            if (m_log.isInfoEnabled())
                m_log.info("role=" + selected + " roleDesc=" + roleDesc);

            String[][] users = new String[0][2];
            String[][] availUsers = new String[0][2];
            try {
                Vector allUsers = getSelectedUsers(context, selected);
                availUsers = (String[][])allUsers.elementAt(0);
                users = (String[][])allUsers.elementAt(1);
            } catch (Exception e) {
                // A failed fetch returns to the list with the exception text as error, and the
                // lists are cached as empty arrays.
                m_log.error(e.getMessage(), e);
                String errMsg = e.getMessage();
                newpage = new Page("admin/rep/rolePrivsAdmin");
                newpage.setProperty("updateResult", "updateFailed");
                cacheData.put("errMsg", errMsg);
            }
            cacheData.put("selected_users", users);
            cacheData.put("availUser", availUsers);
            cacheData.put("origUsers", users);
            cacheData.put("roleDescription", roleDesc);
        }
        setCachedObject(context, cacheData);
        return (doNull(context, newpage, event));
    }



	public static EventResult deleteRole(BajaContext context, Page page, PageEvent event) throws Throwable
	{
		if (m_log.isInfoEnabled())
		{
			m_log.info("entry");
		}

		if (event == null)
		{
			return doNull(context, page, event);
		}

		// Leads to the confirmation page unless a check below sends the user back to the list.
		Page newpage = new Page("admin/rep/confirmPrivsUsers");

		String tableName = "roleAdminPrivsTable";
		PageUtil.getDecodedProperty(page, "roleAdminPrivsTable");
		// Row values arrive as roleAdminPrivsTable:column:index, as in assignTargets.
		String selectedIndex = (String) event.getParameter(tableName + ":selected");
		String selected = (String) event.getParameter(tableName + ":roleName:" + selectedIndex);
		String description = (String) event.getParameter(tableName + ":roleDescription:" + selectedIndex);
		String roleTypeDisplayName = (String) event.getParameter(tableName + ":roleType:" +  selectedIndex);
		String isPrivateRole = (String) event.getParameter(tableName + ":isPrivateRole:" + selectedIndex);
		String roleCreatedBy = (String) event.getParameter(tableName + ":roleCreatedBy:" + selectedIndex);
		String roleType = roleTypeDisplayName == null ? null : getRoleTypeStrToVal(context, roleTypeDisplayName);

		Hashtable cacheData = getCachedObject(context);

		// Without a selection the list is shown with ERROR_NO_NAME.
		if (selected == null || selected.length() < 1)
		{
	        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
	                context.getServletRequest());

			newpage = new Page("admin/rep/rolePrivsAdmin");
			newpage.setProperty("updateResult", "updateFailed");
			cacheData.put("errMsg", rb.getString("ERROR_NO_NAME"));
			setCachedObject(context, cacheData);
		}
		// A private role, posted as 1, may only be dropped by its creator.
		if (String.valueOf(1).equals(isPrivateRole) && !EMSecurityContext.getSecurityContext().getEMUser().equals(roleCreatedBy)) 
		{
	        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
	                context.getServletRequest());

			newpage = new Page("admin/rep/rolePrivsAdmin");
			newpage.setProperty("updateResult", "updateFailed");
			cacheData.put("errMsg", MessageFormat.format(rb.getString("ERROR_NO_EDIT_PRIVATE_ROLE"), selected));
			setCachedObject(context, cacheData);
			return doNull(context, newpage, event);
		}
		// Type 2 and type 6 roles cannot be dropped; type 6 gets ERROR_NO_DELETE_PUBLIC_ROLE and
		// type 2 ERROR_NO_DELETE_OUT_OF_BOX_ROLE, matching the PUBLIC_ROLE and ORACLE_DEFINED_ROLE
		// labels in getRoleTypeValToStr.
		if (roleType != null && (roleType.equals("2") || 
				roleType.equals("6")))
		{
	        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
	                context.getServletRequest());

			newpage = new Page("admin/rep/rolePrivsAdmin");
			newpage.setProperty("updateResult", "updateFailed");
			if ("6".equals(roleType))
			{
				cacheData.put("errMsg", MessageFormat.format(rb
						.getString("ERROR_NO_DELETE_PUBLIC_ROLE"), selected));
			}
			else
			{
				cacheData.put("errMsg", MessageFormat.format(rb
						.getString("ERROR_NO_DELETE_OUT_OF_BOX_ROLE"), selected));
			}
			setCachedObject(context, cacheData);
			return doNull(context, newpage, event);
		}
		// A role named PUBLIC in any letter case is refused as well.
		if (selected != null && selected.trim().equalsIgnoreCase("PUBLIC"))
		{
	        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), context
	                .getServletRequest());

			newpage = new Page("admin/rep/rolePrivsAdmin");
			newpage.setProperty("updateResult", "updateFailed");
			cacheData.put("errMsg", rb.getString("ERROR_NO_DELETE_PUBLIC_ROLE"));
			setCachedObject(context, cacheData);
			return doNull(context, newpage, event);
		}

		if (m_log.isInfoEnabled())
		{
			m_log.info("name=" + selected + " description=" + description);
		}

		newpage.setProperty("roleName", selected);

		return doNull(context, newpage, event);
	}

	public static EventResult deleteRoleConfirm(BajaContext context, Page page, PageEvent event) throws Throwable
	{
		if (event == null)
		{
			return doNull(context, page, event);
		}
		Hashtable cacheData = getCachedObject(context);
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), context
                .getServletRequest());

		// The role name comes from the confirmation page property set by the deleteRole event.
		String roleName = (String) PageUtil.getDecodedProperty(page, "roleName");

		if (m_log.isInfoEnabled())
		{
			m_log.info("roleName=" + roleName);
		}

		Page newpage = RedirectUtils.getRedirectPage(context, new Page("admin/rep/rolePrivsAdmin"));

		// Only the update event drops the role; any other event just returns to the list.
		if (event.getName().equals("update"))
		{
			// deleteRole returns the accumulated error text, empty on success.
			String errMsg = deleteRole(roleName, context);

			if (errMsg != null && errMsg.length() > 0)
			{
				cacheData.put("errMsg", errMsg);
				m_log.warn("errMsg=" + errMsg);
				newpage.setProperty("updateResult", "updateFailed");
			}
			else
			{
				String sucMsg = MessageFormat.format(rb.getString("DELETE_ROLE_SUCCESS_MSG"), roleName);
				cacheData.put("sucMsg", sucMsg);
				newpage.setProperty("updateResult", "updateSucceeded");
			}

			setCachedObject(context, cacheData);
		}

		return new EventResult(newpage);
	}

	/**
	 * This event handler is invoked when the edit page (rolePrivsSystem) is loaded for the first time.
	 *
	 * Resets the role cache, checks the "roleName" and "operation" page properties and refuses to edit
	 * out-of-box roles. Otherwise invokes doNull() and stores "inSession" and "roleType" in the cache.
	 */
	public static EventResult doLoad(BajaContext context, Page page, PageEvent event) throws Throwable
	{
		if (event == null)
		{
			return doNull(context, page, event);
		}

		EventResult result = null;
		String params[] = null;


        HttpServletRequest request = context.getServletRequest();
        HttpSession session = request.getSession();
        // The cache is reset before anything else, so each load of the edit page starts from empty
        // wizard state.
        CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());

        // Reset the cached object first
        cacheMgr.resetCachedObject(session, cacheStr);

        // Get the cached object
        Hashtable cacheData = getCachedObject(context);

		// Checking for the role name parameter
		params = new String[]
			{ "roleName", "operation" };

		MessageData msgData = new MessageData();

		// checkParams reports a missing roleName or operation into msgData, which the error page
		// shows.
		boolean error = PageUtil.checkParams(page, params, msgData);

		if (error)
		{
			m_log.error("Error occured in edit role page property validation ");

			Page errorPage = new Page("error");

			UIEventResult errResult = new UIEventResult(errorPage);
			errResult.setDataProvider(msgData.toDataProvider());
			result = errResult;
		}
		else
		{
			// Raw values are read before decodePageProperties rewrites the page.
			String roleName = page.getProperty("roleName");
			String operation = page.getProperty("operation");
			PageUtil.decodePageProperties(page);

			// users cannot edit out-of-box roles
	        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), context
	                .getServletRequest());

			// The role type comes from a page property; type 2 together with edit is refused.
			String roleType = page.getProperty("roleType");
			if (roleType == null) roleType = "";
			if (roleType.equals("2") && operation.equals("edit"))
			{
				Page newpage = new Page("admin/rep/rolePrivsAdmin");
				newpage.setProperty("updateResult", "updateFailed");
				cacheData.put("errMsg", MessageFormat.format(rb.getString("ERROR_NO_EDIT_OUT_OF_BOX_ROLE"), roleName));
				setCachedObject(context, cacheData);
				return doNull(context, newpage, event);
			}
			// The page result is built first, then the session flag and the type are cached.
			result = doNull(context, page, event);

			if (cacheData != null)
			{
				cacheData.put("inSession", "true");
				cacheData.put("roleType", roleType);
				setCachedObject(context, cacheData);
			}
		}
		return result;
	}

	/**
	 * Endpoint for navigation within role pages. The event carries the
	 * target "value", the "source" table and the table "size".
	 */
	public static EventResult doGoTo(BajaContext context, Page page, PageEvent event) throws Throwable
	{
		if (m_log.isInfoEnabled())
		{
			m_log.info("Entry");
		}

		if (event == null)
		{
			return doNull(context, page, event);
		}

		// The loop test includes isDebugEnabled, so without debug logging it ends at once.
		for (Enumeration parameterNames = event.getParameterNames(); m_log.isDebugEnabled()
				&& parameterNames.hasMoreElements();)
		{
			String parm = (String) parameterNames.nextElement();
			String val = (String) event.getParameter(parm);
			m_log.debug("Event parameter =" + parm + " value=" + val);
		}

		PageUtil.decodePageProperties(page);

        String pageName = page.getName();

		String value = event.getParameter("value");
		String source = event.getParameter("source");
		String operation = PageUtil.getDecodedProperty(page, "operation");
		if (m_log.isInfoEnabled())
		{
			m_log.info("Operation=" + operation + " pageName=" + pageName);
		}

        CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
        HttpServletRequest request = context.getServletRequest();
        request.getSession();
		String roleDesc = new String();
		String roleName = new String();
		String typeChoice = (String) PageUtil.getDecodedProperty(page, "typeChoice");

		String errMsg = "";

        Hashtable cacheData = getCachedObject(context);
        RolesBean rolesBean = (RolesBean) cacheData.get("rolesBean");
        String roleType = (String) cacheData.get("roleType");
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), context.getServletRequest());

		// Without a value there is nothing to go to; the system page is shown with
		// ERROR_NO_OPERATION.
		if (value == null)
		{
			Page page_w_error = new Page("admin/rep/rolePrivsSystem");
			cacheData.put("errMsg", rb.getString("ERROR_NO_OPERATION"));
			setCachedObject(context, cacheData);
			page_w_error.setProperty("updateResult", "updateFailed");

			return doNull(context, page_w_error, event);
		}

		String size = (String) event.getParameter("size");

		if (m_log.isInfoEnabled())
		{
			m_log.info("pageName=" + pageName + " value=" + value + " size=" + size);
		}

		if (source == null || !source.equals("adminNav")) // We're moving
															// forward/backward
															// inside a table
		{
			// Navigation when the page is a target-priv page:
			// save the current state of the target privileges table first
			if (pageName.equals("admin/rep/rolePrivsTargetPriv"))
			{
				// On the target page its input is saved first, so the current table state reaches
				// the rolesBean before the block changes; a setData error switches to the system
				// page.
				errMsg += setData(context, page, event);

				if (errMsg != null && errMsg.length() > 0)
				{
					page = new Page("admin/rep/rolePrivsSystem");
					cacheData.put("errMsg", errMsg);
					setCachedObject(context, cacheData);

					m_log.warn("errMsg=" + errMsg);
					page.setProperty("updateResult", "updateFailed");
				}
				else
				{
					page.setProperty("privTableValue", value);
				}
			}
			else if (source != null)
			{
				if (m_log.isDebugEnabled())
					m_log.debug("Processing next/prev from " + source + " table for page " + pageName);

				// The source table decides which paging property the data provider reads:
				// roleTableValue, userTableValue, privTableValue, or value for any other table.
				if (source.equals("roleRoleTable"))
				{
					page.setProperty("roleTableValue", value);
				}
				else if (source.equals("roleUserTable"))
				{
					page.setProperty("userTableValue", value);
				}
				else if (source.equals("roleAdminTargetPrivsTable"))
				{
					page.setProperty("privTableValue", value);
				}
				else
				{
					page.setProperty("value", value);
				}
			}
			else
			{
				// With no source at all the value is stored and processing continues below as step
				// navigation.
				page.setProperty("value", value);
			}

			// only set size when it has value.
			if ((size != null) && (size.length() > 0))
			{
				page.setProperty("size", size);
			}

			// source is not null when forwarding internal nav tables
			if ((source != null) && (source.length() > 0))
			{
				// Table paging ends here and redisplays the same page.
				Help.setHelpTopic(context, "oem_admin_cs_cfg_roles");
				return new EventResult(page);
			}
		}

		// Step navigation needs an operation; without one the system page shows
		// ERROR_NO_OPERATION.
		if (operation == null)
		{
			Page newPage = RedirectUtils.getRedirectPage(context, new Page(
					"admin/rep/rolePrivsSystem"));

			cacheData.put("errMsg", rb.getString("ERROR_NO_OPERATION"));
			setCachedObject(context, cacheData);
			newPage.setProperty("updateResult", "updateFailed");
			return new EventResult(newPage);
		}

        // init makes sure the cache is loaded before any step is built.
        String tmpErrMsg = init(context, page);
        if (!tmpErrMsg.equals(errMsg))
        {
            errMsg += tmpErrMsg;
        }

		// Here make sure the value is the page want to be route to.
		// recall the 'value' mean: 1 - creating page, 2- general roles, 3-
		// target privs, 4- object privs, 5- grant to users, 6- summary
		Page newPage;
		if (value.equals("1"))
		{
			newPage = new Page("admin/rep/rolePrivsSystem");
		}
		else if (value.equals("2"))
		{
			newPage = new Page("admin/rep/rolePrivsRoles");
		}
		else if (value.equals("3"))
		{
			newPage = new Page("admin/rep/rolePrivsTargetPriv");
		}
		else if (value.equals("4"))
		{
			newPage = new Page("admin/rep/editRoleObjectPrivs");
		}
		else if (value.equals("5"))
		{
			// From the summary this leads back to object privileges; from any other page it skips
			// ahead to the summary.
			if ("6".equals(roleType))	// no user mapping for this role type
			{
				if (pageName.equals("admin/rep/rolePrivsSummary"))
					newPage = new Page("admin/rep/editRoleObjectPrivs");
				else
					newPage = new Page("admin/rep/rolePrivsSummary");
			}
			else
				newPage = new Page("admin/rep/rolePrivsUsers");
		}
		else if (value.equals("6"))
		{
			newPage = new Page("admin/rep/rolePrivsSummary");
		}
		else
		{
			newPage = new Page("admin/rep/rolePrivsSystem");
		}

		// Skip returning user to main role page if all is okay
		Page verifyPage = checkPage(context, page, event);

		// checkPage validates the page being left; getting the same page back means no error.
		if (verifyPage.equals(page)) // if verifyPage != page there were errors
										// on current page; return user to them
		{
			if (pageName.equals("admin/rep/rolePrivsSystem"))
			{ // on roles page
				// On the system page the description and name are read from the form.
				roleDesc = event.getParameter("roleDescription");
				
				if (operation.equals("edit"))
				{
					roleName = PageUtil.getDecodedProperty(page, "roleName");
				}
				else
				{
					// reset nav caches to init state every time
					// the private checkbox is switched on the system page
					if ("add".equals(operation))
					{
						// As in finish, a changed private flag drops the cached selections that
						// depend on it.
						String isPrivateRoleNow = (String)event.getParameter("isPrivateRole");
						if (isPrivateRoleNow == null) isPrivateRoleNow = "false";
						String isPrivateRoleBefore = (String) cacheData.get("isPrivateRoleBoolean");
						if (!isPrivateRoleNow.equals(isPrivateRoleBefore))
						{
							cacheData.remove("init");
							cacheData.remove("selected_target_privs");
							cacheData.remove("availTargets");
							cacheData.remove("availRole");
							cacheData.remove("roles");
							cacheData.remove("availUser");
							cacheData.put("isPrivateRoleBoolean", isPrivateRoleNow);
						}
					}
					// A new role records the current user as creator and checks the typed name.
					String creator = EMSecurityContext.getSecurityContext().getEMUser();
					cacheData.put("roleCreatedBy", creator);

					roleName = event.getParameter("roleName");
					try {
						AdminUtil.verifyPrinciple(roleName, AdminUtil.PrincipleType.ROLE, true);
					}catch(InvalidPrincipalException e) {
						InvalidPrincipalException.ErrorCode errorCode = e.getErrorCode();
						errMsg += MessageFormat.format(rb.getString(errorCode.toString()),
								roleName,  new Integer(AdminUtil.PrincipleType.ROLE.getMaxLength(true)).toString());			
					}
					if (errMsg != null && errMsg.length() > 0)
					{
						newPage = page;
						newPage.setProperty("updateResult", "updateFailed");

						cacheData.put("errMsg", errMsg);
						m_log.warn("error message = " + errMsg);
					}
				}

				if (roleDesc == null)
				{
					roleDesc = "";
				}
				else
				{
					// Descriptions over 256 characters after trimming keep the user on the current
					// page.
					if (roleDesc.trim().length() > 256)
					{
						newPage = page;

						errMsg += rb.getString("ERROR_DESCRIPTION_TOO_LONG");

						newPage.setProperty("updateResult", "updateFailed");
						cacheData.put("errMsg", errMsg);
						m_log.warn("description is too long");
					}
				}

				if (m_log.isInfoEnabled())
				{
					m_log.info("roleName=" + roleName + " roleDesc=" + roleDesc);
				}

				// Name and description are saved before the external role check.
				rolesBean.setRoleName(roleName);
				cacheData.put("roleDescription", roleDesc);

				// Now handle missing external role.
				String isExternalRole = event.getParameter("isExtRole");

				// we restrict the edit of isExternal checkbox for external roles
				if (operation.equals("edit"))
				{
					// On edit a type 3 role stays external whatever the form sends.
					String rType = (String) cacheData.get("roleType");
					if (rType.equals((new Integer(3).toString())))
					{
						isExternalRole = "true";
					}
				}

				if (isExternalRole == null || isExternalRole.equals(""))
					isExternalRole = "false";

				cacheData.put("isExtRole", isExternalRole);
				setCachedObject(context, cacheData);

				// if this role is an external role then do not allow users to
				// continue
				// if it is not present in ldap/OID instance
				if (isExternalRole.equals("true"))
				{
					// An external role must exist in the policy store under exactly this name;
					// otherwise the system page is shown again with the entered values and
					// ROLE_NOT_FOUND_LDAP.
					List<String> extrolelist = OPSSPolicyStoreUtil.getEnterpriseRoles(roleName, 
							OPSSPolicyStoreUtil.RoleQueryComparator.EXACT, OPSSPolicyStoreUtil.PropertyName.NAME);

					if (extrolelist == null || extrolelist.size() == 0)
					{
						// Return to the role system page and display the errors
						newPage = RedirectUtils.getRedirectPage(context, new Page(
								"admin/rep/rolePrivsAdmin"));

						newPage = new Page("admin/rep/rolePrivsSystem");
						newPage.setProperty("updateResult", "updateFailed");

						newPage.setProperty("operation", operation);
						newPage.setProperty("roleName", roleName);
						newPage.setProperty("roleDescription", roleDesc);

						// If operation is "createLike" then get the oldRole from cache
						if (operation.equals("createLike"))
						{
							String oldRole = (String) cacheData.get("oldRole");
							newPage.setProperty("oldRole", oldRole);
						}

						errMsg += MessageFormat.format(rb.getString("ROLE_NOT_FOUND_LDAP"), roleName);

						cacheData.put("errMsg", errMsg);
	
						setCachedObject(context, cacheData);
	
						return new EventResult(newPage);
					}
				}

			} 
			else
			{	
				// Other pages take the name from the page property and the description from the
				// cache.
				roleName = PageUtil.getDecodedProperty(page, "roleName");
				roleDesc = (String) cacheData.get("roleDescription");

				if (m_log.isInfoEnabled())
				{
					m_log.info("roleName=" + roleName + " roleDesc=" + roleDesc);
				}
				
				// save any data from the page being left (in the cache)
				if (pageName.equals("admin/rep/rolePrivsRoles"))
				{ // from general roles page
					// Each page saves its input only for certain destinations: the roles page for
					// steps 1 and 3, the target page for 2 and 4, the object page for 3 and 5, and
					// the users page for 4 and 6.
					if (value.equals("1") || value.equals("3"))
					{
						errMsg += setData(context, page, event);
					}
					else
					{
						// Otherwise the roles page only carries the description along.
						newPage.setProperty("roleDescription", roleDesc);
					}
				}
				else if (pageName.equals("admin/rep/rolePrivsTargetPriv"))
				{ // from targets page
					if (value.equals("2") || value.equals("4"))
					{ // role or object privs page
						errMsg += setData(context, page, event);
					}
				}
				else if (pageName.equals("admin/rep/editRoleObjectPrivs"))
				{ // object priv page

					if (value.equals("3") || value.equals("5"))
					{ // target or user priv page
						errMsg += setData(context, page, event);
					}
				}
				else if (pageName.equals("admin/rep/rolePrivsUsers"))
				{ // users page

					if (value.equals("4") || value.equals("6"))
					{ // object priv or summary page
						errMsg += setData(context, page, event);
					}
				}
				else if (m_log.isDebugEnabled())
				{
					m_log.debug("from summary page");
				}

				// A save error sends the user to the system page.
				if (errMsg != null && errMsg.length() > 0)
				{
					newPage = new Page("admin/rep/rolePrivsSystem");
					cacheData.put("errMsg", errMsg);
					setCachedObject(context, cacheData);

					m_log.warn("errMsg=" + errMsg);
					newPage.setProperty("updateResult", "updateFailed");
				}
				else
				{
					newPage.setProperty("updateResult", "updateSucceeded");
				}
			}

			// Type choice and name ride along to the next step; createLike also keeps oldRole.
			newPage.setProperty("typeChoice", typeChoice);
			newPage.setProperty("roleName", roleName);

			if (operation.equals("createLike"))
			{
				String oldName = (String) PageUtil.getDecodedProperty(page, "oldRole");
				newPage.setProperty("oldRole", oldName);
			}

		} 
		else
		{
			// A failed check returns the page that checkPage built.
			newPage = verifyPage;
		}
		newPage.setProperty("operation", operation);

		// Check for empty privileges in target privs
		if (pageName.equals("admin/rep/rolePrivsTargetPriv"))
		{ // targets page
			// Leaving the target page needs a direct or aggregate privilege on every target, as in
			// finish; otherwise the user stays there with ERROR_EMPTY_PRIVILEGES.
			Vector targetPrivs = rolesBean.getTargetPrivileges();
			if (targetPrivs != null)
			{
				String tmpMsg = "";
				for (int i = 0; i < targetPrivs.size(); i++)
				{
					TargetPrivileges targets = (TargetPrivileges) targetPrivs.elementAt(i);
					String targetName = targets.getTargetName();
					ArrayList targetPrivileges = targets.getTargetPrivileges();
					ArrayList aggTargetPrivileges = targets.getAggTargetPrivileges();
					if ((targetPrivileges == null || targetPrivileges.size() < 1)
							&& (aggTargetPrivileges == null || aggTargetPrivileges.size() < 1))
					{
						if (tmpMsg.equals(""))
							tmpMsg += targetName;
						else
							tmpMsg += ", " + targetName;
					}
				}
				if (!tmpMsg.equals(""))
					errMsg += MessageFormat.format(rb.getString("ERROR_EMPTY_PRIVILEGES"), tmpMsg);
			}

			if (errMsg != null && errMsg.length() > 0)
			{
				newPage = page;

				m_log.warn("errMsg=" + errMsg);
				newPage.setProperty("updateResult", "updateFailed");

				cacheData.put("errMsg", errMsg);
			}
		}

		// Step navigation away from the target page clears the selected targets and the saved
		// block value.
		if ( "adminNav".equals(source) && "admin/rep/rolePrivsTargetPriv".equals(pageName) )
		{
			cacheData.remove("selectedTargets");
			cacheData.remove("targetPrivGotoVal");
		}
		
		return doNull(context, newPage, event);
	}




   /* datatable events */

   public static EventResult doSort(BajaContext context, Page page, PageEvent event) throws Throwable {
      if (m_log.isDebugEnabled()) {
         Enumeration a = event.getParameterNames();
        while (a.hasMoreElements()) {
            m_log.debug("Event parameter ="+(String)a.nextElement());
         }
      }
      // Saves the page's input, then records the sort column and direction for the table named by
      // source and drops displayTargets so the rows are rebuilt and sorted on the next render.
      String pageName= page.getName();
      Page newPage=  page;
      Hashtable cacheData = getCachedObject(context);
      String errMsg=setData(context, page, event);
       // unable to retrieve the data successfully, display the error message
      if (errMsg != null && errMsg.length()>0) {
         // On a save error the summary and view pages keep their page name; other pages switch to
         // the system page.
         if (!(pageName.equals("admin/rep/rolePrivsSummary")|| pageName.equals("admin/rep/viewRolePrivs"))){
           //reinitialize to system page
           newPage=  new Page("admin/rep/rolePrivsSystem");

         }
         cacheData.put ("errMsg", errMsg);
         newPage.setProperty("updateResult", "updateFailed");

         m_log.warn("errMsg="+errMsg);
      }
      else{
         PageUtil.decodePageProperties(page);
         String source = event.getParameter("source");
         String sortValue = event.getParameter("value");
         String sortState = event.getParameter("state");
         // The direction stored is the opposite of the posted state: state ascending stores false,
         // any other state stores true.
         String ascending = "true";
         if ("ascending".equals(sortState))
            ascending = "false";

         /*
          *  Save each sort state in cache.  The data loading methods will re-sort data as
          *  pages are refreshed.
          */
         if (source.equals("roleAdminTargetPrivsTable")) {
            // Target, object and system privilege tables each have their own index and direction
            // keys; other sources store nothing.
            cacheData.put("targetPrivSortIndex",sortValue);
            cacheData.put ("targetPrivSortAscending", ascending);
         }
         else if (source.equals("objectPrivsTable")) {
            cacheData.put("secResourceSummarySortIndex",sortValue);
            cacheData.put ("secResourceSummarySortAscending", ascending);
         }else if ("roleAdminSysPrivsTable".equals(source)) {
            cacheData.put("roleAdminSysPrivsTableSortIndex",sortValue);
             cacheData.put ("roleAdminSysPrivsTableSortAscending", ascending);
         }
         // resort the target list when page is loaded again
         cacheData.remove("displayTargets");

         setCachedObject(context, cacheData);
      }



      return doNull(context, page, event);
   }

   /**
    *  Stores the trimmed search name of the event as a page property.
    */
   public static EventResult doSearch (BajaContext context, Page page, PageEvent event) {
      if (m_log.isInfoEnabled()) {
         m_log.info("Entry");
      }
      // A missing event or parameter stores an empty search text, which getRoleAttributes then
      // shows as the current search.
      String searchName = null;
      EventResult result = null;
      if (event != null) {
         searchName = event.getParameter("searchName");
      }
      if (searchName != null) {
         searchName = searchName.trim();
      }
      else {
         searchName = "";
      }
      page.setProperty("searchName", searchName);
      return doNull(context, page, event);
   }

   public static EventResult doRefresh(BajaContext context, Page page, PageEvent event) {
      if (m_log.isInfoEnabled()) {
         m_log.info("Entry");
      }

      // Refresh resets the whole role cache, so the list is rebuilt from the repository and the
      // wizard session flag is gone.
      HttpServletRequest request   = context.getServletRequest();
      HttpSession        session   = request.getSession();

      /*
      ** Reset the cached object
      */
      CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
      cacheMgr.resetCachedObject(session, cacheStr);

      return doNull(context, page, event);
   }



   public static EventResult doNull(BajaContext context, Page page, PageEvent event) {

      // Common exit of the handlers: logs the event name and parameters, where names and values
      // may each be a String or a String array, then sets the role help topic and returns the page
      // unchanged.
      if (event != null) {
         if (m_log.isInfoEnabled()) {
            m_log.info("Event name ="+event.getName());
         }
         String val;
         String [] valArray;
         String parm;
         Enumeration a = event.getParameterNames();
         while (a.hasMoreElements()) {
            Object parmO = a.nextElement();
            if (parmO instanceof String) {
               parm = (String)parmO;
               Object valO = event.getParameter(parm);
               val = null;
               valArray = new String[0];

               if (valO instanceof String) {
                  val = (String)valO;
               }
               else if (valO instanceof String []) {
                  valArray = (String [])valO;
               }
               if (m_log.isInfoEnabled()) {
                  m_log.info("Event parameter ="+parm);
               }
               if (valArray != null) {
                  for (int i = 0; i < valArray.length; i++) {
                     if (m_log.isDebugEnabled()) {
                        m_log.debug("Event parameter ="+parm+" value["+i+"] = "+valArray[i]);
                     }
                  }
               }
            }
            else if (parmO instanceof String []) {
               String [] parm2 = (String [])parmO;
               for (int i = 0 ; i < parm2.length; i++) {
                  Object valO = event.getParameter(parm2[i]);
                  if (valO instanceof String) {
                     val = (String)valO;
                     if (m_log.isInfoEnabled()) {
                        m_log.info("Event parameter ="+parm2+" value="+val);
                     }
                  }
                  else if (valO instanceof String []) {
                     String [] valArray2 = (String [])valO;
                     for (int j = 0; j < valArray2.length; j++) {
                        if (m_log.isInfoEnabled()) {
                           m_log.info("Event parameter ="+parm2+" value["+j+"] = "+valArray2[j]);
                        }
                     }
                  }
               }
            }
         }
      }

      Help.setHelpTopic(context, "oem_admin_cs_cfg_roles");
      return (new EventResult(page));
   }



   public static EventResult searchTargets (BajaContext context, Page page, PageEvent event) {

      // Caches the target search: searchStatus is true when search text or a type was given,
      // except that a lone % as search text counts as no search. Example: % with a type still
      // gives false.
      Hashtable cacheData = getCachedObject(context);
      if (event != null) {
         String searchStr = event.getParameter("searchStr");
         String typeChoice = event.getParameter("typeChoice");
         if (searchStr != null && !"".equals(searchStr.trim()) ||
             typeChoice != null && !"".equals(typeChoice.trim()) ){
             // a lone wildcard does not count as a search
             if (searchStr != null && "%".equals(searchStr.trim())){
                  cacheData.put ("searchStatus", false);
             }else
         // create this entry in cache which indicates searches has been performed
               cacheData.put ("searchStatus", true);
         }
         else
            cacheData.put ("searchStatus", false);

         // Missing values are cached as empty strings.
         if (searchStr == null) {
            cacheData.put("searchStr","");
         }
         else {
            cacheData.put("searchStr",searchStr);
         }
         if (typeChoice == null) {
            cacheData.put("typeChoice","");
         }
         else {
            cacheData.put("typeChoice",typeChoice);
         }
      }

      // resort the target list when page is loaded again
      cacheData.remove("selectedTargets");
      cacheData.remove("displayTargets");
      setCachedObject(context, cacheData);
      return doNull(context, page, event);
   }


   public static EventResult clearSearch(BajaContext context, Page page, PageEvent event) {
      // Removes the search entries and the cached target lists so the target page is rebuilt
      // without a filter.
      Hashtable cacheData = getCachedObject(context);

      cacheData.remove("searchStr");
      cacheData.remove("typeChoice");
      cacheData.remove("searchStatus"); // remove searchStatus indicating Search has been cleared
      cacheData.remove("selectedTargets");
      cacheData.remove("displayTargets");
      return doNull(context, page, event);
   }


   private static String deleteRole(String roleName, BajaContext context) {

      Connection            conn       = null;
      OracleCallableStatement       stmt       = null;
      PreparedStatement     pstmt      = null;
      PreparedStatement     p2stmt      = null;
      ResultSet             rs         = null;
      ResultSet             prs   = null;
      ArrayList<String> 	 rolemembers   = new ArrayList<String>();
      boolean               finished   = false;
      Hashtable cacheData ;

      // Drops one role: reads its type, collects the roles granted to an external role, calls
      // drop_role, then updates the policy store; returns the error text, which is also cached.
      cacheData = getCachedObject(context);
      String errMsg= (String)cacheData.get("errMsg");
      if (errMsg == null) {
        errMsg = "";
      }

      ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), context.getServletRequest());

      ConnectionService connSrc = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());

      try {
         conn = connSrc.getConnection(context.getServletRequest());
         if (conn == null)
         {
            m_log.error( "Connection is null");
            errMsg = errMsg + rb.getString("NULL_CONNECTION");
         }
         else
         {
        	//Get the role type before the role is deleted.
        	pstmt = conn.prepareStatement("select role_type from mgmt_roles where role_name=?");
        	pstmt.setString(1, roleName);
        	rs = pstmt.executeQuery();
        	// -1 stays when no row is found; a role found twice keeps the type of the last row.
        	int roletype = -1;
        	while(rs.next())
        		roletype = rs.getInt(1);
        	if(roletype == 3){
        		/*For role type 3, save all the role members*/
                p2stmt = conn.prepareStatement("select role_name from mgmt_role_grants where grantee =?");
        		p2stmt.setString(1, roleName);
        		prs = p2stmt.executeQuery();
        		while(prs.next())
        			rolemembers.add(prs.getString(1));
        	}
            stmt = (OracleCallableStatement)conn.prepareCall("begin mgmt_user.drop_role(?); end; ");
            stmt.clearParameters();
            stmt.setString(1, roleName);
            stmt.execute();
            finished = true;
            /*
             * Remove the role or its role members from OPSS
             */
            if (finished && OPSSPolicyStoreUtil.isOPSSEnabled() == true) {
            	// In the policy store an external role only loses the member roles collected
            	// before the drop; any other role is dropped as an application role, and a failure
            	// there is only logged.
            	if(roletype == 3) {
            		for (Iterator<String> it = rolemembers.iterator(); it.hasNext();) {
                        OPSSPolicyStoreUtil.deleteMemberRole(roleName,
                                it.next(), (roletype == 3));
                    }
            	}
            	else {
            		boolean retval = AdminUtil.dropRoleFromOPSS(roleName);
            		if(!retval){
            			m_log.warn("Failed to delete application role "+roleName+" from OPSS");
            		}
            	}

            }
         }
      }
      catch (SQLException sqlex)
      {
         m_log.error(sqlex.getMessage());
         errMsg = errMsg + MessageFormat.format(rb.getString("SQL_ERROR"), sqlex.getMessage());
      }
      catch (Exception ex) {
         m_log.error(ex.getMessage(), ex);
         errMsg = errMsg + MessageFormat.format(rb.getString("SYSTEM_ERROR"), ex.getMessage());
      }
      finally {
         // Close the statements
          JDBCUtil.close(stmt);
          // All statements are closed before the transaction is committed or rolled back.
          JDBCUtil.close(pstmt, rs);
          JDBCUtil.close(p2stmt, prs);

         // Commit or roll back the changes
         try {
            if (finished) {
               conn.commit();
            }
            else {
               conn.rollback();
            }
         }
         catch (SQLException sqlex) {
            m_log.error(sqlex.getMessage());
            errMsg = errMsg + MessageFormat.format(rb.getString("SQL_ERROR"), sqlex.getMessage());
         }
         catch (Exception ex) {
            m_log.error(ex.getMessage(), ex);
            errMsg = errMsg + MessageFormat.format(rb.getString("SYSTEM_ERROR"), ex.getMessage());
         }
      }
      // The error is also cached for the role list page.
      if (errMsg !=null && errMsg.length()>0){
        cacheData.put ("errMsg", errMsg);
        setCachedObject(context, cacheData);
        m_log.warn("errMsg="+errMsg);
      }
      return (errMsg) ;
   }


   protected static String getViewRoleUrl (BajaContext bajaContext, String roleName, String returnURL) {
      // URL of the view page for one role with the doLoad event, operation viewTargets and a
      // return URL; a null return URL becomes the role list. doLoad then finds the roleName and
      // operation properties it requires.
      ArrayMap userMap  = new ArrayMap(6);

      String pageName = BajaUtil.getServletContextPath(bajaContext,"admin/rep/viewRolePrivs");
      if (returnURL == null)
         returnURL =  BajaUtil.getServletContextPath(bajaContext,"admin/rep/rolePrivsAdmin");
      userMap.put("roleName", roleName);
      userMap.put("operation", "viewTargets");
      userMap.put("returnUrl", returnURL);
      if (m_log.isInfoEnabled()){
         m_log.info("returnUrl=" + returnURL);
     }
      ArrayMap eventParams  = new ArrayMap(1);
      eventParams.put("event", "doLoad");
      return PageUtil.getDestination(pageName, userMap, eventParams);

   }

   protected static String getViewRoleUrl (BajaContext bajaContext, String roleName) {
      // Same URL without a return URL, used for the links in the role list.
      ArrayMap userMap  = new ArrayMap(6);

      String pageName = BajaUtil.getServletContextPath(bajaContext,"admin/rep/viewRolePrivs");
      userMap.put("roleName", roleName);
      userMap.put("operation", "viewTargets");

      ArrayMap eventParams  = new ArrayMap(1);
      eventParams.put("event", "doLoad");
      return PageUtil.getDestination(pageName, userMap, eventParams);

   }

   protected static String getReturnUrl(BajaContext bajaContext, String page, String event, String roleName, String operation) {
      // Builds a page URL adding only a non-empty role name, operation and event; an empty page
      // means the role list. Example: empty page and refresh event give the role list URL with
      // event=refresh.
      ArrayMap eventParams  = new ArrayMap(1);
      ArrayMap userMap  = new ArrayMap(2);
      String pageName="";

      if (page!=null && page.length()>=1){
         pageName = BajaUtil.getServletContextPath(bajaContext,page);
      }
      else{
         pageName = BajaUtil.getServletContextPath(bajaContext,"admin/rep/rolePrivsAdmin");
      }

      if (roleName!=null && roleName.length()>0){
         userMap.put ("roleName", roleName);
      }
      if (operation != null && operation.length()>0) {
         userMap.put ("operation", operation);
      }
      if (event!=null && event.length()>0){
         eventParams.put ("event", event);
      }
      return PageUtil.getDestination(pageName, userMap, eventParams);
   }

   protected static String getCancelDest (BajaContext bajaContext)
   {
      // Cancel goes to the role list with the refresh event, like the refresh link.
      ArrayMap userMap  = new ArrayMap(0); // Empty map
      String pageName = BajaUtil.getServletContextPath(bajaContext,"admin/rep/rolePrivsAdmin");
      ArrayMap eventParams = new ArrayMap(1);
      eventParams.put("event", "refresh");  // Refresh role view
      return PageUtil.getDestination(pageName, userMap, eventParams);
   }


   private static GenDataObjectList getTargetTypeList(RenderingContext context, String itemType, Hashtable cachedData){
      // This and the wrappers below hand this class's cache key to the PrivData helpers.
      GenDataObjectList list = PrivData.getTargetTypeList(context, itemType, cachedData, cacheStr);
      return list;

   }

   private static GenDataObjectList getAvailableTargetList (RenderingContext context, String[][] selectedTargetPrivs, String typeChoice,  Hashtable cacheData)         {
      return PrivData.getAvailableTargetList (context, selectedTargetPrivs, typeChoice,  cacheData, cacheStr);
   }

   private static Hashtable getCachedObject(RenderingContext context)
   {
      // Converts the rendering context to its BajaContext so both context kinds reach the same
      // cached table.
      BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
      return getCachedObject (bajaContext);
   }


   private static Hashtable getCachedObject(BajaContext context)
   {
       // PrivData looks up the table stored under cacheStr.
       return PrivData.getCachedObject(context, cacheStr);
   }

   private static void setCachedObject(BajaContext context, Hashtable cachedData) {
      PrivData.setCachedObject(context, cachedData, cacheStr);
   }


   private static GenDataObjectList getAvailableRolesList(BajaContext bajaContext, Hashtable cacheData, String searchName)
   {
      return getAvailableRolesList(bajaContext,  cacheData,  searchName, cacheStr);
   }

   /**
    * Retrieves roles based on the cached parameters and applies search filter to
    * return the matching roles
    */
   public static GenDataObjectList getAvailableRolesList(BajaContext bajaContext, Hashtable cacheData, String searchName, String cacheString) {
      if (m_log.isInfoEnabled())
         m_log.info("Entry: searchName="+searchName);
      GenDataObjectList data = new GenDataObjectList(true);
      String[][] roles = null;
      InMemorySearchUtil.SearchType searchType = null;
      // Rows from PrivData hold name, description, type code, description resource key, bundle
      // name, creator, private flag and tenant in columns 0 to 7.
      roles = PrivData.getAvailableRoles(bajaContext, cacheData, cacheString);
      GenDataObjectList rolesList = new GenDataObjectList(true);

      ResourceBundle r = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bajaContext.getServletRequest());
      // Rows are ordered by name with the default locale's collator; null names sort as empty
      // text.
      Collator coll = Collator.getInstance(Locale.getDefault());

      CollationKey [] keys = new CollationKey[roles.length];
      CollationKey nullKey = coll.getCollationKey("");

      for (int i = 0; i < roles.length; i++) {
        keys[i] = coll.getCollationKey(roles[i][0]);
        if ( keys[i] == null)
          keys[i] = nullKey;
      }
      SortVector.quickSortItemsByCollKey(keys, roles);

      // The search is trimmed and upper-cased, and InMemorySearchUtil picks the match mode from
      // it.
      searchName = searchName.trim().toUpperCase();

      searchType = InMemorySearchUtil.getSearchType(searchName);

      if (roles != null && roles.length>0) {
         for (int i = 0; i < roles.length; i++) {
            String roleName = roles[i][0];

            if (InMemorySearchUtil.isMatchedSearch(roleName, searchName, searchType)) {

                 DictionaryData oneRow = new DictionaryData();
                 oneRow.put("roleName", roleName );
                 oneRow.put("roleDescription", roles[i][1]);
                 // The type code is shown as its label, with the raw code kept in roleTypeVal.
                 String roleType = roles[i][2] == null ? null : getRoleTypeValToStr(bajaContext, roles[i][2]);
                 oneRow.put("roleType", roleType);
                 oneRow.put("roleTypeVal", roles[i][2]);
                 oneRow.put("roleCreatedBy", roles[i][5]);
                 oneRow.put("isPrivateRole",roles[i][6] );
                 oneRow.put("userTenantKey",roles[i][7] );
                 // Type 2 descriptions are read from the role's own bundle by its resource key,
                 // with the stored description as the other argument; a bundle that fails to load
                 // falls back to the admin bundle.
                 if(roleType!=null && roles[i][2].equals("2"))
                 {
                	 oneRow.put("value", roleName);
                	 ResourceBundle outOfBoxRb = null;
                	 try
                	 {
                			 outOfBoxRb =  NLSUtil.getBundle(roles[i][4], bajaContext.getServletRequest());
                	 } catch (Exception ex)
                	 {
                		 outOfBoxRb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bajaContext.getServletRequest());
                		m_log.error("Registered resource bundle is missing "+roles[i][4]);
                	 }
                	 oneRow.put("roleDescription", ObjectPrivController.getStringFromResourceBundle(outOfBoxRb, roles[i][3], roles[i][1]) );
                 }
                 else
                	oneRow.put("value", roleName);
                 // Each row links to the role's view page.
                 oneRow.put ("roleDestination", getViewRoleUrl(bajaContext, roles[i][0]));
                 rolesList.addItem(oneRow);
            }
         }
      }

      return rolesList;
   }

   public static String [] getJobTypes (BajaContext bajaContext, Hashtable cacheData) {
      return PrivData.getJobTypes(bajaContext, cacheData, cacheStr);
   }

   private static String [][] getAvailableRoles(BajaContext bajaContext, Hashtable cacheData) {
      return PrivData.getAvailableRoles(bajaContext, cacheData, cacheStr);
   }



  /**
   * Get the roles and the privileges granted to a role from the DB.
   *
   * @param bajaContext Reference to the context object
   * @param roleName  role name
   * @param operation  current operation, passed on in the job privilege delete links
   *
   * @return vector with the selected roles, system privileges, target
   *         privileges, job privileges and the error message.
   */
  public static Vector getSelectedRoles(BajaContext bajaContext, String roleName, String operation)
  {
    if (m_log.isInfoEnabled())
      m_log.info("Entry roleName=" + roleName);

    HttpServletRequest request = bajaContext.getServletRequest();
    request.getSession();

    Connection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet result = null;

    int i = 0;
    int j = 0;
    ResultSet privs = null;
    ConnectionService connSrc = (ConnectionService)
      ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
    String[][] names = null;
    Vector sysPriv = new Vector();
    Vector targetPriv = new Vector();
    Vector jobPrvList = new Vector();
    GenDataObjectList jobPriv = new GenDataObjectList(true);
    String privName = new String();
    int privType = 0;
    int userDefined = 0;
    String targetName = new String();
    String targetType = new String();
    RAW rawguid = null;
    String guid = new String();
    Vector results = new Vector();
    String errMsg = "";
    ResultSet availRolesRes = null;
    ResultSet selRolesRes = null;
    Vector availRoleVec = new Vector();
    Vector selRolesVec = new Vector();
    // Available roles and job types are loaded into the cache when missing, since the descriptions
    // and job columns below need them.
    Hashtable cacheData = getCachedObject(bajaContext);
    String[] newSelRoles = null;
    String[] newAvailRoles = null;
    String[][] availRoles = (String[][])cacheData.get("availRole");
    RolesBean rolesBean = (RolesBean)cacheData.get("rolesBean");
    if(availRoles == null)
    {
      availRoles = getAvailableRoles(bajaContext, cacheData);
      cacheData = getCachedObject(bajaContext);
    }
    GenDataObjectList availJobs = (GenDataObjectList)cacheData.get("avail_jobs");

    String[] availJobTypes = (String[])cacheData.get("avail_jobs_types");
    if(availJobTypes == null)
    {
      availJobTypes = getJobTypes(bajaContext, cacheData);
      cacheData = getCachedObject(bajaContext);
    }

    // The target type table is cached under targetTypeTable.
    String[][] targetTypes = getTargetTypes(bajaContext, cacheData);
    cacheData = getCachedObject(bajaContext);
    cacheData.put("targetTypeTable", targetTypes);
    int columns = PrivData.getColumnSize(bajaContext,cacheData);
    String[] userPrivs = (String[])cacheData.get("userPrivs");

    int targetPrivEnd = columns - (userPrivs.length + 2);
    int userPrivEnd = columns - 2;
    // Icon of the delete link on each job privilege row.
    String deleteIcon = request.getContextPath() +
      "/" + "images/remove_enabled.gif";

    EMSecurityContext.getSecurityContext() ;
    SecurityClassMetadataManager metadataMgr = EMSecurityContext.getSecClassManager();
    Map<String,TargetPrivileges> targetPrivilegesMap =  new HashMap<String,TargetPrivileges>();

    if (m_log.isInfoEnabled())
      m_log.info("columns=" + columns);
    String oldRole = (String)cacheData.get("oldRole");
    if (m_log.isInfoEnabled())
      m_log.info("oldRole=" + oldRole);

    Collator coll = Collator.getInstance(Locale.getDefault());
    CollationKey nullKey = coll.getCollationKey("");

    if (userPrivs == null)
    {
      if (m_log.isInfoEnabled())
        m_log.info("userPrivs is null");
      userPrivs = new String[0];
    }
    else if (m_log.isDebugEnabled())
    {
      for (int i1 = 0; i1 < userPrivs.length; i1++)
        m_log.debug("userPrivs[" + i1 + "]=" + userPrivs[i1]);
    }

    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
      bajaContext.getServletRequest());

    try
    {
      //get db connection
      conn = connSrc.getConnection(bajaContext.getServletRequest());
      if (conn == null)
      {
        m_log.error("Connection is null");
        errMsg += rb.getString("NULL_CONNECTION");
      }
      else
      {
        // GET_ROLES_FOR_ROLE returns two cursors; only the third parameter, the roles granted to
        // this role, is read, with the name in column 1.
        stmt = (OracleCallableStatement)conn.prepareCall("begin mgmt_user.GET_ROLES_FOR_ROLE(?, ?, ?); end; ");
        stmt.clearParameters();
        stmt.setString(1, roleName);
        stmt.registerOutParameter(2, OracleTypes.CURSOR);
        stmt.registerOutParameter(3, OracleTypes.CURSOR);
        stmt.execute();
        availRolesRes = (ResultSet)stmt.getCursor(2);
        selRolesRes = (ResultSet)stmt.getCursor(3);

        while(selRolesRes!=null && selRolesRes.next()) {
            selRolesVec.addElement(selRolesRes.getString(1));
        }
        newSelRoles = new String[selRolesVec.size()];
        selRolesVec.copyInto(newSelRoles);
        // Granted roles start with empty descriptions.
        names = new String[newSelRoles.length][2];

        for(i = 0;i<newSelRoles.length;i++) {
          names[i][0] = newSelRoles[i];
          names[i][1] = "" ;
        }

        // Sort
        CollationKey[] keys = new CollationKey[names.length];
        for(i=0; i < names.length; i++)
        {
          keys[i] = coll.getCollationKey(names[i][0]);
          if (keys[i] == null)
            keys[i] = nullKey;
        }
        SortVector.quickSortItemsByCollKey(keys, names);

        CollationKey[] keys1 = new CollationKey[availRoles.length];
        for(i=0; i < availRoles.length; i++)
        {
          keys1[i] = coll.getCollationKey(availRoles[i][0]);
          if (keys1[i] == null)
            keys1[i] = nullKey;
        }
        SortVector.quickSortItemsByCollKey(keys1, availRoles);

        int comp;

        // Fill in the descriptions of the selected roles from the available roles
        for(i = 0,j = 0; (i < availRoles.length) && (j < names.length); )
        {
          if (m_log.isDebugEnabled())
            m_log.debug("comparing available" + availRoles[i][0] + " to selected " + names[j][0]);
          // Both arrays are sorted with the same collator, so one walk fills the descriptions:
          // equal names take the available description and advance both, a smaller available name
          // advances i, a smaller granted name advances j. Example: available A, B, C against
          // granted B, D fills B only.
          comp = coll.compare(availRoles[i][0], names[j][0]);
          if(comp == 0)
          {
            // Type 2 descriptions are localized through getNlsString.
            if (availRoles[i][2].equals("2"))
              names[j][1] = getNlsString(bajaContext, availRoles[i][1], availRoles[i][3], availRoles[i][4]);
            else
              names[j][1] = availRoles[i][1];
            ++i;
            ++j;
          }
          else if(comp < 0)
            ++i;
          else
            ++j;
        }

        if (names == null)
          names = new String[0][2];

        // Element 0 of the result.
        results.addElement(names);

        if (stmt != null)
          JDBCUtil.close(stmt);

        //get all privileges
        stmt = (OracleCallableStatement)conn.prepareCall("begin mgmt_user.get_role_grants(?, ?, ?); end; ");
        stmt.clearParameters();
        stmt.setString(1, roleName);
        stmt.registerOutParameter(2, OracleTypes.CURSOR);
        stmt.registerOutParameter(3, OracleTypes.CURSOR);
        stmt.execute();
        privs = (ResultSet)stmt.getCursor(2);


        // get security class
        EMSecurityContext.getSecurityContext();
        SecurityClassMetadataManager manager = EMSecurityContext.getSecClassManager();

        String secClassName;
        while(privs != null && privs.next() )
        {
          privName = privs.getString(1);
          privType = privs.getInt(2);
          userDefined = privs.getInt(3);
          targetName = privs.getString(4);
          targetType = privs.getString(5);
          rawguid = ((OracleResultSet)privs).getRAW(6);
          String applyGrantOn = privs.getString(9);

          guid = rawguid.stringValue();
          boolean found = false;

          if (privName == null)
          {
            if (m_log.isDebugEnabled())
              m_log.debug("Found a privilege with no name. " +
                "privType=" + privType +
                " targetName=" + targetName +
                " targetType=" + targetType);
            continue;
          }
          // Privileges unknown to the security class metadata are skipped.
          PrivilegeProperties privProps = manager.getPrivilege(privName);
          if (privProps == null)
          {
            if (m_log.isDebugEnabled())
              m_log.debug("Found a privilege with no name. " +
                "privName=" + privName);
            continue;
          }
          secClassName = privProps.getSecurityClass();

          String securityClassName = metadataMgr.getPrivilege(privName).getSecurityClass();
          // System-scoped privileges go to the system list, JOB class ones to the job table and
          // TARGET class ones to the target list; other privileges are not kept.
          if (PrivDataHandler
              .isSystemPrivilegeScoped(bajaContext, cacheStr, privName))
          {
            sysPriv.addElement(privName);
          }
          else if ("JOB".equals(secClassName))
          {
            // Job privileges need a target name; rows without one are logged and skipped.
            if (targetName == null)
            {
              m_log.warn("targetName is null for job privilege " +
                guid + " type=" + targetType);
              continue;
            }
            String jobOwner = privs.getString(7);
            int islib = privs.getInt(8);
            String isLibString = rb.getString("NO");

            if (islib==1)
              isLibString = rb.getString("YES");

            // Each job row gets a delete link to the rolePrivsJobPriv page with role, operation
            // and job guid, and the delete event.
            ArrayMap map = new ArrayMap(6);
            // construct link to delete the job privilege
            String pageName = BajaUtil.getServletContextPath(bajaContext,
              "admin/rep/rolePrivsJobPriv");
            map.put("roleName", roleName);
            map.put("operation", operation);
            map.put("jobGuid", guid);

            ArrayMap eventParams = new ArrayMap(1);
            eventParams.put("event", "delete");

            String dest = PageUtil.getDestination(pageName, map, eventParams);

            DictionaryData oneRow = new DictionaryData();
            oneRow.put("value", targetName);
            oneRow.put("TYPE", targetType);
            oneRow.put("jobOwner", jobOwner);
            oneRow.put("jobIsLib", isLibString);
            oneRow.put("jobGuid", guid);
            //grant privileges
            oneRow.put(JOB_PRIV_TYPES[0] + "Ren", "true");
            // The first job privilege type column is shown; the second is hidden and disabled.
            oneRow.put(JOB_PRIV_TYPES[1] + "Ren", "false");
            oneRow.put(JOB_PRIV_TYPES[1] + "disabled", "true");
            oneRow.put("jobDeleteDest", dest);
            oneRow.put("jobDeleteImage", deleteIcon);
            oneRow.put("selected", "false");
            jobPriv.addItem(oneRow);
            if (m_log.isDebugEnabled())
              m_log.debug("Added job privilege " + targetName + " " +
                targetType + " " + guid + " " + dest);
          }
          else if ("TARGET".equals(securityClassName))
          {
            // Rows for one target merge into one TargetPrivileges keyed by name plus type; kind 1
            // adds a privilege by scope, MEMBER, AGGREGATE or direct, and kind 2 marks a group
            // privilege. Example: two kind 1 rows on one host give one entry with two direct
            // privileges.
            String key = targetName+targetType;
            if(targetPrivilegesMap.containsKey(key)){
                TargetPrivileges existingTargetPriv = targetPrivilegesMap.get(key);
                if(privType == 1){
                  if("MEMBER".equals(applyGrantOn))
                    existingTargetPriv.addMemberPrivilege(privName);
                  else if("AGGREGATE".equals(applyGrantOn))
                    existingTargetPriv.addAggPrivilege(privName);
                  else
                    existingTargetPriv.addPrivilege(privName);
                }
                else if(privType == 2){
                  existingTargetPriv.setGroup(true);
                  existingTargetPriv.setGroupPrivilege(privName);
                }
            }
            else{
              TargetPrivileges existingTargetPriv = new TargetPrivileges(targetName, targetType);
              existingTargetPriv.setTargetNameDisplay(targetName);
              existingTargetPriv.setTargetTypeDisplay(TargetMetricUtil.getLocalizedTargetTypeLabel(bajaContext.getServletRequest(), targetType));
              existingTargetPriv.setTargetGuid(guid);

              // The first row of a target also accepts kind 999 as a privilege.
              if(privType == 1 || privType == 999) {
                if("MEMBER".equals(applyGrantOn))
                  existingTargetPriv.addMemberPrivilege(privName);
                else if("AGGREGATE".equals(applyGrantOn))
                  existingTargetPriv.addAggPrivilege(privName);
                else
                  existingTargetPriv.addPrivilege(privName);
                                  }
              else if (privType == 2){
                existingTargetPriv.setGroup(true);
                existingTargetPriv.setGroupPrivilege(privName);
              }

              targetPrivilegesMap.put(key, existingTargetPriv);
              targetPriv.add(existingTargetPriv);
            }
         }
        }

        // Elements 1 and 2 of the result; group targets are checked by PrivDataHandler before the
        // target list is added.
        results.addElement(sysPriv);
        PrivDataHandler.checkPropagatingGroupTargetsList(request,targetPriv);
        results.addElement(targetPriv);
        // The rolesBean receives the system and target lists directly, so the wizard pages edit
        // these objects.
        rolesBean.setSystemPrivileges(sysPriv);
        rolesBean.setTargetPrivileges(targetPriv);
        getJobPrivilegesHeaderList(bajaContext, cacheData, true, jobPriv) ;
        cacheData = getCachedObject(bajaContext);
        // Job rows are sorted after their header list has been built; this is element 3.
        jobPriv = getSortedJobPrivilegesList(bajaContext, cacheData, true, jobPriv) ;
        results.addElement(jobPriv);
      }
    }
    catch (Exception e)
    {
      m_log.error(e.getMessage(), e);
      errMsg += e.getMessage();
    }
    finally
    {
      if (privs != null)
        JDBCUtil.close(privs);
      if (stmt != null)
        JDBCUtil.close(stmt, result);
      if (availRolesRes != null)
        JDBCUtil.close(availRolesRes);
      if (selRolesRes != null)
        JDBCUtil.close(selRolesRes);
    }


    // The error text is always the last element, so callers test for five elements.
    results.addElement(errMsg);

    return results;
  }

  /**
   * Get the available and the selected users of a role.
   *
   * @param bajaContext Reference to the context object
   * @param roleName  role name
   */
  public static Vector getSelectedUsers(BajaContext bajaContext, String roleName)
    throws Exception
  {
    if (m_log.isInfoEnabled())
      m_log.info("Entry roleName=" + roleName);

    int i = 0;
    int j = 0;

    // Returns the cached lists when both are present; only otherwise is the database queried.
    Hashtable cacheData = getCachedObject(bajaContext);
    String[][] users = (String[][])cacheData.get("selected_users");
    String[][] availUsers = (String[][])cacheData.get("availUser");

    Connection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet result = null;
    ResultSet availUserRes = null;
    ResultSet selUserRes = null;
    ConnectionService connSrc = (ConnectionService)
      ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
    Vector availUserVector = new Vector();
    Vector selUserVector = new Vector();
    Vector userVector = new Vector();
    String errMsg = (String)cacheData.get("errMsg");
    if (errMsg == null)
      errMsg = "";
    String isExternalRole = (String)cacheData.get("isExtRole");
    if (isExternalRole == null || isExternalRole.equals(""))
      isExternalRole = "false";

    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
      bajaContext.getServletRequest());

    String isPrivateRole = (String) cacheData.get("isPrivateRoleBoolean");
    if (users == null || availUsers == null)
    {
      try
      {
        conn = connSrc.getConnection(bajaContext.getServletRequest());
        if (conn == null)
        {
          m_log.error("Connection is null");
          errMsg += rb.getString("NULL_CONNECTION");
        }
        else
        {
            // get_role_users takes the role name, a type of 3 for external roles and 1 otherwise,
            // two output cursors and a private flag of 1 or 0.
            stmt = (OracleCallableStatement)conn.prepareCall("begin mgmt_user.get_role_users(?,?,?,?,?); end; ");
            stmt.clearParameters();
            stmt.setString(1, roleName);
            if(isExternalRole.equals("true"))
              stmt.setInt(2, 3);
	    else
	      stmt.setInt(2, 1);  
           
            stmt.registerOutParameter(3, OracleTypes.CURSOR);
            stmt.registerOutParameter(4, OracleTypes.CURSOR);
            if ("true".equals(isPrivateRole))
              stmt.setInt(5, 1);
            else
              stmt.setInt(5, 0);
            stmt.execute();
            availUserRes = (ResultSet)stmt.getCursor(3);
            selUserRes = (ResultSet)stmt.getCursor(4);
            // Available rows hold name and description, a missing description becoming empty.
            while(availUserRes!=null && availUserRes.next()) {
              String name = availUserRes.getString(1);
              String descript = availUserRes.getString(2);
              if(descript == null)
                descript = "";
              String[] nameDes = new String[2];
              nameDes[0] = name;
              nameDes[1] = descript;
              availUserVector.addElement(nameDes);
            }
            // Selected rows hold name, description, with-admin flag as text and the creator of the
            // grant.
            while(selUserRes!=null && selUserRes.next()) {
              String name = selUserRes.getString(1);
              String descript = selUserRes.getString(2);
              int withAdmin = selUserRes.getInt(3);
              String grantedRoleCreator = selUserRes.getString(4);
              if(descript == null)
                descript = "";
              String[] nameDes = new String[4];
              nameDes[0] = name;
              nameDes[1] = descript;
              nameDes[2] = String.valueOf(withAdmin);
              nameDes[3] = grantedRoleCreator;
              selUserVector.addElement(nameDes);
            }

            availUsers = new String[availUserVector.size()][2];
            availUserVector.copyInto(availUsers);

            // copyInto replaces each row reference, so selected rows keep their four columns even
            // though the array was sized with two.
            users = new String[selUserVector.size()][2];
            selUserVector.copyInto(users);

            if (m_log.isInfoEnabled())
            {
              m_log.info("availUsers.length = " + availUsers.length);
              m_log.info("users.length = " + users.length);
            }
          }
      }
      catch (SQLException e)
      {
        errMsg += MessageFormat.format(rb.getString("SQL_ERROR"), e.getMessage());
        m_log.error(errMsg);
      }
      finally
      {
        JDBCUtil.close(availUserRes);
        JDBCUtil.close(selUserRes);
        if (stmt != null)
          JDBCUtil.close(stmt, result);
      }

      // SQL errors are cached; other exceptions go to the caller.
      if (errMsg != null && errMsg.length() > 0)
      {
        cacheData.put("errMsg", errMsg);
        setCachedObject(bajaContext, cacheData);
      }
    }
    // Missing lists come back as empty arrays; the result is available first, selected second, and
    // nothing is written back to the cache here.
    if (availUsers == null)
      availUsers = new String[0][2];
    if (users == null)
      users = new String[0][2];
    
    userVector.addElement(availUsers);
    userVector.addElement(users);
    return userVector;
  }

  /**
   *  Get available users and filter out selected users.
   *  Build dataobject list consists of available users that are not selected.
   *
   * @param context  context
   * @param selectedUsers  select users
   * @param roleName  role name
   */
  public static GenDataObjectList getAvailableUsers(BajaContext context, String[][] selectedUsers, String roleName)
  {
    if (m_log.isInfoEnabled())
      m_log.info("entry");
    int i = 0;
    int j = 0;
    int k = 0;

    Hashtable cacheData = getCachedObject(context);
    GenDataObjectList aUsers = new GenDataObjectList(false);
    // Reads the cached available users; null arguments or cache entries count as empty.
    String[][] availableUsers = (String[][])cacheData.get("availUser");

    if(availableUsers == null)
      availableUsers = new String[0][2];
    if(selectedUsers == null)
      selectedUsers = new String[0][2];

    // Filtering only happens when both lists have entries; otherwise all available users are
    // returned.
    if(selectedUsers.length > 0 && availableUsers.length > 0)
    {
      Vector available = new Vector();
      Vector selected = new Vector();
      Collator coll = Collator.getInstance(Locale.getDefault());
      int comp;

      CollationKey[] keys1 = new CollationKey[availableUsers.length];
      CollationKey[] keys2 = new CollationKey[selectedUsers.length];
      CollationKey nullKey = coll.getCollationKey("");

      for(i=0; i < availableUsers.length; i++)
      {
        keys1[i] = coll.getCollationKey(availableUsers[i][0]);
        if (keys1[i] == null)
          keys1[i] = nullKey;
      }
      SortVector.quickSortItemsByCollKey(keys1, availableUsers);

      for(i=0; i < selectedUsers.length; i++)
      {
        keys2[i] = coll.getCollationKey(selectedUsers[i][0]);
        if (keys2[i] == null)
          keys2[i] = nullKey;
      }
      SortVector.quickSortItemsByCollKey(keys2, selectedUsers);

      // Both lists are sorted by the same collator and walked once: equal names are skipped, a
      // smaller available name is kept, a smaller selected name is passed over. Example: available
      // A, B, C and selected B keep A, then C in the tail loop.
      for(i = 0,j = 0; (i < availableUsers.length) && (j < selectedUsers.length); )
      {
        comp = coll.compare(availableUsers[i][0], selectedUsers[j][0]);
        if(comp == 0)
        {
          if (m_log.isDebugEnabled())
            m_log.debug("Found selected user " + selectedUsers[j][0]);
          ++i;
          ++j;
        }
        else if(comp < 0)
        {
          if (m_log.isDebugEnabled())
            m_log.debug("Found available user " + availableUsers[i][0]);
          String name = availableUsers[i][0];
          String descript = availableUsers[i][1];
          if(descript == null)
             descript = "";
          String[] nameDes = new String[2];
          nameDes[0] = name;
          nameDes[1] = descript;

          available.addElement(nameDes);
          ++i;
        }
        else
          ++j;
      }
      // Available users after the last selected name are all kept.
      for(; i < availableUsers.length; ++i)
      {
        if (m_log.isDebugEnabled())
          m_log.debug("Found available user " + availableUsers[i][0]);
        String name = availableUsers[i][0];
        String descript = availableUsers[i][1];
        if(descript == null)
           descript = "";
        String[] nameDes = new String[2];
        nameDes[0] = name;
        nameDes[1] = descript;

        available.addElement(nameDes);
      }
      availableUsers = new String[available.size()][2];
      available.copyInto(availableUsers);
    }

    // Each remaining user becomes a shuttle row with name and description.
    for(i = 0; i < availableUsers.length; ++i)
    {
      DictionaryData rowData = new DictionaryData();
      rowData.put("availUser", availableUsers[i][0]);
      rowData.put("availUserDesc", availableUsers[i][1]);
      aUsers.addItem(rowData);
      if (m_log.isDebugEnabled())
        m_log.debug("Adding available user " + availableUsers[i]);
    }
    return aUsers;
  }


    private static String setData(BajaContext bc, Page p, PageEvent pe) {
        if (m_log.isInfoEnabled())
            m_log.info("Entry");
        // Copies the current page's input into the cache, each page saving its own part; returns
        // the error text, empty when all went well.
        PageUtil.decodePageProperties(p);
        String errMsg = "";
        String pageName = p.getName();
        String operation = PageUtil.getDecodedProperty(p, "operation");
        CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(bc, "oracle.sysman.emSDK.svc.cache.CacheManager");
        HttpServletRequest request = bc.getServletRequest();
        request.getSession();
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
        String roleDesc = "";
        String roleName = "";
        PageUtil.getDecodedProperty(p, "typeChoice");
        pe.getName();
        Hashtable cacheData = getCachedObject(bc);
        RolesBean roleBean = (RolesBean)cacheData.get("rolesBean");
        PrivData.getColumnSize(bc, cacheData);
        if (m_log.isInfoEnabled())
            m_log.info("pageName=" + pageName);
        // The system page saves the description, empty when missing.
        if (pageName.equals("admin/rep/rolePrivsSystem")) {
            roleDesc = pe.getParameter("roleDescription");
            if (operation.equals("edit"))
                roleName = PageUtil.getDecodedProperty(p, "roleName");
            else
                roleName = pe.getParameter("roleName");
            if (roleDesc == null)
                roleDesc = "";
            if (m_log.isInfoEnabled())
                m_log.info("roleName=" + roleName + " roleDesc=" + roleDesc);
            cacheData.put("roleDescription", roleDesc);
        } else {
            roleName = PageUtil.getDecodedProperty(p, "roleName");
            roleDesc = (String)cacheData.get("roleDescription");
            if (m_log.isInfoEnabled())
                m_log.info("roleName=" + roleName + " roleDesc=" + roleDesc);
            if (pageName.equals("admin/rep/rolePrivsRoles")) {
                // The roles page replaces the granted roles with the shuttle selection.
                String newRoles[][] = PrivDataHandler.processSelectedRoles(bc, pe, cacheStr);
                cacheData.put("roles", newRoles);
            } else if (pageName.equals("admin/rep/rolePrivsTargetPriv")) {
                int len = 0;
                Vector newPrivs;
                try {
                    // The target page saves system privileges, whose parsing may raise
                    // NumberFormatException, then the target privileges into the rolesBean.
                    newPrivs = PrivDataHandler.processSystemPrivileges(bc, pe, cacheStr, "rolesBean");
                    cacheData.put("sys_privs", newPrivs);
                    roleBean.setSystemPrivileges(newPrivs);
                }
                catch (NumberFormatException e) {
                    errMsg = errMsg + rb.getString("ERROR_NO_OPERATION");
                    m_log.warn("errMsg=" + errMsg + " len=" + len);
                }
                PrivDataHandler.processTargetPrivileges(bc, p, pe, cacheStr, "rolesBean");
            } else if (pageName.equals("admin/rep/rolePrivsUsers")) {
                if (m_log.isInfoEnabled())
                    m_log.info("from users page");
                // The users page turns shuttle items into rows of name, empty description and
                // with-admin 0.
                String tempUser[] = pe.getParameterValues("userShuttle:trailing:items");
                Vector tempUserVector = new Vector();
                if (tempUser == null)
                    tempUser = new String[0];
                for (int i = 0; i < tempUser.length; i++)
                    tempUserVector = AdminUtil.getShuttleItems(tempUser[i], tempUserVector);

                tempUser = new String[tempUserVector.size()];
                tempUserVector.copyInto(tempUser);
                if (m_log.isDebugEnabled()) {
                    for (int i = 0; i < tempUser.length; i++)
                        m_log.debug("user[" + i + "]=" + tempUser[i]);

                }
                String newUsers[][] = new String[tempUserVector.size()][3];
                for (int i = 0; i < tempUser.length; i++) {
                    newUsers[i][0] = tempUser[i];
                    newUsers[i][1] = "";
                    newUsers[i][2] = "0";
                }

                cacheData.put("selected_users", newUsers);
            } else
            if (m_log.isDebugEnabled())
                m_log.debug("from summary page");
        }
        // The table is stored even for pages that saved nothing.
        setCachedObject(bc, cacheData);
        return errMsg;
    }

    private static String init(BajaContext bc, Page p) {
        if (m_log.isInfoEnabled())
            m_log.info("entry");
        String errMsg = "";
        String tmpErrMsg = "";
        String roleName = null;
        // Loads the wizard data once: target types, user privileges, available roles, job types
        // and property types, then the source role's selections and users for edit and createLike.
        String operation = PageUtil.getDecodedProperty(p, "operation");
        Hashtable cacheData = getCachedObject(bc);
        // The operation falls back to the cached one when the page lacks it; with neither the
        // error is cached and returned.
        if (operation == null)
            operation = (String)cacheData.get("operation");
        RolesBean roleBean = null;
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bc.getServletRequest());
        if (operation == null) {
            errMsg = rb.getString("ERROR_NO_OPERATION");
            cacheData.put("errMsg", rb.getString("ERROR_NO_OPERATION"));
            setCachedObject(bc, cacheData);
            m_log.warn("errMsg=" + errMsg);
            return errMsg;
        }
        String init = (String)cacheData.get("init");
        // The init marker is removed when the private flag changes, after a failed doFinish, or by
        // a cache reset, so those cases load again.
        if (init == null) {
            // A fresh RolesBean replaces any earlier one.
            roleBean = new RolesBean();
            if (cacheData != null)
                cacheData.put("rolesBean", roleBean);
            String types[][] = getTargetTypes(bc, cacheData);
            cacheData = getCachedObject(bc);
            tmpErrMsg = (String)cacheData.get("errMsg");
            if (tmpErrMsg != null && !tmpErrMsg.equals(errMsg))
                errMsg = errMsg + tmpErrMsg;
            String privs[] = getUserTargetPrivs(bc, cacheData);
            cacheData = getCachedObject(bc);
            tmpErrMsg = (String)cacheData.get("errMsg");
            if (tmpErrMsg != null && !tmpErrMsg.equals(errMsg))
                errMsg = errMsg + tmpErrMsg;
            String availRoles[][] = getAvailableRoles(bc, cacheData);
            String availJobsTypes[] = getJobTypes(bc, cacheData);
            cacheData = getCachedObject(bc);
            String propTypes[] = UserData.populatePropTargetType(bc);
            cacheData.put("propTypes", propTypes);
            tmpErrMsg = (String)cacheData.get("errMsg");
            if (tmpErrMsg != null && !tmpErrMsg.equals(errMsg))
                errMsg = errMsg + tmpErrMsg;
            cacheData.put("target_type", types);
            cacheData.put("userPrivs", privs);
            cacheData.put("availRole", availRoles);
            // Column count as in viewRoleData: 10 plus the user target privileges.
            cacheData.put("targetPrivColumns", new Integer(10 + privs.length));
            cacheData.put("avail_jobs_types", availJobsTypes);
            setCachedObject(bc, cacheData);
            // Edit loads the role itself and createLike the copied role; createLike starts with an
            // empty description.
            if (operation.equals("edit") || operation.equals("createLike")) {
                if (operation.equals("createLike"))
                    roleName = PageUtil.getDecodedProperty(p, "oldRole");
                else
                    roleName = PageUtil.getDecodedProperty(p, "roleName");
                if (roleName != null && roleName.length() > 0) {
                    String description = "";
                    if (operation.equals("createLike"))
                        description = "";
                    else
                        description = getDescription(bc, roleName);
                    Vector temp = getSelectedRoles(bc, roleName, operation);
                    if (temp.size() == 5) {
                        cacheData = getCachedObject(bc);
                        cacheData.put("roles", temp.elementAt(0));
                        cacheData.put("sys_privs", temp.elementAt(1));
                        cacheData.put("selected_target_privs", temp.elementAt(2));
                        cacheData.put("selected_job_privs", temp.elementAt(3));
                        // Edit keeps the target privileges as loaded under
                        // orig_selected_target_privs.
                        if (operation.equals("edit"))
                            cacheData.put("orig_selected_target_privs", temp.elementAt(2));
                        // The bean mirrors the loaded selections.
                        roleBean.setRoleName(roleName);
                        roleBean.setRoles((String[][])temp.elementAt(0));
                        roleBean.setSystemPrivileges((Vector)temp.elementAt(1));
                        roleBean.setTargetPrivileges((Vector)temp.elementAt(2));
                    }
                    errMsg = (String)temp.lastElement();
                    roleBean.setDescription(description);
                    cacheData.put("roleDescription", description);
                }
            } else {
                cacheData = getCachedObject(bc);
                Vector sysPrivData = roleBean.getSystemPrivileges();
                if (sysPrivData == null)
                    sysPrivData = new Vector();
            }
            String users[][] = new String[0][2];
            String availUsers[][] = new String[0][2];
            try {
                // Users of the source role; for add the name is null.
                Vector allUsers = getSelectedUsers(bc, roleName);
                availUsers = (String[][])allUsers.elementAt(0);
                users = (String[][])allUsers.elementAt(1);
            }
            catch (Exception e) {
                m_log.error(e.getMessage(), e);
                errMsg = errMsg + e.getMessage();
            }
            cacheData.put("availUser", availUsers);
            cacheData.put("selected_users", users);
            // Edit keeps the users as loaded under origUsers.
            if (operation.equals("edit"))
                cacheData.put("origUsers", users);
            // The marker is set after all entries are stored.
            cacheData.put("init", "init");
            setCachedObject(bc, cacheData);
        }
        if (m_log.isInfoEnabled())
            m_log.info("errMsg=" + errMsg);
        return errMsg;
    }

    private static Page checkPage(BajaContext bc, Page p, PageEvent pe) {
        if (m_log.isInfoEnabled())
            m_log.info("entry");
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bc.getServletRequest());
        String roleName = null;
        String oldRoleName = null;
        // Returns p itself when the operation is add, edit or createLike and the name is
        // acceptable; callers detect success with equals.
        Page newPage = p;
        String operation = PageUtil.getDecodedProperty(p, "operation");
        Hashtable cacheData = getCachedObject(bc);
        String description = (String)cacheData.get("roleDescription");
        if (description == null)
            description = "";
        RolesBean roleBean = (RolesBean)cacheData.get("rolesBean");
        if (operation != null)
            operation = operation.trim();
        if (operation != null && (operation.equals("add") || operation.equals("edit") || operation.equals("createLike"))) {
            // The name comes from the page property on edit or on later pages, and from the form
            // field on the system page of a new role.
            if (operation.equals("edit") || !p.getName().equals("admin/rep/rolePrivsSystem"))
                roleName = PageUtil.getDecodedProperty(p, "roleName");
            else
                roleName = pe.getParameter("roleName");
            if (roleName != null)
                roleName = roleName.trim();
            // An empty name is not rejected here while still on the system page of a new role
            if ((roleName == null || roleName.length() < 1)
                    && (operation.equals("edit") || !p.getName().equals("admin/rep/rolePrivsSystem"))) {
                // Edit without a name returns to the role list; a new role returns to the system
                // page.
                if (operation.equals("edit")) {
                    newPage = new Page("admin/rep/rolePrivsAdmin");
                } else {
                    newPage = new Page("admin/rep/rolePrivsSystem");
                    newPage.setProperty("operation", operation);
                    newPage.setProperty("roleName", roleName);
                }
                newPage.setProperty("updateResult", "updateFailed");
                cacheData.put("errMsg", rb.getString("ERROR_NO_NAME"));
                setCachedObject(bc, cacheData);
                m_log.warn("roleName is null");
            } else
            if (!p.getName().equals("admin/rep/rolePrivsSystem") && !AdminUtil.verifyRoleName(roleName)) {
                // Off the system page the name must also pass verifyRoleName; otherwise the system
                // page shows ERROR_ROLE_NAME_INVALID.
                newPage = new Page("admin/rep/rolePrivsSystem");
                newPage.setProperty("operation", operation);
                newPage.setProperty("roleName", roleName);
                String errMsg = MessageFormat.format(rb.getString("ERROR_ROLE_NAME_INVALID"), new Object[] {
                    roleName
                });
                newPage.setProperty("updateResult", "updateFailed");
                cacheData.put("errMsg", errMsg);
                setCachedObject(bc, cacheData);
                m_log.warn("roleName is invalid");
            }
        } else {
            // Any other operation returns to the role list with ERROR_NO_OPERATION.
            newPage = new Page("admin/rep/rolePrivsAdmin");
            newPage.setProperty("updateResult", "updateFailed");
            cacheData.put("errMsg", rb.getString("ERROR_NO_OPERATION"));
            setCachedObject(bc, cacheData);
            m_log.warn("operation is null");
        }
        return newPage;
    }

    private static String[][] getTargetTypes(BajaContext bc, Hashtable cacheData) {
        return PrivData.getTargetTypes(bc, cacheData, cacheStr);
    }

    public static String getNlsString(BajaContext bc, String nls, String resNls, String resBundle) {
        // Looks up a text in the named bundle, falling back to the admin bundle when loading
        // fails; resNls is the key and nls the stored text passed as the other argument.
        String retString = "";
        ResourceBundle rb = null;
        try {
            rb = NLSUtil.getBundle(resBundle, bc.getServletRequest());
        }
        catch (Exception e) {
            rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bc.getServletRequest());
            m_log.error("Registered resource bundle is missing " + resBundle);
        }
        retString = ObjectPrivController.getStringFromResourceBundle(rb, resNls, nls);
        return retString;
    }

    public static String getDescription(BajaContext bc, String roleName) {
        if (m_log.isInfoEnabled())
            m_log.info("Entry roleName=" + roleName);
        // Looks the role up in availRole, loading and caching it if needed; a type 2 description
        // is localized, and an unknown role gives empty text.
        String retString = "";
        Hashtable cacheData = getCachedObject(bc);
        String availRoles[][] = (String[][])cacheData.get("availRole");
        if (availRoles == null) {
            availRoles = getAvailableRoles(bc, cacheData);
            cacheData = getCachedObject(bc);
            cacheData.put("availRole", availRoles);
            setCachedObject(bc, cacheData);
        }
        for (int i = 0; i < availRoles.length; i++)
            if (availRoles[i][0].equals(roleName)) {
                if (availRoles[i][2].equals("2"))
                    retString = getNlsString(bc, availRoles[i][1], availRoles[i][3], availRoles[i][4]);
                else
                    retString = availRoles[i][1];
                break;
            }

        return retString;
    }

    public static String getRoleType(BajaContext bc, String roleName) {
        if (m_log.isInfoEnabled())
            m_log.info("Entry roleName=" + roleName);
        // Type code from column 2 of the matching availRole row, empty when the role is not there.
        String retString = "";
        Hashtable cacheData = getCachedObject(bc);
        String availRoles[][] = (String[][])cacheData.get("availRole");
        if (availRoles == null) {
            availRoles = getAvailableRoles(bc, cacheData);
            cacheData = getCachedObject(bc);
            cacheData.put("availRole", availRoles);
            setCachedObject(bc, cacheData);
        }
        for (int i = 0; i < availRoles.length; i++)
            if (availRoles[i][0].equals(roleName)) {
                retString = availRoles[i][2];
                break;
            }

        return retString;
    }

    public static String isPrivateRole(BajaContext bc, String roleName) {
        if (m_log.isInfoEnabled())
            m_log.info("Entry roleName=" + roleName);
        // true or false from column 6, or null when the role is not in availRole; viewRoleData
        // uses null to fall back to the repository row.
        String retString = null;
        Hashtable cacheData = getCachedObject(bc);
        String availRoles[][] = (String[][])cacheData.get("availRole");
        if (availRoles == null) {
            availRoles = getAvailableRoles(bc, cacheData);
            cacheData = getCachedObject(bc);
            cacheData.put("availRole", availRoles);
            setCachedObject(bc, cacheData);
        }
        for (int i = 0; i < availRoles.length; i++)
            if (availRoles[i][0].equals(roleName)) {
                retString = "1".equals(availRoles[i][6]) ? "true" : "false";
                break;
            }

        return retString;
    }

    public static String getRoleCreator(BajaContext bc, String roleName) {
        if (m_log.isInfoEnabled())
            m_log.info("Entry roleName=" + roleName);
        // Creator from column 5, null when the role is not found.
        String retString = null;
        Hashtable cacheData = getCachedObject(bc);
        String availRoles[][] = (String[][])cacheData.get("availRole");
        if (availRoles == null) {
            availRoles = getAvailableRoles(bc, cacheData);
            cacheData = getCachedObject(bc);
            cacheData.put("availRole", availRoles);
            setCachedObject(bc, cacheData);
        }
        for (int i = 0; i < availRoles.length; i++)
            if (availRoles[i][0].equals(roleName)) {
                retString = availRoles[i][5];
                break;
            }

        return retString;
    }

    public static Map<String, String> getAdditionalRoleProperties(String roleName) {
        if (m_log.isInfoEnabled())
            m_log.info("Entry roleName=" + roleName);
        // Reads one role row from the repository with its creator and tenant; errors are logged
        // and return the map as filled so far.
        Map<String, String> attributeMap = new HashMap<String, String>();
        // The (+) outer join keeps roles without a matching creator row, with a null creator name.
        String query = "SELECT role_name, description, private_role, role_type, user_name, tenant_name FROM mgmt_roles r, mgmt_created_users u, em_tenants t WHERE role_name = ? AND u.user_id(+) = r.created_by AND r.tenant_id= t.tenant_id";
        String default_role_description = "";
        int default_is_private_role = 0;
        int default_role_type = -1;
        String default_role_creator = "";
        String default_tenant_name = "";
        ResultSet rs = null;
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = EMSecurityContext.getConnection();
            ps = conn.prepareStatement(query);
            ps.setString(1, roleName);
            for (rs = ps.executeQuery(); rs.next();) {
                default_role_description = rs.getString(2);
                default_is_private_role = rs.getInt(3);
                default_role_type = rs.getInt(4);
                default_role_creator = rs.getString(5);
                default_tenant_name = rs.getString(6);
                // Private is stored as Yes or No and the type as its decimal text; with several
                // rows the last one wins.
                String isPrivateRole = 1 == default_is_private_role ? "Yes" : "No";
                attributeMap.put("roleDescription", default_role_description);
                attributeMap.put("roleCreatedBy", default_role_creator);
                attributeMap.put("isPrivateRoleBoolean", isPrivateRole);
                attributeMap.put("roleType", String.valueOf(default_role_type));
                attributeMap.put("userTenantKey", default_tenant_name);
            }
        }
        catch (Exception e) {
            m_log.error((new StringBuilder()).append("Exception occured while fetching attributes for role name : ")
                    .append(roleName).toString(), e);
            return attributeMap;
        } finally {
            JDBCUtil.close(conn, ps, rs);
        }
        return attributeMap;
    }

    public static String getRoleTypeValToStr(BajaContext bc, String roleTypeVal) {
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bc.getServletRequest());
        // Maps codes 1, 2, 3 and 6 to their labels; any other code gives null.
        String roleTypeStr = null;
        if (roleTypeVal.equals("1"))
            roleTypeStr = rb.getString("APPLICATION_ROLE");
        else if (roleTypeVal.equals("2"))
            roleTypeStr = rb.getString("ORACLE_DEFINED_ROLE");
        else if (roleTypeVal.equals("3"))
            roleTypeStr = rb.getString("EXTERNAL_ROLE");
        else if (roleTypeVal.equals("6"))
            roleTypeStr = rb.getString("PUBLIC_ROLE");
        return roleTypeStr;
    }

    public static String getRoleTypeStrToVal(BajaContext bc, String roleTypeStr) {
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bc.getServletRequest());
        // Reverse of getRoleTypeValToStr with the same bundle, so a label shown on the list maps
        // back to its code; unknown text gives null.
        String roleTypeVal = null;
        if (roleTypeStr.equals(rb.getString("APPLICATION_ROLE")))
            roleTypeVal = "1";
        else if (roleTypeStr.equals(rb.getString("ORACLE_DEFINED_ROLE")))
            roleTypeVal = "2";
        else if (roleTypeStr.equals(rb.getString("EXTERNAL_ROLE")))
            roleTypeVal = "3";
        else if (roleTypeStr.equals(rb.getString("PUBLIC_ROLE")))
            roleTypeVal = "6";
        return roleTypeVal;
    }

    private static Vector getAvailableTargets(BajaContext bc) {
        if (m_log.isInfoEnabled())
            m_log.info("Entry");
        HttpServletRequest request = bc.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
        // Available targets of every type, passing the ALL_TARGET_TYPE label as the type.
        return PrivData.getAvailableTargets(bc, rb.getString("ALL_TARGET_TYPE"), getCachedObject(bc), cacheStr);
    }

    private static Vector getAvailableTargets(BajaContext bc, String type) {
        return PrivData.getAvailableTargets(bc, type, getCachedObject(bc), cacheStr);
    }

    private static GenDataObjectList getTargetPrivilegesList(BajaContext bc, Page currentPage, Hashtable cacheData) {
        return PrivData.getTargetPrivilegesList(bc, currentPage, cacheData, cacheStr, "rolesBean");
    }

    private static GenDataObjectList getTargetPrivilegesHeaderList(BajaContext bc, Hashtable cacheData) {
        return PrivData.getTargetPrivilegesHeaderList(bc, cacheData, cacheStr);
    }

    private static GenDataObjectList getSortedJobPrivilegesList(BajaContext bc, Hashtable cacheData, boolean sortable,
            GenDataObjectList sortList) {
        return PrivData.getSortedJobPrivilegesList(bc, cacheData, cacheStr, sortable, sortList);
    }

    private static DataObjectList getJobPrivilegesHeaderList(BajaContext bc, Hashtable cacheData, boolean sortable,
            GenDataObjectList sortList) {
        return PrivData.getJobPrivilegesHeaderList(bc, cacheData, cacheStr, sortable, sortList);
    }

    protected static GenDataObjectList getJobPrivilegesFormatList(BajaContext bc, Hashtable cacheData) {
        return PrivData.getJobPrivilegesFormatList(bc, cacheData, cacheStr);
    }

    private static String[] getUserTargetPrivs(BajaContext bc, Hashtable cacheData) {
        return PrivData.getUserTargetPrivs(bc, cacheData, cacheStr);
    }


    public static EventResult removeSelectedTargets(BajaContext context,
            Page page,
            PageEvent event)
    {
        // Delegates to PrivDataHandler with this cache key and the rolesBean name; no EventResult
        // is returned.
        PrivDataHandler.removeSelectedTargets(context, page, event,
                cacheStr, "rolesBean");
        return null;

    }

    public static EventResult editTargetPrivileges(BajaContext context,
            Page page,
            PageEvent event)
    {
        HttpServletRequest request = context.getServletRequest();
        HttpSession session = request.getSession();
        Hashtable cacheData = getCachedObject(context);
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
        String roleName = PageUtil.getDecodedProperty(page, "roleName");
        String operation = PageUtil.getDecodedProperty(page, "operation");
        // PrivDataHandler may store an error while applying the edit, so errMsg is read
        // afterwards.
        PrivDataHandler.editPrivileges(context, page, event, cacheStr, "rolesBean");
        String errMsg = (String)cacheData.get("errMsg");
        RolesBean rolesBean = (RolesBean)cacheData.get("rolesBean");
        if (roleName != null && roleName.length() > 0)
        {
            rolesBean.setRoleName(roleName);
        }
        cacheData.put("operation", operation);
        setCachedObject(context, cacheData);
        Page newpage = null;

        // With an error no page is given in the result.
        if (errMsg != null && errMsg.length() > 0)
        {
            newpage = null;
        }
        else
        {
            // The return URL brings the privilege editor back to the target page with role and
            // operation.
            HashMap propMap = new HashMap();
            propMap.put("roleName",roleName);
            propMap.put("operation",operation);
            EditTargetPrivilegesBean privsBean = new EditTargetPrivilegesBean(2);
            privsBean.setType(10);
            String header = null;
            if ("edit".equals(operation))
                header = MessageFormat.format(rb.getString("EDIT_ROLE_STEP_4_HEADER"), roleName);
            else
                header = MessageFormat.format(rb.getString("CREATE_ROLE_STEP_4_HEADER"), roleName);
            String returnUrl = URLUtil.getUixURL( context, request.getContextPath()+request.getServletPath()+"/"+
                    "admin/rep/rolePrivsTargetPriv",
                    propMap,
                    null
            );
            String fwdUrl =  "admin/rep/editTargetPrivs";
            privsBean.setPageHeader(header);
            privsBean.setReturnUrl(returnUrl);
            Vector selTarget = (Vector)cacheData.get("selectedTargets");
            privsBean.setSelectedTargetsList(selTarget);
            // The bean travels to the editor as an inter-page message attached to the forward URL,
            // and the browser is redirected there.
            MessageManager mm = MessageManager.getInstance(session);
            InterPageMessage ipm = new InterPageMessage();
            ipm.setBody(privsBean);
            fwdUrl = mm.appendToURL(fwdUrl, ipm);
            newpage = RedirectUtils.getRedirectPage(context, new Page(fwdUrl));
            newpage.setProperty("updateResult", "updateFailed");
        }
        return new EventResult(newpage);

    }

    public static boolean processMultipleTargetPrivileges(
            String targetName, String targetType, HttpServletRequest request,
            Vector selectedPrivs, String privMode)
    {
        boolean result = false;
        // Called with only a request, so the cache is fetched from CacheManager through the
        // servlet context.
        HttpSession session = request.getSession();
        ServletContext context = session.getServletContext();
        CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(
                context, "oracle.sysman.emSDK.svc.cache.CacheManager");
        Hashtable cacheData = (Hashtable) cacheMgr.getCachedObject(session, cacheStr);
        UserModelBean userModelBean = (UserModelBean)cacheData.get("rolesBean");
        Vector selTarget = (Vector) cacheData.get("selectedTargets");

        // With a target name and type the selection is narrowed to the matching target of the
        // bean; otherwise the targets cached by bulkAssignPrivileges are used.
        if (targetName != null && targetType != null)
        {
            Vector targets = userModelBean.getTargetPrivileges();
            for (int i = 0; i < targets.size(); i++)
            {
                TargetPrivileges target = (TargetPrivileges)targets.elementAt(i);
                if (targetName != null && targetType != null &&
                        targetName.equals(target.getTargetName()) &&
                        targetType.equals(target.getTargetType()))
                {
                    selTarget = new Vector();
                    selTarget.add(target);
                    break;
                }
            }
        }

        // Returns true only when a selection and privileges were given and applied;
        // selectedTargets is removed in every case.
        if (selTarget != null && selectedPrivs != null)
        {
            PrivDataHandler.processPrivilegeSelection(selTarget, selectedPrivs, cacheData, request, privMode);
            result = true;
        }
        cacheData.remove("selectedTargets");
        return result;
    }

    public static void processTargetPrivilegesCancelEvent(HttpServletRequest request)
    {
        HttpSession session = request.getSession();
        ServletContext context = session.getServletContext();
        CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(
                context, "oracle.sysman.emSDK.svc.cache.CacheManager");
        // Drops the pending selection when the editor is cancelled; nothing happens without a
        // cache.
        Hashtable cacheData = (Hashtable) cacheMgr.getCachedObject(session, cacheStr);
        if (cacheData != null)
        {
            cacheData.remove("selectedTargets");
        }
    }

    private static void redirectUponSessionExpiry(BajaContext context, DictionaryData data)
    {
        // Appends ROLE_PAGE_TIMEOUT_MESSAGE to any cached error, puts it into data when given,
        // caches it for the list page and redirects the browser to the role list under the console
        // servlet path.
        Hashtable cacheData = getCachedObject(context);
        HttpServletRequest request = context.getServletRequest();
        HttpServletResponse response = context.getServletResponse();
        ServletContext svltContext = request.getSession().getServletContext();
        String errMsg = (String) cacheData.get("errMsg");
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
        if (errMsg == null)
            errMsg = "";
        errMsg += rb.getString("ROLE_PAGE_TIMEOUT_MESSAGE");
        if (data != null)
        {                    
            data.put("updateResult", "updateFailed");
            data.put("errMsg", errMsg);
        }
        m_log.warn("errMsg=" + errMsg);
        // Update cachedData
        cacheData.put("errMsg", errMsg);
        setCachedObject(context, cacheData);
        // This does not use RequestDispatcher: sendRedirect sends the URL
        // back to the browser for execution.

        String consolePath = EMServletUtil.getConsoleServletPath(svltContext) + "/";
        String adminMainPage = consolePath + "admin/rep/rolePrivsAdmin";
        try
        {
            response.sendRedirect(adminMainPage);
        }
        catch (Exception e)
        {
        	// A failed redirect is only logged.
        	m_log.error("Unexpected servletException when fwd-ing to "+ adminMainPage + e.getMessage());
        }
    }

    
    public static EventResult bulkAssignPrivileges(BajaContext context,
            Page page,
            PageEvent event)
    {
        HttpServletRequest request = context.getServletRequest();
        HttpSession session = request.getSession();
        Hashtable cacheData = getCachedObject(context);
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
        String roleName = PageUtil.getDecodedProperty(page, "roleName");
        String operation = PageUtil.getDecodedProperty(page, "operation");
        // The error is read before the event's system privileges are processed.
        String errMsg = (String)cacheData.get("errMsg");
        RolesBean rolesBean = (RolesBean)cacheData.get("rolesBean");
        Vector privData = (Vector)cacheData.get("displayTargets");
        if (roleName != null && roleName.length() > 0)
        {
            rolesBean.setRoleName(roleName);
        }
        cacheData.put("operation", operation);
        setCachedObject(context, cacheData);
        Page newpage = null;
        PrivDataHandler.processSystemPrivileges(context, event, cacheStr, "rolesBean");
        if (errMsg != null && errMsg.length() > 0)
        {
            newpage = null;
        }
        else
        {
            // All displayed targets become the selection handed to the editor.
            if (privData != null && privData.size() > 0)
                cacheData.put("selectedTargets", privData);
            HashMap propMap = new HashMap();
            propMap.put("roleName",roleName);
            propMap.put("operation",operation);
            EditTargetPrivilegesBean privsBean = new EditTargetPrivilegesBean(2);
            privsBean.setType(10);
            String header = null;
            if ("edit".equals(operation))
                header = MessageFormat.format(rb.getString("EDIT_ROLE_STEP_4_HEADER"), roleName);
            else
                header = MessageFormat.format(rb.getString("CREATE_ROLE_STEP_4_HEADER"), roleName);
            Vector selTarget = (Vector)cacheData.get("selectedTargets");
            privsBean.setSelectedTargetsList(selTarget);
            // Same forward as editTargetPrivileges.
            String returnUrl = URLUtil.getUixURL( context, request.getContextPath()+request.getServletPath()+"/"+
                    "admin/rep/rolePrivsTargetPriv",
                    propMap,
                    null
            );
            String fwdUrl =  "admin/rep/editTargetPrivs";
            privsBean.setPageHeader(header);
            privsBean.setReturnUrl(returnUrl);
            MessageManager mm = MessageManager.getInstance(session);
            InterPageMessage ipm = new InterPageMessage();
            ipm.setBody(privsBean);
            fwdUrl = mm.appendToURL(fwdUrl, ipm);
            newpage = RedirectUtils.getRedirectPage(context, new Page(fwdUrl));
            newpage.setProperty("updateResult", "updateFailed");
        }
        return new EventResult(newpage);

    }

    public static EventResult updateTargetClassDataAndFwdReq(BajaContext context,
            Page page,
            PageEvent event)
    {
        HttpServletRequest request = context.getServletRequest();
        Hashtable cacheData = getCachedObject(context);
        // Saves the posted system privileges, then redirects to the member, aggregate or direct
        // privilege editor for one target according to privMode.
        PrivDataHandler.processSystemPrivileges(context, event, cacheStr, "rolesBean");
        String targetName = event.getParameter("target_name");
        String targetType = event.getParameter("target_type");
        String destUrl = null;
        String privMode = event.getParameter("privMode");
        if ("MEMBER".equals(privMode))
            destUrl = PrivData.getEditMemberTargetPrivsUrl(targetName, targetType, page, request, cacheData);
        else if ("AGGREGATE".equals(privMode))
            destUrl = PrivData.getEditAggTargetPrivsUrl(targetName, targetType, page, request, cacheData);
        else
            destUrl = PrivData.getEditTargetPrivsUrl(targetName, targetType, page, request, cacheData);
        Page newpage = RedirectUtils.getRedirectPage(context, destUrl);
        return new EventResult(newpage);
    }


    public static EventResult togglePrivMode(BajaContext context,
                                             Page page,
                                             PageEvent event)
    {

        Page newPage = page;
        Hashtable cacheData = getCachedObject(context);
        // Flips between default and advance; any other or missing value becomes default, and the
        // same page is shown again.
        String privMode = (String)cacheData.get("privDisplayMode");
        if ("default".equals(privMode))
            cacheData.put("privDisplayMode", "advance");
        else
            cacheData.put("privDisplayMode", "default");
        return new EventResult(newPage);

    }

    public static EventResult updateTargetClassData(BajaContext context,
                                                    Page page,
                                                    PageEvent event)
    {
        getCachedObject(context);
        // Saves the posted system privileges and stays on the page.
        PrivDataHandler.processSystemPrivileges(context, event, cacheStr, "rolesBean");
        return new EventResult(page);
    }
    
    public static boolean processRoleinOpss(String roleName,String description,String operation,Object[] rolesOArray,Object[] usersOArray,Object[][] privsOArray,boolean external) 
    {
    	// Mirrors a role into the policy store: the application role itself for non-external
    	// roles, then granted roles, users and resource permissions; the returned flag decides in
    	// doFinish whether to commit.
    	boolean opssretval = true;
    	if (!external)
    	{
        	if (operation.equals("edit"))
        		opssretval = AdminUtil.editRoleInOPSS(roleName,description);
        	else
        		opssretval = AdminUtil.createRoleInOPSS(roleName,description);
    	}
		// On edit only the difference is applied: existing grants missing from the new list,
		// compared without letter case, are removed and the rest of the list is granted. Example:
		// existing A, B and new B, C remove A and grant C.
		if (rolesOArray != null && rolesOArray.length > 0 && opssretval)
		{
			if (operation.equals("edit"))
			{
				List<JpsApplicationRole> grantedroles = OPSSPolicyStoreUtil.getGrantedAppRoles(roleName, external);

				ArrayList<String> addrolelist = new ArrayList<String>();
				for (int m=0; m<rolesOArray.length; m++) 
					addrolelist.add((String) rolesOArray[m]);
				if (grantedroles != null && grantedroles.size() > 0)
				{
					for (JpsApplicationRole r : grantedroles)
					{
						m_log.debug("Found existing grant " + r.getName() + " of type " + r.getPrincipalType() + " for role " + roleName);
						boolean found = false;
				        for (int m=0; m<rolesOArray.length; m++) 
						{
							if (r.getName().equalsIgnoreCase((String) rolesOArray[m]))
							{
								found = true;
								m_log.debug("Current granted roles list contains " + r.getName());
								addrolelist.remove(r.getName());
								break;
							}
				        }
						if (!found)
						{
							opssretval = OPSSPolicyStoreUtil.deleteMemberRole(roleName, r.getName(), external);
				        }
				 	}
				    opssretval = AdminUtil.grantRolesInOPSS(roleName, addrolelist.toArray(new String[addrolelist.size()]), external);
				}
				else
					opssretval = AdminUtil.grantRolesInOPSS(roleName, Arrays.copyOf(rolesOArray, rolesOArray.length, String[].class), external);
			}
			else
				opssretval = AdminUtil.grantRolesInOPSS(roleName, Arrays.copyOf(rolesOArray, rolesOArray.length, String[].class), external);
		}	
		String[] roleNames = new String[1];
		// Users are only mirrored for non-external roles, with the same difference logic on edit
		// using exact name comparison.
		if (usersOArray != null && usersOArray.length > 0 && opssretval && !external) 
		{
			if (operation.equals("edit"))
			{
				ArrayList<String> adduserlist = new ArrayList<String>();
				for (int m=0; m<usersOArray.length; m++) 
					adduserlist.add((String) usersOArray[m]);
				List<Principal> members = OPSSPolicyStoreUtil.getMemberRoles(roleName);

				if (members != null)
				{
					for (Principal member : members)
					{
						boolean found = false;
				        for (int q=0; q< usersOArray.length; q++) 
				        {
				        	if (((String) usersOArray[q]).equals(member.getName())) 
				        	{
				   		        found = true;
				   		        m_log.debug("Current user grant list contains " + member);
				        		adduserlist.remove(member.getName());				
				        		break;
				            }
				        }
				        if (!found)
				        	OPSSPolicyStoreUtil.deleteMemberUser(member.getName(), roleName, external);				
			        }
				}
		        for (int q=0; q< adduserlist.size(); q++) 
		        {
				    roleNames[0] = roleName;
				    AdminUtil.grantRolesToUsersInOPSS(adduserlist.get(q), roleNames, external);
		        }			
			}
			else
			{
		        for (int q=0; q< usersOArray.length; q++) 
		        {
				    roleNames[0] = roleName;
				    AdminUtil.grantRolesToUsersInOPSS((String) usersOArray[q], roleNames, external);
		        }
			}
		}
		
		// For non-external roles every existing ResourcePermission grant is revoked, then
		// permissions are granted for the privileges that isOPSSPriv recognizes.
		if (!external)
		{
    		List<GrantEntry> oldgrants = OPSSPolicyStoreUtil.getAppPoliciesForRole(roleName);
    		if (oldgrants != null)
    		{
        		for (GrantEntry g : oldgrants)
        		{
        			m_log.debug("Existing grant " + g);
        			java.util.List<PermissionEntry> permentries = g.getPermissionEntries();
        			java.util.List<Permission> revokelist = new ArrayList<Permission>();
        			for (PermissionEntry permentry : permentries)
        			{
        				if (permentry.getClassName().equals("oracle.security.jps.ResourcePermission"))
        				{
        					m_log.debug("Found existing perm " + permentry.getPermission());
        					revokelist.add(permentry.getPermission());
        				}
        			}
            		if (revokelist.size() > 0)
            			opssretval = OPSSPolicyStoreUtil.revokePolicy(new String[] { roleName }, revokelist.toArray(new Permission[revokelist.size()]));
        		}
    		}
			if (privsOArray != null && privsOArray.length > 0 && opssretval)
	    	{
	    		ArrayList<Permission> perms = new ArrayList<Permission>(); 
	    		for (Object[] priv : privsOArray)
	    		{
	    			m_log.debug("Current priv " + priv[0]);
	    			String resType = OPSSPolicyStoreUtil.isOPSSPriv((String)priv[0]); 
	    			if (resType != null)
	    			{
	    				m_log.debug("Priv " + (String)priv[0] + " is in the OPSS priv list");
	    				// isOPSSPriv returns two comma-separated parts used as resource type and
	    				// name. Example: a,b gives ResourcePermission(a, b, privilege).
	    				String [] resinst = resType.split(",");
	    				Permission perm = new ResourcePermission(resinst[0], resinst[1], (String)priv[0]);
	            		perms.add(perm);
	        		}
	    		}
	    		if (perms.size() > 0)
	    			opssretval = OPSSPolicyStoreUtil.grantPolicy(new String[] { roleName }, perms.toArray(new Permission[perms.size()]));
	    	}
		}
		
		return opssretval;
    	
    }
}
