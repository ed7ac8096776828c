package oracle.sysman.eml.app;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionHandler;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.TargetTypeNotSupportedException;
import oracle.sysman.emSDK.svc.EMService;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * This class manages EMTargetAuthConfigInfo objects
 * 
 */
public class EMTargetAuthConfigService implements EMService

{
   /**
    * Shared static logger for this service.
    */
   private static final Log4jLogger m_log = Log4jLogger.getLogger(EMTargetAuthConfigService.class);
   /**
    * Singleton instance
    */
   private static EMTargetAuthConfigService s_configService = null;

   /**
    * List of target handler configurations that available
    */
   private Vector<EMTargetAuthConfigInfo> handlerInfoList;

   /**
    * List of urls to be ignored
    */
   private Vector<String> ignoreUrlList;

   /**
    * List of target types that can be secured
    */
   private HashSet<String> secureTargetTypes;

   /**
    * Private, so instances come from getInstance; the constructor also stores itself as the
    * singleton.
    */
   private EMTargetAuthConfigService() {

      handlerInfoList = new Vector();
      ignoreUrlList = new Vector();
      secureTargetTypes = new HashSet();
      // Sets the static field before initIgnoreList runs.
      s_configService = this;
      initIgnoreList();
   }

   /**
    * Does nothing; isURLInIgnoreList adds the login page lazily instead.
    */
   private void initIgnoreList() {
      return;
   }

   /**
    * Registers Url pattern not to be intercepted for target authentication
    * 
    * @param urlPattern
    */
   
   public void registerIgnoreUrl(String urlPattern) {
      // The pattern is used as a Java regex by isURLInIgnoreList, which requires a full match.
      ignoreUrlList.addElement(urlPattern);
   }
   
   /**
    * Stays null until a login page is registered; while null, each ignore check retries the
    * lookup.
    */
   public static String emasLoginUrl=null;
   /**
    * Ignore URL in security load check
    * @param url
    * @return true if the url matches a registered ignore pattern
    */
   public boolean isURLInIgnoreList(String url) {
       // On first use, register the weblogic_domain handler's login page as an ignored url
       if(emasLoginUrl == null)
       {
           // Any failure, including no weblogic_domain handler (a null config), is swallowed, so
           // the next call tries again.
           try{
               EMTargetAuthConfigService tacs = EMTargetAuthConfigService.getInstance();
               EMTargetAuthConfigInfo taci = tacs.getTargetHandlerConfigInfo("weblogic_domain");
               String loginPage = taci.getLoginPage();
               this.registerIgnoreUrl(loginPage);
               System.out.println("initIgnoreList:Register \'oracle_ias_farm\' login page url:" + loginPage);
               emasLoginUrl = loginPage;
           }
           catch(Exception e)
           {
               
           }
       }
       // Each stored pattern is matched with String.matches, so it must cover the whole url.
       Enumeration e = ignoreUrlList.elements();
       while (e.hasMoreElements()) {
           String urlPattern = (String)e.nextElement();
           if(url.matches(urlPattern))return true;
       }
    // Also returned for an empty list; a null url throws once any pattern exists.
    return false;
   }

   /**
    * Constructs the EMTargetAuthConfigInfo from xml files under <config>/targetauth directory
    */
   public void init(String configDir) {
      // All errors are logged at debug only, so a failed load leaves the handler list as it was.
      try {
         if (m_log.isInfoEnabled()) {
            m_log.info("Target auth config uses config directory " + configDir);
         }
         // Always uses a "/" separator for the subdirectory.
         String targetAuthDir = configDir + "/targetauth";
         EMTargetAuthConfigHelper helper = new EMTargetAuthConfigHelper();
         Vector<EMTargetAuthConfigInfo> list = helper.readTargetXMLFiles(targetAuthDir);
         if (m_log.isDebugEnabled()) {
            m_log.debug("readTargetXMLFiles returned =" + list.size());
         }
         // Appends to any handlers already present, so calling init twice duplicates entries.
         for (EMTargetAuthConfigInfo o : list) {
            handlerInfoList.addElement(o);
         }

         if (m_log.isDebugEnabled()) {
            m_log.debug("Target handler size=" + handlerInfoList.size());
         }
      } catch (Exception e) {
         m_log.debug("Error:", e);
      }

   }

