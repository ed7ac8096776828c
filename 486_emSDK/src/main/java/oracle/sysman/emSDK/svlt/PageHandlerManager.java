package oracle.sysman.emSDK.svlt;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;

import oracle.sysman.eml.page.seg.PageSegmentInstance;

/**
 * The console's registry of page handlers, by page path, and of page segment handlers, by
 * segment type. The startup registers one manager as a service of the servlet context, under
 * this class's name; the parts of the console then register their handlers with it.
 */
public class PageHandlerManager
{
  private final Map<String, PageHandler> m_pageHandlers = new HashMap<String, PageHandler>();
  private final Map<String, PageSegmentHandler> m_segmentHandlers =
    new HashMap<String, PageSegmentHandler>();

  /** Returns the manager registered with the servlet context, or null before the startup. */
  public static PageHandlerManager getInstance(ServletContext context)
  {
    return (PageHandlerManager) context.getAttribute(PageHandlerManager.class.getName());
  }

  /** Returns the handler of the page path, or null when none is registered for it. */
  public synchronized PageHandler getPageHandler(String path)
  {
    return m_pageHandlers.get(path);
  }

  public synchronized void setPageHandler(String path, PageHandler handler)
  {
    m_pageHandlers.put(path, handler);
  }

  /** Returns the handler of the segment type, or null when none is registered for it. */
  public synchronized PageSegmentHandler getPageSegmentHandler(String type)
  {
    return m_segmentHandlers.get(type);
  }

  public synchronized void setPageSegmentHandler(String type, PageSegmentHandler handler)
  {
    m_segmentHandlers.put(type, handler);
  }

  /**
   * Returns the segments that the configuration declares for the page; null, since no page of
   * this console declares its segments there: page handlers make their segments themselves.
   */
  public PageSegmentInstance[] getPageSegmentInstances(String path)
  {
    return null;
  }
}
