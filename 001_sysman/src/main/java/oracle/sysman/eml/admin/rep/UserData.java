package oracle.sysman.eml.admin.rep;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.core.sec.factory.GenericBeanFactory;
import oracle.sysman.core.sec.tenancy.beans.EMTenant;
import oracle.sysman.core.sec.tenancy.services.IEMTenantMgr;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.auth.OSSOLogin;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.resources.NotifMsg;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Data class for user admin pages
 */
public class UserData implements Constants, RepConstants
{
    /**
     * Logger
     */
    private static final Category m_log = Category.getInstance(UserData.class);


    private static String cacheStr = "user_cache";
    private static final String VIEW = "View";

    private static final String DEFAULT_PROFILE = "DEFAULT";

    // fields a user may not edit on their own account
    private static final List<String> nonEditableFieldsForSelf = Arrays.asList(new String[]{"passwordProfile",
            "isSuper"});

    /**
     * @param context context
     * @param namespaceURI namespaceURI
     * @param name name
     * @return a DataObject that contain necessary data for the user administration page
     */
    public static DataObject getAttributes(RenderingContext context,
                                           String namespaceURI,
                                           String name)
    {
        if (m_log.isInfoEnabled()) m_log.info("Entry");
        BajaContext bctx = BajaRenderingContext.getBajaContext(context);

        // get page and name
        Page page = BajaRenderingContext.getPage(context);
        String  thisPageName = page.getName();
        BajaUtil.getServletContextPath(bctx, thisPageName);

        DictionaryData data = new DictionaryData();

        // get session
        bctx.getServletRequest().getSession();

        PageUtil.getDecodedProperty(page, "updateResult");

        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                                              bctx.getServletRequest());

        Hashtable ctx = getCachedObject(context);
        ctx.remove("done");
        String errMsg = (String)ctx.get("errMsg");

        if (errMsg == null) errMsg = "";

        String searchName = page.getProperty("searchName");
        if (m_log.isInfoEnabled()) m_log.info("searchName = " + searchName);
        String header = rb.getString("USER_ADMIN_TITLE");

        data.put("editHeader", header);
        data.put("title", MntrUtil.getFormattedPageTitle(bctx.getServletRequest(),
                                                         header));
        data.put("node","okNode");
        data.put("table","okTable");

        if (searchName == null) searchName = "";
        else data.put("searchName", searchName);

        String delMsg = page.getProperty("deleteUserMessage");
        String delNoPrivMsg = page.getProperty("deleteUserMessageNoPriv");

        // The three delete flags are checked independently and each one replaces the cached
        // hashtable with a fresh one, so any errMsg or sucMsg cached from an earlier request is
        // dropped; if both a failure flag and the success flag arrive, the later branch's
        // updateResult and errMsg win.
        if (delMsg != null && delMsg.equals("true"))
        {
            data.put("updateResult", "updateSucceeded");
            String sucMsg = rb.getString("DEL_USER_SUCCESS_MESSAGE");
            data.put("sucMsg", sucMsg);
            ctx = new Hashtable();
            setCachedObject(bctx, ctx);
        }
        if (delMsg != null && delMsg.equals("false"))
        {
            data.put("updateResult", "updateFailed");
            errMsg = rb.getString("USER_DEL_ERROR");
            data.put("errMsg", errMsg);
            ctx = new Hashtable();
            setCachedObject(bctx, ctx);
        }
        if (delNoPrivMsg != null && delNoPrivMsg.equals("true"))
        {
            data.put("updateResult", "updateFailed");
            errMsg = rb.getString("ERROR_DEL_INSUFFICIENT_ACCESS_PRIVS");
            data.put("errMsg", errMsg);
            ctx = new Hashtable();
            setCachedObject(bctx, ctx);
        }

        GenDataObjectList list = getAvailableUsersList(bctx,
                                                       searchName,
                                                       rb,
                                                       data);

