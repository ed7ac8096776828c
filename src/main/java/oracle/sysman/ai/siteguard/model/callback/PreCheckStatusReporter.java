/*
 * Turns the results of a precheck run into a sectioned text report and a set of status rows in the
 * operation log. execute first reads target lists kept in the execution data: unreachable hosts,
 * topology changes, missing software library scripts and per-target checks. It then walks the
 * step-state tree of the running execution to collect failed or errored check steps. Each section
 * is written to the job output and logged through logDetailsInRepository, and printMessage copies
 * every output line into logMessages so notify can email the whole report. updateOperationLogEntry
 * always runs after collection, and any FAILED finding makes execute throw after notification.
 */
package oracle.sysman.ai.siteguard.model.callback;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import oracle.sysman.ai.siteguard.model.dao.HealthCheckDAO;
import oracle.sysman.ai.siteguard.model.dao.OperationLogDAO;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.helper.DatabaseTransactionHandler;
import oracle.sysman.ai.siteguard.model.helper.ProcedureHelper;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.procedure.ProcedureEngine;
import oracle.sysman.ai.siteguard.model.util.CollectionUtil;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.procedure.PrecheckStatus;
import oracle.sysman.ai.siteguard.pojo.procedure.PrecheckStep;
import oracle.sysman.ai.siteguard.pojo.procedure.ProcedureVariableType;
import oracle.sysman.ai.siteguard.pojo.procedure.PropertyType;
import oracle.sysman.ai.siteguard.pojo.procedure.TargetListType;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.notification.MessagingUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * One instance keeps per-run state in ctx and logMessages. updateOperationLogEntry is public but
 * reads the ctx that execute stores, so calling it before execute only ends in its outer catch.
 */
public class PreCheckStatusReporter implements Function {
	private static Logger LOGGER = Logger
			.getLogger(PreCheckStatusReporter.class);

	/**
	 * Set at the start of execute and read by updateOperationLogEntry, which takes no context
	 * argument of its own.
	 */
	private ExecutionContext ctx = null;
	/**
	 * Collects every line passed to printMessage and becomes the email body in notify. Nothing
	 * clears it, so a reused instance would carry earlier runs' text into later emails.
	 */
	private StringBuffer logMessages = new StringBuffer();

