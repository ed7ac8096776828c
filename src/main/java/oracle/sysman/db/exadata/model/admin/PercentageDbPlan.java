/*
 * Models an inter-database I/O resource plan in which each directive gives a database a percentage
 * allocation at one of eight levels, plus flash cache, flash log, role, disk utilization and flash
 * cache space limit values. Directives are read from a delimited string (whose layout depends on
 * the agent plugin version stored first), from metric rows, or from a JDBC result set, and all of
 * them go into one shared list. isValidIormDbPlan runs an ordered chain of private checks over
 * that list. Each check appends localized, HTML-marked-up text to the caller's StringBuilder, and
 * the chain stops at the first failure. The same list drives equality, deep copying and rendering
 * into an alter iormplan command.
 */
package oracle.sysman.db.exadata.model.admin;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.exadata.model.util.IormPerfUtil;
import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.xa.common.TextUtil;

/**
 * Holds its directives in a single mutable list that every parse overload appends to and every
 * validation check reads, so parsing before validating is the expected order of use.
 */
@SuppressWarnings("serial")
/**
 * Inter-database plan of the percentage allocation type.
 */
public class PercentageDbPlan extends DbPlan{

  /**
   * Starts as an empty list, so the checks and the command builder iterate nothing rather than
   * fail when no directive was parsed; setDbPlanDirectives replaces the reference outright.
   */
  List<PercentageDbPlanDirective> m_dbPlanDirectives = new ArrayList<PercentageDbPlanDirective>();
  
  // Limit on number of directives that are allowed in a PERCENT_ALLOCATION plan
  public static final int PERCENTAGE_DB_DIRECTIVES_LIMIT = 32;
  
  /**
   * Cap on the sum of one directive's eight level allocations, enforced by
   * isDirectiveAllLevelAllocExceedLimit.
   */
  public static final int HD_USAGE_ALL_LEVEL_ALLOC_LIMIT = 100;
  
  /**
   * Cap on the sum of one level's allocations across all directives, enforced per level by
   * isAllDatabasesLevelAllocExceedLimit.
   */
  public static final int HD_USAGE_ALL_DBS_LEVEL_ALLOC_LIMIT = 100;
  
  private static final Logger s_log = Logger.getLogger(PercentageDbPlan.class);

  /**
   * Constructor
   */
  public PercentageDbPlan() { }

  /**
   * Constructor
   * @param dbPlan Percentage plan, order of plan priority delimited by [@] and values delimited by #@#
   * @param agentPluginVersion Exadata plugin version on a given storage server 
   */
  public PercentageDbPlan(String dbPlan, String agentPluginVersion)
  {
    s_log.fine("PercentageDbPlan constructor received parameters inter-database plan:"+dbPlan+", agent exadata plugin version:"+agentPluginVersion);
    // The version must be stored before parse runs, because the string parser picks its field
    // layout by comparing against this value.
    m_agentExadataPluginVersion = agentPluginVersion;
    // A null or empty plan string leaves the directive list empty.
    if (!TextUtil.isNullOrEmpty(dbPlan))
    {
      parse(dbPlan);  
    }
    
  }
  
  /**
   * Constructor
   * @param dbPlan Percentage plan in MetricResult format
   * @param agentPluginVersion Exadata plugin version on a given storage server 
   */  
  public PercentageDbPlan(MetricResult dbPlan, String agentPluginVersion)
  {
    // Stored for later use; the metric-row parser reads named columns and does not depend on the
    // version.
    m_agentExadataPluginVersion = agentPluginVersion;
    if (dbPlan != null)
    {
      parse(dbPlan);  
    }
  }
  
