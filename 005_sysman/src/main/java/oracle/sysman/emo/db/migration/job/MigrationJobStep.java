package oracle.sysman.emo.db.migration.job;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.db.migration.MigrationSQLUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * Common class for other concrete steps of migration. Most of the common
 * functionality is present here.
 * 
 */
public abstract class MigrationJobStep extends DBConfigStep
{

  private static final Log4jLogger s_log                  = Log4jLogger.getInstance(MigrationJobStep.class);

  protected String                 m_dbListenerHost       = "";

  protected String                 m_dbPort               = "";

  protected String                 m_dbSID                = "";

  protected String                 m_pdbServiceName       = "";

  protected String                 m_dbProtocol           = "";

  protected ResourceBundle         m_configBundle         = ResourceBundle.
                                                              getBundle("oracle.sysman.db.rsc.config.ConfigJobMsg",
                                                                        NLSUtil.getClientLocale());

  /**
   * Use the job owner connection as the repository connection.
   * 
   * @param context
   * @return
   * @throws SQLException
   */
  public Connection getReposConnection(ConfigContext context) throws SQLException
  {
    // Every getReposConnection call returns the job owner connection; callers cast it to
    // EMConnection.
    return context.getCommandManager().getJobOwnerConnection();
  }

  /**
   * Constructs a string, which can be passed to script, from the various parameters.
   * 
   * @param commandParams
   *          parameter name/value used to constructs the command.
   * @param addHyphen
   *          indicates whether to add - in front of parameter or not, depending on the shell script.
   */
  protected String generateCommand(HashMap<String, String> commandParams, boolean addHyphen)
  {
    String commandString = "";

    for (String param : commandParams.keySet())
    {
      String value = commandParams.get(param);
      if (addHyphen)
      {
        param = "-" + param;
      }
      // Every pair starts with a space and order follows the HashMap's key order, not insertion
      // order. For example, {sid=orcl} with addHyphen gives " -sid orcl"; values are not quoted or
      // escaped.
      commandString = commandString + " " + param + " " + value;
    }
    return commandString;
  }

  /**
   * Passes the values of the given params in the order they are present
   * in the arraylist.
   * 
   * @param funcName
   * @param params
   * @param pwdParams
   *          indexes of the params that are masked in the log
   * @return generated perl sub call
   */
  protected String generatePerlSubCall(String funcName, ArrayList<String> params, int[] pwdParams)
  {
    return generatePerlSubCall(funcName, params, null, pwdParams);
  }

  /**
   * Passes the values of the given params in the order they are present in the arraylist.
   * 
   * @param funcName
   * @param params
   * @param retVarName
   * @param pwdParams
   *          indexes of the params that are masked in the log
   * @return generated perl sub call
   */
  protected String generatePerlSubCall(String funcName, ArrayList<String> params, String retVarName, int[] pwdParams)
  {
    int i = 0;
    String perlCall = "";
    StringBuffer printablePerlCall = new StringBuffer();

    // sort array
    Arrays.sort(pwdParams);

    if (retVarName != null && !"".equals(retVarName))
    {
      perlCall += retVarName + "=";
    }

    perlCall += funcName + "(";
    printablePerlCall.append(perlCall);

    for (String param : params)
    {
      if (param == null || param.equals("") || param.equals("undef"))
      {
        perlCall = perlCall + "undef";
        printablePerlCall.append("undef");
      }
      else
      {
        // enclose with double quotes
        String quotedValue = escapePerlDoubleQuoted(param);
        // Every non-empty value goes into the Perl call double-quoted and escaped; null, "" and
        // the literal "undef" all become a bare undef, so an empty string can never reach the
        // script as an empty string.
        perlCall = perlCall + "\"" + quotedValue + "\"";
        // Check pwd parameter index
        if (Arrays.binarySearch(pwdParams, i) >= 0)
        {
          // Hide the password
          printablePerlCall.append("\"*****\"");
        }
        else
        {
          // Only the log copy is masked; the returned call always carries the real value.
          printablePerlCall.append("\"" + quotedValue + "\"");
        }
      }

      // Commas go between arguments only, so a single param yields f("x") and an empty list yields
      // f().
      if (i < params.size() - 1)
      {
        perlCall = perlCall + ",";
        printablePerlCall.append(",");
      }
      i++;
    }

    perlCall += ");\n";
    printablePerlCall.append(");\n");
    s_log.debug("Perl Command generated by " + getClass().getName() + " : " + printablePerlCall.toString());
    return perlCall;
  }

