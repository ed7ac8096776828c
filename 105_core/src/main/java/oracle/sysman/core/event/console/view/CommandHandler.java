/*
 * Base class for console command handlers, holding the Command being run and state that subclasses
 * set during doAction and that the confirmation and error methods read afterwards. The base
 * doAction methods do no work and return 0 or null, so subclasses supply the action.
 * handleConfirmationNotice(int) builds a localized message from the command's attribute map: for
 * one change it picks a command-specific text and may append a blackout note; for several changes
 * it formats a count. It then shows that message or, for a large group, a popup. handleException
 * reports errors only for single-record commands; both methods read cmd, so a command must be set
 * first.
 */
package oracle.sysman.core.event.console.view;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.event.console.model.IssueDetail;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.core.events.EventManagerException;
import oracle.sysman.core.events.EventUpdateStatus;
import oracle.sysman.core.events.IssueSummary;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Base class for command handling. Class and its extensions should encapsulate the handling of an individual
 * command (ie, pressing Acknowledge button). Should get the info for the performing the action and, in most
 * cases, send the info to the Application Module to perform the action. Then, depending on the nature of the
 * action, this class should refresh the appropriate data in the View. In cases where the action led to an
 * event being hidden from view of the current user, this class should handle it appropriately.
 *
 */


public class CommandHandler
{
  /**
   * Command currently being handled; set through setCommand or a subclass constructor and read by
   * both reporting methods.
   */
  protected Command cmd;
  /**
   * Subclasses record the number of changed issues here; handleConfirmationNotice takes its count
   * as an argument, so the caller passes the value in.
   */
  protected int changes = 0;
  /**
   * Formatter for the multiple-updates pattern, created again on each such confirmation.
   */
  protected MessageFormat mf;
  protected Logger mLogger = Logger.getLogger(CommandHandler.class.getName());
  /**
   * When true, an EVENT_ASSOCIATE_INCIDENT confirmation uses the grouped-incident message in place
   * of the plain association message.
   */
  protected boolean isAssocToGroupedIncident = false;
  /**
   * When true, confirmations show the "popClJb" popup in place of a text message;
   * BulkCommandHandler sets it when it clears a large group.
   */
  protected boolean isGroupLargeNumberOfEvents = false;

  public CommandHandler()
  {
  }

  /**
   * Returns 1 when an EventManagerException message was shown and 0 otherwise. With more than one
   * record nothing is shown, and any other exception type is shown as the fixed text "Generic
   * Exception".
   */
  public int handleException(Exception ex)
  {
    int refresh = 0;

    if (cmd.getNumOfRecords() > 1)
      return refresh;

    if (ex instanceof EventManagerException)
    {
      refresh = 1;
      // Error text is localized with the execution context's locale, while confirmation text uses
      // the client locale.
      Locale locale = EMExecutionContext.getExecutionContext().getLocale();
      ConsoleUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, ((EventManagerException)ex).getMessage(locale), null);
    }

