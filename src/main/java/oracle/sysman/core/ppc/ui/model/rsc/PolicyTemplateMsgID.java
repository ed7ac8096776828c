/*
 * Holds the string keys used to look up templates in PolicyTemplateMsg. Each constant's value
 * equals its own name, so the key seen in the bundle matches the constant.
 */
package oracle.sysman.core.ppc.ui.model.rsc;

public class PolicyTemplateMsgID
{
  /**
   * Every key needs a matching row in PolicyTemplateMsg.contents, or a lookup throws
   * MissingResourceException.
   */
  public static final String PPC_PT_NO_POLICIES = "PPC_PT_NO_POLICIES";
  public static final String PPC_PT_SYNC_FAILED = "PPC_PT_SYNC_FAILED";
  public static final String PPC_PT_SYNC_SUCCEEDED = "PPC_PT_SYNC_SUCCEEDED";
  public static final String PPC_PT_RETRIEVE_TARGET_ERROR = "PPC_PT_RETRIEVE_TARGET_ERROR";
  public static final String PPC_PT_RETRIEVE_USER_ERROR = "PPC_PT_RETRIEVE_USER_ERROR";
  public static final String PPC_PT_RETRIEVE_POLICY_ERROR = "PPC_PT_RETRIEVE_POLICY_ERROR";
  public static final String PPC_PT_ASSOC_ADDED = "PPC_PT_ASSOC_ADDED";
  public static final String PPC_PT_ASSOC_FAILED = "PPC_PT_ASSOC_FAILED";
  public static final String PPC_PT_ASSOC_IGNORED = "PPC_PT_ASSOC_IGNORED";
  public static final String PPC_PT_ASSOC_PLCY_DEACTIVATED = "PPC_PT_ASSOC_PLCY_DEACTIVATED";
  public static final String PPC_PT_ASSOC_REMOVED = "PPC_PT_ASSOC_REMOVED";
  public static final String PPC_PT_DEASSOC_IGNORED = "PPC_PT_DEASSOC_IGNORED";
  public static final String PPC_PT_DEASSOC_FAILED = "PPC_PT_DEASSOC_FAILED";

  /**
   * Instances hold no state, since every member is a static constant.
   */
  public PolicyTemplateMsgID()
  {
  }
}
