package oracle.sysman.db.homepage.ui;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;

import javax.faces.context.FacesContext;

import oracle.sysman.db.homepage.DbHomepageUtil;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.db.spa.ui.JETAppFeatureUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DbHomePageOCIBean
   implements RefreshListener
{
   private String m_targetName = null;
   private String m_targetType = null;
   private String m_dbVersion = null;
   private String m_targetGuid = null;
   
   // OCI credentials GUID
   private String m_credGuid = null;
   
   private static final Logger m_log = Logger.getLogger("dbhome.ui");
   
   // Name of the OCI tile, used as the base of the cache key prefix
   private static final String DB_HOME_OCI_NAME = "DB_HOME_OCI_TILE";

   // Feature name of the DB Home page OCI bootstrap override feature flag
   private static final String DB_HOME_OCI_BOOTSTRAP_OVERRIDE_FEATURE_NAME = "DB_HOME_OCI_BOOTSTRAP_OVERRIDE";

   // Name of the query param holding the dbx API override URL
   private static final String DBX_APIOVERRIDE_NAME = "dbx-apioverride";
   
   // Name of the query param holding the bootstrap override URL
   private static final String BOOTSTRAP_OVERRIDE_NAME = "bootstrapOverride";
   
   // Name of analytic service used for EM ID determination
   private static final String OPSI_SERVICE_NAME = "opsi";
   
   // Cache key element for the OCI credentials GUID
   private static final String OCI_CREDENTIALS_NAME = "OCI_CREDENTIALS";
   
   // Cache key element for the EM ID
   private static final String EM_ID_NAME = "EM_ID";
   
   // Cache key element for the object storage URL
   private static final String OBJECT_STORAGE_NAME = "OBJECT_STORAGE";
   
   // All elements of a cached key are linked by an "_"
   private static final String LINE_SEPARATOR = "_";
   
   // OCI Cache Prefix
   private static final String OCI_CACHE_PREFIX_WITH_LINE_SEPARATOR = DB_HOME_OCI_NAME + LINE_SEPARATOR;
   
   private DbHomepageCacheBean cacheBean = null;
   
   public DbHomePageOCIBean(
      String target,
      String type,
      String dbVersion
      )
   {
      // Runs before the target fields are set, so the GUID and credential GUID from any earlier
      // state are cleared and looked up again for this target.
      reset();
      
      FacesContext facesContext = FacesContext.getCurrentInstance();

      if ( cacheBean == null )
      {
         cacheBean = new DbHomepageCacheBean();
         // reset() has just set cacheBean to null, so this branch always runs: each new bean gets
         // a fresh cache and replaces any earlier "dbHomepageCacheBean" entry in the session map.
         facesContext.getExternalContext().getSessionMap().put("dbHomepageCacheBean", cacheBean);
      }
      
      // If a target has been passed in, set the properties
      if ( target != null && type != null )
      {
         m_targetName = target;
         m_targetType = type;
      }
      // Else initialize target info with the context object
      else
      {
         EMContext emContext = EMContext.getCurrentEMContext();

         // there should always be a page context
         ContextObject pageContext = emContext.getPageContext();
         m_targetType = pageContext.getType();
         m_targetName = pageContext.getName();
      }

      // Not null or empty
      if ( dbVersion != null && !dbVersion.isEmpty() )
      {
         // set the property that was passed in
         m_dbVersion = dbVersion;
      }
      else
      {
         // Falls back to the target's "Version" property; the field stays null if the target
         // cannot be read.
         initDbVersion();
      }
   }

   // Resets the cached target state
   public void reset()
   {
      // Initialize the OCI iframe
      AdfUtil.addScript("initializeIframe()");
      
      m_targetGuid = null;
      m_credGuid = null;
      cacheBean = null;
   }
   
   private String initDbVersion()
   {
      // if the m_dbVersion is already set, then early return it
      if ( m_dbVersion != null && !m_dbVersion.equals("") )
      {
         return m_dbVersion;
      }
      
      try
      {
         TargetInstance t = TargetManager.getInstance().getTargetInstance(m_targetName, m_targetType);
         m_dbVersion = t.getProperty("Version");
      } catch (TargetException e)
      {
         // A failed target lookup leaves the version unset rather than failing construction.
         m_dbVersion = null;
      }
      
      return m_dbVersion;
   }
   
   // get the EM ID for the opsi analytic service
   public String getEmIdTile1B()
   {
      return getEmId(OCI_CACHE_PREFIX_WITH_LINE_SEPARATOR, OPSI_SERVICE_NAME);
   }
   
   private String getEmId(String cacheKeyPrefix, String analyticType)
   {
      String guid = m_targetGuid;
      
      // Falls back to a repository lookup, which may still yield null; that value is passed on
      // unchanged.
      if ( guid == null || guid.isEmpty() )
      {
         guid = this.getTargetGuid();
      }

      String emId = "";
      // With the tile prefix and "opsi" the key is "DB_HOME_OCI_TILE_EM_ID_opsi"; the analytic
      // type keeps keys for different services apart.
      String cacheKey = cacheKeyPrefix + EM_ID_NAME + LINE_SEPARATOR + analyticType;
      if ( cacheBean != null && cacheBean.isInCache(cacheKey) )
      {
         emId = (String)cacheBean.getFromCache(cacheKey);
      }
      else
      {
         // get the EM ID
         emId =  DbHomepageUtil.getEmId(guid, analyticType);
         
         if ( cacheBean != null )
         {
            // Whatever the lookup returns, including an empty string, is cached and reused for the
            // life of this cache.
            cacheBean.putInCache(cacheKey, emId);
         }
      }
 
      return emId;
   }
   
   // get the object storage URL for the opsi analytic service
   public String getObjectStorageUrlTile1B()
   {
      return getObjectStorageUrl(OCI_CACHE_PREFIX_WITH_LINE_SEPARATOR, OPSI_SERVICE_NAME);
   }
   
   private String getObjectStorageUrl(String cacheKeyPrefix, String analyticType)
   {
      String guid = m_targetGuid;
      
      if ( guid == null || guid.isEmpty() )
      {
         guid = this.getTargetGuid();
      }

      // Resolved first because the object storage URL lookup needs the EM ID; this also fills the
      // EM ID cache entry.
      String emid = getEmId(cacheKeyPrefix, analyticType);
      String objectStorageUrl = "";
      // With the tile prefix and "opsi" the key is "DB_HOME_OCI_TILE_OBJECT_STORAGE_opsi".
      String cacheKey = cacheKeyPrefix + OBJECT_STORAGE_NAME + LINE_SEPARATOR + analyticType;
      if ( cacheBean != null && cacheBean.isInCache(cacheKey) )
      {
         objectStorageUrl = (String)cacheBean.getFromCache(cacheKey);
      }
      else
      {
         // get the object storage URL
         objectStorageUrl =  DbHomepageUtil.getObjectStorageUrl(guid, emid);
         
         if ( cacheBean != null )
         {
            cacheBean.putInCache(cacheKey, objectStorageUrl);
         }
      }
      
      return objectStorageUrl;
   }

   // get the OCI credentials GUID for the given target
   private String getOCICredentials(String targetName, String targetType, String cacheKeyPrefix, String analyticType)
   {
      String ociCredentials = "";
      // The key depends only on the analytic type, not on the target name or type passed in.
      String cacheKey = cacheKeyPrefix + OCI_CREDENTIALS_NAME + LINE_SEPARATOR + analyticType;
      if ( cacheBean != null && cacheBean.isInCache(cacheKey) )
      {
         ociCredentials = (String)cacheBean.getFromCache(cacheKey);
      }
      else
      {
         // get the OCI credentials GUID
         ociCredentials =  DbHomepageUtil.getOCICredentialsGuid(targetName, targetType, analyticType);
         
         if ( cacheBean != null )
         {
            cacheBean.putInCache(cacheKey, ociCredentials);
         }
      }
      
      return ociCredentials;
   }
   
   // get the OCI credentials GUID for the opsi analytic service
   public String getCredGuidTile1B()
   {
      return getCredGuid(OCI_CACHE_PREFIX_WITH_LINE_SEPARATOR, OPSI_SERVICE_NAME);
   }
   
   private String getCredGuid(String cacheKeyPrefix, String analyticType)
   {
      // An empty value triggers another attempt, but once the cache holds an entry for this key
      // that same entry is returned.
      if ( ( m_credGuid == null ) || m_credGuid.isEmpty() )
      {
         try
         {
            m_credGuid = getOCICredentials(m_targetName, m_targetType, cacheKeyPrefix, analyticType);
         }
         catch (Exception e)
         {
            // Any lookup failure turns into an empty GUID rather than propagating to the page.
            m_credGuid = "";
            m_log.severe("DbHomePageBean:getCredGuid Exception", e);
         }
      }

      return m_credGuid;
   }
   
   public String getTargetGuid()
   {
      // m_targetGuid stays null when the lookup fails, so the next call tries the repository
      // again.
      if ( m_targetGuid == null )
      {
         EMConnection repoConn = null;
         
         try
         {
            repoConn = (EMConnection)EMSecurityContext.getConnection();
            m_targetGuid = PAUtils.getTargetGuid(repoConn, m_targetName, m_targetType);
         } 
         catch (SQLException e)
         {
            m_log.severe("DbHomePageBean:getGuid SQLException", e);
         }
         catch (Exception e)
         {
            m_log.severe("DbHomePageBean:getGuid Exception", e);
         }
         finally
         {
            // Runs on success and failure alike, so the repository connection is always released.
            JDBCUtil.close(repoConn);
         }
      }

      return m_targetGuid;
   }
   
   // Determine whether the named feature should be rendered
   private boolean isFeatureEnabled(String featureName)
   {
      return JETAppFeatureUtil.shouldRenderFeature(featureName);
   }
   
   // The database dashboard tile is always displayed
   public boolean displayDbHomeOCITile()
   {
      // Unconditionally true; no feature flag controls the tile.
      return true;
   }

   // Checks the feature flag to see if the bootstrap override is enabled
   public boolean getIsEnabledOCIBootstrapOverrideFromUrl()
   {
      // Evaluates to "DB_HOME_OCI_TILE_DB_HOME_OCI_BOOTSTRAP_OVERRIDE", so the flag is checked
      // once per cache and then read back as a Boolean.
      String cacheKey = OCI_CACHE_PREFIX_WITH_LINE_SEPARATOR + DB_HOME_OCI_BOOTSTRAP_OVERRIDE_FEATURE_NAME;
      boolean isOCIBoostrapFeatureEnabled = false;
      if ( cacheBean != null && cacheBean.isInCache(cacheKey) )
      {
         isOCIBoostrapFeatureEnabled = (Boolean)cacheBean.getFromCache(cacheKey);
      }
      else
      {
         isOCIBoostrapFeatureEnabled = isFeatureEnabled(DB_HOME_OCI_BOOTSTRAP_OVERRIDE_FEATURE_NAME);
         
         if ( cacheBean != null )
         {
            cacheBean.putInCache(cacheKey, isOCIBoostrapFeatureEnabled);
         }
      }
      
      return isOCIBoostrapFeatureEnabled;
   } 

   // Checks if the bootstrapOverride URL param exists in request and if it is a safe URL
   public boolean getIsEnabledOCIBootstrapAndSafeURLParam()
   {
      boolean foundAndSafeURL = false;
      
      FacesContext facesContext = FacesContext.getCurrentInstance();
      String urlParam = facesContext.getExternalContext().getRequestParameterMap().get(BOOTSTRAP_OVERRIDE_NAME);
      
      if ( urlParam != null )
      {
         foundAndSafeURL = validateIsSafeURL(urlParam);
      }

      // return true if the feature is enabled and the url param exists and is a safe URL
      return getIsEnabledOCIBootstrapOverrideFromUrl() && foundAndSafeURL;
   } 

   // Checks if the dbx-apioverride URL param exists in request. If so then validate the value
   // and return the value associated with the query param
   public String getDbxApiOverrideValue()
   {
      String encodedDbxApiOverrideValue = "";

      FacesContext facesContext = FacesContext.getCurrentInstance();
      String urlParam = facesContext.getExternalContext().getRequestParameterMap().get(DBX_APIOVERRIDE_NAME);
      
      if ( urlParam != null )
      {
         // Remove dangerous characters
         urlParam = urlParam.replaceAll("[<>']", "");
         
         if ( validateIsSafeURL(urlParam) )
         {
            try 
            {
               encodedDbxApiOverrideValue = URLEncoder.encode(urlParam, "UTF-8");
            } catch (UnsupportedEncodingException e)
            {
               m_log.severe("DbHomePageOCIBean:getDbxApiOverrideValue UnsupportedEncodingException", e);
            }
         }
      }
      
      // Empty string when the parameter is missing, fails validation or cannot be encoded.
      return encodedDbxApiOverrideValue;
   }
   
   // Make sure passed in URL starts with https:// and has valid characters
   private boolean validateIsSafeURL(String url)
   {
      // Only letters, digits, ':', '/', '-', '.' and '_' are allowed, so any URL with a query
      // string, port-free host or not, '?', '&', '%' or spaces is rejected; callers must not pass
      // null.
      return url.startsWith("https://") && url.matches("^[a-zA-Z0-9:/\\-._/]+$");
   }
}