    else
      ConsoleUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, "Generic Exception", "Generic Exception");

    return refresh;
  }

  public void handleConfirmationNotice(int changes)
  {
    // Reads the action, actionIssueType and actionIssueNum attributes; any that are missing are
    // treated as empty strings.
    Map attribs = cmd.getAttribs();
    Object oCommandType = attribs.get("action");
    Object oActionIssueType = attribs.get("actionIssueType");
    Object oIssueNum = attribs.get("actionIssueNum");
    String commandType = "";
    String actionIssueType = "";
    String actionIssueNum = "";
    if (oCommandType != null)
      commandType = (String)attribs.get("action");
    if (oActionIssueType != null)
      actionIssueType = (String)attribs.get("actionIssueType");
    if (oIssueNum != null)
      actionIssueNum = (String)attribs.get("actionIssueNum");
    String msgNlsID = "";
    int selEvents = cmd.getNumOfRecords();
    int noChange = selEvents - changes;

    String label = "";
    final String rb = "oracle.sysman.core.event.ui.CoreEventUiMsg";
    Locale locale = NLSUtil.getClientLocale();
    boolean checkEventBlackout = false;
    boolean checkIssueBlackout = false;
    boolean checkIncSelEvtBlackout = false;
    boolean deferNotifBlackout = false;

    if (changes <= 0)
      msgNlsID = "INFO_NO_UPDATE";

    else if (changes == 1) // Exactly one update
    {
      msgNlsID = "SUCCESSFUL_UPDATE";
      // Generic SUCCESSFUL_UPDATE text from the EventSysMsg bundle, passed as the default when the
      // command-specific id is looked up in CoreEventUiMsg.
      String defaultLabel = EventMessageUtil.getLocalizedLabel(
              locale,
              msgNlsID,
              "oracle.sysman.core.common.events.model.rsc.EventSysMsg",
              msgNlsID);
      if (commandType != null)
      {
        if ("EVENT_ASSOCIATE_INCIDENT".equals(commandType) && !isAssocToGroupedIncident)
          msgNlsID = "CONF_MSG_EVENT_ASSOC_INC";
        else if ("EVENT_ASSOCIATE_INCIDENT".equals(commandType) && isAssocToGroupedIncident)
          msgNlsID = "CONF_MSG_EVENT_ASSOC_GROUPED_INC";
        else if ("EVENT_CREATE_INCIDENT".equals(commandType))
          msgNlsID = "CONF_MSG_CREATE_INC";          
        else if ("EVENT_DETAIL_CLEAR".equals(commandType))
        {
          msgNlsID = "CONF_MSG_EVENT_CLEAR";
          // Each command sets at most one blackout check: event detail, issue detail, or the
          // selected event of an incident. deferNotifBlackout, set only for clear commands,
          // selects the defer wording over the skip wording.
          checkEventBlackout = true;
          deferNotifBlackout = true;
        }
        else if ("EVENT_DETAIL_ADD_COMMENT".equals(commandType))
        {
          msgNlsID = "CONF_MSG_EVENT_ADD_COMMENT";
          checkEventBlackout = true;
        }
        else if ("INCIDENT_DISSOCIATE_EVENT".equals(commandType))
        {
          msgNlsID = "CONF_MSG_INCIDENT_DISSOCIATE_EVENT";
          checkIncSelEvtBlackout = true;
        }
        else if ("EDIT_ISSUE_WORKFLOW_ATTRIBS".equals(commandType))
        {
          msgNlsID = "CONF_MSG_MANAGE";
          checkIssueBlackout = true;
        }
        else if ("EDIT_INCIDENT_WORKFLOW_ATTRIBS".equals(commandType))
        {
          msgNlsID = "CONF_MSG_MANAGE";
          checkIssueBlackout = true;
        }
        else if ("INC_DETAIL_EDIT_SUMMARY".equals(commandType))
        {
          msgNlsID = "CONF_MSG_EDIT_SUMMARY";
          checkIssueBlackout = true;
        }
        else if ("ISSUE_DETAIL_SUPPRESS".equals(commandType))
        {
          // For suppress, the issue type selects the message; any other type keeps the generic
          // SUCCESSFUL_UPDATE id.
          if ("INCIDENT".equals(actionIssueType))
          {
              msgNlsID = "CONF_MSG_SUPPRESS_INCIDENT";
          }
          else if ("PROBLEM".equals(actionIssueType))
          {
              msgNlsID = "CONF_MSG_SUPPRESS_PROBLEM";
          }
        }
        else if ("ISSUE_DETAIL_UNSUPPRESS".equals(commandType))
          msgNlsID = "CONF_MSG_UNSUPPRESS_ISSUE";
        else if ("INCIDENT_DETAIL_ACKNOWLEDGE".equals(commandType))
        {
          msgNlsID = "CONF_MSG_INCIDENT_ACKNOWLEDGE";
          checkIssueBlackout = true;
        }
        else if ("PROBLEM_DETAIL_ACKNOWLEDGE".equals(commandType))
        {
          msgNlsID = "CONF_MSG_PROBLEM_ACKNOWLEDGE";
          checkIssueBlackout = true;
        }
        else if ("INCIDENT_DETAIL_CLEAR".equals(commandType))
        {
          msgNlsID = "CONF_MSG_INCIDENT_CLEAR";
          checkIssueBlackout = true;
          deferNotifBlackout = true;
        }
        else if ("PROBLEM_DETAIL_CLEAR".equals(commandType))
        {
          msgNlsID = "CONF_MSG_PROBLEM_CLEAR";
          checkIssueBlackout = true;
          deferNotifBlackout = true;
        }
        else if ("ISSUE_DETAIL_ADD_COMMENT".equals(commandType))
        {
          IssueDetail detail = ConsoleUtil.getIssueDetail();
          // Issue type 1 gets the incident wording; any other value gets the problem wording.
          msgNlsID = (detail.getIssueType() == 1 ? "CONF_MSG_ADD_COMMENT_INCIDENT" : "CONF_MSG_ADD_COMMENT_PROBLEM");
          checkIssueBlackout = true;
        }
      }

      // Command names not listed above keep SUCCESSFUL_UPDATE as the id, so the generic text is
      // shown.
      label = EventMessageUtil.getLocalizedLabel(locale, msgNlsID, rb, defaultLabel);
      if (checkEventBlackout)
      {
        if (ConsoleUtil.getEventDetail().getTargetInBlackout())
        {
          String nlsid = (deferNotifBlackout ? "TARGET_BLACKOUT_DEFER_NOTIF" : "TARGET_BLACKOUT_SKIP_NOTIF");
          label += " " + EventMessageUtil.getLocalizedLabel(locale, nlsid, rb, ""); // no default for nlsid
        }
      }
      else if (checkIssueBlackout)
      {
        IssueDetail detail = ConsoleUtil.getIssueDetail();
        if (detail.getTargetsInBlackout())
        {
          String nlsid;
          // Plural wording is used when the issue spans several targets: a target count of 3 gives
          // TARGETS_BLACKOUT_..., while a count of 1 gives TARGET_BLACKOUT_....
          if (detail.getIssue().getTargetCount() > 1)
          {
            nlsid = (deferNotifBlackout ? "TARGETS_BLACKOUT_DEFER_NOTIF" : "TARGETS_BLACKOUT_SKIP_NOTIF");
          }
          else
          {
            nlsid = (deferNotifBlackout ? "TARGET_BLACKOUT_DEFER_NOTIF" : "TARGET_BLACKOUT_SKIP_NOTIF");
          }
          label += " " + EventMessageUtil.getLocalizedLabel(locale, nlsid, rb, ""); // no default for nlsid
        }
      }
      else if (checkIncSelEvtBlackout)
      {
        if (ConsoleUtil.getIncidentDetail().getSelEvtTargetInBlackout())
        {
          String nlsid = "DISSOC_EVENT_TARGET_BLACKOUT_SKIP_NOTIF";
          label += " " + EventMessageUtil.getLocalizedLabel(locale, nlsid, rb, ""); // no default for nlsid
        }
      }
    }
    else if (changes > 1) // Multiple updates
    {
      // The localised text of SUCCESSFUL_UPDATES is the pattern, formatted with the number of
      // changes.
      msgNlsID = "SUCCESSFUL_UPDATES";
      label = EventMessageUtil.getLocalizedLabel(locale,
                                                 msgNlsID,
                                                 "oracle.sysman.core.common.events.model.rsc.EventSysMsg",
                                                 msgNlsID);
      mf = new MessageFormat(label, locale);
      // For a pattern such as "{0} updates succeeded" with changes 3, format yields "3 updates
      // succeeded", and the locale controls how the number is written.
      label = mf.format(new Object[]{changes});
    }
    
    // The large-group popup replaces the text message whatever the change count is.
    if(isGroupLargeNumberOfEvents)
    {
      RulesUtil.showPopup(null,"popClJb");
    }
    else
    {
      ConsoleUtil.showMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, label, null);
    }
  }

  public Command getCommand()
  {
    return cmd;
  }

  /**
   * Replaces the command only; changes and the two flags keep their current values.
   */
  public void setCommand(Command comm)
  {
    cmd = comm;
  }
  
  /**
   * The default bulk action does nothing and returns null; subclasses override it to update one
   * issue.
   */
  public EventUpdateStatus doAction(IssueSummary issue,  HashMap<String, Object> attribs)
  {
      return null;
  }
  
  public int doAction()
  {
    return 0;
  }
}