  /**
   * Constructor
   * @param dbPlan Percentage plan in ResultSet format
   * @param agentPluginVersion Exadata plugin version on a given storage server 
   */  
  public PercentageDbPlan(ResultSet dbPlan, String agentPluginVersion)
  {
    m_agentExadataPluginVersion = agentPluginVersion;
    if (dbPlan != null)
    {
      parse(dbPlan);  
    }
  }  
  
  
  /**
   * Parse the Percentage dbplan from its string form.
   *  @param dbPlan Percentage plan, one directive per item delimited by [@] and values delimited by #@#
   */
  @Override
  public void parse(String dbPlan)
  {
    // The delimiter is escaped because split takes a regular expression and brackets would
    // otherwise form a character class; for example "A#@#...[@]B#@#..." yields two directive
    // strings.
    String[] directives = dbPlan.split("\\[@\\]");
    if (directives == null)
    {
      return;
    }
    String[] attr = null;
    PercentageDbPlanDirective directive = null;
    String[] alloc = null;
    // Order of attributes parsed here - <name>#@#<level_allocation>#@#<flash_cache>#@#<flash_log>#@#<iorm_role>#@#<disk_utilization_limit>
    for(String directiveStr : directives)
    {
      // Fields within a directive are separated by "#@#"; a field value of "NA" means the
      // attribute is not set and leaves the directive's value untouched.
      attr = directiveStr.split("#@#");
      if(attr == null || attr.length == 0)
      {
        continue;
      }
      directive = new PercentageDbPlanDirective();
      directive.setDbName(attr[0]);
      // Agents at or above this version send either a compact form (at most eight fields) or a
      // full form with all eight levels listed separately.
      if (VersionUtil.compareVersion("12.1.0.4.0", m_agentExadataPluginVersion) <= 0)
      {
        if (attr.length <= 8)
        {
          // Compact form carries one level number and its value, so only that slot is filled and
          // the other seven stay null. For example, "DB1#@#2#@#40#@#NA#@#NA#@#NA#@#NA" puts "40"
          // at index 1 for level 2.
          alloc = new String[8];
          if (attr[1].matches("[0-9]+"))
          {
            int level = Integer.parseInt(attr[1]);
            alloc[level-1] = attr[2];
          }
          directive.setLevelAlloc(alloc);
          if(!"NA".equals(attr[3]))
          { 
            directive.setFlashCacheVal(attr[3]);  
          }
          if(!"NA".equals(attr[4])) 
          { 
            directive.setFlashLogVal(attr[4]);
          }
          if(!"NA".equals(attr[5])) 
          { 
            directive.setRole(attr[5]);
          }
          if(!"NA".equals(attr[6])) 
          { 
            directive.setDiskUtilLimit(attr[6]);
          }
        }
        else 
        {
          // Full form lists levels 1 to 8 in fields 1 to 8; "NA" levels stay as empty strings,
          // which the checks treat the same as null through isNullOrEmpty.
          alloc = new String[]{"", "", "", "", "", "", "", ""};
          for(int index = 0; index < 8; index++)
          {
            if(!"NA".equals(attr[index+1]))
            {
              alloc[index] = attr[index+1];
            }
          }
          directive.setLevelAlloc(alloc);
          if(!"NA".equals(attr[9])) 
          { 
            directive.setFlashCacheVal(attr[9]); 
          }
          if(!"NA".equals(attr[10])) 
          { 
            directive.setFlashLogVal(attr[10]); 
          }
          if(!"NA".equals(attr[11])) 
          { 
            directive.setRole(attr[11]); 
          }
          if(!"NA".equals(attr[12])) 
          { 
            directive.setDiskUtilLimit(attr[12]); 
          }
          // Flash cache minimum and soft limits are read from fields 13 and 14 only when the agent
          // version allows them and the string has enough fields to hold them.
          if (!TextUtil.isNullOrEmpty(m_agentExadataPluginVersion) && VersionUtil.compareVersion("13.1.0.0.0", m_agentExadataPluginVersion) <= 0 && attr.length > 14)
          {
            if(!"NA".equals(attr[13])) 
            { 
              directive.setFcUsageMinLimit(attr[13]); 
            }
            if(!"NA".equals(attr[14])) 
            { 
              directive.setFcUsageSoftLimit(attr[14]); 
            }
          }
          // The fixed flash cache limit in field 15 depends on a later agent version and on a
          // longer field list.
          if (!TextUtil.isNullOrEmpty(m_agentExadataPluginVersion) && VersionUtil.compareVersion("13.2.2.0.0", m_agentExadataPluginVersion) <= 0 && attr.length > 15)
          {
            if(!"NA".equals(attr[15])) 
            { 
              directive.setFcUsageFixedLimit(attr[15]); 
            }
          }
        }
      }
      else if (VersionUtil.compareVersion("12.1.0.3.0", m_agentExadataPluginVersion) >= 0)
      {
        if(attr == null || attr.length < 7)
        {
          continue;
        }
        alloc = new String[8];
        if(attr[1].matches("[0-9]+"))
        {
          int level = Integer.parseInt(attr[1]);
          alloc[level-1] = attr[2];
        }
        directive.setLevelAlloc(alloc);
        if(!"NA".equals(attr[3])) 
        { 
          directive.setFlashCacheVal(attr[3]); 
        }
        if(!"NA".equals(attr[4])) 
        { 
          directive.setFlashLogVal(attr[4]);
        }
        if(!"NA".equals(attr[5])) 
        { 
          directive.setRole(attr[5]);
        }
        if(!"NA".equals(attr[6])) 
        { 
          directive.setDiskUtilLimit(attr[6]);
        }
      }
      // Appends rather than replacing, so parsing a second plan into the same instance adds to the
      // directives already held.
      m_dbPlanDirectives.add(directive);
    }
  }
  /**
   * Parse the Percentage dbplan by the rules from MetricResult 
   * @param dbPlan Percentage plan in MetricResult format
   */
  @Override
  public void parse(MetricResult dbPlan)
  {
    if(dbPlan == null)
    {
      return;
    }
    
    // Each value row becomes one directive; rows are read through a raw iterator and cast to
    // ValueRow.
    Iterator iter = dbPlan.getValueRows().iterator();
    while(iter.hasNext())
    {
      ValueRow row = (ValueRow)iter.next();
      PercentageDbPlanDirective directive = new PercentageDbPlanDirective();
      // The directive's own level array is filled in place and then set back, so level N lands at
      // index N-1.
      String[] levelAlloc = directive.getLevelAlloc();
      // level_alloc array index starting from 0 to 7. Level 1 resource alloc to index 0, level 2 to 1 and so on. 
      levelAlloc[0] = row.getValue("diskAllocLevel1");
      levelAlloc[1] = row.getValue("diskAllocLevel2");
      levelAlloc[2] = row.getValue("diskAllocLevel3");  
      levelAlloc[3] = row.getValue("diskAllocLevel4");  
      levelAlloc[4] = row.getValue("diskAllocLevel5");   
      levelAlloc[5] = row.getValue("diskAllocLevel6");  
      levelAlloc[6] = row.getValue("diskAllocLevel7");  
      levelAlloc[7] = row.getValue("diskAllocLevel8");     
      directive.setLevelAlloc(levelAlloc);
      
      directive.setDbName(row.getValue("dbName"));
      directive.setDiskUtilLimit(row.getValue("diskUtilLimit"));
      directive.setRole(row.getValue("role"));
      directive.setFlashCacheVal(row.getValue("flashCache"));
      directive.setFlashLogVal(row.getValue("flashLog"));
      directive.setFcUsageMinLimit(row.getValue("fcSpaceUsageMin"));
      directive.setFcUsageSoftLimit(row.getValue("fcSpaceUsageLimit"));
      directive.setFcUsageFixedLimit(row.getValue("fcSpaceUsageFixed"));
      // Like the string parser, this appends to any directives already in the list.
      m_dbPlanDirectives.add(directive);
    }
  }
  
