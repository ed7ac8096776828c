/*
 * Builds the URL of the migration activity page, adding the client's locale as a BCP 47 language
 * tag when one is known; getClientLocale returns that same tag on its own.
 */
package oracle.sysman.db.migration.ui.view;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class ActivityListView {

  private static String JET_ACTIVITY_URI = "/em/db/app/migration/index.html";
  
  public String getJetUrl() {
    Locale locale;
    String localString = null;
    locale = NLSUtil.getClientLocale();
    if(locale != null){
      localString = locale.toLanguageTag(); 
    }
      
    // Without a client locale the map stays empty and the URL carries no locale parameter.
    Map<String, String> props = new HashMap<String, String>();
    
    if(localString != null){
      props.put("locale", localString);
    } 
    
    return URLUtil.getURL(JET_ACTIVITY_URI, props);
  }
  
  public String getClientLocale() {
    Locale locale;
    String localString = null;
    locale = NLSUtil.getClientLocale();
    if(locale != null) {
      localString = locale.toLanguageTag(); 
    }
    return localString;
  }

}
