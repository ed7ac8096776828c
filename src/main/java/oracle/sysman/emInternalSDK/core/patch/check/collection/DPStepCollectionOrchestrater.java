/*
 * Collects check results for the child steps of one deployment procedure step state. For each
 * child that ran, collect finds the step's definition by name in dpStepList and its collector
 * definition in collectorList. It then builds that collector through the factory with the child
 * state and target, merges arguments and appends the collector's results. Phase steps with no
 * configured collector get the factory's default phase collector, which is handed both lists.
 * Other unconfigured steps are skipped. Results keep the order of the children.
 */
package oracle.sysman.emInternalSDK.core.patch.check.collection;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.check.CheckResult;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.logging.Logger;

public class DPStepCollectionOrchestrater {
	private static final Logger LOGGER = Logger.getLogger(DPStepCollectionOrchestrater.class);

	@SuppressWarnings("unchecked")
	public static List<CheckResult> collect(CheckCollectionContext ctx, StepState parentStepState, Target pafTarget,
			HashedList collectorList, HashedList dpStepList) throws CheckCollectionException {
		List<CheckResult> groupResults = new LinkedList<CheckResult>();
		List<StepState> childStates = parentStepState.getChildren();
		Iterator<StepState> ite = childStates.iterator();
		while (ite.hasNext()) {
			StepState state = ite.next();
			Status status = state.getStatus();
			// A child with no status yet, or one that was skipped, contributes nothing.
			if (status == null || status == Status.SKIPPED) {
				continue;
			}
			Step step = state.getStep();
			CheckResultCollector dpStepCollector = null;
			CollectorDef collectorDef = null;
			CollectionSourceDef dpStepDef = null;
			String name = step.getName();
			if (dpStepList != null && !dpStepList.isEmpty() && name != null && !name.isEmpty()) {
				dpStepDef = (CollectionSourceDef) dpStepList.get(name);
				if (dpStepDef != null) {
					String collectorName = dpStepDef.getCollectorName();
					if (collectorName != null && !collectorName.isEmpty()) {
						collectorDef = (CollectorDef) collectorList.get(collectorName);
						// A step definition whose collector is missing from collectorList, names
						// no class, or cannot be built by the factory is a configuration error:
						// CHKC-008, CHKC-009 and CHKC-004 respectively.
						if (collectorDef == null) {
							throw new CheckCollectionException("CHKC-008", new Object[] { collectorName });
						}
						String childCollectorClassName = collectorDef.getCollectorClassName();
						if (childCollectorClassName == null || childCollectorClassName.isEmpty()) {
							throw new CheckCollectionException("CHKC-009", new Object[] { collectorName });
						}

						dpStepCollector = CheckResultCollectorFactory.getDPStepCollector(childCollectorClassName, state,
								pafTarget);
						if (dpStepCollector == null) {
							throw new CheckCollectionException("CHKC-004", new Object[] { childCollectorClassName });
						}
					}
				}
			}
			if (dpStepCollector == null) {
				if (CheckCollectionUtils.isPhaseStep(step)) {
					dpStepCollector = CheckResultCollectorFactory.getDefaultDPPhaseStepCollector(state, pafTarget);
					Map<String, Object> args = new HashMap<String, Object>();
					args.put("collectorList", collectorList);
					args.put("dpStepList", dpStepList);
					List<CheckResult> checkResults = dpStepCollector.collect(ctx, args);
					if (checkResults != null && !checkResults.isEmpty()) {
						groupResults.addAll(checkResults);
					}
					continue;
				} else {
					if (LOGGER.isFineEnabled()) {
						LOGGER.fine("No collector name is definied for the step '" + name + "', have to skip it...");
					}
					continue;
				}
			}

			// Arguments are layered: phase steps first get both lists, then the collector's
			// default args, then the step's own args, with later puts winning; a key set to 1 in
			// the defaults and 3 in the step args ends up as 3.
			Map<String, Object> dpStepCollectionArgs = new HashMap<String, Object>();
			if (CheckCollectionUtils.isPhaseStep(step)) {
				dpStepCollectionArgs.put("collectorList", collectorList);
				dpStepCollectionArgs.put("dpStepList", dpStepList);
			}
			Map<String, Object> defaultArgs = collectorDef.getDefaultArgs();
			if (defaultArgs != null && !defaultArgs.isEmpty()) {
				dpStepCollectionArgs.putAll(defaultArgs);
			}

			if (dpStepDef != null) {
				Map<String, Object> customArgs = dpStepDef.getCollectionArgs();
				if (customArgs != null && !customArgs.isEmpty()) {
					dpStepCollectionArgs.putAll(customArgs);
				}
			}

			List<CheckResult> checkResults = dpStepCollector.collect(ctx, dpStepCollectionArgs);
			// Only non-phase steps pass their results through addFailedCheckResult, together with
			// the child's status and the merged args.
			if (!CheckCollectionUtils.isPhaseStep(step)) {
				checkResults = CheckResultUtils.addFailedCheckResult(checkResults, state.getStatus(),
						dpStepCollectionArgs);
			}
			if (checkResults != null && !checkResults.isEmpty()) {
				groupResults.addAll(checkResults);
			}
		}
		return groupResults;
	}
}
