/*
 * Italian-locale bundle of two key-value rows that ListResourceBundle loads from getContents;
 * SHOWVIEW keeps a trailing space.
 */
package oracle.sysman.emai.rsc.webcache;

import java.util.ListResourceBundle;

public class WebCacheLogMsg_it extends ListResourceBundle
{
  final static Object contents[][] = {
 {"APPNAMEINFO","Nome applicazione:"}
,{"SHOWVIEW","Mostra vista "}
};

  public Object[][] getContents()
  {
    return contents;
  }
}
