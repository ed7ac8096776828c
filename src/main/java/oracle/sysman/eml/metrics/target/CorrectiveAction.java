package oracle.sysman.eml.metrics.target;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialRuntimeException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.job.MultiTaskJob;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.CAData;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.DualKeyMap;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.emdrep.jobs.cred.CredentialUtil;

/**
 * A CorrectiveAction is a model data class that represents a
 * Corrective Action (CA).  A CA is either job based or based on a
 * MultiTaskJob.  A job based CA has a name, an optional description, a
 * Job Type, an owner, a set of variables (parameters), and optionally a set
 * of overridden job credentials.
 *
 * This representation also contains the jobid of the CA, if any.
 *
 * @see MultiTaskJob
 */
public class CorrectiveAction implements Cloneable
{
  //-------------------------------------------------------------------------
  // PRIVATE DATA MEMBERS
  //-------------------------------------------------------------------------
  String                          m_jobid = null;
  String                          m_name = null;
  MultiTaskJob                    m_multiTaskJob = null;
  String                          m_description = null;
  String                          m_jobType = null;
  String                          m_owner = null;
  List<Variable>                  m_parameters = null;
  List<JobCredRecord>             m_overriddenCreds = null;
  int                             m_caReferenceCount;

  private CredentialData          m_credData = null;
  private DualKeyMap<Target, String, String>
                                  m_rawCredMap = null;

  // Holds additional Large Param specific data
  private CALargeParamIntgBean    m_cALargeParamIntgBean          = null;
  private List<EMCredentialException> m_credResolveExceptionCaught = null;

  //-------------------------------------------------------------------------
  // CONSTRUCTOR
  //-------------------------------------------------------------------------
  /**
   * Construct a model bean representing a job based Corrective Action.
   * Further parameters and credentials can be added afterwards if necessary.
   * m_multiTaskJob is null for job based CAs.
   * @param name - the name of the Corrective Action.
   * @param description - the optional description of the Corrective Action.
   * If set to null, no description will be associated with the Corrective
   * Action
   * @param type - the type of the Corrective Action (e.g.,
   * <code>"SQL"</code>,
   * <code>"OS_COMMAND"</code>, etc.).
   * @param owner - the owner of the Corrective Action
   * @param parameters - the array of <code>Variable</code> objects associated
   * with this
   * Corrective Action.  If there are no
   * variables,
   * this should either be set to null, or an empty
   * array.
   * @param overriddenCreds - an array of <code>JobCredRecord</code> objects,
   * with each
   * element corresponding to an overridden job
   * credential for this Corrective Action.
   * @param jobid - the jobid of the job that is defining this Corrective
   * Action, or null.
   * @param largeParamIntgBean - the large parameter data of this CA, or null.
   */
  public CorrectiveAction(String name, String description, String type,
                          String owner,
                          Parameter[] parameters,
                          JobCredRecord[] overriddenCreds, String jobid,
                          CALargeParamIntgBean largeParamIntgBean)
  {
    m_name = name;
    m_description = description;
    m_jobType = type;
    m_owner = owner;
    m_jobid = jobid;

    m_cALargeParamIntgBean = largeParamIntgBean;
    if (m_cALargeParamIntgBean != null)
    {
      m_cALargeParamIntgBean.setJobId(m_jobid);
    }

    // Parameters are always a non-null list, so addParameter and clone can use it directly.
    // Overridden credentials, by contrast, stay null when null is passed, and getOverriddenCreds
    // and getCAData rely on that null.
    if (parameters == null || parameters.length == 0)
    {
      m_parameters = new ArrayList<Variable>();
    }
    else
    {
      m_parameters = new ArrayList<Variable>(Arrays.asList(parameters));
    }

    if (overriddenCreds != null)
    {
      if (overriddenCreds.length == 0)
      {
        m_overriddenCreds = new ArrayList<JobCredRecord>();
      }
      else
      {
        m_overriddenCreds = new ArrayList<JobCredRecord>(Arrays.asList(overriddenCreds));
      }
    }
  }

