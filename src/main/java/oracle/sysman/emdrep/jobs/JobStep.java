/*
 * Holds everything the job dispatcher knows about one step: raw and text ids, command, job and
 * step parameters, credentials, timing and priority. The package-private constructor copies these
 * values and then edits the passed maps. It removes the run-only-in-console entry from the job
 * parameters and moves credential parameters out of the step parameters into their own map, so
 * getCommandParams and getJobParamsMap never return them. Dispatcher id, output limit, host URL,
 * servlet context, maintenance flag and the STRUCT form are set later through setters. The user
 * and support loggers are created on first use.
 */
package oracle.sysman.emdrep.jobs;

import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;

import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.diag.olog.ObjectLogger;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.StatementType;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.util.jdk.StringUtil;

/**
 * Step definition within the job dispatcher.
 */
public class JobStep
{
  /**
   * Default output limit, 10 * 1024 * 1024 = 10485760 bytes; setOutputLimit also falls back to it
   * when given a negative limit.
   */
  public static final long          DEFAULT_OUTPUT_SIZE_LIMIT  = 10 * 1024 * 1024;                //10MB
  /**
   * Lower clamp used by normalizeOutputLimit, 10240 bytes, so a requested 0 becomes 10240.
   */
  private static final long         MIN_OUTPUT_SIZE_LIMIT      = 10 * 1024;                 //10KB
  /**
   * Upper clamp used by normalizeOutputLimit; a requested 5000000000 becomes 4294967294.
   */
  private static final long         MAX_OUTPUT_SIZE_LIMIT      = 4294967294L;           //~4GB

  /**
   * Job parameter key that the constructor always removes; its boolean value is honoured only when
   * the step type is 1.
   */
  public static final String        RUN_ONLY_IN_CONSOLE_PARAM  = "command$run_only_in_console";

  final byte[]                      jobId;                                                  // raw jobId
  final byte[]                      executionId;                                            // raw execId

  public final String               jobIdStr;
  public final String               execIdStr;
  public final String               stepName;
  public final int                  stepType;
  final int                         firstStep;
  public final long                 stepId;
  public final int                  stepStatus;
  final String                      iterateParam;                                          // Iteration param, if any
  final int                         iterateParamIndex;                                     // Iteration parameter current index

  final String                      commandName;
  final String                      commandClassName;
  final String                      commandBundleName;
  final CommandType                 commandType;

  /**
   * The constructor keeps the caller's map, not a copy, and removes every StepCredParameter entry
   * from it, so the caller sees that change too.
   */
  Map<String, Variable>             stepParams;                                            //Step parameters
  /**
   * The constructor also keeps this map as given, and extractRunOnlyInConsoleParam removes the
   * console key from it.
   */
  Map<String, Variable>             jobParams;

  /**
   * Holds the credential parameters taken out of stepParams; it is never null after construction,
   * only possibly empty.
   */
  private Map<String, StepCredParameter> m_stepCredParams;

  final boolean                     agentBound;

  final boolean                     trusted;

  final String                      jobType;
  final String                      jobName;
  final String                      jobOwner;

  final String                      pluginId;
  final int                         sdklevel;
  final String                      runIdentity;

  final Timestamp                   m_startTime;
  final Timestamp                   m_readyTime;
  final int                         m_priority;
  final boolean                     m_runInConsole;

  StepCreds                         m_creds;
  private STRUCT                    m_struct                   = null;

  private long                      m_dispatcherId;                                        //Execution dispatcher id

  private long                      m_outputLimit              = DEFAULT_OUTPUT_SIZE_LIMIT;
  private String                    m_hostUrl;

  private ServletContext            m_ctxt;
  private boolean                   m_inMaintenance;

  private ObjectLogger              m_userLog;
  private ObjectLogger              m_svLog;

