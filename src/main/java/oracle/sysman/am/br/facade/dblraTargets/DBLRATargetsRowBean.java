/*
 * Carries one recovery appliance target row: its identity, meta versions, status, label, protected
 * database count, per-state counts and link action, plus incident and PDB counts that callers may
 * set. Two derived getters add logic. getMetaVersionMismatch compares the two meta versions after
 * converting both through AmBrUtil.getDoubleMajorMinor. getMetaVersionMismatchText builds a
 * localized summary from the resource bundle loaded when the bean is constructed. The other
 * members are getter and setter pairs that store values as given.
 */
package oracle.sysman.am.br.facade.dblraTargets;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * This holds the information about one recovery appliance target row.
 */
public class DBLRATargetsRowBean   {
  /**
   * Loaded per instance with the client locale at construction time, so a bean keeps the language
   * it was created in. ResourceBundle.getBundle throws MissingResourceException if the bundle
   * cannot be found, and then the constructor fails.
   */
  private ResourceBundle msg = ResourceBundle.getBundle("oracle.sysman.am.br.model.AmBrModelMsg",
      NLSUtil.getClientLocale());

  private String m_targetName;
  private String m_targetType;
  private String m_targetGuid;
  private String m_targetMetaVersion;
  private String m_targetMaxMetaVersion;
  private String m_version;
  /**
   * Incident and PDB counts start at 0 and stay there unless a caller sets them.
   */
  private int    m_incidentsErrors=0;
  private int    m_incidentsWarnings=0;
  private int    m_pdbCount=0;
  private int    m_pdbsWithoutIncidents=0;
  private String m_label=null;
  private String m_meClass;
  /**
   * Status reads -1 until set, unlike every counter in this class, which reads 0.
   */
  private int m_status=-1;
  private int m_protDbs=0;
  /**
   * Health status has no initializer, so it reads null until set.
   */
  private String m_healthStatus;

  private int    m_upCount=0;
  private int    m_downCount=0;
  private int    m_errorCount=0;
  private int    m_agentDownCount=0;
  private int    m_blackoutCount=0;
  private int    m_unknownCount=0;
  /**
   * These four have no explicit initializer but, as int fields, still start at 0 like the counters
   * above.
   */
  private int    m_fatalCount;
  private int    m_criticalCount;
  private int    m_warningCount;
  private int    m_escalatedCount;

  private String m_linkAction;
  
  
  // constructor
  public DBLRATargetsRowBean()
  {
  }

