/*
 * Backs a JSF login page that authenticates the user against a database-type target and then sends
 * them on to the page they were heading to. Getters bound to the page build the title, decide
 * which options to show, and fill the choices: RADIUS and keytab auth, cloud connection service
 * names, and a container picker for consolidated and pluggable databases. doLogin reads those
 * choices, works out which target to log into, and calls the target login service with the
 * credential from the credentials segment. It then updates the session's container cache, rewrites
 * the stored target URL and either redirects or navigates. isShowPdbLov sets m_showPdbLov, and
 * doLogin and isShowForCDB read that field, so it must run before them in a request. The selected
 * container, parent CDB, picker option and segment bean are filled lazily and kept on the
 * instance.
 */
package oracle.sysman.db.homepage.ui;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import javax.faces.application.NavigationHandler;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.pdb.ui.PDBPickerUtils;
import oracle.sysman.emInternalSDK.db.security.TargetUtil;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emo.adm.LoginUtility;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.pagescope.DBPageScope;
import oracle.sysman.emo.db.pdb.pagescope.DBPageScopeManager;
import oracle.sysman.emo.db.pdb.util.PDBConstants;
import oracle.sysman.emo.db.pdb.util.PDBPickerOption;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.targetauth.intg.EMDBTargetAuthIntegration;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * Page target identity comes from the inherited getTargetName and getTargetType. The container and
 * CDB chosen for login can differ from it, and those lazy caches only change through their setters
 * or refreshSegmentBean.
 */
public class DBLoginPageModelBean extends EMObject {

    // Member variables
    private EMCredsSegmentBean credSegBean = null;
    private Hashtable errors = null;

    /**
     * Starting value of redirectPage in doLogin. A successful login replaces it with the stored
     * target URL or the home page.
     */
    private static final String EM_HOME_PAGE = "/em";

    private Category cat = Category.getInstance("oracle.sysman.db.homepage.ui");

    /**
     * Built on first use by getPdbPickerOption from the stored target URL and kept for the life of
     * the bean.
     */
    private PDBPickerOption m_pdbPickerOption;
    /**
     * Recomputed on every isShowPdbLov call. doLogin and isShowForCDB read it without recomputing,
     * so both depend on that getter or setShowPdbLov having run first.
     */
    private boolean m_showPdbLov;
    private boolean m_isPdbLovDisabled;
    private String m_pdbLovLabel;

    private String m_selectedContainerName;
    private String m_cdbName;
    /**
     * Cache for getSelectedContainer. Once non-null it is returned as is, and the selection logic
     * never runs again.
     */
    private Database m_selectedContainer;
    private ConsolidatedDB m_parentCdb;

    private boolean m_showForCDB;

    // Radius authentication related member variables
    private boolean  m_showRadiusAuth;
    /**
     * Bound to the RADIUS checkbox. When true, doLogin puts ORA_NET_AUTH_SVC mapped to RADIUS_AUTH
     * into the login's extra info.
     */
    private boolean  m_useRadiusAuth;
    private final static String RADIUS_PROPERTY = "oracle.sysman.db.enable_radius_auth";
    //Kerberos
    private final static String KERBEROS_PROPERTY="oracle.sysman.db.enable_kerberos_auth";
    //PKI authentication
    private final static String PKI_PROPERTY="oracle.sysman.db.enable_pki_auth";
    private final static String RADIUS_AUTH = "RADIUS";
    private final static String ORA_NET_AUTH_SVC = "oracle.net.authentication_services";
    /**
     * When this property is "true" (any case), the keytab option is shown. When it is set to any
     * value, the RADIUS checkbox is hidden.
     */
    private final static String MULTI_CREDTYPE_ONETIME_LOGIN = "oracle.sysman.db.multiCredTypeLogin";

    /**
     * Static, so one value is shared by every instance. isShowKerberosKeytabAuth only ever sets it
     * to true, so after one positive check it stays true for all later pages.
     */
    private static boolean m_showKerberosKeytabAuth = false;
    /**
     * When non-null, doLogin passes this value to the login service under the KERBEROSKEYTAB_AUTH
     * key, whatever its content.
     */
    private String m_useKerberosKeytabAuth;
    private UploadedFile m_KerberosKeytabAuthFile;
    private final static String KERBEROSKEYTAB_AUTH = "KERBEROSKEYTAB";

    /**
     * isUseServiceTypeToConnect sets this to true for the cloud target types, and nothing in this
     * class sets it back. When true, doLogin adds ServiceName and Protocol to the target
     * properties.
     */
    private boolean m_useServiceTypeToConnect = false;
    
    /**
     * Filled with the first parsed service name by setAvailableConnectionServiceTypesForCloudDB,
     * or by the page through the setter.
     */
    private String selectedServiceName = "";
    
    /**
     * Only the keys matter: a name found here makes doLogin use protocol "tcps" rather than "tcp".
     * Every stored value is true.
     */
    private Map<String, Boolean> availableServiceNamesForTCPS = new HashMap<String, Boolean>();
    
