/*
 * Runs application data model (ADM) operations on a repository connection that each instance
 * holds: creating an ADM record and submitting its discovery job, reading one ADM's details,
 * deleting, copying, exporting and importing. createAdm, deleteAdm and importAdm turn off
 * auto-commit, set a savepoint, write, and then commit; on any exception they roll back to that
 * savepoint and rethrow. The permission checks take an Adm loaded by getAdm. The caller must be
 * its owner (case-insensitive) or an ADM designer, and changing it also requires it to be
 * unlocked. A failed import ends in processImportAdmErrorStringBuffer, which turns the collected
 * import errors into one localized InvalidParameterException.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.manager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Types;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.NamingException;

import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ADMBean;
import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.Adm;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.AdmSummary;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.CopyAdmDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.CreateAdmDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.SampleColumnDataDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.SampleColumnNameDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.common.JobDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.Credential;
import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.Target;
import oracle.sysman.db.restfulapi.dbsec.dms.common.manager.CommonManager;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.IncorrectStateException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InternalServerException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.MissingParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.AuthUtil;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.SQLUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.ScalarObject;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * This class handles the core ADM operations
 */
public class AdmManager
{
  /**
   * Source-of-data values stored on a new ADM bean; getSource chooses between these two, while
   * importAdm stores its own value.
   */
  private static final String SOURCE_ORACLE_DRIVER = "ORACLE_DRIVER";
  private static final String SOURCE_USER_CREATED = "USER_CREATED";
  /**
   * Matches one or more adjacent double-quoted runs, with group 2 holding the text inside the last
   * run of the match. For input "HR" "EMP" "SSN" (spaces between), three successive find() calls
   * give group 2 as HR, EMP, SSN. For "HR""EMP" with no separator, a single match covers both runs
   * and group 2 is EMP.
   */
  private static final Pattern INVALID_SENSITIVE_COLUMN_PATTERN = Pattern.compile("(\"([^\"]*)\")+");

  private static final LoggerWrapper logger = LoggerWrapper.getInstance(AdmManager.class);

  /**
   * Repository connection used by every instance method; this class changes its auto-commit and
   * transaction state but never closes it.
   */
  private final Connection repoConn;

  public AdmManager(final Connection repoConn)
  {
    this.repoConn = repoConn;
  }

  /**
   * Passes when the ADM owner equals the current user, ignoring case. Otherwise it asks AuthUtil
   * whether the user is a designer for this ADM's GUID. The && short-circuits, so owners never
   * reach the AuthUtil check; everyone else gets NotAuthorizedException.
   */
  private static void validateAdmPrivileged(final Adm adm)
  {
    if (!adm.getOwner().equalsIgnoreCase(DMSUtils.getUser()) && !AuthUtil.isAdmDesigner(adm.getGuid()))
    {
      throw new NotAuthorizedException(DMSUtils.getStringFromDmsResourceBundle("INSUFFICIENT_PRIVILEGES", "ADM_DESIGNER"));
    }
  }

  /**
   * Public so other code can apply the same rule: the permission check runs first, so an
   * unauthorized caller gets NotAuthorizedException even for a locked ADM, and only authorized
   * callers see the ADM_LOCKED state error.
   */
  public static void validateCanModifyAdm(final Adm adm)
  {
    validateAdmPrivileged(adm);

    if (adm.isLocked())
    {
      throw new IncorrectStateException(DMSUtils.getStringFromDmsResourceBundle("ADM_LOCKED"));
    }
  }

