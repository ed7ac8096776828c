/*
 * Builds and caches remote handles to the policy manager's query, update and policy services for
 * the single target given by name and type at construction. Each public getter creates its handle
 * on first use through getServiceHandle. That method resolves the target's farm (domain) instance,
 * asks for the JNDI URL of the "wsm-pm" application and splits the URL into host and port. It then
 * picks an initial context factory from the secure target type and creates the service, using
 * either admin credentials or an SSO subject. The reset methods clear the cached handles and the
 * transaction flag so that the next getter call builds a new connection, and the isXServiceUp
 * methods probe for a handle without throwing.
 */
package oracle.sysman.emas.sdk.wsm;

import java.util.HashMap;
import java.util.Map;

import javax.security.auth.Subject;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.repoless.TargetNotFoundException;
import oracle.sysman.emSDK.sec.targetauth.emas.AppServerLogin;
import oracle.sysman.emSDK.sec.targetauth.emas.ConnectionUtils;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.wsm.policymanager.IPolicyService;
import oracle.wsm.policymanager.IQueryService;
import oracle.wsm.policymanager.IUpdateService;
import oracle.wsm.policymanager.PolicyManagerException;
import oracle.wsm.policymanager.PolicyManagerFactory;

public class WsmHelper 
{
   /**
    * The class names double as service keys; getServiceHandle matches them case-insensitively to
    * decide which factory method to call.
    */
   static final String POLICY_SERVICE = IPolicyService.class.getName();
   static final String QUERY_SERVICE = IQueryService.class.getName();
   static final String UPDATE_SERVICE = IUpdateService.class.getName();
   static final String PM_APP_NAME = "wsm-pm";
   Logger _logger = null;
   private String m_targetName;
   private String m_targetType;
   IQueryService _wsmQueryService = null;
   IUpdateService _wsmUpdateService = null;
   IPolicyService _wsmPolicyService = null;
   /**
    * Only overwritten when a handle is created through the subject path, so it reflects the most
    * recent such creation; resetServiceHandles sets it back to false.
    */
   boolean _transactionSupported = false;
   static final String JNDI_URL_PROP = "java.naming.provider.url";
   static final String LOOKUP_MODE_PROP = "oc4j.jndi.lookupMode";
   static final String LOOKUP_MODE_STANDALONE = "standalone";

   public WsmHelper(EMASObject emasObj, Logger logger)
   {
      m_targetName = emasObj.getTargetName();
      m_targetType = emasObj.getTargetType();
      _logger = logger;
   }

   public WsmHelper(String targetName, String targetType, Logger logger)
   {
      m_targetName = targetName;
      m_targetType = targetType;
      _logger = logger;
   }

   /**
    * Lazy cache: the first call connects and later calls return the same handle until a reset. On
    * failure the field stays null and the exception propagates to the caller. The two getters
    * below follow the same pattern.
    */
   public IQueryService getWsmQueryService() throws WsmServiceAccessException
   {
      if(_wsmQueryService == null)
         _wsmQueryService = (IQueryService)getServiceHandle(QUERY_SERVICE);
      return _wsmQueryService;
   }

   public IUpdateService getWsmUpdateService() throws WsmServiceAccessException
   {
      if(_wsmUpdateService == null)
         _wsmUpdateService = (IUpdateService)getServiceHandle(UPDATE_SERVICE);
      return _wsmUpdateService;
   }

   public IPolicyService getWsmPolicyService() throws WsmServiceAccessException
   {
      if(_wsmPolicyService == null)
         _wsmPolicyService = (IPolicyService)getServiceHandle(POLICY_SERVICE);
      return _wsmPolicyService;
   }

   public boolean getIsTransactionSupported()
   {
      return _transactionSupported;
   }

   public void setIsTransactionSupported(boolean boolVal)
   {
      _transactionSupported = boolVal;
   }

   public void resetQueryServiceHandle()
   {
      _wsmQueryService = null;
   }

   public void resetUpdateServiceHandle()
   {
      _wsmUpdateService = null;
   }

   public void resetPolicyServiceHandle()
   {
      _wsmPolicyService = null;
   }

   /**
    * Clears the transaction flag as well, since that flag describes a handle that is being
    * discarded.
    */
   public void resetServiceHandles()
   {
      resetQueryServiceHandle();
      resetUpdateServiceHandle();
      resetPolicyServiceHandle();
      _transactionSupported = false;
   }

   /**
    * Returns true at once when a handle is already cached; otherwise it tries to acquire one,
    * treating any Throwable as "down" and leaving the field null.
    */
   public boolean isQueryServiceUp()
   {
      if (_wsmQueryService == null)
      {
         try {acquireQueryService();}
         catch (Throwable t) {resetQueryServiceHandle();}
      }
      return (_wsmQueryService != null);
   }

