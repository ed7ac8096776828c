package oracle.sysman.core.system.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.groups.ui.SystemUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.rsc.target.EMSysMsg;
import oracle.sysman.eml.target.grps.GroupColumnInfo;
import oracle.sysman.eml.target.grps.adm.GroupAdminObject;
import oracle.sysman.eml.target.grps.adm.GroupAdminUtil;
import oracle.sysman.eml.target.grps.adm.GroupManageColumnController;

import org.apache.log4j.Category;

/**
 * This Class provides methods to get the columns
 * available for the targets in system. Selection and saving methods for a set of selection for savings.
 *
 */

public class ColumnSelectorBean

{

  /** This list stores the data for the UI */
  private List metricsUiData = null;

  /** This map stores the target type as the key and a list of
   * GroupColumnInfo object as data */
  private Map m_targetTypeBucket = new HashMap();
  /** This variable stores the data of the target members of the system.
   */
  private List<TargetSelectorTarget> m_memberTargets = new ArrayList<TargetSelectorTarget>();

  /** This list contains the list of the GroupColumnInfo objects selected by the user.
   */
  private List<GroupColumnInfo> m_selectedMetCols = new ArrayList<GroupColumnInfo>();

  /** This map has GroupColumnInfo Objects as value and key as the string*/
  private Map<String, GroupColumnInfo> m_allGroupsColumns = new HashMap<String, GroupColumnInfo>();

  /** This list contains all the columns applicable to the system. */
  private List<GroupColumnInfo> m_allMemberColumns = new ArrayList<GroupColumnInfo>();

  /** This list contains the common columns applicable to the system. All the targets will have
   * these columns common.
   */
  private List<GroupColumnInfo> m_commonProps = new ArrayList<GroupColumnInfo>();
  /** This variable stores the data to be shown in the selected region of the
   ColumnSelectorPage. */
  private List m_selectedMetricColsMap = new ArrayList();
  private String m_targetName;

