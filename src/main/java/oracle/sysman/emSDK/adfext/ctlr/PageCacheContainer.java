/*
 * Holds one page's data objects in a string-keyed map, with a flag recording whether its
 * data-control data is fresh. As a cache binding listener, it reacts when the cache holding it is
 * taken down rather than replaced, by marking every DCEMDataControl in the map as expired.
 */
package oracle.sysman.emSDK.adfext.ctlr;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.adfext.adfm.DCEMDataControl;
import oracle.sysman.emSDK.svc.cache.CacheBindingEvent;
import oracle.sysman.emSDK.svc.cache.CacheBindingListener;

public class PageCacheContainer implements CacheBindingListener
{
  private Map<String, Object> m_pageData;
  private boolean m_DCDataFresh =  false;

  public PageCacheContainer()
  {
    m_pageData = new HashMap<String, Object>();
  }

  public Object get(String key)
  {
    return m_pageData.get(key);
  }

  public void put(String key, Object obj)
  {
    m_pageData.put(key, obj);
  }

  /**
   * Returns the backing map itself rather than a copy, so changes made through it are seen by get
   * and put.
   */
  public Map<String, Object> getPageData()
  {
    return m_pageData;
  }

  @Override
  public void cacheAdded(CacheBindingEvent event)
  {
  }

  @Override
  public void cacheRemoved(CacheBindingEvent event)
  {
    // If this is not a replacement event, i.e. the cache is being 
    // dismantled, expire all the data controls. 
    if(!event.isReplacementEvent())
    {
      // A replacement event leaves the data controls untouched.
      for(Object value : m_pageData.values())
      {
        if(value instanceof DCEMDataControl)
        {
          ((DCEMDataControl)value).setExpired();
        }
      }
    }
  }

  public void setDCDataFresh(boolean pageContentBuilt)
  {
    m_DCDataFresh = pageContentBuilt;
  }

  public boolean isDCDataFresh()
  {
    return m_DCDataFresh;
  }
}