        // Re-read after getAvailableUsersList because that call may have replaced or updated the
        // cached hashtable, for example with the hasInvalid flag read below.
        ctx = getCachedObject(context);
        // An empty result still gets one row carrying a "table does not exist" message so the
        // table renders, and the page controls are disabled; hasInvalid is forced to "false" since
        // no user rows exist.
        if (list.getLength() < 1)
        {
            data.put(UIConstants.DISABLED_ATTR.getAttributeName(), "true");
            DictionaryData rowData = new DictionaryData();
            rowData.put("value", rb.getString("USER_TABLE_DOES_NOT_EXIST"));
            list.addItem(rowData);
            data.put("hasInvalid", "false");
        }
        else{
            String hasInvalid = (String)ctx.get("hasInvalid");
            data.put("hasInvalid", hasInvalid);
        }

        data.put("row", list);

        GenDataObjectList columnList = getUserAdminColumnHeaderList(context,
                                                                    namespaceURI,
                                                                    name);

        ctx = getCachedObject(bctx);
        data.put("column", columnList);

        // add pagination to this list
        String val = page.getProperty("value");
        // Zero means no page position was requested; a non-numeric value leaves it at zero and
        // only appends an error message, so the list keeps its default start.
        int iVal = 0;
        if ((val != null) && (val.length() > 0))
        {
            try
            {
                iVal = Integer.parseInt(val);
            }
            catch (NumberFormatException nfe)
            {
                errMsg += rb.getString("ERROR_NO_OPERATION");
                m_log.warn("errMsg=" + errMsg + " val=" + val);
            }
        }
        // Pagination attributes are emitted only when the list has more rows than one block. The
        // page value is 1-based while setStart is 0-based, so value "21" starts at row 20 and is
        // echoed back as 21.
        if (list.getMax() > list.getBlockSize())
        {
            if (iVal > 0) list.setStart(iVal - 1);
            data.put("blockSize", "" + list.getBlockSize());
            data.put("minValue",  "1");
            data.put("maxValue",  "" + list.getMax());
            data.put("value",     "" + (list.getStart() + 1));
        }
        // errMsg may combine the cached message with the pagination parse error. Once shown it is
        // removed from the cache so it does not reappear on the next render; a cached success
        // message is likewise consumed only when there is no error.
        if (errMsg != null && errMsg.length() > 0)
        {
            data.put("updateResult", "updateFailed");
            data.put("errMsg", errMsg);
            m_log.warn("errMsg=" + errMsg);
            ctx = getCachedObject(context);
            ctx.remove("errMsg");
            setCachedObject(bctx, ctx);
        }
        else
        {
            String sucMsg = (String)ctx.get("sucMsg");
            if (sucMsg != null)
            {
                ctx.remove("sucMsg");
                data.put("updateResult", "updateSucceeded");
                data.put("sucMsg", sucMsg);
            }
        }
        ServletContext oServletContext = (ServletContext)bctx.getService(ServletContext.class, null);
        boolean bIsEmbeddedDB = EMServletUtil.isEmbeddedDBConsoleMode(oServletContext);
        String userManagerDescription = "";
        if(!bIsEmbeddedDB)
        {
          data.put("isEmbeddedDB","false");
         userManagerDescription = rb.getString("USER_MANAGER_DESCRIPTION");
        }
        else
        {
          data.put("isEmbeddedDB","true");
          userManagerDescription = rb.getString("USER_MANAGER_DESCRIPTION_EMBEDDEDDB");
        }

