/*
 * Manages the masking column rules of a masking definition kept in the repository. Requested
 * sensitive columns are checked against the target database, and a dependency analysis finds their
 * parent, foreign-key and dependent columns. The column rules and their ordered masking rules are
 * then written through repository statements and PL/SQL blocks. The repository connection given to
 * the constructor is shared by the instance methods, while each public call opens its own target
 * connection from a credential and closes it in a finally block. Creation runs from the
 * header-based createColumnRules through validateCreateColumnRules into add_ss_column,
 * createMaskingRule and createMaskingRuleEntries. autoAssign instead gathers the sensitive columns
 * itself and picks formats through getMaskingRulesForColumn and assignDefaultFormat, and samples
 * come from a show-sample SQL that is built by the mask script generator and run on the target.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.manager;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.bean.AssociatedDatabase;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.manager.AssociatedDatabaseManager;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.SensitiveColumn;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.TypeMetadata;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.Credential;
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.CredentialFactory;
import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.Target;
import oracle.sysman.db.restfulapi.dbsec.dms.common.manager.CommonManager;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.DmsException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.IncorrectStateException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InternalServerException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.dms.format.bean.Format;
import oracle.sysman.db.restfulapi.dbsec.dms.format.bean.FormatEntryTemplate;
import oracle.sysman.db.restfulapi.dbsec.dms.format.manager.FormatManager;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.BulkCreateColumnRuleDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.CreateColumnRuleDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.CreateMaskingRuleDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.GenerateSampleDataDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingColumnRule;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingColumnRuleSummary;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingDfnInputs;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingDfnOverview;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingEntry;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingRuleSummary;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.PrepareColumnsMaskRuleInput;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.RelatedColumn;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.utils.FormatEntryToMaskingEntryConverter;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.utils.MaskingSQLs;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.SQLUtils;
import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.dbTarget.db.masking.uibean.DeployFormatLibrary;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingRule;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.db.adb.util.ADBTargetUtils;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.eng.TREngColumnRule;
import oracle.sysman.emo.trb.eng.TREngMaskScriptGenerator;
import oracle.sysman.emo.trb.eng.TREngRuleEntry;
import oracle.sysman.emo.trb.eng.TREngSSColumn;

import org.apache.commons.lang.StringUtils;

/**
 *
 * Manager for handling a masking column rule
 * 
 *
 */
public class ColumnRuleMgr {
	private static final LoggerWrapper logger = LoggerWrapper.getInstance(ColumnRuleMgr.class);
	/**
	 * Repository connection for every repository read and write here. Writing methods switch its
	 * auto-commit off and leave it off, so other users of this connection inherit that setting.
	 */
	private final Connection reposConn;

	/**
	 * Takes the connection as given; no method in this class closes it, so its lifetime belongs to
	 * the caller.
	 */
	public ColumnRuleMgr(Connection reposConn) {
		this.reposConn = reposConn;
	}

	// DataMap of Category and the corresponding lMF present in that category.
	private static final Map<String, String> dataMap = new HashMap<>();

	static {
		// Sensitive type names whose fallback masking rule is a shuffle. getMaskingRulesForColumn
		// consults this only when the sensitive type has no default format id in the repository.
		String[] shuffleKeys = {
				"Academic Degree", "Academic Level", "Admission Year", "Course Name", "Department Name",
				"Field of Study", "Grade", "Graduation Year", "Caste", "Disability", "Ethnicity", "Gender",
				"Height", "Job Code", "Job Title", "Marital Status", "Occupation", "Political Party",
				"Pregnancy", "Race", "Religion", "Sexual Orientation", "Smoker", "Trade Union", "Weight",
				"Card Expiration Date", "Card Type", "Blood Pressure", "Blood Type"
		};

		// Sensitive type names whose fallback masking rule is a null value; used the same way as
		// the shuffle names.
		String[] nullValueKeys = {
				"Fingerprint", "Photo", "Genetic Data"
		};

		// Populate shuffle keys
		for (String key : shuffleKeys) {
			dataMap.put(key, "SH");
		}

		// Populate null value keys
		for (String key : nullValueKeys) {
			// Runs after the shuffle loop, so a name placed in both arrays would end up mapped to
			// NV, because put overwrites the earlier value.
			dataMap.put(key, "NV");
		}
	}

