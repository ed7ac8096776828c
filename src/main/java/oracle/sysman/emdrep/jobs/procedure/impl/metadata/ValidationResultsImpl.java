/*
 * Converts framework validation errors, keyed by any object, into SDK validation results keyed by
 * Validatable, wrapping each framework exception in an SDK ValidationException.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.metadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;
import oracle.sysman.emSDK.core.job.procedure.metadata.Validatable;
import oracle.sysman.emSDK.core.job.procedure.metadata.ValidationResults;

/*
 * A standard implementation of the ValidationResults interface
 * 
 */

public class ValidationResultsImpl implements ValidationResults
{
	private Map<Validatable, List<ValidationException>> m_errors;
	
	public ValidationResultsImpl(Map<Object,List<oracle.sysman.emdrep.jobs.framework.validation.ValidationException>> errors)
	{
		m_errors = new HashMap<Validatable, List<ValidationException>>();
		// Keys that are not Validatable are dropped with their errors, so a non-empty input can
		// still give hasErrors() false.
		for (Object o : errors.keySet())
		{
			if (o instanceof Validatable)
			{
				List<oracle.sysman.emdrep.jobs.framework.validation.ValidationException> e1 = errors.get(o);
				List<ValidationException> e2 = new ArrayList<ValidationException>();
				for (oracle.sysman.emdrep.jobs.framework.validation.ValidationException e : e1)
				{
					// The message is copied and the framework exception is kept as the cause.
					e2.add(new ValidationException(e.getMessage(), e));
				}
				m_errors.put((Validatable)o, e2);
			}
		}
	}

	public Map<Validatable, List<ValidationException>> getErrors()
	{
		return m_errors;
	}

	public boolean hasErrors()
	{
		// Counts keys, not exceptions: a Validatable mapped to an empty list still makes this
		// true.
		return m_errors != null && m_errors.size() > 0;
	}

}
