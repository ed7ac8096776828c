package oracle.sysman.eml.admin.rep;

import java.text.CollationKey;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdk.SortVector;

import org.apache.log4j.Category;

/**
 * Builds the read-only role privileges view. Working state lives in a session cache under the role
 * cache key and is re-read after helper calls, because those helpers may write error messages back
 * into it.
 */
public class RolePrivsData implements Constants, RepConstants {
  private static final Category m_log = Category.getInstance(RolePrivsData.class);
  private static String cacheStr = "role_cache";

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

    // Shared loop counter, reused by every table-building loop below and by the edit-column flags.
    int i = 0;   // counter
    int j = 0;   // counter

    BajaContext bajaContext  = BajaRenderingContext.getBajaContext(context);
    Page page                = BajaRenderingContext.getPage(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    // Touches the session so one exists before the cache manager and the cached helpers use it.
    request.getSession();

    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context,
                                                                  "oracle.sysman.emSDK.svc.cache.CacheManager");

    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                                          bajaContext.getServletRequest());

    String thisPageName = page.getName();                                //page name
    String roleName   = PageUtil.getDecodedProperty(page, "roleName");   //page property
    String returnURL  = PageUtil.getDecodedProperty(page, "returnUrl");
    DictionaryData  data = new DictionaryData();                         //data returned


    //get an initial cache to work with
    Hashtable cacheData      = getCachedObject(context);
    // Position while scanning the return URL stack; only advances past entries that belong to
    // other roles.
    int index                = 0;    //index used when scanning return URL stack

    boolean found            = false;

    boolean showallroles = false;   // will be set later dependening on screen logic
    boolean showallprivs = false;
    boolean showallusers = false;

    RolesBean rolesBean;                //rolesBean will be used to store the input data

    String op = page.getProperty("operation");    //for handling viewTargets operation
    // A viewTargets operation comes back from the target drill-down, so stale selected users are
    // dropped and then reloaded further down.
    if (op != null && op.equals("viewTargets")) {
      cacheData.remove("selected_users");
    }

    Vector returnURLs = (Vector) cacheData.get("returnUrl");
    if (returnURLs == null) returnURLs = new Vector();

    // The bean is created once per cache and reused on later visits, so its input data survives
    // page refreshes.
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
    // Logs every stack entry. Each entry is a two-element array holding the role name and the URL.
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
      // The role name sits between "Name=" and the next "?". The test is "> 0", not ">= 0", so a
      // URL that starts with "Name=" is never pushed. With "x?roleName=DBA?y", the stored name is
      // "DBA".
      if (nameIndex > 0 ) {
        int endIndex = returnURL.indexOf("?", nameIndex+5);
        // Without a following "?", the name cannot be isolated, so the URL is not stacked and
        // stays the return URL as given.
        if (endIndex > nameIndex) {
          String returnName = returnURL.substring(nameIndex+5, endIndex);

          thisReturnURL = new String []{
                                       returnName, returnURL};
          if ( m_log.isDebugEnabled() )
            m_log.debug( "returnName=" + returnName + " returnURL=" + returnURL );

          // now store on stack
          returnURLs.addElement(thisReturnURL);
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

      // Removes every entry whose name equals this role. The index stays put after a removal, so
      // the element that shifts into that slot is checked next.
      boolean done = false;
      index = 0;

      while (!done)
      {
        //look for a match

        thisReturnURL = (String[]) returnURLs.elementAt(index);

        if ( m_log.isDebugEnabled() )
          m_log.debug( "thisReturnURL=" + thisReturnURL[0] + " " + thisReturnURL[1] );

        // roleName may be null at this point; equals(null) is false, so nothing is removed then.
        if (thisReturnURL[0].equals(roleName)) { // if we find ourselves, remove that entry

          if ( m_log.isDebugEnabled() )
            m_log.debug( "removing our URL" );

          returnURLs.removeElementAt(index); // remove us from the stack
        }
        else   // increment counter if no match
        {
          index++;
        }
        // Checked after each step. If the last matching entry is removed, size drops to index and
        // the loop ends. This loop only runs when the stack held at least one entry.
        if (index >= returnURLs.size()) // stop when the end is reached
        {
          done = true;
        }
      }

      // take the last entry on the stack as our return URL and remove it

      if (!returnURLs.isEmpty())
      {
        // The newest remaining entry is the parent page. It is popped, so going back does not
        // return here again.
        thisReturnURL = (String[]) returnURLs.elementAt(returnURLs.size()-1);
        returnURL = thisReturnURL[1];
        if ( m_log.isInfoEnabled() )
          m_log.info( "removing and setting returnURL to " + thisReturnURL[0] + " " + thisReturnURL[1] );

        returnURLs.removeElementAt(returnURLs.size()-1); // remove it
      }

      cacheData.put("returnUrl", returnURLs);
    }
    else   // no return URL given and nothing on the stack, so use the default
    {
      // The default return is a refresh of the current context with no page or role.
      returnURL = getReturnUrl(bajaContext, "", "refresh", "", "");
    }

    if ( m_log.isInfoEnabled() )
      m_log.info( "returnUrl=" + returnURL );
    data.put("returnUrl", returnURL);

    // Without a role name only the error is cached. The returned data then carries just the return
    // URL.
    if (roleName == null) {
      page.setProperty("updateResult", "updateFailed");
      cacheData.put("errMsg", rb.getString("ERROR_NO_NAME"));
      //put the cache back to main cache
      setCachedObject(bajaContext, cacheData);

    } else {

      //Variable for exception handling.

      String errMsg = "";      //error message thrown from certain modules
      // Helper errors are appended only when they differ from the text gathered so far. This keeps
      // the same cached message from being added twice in a row.
      String tmpErrMsg = "";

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

        // Re-reads the cache because getTargetTypes may have stored an error message in it.
        cacheData = getCachedObject(bajaContext);  // reset to most recently cached value

        tmpErrMsg = (String)cacheData.get("errMsg");   // error message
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
        cacheData.put("availRole", availRoles);
        tmpErrMsg = (String)cacheData.get("errMsg");   // error message
        if (tmpErrMsg != null && !tmpErrMsg.equals(errMsg))
        {
          errMsg += tmpErrMsg;
        }

        String description = getDescription(bajaContext, roleName);
        String roleType = getRoleType(bajaContext, roleName);

        cacheData.put("target_type", targetTypes);
        cacheData.put("roleDescription", description);  // cache description
        cacheData.put("roleType", roleType);
        // Target privilege table width is ten fixed columns plus one per user target privilege; 4
        // privileges gives 14.
        cacheData.put("targetPrivColumns", new Integer(10 + userPrivs.length));

        cacheData.put("userPrivs",userPrivs);
        cacheData.put("avail_jobs_types", availJobsTypes);

        //put the cache back to main cache so that it can be picked up by other methods
        setCachedObject(bajaContext, cacheData);


        // Read after the cache is written back, because the size comes from the cached userPrivs
        // and target types.
        int columns = PrivData.getColumnSize(bajaContext, cacheData);

        Vector targetPrivs          = new Vector();

        String roleTenantName = (String) getAdditionalRoleProperties(roleName).get("userTenantKey");
        // Falls back to the current user's tenant when the role carries no tenant of its own.
        roleTenantName = roleTenantName == null ? EMSecurityContext.getSecurityContext().getUserTenant() : roleTenantName;
        cacheData.put("userTenantKey", roleTenantName);
        //fetch all the data
        temp = getSelectedRoles(bajaContext, roleName, operation);
        int start=0; String val=null;

        // on success, cache the selections
        if (temp.size() == 5) {
          // The cache is re-read here, so the tenant key put above is kept only if the same table
          // object comes back.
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
        // String concatenation never yields null, so this only guards against a later change.
        if (errMsg == null) errMsg = "";
        cacheData.put("init", "init");

        //put the cache back to main cache so that it can be picked up by other methods
        setCachedObject(bajaContext, cacheData);

        String[][] users = null;
        try {
          Vector allUsers = getSelectedUsers(bajaContext, roleName);

          users = (String[][]) allUsers.elementAt(1);
          // Element 0 holds the available users and element 1 holds the users granted this role.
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

        String header = MessageFormat.format(rb.getString("VIEW_ROLE_PRIVS_HEADER"), roleName);
        data.put("editHeader", header);
        data.put("title", MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(), header));

        data.put("roleName", roleName);


        if (roles != null && roles.length > 0) {
          // back is the return URL when "Back" is clicked from there
          String back = getReturnUrl(bajaContext, thisPageName, "doLoad", roleName, "viewTargets");
          if ( m_log.isDebugEnabled() )
            m_log.debug( "back=" + back);


          list = new GenDataObjectList(true);

          // Each row links to that granted role's view page. The link carries "back", so returning
          // lands on this role with viewTargets.
          for (i=0; i<roles.length; i++) {
            DictionaryData oneRow = new DictionaryData();
            oneRow.put("value", roles[i][0]);
            oneRow.put("roleDescription", roles[i][1]);
            oneRow.put("roleDestination", getViewRoleUrl(bajaContext, roles[i][0], back));

            list.addItem(oneRow);
          }

          // define the necessary parameters for the table

          list.setStart(0);
          list.setBlockSize(10);

          val = page.getProperty("roleTableValue");
          start = 0;

          // "all" shows every row. A number is a 1-based start row, so 11 gives internal start 10.
          // Any other text adds an error and keeps row 1.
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

          // Paging properties are set only when rows exceed the block size of ten. Shorter lists
          // render without navigation.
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
          data.put("hasTargetPrivs", "false");
        }

        if ( m_log.isInfoEnabled() )
          m_log.info( "sysPrivs.length="+sysPrivs.size()+" SYS_PRV_LEN="+SYS_PRIV_LEN);

        list = PrivDataHandler.viewSystemPrivileges(bajaContext, cacheStr, "rolesBean");

        if ( list != null) {
          data.put("hasSysPrivs", "true");
          data.put("sysPrivsValue", list);
        }
        else
          data.put("hasSysPrivs", "false");

        //list with all the headers and tool tips for the target privileges
        GenDataObjectList columnList = getTargetPrivilegesHeaderList(bajaContext, cacheData);
        cacheData = getCachedObject(bajaContext); // get cache in case of errors from method

        data.put("column", columnList);

        //list with all the display formats for the target privileges
        GenDataObjectList columnFormatList = PrivData.getTargetPrivilegesFormatList(bajaContext, cacheData);
        data.put("columnFormats", columnFormatList);

        if (targetPrivs !=null && targetPrivs.size() > 0) {

          columns = PrivData.getColumnSize(bajaContext, cacheData);
          // Two columns are taken away before the editable ones are counted. The columns 1 to
          // columns-5 are turned on, then one more. With 14 columns, flags 1 to 7 and then 8 are
          // set.
          columns -= 2;
          for (i=1; i <= columns-5; i++)    // turn on edit columns
            data.put("tarPriRen"+new Integer(i).toString(), "true");

            // The loop leaves i one past its last value, so this sets the flag after a further
            // skip.
            i++;

            data.put("tarPriRen"+new Integer(i).toString(), "true");
            list = getTargetPrivilegesList(bajaContext, page, cacheData);      // update the list

            cacheData = getCachedObject(bajaContext);  // reset the cache based on any messages from getTargetPrivilegesList

            data.put("row", list);

              // define the necessary parameters for the table

            list.setStart(0);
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
          data.put("hasUsers", "true");

          Collator coll = Collator.getInstance(Locale.getDefault());

          CollationKey keys[] = new CollationKey[users.length];
          // A user without a collation key sorts as an empty name.
          CollationKey nullKey = coll.getCollationKey("");
          for (i=0; i<users.length; i++)
          {
            keys[i] = coll.getCollationKey(users[i][0]);
            if (keys[i] == null)
              keys[i] = nullKey;
          }

          // Sorts the users array in place, in step with the keys, using the default locale's
          // order.
          SortVector.quickSortItemsByCollKey(keys, users);


          String sqlTrue = String.valueOf(1);
          String yesDisplay = rb.getString("YES");
          String noDisplay = rb.getString("NO");

          for (i=0; i<users.length; i++) {
            DictionaryData oneRow = new DictionaryData();
            oneRow.put("value", users[i][0]);
            // users[i][2] is the admin option as a SQL flag, where "1" means granted.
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
              // Unlike the other tables, this replaces all earlier error text instead of appending
              // to it.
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

        String isPrivateRole = (String)cacheData.get("isPrivateRoleBoolean");

        Map<String,String> roleProps = null;

        if (isPrivateRole == null)
        {
          // A cached value is used first. A null result falls back to the additional role
          // properties, and only a non-null value is cached.
          isPrivateRole = isPrivateRole(bajaContext, roleName);
          // if call to get role property fails, fall back to the additional role properties
          if (isPrivateRole == null)
          {
            roleProps = getAdditionalRoleProperties(roleName);
            isPrivateRole = (String)roleProps.get("isPrivateRoleBoolean");
          }
          if (isPrivateRole != null)
            cacheData.put("isPrivateRoleBoolean", isPrivateRole);
        }

        String isPrivateRoleDisplay;

        isPrivateRoleDisplay = ("true".equals(isPrivateRole)) ? rb.getString("YES") : rb.getString("NO");

        String roleCreatedBy = (String)cacheData.get("roleCreatedBy");
        if (roleCreatedBy == null)
        {
          roleCreatedBy = getRoleCreator(bajaContext, roleName);
          if (roleCreatedBy == null)
          {
            // roleProps is set only when the private-role lookup fell back. It is null when that
            // flag came from the cache or from isPrivateRole.
            roleCreatedBy = (String)roleProps.get("roleCreatedBy");
            if (roleCreatedBy != null)
              cacheData.put("roleCreatedBy", roleCreatedBy);
          }
        }

        // if roleProps is not null, the values were taken from the additional role properties,
        // so use them and put roleType into the cache
        if (roleProps != null)
        {
          // When the fallback ran, the description and type from the additional properties replace
          // the ones fetched earlier.
          description = (String)roleProps.get("roleDescription");

          roleType = (String)roleProps.get("roleType");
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

        // Role type "3" marks an external role.
        if (String.valueOf(3).equals(roleType))
          isExternalRole = "true";

        String isExtRoleDisplay = (isExternalRole.equals("true")) ? rb.getString("IS_EXTERNAL_ROLE_TRUE") : rb.getString("IS_EXTERNAL_ROLE_FALSE");
        data.put("isExtRole", isExtRoleDisplay);



            // On any error, the private-role flag and creator are left out of the page, and only
            // the error is shown.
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
}
