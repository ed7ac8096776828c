/*
 * Represents one remote job dispatcher as a configuration context. discover reads every dispatcher
 * row from the database and builds one context per row, and discoverParams pulls the owning OMS's
 * parameter values whose backend names carry this dispatcher's local index. Backend names follow
 * the pattern prefix + index + "_" + name: getParameterNamesOnBackend builds them, and
 * removePrefixFromBackendName and getIndexFromBackendName take them apart. isApplicable uses the
 * same parsing so the repository can route a backend name back to its context.
 * propagateParameterToFrontend pushes changes to the dispatcher over REST through
 * RemoteDispatcherNotifier.
 */
package oracle.sysman.emdrep.jobs.config.impl;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.adminmsg.AdminMsgListener;
import oracle.sysman.emdrep.jobs.config.api.Action;
import oracle.sysman.emdrep.jobs.config.api.ParameterContext;
import oracle.sysman.emdrep.jobs.config.api.ParameterContextDetails;
import oracle.sysman.emdrep.jobs.config.api.ParameterMetadata;
import oracle.sysman.emdrep.jobs.config.api.ParameterValueForUpdate;
import oracle.sysman.emdrep.jobs.config.api.exception.JobsConfigException;

/**
 * Remote dispatcher context specific customisations
 */
public class RemoteDispatcherContext extends Context {

  private static final Logger logger = Logger.getLogger(RemoteDispatcherContext.class);

  public static final String REMOTE_DISPATCHER_DELIMITER = "_";

  public static final String REMOTE_DISPATCHER_PARAM_PREFIX = "oracle.sysman.emdrep.jobs.RemoteDispatcher";

  /**
   * Expands to, for index 1 and name CurrentInstances,
   * "oracle.sysman.emdrep.jobs.RemoteDispatcher1_CurrentInstances"; the prefix itself holds no
   * "_", which lets the parsers below take the first "_" as the end of the index.
   */
  public static final String REMOTE_DISPATCHER_PARAM_FORMAT = REMOTE_DISPATCHER_PARAM_PREFIX + "%d" + REMOTE_DISPATCHER_DELIMITER + "%s";

  /**
   * Local index of the dispatcher within its OMS, taken from the row's local id; it is what
   * discoverParams and isApplicable match in backend names, while id is the dispatcher id reported
   * by toParameterContextDetails.
   */
  private int index;
  private int id;
  private String host;
  private int port;
  private String username;
  private String password;

  RemoteDispatcherContext(String name) {
    super(name);
  }

  @Override
  public ParameterContext.Type getType() {
    return ParameterContext.Type.REMOTE_DISPATCHER;
  }

  @Override
  public void propagateParameterToFrontend(Action action, ParameterValueForUpdate value) {
    int actualOMSId = AdminMsgListener.getOMSId();
    // Only the OMS whose id equals the dispatcher's parent omsId sends the REST notification; on
    // any other OMS the change is not pushed from here.
    if (omsId == actualOMSId) {
      RemoteDispatcherNotifier.notifyConfigurationChanged(host, port, username, password, value);
    }
  }

  public static Collection<Context> discover(ServletContext servletContext) {
    Collection<Context> result = new LinkedList<>();
    try {
      DatabaseService dbService = new DatabaseServiceImpl(servletContext);
      for (DatabaseService.RemoteDispatcher dispatcher : dbService.getRemoteDispatchers()) {
        RemoteDispatcherContext ctx = new RemoteDispatcherContext(dispatcher.getDispatcherName());
        ctx.id = dispatcher.getDispatcherId();
        ctx.omsId = dispatcher.getParentOmsId();
        ctx.index = dispatcher.getLocalId();
        ctx.host = dispatcher.getHost();
        ctx.port = dispatcher.getPort();
        ctx.username = dispatcher.getUsername();
        ctx.password = dispatcher.getPassword();
        // Called only after every field is filled from the row, so init sees a fully populated
        // context.
        ctx.init(servletContext);
        result.add(ctx);
      }
      return result;
    } catch (SQLException ex) {
      logger.warning("Unable to load remote contexts from DB", ex);
      // A database error discards any contexts already built in this call and yields no remote
      // contexts at all.
      return Collections.emptyList();
    }
  }

