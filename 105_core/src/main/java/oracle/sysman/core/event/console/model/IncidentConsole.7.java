package oracle.sysman.core.event.console.model;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import javax.faces.event.ActionEvent;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.core.event.console.UIUtils;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.core.event.console.uimodel.view.CustomViewVORowImpl;
import oracle.sysman.core.event.console.view.ConsoleUtil;
import oracle.sysman.core.events.ErrorInstance;
import oracle.sysman.core.events.EventUpdateStatus;
import oracle.sysman.core.events.IssueSummary;
import oracle.sysman.core.events.Status;
import oracle.sysman.emInternalSDK.core.common.events.exceptions.ExceptionMessage;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleObjectFactory;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorUtils;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class IncidentConsole extends EMObject {
	private String mCurrSelViewID;
	private String mCurrViewID;
	private String mInputTargetName;
	private String mInputTargetType;
	private String mSelectedIssueID;

	private Locale locale;

	private CustomViewVORowImpl currentView;

	private Logger mLogger = Logger.getLogger(IncidentConsole.class.getName());

	public void setSelectedIssueID(String mSelectedIssueID) {
		this.mSelectedIssueID = mSelectedIssueID;
	}

	public String getMasterDetailHeader() {
		if (isTargetScope()) {
			return getHeaderViewLabel();
		}
		return "";
	}

	private String getDisplayHeader(String viewname) {
		String[] nlsParams = { viewname };

		return ConsoleUtil.getUiMessage("INCIDENT_MANAGER_WITH_CONTEXT", nlsParams);
    }

	private boolean computeAggregateTargetScope() {
		OracleCallableStatement stmt = null;
		OracleConnection conn = null;
		try {
			conn = (OracleConnection) ConsoleUtil.getConn();
			String query = "BEGIN  mgmt_user.GET_USERS_DBCONSOLE(?); END;";
			stmt = (OracleCallableStatement) conn.prepareCall(query);
			// -10 is the Oracle cursor type
			stmt.registerOutParameter(1, ((-10)));
			stmt.execute();

			ResultSet result = (ResultSet) stmt.getObject(1);

			// The user names are read but not used; the scope is always reported as non-aggregate.
			while (result.next()) {
				 String userName = result.getString(1);
			}
		} catch (SQLException e) {
			mLogger.severe("Failed to get em user list ", e);
		} finally {
			JDBCUtil.close(stmt);
		}
		return false;
	}

	// ---------------------------------------------------
	// View related methods
	// ---------------------------------------------------

	public void setCurrentViewID(String id, String mode, String viewType) {
		// -1 means no member scope and selects the shorter populateSearchResults overload; 0 is
		// passed only for STANDARD views when the scope is aggregate.
		int lTgtScope = -1;
		if ("STANDARD".equals(viewType) && isAggregateTargetScope()) {
			lTgtScope = 0;
		}
   		setCurrentViewID(id, mode, lTgtScope);
   	}

    private void setCurrentViewID(String id, String mode, int tgtMemScope) {

    	// A null ID clears the view ID, selected ID and cached row together, so no stale view
    	// stays selected; nothing is populated.
    	if (id == null) {
    		mCurrViewID = null;
    		mCurrSelViewID = null;
    		currentView = null;

    		// The throwaway Exception is there so the log records the caller's stack trace.
    		mLogger.severe("Received null view ID", new Exception(""));
    		return;
    	}

    	// This marks the session as showing a view rather than a search, before any early return
    	// below.
    	ConsoleUtil.setSessionVar("View_Search", "view");

    	mCurrViewID = id;

    	setSearchInputs(false);

    	// If the ID is not numeric, lViewId stays 0 and processing continues with view 0.
    	int lViewId = 0;
    	try {
    		lViewId = Integer.parseInt(mCurrViewID);
    	} catch (NumberFormatException nfe) {
    		mLogger.severe("Received invalid view ID : " + id, new Exception(""));
    	}
    	// Assigned after parsing, so the selected ID reflects the raw ID even when parsing failed.
    	mCurrSelViewID = id; // Call this once lViewId is determined.

    	// No action to be taken here, get the user to
    	// customize views page.
    	if (id.equals("CUSTOMIZE_VIEWS")) {
    		return;
    	}

    	mCurrViewID = id;

    	IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();

    	// Get all information necessary from view VO
    	if (tgtMemScope == -1) {
    		currentView = am.populateSearchResults(lViewId, mInputTargetName, mInputTargetType);
    	} else {
    		currentView = am.populateSearchResults(lViewId, mInputTargetName, mInputTargetType, tgtMemScope);
    	}

    	// The filter is derived from currentView, so it must be built after the search results are
    	// populated; the later steps use that filter.
    	SearchFilter eFilter = am.convertToSearchSQLGenerator(currentView);

		setActiveFilter(eFilter);
		setSelViewDetails(mode);
		showEventRowCapMessage();
	}

	// Debugging help.
	private void print(String msg, HashMap<String, String> h) {
		mLogger.fine(msg);
		for (Map.Entry me : h.entrySet()) {
			String key = (String) me.getKey();
			String val = (String) me.getValue();
			mLogger.fine("HM: " + key + " , " + val);
		}
	}

	private boolean isNotEmpty(String val) {
		if (val == null || val.isEmpty()) {
			return false;
		}
		return true;
	}

	// split a string into a list by the given separator
	private List<String> getList(String str, String separator) {
		// String.split treats the separator as a regular expression and drops trailing empty
		// strings, so "a,b,," with "," gives [a, b].
		String arr[] = str.split(separator);
		List<String> list = new ArrayList<String>(arr.length);
		for (String s : arr)
			list.add(s);
		return list;
	}

	private String removeLastComma(String label) {
		if (label != null && label.length() > 0) {
			label = label.trim();
			// Strips any number of trailing commas and the spaces around them, e.g. " Host,
			// Database,," becomes "Host, Database".
			while (label.endsWith(",")) {
				label = label.substring(0, label.lastIndexOf(",")).trim();
			}
		}
		return label;
	}

	// ---------------------------------------------
	// Date formatting methods
	// ---------------------------------------------
	private String getFormattedDate(long time) {
		// A time of 0 is treated as no time and gives null instead of the epoch.
		if (time == 0) {
			return null;
		}

		Date date = new Date(time);
		// Use the time zone for rendering.
		String displayTz = getDisplayTz();
		return NLSUtil.getFormattedDateWithTZ(locale, date, displayTz);
	}
	
	private String getDisplayTz() {
		// This is the JVM default zone, not a per-user zone.
		return TimeZone.getDefault().getID();
	}

	private String getFormattedTgtTypeNames(List<String> values) {
		if (values == null || values.size() == 0) {
			return "";
		}

		StringBuffer sb = new StringBuffer();
		HashMap allLabels = TargetMetricUtil.getLocalizedTargetTypeLabelMap();

		for (String val : values) {
			String label = (String) allLabels.get(val);
			// Unknown or blank labels fall back to the raw type name, e.g. [host, xyz] with only
			// host labelled as Host becomes " Host, xyz,", which is trimmed to "Host, xyz".
			sb.append(" " + ((label != null && !label.isEmpty()) ? label : val) + ",");
		}

		return removeLastComma(sb.toString());
	}

	// Prepares the "user selector"
	public void prepareUserSelector(ActionEvent ae) {
		if (ae == null) {
			return;
		}
		UserRoleSelectorBean userSelector = EMUserRoleObjectFactory.getUserSelectorBeanInstance();
		UIXComponent actionItem = (UIXComponent) ae.getSource();
		Map attribs = actionItem.getAttributes();

		Object oContext = attribs.get("actionContext");
		// Bulk update allows only one user to be picked; every other context allows several.
		if (oContext != null && "BULK_UPDATE".equals((String) oContext)) {
			userSelector.setSelectionMode(UserRoleSelectorBean.SelectionMode.SINGLE);
		} else {
			userSelector.setSelectionMode(UserRoleSelectorBean.SelectionMode.MULTIPLE);
		}

		userSelector.setRenderMode(EMUserRoleService.EMPrincipalTypeFilter.USER);
		UserRoleSelectorUtils.setUserSelectorParameters(userSelector);
	}

	// On return from the user selection dialog, appends the selected users to the owner list
	public void returnFromUserSelector(ReturnEvent re) {
		UserRoleSelectorBean bean = (UserRoleSelectorBean) re.getReturnValue();
		if (bean == null) {
			return;
		}

		List<EMUserRolePrincipal> principals = bean.getSelectedPrincipals();
		if (principals == null || principals.size() == 0) {
			return;
		}

		UIXComponent actionItem = (UIXComponent) re.getSource();
		Map attribs = actionItem.getAttributes();

		Object oContext = attribs.get("actionContext");
		if (oContext != null && "BULK_UPDATE".equals((String) oContext)) {
			// As of now, no more actions
		} else {

			String owners = this.getSearchSourceOwner();

			// With existing owners "a" and selections b and c, the result is "a;b;c"; with no
			// existing owners it is "b;c".
			if (owners == null) {
				owners = "";
			} else {
				owners = owners + ";";
			}

			// Get all principals and append to the owner list
			int i = 0;
			for (EMUserRolePrincipal cUser : principals) {
				if (i > 0) {
					owners = owners + ";";
				}
				i++;
				owners = owners + cUser.getPrincipalName();
			}
			appendSelectedOwnerName(owners);
		}
	}

	private HashMap<String, EventUpdateStatus> issuesToUpdate;

	public HashMap<String, EventUpdateStatus> getIssuesToUpdate() {
		return issuesToUpdate;
	}

	public void setIssuesToUpdate(HashMap<String, EventUpdateStatus> issues) {
		// Entries are copied into a new map, so later puts or removes on the caller's map do not
		// change this one; the map must not be null.
		issuesToUpdate = new HashMap<String, EventUpdateStatus>();

		Iterator<String> issueKeys = issues.keySet().iterator();
		while (issueKeys.hasNext()) {
			String key = issueKeys.next();
			EventUpdateStatus oneEus = issues.get(key);

			issuesToUpdate.put(key, oneEus);
		}
	}

	public void setIssuesToUpdate(List<IssueSummary> issues, String commandName) {
		// A null or empty list leaves the previous map in place instead of clearing it.
		if (issues == null || issues.isEmpty()) {
			return;
		}

		issuesToUpdate = new HashMap<String, EventUpdateStatus>();

		int loop = 1;
		for (IssueSummary issue : issues) {
			String key = issue.getIssueNum();
			EventUpdateStatus status = new EventUpdateStatus(issue, Status.UNKNOWN, null);
			issuesToUpdate.put(key, status);
		}
	}

	public void setIssueToUpdate(String key, EventUpdateStatus status) {
		// This can only replace or add entries in a populated map; it never creates one.
		if (issuesToUpdate == null || issuesToUpdate.isEmpty()) {
			return;
		}

		issuesToUpdate.put(key, status);
	}

	public List<EventUpdateStatus> checkValidityForUpdate(String commandName) {
		Status status = Status.UPDATE_ERROR;

		List<EventUpdateStatus> allStatus = new ArrayList<EventUpdateStatus>();
		boolean hasAtLeastOneError = false;
		List<ErrorInstance> allErrors = new ArrayList<ErrorInstance>();

		// issuesToUpdate must already be set; each entry is re-validated and replaced with a fresh
		// status.
		Iterator iter = issuesToUpdate.keySet().iterator();
		while (iter.hasNext()) {
			String key = (String) iter.next();

			EventUpdateStatus oneEus = issuesToUpdate.get(key);
			IssueSummary currIssue = oneEus.getIssue();
			ErrorInstance error = null;
			EventUpdateStatus eus = new EventUpdateStatus(currIssue, Status.UNKNOWN, null);
			String currIssId = currIssue.getIssueNum();
			int currIssType = currIssue.getIssueType();

			String preProcMsgDetail = null;
			ExceptionMessage exMsg = null;
			int errCode = 0;

			boolean toBeSkipped = false;
			// For a clear, the checks run in this order: closed (-102), auto-clear (-101), then
			// ADR (-105 for an incident, -106 for an event). Only the first match sets the code,
			// and problems are never rejected by the ADR check.
			if ("BULK_ISSUE_CLEAR".equals(commandName)) {
				// [TODO]: When we need to show each error, set it in
				// issue and keep same status.

				if (!currIssue.isOpen()) {
					errCode = -102;
					toBeSkipped = true;
					exMsg = getIssueClosedMessage(currIssue);
				} else if (currIssue.isAutoClear()) {

					// issue types: 1 incident, 2 problem, 3 event
					switch (currIssType) {
					case 3:
						preProcMsgDetail = "Event cannot be manually cleared.\n";
						break;
					case 1:
						preProcMsgDetail = "Incident ID : " + currIssId + " cannot be manually cleared.\n";
						break;

					case 2:
						preProcMsgDetail = "Problem ID : " + currIssId + " cannot be manually cleared.\n";
						break;
					}
					errCode = -101;
					toBeSkipped = true;
					exMsg = new ExceptionMessage(preProcMsgDetail);
				}
				// validation for ADR issue
				else if ((currIssue.getIssueType() != 2) && currIssue.isADRIssue()
						&& (currIssType != 2)) {
					switch (currIssType) {
					case 3:
						preProcMsgDetail = "Event for ADR incident cannot be cleared manually. Clear respective problem which in turn will clear the incidents and events in the hierarchy.\n";
						errCode = -106;
						break;
					case 1:
						preProcMsgDetail = "ADR incident ID : " + currIssId + " can not be cleared manually. Clear respective problem which in turn will clear the incidents and events in the hierarchy.\n";
						errCode = -105;

						break;

					}
					toBeSkipped = true;
					exMsg = new ExceptionMessage(preProcMsgDetail);
				}
			}

			// The acknowledge check is separate from the clear checks; the codes -100 to -106 must
			// stay in step with the NLS keys in getFormattedIssueUpdateAnalysis.
			if ("BULK_ACKNOWLEDGE".equals(commandName)) {
				if (currIssue.isAcknowledged()) {
					switch (currIssue.getIssueType()) {
					case 1:
						preProcMsgDetail = "Incident ID : " + currIssId + " is already acknowledged.\n";
						break;

					case 2:
						preProcMsgDetail = "Problem ID : " + currIssId + " is already acknowledged.\n";
						break;
					}
					errCode = -100;
					toBeSkipped = true;
					exMsg = new ExceptionMessage(preProcMsgDetail);
				}
			}

			Status validStatus = toBeSkipped ? Status.UPDATE_SKIPPED : Status.UPDATE_TO_BE_DONE;

			if (toBeSkipped) {
				ErrorInstance err = new ErrorInstance(currIssue.getIssueId(), errCode, exMsg);
				allErrors.add(err);
				hasAtLeastOneError = true;

				eus = new EventUpdateStatus(currIssue, validStatus, errCode, exMsg);
			} else {
				eus = new EventUpdateStatus(currIssue, Status.UPDATE_TO_BE_DONE, null);
			}

			// Putting a value under an existing key is not a structural change, so this does not
			// break the key-set iteration.
			this.issuesToUpdate.put(key, eus);
			allStatus.add(eus);
		}

		return allStatus;
	}

	private ExceptionMessage getIssueClosedMessage(IssueSummary issue) {
		String preProcMsgDetail = null;
		String id = issue.getIssueId();

		// Only types 1 (incident), 2 (problem) and 3 (event) get text; any other type yields a
		// message with a null detail.
		switch (issue.getIssueType()) {
		case 3:
			preProcMsgDetail = "Event cannot be updated, as it is closed.";
			break;
		case 1:
			preProcMsgDetail = "Incident ID : " + id + " cannot be updated, as it is closed.";
			break;

		case 2:
			preProcMsgDetail = "Problem ID : " + id + " cannot be updated, as it is closed.";
			break;
		}
		return new ExceptionMessage(preProcMsgDetail);
	}

	// Display BULK_SUMMARY_ERROR
	public String getFormattedBulkUpdateSummaryOfErrors() {
		return UIUtils.getFormattedMsg(getBulkUpdateSummaryOfErrors(), "\n");
	}

	public List<String> getBulkUpdateSummaryOfErrors() {
		if (issuesToUpdate == null || issuesToUpdate.isEmpty()) {
			return null;
		}

		List<String> messages = new ArrayList<String>();
		int numUpdFailed = 0;

		// Step1: Details of events for which can not be updated
		Iterator iter = issuesToUpdate.keySet().iterator();
		while (iter.hasNext()) {
			String key = (String) iter.next();

			EventUpdateStatus oneEus = issuesToUpdate.get(key);
			Status currStatus = oneEus.getStatus();

			// Only UPDATE_ERROR entries are listed; skipped and unprocessed entries do not count
			// as errors here.
			if (currStatus.equals(Status.UPDATE_ERROR)) {
				messages.add(getFormattedErrorMessage(oneEus));
				numUpdFailed++;
			}
		}
		
		// When nothing failed, a single NO_ERR line is returned so the list is never empty.
		if (numUpdFailed == 0) {
			messages.add(ConsoleUtil.getUiMessage("NO_ERR"));
		}

		return messages;
	}

	public List<String> getIssueUpdateSummaryMessages() {
		if (issuesToUpdate == null || issuesToUpdate.isEmpty()) {
			return null;
		}

		List<String> messages = new ArrayList<String>();

		int numToUpdate = this.issuesToUpdate.size();
		int numUpdSuccess = 0;
		int numUpdFailed = 0;
		int numUpdSkipped = 0;
		int numUpdNotProcessed = 0;

		// Step1: Count the issues per update status
		Iterator iter = issuesToUpdate.keySet().iterator();
		while (iter.hasNext()) {
			String key = (String) iter.next();

			EventUpdateStatus oneEus = issuesToUpdate.get(key);
			Status currStatus = oneEus.getStatus();

			// Every entry falls into exactly one bucket; any status other than the four named ones
			// counts as failed, so the counts add up to numToUpdate.
			if (currStatus.equals(Status.UPDATE_SUCCESS)) {
				numUpdSuccess++;
			} else if (currStatus.equals(Status.UPDATE_SKIPPED)) {
				numUpdSkipped++;
			} else if (currStatus.equals(Status.UNKNOWN) || currStatus.equals(Status.UPDATE_TO_BE_DONE)) {
				numUpdNotProcessed++;
			} else {
				numUpdFailed++;
			}
		}

		String numSel = Integer.toString(numToUpdate);

		// Always added first, e.g. "3" of "5" when three of five succeeded, even when the success
		// count is 0.
		String okMsg = ConsoleUtil.getUiMessage("BULK_SUMMARY_SUCCESS", new String[] { "" + numUpdSuccess, numSel });
		messages.add(okMsg);

		if (numUpdFailed > 0) {
			String errMsg = ConsoleUtil.getUiMessage("BULK_SUMMARY_ERROR",
					new String[] { Integer.toString(numUpdFailed), numSel });

			messages.add(errMsg);
		}
		if (numUpdSkipped > 0) {
			String skippedMsg = ConsoleUtil.getUiMessage("BULK_SUMMARY_SKIPPED",
					new String[] { Integer.toString(numUpdSkipped), numSel });

			messages.add(skippedMsg);
		}
		if (numUpdNotProcessed > 0) {
			String notProcMsg = ConsoleUtil.getUiMessage("BULK_SUMMARY_NOT_PROCESSED", 
					new String[] { Integer.toString(numUpdNotProcessed), numSel });

			messages.add(notProcMsg);
		}

		return messages;
	}

	public String getStatusMessage(EventUpdateStatus issueStatus, String commandName) {
		return getStatusMessage(issueStatus, commandName, false);
	}

	public String getStatusMessage(EventUpdateStatus issueStatus, String commandName,
			boolean isGroupLargeNumberOfEvents) {
		if (issueStatus == null) {
			return null;
		}

		String formattedMsg = null;
		IssueSummary issue = issueStatus.getIssue();
		// Any status other than success, including skipped, is shown through the error formatter.
		if (issueStatus.getStatus() == Status.UPDATE_SUCCESS) {
			formattedMsg = UIUtils.getSuccessUpdateMessage(commandName, issue, isGroupLargeNumberOfEvents);
		} else {
			formattedMsg = getFormattedErrorMessage(issueStatus);
		}

		return formattedMsg;
	}

	// For each of the results display value.
	public String getFormattedIssueUpdateAnalysis() {

		boolean allCanBeUpdated = true;
		String formattedMsg = null;
		List<String> msgs = new ArrayList<String>();

		// 1. Get all skipped items per error code
		Iterator procIssueIter = issuesToUpdate.values().iterator();
		HashMap<String, List<EventUpdateStatus>> skippedMsgs = new HashMap<String, List<EventUpdateStatus>>();
		List<EventUpdateStatus> skippedStatus = new ArrayList<EventUpdateStatus>();

		while (procIssueIter.hasNext()) {
			EventUpdateStatus currIssueStatus = (EventUpdateStatus) procIssueIter.next();
			IssueSummary currIssue = currIssueStatus.getIssue();
			Status currStatus = currIssueStatus.getStatus();

			if (currStatus.equals(Status.UPDATE_SKIPPED)) {
				allCanBeUpdated = false;
				// Skipped entries are grouped by error code; contains() keeps the same status from
				// being listed twice under one code.
				String errCode = Integer.toString(currIssueStatus.getErrCode());
				if (skippedMsgs.containsKey(errCode)) {
					skippedStatus = skippedMsgs.get(errCode);
					if (!skippedStatus.contains(currIssueStatus)) {
						skippedStatus.add(currIssueStatus);
					}
				} else {
					skippedStatus = new ArrayList<EventUpdateStatus>();
					skippedStatus.add(currIssueStatus);
				}
				skippedMsgs.put(errCode, skippedStatus);
			}
		}

		if (allCanBeUpdated) {
			formattedMsg = ConsoleUtil.getUiMessage("BULK_UPD_STEP2_ANALYSIS_SUCCESS");
		} else {
			// Get unique list, display unique errors by code
			Iterator errorKeys = skippedMsgs.keySet().iterator();

			String[] numSkip = { Integer.toString(skippedMsgs.size()) };
			String valdnErr = ConsoleUtil.getUiMessage("BULK_UPD_STEP2_ANALYSIS_SKIP");
			msgs.add(valdnErr);

			// Codes come out in HashMap order, so the order of the groups is not fixed.
			while (errorKeys.hasNext()) {
				String strCode = (String) errorKeys.next();
				String errNlsId = null;

				try {
					int errCode = Integer.parseInt(strCode);
					switch (errCode) {
					case -102:
						errNlsId = "BULK_UPD_STEP2_ANALYSIS_SKIP_CLOSED";
						break;
					case -101:
						errNlsId = "BULK_UPD_STEP2_ANALYSIS_SKIP_AUTO_CLEAR";
						break;
					case -100:
						errNlsId = "BULK_UPD_STEP2_ANALYSIS_SKIP_ACK";
						break;
					case -105:
						errNlsId = "BULK_UPD_STEP2_ANALYSIS_SKIP_ADR_INC";
						break;
					case -106:
						errNlsId = "BULK_UPD_STEP2_ANALYSIS_SKIP_EVT_INC";
						break;

					}

					msgs.add(ConsoleUtil.getUiMessage(errNlsId));
					appendIssueMsgsForErrCode(msgs, skippedMsgs, strCode);
				} catch (NumberFormatException nfe) {
					mLogger.warning("Invalid error code " + strCode + " for issue update", nfe);
				}
			}

			formattedMsg = UIUtils.getFormattedMsg(msgs, "\n");
		}

		return formattedMsg;
	}

	private void appendIssueMsgsForErrCode(List<String> msgs, HashMap<String, List<EventUpdateStatus>> skippedMsgs,
			String errorCode) {

		List<EventUpdateStatus> errors = skippedMsgs.get(errorCode);

		// The list is never null here, because errorCode was taken from the key set of the same
		// map.
		for (EventUpdateStatus issueStatus : errors) {
			// The issue has high level details which can be sent for display.
			msgs.add(getHighLevelSummaryForDisplay(issueStatus.getIssue()));
		}
	}

}
