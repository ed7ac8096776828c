package oracle.sysman.emai.rsc.webcache;

import java.util.ListResourceBundle;

/**
 * The root bundle of the Web Cache log messages, keyed by WebCacheLogMsgID; WebCacheLogMsg_en
 * and the translated locales beside it fall back to it.
 */
public class WebCacheLogMsg extends ListResourceBundle
{
  final static Object contents[][] = {
 {"APPNAMEINFO","Application name is"}
,{"SHOWVIEW","Show View "}
};

  public Object[][] getContents()
  {
    return contents;
  }
}
