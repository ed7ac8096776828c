/*
 * Holds the settings and status of one copy-to-tape (SBT) job and forwards them to
 * CopyToTapeJobDAO to create, edit and delete jobs and to run lookup queries. Each DAO-backed
 * method gets the target database connection from SessionConnectionInfoUtils. If there is none, it
 * throws a DAOException with a localized message; otherwise it builds a fresh DAO and passes the
 * needed fields or arguments. editSbtJob, createSbtJob and deleteSbtJob read the fields directly,
 * so callers fill them through the setters first. cleanUp resets most of the fields for reuse, and
 * clone gives a field-by-field copy.
 */
package oracle.sysman.am.br.facade.copyToTape;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.am.br.pojo.dao.CopyToTapeJobDAO;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Cloneable is implemented so the inherited Object.clone in clone() copies every field instead of
 * throwing.
 */
public class CopyToTapeJobBean implements Cloneable
{

  /**
   * Identifies the job to the DAO in editSbtJob and deleteSbtJob and names the new job in
   * createSbtJob, so it must be set before any of those calls.
   */
  private String    m_templateName ;

  private String    m_protectionPolicyName ;

  private String    m_attributeSetName ;

  private String    m_libraryName ;

  private String    m_libraryType ;
  
  private String    m_backupType ;

  /**
   * A primitive, so an unset bean sends 0 to the DAO; cleanUp also resets it to 0.
   */
  private int    m_priority ;

  private String    m_window ;

  /**
   * Kept apart from m_window; none of the DAO calls here read it or m_windowNumUnit, only
   * m_window.
   */
  private String    m_windowNum ;

  private String    m_windowNumUnit ;

  /**
   * Held as text and handed unchanged to the DAO in both editSbtJob and createSbtJob.
   */
  private String    m_copies ;

  private String    m_dbUniqueName ;

  private String    m_dbTargetName ;

  private String    m_dbTargetType ;

  private String    m_dbTargetUrl ;

  private String    m_emScheduled ;

  private String    m_emScheduledTip;

  private String    m_status ;

  private String    m_statusDesc ;

  private boolean   m_submitDP ;

  private boolean   m_deleteDPSchedule;

  private String    m_dpExecGuid ;

  private boolean   m_usePolicy ;

  /**
   * A mutable Timestamp, so clone() shares the same object between the copy and the original.
   */
  private Timestamp m_lastCopyTime ;

  private int    m_runTaskCount ;

  private int    m_exeTaskCount ;

  private int    m_completedTaskCount ;

  private String    m_bytes ;

  private String    m_libraryStatus ;

  private String    m_libraryStatusDesc ;

  private String    m_errorText ;

  private Timestamp m_errorLastSeen ;

  private String    m_fromTag ;

  private String    m_emJobStatus ;
  
  /**
   * Sent only by createSbtJob, and cleanUp does not clear it, so a reused bean keeps the previous
   * value unless it is set again.
   */
  private String    m_fullTemplateName ;
  
  private String    m_compressionAlgorithm ;
  
  private String    m_encryptionAlgorithm ;
  
  private String    m_formatStr ;
  
  private String    m_autoBackupPrefix ;
  
  private String    m_tag ;
  
  /**
   * Starts as true and cleanUp restores true rather than false.
   */
  private boolean      m_editOutputParms = true;
  
  /**
   * cleanUp does not reset this flag, so it keeps its last value across reuse of the same bean.
   */
  private boolean      m_oneTime = false;
  
  /**
   * Loaded once per instance with the client locale; only the CONNECTION_INFO_UNAVAILABLE key is
   * read here, and ResourceBundle.getBundle throws MissingResourceException if the bundle cannot
   * be found.
   */
  private ResourceBundle m_resourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.model.AmBrModelMsg", NLSUtil.getClientLocale());

  public void setProtectionPolicyName(String protectionPolicyName)
  {
    m_protectionPolicyName = protectionPolicyName ;
  }

  public String getProtectionPolicyName()
  {
    return m_protectionPolicyName ;
  }

