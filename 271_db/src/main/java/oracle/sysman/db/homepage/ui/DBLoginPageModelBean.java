/*
 * Backs the JSF login page that authenticates the current user to a database-family target. It
 * works out which target, pluggable container or consolidated container the login applies to, and
 * it lets the page offer RADIUS, Kerberos keytab and cloud service-name choices. It then calls the
 * target login service with the credential from the credentials segment. Page getters cache their
 * results in fields of this bean. doLogin reads m_showPdbLov, the RADIUS and keytab choices and
 * the selected service name, which reach it only through those getters and setters. After a
 * successful login it updates the session's container cache, rewrites the stored target URL and
 * sends the browser on.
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
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMDefaultCredTypeHandler;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMUICredTypeHandler;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionHandler;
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
 * This class represents target authentication segment view model.
 *
 */

public class DBLoginPageModelBean extends EMObject
{
   /**
    * Credentials segment shown on the page; getSegmentBean builds it lazily, and
    * refreshSegmentBean discards it so the next read rebuilds it for the current container.
    */
   private EMCredsSegmentBean credSegBean = null;
   @SuppressWarnings("unused")
   private Hashtable errors = null;
   /**
    * Initial value of redirectPage in doLogin; before any redirect it is replaced by the stored
    * target URL or the user's home page.
    */
   private final static String EM_HOME_PAGE = "/em";

   /** Logging category */
   private Category cat = Category.getInstance("oracle.sysman.db.homepage.ui");
  
   /**
    * Picker option for the container list, computed once from the request, page target and stored
    * target URL, then reused for the life of this bean.
    */
   private PDBPickerOption m_pdbPickerOption;
   
   /**
    * True when the page shows the container list; recomputed on every isShowPdbLov call and read
    * by doLogin and isShowForCDB.
    */
   private boolean m_showPdbLov;
   
   private boolean m_isPdbLovDisabled;
   
   private String m_pdbLovLabel;

   /**
    * Display name of the chosen container; getSelectedContainerName overwrites it whenever a
    * container resolves.
    */
   private String m_selectedContainerName;
   
   private String m_cdbName;
   
   /**
    * Container the login applies to, either a pluggable database or the consolidated database;
    * null until getSelectedContainer resolves it or the setter supplies one.
    */
   private Database m_selectedContainer;

   /**
    * Consolidated database that owns the page target, resolved lazily by getParentCdb.
    */
   private ConsolidatedDB m_parentCdb;

   /**
    * Overwritten on each isShowForCDB call, so it only mirrors the last result.
    */
   private boolean m_showForCDB;
   
   /** Show a checkbox option if RADIUS password authentication is allowed. */
   private boolean m_showRadiusAuth;
   
   /** If true, use RADIUS password authentication (if RADIUS auth is globally enabled). */
   private boolean m_useRadiusAuth;
   
   // If RADIUS property is set to true in configuration, give the option for Radius Password Authentication.
   private static final String RADIUS_PROPERTY = "oracle.sysman.db.enable_radius_auth";
   
   private static final String KERBEROS_PROPERTY = "oracle.sysman.db.enable_kerberos_auth";
   
   private static final String PKI_PROPERTY = "oracle.sysman.db.enable_pki_auth";
   
   // ORA_NET_AUTH_SVC property value
   private static final String RADIUS_AUTH = "RADIUS";
   
   /**
    * Key under which extraInfo carries the network authentication service; RADIUS_AUTH is the only
    * value this class puts there.
    */
   private static final String ORA_NET_AUTH_SVC = "oracle.net.authentication_services";
   
   /**
    * Configuration property; the value "true" (any case) turns the keytab option on, and any value
    * at all hides the RADIUS checkbox.
    */
   private static final String MULTI_CREDTYPE_ONETIME_LOGIN = "oracle.sysman.db.multiCredTypeLogin";
   
   /**
    * Static, so every instance of this bean shares it; getSegmentBean sets it to false when the
    * segment's handler is not the default type, and nothing in this class sets it true again.
    */
   private static boolean m_instanceof_defaultHandler = true;
   
   /**
    * Static and shared across instances; isShowKerberosKeytabAuth only ever sets it to true, so
    * after one call finds the option enabled, later calls also return true.
    */
   private static boolean m_showKerberosKeytabAuth = false;
   
   /**
    * When non-null, doLogin passes this value to the login service under the KERBEROSKEYTAB key.
    */
   private String m_useKerberosKeytabAuth;
   
   private UploadedFile m_KerberosKeytabAuthFile;

   private static final String KERBEROSKEYTAB_AUTH = "KERBEROSKEYTAB";
   
   /**
    * Set to true by isUseServiceTypeToConnect for the cloud target types; when true, doLogin
    * copies selectedServiceName and its protocol into the target properties.
    */
   private boolean m_useServiceTypeToConnect = false; // default, we will not show service name LOV unless it is TCPS/TCP property
      
   /**
    * Service name chosen on the page; it defaults to the first entry collected by
    * setAvailableConnectionServiceTypesForCloudDB.
    */
   private String selectedServiceName = "";	

   /**
    * Names that came from the TCPS descriptor list; only the keys matter, and a name found here
    * makes doLogin use protocol tcps instead of tcp.
    */
   private Map<String,Boolean> availableServiceNamesForTCPS = new HashMap<String,Boolean>();
   
   /**
    * Options for the service-name drop-down, TCP names first and then TCPS names;
    * isUseServiceTypeToConnect loads it only while it is empty, so it is filled once.
    */
   private List<SelectItem> availableServiceNames = new ArrayList<SelectItem>();