	/**
	 * Returns Boolean false when no FAILED finding was recorded. When one was, it throws instead,
	 * so a caller never receives true. Warnings alone never change the result, and args is only
	 * counted for the trace log.
	 */
	@Override
	public Object execute(ExecutionContext ctx, Object[] args)
			throws ProcedureException {
		try {

			if (LOGGER.isFinerEnabled())
				LOGGER.entering(
						"PreCheckStatusReporter",
						"execute",
						new Object[] {
								(ctx != null) ? ctx.getExecutionGUID() : null,
								((args != null) ? args.length : 0) });

			// Starts false and is only ever set to true. Every branch that records a FAILED
			// finding sets it, and no branch clears it.
			Boolean returnValue = false;
			// Stored before anything can throw, so the updateOperationLogEntry call in the finally
			// below sees this run's context.
			this.ctx = ctx;
			try {
				// The manager reads this execution's step tree and, for RunPreScripts steps, the
				// embedded execution referred to by GUID.
				ProcedureManager pMgr = ProcedureManagerFactory
						.instance(ctx.getConnection()).getManager();
				String guid = ctx.getExecutionGUID();
				String user = ctx.getJobOwner();
				final ProcedureExecution procedureExecution = pMgr
						.getExecution(guid);
				ExecutionData execData = ctx.getExecutionData();

				// Two host lists are kept apart: hosts whose checks are mandatory and hosts
				// ignored under continue-on-error. Their names are copied into string lists so the
				// per-target checks further down can match them by host name.
				TargetList unreachableHostList = ProcedureHelper.getTargetList(
						execData, TargetListType.PRECHECK_UNREACHABLE_HOSTS,
						"");
				List<Target> unreachableHosts = unreachableHostList.getValues();
				TargetList unreachableHostIgnoredList = ProcedureHelper
						.getTargetList(execData,
								TargetListType.PRECHECK_UNREACHABLE_HOSTS_IGNORED,
								"");
				List<Target> unreachableHostsIgnored = unreachableHostIgnoredList
						.getValues();
				// These name lists are filled only while the host lists are printed. They are read
				// later with contains, so the order of these two steps matters.
				List<String> unreachableHostsStr = new ArrayList<String>();
				List<String> unreachableHostsIgnoredStr = new ArrayList<String>();

				// Each "####" line separates one section of the report from the next.
				printMessage(ctx, "#### \n\n");
				// PASSED is written only when both lists are empty. Otherwise FAILED and WARNING
				// can both be logged for the Agent step. For example, one mandatory host and one
				// ignored host produce two rows and two printed blocks.
				if (unreachableHosts.isEmpty()
						&& unreachableHostsIgnored.isEmpty()) {
					String message = "Agent status checks - PASSED";
					printMessage(ctx, message + "\n\n");
					logDetailsInRepository(guid, user, PrecheckStep.Agent,
							PrecheckStatus.SUCCESS, message);
				}
				// Only this branch sets returnValue for agents. Unreachable hosts under
				// continue-on-error produce warnings only.
				if (!unreachableHosts.isEmpty()) {
					returnValue = true;
					String message = "Agent status checks - FAILED for one or more of the agent(s).";
					printMessage(
							ctx,
							message
									+ " The following agent(s) are down or hosts are not accessible  \n\n");
					logDetailsInRepository(guid, user, PrecheckStep.Agent,
							PrecheckStatus.FAILED, message);
					for (Target unreachableHost : unreachableHosts) {
						String targetName = unreachableHost.getName();
						unreachableHostsStr.add(targetName);
						printMessage(ctx, targetName + "\n");
					}
					printMessage(
							ctx,
							"\nWARNING: Database, Storage Role Reversal or Script Checks are NOT performed on these hosts \n\n");
				}
				// Ignored hosts are logged as WARNING and listed, but returnValue is left as it
				// is.
				if (!unreachableHostsIgnored.isEmpty()) {
					String message = "Agent status checks - PASSED with WARNINGS for one or more agent(s).";
					logDetailsInRepository(guid, user, PrecheckStep.Agent,
							PrecheckStatus.WARNING, message);
					printMessage(
							ctx,
							message
									+ " The following agent(s) are down or hosts are not accessible  \n\n");
					printMessage(
							ctx,
							"NOTE - These steps are non mandatory since the error mode is set to CONTINUE ON ERROR \n\n");
					for (Target unreachableHostIgnored : unreachableHostsIgnored) {
						String targetName = unreachableHostIgnored.getName();
						unreachableHostsIgnoredStr.add(targetName);
						printMessage(ctx, targetName + "\n");
					}
					printMessage(
							ctx,
							"\nWARNING: Database, Storage Role Reversal or Script Checks are NOT performed on these hosts \n\n");
				}

				printMessage(ctx, "#### \n\n");

				// Unlike the other lists, the topology lists are null-checked before use.
				TargetList newTargetList = ProcedureHelper.getTargetList(
						execData, TargetListType.PRECHECK_NEW_TARGET, "");
				List<Target> newTargets = newTargetList.getValues();
				TargetList deletedTargetList = ProcedureHelper.getTargetList(
						execData, TargetListType.PRECHECK_DELETED_TARGET, "");
				List<Target> deletedTargets = deletedTargetList.getValues();
				// A single FAILED Topology row covers both kinds of change. Each non-empty list
				// then sets returnValue and prints its own block.
				if ((newTargets != null && !newTargets.isEmpty())
						|| (deletedTargets != null && !deletedTargets.isEmpty())) {

					String message = "This operation plan is out of sync with current topology of the system.";

					logDetailsInRepository(guid, user, PrecheckStep.Topology,
							PrecheckStatus.FAILED, message);
					printMessage(ctx, "Topology checks - FAILED \n\n");
					printMessage(ctx, message + "\n\n");
					if (newTargets != null && !newTargets.isEmpty()) {
						returnValue = true;
						printMessage(ctx,
								"The following new targets got added to system\n\n");
						for (Target newTarget : newTargets) {
							String targetName = newTarget.getName();
							String system = newTarget.getType();
							// Each line shows the target name and its type, separated by " - ".
							printMessage(ctx, targetName + " - " + system
									+ "\n");
						}
					}
					if (deletedTargets != null && !deletedTargets.isEmpty()) {
						returnValue = true;
						printMessage(ctx,
								"The following targets got deleted from the system\n\n");
						for (Target deletedTarget : deletedTargets) {
							String targetName = deletedTarget.getName();
							String system = deletedTarget.getType();
							printMessage(ctx, targetName + " - " + system
									+ "\n");
						}
						// Only the deleted-target block ends with extra blank lines.
						printMessage(ctx, "\n\n");
					}
				} else {
					String message = "Topology checks - PASSED";
					logDetailsInRepository(guid, user, PrecheckStep.Topology,
							PrecheckStatus.SUCCESS, message);
					printMessage(ctx, message + " \n\n");
				}
				printMessage(ctx, "#### \n\n");

				// Missing software library scripts are split into mandatory and ignored lists, in
				// the same way as the agent lists.
				TargetList missingSwlibScriptList = ProcedureHelper
						.getTargetList(execData,
								TargetListType.PRECHECK_MISSING_SWLIB_SCRIPT,
								"");
				List<Target> misingSwlibScripts = missingSwlibScriptList
						.getValues();
				TargetList missingSwlibScriptIgnoredList = ProcedureHelper
						.getTargetList(
								execData,
								TargetListType.PRECHECK_MISSING_SWLIB_SCRIPT_IGNORED,
								"");
				List<Target> misingSwlibScriptsIgnored = missingSwlibScriptIgnoredList
						.getValues();
				List<String> misingSwlibScriptsStr = new ArrayList<String>();
				List<String> misingSwlibScriptsIgnoredStr = new ArrayList<String>();

				// As with agents, a run can log both FAILED and WARNING rows for SoftwareLibrary,
				// and PASSED only when neither list has entries.
				if (misingSwlibScripts.isEmpty()
						&& misingSwlibScriptsIgnored.isEmpty()) {
					String message = "Software Library Checks - PASSED";
					logDetailsInRepository(guid, user,
							PrecheckStep.SoftwareLibrary,
							PrecheckStatus.SUCCESS, message);
					printMessage(ctx, "Software Library Checks - PASSED \n");
				}
				if (!misingSwlibScripts.isEmpty()) {
					returnValue = true;
					logDetailsInRepository(guid, user,
							PrecheckStep.SoftwareLibrary,
							PrecheckStatus.FAILED,
							"Software library missing for some or all of the scripts");
					printMessage(
							ctx,
							"Software Library Checks - FAILED for the following script(s). The following scripts dont exist in software library \n\n");
					for (Target misingSwlibScript : misingSwlibScripts) {
						String targetName = misingSwlibScript.getName();
						misingSwlibScriptsStr.add(targetName);
						printMessage(ctx, targetName + "\n");
					}
				}
				if (!misingSwlibScriptsIgnored.isEmpty()) {
					logDetailsInRepository(guid, user,
							PrecheckStep.SoftwareLibrary,
							PrecheckStatus.WARNING,
							"Software library missing for some or all of the scripts");
					printMessage(
							ctx,
							"Software Library Checks - PASSED with WARNINGS for the following script(s). The following scripts dont exist in software library  \n\n");
					printMessage(
							ctx,
							"NOTE - These scripts are non mandatory since the error mode is set to CONTINUE ON ERROR \n\n");
					for (Target misingSwlibScriptIgnored : misingSwlibScriptsIgnored) {
						String targetName = misingSwlibScriptIgnored.getName();
						misingSwlibScriptsIgnoredStr.add(targetName);
						printMessage(ctx, targetName + "\n");
					}
				}

				// The leading newline closes the last listed script name before the separator.
				printMessage(ctx, "\n#### \n\n");
				// printing done for above cases

				StepState procState = procedureExecution.getExecutionRoot();
				// Only the direct children of this execution's root are scanned below. Deeper
				// levels are reached through each child's own children.
				List<StepState> childStates = procState.getChildren();

				// Set when the PRECHECK_COMP_STEP child ended FAILED. It decides between the
				// FAILED and PASSED compute-step rows.
				boolean precheckCompStepFailed = false;

				// A section's flag decides whether it reports PASSED, FAILED or WARNING rather
				// than SKIPPED. It becomes true when the section's target list is non-empty or a
				// matching step state is found.
				boolean scriptsVerified = false;
				boolean databasesVerified = false;
				boolean storageVerified = false;
				boolean customScriptsVerified = false;

				// Each section's fail and warn lists are filled from two sources: the target-list
				// checks against unreachable hosts and the step-state scan that follows.
				List<String> scriptFailMsgs = new ArrayList<String>();
				List<String> databaseFailMsgs = new ArrayList<String>();
				List<String> storageFailMsgs = new ArrayList<String>();
				List<String> customScriptFailMsgs = new ArrayList<String>();

				List<String> scriptWarnMsgs = new ArrayList<String>();
				List<String> databaseWarnMsgs = new ArrayList<String>();
				List<String> storageWarnMsgs = new ArrayList<String>();
				List<String> customScriptWarnMsgs = new ArrayList<String>();

				// A non-empty script list marks scripts as verified even when no entry meets the
				// test below. The section then reports at least PASSED.
				TargetList preCheckScriptList = ProcedureHelper.getTargetList(
						execData, TargetListType.PRECHECK_SCRIPT, "");
				List<Target> preCheckScripts = preCheckScriptList.getValues();
				if (!preCheckScripts.isEmpty()) {
					scriptsVerified = true;
					for (Target preCheckScript : preCheckScripts) {
						// Null entries in the list are skipped instead of failing the lookup.
						if (preCheckScript == null)
							continue;
						String enabled = getProperty(preCheckScript,
								PropertyType.ENABLED);
						String script = getProperty(preCheckScript,
								PropertyType.SCRIPT_PATH);
						String errorMode = getProperty(preCheckScript,
								PropertyType.ERROR_MODE);
						// A target is only reported here when it is disabled (enabled is "false"),
						// its error mode is set, and its host appears in one of the
						// unreachable-host lists built above. The same test is used for databases
						// and storage below.
						if (enabled != null
								&& errorMode != null
								&& enabled
										.equalsIgnoreCase(Boolean.FALSE
												.toString())) {
							// The target's name is the host name, which is why it can be looked up
							// in the host-name lists built earlier.
							String host = preCheckScript.getName();
							// "stop" entries fail the precheck and set returnValue. "continue"
							// entries only warn. The host must be in the matching list, so a
							// "stop" target on an ignored host adds no message.
							if (errorMode.equalsIgnoreCase("stop")
									&& unreachableHostsStr.contains(host)) {
								returnValue = true;
								// Scripts with this prefix are reported as plain unreachable.
								// Other scripts get wording that leaves open whether they exist,
								// since the host could not be asked.
								if (script.startsWith("OUT~OF~BOX~SCRIPT-")) {
									// For example, script "OUT~OF~BOX~SCRIPT-A" on host h1 gives
									// "OUT~OF~BOX~SCRIPT-A (h1 unreachable)".
									scriptFailMsgs.add(script + " ("
											+ host + " unreachable)" + "\n");
								} else {
									// A script with no SCRIPT_PATH property gets "" from
									// getProperty, fails the prefix test and lands in this wording
									// with an empty name.
									scriptFailMsgs
											.add(script
													+ " (script may exist, but "
													+ host + " is unreachable)"
													+ "\n");
								}
							} else if (errorMode.equalsIgnoreCase("continue")
									&& unreachableHostsIgnoredStr
											.contains(host)) {
								if (script.startsWith("OUT~OF~BOX~SCRIPT-")) {
									scriptWarnMsgs.add(script + " ("
											+ host + " unreachable)" + "\n");
								} else {
									scriptWarnMsgs
											.add(script
													+ " (script may exist, but "
													+ host + " is unreachable)"
													+ "\n");
								}
							}
						}
					}
				}

				// Database entries are reported by their TARGET_NAME property rather than by host.
				// A missing property yields a line holding only a newline.
				TargetList preCheckDatabaseist = ProcedureHelper.getTargetList(
						execData, TargetListType.PRECHECK_DATABASE, "");
				List<Target> preCheckDatabases = preCheckDatabaseist.getValues();
				if (!preCheckDatabases.isEmpty()) {
					databasesVerified = true;
					for (Target preCheckDatabase : preCheckDatabases) {
						if (preCheckDatabase == null)
							continue;
						String enabled = getProperty(preCheckDatabase,
								PropertyType.ENABLED);
						String databaseName = getProperty(preCheckDatabase,
								PropertyType.TARGET_NAME);
						String errorMode = getProperty(preCheckDatabase,
								PropertyType.ERROR_MODE);
						if (enabled != null
								&& errorMode != null
								&& enabled
										.equalsIgnoreCase(Boolean.FALSE
												.toString())) {
							String host = preCheckDatabase.getName();
							if (errorMode.equalsIgnoreCase("stop")
									&& unreachableHostsStr.contains(host)) {
								returnValue = true;
								databaseFailMsgs.add(databaseName + "\n");
							} else if (errorMode.equalsIgnoreCase("continue")
									&& unreachableHostsIgnoredStr
											.contains(host)) {
								databaseWarnMsgs.add(databaseName + "\n");
							}
						}
					}
				}

				// Storage entries read no name property, so their messages are the host name
				// itself.
				TargetList preCheckStorageist = ProcedureHelper.getTargetList(
						execData, TargetListType.PRECHECK_STORAGE_ROLE_REVERSAL, "");
				List<Target> preCheckStorages = preCheckStorageist.getValues();
				if (!preCheckStorages.isEmpty()) {
					storageVerified = true;
					for (Target preCheckStorage : preCheckStorages) {
						if (preCheckStorage == null)
							continue;
						String enabled = getProperty(preCheckStorage, PropertyType.ENABLED);
						String errorMode = getProperty(preCheckStorage,
								PropertyType.ERROR_MODE);
						if (enabled != null
								&& errorMode != null
								&& enabled
										.equalsIgnoreCase(Boolean.FALSE
												.toString())) {
							String host = preCheckStorage.getName();
							if (errorMode.equalsIgnoreCase("stop")
									&& unreachableHostsStr.contains(host)) {
								returnValue = true;
								storageFailMsgs.add(host + "\n");
							} else if (errorMode.equalsIgnoreCase("continue")
									&& unreachableHostsIgnoredStr
											.contains(host)) {
								storageWarnMsgs.add(host + "\n");
							}
						}
					}
				}

				for (StepState stepState : childStates) {
					String stepName = stepState.getStep().getName();

					// This test compares the Status object with equals. The phase-step checks
					// below compare status strings case-insensitively instead.
					if (stepName != null
							&& stepName.equals("PRECHECK_COMP_STEP")
							&& stepState.getStatus().equals(
									oracle.sysman.emSDK.job.model.Status.FAILED)) {
						precheckCompStepFailed = true;
						returnValue = true;
					}

					// Unlike the check just above, this dereferences the step name without a null
					// test, so a child step with a null name stops the loop with a
					// NullPointerException that surfaces as the ProcedureException below.
					if (stepName.equals("RunPreScripts")) {
						// A RunPreScripts step with no embedded execution is skipped. It leaves
						// customScriptsVerified unchanged, so that section may still report
						// SKIPPED.
						if (stepState.getEmbeddedExecutionGUID() == null)
							continue;
						customScriptsVerified = true;
						// The embedded RunPreScripts execution is walked by position: root child
						// 1, then child 0 of each group, then child 0 of each host. A tree with
						// fewer children throws IndexOutOfBoundsException and aborts the whole
						// report.
						List<StepState> execGroups = pMgr
								.getExecution(
										stepState
												.getEmbeddedExecutionGUID())
								.getExecutionRoot().getChildren().get(1)
								.getChildren();
						for (StepState execGroup : execGroups) {
							List<StepState> scriptHosts = execGroup
									.getChildren().get(0).getChildren();
							for (StepState scriptHost : scriptHosts) {
								StepState step = scriptHost.getChildren().get(
										0);
								// A step fails here when its status default string matches
								// FAILED.toString(), ignoring case.
								if (step.getStatus()
										.getDefaultString()
										.equalsIgnoreCase(
												oracle.sysman.emSDK.job.model.Status.FAILED
														.toString())) {
									// Target and properties come from the host-level step, not
									// from the leaf step whose status was tested.
									Target target = scriptHost.getTarget();
									String scriptId = getProperty(target,
											PropertyType.SCRIPT_ID);
									String script = getProperty(target,
											PropertyType.SCRIPT_PATH);
									String host = target.getName();
									// For embedded scripts the error mode is looked up in the
									// custom-script target list by script id and host, not read
									// from this target.
									String errorMode = getErrorMode(execData,
											scriptId, host);
									// An empty error mode counts as "stop". getErrorMode returns
									// "continue" when it finds no match, and the matched target's
									// property when it does, which is empty when that target has
									// none.
									if (StringUtil.isEmpty(errorMode)
											|| errorMode
													.equalsIgnoreCase("stop")) {
										returnValue = true;
										customScriptFailMsgs.add(script
												+ " on " + host + "\n");
									} else {// continue
										customScriptWarnMsgs.add(script
												+ " on " + host + "\n");
									}
								}
							}
						}
					} else {
						// Any other child is expected to hold per-target inner steps whose
						// children are phase steps. The phase step's name prefix chooses the
						// section, and the error mode and names come from the inner step's target.
						for (StepState innerStepState : stepState.getChildren()) {
							List<StepState> phaseSteps = innerStepState
									.getChildren();
							for (StepState phaseStep : phaseSteps) {
								// Prefixes are tested in this order, and a phase step matching
								// none of them is ignored.
								if (phaseStep.getStep().getName()
										.startsWith("StartPreCheckScript")) {
									// Set as soon as such a phase step is seen, whatever its
									// status, so a run where every script passed reports PASSED
									// rather than SKIPPED.
									scriptsVerified = true;
									if (phaseStep.getStatus()
											.getDefaultString().equalsIgnoreCase(
													oracle.sysman.emSDK.job.model.Status.FAILED
															.toString())) {
										// The target belongs to the inner step, one level above
										// the phase step whose status was checked.
										Target target = innerStepState
												.getTarget();
										String errorMode = getProperty(target,
												PropertyType.ERROR_MODE);
										String script = getProperty(target,
												PropertyType.SCRIPT_PATH);
										String host = innerStepState.getTarget()
												.getName();
										// getProperty returns "" and never null when the property
										// is absent. An empty error mode is therefore treated as
										// "stop" and is reported as a failure. The
										// custom-script branch below also treats empty as "stop".
										if (StringUtil.isEmpty(errorMode)
												|| errorMode
														.equalsIgnoreCase("stop")) {
											returnValue = true;
											scriptFailMsgs.add(script + " on "
													+ host + "\n");
										} else { // continue
											scriptWarnMsgs.add(script + " on "
													+ host + "\n");
										}
									}

								} else if (phaseStep.getStep().getName()
										.startsWith("PreCheckDatabase")) {
									// As with scripts, seeing the step is enough to mark databases
									// as verified.
									databasesVerified = true;
									if (phaseStep.getStatus()
											.getDefaultString()
											.equalsIgnoreCase(
													oracle.sysman.emSDK.job.model.Status.FAILED
															.toString())) {
										// An empty TARGET_NAME gives a message line holding only a
										// newline.
										Target target = innerStepState.getTarget();
										String errorMode = getProperty(target, PropertyType.ERROR_MODE);
										String databaseName = getProperty(target, PropertyType.TARGET_NAME);

										if (StringUtil.isEmpty(errorMode)
												|| errorMode
														.equalsIgnoreCase("stop")) {
											returnValue = true;
											databaseFailMsgs.add(databaseName + "\n");
										} else { // continue
											databaseWarnMsgs.add(databaseName + "\n");
										}
									}
								} else if (phaseStep.getStep().getName()
										.startsWith("RoleReversalStoragePreChecks")) {
									// Storage messages use only the host name, so two failing
									// storage steps on one host produce two identical lines.
									storageVerified = true;
									if (phaseStep.getStatus().getDefaultString().equalsIgnoreCase(oracle.sysman.emSDK.job.model.Status.FAILED.toString())) {
										Target target = innerStepState.getTarget();
										String errorMode = getProperty(target, PropertyType.ERROR_MODE);
										String host = innerStepState.getTarget()
												.getName();
										if (StringUtil.isEmpty(errorMode)
												|| errorMode
														.equalsIgnoreCase("stop")) {
											returnValue = true;
											storageFailMsgs.add(host + "\n");
										} else { // continue
											storageWarnMsgs.add(host + "\n");
										}
									}
								} else if (phaseStep.getStep().getName()
										.startsWith("Run_PrecheckCustomScript")) {
									// Custom script steps are read only when the phase step ended
									// COMPLETED_WITH_ERRORS, not FAILED. Within it, only child
									// steps with the same status are reported.
									if (phaseStep
											.getStatus()
											.getDefaultString()
											.equalsIgnoreCase(
													oracle.sysman.emSDK.job.model.Status.COMPLETED_WITH_ERRORS
															.toString())) {
										List<StepState> customScriptSteps = phaseStep
												.getChildren();
										for (StepState customScriptStep : customScriptSteps) {
											if (!customScriptStep
													.getStatus()
													.getDefaultString()
													.equalsIgnoreCase(
															oracle.sysman.emSDK.job.model.Status.COMPLETED_WITH_ERRORS
																	.toString())) {
												continue;
											}
											// Each custom script step carries its own target,
											// unlike the other phases, which use the inner step's
											// target.
											Target target = customScriptStep
													.getTarget();
											String errorMode = getProperty(
													target,
													PropertyType.ERROR_MODE);
											String script = getProperty(
													target,
													PropertyType.SCRIPT_PATH);
											String host = target.getName();
											if (StringUtil
													.isEmpty(errorMode)
													|| errorMode
															.equalsIgnoreCase("stop")) {
												returnValue = true;
												customScriptFailMsgs
														.add(script
																+ " on "
																+ host
																+ "\n");
											} else { // continue
												customScriptWarnMsgs
														.add(script
																+ " on "
																+ host
																+ "\n");
											}
										}
									}
									// This is set whenever a custom-script phase step is seen,
									// even when nothing was collected, so the section reports
									// PASSED rather than SKIPPED.
									customScriptsVerified = true;
								}
							}
						}
					}
				}

				// The summary sections are written in a fixed order after all step states are
				// scanned. That way a section's PASSED, FAILED or WARNING result covers both the
				// unreachable-host entries and the step outcomes gathered above.
				if (precheckCompStepFailed) {
					// The compute-step section is always written, as PASSED or FAILED, whatever
					// the other sections found.
					String message = "An internal error occurred while processing PreCheck compute step.";
					logDetailsInRepository(guid, user,
							PrecheckStep.ComputeStep, PrecheckStatus.FAILED,
							message);
					printMessage(ctx, "PreChecks Compute Step - FAILED \n");
					printMessage(
							ctx,
							"An internal error occurred while processing PreCheck compute step. \n");
				} else {
					String message = "Prechecks Compute Step - PASSED";
					logDetailsInRepository(guid, user,
							PrecheckStep.ComputeStep, PrecheckStatus.SUCCESS,
							message);
					printMessage(ctx, message + "\n\n");
				}
				printMessage(ctx, "#### \n\n");

				// Within a verified section, FAILED and WARNING blocks are independent, so both
				// can appear. PASSED appears only when both lists are empty.
				if (scriptsVerified) {
					if (scriptFailMsgs.isEmpty() && scriptWarnMsgs.isEmpty()) {
						String message = "Prechecks for Scripts - PASSED";
						logDetailsInRepository(guid, user, PrecheckStep.Scripts,
								PrecheckStatus.SUCCESS, message);
						printMessage(ctx, message + "\n\n");
					}
					if (!scriptFailMsgs.isEmpty()) {
						String message = "Prechecks for Scripts - FAILED for some of the scripts";
						logDetailsInRepository(guid, user, PrecheckStep.Scripts,
								PrecheckStatus.FAILED, message);
						printMessage(ctx,
								"Prechecks for Scripts - FAILED for the following scripts. \n");
						for (String scriptFailMsg : scriptFailMsgs) {
							printMessage(ctx, scriptFailMsg);
						}
						printMessage(ctx, "\n\n");
					}
					if (!scriptWarnMsgs.isEmpty()) {
						String message = "Prechecks for Scripts - PASSED with WARNINGS for some of the scripts";
						logDetailsInRepository(guid, user, PrecheckStep.Scripts,
								PrecheckStatus.WARNING, message);
						printMessage(
								ctx,
								"Prechecks for Scripts - PASSED with WARNINGS for the following scripts. \n");
						printMessage(ctx,
								"NOTE - These steps are non mandatory since the error mode is set to CONTINUE ON ERROR\n\n");
						for (String scriptWarnMsg : scriptWarnMsgs) {
							printMessage(ctx, scriptWarnMsg);
						}
						printMessage(ctx, "\n\n");
					}
					printMessage(ctx, "#### \n\n");
				}

				else {
					// SKIPPED is only logged to the repository. Nothing is printed, and no
					// separator is added to the output or the email.
					String message = "Prechecks for Scripts - SKIPPED";

					logDetailsInRepository(guid, user, PrecheckStep.Scripts,
							PrecheckStatus.SKIPPED, message);
				}

				// Database results follow the same three-way pattern as scripts. Each line here is
				// a database name, or a host for entries taken from the unreachable-host check.
				if (databasesVerified) {
					if (databaseFailMsgs.isEmpty() && databaseWarnMsgs.isEmpty()) {
						String message = "Prechecks for databases - PASSED";
						logDetailsInRepository(guid, user, PrecheckStep.Databases,
								PrecheckStatus.SUCCESS, message);
						printMessage(ctx, message + "\n\n");
					}
					if (!databaseFailMsgs.isEmpty()) {
						String message = "Prechecks for databases - FAILED for some of the databases";
						logDetailsInRepository(guid, user, PrecheckStep.Databases,
								PrecheckStatus.FAILED, message);
						printMessage(ctx,
								"Prechecks for databases - FAILED for the following database instances\n\n");
						for (String databaseFailMsg : databaseFailMsgs) {
							printMessage(ctx, databaseFailMsg);
						}
						printMessage(ctx, "\n\n");
					}
					if (!databaseWarnMsgs.isEmpty()) {
						String message = "Prechecks for databases - PASSED with WARNINGS for some of the databases";
						logDetailsInRepository(guid, user, PrecheckStep.Databases,
								PrecheckStatus.WARNING, message);
						printMessage(ctx,
								"Prechecks for databases - PASSED with WARNINGS for the following database instances\n\n");
						printMessage(ctx,
								"NOTE - These steps are non mandatory since the error mode is set to CONTINUE ON ERROR\n\n");
						for (String databaseWarnMsg : databaseWarnMsgs) {
							printMessage(ctx, databaseWarnMsg);
						}
						printMessage(ctx, "\n\n");
					}
					printMessage(ctx, "#### \n\n");
				}

				else {
					// As with scripts, a skipped database section leaves no trace in the job
					// output.
					String message = "Prechecks for databases - SKIPPED";

					logDetailsInRepository(guid, user, PrecheckStep.Databases,
							PrecheckStatus.SKIPPED, message);
				}

				// Storage failures and warnings are listed per host.
				if (storageVerified) {
					if (storageFailMsgs.isEmpty() && storageWarnMsgs.isEmpty()) {
						String message = "Prechecks for Storage - PASSED";
						logDetailsInRepository(guid, user, PrecheckStep.Storage,
								PrecheckStatus.SUCCESS, message);
						printMessage(ctx, message + "\n\n");
					}
					if (!storageFailMsgs.isEmpty()) {
						String message = "Prechecks for Storage - FAILED on some of the hosts";
						logDetailsInRepository(guid, user, PrecheckStep.Storage,
								PrecheckStatus.FAILED, message);
						printMessage(ctx,
								"Prechecks for storage - FAILED on the following hosts\n\n");
						for (String storageFailMsg : storageFailMsgs) {
							printMessage(ctx, storageFailMsg);
						}
						printMessage(ctx, "\n\n");
					}
					if (!storageWarnMsgs.isEmpty()) {
						String message = "Prechecks for Storage -  PASSED with WARNINGS on some of the hosts";
						logDetailsInRepository(guid, user, PrecheckStep.Storage,
								PrecheckStatus.WARNING, message);
						printMessage(ctx,
								"Prechecks for storage - PASSED with WARNINGS on the following hosts\n\n");
						printMessage(ctx,
								"NOTE - These steps are non mandatory since the error mode is set to CONTINUE ON ERROR\n\n");
						for (String storageWarnMsg : storageWarnMsgs) {
							printMessage(ctx, storageWarnMsg);
						}
						printMessage(ctx, "\n\n");
					}
					printMessage(ctx, "#### \n\n");
				}

				else {
					// As with the other sections, a skipped storage check is recorded only in the
					// repository.
					String message = "Prechecks for Storage -  SKIPPED";

					logDetailsInRepository(guid, user, PrecheckStep.Storage,
							PrecheckStatus.SKIPPED, message);
				}

				// Custom script results come only from step states, either the embedded
				// RunPreScripts execution or Run_PrecheckCustomScript phase steps. No target-list
				// check adds to them.
				if (customScriptsVerified) {
					if (customScriptFailMsgs.isEmpty()
							&& customScriptWarnMsgs.isEmpty()) {
						String message = "Custom Precheck Scripts - PASSED";
						logDetailsInRepository(guid, user,
								PrecheckStep.CustomScripts,
								PrecheckStatus.SUCCESS, message);
						printMessage(ctx, message + "\n\n");
					}
					if (!customScriptFailMsgs.isEmpty()) {
						String message = "Custom Precheck Scripts - FAILED for some of the scripts";
						logDetailsInRepository(guid, user,
								PrecheckStep.CustomScripts,
								PrecheckStatus.FAILED, message);
						printMessage(ctx,
								"Custom Precheck Scripts - FAILED for the following scripts\n\n");
						for (String customScriptFailMsg : customScriptFailMsgs) {
							printMessage(ctx, customScriptFailMsg);
						}
						printMessage(ctx, "\n\n");
					}
					if (!customScriptWarnMsgs.isEmpty()) {
						String message = "Custom Precheck Scripts - PASSED with WARNINGS for some of the scripts";
						logDetailsInRepository(guid, user,
								PrecheckStep.CustomScripts,
								PrecheckStatus.WARNING, message);
						printMessage(ctx,
								"Custom Precheck Scripts - PASSED with WARNINGS for the following scripts\n\n");
						printMessage(ctx,
								"NOTE - These steps are non mandatory since the error mode is set to CONTINUE ON ERROR\n\n");
						for (String customScriptWarnMsg : customScriptWarnMsgs) {
							printMessage(ctx, customScriptWarnMsg);
						}
						printMessage(ctx, "\n\n");
					}
					printMessage(ctx, "#### \n\n");
				}

				else {
					// As with the other sections, SKIPPED is logged but not printed.
					String message = "Custom Precheck Scripts - SKIPPED";

					logDetailsInRepository(guid, user,
							PrecheckStep.CustomScripts, PrecheckStatus.SKIPPED,
							message);
				}

			} catch (Exception e) {
				// Any exception during collection is logged and rethrown wrapped. Because this
				// throw leaves before the notify block, a collection error sends no email,
				// although the finally below still runs.
				LOGGER.severe(SiteGuardMsgFormatter.getMsg("EM-03773"), e);
				ProcedureException pe = new ProcedureException(
						"Execution tracking failed, could not perform operation on some of the targets",
						e);
				throw pe;
			} finally {
				// This runs on success and on failure alike, so the operation log and the
				// health-check cleanup happen even when collecting the report throws.
				updateOperationLogEntry();
			}
			try {
				// Notification runs before the failure exception is thrown, so the email carries
				// the full report in both cases. A failure while notifying is written to the
				// output and never stops the run.
				notify(ctx, returnValue);
			} catch (Exception e) {
				// printMessage can throw SQLException, so this attempt to report the notify
				// failure has its own catch. An error at that point is dropped.
				try {
					printMessage(ctx,
							"\n Unable to notify User. Ignoring notify request.\n\n");
				} catch (SQLException e1) {
				}
			}
			// Any FAILED finding makes the function throw, so the job step ends failed. Warnings
			// alone let it return false.
			if (returnValue) {
				// Thrown only after notification has run. The outer finally still releases the
				// application module.
				throw new ProcedureException("Some of the PreChecks have failed.");
			}

			if (LOGGER.isFinerEnabled())
				LOGGER.exiting("PreCheckStatusReporter", "execute");

			// Only false can reach this return, because a true value has already thrown above.
			return returnValue;
		} finally {
			// Released on every exit, including the exceptions thrown above.
			DatabaseTransactionHandler.releaseApplicationModule();
		}

	}

