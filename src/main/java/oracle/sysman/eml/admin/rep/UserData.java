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
import java.util.Vector;
import oracle.sysman.core.sec.authz.ui.ObjectPrivController;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import java.util.ArrayList;
import java.util.HashMap;
import javax.servlet.http.HttpServletResponse;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.coexist.RendererUtil;
import oracle.sysman.emSDK.page.cfm.ConfirmationPageData;
import oracle.sysman.emSDK.page.cfm.ConfirmationPageUtils;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.pref.AssignRules;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import java.util.Enumeration;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.data.MessageData;
import oracle.security.jps.internal.api.util.JpsPrincipalUtil;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.sec.authz.opss.OPSSPolicyStoreUtil;
import oracle.sysman.core.sec.authz.ui.SecureResourceGrants;
import oracle.sysman.core.sec.authz.ui.SecureResourcePermission;
import java.security.Permission;
import oracle.bali.share.collection.ArrayMap;
import oracle.security.jps.ResourcePermission;
import oracle.security.jps.principals.JpsApplicationRole;
import oracle.security.jps.service.policystore.info.GrantEntry;
import oracle.security.jps.service.policystore.info.PermissionEntry;
import oracle.sysman.emSDK.util.help.Help;
import java.util.Comparator;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Locale;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.sec.authz.ui.SecureResourceModel;
import oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties;
import oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.util.jdk.SortVector;
import java.sql.Array;
import java.sql.Types;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.sysman.core.sec.tenancy.EMTenantTypeMetadataManager;
import oracle.sysman.emSDK.core.sec.authz.SecClassProperties;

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

  /**
   * Key under which this page flow's cached state is kept; it is also handed to PrivDataHandler,
   * PrivData and ObjectPrivController so they all read and write the same cache.
   */
  
  /**
   * Builds the data for the user-type selection page from cached state, filling defaults for the
   * first visit and showing any error left by an earlier step.
   */
  public static DataObject selectUserType(RenderingContext context, String namespaceURI, String name)
  {
    if(m_log.isInfoEnabled())
    {
      m_log.info("Entry");
    }

    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    Page page = BajaRenderingContext.getPage(context);

    DictionaryData data = new DictionaryData();

    HttpServletRequest request = bajaContext.getServletRequest();

    HttpSession session=request.getSession();
    
    Hashtable cacheData = getCachedObject(context);
    String isExAuth = (String)cacheData.get("isExAuth");
    String authType= (String)cacheData.get("authType");
    String operation = (String)cacheData.get("operation");

    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);

    String result = PageUtil.getDecodedProperty(page, "updateResult");
    // errMsg contains all error messages encountered
    String errMsg = (String)cacheData.get("errMsg");
    if(m_log.isDebugEnabled()) m_log.debug( "selectUserType: isExAuth=" + isExAuth +
      ", authType=" + authType + ", operation=" + operation +
      ", result=" + result + ", errMsg=" + errMsg);

    if(errMsg==null)
      errMsg = "";

    String tmpErrMsg = init( bajaContext, page);

    // Append init's message only when it differs from the cached one, so a message already carried
    // in the cache is not shown twice.
    if(!tmpErrMsg.equals(errMsg))
    {
      errMsg += tmpErrMsg;
    }

    // Re-read the cache after init so the puts below go into the table as it stands after init has
    // run.
    cacheData = getCachedObject(context);

    // find out whether the oms is linked with a sso server or a euser account server
    String externAuth = OSSOLogin.getExternalAuthType();
    if(m_log.isDebugEnabled()) m_log.debug( "externAuth=" + externAuth);
    if(externAuth.equals("SSO"))
    {
      data.put("authType", "sso");
    }
    else
    {
      data.put("authType", "euser");
    }

    // Defaults for a first visit with nothing cached: external auth on, OMS authentication, and a
    // succeeded result.
    if(isExAuth == null) isExAuth = "true";
    if(authType == null) authType = "oms";
    if(result == null) result = "updateSucceeded";

    data.put("operation", operation);
    data.put("updateResult", result);

    data.put("isExAuth", isExAuth);
      data.put("authType", authType);

    // Any collected error forces updateFailed, whatever updateResult the page carried.
    if(errMsg!=null && errMsg.length()>0){
      data.put("updateResult", "updateFailed");
      data.put("errMsg", errMsg);
      m_log.warn("selectUserType: errMsg="+errMsg);
      // Drop the error once it is put on the page, so the next render does not show it again.
      cacheData.remove("errMsg");

    }
    else
      data.put("updateResult", "updateSucceeded");

    // Write the chosen values back so the later steps of the flow see the defaults set above.
    cacheData.put("operation", operation);
    cacheData.put("isExAuth", isExAuth);
    cacheData.put("authType", authType);

    // Stored as the string "true" or "false", because the cache values here are read back as
    // Strings.
    String mappingSwitch = ConfigManager.getInstance().getBooleanProperty(
        "oracle.sysman.core.security.auth.enable_username_mapping",
        false).toString();
    cacheData.put(  "oracle.sysman.core.security.auth.enable_username_mapping", mappingSwitch);

    setCachedObject(bajaContext, cacheData);
    return data;

  }

  /**
   * Builds the system privilege table for step 2 of creating or editing a user.
   */
  public static DataObject getSystemPrivs(RenderingContext context, String namespaceURI, String name)
  {
    if(m_log.isInfoEnabled())
    {
      m_log.info("Entry");
    }

    int i=0, j=0;

    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    Page page = BajaRenderingContext.getPage(context);

    String pageName = page.getName();

    Hashtable cacheData = getCachedObject(context);

    String userName = (String)cacheData.get("userName");
    String operation = (String)cacheData.get("operation");
    String privName = "";
    String privDesc = "";

    DictionaryData data = new DictionaryData();

    // oldUser is used for "createLike"
    String oldUser = "";
    GenDataObjectList list = new GenDataObjectList(true);

    String errMsg = (String)cacheData.get("errMsg");
    if(errMsg==null)
    errMsg = "";

    HttpServletRequest request = bajaContext.getServletRequest();
    HttpSession session=request.getSession();
    String thisUser = LoginUtil.getUserName(session);

    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
    String inSession = (String)cacheData.get("inSession");
    // Without a user name and an inSession flag of exactly "true", the flow has no valid state, so
    // the user is redirected instead of being shown a page.
    if(userName == null || inSession == null || !("true".equals(inSession)))
    {
      redirectUponSessionExpiry( bajaContext, data);
      return data;
    }


    // Editing the account that is currently logged in is handled by getEditSelf
    if(userName!=null && userName.toUpperCase().equals(thisUser.toUpperCase()))
    {
      getEditSelf( bajaContext, data);
      data.put("operation", operation);
      data.put("userName", userName);
      return data;
    }

    String tmpErrMsg = init( bajaContext, page);
    if(!tmpErrMsg.equals(errMsg))
    {
      errMsg += tmpErrMsg;
    }
    // Re-read the cache, since init may have changed what it holds.
    cacheData = getCachedObject(context);

    // page header for edit/create page
    String header = null;
    // Any operation other than "edit" gets the create header, including "createLike".
    if (operation.equals("edit"))
    {
      header = MessageFormat.format(rb.getString("EDIT_USER_STEP_2_HEADER"), userName);
    }
    else  // "create" or "createLike"
    {
      header = MessageFormat.format(rb.getString("CREATE_USER_STEP_2_HEADER"), userName);
    }
    data.put("editHeader", header);
    data.put("title", MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(),header));

    if (operation.equals("createLike"))
    {
      oldUser = (String)cacheData.get("oldUser");
    }

    // We get field values from bean
    list = PrivDataHandler.getSystemPrivileges( bajaContext, cacheStr, "adminBean");
    // Tables page 25 rows at a time, starting at the first row.
    if(list != null)
    {
      list.setStart(0);
      list.setBlockSize(25);
    }

    if(errMsg!=null && errMsg.length()>0){
      data.put("updateResult", "updateFailed");
      data.put("errMsg", errMsg);
      m_log.warn("errMsg="+errMsg);
      cacheData.remove("errMsg");
      setCachedObject(bajaContext, cacheData);
    }
    else
      data.put("updateResult", "updateSucceeded");

    // With more rows than one block, every row is shown at once; for example 30 privileges with a
    // block of 25 show all 30.
    if(list.getMax()> list.getBlockSize())
    {
      list.setShowAll(true);
      list.setStart(0);
    }
    
    ColumnInfo[] columInfo = PrivDataHandler.getSysPriivlegesColumnInfo(context,cacheData);
    list.setColumnInfo(columInfo);
    GenDataObjectList columnList =PrivDataHandler.getSysPriivlegesColumnHeaderList(context, cacheData);
    data.put("column", columnList);
    
    
    /*    --- Check if a previous sort operation was done on this page and re-apply it. 
     */
    String sortIdx=(String)cacheData.get("roleAdminSysPrivsTableSortIndex");
    // Only sort index "1" is re-applied; any other or missing index leaves the list in the order
    // it was returned.
    if("1".equals(sortIdx))
    	list.sort(1);
        
    data.put("row", list);
    return data;
  }
  
  /**
   * Builds the target privilege page for step 3, including search state, column flags and paging.
   */
  public static DataObject getUserTargetPrivs(RenderingContext context, String namespaceURI, String name)
  {
    if(m_log.isInfoEnabled())
    {
      m_log.info("Entry");
    }

    int i=0, j=0, k=0;

    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    Page page = BajaRenderingContext.getPage(context);

    bajaContext.getServletRequest();
    String pageName = page.getName();

    DictionaryData data = new DictionaryData();

    HttpServletRequest request = bajaContext.getServletRequest();
    HttpSession session=request.getSession();
    String thisUser = LoginUtil.getUserName(session);

    
    /*    Vector displayTargetPrivileges: a partial target list that can be sent to browser
     */

    Hashtable cacheData = getCachedObject(context);

    String userName = (String) cacheData.get("userName");
    String operation = (String)cacheData.get("operation");
    String errMsg = (String)cacheData.get("errMsg");
    AdministratorBean adminBean = (AdministratorBean)cacheData.get("adminBean");

    String searchStr = (String)cacheData.get("searchStr");
    String typeChoice = (String)cacheData.get("typeChoice");

    if(searchStr == null)
    {
      searchStr = "";
    }

    if(typeChoice == null)
    {
      typeChoice = "";
    }

    // Coming back from the target selection page resets the search, so old search text and type
    // filters do not narrow the new list.
    if(cacheData.get("targetSelPageStatus")!=null && cacheData.get("targetSelPageStatus").equals("true")){
      cacheData.put("searchStatus",false);
      cacheData.put("searchStr","");
      cacheData.put("typeChoice","");
      searchStr = "";
      typeChoice = "";
      cacheData.put("targetSelPageStatus","false");
    }

    if(errMsg==null)
      errMsg = "";

    String inSession = (String)cacheData.get("inSession");

    if(userName == null || inSession == null || !("true".equals(inSession)))
    {
      redirectUponSessionExpiry( bajaContext, data);
      return data;
    }
    // Editing one's own account goes to the edit-self page instead of this step.
    if(userName != null && userName.toUpperCase().equals(thisUser.toUpperCase()))
    {
      getEditSelf( bajaContext, data);
      data.put("operation", operation);
      data.put("userName", userName);
      return data;
    }
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);



    String tmpErrMsg = init( bajaContext, page);
    if(!tmpErrMsg.equals(errMsg))
    {
      errMsg += tmpErrMsg;
    }
    cacheData = getCachedObject(context);

    if(userName != null ) data.put("userName", userName);
    if(operation != null ) data.put("operation", operation);


    String popupStr = PrivDataHandler.getTargetSelPopupString(cacheStr);

    data.put("popupString", popupStr);

    // the bean which HAS the needed data.
    cacheData.put("beanName", "adminBean");
    
    
    Vector selectedTargetPrivileges = null;
    
    
    // page header for target browse page
    String header = null;
    if ("edit".equals(operation))
    {
      header = MessageFormat.format(rb.getString("EDIT_USER_STEP_3_HEADER"), userName);
    }
    else  // "create" or "createLike" 
    {
      header = MessageFormat.format(rb.getString("CREATE_USER_STEP_3_HEADER"), userName);
    }
    data.put("editHeader", header);
    data.put("title", MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(),header));
    data.put("node", "okNode");
    data.put("table", "okTable");

    if(adminBean!=null)
      selectedTargetPrivileges = adminBean.getTargetPrivileges();
  
    GenDataObjectList columnList = PrivData.getTargetPrivilegesHeaderList( bajaContext, cacheData, cacheStr);
    // Re-read the cache, since building the header list may change what it holds.
    cacheData = getCachedObject(bajaContext);

    data.put("column", columnList);

    GenDataObjectList columnFormatList = PrivData.getTargetPrivilegesFormatList( bajaContext, cacheData);
    data.put("columnFormats", columnFormatList);

    // Table actions are hidden only for the exact operation "View".
    if("View".equals(operation)){
      data.put("showtableactions","false");
    } else {
    data.put("showtableactions","true");
    }

    // Target Search Target Types Drop-down Button
    GenDataObjectList targetTypeList = PrivData.getTargetTypeList(context,typeChoice,cacheData,cacheStr);

    data.put("tgtSearchTypes", targetTypeList);
    
    if(selectedTargetPrivileges!=null && selectedTargetPrivileges.size()>=1){
      data.put("displayShuttle","hasData");
      data.put("batchPriv","hasData");
      int columns = PrivData.getColumnSize(bajaContext, cacheData);
      // Two columns are left out of the count before the render flags are set; for example 10
      // columns give 8, so tarPriRen1 to tarPriRen3 are set. tarPriRen5 is set however many
      // columns there are.
      columns = columns-2;
      for (i=1;i<=(columns-5);i++){
        data.put("tarPriRen"+new Integer(i).toString(),"true");
      }
      data.put("tarPriRen5","true");

      GenDataObjectList list = PrivData.getTargetPrivilegesList( bajaContext, page, cacheData, cacheStr, "adminBean");

      // Re-read the cache, since building the list may store displayTargets in it.
      cacheData = getCachedObject(bajaContext);
      Vector displayTargetPrivileges = null;

      displayTargetPrivileges = (Vector)cacheData.get("displayTargets");

      data.put("searchStr", searchStr);
      data.put("typeChoice", typeChoice);
      data.put("row", list);

      list.setStart(0);
      list.setBlockSize(25);

      // A go-to value from the request wins; otherwise the value saved from an earlier request is
      // used, so paging survives requests that do not send one.
      String val = page.getProperty("privTableValue");
      int start = 0;
      boolean showAll = false;

      if(val==null)
      {
        val = (String)cacheData.get("targetPrivGotoVal");
      }
      else
      {
        // keep the value for later requests
        cacheData.put("targetPrivGotoVal", val);
      }

      // "all" shows every row. Any other non-empty value is a 1-based row number, and text that is
      // not a number adds an error and leaves start at 0.
      if(val!=null && "all".equals(val))
        showAll = true;
      else if(val != null && val.length()>0)
      {
        try{
          start = Integer.parseInt(val);
        } catch(NumberFormatException e){
          errMsg += rb.getString("ERROR_NO_OPERATION");
          m_log.warn( "errMsg=" + errMsg + " " +
            "value" + "=" + val);
        }
      }

      if(list.getMax() > 0)
        data.put("showBatchAssignText", "true");
      else
        data.put("showBatchAssignText", "false");

      String privDisplayMode = (String)cacheData.get("privDisplayMode");

      if(privDisplayMode==null)
      {
        privDisplayMode = "default";
        cacheData.put("privDisplayMode", "default");
      }
      String advPrivMode = privDisplayMode.equals("default")? "false" : "true";
      data.put("advPrivMode", advPrivMode);

      data.put("onAdvCheckBoxClickAction", "submitForm('editUser',1,{'event':'togglePrivMode'})");

      // Shown when more targets matched than the 2000 rows the list holds, so the user knows rows
      // were left out.
      if(displayTargetPrivileges != null && displayTargetPrivileges.size() > 2000 && list.getMax() == 2000 )
      {
        data.put("showRowsCountExceeded","true");
        String info = MessageFormat.format(rb.getString("ROW_LIMIT_EXCEEDED_MSG"), displayTargetPrivileges.size());
        data.put("targetRowsExceededInfo",info);
      }

      // paging controls for the target privileges table
      if(list.getMax()> list.getBlockSize())
      {
        // Show-all takes priority over a go-to row and resets start to the first row.
        if(showAll)
        {
          list.setShowAll(true);
          start = 0;
        }
        else if(start>0){
          // Converts the 1-based row from the page to the list's 0-based start; for example "26"
          // starts at index 25, the second block of 25.
          list.setStart(start-1);
        }

        data.put("privTableBlockSize", "" + list.getBlockSize());
        data.put("privTableMinValue", "1");
        data.put("privTableMaxValue", "" + list.getMax());
        // Shown 1-based again so the page control matches what the user typed.
        data.put("privTableValue", "" + (list.getStart()+1));
      }
    }
    else
    {
      // With no target privileges selected, the shuttle and add-to-group regions are hidden and no
      // paging data is built.
      data.put("displayShuttle","noData");
      data.put("displayAddToGroup","noData");
    }

    if(errMsg!=null && errMsg.length()>0){
      data.put("updateResult", "updateFailed");
      data.put("errMsg", errMsg);
      m_log.warn("errMsg="+errMsg);
      cacheData.remove("errMsg");
      setCachedObject(bajaContext,cacheData);
    }
    else
      data.put("updateResult", "updateSucceeded");

    if(m_log.isInfoEnabled())
    {
      m_log.info("exiting");
    }

    return data;
  }
  /**
   * Builds the object privilege page for a user being created or edited.
   */
  public static DataObject getUserObjects(RenderingContext context, String namespaceURI, String name)
  {
    if(m_log.isInfoEnabled())
    {
      m_log.info("getUserObjects:Entry");
    }

    int i=0, j=0, k=0;

    
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    Page page = BajaRenderingContext.getPage(context);

    bajaContext.getServletRequest();
    String pageName = page.getName();

    DictionaryData data = new DictionaryData();
    String result = "Incomplete parameters";
    HttpServletRequest request = bajaContext.getServletRequest();
    HttpSession session=request.getSession();

      
    Hashtable cacheData = getCachedObject(context);
    
    String userName = (String)cacheData.get("userName");
    String operation= (String)cacheData.get("operation");
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
    
    ObjectPrivController.setCacheString(bajaContext,cacheStr);

    String errMsg = (String)cacheData.get("errMsg");
    if(errMsg==null)
      errMsg = "";
    
    
    String thisUser = LoginUtil.getUserName(session);

    String inSession = (String)cacheData.get("inSession");

    if(userName == null || inSession == null || !("true".equals(inSession)))
    {
      redirectUponSessionExpiry( bajaContext, data);
      return data;
    }

      
    
     String tmpErrMsg = init( bajaContext, page);
    if(!tmpErrMsg.equals(errMsg))
    {
      errMsg += tmpErrMsg;
    } 
    cacheData = getCachedObject(context);

    if(userName != null ) data.put("userName", userName);
    if(operation != null ) data.put("operation", operation);
    // Names the grantee for ObjectPrivController; oldGranteeName is set only for a non-blank old
    // user, as in createLike.
    if ( userName != null ) cacheData.put("granteeName", userName);
    String oldUserName = (String)cacheData.get("oldUser");
    if ( oldUserName != null && !oldUserName.trim().equals("") ) cacheData.put("oldGranteeName", oldUserName); 
     
    cacheData.put("beanName", "adminBean");
    // The page ObjectPrivController returns to after its own steps.
    cacheData.put("returnPageID" , "admin/rep/editUserObjectPrivs");
    
    // Saved before the controller calls below, which read these values from the cache.
    setCachedObject(bajaContext, cacheData);
        
    
    // page header for edit/create page
    String header = null;
    if ("edit".equals(operation))
    {
      header = MessageFormat.format(rb.getString("EDIT_USER_OBJECT_PRIV_HEADER"), userName);
    }
    else  // "create" or "createLike"
    {
      header = MessageFormat.format(rb.getString("CREATE_USER_OBJECT_PRIV_HEADER"), userName);
    }

    data.put("editHeader", header);
    data.put("title", MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(),header));
    
    
    GenDataObjectList list = ObjectPrivController.getResourcePrivilegesList( bajaContext, page, cacheData, cacheStr, "adminBean");
    
    GenDataObjectList columnList = ObjectPrivController.getSecureResourceSummaryColumnHeaderList(bajaContext, cacheData, cacheStr);
    
    cacheData = getCachedObject(bajaContext);
    
    data.put("column", columnList);
    data.put("row", list);
    String viewMode = (String) cacheData.get("viewModeProperty");
    // In view mode the empty-table text speaks of no object privileges; otherwise it speaks of no
    // security class.
    if ( viewMode != null && viewMode.trim().equals("true") ) {
    	data.put("alternateText", rb.getString("NO_OBJ_PRIVS"));
    } else {
    	data.put("alternateText", rb.getString("NO_SECURITY_CLASS"));
    }
        
    if(errMsg!=null && errMsg.length()>0){
      data.put("updateResult", "updateFailed");
      data.put("errMsg", errMsg);
      m_log.warn("errMsg="+errMsg);
      cacheData.remove("errMsg");
      setCachedObject(bajaContext,cacheData);
    }
    else
      data.put("updateResult", "updateSucceeded");

    if(m_log.isInfoEnabled())
    {
      m_log.info("exiting");
    }

    return data;
  }
  
  /**
   * Read-only form of getUserObjects: it skips the session and old-user handling, and its
   * empty-table text always speaks of no object privileges.
   */
  public static DataObject viewUserObjects(RenderingContext context, String namespaceURI, String name)
  {
    if(m_log.isInfoEnabled())
    {
      m_log.info("viewUserObjects:Entry");
    }
    
    int i=0, j=0, k=0;
    
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    Page page = BajaRenderingContext.getPage(context);
    
    bajaContext.getServletRequest();
    String pageName = page.getName();
    
    DictionaryData data = new DictionaryData();
    String result = "Incomplete parameters";
    HttpServletRequest request = bajaContext.getServletRequest();
    HttpSession session=request.getSession();
    
    
    Hashtable cacheData = getCachedObject(context);
    
    String userName = (String)cacheData.get("userName");
    String operation= (String)cacheData.get("operation");
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
    
    ObjectPrivController.setCacheString(bajaContext,cacheStr);
    
    String errMsg = (String)cacheData.get("errMsg");
    if(errMsg==null)
      errMsg = "";
    
    
    String thisUser = LoginUtil.getUserName(session);
    
    String inSession = (String)cacheData.get("inSession");
    
    String tmpErrMsg = init( bajaContext, page);
    if(!tmpErrMsg.equals(errMsg))
    {
      errMsg += tmpErrMsg;
    } 
    cacheData = getCachedObject(context);
    
    if(userName != null ) data.put("userName", userName);
    if(operation != null ) data.put("operation", operation);
    if ( userName != null ) cacheData.put("granteeName", userName);
    
    cacheData.put("beanName", "adminBean");
        
    // page header for edit/create page
    String header = null;
    if ("edit".equals(operation))
    {
      header = MessageFormat.format(rb.getString("EDIT_USER_OBJECT_PRIV_HEADER"), userName);
    }
    else  // "create" or "createLike"
    {
      header = MessageFormat.format(rb.getString("CREATE_USER_OBJECT_PRIV_HEADER"), userName);
    }
    
    data.put("editHeader", header);
    data.put("title", MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(),header));
    
    
    GenDataObjectList list = ObjectPrivController.getResourcePrivilegesList( bajaContext, page, cacheData, cacheStr, "adminBean");
    
    GenDataObjectList columnList = ObjectPrivController.getSecureResourceSummaryColumnHeaderList(bajaContext, cacheData, cacheStr);
    
    cacheData = getCachedObject(bajaContext);
    
    data.put("column", columnList);
    
    cacheData = getCachedObject(bajaContext);
    
    data.put("row", list);
    data.put("alternateText", rb.getString("NO_OBJ_PRIVS"));
       
    if(errMsg!=null && errMsg.length()>0){
      data.put("updateResult", "updateFailed");
      data.put("errMsg", errMsg);
      m_log.warn("errMsg="+errMsg);
      cacheData.remove("errMsg");
      setCachedObject(bajaContext,cacheData);
    }
    else
      data.put("updateResult", "updateSucceeded");
    
    if(m_log.isInfoEnabled())
    {
      m_log.info("exiting");
    }
    
    return data;
  }

	/** Trace Log **/

	// Cache name under which the manage users page state is kept; also passed to the privilege helpers.

	public static DataObject getSummary(RenderingContext context, String namespaceURI, String name) {
		if (m_log.isInfoEnabled())
			m_log.info("getSummary:entry");

		int sysRole = 0;
		int sysPrivs = 0;
		int i = 0;

		BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
		Page page = BajaRenderingContext.getPage(context);
		HttpServletRequest req = (HttpServletRequest) bajaContext.getServletRequest();
		DictionaryData data = new DictionaryData();

		String pageName = page.getName();
		Vector selectRows = new Vector();
		String[][] roles = null;
		GenDataObjectList list = new GenDataObjectList(true);
		Hashtable cachedData = getCachedObject(context);
		String xsrfToken = " ";
		String operation = (String) cachedData.get("operation");
		// Find out if external authentication is enabled and get the type of authentication.
		String isExAuth = (String) cachedData.get("isExAuth");
		String authType = (String) cachedData.get("authType");
		String errMsg = (String) cachedData.get("errMsg");
		String isPrivilegedDBUserStr = (String) cachedData.get("isPrivilegedDBUser");

		boolean bIsPrivilegedDBUser = false;
		ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), req);
		AdministratorBean adminBean = (AdministratorBean) cachedData.get("adminBean");
		String userName = null;
		EMSecurityContext securityContext = EMServletUtil.getEMSecurityContext(req.getSession());
		if (securityContext != null)
			xsrfToken = securityContext.getInternalID();
		if (adminBean != null)
			userName = adminBean.getUserName();
		if (userName == null)
			userName = (String) cachedData.get("userName");
		if(errMsg == null)
			errMsg = "";
		String inSession = (String) cachedData.get("inSession");

		// If the user name is missing or inSession is not exactly "true", the session counts as
		// expired. A redirect is set up and every other field is skipped.
		if (userName == null || inSession == null || !"true".equals(inSession)) {
			redirectUponSessionExpiry(bajaContext, data);
		} else {
			if (m_log.isInfoEnabled())
				m_log.info("userName=" + userName + " errMsg=" + errMsg + ", isExAuth=" + isExAuth + ", authType=" + authType);
			HttpServletRequest request = (HttpServletRequest) bajaContext.getServletRequest();
			HttpSession session = request.getSession();
			String thisUser = LoginUtil.getUserName(session);

			// securityContext is dereferenced here without a null check, although it is checked
			// before the token is read above.
			data.put(securityContext.getXSRFFormParamName(), xsrfToken);
			String tmpErrMsg = init(bajaContext,  page);
			// The init error text is appended only when it differs from the cached message, so the
			// same text is not shown twice.
			if (!tmpErrMsg.equals(errMsg)) {
				errMsg = errMsg + tmpErrMsg;
			}
			// init may rewrite the session cache, so the table is fetched again before the
			// per-user fields are read. Using the copy from before init would show stale values.
			cachedData = getCachedObject(context);

			PageUtil.getDecodedProperty(page, "typeChoice");
			String isSuper = (String) cachedData.get("isSuper");
			String email = (String) cachedData.get("emailAddress");
			String passwordProfile = (String) cachedData.get("passwordProfile");
			String userDesc = (String) cachedData.get("userDescription");
			String preventChangePassword = (String) cachedData.get("selfManaged");
			String expired = (String) cachedData.get("expired");
			String department = (String) cachedData.get("department");
			String costCenter = (String) cachedData.get("costCenter");
			String lob = (String) cachedData.get("lineOfBusiness");
			String contact = (String) cachedData.get("contact");
			String location = (String) cachedData.get("location");
			String mappedusername = (String) cachedData.get("mappedusername");
			String profileName = (String) cachedData.get("profilename");
			if(passwordProfile == null)
				passwordProfile = "DEFAULT";
			if(userDesc == null)
				userDesc = "";
			if(preventChangePassword == null)
				preventChangePassword = "false";
			if(expired == null)
				expired = "false";
			if(profileName == null)
				profileName = "DEFAULT";
			String val = null;
			int start = 0;
			boolean showallroles = false;
			boolean showallprivs = false;
			if (isSuper == null || isSuper.length() < 1) {
				isSuper = "false";
			}
			if (m_log.isInfoEnabled())
				m_log.info("isSuper is " + isSuper);
			data.put("userName", userName);
			if (email != null && email.length() > 0) {
				data.put("hasEmail", "true");
				data.put("emailAddress", email);
			} else {
				data.put("hasEmail", "false");
			}

			data.put("passwordProfile", passwordProfile);
			data.put("userDescription", userDesc);
			data.put("department", department);
			data.put("costCenter", costCenter);
			data.put("lineOfBusiness", lob);
			data.put("contact", contact);
			data.put("location", location);
			data.put("userTenantKey", (String) cachedData.get("userTenantKey"));
			data.put("mappedusername", mappedusername);
			data.put("profilename", profileName);

			if (expired.equals("true"))
				data.put("expired", rb.getString("YES"));
			else
				data.put("expired", rb.getString("NO"));
			if (preventChangePassword.equals("true"))
				data.put("selfManaged", rb.getString("YES"));
			else
				data.put("selfManaged", rb.getString("NO"));

			data.put("operation", operation);
			data.put("isSuper", isSuper);
			if (isSuper.equalsIgnoreCase("true")) {
				data.put("isSuperDisplay", rb.getString("YES"));
			} else {
				data.put("isSuperDisplay", rb.getString("NO"));
			}
			data.put("authType", authType);

			data.put("oracle.sysman.core.security.auth.enable_username_mapping", ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.security.auth.enable_username_mapping", false).toString());

			String header = null;
			// operation is dereferenced with no null check, so the cache must always contain it at
			// this point.
			if (operation.equals("edit")) {
				String userType = OSSOLogin.getUserType(request, userName);
				if (userType.equalsIgnoreCase("2") && !userName.equalsIgnoreCase(mappedusername) && ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.security.auth.enable_username_mapping", false))
					header = MessageFormat.format(rb.getString("EDIT_USER_EXTID_SUMMARY_HEADER"), userName, mappedusername);
				else
					header = MessageFormat.format(rb.getString("EDIT_USER_SUMMARY_HEADER"), userName);
			} else
				header = MessageFormat.format(rb.getString("CREATE_USER_SUMMARY_HEADER"), userName);
			data.put("editHeader", header);
			data.put("title", MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(), header));

			//If not a super admin there are system roles and system and object privs.
			if (!isSuper.equals("true")) {
				data.put("nojobmsg", rb.getString("NO_JOB_PRIV"));
				roles = (String[][]) cachedData.get("roles");
				if (roles != null && roles.length > 0) {
					list = new GenDataObjectList(true);
					for (i = 0; i < roles.length; i++) {
						DictionaryData oneRow = new DictionaryData();
						oneRow.put("value", roles[i][0]);
						oneRow.put("roleDescription", roles[i][1]);
						list.addItem(oneRow);
					}
					list.setStart(0);
					list.setBlockSize(10);
					val = page.getProperty("roleTableValue");
					start = 0;
					if ("all".equals(val))
						showallroles = true;
					else if (val != null && val.length() > 0) {
						try {
							start = Integer.parseInt(val);
						} catch (NumberFormatException e) {
							errMsg = errMsg + rb.getString("ERROR_NO_OPERATION");
							m_log.warn("errMsg=" + errMsg + " " + "roleTableValue" + "=" + val);
						}
					}
					// Paging values are published only when there are more rows than one block of
					// 10. With 10 rows or fewer the whole list is shown and no range fields are
					// set.
					if (list.getMax() > list.getBlockSize()) {
						if (showallroles)
							list.setShowAll(true);
						else
							list.setShowAll(false);
						// The table value is 1-based on the page and list starts are 0-based, so 1
						// maps to 0 and 11 maps to 10. A value of 0, a negative value or one that
						// failed to parse keeps the start at 0.
						if (start > 0)
							list.setStart(start - 1);
						data.put("roleTableBlockSize", "" + list.getBlockSize());
						data.put("roleTableMinValue", "1");
						data.put("roleTableMaxValue", "" + list.getMax());
						// Echo the start back as a 1-based value, so a start of 10 shows as 11.
						data.put("roleTableValue", "" + (list.getStart() + 1));
					}
					data.put("roleValue", list);
				} // end check for no system roles
				list = PrivDataHandler.viewSystemPrivileges(bajaContext, cacheStr, "adminBean");
				if (list != null) {
					list.setShowAll(true);
					list.setStart(0);
					data.put("sysPrivsValue", list);
				}

				Vector targetPrivelgeList = adminBean.getTargetPrivileges();
				int columns = PrivData.getColumnSize(bajaContext, cachedData);
				GenDataObjectList columnList = PrivData.getTargetPrivilegesHeaderList(bajaContext, cachedData, cacheStr);
				// The header list call can change the cache, so it is reloaded before the format
				// list and column size read it.
				cachedData = getCachedObject(bajaContext);
				data.put("column", columnList);
				GenDataObjectList columnFormatList = PrivData.getTargetPrivilegesFormatList(bajaContext, cachedData);
				data.put("columnFormats", columnFormatList);
				if (targetPrivelgeList != null && targetPrivelgeList.size() > 0) {
					columns = PrivData.getColumnSize(bajaContext, cachedData);
					// Two of the counted columns are set aside here; the loop below flags
					// tarPriRen1 to tarPriRen(columns-5) and then skips one index. For example, a
					// column size of 10 leaves 8, so tarPriRen1 to tarPriRen3 are flagged, i is
					// left at 4, and tarPriRen5 is flagged after the increment.
					columns = columns - 2;
					for (i = 1; i <= (columns - 5); i++) {
						data.put("tarPriRen" + new Integer(i).toString(), "true");
					}
					// The loop exits with i one past its last flagged index, so this increment
					// skips that index and the next put flags the one after it. The index does not
					// reset between the loop and this put.
					i++;
					data.put("tarPriRen" + new Integer(i).toString(), "true");
					list = PrivData.getTargetPrivilegesList(bajaContext, page, cachedData, cacheStr, "adminBean");
					// Reload the cache after building the privilege rows so the error handling
					// further down works on the current copy.
					cachedData = getCachedObject(bajaContext);
					data.put("row", list);
					list.setStart(0);
					list.setBlockSize(10);
					val = page.getProperty("privTableValue");
					start = 0;
					if ("all".equals(val))
						showallprivs = true;
					else if (val != null && val.length() > 0) {
						try {
							start = Integer.parseInt(val);
						} catch (NumberFormatException e) {
							errMsg = errMsg + rb.getString("ERROR_NO_OPERATION");
							m_log.warn("errMsg=" + errMsg + " " + "privTableValue" + "=" + val);
						}
					}
					if (list.getMax() > list.getBlockSize()) {
						if (showallprivs)
							list.setShowAll(true);
						else
							list.setShowAll(false);
						// Same 1-based to 0-based conversion as for the role table.
						if (start > 0)
							list.setStart(start - 1);
						data.put("privTableBlockSize", "" + list.getBlockSize());
						data.put("privTableMinValue", "1");
						data.put("privTableMaxValue", "" + list.getMax());
						data.put("privTableValue", "" + (list.getStart() + 1));
					}
					data.put("hasTargetPrivs", "true");
				} else { // there are no target privs to display
					data.put("hasTargetPrivs", "false");
				}
			}

			// A reported error is shown once. It is then cleared from the cache so it does not
			// return on the next render.
			if (errMsg != null && errMsg.length() > 0) {
				data.put("updateResult", "updateFailed");
				data.put("errMsg", errMsg);
				m_log.warn("errMsg=" + errMsg);
				cachedData.remove("errMsg");
				setCachedObject(bajaContext, cachedData);
			} else {
				data.put("updateResult", "updateSucceeded");
			}

			if("createLike".equals(operation))
			{
				String showInfoText = (String)cachedData.get("CREATE_LIKE_USER_INFO");
				if(showInfoText != null)
				{
					data.put("SHOW_CREATE_LIKE_USER_INFO", "true");
					data.put("CREATE_LIKE_USER_INFO", showInfoText);
				}
			}

			// Adding authentication display
			if (OSSOLogin.isExternAuthEnabled()) {
				String hdr = rb.getString("AUTHENTICATION_OMS");
				if (authType != null && authType.equals("sso"))
					hdr = rb.getString("AUTHENTICATION_SSO");
				else if (authType != null && authType.equals("euser"))
					hdr = rb.getString("AUTHENTICATION_EUSER");
				else if (authType != null && authType.equals("ex_idstore"))
					hdr = rb.getString("AUTHENTICATION_EXTERNAL");

				data.put("isExAuth", "true");
				data.put("authTypeDesc", hdr);
			}

			// Adding DB Role display
			ServletContext servletContext = (ServletContext) bajaContext.getService(ServletContext.class, null);
			boolean bIsEmbeddedDB = EMServletUtil.isEmbeddedDBConsoleMode(servletContext);
			boolean bIsExistingDBUser = isExistingDBUser(bajaContext, userName.toUpperCase());
			boolean bToGrantDBPriv = false;
			boolean bToGrantMgmtRole = false;

			if (bIsEmbeddedDB) {
				data.put("isEmbeddedDB", "true");
			} else {
				data.put("isEmbeddedDB", "false");
			}
			data.put("toGrantDBPriv", "false");
			data.put("toGrantMgmtRole", "false");

			if (operation.equals("add") || operation.equals("createLike")) {
				// Both grant flags are set only for add and createLike on an embedded database
				// console. An existing database user gets the privilege grant only if the query
				// finds it missing. A new user always gets both grants.
				if(bIsEmbeddedDB && bIsExistingDBUser) {
					//check the cache first.
					if (isPrivilegedDBUserStr != null && !(isPrivilegedDBUserStr.equals(""))) {
						if (isPrivilegedDBUserStr.equals("true")) {
							bIsPrivilegedDBUser = true;
						}
					} else {
						OraclePreparedStatement stmtDB = null;
						ResultSet resultSet = null;
						Connection conn = null;

						try {
							ConnectionService connSrc = (ConnectionService)ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
							conn = connSrc.getConnection(bajaContext.getServletRequest());
							//check whether the user holds SELECT ANY DICTIONARY directly or through a role
							stmtDB = (OraclePreparedStatement)conn.prepareStatement("SELECT count(grantee) FROM sys.dba_sys_privs " +
										"WHERE (grantee IN (SELECT granted_role FROM sys.dba_role_privs WHERE grantee=?) " +
										"OR grantee=?)" +
										" AND privilege='SELECT ANY DICTIONARY'");
							stmtDB.clearParameters();
							// Both bind values are the upper-cased name, because names in the
							// dictionary views are compared in upper case.
							stmtDB.setString(1, userName.toUpperCase());
							stmtDB.setString(2, userName.toUpperCase());
							resultSet = stmtDB.executeQuery();

							// count() always returns one row. Any count above zero means the grant
							// exists, either directly or through a role.
							if(resultSet.next() && resultSet.getInt(1) > 0) {
								bIsPrivilegedDBUser = true;
								cachedData.put("isPrivilegedDBUser", "true");
							}
							// The cache is written back even when nothing was added, so it stays
							// in step with the copy read above.
							setCachedObject(bajaContext, cachedData);
						} catch (SQLException e) {
							m_log.error(e.getMessage());
						} catch (Exception e) {
							m_log.error(e.getMessage(), e);
						} finally {
							JDBCUtil.close(conn, stmtDB, resultSet);
						}
					}
					if(bIsPrivilegedDBUser) {
						data.put("isPrivilegedDBUser", "true");
					} else {
						bToGrantDBPriv = true;
						data.put("isPrivilegedDBUser", "false");
					}
					bToGrantMgmtRole = true;
				} else if (bIsEmbeddedDB) {
					bToGrantDBPriv = true;
					bToGrantMgmtRole = true;
				}
			}

			if (bToGrantDBPriv) {
				data.put("toGrantDBPriv", "true");
				String dbPrivSummary = MessageFormat.format(rb.getString("DB_SYS_PRIV_GRANTED"), "SELECT ANY DICTIONARY");
				data.put("dbSysPrivSummary", dbPrivSummary);
			}
			if (bToGrantMgmtRole) {
				data.put("toGrantMgmtRole", "true");
				String dbRoleSummary = MessageFormat.format(rb.getString("DB_ROLE_GRANTED"), "MGMT USER");
				data.put("dbRoleSummary", dbRoleSummary);
			}
		}

		return data;
  	}

	public static DataObject getUserRoles(RenderingContext context, String namespaceURI, String name) {
		if (m_log.isInfoEnabled())
			m_log.info("Entry");

		BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
		Page page = BajaRenderingContext.getPage(context);
		String pageName = page.getName();
		Hashtable cachedData = getCachedObject(context);
		String userName = (String) cachedData.get("userName");
		String operation = (String) cachedData.get("operation");
		DictionaryData data = new DictionaryData();
		String val = PageUtil.getDecodedProperty(page, "updateResult");
		String errMsg = (String) cachedData.get("errMsg");
		if(errMsg == null)
			errMsg = "";
		HttpServletRequest request = (HttpServletRequest) bajaContext.getServletRequest();
		HttpSession session = request.getSession();
		String thisUser = LoginUtil.getUserName(session);
		String inSession = (String) cachedData.get("inSession");

		if (userName == null || inSession == null || !"true".equals(inSession)) {
			redirectUponSessionExpiry(bajaContext, data);
		} else {
			// A user viewing their own account is routed to the edit-self view and returns early,
			// before any role shuttle data is built. thisUser must not be null here.
			if (userName != null && (userName.toUpperCase()).equals(thisUser.toUpperCase())) {
				getEditSelf(bajaContext, data);
				data.put("operation",operation);
				data.put("userName", userName);
				return data;
			}
			ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
			String tmpErrMsg = init(bajaContext, page);
			if (!tmpErrMsg.equals(errMsg)) {
				errMsg = errMsg + tmpErrMsg;
			}
			if (userName != null) {
				data.put("userName", userName);
			}
			if (operation != null)
				data.put("operation",operation);

			cachedData = getCachedObject(context);
			String header = "";
			if ("add".equals(operation) || "createLike".equals(operation))
				header = MessageFormat.format(rb.getString("CREATE_USER_STEP_1A_HEADER"), userName);
			if ("edit".equals(operation))
				header = MessageFormat.format(rb.getString("EDIT_USER_STEP_1A_HEADER"), userName);
			data.put("editHeader", header);
			data.put("title", MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(), header));
			// Role rows are {name, description} pairs, and an empty array stands for no roles.
			String[][] selectedRoles = new String[0][2];
			Vector availableRoles = null;
			availableRoles = new Vector();
			Vector selectRows = new Vector();
			String[][] availRoles = (String[][]) cachedData.get("availRole");
			try {
				selectedRoles = (String[][]) cachedData.get("roles");
			} catch (Exception e) {
				m_log.error(e.getMessage(), e);
			}
			if (selectedRoles == null) {
				if (m_log.isInfoEnabled())
					m_log.info("selectedRoles is null");
				selectedRoles = new String[0][2];
			}
			if (availRoles == null)
				availRoles = PrivData.getAvailableRoles(bajaContext, cachedData, cacheStr);
			// A non-root tenant user being added starts with only the tenant public role selected,
			// for example ACME$PUBLIC_ROLE. Any roles already cached are replaced by this default.
			if ("add".equals(operation))
			{
				String userTenantName = (String) cachedData.get("userTenantKey");
				boolean isRootUser = "EM_ROOT_TENANT".equals(userTenantName);
				if(!isRootUser)
				{
					List<String> defRolesList = new ArrayList<String>();
					String tenantPublicRole = userTenantName + "$" + "PUBLIC_ROLE";
					defRolesList.add(tenantPublicRole);
					selectedRoles = new String[defRolesList.size()][2];
					selectedRoles[0] = new String[]{tenantPublicRole, ""};
				}
			}
			int i, j;
			// A role goes to the available side only when its name matches no selected role. When
			// the inner loop finishes without a break, j equals selectedRoles.length, which means
			// no match was found. The cost is quadratic in the role counts.
			for(i = 0; i < availRoles.length; i++) {
				for(j = 0; j < selectedRoles.length; j++) {
					if (selectedRoles[j][0] != null && selectedRoles[j][0].equals(availRoles[i][0]))
						break;
				}
				if (j >= selectedRoles.length) { // Role not found in selected list
					if (m_log.isDebugEnabled())
						m_log.debug("Adding role " + availRoles[i][0] + " to available roles");
					availableRoles.addElement(availRoles[i]);
				} else if (m_log.isDebugEnabled()) {
					m_log.debug("not adding role " + availRoles[i][0] + " j=" + j + " userName=" + userName);
				}
			}

			// the following is the data for the generic shuttle component.
			GenDataObjectList aTargets = new GenDataObjectList(false);
			GenDataObjectList sTargets = new GenDataObjectList(false);
			for (i=0; i < availableRoles.size(); i++) {
				DictionaryData rowData = new DictionaryData();
				String[] thisRole = (String[]) availableRoles.elementAt(i);
				rowData.put("availRole", thisRole[0]);
				if (thisRole[1] != null)
					rowData.put("availDesc", thisRole[1]);
				else
					rowData.put("availDesc", "");
				aTargets.addItem(rowData);
			}
			// Selected entries with a null name are skipped rather than shown as blank rows.
			for (i=0; i < selectedRoles.length; i++) {
				if (selectedRoles[i][0] != null) {
					DictionaryData rowData = new DictionaryData();
					rowData.put("selRole", selectedRoles[i][0]);
					if (selectedRoles[i][1] != null)
						rowData.put("selDesc", selectedRoles[i][1]);
					else
						rowData.put("selDesc", "");
					sTargets.addItem(rowData);
				}
			}
			// notify the user when there are no roles to shuttle
			if (aTargets.getLength() < 1 && sTargets.getLength() < 1) {
				data.put("displayShuttle", "noData");
			} else {
				data.put("displayShuttle", "hasData");
				data.put("availableRoles", aTargets);
				data.put("selectedRoles", sTargets);
			}
			if (errMsg != null && errMsg.length() > 0) {
				data.put("updateResult", "updateFailed");
				data.put("errMsg", errMsg);
				m_log.warn("errMsg=" + errMsg);
				cachedData.remove("errMsg");
				setCachedObject(bajaContext, cachedData);
			} else {
				data.put("updateResult", "updateSucceeded");
			}
		}

		return data;
	}


    /**
     * Cache key passed to PrivData and PrivDataHandler for the per-session user data and name
     * hashes.
     */

    //retrieves the data needed to display the delete user confirmation page

    public static DataObject deleteUserData(RenderingContext context, String namespaceURI, String name)
    {
        if (m_log.isInfoEnabled()) {m_log.info("deleteUserData:Entry");}

  Hashtable cacheData = getCachedObject(context);

  BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
  Page page = BajaRenderingContext.getPage(context);

  // The page carries a hash of the user name; resolve it through the cache

  String usNameHashCode = PageUtil.getDecodedProperty(page, "userName");
  // The page holds only a hash code of the user name. A null result means no name could be
  // resolved and leads to the error branch.
  String userName = PrivDataHandler.resolveHashtoUserName(bajaContext.getServletRequest(),cacheStr, usNameHashCode);


  DictionaryData data = new DictionaryData();

  // Any error left in the cache is shown in front of this page's own message and then removed.
  String errMsg = (String) cacheData.get("errMsg");


  String confirmImage = BajaUtil.getContextPath(bajaContext, "images/confirmation.gif");

  data.put("displayShuttle", "noData");

  String cancelDest = getCancelDest(bajaContext);

  data.put("cancelDestination", cancelDest);

  // get i18N strings

  ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),bajaContext.getServletRequest());

  if (errMsg == null) {errMsg = "";}

  if (userName != null) {
      //Restrict deletion of logged-in user

      HttpSession session = bajaContext.getServletRequest().getSession();
      String thisUser = LoginUtil.getUserName(session);

      //Generate error message and stop confirmation if logged-in user tries to delete

      if (userName.equals(thisUser))
	  {
      errMsg = errMsg + rb.getString("ERROR_SELF_DELETE");
      data.put("updateResult","updateFailed");
      data.put("errMsg",errMsg);

      m_log.warn("errMsg=" + errMsg);
  		// The error has now been shown, so it is removed from the cache and the cache is stored
  		// back so it does not show up again on a later page.
  		cacheData.remove("errMsg");
      //Restore changes to cache

  		setCachedObject(bajaContext,cacheData);
  }
 else
	  {
    String confirmMsgID = "USER_DELETE_CONFIRM_MESSAGE";

	  // A user type of "2" or "3" chooses a confirmation text specific to that type. Any other
	  // value keeps the standard message.
	  String userType = OSSOLogin.getUserType(bajaContext.getServletRequest(), userName);

	  if (userType.equals("2")) {
		 confirmMsgID = "SSO_USER_DELETE_CONFIRM_MESSAGE";
		}
	  else if (userType.equals("3")) {
		  confirmMsgID = "EUSER_USER_DELETE_CONFIRM_MESSAGE";
		}

    data.put("userName",userName);
    data.put("message", MessageFormat.format(rb.getString(confirmMsgID), userName));
    data.put("confirmation", confirmImage );
    data.put("updateResult","updateSucceeded");
      }
  }
  else
  {
      //no user name given: report the error and do not ask for confirmation

      errMsg = errMsg + rb.getString("USER_NAME_NOT_SPECIFIED");
      data.put("updateResult","updateFailed");
      data.put("errMsg",errMsg);
      m_log.warn("errMsg=" + errMsg);
      cacheData.remove("errMsg");
      setCachedObject(bajaContext,cacheData);
      // Set to an empty string so the title below is formatted without the literal "null".
      userName = "";
  }
  String header = MessageFormat.format(rb.getString("USER_DELETE_TITLE"),userName);
  data.put("title",MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(),header));

  return data;

}

    //here we check whether external authentication is enabled and call appropriate
    //funtion to set data objects
    public static DataObject getSteps(RenderingContext context, String namespaceURI, String name)
    {
	   if (m_log.isDebugEnabled()) {m_log.debug("getSteps : entry");}
	   BajaRenderingContext.getPage(context);

       Hashtable cacheData = getCachedObject(context);
       String operation = (String)cacheData.get("operation");

       // The external-auth step list is used only when creating a user, by add or createLike.
       // Every other operation, including a null one, uses the repository steps.
       if (OSSOLogin.isExternAuthEnabled() && operation != null && (operation.equals("add") || operation.equals("createLike")) )
       {
           return getStepsExternAuth(context, namespaceURI, name);
       }
       else
       {
           return getStepsRepo(context, namespaceURI, name);
       }
    }

    //wizard step data for repository users
    public static DataObject getStepsRepo(RenderingContext context, String namespaceURI, String name)
    {
        if (m_log.isDebugEnabled()) {m_log.debug("Entry");}

        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        Page page = BajaRenderingContext.getPage(context);
        String pageName = page.getName();

        DictionaryData data = new DictionaryData();

        String cancelDest = getCancelDest(bajaContext);

        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),bajaContext.getServletRequest());

        //Embedded DB - we need to disable certain steps
        //from the wizard. Store a flag in ddv

        ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class, null);
        boolean bIsEmbeddedDB = EMServletUtil.isEmbeddedDBConsoleMode(servletContext);

        //Precheck for embedded DB
        if (bIsEmbeddedDB)
        {
          // In embedded DB mode only the summary page shows Finish; every other page shows
          // Summary.
          if (pageName.equals("admin/rep/editUserSummary"))
          {
            data.put("finishButtonText", rb.getString("FINISH"));
          }
          else
          {
            data.put("finishButtonText", rb.getString("SUMMARY"));
          }
        }
        else
        {
          //No embedded DB. We didnt alter the wizard
          data.put("finishButtonText", rb.getString("SUMMARY"));
        }

        Hashtable cacheData = getCachedObject(context);
        String operation = (String)cacheData.get("operation");
        String auth = PageUtil.getDecodedProperty(page, "isExAuth");

        // isExAuth is taken from the page first, then from the cache, and defaults to "false".
        if (auth == null)
            auth = (String)getCachedObject(context).get("isExAuth");

        if (auth == null)
            auth = (new Boolean(false)).toString();

        if (m_log.isDebugEnabled()) {m_log.debug("pageName=" + pageName + " operation=" + operation + " auth=" + auth);}
        data.put("isExAuth", auth);

        if (operation != null)
        {
            data.put("operation", operation);
        }

        data.put("cancelDestination", cancelDest);

        // In embedded DB mode the data is returned before any step index is set, so the wizard
        // shows no step position.
        if (bIsEmbeddedDB)
        {
          data.put("isEmbeddedDB", "true");

          //Make sure that user never reaches
          //any pages. Just set the flag
          return data;
        }
        else
        {
          data.put("isEmbeddedDB", "false");
        }

        // selectedItem is always selectedIndex minus one. The target pages share step 3 and the
        // object pages share step 4. Any page not listed is the last step, 5, and gets Finish.
        if (pageName.equals("admin/rep/editUser")) {
            data.put("selectedIndex","1");
            data.put("selectedItem","0");
        } else if (pageName.equals("admin/rep/editUserChoice")) {
            data.put("selectedIndex","2");
            data.put("selectedItem","1");
        } else if (pageName.equals("admin/rep/editUserTargets")) {
            data.put("selectedIndex","3");
            data.put("selectedItem","2");
        }
        else if (pageName.equals("admin/rep/editUserTargetPrivs")) {
            data.put("selectedIndex","3");
            data.put("selectedItem","2");
        }
        else if (pageName.equals("admin/rep/editTargetPrivs")) {
            data.put("selectedIndex","3");
            data.put("selectedItem","2");
        }
        else if (pageName.equals("admin/rep/editUserObjectPrivs")) {
            data.put("selectedIndex","4");
            data.put("selectedItem","3");
        }
        else if (pageName.equals("admin/rep/editObjectPrivs")) {
            data.put("selectedIndex","4");
            data.put("selectedItem","3");
        }
        else if (pageName.equals("admin/rep/editObjectPrivileges")) {
            data.put("selectedIndex","4");
            data.put("selectedItem","3");
        }
        else
        {
            data.put("selectedIndex","5");
            data.put("selectedItem","4");
            data.put("finishButtonText", rb.getString("FINISH"));
        }
        return data;
    }

    //wizard step data for externally authenticated users
    private static DataObject getStepsExternAuth(RenderingContext context, String namespaceURI, String name)
    {
        if (m_log.isDebugEnabled()) {m_log.debug("Entry");}

        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        Page page = BajaRenderingContext.getPage(context);
        String pageName = page.getName();

        DictionaryData data = new DictionaryData();

        String cancelDest = getCancelDest(bajaContext);

        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),bajaContext.getServletRequest());

        //Embedded DB - we need to disable certain steps
        //from the wizard. Store a flag in ddv

        ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class, null);
        boolean bIsEmbeddedDB = EMServletUtil.isEmbeddedDBConsoleMode(servletContext);

        data.put("finishButtonText", rb.getString("SUMMARY"));
        if(m_log.isDebugEnabled()){m_log.debug("pageName=" + pageName);}

        data.put("isExAuth", "true");
        data.put("cancelDestination", cancelDest);

        if (bIsEmbeddedDB)
        {
          data.put("isEmbeddedDB", "true");

          // In embedded DB mode the wizard has three steps. Any page other than select or edit is
          // treated as the last step and gets Finish.
          if (pageName.equals("admin/rep/selectUser")) {
              data.put("selectedIndex","1");
              data.put("selectedItem","0");
          } else if (pageName.equals("admin/rep/editUser")) {
              data.put("selectedIndex","2");
              data.put("selectedItem","1");
          }
          else
          {
              data.put("selectedIndex","3");
              data.put("selectedItem","2");
              data.put("finishButtonText", rb.getString("FINISH"));
          }
        }
        else
        {
          data.put("isEmbeddedDB", "false");

          // Without embedded DB there are six steps. A page not listed counts as step 6, the final
          // step, and gets Finish.
          if (pageName.equals("admin/rep/selectUser")) {
              data.put("selectedIndex","1");
              data.put("selectedItem","0");
          } else if (pageName.equals("admin/rep/editUser")) {
              data.put("selectedIndex","2");
              data.put("selectedItem","1");
          } else if (pageName.equals("admin/rep/editUserChoice")) {
              data.put("selectedIndex","3");
              data.put("selectedItem","2");
          }
          else  if (pageName.equals("admin/rep/editUserTargetPrivs")) {
              data.put("selectedIndex","4");
              data.put("selectedItem","3");
          }
          else  if (pageName.equals("admin/rep/editUserObjectPrivs")) {
              data.put("selectedIndex","5");
              data.put("selectedItem","4");
          }
          else
          {
              data.put("selectedIndex","6");
              data.put("selectedItem","5");
              data.put("finishButtonText", rb.getString("FINISH"));
          }
        }

        return data;
    }

    // retrieves the data needed to display information about a user, the user's roles
    // and privileges on pages other than the Create/Edit user pages.
    public static DataObject viewUserData(RenderingContext context, String namespaceURI, String name)
    {
      if (m_log.isInfoEnabled()){m_log.info("Entry");}

	    long starttime=System.currentTimeMillis();
	    long endtime=0;
	    long time=0;
	    long time1=0;
	    long time2=0;

	    int i=0,j=0;


      BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
      Page page = BajaRenderingContext.getPage(context);

      String thisPageName = page.getName();



      HttpServletRequest request = bajaContext.getServletRequest();
      request.getSession();


      // Check input parameters.

			Hashtable cacheData = getCachedObject(context);



			String userName = (String)cacheData.get("userName");

      String  operation = (String)cacheData.get("operation");
			String errMsg = "";

			//for roles as well as privs

			boolean showallroles = false;
			boolean showallprivs = false;

      // The cache has no user when the page comes from a menu link or href. The name then comes
      // from the hashed "userName" page property, and it is cached with the operation and tenant
      // so later requests find it in the cache.
      if (userName == null || "".equals(userName))
      {
				//if input from menu link or ahref then no userName so we need to get from cache
				//extract hashCode from referred url & get the userName from hashTable cache.

				String usNameHashCode = PageUtil.getDecodedProperty(page, "userName");

				userName = PrivDataHandler.resolveHashtoUserName(request,cacheStr,usNameHashCode);

				operation = PageUtil.getDecodedProperty(page, "operation");
				String userTenant = PageUtil.getDecodedProperty(page, "userTenantKey");
				// Without a tenant on the page, the tenant of the current security context is
				// used. Nothing is cached if both are null.
				userTenant = (userTenant == null)?EMSecurityContext.getSecurityContext().getUserTenant():userTenant;
      	if(userTenant != null)
      	{
      		cacheData.put("userTenantKey",userTenant);
      	}

				if(userName != null)
      	{
      		cacheData.put("userName",userName);
      	}

      	if(operation != null)
      	{
      		cacheData.put("operation",operation);
      	}

      }

			DictionaryData data = new DictionaryData();

      if(userName!=null)
      {
			  if ( m_log.isInfoEnabled() ) m_log.info("userName="+userName+" userName.length()="+userName.length());
      }

			// get i18N strings.

			ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),bajaContext.getServletRequest());



      AdministratorBean adminBean = (AdministratorBean)cacheData.get("adminBean");
			// One AdministratorBean is kept per cache and created on first use.
			// viewSystemPrivileges and getTargetPrivilegesList later look it up by the key
			// "adminBean".
			if (adminBean==null)
      {	adminBean = new AdministratorBean();
      		cacheData.put("adminBean",adminBean);
      }


			// Populate datafields and display page.

			String cancelDest = getCancelDest(bajaContext);

			data.put("cancelDestination", cancelDest);

			// An empty name is treated like a missing one and takes the "userName is null" branch
			// below.
			if (userName!=null && userName.length()>=1)
			{
				  if(m_log.isInfoEnabled()) {m_log.info("userName="+userName);}

					Vector temp = new Vector();

		         	Vector syspri = new Vector();

						String[][] roles = new String[0][2];

			        Vector sysPrivs = new Vector();

					String isSuper = "false";

					String email = "";

					int start=0;

					String val=null;

					GenDataObjectList jobPrivs = new GenDataObjectList(true);


					//pick up any pending error message from the cache

					cacheData=getCachedObject(bajaContext);

					String tmpErrMsg = (String)cacheData.get("errMsg");

					if (tmpErrMsg!=null && !tmpErrMsg.equals(errMsg))

					{

						errMsg=errMsg+tmpErrMsg;

					}

					time1=System.currentTimeMillis();

					String[] userPrivs = PrivData.getUserTargetPrivs(bajaContext,cacheData,cacheStr);

					time2=System.currentTimeMillis();

					time=time2-time1;

					if(m_log.isDebugEnabled()) {m_log.debug("time in getUserTargetPrivs="+time);}



					//pick up any pending error message from the cache

					cacheData=getCachedObject(bajaContext);

					tmpErrMsg = (String)cacheData.get("errMsg");

					if (tmpErrMsg!=null && !tmpErrMsg.equals(errMsg))

					{

						errMsg=errMsg+tmpErrMsg;

					}

					time1=System.currentTimeMillis();

					String[][] availRoles = PrivData.getAvailableRoles(bajaContext,cacheData,cacheStr);

					time2=System.currentTimeMillis();

					time=time2-time1;

					if(m_log.isDebugEnabled()) {m_log.debug("time in getAvailableRoles="+time);}



					//pick up any pending error message from the cache

					cacheData=getCachedObject(bajaContext);

					tmpErrMsg = (String)cacheData.get("errMsg");

					if (tmpErrMsg!=null && !tmpErrMsg.equals(errMsg))

					{

						errMsg=errMsg+tmpErrMsg;

					}

					// Stored for the privilege table layout. The value is 10 fixed columns plus
					// one per privilege, so 3 privileges give 13.
					cacheData.put("targetPrivColumns", new Integer(10 + userPrivs.length));

					cacheData.put("userPrivs", userPrivs);

	                cacheData.put("availRole", availRoles);

					setCachedObject(bajaContext,cacheData);

					GenDataObjectList list = new GenDataObjectList(true);

					time1=System.currentTimeMillis();

					if (operation==null)
					{
						operation = "viewTargets";
					}

					// Without an operation, roles are loaded as for "viewTargets".
					temp=getSelectedRoles(bajaContext,userName,operation);

					time2=System.currentTimeMillis();

					time=time2-time1;

					if (m_log.isDebugEnabled()) {m_log.debug("time in getSelectedRoles="+time);}

					int columns = PrivData.getColumnSize(bajaContext,cacheData);

					Vector targetPrivs = new Vector();

					// getSelectedRoles reports success with exactly 7 elements: roles, system
					// privs, target privs, job privs, the superuser flag and email, with the error
					// text last. Any other size leaves roles empty, isSuper "false" and email ""
					// from their defaults.
					if(temp.size()==7)
					{
					    // PrivData calls can replace the cached table, so it is fetched again
					    // before the bean is stored back.
					    cacheData=getCachedObject(bajaContext);
						roles=(String[][])temp.elementAt(0);
						sysPrivs=(Vector)temp.elementAt(1);
						targetPrivs=(Vector)temp.elementAt(2);
	                    jobPrivs=(GenDataObjectList)temp.elementAt(3);
						isSuper=(String)temp.elementAt(4);
						email=(String)temp.elementAt(5);
						adminBean.setSystemPrivileges(sysPrivs);
						adminBean.setTargetPrivileges(targetPrivs);
						cacheData.put("adminBean",adminBean);
					}

			        // The last element is read whatever the size, so a non-empty result is
			        // required here. It is the error text appended to the page message.
			        errMsg=errMsg+(String)temp.lastElement();

					if(errMsg==null){errMsg="";}


					cacheData.put("init","init");

					setCachedObject(bajaContext,cacheData);

					//check to see if is superuser : if not then display only few summary table.

					if (isSuper==null || isSuper.length()<1) {isSuper = "false";}

					cacheData.put("isSuper",isSuper);

					data.put("isSuper",isSuper);

					if (isSuper.equalsIgnoreCase("true"))
					{
					data.put("isSuperDisplay",rb.getString("YES"));
					}
					else
					{
					data.put("isSuperDisplay",rb.getString("NO"));
					}

					String header = MessageFormat.format(rb.getString("VIEW_USER_HEADER"),userName);

					data.put("editHeader",header);

					data.put("title",MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(),header));


					if(email!=null && email.length()>0)
					{
						data.put("hasEmail","true");
						data.put("emailAddress",email);
					}
					else
					{
						data.put("hasEmail","false");
					}


					data.put("userName",userName);

					populateCacheWithUserAttribs(data, bajaContext, userName);

					// Only non-superusers get the role, system and target privilege tables. A
					// superuser gets just the full job privilege message.
					if (isSuper.equals("false"))
					{
					data.put("nojobmsg",rb.getString("NO_JOB_PRIV"));

					if(roles!=null && roles.length>=1)
					{
					    String returnURL = getReturnUrl(bajaContext,thisPageName,"doLoad",userName,"viewTargets");

						if(m_log.isInfoEnabled()) {m_log.info("returnUrl="+returnURL);}

						list = new GenDataObjectList(true,10);

						data.put("hasRoles","true");

						for(i=0;i<roles.length;i++)
						{
							if(roles[i][0]!=null)
							{
							   if(roles[i][1]==null)
							        roles[i][1] = "";

							    DictionaryData oneRow = new DictionaryData();

							    oneRow.put("value",roles[i][0]);

					            oneRow.put("roleDescription",roles[i][1]);

					            String theUrl = RolePrivsData.getViewRoleUrl(bajaContext,roles[i][0],returnURL);

					            if(m_log.isInfoEnabled()) {m_log.info("theUrl="+theUrl);}

					            oneRow.put("roleDestination",theUrl);

	                            list.addItem(oneRow);

							}



					}

					//Pagination Support for GDOL

					list.setStart(0); //for the initial rendering

					//start constants for initial rendering

				      val = page.getProperty("roleTableValue");



				      //default start

	                  start=0;

	                  // "all" switches the table to show every row. Any other non-empty value must
	                  // parse as an int; otherwise the error text is appended and the start stays
	                  // 0.
	                  if("all".equals(val)){
						showallroles=true;
					  }
				      else if(val!=null && val.length()>0){
				        try{
							   start = (Integer.parseInt(val));
						}
						catch(NumberFormatException e)
						{
							errMsg = errMsg + rb.getString("ERROR_NO_OPERATION");
							m_log.warn("errMsg=" + errMsg +" "+"roleTableValue" +"="+val);

						}
					  }
					  // Paging values go out only when the list holds more rows than one block. A
					  // shorter list gets no roleTable* keys and renders whole.
					  if((list.getMax())>(list.getBlockSize())){
						if(showallroles){
						     list.setShowAll(true);
						}
						else{
						     list.setShowAll(false);
						}
						// The page sends a 1-based row number and the list start is 0-based. A
						// roleTableValue of "11" becomes setStart(10); zero, a negative value or
						// an unparsable value leaves the start at 0.
						if(start>0){
							  list.setStart(start-1);
						}
						data.put("roleTableBlockSize",(new Integer(list.getBlockSize())).toString());
						data.put("roleTableMinValue","1");
						data.put("roleTableMaxValue",(new Integer(list.getMax())).toString());
						// Converts back to 1-based for the page, so a start of 10 is sent as "11".
						data.put("roleTableValue",(new Integer(list.getStart()+1)).toString());
					  }

						data.put("roleValue",list);

					}
					else
					{
						data.put("hasRoles","false");
					}

					//system privs value binding

					list= PrivDataHandler.viewSystemPrivileges(bajaContext,cacheStr,"adminBean");

					// A null list from viewSystemPrivileges means the user has no system
					// privileges to show.
					if(list==null)
						data.put("hasSysPrivs","false");
					else
					{
						data.put("hasSysPrivs","true");
						data.put("sysPrivsValue",list);
					}

					//target privileges headers

					GenDataObjectList columnList = PrivData.getTargetPrivilegesHeaderList(bajaContext,cacheData ,cacheStr);

					// The header lookup can update the cache, so the format list and the rows
					// below read the fresh copy.
					cacheData =getCachedObject(bajaContext);

					data.put("column",columnList);

					GenDataObjectList columnFormatList = PrivData.getTargetPrivilegesFormatList(bajaContext,cacheData);

					data.put("columnFormats",columnFormatList);





					//target privileges value binding


					if(targetPrivs!=null && targetPrivs.size()>0){

						data.put("hasTargetPrivs","true");

						data.put("disabletableactions","false");

						data.put("showtableactions","false");

		              columns = PrivData.getColumnSize(bajaContext,cacheData);

					  columns = columns - 2; // skip the last two columns

				    	// Writes flags tarPriRen1 through tarPriRen(columns-5). Example: 12
				    	// columns leaves 10 after the last two are skipped, so flags 1..5 are set.
				    	for(i=1;i<=(columns-5);i++){

							data.put("tarPriRen"+(new Integer(i)).toString(),"true");

					  }

					  // The loop exits with i at columns-4, so this increment skips one index and
					  // flags columns-3. With 10 columns left, tarPriRen6 is skipped and
					  // tarPriRen7 is set.
					  i++;

				      data.put("tarPriRen"+(new Integer(i)).toString(),"true");





	                  time1=System.currentTimeMillis();

	                  list = PrivData.getTargetPrivilegesList(bajaContext,page,cacheData,cacheStr,"adminBean");

	                  time2=System.currentTimeMillis();

					  time=time2-time1;

	                  if(m_log.isDebugEnabled()) {m_log.debug("time in getTargetPrivilegesList="+time);}

	                  cacheData =getCachedObject(bajaContext);

	                  data.put("row",list);

	                  //Pagination Support specific for target privs



	                  //reset list

	                  list.setStart(0); //for the initial rendering

					  list.setBlockSize(10);

	                  //start constants for initial rendering

				      val = page.getProperty("privTableValue");



				      //default start

	                  start=0;

				      if("all".equals(val)){
						showallprivs=true;
					  }
				      else if(val!=null && val.length()>0){
				        try{
							   start = (Integer.parseInt(val));
						}
						catch(NumberFormatException e)
						{
							errMsg = errMsg + rb.getString("ERROR_NO_OPERATION");
							m_log.warn("errMsg=" + errMsg +" "+"privTableValue" +"="+val);

						}
					  }
					  // The privilege table uses the block size of 10 set above. Paging keys
					  // appear only when it holds more than 10 rows.
					  if((list.getMax())>(list.getBlockSize())){
						if(showallprivs){
						     list.setShowAll(true);
						}
						else{
						     list.setShowAll(false);
						}
						// Same 1-based to 0-based shift as the role table, applied to
						// privTableValue.
						if(start>0){
							  list.setStart(start-1);
						}
						data.put("privTableBlockSize",(new Integer(list.getBlockSize())).toString());
						data.put("privTableMinValue","1");
						data.put("privTableMaxValue",(new Integer(list.getMax())).toString());
						data.put("privTableValue",(new Integer(list.getStart()+1)).toString());
					  }



				   }
					else{
						data.put("hasTargetPrivs","false");
				   }

				   	}
				   else // IS superuser
				   {
				    data.put("nojobmsg",rb.getString("NO_FULL_JOB_PRIV"));
                   }

			// check for errors

			if(errMsg!=null && errMsg.length()>0)

			{
					data.put("updateResult","updateFailed");

					data.put("errMsg",errMsg);

					m_log.warn("errMsg=" + errMsg);

			}

				}

			else //error handling

			{
				m_log.warn("userName is null");



				data.put("updateResult", "updateFailed");

				data.put("errMsg", rb.getString("ERROR_NO_NAME"));

			}

			// determine user type so that appropriate fragment is displayed

            String hdr = rb.getString("AUTHENTICATION_OMS");

           // determine user type and send string accordingly

            data.put("isExAuth", "false");

            // This runs even when userName is null or empty. "2" and "3" mark externally
            // authenticated users and pick the SSO or EUSER authentication label; any other value
            // leaves isExAuth "false" with no authType.
            String userType = OSSOLogin.getUserType(request, userName);

            if (userType.equals("2"))
            {
                data.put("isExAuth", "true");
                hdr = rb.getString("AUTHENTICATION_SSO");
                data.put("authType", hdr);
            }
            else if (userType.equals("3"))
            {
                data.put("isExAuth", "true");
                hdr = rb.getString("AUTHENTICATION_EUSER");
                data.put("authType", hdr);
            }

			endtime=System.currentTimeMillis();

			time=endtime-starttime;

			if(m_log.isDebugEnabled())
			{
				m_log.debug("total time="+time);
			}
			return data;
		}



	public static EventResult editUser(BajaContext context, Page page, PageEvent event) throws Throwable {

		if (m_log.isInfoEnabled()) {
			m_log.info("editUser : Entry");
		}
		if (event == null) {
			return doNull(context, page, event);
		}
		HttpServletRequest request = context.getServletRequest();
		HttpSession session = request.getSession();

		CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");

		// The session cache entry is cleared before it is read back, so each edit, add or
		// create-like action starts from a fresh table and no values carry over from an earlier
		// action.
		cacheMgr.resetCachedObject(session, cacheStr);

		Hashtable cacheData = getCachedObject(context);

		PageUtil.getDecodedProperty(page, "userAdminTable");

		String selectedIndex = event.getParameter("userAdminTable:selected");
		Page newpage = new Page("admin/rep/editUser");

		String operation = event.getName();
		String selected = event.getParameter("userAdminTable" + ":userName:" + selectedIndex);

		String selectedUserTenant = event.getParameter("userAdminTable" + ":userTenantKey:" + selectedIndex);
		String isTenantOwner = event.getParameter("userAdminTable" + ":isTenantOwner:" + selectedIndex);

		String userPasswords[] = {"", ""};

		String isExAuth = PageUtil.getDecodedProperty(page, "isExAuth");
		String authType = PageUtil.getDecodedProperty(page, "authType");
		ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), context.getServletRequest());
		request = context.getServletRequest();
		session = request.getSession();
		LoginUtil.getUserName(session);
		String owner = getOwner(context, page);

		AdministratorBean adminBean = (AdministratorBean)cacheData.get("adminBean");

		if (cacheData != null) {
			cacheData.put("inSession", "true");
			setCachedObject(context, cacheData);
		}
		// When the table row has no tenant key, the current user's own tenant is used.
		selectedUserTenant = (selectedUserTenant == null) ? EMSecurityContext.getSecurityContext().getUserTenant() : selectedUserTenant;

		// A row counts as a tenant owner only when its marker equals the localized TENANT_OWNER
		// string, and only for edit. Any other operation always stores false.
		if ("edit".equals(operation) && isTenantOwner != null && isTenantOwner.equals(rb.getString("TENANT_OWNER"))) {
			cacheData.put("isTenantOwner", Boolean.valueOf(true));
		}
		else {
			cacheData.put("isTenantOwner", Boolean.valueOf(false));
		}

		if (m_log.isDebugEnabled()) {
			m_log.debug("operation=" + operation + ",isExAuth=" + isExAuth + ", event=" + event.getName() + ", authType=" + authType + ", selected=" + selected + ", selectedIndex="+selectedIndex);
		}
		if (adminBean == null) {
			adminBean = new AdministratorBean();
			cacheData.put("adminBean", adminBean);
		}
		// The repository owner may not be used as a create-like template. The names are compared
		// in upper case, so "sysman" and "SYSMAN" both match. The new error text is appended to
		// any message already in the cache.
		if(selected != null && owner!=null && "createLike".equals(operation) && selected.toUpperCase().equals(owner.toUpperCase()))
		{
			newpage = new Page("admin/rep/userAdmin");
			newpage.setProperty("updateResult", "updateFailed");
			String errMsg = (String)cacheData.get("errMsg");
			if (errMsg == null) {
				errMsg = "";
			}

			errMsg = errMsg + rb.getString("ERROR_SYSMAN_EDIT");

			cacheData.put("updateResult", "updateFailed");
			cacheData.put("errMsg", errMsg);
			setCachedObject(context, cacheData);
			m_log.warn("Error " + errMsg);
			return doNull(context, newpage, event);
		}
		if (isExAuth == null) {
			isExAuth = "false";
		}

		// For create-like, the selected user's type decides the auth mode: "2" gives sso, "3"
		// gives euser, and anything else gives local oms with isExAuth false. The new user name
		// starts empty, and the source user is kept as oldUser.
		if (operation.equals("createLike")) {

			cacheData.put("userTenantKey", selectedUserTenant);
			String userType = OSSOLogin.getUserType(request, selected);
			// With external authentication enabled, create-like goes to the user-selection page
			// instead of the edit page.
			if(OSSOLogin.isExternAuthEnabled())
				newpage = new Page("admin/rep/selectUser");
			if(userType.equals("2")){
				authType = "sso";
				isExAuth = "true";
			}else if(userType.equals("3")){
				authType = "euser";
				isExAuth = "true";
			}else{
				authType = "oms";
				isExAuth = "false";
			}

			cacheData.put("authType", authType);
			cacheData.put("oracle.sysman.core.security.auth.enable_username_mapping", ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.security.auth.enable_username_mapping", false).toString());
			cacheData.put("isExAuth", isExAuth);
			cacheData.put("operation", "createLike");
			cacheData.put("oldUser", selected);
			cacheData.put("userName", "");
			cacheData.put("mappedusername", "");
	     }  else if (operation.equals("edit")) {
			 cacheData.put("userTenantKey", selectedUserTenant);

		adminBean.setUserName(selected);
		cacheData.put("operation", "edit");
		cacheData.put("userName", selected);
		// In edit mode the password fields are filled with the localized mask text, not a real
		// password, so the existing password is never shown.
		userPasswords = new String[]{rb.getString("SPLATS"), rb.getString("SPLATS")};

		}
		else if (operation.equals("add")) {
			EMSecurityContext.getSecurityContext();
			String tenantName = EMSecurityContext.getUserTenantContext().getUserTenantName();
			cacheData.put("userTenantKey", tenantName);

			// Each external auth type except the local one sends the flow to the user-selection
			// page. An unrecognized type falls back to oms and keeps the edit page.
			if (OSSOLogin.isExternAuthEnabled()) {
				String externAuth = OSSOLogin.getExternalAuthType();
				if(externAuth.equals("SSO")){
						authType = "sso";
						newpage = new Page("admin/rep/selectUser");
				}else if (externAuth.equals("EnterpriseUser")) {
					authType = "euser";
					newpage = new Page("admin/rep/selectUser");
				} else if (externAuth.equals("ExternalIDStore")) {
					authType = "ex_idstore";
					newpage = new Page("admin/rep/selectUser");
				} else {
					authType = "oms";
				}

				cacheData.put("authType", authType);
				cacheData.put("oracle.sysman.core.security.auth.enable_username_mapping", ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.security.auth.enable_username_mapping", false).toString());
				cacheData.put("isExAuth", isExAuth);
			}
			cacheData.put("operation", "add");
			cacheData.put("userName", "");

		} else {
			m_log.error("unknown operation:" + operation);
		}

		// The redirect is issued first, and the response-complete page is what gets returned. The
		// cache is saved after the redirect call, so the target page must not read it until the
		// next request.
		RendererUtil.redirectPage(context, newpage);

		Page responseCompletePage = RedirectUtils.getResponseCompletePage();
		// The password pair is stored for every operation. It is two empty strings unless edit
		// replaced them with the mask text.
		cacheData.put("userPassword", userPasswords);
		setCachedObject(context, cacheData);

		return doNull(context, responseCompletePage, event);
	}

	public static EventResult assignRules(BajaContext context, Page page, PageEvent event) throws Throwable {
	    String selectedIndex  = event.getParameter("userAdminTable:selected");
	    String userName = event.getParameter("userAdminTable" + ":userName:" + selectedIndex);

	    HttpServletRequest request = context.getServletRequest();
	    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),request);
	    if(m_log.isDebugEnabled())
	    {
	        m_log.debug("event="+event.getName()+", userName="+userName+", selectedIndex="+selectedIndex);
	    }

	    boolean hasEmail = false;
	    ResultSet emailResult = null;
        OracleConnection conn = null;
        OracleCallableStatement  stmt = null;
        ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());

        SQLException ex = null;
        String errMsg = "";

        try {
            String query = "begin " + "mgmt_preferences.get_user_email" + "(?,?); " + "end; ";

	        conn = (OracleConnection)connSrv.getConnection(request);
	        if (m_log.isDebugEnabled()) {
	            m_log.debug("Query: " + query);
	        }

	        stmt = (OracleCallableStatement)conn.prepareCall(query);
	        stmt.clearParameters();

	        stmt.setString(1, userName);
	        // Parameter 2 is registered as an Oracle REF CURSOR (type code -10) because the
	        // procedure returns the user's e-mail rows as a cursor, which is read back with
	        // getCursor(2).
	        stmt.registerOutParameter(2, -10);

	        stmt.execute();

	        emailResult = stmt.getCursor(2);
	        // Only the first row is checked. Any row at all counts as having an e-mail address,
	        // and an empty cursor leaves hasEmail false.
	        hasEmail = emailResult.next();
	    }
	    catch (SQLException e) {
	        // The SQL error is kept and handled after the finally block has closed the cursor,
	        // statement and connection. hasEmail stays false in that case, so the no-email branch
	        // below also runs.
	        ex = e;
	    } finally {
	        // The cursor is closed before its statement and connection, because it is only valid
	        // while they are open.
	        JDBCUtil.close(emailResult);
	        JDBCUtil.close(conn, stmt);
	    }

	    if (ex != null) {
	        request.setAttribute("validationFailed",Boolean.TRUE);
	        request.setAttribute("internalError", ex.getMessage());
	    }

	    if(m_log.isDebugEnabled())
        {
            m_log.debug("hasEmail="+hasEmail);
        }
	    if(hasEmail == false)
	    {
	        @SuppressWarnings("unchecked")
			Hashtable<String, Comparable> cacheData = getCachedObject(context);
	        if(m_log.isDebugEnabled())
	        {
	            m_log.debug("cacheData="+cacheData);
	        }
	        page.setProperty("updateResult","updateFailed");
	        cacheData.put("errMsg", MessageFormat.format(rb.getString("NO_EMAIL_ADDRESS_MSG"), new Object[] { userName }));
	        setCachedObject(context, cacheData);
	        return doNull(context, page, event);
	    }

	    HashMap<String, String> cacheData = new HashMap<String, String>();
	    cacheData.put("ASSIGN_RULES_TO_USER", userName);
	    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
	    // The lifetime is Long.MAX_VALUE, so the entry stays for the whole session instead of
	    // expiring. The assign-rules page reads the user name from this cache under
	    // ADMIN_ASSIGN_RULES_CACHE_NAME.
	    cacheMgr.setCachedObject(request.getSession(), AssignRules.ADMIN_ASSIGN_RULES_CACHE_NAME,cacheData, 9223372036854775807L);

	    ServletContext servletContext = (ServletContext)context.getService(ServletContext.class, null);
	    String consoleServletPath = EMServletUtil.getConsoleServletPath(servletContext) + "/";

	    String url = URLUtil.getURL(consoleServletPath + "admin/rep/assignRules", null);
	    return new EventResult(RedirectUtils.getRedirectPage(context, url));
	}


	public static String getAdminUserCacheName() {
		return cacheStr;
	}


	public static EventResult deleteUser(BajaContext context, Page page, PageEvent event) throws Throwable {

	    HttpServletRequest request = context.getServletRequest();
		HttpSession session = request.getSession();
		if (m_log.isInfoEnabled()) {
			m_log.info("Entry");
		}
		if (event == null) {
			return doNull(context, page, event);
		}



		PageUtil.getDecodedProperty(page, "userAdminTable");
		String selectedIndex = event.getParameter("userAdminTable:selected");

		String userName = page.getProperty("userName");
		// The page property holds a hash of the user name, and it is turned back into the name
		// through the same cache key that produced it.
		userName = PrivDataHandler.resolveHashtoUserName(request, cacheStr, userName);

		String thisUser = LoginUtil.getUserName(session);
		HashMap<String, String> properties = new HashMap<String, String>();


		boolean bFlag = true;
		String selected = event.getParameter("userAdminTable" + ":userName:" + selectedIndex);

		String isTenantOwner = event.getParameter("userAdminTable" + ":isTenantOwner:" + selectedIndex);

		// Only the hash of the selected user goes into the delete-options URL, so the plain user
		// name does not appear in it.
		String selectedUserHash = PrivDataHandler.convertUserNametoHash(request, cacheStr, selected);
		properties.put("userName", selectedUserHash);


	    String dest = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" + "admin/rep/chooseDeleteOptions",
	            properties, null, false);
		Page newpage = RedirectUtils.getRedirectPage(context, dest);

		@SuppressWarnings("unchecked")
		Hashtable<String, Comparable> cacheData = getCachedObject(context);
		ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), context.getServletRequest());
		String owner = getOwner(context, page);
		// The repository owner, SYSTEM and SYS cannot be deleted. The check is case-insensitive,
		// and it returns to the admin page with the error appended to any cached message.
		if(selected != null && owner!=null && (selected.toUpperCase().equals(owner.toUpperCase()) || selected.toUpperCase().equals("system".toUpperCase()) || selected.toUpperCase().equals("sys".toUpperCase())))
		{
			newpage = new Page("admin/rep/userAdmin");
			newpage.setProperty("updateResult", "updateFailed");
			String errMsg = (String)cacheData.get("errMsg");
			if (errMsg == null) {
				errMsg = "";
			}

			if(selected.toUpperCase().equals(owner.toUpperCase())){
				errMsg = errMsg + rb.getString("ERROR_SYSMAN_DELETE");
       }else{
				errMsg = errMsg + rb.getString("ERROR_SYS_DELETE");
			}
			cacheData.put("updateResult", "updateFailed");
			cacheData.put("errMsg", errMsg);
			setCachedObject(context, cacheData);
			m_log.warn("Error " + errMsg);
			return doNull(context, newpage, event);
		}


		// Tenant owners are rejected next. This comparison runs even when the row has no marker,
		// because equals on the bundle string accepts null.
		if (rb.getString("TENANT_OWNER").equals(isTenantOwner)) {
			newpage = new Page("admin/rep/userAdmin");
			newpage.setProperty("updateResult", "updateFailed");
			cacheData.put("errMsg", rb.getString("ERROR_TENANT_OWNER"));
			setCachedObject(context, cacheData);
			return doNull(context, newpage, event);
		}
		// A user cannot delete their own account, and an empty or missing selection is rejected
		// with ERROR_NO_NAME.
		if ((selected != null) && (selected.length() >= 1) && (!selected.equals(thisUser))) {
			boolean chkObjectsFlag = checkObjects(context, selected);

			// When checkObjects returns false, the user is asked to confirm before deletion
			// instead of going on to the delete-options page.
			if (chkObjectsFlag == false) {
				return getConfirmationPage(context, selected);
			}

			newpage.setProperty("userName",selectedUserHash);
		} else {
			newpage = new Page("admin/rep/userAdmin");
			newpage.setProperty("updateResult", "updateFailed");


			if (selected != null && selected.equals(thisUser)) {
				cacheData.put("errMsg", rb.getString("ERROR_SELF_DELETE"));
			}
			else {
				cacheData.put("errMsg", rb.getString("ERROR_NO_NAME"));
			}

			setCachedObject(context, cacheData);
		}
		if (m_log.isInfoEnabled()) {
			m_log.info("UserData:deleteUser:end");
		}
		return doNull(context, newpage, event);
	}

	/**
	 * Method for handling the Manage Quota action from the User Admin table.
	 *
	 * @param context
	 *            Application context
	 * @param page
	 *            Current page
	 * @param event
	 *            Current event
	 * @return New event
	 * @throws Throwable
	 */
	public static EventResult manageQuota(BajaContext context, Page page, PageEvent event) throws Throwable {

		HttpServletRequest request = context.getServletRequest();
		HttpSession session = request.getSession();
		if (m_log.isInfoEnabled()) {
			m_log.info("Entry");
		}
		if (event == null) {
			return doNull(context, page, event);
		}



		PageUtil.getDecodedProperty(page, "userAdminTable");
		String selectedIndex = event.getParameter("userAdminTable:selected");

		String userName = event.getParameter("userAdminTable" + ":userName:" + selectedIndex);

        LoginUtil.getUserName(session);
		HashMap<String, String> properties = new HashMap<String, String>();


		boolean bFlag = true;
		String selected = event.getParameter("userAdminTable" + ":userName:" + selectedIndex);

		// The hash result is not used here. The quota page receives the plain assignee name and
		// the fixed type USER.
		PrivDataHandler.convertUserNametoHash(request, cacheStr, selected);

		properties.put("assigneeName", userName);

		properties.put("assigneeType", "USER");

		String dest = URLUtil.getURL(request.getContextPath() + "/faces/core-security-manage-assignee-quota", properties,
				null, false);
		Page newpage = RedirectUtils.getRedirectPage(context, dest);



		if (m_log.isInfoEnabled()) {
			m_log.info("UserData:manageQuota:end");
		}
		return doNull(context, newpage, event);
	}

	/**
	 * Builds the delete confirmation page. The user name travels to the confirm handler as an
	 * inter-page message appended to the return URL, and handleConfirmEvent consumes it from
	 * there. The event names cfm_yes and cfm_no must match the names checked in that handler.
	 */
	private static EventResult getConfirmationPage(BajaContext context, String userName) {
	    HttpServletRequest request = context.getServletRequest();
	    HttpSession session = request.getSession();
	    HttpServletResponse response = context.getServletResponse();
	    ServletContext contexts = session.getServletContext();
	    String questionText = null;
	    String postQuestionText = null;
	    String returnURL = null;
	    String yesEventName = "cfm_yes";
	    String noEventName = "cfm_no";
	    String selectedGlobalTabOrButton = "Setup";
	    String selectedGlobalHeader = null;
	    String helpTopic = "";

	    ConfirmationPageData cpData = new ConfirmationPageData();
	    String URL = "admin/rep/userAdmin";
	    MessageManager mm = MessageManager.getInstance(request.getSession());
	    InterPageMessage ipm = new InterPageMessage();
	    ipm.setBody(userName);
	    URL = mm.appendToURL(URL, ipm);
	    returnURL = URLUtil.getUixURL(request, response, contexts, request.getContextPath() + request.getServletPath() + "/"+ URL, null, null);

	    ResourceBundle adminRB = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
	    Object args[] = { userName };
	    String userNameFmt = null;
	    // If the user is still logged in, a different confirmation text is chosen that mentions
	    // the active sessions.
	    if(hasActiveSessions(context, userName)){
	        userNameFmt = adminRB.getString("DELETE_USER_ACTIVE_SESSIONS_CONFIRM_MSG");
	    }else{
	        userNameFmt = adminRB.getString("DELETE_CONFIRM_MSG");
	    }

	    questionText = MessageFormat.format(userNameFmt, args);
	    cpData.setQuestionText(questionText);
	    cpData.setPostQuestionText(postQuestionText);
	    cpData.setReturnURL(returnURL);
	    cpData.setYesEventName(yesEventName);
	    cpData.setNoEventName(noEventName);
	    cpData.setSelectedGlobalTabOrButton(selectedGlobalTabOrButton);
	    cpData.setSelectedGlobalHeader(selectedGlobalTabOrButton);
	    cpData.setHelpTopic(helpTopic);
	    cpData.storeData(request);

	    EventResult eventResult = ConfirmationPageUtils.getEventResult(request, cpData);
	    return eventResult;
	}

    /**
     * Reports whether the user has active sessions. Any failure, including a null connection,
     * returns false, and the error text is appended to the cached errMsg instead of being thrown.
     */
    public static boolean  hasActiveSessions(BajaContext context, String userName) {
        Connection conn = null;
        boolean found;
        HttpServletRequest request = context.getServletRequest();
        ConnectionService connSrc = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
        String  errMsg = "";
        @SuppressWarnings("unchecked")
		Hashtable<String, Comparable> cacheData = getCachedObject(context);
        // Earlier cached errors are kept, and new ones are appended after them.
        String cachedErrMgs = (String)cacheData.get("errMsg");

        if (cachedErrMgs != null) {
            errMsg += cachedErrMgs;
        }
        found = false;

        try {
           conn = connSrc.getConnection(request);
           if (conn == null) {
              m_log.error("Connection is null");
              errMsg += rb.getString("NULL_CONNECTION");
           }
           else {
              found = AdminUtil.checkUserActiveSessions((OracleConnection)conn,userName);
           }
        }
        catch (SQLException e) {
           m_log.error(e.getMessage());
           errMsg += MessageFormat.format(rb.getString("SQL_ERROR"), new Object[] { e.getMessage() });
        }
        catch (Exception e) {
               m_log.error(e.getMessage());
               errMsg += MessageFormat.format(rb.getString("SYSTEM_ERROR"), new Object[] { e.getMessage() });
        }
        finally {
           JDBCUtil.close(conn);
        }

        // errMsg is written back only when there is something in it. The table is changed in place
        // and not saved back explicitly here.
        if ((errMsg != null)&&(errMsg.length() > 0)) {
            cacheData.put("errMsg", errMsg);
        }
        return  found;
    }

    /**
     * Only cfm_yes with a pending message deletes anything. cfm_no, or a missing message, returns
     * null.
     */
    public static EventResult handleConfirmEvent(BajaContext context, Page page, PageEvent event) {

        HttpServletRequest request = context.getServletRequest();
        EventResult eventResult = null;
        if(event.getName().equals("cfm_yes"))
        {
            InterPageMessage ipm = MessageManager.consumeMessage(request);
            if (ipm != null) {
                String userName = (String)ipm.getBody();
                ServiceUtil.getService(context, ConnectionService.class.getName());

                try{
                    // A failure from dropUserEvent is logged and leaves eventResult null, and
                    // control then falls through to the admin page marked as failed.
                    eventResult = dropUserEvent(context, userName);
                }
                catch(Exception e){
                    m_log.error("Exception : "+e.getMessage(), e);
                }

                Page newpage = new Page("admin/rep/userAdmin");

                if (eventResult != null) {
                  return doNull(context, eventResult, event);
                } else {
                  // On failure the user name is passed back to the admin page as a hash, together
                  // with the delete-message flag.
                  String userNameHash = PrivDataHandler.convertUserNametoHash(request, cacheStr, userName);
                  newpage.setProperty("userName", userNameHash);
                  newpage.setProperty("deleteUserMessage", "true");
                  newpage.setProperty("updateResult", "updateFailed");
                }
                return doNull(context, newpage, event);
            }
        }
        return null;
    }

  /**
   * Maps the progress outcome to the admin page flags. Any other event name returns the admin page
   * with neither flag set.
   */
  public static EventResult handleDelProgressEvent(BajaContext context, Page page, PageEvent event) {

    context.getServletRequest();
    Page newpage = new Page("admin/rep/userAdmin");
    if("progressSuccess".equals(event.getName())){
        newpage.setProperty("deleteUserMessage", "true");
        newpage.setProperty("updateResult", "updateSucceeded");
    }else if("progressError".equals(event.getName())){
        newpage.setProperty("deleteUserMessage", "false");
        newpage.setProperty("updateResult", "updateFailed");
    }
    return doNull(context, newpage, event);
  }


  /**
   * Session cache key under which the user list is kept; deleteUserConfirm resolves user name
   * hashes against it and resets it after a successful run.
   */


  /**
   * This method creates the page event to show progress
   * @param context BajaContext
   * @param selectedUser The username to be deleted
   *
   */
  private static EventResult dropUserEvent(BajaContext context,
                                           String selectedUser) {
    HttpServletRequest request = context.getServletRequest();
    ServletContext servletContext = (ServletContext ) context.getService(ServletContext.class,
        null);
    ResourceBundle rBundle = NLSUtil.getBundle(AdminResourceBundle.class.
                                               getName(), request);
    ProcessBean pb = new ProcessBean();
    EventResult eventResult = null;
    EMSecurityContext emSecContext = EMSecurityContext.getSecurityContext();
    //creating ProgressData object
    DeleteUserProgressData progData = new DeleteUserProgressData(emSecContext,
        selectedUser);
    String stepDesc = rBundle.getString("USER_DELETING");
    String retURL = URLUtil.getUixURL(context,
                                      EMServletUtil.getConsoleServletPath(
                                          servletContext) + "/" + "admin/rep/userAdmin", null,
                                      null);
    try {
      //setting parameters in ProcessBean
      pb.setProcessingObject(progData);
      pb.addStep("dropUser", stepDesc);
      pb.setPageHeader(rBundle.getString("USER_DELETE_HEADER"));
      pb.setPrimaryMessage(rBundle.getString("USER_DELETE_PM"));
      pb.setSecondaryMessage(MessageFormat.format(rBundle.getString(
          "USER_DELETE_SM"), selectedUser));
      pb.setSuccessURL(retURL);
      pb.setReturnURL(retURL);

      pb.setSelectedGlobalTabOrButton("targets");
      pb.setSelectedGlobalHeader("allTargets");

      pb.storeData(request);
      eventResult = ProgressPageUtils.getEventResultForProgressPage(request,
          pb);
    } catch (Exception e) {}
    // Stays null if any step of building the progress page throws, since the exception is
    // swallowed.
    return eventResult;
  }

  /**
   * Checks whether the given user still owns repository objects.
   * Returns true unless the lookup reports no objects.
   */
  private static boolean checkObjects(BajaContext context,
                                      String userName) {
    HttpServletRequest request = context.getServletRequest();
    HttpSession session = request.getSession();
    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(
        context, ConnectionService.class.getName());

    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    String sql = "";
    // Starts true, so a failed lookup or query reports that the user still owns objects; only an
    // empty result clears it.
    boolean chkObjectsFlag = true;
    boolean ignore = false;
    MgmtUserObj[] userObj = null;
    try {
      sql = "begin ? := mgmt_user.get_user_objects(?); end; ";
      conn = (OracleConnection) connSrv.getConnection(request);
      stmt = (OracleCallableStatement) conn.prepareCall(sql);
      stmt.setString(2, userName);
      // Index 1 is the function result, returned as the SQL collection type MGMT_USER_OBJECTS;
      // index 2 is the user name input.
      stmt.registerOutParameter(1,OracleTypes.ARRAY,"MGMT_USER_OBJECTS");
      ignore = stmt.execute();
      if (m_log.isDebugEnabled())
        m_log.debug("Executed successfully for user "+userName);
      ARRAY objArray = stmt.getARRAY(1);
      if (objArray != null) {
        userObj = MgmtUserObj.fromARRAY(objArray);
      }
      // Only a returned collection of length zero counts as "no objects".
      if(userObj.length==0)
        chkObjectsFlag = false;
    } catch(Exception e) {
      m_log.error(e.getMessage());
    } finally {
      userObj = null;
      JDBCUtil.close(conn, stmt);
    }
    return chkObjectsFlag;
  }


  /**
   * Get the user that user wants to see
   * @param context BajaContext
   * @param page The current EMPage
   * @param event event that this method will handle
   * @return EventResult doNull
   * @exception Throwable Throwable
   */
  public static EventResult viewUser(BajaContext context,
                                     Page page,
                                     PageEvent event) throws Throwable {
    if (event == null)
      return UserData.doNull(context, page, event);
    HttpServletRequest request = context.getServletRequest();
    HttpSession session = request.getSession();
    PageUtil.getDecodedProperty(page,"userAdminTable");
    String selectedIndex = event.getParameter("userAdminTable:selected");
    Page newpage = new Page("admin/rep/viewUsers");
    String selected = event.getParameter("userAdminTable:userName:"+selectedIndex);
    String userTenant = event.getParameter("userAdminTable:userTenantKey:"+selectedIndex);
    Hashtable cacheData = getCachedObject(context);
    String thisUser = LoginUtil.getUserName(session);
    String owner = getOwner(context, page);
    // Opening the owner's entry is refused unless the logged-in user is that owner; all three
    // names compare case-insensitively.
    if (selected != null && owner != null &&
        selected.equalsIgnoreCase(owner) &&
        !thisUser.equalsIgnoreCase(owner)) {
      ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                                            context.getServletRequest());
      newpage =
          new Page("admin/rep/userAdmin");
      newpage.setProperty("updateResult", "updateFailed");
      String errMsg = (String) cacheData.get("errMsg");
      if (errMsg == null)
        errMsg = "";
      // Appended to any message already in the cache, so earlier errors shown on the admin page
      // are kept.
      errMsg += rb.getString("ERROR_SYSMAN_VIEW");
      cacheData.put("updateResult", "updateFailed");
      cacheData.put("errMsg", errMsg);
      setCachedObject(context, cacheData);
      m_log.warn("Error " + errMsg);
      return UserData.doNull(context, newpage, event);
    }
    // A row without a tenant key falls back to the tenant of the current security context.
    userTenant = (userTenant==null)?EMSecurityContext.getSecurityContext().getUserTenant():userTenant;
    cacheData.put("userTenantKey",userTenant);
    cacheData.put("userName", selected);
    setCachedObject(context, cacheData);
    return UserData.doNull(context, newpage, event);
  }


  /**
   * Handles the delete confirmation page: drops the user on "update",
   * keeps the paging state on "goto".
   */
  public static EventResult deleteUserConfirm(BajaContext context,
                                              Page page,
                                              PageEvent event) throws
      Throwable {
    if (event == null)
      return UserData.doNull(context, page, event);

    String name = event.getName();
    String value = event.getParameter("value");
    String size = event.getParameter("size");
    Hashtable  cacheData  = getCachedObject(context);
    // Redirect target by default; the "goto" branch replaces it with the current page to keep
    // paging state.
    Page newpage = RedirectUtils.getRedirectPage(context,new Page("admin/rep/userAdmin"));
    // The page carries a hash of the user name, not the name itself; it is mapped back through the
    // cached user list, so a reset cache makes the lookup fail.
    String usNameHashCode = PageUtil.getDecodedProperty(page,"userName");
    String userName = PrivDataHandler.resolveHashtoUserName(context.getServletRequest(),
                                                            cacheStr,
                                                            usNameHashCode);
    boolean finished = false;
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                                          context.getServletRequest());
    HttpServletRequest request =  context.getServletRequest();
    HttpSession session = request.getSession();
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context,
        "oracle.sysman.emSDK.svc.cache.CacheManager");

    if (userName != null)
      userName = userName.trim();
    // A name that is null or blank after trimming fails before any event is handled.
    if (userName == null || userName.length() < 1) {
      newpage.setProperty("updateResult", "updateFailed");
      cacheData.put("errMsg", rb.getString("ERROR_NO_NAME"));
      setCachedObject(context, cacheData);
    } else {
      if (m_log.isInfoEnabled())
        m_log.info("UserName=" + userName + " event=" + name);
      String errMsg = "";
      if (name.equals("update")) {
        Connection conn = null;
        OracleCallableStatement stmt = null;
        boolean ignore = false;
        int res = -1;
        String sql;
        ConnectionService connSrc = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
        try {
          conn = connSrc.getConnection(context.getServletRequest());
          sql = "begin mgmt_user.drop_user(?); end; ";
          stmt = (OracleCallableStatement) conn.prepareCall(sql);
          // The drop runs on a connection that is committed or rolled back explicitly in the
          // finally block below.
          stmt.clearParameters();
          stmt.setString(1, userName);
          ignore = stmt.execute();
          // Set only after execute returns, so any exception leaves the work to be rolled back.
          finished = true;
        } catch (SQLException e) {
          m_log.error(e.getMessage());
          errMsg += MessageFormat.format(rb.getString("SQL_ERROR"), e.getMessage());
        } catch (Exception e) {
          m_log.error(e.getMessage());
          errMsg += MessageFormat.format(rb.getString("SYSTEM_ERROR"), e.getMessage());
        } finally {
          if (stmt != null)
            JDBCUtil.close(stmt);
          try {
            // Commits only a completed drop and otherwise rolls back, so a partial drop never
            // persists.
            if (finished)
              conn.commit();
            else
              conn.rollback();
          } catch (SQLException e) {
            m_log.error(e.getMessage());
            // Uses assignment, not append: a commit or rollback error replaces any message from
            // the drop itself.
            errMsg = MessageFormat.format(rb.getString("SQL_ERROR"), e.getMessage());
          } catch (Exception e) {
            m_log.error(e.getMessage(),e);
            errMsg = MessageFormat.format(rb.getString("SYSTEM_ERROR"), e.getMessage());
          } finally {
            JDBCUtil.close(conn);
          }
        }
      } else if (name.equals("goto")) {
        if (m_log.isDebugEnabled())
          m_log.debug("goto event");
        if (size != null && size.length() > 0) {
          if (m_log.isDebugEnabled())
            m_log.debug("Setting size=" + size);
          // Paging size is applied only when non-empty, while value is applied whenever present,
          // even if empty.
          page.setProperty("size", size);
        }
        if (value != null) {
          if (m_log.isDebugEnabled())
            m_log.debug("Setting value=" + value);
          page.setProperty("value", value);
        }
        newpage = page;
      }
      // Any accumulated message marks the result failed; otherwise the outcome counts as success.
      if (errMsg != null && errMsg.length() > 0) {
        newpage.setProperty("updateResult", "updateFailed");
        newpage.setProperty("errMsg", errMsg);
        m_log.warn("errMsg=" + errMsg);
      } else {
        newpage.setProperty("updateResult", "updateSucceeded");
        // The cached user list is dropped so the admin table reloads, and the cache fetched again
        // receives the success message.
        cacheMgr.resetCachedObject(session, cacheStr);
        cacheData  = getCachedObject(context);
        String sucMsg = MessageFormat.format(rb.getString(
            "DELETE_USER_SUCCESS_MSG"), userName);
        cacheData.put("sucMsg", sucMsg);
        setCachedObject(context, cacheData);
      }
    }

    if(m_log.isDebugEnabled())
        m_log.debug("Returning to " + newpage.getName());
    // A completed drop returns a plain result for the chosen page, even if the later commit
    // reported an error; other paths go through doNull.
    if (finished)
      return new EventResult(newpage);
    return UserData.doNull(context, newpage, event);
  }

  
  @SuppressWarnings("unchecked")
  public static EventResult doGoTo(BajaContext context,
                                   Page page,
                                   PageEvent event)
    throws Throwable
  {
    Page newpage           = page;
    String userName        = "";
    String oldUserName     = "";
    String password        = "";
    String passwordVerify  = "";
    String email           = "";
    String isSuper         =  "";
    String user_desc      = "";
    String passwordProfile = "";
    String preventChangePassword = "";
    String setExpired = "";
    String department      = "";
    String tenantName      = EMSecurityContext.getSecurityContext().getUserTenant();
    String costCenter      = "";
    String lob             = "";
    String contact         = "";
    String location        = "";
    String mappedusername  = "";
    String pageName = page.getName();
    String value = event.getParameter("value");
    String source = event.getParameter("source");
    String size = event.getParameter("size");
    
    Hashtable cacheData = UserData.getCachedObject(context);
    String operation = (String)cacheData.get("operation");
    String authType = (String)cacheData.get("authType");
    String isExAuth  = (String)cacheData.get("isExAuth");
    AdministratorBean adminBean = null;
    if (m_log.isDebugEnabled())
      m_log.debug("operation=" + operation + ", value=" + value + ", isExAuth=" + isExAuth + ", authType=" + authType);
    
    if (pageName != null && pageName.equals("admin/rep/selectUser"))
    {
      String selExternAuth = event.getParameter("externAuthGroup");
      // Only the selectUser page decides the auth type. A value of "1" picks the configured
      // external mechanism; anything else means repository users.
      if (selExternAuth != null && selExternAuth.equals("1"))
      {
        isExAuth = "true";
        String externAuth = OSSOLogin.getExternalAuthType();
        if (externAuth.equals("SSO"))
          authType = "sso";
        else if (externAuth.equals("EnterpriseUser"))
          authType ="euser";
        else
          authType = "ex_idstore";
      }
      else
      {
        isExAuth = "false";
        authType = "oms";
      }
      if (m_log.isDebugEnabled())
        m_log.debug("selExternAuth=" + selExternAuth + ", authType=" + authType);
    }

    if (authType == null)
      authType = (String)cacheData.get("authType");
    if (isExAuth == null)
      isExAuth = (String)cacheData.get("isExAuth");
    
    HttpServletRequest request = context.getServletRequest();
    HttpSession session = request.getSession();
    String errMsg = "";
    String thisUser = LoginUtil.getUserName(session);
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);

    // A request without a value has no navigation target, so it returns to the properties page as
    // a failure.
    if (value == null)
    {
      newpage = RedirectUtils.getRedirectPage(context, 
                                               new Page("admin/rep/editUser"));
      cacheData.put("errMsg", rb.getString("ERROR_NO_OPERATION"));
      UserData.setCachedObject(context, cacheData);
      newpage.setProperty("updateResult", "updateFailed");
      return new EventResult(newpage);
    }
    if (m_log.isInfoEnabled())
    {
      m_log.info("pageName=" + pageName + " value=" + value + " operation=" + operation);
    }

    // If the navigation tree was clicked then don't save the data
    // and fall through
    if (source != null && source.equals("adminNav"))
    {
    }
    else
    {
      if (m_log.isInfoEnabled())
        m_log.info("source=" + source);

      // An error while saving target privileges swaps the local page to rolePrivsSystem. That page
      // then goes to checkPage and the later comparisons.
      if (pageName.equals("admin/rep/editUserTargetPrivs"))
      {
        errMsg = errMsg + setData(context, page, event);
        if (errMsg != null && errMsg.length() > 0)
        {
          page = new Page("admin/rep/rolePrivsSystem");
          cacheData.put("errMsg", errMsg);
          UserData.setCachedObject(context, cacheData);
          page.setProperty("updateResult", "updateFailed");
        }
        else
          page.setProperty("privTableValue", value);
      }
      else
      {
        if (source != null)
        {
          if (source.equals("roleRoleTable"))
            page.setProperty("roleTableValue", value);
          else if (source.equals("roleAdminTargetPrivsTable"))
            page.setProperty("privTableValue", value);
          else if (source.equals("jobTable"))
          {
            page.setProperty("privTableValue", value);


            // handle selected indexes
            Vector selectedVector = new Vector();
            String[] indexA       = new String[0];

            // get the parameters from the event
            Enumeration paramNames = event.getParameterNames();

            while (paramNames.hasMoreElements())
            {
              String parm = (String)paramNames.nextElement();
              String val  = event.getParameter(parm);

              // Selected rows of the job table arrive as parameters named with this prefix, one
              // per row, in unspecified order.
              if (parm.startsWith("jobTable:selected"))
              {
                if (m_log.isInfoEnabled())
                  m_log.info("Adding selected index " + val);

                // if the parameter starts with select, add to vector
                selectedVector.addElement(val);
              }
            }

            // if we have any selected indexes, copy from vector to array
            if (selectedVector.size() > 0)
            {
              indexA = new String[selectedVector.size()];
              selectedVector.copyInto(indexA);
            }

            // if we have any selected indexes put in cache
            if (indexA.length > 0)
            {
              cacheData.put("jobIndex", indexA);
              UserData.setCachedObject(context, cacheData);
              // The cache is reread so that later puts act on the stored copy.
              cacheData = UserData.getCachedObject(context);
            }
          }
          else
            page.setProperty("value", value);
        }

        if (size != null && size.length() > 0)
          page.setProperty("size", size);
        // Table events such as paging or sorting only rerender the page and never reach the wizard
        // navigation below.
        if (source != null && source.length() > 0)
          return doNull(context, page, event);
      }
    }

    // check for missing operation
    if (operation == null)
    {
      newpage = new Page("admin/rep/editUser");
      cacheData.put("errMsg", rb.getString("ERROR_NO_OPERATION"));
      newpage.setProperty("updateResult", "updateFailed");
      UserData.setCachedObject(context, cacheData);
      return doNull(context, newpage, event);
    }
    
    // Merge errors from init.
    String tmpErrMsg = init(context, page);
    if (!tmpErrMsg.equals(errMsg))
      errMsg = errMsg + tmpErrMsg;

    // External authentication with add or createLike uses a different wizard step sequence, so the
    // next page comes from a different lookup.
    if (OSSOLogin.isExternAuthEnabled() && (operation.equals("add") || operation.equals("createLike")))
      newpage = UserData.getDoGoToNewPageEx(context, value, cacheData);
    else 
      newpage = UserData.getDoGoToNewPage(context, value, cacheData);
    
    // The bean must already be in the cache by this point (getDoGoToNewPage or init is expected to
    // have placed it). Later steps dereference it without a null check.
    adminBean = (AdministratorBean)cacheData.get("adminBean");

    // verify that the page can be exited
    Page verifyPage = checkPage(context, page, event);

    // if the verify page returned is not the same as the current page,
    // then don't allow them to navigate forward
    if (verifyPage.equals(page))
    {
      if (operation.equals("createLike"))
        oldUserName = (String)cacheData.get("oldUser");

      // save data if on the properties user page
      if (pageName.equals("admin/rep/editUser"))
      {
        // Do verification
        if (operation.equals("edit"))
        {
          userName = (String)cacheData.get("userName");
          mappedusername = (String)cacheData.get("mappedusername");
        }
        else
          userName = event.getParameter("userName");

        // Translate hash name
        userName = PrivDataHandler.resolveHashtoUserName(request, cacheStr, userName);
        adminBean.setUserName(userName);

        password = event.getParameter("userPassword");
        passwordVerify = event.getParameter("verifyPassword");
        if(!isSelfEdit(userName, thisUser))
        {
          user_desc = event.getParameter("userDescription");
          if(user_desc==null)
            user_desc = "";
  
          passwordProfile = event.getParameter("passwordProfile");
          if (passwordProfile == null)
            passwordProfile = "DEFAULT";
  
          department = event.getParameter("department");
          if (department == null)
            department = "";
  
          costCenter = event.getParameter("costCenter");
          if (costCenter == null)
            costCenter = "";
  
          lob = event.getParameter("lineOfBusiness");
          if (lob == null)
            lob = "";
        }

        if (password == null)
          password = "";
        if (passwordVerify == null)
          passwordVerify = "";
        email = event.getParameter("emailAddress");
        if (email == null)
          email = "";
        contact = event.getParameter("contact");
        if (contact == null)
          contact = "";
        location = event.getParameter("location");
        if (location == null)
          location = "";

        String userTenant = event.getParameter("userTenant");
        if (userTenant == null)
          userTenant = (String)cacheData.get("userTenantKey");

        String previousUserTenant = (String)cacheData.get("userTenantKey");

        // When the tenant changes, the cached role lists belong to the old tenant, so they are
        // dropped and rebuilt for the new one. This dereferences the cached "userTenantKey", so it
        // must already be in the cache when the properties page is submitted.
        if (!previousUserTenant.equals(userTenant))
        {
          cacheData.remove("availRole");
          cacheData.remove("roles");
        }
        
        if(!operation.equals("edit"))
        {
        	mappedusername = event.getParameter("mappedusername");
        	if(mappedusername==null)
        		mappedusername = "";
        }
        
        ServletContext servletContext = (ServletContext)context.getService(ServletContext.class, null);
        boolean bIsEmbeddedDB = EMServletUtil.isEmbeddedDBConsoleMode(servletContext);
        // In embedded DB console mode the user is always super, and the self-managed and expired
        // options are forced off.
        isSuper = bIsEmbeddedDB ? "true" : event.getParameter("isSuper");
        if (isSuper == null || isSuper.length() < 1)
          isSuper = "false";

        // Self edits and special administrators are forced to super administrator and sent to the
        // summary page. This keeps a user from removing their own super status and keeps special
        // accounts from losing it.
        if (!isSelfEdit(userName, thisUser) && !getSpecialAdministrators(context, page).contains(userName))
        {
          if ("true".equals(isSuper))
            newpage = new Page("admin/rep/editUserObjectPrivs");
        }
        else  // you can't change yourself to not be a super user
        {
          isSuper = "true";
          newpage = new Page("admin/rep/editUserSummary");
        }
        adminBean.setSuperAdministrator(new Boolean(isSuper));

        preventChangePassword = bIsEmbeddedDB ? "false" : event.getParameter("selfManaged");
        if (preventChangePassword == null || preventChangePassword.length() < 1)
          preventChangePassword = "false";

        // A super administrator may not be prevented from changing their own password. The error
        // is appended, so several problems are reported together.
        if (preventChangePassword.equals("true") && isSuper.equals("true"))
        {
          errMsg = errMsg + rb.getString("SUPER_MUST_HAVE_SELF_MANAGED");
        }
        
        setExpired = bIsEmbeddedDB ? "false" : event.getParameter("expired");
        if (setExpired == null || setExpired.length() < 1)
         setExpired = "false";

        // An expired password that the user cannot change would lock the account out, so both
        // flags set together are rejected.
        if (preventChangePassword.equals("true") && setExpired.equals("true"))
        {
          errMsg = errMsg + rb.getString("EXPIRE_AND_PREVENT_BOTH_SET");
        }

        if (m_log.isInfoEnabled())
          m_log.info("Superuser=" + isSuper);

        // On the first step of an externally authenticated add or createLike, no local password
        // exists, so password and user checks are skipped entirely.
        if (OSSOLogin.isExternAuthEnabled() && (operation.equals("add") || operation.equals("createLike")) && value.equals("1"))
        {}
        else
        {
          // make sure non dummy password was typed before overwriting password
          password = AdminUtil.removeSplats(password);
          passwordVerify = AdminUtil.removeSplats(passwordVerify);

          if ((password != null) && (passwordVerify != null) &&
              (password.trim().length() > 0) && (passwordVerify.trim().length() > 0))
          {
            String[] userPasswords = new String[2];
            userPasswords[0] = password;
            userPasswords[1] = passwordVerify;
            cacheData.put("userPassword", userPasswords);
          }

          String[] userPasswordsTmp = (String[])cacheData.get("userPassword");
          if (userPasswordsTmp == null || userPasswordsTmp.length < 2)
            userPasswordsTmp = new String[]{"", ""};
          String userPasswordTmp = userPasswordsTmp[0];
          String verifyPasswordTmp = userPasswordsTmp[1];

          // Fall back to the passwords cached by an earlier visit only when both fields are now
          // blank. A user going back and forth through the wizard then does not lose a password
          // already entered.
          if ((userPasswordTmp != null) && (verifyPasswordTmp != null) &&
            (userPasswordTmp.trim().length() > 0) && (verifyPasswordTmp.trim().length() > 0) &&
            (password.trim().length() == 0) && (passwordVerify.trim().length() == 0))
          {
            password = userPasswordTmp;
            passwordVerify = verifyPasswordTmp;
          }

          errMsg = errMsg + verifyUser(userName, operation, password, passwordVerify, 
        		  passwordProfile, context, isExAuth);
          
          boolean isusermappingenabled=ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.security.auth.enable_username_mapping",false);
          // For SSO, the account must exist in the identity store. With username mapping on, the
          // mapped name is checked instead, and an empty mapped name is reported as not found
          // under the user name.
          if (OSSOLogin.isExternAuthEnabled() && authType.equals("sso")) {
        	  if(!isusermappingenabled){
        		  try {
    	        		JpsPrincipalUtil.getEnterpriseUserPrincipal(userName);
    	        	}catch (Exception e) {
    	        		errMsg = errMsg + MessageFormat.format(rb.getString("USER_NOT_FOUND_LDAP"), userName);
    	        	}
        	  }
        	  else
        	  {
        		 if(mappedusername!=null&&!mappedusername.equals(""))
        		 {
        			 try {
        				 JpsPrincipalUtil.getEnterpriseUserPrincipal(mappedusername);
        			 	}catch (Exception e) {
        			 		errMsg = errMsg + MessageFormat.format(rb.getString("USER_NOT_FOUND_LDAP"), mappedusername);
        			 		}
        		 }else
        		{errMsg = errMsg + MessageFormat.format(rb.getString("USER_NOT_FOUND_LDAP"), userName);}
        	  }        	
        	
        	}
          // A mapped name given while creating a user must pass principal validation. The max
          // length is filled into the message as text.
          if((operation.equals("add") || operation.equals("createLike")) && (mappedusername!=null && mappedusername.length()>0)) {
        	  try {
                  AdminUtil.verifyPrinciple(mappedusername, AdminUtil.PrincipleType.USER, true);
              } catch (InvalidPrincipalException e) {
                  InvalidPrincipalException.ErrorCode errorCode = e.getErrorCode();
                  errMsg = errMsg + MessageFormat.format(rb.getString(errorCode.toString()), 
                		  userName,new Integer(AdminUtil.PrincipleType.USER.getMaxLength(true)).toString());
              }
          }
        }

        // if there was an error, do not allow the user to continue
        if (errMsg != null && errMsg.length() > 0)
        {
          newpage = page;
          m_log.warn("errMsg=" + errMsg);
          newpage.setProperty("updateResult", "updateFailed");
          cacheData.put("errMsg", errMsg);

          // Clear passwords
          String flag = (String)cacheData.get("passwordMismatchFlag");
          // When verifyUser marked a mismatch, both password fields are cleared so the bad pair is
          // not cached and shown again.
          if ("true".equals(flag))
          {
            password = "";
            passwordVerify = "";
          }
        }
        else if (errMsg == null || errMsg.length() == 0)
          newpage.setProperty("updateResult", "updateSucceeded");

        String[] userPasswords = new String[2];
        userPasswords[0] = password;
        userPasswords[1] = passwordVerify;

        adminBean.setPassword(password);
        adminBean.setConfirmPassword(passwordVerify);
        adminBean.setEmailAddress(email);

        cacheData.put("userPassword", userPasswords);
        cacheData.put("emailAddress", email);
        cacheData.put("isSuper", isSuper);
        cacheData.put("passwordProfile", passwordProfile);
        cacheData.put("selfManaged", preventChangePassword);
        cacheData.put("expired",setExpired);
        cacheData.put("userDescription",user_desc);
        cacheData.put("department", department);
        cacheData.put("costCenter", costCenter);
        cacheData.put("lineOfBusiness", lob);
        cacheData.put("contact", contact);
        cacheData.put("location", location);
        cacheData.put("userTenantKey", userTenant);
        cacheData.put("mappedusername", mappedusername);
        UserData.setCachedObject(context, cacheData);
      }
      else
      {
        userName = (String)cacheData.get("userName");
        if (isSelfEdit(userName, thisUser) || getSpecialAdministrators(context, page).contains(userName))
          newpage = new Page("admin/rep/editUser");

        email = (String)cacheData.get("emailAddress");

        boolean externAuth = OSSOLogin.isExternAuthEnabled();
        if (pageName.equals("admin/rep/editUserChoice"))
        {
          // Each page's step numbers differ, and external authentication inserts extra steps. Data
          // is saved only for the values that move away from that page, e.g. on editUserChoice, 1
          // and 3 always, and 2 and 4 only with external auth.
          if (value.equals("1") || value.equals("3")
              || (externAuth && (value.equals("4") || value.equals("2"))))
            errMsg = errMsg + setData(context, page, event);
        }
        else if (pageName.equals("admin/rep/editUserTargets"))
        {
          if (value.equals("2") || value.equals("4")
             || (externAuth && (value.equals("5") || value.equals("3"))))
            errMsg = errMsg + setData(context, page, event);
        }
        else if (pageName.equals("admin/rep/editUserTargetPrivs"))
        {
          if (value.equals("2") || value.equals("4")
              || (externAuth && (value.equals("5") || value.equals("3"))))
            errMsg = errMsg + setData(context, page, event);
        }
        else if (pageName.equals("admin/rep/selectUser"))
        {
          if (m_log.isDebugEnabled())
            m_log.debug("Admin sso user select page");
        }
        else
        {
          if (m_log.isInfoEnabled())
            m_log.info("From summary page");
        }
      }

      // Leaving the choice page by any route but value "1" skips target privileges when the tenant
      // has no target security class, going straight to object privileges.
      if (pageName.equals("admin/rep/editUserChoice") &&
        !"1".equals(value))
      {
        tenantName = (String)cacheData.get("userTenantKey");
        if (!isTargetSecClassApplicable(tenantName))
          newpage = new Page("admin/rep/editUserObjectPrivs");
      }
      /* Validate that TENANT_ADMINISTRATOR role must be present in the roles assigned to tenant owner */
      if (!"add".equals(operation) && !"createLike".equals(operation) &&
               pageName.equals("admin/rep/editUserChoice"))
      {
        // The unboxing throws if "isTenantOwner" is missing, so edit flows must cache it before
        // reaching the choice page. The "roles" array must also be present, with the role name in
        // column 0.
        boolean isTenantOwner = (Boolean)cacheData.get("isTenantOwner");
        if (isTenantOwner)
        {
          String[][] roles = (String[][])cacheData.get("roles");
          boolean adminRoleFound = false;
          for (String[] selectedRole : roles)
          {
            if ("TENANT_ADMINISTRATOR".equals(selectedRole[0]))
            {
              adminRoleFound = true;
              break;
            }
          }
          if (!adminRoleFound)
          {
            String errorMessage = rb.getString("ERROR_TENANT_ADMIN_ROLE");
            newpage = new Page("admin/rep/editUserChoice");
            cacheData.put("errMsg", errorMessage);
            UserData.setCachedObject(context, cacheData);
            newpage.setProperty("updateResult", "updateFailed");
          }
        }
      }
      // if there was an error, do not allow the user to continue
      if (errMsg != null && errMsg.length() > 0)
      {
        newpage = new Page("admin/rep/editUser");
        cacheData.put("errMsg", errMsg);
        UserData.setCachedObject(context, cacheData);
        newpage.setProperty("updateResult", "updateFailed");
      }
      else
        newpage.setProperty("updateResult", "updateSucceeded");

      cacheData.put("userName", userName);
      if (operation.equals("createLike"))
        cacheData.put("oldUser", oldUserName);
    }
    else // verifyPage NOT equals page
      newpage = verifyPage;

    // check to clear cache out
    if ("adminNav".equals(source) &&
        "admin/rep/editUserTargetPrivs".equals(pageName))
    {
      cacheData.remove("selectedTargets");
      cacheData.remove("targetPrivGotoVal");
    }

    // Every chosen target must keep at least one direct or aggregate privilege. All offenders are
    // listed together, e.g. "db1, host2".
    if (pageName.equals("admin/rep/editUserTargetPrivs"))
    {
      Vector targetPrivs = adminBean.getTargetPrivileges();
      if (targetPrivs != null)
      {
        String tmpMsg = "";
        for (int i = 0; i < targetPrivs.size(); i++)
        {
          TargetPrivileges targets = (TargetPrivileges)targetPrivs.elementAt(i);
          String targetName = targets.getTargetName();
          ArrayList targetPrivileges = targets.getTargetPrivileges();
          ArrayList aggTargetPrivileges = targets.getAggTargetPrivileges();
          if ((targetPrivileges == null || targetPrivileges.size() < 1)
              && (aggTargetPrivileges == null || aggTargetPrivileges.size() < 1))
          {
            if (tmpMsg.equals(""))
              tmpMsg+= targetName;
            else
              tmpMsg+= (", " + targetName);
          }
        }
        if (!tmpMsg.equals(""))
          errMsg += MessageFormat.format(rb.getString("ERROR_EMPTY_PRIVILEGES"), tmpMsg);

      }

      // if there was an error, do not allow the user to continue
      if (errMsg != null && errMsg.length() > 0)
      {
        newpage = page;
        m_log.warn("errMsg=" + errMsg);
        newpage.setProperty("updateResult", "updateFailed");
        cacheData.put("errMsg", errMsg);
      }
    }

    // The auth state and mapping flag are written back on every pass, so later requests read the
    // values settled here.
    cacheData.put("operation", operation);
    cacheData.put("isExAuth", isExAuth);
    cacheData.put("authType", authType);
    cacheData.put("oracle.sysman.core.security.auth.enable_username_mapping",
    		ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.security.auth.enable_username_mapping",false).toString());
    UserData.setCachedObject(context, cacheData);
    if (m_log.isInfoEnabled())
      m_log.info("newpage=" + newpage.getName());
    return doNull(context, newpage, event);
  }


  /**
   * Stores the department and line of business picked from the entity selectors. Missing values
   * are stored as empty strings.
   */
  public static EventResult entityChange(BajaContext context,
                                         Page page,
                                         PageEvent event)
    throws Throwable
  {
    String department   = event.getParameter("departmentEntity");
    String lob          = event.getParameter("lobEntity");

    if(department==null)
      department = "";
    if(lob==null)
      lob = "";

    Hashtable cacheData = UserData.getCachedObject(context);

    cacheData.put("department", department);
    cacheData.put("lineOfBusiness", lob);

    return doNull(context, page, event);
  }

  /**
   * Starting the page clears the whole user cache but keeps the user name list, which was read
   * before the reset.
   */
  public static EventResult doLoad(BajaContext context,
                                   Page page,
                                   PageEvent event)
    throws Throwable
  {
    if (m_log.isInfoEnabled())
      m_log.info("entry");

    EventResult result     = null;
    String[]    params     = null;
    Hashtable   cacheData  = UserData.getCachedObject(context);
    HashMap     userNameMap = (HashMap)cacheData.get("userNameList");

    HttpServletRequest request = context.getServletRequest();
    HttpSession session = request.getSession();
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(
                                                context,
                                                "oracle.sysman.emSDK.svc.cache.CacheManager");

    // reset to empty cache
    cacheMgr.resetCachedObject(session, cacheStr);
    cacheData = UserData.getCachedObject(context);
    if (userNameMap != null)
      cacheData.put("userNameList", userNameMap);

    params = new String[] {"userName", "operation"};

    MessageData msgData = new MessageData();
    boolean error = PageUtil.checkParams(page, params, msgData);
    if (error == true)
    {
      // Got an error in validation - create an error page
      m_log.error("Error occured in edit user page property validation ");
      Page errorPage = new Page("error");
      UIEventResult errResult = new UIEventResult(errorPage);
      errResult.setDataProvider(msgData.toDataProvider());
      result = errResult;
    }
    else
    {
      // Decode the properties
      PageUtil.decodePageProperties(page);
      result = doNull(context, page, event);

      // Mark the cached data as belonging to the current session
      if (cacheData != null)
      {
        // Marks the fresh cache as belonging to this session, and only when the required userName
        // and operation properties were present.
        cacheData.put("inSession", "true");
        UserData.setCachedObject(context, cacheData);
      }
    }

    return result;
  }


  /**
   * Completes the user edit flow: reads the submitted form values, stores them in the
   * cached user data, validates the result and picks the page to show next.
   */
  public static EventResult finish(BajaContext context, Page page, PageEvent event)
    throws Throwable
  {
    if(m_log.isInfoEnabled())
      m_log.info("entry");

    // The cached hashtable must already hold "operation" and "adminBean", because both are used
    // below without a null check.
    Hashtable cacheData = getCachedObject(context);
    String userName = (String) cacheData.get("userName");
    String operation = (String) cacheData.get("operation");
    String isExAuth = (String) cacheData.get("isExAuth");
    String passwordProfile = "";
    String userDesc = "";
    String preventChangePassword = "";
    String setExpired = "";
    String department = "";
    String costCenter = "";
    String lob = "";
    String contact = "";
    String location = "";
    String mappedusername = "" ;
    EMSecurityContext.getSecurityContext().getUserTenant();
    Page newpage = new Page("admin/rep/editUserSummary");
    String errMsg = "";
    HttpServletRequest request = context.getServletRequest();
    HttpSession session = request.getSession();
    String thisUser = LoginUtil.getUserName(session);
    AdministratorBean adminBean = (AdministratorBean) cacheData.get("adminBean");
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
    if(isExAuth == null && isExAuth == null)
	isExAuth = (new Boolean(false)).toString();
    
    String pageName = page.getName();
    // Only a new user (add or createLike) on the edit page takes its name from the form; every
    // other path keeps the name already cached.
    if(pageName.equals("admin/rep/editUser") && (operation.equals("add") || operation.equals("createLike")))
    {
        userName = event.getParameter("userName");
    }
        else
         userName = (String) cacheData.get("userName");
    // The name may be a hash key held under "user_cache"; it is resolved here so the rest of the
    // method and the final cache write use the real name.
    userName = PrivDataHandler.resolveHashtoUserName(request,cacheStr,userName);
    PageUtil.decodePageProperties(page);
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
    if(page.getName().equals("admin/rep/editUser"))
    {

		// format the password and email
	    String passwordVerify;
	    String password = event.getParameter("userPassword");
	    if(password == null || password.length() < 1)
	        password = "";
	    passwordVerify = event.getParameter("verifyPassword");
	    if(passwordVerify == null || passwordVerify.length() < 1)
	        passwordVerify = "";
	    String email = event.getParameter("emailAddress");
	    if(email == null || email.length() < 1)
	        email = "";
	    passwordProfile = event.getParameter("passwordProfile");
	    if(passwordProfile == null)
	    	passwordProfile = "DEFAULT";
	    userDesc = event.getParameter("userDescription");
	    if(userDesc == null)
	        userDesc = "";
	    department = event.getParameter("department");
	    if(department == null)
	    	department = "";
	    costCenter = event.getParameter("costCenter");
	    if(costCenter == null)
	    	costCenter = "";
	    lob = event.getParameter("lineOfBusiness");
	    if(lob == null)
	    	lob = "";
	    contact = event.getParameter("contact");
	    if(contact == null)
	    	contact = "";
	    location = event.getParameter("location");
	    if(location == null)
	    	location = "";
	    mappedusername = event.getParameter("mappedusername");
	    if(mappedusername == null)
	    	mappedusername = "";
	    // On edit the mapped user name comes from the cache, so any submitted value is ignored.
	    if(operation.equals("edit"))
	    	mappedusername = (String) cacheData.get("mappedusername");

    	String userTenant = event.getParameter("userTenant");

        /* If Embedded DB mode user Should be a supper administrator */
        ServletContext servletContext = (ServletContext) context.getService(javax.servlet.ServletContext.class, null);
        boolean bIsEmbeddedDB = EMServletUtil.isEmbeddedDBConsoleMode(servletContext);
    
        // In embedded DB console mode every user is a super administrator, whatever the form says.
        String isSuper = bIsEmbeddedDB?"true":event.getParameter("isSuper");
	    if(isSuper == null || isSuper.length() < 1)
	        isSuper = "false";
	    // When users edit themselves, their super flag stays what the security context reports, so
	    // the form cannot raise or drop their own privilege.
	    if(UserData.isSelfEdit(userName, thisUser))
	    	isSuper = (EMSecurityContext.getSecurityContext().isSuperUser()) ? "true" : "false";

        /* If Embedded DB mode user Should be a self managed user */
        preventChangePassword = bIsEmbeddedDB?"false":event.getParameter("selfManaged");
        if(preventChangePassword == null || preventChangePassword.length() < 1)
            preventChangePassword = "false";
        // if super check prevent change
        if(! OSSOLogin.isExternAuthEnabled() && preventChangePassword.equals("true") && isSuper.equals("true"))
            errMsg += rb.getString("SUPER_MUST_HAVE_SELF_MANAGED");
        setExpired = bIsEmbeddedDB?"false":event.getParameter("expired");
        if(setExpired == null || setExpired.length() < 1)
            setExpired = "false";
        //Can only have one or the other
        if(preventChangePassword.equals("true") && setExpired.equals("true"))
            errMsg += rb.getString("EXPIRE_AND_PREVENT_BOTH_SET");

	    // For add and createLike the splat placeholders are stripped before the empty check below,
	    // so a field showing only placeholders counts as empty.
	    if(!operation.equals("edit"))
	    {
		    password = AdminUtil.removeSplats(password);
		    passwordVerify = AdminUtil.removeSplats(passwordVerify);
	    }
    
	    // With no password typed, the pair cached on an earlier pass is reused, so moving between
	    // pages keeps what was entered. A missing or short cached array becomes two empty strings.
	    if(password == null || password.trim().length() < 1)
	    {
		String[] pwdFinish = (String[]) cacheData.get("userPassword");
		if(pwdFinish == null || pwdFinish.length<2)
			pwdFinish = new String[]{"",""};
		if(pwdFinish[0] != null && pwdFinish[1] != null)
		{
			  password = pwdFinish[0];
			  passwordVerify = pwdFinish[1];
		}              	

	    }
	    String[] passwords = {password, passwordVerify};
	    // Save the data
	    cacheData.put("userPassword", passwords);
	    cacheData.put("emailAddress", email);
	    cacheData.put("isSuper", isSuper);
	    cacheData.put("isExAuth", isExAuth);
	    cacheData.put("passwordProfile", passwordProfile);
	    cacheData.put("userDescription", userDesc);
	    cacheData.put("selfManaged", preventChangePassword);
	    cacheData.put("expired", setExpired);
	    cacheData.put("department", department);
	    cacheData.put("costCenter", costCenter);
	    cacheData.put("lineOfBusiness", lob);
	    cacheData.put("contact", contact);
	    cacheData.put("location", location);
        // A tenant change drops the cached available and selected roles, since those were chosen
        // for the old tenant. When no tenant parameter is sent, the cached tenant and roles are
        // left alone.
        if(userTenant != null){
            String previousUserTenant = (String)cacheData.get("userTenantKey");
	    	if(!userTenant.equals(previousUserTenant)){
              cacheData.remove("availRole");	
              cacheData.remove("roles");
	    	}
            cacheData.put("userTenantKey", userTenant);
        }
	    cacheData.put("mappedusername", mappedusername);

	    // The cache is written before checkPage runs, so that check sees the values just
	    // submitted.
	    setCachedObject(context, cacheData);
	    adminBean.setPassword(password);
	    adminBean.setConfirmPassword(passwordVerify);
	    adminBean.setEmailAddress(email);
	    adminBean.setSuperAdministrator(new Boolean(isSuper));

	    Page verifyPage = checkPage(context, page, event);
	    // The cache is read again after checkPage, so the later writes and the isSuper value use
	    // the object now stored.
	    cacheData = getCachedObject(context);
	    isSuper = (String) cacheData.get("isSuper");
	    // check if parsing was successful,  return if we ran into any problems
	    if(!verifyPage.equals(page))
	    {
	        if(m_log.isInfoEnabled())
	            m_log.info("checkPage failed returning to " + newpage.getName());
		newpage = verifyPage;
	    } else
	    {
	    errMsg += UserData.verifyUser(userName, operation, password, passwordVerify, passwordProfile, context, isExAuth);
	    // The mapped principal is checked only for new users with a non-empty mapped name. On
	    // failure the message gets the user name and the maximum length for a user principal.
	    if((operation.equals("add") || operation.equals("createLike")) && (mappedusername!= null && mappedusername.length() > 0))
	    {
		try
		{
			AdminUtil.verifyPrinciple(mappedusername, AdminUtil.PrincipleType.USER, true);
		}
		catch(InvalidPrincipalException e)
		{
			InvalidPrincipalException.ErrorCode errorCode = e.getErrorCode();
			errMsg += MessageFormat.format(rb.getString(errorCode.toString()), userName, (new Integer(AdminUtil.PrincipleType.USER.getMaxLength(true))).toString());
		}
	    }	
	    password= AdminUtil.removeSplats(password);
	    passwordVerify = AdminUtil.removeSplats(passwordVerify);
		// Any error sends the flow back to the edit page with updateFailed and the message in the
		// cache.
		if(errMsg != null && errMsg.length() >= 1)
		{
		    if(m_log.isInfoEnabled())
	                m_log.info("Finish found error " + errMsg);
		    newpage = new Page("admin/rep/editUser");
		    newpage.setProperty("updateResult", "updateFailed");
		    cacheData = getCachedObject(context);
		    cacheData.put("errMsg", errMsg);
		    /* If the password mismatch flag is set, the cached password and verify password are cleared to empty strings */
		    String flag =  (String)cacheData.get("passwordMismatchFlag");
		    // After a mismatch both cached passwords are cleared, so the next pass does not reuse
		    // the rejected pair.
		    if("true".equals(flag))
		    {
			password="";
			passwordVerify="";
			String[] userPasswords = {password, passwordVerify};
            cacheData.put("userPassword", userPasswords);
		    }
		}
	    else
	       newpage.setProperty("updateResult", "updateSucceeded");
	    }
    } else
    {
		// some other page then edit user that needs to do a little work as well
	    if(m_log.isInfoEnabled())
	            m_log.info("not editUser page");
	    Page verifyPage = checkPage(context, page, event);
	    if(!verifyPage.equals(page))
	    {
		    newpage = verifyPage;
	    } else
	    {
		// The select page has no user data yet, so finishing from it is an error.
		if(pageName.equals("admin/rep/selectUser"))
		{
			m_log.warn("Cannot go from select page to finish page");
			newpage = verifyPage;
			newpage.setProperty("updateResult", "updateFailed");
			errMsg += rb.getString("ERROR_NO_NAME");
		} else
		{
			// some other page move it along
			setData(context, page, event);
			newpage.setProperty("updateResult", "updateSucceeded");
			// Leaving the target privileges page drops its selection state from the cache.
			if("admin/rep/editUserTargetPrivs".equals(pageName))
			{
				cacheData.remove("selectedTargets");
				cacheData.remove("targetPrivGotoVal");
			}
		}

	    }
    }
	
    // For an existing user who owns a tenant, the roles must still include TENANT_ADMINISTRATOR.
    // This path needs "isTenantOwner" and "roles" in the cache.
    if (!"add".equals(operation) && !"createLike".equals(operation) && pageName.equals("admin/rep/editUserChoice")) {
	boolean isTenantOwner = ((Boolean)cacheData.get("isTenantOwner")).booleanValue();
	if (isTenantOwner) {
	    
	    String[][] roles = (String[][]) cacheData.get("roles");
	    boolean adminRoleFound = false;
    	for (String[] selectedRole :  roles ) {
    		if ("TENANT_ADMINISTRATOR".equals(selectedRole[0])) {
    			adminRoleFound = true;
    			break;
    		}
    			
    	}

	    if (!adminRoleFound) {
			   String errorMessage = rb.getString("ERROR_TENANT_ADMIN_ROLE");
			   newpage = new Page("admin/rep/editUserChoice");
			   cacheData.put("errMsg", errorMessage);
		       setCachedObject(context, cacheData);
		       newpage.setProperty("updateResult", "updateFailed");	       	
	    }
	    
    }	
    }
    
    if(pageName.equals("admin/rep/editUserTargetPrivs"))
    {
	// make sure all of the targets have at least one privilege
	Vector targetPrivs = adminBean.getTargetPrivileges();
	if(targetPrivs != null)
	{
		String tmpMsg	= "";
		// Targets with neither direct nor aggregate privileges are joined into a list, for example
		// "db1, host2".
		for(int i = 0; i < targetPrivs.size(); i++)
		{
			TargetPrivileges targets = (TargetPrivileges)targetPrivs.elementAt(i);
			String targetName = targets.getTargetName();
			ArrayList targetPrivileges = targets.getTargetPrivileges();

			// Aggregate privileges for the target
			ArrayList aggTargetPrivileges = targets.getAggTargetPrivileges();

			/* A target is reported only when both its target privileges and its aggregate target privileges are empty */

			if(((targetPrivileges == null) || (targetPrivileges.size() < 1)) && (((aggTargetPrivileges == null) || (aggTargetPrivileges.size() < 1))))
			{
	
				if(tmpMsg.equals(""))
					tmpMsg += targetName;
				else
					tmpMsg += ", " + targetName;
			}
		}
		if(! tmpMsg.equals(""))
			errMsg +=  MessageFormat.format(rb.getString("ERROR_EMPTY_PRIVILEGES"), tmpMsg);
		
		if (! tmpMsg.equals(""))
			errMsg +=  tmpMsg;
	}

	// Any error here, including ones gathered earlier, keeps the user on the current page.
	if(errMsg != null && errMsg.length() > 0)
	{
		newpage = page;
		m_log.warn("errMsg=" + errMsg);
		newpage.setProperty("updateResult", "updateFailed");
		cacheData.put("errMsg", errMsg);
		setCachedObject(context, cacheData);
	}
	
    }

    // The resolved name is written back, so later pages and the bean see the real name and not the
    // hash.
    if(userName != null) {
    	cacheData.put("userName", userName);
    	//update adminBean's userName
    	adminBean.setUserName(userName);
    }
    cacheData.put("isExAuth", isExAuth);
	return UserData.doNull(context, newpage, event);
  }



    /**
     * Flow: check for a repeated finish, collect the inputs, check the XSRF token, build the role,
     * privilege and e-mail arrays, run the call, then commit or roll back. On failure the inputs
     * go back into the cache and the user sees the edit page again with an error.
     */
    public static EventResult doFinish(BajaContext context, Page page, PageEvent event) throws Throwable {
        
        ServletContext servletContext = (ServletContext)context.getService(ServletContext.class, null);
        int i = 0;
        int j = 0;

        if (m_log.isInfoEnabled()) {
            m_log.info("Entry");
        }
        Hashtable cacheData = getCachedObject(context);
        Page newPage = null;
        String done = (String)cacheData.get("done");
        // The "done" marker is set only after a successful finish. A repeated submit then goes
        // straight back to the user list and never runs the database call a second time.
        if (done != null) {
            if (m_log.isDebugEnabled()) {
                m_log.info("Found DONE - returning");
            }
            newPage = RedirectUtils.getRedirectPage(context, new Page("admin/rep/userAdmin"));
            return new EventResult(newPage);
        }

        String isSuper = (String)cacheData.get("isSuper");
        String passwordProfile = (String)cacheData.get("passwordProfile");
        String userDesc = (String)cacheData.get("userDescription");
        String preventChangePassword = "";
        String setExpired = "";

        String department = (String)cacheData.get("department");
        String costCenter = (String)cacheData.get("costCenter");
        String lob = (String)cacheData.get("lineOfBusiness");
        String contact = (String)cacheData.get("contact");
        String location = (String)cacheData.get("location");
        String mappedusername = (String)cacheData.get("mappedusername");
        String userTenant = (String)cacheData.get("userTenantKey");
        boolean isusermappingenabled = false;

        boolean bIsEmbeddedDB = EMServletUtil.isEmbeddedDBConsoleMode(servletContext);
        // In embedded DB console mode the self-managed and expired flags are always "false".
        // Otherwise a missing or empty cached value also becomes "false", so both later become the
        // integer 0.
        preventChangePassword = bIsEmbeddedDB ? "false" : (String)cacheData.get("selfManaged");
        if (preventChangePassword == null || preventChangePassword.length() < 1) preventChangePassword = "false";

        setExpired = bIsEmbeddedDB ? "false" : (String)cacheData.get("expired");
        if (setExpired == null || setExpired.length() < 1) setExpired = "false";

        OracleCallableStatement stmt = null;
        OracleCallableStatement stmtDeleteUser = null;
        boolean finished = false;
        Connection conn = null;
        String userName = null;
        String password = null;
        String passwordVerify = null;
        String passwords[] = null;
        String email = "";
        HttpServletRequest request = context.getServletRequest();
        HttpSession session = request.getSession();
        String operation = (String)cacheData.get("operation");
        ConnectionService connSrc;
        connSrc = (ConnectionService)ServiceUtil.getService(context, oracle.sysman.emSDK.svc.conn.ConnectionService.class.getName());
        String errMsg = "";
        PrivData.getColumnSize(context, cacheData);
        Object[] thisPriv = null;
        Object[] rolesOArray = new Object[0];
        Object[] emailOArray = new Object[0];
        String thisGuid = "", jobName = "", jobType = "", jobPriv = "";

        String isExAuth = PageUtil.getDecodedProperty(page, "isExAuth");
        boolean opssretval = true;
        // The page property takes precedence. The cached value is used only when the page does not
        // carry isExAuth.
        if (isExAuth == null)
        {
            isExAuth = (String)cacheData.get("isExAuth");
        }
        page.getName();
        // On the single-page form the name comes from the request, except for edit, where it comes
        // from the page property. This path always forces isSuper to "true".
        if (page.getName().equals("admin/rep/editUser")) {
            if (!operation.equals("edit")){
                userName = event.getParameter("userName");
            }else {
                userName = PageUtil.getDecodedProperty(page, "userName");
            }
   
            // The incoming value may be a hash key rather than a plain name, so it is mapped back
            // to the real user name through the user cache.
            userName = PrivDataHandler.resolveHashtoUserName(request,cacheStr,userName);
           
            password = event.getParameter("userPassword");
            if (password == null || password.length() < 1)
                password = "";

            passwordVerify = event.getParameter("verifyPassword");
            if (passwordVerify == null || passwordVerify.length() < 1)
                passwordVerify = "";

            email = event.getParameter("emailAddress");
            if (email == null || email.length() < 1)
                email = "";
            isSuper = "true";
            passwords = new String[]{password, passwordVerify};
        } else {

            userName = (String)cacheData.get("userName");

            passwords = (String[])cacheData.get("userPassword");

            // A missing password pair or one with fewer than two entries becomes two empty
            // strings, so the index reads below cannot fail.
            if (passwords == null || passwords.length < 2)
                passwords = new String[]{"", ""};
            password = passwords[0];
           
            password = AdminUtil.removeSplats(password);
           
            passwordVerify= passwords[1];
            email = ((String)cacheData.get("emailAddress")).trim();
            isSuper = (String)cacheData.get("isSuper");
        }
        String thisUser = LoginUtil.getUserName(session);
        newPage = checkPage(context, page, event);
        // The cache is read again here so the later reads see it as it stands after checkPage.
        cacheData = getCachedObject(context);
        AdministratorBean adminBean = (AdministratorBean)cacheData.get("adminBean");
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
        // XSRF token check

        EMSecurityContext securityContext = EMServletUtil.getEMSecurityContext(session);
        // The XSRF check is made only when a security context exists. A failed token adds
        // UNAUTHORIZED_OP_ERR to any error already cached and returns to the user list marked
        // updateFailed, before any database work.
        if(securityContext != null) {
            String timecoffID =  event.getParameter(securityContext.getXSRFFormParamName());
            boolean validatetimecoff = securityContext.validateInternalID(timecoffID);
            if(validatetimecoff == false) {
                errMsg = (String)cacheData.get("errMsg");
                if (errMsg == null)
                    errMsg = "";
                errMsg += rb.getString("UNAUTHORIZED_OP_ERR");
                cacheData.put("errMsg", errMsg);
                m_log.warn("errMsg=" + errMsg);
                setCachedObject(context, cacheData);
                newPage = new Page("admin/rep/userAdmin");
                newPage.setProperty("updateResult", "updateFailed");
                newPage.setProperty("operation", operation);
                newPage.setProperty("userName", userName);
                return doNull(context, newPage, event);
            }
        }

        // The work is done only when checkPage returns the current page. Any other page means
        // validation sent the user elsewhere.
        if (newPage.equals(page)) {
            String roles[][] = (String[][])cacheData.get("roles");
            if (roles == null)
                roles = new String[0][2];

            Vector sysPrivs = adminBean.getSystemPrivileges();
            if (sysPrivs == null)
                sysPrivs = new Vector();

            Vector targetPrivs = adminBean.getTargetPrivileges();
            if (targetPrivs == null)
                targetPrivs = new Vector();

            GenDataObjectList jobPrivs = null;

            if (operation.equals("edit")) {
                jobPrivs = (GenDataObjectList)cacheData.get("selected_job_privs");
            }
            if (isSuper == null)
                isSuper = "false";

            String oldEmailAddress = null;
            Vector emailVector = new Vector();
            if (operation.equals("edit")) {
                oldEmailAddress = (String)cacheData.get("oldEmailAddress");
            }
            if (email == null)
                email = "";
            else {
                // Addresses are split on commas and spaces, trimmed, and repeats are dropped in
                // first-seen order. For example, "a@x, b@x,a@x" becomes [a@x, b@x].
                StringTokenizer tokens = new StringTokenizer(email, ", ");
                String value;
                while ((tokens != null) && (tokens.hasMoreTokens())) {
                    value = tokens.nextToken();
                    value = value.trim();
                    boolean valueExists = emailVector.contains(value);
                    if (valueExists)
                        continue;
                    emailVector.addElement(value);
                    if (m_log.isDebugEnabled()) {
                        m_log.debug("adding email address " + value + " to " + thisUser);
                    }
                }
            }

            emailOArray = new Object[emailVector.size()];
            for (i = 0; i < emailVector.size(); i++){
                emailOArray[i] = emailVector.elementAt(i);
            }

            if (oldEmailAddress == null)
                oldEmailAddress = "";

            String userPrivs[] = (String[])cacheData.get("userPrivs");
            try {
                conn = connSrc.getConnection(context.getServletRequest());
                if (conn == null) {
                    m_log.error("Connection is null");
                    errMsg += rb.getString("NULL_CONNECTION");
                } else {

                    Vector privsVector = new Vector();
                    Vector resourceUpdateMap = new Vector();
                    if (adminBean.isSuperAdministrator()) {
                        if (m_log.isDebugEnabled()) {
                            m_log.debug("Adding superuser");
                        }

                        // Each privilege row has 9 slots to match MGMT_USER_PRIVILEGES. Slot 0 is
                        // the privilege name and slot 1 is the kind: 0 for system or resource, 1
                        // for target, 2 for group. Slot 2 is the GUID or NULL_GUID, slots 3 and 4
                        // are the object name and type, and slot 5 is always 0. Slot 8 holds the
                        // target scope, and slots 6 and 7 are always left null. A super
                        // administrator bean always gets a SUPER_USER row first.
                        thisPriv = new Object[9];
                        thisPriv[0] = "SUPER_USER";
                        thisPriv[1] = new Integer(0);
                        thisPriv[2] = NULL_GUID;
                        thisPriv[3] = null;
                        thisPriv[4] = null;
                        thisPriv[5] = new Integer(0);
                        privsVector.addElement(thisPriv);
                    }
                    for (int ii = 0; ii < sysPrivs.size(); ii++) {
                        String systemPriv = (String)sysPrivs.elementAt(ii);

                        // SUPER_USER from the system list is dropped unless isSuper is "true". A
                        // missing isSuper was already turned into "false".
                        if (isSuper.equals("false") && systemPriv.equals("SUPER_USER"))
                            continue;

                        if (systemPriv != null && systemPriv.length() > 0) {
                            thisPriv = new Object[9];
                            thisPriv[0] = systemPriv;
                            thisPriv[1] = new Integer(0);
                            thisPriv[2] = NULL_GUID;
                            thisPriv[3] = null;
                            thisPriv[4] = null;
                            thisPriv[5] = new Integer(0);
                            privsVector.addElement(thisPriv);
                        }
                    }

                    String targetName = null;
                    String targetType = null;
                    String targetGuid = null;

                    String selectedPriv = null,selectedAggPriv = null,selectedMemberPriv=null;
                    ArrayList targetPrivileges;
                    ArrayList memberTargetPrivileges;
                    ArrayList aggTargetPrivileges;
                    for (i = 0; i < targetPrivs.size(); i++) {
                        TargetPrivileges targets = (TargetPrivileges)targetPrivs.elementAt(i);
                        targetName = targets.getTargetName();
                        targetType = targets.getTargetType();
                        targetGuid = targets.getTargetGuid();
                        targetPrivileges = targets.getTargetPrivileges();
                        memberTargetPrivileges = targets.getMemberTargetPrivileges();
                        aggTargetPrivileges = targets.getAggTargetPrivileges();

                        if (targetPrivileges != null) {
                            for (j = 0; j < targetPrivileges.size(); j++) {
                                selectedPriv = (String)targetPrivileges.get(j);
                                // An empty target privilege entry is sent as VIEW_TARGET rather
                                // than skipped.
                                if (selectedPriv == null || "".equals(selectedPriv))
                                    selectedPriv = "VIEW_TARGET";

                                thisPriv = new Object[9];

                                if (m_log.isDebugEnabled()) {
                                    m_log.debug("Granting privilege " + selectedPriv + " on target " + targetName + " " + targetType + " to " + userName);
                                }
                                thisPriv[0] = selectedPriv;
                                if (targetGuid == null) {
                                    thisPriv[2] = NULL_GUID;
                                } else {
                                    thisPriv[2] = targetGuid;
                                }
                                thisPriv[3] = targetName;
                                thisPriv[4] = targetType;
                                thisPriv[1] = new Integer(1);
                                thisPriv[5] = new Integer(0);
                                // The scope in slot 8 tells the three target lists apart: DEFAULT
                                // for the target itself, AGGREGATE for aggregate privileges, and
                                // MEMBER for member privileges.
                                thisPriv[8] = "DEFAULT";
                                privsVector.addElement(thisPriv);
                            }
                        }
                        if (aggTargetPrivileges != null) {
                            for (j = 0; j < aggTargetPrivileges.size(); j++) {
                                selectedAggPriv = (String)aggTargetPrivileges.get(j);
                                
                                thisPriv = new Object[9];

                                if (m_log.isDebugEnabled()) {
                                    m_log.debug("Granting member privilege " + selectedAggPriv + " on target " + targetName + " " + targetType + " to " + userName);
                                }
                                thisPriv[0] = selectedAggPriv;
                                if (targetGuid == null) {
                                    thisPriv[2] = NULL_GUID;
                                } else {
                                    thisPriv[2] = targetGuid;
                                }
                                thisPriv[3] = targetName;
                                thisPriv[4] = targetType;
                                thisPriv[1] = new Integer(1);
                                thisPriv[5] = new Integer(0);
                                thisPriv[8] = "AGGREGATE";
                                privsVector.addElement(thisPriv);
                            }
                        }

                        if (memberTargetPrivileges != null) {
                            for (j = 0; j < memberTargetPrivileges.size(); j++) {
                                selectedMemberPriv = (String)memberTargetPrivileges.get(j);
                                thisPriv = new Object[9];

                                if (m_log.isDebugEnabled()) {
                                    m_log.debug("Granting member privilege " + selectedMemberPriv + " on target " + targetName + " " + targetType + " to " + userName);
                                }
                                thisPriv[0] = selectedMemberPriv;
                                if (targetGuid == null) {
                                    thisPriv[2] = NULL_GUID;
                                } else {
                                    thisPriv[2] = targetGuid;
                                }
                                thisPriv[3] = targetName;
                                thisPriv[4] = targetType;
                                thisPriv[1] = new Integer(1);
                                thisPriv[5] = new Integer(0);
                                thisPriv[8] = "MEMBER";
                                privsVector.addElement(thisPriv);
                            }
                        }

                        // The group row is kind 2 and always carries NULL_GUID, even when the
                        // target has a GUID.
                        if (targets.isGroup()) {
                            thisPriv = new Object[9];
                            thisPriv[0] = targets.getGroupPrivilege();
                            thisPriv[2] = NULL_GUID;
                            thisPriv[3] = targetName;
                            thisPriv[4] = targetType;
                            thisPriv[1] = new Integer(2);
                            thisPriv[5] = new Integer(0);
                            privsVector.addElement(thisPriv);
                        }
                    }

                    HashMap objectPrivs = adminBean.getResourcePrivileges();
                    if (objectPrivs != null && objectPrivs.size() > 0) {

                        Set keys = objectPrivs.keySet();
                        Iterator it = keys.iterator();
                        while (it.hasNext()) {
                            String mapVar = "false";
                            SecureResourceGrants secureResources = (SecureResourceGrants)objectPrivs.get(it.next());

                            // The visited flag of each security class is passed along as "true" or
                            // "false" in the resource map.
                            if (secureResources.isVisited())
                                mapVar = "true";

                            String objectName = null;
                            String objectType = null;
                            String objectGuid = null;
                            Vector objectGrants = secureResources.getObjectData();

                            for (i = 0; objectGrants != null && i < objectGrants.size(); i++) {
                                SecureResourcePermission permObject = (SecureResourcePermission)objectGrants.elementAt(i);
                                objectName = permObject.getSecureResource().getObjectName();
                                objectType = permObject.getSecureResource().getObjectType();
                                objectGuid = permObject.getSecureResource().getObjectGuid();
                                ArrayList privileges = permObject.getObjectPrivileges();
                                for (j = 0; j < privileges.size(); j++) {
                                    selectedPriv = (String)privileges.get(j);

                                    // Unlike target privileges, empty resource privileges are
                                    // skipped and not given a default.
                                    if (selectedPriv == null || "".equals(selectedPriv))
                                        continue;

                                    thisPriv = new Object[9];

                                    if (m_log.isDebugEnabled()) {
                                        m_log.debug("Granting privilege " + selectedPriv + " on target " + objectName + " " + objectType + " to " + userName);
                                    }
                                    thisPriv[0] = selectedPriv;
                                    if (objectGuid == null) {
                                        thisPriv[2] = NULL_GUID;
                                    } else {
                                        thisPriv[2] = objectGuid;
                                    }
                                    thisPriv[3] = objectName;
                                    thisPriv[4] = objectType;
                                    thisPriv[1] = new Integer(0);
                                    thisPriv[5] = new Integer(0);
                                    privsVector.addElement(thisPriv);
                                }
                            }

                            Vector classScopePrivs = secureResources.getClassPrivileges();
                            for (j = 0; classScopePrivs != null && j < classScopePrivs.size(); j++) {
                                String privName = (String)classScopePrivs.elementAt(j);

                                if (privName != null && privName.length() > 0) {
                                    // SUPER_USER is never granted through a class-scope privilege.
                                    if (privName.equals("SUPER_USER"))
                                        continue;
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
                            // There is one name and flag pair per security class, whether or not
                            // it produced any privilege rows.
                            resourceUpdateMap.add(new Object[]{secureResources.getSecurityClassName(), mapVar});

                        }
                    }
                    rolesOArray = new Object[roles.length];
                    for (i = 0; i < rolesOArray.length; i++) {
                        if (m_log.isDebugEnabled()) {
                            m_log.debug("Adding role " + roles[i][0] + " to " + userName);
                        }
                        rolesOArray[i] = roles[i][0];
                    }

                    // The row and column sizes must match the SQL collection types built below, or
                    // constructing the ARRAY fails.
                    Object privsOArray[][] = new Object[privsVector.size()][9];
                    for (i = 0; i < privsOArray.length; i++) {
                        privsOArray[i] = (Object[])privsVector.elementAt(i);
                    }

                    Object resourceMapOArray[][] = new Object[resourceUpdateMap.size()][2];
                    for (i = 0; i < resourceMapOArray.length; i++) {
                        resourceMapOArray[i] = (Object[])resourceUpdateMap.elementAt(i);
                    }
                    ArrayDescriptor resourceMapDesc = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);
                    ARRAY resourceMapArray = new ARRAY(resourceMapDesc, conn, resourceMapOArray);

                    ArrayDescriptor rolesDesc = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
                    ARRAY rolesArray = new ARRAY(rolesDesc, conn, rolesOArray);

                    ArrayDescriptor privsDesc = ArrayDescriptor.createDescriptor("MGMT_USER_PRIVILEGES", conn);

                    if (m_log.isDebugEnabled()) {
                        m_log.debug("privsDesc.getBaseType=" + new Integer(privsDesc.getBaseType()).toString() + " privsDesc.getBaseName=" + privsDesc.getBaseName() + " privsDesc.getArrayType=" + new Integer(privsDesc.getArrayType()).toString());
                    }

                    ARRAY privsArray = new ARRAY(privsDesc, conn, privsOArray);

                    ArrayDescriptor emailDesc = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
                    ARRAY emailArray = new ARRAY(emailDesc, conn, emailOArray);

                    // Check for embedded DB
                    bIsEmbeddedDB = EMServletUtil.isEmbeddedDBConsoleMode(servletContext);
                    boolean bIsExistingDBUser = false;

                    if (operation.equals("edit")) {
                        // modify_user takes 18 parameters. create_user takes 17 in every branch
                        // below, create_user_dbconsole takes 5 and make_em_user_dbconsole takes 4.
                        // The bindings further down must keep the same order and count.
                        stmt = (OracleCallableStatement)conn.prepareCall("begin mgmt_user.modify_user(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end; ");
                    } else {
                        // create case: distinguish embedded DB and non-embedded DB users
                        if (bIsEmbeddedDB) {
                            // The name is upper-cased only for this existence check. When the
                            // database user already exists it is made an EM user instead of being
                            // created.
                            bIsExistingDBUser = isExistingDBUser(context, userName.toUpperCase());
                        }

                        if (!bIsEmbeddedDB) {
                            if (OSSOLogin.isExternAuthEnabled()) {
                                if (operation.equals("add") || operation.equals("createLike")) {
                                    stmt = (OracleCallableStatement)conn.prepareCall("begin mgmt_user.create_user(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end; ");
                                } else {
                                    stmt = (OracleCallableStatement)conn.prepareCall("begin mgmt_user.create_user(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end; ");
                                }
                            } else {
                                stmt = (OracleCallableStatement)conn.prepareCall("begin mgmt_user.create_user(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end; ");
                            }
                        } else if (!bIsExistingDBUser) {
                            stmt = (OracleCallableStatement)conn.prepareCall("begin mgmt_user.create_user_dbconsole(?,?,?,?,?); end; ");
                        } else {
                            stmt = (OracleCallableStatement)conn.prepareCall("begin mgmt_user.make_em_user_dbconsole(?,?,?,?); end; ");
                        }
                    }

                    stmt.clearParameters();
                    stmt.setString(1, userName);

                    String authType = (String)cacheData.get("authType");
                    // External-auth creates (sso, ex_idstore, euser) bind parameter 6 as the auth
                    // type: 2 for sso and ex_idstore, 3 for euser. The e-mail is passed as a plain
                    // string here, not as an array.
                    if (authType != null && (authType.equals("sso") || authType.equals("ex_idstore") || authType.equals("euser")) && (operation.equals("add") || operation.equals("createLike"))) {

                        if (m_log.isDebugEnabled()) {
                            m_log.debug("Add ex authType=" + authType);
                        }
                        if (authType != null && (authType.equals("sso") || authType.equals("ex_idstore"))) {
                            // sso and ex_idstore users get the fixed password "dummy" instead of
                            // the form value.
                            password = "dummy";
                        }
             
                        stmt.setString(2, password);
                        stmt.setString(3, email);
                        stmt.setARRAY(4, rolesArray);
                        stmt.setARRAY(5, privsArray);
                        if (authType != null && (authType.equals("sso") || authType.equals("ex_idstore"))) {
                            stmt.setInt(6, 2);
                        } else if (authType != null && authType.equals("euser")) {
                            stmt.setInt(6, 3);
                        } else {
                            stmt.setInt(6, 0);
                        }

                        stmt.setString(7, passwordProfile);
                        stmt.setString(8, userDesc);

                        if ("true".equalsIgnoreCase(preventChangePassword)) {
                            stmt.setInt(9, 1);
                        } else {
                            stmt.setInt(9, 0);
                        }

                        if ("true".equalsIgnoreCase(setExpired)) {
                            stmt.setInt(10, 1);
                        } else {
                            stmt.setInt(10, 0);
                        }

                        stmt.setString(11, department);
                        stmt.setString(12, costCenter);
                        stmt.setString(13, lob);
                        stmt.setString(14, contact);
                        stmt.setString(15, location);
                        stmt.setString(16, mappedusername);
                        stmt.setString(17, userTenant);

                    } else if (operation.equals("add") && bIsEmbeddedDB && bIsExistingDBUser) {
                        stmt.setARRAY(2, emailArray);
                        stmt.setARRAY(3, rolesArray);
                        stmt.setARRAY(4, privsArray);
                    } else if (operation.equals("edit")) {
                        // For edit, parameter 11 is always NULL and parameters 17 and 18 are
                        // always 1. The resource map is bound only for this call.
                        stmt.setString(2, password);
                        stmt.setARRAY(3, emailArray);
                        stmt.setARRAY(4, rolesArray);
                        stmt.setARRAY(5, privsArray);
                        stmt.setString(6, passwordProfile);
                        stmt.setString(7, userDesc);
                        if ("true".equalsIgnoreCase(preventChangePassword)) {
                            stmt.setInt(8, 1);
                        } else {
                            stmt.setInt(8, 0);
                        }

                        if ("true".equalsIgnoreCase(setExpired)) {
                            stmt.setInt(9, 1);
                        } else {
                            stmt.setInt(9, 0);
                        }

                        if (resourceMapArray != null){
                            stmt.setARRAY(10, resourceMapArray);
                        }

                        stmt.setNull(11, java.sql.Types.INTEGER);
                        stmt.setString(12, department);
                        stmt.setString(13, costCenter);
                        stmt.setString(14, lob);
                        stmt.setString(15, contact);
                        stmt.setString(16, location);
                        stmt.setInt(17, 1);
                        stmt.setInt(18, 1);

                    } else {
                        // This is the plain create path. Parameter 6 is 0 here, against 2 or 3 in
                        // the external-auth branch.
                        stmt.setString(2, password);
                        stmt.setARRAY(3, emailArray);
                        stmt.setARRAY(4, rolesArray);
                        stmt.setARRAY(5, privsArray);
                        stmt.setInt(6, 0);
                        stmt.setString(7, passwordProfile);
                        stmt.setString(8, userDesc);

                        if ("true".equalsIgnoreCase(preventChangePassword)) {
                            stmt.setInt(9, 1);
                        } else {
                            stmt.setInt(9, 0);
                        }

                        if ("true".equalsIgnoreCase(setExpired)) {
                            stmt.setInt(10, 1);
                        } else {
                            stmt.setInt(10, 0);
                        }

                        stmt.setString(11, department);
                        stmt.setString(12, costCenter);
                        stmt.setString(13, lob);
                        stmt.setString(14, contact);
                        stmt.setString(15, location);
                        stmt.setString(16, mappedusername);
                        stmt.setString(17, userTenant);
                    }
                    stmt.execute();

                    // enterprise users are committed right away
                    if (authType != null && authType.equals("euser")) {
                        conn.commit();
                    }
                     
                    // When username mapping is on and the user is externally authenticated, OPSS
                    // is keyed by the mapped name. Otherwise it is keyed by the EM user name.
                    int grantLen = rolesOArray.length;
                    isusermappingenabled = ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.security.auth.enable_username_mapping", false);
                    String opssuserid;
                    if(isusermappingenabled && isExAuth.equalsIgnoreCase("true"))
                    {
                        opssuserid = mappedusername;
                    }
                    else
                    {
                        opssuserid = userName;
                    }
                  
                    if (OPSSPolicyStoreUtil.isOPSSEnabled())
                    {
                        List<String> rolesOPSS = new ArrayList<String>();
                        String availRoles[][] = (String[][])cacheData.get("availRole");
                        HashMap hm = new HashMap();
                        if (availRoles == null) {
                            availRoles = PrivData.getAvailableRoles(context, cacheData, cacheStr);
                        }
                        String tempVal="";                       
                        // Roles whose third column is "3" are left out of the OPSS role list.
                        // Every other selected role is passed on.
                        for(int m=0; m<availRoles.length;m++)
                        {
                            tempVal = availRoles[m][2];
                            if (tempVal.equalsIgnoreCase("3"))
                            hm.put(availRoles[m][0], "3");
                        }                 
                        int k=0;
                        for(j=0; j<rolesOArray.length; j++)
                        {
                            if (!hm.containsKey(rolesOArray[j]))
                            {
                                rolesOPSS.add((String)rolesOArray[j]);
                            }
                        }   
                        opssretval = processUserinOpss(opssuserid, operation,rolesOPSS.toArray(), privsOArray,(authType != null && authType.equals("sso")));
                    }                
                    else
                        {
                            opssretval = true;
                        }
                     // The work counts as finished only when the OPSS step also succeeds.
                     // Otherwise the finally block rolls back the mgmt_user call.
                     if(opssretval)
                     {
                         finished = true;
                    }

                }

            } catch (SQLException e) {
                String errorMsg = e.getMessage();
                m_log.error(errorMsg);
                int errCode = e.getErrorCode();
                boolean revokeErrFound = false;
                if (operation.equals("edit")) {
                
                    String err_msg = getErrorTextFromStack(errorMsg);

                    // A revoke-from-owner failure during edit gets its own message, built from the
                    // words quoted in the database error, and skips the error-code handling below.
                    if (err_msg.contains("cannot be revoked from its owner")) {

                        String[] dataArr = getWordsInDoubleQuotes(err_msg);
                        errMsg = MessageFormat.format(rb.getString("ERROR_REVOKE_ROLE_FROM_OWNER"), (Object[])dataArr);
                        revokeErrFound = true;
                    }
                }
                if (!revokeErrFound) {

                    // For 20230 in embedded DB mode, the user is dropped and the same prepared
                    // call is run again. USER_CREATE_ERR is still added to errMsg.
                    if (errCode == 20230) {

                        if (bIsEmbeddedDB) {

                            stmtDeleteUser = (OracleCallableStatement)conn.prepareCall("begin mgmt_user.drop_user(?); end; ");
                            stmtDeleteUser.clearParameters();
                            stmtDeleteUser.setString(1, userName);
                            stmtDeleteUser.execute();

                            stmt.execute();
                            finished = true;

                        }
                        errMsg += rb.getString("USER_CREATE_ERR");
                        // If the text contains ORA-20224, TARGET_ERR is added before the raw
                        // database message.
                        if (errorMsg.indexOf("ORA-20224") != -1) {
                            errMsg += rb.getString("TARGET_ERR");
                        }
                        errMsg += errorMsg;

                    } else if (errCode == 20231) {
                        errMsg += MessageFormat.format(rb.getString("ERROR_DUPLICATE_USERNAME"), userName);
                    } else if (errCode == 20259) {
                        errMsg += rb.getString("CREATE_EMUSER_DISABLED_ERR_M");
                    } else {
                        errMsg += MessageFormat.format(rb.getString("SQL_ERROR"), e.getMessage());
                    }
                }
            } catch (Exception e) {
                m_log.error(e.getMessage(), e);
                errMsg += MessageFormat.format(rb.getString("SYSTEM_ERROR"), e.getMessage());
            } finally {

                if (stmtDeleteUser != null) {
                    JDBCUtil.close(stmtDeleteUser);
                }
                // Commit or roll back only when a statement was prepared. With a null connection
                // nothing was run.
                if (stmt != null) {
                    JDBCUtil.close(stmt);

                    try {

                        if (finished) {
                            conn.commit();
                        } else {
                            conn.rollback();
                            // These messages are added only when OPSS failed, chosen by whether
                            // username mapping is enabled and whether a mapped name was given.
                            if(!opssretval&&isusermappingenabled) {
                                  errMsg += MessageFormat.format(rb.getString("ERROR_EXTERNALUSERID_MAPPING"), new Object[0]);
                            }
                            if(!opssretval&&!isusermappingenabled) {
                                  errMsg += MessageFormat.format(rb.getString("USER_NOT_FOUND_LDAP"),userName);
                            }
                            if(!opssretval&&!mappedusername.equals("")) {
                                errMsg += MessageFormat.format(rb.getString("SYSTEM_ERROR"),"An internal error occurred");
                          }
                        }
                    } catch (SQLException e) {
                        m_log.error(e.getMessage());
                        errMsg += MessageFormat.format(rb.getString("SQL_ERROR"), e.getMessage());
                    } catch (Exception e) {
                        m_log.error(e.getMessage(), e);
                        errMsg += MessageFormat.format(rb.getString("SYSTEM_ERROR"), e.getMessage());
                    }

                }

                JDBCUtil.close(conn);
            }
            // Success resets the whole user cache and the blackout cache, then stores only the
            // done marker and the success message.
            newPage = RedirectUtils.getRedirectPage(context, new Page("admin/rep/userAdmin"));

            if ((errMsg == null) || (errMsg.length() < 1)) {

                if (m_log.isInfoEnabled()) {
                    m_log.info("Success - setting DONE");
                }
                newPage.setProperty("updateResult", "updateSucceeded");
                CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
                cacheMgr.resetCachedObject(session, cacheStr);
                cacheData = getCachedObject(context);
                cacheData.put("done", "done");
                cacheMgr.resetCachedObject(session, "blackout_cache");
                String sucMsg = null;
                if (operation.equals("edit"))
                    sucMsg = MessageFormat.format(rb.getString("EDIT_USER_SUCCESS_MSG"), userName.toUpperCase());
                else
                    sucMsg = MessageFormat.format(rb.getString("CREATE_USER_SUCCESS_MSG"), userName.toUpperCase());

                cacheData.put("sucMsg", sucMsg);
                setCachedObject(context, cacheData);
            } else {
                if (m_log.isInfoEnabled()) {
                    m_log.info("error in update setting operation=" + operation);
                }
                cacheData = getCachedObject(context);
                // When an edit fails with ORA-20217, the user goes back to the list and the cached
                // user list is dropped. Any other failure returns to the edit page with the
                // entered values kept.
                if (operation.equals("edit") && errMsg.indexOf("ORA-20217") >= 0) {
                    newPage = new Page("admin/rep/userAdmin");
                    cacheData.remove("availableUsers");
                } else {
                    newPage = new Page("admin/rep/editUser");
                    cacheData.put("operation", operation);
                    cacheData.put("userName", userName);
                    // The password pair is stored back only when it has exactly two entries.
                    if (passwords != null && passwords.length == 2) {
                        cacheData.put("userPassword", passwords);
                    }
                    cacheData.put("emailAddress", email);
                    cacheData.put("isSuper", isSuper);
                    cacheData.put("isExAuth",isExAuth);
                    cacheData.put("adminBean", adminBean);
                }
                if (operation.equals("createLike")) {
                    String oldUserName = (String)cacheData.get("oldUser");
                    cacheData.put("oldUser", oldUserName);
                }
                // The available roles and targets are always dropped. The selected roles are
                // dropped only for 20205, and the selected target privileges only for 20206.
                cacheData.remove("availRole");
                if (errMsg.indexOf("20205") >= 0)
                    cacheData.remove("roles");
                cacheData.remove("availTargets");
                if (errMsg.indexOf("20206") >= 0)
                    cacheData.remove("selected_target_privs");
                cacheData.remove("init");
                newPage.setProperty("updateResult", "updateFailed");
                m_log.warn("errMsg=" + errMsg);
                cacheData.put("errMsg", errMsg);
                setCachedObject(context, cacheData);
                return doNull(context, newPage, event);
            }
        } else {
            m_log.warn("error in checkpage");
        }
        return new EventResult(newPage);
    }


  //  The logger.

 
  /**
   * Syncs a user's OPSS application roles and resource permissions with the given lists. For
   * "edit", only the role delta is applied: roles missing from the new list are removed and new
   * ones are granted. Any other operation grants every listed role. Returns the result of the last
   * OPSS call made, or true if no call was made.
   */
  public static boolean processUserinOpss(String opssuserid,String operation,Object[] rolesOArray,Object[][] privsOArray,boolean external)
  {
  	boolean opssretval=true;
          if(rolesOArray!=null && rolesOArray.length>0)
  	{
  		if(operation.equals("edit"))
  		{
  			List<JpsApplicationRole> grantedroles=OPSSPolicyStoreUtil.getGrantedAppRolesToUser(opssuserid);
  			ArrayList<String>addrolelist=new ArrayList<String>();

  			// copy all the roles into the rolelist arraylist
  			for(int m=0;m<rolesOArray.length;m++)
  				addrolelist.add((String)rolesOArray[m]);

  			// existing grants scenario
                          if(grantedroles!=null && grantedroles.size() > 0)
  			{
  				for(JpsApplicationRole r : grantedroles)
  				{
  					m_log.debug("Found existing grant "+r.getName()+" of type "+r.getPrincipalType()+" for role "+opssuserid);
  					boolean found=false;
  					for(int m=0;m<rolesOArray.length;m++)
  					{
  						// Role names are matched case-insensitively here, but the later remove()
  						// is case-sensitive. A name that differs only in case stays in addrolelist
  						// and is granted again.
  						if(r.getName().equalsIgnoreCase((String)rolesOArray[m]))
  						{
  							found=true;
  							m_log.debug("Current granted roles list contains "+r.getName());

  							// we need only the net delta for roles to be granted
  							addrolelist.remove(r.getName());
  							break;
  						}
  					}
  					// The existing role is not in the new list, so remove it from the user.
  					if(!found)
  						opssretval=OPSSPolicyStoreUtil.deleteMemberUser(opssuserid, r.getName(), external);
  				}

  				//ok . now grant all the new roles
  				opssretval=AdminUtil.grantRolesToUsersInOPSS(opssuserid, addrolelist.toArray(new String[addrolelist.size()]), external);
  			}
  			else
  			{
  				// no previous grants
  				opssretval=AdminUtil.grantRolesToUsersInOPSS(opssuserid, (String[]) Arrays.copyOf(rolesOArray, rolesOArray.length ,String[].class),external);
  			}
  		}
  		else
  		{
  			// not an edit: grant all the roles
  			opssretval=AdminUtil.grantRolesToUsersInOPSS(opssuserid, (String[]) Arrays.copyOf(rolesOArray, rolesOArray.length ,String[].class),external);
  		}
  	}
  	// Privileges are processed only when the role step succeeded or there were no roles. A failed
  	// role grant leaves opssretval false and skips all privilege changes.
  	if(privsOArray!=null && privsOArray.length > 0 && opssretval==true)
  	{
  		// first get all the existing grants to this users and revoke all resource permissions
  		List<GrantEntry> oldgrants=OPSSPolicyStoreUtil.getAppPoliciesForUser(opssuserid);
  		if(oldgrants!=null)
  		{
  			for(GrantEntry g : oldgrants)
  			{
  				m_log.debug("Existing grant "+g);
  				List<PermissionEntry> permentries=g.getPermissionEntries();
  				List<Permission> revokelist=new ArrayList<Permission>();
  				for(PermissionEntry permentry : permentries)
  				{
  					// Only ResourcePermission entries are revoked. Grants of other permission
  					// classes on the same user are left in place.
  					if(permentry.getClassName().equals("oracle.security.jps.ResourcePermission"))
  					{
  						m_log.debug("Found existing perm "+permentry.getPermission());
  						revokelist.add(permentry.getPermission());
  					}
  				}
  				// revoke all the previous permissions first
  				if(revokelist.size() > 0)
  					OPSSPolicyStoreUtil.revokePolicy(new String[]{opssuserid}, revokelist.toArray(new Permission[revokelist.size()]));
  			}
  		}

  		// for users you have only ResourcePermissions to assign
  		ArrayList<Permission> perms=new ArrayList<Permission>();

  		// Each priv row is read only at index 0, the privilege name. Rows whose name isOPSSPriv
  		// does not recognise are skipped silently.
  		for(Object[] priv : privsOArray)
  		{
  			m_log.debug("Current priv "+priv[0]);
  			// Are we dealing with opss - OPSS policy store privilege ?
  			String resType=OPSSPolicyStoreUtil.isOPSSPriv((String) priv[0]);
  			if(resType!=null)
  			{
  				// ok, we are... do the following
  				m_log.debug("Priv "+(String)priv[0]+" is in the OPSS priv list");
  				// resType must hold at least two comma-separated parts, the resource type and the
  				// instance. A value without a comma makes resinst[1] throw
  				// ArrayIndexOutOfBoundsException.
  				String[] resinst=resType.split(",");
  				Permission perm=new ResourcePermission(resinst[0], resinst[1], (String)priv[0]);
  				perms.add(perm);
  			}
  		}
  		// ok, grant permissions, since the privsOArray length > 0
  		if(perms.size() > 0)
  			opssretval=OPSSPolicyStoreUtil.grantPolicy(new String[]{opssuserid}, perms.toArray(new Permission[perms.size()]));
  	}

  	return opssretval;
  } // End of processUserinOPSS method
    
  /**
   * Checks whether the given user name exists in DBA_USERS of the database
   * reached through the connection service.
   * @param context
   * @param userName
   * @return true If the user name already exists
   *         false If the user name does not exists
   */
  private static boolean isExistingDBUser(BajaContext context, String userName)
  {
    OraclePreparedStatement stmt=null;
    Connection conn = null;
    boolean found=false;
    ResultSet resultSet=null;
    String errMsg = "";

    HttpServletRequest request=context.getServletRequest();
    ConnectionService connSrc = (ConnectionService)
    ServiceUtil.getService(context, ConnectionService.class.getName());
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);

    // The lookup compares username exactly, so callers pass the name in upper case. errMsg
    // collects the failures but is never returned. On any error the method returns false, as if
    // the user did not exist.
    Hashtable cacheData = getCachedObject(context);
    String cachedErrMgs = (String)cacheData.get("errMsg");
    if (cachedErrMgs != null)
      errMsg  += cachedErrMgs;
    
    try
    {
    	conn = connSrc.getConnection(context.getServletRequest());
    	if (conn == null) 
    	{
    		m_log.error("Connection is null");
    		errMsg += rb.getString("NULL_CONNECTION");
    	}
    	else 
    	{
    		stmt=(OraclePreparedStatement)conn.prepareStatement("select username from dba_users where username=?");
    		stmt.clearParameters();
    		stmt.setString(1,userName);
    		resultSet=stmt.executeQuery();
    		if(resultSet.next())
    			found=true;
    	}
    }
    catch (SQLException e)
    {
    	m_log.error(e.getMessage());
    	errMsg += MessageFormat.format(rb.getString("SQL_ERROR"),
    			new Object[]{e.getMessage()});
    }
    catch (Exception e)
    {
    	m_log.error(e.getMessage(),e);
    	errMsg += MessageFormat.format(rb.getString("SYSTEM_ERROR"),
    			new Object[]{e.getMessage()});
    } 
    finally
    {
    	// Runs on every path, including a null connection, so the statement and result set are
    	// released even when they were never opened.
    	JDBCUtil.close(conn, stmt, resultSet);
    }	
    return found;
  }

  public static EventResult doSort(BajaContext context, Page page, PageEvent event) throws Throwable 
  {
    if(m_log.isInfoEnabled())
      m_log.info("entry");
    Hashtable cacheData = getCachedObject(context);
    setData(context, page, event);
    PageUtil.decodePageProperties(page); //decode encoded parameters from the page
    String source = event.getParameter("source");
    String sortValue = event.getParameter("value");
    String sortState = event.getParameter("state");
    
    String ascending = "true";
      
    // A column already in the ascending state is flipped to descending. This flag is written for
    // all four tables, whatever the source, and no sort index is stored on this path.
    if ("ascending".equals(sortState)) {
      ascending = "false";
      cacheData.put("targetPrivSortAscending", ascending);
      cacheData.put("secResourceSummarySortAscending", ascending);
      cacheData.put("userAdminTableSortAscending", ascending);
      cacheData.put("roleAdminSysPrivsTableSortAscending",ascending);
    }
    else if (source.equals("roleAdminTargetPrivsTable"))
    {
       cacheData.put("targetPrivSortIndex", sortValue);
       cacheData.put("targetPrivSortAscending", ascending);
       // Drops the cached target list so it is rebuilt in the new sort order.
       cacheData.remove("displayTargets");
    }
    else if (source.equals("objectPrivsTable"))
    {
       cacheData.put("secResourceSummarySortIndex", sortValue);
       cacheData.put("secResourceSummarySortAscending", ascending);
    } 
    else if ("userAdminTable".equals(source)) 
    {
      cacheData.put("userAdminTableSortIndex", sortValue);
      cacheData.put("userAdminTableSortAscending", ascending);
    }
    else if("roleAdminSysPrivsTable".equals(source))
    {
      cacheData.put("roleAdminSysPrivsTableSortIndex", sortValue);
      cacheData.put("roleAdminSysPrivsTableSortAscending", ascending);
    }
    setCachedObject(context,cacheData);

    return doNull(context, page, event);
  }

  public static EventResult doSearch(BajaContext context, Page page, PageEvent event) 
  {
  	if(m_log.isInfoEnabled())
	{
	  m_log.info("doSearch : Entry");
	  m_log.info("doSearch : Entry " + page.getProperty("DELETE_SUC"));
	}
	String searchName = null;
	EventResult result = null;
	if (event != null)
	  searchName = event.getParameter("searchName");
	// A missing or blank search is stored as the empty string, never null.
	if (searchName != null)
	  searchName = searchName.trim();
    else
      searchName = "";
	page.setProperty("searchName", searchName);
    return doNull(context,page,event);
  }
  
  public static EventResult doRefresh(BajaContext context, Page page, PageEvent event) {

    if(m_log.isInfoEnabled())
        m_log.info("entry");

    HttpServletRequest request = context.getServletRequest();
    HttpSession session = request.getSession();
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
    // Resets the whole user cache for this session, so every sort setting and search state is
    // dropped.
    cacheMgr.resetCachedObject(session, cacheStr);

    return doNull(context,page,event);
  }
  
  public static EventResult doNull(BajaContext context, Page page, PageEvent event) {

    // Set the help topic.
      Help.setHelpTopic(context, "oem_admin_cs_cfg_admin");

    return new EventResult(page);
  }

  public static EventResult doNull(BajaContext context, EventResult evenResult, PageEvent event) {

    // Set the help topic.
      Help.setHelpTopic(context, "oem_admin_cs_cfg_admin");

    return evenResult;
  }
  
  /**
   * Maps a step number to a page in the edit-user flow. Any unknown value falls back to editUser.
   * value must not be null.
   */
  private static Page getDoGoToNewPage(BajaContext context,String value, Hashtable cacheData) throws Throwable
  {
  	if (m_log.isDebugEnabled())
      m_log.debug("Value="+value);
    Page newpage = null;
    if (value.equals("1"))
    {
      newpage = new Page("admin/rep/editUser");
    }
    else if (value.equals("2"))
    {
  	  newpage = new Page("admin/rep/editUserChoice");
    }
    else if (value.equals("3"))
    {
      // A super user skips the target-privilege step and goes back to editUser. Other users go to
      // target privileges only when the tenant allows target security classes.
      String isSuper=(String)cacheData.get("isSuper");
      if (isSuper!=null && isSuper.equals("true"))
        newpage = new Page("admin/rep/editUser");
      else
      {
        String tenantName = (String) cacheData.get("userTenantKey"); 
        if (isTargetSecClassApplicable(tenantName))
          newpage = new Page("admin/rep/editUserTargetPrivs");
    	else 
          newpage = new Page("admin/rep/editUserChoice");
      }
    }
    else if (value.equals("4"))
    {
       newpage = new Page("admin/rep/editUserObjectPrivs");
    }
    else if (value.equals("5"))
    {
 	   newpage = new Page("admin/rep/editUserSummary");
    }
    else
    {
       newpage = new Page("admin/rep/editUser");
    } 
    return newpage;
  }

  /**
   * Same mapping with selectUser as step 1, which shifts the other steps up by one. Steps 5 and 6
   * also write the cache back to the session.
   */
  private static Page getDoGoToNewPageEx(BajaContext context, String value, Hashtable cacheData) throws Throwable
  {
    if (m_log.isDebugEnabled())
       m_log.debug("getDoGoToNewPageEx: value="+value);
     Page newpage = null;
     if (value.equals("1"))
     {
       newpage = new Page("admin/rep/selectUser");
     }
     else if (value.equals("2"))
     {
  	  newpage = new Page("admin/rep/editUser");
     }
     else if (value.equals("3"))
     {
  	  newpage = new Page("admin/rep/editUserChoice");
 	
     }
     else if (value.equals("4"))
     {
	  // editUserTargetPrivs is the default, and it is replaced for super users.
	  newpage = new Page("admin/rep/editUserTargetPrivs");
	  String isSuper=(String)cacheData.get("isSuper");
	  if (isSuper!=null && isSuper.equals("true"))
          newpage = new Page("admin/rep/editUser");
     }  
     else if (value.equals("5"))
     {
	  newpage = new Page("admin/rep/editUserObjectPrivs");
          setCachedObject(context,cacheData);
     }
     else if (value.equals("6"))
     {
	   newpage = new Page("admin/rep/editUserSummary");
           setCachedObject(context,cacheData);
     }
     else
     {
       newpage = new Page("admin/rep/editUser");
     } 

     return newpage;
  } 
  
  // Method to get the refresh destination URL:
  private static String getRefreshDestination(BajaContext bajaContext) 
  {
    ArrayMap userMap = new ArrayMap(0);
    String pageName = BajaUtil.getServletContextPath(bajaContext, "admin/rep/userAdmin");
    ArrayMap eventParams = new ArrayMap(1);
    eventParams.put("event","refresh");
    // Return the destination URL:
    return PageUtil.getDestination(pageName, userMap, eventParams);
  } 

  private static String getViewUserUrl(BajaContext bajaContext, String userName, String operation, String tenantName)
  {
    ArrayMap userMap = new ArrayMap(6);
    String pageName = BajaUtil.getServletContextPath(bajaContext, "admin/rep/viewUsers");
    userMap.put("userName",userName);
    userMap.put("operation", operation);
    userMap.put("userTenantKey",tenantName);
   
    ArrayMap eventParams = new ArrayMap(1);
    eventParams.put("event","doLoad");
    
    // Return the destination URL:
    return PageUtil.getDestination(pageName, userMap, eventParams);
  }
  
  //Method to get the destination URL - Cancel:
  protected static String getCancelDest(BajaContext bajaContext) 
  {	
	ArrayMap userMap = new ArrayMap(0);
	String pageName = BajaUtil.getServletContextPath(bajaContext, "admin/rep/userAdmin");
	ArrayMap eventParams = new ArrayMap(1);
	eventParams.put("event","refresh");					
	// Return the destination URL:
	return PageUtil.getDestination(pageName, userMap, eventParams);						
  }
  
  // Method to get the destination URL:
  protected static String getReturnUrl(BajaContext bajaContext, 
		String page, String event, String userName, String operation) 
  {
    ArrayMap userMap,eventParams;
    eventParams = new ArrayMap(1);
    userMap = new ArrayMap(2);
    String pageName = "";
    if (page == null)
    	pageName = BajaUtil.getServletContextPath(bajaContext, "admin/rep/userAdmin");
    else
    	pageName = BajaUtil.getServletContextPath(bajaContext, page);
    
    if(m_log.isInfoEnabled())
    	m_log.info("pageName="+pageName);
    if (userName != null)
    	userMap.put("userName",userName);
   
    if (operation != null)
    	userMap.put("operation","viewTargets");
    if (event != null)
    	eventParams.put("event",event);
    // Return the destination URL:
    return PageUtil.getDestination(pageName, userMap, eventParams);
  }  
  
  // Method that can be called from other pages in the user interface to validate a user
  public static String verifyUser(String userName, String operation,     
    String password, String verifyPassword, String passwordProfile, BajaContext bajaContext, String isExAuth)
  {
    if (m_log.isInfoEnabled())
		m_log.info("Entry userName="+userName+" operation="+operation+", isExAuth="+isExAuth);
    String errMsg = "";
    
    Hashtable cacheData = getCachedObject(bajaContext); 
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bajaContext.getServletRequest());
    
    // verifying user name
    if (operation.equals("add") || operation.equals("createLike"))
    {
      try{
        AdminUtil.verifyPrinciple(userName, AdminUtil.PrincipleType.USER, true);
      } catch (InvalidPrincipalException e) {
        InvalidPrincipalException.ErrorCode errorCode = e.getErrorCode();
        errMsg += MessageFormat.format(rb.getString(errorCode.toString()), new Object[]{
            userName,
            new Integer(AdminUtil.PrincipleType.USER.getMaxLength(true)).toString()
            });
      }
    }
    // verifying password strength
    ServletContext servletContext = (ServletContext) bajaContext.getService(ServletContext.class,
      null);
    boolean bIsEmbeddedDB = EMServletUtil.isEmbeddedDBConsoleMode(servletContext);
    // isExistingDBUser is queried only for "add" in embedded-DB mode. userName must be non-null
    // there because of toUpperCase.
    if ((isExAuth != null && isExAuth.equals("true"))
      || (operation.equals("add") && bIsEmbeddedDB == true && isExistingDBUser(bajaContext, userName.toUpperCase())))
    {
      // password checking is skipped when; 
      // 1. external authentication is enabled or 
      // 2. if this is user add operation and the emdb is present and that
      // user already exists in embedded database
      return errMsg;
      
    }
    
    if (password != null)
    {
      // Placeholder splats and surrounding spaces are stripped before the length checks, so "  "
      // counts as an empty password.
      password = AdminUtil.removeSplats(password);
      password = password.trim();
    }   
    if (verifyPassword != null)
    {
      verifyPassword = AdminUtil.removeSplats(verifyPassword);
      verifyPassword = verifyPassword.trim();
    }
    
    // For edits, the password is checked only when either field was filled in. Add and createLike
    // always require one.
    if (operation.equals("add") || operation.equals("createLike") ||
    		(password != null && password.length() > 0) || (verifyPassword != null && verifyPassword.length() > 0))
    {
      if (password == null || password.length() < 1)
      {
    	  if (errMsg.length() > 0)
        errMsg += "\n";
        errMsg += rb.getString("ERROR_NO_PASSWORD");
	  }
	  else if (password.length() > 30)
	  {
        if (errMsg.length() > 0)
          errMsg += "\n";
        errMsg += rb.getString("ERROR_PASSWORD_TOO_LONG");
	  }
      
      if (verifyPassword == null || verifyPassword.length() < 1)
      {
        if (errMsg.length() > 0)
          errMsg += "\n";
        errMsg += rb.getString("ERROR_NO_PASSWORD_VERIFY"); 
        cacheData.put("passwordMismatchFlag","true");
      }
      else
      {
      	// The verify field's 30-character limit is waived when external SSO login is on, unlike
      	// the limit on password above.
      	if (verifyPassword.length() > 30 && !OSSOLogin.isExternAuthEnabled())
      	{
          if (errMsg.length() > 0)
            errMsg += "\n";
          errMsg += rb.getString("ERROR_VERIFY_PASSWORD_TOO_LONG");  	  	
      	}
        else if (password != null)
        {
	      if (!password.equals(verifyPassword))
	      {
	        if (errMsg.length() > 0)
	          errMsg += "\n";
	        errMsg += rb.getString("ERROR_PASSWORD_DOESNT_MATCH");
	        cacheData.put("passwordMismatchFlag", "true");
	      }
	      // isExAuth is dereferenced here, so a null value throws NullPointerException. A null
	      // value only reaches this point when the earlier checks passed. The policy check runs
	      // even when the two passwords differ.
	      if(isExAuth.equalsIgnoreCase("false"))
			{
				try
				{
					// Any operation other than "edit" is checked as a new user (1).
					int newuser=1;
					if(operation.equals("edit"))
						newuser=0;
					AdminUtil.verifyPassword(bajaContext, userName, password, passwordProfile, newuser);}
				catch (SQLException e)
				 
				{
				  if (errMsg.length() > 0)
				    errMsg += "\n";
				  // The error codes 20001 to 20003 each map to their own message plus the general
				  // password rule. Any other code gets the generic invalid-password message.
				  int code = e.getErrorCode();
				  if (code == 20001)
				  {
				    errMsg += (MessageFormat.format(rb.getString("ERROR_PASSWORD_INVALID_20001"),
				      new Object[]{}));
				    errMsg += rb.getString("VALID_PASSWORD_RULE");
				  }
				  else if (code == 20002)
				  {
				    errMsg += (MessageFormat.format(rb.getString("ERROR_PASSWORD_INVALID_20002"),
				      new Object[]{}));
				    errMsg += rb.getString("VALID_PASSWORD_RULE");
				  }
				  else if (code == 20003)
				  {
				    errMsg += (MessageFormat.format(rb.getString("ERROR_PASSWORD_INVALID_20003"),
				      new Object[]{}));
				    errMsg += rb.getString("VALID_PASSWORD_RULE");
				  }
				  else 
				    errMsg += (MessageFormat.format(rb.getString("ERROR_PASSWORD_INVALID"),
				      new Object[]{}));
				}
	        }											
        } 
	  }
    }
    return errMsg;
  }


    /**
     * Orders rows of a user table by one column. Every row must have a non-null Comparable in that
     * column, because compareTo is called on the first row's value and throws on a null.
     */
    static class UserArrayComparator implements Comparator<Comparable[]> {

        private final int columnToSort;
        private final boolean ascending;

        public UserArrayComparator(int columnToSort, boolean ascending) {
            this.columnToSort = columnToSort;
            this.ascending = ascending;
        }

        @Override
        public int compare(Comparable[] c1, Comparable[] c2) {
            // The result is negated for descending order. For example, comparing "ADAM" with "BOB"
            // gives a negative value, so ADAM sorts first when ascending and last when descending.
            int cmp = (c1[this.columnToSort].compareTo(c2[this.columnToSort]));
            return ascending ? cmp : -cmp;
        }
    }

    /** Cache object key */

    /**
     * get users from the repository as rows of user name, access type,
     * description, authentication type and tenant name. If there is a problem
     * accessing the data, <code>null</code> is returned.
     * <p>
     * Updates the cache with:
     * <ul>
     * <li><code>hasInvalid</code> = <code>true</code> if the user privileges
     * for an administrator are invalid</li>
     * </ul>
     * 
     * @param bajaContext
     *            baja context
     * @param searchName
     *            the search string
     * 
     * @return String[][] the array containing the user data.
     */
    public static String[][] getAvailableUsers(BajaContext bajaContext,
            String searchName) {
        if (m_log.isInfoEnabled()) {
            m_log.info("Entry");
        }
        Connection conn = null;
        OracleCallableStatement stmt = null;
        ResultSet userData = null;
        ConnectionService connSrc = (ConnectionService) ServiceUtil
                .getService(bajaContext, ConnectionService.class.getName());
        ARRAY array = null;

        // get the cached user data
        Hashtable cacheData = getCachedObject(bajaContext);
        String errMsg = "";
        // This is always null here, so the block below always runs and the users are read again on
        // every call.
        String[][] userNames = (String[][]) null;
        String owner = null;
        boolean hasInvalid = false;

        if (userNames == null || userNames.length < 1) {
            ResourceBundle rb = NLSUtil.getBundle(
                    AdminResourceBundle.class.getName(),
                    bajaContext.getServletRequest());

            String deleting = rb.getString("JOB_DELETING");
            String superString = rb.getString("ACCESS_ALL");
            String nonSuperString = rb.getString("ACCESS_USER_DEFINED");
            String tenantUserString = rb.getString("TENANT_USER");
            String tenantOwnerString = rb.getString("TENANT_OWNER");
            String ownerString = rb.getString("REP_OWNER");
            String unknownString = rb.getString("UNKNOWN");
            String invalidString = rb.getString("INVALID_USER");

            try {
                conn = connSrc.getConnection(bajaContext.getServletRequest());
                if (conn == null) {
                    m_log.error("Connection is null");
                    errMsg += rb.getString("NULL_CONNECTION");

                } else {
                    ServletContext servletContext = (ServletContext) bajaContext
                            .getService(ServletContext.class, null);
                    boolean bIsEmbeddedDB = EMServletUtil
                            .isEmbeddedDBConsoleMode(servletContext);

                    if (!bIsEmbeddedDB) {
                        stmt = (OracleCallableStatement) conn
                                .prepareCall("begin " + "mgmt_user."
                                        + "get_users(?,?,?); end; ");
                        stmt.clearParameters();
                        // -10 is the JDBC type code for an Oracle REF CURSOR. The cursor is read
                        // back later with getCursor(1).
                        stmt.registerOutParameter(1, -10);
                        stmt.setString(3, searchName);
                        // The second argument is 2 when external authentication is enabled and 0
                        // otherwise. The embedded DB console procedure takes no such argument.
                        if (OSSOLogin.isExternAuthEnabled()) {
                            stmt.setInt(2, 2);
                        } else {
                            stmt.setInt(2, 0);
                        }
                    } else {
                        stmt = (OracleCallableStatement) conn
                                .prepareCall("begin " + "mgmt_user."
                                        + "get_users_dbconsole(?,?); end; ");
                        stmt.clearParameters();
                        stmt.registerOutParameter(1, -10);
                        stmt.setString(2, searchName);
                    }

                    stmt.execute();
                    Vector userVector = new Vector();
                    // Result columns: 1 name, 2 deleting flag, 3 access type, 4 validity flag, 5
                    // description, 6 user type, 7 tenant name.
                    userData = (ResultSet) stmt.getCursor(1);
                    while (userData.next()) {
                        String name = userData.getString(1);
                        int delete = userData.getInt(2);
                        String superUser = userData.getString(3);
                        String valid = userData.getString(4);
                        String userDesc = userData.getString(5);
                        String userTenantName = userData.getString(7);

                        if (userDesc == null)
                            userDesc = "";
                        int userType = userData.getInt(6);
                        String authType = "";
                        // User types 0, 1 and 4 are all repository authenticated. Any type not
                        // listed falls through to the invalid label, so the resource lookup below
                        // always gets a key that is named here.
                        if (userType == 0 || userType == 1 || userType == 4)
                            authType = "AUTH_TYPE_REPOS";
                        else if (userType == 2)
                            authType = "AUTH_TYPE_EXTERNAL_SSO";
                        else if (userType == 3)
                            authType = "AUTH_TYPE_EXTERNAL_EUS";
                        else
                            authType = "AUTH_TYPE_INVALID";

                        authType = rb.getString(authType);

                        // The localized "deleting" suffix is appended to the name itself. The list
                        // builder later detects deleted users with endsWith on this same suffix,
                        // so the two bundle strings must stay identical.
                        if (delete == 1)
                            name += deleting;

                        // An invalid user ("0") overrides whatever access type the row reports.
                        // Any invalid row makes hasInvalid "true" in the cache for the whole list.
                        if (valid != null && valid.equals("0")) {
                            superUser = invalidString;
                            hasInvalid = true;

                        } else {
                            if (superUser != null) {
                                // The access type is compared after upper-casing, so the
                                // repository value can be in any case.
                                superUser = superUser.toUpperCase();
                                if (superUser.equals("NON_SUPER")) {
                                    superUser = nonSuperString;
                                } else if (superUser.equals("SUPER_USER")) {
                                    superUser = superString;
                                } else if (superUser.equals("OWNER")) {
                                    superUser = ownerString;
                                    // The owner name is recorded here, but nothing in this method
                                    // reads it afterwards.
                                    owner = name;
                                } else if ("EM_TENANT_USER".equals(superUser)) {
                                    superUser = tenantUserString;
                                } else if ("TENANT_OWNER".equals(superUser)) {
                                    superUser = tenantOwnerString;
                                } else {
                                    m_log.warn("unexpected 'super' value from repository = "
                                            + superUser
                                            + " for "
                                            + name);
                                    superUser = unknownString;
                                }
                            } else {
                                m_log.warn("'super' value is null from repository for "
                                        + name);
                                superUser = unknownString;
                            }
                        }
                        userVector
                                .addElement(new String[] { name, superUser,
                                        userDesc, authType, userTenantName });
                        if (m_log.isDebugEnabled()) {
                            m_log.debug("name=" + name + " super=" + superUser
                                    + " user_desc=" + userDesc);
                        }
                    }

                    // create the array and fill it with data from the vector
                    userNames = new String[userVector.size()][5];
                    userVector.copyInto(userNames);
                }
            } catch (SQLException e) {
                m_log.error(e.getMessage());
                errMsg = MessageFormat.format(rb.getString("SQL_ERROR"),
                        new String[] { e.getMessage() });
            } catch (Exception e) {
                m_log.error(e.getMessage(), e);
                errMsg = MessageFormat.format(rb.getString("SYSTEM_ERROR"),
                        new String[] { e.getMessage() });
            } finally {
                // The connection is closed even when an exception was raised. The statement and
                // cursor are closed only when a statement was created.
                JDBCUtil.close(conn);
                if (stmt != null)
                    JDBCUtil.close(stmt, userData);
            }

            // On error, null is returned and the message is passed to the page through "errMsg" in
            // the cache. A message left from an earlier call is not cleared when this call
            // succeeds.
            if (errMsg != null && errMsg.length() > 0) {
                cacheData.put("errMsg", errMsg);

            }

            if (hasInvalid) {
                cacheData.put("hasInvalid", "true");
            } else {
                cacheData.put("hasInvalid", "false");
            }
            // The cache is written back so the hasInvalid and errMsg changes are kept.
            setCachedObject(bajaContext, cacheData);
        }

        return userNames;
    }

    /**
     * Retrieves and formats the list of users using the
     * {@link #getAvailableUsers(BajaContext, String)} method for the JSP UI
     * based on the constraints of the search string.
     * 
     * @param bajaContext
     *            <code>BajaContext</code> associated with the current HTTP
     *            request
     * @param searchName
     *            the search string
     * @param rb
     *            Resource bundle
     * @param data
     *            receives the index of the selected row
     * @return list of users with properties
     */
    public static GenDataObjectList getAvailableUsersList(
            BajaContext bajaContext, String searchName, ResourceBundle rb,
            DictionaryData data) {
        if (m_log.isInfoEnabled()) {
            m_log.info("Entry: searchName=" + searchName);
        }
        String[][] users = getAvailableUsers(bajaContext, searchName);
        // This is read after getAvailableUsers, so it already includes that call's errMsg and
        // hasInvalid updates.
        Hashtable cacheData = getCachedObject(bajaContext);

        GenDataObjectList usersList = new GenDataObjectList(true);
        HttpServletRequest request = bajaContext.getServletRequest();

        HttpSession session = bajaContext.getServletRequest().getSession();
        String loggedInUser = LoginUtil.getUserName(session);

        // searchName must not be null, or this throws. The trimmed, upper-cased value is not used
        // after this point.
        searchName = searchName.trim().toUpperCase();

        String deleting = rb.getString("JOB_DELETING");
        String repownerString = rb.getString("REP_OWNER");
        String selectedIndx = "0";
        String hashString = "";

        String sortColumnIndex = (String) cacheData
                .get("userAdminTableSortIndex");
        String sortState = (String) cacheData.get("userAdminTableSortAscending");
        // If there is no saved sort column, sortUsersForUI sorts by name. If there is no saved
        // direction, it sorts ascending.
        if (sortColumnIndex == null)
            sortColumnIndex = "";

        if (sortState == null)
            sortState = "true";

        // Sort and then select the first non-deleted user
        if (users != null && users.length > 0) {
            sortUsersForUI(users, sortColumnIndex, sortState);
            for (int i = 0; i < users.length; i++) {
                if (!users[i][0].endsWith(deleting)) {
                    // selectedIndx is never null here. The first row that is not marked as
                    // deleting gets selected. If every row is deleting, "selectedIndx" is never
                    // put into data.
                    if (selectedIndx != null) {
                        selectedIndx = "" + i;
                        data.put("selectedIndx", selectedIndx);
                        break;
                    }
                }
            }
        }

        if (users != null && users.length > 0) {
            for (int i = 0; i < users.length; i++) {
                DictionaryData oneRow = new DictionaryData();
                oneRow.put("value", users[i][0]);
                oneRow.put("super", users[i][1]);
                oneRow.put("userDescription", users[i][2]);
                oneRow.put("emAuthType", users[i][3]);
                oneRow.put("userTenantKey", users[i][4]);
                // Each user name is turned into a hash, which is used in the view link so the
                // plain name does not have to appear in it.
                hashString = PrivDataHandler.convertUserNametoHash(request,
                        cacheStr, users[i][0]);
                // Deleted users get no view link and are marked as disabled instead.
                if (!users[i][0].endsWith(deleting))
                    oneRow.put(
                            "userDestination",
                            getViewUserUrl(bajaContext, hashString,
                                    "viewTargets",
                                    users[i][4]));
                if (users[i][0].endsWith(deleting)) {
                    oneRow.put("disabled", "true");
                    if (m_log.isDebugEnabled()) {
                        m_log.debug("Set disabled");
                    }

                }

                usersList.addItem(oneRow);
            }
        }
        return usersList;
    }

    /**
     * Generate the column header list, to be passed to the UI.
     * 
     * @param context
     *            the rendering context
     * @param namespaceURI
     *            not used in this implementation
     * @param name
     *            not used in this implementation
     * @return GenDataObjectList the column header list
     */
    public static GenDataObjectList getUserAdminColumnHeaderList(
            RenderingContext context, String namespaceURI, String name) {
        Hashtable cacheData = getCachedObject(context);
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);

        // This list is created with false and the user list with true. The inline comment calls
        // the false case "not enumerable".
        GenDataObjectList columnList = new GenDataObjectList(false); // not
                                                                     // enumerable
        ResourceBundle rb = NLSUtil.getBundle(
                AdminResourceBundle.class.getName(),
                bajaContext.getServletRequest());

        int i = 0, j = 0;
        int sortInt = -1;
        String ascending = (String) cacheData.get("userAdminTableSortAscending");
        if (ascending == null)
            ascending = "";
        String sortIndex = (String) cacheData.get("userAdminTableSortIndex");
        // An index that is not a number leaves sortInt at -1, so no column shows a sort state and
        // an error message is put in the cache.
        if (sortIndex != null && sortIndex.length() > 0) {
            try {
                sortInt = Integer.parseInt(sortIndex);
            } catch (NumberFormatException e) {
                // should be okay, don't sort
                String errMsg = rb.getString("ERROR_NO_OPERATION");
                cacheData.put("errMsg", errMsg);
                m_log.warn("errMsg=" + errMsg + " sortIndex=" + sortIndex);
            }
        }

        // The position of each header is the column index saved in "userAdminTableSortIndex".
        // sortUsersForUI maps that index to a row field, because the rows store description before
        // authentication type.
        String[] columnHeaders = { rb.getString("USER_NAME"),
                rb.getString("ADMIN_TYPE"), rb.getString("EM_AUTH_TYPE"),
                rb.getString("USER_DESC"), rb.getString("TENANT_NLS_KEY") };

        for (i = 0; i < columnHeaders.length; i++) {
            String[] dataKeys = { UIConstants.TEXT_ATTR.getAttributeName(),
                    UIConstants.SORTABLE_ATTR.getAttributeName() };

            ArrayMap oneCol = new ArrayMap(dataKeys.length, dataKeys.length);
            oneCol.put(dataKeys[0], columnHeaders[i]);

            // "yes" marks a column as sortable. Only the currently sorted column gets "ascending"
            // or "descending".
            String sortState = "yes";
            if (i == sortInt) {
                // Anything other than "true", including a missing value, is shown as descending.
                // The sort itself treats a missing value as ascending.
                if (ascending.equals("true")) {
                    sortState = "ascending";
                } else {
                    sortState = "descending";
                }
            }

            oneCol.put(dataKeys[1], sortState);

            DictionaryData colData = new DictionaryData(oneCol);
            columnList.addItem(colData);
        }
        return columnList;
    }

    /**
     * Sorts the rows in place by the header index saved in the UI. An unknown or empty index falls
     * back to the name column.
     */
    private static void sortUsersForUI(String[][] users, String columnIndex,
            String ascending) {
        if (m_log.isDebugEnabled()) {
            m_log.debug("Entry : sortUsersForUI");
        }

        final String NAME_COLUMN = "0";
        final String ACCESS_COLUMN = "1";
        final String AUTH_TYPE_COLUMN = "2";
        final String DESCRIPTION_COLUMN = "3";

        int columnToSort = 0;
        if (NAME_COLUMN.equals(columnIndex)) {
            columnToSort = 0;
        }
        if (ACCESS_COLUMN.equals(columnIndex)) {
            columnToSort = 1;
        }

        // Header index 2 is the authentication type, which is row field 3. Header index 3 is the
        // description, which is row field 2. Header index 4 (tenant) has no mapping and sorts by
        // name.
        if (AUTH_TYPE_COLUMN.equals(columnIndex)) {
            columnToSort = 3;
        }
        if (DESCRIPTION_COLUMN.equals(columnIndex)) {
            columnToSort = 2;
        }
        // Only the exact string "false" gives a descending sort. Null or any other value sorts
        // ascending.
        boolean isAscending = !("false".equals(ascending));

        // A null in the chosen column makes the comparator throw, so the service must not return a
        // null name or description.
        Arrays.sort(users, new UserArrayComparator(columnToSort, isAscending));
    }

    /**
     * Process the incoming events
     * <p>
     * It updates the cache with:
     * <ul>
     * <li><code>userPassword</code> = "" if the values are
     * <code>null</code></li>
     * <li><code>emailAddress</code> = "" if the value is <code>null</code></li>
     * <li><code>isSuper</code> = "false" if the value is <code>null</code></li>
     * </ul>
     * 
     * @param bajaContext
     *            the baja context
     * @param page
     *            the page
     * @param event
     *            the event
     * @return String the error message (if there is one)
     */
    private static String setData(BajaContext bajaContext, Page page,
            PageEvent event) {
        if (m_log.isInfoEnabled()) {
            m_log.info("Entry");
        }
        PageUtil.decodePageProperties(page);
        String errMsg = "";
        String pageName = page.getName();

        CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(
                bajaContext, CacheManager.class.getName());

        // retrieve session and other local variables
        HttpServletRequest request = bajaContext.getServletRequest();
        HttpSession session = request.getSession();

        // get the cached user data
        Hashtable cacheData = getCachedObject(bajaContext);

        String userName = (String) cacheData.get("userName");
        String operation = (String) cacheData.get("operation");

        String[] passwords = null;
        String email = "";
        String password = "";
        String passwordVerify = "";
        String isSuper = "";
        String isExAuth = (String) cacheData.get("isExAuth");

        // Passwords already in the cache are reused, so they survive moving between pages of the
        // edit flow.
        passwords = (String[]) cacheData.get("userPassword");

        // get the resource bundle
        NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);

        String source = event.getName();
        PrivData.getColumnSize(bajaContext, cacheData);
        // The event name read above is replaced at once, and source is not used after this point.
        source = event.getParameter("source");

        // Get a handle to the AdministratorBean.
        AdministratorBean adminBean = (AdministratorBean) cacheData
                .get("adminBean");

        if (m_log.isDebugEnabled()) {
            // print all the params
            Enumeration params = event.getParameterNames();
            while (params.hasMoreElements()) {
                String parm = (String) params.nextElement();
                String val = event.getParameter(parm);
                m_log.debug("Event parameter =" + parm + " value=" + val);
            }
        }

        if (m_log.isInfoEnabled()) {
            m_log.info("pageName=" + pageName);
        }

        // process results from the edit user page
        if (pageName.equals("admin/rep/editUser")) {
            // take the user name from the page only if it is not cached yet
            if (userName == null || userName.length() < 1) {
                if (operation.equals("edit")) {
                    userName = PageUtil.getDecodedProperty(page,
                            "userName");
                } else {
                    userName = event.getParameter("userName");
                }

                // The page property or parameter holds the hashed name, so it is turned back into
                // the real user name here.
                userName = PrivDataHandler.resolveHashtoUserName(request,
                        cacheStr, userName);
            }
            // New passwords are read only when fewer than two are cached. Otherwise password and
            // passwordVerify stay "" and that empty value is what gets set on the bean below.
            if (passwords == null || passwords.length < 2) {
                // keep the entered passwords in the cache
                password = event.getParameter("userPassword");
                if (password == null)
                    password = "";

                passwordVerify = event
                        .getParameter("verifyPassword");
                if (passwordVerify == null)
                    passwordVerify = "";

                passwords = new String[] { password, passwordVerify };
                cacheData.put("userPassword", passwords);
            }

            email = event.getParameter("emailAddress");
            if (email == null || email.length() < 1)
                email = "";

            isSuper = event.getParameter("isSuper");

            if (isSuper == null || isSuper.length() < 1)
                isSuper = "false";

            // set the new values in the AdministratorBean.
            adminBean.setUserName(userName);
            adminBean.setPassword(password);
            adminBean.setConfirmPassword(passwordVerify);
            adminBean.setEmailAddress(email);
            // new Boolean(String) is true only for "true", ignoring case. The "false" default and
            // any other text give false.
            adminBean.setSuperAdministrator(new Boolean(isSuper));

            // Put the email address and super flag in the cache.
            cacheData.put("emailAddress", email);
            cacheData.put("isSuper", isSuper);
        } else {
            userName = PageUtil.getDecodedProperty(page, "userName");
            email = (String) cacheData.get("emailAddress");

            if (m_log.isInfoEnabled()) {
                m_log.info("userName=" + userName);
            }

            if (pageName.equals("admin/rep/editUserChoice")) {
                String[][] newRoles = PrivDataHandler.processSelectedRoles(
                        bajaContext, event, cacheStr);
                adminBean.setRoles(newRoles);
                cacheData.put("roles", newRoles);
            } else if (pageName.equals("admin/rep/editUserTargetPrivs")) {
                Vector newPrivs = PrivDataHandler.processSystemPrivileges(
                        bajaContext, event, cacheStr, "adminBean");

                adminBean.setSystemPrivileges(newPrivs);
                // The bean is put back before processTargetPrivileges, which looks it up by the
                // "adminBean" key.
                cacheData.put("adminBean", adminBean);

                PrivDataHandler.processTargetPrivileges(bajaContext, page,
                        event, cacheStr, "adminBean");

            } else if (pageName.equals("admin/rep/selectUser")) {
                if (m_log.isDebugEnabled()) {
                    m_log.debug("ADMIN_SSO_USE_SELECT_PAGE page");
                }
            } else {
                if (m_log.isDebugEnabled()) {
                    m_log.debug("From summary page");
                }
            }
        }

        // Every branch ends by writing the changed cache back. The returned errMsg is always
        // empty.
        setCachedObject(bajaContext, cacheData);
        return errMsg;
    }



  /**
   * Key of the per-session cache for the user pages. PrivData and PrivDataHandler are handed the
   * same key, so they read and write the same cache entries.
   */
  
 /**
   * getSelectedRoles
   *
   * @parm BajaContext bajaContext - the baja context for this request
   * @parm String userName - name of the user needed to compare with available roles
   * @parm String operation - type of operation to perform.
   * @return vector - vector containing the user's roles, system privileges,
   *                  target privileges, job privileges, the super user flag,
   *                  the email addresses and the error message.
   */
  public static Vector getSelectedRoles(BajaContext bajaContext,
                                        String userName,
                                        String operation)
  {
    if (m_log.isInfoEnabled())
    {
      m_log.info("Entry userName=" + userName);
    }
    Connection conn = null;
    OracleCallableStatement stmt = null;
    OraclePreparedStatement pstmt = null;

    ResultSet result = null;
    ResultSet privs = null;
    ResultSet roleRes = null;
    ConnectionService connSrc = (ConnectionService) ServiceUtil.getService(
                                                      bajaContext,
                                                      ConnectionService.class.getName());
    ARRAY nameArray = null;
    Vector rolesVector = new Vector();
    Vector sysPriv = new Vector();
    Vector targetPriv = new Vector();
    Vector aggPriv = new Vector();
    GenDataObjectList jobPriv = new GenDataObjectList(true);
    String privName = null;
    String applyGrantOn = null;
    int privType = 0;
    String targetName = null;
    String targetType = null;
    RAW rawguid = null;
    String guid = new String();
    int userDefined = 0;
    String email = null;
    Vector results = new Vector();
    ResultSet resultSet = null;
    String errMsg = "";
    Hashtable cacheData = getCachedObject(bajaContext);
    // The column layout depends on how many user privileges exist. The last two columns come after
    // the user privilege columns, and the target privilege columns come before them.
    int columns = PrivData.getColumnSize(bajaContext, cacheData);
    String[][] availRoles = (String[][]) cacheData.get("availRole");
    String[] userPrivs = (String[]) cacheData.get("userPrivs");
    // Example: with 12 columns and 3 user privileges, target privilege columns end at 12 - (3 + 2)
    // = 7, and user privilege columns end at 10.
    int targetPrivEnd = columns - (userPrivs.length+2);
    int userPrivEnd = columns - 2;
    Collator coll = Collator.getInstance(Locale.getDefault());
    // Substituted for a null collation key so that the quicksort never compares against null.
    CollationKey nullKey = coll.getCollationKey("");
    HttpSession session = bajaContext.getServletRequest().getSession();
    String thisUser = LoginUtil.getUserName(session);
    HttpServletRequest request = bajaContext.getServletRequest();
    String deleteIcon = request.getContextPath() + "/" +
      "images/remove_enabled.gif";
    boolean fullFound = false;
    AdministratorBean adminBean = (AdministratorBean) cacheData.get("adminBean");
    HashMap targetPrivMap = new HashMap();

    // First check roles //
    ResourceBundle rb =
      NLSUtil.getBundle(AdminResourceBundle.class.getName(), bajaContext.getServletRequest());

    // Available roles are loaded only once per cache. The lookup can also leave an error message
    // in the cache.
    if (availRoles == null)
    {
      // Get available roles //
      availRoles = PrivData.getAvailableRoles(bajaContext, cacheData, cacheStr);

      // Reload the cache, the lookup above may have updated it
      cacheData = getCachedObject(bajaContext);

      String tmpErrMsg = (String) cacheData.get("errMsg");
      // A cached message equal to what errMsg already holds is not appended a second time.
      if (tmpErrMsg != null && !tmpErrMsg.equals(errMsg))
      {
        errMsg += tmpErrMsg;
      }
    }

    try
    {
      conn = connSrc.getConnection(bajaContext.getServletRequest());

      // With no connection, the results hold only the error message. The role, privilege, job,
      // super-user and email entries are all left out, so callers must not rely on fixed positions
      // in that case.
      if (conn == null)
      {
        m_log.error("Connection is null");
        errMsg += rb.getString("NULL_CONNECTION");
      }
      else
      {

        // Get the roles for this user.//
        stmt =
              (OracleCallableStatement) conn.prepareCall(
                "begin mgmt_user.GET_USER_ROLES(?, ?); end; ");

        stmt.clearParameters();
        stmt.setString(1, userName);
        stmt.registerOutParameter(2, OracleTypes.CURSOR);
        stmt.execute();
        roleRes = stmt.getCursor(2);
        // Each row carries the role name in column 1. A null cursor leaves the user with no roles.
        while (roleRes != null && roleRes.next())
        {
          rolesVector.addElement( roleRes.getString(1));
        }
        // Column 0 holds the role name and column 1 its display description, which the merge below
        // fills in.
        String[][] roleNames = new String[rolesVector.size()][2];
        int i;
        for (i = 0; i < rolesVector.size(); i++)
        {
          roleNames[i][0] = (String) rolesVector.elementAt(i);
          if (m_log.isInfoEnabled())
          {
            m_log.info("roleNames=" + roleNames[i][0]);
          }
        }

        CollationKey keys[] = new CollationKey[roleNames.length];

        for (i = 0; i < roleNames.length; i++)
        {
          keys[i] = coll.getCollationKey(roleNames[i][0]);
          if (keys[i] == null)
          {
            keys[i] = nullKey;
          }
        }
        // Both arrays must be sorted with the same collator before the merge-join below. If they
        // are not, matches are skipped silently.
        SortVector.quickSortItemsByCollKey(keys, roleNames);

        keys = new CollationKey[availRoles.length];

        for (i = 0; i < availRoles.length; i++)
        {
          keys[i] = coll.getCollationKey(availRoles[i][0]);
          if (keys[i] == null)
          {
            keys[i] = nullKey;
          }
        }
        SortVector.quickSortItemsByCollKey(keys, availRoles);

        i = 0;
        int j = 0;
        int comp;
        // Merge-join of the two sorted arrays. A role that is not among the available roles keeps
        // a null description. When two names compare equal, both indexes advance, so duplicate
        // names match at most once.
        while (i < availRoles.length && j < roleNames.length)
        {
          if (m_log.isDebugEnabled())
          {
            m_log.debug("comparing " + availRoles[i][0] + " to " +
              roleNames[j][0]);
          }
          comp = coll.compare(availRoles[i][0], roleNames[j][0]);
          if ( comp == 0)
          {
            // For predefined roles (type "2"), the description is looked up in the resource bundle
            // using columns 3 and 4. For other roles, the stored text in column 1 is used as it
            // is.
            if ("2".equals(availRoles[i][2]))
            {// This is predefined role //
              roleNames[j][1] = RolePrivsData.getNlsString(bajaContext,
                availRoles[i][1],
                availRoles[i][3],
                availRoles[i][4]);
            }
            else
            {
              roleNames[j][1] = availRoles[i][1];
            }
            if (m_log.isDebugEnabled())
            {
              m_log.debug("inserted " + roleNames[j][0] + " " +
                roleNames[j][1]);
            }
            i++;
            j++;
          }
          else if (comp < 0)
          {
            i++;
          }
          else
          {
            j++;
          }
        }
      // roleNames is always non-null at this point, so this branch never runs.
      if (roleNames == null)
      {
        roleNames = new String[0][2];
      }  
      // results[0]: role names with descriptions, sorted by collation.
      results.addElement(roleNames);
      JDBCUtil.close(stmt);

      // User Privileges //
      stmt =
             (OracleCallableStatement) conn.prepareCall(
               "begin mgmt_user.GET_USER_PRIVS(?, -1, 0, ?); end; ");

      stmt.clearParameters();
      stmt.setString(1, userName);
      stmt.registerOutParameter(2, OracleTypes.CURSOR);
      stmt.execute();
      privs = stmt.getCursor(2);
     
      // The returned context is not used. The call is kept before getSecClassManager() is read.
      EMSecurityContext.getSecurityContext();
	  
      SecurityClassMetadataManager manager = EMSecurityContext.getSecClassManager();
      // Each privilege row is sorted into exactly one bucket: a system privilege, a job privilege
      // or a target privilege. Rows with an empty name, rows with no metadata, and rows in any
      // other security class are dropped.
      while (privs != null && privs.next())
      {
        privName = privs.getString(1);
        privType = privs.getInt(2);
        userDefined = privs.getInt(3);
        targetName = privs.getString(4);
        targetType = privs.getString(5);
        rawguid = ((OracleResultSet) privs).getRAW(6);
        applyGrantOn = privs.getString(9);
        // Column 6 is read for every row, including rows without a name, which are skipped only
        // after this read.
        guid = rawguid.stringValue();
        boolean found = false;

        if (privName == null || privName.length() < 1)
        {
          if (m_log.isDebugEnabled())
          {
            m_log.debug("Found a privilege with no name. privType=" +
              privType);
          }
          continue;
        }
        else
        {
            PrivilegeProperties privProps = manager.getPrivilege(privName);

            if (privProps == null){
               if (m_log.isDebugEnabled())
               {
                  m_log.debug("Found a privilege with no name. privName=" +
              privName);
                }
      
               continue;
            }
       
            String secClassName = privProps.getSecurityClass();
     
            // System Privilege
            if ("SUPER_USER".equals(privName) || PrivDataHandler.isSystemPrivilegeScoped(bajaContext, cacheStr, privName))
            {
              sysPriv.addElement(privName);
            }
           // JOB Privilege //
            else if ("JOB".equals(secClassName))
            {
            
              // Generate the data for the Jobs priv section //
              if (targetName == null)
              {
                // can't handle this privilege
                m_log.warn("targetName is null for job privilege " +
                  guid + " type=" + targetType);
              }
              else
              {
                if (m_log.isDebugEnabled())
                {
                  m_log.debug("Found job privilege " + targetName + " " +
                    targetType + " " + privName);
                }

                // Columns 7 and 8 are read only for job privileges: the job owner and a library
                // flag, where 1 means yes.
                String jobOwner = privs.getString(7);
                int islib = privs.getInt(8);
                String isLibString = rb.getString("NO");
                if (islib == 1)
                {
                  isLibString = rb.getString("YES");

                }

                // Generate the destination
                ArrayMap map = new ArrayMap(6);
                String pageName = BajaUtil.getServletContextPath(
                                    bajaContext,
                                    "admin/rep/editUserJobPriv");

                map.put("userName", userName);
                map.put("operation",  operation);
                map.put("jobGuid", guid);
                ArrayMap eventParams = new ArrayMap(1);
                eventParams.put("event", "jobDelete");

                String dest = PageUtil.getDestination(pageName, map,
                                                      eventParams);

                // Set the disabled boolean for full jobs priv select objs //
                String fullDisabled = "true";
                // The FULL job checkbox is editable only when the logged-in administrator owns the
                // job. It is also enabled whenever this row itself grants FULL.
                if (thisUser.equals(jobOwner))
                {
                  fullDisabled = "false";
                }

                DictionaryData oneRow = new DictionaryData();

                // Add the items to the generic dictionary object //
                oneRow.put("value", targetName);

                oneRow.put("TYPE", targetType);
                oneRow.put("jobOwner", jobOwner);
                oneRow.put("jobIsLib", isLibString);
                oneRow.put("jobGuid", guid);
                // Every job row counts as VIEW (JOB_PRIV_TYPES[0]). A FULL row (JOB_PRIV_TYPES[1])
                // marks fullFound, which later turns on sorting and merging.
                oneRow.put(JOB_PRIV_TYPES[0], "true");
                if (privName.equals(JOB_PRIV_TYPES[1]))
                {
                  fullFound = true;
                  oneRow.put(JOB_PRIV_TYPES[1], "true");
                  fullDisabled = "false";
                }
                else
                {
                  oneRow.put(JOB_PRIV_TYPES[1], "false");

                }
                oneRow.put(JOB_PRIV_TYPES[0] + "Ren", "false");
                oneRow.put(JOB_PRIV_TYPES[1] + "Ren", "true");
                oneRow.put(JOB_PRIV_TYPES[1] + "disabled", fullDisabled);
                // No delete link is offered for a job the edited user owns. jobOwner must not be
                // null here.
                if (!jobOwner.equals(userName))
                {
                  oneRow.put("jobDeleteDest", dest);
                  oneRow.put("jobDeleteImage", deleteIcon);
                }
                oneRow.put("selected", "false");

                // Add the dictionary object to the GenDataObjectList //
                jobPriv.addItem(oneRow);

                if (m_log.isDebugEnabled())
                {
                  m_log.debug("Added job privilege name:" + targetName +
                    "\n type:" + targetType + "\n guid:" + guid +
                    "\n dest:" + dest + "\n fullDisabled:" + fullDisabled);
                }
              }
            }
            else if ("TARGET".equals(secClassName))
            {
        
              // Generate the data for the targe priv section //
              if (targetName == null || targetName.length() < 1 ||
                targetType == null || targetType.length() < 1)
              {
                // can't handle this privilege
              }
              else
              {
                TargetPrivileges target = null;
                // Key used to merge rows for the same target. The name and type are concatenated
                // with no separator.
                String tempTargetKey = targetName + targetType;
                String targetPrivilegeNLSString = null;

                // A target that has already been seen gets the additional privilege added to it.
                // The guid is overwritten with the guid from the latest row.
                if (targetPrivMap.containsKey(tempTargetKey))
                {
                  target = (TargetPrivileges) targetPrivMap.get(tempTargetKey);
                  target.setTargetGuid(guid);

                  found = true;
                  {
                    boolean pfound = false;
                    {
                      targetPrivilegeNLSString = privName;
                    }
                    // Built-in privileges (userDefined 0) are added only when the name is
                    // non-empty. User-defined ones are always added.
                    if (userDefined == 0)
                    {
                      if (targetPrivilegeNLSString!= null && !targetPrivilegeNLSString.equals(""))
                      {
                        pfound = true;
                        // The applyGrantOn value sends the privilege to the aggregate list, the
                        // member list, or the target's own list.
                        if ("AGGREGATE".equals(applyGrantOn))
                        {
                          target.addAggPrivilege(targetPrivilegeNLSString);
                        }
                        else if ("MEMBER".equals(applyGrantOn))
                        {
                          target.addMemberPrivilege(targetPrivilegeNLSString);
                        }
                        else
                        {
                          target.addPrivilege(targetPrivilegeNLSString);
                        }
                      }

                    }
                    else
                    {
                      pfound = true;
                      if ("AGGREGATE".equals(applyGrantOn))
                      {
                        target.addAggPrivilege(targetPrivilegeNLSString);
                      }
                      else if ("MEMBER".equals(applyGrantOn))
                      {
                        target.addMemberPrivilege(targetPrivilegeNLSString);
                      }
                      else
                      {
                        target.addPrivilege(targetPrivilegeNLSString);
                      }

                    }

                    if (m_log.isDebugEnabled())
                    {
                      if (pfound)
                      {
                        m_log.debug("added " + targetName + " " + targetType + " " + privName);
                      }
                      else
                      {
                        m_log.debug("did not add " + targetName + " " +
                        targetType + " " + privName);
                      }
                    }

                  }

                }
                else
                {
                  // Add target privilege //
                  target = new TargetPrivileges(targetName, targetType);
                  target.setTargetNameDisplay(targetName);
                  target.setTargetTypeDisplay(TargetMetricUtil.getLocalizedTargetTypeLabel(bajaContext.getServletRequest(),targetType));
                  found = false;
                  {
                    targetPrivilegeNLSString = privName;
                  }
                  target.setTargetGuid(guid);

                  if (targetPrivilegeNLSString != null &&
                    !targetPrivilegeNLSString.equals(""))
                  {
                    found = true;
                    if ("AGGREGATE".equals(applyGrantOn))
                    {
                      target.addAggPrivilege(targetPrivilegeNLSString);
                    }
                    else if ("MEMBER".equals(applyGrantOn))
                    {
                      target.addMemberPrivilege(targetPrivilegeNLSString);
                    }
                    else
                    {
                      target.addPrivilege(targetPrivilegeNLSString);
                    }
                  }
                  // The target is stored in the map even when no privilege was added, so later
                  // rows merge into it. It is put into targetPriv only on its first successful
                  // add.
                  targetPrivMap.put(tempTargetKey, target);
                  if (found)
                  {

                    targetPriv.addElement(target);

                    if (m_log.isDebugEnabled())
                    {
                      m_log.debug("Added " + targetName + " " + targetType + " " +privName);
                    }
                  }
                  else
                  {
                    if (m_log.isDebugEnabled())
                    {
                      m_log.debug("Did not add " + targetName + " " + targetType + " " + privName);
                    }
                  }

                }

              } // End else targetName != null
            }

          }
      } // End while privs != null && privs.next()
      
      
        // Checkbox flags come from DEFAULT_SYSTEM_PRIVS. Positions 0 to 4 correspond to the five
        // names checked below. This array is filled in but not added to results.
        String[] sysPrivArray = new String[SYS_PRIV_LEN];
        System.arraycopy(DEFAULT_SYSTEM_PRIVS, 0,
          sysPrivArray, 0, SYS_PRIV_LEN);
        String isSuper = "false";
        for (i = 0; i < sysPriv.size(); i++)
        {
          if ("VIEW_ANY_TARGET".equals((String) sysPriv.elementAt(i)))
          {
            sysPrivArray[0] = "true";
          }
          else if ("CREATE_TARGET".equals((String) sysPriv.elementAt(i)))
          {
            sysPrivArray[1] = "true";
          }
          else if ("USE_ANY_BEACON".equals((String) sysPriv.elementAt(i)))
          {
            sysPrivArray[2] = "true";
          }
          else if ("EM_MONITOR".equals((String) sysPriv.elementAt(i)))
          {
            sysPrivArray[3] = "true";
          }
          else if ("PUBLISH_REPORT".equals((String) sysPriv.elementAt(i)))
          {
            sysPrivArray[4] = "true";
          }
          else if ("SUPER_USER".equals((String) sysPriv.elementAt(i)))
          {
            isSuper = "true";
          }
        }
        // results[1]: system privilege names. results[2]: TargetPrivileges objects. The same
        // vectors are also placed on adminBean.
        results.addElement(sysPriv);
        results.addElement(targetPriv);
        adminBean.setSystemPrivileges(sysPriv);
        adminBean.setTargetPrivileges(targetPriv);
        // Get job Privilege header list //
        PrivData.getJobPrivilegesHeaderList(bajaContext, cacheData, cacheStr, true, jobPriv);
       
        cacheData = getCachedObject(bajaContext);

        // Sort the GenDataObjectList //
        if (fullFound)
        {
          jobPriv = PrivData.getSortedJobPrivilegesList(bajaContext, cacheData, cacheStr, true, jobPriv);
          int jobprivlen = jobPriv.getMax();
          // A super user implicitly has every job privilege, so only rows that carry FULL are
          // kept.
          if (isSuper.equals("true"))
          { // If super user dont show any view jobs
            GenDataObjectList superList = new GenDataObjectList(true);
            for (i = 0; i < jobprivlen; i++)
            {
              DictionaryData thisObject =
                (DictionaryData) jobPriv.getActualItem(i);
              String fullJob =
                (String) thisObject.selectValue(null, JOB_PRIV_TYPES[1]);
              String thisJob =
                (String) thisObject.selectValue(null, "value");
              if (fullJob != null && fullJob.equals("true"))
              {
                superList.addItem(thisObject);
                if (m_log.isDebugEnabled())
                {
                  m_log.debug("Adding Fulljob for thisJob=" + thisJob);
                }
              }
              else
              {
                if (m_log.isDebugEnabled())
                {
                  m_log.debug("Removing thisJob=" + thisJob);
                }
              }
            }
            jobPriv = superList;
          }

          else if (fullFound && jobprivlen > 1)
          {
            DictionaryData thisObject =
              (DictionaryData) jobPriv.getActualItem(0);
            String thisJobGuid =
              (String) thisObject.selectValue(null, "jobGuid");
            String thisJob =
              (String) thisObject.selectValue(null, "value");
            int thisindex = 1;
            DictionaryData nextObject;
            String nextJobGuid;
            String nextJob;
            // thisindex advances only when nothing is removed, because removing an item shifts the
            // next candidate down into the same index. Example: guids A, A, B give one comparison
            // that removes index 1, then a comparison of A with B.
            for (i = 1; i < jobprivlen; i++)
            {

            nextObject = (DictionaryData) jobPriv.getActualItem(thisindex);
            nextJobGuid = (String) nextObject.selectValue(null, "jobGuid");
            nextJob = (String) nextObject.selectValue(null, "value");

             if (m_log.isDebugEnabled())
              {
                m_log.debug("thisJob=" + thisJob + " nextJob=" + nextJob +
                  " thisJobGuid=" + thisJobGuid + " nextJobGuid=" +
                  nextJobGuid + " thisindex=" + thisindex + " i=" + i);
              }
             if (thisJobGuid.equals(nextJobGuid))
              {
                if (m_log.isDebugEnabled())
                {
                  m_log.debug(
                    "Merging FULL_JOB and VIEW_JOB for guid " +
                    thisJobGuid + " thisindex=" + thisindex + " i=" + i);
                }
                thisObject.updateValue(null,
                                       JOB_PRIV_TYPES[1],
                                       "true");
                thisObject.updateValue(null,
                                       JOB_PRIV_TYPES[1] + "disabled",
                                       "false");
                jobPriv.removeItem(thisindex);
              }
              else
              {
                thisindex++;
              }
              thisObject = nextObject;
              thisJobGuid =
                (String) thisObject.selectValue(null, "jobGuid");
              thisJob =
                (String) thisObject.selectValue(null, "value");
              if (m_log.isDebugEnabled())
              {
                m_log.debug("thisJob=" + thisJob + " nextJob=" + nextJob +
                  " thisJobGuid=" + thisJobGuid + " nextJobGuid=" +
                  nextJobGuid + " thisindex=" + thisindex + " i=" + i);
              }
            }
          }

        }
        // results[3]: job privilege rows. results[4]: "true" or "false" for super user.
        results.addElement(jobPriv);

        // Set the super user flag and get the email settings //
        results.addElement(isSuper);

        JDBCUtil.close(stmt);
        // Addresses are read in sorted order from the user's notification devices of types 1, 5
        // and 13, then joined with ", ".
        pstmt = (OraclePreparedStatement) conn.prepareStatement("select email_address from MGMT_NOTIFY_DEVICES  WHERE profile_name = ? and type IN (1, 5, 13) order by email_address ");

        pstmt.clearParameters();
        pstmt.setString(1, userName);
        resultSet = pstmt.executeQuery();

        if (resultSet != null)
        {
          boolean first = true;
          while (resultSet.next())
          {
            if (first)
            {
              first = false;
              email = resultSet.getString(1);
            }
            else
            {
              email += ", ";
              email += resultSet.getString(1);
            }
          }
        }
        // A user with no addresses gets an empty string rather than null. This is results[5].
        if (email == null)
        {
          email = "";
        }

        results.addElement(email);
        if (m_log.isInfoEnabled())
        {
          m_log.info("isSuper=" + isSuper + " email=" + email);
        }

      } // End else conn == null

      String user = (String) cacheData.get("userName");
      if (user != null)
      {
        // Copies the cached user name into the grantee entries that the secure-resource summary
        // below reads.
        cacheData.put("granteeName", user);
      }
      String oldUser = (String) cacheData.get("oldUser");
      if (oldUser != null && !oldUser.trim().equals(""))
      {
        cacheData.put("oldGranteeName", oldUser);
      }
 
     // Get Secure Resource Privileges //
      ObjectPrivController.populateSecureResourceGrantsSummary(cacheData, "adminBean");
      HashMap resourcePrivs = adminBean.getResourcePrivileges();
      if (resourcePrivs != null)
      {
        Locale locale = request.getLocale();
        Map<String, String> localeParams = new HashMap<String, String>(2);
        localeParams.put("LANG_CODE",locale.getLanguage());
        localeParams.put("COUNTRY_CODE",locale.getCountry());
        
        Object secClassName;
        SecureResourceGrants secureGrants=null;
        Vector objPrivs=null;
		
        for (Iterator k = resourcePrivs.keySet().iterator(); k.hasNext(); )
        {
          secClassName = k.next();

          // Get Secure resource grants for this resource //
          secureGrants = (SecureResourceGrants)resourcePrivs.get(secClassName);
         
          // Initialize new vector for the object data //
          objPrivs = new Vector();

          // Only resources that have grants but whose object data has not been loaded are filled
          // in. Resources that were already loaded are skipped, so a repeated call does not query
          // again.
          if (secureGrants == null || secureGrants.getCountOfObjectData() == 0 || secureGrants.getObjectData() != null)
            continue;

          SecureResourceModel secModel = new SecureResourceModel();
          SecureResourcePermission[] secPermResources =
            secModel.getSecureResourcePermission(conn, (String)secClassName,userName,localeParams);

          // For create-like, only permissions the current administrator may grant are kept. If any
          // are dropped, an informational message naming that administrator is cached.
          if ("createLike".equals(operation)) {
            int beforeCount = secPermResources.length;
            secPermResources =
                  secModel.getEditableSecureResourcePermission(secPermResources);
            int afterCount = secPermResources.length;
            if (beforeCount != afterCount) {
              String currentEMUser = EMSecurityContext.getSecurityContext().getEMUser();
              String infoText =
                    MessageFormat.format(rb.getString("CREATE_LIKE_USER_INFO"),
                                         currentEMUser);
              cacheData.put("CREATE_LIKE_USER_INFO", infoText);
            }
          }
 
          // First compile a vector containing the object details of the resource privs for this object //

          for (int i = 0; secPermResources != null && i < secPermResources.length; ++i)
          {
            // Entries with no secure resource are left out of the object data.
            if (secPermResources[i].getSecureResource() != null)
              objPrivs.add(secPermResources[i]);
          }


          // Now set the vector as object data and set the visited flag to true //
          secureGrants.setObjectData(objPrivs);
          // Marks the resource as loaded so that later passes skip it.
          secureGrants.setVisited(true);
        }
		
      }
      }   catch (SQLException e)
      {
       
        m_log.error(e.getMessage());
        // SQL errors and other errors are appended to errMsg instead of being thrown. The results
        // then hold whatever entries were added before the failure.
        errMsg += MessageFormat.format(rb.getString("SQL_ERROR"),
           e.getMessage());
      }

      catch (Exception e)
      {
        
        m_log.error( e.getMessage(),e);

        errMsg += MessageFormat.format(rb.getString("SYSTEM_ERROR"),
          e.getMessage());
      }finally{

        JDBCUtil.close(privs);
        JDBCUtil.close(roleRes);
        JDBCUtil.close(resultSet);
        // Closes the connection together with the last callable statement. The earlier statements
        // were already closed when stmt was reassigned.
        JDBCUtil.close(conn,stmt);
        if (pstmt!=null) JDBCUtil.close(pstmt, result);
     }
    if (m_log.isInfoEnabled())
    {
      m_log.info("errMsg=" + errMsg);
    }
    // The error message is always the last element, and it is empty on success.
    results.addElement(errMsg);

    return results;
  }




   /**
    * The cache helpers all use the "user_cache" key through PrivData, so every method in this
    * class shares one session table.
    */
   private static Hashtable getCachedObject(RenderingContext rc) {
      BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
      return getCachedObject(bajaContext);
   }

   private static Hashtable getCachedObject(BajaContext bajaContext) {
      return PrivData.getCachedObject(bajaContext, UserData.cacheStr);
   }

   private static void setCachedObject(BajaContext bajaContext, Hashtable cacheData) {
      PrivData.setCachedObject(bajaContext, cacheData, UserData.cacheStr);
   }

   /**
    * Builds the per-session user cache for the add, edit and createLike flows and returns the
    * accumulated error text, or "" when nothing failed. The heavy loading runs only while the
    * cache has no "init" key. The password check further down runs on every call.
    */
   private static String init(BajaContext bajaContext, Page page) {
      String errMsg = "";
      String tmpErrMsg = "";
      String userName = "";
      Hashtable cacheData = getCachedObject(bajaContext);
      String operation = (String)cacheData.get("operation");
      String isExAuth = (String)cacheData.get("isExAuth");
      AdministratorBean adminBean = (AdministratorBean)cacheData.get("adminBean");
      if(m_log.isDebugEnabled()) {
         m_log.debug("operation=" + operation + ", isExAuth=" + isExAuth);
      }

      ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bajaContext.getServletRequest());
      if(operation == null) {
         errMsg = rb.getString("ERROR_NO_OPERATION");
         cacheData.put("errMsg", rb.getString("ERROR_NO_OPERATION"));
         setCachedObject(bajaContext, cacheData);
         m_log.warn("errMsg=" + errMsg);
         return errMsg;
      } else {
         String init = (String)cacheData.get("init");
         if(init == null) {
            if(adminBean == null) {
               adminBean = new AdministratorBean();
               cacheData.put("adminBean", adminBean);
            }

            String[] userPrivs = PrivData.getUserTargetPrivs(bajaContext, cacheData, UserData.cacheStr);
            // The PrivData helpers receive cacheStr and may store their own table, including an
            // "errMsg", under that key. The cache is re-read after each call so those entries are
            // not lost when this method writes its own table back.
            cacheData = getCachedObject(bajaContext);
            tmpErrMsg = (String)cacheData.get("errMsg");
            // A message is appended only when it differs from the text collected so far, so the
            // same message is not repeated back to back.
            if(tmpErrMsg != null && !errMsg.equals(tmpErrMsg)) {
               errMsg = errMsg + tmpErrMsg;
            }

            String[][] availRoles = PrivData.getAvailableRoles(bajaContext, cacheData, UserData.cacheStr);
            cacheData = getCachedObject(bajaContext);
            String[] availJobsTypes = PrivData.getJobTypes(bajaContext, cacheData, UserData.cacheStr);
            cacheData = getCachedObject(bajaContext);

            String[] propTypes =  populatePropTargetType(bajaContext);
            cacheData.put("propTypes", propTypes);

            if(operation.equals("add")) {
               String userTenantName = (String)cacheData.get("userTenantKey");
               // Only the root tenant gets the shared PUBLIC and EM_USER roles as defaults. Any
               // other tenant instead gets its own tenant role, built as tenant name +
               // "$PUBLIC_ROLE". For example, tenant "T1" yields "T1$PUBLIC_ROLE".
               boolean isRootUser = "EM_ROOT_TENANT".equals(userTenantName);
               String[][] role = ((String[][])cacheData.get("roles"));
               // Defaults are applied only when no roles are cached yet, so roles the user already
               // picked survive a reload of the page.
               if(role == null) {
                  int index = 0;
                  ArrayList defRolesList = new ArrayList();

                  for(int i = 0; i < availRoles.length; ++i) {
                     if(availRoles[i][0].equals("PUBLIC") && isRootUser) {
                        defRolesList.add(availRoles[i]);
                        if(m_log.isDebugEnabled()) {
                           m_log.debug("Added PUBLIC role");
                        }
                     }

                     if(availRoles[i][0].equals("EM_USER") && isRootUser) {
                         defRolesList.add(availRoles[i]);
                         if(m_log.isDebugEnabled()) {
                            m_log.debug("Added EM_USER role");
                         }
                      }
                  }

                  if(! isRootUser)
                  {
                      String[] publicTenantRole = new String[] { userTenantName + "$" + "PUBLIC_ROLE", "" };
                      defRolesList.add(publicTenantRole);
                  }

                  // Each default role row has two entries: a name and a second value, which is
                  // empty for the tenant role.
                  role = new String[defRolesList.size()][2];
                  defRolesList.toArray(role);
                  cacheData.put("roles", role);
               }
            }

            tmpErrMsg = (String)cacheData.get("errMsg");
            if(tmpErrMsg != null && !errMsg.equals(tmpErrMsg)) {
               errMsg = errMsg + tmpErrMsg;
            }

            // Table width is ten fixed columns plus one per user privilege. For example, 4
            // privileges give 14 columns.
            cacheData.put("targetPrivColumns", new Integer(10 + userPrivs.length));
            cacheData.put("userPrivs", userPrivs);
            cacheData.put("availRole", availRoles);
            cacheData.put("avail_jobs_types", availJobsTypes);
            setCachedObject(bajaContext, cacheData);
            cacheData = getCachedObject(bajaContext);
            tmpErrMsg = (String)cacheData.get("errMsg");
            if(tmpErrMsg != null && !errMsg.equals(tmpErrMsg)) {
               errMsg = errMsg + tmpErrMsg;
            }

            setCachedObject(bajaContext, cacheData);
            cacheData = getCachedObject(bajaContext);
            if(operation.equals("edit") || operation.equals("createLike")) {
               if(operation.equals("edit")) {
                  userName = (String)cacheData.get("userName");
               } else {
                  userName = (String)cacheData.get("oldUser");
               }

               if(userName != null && userName.length() >= 1) {
                  Vector temp = getSelectedRoles(bajaContext, userName, operation);
                  // The roles, privileges and flags are used only when exactly seven entries come
                  // back. Indices 0 to 5 are read here, and the last element is always treated as
                  // the error text.
                  if(temp.size() == 7) {
                     cacheData.put("roles", temp.elementAt(0));
                     cacheData.put("sys_privs", temp.elementAt(1));
                     cacheData.put("selected_target_privs", temp.elementAt(2));
                     cacheData.put("selected_job_privs", temp.elementAt(3));
                     cacheData.put("isSuper", temp.elementAt(4));
                     if(operation.equals("edit")) {
                        cacheData.put("orig_selected_target_privs", temp.elementAt(2));
                        cacheData.put("orig_selected_job_privs", temp.elementAt(3));
                        cacheData.put("oldEmailAddress", temp.elementAt(5));
                        cacheData.put("emailAddress", temp.elementAt(5));
                     }
                  }

                  // Runs after the role data is copied so the attribute values read from the
                  // database are the ones left in the cache.
                  populateCacheWithUserAttribs(cacheData,bajaContext,userName);

                  tmpErrMsg = (String)temp.lastElement();
                  if(tmpErrMsg != null && !errMsg.equals(tmpErrMsg)) {
                     errMsg = errMsg + tmpErrMsg;
                  }
               } else {
                  errMsg = errMsg + rb.getString("ERROR_NO_NAME");
               }
            } else {
               // Add starts with no system privileges and without super administrator rights.
               adminBean.setSystemPrivileges((String[])null);
               adminBean.setSuperAdministrator(false);
            }

            // Marks the cache as loaded, so later requests in the same flow skip the database
            // reads above and keep the user's edits.
            cacheData.put("init", "init");
         }

         String[] passwords = ((String[])cacheData.get("userPassword"));
         // A missing or short password pair is treated as two empty strings, so indexing [0] and
         // [1] cannot fail.
         if(passwords == null || passwords.length < 2) {
            passwords = new String[]{"", ""};
         }

         String password = passwords[0];
         ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class, (String)null);
         boolean bIsEmbeddedDB = EMServletUtil.isEmbeddedDBConsoleMode(servletContext);
         // A password is required only when a user is being created and the current page is not
         // one of the name entry pages. It is also not required when authentication is external.
         // In embedded DB console mode, an "add" for a name that already exists as a database user
         // needs no password either.
         if((operation.equals("add") || operation.equals("createLike")) && (password == null || password.length() < 1) && !page.getName().equals("admin/rep/editUser") && !page.getName().equals("admin/rep/selectUser") && (isExAuth == null || !isExAuth.equals("true")) && (!operation.equals("add") || !bIsEmbeddedDB || !isExistingDBUser(bajaContext, PageUtil.getDecodedProperty(page, "userName").toUpperCase()))) {
            tmpErrMsg = rb.getString("ERROR_NO_PASSWORD");
            if(!errMsg.equals(tmpErrMsg)) {
               errMsg = errMsg + tmpErrMsg;
            }
         }

         if(errMsg != null && errMsg.length() > 0) {
            cacheData.put("errMsg", errMsg);
         }

         setCachedObject(bajaContext, cacheData);
         return errMsg;
      }
   }

  /**
   * Copies the user's stored attributes into the cache table for editing. Null text values become
   * "", and a null password profile becomes "DEFAULT". On a SQL error, the values written before
   * the failure stay in the table and nothing else is reported.
   */
  private static void populateCacheWithUserAttribs(Hashtable data, BajaContext bajaContext, String userName)  {

     OracleCallableStatement stmt=null;
     try {

     Hashtable cacheData = getCachedObject(bajaContext);
     final String operation = (String)cacheData.get("operation");

     ConnectionService connSrc = (ConnectionService)ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
	 Connection conn = connSrc.getConnection(bajaContext.getServletRequest());

     // The thirteen placeholders must match the procedure's signature. Parameter 1 is the user
     // name, and parameters 2 to 13 are outputs read by position below.
     String LHO = "begin mgmt_user.get_user_attribs(?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
     stmt = (OracleCallableStatement)conn.prepareCall(LHO);
   		      
	 stmt.clearParameters();
	 stmt.setString(1,userName);
	 stmt.registerOutParameter(2,java.sql.Types.VARCHAR);
	 stmt.registerOutParameter(3,java.sql.Types.VARCHAR);
	 stmt.registerOutParameter(4,java.sql.Types.INTEGER);
	 stmt.registerOutParameter(5,java.sql.Types.VARCHAR);
	 stmt.registerOutParameter(6,java.sql.Types.VARCHAR);
	 stmt.registerOutParameter(7,java.sql.Types.VARCHAR);
	 stmt.registerOutParameter(8,java.sql.Types.VARCHAR);
	 stmt.registerOutParameter(9,java.sql.Types.VARCHAR);
	 stmt.registerOutParameter(10,java.sql.Types.VARCHAR);
     stmt.registerOutParameter(11,java.sql.Types.INTEGER);
     stmt.registerOutParameter(12,java.sql.Types.VARCHAR);
     stmt.registerOutParameter(13,java.sql.Types.VARCHAR);
   
	 stmt.execute();   
   
     String passwordProfile = stmt.getString(2);
     String userDesc = stmt.getString(3);
     int int_prevent_change_password = stmt.getInt(4);

     if (passwordProfile == null)
         passwordProfile="DEFAULT";

     if (userDesc == null)
         userDesc ="";

     String preventChangePassword  ="";
     // The procedure returns 1 when the user cannot change their own password. Any other value is
     // stored as "false".
     if (int_prevent_change_password == 1)
         preventChangePassword = "true";
     else
         preventChangePassword = "false";

     String department = stmt.getString(5);
     String costCenter = stmt.getString(6);
     String lob        = stmt.getString(7);
     String contact    = stmt.getString(8);
     String location   = stmt.getString(9);
     String mappedusername   = stmt.getString(10);
     final int userType = stmt.getInt(11);
     final String userTenant = stmt.getString(12);
     String usertype ;
     switch (userType) {
          case 0:  usertype = "EM_USER";
                   break;
          case 1:  usertype = "SYSTEM_USER";
                   break;
          case 2:  usertype = "SSO_USER";
                   break;
          case 3:  usertype = "ENTERPRISE_USER"; 
                   break;
          default: usertype = "UNKNOWN";
     }
    

     if(department==null)
         department="";
     if(costCenter==null)
         costCenter="";
     if(lob==null)
         lob="";
     if(contact==null)
         contact="";
     if(location==null)
         location="";
     if(mappedusername==null)
         mappedusername="";

     // populate the profile
     String profileName = stmt.getString(13);
        
     data.put("passwordProfile", passwordProfile);
     data.put("userDescription", userDesc);
     data.put("selfManaged", preventChangePassword);
     data.put("department", department );
     data.put("costCenter", costCenter );
     data.put("lineOfBusiness", lob );
     data.put("location", location );
     
     data.put("userTenantKey", userTenant);

     // Contact and mapped user name are carried over only when editing. A createLike copy starts
     // with these values empty.
     if (operation.equals("edit"))
        data.put("contact", contact );
     else
        data.put("contact", "");

     if (operation.equals("edit"))
        data.put("mappedusername", mappedusername );
     else
        data.put("mappedusername", "");

     // A createLike copy always starts on the DEFAULT profile instead of the source user's
     // profile.
     if (operation.equals("createLike"))
         data.put("profilename", "DEFAULT");
     else
         data.put("profilename", profileName);

     } catch(java.sql.SQLException e) {
     m_log.error("Error while populating the user attributes: "+e.getMessage(),e);
     return;
     }finally {
         // Only the statement is closed here. The connection comes from ConnectionService and is
         // left open.
         JDBCUtil.close(stmt);
     }

 }
   
  /**
   * Returns the target type names from GET_PROP_TARGET_TYPES, in the order the database returns
   * them.
   */
  public static String[] populatePropTargetType(BajaContext bajaContext) 
  {
  	Array targetTypeA = null;
	Object[] targetTypeObj;
	String[] targetTypeArray =null;
	OracleCallableStatement stmt=null;
	try
	{
		ConnectionService connSrc = (ConnectionService)ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
		Connection conn = connSrc.getConnection(bajaContext.getServletRequest());
	    String LHO = "begin mgmt_user.GET_PROP_TARGET_TYPES(?); end; ";
	    stmt = (OracleCallableStatement)conn.prepareCall(LHO);
	    stmt.clearParameters();
	    // The out parameter must be bound with the database collection type name so the driver can
	    // return it as a java.sql.Array.
	    stmt.registerOutParameter(1,java.sql.Types.ARRAY, "SMP_EMD_STRING_ARRAY");
		stmt.execute();
		targetTypeA = (Array)stmt.getARRAY(1);
				
    	targetTypeObj = (Object[])(targetTypeA.getArray());
		targetTypeArray = new String[targetTypeObj.length];

		for(int i=0;i<targetTypeObj.length; i++)
		{
			targetTypeArray[i] = targetTypeObj[i].toString();
		}
	}
	catch(Exception e)
	{
	  // Any exception is only logged. The caller then receives the array as far as it was built,
	  // which is null if the failure came before allocation.
	  m_log.error(e.getMessage());
	}
	finally 
	{
		JDBCUtil.close(stmt);
	}
  return targetTypeArray;

  }

   /**
    * Read-only variant for display. It fills a DictionaryData with every attribute whatever the
    * operation is, and shows the self-managed flag as localized YES/NO text instead of
    * "true"/"false".
    */
   private static void populateCacheWithUserAttribs(DictionaryData data, BajaContext bajaContext, String userName)  {
	
	ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bajaContext.getServletRequest());
    OracleCallableStatement stmt=null;
    try {
	ConnectionService connSrc = (ConnectionService)ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
	Connection conn = connSrc.getConnection(bajaContext.getServletRequest());

    String LHO = "begin mgmt_user.get_user_attribs(?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
    stmt = (OracleCallableStatement)conn.prepareCall(LHO);
   		      
	stmt.clearParameters();
	stmt.setString(1,userName);
	stmt.registerOutParameter(2,java.sql.Types.VARCHAR);
	stmt.registerOutParameter(3,java.sql.Types.VARCHAR);
	stmt.registerOutParameter(4,java.sql.Types.INTEGER);
	stmt.registerOutParameter(5,java.sql.Types.VARCHAR);
	stmt.registerOutParameter(6,java.sql.Types.VARCHAR);
	stmt.registerOutParameter(7,java.sql.Types.VARCHAR);
	stmt.registerOutParameter(8,java.sql.Types.VARCHAR);
	stmt.registerOutParameter(9,java.sql.Types.VARCHAR);
	stmt.registerOutParameter(10,java.sql.Types.VARCHAR);
    stmt.registerOutParameter(11,java.sql.Types.INTEGER);
    stmt.registerOutParameter(12,java.sql.Types.VARCHAR);
    stmt.registerOutParameter(13,java.sql.Types.VARCHAR);
	      
	     
	stmt.execute();   
   
    String passwordProfile = stmt.getString(2);
    String userDesc = stmt.getString(3);
    int int_prevent_change_password = stmt.getInt(4);
    if (passwordProfile == null)
        passwordProfile="DEFAULT";
    if (userDesc == null)
        userDesc ="";
    String preventChangePassword  ="";
    if (int_prevent_change_password == 1)
        preventChangePassword = rb.getString("YES");
    else
        preventChangePassword = rb.getString("NO");

    String department = stmt.getString(5);
    String costCenter = stmt.getString(6);
    String lob        = stmt.getString(7);
    String contact    = stmt.getString(8);
    String location   = stmt.getString(9);
    String mappedusername   = stmt.getString(10);
    final int userType = stmt.getInt(11);
    final String userTenant = stmt.getString(12);
    String usertype ;
    switch (userType) {
          case 0:  usertype = "EM_USER";
                   break;
          case 1:  usertype = "SYSTEM_USER";
                   break;
          case 2:  usertype = "SSO_USER";
                   break;
          case 3:  usertype = "ENTERPRISE_USER"; 
                   break;
          default: usertype = "UNKNOWN";
    }


    // populate Profile
    String profileName = stmt.getString(13);



    if(mappedusername==null)
        mappedusername="";
    if(department==null)
        department="";
    if(costCenter==null)
        costCenter="";
    if(lob==null)
        lob="";
    if(contact==null)
        contact="";
    if(location==null)
        location="";


        
    data.put("passwordProfile", passwordProfile);
    data.put("userDescription", userDesc);
    data.put("selfManaged", preventChangePassword);
    data.put("department", department );
    data.put("costCenter", costCenter );
    data.put("lineOfBusiness", lob );
    data.put("location", location );
    data.put("contact", contact );
    data.put("mappedusername", mappedusername );
    data.put("userTenantKey", userTenant);
    data.put("profilename", profileName);

    
    }catch(java.sql.SQLException e) {
        m_log.error("Error while populating the user attributes: "+e.getMessage(),e);
	}finally {
		JDBCUtil.close(stmt);
    }

   }

   /**
    * Validates the requested page against the cached operation and returns either that page or a
    * page to redirect to with "updateResult" set to "updateFailed". Values taken from page
    * properties override the cached authType and isExAuth, and both are written back to the cache.
    */
   private static Page checkPage(BajaContext context, Page page, PageEvent e) {
      String userName = null;
      String oldUserName = null;
      String password = null;
      String passwordVerify = null;
      Page newPage = page;
      Hashtable cacheData = getCachedObject(context);
      String isSuper = (String)cacheData.get("isSuper");
      String errMsg = "";
      if(isSuper == null) {
         isSuper = "false";
      }

      String email = (String)cacheData.get("emailAddress");
      if(email == null) {
         email = "";
      }

      ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), context.getServletRequest());
      String operation = (String)cacheData.get("operation");
      String isExAuth = PageUtil.getDecodedProperty(page, "isExAuth");
      String authType = PageUtil.getDecodedProperty(page, "authType");
      if(authType == null) {
         authType = (String)cacheData.get("authType");
      }

      if(isExAuth == null) {
         isExAuth = (String)cacheData.get("isExAuth");
      }

      if(m_log.isDebugEnabled()) {
         m_log.debug("page=" + page.getName() + ", operation=" + operation + ", isSuper=" + isSuper + ", isExAuth=" + isExAuth + ", authType=" + authType);
      }

      // Only add, edit and createLike are accepted. Any other or missing operation sends the user
      // back to the admin list.
      if(operation != null && (operation.equals("add") || operation.equals("edit") || operation.equals("createLike"))) {
         if(operation.equals("createLike")) {
            oldUserName = (String)cacheData.get("oldUser");
            if(oldUserName == null || oldUserName.length() < 1) {
               errMsg = errMsg + rb.getString("ERROR_NO_OPERATION");
               oldUserName = "";
               m_log.warn("CreateLike found with no old user name");
            }
         }

         userName = (String)cacheData.get("userName");
         if(userName == null || userName.length() < 1) {
            // On the edit user page during add or createLike, the name comes from the submitted
            // event parameter rather than the page property.
            if(!operation.equals("edit") && page.getName().equals("admin/rep/editUser")) {
               userName = e.getParameter("userName");
            } else {
               userName = PageUtil.getDecodedProperty(page, "userName");
            }

            // The incoming value may be a hash key for the user name. It is resolved before
            // trimming.
            userName = PrivDataHandler.resolveHashtoUserName(context.getServletRequest(), UserData.cacheStr, userName);
            if(userName != null) {
               userName = userName.trim();
            }
         }

         if(userName == null || userName.length() < 1) {
            if(operation.equals("edit") || !page.getName().equals("admin/rep/editUser")) {
               if(!page.getName().equals("admin/rep/selectUser")) {
                  if(operation.equals("edit")) {
                     newPage = new Page("admin/rep/userAdmin");
                  } else if(!page.equals("admin/rep/editUser")) {
                     newPage = new Page("admin/rep/editUser");
                     cacheData.put("operation", operation);
                     if(userName != null) {
                        cacheData.put("userName", userName);
                     }

                     cacheData.put("isSuper", isSuper);
                     cacheData.put("emailAddress", email);
                     if(operation.equals("createLike")) {
                        cacheData.put("oldUser", oldUserName);
                     }
                  }

                  newPage.setProperty("updateResult", "updateFailed");
                  errMsg = errMsg + rb.getString("ERROR_NO_NAME");
                  m_log.warn("username is null");
               }
            }
         }

         ServletContext servletContext = (ServletContext)context.getService(ServletContext.class, (String)null);
         boolean bIsEmbeddedDB = EMServletUtil.isEmbeddedDBConsoleMode(servletContext);
         // Same password rule as in init, except that external authentication is recognized here
         // only when isExAuth is null or "false". The user name is required to be non-null at this
         // point, because it is upper-cased.
         if((operation.equals("add") || operation.equals("createLike")) && !page.getName().equals("admin/rep/editUser") && !page.getName().equals("admin/rep/selectUser") && (isExAuth == null || isExAuth.equals("false")) && (!operation.equals("add") || !bIsEmbeddedDB || !isExistingDBUser(context, userName.toUpperCase()))) {
            String[] passwords = ((String[])cacheData.get("userPassword"));
            if(passwords == null || passwords.length < 2) {
               passwords = new String[]{"", ""};
            }

            password = passwords[0];
            passwordVerify = passwords[1];
            password = password.trim();
            if(password.length() < 1) {
               newPage = new Page("admin/rep/editUser");
               newPage.setProperty("updateResult", "updateFailed");
               errMsg = errMsg + rb.getString("ERROR_NO_PASSWORD");
               m_log.warn("No password");
               newPage.setProperty("operation", operation);
               newPage.setProperty("userName", userName);
               newPage.setProperty("isSuper", isSuper);
               newPage.setProperty("emailAddress", email);
               if(operation.equals("createLike")) {
                  newPage.setProperty("oldUser", oldUserName);
               }

               // The password pair is stored back so the redisplayed edit page has both fields,
               // even when they were defaulted to empty.
               cacheData.put("userPassword", passwords);
            }
         }
      } else {
         newPage = new Page("admin/rep/userAdmin");
         newPage.setProperty("updateResult", "updateFailed");
         errMsg = errMsg + rb.getString("ERROR_NO_OPERATION");
         m_log.warn("op error - operation=" + operation);
      }

      cacheData.put("authType", authType);
      // The mapping flag is stored as the string "true" or "false", and it defaults to false when
      // the property is unset.
      cacheData.put("oracle.sysman.core.security.auth.enable_username_mapping", ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.security.auth.enable_username_mapping", false).toString());
      cacheData.put("isExAuth", isExAuth);
      setCachedObject(context, cacheData);
      if(m_log.isInfoEnabled()) {
         m_log.info("checkPage: returning page " + newPage.getName());
      }

      return newPage;
   }


   /**
    * Reports that users cannot edit their own account. The cached error text and the self-edit
    * message are combined into the page data. The cached "errMsg" is then removed so it is shown
    * only once.
    */
   private static void getEditSelf(BajaContext context, DictionaryData data) {
      Hashtable cacheData = getCachedObject(context);
      String errMsg = (String)cacheData.get("errMsg");
      if(errMsg == null) {
         errMsg = "";
      }

      ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), context.getServletRequest());
      errMsg = errMsg + rb.getString("ERROR_SELF_EDIT");
      if(data != null) {
         data.put("updateResult", "updateFailed");
         data.put("errMsg", errMsg);
      }

      m_log.warn("errMsg=" + errMsg);
      cacheData.remove("errMsg");
      setCachedObject(context, cacheData);
   }


  // cache related variables

  // fields in the edit user page that are not editable when users edit themselves or a special administrator is edited


  /**
   * Resolves the repository owner in a fixed order: session cache, then the page property, then
   * the servlet context attribute, and last the ConfigManager property. Only a non-null result is
   * cached, so when no source has a value, every call repeats the full lookup and returns null.
   */
  private static String getOwner(BajaContext context, Page page) {
    Hashtable cacheData = getCachedObject(context);

    String owner = (String)cacheData.get("repOwner");
    if (owner == null) {
      if (page != null) {
        owner = PageUtil.getDecodedProperty(page, "repOwner");
      }

      if (owner == null) {
        HttpServletRequest request = (HttpServletRequest) context.getServletRequest();
        HttpSession hSession = request.getSession();
        ServletContext scontext = hSession.getServletContext();

        // the first try is to get the owner from a system context attribute
        owner = (String) scontext.getAttribute("oracle.sysman.eml.mntr.emdRepUser");

        // if the system context attribute is not available, then try to get it from the config manager
        if (owner == null) {
          ConfigManager mgr = ConfigManager.getInstance(scontext);
          owner = mgr.getProperty("oracle.sysman.eml.mntr.emdRepUser");
        }
      }

      // Writing the owner back lets later requests in the same session skip the page and context
      // lookups.
      if (owner != null) {
        cacheData.put("repOwner", owner);
	setCachedObject(context, cacheData);
      }
    }

    return owner;
  }

  ///////////////////////////////////////////////////////////
  //
  // Event Handlers
  //
  ///////////////////////////////////////////////////////////
  public static EventResult removeSelectedTargets(BajaContext bcontext, Page p, PageEvent e) {
    PrivDataHandler.removeSelectedTargets(bcontext, p, e, cacheStr, "adminBean");

    return null; // do not do page refresh
  }
    
  public static EventResult editTargetPrivileges(BajaContext bcontext, Page p, PageEvent e) {
    Page newpage = null;
    HttpServletRequest request = (HttpServletRequest) bcontext.getServletRequest();
    HttpSession hSession = request.getSession();

    Hashtable cacheData = getCachedObject(bcontext);
    String userName = (String)cacheData.get("userName");
    String operation = (String)cacheData.get("operation");
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);

    PrivDataHandler.editPrivileges(bcontext, p, e, cacheStr, "adminBean");

    String errMsg = (String)(cacheData.get("errMsg"));

    setCachedObject(bcontext, cacheData);

    // Any error left in the cache by editPrivileges keeps the user on this page, because the
    // EventResult then carries a null page.
    if (errMsg == null || errMsg.length() <= 0) { // no error, redirect to the target privileges page

      EditTargetPrivilegesBean privsBean = new EditTargetPrivilegesBean(1);
      privsBean.setType(10);

      Vector selTarget = (Vector)cacheData.get("selectedTargets");
      privsBean.setSelectedTargetsList(selTarget);

      // construct the return URL
      String returnUrl = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" + "admin/rep/editUserTargetPrivs", null, null, true);

      // construct target priv page's URL
      String fwdUrl = "admin/rep/editTargetPrivs";
      String header = null;

      if ("edit".equals(operation)) {
        header = MessageFormat.format(rb.getString("EDIT_USER_STEP_3_HEADER"), userName);
      } else {
        header = MessageFormat.format(rb.getString("CREATE_USER_STEP_3_HEADER"), userName);
      }

      privsBean.setPageHeader(header);
      privsBean.setReturnUrl(returnUrl);

      // Create inter-page message
      MessageManager mm = MessageManager.getInstance(hSession);
      InterPageMessage ipm = new InterPageMessage();
      ipm.setBody(privsBean);
      // The bean travels to the next page as an inter-page message attached to the URL, not
      // through the session cache.
      fwdUrl = mm.appendToURL(fwdUrl, ipm);
      newpage = RedirectUtils.getRedirectPage(bcontext, new Page(fwdUrl));
      newpage.setProperty("updateResult", "updateFailed");
    }

    return new EventResult(newpage); // to be evaluated later
  }

  /**
   * This event handler sets the selected privilege mode and forward the request to the respective Target Privilege page.
   */
  public static EventResult updateTargetClassDataAndFwdReq(BajaContext context, Page p, PageEvent e) {

    HttpServletRequest request = (HttpServletRequest) context.getServletRequest();
    Hashtable cacheData = getCachedObject(context);

    // set the selected privileges to the selected targets
    PrivDataHandler.processSystemPrivileges(context, e, cacheStr, "adminBean");
    String targetName = e.getParameter("target_name");
    String targetType = e.getParameter("target_type");
    String destUrl = null;

    String privMode = e.getParameter("privMode");
    // Any other value, including a missing privMode, falls through to the target-level page.
    if ("MEMBER".equals(privMode)) {
      // get the member target level privileges page
      destUrl = PrivData.getEditMemberTargetPrivsUrl(targetName, targetType, p, request, cacheData);
    } else if ("AGGREGATE".equals(privMode)) {
      // get the aggregate level privileges page
      destUrl = PrivData.getEditAggTargetPrivsUrl(targetName, targetType, p, request, cacheData);
    } else {
      // get the target level privileges page.
      destUrl = PrivData.getEditTargetPrivsUrl(targetName, targetType, p, request, cacheData);
    }

    // get a redirect page
    Page newpage = RedirectUtils.getRedirectPage(context, destUrl);
    return new EventResult(newpage);
  }

  /**
   * This event handler sets the selected privilege mode for the targets under a selected target class.
   */
  public static EventResult updateTargetClassData(BajaContext context, Page p, PageEvent e) {
    PrivDataHandler.processSystemPrivileges(context, e, cacheStr, "adminBean");
    return new EventResult(p);
  }

  public static EventResult searchTargets(BajaContext context, Page p, PageEvent e) {

    Hashtable cacheData = getCachedObject(context);

    if (e != null) {
      String searchStr = (String)e.getParameter("searchStr");
      String typeChoice = (String)e.getParameter("typeChoice");

      // A search counts as performed when the search string or the type choice is non-blank. A
      // bare "%" search string does not count, even with a type chosen. For example, ("%", "host")
      // gives false, ("db%", null) gives true, and (null, "") gives false.
      if (((searchStr != null && !"".equals(searchStr.trim())) || (typeChoice != null && !"".equals(typeChoice.trim()))) 
	  && (searchStr == null || !"%".equals(searchStr.trim()))) {
        cacheData.put("searchStatus", true); // search performed
      } else {
        cacheData.put("searchStatus", false);
      }

      // Null parameters are stored as "" so the page always finds a string under these keys.
      if (searchStr == null) {
        cacheData.put("searchStr", "");
      } else {
        cacheData.put("searchStr", searchStr);
      }

      if (typeChoice == null) {
        cacheData.put("typeChoice", "");
      } else {
        cacheData.put("typeChoice", typeChoice);
      }
    }

    // reset data
    cacheData.remove("selectedTargets");
    cacheData.remove("displayTargets");

    setCachedObject(context, cacheData);

    return doNull(context, p, e);
  }

  public static EventResult clearSearch(BajaContext context, Page p, PageEvent e) {
    Hashtable cacheData = getCachedObject(context);

    // Removing these keys alone is enough to restore the unsearched state, because searchTargets
    // is the only place they are set.
    cacheData.remove("searchStr");
    cacheData.remove("typeChoice");
    cacheData.remove("searchStatus");

    // reset data
    cacheData.remove("selectedTargets");
    cacheData.remove("displayTargets");

    return doNull(context, p, e);
  }

  /**
   * This method actually sets selected privileges to all the selected targets
   */
  public static boolean processMultipleTargetPrivileges(String targetName, String targetType, HttpServletRequest request, Vector selectedPrivs, String privMode) {

    boolean result = false;
    HttpSession hSession = request.getSession();

    ServletContext context = hSession.getServletContext();
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
    Hashtable cacheData = (Hashtable)cacheMgr.getCachedObject(hSession, cacheStr);

    UserModelBean userModelBean = (UserModelBean)cacheData.get("adminBean");
    Vector selTarget = (Vector)cacheData.get("selectedTargets");

    if (targetName != null && targetType != null) {
      // process only one target's priv.
      Vector targets = null;
      targets = userModelBean.getTargetPrivileges();

      for (int i = 0; i < targets.size(); i++) {
        TargetPrivileges target = (TargetPrivileges)(targets.elementAt(i));

        if (targetName != null && targetType != null && targetName.equals(target.getTargetName()) && targetType.equals(target.getTargetType())) {
          // this is the target to be processed
          selTarget = new Vector();
          selTarget.add(target);
          break;
        }
      }
    }

    // now process the targets that have either been passed in or selected before
    if (selTarget != null && selectedPrivs != null) {
      PrivDataHandler.processPrivilegeSelection(selTarget, selectedPrivs, cacheData, request, privMode);
      result = true;
    }

    // reset data
    cacheData.remove("selectedTargets");
    return result;
  }

  /**
   * This method is called to handle any activity related to the Cancel button while editing or creating the
   * target privileges.
   */
  public static void processTargetPrivilegesCancelEvent(HttpServletRequest request) {

    HttpSession hSession = request.getSession();

    ServletContext context = hSession.getServletContext();
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
    Hashtable cacheData = (Hashtable)cacheMgr.getCachedObject(hSession, cacheStr);

    // Reset data
    if (cacheData != null) {
      cacheData.remove("selectedTargets");
    }
  }

  /**
   * Builds the view data for one password profile: the profile name, a title, and one entry per
   * PASSWORD resource, with the resource name mapped to its limit. On a SQL error, the entries
   * gathered so far are returned instead of an error.
   */
  public static DataObject getProfileData(RenderingContext rc, String namespaceURI, String name) {

    BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
    BajaRenderingContext.getPage(rc);

    HttpServletRequest req = (HttpServletRequest) bajaContext.getServletRequest();
    DictionaryData data = new DictionaryData();

    getCachedObject(rc);
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bajaContext.getServletRequest());

    ResultSet resultSet = null;
    PreparedStatement stmt = null;

    String profile = req.getParameter("profile");
    data.put("passwordProfile", profile);
    data.put("title", rb.getString("VIEW_PROFILE_HEADER"));

    String sql = "select resource_name, limit from dba_profiles where profile=? "+
    " and resource_type='PASSWORD'";

    String p = null;
    String v = null;
    try {
      ConnectionService connSrc = (ConnectionService)ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
      Connection conn = connSrc.getConnection(bajaContext.getServletRequest());

      stmt = (OraclePreparedStatement)conn.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, profile);
      resultSet = stmt.executeQuery(); // actually run the query
      while (resultSet.next() == true) { // fill the result set
        p = resultSet.getString(1);
        v = resultSet.getString(2);

	data.put(p, v);
      } // loop thru result set
    } catch (SQLException e) {
      return data;
    } finally {
      JDBCUtil.close(resultSet);
      JDBCUtil.close(stmt);
    } // end block

    return data;
  } // getProfileData

  ////////////////////////////////////////////////////////
  //
  // private methods
  //
  ////////////////////////////////////////////////////////
  
  ///////////////////////////////////////////////////////////////////////////
  // Session Expiry related methods
  // If session expires between invocations of this operation, then
  // store a timeout message and redirect to the main user admin page.
  ///////////////////////////////////////////////////////////////////////////
  private static void redirectUponSessionExpiry(BajaContext context, DictionaryData data) {
    Hashtable cacheData = getCachedObject(context);
    HttpServletRequest request = (HttpServletRequest)context.getServletRequest();
    HttpServletResponse response = (HttpServletResponse)context.getServletResponse();
    ServletContext svltContext = request.getSession().getServletContext();
    String errMsg = (String)cacheData.get("errMsg");
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
    errMsg = rb.getString("ADMIN_PAGE_TIMEOUT_MESSAGE");
    if (errMsg == null) {
      errMsg = "";
    }

    if (data != null) {
      data.put("updateResult", "updateFailed");
      data.put("errMsg", errMsg);
    }

    m_log.warn("errMsg=" + errMsg);
    cacheData.put("errMsg", errMsg);
    setCachedObject(context, cacheData);

    // now fwd to the main user admin page
    String consolePath = EMServletUtil.getConsoleServletPath(svltContext) + "/";
    String adminMainPage = consolePath + "admin/rep/userAdmin";

    // redirect user to the main user admin page
    try {
      // A redirect failure is only logged, so the caller carries on as if it had redirected.
      response.sendRedirect(adminMainPage);
    } catch (Exception exc) {
      m_log.error("Unexpected servletException when fwd-ing to " + adminMainPage + exc.getMessage());
    }
  } // redirectUponSessionExpiry



  /**
   * Returns a link to the database profile search page for the repository target. The link is
   * empty when the procedure returns no target name or the call fails.
   */
  private static String getManageProfileLink(BajaContext bajaContext) {
    String retVal = "";
    String targetName = "";
    String targetType = "";

    OracleCallableStatement stmt = null;

    m_log.debug("In getManageProfileLink");
    String sql = "begin em_user_model_ui.get_repos_target_name(?, ?); end;";

    try {
      ConnectionService connSrc = (ConnectionService)ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
      Connection conn = connSrc.getConnection(bajaContext.getServletRequest());
      stmt = (OracleCallableStatement)conn.prepareCall(sql);
      stmt.clearParameters();
      stmt.registerOutParameter(1, Types.VARCHAR);
      stmt.registerOutParameter(2, Types.VARCHAR);
      stmt.execute();

      targetName = stmt.getString(1);
      targetType = stmt.getString(2);

      if (targetName == null) {
        targetName = "";
      }

      if (targetType == null) {
        targetType = "";
      }

      // A missing target type is still linked, as an empty type parameter.
      if (targetName.length() != 0) {
        retVal = "/em/console/database/databaseObjectsSearch?event=search&otype=PROFILE&target=" + targetName + "&type=" + targetType;
      }
    } catch (SQLException e) {
      m_log.error("Error in getManageProfileLink : ", e);

      return retVal;
    } finally {
      JDBCUtil.close(stmt);
    } // end block

    return retVal;
  } // getManageProfileLink


  ////////////////////////////////////////////////////////
  // Method for bulk assigning a list of privileges to all the targets selected
  ////////////////////////////////////////////////////////

  public static EventResult bulkAssignPrivileges(BajaContext bcontext, Page p, PageEvent e) {

    Page newpage = null;
    HttpServletRequest request = (HttpServletRequest)bcontext.getServletRequest();
    HttpSession hSession = request.getSession();

    Hashtable cacheData = getCachedObject(bcontext);
    String userName = (String)cacheData.get("userName");
    String operation = (String)cacheData.get("operation");
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
    UserModelBean userModelBean = (UserModelBean)cacheData.get("adminBean");

    // The displayed targets are read before processSystemPrivileges runs, so the list used is the
    // one that was on screen.
    Vector privData = (Vector)(cacheData.get("displayTargets"));

    PrivDataHandler.processSystemPrivileges(bcontext, e, cacheStr, "adminBean");

    String errMsg = (String)(cacheData.get("errMsg"));

    // On an error, newpage stays null and the current page is re-rendered with the message left in
    // the cache.
    if (errMsg == null || errMsg.length() <= 0) {

      // The displayed list replaces the selection only when it is non-empty. Otherwise, any
      // earlier selection is what the privileges page receives.
      if (privData != null && privData.size() > 0) {
        cacheData.put("selectedTargets", privData);
      }

      // redirect to the target privileges page
      setCachedObject(bcontext, cacheData);

      EditTargetPrivilegesBean privsBean = null;

      privsBean = new EditTargetPrivilegesBean(1);
      privsBean.setType(10);

      Vector selTarget = (Vector)cacheData.get("selectedTargets");
      privsBean.setSelectedTargetsList(selTarget);

      // construct the return URL
      String returnUrl = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" + "admin/rep/editUserTargetPrivs", null, null, true);

      // construct target privileges page's URL
      String fwdUrl = "admin/rep/editTargetPrivs";

      String header = null;
      if ("edit".equals(operation)) {
        header = MessageFormat.format(rb.getString("EDIT_USER_STEP_3_HEADER"), userName);
      } else {
        header = MessageFormat.format(rb.getString("CREATE_USER_STEP_3_HEADER"), userName);
      }

      privsBean.setPageHeader(header);
      privsBean.setReturnUrl(returnUrl);

      // Create inter-page message
      MessageManager mm = MessageManager.getInstance(hSession);
      InterPageMessage ipm = new InterPageMessage();
      ipm.setBody(privsBean);
      fwdUrl = mm.appendToURL(fwdUrl, ipm);
      newpage = RedirectUtils.getRedirectPage(bcontext, new Page(fwdUrl));
      newpage.setProperty("updateResult", "updateFailed");
    }

    return new EventResult(newpage); // to be evaluated later
  }

  ///////////////////////////////////////////////////////////////////////////
  // This method toggles the privilege mode from Advanced to Default or vice-versa
  ///////////////////////////////////////////////////////////////////////////
  public static EventResult togglePrivMode(BajaContext context, Page p, PageEvent event) {
    Page newPage = p;
    Hashtable cacheData = getCachedObject(context);
    String privMode = (String)cacheData.get("privDisplayMode");
    // Any value other than "default", including no value yet, switches to "default", so the first
    // toggle from an unset mode shows the default view.
    if ("default".equals(privMode)) {
      cacheData.put("privDisplayMode", "advance");
    } else {
      cacheData.put("privDisplayMode", "default");
    }

    return new EventResult(newPage);
  }

  /**
   * Check if currentUser is the same users who would be edited
   */
  private static boolean isSelfEdit(final String userName, final String thisUser) {
    // compare the current user and the user to be edited name
    if (userName != null && userName.toUpperCase().equals(thisUser.toUpperCase())) {
      return true;
    }
    return false;
  }

  /**
   * Get special attributes for which view is changed, based on editUser
   */
  private static Map<String, Object> getUserAttributesForEdit(String editUser,final BajaContext context,final Page page) {
    Map<String,Object> map = new HashMap<String,Object>();
    String currentUser = LoginUtil.getUserName(context.getServletRequest().
                                                             getSession()).toUpperCase();
    editUser = editUser.toUpperCase();
    List<String> nonEditablePasswordAdmins = getSpecialAdministrators(context, page);

      // only when users edit themselves or a special administrator is being edited
      if (isSelfEdit(editUser, currentUser) || nonEditablePasswordAdmins.contains(editUser)) {
         // only for special administrators, set the [Password, Verify Password] as not editable
         if (nonEditablePasswordAdmins.contains(editUser)) {
             map.put("userPassword", true);
             map.put("verifyPassword", true);
         }

         // in either case the [Profile and Super Administrator] fields are not editable
         for (String fieldName : nonEditableFieldsForSelf) {
          map.put(fieldName, true);
         }
      }
    return map;
  }

  /**
   * The list holds exactly the repository owner. It is fixed-size, and it contains null when no
   * owner could be resolved.
   */
  private static List<String> getSpecialAdministrators(BajaContext context,Page page){
     String repOwner= getOwner(context, page);
      List<String> admins=Arrays.asList(repOwner);
      return admins;
  }

  /**
   * Check if the TARGET security class applies to the type of the given tenant
   */
  private static boolean isTargetSecClassApplicable(String tenantName) {
    // fall back to the tenant of the current user
    if (tenantName == null) {
      tenantName = EMSecurityContext.getSecurityContext().getUserTenant();
    }
    String tenantTypeName;
    try {
      tenantTypeName = GenericBeanFactory.getImpl(IEMTenantMgr.class).getEMTenantByName(tenantName).getTypeName();
    } catch (EMSecLocalizedException e) {
      throw new RuntimeException(e);
    }
    List<SecClassProperties> applicableResources = EMTenantTypeMetadataManager.getInstance()
        .getTenantTypeMetadata(tenantTypeName).getApplicableResources();
    for (SecClassProperties secClass : applicableResources) {
      String secClassName = secClass.getSecClassName();
      // True as soon as any applicable resource class is named TARGET. The comparison is
      // case-sensitive.
      if ("TARGET".equals(secClassName)) {
        return true;
      }
    }
    return false;
  }

    /**
     * Reduces an Oracle error stack to the message text of its first line. It keeps what follows
     * the first colon after "ORA-", trimmed. For example, "ORA-01017: invalid
     * username/password\nORA-06512: ..." gives "invalid username/password". When the first line
     * has no "ORA-" or no colon after it, the whole input comes back unchanged, and null input
     * returns null.
     */
    public static String getErrorTextFromStack(String stackMsgTxt) {
    String tmpTxt;
    String outTxt = null;
    if (stackMsgTxt != null) {
      tmpTxt = stackMsgTxt.split("\n")[0];
      int indxOfOraTxt = tmpTxt.indexOf("ORA-");
      // The colon search starts after the "ORA-" position, so a colon earlier in the line is never
      // taken as the separator.
      int indxOfColon = (indxOfOraTxt > -1) ? tmpTxt.indexOf(":", indxOfOraTxt + 1) : -1;
      if (indxOfOraTxt > -1 && indxOfColon > -1) {
        outTxt = tmpTxt.substring(indxOfColon + 1);
        outTxt = outTxt.trim();
      }
    }

    return (outTxt != null) ? outTxt : stackMsgTxt;
  }

    /**
     * Returns the text inside each pair of double quotes, in order of appearance. For example,
     * 'grant "A" to "B" and ""' gives ["A", "B", ""]. Null or empty input returns null, while
     * input with no quoted text returns an empty array, so callers must handle both cases.
     */
    public static String[] getWordsInDoubleQuotes(String inputTxt) {
    String[] outTxtArr = null;
    if (inputTxt != null && !inputTxt.isEmpty()) {
      List<String> dataList= new ArrayList<String>();
      // The group excludes quote characters, so quotes pair up left to right and never nest. An
      // unmatched last quote is ignored.
      final Pattern pattern = Pattern.compile("\"([^\"]*)\"");
      Matcher matcher = pattern.matcher(inputTxt);
      while (matcher.find()) {
        dataList.add(matcher.group(1));
      }
      outTxtArr = dataList.toArray(new String[dataList.size()]);
    }
    return outTxtArr;
  }

}
