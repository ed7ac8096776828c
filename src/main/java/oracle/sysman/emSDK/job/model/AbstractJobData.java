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
 * This class Holds information about database or packaged jobs.
 * 
 */
public abstract class AbstractJobData
{
	private String m_name = null, m_description = null, m_jobType = null;
	/**
	 * The status of the job definition.
	 */
	private int m_jobStatus = 0;
	private String m_owner = null, m_jobId = null, m_jobTargetType = null;
	private boolean m_isLibrary = false;
	private List<Variable> m_variables = null;
	@Deprecated @DeprecatedSince ("11.1.0.1.0")
	private List <JobCredRecord> m_overriddenCreds = null;
	private CredentialData m_credentials = null;
	// the first credential container in use; the old and the new credential model must not be mixed
	private Object m_refToCreds = null;

	AbstractJobData(String name, String description, String jobType, boolean isLibrary, String owner,
			List<Variable> variables)
	{
		m_name = name;
		m_description = description;
		m_jobType = jobType;
		m_isLibrary = isLibrary;
		m_owner = owner;
		m_variables = variables;
	}

	public String getDescription()
	{
		return m_description;
	}
	
	public void setDescription(String description)
	{
		m_description = description;
	}
	
	public String getJobType()
	{
		return m_jobType;
	}
	
	public void setJobType(String jobType)
	{
		m_jobType = jobType;
	}
	
	public int getStatus()
	{
		return m_jobStatus;
	}
	
	public void setStatus(int jobStatus)
	{
		m_jobStatus = jobStatus;
	}
	
	public boolean isLibrary()
	{
		return m_isLibrary;
	}

	public void setIsLibrary(boolean isLibrary)
	{
		m_isLibrary = isLibrary;
	}
	
	public String getJobId()
	{
		return m_jobId;
	}

	public void setJobId(String jobID)
	{
		m_jobId = jobID;
	}
	
	/**
	* Add a Variable to the job or step.<br> 
	*
	* @param variable A Variable that will be added to the job or step.
	**/
	public void addVariable(Variable variable)
	{
		if(variable != null)
		{
			getNonNullVariableList().add(variable);
		}
	}
	/**
	 * Finds the index of the variable.
	 * @return the index of the variable if found else -1
	 */
	private int indexOfVariable(Object variable)
	{
		// A null list and an empty list both yield -1, so lookups never create the list.
		if(variable==null || LangUtil.isEmpty(m_variables))
		{
			return -1;//nothing to be done
		}
		
		// A Variable argument is matched with List.indexOf, so it depends on Variable.equals; a
		// String argument is matched by exact, case-sensitive name and returns the first match
		// only.
		if(variable instanceof Variable)
		{
			return m_variables.indexOf((Variable)variable);
		}else if(variable instanceof String)
		{
			String varName = (String)variable;
			for(int i=0;i<m_variables.size();i++)
			{
				// A variable whose getName() returns null throws NullPointerException here.
				if(m_variables.get(i).getName().equals(varName))
				{
					return i;
				}
			}
		}
		
		return -1;
	}
	/**
	 * Method to perform the common logic of getting or removing a variable
	 * @param variable
	 * @param removeIt
	 * @return the variable , null if not present
	 */
	private Variable _getVariable(Object variable,boolean removeIt)
	{
		int index = indexOfVariable(variable);
		if(index < 0)
		{
			return null;
		}
		
		Variable found = m_variables.get(index);
		if(removeIt)
		{
			m_variables.remove(index);
		}
		
		return found;
	}
	/**
	 * Gets the variable
	 * @param variable
	 * @return - the variable , null if not present
	 */
	public Variable getVariable(Variable variable)
	{
		return _getVariable(variable,false);
	}
	/**
	 * Removes the variable from the list and returns it
	 * @param variable
	 * @return the variable or null if not present
	 */
	public Variable removeVariable(Variable variable)
	{
		return _getVariable(variable,true);
	}
	/**
	 * Gets the variable with the given name
	 * @param variableName
	 * @return variable if present else null
	 */
	public Variable getVariable(String variableName)
	{
		return _getVariable(variableName,false);
	}
	/**
	 * clears the variable from the list and returns it
	 * @param variableName
	 * @return the variable or null if not present
	 */
	public Variable removeVariable(String variableName)
	{
		return _getVariable(variableName,true);
	}
	
