/*
 * Reads and writes software-library entities and their revisions in an Oracle repository. Searches
 * are built as SQL text by buildEntitySQL and bound in the same order by addArguments. Each result
 * row becomes either a summary Map or a full LibraryEntityImpl, whose references, documents,
 * parameters, platforms and properties come from further per-row queries. Single-entity reads,
 * inserts, updates, deletes, moves and launch-point saves go through PL/SQL calls. Their STRUCT
 * and ARRAY arguments are laid out by position in the getRepositoryFormatFor* and *FromReposFormat
 * helpers, so the slot order on the write and read sides must stay in step. Ids travel as hex
 * strings converted with HEXTORAW and RAWTOHEX.
 */
package oracle.sysman.swlib.generic;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.CLOB;
import oracle.sql.Datum;
import oracle.sql.NCLOB;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.swlib.component.search.SearchableTypesEnum;
import oracle.sysman.swlib.common.util.DBResourceKey;
import oracle.sysman.swlib.generic.exception.LibraryException;
import oracle.sysman.swlib.impl.component.metadata.LaunchPoint;
import oracle.sysman.swlib.impl.component.search.SqlParameter;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Statement helpers such as prepareStatement, prepareCall, getStruct, getArray, setStruct,
 * setArray, getCLOB and the getDatum*Val readers are inherited, as is m_context, which the
 * directory lookups and isOracleContext read.
 */
public class DBEntity extends DBCommon implements ContextSensitive {
	// logger
	private static final Category m_log = Category.getInstance(DBEntity.class);

	/**
	 * Package-private, so only code in this package can create instances.
	 */
	DBEntity() {
	}

	/**
	 * Returns the maturity names ordered by MATURITY_STATUS_ID ascending. The array index
	 * therefore mirrors the ids written by saveMaturityStatusLevels, and the last entry is the
	 * level SELECT_BY_PRODUCTION treats as production. An empty table yields an empty array; SQL
	 * errors become LibraryException.databaseError.
	 */
	public String[] getMaturityStatusLevels() throws LibraryException {
		PreparedStatement psSelect = null;
		ResultSet rset = null;
		try {
			psSelect = this.prepareStatement(SELECT_MATURITY_LEVELS);
			rset = psSelect.executeQuery();
			ArrayList al = new ArrayList();
			while (rset.next()) {
				al.add(rset.getString("MATURITY_STATUS"));
			}
			String[] result = new String[al.size()];
			result = (String[]) al.toArray(result);
			return result;
		} catch (SQLException sqlxcp) {
			throw LibraryException.databaseError(sqlxcp);
		} finally {
			JDBCUtil.close(psSelect, rset);
		}
	}

	/**
	 * Replaces the whole maturity table: every existing row is deleted first, then each identifier
	 * is inserted with its array index as MATURITY_STATUS_ID. For example, {"A","B","C"} stores
	 * ids 0, 1 and 2, so "C" holds the highest id and becomes the production level for searches.
	 * An empty array leaves the table empty. The inserts are sent as one batch.
	 */
	public void saveMaturityStatusLevels(String[] identifiers)
			throws LibraryException {
		PreparedStatement psDelete = null;
		PreparedStatement psInsert = null;
		try {
			psDelete = prepareStatement(FLUSH_MATURITY_LEVELS);
			psDelete.executeUpdate();
			psInsert = prepareStatement(INSERT_MATURITY_LEVEL);
			for (int i = 0; i < identifiers.length; i++) {
				psInsert.setInt(1, i);
				psInsert.setString(2, identifiers[i]);
				psInsert.addBatch();
			}
			psInsert.executeBatch();
		} catch (SQLException sqlxcp) {
			throw LibraryException.databaseError(sqlxcp);
		} finally {
			JDBCUtil.close(psDelete);
			JDBCUtil.close(psInsert);
		}
	}

	/**
	 * Resolves an entity id plus a revision selector to the hex REVISION_ID of one revision row.
	 * "CURRENT" filters on IS_CURRENT, "PRODUCTION" filters on the highest maturity id, and any
	 * other string must equal R.REVISION exactly. Rows removed by SELECT_STATUS_DEFAULT never
	 * match. No row raises entityNotFound with "id:revision"; a null revision throws
	 * NullPointerException at the first equals.
	 */
	String getInternalId(String id, String revision) throws LibraryException {
		PreparedStatement psSelect = null;
		boolean current = revision.equals("CURRENT");
		boolean production = revision.equals("PRODUCTION");
		String sql = SELECT_ENTITY_REVISION + SELECT_BY_ENTITY_ID;
		ResultSet rset = null;
		try {
			if (current) {
				sql = sql + SELECT_BY_CURRENT;
			} else if (production) {
				sql = sql + SELECT_BY_PRODUCTION;
			} else {
				sql = sql + SELECT_BY_REVISION;
			}

			// Only the PRODUCTION case gets an ORDER BY, newest MODIFIED_DATE first, so its first
			// row is the latest production revision; for the other selectors the first row
			// returned is used as it comes.
			sql = sql + SELECT_STATUS_DEFAULT
					+ (production ? ORDER_BY_NAME_AND_PRODUCTION : "");

			psSelect = prepareStatement(sql);
			psSelect.setString(1, id);
			// Placeholder 2 exists only for an explicit revision string, because SELECT_BY_CURRENT
			// and SELECT_BY_PRODUCTION carry no ?.
			if (!current && !production) {
				psSelect.setString(2, revision);
			}

			rset = psSelect.executeQuery();
			if (!rset.next()) {
				throw LibraryException.entityNotFound(id + ":" + revision);
			} else {
				return rset.getString("REVISION_ID");
			}
		} catch (SQLException sqlxcp) {
			throw LibraryException.databaseError(sqlxcp);
		} finally {
			JDBCUtil.close(psSelect, rset);
		}
	}

	/**
	 * Builds the search query by appending one filter per non-null criterion to
	 * SELECT_ENTITY_REVISION. That base query already has its WHERE clause open, so every fragment
	 * starts with AND. Each fragment with a ? must be bound in the same order by addArguments, so
	 * any change here needs the mirror change there. Revision "LATEST_MATCHING" adds no revision
	 * filter, leaving the choice of highest revision to buildLatestEntities. Status -1 means no
	 * explicit status and applies SELECT_STATUS_DEFAULT instead.
	 */
	private String buildEntitySQL(String id, String revision, String name,
			String platform, String type, String productName,
			String productVersion, String vendor, String author,
			String maturity, int status, String directory, Map propertyMap,
			Map revPropertyMap, Date startDate, Date endDate, String referToId,
			String referToRevision) {
		StringBuffer selectStatement = new StringBuffer(SELECT_ENTITY_REVISION);
		if (id != null) {
			selectStatement.append(SELECT_BY_ENTITY_ID);
		}
		if (revision != null && !revision.equals("LATEST_MATCHING")) {
			if (revision.equals("CURRENT")) {
				selectStatement.append(SELECT_BY_CURRENT);
			} else if (revision.equals("PRODUCTION")) {
				selectStatement.append(SELECT_BY_PRODUCTION);
			}

			else {
				selectStatement.append(SELECT_BY_REVISION);
			}
		}
		if (name != null) {
			selectStatement.append(SELECT_LIKE_NAME);
		}
		if (platform != null) {
			// The PL alias must be in the FROM list before its predicate can use it; spliceJoin
			// places the table there, while the predicate goes at the end.
			spliceJoin(selectStatement, PLATFORM_JOIN);
			selectStatement.append(SELECT_BY_PLATFORM);
		}
		if (type != null) {
			selectStatement.append(SELECT_BY_TYPE);
		}
		if (productName != null) {
			selectStatement.append(SELECT_LIKE_PRODUCT);
		}
		if (productVersion != null) {
			selectStatement.append(SELECT_LIKE_PRODUCT_VER);
		}
		if (vendor != null) {
			selectStatement.append(SELECT_LIKE_VENDOR);
		}
		if (author != null) {
			selectStatement.append(SELECT_LIKE_AUTHOR);
		}
		if (maturity != null) {
			selectStatement.append(SELECT_BY_MATURITY);
		}
		if (status == -1) {
			selectStatement.append(SELECT_STATUS_DEFAULT);
		} else {
			selectStatement.append(SELECT_BY_STATUS);
		}

		// The root directory is matched by a NULL DIRECTORY_ID with no placeholder, which is why
		// addArguments binds no directory value for Directory.ROOT.
		if (directory != null) {
			selectStatement
					.append(directory.equals(Directory.ROOT) ? SELECT_BY_DIRECTORY_NULL
							: SELECT_BY_DIRECTORY);
		}

		// Each map entry gets its own alias P0, P1 and so on, so several name/value conditions can
		// be ANDed. With two entries, the FROM list gains P0 and P1 and the WHERE clause gains two
		// NAME = ? AND VALUE = ? pairs, four placeholders in all. Which key lands on which alias
		// does not matter, since every fragment has the same shape.
		if (propertyMap != null && propertyMap.size() > 0) {
			for (int i = 0; i < propertyMap.size(); i++) {
				spliceJoin(selectStatement, PARAMETER_JOIN(i));
				selectStatement.append(SELECT_BY_PARAMETER(i));
			}

		}
		// Revision properties use the aliases RP0, RP1 and so on, and compare VALUE with LIKE,
		// which matches the '*' to '%' rewrite done in addArguments.
		if (revPropertyMap != null && revPropertyMap.size() > 0) {
			for (int i = 0; i < revPropertyMap.size(); i++) {
				spliceJoin(selectStatement, REV_PARAMETER_JOIN(i));
				selectStatement.append(SELECT_BY_REV_PARAMETER(i));
			}

		}
		if (startDate != null) {
			selectStatement.append(SELECT_FROM_DATE);
		}
		if (endDate != null) {
			selectStatement.append(SELECT_TO_DATE);
		}
		// A reference-target search joins the reference table with this revision as source.
		// "CURRENT" and "PRODUCTION" match references with no pinned target revision and bind a
		// 0/1 production flag. Any other selector joins the target revision row and compares its
		// REVISION text. A null referToRevision filters on the target id only.
		if (referToId != null) {
			spliceJoin(selectStatement, REF_TARGET_JOIN);
			selectStatement.append(SELECT_BY_REF_TARGET);
			if (referToRevision != null) {
				if (referToRevision.equals("CURRENT")
						|| referToRevision.equals("PRODUCTION")) {
					selectStatement.append(SELECT_BY_REF_TARGET_CURRENT);
				} else {
					spliceJoin(selectStatement, REF_TARGET_REVISION_JOIN);
					selectStatement.append(SELECT_BY_REF_TARGET_REVISION);
				}
			}
		}

		// This order also fixes the output order of buildLatestEntities, which lists entities in
		// the order they are first seen.
		String returnString = selectStatement.append(
				ORDER_BY_NAME_AND_PRODUCTION).toString();

		if (m_log.isDebugEnabled()) {
			m_log.debug("buildEntitySQL sql string = " + returnString);
		}
		return returnString;
	}

	/**
	 * Inserts a table entry just before the first upper-case occurrence of
	 * MGMT_SWLIB_ENTITY_REVISIONS. indexOf is case-sensitive, so the lower-case name inside the
	 * HAS_SECRET_PROPS subquery is passed over, and the hit is the main FROM list entry. For
	 * example, "FROM MGMT_SWLIB_ENTITIES E, MGMT_SWLIB_ENTITY_REVISIONS R" becomes "FROM
	 * MGMT_SWLIB_ENTITIES E, MGMT_SWLIB_ENTITY_PLATFORMS PL, MGMT_SWLIB_ENTITY_REVISIONS R". Join
	 * text must end with ", " and must carry no placeholder, or the bind positions in addArguments
	 * would shift.
	 */
	private void spliceJoin(StringBuffer selectStatement, String joinText) {
		int joinOffset = selectStatement.toString().indexOf(
				"MGMT_SWLIB_ENTITY_REVISIONS");
		selectStatement.insert(joinOffset, joinText);
	}

	/**
	 * Binds values for the placeholders buildEntitySQL emitted, walking the criteria in the same
	 * order with a running 1-based index j. Name, product, version, vendor and author values, plus
	 * revision-property values, have '*' turned into '%', so "db*" matches "DB12" through the
	 * lower-cased LIKE. Type gets a trailing '%' so that a prefix matches. Platform, maturity,
	 * entity-property values and revision text are bound unchanged. Dates are bound as
	 * java.sql.Date built from their millisecond value.
	 */
	private void addArguments(PreparedStatement psSelect, String id,
			String revision, String name, String platform, String type,
			String productName, String productVersion, String vendor,
			String author, String maturity, int status, String directory,
			Map propertyMap, Map revPropertyMap, Date startDate, Date endDate,
			String referToId, String referToRevision) throws SQLException {
		int j = 1;
		if (id != null) {
			psSelect.setString(j++, id);
		}
		// CURRENT, PRODUCTION and LATEST_MATCHING produced no revision placeholder, so only an
		// explicit revision string is bound here.
		if (revision != null && !revision.equals("CURRENT")
				&& !revision.equals("PRODUCTION")) {
			if (!revision.equals("LATEST_MATCHING")) {
				psSelect.setString(j++, revision);
			}
		}
		if (name != null) {
			psSelect.setString(j++, name.replace('*', '%'));
		}
		if (platform != null) {
			psSelect.setString(j++, platform);
		}
		if (type != null) {
			psSelect.setString(j++, type + "%");
		}

		if (productName != null) {
			psSelect.setString(j++, productName.replace('*', '%'));
		}
		if (productVersion != null) {
			psSelect.setString(j++, productVersion.replace('*', '%'));
		}
		if (vendor != null) {
			psSelect.setString(j++, vendor.replace('*', '%'));
		}
		if (author != null) {
			psSelect.setString(j++, author.replace('*', '%'));
		}
		if (maturity != null) {
			psSelect.setString(j++, maturity);
		}
		if (status != -1) {
			psSelect.setInt(j++, status);
		}
		if (directory != null && !directory.equals(Directory.ROOT)) {
			psSelect.setString(j++, directory);
		}
		if (propertyMap != null) {
			String key;
			String value;
			// The for-update clause runs after the body, so each entry binds its key first and
			// then its value, filling one NAME = ? and VALUE = ? pair. The entry count equals the
			// number of Pn fragments, which keeps j aligned.
			for (Iterator iter = propertyMap.keySet().iterator(); iter.hasNext(); psSelect
					.setString(j++, value)) {
				key = (String) iter.next();
				value = (String) propertyMap.get(key);
				psSelect.setString(j++, key);
			}

		}
		if (revPropertyMap != null) {
			String key;
			String value;
			// Same key-then-value pairing as above, with '*' in the value rewritten to '%' for the
			// LIKE in SELECT_BY_REV_PARAMETER.
			for (Iterator iter = revPropertyMap.keySet().iterator(); iter
					.hasNext(); psSelect
					.setString(j++, value = value.replace('*', '%'))) {
				key = (String) iter.next();
				value = (String) revPropertyMap.get(key);
				psSelect.setString(j++, key);
			}

		}
		if (startDate != null) {
			psSelect.setDate(j++, new java.sql.Date(startDate.getTime()));
		}
		if (endDate != null) {
			psSelect.setDate(j++, new java.sql.Date(endDate.getTime()));
		}
		// The production flag follows the same storage convention as
		// getRepositoryFormatForReferences: 1 for PRODUCTION, 0 for CURRENT.
		if (referToId != null) {
			psSelect.setString(j++, referToId);
			if (referToRevision != null) {
				if (referToRevision.equals("PRODUCTION")) {
					psSelect.setInt(j++, 1);
				} else if (referToRevision.equals("CURRENT")) {
					psSelect.setInt(j++, 0);
				} else {
					psSelect.setString(j++, referToRevision);
				}
			}
		}
	}

