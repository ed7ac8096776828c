/*
 * Supplies English message patterns for the advisor installation job as a ListResourceBundle keyed
 * by the ImAdvJobMsgID constants, where {0} and {1} are placeholders in MessageFormat syntax.
 */
package oracle.sysman.db.imdbadvisor.pojo.rsc;

import java.util.ListResourceBundle;

public class ImAdvJobMsg extends ListResourceBundle
{

  @Override
  public Object[][] getContents()
  {
    return contents;
  }
  /**
   * Each inner pair is key then pattern. A key missing here makes getString on this bundle throw
   * MissingResourceException.
   */
  static final Object[][] contents =
  { { ImAdvJobMsgID.CURRENT_SQL_STATUS, "Currently executing {0} :: {1}"},
    { ImAdvJobMsgID.INST_RUN_PARAMS, "Installing IM-Advisor with the following parameters: "},
   {ImAdvJobMsgID.TGT_NAME,"Target Name: {0}"},
   {ImAdvJobMsgID.TGT_TYPE, "Target Type: {0}"},
   {ImAdvJobMsgID.DIR, "Directory: {0}"},
   {ImAdvJobMsgID.TABLE_SPACE, "Tablespace: {0}"},
   {ImAdvJobMsgID.USER_LIST, "DB users with access to the IM-Advisor: {0}"},
   {ImAdvJobMsgID.INST_SUC,"IM-Advisor Installation Successful."}
  };
}
