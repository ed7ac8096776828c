package oracle.sysman.emSDK.svlt;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * Base class of a page handler whose page includes another page, which has its own
 * IncludedPageHandler. After this page's own event handling, the included page's event is handled:
 * a forward that this page chose stands; otherwise the handler of the included page prepares the
 * data that its page shows.
 */
public abstract class IncludingPageHandler extends PageHandler
{
  /**
   * The handler of the page included under that name, or null when there is none.
   */
  protected abstract IncludedPageHandler getIncludedPageHandler(PageInfo pageInfo, String pageName);

  protected PageForward handleEvent(PageInfo pageInfo)
    throws IOException, ServletException
  {
    return handleIncludedEvent(pageInfo, super.handleEvent(pageInfo));
  }

  /**
   * @return the parent's forward when it has one; else null, once the included page's handler,
   *         if any, has prepared its data
   */
  protected PageForward handleIncludedEvent(PageInfo pageInfo, PageForward parentPageForward)
  {
    if (parentPageForward != null)
      return parentPageForward;
    IncludedPageHandler handler = getIncludedPageHandler(pageInfo, pageInfo.getPath());
    if (handler != null)
      handler.prepareData(pageInfo);
    return null;
  }
}
