package oracle.sysman.emSDK.core.job.validation;

import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.core.job.defn.JobTypeSignature;
import oracle.sysman.emSDK.core.job.defn.VariableDef;
import oracle.sysman.emSDK.job.MultiTaskJob;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.ScalarObject;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.resources.JobServiceMsg;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.emdrep.jobs.defn.VariableDefImpl;
import oracle.sysman.resources.eml.jobs.JobsResourceMsg;

/*
 * This class provides common implementations that are used by all job type
 * validators.  It provides a mechanism for invoking common basic validations
 * consistently for all job type validators, but also provides protected
 * methods that can be used to implement specific validation rules not common
 * to all job types.
 */
public class Validator
{
  /// Resource bundle name to be used for validation messages.
  private static final String   s_rscBundleName = JobsResourceMsg.class.getName();

  /// Common logger.
  private static final Logger   s_log = Logger.getLogger(Validator.class.getName());


  //----------------------------------------------------------------------------
  // Protected Methods for use by derived classes.
  //----------------------------------------------------------------------------

  ////////////////////////////////////////////////////////////////////////////
  //                           protected                                    //
  //                     getNonNullValidationException                      //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * This method is to be used instead of direct use of the m_exception field.
   * It returns the built-in exception object, instantiating it if
   * necessary.
   *
   * @return a JobValidationException object that is ready to be used to report
   * validation issues.
   */
  protected final JobValidationException getNonNullValidationException()
  {
    // Created lazily, so getValidationException() stays null, and validate() throws nothing, until
    // the first error is recorded.
    if (null == m_exception)
    {
      m_exception = new JobValidationException(s_rscBundleName);
    }
    return m_exception;
  }


  ////////////////////////////////////////////////////////////////////////////
  //                           protected                                    //
  //                            addException                                //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Primitive method for use by other protected validation-related methods to
   * add an exception.
   *
   * @param object object related with the error, if any (null allowed).
   *
   * @param rscBundle name of the resource bundle to use (null allowed, at
   * which point the job type specific resource bundle name is used).
   *
   * @param errNlsId NLS ID of the error message to be used from the
   * corresponding resource bundle.
   *
   * @param messageParams Optional set of message parameters used to fill in
   * parameter blanks in the message.
   */
  protected final void addException(Object             object,
                                    String             rscBundle,
                                    String             errNlsId,
                                    Object             ...messageParams)
  {
    // A null bundle falls back to the overridable per-job-type bundle, while addError always
    // passes the common bundle.
    if (null == rscBundle)
    {
      rscBundle = getResourceBundleName();
    }

    m_exception = getNonNullValidationException();

    // Targets and Variables go to their own addError overloads. Any other object is turned into a
    // string, and a null object stays null.
    if (object instanceof Target)
    {
      m_exception.addError((Target)object, rscBundle, errNlsId, messageParams);
    }
    else if (object instanceof Variable)
    {
      m_exception.addError((Variable)object, rscBundle, errNlsId, messageParams);
    }
    else
    {
      String obj = null;
      if (object instanceof String)
      {
        obj = (String)object;
      }
      else if (object != null)
      {
        obj = object.toString();
      }
      m_exception.addError(obj, rscBundle, errNlsId, messageParams);
    }
  }


  ////////////////////////////////////////////////////////////////////////////
  //                           private static final                         //
  //                            isTargetTypeComposite                       //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Determine whether the target type is a composite (group) target type.
   *
   * @param targetType the target type for the target related with the job
   *
   * @return a boolean indicating whether the target type represents a composite.
   */
  private static final boolean isTargetTypeComposite(String targetType)
  {
    // The comparison ignores case and is null-safe, so a null type is simply not composite.
    return "GROUP".equalsIgnoreCase(targetType) ||
           "COMPOSITE".equalsIgnoreCase(targetType);
  }


  ////////////////////////////////////////////////////////////////////////////
  //                           private static final                         //
  //                        constructTargetTypeString                       //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Construct a human readable target type string from a list of supported
   * target types.
   *
   * @param supportedTargetTypes list of supported target type codes.
   *
   * @return a human readable set of target type codes, for informational
   * purposes.
   */
  private static final String constructTargetTypeString(List<String> supportedTargetTypes)
  {
    // For example, ["host","oracle_database"] becomes "host,oracle_database". An empty list gives
    // "".
    StringBuilder targetTypes = new StringBuilder();

    // Construct the target types separated by a ','.
    for (String targetType: supportedTargetTypes)
    {
      targetTypes.append(targetType);
      targetTypes.append(',');
    }

    String tgtTypes = targetTypes.toString();

    // Truncate the last ','.
    if (!LangUtil.isEmpty(tgtTypes))
    {
      int len = tgtTypes.length();
      tgtTypes = tgtTypes.substring(0, len-1);
    }

    return tgtTypes;
  }

  ///////////////////////////////////////////////
  // Additional protected utility methods, using the 's_rscBundleName' message
  // bundle which is the one used for common validation errors.
  ///////////////////////////////////////////////

  /**
   * Add an error to the exception with the common error message bundle.
   *
   * @param object object related with the error, if any (null allowed).  Can
   * be a String, in which case the string will be used as it, or any other
   * object in which case the object's toString() method is used to provide
   * a human readable representation.
   *
   * @param errNlsId NLS ID of the error message to be used from the common
   * errors resource bundle.
   *
   * @param messageParams Optional set of message parameters used to fill in
   * parameter blanks in the message.
   */
  protected void addError(Object             object,
                          String             errNlsId,
                          Object             ...messageParams)
  {
    addException(object, s_rscBundleName, errNlsId, messageParams);
  }