        data.put("refreshIcon", new StringBuilder()
          .append(bctx.getServletRequest().getContextPath()).append("/")
          .append("images/refresh.gif")
          .toString()
        );
        data.put("refreshDestination", getRefreshDestination(bctx));
        data.put("userManagerDesc",userManagerDescription);
        return data;
    }

        public static DataObject getUserData(RenderingContext context,
                                             String namespaceURI,
                                             String name)
    {
        if (m_log.isInfoEnabled()) m_log.info("Entry");
        BajaContext bctx = BajaRenderingContext.getBajaContext(context);

        // get page
        Page page = BajaRenderingContext.getPage(context);

        DictionaryData data = new DictionaryData();

        // get servlet request and session
        HttpServletRequest aReq = bctx.getServletRequest();
        HttpSession session = aReq.getSession();

        // get cached data belongs to result, userName and operation(edit or add)

        Hashtable ctx = getCachedObject(context);
        String userName = (String)ctx.get("userName");
        String operation = (String)ctx.get("operation");
        String authType = (String)ctx.get("authType");
        String isExAuth = (String)ctx.get("isExAuth");

        LoginUtil.getUserName(session);

        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                                              aReq);
        ResourceBundle nrb = NLSUtil.getBundle(NotifMsg.class.getName(),
                                               aReq);

        // Cached values take precedence; the page properties are read only when no operation is
        // cached, which is the first render of the add or edit flow.
        if ((operation == null) || ("".equals(operation))) // no operation cached, read it from the page
        {

            // the user name is passed as a hash
            String usNameHashCode = PageUtil.getDecodedProperty(page, "userName");
            // The page carries a hash rather than the user name; it is resolved against the user
            // list cached under cacheStr, so an unknown hash leaves userName null and leads to the
            // expiry redirect below.
            userName = PrivDataHandler.resolveHashtoUserName(aReq, cacheStr, usNameHashCode);

            operation = PageUtil.getDecodedProperty(page, "operation");
            authType = PageUtil.getDecodedProperty(page, "authType");
            isExAuth = PageUtil.getDecodedProperty(page, "isExAuth");

        }
        String inSession = (String)ctx.get("inSession");

        // Without a resolved user name and the inSession marker set to "true" in the cache, the
        // flow is treated as an expired session and the page returns only the redirect data.
        if (userName == null || inSession == null || !"true".equals(inSession))
        {
          redirectUponSessionExpiry( bctx, data);
          return data;
        }

        if (m_log.isDebugEnabled()) {
            m_log.debug("operation=" + operation + ", authType=" + authType + ", isExAuth=" + isExAuth);
        }

        // Defaults for a plain repository user: "oms" authentication with external authentication
        // off, and "add" when no operation is given.
        if (authType == null) {
            authType = "oms";
        }
        if (isExAuth == null) {
            isExAuth = "false";
        }

        if (operation == null) operation = "add";

        String result = PageUtil.getDecodedProperty(page, "updateResult");
        String errMsg = (String)ctx.get("errMsg");
        if (errMsg == null) errMsg = "";

        // Values are written back to the cache before init so that init, which reads this cache,
        // sees the resolved user name, operation and authentication settings.
        if (userName != null) ctx.put("userName", userName);
        ctx.put("operation", operation);
        ctx.put("isExAuth", isExAuth);
        ctx.put("authType", authType);
        ctx.put( "oracle.sysman.core.security.auth.enable_username_mapping" ,ConfigManager.getInstance().getBooleanProperty( "oracle.sysman.core.security.auth.enable_username_mapping", false).toString() );

        setCachedObject(bctx, ctx);

        String tmpErrMsg = init(bctx, page);
        // init's message is appended only when it differs from the cached message, which avoids
        // showing the same text twice.
        if (!tmpErrMsg.equals(errMsg)) errMsg += tmpErrMsg;

        // Re-read because init may have replaced the cached hashtable with the user's stored field
        // values.
        ctx = getCachedObject(context);
        String[] userPasswords = (String[])ctx.get("userPassword");
        // userPassword is cached as a two-element array of password and verification; anything
        // shorter is replaced with two empty strings, so indexes 0 and 1 are always valid.
        if (userPasswords == null || userPasswords.length < 2) userPasswords = new String[]{"",""};
        String userPassword = userPasswords[0];
        String verifyPassword = userPasswords[1];
        String email = (String)ctx.get("emailAddress");
        String passwordProfile = (String)ctx.get("passwordProfile");
        String userDesc = (String)ctx.get("userDescription");
        String preventChangePassword = (String)ctx.get("selfManaged");
        String expired = (String)ctx.get("expired");
        String department = (String)ctx.get("department");
        String costCenter = (String)ctx.get("costCenter");
        String lob        = (String)ctx.get("lineOfBusiness");
        String contact = (String)ctx.get("contact");
        String mappedusername = (String) ctx.get("mappedusername");
        String location   = (String)ctx.get("location");
        String userTenant = (String) ctx.get("userTenantKey");

        ServletContext oServletContext = (ServletContext)bctx.getService(ServletContext.class, null);
        boolean bIsEmbeddedDB = EMServletUtil.isEmbeddedDBConsoleMode(oServletContext);
        String isSuper = "false";
        // In embedded database console mode every user is shown as super, whatever is cached.
        if(!bIsEmbeddedDB)
        {
          data.put("isEmbeddedDB","false");
          isSuper = (String)ctx.get("isSuper");
        }
        else
        {
          data.put("isEmbeddedDB","true");
          isSuper ="true";
        }

        String oldUser = "";

        if (operation.equals("createLike")) oldUser = (String)ctx.get("oldUser");

        if (isSuper == null) isSuper = "false";
        if (userName == null) userName = "";

        if (result == null) result = "updateSucceeded";

        String header = null;

        if (email == null) email = "";
        if (passwordProfile == null) passwordProfile = DEFAULT_PROFILE;
        if (userDesc == null) userDesc = "";
        if (preventChangePassword == null) preventChangePassword = "false";
        if (expired == null) expired = "false";
        if (department == null) department = "";
        if (costCenter == null) costCenter = "";
        if(lob == null) lob = "";
        if (contact == null) contact = "";
        if (location == null) location = "";

        if(mappedusername == null)
        {
          mappedusername = "";
        }

        if (operation.equals("edit")) // for edit
        {
          // attributes for edit

          Map<String, Object> ht = getUserAttributesForEdit(userName, bctx, page);

          data.put("nonEditableFieldsMap", ht);
          String userType = OSSOLogin.getUserType(aReq, userName);


          // User type "2" is a single sign-on user. The header showing both names is used only
          // when username mapping is enabled and the mapped name differs, ignoring case.
          if (userType.equalsIgnoreCase("2") && !userName.equalsIgnoreCase(mappedusername) && ConfigManager
                  .getInstance().getBooleanProperty("oracle.sysman.core.security.auth.enable_username_mapping", false))
          {
            header = MessageFormat.format(rb.getString("EDIT_USER_EXTID_STEP_0_HEADER"), new Object[] {userName, mappedusername});
          }
          else
          {
            header = MessageFormat.format(rb.getString("EDIT_USER_STEP_0_HEADER"), new Object[] {userName});
          }

          String user = null;

          if (userType.equals("2")) user = "ssouser";
          else if (userType.equals("3")) user = "euser";
          else user = "omsuser";

          data.put("userType", user);

          // With external authentication enabled, the authentication type is derived from the
          // stored user type and overrides the cached or page values: "2" maps to sso, "3" to
          // euser, anything else to oms.
          if (OSSOLogin.isExternAuthEnabled())
          {
              String type = OSSOLogin.getUserType(aReq, userName);

              if (type.equals("2"))
              {
                String retUrl = aReq.getRequestURL().toString();
                String link = OSSOLogin.getChangePasswordUrl(context, retUrl);
                data.put("changeSsoPasswdLink", link);
                authType = "sso";
                isExAuth = "true";
              }
              else if(type.equals("3"))
              {
                if (m_log.isDebugEnabled()) m_log.debug("password maintained in the Directory");
                authType = "euser";
                isExAuth = "true";
              }
              else
              {
                authType = "oms";
                isExAuth = "false";
              }
              if (m_log.isDebugEnabled()) m_log.debug("edit authtype=" + authType + ", isExAuth=" + isExAuth);
            }
        }
        else if (operation.equals("createLike"))
        {
          header = MessageFormat.format(rb.getString("CREATE_LIKE_USER_PRIV_SYS_HEADER"),
                                        new Object[] {oldUser});

          if (OSSOLogin.isExternAuthEnabled())
          {
            if (authType.equals("euser"))
            {
              // enterprise user
              data.put("dasSearchUrl", OSSOLogin.getDASSearchUrl(context));
              data.put("hostDomain", OSSOLogin.getHostDomain(context));
            }
          }
        }
        else // set data object for create
        {
          header = rb.getString("CREATE_USER_STEP_0_HEADER");
          // Creating an enterprise user needs the directory host domain. When it is missing, the
          // domain is set to a single space so the field is not empty, and errMsg is replaced, not
          // appended, with a message naming the security properties to configure.
          if (authType.equals("euser")) // enterprise user creation
          {
            String t = OSSOLogin.getDASSearchUrl(context);
            if (m_log.isDebugEnabled()) m_log.debug("edit authtype=" + authType + ", isExAuth=" + isExAuth + " DASSearchUrl=" + t);
            data.put("dasSearchUrl", t);
            t = OSSOLogin.getHostDomain(context);
            if (m_log.isDebugEnabled()) m_log.debug("edit authtype=" + authType + ", isExAuth=" + isExAuth + " DASHostDomain=" + t);
            if (t == null || t.length() < 1)
            {
              t = " ";
              errMsg = MessageFormat.format(rb.getString("MISSING_SEC_PROP"),
                                            new Object[] {"oracle.sysman.core.security.auth.domain",
                                                          "oracle.sysman.emSDK.sec.DASHostUrl",
                                                          "oracle.sysman.emSDK.sec.DirectoryAuthenticationType"});
            }
            data.put("hostDomain", t);
          }
        }

        // single sign-on type, set only when external authentication is enabled
        String ssoType = "";
        // OAM single sign-on takes precedence over OSSO; the type stays empty when external
        // authentication is off.
        if (OSSOLogin.isExternAuthEnabled())
        {
            if ( OSSOLogin.isOAMSSOEnabled())
            {
              ssoType = "OAMSSO";
            }
            else
            {
              ssoType = "OSSO";
            }
        }

        data.put("editHeader", header);
        data.put("title", MntrUtil.getFormattedPageTitle(bctx.getServletRequest(),
                                                         header));
        data.put("operation", operation);
        data.put("userName", userName);
        data.put("userPassword", userPassword);
        data.put("verifyPassword", verifyPassword);
        data.put("updateResult", result);
        data.put("isSuper", isSuper);
        data.put("isExAuth", isExAuth);
        data.put("authType", authType);
        data.put( "oracle.sysman.core.security.auth.enable_username_mapping", ConfigManager.getInstance().getBooleanProperty( "oracle.sysman.core.security.auth.enable_username_mapping", false).toString() );
        data.put("ssoType", ssoType);
        data.put("emailAddress", email);
        data.put("passwordProfile", passwordProfile);
        data.put("userDescription", userDesc);
        data.put("expired", expired);
        data.put("selfManaged", preventChangePassword);
        data.put("department",department);
        data.put("costCenter", costCenter);
        data.put("lineOfBusiness",lob);
        data.put("contact", contact);
        data.put("location",location);
        data.put("mappedusername",mappedusername);
        data.put("userTenantKey", ctx.get("userTenantKey"));

      if (operation.equals("createLike") || operation.equals("add"))
      {
        data.put("emailMessage", nrb.getString("EMAIL_ADDRESS_SCHEDULE_INLINE_MSG"));
      }
      else
      {
        data.put("emailMessage", nrb.getString("EMAIL_ADDRESS_INLINE_MSG"));
      }
      data.put("passwordProfileMessage",rb.getString("PASSWORD_PROFILE_INLINE_MESSAGE"));
      // The cache is refreshed again because the edit branch may have changed authType and
      // isExAuth, and the next request must see those values.
      ctx.put("operation", operation);
      ctx.put("userName", userName);
      ctx.put("isExAuth", isExAuth);
      ctx.put("authType", authType);
      ctx.put( "oracle.sysman.core.security.auth.enable_username_mapping" ,ConfigManager.getInstance().getBooleanProperty( "oracle.sysman.core.security.auth.enable_username_mapping", false).toString() );
      setCachedObject(bctx, ctx);

      // A shown error is removed from the cache so it appears only once.
      if (errMsg != null && errMsg.length() > 0)
      {
          data.put("updateResult", "updateFailed");
          data.put("errMsg", errMsg);
          m_log.warn("errMsg=" + errMsg);
          ctx.remove("errMsg");
          setCachedObject(bctx, ctx);
      }
      else
      {
          data.put("updateResult", "updateSucceeded");
      }

      if (m_log.isDebugEnabled()) m_log.debug("isExAuth=" + isExAuth + " authType=" + authType + " ssoType=" + ssoType);

      // password profiles
      GenDataObjectList profiles = UserData.getProfiles(bctx);
      data.put("profiles",profiles);
      String manageProfileLink= getManageProfileLink(bctx);

      // enable or disable the manage profile link
      if(manageProfileLink.length()!=0)
      {
        data.put("showManageProfileLink","true");
        data.put("manageProfileLink",manageProfileLink);
      }
      else
      {
        data.put("showManageProfileLink","false");
      }

      //Get list of Tenants to be shown on UI
      GenDataObjectList allTenants = new GenDataObjectList(false);
      String currentTenantName = EMSecurityContext.getSecurityContext().getUserTenant();
      // default to the current user's tenant
      userTenant = (userTenant == null) ? currentTenantName : userTenant;
      boolean isTenantSelectorEnabled = false;
      IEMTenantMgr tenantMgr = GenericBeanFactory.getImpl(IEMTenantMgr.class);
      // Only the root tenant lists every tenant, and only when adding a user can it choose one;
      // any other tenant sees just its own tenant with the selector disabled. A failure to load
      // tenants ends the render with a RuntimeException.
      if("EM_ROOT_TENANT".equals(currentTenantName))
      {
        List<EMTenant> tenants = null;
        try
        {
            tenants = tenantMgr.getAllEMTenants();
        }
        catch (EMSecLocalizedException e)
        {
            m_log.error("Error occured while fetching all tenants",e);
            throw new RuntimeException(e.getMessage());
        }
        for (EMTenant tenant : tenants)
        {
          DictionaryData rowData = new DictionaryData();
          rowData.put("text", tenant.getName());
          rowData.put("value", tenant.getName());
          rowData.put("selected", "false");
          if(userTenant.equals(tenant.getName()))
          {
                rowData.put("selected", "true");
          }
          allTenants.addItem(rowData);
        }
        if(operation.equals("add"))
        {
          isTenantSelectorEnabled = true;
        }
      }
      else
      {
        DictionaryData rowData = new DictionaryData();
        rowData.put("text", currentTenantName);
        rowData.put("value", currentTenantName);
        allTenants.addItem(rowData);
      }
      data.put("allTenants", allTenants);
      data.put("tenantSelection", isTenantSelectorEnabled);
      data.put("userTenantKey", userTenant);

      return data;
  }

   /**
    * Get user profiles from DB
    * @return user profiles from DB
    */
   public static GenDataObjectList getProfiles( BajaContext bajaContext) {
       m_log.debug("In getProfiles");
       ConnectionService connSrc = null;
       Connection conn = null;
       GenDataObjectList profiles = new GenDataObjectList(false);
       PreparedStatement stmt = null;
       ResultSet resultSet     = null;

       try{
       connSrc = (ConnectionService) ServiceUtil.getService( bajaContext,ConnectionService.class.getName());
       conn = connSrc.getConnection( bajaContext.getServletRequest());
       // The internal user profile is excluded so it cannot be assigned from this page; "order by
       // 1" sorts by profile name.
       stmt = ( OraclePreparedStatement) conn.prepareStatement("select distinct profile from dba_profiles where profile not in ('MGMT_INTERNAL_USER_PROFILE') order by 1");

       stmt.clearParameters();
       resultSet = stmt.executeQuery();
             while (resultSet.next())
             {
                 String p = resultSet.getString(1);
                 DictionaryData rowData = new DictionaryData();
                 rowData.put("text", p);
                 rowData.put("value", p);
                 profiles.addItem(rowData);
             }

       JDBCUtil.close(resultSet);
       JDBCUtil.close(stmt);
       }
       catch(SQLException sqex) {
       }
      return profiles;
      }

}
