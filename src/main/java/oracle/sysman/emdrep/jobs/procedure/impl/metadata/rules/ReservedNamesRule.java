package oracle.sysman.emdrep.jobs.procedure.impl.metadata.rules;

import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.PropertyDef;
import oracle.sysman.emdrep.jobs.framework.validation.ValidationException;
import oracle.sysman.emdrep.jobs.framework.validation.ValidationRule;
import oracle.sysman.emdrep.jobs.procedure.impl.TargetListDefImpl;

/**
 * This class defines a specific ValidationRule that checks for 
 * properties that use reserved names like"name" or "type" when defining
 * a targetlist.
 */
public class ReservedNamesRule extends ValidationRule {
	
	/** The NAME of this rule */
	private static final String NAME = "ReservedNamesRule";
	
	/**
	 * Default Constructor.
	 */
	public ReservedNamesRule()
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
	 * Checks if any property is called "name" or "type"
	 * 
	 * @param o The Object to be validated (must be a TargetListDefImpl).
	 * @throws ValidationException When a property containing reserved names 
	 * is found.
	 */
	@Override
	public void execute(Object o) throws ValidationException 
	{
		// Validates one target list definition. Target list properties may not be named "name" or
		// "type".
		TargetListDefImpl tlDef = (TargetListDefImpl)o;
		List<PropertyDef> propDefs = tlDef.getPropertyDefs();
		for(PropertyDef propDef:propDefs)
		{
			// The comparison is exact and case-sensitive, so "Name" passes. A property with a null
			// name throws NullPointerException.
			if(propDef.getName().equals("name") 
					|| propDef.getName().equals("type") )
			{
				throw new ValidationException(
						"Property names 'name' and 'type' not allowed for a target list.");
			}
		}
	}
}