  ///////////////////////////////////////////////
  // Common methods used when performing the validations.
  ///////////////////////////////////////////////

  ////////////////////////////////////////////////////////////////////////////
  //                              private                                   //
  //                       checkSupportedTargetType                         //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Check validity of a Target with respect to the list of supported target types.
   *
   * @param supportedTargetTypes list of supported target types for this job
   *
   * @param target a target object or null.
   */
  private void checkSupportedTargetType(List<String> supportedTargetTypes,
                                        Target       target)
  {
    // This is a redundant check since the caller should never pass a null.
    if (target == null)
      return;

    String targetName = target.getName();
    String targetType = target.getType();

    // Targets without a type or name get their error from the caller's blank-target loop, so they
    // are skipped here to avoid a second error.
    if (LangUtil.isEmpty(targetType) || LangUtil.isEmpty(targetName))
      return; // This check is done elsewhere

    // Validation for composite targets
    if (isTargetTypeComposite(targetType))
    {
      boolean isGroupMemberTarget =
        JobEngine.instance().isGroupMemberTargetType(m_conn, targetName, supportedTargetTypes);

      if (!isGroupMemberTarget)
      {
        addError(target,
                 "DJV_GROUP_NOT_SUPP",
                 targetName, constructTargetTypeString(supportedTargetTypes));
      }
    }
    else if (!supportedTargetTypes.contains(targetType))
    {
      addError(target,
               "DJV_NO_SUPP_TGT_TYPE",
               targetType, constructTargetTypeString(supportedTargetTypes));
    }
  }

  /// The JDBC connection to be used.
  private Connection              m_conn      = null;

  /// The JobTypeSignature object relating to the job type of the job.
  private JobTypeSignature        m_sign      = null;

  /// The job object being validated.
  private Job                     m_job       = null;

  /// The exception to be returned following the validation process.
  private JobValidationException  m_exception = null;


  /**
   * Initialize a Validator object with a JDBC connection, a JobTypeSignature
   * object, and a job whose job type matches that of the signature.
   *
   * @param conn The JDBC connection to be used for performing validation.
   *
   * @param sign a JobTypeSignature whose job type is equivalent to the one
   * associated with the job object.
   *
   * @param job the job whose content is to be validated.
   */
  public void init(Connection       conn,
                   JobTypeSignature sign,
                   Job              job)
  {
    // The same instance can be reused for another job. Clearing m_exception stops errors from an
    // earlier run leaking into this one.
    m_conn      = conn;
    m_sign      = sign;
    m_job       = job;

    m_exception = null;
  }


  /**
   * Get the Connection object that is to be used for validation.
   *
   * @return a JDBC Connection object.
   */
  public final Connection getConnection() { return m_conn; }

  /**
   * Get the JobTypeSignature object that is used during validation.
   *
   * @return a JobTypeSignature object, which provides various details about
   * the job type.
   */
  public final JobTypeSignature getJobTypeSignature() { return m_sign; }

  /**
   * Get the job object that is being validated.
   *
   * @return a Job object.
   */
  public final Job getJob() { return m_job; }


  ////////////////////////////////////////////////////////////////////////////
  //                              private                                   //
  //                                m_context                               //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * This member keeps context information related to the validation.  This
   * can be used to supply information that is not available in the Job itself,
   * or in the job signature.
   */
  private static ThreadLocal<ValidationContext> m_context =
    new ThreadLocal<ValidationContext>();


  ////////////////////////////////////////////////////////////////////////////
  //                                public static                           //
  //                               setContext                               //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Sets the state of the m_context thread local to the supplied value.
   *
   * @param context a ValidationContext object.
   */
  public static final void setContext(ValidationContext context)
  {
    m_context.set(context);
  }


  ////////////////////////////////////////////////////////////////////////////
  //                              public static                             //
  //                               isLibraryJob                             //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Indicates whether the job is a library job or not. Besides the job
   * itself, the m_context object is also looked at to see if we are dealing
   * with library jobs.
   *
   * @return a boolean indicating whether we are dealing with a library job or 
   *   not.
   */
  public static final boolean isLibraryJob(Job job)
  {
    // Either source is enough to mark the job as a library job. A missing context just falls back
    // to job.isLibrary().
    return job.isLibrary() ||
           m_context != null &&
           m_context.get() != null &&
           m_context.get().isLibraryJob();
  }


  ////////////////////////////////////////////////////////////////////////////
  //                              public static                             //
  //                           isCorrectiveAction                           //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Indicates whether we are performing validation for a job used as a
   * corrective action, as recorded in the m_context object.  Some checks
   * that are mandatory for other jobs are not applied to corrective actions.
   *
   * @return a boolean indicating whether we are performing validation for
   * a corrective action or not.
   */
  public static final boolean isCorrectiveAction()
  {
    return m_context != null &&
           m_context.get() != null &&
           m_context.get().isCorrectiveAction();
  }