	/**
	 * Looks up the error mode for one custom script on one host. Returns "continue" when either
	 * key is empty, when there is no custom script list, or when nothing matches.
	 */
	private String getErrorMode(ExecutionData execData, String scriptId,
			String host) throws Exception {

		if (StringUtil.areEmpty(scriptId, host)) {
			return "continue";
		}

		// The custom-script list is read again from the execution data on every call, once for
		// each failed embedded script.
		TargetList customScriptList = ProcedureHelper.getTargetList(execData,
				TargetListType.PRECHECK_CUSTOM_SCRIPT, "");
		List<Target> customScripts = customScriptList.getValues();

		if (CollectionUtil.isEmpty(customScripts)) {
			return "continue";
		}

		for (Target customScript : customScripts) {
			String targetScriptId = getProperty(customScript,
					PropertyType.SCRIPT_ID);
			String targetHost = customScript.getName();
			// Entries are checked in list order and the first entry matching both script id and
			// host wins. Later duplicates are never read.
			if (StringUtil.simpleMatch(targetScriptId, scriptId)
					&& StringUtil.simpleMatch(targetHost, host)) {
				// A matched target without an ERROR_MODE property yields "" from getProperty,
				// which execute treats as "stop".
				return getProperty(customScript, PropertyType.ERROR_MODE);
			}
		}

		return "continue";
	}

