package oracle.sysman.emSDK.svlt;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * What a page handler is told about the page being requested: its path, the page properties and
 * query parameters that the console servlet parsed from the URL, and the servlet objects of the
 * request.
 */
public class PageInfo
{
  /** The property that names the page's file, relative to the console's pages. */
  public static final String FILE_NAME_PROPERTY = "fileName";
  /** The property that names the page's type, which is also the extension of its file. */
  public static final String TYPE_PROPERTY = "pageType";
  /** The type of a page whose property names none. */
  public static final String DEFAULT_TYPE = "jsp";

  private final String m_path;
  private final Map m_properties;
  private final Map m_queryParams;
  private final ServletContext m_context;
  private final HttpServletRequest m_request;
  private final HttpServletResponse m_response;
  private String m_fileName;

  public PageInfo(String path, Map properties, Map queryParams, ServletContext context,
                  HttpServletRequest request, HttpServletResponse response)
  {
    m_path = path;
    m_properties = properties;
    m_queryParams = queryParams;
    m_context = context;
    m_request = request;
    m_response = response;
  }

  public String getPath()
  {
    return m_path;
  }

  public Map getProperties()
  {
    return m_properties;
  }

  public Map getQueryParams()
  {
    return m_queryParams;
  }

  public ServletContext getServletContext()
  {
    return m_context;
  }

  public HttpServletRequest getServletRequest()
  {
    return m_request;
  }

  public HttpServletResponse getServletResponse()
  {
    return m_response;
  }

  /**
   * Returns the page's file: the one set by a handler, else the page property, else the path.
   */
  public String getFileName()
  {
    if (null != m_fileName)
      return m_fileName;
    Object fileName = null == m_properties ? null : m_properties.get(FILE_NAME_PROPERTY);
    return null != fileName ? fileName.toString() : m_path;
  }

  public void setFileName(String fileName)
  {
    m_fileName = fileName;
  }

  /** Returns the page's type from its properties, "jsp" when they name none. */
  public String getType()
  {
    Object type = null == m_properties ? null : m_properties.get(TYPE_PROPERTY);
    return null != type ? type.toString() : DEFAULT_TYPE;
  }
}