  ////////////////////////////////////////////////////////////////////////////
  //                              private static                            //
  //                           isSingleTargetTask                           //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Indicates whether we are performing validation for a single target task,
   * as recorded in the m_context object.  This information is not available
   * in the Job object itself.
   *
   * @return a boolean indicating whether the job is a single target task.
   */
  private static final boolean isSingleTargetTask()
  {
    return m_context != null &&
           m_context.get() != null &&
           m_context.get().isSingleTargetTask();
  }

  
  ////////////////////////////////////////////////////////////////////////////
  //                              private                                   //
  //                            isSingleExecMTJob                           //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Indicates whether the job is a multi task job that is not flagged as
   * single target.
   *
   * @return true for a multi task job whose single target flag is not set,
   * false otherwise.
   */
  private boolean isSingleExecMTJob()
  {
    // Only MultiTaskJob instances can be single-exec, so every other job yields false.
    if (getJob() instanceof MultiTaskJob) 
    {
      MultiTaskJob mtjob = (MultiTaskJob) getJob();
      return !(mtjob.isSingleTarget());
    }
    return false;
  }


  ///////////////////////////////////////////////
  // Methods to be specifically supported by derived classes when
  // implementing their job specific logic.
  ///////////////////////////////////////////////

  ////////////////////////////////////////////////////////////////////////////
  //                                public                                  //
  //                          getResourceBundleName                         //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Get the resource bundle name that is to be used for resource validation
   * messages.
   *
   * @return the resource bundle name to be used.
   */
  public String getResourceBundleName() { return s_rscBundleName; }


  ////////////////////////////////////////////////////////////////////////////
  //                                public final                            //
  //                            getValidationException                      //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Returns a potentially null JobValidationException object.  This is reset
   * to null by init().
   *
   * @return a JobValidationException describing issues encountered during
   * validation, or null if no such issues were found.
   */
  public final JobValidationException getValidationException()
  {
    return m_exception;
  }


  ////////////////////////////////////////////////////////////////////////////
  //                                public final                            //
  //                           addValidationException                       //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Add an exception related to the validation of a job.
   *
   * @param e a JobValidationException exception.
   */
  public final void addValidationException(JobValidationException e)
  {
    if (e == null)
      return;

    m_exception = getNonNullValidationException();
    m_exception.addException(e);
  }


  ////////////////////////////////////////////////////////////////////////////
  //                                public                                  //
  //                       performBasicValidations                          //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Checks that the job name and job type are set, and that the job type
   * matches the one of the job type signature.
   */
  public void performBasicValidations()
  {
    // Job name and jobType are not allowed to be empty.
    String jobName      = getJob().getJobName();
    String jobType      = getJob().getJobType();

    if (LangUtil.isEmpty(jobName))
      addError(null, "DJV_JOB_NAME_EMPTY");

    if (LangUtil.isEmpty(jobType))
      addError(null, "DJV_JOB_TYPE_EMPTY");

    // Runs even when jobType is empty, so an empty type also reports a mismatch. A null signature
    // name would throw here.
    if (! getJobTypeSignature().getName().equals(jobType))
      addError(null, "DJV_JOB_TYPE_DIFF", jobType, getJobTypeSignature().getName());
  }


  ////////////////////////////////////////////////////////////////////////////
  //                                public                                  //
  //                        performExtraValidations                         //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * A default no-op implementation that is used when we do not require
   * extra validations.
   */
  public void performExtraValidations()
  {
  }


  ////////////////////////////////////////////////////////////////////////////
  //                             protected                                  //
  //                            setDefaultValue                             //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * This protected method allows derived classes to alter the default value
   * for a variable definition that is eventually used to populate the job if
   * the job was found not to provide its own variable value.
   *
   * @param variable a VariableDef object defining the variable.
   *
   * @param newDefaultValue a String holding the default value to be used should
   * there be no variable values associated with the job.
   */
  protected void setDefaultValue(VariableDef variable, String newDefaultValue)
  {
    // Only VariableDefImpl can take a new default. Any other VariableDef, or null, is quietly left
    // alone.
    if (null != variable && variable instanceof VariableDefImpl)
    {
      VariableDefImpl varDefImpl = (VariableDefImpl)variable;
      varDefImpl.setDefaultValue(newDefaultValue);
    }
  }


  ////////////////////////////////////////////////////////////////////////////
  //                             protected                                  //
  //                               findVariable                             //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Locate a variable with a given name, and stop at the first occurrence
   * in the supplied list of VariableDef objects.  If the variable is not
   * found, the method returns null.
   *
   * @param name the variable name of interest.
   *
   * @param varDefs the list of VariableDef objects to search through.
   *
   * @return the first VariableDef object with the specified variable name
   * or null.
   */
  protected VariableDef findVariable(String name, List<VariableDef> varDefs)
  {
    for (VariableDef varDef: varDefs)
    {
      // The match is exact and case-sensitive. Only the first definition with a given name is
      // returned.
      if (varDef.getName().equals(name))
      {
        return varDef;
      }
    }
    return null;
  }


  ////////////////////////////////////////////////////////////////////////////
  //                                public                                  //
  //                        updateVariableDefinitions                       //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * This method provides derived classes with the ability to modify the list
   * of variable definitions in the job signature.
   *
   * The Validator class implements this as a no-op method.
   *
   * @param varDefs list of variable definition objects.
   */
  public void updateVariableDefinitions(List<VariableDef> varDefs)
  {
    // This is a no-op in the base class
  }


