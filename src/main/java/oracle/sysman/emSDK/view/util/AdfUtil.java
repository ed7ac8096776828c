package oracle.sysman.emSDK.view.util;

import javax.el.ELContext;

import javax.faces.context.FacesContext;

/**
 * Helpers of the console's view beans.
 */
public final class AdfUtil
{
  /**
   * The kinds of message that the console shows.
   */
  public enum MESSAGE_TYPE
  {
    INFORMATION, WARNING, ERROR, CONFIRMATION, FATAL
  }

  private AdfUtil()
  {
  }

  /**
   * The request of the current faces request; null outside a request.
   */
  public static Object servletRequest()
  {
    FacesContext ctx = FacesContext.getCurrentInstance();
    if (ctx == null)
      return null;
    return ctx.getExternalContext().getRequest();
  }

  /**
   * Invokes the method that the expression, such as "#{bindings.Commit.execute}", names, with no
   * arguments, and returns what it returns; null outside a request.
   */
  public static Object invokeEL(String el)
  {
    FacesContext ctx = FacesContext.getCurrentInstance();
    if (ctx == null)
      return null;
    ELContext elContext = ctx.getELContext();
    return ctx.getApplication().getExpressionFactory()
              .createMethodExpression(elContext, el, Object.class, new Class<?>[0])
              .invoke(elContext, new Object[0]);
  }

  /**
   * The value of the expression, such as "#{viewScope.bean}", as the given type; null outside a
   * request.
   */
  public static <T> T evaluateExpression(String el, Class<T> type)
  {
    FacesContext ctx = FacesContext.getCurrentInstance();
    if (ctx == null)
      return null;
    return ctx.getApplication().evaluateExpressionGet(ctx, el, type);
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
