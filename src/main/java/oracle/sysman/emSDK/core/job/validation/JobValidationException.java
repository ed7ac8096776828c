package oracle.sysman.emSDK.core.job.validation;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.resources.eml.jobs.JobsResourceMsg;

/**
 * Collects any number of errors, each tied to a target, a variable or nothing, and renders them
 * together in one message.
 */
public class JobValidationException extends Exception
{
	private enum ObjectType
	{
		GENERIC, TARGET, VARIABLE
	}

	/**
	 * One error entry. The constructor enforces that the context object matches its type, so
	 * getMessage can cast without checks.
	 */
	private static class ContextualError
	{
		private static String s_rscBundle = JobsResourceMsg.class.getName();

		private Object m_object = null;
		private ObjectType m_type = null;
		private String m_errNlsId = null;

		private Object[] m_msgParams = null;
		private String m_rscBundleName = null;

		/**
		 * Constructor for contextual error
		 * 
		 * @param object
		 *            the object that we are attaching contextual error message to. This object will be used to add
		 *            more information in the error message, like if this is a target object then add in the target
		 *            name and type as extra information to the error message. If this is a variable object then add
		 *            in the variable name to the error.
		 * @param type
		 *            object type. This is used to decide what extra information we are adding to the error message
		 *            (see object parameter documentation above).
		 * @param nlsId
		 *            Error message nls id for the error message
		 * 
		 * @throws IllegalArgumentException
		 *             if error message nlsid is null.
		 */
		public ContextualError(Object object, ObjectType type, String rscBundle, String nlsId,
				Object... msgParams) throws IllegalArgumentException
		{
			if (type == null)
				throw new IllegalArgumentException("Object Type must be specified.");
			// Only a generic error may have no object; targets and variables must always supply
			// one.
			if (object == null && type != ObjectType.GENERIC)
				throw new IllegalArgumentException("Context object cannot be null.");
			if (nlsId == null)
				throw new IllegalArgumentException("Error message's NLSID cannot be null");

			// Perform a type validation to ensure proper types are passed in
			switch (type)
			{
			case GENERIC:
				if (object != null && !(object instanceof String))
					throw new IllegalArgumentException(
							"A generic error should point to a String object only.");
				break;
			case TARGET:
				if (!(object instanceof Target))
					throw new IllegalArgumentException(
							"A target specific error should point to a Target only.");
				break;
			case VARIABLE:
				if (!(object instanceof Variable))
					throw new IllegalArgumentException(
							"A variable specific error should point to a Variable only.");
				break;
			default:
				throw new IllegalArgumentException("Unknown error type.");
			}

			m_object = object;
			m_type = type;

			m_rscBundleName = rscBundle;

			m_errNlsId = nlsId;
			// The parameters are copied into a new array, so later changes to the caller's array
			// do not alter the message.
			if (msgParams != null)
			{
				m_msgParams = new Object[msgParams.length];
				int i = 0;
				for (Object mp : msgParams)
				{
					m_msgParams[i] = msgParams[i];
					i++;
				}
			}
		}

		/**
		 * The entry's own bundle wins over the exception-wide bundle. If neither is set, the
		 * result is an empty string and no lookup happens.
		 */
		public String getMessage(Locale locale, String rscBundleName)
		{
			String message = "";

			// Get resource bundle to be used for translating the error message
			if (m_rscBundleName == null && rscBundleName == null)
				return message;

			ResourceBundle rscBundle = ResourceBundle.getBundle(m_rscBundleName == null ? rscBundleName
					: m_rscBundleName, locale);

			// Context prefixes for targets and variables always come from the base jobs bundle,
			// whatever bundle holds the error text.
			ResourceBundle baseBundle = ResourceBundle.getBundle(s_rscBundle, locale);

			switch (m_type)
			{
			case GENERIC:
				if (m_object != null)
				{ // In this case we expect the object supplied to be a key into the resource bundle.
					// For generic errors the reason string is itself a bundle key, and its text
					// goes on its own line before the error text.
					message = substituteParams(rscBundle.getString((String) m_object), m_msgParams);
					message += '\n';
				}
				break;

			case TARGET:
				message = baseBundle.getString("JVE_TARGET_INFO");
				Target target = (Target) m_object;
				message = substituteParams(message, new Object[]
				{ target.getName(), target.getType() });
				break;

			case VARIABLE:
				message = baseBundle.getString("JVE_VARIABLE_INFO");
				Variable var = (Variable) m_object;
				message = substituteParams(message, new Object[]
				{ var.getName() });
				break;
			}

			// The error text is formatted with the parameters on its own and then appended after
			// any context prefix.
			message += substituteParams(rscBundle.getString(m_errNlsId), m_msgParams);
			return message;
		}

