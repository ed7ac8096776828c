/*
 * Registers a newly configured database in Enterprise Manager as monitored targets, as one step of
 * a configuration job. execute reads job parameters, derives the service name from the global
 * database name, and then takes one of three paths: an ASM cluster with its instances, a RAC
 * database with one instance per node, or a single-instance database. Each path builds
 * ManageableEntity objects with agent URL, properties and monitoring credentials, prepares the
 * monitoring user over a SYS/SYSDBA connection, and registers the entities through EntityManager.
 * For container databases it also drops PDBs according to template and version, then syncs
 * pluggable-database targets. The gdbName and lsnrMachName fields are filled by execute and read
 * later in the same call.
 */
package oracle.sysman.emo.config.dbconfig;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.conf.DBConfigUtil;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rsc.config.ASMConfigMsg;
import oracle.sysman.db.rsc.rconfig.RconfigMsg;
import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.asm.ASMUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rconfig.RConfigLogger;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * Runs as a DBConfigStep: execute returns 0 when it finishes and reports any failure only by
 * throwing ConfigException, and getConfigStepID supplies the id that execute records as the
 * configStepId job parameter.
 */
public class AddTargetStep extends DBConfigStep
{
    /* logger */
    private static final Logger s_log = Logger.getLogger(AddTargetStep.class);
    /**
     * Name of the Perl library read from omsPerlPath/config; its text is placed ahead of the
     * generated call to getASMInstances.
     */
    private static final String ASM_CONFIG_PL = "asmConfig.pl";
    /**
     * Name of the Perl library read from omsPerlPath/config and placed ahead of the calls that
     * list RAC instances and node VIPs.
     */
    private static final String DB_COMMON_PL = "db_common.pl";
    /**
     * Listener port used when the targetPort job parameter is missing or blank.
     */
    private final static String DEFAULT_DB_TARGET_PORT = "1521";
    /**
     * Prefix used both for the ASM cluster target name (prefix + "_" + cluster name) and as its
     * ServiceName property.
     */
    private final static String ASM_TARGET_NAME_PREFIX = "+ASM";
    private final static String DEFAULT_MON_USERNAME = "dbsnmp";
    /**
     * Together with SYS_DBA_ROLE, lets execute turn a SYS monitoring user with role "normal" into
     * a SYSDBA login.
     */
    private final static String SYS_USER = "SYS";
    private final static String SYS_DBA_ROLE = "SYSDBA";
    /**
     * Authentication type that lockDBSNMPUser assumes when it cannot read it; when it matches, the
     * lock statement also expires the password.
     */
    private final static String PASSWORD_AUTH = "PASSWORD";

    /**
     * PL/SQL block that drops a PDB and its datafiles; the name is bound as the only parameter and
     * placed inside double quotes, so it is used as a case-exact identifier, and it must fit the
     * VARCHAR2(40) variable. deletePdb runs it only after a close statement has succeeded.
     */
    private static final String DROP_PDB =
        " declare     l_pdbname VARCHAR2(40);  " +
            "begin     l_pdbname := ? ;    " +
            "execute immediate 'DROP PLUGGABLE DATABASE \"' || l_pdbname || '\" INCLUDING DATAFILES';  " +
            "end; ";

    /**
     * RAC variant of the close block: closes the named PDB immediately on all instances so the
     * following drop can proceed; deletePdb picks it when isRAC is true.
     */
    private static final String CLOSE_PDB =
        " declare     l_pdbname VARCHAR2(40); " +
            " begin     l_pdbname := ? ;    " +
            "execute immediate 'ALTER PLUGGABLE DATABASE \"' || l_pdbname || '\" CLOSE IMMEDIATE INSTANCES = ALL';  " +
            "end; ";

    /**
     * Single-instance variant of the close block, without the INSTANCES clause; deletePdb picks it
     * when isRAC is false.
     */
    private static final String CLOSE_SI_PDB =
        " declare     l_pdbname VARCHAR2(40);  " +
            "begin     l_pdbname := ? ;    " +
            "execute immediate 'ALTER PLUGGABLE DATABASE \"' || l_pdbname || '\" CLOSE IMMEDIATE';  " +
            "end; ";

    /**
     * Global database name, copied from the targetGdbName job parameter at the start of execute;
     * execute derives the service domain from the part after its first dot.
     */
    private String gdbName = null;
    /**
     * Listener machine name from the lsnrMachName job parameter; set in execute before
     * addSIDBTarget, which uses it as the MachineName property when non-empty instead of the
     * target host.
     */
    private String lsnrMachName = null;
    /**
     * Name of the PDB that deleteDummyPDB removes, compared ignoring case.
     */
    private static final String DUMMY = "DUMMY";
    private static final String isY = "Y";

    /**
     * This method will create and add ASM cluster targets to Enterprise Manager.
     *
     * @param context
     * @param targetHost
     * @param hostCredsRef
     * @param omsPerlPath
     * @param targetPort
     * @param targetOracleHome
     * @param monUsername      Monitoring username - typically DBSNMP
     * @param monPassword      Password for monitoring username
     * @param monRole          Role of monitoring username - typically Normal
     * @throws oracle.sysman.emo.config.ConfigException
     */
    private void addASMClusterTargets(ConfigContext context,
                                      String targetHost, EMCredentialReference hostCredsRef,
                                      String omsPerlPath, String targetPort,
                                      String targetOracleHome, String monUsername, String monPassword, String monRole) throws ConfigException {

        // Get the resource bundle for runtime messages
        ResourceBundle asmRb = NLSUtil.getBundle(ASMConfigMsg.class.getName(), null);
        // Every failure in this block, including the ConfigException thrown for a non-zero exit,
        // reaches the catch at the end, which writes the failure message and rethrows.
        try
        {
            // Agent client for the target host, used to run the generated Perl script there with
            // the host credentials.
            RemoteCtrl client = DBVerifyRemoteOp.createRemoteEMDClient(context.
                    getCommandManager().getConnection(), targetHost, "host");

            // %perlbin% is left for the remote side to resolve; the script text is sent as input,
            // so no arguments are passed.
            String command = "%perlbin%/perl";
            String[] arguments = null;

            // Get the contents of asmConfig.pl from the OMS
            String asm_config_pl = DBVerifyRemoteOp.getFileContent(omsPerlPath +
                    System.getProperty("file.separator") + "config" +
                    System.getProperty("file.separator") + ASM_CONFIG_PL);
            // The script is the library text followed by an assignment of the escaped Oracle home
            // and a print of getASMInstances, then exit 0, so the remote output is exactly the
            // instance list.
            StringBuffer input = new StringBuffer();
            input.append(asm_config_pl);
            input.append(
                "my $oracle_home = \"" + RecUtils.getEscapedOutputForPerl(targetOracleHome) +
                    "\"; \n");
            input.append("print getASMInstances($oracle_home); \n");
            input.append("exit 0; \n");

            // Run the perl script on the remote host
            RemoteOperationResult result = ConfigUtil.executeRemoteOp(client, hostCredsRef, command,
                    arguments, input.toString());
            // A non-zero exit value is treated as failure, with the command output used as the
            // error text.
            int exitVal = result.getExitVal();
            String outputDelimiter = ",";

            // check result status code
            if (exitVal != 0)
            {
                // On failure the output carries the error text, so it is both logged and used as
                // the exception message.
                String errMsg = result.getOutput();
                s_log.severe("Error executing srvctl " + errMsg);
                // If the executed command throws an error then print it.
                writeOutput(asmRb.getString("ASM_TARGETS_ADD_FAIL"), context.getCommandManager());
                // Thrown inside the try, so the catch below writes the failure message a second
                // time with this text appended and rethrows a new ConfigException.
                throw new ConfigException(errMsg);
            }
            else
            {
                // The executed command succeeded, log its output.
                s_log.fine("Output: " + result.getOutput());

                // Filled with "instance:node" strings taken from the comma-separated output of the
                // script.
                ArrayList retVals = new ArrayList<String>();
                // The output of the above command is a string representing all running ASM intances separated by ','
                // Get back all the ASM instances in an ArrayList
                retVals = DBVerifyRemoteOp.getTokens(result.getOutput(), outputDelimiter);

                // Derive the domain name by extracting it from the target host name
                String domainName = (targetHost).indexOf(".") > 0 ? (targetHost).substring((targetHost).indexOf(".")) : "";

                // Determine the parent cluster name
                EMConnection conn = (EMConnection) context.getCommandManager().getConnection();
                // The parent cluster of the host comes from the repository connection; without
                // one, no ASM cluster target can be built.
                String clusterName = ClusterUtil.getParent(conn, targetHost, "host");

                s_log.info("Cluster Name: " + clusterName);

                // When no cluster name is found, nothing is registered, no message is written and
                // the method returns normally.
                if (clusterName != null && !clusterName.trim().equals(""))
                {
                    // There is a valid cluster name
                    // Generate ASM Cluster target
                    ManageableEntity asmClusterME = getASMClusterME(clusterName, targetHost, monUsername, monPassword, monRole);

                    // Cluster ManageableEntity list
                    List<ManageableEntity> asmInstanceList = new ArrayList<ManageableEntity>();

                    // Example: targetHost node1.mydomain gives domainName ".mydomain" with the dot
                    // kept, so entry "+ASM1:node2" yields host node2.mydomain and target name
                    // "+ASM1_node2.mydomain". A host with no dot, or with a dot at position 0,
                    // gives an empty domain.
                    for (int i = 0; i < retVals.size(); i++)
                    {
                        // Each entry is of the form asmInstance:nodeName
                        String retVal = (String) retVals.get(i);
                        // Each entry must contain a ':' so that index 1 exists; the first token is
                        // the instance name and the second the node name.
                        ArrayList al = new ArrayList<String>();
                        al = DBVerifyRemoteOp.getTokens(retVal, ":");
                        String asmInstance = (String) al.get(0);
                        String nodeName = (String) al.get(1);

                        // host name of the ASM instance
                        String targetHostName = nodeName + domainName;

                        // Prepare the target name of the ASM instance
                        String targetName = asmInstance + "_" + targetHostName;

                        // Create an ASM instance target
                        ManageableEntity asmInstEntity = getASMInstME(targetName,
                                targetHostName, targetPort, asmInstance, targetOracleHome,
                                monUsername, monPassword, monRole);

                        // Add the ASM instance target to a list that will be used to associate ASM targets to a cluster
                        asmInstanceList.add(asmInstEntity);
                    }

                    // Finally associate ASM Cluster with all ASM instances
                    ASMUtil.addClusterAsm(conn, asmClusterME, asmInstanceList, null, null);

                    // Reached only after ASMUtil.addClusterAsm returns, which receives the cluster
                    // entity and all instance entities together.
                    s_log.info("ASM cluster added successfully as target in EM.");

                    // Write output.
                    MessageFormat msgFmt = new MessageFormat(asmRb.getString("ASM_TARGET_ADD_SUC"));
                    // The reported name is built the same way as in getASMClusterME, so it matches
                    // the registered cluster target.
                    Object[] arg = new Object[1];
                    arg[0] = ASM_TARGET_NAME_PREFIX + "_" + clusterName;
                    String msg = msgFmt.format(arg);
                    writeOutput(msg, context.getCommandManager());
                }
            }

        }
        catch (Exception e)
        {
            // Logged twice: once to the class logger and once to the rconfig log with the stack
            // trace.
            s_log.severe("Error while adding ASM target: " + e.toString());
            RConfigLogger.debug("Error while adding ASM target " + e.toString(), e);
            // If the executed command throws an error then print it.
            writeOutput(asmRb.getString("ASM_TARGETS_ADD_FAIL") + ":\n" + e.getMessage(),
                    context.getCommandManager());
            // Only the message of the original exception is kept; the cause is not chained.
            throw new ConfigException(e.getMessage());
        }
    }