  /**
   * Create a Job step representation within the job dispatcher
   */
  JobStep(byte[] jid, byte[] eid, String sname, int stype, int fstep, long stid,
      int status, String itrParam, int itrParamIndex, Map<String, Variable> jParams, String cmdName,
      String cmdClassName, String cmdClassBundle, int cmndType, Map<String, Variable> sparams,
      boolean agentBnd, long ompId, boolean isTrusted, String jt, String jn, String jo, String ri,
      String plugin, int sl, StepCreds crds, Timestamp startTime, Timestamp readyTime, int priority)
  {
    jobId = jid;
    jobIdStr = StringUtil.byteArrayToAsciiString(jid);
    executionId = eid;
    execIdStr = StringUtil.byteArrayToAsciiString(eid);
    stepType = stype;
    // Chooses the first non-null of the given name, the StatementType for the step type, and
    // "<internal>"; String.valueOf then turns the chosen object into text.
    stepName = String.valueOf(LangUtil.getFirstNonNullValue(sname, StatementType.get(stepType),
        "<internal>"));

    firstStep = fstep;
    stepId = stid;
    stepStatus = status;
    this.iterateParam = itrParam;
    this.iterateParamIndex = itrParamIndex;
    this.jobParams = jParams;
    // Whenever LangUtil.isEmpty reports the name empty, "<internal>" is stored, so later equals
    // calls on commandName cannot meet null.
    commandName = (LangUtil.isEmpty(cmdName) ? "<internal>" : cmdName);
    commandClassName = (LangUtil.isEmpty(cmdClassName) ? "<internal>"
        : cmdClassName);
    commandBundleName = cmdClassBundle;
    commandType = CommandType.get(cmndType);
    this.stepParams = sparams;
    this.agentBound = agentBnd;
    this.m_dispatcherId = ompId;
    this.trusted = isTrusted;
    this.jobType = jt;
    this.jobName = jn;
    this.jobOwner = jo;
    this.runIdentity = ri;
    this.pluginId = plugin;
    this.sdklevel = sl;
    this.m_creds = crds;
    this.m_startTime = startTime;
    this.m_readyTime = readyTime;
    this.m_priority = priority;

    // Receives jobParams even though the helper calls its argument stepParams, so the console key
    // is taken from the job-level map.
    this.m_runInConsole = extractRunOnlyInConsoleParam(stepType, jobParams);

    // Must run after stepParams is assigned above, since it reads and edits that map.
    extractStepCredParams();

    // Must stay after execIdStr, stepId and commandBundleName are set, because logFine creates the
    // support logger from them on first use.
    logFine("step initialized: jobName={0}, stepId={1}, pluginId={2} stepType={3}, commandType={4}, runInConsole={5}",
        jobName, stepId, pluginId, stepType, commandType, m_runInConsole);
  }

  public long getDispatcherId()
  {
    return m_dispatcherId;
  }

  public String getPluginId()
  {
    return pluginId;
  }

  public void setDispatcherId(long dispatcherId)
  {
    m_dispatcherId = dispatcherId;
  }

  public long getOutputLimit()
  {
    return m_outputLimit;
  }

  public void setOutputLimit(long outputLimit)
  {
    // A negative value selects the 10MB default; other values are clamped between 10KB and about
    // 4GB.
    m_outputLimit = normalizeOutputLimit(outputLimit, DEFAULT_OUTPUT_SIZE_LIMIT);
  }

  public String getHostUrl()
  {
    return m_hostUrl;
  }

  public void setHostUrl(String hostUrl)
  {
    m_hostUrl = hostUrl;
  }

  public ServletContext getServletContext()
  {
    return m_ctxt;
  }

  public void setServletContext(ServletContext ctxt)
  {
    m_ctxt = ctxt;
  }

  public boolean getAgentBound()
  {
    return agentBound;
  }

  public boolean isFailMaintenanceStep()
  {
    // True only while the maintenance flag is set and the command type is not a system command.
    return m_inMaintenance && !commandType.isSystemCommand();
  }

  public void setInMaintenance(boolean inMaintenance)
  {
    this.m_inMaintenance = inMaintenance;
  }

  public String getEffectiveOwner()
  {
    // runIdentity wins when it is non-null and not the empty string; otherwise the job owner is
    // returned.
    if (runIdentity != null && !""
        .equals(runIdentity))
    {
      return runIdentity;
    }
    return jobOwner;
  }

  public boolean runOnlyInConsole()
  {
    return m_runInConsole;
  }

