/*
 * Represents one diagnostic package of the current target and maps its operations onto the
 * driver's ADR viewer: reads go through query and queryColumn against package views, and changes
 * go through invokeADR calls named after the action. init fills the package fields from one
 * ips_package row, and reload re-reads that row by package id. The instance caches its file list,
 * manifest, sizes and activity log; most mutating methods call clearCachedData first and then
 * clear the shared AdrCacheManager tables they touch, so later reads see fresh data. Most changes
 * also write one localized activity log entry per affected item through the driver. A JDBC count
 * against the repository decides whether the package is shown as uploaded.
 */
package oracle.sysman.emSDK.swb.drivers.core;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swb.BasePackage;
import oracle.sysman.emSDK.swb.DiagDriverContext;
import oracle.sysman.emSDK.swb.DiagErrCode;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.IDiagActivityLogEntry;
import oracle.sysman.emSDK.swb.IDiagPackage;
import oracle.sysman.emSDK.swb.IDiagPkgFile;
import oracle.sysman.emSDK.swb.IDiagPkgFileCopyLog;
import oracle.sysman.emSDK.swb.IDiagPkgHistory;
import oracle.sysman.emSDK.swb.IDiagPkgIncident;
import oracle.sysman.emSDK.swb.IDiagPredicate;
import oracle.sysman.emSDK.swb.IDiagProblem;
import oracle.sysman.emSDK.swb.IDiagUserAction;
import oracle.sysman.emSDK.swb.RepositorySqlException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.swb.console.SwbUtil;
import oracle.sysman.eml.swb.framework.cache.AdrCacheManager;
import oracle.sysman.eml.swb.framework.util.CSVUtil;
import oracle.sysman.eml.swb.framework.util.PathUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class CorePackage extends BasePackage
{
  private static Logger s_logger = Logger.getLogger(CorePackage.class);

  private CoreDriver        m_driver;
  private AdrCacheManager   m_cacheManager;
  
  private int               m_lastSequence;
  private int               m_lastCompleteSequence;
  private int               m_correlationLevel;
  private long              m_drivingIncident;
  private Date              m_beginTime;
  private Date              m_endTime;
  private Date              m_updateTime;

  /**
   * Zero means "not loaded yet": getFullSize queries and stores the size, and clearCachedData puts
   * it back to zero.
   */
  private long              m_fullSize;
  /**
   * Same zero-as-unloaded scheme as m_fullSize, filled by getIncrementalSize.
   */
  private long              m_incrementalSize;
  /**
   * Built once by getManifest and dropped by clearCachedData.
   */
  private Manifest          m_manifest;
  /**
   * Null until getActivityLog loads it from the driver; afterwards addActivityLogEntry appends to
   * it in place.
   */
  private List<IDiagActivityLogEntry>
                            m_activityLog;
  /**
   * Null until the no-argument getFiles loads it; clearCachedData resets it so the next call
   * re-queries vips_package_file.
   */
  private List<IDiagPkgFile>
                            m_files;
  
  /**
   * init reads columns 1 through 14 of the current row without advancing it, so adrResult must
   * already be positioned on the package row.
   */
  public CorePackage(CoreDriver driver, IADRResult adrResult) throws DiagException
  {
    this(driver);
    init(adrResult);
  }

  /**
   * Only wires the driver and its cache manager; no package field is populated, and the id stays
   * at whatever BasePackage defaults to.
   */
  protected CorePackage(CoreDriver driver)
  {
    super(driver);
    m_driver = driver;
    m_cacheManager = driver.getCacheManager();
  }
  
  public String getTargetType()
  {
    return m_driver.getContext().getTargetType();
  }

  public String getTargetName()
  {
    return m_driver.getContext().getTargetName();
  }

  public int getLastSequence()
  {
    return m_lastSequence;
  }
  
  public void setLastSequence(int lastSequence)
  {
    m_lastSequence = lastSequence;
  }

  public int getLastCompleteSequence()
  {
    return m_lastCompleteSequence;
  }

  public void setLastCompleteSequence(int lastCompleteSequence)
  {
    m_lastCompleteSequence = lastCompleteSequence;
  }
  
  public int getCorrelationLevel()
  {
    return m_correlationLevel;
  }
  
  public void setCorrelationLevel(int correlationLevel)
  {
    m_correlationLevel = correlationLevel;
  }
  
  public long getDrivingIncident()
  {
    return m_drivingIncident;
  }
  
  public void setDrivingIncident(long drivingIncident)
  {
    m_drivingIncident = drivingIncident;
  }
  
  public Date getBeginTime()
  {
    return m_beginTime;
  }
  
  public void setBeginTime(Date beginTime)
  {
    m_beginTime = beginTime;
  }
  
  public Date getEndTime()
  {
    return m_endTime;
  }
  
  public void setEndTime(Date endTime)
  {
    m_endTime = endTime;
  }
  
  public Date getUpdateTime()
  {
    return m_updateTime;
  }
  
  public void setUpdateTime(Date updateTime)
  {
    m_updateTime = updateTime;
  }

  /**
   * Tests bit 0x2 of the flags that init copies from column 2.
   */
  public boolean isCorrelated()
  {
    return (getFlags() & 2) != 0;
  }

  /**
   * Tests bit 0x1 of the same flags value.
   */
  public boolean hasCorrelatedPackages()
  {
    return (getFlags() & 1) != 0;
  }
  
  /**
   * Chooses by history: with no history rows the full size is returned, otherwise the incremental
   * size. getHistory is not cached, so each call here runs a vips_package_history query.
   */
  public long getSize() throws DiagException
  {
    List<IDiagPkgHistory> history = getHistory();
    if (history.size() == 0)
    {
      return getFullSize();
    }
    else
    {
      return getIncrementalSize();
    }
  }

  /**
   * Because zero marks an unloaded value, a package whose real full size is 0 asks the package
   * manager again on every call.
   */
  public long getFullSize() throws DiagException
  {
    if (m_fullSize == 0)
    {
      m_fullSize = m_driver.getPackageManager().getPackageSize(getPackageId(), true);
    }
    return m_fullSize;
  }

  /**
   * Passes false to getPackageSize where getFullSize passes true; same caching rule as
   * getFullSize.
   */
  public long getIncrementalSize() throws DiagException
  {
    if (m_incrementalSize == 0)
    {
      m_incrementalSize = m_driver.getPackageManager().getPackageSize(getPackageId(), false);
    }
    return m_incrementalSize;
  }

  /**
   * An empty id collection yields a fresh empty list without calling the problem manager.
   */
  public List<IDiagProblem> getProblems(int filter) throws DiagException
  {
    Collection<Long> problemIds = getProblemIds(filter);
    if (problemIds.size() == 0)
      return new ArrayList<IDiagProblem>();
    else
      return m_driver.getProblemManager().getProblems(problemIds);
  }

  /**
   * Reads the problem_id column of ips_package_incident rows matching the incident predicate built
   * from filter, so the same filter bits as buildIncidentPredicate apply.
   */
  public Collection<Long> getProblemIds(int filter) throws DiagException
  {
    IDiagPredicate predicate = buildIncidentPredicate(filter);
    List<Long> problemIds = m_driver.getAdrViewer().queryColumn("ips_package_incident", predicate.toString(),
                                                                "problem_id", true, 1);
    return problemIds;
  }

  public IDiagProblem getMainProblem() throws DiagException
  {
    return m_driver.getProblemManager().getProblem(getProblemId());
  }

  /**
   * Sends the count and a CSV of ids to removeProblemsFromPackage and returns the first column of
   * the result as a long. Only the local caches are cleared; no AdrCacheManager table is.
   */
  public long removeProblems(List<Long> problemIds) throws DiagException
  {
    clearCachedData();
    IADRResult adrResult = m_driver.getAdrViewer().invokeADR("removeProblemsFromPackage", getPackageId(),
                                                            problemIds.size(), CSVUtil.fromList(problemIds));

    return adrResult.getLong(0);
  }

  /**
   * Rows come from vips_package_incident_detail sorted ascending by type; each row is wrapped in a
   * CorePkgIncident.
   */
  public List<IDiagPkgIncident> getIncidents(int filter) throws DiagException
  {
    IDiagPredicate predicate = buildIncidentPredicate(filter);
    IADRResult adrResult = m_driver.getAdrViewer().query("vips_package_incident_detail", predicate.toString(), "type", true);
    List<IDiagPkgIncident> incidents = new ArrayList<IDiagPkgIncident>();
    while (adrResult.next())
    {
      CorePkgIncident incident = new CorePkgIncident(m_driver, adrResult);
      incidents.add(incident);
    }
    return incidents;
  }

  /**
   * Same as getIncidents(int) but the caller picks the sort column and direction, which go to the
   * view query unchanged.
   */
  public List<IDiagPkgIncident> getIncidents(int filter, String sortKey, boolean isAscending) throws DiagException
  {
    IDiagPredicate predicate = buildIncidentPredicate(filter);
    IADRResult adrResult = m_driver.getAdrViewer().query("vips_package_incident_detail", predicate.toString(), sortKey, isAscending);
    List<IDiagPkgIncident> incidents = new ArrayList<IDiagPkgIncident>();
    while (adrResult.next())
    {
      CorePkgIncident incident = new CorePkgIncident(m_driver, adrResult);
      incidents.add(incident);
    }
    return incidents;
  }

  /**
   * Filter 2 goes through the else-if chain of buildIncidentPredicate to the exclude(2, 0)
   * condition; the result is the number of ids returned.
   */
  public int getNumberOfExcludedIncidents() throws DiagException
  {
    IDiagPredicate predicate = buildIncidentPredicate(2);
    List<Long> incidentIds = m_driver.getAdrViewer().queryColumn("ips_package_incident", predicate.toString(),
                                                                 2);
    return incidentIds.size();
  }

  /**
   * Local caches are cleared before the ADR call, and isMain is sent as "1" or "0". The returned
   * value is the first column of the ADR result.
   */
  public long addIncidents(List<Long> incidentIds, boolean isMain) throws DiagException
  {
    clearCachedData();
    IADRResult adrResult = m_driver.getAdrViewer().invokeADR("addIncidentsToPackage", getPackageId(),
                                                             incidentIds.size(), CSVUtil.fromList(incidentIds),
                                                             isMain ? "1" : "0");

    // These four shared tables hold package, incident and file rows that the ADR call may have
    // changed, so the next query for each reloads it.
    m_cacheManager.clearCache("ips_package");
    m_cacheManager.clearCache("ips_package_incident");
    m_cacheManager.clearCache("vips_package_incident_detail");
    m_cacheManager.clearCache("vips_package_file");

    DiagDriverContext driverContext = m_driver.getContext();
    Locale locale = driverContext.getLocale();
    // One log entry per requested id, written whether or not the ADR call actually changed that
    // incident. Entries go straight to the driver, so an already loaded m_activityLog does not
    // include them.
    for (Long incidentId : incidentIds)
    {
      String desc = SwbUtil.getFormattedStr(locale, "ACTLOG_PACKAGE_ADDINC_DESC", new Object[]{incidentId});
      m_driver.addActivityLogEntry(7,
                                   2, getPackageId(),
                                   desc);
    }

    return adrResult.getLong(0);
  }

  /**
   * Mirror of addIncidents using removeIncidentsFromPackage and the REMINC message, with the same
   * cache clearing and per-id logging.
   */
  public long removeIncidents(List<Long> incidentIds) throws DiagException
  {
    clearCachedData();
    IADRResult adrResult = m_driver.getAdrViewer().invokeADR("removeIncidentsFromPackage", getPackageId(),
                                                             incidentIds.size(), CSVUtil.fromList(incidentIds));

    m_cacheManager.clearCache("ips_package");
    m_cacheManager.clearCache("ips_package_incident");
    m_cacheManager.clearCache("vips_package_incident_detail");
    m_cacheManager.clearCache("vips_package_file");

    DiagDriverContext driverContext = m_driver.getContext();
    Locale locale = driverContext.getLocale();
    for (Long incidentId : incidentIds)
    {
      String desc = SwbUtil.getFormattedStr(locale, "ACTLOG_PACKAGE_REMINC_DESC", new Object[]{incidentId});
      m_driver.addActivityLogEntry(7,
                                   2, getPackageId(),
                                   desc);
    }

    return adrResult.getLong(0);
  }

  /**
   * Unlike addIncidents, no activity log entry is written; the ADR call decides which incidents to
   * add from the package id alone.
   */
  public long addRecentIncidents() throws DiagException
  {
    clearCachedData();
    IADRResult adrResult = m_driver.getAdrViewer().invokeADR("addRecentIncidentsToPackage", getPackageId());

    m_cacheManager.clearCache("ips_package");
    m_cacheManager.clearCache("ips_package_incident");
    m_cacheManager.clearCache("vips_package_incident_detail");
    m_cacheManager.clearCache("vips_package_file");

    return adrResult.getLong(0);
  }

  /**
   * The result is cached in m_files and the same list object is returned until clearCachedData
   * runs, so callers who modify it change the cache.
   */
  public List<IDiagPkgFile> getFiles() throws DiagException
  {
    if (m_files == null)
    {
      IDiagPredicate predicate = CorePredicate.getValPredicate("package_id", getPackageId());
      IADRResult adrResult = m_driver.getAdrViewer().query("vips_package_file", predicate.toString());
      m_files = new ArrayList<IDiagPkgFile>();
      while (adrResult.next())
      {
        CorePkgFile file = new CorePkgFile(adrResult);
        m_files.add(file);
      }
    }

    return m_files;
  }

  /**
   * Not cached. Besides file rows, the view query can return a row whose first column is "array";
   * that row is not turned into a CorePkgFile.
   */
  public List<IDiagPkgFile> getFiles(int filter, String sortKey, boolean ascSort, int blockSize, List<Long> fileIds)
      throws DiagException
  {
    IDiagPredicate predicate = buildFilePredicate(filter);
    IADRResult adrResult = m_driver.getAdrViewer().query("vips_package_file", predicate.toString(), sortKey,
                                                          ascSort, 1, blockSize);
    List<IDiagPkgFile> files = new ArrayList<IDiagPkgFile>();
    while (adrResult.next())
    {
      String relationName = adrResult.getString(0);
      // The "array" row carries the ids of all matching files
      if ("array".equalsIgnoreCase(relationName))
      {
        // With a null fileIds the array row is read past and its ids are dropped; otherwise the
        // caller's list is replaced, not appended to.
        if (fileIds != null)
        {
          fileIds.clear();
          fileIds.addAll(adrResult.getArray());
        }
      }
      else
      {
        CorePkgFile file = new CorePkgFile(adrResult);
        files.add(file);
      }
    }
    return files;
  }

  /**
   * The files are identified by full path only, sent as a count plus CSV. Only the
   * vips_package_file table is cleared here.
   */
  public long addFiles(List<IDiagPkgFile> files) throws DiagException
  {
    clearCachedData();
    List<String> filePaths = new ArrayList<String>(files.size());
    for (IDiagPkgFile file : files)
    {
      filePaths.add(file.getFullPath());
    }
    IADRResult adrResult = m_driver.getAdrViewer().invokeADR("addFilesToPackage", getPackageId(), filePaths.size(),
                                                             CSVUtil.fromList(filePaths));
    m_cacheManager.clearCache("vips_package_file");

    DiagDriverContext driverContext = m_driver.getContext();
    Locale locale = driverContext.getLocale();
    for (IDiagPkgFile file : files)
    {
      // One ADDDMP entry per file passed in, using the same full path that was sent to ADR.
      String desc = SwbUtil.getFormattedStr(locale, "ACTLOG_PACKAGE_ADDDMP_DESC",
                                            new Object[]{file.getFullPath()});
      m_driver.addActivityLogEntry(7,
                                   2, getPackageId(),
                                   desc);
    }

    return adrResult.getLong(0);
  }

  /**
   * Mirror of addFiles using removeFilesFromPackage and the REMDMP message.
   */
  public long removeFiles(List<IDiagPkgFile> files) throws DiagException
  {
    clearCachedData();
    List<String> filePaths = new ArrayList<String>(files.size());
    for (IDiagPkgFile file : files)
    {
      filePaths.add(file.getFullPath());
    }
    IADRResult adrResult = m_driver.getAdrViewer().invokeADR("removeFilesFromPackage", getPackageId(), filePaths.size(),
                                                             CSVUtil.fromList(filePaths));
    m_cacheManager.clearCache("vips_package_file");

    DiagDriverContext driverContext = m_driver.getContext();
    Locale locale = driverContext.getLocale();
    for (IDiagPkgFile file : files)
    {
      String desc = SwbUtil.getFormattedStr(locale, "ACTLOG_PACKAGE_REMDMP_DESC",
                                            new Object[]{file.getFullPath()});
      m_driver.addActivityLogEntry(7,
                                   2, getPackageId(),
                                   desc);
    }

    return adrResult.getLong(0);
  }

  /**
   * The file name sent to ADR is the last path component taken by PathUtil from filepath; one
   * ADDEXTFILE log entry is written.
   */
  public long addExternalFile(long incidentId, String filepath) throws DiagException
  {
    clearCachedData();
    String filename = PathUtil.getFileName(filepath);

    IADRResult adrResult = m_driver.getAdrViewer().invokeADR("addExternalFileToPackage", getPackageId(), incidentId,
                                                             filepath, filename);
    m_cacheManager.clearCache("vips_package_file");

    DiagDriverContext driverContext = m_driver.getContext();
    Locale locale = driverContext.getLocale();
    String desc = SwbUtil.getFormattedStr(locale, "ACTLOG_PACKAGE_ADDEXTFILE_DESC", new Object[]{filepath});
    m_driver.addActivityLogEntry(7,
                                 2, getPackageId(),
                                 desc);

    return adrResult.getLong(0);
  }

  /**
   * Does not call clearCachedData, so m_files and the sizes survive this call.
   */
  public void copyOutFiles(List<IDiagPkgFile> files, String destPath, boolean overwrite) throws DiagException
  {
    // The list holds source and destination alternately, so it is twice the file count while the
    // count sent to ADR is files.size(). For destPath "/tmp" and source "/d/a.trc" the pair is
    // "/d/a.trc" and PathUtil.getFullPath("/tmp", "a.trc").
    List<String> filePaths = new ArrayList<String>(files.size() * 2);
    for (IDiagPkgFile file : files)
    {
      String source = file.getFullPath();
      String filename = PathUtil.getFileName(source);
      String destination = PathUtil.getFullPath(destPath, filename);
      filePaths.add(source);
      filePaths.add(destination);
    }
    IADRResult adrResult = m_driver.getAdrViewer().invokeADR("copyOutFilesFromPackage", getPackageId(), files.size(),
                                                             CSVUtil.fromList(filePaths), overwrite ? "1" : "0");
    // The boolean result is read but not used; the method returns nothing.
    adrResult.getBoolean(0);

    m_cacheManager.clearCache("vips_package_file");

    DiagDriverContext driverContext = m_driver.getContext();
    Locale locale = driverContext.getLocale();
    for (IDiagPkgFile file : files)
    {
      String desc = SwbUtil.getFormattedStr(locale, "ACTLOG_PACKAGE_COPYOUTDMP_DESC",
                                            new Object[]{file.getFullPath()});
      m_driver.addActivityLogEntry(7,
                                   2, getPackageId(),
                                   desc);
    }
  }

  /**
   * Each entry is copied in by its own copyInFile call, so the caches are cleared once per entry.
   */
  public long copyInFiles(List<IDiagPkgFileCopyLog> files, boolean overwrite) throws DiagException
  {
    long pkgSize = 0;
    for (IDiagPkgFileCopyLog logEntry : files)
    {
      Long incidentId = logEntry.getIncidentId();
      // Entries with a null incident id are not copied, yet still get a COPYINDMP log entry in the
      // loop below.
      if(incidentId != null)
      {
        // Each call overwrites pkgSize, so the method returns the value from the last entry that
        // had an incident id, or 0 when none had one.
        pkgSize = copyInFile(incidentId.longValue(), logEntry.getExtFullPath(), overwrite, logEntry.getFileId());
      }
    }

    m_cacheManager.clearCache("vips_package_file");

    DiagDriverContext driverContext = m_driver.getContext();
    Locale locale = driverContext.getLocale();
    for (IDiagPkgFileCopyLog file : files)
    {
      String desc = SwbUtil.getFormattedStr(locale, "ACTLOG_PACKAGE_COPYINDMP_DESC",
                                            new Object[]{file.getExtFullPath()});
      m_driver.addActivityLogEntry(7,
                                   2, getPackageId(),
                                   desc);
    }

    return pkgSize;
  }

  /**
   * Sends a single path/name pair with a count of 1, the overwrite flag as "1" or "0", and fileId;
   * returns the first result column.
   */
  protected long copyInFile(long incidentId, String filepath, boolean overwrite, long fileId) throws DiagException
  {
    clearCachedData();
    String filename = PathUtil.getFileName(filepath);

    IADRResult adrResult = m_driver.getAdrViewer().invokeADR("copyInFilesToPackage", getPackageId(), incidentId,
                                                             1, CSVUtil.fromArray(new String[]{filepath, filename}),
                                                             overwrite ? "1" : "0", fileId);
    
    return adrResult.getLong(0);
  }

  /**
   * Loaded once per instance; clearCachedData does not reset it, so only addActivityLogEntry keeps
   * it current.
   */
  public List<IDiagActivityLogEntry> getActivityLog() throws DiagException
  {
    if (m_activityLog == null)
    {
      m_activityLog = m_driver.getActivityLog(2, getPackageId());
    }
    return m_activityLog;
  }

  /**
   * userName and jobId are not forwarded; the driver call takes only the activity type, the
   * package code 2, the package id and detail.
   */
  @Override
  public IDiagActivityLogEntry addActivityLogEntry(int activityType, String detail, String userName, String jobId)
  throws DiagException
  {
    IDiagActivityLogEntry logEntry = m_driver.addActivityLogEntry(activityType, 2,
                                                                  getPackageId(), detail);
    // Appends only when the log was already loaded, because an unloaded log will fetch this entry
    // from the driver on first access.
    if (m_activityLog != null)
    {
      m_activityLog.add(logEntry);
    }
    return logEntry;
  }

  @Override
  @Deprecated
  public void addComment(String username, String comment) throws DiagException
  {
    // Activity type 0 is the one both addComment overloads use.
    addActivityLogEntry(0, comment, username, null);
  }

  /**
   * Takes the user name from the driver context instead of a parameter, then logs it the same way
   * as the deprecated overload.
   */
  public void addComment(String comment) throws DiagException
  {
    String username = m_driver.getContext().getUsername();
    addActivityLogEntry(0, comment, username, null);
  }

  /**
   * Filter 1 is used to list the incidents, so with buildIncidentPredicate only incidents matching
   * exclude(0, 0) are looked up for user actions.
   */
  public Map<IDiagUserAction, IDiagPkgIncident> getUserActions() throws DiagException
  {
    // Get all the incidents in the package, so we can associate them with user actions
    List<IDiagPkgIncident> incidents = this.getIncidents(1);
    Map<Long, IDiagPkgIncident> incidentMap = new HashMap<Long, IDiagPkgIncident>();
    for (IDiagPkgIncident incident : incidents)
    {
      incidentMap.put(incident.getIncidentId(), incident);
    }

    // Get the user actions for all the incidents in this package.
    Collection<IDiagUserAction> userActions = m_driver.getUserActionManager()
                                                           .getUserActions(new ArrayList(incidentMap.keySet()));

    // Create the map of user actions to incidents. 
    Map<IDiagUserAction, IDiagPkgIncident> userActionMap = new HashMap<IDiagUserAction, IDiagPkgIncident>();
    for (IDiagUserAction userAction : userActions)
    {
      // A user action whose incident id is not in incidentMap is mapped to null.
      IDiagPkgIncident incident = incidentMap.get(userAction.getIncidentId());
      userActionMap.put(userAction, incident);
    }

    return userActionMap;
  }

  /**
   * Same incident lookup as getUserActions, but the result keeps each incident once, ordered by
   * the comparator below.
   */
  public Set<IDiagPkgIncident> getIncidentsWithUserActions() throws DiagException
  {
    // Get all the incidents in the package, so we can associate them with user actions
    List<IDiagPkgIncident> incidents = this.getIncidents(1);
    Map<Long, IDiagPkgIncident> incidentMap = new HashMap<Long, IDiagPkgIncident>();
    for (IDiagPkgIncident incident : incidents)
    {
      incidentMap.put(incident.getIncidentId(), incident);
    }

    // Get the user actions for all the incidents in this package.
    Collection<IDiagUserAction> userActions = m_driver.getUserActionManager()
                                                           .getUserActions(new ArrayList(incidentMap.keySet()));

    // Create a set of incidents that have action. Use TreeSet to impose a predefined order
    // of primary incident first and then descending on incident creation time.
    Comparator<IDiagPkgIncident> comparator = new Comparator<IDiagPkgIncident>()
    {
      // Example: main incident 5 sorts before non-main incident 9; among two non-main incidents
      // the later creation time comes first, and ties fall back to ascending id.
      public int compare(IDiagPkgIncident incident1, IDiagPkgIncident incident2)
      {
        // The main incident should be first in order.
        if (incident1.isMainIncident() ^ incident2.isMainIncident())
        {
          return incident1.isMainIncident() ? -1 : 1;
        }
        // Within the same main-incident status, newer incidents come first. Incidents with equal
        // status and creation time are ordered by incident id.
        int result = -incident1.getCreationTime().compareTo(incident2.getCreationTime());
        if (result != 0)
        {
          return result;
        }
        return Long.compare(incident1.getIncidentId(), incident2.getIncidentId());
      }
    };
    // The TreeSet compares with the comparator, so an incident with several user actions appears
    // only once, since comparing it with itself yields 0.
    Set<IDiagPkgIncident> incidentsWithUserActions = new TreeSet(comparator);
    for (IDiagUserAction userAction : userActions)
    {
      long incidentId = userAction.getIncidentId();
      incidentsWithUserActions.add(incidentMap.get(incidentId));
    }

    return incidentsWithUserActions;
  }

  /**
   * Once a manifest is built it is returned for any pkgMode and fileExt until clearCachedData
   * clears it.
   */
  public IDiagPackage.IManifest getManifest(int pkgMode, int fileExt) throws DiagException
  {
    if (m_manifest == null)
    {
      // The path of the manifest file comes from the first column; its text is then fetched with a
      // separate readFile call.
      IADRResult adrResult = m_driver.getAdrViewer().invokeADR("getPackageManifest", getPackageId(), pkgMode, "", fileExt);
      String manifestFilePath = adrResult.getString(0);

      // With a null path m_manifest stays null, null is returned and the next call asks ADR again.
      if (manifestFilePath != null)
      {
        adrResult = m_driver.getAdrViewer().invokeADR("readFile", manifestFilePath);
        String manifestContent = adrResult.getRowResult();
        m_manifest = new Manifest(manifestFilePath, manifestContent);
      }
    }
    return m_manifest;
  }

  /**
   * Not cached; every call queries vips_package_history for this package id and wraps each row in
   * CorePkgHistory.
   */
  public List<IDiagPkgHistory> getHistory() throws DiagException
  {
    String predicate = CorePredicate.getValPredicate("package_id", getPackageId()).toString();
    IADRResult adrResult = m_driver.getAdrViewer().query("vips_package_history", predicate);
    List<IDiagPkgHistory> pkgHistory = new ArrayList<IDiagPkgHistory>();
    while (adrResult.next())
    {
      CorePkgHistory pkgHistoryEntry = new CorePkgHistory(adrResult);
      pkgHistory.add(pkgHistoryEntry);
    }
    return pkgHistory;
  }

  public void delete() throws DiagException
  {
    // Local fields and caches are left as they are; the package manager does the removal.
    m_driver.getPackageManager().deletePackage(getPackageId());
  }

  /**
   * Returns the last row's first column parsed as a long. If no row comes back, result stays null,
   * parseLong throws NumberFormatException and that becomes a DiagException with DATA_FORMAT.
   */
  public long finalizePackage(int pkgMode) throws DiagException
  {
    clearCachedData();
    
    // Skip RDA data collection when it is disabled for the target or the problem was created manually.
    boolean flag_isRunRdaCollection = SwbUtil.getRunRdaCollection(getTargetName(), getTargetType());
    boolean flag_isManuallyCreatedUrp = SwbUtil.isManuallyCreatedProblem(getTargetName(), getTargetType(), getProblemId());
    // RDA data is skipped when the target's RDA setting is off or the main problem was created
    // manually; the flag reaches ADR as "1" or "0".
    boolean flag_doNotCollectRdaData = !flag_isRunRdaCollection || flag_isManuallyCreatedUrp;
      
    IADRResult adrResult = m_driver.getAdrViewer().invokeADR("finalizePackage", getPackageId(), pkgMode, flag_doNotCollectRdaData ? "1" : "0");
    // vips_package_history is cleared as well as the incident and file tables, since finalizing
    // can add a history row.
    m_cacheManager.clearCache("ips_package");
    m_cacheManager.clearCache("ips_package_incident");
    m_cacheManager.clearCache("vips_package_incident_detail");
    m_cacheManager.clearCache("vips_package_file");
    m_cacheManager.clearCache("vips_package_history");
    String result = null;
    // Only the value of the final row is kept; earlier rows are overwritten.
    while (adrResult.next())
    {
      result = adrResult.getString(0);
    }
    try
    {
      return Long.parseLong(result);
    }
    catch (NumberFormatException e)
    {
      throw new DiagException(DiagErrCode.DATA_FORMAT, String.format("Expected number: %s", result), e);
    }
  }

  public List<String> getPhysicalPackagePaths() throws DiagException
  {
    List<String> filePaths = new ArrayList<String>();
    List<IDiagPkgHistory> history = getHistory();
    for (IDiagPkgHistory pkgHistory : history)
    {
      // Only history entries with status 4 or higher contribute a path; order follows the history
      // query.
      if (pkgHistory.getStatus() >= 4)
      {
        filePaths.add(pkgHistory.getFullPath());
      }
    }
    return filePaths;
  }
  
  /**
   * When no ips_package row matches, a severe message is logged and the current field values stay
   * as they were.
   */
  public void reload() throws DiagException
  {
    IDiagPredicate predicate = CorePredicate.getValPredicate("package_id", getPackageId());
    IADRResult adrResult = m_driver.getAdrViewer().query("ips_package", predicate.toString());
    if (adrResult.next())
    {
      init(adrResult);
    }
    else
    {
      s_logger.severe("Reloading of package with ID " + getPackageId() + " failed");
    }
  }

  /**
   * Column order follows the list below; column 1 is the package id and column 14 the update time.
   */
  private void init(IADRResult adrResult) throws DiagException
  {
    //package_id,flags,status,creation_time,last_sequence,last_complete_seq,problem_id,package_name,package_description,
    //correlation_level,driving_incident,begin_time,end_time,update_time
    setPackageId(adrResult.getLong(1));
    setFlags(adrResult.getInt(2));
    setStatus(adrResult.getInt(3));
    setCreationTime(adrResult.getDate(4));
    setLastSequence(adrResult.getInt(5));
    setLastCompleteSequence(adrResult.getInt(6));
    setProblemId(adrResult.getLong(7));
    String packageName = adrResult.getString(8);
    // An empty or null name is replaced by a generated one, for example "Package ID = 42" for id
    // 42.
    if (packageName == null || packageName.length() == 0)
    {
      setName("Package ID = " + getPackageId());
    }
    else
    {
      setName(packageName);
    }
    setDescription(adrResult.getString(9));

    setCorrelationLevel(adrResult.getInt(10));
    setDrivingIncident(adrResult.getLong(11));
    setBeginTime(adrResult.getDate(12));
    setEndTime(adrResult.getDate(13));
    setUpdateTime(adrResult.getDate(14));
    // A package counted as uploaded gets status 6, overriding the status read from column 3. A
    // failed check is logged and the column 3 status is kept.
    try
    {
      if (isPackageUploaded(getPackageId()))
      {
        setStatus(6);
      }
    }
    catch(DiagException e)
    {
      e.log();
    }
    // Clearing the caches here makes a reload drop the file list, manifest and sizes of the
    // earlier state.
    clearCachedData();
  }

  /**
   * Counts em_swb_pkg_file rows with a non-null upload_time for this target GUID, given as hex
   * text and converted with hextoraw, and this package id.
   */
  private static final String QUERY_PKG_UPLOADED =
                             "SELECT count(*) FROM em_swb_pkg_file WHERE upload_time IS NOT NULL AND target_guid = hextoraw(?) and package_id = ?";
  
  /**
   * Always starts from package_id equality. Only the lowest set bit among 1, 2, 4 and 8 adds an
   * exclude condition, because of the else-if chain.
   */
  private IDiagPredicate buildIncidentPredicate(int filter) throws DiagException
  {
    IDiagPredicate predicate = CorePredicate.getValPredicate("package_id", getPackageId());
    // 65535 selects everything; otherwise the filter bits narrow the exclusion state and type
    if (filter != 65535)
    {
      // Example: filter 0x13 has bits 1, 2 and 0x10 set, so it adds exclude(0, 0) and type(0, 0);
      // bit 2 is skipped.
      if ((filter & 1) != 0)
      {
        predicate.and("exclude", 0, 0);
      }
      else if ((filter & 2) != 0)
      {
        predicate.and("exclude", 2, 0);
      }
      else if ((filter & 4) != 0)
      {
        predicate.and("exclude", 0, 1);
      }
      else if ((filter & 8) != 0)
      {
        predicate.and("exclude", 0, 2);
      }
      if ((filter & 0x10) != 0)
      {
        predicate.and("type", 0, 0);
      }
    }
    return predicate;
  }

  /**
   * Same exclude handling as buildIncidentPredicate, but bit 0x10 adds a last_sequence condition
   * instead of a type condition.
   */
  private IDiagPredicate buildFilePredicate(int filter) throws DiagException
  {
    IDiagPredicate predicate = CorePredicate.getValPredicate("package_id", getPackageId());
    if (filter != 65535)
    {
      if ((filter & 1) != 0)
      {
        predicate.and("exclude", 0, 0);
      }
      else if ((filter & 2) != 0)
      {
        predicate.and("exclude", 2, 0);
      }
      else if ((filter & 4) != 0)
      {
        predicate.and("exclude", 0, 1);
      }
      else if ((filter & 8) != 0)
      {
        predicate.and("exclude", 0, 2);
      }
    }
    // As with the incident predicate, the 0x10 bit is ignored when the filter is 65535.
    if (filter != 65535 && (filter & 0x10) != 0)
    {
      predicate.and("last_sequence", 0, 0);
    }
    return predicate;
  }

  /**
   * Resets only the per-instance caches; the activity log and the shared AdrCacheManager tables
   * are not touched here.
   */
  void clearCachedData()
  {
    m_manifest = null;
    m_files = null;
    m_fullSize = 0;
    m_incrementalSize = 0;
  }

  /**
   * Returns false both when the connection is null, after a warning, and when the count is zero or
   * no row comes back. A SQLException becomes a RepositorySqlException, and the statement and
   * result set are closed in finally on every path.
   */
  private boolean isPackageUploaded(long packageId) throws DiagException
  {
    String targetGuid = m_driver.getTargetGuid();
    PreparedStatement statement = null;
    ResultSet resultSet = null;
    try
    {
      final Connection connection = EMSecurityContext.getConnection();
      if (connection != null)
      {
        statement = connection.prepareStatement(QUERY_PKG_UPLOADED);
        statement.setString(1, targetGuid);
        statement.setLong(2, packageId);
        resultSet = statement.executeQuery();
  
        // count(*) gives one row; any count above zero means at least one file of the package has
        // an upload time.
        if (resultSet.next())
          return resultSet.getInt(1) > 0;
      }
      else
      {
        s_logger.warning("Method: isPackageUploaded. Connection object is null. Unable to conclude if package id "
          + packageId + " has been uploaded.");
      }    
      return false;
    }
    catch (SQLException e)
    {
      throw new RepositorySqlException(e);
    }
    finally
    {
      JDBCUtil.close(statement, resultSet);
    }
  }

  public static final String IPS_PACKAGE_INCIDENT = "ips_package_incident";

  /**
   * Holds the manifest path returned by getPackageManifest and the text read from that path by
   * readFile.
   */
  public static class Manifest implements IDiagPackage.IManifest
  {
    private String m_path;
    private String m_content;
    
    public Manifest(String path, String content)
    {
      m_path = path;
      m_content = content;
    }

    public String getPath()
    {
      return m_path;
    }

    public String getContent()
    {
      return m_content;
    }
  }

}
