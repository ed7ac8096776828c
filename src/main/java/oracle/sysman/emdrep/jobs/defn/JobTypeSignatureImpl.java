/*
 * Holds the description of a job type: its name, target types, credential usages, variable
 * definitions, supported interfaces and validator class name. getJobValidator builds the validator
 * lazily on first request and caches it. getValidator and the first call to getVariableDefs depend
 * on that validator, so the variable list is handed to it for updating once before it is first
 * returned.
 */
package oracle.sysman.emdrep.jobs.defn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.defn.JobTypeSignature;
import oracle.sysman.emSDK.core.job.defn.VariableDef;
import oracle.sysman.emSDK.core.job.validation.JobValidationProvider;
import oracle.sysman.emSDK.core.job.validation.JobValidator;
import oracle.sysman.emSDK.core.job.validation.Validator;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.validation.MultiTaskValidator;

/**
 * JobTypeSignature implementation.
 */
public class JobTypeSignatureImpl implements JobTypeSignature
{
  private String m_name;
  private boolean m_isSingleTargetType;
  private boolean m_isMultiTask;
  private List<String> m_targetTypes;
  private String m_defaultTargetType;
  private boolean m_areAllTTypesSupported;
  private List<CredentialUsageDef> m_credentialUsages;
  private List<VariableDef> m_variableDefs;
  private List<SupportedInterface> m_supportedInterfaces;
  private String m_validatorClassName;
  private JobValidator m_validator;
  private boolean m_updateVars = true;

    private static Logger s_log = Logger.getLogger(JobTypeSignatureImpl.class);

  /**
   * Stores the given lists by assignment, without copying them. A null variable list is replaced
   * with an empty one, so getVariableDefs never returns null and the validator always receives a
   * list.
   */
  public JobTypeSignatureImpl(
    String name, boolean isSingleTargetType, boolean isMultiTask,
    List<String> targetTypes, String defaultTargetType,
    boolean allTgtsSupported,
    List<CredentialUsageDef> credentialUsages,
    List<VariableDef> variableDefs,
    List<SupportedInterface> supportedInterfaces,
    String validatorClassName )
  {
    m_name = name;
    m_isSingleTargetType = isSingleTargetType;
    m_isMultiTask = isMultiTask;
    m_targetTypes = targetTypes;
    m_defaultTargetType = defaultTargetType;
    m_areAllTTypesSupported = allTgtsSupported;
    m_credentialUsages = credentialUsages;
    m_variableDefs = variableDefs;
    m_supportedInterfaces = supportedInterfaces;
    m_validatorClassName = validatorClassName;
    if ( null == m_variableDefs )
    {
      m_variableDefs = new ArrayList<VariableDef>(  );
    }
  }

  /**
   * Copy Ctor.
   * @param signature the signature to copy
   */
  public JobTypeSignatureImpl( JobTypeSignature signature )
  {
    m_name = signature.getName();
    m_isSingleTargetType = signature.isSingleTargetType();
    // Defaults to false. The flag is carried over only when the source is itself a
    // JobTypeSignatureImpl, and it decides which validator class getJobValidator picks.
    m_isMultiTask = false;
    m_defaultTargetType = signature.getDefaultTargetType();
    m_areAllTTypesSupported = signature.areAllTargetTypesSupported();
    m_validatorClassName = signature.getJobValidatorClassName();
    if( signature instanceof JobTypeSignatureImpl )
    {
      m_isMultiTask = ((JobTypeSignatureImpl)signature).isMultiTask();
    }
    // Fresh lists are filled from the source, so adding to or removing from this copy's lists
    // leaves the source's lists unchanged.
    m_targetTypes = new ArrayList<String>();
    m_credentialUsages = new ArrayList<CredentialUsageDef>();
    m_variableDefs = new ArrayList<VariableDef>();
    m_supportedInterfaces = new ArrayList<SupportedInterface>();

    m_targetTypes.addAll( signature.getSupportedTargetTypes() );
    m_credentialUsages.addAll( signature.getCredentialUsageDefs() );
    // For a JobTypeSignatureImpl source, this runs the source's one-time validator update if it
    // has not run yet. This copy keeps m_updateVars true, so its own first read updates the copied
    // list again.
    m_variableDefs.addAll( signature.getVariableDefs() );
    m_supportedInterfaces.addAll( signature.getSupportedInterfaces() );
  }

