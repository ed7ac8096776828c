package oracle.sysman.emdrep.jobs.procedure.util;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.core.model.util.NLSUtilImpl;

/**
 * This class provides access to the translated resources used by the application for a particular locale.
 */
public class RBNLSUtil extends oracle.sysman.emSDK.util.jdk.NLSUtil
{
  /**
   * Returns the <code>ResourceBundle</code> object for the bundle that contains the repository-based NLS
   * resources or returns the Jar file based resource bundle itself depending on the bundle name.
   *
   * @param locale the locale object that indicates which bundle is desired.
   * @param basename the name of the bundle.
   * @return the bundle based on the parameters.
   */
  public static ResourceBundle getCustomBundle(Locale locale, String basename)
  {
    // The locale is converted before the lookup so the bundle is chosen by its DLF form.
    return RBProxyUtil.getBundle(basename, NLSUtilImpl.getDLFLocale(locale));
  }
}