   public boolean isUpdateServiceUp()
   {
      if (_wsmUpdateService == null)
      {
         try {acquireUpdateService();}
         catch (Throwable t) {resetUpdateServiceHandle();}
      }
      return (_wsmUpdateService != null);
   }

   public boolean isPolicyServiceUp()
   {
      if (_wsmPolicyService == null)
      {
         try {acquirePolicyService();}
         catch (Throwable t) {resetPolicyServiceHandle();}
      }
      return (_wsmPolicyService != null);
   }

   /**
    * Failures are swallowed here and the field is reset, so the caller can detect the outcome
    * simply by testing the field for null.
    */
   private void acquireQueryService()
   {
      if (_wsmQueryService == null)
      {
         try {_wsmQueryService = getWsmQueryService();}
         catch (Exception exp)
         {
            resetQueryServiceHandle();
         }
      }
   }

   private void acquireUpdateService()
   {
      if (_wsmUpdateService == null)
      {
         try {_wsmUpdateService = getWsmUpdateService();}
         catch (Exception exp)
         {
            resetUpdateServiceHandle();
         }
      }
   }

   private void acquirePolicyService()
   {
      if (_wsmPolicyService == null)
      {
         try {_wsmPolicyService = getWsmPolicyService();}
         catch (Exception exp)
         {
            resetPolicyServiceHandle();
         }
      }
   }