  private String m_targetType;
  private Category m_log = Category.getInstance(ColumnSelectorBean.class);
  private OracleConnection m_connection;

/**
 * This is the Constructor for the class which stores the system
 * identity and the connection to use.
 * @param targetName This string is the targetName of the system
 * @param targetType This string is the TargetType of the system
 * @param connection DB connection object
 */
  public ColumnSelectorBean(String targetName, String targetType, OracleConnection connection)
  {
    m_targetName = targetName;
    m_targetType = targetType;
    m_connection = connection;

  }

/** This method gets the pre selected columns that have been selected and save for the system.
 * @param conn The DB connection
 */
  public void initSelectedColumns(OracleConnection conn)
  {
    OracleCallableStatement stmt = null;
    OracleResultSet result = null;
    OracleResultSet rsMemCol = null;
    String sql = "begin EM_SYSTEM.GET_SYSTEMS_MEMBERS_AND_CHARTS(?,?,?,?,?,?,?,?,?,?); end;";

    try
    {
      // Parameters 3 and 4 are VARCHAR outputs, 5 to 8 are cursors (-10 is the Oracle CURSOR type)
      // and 9 and 10 are NUMERIC. Only cursors 5 and 8 are read here, but every output must still
      // be registered or the call fails.
      stmt = (OracleCallableStatement) conn.prepareCall(sql);
      stmt.setString(1, getTargetName());
      stmt.setString(2, getTargetType());
      stmt.registerOutParameter(3, 12);
      stmt.registerOutParameter(4, 12);
      stmt.registerOutParameter(5, -10);
      stmt.registerOutParameter(6, -10);
      stmt.registerOutParameter(7, -10);
      stmt.registerOutParameter(8, -10);
      stmt.registerOutParameter(9, 2);
      stmt.registerOutParameter(10, 2);
      stmt.execute();
      // Cursor 5 holds the member targets of the system. They are appended, not replaced, so
      // calling this method twice duplicates them. getSystemColumnInfo builds its query from this
      // list, so this method must run before init.
      result = (OracleResultSet) stmt.getCursor(5);
      while (result.next())
      {
        //read the member targets of the system
        String tgtName = result.getString("target_name");
        String tgtType = result.getString("target_type");
        String guid = result.getString("target_guid");
        String displayName = result.getString("display_name");
        int status = result.getInt("current_status");
 
        TargetSelectorTarget tgt = new TargetSelectorTarget();
        tgt.setTargetGUID(guid);
        tgt.setTargetName(tgtName);
        tgt.setTargetType(tgtType);
        tgt.setDisplayName(displayName);
        tgt.setCurrentStatus(status);
        tgt.setTypeDisplayName(TargetMetricUtil.getLocalizedTargetTypeLabel(tgtType));
        m_memberTargets.add(tgt);
      }
     
      //get member columns
      rsMemCol = (OracleResultSet) stmt.getCursor(8);
      // Cursor 8 holds the columns already saved for the system. A null or empty result leaves
      // m_selectedMetCols unchanged.
      List<GroupColumnInfo> l = GroupAdminObject.processMembersColumnsInit(rsMemCol);


    /** populates the display_label for each of the columns selected by the user
     *  display_label is of the structure (targetType) metricDisplayName :label
     */
      if (l != null)
      {
        for (GroupColumnInfo column : l)
        {
          String displayLabel = column.getMetricDisplayLabel();
          String metricName = column.getMetricName();
          String metricDisplayName = TargetMetricUtil.getLocalizedLabel(SystemUtil.getCurrentRequest(),column.getMemberTgtType(),column.getMetricLabel(),column.getMetricLabelNlsId());

          if (displayLabel == null)
            displayLabel = column.getPropertyDisplayName();
          if (displayLabel == null)
            displayLabel = column.getPropertyName();
          // Columns tied to a member type get the label form "(type) metric :label". For example,
          // the type label "Host", the metric label "CPU" and the label "Load" give "(Host) CPU
          // :Load". If there is no localized metric label, the raw metric name is used instead. If
          // there is neither, only the type prefix is added.
          if (column.getMemberTgtType() != null) 
          {
            displayLabel = (metricDisplayName!=null? metricDisplayName +" :" +displayLabel: ((metricName!=null? metricName +" :"+displayLabel : displayLabel)));
            displayLabel = "(" + TargetMetricUtil.getLocalizedTargetTypeLabel(column.getMemberTgtType())  + ") " + displayLabel;
          }

          column.setDisplayLabel(displayLabel);
        }

      }
      //If Property Columns for preselected options,retrieve the
      //properties display names

      if (l != null && l.size() > 0)
      {

        // Each column is handled on its own, so walking the list backwards gives the same result
        // as walking it forwards. Only type-3 columns get their property display name filled in.
        for (int cn = l.size() - 1; cn >= 0; cn--)
        {
          if (l.get(cn).getColumnType() == 3)

            l.get(cn).setPropertyDisplayName(
              GroupManageColumnController.getSimpleColumnDisplayName(SystemUtil.getCurrentRequest(),
                                                                     l.get(cn)));
        }

        m_selectedMetCols.addAll(l);
      }
    }
    catch (Exception e)
    {
      // Any failure is logged and swallowed, so callers cannot tell an error from a system with no
      // saved columns. Members that were read before the failure stay in m_memberTargets.
      m_log.error("Error getting columns ", e);
    }
    finally
    {
      // The cursors are closed before the statement that produced them.
      JDBCUtil.close(result);
      JDBCUtil.close(rsMemCol);
      JDBCUtil.close(stmt);
    }

  }


  /**
   * This method returns the list of all the GroupColumnInfo objects marked as
   * selected in the selection
   * @return
   */
  public List<GroupColumnInfo> getSelectedMetricCols()
  {
    return m_selectedMetCols;
  }