  /**
   * Parse the Percentage dbplan by the rules from ResultSet 
   * @param dbPlan Percentage plan in ResultSet format
   */
  @Override
  public void parse(ResultSet dbPlan)
  {
    if (dbPlan == null)
      return;
    
    try
    {
      // One directive per result-set row, with the eight disk_io_alloc_levelN columns mapped to
      // indexes 0 to 7.
      while (dbPlan.next())
      {
        PercentageDbPlanDirective directive = new PercentageDbPlanDirective();
        String[] levelAlloc = directive.getLevelAlloc();
        // level_alloc array index starting from 0 to 7. Level 1 resource alloc to index 0, level 2 to 1 and so on. 
        levelAlloc[0] = dbPlan.getString("disk_io_alloc_level1");
        levelAlloc[1] = dbPlan.getString("disk_io_alloc_level2");
        levelAlloc[2] = dbPlan.getString("disk_io_alloc_level3");  
        levelAlloc[3] = dbPlan.getString("disk_io_alloc_level4");
        levelAlloc[4] = dbPlan.getString("disk_io_alloc_level5");
        levelAlloc[5] = dbPlan.getString("disk_io_alloc_level6");
        levelAlloc[6] = dbPlan.getString("disk_io_alloc_level7");
        levelAlloc[7] = dbPlan.getString("disk_io_alloc_level8");
        directive.setLevelAlloc(levelAlloc);
        directive.setDbName(dbPlan.getString("db_name"));
        directive.setDiskUtilLimit(dbPlan.getString("disk_util_limit"));
        directive.setRole(dbPlan.getString("role"));
        directive.setFlashCacheVal(dbPlan.getString("flash_cache"));
        directive.setFlashLogVal(dbPlan.getString("flash_log"));
        directive.setFcUsageMinLimit(dbPlan.getString("fc_space_usage_min"));
        directive.setFcUsageSoftLimit(dbPlan.getString("fc_space_usage_limit"));
        directive.setFcUsageFixedLimit(dbPlan.getString("fc_space_usage_fixed"));
        m_dbPlanDirectives.add(directive);
      }
    }
    catch (SQLException sqle)
    {
      // A SQLException stops the loop and is only logged, so the directives read before the
      // failing row stay in the list.
      s_log.severe("Exception occurred while parsing ResultSet in PercentageDbPlan", sqle);
    }
  }
  
  /**
   * Equals 
   * @param dbPlan Object to be compared
   * @return true if equal else false
   */
  @Override
  public boolean equals(DbPlan dbPlan)
  {
    // Only another percentage plan can compare equal; any other DbPlan subtype or null yields
    // false.
    if (dbPlan == null || !(dbPlan instanceof PercentageDbPlan))
      return false;
    
    // If both are empty which means no percentage directives are defined.
    if (m_dbPlanDirectives.size() == 0 && ((PercentageDbPlan)dbPlan).getDbPlanDirectives().size() == 0)
      return true;
    
    // Not equals, if sizes are not same
    if (m_dbPlanDirectives.size()!= ((PercentageDbPlan)dbPlan).getDbPlanDirectives().size())
      return false;
    
    // Both are equals
    boolean totMatch = true, match = false;
      
    // With sizes already equal, every directive here must match some directive in the other plan
    // by the directive's own equals; the order of the lists does not matter.
    for (PercentageDbPlanDirective directive:m_dbPlanDirectives)
    {
      match = false;
      for (PercentageDbPlanDirective objDirective:((PercentageDbPlan)dbPlan).getDbPlanDirectives())
      {
        if (directive.equals(objDirective))
        {
          match = true;
          break;
        }
      }
      if (!match)
        return false;
    }
    return totMatch;
  }
  