  /**
   * Escapes the characters that have a special meaning inside a Perl
   * double-quoted string literal, so that the value is passed literally.
   * 
   * @param value
   * @return the escaped value
   */
  private static String escapePerlDoubleQuoted(String value)
  {
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      // These five characters would otherwise start an escape, a scalar or array interpolation, or
      // a backtick inside a Perl double-quoted literal; escaping them keeps the value literal. For
      // example, a"b$c becomes a\"b\$c.
      if (c == '\\' || c == '"' || c == '$' || c == '@' || c == '`')
      {
        sb.append('\\');
      }
      sb.append(c);
    }
    return sb.toString();
  }

  /**
   * Execute the perl command on the remote host(or target host).
   * 
   * @param context
   * @param targetDBName
   * @param targetDBType
   * @return 0 on success, -1 on failure
   */
  @SuppressWarnings("nls")
  public int executePerlCommand(ConfigContext context, String targetDBName, String targetDBType)
  {
    int retVal = 0;

    try
    {
      // Get the host credentials of the target.
      EMCredentialReference hostCreds = retrieveTargetCredentials(context, targetDBName, targetDBType,
                                                                  "target_host_creds");
      String perlCommand = getPerlCommand(context);
      String command = "%perlbin%/perl";
      Target target = new JobTarget(targetDBName, targetDBType);

      // The script is fed to perl on standard input as UTF-8 bytes, so getPerlCommand output must
      // be a complete program ending in ";\n".
      ByteArrayInputStream is = new ByteArrayInputStream(perlCommand.getBytes("UTF8"));

      context.getCommandManager().requestRemoteCommand(command, new String[] {}, is, target, hostCreds, "command");
    }
    catch (Exception e)
    {
      s_log.debug("Failed to execute perl command", e);
      writeJobOutput(context, "FAILED_JOB_COMMANDS", new Object[] { e.toString() });
      retVal = -1;
    }
    return retVal;
  }

  /**
   * Construct the perl command and return it.
   * 
   * @param context
   */
  protected abstract String getPerlCommand(ConfigContext context) throws Exception;

  /**
   * Retrieve the target credentials associated for the specified usage.
   * 
   * @param context
   * @param usage
   * @return
   * @throws SQLException
   */
  protected EMCredentialReference retrieveTargetCredentials(ConfigContext context, String usage) throws SQLException,
      CredentialException
  {
    String targetName = context.getJobCmdParam("targetDatabase");
    String targetType = context.getJobCmdParam("targetType");
    EMCredentialReference creds = context.getCredentialReference(usage, targetName, targetType);

    return creds;
  }

  /**
   * Retrieve the target credentials associated for the specified usage.
   * A credential set is pointed at the given target.
   * 
   * @param context
   * @param targetName
   * @param targetType
   * @param usage
   * @return
   * @throws EMCredentialException 
   * @throws SQLException
   */
  protected EMCredentialReference retrieveTargetCredentials(ConfigContext context, String targetName,
                                                            String targetType, String usage) throws SQLException,
      CredentialException, EMCredentialException
  {
    // The credential is always looked up against the job's targetDatabase/targetType parameters,
    // not the given targetName; targetName only repoints a credential set that already names a
    // different target.
    String targetDBName = context.getJobCmdParam("targetDatabase");
    String targetDBType = context.getJobCmdParam("targetType");
    EMCredentialReference creds = context.getCredentialReference(usage, targetDBName, targetDBType);
    if (creds.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
    {
      EMCredentialReferenceForCredSet credSet = (EMCredentialReferenceForCredSet) creds;
      // A set whose target name is null is left unchanged.
      if (credSet.getTargetName() != null && !(credSet.getTargetName()).equals(targetName))
      {
        credSet.setTargetName(targetName, targetType);
      }
    }
    return creds;
  }

  /**
   * Get the target DB connection from the target credentials.
   * 
   * @param targetName
   * @param targetType
   * @param dbCredRef
   * @return the connection, or null if none could be created
   * @throws CredentialException 
   * @throws EMCredentialException 
   */
  protected EMConnection getTargetConnection(String targetName, String targetType,
                                             EMCredentialReference dbCredRef) throws CredentialException, SQLException, EMCredentialException
  {
    DBConnectionFactory connFact = (DBConnectionFactory) DBConnectionFactory.getSharedFactory();
    if (dbCredRef != null)
    {
      EMConnection conn = (EMConnection) connFact.createConnection(targetName, targetType,
                                                                   dbCredRef.getCredential());
      if (conn != null)
      {
        return conn;
      }
    }

    return null;
  }

  /**
   * close target connection
   */
  protected void closeTargetConnection(EMConnection conn)
  {
    if (conn != null)
    {
      // The caller owns a connection from getTargetConnection and must close it here once done.
      JDBCUtil.close(conn);
    }
  }

  /**
   * Get DB properties from target name. This will get only the first host of the db if
   * there are multiple instances. Multiple hosts for multiple instances only applicable for
   * RAC case and not for PDB.
   * 
   * @param context
   * @param targetName
   * @param targetType
   * @return host, port, SID and protocol
   * @throws TargetException 
   */
  @SuppressWarnings("nls")
  protected String[] getMasterInstanceProperties(ConfigContext context, String targetName, String targetType)
      throws SQLException, TargetException
  {
    String dbInstTargetForOperations = targetName;
    String sid = context.getJobCmdParam("targetSID");
    // For RAC the SID and instance come from the instance map; when no master-agent instance is
    // known the loop stops at the first entry, otherwise at the master instance, or on the last
    // one visited if none matches.
    if (targetType.equals("rac_database"))
    {
      Hashtable instancesHash = RacDatabaseUtil.getInstNamesMap(getReposConnection(context), targetName, targetType);
      Enumeration enumeration = instancesHash.keys();
      String masterInstance = RacDatabaseUtil.getInstOnMasterAgent(getReposConnection(context), targetName);
      while (enumeration.hasMoreElements())
      {
        sid = (String) enumeration.nextElement();
        dbInstTargetForOperations = (String) instancesHash.get(sid);
        if (masterInstance == null || dbInstTargetForOperations.equals(masterInstance))
        {
          break;
        }
      }
    }
    else
    {
      dbInstTargetForOperations = targetName;
    }

    // Slot order is host, port, SID, protocol; initDBHostPortSID reads them by these positions.
    String[] props = new String[4];

    // When a PDB is selected as target, the PDB is of type "oracle_pdb"
    if (!"oracle_pdb".equalsIgnoreCase(targetType))
    {
      props[0] = MigrationSQLUtil.getDatabaseProperty((EMConnection) getReposConnection(context),
                                                      dbInstTargetForOperations, "oracle_database", "MachineName");
      props[1] = MigrationSQLUtil.getDatabaseProperty((EMConnection) getReposConnection(context),
                                                      dbInstTargetForOperations, "oracle_database", "Port");
      // An explicit targetSID job parameter overrides the repository SID; for RAC this branch uses
      // the SID taken from the instance map key.
      if (sid != null && !sid.equals(""))
      {
        props[2] = sid;
      }
      else
      {
        // Make sure you are Getting SID corresponding to machine and port.
        props[2] = MigrationSQLUtil.getDatabaseProperty((EMConnection) getReposConnection(context),
                                                        dbInstTargetForOperations, "oracle_database", "SID");
      }
      boolean isSecure = MigrationSQLUtil.isTargetSecured(dbInstTargetForOperations, "oracle_database",
                                                          getReposConnection(context));
      if (isSecure)
      {
        props[3] = "TCPS";
      }
      else
      {
        props[3] = "TCP";
      }
    }
    else
    {
      try
      {
        ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(targetName);

        // The parent CDB is either a RAC database or a single instance database
        if ("rac_database".equals(cdb.getTargetType()))
        {
          // Get active instance for the master agent
          Hashtable instancesHash = RacDatabaseUtil.getInstNamesMap(getReposConnection(context),
                                                                    cdb.getTargetName(), cdb.getTargetType());
          Enumeration enumeration = instancesHash.keys();
          String masterInstance = RacDatabaseUtil.getInstOnMasterAgent(getReposConnection(context), cdb.getTargetName());
          while (enumeration.hasMoreElements())
          {
            sid = (String) enumeration.nextElement();
            dbInstTargetForOperations = (String) instancesHash.get(sid);
            // Unlike the non-PDB branch, a null master instance does not stop the loop here, so
            // the last instance visited is used.
            if (masterInstance != null && dbInstTargetForOperations.equals(masterInstance))
            {
              break;
            }
          }

          // For RAC DB use the host on which the master agent is running
          // as dbListenerHost.
          props[0] = MigrationSQLUtil.getDatabaseProperty((EMConnection) getReposConnection(context),
                                                          dbInstTargetForOperations, "oracle_database", "MachineName");
          props[1] = MigrationSQLUtil.getDatabaseProperty((EMConnection) getReposConnection(context),
                                                          dbInstTargetForOperations, "oracle_database", "Port");
          // we will have the sid to be blank or empty
          props[2] = "";
        }
        else
        {
          // dbInstTargetForOperations is still the PDB's own target name here, so its properties
          // are read as oracle_pdb.
          props[0] = MigrationSQLUtil.getDatabaseProperty((EMConnection) getReposConnection(context),
                                                          dbInstTargetForOperations, "oracle_pdb", "MachineName");
          props[1] = MigrationSQLUtil.getDatabaseProperty((EMConnection) getReposConnection(context),
                                                          dbInstTargetForOperations, "oracle_pdb", "Port");

          if (sid != null && !sid.equals(""))
          {
            props[2] = sid;
          }
          else
          {
            // Make sure you are Getting SID corresponding to machine and port.
            props[2] = MigrationSQLUtil.getDatabaseProperty((EMConnection) getReposConnection(context),
                                                            dbInstTargetForOperations, "oracle_pdb", "SID");
          }
        }

        boolean isSecure = MigrationSQLUtil.isTargetSecured(dbInstTargetForOperations, "oracle_pdb",
                                                            getReposConnection(context));
        if (isSecure)
        {
          props[3] = "TCPS";
        }
        else
        {
          props[3] = "TCP";
        }
      }
      catch (PDBException e)
      {
        s_log.severe("Cannot find cdb for the given pdb :" + targetName, e.getMessage());
        // PDBException is turned into NO_SUCH_TARGET so callers only handle TargetException.
        throw new TargetException(TargetException.NO_SUCH_TARGET, e.getMessage(), e.getCause());
      }

    }
    return props;
  }

  /**
   * Gets the properties for rac database instance passed as input.
   * 
   * @param context
   * @param racInstanceName
   * @return host, port, SID and protocol of the instance
   * @throws TargetException
   */
  @SuppressWarnings("nls")
  protected String[] getRacInstanceProperties(ConfigContext context, String racInstanceName) throws SQLException,
      TargetException
  {
    String[] props = new String[4];

    props[0] = MigrationSQLUtil
        .getDatabaseProperty((EMConnection) getReposConnection(context), racInstanceName, "oracle_database",
                             "MachineName");
    props[1] = MigrationSQLUtil
        .getDatabaseProperty((EMConnection) getReposConnection(context), racInstanceName, "oracle_database", "Port");
    props[2] = MigrationSQLUtil
        .getDatabaseProperty((EMConnection) getReposConnection(context), racInstanceName, "oracle_database", "SID");

    boolean isSecure = MigrationSQLUtil.isTargetSecured(racInstanceName, "oracle_database",
                                                        getReposConnection(context));
    if (isSecure)
    {
      props[3] = "TCPS";
    }
    else
    {
      props[3] = "TCP";
    }

    return props;
  }

  /**
   * Get the service name of a target
   * @return Service Name
   */
  public String getServiceName(String targetName, String targetType, ConfigContext context)
  {
    // An empty string, not null, is returned when service names are hidden, none is found, or the
    // lookup fails.
    String serviceName = "";

    try
    {
      // Get service name of targetname
      if (DBUtil.showServiceName())
      {
        String targetServiceName = oracle.sysman.emInternalSDK.db.TargetUtils.getServiceName(targetName, targetType,
                                                              (EMConnection) getReposConnection(context));
        if (targetServiceName != null)
        {
          // If service name exist then use service name
          serviceName = targetServiceName;
        }
      }
    }
    catch (SQLException e)
    {
      s_log.error("Error while getting the service name: " + e.getLocalizedMessage(), e);
    }
    return serviceName;
  }

  /**
   * Initialize listener host, port, SID, protocol and PDB service name of the target database.
   * 
   * @param context
   * @param targetDBName
   * @param targetDBType
   * @param dbCredRef
   */
  @SuppressWarnings("deprecation")
  protected void initDBHostPortSID(ConfigContext context, String targetDBName, String targetDBType,
                                   EMCredentialReference dbCredRef) throws SQLException, TargetException,
      CredentialException, EMCredentialException
  {
    String dbprops[] = null;
    String commandType = context.getJobCmdParam("configType");
    String minDownTimeTTS = context.getJobCmdParam("minDownTimeTTS");

    // Only a minimum-downtime TTS import into a RAC database on Exadata uses the instance running
    // on importHost; every other case uses the master instance.
    if ("CONFIG_TYPE_STANDALONEDB_IMPORT".equals(commandType) && ("Y".equalsIgnoreCase(minDownTimeTTS))
        && targetDBType.equals("rac_database")
        && MigrationSQLUtil.isTargetOnExadata(getReposConnection(context), targetDBName, targetDBType))
    {
      String hostName = context.getJobCmdParam("importHost");
      String racInstanceName = MigrationSQLUtil.getRacInstanceRunningOnHost(hostName, targetDBName,
                                                                            getReposConnection(context));
      dbprops = getRacInstanceProperties(context, racInstanceName);
    }
    else
    {
      dbprops = getMasterInstanceProperties(context, targetDBName, targetDBType);
    }

    // The property helpers always return four slots, so this check never skips the copy.
    if (dbprops.length == 4)
    {
      m_dbListenerHost = dbprops[0];
      m_dbPort = dbprops[1];
      m_dbSID = dbprops[2];
      m_dbProtocol = dbprops[3];
    }

    // For jobs other than export, try to get the pdb service.
    if (!"CONFIG_TYPE_STANDALONEDB_EXPORT".equals(commandType))
    {
      String pdbName = context.getJobCmdParam("importDBService");
      if (!(pdbName == null || pdbName.equals("")))
      {
        // A null credential gives a null connection here, and the connection opened for the lookup
        // is closed in this method once the lookup is done.
        EMConnection targetConn = getTargetConnection(targetDBName, targetDBType, dbCredRef);
        try
        {
          m_pdbServiceName = MigrationSQLUtil.getPDBServiceName(targetConn, pdbName);
        }
        finally
        {
          closeTargetConnection(targetConn);
        }
      }
    }
  }

  public void setDbListenerHost(String m_dbListenerHost)
  {
    this.m_dbListenerHost = m_dbListenerHost;
  }

  public String getDbListenerHost()
  {
    return m_dbListenerHost;
  }

  public void setDbPort(String m_dbPort)
  {
    this.m_dbPort = m_dbPort;
  }

  public String getDbPort()
  {
    return m_dbPort;
  }

  public void setDbSID(String m_dbSID)
  {
    this.m_dbSID = m_dbSID;
  }

  public String getDbSID()
  {
    return m_dbSID;
  }

  /**
   * Set the service name of the PDB.
   * 
   * @param m_pdbServiceName
   */
  public void setPdbServiceName(String m_pdbServiceName)
  {
    this.m_pdbServiceName = m_pdbServiceName;
  }

  public String getPdbServiceName()
  {
    return m_pdbServiceName;
  }

  public void setDbProtocol(String m_protocol)
  {
    m_dbProtocol = m_protocol;
  }

  /**
   * Get the protocol of the database
   * 
   * @return String
   */
  public String getDbProtocol()
  {
    return m_dbProtocol;
  }

  /**
   * Write the work flow output(stdout)
   * 
   * @param context
   * @param msgID
   * @param args
   */
  public void writeJobOutput(ConfigContext context, String msgID, Object[] args)
  {
    // msgID must be a key in ConfigJobMsg, otherwise getString throws MissingResourceException;
    // args fill the {n} placeholders.
    MessageFormat msgFmt = new MessageFormat(m_configBundle.getString(msgID));
    String msg = msgFmt.format(args);

    writeOutput(msg, context.getCommandManager());
  }
}
