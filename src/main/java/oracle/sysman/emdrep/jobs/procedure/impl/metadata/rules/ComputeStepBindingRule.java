package oracle.sysman.emdrep.jobs.procedure.impl.metadata.rules;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.emSDK.core.job.procedure.FunctionDef;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emdrep.jobs.framework.validation.ValidationException;
import oracle.sysman.emdrep.jobs.framework.validation.ValidationRule;
import oracle.sysman.emdrep.jobs.procedure.impl.ComputationalStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.util.PAFPrivilegeUtil;

/**
 * Only runs in emctl mode; checks that each compute step calls a declared function or one with the
 * "ora:" prefix.
 */
public class ComputeStepBindingRule extends ValidationRule 
{
	/** The NAME of this rule */
	private static final String NAME = "ComputeStepBindingRule";
	
	/**
	 * Default Constructor.
	 */
	public ComputeStepBindingRule()
	{
		super();
	}
	
	/**
	 * Returns the name of the Rule.
	 * 
	 * @return The name of this rule as a String.
	 */
	@Override
	public String getName()
	{
		return NAME;
	}

	@Override
	public void execute(Object o) throws ValidationException 
	{
	   	/**
    	 * This validation rule will be executed only in the procedure validation of emctl.
    	 */ 
    	if (!PAFPrivilegeUtil.isEmctlMode())
    	{
    		return;
    	}
		ProcedureImpl proc = (ProcedureImpl)o;
		List<FunctionDef> func_defs = proc.getFunctionDefs();
		Set<String> func_names = new HashSet<String>();
		for (FunctionDef def : func_defs)
		{
			func_names.add(def.getName());
		}
		List<Step> steps = proc.getSteps();
		String expression = null;
		for (Step step : steps)
		{
			if (step instanceof ComputationalStepImpl)
			{
				expression = ((ComputationalStepImpl)step).getExpression();
				// Takes the text between the first two characters and the first "(". For
				// "${f1(x)}" that gives "f1". An expression with no "(" or shorter than two
				// characters is reported as not naming a defined function.
				int paren = expression.indexOf("(");
				if (paren < 2)
				{
					throw new ValidationException("The expression of ComputeStep " + step.getName() + " is not a defined function name.");
				}
				expression = expression.substring(2, paren);
				// Names with the "ora:" prefix pass without a matching function definition.
				if (!func_names.contains(expression.trim()) && !expression.trim().startsWith("ora:"))
				{
					throw new ValidationException("The expression of ComputeStep " + step.getName() + " is not a defined function name.");
				}
			}
		}
	}
}