  /**
   * Copy the current instance to the destination instance.
   * @param dest destination dbplan.
   */
  @Override
  public void copy(DbPlan dest)
  {
    // A destination of another plan type is silently left unchanged.
    if (!(dest instanceof PercentageDbPlan))
      return;
    
    // Builds fresh directive objects filled through each source directive's copy, then swaps the
    // whole list into the destination, so the destination does not share this plan's list object.
    List<PercentageDbPlanDirective> destDirectives = new ArrayList<PercentageDbPlanDirective>(0);
    
    for (PercentageDbPlanDirective srcDir:m_dbPlanDirectives)
    {
      PercentageDbPlanDirective destDirective = new PercentageDbPlanDirective();  
      srcDir.copy(destDirective);
      destDirectives.add(destDirective);
    }
    ((PercentageDbPlan)dest).setDbPlanDirectives(destDirectives);
  }
  /**
   * Detects the validity of the Inter-Database Resource Plan.
   * 
   * @param dbPlanErrMsgs
   *          Contains the array of db plan error message.
   * @return If it is valid Inter-Database Resource Plan, then return true,
   *         else returns false.
   */
  @Override
  public boolean isValidIormDbPlan(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb)
  {
    // A null list counts as a valid plan and none of the checks run.
    if (m_dbPlanDirectives == null)
      return true;

    //API should be inplace in the same order as per the current implementation.
    if (isDirectiveNameIsEmpty(dbPlanErrMsgs,modelExaIormMsgRsb))
      return false;
    
    if (isDbNameLengthExceeds(dbPlanErrMsgs, modelExaIormMsgRsb))
      return false;
    
    if (!isOtherDirectiveRestrictionsComply(dbPlanErrMsgs, modelExaIormMsgRsb))
      return false;
    
    if (!isAsmDirectiveAllowed(dbPlanErrMsgs, modelExaIormMsgRsb))
      return false;
    
    if (!isDatabaseConstrainsComply(dbPlanErrMsgs, modelExaIormMsgRsb))
      return false;

    if (isMoreDirectivesThanLimit(dbPlanErrMsgs, modelExaIormMsgRsb))
      return false;

    // The multi-level check runs before the per-directive sum check, so by the time that sum is
    // taken each directive has at most one level set.
    if (isMultiLevelDirectiveDefined(dbPlanErrMsgs, modelExaIormMsgRsb))
      return false;
    
    if (isDirectiveAllLevelAllocExceedLimit(dbPlanErrMsgs, modelExaIormMsgRsb))
      return false;
    
    if (isAllDatabasesLevelAllocExceedLimit(dbPlanErrMsgs, modelExaIormMsgRsb))
      return false;

    if (isDirectiveUtilLimitExceeds(dbPlanErrMsgs, modelExaIormMsgRsb))
      return false;

    if (!isOtherDirectiveAvail(dbPlanErrMsgs,modelExaIormMsgRsb))
      return false;
    
    if (!isAtleastOneAttrDefined(dbPlanErrMsgs, modelExaIormMsgRsb))
      return false;

    if (!isFCSpaceLimitsMutuallyExclusive(dbPlanErrMsgs, modelExaIormMsgRsb))
      return false;

    if (!isDefinedFCLimitsLessThanAvailFC(dbPlanErrMsgs, modelExaIormMsgRsb))
      return false;
    return true;
  }
  
  
  /**
   * When the performance bean reports ASM support, ASM directives are accepted without looking at
   * the list; otherwise the first directive named ASM, in any letter case, fails the plan.
   */
  private boolean isAsmDirectiveAllowed(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb)
  {
    IormPerfBean iormPerfBean = IormPerfBean.getIormPerfBean();
    if(iormPerfBean != null && iormPerfBean.isAsmSupportInInterDatabasePlan())
    {
      return true;
    }
      
    for (DbPlanDirective directive : m_dbPlanDirectives)
    {
      if("ASM".equalsIgnoreCase(directive.getDbName()))
      {
        dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("ASM_NOT_ALLOWED_IN_IORM_PLAN"));
        return false;
      }     
    }
    return true;
  }
  
  
  
  /**
   * Collects every name longer than 30 characters into one HTML list instead of stopping at the
   * first, and passes the limit 30 into the localized message.
   */
  private boolean isDbNameLengthExceeds(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb)
  {
    StringBuilder dispDbNames = new StringBuilder();
    String dbName = "";
    for (DbPlanDirective directive : m_dbPlanDirectives)
    {
      dbName = directive.getDbName();
      if (dbName != null && dbName.length() > 30)
      {
        dispDbNames.append("<li>").append(directive.getDbName()).append("</li>");
      }
    }
    if (dispDbNames.length() != 0)
    {
      MessageFormat mf = new MessageFormat(modelExaIormMsgRsb.getString("DB_NAME_NOT_EXCEED_LENGTH"));
      dbPlanErrMsgs.append(mf.format(new Object[]
                                    { Integer.valueOf(30) }).toString())
                                    .append("<p>");
      dbPlanErrMsgs.append("<ul>").append(dispDbNames).append("</ul>");
      return true;
    }
    return false;
  }
  
  
  /**
   * Applies only when the bean reports fixed-limit support: a directive that sets the fixed limit
   * together with a minimum or soft limit is listed. For example, fixed "10G" with minimum "5G"
   * fails, while fixed alone passes.
   */
  private boolean isFCSpaceLimitsMutuallyExclusive(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb)
  {
    IormPerfBean iormPerfBean = IormPerfBean.getIormPerfBean();
    if(iormPerfBean != null && iormPerfBean.isFcResourceMgmtFixedLimitSupport())
    { 
      StringBuilder dispDbNames = new StringBuilder();
      for (PercentageDbPlanDirective directive : m_dbPlanDirectives)
      {  
        if(!TextUtil.isNullOrEmpty(directive.getFcUsageFixedLimit()) && (!TextUtil.isNullOrEmpty(directive.getFcUsageMinLimit()) || !TextUtil.isNullOrEmpty(directive.getFcUsageSoftLimit())))
        {
          dispDbNames.append("<li>").append(directive.getDbName()).append("</li>");
        } 
      }
      if (dispDbNames.length() != 0)
      {
        dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("FC_LIMITS_MUTUALL_EXCLUSIVE")).append("<p>");
        dbPlanErrMsgs.append("<ul>").append(dispDbNames).append("</ul>");
        return false;
      }
    }
    return true;
  }
  
  
 /**
  * Sums the flash cache space that directives reserve and compares it with the physical flash
  * cache size; without the performance bean the check is skipped.
  */
 private boolean isDefinedFCLimitsLessThanAvailFC(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb)
 {
   IormPerfBean iormPerfBean = IormPerfBean.getIormPerfBean();
   
   if(null == iormPerfBean)
   {
     return true;
   }
   
   long definedFCSpace=0;
   HashMap<String,Long> databaseFCSpace = new HashMap<String,Long>(0);
   for (DbPlanDirective directive : m_dbPlanDirectives)
   {
     // For the same database name, only the larger value counts. For example, sales/Primary 100
     // and sales/Standby 200 give 200 for sales, and with other at 50 the total is 250.
     Long fcSpace = directive.getAssertiveFCSpaceDefined();
     if(databaseFCSpace.containsKey(directive.getDbName()))
     {
       Long prevFcSpace = databaseFCSpace.get(directive.getDbName());
       databaseFCSpace.put(directive.getDbName(), (prevFcSpace.longValue() > fcSpace.longValue() ? prevFcSpace : fcSpace));
     }
     else
     {  
       databaseFCSpace.put(directive.getDbName(), fcSpace);
     }
   }
    
   Collection<Long> fcSpaces = databaseFCSpace.values(); 
   for(Long fcSpace : fcSpaces)
   { definedFCSpace += fcSpace;}
   
   // The total is compared directly with this figure; the message reports it, and the message text
   // depends on whether fixed limits are supported.
   long availFCInMBs = IormPerfUtil.getFCSizeInMegaBytes();
    
   // -99 means the flash cache size could not be determined
   if(availFCInMBs != -99L && definedFCSpace > availFCInMBs)
   {  
     MessageFormat mf;
     if(iormPerfBean.isFcResourceMgmtFixedLimitSupport())
     {
       mf = new MessageFormat(modelExaIormMsgRsb.getString("SUM_FC_SIZE_SHOULD_NOT_EXCEEDS_PHY_FC_SIZE"));
     }
     else
     {
       mf = new MessageFormat(modelExaIormMsgRsb.getString("SUM_FC_MIN_SIZE_SHOULD_NOT_EXCEEDS_PHY_FC_SIZE"));
     }
     dbPlanErrMsgs.append(mf.format(new Object[] { Long.valueOf(availFCInMBs) }).toString());
     return false;
   }
   
   return true;
 }
  
  
  /**
   * Lists every directive that sets nothing relevant, rather than stopping at the first one. Flash
   * resource management support is checked before hard-drive-only, so a bean that reports both
   * uses the flash rule.
   */
  private boolean isAtleastOneAttrDefined(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb)
  {
    StringBuilder dispDbNames = new StringBuilder();

    IormPerfBean iormPerfBean = IormPerfBean.getIormPerfBean();
    // Without the perf bean neither rule applies. Flash resource management support
    // requires at least one allocation or limit; hard-drive-only storage requires a level
    // allocation or a disk utilization limit.
    if (iormPerfBean != null && iormPerfBean.isFDResourceMgmtSupport())
    {
      for (PercentageDbPlanDirective directive : m_dbPlanDirectives)
      {
        String[] levelAlloc = directive.getLevelAlloc();
        if (TextUtil.isNullOrEmpty(levelAlloc[0]) && TextUtil.isNullOrEmpty(levelAlloc[1]) && TextUtil.isNullOrEmpty(levelAlloc[2])
            && TextUtil.isNullOrEmpty(levelAlloc[3]) && TextUtil.isNullOrEmpty(levelAlloc[4]) && TextUtil.isNullOrEmpty(levelAlloc[5])
            && TextUtil.isNullOrEmpty(levelAlloc[6]) && TextUtil.isNullOrEmpty(levelAlloc[7])
            && TextUtil.isNullOrEmpty(directive.getDiskUtilLimit())
            && TextUtil.isNullOrEmpty(directive.getFcUsageMinLimit())
            && TextUtil.isNullOrEmpty(directive.getFcUsageSoftLimit())
            && TextUtil.isNullOrEmpty(directive.getFcUsageFixedLimit()))
        {
          dispDbNames.append("<li>").append(directive.getDbName()).append("</li>");
        }
      }
      if (dispDbNames.length() != 0)
      {
        dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("FLASH_RSC_MGMT_PERC_DBPLAN_NO_ATTR") + "<p>");
        dbPlanErrMsgs.append("<ul>").append(dispDbNames).append("</ul>");
        return false;
      }
    }
    else if (iormPerfBean != null && iormPerfBean.isHardDriveOnly())
    {
      for (PercentageDbPlanDirective directive : m_dbPlanDirectives)
      {
        String[] levelAlloc = directive.getLevelAlloc();
        if (TextUtil.isNullOrEmpty(levelAlloc[0]) && TextUtil.isNullOrEmpty(levelAlloc[1]) && TextUtil.isNullOrEmpty(levelAlloc[2])
            && TextUtil.isNullOrEmpty(levelAlloc[3]) && TextUtil.isNullOrEmpty(levelAlloc[4]) && TextUtil.isNullOrEmpty(levelAlloc[5])
            && TextUtil.isNullOrEmpty(levelAlloc[6]) && TextUtil.isNullOrEmpty(levelAlloc[7])
            && TextUtil.isNullOrEmpty(directive.getDiskUtilLimit()))
        {
          dispDbNames.append("<li>").append(directive.getDbName()).append("</li>");
        }
      }
      if (dispDbNames.length() != 0)
      {
        dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("HARD_DRIVE_ONLY_PERC_INTER_DBPLAN_ATTRIBUTES_REQ_MESSAGE") + "<p>");
        dbPlanErrMsgs.append("<ul>").append(dispDbNames).append("</ul>");
        return false;
      }

    }
    return true;
  }
  
  /**
   * Constrains only the directives named other, in any letter case. Role, then disk utilization
   * limit (on storage servers at or above 19.1.0.0.0), then any flash cache limit are rejected in
   * that order, and the first violation ends the check.
   */
  private boolean isOtherDirectiveRestrictionsComply(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb)
  {
    IormPerfBean iormPerfBean = IormPerfBean.getIormPerfBean();
    for (PercentageDbPlanDirective directive : m_dbPlanDirectives)
    {
      if(!TextUtil.isNullOrEmpty(directive.getDbName()) && "other".equalsIgnoreCase(directive.getDbName()))
      {
        // Computed per other directive from the storage server versions of the bean's member
        // instances; without a bean it is false, so the disk utilization limit stays allowed.
        boolean otherDirectiveNotAllowHDUtilLimit = iormPerfBean != null && XaModelUtil.isExadataStorageServerVersion(iormPerfBean.getMemberExaServerTargetInstances(), "19.1.0.0.0", XaModelUtil.CompOp.GREATER_THAN_OR_EQUAL);
        if (!TextUtil.isNullOrEmpty(directive.getRole()))
        {
          dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("OTHER_DIRECTIVE_ROLE_NOT_ALLOWED"));
          return false;
        }
        else if ((!TextUtil.isNullOrEmpty(directive.getDiskUtilLimit())) && otherDirectiveNotAllowHDUtilLimit)
        {
          dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("OTHER_DIRECTIVE_NOT_ALLOW_HD_UTIL_LIMIT"));
          return false;
        }
        else if(!TextUtil.isNullOrEmpty(directive.getFcUsageFixedLimit()) || !TextUtil.isNullOrEmpty(directive.getFcUsageMinLimit()) || !TextUtil.isNullOrEmpty(directive.getFcUsageSoftLimit()) ) 
        {
          dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("OTHER_DB_FC_LIMITS_NOT_ALLOWED"));
          return false;
        }
        
        // Under flash resource management, an other directive with no level allocation needs one
        // on newer storage servers; on older ones a disk utilization limit is enough in its place.
        if (iormPerfBean != null && iormPerfBean.isFDResourceMgmtSupport())
        {
          String[] levelAlloc = directive.getLevelAlloc();
          if (TextUtil.isNullOrEmpty(levelAlloc[0]) && TextUtil.isNullOrEmpty(levelAlloc[1]) && TextUtil.isNullOrEmpty(levelAlloc[2])
              && TextUtil.isNullOrEmpty(levelAlloc[3]) && TextUtil.isNullOrEmpty(levelAlloc[4]) && TextUtil.isNullOrEmpty(levelAlloc[5])
              && TextUtil.isNullOrEmpty(levelAlloc[6]) && TextUtil.isNullOrEmpty(levelAlloc[7]))
          {
            if (otherDirectiveNotAllowHDUtilLimit)
            {
              dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("OTHER_DIRECTIVE_REQ_LEVEL_ALLOC"));
              return false;
            }
            else if (TextUtil.isNullOrEmpty(directive.getDiskUtilLimit()))
            {
              dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("PERCENTAGE_DBPLAN_OTHER_DIRECTIVE_NO_ATTR"));
              return false;
            }
          }
        }// end of if(isFDResourceMgmtSupport())
      }//end of if("other".equalsIgnoreCase(directive.getDbName()))
    }
    return true;
  }
  /**
   * Requires at least one directive named other, in any letter case; an empty list fails with the
   * mandatory-other message.
   */
  private boolean isOtherDirectiveAvail(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb)
  {
    for (PercentageDbPlanDirective directive : m_dbPlanDirectives)
    {
      if(!TextUtil.isNullOrEmpty(directive.getDbName()) && "other".equalsIgnoreCase(directive.getDbName()))
      {
        return true;
      }
    }
    dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("OTHER_DB_MANDATORY"));
    return false;
  }
  
  /**
   * Limits are parsed as integers and any above 100 is listed; text that is not an integer makes
   * Integer.parseInt throw NumberFormatException out of validation.
   */
  private boolean isDirectiveUtilLimitExceeds(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb)
  {
    StringBuilder dbNames = new StringBuilder();
    for (PercentageDbPlanDirective directive : m_dbPlanDirectives)
    {
      if (!TextUtil.isNullOrEmpty(directive.getDiskUtilLimit()) && Integer.parseInt(directive.getDiskUtilLimit()) > 100)
      {
        dbNames.append("<li>").append(directive.getDbName()).append("</li>");
      }
    }
    if (dbNames.length() != 0)
    {
      dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("UTIL_LIMIT_EXCEEDS")).append("<p>");
      dbPlanErrMsgs.append("<ul>").append(dbNames).append("</ul>");
      return true;
    }
    return false;
  }  
  
  
  /**
   * Stops at the first directive whose name is null or empty and appends a single prompt message,
   * with no list of names.
   */
  private boolean isDirectiveNameIsEmpty(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb)
  {
    for (PercentageDbPlanDirective directive : m_dbPlanDirectives)
    {
      if (TextUtil.isNullOrEmpty(directive.getDbName()))
      {
        dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("SELECT_DB_NAME"));
        return true;
      }
    }
    return false;
  }
  
  /**
   * Checks role rules per database. A name without a role, or with role None, may appear only once
   * and never together with role directives; each name with a role needs exactly one Primary and
   * one Standby. Role names match in any letter case.
   */
  private boolean isDatabaseConstrainsComply(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb)
  {
    HashSet<String> dbNamesWithoutRole = new HashSet<String>();
    StringBuilder dispDbNames = new StringBuilder();
    HashMap<String,HashMap<String, Integer>> dbNamesWithRole = new HashMap<String,HashMap<String, Integer>>();
    HashMap<String,Integer> value;
    String dbName = "", role ="";
    Integer numOfAvail;
    
    for (PercentageDbPlanDirective directive : m_dbPlanDirectives)
    {
      dbName = directive.getDbName(); 
      role = directive.getRole();
      if(!TextUtil.isNullOrEmpty(dbName) && (TextUtil.isNullOrEmpty(role) || "None".equalsIgnoreCase(role)))
      {
        // HashSet.add returns false for a name already present, so the second and later role-less
        // occurrences of a name are listed.
        if (!dbNamesWithoutRole.add(dbName))
        {
          //log the duplicate ones.
          dispDbNames.append("<li>").append(dbName).append("</li>");
        }
      }
      if(!TextUtil.isNullOrEmpty(dbName) && ("Primary".equalsIgnoreCase(role) || "Standby".equalsIgnoreCase(role)))
      {  
        role = "Primary".equalsIgnoreCase(role) ? "Primary" : "Standby";
        value = dbNamesWithRole.get(dbName);
        if(value != null)
        {
          numOfAvail = value.get(role);
          if(numOfAvail != null)
          {
            // Counts are keyed by the role normalized to "Primary" or "Standby", the exact keys
            // the later checks look up, so letter case does not split a role into separate keys.
            value.put(role, numOfAvail.intValue()+1);
          }
          else
          {
            value.put(role, 1);
          }
        }
        else
        {
          value = new HashMap<String, Integer>(0);
          value.put(role, 1);
          dbNamesWithRole.put(dbName, value);
        }
      }
    }
    // Each stage below returns as soon as it lists a name, so dispDbNames is always empty when the
    // next stage starts to reuse it.
    if (dispDbNames.length() != 0)
    {
      dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("DATABASE_REPEATED_IN_IDBPLAN"));
      dbPlanErrMsgs.append("<ul>").append(dispDbNames).append("</ul>");
      return false;
    }  
    //Check for intersection.
    if(dbNamesWithoutRole.size() != 0 && dbNamesWithRole.size() != 0)
    {  
      // Names that appear both with and without a role break the rule. For example, sales with no
      // role plus sales/Primary are both in the intersection.
      HashSet<String> intersection = new HashSet<String>(dbNamesWithRole.keySet());
      intersection.retainAll(dbNamesWithoutRole);
      if(intersection.size() != 0 )
      {  
        dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("DBNAME_WITHROLE_WITHOUTROLE")
                             + "<p>");
        for(String intersectionDbName : intersection)
        {
          dispDbNames.append("<li>").append(intersectionDbName).append("</li>");
        }
        dbPlanErrMsgs.append("<ul>").append(dispDbNames).append("</ul>");
        return false;
      }
    }
    
    // If a database is associated with more than one dbplan directive for the "primary" role (or) more than 
    // one dbplan directive for the "standby" role, then it is an invalid configuration.
    if(dbNamesWithRole.size() != 0)
    {  
      Iterator it = dbNamesWithRole.entrySet().iterator();  
      while(it.hasNext())
      { 
        Map.Entry pair = (Map.Entry)it.next();
        HashMap<String,Integer> mapValue = (HashMap<String,Integer>)pair.getValue();
        // A count above 1 means the same role was repeated. For example, two sales/Primary
        // directives give {Primary=2}.
        if(  mapValue.get("Primary") != null && mapValue.get("Primary").intValue() > 1 || mapValue.get("Standby") != null && mapValue.get("Standby").intValue() > 1)  
        {
          dispDbNames.append("<li>").append(pair.getKey()).append("</li>");
        }  
      }
      if (dispDbNames.length() != 0)
      {
        dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("DB_WITH_REPITION_ROLES")).append("<p>");
        dbPlanErrMsgs.append("<ul>").append(dispDbNames).append("</ul>");
        return false;
      }
    }
    // If a database is associated with a dbplan directive of the "primary" or "standby" role, 
    // there must be 2 such dbplan directives, one for the "primary" role and one for the "standby" role.
    if(dbNamesWithRole.size() != 0)
    {  
      Iterator it = dbNamesWithRole.entrySet().iterator();  
      while(it.hasNext())
      { 
        Map.Entry pair = (Map.Entry)it.next();
        HashMap<String,Integer> mapValue = (HashMap<String,Integer>)pair.getValue();
        // The inner map has one key per distinct role seen, so size 2 means both Primary and
        // Standby are present. For example, sales with only Primary gives {Primary=1}, size 1, and
        // is listed.
        if(mapValue.size() != 2)
        {
          dispDbNames.append("<li>").append(pair.getKey()).append("</li>");
        }  
      }
      if (dispDbNames.length() != 0)
      {
        dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("DB_ROLE_DIRECTIVES")).append("<p>");
        dbPlanErrMsgs.append("<ul>").append(dispDbNames).append("</ul>");
        return false;
      }
    }
    
    return true;
  }
  
  
  /**
   * Adds up each level slot across all directives, for example A at level 1 with 60 and B at level
   * 1 with 50 give 110 for level 1, which exceeds 100. One message is appended for each level over
   * the cap.
   */
  private boolean isAllDatabasesLevelAllocExceedLimit(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb)
  {
    if (m_dbPlanDirectives == null)
      return false;
    
    int[] levelAlloc = {0,0,0,0,0,0,0,0};
    int index = 0;
    for (PercentageDbPlanDirective directive : m_dbPlanDirectives)
    {
      String[] allocations = directive.getLevelAlloc();
      index = 0;
      for (String allocation:allocations)
      {
        if (!TextUtil.isNullOrEmpty(allocation))
        {
          // Allocation text must be integer; Integer.parseInt throws NumberFormatException on
          // anything else.
          levelAlloc[index] += Integer.parseInt(allocation);    
        }
        index++;
      }
    }
    
    index = 0;
    for (int alloc:levelAlloc)
    {
      if (alloc > HD_USAGE_ALL_DBS_LEVEL_ALLOC_LIMIT)
      {
        MessageFormat mf = new MessageFormat(modelExaIormMsgRsb.getString("LEVEL_RESOURCE_EXCEEDS"),IormPerfUtil.getLocale());
        // The message receives the one-based level number, so index 0 is reported as level 1.
        String str = mf.format(new Object[] { index + 1 }).toString();
        dbPlanErrMsgs.append(str + "<p>");
      }
      index++;
    }
    
    // The result comes from whether the shared message builder holds any text, not from a local
    // flag, so it also reflects text appended before this method ran.
    if (dbPlanErrMsgs.length() != 0)
    {
      return true;
    }
    return false;
  }
  
  /**
   * Sums all eight level slots of each directive and lists each directive whose total passes 100,
   * for example 70 plus 40 giving 110.
   */
  private boolean isDirectiveAllLevelAllocExceedLimit(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb)
  {
    if(m_dbPlanDirectives == null)
      return false;
    
    StringBuilder dbsExceedHDAllocLimit = new StringBuilder();
    
    for(PercentageDbPlanDirective dbPlanDirective : m_dbPlanDirectives)
    {
      String[] levelAlloc = dbPlanDirective.getLevelAlloc();
      int index = 0;
      int sum = 0;
      for(String alloc : levelAlloc)
      {
        if (!TextUtil.isNullOrEmpty(alloc))
        {
          sum += Integer.parseInt(alloc);
        }
      }
      if (sum > HD_USAGE_ALL_LEVEL_ALLOC_LIMIT)
      {
        dbsExceedHDAllocLimit.append("<li>").append(dbPlanDirective.getDbName()).append("</li>");
      }
    }
    if (dbsExceedHDAllocLimit.length() != 0)
    {
      dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("DATABASE_RESOURCE_EXCEEDS") + "<p>");
      dbPlanErrMsgs.append("<ul>").append(dbsExceedHDAllocLimit).append("</ul>");
      return true;
    }
    return false;
  }
  
  
  /**
   * The message receives the number of directives beyond the limit, for example 35 directives give
   * 3.
   */
  private boolean isMoreDirectivesThanLimit(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb)
  {
    if (m_dbPlanDirectives == null)
      return false;
    
    if (m_dbPlanDirectives.size() > PERCENTAGE_DB_DIRECTIVES_LIMIT)
    {
      MessageFormat msg = new MessageFormat(modelExaIormMsgRsb.getString("EXCEEDS_MAXIMUM_DATABASES_IN_PERCENTAGE_DBPLAN"));
      dbPlanErrMsgs.append(msg.format(new Object[] { m_dbPlanDirectives.size() - PERCENTAGE_DB_DIRECTIVES_LIMIT }).toString());
      return true;
    }
    return false;
  }
  
  /**
   * Set percentage dbplan directives
   * @param dbPlanDirectives percentage dbplan directives
   */
  public void setDbPlanDirectives(List<PercentageDbPlanDirective> dbPlanDirectives)
  {
    // Stores the given list itself, so later changes the caller makes to that list are seen by
    // this plan.
    m_dbPlanDirectives = dbPlanDirectives;
  }
  
  /**
   * Get percentage dplan directives.
   * @return list of percentage dbplan directives
   */
  public List<PercentageDbPlanDirective> getDbPlanDirectives()
  {
    return m_dbPlanDirectives;
  }
  
  /**
   * Get iorm intedatabase plan command.
   * @param configuredStorage storage types that are configured.
   * @return Iorm interdatabase plan command
   */
  @Override
  public String getIormInterDatabasePlanCmd(IormPerfUtil.StorageTypes configuredStorage)
  {
    // Joins each directive's rendering for the configured storage types with ", " inside
    // parentheses. For example, renderings x and y give "alter iormplan dbPlan=(x, y)".
    StringBuilder dbPlanStr = new StringBuilder();

    for (PercentageDbPlanDirective dbPlanDirective : m_dbPlanDirectives)
    {
      String temp = dbPlanDirective.toString(configuredStorage);
      if (!TextUtil.isNullOrEmpty(temp))
      {
        if (dbPlanStr.length() != 0)
        {
          dbPlanStr.append(", ").append(temp);
        }
        else
        {
          dbPlanStr.append("(").append(temp);
        }
      }
      else
      {
        // Any directive that renders to null or empty text makes the whole result the literal
        // "error" instead of a command.
        return "error";
      }
    }// end of for

    String cmd = "";
    if (dbPlanStr.length() != 0)
    {
      cmd = "alter iormplan dbPlan=" + dbPlanStr.toString() + ")";
    }
    else
    {
      // With no directives, the command sets the plan to an empty value, which is how the plan is
      // cleared.
      cmd = "alter iormplan dbPlan=''";
    }
    return cmd;
  }
  
  /**
   * Looks only at indexes 1 to 7, so a directive with nothing set at all still counts as level-one
   * only; an empty list returns true.
   */
  public boolean isOnlyLevelOneDefined()
  {
    boolean onlyLevelOneDefined = true;
    for (PercentageDbPlanDirective directive : m_dbPlanDirectives)
    {
      String[] alloc = directive.getLevelAlloc();
      if ( !TextUtil.isNullOrEmpty(alloc[1]) 
          ||!TextUtil.isNullOrEmpty(alloc[2]) 
          ||!TextUtil.isNullOrEmpty(alloc[3]) 
          ||!TextUtil.isNullOrEmpty(alloc[4]) 
          ||!TextUtil.isNullOrEmpty(alloc[5]) 
          ||!TextUtil.isNullOrEmpty(alloc[6]) 
          ||!TextUtil.isNullOrEmpty(alloc[7]))
      {
          onlyLevelOneDefined = false;
          break;
      }
    }
    return onlyLevelOneDefined;
  }
  
  /**
   * Counts non-empty level slots per directive and lists the directive as soon as a second one is
   * found, then moves on to the next directive.
   */
  private boolean isMultiLevelDirectiveDefined(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb)
  {
    boolean multiLevelDirectiveDefined = false;
    StringBuilder dispDbNames = new StringBuilder();
    for (PercentageDbPlanDirective directive : m_dbPlanDirectives)
    {
      int numOfLevelsDefined = 0;
      for (String level : directive.getLevelAlloc())
      {
        if(!TextUtil.isNullOrEmpty(level))
          numOfLevelsDefined++;
        if(numOfLevelsDefined == 2)
        {
          dispDbNames.append("<li>").append(directive.getDbName()).append("</li>");
          break;
        }
      }
    }
    
    if (dispDbNames.length() > 0)
    {
      dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("MULTI_LEVEL_DIRECTIVE_IORM_PLAN_NOT_ALLOWED") + "<p>");
      dbPlanErrMsgs.append("<ul>").append(dispDbNames).append("</ul>");
      multiLevelDirectiveDefined = true;
    }
    
    return multiLevelDirectiveDefined;
}
}
