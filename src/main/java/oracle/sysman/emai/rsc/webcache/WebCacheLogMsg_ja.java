/*
 * Japanese-locale bundle that maps the APPNAMEINFO and SHOWVIEW keys to text, which
 * ListResourceBundle reads through getContents.
 */
package oracle.sysman.emai.rsc.webcache;

import java.util.ListResourceBundle;

public class WebCacheLogMsg_ja extends ListResourceBundle
{
  final static Object contents[][] = {
 {"APPNAMEINFO","アプリケーション名"}
,{"SHOWVIEW","ビューの表示"}
};

  public Object[][] getContents()
  {
    return contents;
  }
}
