/*
 * Carries the masking wizard's choices as JavaBean properties, each getter returning exactly what
 * its setter last stored. Text properties start as empty strings and flags start false, while the
 * locale and the PDPRuntime start null. No setter checks its value, so passing null to a text
 * setter makes its getter return null despite the empty default. No property is derived from
 * another, so related values must be set together by the caller.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.util.Locale;

import oracle.sysman.emSDK.emd.comm.PDPRuntime;

/**
 * What the masking wizard gathers for a masking job: the target database and its home, the host
 * credential, the script and its directory, the job's name and description, the masking options
 * (seed, captured files, SQL tuning set and SQL performance analyzer trial, tablespaces) and the
 * job steps to run. A text option that is not given is empty.
 */
public class MaskingBean
{
  /**
   * The empty defaults let a caller read a text option that was never set without a null check, as
   * long as no setter has been handed null.
   */
  private String m_targetName = "";
  private String m_targetType = "";
  private String m_oracleHome = "";
  private String m_oracleSid = "";
  private String m_tNS = "";
  private String m_tbspName = "";
  private String m_objectsToMoveOption = "";
  private String m_hostUsername = "";
  /**
   * m_formattedHostUsername is set apart from m_hostUsername; setting the host username does not
   * update it, so both must be set when the credential changes.
   */
  private String m_formattedHostUsername = "";
  /**
   * The host password is held and returned as the very string passed to setHostPassword, with no
   * transformation.
   */
  private String m_hostPassword = "";
  /**
   * Starts null and stays null until setPDPRuntime is called, unlike the text properties.
   */
  private PDPRuntime m_pDPRuntime;
  private String m_scriptDirectory = "";
  private String m_scriptNameOnly = "";
  private String m_spoolName = "";
  private String m_jobName = "";
  private String m_jobDescription = "";
  /**
   * The locale has no default here, so getLocale returns null until setLocale is called.
   */
  private Locale m_locale;
  private String m_jobSSGuid = "";
  /**
   * The seed is kept as text, so a value that is no number is stored as given; nothing here parses
   * it.
   */
  private String m_seedNumber = "";
  /**
   * The boolean options default to false, so a bean whose flags were never set has each of these
   * options off.
   */
  private boolean m_captureFiles;
  private String m_directoryObject = "";
  private boolean m_sTSMask;
  private boolean m_sPATrial;
  private String m_taskName = "";
  private String m_stsName = "";
  private String m_tbpsOption = "";
  /**
   * Nothing here ties m_custTbpsName to m_tbpsOption; each keeps its value whatever the other
   * holds.
   */
  private String m_custTbpsName = "";
  private boolean m_oMFSet;
  private String m_dbUsername = "";
  /**
   * The three step flags are independent: any combination, all false included, can be set, and
   * nothing here checks that at least one step is chosen.
   */
  private boolean m_dataMask;
  private boolean m_genMask;
  private boolean m_genDumpMaskScript;

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetName(String value)
  {
    m_targetName = value;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setTargetType(String value)
  {
    m_targetType = value;
  }

  public String getOracleHome()
  {
    return m_oracleHome;
  }

  public void setOracleHome(String value)
  {
    m_oracleHome = value;
  }

  public String getOracleSid()
  {
    return m_oracleSid;
  }

  public void setOracleSid(String value)
  {
    m_oracleSid = value;
  }

  public String getTNS()
  {
    return m_tNS;
  }

  public void setTNS(String value)
  {
    m_tNS = value;
  }

  public String getTbspName()
  {
    return m_tbspName;
  }

  public void setTbspName(String value)
  {
    m_tbspName = value;
  }

  public String getObjectsToMoveOption()
  {
    return m_objectsToMoveOption;
  }

  public void setObjectsToMoveOption(String value)
  {
    m_objectsToMoveOption = value;
  }

  public String getHostUsername()
  {
    return m_hostUsername;
  }

  public void setHostUsername(String value)
  {
    m_hostUsername = value;
  }

  public String getFormattedHostUsername()
  {
    return m_formattedHostUsername;
  }

  public void setFormattedHostUsername(String value)
  {
    m_formattedHostUsername = value;
  }

  public String getHostPassword()
  {
    return m_hostPassword;
  }

  public void setHostPassword(String value)
  {
    m_hostPassword = value;
  }

  public PDPRuntime getPDPRuntime()
  {
    return m_pDPRuntime;
  }

  public void setPDPRuntime(PDPRuntime value)
  {
    m_pDPRuntime = value;
  }

  public String getScriptDirectory()
  {
    return m_scriptDirectory;
  }

  public void setScriptDirectory(String value)
  {
    m_scriptDirectory = value;
  }

  public String getScriptNameOnly()
  {
    return m_scriptNameOnly;
  }

  public void setScriptNameOnly(String value)
  {
    m_scriptNameOnly = value;
  }

  public String getSpoolName()
  {
    return m_spoolName;
  }

  public void setSpoolName(String value)
  {
    m_spoolName = value;
  }

  public String getJobName()
  {
    return m_jobName;
  }

  public void setJobName(String value)
  {
    m_jobName = value;
  }

  public String getJobDescription()
  {
    return m_jobDescription;
  }

  public void setJobDescription(String value)
  {
    m_jobDescription = value;
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  public void setLocale(Locale value)
  {
    m_locale = value;
  }

  public String getJobSSGuid()
  {
    return m_jobSSGuid;
  }

  public void setJobSSGuid(String value)
  {
    m_jobSSGuid = value;
  }

  public String getSeedNumber()
  {
    return m_seedNumber;
  }

  public void setSeedNumber(String value)
  {
    m_seedNumber = value;
  }

  public boolean getCaptureFiles()
  {
    return m_captureFiles;
  }

  public void setCaptureFiles(boolean value)
  {
    m_captureFiles = value;
  }

  public String getDirectoryObject()
  {
    return m_directoryObject;
  }

  public void setDirectoryObject(String value)
  {
    m_directoryObject = value;
  }

  public boolean getSTSMask()
  {
    return m_sTSMask;
  }

  public void setSTSMask(boolean value)
  {
    m_sTSMask = value;
  }

  public boolean getSPATrial()
  {
    return m_sPATrial;
  }

  public void setSPATrial(boolean value)
  {
    m_sPATrial = value;
  }

  public String getTaskName()
  {
    return m_taskName;
  }

  public void setTaskName(String value)
  {
    m_taskName = value;
  }

  public String getStsName()
  {
    return m_stsName;
  }

  public void setStsName(String value)
  {
    m_stsName = value;
  }

  public String getTbpsOption()
  {
    return m_tbpsOption;
  }

  public void setTbpsOption(String value)
  {
    m_tbpsOption = value;
  }

  public String getCustTbpsName()
  {
    return m_custTbpsName;
  }

  public void setCustTbpsName(String value)
  {
    m_custTbpsName = value;
  }

  /**
   * This is the only boolean read through an is-prefixed getter; JavaBeans introspection accepts
   * both forms for a boolean, so the property is still found under the name OMFSet.
   */
  public boolean isOMFSet()
  {
    return m_oMFSet;
  }

  public void setOMFSet(boolean value)
  {
    m_oMFSet = value;
  }

  public String getDbUsername()
  {
    return m_dbUsername;
  }

  public void setDbUsername(String value)
  {
    m_dbUsername = value;
  }

  public boolean getDataMask()
  {
    return m_dataMask;
  }

  public void setDataMask(boolean value)
  {
    m_dataMask = value;
  }

  public boolean getGenMask()
  {
    return m_genMask;
  }

  public void setGenMask(boolean value)
  {
    m_genMask = value;
  }

  public boolean getGenDumpMaskScript()
  {
    return m_genDumpMaskScript;
  }

  public void setGenDumpMaskScript(boolean value)
  {
    m_genDumpMaskScript = value;
  }
}
