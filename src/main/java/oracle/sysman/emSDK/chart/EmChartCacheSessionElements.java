package oracle.sysman.emSDK.chart;

import java.util.Hashtable;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * The charts that the cache worker stored for one session, by key. When the session ends, their
 * files are removed from the cache directory.
 */
public class EmChartCacheSessionElements implements HttpSessionBindingListener
{
  /** EmChartWorkElement by chart key. */
  Hashtable<String, EmChartWorkElement> _workElements = new Hashtable<String, EmChartWorkElement>();

  public EmChartWorkElement getWorkElement(String key)
  {
    return _workElements.get(key);
  }

  public void valueBound(HttpSessionBindingEvent event)
  {
  }

  public void valueUnbound(HttpSessionBindingEvent event)
  {
    for (EmChartWorkElement element : _workElements.values())
      element.cleanUp();
    _workElements.clear();
  }
}
