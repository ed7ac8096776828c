/*
 * Runs one issue, incident or problem command chosen by the action attribute of its Command, then
 * syncs the UI and model and shows a confirmation. Each recognized action sets the inherited
 * changes count to one. An EventManagerException ends the method early with the value from
 * handleException, so neither the refresh nor the confirmation runs. Stale data and insufficient
 * privilege errors are passed to that handler without being logged as severe.
 */
package oracle.sysman.core.event.console.view;

import java.util.Map;

import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.events.EventManagerException;

public class IssueCommandHandler extends CommandHandler
{
  public IssueCommandHandler()
  {

  }

  public IssueCommandHandler(Command c)
  {
    // Stores the command in the inherited cmd field; doAction reads its attributes through
    // getCommand.
    cmd = c;
  }

  @Override
  public int doAction()
  {
    Map attribs = getCommand().getAttribs();
    String commandType = (String)attribs.get("action");
    int expList = 0;
    int excpCaughtRefresh = 0;

    try
    {
      if(commandType.equals("INCIDENT_DETAIL_ACKNOWLEDGE"))
      {
        ConsoleUtil.getIncidentDetail().acknowledge();
        changes = 1;
      }
      else if(commandType.equals("ISSUE_DETAIL_ADD_COMMENT"))
      {
        ConsoleUtil.getIssueDetail().addUserComment();
        changes = 1;
      }
      else if(commandType.equals("PROBLEM_DETAIL_ACKNOWLEDGE"))
      {
        ConsoleUtil.getProblemDetail().acknowledge();
        changes = 1;
      }
      else if(commandType.equals("INCIDENT_DETAIL_CLEAR"))
      {
        // Incidents with 100 or more events are cleared through a job,
        // smaller ones are cleared directly
        if (ConsoleUtil.getIncidentDetail().getNumEvents() >= 100)
        {
          // Records which clear path ran on the handler.
          this.isGroupLargeNumberOfEvents = true;
          ConsoleUtil.getIncidentDetail().doClearJob();
        }
        else
        {
          this.isGroupLargeNumberOfEvents = false;
          ConsoleUtil.getIncidentDetail().doClear();
        }
        changes = 1;
      }      
      else if(commandType.equals("PROBLEM_DETAIL_CLEAR"))
      {
        ConsoleUtil.getProblemDetail().doClear();
        changes = 1;
      }
      else if(commandType.equals("INCIDENT_DISSOCIATE_EVENT"))
      {
        ConsoleUtil.getIncidentDetail().doDissociate();
        changes = 1;
      }
      else if(commandType.equals("EDIT_INCIDENT_WORKFLOW_ATTRIBS"))
      {
        ConsoleUtil.getIncidentDetail().editWorkflowAttributes();
        changes = 1;
      }
      else if(commandType.equals("EDIT_ISSUE_WORKFLOW_ATTRIBS"))
      {
        ConsoleUtil.getIssueDetail().editWorkflowAttributes();
        changes = 1;
      }
      else if(commandType.equals("INC_DETAIL_EDIT_SUMMARY"))
      {
        ConsoleUtil.getIncidentDetail().doEditSummary();
        changes = 1;
      }
      else if(commandType.equals("ISSUE_DETAIL_SUPPRESS"))
      {
        ConsoleUtil.getIssueDetail().doSuppress();
        changes = 1;
      }
      else if(commandType.equals("ISSUE_DETAIL_UNSUPPRESS"))
      {
        ConsoleUtil.getIssueDetail().doUnsuppress();
        changes = 1;
      }
    }
    catch(EventManagerException ex)
    {
      expList = 1;
      // Both expected error codes skip the severe log entry but still go through handleException.
      if((ex.getErrorCode() != EventUtility.EVENT_STALE_DATA_ERR)
         && (ex.getErrorCode() != EventUtility.EVENT_INSUFFICIENT_PRIV_ERR))
      {
        mLogger.severe("ERROR: IssueCommandHandler for " + commandType, ex);
      }
      excpCaughtRefresh = handleException(ex);
      return excpCaughtRefresh;
    }
    // Reached only when no EventManagerException occurred.
    ConsoleUtil.doRefreshSyncUiAndModel();

    handleConfirmationNotice(changes);

    return changes;
  }
}
