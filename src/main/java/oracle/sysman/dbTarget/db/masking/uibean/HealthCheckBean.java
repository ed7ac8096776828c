package oracle.sysman.dbTarget.db.masking.uibean;

/**
 * What a masking definition's health check job is submitted with: the target database, the
 * masking definition, the tablespace to check, and the job's name, description and owner.
 */
public class HealthCheckBean
{
  private String m_targetName;
  private String m_targetType;
  private String m_targetId;
  private String m_maskingDfnId;
  private String m_tableSpaceName;
  private String m_jobName;
  private String m_jobDescription;
  private String m_description;
  private String m_displayName;
  private String m_owner;

  public String getTargetName() { return m_targetName; }
  public void setTargetName(String targetName) { m_targetName = targetName; }
  public String getTargetType() { return m_targetType; }
  public void setTargetType(String targetType) { m_targetType = targetType; }
  public String getTargetId() { return m_targetId; }
  public void setTargetId(String targetId) { m_targetId = targetId; }
  public String getMaskingDfnId() { return m_maskingDfnId; }
  public void setMaskingDfnId(String maskingDfnId) { m_maskingDfnId = maskingDfnId; }
  public String getTableSpaceName() { return m_tableSpaceName; }
  public void setTableSpaceName(String tableSpaceName) { m_tableSpaceName = tableSpaceName; }
  public String getJobName() { return m_jobName; }
  public void setJobName(String jobName) { m_jobName = jobName; }
  public String getJobDescription() { return m_jobDescription; }
  public void setJobDescription(String jobDescription) { m_jobDescription = jobDescription; }
  public String getDescription() { return m_description; }
  public void setDescription(String description) { m_description = description; }
  public String getDisplayName() { return m_displayName; }
  public void setDisplayName(String displayName) { m_displayName = displayName; }
  public String getOwner() { return m_owner; }
  public void setOwner(String owner) { m_owner = owner; }
}
