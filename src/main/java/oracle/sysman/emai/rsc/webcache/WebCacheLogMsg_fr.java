/*
 * French-locale bundle of two key-value rows loaded by ListResourceBundle from getContents; the
 * SHOWVIEW value keeps its trailing space.
 */
package oracle.sysman.emai.rsc.webcache;

import java.util.ListResourceBundle;

public class WebCacheLogMsg_fr extends ListResourceBundle
{
  final static Object contents[][] = {
 {"APPNAMEINFO","Le nom de l'application est"}
,{"SHOWVIEW","Affiche la vue "}
};

  public Object[][] getContents()
  {
    return contents;
  }
}