  /**
   * Returns the data for the selected region of the ColumnSelectorPage i.e. selected GroupColumnInfo
   * @return this method returns the list of keys for the selected GroupColumnInfo objects
   */
  public List getSelectedMetricColsMap()
  {  
    // The cached list is reused only when it is non-empty. An empty selection is rebuilt on every
    // call.
    if (m_selectedMetricColsMap!=null && !m_selectedMetricColsMap.isEmpty()){
      return m_selectedMetricColsMap;}
    List cols=new ArrayList();
    
    Map m = new HashMap();
    
    List<GroupColumnInfo> metCols=getSelectedMetricCols();
    if(metCols!=null)
    for (GroupColumnInfo g:metCols){
    m = new HashMap();
    m.put("key", this.generateKey(g));
      String metricName = g.getMetricName();
      String metricDisplayName = TargetMetricUtil.getLocalizedLabel(SystemUtil.getCurrentRequest(),g.getMemberTgtType(),g.getMetricLabel(),g.getMetricLabelNlsId());

    String displayLabel = g.getMetricDisplayLabel();

    if (displayLabel == null)
      displayLabel = g.getPropertyDisplayName();

    if (displayLabel == null)
      displayLabel = g.getPropertyName();

    if (g.getMemberTgtType() != null)
    {
      displayLabel =((metricDisplayName!=null? metricDisplayName +" :" +displayLabel: ((metricName!=null? metricName +" :"+displayLabel : displayLabel)))); ;
    
      displayLabel = "(" + TargetMetricUtil.getLocalizedTargetTypeLabel(g.getMemberTgtType()) + ") " + displayLabel;
     }
    m.put("displayText", displayLabel);
     m.put("internalObject", g);
    // Only the column keys are collected. The result is a list of key strings, not of maps, which
    // matches what setSelectedMetricColsMap expects back.
    cols.add(this.generateKey(g));
    }  
    m_selectedMetricColsMap=cols;
    return m_selectedMetricColsMap;
  }

  /**
   * Compares maps by their "displayText" entry, ignoring case. Null texts sort before all others,
   * and two nulls are equal.
   */
  private static final Comparator<Map> DEFAULT_METRICS_COLUMN_COMPARATOR = new Comparator<Map>() {
    public int compare(Map o1, Map o2) {
      int returnVal = 0;
      String name1 = (String)o1.get("displayText");
      String name2 = (String)o2.get("displayText");

      if (name1 == null && name2 == null) {
        return 0;
      }
      if (name1 == null) {
        return -1;
      }
      if (name2 == null) {
        return 1;
      }

      if (returnVal == 0) {
        returnVal = (String.CASE_INSENSITIVE_ORDER).compare(name1, name2);
      }
      return returnVal;
    }
  };
  /** This method returns the key for each GroupcolumnInfo object.
   * @param gc The {@link GroupColumnInfo} object
   * @return  String which is generated column key
   */
  private String generateKey(GroupColumnInfo gc)
  {
    return gc.getColumnKey();
  }

