package oracle.sysman.emSDK.page.seg;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * One page segment being rendered within a page: its segment type, the instance name that tells
 * it apart from other segments of the type on the page, the bean that holds its data, and the
 * request it serves.
 */
public class PageSegmentContext
{
  private final HttpServletRequest m_request;
  private final HttpServletResponse m_response;
  private final String m_pageSegmentType;
  private final String m_instanceName;
  private final Map<String, Object> m_attributes = new HashMap<String, Object>();
  private Object m_pageSegmentBean;
  private String m_refID;
  private String m_fileName;

  public PageSegmentContext(HttpServletRequest request, HttpServletResponse response,
                            String pageSegmentType, String pageSegmentInstanceName)
  {
    m_request = request;
    m_response = response;
    m_pageSegmentType = pageSegmentType;
    m_instanceName = pageSegmentInstanceName;
  }

  public HttpServletRequest getHttpServletRequest()
  {
    return m_request;
  }

  public HttpServletResponse getHttpServletResponse()
  {
    return m_response;
  }

  public String getPageSegmentType()
  {
    return m_pageSegmentType;
  }

  public String getPageSegmentInstanceName()
  {
    return m_instanceName;
  }

  public Object getPageSegmentBean()
  {
    return m_pageSegmentBean;
  }

  public void setPageSegmentBean(Object bean)
  {
    m_pageSegmentBean = bean;
  }

  /** Returns the id under which the segment's JSP finds its request attributes. */
  public String getRefID()
  {
    return m_refID;
  }

  public void setRefID(String refID)
  {
    m_refID = refID;
  }

  /** Returns the JSP that renders the segment, when one was set. */
  public String getFileName()
  {
    return m_fileName;
  }

  public void setFileName(String fileName)
  {
    m_fileName = fileName;
  }

  public Object getAttribute(String name)
  {
    return m_attributes.get(name);
  }

  public void setAttribute(String name, Object value)
  {
    m_attributes.put(name, value);
  }
}