    /**
     * Obtain the name of the cluster represented by the given target name/CRS name
     *
     * @param clusterTargetName
     * @return
     */
    private String getClusterName(String clusterTargetName)
    {
        // Stays null for a null input, so callers get null back when no cluster target name was
        // given.
        String clusterName = null;
        if (clusterTargetName != null)
        {
            try
            {
                // Looks up the cluster (CRS) name for the target; any exception is only logged, so
                // a lookup failure never stops target creation.
                clusterName = TargetUtil.getClusterName(clusterTargetName);
            }
            catch (Exception e)
            {
                RConfigLogger.debug("Unable to retrieve crs name for cluster target: " + clusterTargetName + "\n" + e.getMessage());
            }
            // When the lookup fails or finds nothing, the target name itself is used as the
            // cluster name.
            if (clusterName == null) // then the default value is the original one
            {
                clusterName = clusterTargetName;
            }
        }
        return clusterName;
    }

    /**
     * @param context
     * @param conn
     * @param targetHost
     * @param targetName
     * @param targetType
     * @param targetPort
     * @param targetSID
     * @param targetOracleHome
     * @param monUsername
     * @param monPassword
     * @param monRole
     * @param serviceName
     * @throws Exception
     */
    private void addSIDBTarget(final ConfigContext context,
                               final Connection conn,
                               final String targetHost,
                               final String targetName,
                               final String targetType,
                               final String targetPort,
                               final String targetSID,
                               final String targetOracleHome,
                               final String monUsername,
                               final String monPassword,
                               final String monRole,
                               final String serviceName) throws Exception
    {
        // Get the resource bundle for runtime messages
        ResourceBundle testRb = NLSUtil.getBundle(TestDBMsg.class.getName(), null);
        // Any exception below is logged with TARGET_CREATE_FAIL and rethrown as a ConfigException
        // carrying only its message.
        try
        {
            // Read again from the job parameters into a local that hides the field; it becomes the
            // display name only when non-empty.
            String gdbName = context.getJobCmdParam("targetGdbName");
            writeOutput("Fetched gdbName :" + gdbName, context.getCommandManager());
            // The agent URL of the target host is stored on the entity so the new target is
            // monitored by that host's agent.
            EMDClient destEmdClient = EMDClient.createRemoteEMDClient(targetHost, "host");
            ManageableEntity[] targetinst = new ManageableEntity[1];
            targetinst[0] = new ManageableEntity(targetType, targetName);
            targetinst[0].setHostName(targetHost);
            targetinst[0].setAgent(destEmdClient.getEMDUrl());
            // Without a global database name the display name is left to the ManageableEntity
            // default, which the next output line reports.
            if (!ConfigUtil.isNullOrEmpty(gdbName))
            {
                targetinst[0].setDisplayName(gdbName);
            }
            writeOutput("Post set DisplayName is :" + targetinst[0].getDisplayName(), context.getCommandManager());

            // Set Target Properties
            ArrayList newTargetProps = new ArrayList();
            TargetProperty prop = null;
            // The listener machine name from the job parameters wins over the target host, so a
            // listener on another name or VIP is used for MachineName.
            if (lsnrMachName != null && !lsnrMachName.isEmpty())
            {
                prop = new TargetProperty("MachineName", lsnrMachName);
            }
            else
            {
                prop = new TargetProperty("MachineName", targetHost);
            }

            newTargetProps.add(prop);
            prop = new TargetProperty("Port", targetPort);
            newTargetProps.add(prop);
            // Properties set in order: MachineName, Port, SID, OracleHome, ServiceName; the list
            // is then copied into an array for setProperties.
            prop = new TargetProperty("SID", targetSID);
            newTargetProps.add(prop);

            prop = new TargetProperty("OracleHome", targetOracleHome);
            newTargetProps.add(prop);

            prop = new TargetProperty("ServiceName", serviceName);
            newTargetProps.add(prop);

            TargetProperty[] destTgtProps = new TargetProperty[newTargetProps.size()];
            newTargetProps.toArray(destTgtProps);
            targetinst[0].setProperties(destTgtProps);

            EMSecurityContext.getSecurityContext();
            EMSecurityContext.getCredentialService();

            // Filled below with at most one monitoring credential, keyed by target type; other
            // target types get an empty map.
            HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
            //monitoring user should be prepared before the credentials are created
            final String targetProtocol = getListenerProtocol(conn, targetHost, targetPort);

            // This descriptor, with SID, service name and listener, is the one used for every
            // SYS/SYSDBA connection while preparing the monitoring user.
            DBConnectionStringBuilder builder = DBConnectionStringBuilder.getInstance();
            builder.setSid(targetSID);
            builder.setServiceName(serviceName);
            builder.addListener(targetHost, targetPort, targetProtocol);
            // The SYS password of the new database is required here, because all user preparation
            // connects as SYS with SYSDBA.
            final String tgtDBSysPass = context.getJobCmdParam("targetDbSysPwd");
            // The monitoring user is readied in the database before the target is created: DBSNMP
            // is unlocked with the given password, and any other user is created or reset while
            // DBSNMP gets locked.
            if ("DBSNMP".equalsIgnoreCase(monUsername))
            {
                unlockDBSNMPUser(builder, tgtDBSysPass, monUsername, monPassword);
            }
            else
            {
                createMonitoringUserAndLockDBSNMP(context, builder, tgtDBSysPass, monUsername, monPassword, testRb);
            }

            // Database target types get standard DB credentials; ASM instances get an ASMCreds
            // credential built from the same user, password and role.
            if (targetType.equals("oracle_database") ||
                    targetType.equals("rac_database"))
            {
                EMCredential emCred = DBCreds.createDBCreds(monUsername, monPassword, monRole);
                if (emCred != null)
                {
                    credMap.put("DBCredsMonitoring", emCred);
                }
            }
            else if (targetType.equals("osm_instance"))
            {
                // asm target, create asm credentials

                ArrayList<EMCredentialAttribute> attrs = new ArrayList(3);
                // Each attribute value is passed as a char array, so a null user, password or role
                // would fail here before the credential exists.
                attrs.add(EMCredentialObjectFactory.createCredentialAttribute("DBUserName",
                        monUsername.toCharArray()));
                attrs.add(EMCredentialObjectFactory.createCredentialAttribute("DBPassword",
                        monPassword.toCharArray()));
                attrs.add(EMCredentialObjectFactory.createCredentialAttribute("DBRole",
                        monRole.toCharArray()));
                EMCredential emCred = EMCredentialObjectFactory.createCredential(targetType,
                        "ASMCreds", attrs);
                credMap.put("ASMCredsMonitoring", emCred);
            }

            // Credentials must be on the entity before createEntities, which registers target,
            // properties and credentials in one call.
            targetinst[0].setMonitoringCredentials(credMap);

            EntityManager mgr = EntityManager.instance();
            // Uses the connection passed in by execute; execute commits it afterwards only for
            // container databases.
            mgr.createEntities(conn, targetinst);
            // The privilege check only writes a warning when privileges are missing; it never
            // fails the step.
            if (!ConfigUtil.isNullOrEmpty(monUsername))
            {
                checkMonitoringPrivileges(context, targetName, targetType, monUsername, monPassword, monRole);
            }
        }
        catch (Exception ie)
        {
            RConfigLogger.debug(testRb.getString("TARGET_CREATE_FAIL") + ":\n" + ie.getMessage(), ie);
            // The cause is not chained; only the message reaches the caller, which wraps it once
            // more.
            throw new ConfigException(ie.getMessage());
        }
    }