  /**This is used for the Metrics Tab in UI component<p>
   * returns a list of Map which contains the GroupColumnInfo objects and key ,display text as keys of the Map.
   * @return A list containing Mapped GroupcolumnInfo objects
   */
  public List getMetricsColumnsList()
  {
    // The result is built once and then cached. Later changes to the bucket or to the common
    // properties are not picked up unless setMetricsUiData(null) is called first.
    if (metricsUiData != null)
      return metricsUiData;

  
    List cols = new ArrayList();     
    
     
    Map m = null;

    List<GroupColumnInfo> metCols = null;

    // The bucket is a HashMap, so its iteration order is arbitrary. The sort below is what makes
    // the final order stable.
    Map tgtTypes = this.getTargetTypeBucket();

   
    metCols = new ArrayList();
    for (Iterator itr = tgtTypes.keySet().iterator(); itr.hasNext(); ) {
      String s = (String)itr.next();
      List p = (List)tgtTypes.get(s);
      if (p != null) {
        metCols.addAll(p);
      }
    }
 
    if(metCols!=null) {
    for (GroupColumnInfo g:metCols){
    m = new HashMap();
    m.put("key", this.generateKey(g));
    String displayLabel = g.getMetricDisplayLabel();
      String metricName = g.getMetricName();
      String metricDisplayName= TargetMetricUtil.getLocalizedLabel(SystemUtil.getCurrentRequest(),g.getMemberTgtType(),g.getMetricLabel(),g.getMetricLabelNlsId());


      if (displayLabel == null) {
      displayLabel = g.getPropertyDisplayName();
    }

    if (displayLabel == null) {
      displayLabel = g.getPropertyName();
    }

    if (g.getMemberTgtType() != null) {       
      displayLabel =((metricDisplayName!=null? metricDisplayName +" :" +displayLabel: ((metricName!=null? metricName +" :"+displayLabel : displayLabel)))); ;
     
       displayLabel = "(" + TargetMetricUtil.getLocalizedTargetTypeLabel(g.getMemberTgtType()) + ") " + displayLabel;
     }
    
    m.put("displayText", displayLabel);
    m.put("internalObject", g);
    cols.add(m);
    }
    //Sort the list

    Collections.sort(cols, DEFAULT_METRICS_COLUMN_COMPARATOR);
    }
    
    List sortedComProps = new ArrayList();
    List commProps;
    commProps = getCommonProps();

    java.util.ResourceBundle rb = NLSUtil.getBundle(EMSysMsg.class.getName(),
                                                    SystemUtil.getCurrentRequest());

    for (int i = 0; i < commProps.size(); i++)
    {
      GroupColumnInfo gc1 = (GroupColumnInfo)commProps.get(i);
      String text;
      try
      {
        text = "";
        // Common properties with an NLS id take their text from the EMSysMsg bundle, and the rest
        // use the simple column name. A missing bundle key throws, which skips only that property.
        if (gc1.getPropertyDisplayNlsId() != null)
        {
          text = rb.getString(gc1.getPropertyDisplayNlsId());
        }
        else
        {
          text =
              GroupManageColumnController.getSimpleColumnDisplayName(SystemUtil.getCurrentRequest(),
                                                                     gc1);
        }
        // This stores the resolved text back on the shared column object, as a side effect of
        // building the UI list.
        gc1.setPropertyDisplayName(text);
        Map m1 = new HashMap();
        m1.put("key", this.generateKey(gc1));
        m1.put("displayText", text);
        m1.put("internalObject", gc1);
        sortedComProps.add(m1);
      }
      catch (Exception ex)
      {
        m_log.error("Error generating column Map ", ex);
        continue;
      }
    }
    // The common properties are sorted among themselves and placed before the sorted metric
    // columns. The two groups are never interleaved.
    Collections.sort(sortedComProps, DEFAULT_METRICS_COLUMN_COMPARATOR);
    if(cols!=null)
    sortedComProps.addAll(cols);

    
    metricsUiData = sortedComProps;
    return metricsUiData;
  }