  public ObjectLogger getUserObjectLogger()
  {
    if (null == m_userLog)
    {
      // Created on first call only, without synchronization, from the execution id, step id and
      // command bundle.
      m_userLog = JobLoggerFactory.getStepUserObjectLogger(execIdStr, stepId, commandBundleName);
    }
    return m_userLog;
  }

  public ObjectLogger getSupportObjectLogger()
  {
    if (null == m_svLog)
    {
      m_svLog = JobLoggerFactory.getStepSupportObjectLogger(execIdStr, stepId, commandBundleName);
    }
    return m_svLog;
  }

  void setSTRUCT(STRUCT s)
  {
    m_struct = s;
  }

  public STRUCT toSTRUCT()
  {
    return m_struct;
  }

  public Map<String, StepCredParameter> getStepCredParameters()
  {
    return m_stepCredParams;
  }

  public String getCommandClassName()
  {
    return commandClassName;
  }

  public String getCommandName()
  {
    return this.commandName;
  }

  public String getStepName()
  {
    return this.stepName;
  }

  public String getStepInfo()
  {
    StringBuilder sbuf = new StringBuilder(256);
    // A null step name prints as "<internal>", for example "<internal> (id=42)".
    addToBuf(sbuf, this.stepName, " (id=", this.stepId, ")");
    return sbuf.toString();
  }

  public String getJobName()
  {
    return this.jobName;
  }

  public String getJobOwner()
  {
    return this.jobOwner;
  }

  public String getJobInfo()
  {
    StringBuilder sbuf = new StringBuilder(256);
    // Produces jobName:jobOwner:jobType, with any null part shown as "<internal>".
    addToBuf(sbuf, this.jobName, ':', this.jobOwner, ":", this.jobType);
    return sbuf.toString();
  }

  public String getStepAndCommand(boolean addTrusted)
  {
    StringBuilder sbuf = new StringBuilder(256);
    addToBuf(sbuf, getStepInfo());
    addToBuf(sbuf, " [", commandName, ":", this.commandType.getName());
    if (addTrusted)
      addToBuf(sbuf, trusted ? " trusted" : " non-trusted");
    addToBuf(sbuf, "]");
    return sbuf.toString();
  }

  public String toShortString()
  {
    return getStepAndCommand(false);
  }

  public String toString()
  {
    StringBuilder sbuf = new StringBuilder(256);
    sbuf.append('\n');
    addToBuf(sbuf, "Job: ", getJobInfo());
    addToBuf(sbuf, '(', runIdentity, ')');
    sbuf.append('\n');
    addToBuf(sbuf, " Plugin: ", this.pluginId, '<', this.sdklevel, '>', '\n');
    addToBuf(sbuf, " Step: ", getStepAndCommand(true), "\n");
    sbuf.append('\n');
    addToBuf(sbuf, "JobId:", this.jobIdStr, " ExecId:", this.execIdStr);
    addToBuf(sbuf, " StepId:", this.stepId, '\n');
    addToBuf(sbuf, " Iter: ", this.iterateParam, '[', this.iterateParamIndex, ']', '\n');
    addToBuf(sbuf, " Status: ", this.stepStatus, '\n');
    addToBuf(sbuf, " StartTime: ", m_startTime != null ? m_startTime.toString() : "not available",
        '\n');
    addToBuf(sbuf, " ReadyTime: ", m_readyTime != null ? m_readyTime.toString() : "not available",
        '\n');
    addToBuf(sbuf, " Priority: ", m_priority, '\n');
    return sbuf.toString();
  }

  /**
   * Appends every argument in order, writing "<internal>" for each null so a partly filled step
   * still prints.
   */
  private void addToBuf(StringBuilder sbuf, Object... args)
  {
    if ((args == null) || args.length < 1)
      return;
    for (Object arg : args) {
      if (arg == null)
        sbuf.append("<internal>");
      else
        sbuf.append(arg);
    }
  }