  /**
   * Get a database connection to the source database of an application data model.
   *
   * @param repoConn Connection to the repository from which to read the ADM
   * @param admId ADM unique ID
   * @param sourceDbCredential Credential to a source database with which the ADM is associated.
   * @return Connection to ADM source database
   * @throws EMCredentialException If cannot process credentials for the user
   * @throws InvalidArgumentException If invalid arguments are passed to the underlying connection utility
   * @throws SQLException If something goes wrong with JDBC
   */
  public static Connection getSourceDbConnection(final Connection repoConn, final String admId, final Credential sourceDbCredential) throws
          EMCredentialException, InvalidArgumentException, SQLException
  {
    // Finds the ADM's source target by inner-joining the target table with the ADM definitions on
    // the source target GUID. It then opens a connection to that target by name and type, using
    // the caller's credential. The statement and result set are closed in finally even on the
    // return path, but the returned connection belongs to the caller.
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    try
    {
      preparedStatement = repoConn.prepareStatement("" +
              "SELECT target_guid, target_type, target_name " +
              "    FROM sysman.mgmt_targets t JOIN sysman.db_ddrm_defs d ON t.target_guid = d.ddrm_src_tgt_id " +
              "    WHERE d.ddrm_id = ?"
      );

      preparedStatement.setString(1, admId);

      resultSet = preparedStatement.executeQuery();
      // Only the first row is used; an unknown admId, or an ADM whose source target row no longer
      // exists, produces no row and so NotAuthorizedOrNotFoundException.
      if (resultSet.next())
      {
        return DBConnectionUtil.getConnection(resultSet.getString("TARGET_NAME"), resultSet.getString("TARGET_TYPE"), sourceDbCredential.getCredentialReference().getCredential());
      }
      else
      {
        throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("ADM_NOT_FOUND", admId));
      }
    }
    finally
    {
      JDBCUtil.close(preparedStatement, resultSet);
    }
  }

  /**
   * Worked cases: GENERIC with dictionary discovery off gives SOURCE_USER_CREATED; GENERIC with it
   * on, or any other application suite, gives SOURCE_ORACLE_DRIVER.
   */
  private String getSource(final CreateAdmDetails createAdmDetails)
  {
    return (createAdmDetails.getApplicationSuite() == AdmSummary.ApplicationSuite.GENERIC
            && !createAdmDetails.isDictionaryRelationsDiscoveryEnabled())
            ? SOURCE_USER_CREATED
            : SOURCE_ORACLE_DRIVER;
  }

  /**
   * Create a new ADM.
   *
   * @param targetCredential Credential to access the source database for this ADM
   * @param createAdmDetails Request data needed to create an ADM
   * @return The created ADM
   * @throws EMCredentialException If something goes wrong with target credentials
   * @throws SQLException If something goes wrong with JDBC
   * @throws NamingException If a naming lookup fails
   * @throws InterruptedException If something goes wrong with a thread
   * @throws ClassNotFoundException If a required class cannot be loaded
   */
  public Adm createAdm(final Credential targetCredential,
                       final CreateAdmDetails createAdmDetails)
          throws EMCredentialException, SQLException, NamingException, InterruptedException, ClassNotFoundException
  {
    // Request validation runs before any repository access; the target lookup that follows also
    // happens before the savepoint, outside the rollback scope.
    createAdmDetails.validate();

    final Target target = new CommonManager(repoConn).getTarget(createAdmDetails.getSourceDatabaseTargetId());
    // The owner is always the current user, whatever the request carried; the same value goes into
    // both the bean and insertOnlyDDRM.
    createAdmDetails.setOwner(DMSUtils.getUser());

    Savepoint savepoint = null;
    try
    {
      final ADMBean bean = new ADMBean();
      bean.setName(createAdmDetails.getName());
      bean.setUserComment(createAdmDetails.getDescription());
      bean.setOwner(createAdmDetails.getOwner());
      bean.setAppSuiteName(createAdmDetails.getApplicationSuite().getValue());
      bean.setSourceOfData(getSource(createAdmDetails));

      // Auto-commit is turned off and a savepoint set so that the definition insert and the job
      // submission, both made on repoConn, can be undone together by the catch block below.
      repoConn.setAutoCommit(false);
      savepoint = repoConn.setSavepoint();

      // Create table DB_DDRM_DEFS records
      final String admId = ADMUtils.insertOnlyDDRM(repoConn, bean, createAdmDetails.getSourceDatabaseTargetId(), createAdmDetails.getOwner());

      // Setup and submit job
      final JobDetails jobDetails = createAdmDetails.getJobDetails();
      // Builds the UploadADMMetadata job; the ADM id returned by insertOnlyDDRM is passed as
      // ddrmId so the job knows which definition to fill.
      final Job job = Job.createForNew(jobDetails.getName(), "UploadADMMetadata", jobDetails.getDescription());

      // actual ADM discovery job variables
      job.addVariable(new JobVariable("action", new ScalarObject("DriverDiscovery")));
      job.addVariable(new JobVariable("ddrmId", new ScalarObject(admId)));
      job.addVariable(new JobVariable("appSuite", new ScalarObject(createAdmDetails.getApplicationSuite().getValue())));

      // target properties
      job.addTarget(new JobTarget(target.getName(), target.getTypeName()));
      // The caller's credential reference is bound to the same target name and type that was added
      // to the job, under the db_appdatamodels_dbcreds credential set name.
      final EMCredentialReference dbCredsRef = targetCredential.getCredentialReference();

      final CredentialData credentialData = new CredentialData();
      credentialData.addCredential(new JobTarget(target.getName(), target.getTypeName()), "db_appdatamodels_dbcreds", dbCredsRef);
      job.addJobCredentials(credentialData);
      DMSUtils.addTargetDbPropsToJob(job, target.getName(), target.getTypeName());

      // job schedule options
      job.setSchedule(createAdmDetails.getJobDetails().createSchedule());

      // dictionary relations discovery parameters
      if (createAdmDetails.getApplicationSuite() == AdmSummary.ApplicationSuite.GENERIC
              && (createAdmDetails.isDictionaryRelationsDiscoveryEnabled()
              || createAdmDetails.getNonDictionaryRelationsDiscoveryDetails() != null)
              && createAdmDetails.getSchemas() != null
              && createAdmDetails.getSchemas().length > 0)
      {
        // Schemas are sent only for GENERIC suites that ask for dictionary discovery,
        // non-dictionary discovery or both, and that supply at least one schema; DMSUtils joins
        // them with commas.
        job.addVariable(new JobVariable("customParam1",
                new ScalarObject(DMSUtils.convertToDelimiterSeperatedString(",", createAdmDetails.getSchemas()))));
      }

      // if dictionary discovery is disabled, customParam2 = 1
      if (!createAdmDetails.isDictionaryRelationsDiscoveryEnabled())
      {
        // This check does not look at the application suite, so any suite with dictionary
        // discovery off gets customParam2.
        job.addVariable(new JobVariable("customParam2", "1"));
      }

      // Non-dictionary relations discovery parameters (Samples based)
      // Discovery by column name and discovery by column data content are each enabled when their patterns are provided.
      if (createAdmDetails.getNonDictionaryRelationsDiscoveryDetails() != null)
      {
        // These flags become true only when a helper returns a non-empty pattern string. Non-null
        // but empty pattern input therefore adds no variable and no customParam4.
        boolean shouldDiscoverByColumnName = false;
        boolean shouldDiscoverByColumnData = false;

        final CreateAdmDetails.NonDictionaryRelationsDiscoveryDetails nonDictionaryRelationsDiscoveryDetails =
                createAdmDetails.getNonDictionaryRelationsDiscoveryDetails();

        // column name fetch patterns
        final SampleColumnNameDetails.ColumnNamePattern[] columnNamePatterns = nonDictionaryRelationsDiscoveryDetails.getColumnNamePatterns();
        // The patterns pass through a SampleColumnNameDetails instance, and its getter supplies
        // them to the static formatter that builds the customParam5 string.
        if (columnNamePatterns != null)
        {
          final SampleColumnNameDetails sampleColumnNameDetails = new SampleColumnNameDetails();
          sampleColumnNameDetails.setColumnNamePatterns(columnNamePatterns);
          final String columnNamePatternsString = SampleColumnNameDetails.getPatternStringForJobVariable(sampleColumnNameDetails.getColumnNamePatterns());

          if (!columnNamePatternsString.isEmpty())
          {
            shouldDiscoverByColumnName = true;
            job.addVariable(new JobVariable("customParam5", new ScalarObject(columnNamePatternsString)));
          }
        }

        // column data fetch filters
        final String[] columnDataPatterns = nonDictionaryRelationsDiscoveryDetails.getColumnDataPatterns();
        if (columnDataPatterns != null)
        {
          // Data patterns are formatted by SampleColumnDataDetails and sent as customParam7 only
          // when the result is not empty.
          final String columnDataPatternString = SampleColumnDataDetails.getPatternStringForJobVariable(columnDataPatterns);

          if (!columnDataPatternString.isEmpty())
          {
            shouldDiscoverByColumnData = true;
            job.addVariable(new JobVariable("customParam7", new ScalarObject(columnDataPatternString)));
          }
        }

        // set discovery type
        if (shouldDiscoverByColumnName && shouldDiscoverByColumnData)
        {
          // customParam4 records the combination: "6" when both name and data strings were
          // produced, "7" for name only, "8" for data only. It is omitted when neither was
          // produced, even though discovery details were given.
          job.addVariable(new JobVariable("customParam4", "6"));
        }
        else if (shouldDiscoverByColumnName)
        {
          job.addVariable(new JobVariable("customParam4", "7"));
        }
        else if (shouldDiscoverByColumnData)
        {
          job.addVariable(new JobVariable("customParam4", "8"));
        }
      }

      // The job is submitted on repoConn inside the open transaction; the job and execution IDs
      // recorded just below are read from the job object after this call.
      JobManager.instance().submitJob(repoConn, job);

      // Record the job info on the ADM
      ADMSQLBean.setAppDataModelJobIDs(Integer.valueOf(admId), job.getJobId(), job.getExecutionId());
      // After the commit, getAdm re-reads the ADM so the returned object carries fields the
      // repository query computes, such as status, counts and end time.
      repoConn.commit();
      return getAdm(admId);
    } catch (Exception exc)
    {
      // Any exception, checked or unchecked, undoes the work done since the savepoint and is
      // rethrown unchanged; Java's precise rethrow lets this compile against the method's declared
      // exceptions.
      SQLUtils.rollback(repoConn, savepoint);
      throw exc;
    }
  }

  /**
   * Get ADM details.
   *
   * @param admId ADM unique ID
   * @return ADM details
   * @throws SQLException If something goes wrong with JDBC
   */
  public Adm getAdm(final String admId) throws SQLException
  {
    // admId must pass as a non-negative integer string before it is bound into the query.
    DMSUtils.validateParameters(
            new Parameter("admId", admId, SpecificType.NON_NEGATIVE_INTEGER)
    );

    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    try
    {
      // The (+) outer joins keep an ADM even when it has no target, job history or job info row.
      // ADM_STATUS shows the job info status only for JOB_TYPE 1 or 2, and VERIFY_STATUS only for
      // 1. APPLICATIONS_COUNT counts DB_DDRM_APPLS rows. VERIFY_JOBS_COUNT counts linked
      // executions whose STATUS_INTERNAL is neither 4 nor 5. An ADM is returned only if its source
      // target is licensed for db_mas or db_lifecycle_mgmt, belongs through app_composite_contains
      // to such a target, or no longer exists in MGMT_TARGETS.
      preparedStatement = repoConn.prepareStatement("" +
              "SELECT ADMDefinitionEO.DDRM_ID, ADMDefinitionEO.DDRM_GUID, ADMDefinitionEO.NAME, " +
              "ADMDefinitionEO.DDRM_OWNER, ADMDefinitionEO.USER_COMMENT, " +
              "ADMDefinitionEO.DDRM_SRC_TGT_ID, MgmtTargetEO.TARGET_TYPE, MgmtTargetEO.TARGET_NAME, " +
              "ADMDefinitionEO.FLAGS, decode(ADMJobInfoEO.JOB_TYPE,1,ADMJobInfoEO.STATUS,2,ADMJobInfoEO.STATUS,NULL) AS ADM_STATUS, " +
              "decode(ADMJobInfoEO.JOB_TYPE,1,ADMJobInfoEO.STATUS,NULL) AS VERIFY_STATUS, " +
              "ADMDefinitionEO.OPS_NAME, ADMDefinitionEO.APPSUITE_NAME, " +
              "(SELECT COUNT(*) FROM sysman.DB_DDRM_APPLS where DB_DDRM_APPLS.DDRM_ID = ADMDefinitionEO.DDRM_ID) AS APPLICATIONS_COUNT, " +
              "ADMDefinitionEO.CTIME, ADMDefinitionEO.MTIME, ADMDefinitionEO.EXECUTION_ID, MgmtJobEO.STATUS_INTERNAL, " +
              "CASE WHEN MgmtJobEO.END_TIME IS NOT NULL THEN FROM_TZ(CAST(MgmtJobEO.END_TIME AS TIMESTAMP), MgmtJobEO.TIMEZONE_REGION) " +
              "ELSE NULL END END_TIME, " +
              "(SELECT COUNT(*) FROM sysman.DB_DDRM_JOB_INFO V, sysman.MGMT$JOB_EXECUTION_HISTORY H WHERE ADMDefinitionEO.DDRM_ID=V.DDRM_ID " +
              "AND V.JOB_ID=H.JOB_ID AND V.EXECUTION_ID=H.EXECUTION_ID " +
              "AND H.STATUS_INTERNAL <> 4 " +
              "AND H.STATUS_INTERNAL <> 5) AS VERIFY_JOBS_COUNT " +
              "FROM sysman.DB_DDRM_DEFS ADMDefinitionEO, sysman.MGMT_TARGETS MgmtTargetEO, " +
              "sysman.MGMT$JOB_EXECUTION_HISTORY MgmtJobEO, sysman.DB_DDRM_JOB_INFO ADMJobInfoEO " +
              "WHERE ((ADMDefinitionEO.DDRM_SRC_TGT_ID IN (" +
              "            SELECT l.target_guid FROM sysman.gc_licensed_targets l WHERE l.pack_name IN ('db_mas', 'db_lifecycle_mgmt')" +
              "            UNION" +
              "            SELECT a.dest_me_guid FROM sysman.gc_assoc_instances a, sysman.gc_licensed_targets l" +
              "                WHERE l.pack_name IN ('db_mas', 'db_lifecycle_mgmt')" +
              "                    AND l.target_guid = a.source_me_guid AND a.assoc_type = 'app_composite_contains'" +
              "        ))" +
              "        OR (ADMDefinitionEO.DDRM_SRC_TGT_ID NOT IN (SELECT TARGET_GUID FROM sysman.MGMT_TARGETS))) " +
              "AND ADMDefinitionEO.DDRM_SRC_TGT_ID=MgmtTargetEO.target_guid(+) " +
              "AND ADMDefinitionEO.JOB_ID=MgmtJobEO.JOB_ID(+) " +
              "AND ADMDefinitionEO.EXECUTION_ID=MgmtJobEO.EXECUTION_ID(+) " +
              "AND ADMDefinitionEO.DDRM_ID=ADMJobInfoEO.DDRM_ID(+) " +
              "AND ADMDefinitionEO.DDRM_SRC_TGT_ID=ADMJobInfoEO.TARGET_GUID(+) " +
              "AND ADMDefinitionEO.JOB_ID=ADMJobInfoEO.JOB_ID(+) " +
              "AND ADMDefinitionEO.EXECUTION_ID=ADMJobInfoEO.EXECUTION_ID(+) " +
              " AND ADMDefinitionEO.DDRM_ID = ?"
      );

      preparedStatement.setString(1, admId);

      resultSet = preparedStatement.executeQuery();

      if (resultSet.next())
      {
        // Only the first row is mapped, even if the outer joins return more than one row for this
        // ADM.
        return Adm.fromResultSet(resultSet);
      }
      else
      {
        // ADMs removed by the licensing filter land here too, so they are reported the same way as
        // ids that do not exist.
        throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("ADM_NOT_FOUND", admId));
      }
    }
    finally
    {
      JDBCUtil.close(preparedStatement, resultSet);
    }
  }

  /**
   * Deletes an ADM
   *
   * @param admId ADM unique ID
   * @throws SQLException If something goes wrong with JDBC
   */
  public void deleteAdm(final String admId) throws SQLException
  {
    // getAdm throws for an unknown id. Deletion needs owner or designer rights but not an unlocked
    // ADM; it is refused with ADM_LOCKED only when isNonVerifyJobRunning is true.
    final Adm adm = getAdm(admId);
    validateAdmPrivileged(adm);

    if (adm.isNonVerifyJobRunning())
    {
      throw new IncorrectStateException(DMSUtils.getStringFromDmsResourceBundle("ADM_LOCKED"));
    }

    CallableStatement callableStatement = null;
    Savepoint savepoint = null;
    try
    {
      // Setting the savepoint before the PL/SQL block lets the catch undo the delete if anything
      // after it fails.
      repoConn.setAutoCommit(false);
      savepoint = repoConn.setSavepoint();

      // Check for dependencies in PL/SQL; the ADM is only deleted if it has none, otherwise an error is
      // returned to the user.
      callableStatement = repoConn.prepareCall("" +
              "DECLARE" +
              "    adm_id sysman.db_ddrm_defs.ddrm_id%type := ?;" +
              "    num_of_dependencies number := 0;" +
              "    deleted_count number := 0;" +
              "BEGIN" +
              "    SELECT SUM(dependencies_count) INTO num_of_dependencies FROM (" +
              "        SELECT COUNT(*) AS dependencies_count FROM sysman.db_dsm_defs WHERE ddrm_id = adm_id" +
              "        UNION ALL" +
              "        SELECT COUNT(*) AS dependencies_count FROM sysman.mgmt_dm_scopespecs WHERE ddrm_id = adm_id" +
              "    );" +
              "    IF num_of_dependencies = 0 THEN" +
              "        DELETE FROM sysman.db_ddrm_defs WHERE ddrm_id = adm_id;" +
              "        deleted_count := SQL%ROWCOUNT;" +
              "    END IF;" +
              "    ? := num_of_dependencies;" +
              "    ? := deleted_count;" +
              "END;"
      );
      // Parameter 1 is the ADM id. Parameters 2 and 3 return the dependency total and the deleted
      // row count. The block adds up rows in db_dsm_defs and mgmt_dm_scopespecs that reference the
      // ADM and deletes only when the total is 0. Example: 2 referencing rows and 0 scope specs
      // give a total of 2 and a deleted count of 0, and nothing is removed.
      callableStatement.setObject(1, admId);
      callableStatement.registerOutParameter(2, Types.NUMERIC);
      callableStatement.registerOutParameter(3, Types.NUMERIC);
      callableStatement.execute();

      // Dependents are checked first, so a referenced ADM reports the dependents error. A zero
      // deleted count with no dependents means the definition row was already gone when the block
      // ran.
      final int dependentCount = callableStatement.getInt(2);
      final int deletedCount = callableStatement.getInt(3);

      if (dependentCount > 0)
      {
        throw new IncorrectStateException(DMSUtils.getStringFromDmsResourceBundle("DELETE_ADM_FAILED_DUE_TO_DEPENDENTS"));
      }
      else if (deletedCount < 1)
      {
        throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("ADM_NOT_FOUND", admId));
      }

      // The commit is reached only when no dependents exist and at least one row was deleted; both
      // error paths pass through the catch and roll back.
      repoConn.commit();
    } catch (final Exception exception)
    {
      SQLUtils.rollback(repoConn, savepoint);
      throw exception;
    }
    finally
    {
      // The callable statement is closed after either the commit or the rollback.
      JDBCUtil.close(callableStatement);
    }
  }

  /**
   * Copies an ADM
   *
   * @param admId ADM unique ID
   * @param copyAdmDetails The CopyAdmDetails describing the new ADM to be created
   * @return The copied ADM
   * @throws SQLException If something goes wrong with JDBC
   * @throws InterruptedException If something goes wrong with a thread
   */
  public Adm copyAdm(final String admId, final CopyAdmDetails copyAdmDetails) throws SQLException, InterruptedException
  {
    // Only the new name is validated here; admId is validated inside getAdm, called through a
    // fresh AdmManager on the same connection.
    DMSUtils.validateParameters(
            new Parameter("name", copyAdmDetails.getName())
    );
    final Adm adm = new AdmManager(repoConn).getAdm(admId);

    validateCanModifyAdm(adm);

    // The copy proceeds only when the ADM has no most recent job status, or that status equals
    // DMSUtils.getJobDisplayStatus(5); any other status throws before a new id is drawn.
    if ((adm.getMostRecentJobStatus() != null && !adm.getMostRecentJobStatus().equals(DMSUtils.getJobDisplayStatus(5))) ||
            adm.isLocked())
    {
      throw new IncorrectStateException(DMSUtils.getStringFromDmsResourceBundle("COPY_ADM_INCORRECT_STATE_MSG", admId));
    }

    // The new id is reserved first. ADMSQLBean then creates the copy's definition under it, owned
    // by the current user, before ADMUtils.copyADM copies the source's content into it. This
    // method sets no savepoint and does not commit.
    final String newAdmId = ADMUtils.getNextDDRMID(repoConn);

    ADMSQLBean.createADMForCopy(admId, newAdmId, copyAdmDetails.getName(), copyAdmDetails.getDescription(), DMSUtils.getUser());
    ADMUtils.copyADM(repoConn, admId, newAdmId);

    // Reads the copy back through the same licensing-filtered query that getAdm uses for any ADM.
    return getAdm(newAdmId);
  }

  /**
   * Exports ADM metadata
   *
   * @param adm ADM to be exported
   * @param outputStream The output stream to where the exported metadata will be written
   * @throws SQLException If something goes wrong with JDBC
   * @throws IOException If something goes wrong with IO operations
   */
  public void exportAdm(final Adm adm, final OutputStream outputStream) throws SQLException, IOException
  {
    // Export needs the same rights as modification, so a locked ADM cannot be exported. The ADM id
    // is parsed as an int, so a non-numeric id throws NumberFormatException.
    validateCanModifyAdm(adm);
    ADMUtils.exportADM(repoConn, Integer.parseInt(adm.getId()), outputStream);
  }

  /**
   * Helper method called on ADM import failure.
   * Processes and enhances ADM import error messages
   * @param errorStringBuffer StringBuffer containing import error messages
   */
  private void processImportAdmErrorStringBuffer(final StringBuffer errorStringBuffer)
  {
    // Picks one message and always ends by throwing InvalidParameterException. A line that sets
    // message and breaks wins outright; otherwise the per-line texts are joined; the generic
    // IMPORT_XML_ERROR_MSG is used when there is nothing to join.
    String message = null;

    if (errorStringBuffer != null && errorStringBuffer.length() > 0)
    {
      // tokenizes ADM import error messages
      final String[] lines = errorStringBuffer.toString().split("\\n");
      final StringBuilder errorSb = new StringBuilder();

      for (String line : lines)
      {
        String applicationShortName;
        line = line.trim();
        if (!line.isEmpty())
        {
          final String[] errorInfo = line.split(":");
          // Each non-blank line adds a ". " separator before its text, and the leading separator
          // is removed at the end. Example: lines "XML error: bad tag" and "oops" build ".
          // <localized>. oops", which becomes "<localized>. oops".
          errorSb.append(". ");
          final int initialLen = errorSb.length();
          if (errorInfo.length >= 2)
          {
            final String errorMessage = errorInfo[0].trim().toLowerCase();
            errorInfo[1] = errorInfo[1].trim();
            if (errorMessage.contains("duplicate application short name"))
            {
              // Example: "Duplicate application short name: HR (x):Human Resources" gives short
              // name HR and application name Human Resources. A detail with no space gives idx -1,
              // so the short name is empty.
              int idx = errorInfo[1].indexOf(" ");
              applicationShortName = idx > 0 ? errorInfo[1].substring(0, idx).trim() : "";
              final String applicationName = errorInfo.length > 2 ? errorInfo[2].trim() : "";
              errorSb.append(DMSUtils.getStringFromDmsResourceBundle("IMPORT_ERR_DUPL_APPSHORTNAME", applicationShortName, applicationName));
            }
            else if (errorMessage.contains("invalid application"))
            {
              // Example: "Invalid application: Payroll (PAY)" gives name Payroll and short name
              // PAY, after the parentheses are removed and the text trimmed. A detail with no
              // space leaves both empty.
              int idx = errorInfo[1].indexOf(" ");
              final String applicationName = idx > 0 ? errorInfo[1].substring(0, idx).trim() : "";
              applicationShortName = idx > 0 ? errorInfo[1].substring(idx).replaceAll("[()]", "").trim() : "";
              errorSb.append(DMSUtils.getStringFromDmsResourceBundle("IMPORT_ERR_INV_APPLICATION", applicationName, applicationShortName));
            }
            else if (errorMessage.contains("duplicate or invalid referential relation"))
            {
              errorSb.append(DMSUtils.getStringFromDmsResourceBundle("IMPORT_ERR_DUPL_REFREL", errorInfo[1]));
            }
            else if (errorMessage.contains("duplicate or invalid sensitive column"))
            {
              // Three successive find() calls read the first three quoted values in order as short
              // name, object and column. Any value not found becomes an empty string.
              final Matcher matcher = INVALID_SENSITIVE_COLUMN_PATTERN.matcher(errorInfo[1]);
              applicationShortName = matcher.find() ? matcher.group(2) : "";
              final String objectName = matcher.find() ? matcher.group(2) : "";
              final String columnName = matcher.find() ? matcher.group(2) : "";
              errorSb.append(DMSUtils.getStringFromDmsResourceBundle("IMPORT_ERR_INV_SENCOL", applicationShortName, objectName, columnName));
            }
            else if (errorMessage.contains("duplicate or invalid sensitive type"))
            {
              errorSb.append(DMSUtils.getStringFromDmsResourceBundle("IMPORT_ERR_DUPL_SENCOL_TYPE", errorInfo[1]));
            }
            else if (errorMessage.contains("duplicate or invalid tableinfo"))
            {
              errorSb.append(DMSUtils.getStringFromDmsResourceBundle("IMPORT_ERR_DUPL_TABLE", errorInfo[1]));
            }
            else if (errorMessage.contains("xml error"))
            {
              errorSb.append(DMSUtils.getStringFromDmsResourceBundle("IMPORT_ERR_XML_PARSING_ERR", errorInfo[1]));
            }
            else if (errorMessage.contains("xml parse error"))
            {
              errorSb.append(DMSUtils.getStringFromDmsResourceBundle("IMPORT_ERR_XML_PARSING_EXC", errorInfo[1]));
            }
            else if (errorMessage.contains("import_content_err_oracle_template"))
            {
              // Stop processing further lines and report a single message that the import content has an issue.
              message = DMSUtils.getStringFromDmsResourceBundle("IMPORT_CONTENT_ERR_ORACLE_TEMPLATE");
              // Breaking here with message set discards everything gathered in errorSb, including
              // text from earlier lines.
              break;
            }
            else if (errorMessage.contains("dm_or_tdm_license_needed"))
            {
              message = DMSUtils.getStringFromDmsResourceBundle("DM_OR_TDM_LICENSE_NEEDED");
              break;
            }
          }
          // When no branch appended text (an unrecognized kind, or a line without a colon), the
          // raw trimmed line is used instead, so every non-blank line adds something.
          if (initialLen == errorSb.length())
          {
            errorSb.append(line);
          }
        }
      }

      // A length over 2 means at least one line added text after its ". " prefix; substring(2)
      // removes the first prefix.
      if (message == null && errorSb.length() > 2)
      {
        message = errorSb.substring(2);
      }
    }

    // Reached when the buffer is null or empty or holds only blank lines.
    if (message == null)
    {
      message = DMSUtils.getStringFromDmsResourceBundle("IMPORT_XML_ERROR_MSG");
    }

    throw new InvalidParameterException(message);
  }


  /**
   * Imports ADM
   *
   * @param name Name of the ADM
   * @param description Description of the ADM
   * @param sourceDatabaseTargetId Target ID of the source database underlying the ADM being imported
   * @param inputStream The input stream containing the ADM metadata
   * @return Metadata of the ADM that was created
   * @throws SQLException If something goes wrong with JDBC
   * @throws UnsupportedEncodingException If a required encoding is not supported
   * @throws NoSuchAlgorithmException If a required algorithm is not available
   * @throws InterruptedException If something goes wrong with a thread
   */
  public Adm importAdm(final String name,
                       final String description,
                       final String sourceDatabaseTargetId,
                       final InputStream inputStream)
          throws SQLException, UnsupportedEncodingException, NoSuchAlgorithmException, InterruptedException
  {
    // name is required and sourceDatabaseTargetId must be a hex string; both are checked before
    // any repository work.
    DMSUtils.validateParameters(
            new Parameter("name", name),
            new Parameter("sourceDatabaseTargetId", sourceDatabaseTargetId, SpecificType.HEX)
    );

    // A missing stream is rejected before the transaction starts, so no ADM record is created.
    if (inputStream == null)
    {
      throw new MissingParameterException(DMSUtils.getStringFromDmsResourceBundle("MISSING_IMPORT_FILE"));
    }

    // These are declared outside the try so the commit or rollback decision below can read them;
    // since the catch always rethrows, they are definitely assigned after it.
    final String admId;
    final StringBuffer errorStringBuffer;
    final boolean importSucceeded;
    Savepoint savepoint = null;
    try
    {
      // The ADM row is inserted with application suite Unknown, source IMPORTED and the current
      // user as owner, inside the savepoint, so a failed import can remove it.
      repoConn.setAutoCommit(false);
      savepoint = repoConn.setSavepoint();

      final ADMBean admBean = new ADMBean();
      admBean.setName(name);
      admBean.setAppSuiteName("Unknown");
      admBean.setSourceOfData("IMPORTED");
      admBean.setUserComment(description);

      // Create an ADM record to import into
      admId = ADMUtils.insertOnlyDDRM(repoConn, admBean, sourceDatabaseTargetId, DMSUtils.getUser());

      errorStringBuffer = new StringBuffer();
      // importADM writes any problems into errorStringBuffer as newline-separated kind:detail
      // lines, which processImportAdmErrorStringBuffer reads.
      importSucceeded = ADMUtils.importADM(repoConn, admId, inputStream, errorStringBuffer, true);
    } catch (final Exception exception)
    {
      // Exceptions thrown while creating the record or importing undo the work since the savepoint
      // and are rethrown unchanged.
      SQLUtils.rollback(repoConn, savepoint);
      throw exception;
    }

    // Success needs both a true result and an empty error buffer; any buffered error text counts
    // as failure even when importADM returned true.
    if (importSucceeded && errorStringBuffer.length() == 0)
    {
      // The modification time is updated before the commit; the new ADM is then read back through
      // getAdm.
      ADMSQLBean.setAppDataModelMTime(admId);
      repoConn.commit();
      return getAdm(admId);
    }
    else
    {
      // Rolling back removes the inserted definition and anything imported into it before the
      // buffered errors are turned into the thrown exception.
      SQLUtils.rollback(repoConn, savepoint);
      processImportAdmErrorStringBuffer(errorStringBuffer);

      //unreachable
      throw new InternalServerException();
    }
  }
}
