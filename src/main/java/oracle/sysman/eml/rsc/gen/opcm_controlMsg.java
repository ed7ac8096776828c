/*
 * A ListResourceBundle serving six English labels; the JDK reads the contents table on first
 * lookup, and its keys match the constants in opcm_controlMsgID.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class opcm_controlMsg extends ListResourceBundle
{

  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"opcm_control_name",
      "OPCM Control"
      },
    {"opcm_control_short_desc",
      "OPCM Control"},
    {"opcm_control_desc",
      "OPCM Control"},
    {"ExalogicId",
      "System Identifier"},
    {"IsFoxtrotPlus",
      "Is Foxtrot Plus?"},
    {"ExalogicCategory",
      "Exalogic Category"}
  };
}