  ////////////////////////////////////////////////////////////////////////////
  //                                public                                  //
  //                      performVariableValidations                        //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * This method is to provide common support for performing various formal
   * corrections and validations of the variables.
   */
  public void performVariableValidations()
  {
    // Ensure that all the variable values are aligned with the variable
    // definitions declared in the JobTypeSignature.
    List<VariableDef> variableDefs  = getJobTypeSignature().getVariableDefs();
    List<Variable>    variables     = getJob().getVariablesList();
    boolean isEmptyVarDef           = LangUtil.isEmpty(variableDefs);
    boolean isEmptyVarVal           = LangUtil.isEmpty(variables);
    boolean isLib                   = isLibraryJob(this.getJob());

    // No definitions and no values is valid. Values without definitions always fail, and nothing
    // else is checked.
    if (isEmptyVarDef && isEmptyVarVal)
    {
      // The two lists are empty.
      return;
    }

    String jobType = getJobTypeSignature().getName();

    if (isEmptyVarDef && !isEmptyVarVal)
    {
      // VarDef list is empty but variable values are present, this is not
      // expected.
      addError(null, "DJV_NO_VARDEF_WITH_VAR_VALUE", jobType);
      return;
    }

    for (VariableDef variableDef: variableDefs)
    {
      // Looked up by name only, so a value of the wrong type is found here and reported as a type
      // mismatch below, not as missing.
      Variable matchVar = getVariable(variableDef.getName());

      if (null == matchVar)
      {
        // No variable value associated for this variable definition.  Look to
        // see if we can identify a default value.  If not, a required
        // variable is missing.
        String defValue = variableDef.getDefaultValue();

        // A non-empty default is added to the job as a scalar value. This changes the job itself,
        // so later checks in validate() see the variable.
        if (!LangUtil.isEmpty(defValue))
        {
          // Create a JobVariable value for this variable definition that has a
          // default value.
          JobVariable defVar = new JobVariable(variableDef.getName(),
                                               variableDef.getType().getValueType());
          defVar.setValue(new ScalarObject(defValue));

          getJob().addVariable(defVar);
        }
        else if (!isLib && variableDef.isRequired())
        {
          addError(null,
                   "DJV_NO_VAR_FOR_VARDEF",
                   variableDef.getType().getName(),
                   variableDef.getName(),
                   jobType);
        } 
        continue;
      }

      // Compares the definition's type code with the value's repository type.
      if (variableDef.getType().getCode() != matchVar.getType().getReposType())
      {
        addError(matchVar,
                 "DJV_DIFF_VAR_TYPE_DEF_VAL",
                 variableDef.getType().getName(),
                 jobType,
                 matchVar.getType().getName());
      }
    }

    if (!isEmptyVarVal)
    {
      // Each value runs against the definitions list, which may already have been changed by
      // updateVariableDefinitions. Values with no matching definition are reported as undeclared.
      for (Variable variable: variables)
      {
        VariableDef matchVarDef = findVariable(variable.getName(), variableDefs);

        // If null, then the variable value was not found in the set of
        // variable definitions.
        if (null == matchVarDef)
        {
          addError(null, "DJV_VAR_UNDECLARED", variable.getName(), jobType);
        }
      }
    }
  }


  ///////////////////////////////////////////////
  // Methods useful for derived class code to implement specific
  // validation rules for the job type.
  ///////////////////////////////////////////////

  ////////////////////////////////////////////////////////////////////////////
  //                                protected                               //
  //                           limitVariableChars                           //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * This protected method allows derived classes to verify that a given
   * variable value includes only characters defined by the set of
   * valid characters.
   *
   * The strings used to define regular expression patterns using this
   * facility should avoid any delimiting characters used by the regular
   * expression engine as {\ [\ ] ... }.
   * Note that this method will verify that the variable value is defined
   * (i.e. non-null). If the value is null, then an error is added.
   *
   * @param variableName The name of the variable whose value is tested.
   *
   * @param validChars A list of valid characters provided in a regular
   * expression pattern fashion. The pattern list in itself should avoid
   * using regular expression delimiting characters.
   *
   * @param atLeastOneChar indicates whether the value must hold at least one
   * character (an empty string is not acceptable).
   *
   * @return true for an acceptable name, null if there is some problem, and
   * false if no variable with the designated name was found.
   */
  protected Boolean limitVariableChars (String  variableName,
                                        String  validChars,
                                        boolean atLeastOneChar)
  {
    // For example, validChars "a-z0-9" with atLeastOneChar gives "^[a-z0-9]+$". The chars are
    // placed inside a bracket class unescaped, so ']' or '\' in them changes the pattern.
    StringBuffer pattern = new StringBuffer("");
    pattern.append("^");
    pattern.append("[").append(validChars).append("]");
    pattern.append(atLeastOneChar ? "+" : "*");
    pattern.append("$");

    return limitVariable(variableName, pattern.toString(),
                         JobServiceMsg.class.getName(),
                         "VARIABLE_VALUE_INVALID_CHARS_FMT",
                         validChars);
  }


