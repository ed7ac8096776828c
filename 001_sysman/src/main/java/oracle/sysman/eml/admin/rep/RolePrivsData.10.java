package oracle.sysman.eml.admin.rep;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.CollationKey;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.sec.authz.InMemorySearchUtil;
import oracle.sysman.core.sec.authz.opss.OPSSPolicyStoreUtil;
import oracle.sysman.core.sec.authz.ui.ObjectPrivController;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.SortVector;

import org.apache.log4j.Category;

public class RolePrivsData implements Constants, RepConstants {
   private static final Category m_log = Category.getInstance(RolePrivsData.class);

   static private String cacheStr = "role_cache";


   /* datatable events */

   public static EventResult doSort(BajaContext context, Page page, PageEvent event) throws Throwable {
      if (m_log.isDebugEnabled()) {
         Enumeration a = event.getParameterNames();
        while (a.hasMoreElements()) {
            m_log.debug("Event parameter ="+(String)a.nextElement());
         }
      }
      String pageName= page.getName();
      Page newPage=  page;
      Hashtable cacheData = getCachedObject(context);
      String errMsg=setData(context, page, event);
       // unable to retrieve the data successfully, display the error message
      if (errMsg != null && errMsg.length()>0) {
         // On failure only the summary and view pages keep their own page; every other source
         // falls back to the system privileges page.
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
         String ascending = "true";
         // The stored flag is the inverse of the current state: a table shown ascending is
         // re-sorted descending on the next load, and any other state, including null, yields
         // ascending.
         if ("ascending".equals(sortState))
            ascending = "false";

         /*
          *  Save each sort state in cache.  The data loading methods will re-sort data as
          *  pages are refreshed.
          */
         if (source.equals("roleAdminTargetPrivsTable")) {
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



      // Runs on both branches, so the error path also ends with a normal EventResult for the
      // possibly replaced page.
      return doNull(context, page, event);
   }

   /**
    *  Stores the trimmed search name of the event as a page property.
    */
   public static EventResult doSearch (BajaContext context, Page page, PageEvent event) {
      if (m_log.isInfoEnabled()) {
         m_log.info("Entry");
      }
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

      HttpServletRequest request   = context.getServletRequest();
      HttpSession        session   = request.getSession();

      /*
      ** Reset the cached object
      */
      CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
      cacheMgr.resetCachedObject(session, cacheStr);

      return doNull(context, page, event);
   }



   /**
    * Logs the event's parameters and sets the help topic; parameter names may be single strings or
    * string arrays, and values likewise. Always returns a result for the same page.
    */
   public static EventResult doNull(BajaContext context, Page page, PageEvent event) {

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

      Hashtable cacheData = getCachedObject(context);
      if (event != null) {
         String searchStr = event.getParameter("searchStr");
         String typeChoice = event.getParameter("typeChoice");
         // A search counts as performed when either field is non-blank, except that a search
         // string of just "%" marks it as not performed, even when a type is chosen.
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

         // Nulls are stored as empty strings so later readers of the cache never get a null for
         // these keys.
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


   /**
    * Unlike searchTargets, the modified cache map is not passed back to setCachedObject here.
    */
   public static EventResult clearSearch(BajaContext context, Page page, PageEvent event) {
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
        	// Stays -1 when no row matches the role name; the last row read wins if several match.
        	// Only type 3 triggers collecting grantees before the drop.
        	int roletype = -1;
        	while(rs.next())
        		roletype = rs.getInt(1);
        	// Members must be read before drop_role runs, because afterwards the grant rows for
        	// this role can no longer be queried and the OPSS cleanup below would have no names to
        	// remove.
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
            // Set only after drop_role returns without throwing; the finally block commits on true
            // and rolls back on false, so any exception before this point undoes the drop.
            finished = true;
            /*
             * Remove the role or its role members from OPSS
             */
            if (finished && OPSSPolicyStoreUtil.isOPSSEnabled() == true) {
            	if(roletype == 3) {
            		for (Iterator<String> it = rolemembers.iterator(); it.hasNext();) {
                        OPSSPolicyStoreUtil.deleteMemberRole(roleName,
                                it.next(), (roletype == 3));
                    }
            	}
            	else {
            		// A false return is only logged and never added to errMsg, so the caller still
            		// sees success for the repository drop.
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
          // Statements are closed before commit or rollback; conn is assumed non-null here, and
          // when getConnection returned null the commit call throws and is caught below as
          // SYSTEM_ERROR.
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
      // An empty string means success; any non-empty text is stored back in the cache so the next
      // page render can show it.
      if (errMsg !=null && errMsg.length()>0){
        cacheData.put ("errMsg", errMsg);
        setCachedObject(context, cacheData);
        m_log.warn("errMsg="+errMsg);
      }
      return (errMsg) ;
   }


   /**
    * When returnURL is null the viewer returns to the role administration page; the URL fires
    * doLoad on the view page.
    */
   protected static String getViewRoleUrl (BajaContext bajaContext, String roleName, String returnURL) {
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
      ArrayMap userMap  = new ArrayMap(6);

      String pageName = BajaUtil.getServletContextPath(bajaContext,"admin/rep/viewRolePrivs");
      userMap.put("roleName", roleName);
      userMap.put("operation", "viewTargets");

      ArrayMap eventParams  = new ArrayMap(1);
      eventParams.put("event", "doLoad");
      return PageUtil.getDestination(pageName, userMap, eventParams);

   }

   /**
    * Each argument is optional: a null or empty page falls back to the role administration page,
    * and empty role, operation or event values are left out of the URL.
    */
   protected static String getReturnUrl(BajaContext bajaContext, String page, String event, String roleName, String operation) {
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
      ArrayMap userMap  = new ArrayMap(0); // Empty map
      String pageName = BajaUtil.getServletContextPath(bajaContext,"admin/rep/rolePrivsAdmin");
      ArrayMap eventParams = new ArrayMap(1);
      eventParams.put("event", "refresh");  // Refresh role view
      return PageUtil.getDestination(pageName, userMap, eventParams);
   }


   private static GenDataObjectList getTargetTypeList(RenderingContext context, String itemType, Hashtable cachedData){
      GenDataObjectList list = PrivData.getTargetTypeList(context, itemType, cachedData, cacheStr);
      return list;

   }

   private static GenDataObjectList getAvailableTargetList (RenderingContext context, String[][] selectedTargetPrivs, String typeChoice,  Hashtable cacheData)         {
      return PrivData.getAvailableTargetList (context, selectedTargetPrivs, typeChoice,  cacheData, cacheStr);
   }

   private static Hashtable getCachedObject(RenderingContext context)
   {
      BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
      return getCachedObject (bajaContext);
   }


   private static Hashtable getCachedObject(BajaContext context)
   {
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
      roles = PrivData.getAvailableRoles(bajaContext, cacheData, cacheString);
      GenDataObjectList rolesList = new GenDataObjectList(true);

      ResourceBundle r = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bajaContext.getServletRequest());
      Collator coll = Collator.getInstance(Locale.getDefault());

      // roles is dereferenced here, so a null result from getAvailableRoles fails before the later
      // null check at the loop is reached.
      CollationKey [] keys = new CollationKey[roles.length];
      CollationKey nullKey = coll.getCollationKey("");

      for (int i = 0; i < roles.length; i++) {
        keys[i] = coll.getCollationKey(roles[i][0]);
        // Substitutes the collation key of the empty string so the sort never sees a null key.
        if ( keys[i] == null)
          keys[i] = nullKey;
      }
      // Sorts roles in place alongside keys, keeping each key paired with its row.
      SortVector.quickSortItemsByCollKey(keys, roles);

      // Upper-casing assumes role names are stored in upper case; the match itself is done by
      // InMemorySearchUtil.
      searchName = searchName.trim().toUpperCase();

      searchType = InMemorySearchUtil.getSearchType(searchName);

      if (roles != null && roles.length>0) {
         for (int i = 0; i < roles.length; i++) {
            String roleName = roles[i][0];

            if (InMemorySearchUtil.isMatchedSearch(roleName, searchName, searchType)) {

                 DictionaryData oneRow = new DictionaryData();
                 oneRow.put("roleName", roleName );
                 oneRow.put("roleDescription", roles[i][1]);
                 // Column layout used below: 0 name, 1 description, 2 type code, 3 description
                 // key, 4 bundle name, 5 creator, 6 private flag, 7 tenant key.
                 String roleType = roles[i][2] == null ? null : getRoleTypeValToStr(bajaContext, roles[i][2]);
                 oneRow.put("roleType", roleType);
                 oneRow.put("roleTypeVal", roles[i][2]);
                 oneRow.put("roleCreatedBy", roles[i][5]);
                 oneRow.put("isPrivateRole",roles[i][6] );
                 oneRow.put("userTenantKey",roles[i][7] );
                 // For type "2" the description is looked up in the role's registered resource
                 // bundle by key, with column 1 as the fallback text.
                 if(roleType!=null && roles[i][2].equals("2"))
                 {
                	 oneRow.put("value", roleName);
                	 ResourceBundle outOfBoxRb = null;
                	 try
                	 {
                			 outOfBoxRb =  NLSUtil.getBundle(roles[i][4], bajaContext.getServletRequest());
                	 } catch (Exception ex)
                	 {
                		 // A missing registered bundle falls back to the admin bundle, so the page
                		 // still renders, and the failure is logged.
                		 outOfBoxRb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bajaContext.getServletRequest());
                		m_log.error("Registered resource bundle is missing "+roles[i][4]);
                	 }
                	 oneRow.put("roleDescription", ObjectPrivController.getStringFromResourceBundle(outOfBoxRb, roles[i][3], roles[i][1]) );
                 }
                 else
                	oneRow.put("value", roleName);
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

}
