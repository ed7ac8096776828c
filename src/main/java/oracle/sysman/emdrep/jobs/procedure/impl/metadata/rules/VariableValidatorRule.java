/*
 * Runs the validator classes listed on a variable's VariableDefImpl against that variable. Each
 * class name is loaded and instantiated by reflection, then called with the procedure manager for
 * the repository connection and the variable's owning data. Variables whose definition is of
 * another kind are not checked. Validators run in list order, and the first failure stops the
 * rest.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.metadata.rules;

import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.metadata.VariableValidator;
import oracle.sysman.emdrep.jobs.framework.validation.ValidationException;
import oracle.sysman.emdrep.jobs.framework.validation.ValidationRule;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.VariableDefImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.VariableImpl;

public class VariableValidatorRule extends ValidationRule 
{
	
	private static final String NAME = "VariableValidationRule";
	
	/**
	 * Default Constructor.
	 */
	public VariableValidatorRule()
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
	 * Instantiates and runs the validator for the variable value
	 * 
	 * @param o - Variable to be validated
	 * @throws ValidationException
	 */
	@Override
	public void execute(Object o) throws ValidationException 
	{
		VariableImpl v = (VariableImpl)o;
		VariableDefImpl vDef = null;
		if (v.getDef() instanceof VariableDefImpl)
		{
			vDef = (VariableDefImpl)v.getDef();
			List<String> validators = vDef.getValidators();
			for (String validator : validators)
			{
				try
				{
					// The named class must be loadable, have an accessible no-argument constructor
					// and implement VariableValidator. A class of another type fails the cast with
					// ClassCastException, which none of the catch blocks below handle.
					Class vClass = Class.forName(validator);
					VariableValidator varValidator = (VariableValidator)vClass.newInstance();
					varValidator.validate(v, ProcedureManagerFactory.instance(PAFDepot.instance().getRepoConnection()).getManager(), v.getOwningData());
				}
				catch (oracle.sysman.emSDK.core.job.procedure.exception.ValidationException ve)
				{
					// The SDK ValidationException and the reflection failures below are each
					// rethrown as the framework ValidationException, with the original kept as the
					// cause.
					throw new ValidationException(ve.getMessage(), ve);
				}
				catch (ClassNotFoundException cnfe)
				{
					throw new ValidationException(cnfe.getMessage(), cnfe);
				}
				catch (InstantiationException ie)
				{
					throw new ValidationException(ie.getMessage(), ie);
				}
				catch (IllegalAccessException iae)
				{
					throw new ValidationException(iae.getMessage(), iae);
				}
			}
		}
	}
}
