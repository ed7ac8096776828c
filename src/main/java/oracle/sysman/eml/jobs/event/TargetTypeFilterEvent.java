package oracle.sysman.eml.jobs.event;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.jobs.JobConstants;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.resources.eml.jobs.JobsResourceMsg;
import oracle.sysman.util.jdbc.JDBCUtil;

 /**
  * To set the jobpagefilter details and to populate targetTypeFilter 
  * based on the context
  */
public class TargetTypeFilterEvent extends JobPageEvent
{

  /*
   * Static Constants and filds
   */
  private static final Logger     logger = Logger
                                             .getLogger(TargetTypeFilterEvent.class);
  private static final String     TARGET_TYPE_FILTER_LIST = "targetTypeList";
  private static final String     DROP_DOWN_SIMPLE_TARGET_KEY = "DropDownSimpleTargetTypeFilter";
  private static final String     DROP_DOWN_STATIC_TARGET_KEY = "DropDownStaticTargetTypeFilter";
  private static final String     TARGET_TYPES_CA_FILTER_KEY = "CATargetTypeFilter";
  private static final String     TARGET_TYPES_LIBRARY_FILTER_KEY = "LibraryTargetTypeFilter";
  private static final String     TARGET_TYPES_FILTER_KEY = "TargetTypeFilter";
  private JobConstants.ListType             listType = null;

  /**
   * Constructor 
   * 
   * @param commandArgs
   * @throws SQLException
   */
  public TargetTypeFilterEvent(PageInfo commandArgs, ConnectionService service, 
                                String ctxType, boolean autoquery, boolean forced) 
                                throws SQLException
  { 
    super(commandArgs, service, ctxType, logger, autoquery, forced);
    listType = JobUtil.getListType(ctxType);
  }
  
  @Override
  public List<DictionaryData> getFilterContent()
  { 

    List<DictionaryData> targetTypeList = new ArrayList<DictionaryData>();
    // Return alltype not target search if ALL mode is enabled
    if( "all".equalsIgnoreCase(getDropDownMode()) )
    {
      // The "all" mode returns only the single all-types entry, with no query results, no sorting
      // and no pseudo entries.
      targetTypeList.add(0, getJobsTableAllTypeNoTargetSearchRowEntry());  
      return targetTypeList;
    }

    // Retrieve the target types view set and populate the dropdown list
    targetTypeList.addAll(getDynamicFilterContent());
    // Sorted targetTypeList will contain order in ASC order with corresponding display values
    targetTypeList = sort(targetTypeList);
    
    // In case of ca Or Library pages only "All Types" is added, however for the other pages
    // the pseudo target entries and "None" are added
    if ( isCorrectiveActionCtx() || listType.equals(JobConstants.ListType.LIST_TYPE_LIBRARY) )
    {
      // Add "All" option.
      targetTypeList.add(0, getJobsTableAllTypeRowEntry());
    }
    else
    {
      // Add "All" options for ALL_EXEC_TARGETS, ALL_SUBMITTED_TARGETS and ALL_TARGET_IN_GROUP.
      targetTypeList.addAll(0, getTargetTypeRowEntries());
    }
    
    // This condition must stay the exact negation of the one above. It lets the "None" entry be
    // appended only to lists that also received the pseudo entries at the top.
    if( (!isCorrectiveActionCtx()) && (!listType.equals(JobConstants.ListType.LIST_TYPE_LIBRARY)) )
    {
      // Add "None" for ALL_TARGETLESS.
      targetTypeList.add(getTargetlessRowEntry());
    }
    
    return targetTypeList;
  }

  /**
   * Returns the key to store the target types list
   */
  @Override
  protected String getFilterListName()
  {
    return TARGET_TYPE_FILTER_LIST;
  }
  
