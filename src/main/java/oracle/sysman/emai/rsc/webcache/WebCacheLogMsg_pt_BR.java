/*
 * Brazilian Portuguese bundle of two key-value rows loaded by ListResourceBundle from getContents;
 * the SHOWVIEW value keeps its trailing space.
 */
package oracle.sysman.emai.rsc.webcache;

import java.util.ListResourceBundle;

public class WebCacheLogMsg_pt_BR extends ListResourceBundle
{
  final static Object contents[][] = {
 {"APPNAMEINFO","O Nome do Aplicativo é"}
,{"SHOWVIEW","Mostrar View "}
};

  public Object[][] getContents()
  {
    return contents;
  }
}