  ////////////////////////////////////////////////////////////////////////////
  //                                protected                               //
  //                          limitVariablePattern                          //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * This protected method allows derived classes to verify that a given
   * variable value conforms to a given regular expression pattern.
   *
   * Note that this method will verify that the variable value is defined
   * (i.e. non-null). If the value is null, then an error is added.
   *
   * @param variableName The name of the variable whose value is tested.
   *
   * @param pattern the regular expression pattern.
   *
   * @return true for an acceptable value, null if there is some problem with the
   * value, and false if no variable with the designated name was found.
   */
  protected Boolean limitVariablePattern (String  variableName,
                                          String  pattern)
  {
    return limitVariable(variableName, pattern,
                         JobServiceMsg.class.getName(),
                         "VARIABLE_VALUE_INVALID_PATTERN_FMT",
                         pattern);
  }


  ////////////////////////////////////////////////////////////////////////////
  //                                private                                 //
  //                             limitVariable                              //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * This private method is used by limitVariableChars and
   * limitVariablePattern.
   *
   * @param variableName The name of the variable whose value is tested.
   *
   * @param pattern the regular expression pattern to be used.
   *
   * @param msgBundleName the resource bundle name for the message to be 
   * used in case of failure.
   *
   * @param msgID the NLS identifier for the message.
   *
   * @param msgParam1 the detail message to be used by the message.
   *
   * @return true for an acceptable value, null if there is some problem with
   * the value, and false if no variable with the designated name was found.
   */
  private Boolean limitVariable (String variableName,
                                 String pattern,
                                 String msgBundleName,
                                 String msgID,
                                 String msgParam1)
  {
    Variable var = getVariable(variableName);
    // Returns false, not null, for a missing variable and adds no error. Callers check presence on
    // their own.
    if (null == var) return false;
   
    String value = var.getValue().getString();
    // String.matches needs the whole value to match. A null value always fails and is reported
    // with a null in the message.
    if (null != value && value.matches(pattern))
    {
      return true;
    } 
    addException(var, msgBundleName, msgID, variableName, value, msgParam1);
    return null;
  }


  ////////////////////////////////////////////////////////////////////////////
  //                                protected                               //
  //                          limitVariableValue                            //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * This protected method allows derived classes to verify that a given
   * scalar variable value is within a set of acceptable values.
   *
   * @param variableName The name of the variable whose value is tested.
   *
   * @param validValues A set of acceptable values.
   *
   * @return true for an acceptable value, null if there is some problem with
   * the value, and false if no variable with the designated name was found.
   */
  protected Boolean limitVariableValue (String variableName, String ...validValues)
  {
    Variable var = getVariable(variableName);

    if (null == var)
    {
      return false;
    }

    String value = var.getValue().getString();

    // A null validValues array, as passed by the Collection overload for an empty set, is handed
    // to LangUtil.isIn unchanged.
    if (LangUtil.isIn(value, validValues))
    {
      return true;
    }
    String valueList = LangUtil.concat(validValues);
    addException(var, JobServiceMsg.class.getName(),
                 "VARIABLE_VALUE_INVALID_LIST_FMT",
                 variableName, value, valueList);
    return null;
  }

  ////////////////////////////////////////////////////////////////////////////
  //                                protected                               //
  //                          limitVariableValue                            //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * This protected method allows derived classes to verify that a given
   * scalar variable value is within a set of acceptable values.
   * 
   * This version accepts a collection as input. A null or empty collection
   * is passed on as a null array.
   *
   * @param variableName The name of the variable whose value is tested.
   *
   * @param validValues A set of acceptable values.
   *
   * @return true for an acceptable value, null if there is some problem with
   * the value, and false if no variable with the designated name was found.
   */
  protected Boolean limitVariableValue (String variableName, Collection<String> validValues)
  {
    String [] array = null;
    // An empty or null collection becomes a null array, not an empty one.
    if (!LangUtil.isEmpty(validValues ))
    {
      array = validValues.toArray( new String[validValues.size()] );
    }
    return limitVariableValue(variableName, array);
  }

  ////////////////////////////////////////////////////////////////////////////
  //                                protected                               //
  //                        checkVariablesAtLeastOne                        //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * A simple predicate used to verify that at least one variable from a set of
   * passed-in variable names represents a real variable defined in the job.
   *
   * @param variableNames variable names to be tested.
   *
   * @return an integer > 0 indicates that at least one variable was found with
   * the given name, an integer of 0 indicates that no such variable was found
   * with any of the specified variable names.
   */
  protected int checkVariablesAtLeastOne(String ...variableNames)
  {
    return checkVariableCount(-1, variableNames);
  }


  ////////////////////////////////////////////////////////////////////////////
  //                                protected                               //
  //                         checkVariablesExactlyOne                       //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * A simple predicate used to verify that exactly one variable from a set of
   * passed-in variable names represents a real variable defined in the job.
   *
   * @param variableNames variable names to be tested.
   *
   * @return 1 indicates that exactly one variable was found with any of the
   * specified names.  A 0 indicates that either no such variable or more than
   * one was found, in which case an error is reported.
   */
  protected int checkVariablesExactlyOne(String ...variableNames)
  {
    return checkVariableCount(1, variableNames);
  }


  ////////////////////////////////////////////////////////////////////////////
  //                                protected                               //
  //                         checkVariablesAtMostOne                        //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * A simple predicate used to verify that either no variable from a set of
   * passed-in variable names represents a real variable defined in the job, or
   * that only one variable with one of the specified names was found.
   *
   * @param variableNames variable names to be tested.
   *
   * @return the number of variables found matching one of the specified names,
   * or 0 if more than one was found, in which case an error is reported.
   */
  protected int checkVariablesAtMostOne(String ...variableNames)
  {
    return checkVariableCount(0, variableNames);
  }