  @Override
  protected String constructQuery()
  {
    String sql = null; 
      
    // For all mode no query is required 
    if( "all".equalsIgnoreCase(getDropDownMode()) )
    {
      // A null query means no SQL is run for the "all" mode. getFilterContent returns before it
      // needs any query results.
      return sql;  
    }
    if ( "simple".equalsIgnoreCase(getDropDownMode()) )
    {
      // The mode is compared case-insensitively, so "Simple" and "SIMPLE" both select this query.
      sql = " SELECT DISTINCT t.target_type" +
            "  FROM MGMT_TARGETS t," +
            "       MGMT_JOB_EXT_TARGETS jt" +
            " WHERE jt.target_guid = t.target_guid" +
            "   AND jt.execution_id != HEXTORAW('0000000000000000')";
    }
    else if( "static".equalsIgnoreCase(getDropDownMode()) )
    {
      sql = "SELECT DISTINCT target_type FROM mgmt_targets";
    }
    else
    {
      if( isCorrectiveActionCtx() )
      {
        // Only corrective-action jobs with ca_scope 4, a job_status other than 5 and a job type
        // not marked JOB_TYPE_DISABLED contribute target types.
        sql = "SELECT DISTINCT j.target_type" +
              "  FROM     MGMT_CORRECTIVE_ACTION c , MGMT_JOB j" +
              " WHERE    j.job_id = c.job_id" +
              " AND      j.target_type IS NOT NULL" +
              "  AND      c.ca_scope=4" +
              " AND      j.job_status != 5" +
              " AND      j.job_type NOT IN ( select string_value from EM_JOB_TYPE_PROPERTIES"+
              "  where property_name = 'JOB_TYPE_DISABLED' )" +
              "  ORDER BY j.target_type ";
      }
      else
      {
        if (listType.equals(JobConstants.ListType.LIST_TYPE_LIBRARY))
        {
          // The outer join (+) keeps library jobs that have no job target rows. For those jobs,
          // DECODE falls back to the job's own target_type.
          sql = " SELECT DISTINCT DECODE(JobTargets.target_type,"+
                "  null, Job.target_type,"+
                "               JobTargets.target_type ) as target_type"+
                "  FROM   MGMT_JOB Job,"+
                "        (             SELECT job.job_id, tgt.target_name, tgt.target_type"+
                "              FROM MGMT_JOB job, MGMT_JOB_TARGET jobTgt, MGMT_TARGETS tgt"+
                "              WHERE job.job_id         = jobTgt.job_id"+
                "                AND job.is_library     = 1"+
                "                AND jobTgt.target_guid = tgt.target_guid"+
                "        ) JobTargets"+
                "  WHERE Job.is_library     = 1"+
                "    AND Job.job_id         = JobTargets.job_id (+)"+
                "    AND Job.target_type   IS NOT NULL"+
                "    AND Job.job_type NOT IN ( select string_value from EM_JOB_TYPE_PROPERTIES"+ 
                "  where property_name = 'JOB_TYPE_DISABLED' ) ";
        }
        else
        {
          // Only entities with manage_status 2 that appear in executed job targets are listed.
          sql =   " SELECT DISTINCT eme.entity_type as target_type" + 
                  " FROM EM_MANAGEABLE_ENTITIES eme, "+
                  " MGMT_JOB_EXT_TARGETS jt "+
                  " WHERE jt.target_guid = eme.entity_guid "+
                  " AND eme.manage_status = 2"+
                  " AND jt.execution_id != HEXTORAW('0000000000000000') ";
        }
      }
    }
    return sql;
  }
  
