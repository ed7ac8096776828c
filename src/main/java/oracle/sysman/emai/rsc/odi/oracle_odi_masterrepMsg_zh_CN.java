/*
 * Gives the zh_CN Chinese text for the ODI master repository target name, the only key held here.
 * The value is written as Unicode escapes, and for a zh_CN locale getBundle tries this class
 * before zh.
 */
package oracle.sysman.emai.rsc.odi;

import java.util.ListResourceBundle;

public class oracle_odi_masterrepMsg_zh_CN extends ListResourceBundle
{
  //~ Static fields/initializers ---------------------------------------------------

  static final Object[][] contents =
  {
    {
      "masterrep_target_name", "ODI \u4e3b\u8d44\u6599\u6863\u6848\u5e93"
    }
  };

  //~ Methods ----------------------------------------------------------------------

  public Object[][] getContents()
  {
    return contents;
  }
}
