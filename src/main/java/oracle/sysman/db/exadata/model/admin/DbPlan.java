package oracle.sysman.db.exadata.model.admin;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.ResourceBundle;

import oracle.sysman.db.exadata.model.util.IormPerfUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.xa.common.TextUtil;

/****************************************************************
 * Abstract class for handling IORM plans.  
 * This differentiates the plans into different types according to the storage type and 
 * provides helper methods to modify and convert the plans into defined objects or strings.   
****************************************************************/
public abstract class DbPlan 
{

  // Exadata plugin versions of the agent
  public final static String AGENT_EXA_PLUGIN_VERSION_12_1_0_4_0 = "12.1.0.4.0";
  /**
   * Only the version constants are defined here; the plugin version defaults to 12.1.0.4.0.
   */
  public final static String AGENT_EXA_PLUGIN_VERSION_12_1_0_3_0 = "12.1.0.3.0";
  protected String m_agentExadataPluginVersion = AGENT_EXA_PLUGIN_VERSION_12_1_0_4_0;

  
  //generic constants for directive attributes and directive separator 
  public static final String ATTRIBUTE_SEP = "#@#";
  /**
   * This is a regex, because it is passed to String.split, so it matches the literal text "[@]".
   */
  public static final String DIRECTIVE_SEP = "\\[@\\]";

  // Names of directive attributes 
  public static final String DB_NAME = "dbName";
  public static final String LEVEL_ALLOC_1 = "diskAllocLevel1";
  public static final String LEVEL_ALLOC_2 = "diskAllocLevel2";
  public static final String LEVEL_ALLOC_3 = "diskAllocLevel3";
  public static final String LEVEL_ALLOC_4 = "diskAllocLevel4";
  public static final String LEVEL_ALLOC_5 = "diskAllocLevel5";
  public static final String LEVEL_ALLOC_6 = "diskAllocLevel6";
  public static final String LEVEL_ALLOC_7 = "diskAllocLevel7";
  public static final String LEVEL_ALLOC_8 = "diskAllocLevel8";
  public static final String DISK_UTIL_LIMIT = "diskUtilLimit";
  public static final String FLASH_CACHE = "flashCache";
  public static final String FLASH_LOG = "flashLog";
  public static final String ROLE = "role";
  public static final String FC_SPACE_USAGE_MIN_LIMIT = "fcSpaceUsageMin";
  public static final String FC_SPACE_USAGE_SOFT_LIMIT = "fcSpaceUsageLimit";
  public static final String FC_SPACE_USAGE_FIXED_LIMIT = "fcSpaceUsageFixed";
  public static final String DIRECTIVE_TYPE = "directiveType";
  // specifies if the plan applied at the OS level has percentage or space based-allocation of cachesize 
  public static final String ISPERCENTAGEBASEDPLAN = "isPercentageBasedPlan";
  // specifies the ASM cluster to which the database belongs
  public static final String ASM_CLUSTER_NAME = "asmClusterName";

  //Names of database's IORM plan parameter in agent table
  public static final String DBPLAN_TAB_DB_NAME = "db_name";
  public static final String DBPLAN_TAB_LEVEL_ALLOC_1 = "disk_io_alloc_level1";
  public static final String DBPLAN_TAB_LEVEL_ALLOC_2 = "disk_io_alloc_level2";
  public static final String DBPLAN_TAB_LEVEL_ALLOC_3 = "disk_io_alloc_level3";
  public static final String DBPLAN_TAB_LEVEL_ALLOC_4 = "disk_io_alloc_level4";
  public static final String DBPLAN_TAB_LEVEL_ALLOC_5 = "disk_io_alloc_level5";
  public static final String DBPLAN_TAB_LEVEL_ALLOC_6 = "disk_io_alloc_level6";
  public static final String DBPLAN_TAB_LEVEL_ALLOC_7 = "disk_io_alloc_level7";
  public static final String DBPLAN_TAB_LEVEL_ALLOC_8 = "disk_io_alloc_level8";
  public static final String DBPLAN_TAB_DISK_UTIL_LIMIT = "disk_util_limit";
  public static final String DBPLAN_TAB_FLASH_CACHE = "flash_cache";
  public static final String DBPLAN_TAB_FLASH_LOG = "flash_log";
  public static final String DBPLAN_TAB_ROLE = "role";
  public static final String DBPLAN_TAB_FC_SPACE_USAGE_MIN_LIMIT = "fc_space_usage_min";
  public static final String DBPLAN_TAB_FC_SPACE_USAGE_SOFT_LIMIT = "fc_space_usage_limit";
  public static final String DBPLAN_TAB_FC_SPACE_USAGE_FIXED_LIMIT = "fc_space_usage_fixed";
  public static final String DBPLAN_TAB_DIRECTIVE_TYPE = "directive_type";
  public static final String DBPLAN_TAB_ISPERCENTAGEBASEDPLAN = "is_percentage_based_plan";
  public static final String DBPLAN_TAB_ASM_CLUSTER_NAME = "asm_cluster_name";

