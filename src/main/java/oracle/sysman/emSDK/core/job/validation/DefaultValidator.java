package oracle.sysman.emSDK.core.job.validation;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;

@Deprecated
@DeprecatedSince("12.1.0.2")
public class DefaultValidator implements JobTypeValidator
{

	/**
	 * A JobValidator ment to be used as a Default validator. By default It doesn't do any validation of the job.
	 */

	public void validate(Job job) throws ValidationException
	{
	}

	/**
	 * Returns a fresh empty list on each call, so callers may add to it without affecting later
	 * calls.
	 */
	public List<Variable> getVariableList()
	{
		List<Variable> varList = new ArrayList<Variable>();
		return varList;
	}

	/**
	 * Always empty; a fresh list is built per call, so the result can be changed by the caller.
	 */
	public List<String> getTargetTypeList()
	{
		List<String> targetList = new ArrayList<String>();
		return targetList;
	}

}