	/**
	 * Runs a criteria search and converts each row. With quick set, rows become summary Maps from
	 * summarizeEntity; otherwise each becomes a LibraryEntityImpl from buildEntity, which issues
	 * several further lookups per row. For "LATEST_MATCHING" and "PRODUCTION", rows go through
	 * buildLatestEntities instead, which keeps one full LibraryEntityImpl per entity whatever
	 * quick says. SQL errors are wrapped in databaseError, and the statement and result set are
	 * closed in every case.
	 */
	ArrayList retrieveEntities(boolean quick, String id, String revision,
			String name, String platform, String type, String productName,
			String productVersion, String vendor, String author,
			String maturity, int status, String directory, Map propertyMap,
			Map revPropertyMap, Date startDate, Date endDate, String referToId,
			String referToRevision) throws LibraryException {
		long startTime = System.currentTimeMillis();
		PreparedStatement psSelect = null;
		ResultSet rset = null;
		try {
			String selectStatement = buildEntitySQL(id, revision, name,
					platform, type, productName, productVersion, vendor,
					author, maturity, status, directory, propertyMap,
					revPropertyMap, startDate, endDate, referToId,
					referToRevision);
			psSelect = prepareStatement(selectStatement);
			addArguments(psSelect, id, revision, name, platform, type,
					productName, productVersion, vendor, author, maturity,
					status, directory, propertyMap, revPropertyMap, startDate,
					endDate, referToId, referToRevision);

			rset = psSelect.executeQuery();
			long afterFirstQuery = System.currentTimeMillis();
			if (m_log.isDebugEnabled()) {
				m_log.debug("retrieveEntities: quick=" + quick
						+ ", time for first query = "
						+ (afterFirstQuery - startTime));
			}
			ArrayList entities = new ArrayList();
			if (revision != null
					&& (revision.equals("LATEST_MATCHING") || revision
							.equals("PRODUCTION"))) {
				buildLatestEntities(rset, entities, false);
			} else {
				while (rset.next()) {
					long beforeBuildEntity = System.currentTimeMillis();
					if (quick) {
						entities.add(summarizeEntity(rset, false));
					} else {
						entities.add(buildEntity(rset));
					}
					long afterBuildEntity = System.currentTimeMillis();
					if (m_log.isDebugEnabled()) {
						m_log.debug("retrieveEntities: quick="
								+ quick
								+ ", time for buildEntities = "
								+ (afterBuildEntity - beforeBuildEntity));
					}
				}
			}
			long endOfRetrieveEntities = System.currentTimeMillis();
			if (m_log.isDebugEnabled()) {
				m_log.debug("retrieveEntities: quick=" + quick
						+ ", total time for retrieveEntities = "
						+ (endOfRetrieveEntities - startTime)
						+ ", number of entities processed=" + entities.size());
			}
			return entities;
		} catch (SQLException sqlxcp) {
			throw LibraryException.databaseError(sqlxcp);
		} finally {
			JDBCUtil.close(psSelect, rset);
		}
	}

	/**
	 * Overload that always builds full entities (quick is false).
	 */
	ArrayList retrieveEntities(String id, String revision, String name,
			String platform, String type, String productName,
			String productVersion, String vendor, String author,
			String maturity, int status, String directory, Map propertyMap,
			Map revPropertyMap, Date startDate, Date endDate, String referToId,
			String referToRevision) throws LibraryException {
		return retrieveEntities(false, id, revision, name, platform, type,
				productName, productVersion, vendor, author, maturity, status,
				directory, propertyMap, revPropertyMap, startDate, endDate,
				referToId, referToRevision);
	}

	ArrayList retrieveEntities(String sql, List<SqlParameter> sqlParams,
			boolean isLatestRevision) throws LibraryException {
		PreparedStatement psSelect = null;
		ResultSet rset = null;
		try {
			long startTime = System.currentTimeMillis();
			psSelect = prepareStatement(sql);
			for (int i = 0; i < sqlParams.size(); i++) {
				SqlParameter param = sqlParams.get(i);
				String strParam = param.toString();

				if (param.getType().equals(SearchableTypesEnum.NUMBER)) {
					psSelect.setDouble(i + 1, param.toDouble());
				} else {
					psSelect.setString(i + 1, strParam);
				}
			}

			rset = psSelect.executeQuery();
			long afterFirstQuery = System.currentTimeMillis();
			if (m_log.isDebugEnabled()) {
				m_log.debug("retrieveEntities: time for the query = "
						+ (afterFirstQuery - startTime));
			}
			ArrayList entities = new ArrayList();

			if (isLatestRevision) {
				buildLatestEntities(rset, entities, true, true);
			} else {
				while (rset.next()) {
					long beforeBuildEntity = System.currentTimeMillis();

					entities.add(summarizeEntity(rset, true));

					long afterBuildEntity = System.currentTimeMillis();
					if (m_log.isDebugEnabled()) {
						m_log.debug("retrieveEntities: time for buildEntities = "
								+ (afterBuildEntity - beforeBuildEntity));
					}
				}

				long endOfRetrieveEntities = System.currentTimeMillis();
				if (m_log.isDebugEnabled()) {
					m_log.debug("retrieveEntities: total time for retrieveEntities = "
							+ (endOfRetrieveEntities - startTime)
							+ ", number of entities processed="
							+ entities.size());
				}
			}

			return entities;
		} catch (SQLException sqlxcp) {
			throw LibraryException.databaseError(sqlxcp);
		} finally {
			JDBCUtil.close(psSelect, rset);
		}
	}

	/**
	 * Keeps full entities (isSummary is false); fromSrchMgr only matters on the summary path, so
	 * it has no effect through this overload.
	 */
	void buildLatestEntities(ResultSet rset, ArrayList entities,
			boolean fromSrchMgr) throws SQLException, LibraryException {
		buildLatestEntities(rset, entities, false, fromSrchMgr);
	}

	/**
	 * Reduces a result set to one element per ENTITY_ID, keeping the row whose REVISION is highest
	 * by revisionHigher. entityOrder records ids on first sight, so the output follows the query's
	 * order. latestRevisions holds the current winner, either a LibraryEntityImpl or a summary
	 * Map. A later row replaces the winner only if strictly higher, so an equal revision keeps the
	 * first row. On the full path, buildEntity runs for every row that wins when read, including
	 * rows beaten later.
	 */
	void buildLatestEntities(ResultSet rset, ArrayList entities,
			boolean isSummary, boolean fromSrchMgr) throws SQLException,
			LibraryException {
		List entityOrder = new ArrayList();
		HashMap latestRevisions = new HashMap();
		while (rset.next()) {
			String entity = rset.getString("ENTITY_ID");
			String revision = rset.getString("REVISION");
			if (!isSummary) {
				LibraryEntity previousRevision = (LibraryEntity) latestRevisions
						.get(entity);
				if (previousRevision == null) {
					entityOrder.add(entity);
				}
				if (previousRevision == null
						|| revisionHigher(revision, previousRevision
								.getRevision())) {
					latestRevisions.put(entity, buildEntity(rset));
				}
			} else {
				Map previousRevisionSm = (Map) latestRevisions.get(entity);
				if (previousRevisionSm == null) {
					entityOrder.add(entity);
				}
				if (previousRevisionSm == null
						|| revisionHigher(revision, (String) previousRevisionSm
								.get("REVISION"))) {
					latestRevisions.put(entity, summarizeEntity(rset,
							fromSrchMgr));
				}
			}
		}
		Iterator iter = entityOrder.iterator();
		while (iter.hasNext()) {
			entities.add(latestRevisions.get(iter.next()));
		}

	}

	/**
	 * Compares two revision strings first by the length of the text before the first '.'; a string
	 * without '.' counts its whole length. Only on a tie does it fall back to String.compareTo.
	 * For example, "10.0" against "9.5" gives prefix lengths 2 and 1, so the result is true. "2.1"
	 * against "2.0" ties on length and compareTo is positive, so it is also true. Equal strings
	 * give false, and neither argument may be null.
	 */
	private static final boolean revisionHigher(String left, String right) {
		int leftPeriod = left.indexOf(".");
		if (leftPeriod == -1) {
			leftPeriod = left.length();
		}
		int rightPeriod = right.indexOf(".");
		if (rightPeriod == -1) {
			rightPeriod = right.length();
		}
		int diff = leftPeriod - rightPeriod;
		if (diff == 0) {
			diff = left.compareTo(right);
		}
		return diff > 0;
	}

	/**
	 * Copies the current row into a Map keyed by column names, with no further queries.
	 * DISPLAY_NAME falls back to NAME when null. The secret-property flag is stored under
	 * HAS_SECRET_PROPERTIES, not under the column name HAS_SECRET_PROPS, and TENANT_ID is added
	 * last on both paths.
	 */
	private Map summarizeEntity(ResultSet rset, boolean fromSrchMgr)
			throws SQLException, LibraryException {
		Map result = new HashMap();
		String internalId = rset.getString("REVISION_ID");
		result.put("REVISION_ID", internalId);
		String entityId = rset.getString("ENTITY_ID");
		result.put("ENTITY_ID", entityId);
		String name = rset.getString("NAME");
		String displayName = rset.getString("DISPLAY_NAME");
		if (displayName == null) {
			result.put("DISPLAY_NAME", name);
		} else {
			result.put("DISPLAY_NAME", displayName);
		}
		String owner = rset.getString("OWNER");
		result.put("OWNER", owner);
		Date createdDate = rset.getTimestamp("CREATION_DATE");
		result.put("CREATION_DATE", createdDate);
		String description = rset.getString("DESCRIPTION");
		result.put("DESCRIPTION", description);
		String type = rset.getString("TYPE");
		result.put("TYPE", type);
		String directoryString = rset.getString("DIRECTORY_ID");
		result.put("DIRECTORY_ID", directoryString);
		String vendor = rset.getString("VENDOR");
		result.put("VENDOR", vendor);
		String dataType = rset.getString("DATA_TYPE");
		result.put("DATA_TYPE", dataType);
		byte[] checksum = rset.getBytes("CHECKSUM");
		result.put("CHECKSUM", checksum);
		String revision = rset.getString("REVISION");
		result.put("REVISION", revision);
		Date modifiedDate = rset.getTimestamp("MODIFIED_DATE");
		result.put("MODIFIED_DATE", modifiedDate);
		String revisionAuthor = rset.getString("REVISION_AUTHOR");
		result.put("REVISION_AUTHOR", revisionAuthor);
		String maturityStatus = rset.getString("MATURITY_STATUS");
		result.put("MATURITY_STATUS", maturityStatus);
		int status = rset.getInt("STATUS");
		result.put("STATUS", new Integer(status));
		String product = rset.getString("PRODUCT");
		result.put("PRODUCT", product);
		String productVersion = rset.getString("PRODUCT_VERSION");
		result.put("PRODUCT_VERSION", productVersion);
		String fileSetId = rset.getString("FILESET_GUID");
		result.put("FILESET_GUID", fileSetId);
		boolean oracleOwned = LibraryUtil.getBooleanFromInt(rset
				.getInt("ORACLE_OWNED"));
		// wasNull reports on the ORACLE_OWNED getInt just above, so no other column read may come
		// between them; SQL NULL is forced to false.
		if (rset.wasNull()) {
			oracleOwned = false;
		}
		result.put("ORACLE_OWNED", new Boolean(oracleOwned));
		boolean hasSecretProperties = LibraryUtil.getBooleanFromInt(rset
				.getInt("HAS_SECRET_PROPS"));
		result.put("HAS_SECRET_PROPERTIES", new Boolean(hasSecretProperties));
		String nameNlsid = rset.getString("NAME_NLSID");
		result.put("NAME_NLSID", nameNlsid);
		String nameSubsystem = rset.getString("NAME_SUBSYSTEM");
		result.put("NAME_SUBSYSTEM", nameSubsystem);
		String descriptionNlsid = rset.getString("DESCRIPTION_NLSID");
		result.put("DESCRIPTION_NLSID", descriptionNlsid);
		String descriptionSubsystem = rset.getString("DESCRIPTION_SUBSYSTEM");
		result.put("DESCRIPTION_SUBSYSTEM", descriptionSubsystem);

		// Search-manager queries must also select TOTAL_SIZE, DIR_NAME, DIR_DISPLAY_NAME,
		// DIR_NAME_NLSID and DIR_NAME_SUBSYSTEM, because reading a missing column throws
		// SQLException. DIR_DISPLAY_NAME falls back to DIR_NAME the same way DISPLAY_NAME does.
		if (fromSrchMgr) {
			Long totalSize = rset.getLong("TOTAL_SIZE");
			result.put("TOTAL_SIZE", totalSize);
			String dirName = rset.getString("DIR_NAME");
			String dirDisplayName = rset.getString("DIR_DISPLAY_NAME");
			if (dirDisplayName == null) {
				result.put("DIR_DISPLAY_NAME", dirName);
			} else {
				result.put("DIR_DISPLAY_NAME", dirDisplayName);
			}
			String dirNameNlsid = rset.getString("DIR_NAME_NLSID");
			result.put("DIR_NAME_NLSID", dirNameNlsid);
			String dirNameSubsystem = rset.getString("DIR_NAME_SUBSYSTEM");
			result.put("DIR_NAME_SUBSYSTEM", dirNameSubsystem);

			// CATEGORY_DISPLAY_PATH is optional. When the result set lacks it, findColumn throws
			// SQLException, which is caught and swallowed; a debug line is written only for error
			// code 17006. A present, non-empty path gets a trailing '/', so "Tools/Agents" becomes
			// "Tools/Agents/"; null or empty is stored unchanged.
			try {
				if (rset.findColumn("CATEGORY_DISPLAY_PATH") != -1) {
					String categoryDisplayPath = rset
							.getString("CATEGORY_DISPLAY_PATH");
					if ((categoryDisplayPath != null)
							&& (categoryDisplayPath.length() > 0)) {
						categoryDisplayPath += "/";
					}
					result.put("CATEGORY_DISPLAY_PATH", categoryDisplayPath);
				}
			} catch (SQLException e) {
				if (m_log.isDebugEnabled() && (e.getErrorCode() == 17006)) {
					m_log.debug("Column name CATEGORY_DISPLAY_PATH is invalid");
				}
			}

		}

		String tenantId = rset.getString("TENANT_ID");
		result.put("TENANT_ID", tenantId);
		return result;
	}

