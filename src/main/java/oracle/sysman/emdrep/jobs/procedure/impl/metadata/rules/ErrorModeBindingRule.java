/*
 * Validates the error mode of each step in a ProcedureImpl. The literal modes pass, and an
 * expression must be a single variable reference whose dotted path is found among the declared
 * target list and variable names. Those names are gathered once into nameSet by the inherited
 * visitTargetList and visitVariable before the steps are scanned. The first failing step ends
 * validation with ValidationException.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.metadata.rules;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emdrep.jobs.framework.validation.ValidationException;
import oracle.sysman.emdrep.jobs.framework.validation.ValidationRule;
import oracle.sysman.emdrep.jobs.procedure.engine.el.ExpressionManager;
import oracle.sysman.emdrep.jobs.procedure.engine.el.parser.ELParseException;
import oracle.sysman.emdrep.jobs.procedure.engine.el.parser.ELParser;
import oracle.sysman.emdrep.jobs.procedure.engine.el.parser.Expression;
import oracle.sysman.emdrep.jobs.procedure.engine.el.parser.VariableExpression;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.StepImpl;

public class ErrorModeBindingRule extends ValidationRule 
{
	/** The NAME of this rule */
	private static final String NAME = "ErrorModeBindingRule";
	
	/**
	 * Default Constructor.
	 */
	public ErrorModeBindingRule()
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
		ProcedureImpl proc = (ProcedureImpl)o;
		Set<String> nameSet = new HashSet<String>();
		List<TargetListDef> tldefs = proc.getTargetListDefs();
		visitTargetList(tldefs, nameSet);
		List<VariableDef> vdefs = proc.getVariableDefs();
		visitVariable(vdefs, nameSet);
		List<Step> steps = proc.getSteps();
		String errorMode = null;
		for (Step step : steps)
		{
			// The builder is rebuilt for each step so identifiers from an earlier step never leak
			// into this step's lookup key.
			StringBuilder bindingValue = new StringBuilder();
			// Every step must be a StepImpl, and any other Step implementation fails this cast
			// with ClassCastException.
			errorMode = ((StepImpl)step).getErrorModeString();
			// if the errorMode of a step is null, it should use defaultMode.
			if (errorMode == null || errorMode.equals("stop") || errorMode.equals("continue") || errorMode.equals("skip"))
			{
				continue;
			}
			else if (ExpressionManager.instance().isExprLangString(errorMode))
			{
				try
				{
					Expression expr = ELParser.getELParser().parseString(errorMode);
					if (!(expr instanceof VariableExpression))
					{
						throw new ValidationException("The errorMode of Step " + step.getName() + " is not a valid expression.");
					}
					// The cast relies on the check above that the parsed expression is a plain
					// variable reference.
					List identList = ((VariableExpression)expr).getIdentityList();
					for (Object name : identList)
					{
						// Each identifier is followed by a dot, so identifiers x then y give the
						// key "x.y." with a trailing dot.
						bindingValue.append(name.toString() + ".");
					}
					if (!nameSet.contains(bindingValue.toString()))
					{
						throw new ValidationException("The errorMode of Step " + step.getName() + " is not defined in declarations.");
					}
				}
				catch (ELParseException elpe)
				{
					// A parse failure is reported with only the parser's message, without the step
					// name.
					throw new ValidationException(elpe.getMessage());
				}
			}
			else
			{
				// A non-null mode that is neither a known literal nor an expression-language
				// string, such as "abort", is rejected.
				throw new ValidationException("The errorMode of Step " + step.getName() + " is not a valid expression.");
			}
		} 
	}
}
