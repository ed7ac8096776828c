/*
 * English message bundle that SwlibAudit loads through ResourceBundle.getBundle with base name
 * oracle.sysman.swlib.common.SwlibAuditOpMsg, keyed by the SwlibAuditOpMsgID constants.
 */
package oracle.sysman.swlib.common;

import java.util.ListResourceBundle;

public class SwlibAuditOpMsg extends ListResourceBundle
{
  /**
   * Each *_AUD_MSG value is a MessageFormat pattern whose placeholder numbers follow the argument
   * order SwlibAudit passes, and doubled single quotes print as one quote. The *_AUD_OP entries
   * hold display names for the six operations.
   */
  private static final String[][] CONTENTS =
  {
    {SwlibAuditOpMsgID.SWLIB_DELETE_ENTITY_AUD_OP, "Delete Software Library Entity"},
    {SwlibAuditOpMsgID.SWLIB_MOVE_ENTITY_AUD_OP, "Move Software Library Entity"},
    {SwlibAuditOpMsgID.SWLIB_DELETE_FOLDER_AUD_OP, "Delete Software Library Folder"},
    {SwlibAuditOpMsgID.ADD_STRG_LOC_AUD_OP, "Add Software Library Storage"},
    {SwlibAuditOpMsgID.DELETE_STRG_LOC_AUD_OP, "Remove Software Library Storage"},
    {SwlibAuditOpMsgID.PURGE_STRG_LOC_AUD_OP, "Purge Software Library Storage"},
    {SwlibAuditOpMsgID.DELETE_ENTITY_AUD_MSG, "Entity ''{0}({1})'' was deleted successfully from directory ''{2}'' by user ''{3}''."},
    {SwlibAuditOpMsgID.MOVE_ENTITY_AUD_MSG, "Entity ''{0}'' was moved successfully to directory ''{1}'' by user ''{2}''."},
    {SwlibAuditOpMsgID.DELETE_FOLDER_AUD_MSG, "Folder ''{0}'' was deleted successfully by user ''{1}''."},
    {SwlibAuditOpMsgID.ADD_STRG_LOC_AUD_MSG, "Location ''{0} ({1})'' was added for storage type ''{2}'' successfully by user ''{3}''."},
    {SwlibAuditOpMsgID.DELETE_STRG_LOC_AUD_MSG, "Location ''{0} ({1})'' of storage type ''{2}'' was removed successfully by user ''{3}''."},
    {SwlibAuditOpMsgID.PURGE_STRG_LOC_AUD_MSG, "Location ''{0} ({1})'' of storage type ''{2}'' was purged successfully by user ''{3}''."}
  };

  /**
   * Returns the shared array itself; ListResourceBundle reads it into its key lookup on first use.
   */
  @Override
  public Object[][] getContents()
  {
    return CONTENTS;
  }
}
