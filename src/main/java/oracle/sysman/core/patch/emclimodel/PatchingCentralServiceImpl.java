/*
 * Reads and changes patch recommendation data in a management repository over JDBC, with each
 * method taking its connection from the PatchingCentralServiceContext argument. The four ARU
 * lookups return ARUMetadata lists for languages, platforms, products and releases, and two small
 * methods read or set the online mode through the MOS facades. Suppressing a patch for targets
 * runs in one transaction: getTargets resolves the targets, getRecommmendedPatchTargetInfo keeps
 * those that have the patch recommended, and then three writes follow under a savepoint. Those
 * writes are the type-level ARU row, the per-target final-list and metric-source rows, and one
 * stored-procedure call per compliance violation. Unsuppressing deletes the same rows for targets
 * already in the final list, calls the procedure with the opposite flag, and commits or rolls back
 * to the savepoint. Results reach the caller as a map from message key to argument arrays, built
 * by addToMessageLog.
 */
package oracle.sysman.core.patch.emclimodel;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.core.patch.emclimodel.model.ARUMetadata;
import oracle.sysman.core.patch.emclimodel.model.PatchTargetInfo;
import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.mos.model.facade.IMOSFacade;
import oracle.sysman.emInternalSDK.core.mos.model.facade.MOSFacadeFactory;
import oracle.sysman.emInternalSDK.core.mos.ui.facade.IMOSHttpFacade;
import oracle.sysman.emInternalSDK.core.mos.ui.facade.MOSHttpFacadeFactory;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Each public method gets its connection from the context argument and keeps nothing between
 * calls. The only shared state is the static logger.
 */