  @Override
  public Map<String, Object> discoverParams() {
    try {
      DatabaseService dbService = new DatabaseServiceImpl(servletContext);
      Map<String, Object> allParams = dbService.getParamValuesForOMS(omsId);
      // Keeps only keys with the remote prefix whose index equals this context's index, and stores
      // each value under the short name, e.g. RemoteDispatcher1_CurrentInstances becomes
      // CurrentInstances when index is 1; a prefixed key with an unparsable index makes
      // getIndexFromBackendName throw JobsConfigException out of this method.
      return allParams.keySet()
          .stream()
          .filter(p -> p.startsWith(REMOTE_DISPATCHER_PARAM_PREFIX))
          .filter(p -> index == getIndexFromBackendName(p))
          .collect(Collectors.toMap(this::getParameterNameFromBackendName, allParams::get));
    } catch (SQLException ex) {
      logger.warning("Unable to load parameter values from DB", ex);
      return Collections.emptyMap();
    }
  }

  @Override
  protected Collection<String> getParameterNamesOnBackend(ParameterMetadata metadata) {
    // Inverse of the parsing below: index 2 and metadata name X give prefix + "2_X", one backend
    // name per parameter.
    return Collections.singletonList(String.format(REMOTE_DISPATCHER_PARAM_FORMAT, index, metadata.getName()));
  }

  @Override
  public String getParameterNameFromBackendName(String backendParameterName) {
    return removePrefixFromBackendName(backendParameterName);
  }

  @Override
  public ParameterContextDetails toParameterContextDetails() {
    ParameterContextDetails result = new ParameterContextDetails(name, ParameterContext.Type.REMOTE_DISPATCHER);
    result.setId(this.id);
    // Only host, port, omsId and localId are exposed; username and password are left out of the
    // details.
    Map<String, Object> props = new HashMap<>();
    props.put("host", this.host);
    props.put("port", this.port);
    props.put("omsId", this.omsId);
    props.put("localId", this.index);
    result.setProperties(props);
    return result;
  }

  @Override
  public boolean isApplicable(int omsId, String parameterName) {
    if (parameterName == null || parameterName.isEmpty()) {
      return false;
    }
    if (this.omsId != omsId) {
      return false;
    }
    // The prefix check keeps names of other context types out of getIndexFromBackendName; a
    // prefixed name without a valid index still throws there instead of returning false.
    if (!parameterName.startsWith(REMOTE_DISPATCHER_PARAM_PREFIX)) {
      return false;
    }
    int localIndex = getIndexFromBackendName(parameterName);
    if (index != localIndex) {
      return false;
    }
    return true;
  }

  /**
   * Remove dynamic prefix from parameter
   * Example: oracle.sysman.emdrep.jobs.RemoteDispatcher1_CurrentInstances will produce CurrentInstances
   *
   * @param backendParameterName backendParameterName with prefix
   * @return parameterName without prefix
   */
  public static String removePrefixFromBackendName(String backendParameterName) {
    Objects.requireNonNull(backendParameterName, "Null parameter name");
    if (!backendParameterName.startsWith(REMOTE_DISPATCHER_PARAM_PREFIX)) {
      throw new IllegalArgumentException("Incorrect prefix for remote dispatcher parameter: " + backendParameterName);
    }
    // The first delimiter after the prefix is used, so a parameter name that itself contains "_"
    // is kept whole.
    int idx = backendParameterName.indexOf(REMOTE_DISPATCHER_DELIMITER, REMOTE_DISPATCHER_PARAM_PREFIX.length());
    // indexOf returns -1 when no "_" follows the prefix, which this check turns into an
    // IllegalArgumentException.
    if (idx <= 0) {
      throw new IllegalArgumentException("Incorrect remote dispatcher parameter format: " + backendParameterName);
    }
    return backendParameterName.substring(idx + 1);
  }

  private static int getIndexFromBackendName(String backendParameterName) {
    int start = REMOTE_DISPATCHER_PARAM_PREFIX.length();
    // The search starts at 0, safe only because the prefix holds no "_"; for prefix + "12_X", end
    // points at the "_" and the text between prefix and delimiter, "12", is parsed.
    int end = backendParameterName.indexOf(REMOTE_DISPATCHER_DELIMITER);
    if (end > start) {
      try {
        return Integer.parseInt(backendParameterName.substring(start, end));
      } catch (NumberFormatException ex) {
        throw new JobsConfigException("Unable to parse remote dispatcher context name: " + backendParameterName);
      }
    }
    throw new JobsConfigException("Unable to parse remote dispatcher context name: " + backendParameterName);
  }
}
