package oracle.sysman.core.omsmgmt.ui;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class OmsMgmtUtil
{
  /**
   * Get resource string from the resource bundle with the client locale;
   * falls back to the key itself when it is missing.
   */
  public static String getResourceString(String key)
  {
    // Preset to the key so a missing entry yields the key text instead of null.
    String value = key;
    ResourceBundle resBundle = ResourceBundle.getBundle("oracle.sysman.core.omsmgmt.ui.CoreOmsmgmtUiMsg",
                                                        NLSUtil.getClientLocale());
    
    try
    {
      value = resBundle.getString(key);
      
    } 
    catch(MissingResourceException e)
    {
      // Only a missing key is caught; a missing bundle makes getBundle throw
      // MissingResourceException before the try.
      e.printStackTrace();
    }
    return value;    
  }
}
