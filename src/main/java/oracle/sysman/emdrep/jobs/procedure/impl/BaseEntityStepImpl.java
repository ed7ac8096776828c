package oracle.sysman.emdrep.jobs.procedure.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emdrep.jobs.procedure.engine.el.EvaluationException;
import oracle.sysman.emdrep.jobs.procedure.engine.el.ExpressionManager;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.BaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.StepParameter;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.StepParameterList;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetCredentials;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.LibraryStepTypeImpl;

/**
 * Base for steps that submit an "EntityTransferAndExecute" job, carrying a component, a directive,
 * staging area, cleanup and timeout settings as step attributes.
 */
abstract public class BaseEntityStepImpl extends BindingStepImpl
{
  // keys for the component element  
  public static final String COMPONENT = "component";
  public static final String DIRECTIVE = "directive";
  public static final String ENTITY_STEP_JOB_TYPE = "EntityTransferAndExecute";
  
  public static final String EXECUTE_DIRECTIVE = "executeDirective";
  public static final String DO_CLEANUP = "doCleanUp";

  // Job Parameter names for component and directive exchange 
  public static final String COMP_JOB_PARAM_COMP_URN = "component_urn";
  public static final String COMP_JOB_PARAM_COMP_PATH = "component_path";
  public static final String COMP_JOB_PARAM_DIR_URN = "directive_urn";
  public static final String COMP_JOB_PARAM_DIR_PATH = "directive_path";

  public static final String EXECUTE_DIRECTIVE_FLAG = "execute_directive";
  public static final String DO_CLEANUP_FLAG = "do_cleanup";

  /**
   * These equal the COMP_JOB_PARAM_DIR_* names, so both spellings produce the same job parameter
   * keys.
   */
  public static final String DIR_JOB_PARAM_DIR_URN = "directive_urn";
  public static final String DIR_JOB_PARAM_DIR_PATH = "directive_path";

  private static final String STAGE_FILE_ENTRY_PATHS = "stage_file_entry_paths";
  private static final String JOB_PARAM_ADDITIONAL_HOST = "paf_host_target";
  
  /**
   * ROWNUM = 1 keeps the lookup to a single row even if several targets match name and type.
   */
  private static final String SQL_GET_HOST_NAME = 
    "SELECT host_name " + 
    "FROM   MGMT_TARGETS " + 
    "WHERE  target_name = ? AND " + 
    "   target_type = ? AND " + 
    "   ROWNUM      = 1";

  public static final String TIMEOUT_EXEC_PARAM = "timeoutForExec";
  public static final String TIMEOUT_STAGING_PARAM = "timeoutForStaging";

  BaseEntityStepImpl() {}
  
  BaseEntityStepImpl(BaseEntityStepImpl base) {super(base);}
  
  /**
   * @return String
   */
  @Override
  public String getJobType()
  {
    return ENTITY_STEP_JOB_TYPE;
  }

  /**
   * An unset attribute means true, so steps that never declare executeDirective still run the
   * directive; any non-"true" string, case aside, gives false.
   */
  public boolean getExecuteDirective() {
    String execDirString = (String) getAttributeValue(EXECUTE_DIRECTIVE);
    if (execDirString == null) {
      return true;
    } else {
      return Boolean.valueOf(execDirString).booleanValue();
    }
  }

  public void setExecuteDirective(boolean isExecute) {
    setExecuteDirectiveString(Boolean.toString(isExecute));
  }

  public void setExecuteDirectiveString(String isExecuteStr) {
    setAttributeValue(EXECUTE_DIRECTIVE, isExecuteStr);
  }

  public String getStagingArea()
  {
    String stagingArea = (String) this.getAttributeValue("staging_area");
    return stagingArea;
  }

  public void setStagingArea(String stagingArea)
  {
    setAttributeValue("staging_area", stagingArea);
  }

  /**
   * Same rule as getExecuteDirective: absent means true, and any value other than "true" (any
   * case) means false.
   */
  public boolean getDoCleanUp() {
    String doCleanUpString = (String) getAttributeValue(DO_CLEANUP);
    if (doCleanUpString == null) {
      return true;
    } else {
      return Boolean.valueOf(doCleanUpString).booleanValue();
    }
  }

  public void setDoCleanUp(boolean isCleanup) {
    setDoCleanUpString(Boolean.toString(isCleanup));
  }

  public void setDoCleanUpString(String isCleanupStr) {
    setAttributeValue(DO_CLEANUP, isCleanupStr);
  }

