package oracle.sysman.core.selfupdate.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.BLOB;
import oracle.sql.CLOB;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.selfupdate.localstore.LocalStoreException;
import oracle.sysman.core.selfupdate.model.AddOnImpl;
import oracle.sysman.core.selfupdate.model.Catalog;
import oracle.sysman.core.selfupdate.model.CertificateArchive;
import oracle.sysman.core.selfupdate.model.EntityArchiveImpl;
import oracle.sysman.core.selfupdate.model.EntityAttributeImpl;
import oracle.sysman.core.selfupdate.model.EntityCustomParameterImpl;
import oracle.sysman.core.selfupdate.model.EntityImpl;
import oracle.sysman.core.selfupdate.model.SimpleEntity;
import oracle.sysman.core.selfupdate.model.type.EntityType;
import oracle.sysman.emInternalSDK.core.selfupdate.model.AddOn;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchive;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityAttribute;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityCustomParameter;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityStatus;
import oracle.sysman.emInternalSDK.core.selfupdate.model.MaturityLevel;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.eml.ecm.patch.ARUOrionService;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/** Utility class to convert java object to plsql object
 */
public class EntityDBHandler
{
	private static final String ATTRIB_ARRAY = "EM_SU_ATTRIB_ARRAY";
	private static final String ATTRIB_OBJ = "EM_SU_ATTRIB_OBJ";
	private static final String CUSTOM_PARAM_ARRAY = "EM_SU_CUSTOM_PARAM_ARRAY";
	private static final String CUSTOM_PARAM_OBJ = "EM_SU_CUSTOM_PARAM_OBJ";
	private static final String ADD_ON_ARRAY = "EM_SU_ADD_ON_ARRAY";
	private static final String ADD_ON_OBJ = "EM_SU_ADD_ON_OBJ";
	private static final String ARCHIVE_ARRAY = "EM_SU_ARCHIVE_ARRAY";
	private static final String ARCHIVE_OBJ = "EM_SU_ARCHIVE_OBJ";
	private static final String SIMPLE_ENTITY_OBJ = "EM_SU_SIMPLE_ENTITY_OBJ";
	private static final String ENTITY_ARRAY = "EM_SU_ENTITY_ARRAY";
	private static final String USER_ENTITY_OBJ = "EM_SU_USER_ENTITY_OBJ";

	public static final Logger m_log = Logger.getLogger(EntityDBHandler.class);
	private static final String INSERT_ENTITY_SQL = "BEGIN EM_SELF_UPDATE.insert_entity(p_entity => ?, p_entity_id => ?); END;";
	private static final String UPDATE_ENTITY_INFO = "BEGIN EM_SELF_UPDATE.update_entity_info(p_simple_entity => ?); END;";
	private static final String GET_SIMPLE_ENTITY = "BEGIN EM_SELF_UPDATE.get_simple_entity(p_entity_id => ?, p_simple_entity => ?); END;";
	private static final String UPSERT_ENTITY_SQL = "BEGIN EM_SELF_UPDATE.upsert_entity(p_entity => ?, p_entity_id => ?); END;";
	private static final String DELETE_ENTITY_SQL = "BEGIN EM_SELF_UPDATE.delete_entity(p_entity_id => ?, p_soft_delete => ?); END;";
	private static final String ENTITY_SQL = "BEGIN EM_SELF_UPDATE.get_entity(p_entity_id         => ?," + "p_et_name           => ?," + "p_et_version        => ?,"
			+ "p_vendor            => ?," + "p_maturity          => ?," + "p_resource_category => ?,"
			+ "p_plugin_id         => ?," + "p_edk_version       => ?," + "p_publish_date      => ?,"
			+ "p_build_date        => ?," + "p_description       => ?," + "p_readme            => ?,"
			+ "p_certify           => ?," + "p_base_cert         => ?," + "p_current_cert      => ?,"
			+ "p_platform_min_ver  => ?," + "p_platform_max_ver  => ?," + "p_custom_depends_on => ?,"
			+ "p_custom_data       => ?," + "p_context_data      => ?," + "p_aru_id            => ?,"
			+ "p_aru_file          => ?," + "p_aru_checksum      => ?," + "p_status            => ?,"
			+ "p_source            => ?," + "p_signature         => ?," + "p_storage_type      => ?,"
			+ "p_dirty_flag        => ?," + "p_future_version    => ?," + "p_attributes        => ?,"
			+ "p_custom_params     => ?," + "p_add_ons           => ?," + "p_archives          => ?,"
			+ "p_archive_size      => ?)" + ";END;";
	private static final String ENTITIES_SIGNATURE_SQL = "BEGIN EM_SELF_UPDATE.get_entities_with_signature(p_signature => ?, p_entities => ?);" + "END;";
	private static final String ENTITIES_REVISION_SQL = "BEGIN EM_SELF_UPDATE.get_revisions_for_entity(p_entity_id => ?, p_entities => ?); END;";
	private static final String ENTITIES_VERSION_SQL = "BEGIN EM_SELF_UPDATE.get_versions_for_entity(p_entity_id => ?, p_entities => ?); END;";
	private static final String SUBMIT_DOWNLOAD_JOB = "BEGIN EM_SELF_UPDATE.submit_selfupdate_download_job("
			+ "p_entity_id          => ?, " + "p_schedule           => ?, " + "p_notify             => ?, " + "p_job_id             => ?);" + "END;";
	private static final String SUBMIT_APPLY_JOB = "BEGIN EM_SELF_UPDATE.submit_selfupdate_apply_job(" + "p_entity_id          => ?,"
			+ "p_job_id             => ?);" + "END;";
	private static final String SUBMIT_REMOVE_JOB = "BEGIN EM_SELF_UPDATE.submit_selfupdate_remove_job(" + "p_entity_id          => ?," + "p_job_id             => ?);" + "END;";
	private static final String UPDATE_STATUS = "BEGIN EM_SELF_UPDATE.update_status(" + "p_entity_id           => ?," + "p_status              => ?," + "p_job_id              => ?,"
			+ "p_action              => ?," + "p_action_elapsed_time => ?," + "p_action_start_time   => ?," + "p_description_suffix  => ?);" + "END;";
	private static final String UPDATE_ENTITY_TYPE_SUBSCRIPTION = "BEGIN EM_SELF_UPDATE.update_et_subscription(" + "p_et_name      => ?," + "p_et_version   => ?,"
			+ "p_subscription => ?);" + "END;";
	private static final String SUBMIT_REFRESH_FROM_EM_STORE_JOB = "BEGIN EM_SELF_UPDATE.submit_self_update_job(p_job_id => ?);" + "END;";
	private static final String GET_README = "SELECT length(readme), readme from em_su_entities WHERE entity_id = hextoraw(?)";
	private static final String GET_ARCHIVES = "BEGIN EM_SELF_UPDATE.get_entity_archives(" + "p_entity_id => ?," + "p_archives  => ?);" + "END;";
	private static final String SET_ARCHIVES = "BEGIN EM_SELF_UPDATE.set_entity_archives(" + "p_entity_id => ?," + "p_archives  => ?," + "p_storage_type => ?);" + "END;";
	private static final String GET_CONFIGURATION = "BEGIN EM_SELF_UPDATE.get_su_config_data("

	+ "p_last_refresh_status => ?,"

	+ "p_last_refresh_time => ?,"

	+ "p_last_success_job_time => ?,"

	+ "p_last_success_aru_id => ?,"

	+ "p_last_refresh_job_id => ?,"

	+ "p_last_download_timestamp => ?,"

	+ "p_last_applied_timestamp => ?,"

	+ "p_data_retention_period => ?,"

	+ "p_refresh_frequency => ?,"

	+ "p_config_change_timestamp => ?,"

	+ "p_em_user  => ?,"

	+ "p_downloaded_et_name => ?,"

	+ "p_downloaded_et_nlsid => ?,"

	+ "p_downloaded_et_label => ?,"

	+ "p_resource_category => ?,"

	+ "p_applied_et_name => ?,"

	+ "p_applied_et_nlsid =>?,"

	+ "p_applied_et_label => ?);" + "END;";

	private static final String GET_CATALOG = "BEGIN EM_SELF_UPDATE.get_su_catalog("

	+ "p_last_success_aru_id => ?,"

	+ "p_catalog_file => ?,"

	+ "p_catalog_checksum => ?);" + "END;";
	private static final String GET_CERTIFICATE_ARCHIVE = "BEGIN EM_SELF_UPDATE.get_certificate_archive("

	+ "p_certificate_file => ?,"

	+ "p_certificate_checksum => ?);" + "END;";

	private static final String SET_SUCCESS_JOB_TIME = "BEGIN EM_SELF_UPDATE.update_success_job_time(?, ?, ?);END;";
	private static final String SET_SUCCESS_JOB_TIME_WITH_ARU_ID = "BEGIN EM_SELF_UPDATE.update_success_job_time(?, ?);END;";
	private static final String SET_FAILURE_JOB_TIME = "BEGIN EM_SELF_UPDATE.update_failure_job_time(?);END;";
	private static final String SET_START_JOB_TIME = "BEGIN EM_SELF_UPDATE.update_start_job_time(?);END;";
	private static final String CHECK_ENTITY_SQL = "SELECT count(entity_id) FROM em_su_entities WHERE entity_id = hextoraw(?) ";
	private static final String UPDATE_CONTEXT_SQL = "UPDATE em_su_entities set context_data = ? where entity_id = hextoraw(?)";
	private static final String DECONFIG_PLUGIN_SQL = "BEGIN EM_SELF_UPDATE.deconfig_plugin(?); END;";
	private static final String GET_PLUGINS_VERSION_SQL = "SELECT plugin_id, version FROM GC_CURRENT_DEPLOYED_PLUGIN WHERE destination_type = ? ";

	private static final String GET_INFO_ENTITY_COUNT_SQL = "SELECT count(*) FROM em_su_entities WHERE et_name = ? AND soft_delete = ?";

	private static final String MARK_INFO_ENTITY_UNREAD_SQL = "UPDATE em_su_entities SET soft_delete = ? WHERE entity_id = ?";
	private static final String GET_REQ_ENTITY_IDS = "SELECT entity_id FROM em_su_entities WHERE status IN " + "(1,4,5,6,7,8,9,10,13,14) "
			+ "AND aru_id IS NOT NULL " + "AND FUTURE_VERSION = 0 " + "AND source = ? ";
	private static final String GET_MIGRATE_ENTITY_IDS = "SELECT entity_id FROM em_su_entities " + "WHERE storage_type IN ('SR','OH') "
			+ "AND et_name <> 'core_emplugin' " + "AND migrate_count <=5 ";
	private static final String GET_ALL_ENTITY_IDS = "SELECT entity_id FROM em_su_entities WHERE status IN " + "(1,4,5,6,7,8,9,10,13,14) " + "AND  FUTURE_VERSION = 0 " + "AND source = ? " + "ORDER BY et_name ASC ";
	private static final String GET_SPECIFIED_TYPE_STATUS_ENTITY_IDS = "SELECT entity_id FROM em_su_entities WHERE et_name = ? " + "AND  FUTURE_VERSION = 0 " + "AND status = ? "
			+ "ORDER BY publish_timestamp desc";
	public static final String UPDATE_CERT_SQL = "UPDATE EM_SU_ENTITIES SET CURRENT_CERT = ? WHERE ENTITY_ID = ? ";