  ////////////////////////////////////////////////////////////////////////////
  //                                private                                 //
  //                           checkVariableCount                           //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Helper method used to check for the number of occurrences of variables
   * with one of a set of passed-in variable names.
   *
   * -  Reports an error with the associated JobValidationException if the
   *    corresponding predicate fails.
   *
   * -  Returns the number of variables counted during the check, or 0 if the
   *    predicate fails.
   *
   * @param matchCount desired number of occurrences.  0 is treated as "0 or 1"
   * and <0 is treated as "at least -matchCount".
   *
   * @param variableNames variable names to be tested.
   *
   * @return number of matching variables, or 0 on failure.
   */
  private int checkVariableCount(int matchCount, String ...variableNames)
  {
    int count = 0;

    // Count the number of entries in variableNames that map to an existing
    // Variable in the job.
    for (String name: variableNames)
    {
      if (null != getVariable(name))
      {
        ++count;
      }
    }

    // The three clauses follow the sign of matchCount. With 0, a count of 0 or 1 passes. With a
    // positive value, the count must be exactly that value. With a negative value, it is a
    // minimum, so -2 needs at least 2 of the names to be present.
    if ( 0 == matchCount && count <= 1   ||
         0 < matchCount && count == matchCount ||
         matchCount < 0 && -matchCount <= count)
    {
      return count;
    }
    else if (0 == matchCount)
    {
      addError(null, "DJV_0_OR_1_VAR_FOR_VARDEF_LIST",
               count, getJob().getJobType(), LangUtil.concat(variableNames));
    }
    else if (0 < matchCount)
    {
      addError(null, "DJV_N_VAR_FOR_VARDEF_LIST",
               count, getJob().getJobType(), matchCount,
               LangUtil.concat(variableNames));
    }
    else
    {
      // A negative matchCount only fails when too few names are found, so the message reports the
      // required minimum, -matchCount, and not the actual count.
      addError(null, "DJV_NO_VAR_FOR_VARDEF_LIST",
               getJob().getJobType(), -matchCount, LangUtil.concat(variableNames));
    }
    // On failure the result is 0, even when matches were found. For example, three matches under
    // "at most one" returns 0, the same result as finding none.
    return 0;
  }


  ////////////////////////////////////////////////////////////////////////////
  //                                protected                               //
  //                        requireParentVariable                           //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * A predicate used to verify that when none of a set of child variables is
   * defined unless the parent variable is defined as well.  If the parent
   * variable is defined, no further checks are made.
   *
   * @param parentName name of the parent property.
   *
   * @param childNames names of the children properties.  If no 'parentName'
   * property is defined and some of those properties are defined, we have an
   * issue.
   *
   * @return null if there is an issue, true if the parent variable is
   * defined, false if neither the parent nor any child variable is defined.
   */
  protected Boolean requireParentVariable(String parentName,
                                          String ...childNames)
  {
    return requireParentVariable(parentName, false, childNames);
  }


  ////////////////////////////////////////////////////////////////////////////
  //                                protected                               //
  //                        requireParentAndChildVariable                   //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * A predicate used to verify that when a variable is defined, then at least
   * one of a set of other variables must also be defined AND when no such
   * variable is defined, then there aren't any variables from a set of other
   * variables defined.
   *
   * @param parentName name of the parent property.
   *
   * @param childNames names of the children properties.
   *
   * @return null if there is an issue, true if both the parent and at least
   * one child variable are defined, false if none of them is defined.
   */
  protected Boolean requireParentAndChildVariable(String parentName,
                                                  String ...childNames)
  {
    return requireParentVariable(parentName, true, childNames);
  }


  ////////////////////////////////////////////////////////////////////////////
  //                                private                                 //
  //                         requireParentVariable                          //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Do not call this method directly.  Use one of the two methods above.
   *
   * @param parentName name of the parent property.
   *
   * @param requireChildren whether a defined parent variable also requires
   * at least one child variable to be defined.
   *
   * @param childNames names of the children properties.
   *
   * @return null if there is an issue, otherwise whether the parent variable
   * is defined.
   */
  private Boolean requireParentVariable(String  parentName,
                                        boolean requireChildren,
                                        String  ...childNames)
  {
    // Here presence means the job holds a variable with that name, whatever its type or value.
    boolean foundParent = null != getVariable(parentName);
    boolean foundChild  = false;

    // Early exit condition:  found the variable and we are not asked for
    // verifying that any of the child variables are defined as well.
    if (foundParent && false == requireChildren)
    {
      return true;
    }

    for (String name: childNames)
    {
      if (null != getVariable(name))
      {
        foundChild = true;
        break;
      }
    }

    // Parent and child both present, or both absent, is consistent.
    if (foundParent == foundChild)
    {
      return foundParent;
    }

    // At this stage, we know that something is not right, figure out what.
    LangUtil.concat(childNames);

    String errNlsid = null;

    // A child without its parent is reported whichever wrapper was used. A parent without any
    // child can only be reached when requireChildren is true.
    if (foundChild)
    {
      // The message for a single child is singular and the one for several is plural. With no
      // child names at all, foundChild stays false and the plural "no children" message is used.
      if (1 == childNames.length)
      {
        errNlsid = "DJV_NO_PARENT_VAR_FOR_CHILD";
      }
      else
      {
        errNlsid = "DJV_NO_PARENT_VAR_FOR_CHILDREN";
      }
    }
    else
    {
      if (1 == childNames.length)
      {
        errNlsid = "DJV_NO_CHILD_FOR_PARENT_VAR";
      }
      else
      {
        errNlsid = "DJV_NO_CHILDREN_FOR_PARENT_VAR";
      }
    }

    addError(null, errNlsid, getJob().getJobType(), parentName, LangUtil.concat(childNames));
    return null;
  }


