/*
 * Backs a sync summary region for a target or group. initializeRegion loads the last and next sync
 * times and a sync report through TCUtil, then sets the page message and the Sync Now and Exclude
 * button flags. In single-target context it also flattens the report into one display row per
 * template type. initializePopUp then reads the same report to build the per-target popup list,
 * header and message for the selected template type and column. Set targetName and targetType
 * before initializeRegion, and call initializeRegion before initializePopUp or getSyncDetailsURL,
 * since both depend on templateTypes, syncReport, syncRunning, nextSyncTime and targetTimeZone.
 */
package oracle.sysman.core.tc.ui;

import java.sql.Connection;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.core.tc.uimodel.sync.TCIntgManager;
import oracle.sysman.core.tc.uimodel.sync.TCTargetSyncDetails;
import oracle.sysman.core.tc.uimodel.sync.TCUtil;
import oracle.sysman.core.tc.uimodel.sync.TemplateType;
import oracle.sysman.core.tc.uimodel.sync.TemplateTypeUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;

public class TCSyncSummaryModel {

	private final int GROUP_HOME_PAGE = 0;

	private final int AGG_SETTINGS_PAGE = 1;

	private String targetName = "";

	private String targetType = "";

	/**
	 * Only stored and returned through setMode and getMode; no logic in this class branches on it.
	 */
	private int mode = 0;

	private boolean leafLevelAdminGroup = false;

	// true if the context is a single target, otherwise false
	private boolean targetContext = false;

	/**
	 * Stays -1 until the page sets it. It is the key into templateTypes and into the report's
	 * syncTableData map, so it must be a loaded type id before initializePopUp or
	 * getSyncDetailsURL runs.
	 */
	private int selectedTemplateType = -1;

	/**
	 * Expected to be one of successColumn, pendingColumn, runningColumn, failedColumn,
	 * excludedColumn or NAColumn. Any other value leaves the popup header as just the type name
	 * followed by ": ", with no statuses set.
	 */
	private String selectedColumn = "";

	/**
	 * "N/A" remains when no time is found or loading fails. initializePopUp compares nextSyncTime
	 * against this exact literal.
	 */
	private String lastSyncTime = "N/A";

	private String nextSyncTime = "N/A";

	// time zone used for displaying last/next sync time
	private String targetTimeZone = "";

	// Flags used for rendering the result table
	// message: text to be displayed in message box
	private String message = "";

	// showMessage: true or false decides whether a message box is to be
	// rendered or not
	private boolean showMessage = false;

	// allExcluded: true or false decides the label on exclude button toggle
	// between Exclude All and Include All
	private boolean allExcluded = false;

	/**
	 * Set true only in the sync-running branch of initializeRegion; initializePopUp uses it to
	 * show pending targets with status 2 as accepted.
	 */
	private boolean syncRunning = false;

	// disableSyncNow: true or false decides whether SYNCH button to be disabled
	// or not
	private boolean disableSyncNow = false;

	// disableExclude : true or false decides whether EXCLUDE button to be
	// disabled or not
	private boolean disableExclude = false;

	/**
	 * Keyed by type id. put overwrites existing entries, so calling initializeRegion again does
	 * not duplicate types.
	 */
	private Map<Integer, TemplateType> templateTypes = new HashMap<Integer, TemplateType>();

	/**
	 * Holds a "targetInfo" map of flags and counts, and a "syncTableData" map keyed by template
	 * type id. Each value in syncTableData maps column names to cell maps that carry "disable" and
	 * "targetList".
	 */
	private Map<String, Map> syncReport = null; // contains detailed report, for
												// displaying pop-up table

	private List<Map> syncTableData = null;

	/**
	 * Built only when targetContext is true; stays null otherwise.
	 */
	private List<Map> targetContextSyncTableData = null;