    /**
     * Dropdown choices: TCP service names first, then TCPS names. A name present in both lists
     * appears twice.
     */
    private List<SelectItem> availableServiceNames = new ArrayList<SelectItem>();

    public static final String KERBEROSKEYTAB_PROPERTY = "oracle.sysman.db.enable_kerberoskeytab_auth";

    /**
     * Action listener entry point. All work and error reporting happen in doLogin.
     */
    public void doApplyAction(ActionEvent actionEvent) {
        doLogin();
    }

    /**
     * Maps the target type to a bundle key, for example "osm_cluster" to
     * CLUSTER_ASM_LOGIN_PAGE_TITLE. The database and cloud types share DB_LOGIN_PAGE_TITLE. An
     * unknown type or a missing bundle yields null.
     */
    public String getPageTitle() {
        String type = getTargetType();
        ResourceBundle bundle = getBundle();
        if (bundle == null)
            return null;
        
        if ("osm_instance".equals(type))
            return bundle.getString("DB_LOGIN_ASM_PAGE_TITLE");
        else if ("osm_cluster".equals(type))
            return bundle.getString("CLUSTER_ASM_LOGIN_PAGE_TITLE");
        else if ("rac_database".equals(type) ||
                 "oracle_database".equals(type) ||
                 "oracle_cloud_atp".equals(type) ||
                 "oracle_cloud_adw".equals(type) ||
                 "oracle_pdb".equals(type))
            return bundle.getString("DB_LOGIN_PAGE_TITLE");
        else if ("osm_ioserver".equals(type))
          return bundle.getString("IOSERVER_LOGIN_PAGE_TITLE");
        else if("osm_proxy".equals(type))
          return bundle.getString("ASMPROXY_LOGIN_PAGE_TITLE");
        else
            return null;
      }

    /**
     * Looks up the message bundle for the current view root's locale. A missing bundle returns
     * null, so callers that chain getString on it assume the bundle exists.
     */
    public ResourceBundle getBundle() {

        FacesContext fc = FacesContext.getCurrentInstance();
        Locale locale = fc.getViewRoot().getLocale();

        ResourceBundle bundle = null;
        try {
            bundle =  ResourceBundle.getBundle("oracle.sysman.db.homepage.ui.DbHomepageUiMsg", locale);
        }
        catch (MissingResourceException e) {
            return null;
        }

        if (bundle == null)
            return null;
        return bundle;
    }

    /**
     * Needs a current FacesContext. Used for session access and passed to the picker and
     * page-scope helpers.
     */
    private HttpServletRequest getRequest() {
        FacesContext fc = FacesContext.getCurrentInstance();
        ExternalContext extContext = fc.getExternalContext();
        HttpServletRequest request = (HttpServletRequest) extContext.getRequest();
        return request;
    }

    public void setSegmentBean(EMCredsSegmentBean segmentBean) {
        credSegBean = segmentBean;
    }

    /**
     * Builds the credentials segment once. If a container has been selected, the segment is for
     * that PDB or CDB rather than the page target. Any failure while resolving the container is
     * ignored and the page target is used. refreshSegmentBean clears the cache to force a rebuild.
     */
    public EMCredsSegmentBean getSegmentBean() {
        if (credSegBean == null) {
            getBundle();
            String targetName = getTargetName();
            String targetType = getTargetType();
            try {
                Database selectedPlugDB = getSelectedContainer();
                if (selectedPlugDB != null) {
                    targetName = selectedPlugDB.getTargetName();
                    targetType = selectedPlugDB.getTargetType();
                }
            }
            catch (Exception e) {
                // do nothing
            }
            credSegBean = LoginUtility.getSegmentBean(targetName, targetType, "");
        }

        return credSegBean;
    }
    
    public void setUseKerberosKeytabAuth(String m_useKerberosKeytabAuth) {
        this.m_useKerberosKeytabAuth = m_useKerberosKeytabAuth;
    }

    public String getUseKerberosKeytabAuth() {
        return m_useKerberosKeytabAuth;
    }

    public void setKerberosKeytabAuthFile(UploadedFile KerberosKeytabAuthFile) {
        m_KerberosKeytabAuthFile = KerberosKeytabAuthFile;
    }

    public UploadedFile getKerberosKeytabAuthFile() {
        return m_KerberosKeytabAuthFile;
    }
    
    /**
     * True if the default DB credential type is "DBKerberosKeytabCreds" or the
     * multi-credential-type property is "true" in any case. Once the shared static flag is true,
     * it stays true.
     */
    public boolean isShowKerberosKeytabAuth(){
        ConfigManager confMgr = ConfigManager.getInstance();
        String l_showMultiCredTypes = confMgr.getProperty(MULTI_CREDTYPE_ONETIME_LOGIN);
        String l_showKerberosKeytabAuth = EMDBTargetAuthIntegration.getDefaultDBCredsType();
        if ((l_showKerberosKeytabAuth != null &&
             "DBKerberosKeytabCreds".equals(l_showKerberosKeytabAuth))
            || (l_showMultiCredTypes != null && l_showMultiCredTypes.equalsIgnoreCase("true"))) {
            m_showKerberosKeytabAuth = true;
        }
        return m_showKerberosKeytabAuth;
    }
    
