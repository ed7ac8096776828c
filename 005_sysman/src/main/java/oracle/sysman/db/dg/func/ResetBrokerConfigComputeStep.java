/*
 * Resets the Data Guard broker configuration for a cluster (rac_database) standby, then restarts
 * managed recovery and synchronizes the standby with its primary, all as one job compute step.
 * executeComputeStep passes the job arguments to resetBrokerConfig. That method reads standby
 * target properties and the database version, rebuilds credentials bound to the standby, and
 * builds a reset script. It wraps the script in a Perl program run on the first cluster node, then
 * starts MRP and synchronization. createPrimaryDBTargetConnectionString reads the target fields
 * and static repository connection that resetBrokerConfig fills in, so it works only after they
 * are set. Any failure reaches the job as a ProcedureException.
 */
package oracle.sysman.db.dg.func;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.dg.rsc.DGConvertStandbyToClusterMsg;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.DGUtil;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.convert.ConvertUtil;
import oracle.sysman.emo.util.dbclone.func.HAAbstractComputeStep;
import oracle.sysman.emo.util.rconfig.RConfigUtil;

public class ResetBrokerConfigComputeStep extends HAAbstractComputeStep
{

  /**
   * First element of the args[0] target list; used for the primary's credentials and by
   * createPrimaryDBTargetConnectionString for its name and type.
   */
  private Target prmytarget;

  /**
   * First element of the args[1] target list; almost every property, the version lookup and the
   * cluster target name come from it.
   */
  private Target stbyTarget;

  /**
   * Set only when args[2] is a Target; it supplies the standby SYSDBA and host credentials, so
   * without it the credential lookups have nothing to read.
   */
  private Target racStbyTarget;

  ResourceBundle resourceBundle;
  /**
   * Static, so it is shared by every instance and replaced on each resetBrokerConfig call;
   * createPrimaryDBTargetConnectionString queries through whatever connection was stored last.
   */
  private static EMConnection m_repConn;

  private static final Log4jLogger s_log = Log4jLogger.getLogger(ResetBrokerConfigComputeStep.class);

  /**
   * Interpreter path handed unchanged to executeRemoteCommand; the generated Perl program is sent
   * to it as input.
   */
  String                          PERL_COMMAND           = "%perlbin%/perl";

  @Override
  public Object executeComputeStep() throws ProcedureException
  {

    // The arguments follow a fixed order: primary target list, standby target list, optional
    // cluster standby target.
    Object[] args = getArguments();
    ExecutionContext context = getExecutionContext();
    try
    {
      resetBrokerConfig(context, args);
    }
    catch (Exception ex)
    {
      // Only the localized message survives the rewrap, so the cause's stack trace is not carried
      // into the job failure.
      throw new ProcedureException(ex.getLocalizedMessage());
    }
    return null;
  }