   /**
    * Reads handlers from the targetauth directory under the Oracle home config dir.
    */
   public void init() {
      try {
         ConfigManager cm = (ConfigManager) EMServiceUtil
                  .getEMService(ConfigManager.class.getName());

         // get the config directory in the Oracle home
         String configDir = ConfigManager.getConfigDirInOracleHome();

         // load files serially from the <configDir>/targetauth directory
         this.init(configDir);
      } catch (Exception e) {
         m_log.debug("Error:", e);
      }

   }

   /**
    * Get an instance of EMTargetAuthConfigService which keeps available handler info
    * @return EMTargetAuthConfigService
    */
   public synchronized static EMTargetAuthConfigService getInstance() {
      // synchronized makes this check-and-create atomic across callers.
      if (s_configService == null) {
         s_configService = new EMTargetAuthConfigService();
      }
      return s_configService;

   }

   /**
    * Get a list of target types that can be secured
    * @return list of targets
    */
   public synchronized Set<String> getSecureTargetTypes() {
      // Computed once: after the first non-empty result, handlers added later are not reflected.
      if(secureTargetTypes != null && secureTargetTypes.size() > 0)
         return secureTargetTypes;
      for (Object o : handlerInfoList) {
         EMTargetAuthConfigInfo config = (EMTargetAuthConfigInfo) o;
         Enumeration e = config.getSecureTargetTypeList();
         while (e.hasMoreElements()) {
            String type = (String) e.nextElement();
            secureTargetTypes.add(type);
         }
      }
      return secureTargetTypes;
   }
   

   /**
    * Based on the target type of the request, get appropriate target handler configuration
    * @param request
    * @return EMTargetAuthConfigInfo or null if does not exist
    */
  
   public EMTargetAuthConfigInfo getTargetHandlerConfigInfo(HttpServletRequest request) {
      if (m_log.isDebugEnabled()) {
         m_log.debug("handlerInfoList.size=" + handlerInfoList.size());
      }
      // A non-empty cmeType parameter takes precedence over type.
      String sTargetType = null;
      // Use cmeType when present, otherwise fall back to type
      if(request.getParameter("cmeType") != null && request.getParameter("cmeType").length() >0)
    	  sTargetType = request.getParameter("cmeType");
      else
    	  sTargetType = request.getParameter("type");

      // The first matching handler wins, so the order of the list decides ties.
      for (int i = 0; i < handlerInfoList.size(); i++) {
         EMTargetAuthConfigInfo info = handlerInfoList.elementAt(i);
         // With a repository, the target type must match before the URL is checked; repositoryless
         // mode checks the URL only.
         if(!EMServletUtil.isEMRepositoryless()){
        	 if (info.handlesSecureTargetType(sTargetType)) {
        		 EMTargetConnectionHandler handler = info.getConnectionHandler();
        		 if (handler.isURLSupportedByTarget(request)) {
        			 return info;
        		 }
        	 }
         }
         else{
        	 EMTargetConnectionHandler handler = info.getConnectionHandler();
    		 if (handler.isURLSupportedByTarget(request)) {
    			 return info;
    		 }
         }
      }
      return null;

   }