  public String getName()
  {
    return m_name;
  }

  public String getDescription()
  {
    return null;
  }


  public List<String> getSupportedTargetTypes()
  {
    return m_targetTypes;
  }

  public boolean isSingleTargetType()
  {
    return m_isSingleTargetType;
  }

  public boolean isMultiTask()
  {
    return m_isMultiTask;
  }

  public String getDefaultTargetType()
  {
    return m_defaultTargetType;
  }

  public boolean areAllTargetTypesSupported()
  {
    return m_areAllTTypesSupported;
  }

  public List<CredentialUsageDef> getCredentialUsageDefs()
  {
    return Collections.unmodifiableList( m_credentialUsages );
  }

  public List<VariableDef> getVariableDefs()
  {
    if( m_updateVars )
    {
      // On first access, let the validator update the variable
      // definitions for the job type signature.
      m_updateVars = false;
      // Clearing the flag before the call means an update that throws is not attempted again on
      // later calls.
      updateVariableDefinitions(m_variableDefs);
    }
    
    return m_variableDefs ;
  }

  public List<SupportedInterface> getSupportedInterfaces()
  {
    return m_supportedInterfaces;
  }

  public String getJobValidatorClassName()
  {
    return m_validatorClassName;
  }

  private void updateVariableDefinitions(List<VariableDef> varDefs) 
  {
    Validator v = getValidator();
    if(null != v)
    {
      v.updateVariableDefinitions(varDefs);
    }
  }
  
  public Validator getValidator()
  {
    // Calling getJobValidator first makes sure m_validator is loaded and cached before it is cast.
    if (getJobValidator() instanceof JobValidationProvider)
    {
      return ((JobValidationProvider) m_validator).getValidator();
    }
    return null; // default
  }

  public JobValidator getJobValidator() 
  {
    if ( null != m_validator )
    {
      return m_validator;
    }
    
    try
    {
      Class clazz = null;
      // The multi-task check comes first, so a multi-task signature uses MultiTaskValidator even
      // when a validator class name is set.
      if( isMultiTask() )
      {
        // Special case for MultiTask
        clazz = MultiTaskValidator.class;
      }
      else if ( null == m_validatorClassName )
      {
        // No validator class specified; use the default
        clazz = JobValidationProvider.class;
      }
      else
      {
        clazz = Class.forName( m_validatorClassName );
      }

      Object obj = clazz.newInstance();
      // A plain Validator instance is wrapped in a new JobValidationProvider, and that provider
      // becomes the cached job validator.
      if ( obj instanceof Validator )
      {
        m_validator = new JobValidationProvider();
        ((JobValidationProvider)m_validator).initialize( (Validator) obj );
      }
      else if ( obj instanceof JobValidationProvider )
      {
        ((JobValidationProvider) obj).initialize( new Validator() );
        // A JobValidationProvider created on its own is first initialized with a fresh Validator
        // and then cached.
        m_validator = (JobValidator) obj;
      }
      else
      {
        // It's really a JobValidator; just return it
        m_validator = (JobValidator) obj;
      }
    } 
    catch ( Exception e )
    {
      // The message carries the configured class name, which is null in the default and multi-task
      // cases. The failure is then rethrown unchecked, so getValidator and getVariableDefs need
      // not declare it.
      s_log.warning( "Unable to load instance of the validator class " + m_validatorClassName, e );
      throw new RuntimeException( e.getMessage(), e.getCause() );
    }

    // Return the validator...
    return m_validator;
  }
}