	/**
	 * Add a variable array to the variable list.
	 * @param variables the variables added to the variable list
	 */
	public void addVariables(Variable... variables)
	{
		if(variables == null)
		{
			return;
		}
		else if(variables.length==0) 
		{
			// An empty array still leaves a non-null, empty list, so getVariablesList() returns an
			// empty list rather than null afterwards.
			m_variables = getNonNullVariableList();//empty vararg is treated like addVariables(List)
		}
		
		for(Variable variable : variables)
		{
			// Elements of the array are added without a null check, unlike addVariable.
			getNonNullVariableList().add(variable);
		}
	}
	/**
	 * Add a variable list Variableto the variable list
	 * @param variables the variables added to the variable list
	 */
	public void addVariables(List<Variable> variables)
	{
		if(variables != null)
		{
			getNonNullVariableList().addAll(variables);
		}
	}
	/**
	 * This replaces the variable list with the list provided by this method.
	 * If the list is null it ends up clearing all variables.
	 * 
	 * @param vars the new variable list
	 */
	public void setVariablesList(List<Variable> vars)
	{
		// Setting null first makes a null argument leave the list null; a non-null argument is
		// copied into a new ArrayList rather than kept.
		m_variables = null;
		addVariables(vars);
	}
	/**
	 * 
	 * @return the list of variables, null if there isnt any
	 */
	public List<Variable> getVariablesList()
	{
		return m_variables;
	}
	/**
	 * Gets an array of job variables
	 * @return array of variables on null if there isnt any
	 */
	public Variable[] getVariables()
	{
		// Returns a fresh array, so changes to it do not affect the job's list.
		return m_variables==null?null:m_variables.toArray(new Variable[0]);
	}

	/**
	 * Add a job credential to the list of job credentials.
	 *
	 * @param cred JobCredRecord that will be added to the list of
	 * job credentials.
	 */
	@Deprecated @DeprecatedSince ("11.1.0.1.0")
	public void addJobCred(JobCredRecord cred)
	{
		if(cred != null)
		{
			getNonNullJobCredList().add(cred);
		} 
	}

	/**
	 * Add a job credential record array to the list of job credentials.
	 * 
	 * @param creds
	 *            the job credential record array
	 **/
	@Deprecated @DeprecatedSince ("11.1.0.1.0")
	public void addJobCreds(JobCredRecord... creds)
	{
		if(creds == null)
		{
			return;
		}
		else if(creds.length==0)
		{
			// Goes through the model check even with no records, so an empty call fixes the job to
			// the deprecated credential model.
			m_overriddenCreds = getNonNullJobCredList();//empty vararg still creates an empty list
		}
		
		for(JobCredRecord cred : creds)
		{
			getNonNullJobCredList().add(cred);
		}
	}

	/**
	 * Add a job credential record list to the job credential list.
	 * 
	 * @param creds
	 *            a list of overridden credentials.
	 **/
	@Deprecated @DeprecatedSince ("11.1.0.1.0")
	public void addJobCreds(List<JobCredRecord> creds)
	{
		if(creds != null)
		{
			getNonNullJobCredList().addAll(creds);
		}
	}

	/**
	 * Set the list of JobCredentials. The credentials set here are overridden
	 * credentials. A null list clears them.
	 * 
	 * @deprecated - use {@link #setJobCredentials(CredentialData)} instead
	 * 
	 * @param creds The list of job credentials.
	 */
	@Deprecated @DeprecatedSince ("12.1.0.3.0")
	public void setJobCreds(List<JobCredRecord> creds)
	{
		// Clearing the list also resets m_refToCreds when it refers to that list, so the new list
		// created by addJobCreds can be recorded by checkCredRef.
		if(m_refToCreds == m_overriddenCreds)
		{
			m_refToCreds = null;
		}
		m_overriddenCreds = null;
		addJobCreds(creds);
	}

	/**
	 * Replaces the overridden job credentials with the supplied ones. A null value
	 * clears them.
	 * 
	 * @param creds The job credentials.
	 */
	public void setJobCredentials(CredentialData creds)
	{
		// As with setJobCreds, m_refToCreds is reset when it points at the previous CredentialData,
		// so a non-null argument here can be recorded in a fresh container; a null argument only
		// clears.
		if(m_refToCreds == m_credentials)
		{
			m_refToCreds = null;
		}
		m_credentials = null;
		addJobCredentials(creds);
	}
	