  public void setAttributeSetName(String attributeSetName)
  {
    m_attributeSetName = attributeSetName ;
  }

  public String getAttributeSetName()
  {
    return m_attributeSetName ;
  }
  
  public void setLibraryType(String libraryType)
  {
    m_libraryType = libraryType ;
  }

  public String getLibraryType()
  {
    return m_libraryType ;
  }

  public void setLibraryName(String libraryName)
  {
    m_libraryName = libraryName ;
  }

  public String getLibraryName()
  {
    return m_libraryName ;
  }
  
  public void setBackupType(String backupType)
  {
    m_backupType = backupType ;
  }

  public String getBackupType()
  {
    return m_backupType ;
  }
  
  public void setPriority(int priority)
  {
    m_priority = priority ;
  }

  public int getPriority()
  {
    return m_priority ;
  }
  
  public void setEmScheduled(String scheduled)
  {
    m_emScheduled = scheduled ;
  }
  
  public String getEmScheduled()
  {
    return m_emScheduled ;
  }
  
  public void setStatus(String status)
  {
    m_status = status ;
  }
  
  public String getStatus()
  {
    return m_status ;
  }
  
  public void setLastCopyTime( Timestamp lastCopyTime)
  {
    m_lastCopyTime = lastCopyTime ;
  }

  public Timestamp getLastCopyTime()
  {
    return m_lastCopyTime ;
  }
  /**   
   * edit an existing copy to tape job
   */
  public void editSbtJob() throws DAOException
  {
    // The connection is fetched again on every call; null means the session holds no target
    // connection, so the method fails before any DAO work.
    Connection con = SessionConnectionInfoUtils.getTargetDbConnection();

    if (con == null){
      throw new DAOException(m_resourceBundle.getString("CONNECTION_INFO_UNAVAILABLE"));
    }  

    CopyToTapeJobDAO dao = new CopyToTapeJobDAO();
    // Edits pass neither the protection policy, database unique name, full template name nor
    // library name; the job is located by m_templateName, and only the attribute set, backup type,
    // priority, copies, window, source tag and the two algorithm settings are sent.
    dao.editSbtJob(con, m_templateName, m_attributeSetName, m_backupType, m_priority, m_copies, m_window, m_fromTag, m_compressionAlgorithm, m_encryptionAlgorithm);
  }