  public void resetBrokerConfig(ExecutionContext context, Object args[])
      throws ProcedureException
  {

    try
    {
      // Populating variables with target values
      //
      List<Target> prmyTargetList = new LinkedList<Target>();
      // Only the first target of each list is kept; an empty list makes get(0) throw, which the
      // outer catch turns into a ProcedureException.
      if (args[0] instanceof TargetList)
      {
        prmyTargetList.addAll(((TargetList) args[0]).getValues());
        prmytarget = prmyTargetList.get(0);
      }

      List<Target> stbyTargetList = new LinkedList<Target>();
      if (args[1] instanceof TargetList)
      {
        stbyTargetList.addAll(((TargetList) args[1]).getValues());

        stbyTarget = stbyTargetList.get(0);
      }

      if (args[2] instanceof Target)
        racStbyTarget = (Target) args[2];

      // The standby's current SID is captured as the old instance name that both reset-script
      // builders receive.
      String oldInstanceName = getStringTargetProperty(stbyTarget, "DATABASE_SID");

      m_repConn = (EMConnection) DBConnectionUtil.getReposConnection();

      // START - Fetch db version, db instance name/prefix,
      // company domain name
      //
      getStringTargetProperty(stbyTarget, "COMMON_DOMAIN_NAME");

      // The bundle must be loaded before the version lookup, whose error path formats messages
      // from it.
      resourceBundle = NLSUtil.getBundle(DGConvertStandbyToClusterMsg.class.getName(), null);

      // Fetching database version
      //
      String dbVersion = null;
      try
      {
        dbVersion = StandbyUtil.getDatabaseVersion(stbyTarget.getName(), stbyTarget.getType(), m_repConn);
      }
      catch (Exception e)
      {
        // The error is written to the job log before the throw; the outer catch then wraps this
        // ProcedureException again by its message.
        writeErrMsgToJobLog(MessageFormat.format(resourceBundle
            .getString("DATABASE_VERSION_ERR"), new String[] {}));
        s_log.error("Error in ResetBrokerConfigComputeStep:resetBrokerConfig: ", e);
        throw new ProcedureException(MessageFormat.format(resourceBundle
            .getString("DATABASE_VERSION_ERR"), new String[] {}));
      }


      String oms_perl_path = DBVerifyRemoteOp.getOMSPerlPath(context.getServletContext(), null);
      String instancePrefix = getStringTargetProperty(stbyTarget, "COMMON_DB_SID");
      String instanceSuffix = "1";
      // The new instance name is the common SID prefix plus "1", e.g. prefix "orcl" gives "orcl1";
      // only the pre-21 script builder takes it.
      String newInstanceName = instancePrefix + instanceSuffix;

      getStringTargetProperty(stbyTarget, "SCAN_PORT");

      String oracleHome = getStringTargetProperty(stbyTarget, "ORACLE_HOME");

      String clusterName = getStringTargetProperty(stbyTarget, "CLUSTER_NAME");

      String hostListString = getStringTargetProperty(stbyTarget, "RAC_NODE_LIST");

      List<String> selectedNodes = explodeString(hostListString, ",");
      String host = selectedNodes.get(0);

      String targetName = getStringTargetProperty(stbyTarget, "DB_TARGET_NAME");
      String targetType = "oracle_database";
      // The database name comes from repository info for DB_TARGET_NAME looked up as an
      // oracle_database target.
      String dbName = (String)StandbyUtil.getBasicDBTargetInfo(m_repConn, targetName, targetType).get("DBName");

      // Version flags decide the path: a version comparing at or above 23 sets isDB23 for the
      // newer builder, and one below 11.2 skips the TNS descriptor lookup further down.
      boolean isPre112 = VersionUtil.compareVersion(dbVersion, "11.2") < 0;
      boolean isDB23 = VersionUtil.compareVersion(dbVersion, "23") >= 0;
      String racTargetName = stbyTarget.getName();


      // Standby SYSDBA and host credentials come from the cluster target, while the primary's
      // SYSDBA credentials come from prmytarget; both SYSDBA references are used later for
      // synchronization.
      EMCredentialReference stbyDBCredRef = (EMCredentialReference) (racStbyTarget.getCredentials()).get("sysDBACreds");
      EMCredentialReference prmyDBCredRef = (EMCredentialReference) (prmytarget.getCredentials()).get("sysDBACreds");
      EMCredentialReference srcHostCredRef = (EMCredentialReference) (racStbyTarget.getCredentials()).get("dbHostCreds");


      // Now set the correct refences for the credentials
      //
      if (stbyDBCredRef instanceof EMCredentialReferenceForCredSet)
      {
        // A credential-set reference is rebound to the standby target, its user, password and role
        // are copied into a new global-scope DBCreds credential for rac_database, and the new
        // reference replaces it for all later steps.
        EMCredentialReferenceForCredSet cref = (EMCredentialReferenceForCredSet) stbyDBCredRef;

        cref.setTargetName(stbyTarget.getName(), stbyTarget.getType());

        Vector<EMCredentialAttribute> atts = new Vector<EMCredentialAttribute>();
        String sysUsername = new String(cref.getCredential().getAttributeValue("DBUserName"));
        String sysPassword = new String(cref.getCredential().getAttributeValue("DBPassword"));
        String sysRole = new String(cref.getCredential().getAttributeValue("DBRole"));

        atts.addElement(EMCredentialObjectFactory.createCredentialAttribute("DBUserName",
            sysUsername.toCharArray()));
        atts.addElement(EMCredentialObjectFactory.createCredentialAttribute("DBPassword",
            sysPassword.toCharArray()));
        atts.addElement(EMCredentialObjectFactory.createCredentialAttribute("DBRole",
            sysRole.toCharArray()));

        EMCredential ec = EMCredentialObjectFactory.createCredential("rac_database", "DBCreds",
            atts);

        EMCredentialInfo eci = EMCredentialObjectFactory.createCredentialInfo();
        eci.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL);

        stbyDBCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(ec, eci,
            null, EMCredentialObjectFactory.createDefaultActivity());

      }


      if (srcHostCredRef instanceof EMCredentialReferenceForCredSet)
      {
        // The host credential gets the same treatment, keeping only user name and password in a
        // global-scope DBHostCreds credential.
        EMCredentialReferenceForCredSet cref = (EMCredentialReferenceForCredSet) srcHostCredRef;

        cref.setTargetName(stbyTarget.getName(), stbyTarget.getType());

        Vector<EMCredentialAttribute> atts = new Vector<EMCredentialAttribute>();
        String hostUsername = new String(cref.getCredential().getAttributeValue("HostUserName"));
        String hostPassword = new String(cref.getCredential().getAttributeValue("HostPassword"));

        atts.addElement(EMCredentialObjectFactory.createCredentialAttribute("HostUserName",
            hostUsername.toCharArray()));
        atts.addElement(EMCredentialObjectFactory.createCredentialAttribute("HostPassword",
            hostPassword.toCharArray()));

        EMCredential ec = EMCredentialObjectFactory.createCredential("rac_database", "DBHostCreds",
            atts);

        EMCredentialInfo eci = EMCredentialObjectFactory.createCredentialInfo();
        eci.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL);

        srcHostCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(ec, eci,
            null, EMCredentialObjectFactory.createDefaultActivity());

      }