  /**
   * Construct a model bean representing a Multi-Task Job Corrective Action.
   * @param       multiTaskJob - the MultiTaskJob representing the Corr Action.
   * @param  jobid        - the job id for this corr action.
   * @param  largeParamIntgBean - the large parameter data of this CA, or null.
   */
  public CorrectiveAction(MultiTaskJob multiTaskJob, String jobid, 
                          CALargeParamIntgBean largeParamIntgBean)
  {
    m_multiTaskJob = multiTaskJob;
    // The multiTaskJob argument must be non-null. In this form m_parameters stays null, so
    // addParameter and getParameters fail here, and clone skips them.
    m_name = multiTaskJob.getName();
    m_jobid = jobid;

    m_cALargeParamIntgBean = largeParamIntgBean;
    if (m_cALargeParamIntgBean != null)
    {
      m_cALargeParamIntgBean.setJobId(m_jobid);
    }
  }

  //-------------------------------------------------------------------------
  // PUBLIC METHODS
  //-------------------------------------------------------------------------
  /**
   * Add a parameter to this Corrective Action.  This method allows multiple
   * parameters to be added, one by one.
   *
   * @param parameter - the parameter object representing a parameter.
   */
  public void addParameter(Parameter parameter)
  {
    m_parameters.add(parameter);
  }

  /**
   * Add an overridden job credential to this Corrective Action.  This method
   * allows multiple overridden credentials to be added, one by one.
   *
   * @param cred - a JobCredRecord object representing a new overridden job
   * credential.
   */
  public void addOverriddenCred(JobCredRecord cred)
  {
    // The list is created lazily, which switches this action to the pre-NG credential model.
    // getCAData rejects the action if NG credential data is also present.
    if (m_overriddenCreds == null)
    {
      m_overriddenCreds = new ArrayList<JobCredRecord>();
    }
    m_overriddenCreds.add(cred);
  }

  /**
   * Obtain the name of the Corrective Action.
   *
   * @return A String that represents the name of the Corrective Action.
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * Obtain the description of the Corrective Action
   *
   * @return A String that represents the description of the Corrective Action.
   * If no description was supplied when the Corrective Action was created, this
   * method returns null.
   */
  public String getDescription()
  {
    return m_description;
  }

  /**
   * Obtain the Corrective Action Job Type
   *
   * @return A String that represents the Corrective Action Job Type.
   */
  public String getJobType()
  {
    return m_jobType;
  }

  /**
   * Obtain the owner of the Corrective Action
   *
   * @return A String that represents the owner of the Corrective Action.
   */
  public String getOwner()
  {
    return m_owner;
  }

  /**
   * Obtain the ID of the job associated with this Corrective Action.
   *
   * @return A String that represents the job ID of the Corrective
   * Action, or null if none was set.
   */
  public String getJobID()
  {
    return m_jobid;
  }
  
  /**
   * Set the ID of the job associated with this corrective action.
   * @param jobid the ID of the job associated with this corrective action.
   */
  
  public void setJobID (String jobid)
  {
    m_jobid = jobid;
  }
  
  /**
   * Obtain the reference count for this corrective action.
   */
  
  public int getCaReferenceCount()
  {
    return m_caReferenceCount;
  }
  
  /**
   *Set the reference count for this corrective action.
   * @param caReferenceCount the reference count value to set.
   */
  
  public void setCaReferenceCount (int caReferenceCount)
  {
    m_caReferenceCount = caReferenceCount;
  }

  /**
   * Obtain the MultiTaskJob representing the MT CA.  Job-based representations
   * will return null.
   *
   * @return MultiTaskJob that represents the MT CA.
   */
  public MultiTaskJob getMultiTaskJob()
  {
    return m_multiTaskJob;
  }

  /**
   * Obtain the parameters associated with this Corrective Action.  The set of
   * parameters returned constitute the set of variables associated with the
   * Corrective Action.  An empty array is returned if the Corrective Action has
   * no parameters.
   *
   * @return An array of Parameter objects representing the parameters
   * associated with this Corrective Action.
   */
  public Parameter[] getParameters()
  {
    // An empty list gives a zero-length array rather than null.
    return (Parameter[]) m_parameters.toArray(new Parameter[m_parameters.size()]);
  }

  /**
   * Obtain the overridden job credentials associated with this Corrective
   * Action.  The credentials returned constitute the overridden credentials
   * associated with this Corrective Action.  A null array is returned if the
   * Corrective Action has no overridden credentials.
   *
   * @return An array of JobCredRecord objects representing the overridden
   * credentials associated with this Corrective Action, or null if there are
   * none.
   */
  public JobCredRecord[] getOverriddenCreds()
  {
    if (m_overriddenCreds == null)
    {
      return null;
    }

    return (JobCredRecord[])
      m_overriddenCreds.toArray(new JobCredRecord[m_overriddenCreds.size()]);
  }

