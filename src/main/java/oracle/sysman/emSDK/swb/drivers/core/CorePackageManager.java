/*
 * Manages diagnostic packages for one target, for example by building, correlating, generating and
 * uploading them. Package data and operations go through the driver's ADR viewer: query() reads
 * rows and invokeADR() runs named operations. Each change is followed by clearing the affected
 * AdrCacheManager entries and writing activity log entries through the driver. A parallel
 * repository record of package files and remote correlations is kept with JDBC on the
 * EMSecurityContext connection, keyed by the driver's target GUID. Physical generation is the
 * longest path: run ADR, read history for the returned sequence number, optionally copy remote
 * files, log, then register the files; m_packageFolder carries a preset output folder into it.
 */
package oracle.sysman.emSDK.swb.drivers.core;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import oracle.sysman.core.app.events.EventADRManager;
import oracle.sysman.core.app.events.EventADRManagerException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swb.BasePackage;
import oracle.sysman.emSDK.swb.BasePackageManager;
import oracle.sysman.emSDK.swb.BasePkgHistory;
import oracle.sysman.emSDK.swb.DiagDriverContext;
import oracle.sysman.emSDK.swb.DiagErrCode;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.IDiagPackage;
import oracle.sysman.emSDK.swb.IDiagPkgCorr;
import oracle.sysman.emSDK.swb.IDiagPkgFile;
import oracle.sysman.emSDK.swb.IDiagPkgFileCopyLog;
import oracle.sysman.emSDK.swb.IDiagPkgHistory;
import oracle.sysman.emSDK.swb.IDiagPredicate;
import oracle.sysman.emSDK.swb.IDiagProblem;
import oracle.sysman.emSDK.swb.RepositorySqlException;
import oracle.sysman.emSDK.swb.SwbException;
import oracle.sysman.emSDK.swb.drivers.common.PkgCorr;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.swb.console.SwbUtil;
import oracle.sysman.eml.swb.framework.cache.AdrCacheManager;
import oracle.sysman.eml.swb.framework.util.CSVUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * This class is not fully thread safe as the member {@link #m_packageFolder} is kept in its state
 * while generating a physical package.
 */
public class CorePackageManager extends BasePackageManager
{
  private static Logger s_logger = Logger.getLogger(CorePackageManager.class);

  // Statement for querying package file history
  private static final String QUERY_PKG_FILE =
    "SELECT package_mode, file_path, file_size, archive_time, upload_time FROM em_swb_pkg_file " +
    "WHERE target_guid = hextoraw(?) and package_id = ? ORDER BY archive_time";
  // Call statement for inserting a package file record
  private static final String REGISTER_PKG_FILE = "{CALL mgmt_swb.register_pkg_file(?,?,?,?,?,?)}";
  // Call statement for updating the upload time for a package record
  private static final String SET_PKG_FILE_UPLOAD_TIME = "{CALL mgmt_swb.set_pkg_file_upload_time(?,?,?,?)}";
  // Call statement for updating file path (after copying remote package files)
  private static final String UPDATE_PKG_FILE_PATH = "{CALL mgmt_swb.update_pkg_file_path(?,?,?,?)}";
  // Call statement to delete all records for the given package ID
  private static final String UNREGISTER_PKG_FILES = "{CALL mgmt_swb.unregister_pkg_files(?,?)}";

  // Statement for querying remote correlated packages
  private static final String QUERY_CORR_PKG =
    "SELECT pc.corr_package_id, t.target_type, t.target_name " +
    "FROM em_swb_pkg_corr pc " +
    "JOIN mgmt_targets t ON pc.corr_target_guid = t.target_guid " +
    "WHERE pc.main_target_guid = hextoraw(?) and pc.main_package_id = ?";
  // Call statement for inserting a remote correlated package
  private static final String REGISTER_CORR_PKG = "{CALL mgmt_swb.register_corr_pkg(?,?,?,?)}";
  // Call statement for deleting a remote correlated package
  private static final String UNREGISTER_CORR_PKG = "{CALL mgmt_swb.unregister_corr_pkg(?,?,?,?)}";

  /**
   * Maximum number of file IDs placed in one vips_package_file predicate by getPackageFiles; for
   * example, 23 IDs become three queries of 10, 10 and 3 IDs.
   */
  private static final int BATCH_IDS_THRESOLD = 10;

  private CoreDriver m_driver;
  private AdrCacheManager m_cacheManager;
  /**
   * Holds TEMP_FOLDER_MARK whenever no output folder has been preset; the three-argument
   * generatePhysicalPackage resolves a folder only while this still equals the mark, and puts the
   * mark back before calling ADR.
   */
  private String m_packageFolder = TEMP_FOLDER_MARK;
  /**
   * Passed to ADR in place of a folder path whenever no writable configured package directory is
   * found; it also marks m_packageFolder as not preset.
   */
  public static final String TEMP_FOLDER_MARK = "_TEMP_";

  /**
   * The cache manager is taken from the driver once here, so the clearCache calls in this class
   * act on that driver's cache.
   */
  public CorePackageManager(CoreDriver driver)
  {
    m_driver = driver;
    m_cacheManager = driver.getCacheManager();
  }

  protected CoreDriver getDriver()
  {
    return m_driver;
  }

  /**
   * Every package object built in this class, by getPackages, both getPackage lookups,
   * createPackage(List) and queryPackages, comes from this factory, which wraps the current ADR
   * result row.
   */
  protected IDiagPackage createPackage(IADRResult adrResult) throws DiagException
  {
    return new CorePackage(m_driver, adrResult);
  }

  /**
   * batchQuery returns several result sets for the ID collection; rows from each are read in turn,
   * so the output follows the result order and IDs with no matching row are simply absent.
   */
  @Override
  public List<IDiagPackage> getPackages(Collection<Long> packageIds)  throws DiagException
  {
    List<IADRResult> adrResults = m_driver.batchQuery("ips_package", "package_id", packageIds);
    List<IDiagPackage> packages = new ArrayList<>();

    for (IADRResult adrResult : adrResults)
    {
      while (adrResult.next())
      {
        IDiagPackage pkg = createPackage(adrResult);
        packages.add(pkg);
      }
    }

    return packages;
  }

  @Override
  public IDiagPackage getPackage(long packageId) throws DiagException
  {
    IDiagPredicate predicate = CorePredicate.getValPredicate("package_id", packageId);
    IADRResult adrResult = m_driver.getAdrViewer().query("ips_package", predicate.toString());

    // Only the first row is used; no row means the package ID is unknown and null is returned
    // instead of an exception.
    if (adrResult.next())
    {
      return createPackage(adrResult);
    }

    return null;
  }

  @Override
  public IDiagPackage getPackage(String packageName) throws DiagException
  {
    IDiagPredicate predicate = CorePredicate.getValPredicate("name", packageName);
    IADRResult adrResult = m_driver.getAdrViewer().query("ips_package", predicate.toString());

    // If several packages share the name, only the first row returned is used; null when there is
    // none.
    if (adrResult.next())
    {
      return createPackage(adrResult);
    }

    return null;
  }

  @Override
  public IDiagPackage createPackage(Long problemId, String pkgName, String pkgDesc) throws DiagException
  {
    // Wraps the single ID so both overloads share one ADR call and one logging path.
    List<Long> problemIds = new ArrayList<>();
    problemIds.add(problemId);

    return createPackage(problemIds, pkgName, pkgDesc);
  }

  @Override
  public IDiagPackage createPackage(List<Long> problemIds, String pkgName, String pkgDesc) throws DiagException
  {
    // ADR receives the problem count and the CSV form of the IDs, and its result row describes the
    // new package.
    IADRResult adrResult = m_driver.getAdrViewer().invokeADR("createPackage", problemIds.size(),
                                                             CSVUtil.fromList(problemIds), pkgName, pkgDesc);
    IDiagPackage pkg = createPackage(adrResult);

    // These cached views all hold package or problem data that the new package changes, so they
    // are cleared before anything reads them again.
    m_cacheManager.clearCache("vproblem");
    m_cacheManager.clearCache("ips_package");
    m_cacheManager.clearCache("ips_package_incident");
    m_cacheManager.clearCache("vips_package_incident_detail");
    m_cacheManager.clearCache("vips_package_file");

    // Add an activity log entry indicating the package being added to the problem
    DiagDriverContext driverContext = m_driver.getContext();
    // Each problem gets two entries: one logged against the problem ID with second argument 0, and
    // one logged against the new package ID with second argument 2.
    Locale locale = driverContext.getLocale();
    String desc = SwbUtil.getFormattedStr(locale, "ACTLOG_PROBLEM_PKG_DESC",
                                          new Object[]{pkg.getName()});
    List<IDiagProblem> problems = m_driver.getProblemManager().getProblems(problemIds);

    for (IDiagProblem problem : problems)
    {
      m_driver.addActivityLogEntry(0, 0, problem.getProblemId(), desc);

      String addDesc = SwbUtil.getFormattedStr(locale, "ACTLOG_PACKAGE_ADDPRB_DESC",
                                               new Object[]{problem.getProblemKey()});
      m_driver.addActivityLogEntry(0, 2, pkg.getPackageId(), addDesc);
    }

    // Notify EventADRManager that an ADR package was created.
    try
    {
      // Get db connection.
      Connection connection = EMSecurityContext.getConnection();

      // get target guid for the target that we care about
      String targetGuid = m_driver.getTargetGuid();

      // The event update is skipped without error when no target GUID, connection or main problem
      // is available; its exceptions are only logged, so the created package is still returned.
      if ((targetGuid != null) && (connection != null))
      {
        IDiagProblem mainProblem = pkg.getMainProblem();

        if (mainProblem != null)
        {
          // Get full problem key.
          String problemKey = mainProblem.getProblemKey();

          // update event to show package creation
          EventADRManager eventManager = EventADRManager.getInstance();
          eventManager.updatePackageInfo(targetGuid, problemKey, true, connection);
        }
      }
    }
    catch(EventADRManagerException eame)
    {
      s_logger.severe(eame.getMessage(), eame);
    }
    catch(SQLException sqle)
    {
      s_logger.severe(sqle.getMessage(), sqle);
    }

    return pkg;
  }

  @Override
  public long removeProblemsFromPackage(long packageId, List<IDiagProblem> problems) throws DiagException
  {
    // Problem objects are reduced to IDs because ADR takes the count plus the CSV list of IDs.
    List<Long> problemIds = new ArrayList<>(problems.size());

    for (IDiagProblem problem : problems)
    {
      problemIds.add(problem.getProblemId());
    }

    IADRResult adrResult = m_driver.getAdrViewer().invokeADR("removeProblemsFromPackage", packageId,
                                                             problemIds.size(), CSVUtil.fromList(problemIds));
    // The value returned is the first column of ADR's result, passed back unchanged to the caller.
    long result = adrResult.getLong(0);

    m_cacheManager.clearCache("ips_package");
    m_cacheManager.clearCache("ips_package_incident");
    m_cacheManager.clearCache("vips_package_incident_detail");
    m_cacheManager.clearCache("vips_package_file");

    // Add an activity log entry indicating removal of the problem from this package
    DiagDriverContext driverContext = m_driver.getContext();
    Locale locale = driverContext.getLocale();

    // Logging happens after ADR has already removed the problems, so a logging failure is logged
    // instead of thrown and does not undo or fail the removal.
    try
    {
      for (IDiagProblem problem : problems)
      {
        String desc = SwbUtil.getFormattedStr(locale, "ACTLOG_PACKAGE_REMPRB_DESC",
                                              new Object[]{problem.getProblemKey()});
        m_driver.addActivityLogEntry(7, 2, packageId, desc);
      }
    }
    catch(DiagException diagExcep)
    {
      diagExcep.log();
    }

    return result;
  }

  @Override
  public long addProblemsToPackage(long packageId, List<IDiagProblem> problems, boolean isMain) throws DiagException
  {
    List<Long> problemIds = new ArrayList<>(problems.size());

    for (IDiagProblem problem : problems)
    {
      problemIds.add(problem.getProblemId());
    }

    IADRResult adrResult = m_driver.getAdrViewer().invokeADR("addProblemsToPackage", packageId,
                                                             problemIds.size(), CSVUtil.fromList(problemIds),
                                                             isMain ? "1" : "0");
    long result = adrResult.getLong(0);

    m_cacheManager.clearCache("ips_package");
    m_cacheManager.clearCache("ips_package_incident");
    m_cacheManager.clearCache("vips_package_incident_detail");
    m_cacheManager.clearCache("vips_package_file");

    // Add an activity log entry indicating the problem being added to this package
    DiagDriverContext driverContext = m_driver.getContext();
    Locale locale = driverContext.getLocale();

    // As with removal, activity log errors are logged instead of thrown, so the result of the
    // completed ADR change is still returned.
    try
    {
      for (IDiagProblem problem : problems)
      {
        String desc = SwbUtil.getFormattedStr(locale, "ACTLOG_PACKAGE_ADDPRB_DESC",
                                              new Object[]{problem.getProblemKey()});
        m_driver.addActivityLogEntry(7, 2, packageId, desc);
      }
    }
    catch(DiagException diagExcep)
    {
      diagExcep.log();
    }

    return result;
  }

  @Override
  public void deletePackage(long packageId) throws DiagException
  {
    // An unknown ID yields null here, and the overload below treats null as nothing to delete.
    IDiagPackage pkg = getPackage(packageId);

    deletePackage(pkg);
  }

  @Override
  public void deletePackage(IDiagPackage pkg) throws DiagException
  {
    if (pkg != null)
    {
      // The problem IDs are read before the ADR delete so they are captured while the package
      // still exists; they are used only for the activity log entries at the end.
      Collection<Long> problemIds = pkg.getProblemIds(1);

      m_driver.getAdrViewer().invokeADR("deletePackage", pkg.getPackageId());
      m_cacheManager.clearCache("vproblem");
      m_cacheManager.clearCache("ips_package");
      m_cacheManager.clearCache("getSummary");
      // Removes this package's rows from em_swb_pkg_file, keeping the repository file record in
      // step with the ADR delete just done.
      unregisterPackageFiles(pkg.getPackageId());

      // Add an activity log entry indicating the package being deleted
      DiagDriverContext driverContext = m_driver.getContext();
      Locale locale = driverContext.getLocale();
      String desc = SwbUtil.getFormattedStr(locale, "ACTLOG_PACKAGE_DELETED_DESC",
                                            new Object[]{pkg.getPackageId(), pkg.getName()});

      for (long problemId : problemIds)
      {
        m_driver.addActivityLogEntry(0, 0, problemId, desc);
      }
    }
  }

  protected void unregisterPackageFiles(long packageId) throws DiagException
  {
    CallableStatement statement = null;

    try
    {
      // A null connection becomes an EM-03953 SwbException; SQL errors are wrapped in
      // RepositorySqlException, and only the statement is closed in finally.
      Connection connection = EMSecurityContext.getConnection();

      if (connection == null)
      {
        throw new SwbException(NLSUtil.getClientLocale(), false, "EM-03953",
                               "Could not obtain database connection");
      }

      String targetGuid = m_driver.getTargetGuid();

      statement = connection.prepareCall(UNREGISTER_PKG_FILES);
      statement.setString(1, targetGuid);
      statement.setLong(2, packageId);
      statement.execute();
    }
    catch(SQLException sqle)
    {
      throw new RepositorySqlException(sqle);
    }
    finally
    {
      JDBCUtil.close(statement);
    }
  }

  @Override
  public void registerRemoteCorrPackage(IDiagPkgCorr pkgCorr) throws DiagException
  {
    CallableStatement statement = null;

    try
    {
      Connection connection = EMSecurityContext.getConnection();

      if (connection == null)
      {
        throw new SwbException(NLSUtil.getClientLocale(), false, "EM-03953",
                               "Could not obtain database connection");
      }

      String mainTargetGuid = m_driver.getTargetGuid();
      // The remote target's GUID is looked up from its type and name, since the repository row
      // links the two targets by GUID.
      String remoteTargetGuid = SwbUtil.getTargetGuid(connection, pkgCorr.getRemoteTargetType(),
                                                      pkgCorr.getRemoteTargetName());

      statement = connection.prepareCall(REGISTER_CORR_PKG);
      statement.setString(1, mainTargetGuid);
      statement.setString(2, remoteTargetGuid);
      statement.setLong(3, pkgCorr.getMainPackageId());
      statement.setLong(4, pkgCorr.getRemotePackageId());
      statement.execute();
    }
    catch(SQLException sqle)
    {
      throw new RepositorySqlException(sqle);
    }
    finally
    {
      JDBCUtil.close(statement);
    }

    // Runs only if the repository call succeeded, because any SQL error has already thrown; if
    // this ADR call then fails, the repository row stays registered.
    m_driver.getAdrViewer().invokeADR("registerCorrelatedPackage", pkgCorr.getMainPackageId(),
                                      pkgCorr.getRemotePackageId(), pkgCorr.getRemoteAdrHome(),
                                      pkgCorr.getRemoteTargetName(), pkgCorr.getRemoteTargetType());
  }

  @Override
  public void deregisterRemotePackage(IDiagPkgCorr pkgCorr) throws DiagException
  {
    CallableStatement statement = null;

    try
    {
      Connection connection = EMSecurityContext.getConnection();
      String mainTargetGuid = m_driver.getTargetGuid();
      String remoteTargetGuid = SwbUtil.getTargetGuid(connection, pkgCorr.getRemoteTargetType(),
                                                      pkgCorr.getRemoteTargetName());
      long mainPackageId = pkgCorr.getMainPackageId();
      long remotePackageId = pkgCorr.getRemotePackageId();

      // A remote package ID of 0 means there is nothing to deregister
      if (remotePackageId > 0)
      {
        // The repository row is removed first, then ADR is told; on success the remote ID is reset
        // to 0, so a repeated call falls into the skip case above.
        statement = connection.prepareCall(UNREGISTER_CORR_PKG);
        statement.setString(1, mainTargetGuid);
        statement.setString(2, remoteTargetGuid);
        statement.setLong(3, mainPackageId);
        statement.setLong(4, remotePackageId);
        statement.execute();

        m_driver.getAdrViewer().invokeADR("deregisterCorrelatedPackage", mainPackageId,
                                          remotePackageId, pkgCorr.getRemoteAdrHome());
        ((PkgCorr)pkgCorr).setRemotePackageId(0);
      }
    }
    catch(SQLException sqle)
    {
      throw new RepositorySqlException(sqle);
    }
    finally
    {
      JDBCUtil.close(statement);
    }
  }

  @Override
  public long getPackageSize(long packageId, boolean full) throws DiagException
  {
    // The boolean is inverted into ADR's numeric flag: full=true sends 0, full=false sends 1.
    IADRResult adrResult = m_driver.getAdrViewer().invokeADR("getPackageSize",
                                                             packageId, full ? 0 : 1);

    return adrResult.getLong(0);
  }

  @Override
  public List<IDiagPkgCorr> getPackageCorrelations(long packageId) throws DiagException
  {
    String mainTargetGuid = m_driver.getTargetGuid();
    List<IDiagPkgCorr> packageCorrelations = new ArrayList<>();
    PreparedStatement statement = null;
    ResultSet resultSet = null;

    try
    {
      Connection connection = EMSecurityContext.getConnection();

      if (connection == null)
      {
        throw new SwbException(NLSUtil.getClientLocale(), false, "EM-03953",
                               "Could not obtain database connection");
      }

      statement = connection.prepareStatement(QUERY_CORR_PKG);
      statement.setString(1, mainTargetGuid);
      statement.setLong(2, packageId);
      resultSet = statement.executeQuery();

      // Each joined row becomes one correlation holding the remote package ID and the remote
      // target's type and name; no rows give an empty list.
      while (resultSet.next())
      {
        long remotePackageId = resultSet.getLong(1);
        String remoteTargetType = resultSet.getString(2);
        String remoteTargetName = resultSet.getString(3);
        CorePkgCorr pkgCorr = new CorePkgCorr(packageId, remotePackageId, remoteTargetType,
                                              remoteTargetName);

        packageCorrelations.add(pkgCorr);
      }

      return packageCorrelations;
    }
    catch(SQLException sqle)
    {
      throw new RepositorySqlException(sqle);
    }
    finally
    {
      JDBCUtil.close(statement, resultSet);
    }
  }

  @Override
  public String getRemoteCorrKeys(long packageId) throws DiagException
  {
    IADRResult adrResult = m_driver.getAdrViewer().invokeADR("getRemoteCorrKeysFromPackage", packageId);

    return adrResult.getRowResult();
  }

  @Override
  public boolean checkRemoteCorrKeysFromPackage(String corrKeys) throws DiagException
  {
    IADRResult adrResult = m_driver.getAdrViewer().invokeADR("checkRemoteCorrKeysFromPackage", corrKeys);

    return adrResult.getBoolean(0);
  }

  @Override
  public boolean createCorrelatedPackage(IDiagPkgCorr pkgCorr, String mainPackageName,
                                         String corrKeys)
                                  throws DiagException
  {
    // The main package name and correlation keys are passed to ADR, which creates the package on
    // the correlated side.
    IADRResult adrResult = m_driver.getAdrViewer().invokeADR("createPackageCorrelated",
                                                             mainPackageName, corrKeys);
    m_cacheManager.clearCache("ips_package");

    // The remote ID and ADR home come from columns 1 and 2 and are written into the caller's
    // object; the return is true only when ADR reported a non-zero remote ID.
    long remotePackageId = adrResult.getLong(1);
    String remoteAdrHome = adrResult.getString(2);

    ((PkgCorr)pkgCorr).setRemotePackageId(remotePackageId);
    ((PkgCorr)pkgCorr).setRemoteAdrHome(remoteAdrHome);

    return remotePackageId != 0;
  }

  @Override
  public boolean applyCorrelationKeys(long remotePackageId, String corrKeys) throws DiagException
  {
    IADRResult adrResult = m_driver.getAdrViewer().invokeADR("useRemoteCorrKeysFromPackage",
                                                             remotePackageId, corrKeys);

    return adrResult.getBoolean(0);
  }

  @Override
  public List<IDiagPkgHistory> generatePhysicalPackage(long packageId, int packageMode) throws DiagException
  {
    // A null lookup result is passed on, and the three-argument overload rejects it with
    // IllegalArgumentException.
    IDiagPackage pkg = getPackage(packageId);

    return generatePhysicalPackage(pkg, packageMode);
  }

  @Override
  public List<IDiagPkgHistory> generatePhysicalPackage(IDiagPackage pkg, int packageMode) throws DiagException
  {
    DiagDriverContext context = m_driver.getContext();
    // Whether RDA collection runs is a per-target setting looked up through SwbUtil for the
    // current context's target.
    boolean runRdaCollection = SwbUtil.getRunRdaCollection(context.getTargetName(),
                                                           context.getTargetType());

    return generatePhysicalPackage(pkg, packageMode, runRdaCollection);
  }

  public List<IDiagPkgHistory> generatePhysicalPackage(IDiagPackage pkg, int packageMode,
                                                       boolean runRdaCollection)
                                                throws DiagException
  {
    DiagDriverContext context = m_driver.getContext();
    Locale locale = context.getLocale();

    if (pkg == null)
    {
      throw new IllegalArgumentException("The package was passed in null");
    }

    long packageId = pkg.getPackageId();
    String pkgName = pkg.getName();
    // The TreeSet drops duplicate IDs and orders them, so activity log entries are written once
    // per problem in ascending ID order.
    Set<Long> problemIds = new TreeSet<>(pkg.getProblemIds(17));
    // With runRdaCollection true and a manually created problem, disableRdaCollection is still
    // true and ADR gets "1"; only a run-enabled, not manually created case sends "0".
    boolean isManuallyCreatedUrp = SwbUtil.isManuallyCreatedProblem(context.getTargetName(),
                                                                    context.getTargetType(),
                                                                    pkg.getProblemId());

    // For a manually created User Reported Problem, or if RDA collection is disabled, always disable
    // the RDA collection.
    boolean disableRdaCollection = !runRdaCollection || isManuallyCreatedUrp;
    // The folder is stored in a field, not a local, so the deprecated overload can preset it
    // before delegating. The field is read and reset here, so two concurrent generations on one
    // instance can still see each other's folder, which is why the class is not fully thread
    // safe.
    if (TEMP_FOLDER_MARK.equals(m_packageFolder))
    {
      m_packageFolder = getPackageFolder(context.getTargetName(), context.getTargetType());
    }
    // The folder is copied to a local and the field reset before ADR is called, so the reset
    // happens even if generation fails afterwards.
    String packageFolder = m_packageFolder;
    m_packageFolder = TEMP_FOLDER_MARK;

    // Stays -1 if ADR fails before a number is parsed; in the tolerated DIA-49441 case the history
    // lookup below then runs with -1.
    int sequenceNo = -1;
    IADRResult adrResult = null;

    try
    {
      // The package is passed to ADR with the mode, the chosen folder or TEMP_FOLDER_MARK, and the
      // RDA flag as "1" or "0".
      adrResult = m_driver.getAdrViewer().invokeADR("generatePhysicalPackage", packageId, packageMode,
                                                    packageFolder, disableRdaCollection ? "1" : "0");
      m_cacheManager.clearCache("ips_package");
      m_cacheManager.clearCache("ips_package_incident");
      m_cacheManager.clearCache("vips_package_incident_detail");
      m_cacheManager.clearCache("vips_package_file");
      m_cacheManager.clearCache("vips_package_history");
      // The same clear goes through m_driver.getCacheManager(), the source of m_cacheManager set
      // in the constructor.
      m_driver.getCacheManager().clearCache("getSummary");

      ((CorePackage)pkg).clearCachedData();

      // Parse last package generation sequence number returned by call
      String result = null;

      // Only the final row counts: rows "1", "2", "3" leave result as "3". No rows leave it null,
      // which fails the parse below.
      while (adrResult.next())
      {
        result = adrResult.getString(0);
      }

      // Convert number
      try
      {
        // The DATA_FORMAT exception thrown on a bad number is itself inside the outer try, so it
        // also goes through the DIA-49441 check in the catch below.
        sequenceNo = Integer.parseInt(result);
      }
      catch(NumberFormatException nfe)
      {
        throw new DiagException(DiagErrCode.DATA_FORMAT,
                                String.format("Expected number: %s", result, nfe));
      }
    }
    catch (DiagException de)
    {
      // A DIA-49441 error in the result is tolerated; anything else is rethrown
      if (adrResult != null && !SwbUtil.isEmpty(adrResult.getRowResult()) &&
          adrResult.getRowResult().contains("DIA-49441"))
      {
        s_logger.warning("Finalize package failed to complete successfully.");
      }
      else // Unknown reason/diag exception, throw out
      {
        // Add activity log indicating failed attempt to generate physical package
        for (Long problemId : problemIds)
        {
          // Failure is logged once per problem and once for the package before the original
          // exception is rethrown.
          String desc = SwbUtil.getFormattedStr(locale, "ACTLOG_PROBLEM_GENPHYFAIL_DESC",
                                                new Object[]{pkgName});
          m_driver.addActivityLogEntry(2, 0, problemId, desc);
        }

        // Add an activity log entry indicating the failed package physical file generation
        {
          String desc = SwbUtil.getRscString(locale, "ACTLOG_PACKAGE_GENPHYFAIL_DESC");
          m_driver.addActivityLogEntry(2, 2, packageId, desc);
        }

        throw de; // Rethrow
      }
    }

    // Reads ADR's package history rows for this package and the sequence number just parsed.
    List<IDiagPkgHistory> pkgFiles = getPhysicalPackages(packageId, sequenceNo);

    if(m_driver.getContext().isRemoteMonitored())
    {
      // For remote-monitored targets the files are copied and the entries' paths are changed in
      // place, so the logging and registration below use the new paths. The raw List cast lets
      // this list go to a method typed on BasePkgHistory.
      copyRemotePackageFiles((List) pkgFiles, packageId);
    }

    // Each file gives one entry per problem plus one for the package; for example, 2 files and 3
    // problems write 6 problem entries and 2 package entries.
    for (IDiagPkgHistory pkgFile : pkgFiles)
    {
      // Add an activity log entry indicating the package physical file being generated
      for (Long problemId : problemIds)
      {
        String desc = SwbUtil.getFormattedStr(locale, "ACTLOG_PROBLEM_GENPHY_DESC",
                                              new Object[]{pkgName, pkgFile.getFullPath()});
        m_driver.addActivityLogEntry(2, 0, problemId, desc);
      }

      // Add an activity log entry indicating the package physical file being generated
      {
        String desc = SwbUtil.getFormattedStr(locale, "ACTLOG_PACKAGE_GENPHY_DESC",
                                              new Object[]{pkgFile.getFullPath()});
        m_driver.addActivityLogEntry(2, 2, packageId, desc);
      }
    }

    // Registration runs last, after any copy, so em_swb_pkg_file stores the final paths.
    registerPackageFiles(pkgFiles);

    return pkgFiles;
  }

  @Deprecated
  public List<? extends BasePkgHistory> generatePhysicalPackage(BasePackage pkg, int packageMode,
                                                                String packageFolder)
                                                         throws DiagException
  {
    // This preset value is read by the two-argument overload it delegates to, which passes it to
    // ADR and resets the field to TEMP_FOLDER_MARK.
    m_packageFolder = packageFolder;

    // The two-argument overload resolves the RDA setting and delegates to the three-argument one,
    // which finds this preset value, uses it instead of looking up PackageDir, and resets the
    // field itself.
    List<? extends BasePkgHistory> pkgHistory = generatePhysicalPackage(pkg, packageMode);
    // Puts the mark back once more after the call returns.
    m_packageFolder = CorePackageManager.TEMP_FOLDER_MARK;

    return pkgHistory;
  }

  /**
   * Registers the given set of package files in em_swb_pkg_file
   *
   * @param pkgFiles The list of CorePkgHistory objects to register
   * @throws DiagException If a data connection is not available or if an error occurs when interacting with the
   *                       repository
   */
  protected void registerPackageFiles(List<IDiagPkgHistory> pkgFiles) throws DiagException
  {
    // Each file gets its own connection lookup and callable statement; a failure on one file
    // throws and stops the loop, leaving the calls already executed for earlier files in place.
    for (IDiagPkgHistory pkgFile : pkgFiles)
    {
      CallableStatement statement = null;

      try
      {
        Connection connection = EMSecurityContext.getConnection();

        if (connection == null)
        {
          throw new SwbException(NLSUtil.getClientLocale(), false, "EM-03953",
                                 "Could not obtain database connection");
        }

        String targetGuid = m_driver.getTargetGuid();

        statement = connection.prepareCall(REGISTER_PKG_FILE);
        statement.setString(1, targetGuid);
        statement.setLong(2, pkgFile.getPackageId());
        statement.setInt(3, pkgFile.getMode());
        statement.setString(4, pkgFile.getFullPath());
        statement.setLong(5, pkgFile.getSize());
        // The archive time is converted to a SQL Timestamp, so getArchiveTime must be non-null for
        // every entry.
        statement.setTimestamp(6, new java.sql.Timestamp(pkgFile.getArchiveTime().getTime()));
        statement.execute();
      }
      catch(SQLException sqle)
      {
        throw new RepositorySqlException(sqle);
      }
      finally
      {
        JDBCUtil.close(statement);
      }
    }
  }

  /**
   * Returns a string representing a folder for the local machine where package files should get placed
   *
   * @param targetName The name of the target to get the package folder for
   * @param targetType The type of target to get the package folder for
   *
   * @return The String path of a local folder to place package files within
   */
  protected final String getPackageFolder(String targetName, String targetType)
  {
    String packageFolder = null;

    try
    {
      // Falls back to TEMP_FOLDER_MARK in three cases: the PackageDir property is empty, the
      // directory fails the driver's write check, or the lookup throws.
      packageFolder = SwbUtil.getEmSwbProperty("PackageDir", targetName, targetType);

      if (!SwbUtil.isEmpty(packageFolder))
      {
        boolean isWritable = m_driver.checkDirWritePermissions(packageFolder);
        packageFolder = (isWritable ? packageFolder : TEMP_FOLDER_MARK);
      }
      else
      {
        packageFolder = TEMP_FOLDER_MARK;
      }
    }
    catch(DiagException de)
    {
      // Log it and fall back to the default
      s_logger.warning("Unable to lookup package folder, using default.");
      packageFolder = TEMP_FOLDER_MARK;
    }

    return packageFolder;
  }

  @Override
  public void uploadPhysicalPackages(long packageId, String mosUsername, String mosPassword, String srNumber,
                                     String repeaterUrl, List<IDiagPkgHistory> packageFiles)
                              throws DiagException
  {
    IDiagPackage pkg = getPackage(packageId);

    if (pkg == null)
    {
      String targetName = m_driver.getContext().getTargetName();

      s_logger.severe(String.format("Unable to look up package ID %d for target %s",
                                    packageId, targetName));
      throw new DiagException(DiagErrCode.I_UNKNOWN_PACKAGEID);
    }

    uploadPhysicalPackages(pkg, mosUsername, mosPassword, srNumber, repeaterUrl, packageFiles);
  }

  @Override
  public void uploadPhysicalPackages(IDiagPackage pkg, String mosUsername, String mosPassword,
                                     String srNumber, String repeaterUrl, List<IDiagPkgHistory> packageFiles)
                              throws DiagException
  {
    // Files are uploaded one by one in list order; the first failure throws, so later files are
    // not attempted while earlier ones stay uploaded and recorded.
    for (IDiagPkgHistory packageFile : packageFiles)
    {
      // Each file's own path and sequence number are passed, so every upload records its own
      // upload time.
      uploadPhysicalPackage(pkg, mosUsername, mosPassword, srNumber, repeaterUrl,
                            packageFile.getFullPath(), packageFile.getSequence());
    }
  }

  @Override
  public void uploadPhysicalPackage(long packageId, String mosUsername, String mosPassword,
                                    String srNumber, String repeaterUrl,
                                    String packageFilePath, int sequenceNumber)
                             throws DiagException
  {
    IDiagPackage pkg = getPackage(packageId);

    if (pkg == null)
    {
      String targetName = m_driver.getContext().getTargetName();

      s_logger.severe(String.format("Unable to look up package ID %d for target %s",
                                    packageId, targetName));
      throw new DiagException(DiagErrCode.I_UNKNOWN_PACKAGEID);
    }

    uploadPhysicalPackage(pkg, mosUsername, mosPassword, srNumber, repeaterUrl, packageFilePath,
                          sequenceNumber);
  }

  @Override
  public void uploadPhysicalPackage(IDiagPackage pkg, String mosUsername, String mosPassword,
                                    String srNumber, String repeaterUrl,
                                    String packageFilePath, int sequenceNumber)
                             throws DiagException
  {
    DiagDriverContext driverContext = m_driver.getContext();
    Locale locale = driverContext.getLocale();
    long packageId = pkg.getPackageId();
    String pkgName = pkg.getName();
    // Same ordered, de-duplicated problem set as in generation, used for the per-problem log
    // entries.
    Set<Long> problemIds = new TreeSet<>(pkg.getProblemIds(17));
    DiagException exception = null;
    String result = "";

    try
    {
      IADRViewer adrViewer = m_driver.getAdrViewer();

      // The support credentials, SR number and repeater URL are passed straight to ADR; this class
      // reads only the first string of the reply.
      IADRResult adrResult = adrViewer.invokeADR("uploadPhysicalPackage", srNumber,
                                                 packageFilePath, mosUsername, mosPassword,
                                                 repeaterUrl);
      result = adrResult.getString(0);

      s_logger.info("SWB - adrResult.getString(0) of call to ADRViewer.ADR_uploadPhysicalPackage: "+result);
    }
    catch(DiagException exp)
    {
      // An ADR exception is held instead of thrown so the failure entries below are still written;
      // result then stays "".
      exception = exp;
    }

    // Success is recognised only by the exact text "Upload successful"; any other reply, including
    // "" after an exception, takes the failure path.
    if (!"Upload successful".equals(result))
    {
      try
      {
        // Add activity log indicating failed attempt to upload package
        for (Long problemId : problemIds)
        {
          String desc = SwbUtil.getFormattedStr(locale, "ACTLOG_PROBLEM_UPLOADFAIL_DESC",
                                                new Object[]{pkgName, packageFilePath});
          m_driver.addActivityLogEntry(2, 0, problemId, desc);
        }

        // Add an activity log entry indicating the failed package upload
        {
          String desc = SwbUtil.getFormattedStr(locale, "ACTLOG_PACKAGE_UPLOADFAIL_DESC",
                                                new Object[]{packageFilePath});
          m_driver.addActivityLogEntry(2, 2, packageId, desc);
        }
      }
      catch(DiagException diagExcep)
      {
        diagExcep.logFine();
      }

      // If no exception was raised, wrap the result string in a SwbException.
      if (exception == null)
      {
        // With no ADR exception, the reply text itself becomes the message of an EM-03952
        // SwbException.
        exception = new SwbException(m_driver.getContext().getLocale(), true, "EM-03952", result);
      }

      throw exception;
    }
    else // Result string is "Upload successful", notify activity log
    {
      // Add activity log indicating package upload success
      try
      {
        for (Long problemId : problemIds)
        {
          String desc = SwbUtil.getFormattedStr(locale, "ACTLOG_PROBLEM_UPLOAD_DESC",
                                                new Object[]{pkgName, packageFilePath});
          m_driver.addActivityLogEntry(2, 0, problemId, desc);
        }

        // Add an activity log entry indicating the package being uploaded
        {
          String desc = SwbUtil.getFormattedStr(locale, "ACTLOG_PACKAGE_UPLOAD_DESC",
                                                new Object[]{packageFilePath});
          m_driver.addActivityLogEntry(2, 2, packageId, desc);


          // Update the service request field on the problem record
          if (!pkg.isCorrelated())
          {
            // A problem ID of 0 is treated as no single problem, so no service request is set.
            long problemId = pkg.getProblemId();

            if (problemId != 0)
            {
              m_driver.getProblemManager().setServiceRequest(problemId, srNumber);
            }
          }
        }
      }
      catch(DiagException diagExcep)
      {
        diagExcep.logFine();
      }


      // Outside the logging try, so a failure to record the upload time reaches the caller even
      // though the upload itself succeeded.
      setPackageUploadState(packageId, packageFilePath, sequenceNumber);
    }
  }

  /**
   * Sets the package ID's upload time for the given package file path
   *
   * @param packageId The ID of the package to set the upload time for
   * @param packageFilePath The file path of the package file to set the upload time for
   * @throws DiagException If there is a data connection issue or something goes wrong when communicating
   * with the repository
   */
  protected void setPackageUploadState(long packageId, String packageFilePath, int sequenceNumber)
                                throws DiagException
  {
    CallableStatement statement = null;

    try
    {
      Connection connection = EMSecurityContext.getConnection();

      if (connection == null)
      {
        throw new SwbException(NLSUtil.getClientLocale(), false, "EM-03953",
                               "Could not obtain database connection");
      }

      String targetGuid = m_driver.getTargetGuid();

      statement = connection.prepareCall(SET_PKG_FILE_UPLOAD_TIME);
      statement.setString(1, targetGuid);
      statement.setLong(2, packageId);
      statement.setString(3, packageFilePath);
      // The upload time is the current time of this JVM, set when the row is updated, not a time
      // reported by ADR.
      statement.setTimestamp(4, new Timestamp(System.currentTimeMillis()));
      statement.execute();
    }
    catch(SQLException sqle)
    {
      throw new RepositorySqlException(sqle);
    }
    finally
    {
      JDBCUtil.close(statement);
    }
  }

  @Override
  public List<IDiagPackage> queryPackages(IDiagPredicate predicate, String sortKey, boolean ascSort,
                                          int blockSize, List<Long> packageIds)
                                   throws DiagException
  {
    // A null predicate queries without a filter; rows are read from offset 0, up to blockSize
    // rows, sorted by sortKey.
    String predicateString = (predicate != null ? predicate.toString() : "");
    IADRResult adrResult = m_driver.getAdrViewer().query("ips_package", predicateString,
                                                         sortKey, ascSort, 0, blockSize);
    List<IDiagPackage> packages = new ArrayList<>();

    while (adrResult.next())
    {
      String relationName = adrResult.getString(0);

      // A row whose first column is "array", in any case, carries a list of package IDs instead of
      // a package; it replaces the caller's list when one is given and is never turned into a
      // package.
      if ("array".equalsIgnoreCase(relationName))
      {
        if (packageIds != null)
        {
          packageIds.clear();
          packageIds.addAll(adrResult.getArray());
        }
        continue;
      }
      IDiagPackage pkg = createPackage(adrResult);
      packages.add(pkg);
    }

    return packages;
  }

  @Override
  public String getDefaultPackageName(List<Long> problemIds) throws DiagException
  {
    IADRResult adrResult = m_driver.getAdrViewer().invokeADR("getPackageNameFromPid", problemIds.size(),
                                                             CSVUtil.fromList(problemIds));

    return adrResult.getString(0);
  }

  @Override
  public List<IDiagPkgFile> getPackageFiles(long packageId, List<Long> packageFileIds)
                             throws DiagException
  {
    List<IADRResult> adrResults = new ArrayList<>();

    // The outer loop advances i only in the inner loop, so the IDs are consumed in slices of up to
    // BATCH_IDS_THRESOLD; an empty list runs no query and returns an empty list.
    for (int i = 0; i < packageFileIds.size();)
    {
      IDiagPredicate predicate = CorePredicate.getValPredicate("package_id", packageId);

      predicate.beginAndCondition();

      // Inside the AND group the first ID starts the condition with set and the rest are joined
      // with or, giving package_id plus one OR group of file IDs per query.
      for (int j = 0; j < BATCH_IDS_THRESOLD && i < packageFileIds.size(); ++j, ++i)
      {
        long id = packageFileIds.get(i);

        if (j == 0)
        {
          predicate.set("file_id", 0, id);
        }
        else
        {
          predicate.or("file_id", 0, id);
        }
      }

      predicate.endCondition();

      IADRResult adrResult = m_driver.getAdrViewer().query("vips_package_file", predicate.toString());
      adrResults.add(adrResult);
    }

    // Rows are read only after all batch queries have been issued, keeping the batch order in the
    // output.
    List<IDiagPkgFile> packageFiles = new ArrayList<>();

    for (IADRResult adrResult : adrResults)
    {
      while (adrResult.next())
      {
        CorePkgFile file = new CorePkgFile(adrResult);
        packageFiles.add(file);
      }
    }

    return packageFiles;
  }

  @Override
  public List<IDiagPkgFileCopyLog> getPackageFileCopyLog(long packageId)
                                                  throws DiagException
  {
    String predicate = CorePredicate.getValPredicate("package_id", packageId).toString();
    // The copy log rows are ordered by operation_time, with the sort flag passed as true.
    IADRResult adrResult = m_driver.getAdrViewer().query("vips_file_copy_log", predicate,
                                                         "operation_time", true);
    List<IDiagPkgFileCopyLog> pkgFileCopyLogs = new ArrayList<>();

    while (adrResult.next())
    {
      IDiagPkgFileCopyLog pkgFileCopyLog = new CorePkgFileCopyLog(adrResult);
      pkgFileCopyLogs.add(pkgFileCopyLog);
    }

    return pkgFileCopyLogs;
  }

  @Override
  public Map<Long, String> getMainProblemKeys(List<Long> packageIds) throws DiagException
  {
    // Packages with several main problems produce several rows; they are merged into one
    // comma-separated string per package ID.
    List<IADRResult> adrResults = m_driver.batchQuery("vips_package_main_problem", "package_id", packageIds);
    Map<Long, String> problemKeys = new HashMap<>();
    Map<Long, Set<String>> keySets = new HashMap<>();

    for (IADRResult adrResult : adrResults)
    {
      while (adrResult.next())
      {
        long packageId = adrResult.getLong(1);
        String problemKey = adrResult.getString(3);

        // keySets tracks which keys each package already has, so a repeated key is not appended
        // twice. Rows (7,"A"), (7,"B"), (7,"A") give package 7 the value "A, B".
        if (problemKeys.containsKey(packageId))
        {
          Set<String> keySet = keySets.get(packageId);

          if (!keySet.contains(problemKey))
          {
            keySet.add(problemKey);
            String oldKeys = problemKeys.get(packageId);
            problemKeys.put(packageId, oldKeys + ", " + problemKey);
          }
        }
        else
        {
          Set<String> keySet = new HashSet<>();

          keySet.add(problemKey);
          keySets.put(packageId, keySet);
          problemKeys.put(packageId, problemKey);
        }
      }
    }

    return problemKeys;
  }

  @Override
  public List<String> getMainProblemKeys(long packageId) throws DiagException
  {
    String predicate = CorePredicate.getValPredicate("package_id", packageId).toString();
    IADRResult adrResult = m_driver.getAdrViewer().query("vips_package_main_problem", predicate);
    List<String> problemKeys = new ArrayList<>();

    while (adrResult.next())
    {
      // Unlike the batch overload, every row's key is added, so duplicates are kept.
      String problemKey = adrResult.getString(3);
      problemKeys.add(problemKey);
    }

    return problemKeys;
  }

  @Override
  @Deprecated
  public List<IDiagPkgHistory> getPackageHistory(long packageId)
                                          throws DiagException
  {
    // Reads ADR's vips_package_history view, while getPhysicalPackages(long) reads the
    // em_swb_pkg_file repository table.
    IDiagPredicate predicate = CorePredicate.getValPredicate("package_id", packageId);

    return getPackageHistory(predicate);
  }

  @Override
  public List<IDiagPkgHistory> getPhysicalPackages(long packageId) throws DiagException
  {
    List<IDiagPkgHistory> packageFiles = new ArrayList<>();
    PreparedStatement statement = null;
    ResultSet resultSet = null;

    try
    {
      Connection connection = EMSecurityContext.getConnection();
      // Rows come from this class's repository record, filtered by target GUID and package ID and
      // ordered by archive time.
      statement = connection.prepareStatement(QUERY_PKG_FILE);
      statement.setString(1, m_driver.getTargetGuid());
      statement.setLong(2, packageId);
      resultSet = statement.executeQuery();

      while (resultSet.next())
      {
        int packageMode = resultSet.getInt(1);
        String filePath = resultSet.getString(2);
        long fileSize = resultSet.getLong(3);
        Date archiveTime = resultSet.getTimestamp(4);
        // getTimestamp returns null for a SQL NULL, so files never uploaded carry a null upload
        // time.
        Date uploadTime = resultSet.getTimestamp(5);
        CorePkgHistory packageFile = new CorePkgHistory(packageId, packageMode, filePath, fileSize, archiveTime, uploadTime);

        packageFiles.add(packageFile);
      }

      return packageFiles;
    }
    catch(SQLException sqle)
    {
      throw new RepositorySqlException(sqle);
    }
    finally
    {
      JDBCUtil.close(statement, resultSet);
    }
  }

  /**
   * Copies the package files in the given package history list through ADR and records their new paths.
   *
   * @param pkgHistory The List of package history entries to copy
   * @param pkgId The ID of the package to copy files for
   * @throws DiagException If there is a communication error with the client SWB implementation or a
   * repository data connection issue
   */
  protected void copyRemotePackageFiles(List<BasePkgHistory> pkgHistory, long pkgId) throws DiagException
  {
    ListIterator<BasePkgHistory> iterator = pkgHistory.listIterator();

    while (iterator.hasNext())
    {
      BasePkgHistory pkgHistoryEntry = iterator.next();
      String oldFilePath = pkgHistoryEntry.getFullPath();
      // ADR copies each file by its current path; a reply row gives the new path, and with no row
      // the entry keeps its old path.
      IADRResult adrResult = getDriver().getAdrViewer().invokeADR("copyPackageFile", oldFilePath);

      if (adrResult.next())
      {
        String newFilePath = adrResult.getString(0);

        // The repository path is updated before the in-memory entry, so an SQL failure leaves the
        // entry with its old path. Entries must be CorePkgHistory objects for the cast.
        updatePackageFilePath(pkgId, oldFilePath, newFilePath);
        ((CorePkgHistory)pkgHistoryEntry).setFullPath(newFilePath);
      }
    }
  }

  private List<IDiagPkgHistory> getPhysicalPackages(long packageId, int sequenceNo)
                                             throws DiagException
  {
    IDiagPredicate predicate = CorePredicate.getValPredicate("package_id", packageId);
    // Adds a condition on the sequence column, with operator code 4, to the package ID predicate.
    predicate.and("sequence", 4, sequenceNo);

    return getPackageHistory(predicate);
  }

  protected List<IDiagPkgHistory> getPackageHistory(IDiagPredicate predicate)
                                             throws DiagException
  {
    IADRResult adrResult = m_driver.getAdrViewer().query("vips_package_history",
                                                         predicate.toString());
    List<IDiagPkgHistory> pkgHistory = new ArrayList<>();

    while (adrResult.next())
    {
      // One CorePkgHistory is built from each view row, in the order ADR returns them.
      CorePkgHistory pkgHistoryEntry = new CorePkgHistory(adrResult);
      pkgHistory.add(pkgHistoryEntry);
    }

    return pkgHistory;
  }

  /**
   * Updates the file path of a package file (after it has been copied).
   *
   * @param packageId The ID of the package the file is bound to
   * @param oldFilePath The file path of the original file to update
   * @param newFilePath The file path of the new file path
   * @throws DiagException If there is a database connection problem or a repository communication issue
   */
  protected void updatePackageFilePath(long packageId, String oldFilePath, String newFilePath) throws DiagException
  {
    CallableStatement statement = null;

    try
    {
      Connection connection = EMSecurityContext.getConnection();

      if (connection == null)
      {
        throw new SwbException(NLSUtil.getClientLocale(), false, "EM-03953",
                               "Could not obtain database connection");
      }

      String targetGuid = m_driver.getTargetGuid();

      // Passes the target GUID, package ID, old path and new path to update_pkg_file_path; the
      // statement is closed in finally even when execute throws.
      statement = connection.prepareCall(UPDATE_PKG_FILE_PATH);
      statement.setString(1, targetGuid);
      statement.setLong(2, packageId);
      statement.setString(3, oldFilePath);
      statement.setString(4, newFilePath);
      statement.execute();
    }
    catch(SQLException sqle)
    {
      throw new RepositorySqlException(sqle);
    }
    finally
    {
      JDBCUtil.close(statement);
    }
  }
}
