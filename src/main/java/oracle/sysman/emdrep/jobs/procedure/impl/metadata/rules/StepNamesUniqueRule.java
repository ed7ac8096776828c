package oracle.sysman.emdrep.jobs.procedure.impl.metadata.rules;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.emdrep.jobs.framework.validation.ValidationException;
import oracle.sysman.emdrep.jobs.framework.validation.ValidationRule;

/**
 * This class defines a specific ValidationRule for a List of
 * Step Names such that the names are unique within the List
 */
public class StepNamesUniqueRule extends ValidationRule {
	
	/** The NAME of this rule */
	private static final String NAME = "StepNamesUniqueRule";
	
	/**
	 * Default Constructor.
	 */
	public StepNamesUniqueRule()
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
	 * Checks if all the Step Names in the List are unique within
	 * the List.
	 * 
	 * @param o The List of String objects (Step Names) to be validated
	 * @throws ValidationException When a non-unique step name is encountered 
	 * in the List.
	 */
	@Override
	public void execute(Object o) throws ValidationException 
	{
		// Get the List of Step names to be validated
		List<String> stepNames = (List<String>)o;
	
		// HashSet used to check uniqueness
		Set<String> uniqueNames = new HashSet<String>();
		
		// List of non-unique step names
		List<String> nonUniqueNames = new ArrayList<String>(); 
	
		// Perform the check
		for(String stepName : stepNames)
		{ 
			// Check if current step name is already inside the List
			if(uniqueNames.contains(stepName))
			{
				// A name seen three times is added twice, so it appears twice in the message.
				nonUniqueNames.add(stepName);
			}
			uniqueNames.add(stepName);
		}	
		
		// Display Sorted JobStep names in error message
		Collections.sort(nonUniqueNames);
		
		// If non-unique names are found, error occurred
		if(nonUniqueNames.size() > 0)
		{
			// Build single string of comma separated step names
			StringBuffer names = new StringBuffer(nonUniqueNames.get(0));
			// Starts at index 1 because the builder was seeded with the first name. For [a, b]
			// this gives "a, b".
			for(int i = 1;i < nonUniqueNames.size();i++)
			{
				names.append(", ").append(nonUniqueNames.get(i));
			}
			
			// Chose grammar based on the number of Step names
			if(nonUniqueNames.size() == 1)
			{
				// A single duplicate gets the singular wording, and more than one gets the plural.
				throw new ValidationException(
						"Step " + names + " is not unique.");				
			}
			throw new ValidationException(
					"Steps " + names + " are not unique.");
		}
	}
}
