/*
 * Caches four license tables read through LicenseXMLController from the servlet context:
 * licensable target types, pack definitions, licensed targets and confirmations. One shared
 * instance comes from getInstance. initCache must run first, and it fills the cache only when
 * LicenseManager reports licensing as enabled. Readers get shallow copies of the cached tables.
 * Changes go the other way through setCacheDirty, which writes targets and confirmations back to
 * the XML files. Only after both writes succeed does it reread those two tables into the cache,
 * while types and definitions stay as first loaded.
 */
package oracle.sysman.emSDK.license;

import java.util.Hashtable;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.eml.license.repoless.LicenseXMLController;
import oracle.sysman.util.logging.log4j.Log4jLogger;

@Deprecated // 12.1.0.1.0
@DeprecatedSince("12.1.0.1.0")
public class LicenseCacheManager
{
  /*This Hashtable is mainly a cached-structure, which helps us in protecting unnecessary frequent readings
   * of the XML file data */
  private Hashtable licenseXMLCache  = null;
  /**
   * Set by setCacheDirty and cleared there only when the reload reports success; isCacheDirty
   * reads it under the same lock.
   */
  private boolean cacheDirty      = false;
  private static final Log4jLogger m_log   = Log4jLogger.getInstance(LicenseCacheManager.class);
  private static LicenseCacheManager _instance = null;
  /**
   * Static and overwritten by each initCache call from LicenseManager; it starts true, so nothing
   * is cached until a call finds licensing enabled.
   */
  private static boolean licenseDisabled = true;

  /*
  * The private constructor which prevents instantiation. This is a singleton class, hence only one instance of this class would be available per application.
  */
  private LicenseCacheManager()
  {
    if(m_log.isDebugEnabled()) m_log.debug("Initializing the LicenseCacheManger");
  }

  /*
  * A thread-safe method which returns an instance of this class. Will
  * create the instance if it does not exist.
  *
  * @return the instance of the <code>LicenseCacheManager</code> class.
  */
  public static synchronized LicenseCacheManager getInstance()
  {
    // The null check and the creation both run under the class lock of this synchronized method,
    // so concurrent first calls still share one instance.
    if(_instance == null)
    {
      _instance = new LicenseCacheManager();
    }
    if(m_log.isDebugEnabled()) m_log.debug("Returning the get instance method");
    return _instance;
  }

  public void initCache(ServletContext context)
  {
    if(m_log.isDebugEnabled()) m_log.debug("Initializing the License cache");
    // The result is not kept; only the static flag read next decides whether the cache is built.
    LicenseManager.getInstance(context);
    licenseDisabled = LicenseManager.getlicenseDisabled();

    if(!licenseDisabled)
    {
      // The table is reused across repeated initCache calls, so a later call replaces the four
      // entries instead of creating a new table.
      if(licenseXMLCache == null) licenseXMLCache = new Hashtable();
      Hashtable licensableTargetTypeMap = LicenseXMLController.getInstance().readLicensableTargetTypes(context);
      Hashtable licenseDefinitions = LicenseXMLController.getInstance().readLicenseDefinitions(context);
      Hashtable licenseTargets = LicenseXMLController.getInstance().readLicenseTargets(context);
      Hashtable licenseConfirmations = LicenseXMLController.getInstance().readLicenseConfirmation(context);
      if(m_log.isDebugEnabled()) m_log.debug("Caching the license data in the Hashmaps");
      licenseXMLCache.put("licensableTargetTypes",licensableTargetTypeMap);
      licenseXMLCache.put("licenseDefinitions",licenseDefinitions);
      licenseXMLCache.put("licenseTargets",licenseTargets);
      licenseXMLCache.put("licenseConfirmations",licenseConfirmations);
    }
  }