   /**
    * Get the target handler config info use page id and type
    * 
    * @param viewId
    *           eg:/oracle/sysman/em/main/breadcrump/ EMTargetMenuBar.jsff if viewId is not
    *           available, pass null for VIEWID. Either of type parameter or viewId should be non
    *           null but both should not be null
    * @param type
    *           if viewId is not available, pass the relevant type
    * @return EMTargetAuthConfigInfo or null if does not exist
    */
   public EMTargetAuthConfigInfo getTargetHandlerConfigInfoUsingViewId(String viewId, String type) {
      if (m_log.isDebugEnabled()) {
         m_log.debug("handlerInfoList.size=" + handlerInfoList.size());
      }
      // Returns the first handler whose view id check passes.
      for (int i = 0; i < handlerInfoList.size(); i++) {
         EMTargetAuthConfigInfo info = handlerInfoList.elementAt(i);
         if(!EMServletUtil.isEMRepositoryless()){
        	 EMTargetConnectionHandler handler = info.getConnectionHandler();
        	 // Handlers without URL-based protection must also match the type; the others match on
        	 // view id alone.
        	 if (!handler.isHandlerSupportingURLBasedProtection()) {
        		 if (info.handlesSecureTargetType(type) && handler.isViewIdSupportedByTarget(viewId)) {
                   return info;
        		 }
        	 }
        	 else {
                   if (handler.isViewIdSupportedByTarget(viewId)) {
                      return info;
                   }
        	 }
         }
         else{
        	 EMTargetConnectionHandler handler = info.getConnectionHandler();
        	 if (handler.isViewIdSupportedByTarget(viewId)) {
                 return info;
              }
         }
      }
      return null;

   }

   /**
    * Based on secure target type, get appropriate target handler configuration
    * @param secureTargetType
    * @return EMTargetAuthConfigInfo or null if does not exist
    */
   public EMTargetAuthConfigInfo getTargetHandlerConfigInfo(String secureTargetType) {
      // Null entries are skipped; the first handler covering the type is returned.
      for (int i = 0; i < handlerInfoList.size(); i++) {
         EMTargetAuthConfigInfo info = handlerInfoList.elementAt(i);
         if (info != null) {
            if (info.handlesSecureTargetType(secureTargetType)) {
               return info;
            }
         }
      }
      return null;
   }

   /**
    * This allows for adding EMTargetAuthConfigInfo objects dynamically instead of reading it from
    * files system
    * 
    * @param targetAuthConfigInfo
    * @throws Exception
    */
   public void registerTargetAuthConfigInfo(EMTargetAuthConfigInfo targetAuthConfigInfo)
            throws Exception {
      // The handler may be null, and then init is skipped.
      EMTargetConnectionHandler handler = targetAuthConfigInfo.getConnectionHandler();
      if (handler != null) {
         // init runs before validate, so a handler is initialized even if validation then throws.
         handler.init(targetAuthConfigInfo);
      }

      // When validate throws, the info is not added to the list.
      targetAuthConfigInfo.validate();
      handlerInfoList.addElement(targetAuthConfigInfo);
      if (m_log.isDebugEnabled()) {
         m_log.debug("handlerInfoList.size=" + handlerInfoList.size());
      }

   }

   /**
    * Get information for target so that authentication can take place
    * @param targetName
    * @param targetType
    * @return target information from the first handler supporting the type
    * @throws TargetTypeNotSupportedException
    */
   public EMTargetInfo getTargetInfo(String targetName, String targetType)
            throws TargetTypeNotSupportedException {
 
      // Handlers are tried in list order until one supports the type.
      for (int i = 0; i < handlerInfoList.size(); i++) {

         EMTargetAuthConfigInfo info = handlerInfoList.elementAt(i);
         EMTargetConnectionHandler handler = info.getConnectionHandler();

         try {
            EMTargetInfo targetInfo = handler.getTargetInfoNoRepos(targetName, targetType);
            return targetInfo;
         } catch (TargetTypeNotSupportedException e) {
            // try the next handler
         }
      }
      // Reached also when the list is empty.
      throw new TargetTypeNotSupportedException(targetName, targetType);

   }

   /**
    * Does nothing; the singleton and its lists stay as they are.
    */
   public void destroy() {

   }

}
