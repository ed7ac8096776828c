package oracle.sysman.db.provisioning.model.exadata.update;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

public class StartBlackout extends DbProvCommonComputeStep

{

	private static final Logger logger = Logger.getLogger(ExadataInitializeUpdateDP.class);

	private Map<String, List<String>> blackoutDetailsMap = new HashMap();
	private Hashtable blackOutTargets = new Hashtable();
	private String blackoutExadataTargetListStr = "";
	private List<String> blackoutTargetList = new ArrayList<String>();
	private List<String> blackoutDBGuidList = new ArrayList<String>();
	private String targetList = "";
	private String targetType = "";
	private boolean eval;

	private static final String EVAL = "EVAL";
	private static final String target_list = "target_list";
	private static final String target_type = "target_type";
	private static final String oracle_dbmachine = "oracle_dbmachine";

	public Object execute() throws ProcedureException

	{

		boolean ctxSet = false;
		try {

			DbProvCommonProcedureUtil procUtil = new DbProvCommonProcedureUtil();
			// The provisioning context is cleared in the finally block only when this call
			// reported that it set it, so a context owned by a caller is left in place.
			ctxSet = procUtil.setProvisioningContext(this.getConn(), this.getExecutionContext().getJobOwner());

			writeDebugMsgToJobLog("================================================================" + "\n");
			writeDebugMsgToJobLog("		Blackout Details" + "\n");
			writeDebugMsgToJobLog("================================================================" + "\n");

			setBlackout();

			writeDebugMsgToJobLog("\n" + "================================================================" + "\n");
			setExecutionGuid();

			writeDebugMsgToJobLog("\n" + "================================================================" + "\n\n");
		}

		catch (Exception e) {
			logError("Error occurred while init." + e.getMessage(), e);
			writeDebugMsgToJobLog("\n" + "================================================================" + "\n\n");
		} finally {
			if (ctxSet) {
				ProvisioningRequest.clearContext();
			}
		}
		return null;

	}

	private void setExecutionGuid() throws ProcedureException

	{
		String execGuid = getExecutionContext().getExecutionGUID();
		writeDebugMsgToJobLog("\n" + "Execution Guid is: " + execGuid + "\n");
		try {
			setVariableValue("PAF_EXEC_GUID", execGuid);
		} catch (LockedVariableException e) {
			logError("Unable to write the value for paf execution guid to procedure data." + "\n" + e.getMessage());
		}
	}