	public static final String GET_CERT_ENTITIES = "select entity_id from EM_SU_ENTITIES where certify_enabled = 1 ";
	public static final String FIX_ORPHANED_STATUS = "begin em_self_update.fix_orphaned_status; end;";
	public static final String SET_SOFT_DEL = "update em_su_entities set soft_delete = ? where entity_id = ? ";
	public static final String GET_CONFIGURATION_SQL = "BEGIN EM_SELF_UPDATE.get_configuration(p_su_config => ?);" + "END;";

	public static final String SET_UPDATE_DIRTY = " UPDATE EM_SU_ENTITIES SET DIRTY_FLAG = ? " + " WHERE ENTITY_ID = ?";

	private static final String UPDATE_CATALOG_SQL = "UPDATE em_su_config SET catalog_file=EMPTY_BLOB()";

	private static final String GET_ENTITY_TYPE_VERSION = "select et_version  from em_su_entity_types " + "  where et_name=?";

	private static final String FETCH_CATALOG_SQL = "SELECT catalog_file FROM em_su_config FOR UPDATE";

	private static final String INCR_MIGRATION_COUNT = "BEGIN EM_SELF_UPDATE.incr_migrate_count(?); END;";

	private static final String UPDATE_CERTIFICATE_SQL = "UPDATE em_su_config SET certificate_file=EMPTY_BLOB()";

	private static final String FETCH_CERTIFICATE_SQL = "SELECT certificate_file FROM em_su_config FOR UPDATE";

	private static final String UPDATE_OTHER_CERTIFICATE_DATA = "update em_su_config set certificate_file_checksum = ?";

