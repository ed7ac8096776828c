/*
 * Models a nested-job step inside a step set: it names another job type to run and holds an
 * optional target type, a trusted flag, parameter and target lists, and override credentials. It
 * is built either by init from parsed XML attributes or directly from caller-supplied lists, and
 * it registers the nested type with the owning job type. writeSQL and printXml both start with the
 * base step's output and then add this step's own data.
 */
package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;

import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Job extends SchedulableEntity implements XmlPrintable, XmlParseable
{
	private static final String ATTR_jobType = "type";
	private static final String ATTR_targetType = "targetType";
	private static final String ATTR_TRUSTED = "trusted";

	private String m_nestedJobType = null;
	private String m_targetType = null;
	TargetList m_targets = null;
	ParameterList m_params = null;

	/**
	 * Tri-state flag: -1 when the trusted attribute is absent, 1 for true and 0 for false. A value
	 * of -1 suppresses the attribute in printXml and is passed as-is to the SQL.
	 */
	private int m_trusted = -1;

	private OverrideCreds m_overrideCreds = null;

	// Keeping it separate from OverrideCreds
	private CredentialData m_credentials = null;

	private static final Log4jLogger m_log = Log4jLogger.getInstance("em.jobs");

	private static final String GENERATED_ITERATE_PARAM_NAME
		= "l_gen_iterate_param";

	private static final String GENERATED_STEPSET_NAME = "l_gen_stepset_name";

	protected static final String insertSQL
		= "INSERT INTO MGMT_JOB_EXECPLAN("
		+ "job_type_id, step_name, step_type, nested_job_type, nested_job_target_type, "
		+ "incoming_edge_type, origin_step_name, origin_step_type, switch_var_name, "
		+ "switch_var_index, switch_case_val, iterate_param, "
		+ "iterate_param_filter, num_children, stepset_name, "
		+ "stepset_status, command_name, restart_mode, all_params, all_targets, "
		+ "halt_on_failure,step_nlsid ,step_default, flattened_targets) ";

	// default constructor used for just creating the object and then
	// calling init() to initialize.
	public Job(JobType jobType, StepSet parent)
	{
		super(jobType, parent);
		// Lists start empty so that parsed children can be added later. The other constructors
		// keep the caller's lists as given, and writeSQL checks each list for null.
		m_params = new ParameterList(jobType);
		m_targets = new TargetList(jobType);
	}

	// lets the jobType and parentStepSet be passed in,
	// whereas init() does not let you pass those things.
	public Job(JobType jobType, StepSet parent, String name, int type,
		ParameterList params, TargetList targets
	)
	{
		super(jobType, parent, name, "job",type);
		m_params = params;
		m_targets = targets;
	}
	
	public Job(JobType jobType, StepSet parent, String name, String type,
			ParameterList params, TargetList targets
		) throws SAXException
		{
			super(jobType, parent, name, "job",type);
			m_params = params;
			m_targets = targets;
		}

	public void setParams(ParameterList params)
	{
		m_params = params;
	}

	public ParameterList getParams()
	{
		return m_params;
	}

	public void setTargetType(String targetType)
	{
		m_targetType = targetType;
	}

	public String getTargetType()
	{
		return m_targetType;
	}

	public void setTargets(TargetList targets)
	{
		m_targets = targets;
	}

	public TargetList getTargets()
	{
		return m_targets;
	}

	public String getNestedJobType()
	{
		return m_nestedJobType;
	}

	/**
	 * Unlike setNestedJobType, this stores the type without the empty-value and self-reference
	 * checks before registering it.
	 */
	public void setNestJobType( String type)
	{
		m_nestedJobType =type;
		m_jobType.registerNestedJobType(m_nestedJobType);
	}


	public void setNestedJobType( String type) throws SAXException
	{
		// validate
		validateParams(type);

		// validateParams has already stored the type in m_nestedJobType, so the validated value is
		// what gets registered.
		m_jobType.registerNestedJobType(m_nestedJobType);
	}

	public void init(Attributes atts) throws SAXException
	{
		String str;

		super.init("job", atts);

		str = atts.getValue(ATTR_jobType);
		validateParams(str);

		m_jobType.registerNestedJobType(m_nestedJobType);

		m_targetType = atts.getValue(ATTR_targetType);

		str = atts.getValue(ATTR_TRUSTED);
		// Matching ignores case, so TRUE and False are accepted; any other text fails the parse.
		if(str != null)
		{
			//these are the only allowed values.
			if(str.equalsIgnoreCase("true"))
				m_trusted = 1;
			else if(str.equalsIgnoreCase("false"))
				m_trusted = 0;
			else
				throw new SAXException("Step : invalid value for attr trusted " + str);
		}

	}



	public void setOverrideCreds(OverrideCreds overrideCreds)
	{
		m_overrideCreds = overrideCreds;
		// Links the credentials back to this job only when they have no parent yet, so an existing
		// owner is kept.
		if (m_overrideCreds != null &&
			m_overrideCreds.getParentJob() == null)
		{
			m_overrideCreds.setParentJob(this);
		}
	}

	public void setJobCredentials(CredentialData credData)
	{
		if (credData == null)
		{
			return;
		}
		// The credential holder is created on the first non-null input, and later inputs are
		// merged into it, so getJobCredentials returns null until then.
		if (m_credentials == null)
		{
			m_credentials = new CredentialData();
		}
		m_credentials.addCredential(credData);
	}

	public CredentialData getJobCredentials()
	{
		return m_credentials;
	}

	public OverrideCreds getOverrideCreds()
	{
		return m_overrideCreds;
	}

	private void validateParams(String jobType) throws SAXException
	{
		// m_nestedJobType is assigned only after both checks pass, so a rejected type leaves the
		// previous value in place. Example: in a job type named X, a job step of type X throws
		// here. Only direct self-reference is caught.
		if (jobType == null || jobType.length() == 0)
			throw new SAXException("Job " + m_name + ":type cannot be empty");

		if (jobType.equals(m_jobType.getName()))
			throw new SAXException("A job type cannot reference itself");

		m_nestedJobType = jobType;
	}

	public void writeSQL(Writer w) throws IOException
	{
		// The nested job entry follows the base step's SQL and comes before the credential,
		// parameter and target SQL, all written to the same writer.
		super.writeSQL(w);

		StringBuffer sql = new StringBuffer();
		m_log.info("Job target type: "+m_targetType);
		JobType.comment(sql, "ENTRY FOR NESTED JOB "+m_name, 0);
		sql.append("EM_JOBTYPE.add_nested_job_entry(");
		JobType.appendVariable (sql, "l_job_type_id", true );
		JobType.appendValue (sql, m_name, true);
		JobType.appendValue (sql, m_nestedJobType, true);
		JobType.appendValue (sql, m_targetType, true);
		JobType.appendValue (sql, m_incomingEdgeType, true);
		JobType.appendValue (sql, m_originatingEntity != null ? m_originatingEntity.getName() : null, true);
		JobType.appendValue (sql, getOriginatingEntityType(), true);
		JobType.appendValue (sql, m_switchCaseVal, true);
		JobType.appendValue (sql, m_parentStepset.getName(), true);
		JobType.appendValue (sql, m_restartMode, true);

		if (m_params != null)
			JobType.appendValue(sql, m_params.passAllParams(), true);
		else
			JobType.appendValue(sql, null, true);

		if (m_targets != null)
			JobType.appendValue(sql, m_targets.passAllTargets(), true);
		else
			JobType.appendValue(sql, null, true);

		NlsValue nlsValue = getNlsValue();
		// Without an NLS value, both the id and the default text are written as null, so the
		// argument count stays fixed.
		if (nlsValue != null)
		{
			JobType.appendValue (sql, nlsValue.getNlsId(), true);
			JobType.appendValue (sql, nlsValue.getNlsTextValue(), true);
		}
		else
		{
			JobType.appendValue (sql, null, true);
			JobType.appendValue (sql, null, true);
		}
		JobType.appendValue (sql, m_trusted, true);
		// flattened targets when the parent stepset is of type 6
		JobType.appendValue (sql, m_parentStepset.getType() == 6 ? 1 : 0, false);
		sql.append(" );\n\n");
		w.write(sql.toString());


		if (m_overrideCreds != null)
		{
			m_overrideCreds.writeSQL(w);
		}
		if (m_params != null)
		{
			// Parameters and targets are written keyed by this step's name.
			m_params.writeSQL(w, m_name);
		}
		if (m_targets != null)
		{
			m_targets.writeSQL(w, m_name);
		}

	}


	public void printXml(XmlPrintWriter pw)
	{
		pw.printIndent(); pw.print('<');pw.print("job");

		printName(pw);

		pw.printAttr(ATTR_jobType, m_nestedJobType);
		if (m_targetType != null)
			pw.printAttr(ATTR_targetType, m_targetType);
		// The attribute is printed only when it was set, so a parse-and-print round trip keeps an
		// absent flag absent.
		if (m_trusted != -1)
			pw.printAttr(ATTR_TRUSTED, m_trusted == 1 ? "true" : "false");

		printSwitchInfo(pw);
		printEdgeInfo(pw);

		pw.println('>');
		pw.indentIn();

		super.printXml(pw);

		pw.printXml (m_params);
		pw.printXml (m_targets);

		if (m_overrideCreds != null)
			m_overrideCreds.printXml(pw);

		pw.indentOut();
		pw.printIndent();
		pw.endTag("job");
	}
}
