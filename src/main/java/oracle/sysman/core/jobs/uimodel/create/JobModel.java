/*
 * A Job with a no-argument constructor that passes null for all three superclass arguments.
 */
package oracle.sysman.core.jobs.uimodel.create;

import oracle.sysman.emSDK.job.model.Job;

public class JobModel extends Job {

	public JobModel() {
		super(null, null, null);
	}

	@Override
	public void setName(String name){
		super.setName(name);
	}
}
