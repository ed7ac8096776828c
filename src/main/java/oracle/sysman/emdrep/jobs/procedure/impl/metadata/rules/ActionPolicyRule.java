/*
 * Checks a ProcedureImpl's insert and update action policies and throws ValidationException at the
 * first policy that sets both a step name and a step type.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.metadata.rules;

import java.util.List;

import oracle.sysman.emdrep.jobs.framework.validation.ValidationException;
import oracle.sysman.emdrep.jobs.framework.validation.ValidationRule;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.policy.Action;
import oracle.sysman.emdrep.jobs.procedure.impl.policy.ActionPolicy;

public class ActionPolicyRule extends ValidationRule 
{
	private static final String NAME = "ActionPolicyRule";
	
	public ActionPolicyRule()
	{
		super();
	}
	
	@Override
	public String getName()
	{
		return NAME;
	}
	
	/* (non-Javadoc)
	 * @see oracle.sysman.emdrep.jobs.framework.validation.ValidationRule#execute(java.lang.Object)
	 */
	@Override
	public void execute(Object o) throws ValidationException 
	{
		ProcedureImpl p = (ProcedureImpl)o;
		
		List<ActionPolicy> policies = p.getActionPolicies(Action.INSERT);
		// Update policies are examined only when the insert list is non-null, so a null insert
		// list ends the check with no error.
		if (policies != null)
		{
			List<ActionPolicy> updatePolicies = p.getActionPolicies(Action.UPDATE);
			if (updatePolicies != null )
			{
				// addAll appends onto the list returned for INSERT, so the single loop below
				// covers both kinds of policy.
				policies.addAll(updatePolicies);
			}
		
			for (ActionPolicy policy : policies)
			{
				if (policy.getStepName() != null && policy.getStepType() != null)
				{
					throw new ValidationException("A policy cannot reference both step instance and step type at the same time."); 
				}
			}
		}
	}
}
