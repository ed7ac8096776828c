package oracle.sysman.as.wlsc.model;

import java.util.Map;

import oracle.sysman.as.wlsc.model.context.WLSRegionContext;

/**
 * This class is the super class of all region model beans. All common methods used by
 * those model beans should be placed here. For generic  table model beans,
 * please consider using {@link oracle.sysman.as.wlsc.model.BaseTableModelBean}
 * 
 */
public abstract class BaseRegionModelBean extends BaseTableModelBean {

  /**
   * Region refresh time.
   */
  private String _refreshTime;

  /**
   * Region view cache.
   */
  private Map<String, Object> _regionViewCache;

  /**
   * Region change center refresh time.
   */
  private String _changeCenterRefreshTime;

  /**
   * Initialize the model data.
   * 
   */
  @Override
  public void initializeData() {
    // Clears the scope parameter for the table model by way of the superclass chain.
    super.initializeData();
  }

  /**
   * Set the region refresh time.
   * 
   * @param refreshTime
   *            refresh time in string
   */
  public void setRefreshTime(String refreshTime) {
    _refreshTime = refreshTime;
  }

  /**
   * Get the region refresh time.
   * 
   * @return refresh time in string
   */
  public String getRefreshTime() {
    return _refreshTime;
  }

  /**
   * Get the cached property from region view cache map.
   * 
   * @param key
   *            key of the property
   * @return the property value
   */
  public Object getPropertyFromRegionViewCache(String key) {
    // A null context or a null cache map both yield null, the same result as a missing key, so
    // callers cannot tell the cases apart.
    WLSRegionContext context = getRegionContext();
    if (context != null) {
      Map<String, Object> cache = context.getRegionViewCache();
      if (cache != null) {
        return cache.get(key);
      }
    }
    return null;
  }

  /**
   * Set the simple property to region view cache map.
   * 
   * @param key
   *            key of the property
   * @param data
   *            property value
   */
  public void setPropertyToRegionViewCache(String key, Object data) {
    // Without a region context or cache map the value is dropped silently; a later get returns
    // null.
    WLSRegionContext context = getRegionContext();
    if (context != null) {
      Map<String, Object> cache = context.getRegionViewCache();
      if (cache != null) {
        cache.put(key, data);
      }
    }
  }

  /**
   * {@inheritDoc oracle.sysman.as.wlsc.model.BaseTableModelBean#getTableQueryBean()}
   */
  @Override
  public Object getTableQueryBean() {
    // Region beans keep the table query in the region view cache rather than in a scope parameter,
    // so it lives as long as that region context's cache.
    return getPropertyFromRegionViewCache(KEY_CACHED_TABLE_QUERY);
  }

  /**
   * {@inheritDoc oracle.sysman.as.wlsc.model.BaseTableModelBean#setTableQueryBean()}
   */
  @Override
  public void setTableQueryBean(Object tableQueryBean) {
    // Must use the same key as the getter, or the query bean written here will not be found.
    setPropertyToRegionViewCache(KEY_CACHED_TABLE_QUERY, tableQueryBean);
  }

  /**
   * Set the change center region refresh time.
   * 
   * @param refreshTime
   *            refresh time in string
   */
  public void setChangeCenterLastRefreshedTime(String refreshTime) {
    // Kept apart from the region refresh time so the change center can be refreshed on its own.
    _changeCenterRefreshTime = refreshTime;
  }

  /**
   * Get the change center region refresh time.
   * 
   * @return refresh time in string
   */
  public String getChangeCenterLastRefreshedTime() {
    return _changeCenterRefreshTime;
  }
}
