/*
 * Holds one target's quick-check settings as strings, in the form OneClickSettingService reads
 * them from the repository and writes them back. The target name and type are fixed when the bean
 * is built and form the key of the stored row. The other ten values start null and are set one by
 * one, in the same order as the table's columns. No value is parsed or checked here, so any
 * string, null included, passes through unchanged.
 */
package oracle.sysman.emo.perf.bean.spia.oneclick;

/**
 * The stored SQL Performance Analyzer quick-check settings of one database target.
 */
public class OneClickSettingBean
{
  /**
   * Key of the stored row, together with m_targetType; being final, a bean cannot be moved to
   * another target.
   */
  private final String m_targetName;
  private final String m_targetType;
  /**
   * Each setting is kept exactly as the column's string, so a null here is stored as a null column
   * and read back as null.
   */
  private String m_comparisonMetric;
  private String m_disableMultiExec;
  private String m_executeFullDML;
  private String m_perSQLTimeLimit;
  private String m_sqlThreshold;
  private String m_workloadThreshold;
  private String m_trialMode;
  private String m_consumerGroup;
  /**
   * The owner and the name are kept apart, but toString prints them joined as owner.name.
   */
  private String m_stsOwner;
  private String m_stsName;

  public OneClickSettingBean(String targetName, String targetType)
  {
    m_targetName = targetName;
    m_targetType = targetType;
  }

  public String getTargetName() { return m_targetName; }
  public String getTargetType() { return m_targetType; }

  public String getComparisonMetric() { return m_comparisonMetric; }
  public void setComparisonMetric(String comparisonMetric) { m_comparisonMetric = comparisonMetric; }

  public String getDisableMultiExec() { return m_disableMultiExec; }
  public void setDisableMultiExec(String disableMultiExec) { m_disableMultiExec = disableMultiExec; }

  public String getExecuteFullDML() { return m_executeFullDML; }
  public void setExecuteFullDML(String executeFullDML) { m_executeFullDML = executeFullDML; }

  public String getPerSQLTimeLimit() { return m_perSQLTimeLimit; }
  public void setPerSQLTimeLimit(String perSQLTimeLimit) { m_perSQLTimeLimit = perSQLTimeLimit; }

  public String getSqlThreshold() { return m_sqlThreshold; }
  public void setSqlThreshold(String sqlThreshold) { m_sqlThreshold = sqlThreshold; }

  public String getWorkloadThreshold() { return m_workloadThreshold; }
  public void setWorkloadThreshold(String workloadThreshold) { m_workloadThreshold = workloadThreshold; }

  public String getTrialMode() { return m_trialMode; }
  public void setTrialMode(String trialMode) { m_trialMode = trialMode; }

  public String getConsumerGroup() { return m_consumerGroup; }
  public void setConsumerGroup(String consumerGroup) { m_consumerGroup = consumerGroup; }

  public String getStsOwner() { return m_stsOwner; }
  public void setStsOwner(String stsOwner) { m_stsOwner = stsOwner; }

  public String getStsName() { return m_stsName; }
  public void setStsName(String stsName) { m_stsName = stsName; }

  /**
   * Values are concatenated without quoting, so an unset one prints as null; for target t1 of type
   * x with nothing set this gives "t1/x: comparisonMetric=null, ..., consumerGroup=null,
   * sts=null.null".
   */
  public String toString()
  {
    return m_targetName + "/" + m_targetType + ": comparisonMetric=" + m_comparisonMetric
      + ", disableMultiExec=" + m_disableMultiExec + ", executeFullDML=" + m_executeFullDML
      + ", perSQLTimeLimit=" + m_perSQLTimeLimit + ", sqlThreshold=" + m_sqlThreshold
      + ", workloadThreshold=" + m_workloadThreshold + ", trialMode=" + m_trialMode
      + ", consumerGroup=" + m_consumerGroup + ", sts=" + m_stsOwner + "." + m_stsName;
  }
}