  /** {@inheritDoc} */
  @Override
  public StepParameterList getRetryParamsList(ExecutionContext eCtxt, BaseStateImpl state) 
    throws ParameterEvaluationException
  {
    // Adds the resolved exec timeout to the retry list so a retried job keeps the same limit as
    // the first submission.
    StepParameterList sParamList = super.getRetryParamsList(eCtxt, state);
    StepParameter sParam = new StepParameter(TIMEOUT_EXEC_PARAM, getResolvedTimeoutForExec(eCtxt));      
    sParamList.add(sParam);
    return sParamList;
  }

  /** {@inheritDoc} */
  @Override
  protected Parameter[] getRetryParameters(ExecutionContext eCtxt, BaseStateImpl state) 
    throws ParameterEvaluationException
  {
    // Arrays.asList gives a fixed-size view, so it is copied into an ArrayList before library
    // parameters are appended.
    Parameter[] params = super.getRetryParameters(eCtxt, state);
    // create a list from the array
    List<Parameter> iParamsList = Arrays.asList(params);
    ArrayList<Parameter> paramsList = new ArrayList(iParamsList);
    // process assigned and dependent library list
    addLibraryJobParameters(paramsList, eCtxt, state);
    Parameter[] paramArray = new Parameter[paramsList.size()];
    return paramsList.toArray(paramArray);
  }

  /** {@inheritDoc} */
  @Override
  protected void scanMapAndAddRetryParamsToList(ArrayList paramList, HashMap bindingMap, BaseStateImpl jState)
  {
    // we want to override any previously bound parameters from the array list
    // we need to make sure we can do that by adding any of the retryparams from the paramList into the left side of the bindings
    if (bindingMap != null && !bindingMap.isEmpty() && paramList != null && !paramList.isEmpty())
    {
      Parameter p;
      Iterator it = paramList.iterator();
      while (it.hasNext())
      {
        p = (Parameter) it.next();
        if (bindingMap.containsKey(p.getName()))
        {
          bindingMap.put(p.getName(), p.getValue());
        }
      }
    }
    super.scanMapAndAddRetryParamsToList(paramList, bindingMap, jState);
  }
  
  public void addJobParameters(ArrayList paramList, ExecutionContext eCtxt, BaseStateImpl jState) 
    throws ParameterEvaluationException 
  {
    // Flags go out as "true"/"false" strings, defaulting to true when the attributes are unset.
    paramList.add(new Parameter(EXECUTE_DIRECTIVE_FLAG,
                                Boolean.toString(getExecuteDirective())));
    paramList.add(new Parameter(DO_CLEANUP_FLAG,
                                Boolean.toString(getDoCleanUp())));

    // Pass an empty list of stage file entry paths
    String[] stageFileEntryPaths = {};
    paramList.add(new Parameter(STAGE_FILE_ENTRY_PATHS,
                                stageFileEntryPaths));

    // Get the host target for this entity step
    try 
    {
      // The host lookup may yield null when no repository row matches; that null is still passed
      // as the host parameter.
      String hostName = getResolvedHostTarget(eCtxt);
      paramList.add(new Parameter(JOB_PARAM_ADDITIONAL_HOST, hostName));
    } catch (java.sql.SQLException e) 
    {
      eCtxt.writeToLog(Level.SEVERE, "Unable to set the host target.", e);
      throw new ParameterEvaluationException("Unable to fetch the hostname of the current target.", e); //$NON-NLS-1$
    }
    // Directive Staging area value
    ProcedureImpl pImpl = (ProcedureImpl) eCtxt.getCurrentProcedure();
    String stageArea = getStagingAreaValue(pImpl, eCtxt, jState);
    // With no step value and no procedure-level value, the staging_area parameter is left out
    // entirely.
    if (stageArea != null)
    {
      paramList.add(new Parameter("staging_area", stageArea));
      jState.log(Level.CONFIG, "Parameter name: staging_area value: " + stageArea); //$NON-NLS-1$
    }
    // get the guid
    String guid = pImpl.getGUID();
    paramList.add(new Parameter("procedure_guid", guid));
    jState.log(Level.CONFIG, "Parameter name: procedure_guid value: " + guid); //$NON-NLS-1$
    // Concatenating with "" turns a null timeout into the string "null".
    paramList.add(new Parameter(TIMEOUT_EXEC_PARAM, "" + getResolvedTimeoutForExec(eCtxt)));
    // The superclass parameters are added after these entries, so any of the same name follow them
    // in the list.
    super.addJobParameters(paramList, eCtxt, jState);
    super.addLibraryJobParameters(paramList, eCtxt, jState);
  }
    