  ////////////////////////////////////////////////////////////////////////////
  //                                public                                  //
  //                        performTargetTypeValidations                    //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * This method is to provide common support for validating the targets of
   * the job against the target types supported by the job type.
   */
  public void performTargetTypeValidations()
  {
    JobTypeSignature sign  = getJobTypeSignature();
    // Only job types with a single target type are checked here.
    if (!sign.isSingleTargetType())
    {
      return;
    }

    List<String>      supportedTargetTypes = sign.getSupportedTargetTypes();
    List<Target>      targets              = getJob().getTargetsList();
    boolean           isEmptyTgts          = LangUtil.isEmpty(targets);
    // Single-target tasks and multi-task jobs not flagged single-target are handled as if no
    // target types were supported. Any target list they carry is then rejected below with its own
    // message.
    boolean           isEmptyTT            = LangUtil.isEmpty(supportedTargetTypes) ||
                                               isSingleTargetTask() || isSingleExecMTJob();
    String            jobType              = sign.getName();

    // The four branches cover every pairing of "types expected" and "targets supplied". Only the
    // last branch checks the targets one by one.
    if (isEmptyTT && isEmptyTgts)
    {
      // Both are empty, this is ok;
      return;
    }
    else if (isEmptyTT && !isEmptyTgts)
    {
      // A target list is present where none is expected.
      if (isSingleTargetTask())
      {
        addError(null, "DJV_TASK_TGT_UNEXPECTED", getJob().getName());
      }
      else if (isSingleExecMTJob())
      {
        addError(null, "DJV_MT_TGT_UNEXPECTED", getJob().getName());
      }
      else
      {
        addError(null, "DJV_NO_SUPP_TGT_TYPE_WIHT_TGTLIST", jobType);
      }
    }
    else if (!isEmptyTT && isEmptyTgts)
    {
      // The job type supports a target list, but no target list was supplied.
      // This is only acceptable for library jobs and corrective actions.
      boolean tgtOptional = 
        isLibraryJob(this.getJob()) || isCorrectiveAction();

      if (!tgtOptional)
      {
        addError(null, "DJV_TGT_LIST_REQUIRED", getJob().getName());
      }
    }
    else
    {
      // Blank targets are reported in this loop. checkSupportedTargetType skips them quietly, so
      // an incomplete target gets one error and not two.
      for (Target target: targets)
      {
        if (!LangUtil.isEmpty(target.getType()) &&
            !LangUtil.isEmpty(target.getName()))
          continue;

        addError(target,
                 "DJV_TGT_TYPE_EMPTY",
                 target.toString());
      }

      // Validate each of the targets from the Targets list.
      for (Target target: targets)
      {
        checkSupportedTargetType(supportedTargetTypes, target);
      }
    }
  }


  ////////////////////////////////////////////////////////////////////////////
  //                                public final                            //
  //                              getVariable                               //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Utility to get a Variable instance from a VariableDef instance.
   *
   * @param varDef the VariableDef instance for which a matching Variable
   * instance is requested.
   *
   * @return the matching variable, or null if there isn't one.
   */
  public final Variable getVariable(VariableDef varDef)
  {
    if (null != varDef)
    {
      return getVariable(varDef.getName(), varDef.getType().getCode());
    }
    return null;
  }


  ////////////////////////////////////////////////////////////////////////////
  //                                public final                            //
  //                              getVariable                               //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Given a name and a VariableDef type, find out if there is a matching
   * Variable entry of that type.
   *
   * @param name variable name for which we want to find a match.
   *
   * @param type variable type.
   *
   * @return a reference to a matching Variable, or null.
   */
  public final Variable getVariable(String name, VariableDef.Type type)
  {
    if (null != type)
    {
      return getVariable(name, type.getCode());
    }
    return null;
  }


  ////////////////////////////////////////////////////////////////////////////
  //                                public final                            //
  //                              getVariable                               //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Given a name, find out if that variable exists in the job.
   *
   * @param name variable name for which we want to find a match.
   *
   * @return a reference to a matching Variable, or null.
   */
  public final Variable getVariable(String name)
  {
    return getVariable(name, -1);
  }


  ////////////////////////////////////////////////////////////////////////////
  //                                private final                           //
  //                              getVariable                               //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Given a name, find out if that variable exists in the job, and also check
   * the reposType code to make sure that it matches the expectation.
   *
   * @param name variable name for which we want to find a match.
   *
   * @param typeCode scalar/vector type code for the variables, or a negative
   * value to accept any type.
   *
   * @return a reference to a matching Variable, or null.
   */
  private final Variable getVariable(String name, int typeCode)
  {
    Variable found = getJob().getVariable(name);
    // A negative typeCode matches any type. A variable with the right name but a different
    // repository type code counts as absent, so callers see null, not a mismatched variable.
    if (null != found && (typeCode < 0 || found.getType().getReposType() == typeCode))
    {
      return found;
    }

    return null;
  }


