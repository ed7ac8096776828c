package oracle.sysman.emdrep.jobs.procedure.impl.metadata.rules;

import oracle.sysman.emdrep.jobs.framework.validation.ValidationException;
import oracle.sysman.emdrep.jobs.framework.validation.ValidationRule;
import oracle.sysman.emdrep.jobs.procedure.impl.VariableDefImpl;

/**
 * This class defines a specific ValidationRule.
 * A VariableDef cannot be required and private.
 */
public class RequiredNotPrivateVariableDefRule extends ValidationRule {
	
	/** The NAME of this rule */
	private static final String NAME = "RequiredNotPrivateVariableDefRule";
	
	/**
	 * Default Constructor.
	 */
	public RequiredNotPrivateVariableDefRule()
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
	 * Checks if a VariableDef is required but is also private.
	 * 
	 * @param o The Object to be validated (must be a VariableDefImpl).
	 * @throws ValidationException When the input object is private and required.
	 */
	@Override
	public void execute(Object o) throws ValidationException 
	{
		// Validates one variable definition, not a whole procedure.
		VariableDefImpl varDef = (VariableDefImpl)o;
		// A required variable has to be public. A private variable that is not required passes.
		if(varDef.isRequired() && !varDef.isPublic())
		{
			throw new ValidationException(
					"Variable definition cannot be required and private.");
		}
	}
}