  /**
   * Strip overridden credentials from this Corrective Action and from its
   * MultiTaskJob, if any.
   */

  public void stripOverrideCredentials()
  {
    // An action built with null credentials keeps null. One built with an empty array, or one that
    // already held credentials, ends with an empty list.
    if (m_overriddenCreds != null &&  m_overriddenCreds.size() > 0)
    {
      m_overriddenCreds = new ArrayList<JobCredRecord>();
    }
    if (m_multiTaskJob != null)
    {
      m_multiTaskJob.stripOverrideCredentials();
    }
  }

  /**
   * Get a clone of this object.
   * @return A clone of this Corrective Action
   */

  @Override
  public Object clone()
  {
    // Make a shallow copy
    CorrectiveAction correctiveAction = null;

    try
    {
      correctiveAction = (CorrectiveAction) super.clone();
    }
    catch ( CloneNotSupportedException ex )
    {
      // should not happen
    }

    // Deep copy for classes with shallow copy
    if (m_multiTaskJob != null)
    {
      // A multi-task action deep-copies only its job. Its credential fields and the
      // large-parameter bean stay shared with the original through the shallow copy.
      correctiveAction.m_multiTaskJob = (MultiTaskJob) m_multiTaskJob.clone();
    } // if
    else
    {
      // Elements are cast to Parameter because both the constructor and addParameter take
      // Parameter.
      int numParameters = m_parameters.size();
      correctiveAction.m_parameters = new ArrayList<Variable>(numParameters);
      for (int i = 0; i < numParameters; i ++)
      {
        Parameter param = (Parameter) m_parameters.get(i);
        correctiveAction.m_parameters.add ((Parameter)param.clone());
      } 

      if (m_overriddenCreds != null)
      {
        int numOverriddenCreds = m_overriddenCreds.size();
        correctiveAction.m_overriddenCreds = new ArrayList<JobCredRecord>(numOverriddenCreds);
        for (int i = 0; i < numOverriddenCreds; i ++)
        {
          correctiveAction.m_overriddenCreds.add ((JobCredRecord)m_overriddenCreds.get(i).clone());
        } 
      } 
      if (m_credData != null)
      {
        correctiveAction.m_credData = new CredentialData();
        correctiveAction.m_credData.addCredential(m_credData);
      }
      if (m_rawCredMap != null)
      {
        // The map is copied entry by entry, so the clone can resolve or discard its raw map
        // without affecting the original.
        correctiveAction.m_rawCredMap = new DualKeyMap();
        correctiveAction.m_rawCredMap.putAll(m_rawCredMap);
      }
    } // else

    return correctiveAction;
  }

  /**
   * Obtain the large parameter data of this CA.
   *
   * @return the large parameter data of this CA, or null if none was set.
   */
  public CALargeParamIntgBean getCALargeParamIntgBean()
  {
    return m_cALargeParamIntgBean;
  }

  /**
   * Add credential data for a job definition corr action
   *
   */
  public void addCredentials(CredentialData creds)
  {
    if (creds != null)
    {
      // Merges into any existing data, so repeated calls accumulate credentials.
      if (m_credData == null)
      {
        m_credData = new CredentialData();
      }
      m_credData.addCredential(creds);
    }
  }

  /**
   * Add a credential to the raw mapping mapping data. The mapping data
   * will be resolved at the time {@link #getJobCredentials(EMSecurityContext, List)}
   * is called.
   *
   * @param targetName  the target name
   * @param targetType  the target type
   * @param usage       the usage the credential is for
   * @param credGuid    the credential GUID
   */
  public void addRawCredential(String targetName, String targetType,
                               String usage, String credGuid)
  {
    if (m_rawCredMap == null)
    {
      m_rawCredMap = new DualKeyMap();
    }
    Target target = new JobTarget(targetName, targetType);
    m_rawCredMap.put(target, usage, credGuid);
  }