    public void setUseRadiusAuth(boolean m_useRadiusAuth) {
        this.m_useRadiusAuth = m_useRadiusAuth;
    }


    public boolean isUseRadiusAuth() {
        return m_useRadiusAuth;
    }

    /**
     * Recomputed on each call. RADIUS is shown only when its property is exactly "true"
     * (case-sensitive) and the multi-credential-type property is not set at all.
     */
    public boolean isShowRadiusAuth() {
        m_showRadiusAuth = false;
        ConfigManager confMgr = ConfigManager.getInstance();
        String l_showRadiusAuth = confMgr.getProperty(RADIUS_PROPERTY);
        if (l_showRadiusAuth != null && "true".equals(l_showRadiusAuth)) {
            String l_showMultiCredTypes = confMgr.getProperty(MULTI_CREDTYPE_ONETIME_LOGIN);
            if (l_showMultiCredTypes == null) {
                m_showRadiusAuth = true;
            }
        }

        return m_showRadiusAuth;
    }

    /**
     * Overall flow: resolve the target, log in, fix the container cache and stored URL, then leave
     * the JSF lifecycle by redirect or navigation. Any exception, including the missing-selection
     * PDBException, is logged and rethrown as EMApplicationException with a localized message. If
     * the credentials segment is null, no login or navigation happens.
     */
    public void doLogin() {

        // Declarations
        FacesContext fc = FacesContext.getCurrentInstance();
        ExternalContext extContext = fc.getExternalContext();
        HttpServletRequest request = (HttpServletRequest) extContext.getRequest();
        HttpServletResponse response = (HttpServletResponse) extContext.getResponse();
        // Requires an existing HTTP session. The servlet context is used later to find the console
        // servlet path, which decides between redirect and JSF navigation.
        ServletContext svltCtxt = request.getSession(false).getServletContext();

        boolean processingDone = false;
        EMTargetInfo targetInfo = null;

        String redirectPage = EM_HOME_PAGE;
        boolean saveCreds = false;
        EMCredentialReference credRef = null;
        EMSecurityContext securityManager = EMSecurityContext.getSecurityContext();
        securityManager.getEMUser();
        EMTargetLoginService tls = securityManager.getTargetLoginService();
        // The page the user was going to before the login prompt. It is rewritten below and
        // cleared after use.
        String page = tls.getTargetUrl();

        HttpSession session = request.getSession();

        String targetName = null;
        String targetType = null;

        String sCMEName = null;
        String sCMEType = null;

        String sParentTargetName = null;
        String sParentTargetType = null;

        String sPmeName = null;
        String sPmeType = null;

        EMContext emContext = EMContext.getCurrentEMContext();

        // Parent and child target identity comes from the page context's name, type and param map
        // when one exists, otherwise from request parameters with the same names.
        if (emContext.getPageContext() != null) {
            sParentTargetName = emContext.getPageContext().getName();
            sParentTargetType = emContext.getPageContext().getType();

            Map paramMap = emContext.getPageContext().getParamMap();
            if (paramMap != null && paramMap.size() > 0) {
                sCMEName = (String) paramMap.get("cmeTarget");
                sCMEType = (String) paramMap.get("cmeType");
                sPmeName = (String) paramMap.get("pmeTarget");
                sPmeType = (String) paramMap.get("pmeType");
            }
        } else {
            sParentTargetName = request.getParameter("target");
            sParentTargetType = request.getParameter("type");

            sCMEName = request.getParameter("cmeTarget");
            sCMEType = request.getParameter("cmeType");
            sPmeName = request.getParameter("pmeTarget");
            sPmeType = request.getParameter("pmeType");
        }
        // Get the CME current context from TLS first
        // this is for when the CME is derived from the last values present in TLS (and not passed in the url)
        EMTargetLoginService.TargetNameTypePair tp = tls.getCurrentChildME(sParentTargetName, sParentTargetType);
        // A child target remembered by the login service for this parent overrides any
        // cmeTarget/cmeType from the URL or params.
        if (tp != null) {
            sCMEName = tp.getTargetName();
            sCMEType = tp.getTargetType();
        }

        // Name and type fall back to the parent separately. For example, target=cdb1 with
        // cmeTarget=pdb1 gives pdb1; with an empty cmeTarget it gives cdb1.
        if (sCMEName != null && sCMEName.length() > 0) {
            targetName = sCMEName;
        } else {
            targetName = sParentTargetName;
        }

        if (sCMEType != null && sCMEType.length() > 0) {
            targetType = sCMEType;
        } else {
            targetType = sParentTargetType;
        }

        try {
            // With the picker shown, a container must be chosen. Otherwise the SELECT_PDB message
            // is thrown and reaches the user through the catch block.
            if (m_showPdbLov) {
                if (getSelectedContainer() == null) {
                    throw new PDBException(getBundle().getString("SELECT_PDB"));
                }
                Database selectedPlugDB = getSelectedContainer();
                if (selectedPlugDB != null) {
                    targetName = selectedPlugDB.getTargetName();
                    targetType = selectedPlugDB.getTargetType();
                }
            }

            Connection connection = EMSecurityContext.getConnection();
            targetInfo = EMTargetInfoHelper.getTargetInfo(targetName, targetType, connection);
            
            // For cloud targets, the chosen service goes into the target properties. Protocol is
            // "tcps" only if the name came from the TCPS descriptor list.
            if(m_useServiceTypeToConnect && targetInfo != null){
              targetInfo.getTargetProperties().put("ServiceName", selectedServiceName);

              boolean isTCPS = availableServiceNamesForTCPS.containsKey(selectedServiceName);
              String protocol = "tcp";
              if(isTCPS){
                protocol = "tcps";
              }
              
              targetInfo.getTargetProperties().put("Protocol", protocol);
            } 
            
            // Records the parent of a remembered child target on the target info so the login
            // applies in the parent's context.
            if (tls.getCurrentChildMEParent(targetName, targetType) != null) {
                EMTargetLoginService.TargetNameTypePair parentT =
                    tls.getCurrentChildMEParent(targetName, targetType);

                targetInfo.setParentTargetName(parentT.getTargetName());
                targetInfo.setParentTargetType(parentT.getTargetType());
            }

            EMCredsSegmentBean segBean = getSegmentBean();
            Map extraInfo = new HashMap();
            // A true checkbox adds RADIUS here. Further down, a stored credential of type
            // DBRadiusCreds also adds it when the checkbox is off.
            if (m_useRadiusAuth) {
                extraInfo.put(ORA_NET_AUTH_SVC, RADIUS_AUTH);
            }
            if(m_useKerberosKeytabAuth!=null ) {
                extraInfo.put(KERBEROSKEYTAB_AUTH, m_useKerberosKeytabAuth);
            }
            if (segBean != null) {
                saveCreds = segBean.isSaveCredSelected();
                credRef = segBean.getCredentialReference();
                if(credRef!=null) {
                    EMCredential emCred = credRef.getCredential();
                if(emCred!=null && !m_useRadiusAuth) {
                    if("DBRadiusCreds".equalsIgnoreCase(emCred.getCredTypeName())) {
                        extraInfo.put(ORA_NET_AUTH_SVC, RADIUS_AUTH);
                    }
                }
              }
                // Login failures surface as exceptions handled by the catch block. In that case
                // the error attribute removal and all navigation below are skipped.
                tls.doTargetLogin(credRef, targetInfo, extraInfo, saveCreds,
                                  EMSecurityContext.getConnection(),
                                  request, response);

                // clear the authentication error from session
                session.removeAttribute("oracle.sysman.targetauth.err_msg");

                // clear or set the current PDB based on whether the current page is the PDB Home page or a
                // non-PDB page (like EMDB Homepage)
                if (TargetUtils.isContainerType(targetName, targetType, session)) {
                    PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);

                    ConsolidatedDB cdb = null;
                    // For a PDB target the CDB comes from the pmeTarget/pmeType pair when both
                    // were given, else from the session cache's current parent. Otherwise the
                    // target itself is the CDB.
                    if ("oracle_pdb".equals(targetType)) {
                        if (sPmeName != null && sPmeType != null) {
                            cdb = (ConsolidatedDB) TargetUtils.getDatabase(sPmeName, sPmeType);
                        } else {
                            cdb = pdbCache.getCurrentParentInstance(targetName, targetType);
                        }
                    } else {
                        cdb = (ConsolidatedDB) TargetUtils.getDatabase(targetName, targetType);
                    }

                    // With the picker, the session's current container follows the user's choice:
                    // a chosen PDB is stored, and a CDB or other non-PDB choice clears it.
                    if (m_showPdbLov) {
                        if (getSelectedContainer() instanceof PluggableDB) {
                            pdbCache.setCurrentContainer(targetName, targetType,
                                                         (PluggableDB) m_selectedContainer);
                        } else {
                            pdbCache.clearCurrentContainer(targetName, targetType);
                        }

                    } else {
                        // Set the current Container based on the Page (URL) we're navigating to
                        // allow caching of container in Session for backward compatibility with consoles
                        if (page != null &&
                            (page.contains("/instance/sqltune") ||
                             page.contains("/instance/sqlMonitorDetail") ||
                             page.contains("/db-spa-spaReport"))) {
                            if (getSelectedContainer() instanceof PluggableDB) {
                                pdbCache.setCurrentContainer(targetName, targetType,
                                                             (PluggableDB) m_selectedContainer);
                            }
                        } else {
                            // Clear the PDB Cache to avoid "wrong" container (CDB-vs-PDB or wrong PDB) from being
                            // used
                            // for old pages
                            pdbCache.clearCurrentContainer(targetName, targetType);
                        }
                    }

                    // Rewrites the stored URL to match the current container. The URL's own "type"
                    // query parameter tells whether it originally pointed at a PDB.
                    PluggableDB curPdb = pdbCache.getCurrentContainer(targetName, targetType);
                    if (page != null) {
                      HashMap<String, String> paramHash = getParamMapFromURL(page);
                      String reqOrigTargetType = paramHash.get("type");
                        if (curPdb != null) {
                            // add the pdb info to the params..
                            if (!page.startsWith(EMServletUtil.getConsoleServletPath(svltCtxt))) {
                                page = PDBPickerUtils.replaceWithNewTarget(page, curPdb);
                            }
                            else {
                                // PDB pages
                                if ("oracle_pdb".equals(reqOrigTargetType)) {
                                  // A console URL aimed at a PDB is retargeted to the CDB only
                                  // when the user has privileges on it. In every case the PDB name
                                  // is added as a child parameter.
                                  if(TargetUtils.hasPrivsForTarget(cdb.getTargetName(), cdb.getTargetType())){
                                    page = PDBPickerUtils.replaceWithNewTarget(page, cdb);
                                  }
                                }

                                page = PDBPickerUtils.addCmeParams(page, curPdb.getTargetName());
                              }
                        } else {
                            // Remove PDB Params, since we want to direct the user to the CDB Page rather than PDB or
                            // Non-PDB Page
                            if ("oracle_pdb".equals(reqOrigTargetType)) {
                              page = PDBPickerUtils.replaceWithNewTarget(page, cdb);
                            } else {
                              page = PDBPickerUtils.removeCmeParams(page);
                            }
                        }
                        tls.setTargetUrl(page);
                    }
                }

                // Read back and then cleared, so a later login does not reuse this destination.
                // With none stored, the user's home page is used.
                page = tls.getTargetUrl();
                tls.setTargetUrl(null);
                if (page == null) {
                    page = LoginUtility.getHomePage(request);
                }
                redirectPage = page;

                // Console pages are reached by JSF navigation with inter-page parameters
                // describing an old JSP page, followed by renderResponse. Other URLs get an
                // encoded HTTP redirect, and responseComplete stops the JSF lifecycle so nothing
                // renders over it.
                if (redirectPage.startsWith(EMServletUtil.getConsoleServletPath(svltCtxt))) {
                    InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
                    Map ipmbMap = ipmb.getParams();
                    ipmbMap.put("sdk_navi_param_activity_type", "OLD_PAGE");
                    ipmbMap.put("sdk_navi_param_oldpage_path", redirectPage);
                    ipmbMap.put("sdk_navi_param_page_encoding", "JSP");

                    NavigationHandler nh = fc.getApplication().getNavigationHandler();
                    nh.handleNavigation(fc, null, "navigateToLogicalActivity");
                    fc.renderResponse();
                } else {
                    response.sendRedirect(EMEncodeUtil.encodeRedirectURL(redirectPage));
                    fc.responseComplete();
                }
            }
        } catch (Exception e) {
            // Logs the cause, then wraps the localized target-auth error text in an
            // EMApplicationException so the application's exception handlers render it.
            cat.error("error during target authentication", e);
            Hashtable emsg = new Hashtable();
            LocalizedMessage msg =
                new LocalizedMessage(LoginUtility.displayTargetAuthErrorMessages(request, e));
            EMApplicationExceptionMessage appMsg =
                new EMApplicationExceptionMessage(MessageType.ERROR, msg, null);
            // Initialize an EM Application Exception so that EM Application Exception handlers can be used to
            // render such exceptions
            throw new EMApplicationException(appMsg);
        }
    }

    public void setPdbPickerOption(PDBPickerOption m_pdbPickerOption) {
        this.m_pdbPickerOption = m_pdbPickerOption;
    }

    /**
     * Computed once from the stored target URL, with the LOV picker type, for the page target. It
     * is null-safe only in the sense that callers test for a null result.
     */
    public PDBPickerOption getPdbPickerOption() {
        if (m_pdbPickerOption == null) {
            EMSecurityContext securityManager = EMSecurityContext.getSecurityContext();
            EMTargetLoginService tls = securityManager.getTargetLoginService();
            String page = tls.getTargetUrl();

            m_pdbPickerOption =
                    PDBPickerUtils.getPdbPickerOption(getRequest(), getTargetName(), getTargetType(),
                                                      page, PDBConstants.PDBPickerType.LOV);
        }
        return m_pdbPickerOption;
    }

    public void setShowPdbLov(boolean m_showPdbLov) {
        this.m_showPdbLov = m_showPdbLov;
    }

    /**
     * With a stored URL, the picker helper decides; its false argument is described below. Without
     * a URL, the list shows only when the page target is a pluggable database. A lookup failure
     * hides the list.
     */
    public boolean isShowPdbLov() {
        EMSecurityContext securityManager = EMSecurityContext.getSecurityContext();
        EMTargetLoginService tls = securityManager.getTargetLoginService();
        String page = tls.getTargetUrl();

        if (page != null && page.trim().length() > 0) {
            //Pass the parameter false to isPdbPickerAllowed to get the list of pdb's in cdb, even if the target is pdb.
            boolean isCDBCheckPerformed = false;
            m_showPdbLov =
                    PDBPickerUtils.isPdbPickerAllowed(getRequest(), getTargetName(), getTargetType(),
                                                      page, isCDBCheckPerformed);
        } else {
            // special case for Database Homepage (We don't get to this page through targetLink, but a Nav link)
            try {
                m_showPdbLov = TargetUtils.isPluggableDB(getTargetName(), getTargetType());
            } catch (PDBException e) {
                m_showPdbLov = false;
            }
        }

        return m_showPdbLov;
    }

    /**
     * "CONTAINER" when the picker lists container levels, otherwise "PLUGGABLE_DATABASE". This is
     * recomputed on each call, so the setter's value is overwritten.
     */
    public String getPdbLovLabel() {
        m_pdbLovLabel =
                getPdbPickerOption().isShowContainerLevels() ? getBundle().getString("CONTAINER") : getBundle().getString("PLUGGABLE_DATABASE");
        return m_pdbLovLabel;
    }

    public void setPdbLovLabel(String m_pdbLovLabel) {
        this.m_pdbLovLabel = m_pdbLovLabel;
    }


    public void setCdbName(String cdbName) {
        m_cdbName = cdbName;
    }

    /**
     * Recomputed on each call. For a CDB named cdb1 it yields "cdb1 (" plus the
     * CONSOLIDATED_DATABASE text plus ")". Without a CDB, only the bundle text is used.
     */
    public String getCdbName() throws PDBException {
        final ConsolidatedDB cdb = getParentCdb();
        if (cdb != null) {
            m_cdbName =
                    cdb.getTargetName() + " (" + getBundle().getString("CONSOLIDATED_DATABASE") + ")";
        } else {
            m_cdbName = getBundle().getString("CONSOLIDATED_DATABASE");
        }
        return m_cdbName;
    }

    public void setSelectedContainerName(String selectedContainerName) {
        m_selectedContainerName = selectedContainerName;
    }

    /**
     * A CDB is shown as name plus the bundle suffix, like getCdbName. A PDB shows getName(). With
     * no container, the last stored or set name is returned.
     */
    public String getSelectedContainerName() throws PDBException {
        final Database container = getSelectedContainer();
        if (container != null) {
            if (container instanceof ConsolidatedDB) {
                m_selectedContainerName =
                        container.getTargetName() + " (" + getBundle().getString("CONSOLIDATED_DATABASE") +
                        ")";
            } else {
                m_selectedContainerName = container.getName();
            }

        }
        return m_selectedContainerName;
    }

    /**
     * Chosen once and then cached. A CDB-scoped page selects the parent CDB. Otherwise a PDB page
     * target is stored as the session's current container and used unless it is the root while the
     * picker hides roots. Failing that, the picker defaults choose the CDB, the root PDB, or the
     * lone PDB.
     */
    public Database getSelectedContainer() throws PDBException {
        if (m_selectedContainer == null) {
            if (isShowForCDB()) {
                // The target is a CDB and the user is navigating to a CDB-scoped page,
                // so the user is logged on into the CDB itself
                m_selectedContainer = getParentCdb();
            } else {
                // Get the current Container (PDB or Root) that have been set by the user, in session
                final PDBContainerCache cache =
                    PDBContainerCache.getPDBContainerCache(getRequest().getSession());
                PluggableDB curPDB = null;
                if (TargetUtils.isPluggableDB(getTargetName(), getTargetType())) {
                    curPDB = (PluggableDB) TargetUtils.getDatabase(getTargetName(), getTargetType());
                    cache.setCurrentContainer(getTargetName(), getTargetType(), curPDB);
                }

                // #1 : Get the PDB Picker defaults to help set the right value
                final PDBPickerOption pickerOption = getPdbPickerOption();

                // #2 : Set the Container based on the current container set.
                // If "Show Roots" option is set, allow it to be set as default
                // If current Container is a PDB, use it, as long as "PDB Level" (not containers) is used to show up
                // List of containers
                if (curPDB != null &&
                    (pickerOption == null || pickerOption.isShowRoot() || !curPDB.isRoot())) {
                    // For example, target pdb1 (not root) is kept even when the picker hides
                    // roots, while a root PDB target is kept only if roots are shown or no picker
                    // option exists.
                    m_selectedContainer = curPDB;
                }

                // #3: If the user-set PDB has not worked, fall back to the picker defaults
                if (m_selectedContainer == null) {
                    // Use the picker settings to determine the Default to be set (CDB, Root or PDB)
                    if (pickerOption == null || getPdbPickerOption().isShowContainerLevels()) {
                        m_selectedContainer = getParentCdb();
                    } else {
                        // If we're showing only PDB container levels,
                        // then pick the Root DB or the lone PDB
                        if (pickerOption.isShowRoot()) {
                            // The root PDB also becomes the session's current container, so later
                            // cache reads agree with this default.
                            final PluggableDB rootPDB = getParentCdb().getRootPluggableDB();
                            cache.setCurrentContainer(getTargetName(), getTargetType(), rootPDB);

                            m_selectedContainer = rootPDB;
                        } else {
                            // Select PDB, if there is only one
                            m_selectedContainer = getDefaultPDB();
                        }
                    }
                }
            }
        }
        return m_selectedContainer;
    }

    public void setSelectedContainer(Database selectedContainer) {
        m_selectedContainer = selectedContainer;
    }

    public void setParentCdb(ConsolidatedDB m_parentCdb) {
        this.m_parentCdb = m_parentCdb;
    }

    /**
     * Cached after first lookup. For a PDB target the parent comes from the session container
     * cache; for any other target type the target itself is loaded and cast to ConsolidatedDB.
     */
    public ConsolidatedDB getParentCdb() throws PDBException {
        if (m_parentCdb == null) {
            if ("oracle_pdb".equals(getTargetType())) {
                PDBContainerCache cache =
                    PDBContainerCache.getPDBContainerCache(getRequest().getSession());
                m_parentCdb = cache.getCurrentParentInstance(getTargetName(), getTargetType());
            } else {
                m_parentCdb =
                        (ConsolidatedDB) TargetUtils.getDatabase(getTargetName(), getTargetType());
            }
        }

        return m_parentCdb;
    }

    public void setPdbLovDisabled(boolean pdbLovDisabled) {
        m_isPdbLovDisabled = pdbLovDisabled;
    }

    /**
     * Recomputed on each call, so the setter's value does not last. Disabled when there is no
     * stored URL or the parent CDB has exactly one PDB.
     */
    public boolean isPdbLovDisabled() throws PDBException {
        // Disable the PDB Container List if we came to this page without a URL (anomaly)
        // Or if there is only one PDB

        final EMSecurityContext securityManager = EMSecurityContext.getSecurityContext();
        final EMTargetLoginService tls = securityManager.getTargetLoginService();
        final String page = tls.getTargetUrl();

        if (page == null) {
            m_isPdbLovDisabled = true;
        } else {
            // Check for lone pluggable database using target utilities
            PluggableDB pdb = getDefaultPDB();
            if (pdb != null) {
                m_isPdbLovDisabled = true;
            } else {
                m_isPdbLovDisabled = false;
            }
        }
        return m_isPdbLovDisabled;
    }

    // Returns the only PDB of the parent CDB, or null if there is not exactly one
    private PluggableDB getDefaultPDB() throws PDBException {
        // getParentCdb can throw PDBException here, which reaches isPdbLovDisabled and
        // getSelectedContainer.
        final PluggableDB pdb = TargetUtils.getLonePluggableDB(getParentCdb());
        if (pdb != null) {
            return pdb;
        }

        return null;
    }

    /**
     * False whenever the picker is shown. Otherwise true only for a container-type target whose
     * stored URL matches a page scope of exactly "CDB". A missing URL, no matching scope, or a
     * lookup failure all give false.
     */
    public boolean isShowForCDB() {
        if (m_showPdbLov) {
            m_showForCDB = false;
            // This means that we are showing the LOV for a PDB pick, and hence cannot show just a CDB
            return m_showForCDB;
        }
        // If we come here, this means that the user will not be allowed to change the container at all
        m_showForCDB = false;
        try {
            m_showForCDB =
                    TargetUtils.isContainerType(getTargetName(), getTargetType(), getRequest().getSession());

            if (m_showForCDB) {
                m_showForCDB = false;

                EMSecurityContext securityManager = EMSecurityContext.getSecurityContext();
                EMTargetLoginService tls = securityManager.getTargetLoginService();
                final String page = tls.getTargetUrl();

                if (page != null && page.trim().length() > 0) {
                    DBPageScope pageScope =
                        DBPageScopeManager.getInstance(getRequest()).getMatchedPageScope(page);
                    if (pageScope != null) {
                        final String scope = pageScope.getScope();
                        if ("CDB".equals(scope)) {
                            m_showForCDB = true;
                        }
                    }
                }
            }
        } catch (PDBException e) {
            m_showForCDB = false;
        }

        return m_showForCDB;
    }

    /**
     * Drops the cached segment so getSegmentBean rebuilds it for the current target or selected
     * container.
     */
    public EMCredsSegmentBean refreshSegmentBean() {
        credSegBean = null;
        return getSegmentBean();
    }
    
    public void setUseServiceTypeToConnect(boolean m_useServiceTypeToConnect) {
        this.m_useServiceTypeToConnect = m_useServiceTypeToConnect;
    }


    /**
     * For the two cloud types, turns the flag on and loads service names once, while the list is
     * still empty. Exceptions are swallowed, so a failed load leaves the list empty and is retried
     * on the next call.
     */
    public boolean isUseServiceTypeToConnect() {
        String type = getTargetType();
        if ("oracle_cloud_atp".equals(type) ||
            "oracle_cloud_adw".equals(type)) {
            setUseServiceTypeToConnect(true);
            
            if (availableServiceNames.size() == 0) {
                try {
                    setAvailableConnectionServiceTypesForCloudDB();
                } catch (Exception e) {
                    // Eat any exceptions here, the UI update of connection types
                    // will happen only if Exception is not thrown
                }
            }
            
        }
        return m_useServiceTypeToConnect;
    }

    /**
     * Each descriptor property holds entries separated by "||", and the service name is the text
     * before the first "|" of each entry. For example, "low|d1||high|d2" gives "low" and "high".
     * Pattern.quote is needed because a bare "|" is regex alternation and would split between
     * every character.
     */
    public void setAvailableConnectionServiceTypesForCloudDB() throws Exception {

        final String Seperator1 = "|";
        final String Seperator2 = "||";

        String serviceTypeName = "";
        String connectStringsTCPS = null;
        String connectStringsTCP = null;

        EMSecurityContext.getSecurityContext();
        final Connection connection = EMSecurityContext.getConnection();

        Map<String, String> targetProperties =
            TargetUtil.getTargetProperties(connection, getTargetName(), getTargetType(),
                                           new String[] { "ConnectDescriptorListTCP",
                                                          "ConnectDescriptorListTCPS" });

        // TCP names are added first, so a TCP entry becomes the default selection whenever both
        // lists exist.
        connectStringsTCP = ((String)targetProperties.get("ConnectDescriptorListTCP"));

        if (connectStringsTCP != null) {

            String[] connectStrings = connectStringsTCP.split(Pattern.quote(Seperator2));

            for (String conStr : connectStrings) {
                serviceTypeName = conStr.split(Pattern.quote(Seperator1))[0];
                if (serviceTypeName != null) {
                    SelectItem si = new SelectItem(serviceTypeName);
                    availableServiceNames.add(si);
                }
            }
        }

        // TCPS names also go into the protocol map that doLogin checks to choose "tcps".
        connectStringsTCPS = ((String)targetProperties.get("ConnectDescriptorListTCPS"));

        if (connectStringsTCPS != null) {

            String[] connectStrings = connectStringsTCPS.split(Pattern.quote(Seperator2));

            for (String conStr : connectStrings) {
                serviceTypeName = conStr.split(Pattern.quote(Seperator1))[0];
                if (serviceTypeName != null) {
                    availableServiceNamesForTCPS.put(serviceTypeName, true);
                    SelectItem si = new SelectItem(serviceTypeName);
                    availableServiceNames.add(si);
                }
            }
        }
        
        // Replaces any earlier selection with the first listed name. If neither property was
        // present, the selection keeps its previous value.
        Iterator iterator = availableServiceNames.iterator();
        if (iterator.hasNext()) {
            SelectItem si = (SelectItem)iterator.next();
            selectedServiceName = (String) si.getValue();
        }

    }

    public List<SelectItem> getAvailableServiceNames() {
        return availableServiceNames;
    }

    public void setSelectedServiceName(String selectedServiceName) {
        this.selectedServiceName = selectedServiceName;
    }

    public String getSelectedServiceName() {
        return selectedServiceName;
    }
    /**
     * Method to get Map of parameters from input URL
     * @param url String
     * @return HashMap<String, String>
     */
    private HashMap<String,String> getParamMapFromURL(String url) {
      // Splits the query after the first "?" on "&" and then "=", with no URL decoding and no
      // fragment stripping. Only parts with exactly two pieces are kept: "a=b" is kept, "a=" and
      // "a=b=c" are dropped, and a repeated key keeps its last value. For example,
      // "/x?type=oracle_pdb&target=p1" gives type and target.
      HashMap retHash = new HashMap<String,String>();
      if (url != null && url.length()  > 0) {
        if (url.indexOf("?") > -1) {
          int index = url.indexOf("?");
          if (index > -1) {
            String queryString = url.substring(index+1);
            String paramArray[] = queryString.split("&");
            for (String paramval: paramArray) {
              String paramPair[] = paramval.split("=");
              if (paramPair != null &&  paramPair.length  == 2) {
                retHash.put(paramPair[0],paramPair[1]);
              }
            }
          }
        }
      }
      return retHash;
    }
}
