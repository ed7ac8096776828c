/*
 * Spanish-locale bundle of two key-value rows loaded by ListResourceBundle from getContents; the
 * SHOWVIEW value keeps its trailing space.
 */
package oracle.sysman.emai.rsc.webcache;

import java.util.ListResourceBundle;

public class WebCacheLogMsg_es extends ListResourceBundle
{
  final static Object contents[][] = {
 {"APPNAMEINFO","El nombre de la aplicación es"}
,{"SHOWVIEW","Show View "}
};

  public Object[][] getContents()
  {
    return contents;
  }
}
