package oracle.sysman.cat.cpa.view;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.Row;
import oracle.jbo.domain.Date;
import oracle.sql.DATE;
import oracle.sysman.cat.common.model.utility.SPECUtility;
import oracle.sysman.cat.cpa.model.view.ProjectVORowImpl;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ProjectCreationTrainBean extends AbstractTrainViewBean
{

  private String project_name;
  private String project_description;
  private String project_id;
  private String consolidation_type = "P2V";
  private ArrayList sourceServers = new ArrayList();
  private ArrayList<SourceTarget> m_sourceDbs = new ArrayList<SourceTarget>();
  
  private ArrayList<String> p2vossel = new ArrayList<String>();
  private ArrayList<String> p2possel = new ArrayList<String>();
  private String baseversionsel = null;

  private boolean first = true;
  private boolean first_destination = true;
  private boolean first_treedestination = true;
  private boolean firsttime = true;



  private String query;
  private String m_dbquery;
  private String query_dest;
  private Date currentDate;
  private String selectedpreconfigplanstext;
  private Integer[] initialOs;
  private Integer[] p2pOsValues;
  private static Logger m_log =   Logger.getLogger(ProjectCreationTrainBean.class);
  private String specAck;
  private String spec_metric;
  private boolean vt_installed;
  private int count =0;
  private String dataCollectionMinDays = "21";
  private String dataCollectionMaxDays = "90";
  
  private boolean continueDataCollectionFlag = false;
  private String dataCollectionStartDate;
  private Schedule m_schedule;
  
  private ArrayList<String> m_missingConfigServers = new ArrayList<String> () ;
  private ArrayList<String> m_missingConfigDatabases = new ArrayList<String> () ;

  private String LICENSED_TARGET_COUNT_SQL_STRING ="select count(*) AS LICENSED_TARGET_COUNT from gc_licensed_targets ltgt"+
" , gc$target mtgt"+
" where (mtgt.target_type in ('oracle_database' ,'rac_database' ))"+
" and (mtgt.target_guid = ltgt.target_guid) \n"+
"and ltgt.PACK_NAME = 'db_diag'";
  
  private String LICENSED_TARGET_COUNT_COLUMN_NAME = "LICENSED_TARGET_COUNT";
  
  private static String NO_TARGET_WITH_DIAG_LICENSE_ERROR = "NO_TARGET_WITH_DIAG_LICENSE_ERROR";
  private static String TARGET_LICENSE_CHECK_UNKNOWN_ERROR = "TARGET_LICENSE_CHECK_UNKNOWN_ERROR";

  /**
   * Changes the destination query to raw metric data if collected data metrics are not present.
   *
   * @param vo the destination view object
   * @return true if the destination query was changed
   */
  private boolean changeDestQuery(EMViewObjectImpl vo)
  {
    boolean isChangeQuery = false;

    /*
     * If we have already performed the replacement, we don't need to do again.
     */
    if (query_dest.indexOf("(sysdate - 7)") >= 0)
    {
      return isChangeQuery;
    }
    
    // A single row missing any of the CPU, memory or disk utilization values is enough to switch
    // the whole query.
    for (Row row = vo.first();  row != null; row = vo.next())
    {
      if ((row.getAttribute("Cpuutil") == null) || (row.getAttribute("Memutil") == null) || (row.getAttribute("Diskutil") == null ))
      {
        isChangeQuery = true;
        break;
      }
    }
    
    if (m_log.isFineEnabled()) 
      m_log.fine("isChangeDestQuery: " + isChangeQuery);
    
    if (isChangeQuery)
    {
        // Switches the destination query from daily rollups to raw metric values and narrows the
        // window from 30 to 7 days. The four replacements belong together: gc_metric_values has a
        // plain value column instead of avg_value and max_value.
        query_dest = query_dest.replaceAll("gc_metric_values_daily","gc_metric_values");
        query_dest = query_dest.replaceAll("avg_value", "value");
        query_dest = query_dest.replaceAll("max_value", "value");
        query_dest = query_dest.replaceAll("\\(sysdate - 30\\)", "(sysdate - 7)");
    }

    return isChangeQuery;
 }

  /**
   * Returns " = " if the value is numeric, otherwise a single blank.
   */
  private static String comparisonSign(Object str)
  {
      String sign = " ";
      
      try
      {
        // Throws ClassCastException, not NumberFormatException, when the argument is not a String.
        // Only the NumberFormatException case returns a single blank, so non-String input
        // propagates out of this method. A null argument is passed to Double.valueOf and surfaces
        // as an exception rather than a blank.
        Double.valueOf((String)str);
        sign = " = ";
      }
      catch (NumberFormatException e)
      {
        sign = " ";
      }
      
      return sign;
  }

  public String getAddServerInstruction() {
    Object [] replacement = {getFormattedMsg("SOURCE_SERVERS_INSTRUCT_TWO", null), getFormattedMsg("SOURCE_SERVERS_INSTRUCT_THREE", null)};
    String msg = getFormattedMsg("SOURCE_SERVERS_INSTRUCT_P2V",replacement);
   if(consolidation_type.equals("P2P")){
     replacement = new Object[]{getFormattedMsg("SOURCE_SERVERS_INSTRUCT_FOUR", null), getFormattedMsg("SOURCE_SERVERS_INSTRUCT_THREE", null)};
     msg = getFormattedMsg("SOURCE_SERVERS_INSTRUCT_P2P", replacement);
    }
    return msg;

  }

  
  @Override
  public String doNext()
  {
        int step=0;
        if(getCurrentStep() == 1)
        {
          // count is never reset, so setDefaultAttributes runs only on the first Next from step 1
          // during this bean's lifetime.
          count++;
          step = 1;
          if(count==1)
          {
            setDefaultAttributes();
            initializeBenchmarkVO();
            
          }
          // Runs on every Next from step 1, including the first, so the benchmark view object is
          // initialized twice on the first pass.
          initializeBenchmarkVO();
          /*
           * Check the license status for database consolidation only.
           */
          if (isD2s_selected() || isD2d_selected())
            if (!checkEMLicensedDBTargetsCount())
            {
              return null;
            }
          
        }
        else if (getCurrentStep() == 2)
        { //source servers selection
          step = 2;
          if (!(validSourceCandidates()))
            return null;
        }
        else if (getCurrentStep() == 3)
        {   //destination servers selection
           step = 3;
           if(!(validDestinationCandidates()))
             return null;
        }
        else if (getCurrentStep() == 4)
        {
          step = 4;
        }
        else if (getCurrentStep() == 5)
        {
          step = 5;
          setProjectDetails();
          setpreconfigplansinfo();
        }
        else if (getCurrentStep() == 6)
        {
          step = 6;
        }
     // Every step that passes its checks falls through to the default navigation. Steps 4 and 6
     // only record the step number, which nothing reads afterwards.
     return super.doNext();
   
  }


  private boolean validSourceCandidates()
  {
    
    /* 
     * If there are no servers or databases then give an error message
     * saying there needs to be at least one added
     */
    
    if (((isP2c_selected() && sourceServers.isEmpty()) ||
        (isD2c_selected() && m_sourceDbs.isEmpty())))
    {
         AdfUtil.showMessageDialog (AdfUtil.MESSAGE_TYPE.ERROR, getMsg("ADD_SOURCE_ERROR"), null);
         return false;
    }
    
    if (!validConfigDataDatabases())
      return false;
    
    if (isD2d_selected())
      if (!checkEMLicensedDBTargetsCount())
        return false;
    
    
    return true;
  }

  private boolean validDestinationCandidates()
  {
    if (!validConfigDataServers())
      return false;
      
    if (isD2c_selected())
      if (!validConfigDataDatabases())
        return false;
        
    if (isD2d_selected())
      if (!checkEMLicensedDBTargetsCount())
        return false;
    
    return true;
  }
  
  private boolean validConfigDataServers()
  {
    // Joins the names with ", ". For example, the list [a, b, c] becomes "a, b, c", with no
    // trailing separator.
    if (!m_missingConfigServers.isEmpty()) {
      String server_names = "";
      for (int i = 0; i < m_missingConfigServers.size(); i++) {
          server_names += m_missingConfigServers.get(i);
          if (i < m_missingConfigServers.size()-1)
              server_names += ", ";
      }
    
      Object[] replacement = {server_names};
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, getFormattedMsg("SERVERS_MISSING_CONFIG_DATA", replacement), null);
      return false;
    }
    return true;
  }
  
  private boolean validConfigDataDatabases()
  {
    // Same joining as for servers. The local variable is named server_names, but it holds database
    // names here.
    if (!m_missingConfigDatabases.isEmpty()) {
      String server_names = "";
      for (int i = 0; i < m_missingConfigDatabases.size(); i++) {
          server_names += m_missingConfigDatabases.get(i);
          if (i < m_missingConfigDatabases.size()-1)
              server_names += ", ";
      }
    
      Object[] replacement = {server_names};
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, getFormattedMsg("DATABASES_MISSING_CONFIG_DATA", replacement), null);
      return false;
    }
    return true;
  }

  /**
   * Returns true only when the count query reports at least one database or RAC target with the
   * db_diag pack. Otherwise it queues an error message on the faces context and returns false. A
   * query failure is logged and reported with a separate message, and it also returns false.
   */
  private boolean checkEMLicensedDBTargetsCount()
  {
    PreparedStatement totalLicensedTargetSql = null;   
    ResultSet resultSet = null;
    Connection conn = null;
    FacesMessage msg = null;
    try
    {
      conn = EMSecurityContext.getConnection();
      totalLicensedTargetSql = conn.prepareStatement(LICENSED_TARGET_COUNT_SQL_STRING);
      resultSet = totalLicensedTargetSql.executeQuery();
      // The row from next() is not checked. A count(*) query without GROUP BY always returns
      // exactly one row, so the count is always present.
      resultSet.next();
      int targetCount = resultSet.getInt(LICENSED_TARGET_COUNT_COLUMN_NAME);
      if (targetCount > 0) return true;
      msg = new FacesMessage(getFormattedMsg(NO_TARGET_WITH_DIAG_LICENSE_ERROR,null));
      msg.setSeverity(FacesMessage.SEVERITY_ERROR);
    }
    catch (Exception e)
    {
      m_log.log(Level.SEVERE , "Error while trying to check licensed target count", e);
      msg = new FacesMessage(getFormattedMsg(TARGET_LICENSE_CHECK_UNKNOWN_ERROR,null));
        msg.setSeverity(FacesMessage.SEVERITY_ERROR);
    }
    finally
    {
      // Closes the statement and the result set. The connection is not closed here.
      JDBCUtil.close(totalLicensedTargetSql, resultSet);
    }
    FacesContext fc = FacesContext.getCurrentInstance();
    fc.addMessage(null, msg);
    return false;
}
 
  public void setProjectDetails(){
    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding iterBind = (DCIteratorBinding)bindings.get("ProjectCreationIterator");
    ProjectVORowImpl vr = (ProjectVORowImpl)iterBind.getCurrentRow();
    if(vr != null){
      project_name = vr.getProjectName();
      project_description = vr.getDescription();
      // Assumes that every current project row has a project id. A row without one throws
      // NullPointerException at this line.
      project_id = vr.getProjectId().toString();
      if (vr.getMinDataCollectionDays() != null)  
      {         
        dataCollectionMinDays =  vr.getMinDataCollectionDays().toString();
      }
      if (vr.getMaxDataCollectionDays() != null)
      {
        dataCollectionMaxDays = vr.getMaxDataCollectionDays().toString();
        
      }
      if (vr.getDataCollectionStartDate() != null)
      {
        dataCollectionStartDate = vr.getDataCollectionStartDate().toString();
      }
      oracle.jbo.domain.Number continueCollectionFlag = vr.getContinuingCollectionFlag();
      // Only a flag of exactly 1 turns continued collection on. A null flag or any other value
      // turns it off.
      continueDataCollectionFlag = (continueCollectionFlag != null) && (continueCollectionFlag.intValue() == 1);
     
     
    }
  }
   
  public void setCreateDefault(){
    if(m_log.isFinerEnabled())  m_log.entering(ProjectCreationTrainBean.class.getName(),"setCreateDefault", new Object[0]);
      first = true;
      first_destination = true;
      first_treedestination = true;
      firsttime = true;
        // Resets the per-wizard first-time flags and the current date so that a new project starts
        // from a clean state.
        currentDate = new Date((DATE)Date.getCurrentDate());
        
      String selectedplans = getFormattedMsg("CONSERVATIVE", null) + "," + getFormattedMsg("MEDIUM", null) + "," + getFormattedMsg("AGGRESSIVE", null);
      Object[] replacement = {selectedplans};
      
      selectedpreconfigplanstext = getFormattedMsg("DESTINATION_CANDIDATES_FOR_THE_SELECTED_PLANS",replacement);
      if (m_log.isFineEnabled())
        m_log.fine("preconfigured plans query executed ");
      PreparedStatement ps = null;   
      ResultSet rs = null;
      try
      {

        Connection conn = EMSecurityContext.getConnection();
        if(conn == null) throw new SQLException("Connection passed is null.");
        ps = conn.prepareStatement("select Destination_type from GC_CURRENT_DEPLOYED_PLUGIN where plugin_id='oracle.sysman.vt' and destination_type='Repository'");
        rs = ps.executeQuery();
        // A deployed row for the vt plugin on the repository counts as VT being installed. The
        // server consolidation mode then defaults to P2V when VT is present and to P2P when it is
        // not.
        if ( rs.next() )
        {
          vt_installed = true;
          if (isP2c_selected())
            setP2v_selected(true);
        }
        else 
        {
          vt_installed = false;
          if (isP2c_selected())
            setP2p_selected(true);
        }
        // For database consolidation, the D2S mode is always selected by default.
        if (isD2c_selected())
          setD2s_selected(true);
        rs.close();
     }   
     catch (Exception e)
     {
       // Any failure here, including a null connection, is rethrown as EMSystemException with only
       // the original exception's message text.
       final LocalizedMessage lm = new LocalizedMessage(e.getMessage());
       throw new EMSystemException (MessageType.ERROR, lm, null);
     }
     finally
     {
       JDBCUtil.close(ps);
     }


     if (m_log.isFineEnabled())
       m_log.fine("VT installed: " + vt_installed);
    }


                                                  
  public void setDefaultAttributes()
  {
    PreparedStatement ps = null;   
    ResultSet rs = null;

    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    /* Fill the preconfigured plan names and descriptions from their NLS values. */
    DCIteratorBinding dciplans = bindings.findIteratorBinding("PreConfiguredPlans1Iterator");
    EMViewObjectImpl vo_pc = (EMViewObjectImpl)dciplans.getViewObject();
    vo_pc.executeQuery();
    
    // Copies the localized name and description over the base columns of each preconfigured plan
    // row, so the UI shows translated text.
    for(Row row_pc = null ;vo_pc.hasNext();)
    {
        row_pc = (Row)vo_pc.next();
        row_pc.setAttribute("PlanName", row_pc.getAttribute("PlanNameNls"));
        row_pc.setAttribute("Description", row_pc.getAttribute("DescriptionNls"));
    }
    if (m_log.isFineEnabled())
      m_log.fine("preconfigured plans query executed ");
    
    //Get Latest OS Hardware Summary Info
    DCIteratorBinding dci = bindings.findIteratorBinding("OSHardwareSummary1Iterator");
    EMViewObjectImpl vo = (EMViewObjectImpl)dci.getViewObject();
    // Captures the base queries before they are modified. Later steps change these saved strings,
    // and vo.setQuery applies the VT prepend immediately below.
    query =vo.getQuery();
    // An empty GUID list, followed by clearing the results, keeps each table empty until sources
    // are chosen.
    vo.setNamedWhereClauseParam("p_guid_list", "");
    clearResults(vo);
    EMViewObjectImpl vo01 = (EMViewObjectImpl)dci.getViewObject();
    vo01.setNamedWhereClauseParam("p_guid_list", "");
    clearResults(vo01);

    DCIteratorBinding dc1i = bindings.findIteratorBinding("SourceDBTable2Iterator");
    EMViewObjectImpl vo1 = (EMViewObjectImpl)dc1i.getViewObject();
    m_dbquery =vo1.getQuery();

    vo1.setNamedWhereClauseParam("p_guid_list", "");
    clearResults(vo1);

    DCIteratorBinding dc12 = bindings.findIteratorBinding(getD2cDestinationIteratorName());
    EMViewObjectImpl vo2 = (EMViewObjectImpl)dc12.getViewObject();
    query_dest = vo2.getQuery();
    vo2.setNamedWhereClauseParam("p_guid_list", "");
    clearResults(vo2);


    // Uses the non-short-circuit &, so isP2c_selected() is evaluated even when vt_installed is
    // false. The boolean result is the same as with &&.
    if(vt_installed & isP2c_selected())
    {
      // Prepend the VT server query to the default query
      String old_replacement = " SELECT g.target_guid,    MAX(g.target_name) ServerName ,    ROUND(emct_target.get_spec_rate(g.target_guid, :p_benchmark),2) CPUSPECRate,    MAX(DECODE(b.item_id,8044,b.value,NULL)) cpuuserspecrate,    MAX(ROUND((c.MEMORY_MB/1024),2)) MemoryGB,    MAX(c.LOCAL_DISK_GB) DiskStorageGB,    TO_NUMBER(MAX(DECODE(a.metric_column_name,'cpuutil',a.metric,NULL))) cpuutil,    TO_NUMBER(MAX(DECODE(a.metric_column_name,'memutil',a.metric,NULL))) memutil,    TO_NUMBER(MAX(DECODE(a.metric_column_name,'total_used',a.metric,NULL))) diskutil,    MAX(d.manufacturer) CpuVendor,    MAX(d.model_name) CpuName,    MAX(c.processor_speed) FreqInMhz,    MAX(DECODE(b.item_id,8066,b.value,NULL)) userdiskiocps," +
      "    MAX(DECODE(b.item_id,8065,b.value,NULL)) userdiskiombps,    MAX(DECODE(b.item_id,8064,b.value,NULL)) usernetworkiombps," +
      "    NULL AS diskiocpsvalue,    NULL AS diskiocpsmaxvalue," +
      "    NULL AS diskiombpsvalue," +
      
      "    TO_NUMBER(MAX(DECODE(a.metric_column_name,'total_throughput',round((a.metric/1024),2),NULL))) networkiombpsvalue," +
      "    TO_NUMBER(MAX(DECODE(a.metric_column_name,'total_throughput',round((a.max_metric/1024),2),NULL))) networkiombpsmaxvalue," +
      "    MAX(g.target_type) Type," +
      "    '' os_summary" +
      "  FROM" +
      "    (SELECT entity_guid," +
      "      metric_column_name," +
      "      ROUND(AVG(avg_value),2) AS metric," +
      "      ROUND(MAX(max_value),2) AS max_metric" +
      "    FROM gc_metric_values_daily" +
      "    WHERE entity_type           ='oracle_vm_server'" +
      "      AND (entity_guid in (null) and 1=0)" +
      "      AND metric_group_name in ('OVMServer_Load', 'OVMServer_Filesystems_Summary', 'OVMServer_NetworkActivity_Summary')" +
      "       AND metric_column_name in ('cpuutil','memutil', 'total_used', 'total_throughput')" +
      "       AND collection_time > (sysdate - 30)" +
      "     GROUP BY entity_guid, metric_column_name" +
      "    ) a," +
      "    emct$latest_user_attrs b," +
      "    GP_vt_vs_hw_cfg c ," +
      "    GP_vt_vs_processors d," +
      "    gc$target g" +
      "  WHERE a.entity_guid(+)       =g.target_guid" +
      "  AND b.original_target_guid(+)=g.target_guid" +
      "  AND c.target_guid(+)         =g.target_guid" +
      "  AND d.target_guid(+)         =g.target_guid" +
      "  AND g.target_type            ='oracle_vm_server'" +
      "  AND (g.target_guid in (null) and 1=0)" +
      "  GROUP BY g.target_guid  UNION \n";
      // The prepended VT server query ends in UNION, so its column list and order must match the
      // base query column for column. Its "in (null) and 1=0" conditions keep it returning no rows
      // until the GUID list is substituted.
      query = old_replacement.concat(query);
      vo.setQuery(query);


    }
    else if(isP2c_selected())
    {
      consolidation_type = "P2P";
    }
    if (m_log.isFineEnabled())
      m_log.fine("Check if daily data is available");
    try
    {

      Connection conn = EMSecurityContext.getConnection();
      if(conn == null) throw new SQLException("Connection passed is null.");
      // Probes for at least one daily host load row from the last 30 days. The "rownum <= 1"
      // condition stops the scan at the first match.
      ps = conn.prepareStatement("" +
        "\nSELECT entity_guid, metric_column_name, avg_value" +
        "\n    FROM gc_metric_values_daily" +
        "\n    WHERE entity_type = 'host'" +
        "\n      AND metric_group_name = 'Load'" +
        "\n      AND metric_column_name in ('cpuUtil','memUsedPct')" +
        "\n      AND collection_time > (sysdate - 30)" +
        "\n      AND rownum <= 1 " +
        "\n");
      rs = ps.executeQuery();
      if ( rs.next() )
      {
        if (m_log.isFineEnabled())
          m_log.fine("Daily data is available");
      }
      else 
      {
        if (m_log.isFineEnabled())
          m_log.fine("Daily data is not available- use raw data instead");
        
              // Changes only the saved query string. The view object keeps the query that was set
              // on it earlier, and in the non-VT case the saved string is never passed back to the
              // view object here.
              query = query.replaceAll("gc_metric_values_daily","gc_metric_values");
              query = query.replaceAll("avg_value","value");
              query = query.replaceAll("max_value","value");
              query = query.replaceAll("\\(sysdate - 30\\)", "(sysdate - 7)");
      }
      
      rs.close();
    }   
    catch (Exception e)
    {
      final LocalizedMessage lm = new LocalizedMessage(e.getMessage());
      throw new EMSystemException (MessageType.ERROR, lm, null);
    }
    finally
    {
      JDBCUtil.close(ps);
    }    



    DCIteratorBinding dcilov = bindings.findIteratorBinding("MyParamLov1Iterator");
    EMViewObjectImpl volov = (EMViewObjectImpl)dcilov.getViewObject();
    volov.executeQuery();          
    int osCount=0;
    Row row;
    p2vossel.clear();
    // osCount counts every row, including null rows and rows with a null Name. As a result,
    // initialOs can have more entries than p2vossel.
    while (volov.hasNext())
    {
      row = (Row)volov.next();
      osCount++;
      if (row != null)
      {
        Object p2vosselName = row.getAttribute("Name");
        if (p2vosselName != null)
          p2vossel.add(p2vosselName.toString());
      }
    }

    // Selects every OS by index. For example, 3 LOV rows give initialOs = {0, 1, 2}.
    Integer [] i = new Integer[osCount];
    for(int j =0;j<osCount;j++)
    {
      i[j]=j;
    }
    
    initialOs = i;


    osCount = 0;
    DCIteratorBinding dciOs = bindings.findIteratorBinding("MGMTdollarOS_SUMMARYNAME2Iterator");
    EMViewObjectImpl voOs = (EMViewObjectImpl)dciOs.getViewObject();
    voOs.executeQuery();          
    
    p2possel.clear();
    while (voOs.hasNext())
    {
      row = (Row)voOs.next();
      osCount++;
      Object p2posselName = row.getAttribute("Name");
      if (p2posselName != null)
        p2possel.add(p2posselName.toString());
    }

    // Selects every P2P OS by index in the same way as initialOs. For example, 4 rows give {0, 1,
    // 2, 3}.
    p2pOsValues = new Integer[osCount];
    for(int j =0;j<osCount;j++)
    {
      p2pOsValues[j]=j;
    }



    baseversionsel = "";
      DCIteratorBinding dciosdb = bindings.findIteratorBinding("OSSummaryNameDb1Iterator");
      EMViewObjectImpl voOsdb = (EMViewObjectImpl)dciosdb.getViewObject();
      voOsdb.executeQuery();          

      DCIteratorBinding dccltrtype = bindings.findIteratorBinding("OSSummaryClusteringType1Iterator");
      EMViewObjectImpl vocltrtype = (EMViewObjectImpl)dccltrtype.getViewObject();
      vocltrtype.executeQuery();          

    
      
    if (m_log.isFineEnabled())
      m_log.fine("Os selections cleared");

    specAck = SPECUtility.getSpec_ack();
    spec_metric = SPECUtility.getSpec_metric();
    // Each wizard run starts with a new default schedule.
    m_schedule = new Schedule();
    if(m_log.isFinerEnabled())  m_log.exiting(ProjectCreationTrainBean.class.getName(),"ProjectCreationTrainBean");
}


}
