package oracle.sysman.eml.admin.rep;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.sec.authz.opss.OPSSPolicyStoreUtil;
import oracle.sysman.core.sec.authz.ui.SecureResourceGrants;
import oracle.sysman.core.sec.authz.ui.SecureResourcePermission;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.auth.OSSOLogin;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Finish handler for the create, create-like and edit user wizard. It turns the cached wizard
 * state into one mgmt_user call, mirrors roles and privileges into OPSS when that is enabled, and
 * then commits or rolls back.
 */
public class UserData implements Constants, RepConstants {
    private static final Category m_log = Category.getInstance(UserData.class);

    private static String cacheStr = "user_cache";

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
                emailOArray[i] = (Object)emailVector.elementAt(i);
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


}
