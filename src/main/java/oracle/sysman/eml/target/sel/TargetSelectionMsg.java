/*
 * Supplies the English display texts for the target search-and-select page as a ListResourceBundle
 * keyed by the string constants of TargetSelectionMsgID. The bundle machinery calls getContents
 * once and turns the returned rows into its key-to-text lookup, so adding a message means adding a
 * key constant and a row here.
 */
package oracle.sysman.eml.target.sel;

import java.util.ListResourceBundle;

/**
 *
 * @custom.int type="IGNORE"
 * @custom.isolated This class is internal to this component. Usage forbidden outside of this component
 * @custom.jail This component has not been jailed yet. This is a risk
 */
public class TargetSelectionMsg extends ListResourceBundle
{

  /**
   * Called by ListResourceBundle when the lookup is first needed, not per message request.
   */
  public Object[][] getContents()
  {
    // Hands out the shared static array itself, so any caller that changes it changes the texts
    // for every user.
    return contents;
  }

  /**
   * Each row is a key and its text; lookups match the key string exactly, and a null key or value
   * makes loading fail with NullPointerException. Texts holding {0} are patterns whose argument
   * the caller supplies.
   */
  static final Object[][] contents =
{
  // Page Messages
  { TargetSelectionMsgID.PAGE_TITLE_MSG, "Search and Select: Targets" },
  { TargetSelectionMsgID.TARGET_SEARCH_TIP, "Only targets on which you have {0} privileges are displayed." },
  { TargetSelectionMsgID.DATABASE_NAME, "Database Server" },
  { TargetSelectionMsgID.LBL_HOSTNAME, "Target Name" },
  { TargetSelectionMsgID.LBL_PRODUCTNAME, "On Host" },
  { TargetSelectionMsgID.LBL_SEARCH_CRITERIA, "Select Target" },
  { TargetSelectionMsgID.LBL_TARGET_TYPE, "Target Type" },
  { TargetSelectionMsgID.PAGE_TITLE, "Oracle Products Search -from TargetSelectionMsg" },
  { TargetSelectionMsgID.SQL_STATEMENT, "SQL Statement -from TargetSelectionMsg" },
  { TargetSelectionMsgID.INSTR_SEARCH, "This is a test with instructions." },
  { TargetSelectionMsgID.BTN_SIMPLE, "Simple Search" },
  { TargetSelectionMsgID.BTN_ADVANCED, "Advanced Search" },
  { TargetSelectionMsgID.DISPLAY_NAME, "Display Name" },
  { TargetSelectionMsgID.EMD_URL, "Emd URL" },
  { TargetSelectionMsgID.SELECT, "Select" },
  { TargetSelectionMsgID.CANCEL, "Cancel" },
  { TargetSelectionMsgID.LBL_CHILD_TYPE, "Member Type" },
  { TargetSelectionMsgID.LBL_CHILDNAME, "Member Name" },
  { TargetSelectionMsgID.NOSELECTION, "You must select at least one Target in order to perform this action" },
  { TargetSelectionMsgID.SELECTBTNDESC, "Select Targets" },
  { TargetSelectionMsgID.CANCELBTNDESC, "Close this page" },  
  { TargetSelectionMsgID.SELECT_ALL, "Select All {0}" },
  { TargetSelectionMsgID.SELECT_NONE, "Unselect all {0}" },
  { TargetSelectionMsgID.not_applicable, "n/a" },

  };
}
