/*
 * Loads the SCAMsg bundle family for a locale and returns either one string or the whole bundle.
 * Both name constants hold SCAMsg's class name, so app and infra lookups reach the same bundle.
 */
package oracle.sysman.emai.rsc.sca;

import java.util.Locale;
import java.util.ResourceBundle;

@Deprecated
public final class ResourceUtils
  {
    public static final String APP_RSC_BUNDLE_NAME   = SCAMsg.class.getName();
    public static final String INFRA_RSC_BUNDLE_NAME = SCAMsg.class.getName();

    public static String getInfraMessage( String key, Locale locale )
     {
      ResourceBundle bundle = ResourceBundle.getBundle(INFRA_RSC_BUNDLE_NAME, locale);
      return bundle.getString(key);
     }

    public static String getAppMessage( String key, Locale locale )
     {
      ResourceBundle bundle = getAppBundle(locale);
      return bundle.getString(key);
     }

    public static ResourceBundle getAppBundle( Locale locale )
     {
      // ResourceBundle.getBundle throws on a null locale, so the app path substitutes the JVM
      // default locale and writes a note to standard output.
      if (locale == null) {
          Locale originalLocale = locale;

          locale = Locale.getDefault();
          System.out.println("**** Please remove me. Client locale not found ***");
      }

      return ResourceBundle.getBundle(APP_RSC_BUNDLE_NAME, locale);
     }

    public static ResourceBundle getInfraBundle( Locale locale )
     {
      return ResourceBundle.getBundle(INFRA_RSC_BUNDLE_NAME, locale);
     }

  }
