/*
 * Singleton adapter that answers property lookups by delegating to the EM ConfigManager service.
 * The manager is fetched when the instance is built and fetched again on each lookup while it is
 * still null. Lookups made before the service is available therefore return null, and later ones
 * can succeed. The listener registration methods do nothing.
 */
package oracle.sysman.eml.app;

import oracle.sysman.emSDK.agent.config.ConfigService;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.EMServiceUtil;

/**
 * Exposes the properties of the EM ConfigManager service through the
 * ConfigService interface.
 */
public class TMClientConfigService implements ConfigService {

   private TMClientConfigService() {
   }

   /**
    * Never throws: any Throwable, errors included, is logged and null is returned; a missing
    * manager is logged as a warning, and a found value is logged only at debug level.
    */
   public String getProperty(final String name) {
      String value = null;
      try {
         if (m_cfgMgr == null) {
            m_cfgMgr = (ConfigManager) EMServiceUtil.getEMService(ConfigManager.class.getName());
         }
         if (m_cfgMgr != null) {
            final Logger log = LoggerFactory.getLogger(TMClientConfigService.class);
            value = m_cfgMgr.getProperty(name);
            if (log.isDebugEnabled()) {
               log.debug(String.format("property %s has value %s", name, value));
            }
         } else {
            LoggerFactory.getLogger(TMClientConfigService.class).warn(String.format("unable to fetch property %s: no config manager available", name));
         }
      }
      catch (final Throwable t) {
         LoggerFactory.getLogger(TMClientConfigService.class).error(String.format("unchecked exception while fetching property %s", name), t);
      }
      return value;
   }

   public void addChangeListener(final String name, final ChangeListener listener) {
   }

   public void addReloadListener(final ReloadListener listener) {
   }

   public static TMClientConfigService getInstance() {
      return s_instance;
   }

   /**
    * Runs when the singleton is constructed and may yield null, which getProperty handles by
    * looking the service up again.
    */
   private ConfigManager m_cfgMgr = (ConfigManager) EMServiceUtil.getEMService(ConfigManager.class.getName());
   /**
    * Created eagerly during class initialization, and returned by getInstance.
    */
   private static final TMClientConfigService s_instance = new TMClientConfigService();
}
