package oracle.sysman.emSDK.svlt;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;

import oracle.sysman.emSDK.page.seg.PageSegmentContext;

/**
 * Base of the handlers of page segments. A page handler calls the handler of each segment of its
 * page in the same steps as itself: updateForm, validate, handleEvent, prepareData, render and
 * cleanup. Every step does nothing unless a subclass overrides it, except render, which includes
 * the JSP set as the segment's file name.
 */
public class PageSegmentHandler
{
  /** Returns the segments nested in this one; none by default. */
  protected PageSegmentContext[] instantiateNestedPageSegmentContexts(PageSegmentContext context)
  {
    return null;
  }

  /** Returns the bean that holds the segment's data; none by default. */
  protected Object getPageSegmentBean(PageSegmentContext context, boolean allowPrivateCache)
  {
    return null;
  }

  protected void updateForm(PageSegmentContext context)
  {
  }

  protected void validate(PageSegmentContext context)
  {
  }

  /** Returns where an event of the segment leads, or null to stay on the page. */
  protected PageForward handleEvent(PageSegmentContext context)
  {
    return null;
  }

  /** Returns where to go instead of rendering the page, or null to render it. */
  protected PageForward prepareData(PageSegmentContext context)
  {
    return null;
  }

  /** Includes the segment's JSP in the response, when a file name is set. */
  protected void render(PageSegmentContext context) throws IOException, ServletException
  {
    String fileName = context.getFileName();
    if (null != fileName)
    {
      RequestDispatcher dispatcher = context.getHttpServletRequest().getRequestDispatcher(fileName);
      dispatcher.include(context.getHttpServletRequest(), context.getHttpServletResponse());
    }
  }

  protected void cleanup(PageSegmentContext context)
  {
  }
}