  /** Initializes the class, generates the data required.
   * @throws SQLException
   */
  public void init() throws SQLException
  {

    // All derived collections are reset before the reload, so init can be called again without
    // collecting duplicates.
    if (m_allMemberColumns != null)
      m_allMemberColumns.clear();
    m_allGroupsColumns.clear();
    m_commonProps.clear();
    // This queries against the current m_memberTargets. If initSelectedColumns has not run, it
    // sends an empty member array.
    m_allMemberColumns=getSystemColumnInfo();
 
    if (m_targetTypeBucket != null)
      m_targetTypeBucket.clear();
    if (m_allMemberColumns != null)
    {
      for (GroupColumnInfo gc : m_allMemberColumns)
      {

        if (gc != null)
        {
          /** Generate the display label for each column as per following steps
           * 1) use the metric display label, else the property display name,
           *    else the property name. <br><br>
           *2) if the member target type is not null, prefix the metric name and
           *   the localized (targetType) to the display Label.
           */
          String displayLabel = gc.getMetricDisplayLabel();
          //Load the localized values now.
          String metricName = gc.getMetricName();
          String metricDisplayName = TargetMetricUtil.getLocalizedLabel(SystemUtil.getCurrentRequest(),gc.getMemberTgtType(),gc.getMetricLabel(),gc.getMetricLabelNlsId());


          if (displayLabel == null)
          {
            displayLabel = gc.getPropertyDisplayName();
          }

          if (displayLabel == null)
          {
            displayLabel = gc.getPropertyName();
          }

          if (gc.getMemberTgtType() != null)
          {
            /** display label is of the form (targetType) metricDisplayName :label **/
            displayLabel =((metricDisplayName!=null? metricDisplayName +" :" +displayLabel: ((metricName!=null? metricName +" :"+displayLabel : displayLabel)))); ;
           
             displayLabel = "(" + TargetMetricUtil.getLocalizedTargetTypeLabel(gc.getMemberTgtType()) + ") " + displayLabel;
          }

          gc.setDisplayLabel(displayLabel);

          /** Store the common property columns without a member target type to the common props **/
          if (gc.getMemberTgtType() == null &&
              2 == gc.getColumnType())
          {
            m_commonProps.add(gc);
            m_allGroupsColumns.put(gc.getColumnKey(), gc);
          }
          else
            /** Column type 3 also goes to the common props; otherwise make sure the
             * target type has a bin in the Bucket **/
            if (3 == gc.getColumnType())
            {
              m_commonProps.add(gc);
              m_allGroupsColumns.put(gc.getColumnKey(), gc);
            }
            else if (m_targetTypeBucket.get(gc.getMemberTgtType()) == null)
          {
            m_targetTypeBucket.put(gc.getMemberTgtType(), new ArrayList());
          }

          /**Stores the columns for a target Type as bin in the Bucket **/
          if (gc.getMemberTgtType() != null &&
              1 != gc.getColumnType())
          {
            addGroupColtoTgtType(m_targetTypeBucket, gc);
            m_allGroupsColumns.put(gc.getColumnKey(), gc);
          }
        }
      }
    }
  }

