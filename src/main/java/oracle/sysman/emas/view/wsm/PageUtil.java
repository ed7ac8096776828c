package oracle.sysman.emas.view.wsm;

import javax.faces.context.FacesContext;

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
}
