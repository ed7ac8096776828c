/*
 * Resource bundle giving display texts for the data loader's step keys, such as loading, rollup,
 * purge, rule evaluation and status updates. It also holds two warnings against deleting the
 * loader jobs. Each key equals a constant in CatETLMsgID, so callers look texts up through those
 * constants rather than typing the strings.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

/**
 * <p><b>Component Name:</b> cat</p>
 */
public class CatETLMsg extends ListResourceBundle
{
  /**
   * Returns the static array itself rather than a copy; ListResourceBundle reads it once, on first
   * lookup, to fill its key map.
   */
  public Object[][] getContents()  {
    return contents;
  }
  /**
   * Each row is a case-sensitive key and its text. If a key appears twice, the later row silently
   * replaces the earlier one in the lookup map. A key that is absent makes getString throw
   * MissingResourceException.
   */
  static final Object[][] contents = {
    {"cbaETL","Chargeback Data Loader"},
    {"cpaETL","Consolidation Planner Data Loader"},
    {"init","Initialize Data Loader"},
    {"populateLOVs","Load LOV Items"},
    {"syncTargetAttrLib","Sync Library Attributes"},
    {"loadTimeDim","Load Time Dimension"},
    {"loadEMUsers","Load EM users and user cost centers"},
    {"loadTargetDim","Load Target Dimension"},
    {"loadChargeItems","Load Charge Items"},
    {"updChargeAssocs","Update Charge Associations"},
    {"updConsumerAssocs","Update Consumer Associations"},
    {"syncDeactivatedTgts","Sync Deactivated Targets"},
    {"initDataRollup","Initialize Targets Data Collection"},
    {"hourlyDataRollup","Load Hourly Fact"},
    {"dailyDataRollup","Load Daily Fact"},
    {"initUsageDataRollup","Initialize Targets Usage Data Collection"},
    {"hourlyUsageDataRollup","Load Usage Data into Hourly Fact"},
    {"dailyUsageDataRollup","Load Usage Data into Daily Fact"},
    {"updChargePeriodStatus","Update Charge Period(s) Status"},
    {"process","Load Data"},
    {"hadWork","New Data Available"},
    {"doETL","Load Fact Items"},
    {"doAwrETL","Load AWR Fact Items"},
    {"doDataRollup","Load Metric Fact Items"},
    {"doDataPurge","Purge Fact Data"},
    {"evalDatabaseRules","Evaluate Database Rules"},
    {"evalOneDatabaseRules","Evaluate Rules for Database"},
    {"updPrjCollStatus","Update Project(s) Collection Status"},
    {"doDataAnalysis","Submit Scenario Analysis Jobs"},
    {"diagSummary","Diagnostic Summary"},
    {"cbaETLDeleteWarning","This job was expected to run on daily basis to collect Chargeback application data. Oracle recommends that you should not delete job to avoid any further issues in Chargeback application."},
    {"cpaETLDeleteWarning","This job was submitted to collect Consolidation Planner application data. Oracle recommends that you should not delete job to avoid any further issues in Consolidation Planner application."},
    {"processCompleted","Finish Data Loader"},
    {"processFailed","Handle Data Loader Failure"},
	};

}
