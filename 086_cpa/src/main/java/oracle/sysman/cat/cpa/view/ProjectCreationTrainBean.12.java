package oracle.sysman.cat.cpa.view;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.jbo.Row;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import org.apache.myfaces.trinidad.context.RequestContext;

public class ProjectCreationTrainBean extends AbstractTrainViewBean
{

  /*
   * A destination target with its retain-source-load flag, name and type.
   */
  public class DestServer
  {
    private String guid;
    private boolean retain_source_load;
    private String targetName;
    private String targetType;

    public DestServer(String guid, boolean retain_source_load)
    {
      this.guid = guid;
      this.retain_source_load = retain_source_load;
    }

    @Override
    public boolean equals(Object obj)
    {
      if (this.guid.equals(((DestServer) obj).guid) &&
              this.retain_source_load == ((DestServer) obj).retain_source_load)
      {
        return true;
      }
      else
        return false;
      
    }

    public void setGuid(String guid)
    {
      this.guid = guid;
    }

    public String getGuid()
    {
      return this.guid;
    }

    public void setRetain_source_load(boolean retain_source_load)
    {
      this.retain_source_load = retain_source_load;
    }

    public boolean isRetain_source_load()
    {
      return this.retain_source_load;
    }

    public void setTargetName(String target)
    {
      this.targetName = target;
    }

    public String getTargetName()
    {
      return this.targetName;
    }

    public void setTargetType(String type)
    {
      this.targetType = type;
    }

    public String getTargetType()
    {
      return this.targetType;
    }
  }


  public class SourceTarget
  {
    private String guid;
    private String targetName;
    private String targetType;

    public SourceTarget(String guid)
    {
      this.guid = guid;
    }

    @Override
    public boolean equals(Object obj)
    {
      if (this.guid.equals(((SourceTarget)obj).guid)){
        return true;
      }
      else
        return false;

    }

    public void setGuid(String guid)
    {
      this.guid = guid;
    }

    public String getGuid()
    {
      return this.guid;
    }

    public void setTargetName(String target)
    {
      this.targetName = target;
    }

    public String getTargetName()
    {
      return this.targetName;
    }

    public void setTargetType(String type)
    {
      this.targetType = type;
    }

    public String getTargetType()
    {
      return this.targetType;
    }
  }
  // every source target
  private ArrayList<SourceTarget> m_sourceDbs = new ArrayList<SourceTarget>();
  // every rac database and its instances
  private Map<String, List<String>> m_racDbToRacInstances = new HashMap<String, List<String>>();
  // every rac instance and its database
  private Map<String, String> m_racInstToRacDb = new HashMap<String, String>();
  // every destination.
  private ArrayList<DestServer> m_d2cDestinations = new ArrayList<DestServer>();
  private boolean first = true;

  private String m_dbquery;
  private String query_dest;
  // all source and dest targets.
  private ArrayList<AllServer> m_allServers = new ArrayList<AllServer>();
  // submit action.
  private String submitAction;
  // logging
  private static Logger m_log = Logger.getLogger(ProjectCreationTrainBean.class);
  // servers with missing cpu or memory configuration.
  private ArrayList<String> m_missingConfigServers = new ArrayList<String>();
  // databases with missing cpu or memory configuration.
  private ArrayList<String> m_missingConfigDatabases = new ArrayList<String>();
  // source database table.
  private RichTreeTable sourceDatabaseTable;
  // d2s destination table.
  private RichTable m_d2sDestinationTable;
  // d2d destination table.
  private RichTreeTable m_d2dDestinationTable;

  // Sorted target guid CSVs mapped to whether the ETL tables can be used for them.
  private Map<String, Boolean> m_targetGuidsCSVToUseETL = new HashMap<String, Boolean>();

  // Set to track if target ids have associated db data in ETL tables.
  private Set<String> m_targetGuidsWithETLData = new HashSet<String>();

  private Set<String> m_targetGuidsWithNoETLData = new HashSet<String>();
  
