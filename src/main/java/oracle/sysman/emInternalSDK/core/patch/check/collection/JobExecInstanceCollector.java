/*
 * Collects check results for one job execution by running a collector for each job-step definition
 * in the jobStepList argument. Each step either names a collector, resolved through collectorList
 * and the factory, or falls back to a plain JobStepCollector. The per-step results are
 * concatenated in list order. Without a step list the result is an empty list.
 */
package oracle.sysman.emInternalSDK.core.patch.check.collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.check.CheckResult;
import oracle.sysman.emSDK.util.logging.Logger;

public class JobExecInstanceCollector {

	private static Logger LOGGER = Logger.getLogger(JobExecInstanceCollector.class);

	private String jobExecID;

	public JobExecInstanceCollector(String jobExecID) {
		this.jobExecID = jobExecID;
	}

	@SuppressWarnings("unchecked")
	public List<CheckResult> collect(CheckCollectionContext ctx, Map<String, Object> args)
			throws CheckCollectionException {
		// A null execution id or context yields an immutable empty list rather than an error.
		if (jobExecID == null || ctx == null) {
			return Collections.emptyList();
		}
		List<CheckResult> result = new ArrayList<CheckResult>();
		HashedList collectorList = null;
		HashedList jobStepList = null;
		if (args != null && !args.isEmpty()) {
			collectorList = (HashedList) args.get("collectorList");
			jobStepList = (HashedList) args.get("jobStepList");
		}

		if (jobStepList != null && !jobStepList.isEmpty()) {
			Iterator<CollectionSourceDef> ite = jobStepList.iterator();
			while (ite.hasNext()) {
				CollectionSourceDef jobStepDef = ite.next();
				CollectorDef collectorDef = null;
				CheckResultCollector jobStepCollector = null;
				String jobStepName = jobStepDef.getName();
				String collectorName = jobStepDef.getCollectorName();
				if (collectorName != null && !collectorName.isEmpty()) {
					// Naming a collector requires a non-empty collectorList (CHKC-010); an unknown
					// name raises CHKC-008, a definition without a class CHKC-009, and a class the
					// factory cannot build CHKC-004.
					if (collectorList == null || collectorList.isEmpty()) {
						throw new CheckCollectionException("CHKC-010");
					}
					collectorDef = (CollectorDef) collectorList.get(collectorName);
					if (collectorDef == null) {
						throw new CheckCollectionException("CHKC-008", new Object[] { collectorName });
					}
					String collectorClassName = collectorDef.getCollectorClassName();
					if (collectorClassName == null || collectorClassName.isEmpty()) {
						throw new CheckCollectionException("CHKC-009", new Object[] { collectorName });
					}

					jobStepCollector = CheckResultCollectorFactory.getJobStepCollector(collectorClassName, jobExecID,
							jobStepName);
					if (jobStepCollector == null) {
						throw new CheckCollectionException("CHKC-004", new Object[] { collectorClassName });
					}
				} else {
					// Steps with no collector name use the default JobStepCollector and receive no
					// default args, because collectorDef stays null.
					jobStepCollector = new JobStepCollector(jobExecID, jobStepName);
				}
				Map<String, Object> jobStepCollectionArgs = new HashMap<String, Object>();
				if (collectorDef != null) {
					Map<String, Object> defaultArgs = collectorDef.getDefaultArgs();
					if (defaultArgs != null && !defaultArgs.isEmpty()) {
						jobStepCollectionArgs.putAll(defaultArgs);
					}
				}
				if (jobStepDef != null) {
					Map<String, Object> customArgs = jobStepDef.getCollectionArgs();
					if (customArgs != null && !customArgs.isEmpty()) {
						// Step args are applied after the collector's defaults, so a key present
						// in both takes the step's value.
						jobStepCollectionArgs.putAll(customArgs);
					}
				}

				List<CheckResult> tmpResult = jobStepCollector.collect(ctx, jobStepCollectionArgs);
				if (tmpResult != null && !tmpResult.isEmpty()) {
					result.addAll(tmpResult);
				} else {
					if (LOGGER.isFineEnabled()) {
						LOGGER.fine("Do not find any check results in the job step '" + jobStepName
								+ "' of the execution instance " + jobExecID);
					}
				}
			}
		}

		return result;
	}
}
