package oracle.sysman.emSDK.view.util;

import javax.faces.context.FacesContext;

/**
 * Helpers of the console's view beans.
 */
public final class AdfUtil
{
  private AdfUtil()
  {
  }

  /**
   * The value of a variable of the current request, such as "pageFlowScope.Bean", resolved as the
   * expression #{variable}; null outside a request.
   */
  public static Object resolveVariable(String variable)
  {
    FacesContext ctx = FacesContext.getCurrentInstance();
    if (ctx == null)
      return null;
    return ctx.getApplication().evaluateExpressionGet(ctx, "#{" + variable + "}", Object.class);
  }
}