	/**
	 * Lighter summary for rows of caller-supplied deleted-entity queries. DISPLAY_NAME is taken as
	 * is, with no fallback to NAME, and TOTAL_SIZE is always read (0 when SQL NULL, per getLong).
	 * Those queries must select every column read here.
	 */
	private Map summarizeDeletedEntity(ResultSet rset) throws SQLException,
			LibraryException {
		Map result = new HashMap();
		String internalId = rset.getString("REVISION_ID");
		result.put("REVISION_ID", internalId);
		String entityId = rset.getString("ENTITY_ID");
		result.put("ENTITY_ID", entityId);
		String name = rset.getString("DISPLAY_NAME");
		result.put("DISPLAY_NAME", name);
		String owner = rset.getString("OWNER");
		result.put("OWNER", owner);
		Date createdDate = rset.getTimestamp("CREATION_DATE");
		result.put("CREATION_DATE", createdDate);
		String description = rset.getString("DESCRIPTION");
		result.put("DESCRIPTION", description);
		String type = rset.getString("TYPE");
		result.put("TYPE", type);
		String revision = rset.getString("REVISION");
		result.put("REVISION", revision);
		Date modifiedDate = rset.getTimestamp("MODIFIED_DATE");
		result.put("MODIFIED_DATE", modifiedDate);
		String revisionAuthor = rset.getString("REVISION_AUTHOR");
		result.put("REVISION_AUTHOR", revisionAuthor);
		String maturityStatus = rset.getString("MATURITY_STATUS");
		result.put("MATURITY_STATUS", maturityStatus);
		String fileSetId = rset.getString("FILESET_GUID");
		result.put("FILESET_GUID", fileSetId);
		long fileSize = rset.getLong("TOTAL_SIZE");
		result.put("TOTAL_SIZE", new Long(fileSize));

		String tenantId = rset.getString("TENANT_ID");
		result.put("TENANT_ID", tenantId);
		return result;
	}

	/**
	 * Builds a full LibraryEntityImpl from the current row plus separate lookups. References,
	 * documents, revision parameters and secret properties are fetched by the hex revision id;
	 * parameters, platforms and entity properties by entity id; the directory by DIRECTORY_ID. All
	 * column reads come first, then the lookups, each timed at debug level. SQL failures in the
	 * lookups propagate to the caller.
	 */
	private LibraryEntityImpl buildEntity(ResultSet rset) throws SQLException,
			LibraryException {
		String internalId = rset.getString("REVISION_ID");
		String entityId = rset.getString("ENTITY_ID");

		String name = rset.getString("NAME");
		String owner = rset.getString("OWNER");
		Date createdDate = rset.getTimestamp("CREATION_DATE");
		String description = rset.getString("DESCRIPTION");
		String type = rset.getString("TYPE");

		String directoryString = rset.getString("DIRECTORY_ID");

		String vendor = rset.getString("VENDOR");
		String dataType = rset.getString("DATA_TYPE");
		byte[] checksum = rset.getBytes("CHECKSUM");
		String revision = rset.getString("REVISION");
		Date modifiedDate = rset.getTimestamp("MODIFIED_DATE");
		String revisionAuthor = rset.getString("REVISION_AUTHOR");
		String maturityStatus = rset.getString("MATURITY_STATUS");
		int status = rset.getInt("STATUS");
		String product = rset.getString("PRODUCT");
		String productVersion = rset.getString("PRODUCT_VERSION");
		String fileSetId = rset.getString("FILESET_GUID");

		String displayName = rset.getString("DISPLAY_NAME");
		String nameNlsid = rset.getString("NAME_NLSID");
		String nameSubsystem = rset.getString("NAME_SUBSYSTEM");
		String descriptionNlsid = rset.getString("DESCRIPTION_NLSID");
		String descriptionSubsystem = rset.getString("DESCRIPTION_SUBSYSTEM");
		boolean oracleOwned = LibraryUtil.getBooleanFromInt(rset
				.getInt("ORACLE_OWNED"));
		// Same wasNull pairing as in summarizeEntity: it must directly follow the ORACLE_OWNED
		// read.
		if (rset.wasNull()) {
			oracleOwned = false;
		}
		boolean hasSecretProperties = LibraryUtil.getBooleanFromInt(rset
				.getInt("HAS_SECRET_PROPS"));
		// EXTERNAL_ID is read as a float; SQL NULL gives 0 per JDBC getFloat.
		float externalId = rset.getFloat("EXTERNAL_ID");

		String tenantId = rset.getString("TENANT_ID");

		// Stays the empty string when the column is absent; it becomes null when the column exists
		// but holds NULL.
		String categoryDisplayPath = "";
		try {
			if (rset.findColumn("CATEGORY_DISPLAY_PATH") != -1) {
				categoryDisplayPath = rset.getString("CATEGORY_DISPLAY_PATH");
				if ((categoryDisplayPath != null)
						&& (categoryDisplayPath.length() > 0)) {
					categoryDisplayPath += "/";
				}
			}
		} catch (SQLException e) {
			if (m_log.isDebugEnabled() && (e.getErrorCode() == 17006)) {
				m_log.debug("Column name CATEGORY_DISPLAY_PATH is invalid");
			}

		}
		long beforeGetRef = System.currentTimeMillis();
		ArrayList references = getReferences(internalId);
		long beforeGetDoc = System.currentTimeMillis();
		if (m_log.isDebugEnabled()) {
			m_log.debug("DBEntity.buildEntity time for getReferences = "
					+ (beforeGetDoc - beforeGetRef));
		}
		// A null reference id selects the documents attached to the revision itself, not to any of
		// its references.
		Map documents = getDocuments(internalId, null);
		long beforeGetParam = System.currentTimeMillis();
		if (m_log.isDebugEnabled()) {
			m_log.debug("DBEntity.buildEntity time for getDocuments = "
					+ (beforeGetParam - beforeGetDoc));
		}
		Map parameters = getParameters(entityId);
		long beforeGetRevParam = System.currentTimeMillis();
		if (m_log.isDebugEnabled()) {
			m_log.debug("DBEntity.buildEntity time for getParameters = "
					+ (beforeGetRevParam - beforeGetParam));
		}
		Map revParameters = getRevParameters(internalId);
		long beforeGetDir = System.currentTimeMillis();
		if (m_log.isDebugEnabled()) {
			m_log.debug("DBEntity.buildEntity time for getRevParameters = "
					+ (beforeGetDir - beforeGetRevParam));
		}
		// Root-level entities have a NULL DIRECTORY_ID (see SELECT_BY_DIRECTORY_NULL), so
		// getDirectory can receive null here.
		Directory directory = DBDirectoryFactory.getDBDirectory(m_context)
				.getDirectory(directoryString);
		long beforeGetPlatform = System.currentTimeMillis();
		if (m_log.isDebugEnabled()) {
			m_log.debug("DBEntity.buildEntity time for getDirectory = "
					+ (beforeGetPlatform - beforeGetDir));
		}
		ArrayList platforms = getPlatforms(entityId);
		long beforeGetSecret = System.currentTimeMillis();
		if (m_log.isDebugEnabled()) {
			m_log.debug("DBEntity.buildEntity time for getPlatforms = "
					+ (beforeGetSecret - beforeGetPlatform));

		}
		Map encryptedValMap = getSecretProperties(internalId);
		long beforeGetEntityProp = System.currentTimeMillis();
		if (m_log.isDebugEnabled()) {
			m_log.debug("DBEntity.buildEntity time for getSecretProperties = "
					+ (beforeGetEntityProp - beforeGetSecret));

		}
		Map<String, String> enProp = getEntityProperties(entityId);
		long endTime = System.currentTimeMillis();
		if (m_log.isDebugEnabled()) {
			m_log.debug("DBEntity.buildEntity time for getEntityProperties = "
					+ (endTime - beforeGetEntityProp));

		}
		// The argument after externalId, null here, is the plugin id slot that
		// getEntityFromReposFormat fills from the repository record.
		LibraryEntityImpl result = new LibraryEntityImpl(entityId, name, owner,
				createdDate, description, type, directory, vendor, dataType,
				revision, checksum, modifiedDate, revisionAuthor,
				maturityStatus, status, product, productVersion, parameters,
				revParameters, platforms, documents, references,
				encryptedValMap, internalId, fileSetId, enProp, displayName,
				nameNlsid, nameSubsystem, descriptionNlsid,
				descriptionSubsystem, oracleOwned, externalId, null,
				hasSecretProperties, tenantId);
		result.setCategoryDisplayPath(categoryDisplayPath);

		return result;
	}

	/**
	 * Repository object type of the OUT record returned by get_entity_rev_details;
	 * getEntityFromStruct reads its attributes by position.
	 */
	static String ENT_DETAIL_TYPE = "EM_SWLIB_ENT_DETAIL_RECORD";
	/**
	 * Four-argument form of the procedure, looked up by name, revision and directory id;
	 * GET_ENTITY below is the three-argument form taking an entity id.
	 */
	static String GET_ENTITY2 = "begin mgmt_swlib.get_entity_rev_details(?,?,?,?); end;";

	/**
	 * Loads one entity revision through the stored procedure and maps the OUT STRUCT with
	 * getEntityFromStruct. It returns null without touching the database unless name, revision and
	 * dirId are all non-null. Entry and exit are logged with elapsed milliseconds, and the
	 * statement is closed in every case.
	 */
	LibraryEntityImpl getEntity(String name, String revision, String dirId)
			throws LibraryException {
		long start = System.currentTimeMillis();
		m_log.debug("Invoked getEntity(name=" + name + ", rev=" + revision
				+ ", dirId=" + dirId + ") at " + start);
		if (name != null && revision != null && dirId != null) {
			OracleCallableStatement stmt = null;
			LibraryEntityImpl ent = null;
			try {
				stmt = prepareCall(GET_ENTITY2);
				stmt.setString(1, name);
				stmt.setString(2, revision);
				stmt.setString(3, dirId);
				stmt.registerOutParameter(4, OracleTypes.STRUCT, ENT_DETAIL_TYPE);

				stmt.execute();

				STRUCT outStruct = stmt.getSTRUCT(4);

				return getEntityFromStruct(outStruct);
			} catch (SQLException sqlxcp) {
				throw LibraryException.databaseError(sqlxcp);
			} finally {
				JDBCUtil.close(stmt);
				long end = System.currentTimeMillis();
				m_log.debug("Exiting getEntity(name=" + name + ", rev="
						+ revision + ", dirId=" + dirId + ") after "
						+ (end - start) + "ms");
			}
		}
		return null;
	}

	static String GET_ENTITY = "begin mgmt_swlib.get_entity_rev_details(?,?,?); end;";
	/**
	 * Names of repository object and collection types used to build STRUCT and ARRAY values for
	 * the PL/SQL calls; each must match a type defined in the repository schema.
	 */
	public static final String ENTITY_TYPE = "MGMT_SWLIB_ENTITY_RECORD";
	public static final String ENTITY_REVISION_TYPE = "MGMT_SWLIB_REVISION_RECORD";
	public static final String ENTITY_PLATFORM_LIST_TYPE = "MGMT_SWLIB_PLATFORM_LIST";
	public static final String ENTITY_DOCUMENT_RECORD_TYPE = "MGMT_SWLIB_DOCUMENT_RECORD";
	public static final String CALLBACK_RECORD_TYPE = "EM_SWLIB_TSM_CALLBACK";
	public static final String ENTITY_NVPAIR_TYPE = "GC$SWLIB_NVPAIR";
	public static final String NVPAIR_ARRAY_TYPE = "GC$SWLIB_NVPAIR_ARRAY";
	public static final String CALLBACK_LIST_TYPE = "EM_SWLIB_TSM_CALLBACKS";
	public static final String ENTITY_NV_RAW_PAIR_TYPE = "MGMT_SWLIB_NV_RAW_PAIR";
	public static final String ENTITY_REFERENCE_LIST_TYPE = "MGMT_SWLIB_REFERENCE_LIST";
	public static final String ENTITY_REFERENCE_TYPE = "MGMT_SWLIB_REFERENCE_RECORD";
	public static final String LAUNCH_POINT_TYPE = "MGMT_SWLIB_LAUNCH_POINT_RECORD";
	/**
	 * Result codes returned in the status OUT parameter of the insert, update and launch-point
	 * procedures. SUCCESS is 0; a non-zero code either maps to a specific LibraryException or is
	 * rethrown as a SQLException carrying the code.
	 */
	private static final int SUCCESS = 0;
	private static final int ENTITY_EXISTS_ERR = 2;
	private static final int ENTITY_DOES_NOT_EXIST_ERR = 3;
	private static final int ENTITY_DISPNAME_EXISTS_ERR = 8;
	private static final int DIRECTORY_DOES_NOT_EXIST_ERR = 4;
	private static final int DIRECTORY_EXISTS_ERR = 6;
	private static final int TYPE_DOESNT_EXIST_ERR = 11;
	private static final int SUBTYPE_DOESNT_EXIST_ERR = 12;
	private static final int DIRECTORY_ORACLE_OWNED_ERR = 13;
	private static final int ENTITY_TENANTID_MISMATCH_ERR = 14;
	private static final int DIR_TENANTID_MISMATCH_ERR = 15;
	/**
	 * Revision text sent by getRepositoryFormatForRevision when the entity has no revision yet.
	 */
	private static final String NEW_REVISION = "0.0";

	/**
	 * Loads one revision by hex entity id and revision selector through the three-argument
	 * procedure, with the same mapping, logging and cleanup as the name-based form; a null
	 * entityId returns null without a call.
	 */
	LibraryEntityImpl getEntity(String entityId, String revision)
			throws LibraryException {
		long start = System.currentTimeMillis();
		m_log.debug("Invoked getEntity(id=" + entityId + ", rev=" + revision
				+ ") at " + start);
		if (entityId == null) {
			return null;
		}
		OracleCallableStatement stmt = null;
		LibraryEntityImpl ent = null;
		try {
			stmt = prepareCall(GET_ENTITY);
			stmt.setString(1, entityId);
			stmt.setString(2, revision);
			stmt.registerOutParameter(3, OracleTypes.STRUCT,
					ENT_DETAIL_TYPE);

			stmt.execute();

			STRUCT outStruct = stmt.getSTRUCT(3);

			return getEntityFromStruct(outStruct);
		} catch (SQLException sqlxcp) {
			throw LibraryException.databaseError(sqlxcp);
		} finally {
			JDBCUtil.close(stmt);
			long end = System.currentTimeMillis();
			m_log.debug("Exiting getEntity(id=" + entityId + ", rev="
					+ revision + ") after " + (end - start) + "ms");
		}
	}

	/**
	 * Unpacks the detail record by position: attribute 0 is the entity record, 1 the directory
	 * record, 2 the reference collection, 3 a secret-properties flag where any non-zero value
	 * means true, and 4 the fileset GUID. A null record, or one with no attributes, yields null.
	 */
	private LibraryEntityImpl getEntityFromStruct(STRUCT outStruct)
			throws SQLException {
		LibraryEntityImpl ent = null;
		if (outStruct != null) {
			Datum[] entDetail = outStruct.getOracleAttributes();

			if (entDetail != null) {
				STRUCT entInfo = (STRUCT) entDetail[0];
				STRUCT dirInfo = (STRUCT) entDetail[1];

				Directory dir = DBDirectoryFactory.getDBDirectory(m_context)
						.getDirectoryFromReposFormat(dirInfo);
				ARRAY refsInfo = (ARRAY) entDetail[2];
				ArrayList<LibraryReference> refs = getReferencesFromReposFormat(refsInfo);
				int hasSecPropsInt = getDatumIntVal(entDetail[3], 0);
				String fileSetGuid = getDatumStringVal(entDetail[4]);
				ent = getEntityFromReposFormat(entInfo, refs, dir,
						(hasSecPropsInt == 0) ? false : true, fileSetGuid);
			}
		}
		return ent;
	}

