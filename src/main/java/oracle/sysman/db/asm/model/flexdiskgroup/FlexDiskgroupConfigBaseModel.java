/*
 * Shared base for the flex disk group configuration models. It holds the identity fields (name,
 * number, owning disk group, page mode and ASM target), the chart history series, two color
 * palettes, and the repository SQL and metric names used to read daily usage history. Subclasses
 * supply generateSQL, validate, commit, revert and resetBean. getHtmlFormattedSqlList renders
 * whatever generateSQL returns through AsmSqlDisplayBean. initializeData extends EMObject's setup
 * by recording the target database version.
 */
package oracle.sysman.db.asm.model.flexdiskgroup;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.sysman.db.asm.model.Util;
import oracle.sysman.db.asm.model.util.AsmSqlDisplayBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.graph.GraphConstants;

public abstract class FlexDiskgroupConfigBaseModel extends EMObject
{
  
  /**
   * Values for the mode field; this class only stores mode and never interprets it.
   */
  public static final String CREATE_MODE = "CREATE";
  public static final String CREATEFG_MODE = "CREATEFG";
  public static final String VIEW_MODE = "VIEW";
  public static final String EDIT_MODE = "EDIT";
  public static final String CUSTOM = "Custom";
  public static final String DATABASE = "Database";
  public static final String VOLUME = "Volume";
  public static final String CLUSTER = "Cluster";
  private String targetVersion;
  /**
   * colors is the first choice for series colors and extendedColors the fallback. Both lists are
   * static and shared by every instance, so a change to either affects all models.
   */
  public static final List<Color> colors = GraphConstants.COLOR_PALETTE;
  public static final List<Color> extendedColors = new ArrayList<Color>();
  
  
  static {
      extendedColors.add(new Color(0xff, 0x40, 0x00));
      extendedColors.add(new Color(0xff, 0x80, 0x00));
      extendedColors.add(new Color(0xff, 0xbf, 0x00));
      extendedColors.add(new Color(0xff, 0xff, 0x00));
      extendedColors.add(new Color(0xbf, 0xff, 0x00));
      extendedColors.add(new Color(0x80, 0xff, 0x00));
      extendedColors.add(new Color(0x40, 0xff, 0x00));
      extendedColors.add(new Color(0x00, 0xff, 0x00));
      extendedColors.add(new Color(0x00, 0xff, 0x40));
      extendedColors.add(new Color(0x00, 0xff, 0x80));
      extendedColors.add(new Color(0x00, 0xff, 0xbf));
      extendedColors.add(new Color(0x00, 0xff, 0xff));
      extendedColors.add(new Color(0x00, 0xbf, 0xff));
      extendedColors.add(new Color(0x00, 0x80, 0xff));
      extendedColors.add(new Color(0x00, 0x40, 0xff));
      extendedColors.add(new Color(0x00, 0x00, 0xff));
      extendedColors.add(new Color(0x40, 0x00, 0xff));
      extendedColors.add(new Color(0x80, 0x00, 0xff));
      extendedColors.add(new Color(0xff, 0x00, 0xff));
      extendedColors.add(new Color(0xff, 0x00, 0xbf));
  }
  
  /**
   * The six numbered placeholders are bound by position. max_value is divided by 1024 to convert
   * MB to GB. The cutoff is the start of the day :6 days before now.
   */
  protected static final String DG_HIST_USAGE="select key_part_1,to_char(collection_time, 'yyyy-MM-dd'),(max_value/1024) from gc_metric_values_daily where entity_type=:1  and entity_name=:2 and metric_group_name=:3 and metric_column_name=:4 and key_part_2=:5 and collection_time > to_date(to_char(sysdate-:6, 'YYYY-MM-DD'), 'YYYY-MM-DD') order by collection_time asc,max_value desc";
  /**
   * Like DG_HIST_USAGE, but restricted to the file groups that mgmt_asm_filegroup_ecm lists under
   * the given quota group and disk group. It takes eight binds.
   */
  protected static final String QG_HIST_USAGE="select key_part_1,to_char(collection_time, 'yyyy-MM-dd'),(max_value/1024) from gc_metric_values_daily where entity_type=:1  and entity_name=:2 and metric_group_name=:3 and metric_column_name=:4 and key_part_1 in (select file_group from mgmt_asm_filegroup_ecm where quota_group=:5 and disk_group=:6) and key_part_2 = :7 and collection_time > to_date(to_char(sysdate-:8, 'YYYY-MM-DD'), 'YYYY-MM-DD') order by collection_time asc,max_value desc";
  /**
   * Returns a single file group's series, ordered by collection time only, with seven binds.
   */
  protected static final String FG_HIST_USAGE="select key_part_1,to_char(collection_time, 'yyyy-MM-dd'),max_value/1024 from gc_metric_values_daily where entity_type=:1  and entity_name=:2 and metric_group_name=:3 and metric_column_name=:4 and key_part_1 = :5 and key_part_2 = :6 and collection_time > to_date(to_char(sysdate-:7, 'YYYY-MM-DD'), 'YYYY-MM-DD') order by collection_time";
  protected static final String QG_USAGE_METRIC_GROUP_NAME = "QuotaGroup_Usage";
  protected static final String QG_USAGE_METRIC_COLUMN_NAME = "quota_limit_used_mb";
  protected static final String FG_USAGE_METRIC_GROUP_NAME = "FileGroup_Usage";
  protected static final String FG_USAGE_METRIC_COLUMN_NAME = "quota_limit_used_mb";
  
