/*
 * Applies one bulk console command to a single issue and tells the user how it went. doAction
 * picks an update call on the supplied application module by the command's name and wraps the
 * outcome in an EventUpdateStatus. handleConfirmationNotice shows the success message, and
 * handleException shows an error and returns a refresh flag. The changes field is state that
 * doAction sets and that callers can read after one or more calls on the same instance.
 */
package oracle.sysman.core.event.console.model;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;

import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.event.console.UIUtils;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.core.event.console.view.Command;
import oracle.sysman.core.event.console.view.ConsoleUtil;
import oracle.sysman.core.events.EventManagerException;
import oracle.sysman.core.events.EventUpdateStatus;
import oracle.sysman.core.events.IssueSummary;
import oracle.sysman.core.events.Status;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ActionUpdateutil
{

  /**
   * doAction sets this to 1 after most successful updates, and nothing in this class sets it back
   * to 0, so it records whether any update happened across calls on this instance.
   */
  protected int changes = 0;

  protected MessageFormat mf;

  protected Logger mLogger = Logger.getLogger(ActionUpdateutil.class.getName());

  public void handleConfirmationNotice (IssueSummary issue, String commandType)
  {
    String msg

        = UIUtils.getSuccessUpdateMessage (commandType, issue);
    ConsoleUtil.showMessage (AdfUtil.MESSAGE_TYPE.INFORMATION, msg, null);
  }

  /**
   * Returns 1, asking the caller to refresh, only for an EventManagerException, and returns 0 for
   * any other exception.
   */
  public int handleException (Exception ex)
  {
    int refresh = 0;
    //if exception is a eventManagerException
    if (ex instanceof EventManagerException)
    {
      refresh = 1;
      // The error text is localized with the locale of the current execution context rather than a
      // default locale.
      Locale locale = EMExecutionContext.getExecutionContext ().getLocale ();
      ConsoleUtil.showMessage (AdfUtil.MESSAGE_TYPE.ERROR, ((EventManagerException) ex).getMessage (locale), null);
    }
    else
    {
      // Other exception types show a fixed text instead of their own message.
      ConsoleUtil.showMessage (AdfUtil.MESSAGE_TYPE.ERROR, "Generic Exception", "Generic Exception");
    }

    return refresh;
  }

  public EventUpdateStatus doAction (IssueSummary issue,
                                     HashMap<String, Object> updateAttrMap,
                                     Command cmd,
                                     IncMgrAMImpl incMgrAmImpl)
  {
    EventUpdateStatus status = new EventUpdateStatus (issue, Status.UNKNOWN, null);
    cmd.getAttribs ();

    // When issue or updateAttrMap is null, no update runs and the method returns null instead of
    // the UNKNOWN status built above.
    if (issue != null && updateAttrMap != null)
    {

      String commandType = cmd.getCommandName ();
      HashMap<String, Object> paramsMap = new HashMap<String, Object> ();

      String userComment = null;

      // The comment is optional, so a missing "_userComment" key passes null to the update call,
      // and a non-String value would fail the cast.
      Object oUserComment = updateAttrMap.get ("_userComment");

      if (oUserComment != null)
      {
        userComment = (String) oUserComment;
      }

      String successNlsId = null;
      String rb = "oracle.sysman.core.event.ui.CoreEventUiMsg";
      String successMsg = null;

      try
      {
        // An unmatched command name runs no update but still reaches the UPDATE_SUCCESS status
        // below.
        if (commandType.equals ("BULK_ACKNOWLEDGE"))
        {
          incMgrAmImpl.updateAcknowledge (issue, userComment);
          changes = 1;
        }
        else if (commandType.equals ("BULK_ADD_COMMENT"))
        {
          incMgrAmImpl.updateAddComment (issue, userComment);
          changes = 1;
        }
        else if (commandType.equals ("BULK_ISSUE_CLEAR"))
        {
          // Unlike the other branches, clearing leaves changes as it was.
          incMgrAmImpl.updateClear (issue, userComment, updateAttrMap);
        }
        else if (commandType.equals ("MANAGE_BULK"))
        {
          incMgrAmImpl.updateIssueWorkflow (issue, updateAttrMap, userComment);
          changes = 1;
        }
        else if (commandType.equals ("BULK_SUPPRESS"))
        {
          incMgrAmImpl.updateSuppress (issue, userComment, updateAttrMap);
          changes = 1;
        }
        else if (commandType.equals ("BULK_UPDATE_JIRA_ID"))
        {
          incMgrAmImpl.updateJIRA (issue, userComment, updateAttrMap);
          changes = 1;
        }
        status = new EventUpdateStatus (issue, Status.UPDATE_SUCCESS, null);

        return status;
      }
      catch (EventManagerException ex)
      {
        // The exception is kept in the returned status so the caller can inspect its error code
        // and message.
        status = new EventUpdateStatus (issue, Status.UPDATE_ERROR, ex);

        // Stale-data and insufficient-privilege errors are returned without being logged, and any
        // other error code is logged as severe.
        if (ex.getErrorCode () != EventUtility.EVENT_STALE_DATA_ERR &&
            ex.getErrorCode () != EventUtility.EVENT_INSUFFICIENT_PRIV_ERR)
        {
          mLogger.severe ("ERROR: BulkCommandHandler for " + commandType, ex);
        }
        return status;
      }
    }
    return null;
  }
}
