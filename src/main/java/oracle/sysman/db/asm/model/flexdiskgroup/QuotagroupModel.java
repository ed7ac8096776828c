/*
 * Models one quota group inside a disk group: it loads the group's limit, usage and member
 * filegroups from the target's views, builds ALTER DISKGROUP statements to create or change it,
 * and runs them. initializeData branches on the mode. VIEW runs init, which may first look up the
 * numbers, then computes percentages and the over-provisioned flag, then loads daily history for a
 * chart. CREATE, CREATEFG and EDIT pick up a pending new filegroup from the session instead.
 * generateSQL turns the name, the two limits and the difference between fileGroups and
 * originalFileGroups into statements, and commit runs them. init fills colorMap, which
 * populateHistoricalData reads, so VIEW calls init before loading history.
 */
package oracle.sysman.db.asm.model.flexdiskgroup;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.adf.share.ADFContext;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.asm.model.Util;
import oracle.sysman.db.asm.model.util.AsmSqlDisplayBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class QuotagroupModel extends FlexDiskgroupConfigBaseModel
{
  private final static Logger m_log = Logger.getLogger(QuotagroupModel.class);

  /**
   * Used quota of the quota group row itself, in GB. It stays null until init sets it, so
   * calculateUsedPercentage yields -1 before that.
   */
  private Double         usedSizeGb;
  private Double         usedPercent = 0D;


  /**
   * Sum of the member filegroups' used sizes in GB. init rebuilds it from zero, so it can differ
   * from usedSizeGb, which comes from the quota group row.
   */
  private Double         actualUsedSizeGb = 0D;
  private Double         actualUsedPercent = 0D;
  
  
  /**
   * Limit as loaded from the database. When the stored limit is 0, the query substitutes used
   * quota plus disk group free space. generateSQL compares updatedQuotaLimit against this value.
   */
  private Double         quotaLimitGb;
  /**
   * Current filegroups, including ones added in this session. generateSQL emits SQL only for
   * entries that are not contained in originalFileGroups.
   */
  private List<FilegroupModel> fileGroups;
  private List<FilegroupModel> originalFileGroups;

  private boolean        isOverProvisioned;
  /**
   * Edited limit. init sets it equal to quotaLimitGb, so MODIFY QUOTAGROUP is generated only after
   * a caller changes it.
   */
  private Double         updatedQuotaLimit;
  
  private boolean        unlimited;
  
  private boolean createMode;
  /**
   * Maps a filegroup name to its chart color. init fills it and populateHistoricalData reads it;
   * 20 is only the initial hash capacity.
   */
  private Map<String, Color> colorMap = new HashMap<String, Color>(20);

  /**
   * Returns one row per filegroup of the quota group. The (+) outer join still yields one row,
   * with null filegroup columns, for a quota group that has none. Sizes are in MB, and column 10
   * is 'true' when the limit is 0. Rows are ordered by filegroup used size (column 7) descending,
   * so the largest filegroups take the first colors. Binds are the quota group name and the disk
   * group number.
   */
  private static final String INIT_QUERY = "SELECT qg.name qgname, qg.quotagroup_number qgnumber, decode(qg.quota_limit_mb,0,qg.used_quota_mb+dg.free_mb,qg.quota_limit_mb) qgtotalgb, qg.used_quota_mb qgusedgb,  fg.name fgname, fg.filegroup_number fgnumber, fg.used_quota_mb fgusedgb,  fg.client_name clientname, decode(fg.client_type, 0,'Default',1,'Database',2,'Cluster',3,'Volume') clienttype, decode(qg.quota_limit_mb,0,'true','false') isUnlimited from v$asm_quotagroup qg,  v$asm_filegroup fg,  v$asm_diskgroup dg  where  qg.name = :1 and qg.group_number=:2 and qg.group_number = dg.group_number and qg.quotagroup_number = fg.quotagroup_number(+) and qg.group_number = fg.group_number(+) order by 7 desc";

  /**
   * Resolves the disk group number and quota group number from the disk group name and quota group
   * name.
   */
  private static final String INIT_QG_NUMBER = "select qg.group_number,qg.quotagroup_number " +
                                      "from v$asm_quotagroup qg, v$asm_diskgroup dg " +
                                      "where dg.group_number = qg.group_number and dg.name=:1 and qg.name=:2";

  
  public QuotagroupModel()
  {
    super();
  }
  
   
  /**
   * Clears only the name, both limits, the flag and the current filegroup list.
   * originalFileGroups, usage values, unlimited and colorMap keep their values.
   */
  public void resetBean()
  {
    name = "";
    quotaLimitGb = null;
    updatedQuotaLimit = null;
    isOverProvisioned=false;

    fileGroups = null;
  }
  
  public boolean isOverProvisioned()
  {
    return isOverProvisioned;
  }

  public void setOverProvisioned(boolean isOverProvisioned)
  {
    this.isOverProvisioned = isOverProvisioned;
  }

  public Double getUsedPercent()
  {
    return usedPercent;
  }

  public void setUsedPercent(Double usedPercent)
  {
    this.usedPercent = usedPercent;
  }

  public void setUsedSizeGb(Double usedSizeGb)
  {
    this.usedSizeGb = usedSizeGb;
  }

  public Double getUsedSizeGb()
  {
    return usedSizeGb;
  }

  public void setUpdatedQuotaLimit(Double updatedQuotaLimit)
  {
    this.updatedQuotaLimit = updatedQuotaLimit;
  }

  public Double getUpdatedQuotaLimit()
  {
    return updatedQuotaLimit;
  }

  public void setQuotaLimitGb(Double quotaLimitGb)
  {
    this.quotaLimitGb = quotaLimitGb;
  }
  
  /**
   * Free space is the limit minus the filegroup total, with a null limit counted as 0. "#.##"
   * keeps at most two decimals and drops trailing zeros, using the client locale's separator; for
   * example, limit 10 and used 3.456 give "6.54". The result goes negative when usage exceeds the
   * limit.
   */
  public String getFormattedFree()
  {
    Double value = getQuotaLimitGb()-getActualUsedSizeGb();
    final DecimalFormat DECIMAL_FMT = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(NLSUtil.getClientLocale()));
    return DECIMAL_FMT.format(value);
  }  
  
  public String getFormattedQuotaLimitGb()
  {
    Double value = getQuotaLimitGb();
    final DecimalFormat DECIMAL_FMT = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(NLSUtil.getClientLocale()));
    return DECIMAL_FMT.format(value);
  }  
  
  /**
   * Null-safe: an unset limit reads as 0 so the formatting methods can subtract and format it.
   */
  public Double getQuotaLimitGb()
  {
    return quotaLimitGb != null ? quotaLimitGb : 0D;
  }
  
  public int getNumberOfFileGroups()
  {
    return fileGroups == null ? 0 : fileGroups.size();
  }
  
  public void setActualUsedSizeGb(Double actualUsedSizeGb)
  {
    this.actualUsedSizeGb = actualUsedSizeGb;
  }

  public String getFormattedActualUsedSizeGb()
  {
    Double value = getActualUsedSizeGb();
    final DecimalFormat DECIMAL_FMT = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(NLSUtil.getClientLocale()));
    return DECIMAL_FMT.format(value);
  }

  public Double getActualUsedSizeGb()
  {
    return actualUsedSizeGb;
  }

  public void setActualUsedPercent(Double actualUsedPercent)
  {
    this.actualUsedPercent = actualUsedPercent;
  }

  /**
   * Computed on every call from actualUsedSizeGb and quotaLimitGb, not read from the field the
   * setter writes. For example, 3 GB used of 12 gives 25.0; a null or zero limit gives 0.
   */
  public Double getActualUsedPercent()
  {
    if (quotaLimitGb != null && quotaLimitGb != 0D  && actualUsedSizeGb != null)
    {
      return actualUsedSizeGb / quotaLimitGb * 100;
    }
    else
      return 0D;
  }

  /**
   * Loading depends on getMode(), which the base class must set before this runs. Modes not listed
   * here load nothing beyond the superclass.
   */
  @Override
  public void initializeData()
  {
    super.initializeData();
    if ("VIEW".equals(getMode()))
    {
      // Fresh lists are needed because init appends to both and never clears them.
      fileGroups = new ArrayList<FilegroupModel>();
      originalFileGroups = new ArrayList<FilegroupModel>();
      init();
      calculateUsedPercentage();

      if(quotaLimitGb != null && usedSizeGb != null)
      {
        
        // This overwrites whatever init set, so the final flag follows usedSizeGb against a
        // nonzero limit rather than the filegroup total.
        setOverProvisioned( usedSizeGb > quotaLimitGb && quotaLimitGb != 0);
      }
      // Loads seven days of daily values for the filegroups of this quota group.
      populateHistoricalData("FileGroup_Usage", "quota_limit_used_mb", name, 7);
    }
    else if ("CREATE".equals(getMode()) || "CREATEFG".equals(getMode())) 
    {
      setOverProvisioned(false);
      // Both create modes start from a non-over-provisioned state, then add any filegroup the user
      // just defined.
      retrieveAndAddFilegroupsFromSession();
    }
    else if ("EDIT".equals(getMode()))
    {
      retrieveAndAddFilegroupsFromSession();
    }
  }
  
  /**
   * Takes a filegroup left in the session under target name + target type + "newFG", e.g. "db1" +
   * "oracle_database" gives "db1oracle_databasenewFG". A clone is added only when its name is
   * non-empty. The key is removed in every case, so each pending filegroup is consumed once.
   */
  private void retrieveAndAddFilegroupsFromSession()
  {
    // Retrieve current session
    ADFContext adfCtx = ADFContext.getCurrent();
    Map sessionMap = adfCtx.getSessionScope();
    // Building the Filegroup model key
    String tn = getTargetName();
    String tt = getTargetType();
    String fgKey = tn+tt+"newFG";
    
    // Retrieve the new filegroup 
    FilegroupModel fgModel = (FilegroupModel) sessionMap.get(fgKey);
    // Add it to the model if not null
    if(fgModel != null && fgModel.getName() != null && !fgModel.getName().isEmpty())
    {
      // The list is created lazily because CREATE and EDIT do not run init.
      if (fileGroups == null)
      {
        fileGroups = new ArrayList<FilegroupModel>();
      }
      fileGroups.add(fgModel.clone());
    }
    // Remove the added model
    sessionMap.remove(fgKey);
  }

  /**
   * Fetches daily maximum metric values, divided by 1024, for filegroups of this quota group in
   * this disk group over the last `duration` days, oldest first. On SQLException the trace is
   * printed and setHistoryData is not called, so earlier history stays in place.
   */
  private void populateHistoricalData(String metricGroupName, String metricColumnName, String parent, int duration)
  {
    List<ChartData> historyData = null;
      EMConnection conn = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
  
      try
      {
        conn           = (EMConnection) EMSecurityContext.getConnection();
        stmt           = conn.prepareStatement("select key_part_1,to_char(collection_time, 'yyyy-MM-dd'),(max_value/1024) from gc_metric_values_daily where entity_type=:1  and entity_name=:2 and metric_group_name=:3 and metric_column_name=:4 and key_part_1 in (select file_group from mgmt_asm_filegroup_ecm where quota_group=:5 and disk_group=:6) and key_part_2 = :7 and collection_time > to_date(to_char(sysdate-:8, 'YYYY-MM-DD'), 'YYYY-MM-DD') order by collection_time asc,max_value desc");
        
        String targetType = getTargetType();
        String targetName = getTargetName();
        // Database targets read their metrics from the related target returned by getOsmTarget and
        // getOsmType.
        if("oracle_database".equals(targetType) || "oracle_pdb".equals(targetType) || "rac_database".equals(targetType))
        {
          targetName = getOsmTarget();
          targetType = getOsmType();
        }
        
        stmt.setString(1, targetType);
        stmt.setString(2, targetName);
        stmt.setString(3, metricGroupName);
        stmt.setString(4, metricColumnName);
        stmt.setString(5, getName());
        // Binds 6 and 7 both take the disk group name: one filters the filegroup subquery, the
        // other the metric key.
        stmt.setString(6, getDgName());
        stmt.setString(7, getDgName());
        stmt.setInt(8, duration);
        
        rs = stmt.executeQuery();
        historyData = new ArrayList<ChartData>();
        int i = 0;
        while(rs != null && rs.next())
        {
          ChartData history = new ChartData();
          history.setName(rs.getString(1));
          history.setDate(Util.parseDate(rs.getString(2)));
          history.setValue(rs.getDouble(3));
          // A series reuses its colorMap color from init. Otherwise it takes the next
          // extendedColors entry, or null once those run out; i advances only on that fallback.
          history.setColor((colorMap.get(history.getName()) != null ? colorMap.get(history.getName()) : (i < extendedColors.size() ? extendedColors.get(i++) : null)));
          historyData.add(history);
        }
        setHistoryData(historyData);
      }
      catch(SQLException ex)
      {
        ex.printStackTrace();
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
  }  
  
  /**
   * Each result row rewrites the quota group fields with the same values. Rows with a filegroup
   * name also add one FilegroupModel. SQL and number-format failures are printed, leaving whatever
   * rows were already read.
   */
  private void init()
  {
      EMConnection conn = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
  
      try
      {
        // The number lookup also sets dgNumber, which the main query below parses with
        // Long.parseLong. A missing or non-numeric dgNumber throws NumberFormatException, which
        // is caught below like a query failure.
        if(number == null || number.isEmpty()) initQuotaGroupNumber();
        
        conn = Util.getTargetConnection(getTargetName(), getTargetType());
        stmt = conn.prepareStatement(INIT_QUERY);
        stmt.setString(1, getName());
        stmt.setLong(2, Long.parseLong(getDgNumber()));
        rs = stmt.executeQuery();
        FilegroupModel fgModel = null;
        // Reset so that a repeated init does not double-count filegroup usage.
        actualUsedSizeGb = 0D;
        int i = 0, j = 0;
        while(rs != null && rs.next())
        {
          setName(rs.getString(1));
          setNumber(""+rs.getLong(2));
          setQuotaLimitGb(getAsGB(rs.getDouble(3)));
          setUpdatedQuotaLimit(quotaLimitGb);
          setUsedSizeGb(getAsGB(rs.getDouble(4)));

          String fgName = rs.getString(5);
          if (fgName!= null && !fgName.isEmpty())
          {            
            fgModel = new FilegroupModel();
            // The first 20 filegroups take colors, the next 20 take extendedColors, and later ones
            // get null. For example, the 25th filegroup gets extendedColors index 4.
            colorMap.put(fgName, i < 20 ? colors.get(i++) : j < 20 ? extendedColors.get(j++) : null);
            
            fgModel.setName(fgName);
            fgModel.setDgName(dgName);
            fgModel.setDgNumber(dgNumber);
            fgModel.setNumber(""+rs.getLong(6));
            fgModel.setUsedSizeGb(getAsGB(rs.getDouble(7)));
            actualUsedSizeGb += fgModel.getUsedSizeGb();
            fgModel.setClientName(rs.getString(8));
            fgModel.setClientType(rs.getString(9));
            fileGroups.add(fgModel);
            // The same instance goes into both lists, so generateSQL's contains check treats
            // loaded filegroups as existing.
            originalFileGroups.add(fgModel);
          }
          // True when the stored quota limit is 0, per the query's column 10.
          setUnlimited(rs.getBoolean(10));
        }
        
        // Over-provisioned when the filegroup total exceeds the limit; initializeData may override
        // this flag afterwards.
        if(actualUsedSizeGb != null && quotaLimitGb != null && actualUsedSizeGb > quotaLimitGb){
          setOverProvisioned(true);
        }
      }
      catch(SQLException ex)
      {
        ex.printStackTrace();
      }
      catch(NumberFormatException ex)
      {
        ex.printStackTrace();
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
  }
  
  /**
   * Uses only the first matching row. With no row, dgNumber and number keep their prior values,
   * and SQLException goes to init's handler.
   */
  private void initQuotaGroupNumber() throws SQLException
  {
      EMConnection conn = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
  
      try
      {  
        conn = Util.getTargetConnection(getTargetName(), getTargetType());
        stmt = conn.prepareStatement(INIT_QG_NUMBER);
        stmt.setString(1, getDgName());
        stmt.setString(2, getName());
        rs = stmt.executeQuery();
  
        if(rs != null && rs.next())
        {
          setDgNumber(rs.getString(1));
          setNumber(rs.getString(2));
        }        
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }  
  }

  public void setFileGroups(List<FilegroupModel> fileGroups)
  {
    this.fileGroups = fileGroups;
  }

  public List<FilegroupModel> getFileGroups()
  {
    return fileGroups;
  }

  public void setOriginalFileGroups(List<FilegroupModel> originalFileGroups)
  {
    this.originalFileGroups = originalFileGroups;
  }

  public List<FilegroupModel> getOriginalFileGroups()
  {
    return originalFileGroups;
  }
  
  /**
   * Replaces generatedSQLList on each call and returns that same list. Every statement the method
   * builds itself starts with " ALTER DISKGROUP <dg>"; in the edit modes that prefix is discarded
   * when the limit is unchanged.
   */
  private List<String> generateSQL(boolean addHtmlLinebreaks)
  {
    this.setGeneratedSQLList(new ArrayList<String>());
    List<String> returnList = this.getGeneratedSQLList();
    StringBuffer sqlBuffer  = new StringBuffer();
    String prepdDgName = BeanUtils.prepForSQL(dgName);
    String prepdQgName = BeanUtils.prepForSQL(name);

    sqlBuffer.append(" ALTER DISKGROUP ");
    sqlBuffer.append(prepdDgName);
    
    // For example, with a limit of 10.0 this produces "... ADD QUOTAGROUP <qg> SET quota=10.0G",
    // because the Double appends as "10.0". With no limit, the SET clause is omitted.
    if ("CREATE".equals(getMode()))
    {
      // Creating the SQL to add quota group
      
      sqlBuffer.append(" ADD QUOTAGROUP ");
      sqlBuffer.append(prepdQgName);
      
      if (quotaLimitGb != null)
      {
        sqlBuffer.append(" SET quota=");
        sqlBuffer.append(quotaLimitGb);
        sqlBuffer.append("G");
      }
      
      returnList.add(sqlBuffer.toString());
      
      // Creating the SQL to add all the filegroups
      // and the quotagroup_number attribute
      if (fileGroups != null)
      {
        for (FilegroupModel fg : fileGroups)
        {
          String prepdfgName = BeanUtils.prepForSQL(fg.getName());
          
          // A filegroup marked "<NEW>" is created in full by its own SQL, which needs the real
          // quota group name. The marker is put back afterwards so a later generateSQL call still
          // treats it as new. Any exception here is logged and that filegroup contributes no SQL.
          if ("<NEW>".equals(fg.getQuotaGroupName()))
          {
            try
            {
              fg.setQuotaGroupName(name);
              returnList.addAll(fg.generateSQL());
            } 
            catch(Exception e)
            {             
              m_log.severe(e.getMessage(), e);
            }
            finally
            {
              fg.setQuotaGroupName("<NEW>");
            }
          }
          else
          {
            // An existing filegroup gets an association statement that moves it into the new quota
            // group.
            returnList.add(getFgQgAssocClause(prepdfgName, prepdDgName, prepdQgName));
          }
        }
      }
    }
    else if ("VIEW".equals(getMode()) || "EDIT".equals(getMode()) || "CREATEFG".equals(getMode()))
    {
      // Compares the two limits by value, so a MODIFY is generated only when the number changes.
      if (updatedQuotaLimit != null && quotaLimitGb != null && !updatedQuotaLimit.equals(quotaLimitGb))
      {
        sqlBuffer.append(" MODIFY QUOTAGROUP ");
        sqlBuffer.append(prepdQgName);
  
        if (updatedQuotaLimit != null)
        {
          sqlBuffer.append(" SET quota=");
          sqlBuffer.append(updatedQuotaLimit);
          sqlBuffer.append("G");
        }
        returnList.add(sqlBuffer.toString());
        
      }
      if (fileGroups != null)
      {
        for (FilegroupModel fg : fileGroups)
        {
          // New filegroups receive the prepared names, and these stay set on the objects after the
          // call.
          if(!originalFileGroups.contains(fg))
          {
            try
            {
              fg.setQuotaGroupName(prepdQgName);
              fg.setDgName(prepdDgName);
              returnList.addAll(fg.generateSQL());
            }
            catch(Exception e)
            {
              m_log.severe(e.getMessage(), e);
            }
          }
        }
      }
    }
    return returnList;
  }

  /**
   * Delegates to the private builder with true; the flag does not change the output.
   */
  public List<String> generateSQL() throws Exception
  {
    return generateSQL(true);
  }
  
  public boolean validate() throws Exception
  {
    return false;
  }

  /**
   * Sends every generated statement in one JDBC batch. Any failure, including a connection
   * failure, is wrapped in a FlexDiskgroupException and thrown. Success returns null.
   */
  public FlexDiskgroupConfigBaseModel commitAsBatch() throws Exception
  {
    List<String> sqls = generateSQL(false);
      
    FlexDiskgroupException exceptions = null;
    Statement stmt = null;
    ResultSet resultSet = null;
    EMConnection conn = null;
    
    int[] results = null;
    
    try
    {
      conn = Util.getTargetConnection(getTargetName(), getTargetType());
      stmt = conn.createStatement();
  
      for(String sql : sqls)
      {
        stmt.addBatch(sql);
      }
      
      results = stmt.executeBatch();
    }
    catch(Exception e)
    {
      if(exceptions == null)
      {
        exceptions = new FlexDiskgroupException();
      }
      exceptions.addException(e);
    }
    finally
    {
      JDBCUtil.close(stmt, resultSet);
    }

    if(exceptions != null)
    {
      throw exceptions;
    }
    return null;
  }

  /**
   * Builds the drop statement and executes it. All exceptions propagate to the caller.
   */
  public void deleteQuotaqgroup(String qgName, String dgName, boolean cascade) throws Exception
  {
    String sql = getDeleteQuotaqgroupSql(qgName, dgName, cascade);

    Statement stmt = null;
    ResultSet resultSet = null;
    EMConnection conn = null;
      
    try
    {
      conn = Util.getTargetConnection(getTargetName(), getTargetType());

      stmt = conn.createStatement();
      stmt.execute(sql);
    }
    finally
    {
      JDBCUtil.close(stmt, resultSet);
    }
  }

  /**
   * Moves a filegroup into qgName; the names are prepared here rather than by the caller.
   */
  public void moveFilegroup(String fgName, String qgName, String dgName) throws Exception
  {
    String sql = getFgQgAssocClause(BeanUtils.prepForSQL(fgName), BeanUtils.prepForSQL(dgName), BeanUtils.prepForSQL(qgName));

    Statement stmt = null;
    ResultSet resultSet = null;
    EMConnection conn = null;
      
    try
    {
      conn = Util.getTargetConnection(getTargetName(), getTargetType());

      stmt = conn.createStatement();
      stmt.execute(sql);
    }
    finally
    {
      JDBCUtil.close(stmt, resultSet);
    }
  }

  /**
   * Produces the pattern "ALTER DISKGROUP <dg> DROP QUOTAGROUP <qg>" with both names passed
   * through prepForSQL.
   */
  public String getDeleteQuotaqgroupSql(String qgName, String dgName, boolean cascade)
  {
    StringBuffer sqlBuffer = new StringBuffer("ALTER DISKGROUP ");
    sqlBuffer.append(BeanUtils.prepForSQL(dgName));
    sqlBuffer.append(" DROP QUOTAGROUP ");
    sqlBuffer.append(BeanUtils.prepForSQL(qgName));

    return sqlBuffer.toString();
  }
  
  /**
   * Wraps the single drop statement so AsmSqlDisplayBean can render it as HTML for display.
   */
  public String getHtmlFormattedDeleteSql(String qgName, String dgName, boolean cascade)
  {
    Vector sqls = new Vector();
    sqls.add(getDeleteQuotaqgroupSql(qgName, dgName, cascade));

    AsmSqlDisplayBean sqlbean = new AsmSqlDisplayBean();
    sqlbean.setSqlStatements(sqls);
    
    return sqlbean.getHtml();
  }

  /**
   * Static, so a caller can preview a move without an instance.
   */
  public static String getHtmlFormattedMoveSql(String fgName, String qgName, String dgName)
  {
    Vector sqls = new Vector();
    sqls.add(getFgQgAssocClause(BeanUtils.prepForSQL(fgName), BeanUtils.prepForSQL(dgName), BeanUtils.prepForSQL(qgName)));

    AsmSqlDisplayBean sqlbean = new AsmSqlDisplayBean();
    sqlbean.setSqlStatements(sqls);
    
    return sqlbean.getHtml();
  }

  /**
   * Failures are collected in the result instead of thrown. Only the first statement is critical:
   * the statements after it each run in their own try.
   */
  public FlexDiskgroupOperationResult commit() throws Exception
  {
    List<String> sqls = generateSQL(false);
      
    FlexDiskgroupOperationResult result = new FlexDiskgroupOperationResult();
    Statement stmt = null;
    ResultSet resultSet = null;
    EMConnection conn = null;
      
    try
    {
      conn = Util.getTargetConnection(getTargetName(), getTargetType());
      stmt = conn.createStatement();

      try
      {
        // The first statement runs on its own. If it fails, the outer catch records it and none of
        // the filegroup statements run. With an empty list, as in VIEW/EDIT with no limit change
        // and no new filegroups, nothing runs.
        if (!sqls.isEmpty())
        {
          stmt.execute(sqls.get(0));
        }
        // Reached only if the first statement did not throw, so the create message implies the
        // quota group was added.
        if("CREATE".equals(getMode()))
        {
          result.addSuccessMessage("QG_CREATE_SUCCESS");
        }
        // execute all filegroups creations..
        // This is done separately so that if one creation fails, the rest can continue
        for (int i = 1; i < sqls.size(); i++)
        {
          try
          {
            stmt.execute(sqls.get(i));
          }
          catch(Exception e)
          {
            result.addException(e);
          }
        }
      }
      catch(Exception e)
      {
        result.addException(e);
      }
    }
    catch(Exception e)
    {
      result.addException(e);
    }
    finally
    {
      JDBCUtil.close(stmt, resultSet);
    }
    
    // The modify message requires no errors at all. A create can still report success alongside
    // filegroup errors.
    if(! "CREATE".equals(getMode()) && result.hasNoErrors())
    {
      result.addSuccessMessage("QG_MODIFY_SUCCESS");
    }
    
    return result;
  }

  /**
   * Expects names already passed through prepForSQL. Produces " ALTER DISKGROUP <dg> MODIFY
   * FILEGROUP <fg> SET 'quota_group'='<qg>' ".
   */
  public static String getFgQgAssocClause(String prepdFgName, String prepdDgName, String prepdQgName)
  {
    StringBuffer sqlBuffer = new StringBuffer(" ALTER DISKGROUP ");
    sqlBuffer.append(prepdDgName);
    sqlBuffer.append(" MODIFY FILEGROUP ");
    sqlBuffer.append(prepdFgName);
    sqlBuffer.append(" SET 'quota_group'='");
    sqlBuffer.append(prepdQgName);
    sqlBuffer.append("' ");
    return sqlBuffer.toString();
  }
  
  public void revert() throws Exception
  {
  }

  /**
   * For example, 15 GB used of a 20 GB limit gives 75.0. -1 marks that either value is missing.
   */
  public void calculateUsedPercentage()
  {
    if(quotaLimitGb != null && usedSizeGb != null)
    {
    	this.setUsedPercent((usedSizeGb/quotaLimitGb)*100);
    }
    else
    {
    	this.setUsedPercent(-1D);
    }
  }
  
  public void setUnlimited(boolean unlimited)
  {
    this.unlimited = unlimited;
  }

  public boolean isUnlimited()
  {
    return unlimited;
  }

  public void setCreateMode(boolean createMode)
  {
    this.createMode = createMode;
  }

  public boolean isCreateMode()
  {
    return createMode;
  }

  public void setColorMap(Map<String, Color> colorMap)
  {
    this.colorMap = colorMap;
  }

  public Map<String, Color> getColorMap()
  {
    return colorMap;
  }
}
