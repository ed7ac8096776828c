package oracle.sysman.emInternalSDK.core.patch.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.servlet.BajaContext;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.patch.util.PatchResourceBundle;

/**
 * Subclasses Exceptions and provides convenience methods
 */

public class ComponentException extends Exception
{

  /**
   * Shared across all callers and replaced on each call to setResourceBundle, so it holds the
   * last locale it was given.
   */
  private static ResourceBundle m_rb;

  public ComponentException(String s)
  {
    super(s);
  }

  static private final String RB_CLASS = "oracle.sysman.eml.ecm.patch.util.PatchResourceBundle";

  // util method to set the m_rb
  private static void setResourceBundle(BajaContext BajaContext)
  {
    // Set resource bundle corresponding to the locale
    m_rb = NLSUtil.getBundle(PatchResourceBundle.class.getName(), BajaContext.getServletRequest());
  }

  /**
   * method to log an exception if entity already exists
   *
   * @param   BajaContext  if the call is made from the context of a jsp epagetag pass the context else null
   * @param   entityName   name of the entity that already exists the type of entity can be evaluated by the caller himself
   * @param   locale       if a call is made from MRS, pass the locale of the user
   */
  public static ComponentException duplicateEntityInLib(BajaContext BajaContext, String entityName, Locale locale)
  {
    // With a servlet context the message follows the request's locale; otherwise the caller's
    // locale is used.
    String errMsg = null;
    if (BajaContext != null)
    {
      // Set resource bundle corresponding to the locale
      ResourceBundle rb = NLSUtil.getBundle(PatchResourceBundle.class.getName(), BajaContext.getServletRequest());
      // The entity name fills the first placeholder of the message.
      errMsg = MessageFormat.format(rb.getString("ERRMSG_COMPEX_DUPLICATE_ENTITY"), entityName);
    }
    else
      errMsg = PAUtils.getString(RB_CLASS, locale, "ERRMSG_COMPEX_DUPLICATE_ENTITY", new Object[] { entityName });

    return new ComponentException(errMsg);
  }
}
