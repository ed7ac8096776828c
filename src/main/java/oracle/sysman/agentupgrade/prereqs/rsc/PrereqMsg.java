/*
 * Supplies the English message texts, keyed by the identifiers in PrereqMsgID, that
 * PrereqrscManager looks up by this class's name.
 */
package oracle.sysman.agentupgrade.prereqs.rsc;

import java.util.ListResourceBundle;

public class PrereqMsg extends ListResourceBundle
  implements PrereqMsgID
{
  /**
   * Entries containing {0} are formatted with the base directory through the two-argument lookup;
   * the others are read as they stand.
   */
  static final Object[][] contents = { { "ARGUMENT_ERR", "The required argument are not passed. Pass the new base directory location" }, { "BASEDIR_EXIST", "Base Directory {0} already exist and it is writable" }, { "BASEDIR_WRITABLE", "Base Directory {0} passed is writable" }, { "BASEDIR_NOT_WRITABLE", "Base Directory {0} passed is not writable,please check user permissions,the user should be same as Agent user" }, { "DELETE_BASE_DIR", "Deleted the test base directory" } };

  protected Object[][] getContents()
  {
    return contents;
  }
}