   /**
    * Builds a new handle for the named service on every call; any caching is done by the public
    * getters.
    */
   private Object getServiceHandle(String serviceName) throws WsmServiceAccessException
   {
      EMASConnectionFactory factory = AppServerLogin.getEMASConnectionFactory();
      Object serviceHandle = null;

      // A failed farm lookup is wrapped with its cause; a missing farm instance leaves the domain
      // name null, which still goes to the JNDI URL lookup.
      String domainName = null;
      try
      {
         // The farm instance's name serves as the domain name that locates the policy manager
         // application.
         TargetInstance farmInstance = EMASConnectionHandler.getFarmInstance(m_targetName, m_targetType);
         if (farmInstance != null)
            domainName = farmInstance.getName();
      }
      catch(Exception exp)
      {
         WsmServiceAccessException wsae = new WsmServiceAccessException("Cannot locate domain target for service: " + serviceName, exp);
         if (_logger != null)
            _logger.severe(wsae.getMessage(), exp);
         throw wsae;
      }
      // The secure target type decides both the URL scheme and the initial context factory below,
      // so it must be read before the URL is fixed up.
      String targetType = factory.getSecureTargetType();
      String jndiUrl = null;

      // Only TargetNotFoundException is wrapped; any other exception from the URL lookup
      // propagates unchanged.
      try {jndiUrl = ConnectionUtils.getJNDIUrlForTarget(domainName, targetType, PM_APP_NAME);}

      catch(TargetNotFoundException exp)
      {
         WsmServiceAccessException wsae = new WsmServiceAccessException("Cannot locate service: " + serviceName + " with domain target: " + domainName, exp);
         if (_logger != null)
            _logger.severe(wsae.getMessage(), exp);
         throw wsae;
      }

      if ((_logger != null) && _logger.isFinerEnabled())
      {
         _logger.fine("Domain Target Name: " + domainName);
         _logger.fine("Domain Target Type: " + targetType);
         _logger.fine("Application Name: " + PM_APP_NAME);
         _logger.fine("URL Returned: " + jndiUrl);
      }

      // Replace a missing "null" URL scheme with the default JNDI scheme of the target's platform
      if (jndiUrl.startsWith("null:"))
      {
         if (targetType.equals("websphere_cell"))
            jndiUrl = "iiop" + jndiUrl.substring(4);
         else if (targetType.equals("jboss_domain"))
            jndiUrl = "jnp" + jndiUrl.substring(4);
         else jndiUrl = "t3" + jndiUrl.substring(4);
      }

      try
      {
         Map<String, String> config = new HashMap<String, String>();
         String initFactoryName = null;

         // For WebSphere and JBoss the platform name is set as a JVM-wide system property, so it
         // affects the whole process; the WebLogic branch only adds an entry to this call's config
         // map.
         if (targetType.equals("websphere_cell"))
         {
            System.setProperty("platform.name", "websphere");
            initFactoryName = "com.ibm.websphere.naming.WsnInitialContextFactory";
         }
         else if (targetType.equals("jboss_domain"))
         {
            System.setProperty("platform.name", "jboss");
            initFactoryName = "org.jnp.interfaces.NamingContextFactory";
         }
         else
         {
            config.put("weblogic.Name", "weblogic");
            initFactoryName = "weblogic.jndi.WLInitialContextFactory";
         }

         int hostStartIndex = jndiUrl.indexOf("//");
         int portStartIndex = jndiUrl.lastIndexOf(":");
         int portEndIndex = jndiUrl.indexOf("/", portStartIndex);
         String hostNameOrIp = jndiUrl.substring(hostStartIndex + 2, portStartIndex);
         String portNumber = (portEndIndex < 0) ? jndiUrl.substring(portStartIndex + 1) : jndiUrl.substring(portStartIndex + 1, portEndIndex);
         config.put("java.naming.provider.host", hostNameOrIp);
         config.put("java.naming.provider.port", portNumber);
         config.put("java.naming.factory.initial", initFactoryName);

         // A subject is used only after an SSO login; otherwise the admin user and password travel
         // in the config map instead.
         Subject subject = null;
         try
         {
            if (!factory.isLoggedInFromSSO())
            {
               config.put("java.naming.security.principal", factory.getAdminUser());
               config.put("java.naming.security.credentials", factory.getAdminPw());
            }
            else subject = factory.getSubject();
         }
         catch (Exception exp)
         {
            // A failure while reading credentials or the subject is only logged. The subject stays
            // null, so creation falls back to the config-only factory calls, possibly with the
            // principal already set.
            if(_logger != null)
               _logger.warning("Security subject is not available, will be using old lookup methods", exp);
         }

         // A service name that matches none of the three keys creates no handle, and null is
         // returned.
         if (subject == null)
         {
            if(serviceName.equalsIgnoreCase(QUERY_SERVICE))
            {
               serviceHandle = PolicyManagerFactory.createQueryService(
               PolicyManagerFactory.PM_MODE_ENUM.remote, config);
            }
            else if(serviceName.equalsIgnoreCase(UPDATE_SERVICE))
            {
               serviceHandle = PolicyManagerFactory.createUpdateService(
               PolicyManagerFactory.PM_MODE_ENUM.remote, config);
            }
            else if(serviceName.equalsIgnoreCase(POLICY_SERVICE))
            {
               serviceHandle = PolicyManagerFactory.createPolicyService(
               PolicyManagerFactory.PM_MODE_ENUM.remote, config);
            }
         }
         else
         {
            if(serviceName.equalsIgnoreCase(QUERY_SERVICE))
            {
               serviceHandle = (IQueryService) PolicyManagerFactory.createQueryService(
               PolicyManagerFactory.PM_MODE_ENUM.remote, config, subject);
            }
            else if(serviceName.equalsIgnoreCase(UPDATE_SERVICE))
            {
               serviceHandle = (IUpdateService) PolicyManagerFactory.createUpdateService(
               PolicyManagerFactory.PM_MODE_ENUM.remote, config, subject);
            }
            else if(serviceName.equalsIgnoreCase(POLICY_SERVICE))
            {
               serviceHandle = (IPolicyService) PolicyManagerFactory.createPolicyService(
               PolicyManagerFactory.PM_MODE_ENUM.remote, config, subject);
            }

            // The transaction flag is read from the new handle only here, in the subject path. A
            // policy service handle turns it off.
            if(serviceName.equalsIgnoreCase(QUERY_SERVICE))
               setIsTransactionSupported(((IQueryService)serviceHandle).areTransactionsSupported());
            else if(serviceName.equalsIgnoreCase(UPDATE_SERVICE))
               setIsTransactionSupported(((IUpdateService)serviceHandle).areTransactionsSupported());
            else
               setIsTransactionSupported(false);
         }
      }

      catch(PolicyManagerException exp)
      {
         // Only PolicyManagerException is wrapped here; other runtime failures from the factory
         // calls propagate unwrapped.
         WsmServiceAccessException wsae = new WsmServiceAccessException("Cannot locate service: " + serviceName, exp);
         if (_logger != null)
            _logger.severe(wsae.getMessage(), exp);
         throw wsae;
      }
      return serviceHandle;
   }

   /**
    * The search starts at index 1 to skip a leading separator. For "/farm1/base", i = 6 and the
    * result is "farm1". If no later "/" is found (i = -1), the whole name is returned.
    */
   private String getShortFarmName(String targetName)
   {
      // the farm name is the first "/"-separated segment of the target name
      int i = targetName.indexOf("/", 1);
      if (i > 1)
         return targetName.substring(1, i);
      else
         return targetName;
   }

   // retrieves Domain level target name
   public static String getDomainName(String targetName, String targetType)
   {
      // Unlike getServiceHandle, lookup failures are swallowed, so callers cannot tell a missing
      // farm from an error; both yield null.
      try
      {
         TargetInstance targetInstance = EMASConnectionHandler.getFarmInstance(targetName, targetType);
         if (targetInstance == null)
            return null;

         return targetInstance.getName();
      } catch(Exception e)
      {
      }
      return null;
   }
}
