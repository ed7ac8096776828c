/*
 * Loads and exposes usage figures for one flex disk group, identified by the inherited name field:
 * its total and used space in GB, the quota groups inside it, and a daily usage history per quota
 * group for charts. initializeData runs init first, which reads the target's ASM views, fills
 * quotaGroups and assigns each quota group a color in colorMap. populateHistoricalData then reads
 * the daily metric history and colors each series from that map. The percent and formatted getters
 * recompute from totalGb, usedGb and actualUsedGb on every call.
 */
package oracle.sysman.db.asm.model.flexdiskgroup;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.asm.model.Util;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class DiskgroupModel extends FlexDiskgroupConfigBaseModel
{
  /**
   * Returns one row per quota group of the FLEX disk group bound to the single placeholder, with
   * the disk group columns repeated on each row. MB values are divided by 1024 to give GB. Sorting
   * by column 7, the quota group's used GB, descending puts the largest quota groups first, so
   * they receive the first palette colors.
   */
  private final static String INIT_QUERY = "SELECT dg.group_number dgnum, dg.name dgname, dg.total_mb/1024 dgtotalgb, (dg.total_mb-dg.free_mb)/1024 dgusedgb,qg.quotagroup_number qgnum, qg.name qgname, qg.used_quota_mb/1024 qgusedgb from v$asm_diskgroup dg, v$asm_quotagroup qg where dg.type = 'FLEX' and dg.group_number = qg.group_number and dg.name=? order by 7 desc";
  private static final Logger m_log = Logger.getLogger(DiskgroupModel.class);
  /**
   * Maps a quota group name to its chart color. init fills it and populateHistoricalData reads it,
   * so init must run first for the history lines to match the quota group colors.
   */
  private Map<String,Color>    colorMap = new HashMap(20);
  
  /**
   * The percent getters ignore these two fields and compute from the GB fields.
   */
  private Double usedPercent;
  private Double actualUsedPercent;
  


  /**
   * Zeroes the totals and drops the quota group list, so getNumberOfQuotaGroups then returns 0.
   * colorMap and the history data are left as they are.
   */
  public void resetBean()
  {
    usedPercent = 0.0;
    actualUsedPercent = 0.0;
    usedGb = 0.0;
    actualUsedGb = 0.0;
    totalGb= 0.0;
    numberOfQuotaGroups = 0;
    quotaGroups = null;
  }
  
  /**
   * usedGb is the disk group's total minus free space; actualUsedGb is the sum of the quota
   * groups' used quota. Both start at 0.0, so the getters never unbox null before init runs.
   */
  private Double usedGb = 0.0;
  private Double actualUsedGb = 0.0;
  private Double totalGb= 0.0;
  private int numberOfQuotaGroups;
  private List<QuotagroupModel> quotaGroups;

  /**
   * The history query binds the upper-cased disk group name as key_part_2 and looks back
   * HIST_DURATION days.
   */
  public void initializeData()
  {
    init();
    populateHistoricalData(QG_USAGE_METRIC_GROUP_NAME,QG_USAGE_METRIC_COLUMN_NAME,name,HIST_DURATION);
  }
  
  private void populateHistoricalData(String metricGroupName, String metricColumnName, String parent, int duration)
  {
        List<ChartData> historyData = null;
        EMConnection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
          {
            // The history comes from this context connection, not from the target connection that
            // init uses.
            conn = (EMConnection)EMSecurityContext.getConnection();
            stmt =  conn.prepareStatement("select key_part_1,to_char(collection_time, 'yyyy-MM-dd'),(max_value/1024) from gc_metric_values_daily where entity_type=:1  and entity_name=:2 and metric_group_name=:3 and metric_column_name=:4 and key_part_2=:5 and collection_time > to_date(to_char(sysdate-:6, 'YYYY-MM-DD'), 'YYYY-MM-DD') order by collection_time asc,max_value desc");
            
            String targetType = this.getTargetType();
            String targetName = this.getTargetName();
            // Database targets keep their metrics on the ASM target
            if ("oracle_database".equals(targetType) || "oracle_pdb".equals(targetType) || "rac_database".equals(targetType))
              {
                targetName = getOsmTarget();
                targetType = getOsmType();
              }           
            
            stmt.setString(1, targetType);
            stmt.setString(2, targetName);
            stmt.setString(3, metricGroupName);
            stmt.setString(4, metricColumnName);
            stmt.setString(5, parent);            
            // With a duration of 7, the cutoff is midnight at the start of the day seven days ago,
            // and only rows collected after it are returned.
            stmt.setInt(6, duration);

            rs = stmt.executeQuery();
            
            
            historyData = new ArrayList<ChartData>();
            // i advances only for rows whose name has no colorMap entry, so each such row takes
            // the next extended color. After the twenty extended colors are used up, the color is
            // null.
            int i = 0;
            while (rs != null && rs.next())
              {
                ChartData history = new ChartData();
                history.setName(rs.getString(1));
                history.setDate(Util.parseDate(rs.getString(2)));
                history.setValue(rs.getDouble(3));
                history.setColor(colorMap.get(history.getName())!=null?colorMap.get(history.getName()):(i < extendedColors.size()?extendedColors.get(i++):null));
                historyData.add(history);
              }

            // Runs only when the query succeeds. After an SQLException the previous history list
            // stays in place.
            setHistoryData(historyData);

          }
        catch (SQLException ex)
          {
            m_log.severe("SQLException in populateHistoricalData", ex);
          }
        finally
          {
            JDBCUtil.close(stmt,rs);
          }
      }

  
  /**
   * Opens a connection to the target itself. Every row overwrites number, totalGb and usedGb with
   * the same disk group values. If no rows come back, quotaGroups is an empty list and the totals
   * keep their earlier values.
   */
  private void init()
  {
    EMConnection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
      {
        conn = Util.getTargetConnection(this.getTargetName(), this.getTargetType());
        stmt =  conn.prepareStatement(INIT_QUERY);
        stmt.setString(1, name);
        rs = stmt.executeQuery();
        QuotagroupModel qgModel = null;
        quotaGroups = new ArrayList<QuotagroupModel>();
        int i = 0;
        int j = 0;
        while (rs != null && rs.next())
          {
            qgModel = new QuotagroupModel();
            this.setNumber(rs.getLong(1)+"");
            this.setTotalGb(rs.getDouble(3));
            this.setUsedGb(rs.getDouble(4));
            qgModel.setDgName(name);
            qgModel.setDgNumber(dgNumber);
            qgModel.setName(rs.getString(6));
            qgModel.setNumber(rs.getLong(5)+"");
            qgModel.setUsedSizeGb(rs.getDouble(7));
            // The base palette is used first, then extendedColors, then null. For a palette of n
            // colors, the (n+1)th quota group gets extendedColors[0].
            colorMap.put(qgModel.getName(),i < colors.size()?colors.get(i++):(j < extendedColors.size()?extendedColors.get(j++):null));
            // init adds to this field without zeroing it first, so resetBean must run before a
            // reload or the sum counts the quota groups twice.
            actualUsedGb = actualUsedGb + qgModel.getUsedSizeGb();
            quotaGroups.add(qgModel);
          }
      }
    catch (SQLException ex)
      {
        m_log.severe("SQLException in init", ex);
      }
    finally
      {
        JDBCUtil.close(stmt,rs);
      }
  }
  
  public void setUsedPercent(Double pUsedPercent)
  {
    usedPercent = pUsedPercent;
  }

  /**
   * For example, usedGb 30 and totalGb 120 give 25.0. When totalGb is 0 the method returns 0
   * instead of dividing.
   */
  public Double getUsedPercent()
  {
    if( totalGb != 0d ) {
        return ((usedGb/totalGb)*100d);
      } else {
        return 0d;
      }
  }
  
  public void setUsedGb(Double pUsedGb)
  {
    usedGb = pUsedGb;
  }

  public Double getUsedGb()
  {
    return usedGb;
  }
  
  public void setActualUsedGb(Double pActualUsedGb)
  {
    actualUsedGb = pActualUsedGb;
  }

  public Double getActualUsedGb()
  {
    return actualUsedGb;
  }


  /**
   * "#.##" shows at most two fraction digits and drops trailing zeros, so 12.5 becomes "12.5" and
   * 3.0 becomes "3". The decimal separator follows the client locale.
   */
  public String getFormattedActualUsedGb()
  {
    Double value = getActualUsedGb();

    DecimalFormat DECIMAL_FMT =
      new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(NLSUtil.getClientLocale()));

    return DECIMAL_FMT.format(value);
  }
  public void setTotalGb(Double pTotalGb)
  {
    totalGb = pTotalGb;
  }

  public Double getTotalGb()
  {
    return totalGb;
  }
  
  public String getFormattedTotalGb()
  {
    Double value = getTotalGb();

    DecimalFormat DECIMAL_FMT =
      new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(NLSUtil.getClientLocale()));

    return DECIMAL_FMT.format(value);
  }
  
  
  public void setActualUsedPercent(Double pActualUsedPercent)
  {
    actualUsedPercent = pActualUsedPercent;
  }

  public Double getActualUsedPercent()
  {
    if( totalGb != 0d ) {
        return ((actualUsedGb/totalGb)*100d);
      } else {
        return 0d;
      }
  }
  
  /**
   * Free space is measured against actualUsedGb, the quota group sum, not usedGb. For example,
   * totalGb 100 and actualUsedGb 40.25 give "59.25".
   */
  public String getFormattedFree()
  {
    Double value = null;
    if( totalGb != 0d ) {
        value = (totalGb-actualUsedGb);
      } else {
        value = 0d;
      }
    DecimalFormat DECIMAL_FMT =
      new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(NLSUtil.getClientLocale()));

    return DECIMAL_FMT.format(value);
  }

  public String getFormattedActualUsedPercent()
  {
    Double value = getActualUsedPercent();

    DecimalFormat DECIMAL_FMT =
      new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(NLSUtil.getClientLocale()));

    return DECIMAL_FMT.format(value);
  }
  
  public void setNumberOfQuotaGroups(final int pNumberOfQuotaGroups)
  {
    numberOfQuotaGroups = pNumberOfQuotaGroups;
  }

  /**
   * Counts the current list, ignoring the value stored by setNumberOfQuotaGroups.
   */
  public int getNumberOfQuotaGroups()
  {
    return quotaGroups != null? quotaGroups.size():0;
  }

  public void setQuotaGroups(final List<QuotagroupModel> pQuotaGroups)
  {
    quotaGroups = pQuotaGroups;
  }

  public List<QuotagroupModel> getQuotaGroups()
  {
    return quotaGroups;
  }

  @Override
  public List<String> generateSQL() throws Exception
  {
    return Collections.emptyList(); 
  }

  @Override
  public boolean validate() throws Exception
  {
    return false;
  }

  @Override
  public FlexDiskgroupOperationResult commit() throws Exception
  {
    return null;
  }

  @Override
  public void revert() throws Exception
  {
    
  }

  /**
   * @param colorMap the colorMap to set
   */
  public void setColorMap(Map<String,Color> colorMap)
  {
    // Replaces the map in place. A later init writes its colors into whatever map is set here.
    this.colorMap = colorMap;
  }

  /**
   * @return the colorMap
   */
  public Map<String,Color> getColorMap()
  {
    return colorMap;
  }
  
}