      // These values are read from whichever reference is current, rebuilt or original, and end up
      // as literals in the generated Perl program.
      String sysUsername = new String(stbyDBCredRef.getCredential().getAttributeValue("DBUserName"));
      String sysPassword = new String(stbyDBCredRef.getCredential().getAttributeValue("DBPassword"));


      // The node list is split again into an array so its first entry can name the host that runs
      // the script; an empty list leaves no entry and hostList[0] throws.
      StringTokenizer st = new StringTokenizer(hostListString, ",");
      String[] hostList = new String[st.countTokens()];
      int h = 0;
      while (st.hasMoreTokens())
      {
        hostList[h++] = st.nextToken();
      }

      // Below 11.1 and below 21 (isPre21c) are further flags; isPre21c chooses between the two
      // reset-script builders.
      boolean isPre111 = (VersionUtil.compareVersion(dbVersion, "11.1") < 0);

      boolean isPre21c = (VersionUtil.compareVersion(dbVersion,"21") < 0);

      // Get Connect String
      boolean isPhysicalStandby =true;
      String connString;

      // The Perl program's $tns is the primary's connect descriptor, not the standby's.
      connString = createPrimaryDBTargetConnectionString(context, args);
      String tnsDescriptor = null;
      // From 11.2 on, the cluster standby's descriptor is looked up; below that, tnsDescriptor
      // stays null and null goes to the script builder.
      if (!isPre112)
      {
        s_log.debug("Getting TNSAddress using DBJobObject.getConnectDescriptor for target "
            + racTargetName + ":" + "rac_database");

        tnsDescriptor = DBJobObject.getConnectDescriptor(racTargetName, "rac_database", m_repConn);
        s_log.debug( "Connect descriptor generated using DBJobObject.getConnectDescriptor for target "
            + racTargetName + ":" + "rac_database"+ "is :" + tnsDescriptor);
      }

      String resetBrokerScriptString = "";