  /**
   * Returns the Target types as list
   * of data dictionaries with text as target lable and value as target type
   * based on Jobs,Simple,Static mode and General
   */
  @Override
  protected List<DictionaryData> getSqlFilterContent()
  {
    List<DictionaryData> targetTypes = new ArrayList<DictionaryData>();
    int internalTypeIndex = 0;
    // Create the statement and execute the query
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      if (logger.isFinestEnabled())
        logger.finest("SQL >>>> "+getQuery());
  
      stmt = getConnection().prepareStatement(getQuery());
      rs = stmt.executeQuery();
      if (rs != null)
      {
        // The column is looked up by name, so every branch of constructQuery must alias its column
        // as target_type.
        internalTypeIndex = rs.findColumn("target_type");
      }
  
      // Process the query results and add data to Dictionary
      // This is used in most of the JSPs within the
      // job system in order to render the targets cb
      while (rs.next())
      {
        String type = rs.getString(internalTypeIndex);
        // The label shown is localized, while the raw type is kept as the value that gets
        // submitted.
        String displayType = JobUtil.getLocalizedTargetTypeLabel(getRequest(),type);
        DictionaryData rowData = new DictionaryData();
        rowData.put("text", displayType);
        rowData.put("value", type);

        // Add the dictionary data to be distinct targets list
        targetTypes.add(rowData);
      }
    }
    catch (SQLException e)
    {
      if (logger.isFinestEnabled())
        logger.finest("Error occured while retrieving the Target types", e);
      
      // A failed query does not propagate. The localized message is stored as "mainText" in the
      // request's "errors" table, and the list gathered so far, possibly empty, is returned.
      Hashtable<String, String> current = JobUtil.getHashtable(getRequest(), "errors");
      String errorMsg = getMessageFromResourceBundle("TARGETYPE_RETRIEVAL_ERROR",JobsResourceMsg.class.getName(),getRequest());
      current.put("mainText", errorMsg);
    }
    finally
    {
      // Close the resources
      JDBCUtil.close(stmt, rs);
    }
    return targetTypes;
  }

  @Override
  protected String constructAttributeKey()
  {
    String key = null;
    // The key choice must follow the same branch order as constructQuery, so each distinct query
    // has its own attribute key.
    if ( "simple".equalsIgnoreCase(getDropDownMode()) )
    {
      key = DROP_DOWN_SIMPLE_TARGET_KEY;
    }
    else if( "static".equalsIgnoreCase(getDropDownMode()) )
    {
      key = DROP_DOWN_STATIC_TARGET_KEY;
    }
    else
    {
      if (isCorrectiveActionCtx())
      {
        key = TARGET_TYPES_CA_FILTER_KEY;
      }
      else
      {
        if (listType.equals(JobConstants.ListType.LIST_TYPE_LIBRARY))
        {
          key = TARGET_TYPES_LIBRARY_FILTER_KEY;
        }
        else
        {
          key = TARGET_TYPES_FILTER_KEY;
        }
      }
    }
    return key;    
  }
 /**
  * Private methods
  */
  
  /**
   * Creates the DataDictionaries to represent pseudo entries listed
   * at the top of the target types drop down. Entries such as All executed targets, 
   * All submitted targets and All targets in groups
   * 
   * @return List of DataDicitonaries, never null.
   */
  private List<DictionaryData> getTargetTypeRowEntries()
  {
    List<DictionaryData> ret = new ArrayList<DictionaryData>();
    ResourceBundle bundle = getBundle();
    ret.add(getJobsTableAllTypeNoTargetSearchRowEntry());
    String displayType = bundle.getString("ALL_EXECUTED_TARGETS");
    DictionaryData rowData = new DictionaryData();
    rowData.put("text", displayType);
    rowData.put("value", new Integer(3));
    ret.add(rowData);
    displayType = bundle.getString("ALL_SUBMITTED_TARGETS");
    rowData = new DictionaryData();
    rowData.put("text", displayType);
    rowData.put("value", new Integer(2));
    ret.add(rowData);
    displayType = bundle.getString("ALL_TARGET_IN_GROUP");
    rowData = new DictionaryData();
    rowData.put("text", displayType);
    rowData.put("value", new Integer(1));
    ret.add(rowData);
    return ret;
  }
  
  /**
   * Creates the DataDictionary to represent the pseudo entry in the drop down 
   * for all targetless / no target type support. 
   * 
   * @return DataDictionary never null.
   */
  private DictionaryData getTargetlessRowEntry()
  {
    String displayType = getBundle().getString("ALL_TARGETLESS");
    DictionaryData rowData = new DictionaryData();
    rowData.put("text", displayType);
    // The value 0 marks targetless jobs and completes the pseudo value range 0 to 3 used by
    // getTargetTypeRowEntries.
    rowData.put("value", new Integer(0));
    return rowData;
  }
}
