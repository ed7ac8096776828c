package oracle.sysman.emSDK.job.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialRuntimeException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.util.jdk.LangUtil;

/**
 * Class is used for intermediate data handling.
 * 
 */
public abstract class AbstractJobData
{
	private String m_name = null;
	private String m_description = null;
	private String m_jobType = null;
	private int m_jobStatus = 0;
	private String m_owner = null;
	private boolean m_isLibrary = false;
	private String m_jobId = null;
	private String m_jobTargetType = null;

	private List<Variable> m_variables = null;

	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	private List<JobCredRecord> m_overriddenCreds = null;

	private CredentialData m_credentials = null;
	/**
	 * Holds whichever credential container was first used, either m_overriddenCreds or
	 * m_credentials. Compared by identity in checkCredRef to keep the two models from being mixed.
	 */
	private Object m_refToCreds = null;

	/**
	 * package-default constructor for sub-classes
	 * 
	 * @param jobName
	 *            job name.
	 * @param jobDescription
	 *            job description.
	 * @param jobType
	 *            Name of job type.
	 * @param isLibrary
	 *            Is it library job.
	 * @param owner
	 *            current job owner.
	 * @param variables
	 *            variables list.
	 */
	AbstractJobData(String jobName, String jobDescription, String jobType, boolean isLibrary, String owner,
			List<Variable> variables)
	{
		this.m_name = jobName;
		this.m_description = jobDescription;
		this.m_jobType = jobType;
		this.m_isLibrary = isLibrary;
		this.m_owner = owner;
		// The list is stored as given, not copied; later add and remove calls change the caller's
		// list.
		this.m_variables = variables;
	}

	/**
	 * 
	 * @return job description.
	 */
	public String getDescription()
	{
		return this.m_description;
	}

	/**
	 * Set job description.
	 * 
	 * @param description
	 */
	public void setDescription(String description)
	{
		this.m_description = description;
	}

	/**
	 * Get job type name
	 * 
	 * @return Name of job type.
	 */
	public String getJobType()
	{
		return this.m_jobType;
	}

	/**
	 * Set the job type
	 * 
	 * @param jobType
	 *            name of job type.
	 */
	public void setJobType(String jobType)
	{
		this.m_jobType = jobType;
	}

	/**
	 * @return Status of job.
	 */
	public int getStatus()
	{
		return this.m_jobStatus;
	}

	/**
	 * Set job status.
	 * 
	 * @param jobStatus
	 *            of current job.
	 */
	public void setStatus(int jobStatus)
	{
		this.m_jobStatus = jobStatus;
	}

	/**
	 * @return true if it is library job.
	 */
	public boolean isLibrary()
	{
		return this.m_isLibrary;
	}

	/**
	 * Identifies whether this is a library job or not.
	 * 
	 * @param isLibrary
	 *            represents library job.
	 */
	public void setIsLibrary(boolean isLibrary)
	{
		this.m_isLibrary = isLibrary;
	}

	/**
	 * @return current job ID.
	 */
	public String getJobId()
	{
		return this.m_jobId;
	}

	/**
	 * @param jobID
	 *            Set job ID.
	 */
	public void setJobId(String jobID)
	{
		this.m_jobId = jobID;
	}

	/**
	 * Add Variable to current job.
	 * 
	 * @param variable
	 *            to be added to list.
	 */
	public void addVariable(Variable variable)
	{
		if (variable != null)
		{
			getNonNullVariableList().add(variable);
		}
	}

