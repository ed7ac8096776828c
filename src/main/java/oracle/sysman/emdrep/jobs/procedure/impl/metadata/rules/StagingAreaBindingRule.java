/*
 * Checks that the staging area of each entity step, when written as a "${...}" expression, binds
 * to a single declared variable or target-list name in the ProcedureImpl. Names are collected once
 * into nameSet by the inherited visitTargetList and visitVariable. Each BaseEntityStepImpl is then
 * examined in order, and other step kinds are ignored. The first bad step stops validation with
 * ValidationException.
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
import oracle.sysman.emdrep.jobs.procedure.impl.BaseEntityStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;

public class StagingAreaBindingRule extends ValidationRule 
{
	/** The NAME of this rule */
	private static final String NAME = "StagingAreaBindingRule";
	
	/**
	 * Default Constructor.
	 */
	public StagingAreaBindingRule()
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
		String stagingArea = null;
		for (Step step : steps)
		{
			if (step instanceof BaseEntityStepImpl)
			{
				// The builder is fresh for each entity step so the lookup key holds only this
				// step's identifiers.
				StringBuilder bindingValue = new StringBuilder();
				stagingArea = ((BaseEntityStepImpl)step).getStagingArea();
				// A null staging area, or any value not beginning with "${" such as a plain path,
				// is accepted without parsing.
				if ((stagingArea == null) || (!stagingArea.startsWith("${")))
				{
					continue;
				}
				else
				{
					// A value that starts with "${" but is not recognised as an
					// expression-language string falls to the else branch and is rejected.
					if (ExpressionManager.instance().isExprLangString(stagingArea))
					{
						try
						{
							Expression expr = ELParser.getELParser().parseString(stagingArea);
							// Only a plain variable reference can be bound; other expression kinds fail.
							if (!(expr instanceof VariableExpression))
							{
								throw new ValidationException("The staging_area of Step " + step.getName() + " is not a valid expression.");
							}
							List identList = ((VariableExpression)expr).getIdentityList();
							for (Object name : identList)
							{
								// Identifiers are joined each with a trailing dot, so x then y
								// give the lookup key "x.y.".
								bindingValue.append(name.toString() + ".");
							}
							if (!nameSet.contains(bindingValue.toString()))
							{
								throw new ValidationException("The binding variable or target property of staging_are of Step " + step.getName() + " is not defined in declarations.");
							}
						}
						catch (ELParseException elpe)
						{
							// Parser errors surface with only the parser's message, without the
							// step name.
							throw new ValidationException(elpe.getMessage());
						}
					}
					else
					{
						throw new ValidationException("The staging_area of Step " + step.getName() + " is not a valid expression.");
					}
				}
			} 
		}
		
	}
}