  /**   
   * create a new copy to tape job
   */
  public void createSbtJob(boolean usePolicy) throws DAOException
  {
    Connection con = SessionConnectionInfoUtils.getTargetDbConnection();

    if (con == null){
      throw new DAOException(m_resourceBundle.getString("CONNECTION_INFO_UNAVAILABLE"));
    }

    CopyToTapeJobDAO dao = new CopyToTapeJobDAO();

    // Both branches make the same call and differ only in the flag literal, which always equals
    // usePolicy; the m_usePolicy field is not read here, so the caller decides the flag.
    if(usePolicy) {
      // The order of arguments must match the DAO signature; for example m_priority goes before
      // m_copies and m_window, and the flag comes before m_fromTag.
      dao.createSbtJob(con, m_templateName, m_protectionPolicyName, m_dbUniqueName, m_attributeSetName, 
                       m_backupType, m_fullTemplateName,  m_priority, m_copies, m_window, true, m_fromTag, m_compressionAlgorithm, m_encryptionAlgorithm);
    } else {
      dao.createSbtJob(con, m_templateName, m_protectionPolicyName, m_dbUniqueName, m_attributeSetName, 
                       m_backupType, m_fullTemplateName,  m_priority, m_copies, m_window, false, m_fromTag, m_compressionAlgorithm, m_encryptionAlgorithm);
    }
  }

  
  /**
   * Removes the job named by m_templateName; no other field is read, so only that one needs to be
   * set.
   */
  public void deleteSbtJob() throws DAOException
  {
    Connection conn = SessionConnectionInfoUtils.getTargetDbConnection();

    if (conn == null)
    {
      throw new DAOException(m_resourceBundle.getString("CONNECTION_INFO_UNAVAILABLE"));
    }
    CopyToTapeJobDAO dao = new CopyToTapeJobDAO();
    dao.deleteSbtJob(conn, m_templateName);
  }

   
  public List<String> getLibraryNameList() throws DAOException
  {
    Connection conn = SessionConnectionInfoUtils.getTargetDbConnection();

    if (conn == null)
    {
      throw new DAOException(m_resourceBundle.getString("CONNECTION_INFO_UNAVAILABLE"));
    }
    CopyToTapeJobDAO dao = new CopyToTapeJobDAO();
    // Returns whatever list the DAO builds from the target database; this method adds no filtering
    // or sorting.
    return dao.getLibraryNames(conn);
  }

   
  /**
   * Gives the library names together with their types, keyed by name in the returned map, so a
   * caller can fill m_libraryType from the chosen m_libraryName.
   */
  public Map<String, String > getLibraryNameAndTypes() throws DAOException
  {
    Connection conn = SessionConnectionInfoUtils.getTargetDbConnection();

    if (conn == null)
    {
      throw new DAOException(m_resourceBundle.getString("CONNECTION_INFO_UNAVAILABLE"));
    }
    CopyToTapeJobDAO dao = new CopyToTapeJobDAO();
    return dao.getLibraryNameAndTypes(conn);
  }

   
  /**
   * Uses the libraryName argument, not m_libraryName, so it can be called before the field is set,
   * for example while the user is still picking a library.
   */
  public List<String> getAttributeSetNameListBasedOnLibraryName(String libraryName) throws DAOException
  {
    Connection conn = SessionConnectionInfoUtils.getTargetDbConnection();

    if (conn == null)
    {
      throw new DAOException(m_resourceBundle.getString("CONNECTION_INFO_UNAVAILABLE"));
    }
    CopyToTapeJobDAO dao = new CopyToTapeJobDAO();
    return dao.getAttributeSetNamesBasedOnLibraryName(conn, libraryName);
  }
  
  /**
   * All three arguments are forwarded unchanged to the DAO; this bean neither reads nor changes
   * its own fields here.
   */
  public List<String> getFullTemplateNames(String libraryName, boolean useDatabase, String name) throws DAOException
  {
    Connection conn = SessionConnectionInfoUtils.getTargetDbConnection();

    if (conn == null)
    {
      throw new DAOException(m_resourceBundle.getString("CONNECTION_INFO_UNAVAILABLE"));
    }
    CopyToTapeJobDAO dao = new CopyToTapeJobDAO();
    return dao.getFullTemplateNames(conn, libraryName, useDatabase, name);
  }


   
  /**
   * Lets a caller test a proposed name against the existing jobs before createSbtJob; the test
   * itself is done by the DAO over the target connection.
   */
  public boolean isSbtJobNameExist(String sbtJobName) throws DAOException
  {
    Connection conn = SessionConnectionInfoUtils.getTargetDbConnection();

    if (conn == null)
    {
      throw new DAOException(m_resourceBundle.getString("CONNECTION_INFO_UNAVAILABLE"));
    }
    CopyToTapeJobDAO dao = new CopyToTapeJobDAO();
    return dao.isJobNameExist(conn, sbtJobName);
  }

  public void setWindow(String window)
  {
    m_window = window ;
  }

  public String getWindow()
  {
    return m_window ;
  }
  
  public void setCopies(String copies)
  {
    m_copies = copies ;
  }

  public String getCopies()
  {
    return m_copies ;
  }
  
  public void setDbUniqueName(String dbUniqueName)
  {
    m_dbUniqueName = dbUniqueName ;
  }

  public String getDbUniqueName()
  {
    return m_dbUniqueName ;
  }
  