	/**
	 * Assigned the list held inside syncReport, so the setters called in initializePopUp change
	 * those report entries directly.
	 */
	private List<TCTargetSyncDetails> popUpTable = null; // contains target
															// details in table
															// format

	private String popUpHeader = "";

	/**
	 * Only the pendingColumn branch sets this; every popup resets it to "".
	 */
	private String popUpMessage = "";

	// This flag is used to decide if "view details" link should be shown
	private boolean showSyncDetailsLink = false;

	/**
	 * The page sets this and viewDetailsTargetGuid before calling getSyncDetailsURL, which passes
	 * both to the template type.
	 */
	private int viewDetailsLastSyncId = 0;

	private String viewDetailsTargetGuid = "";

	private static final Category s_log = Category
			.getInstance("TCSyncSummaryModel");

	/**
	 * Captured at construction and used to format the region's last and next sync times. Per-row
	 * and popup times use AdfUtil.getClientLocale() instead.
	 */
	Locale locale = EMExecutionContext.getExecutionContext().getLocale();

	ResourceBundle tcMsg = ProxyUtil.getBundle(CoreTcUiMsg.class.getName(),
			locale);

	/**
	 * This method initializes all the region properties: it loads the
	 * last/next sync time and the sync report for the target, and then checks
	 * for privilege, members, running sync, allExcluded, allNA and allSynced
	 * to set the message and button flags shown on the page.
	 */
	public void initializeRegion() {

		// Must run before the target-context loop and initializePopUp, which both look up types
		// here. A type id missing from this map yields null and fails on the next call.
		for(TemplateType templateType : TCIntgManager.getAllTemplateTypes()) {
			templateTypes.put(templateType.getTypeId(), templateType);
		}
		
		// /////Last,Next Sync Time////////
		Map<String, Object> syncTimeInfo = new HashMap<String, Object>();
		// Declared outside the try so the finally block can close whatever connection was
		// obtained.
		Connection conn = null;

		try {

			conn = EMExecutionContext.getExecutionContext().getConnection();

			syncTimeInfo.putAll(TCUtil.getSyncTimeInfo(conn, null, targetName,
					targetType));

			//Set target time zone
			targetTimeZone = (String) syncTimeInfo.get("target_time_zone");

			//Set last sync time
			if (syncTimeInfo.get("last_sync_time") != null) {
				// The Timestamp is turned into a Date by its millisecond value, then formatted
				// with the region locale in the target's time zone.
				lastSyncTime = NLSUtil
						.getFormattedDateWithTZ(
								locale,
								new Date(((Timestamp) syncTimeInfo
										.get("last_sync_time")).getTime()),
								targetTimeZone, false);
			}

			//Set next sync time
			if (syncTimeInfo.get("next_sync_time") != null) {
				nextSyncTime = NLSUtil.getFormattedDateWithTZ(locale, new Date(
						((Timestamp) syncTimeInfo.get("next_sync_time"))
								.getTime()), targetTimeZone, false);
			}

		} catch (Exception e) {
			// Any failure, including a bad cast, resets both times to "N/A", so the page never
			// shows one time from a half-finished load.
			s_log.error("Failed to get sync time info for " + targetName, e);
			nextSyncTime = "N/A";
			lastSyncTime = "N/A";
		} finally {
			JDBCUtil.close(conn);
		}

		// ***************************** PROCESSING RESULT
		// SET
		// **************************************

		// Get the required information on the current groups members from the
		// rep data
		syncReport = TCUtil.getSyncReport(targetName, targetType);

		// Getting the results which are required for the flags;
		Map targetInfo = syncReport.get("targetInfo");

		// Set the targetContext
		targetContext = (Boolean) targetInfo.get("targetContext");
		leafLevelAdminGroup = (Boolean) targetInfo.get("leafLevelAdminGroup");
		// Copied into a list so the page can iterate rows. Row order follows the value order of
		// the report's map.
		syncTableData = new LinkedList<Map>(syncReport.get("syncTableData")
				.values());
		allExcluded = (Boolean) targetInfo.get("allExcluded");

		// Initialize variables before checking for non availability of
		// privileges on group members.
		disableSyncNow = false;
		// These flags are reset because the model can be initialized again, and the branches below
		// only ever set them to true.
		disableExclude = false;
		syncRunning = false;

		// Pending discard jobs only produce an information dialog and do not change any flag. Each
		// count is unboxed, so a missing key throws.
		Map pendingDiscardJobsInfo = TemplateTypeUtil
				.getPendingDiscardJobs();

		int pendingTargets = (Integer) pendingDiscardJobsInfo
				.get("pendingTargets");
		int pendingJobs = (Integer) pendingDiscardJobsInfo.get("pendingJobs");
		int totalJobs = (Integer) pendingDiscardJobsInfo.get("totalJobs");

		if (pendingTargets > 0) {
			AdfUtil
					.showMessageDialog(
							AdfUtil.MESSAGE_TYPE.INFORMATION,
							tcMsg.getString("INFORMATION"),
							MessageFormat
									.format(
											tcMsg.getString("DELETE_HIER_JOBS_RUNNING"),
											totalJobs, pendingJobs,
											pendingTargets), true);

		}

		int globalSyncRunningCount = (Integer) targetInfo
				.get("globalSyncRunningCount");

		// A nonzero count only adds an information dialog, for example "3" formatted into
		// GLOBAL_SYNC_RUNNING; the flags below are unaffected.
		if (globalSyncRunningCount > 0) {
			AdfUtil
					.showMessageDialog(
							AdfUtil.MESSAGE_TYPE.INFORMATION,
							tcMsg.getString("INFORMATION"),
							MessageFormat
									.format(
											tcMsg
													.getString("GLOBAL_SYNC_RUNNING"),
											globalSyncRunningCount), true);
		}

		// Check for non availability of privileges on group members
		if (!(Boolean) targetInfo.get("targetPriv")) {
			// The first matching condition wins. For example, with no privilege and a running
			// sync, the message is NO_PRIVILEGE, both buttons are disabled, and syncRunning stays
			// false.
			message = MessageFormat
					.format(tcMsg.getString("NO_PRIVILEGE"), targetName);
			showMessage = true;

			disableSyncNow = true;
			disableExclude = true;

		} else if ((Boolean) targetInfo.get("noMembers")) {
			message = tcMsg.getString("NO_MEMBERS");
			showMessage = true;

			disableSyncNow = true;
			disableExclude = true;
		} else if ((Boolean) targetInfo.get("syncRunning")) {
			message = tcMsg.getString("SYNC_RUNNING_MSG");
			syncRunning = true;
			showMessage = true;
			// While a sync runs only Exclude is disabled; Sync Now stays enabled.
			disableExclude = true;

		} else if (allExcluded) {
			// If all members are excluded, we should show a message.
			if (targetContext) {
				message = MessageFormat.format(tcMsg
						.getString("TARGET_EXCLUDED"), targetName);
			} else {
				message = tcMsg.getString("ALL_MEMBERS_EXCLUDED");
			}
			showMessage = true;

			// Sync Now is disabled but Exclude stays enabled, and its label becomes the include
			// text through getExcludeButtonText.
			disableSyncNow = true;
		} else if ((Boolean) targetInfo.get("allNA")) {
			// If all members are not applicable, we should show a message.
			if (targetContext) {
				message = MessageFormat.format(tcMsg
						.getString("TARGET_NOT_APPLICABLE"), targetName);
			} else {
				message = tcMsg.getString("AG_NOT_APPLICABLE");
			}
			showMessage = true;

			disableSyncNow = true;

		} else if ((Boolean) targetInfo.get("allSynced")) {
			// If all members are synced, we should show a message.

			if (targetContext) {
				message = MessageFormat.format(tcMsg
						.getString("TARGET_SYNCED"), targetName);
			} else {
				message = tcMsg.getString("ALL_MEMBERS_SYNCED");
			}
			showMessage = true;
			disableSyncNow = true;

		} else {
			// hide message box
			message = "";
			// No condition matched, so both buttons remain enabled from the reset above.
			showMessage = false;

		}

		// If the context is a target, build its rows from the synctable
		// data
		if (targetContext) {

			Map targetSyncData = null;

			TCTargetSyncDetails singleTargetInfo = null;

			boolean dataNotAvailable = true;

			boolean supportSyncDetailsUrl = false;

			String formatedLastSyncTime = "";

			targetContextSyncTableData = new LinkedList<Map>();

			String key = "";

			int templateTypeId = -1;

			// Reset so the region-level link shows only if some row below is running or failed and
			// its type supports a details URL.
			showSyncDetailsLink = false;

			for (Map targetSyncInfo : syncTableData) {

				targetSyncData = new HashMap<String, Object>();

				// Every row must carry a templateTypeId present in templateTypes, or tt is null
				// and the next line throws.
				templateTypeId = (Integer) targetSyncInfo.get("templateTypeId");
				TemplateType tt = templateTypes.get(templateTypeId);
				supportSyncDetailsUrl = tt.supportsSyncDetailsURL();
				// Each row defaults to no link; only running and failed cells can turn it on.
				targetSyncData.put("showSyncDetailsLink", false);

				// Every key other than typeDisplayName and templateTypeId names a column, and its
				// value is a cell map.
				for (Object keyValue : targetSyncInfo.keySet()) {

					key = (String) keyValue;

					if (key.equals("typeDisplayName")
							|| key.equals("templateTypeId"))
						targetSyncData.put(key, targetSyncInfo.get(key));
					else {
						// A disabled cell holds no target for this column and contributes nothing
						// to the row.
						dataNotAvailable = ((Boolean) ((Map) targetSyncInfo
								.get(key)).get("disable"))
								.booleanValue();

						if (!dataNotAvailable) {

							// Takes the first entry of the cell's target list as this target's
							// details.
							singleTargetInfo = (TCTargetSyncDetails) ((List) ((Map) targetSyncInfo
									.get(key)).get("targetList"))
									.get(0);

							long longLastSyncTime = singleTargetInfo
									.getLastSyncTime().getTime();

							// Passes "UTC" and targetTimeZone to NLSUtil, then formats with the
							// client locale and default zone, the same steps initializePopUp uses,
							// so both views show the same text.
							Date convertedLastSyncTime = NLSUtil
									.getConvertedTimestamp(new Date(
											longLastSyncTime), "UTC",
											targetTimeZone);

							formatedLastSyncTime = NLSUtil
									.getFormattedDateWithTZ(AdfUtil
											.getClientLocale(),
											convertedLastSyncTime, NLSUtil
													.getDefaultTimeZone(),
											false);
							
							// If more than one column is enabled, later keys in keySet order
							// overwrite these entries and the status.
							targetSyncData.put("formatedLastSyncTime",
									formatedLastSyncTime);

							targetSyncData.put("targetGuid", singleTargetInfo
									.getTargetGuid());
							targetSyncData.put("message", singleTargetInfo
									.getMessage());
							targetSyncData.put("lastSyncId", singleTargetInfo
									.getLastSyncId());

							String strStatus = "";

							// Maps the column to status text and an icon flag, for example
							// pendingColumn gives NOT_SYNCED with "error".
							if (key.equals("successColumn")) {
								strStatus = tcMsg.getString("IN_SYNC");
								targetSyncData.put("imgFlag", "check");

							} else if (key.equals("pendingColumn")) {
								strStatus = tcMsg.getString("NOT_SYNCED");
								targetSyncData.put("imgFlag", "error");

							} else if (key.equals("runningColumn")) {
								strStatus = tcMsg.getString("SYNC_IN_PROGRESS");
								targetSyncData.put("imgFlag", "warning");

								if (supportSyncDetailsUrl) {
									targetSyncData.put(
											"showSyncDetailsLink", true);
									showSyncDetailsLink = true;
								}
							} else if (key.equals("failedColumn")) {
								strStatus = tcMsg.getString("NOT_SYNCED");
								targetSyncData.put("imgFlag", "error");

								if (supportSyncDetailsUrl) {
									targetSyncData.put(
											"showSyncDetailsLink", true);
									showSyncDetailsLink = true;
								}

							} else if (key.equals("excludedColumn")) {
								strStatus = tcMsg
										.getString("EXCLUDED_FROM_SYNC");
								targetSyncData.put("imgFlag", "excluded");

							} else if (key.equals("NAColumn")) {
								strStatus = tcMsg.getString("NOT_APPLICABLE");
								targetSyncData.put("imgFlag", "warning");

							}

							// A column key not listed above still records time, guid and message,
							// but with an empty status.
							targetSyncData.put("status", strStatus);
						}
					}

				}

				targetContextSyncTableData.add(targetSyncData);

			}// O- for (Map targetSyncInfo : syncTableData){ loop

		}// O- if (this.targetContext) == true

	}

