package oracle.sysman.emSDK.view.util;

import java.util.Locale;

import javax.faces.context.FacesContext;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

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

  /** The servlet request of the current faces request; null outside a request. */
  public static Object servletRequest()
  {
    FacesContext ctx = FacesContext.getCurrentInstance();
    return (ctx == null) ? null : ctx.getExternalContext().getRequest();
  }

  /** Adds a script that the page runs once the current response reaches the browser. */
  public static void addScript(String script)
  {
    FacesContext ctx = FacesContext.getCurrentInstance();
    ExtendedRenderKitService service = Service.getRenderKitService(ctx, ExtendedRenderKitService.class);
    service.addScript(ctx, script);
  }

  /** The locale of the current request's view; the default locale outside a request. */
  public static Locale getClientLocale()
  {
    FacesContext ctx = FacesContext.getCurrentInstance();
    if (ctx == null || ctx.getViewRoot() == null)
      return Locale.getDefault();
    return ctx.getViewRoot().getLocale();
  }

  /** The id of the current request's view; null outside a request. */
  public static String viewId()
  {
    FacesContext ctx = FacesContext.getCurrentInstance();
    return (ctx == null || ctx.getViewRoot() == null) ? null : ctx.getViewRoot().getViewId();
  }
}
