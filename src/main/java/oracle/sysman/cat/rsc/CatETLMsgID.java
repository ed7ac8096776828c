package oracle.sysman.cat.rsc;

/**
 * ETL Message IDs.
 */
public class CatETLMsgID 
{
  /**
   * <p>Chargeback Data Loader</p>
   */
  public static final String cbaETL = "cbaETL";
  /**
   * <p>Consolidation Planner Data Loader</p>
   */
  public static final String cpaETL = "cpaETL";
  /**
   * <p>Initialize Data Loader</p>
   */
  public static final String init = "init";
  /**
   * <p>Load LOV Items</p>
   */
  public static final String populateLOVs = "populateLOVs";
  /**
   * <p>Sync Library Attributes</p>
   */
  public static final String syncTargetAttrLib = "syncTargetAttrLib";
  /**
   * <p>Load Time Dimension</p>
   */
  public static final String loadTimeDim = "loadTimeDim";
  /**
   * <p>Load EM users and user cost centers</p>
   */
  public static final String loadEMUsers = "loadEMUsers";
  /**
   * <p>Load Target Dimension</p>
   */
  public static final String loadTargetDim = "loadTargetDim";
  /**
   * <p>Load Charge Items</p>
   */
  public static final String loadChargeItems = "loadChargeItems";
  /**
   * <p>Update Charge Associations</p>
   */
  public static final String updChargeAssocs = "updChargeAssocs";
  /**
   * <p>Update Consumer Associations</p>
   */
  public static final String updConsumerAssocs = "updConsumerAssocs";
  /**
   * <p>Sync Deactivated Targets</p>
   */
  public static final String syncDeactivatedTgts = "syncDeactivatedTgts";
  /**
   * <p>Initialize Targets Data Collection</p>
   */
  public static final String initDataRollup = "initDataRollup";
  /**
   * <p>Load Hourly Fact</p>
   */
  public static final String hourlyDataRollup = "hourlyDataRollup";
  /**
   * <p>Load Daily Fact</p>
   */
  public static final String dailyDataRollup = "dailyDataRollup";
  /**
   * <p>Initialize Targets Usage Data Collection</p>
   */
  public static final String initUsageDataRollup = "initUsageDataRollup";
  /**
   * <p>Load Usage Data into Hourly Fact</p>
   */
  public static final String hourlyUsageDataRollup = "hourlyUsageDataRollup";
  /**
   * <p>Load Usage Data into Daily Fact</p>
   */
  public static final String dailyUsageDataRollup = "dailyUsageDataRollup";
  /**
   * <p>Update Charge Period(s) Status</p>
   */
  public static final String updChargePeriodStatus = "updChargePeriodStatus";
  /**
   * <p>Load Data</p>
   */
  public static final String process = "process";
  /**
   * <p>New Data Available</p>
   */
  public static final String hadWork = "hadWork";
  /**
   * <p>Load Fact Items</p>
   */
  public static final String doETL = "doETL";
  /**
   * <p>Load AWR Fact Items</p>
   */
  public static final String doAwrETL = "doAwrETL";
  /**
   * <p>Load Metric Fact Items</p>
   */
  public static final String doDataRollup = "doDataRollup";
  /**
   * <p>Purge Fact Data</p>
   */
  public static final String doDataPurge = "doDataPurge";
  /**
   * <p>Evaluate Database Rules</p>
   */
  public static final String evalDatabaseRules = "evalDatabaseRules";
  /**
   * <p>Evaluate Rules for Database</p>
   */
  public static final String evalOneDatabaseRules = "evalOneDatabaseRules";
  /**
   * <p>Update Project(s) Collection Status</p>
   */
  public static final String updPrjCollStatus = "updPrjCollStatus";
  /**
   * <p>Submit Scenario Analysis Jobs</p>
   */
  public static final String doDataAnalysis = "doDataAnalysis";
  /**
   * <p>Diagnostic Summary</p>
   */
  public static final String diagSummary = "diagSummary";
  /**
   * <p>This job was expected to run on daily basis to collect Chargeback application data. Oracle recommends that you should not delete job to avoid any further issues in Chargeback application.</p>
   */
  public static final String cbaETLDeleteWarning = "cbaETLDeleteWarning";
  /**
   * <p>This job was submitted to collect Consolidation Planner application data. Oracle recommends that you should not delete job to avoid any further issues in Consolidation Planner application.</p>
   */
  public static final String cpaETLDeleteWarning = "cpaETLDeleteWarning";
  /**
   * <p>Finish Data Loader</p>
   */
  public static final String processCompleted = "processCompleted";
  /**
   * <p>Handle Data Loader Failure</p>
   */
  public static final String processFailed = "processFailed";
}
