package oracle.sysman.emSDK.core.job.validation;

import java.util.List;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;

/**
 * This class is a interface  for a validator to be used with a JobTypeDriver to validate and describe a job.
 */
@Deprecated
@DeprecatedSince("12.1.0.2")
public interface JobTypeValidator
{
	/**
	 * Validations that need to be performed on the job inputs. Like checking if the target type is valid or not ,
	 * if target name is valid or not, if the job input types are valid etc.
	 * 
	 * @param job
	 *            the job for which the validations are done.
	 * @throws ValidationException
	 *             in case of any errors.
	 */
	public void validate(Job job) throws ValidationException;

	/**
	 * Returns the list of variables.
	 * 
	 * @return the list of variables
	 */
	public List<Variable> getVariableList();

	/**
	 * Returns the list of target type for which the Job type is created.
	 * 
	 * @return the list of Target types.
	 */

	public List<String> getTargetTypeList();

}
