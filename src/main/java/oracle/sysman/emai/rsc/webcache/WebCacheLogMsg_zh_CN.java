/*
 * Simplified Chinese bundle that maps APPNAMEINFO and SHOWVIEW to text, which ListResourceBundle
 * reads through getContents.
 */
package oracle.sysman.emai.rsc.webcache;

import java.util.ListResourceBundle;

public class WebCacheLogMsg_zh_CN extends ListResourceBundle
{
  final static Object contents[][] = {
 {"APPNAMEINFO","应用程序名为"}
,{"SHOWVIEW","显示视图"}
};

  public Object[][] getContents()
  {
    return contents;
  }
}
