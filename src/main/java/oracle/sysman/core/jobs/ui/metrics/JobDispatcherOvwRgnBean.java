/*
 * Builds the job dispatcher overview region with one sheet per OMS. After construction,
 * initializeData picks the OMS names: either the single one named by the page context or every
 * name the repository returns. It then reads the jobs-disabled setting and fetches dispatcher
 * metrics for all names in one round trip, turning each OMS's name/value pairs into a
 * JobOMSDispSheet. An empty name list or a database error clears the availability flag that
 * isOmsAvailable reports, instead of throwing.
 */
package oracle.sysman.core.jobs.ui.metrics;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class JobDispatcherOvwRgnBean
{
  private FacesContext    m_fContext;
  private String          m_omsName;
  private List<String>    m_omsNames = new ArrayList<String>();
  private Boolean                m_allOMS;
  private List<OMSDispThreadPoolRow> m_tableRows;
  private boolean m_disable = false;
  private List<JobOMSDispSheet> m_sheetList = new ArrayList<JobOMSDispSheet>();
  private Logger mlog = Logger.getLogger(this.getClass().getPackage().toString());
  /**
   * Reported through isOmsAvailable. It is set false when no OMS names exist or fetching metrics
   * fails.
   */
  private boolean m_temp_flag = true;

  @PostConstruct
  public void initializeData()
  {
    m_fContext = FacesContext.getCurrentInstance();
    m_omsName = EMContext.getCurrentEMContext().getPageContext().getName();
    // An empty page context name means the region covers all OMS rather than one.
    if(LangUtil.isEmpty(m_omsName))
    {
      m_allOMS = true;
    }
    else
    {
      m_allOMS = false;
    }
    if(m_allOMS == false)
    {
      m_omsNames.add(m_omsName);
    }
    else
    {
      populateDataFromRepository();
    }
    ConfigManager mgr = ConfigManager.getInstance();
    String disableJobs = mgr.getProperty("em.jobs.disable");
    // The comparison is case-insensitive, so "true" or "TRUE" disables jobs, while a missing
    // property leaves them enabled.
    if(disableJobs != null && disableJobs.equalsIgnoreCase("TRUE"))
    {
      m_disable = true;
    }
    addSheet();
  }

  private void populateDataFromRepository()
  {
    OracleCallableStatement stmt = null;
    OracleConnection            dbConn = null;
    ResultSet result = null;

    try
    {
      String qry = "begin ? := EM_JOB_METRIC.get_oms_names; end;"; 
      dbConn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();

      stmt = (OracleCallableStatement)dbConn.prepareCall(qry);
      stmt.clearParameters();
      int qryindex = 1;
      int resultPos = qryindex;
      // The function result comes back as out parameter 1, typed as SMP_EMD_STRING_ARRAY.
      stmt.registerOutParameter(qryindex++, OracleTypes.ARRAY, "SMP_EMD_STRING_ARRAY");
      stmt.execute();

      ARRAY dataArray = stmt.getARRAY(resultPos);
      // A null array leaves the name list empty, which addSheet then treats as no OMS available.
      if(dataArray != null)
      {
        Object[] data = (Object[]) dataArray.getArray();
        for(int index =0 ; index < data.length ; index++)
        {
          String oms = data[index].toString();
          m_omsNames.add(oms);
        }
      }
    }
    catch (SQLException e)
    {
      mlog.severe("Cannot populate data for job dispatcher region.", e);
    }
    finally
    {
      JDBCUtil.close(dbConn, stmt, result);
    }
  }

  private void addSheet()
  {
    OracleCallableStatement stmt = null;
    OracleConnection            dbConn = null;
    ResultSet result = null;
    HashMap infoMap = new HashMap<String,String>();
    try
    {
      // Skips the database entirely when there is nothing to query, so the region shows as
      // unavailable.
      if(m_omsNames == null || m_omsNames.size() == 0)
      {
        mlog.severe("No current performance info for any OMS." +
            "Please check the alerts and incident manager for more details");
        m_temp_flag = false;
        return;
      }

      // One PL/SQL block holds a call per OMS, so all metrics return from a single execute. Two
      // names give "begin ? := ...(?); ? := ...(?); end;".
      String qry = "begin ";
      for(int i =0; i < m_omsNames.size() ; i++)
      {
        qry = qry + "? := EM_JOB_METRIC.get_dispatcher_metrics(?); ";
      }
      qry = qry + "end;";
      dbConn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement)dbConn.prepareCall(qry);
      stmt.clearParameters();
      for(int i =0 ; i < m_omsNames.size() ; i++)
      {
        // Call i uses position 2i+1 for its out array and 2i+2 for the OMS name. For i = 1, that
        // is positions 3 and 4.
        stmt.registerOutParameter(2*i+1, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
        stmt.setString(2*i+2, m_omsNames.get(i));
      }
      stmt.execute();
      for(int i =0 ; i < m_omsNames.size() ; i++)
      {
        ARRAY dataArray = stmt.getARRAY(2*i+1);
        if(dataArray != null)
        {
          Object[] nvPairArray = (Object[]) dataArray.getArray();
          for(int index =0 ; index < nvPairArray.length ; index++)
          {
            // Each element is a name/value STRUCT. Attribute 0 becomes the key and attribute 1 the
            // value, and a repeated name keeps the last value.
            STRUCT object =  (STRUCT) nvPairArray[index];
            Object[] nvPair = object.getAttributes();
            infoMap.put(nvPair[0], nvPair[1]);
          }
        }
        addSheet(m_omsNames.get(i),infoMap);
        // Clearing after each sheet keeps pairs from carrying over, so an OMS whose array is null
        // gets a sheet built from an empty map.
        infoMap.clear();
        
      }
    }
    catch(SQLException e)
    {
      mlog.severe("Error in getting dispatcher metrics for each OMS.",e);
      m_temp_flag = false;
      return;
    }
    finally
    {
      JDBCUtil.close(dbConn, stmt, result);
    }
  }

  public void setOmsAvailable(boolean oms_available)
  {
    this.m_temp_flag = oms_available;
  }

  public boolean isOmsAvailable()
  {
    return m_temp_flag;
  }

  private void addSheet(String omsName, HashMap infoMap)
  {
    m_sheetList.add(new JobOMSDispSheet(m_fContext, omsName, infoMap));
  }

  /**
   * Returns the pre-task for this region.
   *
   * @return A String containing the pre-task.
   */
  public String regionPreTask()
  {
    return "jobDispatcherOvw";
  }

  public boolean isSuperUser()
  {
    return EMSecurityContext.getSecurityContext().isSuperUser();
  }

  public void setTableRows(List<OMSDispThreadPoolRow> tableRows) {
    this.m_tableRows = tableRows;
  }

  public List<OMSDispThreadPoolRow> getTableRows() {
    return m_tableRows;
  }

  public void setDisable(boolean disable) {
    this.m_disable = disable;
  }

  public boolean isDisable() {
    return m_disable;
  }

  public void setSheetList(List<JobOMSDispSheet> sheetList) {
    this.m_sheetList = sheetList;
  }

  public List<JobOMSDispSheet> getSheetList() {
    return m_sheetList;
  }

  public void setAllOMS(Boolean allOMS) {
    this.m_allOMS = allOMS;
  }

  public Boolean getAllOMS() {
    return m_allOMS;
  }
}