	private void setBlackout() throws ProcedureException, SQLException {

		this.targetList = getVariableValueAsString(target_list);
		this.targetType = getVariableValueAsString(target_type);
		// Build the <target_name>:<target_type> list of targets to black out

		blackoutExadataTargetListStr = addTargetTypetoTargetList(this.targetList, this.targetType);
		List<String> allBlackoutExadataTargetList = DbProvCommonUtil.explodeString(this.blackoutExadataTargetListStr, ",");

		List<String> blackoutTagetList = new ArrayList<String>();
		blackoutTagetList.addAll(allBlackoutExadataTargetList);
		writeDebugMsgToJobLog("\n" + "Blackout Exadata component list with format <target_name>:<target_type> \n" + DbProvCommonUtil.implodeList(blackoutTagetList, ",") + "\n");
		try {
			// Keys of the returned map are blackout identifiers; each value lists details whose
			// entries at positions 2 and 3 are read below as target name and target type.
			blackoutDetailsMap = DbProvisioningUtil.getExistingBlackoutDetails(blackoutTagetList);
		} catch (Exception e) {
			throw new ProcedureException("Error while fetching existing blackout details." + e.getMessage());
		}

		String existingBlackOutTargetDetails = null;
		List<String> existingBlackOutTargetNameList = new ArrayList<String>();
		if ((!blackoutDetailsMap.isEmpty()) && (blackoutDetailsMap.size() > 0)) {
			writeDebugMsgToJobLog("\n Following blackout(s) already exist for the target.. \n\n");
			String blackoutDetails = null;
			for (Map.Entry<String, List<String>> entry : blackoutDetailsMap.entrySet()) {
				List<String> targetDetails = entry.getValue();
				blackoutDetails = entry.getKey();
				if ((targetDetails != null) && (targetDetails.size() > 0)) {
					for (int i = 0; i < targetDetails.size(); i++) {
						if (targetDetails.get(i) == null)
							continue;
						blackoutDetails = blackoutDetails + "	" + targetDetails.get(i);
					}
					// Only detail lists with at least five entries and a non-null name and type
					// count as an existing blackout on a target; shorter lists are logged but
					// never exclude a target.
					if ((targetDetails.size() >= 5) && (targetDetails.get(2) != null) && (targetDetails.get(3) != null)) {
						// Built as "<name>:<type>" so it can be matched exactly against the
						// entries built by addTargetTypetoTargetList.
						existingBlackOutTargetNameList.add(targetDetails.get(2) + ":" + targetDetails.get(3));
					}
				}
				if (DbProvCommonUtil.isNullOrEmpty(existingBlackOutTargetDetails)) {
					existingBlackOutTargetDetails = blackoutDetails;

				} else {
					existingBlackOutTargetDetails = existingBlackOutTargetDetails + "," + blackoutDetails;

				}
				writeDebugMsgToJobLog("\n" + blackoutDetails);
				blackoutDetails = null;
			}
		}
		try {
			// Set even when no blackout exists, in which case the variable receives null.
			setVariableValue("existingblackoutdetails", existingBlackOutTargetDetails);
		} catch (LockedVariableException e) {
			logger.severe("Unable to set patching variables: " + e.getMessage(), new Object[0]);
			throw new ProcedureException("Unable to set the maintenance purpuse: " + e.getMessage());
		}
		// Targets already under a blackout are dropped here, so no second blackout is started for
		// them.
		if ((allBlackoutExadataTargetList != null) && (!allBlackoutExadataTargetList.isEmpty())) {
			for (int i = 0; i < existingBlackOutTargetNameList.size(); i++) {

				if (allBlackoutExadataTargetList.contains(existingBlackOutTargetNameList.get(i))) {
					// remove(Object) drops only the first equal entry; a target listed twice in
					// the input keeps one copy, which the name check below then skips.
					allBlackoutExadataTargetList.remove(existingBlackOutTargetNameList.get(i));

				}
			}
		}
		//start the blackout only for the valid targets and which do not have an existing blackout
		int index = 1;

		for (String item : allBlackoutExadataTargetList) {

			// Assumes every item has the form "<name>:<type>"; an item with no colon would make
			// get(1) fail.
			List<String> nameAndType = DbProvCommonUtil.explodeString(item, ":");
			String targetName = nameAndType.get(0);
			String targetType = nameAndType.get(1);
			// Start at most one blackout per target name
			if (!blackOutTargets.containsKey(targetName)) {
				blackOutTargets.put(targetName, targetType);

				String blackoutGuid = startBlackout(targetName, targetType, "" + index);
				writeDebugMsgToJobLog("\n" + "Started blackout for target [" + targetName + "] type [" + targetType + "] - Blackout guid is [" + blackoutGuid + "] \n");

				blackoutDBGuidList.add(blackoutGuid);
			}
			// The index advances for skipped targets too, so blackout names can have gaps, e.g.
			// BLK_1 and BLK_3 when the second item is skipped.
			index++;
		}

		if (blackoutDBGuidList != null) {

			blackoutTargetList.addAll(blackoutDBGuidList);
		}

		try {

			// Both variables carry the same GUIDs, once as a list and once as a comma-joined
			// string.
			setListValuetoDPVariable("blackoutguids", blackoutTargetList, getExecData());
			setVariableValue("blackoutguids_string", DbProvCommonUtil.implodeList(blackoutTargetList, ","), getExecData());

		} catch (LockedVariableException e) {
			logger.severe("Unable to set patching variables: " + e.getMessage(), new Object[0]);
			throw new ProcedureException("Unable to set the maintenance purpuse: " + e.getMessage());
		}
	}

	/**
	 * Returns a comma-separated "<target>:<type>" string; an oracle_dbmachine list takes each
	 * component's own type, for example "cell1:<type of cell1>".
	 */
	private String addTargetTypetoTargetList(String targetListstr, String targetType) throws SQLException

