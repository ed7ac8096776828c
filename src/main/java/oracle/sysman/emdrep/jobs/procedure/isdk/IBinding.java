/*
 * Binding that also takes attribute values and records parameter mappings, each with a parameter
 * name, a binding literal and a default literal.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

import oracle.sysman.emSDK.core.job.procedure.Binding;

public interface IBinding extends Binding,IAbstractJaxb {

	void addParameterMapping(String paramName, String bindingLiteral,
			String defaultLiteral);

	
}
