/*
 * Converts between SiteType values and their numeric ids from the "SiteType1" view, caching both
 * directions in CacheManager. Each public lookup reads the cache first. On a miss it reloads every
 * row of the view into the cache and reads again, throwing DataAccessException if the value is
 * still absent.
 */
package oracle.sysman.ai.siteguard.model.dao;

import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.manager.CacheManager;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;
import oracle.sysman.emSDK.util.logging.Logger;

public class SiteTypeDAO extends BaseDAO
{
  private static Logger LOGGER = Logger.getLogger(SiteTypeDAO.class);
  
  /**
   * With a cold cache, the first lookup returns null, initialize caches both directions for every
   * row, and the second lookup finds the id. A type that is not in the table causes a full reload
   * on every call.
   */
  public long getPrimaryKey(SiteType siteType) throws DataAccessException {
    if (LOGGER.isFinerEnabled()) {
      LOGGER.entering("SiteTypeDAO", "lookupScriptType", new Object[] { siteType });
    }
    Long typeId = lookupTypeId(siteType);
    if (typeId == null) {
      initialize();
    }
    typeId = lookupTypeId(siteType);
    if (typeId == null) {
      throw new DataAccessException("No SiteType found by name: " + siteType.value());
    }
    if (LOGGER.isFinerEnabled()) {
      LOGGER.exiting("SiteTypeDAO", "lookupScriptType", typeId);
    }
    return typeId;
  }

  public SiteType getSiteType(long siteTypeId) throws DataAccessException {
    if (LOGGER.isFinerEnabled()) {
      LOGGER.entering("SiteTypeDAO", "getSiteType", new Object[] { siteTypeId });
    }
    String siteType = lookupSiteType(siteTypeId);
    // An empty or missing name starts the reload, but only a null after the reload throws.
    // SiteType.fromValue then turns the stored name back into a SiteType.
    if (StringUtil.isEmpty(siteType)) {
      initialize();
    }
    siteType = lookupSiteType(siteTypeId);
    if (siteType == null) {
      throw new DataAccessException("No SiteType found by type: " + siteTypeId);
    }
    if (LOGGER.isFinerEnabled()) {
      LOGGER.exiting("SiteTypeDAO", "getSiteType", siteType);
    }
    return SiteType.fromValue(siteType);
  }
  
  /**
   * Reads the whole view with no criteria. A SiteTypeId that does not parse as a long makes
   * Long.valueOf throw NumberFormatException, and the rows after it are not cached.
   */
  private void initialize()
    throws DataAccessException
  {
    if (LOGGER.isFinerEnabled()) {
      LOGGER.entering("SiteTypeDAO", "initialize", new Object[0]);
    }
    ApplicationModule am = getApplicationModule();
    ViewObject vo = findViewObject(am, "SiteType1");
    if (vo != null)
    {

      vo.executeQuery();
      while (vo.hasNext())
      {
        Row row = vo.next();
        String typeIdStr = row.getAttribute("SiteTypeId").toString();
        String siteType = row.getAttribute("Type").toString();
        Long typeId = Long.valueOf(typeIdStr);
        LOGGER.info("PrimaryKey: " + typeId + " for siteType: " + siteType, new Object[0]);
        
        addToCache(typeId, siteType);
      }
    }
    if (LOGGER.isFinerEnabled()) {
      LOGGER.exiting("SiteTypeDAO", "initialize");
    }
  }
  
  private void addToCache(Long typeId, String siteType)
  {
    if (LOGGER.isFinerEnabled()) {
      LOGGER.entering("SiteTypeDAO", "addToCache", new Object[0]);
    }
    // Stores two entries per row: the id, keyed by type name under "Type", and the name, keyed by
    // the id string under "SiteTypeId". These match the keys and casts in lookupTypeId and
    // lookupSiteType.
    CacheManager.addToCache(typeId, "SiteType1", "Type", siteType);
    CacheManager.addToCache(siteType, "SiteType1", "SiteTypeId", String.valueOf(typeId));
    if (LOGGER.isFinerEnabled()) {
      LOGGER.exiting("SiteTypeDAO", "addToCache");
    }
  }
  
  private Long lookupTypeId(SiteType siteType)
  {
    if (LOGGER.isFinerEnabled()) {
      LOGGER.entering("SiteTypeDAO", "lookupTypeId", new Object[] { siteType });
    }
    // Returns null on a cache miss; the cast expects the Long stored by addToCache.
    return 
      (Long)CacheManager.getFromCache("SiteType1", "Type", 
      siteType.value());
  }
  
  private String lookupSiteType(Long typeId)
  {
    if (LOGGER.isFinerEnabled()) {
      LOGGER.entering("SiteTypeDAO", "lookupSiteType", new Object[] { typeId });
    }
    return 
      (String)CacheManager.getFromCache("SiteType1", "SiteTypeId", 
      String.valueOf(typeId));
  }

}