	/**
	 * Set the success job completion time
	 * 
	 * @param conn
	 * @throws SQLException
	 * @throws IOException
	 */
	public static void setSuccessJobTime(Connection conn, String jobExecId, Catalog catalog) throws SQLException, IOException
	{
		// Fails before any database work, so a missing catalog file never leaves the stored
		// catalog BLOB reset to empty.
		if (null == catalog || null == catalog.getContent() || !catalog.getContent().exists())
		{
			throw new IllegalArgumentException("Either the catalog object or its metadata is null");
		}

		// Every resource starts as null so the finally block can close whatever got opened before
		// a failure.
		OutputStream outputStream = null;
		FileInputStream fileInputStream = null;
		PreparedStatement updateStmt = null;
		PreparedStatement fetchStmt = null;
		ResultSet rs = null;
		OracleCallableStatement cstmt = null;

		try
		{
			// get the catalog details
			String aruID = catalog.getLastRefreshAruID();
			String checksum = catalog.getChecksum();

			// reset the BLOB, then fill it in using 'for update'
			updateStmt = conn.prepareStatement(UPDATE_CATALOG_SQL);

			// The file is opened before the BLOB is reset, so an unreadable file fails before the
			// stored catalog is emptied.
			fileInputStream = new FileInputStream(catalog.getContent());

			// Resets catalog_file to an empty BLOB on every em_su_config row. The catalog is then
			// streamed into that fresh locator rather than appended to the old content.
			updateStmt.executeUpdate();

			// fetch and write into BLOB
			fetchStmt = conn.prepareStatement(FETCH_CATALOG_SQL);
			// SELECT ... FOR UPDATE locks the config row so the BLOB locator it returns can be
			// written. Only the first row is used. If the table has no row, next() is false and
			// getBLOB fails.
			rs = fetchStmt.executeQuery();
			rs.next();

			BLOB blob = ((OracleResultSet) rs).getBLOB(1);
			// The driver's preferred chunk size for this BLOB sets the copy buffer size.
			int bufferSize = blob.getBufferSize();

			outputStream = blob.getBinaryOutputStream();

			byte[] buffer = new byte[bufferSize];
			int bytesRead = 0;

			while ((bytesRead = fileInputStream.read(buffer)) != -1)
			{
				outputStream.write(buffer, 0, bytesRead);
			}

			// update config-table - update success time and last refresh ARU Id
			// and others
			cstmt = (OracleCallableStatement) conn.prepareCall(SET_SUCCESS_JOB_TIME);

			cstmt.setString(1, jobExecId);
			cstmt.setString(2, aruID);
			cstmt.setString(3, checksum);

			cstmt.execute();
		}
		finally
		{
			// Closing the BLOB output stream is what pushes the last buffered bytes to the
			// database. It is closed before the statements are closed.
			SelfUpdateUtility.closeStream(fileInputStream);
			SelfUpdateUtility.closeOutputStream(outputStream);
			JDBCUtil.close(updateStmt);
			JDBCUtil.close(fetchStmt, rs);
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Stores a certificate archive file into em_su_config.certificate_file and records its
	 * checksum. It uses the same reset, lock and stream sequence as the catalog.
	 */
	public static void updateCertificateData(Connection conn, CertificateArchive certificateArchive) throws SQLException, IOException
	{

		// Rejects a null archive or a missing file before the stored certificate BLOB is reset.
		if (null == certificateArchive || null == certificateArchive.getCertificateArchiveFile() || !certificateArchive.getCertificateArchiveFile().exists())
		{
			throw new IllegalArgumentException("Either the certificate archive object or its content is null");
		}

		OutputStream outputStream = null;
		FileInputStream fileInputStream = null;
		PreparedStatement updateStmt = null;
		PreparedStatement fetchStmt = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;

		try
		{
			String checksum = certificateArchive.getChecksum();
			int i;

			// reset the BLOB, then fill it in using 'for update'
			updateStmt = conn.prepareStatement(UPDATE_CERTIFICATE_SQL);

			// Opened before the reset, so a missing file fails first.
			fileInputStream = new FileInputStream(certificateArchive.getCertificateArchiveFile());

			// Empties certificate_file on every config row before streaming the new content in.
			updateStmt.executeUpdate();

			// fetch and write into BLOB
			fetchStmt = conn.prepareStatement(FETCH_CERTIFICATE_SQL);
			// FOR UPDATE locks the row so its BLOB locator is writable. An empty table makes
			// next() false and getBLOB fail.
			rs = fetchStmt.executeQuery();
			rs.next();

			BLOB blob = ((OracleResultSet) rs).getBLOB(1);
			int bufferSize = blob.getBufferSize();

			outputStream = blob.getBinaryOutputStream();

			byte[] buffer = new byte[bufferSize];
			int bytesRead = 0;

			while ((bytesRead = fileInputStream.read(buffer)) != -1)
			{
				outputStream.write(buffer, 0, bytesRead);
			}

			stmt = conn.prepareStatement(UPDATE_OTHER_CERTIFICATE_DATA);
			stmt.clearParameters();

			// setting the checksum data
			stmt.setString(1, certificateArchive.getChecksum());

			// Zero updated rows is only logged at fine level and is not treated as an error.
			i = stmt.executeUpdate();
			if (m_log.isFineEnabled() && i == 0)
				m_log.fine("Unable to update certificate checksum");

		}
		finally
		{
			SelfUpdateUtility.closeStream(fileInputStream);
			SelfUpdateUtility.closeOutputStream(outputStream);
			JDBCUtil.close(updateStmt);
			JDBCUtil.close(fetchStmt, rs);
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Set the success job completion time and the ARU Id from EM Store
	 * 
	 * @param conn
	 * @throws SQLException
	 */
	public static void setSuccessJobTime(Connection conn, String jobExecId, String aruID) throws SQLException
	{
		OracleCallableStatement cstmt = null;

		boolean success = false;
		try
		{
			cstmt = (OracleCallableStatement) conn.prepareCall(SET_SUCCESS_JOB_TIME_WITH_ARU_ID);

			cstmt.setString(1, jobExecId);
			cstmt.setString(2, aruID);

			cstmt.execute();
			success = true;
		}
		catch (SQLException e)
		{
			if (m_log.isFineEnabled())
			{
				m_log.fine("SQL Exception caught during updating timestamp of successfully completed job");
			}
			// Rethrown after logging, so callers still see the failure.
			throw e;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Update the timestamp for failed job
	 * 
	 * @param conn
	 * @throws SQLException
	 */
	public static void setFailureJobTime(Connection conn, String jobExecId) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		boolean success = false;
		try
		{
			cstmt = (OracleCallableStatement) conn.prepareCall(SET_FAILURE_JOB_TIME);

			cstmt.setString(1, jobExecId);

			cstmt.execute();
			success = true;
		}
		catch (SQLException e)
		{
			if (m_log.isFineEnabled())
			{
				m_log.fine("SQL Exception caught during updating timestamp of failed  job");
			}
			throw e;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Set the startup time for a job
	 * 
	 * @param conn
	 *            - database connection
	 * @param jobExecId
	 *            - job execution id for the job that is started up
	 * @throws SQLException
	 *             - Exception during DB transaction
	 */
	public static void setJobStartTime(Connection conn, String jobExecId) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		boolean success = false;
		try
		{
			cstmt = (OracleCallableStatement) conn.prepareCall(SET_START_JOB_TIME);

			cstmt.setString(1, jobExecId);

			cstmt.execute();
			success = true;
		}
		catch (SQLException e)
		{
			if (m_log.isFineEnabled())
			{
				m_log.fine("SQL Exception caught during updating start timestamp of job");
			}
			throw e;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Get an object of the SelfUpdate catalog.
	 * 
	 * @param conn
	 *            - db connection
	 * @param catalogFile
	 *            - file to be used to store catalog
	 * @return - catalog - SelfUpdate catalog object
	 * @throws SQLException
	 *             - db errors
	 * @throws IOException
	 *             - file errors
	 */
	public static Catalog getCatalog(Connection conn, File catalogFile) throws SQLException, IOException
	{
		OracleCallableStatement cstmt = null;

		Catalog catalog = null;

		InputStream catalogStream = null;

		try
		{
			cstmt = (OracleCallableStatement) conn.prepareCall(GET_CATALOG);

			cstmt.registerOutParameter(1, Types.VARCHAR);
			cstmt.registerOutParameter(2, OracleTypes.BLOB);
			cstmt.registerOutParameter(3, Types.VARCHAR);

			cstmt.execute();

			String lastRefreshAruID = cstmt.getString(1);
			catalogStream = cstmt.getBinaryStream(2);
			String checksum = cstmt.getString(3);

			// MAKE CATALOG FILE FROM CATALOG STREAM
			if (null != catalogStream)
			{
				// The file is written before the Catalog is built, so the Catalog always points at
				// content already on disk.
				SelfUpdateUtility.inputstreamToFile(catalogStream, catalogFile);

				catalog = new Catalog(catalogFile, lastRefreshAruID, checksum);
			}

		}
		finally
		{
			JDBCUtil.close(cstmt);
			SelfUpdateUtility.closeStream(catalogStream);
		}

		return catalog;
	}

	/**
	 * Returns null when no certificate BLOB is stored, and then no file is written. Out position 1
	 * is the BLOB, 2 the checksum.
	 */
	public static CertificateArchive getCertificateArchive(Connection conn, File certificateFile) throws SQLException, IOException
	{
		OracleCallableStatement cstmt = null;

		CertificateArchive certificateArchive = null;

		InputStream catalogStream = null;

		try
		{
			cstmt = (OracleCallableStatement) conn.prepareCall(GET_CERTIFICATE_ARCHIVE);

			cstmt.registerOutParameter(1, OracleTypes.BLOB);
			cstmt.registerOutParameter(2, Types.VARCHAR);

			cstmt.execute();

			catalogStream = cstmt.getBinaryStream(1);
			String checksum = cstmt.getString(2);

			// MAKE CERTIFICATE ARCHIVE FILE FROM CERTIFICATE ARCHIVE STREAM
			if (null != catalogStream)
			{
				SelfUpdateUtility.inputstreamToFile(catalogStream, certificateFile);

				certificateArchive = new CertificateArchive(certificateFile, checksum);
			}

		}
		finally
		{
			JDBCUtil.close(cstmt);
			SelfUpdateUtility.closeStream(catalogStream);
		}

		return certificateArchive;
	}

	/**
	 * Get the SelfUpdate configuration data
	 * 
	 * @param conn
	 *            db connection
	 * @return SelfUpdateConfigData configuration object
	 * @throws SQLException
	 *             db exceptions
	 */
	public static SelfUpdateConfigData getConfigData(Connection conn) throws SQLException
	{
		OracleCallableStatement cstmt = null;

		SelfUpdateConfigData data = new SelfUpdateConfigData();

		int i = 0;

		// Timestamps are read as GMT so the stored values are not shifted into the JVM's local
		// time zone.
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

		try
		{
			cstmt = (OracleCallableStatement) conn.prepareCall(GET_CONFIGURATION);

			// Last Refresh Status
			i++;
			cstmt.registerOutParameter(i, Types.VARCHAR);

			// Last refresh timestamp
			i++;
			cstmt.registerOutParameter(i, OracleTypes.TIMESTAMP);

			// Last success job timestamp
			i++;
			cstmt.registerOutParameter(i, OracleTypes.TIMESTAMP);

			// Last success job ARU Id
			i++;
			cstmt.registerOutParameter(i, Types.VARCHAR);

			// Job Execution Id of the last job submission
			i++;
			// The job id comes back as RAW and is turned into its hex string form.
			cstmt.registerOutParameter(i, OracleTypes.RAW);

			// Last download timestamp
			i++;
			cstmt.registerOutParameter(i, OracleTypes.TIMESTAMP);

			// Last apply timestamp
			i++;
			cstmt.registerOutParameter(i, OracleTypes.TIMESTAMP);

			// data retention period
			i++;
			cstmt.registerOutParameter(i, OracleTypes.INTEGER);

			// refresh frequency
			i++;
			cstmt.registerOutParameter(i, OracleTypes.INTEGER);

			// configuration change timestamp
			i++;
			cstmt.registerOutParameter(i, OracleTypes.TIMESTAMP);

			// EM User

			i++;
			cstmt.registerOutParameter(i, OracleTypes.VARCHAR);

			// downloaded et name
			i++;
			cstmt.registerOutParameter(i, OracleTypes.VARCHAR);

			// downloaded et nlsid
			i++;
			cstmt.registerOutParameter(i, OracleTypes.VARCHAR);

			// downloaded et label
			i++;
			cstmt.registerOutParameter(i, OracleTypes.VARCHAR);

			// For Resource-Category (plugin,target)
			i++;
			cstmt.registerOutParameter(i, OracleTypes.VARCHAR);

			// applied et name
			i++;
			cstmt.registerOutParameter(i, OracleTypes.VARCHAR);

			// applied et nlsid
			i++;
			cstmt.registerOutParameter(i, OracleTypes.VARCHAR);

			// applied et label
			i++;
			cstmt.registerOutParameter(i, OracleTypes.VARCHAR);

			cstmt.execute();

			// LAST REFRESH STATUS
			int j = 0;
			// j goes 1..18 in step with i above.
			j++;
			data.setLastRefreshStatus(cstmt.getString(j));

			// LAST_REFRESH_TIME
			j++;
			Timestamp t1 = cstmt.getTimestamp(j, cal);

			// A null timestamp leaves the default in data unchanged rather than setting null.
			if (t1 != null)
			{
				data.setLastRefreshTime(t1);
			}

			// LAST SUCCESS  JOB TIME - for refresh
			j++;
			Timestamp t11 = cstmt.getTimestamp(j, cal);

			if (t11 != null)
			{
				data.setLastSuccessJobTime(t11);
			}

			// LAST REFRESH ARU ID
			j++;
			data.setLastRefreshAruId(cstmt.getString(j));

			// LAST_REFRESH_JOB_ID
			j++;
			RAW raw = cstmt.getRAW(j);
			// A job id equal to the literal "1234" (compared ignoring case) is not copied, and
			// neither is a null one.
			if (null != raw && !raw.stringValue().equalsIgnoreCase("1234"))
			{
				data.setLastRefreshJobId(raw.stringValue());
			}

			// LAST DOWNLOAD TIMESTAMP
			j++;
			Timestamp t2 = cstmt.getTimestamp(j, cal);

			if (t2 != null)
			{
				data.setLastDownloadTimestamp(t2);
			}

			// LAST APPLY TIMESTAMP
			j++;
			Timestamp t3 = cstmt.getTimestamp(j, cal);

			if (t3 != null)
			{
				data.setLastAppliedTimestamp(t3);
			}

			// DataRetentionPeriod
			j++;
			// getInt returns 0 for a SQL NULL, so an unset retention period or frequency reads as
			// 0.
			data.setDataRetentionPeriod(cstmt.getInt(j));

			// refresh frequency
			j++;
			data.setRefreshFrequency(cstmt.getInt(j));

			// last config change timestamp
			j++;
			Timestamp t6 = cstmt.getTimestamp(j, cal);

			if (t6 != null)
			{
				data.setConfigChangeTimestamp(t6);
			}

			// EM User
			j++;
			data.setEmUser(cstmt.getString(j));

			// downloaded et name
			j++;
			data.setDownloadedEtName(cstmt.getString(j));

			// downloaded et nlsid
			j++;
			data.setDownloadedEtNlsid(cstmt.getString(j));

			// downloaded et label
			j++;
			data.setDownloadedEtLabel(cstmt.getString(j));

			// For Resource-Category (plugin,target)
			j++;
			data.setResourceCategory(cstmt.getString(j));

			// applied et name
			j++;
			data.setAppliedEtName(cstmt.getString(j));

			// applied et nlsid
			j++;
			data.setAppliedEtNlsid(cstmt.getString(j));

			// applied et label
			j++;
			data.setAppliedEtLabel(cstmt.getString(j));

		}
		catch (SQLException e)
		{
			e.getMessage();
			throw e;

		}
		finally
		{
			JDBCUtil.close(cstmt);
		}

		return data;
	}

	/**
	 * Reads EM_SU_CONFIG_OBJ positionally: 0 is the staging path, 1 the maturity, 2 the
	 * certification flag as text, 3 the test-mode location. If the STRUCT is null, a default
	 * configuration is returned.
	 */
	public static SelfUpdateConfiguration getReposConfiguration(Connection conn) throws SQLException
	{
		String path = null;
		String maturity = null;
		boolean cert_enabled = false;
		OracleCallableStatement stmt = null;
		STRUCT su_config = null;
		SelfUpdateConfiguration config = new SelfUpdateConfiguration();

		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(GET_CONFIGURATION_SQL);
			stmt.clearParameters();
			stmt.registerOutParameter(1, OracleTypes.STRUCT, "EM_SU_CONFIG_OBJ");

			// execute
			stmt.execute();

			su_config = stmt.getSTRUCT(1);
			if (su_config != null)
			{

				int j = 0;

				Object[] cols = su_config.getAttributes();

				// staging location
				path = (String) cols[j++];
				config.setStagingLocPath(path);

				// site maturity
				maturity = (String) cols[j++];
				if (null == maturity)
				{
					// A missing site maturity falls back to PRODUCTION.
					maturity = MaturityLevel.PRODUCTION.getText();
				}
				config.setSiteMaturity(MaturityLevel.getMaturityLevel(maturity));

				// global certification enabled
				cert_enabled = new Boolean((String) cols[j++]);
				config.setGolabalCertifyEnabled(cert_enabled);

				// certify test mode loc
				config.setCertifyTestModeLocation((String) cols[j++]);
			}

			// the self update's state, the support site's account and the updates site
			config.setConfigData(getConfigData(conn));
			Object[] mosCredentials = ARUOrionService.getMOSCredentials(conn);
			if (mosCredentials != null)
				config.setMOSCredentials((String) mosCredentials[0], (char[]) mosCredentials[1]);
			config.setAruUrl(SelfUpdateConfigManager.getARUUrl(conn));
		}
		catch (SQLException e)
		{
			e.getMessage();
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		return config;
	}

	/**
	 * Get the files associated with a particular package version (entity Id).
	 * 
	 * @param conn
	 *            - db connection
	 * @param entityId
	 *            - entity id for which files are to be found
	 * @return String of files associated with this package
	 * @throws SQLException
	 *             - db errors
	 */
	public static String getFiles(Connection conn, String entityId) throws SQLException
	{
		CallableStatement stmt = null;

		Array archives = null;

		String fileNames = "";

		String seperator = "    ";

		try
		{
			stmt = conn.prepareCall(GET_ARCHIVES);
			stmt.clearParameters();
			stmt.setString(1, entityId);
			stmt.registerOutParameter(2, OracleTypes.ARRAY, ARCHIVE_ARRAY);

			// execute
			stmt.execute();

			archives = stmt.getArray(2);

			Object[] elements = null;

			if (null != archives)
			{
				// database array
				elements = (Object[]) archives.getArray();

				for (int m = 0; m < elements.length; m++)
				{
					// database struct object.
					STRUCT struct = (STRUCT) elements[m];

					Object[] cols = struct.getAttributes();

					// name of file in the local store
					fileNames += (String) cols[0] + seperator;

				} // for
			} // if

		}
		catch (SQLException e)
		{
			if (m_log.isFineEnabled())
			{
				m_log.fine("EntityDBHandler: SQLException: While fetching file names:" + e.getMessage());
			}
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt);

		}

		return fileNames;
	}

	/**
	 * Uses storage type "SL" by default.
	 */
	public static void updateArchives(Connection conn, Entity entity) throws SQLException
	{
		updateArchives(conn, entity, "SL");
	}

	/**
	 * Update the archive details in the DB.
	 * 
	 * @param conn
	 *            - DB connector
	 * @param entity
	 *            - entity object
	 * @throws SQLException
	 *             - DB errors
	 */
	public static void updateArchives(Connection conn, Entity entity, String storageType) throws SQLException
	{
		if (null == conn)
		{
			throw new IllegalArgumentException("Connection is null");
		}
		if (null == entity)
		{
			throw new IllegalArgumentException("Entity is null");
		}
		if (null == entity.getArchiveList())
		{
			throw new IllegalArgumentException("Entity Archive list is null");
		}

		OracleCallableStatement stmt = null;

		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(SET_ARCHIVES);
			stmt.clearParameters();
			stmt.setString(1, entity.getEntityId());

			// Resolves the EM_SU_ARCHIVE_ARRAY SQL type through this connection, so that type must
			// be visible to the connected schema.
			ArrayDescriptor EM_SU_ARCHIVE_ARRAY_DESC = ArrayDescriptor.createDescriptor(ARCHIVE_ARRAY, conn);

			// CONVERT java type to database object
			ARRAY archives = new ARRAY(EM_SU_ARCHIVE_ARRAY_DESC, conn, getArchives(conn, entity.getArchiveList().toArray()));

			stmt.setArray(2, archives);

			stmt.setString(3, storageType);

			stmt.execute();
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Get the readme associated with this entity Id
	 * 
	 * @param conn
	 *            - db connection
	 * @param entityId
	 *            - entity id whose readme is to be fetched
	 * @return readme text of the entity
	 * @throws SQLException
	 *             - db errors
	 */
	public static String getReadme(Connection conn, String entityId) throws SQLException, IOException
	{
		if (null == entityId)
		{
			throw new IllegalArgumentException("Entity is null");
		}

		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		// CLOB
		String clobVal = null;
		try
		{
			stmt = conn.prepareStatement(GET_README);
			stmt.clearParameters();
			stmt.setString(1, entityId);
			// execute
			resultSet = stmt.executeQuery();

			while (resultSet.next())
			{
				// Readme
				int size = resultSet.getInt(1);
				clobVal = resultSet.getClob(2).getSubString(1, size);
			}

		}
		finally
		{
			JDBCUtil.close(stmt, resultSet);
		}

		return clobVal;

	}

	/**
	 * Submits the job that refreshes the Self Update metadata from EM store.
	 * 
	 * @param conn
	 *            - database connector
	 * @return String - job execution id for the job processing the EM store update request
	 * @throws SQLException
	 *             - db errors
	 */
	public static String refreshFromEmStoreJob(Connection conn) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		String jobId = null;

		try
		{
			cstmt = (OracleCallableStatement) conn.prepareCall(SUBMIT_REFRESH_FROM_EM_STORE_JOB);

			cstmt.registerOutParameter(1, OracleTypes.RAW);

			cstmt.execute();

			jobId = cstmt.getRAW(1).stringValue();
		}
		catch (SQLException e)
		{
			if (m_log.isFineEnabled())
			{
				m_log.fine("SQL Exception caught during submit job from EM store call ");
			}
			throw e;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return jobId;
	}

	/**
	 * Update the subscrption status of an entity type
	 * 
	 * @param conn
	 *            - databse connector
	 * @param etName
	 *            - entity type name
	 * @param etVersion
	 *            - entity type version
	 * @param etSubscription
	 *            - subscription value
	 * @throws SQLException
	 *             - db errors
	 */
	public static void updateSubscription(Connection conn, String etName, String etVersion, int etSubscription) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		try
		{
			cstmt = (OracleCallableStatement) conn.prepareCall(UPDATE_ENTITY_TYPE_SUBSCRIPTION);

			cstmt.setString(1, etName);

			cstmt.setString(2, etVersion);

			cstmt.setInt(3, etSubscription);

			cstmt.execute();

		}
		catch (SQLException e)
		{
			if (m_log.isFineEnabled())
			{
				m_log.fine("SQL Exception caught while updating subscription for entity type  :" + etName);
			}
			throw e;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}

	}

	/**
	 * Submits a job to apply the files for a particular entity.
	 * 
	 * @param conn
	 * @param entityId
	 * @return String - job execution Id for this self-update applyjob, or null if entityId is null
	 * @throws SQLException
	 *             - db errors
	 */
	public static String submitApplyJob(Connection conn, String entityId) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		String jobId = null;

		if (null == entityId)
		{
			return null;
		}

		try
		{

			cstmt = (OracleCallableStatement) conn.prepareCall(SUBMIT_APPLY_JOB);

			cstmt.setString(1, entityId);

			cstmt.registerOutParameter(2, OracleTypes.RAW);

			cstmt.execute();

			jobId = cstmt.getRAW(2).stringValue();
		}
		catch (SQLException e)
		{
			if (m_log.isFineEnabled())
			{
				m_log.fine("SQL Exception caught while submitting self update apply Job For entity Id :" + entityId);
			}
			throw e;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return jobId;
	}

	/**
	 * Submits a job to download the files for a particular entity.
	 * 
	 * @param conn
	 * @param entityId
	 * @return jobId for the download job
	 * @throws SQLException
	 *             - db errors
	 */
	public static String submitDownloadJob(Connection conn, String entityId, Schedule sch, boolean notify) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		String jobId = null;

		if (null == entityId)
		{
			throw new IllegalArgumentException("Entity Id is null");
		}

		try
		{
			cstmt = (OracleCallableStatement) conn.prepareCall(SUBMIT_DOWNLOAD_JOB);

			// ENTITY ID
			cstmt.setString(1, entityId);

			// SCHEDULE RECORD
			JDBCUtil.setStruct(conn, cstmt, 2, "MGMT_JOB_SCHEDULE_RECORD", sch.getRepositoryFormat(conn));

			// NOTIFY
			cstmt.setInt(3, notify ? 1 : 0);

			// JOB ID
			cstmt.registerOutParameter(4, OracleTypes.RAW);

			cstmt.execute();

			jobId = cstmt.getRAW(4).stringValue();
		}
		catch (SQLException e)
		{
			if (m_log.isFineEnabled())
			{
				m_log.fine("SQL Exception caught while submitting self update download Job For entity Id :" + entityId, e);
			}
			throw e;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return jobId;
	}

	/**
	 * Submits a job to remove the files for a particular entity.
	 * 
	 * @param conn
	 * @param entityId
	 * @return removeJobId
	 * @throws SQLException
	 *             - db errors
	 */
	public static String submitRemoveJob(Connection conn, String entityId) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		String jobId = null;

		try
		{
			cstmt = (OracleCallableStatement) conn.prepareCall(SUBMIT_REMOVE_JOB);

			// Registering the out parameter before binding the input is fine here; JDBC positions,
			// not call order, pair them up.
			cstmt.registerOutParameter(2, OracleTypes.RAW);
			cstmt.setString(1, entityId);
			cstmt.execute();

			jobId = cstmt.getRAW(2).stringValue();

		}
		catch (SQLException e)
		{
			if (m_log.isFineEnabled())
			{
				m_log.fine("SQL Exception caught while submitting self update remove Job For entity Id :" + entityId);
			}
			throw e;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}

		return jobId;
	}

	/**
	 * Update the status of a particular entity
	 * 
	 * @param entityId
	 *            - entity record which will be updated
	 * @param entityStatus
	 *            - new status
	 * @throws SQLException
	 *             - db errors
	 */
	public static void updateEntityStatus(Connection conn, String entityId, int entityStatus) throws SQLException
	{
		updateEntityStatus(conn, entityId, entityStatus, null, null, null, null);
	}

	/**
	 * Update the status of a particular entity
	 * 
	 * @param conn
	 *            - db connection
	 * @param entityId
	 *            - entity record which will be updated
	 * @param entityStatus
	 *            - new status
	 * @param elapsedTime
	 *            - time elapsed for the action
	 * @param descriptionSuffix
	 *            - string appended to the description in EM_SU_ENTITIES
	 * @throws SQLException
	 *             - db errors
	 */
	public static void updateEntityStatus(Connection conn, String entityId, int entityStatus, String elapsedTime, String descriptionSuffix) throws SQLException
	{
		updateEntityStatus(conn, entityId, entityStatus, null, null, elapsedTime, descriptionSuffix);
	}

	
	public static void updateEntityStatus(Connection conn, String entityId, int entityStatus, Timestamp startTime, String elapsedTime) throws SQLException
	{
		updateEntityStatus(conn, entityId, entityStatus, startTime, null, elapsedTime, null);
	}

	/**
	 * Positions follow UPDATE_STATUS: 1 id, 2 status, 3 job id, 4 action (always NULL here), 5
	 * elapsed time, 6 start time as GMT, 7 description suffix. A null startTime, elapsedTime or
	 * suffix binds SQL NULL.
	 */
	public static void updateEntityStatus(Connection conn, String entityId, int entityStatus, Timestamp startTime, String jobId, String elapsedTime, String descriptionSuffix)
			throws SQLException
	{
		OracleCallableStatement cstmt = null;
		boolean success = false;

		if (null == entityId)
		{
			throw new IllegalArgumentException("Entity Id cannot be null");
		}
		
		try
		{
			try
			{
				cstmt = (OracleCallableStatement) conn.prepareCall(UPDATE_STATUS);

				cstmt.setString(1, entityId);

				cstmt.setInt(2, entityStatus);

				if (null == jobId)
				{
					cstmt.setNull(3, Types.VARCHAR);
				}
				else
				{
					cstmt.setString(3, jobId);
				}

				cstmt.setNull(4, Types.VARCHAR);
				cstmt.setString(5, elapsedTime);
				cstmt.setTimestamp(6, startTime, Calendar.getInstance(TimeZone.getTimeZone("GMT")));
				cstmt.setString(7, descriptionSuffix);
				cstmt.execute();

				// For APPLIED and REMOVED, the entity is reloaded after the status call so the
				// post-processing sees the new row. Failures there are logged as warnings and
				// swallowed. The status change stays in place either way.
				if (entityStatus == EntityStatus.APPLIED.getInternalValue())
				{
					try
					{
						// fetch entity for which status update was called
						EntityImpl entity = getEntity(conn, entityId);

						// Post Apply Processing, if any
						entity.postApplyProcessing(conn);

					}
					catch (Exception e)
					{
						m_log.warning("Post Apply Processing failed with the following error message: " + e.getMessage(), e);
					}
				}
				else if (entityStatus == EntityStatus.REMOVED.getInternalValue())
				{
					try
					{
						// fetch entity for which status update was called
						EntityImpl entity = getEntity(conn, entityId);

						// Post Remove Processing, if any
						entity.postRemoveProcessing(conn);

					}
					catch (Exception e)
					{
						m_log.warning("Post Remove Processing failed with the following error message: " + e.getMessage(), e);
					}
				}
			}
			catch (SQLException e)
			{
				if (m_log.isFineEnabled())
				{
					m_log.fine("SQL Exception caught while submitting updating status For entity Id :" + entityId, e);
				}
				throw e;
			}
			// Reached only when the update and any post-processing attempt have finished. The flag
			// is not read afterwards.
			success = true;

		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}


	/**
	 * Passes the whole entity as one EM_SU_ENTITY_OBJ and returns the new entity id as a hex
	 * string.
	 */
	public static String insertEntity(Connection conn, Entity entity) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		String entityId = null;
		try
		{
			cstmt = (OracleCallableStatement) conn.prepareCall(INSERT_ENTITY_SQL);

			cstmt.setObject(1, toPLSQLObject(conn, entity));
			cstmt.registerOutParameter(2, OracleTypes.RAW);
			cstmt.execute();

			entityId = cstmt.getRAW(2).stringValue();
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return entityId;
	}

	public static void updateEntityInfo(Connection conn, SimpleEntity sEntity) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		try
		{
			cstmt = (OracleCallableStatement) conn.prepareCall(UPDATE_ENTITY_INFO);
			cstmt.setObject(1, toPLSQLObject(conn, sEntity));
			cstmt.execute();
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Unlike insertEntity, this tolerates a null id from the procedure and then returns null.
	 */
	public static String upsertEntity(Connection conn, Entity entity) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		String entityId = null;
		try
		{
			cstmt = (OracleCallableStatement) conn.prepareCall(UPSERT_ENTITY_SQL);

			cstmt.setObject(1, toPLSQLObject(conn, entity));
			cstmt.registerOutParameter(2, OracleTypes.RAW);
			cstmt.execute();

			RAW id = cstmt.getRAW(2);
			if (null != id)
			{
				entityId = id.stringValue();
			}
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return entityId;
	}

	/**
	 * Delete an entity, either softly or completely
	 * 
	 * @param conn
	 *            - db connection
	 * @param entityId
	 *            - id of the entity to be deleted
	 * @param softDelete
	 *            - whether only a soft delete is done
	 * @throws SQLException
	 *             - db exceptions
	 */
	public static void deleteEntity(Connection conn, String entityId, boolean softDelete) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		try
		{
			cstmt = (OracleCallableStatement) conn.prepareCall(DELETE_ENTITY_SQL);
			cstmt.setString(1, entityId);
			cstmt.setInt(2, softDelete ? 1 : 0);
			cstmt.execute();
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Counts core_info_update entities whose soft_delete is 0. Returns the count as a string, or
	 * null if the query yields no row.
	 */
	public static String getInfoEntityCount(Connection conn) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		String count = null;
		try
		{
			stmt = conn.prepareStatement(GET_INFO_ENTITY_COUNT_SQL);
			stmt.clearParameters();
			stmt.setString(1, "core_info_update");
			stmt.setInt(2, 0);
			// execute
			resultSet = stmt.executeQuery();

			while (resultSet.next())
			{
				int i = resultSet.getInt(1);
				count = new Integer(i).toString();
			}

		}
		finally
		{
			JDBCUtil.close(stmt, resultSet);
		}

		return count;

	}

	/**
	 * Sets soft_delete back to 0. Here entity_id is compared without hextoraw, unlike the other id
	 * lookups.
	 */
	public static void makeInfoEntityUnread(Connection conn, String entityId) throws SQLException
	{
		PreparedStatement stmt = null;
		try
		{
			stmt = conn.prepareStatement(MARK_INFO_ENTITY_UNREAD_SQL);
			stmt.clearParameters();
			stmt.setInt(1, 0);
			stmt.setString(2, entityId);
			int i = stmt.executeUpdate();
			if (m_log.isFineEnabled() && i == 0)
				m_log.fine("No info entity row was updated for entity id =" + entityId);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Builds the 7-attribute EM_SU_SIMPLE_ENTITY_OBJ in declaration order. The last attribute, the
	 * status, is always sent as null.
	 */
	private static STRUCT toPLSQLObject(Connection conn, SimpleEntity sEntity) throws SQLException
	{
		StructDescriptor EM_SU_SIMPLE_ENTITY_OBJ_DESC = StructDescriptor.createDescriptor(SIMPLE_ENTITY_OBJ, conn);
		Object[] sEntityObj = new Object[7];

		int i = 0;

		// entity id
		sEntityObj[i++] = sEntity.getEntityId();

		// publish date
		sEntityObj[i++] = sEntity.getPublishDate();

		// build date
		sEntityObj[i++] = sEntity.getBuildDate();

		// ARU id
		sEntityObj[i++] = sEntity.getAruId();

		// ARU filename
		sEntityObj[i++] = sEntity.getAruFile();

		// ARU checksum
		sEntityObj[i++] = sEntity.getAruChecksum();
		
		//EntityStatus
		sEntityObj[i++] = null;

		return new STRUCT(EM_SU_SIMPLE_ENTITY_OBJ_DESC, conn, sEntityObj);
	}

	/**
	 * Convert java object to PLSQL object
	 * 
	 * @param conn
	 *            - db connection
	 * @param entity
	 *            - entity object to be inserted into DB
	 * @return STRUCT - this corresponds to the PLSQL object in the database
	 * @throws SQLException
	 *             - error
	 */
	private static STRUCT toPLSQLObject(Connection conn, Entity entity) throws SQLException
	{
		// All descriptors are looked up by SQL type name on this connection; each call costs a
		// round trip for metadata.
		StructDescriptor EM_SU_ENTITY_OBJ_DESC = StructDescriptor.createDescriptor("EM_SU_ENTITY_OBJ", conn);
		ArrayDescriptor EM_SU_ATTRIB_ARRAY_DESC = ArrayDescriptor.createDescriptor(ATTRIB_ARRAY, conn);
		ArrayDescriptor EM_SU_CUSTOM_PARAM_ARRAY_DESC = ArrayDescriptor.createDescriptor(CUSTOM_PARAM_ARRAY, conn);
		ArrayDescriptor EM_SU_ADD_ON_ARRAY_DESC = ArrayDescriptor.createDescriptor(ADD_ON_ARRAY, conn);
		ArrayDescriptor EM_SU_ARCHIVE_ARRAY_DESC = ArrayDescriptor.createDescriptor(ARCHIVE_ARRAY, conn);

		// 33 slots, in EM_SU_ENTITY_OBJ attribute order. Every slot is filled once, and i ends at
		// 33. This order differs from the out-parameter order of get_entity, so reordering here
		// must match the SQL type, not ENTITY_SQL.
		Object[] entityObj = new Object[33];

		int i = 0;

		// entity id
		entityObj[i++] = entity.getEntityId();

		// entity type
		entityObj[i++] = entity.getEtName();

		// version
		entityObj[i++] = entity.getEtVersion();

		// vendor
		entityObj[i++] = entity.getVendor();

		// maturity
		entityObj[i++] = entity.getMaturity().getText();

		// resource category
		entityObj[i++] = entity.getResourceCategory();

		// plugin id
		entityObj[i++] = entity.getPluginID();

		// EDK version
		entityObj[i++] = entity.getEdkVersion();

		// publish date
		entityObj[i++] = entity.getPublishDate();

		// build date
		entityObj[i++] = entity.getBuildDate();

		// description
		entityObj[i++] = entity.getDescription();

		// readme
		entityObj[i++] = getCLOB(conn, entity.getReadme());

		// certify enabled
		entityObj[i++] = (entity.isCertifyIntegration()) ? 1 : 0;

		// base cert
		entityObj[i++] = getCLOB(conn, entity.getBaseCertXML());

		// current cert
		entityObj[i++] = getCLOB(conn, entity.getCurrentCertXML());

		// attribute array
		if (entity.getAttributeList() != null)
		{
			entityObj[i] = new ARRAY(EM_SU_ATTRIB_ARRAY_DESC, conn, getAttributes(conn, entity.getAttributeList().toArray()));
		}
		i++;

		// CUSTOM param array
		if (entity.getCustomParamList() != null)
		{
			entityObj[i] = new ARRAY(EM_SU_CUSTOM_PARAM_ARRAY_DESC, conn, getCustomParams(conn, entity.getCustomParamList().toArray()));
		}
		i++;

		// platform version - MIN
		entityObj[i++] = entity.getPlatformMinVersion();

		// platform version - MAX
		entityObj[i++] = entity.getPlatformMaxVersion();

		// addon array
		if (entity.getAddOnList() != null)
		{
			entityObj[i] = new ARRAY(EM_SU_ADD_ON_ARRAY_DESC, conn, getAddOns(conn, entity.getAddOnList().toArray()));
		}
		i++;

		// custom dependency on info
		entityObj[i++] = getCLOB(conn, entity.getCustomDependsOn());

		// archive array
		if (entity.getArchiveList() != null)
		{
			entityObj[i] = new ARRAY(EM_SU_ARCHIVE_ARRAY_DESC, conn, getArchives(conn, entity.getArchiveList().toArray()));
		}
		i++;

		// custom data
		entityObj[i++] = getCLOB(conn, entity.getCustomData());

		// entity context data
		entityObj[i++] = entity.getContextData();

		// aru id
		entityObj[i++] = entity.getAruId();

		// aru file
		entityObj[i++] = entity.getAruFile();

		// aru checksum
		entityObj[i++] = entity.getAruChecksum();

		// entity status
		entityObj[i++] = entity.getStatus().getInternalValue();

		// source
		entityObj[i++] = entity.getSource();

		// signature
		entityObj[i++] = entity.getSignature();

		// storage type
		entityObj[i++] = entity.getStorageType();

		// upgrade available
		entityObj[i++] = entity.isDirty() ? 1 : 0;

		// FUTURE VERSION
		entityObj[i++] = entity.isFutureVersion() ? 1 : 0;

		return new STRUCT(EM_SU_ENTITY_OBJ_DESC, conn, entityObj);
	}

	/**
	 * Convert DB PLSQL objects to java objects
	 * 
	 * @param entities
	 *            - array of entities
	 * @return List<Entity>
	 * @throws SQLException
	 *             - db exception
	 * @throws IOException
	 *             - io exception
	 */
	private static List<Entity> getEntities(ARRAY entities) throws SQLException, IOException
	{
		List<Entity> entityList = null;

		Object[] entityObj = null;

		if (null != entities)
		{
			entityList = new ArrayList<Entity>();
			int j;
			// database array
			entityObj = (Object[]) entities.getArray();

			for (int m = 0; m < entityObj.length; m++)
			{
				j = 0;
				// database struct object.
				STRUCT struct = (STRUCT) entityObj[m];

				Object[] cols = struct.getAttributes();

				// create a entity
				EntityImpl entity = new EntityImpl();

				// entity id
				entity.setEntityId(new RAW((byte[]) cols[j++]).stringValue());

				// entity type name
				entity.setEtName((String) cols[j++]);

				// entity type version
				entity.setEtVersion((String) cols[j++]);

				// vendor
				entity.setVendor((String) cols[j++]);

				// maturity
				entity.setMaturity(MaturityLevel.getMaturityLevel((String) cols[j++]));

				// resource category
				entity.setResourceCategory((String) cols[j++]);

				// plugin id
				entity.setPluginID((String) cols[j++]);

				// EDK version
				entity.setEdkVersion((String) cols[j++]);

				// publish date
				entity.setPublishDate((String) cols[j++]);

				// build date
				entity.setBuildDate((String) cols[j++]);

				// description
				entity.setDescription((String) cols[j++]);

				// readme
				entity.setReadme(convertClobToString((CLOB) cols[j++]));

				// certify enabled
				entity.setCertifyIntegration((1 == ((BigDecimal) cols[j++]).intValue()) ? true : false);

				// base cert
				entity.setBaseCertXML(convertClobToString((CLOB) cols[j++]));

				// current cert
				entity.setCurrentCertXML(convertClobToString((CLOB) cols[j++]));

				// attribute list
				entity.setAttributeList(getAttributes((ARRAY) cols[j++]));

				// CUSTOM PARAMS
				entity.setCustomParamList(getCustomParams((ARRAY) cols[j++]));

				// platform version - MIN
				entity.setPlatformMinVersion((String) cols[j++]);

				// platform version - MAX
				entity.setPlatformMaxVersion((String) cols[j++]);

				// addon list
				entity.setAddOnList(getAddOns((ARRAY) cols[j++]));

				// custom dependency on info
				entity.setCustomDependsOn(convertClobToString((CLOB) cols[j++]));

				// archive list
				entity.setArchiveList(getArchives((ARRAY) cols[j++]));

				// custom data
				entity.setCustomData(convertClobToString((CLOB) cols[j++]));

				// entity context data
				entity.setContextData((String) cols[j++]);

				// aru id
				entity.setAruId((String) cols[j++]);

				// aru file
				entity.setAruFile((String) cols[j++]);

				// aru checksum
				entity.setAruChecksum((String) cols[j++]);

				// entity status
				entity.setStatus(EntityStatus.getEntityStatus((((BigDecimal) cols[j++]).intValue())));

				// source
				entity.setSource((String) cols[j++]);

				// signature
				entity.setSignature((String) cols[j++]);

				// storage type
				entity.setStorageType((String) cols[j++]);

				// upgrade available flag
				entity.setDirty((1 == ((BigDecimal) cols[j++]).intValue()) ? true : false);

				// future version
				entity.setFutureVersion(1 == ((BigDecimal) cols[j++]).intValue() ? true : false);

				// add to the list
				entityList.add(entity);

			} // for
		}// not null

		return entityList;
	}

	/**
	 * Creates a temporary CLOB that lasts for the session, not just the call, so each use keeps
	 * session temporary space until the session ends.
	 */
	private static CLOB getCLOB(Connection conn, String value) throws SQLException
	{
		CLOB clob = CLOB.createTemporary(conn, false, CLOB.DURATION_SESSION);
		clob.setString(1, value);
		return clob;
	}

	/**
	 * Get the value of attribute objects
	 * 
	 * @param conn
	 *            - db Connection
	 * @param attribs
	 *            - array of attributes
	 * @return Object[] - database Object array
	 * @throws SQLException
	 */
	private static Object[] getAttributes(Connection conn, Object[] attribs) throws SQLException
	{

		if (null == attribs)
		{
			throw new IllegalArgumentException("Attribs is null");
		}

		Object[] record = new STRUCT[attribs.length];

		for (int i = 0; i < attribs.length; i++)
		{
			EntityAttribute attrib = (EntityAttribute) attribs[i];
			record[i] = JDBCUtil.getStruct(conn, ATTRIB_OBJ, getEntityAttributeObj(attrib));
		}
		return record;
	}

	/**
	 * Get the attribute array from database array
	 * 
	 * @param attribs
	 *            - database attribute object array
	 * @return ArrayList<EntityAttribute>
	 * @throws SQLException
	 *             - db errors
	 */
	private static ArrayList<EntityAttribute> getAttributes(ARRAY attribs) throws SQLException
	{
		ArrayList<EntityAttribute> attributeList = null;

		if (null != attribs)
		{
			attributeList = new ArrayList<EntityAttribute>();
			// db array
			Object[] attibObj = (Object[]) attribs.getArray();

			for (int p = 0; p < attibObj.length; p++)
			{
				// database struct object.
				STRUCT struct = (STRUCT) attibObj[p];

				Object[] cols = struct.getAttributes();

				// create the entity attribute object
				EntityAttributeImpl entityAttribute = new EntityAttributeImpl();

				// attribute name
				entityAttribute.setName((String) cols[0]);

				// attribute value
				entityAttribute.setValue((String) cols[1]);

				// NLSID
				entityAttribute.setNlsid((String) cols[2]);

				// INTERNATIONALIZED label
				entityAttribute.setLabel((String) cols[3]);

				// add to the array
				attributeList.add(entityAttribute);

			} // for
		}

		return attributeList;
	}

	/**
	 * Get the attribute object from the EntityAttribute
	 * 
	 * @param s
	 *            - entity attribute object
	 * @return Object[] - database position object
	 */
	private static Object[] getEntityAttributeObj(EntityAttribute s)
	{
		int i = -1;
		Object[] elements = new Object[4];
		// attribute name
		i++;
		elements[i] = s.getName();

		// attribute value
		i++;
		elements[i] = s.getValue();

		// NLSID
		i++;
		elements[i] = s.getNlsid();

		// internationalized label
		i++;
		elements[i] = s.getLabel();

		return elements;
	}

	/**
	 * Get the value of custom param objects
	 * 
	 * @param conn
	 *            - db Connection
	 * @param attribs
	 *            - array of custom params
	 * @return Object[] - database Object array
	 * @throws SQLException
	 */
	private static Object[] getCustomParams(Connection conn, Object[] attribs) throws SQLException
	{

		if (null == attribs)
		{
			throw new IllegalArgumentException("Custom params is null");
		}

		Object[] record = new STRUCT[attribs.length];

		for (int i = 0; i < attribs.length; i++)
		{
			EntityCustomParameter param = (EntityCustomParameter) attribs[i];
			record[i] = JDBCUtil.getStruct(conn, CUSTOM_PARAM_OBJ, getEntityCustomParamObj(param));
		}
		return record;
	}

	/**
	 * Get the custom param object from the EntityCustomParameter
	 * 
	 * @param s
	 *            - entity custom parameter object
	 * @return Object[] - database position object
	 */
	private static Object[] getEntityCustomParamObj(EntityCustomParameter s)
	{
		int i = -1;
		Object[] elements = new Object[2];
		// parameter name
		i++;
		elements[i] = s.getName();

		// parameter value
		i++;
		elements[i] = s.getValue();

		return elements;
	}

	/**
	 * Get the custom param array from database array
	 * 
	 * @param array
	 *            - database custom param object array
	 * @return ArrayList<EntityCustomParameter>
	 * @throws SQLException
	 *             - db errors
	 */
	private static ArrayList<EntityCustomParameter> getCustomParams(ARRAY array) throws SQLException
	{
		ArrayList<EntityCustomParameter> list = null;

		if (null != array)
		{
			list = new ArrayList<EntityCustomParameter>();
			// db array
			Object[] arrayObj = (Object[]) array.getArray();

			for (int p = 0; p < arrayObj.length; p++)
			{
				// database struct object.
				STRUCT struct = (STRUCT) arrayObj[p];

				Object[] cols = struct.getAttributes();

				// create the custom param object
				EntityCustomParameterImpl param = new EntityCustomParameterImpl();

				// parameter name
				param.setName((String) cols[0]);

				// parameter value
				param.setValue((String) cols[1]);

				// add to the array
				list.add(param);

			} // for
		}

		return list;
	}

	/**
	 * Get the value of addon objects
	 * 
	 * @param conn
	 *            - db Connection
	 * @param attribs
	 *            - array of addons
	 * @return Object[] - database Object array
	 * @throws SQLException
	 */
	private static Object[] getAddOns(Connection conn, Object[] attribs) throws SQLException
	{

		if (null == attribs)
		{
			throw new IllegalArgumentException("Addons is null");
		}

		Object[] record = new STRUCT[attribs.length];

		for (int i = 0; i < attribs.length; i++)
		{
			AddOn addOn = (AddOn) attribs[i];
			record[i] = JDBCUtil.getStruct(conn, ADD_ON_OBJ, getAddOnObj(addOn));
		}
		return record;
	}

	/**
	 * Get the addon object from the AddOn object
	 * 
	 * @param s
	 *            - AddOn object
	 * @return Object[] - database position object
	 */
	private static Object[] getAddOnObj(AddOn s)
	{
		int i = -1;
		Object[] elements = new Object[3];
		// addon name
		i++;
		elements[i] = s.getName();

		// min version
		i++;
		elements[i] = s.getMinVersion();

		// max version
		i++;
		elements[i] = s.getMaxVersion();

		return elements;
	}

	/**
	 * Get the addon array from database array
	 * 
	 * @param array
	 *            - database addon object array
	 * @return ArrayList<AddOn>
	 * @throws SQLException
	 *             - db errors
	 */
	private static ArrayList<AddOn> getAddOns(ARRAY array) throws SQLException
	{
		ArrayList<AddOn> list = null;

		if (null != array)
		{
			list = new ArrayList<AddOn>();
			// db array
			Object[] arrayObj = (Object[]) array.getArray();

			for (int p = 0; p < arrayObj.length; p++)
			{
				// database struct object.
				STRUCT struct = (STRUCT) arrayObj[p];

				Object[] cols = struct.getAttributes();

				// create the addon object
				AddOnImpl addon = new AddOnImpl();

				// addon name
				addon.setName((String) cols[0]);

				// min version
				addon.setMinVersion((String) cols[1]);

				// max version
				addon.setMaxVersion((String) cols[2]);

				// add to the array
				list.add(addon);

			} // for
		}

		return list;
	}

	/**
	 * Get the values of archive objects
	 * 
	 * @param conn
	 *            - db Connection
	 * @param attribs
	 *            - array of archive
	 * @return Object[] - database Object array
	 * @throws SQLException
	 */
	private static Object[] getArchives(Connection conn, Object[] attribs) throws SQLException
	{

		if (null == attribs)
		{
			throw new IllegalArgumentException("Archives is null");
		}

		Object[] record = new STRUCT[attribs.length];

		for (int i = 0; i < attribs.length; i++)
		{
			EntityArchive arch = (EntityArchive) attribs[i];
			record[i] = JDBCUtil.getStruct(conn, ARCHIVE_OBJ, getArchiveObj(arch));
		}
		return record;
	}

	/**
	 * Get the archive object from the EntityArchive
	 * 
	 * @param s
	 *            - EntityArchive object
	 * @return Object[] - database position object
	 */
	private static Object[] getArchiveObj(EntityArchive s)
	{
		int i = -1;
		Object[] elements = new Object[6];
		// archive name
		i++;
		elements[i] = s.getFileName();

		// cksum type
		i++;
		elements[i] = s.getChecksumType();

		// cksum value
		i++;
		elements[i] = s.getChecksumValue();

		// file size
		i++;
		elements[i] = s.getFileSize();

		// mds archive
		i++;
		elements[i] = s.isMdsArchive() ? 1 : 0;

		// localstore path
		i++;
		elements[i] = s.getLocalstorePath();

		return elements;
	}

	/**
	 * Get the archive array from database array
	 * 
	 * @param array
	 *            - database archive object array
	 * @return ArrayList<EntityArchive>
	 * @throws SQLException
	 *             - db errors
	 */
	private static ArrayList<EntityArchive> getArchives(ARRAY array) throws SQLException
	{
		ArrayList<EntityArchive> list = null;

		if (null != array)
		{
			list = new ArrayList<EntityArchive>();
			// db array
			Object[] arrayObj = (Object[]) array.getArray();

			for (int p = 0; p < arrayObj.length; p++)
			{
				// database struct object.
				STRUCT struct = (STRUCT) arrayObj[p];

				Object[] cols = struct.getAttributes();

				// create the archive object
				EntityArchiveImpl arch = new EntityArchiveImpl();

				// file name
				arch.setFileName((String) cols[0]);

				// checksum type
				arch.setChecksumType((String) cols[1]);

				// checksum value
				arch.setChecksumValue((String) cols[2]);

				// file size
				arch.setFileSize(((BigDecimal) cols[3]).longValue());

				// mds archive
				arch.setMdsArchive((1 == ((BigDecimal) cols[4]).intValue()) ? true : false);

				// localstore path
				arch.setLocalstorePath((String) cols[5]);

				// add to the array
				list.add(arch);

			} // for
		}

		return list;
	}

	/**
	 * Get entity specified by the entity id
	 * 
	 * @param conn
	 *            - db connection
	 * @param entityId
	 *            - entity specified by the id
	 * @return EntityImpl
	 * @throws SQLException
	 *             - db errors
	 * @throws IOException
	 *             - file errors
	 * @throws LocalStoreException
	 *             - localstore errors
	 */
	public static EntityImpl getEntity(Connection conn, String entityId) throws SQLException, IOException, LocalStoreException
	{
		OracleCallableStatement stmt = null;
		EntityImpl entity = null;
		int i = 0;
		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(ENTITY_SQL);
			stmt.clearParameters();

			// provide input
			i++;
			stmt.setString(i, entityId);

			// REGISTER RETURN PARAMS

			// et name
			i++;
			stmt.registerOutParameter(i, Types.VARCHAR);

			// et version
			i++;
			stmt.registerOutParameter(i, Types.VARCHAR);

			// vendor
			i++;
			stmt.registerOutParameter(i, Types.VARCHAR);

			// maturity
			i++;
			stmt.registerOutParameter(i, Types.VARCHAR);

			// resource category
			i++;
			stmt.registerOutParameter(i, Types.VARCHAR);

			// plugin id
			i++;
			stmt.registerOutParameter(i, Types.VARCHAR);

			// EDK version
			i++;
			stmt.registerOutParameter(i, Types.VARCHAR);

			// publish date
			i++;
			stmt.registerOutParameter(i, Types.VARCHAR);

			// build date
			i++;
			stmt.registerOutParameter(i, Types.VARCHAR);

			// description
			i++;
			stmt.registerOutParameter(i, Types.VARCHAR);

			// readme
			i++;
			stmt.registerOutParameter(i, OracleTypes.CLOB);

			// certify flag
			i++;
			stmt.registerOutParameter(i, OracleTypes.NUMBER);

			// base cert
			i++;
			stmt.registerOutParameter(i, OracleTypes.CLOB);

			// current cert
			i++;
			stmt.registerOutParameter(i, OracleTypes.CLOB);

			// platform version min
			i++;
			stmt.registerOutParameter(i, Types.VARCHAR);

			// platform version max
			i++;
			stmt.registerOutParameter(i, Types.VARCHAR);

			// custom dependency on
			i++;
			stmt.registerOutParameter(i, OracleTypes.CLOB);

			// custom data
			i++;
			stmt.registerOutParameter(i, OracleTypes.CLOB);

			// context data
			i++;
			stmt.registerOutParameter(i, Types.VARCHAR);

			// aru id
			i++;
			stmt.registerOutParameter(i, Types.VARCHAR);

			// aru file
			i++;
			stmt.registerOutParameter(i, Types.VARCHAR);

			// aru checksum
			i++;
			stmt.registerOutParameter(i, Types.VARCHAR);

			// status
			i++;
			stmt.registerOutParameter(i, OracleTypes.NUMBER);

			// source
			i++;
			stmt.registerOutParameter(i, Types.VARCHAR);

			// signature
			i++;
			stmt.registerOutParameter(i, Types.VARCHAR);

			// storage type
			i++;
			stmt.registerOutParameter(i, Types.VARCHAR);

			// dirty flag
			i++;
			stmt.registerOutParameter(i, OracleTypes.NUMBER);

			// FUTURE VERSION FLAG
			i++;
			stmt.registerOutParameter(i, OracleTypes.NUMBER);

			// attributes
			i++;
			stmt.registerOutParameter(i, OracleTypes.ARRAY, ATTRIB_ARRAY);

			// custom params
			i++;
			stmt.registerOutParameter(i, OracleTypes.ARRAY, CUSTOM_PARAM_ARRAY);

			// addons
			i++;
			stmt.registerOutParameter(i, OracleTypes.ARRAY, ADD_ON_ARRAY);

			// archives
			i++;
			stmt.registerOutParameter(i, OracleTypes.ARRAY, ARCHIVE_ARRAY);

			// archive size
			i++;
			stmt.registerOutParameter(i, OracleTypes.NUMBER);

			// EXECUTE
			stmt.execute();

			// POPULATE THE ENTITY

			// create the entity object
			entity = new EntityImpl();

			// et name
			int j = 1;
			j++;
			entity.setEtName(stmt.getString(j));

			// et version
			j++;
			entity.setEtVersion(stmt.getString(j));

			// vendor
			j++;
			entity.setVendor(stmt.getString(j));

			// maturity
			j++;
			entity.setMaturity(MaturityLevel.getMaturityLevel(stmt.getString(j)));

			// resource category
			j++;
			entity.setResourceCategory(stmt.getString(j));

			// plugin id
			j++;
			entity.setPluginID(stmt.getString(j));

			// EDK version
			j++;
			entity.setEdkVersion(stmt.getString(j));

			// publish date
			j++;
			entity.setPublishDate(stmt.getString(j));

			// build date
			j++;
			entity.setBuildDate(stmt.getString(j));

			// description
			j++;
			entity.setDescription(stmt.getString(j));

			// readme
			j++;
			entity.setReadme(convertClobToString(stmt.getCLOB(j)));

			// certify enabled
			j++;
			// getInt returns 0 for NULL, so a missing flag reads as false.
			entity.setCertifyIntegration((1 == stmt.getInt(j)) ? true : false);

			// base cert
			j++;
			entity.setBaseCertXML(convertClobToString(stmt.getCLOB(j)));

			// current cert
			j++;
			entity.setCurrentCertXML(convertClobToString(stmt.getCLOB(j)));

			// platform version - MIN
			j++;
			entity.setPlatformMinVersion(stmt.getString(j));

			// platform version - MAX
			j++;
			entity.setPlatformMaxVersion(stmt.getString(j));

			// custom dependency on info
			j++;
			entity.setCustomDependsOn(convertClobToString(stmt.getCLOB(j)));

			// custom data
			j++;
			entity.setCustomData(convertClobToString(stmt.getCLOB(j)));

			// entity context data
			j++;
			entity.setContextData(stmt.getString(j));

			// aru id
			j++;
			entity.setAruId(stmt.getString(j));

			// aru file
			j++;
			entity.setAruFile(stmt.getString(j));

			// aru checksum
			j++;
			entity.setAruChecksum(stmt.getString(j));

			// entity status
			j++;
			entity.setStatus(EntityStatus.getEntityStatus(stmt.getInt(j)));

			// source
			j++;
			entity.setSource(stmt.getString(j));

			// signature
			j++;
			entity.setSignature(stmt.getString(j));

			// storage type
			j++;
			entity.setStorageType(stmt.getString(j));

			// dirtyFlag
			entity.setDirty((1 == stmt.getInt(++j)) ? true : false);

			// future version flag
			entity.setFutureVersion((1 == stmt.getInt(++j)) ? true : false);

			// attributes
			j++;
			entity.setAttributeList(getAttributes(stmt.getARRAY(j)));

			// custom params
			j++;
			entity.setCustomParamList(getCustomParams(stmt.getARRAY(j)));

			// addons
			j++;
			entity.setAddOnList(getAddOns(stmt.getARRAY(j)));

			// archives
			j++;
			entity.setArchiveList(getArchives(stmt.getARRAY(j)));

			// archive size
			j++;
			entity.setEntityArchiveSize(stmt.getLong(j));

			// The id is taken from the argument, not read back from the call.
			entity.setEntityId(entityId);

			// ENTITY TYpe
			EntityType entityType = EntityType.getEntityType(conn, entity.getEtName());

			entity.setEntityType(entityType);

		}
		finally
		{
			JDBCUtil.close(stmt);
		}

		return entity;
	}

	/**
	 * @param conn
	 * @param entityId
	 * @return {@link SimpleEntity}
	 * @throws SQLException
	 * @throws IOException
	 */
	public static SimpleEntity getSimpleEntity(Connection conn, String entityId) throws SQLException, IOException
	{
		OracleCallableStatement stmt = null;
		SimpleEntity sEntity = null;
		STRUCT struct;
		Object[] cols;
		int i = 0;
		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(GET_SIMPLE_ENTITY);
			stmt.clearParameters();

			// Set Entity string
			stmt.setString(++i, entityId);

			// Register Out Param for OBJECT
			stmt.registerOutParameter(++i, OracleTypes.STRUCT, SIMPLE_ENTITY_OBJ);

			// EXECUTE
			stmt.execute();

			// POPULATE THE ENTITY
			i = 0;
			sEntity = new SimpleEntity();

			struct = (STRUCT) stmt.getObject(2);
			cols = struct.getAttributes();
			// entity id
			sEntity.setEntityId(new RAW((byte[]) cols[i++]).stringValue());

			// publish date
			sEntity.setPublishDate((String) cols[i++]);

			// build date
			sEntity.setBuildDate((String) cols[i++]);

			// aru id
			sEntity.setAruId((String) cols[i++]);

			// aru file
			sEntity.setAruFile((String) cols[i++]);

			// aru checksum
			sEntity.setAruChecksum((String) cols[i++]);
			
			sEntity.setEntityStatus(((BigDecimal) cols[i++]).intValue());

		}
		finally
		{
			JDBCUtil.close(stmt);
		}

		return sEntity;
	}

	/**
	 * Get the entities with this signature
	 * 
	 * @param conn
	 *            - db connetion
	 * @param signature
	 *            - entity signature
	 * @return List<Entity>
	 * @throws SQLException
	 *             - db errors
	 * @throws IOException
	 *             - file exceptions
	 * @throws LocalStoreException
	 *             - localstore errors
	 */
	public static List<Entity> getEntitiesWithSignature(Connection conn, String signature) throws SQLException, IOException, LocalStoreException
	{
		OracleCallableStatement stmt = null;

		List<Entity> entityList = null;

		ARRAY entities = null;
		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(ENTITIES_SIGNATURE_SQL);
			stmt.clearParameters();

			stmt.setString(1, signature);

			stmt.registerOutParameter(2, OracleTypes.ARRAY, ENTITY_ARRAY);

			stmt.execute();

			entities = stmt.getARRAY(2);

			entityList = getEntities(entities);

		}
		finally
		{
			JDBCUtil.close(stmt);
		}

		return entityList;

	}

	/**
	 * Get the versions for the specified entity Id
	 * 
	 * @param conn
	 *            - db connection
	 * @param entityId
	 *            - entity id for which versions are to be fetched
	 * @return List<Entity> - versions
	 * @throws SQLException
	 *             - db errors
	 * @throws IOException
	 *             - file exceptions
	 * @throws LocalStoreException
	 *             - localstore errors
	 */
	public static List<Entity> getVersions(Connection conn, String entityId) throws SQLException, IOException, LocalStoreException
	{
		OracleCallableStatement stmt = null;

		List<Entity> entityList = null;

		ARRAY entities = null;
		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(ENTITIES_VERSION_SQL);
			stmt.clearParameters();

			stmt.setString(1, entityId);

			stmt.registerOutParameter(2, OracleTypes.ARRAY, ENTITY_ARRAY);

			stmt.execute();

			entities = stmt.getARRAY(2);

			entityList = getEntities(entities);

		}
		finally
		{
			JDBCUtil.close(stmt);
		}

		return entityList;

	}

	/**
	 * Get a list of revisions for a given entity
	 * 
	 * @param conn
	 *            - db connection
	 * @param entityId
	 *            - entity id for which revisions are to be fetched
	 * @return - list of revisions
	 * @throws SQLException
	 *             - errors from db
	 * @throws IOException
	 *             - file errors
	 */
	public static List<Entity> getRevisions(Connection conn, String entityId) throws SQLException, IOException
	{
		OracleCallableStatement stmt = null;

		List<Entity> entityList = null;

		ARRAY entities = null;
		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(ENTITIES_REVISION_SQL);
			stmt.clearParameters();

			stmt.setString(1, entityId);

			stmt.registerOutParameter(2, OracleTypes.ARRAY, ENTITY_ARRAY);

			stmt.execute();

			entities = stmt.getARRAY(2);

			entityList = getEntities(entities);

		}
		finally
		{
			JDBCUtil.close(stmt);
		}

		return entityList;

	}

	/**
	 * check if an entity exists based on its entity Id
	 */
	public static boolean entityExists(Connection conn, String entityId) throws SQLException
	{
		if (null == entityId)
		{
			throw new IllegalArgumentException("Entity Id is null");
		}

		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		int count = 0;
		try
		{
			stmt = conn.prepareStatement(CHECK_ENTITY_SQL);
			stmt.clearParameters();

			stmt.setString(1, entityId);

			// execute
			resultSet = stmt.executeQuery();

			while (resultSet.next())
			{
				count = resultSet.getInt(1);
			}

		}
		finally
		{
			JDBCUtil.close(stmt, resultSet);
		}

		return (0 != count) ? true : false;

	}

	/**
	 * Update the context data for an entity
	 * 
	 * @param conn
	 *            - db connection
	 * @param entityId
	 *            - entity specified by the id
	 * @param data
	 *            - data to be updated
	 * @throws SQLException
	 *             - db errors
	 */
	public static void updateEntityContextData(Connection conn, String entityId, String data) throws SQLException
	{
		PreparedStatement stmt = null;

		try
		{
			stmt = conn.prepareStatement(UPDATE_CONTEXT_SQL);

			stmt.setString(1, data);

			stmt.setString(2, entityId);

			stmt.executeUpdate();

		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Update the current certification XML of an entity
	 * 
	 * @param conn
	 *            - db connection
	 * @param inst
	 *            - entity object
	 * @throws SQLException
	 *             - db exceptions
	 */
	public static void updateCertification(Connection conn, EntityImpl inst) throws SQLException
	{
		OraclePreparedStatement stmt = null;
		try
		{
			stmt = (OraclePreparedStatement) conn.prepareStatement(UPDATE_CERT_SQL);

			// A temporary CLOB carries the XML; it is bound as the new CURRENT_CERT value.
			stmt.setCLOB(1, getCLOB(conn, inst.getCurrentCertXML()));
			stmt.setString(2, inst.getEntityId());

			stmt.executeUpdate();
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Deconfigures a deployed plugin
	 * 
	 * @param conn
	 *            - database connection
	 * @param pluginId
	 *            - deployed plugin ID
	 * @throws SQLException
	 *             - db errors
	 */
	public static void deconfigPlugin(Connection conn, String pluginId) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		try
		{
			cstmt = (OracleCallableStatement) conn.prepareCall(DECONFIG_PLUGIN_SQL);

			cstmt.setString(1, pluginId);

			cstmt.execute();
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Gets the deployed plugin version according to the plugin ID
	 * 
	 * @param conn
	 *            - database connection
	 * @return Map<String, String> - pluginid::version
	 * @throws SQLException
	 *             - db errors
	 */
	public static Map<String, String> getPluginsVersion(Connection conn) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		Map<String, String> versions = new HashMap<String, String>();
		try
		{
			stmt = conn.prepareStatement(GET_PLUGINS_VERSION_SQL);
			stmt.clearParameters();
			stmt.setString(1, "Repository");

			// execute
			resultSet = stmt.executeQuery();

			while (resultSet.next())
			{
				versions.put(resultSet.getString(1), resultSet.getString(2));
			}

		}
		finally
		{
			JDBCUtil.close(stmt, resultSet);
		}
		return versions;

	}

	/**
	 * Get entities eligible for migration
	 * 
	 * @param conn
	 * @return
	 * @throws SQLException
	 */
	public static List<String> getEntitiesToMigrate(Connection conn) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<String> entityIdList = new ArrayList<String>();

		try
		{
			stmt = conn.prepareStatement(GET_MIGRATE_ENTITY_IDS);
			stmt.clearParameters();

			rs = stmt.executeQuery();

			while (rs.next())
			{
				// entity id
				entityIdList.add(rs.getString(1));
			}// while

		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return entityIdList;
	}

	/**
	 * Get entity Ids that map to a required version of the package
	 * 
	 * @param conn
	 *            - database connection
	 * @throws SQLException
	 *             - db errors
	 */
	public static ArrayList<String> getRequiredEntityIDList(Connection conn) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet resultSet = null;

		ArrayList<String> entityIdList = new ArrayList<String>();

		try
		{
			stmt = conn.prepareStatement(GET_REQ_ENTITY_IDS);
			stmt.clearParameters();
			stmt.setString(1, "FWK");

			// returned rows
			resultSet = stmt.executeQuery();

			while (resultSet.next())
			{
				// entity id
				entityIdList.add(resultSet.getString(1));
			}
		}
		finally
		{
			JDBCUtil.close(stmt, resultSet);
		}

		return entityIdList;

	}

	/**
	 * Same filter as getRequiredEntityIDList except the ARU id may be null. Results are ordered by
	 * et name.
	 */
	public static ArrayList<String> getAllEntityIDList(Connection conn) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet resultSet = null;

		ArrayList<String> entityIdList = new ArrayList<String>();

		try
		{
			stmt = conn.prepareStatement(GET_ALL_ENTITY_IDS);
			stmt.clearParameters();
			stmt.setString(1, "FWK");

			// returned rows
			resultSet = stmt.executeQuery();

			while (resultSet.next())
			{
				// entity id
				entityIdList.add(resultSet.getString(1));
			}
		}
		finally
		{
			JDBCUtil.close(stmt, resultSet);
		}

		return entityIdList;

	}

	/**
	 * Get entity Ids of the given entity type with the specified status
	 * 
	 * @param conn
	 *            - database connection
	 * @param etName
	 *            - entity type name
	 * @param entityStatus
	 *            - entity status
	 * @throws SQLException
	 *             - db errors
	 */
	public static ArrayList<String> getEntitiesWithStatus(Connection conn, String etName, int entityStatus) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet resultSet = null;

		ArrayList<String> entityIdList = new ArrayList<String>();

		try
		{
			stmt = conn.prepareStatement(GET_SPECIFIED_TYPE_STATUS_ENTITY_IDS);

			stmt.clearParameters();
			stmt.setString(1, etName);
			stmt.setInt(2, entityStatus);
			// returned rows
			resultSet = stmt.executeQuery();

			while (resultSet.next())
			{
				// entity id
				entityIdList.add(resultSet.getString(1));
			}
		}
		finally
		{
			JDBCUtil.close(stmt, resultSet);
		}

		return entityIdList;

	}

	/**
	 * Return the entity type version for the given entity type name
	 * 
	 * @param conn
	 *            - database connection
	 * @param etName
	 *            - entity type name
	 * @throws SQLException
	 *             - db errors
	 */
	public static String getEntityTypeVersion(Connection conn, String etName) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet resultSet = null;

		try
		{
			stmt = conn.prepareStatement(GET_ENTITY_TYPE_VERSION);
			stmt.clearParameters();

			stmt.setString(1, etName);

			// returned rows
			resultSet = stmt.executeQuery();

			while (resultSet.next())
			{
				// et version
				return resultSet.getString(1);
			}
		}
		finally
		{
			JDBCUtil.close(stmt, resultSet);
		}

		return null;

	}

	/**
	 * Get a list of entities that support certification
	 * 
	 * @param conn
	 * @return
	 * @throws SQLException
	 */
	public static List<String> getEntitiesWithCertification(Connection conn) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<String> entityIdList = new ArrayList<String>();

		try
		{
			stmt = conn.prepareStatement(GET_CERT_ENTITIES);
			stmt.clearParameters();

			rs = stmt.executeQuery();

			while (rs.next())
			{
				// entity id
				entityIdList.add(rs.getString(1));
			}// while

		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return entityIdList;
	}

	/**
	 * Fix orphaned entity statuses, using a private connection
	 * 
	 * @throws SQLException
	 */
	public static void fixOrphanedStatus() throws SQLException
	{
		Connection conn = null;
		OracleCallableStatement cstmt = null;

		try
		{
			conn = ConnectionService.getInstance().getPrivateConnection();

			cstmt = (OracleCallableStatement) conn.prepareCall(FIX_ORPHANED_STATUS);

			cstmt.execute();
		}
		finally
		{
			JDBCUtil.close(conn, cstmt);
		}
	}

	/**
	 * Set a soft delete flag for an entity
	 * 
	 * @param conn
	 * @param entity
	 *            - entity to be updated
	 * @param softDel
	 *            - soft delete flag
	 * @throws SQLException
	 */
	public static void setSoftDelete(Connection conn, Entity entity, int softDel) throws SQLException
	{
		PreparedStatement stmt = null;

		try
		{
			stmt = conn.prepareStatement(SET_SOFT_DEL);
			stmt.clearParameters();

			stmt.setInt(1, softDel);

			stmt.setString(2, entity.getEntityId());

			int i = stmt.executeUpdate();
			if (m_log.isFineEnabled() && i == 0)
				m_log.fine("No row was pdated corresponding to entity with entity id =" + entity.getEntityId());
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Update the 'dirty' field of an update
	 * 
	 * @param conn
	 * @param entityId
	 * @throws SQLException
	 */
	public static void markUpdateDirty(Connection conn, String entityId) throws SQLException
	{
		PreparedStatement stmt = null;

		try
		{
			stmt = conn.prepareStatement(SET_UPDATE_DIRTY);
			stmt.clearParameters();

			stmt.setInt(1, 1);

			stmt.setString(2, entityId);

			int i = stmt.executeUpdate();

			if (m_log.isFineEnabled() && i == 0)
				m_log.fine("No row was pdated corresponding to entity with entity id =" + entityId);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * convert a clob to string
	 * 
	 * @param cbv
	 *            - clob to be converted
	 * @return String, or null for a null or empty clob
	 * @throws SQLException
	 *             - db errors
	 * @throws IOException
	 *             - file errors
	 */
	public static String convertClobToString(CLOB cbv) throws SQLException, IOException
	{
		StringBuffer sb = new StringBuffer();
		int bytes_read = 0;

		// null check
		if (null == cbv)
		{
			return null;
		}

		// Read the clob contents
		BufferedReader reader = new BufferedReader(cbv.getCharacterStream(), 4000);

		char[] cbuf = new char[4000];

		if (cbv.length() != 0)
		{
			// read returns -1 at end of stream, which ends the loop.
			while ((bytes_read = reader.read(cbuf, 0, 4000)) >= 0)
			{
				// append the chunk read
				sb.append(new String(cbuf, 0, bytes_read));
			}

			// close reader
			reader.close();

			// return
			return sb.toString();
		}
		else
		{
			return null;
		}

	}

	/**
	 * Increment the migrate count for an entity after a failure in the migration
	 * 
	 * @param conn
	 *            - database connection
	 * @param entityId
	 *            - entity id for which the migration count is to be updated
	 * @throws SQLException
	 *             - db exceptions
	 */
	public static void incrMigrateCount(Connection conn, String entityId) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		try
		{
			cstmt = (OracleCallableStatement) conn.prepareCall(INCR_MIGRATION_COUNT);

			cstmt.setString(1, entityId);

			cstmt.execute();
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}
}
