/*
 * Builds a URL for the page path with the client's locale passed as a BCP 47 language tag under
 * "locale", and returns that tag on its own.
 */
package oracle.sysman.db.gef.ui.bean;

import java.util.HashMap;
import java.util.Locale;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class GefHome
{
  private static String JET_GEF_URI = "/em/db/app/gef/index.html";

  public String getJetUrl()
  {
    String loc = null;

    Locale clientLocale = NLSUtil.getClientLocale();
    if (clientLocale != null) {
      loc = clientLocale.toLanguageTag();
    }

    HashMap<String, String> props = new HashMap<String, String>();
    // With no client locale, the property map stays empty.
    if (loc != null) {
      props.put("locale", loc);
    }

    return URLUtil.getURL(JET_GEF_URI, props);
  }
  
  public String getClientLocale()
  {
    String loc = null;

    Locale clientLocale = NLSUtil.getClientLocale();
    if (clientLocale != null) {
      loc = clientLocale.toLanguageTag();
    }

    // Null when no client locale is available.
    return loc;
  }

}