	/**
	 * This method gets the list of targets for the popup cell on which user
	 * clicked, and sets the status of each target (for eg: successColumn),
	 * the popup header and the popup message.
	 */
	public void initializePopUp() {

		popUpTable = new ArrayList<TCTargetSyncDetails>();

		// selectedTemplateType is autoboxed to an Integer key. A missing type or column makes this
		// chain throw a NullPointerException.
		popUpTable = (List<TCTargetSyncDetails>) ((Map) ((Map) syncReport
				.get("syncTableData").get(selectedTemplateType))
				.get(selectedColumn)).get("targetList");

		// Reset so a link set by an earlier popup or region does not carry over.
		showSyncDetailsLink = false;

		// Picks singular or plural header text. For example, 1 target in successColumn gives
		// TARGET_IN_SYNC, while 3 gives TARGETS_IN_SYNC formatted with 3.
		int targetCount = popUpTable.size();

		popUpHeader = templateTypes.get(selectedTemplateType)
				.getDisplayName()
				+ ": ";

		popUpMessage = "";
		
		String formatedLastSyncTime = "";

		// Runs for every column, so each target row has a display time before the status branches
		// below.
		for (TCTargetSyncDetails targetDetails : popUpTable) {
			long longLastSyncTime = targetDetails.getLastSyncTime().getTime();
			Date convertedLastSyncTime = NLSUtil.getConvertedTimestamp(new Date(longLastSyncTime), "UTC", targetTimeZone);
			formatedLastSyncTime = NLSUtil.getFormattedDateWithTZ(AdfUtil.getClientLocale(), 
					convertedLastSyncTime, NLSUtil.getDefaultTimeZone(), false);
			targetDetails.setFormatedLastSyncTime(formatedLastSyncTime);			
		}
		
		if (this.selectedColumn.equals("successColumn")) {

			for (TCTargetSyncDetails targetDetails : popUpTable) {
				targetDetails.setStrStatus(tcMsg.getString("SYNC_SUCCESS"));
			}

			if (targetCount == 1) {
				popUpHeader += tcMsg.getString("TARGET_IN_SYNC");
			} else {
				popUpHeader += MessageFormat.format(tcMsg
						.getString("TARGETS_IN_SYNC"), targetCount);
			}

		} else if (this.selectedColumn.equals("pendingColumn")) {

			// Status 2 counts as accepted only while a sync is running. Otherwise every pending
			// target gets the pending status and message.
			for (TCTargetSyncDetails targetDetails : popUpTable) {
				// status 2: target accepted by the running sync
				if ((this.syncRunning == true)
						&& (2 == targetDetails
								.getStatus())) {
					targetDetails.setStrStatus(tcMsg.getString("SYNC_ACCEPTED"));
					targetDetails.setMessage(tcMsg
							.getString("TARGET_ACCEPTED_MSG"));
				} else {
					targetDetails.setStrStatus(tcMsg.getString("SYNC_PENDING"));
					targetDetails
							.setMessage(tcMsg.getString("SYNC_PENDING_MSG"));
				}
			}

			if (targetCount == 1) {
				popUpHeader += tcMsg.getString("TARGET_PENDING_SYNC");
			} else {
				popUpHeader += MessageFormat.format(tcMsg
						.getString("TARGETS_PENDING_SYNC"), targetCount);
			}

			// Message priority: a running sync first, then a scheduled next time, then a
			// not-scheduled note naming the target.
			if (this.syncRunning) {
				this.popUpMessage = tcMsg.getString("TARGETS_ACCEPTED_MSG");
			} else if (!"N/A".equals(this.nextSyncTime)) {
				this.popUpMessage = MessageFormat.format(tcMsg
						.getString("TARGETS_POPUP_SYNC_SCHEDULE_SET_MSG"),
						this.nextSyncTime);
			} else {
				this.popUpMessage = MessageFormat.format(tcMsg
						.getString("TARGETS_POPUP_SYNC_SCHEDULE_NOT_SET_MSG"),
						targetName);
			}

		} else if (this.selectedColumn.equals("runningColumn")) {

			for (TCTargetSyncDetails targetDetails : popUpTable) {
				targetDetails.setStrStatus(tcMsg.getString("SYNC_RUNNING"));
			}

			// Running and failed popups show the details link only when the template type supports
			// a details URL.
			if (templateTypes.get(selectedTemplateType)
					.supportsSyncDetailsURL()) {
				showSyncDetailsLink = true;
			}

			if (targetCount == 1) {
				popUpHeader += tcMsg.getString("TARGET_RUNNING_SYNC");
			} else {
				popUpHeader += MessageFormat.format(tcMsg
						.getString("TARGETS_RUNNING_SYNC"), targetCount);
			}

		} else if (this.selectedColumn.equals("failedColumn")) {

			for (TCTargetSyncDetails targetDetails : popUpTable) {
				targetDetails.setStrStatus(tcMsg.getString("SYNC_FAILURE"));
			}

			if (templateTypes.get(selectedTemplateType)
					.supportsSyncDetailsURL()) {
				showSyncDetailsLink = true;
			}

			if (targetCount == 1) {
				popUpHeader += tcMsg.getString("TARGET_OUT_OF_SYNC");
			} else {
				popUpHeader += MessageFormat.format(tcMsg
						.getString("TARGETS_OUT_OF_SYNC"), targetCount);
			}
		} else if (this.selectedColumn.equals("excludedColumn")) {

			for (TCTargetSyncDetails targetDetails : popUpTable) {
				targetDetails.setStrStatus(tcMsg.getString("SYNC_EXCLUDED"));
			}

			if (targetCount == 1) {
				popUpHeader += tcMsg.getString("TARGET_EXCLUDED_SYNC");
			} else {
				popUpHeader += MessageFormat.format(tcMsg
						.getString("TARGETS_EXCLUDED_SYNC"), targetCount);
			}
		} else if (this.selectedColumn.equals("NAColumn")) {

			for (TCTargetSyncDetails targetDetails : popUpTable) {
				targetDetails.setStrStatus(tcMsg.getString("NOT_APPLICABLE"));
			}

			if (targetCount == 1) {
				popUpHeader += tcMsg.getString("TARGET_NA_SYNC");
			} else {
				popUpHeader += MessageFormat.format(tcMsg
						.getString("TARGETS_NA_SYNC"), targetCount);
			}
		}

	}