  public HashMap<String, Object> getCommandParams()
  {
    HashMap<String, Object> cmdParams = new HashMap<String, Object>();
    if (this.stepParams == null) {
      return cmdParams;
    }

    for (Map.Entry<String, Variable> entry : this.stepParams.entrySet()) {
      String name;
      name = entry.getKey();
      // Every value is cast to Parameter, so any other Variable type throws ClassCastException;
      // entries that are neither scalar nor vector are left out.
      Parameter p = (Parameter) entry.getValue();
      if (p.isScalar()) {
        cmdParams.put(name, p.getScalarValue());
      } else if (p.isVector()) {
        cmdParams.put(name, p.getVectorValues());
      }
    }

    return cmdParams;
  }

  /**
   *  Job parameters - only for the remoteOp and putFile commands, empty otherwise
   */
  public Map<String, Variable> getJobParamsMap()
  {
    HashMap<String, Variable> jobParams = new HashMap<String, Variable>();

    // Only these two command names receive the job parameters; the result is a new map, so changes
    // to it never reach this step.
    if (commandName.equals("remoteOp") || commandName.equals("putFile")) {
      jobParams.putAll(this.jobParams);
    }

    return jobParams;
  }

  public void logFine(String str)
  {
    getSupportObjectLogger().fine(str);
  }

  public void logFine(String str, Object... args)
  {
    // Formatting runs only when fine logging is enabled.
    if (getSupportObjectLogger().isFineEnabled()) {
      try {
        // A trailing Throwable is replaced in the caller's args array by its message, so its
        // placeholder shows the text while the throwable itself is logged with the stack.
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
          Throwable e = (Throwable) args[args.length - 1];
          args[args.length - 1] = e.getMessage();
          getSupportObjectLogger().fine(MessageFormat.format(str, args), e);
        } else
          getSupportObjectLogger().fine(MessageFormat.format(str, args));
      } catch (Throwable e) {
        // If formatting fails, for example on a bad pattern, the raw pattern is logged and the
        // error is recorded without being rethrown.
        getSupportObjectLogger().fine(str);
        getSupportObjectLogger().fine("Ignoring error ", e);
      }
    }
  }

  public StepCreds getStepCredentials()
  {
    return m_creds;
  }

  /**
   * Extracts step cred parameters from the step params cache and removes them from the configured step parameter params
   */
  private void extractStepCredParams()
  {
    m_stepCredParams = new HashMap<String, StepCredParameter>();

    if (this.stepParams != null && !this.stepParams.isEmpty()) {
      // Iterates over a copy of the key set, because removing entries from stepParams while
      // iterating its own key set would throw ConcurrentModificationException.
      Set<String> paramNames = new HashSet<String>(this.stepParams.keySet());

      for (String paramName : paramNames) {
        Variable variable = this.stepParams.get(paramName);
        if (variable instanceof StepCredParameter) {
          m_stepCredParams.put(paramName, (StepCredParameter) variable);

          //Directly remove from the step params
          this.stepParams.remove(paramName);
        }
      }
    }
  }

  private static long normalizeOutputLimit(long limit, long defLimit)
  {
    // Non-negative values are clamped, e.g. 2048 becomes 10240, while a negative such as -1
    // becomes defLimit.
    if (limit >= 0)
    {
      limit = Math.max(MIN_OUTPUT_SIZE_LIMIT, limit);
      limit = Math.min(MAX_OUTPUT_SIZE_LIMIT, limit);
    }
    else
    {
      limit = defLimit;
    }
    return limit;
  }

  private static boolean extractRunOnlyInConsoleParam(int stepType, Map<String, Variable> stepParams)
  {
    if (stepParams == null)
    {
      return false;
    }
    // The key is removed whatever the step type, so it never reaches later readers of the map.
    final Variable var = stepParams.remove(RUN_ONLY_IN_CONSOLE_PARAM);
    if (stepType == 1 && var != null)
    {
      // Boolean.TRUE.equals yields false when the stored boolean is null.
      return Boolean.TRUE.equals(var.getValue().getBoolean());
    }
    else
    {
      return false;
    }
  }

  public String getJobType()
  {
    return this.jobType;
  }

  public CommandType getCommandType()
  {
    return this.commandType;
  }

  public int getFirstStep()
  {
    return this.firstStep;
  }

  public Timestamp getStartTime() {
    return m_startTime;
  }

  public Timestamp getReadyTime() {
    return m_readyTime;
  }
}
