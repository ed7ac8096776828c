package oracle.sysman.emSDK.svlt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import oracle.sysman.eml.page.seg.PageSegmentInstance;

/**
 * The console's registry of page handlers, by page path, of page segment handlers, by segment
 * type, and of the segments that each page shows. The startup registers one manager as a service of the servlet context, under
 * this class's name; the parts of the console then register their handlers with it.
 */
public class PageHandlerManager
{
  private final Map<String, PageHandler> m_pageHandlers = new HashMap<String, PageHandler>();
  private final Map<String, PageSegmentHandler> m_segmentHandlers =
    new HashMap<String, PageSegmentHandler>();
  private final Map<String, List<PageSegmentInstance>> m_pageSegments =
    new HashMap<String, List<PageSegmentInstance>>();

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

  /** Adds a segment of the type, with no instance name, to those that the page shows. */
  public synchronized void addPageSegment(String path, String type)
  {
    List<PageSegmentInstance> segments = m_pageSegments.get(path);
    if (null == segments)
    {
      segments = new ArrayList<PageSegmentInstance>();
      m_pageSegments.put(path, segments);
    }
    segments.add(new PageSegmentInstance(type, null));
  }

  /** Returns the segments that the page shows, in the order they were added; null for none. */
  public synchronized PageSegmentInstance[] getPageSegmentInstances(String path)
  {
    List<PageSegmentInstance> segments = m_pageSegments.get(path);
    return null == segments ? null : segments.toArray(new PageSegmentInstance[segments.size()]);
  }
}
