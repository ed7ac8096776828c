package oracle.sysman.am.emcli.amverbs;

/**
 * Constant definitions for the message ids of the AMClientSide resource bundle.
 */
public interface AMClientSideMsgID
{
  /**
   * Each constant's value must equal its key in AMClientSideMsg, including the MANAGER_RA_SUMMARY
   * spelling.
   */
  public final String ZDLRA_PUSH_HELP_GROUP ="ZDLRA_PUSH_HELP_GROUP";
  public final String MANAGER_RA_SUMMARY ="MANAGER_RA_SUMMARY";
  public final String MANAGE_RA_USAGE ="MANAGE_RA_USAGE";


}