    /**
     * Runs the step: records the step id, normalizes the monitoring credentials and connection
     * values from the job parameters, and dispatches on hostTargetType and target type. Cluster
     * plus osm_instance registers ASM; Cluster with any other type registers RAC; anything else,
     * including a null hostTargetType, registers a single instance. Each path writes
     * TARGET_CREATE_FAIL and throws ConfigException on error.
     */
    @Override
    public int execute(ConfigContext context) throws ConfigException
    {
        // Get the resource bundle for runtime messages
        ResourceBundle testRb = NLSUtil.getBundle(TestDBMsg.class.getName(), null);

        try
        {
            // Stores this step's id as the configStepId job parameter before any work, so later
            // steps can see which step ran.
            CommandManager manager = context.getCommandManager();
            Parameter[] params = new Parameter[1];
            params[0] = new Parameter("configStepId", getConfigStepID());
            manager.addJobParams(params);
        }
        catch (Exception e)
        {
            // A failure to record the step id is only written to the job output; target creation
            // still goes on.
            writeOutput(testRb.getString("UPDATE_CONFIG_STEP_ID_FAIL") + ":\n" + e.getMessage(),
                    context.getCommandManager());
        }
        // The monitoring user, password and role may each be blank; the lines below supply
        // defaults.
        String targetType = context.getJobCmdParam("JOB_PARAM_NEW_EM_TARGET_TYPE");
        String targetName = context.getJobCmdParam("JOB_PARAM_NEW_EM_TARGET_NAME");
        String monUsername = context.getJobCmdParam("JOB_PARAM_TARGET_MON_USERNAME");
        String monPassword = context.getJobCmdParam("JOB_PARAM_TARGET_MON_PASSWORD");
        String monRole = context.getJobCmdParam("JOB_PARAM_TARGET_MON_ROLE");

        // A blank monitoring user falls back to DBSNMP, which later routes user preparation to
        // unlockDBSNMPUser.
        if (ConfigUtil.isNullOrEmpty(monUsername))
        {
            monUsername = "DBSNMP";
        }

        // A blank monitoring password falls back to the DBSNMP password job parameter.
        if (ConfigUtil.isNullOrEmpty(monPassword))
        {
            monPassword = context.getJobCmdParam("JOB_PARAM_TARGET_DBSNMP_PASSWORD");
        }

        // SYS cannot be used with the normal role, so e.g. user "sys" with role "NORMAL" becomes
        // role SYSDBA; any other user keeps the given role.
        if (SYS_USER.equalsIgnoreCase(monUsername) && "normal".equalsIgnoreCase(monRole))
        {
            monRole = SYS_DBA_ROLE;
        }

        String targetHost = context.getJobCmdParam("targetHost");
        String targetOracleHome = context.getJobCmdParam("targetOracleHome");
        String targetSID = context.getJobCmdParam("targetSID");
        String targetPort = context.getJobCmdParam("targetPort");
        // Both fields are set here, before any path runs, and are read by addSIDBTarget.
        gdbName = context.getJobCmdParam("targetGdbName");
        lsnrMachName = context.getJobCmdParam("lsnrMachName");
        // Fall back to the default listener port
        if (targetPort == null || targetPort.trim().equals(""))
        {
            // Applies when targetPort is null, empty or only spaces.
            targetPort = DEFAULT_DB_TARGET_PORT;
        }

        // hostTargetType decides the path below; only the exact value "Cluster" selects the
        // cluster paths.
        String hostTargetType = context.getJobCmdParam("hostTargetType");
        String omsPerlPath = context.getJobCmdParam("omsPerlPath");

        // Host target whose stored credentials (target_host_creds) are used by the cluster paths
        // to run scripts on the host.
        Target target = new Target(targetHost, "host");
        EMCredentialReference targetHostCredsRef = null;
        // SYS password of the new database, used for every SYSDBA connection made by this step.
        final String tgtDBSysPass = context.getJobCmdParam("targetDbSysPwd");
        String tgtDomainName = null;
        // The domain is the part after the first dot of the global name; a name with no dot, or
        // starting with a dot, has no domain. Example: gdbName orcl.mydomain with SID orcl gives
        // serviceName orcl.mydomain; gdbName orcl gives serviceName orcl.
        int domainIndex = gdbName.indexOf(".");
        if (domainIndex > 0)
        {
            tgtDomainName = gdbName.substring(domainIndex + 1);
        }

        String serviceName = null;
        if (!ConfigUtil.isNullOrEmpty(tgtDomainName))
        {
            serviceName = targetSID + "." + tgtDomainName;
        }
        else
        {
            serviceName = targetSID;
        }
        RConfigLogger.debug("AddTargetStep: Updated service name is " + serviceName);

        //  If the hostTargetType is cluster and the target type is ASM instance add the ASM cluster targets.
        if (hostTargetType != null &&
                hostTargetType.equals("Cluster") &&
                targetType != null &&
                targetType.equals("osm_instance"))
        {
            // If hostTargetType is cluster and targtType is ASM then add ASM cluster and corresponding populate other targets
            try
            {
                // ASM on a cluster: host credentials are resolved first, because the instance list
                // comes from a Perl script run on the host.
                targetHostCredsRef = credentialDetails(context.getCommandManager(), target,
                        "target_host_creds");
                // All ASM instances found on the cluster are registered with the cluster target,
                // using the same monitoring credentials.
                addASMClusterTargets(context, targetHost, targetHostCredsRef, omsPerlPath, targetPort, targetOracleHome, monUsername, monPassword,
                        monRole);
            }
            catch (Exception e)
            {
                // Any failure is logged and written to the job output, then rethrown as
                // ConfigException with only the message.
                RConfigLogger.debug(testRb.getString("TARGET_CREATE_FAIL") + ":\n" + e.getMessage(), e);
                writeOutput(testRb.getString("TARGET_CREATE_FAIL") + ":\n" + e.getMessage(),
                        context.getCommandManager());
                throw new ConfigException(e.getMessage());
            }
        }
        else if (hostTargetType != null &&
                hostTargetType.equals("Cluster"))
        {
            // If hostTargetType is CLUSTER and the target type is not ASM then add RAC database target -
            // which may or may not be the first instance of RAC database
            try
            {
                // RAC path: host credentials are needed for the Perl script that lists instances
                // and node VIPs.
                targetHostCredsRef = credentialDetails(context.getCommandManager(), target,
                        "target_host_creds");
                RConfigLogger.debug("Adding the RAC Target ");
                // addRACDBTarget derives its own service name from the job parameters and handles
                // the container cleanup itself, after target creation.
                addRACDBTarget(context, targetHost, targetHostCredsRef, omsPerlPath, targetOracleHome, monUsername,
                        monPassword, monRole, targetPort);
            }
            catch (Exception e)
            {
                RConfigLogger.debug(testRb.getString("TARGET_CREATE_FAIL") + ":\n" + e.getMessage(), e);
                writeOutput(testRb.getString("TARGET_CREATE_FAIL") + ":\n" + e.getMessage(),
                        context.getCommandManager());
                throw new ConfigException(e.getMessage());
            }
        }
        else
        {
            // Adding single instance database target
            try
            {
                // The command manager's connection is used both to read the listener protocol and
                // to create the target entities.
                Connection conn = context.getCommandManager().getConnection();
                // Only the exact value "Y" marks a container database, both for the PDB cleanup
                // and for the commit and sync after creation.
                String isCDB = context.getJobCmdParam("dbConsolidate");
                String isCreateDefPdbs = context.getJobCmdParam("isCreateDefaultPdbs");
                boolean boolIsDefPdbs = false;
                // Default PDBs count as requested only when the parameter, trimmed, is exactly
                // "Y".
                if (isCreateDefPdbs != null && !isCreateDefPdbs.trim().equals("") && isCreateDefPdbs.trim().equals("Y"))
                {
                    boolIsDefPdbs = true;
                }
                // Template file name and database version together decide which PDBs are dropped
                // below.
                String template = context.getJobCmdParam("dbTemplate");
                String dbVersion = context.getJobCmdParam("JOB_PARAM_TARGET_DB_VERSION");

                // Descriptor for the SYS connections used to drop PDBs; unlike the one in
                // addSIDBTarget it is given the listener without a protocol.
                DBConnectionStringBuilder builder = DBConnectionStringBuilder.getInstance();
                builder.setSid(targetSID);
                builder.setServiceName(serviceName);
                builder.addListener(targetHost, targetPort);
                // Cleanup runs before the target is registered and only for a container database
                // with both version and template known. For version 12.1.0.2.0 with a .dbt
                // template, every PDB except the seed is dropped regardless of the default-PDB
                // flag; for a later version without default PDBs, a .dbt template drops all PDBs
                // except the seed and a .dbc template drops only the DUMMY PDB.
                if ("Y".equals(isCDB) && !ConfigUtil.isNullOrEmpty(dbVersion) && !ConfigUtil.isNullOrEmpty(template))
                {
                    // A compareVersion result of 0 means dbVersion equals 12.1.0.2.0.
                    if (VersionUtil.compareVersion("12.1.0.2.0", dbVersion) == 0 && template.matches("(.*).dbt||(.*).DBT"))
                    {
                        //delete all pdbs
                        deleteAllPDBs(builder, tgtDBSysPass, false);
                    }
                    else if (!boolIsDefPdbs && VersionUtil.compareVersion("12.1.0.2.0", dbVersion) == -1)
                    {
                        // Reached when compareVersion returns -1, which the code takes as
                        // dbVersion being later than 12.1.0.2.0.
                        if (template.matches("(.*).dbt||(.*).DBT"))
                        {
                            //delete all PDBs except the seed
                            deleteAllPDBs(builder, tgtDBSysPass, false);
                        }
                        else if (template.matches("(.*).dbc||(.*).DBC"))
                        {
                            //delete dummy PDB
                            deleteDummyPDB(builder, tgtDBSysPass, false);
                        }
                    }
                }


                // Registration happens only after cleanup, so a cleanup failure leaves no target
                // behind.
                addSIDBTarget(context, conn, targetHost, targetName, targetType, targetPort, targetSID, targetOracleHome, monUsername, monPassword, monRole, serviceName);
                // For a container database the work on the connection is committed first, then
                // pluggable-database targets are synced under the new container's name and type.
                if ("Y".equals(isCDB))
                {
                    conn.commit();
                    DBConfigUtil.syncPluggableDbTargets(targetName, targetType);
                }
                // Write output.
                MessageFormat msgFmt = new MessageFormat(testRb.getString("TARGET_CREATE_SUC"));
                // The success message names the requested target.
                Object[] arg = new Object[1];
                arg[0] = targetName;
                String msg = msgFmt.format(arg);
                writeOutput(msg, context.getCommandManager());
            }
            catch (Exception e)
            {
                RConfigLogger.debug(testRb.getString("TARGET_CREATE_FAIL") + ":\n" + e.getMessage(), e);
                writeOutput(testRb.getString("TARGET_CREATE_FAIL") + ":\n" + e.getMessage(),
                        context.getCommandManager());
                throw new ConfigException(e.getMessage());
            }
        }
        // Every path that returns reaches here; failures leave only by ConfigException.
        return 0;
    }