  ////////////////////////////////////////////////////////////////////////////
  //                                protected                               //
  //                           getScalarValue                               //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Return the value object for the specified variable as a ScalarObject
   * reference (or null), or raise an error.
   *
   * @param variable variable of interest.
   *
   * @return the corresponding ScalarObject reference or null if there is no
   * variable or no value defined for the variable.
   *
   * @throws IllegalArgumentException is the variable object is not a
   * ScalarObject.  The message associated with the exception is of the form:
   * \<variable-name\> is of type <variable-type>.
   */
  protected ScalarObject getScalarValue(Variable variable)
  {
    if (null != variable && null != variable.getValue())
    {
      if (variable.getValue() instanceof ScalarObject)
      {
        return (ScalarObject)variable.getValue();
      }
      throw new IllegalArgumentException(variable.getName() + " is of type " +
                                         variable.getType());
    }

    return null;
  }


  ////////////////////////////////////////////////////////////////////////////
  //                                protected                               //
  //                          getScalarString                               //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Return the string value for the specified variable as a String, or null,
   * or raise an error.
   *
   * @param variable variable of interest.
   *
   * @return the corresponding String or null if there is no variable object.
   *
   * @throws IllegalArgumentException as defined for the method above.
   */
  protected String getScalarString(Variable variable)
  {
    ScalarObject obj = getScalarValue(variable);
    if (null == obj) return null;
    return obj.getString();
  }


  ////////////////////////////////////////////////////////////////////////////
  //                                private                                 //
  //                          getScalarBoolean                              //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Return the boolean value for the specified variable as a Boolean, or null,
   * or raise an error.
   *
   * @param variable variable of interest.
   *
   * @return the corresponding Boolean or null if there is no variable object.
   *
   * @throws IllegalArgumentException as defined for the method above.
   */
  private Boolean getScalarBoolean(Variable variable)
  {
    ScalarObject obj = getScalarValue(variable);
    if (null == obj) return null;
    return obj.getBoolean();
  }


  ////////////////////////////////////////////////////////////////////////////
  //                                public                                  //
  //                        describeVariables                               //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Allow validation action subclasses to provide information about the
   * static variables associated with the job.
   * 
   * The default implementation clears the job variables when the
   * JobTypeSignature has no variable definitions, and otherwise removes
   * from the signature's list the variable definitions that have no
   * matching variable in the Job.  Subclasses can override this method
   * and modify the Job as appropriate.
   */
  public void describeVariables()
  {
    // Sanity check first
    if (null == getJob()               ||
        null == getJobTypeSignature()    )
      {
        return;
      }
    
    List<Variable> vars = m_job.getVariablesList();
    
    // No variables.  Nothing to describe.
    if (LangUtil.isEmpty(vars)) return;
    
    List<VariableDef> varDefs = m_sign.getVariableDefs();
    
    // Variable defs required
    if (LangUtil.isEmpty(varDefs)) { vars.clear(); return; }
    
    // The iterator's remove is used so that definitions can be dropped while walking the list.
    // This changes the signature's own list, matching by both name and type code.
    Iterator<VariableDef> varDefIterator = varDefs.iterator();
    while(varDefIterator.hasNext())
      {
        VariableDef def = varDefIterator.next();
        Variable variable = getVariable(def);
        if (null == variable)
          {
            varDefIterator.remove();
          }
      }
    
  }



  ////////////////////////////////////////////////////////////////////////////
  //                                public                                  //
  //                               validate                                 //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * The actual validation is limited to the overall validation and to the
   * correspondence between Job Variables and Variable definitions within the
   * job type signature.
   *
   * If any validations error are encountered, they are added to m_exception,
   * which is then thrown.
   *
   * @throws JobValidationException when there is either an issue with the
   * contents of the job or in terms of how the job contents conforms with
   * expectations from the JobTypeSignature.
   */
  public void validate()
    throws JobValidationException
  {
    // A null job skips every check, so the only error is DJV_JOB_NULL.
    if (getJob() == null)
    {
      addError(null, "DJV_JOB_NULL");
    }
    else
    {
      // Checks of the job name and job type.
      performBasicValidations();

      // This method is to provide common support for performing basic formal
      // corrections and validations of the variables.
      performVariableValidations();

      // This method is to provide common support for performing target-type
      // specific validations.
      performTargetTypeValidations();

      // A no-op method, that can be implemented by derived classes when
      // their job type requires additional specific checks of
      // their own.
      performExtraValidations();
    }

    // Report any validation issue encountered during the validation process.
    JobValidationException e = getValidationException();
    // All errors from every step are gathered into one exception and thrown once, rather than
    // stopping at the first failure.
    if (e != null)
    {
      if (s_log.isFinestEnabled())
      {
        StringBuilder buffer = new StringBuilder();
        buffer.append("Errors encountered during validation during of job : \n");
        buffer.append(getValidationException().getMessage());
        buffer.append("\n");

        s_log.finest(buffer.toString());
      }

      throw getValidationException();
    }
  }


  ////////////////////////////////////////////////////////////////////////////
  //                                public                                  //
  //                             describe                                   //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Allow validation action subclasses to provide information about the
   * static variables associated with the job.  Delegates to
   * describeVariables().
   */
  public void describe()
  {
    describeVariables();
  }
}