  /**
   * Get the staging area for a directive
   * @param pImpl - procedure implementation object
   * @param eCtxt - execution context
   * @param jState - the base state implementation
   * @return stageArea
   */
  public String getStagingAreaValue(ProcedureImpl pImpl, ExecutionContext eCtxt, BaseStateImpl jState)
    throws ParameterEvaluationException
  {
    // A step-level value wins over the procedure default; only values containing "$" are treated
    // as expressions.
    String stageArea = getStagingArea();
    if (stageArea == null)
    {
      stageArea = pImpl.getStagingArea(true);
    } 
    else if (stageArea.contains("$"))
    {
      //This is needed when there is variable passed to staging_area e.g. ${session:fshlStagingDir}
      Object resObj = null;
      try
      {
        resObj = ExpressionManager.instance().eval(stageArea, eCtxt, true, false);          
      } 
      catch (EvaluationException e)
      {
        String erMsg = "Error when evaluating regular expression of staging_area value, fail the job."; //$NON-NLS-1$
        jState.log(Level.SEVERE, erMsg, e);
        String paramName = "staging_area";
        throw new ParameterEvaluationException(erMsg, e, paramName, stageArea, true);
      }
      // A non-String result leaves the unevaluated expression text as the staging area.
      if (resObj instanceof String) stageArea = (String) resObj;
    }

    return stageArea;
  }

  /**
   * @return String
   */
  public String getComponent() 
  {
    return (String) this.getAttributeValue(COMPONENT);
  }

  /**
   * @param c
   */
  public void setComponent(String c) 
  {
    this.setAttributeValue(COMPONENT, c);
  }

  /**
   * @param eCtxt
   */
  protected String getResolvedComponent(ExecutionContext eCtxt) 
    throws ParameterEvaluationException
  {
    return getResolvedValue(resolveVariable(COMP_JOB_PARAM_COMP_URN, getComponent(), eCtxt));
  }

  /**
   * @return String
   */
  public String getDirective() 
  {
    return (String) this.getAttributeValue(DIRECTIVE);
  }

  /**
   * @param c directive to set
   */
  public void setDirective(String c) 
  {
    this.setAttributeValue(DIRECTIVE, c);
  }

  /**
   * @param eCtxt
   */
  protected String getResolvedDirective(ExecutionContext eCtxt) 
    throws ParameterEvaluationException
  {
    return getResolvedValue(resolveVariable(DIR_JOB_PARAM_DIR_URN, getDirective(), eCtxt));
  }


  
  /**
   * Subclasses can override this to provide their own bindings 
   * @param ctx
   * @param job
   * @param target
   * @param credentials
   */
  @Override
  protected void submitAdditionalTargetCreds(ExecutionContext ctx, Job job, Target target, Map<String,EMCredentialReference> credentials)
    throws CredentialException
  {
    String hostName;
    try 
    {
      // A host target already has its own credentials, so nothing extra is submitted.
      if ("host".equals(target.getType()))
        return;
    
      hostName = getResolvedHostTarget(ctx);
      // The normal-usage credential of the step is reused for the derived host; a missing entry
      // gives a null reference.
      EMCredentialReference ref = credentials.get(TargetCredentials.getNormalUsageName());
      job.addJobCredential(new JobTarget(hostName, "host"), TargetCredentials.getNormalUsageName(), ref);
    } catch (SQLException e) 
    {
      ctx.writeToLog(Level.SEVERE, "Unable to fetch the resolved host target. ", e);
      throw new CredentialException("Unable to fetch resolved host target for this step.", e);
    }
  }
    
  /**
   * Get the host target of the current execution context. In case of a host target we just return the same target
   * @param ctx Execution context of the step
   * @return the host name of the current job.
   */
  private String getResolvedHostTarget(ExecutionContext ctx) throws java.sql.SQLException
  {
    String hostName = null;
    
    oracle.sysman.emSDK.core.job.procedure.configuration.Target tgt = ctx.getCurrentTarget();
    if ("host".equals(tgt.getType()))
    {
      hostName = tgt.getName();
      return hostName;
    }
    
    ctx.writeToLog(Level.CONFIG, "Execution SQL to get host name : " + SQL_GET_HOST_NAME + " for " + tgt.toString() );
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Connection conn = null;
    try
    {
      // Only the statement and result set are closed; the connection comes from the context and is
      // left open.
      conn = ctx.getConnection();

      stmt = conn.prepareStatement(SQL_GET_HOST_NAME);
      stmt.setString(1, tgt.getName()) ;
      stmt.setString(2, tgt.getType());
      rs = stmt.executeQuery();
      if (rs != null)
      {
        if(rs.next()) 
        {
          hostName = rs.getString(1);
          ctx.writeToLog(Level.CONFIG, "Found host name " + hostName + " for " + tgt.toString() );
        }
      }
    } finally 
    {
      JDBCUtil.close(stmt, rs);
    }
    return hostName;
  }

