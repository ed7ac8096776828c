package oracle.sysman.db.appdatamodels.model.applicationModule;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sch.Schedule;

/**
 * The job that an application data model's wizard submits (a discovery job of the sensitive
 * databases' pages is of type "SCN"): its name, schedule, the model and source database it runs
 * on, the credential for that database, and what the discovery looks for.
 */
public class ADMJobBean
{
  private String jobBeanType;
  private boolean editMode;
  private String jobName;
  private String jobDescription;
  private String ddrmId;
  private String targetGuid;
  private String applicationSuite;
  private EMCredentialReference dbCredRef;
  private Schedule schedule;
  private boolean discoverNonDbRef;
  private boolean coloumnNameMatch;
  private String[] apps;
  private String[] tables;
  private String columnPattern;
  private boolean coloumnDataMatch;
  private String[] appsForColData;
  private String columnDataPattern;
  private String discoveryParam;
  private boolean scanEmptyTables;

  public ADMJobBean()
  {
  }

  /**
   * @param editMode whether the job edits a job that exists
   */
  public ADMJobBean(boolean editMode)
  {
    this.editMode = editMode;
  }

  public void setJobBeanType(String jobBeanType)
  {
    this.jobBeanType = jobBeanType;
  }

  public String getJobBeanType()
  {
    return jobBeanType;
  }

  public boolean isEditMode()
  {
    return editMode;
  }

  public void setJobName(String jobName)
  {
    this.jobName = jobName;
  }

  public String getJobName()
  {
    return jobName;
  }

  public void setJobDescription(String jobDescription)
  {
    this.jobDescription = jobDescription;
  }

  public String getJobDescription()
  {
    return jobDescription;
  }

  public void setDdrmId(String ddrmId)
  {
    this.ddrmId = ddrmId;
  }

  public String getDdrmId()
  {
    return ddrmId;
  }

  public void setTargetGuid(String targetGuid)
  {
    this.targetGuid = targetGuid;
  }

  public String getTargetGuid()
  {
    return targetGuid;
  }

  public void setApplicationSuite(String applicationSuite)
  {
    this.applicationSuite = applicationSuite;
  }

  public String getApplicationSuite()
  {
    return applicationSuite;
  }

  public void setDbCredRef(EMCredentialReference dbCredRef)
  {
    this.dbCredRef = dbCredRef;
  }

  public EMCredentialReference getDbCredRef()
  {
    return dbCredRef;
  }

  public void setSchedule(Schedule schedule)
  {
    this.schedule = schedule;
  }

  public Schedule getSchedule()
  {
    return schedule;
  }

  public void setDiscoverNonDbRef(boolean discoverNonDbRef)
  {
    this.discoverNonDbRef = discoverNonDbRef;
  }

  public boolean isDiscoverNonDbRef()
  {
    return discoverNonDbRef;
  }

  public void setColoumnNameMatch(boolean coloumnNameMatch)
  {
    this.coloumnNameMatch = coloumnNameMatch;
  }

  public boolean isColoumnNameMatch()
  {
    return coloumnNameMatch;
  }

  public void setApps(String[] apps)
  {
    this.apps = apps;
  }

  public String[] getApps()
  {
    return apps;
  }

  public void setTables(String[] tables)
  {
    this.tables = tables;
  }

  public String[] getTables()
  {
    return tables;
  }

  public void setColumnPattern(String columnPattern)
  {
    this.columnPattern = columnPattern;
  }

  public String getColumnPattern()
  {
    return columnPattern;
  }

  public void setColoumnDataMatch(boolean coloumnDataMatch)
  {
    this.coloumnDataMatch = coloumnDataMatch;
  }

  public boolean isColoumnDataMatch()
  {
    return coloumnDataMatch;
  }

  public void setAppsForColData(String[] appsForColData)
  {
    this.appsForColData = appsForColData;
  }

  public String[] getAppsForColData()
  {
    return appsForColData;
  }

  public void setColumnDataPattern(String columnDataPattern)
  {
    this.columnDataPattern = columnDataPattern;
  }

  public String getColumnDataPattern()
  {
    return columnDataPattern;
  }

  public void setDiscoveryParam(String discoveryParam)
  {
    this.discoveryParam = discoveryParam;
  }

  public String getDiscoveryParam()
  {
    return discoveryParam;
  }

  public void setScanEmptyTables(boolean scanEmptyTables)
  {
    this.scanEmptyTables = scanEmptyTables;
  }

  public boolean isScanEmptyTables()
  {
    return scanEmptyTables;
  }
}
