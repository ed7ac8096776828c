/*
 * Represents a job step's target as its management agent sees it, and hands agent work to
 * operation objects. The static load call asks the repository for the target's agent URL, host,
 * SSH port and agent properties. It then picks this class or AgentProxy_13, depending on whether
 * the target type is a map type. A lazily created agent client carries the resolved target as
 * context and is shared by the property lookup, the version check and the operation helpers.
 * Replacement properties merge the loaded properties with the agent's reported environment and are
 * computed once. Client, credential and abort errors become status pairs and an optional retry
 * exception.
 */
package oracle.sysman.emdrep.jobs.agent;

import java.io.Reader;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHHostInfo;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMTargetLocator;
import oracle.sysman.emSDK.agent.client.TMVersion;
import oracle.sysman.emSDK.agent.client.exception.AuthenticationFailureException;
import oracle.sysman.emSDK.agent.client.exception.NmoRootPermissionException;
import oracle.sysman.emSDK.agent.client.exception.PerformOperationException;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.agent.comm.exception.ConnectException;
import oracle.sysman.emSDK.agent.comm.exception.PerformOperationPrivilegeException;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.job.agent.RemoteFileIO;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.CommandManager;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.emdrep.jobs.JobStep;
import oracle.sysman.emdrep.jobs.RetryCommandException;
import oracle.sysman.emdrep.jobs.SimpleExpression.MapBasedVariableResolver;
import oracle.sysman.emdrep.jobs.SimpleExpression.MultiVariableResolver;
import oracle.sysman.emdrep.jobs.SimpleExpression.VariableResolver;
import oracle.sysman.emdrep.jobs.agent.AgentOpInputs.InputType;
import oracle.sysman.gcagent.common.HardcodedMessage;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * This is the concrete implementation of the agent proxy for the MRM/EM side. It takes care of doing things like: 1) resolving the emd url at
 * runtime, 2) resolving preferred credentials, 3) communicating commands and file io to the agent.
 * 
 */
public class AgentProxy extends JobTarget implements oracle.sysman.emSDK.job.agent.AgentProxy, TMTargetLocator {
  /**
   * Six bind positions; load binds the target name and type as inputs and reads back the resolved
   * name, type, agent URL, host, SSH port and a name/value array.
   */
  private static final String GET_EMD_DETAILS_SQL = "BEGIN EM_JOB_UTIL.get_emd_details(?,?,?,?,?,?); END;";
  private final String m_emdUrl;
  private final String m_hostname;
  private final int m_sshPort;
  private final JobStep m_step;
  private final Target m_target;
  private final TargetID m_targetId;
  /**
   * Built from the name and type the repository returned, which can differ from m_target; the
   * agent client context and RemoteCtrl use this ID, while m_targetId keeps the requested target.
   */
  private final TargetID m_foundTargetId;
  public final boolean m_privileged;
  protected final Map<String, String> m_loadedProps;
  /**
   * Extra resolvers registered per input type; getPropertyResolver chains those from COMMAND
   * through the requested type in enum order.
   */
  private final EnumMap<InputType, VariableResolver> m_resolverMap = new EnumMap<AgentOpInputs.InputType, VariableResolver>(
                                                                                                                             AgentOpInputs.InputType.class);
  private final EnumMap<InputType, VariableResolver> m_cachedResolverMap = new EnumMap<AgentOpInputs.InputType, VariableResolver>(
                                                                                                                                 AgentOpInputs.InputType.class);
  /**
   * Null until getReplacementProperties first runs, then reused, so later changes to the plugin
   * choice do not alter it.
   */
  protected Map<String, String> m_replProps = null;
  /**
   * Incremented for each synchronous seed so that repeated synchronous operations in one step get
   * distinct seeds.
   */
  private int m_seedCounter = 0;
  private RemoteCtrl m_remoteCtrl = null;
  private TMClient m_agent = null;
  /**
   * Used to indicate whether an "asynchronous" operation was requested. It's possible that, even though a calling command calls the agent
   * directly, the operation itself is synchronous.
   */
  private boolean m_asyncOpRequested = false;
  private static final String CANNOT_PERFORM_OPERATION = "The current EM user does not have sufficient privileges to execute command";
  protected RetryCommandException m_retryException = null;
  /**
   * Three states: null skips fetching the agent environment, true uses the target's own plugin,
   * and false (the default) uses the step's plugin.
   */
  private Boolean m_useTargetPlugin = false;
  // @formatter:off
  private static final String IS_MAP_TYPE =
    "BEGIN ? := EM_JOB_UTIL.is_map_target_type(?); END;";
  // @formatter:on
  private static final String MIN_AGENT_VER_FOR_REMOTE_TARGETS = "13.2.0.0.0";