  /**
   * Resets the job settings and run counters, with counters and priority back to 0 and
   * m_editOutputParms back to true. The target details, error fields, library status, EM job
   * status, full template name, scheduling tip and the submitDP, deleteDPSchedule, usePolicy and
   * oneTime flags are left as they are.
   */
  public void cleanUp()
  {
    m_templateName = null ;

    m_protectionPolicyName = null ;
  
    m_attributeSetName = null ;
    
    m_libraryName = null ;

    m_backupType = null ;

    m_priority = 0 ;

    m_window = null ;
    
    m_copies = null ;

    m_dbUniqueName = null ;

    m_emScheduled = null ;

    m_status = null ;

    m_lastCopyTime = null ;

    m_fromTag = null ;

    m_compressionAlgorithm = null ;

    m_windowNum = null;

    m_windowNumUnit = null ;

    m_statusDesc = null ;

    m_dpExecGuid = null ;

	m_lastCopyTime = null ;

    // The three task counters go back to 0 rather than to an unset marker, since they are
    // primitives.
    m_runTaskCount = 0 ;

    m_exeTaskCount = 0 ;

    m_completedTaskCount = 0 ;

    m_bytes = null ;
    
    m_encryptionAlgorithm = null ;
    
    m_libraryType = null ;
    
    m_formatStr = null ;
    
    m_autoBackupPrefix = null ;
    
    m_tag = null ;
    
    m_editOutputParms = true;

  }


  public void setSubmitDP( boolean submitDP)
  {
    m_submitDP = submitDP ;
  }

  public boolean isSubmitDP()
  {
    return m_submitDP ;
  }


  public void setUsePolicy( boolean usePolicy)
  {
    m_usePolicy = usePolicy ;
  }

  public boolean isUsePolicy()
  {
    return m_usePolicy ;
  }
  
  public void setFromTag(String fromTag)
  {
    m_fromTag = fromTag ;
  }

  public String getFromTag()
  {
    return m_fromTag ;
  }

  /**
   * Stored as text; no parsing or range check happens in this bean.
   */
  public void setWindowNum(String windowNum)
  {
    m_windowNum = windowNum ;
  }

  public String getWindowNum()
  {
    return m_windowNum ;
  }


  public void setWindowNumUnit(String windowNumUnit)
  {
    m_windowNumUnit = windowNumUnit ;
  }

  public String getWindowNumUnit()
  {
    return m_windowNumUnit ;
  }


  public void setStatusDesc(String statusDesc)
  {
    m_statusDesc = statusDesc ;
  }

  public String getStatusDesc()
  {
    return m_statusDesc ;
  }

  public void setDpExecGuid(String dpExecGuid)
  {
    m_dpExecGuid = dpExecGuid ;
  }

  public String getDpExecGuid()
  {
    return m_dpExecGuid ;
  }
 
 
  public void setEmScheduledTip(String m_emScheduledTip) {
		this.m_emScheduledTip = m_emScheduledTip;
	}

	public String getEmScheduledTip() {
		return m_emScheduledTip;
	}
 
  public void setDbTargetName( String dbTargetName)
  {
    m_dbTargetName = dbTargetName ;
  }

  public String getDbTargetName()
  {
    return m_dbTargetName ;
  }

  public void setDbTargetUrl( String dbTargetUrl)
  {
    m_dbTargetUrl = dbTargetUrl ;
  }
  
  public String getDbTargetUrl()
  {
    return m_dbTargetUrl ;
  }

  public void setDbTargetType( String dbTargetType)
  {
    m_dbTargetType = dbTargetType ;
  }

  public String getDbTargetType()
  {
    return m_dbTargetType ;
  }

  /**
   * A plain holder; no method here derives it from m_exeTaskCount or m_completedTaskCount.
   */
  public void setRunTaskCount( int runTaskCount)
  {
    m_runTaskCount = runTaskCount ;
  }

  public int getRunTaskCount()
  {
    return m_runTaskCount ;
  }
  

  public void setExeTaskCount( int exeTaskCount)
  {
    m_exeTaskCount = exeTaskCount ;
  }

  public int getExeTaskCount()
  {
    return m_exeTaskCount ;
  }

  /**
   * Kept as a string, so any number formatting is done by whoever sets it.
   */
  public void setBytes( String bytes)
  {
    m_bytes = bytes ;
  }

  public String getBytes()
  {
    return m_bytes ;
  }