  /**
   * Rewrites the view object's SQL between the ETL summary table and the metric summary table in
   * both letter cases. Table names in mixed case are left unchanged. Calling it twice with the
   * same flag changes nothing, because the second pass finds nothing to replace.
   */
  private void useETLData(EMViewObjectImpl vo, boolean useETL)
  {
    if (vo == null)
      return;

    String query = vo.getQuery();
    if (query != null) {
      // The quoting handles the $ in the table names.
      if (useETL) {
        query = query.replaceAll(Pattern.quote("EMCT$CPA_DB_INST_SUMMARY"),
                                 Matcher.quoteReplacement("EMCT$CPA_ETL_DB_INST_SUMMARY"));
        query = query.replaceAll(Pattern.quote("emct$cpa_db_inst_summary"),
                                 Matcher.quoteReplacement("emct$cpa_etl_db_inst_summary"));
      } else {
        query = query.replaceAll(Pattern.quote("EMCT$CPA_ETL_DB_INST_SUMMARY"),
                                 Matcher.quoteReplacement("EMCT$CPA_DB_INST_SUMMARY"));
        query = query.replaceAll(Pattern.quote("emct$cpa_etl_db_inst_summary"),
                                 Matcher.quoteReplacement("emct$cpa_db_inst_summary"));
      }
      vo.setQuery(query);
    }
  }
  
  /**
   * Returns null, not an empty set, for null or empty input. containsAll in the caller would throw
   * on that null, so callers only pass a non-blank CSV.
   */
  private Set<String> csvToSet(String csv)
  {
      Set<String> result = null;
      if (csv != null && !csv.isEmpty()) {
        result = new HashSet<String>(Arrays.asList(csv.split(",")));
      }
      return result;
  }  