	/**
	 * 
	 * @param variable
	 *            to be searched in variable list.
	 * @return index of variable, -1 if variable is not in list.
	 */
	private int indexOfVariable(Object variable)
	{
		// A Variable argument is matched with the list's equals; a String is matched against each
		// variable's name, first match wins. Any other type, a null argument or an empty list
		// gives -1.
		if ((variable != null) && !LangUtil.isEmpty(this.m_variables))
		{
			if (variable instanceof Variable)
			{
				return this.m_variables.indexOf((Variable) variable);
			}
			if (variable instanceof String)
			{
				for (int i = 0; i < this.m_variables.size(); i++)
				{
					// Throws NullPointerException if a stored variable has a null name.
					if (this.m_variables.get(i).getName().equals(variable))
					{
						return i;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * 
	 * @param variable
	 *            to be searched in variable list.
	 * @param removeIt
	 *            If true variable will be removed from the list.
	 * @return variable if found,null otherwise.
	 */
	private Variable _getVariable(Object variable, boolean removeIt)
	{
		int index = indexOfVariable(variable);
		if (index < 0)
		{
			return null;
		}
		Variable found = this.m_variables.get(index);
		if (removeIt)
		{
			this.m_variables.remove(index);
		}
		return found;
	}

	/**
	 * Get the variable object from list associated with current job.
	 * 
	 * @param variable
	 *            to be searched in variable list.
	 * @return the reference to the variable object stored into the list, or null if not found.
	 */
	public Variable getVariable(Variable variable)
	{
		return _getVariable(variable, false);
	}

	/**
	 * Remove the variable object from list associated with current job.
	 * 
	 * @param variable
	 *            to be searched and removed in variable list.
	 * @return the reference to the variable object removed from the list, or null if not found.
	 */
	public Variable removeVariable(Variable variable)
	{
		return _getVariable(variable, true);
	}

	/**
	 * Get variable with the given name, from variable list associated with current job.
	 * 
	 * @param name
	 *            name of variable.
	 * @return Variable object from list.
	 */
	public Variable getVariable(String name)
	{
		return _getVariable(name, false);
	}

	/**
	 * Remove the variable with given name,from variable list associated with current job.
	 * 
	 * @param name
	 *            variable name.
	 * @return Variable to be removed.
	 */
	public Variable removeVariable(String name)
	{
		return _getVariable(name, true);
	}

	/**
	 * Add variable array to list associated with current job.
	 * 
	 * @param variables
	 *            array of Variables.
	 */
	public void addVariables(Variable... variables)
	{
		if (variables == null)
		{
			return;
		}
		// An empty array still forces creation of the list, so getVariablesList returns an empty
		// list rather than null afterwards. Null elements in the array are added as they are,
		// unlike addVariable.
		if (variables.length == 0)
		{
			this.m_variables = getNonNullVariableList();
		}
		for (Variable variable : variables)
		{
			getNonNullVariableList().add(variable);
		}
	}

	/**
	 * Add List of variables to list associated with current job.
	 * 
	 * @param variables
	 *            list if variables to be added.
	 */
	public void addVariables(List<Variable> variables)
	{
		if (variables != null)
		{
			getNonNullVariableList().addAll(variables);
		}
	}

	/**
	 * Set variable list.
	 * 
	 * @param vars
	 *            variable list.
	 */
	public void setVariablesList(List<Variable> vars)
	{
		// Clearing first and copying with addAll means the new list is a fresh ArrayList
		// independent of vars. Passing null leaves the list null.
		this.m_variables = null;
		addVariables(vars);
	}

	/**
	 * Get list of variables associated with current job.
	 * 
	 * @return List of variables.
	 */
	public List<Variable> getVariablesList()
	{
		return this.m_variables;
	}

	/**
	 * Get variable array.
	 * 
	 * @return Variable array.
	 */
	public Variable[] getVariables()
	{
		// Returns a snapshot array; changing it does not change the stored list.
		return this.m_variables == null ? null : this.m_variables.toArray(new Variable[0]);
	}

	/**
	 * Add credentials for job and target type associated with current job.
	 * 
	 * @param cred
	 *            Credentials to be overridden.
	 */
	@Deprecated
	@DeprecatedSince("11.1.0.1.0")
	public void addJobCred(JobCredRecord cred)
	{
		if (cred != null)
		{
			getNonNullJobCredList().add(cred);
		}
	}

	/**
	 * Add credentials for job and target type associated with current job.
	 * 
	 * @param creds
	 *            Credentials to be overridden.
	 */
	@Deprecated
	@DeprecatedSince("11.1.0.1.0")
	public void addJobCreds(JobCredRecord... creds)
	{
		if (creds == null)
		{
			return;
		}
		// Same as addVariables: an empty array creates the list and claims the credential
		// reference for the old model.
		if (creds.length == 0)
		{
			this.m_overriddenCreds = getNonNullJobCredList();
		}
		for (JobCredRecord cred : creds)
		{
			getNonNullJobCredList().add(cred);
		}
	}

	/**
	 * Add list of credentials for job and target type associated with current job.
	 * 
	 * @param creds
	 *            list credentials List.
	 */
	@Deprecated
	@DeprecatedSince("11.1.0.1.0")
	public void addJobCreds(List<JobCredRecord> creds)
	{
		if (creds != null)
		{
			getNonNullJobCredList().addAll(creds);
		}
	}

	/**
	 * Set Job Credentials list.
	 * 
	 * @param creds
	 *            list of credentials.
	 */

	@Deprecated
	@DeprecatedSince("12.1.0.3.0")
	public void setJobCreds(List<JobCredRecord> creds)
	{
		// the replaced list no longer holds the credential model reference
		if (this.m_refToCreds == this.m_overriddenCreds)
		{
			this.m_refToCreds = null;
		}
		this.m_overriddenCreds = null;
		addJobCreds(creds);
	}

	/**
	 * Add new credential information of the job.
	 * 
	 * @param creds
	 *            credential data.
	 */
	public void addJobCredentials(CredentialData creds)
	{
		if (creds != null)
		{
			getNonNullCredentialData().addCredential(creds);
		}
	}

	public void setJobCredentials(CredentialData creds)
	{
		// the replaced data no longer holds the credential model reference
		if (this.m_refToCreds == this.m_credentials)
		{
			this.m_refToCreds = null;
		}
		this.m_credentials = null;
		addJobCredentials(creds);
	}

	/**
	 * Nothing happens if target or credMapping is null; the same holds for any null argument of
	 * the next overload.
	 */
	public void addJobCredential(Target target, Map<String, EMCredentialReference> credMapping)
	{
		if (target != null && credMapping != null)
		{
			getNonNullCredentialData().addCredential(target, credMapping);
		}
	}

	public void addJobCredential(Target target, String usage, EMCredentialReference ref)
	{
		if (target != null && usage != null && ref != null)
		{
			getNonNullCredentialData().addCredential(target, usage, ref);
		}
	}

	public CredentialData getJobCredentials()
	{
		// Callers get a read-only view; changes must go through the add and set methods so the
		// model check runs.
		return m_credentials == null ? null : CredentialData.unmodifiableCredentialData(this.m_credentials);
	}

	/**
	 * get job Name.
	 * 
	 * @return current job name.
	 */
	public String getName()
	{
		return this.m_name;
	}

	/**
	 * Set the current job name.
	 * 
	 * @param name
	 *            of job.
	 */
	public void setName(String name)
	{
		this.m_name = name;
	}

	/**
	 * Get job Target Type.
	 * 
	 * @return target type.
	 */
	public String getTargetType()
	{
		return this.m_jobTargetType;
	}

	/**
	 * Set current job Target Type.
	 * 
	 * @param targetType
	 *            represent Target type to be set to current job.
	 */
	public void setTargetType(String targetType)
	{
		this.m_jobTargetType = targetType;
	}

	/**
	 * get job owner.
	 * 
	 * @return owner.
	 */
	public String getOwner()
	{
		return this.m_owner;
	}

	/**
	 * Set job owner.
	 * 
	 * @param owner
	 *            current jobOwner
	 */
	public void setOwner(String owner)
	{
		this.m_owner = owner;
	}

	@Deprecated
	@DeprecatedSince("11.1.0.1.0")
	List<JobCredRecord> getOverriddenCredList()
	{
		return this.m_overriddenCreds;
	}

	@Deprecated
	@DeprecatedSince("11.1.0.1.0")
	JobCredRecord[] getOverriddenCreds()
	{
		return this.m_overriddenCreds == null ? null : this.m_overriddenCreds.toArray(new JobCredRecord[0]);
	}

	private List<Variable> getNonNullVariableList()
	{
		if (this.m_variables == null)
		{
			this.m_variables = new ArrayList<>();
		}
		return this.m_variables;
	}

	/**
	 * Every write path to the old list goes through here, so the first use claims the credential
	 * model and a later use after CredentialData was claimed throws.
	 */
	private List<JobCredRecord> getNonNullJobCredList()
	{
		if (this.m_overriddenCreds == null)
		{
			this.m_overriddenCreds = new ArrayList<>();
		}
		return checkCredRef(this.m_overriddenCreds);
	}

	private CredentialData getNonNullCredentialData()
	{
		if (this.m_credentials == null)
		{
			this.m_credentials = new CredentialData();
		}
		return checkCredRef(this.m_credentials);
	}

	/**
	 * The first container passed in is recorded. Any later call with a different object throws
	 * CredentialRuntimeException, which is how the two credential models are kept apart. Identity,
	 * not equals, is compared.
	 */
	private <T> T checkCredRef(T credRef)
	{
		if (this.m_refToCreds == null)
		{
			this.m_refToCreds = credRef;
		}
		else if (this.m_refToCreds != credRef)
		{
			throw new CredentialRuntimeException("pre-NG and NG model credentials cannot cohabit together.");
		}
		return credRef;
	}
}