  public static final String OTHER_DATABASE = "other";
  public static final String DEFAULT_DATABASE = "default";

  public static final String PERCENTAGE_BASED_PLAN_YES = "Yes";
  public static final String PERCENTAGE_BASED_PLAN_NO = "No";
  
  public static final String ERROR = "error";


  /**
   * The plan text is appended after the '=' to form the cell CLI command.
   */
  public static final String INTER_DATABASE_PLAN_ALTER_CMD = "alter iormplan dbPlan=";
  
  //string literals for database directive role
  public static final String ROLE_NONE = "None";
  public static final String ROLE_PRIMARY = "Primary";
  public static final String ROLE_STANDBY = "Standby";
  //possible values for parameter on InterDatabase plan for specifying cellDisk share of a database.
  public static final int HD_UTILIZATION_LIMIT = 100;

  
  /**
   * Method parse a DbPlan from a String.
   * Should implement appropriate parser based on the storage type.
   *  
   * @param dbPlan  DbPlan in String format
   */
  public abstract void parse(String dbPlan);

  /**
   * Method parse a DbPlan from a MetricResult.
   * Should implement appropriate parser based on the storage type.
   *  
   * @param dbPlan  DbPlan in MetricResult format
   */
  public abstract void parse(MetricResult dbPlan);  

  /**
   * Method parse a DbPlan from a ResultSet. 
   * 
   * @param dbPlan  DbPlan in Resultset format
   */
  public abstract void parse(ResultSet dbPlan);

  
  public abstract boolean equals(DbPlan dbPlan);
  
  public abstract void copy(DbPlan src);

  public abstract boolean isValidIormDbPlan(StringBuilder errMsg, ResourceBundle msgBundle);
  
  /**
   * Get the IORM plan for dbplan feature.
   * 
   * @return the IORM dbplan command
   * 
   */
  public String getIormInterDatabasePlanCmd()
  {
    /** get the plan with default hardware type */
    return getIormInterDatabasePlanCmd(IormPerfUtil.StorageTypes.CONF_HARD_FLASH_DRIVES);
  }

  /**
   * Get the IORM plan command for this interdatabase plan.
   * @param storageType - StorageTypes storage type object specifying storage type
   * @return - String containing the IORM plan command
   */
  public abstract String getIormInterDatabasePlanCmd(IormPerfUtil.StorageTypes storageType);

  
  /**
   * The logger is static and shared by all plan types.
   */
  private static final Logger m_log = Logger.getLogger(DbPlan.class);

  //CONSTRUCTOR
  public DbPlan() {
  }

  /**
   * Method to populate this object with a given DbPlan in String format.
   * 
   * @param dbPlan The DbPlan in the form of a String
   */
  public void setDbPlan(String dbPlan) 
  {
    this.parse(dbPlan);
  }

  /**
   * Method to populate this object with a given DbPlan in MetricResult format.
   * 
   * @param dbPlan The DbPlan in the form of a MetricResult
   */
  public void setDbPlan(MetricResult dbPlan) 
  {
    this.parse(dbPlan);
  }

