/*
 * Builds a javascript: link that opens the console help page for a topic in a fixed-size popup
 * window.
 */
package oracle.sysman.emSDK.core.paf.util;

public class PAUtil
{
  /** 
   * Get help link
   * 
   * @param strHelpTopicID
   *          String help topic id
   */ 
  public static String getHelpTopicLink (String strHelpTopicID)
  {
     // A null or blank topic id gives no link at all.
     if (strHelpTopicID == null || strHelpTopicID.trim().length() == 0)
        return null;
     
     return "javascript:(new Function('a', 'b', 'c', 'd', 'openWindow(a, b, c, d)'))(top, '/em/console/help/?topic="+strHelpTopicID+"','helpWindow', {width:650, height:450, menubar:0, location:0, status:0, directories:0});";
  }
}
