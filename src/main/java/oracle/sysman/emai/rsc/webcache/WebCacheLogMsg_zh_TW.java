/*
 * Traditional Chinese bundle that maps the APPNAMEINFO and SHOWVIEW keys to text, which
 * ListResourceBundle reads through getContents.
 */
package oracle.sysman.emai.rsc.webcache;

import java.util.ListResourceBundle;

public class WebCacheLogMsg_zh_TW extends ListResourceBundle
{
  final static Object contents[][] = {
 {"APPNAMEINFO","應用程式名稱是"}
,{"SHOWVIEW","顯示檢視"}
};

  public Object[][] getContents()
  {
    return contents;
  }
}
