package oracle.sysman.as.wlsc.model.context;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;

/**
 * Holds state that needs to be reused across a navigation between regions,
 * such as the menu context, the handle and a cache of region view objects.
 *
 */
public class WLSRegionContext implements Serializable
{
  private static final long serialVersionUID = 1l;
  public static final String MONITORING = "monitoring";
  public static final String CONTROL    = "control";
  private String           _menuContext; 

  private String           _handle;

  // Context objects set by the parent region
  private Map<String, Object> _regionViewCache;

  public String getMenuContext()
  {
    return _menuContext;
  }

  public void setMenuContext(String param)
  {
    this._menuContext = param;
  }

  public String getHandle()
  {
    return _handle;
  }
  
  /**
   * Resolves the stored handle string on every call; nothing is cached.
   */
  public Handle getJMXHandle()
  {
    return HandleUtils.getHandle(_handle);
  }

  public void setHandle(String handle)
  {
    this._handle = handle;
  }

  /**
   * Replaces the whole map; the caller's map is kept as given, so later changes to either side are
   * shared.
   */
  public void setRegionViewCache(Map<String, Object> cache)
  {
    this._regionViewCache = cache;
  }

  public Map<String, Object> getRegionViewCache()
  {
    // Never returns null: a missing cache is created empty on first access and kept for later
    // calls.
    if (_regionViewCache == null)
    {
      _regionViewCache = new HashMap<String, Object>();
    }
    return _regionViewCache;
  }
}