	/**
	 * Reads the entity record in the same slot order getRepositoryFormatForEntity writes it. The
	 * slots are: 0 id, 1 name, 2 owner, 3 creation date, 4 description, 5 type, 6 directory id, 7
	 * vendor, 8 revision record, 9 platforms, 10 parameters, 11 entity properties, 12 display
	 * name, 13 to 16 the name and description NLS ids and subsystems, 17 Oracle-owned flag, 18
	 * plugin id. Slot 6 is read and dropped because the directory arrives already resolved as dir.
	 */
	private LibraryEntityImpl getEntityFromReposFormat(STRUCT entInfo,
			ArrayList<LibraryReference> refs, Directory dir,
			boolean hasSecProps, String fileSetGuid) throws SQLException {
		if (entInfo == null) {
			return null;
		}
		Datum[] entInfoItems = entInfo.getOracleAttributes();

		String entId = getDatumStringVal(entInfoItems[0]);
		String entName = getDatumStringVal(entInfoItems[1]);
		String owner = getDatumStringVal(entInfoItems[2]);
		Date createdDate = getDatumDateVal(entInfoItems[3]);
		String desc = getDatumStringVal(entInfoItems[4]);
		String type = getDatumStringVal(entInfoItems[5]);
		getDatumStringVal(entInfoItems[6]);
		String vendor = getDatumStringVal(entInfoItems[7]);

		// The revision record mirrors getRepositoryFormatForRevision: 0 revision id, 1 revision, 2
		// author, 3 maturity, 4 status, 5 modified date, 6 product, 7 product version, 8 data
		// type, 9 checksum, 10 revision parameters, 11 clear-text secret properties, 12 encrypted
		// secret properties, 13 documents, 14 external id, 15 tenant id. Slot 11 is never read
		// back, so only encrypted secret values reach the entity.
		STRUCT revInfo = (STRUCT) entInfoItems[8];
		Datum[] revInfoItems = revInfo.getOracleAttributes();

		String revId = getDatumStringVal(revInfoItems[0]);
		String rev = getDatumStringVal(revInfoItems[1]);
		String revAuth = getDatumStringVal(revInfoItems[2]);
		String matStatus = getDatumStringVal(revInfoItems[3]);
		int status = getDatumIntVal(revInfoItems[4], 0);
		Date revModDate = getDatumDateVal(revInfoItems[5]);
		String prod = getDatumStringVal(revInfoItems[6]);
		String prodVer = getDatumStringVal(revInfoItems[7]);
		String dataType = getDatumStringVal(revInfoItems[8]);
		byte[] chkSum = getDatumBytesVal(revInfoItems[9]);

		ARRAY revParamsInfo = (ARRAY) revInfoItems[10];
		HashMap revParams = new HashMap();
		if (revParamsInfo != null) {
			// Collection result sets follow the JDBC Array contract: column 1 is the element index
			// and column 2 the element, here a name/value STRUCT. A repeated name keeps the last
			// value.
			ResultSet rs = revParamsInfo.getResultSet();
			while (rs.next()) {
				STRUCT revParamObj = (STRUCT) rs.getObject(2);
				Datum[] revParamItems = revParamObj.getOracleAttributes();
				String name = getDatumStringVal(revParamItems[0]);
				String value = getDatumStringVal(revParamItems[1]);
				revParams.put(name, value);
			}
		}

		ARRAY revEncPropsInfo = (ARRAY) revInfoItems[12];
		HashMap revEncProps = new HashMap();
		if (revEncPropsInfo != null) {
			ResultSet rs = revEncPropsInfo.getResultSet();
			while (rs.next()) {
				STRUCT revEncPropsObj = (STRUCT) rs.getObject(2);
				Datum[] revEncPropsItems = revEncPropsObj.getOracleAttributes();
				String name = getDatumStringVal(revEncPropsItems[0]);
				byte value[] = getDatumBytesVal(revEncPropsItems[1]);
				revEncProps.put(name, value);
			}
		}

		// Document records carry the name in attribute 1 and the text in attribute 3, as either
		// NCLOB or CLOB. The whole LOB is read in one getSubString call from position 1, with its
		// length cast to int.
		ARRAY revDocsInfo = (ARRAY) revInfoItems[13];
		HashMap revDocs = new HashMap();
		if (revDocsInfo != null) {
			ResultSet rs = revDocsInfo.getResultSet();
			while (rs.next()) {
				STRUCT revDocsObj = (STRUCT) rs.getObject(2);
				Datum[] revDocsItems = revDocsObj.getOracleAttributes();
				String name = getDatumStringVal(revDocsItems[1]);
				String value = null;
				if (revDocsItems[3] instanceof NCLOB) {
					NCLOB valueClob = (NCLOB) revDocsItems[3];
					int length = (int) valueClob.length();
					value = valueClob.getSubString(1, length);
				} else {
					CLOB valueClob = (CLOB) revDocsItems[3];
					int length = (int) valueClob.length();
					value = valueClob.getSubString(1, length);
				}
				revDocs.put(name, value);
			}
		}

		float extId = getDatumFloatVal(revInfoItems[14], (float) 0.1);

		String tenantId = getDatumStringVal(revInfoItems[15]);

		// Platform elements are plain strings, not records.
		ARRAY platformInfo = (ARRAY) entInfoItems[9];
		ArrayList platforms = new ArrayList();
		if (platformInfo != null) {
			ResultSet rs = platformInfo.getResultSet();
			while (rs.next()) {
				String platform = (String) rs.getObject(2);
				platforms.add(platform);
			}
		}

		ARRAY paramsInfo = (ARRAY) entInfoItems[10];
		HashMap parameters = new HashMap();
		if (paramsInfo != null) {
			ResultSet rs = paramsInfo.getResultSet();
			while (rs.next()) {
				STRUCT entParamObj = (STRUCT) rs.getObject(2);
				Datum[] entParamItems = entParamObj.getOracleAttributes();
				String name = getDatumStringVal(entParamItems[0]);
				String value = getDatumStringVal(entParamItems[1]);
				parameters.put(name, value);
			}
		}

		ARRAY entPropsInfo = (ARRAY) entInfoItems[11];
		HashMap entProps = new HashMap();
		if (entPropsInfo != null) {
			ResultSet rs = entPropsInfo.getResultSet();
			while (rs.next()) {
				STRUCT entPropObj = (STRUCT) rs.getObject(2);
				Datum[] entPropItems = entPropObj.getOracleAttributes();
				String name = getDatumStringVal(entPropItems[0]);
				String value = getDatumStringVal(entPropItems[1]);
				entProps.put(name, value);
			}
		}

		String dispName = getDatumStringVal(entInfoItems[12]);

		String nameNlsid = getDatumStringVal(entInfoItems[13]);
		String nameSub = getDatumStringVal(entInfoItems[14]);

		String descNlsid = getDatumStringVal(entInfoItems[15]);
		String descSub = getDatumStringVal(entInfoItems[16]);

		// Any non-zero Oracle-owned value becomes true in the constructor call below.
		int oracleOwned = getDatumIntVal(entInfoItems[17], 0);

		String emPluginId = getDatumStringVal(entInfoItems[18]);

		LibraryEntityImpl ent = new LibraryEntityImpl(entId, entName, owner,
				createdDate, desc, type, dir, vendor, dataType, rev, chkSum,
				revModDate, revAuth, matStatus, status, prod, prodVer,
				parameters, revParams, platforms, revDocs, refs, revEncProps,
				revId, fileSetGuid, entProps, dispName, nameNlsid, nameSub,
				descNlsid, descSub, oracleOwned != 0, extId, emPluginId,
				hasSecProps, tenantId);
		return ent;
	}

	/**
	 * Converts the reference collection into LibraryReference objects in collection order; a null
	 * collection gives an empty list, never null.
	 */
	private ArrayList<LibraryReference> getReferencesFromReposFormat(
			ARRAY refsInfo) throws SQLException {
		ArrayList<LibraryReference> refList = new ArrayList<LibraryReference>();
		if (refsInfo != null) {
			ResultSet rs = refsInfo.getResultSet();
			while (rs.next()) {
				STRUCT refObj = (STRUCT) rs.getObject(2);
				LibraryReference ref = getReferenceFromReposFormat(refObj);
				refList.add(ref);
			}
		}
		return refList;
	}

	/**
	 * Reads a reference record in the slot order getRepositoryFormatForReferences writes it: 0
	 * reference id, 1 source entity id (read and dropped), 2 name, 3 type, 4 target id, 5 target
	 * revision, 6 target revision id, 7 production flag, 8 documents. With no target revision id,
	 * a non-zero flag gives "PRODUCTION" and zero gives "CURRENT"; otherwise the stored revision
	 * text is used. So slot 6 null with slot 7 equal to 1 yields "PRODUCTION".
	 */
	private LibraryReference getReferenceFromReposFormat(STRUCT refInfo)
			throws SQLException {
		LibraryReference ref = null;
		if (refInfo != null) {
			Datum[] refInfoItems = refInfo.getOracleAttributes();
			String refId = getDatumStringVal(refInfoItems[0]);
			getDatumStringVal(refInfoItems[1]);
			String name = getDatumStringVal(refInfoItems[2]);
			String type = getDatumStringVal(refInfoItems[3]);
			String targetId = getDatumStringVal(refInfoItems[4]);
			String targetRev = getDatumStringVal(refInfoItems[5]);
			String targetRevId = getDatumStringVal(refInfoItems[6]);
			int targetProd = getDatumIntVal(refInfoItems[7], 0);
			ARRAY docsInfo = (ARRAY) refInfoItems[8];
			HashMap<String, String> docsMap = getReferenceDocsFromReposFormat(docsInfo);
			String revision = null;
			if (targetRevId == null) {
				boolean targetProduction = targetProd == 0 ? false : true;
				revision = targetProduction ? "PRODUCTION" : "CURRENT";
			} else {
				revision = targetRev;
			}

			ref = new LibraryReference(name, type, refId, targetId, revision,
					docsMap);
		}
		return ref;
	}

	/**
	 * A null collection gives an empty map; duplicate document names keep the last value.
	 */
	private HashMap<String, String> getReferenceDocsFromReposFormat(
			ARRAY docsInfo) throws SQLException {
		HashMap<String, String> docsMap = new HashMap<String, String>();
		if (docsInfo != null) {
			ResultSet rs = docsInfo.getResultSet();
			while (rs.next()) {
				STRUCT refObj = (STRUCT) rs.getObject(2);
				getReferenceDocFromReposFormat(refObj, docsMap);
			}
		}
		return docsMap;
	}

	/**
	 * The slot layout matches getReferenceDocuments: slot 1 is the name and slot 3 the LOB text,
	 * while slots 0 and 2 are read and dropped.
	 */
	private void getReferenceDocFromReposFormat(STRUCT docInfo,
			HashMap<String, String> docsMap) throws SQLException {
		if (docInfo != null) {
			Datum[] docInfoItems = docInfo.getOracleAttributes();
			getDatumStringVal(docInfoItems[0]);
			String name = getDatumStringVal(docInfoItems[1]);
			getDatumStringVal(docInfoItems[2]);
			String value = null;
			// the value may be a CLOB or an NCLOB
			if (docInfoItems[3] instanceof NCLOB) {
				NCLOB valueClob = (NCLOB) docInfoItems[3];
				int length = (int) valueClob.length();
				value = valueClob.getSubString(1, length);
			} else {
				CLOB valueClob = (CLOB) docInfoItems[3];
				int length = (int) valueClob.length();
				value = valueClob.getSubString(1, length);
			}
			docsMap.put(name, value);
		}
	}

	/**
	 * Loads PROP_NAME to VALUE pairs for one hex entity id. No rows gives an empty map, and a
	 * repeated name keeps the last row's value.
	 */
	protected Map getEntityProperties(String entityId) throws LibraryException {
		PreparedStatement psSelect = null;
		ResultSet rset = null;
		Map<String, String> enProp = new HashMap<String, String>();
		try {
			psSelect = prepareStatement(SELECT_ENTITY_PROP);

			if (m_log.isDebugEnabled()) {
				m_log.debug("getEntityProperties: entityId = " + entityId);
			}

			psSelect.setString(1, entityId);
			rset = psSelect.executeQuery();

			while (rset.next()) {
				String propName = rset.getString("PROP_NAME");
				String value = rset.getString("VALUE");
				enProp.put(propName, value);
			}

			return enProp;
		} catch (SQLException e) {
			throw LibraryException.databaseError(e);
		} finally {
			JDBCUtil.close(psSelect, rset);
		}
	}

	/**
	 * Loads the encrypted property values stored under one revision id, keyed by PROP_NAME with
	 * the raw bytes as values. Nothing is decrypted here; getValue does that on request.
	 * insertEntity and updateEntity call this after a save.
	 */
	protected Map getSecretProperties(String internalId)
			throws LibraryException {
		PreparedStatement psSelect = null;
		ResultSet rset = null;
		Map encryptedValMap = new HashMap();
		try {
			psSelect = prepareStatement(SELECT_SECRET_PROPS);

			if (m_log.isDebugEnabled()) {
				m_log.debug("getSecretProperties: internalId = " + internalId);
			}

			psSelect.setString(1, internalId);
			rset = psSelect.executeQuery();

			while (rset.next()) {
				String propName = rset.getString("PROP_NAME");
				byte[] encryptedVal = rset.getBytes("PROP_ENCRYPTED_VAL");
				encryptedValMap.put(propName, encryptedVal);
			}

			return encryptedValMap;
		} catch (SQLException e) {
			throw LibraryException.databaseError(e);
		} finally {
			JDBCUtil.close(psSelect, rset);
		}
	}

	/**
	 * This and the next three lookups let SQLException propagate unwrapped; through buildEntity it
	 * reaches retrieveEntities, which wraps it in databaseError.
	 */
	private ArrayList getPlatforms(String entityId) throws LibraryException,
			SQLException {
		PreparedStatement psSelect = null;
		ResultSet rset = null;
		ArrayList platforms = new ArrayList();
		try {
			psSelect = prepareStatement(SELECT_PLATFORMS);

			psSelect.setString(1, entityId);
			rset = psSelect.executeQuery();

			while (rset.next()) {
				String platform = rset.getString("PLATFORM");
				platforms.add(platform);
			}

			return platforms;
		} finally {
			JDBCUtil.close(psSelect, rset);
		}
	}

	/**
	 * Entity-level name/value parameters fetched by hex entity id; package-visible and declaring
	 * SQLException, so other callers must wrap it themselves.
	 */
	HashMap getParameters(String entityId) throws LibraryException, SQLException {
		PreparedStatement psSelect = null;
		ResultSet rset = null;
		HashMap parameters = new HashMap();
		try {
			psSelect = prepareStatement(SELECT_PARAMETERS);

			psSelect.setString(1, entityId);
			rset = psSelect.executeQuery();

			while (rset.next()) {
				String name = rset.getString("NAME");
				String value = rset.getString("VALUE");
				parameters.put(name, value);
			}

			return parameters;
		} finally {
			JDBCUtil.close(psSelect, rset);
		}
	}

	/**
	 * Same as getParameters, but keyed by revision id against the revision parameter table.
	 */
	HashMap getRevParameters(String internalId) throws LibraryException,
			SQLException {
		PreparedStatement psSelect = null;
		ResultSet rset = null;
		HashMap parameters = new HashMap();
		try {
			psSelect = prepareStatement(SELECT_REV_PARAMETERS);

			psSelect.setString(1, internalId);
			rset = psSelect.executeQuery();

			while (rset.next()) {
				String name = rset.getString("NAME");
				String value = rset.getString("VALUE");
				parameters.put(name, value);
			}

			return parameters;
		} finally {
			JDBCUtil.close(psSelect, rset);
		}
	}

