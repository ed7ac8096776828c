package oracle.sysman.emdrep.jobs.convertor;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.Job;
import oracle.sysman.emWebservices.inbound.jobs.JobServiceFault;
import oracle.sysman.emWebservices.inbound.jobs.Privilege;

/**
 * Parser for ACCESS grants on the job as a whole.
 * 
 * format: access.<name>=<privilege>
 * 
 * where <name> is the name of a user or role <privilege> is one of: VIEW_JOB or
 * FULL_JOB
 *
 */
public class AccessParser extends BaseParser
{
	private final static Logger s_log = Logger.getLogger(AccessParser.class);

	private static final String m_s_ALLOWED_PRIVILEGES = "VIEW_JOB, FULL_JOB";

	/**
	 * Appropriate parsing exceptions, depending on the message id
	 */
	public static PropertyParsingException getParsingException(final String msgId, final String value)
	{
		// Message ids are compared by reference, so only the interned literal constants below
		// match; an equal string built at run time falls through and yields null.
		if ("PARSING_VALUE_UNKNOWN_EXP_ERROR" == msgId)
		{
			return new PropertyParsingException("PARSING_VALUE_UNKNOWN_EXP_ERROR",
					value, "access", m_s_ALLOWED_PRIVILEGES);
		}
		else if ("PARSING_ACCESS_UNSUPPORTED" == msgId)
		{
			return new PropertyParsingException("PARSING_ACCESS_UNSUPPORTED", value,
					m_s_ALLOWED_PRIVILEGES);
		}

		// An unrecognised id yields null; a caller that throws the result would then throw a
		// NullPointerException.
		return null;
	}

	// Constructors -------------------------------------------------------------------
	public AccessParser()
	{
	}

	// Methods ------------------------------------------------------------------------

	/**
	 * Implementation of abstract method in super class, to transform the set
	 * command in job.properties to SDK Webservice Job
	 */
	@Override
	public void marshall(final Job aJob, final String aName, final String aValue)
			throws JobServiceFault
	{
		if (null == aValue)
			throw new IllegalStateException("value must not be null");

		// An unknown privilege name comes back as null and is reported with the list of allowed
		// privileges.
		final Privilege aPriv = Privilege.get(aValue);

		if (null == aPriv)
		{
			throw getParsingException("PARSING_VALUE_UNKNOWN_EXP_ERROR", aValue);
		}
		// MANAGE_JOB is a known privilege but is refused for job-level access, so only VIEW_JOB
		// and FULL_JOB reach the grant.
		if (Privilege.MANAGE_JOB.equals(aPriv))
		{
			throw getParsingException("PARSING_ACCESS_UNSUPPORTED", aValue);
		}

		aJob.grantAccess(aName, aPriv);
	}

	/**
	 * Implementation of abstract method in super class, to transform the sdk
	 * Job to set command in job.properties file
	 */
	@Override
	public String unmarshall(
			final String aTaskType,
			final Convertor aConvertor,
			final Boolean aIsAllSet)
	{
		// Access grants belong to the job as a whole, so nothing is written when rendering inside
		// a task.
		if (!LangUtil.isEmpty(aTaskType))
		{
			return EMPTY_LINE;
		}

		final StringBuilder aBuf = new StringBuilder();
		if (Boolean.TRUE.equals(aIsAllSet))
		{
			aBuf.append(aConvertor.getNLSMessage("JOB_TYPE_ACCESS_HEADER", m_s_ALLOWED_PRIVILEGES,
					"access", "Observer", Privilege.VIEW_JOB.getName(), "Assistant", Privilege.FULL_JOB
							.getName()));
		}
		if (null != aConvertor.getJob())
		{
			final Map<String, Privilege> aAccessGrants = aConvertor.getJob().getAccessGrants();
			if (!LangUtil.isEmpty(aAccessGrants))
			{
				// With the header omitted, a newline keeps the first grant apart from the
				// preceding output.
				if (Boolean.FALSE.equals(aIsAllSet))
				{
					aBuf.append("\n");
				}
				final Set<Entry<String, Privilege>> anEntries = aAccessGrants.entrySet();
				for (Entry<String, Privilege> aEntry : anEntries)
				{
					// Each grant becomes one line such as access.SCOTT=VIEW_JOB.
					aBuf.append(concatNVPair(null, concatName("access", aEntry.getKey()), aEntry
							.getValue().getName(), false));
				}
			}
		}
		else
		{

			// With no job, a commented template line "access=" is written so the user can fill it
			// in.
			aBuf.append(concatNVPair(null, "access", null, false,
					"Access granted on this job to other users or roles",
					"Allowed Values:  VIEW_JOB, FULL_JOB"));
		}
		return aBuf.toString();
	}

}
