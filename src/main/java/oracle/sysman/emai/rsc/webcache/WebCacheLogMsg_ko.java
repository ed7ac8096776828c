/*
 * Korean-locale bundle of two key-value rows that ListResourceBundle loads from getContents;
 * SHOWVIEW keeps a trailing space.
 */
package oracle.sysman.emai.rsc.webcache;

import java.util.ListResourceBundle;

public class WebCacheLogMsg_ko extends ListResourceBundle
{
  final static Object contents[][] = {
 {"APPNAMEINFO","애플리케이션 이름:"}
,{"SHOWVIEW","뷰 표시 "}
};

  public Object[][] getContents()
  {
    return contents;
  }
}