  /**
   * Number of days of history, bound as the N in sysdate-N.
   */
  protected static final int HIST_DURATION = 7;
  
  private List<ChartData> historyData;
  
  /**
   * Pattern string for the views: up to two fraction digits, trailing zeros dropped.
   */
  public String getDecimalFormat()
  {
    return "##.##";  
  }
  
  public void setHistoryData(final List<ChartData> pHistoryData)
  {
    historyData = pHistoryData;
  }
  
  public List<ChartData> getHistoryData()
  {
    return historyData;
  }
  
  private List<String> generatedSQLList;  
  protected String dgName;
  protected String dgNumber;
  protected String mode;
  protected String name;
  protected String number;
  protected String osmTarget;
  protected String osmType;
  
  /**
   * When no target connection is available, the version is recorded as "0".
   */
  public void initializeData() 
  {    
    super.initializeData();
    EMConnection conn = Util.getTargetConnection(this.getTargetName(), this.getTargetType());
    setTargetVersion(conn !=null ? conn.getDBVersion() : "0");      
  }
  /**
   * Two models are equal when their names match. Names are upper-cased on set, so "data" and
   * "DATA" compare equal. A null argument gives false, a non-model argument throws
   * ClassCastException, and a null name on this object throws NullPointerException.
   */
  public boolean equals(Object obj)
  {
    if(obj == null)
      {
        return false;
      }
    FlexDiskgroupConfigBaseModel castObj = (FlexDiskgroupConfigBaseModel)obj;
    return name.equals(castObj.getName());
  }
  
  public void setOsmTarget(final String pOsmTarget)  { osmTarget = pOsmTarget; }
  
  public String getOsmTarget() { return osmTarget; }
  
  public void setOsmType(final String pOsmType)  { osmType = pOsmType; }
  
  public String getOsmType() { return osmType; }

  public void setNumber(String number)
  {
    this.number = number;
  }

  public String getNumber()
  {
    return number;
  }

  public void setName(String name)
  {
    // Upper-cases the name using the client locale; null is stored as null.
    this.name = name==null?name:name.toUpperCase(NLSUtil.getClientLocale());
  }

  public String getName()
  {
    return name;
  }
  
  public void setMode(String mode) { this.mode=mode; }
  public String getMode() { return mode; }


  public void setDgNumber(final String dgNumber)
  {
    this.dgNumber = dgNumber;
  }

  public String getDgNumber()
  {
    // Returns "-1" while no disk group number has been set.
    return dgNumber == null? "-1": dgNumber;
  }

  public void setDgName(final String dgName)
  {
    this.dgName = dgName;
  }

  public String getDgName()
  {
    return dgName;
  }

  
  public void setGeneratedSQLList(final List<String> pGeneratedSQLList)
  {
    generatedSQLList = pGeneratedSQLList;
  }

  public List<String> getGeneratedSQLList()
  {
    return generatedSQLList;
  }
  
  public abstract List<String> generateSQL() throws Exception;
  
  public abstract boolean validate() throws Exception;
  
  public abstract FlexDiskgroupOperationResult commit() throws Exception;
  
  public abstract void revert() throws Exception;
  
  public abstract void resetBean();
  
  /**
   * Exceptions thrown by generateSQL propagate to the caller unchanged.
   */
  public String getHtmlFormattedSqlList() throws Exception
  {
    Vector sqls = new Vector();
    sqls.addAll(generateSQL());
    AsmSqlDisplayBean sqlbean =new AsmSqlDisplayBean();        
    sqlbean.setSqlStatements(sqls);
    return sqlbean.getHtml();
  }
  
  /**
   * For example, 2048 MB gives 2.0. A null argument throws NullPointerException on unboxing.
   */
  protected Double getAsGB(final Double mbValue)
  {
      return mbValue/1024d;
  }

  public void setTargetVersion(String targetVersion)
  {
    this.targetVersion = targetVersion;
  }

  public String getTargetVersion()
  {
    return targetVersion;
  }
}
