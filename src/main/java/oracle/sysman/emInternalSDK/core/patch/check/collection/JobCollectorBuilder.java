/*
 * Builds the collection source definition for a job: a JOB definition with an empty name. When
 * step names are supplied, it also holds one JOBSTEP definition per non-empty name, stored under
 * the jobStepList argument that the job collectors read.
 */
package oracle.sysman.emInternalSDK.core.patch.check.collection;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;

public class JobCollectorBuilder implements CheckCollectorBuilder {
	private String[] jobSteps;

	public JobCollectorBuilder(String[] jobSteps) {
		this.jobSteps = jobSteps;
	}

	@Override
	public CollectionSourceDef buidlCollectionSourceDef(ExecutionInstance execInst, Connection conn)
			throws CheckCollectionException {
		CollectionSourceDef jobCollSourceDef = new CollectionSourceDef("", CollectionSourceType.JOB);
		// With no step names the definition carries no collection args at all.
		if (jobSteps != null && jobSteps.length > 0) {
			HashedList jobStepDefList = new HashedList();
			for (String jobStep : jobSteps) {
				if (jobStep != null && !jobStep.isEmpty()) {
					CollectionSourceDef jobStepDef = new CollectionSourceDef(jobStep, CollectionSourceType.JOBSTEP);
					jobStepDefList.add(jobStepDef);
				}
			}

			Map<String, Object> jobDefArgs = new HashMap<String, Object>();
			jobDefArgs.put("jobStepList", jobStepDefList);
			jobCollSourceDef.setCollectionArgs(jobDefArgs);
		}
		return jobCollSourceDef;
	}

}