  /**
   * Adds the GroupColumnInfo to the list stored against its target type in the map.
   * @param map the targetTypeBucket.
   * @param col The {@link GroupColumnInfo} to add
   *
   */
  private void addGroupColtoTgtType(Map map, GroupColumnInfo col)
  {
    // The list for this target type is created here if the map does not hold one yet.
    List<GroupColumnInfo> l = (List<GroupColumnInfo>)map.get(col.getMemberTgtType());
    if (l == null)
    {
      l = new ArrayList<GroupColumnInfo>();
      map.put(col.getMemberTgtType(), l);
    }
    l.add(col);
  }

/** This method calls the DB procedure <p>
 *  em_groups_ui.get_avail_columns_list<p>
 *  to get the list of GroupColumnInfo objects available for the member targets of the system.
 *@throws SQLException
 * @return List of GroupcolumnInfo.
 */
  public List<GroupColumnInfo> getSystemColumnInfo() throws SQLException
  {
    OracleCallableStatement stmt = null;
    ResultSet result = null;
    List<GroupColumnInfo> values = new ArrayList<GroupColumnInfo>();
    Connection conn = null;
   
    String sql =
      "begin em_groups_ui.get_avail_columns_list(?,?,?); end;";
      
    try
    {
      conn = getConnection();
      // Each member becomes a two-element row {name, type} in an SMP_EMD_NVPAIR_ARRAY. With no
      // members, a zero-length array is passed.
      int membersSize = m_memberTargets.size();
      String[][] members = new String[membersSize][2];
      for (int i = 0; i < membersSize; i++)
      {
        TargetSelectorTarget target = m_memberTargets.get(i);
        members[i][0] = target.getTargetName();
        members[i][1] = target.getTargetType();
     }
      stmt = (OracleCallableStatement)conn.prepareCall(sql);
      ArrayDescriptor typesDesc =
        ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);
      ARRAY tgtArray =
        new ARRAY(typesDesc, conn, members);
      stmt.setString(1, getTargetType());
      stmt.setARRAY(2, tgtArray);
      // -10 registers the output as a cursor, which is read back below.
      stmt.registerOutParameter(3, -10);
      stmt.execute();
      result = stmt.getCursor(3);
   
      while (result.next())
      {
         int columnType = result.getInt("column_type");
        String targetType = result.getString("target_type");
        String metricName = result.getString("metric_name");
        String metricColumn = result.getString("metric_column");
        String metricLabel = result.getString("metric_label");
        String metricLabelNlsId=result.getString("metric_label_nlsid");

        String columnLabel = result.getString("column_label");
        String columnLabelNLSId = result.getString("column_label_nlsid");
        String metricGuid = result.getString("metric_guid");
        String propertyName = result.getString("property_name");
        String propertyLabel = result.getString("property_display_name");
        String propertyNLSId = result.getString("property_display_nlsid");
        GroupColumnInfo gc =
          new GroupColumnInfo(targetType, metricName, metricColumn, columnLabel,
                              columnLabelNLSId, metricGuid, propertyName,
                              propertyLabel, propertyNLSId, columnType, null, -1,
                              metricLabel,metricLabelNlsId);
        // The abbreviation is derived from the current request, so a request context must be
        // available during the call.
        String abbr=GroupAdminUtil.getDefaultColumnAbbr(gc, SystemUtil.getCurrentRequest());
        gc.setAbbreviation(abbr);
        values.add(gc);
      }
    }
    catch (SQLException e)
    {
      // The error is logged and then rethrown, unlike in initSelectedColumns.
      m_log.error("groups: manage columns: erorr obtaining metrics=" + e.getMessage());
      m_log.error(e);
      throw e;
    }
    finally
    {
      // This closes both the statement and the result set, including when the query fails.
      JDBCUtil.close(stmt, result);
    }
    return values;
  }

  /**
   * Setter for the selected metric columns.
   * @param m_selectedMetCols List of the GroupColumnInfo
   */
  public void setSelectedMetCols(List<GroupColumnInfo> m_selectedMetCols)
  {
    this.m_selectedMetCols = m_selectedMetCols;
  }

  /**
   * Setter for all the GroupColumnInfo objects
   * @param m_allGroupsColumns Map containing the GroupColumnInfo with key
   */
  public void setAllGroupsColumns(Map<String, GroupColumnInfo> m_allGroupsColumns)
  {
    this.m_allGroupsColumns = m_allGroupsColumns;
  }

  /**
   * Getter for all the GroupColumnInfo Objects
   * @return the Map containing key and GroupColumnInfo as the value
   */
  public Map<String, GroupColumnInfo> getAllGroupsColumns()
  {
    return m_allGroupsColumns;
  }

  /**
   * Setter for all group members columns
   * @param m_allMemberColumns the list of GroupColumnInfo for all member columns
   */
  public void setAllMemberColumns(List<GroupColumnInfo> m_allMemberColumns)
  {
    this.m_allMemberColumns = m_allMemberColumns;
  }
/**
 * getter for all group members columns
 * @return List contating the GroupColumnInfoobject for the group Members
 */
  public List<GroupColumnInfo> getAllMemberColumns()
  {
    return m_allMemberColumns;
  }

  /***
   * Setter for the common properties for the rows
   * @param m_commonProps The list containing the GroupColumnInfo object
   */
  public void setCommonProps(List<GroupColumnInfo> m_commonProps)
  {
    this.m_commonProps = m_commonProps;
  }

/***
 * Getter for the common properties applicable to different target in system like status
 * @return List contating the GroupColumnInfo object
 */
  public List<GroupColumnInfo> getCommonProps()
  {
    return m_commonProps;
  }

  /** setter for the UI data for the Metrics/Columns Tab of the COlumnSelectorPage
   * @param metricsUiData The list of Maps containing the key and the data for each GroupColumnInfo Objects.
   */
  public void setMetricsUiData(List metricsUiData)
  {
    this.metricsUiData = metricsUiData;
  }


  /** Setter for the targetTypeBucket map.
   * @param m_targetTypeBucket map contain the target Type bucket which have list of GroupColumnInfo
   * 0bjects as their values keyed by targetTypes.
   */
  public void setTargetTypeBucket(Map m_targetTypeBucket)
  {
    this.m_targetTypeBucket = m_targetTypeBucket;
  }