   // If KEYTAB property is set to true, give the option for Kerberos Authentication
   public static final String KERBEROSKEYTAB_PROPERTY = "oracle.sysman.db.enable_kerberoskeytab_auth";

   public DBLoginPageModelBean() 
   {
   }
   
   /**
    * Action listener for the page's apply button; all the work, including error reporting, happens
    * in doLogin.
    */
   public void doApplyAction(ActionEvent actionEvent)
   {
      doLogin();
   }

   public String getPageTitle()
   {
      // Maps the target type to a title key; for example osm_cluster yields
      // CLUSTER_ASM_LOGIN_PAGE_TITLE, while an unlisted type or a missing bundle yields null.
      String type = getTargetType();
      ResourceBundle bundle = getBundle();
      if (bundle == null) return null;
      if ("osm_instance".equals(type))
      {
         return bundle.getString("DB_LOGIN_ASM_PAGE_TITLE");
      }
      else if ("osm_cluster".equals(type))
      {
         return bundle.getString("CLUSTER_ASM_LOGIN_PAGE_TITLE");
      }
      else if ("rac_database".equals(type) || "oracle_database".equals(type) || "oracle_cloud_atp".equals(type) || "oracle_cloud_adw".equals(type) || "oracle_pdb".equals(type))
      {
         return bundle.getString("DB_LOGIN_PAGE_TITLE");
      }
      else if ("osm_ioserver".equals(type))
      {
         return bundle.getString("IOSERVER_LOGIN_PAGE_TITLE");
      }
      else if ("osm_proxy".equals(type))
      {
         return bundle.getString("ASMPROXY_LOGIN_PAGE_TITLE");
      }
      return null;
   }

   public ResourceBundle getBundle()
   {
      // Loads the page message bundle for the locale of the current view root; a
      // MissingResourceException is turned into a null return.
      FacesContext fc = FacesContext.getCurrentInstance();
      Locale locale = fc.getViewRoot().getLocale();
      ResourceBundle bundle = null;
      try{
    	  bundle = ResourceBundle.getBundle("oracle.sysman.db.homepage.ui.DbHomepageUiMsg", locale);
      }
      catch(MissingResourceException e)
      {
    	  return null;
      }
      if(bundle == null)
      	return null;
      return bundle;

   }
   
   private HttpServletRequest getRequest()
   {
      FacesContext fc = FacesContext.getCurrentInstance();
      ExternalContext extContext = fc.getExternalContext();
      // The cast to a servlet request means this bean only works when JSF runs inside a servlet
      // container.
      HttpServletRequest request = (HttpServletRequest)extContext.getRequest();
      return request;
   }

   /**
    * A segment injected here is returned unchanged by getSegmentBean until refreshSegmentBean
    * clears it.
    */
   public void setSegmentBean(EMCredsSegmentBean segmentBean)
   {
      credSegBean = segmentBean;
   }
   
   
   public EMCredsSegmentBean getSegmentBean()
   {
      // Built once per bean: the segment is created for the selected container when one resolves,
      // otherwise for the page target.
      if (credSegBean == null)
      {
         ResourceBundle resourceBundle = getBundle();
         String targetName =getTargetName();
         String targetType =getTargetType();
         try
        {
           Database selectedPlugDB = getSelectedContainer();
           if (selectedPlugDB != null)
          {
             targetName = selectedPlugDB.getTargetName();
             targetType = selectedPlugDB.getTargetType();
          }
        }
         catch (Exception e)
        {
        }
         credSegBean = LoginUtility.getSegmentBean(targetName, targetType, "");
         
         // checking if the default cred type handler is used or not.
         EMUICredTypeHandler handler = EMCredentialUtil.getCredTypeHandler(credSegBean);
         EMDefaultCredTypeHandler defaultHandler = null;
         
         // With the default handler, PAM support is enabled for this target and credential type,
         // and the repository starts as the one getRepoEM returns; doLogin later requires this
         // handler type.
         if(handler instanceof EMDefaultCredTypeHandler)
         {
            defaultHandler = (EMDefaultCredTypeHandler) handler;
            String credType = defaultHandler.getCredType();
            defaultHandler.setPamEnabled(targetType, credType);
            defaultHandler.setRepositoryType(defaultHandler.getRepoEM());
         }
         else
         {
            m_instanceof_defaultHandler = false;
         }
      }
      return credSegBean;
   }
   
   public void setUseKerberosKeytabAuth(String useKerberosKeytabAuth)
   {
      m_useKerberosKeytabAuth = useKerberosKeytabAuth;
   }
   
   public String getUseKerberosKeytabAuth()
   {
      return m_useKerberosKeytabAuth;
   }
   
   public void setKerberosKeytabAuthFile(UploadedFile KerberosKeytabAuthFile)
   {
      m_KerberosKeytabAuthFile = KerberosKeytabAuthFile;
   }
   
   public UploadedFile getKerberosKeytabAuthFile()
   {
      return m_KerberosKeytabAuthFile;
   }
   
   public boolean isShowKerberosKeytabAuth()
   {
      ConfigManager confMgr  = ConfigManager.getInstance();
      String l_showMultiCredTypes = confMgr.getProperty(MULTI_CREDTYPE_ONETIME_LOGIN);
      String l_showKerberosKeytabAuth = EMDBTargetAuthIntegration.getDefaultDBCredsType();
      // Because && binds tighter than ||, the option turns on when the default DB credential type
      // is DBKerberosKeytabCreds, or when the multi-credential-type property is "true" in any
      // case.
      if (l_showKerberosKeytabAuth != null && ("DBKerberosKeytabCreds").equals(l_showKerberosKeytabAuth)|| (l_showMultiCredTypes !=null &&  l_showMultiCredTypes.equalsIgnoreCase("true")))
      {
         m_showKerberosKeytabAuth = true;
      }
      return m_showKerberosKeytabAuth;
   }

