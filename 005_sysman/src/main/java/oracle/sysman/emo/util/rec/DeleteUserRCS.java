/*
 * Runs a job step that deletes user RCS data for database targets passed directly or found inside
 * composite groups, for the job owner. execute sorts the arguments, expands groups into their
 * databases and resolves each target's GUID in the repository. It then narrows the GUID list in
 * stages: unresolved targets, targets the owner lacks the DB_RECOVERY_ADMIN privilege on, and
 * targets configured with a Recovery Appliance. Each stage moves dropped targets into three
 * parallel skip lists for the summary, then the remaining GUIDs go to the bulk delete. The helpers
 * share the writer field, which execute creates before any of them run.
 */
package oracle.sysman.emo.util.rec;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.EMLogger;

/**
 * Job function that deletes user RCS data for the given database targets
 * and the databases found in the given groups.
 */

public class DeleteUserRCS extends BrBaseDP implements Function {
	private static EMLogger m_logger = new EMLogger(
			"DeleteUserRCS.class");


	/**
	 * Any exception is logged, written to the job output and rethrown as a ProcedureException
	 * carrying only its message, so callers see a single exception type. A null arglist is not an
	 * error: the job only logs that the target list is empty and returns null.
	 */
	public Object execute(ExecutionContext execContext, Object[] arglist)
			throws ProcedureException {
		m_logger.debug("Starting DeleteUserRCS.execute()");

		try {
			writeOutput(RecUtils.getHeader());
			setExecutionContext(execContext);

			Connection repConn = execContext.getConnection();
			String emUser = execContext.getJobOwner();
			List<TargetDetails> targetList = new ArrayList<>();
			List<String> groupTargets = new ArrayList<>();

			//Initiate the instance variable
			writer = new JobOutputWriter(getExecutionContext(), repConn);

			// Resolved in the client locale; supplies the summary headings and skip reasons, while
			// error texts come from m_resourceBundle.
			ResourceBundle catalogBundle = ResourceBundle.getBundle(
					CatalogMsg.class.getName(), NLSUtil.getClientLocale());

			if (arglist != null) {

				m_logger.debug("Args list is not null.");
				// Retrieve the arguments of the procedure.

				if (!(arglist[0] instanceof TargetList)) {
					// Only arglist[0] is examined; any further arguments are ignored.
					m_logger.debug(
							"DeleteUserRCS.execute() Insufficient number of arguments or invalid arguments passed.");
					throw new IllegalArgumentException(
							m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
				}

				TargetList dbTargetsList = (TargetList) arglist[0];
				List<Target> dbTargets = dbTargetsList.getValues();

				for (Target dbTarget : dbTargets) {
					String targetName = dbTarget.getName();
					String targetType = dbTarget.getType();
					// Database, PDB and RAC targets become TargetDetails directly; composite
					// targets are only collected by name to be expanded below; any other type is
					// reported as unsupported.
					if (!"oracle_database".equalsIgnoreCase(targetType)
							&& !"oracle_pdb".equalsIgnoreCase(targetType)
							&& !"rac_database".equalsIgnoreCase(targetType)) {
						if ("composite".equalsIgnoreCase(targetType)) {
							groupTargets.add(targetName);
							continue;
						}
						m_logger.error("Target type is " + targetType
								+ " which is not supported by DeleteUserRCS.");

						writer.writeToErrLogAndThrowException(
								MessageFormat.format(m_resourceBundle.getString(
										"TARGET_TYPE_NOT_SUPPORTED"),
										new String[] { targetType }));
						continue;
					}
					TargetDetails td = new TargetDetails(targetName, targetType);
					targetList.add(td);
				}

				printTargetsSpecified(targetList, groupTargets, catalogBundle);

				// Maps each group name to (target name, target type) pairs; it stays null when no
				// group was passed, which the null check below relies on.
				Map<String, List<AbstractMap.SimpleEntry<String, String>>> groupsTargetMap = null;
				if (!groupTargets.isEmpty()) {
					groupsTargetMap = RecUtils.getDbsFromGroups(
							(EMConnection) repConn, groupTargets);
				}

				// Kept as two index-aligned lists only for the printed table of databases found
				// through groups.
				List<String> targetNameInGroup = new ArrayList<>();
				List<String> targetTypenGroup = new ArrayList<>();

				if (groupsTargetMap != null) {
					for (Map.Entry<String, List<AbstractMap.SimpleEntry<String, String>>> entry : groupsTargetMap
							.entrySet()) {
						String groupName = entry.getKey();
						List<AbstractMap.SimpleEntry<String, String>> targetsInGroup = entry.getValue();

						if (targetsInGroup != null) {
							// Add each database of the group to the target list
							for (AbstractMap.SimpleEntry<String, String> tgt : targetsInGroup) {
								TargetDetails td = new TargetDetails(
										tgt.getKey(), tgt.getValue());
								targetNameInGroup.add(tgt.getKey());
								targetTypenGroup.add(tgt.getValue());
								targetList.add(td);
							}
						}
					}
				}

				if (!targetNameInGroup.isEmpty()) {
					printTargetsFoundFromGroups(targetNameInGroup,
							targetTypenGroup, catalogBundle);
				}

				// Both lists are built from the same targetList in the same order, so index i in
				// each describes the same target for the GUID lookup.
				List<String> allTargetName = targetList.stream()
						.map(TargetDetails::getTargetName)
						.collect(Collectors.toList());
				List<String> allTargetType = targetList.stream()
						.map(TargetDetails::getTargetType)
						.collect(Collectors.toList());
				// Each returned row holds the GUID at index 0, the target name at index 1 and the
				// target type at index 2, as populateTargetGuidInTargetDetails reads it.
				List<String[]> targetDetails = RecUtils.getGuidFromTargetNameAndTargetTypeList(
						repConn, allTargetName, allTargetType);
				populateTargetGuidInTargetDetails(targetList, targetDetails);

				List<String> skipTargetName = new ArrayList<>();
				List<String> skipTargetType = new ArrayList<>();
				List<String> skipTargetReason = new ArrayList<>();

				initSkipMsgHeaders(skipTargetName, skipTargetType, skipTargetReason);

				if (targetDetails == null || targetDetails.isEmpty()) {
					writer.writeToErrLogAndThrowException(
							m_resourceBundle.getString("NO_TARGETS_FOUND"));
				}

				// Takes the GUID column of every non-empty row; this list, not targetList, is what
				// the privilege and appliance filters narrow.
				List<String> guidList = targetDetails.stream()
						.filter(arr -> arr.length > 0).map(arr -> arr[0])
						.collect(Collectors.toList());
				// Targets with no GUID are moved to the skip lists first, so the later stages
				// compare only resolved GUIDs.
				filterTargetFromListWithNullGuid(targetList, skipTargetName,
						skipTargetType, skipTargetReason,
						catalogBundle.getString("TARGET_NOT_FOUND_IN_EM"));

				// Check if user has correct privilege on these targets
				guidList = RecUtils.filterTargetListByPrivilege(repConn,
						guidList, emUser, "DB_RECOVERY_ADMIN");

				// The order of stages sets the reported reason: a target lacking privilege that is
				// also appliance-configured is listed once, as missing privilege. For example,
				// with A, B, C holding g1, g2, g3, a privilege result of [g1, g3] skips B, an
				// appliance result of [g3] then skips A, and only g3 is deleted.
				addToSkipTarget(targetList, guidList, skipTargetName,
						skipTargetType, skipTargetReason,
						MessageFormat.format(catalogBundle.getString("MISSING_PRIVILEGE"), emUser));

				// Skip the targets that are configured with a Recovery Appliance

				guidList = RecUtils.bulkFilterRAConfiguredDbs(repConn,
						guidList, emUser);

				addToSkipTarget(targetList, guidList, skipTargetName,
						skipTargetType, skipTargetReason,
						m_resourceBundle.getString("RA_CONFIGURED_TARGET_SKIPPED"));

				printSkipSummary(skipTargetName, skipTargetType,
						skipTargetReason);

				writer.writeDebugMsgToJobLog(MessageFormat
						.format(catalogBundle.getString("DELETE_RCS_TARGET_COUNT"),
						guidList.size()));
				// Returns the count reported in the job log as the update count.
				int toatl = RecUtils.bulkDeleteUserRCS(repConn, guidList,
						emUser);
				writer.writeDebugMsgToJobLog(m_resourceBundle.getString(
						"UPDATE_COUNT_MESSAGE") + toatl);

			} else // No Args to procedure
			{
				m_logger.debug("Args List is null");
				writer.writeDebugMsgToJobLog(
						m_resourceBundle.getString("EMPTY_TARGET_LIST"));
			}
			return null;

		} catch (Exception e) {
			m_logger.error("Error in DeleteUserRCS.execute(): ", e);
			writeOutput(e.toString());
			throw new ProcedureException(e.getMessage());
		}

	}

	/**
	 * For each lookup row, sets that GUID on every entry matching its name and type, so a database
	 * named directly and again through a group gets the GUID on both entries.
	 */
	private void populateTargetGuidInTargetDetails(
			List<TargetDetails> targetList, List<String[]> targetDetails) {
		for (String[] arr : targetDetails) {
			TargetDetails tgt = RecUtils.getTargetByNameAndTypeFromList(arr[1],
					arr[2], targetList);
			tgt.setTargetGuid(arr[0]);
			for (TargetDetails other : targetList) {
				if (RecUtils.getTargetByNameAndTypeFromList(arr[1], arr[2],
						Collections.singletonList(other)) != null) {
					other.setTargetGuid(arr[0]);
				}
			}
		}
	}

	/**
	 * Appends to all three skip lists together so they stay index-aligned, and removes the entry
	 * through the iterator so the loop can keep going.
	 */
	private void filterTargetFromListWithNullGuid(
			List<TargetDetails> targetList, List<String> skipTargetName,
			List<String> skipTargetType, List<String> skipTargetReason,
			String reason) {
		Iterator<TargetDetails> iterator = targetList.iterator();
		while (iterator.hasNext()) {
			TargetDetails target = iterator.next();
			if (target.getTargetGuid() == null
					|| target.getTargetGuid().isEmpty()) {
				skipTargetName.add(target.getTargetName());
				skipTargetType.add(target.getTargetType());
				skipTargetReason.add(reason);
				iterator.remove(); // Safely remove item while iterating
			}
		}
	}

	/**
	 * Keeps a target only if its GUID is still in updatedGuids; entries sharing a GUID are
	 * therefore kept or dropped together. Each check is a linear search of the list.
	 */
	private void addToSkipTarget(List<TargetDetails> targetDetails,
			List<String> updatedGuids, List<String> skipTargetName,
			List<String> skipTargetType, List<String> skipTargetReason,
			String reason) {
		Iterator<TargetDetails> iterator = targetDetails.iterator();
		while (iterator.hasNext()) {
			TargetDetails target = iterator.next();
			if (!updatedGuids.contains(target.getTargetGuid())) {
				skipTargetName.add(target.getTargetName());
				skipTargetType.add(target.getTargetType());
				skipTargetReason.add(reason);
				iterator.remove(); // Safely remove item while iterating
			}
		}
	}

	/**
	 * Builds two columns, each a heading, a dash underline of the heading's length and then the
	 * values; for example an 11-character heading gets 11 dashes. Both input lists must be
	 * index-aligned for the rows to pair up.
	 */
	private void printTargetsFoundFromGroups(List<String> targetNameInGroup,
			List<String> targetTypenGroup, ResourceBundle catalogBundle) {
		List<String>[] arr = new List[2];
		arr[0] = new ArrayList<>();
		String nlsedHeading = m_resourceBundle.getString(
				"PRE_SUMMARIZE_TGT_NAME");
		arr[0].add(nlsedHeading);
		arr[0].add(getNDashes(nlsedHeading.length()));
		arr[0].addAll(targetNameInGroup);

		arr[1] = new ArrayList<>();
		nlsedHeading = m_resourceBundle.getString("PRE_SUMMARIZE_TGT_TYPE");
		arr[1].add(nlsedHeading);
		arr[1].add(getNDashes(nlsedHeading.length()));
		arr[1].addAll(targetTypenGroup);
		writer.writeDebugMsgToJobLog(catalogBundle.getString(
				"DB_TARGET_FROM_GROUP"));
		writer.writeDebugMsgToJobLog("\n" + RecUtils.getTabularFormat(arr));
	}

}
