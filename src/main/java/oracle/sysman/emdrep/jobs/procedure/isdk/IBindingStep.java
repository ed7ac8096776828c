/*
 * Job-producing step that owns bindings; addBinding registers one by name, type, job type and
 * required flag.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

import oracle.sysman.emSDK.core.job.procedure.BindingOwner;

public interface IBindingStep extends IJobProducer, BindingOwner {

	
	void addBinding(String name, String type, String jobType, Boolean required,
			IBinding binding);

}