  public void setLibraryStatus( String libraryStatus)
  {
    m_libraryStatus = libraryStatus;
  }

  public String getLibraryStatus()
  {
    return m_libraryStatus;
  }

  /**
   * Paired with m_errorLastSeen; cleanUp clears neither, so an earlier error stays visible after a
   * reset.
   */
  public void setErrorText( String errorText)
  {
    m_errorText = errorText;
  }

  public String getErrorText()
  {
    return m_errorText;
  }

  public void setErrorLastSeen( Timestamp errorLastSeen)
  {
    m_errorLastSeen = errorLastSeen;
  }

  public Timestamp getErrorLastSeen()
  {
    return m_errorLastSeen;
  }

  public void setCompletedTaskCount( int completedTaskCount)
  {
     m_completedTaskCount = completedTaskCount ;
  }

  public int getCompletedTaskCount()
  {
     return m_completedTaskCount ;
  }
  
    public void setEmJobStatus( String emJobStatus)
  {
    m_emJobStatus = emJobStatus ;
  }
  
  public String getEmJobStatus()
  {
    return m_emJobStatus ;
  }
  
  /**
   * The parameter is named templateName but it sets m_fullTemplateName, not m_templateName.
   */
  public void setFullTemplateName(String templateName)
  {
	  m_fullTemplateName = templateName ;
  }
  
  public String getFullTemplateName()
  {
	  return m_fullTemplateName ;
  }
  
  /**
   * This is the name that editSbtJob, createSbtJob and deleteSbtJob send to the DAO.
   */
  public void setTemplateName(String templateName)
  {
	  m_templateName = templateName ;
  }
  
  public String getTemplateName()
  {
	  return m_templateName ;
  }
  
  public void setLibraryStatusDesc(String libraryStatusDesc)
  {
	  m_libraryStatusDesc = libraryStatusDesc ;
  }
  
  public String getLibraryStatusDesc()
  {
	  return m_libraryStatusDesc ;
  }
  
  public void setDeleteDPSchedule(boolean deleteDPSchedule)
  {
	  m_deleteDPSchedule = deleteDPSchedule ;
  }
  
  public boolean isDeleteDPSchedule()
  {
	  return m_deleteDPSchedule ;
  }

  public void setCompressionAlgorithm(String m_compressionAlgorithm) {
    this.m_compressionAlgorithm = m_compressionAlgorithm;
  }

  public String getCompressionAlgorithm() {
    return m_compressionAlgorithm;
  }

  public void setEncryptionAlgorithm(String m_encryptionAlgorithm) {
    this.m_encryptionAlgorithm = m_encryptionAlgorithm;
  }

  public String getEncryptionAlgorithm() {
    return m_encryptionAlgorithm;
  }

  public void setFormatStr(String formatStr) {
    this.m_formatStr = formatStr;
  }

  public String getFormatStr() {
    return m_formatStr;
  }

  public void setAutoBackupPrefix(String autoBackupPrefix) {
    this.m_autoBackupPrefix = autoBackupPrefix;
  }

  public String getAutoBackupPrefix() {
    return m_autoBackupPrefix;
  }

  public void setTag(String tag) {
    this.m_tag = tag;
  }

  public String getTag() {
    return m_tag;
  }

  /**
   * When false it differs from the default; cleanUp sets it back to true.
   */
  public void setEditOutputParms(boolean editOutputParms) {
    this.m_editOutputParms = editOutputParms;
  }

  public boolean isEditOutputParms() {
    return m_editOutputParms;
  }
  
  /**
   * A shallow copy: Strings are immutable and safe to share, but both Timestamp fields and the
   * resource bundle are the same objects in the copy and the original. CloneNotSupportedException
   * cannot occur here because the class implements Cloneable.
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }
  
  /**
   * The only way to change this flag, because cleanUp leaves it alone and it starts as false.
   */
  public void setOneTime(boolean m_oneTime) {
    this.m_oneTime = m_oneTime;
  }

  public boolean isOneTime() {
    return m_oneTime;
  }  
  
 
}
