package oracle.sysman.db.dg;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;

/** The job that checks the fast-start failover observer and restarts it (on its own host, else
 *  on the alternate one) when the configuration is unobserved: registered by the fast-start
 *  failover edit (EditAfoBean) as the corrective action of the observer metric of the
 *  configuration's databases, or, in test job mode, submitted at once. Its parameters are the
 *  observer hosts and homes, the OMS Perl, the console user, the primary's unique name and the
 *  credentials (database, observer host, alternate host) by their reference GUIDs.
 */
public class RestartObserverObject
{
    public static final String JOBTYPE = "RestartObserver";
    private static final String JOBNAME = "DGOBSERVERRESTART";
    private static final String DB_CRED = "db_cred";
    private static final String HOST_CRED = "host_cred";
    private static final String ALT_HOST_CRED = "alt_host_cred";

    private Connection repConn;
    private StandbyTargetInfo targetInfo;
    private String[] obsHosts;
    private String[] obsHomes;
    private String perlPath;
    private String userName;
    private String description;
    private String metricName;
    private String dbUniqueName;

    public RestartObserverObject(Connection repConn, StandbyTargetInfo targetInfo,
        String[] obsHosts, String[] obsHomes, String perlPath, String userName,
        String description, String metricName, String dbUniqueName)
    {
        this.repConn = repConn;
        this.targetInfo = targetInfo;
        this.obsHosts = obsHosts;
        this.obsHomes = obsHomes;
        this.perlPath = perlPath;
        this.userName = userName;
        this.description = description;
        this.metricName = metricName;
        this.dbUniqueName = dbUniqueName;
    }

    /** A number that makes a job name of this console unique. */
    public static String getUniqueSequence(Connection conn)
    {
        return Long.toString(System.currentTimeMillis());
    }

    /** The name of the corrective action of the metric on the target. */
    static String getCAName(String targetName, String metricName)
    {
        return JOBNAME + "_" + metricName + "_" + targetName;
    }

    /** Removes the corrective action of the metric from the target. */
    public static void deleteCA(Connection conn, String targetName, String targetType,
        String metricName) throws SQLException
    {
        JobManager.instance().deleteTargetCA(conn, getCAName(targetName, metricName), targetName,
            targetType, false);
    }

    /** Registers the job as the corrective action of the metric on the target. */
    public String createCA(EMCredentialReference[] creds, String targetName, String targetType)
        throws SQLException
    {
        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("RestartObserverObject.createCA(): " + targetName);
        return JobManager.instance().createTargetCA(repConn, getCAName(targetName, metricName),
            targetName, targetType, description, JOBTYPE, getParameters(creds), userName, null);
    }

    /** Submits the job on the target at once. */
    public String[] submitJob(EMCredentialReference[] creds, String targetName, String targetType)
        throws SQLException
    {
        Target[] targets = { new Target(targetName, targetType) };
        return JobManager.instance().submitJob(repConn, JOBNAME + getUniqueSequence(repConn),
            JOBTYPE, description, targets, getParameters(creds));
    }

    private Parameter[] getParameters(EMCredentialReference[] creds)
    {
        return new Parameter[] {
            new Parameter("observer_hosts", obsHosts),
            new Parameter("observer_homes", obsHomes),
            new Parameter("perl_path", perlPath),
            new Parameter("user_name", userName),
            new Parameter("db_unique_name", dbUniqueName),
            new Parameter("target_name", targetInfo.targetName),
            new Parameter("target_type", targetInfo.targetType),
            new Parameter(DB_CRED, getGuid(creds, 0)),
            new Parameter(HOST_CRED, getGuid(creds, 1)),
            new Parameter(ALT_HOST_CRED, getGuid(creds, 2))
        };
    }

    private static String getGuid(EMCredentialReference[] creds, int i)
    {
        return (creds == null || creds.length <= i || creds[i] == null) ? "" : creds[i].getReferenceGuid();
    }
}
