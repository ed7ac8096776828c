/*
 * Runs a named bulk command over a list of issues on a worker thread, one issue at a time, under a
 * given security context. For each issue it builds a Command, passes it with the shared attribsMap
 * to ActionUpdateutil.doAction, and records the returned status in issueListModel as a status
 * message and a per-issue update entry. attribsMap is shared with every doAction call, and its
 * RES_STATE entry is rewritten before each issue. The thread sleeps for sleepInterval milliseconds
 * after each issue, and the security context is cleared when the run ends.
 */
package oracle.sysman.core.event.console.model;

import java.util.HashMap;
import java.util.LinkedList;

import oracle.sysman.core.event.console.model.region.IssueListModel;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.core.event.console.view.Command;
import oracle.sysman.core.events.EventUpdateStatus;
import oracle.sysman.core.events.IssueSummary;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class TaskHelper implements Runnable
{
	private Logger mLogger = Logger.getLogger(TaskHelper.class.getName());
	private LinkedList<IssueSummary> issuesToProcess;
	private String nameOfCommand;
	/**
	 * Passed to every doAction call; run() changes its RES_STATE entry per issue and leaves the
	 * other entries as given.
	 */
	private HashMap<String, Object> attribsMap;
	private IncMgrAMImpl appModel;
	private IssueListModel issueListModel;
	private int sleepInterval;
	private EMSecurityContext securityContext;

	public TaskHelper(LinkedList<IssueSummary> issuesToProcess_,
			String nameOfCommand_, HashMap<String, Object> attribsMap_,
			IncMgrAMImpl appModel_, IssueListModel issueListModel_,
			int sleepInterval_, EMSecurityContext securityContext_)
	{
		issuesToProcess = issuesToProcess_;
		nameOfCommand = nameOfCommand_;
		attribsMap = attribsMap_;
		appModel = appModel_;
		issueListModel = issueListModel_;
		sleepInterval = sleepInterval_;
		securityContext = securityContext_;
	}

	private void logDebug(String msg)
	{
		mLogger.fine("TaskHelper : " + msg);
	}

	@Override
	public void run()
	{
		try
		{
			// The context is bound to the thread running this task, and the finally block clears
			// it even if processing throws.
			EMSecurityContext.setSecurityContext(securityContext);

			// One map is reused for every Command; only actionIssueType is overwritten on each
			// pass.
			HashMap attribs = new HashMap();
			attribs.put("actionLaunch", "INCIDENT_MANAGER");
			int ctr = 10;
			attribs.put("numberOfRows", new Integer(ctr));

			// holds the resolution states at the time of update/close, if passed
			String mBulkResState = (String) attribsMap.get("INC_RES_STATE");
			String mBulkProblemResState = (String) attribsMap.get("PRB_RES_STATE");
			// Captured once so each issue starts from the caller's RES_STATE. For example, if it
			// was null and an incident got INC_RES_STATE, a following issue of type 3 has
			// RES_STATE removed and does not inherit the incident's value.
			Object mOrigResState = attribsMap.get("RES_STATE");

			for (IssueSummary issue : issuesToProcess)
			{
				attribs.put("actionIssueType",
						Integer.toString(issue.getIssueType()));
				if (mOrigResState != null)
					attribsMap.put("RES_STATE", mOrigResState);
				else
					attribsMap.remove("RES_STATE");
				switch (issue.getIssueType())
				{
				// Issue type 1 takes the incident resolution state and 2 the problem state;
				// RES_STATE is written into the shared attribsMap and is reset to its original
				// value for each issue before that.
				case 1:
					if (mBulkResState != null && !mBulkResState.isEmpty())
						attribsMap.put("RES_STATE", mBulkResState);
					break;
				case 2:
					if (mBulkProblemResState != null && !mBulkProblemResState.isEmpty())
						attribsMap.put("RES_STATE", mBulkProblemResState);
					break;
				}
				Command cmd = new Command(nameOfCommand, attribs,
						1);
				EventUpdateStatus eus = processCommand(cmd, issue);
				String currUpdMsg = issueListModel.getStatusMessage(eus,
						nameOfCommand);
				issueListModel.getStatusUpdateMsgs().add(currUpdMsg);
				String key = issue.getIssueNum();
				issueListModel.setIssueToUpdate(key, eus);
				issueListModel.setIssueUpdateStatus(key, true);
				Thread.currentThread();
				// Runs after every issue, including the last; Thread.sleep throws
				// IllegalArgumentException for a negative interval.
				Thread.sleep(sleepInterval);
			}
		} catch (InterruptedException e)
		{
			// An interrupt during a sleep ends the loop, so the remaining issues are not
			// processed; other exceptions propagate after the finally block.
			logDebug(e.getMessage());
		}finally{
			EMSecurityContext.clearSecurityContext();
		}
	}

	private EventUpdateStatus processCommand(Command cmd, IssueSummary issue)
	{
		ActionUpdateutil updateUtil = new ActionUpdateutil();
		return updateUtil.doAction(issue, attribsMap, cmd, appModel);
	}
}