  private static boolean isMapType(Connection conn, Target target) throws SQLException {
    OracleCallableStatement stmt = null;
    try {
      stmt = JobEngine.createCallableStatement(conn, IS_MAP_TYPE);
      int bindIndex = 1;
      // return value
      stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
      int resultIndex = bindIndex;
      stmt.setString(++bindIndex, target.getType());

      stmt.execute();
      // The function result is read as an integer, and any nonzero value counts as a map type.
      int isMapType = stmt.getInt(resultIndex);
      return 0 != isMapType;
    } finally {
      JDBCUtil.close(stmt);
    }
  }
  
  public static AgentProxy load(Connection conn, Target target, JobStep step, boolean isPrivileged) throws SQLException {
    OracleCallableStatement stmt = null;

    try {
      stmt = JobEngine.createCallableStatement(conn, GET_EMD_DETAILS_SQL);

      int bindIndex = 1;
      // The name and type are bound as inputs here, and the same positions are then registered as
      // outputs, so the procedure can return a different resolved name and type.
      stmt.setString(++bindIndex, target.getName());
      stmt.setString(++bindIndex, target.getType());
      bindIndex = 1;
      stmt.registerOutParameter(++bindIndex, Types.VARCHAR); // targetName
      stmt.registerOutParameter(++bindIndex, Types.VARCHAR); // targetType
      stmt.registerOutParameter(++bindIndex, Types.VARCHAR); // emdurl
      stmt.registerOutParameter(++bindIndex, Types.VARCHAR); // host
      stmt.registerOutParameter(++bindIndex, Types.INTEGER); // sshPort
      stmt.registerOutParameter(++bindIndex, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");

      stmt.execute();

      bindIndex = 1;
      String targetName = stmt.getString(++bindIndex);
      String targetType = stmt.getString(++bindIndex);
      String emdUrl = stmt.getString(++bindIndex);
      String hostname = stmt.getString(++bindIndex);
      int sshPort = stmt.getInt(++bindIndex);
      ARRAY oraArray = (ARRAY) stmt.getARRAY(++bindIndex);
      // Each array element is a struct whose first attribute is the name and second the value; a
      // repeated name keeps the last value.
      Map<String, String> propsMap = new HashMap<String, String>();
      Object[] nvPairObjs = (Object[]) oraArray.getArray();
      for (Object nvPairObj : nvPairObjs) {
        Object[] fields = ((STRUCT) nvPairObj).getAttributes();
        propsMap.put((String) fields[0], (String) fields[1]);
      }

      if (isMapType(conn, target)) {
        // Map-type targets get the subclass, which receives no host and an SSH port of -1, so no
        // SSH host info is ever added for them.
        return new AgentProxy_13(emdUrl, targetName, targetType, step, target, propsMap, isPrivileged);
      } else {
        return new AgentProxy(emdUrl, targetName, targetType, hostname, sshPort, step, target, propsMap, isPrivileged);
      }
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  protected AgentProxy(String emdUrl, String targetName, String targetType, String hostname, int sshPort, JobStep step, Target origTarget,
      Map<String, String> propsMap, boolean isPrivileged) {
    super(targetName, targetType);
    m_emdUrl = emdUrl;
    m_hostname = hostname;
    m_sshPort = sshPort;
    m_step = step;
    m_loadedProps = propsMap;
    m_privileged = isPrivileged;
    m_target = origTarget;
    m_targetId = TargetID.generateID(m_target.getType(), m_target.getName());
    m_foundTargetId = TargetID.generateID(targetType, targetName);
  }

  public JobStep getStep() {
    return m_step;
  }

  /**
   * Returns the EMD url for the target this proxy represents.
   */
  public String getEMDUrl() {
    return m_emdUrl;
  }

  public RemoteCtrl getRemoteCtrl() {
    // Creates a new RemoteCtrl on each call, scoped to the found target ID, and replaces the
    // stored one.
    m_remoteCtrl = new RemoteCtrl(m_foundTargetId);
    return m_remoteCtrl;
  }

  public RemoteCtrl getSeededRemoteCtrl(boolean syncOperation) {
    // The seed is set on the freshly created control, so each seeded call yields its own control.
    RemoteCtrl remoteCtrl = getRemoteCtrl();
    setSeed(remoteCtrl, syncOperation);
    return remoteCtrl;
  }

  /**
   * Returns the OS property loaded for the agent.
   */
  public String getOS() {
    return m_loadedProps.get("OS");
  }

  public VariableResolver getPropertyResolver(InputType inputType) {
    // A miss builds a new chain, with the target-property resolver first so its values are
    // consulted before the per-type extras.
    VariableResolver retVal = m_cachedResolverMap.get(inputType);
    if (retVal == null) {
      // Percent signs are preserved for every input type except READER.
      boolean preservePercents = InputType.READER != inputType;
      MultiVariableResolver resolver = new MultiVariableResolver(preservePercents);
      Map<String, String> tgtProps = getReplacementProperties();

      resolver.addResolver(new AgentPropertyResolver(tgtProps));

      // COMMAND is first in the range; add the extra resolvers of every
      // input type up to the requested one.
      for (InputType input : EnumSet.range(InputType.COMMAND, inputType)) {
        resolver.addResolver(m_resolverMap.get(input));
      }
      retVal = resolver;
    }
    return retVal;
  }

  public void addExtraResolver(InputType inputType, Map<String, String> propMap) {
    addExtraResolver(inputType, new MapBasedVariableResolver(propMap));
  }

  public void addExtraResolver(InputType inputType, VariableResolver resolver) {
    // A null input type is ignored, and a null resolver removes the entry; either change clears
    // the cached chains so they are rebuilt with the new set.
    if (inputType != null) {
      if (resolver == null) {
        m_resolverMap.remove(inputType);
      } else {
        m_resolverMap.put(inputType, resolver);
      }
      m_cachedResolverMap.clear();
    }
  }

  public void clearAllResolvers() {
    m_resolverMap.clear();
    m_cachedResolverMap.clear();
  }

  public void useTargetPluginEnv(Boolean targetPlugin) {
    m_useTargetPlugin = targetPlugin;
  }
  
  @Deprecated
  @DeprecatedSince("13.2.0.0")
  public void usePluginEnv(boolean useEnv) {
    // true maps to the target's own plugin, while false maps to null, which skips the agent
    // environment entirely.
    useTargetPluginEnv(useEnv ? Boolean.valueOf(true) : null);
  }

  public AgentOpInputs createOpInput(String command, String[] args, String input) {
    return new AgentOpInputs(this, command, args, input);
  }

  public AgentOpInputs createOpInput(String sql, Map<String, String> argMap) {
    return new AgentOpInputs(this, sql, argMap);
  }

  public AgentOpInputs createOpInput(String preInput, Reader reader, String postInput, boolean substitute) {
    return new AgentOpInputs(this, preInput, reader, postInput, substitute);
  }

  public AgentOpInputs createOpInput(String path) {
    return new AgentOpInputs(this, path);
  }

  public Map<String, String> getReplacementProperties() {
    if (m_replProps == null) {
      m_replProps = getTargetProperties();
    }
    return m_replProps;
  }

  /**
   * Starts from the repository-loaded properties, then lets the agent's target environment
   * override them under normalized emd_ names. Aliases keep the plain names scriptsdir, perlbin
   * and emd_state in step with their emd_ forms.
   */
  private Map<String, String> getTargetProperties() {
    Map<String, String> props = new HashMap<String, String>();

    copyFromLoadedProps(props, "emd_root");
    copyFromLoadedProps(props, "emd_state");

    copyPerlbin(props);
    
    String scriptsDir = m_loadedProps.get("scriptsdir");
    if (scriptsDir != null) {
      props.put("emd_sdkscriptsdir", scriptsDir);
      // The same loaded scripts directory is stored under emd_sdkscriptsdir, emd_scriptsdir and
      // scriptsdir; only the last two can later be overridden by the agent.
      setScriptsDir(props, scriptsDir);
    }

    try {
      TMClient agent = getAgent();
      // getAgent throws rather than returning null, so in practice this returns early only when
      // m_useTargetPlugin is null.
      if (null == agent || null == m_useTargetPlugin) {
        return props;
      }

      // a true flag asks for the target's own plugin, false for the step's plugin
      String pluginId = m_useTargetPlugin ? null : m_step.getPluginId();
      Map<String, String> env = agent.getTargetEnvironment(m_targetId, pluginId);
      if (getLogger().isFinestEnabled()) {
        getLogger().finest("Got env for target " + m_targetId + " with plugin " + pluginId + ":\n" + env);
      }

      for (Map.Entry<String, String> entry : env.entrySet()) {
        String key = normalizeAgentProperty(entry.getKey());
        if (key != null) {
          String value = entry.getValue();
          // Null values are skipped so they never erase a loaded property.
          if (value == null) {
            continue;
          }
          replace(props, key, value);
          // Keys reported as scriptsdir, perlbin or emstate arrive here as emd_scriptsdir,
          // emd_perlbin and emd_emstate and are copied to their plain aliases.
          if ("emd_scriptsdir".equals(key)) {
            replace(props, "scriptsdir", value);
          } else if ("emd_perlbin".equals(key)) {
            replace(props, "perlbin", value);
          } else if ("emd_emstate".equals(key)) {
            replace(props, "emd_state", value);
          }
        }
      }
    } catch (TMExchangeException e) {
      getLogger().warning("target does not exist", e);
      // An exchange error means the agent rejected the target, which is raised to the caller
      // instead of returning partial properties.
      throw new IllegalArgumentException("Target " + m_targetId + " does not exist.", e);
    } catch (TMCommException e) {
      // agent unreachable?
      getLogger().fine("Error connecting to agent", e);
    }

    return props;
  }

  private void replace(Map<String, String> props, String key, String value) {
    String oldValue = props.put(key, value);
    if (oldValue != null && getLogger().isFinestEnabled()) {
      getLogger().finest("Overrode property " + key + " from " + oldValue + " to " + value);
    }
  }

  protected void copyFromLoadedProps(Map<String, String> props, String key) {
    String value = m_loadedProps.get(key);
    if (value != null) {
      props.put(key, value);
    }
  }

  protected void copyPerlbin(Map<String, String> props) {
    String perlbin = m_loadedProps.get("perlbin");
    if (perlbin != null) {
      props.put("perlbin", perlbin);
      // add emd_ prefix
      props.put("emd_perlbin", perlbin);
    }
  }

  protected void setScriptsDir(Map<String, String> props, String scriptsDir) {
    props.put("emd_scriptsdir", scriptsDir);
    props.put("scriptsdir", scriptsDir);
  }

  /**
   * Lower-cases and trims the key and ensures an emd_ prefix. For example, "EMD_ROOT" gives
   * "emd_root", "emdState" gives "emd_state", and "perlbin" gives "emd_perlbin". Returns null for
   * an empty key so callers skip it.
   */
  protected String normalizeAgentProperty(String property) {
    if (LangUtil.isEmpty(property)) {
      return null;
    }

    property = property.trim().toLowerCase();
    if (property.startsWith("emd_")) {
      return property;
    }

    StringBuilder buf = new StringBuilder(property);
    if (property.startsWith("emd")) {
      buf.insert("emd".length(), '_');
    } else {
      buf.insert(0, "emd_");
    }

    return buf.toString();
  }

  @Override
  public RemoteOperation createRemoteOperation() {
    RemoteOperation remoteOperation = new RemoteOperation(this);
    return remoteOperation;
  }

  public SqlOperation createSqlOperation() {
    SqlOperation sqlOperation = new SqlOperation(this);
    return sqlOperation;
  }

  @Override
  public RemoteFileIO createRemoteFileIO() {
    RemoteFileIO remoteFileOperation = new RemoteFileCommands(this);
    return remoteFileOperation;
  }

  /**
   * Returns false when the minimum version cannot be parsed or the agent cannot be reached, so SSH
   * host info is then left out.
   */
  private boolean canAgentHaveRemoteTargets() {
    boolean canHaveRemote = false;
    try {
      TMVersion remoteVersion = TMVersion.getVersion(MIN_AGENT_VER_FOR_REMOTE_TARGETS);
      if (null != remoteVersion) {
        canHaveRemote = getAgent().isAgentAtLeastVersion(remoteVersion);
      }
    } catch (TMCommException ce) {
      if (getLogger().isFinestEnabled()) {
        getLogger().finest("Unable to determine agent version", ce);
      }
    }
    return canHaveRemote;
  }

  private void addRemoteHost(TMAuthScheme scheme) {
    // add in ssh host info if agent is 13.2 and above
    if ((scheme instanceof TMSSHAuthScheme) && canAgentHaveRemoteTargets()) {
      TMSSHAuthScheme tms = (TMSSHAuthScheme) scheme;
      boolean found = (null != tms.getSshHostInfo());
      if (!found && !LangUtil.isEmpty(m_hostname)) {
        tms.setSshHostInfo((m_sshPort <= 0)
            ? new TMSSHHostInfo(m_hostname)
            : new TMSSHHostInfo(m_hostname, m_sshPort));
      }
    }
  }

  protected TMAuthScheme createAuthScheme(EMCredentialReference creds) throws EMCredentialException {
    // Runs first so that a credential set gets the target name, and an unresolvable credential
    // fails before a scheme is built.
    populateCredSetDetails(creds);
    TMAuthScheme scheme = creds.getTMAuthScheme(m_target.getName(), m_target.getType());
    addRemoteHost(scheme);
    return scheme;
  }

  public TMClient getTMClient() throws TMCommException {
    return getAgent();
  }

  /**
   * The method is to flip a switch to say that an asynchronous operation was requested. Cannot guarantee that it *really* is asynchronous.
   * 
   * @param asyncOpRequested whether an asynchronous operation was requested
   */
  public void setAsyncOpRequested(boolean asyncOpRequested) {
    m_asyncOpRequested = asyncOpRequested;
  }

  /**
   * Gets status of whether an async operation was requested.
   */
  public boolean wasAsyncOpRequested() {
    return m_asyncOpRequested;
  }

  public TargetID getTargetID() {
    return m_targetId;
  }

  /**
   * Returns target id assumed at the discovered agent after a find target call
   */
  public TargetID getFoundTargetID() {
    return m_foundTargetId;
  }

  private TMClient getAgent() throws TMCommException {
    try {
      // Created once per proxy; a privileged proxy uses the factory's privileged client, and any
      // other proxy uses the default client for the same URL.
      if (m_agent == null) {
        if (m_privileged) {
          m_agent = TMClientFactory.getDefaultTMClientFactory().createTMPrivilegedClient(m_emdUrl);
        } else {
          m_agent = TMClientFactory.getTMClient(m_emdUrl);
        }
        // TMClient.setTargetContext() needs to be called for agent operation calls that require
        // target context, like clearstate/securestate.
        m_agent.setTargetContext(m_foundTargetId);
      }
    } catch (Exception e) {
      // Every creation failure is rethrown as TMCommException carrying the original message and
      // cause, which callers such as getTargetProperties treat as an unreachable agent.
      TMCommException ce = new TMCommException(new HardcodedMessage(e.getMessage()));
      ce.initCause(e);
      throw ce;
    }
    return m_agent;
  }

  /**
   * Returns true when the given error sets a retry exception. That field is reset on each call, so
   * an earlier recoverable error does not affect later calls.
   */
  public boolean isRecoverable(ClientException ce) {
    m_retryException = null;
    // If its an Authentication failure, and in case of privilege failures,
    // then we talk to the agent, but can't do what we want,
    // its not likely to be a transient problem.
    // So for now, we are not retrying in case of these.
    if (!m_step.getAgentBound()) {
      // command was agentless, we cannot recover yet
      return false;
    } else if (ce instanceof AuthenticationFailureException || ce instanceof PerformOperationPrivilegeException) {
      return false;
    } else if (ce instanceof PerformOperationException) {
      if (ce instanceof NmoRootPermissionException) {
        // An NMO error when the real reason is a permission error trying to execute a command. The command is agent bound and installs a root
        // script
        m_retryException = new RetryCommandException(m_emdUrl, ce.getMessage());
      } else {
        m_retryException = new RetryCommandException(0);
      }
    } else if (ce.isTransient() || ce instanceof ConnectException) {
      // All transient type failures are retried
      m_retryException = new RetryCommandException(0);
    }
    return m_retryException != null;
  }

  public int[] getCommandStatus(ClientException ce) {
    // The first element is 1 when the error is recoverable and 3 otherwise, and the second is
    // always 0; the call also leaves getRetryException set as isRecoverable decided.
    int[] ret = new int[2];
    ret[1] = 0;
    if (isRecoverable(ce)) {
      m_step.logFine("Client side exception. Wait for short amount of time and retry");
      ret[0] = 1;
    } else {
      m_step.logFine("Exception at client side");
      ret[0] = 3;
    }
    return ret;
  }

  public int[] handleEMCredException(EMCredentialException e) {
    m_step.logFine("Exception while resolving credentials for the remote operation");
    int[] ret = new int[2];
    // Credential failures report the same 3,0 pair as a non-recoverable client error, and the
    // retry exception is not touched.
    ret[0] = 3;
    ret[1] = 0;
    return ret;
  }

  public int[] handleAbortException(AbortException e) {
    m_step.logFine("Remote operation aborted");
    int[] ret = new int[2];
    ret[0] = 3;
    ret[1] = 0;
    return ret;
  }

  public void populateCredSetDetails(EMCredentialReference ref) throws EMCredentialException {
    // A null reference is a no-op. A credential-set reference with no target name gets the
    // requested target's name and type, and then any reference whose credential is still null
    // fails with CredentialNotFound.
    if (ref == null) {
      return;
    }
    if (ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
      EMCredentialReferenceForCredSet credSet = (EMCredentialReferenceForCredSet) ref;
      if (credSet.getTargetName() == null) {
        credSet.setTargetName(m_target.getName(), m_target.getType());
      }
    }
    if (ref.getCredential() == null) {
      throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound, "Unable to resolve credential");
    }
  }

  public RetryCommandException getRetryException() {
    return m_retryException;
  }

  Logger getLogger() {
    return m_step.getSupportObjectLogger();
  }

  private void setSeed(RemoteCtrl remoteCtrl, boolean syncOperation) {
    // The seed is the step ID, plus an underscore and counter for synchronous operations. For step
    // 42, two synchronous calls give "42_0" and "42_1", while an asynchronous call gives "42".
    StringBuilder s = new StringBuilder();
    s.append(m_step.stepId);
    if (syncOperation) {
      s.append('_').append(m_seedCounter++);
    }

    String seed = s.toString();
    try {
      remoteCtrl.getAgent().setOMSSeedString(seed);
    } catch (IllegalAccessException e) {
      if (getLogger().isFinestEnabled()) {
        getLogger().fine("Unable to set seed " + seed + " for remote operation", e);
      }
    }
  }

  /**
   * Chained first by getPropertyResolver over the replacement properties, so it leaves alone any
   * variable it is not meant to own.
   */
  static class AgentPropertyResolver extends MapBasedVariableResolver {
    private static final Set<String> TGT_PARAMS_SET = new HashSet<String>(Arrays.asList(CommandManager.TGT_PARAMS));

    AgentPropertyResolver(Map<String, String> props) {
      super(props);
    }

    @Override
    public boolean ignoreResolution(String varName) {
      // Only names in the command manager's target parameter list or with the emd_ prefix are
      // resolved here; a null name is not ignored.
      return varName != null
          && !TGT_PARAMS_SET.contains(varName)
          && !varName.startsWith("emd_");
    }
  }
  
  public String getAgentURL()
  {
    return m_emdUrl;
  }
  
  public TargetID getTargetContext()
  {
    // Reports the requested target's ID, while the agent client's own context is set to the found
    // ID.
    return m_targetId;
  }
  
}
