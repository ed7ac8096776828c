package oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb.packaging;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb.FmwDriver;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb.FmwIncidentManager;
import oracle.sysman.emSDK.swb.DiagException;

/**
 * Packs the repository's metric data of a middleware target into an incident: the data goes to a
 * file, one line a value (metric, column, key, collection time, value, comma-separated), and the
 * driver's incident manager adds the file to the incident.
 */
public class SwbPackagingUtil
{
  private static final String METRIC_VALUES_SQL =
    "SELECT metric_name, metric_column, key_value, collection_timestamp, value FROM mgmt$metric_details"
    + " WHERE target_name = ? AND target_type = ? AND metric_name = ? AND metric_column = ?"
    + " AND collection_timestamp >= ? ORDER BY collection_timestamp";

  /**
   * Writes the values of each of the metrics' columns that the target collected in the last
   * minutes to a new file, and gives its path.
   */
  public static String exportMetricDataToFile(SwbMetricParameter param) throws SQLException, IOException
  {
    FmwDriver driver = param.getDriver();
    File file = File.createTempFile("swb_metrics_" + param.getIncident().getIncidentId() + "_", ".csv");
    Timestamp since = new Timestamp(System.currentTimeMillis() - param.getDurationInMins() * 60000L);
    PrintWriter out = new PrintWriter(file, "UTF-8");
    PreparedStatement stmt = param.getConnection().prepareStatement(METRIC_VALUES_SQL);
    try
    {
      out.println("metric,column,key,collection_timestamp,value");
      for (String metric : param.getMetricNames())
      {
        for (String column : param.getMetricColumns())
        {
          stmt.setString(1, driver.getTargetName());
          stmt.setString(2, driver.getTargetType());
          stmt.setString(3, metric);
          stmt.setString(4, column);
          stmt.setTimestamp(5, since);
          ResultSet rs = stmt.executeQuery();
          while (rs.next())
          {
            out.println(rs.getString(1) + "," + rs.getString(2) + "," + (rs.getString(3) == null ? "" : rs.getString(3))
                        + "," + rs.getTimestamp(4) + "," + rs.getString(5));
          }
          rs.close();
        }
      }
    }
    finally
    {
      stmt.close();
      out.close();
    }
    return file.getPath();
  }

  /** Adds the file to the incident of the ADR home through the driver's incident manager. */
  public static boolean addFilesToIncident(String file, String adrHome, long incidentId, FmwDriver driver)
    throws DiagException
  {
    return ((FmwIncidentManager) driver.getIncidentManager()).addFileToIncident(adrHome, incidentId, file);
  }
}
