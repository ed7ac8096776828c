package oracle.sysman.emSDK.tgt;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.util.jdbc.ConnectionHelper;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/** This class provides a one-stop shop for all managing targets stuff,
 * like getting available cluster instance to run command.
 *
 */
public class TargetManager 
{
  static final Category s_log = Category.getInstance("emSDK.tgt");
  private static TargetManager s_tgtManager = null;
  private static final Object syncObj = new Object();

  /**
   * Obtain the one TargetManager
   * @return the one TargetManager
   */
  public final static TargetManager instance()
  {
    // Double-checked locking, but s_tgtManager is not volatile, so this first read is not
    // synchronized.
    if (s_tgtManager != null)
        return s_tgtManager;
    synchronized(syncObj)
    {
      if (s_tgtManager == null)
          s_tgtManager = new TargetManager();
      return s_tgtManager;
    }
  }

  private TargetManager() {}



  private static String getMetricColumn(EMDClient emdClient,
                                        String metric,
                                        String column, 
                                        String targetName,
                                        String targetType)
  {

    Vector metV;

    try {
        metV = emdClient.getMetric(new MetricQuery(targetType,
                                      targetName, metric), false).getValueRows();
    } catch (Exception e)
    {
        // Any failure to fetch the metric comes back as null, which the caller treats as
        // unavailable.
        s_log.info("Error getting response metric:", e);
        return null;
    }
    // No rows comes back as null; otherwise only the first row is read.
    if (metV == null || metV.isEmpty())
        return null;
    ValueRow vr = (ValueRow)metV.get(0);
    return vr.getValue(column);
  }

  /**
   * Check if the target is available, either by pinging agent or by looking
   * at Response metric.
   * @param targetName target name
   * @param targetType target type
   * @param emdUrl emd url
   * @param ignoreTargetDown whether ignore target down or not
   * @return true if available, false otherwise.
   */
  private boolean checkAgentAndTarget(String targetName, String targetType,
                                      String emdUrl, boolean ignoreTargetDown)
  {

    if (s_log.isInfoEnabled())
        s_log.info("TargetManager.checkAgentAndTarget(): checking target " + targetName + ":" + targetType + " on " + emdUrl);

  /* first, ping agent, see if it's up.*/
  EMDClient clnt = EMDClient.createRemoteEMDClient(emdUrl);
  try {
    boolean pingStatus = clnt.ping();
    // The connection is returned only when ping completes; if ping throws, it is not returned
    // here.
    clnt.returnConnection();
    if (!pingStatus){
        if (s_log.isInfoEnabled())
            s_log.info("TargetManager.checkAgentAndTarget(): cannot ping agent");
        return false;
      }
  } catch (Exception e)
  {
      // A ping exception is logged and treated like a false ping, which returns false.
      s_log.info("TargetManager.checkAgentAndTarget(): cannot ping agent:", e);
      return false;
  }

  if (!ignoreTargetDown)
  {
    /* Get the target status from metric "Response "*/
    String resp = getMetricColumn(clnt, "Response", "Status", targetName, targetType);
    if (s_log.isInfoEnabled())
        s_log.info("TargetManager.checkAgentAndTarget(): response is " + resp);
    if (resp == null)
        return false;
    // The target counts as up only when the Response Status value is exactly "1".
    return (resp.equals("1"));
  }
  // With ignoreTargetDown set, a reachable agent is enough.
  return true;
  }