      // For example, a version below 21 uses RConfigUtil with the old and new instance names,
      // while 21 and later uses DGUtil, passing isDB23 instead.
      if (isPre21c) {
        resetBrokerScriptString = RConfigUtil.prepareResetBroker(dbName,
                                                                 racTargetName, oldInstanceName,
                                                                 newInstanceName, false, true,
                                                                 isPre111, isPre112, tnsDescriptor,
                                                                 clusterName);

      } else {
        resetBrokerScriptString = DGUtil.prepareResetBroker(dbName, racTargetName,
                                                             oldInstanceName, tnsDescriptor,
                                                             clusterName, isDB23);
      }

      // Reset Broker Section
      //
      s_log.error("Conversion with broker on. RESET broker script: " + resetBrokerScriptString);
      // The generated lines call executeSQLPlusSYSDBA and push onto @SQLCMDS, so they rely on the
      // content of ha_dbstate_o.pl placed ahead of them.
      String db_clone_pl =
          DBVerify.getFileContent(oms_perl_path + System.getProperty("file.separator")
              + "ha_dbstate_o.pl");

      StringBuffer input = new StringBuffer();

      input.append(db_clone_pl);

      input.append("my $tns = " + "\"" + connString + "\"" + "; \n");
      // Values go into q'...' literals, and escapeSingleQuotes keeps an embedded quote from ending
      // the literal early.
      input.append("my $script = q'" + DBVerify.escapeSingleQuotes(resetBrokerScriptString) + "';\n");


      input.append("$ENV{ORACLE_HOME}= q'" +DBVerify.escapeSingleQuotes(oracleHome)+ "';\n");

      input.append("push(@SQLCMDS, 'set echo off'); \n");
      input.append("push(@SQLCMDS, $script); \n");

      input.append("my $sysUsername = q'" + DBVerify.escapeSingleQuotes(sysUsername) + "';\n");
      input.append("my $sysPassword = q'" + DBVerify.escapeSingleQuotes(sysPassword) + "';\n");
      // The helper's return code becomes the process exit status, which executeRemoteCommand
      // reports as retVal.
      input.append("my $errorCode=executeSQLPlusSYSDBA($sysUsername, $sysPassword, $tns);\n");
      input.append("exit $errorCode; \n");

      String custScript = input.toString();

      // A one-slot array receives the remote command's output, logged when the command fails.
      String[] output = new String[1];
      int retVal = 0;

      writeDebugMsgToJobLog(MessageFormat.format(resourceBundle
          .getString("REMOVE_DB_DG_CONFIG_START"), new String[] {}));

      // The program runs on the first listed node as a host target, under the standby host
      // credential.
      retVal = context.executeRemoteCommand(PERL_COMMAND, new String[] {}, new JobTarget(hostList[0],
          "host"), srcHostCredRef, custScript, output);


      // Any nonzero exit fails the step; MRP start and synchronization are reached only after a
      // zero exit.
      if (retVal != 0)
      {
        s_log.error("Reset Broker : Step : failed " + output[0]);
        writeErrMsgToJobLog(MessageFormat
            .format(resourceBundle.getString("RESET_BROKER_CONFIG_ERR"), new String[] {}));
        throw new ProcedureException(MessageFormat.format(resourceBundle
            .getString("RESET_BROKER_CONFIG_ERR"), new String[] {}));

      }

      s_log.error("Reset Broker : Step : Success ");
      writeDebugMsgToJobLog(MessageFormat.format(resourceBundle
          .getString("REMOVE_DB_DG_CONFIG_SUCCESS"), new String[] {}));

