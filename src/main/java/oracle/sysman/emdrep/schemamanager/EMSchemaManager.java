package oracle.sysman.emdrep.schemamanager;

/**
 * The repository schema manager: the actions that it runs on the repository schema, and the
 * states that a running action reports to its listeners.
 */
public class EMSchemaManager
{
  /*
   * The schema actions are run by their runner (EMRCURunner, the repository creation utility's
   * wrapper), which nothing in this process starts: no action is started here, so none has an id.
   */

  /** The ids of the actions started in this process, in their order: none. */
  public static java.util.List<String> getActionIDs()
  {
    return new java.util.ArrayList<String>();
  }

  /**
   * The context of the action with that id.
   * @throws ConnectionException (PROCESS_ID_DOES_NOT_EXIST) when no action has that id
   */
  public static IActionContext getActionContext(String id) throws ConnectionException
  {
    throw noSuchAction(id);
  }

  /**
   * When the runner of the action with that id was created, as "M/d/yy H:mm:ss".
   * @throws ConnectionException (PROCESS_ID_DOES_NOT_EXIST) when no action has that id
   */
  public static String getEMRCURunnerCreatedTime(String id) throws ConnectionException
  {
    throw noSuchAction(id);
  }

  /** The schema manager's general log, under the Oracle home. */
  public static EMSchemaLogger getLogger(String oracleHome)
  {
    return EMLoggingManager.getLogger(oracleHome);
  }

  /**
   * A connection to the database of the connect string, as the user in the role (null for a
   * normal one), over SSL when sslConfig is given; a failure to connect is a
   * ConnectionException (SQLEXCEPTION). With useSharedHelper "TRUE" it is opened by
   * the helper that the process shares (made for the first driver and home asked for), else by
   * one of its own.
   */
  public static java.sql.Connection getConnection(String driver, String connectString, String user,
                                                  String password, String role, String oracleHome,
                                                  String useSharedHelper,
                                                  oracle.sysman.core.sec.config.omr.SecureOMRConfig sslConfig)
    throws ConnectionException
  {
    EMConnectionHelper helper = "TRUE".equalsIgnoreCase(useSharedHelper)
      ? EMConnectionHelper.getSharedConnectionHelper(driver, oracleHome)
      : new EMConnectionHelper(driver, oracleHome);
    try
    {
      return helper.createConnection(connectString, user, password, role, sslConfig);
    }
    catch (java.sql.SQLException e)
    {
      java.util.Map<Object, Object> parameters = new java.util.HashMap<Object, Object>();
      parameters.put("CONNECT_STRING", connectString);
      throw new ConnectionException(ConnectionException.SQLEXCEPTION, parameters, e);
    }
  }

  /**
   * Removes the schema manager's state file (its checkpoint, EMSchemaConstants.SCHEMANAGER_STATE_FILE)
   * from the state directory given; nothing happens when there is none.
   */
  public static void deleteStateFile(String stateFileDirectory)
  {
    new java.io.File(stateFileDirectory, EMSchemaConstants.SCHEMANAGER_STATE_FILE).delete();
  }

  private static ConnectionException noSuchAction(String id)
  {
    java.util.Map<Object, Object> parameters = new java.util.HashMap<Object, Object>();
    parameters.put("ID", id);
    return new ConnectionException(ConnectionException.PROCESS_ID_DOES_NOT_EXIST, parameters);
  }

  /** The actions on the repository schema. */
  public enum Action
  {
    CREATE, DROP, UPGRADE, DOWNGRADE, PREUPGRADE, REVERT_PREUPGRADE, RESUME_RETRY, EBRIFY,
    FEIGN, OUTOFBOX, PLUGINPURGE, MY_ORACLE_SUPPORT, ADD_PLUGIN, RESUME_SKIP, TRANSX;

    /** The names of the actions, for the message on one that is not valid. */
    public static String ValidActions()
    {
      return java.util.Arrays.toString(values());
    }
  }

  /** The states of an action, from its start to its end. */
  public enum Status
  {
    NOT_STARTED, INITIALIZATION, STARTED, RUNNING, COMPLETED, FAILURE, ERROR
  }
}
