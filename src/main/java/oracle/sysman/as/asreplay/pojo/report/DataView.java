package oracle.sysman.as.asreplay.pojo.report;

import java.sql.SQLException;

import oracle.jdbc.OracleConnection;

/**
 * Base for report views: collectData fills a Data with this view's name, columns, keys and rows
 * for one trial or workload id.
 */
public abstract class DataView
{
  /**
   * Possible data views
   */
  public enum ViewName
  {
    INFO, 
    CHART_DATA,
    CLIENT_ISSUES,
    DIVERGENCE_SUMMARY,
    PERFORMANCE_SUMMARY,
    ERROR_SUMMARY,
    RESULT_DATA,
    STATS_DATA,
    SYSTEM,
    DIV_INFO
  }
  
  // the tags used to build xml file
  protected static String viewTag = "<view ", viewCTag = "</view>\n", 
    nameAttr = "name='", idAttr = "id='", keyAttr = "key='", endAttr = "' ",
    columnsTag = "<columns>", columnsCTag = "</columns>\n",
    dataTag = "<data>", dataCTag = "</data>\n",
    separator = ",";

  protected int trialId;
  /**
   * Set by collectWorkloadData and collectTrialData before collectData runs, so subclasses may
   * read it in getViewColumns and getDBData.
   */
  protected boolean isWorkload = false;
  protected OracleConnection conn;
  
  /**
   * Set the OracleConnection used by views
   * @param conn
   */
  public void setConnection (OracleConnection conn)
  {
    this.conn = conn;
  }
  
  /**
   * Abstract method to return the view name
   * @return
   */
  protected abstract ViewName getViewName ();
  
  protected abstract String[] getViewColumns () throws SQLException;
  
  /**
   * Abstract method to retrieve the DB rows of the view
   * @param d
   * @throws SQLException
   */
  protected abstract void getDBData (Data d) throws SQLException;
  
  /**
   * Does this view needed for a workload data
   * @return
   */
  protected boolean isNeededForWorkload ()
  {
    return true;
  }
  
  /**
   * Returns the key columns
   * @return
   */
  protected String[] getKeyColumns ()
  {
    // Null means the view has no key, and DataUtil.merge rejects such data.
    return null;
  }
  
  /**
   * Utility method to collect data for workload
   * @param id
   * @return
   * @throws SQLException
   */
  public Data collectWorkloadData (int id) throws SQLException
  {
    // Views that skip workloads return null here rather than an empty Data.
    if (isNeededForWorkload())
    {
      isWorkload = true;
      return collectData (id, true);
    }
    return null;
  }
  
  /**
   * Utility method to collect data for trial
   * @param id
   * @return
   * @throws SQLException
   */
  public Data collectTrialData (int id) throws SQLException
  {
    isWorkload = false;
    return collectData (id, false);
  }
  
  /**
   * Utility method invoked from the collectXXXData methods
   * @param trialId
   * @param isWorkload
   * @return
   * @throws SQLException
   */
  public Data collectData (int trialId, boolean isWorkload) throws SQLException
  {
    // Stored before the abstract calls below, since getDBData reads trialId from the field rather
    // than a parameter.
    this.trialId = trialId;
    
    Data d = new Data ();
    d.setTrialId(trialId);
    d.setIsWorkload(isWorkload);
    d.setDataName (getViewName());
    // Columns are fetched only after isWorkload is set, so views choosing columns by that flag
    // return the matching set.
    d.setColumns (getViewColumns());
    d.setKeyColumns(getKeyColumns());
    
    // Subclasses append rows to d; the row values must follow the order of getViewColumns.
    getDBData (d);
    
    return d;
  }
}
