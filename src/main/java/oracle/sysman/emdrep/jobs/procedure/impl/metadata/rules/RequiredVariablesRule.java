package oracle.sysman.emdrep.jobs.procedure.impl.metadata.rules;

import java.util.Map;

import oracle.sysman.emdrep.jobs.framework.validation.ValidationException;
import oracle.sysman.emdrep.jobs.framework.validation.ValidationRule;
import oracle.sysman.emdrep.jobs.procedure.impl.PropertyDefOwner;
import oracle.sysman.emdrep.jobs.procedure.impl.TargetListDefImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.VariableDefImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.BaseDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.VariableImpl;

/**
 * This class defines a specific ValidationRule.
 * All the required Variables must be set.
 */
public class RequiredVariablesRule extends ValidationRule {
	
	/** The NAME of this rule */
	private static final String NAME = "RequiredVariableRule";
	
	/**
	 * Default Constructor.
	 */
	public RequiredVariablesRule()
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

	/**
	 * Checks if all the required Variables are set
	 * 
	 * @param o The Object to be validated (must be a ConfigDataImpl).
	 * @throws ValidationException When a required variables is not set.

	 */
	@Override
	public void execute(Object o) throws ValidationException 
	{
		ConfigDataImpl data = (ConfigDataImpl)o;
		Map<String, Object> map = data.getInternalMap();
		// Every entry in the config data is checked, and the first unset required one throws.
		for (String varName : map.keySet())
		{
			VariableImpl var = (VariableImpl)data.getVariable(varName);
			PropertyDefOwner def = var.getDef();
			// A def of any other type, including null, is treated as required.
			boolean required = true;
			if (def instanceof VariableDefImpl)
			{
				required = ((VariableDefImpl)def).isRequired();
			}
			if (def instanceof TargetListDefImpl)
			{
				required = ((TargetListDefImpl)def).isRequired();
			}
			// This repeats the check just above and gives the same result.
			if (def instanceof TargetListDefImpl)
			{
				required = ((TargetListDefImpl)def).isRequired();
			}
			// Assumes every variable has a non-null value. An unset value is reported through
			// isValueSet, not through null.
			BaseDataImpl value = (BaseDataImpl)var.getValue();
			if (required && !value.isValueSet())
			{
				// The message uses the definition's name when there is one and falls back to the
				// map key otherwise.
				throw new ValidationException((def != null ? def.getName() : varName) + " is not set but is required.");
			}
		}
	}
}