/** Getter for the targetTypeBucket map.
 * @return The map contain the target Type bucket which have list of GroupColumnInfo
 * 0bjects as their values keyed by targetTypes.
 */
  public Map getTargetTypeBucket()
  {
    return m_targetTypeBucket;
  }

  /** 
   * @param m_memberTargets
   */
  public void setMemberTargets(List<TargetSelectorTarget> m_memberTargets)
  {
    this.m_memberTargets = m_memberTargets;
  }

  /**
   * @return the list for the selected memberMargets
   */
  public List<TargetSelectorTarget> getMemberTargets()
  {
    return m_memberTargets;
  }

  /**
   * This method stores the keys of the selected GroupColumnInfo Objects and
   * rebuilds the selected columns in that order
   * @param m_selectedMetricColsMap The List containing the keys of the GroupColumnInfo objects selected
   * In the UI
   */
  public void setSelectedMetricColsMap(List m_selectedMetricColsMap)
  {   
      // The key list is stored as given. getSelectedMetricColsMap then returns it directly
      // whenever it is non-empty.
      this.m_selectedMetricColsMap = m_selectedMetricColsMap;

    
    // The selection is cleared before any lookup, so an empty or null key list leaves no columns
    // selected.
    m_selectedMetCols.clear();
    List cols=new ArrayList(); 
    Map<String, GroupColumnInfo> allGc = this.m_allGroupsColumns; 
    if( !LangUtil.isEmpty(m_selectedMetricColsMap))
    {
    for (int i=0;i<m_selectedMetricColsMap.size();i++)
    {
      // Keys are resolved against m_allGroupsColumns, so init must have run first. Unknown keys
      // are skipped.
      GroupColumnInfo gc=allGc.get((String)m_selectedMetricColsMap.get(i));
      if (gc!= null)
      {
        // The display order is the index in the key list, not the position among the columns
        // found. For example, keys [a, x, b] with x unknown give a the order 0 and b the order 2.
        gc.setDisplayOrder(i);
        cols.add(gc);
      }
    }
     m_selectedMetCols.addAll(cols);
   }  
  }

  /**
   * This method saves the selected columns to the DB.
   * @param conn DB connection object
   * @throws Exception
   */
  public void saveColumns(OracleConnection conn) throws Exception {
    // Exceptions propagate to the caller, and the statement is always closed.
    String query =
      "BEGIN em_groups_ui.update_columns(?,?,?,?); END;";
    OracleCallableStatement stmt =
      null;

    try {
      stmt = (OracleCallableStatement)conn.prepareCall(query);
      stmt.clearParameters();
      stmt.setString(1, getTargetName());
      stmt.setString(2, getTargetType());
      // The third argument is always passed as 1.
      stmt.setInt(3, 1);
      stmt.setArray(4, GroupAdminObject.getColumnsArray(conn, getSelectedMetricCols()));
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Setter for the targetName of the system
   * @param m_targetName String containing the targetName
   */
  public void setTargetName(String m_targetName)
  {
    this.m_targetName = m_targetName;
  }

/**
 * Getter method for the Target name of the system
 * @return the Target name of the system
 */
  public String getTargetName()
  {
    return m_targetName;
  }
/**
 * Setter for the targetType
 * @param m_targetType the TargetType of the system
 */
  public void setTargetType(String m_targetType)
  {
    this.m_targetType = m_targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setLog(Category m_log)
  {
    this.m_log = m_log;
  }

  public Category getLog()
  {
    return m_log;
  }

  public void setConnection(OracleConnection connection)
  {
    this.m_connection = connection;
  }

  public OracleConnection getConnection()
  {
    return m_connection;
  }
}