	{
		List<String> targetListWithTargetType = new ArrayList<String>();
		List<String> targetList = DbProvCommonUtil.explodeString(targetListstr, ",");
		// Exadata components: look up each component's own target type
		if (targetType.equalsIgnoreCase(oracle_dbmachine)) {
			for (String target : targetList) {
				String componentTargetType = FPPUtil.getTargetTypeFromExadataComponent(target);
				targetListWithTargetType.add(target + ":" + componentTargetType);
			}
		} else // all targets share the given target type
		{
			for (String target : targetList) {

				targetListWithTargetType.add(target + ":" + targetType);
			}

		}

		return DbProvCommonUtil.implodeList(targetListWithTargetType, ",");

	}

	private String startBlackout(String targetName, String targetType, String index) throws ProcedureException {

		String blackoutGuid = "";
		try {
			List<String> tgtNames = new ArrayList<String>();
			tgtNames.add(targetName);
			String blackoutName = createBlackoutName(index, targetName).toString();

			// One blackout is started per target, named after it, with the description being the
			// name followed by "Desc".
			blackoutGuid = DbProvisioningUtil.startBlackout(getConn(), tgtNames, targetType, "2", "0", blackoutName, blackoutName + "Desc");

			writeDebugMsgToJobLog("\n" + "Blackout Step:: Start Blackout: " + "Name:" + blackoutName + " :" + "Guid: " + blackoutGuid);
			return blackoutGuid;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ProcedureException(e.toString());
		}

	}

	/**
	 * Builds BLK_<index>_<day>_<month>_<year>_<hour>:<min>:<sec>:<ms>_<AM|PM>_<name>. The fields
	 * are Calendar constants (5 DAY_OF_MONTH, 2 MONTH, 1 YEAR, 10 HOUR, 12 MINUTE, 13 SECOND, 14
	 * MILLISECOND, 9 AM_PM), and MONTH is zero-based, hence the +1. HOUR is on a 12-hour clock, so
	 * the AM/PM suffix keeps the names apart.
	 */
	private static StringBuffer createBlackoutName(String index, String targetName) {
		Locale locale = new Locale("en");
		Calendar calendar = new GregorianCalendar(locale);
		StringBuffer name = new StringBuffer("BLK_" + index + "_");
		name.append(calendar.get(5));
		name.append("_");
		name.append(calendar.get(2) + 1);
		name.append("_");
		name.append(calendar.get(1));
		name.append("_");
		name.append(calendar.get(10));
		name.append(":");
		name.append(calendar.get(12));
		name.append(":");
		name.append(calendar.get(13));
		name.append(":");
		name.append(calendar.get(14));
		name.append("_");
		if (calendar.get(9) == 0) {
			name.append("AM");
		} else {
			name.append("PM");
		}
		name.append("_");
		// At most the first 100 characters of the target name are used.
		name.append(targetName.substring(0, Math.min(targetName.length(), 100)));
		return name;

	}

	private boolean isNullOrEmpty(Object value) {
		if (value == null)
			return true;

		if ((value instanceof String)) {
			return ((String) value).isEmpty();
		}

		if ((value instanceof Collection)) {
			return ((Collection) value).isEmpty();
		}

		return false;
	}

	/**
	 * Returns early for variables not in requredVars. Otherwise it may print the value, and adds
	 * the name to missing when a mandatory value is null, an empty String or an empty Collection.
	 */
	private void printAndCheck(String name, Object value, List<String> missing, boolean print, boolean mandatory, Set<String> requredVars) {
		if (!requredVars.contains(name)) {
			return;
		}
		if (print) {
			writeDebugMsgToJobLog(name + ": " + value + "\n");
		}
		if ((isNullOrEmpty(value)) && (mandatory))
			missing.add(name);
	}

	/**
	 * Both logError overloads always throw after writing to the job log, so no caller continues
	 * past them.
	 */
	private void logError(String message) throws ProcedureException {
		writeErrMsgToJobLog(message + "\n");
		throw new ProcedureException(message + "\n");
	}

	private void logError(String message, Throwable cause) throws ProcedureException {
		writeErrMsgToJobLog(message + "\n");
		throw new ProcedureException(message + "\n", cause);
	}
}
