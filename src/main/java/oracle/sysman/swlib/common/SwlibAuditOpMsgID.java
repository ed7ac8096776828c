/*
 * Key constants for the SwlibAuditOpMsg bundle, each string equal to its own field name.
 */
package oracle.sysman.swlib.common;

public class SwlibAuditOpMsgID
{
  /**
   * These keys only pick bundle entries. They differ from the operation names, such as
   * SwlibMoveEntity, that SwlibAudit sends to the audit service.
   */
  public final static String SWLIB_DELETE_ENTITY_AUD_OP = "SWLIB_DELETE_ENTITY_AUD_OP";
  public final static String SWLIB_MOVE_ENTITY_AUD_OP = "SWLIB_MOVE_ENTITY_AUD_OP";
  public final static String SWLIB_DELETE_FOLDER_AUD_OP = "SWLIB_DELETE_FOLDER_AUD_OP";
  public final static String ADD_STRG_LOC_AUD_OP = "ADD_STRG_LOC_AUD_OP";
  public final static String DELETE_STRG_LOC_AUD_OP = "DELETE_STRG_LOC_AUD_OP";
  public final static String PURGE_STRG_LOC_AUD_OP = "PURGE_STRG_LOC_AUD_OP";
  
  /**
   * SwlibAudit passes these message keys to its bundle lookup, so renaming one also means changing
   * the matching SwlibAuditOpMsg entry.
   */
  public final static String DELETE_ENTITY_AUD_MSG = "DELETE_ENTITY_AUD_MSG";
  public final static String MOVE_ENTITY_AUD_MSG = "MOVE_ENTITY_AUD_MSG";
  public final static String DELETE_FOLDER_AUD_MSG = "DELETE_FOLDER_AUD_MSG";
  public final static String ADD_STRG_LOC_AUD_MSG = "ADD_STRG_LOC_AUD_MSG";
  public final static String DELETE_STRG_LOC_AUD_MSG = "DELETE_STRG_LOC_AUD_MSG";
  public final static String PURGE_STRG_LOC_AUD_MSG = "PURGE_STRG_LOC_AUD_MSG";
}
