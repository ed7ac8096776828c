package oracle.sysman.eml.ecm.track;

import java.util.Comparator;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;

/**
 * A comparator of a column of the configuration tracking pages that compares in the context of
 * the page being rendered (SimpleDataObjectList hands it the context before it sorts).
 */
public abstract class TrackComparator implements Comparator
{
  protected BajaContext m_context;

  public void setContext(BajaContext context)
  {
    m_context = context;
  }

  /**
   * A comparator of timestamps as the pages show them, formatted for the request (its locale)
   * in the application of the servlet context.
   */
  public abstract static class FormattedTimestampComparator implements Comparator
  {
    protected ServletContext m_context;
    protected HttpServletRequest m_request;

    public void setContext(ServletContext context)
    {
      m_context = context;
    }

    public void setRequest(HttpServletRequest request)
    {
      m_request = request;
    }
  }
}