  /**
   * Method to determine the type of the given DbPlan String by the name of the 
   * parser to be invoked.
   * 
   *  TYPE OF DB PLAN CAN BE :
   *    a. DbPlan (Share)
   *    b. DbPlan (Percentage)
   * 
   * @param dbPlan
   * @return the IormPerfBean plan type constant
   */
  public static int getTypeOfDbPlan(String dbPlan)
  {
    // A null or empty string means no plan, before any split is attempted.
    if(TextUtil.isNullOrEmpty(dbPlan))
    {
      return IormPerfBean.NO_DBPLAN_CONFIGURED;
    }
    int dbPlanType = IormPerfBean.NO_DBPLAN_CONFIGURED;

    // For non-empty input split always returns at least one element, so the check below only
    // guards against an empty result.
    String[] dbPlanDirectives = dbPlan.split(DIRECTIVE_SEP);

    if(dbPlanDirectives == null || dbPlanDirectives.length == 0)
    {
      return IormPerfBean.NO_DBPLAN_CONFIGURED;
    }

    // a directive for the "other" database marks a percentage plan
    for(String directiveVal : dbPlanDirectives)
    {
      // The directive must begin with "other" immediately followed by the attribute separator, so
      // a database whose name merely starts with "other" does not match.
      if(directiveVal.startsWith(OTHER_DATABASE + ATTRIBUTE_SEP))
      {
        dbPlanType = IormPerfBean.PERCENTAGE_DBPLAN_CONFIGURED;
        break;
      }
    }
    // Any non-empty string without an "other" directive is classed as a share plan.
    if (dbPlanType == IormPerfBean.NO_DBPLAN_CONFIGURED)
    {
      return IormPerfBean.SHARE_DBPLAN_CONFIGURED;
    }
    return dbPlanType;
  }
  
  
  /**
   * Method to determine the type of the given DbPlan object.
   * 
   *  TYPE OF DB PLAN CAN BE :
   *    a. DbPlan (Share)
   *    b. DbPlan (Percentage)
   *    
   * @param dbPlan
   * @return the IormPerfBean plan type constant
   */
  public static int getTypeOfDbPlan(DbPlan dbPlan)
  {
  	// A null argument fails both instanceof checks and is treated as no plan.
  	if(dbPlan instanceof ShareDbPlan)
  	{ 
  		return IormPerfBean.SHARE_DBPLAN_CONFIGURED;
  	}
  	if(dbPlan instanceof PercentageDbPlan)
  	{
  		return IormPerfBean.PERCENTAGE_DBPLAN_CONFIGURED;
  	}
  	
  	return IormPerfBean.NO_DBPLAN_CONFIGURED;
  }
  

  
  /**
   * Method to determine the type of the given DbPlan MetricResult
   * by the name of the parser to be invoked.
   * 
   *  TYPE OF DB PLAN CAN BE :
   *    a. DbPlan (Share)
   *    b. DbPlan (Percentage)
   * 
   * @param dbPlan
   * @return the IormPerfBean plan type constant
   */
  public static int getTypeOfDbPlan(MetricResult dbPlan)
  {
    // If metric result itself is not set then definitely NO plan is configured    
    if (dbPlan == null ||  dbPlan.getValueRows() == null || dbPlan.getValueRows().isEmpty()) 
    {
      return IormPerfBean.NO_DBPLAN_CONFIGURED;
    }
    
    // If no other value row (dbName=other) is present in this metric result
    // then this surely is SHARE plan           
    Iterator iter = dbPlan.getValueRows().iterator();
    // iterator() does not return null for standard collections; this check is purely defensive.
    if(iter == null) 
    {
      return IormPerfBean.NO_DBPLAN_CONFIGURED;  
    }
    while(iter.hasNext())
    {
      ValueRow valueRow = (ValueRow)iter.next();
      // If a dbName = other exists then its definitely percentage plan
      if(OTHER_DATABASE.equals(valueRow.getValue(DB_NAME)))
      {
        return IormPerfBean.PERCENTAGE_DBPLAN_CONFIGURED; 
      }
    }
    return IormPerfBean.SHARE_DBPLAN_CONFIGURED;
  }


  /**
   * Method to determine the type of the given DbPlan ResultSet
   * by the name of the parser to be invoked.
   * 
   *  TYPE OF DB PLAN CAN BE :
   *    a. DbPlan (Share)
   *    b. DbPlan (Percentage)
   *    
   * This function parses the resultset from the agent table specifically 
   * looking at column 'is_percentage_based_plan' to figure out which type the
   * plan is. the respective bean populators should make sure this value is 
   * populated consistently
   * 
   * @param dbPlan
   * @return type IormPerfBean.(PERCENTAGE_DBPLAN_CONFIGURED | SHARE_DBPLAN_CONFIGURED | NO_DBPLAN_CONFIGURED)
   */
  public static int getTypeOfDbPlan(ResultSet dbPlan)
  {
    String isPercentageBased = null;
    int planType = IormPerfBean.NO_DBPLAN_CONFIGURED;
    try 
    {
      // This moves the cursor forward one row, so the caller's ResultSet is no longer before the
      // first row.
      if (dbPlan == null ||  !dbPlan.next()) 
      {
        return IormPerfBean.NO_DBPLAN_CONFIGURED;
      }
      // Only the first row is read; every row is expected to carry the same flag.
      isPercentageBased = dbPlan.getString(DBPLAN_TAB_ISPERCENTAGEBASEDPLAN);

      // A null column value throws NullPointerException, which is not caught by the SQLException
      // handler.
      if(isPercentageBased.equalsIgnoreCase(PERCENTAGE_BASED_PLAN_YES) )
      {
        planType = IormPerfBean.PERCENTAGE_DBPLAN_CONFIGURED;
      }
      else if(isPercentageBased.equalsIgnoreCase(PERCENTAGE_BASED_PLAN_NO) )
      {
        // Values other than Yes or No, compared without case, leave the result as no plan.
        planType = IormPerfBean.SHARE_DBPLAN_CONFIGURED;
      }
    } 
    catch (SQLException sqle) 
    {
      // A database error is logged and reported as no plan rather than thrown.
      m_log.severe("DbPlan: Exception occurred while identifying plan type", sqle);
    }
    return planType;
  }
}