    /**
    * Uses the stepBindings object to return a map array of size #2
    *  first object will be a Map of props bound to Component Job
    *  second object will be a Map of props bound to Directive Job
    * @param stepBindings Map of all the step's properties bindings from the procedure
    * @return Map[] of size two containing map of property bindings
    * @throws IllegalArgumentException is thrown if Component or Directive is not prefix of property key
    */
  public static Map[] separatePropertyBindings(Map<String, Binding> stepBindings)
    throws IllegalArgumentException
  {
    Map[] result = new Map[] {new HashMap(), new HashMap()};
    for(final String rawKey : stepBindings.keySet())
    {
      final Object value = stepBindings.get(rawKey);
      final String splitKey;
      final int prefixLength;
      final int destinationMapIndex;
      if(rawKey.startsWith("Component.")) 
      {
        prefixLength = "Component.".length();
        destinationMapIndex = 0;
      }
      else if(rawKey.startsWith("Directive.")) 
      {
        prefixLength = "Directive.".length();
        destinationMapIndex = 1;
      }
      else
      {
        throw new IllegalArgumentException("stepBindings contained a key without a known prefix=" + rawKey);
      }
      //at this point prefixLength is bound and is the appropriate length to trim the rawKey to get split key
      splitKey = rawKey.substring(prefixLength);
      result[destinationMapIndex].put(splitKey, value);
    }
    return result;
  }

  /**
   * An explicit timeoutForExec attribute wins; otherwise the custom attribute of the same name is
   * used.
   */
  public String getResolvedTimeoutForExec(ExecutionContext eCtxt)
  {
    if (getTimeoutForExec() == null)
    {
      return getResolvedTimeout(eCtxt, getCustomAttributeValue(TIMEOUT_EXEC_PARAM));
    }
    return getResolvedTimeout(eCtxt, getTimeoutForExec());
  }

  public String getTimeoutForExec()
  {
    return (String) getAttributeValue(TIMEOUT_EXEC_PARAM);
  }

  /**
   * Same precedence as the exec timeout: explicit attribute first, then the custom attribute.
   */
  public String getResolvedTimeoutForStaging(ExecutionContext eCtxt)
  {
    if (getTimeoutForStaging() == null)
    {
      return getResolvedTimeout(eCtxt, getCustomAttributeValue(TIMEOUT_STAGING_PARAM));
    }
    return getResolvedTimeout(eCtxt, getTimeoutForStaging());
  }

  public String getTimeoutForStaging()
  {
    return (String) getAttributeValue(TIMEOUT_STAGING_PARAM);
  }

  /**
   * The value is stored only after sanitizeTimeoutString, so getters return the sanitized form.
   */
  public void setTimeoutForExec(String timeout)
  {
    setAttributeValue(TIMEOUT_EXEC_PARAM, sanitizeTimeoutString(timeout));
  }

  public void setTimeoutForStaging(String timeout)
  {
    setAttributeValue(TIMEOUT_STAGING_PARAM, sanitizeTimeoutString(timeout));
  }

  /**
   * Only the exec timeout is carried through the XML; the staging timeout is not read here.
   */
  public void fetchTimeoutValuesForUnmarshaling(LibraryStepTypeImpl impl)
  {
    if (impl.getTimeoutForExec() != null)
    {
      setTimeoutForExec(impl.getTimeoutForExec());
    }
  }

  public void putTimeoutValuesForMarshalling(LibraryStepTypeImpl impl)
  {
    // Only a set exec timeout is written, leaving the element absent otherwise.
    if (getTimeoutForExec() != null)
    {
      impl.setTimeoutForExec(getTimeoutForExec());
    }
  }

  /** {@inheritDoc} */
  @Override
  public void unmarshall(Object jaxb) {
    super.unmarshall(jaxb);
    if (jaxb instanceof LibraryStepTypeImpl)
    {
      LibraryStepTypeImpl impl = (LibraryStepTypeImpl) jaxb;
      fetchTimeoutValuesForUnmarshaling(impl);
    }
  }

  /** {@inheritDoc} */
  @Override
  public Object marshall(Object doc, Object jaxb)
  {
    // Unlike unmarshall this cast is unchecked, so a non-LibraryStepTypeImpl or null argument
    // throws.
    LibraryStepTypeImpl impl = (LibraryStepTypeImpl) jaxb;
    putTimeoutValuesForMarshalling(impl);
    return super.marshall(doc, impl);
  }
}