	// Generates the column group name to be used
	private static String generateColumnGroupName(Connection reposConn) throws SQLException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			preparedStatement = reposConn.prepareStatement("select sysman.dm_column_group_seq.nextval from dual");
			resultSet = preparedStatement.executeQuery();
			if (!resultSet.next())
				throw new InternalServerException();
			return resultSet.getString(1);
		} finally {
			JDBCUtil.close(preparedStatement, resultSet);
		}
	}

	/**
	 * Returns, for each column group name, the dependency-analysis parent rows of its members. It
	 * throws when any grouped column is absent from the parent rows, which this code treats as a
	 * column that has a parent of its own.
	 */
	private static Map<String, List<DictionaryData>> validateAllColumnsAreParents(
			Map<String, Set<CreateColumnRuleDetails>> columnGroupsMap, GenDataObjectList parentColumns) {

		// Adding parent info to columnGroupParentsMap
		Map<String, List<DictionaryData>> columnGroupParentsMap = new HashMap<>();
		Map<String, DictionaryData> parents = new HashMap<>();
		// getMax is used as the item count of the list; the index runs from 0 to count minus 1.
		int n = parentColumns.getMax();
		for (int i = 0; i < n; ++i) {
			DictionaryData columnData = (DictionaryData) parentColumns.getActualItem(i);
			// The key is built with the same triplet helper as the lookup below, so a column
			// matches only when owner, table and column all agree exactly.
			parents.put(MaskingColumnRule.getTripletKeyString(
					(String) columnData.selectValue(null, "OWNER"),
					(String) columnData.selectValue(null, "TABLE_NAME"),
					(String) columnData.selectValue(null, "COLUMN_NAME")), columnData);
		}
		// Case that extra columns have parents
		StringBuilder columnsWithParentsSb = new StringBuilder();
		for (Map.Entry<String, Set<CreateColumnRuleDetails>> columnGroupsEntry : columnGroupsMap.entrySet()) {
			for (CreateColumnRuleDetails columnRule : columnGroupsEntry.getValue()) {
				String key = MaskingColumnRule.getTripletKeyString(columnRule.getSchemaName(),
						columnRule.getObjectName(), columnRule.getColumnName());
				DictionaryData parent = parents.get(key);
				if (parent == null) {
					// Each missing key is prefixed with ", ", and substring(2) below strips the
					// first separator. For example, missing keys A and B build ", A, B", which is
					// reported as "A, B".
					columnsWithParentsSb.append(", ").append(key);
					continue;
				}
				// A group's list is created on the first parent found for it, so a group whose
				// members all fail the lookup gets no entry; that case throws below in any event.
				columnGroupParentsMap
						.computeIfAbsent(columnGroupsEntry.getKey(), ignored -> new ArrayList<>())
						.add(parent);
			}
		}
		if (columnsWithParentsSb.length() > 0) // Extra columns have parents
			throw new InvalidParameterException(
					DMSUtils.getStringFromMaskingResourceBundle("MSKGRPERR_MUST_NOT_HAVE_PARENTS",
							columnsWithParentsSb.substring(2)));
		return columnGroupParentsMap;
	}

	// Rejects LOB and BFILE columns in a column group
	private static void validateNoInvalidDataTypeColumns(Set<CreateColumnRuleDetails> columnRulesToCreate) {
		StringBuilder invalidColumns = new StringBuilder();
		for (CreateColumnRuleDetails columnRuleDetails : columnRulesToCreate) {
			TypeMetadata typeMetadata = columnRuleDetails.getTypeMetadata();
			// Matches type names ending in LOB (CLOB, BLOB, NCLOB and so on) or equal to BFILE,
			// ignoring case. A column with no metadata or no type name passes.
			if ((typeMetadata != null) && (typeMetadata.getType() != null) &&
					(typeMetadata.getType().toUpperCase().endsWith("LOB") ||
							typeMetadata.getType().equalsIgnoreCase("BFILE"))) {
				// Adding in invalid column if LOB when it shouldn't be
				if (invalidColumns.length() > 1) {
					invalidColumns.append(", ");
				}
				// Offending columns are listed as schema.object.column in the error message.
				invalidColumns.append(columnRuleDetails.getSchemaName()).append(".")
						.append(columnRuleDetails.getObjectName())
						.append(".")
						.append(columnRuleDetails.getColumnName());
			}
		}
		if (invalidColumns.length() > 0) {
			throw new InvalidParameterException(
					DMSUtils.getStringFromMaskingResourceBundle("LOB_COLUMN_ERR", invalidColumns.toString()));
		}
	}

	// Builds the show-sample SQL for a single masking rule of a column.
	public static String getShowSampleMaskSQL(EMConnection targetConnection, String schemaName, String objectName,
			String columnName, int order, String condition, List<Map<String, Object>> formatEntries,
			String postProcessingFunction) throws SQLException {
		// Packs the loose arguments into a details bean without type metadata, so the private
		// overload looks the column type up on the target.
		GenerateSampleDataDetails generateSampleDataDetails = new GenerateSampleDataDetails();
		generateSampleDataDetails.setSchemaName(schemaName);
		generateSampleDataDetails.setObjectName(objectName);
		generateSampleDataDetails.setColumnName(columnName);
		generateSampleDataDetails.setOrder(order);
		generateSampleDataDetails.setCondition(condition);
		generateSampleDataDetails.setFormatEntries(formatEntries);
		generateSampleDataDetails.setPostProcessingFunction(postProcessingFunction);
		return getShowSampleMaskSQL(targetConnection, generateSampleDataDetails);
	}

	// Validate no nested tables are added.
	private void validateNoNestedTables(EMConnection targetConnection, String schemaName, String objectName)
			throws SQLException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			// Counts the nested tables whose parent is the given table. Any non-zero count rejects
			// the whole table, not only the requested column.
			preparedStatement = targetConnection
					.prepareStatement("SELECT count(*) from sys.dba_nested_tables \n" + "WHERE owner = :1 "
							+ "and parent_table_name = :2");
			preparedStatement.setString(1, schemaName);
			preparedStatement.setString(2, objectName);
			resultSet = preparedStatement.executeQuery();
			// The count is compared as the string "0"; no row at all lets the table pass.
			if (resultSet.next() && !resultSet.getString(1).equals("0"))
				throw new InvalidParameterException(
						DMSUtils.getStringFromMaskingResourceBundle("ERR_NESTED_TABLE_UNSUPPORTED",
								String.join(".", schemaName, objectName)));
		} finally {
			JDBCUtil.close(preparedStatement, resultSet);
		}
	}

	/**
	 * Returns normally when the column has no check constraint (type 'C') and throws
	 * InvalidParameterException as soon as one is found. Only auto-assignment calls it, and there
	 * the throw causes the column to be skipped rather than fail the request.
	 */
	private void isCheckConstraintsEnabled(EMConnection targetConn, String schemaName, String tableName,
			String columnName) throws SQLException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = targetConn.prepareStatement(
					"select ac.CONSTRAINT_NAME from ALL_CONSTRAINTS ac, ALL_cons_columns acc where ac.CONSTRAINT_NAME = acc.CONSTRAINT_NAME AND ac.constraint_type ='C' AND acc.OWNER = ? AND acc.TABLE_NAME = ? AND acc.COLUMN_NAME = ?");
			pstmt.setString(1, schemaName);
			pstmt.setString(2, tableName);
			pstmt.setString(3, columnName);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				throw new InvalidParameterException(
						DMSUtils.getStringFromMaskingResourceBundle("CHECK_CONS_FORMAT_MESSAGE",
								String.join(".", schemaName, tableName, columnName)));
			}
		} finally {
			JDBCUtil.close(pstmt, rs);
		}
	}

	/**
	 * Builds, without running it, a SELECT that applies one masking rule's format entries to a
	 * column by using the mask script generator in show-sample mode. It returns null when the
	 * format entries convert to no masking entries. Missing type metadata is fetched from the
	 * target and stored on the passed details, so the caller sees that change.
	 */
	private static String getShowSampleMaskSQL(EMConnection targetConnection,
			GenerateSampleDataDetails generateSampleDataDetails) throws SQLException {
		// start building the show sample masking SQL
		DMSUtils.validateDbmsCryptoPrivilege(targetConnection);
		// One locale feeds both the generator and the substring position setup below, so the two
		// agree on locale-dependent formatting.
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		// The generator reuses the target connection's user, password and connecting role.
		TREngMaskScriptGenerator gen = new TREngMaskScriptGenerator(new TRDBAccess(targetConnection), locale, "",
				targetConnection.getUsername(), targetConnection.getPassword(),
				targetConnection.getConnectingRole(), null);
		gen.setIsShowSample(true);

		String sql = null;
		// Type metadata has to exist before the conversion below, because the converter takes it
		// as an argument.
		if (generateSampleDataDetails.getTypeMetadata() == null) {
			generateSampleDataDetails.setTypeMetadata(TypeMetadata.fromTarget(targetConnection,
					generateSampleDataDetails.getSchemaName(), generateSampleDataDetails.getObjectName(),
					generateSampleDataDetails.getColumnName()));
		}

		List<MaskingEntry> maskingEntries = FormatEntryToMaskingEntryConverter
				.convertFormatEntriesToMaskingEntries(generateSampleDataDetails.getFormatEntries(),
						generateSampleDataDetails.getPostProcessingFunction(),
						generateSampleDataDetails.getTypeMetadata());

		if ((maskingEntries != null) && !maskingEntries.isEmpty()) {
			int size = maskingEntries.size();
			TREngRuleEntry[] formatEntries = new TREngRuleEntry[size];
			for (int i = 0; i < maskingEntries.size(); ++i) {
				TREngRuleEntry formatEntry = new TREngRuleEntry();
				MaskingEntry re = maskingEntries.get(i);
				// Initialize
				formatEntry.initialize(i + 1, re.getRuleType(), re.getRuleOption(), re.getRuleLow(),
						re.getRuleHigh(), re.getFixedString(), re.getFixedNumber(),
						MaskingRule.removeDoubleQuotes(re.getTableSchema()),
						MaskingRule.removeDoubleQuotes(re.getTableName()),
						MaskingRule.removeDoubleQuotes(re.getColumnName()), re.getUdf(),
						re.getStartDate() != null ? new Timestamp(re.getStartDate().getTime()) : null,
						re.getEndDate() != null ? new Timestamp(re.getEndDate().getTime()) : null,
						getALArray(re), re.getRegularExpression());
				formatEntry.dumpTREngRuleEntry();
				formatEntries[i] = formatEntry;
			}

			int order = generateSampleDataDetails.getOrder();
			// The column rule carries the order and condition from the details together with every
			// converted entry.
			TREngColumnRule trEngColumnRule = new TREngColumnRule(order, generateSampleDataDetails.getCondition(),
					null, formatEntries);

			// The column wrapper holds exactly one column rule, the one built above.
			TREngSSColumn trEngSSColumn = new TREngSSColumn(generateSampleDataDetails.getSchemaName(),
					generateSampleDataDetails.getObjectName(), generateSampleDataDetails.getColumnName(), "", 5,
					new TREngColumnRule[] {trEngColumnRule});

			// dataType
			String dataType = TypeMetadata.getDataType(generateSampleDataDetails.getTypeMetadata());
			// init DM substring begin positions
			try {
				// Substring begin positions are computed from the column data type before the
				// script is generated. Any failure is logged and turned into a detail-free
				// internal error.
				trEngSSColumn.genDMSubstrBeginPos(locale, dataType);
			} catch (Exception e) {
				logger.fatal("Exception initializing rule entries", e);
				throw new InternalServerException();
			}

			// ssCols
			Vector ssCols = new Vector();
			ssCols.add(trEngSSColumn);

			// Generating maskSQL
			try {
				// dataType
				Vector dtype = new Vector();
				dtype.add(dataType);
				// DUAL is passed as the table name of the generated script. Failures are logged
				// and replaced by a generic internal error.
				sql = gen.getMaskScript(ssCols, "DUAL", dtype, false, false, null);
			} catch (Exception e) {
				logger.fatal("Exception executing sample sql", e);
				throw new InternalServerException();
			}
			logger.debug("Show Sample SQL for [" + generateSampleDataDetails.getSchemaName() + "."
					+ generateSampleDataDetails.getObjectName() + "." + generateSampleDataDetails.getColumnName()
					+ "] = " + sql);
		}
		return sql;
	}

	/**
	 * Returns the values of an ARRAY_LIST entry, or null for any other entry type. For date
	 * columns it first tries the date-list parser, which fills a LinkedHashSet so duplicates drop
	 * and first-seen order stays. When that parse fails it falls through to the plain comma split.
	 */
	private static String[] getALArray(MaskingEntry ruleEntry) {
		if ((ruleEntry == null) || !FormatEntryTemplate.ARRAY_LIST.type.equals(ruleEntry.getRuleType()))
			return null;
		String inputString = ruleEntry.getFirstInput();
		if (MaskingUtils.isDateType(ruleEntry.getTypeMetadata())) {
			LinkedHashSet<String> hs = new LinkedHashSet<String>();
			String trimmedInputString = inputString.trim();
			if (MaskingUtils.isValidDateArrayList(hs, trimmedInputString,
					EMExecutionContext.getExecutionContext().getLocale()))
				return hs.toArray(new String[0]);
		}
		if (inputString != null) {
			// A limit of -1 keeps empty pieces. For example, "a, ,b," splits into "a", " ", "b"
			// and "", and trimming then gives "a", "", "b" and "".
			String[] alArray = inputString.split(",", -1);
			for (int i = 0, n = alArray.length; i < n; ++i)
				if (alArray[i] != null)
					alArray[i] = alArray[i].trim();
			return alArray;
		}
		return null;
	}

	/**
	 * True when any format entry's type equals the TRUNCATE template type, ignoring case. An entry
	 * without a type compares as the empty string and does not match.
	 */
	private static boolean hasTREntry(List<Map<String, Object>> formatEntries) {
		for (Map<String, Object> formatEntry : formatEntries) {
			if (FormatEntryTemplate.TRUNCATE.type
					.equalsIgnoreCase((String) formatEntry.getOrDefault("type", "")))
				return true;
		}
		return false;
	}

	/**
	 * Runs the show-sample SQL on the target and collects the second column of each row as one
	 * sample string. Blank SQL, meaning no masking entries, returns an empty list before the
	 * masking seed is touched.
	 */
	public static List<String> generateSamples(EMConnection targetConnection,
			GenerateSampleDataDetails generateSampleDataDetails) throws SQLException {
		String sql = getShowSampleMaskSQL(targetConnection, generateSampleDataDetails);
		List<String> generatedSamples = new ArrayList<>();
		if (StringUtils.isBlank(sql)) {
			return generatedSamples;
		}
		// Execute the SQL
		try {
			// The masking seed is set on the target session before the query runs; any failure
			// there is reported as a masking package setup error.
			MaskingUtils.setMaskingSeed(targetConnection);
		} catch (Exception exception) {
			throw new InternalServerException(
					DMSUtils.getStringFromMaskingResourceBundle("MASKING_PACKAGE_SETUP_ERROR",
							exception.toString()));
		}
		logger.debug("ColumnRuleMgr.generateSampleData - starting sample data generation");
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = targetConnection.prepareStatement(sql);
			rs = stmt.executeQuery();
			while (rs.next()) {
				generatedSamples.add(rs.getString(2));
			}
			logger.debug("ColumnRuleMgr.generateSampleData - completed sample data generation");
			return generatedSamples;
		} catch (SQLException e) {
			// Translates SQL errors. "missing expression" returns an empty list when any entry is
			// a regular expression. "inconsistent datatypes" reports a data type mismatch naming
			// the first entry's type. Every other error, including "missing expression" without a
			// regular expression entry, ends as INVALID_FORMAT_ENTRY_COMBINATION.
			if (e.getMessage() != null) {
				if (e.getMessage().contains("missing expression")) {
					for (Map<String, Object> formatEntry : generateSampleDataDetails.getFormatEntries()) {
						if (FormatEntryTemplate.REGULAR_EXPRESSION.type
								.equalsIgnoreCase((String) formatEntry.get("type"))) {
							// Invalid usage of RE
							return generatedSamples;
						}
					}
				} else if (e.getMessage().contains("inconsistent datatypes")) {
					// Only the first format entry's type is named, even when a later entry caused
					// the mismatch.
					throw new InvalidParameterException(
							DMSUtils.getStringFromMaskingResourceBundle("DATA_TYPE_MISMATCH_ERR",
									FormatEntryTemplate.FORMAT_ENTRY_TEMPLATE_MAP
											.get(generateSampleDataDetails
													.getFormatEntries().get(0).get("type")).displayName));
				}
			}
			throw new InvalidParameterException(
					DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_COMBINATION"));
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}

	/*-------------Validations up here-------------*/

	/*-------------Create Operation down here-------------*/

	private void validateColumnExists(Connection targetConnection, CreateColumnRuleDetails columnRuleToCreate)
			throws SQLException {
		// Fetches the column's type metadata from the target and stores it on the request details.
		// Later steps reuse it: the group LOB check, the dependency-analysis rule builder and
		// createColumnRules.
		TypeMetadata typeMetadata = TypeMetadata.fromTarget(targetConnection,
				columnRuleToCreate.getSchemaName(), columnRuleToCreate.getObjectName(),
				columnRuleToCreate.getColumnName());

		columnRuleToCreate.setTypeMetadata(typeMetadata);
	}

	/**
	 * Counts the parent columns that this column references through foreign-key constraints on its
	 * table. The constraint columns are matched by position against the referenced constraint's
	 * columns. Zero or one match passes; more rejects the column.
	 */
	private void validateNoMoreThanOneParent(Connection targetConnection,
			CreateColumnRuleDetails columnRuleToCreate) throws SQLException {
		String schemaName = columnRuleToCreate.getSchemaName();
		String objectName = columnRuleToCreate.getObjectName();
		String columnName = columnRuleToCreate.getColumnName();

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			preparedStatement = targetConnection.prepareStatement("SELECT COUNT(*) FROM " +
					"(SELECT refd.owner, refd.table_name, pp.column_name FROM dba_constraints refr, " +
					"dba_constraints refd, dba_cons_columns cc, dba_cons_columns pp WHERE refr.table_name = ? " +
					"AND refr.owner = ? AND refd.constraint_name = refr.r_constraint_name AND refd.owner = refr.r_owner " +
					"AND refr.constraint_type = 'R' AND refr.constraint_name = cc.constraint_name AND refr.owner = " +
					"cc.owner AND pp.constraint_name = refr.r_constraint_name AND pp.owner = refr.r_owner AND pp.position " +
					"= cc.position AND cc.column_name = ? )");
			// The bind order is table, schema, column, which follows the SQL placeholders and not
			// the method's parameter order.
			preparedStatement.setString(1, objectName);
			preparedStatement.setString(2, schemaName);
			preparedStatement.setString(3, columnName);
			resultSet = preparedStatement.executeQuery();
			if (resultSet.next()) {
				// For example, a count of 2 compares greater than ONE and throws, while a count of
				// 1 or 0 passes.
				if (resultSet.getBigDecimal(1).compareTo(BigDecimal.ONE) > 0) {
					throw new InvalidParameterException(
							DMSUtils.getStringFromMaskingResourceBundle("MORE_THAN_ONE_PARENT_FK_ERR",
									String.join(".", schemaName, objectName, columnName)));
				}
			}
		} finally {
			JDBCUtil.close(preparedStatement, resultSet);
		}
	}

	/**
	 * Attaches each analysis row as a RelatedColumn to the rule of its parent column, found
	 * through the id built from PARENT_OWNER, PARENT_TABLE and PARENT_COLUMN. Rows whose parent
	 * has no rule in the map are dropped. The flag picks the foreign-key list or the dependent
	 * list, and that list must already be non-null on the rule.
	 */
	private void processRelatedColumns(Map<String, MaskingColumnRule> columnRuleMap, GenDataObjectList list,
			boolean isForeignKeyColumn) {
		// Method to process the dependancies aka Related Columns
		if ((columnRuleMap == null) || (list == null)) {
			return;
		}

		int n = list.getMax();
		for (int i = 0; i < n; ++i) {
			DictionaryData data = (DictionaryData) list.getActualItem(i);
			// calculateId produces the same key that the rule map is filled with, so parent rows
			// line up with their rules.
			MaskingColumnRule columnRule = columnRuleMap
					.get(MaskingColumnRule.calculateId((String) data.selectValue(null, "PARENT_OWNER"),
							(String) data.selectValue(null, "PARENT_TABLE"),
							(String) data.selectValue(null, "PARENT_COLUMN")));
			if (columnRule != null) {
				RelatedColumn relatedColumn = new RelatedColumn();
				relatedColumn.setSchemaName((String) data.selectValue(null, "CHILD_OWNER"));
				relatedColumn.setObjectName((String) data.selectValue(null, "CHILD_TABLE"));
				relatedColumn.setColumnName((String) data.selectValue(null, "CHILD_COLUMN"));
				if (isForeignKeyColumn) {
					columnRule.getForeignKeyColumns().add(relatedColumn);
				} else {
					columnRule.getDependentColumns().add(relatedColumn);
				}
			}
		}
	}

	// Builds the masking column rules from the results of the dependency analysis.
	private Map<String, MaskingColumnRule> createColumnRuleMapFromDependencyAnalysis(
			Map<String, CreateColumnRuleDetails> createColumnRuleMap, GenDataObjectList parents,
			GenDataObjectList children, GenDataObjectList dependents) {
		// Rules are keyed by getId. Only parent rows become rules, so a requested column that is a
		// child appears only inside its parent's foreign-key or dependent list.
		Map<String, MaskingColumnRule> columnRuleMap = new HashMap<>();
		if (parents != null) {
			int n = parents.getMax();
			for (int i = 0; i < n; ++i) {
				DictionaryData data = (DictionaryData) parents.getActualItem(i);
				MaskingColumnRule columnRule = new MaskingColumnRule(
						(String) data.selectValue(null, "OWNER"),
						(String) data.selectValue(null, "TABLE_NAME"),
						(String) data.selectValue(null, "COLUMN_NAME"));
				columnRule.setObjectType((String) data.selectValue(null, "OBJECT_TYPE"));
				columnRule.setColumnGroup((String) data.selectValue(null, "COLUMN_GROUP"));
				columnRule.setSensitiveTypeId(
						(String) data.selectValue(null, "SENSITIVE_COLUMN_TYPE_ID"));
				columnRule.setSensitiveTypeName((String) data.selectValue(null, "SENSITIVE_COLUMN_TYPE"));
				columnRule.setForeignKeyColumns(new ArrayList<RelatedColumn>());
				columnRule.setDependentColumns(new ArrayList<RelatedColumn>());
				columnRule.setMaskingRules(new ArrayList<MaskingRuleSummary>());

				// Request details win when present: their type metadata, a non-blank group and the
				// enabled flag. Parents that were not requested take ENABLE from the analysis row,
				// where blank or "1" means enabled and, for example, "0" means disabled.
				CreateColumnRuleDetails createDetails = createColumnRuleMap.get(columnRule.getId());
				if (createDetails != null) {
					if (createDetails.getTypeMetadata() != null) {
						columnRule.setTypeMetadata(createDetails.getTypeMetadata());
					}
					if (StringUtils.isNotBlank(createDetails.getColumnGroup()))
						columnRule.setColumnGroup(createDetails.getColumnGroup());
					columnRule.setEnabled(createDetails.isEnabled());
				} else {
					String enabled = (String) data.selectValue(null, "ENABLE");
					columnRule
							.setEnabled(StringUtils.isBlank(enabled) || "1".equals(enabled.trim()));
				}

				columnRuleMap.put(columnRule.getId(), columnRule);
			}
		}

		// Children become foreign-key columns and dependents become dependent columns. The lists
		// were created empty above, so both calls can append to them.
		processRelatedColumns(columnRuleMap, children, true);
		processRelatedColumns(columnRuleMap, dependents, false);

		return columnRuleMap;
	}

	/**
	 * Fetches the application data model's sensitive column record by schema, table and column.
	 * The schema is compared with the target association's schema name, not the application short
	 * name. When no row is found it throws NotAuthorizedOrNotFoundException.
	 */
	private SensitiveColumn getSensitiveColumn(String admId, String schemaName, String objectName,
			String columnName) throws SQLException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			preparedStatement = reposConn
					.prepareStatement("WITH mapping AS ( " +
							"    SELECT c.ddrm_id, c.appl_short_name, a.appl_name, c.schema_name " +
							"    FROM sysman.db_ddrm_appls a " +
							"        JOIN sysman.db_ddrm_tgt_assocs c ON a.ddrm_id = c.ddrm_id " +
							"            AND a.appl_short_name = c.appl_short_name " +
							"        JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id " +
							"            AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id " +
							"    WHERE a.ddrm_id = ? " +
							") " +
							"SELECT si.type_id, si.column_id, si.ops_name, si.as_name, si.object_name, " +
							"    si.column_name, si.status, si.object_type, m.appl_name, m.schema_name, " +
							"    st.name sensitive_type_name, " +
							"    NVL((SELECT sd.col_comment " +
							"            FROM sysman.db_ddrm_sensitive_disc sd " +
							"            WHERE sd.ddrm_id = si.ddrm_id " +
							"                AND sd.column_id = si.column_id " +
							"                AND ROWNUM = 1), " +
							"        si.user_comment" +
							"    ) cmnt, " +
							"si.data_type, si.data_length, si.data_precision, si.data_scale, si.char_length" +
							" FROM sysman.db_ddrm_sensitive_info si " +
							"    JOIN mapping m ON si.ddrm_id = m.ddrm_id AND si.as_name = m.appl_short_name " +
							"    JOIN sysman.db_ddrm_sensitive_types st ON si.type_id = st.type_id " +
							"WHERE m.schema_name = ? AND si.object_name = ? AND si.column_name = ?");
			preparedStatement.setString(1, admId);
			preparedStatement.setString(2, schemaName);
			preparedStatement.setString(3, objectName);
			preparedStatement.setString(4, columnName);
			resultSet = preparedStatement.executeQuery();
			if (!resultSet.next()) {
				throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle(
						"ADM_OR_SENSITIVE_COLUMN_BY_NAME_NOT_FOUND", admId, schemaName,
						objectName, columnName));
			}
			return SensitiveColumn.fromResultSet(resultSet);
		} finally {
			JDBCUtil.close(preparedStatement, resultSet);
		}
	}

	/**
	 * Rejects tables registered as time-travel tables on the target. If looking up the target type
	 * or the database version fails, the error is only logged and both flags stay false, so no
	 * check runs. Serverless autonomous targets are checked in one dictionary view and other
	 * targets at version 23 or later in another; older targets are not checked.
	 */
	private void validateNonTimeTravelTables(String owner, String tableName, EMConnection targetConnection, String targetId) throws SQLException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		boolean isADBS = false;
		boolean is23aiOrMore = false;
		try {
			Target target = new CommonManager(reposConn).getTarget(targetId);
			isADBS = ADBTargetUtils.isADB(target.getTypeName())
					&& ADBTargetUtils.isADBServerless(target.getName(), target.getTypeName());

			TRDBAccess trdbAccess = new TRDBAccess(targetConnection);
			is23aiOrMore = trdbAccess.compareDatabaseProductVersionTo("23.0.0.0") >= 0;
		}  catch (Exception e) {
			logger.error("Exception while checking the target details");
		}

		try {
			if (isADBS) {
				preparedStatement = targetConnection
						.prepareStatement("SELECT count(*) FROM sys.dba_time_house_tables " +
								"WHERE owner = ?" + "AND table_name = ?");
				preparedStatement.setString(1, owner);
				preparedStatement.setString(2, tableName);
				resultSet = preparedStatement.executeQuery();
				if (resultSet.next() && resultSet.getInt(1) > 0) {
					throw new InvalidParameterException(
							DMSUtils.getStringFromMaskingResourceBundle("TIME_TRAVEL",
									String.join(".", owner, tableName)));
				}
			} else if (is23aiOrMore) {
				preparedStatement = targetConnection
						.prepareStatement("SELECT count(*) FROM sys.th_cloudlink_map " +
								"WHERE customer_schema_name = ?" + "AND customer_table_name = ?");
				preparedStatement.setString(1, owner);
				preparedStatement.setString(2, tableName);
				resultSet = preparedStatement.executeQuery();
				if (resultSet.next() && resultSet.getInt(1) > 0) {
					throw new InvalidParameterException(
							DMSUtils.getStringFromMaskingResourceBundle("TIME_TRAVEL",
									String.join(".", owner, tableName)));
				}
			}
		} catch (SQLException e) {
			// Error code 942 or a "table or view does not exist" message means the dictionary view
			// is missing on this target, and the table passes.
			if (e.getErrorCode() == 942 || e.getMessage().contains("table or view does not exist")) {
				// Ignore SQL error when the table or view doesn't exist
				return;
			} else {
				throw e;
			}
		} finally {
			JDBCUtil.close(preparedStatement, resultSet);
		}
	}

	/**
	 * Rejects the column when all_tab_cols reports virtual_column YES. No row, or any other value,
	 * passes.
	 */
	private void validateNonVirtualColumn(String owner, String tableName, String columnName, EMConnection targetConnection) throws SQLException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			preparedStatement = targetConnection.prepareStatement("SELECT virtual_column FROM sys.all_tab_cols " +
					"WHERE owner = :1 AND table_name = :2 AND column_name = :3");
			preparedStatement.setString(1, owner);
			preparedStatement.setString(2, tableName);
			preparedStatement.setString(3, columnName);
			resultSet = preparedStatement.executeQuery();
			if (resultSet.next() && resultSet.getString(1).equals("YES")){
				throw new InvalidParameterException(
						DMSUtils.getStringFromMaskingResourceBundle("VIRTUAL_COLUMN",
								String.join(".", owner, tableName, columnName)));
			}


		} finally {
			JDBCUtil.close(preparedStatement, resultSet);
		}
	}

	/**
	 * Validates a bulk request and turns it into masking column rules keyed by column id. As a
	 * side effect it fills createColumnRuleMap with the request details per id. Each column gets
	 * its sensitive-column lookup, group checks and target checks. Then groups are checked,
	 * dependency analysis runs, and each resulting rule gets time-travel checks plus ordered,
	 * validated masking rules. Any failure throws, and nothing is written to the repository.
	 */
	private Map<String, MaskingColumnRule> validateCreateColumnRules(String admId, String maskingDefinitionId,
	                                                                 BulkCreateColumnRuleDetails createDetails,
	                                                                 EMConnection targetConnection,
	                                                                 Map<String, CreateColumnRuleDetails> createColumnRuleMap)
			throws SQLException {
		GenDataObjectList columns = new GenDataObjectList(false);
		Map<String, Set<CreateColumnRuleDetails>> columnGroups = new HashMap<>();
		for (CreateColumnRuleDetails columnRuleDetails : createDetails.getColumnRulesToCreate()) {
			String schemaName = columnRuleDetails.getSchemaName();
			String objectName = columnRuleDetails.getObjectName();
			String columnName = columnRuleDetails.getColumnName();
			SensitiveColumn sensitiveColumn = getSensitiveColumn(admId, schemaName, objectName,
					columnName); // Validate Adm Id and the Column by Name
			if (sensitiveColumn == null)
				throw new InvalidParameterException(
						DMSUtils.getStringFromDmsResourceBundle(
								"ADM_OR_SENSITIVE_COLUMN_BY_NAME_NOT_FOUND", admId,
								schemaName, objectName, columnName));
			// A column group must have members from a single table, and each member may carry at
			// most one masking rule.
			if (StringUtils.isNotBlank(columnRuleDetails.getColumnGroup())) {
				if (!columnGroups.containsKey(columnRuleDetails.getColumnGroup())) {
					columnGroups.computeIfAbsent(columnRuleDetails.getColumnGroup(), key -> new HashSet<>())
							.add(columnRuleDetails);
				} else {
					Set<CreateColumnRuleDetails> columnsInGroup = columnGroups
							.get(columnRuleDetails.getColumnGroup());
					// All columns in a group must be from the same table; this compares against
					// any one member already in the set since they all share one table. Both the
					// schema and the object name are compared.
					CreateColumnRuleDetails firstInGroup = columnsInGroup.iterator().next();
					if (!objectName.equals(firstInGroup.getObjectName())
							|| !schemaName.equals(firstInGroup.getSchemaName())) {
						throw new InvalidParameterException(DMSUtils
								.getStringFromMaskingResourceBundle("MSKGRPERR_NOT_FROM_SAME_TABLE"));
					}
					columnsInGroup.add(columnRuleDetails);
				}

				if (columnRuleDetails.getMaskingRules() != null && columnRuleDetails.getMaskingRules().size() > 1) {
					throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle(
							"COLUMN_GROUP_MULTIPLE_MASKING_RULES_INVALID"));
				}
			}
			// Builds the row shape that dependency analysis reads, with ENABLE stored as the
			// integer 1 or 0.
			DictionaryData columnData = new DictionaryData();
			columnData.put("OWNER", schemaName);
			columnData.put("TABLE_NAME", objectName);
			columnData.put("COLUMN_NAME", columnName);
			columnData.put("SENSITIVE_COLUMN_TYPE_ID", sensitiveColumn.getSensitiveTypeId());
			columnData.put("ENABLE", columnRuleDetails.isEnabled() ? 1 : 0);
			columnData.put("OBJECT_TYPE", sensitiveColumn.getObjectType());
			if (StringUtils.isNotBlank(columnRuleDetails.getColumnGroup()))
				columnData.put("COLUMN_GROUP", columnRuleDetails.getColumnGroup());
			columns.addItem(columnData);
			// Keyed by the calculated column id, so the later lookups by rule id, foreign-key id
			// or dependent id find these details.
			createColumnRuleMap
					.put(MaskingColumnRuleSummary.calculateId(sensitiveColumn.getSchemaName(),
							sensitiveColumn.getObjectName(), sensitiveColumn.getColumnName()),
							columnRuleDetails);

			// This runs inside the per-column loop and before the group loop, because
			// validateNoInvalidDataTypeColumns reads the type metadata it stores.
			validateColumnExists(targetConnection, columnRuleDetails);

			validateNonVirtualColumn(schemaName, objectName, columnName,targetConnection);

			validateNoMoreThanOneParent(targetConnection, columnRuleDetails);

			validateNoNestedTables(targetConnection, schemaName, objectName);
		}

		// For example, a group named by a single column fails with MSKGRPERR_ONE_MASKING_COLUMN
		// even though that column passed every other check.
		for (Map.Entry<String, Set<CreateColumnRuleDetails>> columnGroupEntry : columnGroups.entrySet()) {
			if (columnGroupEntry.getValue().size() < 2) {
				throw new InvalidParameterException(DMSUtils.getStringFromMaskingResourceBundle(
						"MSKGRPERR_ONE_MASKING_COLUMN", columnGroupEntry.getKey()));
			}
			validateNoInvalidDataTypeColumns(columnGroupEntry.getValue());
		}

		GenDataObjectList parents = new GenDataObjectList(false);
		GenDataObjectList children = new GenDataObjectList(false);
		GenDataObjectList dependents = new GenDataObjectList(false);
		try {
			// Fills the parents, children and dependents lists. The ADM id is parsed as an int, so
			// a non-numeric id throws NumberFormatException before any analysis runs.
			CommandQueryHandler.instance().doDependencyAnalysis(reposConn, columns,
					parents, children, dependents, new HashMap<>(), Integer.parseInt(admId),
					createDetails.getTargetId(), maskingDefinitionId);
		} catch (CMUtilAssertionException exception) {
			// These are validation errors, not utility invocation errors or internal server
			// errors.
			throw new InvalidParameterException(exception.getLocalizedMessage());
		}

		// Runs only when groups exist, so ungrouped requests never reach the parent check.
		if (!columnGroups.isEmpty())
			validateAllColumnsAreParents(columnGroups, parents);

		Map<String, MaskingColumnRule> columnRuleMap = createColumnRuleMapFromDependencyAnalysis(
				createColumnRuleMap, parents, children, dependents);
		// A single map is passed to every validator built in this loop, so whatever one validation
		// records in it is visible to the validations of later columns.
		Map<String, Map<String, Object>> columnGroupToFormatEntry = new HashMap<>();
		for (MaskingColumnRule mcr : columnRuleMap.values()) {
			// Validate the dependancies of columnRule
			String columnRuleId = mcr.getId();

			// The rule's own table and the table of each of its foreign-key columns are checked
			// for time travel; foreign-key tables are also checked for nested tables.
			validateNonTimeTravelTables(mcr.getSchemaName(), mcr.getObjectName(), targetConnection, createDetails.getTargetId());

			for (RelatedColumn foreignKeyColumn : mcr.getForeignKeyColumns()) {
				validateNoNestedTables(targetConnection, foreignKeyColumn.getSchemaName(),
						foreignKeyColumn.getObjectName());
				validateNonTimeTravelTables(foreignKeyColumn.getSchemaName(), foreignKeyColumn.getObjectName(), targetConnection, createDetails.getTargetId());
			}

			// The request details come from the rule's own id, then from the first foreign-key
			// column with details, then from the first dependent column. This lets a parent that
			// was never requested take over the masking rules requested for its child.
			CreateColumnRuleDetails columnRuleDetails = createColumnRuleMap.get(columnRuleId);
			if (columnRuleDetails == null) {
				for (RelatedColumn foreignKeyColumn : mcr.getForeignKeyColumns()) {
					if ((columnRuleDetails = createColumnRuleMap.get(MaskingColumnRule.calculateId(
							foreignKeyColumn.getSchemaName(), foreignKeyColumn.getObjectName(),
							foreignKeyColumn.getColumnName()))) != null) {
						break;
					}
				}
			}
			if (columnRuleDetails == null) {
				for (RelatedColumn dependentColumn : mcr.getDependentColumns()) {
					if ((columnRuleDetails = createColumnRuleMap.get(MaskingColumnRule.calculateId(
							dependentColumn.getSchemaName(), dependentColumn.getObjectName(),
							dependentColumn.getColumnName()))) != null) {
						break;
					}
				}
			}
			if (columnRuleDetails != null) {
				List<MaskingRuleSummary> maskingRules = columnRuleDetails.getMaskingRules();
				if ((maskingRules != null) && !maskingRules.isEmpty()) {
					int maskingRuleOrder = 1;
					MaskingRuleSummary defaultMaskingRule = null;
					// Non-default rules are numbered 1, 2 and so on in list order, and the "1=1"
					// default gets the list size. For example, [A, 1=1, B] gives A=1, B=2 and the
					// default 3. The default must match "1=1" exactly, so "1 = 1" counts as an
					// ordinary condition.
					for (MaskingRuleSummary currMaskingRule : maskingRules) {
						// TODO: Add another condition to check its valid. Condition could be 1=2
						// or (1=1 and 2=2)
						if (currMaskingRule.getCondition()
								.equals("1=1")) {
							if (defaultMaskingRule != null) {
								throw new InvalidParameterException(DMSUtils
										.getStringFromDmsResourceBundle("MULTIPLE_DEFAULT_MASKING_RULES"));
							}
							defaultMaskingRule = currMaskingRule;
							currMaskingRule.setOrder(maskingRules.size());
						} else {
							currMaskingRule.setOrder(maskingRuleOrder++);
						}
					}
					// Exactly one default rule is required: a second one throws inside the loop,
					// and none throws here.
					if (defaultMaskingRule == null) {
						throw new InvalidParameterException(DMSUtils
								.getStringFromDmsResourceBundle("NO_DEFAULT_MASKING_RULE_DEFINED"));
					}

					// The validator receives the column's type metadata from the target, the whole
					// ordered rule list, the column group and the shared map.
					MaskingRulesValidator maskingRulesValidator = new MaskingRulesValidator(reposConn,
							targetConnection, mcr.getSchemaName(), mcr.getObjectName(),
							mcr.getColumnName(), mcr.getTypeMetadata(targetConnection), maskingRules,
							mcr.getColumnGroup(), columnGroupToFormatEntry);
					maskingRulesValidator.validate();
					mcr.setMaskingRules(maskingRules);

				}
			}
			mcr.getTypeMetadata(targetConnection);

		}

		return columnRuleMap;
	}

	/**
	 * Chooses one default masking rule, with condition 1=1 and order 1, from the column's data
	 * type, its distinct-value count and whether it is unique or a primary key. Unique numeric and
	 * character columns get ranges sized from twice the distinct count, non-unique numeric,
	 * character and raw columns get the auto mask format, and dates get a date range starting
	 * today. LOB columns get a fixed string and booleans get a shuffle. A type matching no branch
	 * leaves a single null format entry.
	 */
	public List<MaskingRuleSummary> assignDefaultFormat(String schema, String table, String column,
	                                                    EMConnection targetConnection) throws SQLException {
		List<MaskingRuleSummary> maskingRules = new ArrayList<>();
		MaskingRuleSummary maskingRule = new MaskingRuleSummary();
		Map<String, Object> formatEntry = null;

		String dataType = CommandQueryHandler.instance().getColumnDataType(targetConnection, schema, table, column);

		Long numDistinct = CommandQueryHandler.instance().getNumDistinct(targetConnection, schema, table, column);

		boolean isUnique = CommandQueryHandler.instance().isUniqueOrPrimaryKeyColumn(targetConnection, schema, table, column);

		boolean isNumericType = MaskingUtils.isNumericType(dataType);
		boolean isNumericTypeWZSize = MaskingUtils.isNumericTypeWZSize(dataType);
		boolean isCharacterTypeWZSize = MaskingUtils.isCharacterTypeWZSize(dataType);

		// Numeric types without a size. A unique column with 500 distinct values gets a random
		// number range of 1 to 1000. With no statistics the upper bound is 2^53, which is
		// 9007199254740992.
		if (isNumericType && !isNumericTypeWZSize) {
			if (isUnique) {
				if (numDistinct != null && numDistinct > 0) {
					formatEntry = Format.populateRN(BigDecimal.valueOf(1), BigDecimal.valueOf((long) (numDistinct * 2)));
				} else {
					formatEntry = Format.populateRN(BigDecimal.valueOf(1), BigDecimal.valueOf(Math.pow(2, 53)));
				}
			} else {
				maskingRule.setName("Auto Mask Format");
				formatEntry = Format.populateAutoMaskFormat();
			}
		} else if (isNumericTypeWZSize) {
			//Range: DN
			int[] length = MaskingUtils.getColumnSizeAndScale(dataType);
			int sizePart = length[0];
			// FLOAT sizes are scaled before the 9s are counted. For example, FLOAT(126) gives
			// ceil(126 × 0.30103) = ceil(37.93) = 38 digits.
			if (dataType.contains("FLOAT")){
				sizePart = (int) Math.ceil(sizePart * 0.30103);
			}
			int scalePart = length[1];

			String maxLeftInString = "";
			String maxScaleInString = "";
			// Builds one 9 per digit. For a size of 3 and a scale of 0 this gives "999" and an
			// empty scale string.
			for (int i = 0; i < sizePart; i++) {
				maxLeftInString = maxLeftInString.concat("9");
			}
			for (int i = 0; i < scalePart; i++) {
				maxScaleInString = maxScaleInString.concat("9");
			}

			if (isUnique) {
				//1. Range: RN minValue: 1 ; maxValue: (unique*2) provided (unique*2) <value corresponding to sizePart>
				if (numDistinct != null && numDistinct > 0 && BigDecimal.valueOf(numDistinct * 2)
						.compareTo(new BigDecimal(maxLeftInString.isEmpty() ? "0" : maxLeftInString)) < 0) {
					formatEntry = Format.populateRN(BigDecimal.valueOf(1), BigDecimal.valueOf((long) (numDistinct * 2)));
				} else {
					//2. Range: DN with maxValue: 99 digits of sizePart + '.' + 99 digits of scalePart
					String maxValueInString = !maxScaleInString.equals("") ? maxLeftInString + "." + maxScaleInString : maxLeftInString;
					formatEntry = Format.populateDN(BigDecimal.valueOf(1), new BigDecimal(maxValueInString));
				}
			} else {
				maskingRule.setName("Auto Mask Format");
				formatEntry = Format.populateAutoMaskFormat();
			}
		} else if (isCharacterTypeWZSize) {
			int[] length = MaskingUtils.getColumnSizeAndScale(dataType);
			int maxSize = length[0];
			if (isUnique) {
				// The random string length is twice the digit count of the distinct count. For
				// example, 1234 distinct values have 4 digits, giving length 8, which is used only
				// if the column size is at least 8.
				if (numDistinct != null && numDistinct > 0 && numDistinct.toString().length() * 2 <= maxSize) {
					formatEntry = Format.populateRS(BigDecimal.valueOf(1), BigDecimal.valueOf((long) ((numDistinct.toString().length()) * 2)));
				} else {
					int columnSize = length[0];
					// 4000 will be the upper size limit always for the database supported
					if (columnSize == -1) {
						columnSize = 4000;
					}
					formatEntry = Format.populateRS(BigDecimal.valueOf(1), BigDecimal.valueOf(Math.min(columnSize, 4000)));
				}
			} else {
				maskingRule.setName("Auto Mask Format");
				formatEntry = Format.populateAutoMaskFormat();
			}
		} else if (MaskingUtils.isDateType(dataType)) {
			if (isUnique) {
				// Unique dates with statistics span from today to today plus twice the distinct
				// count in days; for example, 10 distinct values reach 20 days ahead. toLocalDate
				// drops the time of day.
				if (numDistinct != null) {
					String startDate = new java.sql.Date(System.currentTimeMillis()) // Truncate time component (will be treated as current day)
							.toLocalDate()
							.format(DMSUtils.DATE_FORMATTER);
					String endDate = new java.sql.Date(System.currentTimeMillis() + (numDistinct * 2L * 24 * 60 * 60 * 1000))
							.toLocalDate()
							.format(DMSUtils.DATE_FORMATTER);
					formatEntry = Format.populateDT(startDate, endDate);
				} else {
					String startDate = new java.sql.Date(System.currentTimeMillis())
							.toLocalDate()
							.format(DMSUtils.DATE_FORMATTER);
					String endDate = new java.sql.Date(7099, 12, 31)
							.toLocalDate()
							.format(DMSUtils.DATE_FORMATTER);
					formatEntry = Format.populateDT(startDate, endDate);
				}
			} else {
				String startDate = new java.sql.Date(System.currentTimeMillis())
						.toLocalDate()
						.format(DMSUtils.DATE_FORMATTER);
				String endDate = new java.sql.Date(7099, 12, 31)
						.toLocalDate()
						.format(DMSUtils.DATE_FORMATTER);
				formatEntry = Format.populateDT(startDate, endDate);
			}
		} else if (MaskingUtils.isLOBType(dataType)) {
			// BLOB columns get a string of zeros, and every other LOB type gets a string of x
			// characters.
			if (dataType.contains("BLOB")) {
				formatEntry = Format.populateFS("0000000");
			} else {
				formatEntry = Format.populateFS("xxxxxxx");
			}
		} else if (MaskingUtils.isBooleanType(dataType)) {
			formatEntry = Format.populateSH();
		} else if (MaskingUtils.isRawType(dataType)) {
			//populate Auto Mask
			maskingRule.setName("Auto Mask Format");
			formatEntry = Format.populateAutoMaskFormat();
		}

		// singletonList is immutable, so callers must replace this list rather than append to it.
		// The single entry may be null when no branch matched.
		maskingRule.setFormatEntries(Collections.singletonList(formatEntry));
		maskingRule.setCondition("1=1");
		maskingRule.setOrder(1);
		maskingRules.add(maskingRule);
		return maskingRules;
	}

	/**
	 * Resolves the rules auto-assigned to a column from its sensitive type. A type with a default
	 * format id loads that stored rule template, and if that id finds no row, assignDefaultFormat
	 * chooses by data type. A type without a default id gets a 1=1 rule that is a shuffle or a
	 * null value when its name is in dataMap. Otherwise that rule has no format entries, and the
	 * masking rule validator run by the caller settles the outcome.
	 */
	private List<MaskingRuleSummary> getMaskingRulesForColumn(String sensitiveTypeId, String schemaName, String objectName,
															  String columnName, EMConnection targetConnection)
			throws SQLException {
		List<MaskingRuleSummary> maskingRules = new ArrayList<>();
		MaskingRuleSummary maskingRuleBasedOnType = null;
		// If not assigned to any default format, check if it can be assigned to the Shuffle or Nullified Format
		String defaultLMF = null;
		String sensitiveTypeName = null;
		PreparedStatement ps2 = null;
		ResultSet rs2 = null;
		try {
			// An unknown type id leaves the name and default id null. containsKey(null) on the
			// HashMap is then false, so the returned rule has no format entries.
			ps2 = reposConn.prepareStatement("select name, default_lmf from sysman.db_ddrm_sensitive_types where type_id = ?");
			ps2.setString(1, sensitiveTypeId);
			rs2 = ps2.executeQuery();
			if (rs2.next()) {
				sensitiveTypeName = rs2.getString("NAME");
				defaultLMF = rs2.getString("DEFAULT_LMF");
			}
		} finally {
			JDBCUtil.close(ps2, rs2);
		}
		if (defaultLMF != null) {
			PreparedStatement ps3 = null;
			ResultSet rs3 = null;
			try {
				// The template is read by its raw id, with rows ordered by rule order and entry
				// order. The result set is handed to fromResultSet once its first row is current.
				ps3 = reposConn.prepareStatement("SELECT rt.rule_guid, rt.rule_name, rt.rule_owner, rt.description, rt.output_type, " +
						"rt.sensitive_type_id, '' name, rt.rule_order, rt.rule_condition, rt.is_sys_defined, re.entry_order, " +
						"re.rule_type, re.rule_option, re.rule_low, re.rule_high, re.start_date, re.end_date, " +
						"re.fixed_string, re.fixed_number, re.table_schema, re.table_name, " +
						"re.column_name, re.udf_name FROM sysman.mgmt_dm_ruletemplates rt JOIN " +
						"sysman.db_ddrm_sensitive_types st " +
						"     ON rt.sensitive_type_id = st.type_id LEFT OUTER JOIN sysman.mgmt_dm_ruleentry re " +
						"     ON rt.rule_guid = re.rule_guid WHERE rt.rule_guid = HEXTORAW(?) ORDER BY rt.rule_order, re.entry_order");
				ps3.setString(1, defaultLMF);
				rs3 = ps3.executeQuery();
				if (rs3.next()) {
					maskingRuleBasedOnType = MaskingRuleSummary.fromResultSet(reposConn, rs3);
				}
			} finally {
				JDBCUtil.close(ps3, rs3);
			}
		} else {
			Map<String, Object> formatEntry = null;
			maskingRuleBasedOnType = new MaskingRuleSummary();
			maskingRuleBasedOnType.setCondition("1=1");
			maskingRuleBasedOnType.setOrder(1);
			if (dataMap.containsKey(sensitiveTypeName)) {
				if (dataMap.get(sensitiveTypeName).equals("SH")) {
					formatEntry = Format.populateSH();
					maskingRuleBasedOnType.setName("Shuffle");
				} else if (dataMap.get(sensitiveTypeName).equals("NV")) {
					formatEntry = Format.populateNV();
					maskingRuleBasedOnType.setName("Null Value");
				}// else cases handled in masking rule validator.
				maskingRuleBasedOnType.setFormatEntries(Collections.singletonList(formatEntry));
			}
		}
		if (maskingRuleBasedOnType == null) {
			maskingRules = assignDefaultFormat(schemaName, objectName, columnName, targetConnection);
		} else {
			maskingRules.add(maskingRuleBasedOnType);
		}
		return maskingRules;
	}

	/**
	 * Auto-assignment version of validateCreateColumnRules. A column that fails a target check is
	 * kept, but disabled and without masking rules, instead of failing the request. A rule whose
	 * type-based format fails validation is retried with assignDefaultFormat and disabled if that
	 * also fails. Columns already in the masking definition are removed from the result. No column
	 * group checks run, and every analysis row is sent as enabled.
	 */
	private Map<String, MaskingColumnRule> validateCreateColumnRulesForAutoAssignment(String admId,
	                                                                                  String maskingDefinitionId,
	                                                                                  BulkCreateColumnRuleDetails createDetails,
	                                                                                  EMConnection targetConnection,
	                                                                                  Map<String, CreateColumnRuleDetails> createColumnRuleMap,
	                                                                                  Set<String> columnsInDefinition,
	                                                                                  HashMap<String, SensitiveColumn> sensitiveColumns)
			throws SQLException {
		GenDataObjectList columns = new GenDataObjectList(false);
		for (CreateColumnRuleDetails columnRuleDetails : createDetails.getColumnRulesToCreate()) {
			String schemaName = columnRuleDetails.getSchemaName();
			String objectName = columnRuleDetails.getObjectName();
			String columnName = columnRuleDetails.getColumnName();
			// The key is schema.object.column, matching the way processSensitiveColumns filled the
			// map.
			SensitiveColumn sensitiveColumn = sensitiveColumns.get(schemaName + "." + objectName + "." + columnName);
			try {
				DictionaryData columnData = new DictionaryData();
				columnData.put("OWNER", schemaName);
				columnData.put("TABLE_NAME", objectName);
				columnData.put("COLUMN_NAME", columnName);
				columnData.put("SENSITIVE_COLUMN_TYPE_ID", sensitiveColumn.getSensitiveTypeId());
				columnData.put("ENABLE", 1);
				columnData.put("OBJECT_TYPE", sensitiveColumn.getObjectType());
				columns.addItem(columnData);

				validateColumnExists(targetConnection, columnRuleDetails);

				// The check-constraint test exists only on this path, so columns under a check
				// constraint are skipped during auto-assignment.
				isCheckConstraintsEnabled(targetConnection, schemaName, objectName, columnName);

				validateNonVirtualColumn(schemaName, objectName, columnName, targetConnection);

				validateNoMoreThanOneParent(targetConnection, columnRuleDetails);

				validateNoNestedTables(targetConnection, schemaName, objectName);

				createColumnRuleMap
						.put(MaskingColumnRuleSummary.calculateId(sensitiveColumn.getSchemaName(),
								sensitiveColumn.getObjectName(), sensitiveColumn.getColumnName()),
								columnRuleDetails);
			} catch (Exception e) {
				// The analysis row was already added above. The details are still recorded, but
				// disabled, so createColumnRuleMapFromDependencyAnalysis gives the rule
				// enabled=false and the loop below skips it.
				logger.warn("Skipping column rule due to error: " + e.getMessage(), e);
				try {
					columnRuleDetails.setMaskingRules(null);
					columnRuleDetails.setEnabled(false);
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
				createColumnRuleMap
						.put(MaskingColumnRuleSummary.calculateId(sensitiveColumn.getSchemaName(),
								sensitiveColumn.getObjectName(), sensitiveColumn.getColumnName()),
								columnRuleDetails);
			}


		}

		GenDataObjectList parents = new GenDataObjectList(false);
		GenDataObjectList children = new GenDataObjectList(false);
		GenDataObjectList dependents = new GenDataObjectList(false);
		try {
			CommandQueryHandler.instance().doDependencyAnalysis(reposConn, columns,
					parents, children, dependents, new HashMap<>(), Integer.parseInt(admId),
					createDetails.getTargetId(), maskingDefinitionId);
		} catch (CMUtilAssertionException exception) {
			// These are validation errors, not utility invocation errors or internal server
			// errors.
			throw new InvalidParameterException(exception.getLocalizedMessage());
		}

		Map<String, MaskingColumnRule> columnRuleMap = createColumnRuleMapFromDependencyAnalysis(
				createColumnRuleMap, parents, children, dependents);
		Map<String, Map<String, Object>> columnGroupToFormatEntry = new HashMap<>();

		// Ids to drop are collected and removed after the loop, because removing from
		// columnRuleMap while iterating its values would throw ConcurrentModificationException.
		List<String> toRemove = new ArrayList<>();
		for (MaskingColumnRule mcr : columnRuleMap.values()) {
			// Validate the dependancies of columnRule
			validateNonTimeTravelTables(mcr.getSchemaName(), mcr.getObjectName(), targetConnection, createDetails.getTargetId());
			if (!mcr.isEnabled()) {
				continue;
			}
			String columnRuleId = mcr.getId();
			// Columns that the definition already holds are dropped from the result rather than
			// assigned again.
			if (columnsInDefinition.contains(
					mcr.getSchemaName() + "." + mcr.getObjectName() + "." + mcr.getColumnName())) {
				toRemove.add(columnRuleId);
				continue;
			}

			// A foreign-key table that is a time-travel or nested table disables this rule instead
			// of failing the request.
			try {
				for (RelatedColumn foreignKeyColumn : mcr.getForeignKeyColumns()) {
					validateNonTimeTravelTables(foreignKeyColumn.getSchemaName(), foreignKeyColumn.getObjectName(), targetConnection, createDetails.getTargetId());
					validateNoNestedTables(targetConnection, foreignKeyColumn.getSchemaName(),
							foreignKeyColumn.getObjectName());
				}
			} catch (Exception e) {
				mcr.setEnabled(false);
				continue;
			}

			CreateColumnRuleDetails columnRuleDetails = createColumnRuleMap.get(columnRuleId);
			if (columnRuleDetails == null) {
				for (RelatedColumn foreignKeyColumn : mcr.getForeignKeyColumns()) {
					if ((columnRuleDetails = createColumnRuleMap.get(MaskingColumnRule.calculateId(
							foreignKeyColumn.getSchemaName(), foreignKeyColumn.getObjectName(),
							foreignKeyColumn.getColumnName()))) != null) {
						break;
					}
				}
			}
			if (columnRuleDetails == null) {
				for (RelatedColumn dependentColumn : mcr.getDependentColumns()) {
					if ((columnRuleDetails = createColumnRuleMap.get(MaskingColumnRule.calculateId(
							dependentColumn.getSchemaName(), dependentColumn.getObjectName(),
							dependentColumn.getColumnName()))) != null) {
						break;
					}
				}
			}
			if (columnRuleDetails != null) {
				// Any masking rules in the request details are replaced by the ones derived from
				// the column's sensitive type.
				columnRuleDetails.setMaskingRules(
						getMaskingRulesForColumn(
								columnRuleDetails.getSensitiveTypeId(),
								columnRuleDetails.getSchemaName(),
								columnRuleDetails.getObjectName(),
								columnRuleDetails.getColumnName(),
								targetConnection
						));
				List<MaskingRuleSummary> maskingRules = columnRuleDetails.getMaskingRules();
				if ((maskingRules != null) && !maskingRules.isEmpty()) {
					MaskingRulesValidator maskingRulesValidator = new MaskingRulesValidator(reposConn,
							targetConnection, mcr.getSchemaName(), mcr.getObjectName(),
							mcr.getColumnName(), mcr.getTypeMetadata(targetConnection), maskingRules,
							mcr.getColumnGroup(), columnGroupToFormatEntry);
					// On a validation failure, the data-type default from assignDefaultFormat is
					// validated next; if that also fails, the rule is disabled and its masking
					// rules become null.
					try {
						maskingRulesValidator.validate();
					} catch (Exception ex) {
						//if fail, then again assign
						try {
							logger.debug("[Masking Rule Validation]: Failed to auto assign based on Sensitive Type", ex);
							maskingRules = assignDefaultFormat(columnRuleDetails.getSchemaName(),
									columnRuleDetails.getObjectName(), columnRuleDetails.getColumnName(), targetConnection);

							maskingRulesValidator = new MaskingRulesValidator(reposConn, targetConnection,
									mcr.getSchemaName(), mcr.getObjectName(),
									mcr.getColumnName(), mcr.getTypeMetadata(targetConnection), maskingRules,
									mcr.getColumnGroup(), columnGroupToFormatEntry);

							maskingRulesValidator.validate();
						} catch (Exception exception) {
							logger.debug("[Masking Rule Validation]: Failed to re-assign", exception);
							maskingRules = null;
							mcr.setEnabled(false);
						}

					}
					mcr.setMaskingRules(maskingRules);

				} else {
					mcr.setEnabled(false);
				}
			} else {
				mcr.setEnabled(false);
			}
			mcr.getTypeMetadata(targetConnection);

		}

		for (String key : toRemove) {
			columnRuleMap.remove(key);
		}

		return columnRuleMap;
	}

	/*------------Create bottom up here-----------*/
	public List<String> createColumnRules(Credential targetCredential, MaskingDfnInputs maskingDefinition,
			BulkCreateColumnRuleDetails createDetails, AssociatedDatabase associatedDatabase,
			boolean shouldCommit) throws EMCredentialException, SQLException {
		List<String> createdColumnRuleIdList = new ArrayList<>();
		Map<String, CreateColumnRuleDetails> createColumnRuleMap = new HashMap<>();
		EMConnection targetConnection = DMSUtils.getConnectionFromCredential(targetCredential,
				associatedDatabase.getTargetTypeName(), associatedDatabase.getTargetName());
		CallableStatement callableStatement = null;
		Savepoint savepoint = null;
		reposConn.setAutoCommit(false);
		if (shouldCommit) {
			savepoint = reposConn.setSavepoint();
		}
		try {
			Map<String, MaskingColumnRule> columnRuleMap = validateCreateColumnRules(
					maskingDefinition.getAdmId(), maskingDefinition.getId(), createDetails,
					targetConnection, createColumnRuleMap);

			// Each rule becomes a column row through mgmt_dm.add_ss_column. Parameter 7 is the
			// enabled flag as 1 or 0, so disabled rules are still stored.
			for (MaskingColumnRule mcr : columnRuleMap.values()) {
                String schemaName;

                String objectName;

                String columnName;
                try {
					callableStatement = reposConn.prepareCall(
							"begin mgmt_dm.add_ss_column(hextoraw(?),?,?,?,?,?,?,?); end;");
					callableStatement.setString(1, maskingDefinition.getId());
					// The assignments inside the bind calls keep the names for the
					// createMaskingRule call further down.
					callableStatement.setString(2, schemaName = mcr.getSchemaName());
					callableStatement.setString(3, objectName = mcr.getObjectName());
					callableStatement.setString(4, columnName = mcr.getColumnName());
					callableStatement.setString(5, mcr.getColumnGroup());
					callableStatement.setString(6, mcr.getSensitiveTypeId());
					callableStatement.setInt(7, mcr.isEnabled() ? 1 : 0);
					callableStatement.setString(8, mcr.getObjectType());
					callableStatement.execute();
				} finally {
					JDBCUtil.close(callableStatement);
				}

				String columnRuleId = mcr.getId();

				createdColumnRuleIdList.add(columnRuleId);

				CreateColumnRuleDetails columnRuleDetails = createColumnRuleMap.get(columnRuleId);
				List<MaskingRuleSummary> maskingRules = mcr.getMaskingRules();
				// Each masking rule is inserted first, its new id is stored on the summary, and
				// then its format entries are written under that id; the entries need the id.
				if (maskingRules != null && !maskingRules.isEmpty()) {
					for (MaskingRuleSummary currMaskingRule : maskingRules) {
						String maskingRuleId = createMaskingRule(
								maskingDefinition.getId(), schemaName, mcr.getObjectType(), objectName,
								columnName, mcr.getSensitiveTypeId(), maskingDefinition.getOwner(), currMaskingRule);
						currMaskingRule.setId(maskingRuleId);

						// The type metadata cached by validateColumnExists is preferred, and the
						// target is queried only for rules without request details, such as
						// parents found by the analysis.
						TypeMetadata typeMetadata = null;
						if ((columnRuleDetails != null) && (columnRuleDetails.getTypeMetadata() != null)) {
							typeMetadata = columnRuleDetails.getTypeMetadata();
						}
						if (typeMetadata == null) {
							typeMetadata = TypeMetadata.fromTarget(targetConnection, mcr.getSchemaName(),
									mcr.getObjectName(), mcr.getColumnName());
						}
						createMaskingRuleEntries(currMaskingRule, typeMetadata);

					}
				}
			}
			// Writing no rule at all counts as an internal error, which leads to the rollback
			// below.
			if (createdColumnRuleIdList.isEmpty()) {
				throw new InternalServerException();
			}
			if (shouldCommit) {
				reposConn.commit();
			}
		} catch (Exception exception) {
			if (shouldCommit) {
				SQLUtils.rollback(reposConn, savepoint);
			}
			throw exception;
		} finally {
			JDBCUtil.close(targetConnection, callableStatement);
		}

		return createdColumnRuleIdList;
	}

	/**
	 * Public entry point: it validates the request, loads the definition and its associated
	 * database for the source target, builds the credential from the auth header and commits on
	 * success.
	 */
	public List<String> createColumnRules(String authHeaderValue, String maskingDefinitionId,
			BulkCreateColumnRuleDetails createDetails) throws SQLException, EMCredentialException {
		// Validate the inputs
		createDetails.validate();
		MaskingDfnInputs maskingDefinition = new MaskingDfnMgr(reposConn)
				.getMaskingDefinition(maskingDefinitionId);
		AssociatedDatabase associatedDatabase = new AssociatedDatabaseManager(reposConn)
				.getAssociatedDatabase(maskingDefinition.getAdmId(),
						maskingDefinition.getSourceDatabaseTargetId());
		Credential targetCredential = CredentialFactory.createCredentialFromHeader(authHeaderValue,
				associatedDatabase.getTargetTypeName());
		return createColumnRules(targetCredential, maskingDefinition, createDetails, associatedDatabase,
				true);
	}

	/**
	 * Wraps a single column into a one-element bulk request and returns the rule whose id is first
	 * in the created list.
	 */
	public MaskingColumnRule createColumnRule(String authHeaderValue, String maskingDefinitionId,
			CreateColumnRuleDetails createColumnRuleDetails)
			throws SQLException, EMCredentialException, CMUtilAssertionException {
		// Bulks it
		BulkCreateColumnRuleDetails bulkCreateColumnRuleDetails = new BulkCreateColumnRuleDetails();
		bulkCreateColumnRuleDetails.setTargetId(createColumnRuleDetails.getTargetId());
		bulkCreateColumnRuleDetails.setColumnRulesToCreate(new HashSet<>());
		bulkCreateColumnRuleDetails.getColumnRulesToCreate().add(createColumnRuleDetails);
		// Creating
		List<String> columnRuleIdList = createColumnRules(authHeaderValue, maskingDefinitionId,
				bulkCreateColumnRuleDetails);
		if (columnRuleIdList.isEmpty()) {
			logger.error("Creation of masking column rule failed due to an unexpected error");
			throw new InternalServerException();
		}

		return getColumnRule(maskingDefinitionId, columnRuleIdList.get(0));
	}

	/**
	 * Lists every column rule of a definition, joined with its sensitive type and, by outer join,
	 * with any sensitive-info row. Both placeholders take the definition id.
	 */
	public List<MaskingColumnRule> getMaskingColumnRules(String maskingDefinitionId, String admId,
			String targetId) throws SQLException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<MaskingColumnRule> maskingColumnRules = new ArrayList<>();
		try {
			preparedStatement = reposConn.prepareStatement("select col.object_schema, col.object_name, col.column_name, "
							+ "col.column_group, col.sensitive_type_id , st.name, col.enable, col.object_type, sens_info.column_id, "
							+ "sens_info.data_type, sens_info.data_length, sens_info.data_precision, sens_info.data_scale, "
							+ "sens_info.char_length from sysman.mgmt_dm_ss_columns col, sysman.mgmt_dm_scopespecs ss, "
							+ "sysman.db_ddrm_sensitive_types st, sysman.db_ddrm_sensitive_info sens_info, "
							+ "(select object_schema,object_name, max(rule_guid) torder from sysman.mgmt_dm_column_rules where "
							+ "ss_guid =  hextoraw(?) group by object_schema,object_name) tab_ord where ss.ss_guid = col.ss_guid and "
							+ "col.object_schema = tab_ord.object_schema(+) and col.object_name = tab_ord.object_name(+) and "
							+ "st.type_id = col.sensitive_type_id and ss.ss_guid = hextoraw(?) and sens_info.ddrm_id(+) = "
							+ "ss.ddrm_id and sens_info.as_name(+) = col.object_schema and sens_info.object_name(+) = "
							+ "col.object_name and sens_info.column_name(+) = col.column_name");
			preparedStatement.setString(1, maskingDefinitionId);
			preparedStatement.setString(2, maskingDefinitionId);
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				maskingColumnRules.add(new MaskingColumnRule(resultSet));
			}
			return maskingColumnRules;
		} finally {
			JDBCUtil.close(preparedStatement, resultSet);
		}
	}

	/**
	 * Loads one column rule by an id that decodes into schema, object and column. A malformed id
	 * is reported exactly like a missing row. isForModify first checks that the definition may be
	 * modified. The flags expand the stored masking rules and recompute foreign-key and dependent
	 * columns by running dependency analysis for this single column.
	 */
	public MaskingColumnRule getColumnRule(String maskingDefinitionId, String columnRuleId,
			boolean isForModify, boolean areMaskingRulesExpanded,
			boolean areForeignKeyColumnsExpanded, boolean areDependentColumnsExpanded)
			throws SQLException {
		DMSUtils.validateParameters(
				new Parameter("maskingDefinitionId", maskingDefinitionId, SpecificType.HEX),
				new Parameter("columnRuleId", columnRuleId));
		MaskingDfnOverview maskingDefinition = new MaskingDfnMgr(reposConn)
				.getMaskingDefinitionOverview(maskingDefinitionId);
		if (isForModify) {
			MaskingDfnMgr.validateCanModifyMaskingDefinition(maskingDefinition);
		}

		String[] columnRuleIdParts = MaskingColumnRuleSummary.decodeId(columnRuleId);
		String schemaName;
		String objectName;
		String columnName;
		// The assignments inside the condition set the three names only while the earlier parts
		// pass, so they are used only when all three are non-blank.
		if ((columnRuleIdParts.length != 3) || StringUtils.isBlank(schemaName = columnRuleIdParts[0])
				|| StringUtils.isBlank(objectName = columnRuleIdParts[1]) ||
				StringUtils.isBlank(columnName = columnRuleIdParts[2])) {
			throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle(
					"COLUMN_RULE_NOT_FOUND", maskingDefinitionId, columnRuleId));
		}
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			preparedStatement = reposConn.prepareStatement("select col.object_schema, col.object_name, col.column_name, "
							+ "col.column_group, col.sensitive_type_id , st.name, col.enable, col.object_type, sens_info.column_id, "
							+ "sens_info.data_type, sens_info.data_length, sens_info.data_precision, sens_info.data_scale, "
							+ "sens_info.char_length from sysman.mgmt_dm_ss_columns col, sysman.mgmt_dm_scopespecs ss, "
							+ "sysman.db_ddrm_sensitive_types st, sysman.db_ddrm_sensitive_info sens_info, "
							+ "(select object_schema,object_name, max(rule_guid) torder from sysman.mgmt_dm_column_rules where "
							+ "ss_guid =  hextoraw(?) group by object_schema,object_name) tab_ord where ss.ss_guid = col.ss_guid and "
							+ "col.object_schema = tab_ord.object_schema(+) and col.object_name = tab_ord.object_name(+) and "
							+ "st.type_id = col.sensitive_type_id and ss.ss_guid = hextoraw(?) and sens_info.ddrm_id(+) = "
							+ "ss.ddrm_id and sens_info.as_name(+) = col.object_schema and sens_info.object_name(+) = "
							+ "col.object_name and sens_info.column_name(+) = col.column_name and col.object_schema = ? and col.object_name = ? and col.column_name = ?");
			preparedStatement.setString(1, maskingDefinitionId);
			preparedStatement.setString(2, maskingDefinitionId);
			preparedStatement.setString(3, schemaName);
			preparedStatement.setString(4, objectName);
			preparedStatement.setString(5, columnName);
			resultSet = preparedStatement.executeQuery();
			if (!resultSet.next()) {
				throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle(
						"COLUMN_RULE_NOT_FOUND", maskingDefinitionId, columnRuleId));
			}

			MaskingColumnRule maskingColumnRule = new MaskingColumnRule(resultSet);

			if (areMaskingRulesExpanded) {
				List<MaskingRuleSummary> maskingRules = getMaskingRules(maskingDefinitionId,
						schemaName, objectName, columnName);
				maskingColumnRule.setMaskingRules(maskingRules);
			}

			// The analysis input is one row built from the stored rule itself.
			if (areForeignKeyColumnsExpanded || areDependentColumnsExpanded) {
				GenDataObjectList columns = new GenDataObjectList(false);
				DictionaryData columnData = new DictionaryData();
				columnData.put("OWNER", maskingColumnRule.getSchemaName());
				columnData.put("TABLE_NAME", maskingColumnRule.getObjectName());
				columnData.put("COLUMN_NAME", maskingColumnRule.getColumnName());
				columnData.put("SENSITIVE_COLUMN_TYPE_ID", maskingColumnRule.getSensitiveTypeId());
				columnData.put("ENABLE", maskingColumnRule.isEnabled() ? 1 : 0);
				columnData.put("OBJECT_TYPE", maskingColumnRule.getObjectType());
				columns.addItem(columnData);

				GenDataObjectList parents = new GenDataObjectList(false);
				GenDataObjectList children = new GenDataObjectList(false);
				GenDataObjectList dependents = new GenDataObjectList(false);
				try {
					CommandQueryHandler.instance().doDependencyAnalysis(reposConn, columns, parents,
							children, dependents, new HashMap<>(),
							Integer.parseInt(maskingDefinition.getAdmId()),
							maskingDefinition.getSourceDatabaseTargetId(), maskingDefinitionId);
				} catch (CMUtilAssertionException exception) {
					// These are validation errors, not utility invocation errors or internal server
					// errors.
					throw new InvalidParameterException(exception.getLocalizedMessage());
				}
				Map<String, MaskingColumnRule> columnRuleMap = new HashMap<>();
				columnRuleMap.put(maskingColumnRule.getId(), maskingColumnRule);
				if (areForeignKeyColumnsExpanded) {
					// The list is reset before filling, so only fresh analysis results appear,
					// with no earlier contents.
					maskingColumnRule.setForeignKeyColumns(new ArrayList<>());
					processRelatedColumns(columnRuleMap, children, true);
				}
				if (areDependentColumnsExpanded) {
					maskingColumnRule.setDependentColumns(new ArrayList<>());
					processRelatedColumns(columnRuleMap, dependents, false);
				}
			}

			return maskingColumnRule;
		} finally {
			JDBCUtil.close(preparedStatement, resultSet);
		}
	}

	public MaskingColumnRule getColumnRule(String maskingDefinitionId, String columnRuleId)
			throws SQLException {
		// Read-only lookup with nothing expanded.
		return getColumnRule(maskingDefinitionId, columnRuleId, false);
	}

	public MaskingColumnRule getColumnRule(String maskingDefinitionId, String columnRuleId,
			boolean isForModify) throws SQLException {
		return getColumnRule(maskingDefinitionId, columnRuleId, isForModify, false, false, false);
	}

	/**
	 * Sets the enable flag of one column rule inside a PL/SQL block that first checks the remove
	 * privilege. Without it the block raises 'Unauthorized', which is reported as not found.
	 * Matching no row is not an error. It commits only when shouldCommit is set.
	 */
	void enableDisableColumnRule(String maskingDefinitionId, MaskingColumnRule columnRule,
			boolean isForEnable, boolean shouldCommit) throws SQLException {
		CallableStatement callableStatement = null;
		try {
			reposConn.setAutoCommit(false);
			callableStatement = reposConn.prepareCall(
					"DECLARE" +
							"    l_masking_definition_id sysman.mgmt_dm_ss_columns.ss_guid%type := HEXTORAW(?)" +
							";    l_schema_name sysman.mgmt_dm_ss_columns.object_schema%type := ?" +
							";    l_object_name sysman.mgmt_dm_ss_columns.object_name%type := ?" +
							";    l_column_name sysman.mgmt_dm_ss_columns.column_name%type := ?" +
							";    l_is_enable number := ?;" +
							"BEGIN" +
							"    IF (sysman.mgmt_dm.has_remove_priv(l_masking_definition_id, 0) = 0) THEN" +
							"        raise_application_error(-20001, 'Unauthorized');" + // TODO: Expect a number above 20000 and create a separate
							// exception for catching
							// simply and storing re-usable messages.
							"    END IF;" +

							"    UPDATE sysman.mgmt_dm_ss_columns SET enable = l_is_enable" + // TODO: Add Target ID to
							// enforce entity-based
							// validations.
							"    WHERE ss_guid = l_masking_definition_id" +
							"        AND object_schema = l_schema_name" +
							"        AND object_name = l_object_name" +
							"        AND column_name = l_column_name;" +
							"END;");
			callableStatement.setString(1, maskingDefinitionId);
			callableStatement.setString(2, columnRule.getSchemaName());
			callableStatement.setString(3, columnRule.getObjectName());
			callableStatement.setString(4, columnRule.getColumnName());
			callableStatement.setInt(5, isForEnable ? 1 : 0);
			callableStatement.execute();
			if (shouldCommit) {
				reposConn.commit();
			}
		} catch (Exception exception) {
			// Callers cannot tell an unauthorized request from a missing rule, because both return
			// COLUMN_RULE_NOT_FOUND.
			if (exception.getMessage().contains("Unauthorized"))
				throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle(
						"COLUMN_RULE_NOT_FOUND", maskingDefinitionId, columnRule.getId()));
			else
				throw exception;
		} finally {
			JDBCUtil.close(callableStatement);
		}
	}

	public void enableDisableColumnRule(String maskingDefinitionId, String columnRuleId,
			boolean isForEnable) throws SQLException {
		// Loading with isForModify makes a missing rule or an unmodifiable definition fail before
		// the update runs.
		MaskingColumnRule columnRule = getColumnRule(maskingDefinitionId, columnRuleId, true);
		enableDisableColumnRule(maskingDefinitionId, columnRule, isForEnable, true);
	}

	public void deleteColumnRule(String maskingDefinitionId, String columnRuleId)
			throws SQLException {
		MaskingColumnRule columnRule = getColumnRule(maskingDefinitionId, columnRuleId, true);
		// A plain delete keeps the last-rule guard and commits on its own.
		deleteColumnRule(maskingDefinitionId, columnRule, false);
	}

	/**
	 * Deletes a column rule: its rule templates first, then its column row. When isForUpdate is
	 * false, the block refuses to remove the definition's last column, and this method takes a
	 * savepoint, commits on success and rolls back on error. When it is true, that guard and all
	 * transaction handling are skipped so the caller controls both.
	 */
	void deleteColumnRule(String maskingDefinitionId, MaskingColumnRule columnRule,
			boolean isForUpdate) throws SQLException {
		CallableStatement callableStatement = null;
		Savepoint savepoint = null;
		reposConn.setAutoCommit(false);
		if (!isForUpdate) {
			savepoint = reposConn.setSavepoint();
		}
		try {
			callableStatement = reposConn.prepareCall(
					"DECLARE" +
							"    l_count number := 0;" +
							"    l_is_for_update number := ?;" +
							"    l_masking_definition_id sysman.mgmt_dm_ss_columns.ss_guid%type := HEXTORAW(?);" +
							"    l_schema_name sysman.mgmt_dm_ss_columns.object_schema%type := ?;" +
							"    l_object_name sysman.mgmt_dm_ss_columns.object_name%type := ?;" +
							"    l_column_name sysman.mgmt_dm_ss_columns.column_name%type := ?;" +
							"    l_rule_guids sysman.mgmt_target_guid_array := null;" +

							"BEGIN" +
							"    IF l_is_for_update = 0 THEN" +
							"        SELECT COUNT(*) INTO l_count FROM sysman.mgmt_dm_ss_columns WHERE ss_guid = l_masking_definition_id " + // TODO: Either allow
							// user rules or raise an
							// exception for restricting create rule.
							"            AND (object_schema != l_schema_name OR object_name != l_object_name OR column_name != l_column_name);" +
							"        IF l_count < 1 THEN" +
							"            raise_application_error(-20001, 'Can not delete the only remaining column rule');" +
							"        END IF;" +
							"    END IF;" +
							"    IF (sysman.mgmt_dm.has_remove_priv(l_masking_definition_id, 0) = 0) THEN" +
							"        raise_application_error(-20001, 'Unauthorized');" + // TODO: Expect a number above 20000 and create a separate
							// exception for catching
							// simply and storing re-usable messages.
							"    END IF;" +

							"    SELECT rule_guid BULK COLLECT INTO l_rule_guids" +
							"    FROM sysman.mgmt_dm_column_rules" +
							"    WHERE ss_guid = l_masking_definition_id" +
							"        AND object_schema = l_schema_name" +
							"        AND object_name = l_object_name" +
							"        AND column_name = l_column_name;" +

							"    IF (l_rule_guids IS NOT NULL AND l_rule_guids.COUNT > 0) THEN" +
							"        FOR i IN l_rule_guids.first..l_rule_guids.last LOOP" +
							"            DELETE sysman.mgmt_dm_ruletemplates WHERE rule_guid = l_rule_guids(i);" +
							"        END LOOP;" +
							"    END IF;" +

							"    DELETE sysman.mgmt_dm_ss_columns" +
							"    WHERE ss_guid = l_masking_definition_id" +
							"        AND object_schema = l_schema_name" +
							"        AND object_name = l_object_name" +
							"        AND column_name = l_column_name;" +
							"END;");
			// The flag is bound first, matching l_is_for_update, the first declaration in the
			// block.
			callableStatement.setInt(1, isForUpdate ? 1 : 0);
			callableStatement.setString(2, maskingDefinitionId);
			callableStatement.setString(3, columnRule.getSchemaName());
			callableStatement.setString(4, columnRule.getObjectName());
			callableStatement.setString(5, columnRule.getColumnName());
			callableStatement.execute();

			if (!isForUpdate) {
				reposConn.commit();
			}
		} catch (Exception exception) {
			if (!isForUpdate) {
				reposConn.rollback(savepoint);
			}
			// The two raise_application_error messages are matched by text and mapped to
			// IncorrectStateException and NotAuthorizedOrNotFoundException; anything else is
			// rethrown.
			if (exception.getMessage().contains("Can not delete the only remaining column rule"))
				throw new IncorrectStateException(DMSUtils
						.getStringFromDmsResourceBundle("LAST_COLUMN_RULE_DELETE_DISALLOWED"));
			else if (exception.getMessage().contains("Unauthorized"))
				throw new NotAuthorizedOrNotFoundException(
						DMSUtils.getStringFromDmsResourceBundle("COLUMN_RULE_NOT_FOUND",
								maskingDefinitionId, columnRule.getId()));
			else
				throw exception;
		} finally {
			JDBCUtil.close(callableStatement);
		}
	}

	/**
	 * Shifts every rule template of one column whose order is at least startRuleOrder by +1 or -1.
	 * For example, orders 1, 2, 3 incremented from 1 become 2, 3, 4. Deleting order 2 from 1, 2, 3
	 * and then decrementing from 2 turns the remaining 1, 3 into 1, 2.
	 */
	private void modifyRuleOrder(String maskingDefinitionId, String schemaName, String objectName,
			String columnName, int startRuleOrder, boolean shouldIncrement) throws SQLException {
		PreparedStatement preparedStatement = null;
		try {
			preparedStatement = reposConn.prepareStatement(
					"UPDATE sysman.mgmt_dm_ruletemplates SET rule_order = rule_order + ? WHERE rule_guid IN (" +
							"     SELECT cr.rule_guid FROM sysman.mgmt_dm_ss_columns ssc" +
							" JOIN sysman.mgmt_dm_column_rules cr" +
							"         ON ssc.ss_guid = cr.ss_guid AND ssc.object_schema = cr.object_schema" +
							"             AND ssc.object_name = cr.object_name AND ssc.column_name = cr.column_name" +
							"     WHERE ssc.ss_guid = HEXTORAW(?) AND ssc.object_schema = ? AND ssc.object_name = ?" +
							" AND ssc.column_name = ?) AND rule_order >= ?");
			preparedStatement.setInt(1, shouldIncrement ? 1 : -1);
			preparedStatement.setString(2, maskingDefinitionId);
			preparedStatement.setString(3, schemaName);
			preparedStatement.setString(4, objectName);
			preparedStatement.setString(5, columnName);
			preparedStatement.setInt(6, startRuleOrder);
			preparedStatement.executeUpdate();
		} finally {
			JDBCUtil.close(preparedStatement);
		}
	}

	/**
	 * Adds one masking rule at order 1 of a column and shifts the existing rules up by one. A
	 * "1=1" default is refused when the column already has rules, and any other condition is
	 * refused when it has none, so a default must exist before other rules are added. The whole
	 * insert commits or rolls back to a savepoint as one unit.
	 */
	public MaskingRuleSummary createMaskingRule(String authHeaderValue, String maskingDefinitionId,
			String columnRuleId,
			CreateMaskingRuleDetails createMaskingRuleDetails)
			throws SQLException, EMCredentialException {
		DMSUtils.validateParameters(
				new Parameter("targetId", createMaskingRuleDetails.getTargetId(), SpecificType.HEX),
				new Parameter("condition", createMaskingRuleDetails.getCondition()),
				new Parameter("formatEntries", createMaskingRuleDetails.getFormatEntries()));
		MaskingDfnInputs maskingDefinition = new MaskingDfnMgr(reposConn)
				.getMaskingDefinition(maskingDefinitionId);
		AssociatedDatabase associatedDatabase = new AssociatedDatabaseManager(reposConn)
				.getAssociatedDatabase(maskingDefinition.getAdmId(),
						createMaskingRuleDetails.getTargetId());
		Credential targetCredential = CredentialFactory.createCredentialFromHeader(authHeaderValue,
				associatedDatabase.getTargetTypeName());
		// Trimming means that " 1=1 " counts as the default in the check below.
		createMaskingRuleDetails.setCondition(createMaskingRuleDetails.getCondition().trim());

		// Masking rules are expanded so the validator sees the new rule at index 0 followed by
		// every existing rule.
		MaskingColumnRule columnRule = getColumnRule(maskingDefinitionId, columnRuleId, true, true,
				false, false);

		EMConnection targetConnection = DMSUtils.getConnectionFromCredential(targetCredential,
				associatedDatabase.getTargetTypeName(), associatedDatabase.getTargetName());
		try {
			MaskingRuleSummary maskingRuleToCreate = new MaskingRuleSummary();
			maskingRuleToCreate.setOrder(1);
			maskingRuleToCreate.setCondition(createMaskingRuleDetails.getCondition());
			maskingRuleToCreate.setFormatEntries(createMaskingRuleDetails.getFormatEntries());
			maskingRuleToCreate
					.setPostProcessingFunction(createMaskingRuleDetails.getPostProcessingFunction());

			List<MaskingRuleSummary> maskingRules = columnRule.getMaskingRules();
			maskingRules.add(0, maskingRuleToCreate);

			MaskingRulesValidator maskingRulesValidator = new MaskingRulesValidator(reposConn,
					targetConnection, columnRule.getSchemaName(), columnRule.getObjectName(),
					columnRule.getColumnName(), columnRule.getTypeMetadata(targetConnection),
					maskingRules);
			maskingRulesValidator.validate();

			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			reposConn.setAutoCommit(false);
			Savepoint savepoint = reposConn.setSavepoint();

			try {
				// Reads the definition owner and the column's highest rule order. NVL makes that
				// order 0 when the column has no rules, and no row at all means the column rule is
				// missing.
				preparedStatement = reposConn.prepareStatement(
						"SELECT ssc.ss_owner, NVL(emr.max_rule_order, 0) max_rule_order FROM (" +
								"     SELECT ss.ss_guid, ss.ss_owner, c.object_schema, c.object_name" +
								", c.column_name" +
								"     FROM sysman.mgmt_dm_scopespecs ss JOIN sysman.mgmt_dm_ss_columns c" +
								" ON ss.ss_guid = c.ss_guid" +
								"     WHERE ss.ss_guid = HEXTORAW(?)" +
								"         AND c.object_schema = ?" +
								"         AND c.object_name = ?" +
								"         AND c.column_name = ?" +
								" ) ssc LEFT OUTER JOIN" +
								" (" +
								"     SELECT cr.ss_guid, cr.object_schema, cr.object_name, cr.column_name" +
								", MAX(rt.rule_order) max_rule_order" +
								"     FROM sysman.mgmt_dm_column_rules cr JOIN sysman.mgmt_dm_ruletemplates rt" +
								" ON cr.rule_guid = rt.rule_guid" +
								"     GROUP BY cr.ss_guid, cr.object_schema, cr.object_name, cr.column_name" +
								" ) emr ON ssc.ss_guid = emr.ss_guid AND ssc.object_schema = emr.object_schema" +
								"     AND ssc.object_name = emr.object_name AND ssc.column_name = emr.column_name");
				preparedStatement.setString(1, maskingDefinitionId);
				preparedStatement.setString(2, columnRule.getSchemaName());
				preparedStatement.setString(3, columnRule.getObjectName());
				preparedStatement.setString(4, columnRule.getColumnName());
				resultSet = preparedStatement.executeQuery();
				if (!resultSet.next()) {
					throw new NotAuthorizedOrNotFoundException(
							DMSUtils.getStringFromDmsResourceBundle("COLUMN_RULE_NOT_FOUND",
									maskingDefinitionId, columnRuleId));
				}
				String maskingDefinitionOwner = resultSet.getString("SS_OWNER");
				int maxRuleOrder = resultSet.getInt("MAX_RULE_ORDER");
				if (createMaskingRuleDetails.getCondition()
						.equals("1=1")) {
					if (maxRuleOrder > 0) {
						throw new InvalidParameterException(
								DMSUtils.getStringFromDmsResourceBundle(
										"MULTIPLE_DEFAULT_MASKING_RULES"));
					}
				} else if (maxRuleOrder == 0) {
					throw new InvalidParameterException(DMSUtils
							.getStringFromDmsResourceBundle("NO_DEFAULT_MASKING_RULE_DEFINED"));
				}

				// Moves every existing rule up by one before the insert, so order 1 is free for
				// the new rule.
				modifyRuleOrder(maskingDefinitionId, columnRule.getSchemaName(),
						columnRule.getObjectName(), columnRule.getColumnName(), 1, true);

				String maskingRuleId = createMaskingRule(maskingDefinitionId,
						columnRule.getSchemaName(), columnRule.getObjectType(),
						columnRule.getObjectName(), columnRule.getColumnName(),
						columnRule.getSensitiveTypeId(), maskingDefinitionOwner,
						maskingRuleToCreate);
				maskingRuleToCreate.setId(maskingRuleId);
				createMaskingRuleEntries(maskingRuleToCreate, columnRule.getTypeMetadata(targetConnection));
				reposConn.commit();

				// Re-reads the rule after the commit, so the caller gets the stored form.
				return getMaskingRule(maskingDefinitionId, columnRuleId, maskingRuleId);
			} catch (Exception exception) {
				SQLUtils.rollback(reposConn, savepoint);
				throw exception;
			} finally {
				JDBCUtil.close(preparedStatement, resultSet);
			}
		} finally {
			JDBCUtil.close(targetConnection);
		}
	}

	/**
	 * Loads every masking rule of a column with the shared query, binding the definition id,
	 * schema, object and column in that order.
	 */
	private List<MaskingRuleSummary> getMaskingRules(String maskingDefinitionId, String schemaName,
			String objectName, String columnName) throws SQLException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			preparedStatement = reposConn.prepareStatement(MaskingSQLs.GET_ALL_MASKING_RULES_QUERY,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			preparedStatement.setString(1, maskingDefinitionId);
			preparedStatement.setString(2, schemaName);
			preparedStatement.setString(3, objectName);
			preparedStatement.setString(4, columnName);
			resultSet = preparedStatement.executeQuery();
			List<MaskingRuleSummary> maskingRules = new ArrayList<>();
			while (resultSet.next()) {
				maskingRules.add(MaskingRuleSummary.fromResultSet(reposConn, resultSet));
			}

			return maskingRules;
		} finally {
			JDBCUtil.close(preparedStatement, resultSet);
		}
	}

	public MaskingRuleSummary getMaskingRule(String maskingDefinitionId, String columnRuleId,
			String maskingRuleId) throws SQLException {
		return getMaskingRule(maskingDefinitionId, columnRuleId, maskingRuleId, false);
	}

	/**
	 * The join only returns the rule when it belongs to the given column of the definition, so a
	 * rule id from another column counts as not found.
	 */
	public MaskingRuleSummary getMaskingRule(String maskingDefinitionId, String columnRuleId,
			String maskingRuleId, boolean isForModify) throws SQLException {
		DMSUtils.validateParameters(
				new Parameter("maskingDefinitionId", maskingDefinitionId, SpecificType.HEX),
				new Parameter("columnRuleId", columnRuleId),
				new Parameter("maskingRuleId", maskingRuleId, SpecificType.HEX));
		MaskingColumnRule columnRule = getColumnRule(maskingDefinitionId, columnRuleId, isForModify);
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			preparedStatement = reposConn.prepareStatement(
					"WITH cr AS (" +
							"    SELECT ss.ss_guid, ss.object_schema, ss.object_name, ss.object_type, ss.column_name" +
							"    FROM sysman.mgmt_dm_ss_columns ss" +
							"    WHERE ss_guid = HEXTORAW(?) AND ss.object_schema = ? AND ss.object_name = ? AND ss.column_name = ?" +
							") SELECT rt.rule_guid, rt.rule_name, rt.rule_owner, rt.description, rt.output_type," +
							"    rt.sensitive_type_id, '' name, rt.rule_order, rt.rule_condition, rt.is_sys_defined" +
							", re.entry_order," +
							"    re.rule_type, re.rule_option, re.rule_low, re.rule_high, re.start_date, re.end_date," +
							"    re.fixed_string, re.fixed_number, re.table_schema, re.table_name," +
							"   re.column_name, re.udf_name FROM cr JOIN sysman.mgmt_dm_column_rules c ON cr.ss_guid" +
							" = c.ss_guid" +
							"        AND cr.object_schema = c.object_schema AND cr.object_name = c.object_name" +
							"        AND cr.object_type = c.object_type AND cr.column_name = c.column_name" +
							"    JOIN sysman.mgmt_dm_ruletemplates rt ON c.rule_guid = rt.rule_guid" +
							"    JOIN sysman.db_ddrm_sensitive_types st ON rt.sensitive_type_id = st.type_id" +
							"    LEFT OUTER JOIN sysman.mgmt_dm_ruleentry re ON rt.rule_guid = re.rule_guid" +
							" WHERE rt.rule_guid = HEXTORAW(?) ORDER BY rt.rule_order, re.entry_order");
			preparedStatement.setString(1, maskingDefinitionId);
			preparedStatement.setString(2, columnRule.getSchemaName());
			preparedStatement.setString(3, columnRule.getObjectName());
			preparedStatement.setString(4, columnRule.getColumnName());
			preparedStatement.setString(5, maskingRuleId);
			resultSet = preparedStatement.executeQuery();
			if (!resultSet.next()) {
				throw new NotAuthorizedOrNotFoundException(
						DMSUtils.getStringFromDmsResourceBundle("MASKING_RULE_NOT_FOUND",
								maskingDefinitionId, columnRuleId, maskingRuleId));
			}
			return MaskingRuleSummary.fromResultSet(reposConn, resultSet);
		} finally {
			JDBCUtil.close(preparedStatement, resultSet);
		}
	}

	public void deleteMaskingRule(String maskingDefinitionId, String columnRuleId,
			String maskingRuleId) throws SQLException {
		DMSUtils.validateParameters(
				new Parameter("maskingDefinitionId", maskingDefinitionId, SpecificType.HEX),
				new Parameter("columnRuleId", columnRuleId),
				new Parameter("maskingRuleId", maskingRuleId, SpecificType.HEX));
		MaskingRuleSummary maskingRule = getMaskingRule(maskingDefinitionId, columnRuleId,
				maskingRuleId, true);
		// The id parts are used without a length check because the getMaskingRule call above has
		// already rejected malformed ids.
		String[] columnIdParts = MaskingColumnRuleSummary.decodeId(columnRuleId);
		String schemaName = columnIdParts[0];
		String objectName = columnIdParts[1];
		String columnName = columnIdParts[2];

		PreparedStatement preparedStatement = null;
		try {
			// The rule_condition filter means a default "1=1" rule is never deleted here; trying
			// it deletes no rows and throws MASKING_RULE_NOT_DELETED.
			preparedStatement = reposConn.prepareStatement(
					"DELETE FROM sysman.mgmt_dm_ruletemplates WHERE rule_guid IN (" +
							"    SELECT cr.rule_guid" +
							"    FROM sysman.mgmt_dm_ss_columns ss JOIN sysman.mgmt_dm_column_rules cr" +
							" ON ss.ss_guid = cr.ss_guid" +
							"    WHERE ss.ss_guid = HEXTORAW(?) AND ss.object_schema = ?" +
							"        AND ss.object_name = ? AND ss.column_name = ?" +
							"        AND cr.rule_guid = HEXTORAW(?)" +
							"    ) AND rule_condition <> '1=1'");
			preparedStatement.setString(1, maskingDefinitionId);
			preparedStatement.setString(2, schemaName);
			preparedStatement.setString(3, objectName);
			preparedStatement.setString(4, columnName);
			preparedStatement.setString(5, maskingRuleId);
			int numberOfDeletedRows = preparedStatement.executeUpdate();
			if (numberOfDeletedRows < 1) {
				throw new InvalidParameterException(
						DMSUtils.getStringFromDmsResourceBundle("MASKING_RULE_NOT_DELETED",
								maskingDefinitionId, columnRuleId, maskingRuleId));
			}
			// Rules ordered after the deleted one move down by one, closing the gap.
			modifyRuleOrder(maskingDefinitionId, schemaName, objectName, columnName,
					maskingRule.getOrder(), false);
			reposConn.commit();
		} finally {
			JDBCUtil.close(preparedStatement);
		}
	}

	/**
	 * The rule id must already be set, because the format entries are stored under it.
	 */
	private void createMaskingRuleEntries(MaskingRuleSummary maskingRule, TypeMetadata typeMetadata) throws SQLException {
		FormatManager formatManager = new FormatManager(reposConn);
		formatManager.validateAndAddFormatEntries(maskingRule.getId(), maskingRule.getFormatEntries(),
				maskingRule.getPostProcessingFunction(), typeMetadata);
	}

	private String createMaskingRule(String maskingDefinitionId, String schemaName, String objectType,
			String objectName,
			String columnName, String sensitiveTypeId, String owner, MaskingRuleSummary maskingRule)
			throws SQLException {
		// The sensitive type id is parsed as an int, so a non-numeric id throws
		// NumberFormatException.
		return CommandQueryHandler.instance().createMaskingRule(reposConn, owner, "",
				Integer.parseInt(sensitiveTypeId),
				maskingRule.getName(), 0, 0, maskingRule.getOrder(),
				maskingRule.getCondition(), maskingDefinitionId, schemaName, objectName, columnName,
				objectType, false);
	}

	/**
	 * Validates the requested columns and computes their rules, including dependency analysis,
	 * without writing anything. A null definition id is passed to validation, and an empty request
	 * returns an empty list.
	 */
	public List<MaskingColumnRule> prepareColumnRules(String authHeaderValue,
			PrepareColumnsMaskRuleInput prepareDetails)
			throws SQLException, EMCredentialException, CMUtilAssertionException {
		Target target = new CommonManager(reposConn)
				.getTarget(prepareDetails.getBulkCreateColumnRuleDetails().getTargetId());
		Credential targetCredential = CredentialFactory.createCredentialFromHeader(authHeaderValue);
		EMConnection targetConnection = DMSUtils.getConnectionFromCredential(targetCredential,
				target.getTypeName(), target.getName());
		try {
			List<MaskingColumnRule> result = new ArrayList<>();
			if (prepareDetails.getBulkCreateColumnRuleDetails() == null) {
				return result;
			}
			BulkCreateColumnRuleDetails bulkCreateColumnRuleDetails = prepareDetails
					.getBulkCreateColumnRuleDetails();
			if ((bulkCreateColumnRuleDetails.getColumnRulesToCreate() == null)
					|| bulkCreateColumnRuleDetails.getColumnRulesToCreate().isEmpty())
				return result;
			DMSUtils.validateDbmsCryptoPrivilege(targetConnection);
			Map<String, MaskingColumnRule> columnRuleMap = validateCreateColumnRules(prepareDetails.getAdmId(),
					null, prepareDetails.getBulkCreateColumnRuleDetails(), targetConnection,
					new HashMap<>());
			return new ArrayList<>(columnRuleMap.values());
		} finally {
			JDBCUtil.close(targetConnection);
		}
	}

	/**
	 * Collects the sensitive columns with status 1 for the ADM and returns one enabled create
	 * request for each column not already in the masking definition. It fills two caller-supplied
	 * outputs: columnsInDefinition with the definition's columns and sensitiveColumns keyed by
	 * schema.object.column.
	 */
	public Set<CreateColumnRuleDetails> processSensitiveColumns(PrepareColumnsMaskRuleInput prepareDetails,
	                                                            EMConnection targetConnection,
	                                                            Set<String> columnsInDefinition,
	                                                            HashMap<String, SensitiveColumn> sensitiveColumns)
			throws SQLException {
		String admId = prepareDetails.getAdmId();
		String maskingDefinitionId = prepareDetails.getMaskingDefinitionId();

		Set<CreateColumnRuleDetails> newColumnRules = new HashSet<>();
		PreparedStatement ps1 = null;
		PreparedStatement ps11 = null;
		ResultSet rs1 = null;
		ResultSet rs11 = null;
		try {
			if (maskingDefinitionId != null) {
				ps11 = reposConn.prepareStatement(
						"select sensitive_type_id, object_schema, object_name, column_name from sysman.mgmt_dm_ss_columns where ss_guid = ? ");

				ps11.setString(1, maskingDefinitionId);
				rs11 = ps11.executeQuery();
				while (rs11.next()) {
					// Keys are schema.object.column, the same form used to filter below and to
					// build the sensitiveColumns keys.
					columnsInDefinition.add(rs11.getString("OBJECT_SCHEMA") + "."
							+ rs11.getString("OBJECT_NAME") + "." + rs11.getString("COLUMN_NAME"));
				}
			}
			ps1 = reposConn.prepareStatement("WITH mapping AS ( " +
					"    SELECT c.ddrm_id, c.appl_short_name, a.appl_name, c.schema_name " +
					"    FROM sysman.db_ddrm_appls a " +
					"        JOIN sysman.db_ddrm_tgt_assocs c ON a.ddrm_id = c.ddrm_id " +
					"            AND a.appl_short_name = c.appl_short_name " +
					"        JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id " +
					"            AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id " +
					"    WHERE a.ddrm_id = ? " +
					") " +
					"SELECT si.type_id, si.column_id, si.ops_name, si.as_name, si.object_name, " +
					"    si.column_name, si.status, si.object_type, m.appl_name, m.schema_name, " +
					"    st.name sensitive_type_name, " +
					"    NVL((SELECT sd.col_comment " +
					"            FROM sysman.db_ddrm_sensitive_disc sd " +
					"            WHERE sd.ddrm_id = si.ddrm_id " +
					"                AND sd.column_id = si.column_id " +
					"                AND ROWNUM = 1), " +
					"        si.user_comment" +
					"    ) cmnt, " +
					"si.data_type, si.data_length, si.data_precision, si.data_scale, si.char_length" +
					" FROM sysman.db_ddrm_sensitive_info si " +
					"    JOIN mapping m ON si.ddrm_id = m.ddrm_id AND si.as_name = m.appl_short_name " +
					"    JOIN sysman.db_ddrm_sensitive_types st ON si.type_id = st.type_id " +
					"WHERE si.status = 1");
			ps1.setString(1, admId);
			rs1 = ps1.executeQuery();
			while (rs1.next()) {
				SensitiveColumn sc = SensitiveColumn.fromResultSet(rs1);
				if (maskingDefinitionId != null) {
					if (columnsInDefinition.contains(sc.getSchemaName() + "." + sc.getObjectName()
							+ "." + sc.getColumnName()))
						continue;
				}
				sensitiveColumns.put(sc.getSchemaName() + "." + sc.getObjectName() + "."
						+ sc.getColumnName(), SensitiveColumn.fromResultSet(rs1));
				CreateColumnRuleDetails columnRule = new CreateColumnRuleDetails();
				columnRule.setSchemaName(sc.getSchemaName());
				columnRule.setObjectName(sc.getObjectName());
				columnRule.setColumnName(sc.getColumnName());
				columnRule.setEnabled(true);
				columnRule.setSensitiveTypeId(sc.getSensitiveTypeId());
				newColumnRules.add(columnRule);

			}
		} finally {
			JDBCUtil.close(ps11, rs11);
			JDBCUtil.close(ps1, rs1);
		}
		return newColumnRules;
	}

	/**
	 * Auto-assigns masking rules to every sensitive column of the ADM that the definition does not
	 * yet hold. The request's column list is replaced by the one built by processSensitiveColumns,
	 * and the result is computed without writing to the repository.
	 */
	public List<MaskingColumnRule> autoAssign(String authHeaderValue,
	                                          PrepareColumnsMaskRuleInput prepareDetails)
			throws SQLException, EMCredentialException, CMUtilAssertionException {
		Target target = new CommonManager(reposConn)
				.getTarget(prepareDetails.getBulkCreateColumnRuleDetails().getTargetId());
		Credential targetCredential = CredentialFactory.createCredentialFromHeader(authHeaderValue);
		EMConnection targetConnection = DMSUtils.getConnectionFromCredential(targetCredential,
				target.getTypeName(), target.getName());
		try {
			List<MaskingColumnRule> result = new ArrayList<>();
			if (prepareDetails.getBulkCreateColumnRuleDetails() == null) {
				return result;
			}
			Set<String> columnsInDefinition = new HashSet<>();
			HashMap<String, SensitiveColumn> sensitiveColumns = new HashMap<>();
			BulkCreateColumnRuleDetails bulkCreateColumnRuleDetails = prepareDetails
					.getBulkCreateColumnRuleDetails();
			bulkCreateColumnRuleDetails.setColumnRulesToCreate(
					processSensitiveColumns(prepareDetails, targetConnection, columnsInDefinition,
							sensitiveColumns));

			Map<String, MaskingColumnRule> columnRuleMap = validateCreateColumnRulesForAutoAssignment(
					prepareDetails.getAdmId(),
					null, bulkCreateColumnRuleDetails, targetConnection,
					new HashMap<>(),
					columnsInDefinition, sensitiveColumns);
			return new ArrayList<>(columnRuleMap.values());
		} finally {
			JDBCUtil.close(targetConnection);
		}
	}

	/**
	 * Produces samples for a stored masking rule. The details are built from the saved column rule
	 * and masking rule, so the helper skips request validation and rule validation.
	 */
	public List<String> generateSampleData(String authHeaderValue, String targetId,
			String maskingDefinitionId, String columnRuleId, String maskingRuleId)
			throws SQLException, EMCredentialException {
		DMSUtils.validateParameters(
				new Parameter("targetId", targetId));
		MaskingDfnOverview maskingDefinition = new MaskingDfnMgr(reposConn)
				.getMaskingDefinitionOverview(maskingDefinitionId);
		MaskingColumnRule columnRule = getColumnRule(maskingDefinitionId, columnRuleId);
		MaskingRuleSummary maskingRule = getMaskingRule(maskingDefinitionId, columnRuleId,
				maskingRuleId);
		GenerateSampleDataDetails generateSampleDataDetails = new GenerateSampleDataDetails(
				maskingDefinition.getAdmId(), targetId, columnRule, maskingRule);
		return generateSampleDataHelper(authHeaderValue, generateSampleDataDetails, true);
	}

	public List<String> generateSampleData(String authHeaderValue,
			GenerateSampleDataDetails generateSampleDataDetails) throws SQLException, EMCredentialException {
		// Standalone variant: the caller's details are validated, and the masking rule is checked
		// before samples are made.
		return generateSampleDataHelper( authHeaderValue, generateSampleDataDetails, false);
	}

	/**
	 * Steps: validate the details when they are standalone, return nothing for truncate entries,
	 * then connect, deploy the format library packages and ensure type metadata. Standalone
	 * details also go through the rule validator. LOB columns return nothing, and everything else
	 * goes to generateSamples.
	 */
	private List<String> generateSampleDataHelper(String authHeaderValue, GenerateSampleDataDetails generateSampleDataDetails, boolean isValidated)
			throws SQLException, EMCredentialException {
		// Only performing validation if the details were not validated already
		if(!isValidated) {
			generateSampleDataDetails.validate();
		}

		if(generateSampleDataDetails.getFormatEntries() != null && !generateSampleDataDetails.getFormatEntries().isEmpty()) {
			// A rule with any truncate entry yields an empty sample list, and no target connection
			// is opened.
			if(hasTREntry(generateSampleDataDetails.getFormatEntries())){
				return new ArrayList<>();
			}
		}else{
			throw new InvalidParameterException(
					DMSUtils.getStringFromMaskingResourceBundle("ERR_NO_FORMAT_ENTRIES"));
		}

		AssociatedDatabase associatedDatabase = new AssociatedDatabaseManager(reposConn).getAssociatedDatabase(
				generateSampleDataDetails.getAdmId(), generateSampleDataDetails.getTargetId());
		Credential targetCredential = CredentialFactory.createCredentialFromHeader(authHeaderValue,
				associatedDatabase.getTargetTypeName());
		EMConnection targetConnection = DMSUtils.getConnectionFromCredential(targetCredential,
				generateSampleDataDetails.getTargetId());
		try {

			DeployFormatLibrary dfLib = new DeployFormatLibrary();
			// The format library packages must be deployed on the target before the sample SQL can
			// run; a false result stops with an internal error.
			if (!dfLib.addFormatLibPackages(reposConn, targetConnection,
					associatedDatabase.getTargetName(), associatedDatabase.getTargetTypeName())) {
				throw new InternalServerException(
						DMSUtils.getStringFromDmsResourceBundle("FORMAT_LIBRARY_DEPLOYMENT_FAILED"));
			}

			if (generateSampleDataDetails.getTypeMetadata() == null) {
				generateSampleDataDetails.setTypeMetadata(TypeMetadata.fromTarget(targetConnection,
						generateSampleDataDetails.getSchemaName(),
						generateSampleDataDetails.getObjectName(),
						generateSampleDataDetails.getColumnName()));
			}

			// Only verifying the generateSampleDataDetails if called as standalone function
			if(!isValidated) {
				TypeMetadata typeMetadata = generateSampleDataDetails.getTypeMetadata();
				MaskingRuleSummary maskingRule = new MaskingRuleSummary();
				maskingRule.setCondition(generateSampleDataDetails.getCondition());
				maskingRule.setOrder(generateSampleDataDetails.getOrder());
				maskingRule.setFormatEntries(generateSampleDataDetails.getFormatEntries());
				maskingRule.setPostProcessingFunction(generateSampleDataDetails.getPostProcessingFunction());

				List<MaskingRuleSummary> maskingRules = new ArrayList<>();
				maskingRules.add(maskingRule);
				MaskingRulesValidator maskingRulesValidator =
						new MaskingRulesValidator(reposConn, targetConnection,
								generateSampleDataDetails.getSchemaName(),
								generateSampleDataDetails.getObjectName(),
								generateSampleDataDetails.getColumnName(), typeMetadata, maskingRules);
				try {
					// Validation runs through validate(false) on a one-rule list built from the
					// request.
					maskingRulesValidator.validate(false);
				} catch (Exception exception) {
					// DmsException subtypes pass through unchanged, and any other failure is
					// logged and reported as INVALID_MASKING_RULE.
					if (exception instanceof DmsException) {
						throw exception;
					}
					logger.debug("[Masking Rule Validation]: Encountered error", exception);
					throw new InvalidParameterException(
							DMSUtils.getStringFromDmsResourceBundle("INVALID_MASKING_RULE"));
				}
			}

			// A type matching the LOB pattern yields an empty sample list instead of running the
			// sample SQL.
			if(generateSampleDataDetails.getTypeMetadata() != null &&
					generateSampleDataDetails.getTypeMetadata().getType() != null &&
					FormatManager.LOB_TYPE_PATTERN
							.matcher(generateSampleDataDetails.getTypeMetadata().getType())
							.find()) {
				return new ArrayList<>();
			}

			return generateSamples(targetConnection, generateSampleDataDetails);
		} finally {
			JDBCUtil.close(targetConnection);
		}
	}
}
