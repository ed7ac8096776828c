/*
 * Supplies English message templates for policy association, disassociation and sync results,
 * keyed by the constants in PolicyTemplateMsgID. ResourceBundle lookups call getContents to build
 * the key-to-text table, and callers fill the {0}-style MessageFormat placeholders in argument
 * order.
 */
package oracle.sysman.core.ppc.ui.model.rsc;

import java.util.ListResourceBundle;

public class PolicyTemplateMsg extends ListResourceBundle
{
  /**
   * A public no-argument constructor lets ResourceBundle.getBundle create this bundle from its
   * class name.
   */
  public PolicyTemplateMsg()
  {
  }
  
  /**
   * Returns the shared static array itself rather than a copy, so any change a caller makes to it
   * changes the messages.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row pairs a key with its template. Argument counts differ: SYNC_FAILED takes four counts
   * ({0} to {3}), SYNC_SUCCEEDED takes two, and ASSOC_FAILED takes a target, a value shown in
   * parentheses, then a policy ID.
   */
  static final Object[][] contents =
    {
      { PolicyTemplateMsgID.PPC_PT_NO_POLICIES,"No policies to associate."},
      { PolicyTemplateMsgID.PPC_PT_SYNC_FAILED,"Failed to sync all policies: policies successfully associated = {0}, policies failed to be associated = {1}, policies successfully disassociated = {2}, policies failed to be disassociated = {3}"},
      { PolicyTemplateMsgID.PPC_PT_SYNC_SUCCEEDED,"Sync operation successful: policies successfully associated = {0}, policies successfully disassociated = {1}"},
      { PolicyTemplateMsgID.PPC_PT_RETRIEVE_TARGET_ERROR, "Failed to obtain target metadata for target with ID {0}."},
      { PolicyTemplateMsgID.PPC_PT_RETRIEVE_USER_ERROR, "Failed to obtain current connection user."},
      { PolicyTemplateMsgID.PPC_PT_RETRIEVE_POLICY_ERROR, "Failed to obtain policy of ID {0}."},
      { PolicyTemplateMsgID.PPC_PT_ASSOC_ADDED, "Association (ID={0}) successfully added."},
      { PolicyTemplateMsgID.PPC_PT_ASSOC_FAILED, "Failed to associate target {0} ({1}) with policy of ID {2}."},
      { PolicyTemplateMsgID.PPC_PT_ASSOC_IGNORED, "Policy of ID {0} is already associated to target {1} ({2}). No association needs to be made." },
      { PolicyTemplateMsgID.PPC_PT_ASSOC_PLCY_DEACTIVATED, "Policy of ID {0} is deactivated. No association can be made."},
      { PolicyTemplateMsgID.PPC_PT_ASSOC_REMOVED, "Association between target {0} ({1}) with policy of ID {2} is successfully removed."},
      { PolicyTemplateMsgID.PPC_PT_DEASSOC_IGNORED, "Association between target {0} ({1}) and policy of ID {2} does not exist. Ignoring this attempt."},
      { PolicyTemplateMsgID.PPC_PT_DEASSOC_FAILED, "Failed to deassociate target {0} ({1}) with policy of ID {2}."}
    };

}