		// Perform parameter substitution in the error message.
		private static String substituteParams(String message, Object[] params)
		{
			// The pattern is parsed as a MessageFormat, so a single quote in the text escapes
			// braces and is dropped from the output.
			MessageFormat mf = new MessageFormat(message);
			return mf.format(message, params);
		}

	}

	/**
	 * Errors keep the order in which they were added; duplicates are kept as well.
	 */
	private List<ContextualError> m_ctxErrors = new ArrayList<ContextualError>();
	
	private String m_rscBundleName = null;

	private List<ContextualError> getContextualErrors()
	{
		return m_ctxErrors;
	}


	public JobValidationException()
	{
		this(null);
	}
	
	public JobValidationException(String resourceBundleName)
	{
		m_rscBundleName = resourceBundleName;
	}

	/**
	 * Add a generic error to the set of contextual errors. Generic error is an error that does not relate to a
	 * specific object.
	 */
	public void addError(String reason, String resourceBundle, String nlsId, Object... messageParams) throws IllegalArgumentException
	{
		ContextualError ctxErr = new ContextualError(reason, ObjectType.GENERIC, resourceBundle, nlsId, messageParams);
		m_ctxErrors.add(ctxErr);
	}

	/**
	 * Add an error with a target context to the set of contextual errors.
	 */
	public void addError(Target target, String resourceBundle, String nlsId, Object... messageParams)
	{
		ContextualError ctxErr = new ContextualError(target, ObjectType.TARGET, resourceBundle, nlsId, messageParams);
		m_ctxErrors.add(ctxErr);
	}

	/**
	 * Add an error with a variable context to the set of contextual errors.
	 */
	public void addError(Variable variable, String resourceBundle, String nlsId, Object... messageParams)
	{
		ContextualError ctxErr = new ContextualError(variable, ObjectType.VARIABLE, resourceBundle,nlsId,
				messageParams);
		m_ctxErrors.add(ctxErr);
	}

	public void addException(JobValidationException ex)
	{
		if (ex == null)
			return;
		// Shares the other exception's entries rather than copying them, so its entries are not
		// rebuilt here.
		List<ContextualError> errors = ex.getContextualErrors();
		if (!LangUtil.isEmpty(errors))
			m_ctxErrors.addAll(errors);
	}

	/**
	 * Use the Locale.ENGLISH to get the message text for all the errors. Error context is printed in the same
	 * language in which error message is seen.
	 */
	@Override
	public String getMessage()
	{
		return getMessage(Locale.ENGLISH);
	}

	/**
	 * Use the default JVM local to get the message text for all the errors. Error context is printed in the same
	 * language in which error message is seen.
	 */
	@Override
	public String getLocalizedMessage()
	{
		return getMessage(Locale.getDefault());
	}

	/**
	 * Use the supplied locale to generate error message in a specific language. Error context is printed in the
	 * same language as the error message.
	 */
	public String getMessage(Locale locale)
	{
		// The result always starts with a space and ends each error with a newline, so no errors
		// gives a single space.
		StringBuilder errMsg = new StringBuilder(" ");
		for (ContextualError err : m_ctxErrors)
		{
			errMsg.append(err.getMessage(locale,m_rscBundleName));
			errMsg.append('\n');
		}
		return errMsg.toString();
	}

}