  /**
   * Get the available cluster instance info in an array of 3 strings:[a][b][c], a is instance
   * name, b is instance type, c is instance emd URL.
   * @param conn repository connection
   * @param clusterName cluster name to run command against
   * @param clusterType cluster type to run command agaisnt
   * @param ignoreTargetDown whether ignore target down or not
   * @return a string array containing cluster instance name, type and emd url
   * @throws SQLException on SQL error
   */
  public String[] getAvailableClusterInstance(Connection conn,
                                              String clusterName,
                                              String clusterType,
                                              boolean ignoreTargetDown)
        throws SQLException
  {
    // Parameters 1 and 2 go in; 3 to 5 return the master name, type and EMD URL; 6 is a cursor of
    // other instances.
    String SQL = "BEGIN EM_TARGET.get_cluster_target_info(?,?,?,?,?,?); END;";

    String masterInstanceName = null;
    String masterInstanceType  = null;
    String  masterEMDURL = null;
    String[] instanceNames = null;
    String[] instanceTypes = null;
    String[] emdURLs = null;

    OracleCallableStatement stmt = null;
    ResultSet instanceRs = null;

    if (s_log.isInfoEnabled())
        s_log.info("TargetManager: getting available instance for cluster " + clusterName + ":" + clusterType);

    try {
      stmt = (OracleCallableStatement)conn.prepareCall(SQL);
      stmt.setString(1, clusterName);
      stmt.setString(2, clusterType);
      stmt.registerOutParameter(3, Types.VARCHAR);
      stmt.registerOutParameter(4, Types.VARCHAR);
      stmt.registerOutParameter(5, Types.VARCHAR);
      stmt.registerOutParameter(6, OracleTypes.CURSOR);
      stmt.execute();
      masterInstanceName = stmt.getString(3);
      masterInstanceType  = stmt.getString(4);
      masterEMDURL = stmt.getString(5);
      instanceRs = stmt.getCursor(6);
      if (s_log.isInfoEnabled())
          s_log.info("TargetManager.getAvailableClusterInstance: Master emd url is " + masterEMDURL + ", master instance is " + masterInstanceName + ":" + masterInstanceType);

      /* ok, try master instance first*/
      if (checkAgentAndTarget(masterInstanceName, masterInstanceType,
                      masterEMDURL, ignoreTargetDown))
            return new String[] {masterInstanceName, masterInstanceType, masterEMDURL};

      String instanceName;
      String instanceType;
      String instanceEmdUrl;
      // The first instance that passes the check wins, in cursor order; the master is always tried
      // before any of them.
      while (instanceRs.next())
      {
            instanceName = instanceRs.getString(1);
            instanceType = instanceRs.getString(2);
            instanceEmdUrl = instanceRs.getString(3);
            if (checkAgentAndTarget(instanceName, instanceType, instanceEmdUrl,
                        ignoreTargetDown))
                return new String[] {instanceName, instanceType, instanceEmdUrl};
      }
            // not found, return null
      return null;
    }
    finally
    {
      // The statement and cursor are closed on every path, including the early return for the
      // master.
      JDBCUtil.close(stmt, instanceRs);
    }
  }



  /**
   * Main entry
   * @param args arguments
   */
  public static void main(String[] args)
  {
    // Seven arguments are required; an eighth, optional one sets ignoreTargetDown.
    if (args.length < 7)
    {
      System.out.println("Usage: <rep user> <rep passwd> <rep host> <rep port> <rep sid> <cluster name> <cluster type> [<ignore target down>: true|false]");
      System.exit(1);
    }

    String repUser = args[0];
    String repPasswd = args[1];
    String repHost  = args[2];
    String repPort = args[3];
    String repSid = args[4];
    String clusterName = args[5];
    String clusterType = args[6];
    // This builds the host:port:sid form appended to the thin JDBC URL.
    String alias = repHost + ":" + repPort + ":" + repSid;
    boolean ignoreTargetDown = false;
    if (args.length > 7)
        ignoreTargetDown = new Boolean(args[7]).booleanValue();

    Connection conn = null;

    try
    {
      Class.forName("oracle.jdbc.OracleDriver");
    } catch (ClassNotFoundException e) {
      System.out.println("Could not load jdbc drivers: exiting ...\n");
      System.exit(1);
    } // end catch

    try
    {
      String connectString = "jdbc:oracle:thin:@" + alias;
      conn = ConnectionHelper.getConnection(connectString, repUser, repPasswd);
      TargetManager mgr = TargetManager.instance();
      String[] ret = mgr.getAvailableClusterInstance(conn, clusterName,
                clusterType, ignoreTargetDown);
      if (ret != null)
            System.out.println("Cluster instance: " + ret[0] + ":" + ret[1] + " emd url:" + ret[2]);
      else
            System.out.println("No available instance found");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

}