	/**
	 * Marks the operation log "Completed" only when the schema-update variable is "true". It then
	 * deletes the submitting health check if its schedule frequency code is below 2 or its end
	 * time has passed. Every error here is printed and swallowed so it cannot hide the outcome of
	 * execute.
	 */
	public void updateOperationLogEntry() {
		try {
			// The variable name comes from the procedure variable type. A null value or anything
			// other than "true" skips the status update, but the health-check cleanup below still
			// runs.
			String isUpdateSchemaNeeded = ProcedureHelper.getVariable(
					ctx.getExecutionData(),
					ProcedureVariableType.IS_UPDATE_SCHEMA_NEEDED.value());
			if (isUpdateSchemaNeeded != null
					&& isUpdateSchemaNeeded.trim().equalsIgnoreCase("true")) {
				String execGuid = ctx.getExecutionGUID();
				OperationLogDAO operationLogDao = new OperationLogDAO();
				try {
					// Any DataAccessException from the update is printed to the job output, and
					// the cleanup still runs.
					operationLogDao.updateStatus(execGuid, "Completed");
				} catch (DataAccessException e) {
					e.printStackTrace();
					printMessage(ctx,
							"\nUnable to update Site guard operation log  entry. \n");
					printMessage(ctx, e.getMessage() + "\n");
					printMessage(ctx, "\nSee logs for details.\n\n");
				}
			}
			// The submission GUID of this execution is used as the health-check id for cleanup. An
			// empty value skips cleanup.
			ProcedureEngine procedureEngine = new ProcedureEngine(
					ctx.getConnection());
			String healthcheckGuid = procedureEngine.getProcedureManager()
					.getExecution(ctx.getExecutionGUID()).getSubmissionGUID();
			if (StringUtil.isNotEmpty(healthcheckGuid)) {
				HealthCheckDAO healthcheckDAO = new HealthCheckDAO();
				try {
					ProcedureManager pMgr = ProcedureManagerFactory.instance(
							ctx.getConnection()).getManager();
					Schedule schedule = pMgr.getProcedureConfiguration(
							healthcheckGuid).getSchedule();
					// For example, frequency code 1 deletes the health check, and code 3 with an
					// end time in the past also deletes it. Code 3 with no end time keeps it, as
					// does any case where the schedule is null.
					if (schedule != null	&& 
						(schedule.getFrequencyCode() < 2
						|| 
						(schedule.getEndTime() != null && schedule.getEndTime().before(new Timestamp(System.currentTimeMillis()))))) {						
						healthcheckDAO.deleteHealthcheck(0L,healthcheckGuid);
					}
				} catch (oracle.sysman.ai.siteguard.model.exception.DataAccessException e) {
					e.printStackTrace();
					printMessage(ctx,
							"\nUnable to cleanup Site guard operation log  entry. \n");
					printMessage(ctx, e.getMessage() + "\n");
					printMessage(ctx, "\nSee logs for details.\n\n");
				}

			}
		} catch (Exception ex) {
			// Swallowing everything here keeps the finally in execute from replacing its result or
			// exception.
			ex.printStackTrace();
		}
	}