  /**
   * Resolves the credentials (from the raw cred mapping) by looking up those
   * credentials in the credential store.
   *
   * @param ctx               the security context for credential resolution
   * @param exceptionsCaught  the exceptions (if any) resolving credentials
   */
  private void resolveCredentials(EMSecurityContext ctx,
            List<EMCredentialException> exceptionsCaught)
                                        throws CredentialException,
                                                               EMCredentialException
  {
    // Only resolve if we haven't resolved before
    if (m_rawCredMap != null)
    {
      // Resolution runs only once; the raw map is dropped afterwards. A copy of the caller's exception
      // list is kept so that later calls can report the same failures without another store lookup.
      m_credData = CredentialUtil.resolveRawCredMapping(ctx, m_rawCredMap,
                                                                      exceptionsCaught);
      // Store the exceptions for later calls to getJobCredentials(), and then
      // blow away the raw cred map
      m_credResolveExceptionCaught = (exceptionsCaught == null) ? null
          : new ArrayList<EMCredentialException>(exceptionsCaught);
      m_rawCredMap = null;
    }
    else if ( m_credResolveExceptionCaught != null )
    {
      // Credentials were resolved before; report the exceptions collected
      // back then to the caller again.
      exceptionsCaught.addAll(m_credResolveExceptionCaught);
    }
  }

  /**
   * Get the JobCredentials associated with this corrective action.
   *
   * @param ctx               the security context for credential resolution
   * @param exceptionsCaught  the exceptions (if any) resolving credentials
   * @return an unmodifiable view of the job credentials, or null if there
   *         are none
   *
   */
  public CredentialData getJobCredentials(EMSecurityContext ctx,
                          List<EMCredentialException> exceptionsCaught )
                                        throws CredentialException,
                                                               EMCredentialException
  {
    resolveCredentials(ctx, exceptionsCaught);

    if (m_credData == null)
    {
      return null;
    }

    return CredentialData.unmodifiableCredentialData(m_credData);
  }

  /**
   * Get the CAData representing this correction action.
   *
   * @param conn The Connection object representing a connection to the management
   *             repository database.
   * @param targetName The name of the target to which this corrective action
   *                   is attached.
   * @param targetType The type of target to which this corrective action
   *                   is attached.
   * @return the CAData that represents this corrective action
   */
  public CAData getCADataForTarget(Connection conn, String targetName,
                                   String targetType) throws SQLException
  {
    String targetGuid = JobEngine.instance().getTargetGuid(conn, targetName, targetType);
    return getCAData(targetType, "TARGET", targetGuid);
  }

  /**
   * Get the CAData representing this correction action.
   *
   * @param conn The Connection object representing a connection to the management
   *             repository database.
   * @param templateName The name of the template to which this corrective action
   *                   is attached.
   * @param targetType The type of target to which this corrective action
   *                   is attached.
   * @return the CAData that represents this corrective action
   */
  public CAData getCADataForTemplate(Connection conn, String templateName,
                                     String targetType) throws SQLException
  {
    String tempGuid = JobEngine.instance().getTemplateGuid(conn, templateName, targetType);
    return getCAData(targetType, "TEMPLATE", tempGuid);
  }

  /**
   * Get the CAData representing this correction action.
   *
   * @param targetType The type of target to which this corrective action is
   *                   either attached, or, referenced.
   * @param scope The scope of the corrective action - "TARGET" or "TEMPLATE"
   * @param scopeGuid the guid of the target/template to which this corrective
   *         action is attached.
   * @return the CAData that represents this corrective action
   */
  private CAData getCAData(String targetType, String scope, String scopeGuid)
  {
    // The parameter list is passed as is, so this CAData and this action see the same list.
    CAData caData = new CAData(m_name, m_description, m_jobType, false,
                               m_owner, m_parameters);

    // The pre-NG list and NG credential data are mutually exclusive; having both throws an
    // unchecked exception.
    if (m_overriddenCreds != null && m_credData != null)
      throw new CredentialRuntimeException("Cannot use both pre-NG and NG model credentials.");
    
    // Create DOs for the pre-NG job credentials...
    if (m_overriddenCreds != null)
    {
      caData.addJobCreds(m_overriddenCreds);
    }

    // Create DOs for the NG model credentials
    if (m_credData != null)
    {
      caData.addJobCredentials(m_credData);
    }

    caData.setScopeType(scope);
    caData.setScopeEntityID(scopeGuid);
    caData.setCATargetType(targetType);
    return caData;
  }
}