	/**
	 * Loads the references whose source is this revision, ordered by REFINDEX so the list keeps
	 * its stored order. Each reference triggers its own document query through buildReference.
	 */
	private ArrayList getReferences(String revisionId) throws LibraryException,
			SQLException {
		PreparedStatement psSelect = null;
		ResultSet rset = null;
		ArrayList references = new ArrayList();
		try {
			psSelect = prepareStatement(SELECT_REFERENCE_BY_SOURCE);

			psSelect.setString(1, revisionId);
			rset = psSelect.executeQuery();

			while (rset.next()) {
				LibraryReference reference = buildReference(rset);
				references.add(reference);
			}

			return references;
		} finally {
			JDBCUtil.close(psSelect, rset);
		}
	}

	/**
	 * Builds one LibraryReference from a SELECT_REFERENCE row. When no target revision is pinned,
	 * the revision is "PRODUCTION" or "CURRENT" from TARGET_PRODUCTION; otherwise it is the
	 * REVISION text that the outer join brought from the target revision row. Documents are loaded
	 * with the source revision id and this reference id.
	 */
	private LibraryReference buildReference(ResultSet rset) throws SQLException,
			LibraryException {
		String referenceId = rset.getString("REFERENCE_ID");
		String sourceId = rset.getString("SOURCE_ID");
		String name = rset.getString("NAME");
		String type = rset.getString("TYPE");
		String targetId = rset.getString("TARGET_ID");
		// read so that wasNull() reports on the target revision column
		rset.getString("TARGET_REVISION_ID");

		String revision = null;
		if (rset.wasNull()) {
			boolean targetProduction = rset.getBoolean("TARGET_PRODUCTION");
			revision = targetProduction ? "PRODUCTION" : "CURRENT";
		} else {
			revision = rset.getString("REVISION");
		}

		HashMap documents = getDocuments(sourceId, referenceId);
		LibraryReference ref = new LibraryReference(name, type, referenceId,
				targetId, revision, documents);
		return ref;
	}

	/**
	 * Fetches the document name/text pairs stored under a revision id. A null referenceId selects
	 * documents that belong to no reference; otherwise only those of that reference, which adds
	 * the second placeholder. Each VALUE is read whole as an NClob.
	 */
	private HashMap getDocuments(String sourceId, String referenceId)
			throws SQLException, LibraryException {
		PreparedStatement psSelect = null;
		ResultSet rset = null;
		try {
			HashMap documents = new HashMap();
			psSelect = prepareStatement(referenceId == null ? SELECT_DOCUMENTS_BY_ENTITY
					: SELECT_DOCUMENTS_BY_REFERENCE);

			psSelect.setString(1, sourceId);
			if (referenceId != null) {
				psSelect.setString(2, referenceId);
			}
			rset = psSelect.executeQuery();

			while (rset.next()) {
				String name = rset.getString("NAME");
				NClob valueClob = rset.getNClob("VALUE");
				int length = (int) valueClob.length();
				String value = valueClob.getSubString(1, length);
				documents.put(name, value);
			}

			return documents;
		} finally {
			JDBCUtil.close(psSelect, rset);
		}
	}

	/**
	 * Resolves the entity's revision to its internal id (entityNotFound if none). It then follows
	 * the revision's fileset through file entries to storage locations and returns base_path
	 * followed by storage_path for the first match, or null when no stored file is found.
	 */
	protected String getBinaryPath(LibraryEntity entity) throws LibraryException {
		String internalId = getInternalId(entity.getId(), entity.getRevision());

		PreparedStatement psSelect = null;
		ResultSet rset = null;
		try {
			psSelect = prepareStatement(SELECT_FILE);

			psSelect.setString(1, internalId);
			rset = psSelect.executeQuery();

			if (!rset.next()) {
				return null;
			} else {
				return rset.getString("EXTERNAL_KEY");
			}
		} catch (SQLException sqlexcp) {
			throw LibraryException.databaseError(sqlexcp);
		} finally {
			JDBCUtil.close(psSelect, rset);
		}
	}

	/**
	 * Lays out the entity record in the slot order getEntityFromReposFormat reads back. It trims
	 * the name and writes the trimmed value back into the entity, so callers see the trimmed name
	 * afterwards. Oracle ownership is sent as an integer from LibraryUtil.
	 */
	private Object[] getRepositoryFormatForEntity(LibraryEntity entity)
			throws SQLException, LibraryException {
		String name = entity.getName().trim();
		entity.setName(name);
		String dir_id = null;

		dir_id = entity.getDirectoryId();

		Object[] revision_info = getRepositoryFormatForRevision(entity);
		Object[] platform_info = getRepositoryFormatForPlatforms(entity);
		Object[] params_info = getRepositoryFormatForParameters(entity);

		Object[] entityProperties_info = getRepositoryFormatForEntityProperties(entity);
		boolean oracleOwned = entity.getOracleOwned();
		Object[] rs = { entity.getId(), entity.getName(), entity.getOwner(),
				entity.getCreationDate(), entity.getDescription(),
				entity.getType(), dir_id, entity.getVendor(), revision_info,
				platform_info, params_info, entityProperties_info,
				entity.getDisplayName(), entity.getNameNlsid(),
				entity.getNameSubsystem(), entity.getDescriptionNlsid(),
				entity.getDescriptionSubsystem(),
				LibraryUtil.getIntegerFromBoolean(oracleOwned),
				entity.getPluginId() };

		return rs;
	}

	/**
	 * Lays out the revision record. Slots 0, 5, 8 and 9 (revision id, modified date, data type,
	 * checksum) are sent as null, and a null revision is sent as "0.0". Status goes as a
	 * BigDecimal parsed from its decimal text, and the external id as a Float.
	 */
	private Object[] getRepositoryFormatForRevision(LibraryEntity entity)
			throws SQLException, LibraryException {
		if (m_log.isDebugEnabled()) {
			m_log.debug("SWLIB getRepositoryFormatForRevision");
		}
		String revision = entity.getRevision();
		if (revision == null) {
			revision = NEW_REVISION;
		}
		Object[] rs = { null, revision, entity.getRevisionAuthor(),
				entity.getMaturity(), new BigDecimal("" + entity.getStatus()),
				null, entity.getProduct(), entity.getProductVersion(), null,
				null, getRepositoryFormatForRevisionParameters(entity),
				getRepositoryFormatForClearTextSecretProps(entity),
				getRepositoryFormatForEncryptedSecretProps(entity),
				getEntityDocuments(entity), new Float(entity.getExternalID()),
				entity.getTenantId() };

		return rs;
	}

	/**
	 * Returns the platform names as a plain array in list order, or null when the entity has no
	 * platform list.
	 */
	private Object[] getRepositoryFormatForPlatforms(LibraryEntity entity) {
		List platforms = entity.getPlatforms();
		Object[] rs = null;

		if (platforms != null) {
			int len = platforms.size();
			if (m_log.isDebugEnabled()) {
				m_log.debug("SWLIB getRepositoryFormatForPlatforms");
			}
			rs = new Object[len];

			for (int i = 0; i < len; i++) {
				rs[i] = platforms.get(i);
			}

		}
		return rs;
	}

	/**
	 * Turns the parsed entity properties into two-element {name, value} arrays rather than
	 * STRUCTs. The for-update clause stores each pair after the body fills it. A null map gives
	 * null; an empty map gives an empty array.
	 */
	private Object[] getRepositoryFormatForEntityProperties(LibraryEntity entity)
			throws SQLException, LibraryException {
		Object[] entProps = null;
		Map<String, String> entPropMap = entity.getParsedEntityProperties();
		if (entPropMap != null) {
			entProps = new Object[entPropMap.size()];
			int index = 0;
			Object[] prop;
			for (Iterator iter = entPropMap.keySet().iterator(); iter.hasNext(); entProps[index++] = prop) {
				String typeId = (String) iter.next();
				prop = new Object[2];
				prop[0] = typeId;
				prop[1] = entPropMap.get(typeId);
			}

		}
		return entProps;
	}

	/**
	 * Wraps each entity parameter as a GC$SWLIB_NVPAIR STRUCT. A null key iterator gives null; an
	 * empty one gives an empty array.
	 */
	private Object[] getRepositoryFormatForParameters(LibraryEntity entity)
			throws SQLException, LibraryException {
		Iterator propKeys = entity.getPropertyKeys();
		ArrayList al = null;
		if (propKeys != null) {
			al = new ArrayList();
			while (propKeys.hasNext()) {
				if (m_log.isDebugEnabled()) {
					m_log.debug("SWLIB getRepositoryFormatForParameters");
				}
				String name = (String) propKeys.next();
				Object[] prop = new Object[2];
				prop[0] = name;
				prop[1] = entity.getProperty(name);

				STRUCT paramObj = getStruct(ENTITY_NVPAIR_TYPE, prop);
				al.add(paramObj);
			}
		}
		return (al != null) ? al.toArray() : null;
	}

	/**
	 * Same as getRepositoryFormatForParameters, applied to the revision properties.
	 */
	private Object[] getRepositoryFormatForRevisionParameters(
			LibraryEntity entity) throws SQLException, LibraryException {
		Iterator propKeys = entity.getRevPropertyKeys();
		ArrayList al = null;
		if (propKeys != null) {
			al = new ArrayList();
			while (propKeys.hasNext()) {
				if (m_log.isDebugEnabled()) {
					m_log.debug("SWLIB getRepositoryFormatForParameters");
				}
				String name = (String) propKeys.next();
				Object[] prop = new Object[2];
				prop[0] = name;
				prop[1] = entity.getRevProperty(name);

				STRUCT paramObj = getStruct(ENTITY_NVPAIR_TYPE, prop);
				al.add(paramObj);
			}

		}
		return (al != null) ? al.toArray() : null;
	}

	/**
	 * Sends secret values that are still clear text as name/raw-bytes pairs, encoding each string
	 * with the platform default charset via getBytes. The entity must be a LibraryEntityImpl or
	 * the cast fails. A null map gives null.
	 */
	private Object[] getRepositoryFormatForClearTextSecretProps(
			LibraryEntity entity) throws SQLException, LibraryException {
		Map map = ((LibraryEntityImpl) entity).getClearTextSecretProperties();
		ArrayList al = null;
		if (map != null) {
			Iterator propKeys = map.keySet().iterator();
			if (propKeys != null) {
				al = new ArrayList();
				while (propKeys.hasNext()) {
					if (m_log.isDebugEnabled()) {
						m_log.debug("SWLIB getRepositoryFormatForClearTextSecretProps");
					}
					String name = (String) propKeys.next();
					Object[] prop = new Object[2];
					prop[0] = name;
					prop[1] = ((String) map.get(name)).getBytes();
					STRUCT paramObj = getStruct(ENTITY_NV_RAW_PAIR_TYPE, prop);
					al.add(paramObj);
				}

			}
		}
		return (al != null) ? al.toArray() : null;
	}

	/**
	 * Encrypted values are already bytes and go out as stored, in the same name/raw-bytes pair
	 * type.
	 */
	private Object[] getRepositoryFormatForEncryptedSecretProps(
			LibraryEntity entity) throws SQLException, LibraryException {
		Map map = ((LibraryEntityImpl) entity).getEncryptedSecretProperties();
		ArrayList al = null;
		if (map != null) {
			Iterator propKeys = map.keySet().iterator();
			if (propKeys != null) {
				al = new ArrayList();
				while (propKeys.hasNext()) {
					if (m_log.isDebugEnabled()) {
						m_log.debug("SWLIB getRepositoryFormatForClearTextSecretProps");
					}
					String name = (String) propKeys.next();
					Object[] prop = new Object[2];
					prop[0] = name;
					prop[1] = map.get(name);
					STRUCT paramObj = getStruct(ENTITY_NV_RAW_PAIR_TYPE, prop);
					al.add(paramObj);
				}

			}
		}
		return (al != null) ? al.toArray() : null;
	}

	/**
	 * Builds one MGMT_SWLIB_REFERENCE_RECORD per reference, in list order. "PRODUCTION" and
	 * "CURRENT" are stored as a null target revision with production flag 1 or 0; any other
	 * revision text is stored as is with flag 0, and slot 6 is left null. This is the inverse of
	 * getReferenceFromReposFormat: "PRODUCTION" goes out as (null, 1) and comes back as
	 * "PRODUCTION".
	 */
	private Object[] getRepositoryFormatForReferences(String entityId,
			List references) throws SQLException, LibraryException {
		Object[] refs = null;
		if (references != null) {
			int len = references.size();
			refs = new STRUCT[len];

			for (int i = 0; i < len; i++) {
				if (m_log.isDebugEnabled()) {
					m_log.debug("SWLIB getRepositoryFormatForReferences");
				}
				LibraryReference ref = (LibraryReference) references.get(i);

				Object[] docs = getReferenceDocuments(ref);
				String revision = ref.getRevision();
				boolean isProd = false;
				if (revision.equals("PRODUCTION")) {
					revision = null;
					isProd = true;
				} else if (revision.equals("CURRENT")) {
					revision = null;
				}
				Object[] refRec = { ref.getReferenceId(), entityId,
						ref.getName(), ref.getType(), ref.getId(), revision,
						null,
						new BigDecimal(isProd ? BigInteger.ONE
								: BigInteger.ZERO, 0), docs };

				refs[i] = getStruct(ENTITY_REFERENCE_TYPE, refRec);
			}

		}

		return refs;
	}

	/**
	 * Lays out the launch-point record field by field, in the positional order setStruct sends for
	 * LAUNCH_POINT_TYPE.
	 */
	private Object[] getRepositoryFormatForLaunchPoint(LaunchPoint launchPoint)
			throws SQLException, LibraryException {
		Object[] lp = { launchPoint.getId(), launchPoint.getName(),
				launchPoint.getDirectoryId(), launchPoint.getDefaultName(),
				launchPoint.getNameSubsystem(), launchPoint.getNameNlsid(),
				launchPoint.getDescription(),
				launchPoint.getDescriptionSubsystem(),
				launchPoint.getDescriptionNlsid(), launchPoint.getUrl(),
				launchPoint.getType(), launchPoint.getPluginId() };

		return lp;
	}

	/**
	 * Builds the reference records for the entity's own id; a null reference list gives null.
	 */
	private Object[] getRepositoryFormatForReferences(LibraryEntity entity)
			throws SQLException, LibraryException {
		List references = entity.getReferences();
		String entityId = new String(entity.getId());
		Object[] refs = getRepositoryFormatForReferences(entityId, references);

		return refs;
	}

	/**
	 * Each document becomes a four-slot record: slot 0 null, slot 1 the name, slot 2 the
	 * reference's getId value, and slot 3 the text as a CLOB from getCLOB. No documents gives an
	 * empty array.
	 */
	private Object[] getReferenceDocuments(LibraryReference ref)
			throws SQLException, LibraryException {
		Iterator docKeys = ref.getDocumentKeys();
		ArrayList al = new ArrayList();
		while (docKeys.hasNext()) {
			if (m_log.isDebugEnabled()) {
				m_log.debug("SWLIB getReferenceDocuments");
			}
			String name = (String) docKeys.next();
			Object[] doc = new Object[4];
			doc[0] = null;
			doc[1] = name;
			doc[2] = ref.getId();
			doc[3] = getCLOB(ref.getDocument(name));
			STRUCT docObj = getStruct(ENTITY_DOCUMENT_RECORD_TYPE, doc);
			al.add(docObj);
		}
		return al.toArray();
	}