	/**
	 * Matches property names case-insensitively and returns "" when the target is null or lacks
	 * the property. If names match more than once, the last match wins.
	 */
	private String getProperty(Target target, PropertyType propertyType)
			throws Exception {
		// Starts as "" so callers get an empty string rather than null when the target or the
		// property is missing.
		String property = "";
		if (null != target) {
			Set<String> names = target.getPropertyNames();
			for (String propName : names) {
				if (propName.equalsIgnoreCase(propertyType.value())) {
					// The property is cast to ScalarValue, so a property of another kind throws
					// ClassCastException to the caller, which declares Exception.
					ScalarValue value = (ScalarValue) target
							.getProperty(propName);
					property = value.getActualValue();
				}
			}
		}
		return property;
	}

	/**
	 * With notify-on-failure set to true, a successful run sends no mail. Otherwise mail is sent
	 * whatever the outcome. The body is everything printed through printMessage so far.
	 */
	private void notify(ExecutionContext ctx, boolean failed) throws Exception {
		try {
			// The recipient is read as a procedure variable whose name is the NOTIFICATION_EMAIL
			// property value. An unset or blank value ends notification with only an output line.
			String notificationEmail = ProcedureHelper.getVariable(
					ctx.getExecutionData(),
					PropertyType.NOTIFICATION_EMAIL.value());
			if (notificationEmail == null
					|| notificationEmail.trim().isEmpty()) {
				printMessage(ctx, "Notification not requested.\n\n");
				return;
			}

			// With no mail gateway configured the method prints a notice and returns without
			// trying to send.
			if (!MessagingUtil.isGatewayConfigured()) {
				printMessage(ctx,
						"Email gateway is not configured in Oracle Enterprise Manager. Please contact your system administrator.\n\n");
				return;
			}
			String notifyOnFailure = ProcedureHelper.getVariable(
					ctx.getExecutionData(),
					PropertyType.NOTIFY_ON_FAILURE.value());
			// For example, "TRUE" with a successful run sends no mail, because parseBoolean
			// ignores case. "false" or an unset value sends mail for both outcomes.
			if (notifyOnFailure != null
					&& Boolean.parseBoolean(notifyOnFailure) && !failed) {
				printMessage(ctx,
						"Notification not requested on successful execuation.\n\n");
			} else {
				ProcedureManager pMgr = ProcedureManagerFactory.instance(
						ctx.getConnection()).getManager();
				final ProcedureExecution procedureExecution = pMgr
						.getExecution(ctx.getExecutionGUID());
				String activityName = procedureExecution.getName();
				Date startedOn = procedureExecution.getStarted();
				// The start time is formatted in the client locale, while the email itself is sent
				// with Locale.ENGLISH.
				String startedOnStr = NLSUtil.getFormattedDate(
						NLSUtil.getClientLocale(), startedOn);
				// This line is printed before the email body is taken, so it ends up in the email.
				// "Email sent." is printed afterwards and does not.
				printMessage(ctx, "Site Guard Healthcheck report generated at "
						+ startedOnStr + " will be emailed to "
						+ notificationEmail + "." + "\n");

				// For example, activity "X" with failed set gives the subject "Site Guard
				// execution X - Failed".
				String subject = "Site Guard execution "
						+ activityName
						+ " - " + (failed ? "Failed" : "Successful");
				MessagingUtil.sendEmail("site_guard", null, null,
						new String[] { notificationEmail }, null, null,
						subject, logMessages.toString(),
						MessagingUtil.BODY_FORMAT_TYPE.PLAIN_TEXT, null,
						Locale.ENGLISH);
				printMessage(ctx, "Email sent. \n\n");
			}
		} catch (Exception e) {
			// Any error from lookup or sending is reduced to this line. If this print also fails,
			// the SQLException goes to the catch around notify in execute.
			printMessage(ctx, "Unable to notify the user\n\n");
		}
	}

	/**
	 * Every line written to the job output is also kept in logMessages so it can serve as the
	 * notification email body.
	 */
	private void printMessage(ExecutionContext ctx, String logMessage)
			throws SQLException {
		// Output is written first, so if writeOutput throws, the text is not added to the email
		// buffer.
		ctx.writeOutput(logMessage);
		logMessages.append(logMessage);
	}

	private void logDetailsInRepository(String executionGuid, String user,
			PrecheckStep step, PrecheckStatus status, String message)
			throws Exception {
		// Each call adds one detail row with a new DAO. An exception from saving propagates and
		// aborts the whole report through the catch in execute.
		OperationLogDAO operationLogDAO = new OperationLogDAO();
		operationLogDAO.saveOperationLogDetails(executionGuid, user, step,
				status, message);
	}

}
