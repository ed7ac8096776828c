/*
 * Holds the inputs of one metric export, filled through the setters before
 * SwbPackagingUtil.exportMetricDataToFile reads them through the getters to query and write the
 * target's recent values.
 */
package oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb.packaging;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb.FmwDriver;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.swb.drivers.core.CoreIncident;

/**
 * What SwbPackagingUtil exports for an incident: the metrics and columns of the driver's target
 * over the last minutes, read on the repository connection.
 */
public class SwbMetricParameter
{
  /**
   * The repository connection that the export prepares its query on; the export closes only its
   * statement, so the caller keeps and closes the connection.
   */
  private Connection m_connection;
  private EMCredentialReference m_hostCredRef;
  /**
   * Its target name and type select the repository rows.
   */
  private FmwDriver m_driver;
  /**
   * Its incident id names the temporary file, as swb_metrics_42_ followed by a generated part and
   * .csv.
   */
  private CoreIncident m_incident;
  /**
   * The look-back window: 30 takes rows collected since now minus 1,800,000 ms.
   */
  private int m_durationInMins;
  /**
   * Each name is queried once for each column, so 2 names and 3 columns run 6 queries; an empty
   * list leaves only the header line in the file.
   */
  private List<String> m_metricNames;
  private List<String> m_metricColumns;

  public Connection getConnection()
  {
    return m_connection;
  }

  public void setConnection(Connection connection)
  {
    m_connection = connection;
  }

  public void setHostCredRef(EMCredentialReference hostCredRef)
  {
    m_hostCredRef = hostCredRef;
  }

  public FmwDriver getDriver()
  {
    return m_driver;
  }

  public void setDriver(FmwDriver driver)
  {
    m_driver = driver;
  }

  public CoreIncident getIncident()
  {
    return m_incident;
  }

  public void setIncident(CoreIncident incident)
  {
    m_incident = incident;
  }

  public int getDurationInMins()
  {
    return m_durationInMins;
  }

  public void setDurationInMins(int durationInMins)
  {
    m_durationInMins = durationInMins;
  }

  public List<String> getMetricNames()
  {
    return m_metricNames;
  }

  public void setMetricNames(List<String> metricNames)
  {
    m_metricNames = metricNames;
  }

  public List<String> getMetricColumns()
  {
    return m_metricColumns;
  }

  public void setMetricColumns(List<String> metricColumns)
  {
    m_metricColumns = metricColumns;
  }
}