	/**
	 * Entity documents use the same record as reference documents, but with slot 2 left null.
	 */
	private Object[] getEntityDocuments(LibraryEntity entity)
			throws SQLException, LibraryException {
		Iterator docKeys = entity.getDocumentKeys();
		ArrayList al = new ArrayList();
		while (docKeys.hasNext()) {
			if (m_log.isDebugEnabled()) {
				m_log.debug("SWLIB getDocuments");
			}
			String name = (String) docKeys.next();
			Object[] doc = new Object[4];
			doc[0] = null;
			doc[1] = name;
			doc[2] = null;
			doc[3] = getCLOB(entity.getDocument(name));
			STRUCT docObj = getStruct(ENTITY_DOCUMENT_RECORD_TYPE, doc);
			al.add(docObj);
		}
		return al.toArray();
	}

	/**
	 * Packs the delete-callback inputs as seven name/value STRUCTs with the fixed names ENTITY_ID,
	 * INTERNAL_NAME, REVISION, ENTITY_TYPE, ENTITY_SUBTYPE, INTERNAL_PATH and ENTITY_URN, in that
	 * order; null values are packed as null.
	 */
	private Object[] getRepositoryFormatForCallbackInput(String entityId,
			String internalName, String revision, String type, String subtype,
			String internalPath, String urn) throws SQLException,
			LibraryException {
		Object[] result = new Object[7];
		Object entityIdEntry[] = { "ENTITY_ID", entityId };
		result[0] = getStruct(ENTITY_NVPAIR_TYPE, entityIdEntry);
		Object intNameEntry[] = { "INTERNAL_NAME", internalName };
		result[1] = getStruct(ENTITY_NVPAIR_TYPE, intNameEntry);
		Object revisionEntry[] = { "REVISION", revision };
		result[2] = getStruct(ENTITY_NVPAIR_TYPE, revisionEntry);
		Object typeEntry[] = { "ENTITY_TYPE", type };
		result[3] = getStruct(ENTITY_NVPAIR_TYPE, typeEntry);
		Object subtypeEntry[] = { "ENTITY_SUBTYPE", subtype };
		result[4] = getStruct(ENTITY_NVPAIR_TYPE, subtypeEntry);
		Object intPathEntry[] = { "INTERNAL_PATH", internalPath };
		result[5] = getStruct(ENTITY_NVPAIR_TYPE, intPathEntry);
		Object urnEntry[] = { "ENTITY_URN", urn };
		result[6] = getStruct(ENTITY_NVPAIR_TYPE, urnEntry);
		return result;
	}

	/**
	 * Copies the callback names into an array, keeping the caller's order.
	 */
	private Object[] getRepositoryFormatForCallbackNames(
			List<String> pluginSortedCallbacks) {
		Object[] result = new Object[pluginSortedCallbacks.size()];
		for (int i = 0; i < pluginSortedCallbacks.size(); i++) {
			result[i] = pluginSortedCallbacks.get(i);
		}
		return result;
	}

	/**
	 * Wraps each entity id as an ENTITY_ID name/value STRUCT for the bulk move procedure.
	 */
	private Object[] getRepositoryFormatForMoveEntities(List<String> entities)
			throws SQLException, LibraryException {

		Object[] result = new Object[entities.size()];
		for (int i = 0; i < entities.size(); i++) {

			Object entityIdEntry[] = { "ENTITY_ID", entities.get(i) };

			result[i] = getStruct(ENTITY_NVPAIR_TYPE, entityIdEntry);
		}

		return result;
	}

	/**
	 * Deletes an entity through the five-argument delete_entity. It passes the callback inputs,
	 * the id, a 1/0 callback switch and the ordered callback list, and reads back a collection of
	 * name/value results. Only a zero DELETE_RESULT returns normally. With callbacks off, any
	 * non-zero result becomes a SQLException carrying that code and the CALLBACK_ERR_DFLT text,
	 * wrapped as databaseError. With callbacks on, 9 gives an i18n callback error, 10 a
	 * callback-threw error, and other codes unknownDeleteCallbackException, each naming
	 * CALLBACK_FAILED.
	 */
	boolean deleteEntity(String uniqueId, String internalName,
			String revision, String type, String subtype, String internalPath,
			String urn, List<String> pluginSortedCallbacks,
			boolean callbackEnabled) throws LibraryException {
		OracleCallableStatement stmt = null;
		int deleteResult = 0, callbackResult = 0;

		String callbackErrSubsystem = null;
		String callbackErrNlsid = null;
		String callbackErrDfltMsg = null;
		String whichCallBackFailed = null;
		try {
			try {

				Object[] callbackInput = getRepositoryFormatForCallbackInput(
						uniqueId, internalName, revision, type, subtype,
						internalPath, urn);

				ARRAY callbackInputArray = getArray(NVPAIR_ARRAY_TYPE,
						callbackInput);
				Object[] pluginSortedCallbackRepFormat = getRepositoryFormatForCallbackNames(pluginSortedCallbacks);
				ARRAY pluginSortedCallbackArray = getArray(CALLBACK_LIST_TYPE,
						pluginSortedCallbackRepFormat);

				stmt = prepareCall(DELETE_ENTITY_WITH_CB);
				stmt.setARRAY(1, callbackInputArray);
				stmt.setString(2, uniqueId);
				stmt.setInt(3, callbackEnabled ? 1 : 0);
				stmt.setARRAY(4, pluginSortedCallbackArray);
				stmt.registerOutParameter(5, OracleTypes.ARRAY,
						NVPAIR_ARRAY_TYPE);

				stmt.execute();

				ARRAY outArray = stmt.getARRAY(5);
				// A null OUT collection, or one with no element array, is reported as its own
				// LibraryException rather than treated as success.
				if (outArray == null)
					throw LibraryException.deleteWithCallbackWithNullOutput();

				Datum[] datumOutArray = outArray.getOracleArray();
				if (datumOutArray == null)
					throw LibraryException
							.deleteWithCallbackWithEmptyOutput();

				// Result pairs are matched by name. Pairs with a null name or value are skipped,
				// unknown names are ignored, and a repeated name keeps the last value. Results not
				// returned keep their defaults: 0 for the two codes and null for the messages.
				for (int i = 0; i < datumOutArray.length; i++) {
					STRUCT o1 = (STRUCT) datumOutArray[i];
					Datum[] nvpair = o1.getOracleAttributes();
					if (nvpair[0] == null || nvpair[1] == null)
						continue;

					if ("DELETE_RESULT".equals(nvpair[0].stringValue()))
						deleteResult = Integer.parseInt(nvpair[1]
								.stringValue());
					else if ("CALLBACK_RESULT".equals(nvpair[0].stringValue()))
						callbackResult = Integer.parseInt(nvpair[1]
								.stringValue());
					else if ("CALLBACK_ERR_DFLT".equals(nvpair[0]
							.stringValue()))
						callbackErrDfltMsg = nvpair[1].stringValue();
					else if ("CALLBACK_ERR_NLSID".equals(nvpair[0]
							.stringValue()))
						callbackErrNlsid = nvpair[1].stringValue();
					else if ("CALLBACK_ERR_SUBS".equals(nvpair[0]
							.stringValue()))
						callbackErrSubsystem = nvpair[1].stringValue();
					else if ("CALLBACK_FAILED".equals(nvpair[0].stringValue()))
						whichCallBackFailed = nvpair[1].stringValue();
				}

				if (deleteResult != 0) {
					if (!callbackEnabled) {
						String reason = callbackErrDfltMsg;
						String state = "";
						throw new SQLException(reason, state, deleteResult);
					} else {
						if (deleteResult == 9) {

							// The resource key joins nlsid and subsystem with '@', so nlsid X and
							// subsystem Y give "X@Y", paired with the default message.
							String dbrKey = callbackErrNlsid + "@"
									+ callbackErrSubsystem;
							DBResourceKey dbr = new DBResourceKey(dbrKey,
									callbackErrDfltMsg);

							throw LibraryException.i18nCallbackError(dbr,
									whichCallBackFailed);
						}

						if (deleteResult == 10) {
							throw LibraryException.callbackThrewException(
									whichCallBackFailed, callbackErrDfltMsg);
						}

						throw LibraryException
								.unknownDeleteCallbackException(whichCallBackFailed);
					}
				}

			} catch (SQLException sqlxcp) {
				throw LibraryException.databaseError(sqlxcp);
			}

		} finally {
			JDBCUtil.close(stmt);
		}

		return deleteResult > 0;

	}

	/**
	 * Deletes without callbacks via the four-argument delete_entity. OUT 3 is a NUMERIC result
	 * code (java.sql.Types 2) and OUT 4 a VARCHAR message (Types 12). A non-zero code is thrown as
	 * a SQLException with that vendor code and then wrapped as databaseError.
	 */
	boolean deleteEntity(String uniqueId, String revision)
			throws LibraryException {
		OracleCallableStatement stmt = null;
		int result;
		try {
			try {
				stmt = prepareCall(DELETE_ENTITY);
				stmt.setString(1, uniqueId);
				stmt.setString(2, revision);
				stmt.registerOutParameter(3, 2);
				stmt.registerOutParameter(4, 12);

				stmt.execute();
				result = stmt.getInt(3);
				if (result != 0) {
					String reason = stmt.getString(4);
					String state = "";
					throw new SQLException(reason, state, result);
				}
			} catch (SQLException sqlxcp) {
				throw LibraryException.databaseError(sqlxcp);
			}
		} finally {
			JDBCUtil.close(stmt);
		}

		return result > 0;
	}

