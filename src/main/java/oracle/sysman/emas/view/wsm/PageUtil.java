package oracle.sysman.emas.view.wsm;

import javax.faces.context.FacesContext;

import oracle.adf.view.rich.context.AdfFacesContext;

/**
 * Helpers of the web services pages.
 */
public class PageUtil
{
  /**
   * The character encoding of the page request being served, UTF-8 where there is no page request
   * (a servlet's own callback) or it names none.
   */
  public static String getCurrentRequestCharacterEncoding()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    String encoding = context == null ? null : context.getExternalContext().getRequestCharacterEncoding();
    return encoding == null ? "UTF-8" : encoding;
  }

  /** A value of the page flow scope of the current page flow, null when it holds none. */
  public static Object getPageFlowScopeParam(String name)
  {
    return AdfFacesContext.getCurrentInstance().getPageFlowScope().get(name);
  }

  /** Keeps a value in the page flow scope of the current page flow. */
  public static void setPageFlowScopeParam(String name, Object value)
  {
    AdfFacesContext.getCurrentInstance().getPageFlowScope().put(name, value);
  }
}