  public void setTargetName(String m_targetName)
  {
    this.m_targetName = m_targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetType(String m_targetType)
  {
    this.m_targetType = m_targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setTargetGuid(String m_targetGuid)
  {
    this.m_targetGuid = m_targetGuid;
  }

  public String getTargetGuid()
  {
    return m_targetGuid;
  }
  
  public void setIncidentsErrors(int m_incidentsErrors)
  {
    this.m_incidentsErrors = m_incidentsErrors;
  }

  public int getIncidentsErrors()
  {
    return m_incidentsErrors;
  }

  public void setIncidentsWarnings(int m_incidentsWarnings)
  {
    this.m_incidentsWarnings = m_incidentsWarnings;
  }

  public int getIncidentsWarnings()
  {
    return m_incidentsWarnings;
  }

  public void setPdbCount(int m_pdbCount)
  {
    this.m_pdbCount = m_pdbCount;
  }

  public int getPdbCount()
  {
    return m_pdbCount;
  }

  public void setPdbsWithoutIncidents(int m_pdbsWithoutIncidents)
  {
    this.m_pdbsWithoutIncidents = m_pdbsWithoutIncidents;
  }

  public int getPdbsWithoutIncidents()
  {
    return m_pdbsWithoutIncidents;
  }
  
  public void setStatus(int m_status){
    this.m_status = m_status;
  }
  public int getStatus(){
    return m_status;
  }

  public void setProtDbs(int m_protDbs){
    this.m_protDbs = m_protDbs;
  }
  public int getProtDbs(){
    return m_protDbs;
  }
  
  public void setHealthStatus(String m_healthStatus){
      this.m_healthStatus = m_healthStatus;
  }
  
  public String getHealthStatus(){
      return m_healthStatus;
  }
  
  public void setUpCount(int m_upCount){
    this.m_upCount = m_upCount;
  }

  public int  getUpCount(){
    return m_upCount;
  }


  public void setDownCount(int m_downCount){
    this.m_downCount = m_downCount;
  }

  public int  getDownCount(){
    return m_downCount;
  }

  public void setErrorCount(int m_errorCount){
    this.m_errorCount = m_errorCount;
  }
  
  public int getErrorCount(){
    return m_errorCount;
  }

  public void setAgentDownCount(int m_agentDownCount){
    this.m_agentDownCount = m_agentDownCount;
  }
  
  public int getAgentDownCount(){
    return m_agentDownCount;
  }
  
  public void setBlackoutCount(int m_blackoutCount){
    this.m_blackoutCount = m_blackoutCount;
  }
  
  public int getBlackoutCount(){
    return m_blackoutCount;
  }
  
  public void setUnknownCount(int m_unknownCount){
    this.m_unknownCount = m_unknownCount;
  }
  
  public int getUnknownCount(){
    return m_unknownCount;
  }
  
  public void setFatalCount(int m_fatalCount){
    this.m_fatalCount = m_fatalCount;
  }
  
  public int getFatalCount(){
    return m_fatalCount;
  }
  
  public void setCriticalCount(int m_criticalCount){
    this.m_criticalCount = m_criticalCount;
  }
  
  public int getCriticalCount(){
    return m_criticalCount;
  }
  
  public void setWarningCount(int m_warningCount){
    this.m_warningCount = m_warningCount;
  }
  
  public int getWarningCount(){
    return m_warningCount;
  }
  
  public void setEscalatedCount(int m_escalatedCount){
    this.m_escalatedCount = m_escalatedCount;
  }
  
  public int getEscalatedCount(){
    return m_escalatedCount;
  }

  public void setTargetMetaVersion(String m_targetMetaVersion)
  {
    this.m_targetMetaVersion = m_targetMetaVersion;
  }

  public String getTargetMetaVersion()
  {
    return m_targetMetaVersion;
  }

  public void setTargetMaxMetaVersion(String m_targetMaxMetaVersion)
  {
    this.m_targetMaxMetaVersion = m_targetMaxMetaVersion;
  }

  public String getTargetMaxMetaVersion()
  {
    return m_targetMaxMetaVersion;
  }
  
  /**
   * Returns true only when both meta versions are non-null and their converted values differ; if
   * either version is null, the result is false without calling the converter. The comparison is
   * exact on doubles, so two strings that convert to the same double count as matching even when
   * their text differs.
   */
  public boolean getMetaVersionMismatch()
  {
    if ((m_targetMetaVersion != null) && (m_targetMaxMetaVersion != null))
    {
      double dAgentMetadataVersion = AmBrUtil.getDoubleMajorMinor(m_targetMetaVersion);
      double dMaxMetadataVersion = AmBrUtil.getDoubleMajorMinor(m_targetMaxMetaVersion);
    
      if (dAgentMetadataVersion != dMaxMetadataVersion)
        return true;
      else
        return false;
    }  else {
      return false;
    }
  }
  
  /**
   * Formats the summary whether or not a mismatch exists, with the max version as argument {0} and
   * the target version as {1}. MessageFormat renders a null version as the text null, and a
   * missing key makes getString throw MissingResourceException.
   */
  public String getMetaVersionMismatchText()
  {
    String version[] = {m_targetMaxMetaVersion, m_targetMetaVersion};
    return MessageFormat.format(msg.getString("OMS_AGENT_META_DATA_MISMATCH_SUMMARY"), version);
  }

  public void setVersion(String m_version)
  {
    this.m_version = m_version;
  }

  public String getVersion()
  {
    return m_version;
  }
  
  public void setLabel(String m_label)
  {
    this.m_label = m_label;
  }

  public String getLabel()
  {
    return m_label;
  }

  public void setMeClass(String m_meClass)
  {
    this.m_meClass = m_meClass;
  }

  public String getMeClass()
  {
    return m_meClass;
  }

  public void setLinkAction(String m_linkAction)
  {
    this.m_linkAction = m_linkAction;
  }

  public String getLinkAction()
  {
    return m_linkAction;
  }

}