	/**
	 * Detaches stored binary content from a revision by nulling its FILESET_GUID. An unknown
	 * revision id updates no row and raises nothing. Failures are logged with the id before being
	 * wrapped.
	 */
	void clearBinaryData(String internalId) throws LibraryException {
		PreparedStatement stmt = null;
		try {
			stmt = prepareStatement(DELETE_BINARY_INFO);
			stmt.setString(1, internalId);
			stmt.executeUpdate();
		} catch (SQLException sqlxcp) {
			m_log.error("Error while clearing the binary information "
					+ "for entity identified by '" + internalId + "'.", sqlxcp);
			throw LibraryException.databaseError(sqlxcp);
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Runs the repository-wide purge procedure with no arguments.
	 */
	public void purge() throws LibraryException {
		OracleCallableStatement stmt = null;
		try {
			stmt = prepareCall(PURGE);
			stmt.execute();
		} catch (SQLException sqlxcp) {
			throw LibraryException.databaseError(sqlxcp);
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Tenant-scoped purge; the tenant id is passed straight to purge_ten_loc.
	 */
	public void purge(String tenantId) throws LibraryException {
		OracleCallableStatement stmt = null;
		try {
			stmt = prepareCall(TENANT_PURGE);
			stmt.setString(1, tenantId);
			stmt.execute();
		} catch (SQLException sqlxcp) {
			throw LibraryException.databaseError(sqlxcp);
		} finally {
			JDBCUtil.close(stmt);
		}

	}

	/**
	 * Returns 1 when the context is an OracleLibraryContext and 0 otherwise; insertEntity sends
	 * this as the third argument of insert_entity_112.
	 */
	public int isOracleContext() {
		if (m_context instanceof OracleLibraryContext) {
			return 1;
		}
		return 0;
	}

	/**
	 * Creates an entity and its first revision via insert_entity_112, then saves references in a
	 * second call and refreshes the secret properties. OUT 4 is the new entity id, 5 the revision
	 * id, 6 the revision text, 7 the result code and 8 the error message. Known codes map to
	 * specific LibraryExceptions; any other code is thrown as a SQLException with the message and
	 * code, then logged and wrapped as databaseError. On success, the entity's id and revision are
	 * set and the revision id is returned.
	 */
	String insertEntity(LibraryEntity entity) throws LibraryException {
		OracleCallableStatement stmt = null;

		try {
			stmt = prepareCall(INSERT_ENTITY);
			Object entityFormat[] = getRepositoryFormatForEntity(entity);
			setStruct(stmt, 1, ENTITY_TYPE, entityFormat);
			stmt.setString(2, entity.getFileSetId());
			stmt.setInt(3, isOracleContext());
			stmt.registerOutParameter(4, 12);
			stmt.registerOutParameter(5, 12);
			stmt.registerOutParameter(6, 12);
			stmt.registerOutParameter(7, 2);
			stmt.registerOutParameter(8, 12);

			stmt.execute();
			int result = stmt.getInt(7);
			if (result != SUCCESS) {
				if (result == ENTITY_EXISTS_ERR
						|| result == ENTITY_DISPNAME_EXISTS_ERR) {
					throw LibraryException.dupEntityName(entity.getName());
				} else {
					DBDirectory dbdir = DBDirectoryFactory
							.getDBDirectory(m_context);
					// The directory-related errors name the directory by display name, using the
					// entity's Directory object if set and otherwise loading it by directory id.
					if (result == DIRECTORY_EXISTS_ERR) {

						Directory dir = entity.getDirectory();
						if (dir == null) {
							dir = dbdir.getDirectory(entity.getDirectoryId());
						}
						throw LibraryException.dirWithSameNameExistsException(
								entity.getName(), dir.getDisplayName());
					}
					if(result == TYPE_DOESNT_EXIST_ERR)
					{
					  	Directory dir = entity.getDirectory();
					    if(dir == null)
					      dir = dbdir.getDirectory(entity.getDirectoryId());
					    throw LibraryException.typeDoesntExistException(entity.getName(), dir.getDisplayName());
					}
					
					if(result == SUBTYPE_DOESNT_EXIST_ERR)
					{
					  	Directory dir = entity.getDirectory();
					    if(dir == null)
					      dir = dbdir.getDirectory(entity.getDirectoryId());
					    throw LibraryException.subtypeDoesntExistException(entity.getName(), dir.getDisplayName());
					}
					// parentId stays null when the entity carries only a directory id and no
					// Directory object.
					if(result == DIRECTORY_DOES_NOT_EXIST_ERR)
					{
						String parentId = null;
						if(entity.getDirectory() != null)
							parentId = entity.getDirectory().getId();
					    throw LibraryException.parentDirectoryNotFound(parentId);
					}
					if(result == DIRECTORY_ORACLE_OWNED_ERR)
					{
					    throw LibraryException.oracleOwnedDirectoryException();
					}
					if(result == ENTITY_TENANTID_MISMATCH_ERR)
					{
					    throw LibraryException.entityTenantIdMismatchException(entity.getDisplayName());
					}
					String reason = stmt.getString(8);
					String state = "";
					throw new SQLException(reason, state, result);
				}
			} else {
				String id = stmt.getString(4);
				String revision = stmt.getString(6);
				((LibraryEntityImpl) entity).setId(id, revision);
				String revisionId = stmt.getString(5);
				List references = entity.getReferences();
				// References need the new revision id, so they go through insert_references in a
				// separate call after the entity row exists.
				if (references != null && references.size() > 0) {
					insertReferences(new String(entity.getId()), revisionId,
							references, entity.getName());
				}

				Map clrTxtMap = ((LibraryEntityImpl) entity)
						.getClearTextSecretProperties();
				Map encrValMap = ((LibraryEntityImpl) entity)
						.getEncryptedSecretProperties();
				// Secret properties are reloaded only if the entity supplied some, clear text or
				// encrypted. The stored encrypted bytes, keyed by name, are handed to
				// setSecurePropsAfterSave together with the revision id.
				if (!((clrTxtMap == null || clrTxtMap.isEmpty()) && (encrValMap == null || encrValMap
						.isEmpty()))) {
					Map encryptedValMap = getSecretProperties(revisionId);
					((LibraryEntityImpl) entity).setSecurePropsAfterSave(
							encryptedValMap, revisionId);
				}

				return revisionId;
			}
		} catch (SQLException e) {
			m_log.error("SWLIB error=" + e.getMessage(), e);
			throw LibraryException.databaseError(e);
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Sets STATUS on the revision matched by hex entity id and revision text. Rows already at
	 * status 2 are left as they are, and a missing row is not an error.
	 */
	void updateEntityStatus(String entityId, String revision, int status)
			throws LibraryException {
		PreparedStatement stmt = null;
		try {
			stmt = prepareStatement(UPDATE_ENTITY_STATUS);
			stmt.setInt(1, status);
			stmt.setString(2, entityId);
			stmt.setString(3, revision);
			stmt.executeUpdate();
		} catch (SQLException e) {
			m_log.error("Database error in updating status of entity "
					+ entityId + ", revision " + revision + " to status "
					+ status + " : " + e.getMessage(), e);
			throw LibraryException.databaseError(e);
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Updates an entity through update_entity_112, sending the entity record, its full reference
	 * list and a 1/0 isDirty flag in one call. Reference names are checked for '.' before anything
	 * is sent. OUT 5 is the revision text and OUT 6 the revision id, the reverse of insertEntity's
	 * OUT 5 and 6. Codes other than the three mapped ones become a SQLException with OUT 8 as
	 * message, which is logged and wrapped.
	 */
	String updateEntity(LibraryEntity entity) throws LibraryException {
		OracleCallableStatement stmt = null;
		try {
			stmt = prepareCall(UPDATE_ENTITY);
			Object entityFormat[] = getRepositoryFormatForEntity(entity);
			setStruct(stmt, 1, ENTITY_TYPE, entityFormat);
			List references = entity.getReferences();
			for (int i = 0; i < references.size(); i++) {
				LibraryReference curr = (LibraryReference) references.get(i);
				// The pattern [.] matches a literal dot anywhere in the name, so "a.b" is rejected
				// while "ab" passes.
				Pattern p = Pattern.compile("[.]");
				Matcher m = p.matcher(curr.getName());

				if (m.find()) {
					m_log.error("Entity, identified by " + entity.getId()
							+ " entity id, and " + entity.getName()
							+ " name, contains " + "''.'' character.");
					throw LibraryException.referenceNameContainsSpChars(
							entity.getName(), curr.getName());
				}
			}
			Object referenceFormat[] = getRepositoryFormatForReferences(entity);
			setArray(stmt, 2, ENTITY_REFERENCE_LIST_TYPE, referenceFormat);
			// The entity must be a LibraryEntityImpl; its isDirty value is sent as 1 or 0.
			if (((LibraryEntityImpl) entity).isDirty()) {
				stmt.setInt(3, 1);
			} else {
				stmt.setInt(3, 0);
			}
			stmt.setString(4, entity.getFileSetId());
			stmt.registerOutParameter(5, 12);
			stmt.registerOutParameter(6, 12);
			stmt.registerOutParameter(7, 2);
			stmt.registerOutParameter(8, 12);
			stmt.execute();
			int result = stmt.getInt(7);
			if (result != SUCCESS) {
				if (result == ENTITY_EXISTS_ERR) {
					throw LibraryException.dupEntityName(entity.getName());
				} else if (result == DIRECTORY_EXISTS_ERR) {
					Directory dir = entity.getDirectory();
					if (dir == null) {
						DBDirectory dbDir = DBDirectoryFactory
								.getDBDirectory(m_context);
						dir = dbDir.getDirectory(entity.getDirectoryId());
					}
					throw LibraryException.dirWithSameNameExistsException(
							entity.getName(), dir.getDisplayName());
				} else if (result == ENTITY_DOES_NOT_EXIST_ERR) {
					throw LibraryException.entityNotFound(entity.getId() + ":"
							+ entity.getRevision());
				}
				String reason = stmt.getString(8);
				String state = "";
				throw new SQLException(reason, state, result);
			}

			((LibraryEntityImpl) entity).setId(entity.getId(), stmt
					.getString(5));
			String revisionId = stmt.getString(6);

			Map clrTxtMap = ((LibraryEntityImpl) entity)
					.getClearTextSecretProperties();
			Map encrValMap = ((LibraryEntityImpl) entity)
					.getEncryptedSecretProperties();
			if (!((clrTxtMap == null || clrTxtMap.isEmpty()) && (encrValMap == null || encrValMap
					.isEmpty()))) {
				Map encryptedValMap = getSecretProperties(revisionId);
				((LibraryEntityImpl) entity).setSecurePropsAfterSave(
						encryptedValMap, revisionId);
			}
			return revisionId;
		} catch (SQLException e) {
			m_log.error("SWLIB error=" + e.getMessage(), e);
			throw LibraryException.databaseError(e);
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Moves one entity to another directory with a direct UPDATE. The directory id is bound first
	 * and the entity id second, matching SET DIRECTORY_ID = ? ... WHERE ENTITY_ID = ?. The update
	 * count is only printed, so an unknown entity id changes nothing and raises no error.
	 */
	public void moveEntity(String entityId, String catgId)
			throws LibraryException {
		System.out.println("revId " + entityId);
		System.out.println("catgId" + catgId);
		PreparedStatement psSelect = null;
		ResultSet rset = null;
		try {
			psSelect = prepareStatement(MOVE_ENTITY);

			psSelect.setString(1, catgId);
			psSelect.setString(2, entityId);
			System.out.println(MOVE_ENTITY);

			int i = psSelect.executeUpdate();
			System.out.println("update status " + i);
		} catch (SQLException sqlxcp) {
			throw LibraryException.databaseError(sqlxcp);
		} finally {
			JDBCUtil.close(psSelect, rset);
		}
	}

	/**
	 * Moves several entities in one procedure call, sending the ids as an ENTITY_ID name/value
	 * collection plus the target directory id. An empty list sends an empty collection.
	 */
	public void moveEntities(List entityIds, String catgId)
			throws LibraryException {
		OracleCallableStatement stmt = null;

		try {

			Object[] entitiesInput = getRepositoryFormatForMoveEntities(entityIds);
			ARRAY entitiesInputArray = getArray(NVPAIR_ARRAY_TYPE,
					entitiesInput);

			stmt = prepareCall(MOVE_ENTITIES);

			stmt.setArray(1, entitiesInputArray);
			stmt.setString(2, catgId);

			stmt.execute();

		} catch (SQLException sqlxcp) {
			throw LibraryException.databaseError(sqlxcp);
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Inserts the entity's references for an existing revision, first resolving the revision id
	 * from the entity's id and revision (entityNotFound if that fails).
	 */
	void insertReferences(LibraryEntity entity) throws LibraryException {
		String entityId = entity.getId();
		String revision = entity.getRevision();
		String revisionId = getInternalId(entityId, revision);
		try {
			insertReferences(entityId, revisionId, entity.getReferences(),
					entity.getName());
		} catch (SQLException sqlexcp) {
			m_log.error("SWLIB error=" + sqlexcp.getMessage(), sqlexcp);
			throw LibraryException.databaseError(sqlexcp);
		}
	}

	/**
	 * Returns "displayName(revision)" for the revision, so display name Agent with revision 1.0
	 * gives "Agent(1.0)"; null if no row matches. The query runs under the repository owner's
	 * context, and the context is switched back to currentUser on both the normal and the failure
	 * path. Each switch commits the connection.
	 */
	public static String getEntityDispNameWithRev(Connection conn,
			String currentUser, String entId, String rev) throws SQLException {

		String dispName = null;
		String SQL = "select e.display_name||'('||r.revision||')' from mgmt_swlib_entities e, mgmt_swlib_entity_revisions r where e.entity_id = r.entity_id and r.entity_id = ? and r.revision = ?";
		PreparedStatement psSelect = null;
		ResultSet rset = null;
		try {
			setUserContext(conn, null, true);

			psSelect = conn.prepareStatement(SQL);
			psSelect.setString(1, entId);
			psSelect.setString(2, rev);

			rset = psSelect.executeQuery();

			if (rset.next()) {
				dispName = rset.getString(1);
			}
		} catch (Throwable e) {
			JDBCUtil.close(psSelect, rset);

			try {
				setUserContext(conn, currentUser, false);
			} catch (SQLException sqe) {
				m_log.error("SWLIB error=Unable to switch the connection context to the current logged in user. "
						+ sqe.getMessage(), sqe);
				throw sqe;
			}
			throw e;
		}
		JDBCUtil.close(psSelect, rset);

		try {
			setUserContext(conn, currentUser, false);
		} catch (SQLException sqe) {
			m_log.error("SWLIB error=Unable to switch the connection context to the current logged in user. "
					+ sqe.getMessage(), sqe);
			throw sqe;
		}
		return dispName;
	}

	/**
	 * Returns true if the directory, given as a hex GUID, already holds an entity with exactly
	 * this name (an equality match, not lower-cased). It uses the same owner-context switch and
	 * restore as getEntityDispNameWithRev.
	 */
	public static boolean validateDupName(Connection conn,
			String currentUser, String dirGUID, String name)
			throws SQLException {
		String DUP_NAME_SQL = "select name from mgmt_swlib_entities where directory_id= hextoraw(?) and name= ?";
		PreparedStatement psSelect = null;
		ResultSet rset = null;
		boolean found = false;

		try {
			setUserContext(conn, null, true);
			psSelect = conn.prepareStatement(DUP_NAME_SQL);
			psSelect.setString(1, dirGUID);
			psSelect.setString(2, name);
			rset = psSelect.executeQuery();

			found = rset.next();

		} catch (Throwable e) {

			JDBCUtil.close(psSelect, rset);

			try {
				setUserContext(conn, currentUser, false);
			} catch (SQLException sqe) {
				m_log.error("SWLIB error=Unable to swtich the connection context to the current logged in user. "
						+ sqe.getMessage(), sqe);
				throw sqe;
			}

			throw e;
		}
		JDBCUtil.close(psSelect, rset);

		try {
			setUserContext(conn, currentUser, false);
		} catch (SQLException sqe) {
			m_log.error("SWLIB error=Unable to swtich the connection context to the current logged in user. "
					+ sqe.getMessage(), sqe);
			throw sqe;
		}
		return found;
	}

	/**
	 * Sets the EM user context on the connection. With repOwned, the repository owner identity is
	 * used and user is ignored; otherwise user is bound and passed with the literal 1. The
	 * connection is committed right after, so any open transaction on conn is committed as a side
	 * effect. The statement is closed even if execution fails.
	 */
	public static void setUserContext(Connection conn, String user,
			boolean repOwned) throws SQLException {
		OracleCallableStatement stmt = null;
		try {
			if (repOwned) {
				stmt = (OracleCallableStatement) conn
						.prepareCall("BEGIN SETEMUSERCONTEXT(MGMT_USER.GET_REPOSITORY_OWNER, MGMT_USER.OP_SET_IDENTIFIER); END;");
			} else {
				stmt = (OracleCallableStatement) conn
						.prepareCall("BEGIN SETEMUSERCONTEXT(?,1); END;");
				stmt.setString(1, user);
			}

			stmt.execute();

			conn.commit();
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
	}

	/**
	 * Decrypts a value by calling em_crypto.decrypt_bytes in the database and turns the resulting
	 * bytes into a String with the platform default charset; returns null when the query yields no
	 * row.
	 */
	protected String getValue(byte[] encryptedVal) throws LibraryException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {
			stmt = prepareStatement(CLEAR_TEXT);

			stmt.setBytes(1, encryptedVal);
			rset = stmt.executeQuery();

			String clearValue = null;
			if (rset.next()) {
				clearValue = new String(rset.getBytes("CLEAR_TEXT_VAL"));
			}
			return clearValue;
		} catch (SQLException e) {
			throw LibraryException.databaseError(e);
		} finally {
			JDBCUtil.close(stmt);
			JDBCUtil.close(rset);
		}
	}

	/**
	 * Rejects the whole list if any reference name contains '.', before any database call. It then
	 * inserts all references in one insert_references call keyed by the revision id. OUT 3 is the
	 * result code and OUT 4 the message; a non-zero code is thrown as a SQLException for the
	 * caller to wrap.
	 */
	private void insertReferences(String entityId, String revisionId,
			List references, String entityName) throws SQLException,
			LibraryException {
		for (int i = 0; i < references.size(); i++) {
			LibraryReference curr = (LibraryReference) references.get(i);
			Pattern p = Pattern.compile("[.]");
			Matcher m = p.matcher(curr.getName());

			if (m.find()) {
				m_log.error("Entity, identified by " + entityId
						+ " entity id, " + revisionId + " revision id and "
						+ entityName + " name, contains " + "''.'' character.");
				throw LibraryException.referenceNameContainsSpChars(entityName,
						curr.getName());
			}
		}
		OracleCallableStatement stmt = null;
		try {
			stmt = prepareCall(INSERT_REFERENCES);
			Object refFormat[] = getRepositoryFormatForReferences(entityId,
					references);
			setArray(stmt, 1, ENTITY_REFERENCE_LIST_TYPE, refFormat);
			stmt.setString(2, revisionId);
			stmt.registerOutParameter(3, 2);
			stmt.registerOutParameter(4, 12);
			stmt.execute();
			int result = stmt.getInt(3);
			if (result != SUCCESS) {
				String reason = stmt.getString(4);
				String state = "";
				throw new SQLException(reason, state, result);
			}
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Runs caller-supplied SQL for deleted entities and summarizes each row. storageType is bound
	 * at position 1 and location at 2, but location is bound only when storageType is also given.
	 * With storageType null, neither is bound, so sql must then have no placeholders.
	 */
	List getDeletedEntities(String sql, Integer storageType, Long location)
			throws LibraryException {
		PreparedStatement psSelect = null;
		ResultSet rset = null;
		try {
			long startTime = System.currentTimeMillis();
			psSelect = prepareStatement(sql);
			if (storageType != null) {
				psSelect.setInt(1, storageType);
				if (location != null) {
					psSelect.setLong(2, location);
				}
			}
			rset = psSelect.executeQuery();

			long afterFirstQuery = System.currentTimeMillis();
			if (m_log.isDebugEnabled())
				m_log.debug("getDeletedEntities: time for the query = "
						+ (afterFirstQuery - startTime));

			ArrayList entities = new ArrayList();
			while (rset.next()) {
				long beforeBuildEntity = System.currentTimeMillis();
				entities.add(summarizeDeletedEntity(rset));
				long afterBuildEntity = System.currentTimeMillis();
				if (m_log.isDebugEnabled())
					m_log.debug("getDeletedEntities: time for summarizeEntity= "
							+ (afterBuildEntity - beforeBuildEntity));
			}

			long endOfRetrieveEntities = System.currentTimeMillis();
			if (m_log.isDebugEnabled())
				m_log.debug("getDeletedEntities: total time for summarizeEntity= "
						+ (endOfRetrieveEntities - startTime)
						+ ", number of entities processed=" + entities.size());

			return entities;
		} catch (SQLException sqlxcp) {
			throw LibraryException.databaseError(sqlxcp);
		} finally {
			JDBCUtil.close(psSelect, rset);
		}
	}

	/**
	 * Inserts or updates a launch point through one procedure call and returns OUT 2, its id. OUT
	 * 3 is the result code and OUT 4 the message. ENTITY_EXISTS_ERR becomes a same-name error
	 * naming the directory id, DIRECTORY_DOES_NOT_EXIST_ERR a parent-not-found error, and other
	 * codes a SQLException that is logged and wrapped.
	 */
	public String createOrUpdateLaunchPoint(LaunchPoint lauchPoint)
			throws LibraryException {

		OracleCallableStatement stmt = null;

		try {
			stmt = prepareCall(INSERT_LAUNCH_POINT);
			Object lauchPointFormat[] = getRepositoryFormatForLaunchPoint(lauchPoint);
			setStruct(stmt, 1, LAUNCH_POINT_TYPE, lauchPointFormat);
			stmt.registerOutParameter(2, 12);
			stmt.registerOutParameter(3, 2);
			stmt.registerOutParameter(4, 12);
			stmt.execute();
			int result = stmt.getInt(3);
			if (result != SUCCESS) {

				String reason = stmt.getString(4);
				String state = "";

				if (result == ENTITY_EXISTS_ERR) {
					throw LibraryException.entWithSameNameExistsException(lauchPoint.getName(),lauchPoint.getDirectoryId());
				}
				if(result == DIRECTORY_DOES_NOT_EXIST_ERR)
				{
					String parentId =  lauchPoint.getDirectoryId();
					throw LibraryException.parentDirectoryNotFound(parentId);
				}
				
				throw new SQLException(reason, state, result);
			} else {
				return stmt.getString(2);
			}
		} catch (SQLException e) {
			m_log.error("SWLIB error=" + e.getMessage(), e);
			throw LibraryException.databaseError(e);
		} finally {
			JDBCUtil.close(stmt);
		}

	}

	/**
	 * Base search query; it already ends inside the WHERE clause, so every filter appended to it
	 * starts with AND. HAS_SECRET_PROPS comes from an outer join to the secret-property table. It
	 * is 1 if any property of the revision has a non-null encrypted value, and 0 otherwise,
	 * including when there are none. The lower-case table name in that subquery keeps spliceJoin's
	 * upper-case search on the main FROM list.
	 */
	private static String SELECT_ENTITY_REVISION = "SELECT RAWTOHEX(R.REVISION_ID) AS REVISION_ID, "
			+ "RAWTOHEX(R.ENTITY_ID) AS ENTITY_ID, "
			+ "E.NAME, "
			+ "E.OWNER, "
			+ "E.CREATION_DATE, "
			+ "E.DESCRIPTION, "
			+ "E.TYPE, "
			+ "RAWTOHEX(E.DIRECTORY_ID) AS DIRECTORY_ID, "
			+ "E.VENDOR, "
			+ "R.DATA_TYPE, "
			+ "R.CHECKSUM, "
			+ "R.REVISION, "
			+ "R.MODIFIED_DATE, "
			+ "R.REVISION_AUTHOR, "
			+ "R.STATUS, "
			+ "R.PRODUCT, "
			+ "R.PRODUCT_VERSION, "
			+ "MS.MATURITY_STATUS, "
			+ "RAWTOHEX(R.FILESET_GUID) AS FILESET_GUID, "
			+ "E.DISPLAY_NAME, "
			+ "E.NAME_NLSID, "
			+ "E.NAME_SUBSYSTEM, "
			+ "E.DESCRIPTION_NLSID, "
			+ "E.DESCRIPTION_SUBSYSTEM, "
			+ "E.ORACLE_OWNED, "
			+ "R.EXTERNAL_ID, "
			+ "(select max(NVL2(P1.PROP_ENCRYPTED_VAL, 1, 0)) "
			+ " from mgmt_swlib_entity_revisions r1, mgmt_swlib_secret_props p1 "
			+ " where r1.revision_id=p1.group_id(+) "
			+ " and r.revision_id=r1.revision_id) as HAS_SECRET_PROPS, "
			+ " R.TENANT_ID "
			+ "FROM MGMT_SWLIB_ENTITIES E, MGMT_SWLIB_ENTITY_REVISIONS R, "
			+ "MGMT_SWLIB_MATURITY_STATUS MS "
			+ "WHERE E.ENTITY_ID = R.ENTITY_ID AND "
			+ "MS.MATURITY_STATUS_ID = R.MATURITY_STATUS_ID ";

	private static String SELECT_BY_ENTITY_ID = " AND E.ENTITY_ID = HEXTORAW(?)";
	private static String SELECT_BY_CURRENT = " AND R.IS_CURRENT = 1";
	/**
	 * Production means the highest MATURITY_STATUS_ID present, which is the last level stored by
	 * saveMaturityStatusLevels.
	 */
	private static String SELECT_BY_PRODUCTION = " AND "
			+ "MS.MATURITY_STATUS_ID IN " + "(SELECT MAX(MATURITY_STATUS_ID) "
			+ "FROM MGMT_SWLIB_MATURITY_STATUS)";
	/**
	 * Orders case-insensitively by name, then newest MODIFIED_DATE first; getInternalId's
	 * PRODUCTION lookup takes the first row of this order.
	 */
	private static String ORDER_BY_NAME_AND_PRODUCTION = " ORDER BY LOWER(E.NAME) ASC, R.MODIFIED_DATE DESC";
	private static String SELECT_BY_REVISION = " AND R.REVISION = ?";
	private static String SELECT_BY_NAME = " AND E.NAME = ?";
	private static String SELECT_LIKE_NAME = " AND LOWER(E.NAME) LIKE LOWER(?)";
	private static String PLATFORM_JOIN = "MGMT_SWLIB_ENTITY_PLATFORMS PL, ";
	private static String SELECT_BY_PLATFORM = " AND PL.ENTITY_ID = E.ENTITY_ID AND PL.PLATFORM = ?";

	/**
	 * The alias suffix keeps each parameter join distinct; i = 1 gives
	 * "MGMT_SWLIB_ENTITY_PARAMETERS P1, ".
	 */
	private static String PARAMETER_JOIN(int i) {
		return "MGMT_SWLIB_ENTITY_PARAMETERS P" + i + ", ";
	}

	private static String REV_PARAMETER_JOIN(int i) {
		return "MGMT_SWLIB_REVISION_PARAMETERS RP" + i + ", ";
	}

	private static String SELECT_BY_PARAMETER(int i) {
		return " AND P" + i + ".ENTITY_ID = E.ENTITY_ID AND P" + i
				+ ".NAME = ? AND P" + i + ".VALUE = ?";
	}

	/**
	 * Revision property values are compared with LIKE, while entity property values in
	 * SELECT_BY_PARAMETER use =.
	 */
	private static String SELECT_BY_REV_PARAMETER(int i) {
		return " AND RP" + i + ".REVISION_ID = R.REVISION_ID AND RP" + i
				+ ".NAME = ? AND RP" + i + ".VALUE LIKE ?";
	}

	private static String SELECT_BY_TYPE = " AND E.TYPE LIKE ?";
	private static String SELECT_BY_PRODUCT = " AND R.PRODUCT = ?";
	private static String SELECT_BY_PRODUCT_VER = " AND R.PRODUCT_VERSION = ?";
	private static String SELECT_BY_VENDOR = " AND E.VENDOR = ?";
	private static String SELECT_BY_AUTHOR = " AND E.OWNER = ?";
	private static String SELECT_LIKE_PRODUCT = " AND LOWER(R.PRODUCT) LIKE LOWER(?)";
	private static String SELECT_LIKE_PRODUCT_VER = " AND LOWER(R.PRODUCT_VERSION) LIKE LOWER(?)";
	private static String SELECT_LIKE_VENDOR = " AND LOWER(E.VENDOR) LIKE LOWER(?)";
	private static String SELECT_LIKE_AUTHOR = " AND LOWER(E.OWNER) LIKE LOWER(?)";
	private static String SELECT_BY_MATURITY = " AND MS.MATURITY_STATUS = ?";
	private static String SELECT_BY_STATUS = " AND R.STATUS = ?";
	/**
	 * Default status filter, used when no explicit status is requested; it hides rows whose status
	 * is 2 or 5.
	 */
	private static String SELECT_STATUS_DEFAULT = " AND R.STATUS NOT IN (2,5)";
	private static String SELECT_BY_DIRECTORY = " AND E.DIRECTORY_ID = HEXTORAW(?)";
	private static String SELECT_BY_DIRECTORY_NULL = " AND E.DIRECTORY_ID IS NULL";
	private static String SELECT_FROM_DATE = " AND R.MODIFIED_DATE > ?";
	private static String SELECT_TO_DATE = " AND R.MODIFIED_DATE < ?";
	private static String REF_TARGET_JOIN = "MGMT_SWLIB_ENTITY_REFERENCES REF, ";
	/**
	 * Also hides source revisions with status 2 or 5, even when an explicit status filter is
	 * present.
	 */
	private static String SELECT_BY_REF_TARGET = " AND REF.SOURCE_ID = R.REVISION_ID AND REF.TARGET_ID = HEXTORAW(?) AND R.STATUS NOT IN (2,5)";
	/**
	 * TARGET_PRODUCTION is bound by addArguments as 1 for PRODUCTION or 0 for CURRENT.
	 */
	private static String SELECT_BY_REF_TARGET_CURRENT = " AND REF.TARGET_REVISION_ID IS NULL AND REF.TARGET_PRODUCTION = ?";
	private static String REF_TARGET_REVISION_JOIN = "MGMT_SWLIB_ENTITY_REVISIONS TARGET_REV, ";
	private static String SELECT_BY_REF_TARGET_REVISION = " AND REF.TARGET_REVISION_ID = TARGET_REV.REVISION_ID AND TARGET_REV.REVISION = ?";
	private static String SELECT_PLATFORMS = "SELECT PLATFORM FROM MGMT_SWLIB_ENTITY_PLATFORMS "
			+ "WHERE ENTITY_ID = HEXTORAW(?)";
	private static String SELECT_PARAMETERS = "SELECT NAME, VALUE FROM MGMT_SWLIB_ENTITY_PARAMETERS "
			+ "WHERE ENTITY_ID = HEXTORAW(?)";
	private static String SELECT_SECRET_PROPS = "SELECT PROP_NAME, PROP_ENCRYPTED_VAL FROM MGMT_SWLIB_SECRET_PROPS "
			+ "WHERE GROUP_ID = hextoraw(?)";
	private static String SELECT_REV_PARAMETERS = "SELECT NAME, VALUE FROM MGMT_SWLIB_REVISION_PARAMETERS "
			+ "WHERE REVISION_ID = HEXTORAW(?)";
	private static String SELECT_DOCUMENTS_BY_ENTITY = "SELECT NAME, "
			+ "VALUE FROM MGMT_SWLIB_ENTITY_DOCUMENTS WHERE "
			+ "REVISION_ID = HEXTORAW(?) AND REFERENCE_ID IS NULL";
	private static String SELECT_DOCUMENTS_BY_REFERENCE = "SELECT NAME, "
			+ "VALUE FROM MGMT_SWLIB_ENTITY_DOCUMENTS WHERE "
			+ "REVISION_ID = HEXTORAW(?) AND REFERENCE_ID = HEXTORAW(?)";
	/**
	 * The left outer join keeps references with no pinned target revision; for those, REVISION and
	 * TARGET_REVISION_ID are null, which buildReference detects.
	 */
	private static String SELECT_REFERENCE = "SELECT RAWTOHEX(REF.REFERENCE_ID) AS REFERENCE_ID, "
			+ "RAWTOHEX(REF.SOURCE_ID) AS SOURCE_ID, REF.NAME, REF.TYPE, "
			+ "RAWTOHEX(REF.TARGET_ID) AS TARGET_ID, "
			+
			"RAWTOHEX(REF.TARGET_REVISION_ID) AS TARGET_REVISION_ID, "
			+ "REF.TARGET_PRODUCTION, REV.REVISION FROM MGMT_SWLIB_ENTITY_REFERENCES REF "
			+
			"LEFT OUTER JOIN MGMT_SWLIB_ENTITY_REVISIONS REV ON REF.TARGET_REVISION_ID = REV.REVISION_ID";
	private static String SELECT_REFERENCE_BY_SOURCE = SELECT_REFERENCE
			+ " WHERE REF.SOURCE_ID = HEXTORAW(?) ORDER BY REF.REFINDEX ASC";
	private static String UPDATE_ENTITY_STATUS = "UPDATE MGMT_SWLIB_ENTITY_REVISIONS "
			+ "SET STATUS = ? WHERE "
			+
			"ENTITY_ID = hextoraw(?) AND REVISION = ? AND STATUS != 2";
	private static String SELECT_ENTITY_PROP = "SELECT PROP_NAME, VALUE FROM EM_SWLIB_ENTITY_PROPS WHERE ENTITY_ID = HEXTORAW(?)";
	private static String INSERT_REFERENCES = "begin mgmt_swlib.insert_references(?,?,?,?); end;";
	private static String INSERT_REVISION = "begin mgmt_swlib.insert_revision(?,?,?,?,?,?); end;";
	private static String INSERT_ENTITY = "begin mgmt_swlib.insert_entity_112(?,?,?,?,?,?,?,?); end;";
	private static String UPDATE_ENTITY = "begin mgmt_swlib.update_entity_112(?,?,?,?,?,?,?,?); end;";
	private static String DELETE_ENTITY = "begin mgmt_swlib.delete_entity(?,?,?,?); end;";
	private static String DELETE_ENTITY_WITH_CB = "begin mgmt_swlib.delete_entity(?,?,?,?,?); end;";
	private static String INSERT_LAUNCH_POINT = "begin mgmt_swlib.insert_or_update_launch_point(?,?,?,?); end;";
	/**
	 * Decryption runs in the database; the result column is named CLEAR_TEXT_VAL for getValue to
	 * read.
	 */
	private static String CLEAR_TEXT = "SELECT em_crypto.decrypt_bytes(?) "
			+ "CLEAR_TEXT_VAL FROM DUAL";
	private static String SELECT_MATURITY_LEVELS = "SELECT * FROM MGMT_SWLIB_MATURITY_STATUS ORDER BY MATURITY_STATUS_ID ASC";
	private static String FLUSH_MATURITY_LEVELS = "DELETE FROM MGMT_SWLIB_MATURITY_STATUS";
	private static String INSERT_MATURITY_LEVEL = "INSERT INTO MGMT_SWLIB_MATURITY_STATUS"
			+ "(MATURITY_STATUS_ID, MATURITY_STATUS) VALUES(?, ?)";
	private static String DELETE_BINARY_INFO = "UPDATE MGMT_SWLIB_ENTITY_REVISIONS"
			+ " SET FILESET_GUID = NULL WHERE REVISION_ID = HEXTORAW(?)";
	/**
	 * Builds the file path by concatenating the storage location's base path with the file entry's
	 * storage path, following the joins from revision to fileset to file entry to location.
	 */
	private static String SELECT_FILE = "SELECT loc.base_path||fsys.storage_path as EXTERNAL_KEY FROM "
			+ "em_swlib_oms_locations loc, em_swlib_fsys_fileentries fsys, "
			+ "em_swlib_fs_fileentries fs, mgmt_swlib_entity_revisions er "
			+ "WHERE er.fileset_guid = fs.fileset_guid AND "
			+ "fs.fileentry_guid = fsys.fileentry_guid AND "
			+ "loc.location_id = fsys.location_id AND "
			+ "er.revision_id = HEXTORAW(?)";
	private static String MOVE_ENTITY = "UPDATE  MGMT_SWLIB_ENTITIES SET DIRECTORY_ID = HEXTORAW(?) WHERE ENTITY_ID = HEXTORAW(?)";
	private static String MOVE_ENTITIES = "begin mgmt_swlib.updateParentFolderForEntities(?,?);end;";
	private static String PURGE = "begin mgmt_swlib.purge_112();end;";
	private static String TENANT_PURGE = "begin mgmt_swlib.purge_ten_loc(?);end;";
}