  private boolean containsAny(Set<String> containerSet, Set<String> searchElements)
  {
    if ( containerSet == null || containerSet.isEmpty() 
              ||  searchElements == null || searchElements.isEmpty() ) {
      return false;
    }
    for (String element : searchElements) {
      if (containerSet.contains(element)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns null for null or empty input. Only the guid order is normalised, so duplicates or
   * spaces still give distinct keys. Example: "c,a,b" becomes "a,b,c".
   */
  private String sortCSV(String csv)
  {
    String result  = null;
    if (csv != null && !csv.isEmpty()) {
    List<String> list = Arrays.asList(csv.split(","));
    Collections.sort(list);
    
    StringBuffer sb = new StringBuffer();
    for (String s : list) { 
      if (sb.length() != 0) {
        sb.append(",");
      }
      sb.append(s);        
    }
    result = sb.toString();
    }
    return result;
  }  
  
  private void retargetDBCandidatesTableQuery(EMViewObjectImpl vo, String dbTargetGuidsCSV)
  {
    if (vo == null)
      return;
    
    // A null or blank CSV keeps the default of ETL tables.
    boolean useETL = true;
    
    if (dbTargetGuidsCSV != null && !dbTargetGuidsCSV.trim().isEmpty()) {
      // The CSV is sorted before the cache lookup so that "b,a" and "a,b" share one cache entry.
      String sortedCSV = sortCSV(dbTargetGuidsCSV);

      if (m_targetGuidsCSVToUseETL.containsKey(sortedCSV)) {
        useETL = m_targetGuidsCSVToUseETL.get(sortedCSV).booleanValue();
      } else {
        
        // If every target guid does have associated DB data in ETL tables, then use ETL tables.
        if (m_targetGuidsWithETLData.containsAll(csvToSet(dbTargetGuidsCSV))) { 
          useETL = true; 
          // If any target guid does not have associated DB data in ETL tables, then use METRIC tables.
        } else if (containsAny(m_targetGuidsWithNoETLData, csvToSet(dbTargetGuidsCSV))) { 
          useETL = false;
          // Mix case where some target guids have an ETL data and some not.
        } else { 
          Connection repConn = null;
          PreparedStatement stmt = null;
          ResultSet rs = null;
          // The query returns a row when any plain database guid has no summary row, or when any
          // member instance of a listed RAC database has none. One row is enough to fall back to
          // metric tables. The first branch skips guids that are RAC composites, so that the
          // second branch checks them by member.
          final String sql = "SELECT /*+ cardinality(t 10) */ 1 \n" +
                             "FROM TABLE(CAST(emct_cpa_util.in_raw_list2(:1) AS mgmt_job_guid_array)) glist\n" +
                             "WHERE glist.column_value NOT IN (SELECT composite_target_guid FROM emct$cpa_rac_memberships)\n" +
                             " AND column_value NOT IN (SELECT target_guid FROM emct_cpa_db_inst_summary)\n" +
                             "UNION ALL\n" +
                             "SELECT /*+ cardinality(t 10) */ 1 \n" +
                             "FROM TABLE(CAST(emct_cpa_util.in_raw_list2(:2) AS mgmt_job_guid_array)) glist, emct$cpa_rac_memberships ri\n" +
                             "WHERE glist.column_value = ri.composite_target_guid\n" +
                             "  AND ri.member_target_guid NOT IN (SELECT target_guid FROM emct_cpa_db_inst_summary)";
          try {
            repConn = EMSecurityContext.getConnection();
            stmt = repConn.prepareStatement(sql);
            // The same CSV is bound twice, once for each half of the UNION ALL, and each bind gets
            // its own reader because a reader is consumed when it is read.
            stmt.setClob(1, new StringReader(dbTargetGuidsCSV), dbTargetGuidsCSV.length());
            stmt.setClob(2, new StringReader(dbTargetGuidsCSV), dbTargetGuidsCSV.length());
            rs = stmt.executeQuery();
            if (rs.next()) {
              useETL = false;
              m_log.fine("One or more db targets do not have ETL data. Retargetting query to use metric data instead.");
            }
          } catch (Exception e) {
            LocalizedMessage lm = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.ERROR,
                                        lm,
                                        null);
          } finally {
            JDBCUtil.close(stmt, rs);
          }          
          m_targetGuidsCSVToUseETL.put(sortedCSV, useETL);
          
          // Register the guids of every CSV with ETL data; a CSV without ETL data that has only
          // one guid left outside that set marks this guid as without ETL data.
          for (Map.Entry<String,Boolean> e :  m_targetGuidsCSVToUseETL.entrySet()) {
            if (e.getValue().booleanValue()) {
              m_targetGuidsWithETLData.addAll(csvToSet(e.getKey()));
            } 
          }        
          
          for (Map.Entry<String,Boolean> e :  m_targetGuidsCSVToUseETL.entrySet()) {
            if (!e.getValue().booleanValue()) {
              Set<String> missedGuids = csvToSet(e.getKey());
              missedGuids.removeAll(m_targetGuidsWithETLData);
              if (missedGuids.size() == 1) {
                m_targetGuidsWithNoETLData.addAll(missedGuids);
              }
            } 
          }
        }
      }
    }

    useETLData(vo, useETL);
  }
  
  /**
   * Table type "3" resets both tables to their base queries. Type "1" refreshes the source table
   * and type "2" the destination table. When the matching selection list is empty, the base query
   * is run in ETL mode with an empty guid list. Otherwise the query is restricted to the selected
   * guids. tableType must not be null.
   */
  public void refreshD2CTargetsTable(EMViewObjectImpl vo1, EMViewObjectImpl vo2, String tableType)
  {    
    if (m_log.isFinerEnabled())
      m_log.entering(ProjectCreationTrainBean.class.getName(), "refreshTargetsDBTable", new Object[0]);
    
    submitAction = "commit";
    
    if (tableType.equals("3"))
    {
      submitAction = "";
      vo1.setQuery(m_dbquery);
      vo1.setNamedWhereClauseParam("p_guid_list", "");
      vo1.executeQuery();
            
      vo2.setQuery(query_dest);
      vo2.setNamedWhereClauseParam("p_guid_list", "");
      vo2.executeQuery();
      return;
    }
    else if (m_sourceDbs.isEmpty() && tableType.equals("1"))
    {
      submitAction = "";
      vo1.setQuery(m_dbquery);
      useETLData(vo1, true);
      vo1.setNamedWhereClauseParam("p_guid_list", "");
      vo1.executeQuery();

      if (m_log.isFineEnabled())
        m_log.fine("source is empty, execute VO: " + m_dbquery);

      RequestContext.getCurrentInstance().addPartialTarget(sourceDatabaseTable);
      return;
    }
    else if (m_d2cDestinations.isEmpty() && tableType.equals("2"))
    {
      submitAction = "";
      vo2.setQuery(query_dest);
      useETLData(vo2, true);
      vo2.setNamedWhereClauseParam("p_guid_list", "");
      vo2.executeQuery();

      if (m_log.isFineEnabled())
        m_log.fine("Destination is empty, execute VO: " + query_dest);

      if (isD2s_selected() && m_d2sDestinationTable != null)
        RequestContext.getCurrentInstance().addPartialTarget(m_d2sDestinationTable);
      if (isD2d_selected() && m_d2dDestinationTable != null)
        RequestContext.getCurrentInstance().addPartialTarget(m_d2dDestinationTable);
      return;
    } 
    else 
    {
      String target_guids = "";
    
      if (tableType.equals("1")) 
      {
        for (int i = 0; i < m_sourceDbs.size(); i++) 
        {
          target_guids += m_sourceDbs.get(i).getGuid().toString();
          if (i < (m_sourceDbs.size() -  1)) {
            target_guids += ",";
          }
        }

        String orderByClause = " order by TargetType, Target";

        // The base query holds the placeholder "(null) and 1=0", which matches no rows. It is
        // swapped for a table of the selected guids bound through :p_guid_list. If the placeholder
        // is missing, the replace does nothing and the query runs unrestricted.
        vo1.setQuery(m_dbquery.replaceAll("\\(null\\) and 1=0", 
                          "(select /*+ cardinality(t 10) */ * from TABLE(CAST(EMCT_CPA_UTIL.in_raw_list2(:p_guid_list) as MGMT_JOB_GUID_ARRAY)) t)") 
                     + orderByClause);
      
        vo1.setNamedWhereClauseParam("p_guid_list", target_guids);

        if (m_log.isFineEnabled())
          m_log.fine("Execute Source VO, new query: " + vo1.getQuery());
        
        // This runs after setQuery because it edits the newly set SQL text. It has to come before
        // executeQuery so that the right summary table is used.
        retargetDBCandidatesTableQuery(vo1, target_guids);
        vo1.executeQuery();   
      }
      else if (tableType.equals("2")) 
      {
        for (int i = 0; i < m_d2cDestinations.size(); i++) 
        {
          target_guids += m_d2cDestinations.get(i).getGuid();
          if (i < (m_d2cDestinations.size() -  1)) {
            target_guids += ",";
          }
        }
        
        String orderByClause = " order by TargetType, Target";
      
        vo2.setQuery(query_dest.replaceAll("\\(null\\) and 1=0", 
                         "(select /*+ cardinality(t 10) */ * from TABLE(CAST(EMCT_CPA_UTIL.in_raw_list2(:p_guid_list) as MGMT_JOB_GUID_ARRAY)) t)")
                     + orderByClause); 
      
        vo2.setNamedWhereClauseParam("p_guid_list", target_guids);
        
        // For the destination table, the ETL choice only applies when d2d is selected.
        if (isD2d_selected()) {
          retargetDBCandidatesTableQuery(vo2, target_guids);
        }
      
        vo2.executeQuery();

        // Rebuild and re-run the destination query when changeDestQuery asks for it.
        if (changeDestQuery(vo2)) 
        {        
          // The query is rebuilt from query_dest because the earlier setQuery and the ETL rewrite
          // replaced the view object's SQL text.
          vo2.setQuery(query_dest.replaceAll("\\(null\\) and 1=0", 
                           "(select /*+ cardinality(t 10) */ * from TABLE(CAST(EMCT_CPA_UTIL.in_raw_list2(:p_guid_list) as MGMT_JOB_GUID_ARRAY)) t)") 
                       + orderByClause);        
          
          vo2.setNamedWhereClauseParam("p_guid_list", target_guids);
          
          if (m_log.isFineEnabled())
            m_log.fine("Execute Destination VO, new (changed) query: " + vo2.getQuery());

          if (isD2d_selected()) {
            retargetDBCandidatesTableQuery(vo2, target_guids);
          }
        
          vo2.executeQuery();
        }
      }
      
      EMViewObjectImpl vo;
      if (tableType.equals("1"))
        vo = vo1;
      else
        vo = vo2;
      
      // Check cpu and memory configuration
      EMViewObjectImpl racInst = getVOImpl2("RacInstance1");
      // If the table is recomputed, the previously collected targets are not needed anymore.
      m_missingConfigDatabases.clear();
      m_missingConfigServers.clear();
      for (Row row = vo.first(); row != null; ) 
      {
        // This throws if a row has no Target.
        row.getAttribute("Target").toString();
        
        // Initialize the UserSpec and IsUserSpec columns 
        initEditableColumns (row);

        // initEditableColumns may change attributes, so the current row is read again before the
        // checks.
        row = vo.getCurrentRow();
        String targetType = null;
        String targetGuid = null;
        String targetName = null;
        
        if (row.getAttribute("TargetGuid")!=null) 
        {
          targetGuid = row.getAttribute("TargetGuid").toString();
        }	

        if (row.getAttribute("TargetType")!=null) 
        {
          targetType = row.getAttribute("TargetType").toString();
        }
        
        if (targetType != null && ("oracle_database".equals(targetType) || "host".equals(targetType))) 
        {
          Double cpuCapacity = 0.0;
          Double memoryCapacity = 0.0;
          if (row.getAttribute("UserSpec")!=null) 
          {
            cpuCapacity = Double.parseDouble(row.getAttribute("UserSpec").toString());
          } 

          if (row.getAttribute("Memorygb")!=null) 
          {
            memoryCapacity = Double.parseDouble(row.getAttribute("Memorygb").toString());
          }

          // A capacity that is missing, zero or negative counts as an unconfigured CPU or memory
          // value.
          if ( (cpuCapacity <= 0.0) || (memoryCapacity <= 0.0) ) 
          {            
            if ("oracle_database".equals(targetType))
            {
              m_missingConfigDatabases.add(row.getAttribute("Target").toString());
            }
            else if ("host".equals(targetType))
            {
              m_missingConfigServers.add(row.getAttribute("Target").toString());
            }
          }
        } 
        else if (targetType != null && targetType.equals("rac_database")) 
        {
          // The instance view is queried per RAC database. New instances are added to m_allServers
          // and to the source or destination list, so a later refresh finds them already present.
          racInst.setNamedWhereClauseParam("p_guid", targetGuid);
          racInst.executeQuery();     
          List<String> racInstances = new ArrayList<String> ();

          for (; racInst.hasNext();)
          {            
            Row row1 = racInst.next(); 
            String racInstGuid = row1.getAttribute("TargetGuid").toString();
            String racInstTarget = row1.getAttribute("Target").toString();
            String racInstType = row1.getAttribute("TargetType").toString();
            racInstances.add(racInstGuid);
                        
            if (!this.containsAllServer(racInstGuid) )
            {
              AllServer temp = new AllServer(racInstGuid, null, null, null, null, null, null, null, null, null);
              this.m_allServers.add(temp);
            if (m_log.isFineEnabled())
              m_log.fine("added in m_allServers: " + racInstGuid);
            }     
            
            if (tableType.equals("1") && !this.containsD2CSource(racInstGuid))
            {
              SourceTarget st = new SourceTarget(racInstGuid);
              st.setTargetName(racInstTarget);
              st.setTargetType(racInstType);
              m_sourceDbs.add(st);
              if (m_log.isFineEnabled())
                m_log.fine("added in m_sourceDbs: " +  racInstGuid);
            }
            
            if ((tableType.equals("2")) && !this.containsD2CDest(racInstGuid))
            {
              DestServer dt = new DestServer(racInstGuid, true);
              dt.setTargetName(racInstTarget);
              dt.setTargetType(racInstType);
              m_d2cDestinations.add(dt);
              if (m_log.isFineEnabled())
                m_log.fine("added in m_d2cDestinations: " +  racInstGuid);
            }

            // initialize the editable columns
            this.initEditableColumns(row);
            // map the RAC instance to its RAC database
              if (m_racInstToRacDb.containsKey(racInstGuid)) 
              {
                ;
              } 
              else 
              {
                m_racInstToRacDb.put(racInstGuid, targetGuid);
              }
              
              Double cpuCapacity = 0.0;
              Double memoryCapacity = 0.0;
              
              if (row1.getAttribute("UserSpec") != null) 
              {
                cpuCapacity = Double.parseDouble(row1.getAttribute("UserSpec").toString());
              } 

              if (row1.getAttribute("Memorygb") != null) 
              {
                memoryCapacity = Double.parseDouble(row1.getAttribute("Memorygb").toString());
              }

              if ( (cpuCapacity <= 0.0) || (memoryCapacity <= 0.0) ) 
              {            
            	  m_missingConfigDatabases.add(row1.getAttribute("Target").toString());
              }
            
              
          } 
    
         // The first instance list recorded for a RAC database is kept; refreshes do not replace
         // it.
         if (!m_racDbToRacInstances.containsKey(targetGuid)) 
         {  
            m_racDbToRacInstances.put(targetGuid, racInstances);
          } 
                
        }
        
        if (vo.hasNext())
          row = vo.next();
        else
          row = null;

      }

      // The table to repaint is chosen by type, and for destinations by whether d2d or d2s is
      // selected.
      if (tableType.equals("1")) 
      {
        RequestContext.getCurrentInstance().addPartialTarget(sourceDatabaseTable);
      } 
      else 
      {
        if(isD2d_selected())
          RequestContext.getCurrentInstance().addPartialTarget(m_d2dDestinationTable);        
        else
          RequestContext.getCurrentInstance().addPartialTarget(m_d2sDestinationTable);
      } 
      
    }
  }  
  
  /**
   * Initialize the editable columns of ROW (UserSpec and IsUserSpec)
   * @param row
   */
  private void initEditableColumns (Row row)
  {
    String guid = row.getAttribute("TargetGuid").toString();
    Double rate = 0.0;
    
    if (row.getAttribute("Cpuspecrate") != null)
    {
      rate = Double.parseDouble(row.getAttribute("Cpuspecrate").toString());      
    }

    if (getAllServer (guid) == null)
    {
      return;
    }

    // retrieve the correct specification option
    if (getAllServer(guid).getIs_user_spec() != null) 
    {
      if (getAllServer (guid).getIs_user_spec().equals("true")) 
      {                   
        row.setAttribute("UserSpec", getAllServer (guid).getSpec_rate());
        // mark these rows as editable
        row.setAttribute("IsUserSpec", true);
      }
      else if (getAllServer (guid).getIs_user_spec().equals("false")) 
      {   
        row.setAttribute("UserSpec", rate) ;
        row.setAttribute("IsUserSpec", false);
      }
    }  else if (row.getAttribute("Cpuuserspecrate")==null) {
        // A negative rate is stored as its absolute value. Example: -12.5 becomes 12.5. In this
        // branch the flag stays unset, so the next call goes through the same branch again.
        if (rate < 0) {
          row.setAttribute("UserSpec", -1 * rate);
          getAllServer(guid).setSpec_rate(-1 * rate);
        } else {
          row.setAttribute("UserSpec", rate);
          getAllServer(guid).setSpec_rate(rate);
          getAllServer(guid).setIs_user_spec("false");
          row.setAttribute("IsUserSpec", false);
        }
    } else {
      row.setAttribute("UserSpec", row.getAttribute("Cpuuserspecrate"));
      getAllServer(guid).setSpec_rate(Double.parseDouble(row.getAttribute("Cpuuserspecrate").toString()));
      row.setAttribute("IsUserSpec", true);
      getAllServer (guid).setIs_user_spec("true"); 
    }
  }  
}