	/**
	 * Uses FAILED_SYNC_DETAILS for every column except runningColumn, then builds the URL from the
	 * selected type with the view-details sync id and target guid.
	 */
	public String getSyncDetailsURL() {
		String operationType = TemplateType.FAILED_SYNC_DETAILS;
		if ("runningColumn".equals(selectedColumn)) {
			operationType = TemplateType.RUNNING_SYNC_DETAILS;
		}
		String url = templateTypes.get(selectedTemplateType)
				.getSyncDetailsURL(this.viewDetailsLastSyncId,
						this.viewDetailsTargetGuid, operationType);
		return url;
	}

	public void setSelectedTemplateType(int selectedTemplateType) {
		this.selectedTemplateType = selectedTemplateType;
	}

	public int getSelectedTemplateType() {
		return selectedTemplateType;
	}

	public void setSelectedColumn(String selectedColumn) {
		this.selectedColumn = selectedColumn;
	}

	public String getSelectedColumn() {
		return selectedColumn;
	}

	public String getMessage() {
		return message;
	}

	public boolean isShowMessage() {
		return showMessage;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetName() {
		return targetName;
	}


	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetType() {
		return targetType;
	}

	public boolean isTargetContext() {
		return this.targetContext;
	}

	public boolean isLeafLevelAdminGroup() {
		return this.leafLevelAdminGroup;
	}

	public List<Map> getSyncTableData() {
		return this.syncTableData;
	}

	public List<TCTargetSyncDetails> getPopUpTable() {
		return this.popUpTable;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	public String getLastSyncTime() {
		return this.lastSyncTime;
	}

	public String getNextSyncTime() {
		return this.nextSyncTime;
	}

	/**
	 * Formats the last and next times into one line, either of which may be "N/A".
	 */
	public String getSycnTimeInfo() {
		return MessageFormat.format(tcMsg
				.getString("LAST_SYNC_AND_NEXT_SYNC"), lastSyncTime,
				nextSyncTime);
	}

	/**
	 * Toggles the button label: include text when all members are excluded, exclude text
	 * otherwise.
	 */
	public String getExcludeButtonText() {
		if (allExcluded) {
			return tcMsg.getString("INCLUDE_SYNC");
		}

		return tcMsg.getString("EXCLUDE_SYNC");
	}

	// Return if we need to render the view detail link
	public boolean isShowSyncDetailsLink() {
		return this.showSyncDetailsLink;
	}

	/**
	 * Lets the page flip the label without reloading; the next initializeRegion overwrites it from
	 * the report.
	 */
	public void setAllExcluded(boolean allExcluded) {
		this.allExcluded = allExcluded;
	}

	public boolean isAllExcluded() {
		return allExcluded;
	}

	/**
	 * Overrides the computed flag only until initializeRegion runs again.
	 */
	public void setDisableSyncNow(boolean disableSyncNow) {
		this.disableSyncNow = disableSyncNow;
	}

	public boolean isDisableSyncNow() {
		return this.disableSyncNow;
	}

	public void setDisableExclude(boolean disableExclude) {
		this.disableExclude = disableExclude;
	}

	public boolean isDisableExclude() {
		return this.disableExclude;
	}

	public void setViewDetailsLastSyncId(int viewDetailsLastSyncId) {
		this.viewDetailsLastSyncId = viewDetailsLastSyncId;
	}

	public int getViewDetailsLastSyncId() {
		return viewDetailsLastSyncId;
	}

	public void setViewDetailsTargetGuid(String viewDetailsTargetGuid) {
		this.viewDetailsTargetGuid = viewDetailsTargetGuid;
	}

	public String getViewDetailsTargetGuid() {
		return viewDetailsTargetGuid;
	}

	public String getPopUpHeader() {
		return popUpHeader;
	}

	public List<Map> getTargetContextSyncTableData() {
		return targetContextSyncTableData;
	}

	public String getPopUpMessage() {
		return popUpMessage;
	}

}