	/**
	 * Add all the credentials in the supplied CredentialData to the list of overridden credentials
	 * of this job
	 * 
	 * @param creds the credentials to be added
	 */
	public void addJobCredentials(CredentialData creds)
	{
		if(creds != null)
		{
			getNonNullCredentialData().addCredential(creds);
		}
	}
	
	/**
	 * Adds a set of credentials to be used for the given target with usage names and values
	 * as specified in the credMapping map.
	 * 
	 * @param target the target for which the credentials is specified
	 * @param credMapping a mapping for all the usages asociated with the target
	 */
	public void addJobCredential(Target target, Map<String, EMCredentialReference> credMapping)
	{
		if(target != null && credMapping != null)
		{
			getNonNullCredentialData().addCredential(target, credMapping);
		}
	}

	/**
	 * Adds a credential to be used for the given target and usage
	 * 
	 * @param target the target for which the credentials is specified
	 * @param usage the usage for which the credentials is specified
	 * @param ref the EM Credential reference
	 */
	public void addJobCredential(Target target, String usage, EMCredentialReference ref)
	{
		if(target != null && usage != null && ref != null)
		{
			getNonNullCredentialData().addCredential(target, usage, ref);
		}
	}
	
	/**
	 * Gets the non modifiable credentials that have been provided for the job
	 * 
	 * @return the job credentials, null otherwise
	 */
	public CredentialData getJobCredentials()
	{
		// The returned view wraps the same mapping, so later additions to this job remain visible
		// through it, but it cannot modify them.
		return m_credentials == null ? null : CredentialData.unmodifiableCredentialData(m_credentials);
	}
	
	/**
	 * Get the name of the job.
	 * @return job name
	 */
	public String getName()
	{
		return m_name;
	}
	
	/**
	 * Set the name of the job
	 */
	public void setName(String name)
	{
		m_name = name;
	}
	/**
	 * Get the target type.
	 * @return target type
	 */
	public String getTargetType()
	{
		return m_jobTargetType;
	}
	
	/**
	 * Set the target type
	 */
	public void setTargetType(String targetType)
	{
		m_jobTargetType = targetType;
	}

	public String getOwner()
	{
		return m_owner;
	}
	/**
	 * Package-private so only code in this package can change the owner after construction.
	 */
	void setOwner(String owner)
	{
		m_owner = owner;
	}
	
	@Deprecated @DeprecatedSince ("11.1.0.1.0")
	List <JobCredRecord> getOverriddenCredList()
	{
		return m_overriddenCreds;
	}
	
	@Deprecated @DeprecatedSince ("11.1.0.1.0")
	JobCredRecord[] getOverriddenCreds()
	{
		return m_overriddenCreds == null ? null : m_overriddenCreds.toArray(new JobCredRecord[0]);
	}
	
	
	
	private List<Variable> getNonNullVariableList()
	{
		if(m_variables == null)
		{
			m_variables = new ArrayList<Variable>();
		}
		return m_variables;
	}
	
	/**
	 * The list is created before the model check runs, so a failing check still leaves
	 * m_overriddenCreds non-null.
	 */
	private List<JobCredRecord> getNonNullJobCredList()
	{
		if(m_overriddenCreds == null)
		{
			m_overriddenCreds = new ArrayList<JobCredRecord>();
		}
		return checkCredRef(m_overriddenCreds);
	}
	
	/**
	 * The container is created before the model check, so m_credentials may be set even when the
	 * check throws.
	 */
	private CredentialData getNonNullCredentialData()
	{
		if(m_credentials == null)
		{
			m_credentials = new CredentialData();
		}
		return checkCredRef(m_credentials);
	}
	
	
	/**
	 * Enforces that only one credential container is ever used by this job. The first non-null
	 * container returned here is remembered, and any later call with a different object throws, so
	 * using both the deprecated JobCredRecord list and CredentialData on the same job fails on the
	 * second model touched.
	 */
	private <T> T checkCredRef(T credRef)
	{
		if(m_refToCreds == null)
		{
			m_refToCreds = credRef;
		} else if(m_refToCreds != credRef)
		{
			throw new CredentialRuntimeException("pre-NG and NG model credentials cannot cohabit together.");
		}
		
		return credRef;
	}
}