      // Start MRP and synchronize the standby; any failure here fails the step
      //
      if (isPhysicalStandby)
      {
        // MRP must start before synchronizing; a failure in either step is reported with the same
        // STANDBY_SYNC_ERR message.
        try
        {
          // START MRP
          writeDebugMsgToJobLog(MessageFormat.format(resourceBundle
              .getString("START_MRP_START"), new String[] {}));
          StandbyUtil.startBrokerMRP(racTargetName, "rac_database", dbVersion, stbyDBCredRef.getCredential(),dbName);


          // Synchronize Standby
          ResourceBundle dgResourceBundle = NLSUtil.getBundle(DGMsg.class
              .getName(), null);
          String primaryDBTargetName = prmytarget.getName();
          String primaryDBTargetType = prmytarget.getType();
          writeDebugMsgToJobLog(MessageFormat.format(resourceBundle
              .getString("STANDBY_SYNC_START"), new String[] {}));
          StandbyUtil.synchronizeStandby(racTargetName, "rac_database",
                                         primaryDBTargetName, primaryDBTargetType,
                                         stbyDBCredRef,
                                         prmyDBCredRef, context, null, dgResourceBundle);

        }
        catch (Exception e)
        {
          s_log.error("Synchronize standby database failed with following exception ", e);

          writeErrMsgToJobLog(MessageFormat.format(resourceBundle.getString("STANDBY_SYNC_ERR"),
              new String[] {}));

          throw new ProcedureException(MessageFormat.format(resourceBundle
              .getString("STANDBY_SYNC_ERR"), new String[] {}));
        }
      }
    }
    catch (Exception e)
    {
      // Every failure in this method, including ProcedureExceptions already formatted above, is
      // rewrapped by its localized message.
      s_log.error("Reset Broker : Step : failed ", e);
      throw new ProcedureException(e.getLocalizedMessage());
    }
  }

  /**
   * Returns the primary's connect descriptor, using prmytarget, stbyTarget and m_repConn as
   * resetBrokerConfig left them.
   */
  protected String createPrimaryDBTargetConnectionString(ExecutionContext context, Object args[])
      throws SQLException, InvalidArgumentException
  {
    String primaryDBTargetName = prmytarget.getName();
    java.lang.String primaryDBTargetType = prmytarget.getType();
    java.util.ArrayList tempList = null;
    java.lang.String[] row = null;
    // When the primary name is blank, the fallback looks for database targets whose DBName matches
    // the standby's DGPrimaryDBName metric, sorted by type descending.
    if (primaryDBTargetName == null || primaryDBTargetName.trim().length() == 0
        || primaryDBTargetName == null || primaryDBTargetName.trim().length() == 0)
    {

      String standbyTargetName = stbyTarget.getName();
      java.lang.String standbyTargetType = stbyTarget.getType();
      tempList = ConvertUtil
          .executeQuery(
              m_repConn,
              "select a.target_name, a.target_type from mgmt_targets a, mgmt_target_properties b where a.target_guid=b.target_guid and a.target_type like '%_database' and b.PROPERTY_NAME='DBName' and upper(b.property_value)=( select upper(value) from mgmt$metric_current where target_name  = ? and target_type = ? and metric_name = 'DGPrimaryDBName' ) order by 2 desc",
              new String[] { standbyTargetName, standbyTargetType });
      // The fourth row (index 3) replaces the name and type only when more than three rows come
      // back; with one to three rows the blank name is kept.
      if (tempList.size() > 3)
      {
        row = (java.lang.String[]) tempList.get(3);
        primaryDBTargetName = row[0];
        primaryDBTargetType = row[1];
      }
    }


    // The ServiceName property is read for whichever name and type are now chosen; only the
    // cluster branch uses it.
    String serviceName = StandbyUtil.getTargetPropertyAsString(m_repConn,
        primaryDBTargetName, primaryDBTargetType, "ServiceName");
    String descriptor = null;

    // Cluster primaries use the overload that also takes the service name; other types use the
    // name, type and connection alone.
    if (primaryDBTargetType.equalsIgnoreCase("rac_database"))
    {
      descriptor = DBConnectionUtil.getConnectDescriptor(primaryDBTargetName,
          primaryDBTargetType, serviceName, null, m_repConn);
    }
    else
    {
      descriptor = DBConnectionUtil.getConnectDescriptor(primaryDBTargetName,
          primaryDBTargetType, m_repConn);
    }
    return descriptor;
  }

}