public abstract class PatchingCentralServiceImpl implements
		PatchingCentralService {

	/**
	 * This logger is static and not final, so all instances share it. Each SQL failure is logged
	 * at severe level before it is rethrown or wrapped.
	 */
	protected static Logger LOGGER = Logger
			.getLogger(PatchingCentralServiceImpl.class);

	/**
	 * Values passed as the last argument of the violation suppression procedure.
	 */
	private static final int UNSUPPRESS_VIOLS = 0;
	/**
	 * suppressRecommendationForPatch passes SUPPRESS_VIOLS and unSuppressRecommendationForPatch
	 * passes UNSUPPRESS_VIOLS. suppressViolations binds the value unchanged as parameter 11 of the
	 * stored call.
	 */
	private static final int SUPPRESS_VIOLS = 1;

	/**
	 * Builds one LANGUAGE entry per row from the first two columns. No match gives an empty list,
	 * not null. Only the statement and result set are closed here, so the connection from the
	 * context stays open for the caller.
	 */
	@Override
	public List<ARUMetadata> getARULanguages(
			PatchingCentralServiceContext context, String ID, String name)
			throws PatchingCentralServiceException {

		List<ARUMetadata> metadataList = new ArrayList<ARUMetadata>();
		Connection conn = context.getConnection();
		OraclePreparedStatement ps = null;
		OracleResultSet rs = null;
		String languageName = null;
		String languageID = null;
		try {
			// ID takes priority over name; a name is matched as a substring, so "x" becomes "%x%".
			// With neither, all rows are returned.
			if (ID != null && (!ID.isEmpty())) {
				ps = (OraclePreparedStatement) conn
						.prepareStatement(" select language_id, nls_language, iso_code from mgmt$aru_languages where language_id =? ");
				ps.clearParameters();
				ps.setString(1, ID);
			} else if (name != null && (!name.isEmpty())) {
				ps = (OraclePreparedStatement) conn
						.prepareStatement(" select language_id, nls_language, iso_code from mgmt$aru_languages where nls_language like ?");
				// The name is bound as a parameter and not escaped, so any % or _ the caller
				// includes keeps its LIKE wildcard meaning.
				name = "%" + name + "%";
				ps.clearParameters();
				ps.setString(1, name);
			} else {
				ps = (OraclePreparedStatement) conn
						.prepareStatement(" select language_id, nls_language, iso_code from mgmt$aru_languages");
				ps.clearParameters();
			}
			rs = (OracleResultSet) ps.executeQuery();
			while (rs.next()) {
				languageID = rs.getString(1);
				languageName = rs.getString(2);
				// Each entry pairs the language id with its NLS name, for example id "1" and name
				// "AMERICAN".
				ARUMetadata aruLanguage = new ARUMetadata(
						ARUMetadata.Type.LANGUAGE, languageID, languageName);
				metadataList.add(aruLanguage);
			}
		} catch (final SQLException e) {
			LOGGER.severe(e.getMessage(), e);
			throw new PatchingCentralServiceException(
					PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e);
		} finally {
			// Runs on both success and failure, so the statement is released even when the
			// SQLException is wrapped and rethrown.
			JDBCUtil.close(ps, rs);
		}
		return metadataList;
	}

	/**
	 * Uses the same selection order as the language lookup: an exact ID first, then a substring
	 * name match, then every platform. A failure is wrapped with PLAN_UNEXPECTED_FAILURE.
	 */
	@Override
	public List<ARUMetadata> getARUPlatforms(
			PatchingCentralServiceContext context, String ID, String name)
			throws PatchingCentralServiceException {
		List<ARUMetadata> metadataList = new ArrayList<ARUMetadata>();
		Connection conn = context.getConnection();
		OraclePreparedStatement ps = null;
		OracleResultSet rs = null;
		String platformName = null;
		String platformID = null;
		try {
			if (ID != null && (!ID.isEmpty())) {
				ps = (OraclePreparedStatement) conn
						.prepareStatement("select platform_id, platform_name from mgmt$aru_platforms where platform_id=? ");
				ps.clearParameters();
				ps.setString(1, ID);
			} else if (name != null && (!name.isEmpty())) {
				ps = (OraclePreparedStatement) conn
						.prepareStatement("select platform_id, platform_name from mgmt$aru_platforms where platform_name like ? ");
				name = "%" + name + "%";
				ps.clearParameters();
				ps.setString(1, name);
			} else {
				ps = (OraclePreparedStatement) conn
						.prepareStatement("select platform_id, platform_name from mgmt$aru_platforms");
				ps.clearParameters();
			}
			rs = (OracleResultSet) ps.executeQuery();
			while (rs.next()) {
				platformID = rs.getString(1);
				platformName = rs.getString(2);
				ARUMetadata aruPlatform = new ARUMetadata(
						ARUMetadata.Type.PLATFORM, platformID, platformName);
				metadataList.add(aruPlatform);
			}
		} catch (final SQLException e) {
			LOGGER.severe(e.getMessage(), e);
			throw new PatchingCentralServiceException(
					PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e);
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return metadataList;
	}

	/**
	 * Same three-way selection as the other lookups. Each PRODUCT entry is built from product_id
	 * and product_name.
	 */
	@Override
	public List<ARUMetadata> getARUProducts(
			PatchingCentralServiceContext context, String ID, String name)
			throws PatchingCentralServiceException {
		List<ARUMetadata> metadataList = new ArrayList<ARUMetadata>();
		Connection conn = context.getConnection();
		OraclePreparedStatement ps = null;
		OracleResultSet rs = null;
		String productName = null;
		String productID = null;
		try {
			if (ID != null && (!ID.isEmpty())) {
				ps = (OraclePreparedStatement) conn
						.prepareStatement("select  product_id, product_name, product_type,bugdb_id from mgmt$aru_products where product_id=? ");
				ps.clearParameters();
				ps.setString(1, ID);
			} else if (name != null && (!name.isEmpty())) {
				ps = (OraclePreparedStatement) conn
						.prepareStatement("select  product_id, product_name, product_type,bugdb_id from mgmt$aru_products where product_name like ? ");
				name = "%" + name + "%";
				ps.clearParameters();
				ps.setString(1, name);
			} else {
				ps = (OraclePreparedStatement) conn
						.prepareStatement("select product_id, product_name, product_type,bugdb_id from mgmt$aru_products");
				ps.clearParameters();
			}
			rs = (OracleResultSet) ps.executeQuery();
			while (rs.next()) {
				productID = rs.getString(1);
				productName = rs.getString(2);
				ARUMetadata aruProduct = new ARUMetadata(
						ARUMetadata.Type.PRODUCT, productID, productName);
				metadataList.add(aruProduct);
			}
		} catch (final SQLException e) {
			LOGGER.severe(e.getMessage(), e);
			throw new PatchingCentralServiceException(
					PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e);
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return metadataList;
	}

	/**
	 * Has a four-way selection order: exact release ID, then release name substring, then all
	 * releases mapped to productID, then every release. Entries carry the long release name as a
	 * fourth field.
	 */
	@Override
	public List<ARUMetadata> getARUReleases(
			PatchingCentralServiceContext context, String ID, String name,
			String productID) throws PatchingCentralServiceException {
		List<ARUMetadata> metadataList = new ArrayList<ARUMetadata>();
		Connection conn = context.getConnection();
		OraclePreparedStatement ps = null;
		OracleResultSet rs = null;
		String releaseName = null;
		String releaseID = null;
		String longReleaseName = null;
		try {
			if (ID != null && (!ID.isEmpty())) {
				ps = (OraclePreparedStatement) conn
						.prepareStatement("select release_id, release_name,rel_long_name from mgmt$aru_releases where release_id =?");
				ps.clearParameters();
				ps.setString(1, ID);
			} else if (name != null && (!name.isEmpty())) {
				ps = (OraclePreparedStatement) conn
						.prepareStatement("select release_id, release_name, rel_long_name from mgmt$aru_releases where release_name like ?");
				name = "%" + name + "%";
				ps.clearParameters();
				ps.setString(1, name);
			} else if (productID != null && (!productID.isEmpty())) {
				ps = (OraclePreparedStatement) conn
						.prepareStatement("select arr.release_id,  arr.release_name, arr.rel_long_name from mgmt$aru_product_release_map aprm, mgmt$aru_releases arr where aprm.release_id = arr.release_id and aprm.product_id = ? ");
				ps.clearParameters();
				ps.setString(1, productID);
			} else {
				ps = (OraclePreparedStatement) conn
						.prepareStatement("select release_id,release_name,rel_long_name from mgmt$aru_releases");
				ps.clearParameters();
			}
			rs = (OracleResultSet) ps.executeQuery();
			while (rs.next()) {
				releaseID = rs.getString(1);
				releaseName = rs.getString(2);
				longReleaseName = rs.getString(3);
				ARUMetadata aruRelease = new ARUMetadata(
						ARUMetadata.Type.RELEASE, releaseID, releaseName,
						longReleaseName);
				metadataList.add(aruRelease);
			}
		} catch (final SQLException e) {
			LOGGER.severe(e.getMessage(), e);
			throw new PatchingCentralServiceException(
					PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e);
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return metadataList;
	}

	/**
	 * Returns the MOS facade's isOnlineMode answer for the context's connection and adds no logic
	 * of its own.
	 */
	@Override
	public boolean getConnectionMode(PatchingCentralServiceContext context)
			throws PatchingCentralServiceException {

		IMOSFacade mosFacade = MOSFacadeFactory.createMOSFacade();
		Connection conn = context.getConnection();
		return mosFacade.isOnlineMode(conn);
	}

	/**
	 * Needs a servlet request from the context's page info, so it applies only when the context
	 * carries one. A MOSException is logged and wrapped.
	 */
	@Override
	public void setConnectionMode(PatchingCentralServiceContext context,
			boolean isOnline) throws PatchingCentralServiceException {

		try {
			HttpServletRequest request = context.getPageInfo()
					.getServletRequest();
			IMOSHttpFacade facade = MOSHttpFacadeFactory.createMOSHttpFacade();
			facade.setOnlineMode(request, isOnline);
		} catch (MOSException e) {
			LOGGER.severe(e.getMessage(), e);
			throw new PatchingCentralServiceException(
					PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e);
		}
	}

	/**
	 * Returns target GUID to name for one type and an optional name. Because a HashMap is used,
	 * callers that iterate its key set process targets, and log their messages, in no fixed order.
	 */
	private Map<RAW, String> getTargets(Connection conn, String targetType,
			String targetName) throws PatchingCentralServiceException {
		Map<RAW, String> targets = new HashMap<RAW, String>();
		OraclePreparedStatement ps = null;
		OracleResultSet rs = null;
		try {
			// A null name selects every target of the type; an empty string is treated as a real
			// name and would match only a target with that name.
			if (targetName == null) {
				ps = (OraclePreparedStatement) conn
						.prepareStatement("SELECT target_guid, target_name FROM MGMT_TARGETS "
								+ " WHERE target_type=?");
				ps.clearParameters();
				ps.setString(1, targetType);
			} else {
				ps = (OraclePreparedStatement) conn
						.prepareStatement("SELECT target_guid, target_name FROM MGMT_TARGETS "
								+ " WHERE target_name=? "
								+ " AND target_type=?");
				ps.clearParameters();
				ps.setString(1, targetName);
				ps.setString(2, targetType);
			}
			rs = (OracleResultSet) ps.executeQuery();
			while (rs.next()) {
				// The GUID is the key, so a second row with an equal GUID would replace the first
				// name.
				targets.put(rs.getRAW(1), rs.getString(2));
			}
			JDBCUtil.close(ps, rs);
		} catch (final SQLException e) {
			LOGGER.severe(e.getMessage(), e);
			throw new PatchingCentralServiceException(
					PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e);
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return targets;
	}

	/**
	 * Reads the is_system_patch attribute of the root patch element in each metadata XML row for
	 * patchId. For example, "y" gives true and a missing attribute becomes 'n' and gives false. If
	 * several rows exist, any one non-'n' value makes the result true.
	 */
	private boolean isSystemPatch(Connection conn, String patchId)
			throws PatchingCentralServiceException {
		OraclePreparedStatement ps = null;
		OracleResultSet rs = null;
		boolean isSystemPatch = false;
		try {
			ps = (OraclePreparedStatement) conn
					.prepareStatement("SELECT NVL(extractvalue(xmltype(text_content), '/patch/@is_system_patch'),'n') "
							+ "FROM mgmt$aru_patch_recom_md "
							+ "WHERE patch_id=?");
			ps.clearParameters();
			ps.setString(1, patchId);
			rs = (OracleResultSet) ps.executeQuery();
			while (rs.next()) {
				String value = rs.getString(1);
				// NVL maps a missing attribute to 'n', so any value other than 'n'
				// (case-insensitive) marks a system patch; a missing metadata row leaves the
				// result false.
				if (!value.equalsIgnoreCase("n")) {
					isSystemPatch = true;
				}
			}
			JDBCUtil.close(ps, rs);
		} catch (final SQLException e) {
			LOGGER.severe(e.getMessage(), e);
			throw new PatchingCentralServiceException(
					PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e);
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return isSystemPatch;
	}

	/**
	 * Copies one patch's metadata row into MGMT_ARU_PATCH_RECOMMENDATIONS, tagged with the target
	 * type. SQLException is rethrown unwrapped so the caller can roll back to its savepoint.
	 */
	private void suppressRecommmendationForPatch(Connection conn,
			RAW patchGuid, String targetType) throws SQLException {

		OraclePreparedStatement psCount = null;
		OracleResultSet rsCount = null;
		OraclePreparedStatement psInsert = null;
		try {
			psCount = (OraclePreparedStatement) conn
					.prepareStatement("select count(*) FROM MGMT_ARU_PATCH_RECOMMENDATIONS "
							+ "WHERE patch_guid=? and aru_target_type=?");
			psCount.clearParameters();
			psCount.setRAW(1, patchGuid);
			psCount.setString(2, targetType);
			rsCount = (OracleResultSet) psCount.executeQuery();
			int count = 0;
			while (rsCount.next()) {
				count = rsCount.getInt(1);
			}
			JDBCUtil.close(psCount, rsCount);
			// The ARU recommendation row is keyed by patch GUID and target type and is copied from
			// the metadata view only once; an existing row is logged and left unchanged.
			if (count == 0) {
				// release_date_ms holds milliseconds since 1 Jan 1970, and dividing by
				// 1000*60*60*24 turns it into days added to that date. For example, 86400000 ms is
				// 1 day and gives 2 Jan 1970.
				psInsert = (OraclePreparedStatement) conn
						.prepareStatement(
								"INSERT INTO MGMT_ARU_PATCH_RECOMMENDATIONS (patch_guid, "
								+ " patch_type, "
								+ " bug_id, "
								+ " request_id,"
								+ " platform_id, "
								+ " product_id, "
								+ " release_id, "
								+ " language_id, "
								+ " classification_id,"
								+ " platform, "
								+ " product, "
								+ " release, "
								+ " language, "
								+ " classification, "
								+ " aru_target_type,"
								+ " abstract, "
								+ " release_date, "
								+ " load_timestamp, "
								+ " text_content, "
								+ " support_level, "
								+ " support_level_id) "
								+ "SELECT md.patch_uid AS patch_guid, "
								+ " md.patch_type, "
								+ " md.patch_id AS bug_id, "
								+ " md.request_id ,"
								+ " md.platform_id, "
								+ " md.product_id, "
								+ " md.release_id, "
								+ " md.language_id, "
								+ " md.classification_id,"
								+ " md.platform, "
								+ " md.product, "
								+ " md.release,"
								+ " md.language, "
								+ " md.classification, "
								+ " ? AS aru_target_type,"
								+ " md.abstract, "
								+ " TO_DATE('01/01/1970 00:00:00','DD/MM/YYYY HH24:MI:SS') + (TO_NUMBER(release_date_ms) /1000/60/60/24)  AS release_date,"
								+ " md.load_timestamp,"
								+ " md.text_content,"
								+ " md.support_level, "
								+ " md.support_level_id "
								+ "FROM MGMT$ARU_PATCH_RECOM_MD md "
								+ "WHERE  md.patch_uid = ? ");

				// The first placeholder is the target type in the select list and the second is
				// the patch GUID in the WHERE clause, so the bind order follows that text order.
				psInsert.clearParameters();
				psInsert.setString(1, targetType);
				psInsert.setRAW(2, patchGuid);
				psInsert.execute();
				JDBCUtil.close(psInsert);
			} else {
				// A row that already exists is only logged at severe level and is not an error, so
				// the surrounding suppress still goes on to the per-target rows.
				LOGGER.severe(
						"Already exists for patch guid " + patchGuid
								+ "and target type " + targetType,
						new Object[] {});
			}
		} catch (final SQLException e) {
			LOGGER.severe(e.getMessage(), e);
			throw e;
		} finally {
			JDBCUtil.close(psCount, rsCount);
			JDBCUtil.close(psInsert);
		}
	}

	/**
	 * Joins the extended metadata view to the final recommendations on patch_uid for one patch id
	 * and one target. Returns null when the target has no recommendation for that patch, and the
	 * caller then skips the target.
	 */
	private PatchTargetInfo getRecommmendedPatchTargetInfo(Connection conn,
			RAW targetGuid, String targetName, String targetType, String patchId)
			throws SQLException {

		OraclePreparedStatement ps = null;
		OracleResultSet rs = null;
		PatchTargetInfo targetInfo = null;
		try {
			Timestamp initiallyDiscovered = null;
			Timestamp lastEvaluated = null;
			RAW patchGuid = null;
			boolean isPatchRcmddedForTarget = false;
			ps = (OraclePreparedStatement) conn
					.prepareStatement("SELECT md.patch_uid AS patch_guid, r.initially_discovered, r.last_evaluated "
							+ " FROM MGMT$ARU_PATCH_RECOM_MD_E md, MOS$PA_FINAL_RECOM r "
							+ " WHERE md.patch_id=?"
							+ " AND r.target_guid=?"
							+ " AND r.patch_uid=md.patch_uid");
			ps.clearParameters();
			ps.setString(1, patchId);
			ps.setRAW(2, targetGuid);
			rs = (OracleResultSet) ps.executeQuery();
			// If several rows match, the last row's GUID and timestamps win; a PatchTargetInfo is
			// built only when at least one row was returned.
			while (rs.next()) {
				isPatchRcmddedForTarget = true;
				patchGuid = rs.getRAW(1);
				initiallyDiscovered = rs.getTimestamp(2);
				lastEvaluated = rs.getTimestamp(3);
			}
			JDBCUtil.close(ps, rs);

			if (isPatchRcmddedForTarget) {
				targetInfo = new PatchTargetInfo(patchGuid, targetGuid,
						targetName, targetType, initiallyDiscovered,
						lastEvaluated);
			}
		} catch (final SQLException e) {
			LOGGER.severe(e.getMessage(), e);
			throw e;
		} finally {
			JDBCUtil.close(ps, rs);
		}

		return targetInfo;
	}

	/**
	 * Returns true when any metric-source row for the patch GUID remains on any target, since the
	 * count is not limited by target.
	 */
	private boolean hasPatchRcmEntryForPatch(Connection conn, RAW patchGuid)
			throws SQLException {

		OraclePreparedStatement ps = null;
		OracleResultSet rs = null;
		try {
			int recomcount = 0;
			ps = (OraclePreparedStatement) conn
					.prepareStatement("select count(*) FROM MGMT_RECOM_METRIC_SOURCE WHERE patch_guid =? ");
			ps.clearParameters();
			ps.setRAW(1, patchGuid);
			rs = (OracleResultSet) ps.executeQuery();
			while (rs.next()) {
				recomcount = rs.getInt(1);
			}
			JDBCUtil.close(ps, rs);
			if (recomcount <= 0) {
				return false;
			}
		} catch (final SQLException e) {
			LOGGER.severe(e.getMessage(), e);
			throw e;
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return true;
	}

	/**
	 * For each target, writes a final-patch-list row with its discovered and evaluated timestamps
	 * and a metric-source exemption row. It logs one message per target and a total at the end.
	 * All four statements are prepared once and reused with clearParameters for every target.
	 */
	private void suppressRecommmendationForPatchForTarget(Connection conn,
			String patchId, List<PatchTargetInfo> patchTargetInfos,
			Map<String, List<String[]>> outputLog) throws SQLException {

		OraclePreparedStatement finalPatchstmt = null;
		OraclePreparedStatement recomMetricstmt = null;
		OracleResultSet rs1 = null, rs2 = null;
		OraclePreparedStatement ps1 = null, ps2 = null;

		int count1 = 0, count2 = 0;
		int countOfTargetsSuppressed = 0;
		try {

			ps1 = (OraclePreparedStatement) conn
					.prepareStatement("select count(*) FROM MGMT_PA_FINAL_PATCH_LIST "
							+ "WHERE target_guid=? and patch_guid =?");

			finalPatchstmt = (OraclePreparedStatement) conn
					.prepareStatement(
							"INSERT INTO MGMT_PA_FINAL_PATCH_LIST "
									+ "(target_guid, "
									+ "patch_guid, "
									+ "initially_discovered, "
									+ "last_evaluated) "
									+ "VALUES (?, ?, ?, ?)");
			ps2 = (OraclePreparedStatement) conn.prepareStatement(
					"select count(*) FROM MGMT_RECOM_METRIC_SOURCE "
							+ "WHERE target_guid = ? " + "AND patch_guid =? ");

			// exempt_code is fixed at 1 in the SQL text, and exempt_until is the only value bound
			// besides the two GUIDs. It is bound as null below.
			recomMetricstmt = (OraclePreparedStatement) conn.prepareStatement(
					"INSERT INTO MGMT_RECOM_METRIC_SOURCE"
							+ "(target_guid, " + "patch_guid, "
							+ "exempt_code, " + "exempt_until) "
							+ "VALUES ( ?,?, 1, ?)");

			// Existence is checked with a count before each insert, so running this again for the
			// same target and patch adds no duplicate rows.
			for (PatchTargetInfo eachTargetInfo : patchTargetInfos) {
				// Counts how many of the two rows are queued for this target, from 0 to 2, which
				// decides the message logged for it.
				int isInserting = 0;
				int arupatchcount = 0;
				ps1.clearParameters();
				ps1.setRAW(1, eachTargetInfo.getTargetGuid());
				ps1.setRAW(2, eachTargetInfo.getPatchGuid());
				rs1 = (OracleResultSet) ps1.executeQuery();

				while (rs1.next()) {
					arupatchcount = rs1.getInt(1);
				}
				JDBCUtil.close(rs1);
				if (arupatchcount == 0) {

					finalPatchstmt.clearParameters();
					finalPatchstmt.setRAW(1, eachTargetInfo.getTargetGuid());
					finalPatchstmt.setRAW(2, eachTargetInfo.getPatchGuid());
					finalPatchstmt.setTimestamp(3,
							eachTargetInfo.getInitiallyDiscovered());
					finalPatchstmt.setTimestamp(4,
							eachTargetInfo.getLastEvaluated());
					finalPatchstmt.addBatch();
					// count1 is tested before it is incremented, so the batch runs on the 1st,
					// 21st, 41st... insert; the rest is flushed by the executeBatch after the
					// loop.
					if (count1 % 20 == 0) {
						finalPatchstmt.executeBatch();
					}
					count1++;
					isInserting++;
				}
				int recomcount = 0;
				ps2.clearParameters();
				ps2.setRAW(1, eachTargetInfo.getTargetGuid());
				ps2.setRAW(2, eachTargetInfo.getPatchGuid());
				rs2 = (OracleResultSet) ps2.executeQuery();
				while (rs2.next()) {
					recomcount = rs2.getInt(1);
				}
				JDBCUtil.close(rs2);

				if (recomcount == 0) {
					recomMetricstmt.clearParameters();
					recomMetricstmt.setRAW(1, eachTargetInfo.getTargetGuid());
					recomMetricstmt.setRAW(2, eachTargetInfo.getPatchGuid());
					recomMetricstmt.setTimestamp(3, null);
					recomMetricstmt.addBatch();
					// Same cadence as above for the metric-source batch, using its own counter
					// count2.
					if (count2 % 20 == 0) {
						recomMetricstmt.executeBatch();
					}
					count2++;
					isInserting++;
				}

				// A target counts as newly suppressed only if both rows were missing and both
				// inserts were queued; if either row already existed it is reported as already
				// suppressed, and the row that was missing is still inserted.
				if (isInserting != 2) {
					String[] args = { patchId,
							eachTargetInfo.getTargetType(),
							eachTargetInfo.getTargetName() };
					addToMessageLog(outputLog, "PATCH_RCMMD_ALRDY_SUPRSD", args);
					continue;
				}

				countOfTargetsSuppressed++;
				String[] args = { patchId, eachTargetInfo.getTargetType(),
						eachTargetInfo.getTargetName() };
				addToMessageLog(outputLog, "PATCH_RCMMD_NM", args);
			}

			// Sends the rows queued since the last in-loop flush. For example, with 3 new targets
			// the first went out inside the loop and the other 2 go here.
			JDBCUtil.close(ps1, rs1);
			JDBCUtil.close(ps2, rs2);
			if (finalPatchstmt != null) {
				finalPatchstmt.executeBatch();
				JDBCUtil.close(finalPatchstmt);
			}

			if (recomMetricstmt != null) {
				recomMetricstmt.executeBatch();
				JDBCUtil.close(recomMetricstmt);
			}

			// The count message is added only when at least one target had both rows newly
			// inserted.
			if (countOfTargetsSuppressed > 0) {
				String[] args = { patchId,
						String.valueOf(countOfTargetsSuppressed) };
				addToMessageLog(outputLog, "PATCH_RCMMD_CNT", args);
			}

		} catch (final SQLException e) {
			LOGGER.severe(e.getMessage(), e);
			throw e;
		} finally {
			JDBCUtil.close(recomMetricstmt);
			JDBCUtil.close(finalPatchstmt);
			JDBCUtil.close(ps1, rs1);
			JDBCUtil.close(ps2, rs2);
		}
	}
	/**
	 * Commits everything done on the connection, not only the work after the savepoint. A null
	 * connection makes this a no-op.
	 */
	private void commit(Connection conn, Savepoint save1)
			throws PatchingCentralServiceException {
		if (conn != null) {
			try {
				conn.commit();
			} catch (final SQLException ex) {
				LOGGER.severe(ex.getMessage(), ex);
				throw new PatchingCentralServiceException(
						PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE,
						ex);
			} finally {
				// The savepoint is released after the commit whether or not the commit succeeded;
				// a failure to release is ignored.
				if (save1 != null) {
					try {
						conn.releaseSavepoint(save1);
						save1 = null;
					} catch (final SQLException e) {
					}
				}
			}
		}

	}
	/**
	 * Does nothing when either argument is null. A rollback error is only logged, because the
	 * caller throws its own wrapped exception right after.
	 */
	private void rollback(Connection conn, Savepoint save1) {
		if ((conn != null) && (save1 != null)) {
			try {
				// Rolls back only to the savepoint and then closes the connection; the caller's
				// finally closes it again.
				conn.rollback(save1);
			} catch (final SQLException ex1) {
				LOGGER.severe(ex1.getMessage(), ex1);
			} finally {
				try {
					conn.releaseSavepoint(save1);
					save1 = null;
					conn.close();
				} catch (final SQLException e) {
				}
			}
		}
	}

	/**
	 * Entry point for suppression. The early returns, in order, are NO_TARGETS, NO_PATCH_RCMMD,
	 * then, without force, NOT_SUPPORTED_TARGET_TYPE and NOT_SUPPORTED_PATCH_RCMMD. sqlDate and
	 * reason are passed only to the violation procedure. Successful writes leave PATCH_RCMMD_NM or
	 * PATCH_RCMMD_ALRDY_SUPRSD entries plus a PATCH_RCMMD_CNT total.
	 */
	@Override
	public Map<String, List<String[]>> suppressRecommendationForPatch(
			PatchingCentralServiceContext context, String patchId,
			String targetType, String targetName, boolean force,
			java.sql.Date sqlDate, String reason)
			throws PatchingCentralServiceException {

		Map<String, List<String[]>> outputLog = new HashMap<String, List<String[]>>();
		Savepoint save1 = null;
		Connection conn = null;
		try {
			conn = context.getConnection();
			// The savepoint is taken before any write so a failure can roll back just this
			// operation's changes.
			save1 = conn.setSavepoint();
			// Resolves targets after the savepoint, so a lookup failure surfaces as a wrapped
			// PLAN_UNEXPECTED_FAILURE with nothing yet written.
			Map<RAW, String> targets = getTargets(conn, targetType, targetName);

			if (targets.isEmpty()) {
				addToMessageLog(outputLog, "NO_TARGETS", null);
				return outputLog;
			}

			List<PatchTargetInfo> patchTargetInfos = new ArrayList<PatchTargetInfo>();
			// A set is used so that when many targets share one patch GUID, the type-level ARU row
			// is copied once per distinct GUID.
			Set<RAW> patchGuids = new HashSet<RAW>();

			for (final RAW targetGuid : targets.keySet()) {
				final PatchTargetInfo targetInfo = getRecommmendedPatchTargetInfo(
						conn, targetGuid, targets.get(targetGuid), targetType,
						patchId);
				if (targetInfo != null) {
					patchTargetInfos.add(targetInfo);
					patchGuids.add(targetInfo.getPatchGuid());
				}
			}

			if (patchTargetInfos.isEmpty()) {
				// String.valueOf turns a null patch id into the text "null" in the message
				// arguments.
				String[] args = { String.valueOf(patchId) };
				addToMessageLog(outputLog, "NO_PATCH_RCMMD", args);
				return outputLog;
			}

			// Without force, only oracle_database targets and system patches can be suppressed;
			// force skips both checks.
			if (!force) {
				// The comparison ignores case, so "ORACLE_DATABASE" passes as well.
				if (!(targetType.equalsIgnoreCase("oracle_database"))) {
					addToMessageLog(outputLog, "NOT_SUPPORTED_TARGET_TYPE",
							null);
					return outputLog;
				}

				boolean isSystemPatch = isSystemPatch(conn, patchId);
				if (!isSystemPatch) {
					String[] args = { patchId };
					addToMessageLog(outputLog, "NOT_SUPPORTED_PATCH_RCMMD",
							args);
					return outputLog;
				}
			}
			try {
				// Type-level ARU rows are written first, then per-target rows, then violations;
				// all stay on one connection so the final commit or rollback covers them together.
				for (RAW patchGuid : patchGuids) {
					// Each copy checks for an existing row first, so patch GUIDs already recorded
					// for this type are skipped rather than duplicated.
					suppressRecommmendationForPatch(conn, patchGuid, targetType);
				}
				suppressRecommmendationForPatchForTarget(conn, patchId,
						patchTargetInfos, outputLog);
				suppressViolations(conn, patchId, patchTargetInfos,
						SUPPRESS_VIOLS, sqlDate, reason);
			} catch (final SQLException e) {
				LOGGER.severe(e.getMessage(), e);
				// Rolls back to the savepoint, and the rollback helper also closes the connection.
				// The wrapped exception then leaves through the outer finally.
				rollback(conn, save1);
				throw new PatchingCentralServiceException(
						PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE,
						e);
			}
			// Reached only when all three write steps finished without SQLException, including a
			// success code from every violation call.
			commit(conn, save1);
		} catch (final SQLException e) {
			LOGGER.severe(e.getMessage(), e);
			throw new PatchingCentralServiceException(
					PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e);
		} finally {
			try {
				// The connection is closed even on the early returns, which never commit, so
				// uncommitted work there ends with the connection.
				conn.close();
			} catch (SQLException e) {
				LOGGER.severe(e.getMessage(), e);
			}
		}
		return outputLog;
	}

	/**
	 * Checks in two stages. The target must still have the patch recommended, and a
	 * final-patch-list row must exist for it. Null at either stage means there is nothing to
	 * revert for that target.
	 */
	private PatchTargetInfo getRcmmdPatchTargetInfoToUnSuppress(
			Connection conn, RAW targetGuid, String targetName,
			String targetType, String patchId) throws SQLException {

		OraclePreparedStatement ps1 = null;
		OraclePreparedStatement ps2 = null;
		OracleResultSet rs1 = null;
		OracleResultSet rs2 = null;
		Timestamp initiallyDiscovered = null;
		Timestamp lastEvaluated = null;

		try {
			RAW patchGuid = null;
			boolean foundPatchForTarget = false;
			ps1 = (OraclePreparedStatement) conn
					.prepareStatement("SELECT md.patch_uid AS patch_guid, r.initially_discovered, r.last_evaluated "
							+ " FROM MGMT$ARU_PATCH_RECOM_MD_E md, MOS$PA_FINAL_RECOM r "
							+ " WHERE md.patch_id=?"
							+ " AND r.target_guid=?"
							+ " AND r.patch_uid=md.patch_uid");
			ps1.clearParameters();
			ps1.setString(1, patchId);
			ps1.setRAW(2, targetGuid);

			rs1 = (OracleResultSet) ps1.executeQuery();

			while (rs1.next()) {
				foundPatchForTarget = true;
				patchGuid = rs1.getRAW(1);
				initiallyDiscovered = rs1.getTimestamp(2);
				lastEvaluated = rs1.getTimestamp(3);
			}
			JDBCUtil.close(ps1, rs1);

			// A target qualifies for unsuppression only if it is still recommended and already has
			// a row in the final patch list, that is, if it was suppressed.
			if (!foundPatchForTarget) {
				return null;
			}

			// The flag is reused for the second check, so it must be reset here or the first
			// stage's true would carry over.
			foundPatchForTarget = false;

			ps2 = (OraclePreparedStatement) conn
					.prepareStatement("select count(*) FROM MGMT_PA_FINAL_PATCH_LIST "
							+ "WHERE target_guid=? and patch_guid =?");
			ps2.clearParameters();
			ps2.setRAW(1, targetGuid);
			ps2.setRAW(2, patchGuid);
			rs2 = (OracleResultSet) ps2.executeQuery();

			int count = 0;
			while (rs2.next()) {
				count = rs2.getInt(1);
			}
			JDBCUtil.close(ps2, rs2);

			if (count > 0) {
				foundPatchForTarget = true;
			}
			if (!foundPatchForTarget) {
				return null;
			}

			final PatchTargetInfo targetInfo = new PatchTargetInfo(patchGuid,
					targetGuid, targetName, targetType, initiallyDiscovered,
					lastEvaluated);

			return targetInfo;
		} catch (final SQLException e) {
			LOGGER.severe(e.getMessage(), e);
			throw e;
		} finally {
			JDBCUtil.close(ps1, rs1);
			JDBCUtil.close(ps2, rs2);
		}
	}

	/**
	 * For each target, deletes its metric-source and final-list rows in batches and logs
	 * PATCH_RCMMD_RVRTD_NM, even when a delete matches no row. Afterwards it may delete the
	 * type-level ARU row for the first entry's patch GUID and type.
	 */
	private void unSuppressRecommmendationForPatchForTarget(Connection conn,
			String patchId, List<PatchTargetInfo> patchTargetInfos,
			boolean canRmvFrmMgmtAruPtchRec,
			Map<String, List<String[]>> outputLog) throws SQLException {

		OraclePreparedStatement delAruStmt = null;
		OraclePreparedStatement delFinalPatchStmt = null;
		OraclePreparedStatement delRecomMetricStmt = null;

		try {

			int count = 0;
			delRecomMetricStmt = (OraclePreparedStatement) conn
					.prepareStatement("DELETE FROM MGMT_RECOM_METRIC_SOURCE "
							+ "WHERE target_guid =? AND patch_guid =?");

			delFinalPatchStmt = (OraclePreparedStatement) conn
					.prepareStatement("DELETE FROM MGMT_PA_FINAL_PATCH_LIST "
							+ "WHERE target_guid =? AND patch_guid =?");

			for (PatchTargetInfo eachPatchTargetInfo : patchTargetInfos) {

				delRecomMetricStmt.clearParameters();
				delRecomMetricStmt.setRAW(1, eachPatchTargetInfo.getTargetGuid());
				delRecomMetricStmt.setRAW(2, eachPatchTargetInfo.getPatchGuid());
				delRecomMetricStmt.addBatch();
				// Both batches share one counter, so they flush together on the 1st, 21st, 41st...
				// target; the remainder is flushed after the loop.
				if (count % 20 == 0) {
					delRecomMetricStmt.executeBatch();
				}

				delFinalPatchStmt.clearParameters();
				delFinalPatchStmt.setRAW(1, eachPatchTargetInfo.getTargetGuid());
				delFinalPatchStmt.setRAW(2, eachPatchTargetInfo.getPatchGuid());
				delFinalPatchStmt.addBatch();

				if (count % 20 == 0) {
					delFinalPatchStmt.executeBatch();
				}
				count++;

				String[] args = { patchId,
						eachPatchTargetInfo.getTargetType(),
						eachPatchTargetInfo.getTargetName() };
				addToMessageLog(outputLog, "PATCH_RCMMD_RVRTD_NM", args);
			}

			// Flushes the remaining rows. For example, with 25 targets the first was sent at count
			// 0 and the next 20 at count 20, which leaves 4 for these calls.
			delRecomMetricStmt.executeBatch();
			delFinalPatchStmt.executeBatch();
			JDBCUtil.close(delFinalPatchStmt);
			JDBCUtil.close(delRecomMetricStmt);

			// All entries are assumed to share the first entry's patch GUID and target type; the
			// caller guarantees the list is non-empty.
			RAW patchGuid = patchTargetInfos.get(0).getPatchGuid();

			// Even for a single named target, the ARU recommendation row is removed once no
			// metric-source row for the patch remains on any target.
			if (!canRmvFrmMgmtAruPtchRec) {
				// Runs after the batches above have executed on this connection, so the count
				// already reflects the deletions just made.
				boolean foundPatchEntry = hasPatchRcmEntryForPatch(conn,
						patchGuid);
				if (!foundPatchEntry) {
					canRmvFrmMgmtAruPtchRec = true;
				}
			}

			if (canRmvFrmMgmtAruPtchRec) {
				delAruStmt = (OraclePreparedStatement) conn
						.prepareStatement("DELETE FROM MGMT_ARU_PATCH_RECOMMENDATIONS "
								+ "WHERE  patch_guid = ? and aru_target_type=?");
				delAruStmt.clearParameters();
				delAruStmt.setRAW(1, patchGuid);
				delAruStmt.setString(2, patchTargetInfos.get(0).getTargetType());
				delAruStmt.executeUpdate();
				JDBCUtil.close(delAruStmt);
			}
		} catch (final SQLException e) {
			LOGGER.severe(e.getMessage(), e);
			throw e;
		} finally {
			JDBCUtil.close(delAruStmt);
			JDBCUtil.close(delFinalPatchStmt);
			JDBCUtil.close(delRecomMetricStmt);
		}
	}

	/**
	 * Entry point for unsuppression, on one connection under a savepoint. The early returns are
	 * NO_TARGETS and NO_PATCH_RCMMD_RVRTD. Any SQL failure in the deletes or violation calls rolls
	 * back to the savepoint before it is wrapped.
	 */
	@Override
	public Map<String, List<String[]>> unSuppressRecommendationForPatch(
			PatchingCentralServiceContext context, String patchId,
			String targetType, String targetName)
			throws PatchingCentralServiceException {

		Map<String, List<String[]>> outputLog = new HashMap<String, List<String[]>>();
		OraclePreparedStatement ps = null;
		Savepoint save1 = null;
		Connection conn = null;
		boolean canRmvFrmMgmtAruPtchRec = false;

		try {
			conn = context.getConnection();

			save1 = conn.setSavepoint();

			// check whether the targets exists for given target name and target
			// type in MGMT_TARGETS table.
			Map<RAW, String> targets = getTargets(conn, targetType, targetName);

			if (targets.isEmpty()) {
				addToMessageLog(outputLog, "NO_TARGETS", null);
				return outputLog;
			}

			// check whether patch recommendation exists for these targets in
			// MOS$PA_FINAL_RECOM and MGMT$ARU_PATCH_RECOM_MD_E table.
			List<PatchTargetInfo> patchTargetInfos = new ArrayList<PatchTargetInfo>();

			try {
				for (final RAW targetGuid : targets.keySet()) {
					final PatchTargetInfo patchTargetInfo = getRcmmdPatchTargetInfoToUnSuppress(
							conn, targetGuid, targets.get(targetGuid),
							targetType, patchId);
					if (patchTargetInfo != null) {
						patchTargetInfos.add(patchTargetInfo);
					}
				}
			} catch (final SQLException e) {
				LOGGER.severe(e.getMessage(), e);
				throw new PatchingCentralServiceException(
						PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE,
						e);
			}

			if (patchTargetInfos.isEmpty()) {
				addToMessageLog(outputLog, "NO_PATCH_RCMMD_RVRTD", null);
				return outputLog;
			}

			// With no target name every target of the type is being reverted, so the type-level
			// ARU recommendation row can be dropped unconditionally.
			if (targetName == null) {
				canRmvFrmMgmtAruPtchRec = true;
			}
			try {
				unSuppressRecommmendationForPatchForTarget(conn, patchId,
						patchTargetInfos, canRmvFrmMgmtAruPtchRec, outputLog);
				suppressViolations(conn, patchId, patchTargetInfos,
						UNSUPPRESS_VIOLS, null, null);

			} catch (final SQLException e) {
				LOGGER.severe(e.getMessage(), e);
				rollback(conn, save1);
				throw new PatchingCentralServiceException(
						PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE,
						e);
			}
			commit(conn, save1);
			// Added only after a successful commit. The count is the number of targets reverted,
			// for example "2" for two matched targets.
			String[] args = { patchId, String.valueOf(patchTargetInfos.size()) };
			addToMessageLog(outputLog, "PATCH_RCMMD_RVRTD_CNT", args);
		} catch (final SQLException e) {
			LOGGER.severe(e.getMessage(), e);
			throw new PatchingCentralServiceException(
					PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e);
		} finally {
			try {
				// Closes the context's connection on every path, including the early returns,
				// which never commit.
				conn.close();
			} catch (SQLException e) {
				LOGGER.severe(e.getMessage(), e);
			}
		}
		return outputLog;
	}

	/**
	 * Appends the argument array to the list under key, creating the list on first use. For
	 * example, two calls with "PATCH_RCMMD_NM" leave a list of two arrays. outputLog is a HashMap,
	 * so keys come back in no fixed order.
	 */
	private void addToMessageLog(Map<String, List<String[]>> outputLog,
			String key, String[] value) {
		List<String[]> prevInserted = null;
		if (value != null) {
			if (outputLog.containsKey(key)) {
				prevInserted = outputLog.get(key);
			} else {
				prevInserted = new ArrayList<String[]>();
			}
			prevInserted.add(value);
		}
		// When value is null the key is stored with a null list, replacing any list already under
		// that key; callers use such keys as bare message lines, and the query method uses whole
		// result rows as keys this way.
		outputLog.put(key, prevInserted);
	}

	/**
	 * For each target, finds current compliance violations tied to the patch and makes one
	 * stored-procedure call per violation, passing the standard, author, version, rule, target
	 * type and name, violation GUID, date, reason and flag. The first failure code raises
	 * SQLException.
	 */
	private void suppressViolations(Connection conn, String patchId,
			List<PatchTargetInfo> patchTargetInfos, int flag,
			java.sql.Date sqlDate, String reason) throws SQLException {
		int r = 0;
		OracleCallableStatement call = null;
		String msg = "Compliance Rule Violations suppressed successfully.";
		OraclePreparedStatement patchstmt = null;
		OracleResultSet rs1 = null;
		try {
			for (PatchTargetInfo eachTargetInfo : patchTargetInfos) {
				// A new statement is prepared for each target; the previous one was closed at the
				// end of the last pass, so only one is open at a time.
				patchstmt = (OraclePreparedStatement) conn
						.prepareStatement("SELECT DISTINCT STD.CS_INAME,STD.AUTHOR,STD.VERSION, "
								+ "RR.RULE_INAME,TG2.TARGET_TYPE,TG2.TARGET_NAME,CR.VIOLATION_GUID FROM "
								+ "EM_CSR_VIOLATION_CONTEXT CT,EM_CSR_CURRENT_VIOLATION CR, "
								+ "MGMT_TARGETS TG1,MGMT_CS_CONFIG_STANDARD STD,EM_RULE RR,MGMT_TARGETS TG2 "
								+ "WHERE CT.COLUMN_NAME = 'PATCH' "
								+ "AND CT.COLUMN_STR_VALUE = ? AND "
								+ "CT.VIOLATION_GUID = CR.VIOLATION_GUID "
								+ "AND TG2.TARGET_GUID = CR.TARGET_GUID "
								+ "AND TG2.TARGET_TYPE = STD.TARGET_TYPE "
								+ "AND CR.ROOT_CS_GUID = STD.CS_GUID "
								+ "AND CR.RULE_GUID = RR.RULE_GUID "
								+ "AND TG1.TARGET_GUID = ? AND "
								+ "TG1.HOST_NAME = TG2.TARGET_NAME");
				// Parameter 1 matches the PATCH context value, and parameter 2 picks TG1. Rows are
				// then limited to violations on targets whose name equals TG1's host name.
				patchstmt.setString(1, patchId);
				patchstmt.setRAW(2, eachTargetInfo.getTargetGuid());
				rs1 = (OracleResultSet) patchstmt.executeQuery();
				while (rs1.next()) {
					// One call per violation row; the violation GUID is sent as a one-element
					// GUID_ARRAY.
					call = (OracleCallableStatement) conn
							.prepareCall(PatchingCentralServiceSQL.SUPPRESS_COMP_RULE_VIOLS);
					call.registerOutParameter(1, Types.INTEGER);
					call.setString(2, rs1.getString(1));
					call.setString(3, rs1.getString(2));
					call.setString(4, rs1.getString(3));
					call.setString(5, rs1.getString(4));
					call.setString(6, rs1.getString(5));
					call.setString(7, rs1.getString(6));
					// The descriptor is looked up by the database type name GUID_ARRAY on this
					// connection for each violation before the one-element array is built.
					ArrayDescriptor arrayDesc = ArrayDescriptor
							.createDescriptor("GUID_ARRAY", conn);
					Object[] obj = new Object[1];
					obj[0] = rs1.getString(7);

					ARRAY arr = new ARRAY(arrayDesc, conn, obj);
					call.setArray(8, arr);
					// The comparison of a Date to "" is always false, so only the null check
					// decides; a null date binds SQL NULL for parameter 9.
					if (sqlDate != null && !"".equals(sqlDate)) {
						// The date is bound through a UTC calendar so the stored day does not
						// shift with the server's default time zone.
						Calendar cal = new GregorianCalendar(
								TimeZone.getTimeZone("UTC"), Locale.US);
						call.setDate(9, sqlDate, cal);
					} else {
						call.setNull(9, Types.DATE);
					}
					// An empty reason is treated like null and binds SQL NULL.
					if (reason != null && !"".equals(reason)) {
						call.setString(10, reason);
					} else {
						call.setNull(10, Types.VARCHAR);
					}

					// flag is SUPPRESS_VIOLS (1) or UNSUPPRESS_VIOLS (0) and selects the direction
					// of the stored procedure.
					call.setInt(11, flag);
					call.execute();
					// Reads the procedure's integer result from output parameter 1 only after
					// execute has run.
					r = call.getInt(1);
					// Any code other than -1, -2 or -3 leaves msg at the success text; msg is
					// never reset inside the loop, so once a failure is set the throw below fires.
					switch (r) {
					case -3:
						msg = "Failed to find any valid target.";
						break;
					case -2:
						msg = "Failed to find Compliance Standard Rule.";
						break;
					case -1:
						msg = "Failed to find Compliance Standard.";
						break;
					}
					if ((msg != null)
							&& !(msg
									.equalsIgnoreCase("Compliance Rule Violations suppressed successfully."))) {
						// Raising SQLException here lets the callers' SQLException handlers roll
						// back to the savepoint, undoing every insert or delete made earlier in
						// the same call.
						throw new SQLException(
								"Exception occured while Suppress Violation : "
										+ msg);
					}
					// Closes each callable statement before the next violation row. The finally
					// below closes the last one if an exception leaves the loop early.
					JDBCUtil.close(call);
				}
				JDBCUtil.close(rs1);
				JDBCUtil.close(patchstmt);
			}

		} catch (final SQLException e) {
			LOGGER.severe("SQL ERROR: SUPPRESS VIOLS", e);
			throw e;
		} finally {
			JDBCUtil.close(rs1);
			JDBCUtil.close(patchstmt);
			JDBCUtil.close(call);
		}
	}

	/**
	 * Lists suppressed recommendations, either for one patch id or for all when patch is null.
	 * Each row becomes a tab-separated key with a null value, so identical rows collapse into one
	 * key. Only the statement and result set are closed, and the connection stays open.
	 */
	@Override
	public Map<String, List<String[]>> querySuppressRecommendationForPatch(
			PatchingCentralServiceContext context, String patch,
			boolean show_targets) throws PatchingCentralServiceException {

		OraclePreparedStatement qryPatchStmt = null;
		OracleResultSet rs = null;

		Connection conn = context.getConnection();
		Map<String, List<String[]>> outputLog = new HashMap<String, List<String[]>>();
		int count = 0;
		try {
			if (patch != null) {
				qryPatchStmt = (OraclePreparedStatement) conn
						.prepareStatement("SELECT MD.PATCH_ID ,MD.ABSTRACT,TG.TARGET_NAME,TG.TARGET_TYPE  "
								+ "FROM MGMT$ARU_PATCH_RECOM_MD_E MD, MOS$PA_FINAL_RECOM R ,MGMT_TARGETS TG,MGMT_ARU_PATCH_RECOMMENDATIONS AU "
								+ "WHERE R.PATCH_UID=MD.PATCH_UID AND AU.PATCH_GUID = MD.PATCH_UID AND "
								+ "TG.TARGET_GUID = R.TARGET_GUID AND MD.PATCH_ID= ? ");
				qryPatchStmt.setString(1, patch);
			} else {
				qryPatchStmt = (OraclePreparedStatement) conn
						.prepareStatement("SELECT MD.PATCH_ID ,MD.ABSTRACT,TG.TARGET_NAME,TG.TARGET_TYPE "
								+ "FROM MGMT$ARU_PATCH_RECOM_MD_E MD, MOS$PA_FINAL_RECOM R ,MGMT_TARGETS TG,MGMT_ARU_PATCH_RECOMMENDATIONS AU "
								+ "WHERE R.PATCH_UID=MD.PATCH_UID AND AU.PATCH_GUID = MD.PATCH_UID AND "
								+ "TG.TARGET_GUID = R.TARGET_GUID ");
			}

			rs = (OracleResultSet) qryPatchStmt.executeQuery();
			// The count check runs after rs.next(), so a 101st row makes count reach 101 and stops
			// the loop without adding it; count > 100 below then means "more rows existed", and at
			// most 100 rows are ever added.
			while (rs.next() && ++count <= 100) {
				if (show_targets) {
					// With show_targets the key is patch id, abstract, target type and target
					// name, for example "123\tabs\toracle_database\tdb1". Without it, the target
					// name is left out.
					addToMessageLog(outputLog, rs.getString(1) + "\t"
							+ rs.getString(2) + "\t" + rs.getString(4) + "\t"
							+ rs.getString(3), null);

				} else {
					addToMessageLog(outputLog, rs.getString(1) + "\t"
							+ rs.getString(2) + "\t" + rs.getString(4), null);
				}
			}
			// count stays 0 only when the query returned no row at all.
			if (count == 0)
				addToMessageLog(outputLog, "No Suppressed patches found.", null);

			if (count > 100)
				addToMessageLog(
						outputLog,
						"Only 100 rows will be displayed on console due to limitation of characters. Please use specific patchname for detailed information.",
						null);

		} catch (SQLException ex) {
			// A query failure is logged and reported to the caller as an exception.
			LOGGER.severe("SQL error while querying suppressed patch recommendations.", ex);
			LOGGER.severe(ex.getMessage(), ex);
			throw new PatchingCentralServiceException(
					PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, ex);
		} finally {
			// Closes the statement and result set both after a normal return and after the wrapped
			// exception.
			JDBCUtil.close(qryPatchStmt, rs);
		}

		return outputLog;

	}

}