  /**
   * Needs a prior initCache with licensing enabled, since licenseXMLCache is null until then.
   * Returns a shallow Hashtable clone, so callers may add or remove keys without touching the
   * cache, but the value objects are shared.
   */
  public Hashtable getLicensableTargetTypes()
  {
    Hashtable targetTypeMap = (Hashtable)licenseXMLCache.get("licensableTargetTypes");
    if(m_log.isDebugEnabled()) m_log.debug("Returning the list of target types");
    return (Hashtable)targetTypeMap.clone();
  }

  /**
   * Same precondition and shallow-copy behaviour as getLicensableTargetTypes.
   */
  public Hashtable getLicensePackDefinitions()
  {
    Hashtable licPackDefs = (Hashtable)licenseXMLCache.get("licenseDefinitions");
    if(m_log.isDebugEnabled()) m_log.debug("Returning the list of license pack definitions");
    return (Hashtable)licPackDefs.clone();
  }

  /**
   * Same precondition and shallow-copy behaviour as getLicensableTargetTypes.
   */
  public Hashtable getLicensedTargets()
  {
    Hashtable licTargets = (Hashtable)licenseXMLCache.get("licenseTargets");
    if(m_log.isDebugEnabled()) m_log.debug("Returning the list of Licensed Targets");
    return (Hashtable)licTargets.clone();
  }

  /**
   * Same precondition and shallow-copy behaviour as getLicensableTargetTypes.
   */
  public Hashtable getLicensedConfirmations()
  {
    Hashtable licConfs = (Hashtable)licenseXMLCache.get("licenseConfirmations");
    if(m_log.isDebugEnabled()) m_log.debug("Returning the map of LicenseConfirmation objects");
    return (Hashtable)licConfs.clone();
  }

  /**
   * Passing true writes both tables to the XML files and then reloads them into the cache; passing
   * false only records the flag. A failed write leaves the flag true and the cache unchanged.
   * Being synchronized, a write and its reload are not interleaved with another caller's.
   */
  public synchronized void setCacheDirty(boolean dirty, ServletContext context, Hashtable licensedTargets, Hashtable licenseConfirmations)
  {
    cacheDirty = dirty;
    if(cacheDirty)
    {
      if(updateXmlFiles(context, licensedTargets, licenseConfirmations)){
        if(m_log.isDebugEnabled()) m_log.debug("Updated the XML files with the modified content and updating the cache");
        if(updateModifiableCache(context)) cacheDirty = false;
      }
    }
  }

  public synchronized boolean isCacheDirty()
  {
    return cacheDirty;
  }
  
  /**
   * Writes confirmations only if the targets write succeeded, so false means that one of the two
   * writes failed. Called directly, it updates the files without reloading the cache.
   */
  public boolean updateXmlFiles(ServletContext context, Hashtable licensedTargets, Hashtable licenseConfirmations)
  {
    boolean fileUpdateSuccess = false;
    fileUpdateSuccess = LicenseXMLController.getInstance().writeLicensedTargets(context, licensedTargets);
    if(m_log.isDebugEnabled()) m_log.debug("Updated the Licensed Targets:: "+fileUpdateSuccess);
    if(fileUpdateSuccess)
      fileUpdateSuccess = LicenseXMLController.getInstance().writeLicenseConfirmations(context, licenseConfirmations);
    if(m_log.isDebugEnabled()) m_log.debug("Updated the Licensed Confirmations:: "+fileUpdateSuccess);
    return fileUpdateSuccess;
  }

  /**
   * Rereads only the licensed targets and confirmations from the files just written; the type and
   * definition entries keep their initCache contents.
   */
  protected boolean updateModifiableCache(ServletContext context)
  {
    boolean cacheUpdateSuccess = false;
    Hashtable licenseTargets = LicenseXMLController.getInstance().readLicenseTargets(context);
    Hashtable licenseConfirmations = LicenseXMLController.getInstance().readLicenseConfirmation(context);
    if(m_log.isDebugEnabled()) m_log.debug("Read latest data, updating the license cache with the modified data.");
    licenseXMLCache.put("licenseTargets",licenseTargets);
    licenseXMLCache.put("licenseConfirmations",licenseConfirmations);
        return cacheUpdateSuccess;
  }
 
}
