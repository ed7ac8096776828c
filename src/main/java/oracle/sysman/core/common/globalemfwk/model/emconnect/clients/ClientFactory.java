package oracle.sysman.core.common.globalemfwk.model.emconnect.clients;

import oracle.sysman.core.common.globalemfwk.model.sites.EMSiteProvider;
import oracle.sysman.emInternalSDK.core.globalem.model.clients.FederationClient;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Creates federation clients whose class names come from site configuration.
 */
public class ClientFactory
{
   private static Logger logger  = Logger.getLogger(ClientFactory.class.getName());

   /** This method is used to create the client impl class
    *  The class name is the site config value of the given property name
    * @param clientImpl
    * @return the client instance, or null if it could not be created
    */
   public static FederationClient getClientInstance(String clientImpl)
   {
      FederationClient client = null;

      try
      {
         // The property is looked up twice, so the logged name and the class loaded can differ if
         // the configuration changes in between.
         logger.info("Creating following client instance "+EMSiteProvider.getSiteConfigValue(clientImpl));
         // The configured class must be a FederationClient with a public no-argument constructor.
         Class clientClass = Class.forName(EMSiteProvider.getSiteConfigValue(clientImpl));
         client = (FederationClient)clientClass.newInstance();
      }
      catch (Throwable th)
      {
         logger.severe("Error while creating client: "+th.getMessage(), th);
      }

      return client;
   }
}
