package oracle.sysman.emSDK.page.prog;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.util.RedirectUtils;

/**
 * Carries out the work of a ProcessBean and sends the user on. The progress page's display of the
 * steps is not part of this program: the steps run here, in the request, and the user goes to the
 * bean's success URL; a failed step's exception reaches the caller.
 */
public final class ProgressPageUtils
{
  private ProgressPageUtils()
  {
  }

  public static EventResult getEventResultForProgressPage(HttpServletRequest request, ProcessBean bean)
    throws Exception
  {
    bean.runSteps();
    return new EventResult(RedirectUtils.getRedirectPage(bean.getSuccessURL()));
  }
}
