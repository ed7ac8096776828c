package oracle.sysman.emdrep.jobs.procedure.impl.metadata.rules;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emdrep.jobs.NLSedStringImpl;
import oracle.sysman.emdrep.jobs.framework.validation.ValidationException;
import oracle.sysman.emdrep.jobs.framework.validation.ValidationRule;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.ValidationMsg;

/**
 * This class defines a specific ValidationRule that checks for 
 * the length of the environment should not exceed 6000 characters
 */
public class SetupEnvLengthRule extends ValidationRule {
	
	/** The NAME of this rule */
	private static final String NAME = "SetupEnvLengthRule";
	
	/** resource bundle to be used for messages */
	protected ResourceBundle rb = ResourceBundle.getBundle(ValidationMsg.class.getName(), (Locale.getDefault()));
	
	/**
	 * Default Constructor.
	 */
	public SetupEnvLengthRule()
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
	 * Checks if the length of the environment is more than 6000 characters
	 * 
	 * @param o The Object to be validated (must be a Procedure).
	 * @throws ValidationException When the length the environment exceeds 6000.
	 */
	@Override
	public void execute(Object o) throws ValidationException 
	{
		ProcedureImpl proc = (ProcedureImpl)o;
		String setupEnv = proc.getSetupEnv();
		
		// A procedure with no setup environment passes.
		if(setupEnv != null)
		{
			// The limit is inclusive. Exactly 6000 characters passes, and 6001 fails.
			if (setupEnv.length() > 6000)
			{
				// The message is a localizable key, unlike the literal messages in the other
				// rules.
				throw new ValidationException(new NLSedStringImpl("SETUPENV_LENGTH_ERROR"));
			}
		}
	}
}