   public void setUseRadiusAuth(boolean useRadiusAuth)
   {
      m_useRadiusAuth = useRadiusAuth;
   }
   
   public boolean isUseRadiusAuth()
   {
      return m_useRadiusAuth;
   }
   
   public boolean isShowRadiusAuth()
   {
        // Reset on each call. It becomes true only when the RADIUS property is exactly "true" and
        // the multi-credential-type property is not set at all. If that property is set, even to
        // false, the checkbox stays hidden.
        m_showRadiusAuth = false;
        ConfigManager confMgr  = ConfigManager.getInstance();
        String l_showRadiusAuth = confMgr.getProperty(RADIUS_PROPERTY);
        if (l_showRadiusAuth !=null && ("true").equals(l_showRadiusAuth))
        {
           String l_showMultiCredTypes = confMgr.getProperty(MULTI_CREDTYPE_ONETIME_LOGIN);
           if (l_showMultiCredTypes == null)
           {
              m_showRadiusAuth = true;
           }
        }
      return m_showRadiusAuth;
   }
   
   /**
    * Authenticates the user to the target, optionally saves the credentials, and sends the browser
    * to the page requested before login.
    */
   public void doLogin()
   {
      FacesContext fc = FacesContext.getCurrentInstance();
      ExternalContext extContext = fc.getExternalContext();
      HttpServletRequest request = (HttpServletRequest)extContext.getRequest();
      HttpServletResponse response = (HttpServletResponse)extContext.getResponse();
      // getSession(false) relies on an existing session; later the servlet context is used to tell
      // console pages apart from plain URLs.
      ServletContext svltCtxt = request.getSession(false).getServletContext();

      
      boolean processingDone = false;
      EMTargetInfo targetInfo = null;
      String redirectPage = EM_HOME_PAGE;
      boolean saveCreds = false;
      
      EMCredentialReference credRef = null;
      
      EMSecurityContext securityManager = EMSecurityContext.getSecurityContext();
      securityManager.getEMUser();
      EMTargetLoginService tls = securityManager.getTargetLoginService();
      // Target URL stored before the login page was shown; it drives the container-cache update
      // and is cleared once read near the end.
      String page = tls.getTargetUrl();
      HttpSession session = request.getSession();
      String targetName = null;
      String targetType= null;
      String sCMEName = null;
      String sCMEType = null;
      String sParentTargetName = null;
      String sParentTargetType = null;
      String sPmeName = null;
	  String sPmeType = null;
	  EMContext emContext = EMContext.getCurrentEMContext();
	  // Target names come from the page context when one exists. Otherwise they come from the
	  // request parameters target, type, cmeTarget, cmeType, pmeTarget and pmeType.
	  if(emContext.getPageContext() != null) {
		  sParentTargetName = emContext.getPageContext().getName();
		  sParentTargetType = emContext.getPageContext().getType();
		  Map paramMap = emContext.getPageContext().getParamMap();
		  if(paramMap != null && paramMap.size() > 0)	  {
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
      // A current child member registered with the login service for the parent overrides the
      // child name and type taken from the page or request.
      EMTargetLoginService.TargetNameTypePair tp = tls.getCurrentChildME(sParentTargetName, sParentTargetType);
      if(tp != null) {
    	  sCMEName = tp.getTargetName();
    	  sCMEType = tp.getTargetType();
      }
      // A non-empty child value wins, and name and type are chosen separately; for example
      // cmeTarget=x with an empty cmeType gives name x with the parent's type.
      if(sCMEName != null && sCMEName.length() > 0) {
    	  targetName = sCMEName;
      } else {
    	  targetName = sParentTargetName;
      }
      if(sCMEType != null && sCMEType.length() > 0) {
    	  targetType = sCMEType;
      } else {
    	  targetType = sParentTargetType;
      }

      try
      {
        // When the container list is shown, a selection is required and its name and type replace
        // the page target; with no selection, the SELECT_PDB text is raised as the login error.
        if (m_showPdbLov) {
          
           if (getSelectedContainer() == null) 
           {
              throw new PDBException(getBundle().getString("SELECT_PDB"));
           }

           Database selectedPlugDB = getSelectedContainer();
           if (selectedPlugDB != null)
          {
             targetName = selectedPlugDB.getTargetName();
             targetType = selectedPlugDB.getTargetType();
          }
        }

        // The repository connection is used to look up the target info, and later it must be
        // non-null for saving credentials.
        Connection connection = EMSecurityContext.getConnection();
        targetInfo = EMTargetInfoHelper.getTargetInfo(targetName, targetType, connection);
        // A name found in the TCPS map gets protocol tcps; any other name, including the empty
        // default, gets tcp.
        if (m_useServiceTypeToConnect && targetInfo != null) {
            targetInfo.getTargetProperties().put("ServiceName", selectedServiceName);
            // populate protocol as well based on which list the serv name came from
            boolean isTCPS = availableServiceNamesForTCPS.containsKey(selectedServiceName);
            String protocol = "tcp";
            if (isTCPS) {
                protocol = "tcps";
            }
            targetInfo.getTargetProperties().put("Protocol", protocol);
        }
        
        // Carry the parent of the current child target over to the next page
        if(tls.getCurrentChildMEParent(targetName, targetType) != null)
        {
        	EMTargetLoginService.TargetNameTypePair parentT = tls.getCurrentChildMEParent(targetName, targetType);
        	targetInfo.setParentTargetName(parentT.getTargetName());
        	targetInfo.setParentTargetType(parentT.getTargetType());
        }
                   
        // The segment bean is built here before the handler check below, because the check reads
        // the handler of this bean.
        EMCredsSegmentBean segBean = getSegmentBean();
        // checking if the default cred type handler is used or not.
        if(!(EMCredentialUtil.getCredTypeHandler(segBean) instanceof EMDefaultCredTypeHandler))
        {
           // Any other handler ends the login with the INTERNAL_ERROR_REVIEW_EM_LOGS text, because
           // the PAM and save steps below cast the handler to the default type.
           String message = getBundle().getString("INTERNAL_ERROR_REVIEW_EM_LOGS");
            Exception e = new Exception(message);
            throw e;
        }
        
        // Extra options for the login service: ORA_NET_AUTH_SVC set to RADIUS selects RADIUS
        // password authentication, and the KERBEROSKEYTAB key carries the page's keytab choice.
        Map extraInfo = new HashMap();
        // If RADIUS password authentication is requested, set RADIUS
        // password authentication.
        if (m_useRadiusAuth)
        {
              extraInfo.put(ORA_NET_AUTH_SVC, RADIUS_AUTH);
        }
        if (m_useKerberosKeytabAuth != null)
        {
           extraInfo.put(KERBEROSKEYTAB_AUTH,m_useKerberosKeytabAuth);
        }
    
         if (segBean != null)
          {
            // The save choice is read now but acted on only after the login call returns without
            // error.
            saveCreds = segBean.isSaveCredSelected();
            credRef = segBean.getCredentialReference();
            if (credRef != null)
            {
               EMCredential emCred = credRef.getCredential();
               
               // A named credential of type DBRadiusCreds, matched without regard to case, also
               // selects RADIUS; when the checkbox already did, this check is skipped.
               if (emCred != null && !m_useRadiusAuth)
               {
                  // If named DBRadiusCreds are used for target authentication, set RADIUS 
                  // password authentication in extra_info.
                  if (("DBRadiusCreds").equalsIgnoreCase(emCred.getCredTypeName()))
                     extraInfo.put(ORA_NET_AUTH_SVC, RADIUS_AUTH);
               }
            }
            // Shallow fetch of the credential object, whose attributes are extended with
            // storage-provider attributes for the login call only.
            boolean shallowFetch = true;
            EMCredential ec = credRef.getCredential(shallowFetch);
            
            EMCredentialInfo credInfo = EMCredentialUtil.getCredentialInfo(credRef);
            // for storage provider cred from Default handler
            EMCredentialImpl credImpl = (EMCredentialImpl) ec;
            // Returns the attribute list to restore, or null when no provider attributes were
            // added.
            List<EMCredentialAttribute> originalAtts= setCredPAMAttributesForAuthentication(segBean, credImpl, credInfo);
            
            try
            {
                // The login call always runs with saving off; saving happens below, only after
                // authentication succeeds and after extra checks.
                boolean saveCredentials = false;
               tls.doTargetLogin(credRef, targetInfo, extraInfo, saveCredentials, EMSecurityContext.getConnection(), request, response);
            }
            finally
            {
               // reset the original attributes before continuing
               // otherwise, unwanted attributes get persisted when credentials are, for example, finally saved
               if (originalAtts != null)
                  credImpl.resetAttributes(originalAtts);
            }

            // Saving needs auth config for the secure target type, connect privilege for the user
            // and a repository connection. Each missing one throws its own localized message,
            // which the outer catch reports.
            if (saveCreds)
            {
               try
               {
            EMTargetAuthConfigInfo authConfigInfo = EMCredentialUtil.getTargetHandlerConfigInfo(targetInfo.getSecureTargetType());
                if (authConfigInfo == null)
                {
                 String message = getBundle().getString("FAILED_TO_GET_EM_TARGET_AUTH_CONFIG_INFO");
                 Exception e = new Exception(message);
                  throw e;
                }
                  EMTargetConnectionHandler handler = authConfigInfo.getConnectionHandler();
                  // check if privilege is enough to use the connection handler
                  if (!handler.isUserPrivilegedForConnect(targetInfo))
                  {          
                     String message = getBundle().getString("USER_LACKS_CONNECT_PROVILEGE");
                      Exception e = new Exception(message);
                      throw e;
                  }
                  if (connection == null)
                  {
                     String message = getBundle().getString("SAVE_CREDS_REQUIRES_VALID_CONNECTION");
                      Exception e = new Exception(message);
                      throw e;
                  }
                  EMDefaultCredTypeHandler defaultHandler = (EMDefaultCredTypeHandler) EMCredentialUtil.getCredTypeHandler(segBean);
                  // Before the handler stores the credential, the credential info takes the
                  // repository type the handler now holds, as set by getSegmentBean or
                  // setCredPAMAttributesForAuthentication.
                  credInfo.setRepositoryType(defaultHandler.getRepositoryType());
                  handler.saveCredentials(targetInfo, credRef, connection);
               }
                catch (Exception e)
               {
                  throw e;
               }
            }
            // An error message left in the session by an earlier failed attempt is removed once
            // this login has succeeded.
            session.removeAttribute("oracle.sysman.targetauth.err_msg");
            
            // For container-type targets, the session's container cache and the stored URL are
            // aligned with the container just logged into.
            if(TargetUtils.isContainerType(targetName, targetType, session))
            {
               PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
               ConsolidatedDB cdb = null;
               // For a pluggable target, the owning consolidated database comes from the
               // pmeTarget/pmeType pair when both are present, otherwise from the cache's current
               // parent. Any other container type is looked up itself.
               if ("oracle_pdb".equals(targetType)) {
            	   if(sPmeName != null && sPmeType != null) {
            		   cdb = (ConsolidatedDB)TargetUtils.getDatabase(sPmeName, sPmeType);
            	   } else {
            		   cdb = pdbCache.getCurrentParentInstance(targetName, targetType);
            	   }
               } else {
            	   cdb = (ConsolidatedDB)TargetUtils.getDatabase(targetName, targetType);
               }
               
               // With the list shown, a pluggable selection becomes the cache's current container
               // and a consolidated selection clears it.
               if (m_showPdbLov)
               {
                  if (getSelectedContainer() instanceof PluggableDB) 
                  {
                     pdbCache.setCurrentContainer(targetName, targetType, (PluggableDB)m_selectedContainer);
                  } 
                  else 
                  {
                     pdbCache.clearCurrentContainer(targetName, targetType);
                  }
               }
               // Always remove the container object from cache after DB authentication
               // if the target home page is outside of pdb scope.
               else if(page != null
                     && (page.contains("/instance/sqltune") ||
                         page.contains("/instance/sqlMonitorDetail") ||
                         page.contains("/db-spa-spaReport")))
               {
                  if(getSelectedContainer() instanceof PluggableDB)
                  {
                
                     pdbCache.setCurrentContainer(targetName, targetType, (PluggableDB)m_selectedContainer);
                  }
               }
               else 
               {
                  pdbCache.clearCurrentContainer(targetName, targetType);
               }
               // Whatever the branch above left in the cache decides how the stored URL is
               // rewritten.
               PluggableDB curPdb = pdbCache.getCurrentContainer(targetName, targetType);
            
               if (page != null)
               {
                  // The type is read from the stored URL's query string, so for example
                  // .../home?target=p1&type=oracle_pdb gives oracle_pdb.
                  HashMap<String, String> paramHash = getParamMapFromURL(page);
                  String reqOrigTargetType = paramHash.get("type");
            
                  // With a current pluggable container, plain pages are pointed at that container.
                  // Console pages switch to the consolidated database only when the URL named a
                  // pluggable target and the user has privileges on it. Either way, console pages
                  // then get the child-member parameters for the container.
                  if (curPdb != null)
                  {
                     if(!page.startsWith(EMServletUtil.getConsoleServletPath(svltCtxt)))
                     {
                        // Landing page is not part of a cloud-framework based page.
                        page = PDBPickerUtils.replaceWithNewTarget(page, curPdb);
                     }
                     else
                     {
                        //Landing page is part of a cloud-framework based page.
                        if("oracle_pdb".equals(reqOrigTargetType)
                              && TargetUtils.hasPrivsForTarget(cdb.getTargetName(), cdb.getTargetType()))
                        {
                           page = PDBPickerUtils.replaceWithNewTarget(page, cdb);
                        }
                        
                        page = PDBPickerUtils.addCmeParams(page, curPdb.getTargetName());

                     }
                  }
                  else
                  {
                     // Without a current container, a URL that named a pluggable target is pointed
                     // at the consolidated database, and any other URL loses its child-member
                     // parameters.
                     if("oracle_pdb".equals(reqOrigTargetType))
                     {
                        page = PDBPickerUtils.replaceWithNewTarget(page, cdb);
                     }
                     else
                     {
                        page= PDBPickerUtils.removeCmeParams(page);
                     }
                  }
                  
                  // The rewritten URL replaces the stored one, so the read just below picks it up.
                  tls.setTargetUrl(page);
               }
            } 
            // Once the login is successful, we need to retain the target home page they visited before login 
            page = tls.getTargetUrl();
            // The stored URL is consumed here, so a later login starts without it; with none
            // stored, the user's home page is used.
            tls.setTargetUrl(null);
            if (page == null)
            {
              page = LoginUtility.getHomePage(request);
            }
            redirectPage = page;
            // Console pages are reached through the navigateToLogicalActivity outcome, with the
            // path passed as old-page parameters on the inter-page message bean. Any other URL
            // gets an encoded HTTP redirect, and responseComplete ends the JSF lifecycle.
            if (redirectPage.startsWith(EMServletUtil.getConsoleServletPath(svltCtxt)))
            {
               InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
               Map ipmbMap = ipmb.getParams();
               ipmbMap.put("sdk_navi_param_activity_type","OLD_PAGE");
               ipmbMap.put("sdk_navi_param_oldpage_path", redirectPage);
               ipmbMap.put("sdk_navi_param_page_encoding", "JSP");
               // Navigate to the logical activity
               NavigationHandler nh = fc.getApplication().getNavigationHandler();
               nh.handleNavigation(fc,null,"navigateToLogicalActivity");
               fc.renderResponse();
            }
            else
            {
               response.sendRedirect(EMEncodeUtil.encodeRedirectURL(redirectPage));
               fc.responseComplete();
            }
         }
        
       }
      catch (Exception e)
      {
           // Every exception from the try block is logged and replaced by one
           // EMApplicationException. It carries the message LoginUtility builds from the request
           // and the cause, so the page shows it as an error.
           cat.error("error during target authentication",e);
         Hashtable errors = new Hashtable();
         String errMsg = oracle.sysman.emo.adm.LoginUtility.displayTargetAuthErrorMessages(request, e);
         LocalizedMessage msg = new LocalizedMessage(errMsg);
         EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR, msg,null);
         throw new EMApplicationException(appMsg);
      }
   }

   public void setPdbPickerOption(PDBPickerOption pdbPickerOption)
   {
      m_pdbPickerOption = pdbPickerOption;
   }
   
   public PDBPickerOption getPdbPickerOption()
   {
     
      // Computed once for the list-style picker; later calls return the same option even if the
      // stored URL has changed.
      if (m_pdbPickerOption == null)
      {
         
         EMSecurityContext securityManager = EMSecurityContext.getSecurityContext();
         EMTargetLoginService tls = securityManager.getTargetLoginService();
         String page = tls.getTargetUrl();
         m_pdbPickerOption = PDBPickerUtils.getPdbPickerOption(getRequest(), getTargetName(), getTargetType(), page,PDBConstants.PDBPickerType.LOV);
      }
      
      
      return m_pdbPickerOption;
   }

   public void setShowPdbLov(boolean showPdbLov)
   {
      m_showPdbLov = showPdbLov;
   }
   
   public boolean isShowPdbLov()
   {
      
      EMSecurityContext securityManager = EMSecurityContext.getSecurityContext();
      EMTargetLoginService tls = securityManager.getTargetLoginService();
      String page = tls.getTargetUrl();
      // Recomputed each call. With a stored target URL the picker helper decides. Without one, the
      // list is shown only when the page target is itself a pluggable database, and a lookup
      // failure hides it.
      if(page != null && page.trim().length() > 0 )
      {
         boolean isCDBCheckPerformed = false;
         m_showPdbLov = PDBPickerUtils.isPdbPickerAllowed(getRequest(), getTargetName(), getTargetType(), page,isCDBCheckPerformed);
      }
      else
      {
         try
         {
            m_showPdbLov = TargetUtils.isPluggableDB(getTargetName(), getTargetType());
         }catch(PDBException e)
         {
            m_showPdbLov =false;
         }
      }

      return m_showPdbLov;
   }

   
   public String getPdbLovLabel()
   {
      // The label is CONTAINER when the picker shows container levels, otherwise
      // PLUGGABLE_DATABASE; each read overwrites any value from the setter.
      m_pdbLovLabel = getPdbPickerOption().isShowContainerLevels() ? getBundle().getString("CONTAINER") : getBundle().getString("PLUGGABLE_DATABASE");
      return m_pdbLovLabel;
   }
   
   public void setPdbLovLabel(String pdbLovLabel)
   {
      m_pdbLovLabel = pdbLovLabel;
   }

   public void setCdbName(String cdbName)
   {
      m_cdbName = cdbName;
   }
   
   public String getCdbName() throws PDBException
   {
      ConsolidatedDB cdb = getParentCdb();
      
      // For example a parent named cdb1 gives "cdb1 (" plus the localized CONSOLIDATED_DATABASE
      // text plus ")"; with no parent only the localized text is returned.
      if(cdb != null)
      {
         m_cdbName = cdb.getTargetName() + " (" + getBundle().getString("CONSOLIDATED_DATABASE") + ")";
      }
      else
      {
         m_cdbName = getBundle().getString("CONSOLIDATED_DATABASE");
      }
      return m_cdbName;
   }
   
   public void setSelectedContainerName(String selectedContainerName)
   {
      m_selectedContainerName = selectedContainerName;
   }
   
   public String getSelectedContainerName() throws PDBException
   {
      Database container = getSelectedContainer();
      
      if (container != null)
      {
         // A consolidated container gets the same name-plus-label form as getCdbName, and a
         // pluggable one uses its own name; with no container, the last value set stays.
         if (container instanceof ConsolidatedDB)
         {
            m_selectedContainerName = container.getTargetName()+ " (" + getBundle().getString("CONSOLIDATED_DATABASE") + ")";
         }
         else
         {
            m_selectedContainerName = container.getName();
         }
      }
      
      return m_selectedContainerName;
   }
   
   public Database getSelectedContainer() throws PDBException
   {
      // Resolved once and then cached in the field until setSelectedContainer replaces it.
      if (m_selectedContainer == null)
            {
         // CDB-scoped pages select the parent consolidated database directly.
         if (isShowForCDB())
           {
            m_selectedContainer = getParentCdb();
         }
         else 
         {
            PDBContainerCache cache = PDBContainerCache.getPDBContainerCache(getRequest().getSession());   
            
            PluggableDB curPDB = null;
            // A pluggable page target is loaded and recorded as the session cache's current
            // container, even if it is not chosen below.
            if(TargetUtils.isPluggableDB(getTargetName(), getTargetType()))
            {
               curPDB = (PluggableDB) TargetUtils.getDatabase(getTargetName(), getTargetType());
               cache.setCurrentContainer(getTargetName(), getTargetType(), curPDB);
            }
            
               PDBPickerOption pickerOption = getPdbPickerOption();
            // The page's own pluggable target is chosen unless the picker excludes the root and
            // that target is the root.
            if (curPDB != null && 
                  (pickerOption == null || pickerOption.isShowRoot()||(!curPDB.isRoot())) )
               {
               m_selectedContainer = curPDB; 
            }    
            if (m_selectedContainer == null)
            {
               // With no choice yet, a picker without container levels falls back to the root
               // pluggable database when roots are shown, otherwise to getDefaultPDB, which may be
               // null. A null picker option or one with container levels uses the parent
               // consolidated database.
               if (pickerOption != null && (!getPdbPickerOption().isShowContainerLevels()))
              {
                  if (pickerOption.isShowRoot())
                  {
                     PluggableDB rootPDB = getParentCdb().getRootPluggableDB(); 
                    cache.setCurrentContainer(getTargetName(), getTargetType(), rootPDB);
                     m_selectedContainer = rootPDB;
                  }
                  else
                  {
                  m_selectedContainer=getDefaultPDB();     
                  }
               }
               else
                  m_selectedContainer = getParentCdb();
            }
         }
            }
            return m_selectedContainer;
         }
   
   public void setSelectedContainer(Database selectedContainer)
   {
      m_selectedContainer = selectedContainer;
   }
   
   public void setParentCdb(ConsolidatedDB parentCdb)
   {
      m_parentCdb = parentCdb;
   }
   
   public ConsolidatedDB getParentCdb() throws PDBException
   {
      // Resolved once: a pluggable page target takes its parent from the session container cache,
      // and any other target is loaded and cast to a consolidated database.
      if (m_parentCdb == null)
      {
         if ("oracle_pdb".equals(getTargetType())) {
            PDBContainerCache cache = PDBContainerCache.getPDBContainerCache(getRequest().getSession());   
            m_parentCdb = cache.getCurrentParentInstance(getTargetName(), getTargetType());
         } else {
           m_parentCdb = (ConsolidatedDB) TargetUtils.getDatabase(getTargetName(), getTargetType());
         }
      }
      return m_parentCdb;
   }
   
   public void setPdbLovDisabled(boolean pdbLovDisabled)
   {
      m_isPdbLovDisabled = pdbLovDisabled;
   }
   
   public boolean isPdbLovDisabled() throws PDBException
   {
      EMSecurityContext securityManager = EMSecurityContext.getSecurityContext();
      EMTargetLoginService tls = securityManager.getTargetLoginService();
      String page = tls.getTargetUrl();
      // Recomputed each call: the list is disabled when there is no stored target URL or when
      // getDefaultPDB finds a pluggable database, and enabled otherwise.
      if (page == null ) 
      {
         m_isPdbLovDisabled = true;
      }
      else {
         PluggableDB pdb =getDefaultPDB();
         if (pdb != null)
         {
            m_isPdbLovDisabled = true;
         }
         else
         {
            m_isPdbLovDisabled = false;
         }
      }
      return m_isPdbLovDisabled;
   }

   private PluggableDB getDefaultPDB() throws PDBException
   {
      // Returns the lone pluggable database that TargetUtils reports for the parent, or null.
      PluggableDB pdb = TargetUtils.getLonePluggableDB(getParentCdb());
      if (pdb != null)
      {
         return pdb;
      }
      return null;
   }

   public boolean isShowForCDB()
   {
      // Depends on m_showPdbLov, so isShowPdbLov has to run first for a current answer; while the
      // list is shown this is always false.
      if (m_showPdbLov == true)
      {
         m_showForCDB = false;
         return m_showForCDB;
      }
      m_showForCDB = false;
      try
      {
         // Otherwise true only for a container-type target whose stored target URL matches a page
         // scope of CDB. A missing URL, an unmatched scope or a PDBException gives false.
         m_showForCDB = TargetUtils.isContainerType(getTargetName(), getTargetType(), getRequest().getSession());
         if (m_showForCDB)
         {
            m_showForCDB = false;
            EMSecurityContext securityManager = EMSecurityContext.getSecurityContext();
            EMTargetLoginService tls = securityManager.getTargetLoginService();
            String page = tls.getTargetUrl();
            if(page != null && page.trim().length() > 0)
            {
               DBPageScope pageScope = DBPageScopeManager.getInstance(getRequest()).getMatchedPageScope(page);
               if (pageScope != null)
               {
                  String scope = pageScope.getScope();
                  if("CDB".equals(scope))
                  {
                     m_showForCDB = true;
                     }
                  }
               }
            }
         }
      catch (PDBException e)
      {
         m_showForCDB = false;
         }
      return m_showForCDB;
   }
   public EMCredsSegmentBean refreshSegmentBean()
   {
      // Dropping the cached segment forces a rebuild, so the credentials segment follows the
      // container that getSelectedContainer now returns.
      credSegBean = null;
      return getSegmentBean();
   }

   public void setUseServiceTypeToConnect(boolean useServiceTypeToConnect)
   {
	  m_useServiceTypeToConnect = useServiceTypeToConnect;
   }
   
   public boolean isUseServiceTypeToConnect()
   {
	  String type = getTargetType();
      // The oracle_cloud_atp and oracle_cloud_adw types turn service-name mode on and load the
      // names once, ignoring a load failure and leaving the list empty. Other types return
      // whatever the setter last stored, false by default.
      if ("oracle_cloud_atp".equals(type) || "oracle_cloud_adw".equals(type))
      {
         setUseServiceTypeToConnect(true);
         if (availableServiceNames.size() == 0) {
        	 // invoke the method to get available connection service types here
        	 try {
        		 setAvailableConnectionServiceTypesForCloudDB();
        	 }
        	 catch(Exception e) { }
         }
      }
      return m_useServiceTypeToConnect;
   }

   public void setAvailableConnectionServiceTypesForCloudDB() throws Exception
   {
		  // get the props TCPS/TCP from the target and populate add into the drop down
		  // first item shall get added as default service type to connect with
		  String connectStringsTCPS = null;
		  String connectStringsTCP = null;
		  EMSecurityContext securityManager = EMSecurityContext.getSecurityContext();
          Connection connection =  EMSecurityContext.getConnection();

		  // Fills the service-name options from the target properties ConnectDescriptorListTCP and
		  // ConnectDescriptorListTCPS, then selects the first option.
		  Map<String, String> targetProperties = TargetUtil.getTargetProperties(connection, getTargetName(), getTargetType(), new String[]{"ConnectDescriptorListTCP", "ConnectDescriptorListTCPS"});
		  connectStringsTCP = targetProperties.get("ConnectDescriptorListTCP");
	    	if (connectStringsTCP != null)
	    	{
	    		// Entries are separated by || and fields by |, both quoted because | is regex
	    		// alternation; only the first field is kept, so "low|d1||high|d2" yields low and
	    		// high.
	    		String connectStrings[] = connectStringsTCP.split(Pattern.quote("||"));
	    		for (String conStr : connectStrings)
	    		{
	    			String serviceTypeName = conStr.split(Pattern.quote("|"))[0];
	    		    if (serviceTypeName != null)
	    		    {
		    			SelectItem si = new SelectItem(serviceTypeName);
		    			availableServiceNames.add(si);
	    		    }
	    		}
	    	}
	    	connectStringsTCPS = targetProperties.get("ConnectDescriptorListTCPS");
	    	if (connectStringsTCPS != null) 
	    	{
	    		String connectStrings[] = connectStringsTCPS.split(Pattern.quote("||"));
	    		for (String conStr : connectStrings)
	    		{
	    			String serviceTypeName = conStr.split(Pattern.quote("|"))[0];
	    		    if (serviceTypeName != null)
	    		    {
	    		    	// TCPS names are also recorded in the map so doLogin picks protocol tcps;
	    		    	// a name present in both lists appears twice in the options and is treated
	    		    	// as TCPS.
	    		    	availableServiceNamesForTCPS.put(serviceTypeName, true);
		    			SelectItem si = new SelectItem(serviceTypeName);
		    			availableServiceNames.add(si);
	    		    }
	    		}
	    	}

	    	// Only the first option becomes the default selection, which is a TCP name whenever
	    	// that list had any.
	    	for (Iterator iterator = availableServiceNames.iterator(); iterator.hasNext();) {
				SelectItem si = (SelectItem) iterator.next();
				setSelectedServiceName((String)si.getValue());
				break;
			}
 	}
	
	public List<SelectItem> getAvailableServiceNames()
	{
		// Returns the live list, so the page reads the same options that isUseServiceTypeToConnect
		// filled.
		return availableServiceNames;
	}
	
	public void setSelectedServiceName(String selectedServiceName)
	{
		this.selectedServiceName = selectedServiceName;
	}
	
	public String getSelectedServiceName()
	{
		return selectedServiceName;
	}
   private HashMap<String, String> getParamMapFromURL(String url)
   {
      HashMap<String, String> retHash = new HashMap<String, String>();
      
      // Parses the query string after the first ? into name/value pairs without URL decoding. A
      // pair without exactly one =, such as flag or a=b=c, is skipped, and a repeated name keeps
      // its last value.
      if (url != null && url.length() > 0 && url.indexOf("?") > -1)
      {
         int index = url.indexOf("?");
         
         if (index > -1)
         {
            String queryString = url.substring(index + 1);
            String[] paramArray = queryString.split("&");
            
            for (String paramval : paramArray)
            {
               String[] paramPair = paramval.split("=");
               
               if (paramPair != null && paramPair.length == 2)
               {
                  retHash.put(paramPair[0], paramPair[1]);
               }
            }
         }
      }
      
      return retHash;
   }
   
   /**
    * Sets the storage provider attributes on the credential before authentication.
    *
    * @return the original attributes to restore afterwards, or null if nothing was changed
    */
   private List<EMCredentialAttribute> setCredPAMAttributesForAuthentication(EMCredsSegmentBean segBean,
         EMCredentialImpl credImpl, EMCredentialInfo credInfo)
         throws EMCredentialException, Exception
   {
      List<EMCredentialAttribute> originalAtts=null;
      
      EMDefaultCredTypeHandler defaultHandler = (EMDefaultCredTypeHandler) EMCredentialUtil.getCredTypeHandler(segBean);

    /*
     * if cred guid is null and the PAM repository is selected, set the
     * related attributes with data from the handler.
     * 
     * if cred guid and storage cred mapper guid are not null, set cred
     * type handler's repository and fetch the provider attributes.
     */
      if (credInfo.getCredentialGuid() == null)
      {
         if (defaultHandler.isPAMRepositoryType())
         {
           //Properly set the Provider Attributes for the Provider
           int index = defaultHandler.getPamProvider().indexOf(":");
           // The provider name is the part of the handler's PAM provider string before the first
           // colon, so "provA:opts" gives "provA".
           credInfo.setStorageProvider(defaultHandler.getPamProvider().substring(0, index));
            credInfo.setStorageCredMapperGuid(defaultHandler.getPamCredMapperGuid());
            String pamStorageCredKey = defaultHandler.getPamStorageCredKey();
            // A missing, empty or placeholder storage key stops the login with ENTER_PAM_CRED_KEY
            // before any attributes are added, so nothing needs restoring.
            if (pamStorageCredKey == null || pamStorageCredKey.isEmpty() || pamStorageCredKey.equals("No Storage/Cred Key registered"))
            {
              String message = getBundle().getString("ENTER_PAM_CRED_KEY");
               Exception e = new Exception(message);
               throw e;
            }
            credInfo.setStorageKey(defaultHandler.getPamStorageCredKey());
            
            List<EMCredentialAttribute> providerAtts = defaultHandler.getPamAttributes();
            // addProviderAttributes returns the attributes to put back, which doLogin restores in
            // its finally block after the login call.
            originalAtts = credImpl.addProviderAttributes(providerAtts);
         }
         }
            else if (credInfo.getStorageCredMapperGuid() != null) 
        {
           defaultHandler.setRepositoryType(defaultHandler.getRepoPAM());
         // Get back the provider attributes from the credential service
         EMCredentialService cs = EMSecurityContext.getCredentialService();
         boolean validateAttributes = true;
         // Validation is requested when the stored provider attributes are fetched.
         List<EMCredentialAttribute> providerAtts = cs.fetchProviderAtts(credInfo, validateAttributes);
         originalAtts = credImpl.addProviderAttributes(providerAtts); 
        }
      // Stays null for a new credential outside PAM mode, or for a stored one without a mapper
      // GUID, telling doLogin there is nothing to restore.
      return originalAtts;
   }
   
}