    /**
     * @param context
     * @param targetName
     * @param targetType
     * @param hostCredsRef
     * @param omsPerlPath
     * @param targetOracleHome
     * @param dbUnqName
     * @param hostList
     * @param isPre112
     * @return
     */
    protected Map getRACDBClusterTargets(
            ConfigContext context, String targetName,
            String targetType, EMCredentialReference hostCredsRef,
            String omsPerlPath, String targetOracleHome, String dbUnqName, String[] hostList, boolean isPre112)
    {
        RConfigLogger.debug("AddTargetStep: getRACDBClusterTargets()  ");
        // Maps node name to "instance" and, once a VIP is found, to "instance:vip"; it stays empty
        // when the script fails or its output lacks exactly two '#' sections.
        HashMap<String, String> hostInstanceMap = new HashMap<String, String>();

        try
        {
            // The library text is read from omsPerlPath/config on this machine and sent as the
            // start of the remote script.
            String dbCommon_pl = DBVerifyRemoteOp.getFileContent(omsPerlPath +
                    System.getProperty("file.separator") + "config" +
                    System.getProperty("file.separator") + DB_COMMON_PL);

            String nodeNamesString = "";
            // Node names are joined with commas, e.g. hosts on nodes n1 and n2 give "n1,n2" after
            // the trailing comma is removed. An empty host list makes the substring call throw,
            // which the catch turns into a message and an empty map.
            for (String host : hostList)
            {
                String node = ConfigUtil.getNodeNameForHost(host);
                nodeNamesString = nodeNamesString + node + ",";
            }

            //we dont need the last character (',')
            nodeNamesString = nodeNamesString.substring(0, nodeNamesString.length() - 1);
            RConfigLogger.debug("getRACDBClusterTargets():  nodeNamesString is   " + nodeNamesString);

            // The script prints the instance list, a '#' separator and the VIP list, so the two
            // parts can be split apart on '#'.
            StringBuffer input = new StringBuffer();

            input.append(dbCommon_pl);
            input.append("my $oracle_home = \"" + RecUtils.getEscapedOutputForPerl(
                    targetOracleHome) + "\"; \n");
            input.append("my $db_name = \"" + RecUtils.getEscapedOutputForPerl(dbUnqName) +
                "\"; \n");
            // From 11.2 on, VIPs come from the Oracle home alone; older releases also need the
            // node name list passed to getPreTBVIPAddressForNodes.
            if (!isPre112)
            {
                input.append("print getRACDBInstances($oracle_home, $db_name); \n");
                input.append("print '#';\n");
                input.append("print getVIPAddressForNodes($oracle_home); \n");
            }
            else
            {
                input.append("my $node_names = \"" + RecUtils.getEscapedOutputForPerl(
                        nodeNamesString) + "\";\n");
                input.append("print getRACDBInstances($oracle_home, $db_name); \n");
                input.append("print '#';\n");
                input.append("print getPreTBVIPAddressForNodes($oracle_home, $node_names); \n");
            }
            input.append("exit 0; \n");
            String script = input.toString();

            String[] output = new String[1];
            // The script runs on the host named by targetName with the given host credentials;
            // output[0] receives the text or the error.
            int exitVal = context.getCommandManager().executeRemoteCommand("%perlbin%/perl",
                    new String[0], new Target(targetName, targetType),
                    hostCredsRef, script, output);
            // '#' separates the instance section from the VIP section; ',' separates entries
            // inside each section.
            String cmdOutputDelimiter = "#";
            String outputDelimiter = ",";

            // A non-zero exit is only logged and written; the method still returns, with an empty
            // map.
            if (exitVal != 0)
            {
                String errMsg = output[0];
                RConfigLogger.error("AddTargetStep: Error executing srvctl " + errMsg);
                // If the executed command throws an error then print it.
                writeOutput(errMsg, context.getCommandManager());
            }
            else
            {
                // Example output "i1:n1,i2:n2#n1:v1,n2:v2" gives the map n1 to "i1:v1" and n2 to
                // "i2:v2".
                String output1 = output[0];
                ArrayList cmdOutputVals = new ArrayList();
                RConfigLogger.debug("AddTargetStep: Output from srvctl " + output1);
                //The output of the above command is a string representing all running instances' host name and vip
                //and instances separated by '#' and the values are seperated by ','
                cmdOutputVals = DBVerifyRemoteOp.getTokens(output1, cmdOutputDelimiter);
                // Any other number of sections leaves the map empty.
                if (cmdOutputVals.size() == 2)
                {
                    // get first output of format InstanceName:nodeName
                    String hostInstanceOutput = (String) cmdOutputVals.get(0);
                    ArrayList<String> retVals = new ArrayList<String>();
                    // Entries are "instance:node"; each must have a second token, and entries with
                    // a blank instance name are skipped.
                    retVals = DBVerifyRemoteOp.getTokens(hostInstanceOutput, outputDelimiter);
                    for (int i = 0; i < retVals.size(); i++)
                    {
                        String retVal = (String) retVals.get(i);
                        ArrayList al = new ArrayList<String>();
                        al = DBVerifyRemoteOp.getTokens(retVal, ":");
                        String instanceName = (String) al.get(0);
                        String nodeName = (String) al.get(1);
                        if (instanceName != null && instanceName.trim().length() > 0)
                        {
                            // Keyed by node, so a later entry for the same node replaces the
                            // earlier instance.
                            hostInstanceMap.put(nodeName, instanceName);
                            RConfigLogger.debug("AddTargetStep: Node Name, Instance Name added   " + nodeName + " " + instanceName);
                        }
                    }

                    // Second section: "node:vip" entries matched against the nodes already found.
                    String hostVIPOutput = (String) cmdOutputVals.get(1);
                    ArrayList<String> hostVIPRetVals = new ArrayList<String>();
                    hostVIPRetVals = DBVerifyRemoteOp.getTokens(hostVIPOutput, outputDelimiter);
                    for (int i = 0; i < hostVIPRetVals.size(); i++)
                    {
                        String retVal = (String) hostVIPRetVals.get(i);
                        ArrayList al = new ArrayList<String>();
                        al = DBVerifyRemoteOp.getTokens(retVal, ":");
                        //nodeName:vipName
                        String nodeName = (String) al.get(0);
                        String vipName = (String) al.get(1);
                        // map contains only unique nodeName
                        String instanceName = (String) hostInstanceMap.get(nodeName);
                        // A VIP is attached only to a node that already has an instance; VIPs for
                        // other nodes are ignored, and nodes without a VIP keep the instance name
                        // alone.
                        if (instanceName != null && instanceName.trim().length() > 0)
                        {
                            hostInstanceMap.put(nodeName, instanceName + ":" + vipName);
                            RConfigLogger.debug("AddTargetStep: Node Name, Instance Name with VIP added   " + nodeName + " " + instanceName + ":" + vipName);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // just log and print the error, rather than raising it to the caller
            RConfigLogger.error("AddTargetStep: Error executing srvctl " + e.getMessage());
            // Errors are written but not thrown, so the caller always gets a map, possibly empty.
            writeOutput(e.getMessage(), context.getCommandManager());
        }
        // A node keeps the value "instance" with no VIP when the VIP section did not list it.
        return hostInstanceMap;
    }

    /**
     * @param context
     * @param targetHostNameStr
     * @param targetHostCredsRef
     * @param omsPerlPath
     * @param oracleHome
     * @param tgtMonUser
     * @param tgtMonPwd
     * @param tgtMonRole
     * @param port
     * @throws oracle.sysman.emo.config.ConfigException
     */
    protected int addRACDBTarget(ConfigContext context,
                                 String targetHostNameStr,
                                 EMCredentialReference targetHostCredsRef, String omsPerlPath, String oracleHome,
                                 String tgtMonUser, String tgtMonPwd, String tgtMonRole,
                                 String port) throws ConfigException
    {
        // Bundle for the ADD_RAC_DB_TARGET progress message.
        ResourceBundle rconfigBundle = NLSUtil.getBundle(RconfigMsg.class.getName(), null);

        // Read from the job parameters again; indexOf is called on it directly, so targetGdbName
        // must be present.
        final String gdbName = context.getJobCmdParam("targetGdbName");
        String clusterName = context.getJobCmdParam("targetClusterName");
        final String hostListString = context.getJobCmdParam("targetHostList");
        String targetHostType = "host";
        String dbVersion = context.getJobCmdParam("JOB_PARAM_TARGET_DB_VERSION");
        String targetSID = context.getJobCmdParam("targetSID");
        String tgtDomainName = null;
        // The unique name is the global name up to the first dot and the domain is the rest, e.g.
        // racdb.mydomain gives racdb and mydomain, and with SID racdb the service name
        // racdb.mydomain.
        String dbUnqName = gdbName;
        int domainIndex = gdbName.indexOf(".");
        if (domainIndex > 0)
        {
            dbUnqName = gdbName.substring(0, domainIndex);
            tgtDomainName = gdbName.substring(domainIndex + 1);
        }

        String serviceName = null;
        if (!ConfigUtil.isNullOrEmpty(tgtDomainName))
        {
            serviceName = targetSID + "." + tgtDomainName;
        }
        else
        {
            serviceName = targetSID;
        }
        RConfigLogger.debug("AddTargetStep: Updated service name is " + serviceName);
        //here we need to figure out whether its the pre 11g2 version
        boolean isPre112 = VersionUtil.compareVersion(dbVersion, "11.2") < 0;
        // A blank role becomes NORMAL for both the credentials and the privilege check.
        if (tgtMonRole == null || tgtMonRole.trim().length() == 0)
        {
            tgtMonRole = "NORMAL";
        }
        RConfigLogger.debug("AddTargetStep: The host list is " + hostListString);
        // The comma-separated host list gives one array slot per token, e.g. "h1,h2" becomes {h1,
        // h2}; it feeds the node names for the pre-11.2 VIP lookup.
        StringTokenizer st = new StringTokenizer(hostListString, ",");
        String[] hostList = new String[st.countTokens()];

        int h = 0;
        while (st.hasMoreTokens())
        {
            hostList[h++] = st.nextToken();
        }
        try
        {
            // Progress message naming the service being added.
            writeOutput(MessageFormat.format(rconfigBundle.
                    getString("ADD_RAC_DB_TARGET"), serviceName),
                    context.getCommandManager());
            String targetHost = targetHostNameStr;

            // Connects by service name through the listener on the given host and port; this
            // descriptor is used for user preparation and for the PDB cleanup later.
            DBConnectionStringBuilder builder = DBConnectionStringBuilder.getInstance();
            builder.setServiceName(serviceName);
            builder.addListener(targetHost, port);
            final String tgtDBSysPass = context.getJobCmdParam("targetDbSysPwd");
            // Same rule as the single-instance path: DBSNMP is unlocked, any other user is created
            // or reset while DBSNMP is locked.
            if (!"DBSNMP".equalsIgnoreCase(tgtMonUser))
            {
                ResourceBundle testRb = NLSUtil.getBundle(TestDBMsg.class.getName(), null);
                createMonitoringUserAndLockDBSNMP(context, builder, tgtDBSysPass, tgtMonUser, tgtMonPwd, testRb);
            }
            else
            {
                unlockDBSNMPUser(builder, tgtDBSysPass, tgtMonUser, tgtMonPwd);
            }

            // Rebuilt on each loop iteration, so after the loop it refers to the entity from the
            // last node processed, which receives all associations.
            ManageableEntity racME = null;
            ArrayList<AssocInstance> assocs = new ArrayList<AssocInstance>();
            ArrayList<ManageableEntity> alMEnt = new ArrayList<ManageableEntity>();
            Map hostDBInstanceMap = getRACDBClusterTargets(context, targetHostNameStr, targetHostType, targetHostCredsRef, omsPerlPath, oracleHome, dbUnqName, hostList, isPre112);
            //get the domain name of the host
            String hostDomainName = "";
            // Domain of the given host with its leading dot, e.g. node1.mydomain gives
            // ".mydomain"; used only when a node has no VIP.
            if (targetHost.indexOf(".") > 0)
            {
                hostDomainName = targetHost.substring(targetHost.indexOf("."));
            }
            // Iteration follows HashMap order, not the order of the host list.
            Set instanceNames = hostDBInstanceMap.entrySet();
            Iterator it = instanceNames.iterator();
            int i = 0;
            while (it.hasNext())
            {
                Map.Entry entry = (Map.Entry) it.next();
                String nodeName = (String) entry.getKey();
                String instanceNVip = (String) entry.getValue();
                RConfigLogger.debug("AddTargetStep: NodeName " + nodeName + " instanceNVip " + instanceNVip);
                ArrayList<String> al = new ArrayList<String>();
                // Splits "instance:vip" into its two parts; the second part is read at index 1.
                al = DBVerifyRemoteOp.getTokens(instanceNVip, ":");
                String dbInstance = al.get(0);
                String vipName = al.get(1);
                // use the VIP as machine name, or the node name with the host's domain when there is none
                String machineName = vipName.trim().length() != 0 ? vipName : nodeName + hostDomainName;
                String targetHostName = null;
                // The registered host for the node is looked up in the repository; it carries both
                // agent URLs and the host names of the entities.
                targetHostName = ClusterUtil.getHostFromNodeName(nodeName, context.
                        getCommandManager().getConnection());

                RConfigLogger.debug("AddTargetStep: Target HostName for node " + nodeName + " is " + targetHostName);
                // Instance target named serviceName_instance, using the VIP (or node plus domain)
                // as its MachineName.
                ManageableEntity instME = getInstManageableEntity(context, oracleHome, machineName, serviceName, port, dbInstance, targetHostName);
                // A RAC entity with the same name and credentials is built for each node; each
                // instance is linked to it by a cluster_contains and an rac_instance association.
                racME = getRACManageableEntity(context, clusterName, serviceName, tgtMonUser, tgtMonPwd, tgtMonRole, targetHostName);

                AssocInstance assoc = new AssocInstance();
                assoc.setSource(racME);
                assoc.setAssocType("cluster_contains");
                assoc.setDestination(instME);
                assocs.add(assoc);
                assoc = new AssocInstance();
                assoc.setSource(racME);
                assoc.setAssocType("rac_instance");
                assoc.setDestination(instME);
                assocs.add(assoc);
                // Both the instance and the RAC entity of every node go into the list passed to
                // createEntities.
                alMEnt.add(instME);
                alMEnt.add(racME);
                // The first node in map order supplies the reference port, host and service name,
                // stored both as context objects and as job parameters for later steps.
                if (i == 0)
                {
                    Parameter[] params = new Parameter[3];
                    context.setContextObject("racRefPort", port);
                    params[0] = new Parameter("racRefPort", port);
                    context.setContextObject("racRefHost", targetHostName);
                    params[1] = new Parameter("racRefHost", targetHostName);
                    context.setContextObject("racRefServiceName", serviceName);
                    params[2] = new Parameter("racRefServiceName", serviceName);
                    context.getCommandManager().addJobParams(params);
                }
                i++;
            }
            // toArray grows the one-slot array to the list size, so all associations are kept.
            AssocInstance[] assocArray = new AssocInstance[1];
            assocArray = (AssocInstance[]) assocs.toArray(assocArray);
            racME.setAssociations(assocArray);
            ManageableEntity[] entities = alMEnt.
                    toArray(new ManageableEntity[alMEnt.size()]);
            Connection conn = context.getCommandManager().getConnection();

            // All instance and RAC entities are registered in one call on the command manager's
            // connection.
            EntityManager.instance().createEntities(conn, entities);
            // The privilege check runs against the RAC target named by the service name and only
            // warns on failure.
            if (!ConfigUtil.isNullOrEmpty(tgtMonUser))
            {
                checkMonitoringPrivileges(context, serviceName, "rac_database", tgtMonUser, tgtMonPwd, tgtMonRole);
            }
            String isCDB = context.getJobCmdParam("dbConsolidate");
            // Unlike the single-instance path, the container cleanup here runs after the targets
            // are created and committed.
            if ("Y".equals(isCDB))
            {
                conn.commit();
                String template = context.getJobCmdParam("dbTemplate");
                String isCreateDefPdbs = context.getJobCmdParam("isCreateDefaultPdbs");
                boolean boolIsDefPdbs = false;
                if (isCreateDefPdbs != null && !isCreateDefPdbs.trim().equals("") && isCreateDefPdbs.trim().equals("Y"))
                {
                    boolIsDefPdbs = true;
                }
                // Same version and template rules as in execute, with isRAC true so PDBs are
                // closed on all instances before being dropped.
                if (!ConfigUtil.isNullOrEmpty(dbVersion) && !ConfigUtil.isNullOrEmpty(template))
                {
                    if (VersionUtil.compareVersion("12.1.0.2.0", dbVersion) == 0 && template.matches("(.*).dbt||(.*).DBT"))
                    {
                        //delete all pdbs
                        deleteAllPDBs(builder, tgtDBSysPass, true);
                    }
                    else if (!boolIsDefPdbs && VersionUtil.compareVersion("12.1.0.2.0", dbVersion) == -1)
                    {
                        if (template.matches("(.*).dbt||(.*).DBT"))
                        {
                            //delete all PDBs except the seed
                            deleteAllPDBs(builder, tgtDBSysPass, true);
                        }
                        else if (template.matches("(.*).dbc||(.*).DBC"))
                        {
                            //delete dummy PDB
                            deleteDummyPDB(builder, tgtDBSysPass, true);
                        }
                    }
                }
                // Syncs pluggable-database targets for the RAC target named by the service name,
                // after any PDBs were dropped.
                DBConfigUtil.syncPluggableDbTargets(serviceName, "rac_database");
            }
            return 0;
        }
        catch (Exception ie)
        {
            s_log.severe("Error while adding RAC database target : " + ie.toString());
            RConfigLogger.debug("Error while adding RAC database target: " + ie.getMessage(), ie);
            // If the executed command throws an error then print it.
            writeOutput(ie.getMessage(), context.getCommandManager());
            // The cause is not chained; the caller wraps the message once more.
            throw new ConfigException(ie.getMessage());
        }
    }

    /*
     * @param context
     * @param clusterName
     * @param serviceName
     * @param dbsnmpUsername
     * @param dbsnmpPassword
     * @param role
     * @param targetHost
     * @return
     * @throws Exception
     */
    private ManageableEntity getRACManageableEntity(final ConfigContext context,
                                                    String clusterName,
                                                    final String serviceName,
                                                    final String dbsnmpUsername,
                                                    final String dbsnmpPassword,
                                                    final String role,
                                                    final String targetHost) throws Exception
    {
        RConfigLogger.debug("AddTargetStep:getRACManageableEntity  " + clusterName + " : " + serviceName + " : " + targetHost);
        // The agent URL comes from the repository for the host of the node being processed.
        String emdUrl = DBVerify.getEmdURL((EMConnection) context.getCommandManager().getConnection(), targetHost, "host");
        RConfigLogger.debug("AddTargetStep:getRACManageableEntity emdURL for host " + targetHost + " is " + emdUrl);
        // Named and displayed by the service name, so every per-node entity built in
        // addRACDBTarget carries the same name.
        ManageableEntity racME = new ManageableEntity("rac_database",
                serviceName);
        racME.setAgent(emdUrl);
        racME.setDisplayName(serviceName);
        racME.setHostName(targetHost);
        // Holds exactly two properties: ServiceName and ClusterName.
        TargetProperty[] propsArray = new TargetProperty[2];
        propsArray[0] = new TargetProperty("ServiceName", serviceName);
        // Replaces the given cluster target name with its cluster name, or keeps it when that
        // cannot be resolved.
        clusterName = getClusterName(clusterName);
        propsArray[1] = new TargetProperty("ClusterName", clusterName);
        racME.setProperties(propsArray);

        // Monitoring credentials use the given user, password and role under the key
        // DBCredsMonitoring.
        DBCreds dbcreds = DBCreds.createDBCreds(dbsnmpUsername, dbsnmpPassword, role);

        HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
        credMap.put("DBCredsMonitoring", dbcreds);
        racME.setMonitoringCredentials(credMap);

        return racME;
    }

    /**
     * @param context
     * @param oracleHome
     * @param nodeVIPName
     * @param serviceName
     * @param port
     * @param dbInstance
     * @param targetHostName
     * @return
     * @throws Exception
     */
    private ManageableEntity getInstManageableEntity(
            ConfigContext context, String oracleHome, String nodeVIPName, String serviceName,
            String port, String dbInstance, String targetHostName) throws Exception
    {
        RConfigLogger.debug("AddTargetStep:getInstManageableEntity() " + nodeVIPName + " : " + serviceName + " : " + dbInstance);
        // The agent URL is looked up for the registered host name of the node, not for the VIP
        // used as MachineName.
        String emdURL = DBVerify.getEmdURL((EMConnection) context.getCommandManager().getConnection(), targetHostName, "host");
        RConfigLogger.debug("AddTargetStep:getInstManageableEntity() emdURL for host   " + targetHostName + " is " + emdURL);

        // e.g. service racdb.mydomain and instance racdb1 give target name racdb.mydomain_racdb1.
        String newTargetName = serviceName + "_" + dbInstance;
        ManageableEntity instME = new ManageableEntity("oracle_database",
                newTargetName);
        instME.setAgent(emdURL);
        instME.setHostName(targetHostName);
        // Six properties; the MachineName slot holds the VIP or node name passed in, and Protocol
        // is fixed to TCP.
        TargetProperty[] propsArray = new TargetProperty[6];
        propsArray[0] = new TargetProperty("OracleHome",
                oracleHome);
        propsArray[1] = new TargetProperty("Port",
                port);
        propsArray[2] = new TargetProperty("SID",
                dbInstance);
        propsArray[3] = new TargetProperty("MachineName",
                nodeVIPName);
        propsArray[4] = new TargetProperty("ServiceName",
                serviceName);
        propsArray[5] = new TargetProperty("Protocol", "TCP");
        instME.setProperties(propsArray);
        return instME;
    }

    /**
     * The step id that execute records as the configStepId job parameter.
     */
    @Override
    public String getConfigStepID()
    {
        return "ADD_EM_TARGET_STEP_ID";
    }

    /**
     * @param clusterName
     * @param targetHost
     * @param username
     * @param password
     * @param role
     * @return
     */
    private ManageableEntity getASMClusterME(String clusterName,
                                             String targetHost, String username, String password, String role)
    {
        // Prepare the ASM cluster name
        String asmClusterName = ASM_TARGET_NAME_PREFIX + "_" + clusterName;
        // Prepare a manageable entity for ASM cluster
        ManageableEntity asmClusterEntity = new ManageableEntity("osm_cluster", asmClusterName);
        RConfigLogger.debug("AddTargetStep:getASMClusterME() " + clusterName + " : " + ASM_TARGET_NAME_PREFIX + " : " + targetHost);
        // Get the EMD URL of target host and set it to cluster target which will be created
        EMDClient destEmdClient = EMDClient.createRemoteEMDClient(targetHost, "host");
        // The cluster target is assigned to the agent of the host the step runs against.
        String emdUrl = destEmdClient.getEMDUrl();
        RConfigLogger.debug("AddTargetStep:getASMClusterME() emdURL for host " + targetHost + " is " + emdUrl);
        asmClusterEntity.setAgent(emdUrl);
        asmClusterEntity.setDisplayName(asmClusterName);
        asmClusterEntity.setHostName(targetHost);
        TargetProperty[] propsArray = new TargetProperty[2];
        // ServiceName is the bare prefix and ClusterName the given name, e.g. cluster crs1 gives
        // target +ASM_crs1 with ServiceName +ASM.
        propsArray[0] = new TargetProperty("ServiceName", ASM_TARGET_NAME_PREFIX);
        propsArray[1] = new TargetProperty("ClusterName", clusterName);

        asmClusterEntity.setProperties(propsArray);

        // Create monitor credentials for the ASM cluster
        HashMap<String, EMCredential> monitorCredentials = new HashMap<String, EMCredential>();
        List<EMCredentialAttribute> attributes = new ArrayList<EMCredentialAttribute>();
        // Add the monitoring user to EMCredentionalAttribute
        attributes.add(EMCredentialObjectFactory.createCredentialAttribute("DBUserName",
                username.toCharArray()));
        // Add DBPassword to EMCredentionalAttribute
        attributes.add(EMCredentialObjectFactory.createCredentialAttribute("DBPassword",
                password.toCharArray()));
        // Add the role to EMCredentionalAttribute
        attributes.add(EMCredentialObjectFactory.createCredentialAttribute("DBRole",
                role.toCharArray()));

        // A credential error is only logged, which leaves the map empty and the cluster registered
        // without monitoring credentials.
        EMCredential emCred = null;
        try
        {
            // Create an EM Credential with OSM_CLUSTER target type and ASMCreds as key
            emCred = EMCredentialObjectFactory.
                    createCredential("osm_cluster", "ASMCreds", attributes);
            // Create monitor credentials for ASM
            monitorCredentials.put("ASMCredsMonitoring", emCred);
        }
        catch (EMCredentialException e)
        {
            s_log.severe("Error while creating credential: " + e.getLocalizedMessage());
        }

        // Set monitor credentials to ASM cluster target.
        asmClusterEntity.setMonitoringCredentials(monitorCredentials);
        // Returned with properties and the possibly empty credential map set.
        return asmClusterEntity;
    }

    /**
     * @param targetName
     * @param targetHostName
     * @param targetPort
     * @param targetSID
     * @param targetOracleHome
     * @param username
     * @param password
     * @param role
     * @return
     */
    private ManageableEntity getASMInstME(String targetName,
                                          String targetHostName, String targetPort, String targetSID,
                                          String targetOracleHome, String username, String password, String role)
    {
        // Create an ASM instance target
        ManageableEntity asmInstEntity = new ManageableEntity("osm_instance", targetName);
        // Get the agent EMD URL and set it to asmInstanceEntity
        EMDClient destEmdClient = EMDClient.createRemoteEMDClient(targetHostName, "host");
        // Each instance is assigned to the agent of its own node host.
        String emdUrl = destEmdClient.getEMDUrl();
        RConfigLogger.debug("AddTargetStep:getASMInstME() emdURL for host " + targetHostName + " is " + emdUrl);
        asmInstEntity.setAgent(emdUrl);
        asmInstEntity.setDisplayName(targetName);
        asmInstEntity.setHostName(targetHostName);

        // Four properties: MachineName is the node host name and SID the ASM instance name.
        TargetProperty[] arrTgtProps = new TargetProperty[4];
        arrTgtProps[0] = new TargetProperty("MachineName", targetHostName);
        arrTgtProps[1] = new TargetProperty("Port", targetPort);
        arrTgtProps[2] = new TargetProperty("SID", targetSID);
        arrTgtProps[3] = new TargetProperty("OracleHome", targetOracleHome);
        asmInstEntity.setProperties(arrTgtProps);

        // Create monitor credentials for ASM instance to monitor
        HashMap<String, EMCredential> monitorCredentials = new HashMap<String, EMCredential>();
        List<EMCredentialAttribute> attributes = new ArrayList<EMCredentialAttribute>();
        // Add the monitoring user to EMCredentionalAttribute
        attributes.add(EMCredentialObjectFactory.createCredentialAttribute("DBUserName",
                username.toCharArray()));
        // Add DBPassword to EMCredentionalAttribute
        attributes.add(EMCredentialObjectFactory.createCredentialAttribute("DBPassword",
                password.toCharArray()));
        // Add the role to EMCredentionalAttribute
        attributes.add(EMCredentialObjectFactory.createCredentialAttribute("DBRole",
                role.toCharArray()));

        // As for the cluster entity, a credential failure is only logged and the instance gets an
        // empty credential map.
        try
        {
            // Create an EM Credential with ASM_INST as target type and ASMCreds as key
            EMCredential emCred = EMCredentialObjectFactory.createCredential
                    ("osm_instance", "ASMCreds", attributes);
            // Create monitor credentials for ASM
            monitorCredentials.put("ASMCredsMonitoring", emCred);
        }
        catch (EMCredentialException e)
        {
            s_log.severe("Error during credential creation: " + e.getLocalizedMessage());
        }
        // Set monitor credentials to ASM instance target.
        asmInstEntity.setMonitoringCredentials(monitorCredentials);
        return asmInstEntity;
    }

    /**
     * Connects as SYS with SYSDBA and drops every PDB listed in v$pdbs except PDB$SEED; isRAC
     * selects the close statement used before each drop. Any connection or SQL failure, or a
     * failure from deletePdb, ends the loop and becomes a ConfigException.
     */
    private void deleteAllPDBs(DBConnectionStringBuilder builder, final String tgtDBSysPass, boolean isRAC) throws ConfigException
    {
        //delete the created PDBs
        Connection conn = null;
        try
        {
            // The boolean argument passed with the credentials is false in every SYS connection of
            // this class.
            conn = DBConnectionUtil.getConnection(builder, "SYS", tgtDBSysPass, "SYSDBA", false);
            RConfigLogger.debug("\nChecking if there are any PDBs in the CDB");
            // An empty list, which also results when the query fails, means nothing is dropped.
            List<String> pdbsPresent = checkPluggableDBs(conn);
            if (!pdbsPresent.isEmpty())
            {
                for (String s : pdbsPresent)
                {
                    RConfigLogger.debug("\nPDB Present : " + s);
                    // The seed is kept, compared ignoring case; every other PDB is closed and
                    // dropped.
                    if (!s.equalsIgnoreCase("PDB$SEED"))
                    {
                        RConfigLogger.info("\nDeleting the PDB : " + s);
                        deletePdb(conn, s, isRAC); // PDB needs to be closed and dropped.
                    }
                }
            }
        }
        catch (ConfigException | InvalidArgumentException | SQLException e)
        {
            RConfigLogger.debug("Exception occurred: " + e.getMessage());
            // The first failing PDB stops the loop, so PDBs after it in the list are left as they
            // are.
            throw new ConfigException("Exception while deleting PDBs: " + e.getMessage());
        }
        finally
        {
            // The connection is closed on every path, including after a failure.
            if (conn != null)
            {
                JDBCUtil.close(conn);
            }
        }
    }

    /**
     * Same flow as deleteAllPDBs, but only PDBs named DUMMY in any letter case are closed and
     * dropped.
     */
    private void deleteDummyPDB(DBConnectionStringBuilder builder, final String tgtDBSysPass, boolean isRAC) throws ConfigException
    {
        //delete the dummy PDB
        Connection conn = null;
        try
        {
            conn = DBConnectionUtil.getConnection(builder, "SYS", tgtDBSysPass, "SYSDBA", false);
            RConfigLogger.debug("\nChecking if there are any dummy PDBs in the CDB");
            List<String> pdbsPresent = checkPluggableDBs(conn);
            if (!pdbsPresent.isEmpty())
            {
                for (String s : pdbsPresent)
                {
                    RConfigLogger.debug("\nPDB Present : " + s);
                    // Names other than DUMMY are left untouched.
                    if (DUMMY.equalsIgnoreCase(s))
                    {
                        RConfigLogger.info("\nDeleting the PDB : " + s);
                        deletePdb(conn, s, isRAC); // PDB needs to be closed and dropped.
                    }
                }
            }
        }
        catch (ConfigException | InvalidArgumentException | SQLException e)
        {
            RConfigLogger.debug("Exception occurred: " + e.getMessage());
            throw new ConfigException("Exception while deleting dummy PDBs: " + e.getMessage());
        }
        finally
        {
            if (conn != null)
            {
                JDBCUtil.close(conn);
            }
        }
    }

    /**
     * Closes the named PDB and then drops it with its datafiles, each through a PL/SQL block with
     * the name bound as a parameter. A closed or missing connection, or a failed close, raises
     * ConfigException before any drop; a null or empty name does nothing.
     */
    private void deletePdb(Connection conn, String pdbName, boolean isRAC) throws ConfigException
    {
        CallableStatement cStmt = null;
        try
        {
            RConfigLogger.debug("\nPDB Name : " + pdbName);
            // Checked first, so a dead connection is reported instead of failing inside
            // prepareCall.
            if (conn == null || conn.isClosed())
            {
                RConfigLogger.debug("Connection is closed or not available");
                throw new ConfigException("Connection is closed or not available\\n");
            }
            RConfigLogger.debug("Closing Pluggable database...\n");
            // Blank names are skipped without error.
            if (pdbName != null && !pdbName.isEmpty())
            {
                try
                {
                    // RAC closes on all instances; a single instance uses the plain close.
                    if (isRAC)
                    {
                        cStmt = conn.prepareCall(CLOSE_PDB);
                    }
                    else
                    {
                        cStmt = conn.prepareCall(CLOSE_SI_PDB);
                    }
                    cStmt.setString(1, pdbName);
                    cStmt.execute();
                    RConfigLogger.debug("Closed the Pluggable database successfully.\n");
                }
                catch (SQLException e)
                {
                    RConfigLogger.debug("SQL Exception Occurred " + e);
                    // A failed close stops here, so the drop is never attempted on a PDB that may
                    // still be open.
                    throw new ConfigException("SQL Exception while closing PDBs \\n");
                }

                // The close statement is released before the variable is reused for the drop
                // statement; the finally block releases the drop statement.
                JDBCUtil.close(cStmt);
                RConfigLogger.debug("Dropping Pluggable database...\n");
                // A SQLException from preparing or running the drop is caught by the outer
                // handler.
                cStmt = conn.prepareCall(DROP_PDB);
                cStmt.setString(1, pdbName);
                cStmt.execute();
                RConfigLogger.debug("Dropped Pluggable database successfully.\n");
            }
        }
        catch (SQLException e)
        {
            RConfigLogger.debug("SQL Exception Occurred " + e);
            throw new ConfigException("SQL Exception while closing PDBs \\n");
        }
        finally
        {
            // Runs on every path, closing whichever statement the variable holds last.
            JDBCUtil.close(cStmt);
        }
    }

    /**
     * Returns the names from v$pdbs as read over the given connection; on a SQLException it
     * returns whatever was read before the failure, possibly nothing, and never throws.
     */
    private List<String> checkPluggableDBs(Connection m_pdbConn)
    {
        List<String> l_returnVal = new ArrayList<String>();
        OraclePreparedStatement l_stmt = null;
        ResultSet l_rset = null;
        // v$pdbs includes the seed, which is why deleteAllPDBs skips PDB$SEED by name.
        final String query = "select name from v$pdbs";
        try
        {
            l_stmt = (OraclePreparedStatement) m_pdbConn.prepareStatement(query);
            l_stmt.clearParameters();
            l_rset = l_stmt.executeQuery();
            while (l_rset.next())
            {
                l_returnVal.add(l_rset.getString(1));
            }
        }
        catch (SQLException e)
        {
            // The error is only logged; callers treat the returned list as complete.
            RConfigLogger.debug("SQL Exception Occurred " + e);
            return l_returnVal;
        }
        finally
        {
            JDBCUtil.close(l_stmt, l_rset);
        }
        return l_returnVal;
    }

    /**
     * Sets the given password on DBSNMP and unlocks it as SYS/SYSDBA; any other user name returns
     * at once. If that statement fails with a message containing ORA-28007, it retries with only
     * the unlock clause; any other failure, or a failed retry, is rethrown as Exception with the
     * cause.
     */
    private void unlockDBSNMPUser(DBConnectionStringBuilder connectDescriptor,
                                  final String tgtDBSysPass,
                                  String user, String pwd) throws Exception
    {
        // Guard that also keeps the user name concatenated into the SQL below limited to DBSNMP.
        if (!"DBSNMP".equalsIgnoreCase(user))
        {
            return;
        }
        RConfigLogger.debug("Unlocking the user '" + user + "' " + " \n");

        // Fallback statement that unlocks without changing the password.
        String onlyUnlockSql = "alter user " + user +
            " account unlock";
        Connection conn = null;
        Statement stmt = null;
        try
        {
            // The password is placed as a double-quoted identifier; quotePassword throws before
            // any connection when it holds a double quote or NUL.
            String unlockSql = "alter user " + user +
                " identified by " + quotePassword(pwd) + " account unlock";
            conn = DBConnectionUtil.getConnection(connectDescriptor, "SYS", tgtDBSysPass, "SYSDBA", false);
            stmt = conn.createStatement();
            stmt.executeUpdate(unlockSql);
        }
        catch (Exception e)
        {
            //Ignore exception if error is ORA-28007 and just try to unlock the user
            if (e.getMessage() == null || e.getMessage().indexOf("ORA-28007") < 0)
            {
                // A null message counts as a different error and is rethrown.
                RConfigLogger.debug("Error while unlocking the user '" + user + "' " +
                        " \n" + e.getMessage());
                throw new Exception("Error while unlocking the user '" + user + "' " +
                        e.getMessage(), e);
            }
            try
            {
                // Reuses the statement created before the first attempt failed.
                stmt.executeUpdate(onlyUnlockSql);
            }
            catch (SQLException e1)
            {
                RConfigLogger.debug("Error while unlocking the user '" + user + "' " +
                        " \n" + e1.getMessage());
                throw new Exception("Error while unlocking the user '" + user + "' " +
                        e1.getMessage(), e1);
            }
        }
        finally
        {
            // Connection and statement are closed together, and only when a connection was opened.
            if (conn != null)
            {
                JDBCUtil.close(conn, stmt);
            }
        }
    }


    /**
     * Reads the listener protocol recorded in the repository for the host and port, returning TCP
     * when nothing usable is found. Any SQLException, including reading a column when the query
     * returned no row, is logged and TCP is returned.
     */
    private String getListenerProtocol(Connection m_dbConn, String targetHost,
                                       String targetPort)
    {
        // Default kept when the query fails or the column is null.
        String protocol = "TCP";
        OraclePreparedStatement l_stmt = null;
        ResultSet l_rset = null;
        // Joins the configuration snapshot with the listener port rows on snapshot id and filters
        // by machine name and port, both bound as parameters.
        final String query = "select listener_protocol from gc$ecm_gen_snapshot gc " +
            ",MGMT_LISTENER_PORTS_ECM lp where lp.ecm_snapshot_id=gc.snapshot_guid" +
            " and target_guid is not null and lp.machine_name=?" +
            " and listener_port=?";

        try
        {
            l_stmt = (OraclePreparedStatement) m_dbConn.prepareStatement(query);
            l_stmt.clearParameters();
            l_stmt.setString(1, targetHost);
            l_stmt.setString(2, targetPort);

            l_rset = l_stmt.executeQuery();
            // Only the first row is read; if there is none, getString throws and the catch returns
            // TCP.
            l_rset.next();
            String result = l_rset.getString(1);
            // A null column keeps TCP, so the caller always gets a non-null protocol.
            if (result != null)
            {
                protocol = result;
            }

        }
        catch (SQLException e)
        {
            // Logged only; a protocol lookup failure never stops target creation.
            RConfigLogger.debug("SQL Exception Occurred while fetching Listener protocol" + e);
            return protocol;
        }
        finally
        {
            JDBCUtil.close(l_stmt, l_rset);
        }
        return protocol;
    }

    /**
     * Prepares a non-DBSNMP monitoring user: SYS, SYSTEM and DBSNMP are only reported as existing
     * users. For any other name it locks DBSNMP, creates the user, and on a duplicate-user status
     * unlocks the existing account with the new password; any other non-success status throws.
     */
    private void createMonitoringUserAndLockDBSNMP(ConfigContext context,
                                                   DBConnectionStringBuilder connectDescriptor,
                                                   final String tgtDBSysPass,
                                                   final String monitoringUser,
                                                   final String monitoringPassword,
                                                   ResourceBundle testRb) throws Exception
    {
        // Names are compared ignoring case, so "system" is skipped like "SYSTEM".
        if ("SYS".equalsIgnoreCase(monitoringUser) ||
            "SYSTEM".equalsIgnoreCase(monitoringUser) || "DBSNMP".equalsIgnoreCase(monitoringUser))
        {
            //Monitoring user is SYS | SYSTEM | DBSNMP and the user already exists in the database
            //Nothing to be done
            MessageFormat skipMsg = new MessageFormat(testRb.getString("USER_EXISTS"));
            Object[] skipArgs = new Object[1];
            skipArgs[0] = monitoringUser;
            writeOutput(skipMsg.format(skipArgs), context.getCommandManager());
            RConfigLogger.debug(monitoringUser + " user is oracle maintained user not required to create explicitly ");
        }
        else
        {
            //Monitoring user is not SYS, SYSTEM or DBSNMP
            //Lock the DBSNMP user and create a new user if it does not exist already
            lockDBSNMPUser(context, connectDescriptor, tgtDBSysPass);
            // DBSNMP has already been locked by this point, before the new user exists, so a
            // failed creation still leaves DBSNMP locked.
            MessageFormat msgFmt = new MessageFormat(testRb.getString("CREATE_TARGET_MONITORING_USER"));
            Object[] args = new Object[1];
            args[0] = monitoringUser;
            String msg = msgFmt.format(args);
            writeOutput(msg, context.getCommandManager());
            // Creation connects with the descriptor's string form as SYS with SYSDBA; the status
            // text is written to the job output whatever it is.
            TargetUtils.MonitoringCreationStatus status = TargetUtils.createMonitoringUser(null, null,
                    connectDescriptor.toString(),
                    "SYS", tgtDBSysPass, "SYSDBA", monitoringUser, monitoringPassword,
                    null, null, null);
            writeOutput(status.getStatus(), context.getCommandManager());
            // A duplicate user is not an error: the existing account is reset and unlocked, and
            // errors there are only logged.
            if (TargetUtils.MonitoringCreationStatus.CREATION_ABORTED_DUPLICATE_USER.equals(status))
            {
                //This means the user already exists. We just need to unlock it and reset its password.
                unlockExistingMonitoringAccount(monitoringUser, monitoringPassword, connectDescriptor, tgtDBSysPass);
            }
            else if (!TargetUtils.MonitoringCreationStatus.SUCCESS.equals(status))
            {
                RConfigLogger.debug("Exception while creating the target monitoring user.\n" + status.getStatus());
                // The detailed status is logged; only a generic message reaches the caller.
                throw new Exception("Exception while creating the target monitoring user.");
            }
        }
    }

    /**
     * Locks DBSNMP as SYS/SYSDBA in two steps: first reads its authentication type from dba_users,
     * then runs the lock. With password authentication the password is also expired. Lock failures
     * are rethrown as InvalidArgumentException.
     */
    private void lockDBSNMPUser(ConfigContext context,
                                DBConnectionStringBuilder connectDescriptor,
                                String tgtDBSysPass) throws InvalidArgumentException
    {
        Connection conn = null;
        String lockSQLScript = "alter user DBSNMP account lock";
        Statement stmt = null;
        OraclePreparedStatement l_stmt = null;
        ResultSet l_rset = null;
        String query = "select AUTHENTICATION_TYPE from dba_users where username='DBSNMP'";
        // Starts as PASSWORD, so a failed lookup or a missing DBSNMP row still leads to the lock
        // with password expiry.
        String auth_type = PASSWORD_AUTH;

        try
        {
            // This first connection is closed in the finally below; a second one is opened for the
            // lock.
            conn = DBConnectionUtil.getConnection(connectDescriptor, "SYS", tgtDBSysPass, "SYSDBA", false);

            l_stmt = (OraclePreparedStatement) conn.prepareStatement(query);
            l_stmt.clearParameters();
            l_rset = l_stmt.executeQuery();
            // If several rows came back, the last one would decide; dba_users is keyed by
            // username.
            while (l_rset.next())
            {
                auth_type = l_rset.getString(1);
            }
        }
        catch (SQLException e)
        {
            // Only SQLException is caught here; a connection failure of type
            // InvalidArgumentException leaves the method.
            RConfigLogger.debug("SQL Exception Occurred while getting DBSNMP authentication type. Proceeding with an assumption that authentication type is PASSWORD." + e);
        }
        finally
        {
            // Closes the lookup connection and statement before the variable is reused for the
            // lock connection.
            JDBCUtil.close(conn, l_stmt, l_rset);
        }
        // e.g. authentication type PASSWORD gives "alter user DBSNMP account lock password
        // expire"; any other type gives the plain lock.
        if (PASSWORD_AUTH.equalsIgnoreCase(auth_type))
        {
            lockSQLScript = "alter user DBSNMP account lock password expire";
        }

        writeOutput("Authentication type of the DBSNMP user is " + auth_type + " Lock statement is " + lockSQLScript,
                context.getCommandManager());
        try
        {
            // A new SYSDBA connection is opened for the lock statement.
            conn = DBConnectionUtil.getConnection(connectDescriptor, "SYS", tgtDBSysPass, "SYSDBA", false);

            //Lock DBSNMP
            stmt = conn.createStatement();
            stmt.executeUpdate(lockSQLScript);
        }
        catch (InvalidArgumentException | SQLException e)
        {
            RConfigLogger.debug("Exception while locking DBSNMP user " + " \n" + e.getMessage());
            // SQL errors are rethrown as InvalidArgumentException with only the message.
            throw new InvalidArgumentException(e.getMessage());
        }
        finally
        {
            if (conn != null)
            {
                JDBCUtil.close(conn, stmt);
            }
        }
    }

    /**
     * Checks whether the monitoring user has enough privileges on the new target and writes
     * INSUFFICIENT_MNTR_CREDS_ERROR when it does not. Any exception, such as a target that cannot
     * be reached, is written as guidance and never thrown, so the step goes on.
     */
    private void checkMonitoringPrivileges(ConfigContext context,
                                           String targetName, String targetType, String monUsername, String monPassword,
                                           String monRole)
    {
        try
        {
            ResourceBundle testRb = NLSUtil.getBundle(TestDBMsg.class.getName(), null);
            // The check takes the target name and type plus the full credentials, so it works on
            // the target already registered.
            if (!TargetUtils.userHasEnoughMonitoringPrivs(targetName, targetType, monUsername, monPassword, monRole))
            {
                //Target monitoring user does not have the minimum privileges required to monitor the target
                MessageFormat errorMsgFmt = new MessageFormat(testRb.getString("INSUFFICIENT_MNTR_CREDS_ERROR"));
                Object[] args = new Object[1];
                args[0] = monUsername;
                String errorMsg = errorMsgFmt.format(args);
                writeOutput(errorMsg, context.getCommandManager());
            }
        }
        catch (Exception e)
        {
            // Two messages are written: the error and a hint to grant the privileges by hand when
            // the target is down.
            RConfigLogger.debug("Unable to check privileges for the monitoring user " + "\n" + e.getMessage(), e);
            writeOutput("Unable to check privileges for the monitoring user: " + e.getMessage(),
                    context.getCommandManager());
            writeOutput("If the target is down, provide the necessary privileges to monitoring user manually.",
                    context.getCommandManager());
        }
    }

    /**
     * Unlocks an existing monitoring user and resets its password as SYS/SYSDBA through a PL/SQL
     * block. Connection and SQL errors are only logged, so a failure here does not stop the step.
     */
    private void unlockExistingMonitoringAccount(String monitoringUser, String monitoringPassword, DBConnectionStringBuilder builder,
                                                 final String tgtDBSysPass)
    {
        Connection conn = null;
        // The user name is passed through dbms_assert.simple_sql_name inside the block, and the
        // password is appended as a quoted identifier built by quotePassword.
        String lockSQLScript = "begin execute immediate 'alter user ' || sys.dbms_assert.simple_sql_name(?) || " +
            "' identified by ' || ? || ' account unlock'; end;";
        CallableStatement stmt = null;
        try
        {
            conn = DBConnectionUtil.getConnection(builder, "SYS", tgtDBSysPass, "SYSDBA", false);
            //Unlock monitoring user and reset password with the new value.
            stmt = conn.prepareCall(lockSQLScript);
            stmt.setString(1, monitoringUser);
            // quotePassword throws SQLException for a password with a double quote or NUL, which
            // the catch below logs and swallows.
            stmt.setString(2, quotePassword(monitoringPassword));
            stmt.execute();
        }
        catch (InvalidArgumentException | SQLException e)
        {
            // Returns without an error, so later steps can still try to connect as the user.
            RConfigLogger.debug("Exception while unlocking the monitoring user " + " \n" + e.getMessage());
            //Do not throw exception. Connection to the user has to be given a chance.
            return;
        }
        finally
        {
            if (conn != null)
            {
                JDBCUtil.close(conn, stmt);
            }
        }
    }

    /**
     * Wraps a password in double quotes for use as a quoted identifier in ALTER USER, e.g. abc
     * becomes "abc". A double quote or NUL character inside it raises SQLException, since either
     * would end the quoted text.
     */
    private static String quotePassword(String pwd) throws SQLException
    {
        // String.valueOf turns a null password into the text "null", so it is quoted rather than
        // failing.
        String value = String.valueOf(pwd);
        // Checked before any quoting, so a rejected password never reaches the SQL text.
        if (value.indexOf('"') >= 0 || value.indexOf('\0') >= 0)
        {
            throw new SQLException("Password contains characters that are not allowed");
        }
        // The characters inside the quotes are kept exactly as given, including letter case.
        return "\"" + value + "\"";
    }

}
