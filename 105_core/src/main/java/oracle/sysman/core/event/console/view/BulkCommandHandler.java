/*
 * Applies one bulk console command to a single issue, using the command name from the handler's
 * Command to choose which application-module update runs, with the user comment taken from the
 * "_userComment" entry of the attribute map. After a successful update of a one-record command,
 * the console is refreshed and a confirmation is shown; for larger selections only the returned
 * status reports the outcome. An EventManagerException becomes an UPDATE_ERROR status, is logged
 * unless it is a stale-data or privilege error, and is passed to the inherited handleException.
 * Clearing a large group runs as a job, and the inherited isGroupLargeNumberOfEvents flag then
 * makes the confirmation a popup.
 */
package oracle.sysman.core.event.console.view;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.event.console.UIUtils;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.core.events.EventManagerException;
import oracle.sysman.core.events.EventUpdateStatus;
import oracle.sysman.core.events.IssueSummary;
import oracle.sysman.core.events.Status;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * This class handles the following Commands:
 * BULK_ACKNOWLEDGE
 * BULK_ADD_COMMENT
 * BULK_ISSUE_CLEAR
 * MANAGE_BULK
 * BULK_SUPPRESS
 * BULK_UPDATE_JIRA_ID
 *
 */


public class BulkCommandHandler extends CommandHandler
{

  public BulkCommandHandler()
  {
  }

  /**
   * Stores the command in the inherited cmd field; doAction(IssueSummary, HashMap) reads its name
   * and record count, so a handler must receive a command here or through setCommand before it is
   * used.
   */
  public BulkCommandHandler(Command comm)
  {

    cmd = comm;

  }

  /**
   * The no-argument action does no work in this handler and always reports 0.
   */
  public int doAction()
  {

    return 0;
  }


  /**
   * For commands acting on multiple selected issues
   *
   * @param issue - The issue to be acted upon.
   */
  public EventUpdateStatus doAction(IssueSummary issue, HashMap<String, Object> updateAttrMap)
  {
    // Status starts as UNKNOWN, but every path that reaches the final return replaces it with
    // UPDATE_SUCCESS or UPDATE_ERROR.
    EventUpdateStatus status = new EventUpdateStatus(issue, Status.UNKNOWN, null);
    String userComment;
    Map oParsedCommandParams = getCommand().getAttribs();
    
    /*Return null if action performed on null issue or without update attributes*/
    if (issue == null || updateAttrMap == null)
      return null;
    else
    {
      // A name that matches none of the branches below makes no update and still ends with an
      // UPDATE_SUCCESS status.
      String commandType = cmd.getCommandName();
      HashMap paramsMap = new HashMap();
      userComment = null;
      
      // The comment is optional; when the key is absent, null is passed to the update calls.
      Object oUserComment = updateAttrMap.get("_userComment");
      if (oUserComment != null)
      {
        userComment = (String)oUserComment;
      }

      IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();
      String successNlsId = null;
      String rb = "oracle.sysman.core.event.ui.CoreEventUiMsg";
      String successMsg = null;

      try
      {

        if (commandType.equals("BULK_ACKNOWLEDGE"))
        {
          am.updateAcknowledge(issue, userComment);
          // changes is the inherited counter that handleConfirmationNotice(int) turns into a
          // message; these branches set it to 1 for the one issue handled.
          changes = 1;
        }
        else if (commandType.equals("BULK_ADD_COMMENT"))
        {
          am.updateAddComment(issue, userComment);
          changes = 1;
        }
        else if (commandType.equals("BULK_ISSUE_CLEAR"))
        {
          // The result is kept in the inherited field so that handleConfirmationNotice, called
          // later in this method, shows the job popup rather than a text message.
          isGroupLargeNumberOfEvents = am.checkIfGroupLargeNumberOfEvents(issue);
          if (isGroupLargeNumberOfEvents)
          {
            String jobExecId = am.updateClearJob(issue, userComment, updateAttrMap);
            // The job execution id is placed in the session so it is still available after this
            // handler returns.
            ConsoleUtil.setSessionVar("clIncJobExecId", jobExecId);
          }
          else
            am.updateClear(issue, userComment, updateAttrMap);

        }
        else if (commandType.equals("MANAGE_BULK"))
        {
          am.updateIssueWorkflow(issue, updateAttrMap, userComment);
          changes = 1;
        }
        else if (commandType.equals("BULK_SUPPRESS"))
        {
          am.updateSuppress(issue, userComment, updateAttrMap);
          changes = 1;
        }
        else if (commandType.equals("BULK_UPDATE_JIRA_ID"))
        {
          am.updateJIRA(issue, userComment, updateAttrMap);
          changes = 1;
        }
        // Only one-record commands refresh and confirm per issue; for a multi-record command the
        // caller gets only the returned status.
        if (cmd.getSingleSelection())
        {
          ConsoleUtil.resetRefreshCondition(false);
          ConsoleUtil.resetRefreshCondition(true);
          ConsoleUtil.doRefreshSyncUiAndModel();
          handleConfirmationNotice(issue, commandType);
          Map viewScopeMap = (Map)AdfUtil.resolveVariable("viewScope");
          Object oLastUpdate = viewScopeMap.get("EVT_CONSOLE_LAST_UPDATE");
          String lastUpdate = (oLastUpdate == null ? "" : oLastUpdate.toString());
          // Overwrites the view-scope timestamp with the current time in milliseconds, stored as a
          // decimal string.
          viewScopeMap.put("EVT_CONSOLE_LAST_UPDATE", "" + (new Date()).getTime());
        }
        status = new EventUpdateStatus(issue, Status.UPDATE_SUCCESS, null);
      }
      catch (EventManagerException ex)
      {
        status = new EventUpdateStatus(issue, Status.UPDATE_ERROR, ex);
        // Stale-data and insufficient-privilege errors are not logged; every other error code is
        // logged as severe with the command name.
        if (ex.getErrorCode() != EventUtility.EVENT_STALE_DATA_ERR && ex.getErrorCode() != EventUtility.EVENT_INSUFFICIENT_PRIV_ERR)
          mLogger.severe("ERROR: BulkCommandHandler for " + commandType, ex);
        // handleException shows the error only when the command covers a single record.
        handleException(ex);
      }

      return status;
    }
  }


  /**
   * Overload for one issue: UIUtils builds the text from the command type and the large-group
   * flag, and when that flag is set the popup is shown and the text is not displayed.
   */
  public void handleConfirmationNotice(IssueSummary issue, String commandType)
  {
    String msg = UIUtils.getSuccessUpdateMessage(commandType, issue, isGroupLargeNumberOfEvents);
    
    if (isGroupLargeNumberOfEvents)
    {
      RulesUtil.showPopup(null, "popClJb");
    }
    else
    {
      ConsoleUtil.showMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, null);
    }
  }

}
