/*
 * German-locale bundle that maps the APPNAMEINFO and SHOWVIEW keys to text, which
 * ListResourceBundle reads through getContents.
 */
package oracle.sysman.emai.rsc.webcache;

import java.util.ListResourceBundle;

public class WebCacheLogMsg_de extends ListResourceBundle
{
  final static Object contents[][] = {
 {"APPNAMEINFO","Anwendungsname ist"}
,{"SHOWVIEW","View anzeigen"}
};

  public Object[][] getContents()
  {
    return contents;
  }
}
