/*
 * Supplies the English texts for the agent-update validation messages as a ListResourceBundle
 * keyed by the UpgrageAgentsMsgID constants. The restricted-maturity text has placeholders {0} to
 * {3}, which UpdateAgentsGenericValidate fills by plain string replacement.
 */
package oracle.sysman.core.goldagentimage.uimodel.manage.update.rb;

import java.util.ListResourceBundle;

public class UpgrageAgentsMsg extends ListResourceBundle
{
  /**
   * ResourceBundle.getBundle creates the bundle through this public no-argument constructor.
   */
  public UpgrageAgentsMsg()
  {

  }


  @Override
  protected Object[][] getContents()
  {
    // Returns the shared static array itself, which the base class reads to build its key lookup.
    return contents;
  }



  /**
   * Each row is a key and its text; a null key or text makes ListResourceBundle throw
   * NullPointerException when it builds the lookup.
   */
  static final Object[][] contents =
    {

      { UpgrageAgentsMsgID.JOB_NAME_ISEMPTY, "Job Name is empty." },
      { UpgrageAgentsMsgID.PROVIDE_UNIQUE_JOB_NAME, "Job Name validation failed. Provide unique job name." },
      { UpgrageAgentsMsgID.MORE_THAN_TEN_AGENTS_FOR_RESTRICTED_VERSION, "{0} agents are already deployed with gold image {1} and {2} agents are selected for update. Maximum {3} agents can be deployed/updated with the gold image having maturity \"Restricted\".  " },
      { UpgrageAgentsMsgID.AGENTS_NOT_SELECTED, "Select at least one agent to update" },
      { UpgrageAgentsMsgID.PRE_SCRIPT_EMPTY, "Pre-Update Script not provided" },
      { UpgrageAgentsMsgID.POST_SCRIPT_EMPTY, "Post-Update Script not provided" },
      { UpgrageAgentsMsgID.BATCH_SIZE_MORE_THAN_HUNDRED_FOR_PULL, "When you deploy agent by pull, batch size should be less than or equal to 100." },
      { UpgrageAgentsMsgID.STAGE_LOCATION_EMPTY, "Stage location cannot be empty" },
      { UpgrageAgentsMsgID.GATEWAY_NOT_CONFIGURED, "For e-mail notifications to be sent, "  +
              "your Super Administrator must configure an Outgoing Mail (SMTP) Server within Enterprise Manager "  +
              "on the Notification Methods page. To display the Notification Methods page, from the Setup menu, select " +
              "Notifications, then select Notification Methods." }

    };
}
