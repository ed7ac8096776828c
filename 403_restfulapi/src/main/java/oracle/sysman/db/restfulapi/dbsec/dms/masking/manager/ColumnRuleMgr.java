/*
 * Manages masking column rules, which are the columns a masking definition covers, and the ordered
 * masking rules and format entries under each one. All records live in the repository reached
 * through the shared reposConn, while column types, foreign keys and sample runs use a short-lived
 * target connection that each public method opens from a credential and closes itself. Creating
 * column rules goes from a public entry that resolves the definition, associated database and
 * credential, through validateCreateColumnRules (sensitive-column lookup, grouping, dependency
 * analysis, default-rule ordering), and then to the inserts. Adding or deleting a single masking
 * rule shifts the rule_order of its siblings by one. Sample data comes from show-sample SQL built
 * by TREngMaskScriptGenerator and run on the target.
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
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.eng.TREngColumnRule;
import oracle.sysman.emo.trb.eng.TREngMaskScriptGenerator;
import oracle.sysman.emo.trb.eng.TREngRuleEntry;
import oracle.sysman.emo.trb.eng.TREngSSColumn;

import org.apache.commons.lang.StringUtils;

/**
 * The class never closes reposConn, so whoever constructs it owns that connection and its
 * transaction; the class only commits, rolls back to savepoints and switches autocommit off.
 */
public class ColumnRuleMgr
{
	private final static LoggerWrapper logger = LoggerWrapper.getInstance(ColumnRuleMgr.class);
	/**
	 * Every method uses this connection; the write paths set autocommit to false and never turn it
	 * back on, so later statements on the same connection stay in an open transaction until
	 * something commits.
	 */
	private final Connection reposConn;
	
	public ColumnRuleMgr(Connection reposConn)
	{
		this.reposConn = reposConn;
	}
	
	/**
	 * Draws the next value of the repository sequence dm_column_group_seq and returns it as text;
	 * validateCreateColumnRules draws one such value for each requested column group, and it reads
	 * the single row that the select from dual yields.
	 */
	private static String generateColumnGroupName(Connection reposConn) throws SQLException
	{
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try
		{
			preparedStatement = reposConn.prepareStatement("select sysman.dm_column_group_seq.nextval from dual");
			
			resultSet = preparedStatement.executeQuery();
			resultSet.next();
			return resultSet.getString(1);
		}
		finally
		{
			JDBCUtil.close(preparedStatement, resultSet);
		}
	}
	
	/**
	 * Checks that each grouped column is among the parent columns and maps each column group to the parent entries of its columns
	 */
	private static Map<String, List<DictionaryData>> validateAllColumnsAreParents(Map<String, Set<CreateColumnRuleDetails>> columnGroupsMap,
	                                                                              GenDataObjectList parentColumns)
	{
		// Result map keyed by the group label the caller chose; each value holds the parent rows
		// of that group's columns, in the order the group's set returns them.
		Map<String, List<DictionaryData>> columnGroupParentsMap = new HashMap<>();
		// Lookup of dependency-analysis parent rows keyed by the owner.table.column triplet key;
		// it holds the very DictionaryData objects from parentColumns, so later writes to them
		// (COLUMN_GROUP) show up in the parents list too.
		Map<String, DictionaryData> parents = new HashMap<>();
		int n = parentColumns.getMax();
		
		for (int i = 0; i < n; i++)
		{
			DictionaryData columnData = (DictionaryData)parentColumns.getActualItem(i);
			parents.put(MaskingColumnRule.getTripletKeyString((String)columnData.selectValue(null, "OWNER"),
			                                                  (String)columnData.selectValue(null, "TABLE_NAME"),
			                                                  (String)columnData.selectValue(null, "COLUMN_NAME")),
			            columnData);
		}
		
		// Gathers the keys of grouped columns that are not parents; every key is prefixed with ",
		// " and the first two characters are cut off when the message is built, for example keys A
		// and B give ", A, B" and then "A, B".
		StringBuilder columnsWithParentsSb = new StringBuilder();
		for (Map.Entry<String, Set<CreateColumnRuleDetails>> columnGroupsEntry : columnGroupsMap.entrySet())
		{
			for (CreateColumnRuleDetails columnRule : columnGroupsEntry.getValue())
			{
				String key = MaskingColumnRule.getTripletKeyString(columnRule.getSchemaName(), columnRule.getObjectName(), columnRule.getColumnName());
				DictionaryData parent = parents.get(key);
				// A grouped column that is missing from the parents is recorded rather than thrown
				// at once, so a single error lists every such column in the request.
				if (parent == null)
					columnsWithParentsSb.append(", ").append(key);
				else
					columnGroupParentsMap.computeIfAbsent(columnGroupsEntry.getKey(), ignored -> new ArrayList<>()).add(parent);
			}
		}
		
		// Raised only after every group has been scanned; when nothing is missing, each group
		// label appears in the result with one parent row for each of its columns.
		if (columnsWithParentsSb.length() > 0)
			throw new InvalidParameterException(DMSUtils.getStringFromMaskingResourceBundle("MSKGRPERR_MUST_NOT_HAVE_PARENTS", columnsWithParentsSb.substring(2)));
		return columnGroupParentsMap;
	}
	
	/**
	 * Rejects columns whose type metadata names a LOB type (any type ending in LOB, ignoring case,
	 * such as CLOB or BLOB) or BFILE; columns without metadata or without a type pass. All
	 * offending schema.object.column names go into one error message.
	 */
	private static void validateNoInvalidDataTypeColumns(Set<CreateColumnRuleDetails> columnRulesToCreate)
	{
		StringBuilder invalidColumns = new StringBuilder();
		for (CreateColumnRuleDetails columnRuleDetails : columnRulesToCreate)
		{
			TypeMetadata typeMetadata = columnRuleDetails.getTypeMetadata();
			if (typeMetadata != null && typeMetadata.getType() != null && (typeMetadata.getType().toUpperCase().endsWith("LOB") || typeMetadata.getType()
			                                                                                                                  .equalsIgnoreCase("BFILE")))
			{
				// A comma separator is added before every name except the first, since the builder
				// is already longer than one character once the first dotted name is in.
				if (invalidColumns.length() > 1)
					invalidColumns.append(", ");
				
				invalidColumns.append(columnRuleDetails.getSchemaName())
				              .append(".")
				              .append(columnRuleDetails.getObjectName())
				              .append(".")
				              .append(columnRuleDetails.getColumnName());
			}
		}
		
		if (invalidColumns.length() > 0)
			throw new InvalidParameterException(DMSUtils.getStringFromMaskingResourceBundle("LOB_COLUMN_ERR", invalidColumns.toString()));
	}
	
	/**
	 * Packs the loose arguments into a GenerateSampleDataDetails and delegates; type metadata is
	 * left unset, so the private overload looks it up on the target connection.
	 */
	static String getShowSampleMaskSQL(EMConnection targetConnection,
									   String schemaName,
									   String objectName,
									   String columnName,
									   int order,
									   String condition,
									   List<Map<String, Object>> formatEntries,
									   String postProcessingFunction)
		throws SQLException
	{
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
	
	/**
	 * Builds the show-sample SELECT for one column and one masking rule. The rule's format entries
	 * become TREngRuleEntry objects inside one TREngColumnRule, which is wrapped in a
	 * TREngSSColumn, and the generator produces the script. Returns null when the format entries
	 * convert to no masking entries.
	 */
	private static String getShowSampleMaskSQL(EMConnection targetConnection, GenerateSampleDataDetails generateSampleDataDetails) throws SQLException
	{
		// The execution-context locale goes both to the generator and to genDMSubstrBeginPos, so
		// both steps use the same locale.
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		// The generator is built on the target connection and given that connection's own user,
		// password and connecting role.
		TREngMaskScriptGenerator gen = new TREngMaskScriptGenerator(new TRDBAccess(targetConnection),
		                                                            locale,
		                                                            "",
		                                                            targetConnection.getUsername(),
		                                                            targetConnection.getPassword(),
		                                                            targetConnection.getConnectingRole(),
		                                                            null);
		
		// Puts the generator in show-sample mode before the script is requested.
		gen.setIsShowSample(true);
		String sql = null;
		
		// Format entries and the post-processing function are converted together; a null or empty
		// result ends the method with null, which generateSampleDataHelper treats as blank and
		// answers with an empty sample list.
		List<MaskingEntry> maskingEntries = FormatEntryToMaskingEntryConverter.convertFormatEntriesToMaskingEntries(generateSampleDataDetails.getFormatEntries(),
		                                                                                                           generateSampleDataDetails.getPostProcessingFunction());
		
		if (maskingEntries == null || maskingEntries.isEmpty())
			return null;
		
		int size = maskingEntries.size();
		TREngRuleEntry[] formatEntries = new TREngRuleEntry[size];
		
		for (int i = 0; i < maskingEntries.size(); i++)
		{
			TREngRuleEntry formatEntry = new TREngRuleEntry();
			MaskingEntry re = maskingEntries.get(i);
			// Each entry gets a 1-based entry order (i + 1); double quotes are removed from the
			// referenced table schema, table and column names; start and end dates become
			// Timestamps, with null kept as null; array-list values come from getALArray.
			formatEntry.initialize(i + 1,
			                       re.getRuleType(),
			                       re.getRuleOption(),
			                       re.getRuleLow(),
			                       re.getRuleHigh(),
			                       re.getFixedString(),
			                       re.getFixedNumber(),
			                       MaskingRule.removeDoubleQuotes(re.getTableSchema()),
			                       MaskingRule.removeDoubleQuotes(re.getTableName()),
			                       MaskingRule.removeDoubleQuotes(re.getColumnName()),
			                       re.getUdf(),
			                       re.getStartDate() != null ? new Timestamp(re.getStartDate().getTime()) : null,
			                       re.getEndDate() != null ? new Timestamp(re.getEndDate().getTime()) : null,
			                       getALArray(re),
			                       re.getRegularExpression());
			
			formatEntry.dumpTREngRuleEntry();
			formatEntries[i] = formatEntry;
		}
		
		// The column rule takes the caller's order and condition; the TREngSSColumn is given
		// exactly one column rule, so the script masks with this one rule only.
		int order = generateSampleDataDetails.getOrder();
		TREngColumnRule trEngColumnRule = new TREngColumnRule(order, generateSampleDataDetails.getCondition(), null, formatEntries);
		TREngSSColumn trEngSSColumn = new TREngSSColumn(generateSampleDataDetails.getSchemaName(),
		                                                generateSampleDataDetails.getObjectName(),
		                                                generateSampleDataDetails.getColumnName(),
		                                                "",
		                                                5,
		                                                new TREngColumnRule[] { trEngColumnRule });
		
		// Type metadata is fetched from the target only when the caller did not supply it, and it
		// is stored back on the details so the data type below and any later reader use the same
		// value.
		if (generateSampleDataDetails.getTypeMetadata() == null)
			generateSampleDataDetails.setTypeMetadata(TypeMetadata.fromTarget(targetConnection,
			                                                                  generateSampleDataDetails.getSchemaName(),
			                                                                  generateSampleDataDetails.getObjectName(),
			                                                                  generateSampleDataDetails.getColumnName()));
		
		String dataType = TypeMetadata.getDataType(generateSampleDataDetails.getTypeMetadata());
		try
		{
			// Any failure here is logged with its cause and replaced by a bare
			// InternalServerException, so the caller sees no detail about the error.
			trEngSSColumn.genDMSubstrBeginPos(locale, dataType);
		}
		catch (Exception e)
		{
			logger.fatal("Exception initializing rule entries", e);
			throw new InternalServerException();
		}
		
		// getMaskScript takes the column list and the data type list as two Vectors; here each
		// holds one element, added in matching positions.
		Vector ssCols = new Vector();
		ssCols.add(trEngSSColumn);
		
		try
		{
			Vector dtype = new Vector();
			dtype.add(dataType);
			// The script is generated with DUAL as its table argument, and the later flags are
			// passed as false and null.
			sql = gen.getMaskScript(ssCols, "DUAL", dtype, false, false, null);
		}
		catch (Exception e)
		{
			logger.fatal("Exception executing sample sql", e);
			throw new InternalServerException();
		}
		
		logger.debug("Show Sample SQL for [" + generateSampleDataDetails.getSchemaName() + "." + generateSampleDataDetails.getObjectName() + "." +
		             generateSampleDataDetails.getColumnName() + "] = " + sql);
		
		return sql;
	}
	
	/**
	 * Returns the values of an array-list entry as a String array, or null for any other rule type
	 * or when there is no first input. For date-typed columns it first tries the locale-aware
	 * date-list parse into a LinkedHashSet, which keeps first-seen order and drops duplicates; if
	 * that parse is rejected it falls back to the plain comma split.
	 */
	private static String[] getALArray(MaskingEntry ruleEntry)
	{
		if (ruleEntry == null || !FormatEntryTemplate.ARRAY_LIST.type.equals(ruleEntry.getRuleType()))
			return null;
		
		String inputString = ruleEntry.getFirstInput();
		if (inputString != null && MaskingUtils.isDateType(ruleEntry.getTypeMetadata()))
		{
			LinkedHashSet<String> hs = new LinkedHashSet<>();
			String trimmedInputString = inputString.trim();
			if (MaskingUtils.isValidDateArrayList(hs, trimmedInputString, EMExecutionContext.getExecutionContext().getLocale()))
			{
				return hs.toArray(new String[0]);
			}
		}
		if (inputString != null)
		{
			// A limit of -1 keeps trailing empty fields: "a, b,,c," splits into five fields and
			// after trimming gives "a", "b", "", "c", "".
			String[] alArray = inputString.split(",", -1);
			for (int i = 0, n = alArray.length; i < n; i++)
			{
				if (alArray[i] != null)
					alArray[i] = alArray[i].trim();
			}
			
			return alArray;
		}
		return null;
	}
	
	/**
	 * True as soon as any entry's "type" equals the truncate template type, ignoring case; an
	 * entry without a type key defaults to "" and never matches. A non-String type value fails the
	 * cast.
	 */
	private static boolean hasTREntry(List<Map<String, Object>> formatEntries)
	{
		for (Map<String, Object> formatEntry : formatEntries)
		{
			if (FormatEntryTemplate.TRUNCATE.type.equalsIgnoreCase((String)formatEntry.getOrDefault("type", "")))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Fetches the column's type metadata from the target and stores it on the request details;
	 * rule-map building, the LOB check and the later format-entry writes read it from there, so
	 * this call must come before them. Any error comes from TypeMetadata.fromTarget.
	 */
	private void validateColumnExists(Connection targetConnection, CreateColumnRuleDetails columnRuleToCreate) throws SQLException
	{
		TypeMetadata typeMetadata = TypeMetadata.fromTarget(targetConnection,
		                                                    columnRuleToCreate.getSchemaName(),
		                                                    columnRuleToCreate.getObjectName(),
		                                                    columnRuleToCreate.getColumnName());
		columnRuleToCreate.setTypeMetadata(typeMetadata);
	}
	
	/**
	 * Counts referential ('R') constraints on the column's table in which this column sits at a
	 * position matched by a column of the referenced key. A count above one means the column
	 * points to more than one parent and is rejected, while 0 or 1 passes; for example, a column
	 * in two foreign keys to two tables counts 2.
	 */
	private void validateNoMoreThanOneParent(Connection targetConnection, CreateColumnRuleDetails columnRuleToCreate) throws SQLException
	{
		String schemaName = columnRuleToCreate.getSchemaName();
		String objectName = columnRuleToCreate.getObjectName();
		String columnName = columnRuleToCreate.getColumnName();
		
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try
		{
			preparedStatement =
					targetConnection.prepareStatement("SELECT COUNT(*) FROM (" +
													  "SELECT refd.owner, refd.table_name, pp.column_name " +
													  "FROM dba_constraints refr, dba_constraints refd, dba_cons_columns cc, dba_cons_columns pp " +
													  "WHERE refr.table_name = ? " +
													  "AND refr.owner = ? " +
													  "AND refd.constraint_name = refr.r_constraint_name " +
													  "AND refd.owner = refr.r_owner " +
													  "AND refr.constraint_type = 'R' " +
													  "AND refr.constraint_name = cc.constraint_name " +
													  "AND refr.owner = cc.owner " +
													  "AND pp.constraint_name = refr.r_constraint_name " +
													  "AND pp.owner = refr.r_owner " +
													  "AND pp.position = cc.position " +
													  "AND cc.column_name = ? " +
													  ")");
			// Bind order follows the placeholders in the query: table name first, then owner, then
			// column name.
			preparedStatement.setString(1, objectName);
			preparedStatement.setString(2, schemaName);
			preparedStatement.setString(3, columnName);
			resultSet = preparedStatement.executeQuery();
			// COUNT(*) is read as a BigDecimal and compared to one, so only counts of two or more
			// raise the error; an empty result set passes.
			if (resultSet.next() && resultSet.getBigDecimal(1).compareTo(BigDecimal.ONE) > 0)
				throw new InvalidParameterException(DMSUtils.getStringFromMaskingResourceBundle("MORE_THAN_ONE_PARENT_FK_ERR",
				                                                                                String.join(".",
				                                                                                                schemaName,
				                                                                                                objectName,
				                                                                                                columnName)));
		}
		finally
		{
			JDBCUtil.close(preparedStatement, resultSet);
		}
	}
	
	/**
	 * Each row of the list pairs a parent column with a child column. A row whose parent is not in
	 * the map is skipped; otherwise the child becomes a RelatedColumn on the parent's foreign-key
	 * list or dependent list, as the flag selects. Both lists must already be non-null on the
	 * rule. A null map or list returns without change.
	 */
	private void processRelatedColumns(Map<String, MaskingColumnRule> columnRuleMap, GenDataObjectList list, boolean isForeignKeyColumn)
	{
		if (columnRuleMap == null || list == null)
			return;
		
		int n = list.getMax();
		for (int i = 0; i < n; i++)
		{
			DictionaryData data = (DictionaryData)list.getActualItem(i);
			
			// See whether the parent column is in the list
			MaskingColumnRule columnRule = columnRuleMap.get(MaskingColumnRule.calculateId((String)data.selectValue(null, "PARENT_OWNER"),
			                                                                               (String)data.selectValue(null, "PARENT_TABLE"),
			                                                                               (String)data.selectValue(null, "PARENT_COLUMN")));
			
			// Children of parents outside this request are ignored, since only parents built from
			// the analysis result carry rules.
			if (columnRule == null)
				continue;
			
			RelatedColumn relatedColumn = new RelatedColumn();
			relatedColumn.setSchemaName((String)data.selectValue(null, "CHILD_OWNER"));
			relatedColumn.setObjectName((String)data.selectValue(null, "CHILD_TABLE"));
			relatedColumn.setColumnName((String)data.selectValue(null, "CHILD_COLUMN"));
			
			if (isForeignKeyColumn)
				columnRule.getForeignKeyColumns().add(relatedColumn);
			else
				columnRule.getDependentColumns().add(relatedColumn);
		}
	}
	
	/**
	 * Builds one MaskingColumnRule for each parent row that dependency analysis returned, keyed by
	 * the rule id, and then hangs the children on it as foreign-key columns and the dependents as
	 * dependent columns. Only parent rows become rules; children and dependents appear only inside
	 * their parent's lists.
	 */
	private Map<String, MaskingColumnRule> createColumnRuleMapFromDependencyAnalysis(Map<String, CreateColumnRuleDetails> createColumnRuleMap,
																					 GenDataObjectList parents, GenDataObjectList children, GenDataObjectList dependents)
	{
		Map<String, MaskingColumnRule> columnRuleMap = new HashMap<>();
		if (parents != null)
		{
			int n = parents.getMax();
			for (int i = 0; i < n; i++)
			{
				DictionaryData data = (DictionaryData)parents.getActualItem(i);
				
				MaskingColumnRule columnRule = new MaskingColumnRule((String)data.selectValue(null, "OWNER"),
																	 (String)data.selectValue(null, "TABLE_NAME"),
																	 (String)data.selectValue(null, "COLUMN_NAME"));
				columnRule.setObjectType((String)data.selectValue(null, "OBJECT_TYPE"));
				columnRule.setColumnGroup((String)data.selectValue(null, "COLUMN_GROUP"));
				String enabled = (String)data.selectValue(null, "ENABLE");
				// A blank ENABLE value counts as enabled, as does "1" after trimming; any other
				// value disables the rule.
				columnRule.setEnabled(StringUtils.isBlank(enabled) || "1".equals(enabled.trim()));
				columnRule.setSensitiveTypeId((String)data.selectValue(null, "SENSITIVE_COLUMN_TYPE_ID"));
				columnRule.setSensitiveTypeName((String)data.selectValue(null, "SENSITIVE_COLUMN_TYPE"));
				// Empty lists are set up front so processRelatedColumns and
				// validateCreateColumnRules can add to them without null checks.
				columnRule.setForeignKeyColumns(new ArrayList<>());
				columnRule.setDependentColumns(new ArrayList<>());
				columnRule.setMaskingRules(new ArrayList<>());
				
				// The lookup depends on MaskingColumnRule.getId giving the same key that
				// validateCreateColumnRules built with MaskingColumnRuleSummary.calculateId; on a
				// match the rule takes the type metadata already fetched from the target.
				CreateColumnRuleDetails createDetails = createColumnRuleMap.get(columnRule.getId());
				if (createDetails != null && createDetails.getTypeMetadata() != null)
					columnRule.setTypeMetadata(createDetails.getTypeMetadata());
				
				columnRuleMap.put(columnRule.getId(), columnRule);
			}
		}
		
		processRelatedColumns(columnRuleMap, children, true);
		processRelatedColumns(columnRuleMap, dependents, false);
		
		return columnRuleMap;
	}
	
	/**
	 * Finds a discovered sensitive column in the given ADM by schema, object and column name. The
	 * mapping subquery limits the lookup to the ADM's application and schema associations, and the
	 * comment column takes the first discovery comment, falling back to the user comment. With no
	 * matching row it throws NotAuthorizedOrNotFoundException; otherwise only the first row is
	 * read.
	 */
	private SensitiveColumn getSensitiveColumn(String admId, String schemaName, String objectName, String columnName) throws SQLException
	{
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try
		{
			preparedStatement = reposConn.prepareStatement("WITH mapping AS ("
														 + "     SELECT c.ddrm_id, c.appl_short_name, a.appl_name, c.schema_name "
														 + "     FROM sysman.db_ddrm_appls a JOIN sysman.db_ddrm_tgt_assocs c "
														 + "         ON a.ddrm_id = c.ddrm_id AND a.appl_short_name = c.appl_short_name "
														 + "         JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id "
														 + "     WHERE a.ddrm_id = ? "
														 + ") "
														 + "SELECT si.type_id, si.column_id, si.ops_name, si.as_name, si.object_name, "
														 + "    si.column_name, si.status, si.object_type, m.appl_name, m.schema_name, "
														 + "    st.name sensitive_type_name, "
														 + "    NVL((SELECT sd.col_comment FROM sysman.db_ddrm_sensitive_disc sd "
														 + "            WHERE sd.ddrm_id = si.ddrm_id AND sd.column_id = si.column_id AND ROWNUM = 1), "
														 + "        si.user_comment "
														 + "    ) cmnt, si.data_type, si.data_length, si.data_precision, si.data_scale, si.char_length "
														 + "FROM sysman.db_ddrm_sensitive_info si JOIN mapping m ON si.ddrm_id = m.ddrm_id AND si.as_name = m.appl_short_name "
														 + "    JOIN sysman.db_ddrm_sensitive_types st ON si.type_id = st.type_id "
														 + "WHERE m.schema_name = ? AND si.object_name = ? AND si.column_name = ?");
			
			// The ADM id binds only the mapping subquery; the three names then filter the joined
			// sensitive-info rows.
			preparedStatement.setString(1, admId);
			preparedStatement.setString(2, schemaName);
			preparedStatement.setString(3, objectName);
			preparedStatement.setString(4, columnName);
			
			resultSet = preparedStatement.executeQuery();
			if (!resultSet.next())
				throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("ADM_OR_SENSITIVE_COLUMN_BY_NAME_NOT_FOUND",
				                                                                                    admId,
				                                                                                    schemaName,
				                                                                                    objectName,
				                                                                                    columnName));
			
			return SensitiveColumn.fromResultSet(resultSet);
		}
		finally
		{
			JDBCUtil.close(preparedStatement, resultSet);
		}
	}
	
	/**
	 * Validates a bulk create request and returns the column rules that would be written, keyed by
	 * rule id, each with its ordered masking rules. It also fills the caller's createColumnRuleMap
	 * with the request details under the same ids. The target is queried for each column, and the
	 * repository is used for sensitive-column lookup, dependency analysis and group-name sequence
	 * values. A null maskingDefinitionId is passed through to the dependency analysis.
	 */
	private Map<String, MaskingColumnRule> validateCreateColumnRules(String admId,
																	 String maskingDefinitionId,
																	 BulkCreateColumnRuleDetails createDetails,
																	 EMConnection targetConnection,
																	 Map<String, CreateColumnRuleDetails> createColumnRuleMap)
			throws SQLException
	{
		// Input rows for dependency analysis, one per requested column, shaped like the parent
		// rows that createColumnRuleMapFromDependencyAnalysis reads back.
		GenDataObjectList columns = new GenDataObjectList(false);
		
		Map<String, Set<CreateColumnRuleDetails>> columnGroups = new HashMap<>();
		
		for (CreateColumnRuleDetails columnRuleDetails : createDetails.getColumnRulesToCreate())
		{
			String schemaName = columnRuleDetails.getSchemaName();
			String objectName = columnRuleDetails.getObjectName();
			String columnName = columnRuleDetails.getColumnName();
			
			// A column that is not a discovered sensitive column of this ADM stops the whole
			// request here, before any target lookup.
			SensitiveColumn sensitiveColumn = getSensitiveColumn(admId, schemaName, objectName, columnName);
			
			if (sensitiveColumn == null)
				throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("ADM_OR_SENSITIVE_COLUMN_BY_NAME_NOT_FOUND",
				                                                                                    admId,
				                                                                                    schemaName,
				                                                                                    objectName,
				                                                                                    columnName));
			if (StringUtils.isNotBlank(columnRuleDetails.getColumnGroup()))
			{
				// Every column of a group is stored, and later members are first compared for
				// the same table. Columns of a group must all be on one table;
				// only the object name is compared, not the schema.
				if (columnGroups.containsKey(columnRuleDetails.getColumnGroup()) &&
				    !objectName.equals(columnGroups.get(columnRuleDetails.getColumnGroup()).iterator().next().getObjectName()))
					throw new InvalidParameterException(DMSUtils.getStringFromMaskingResourceBundle("MSKGRPERR_NOT_FROM_SAME_TABLE"));
				columnGroups.computeIfAbsent(columnRuleDetails.getColumnGroup(), key -> new HashSet<>()).add(columnRuleDetails);
			}
			
			// ENABLE is set to 1, so requested columns start out enabled, and the sensitive type
			// id and object type come from the repository record rather than the request.
			DictionaryData columnData = new DictionaryData();
			columnData.put("OWNER", schemaName);
			columnData.put("TABLE_NAME", objectName);
			columnData.put("COLUMN_NAME", columnName);
			columnData.put("SENSITIVE_COLUMN_TYPE_ID", sensitiveColumn.getSensitiveTypeId());
			columnData.put("ENABLE", 1);
			columnData.put("OBJECT_TYPE", sensitiveColumn.getObjectType());
			columns.addItem(columnData);
			
			// The key uses the names from the repository's sensitive-column record, so it lines up
			// with the ids of rules built from the analysis rows.
			createColumnRuleMap.put(MaskingColumnRuleSummary.calculateId(sensitiveColumn.getSchemaName(),
			                                                             sensitiveColumn.getObjectName(),
			                                                             sensitiveColumn.getColumnName()),
			                        columnRuleDetails);
			
			// Type metadata is set on the details here, before the group LOB check and rule-map
			// building read it; the single-parent check then runs for the same column.
			validateColumnExists(targetConnection, columnRuleDetails);
			validateNoMoreThanOneParent(targetConnection, columnRuleDetails);
		}
		
		GenDataObjectList parents = new GenDataObjectList(false);
		GenDataObjectList children = new GenDataObjectList(false);
		GenDataObjectList dependents = new GenDataObjectList(false);
		
		try
		{
			// Fills parents, children and dependents from the requested columns. The ADM id is
			// parsed as an int, so a non-numeric id raises NumberFormatException, while an
			// assertion failure in the analysis is rethrown as InvalidParameterException carrying
			// its localized message.
			CommandQueryHandler.instance().doDependencyAnalysis(reposConn,
																columns,
																parents,
																children,
																dependents,
																new HashMap<>(),
																Integer.parseInt(admId),
																createDetails.getTargetId(),
																maskingDefinitionId);
		}
		catch (CMUtilAssertionException exception)
		{
			throw new InvalidParameterException(exception.getLocalizedMessage());
		}
		
		if (!columnGroups.isEmpty())
		{
			// validate columns and generate masking column group names.
			Map<String, List<DictionaryData>> columnGroupParentsMap = validateAllColumnsAreParents(columnGroups, parents);
			
			// Each group gets a fresh sequence value that replaces the caller's label, written
			// onto the shared parent rows; for example, groups g1 {A, B} and g2 {C} draw two
			// values, and A and B share one of them.
			for (List<DictionaryData> columnGroupParents : columnGroupParentsMap.values())
			{
				String groupName = generateColumnGroupName(reposConn);
				for (DictionaryData parentColumn : columnGroupParents)
					parentColumn.put("COLUMN_GROUP", groupName);
				
				// This check covers every requested column, grouped or not, and it runs only when
				// the request has at least one column group.
				validateNoInvalidDataTypeColumns(createDetails.getColumnRulesToCreate());
			}
		}
		
		// Built after the group names are written, so each rule's column group is the sequence
		// value rather than the caller's label.
		Map<String, MaskingColumnRule> columnRuleMap = createColumnRuleMapFromDependencyAnalysis(createColumnRuleMap, parents, children, dependents);
		
		// For each rule with masking rules, the condition "1=1" marks the default rule. Exactly
		// one default is allowed and it takes the last order, equal to the list size, while the
		// others are numbered 1, 2, ... in list order; for example, [c1, 1=1, c2] gives c1=1,
		// default=3, c2=2.
		for (MaskingColumnRule mcr : columnRuleMap.values())
		{
			String columnRuleId = mcr.getId();
			CreateColumnRuleDetails columnRuleDetails = createColumnRuleMap.get(columnRuleId);
			
			List<MaskingRuleSummary> maskingRules = columnRuleDetails.getMaskingRules();
			if (maskingRules == null || maskingRules.isEmpty())
				continue;
			
			int maskingRuleOrder = 1;
			MaskingRuleSummary defaultMaskingRule = null;
			
			for (MaskingRuleSummary currMaskingRule : maskingRules)
			{
				// The match is an exact string comparison, so a condition written "1 = 1" is
				// treated as an ordinary condition, and a null condition fails here.
				if (currMaskingRule.getCondition().equals("1=1"))
				{
					if (defaultMaskingRule != null)
						throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("MULTIPLE_DEFAULT_MASKING_RULES"));
					
					defaultMaskingRule = currMaskingRule;
					currMaskingRule.setOrder(maskingRules.size());
				}
				else
					currMaskingRule.setOrder(maskingRuleOrder++);
			}
			
			if (defaultMaskingRule == null)
				throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("NO_DEFAULT_MASKING_RULE_DEFINED"));
			
			// The validator checks the ordered rules against the column on the target; on success
			// the list is attached to the rule so createColumnRules can insert it.
			MaskingRulesValidator maskingRulesValidator = new MaskingRulesValidator(reposConn,
					targetConnection,
					mcr.getSchemaName(),
					mcr.getObjectName(),
					mcr.getColumnName(),
					mcr.getTypeMetadata(targetConnection),
				maskingRules);
			
			maskingRulesValidator.validate();
			mcr.setMaskingRules(maskingRules);
		}
		
		return columnRuleMap;
	}
	
	/**
	 * Writes the validated column rules and their masking rules to the repository and returns the
	 * created column rule ids. With shouldCommit true it works within a savepoint and commits or
	 * rolls back itself; with false the caller owns the transaction and errors propagate without
	 * rollback. The target connection it opens is always closed before returning.
	 */
	public List<String> createColumnRules(Credential targetCredential,
										  MaskingDfnInputs maskingDefinition,
										  BulkCreateColumnRuleDetails createDetails,
										  AssociatedDatabase associatedDatabase,
										  boolean shouldCommit) throws EMCredentialException, SQLException
	{
		List<String> createdColumnRuleIdList = new ArrayList<>();
		Map<String, CreateColumnRuleDetails> createColumnRuleMap = new HashMap<>();
		
		EMConnection targetConnection = DMSUtils.getConnectionFromCredential(targetCredential,
				associatedDatabase.getTargetTypeName(),
				associatedDatabase.getTargetName());
		
		CallableStatement callableStatement = null;
		Savepoint savepoint = null;
		
		// Autocommit is turned off on every call, so all inserts for this request join one
		// repository transaction.
		reposConn.setAutoCommit(false);
		if (shouldCommit)
			savepoint = reposConn.setSavepoint();
		
		try
		{
			Map<String, MaskingColumnRule> columnRuleMap = validateCreateColumnRules(maskingDefinition.getAdmId(),
			                                                                         maskingDefinition.getId(),
			                                                                         createDetails,
			                                                                         targetConnection,
			                                                                         createColumnRuleMap);
			
			for (MaskingColumnRule mcr : columnRuleMap.values())
			{
				String schemaName;
				String objectName;
				String columnName;
				
				try
				{
					// Parameters in order: definition id (converted with hextoraw), schema,
					// object, column, column group, sensitive type id, enabled flag as 1 or 0, and
					// object type.
					callableStatement = reposConn.prepareCall("begin mgmt_dm.add_ss_column(hextoraw(?),?,?,?,?,?,?,?); end;");
					callableStatement.setString(1, maskingDefinition.getId());
					schemaName = mcr.getSchemaName();
					callableStatement.setString(2, schemaName);
					objectName = mcr.getObjectName();
					callableStatement.setString(3, objectName);
					columnName = mcr.getColumnName();
					callableStatement.setString(4, columnName);
					callableStatement.setString(5, mcr.getColumnGroup());
					callableStatement.setString(6, mcr.getSensitiveTypeId());
					callableStatement.setInt(7, mcr.isEnabled() ? 1 : 0);
					callableStatement.setString(8, mcr.getObjectType());
					
					callableStatement.execute();
				}
				finally
				{
					JDBCUtil.close(callableStatement);
				}
				
				// The id is recorded once the column row exists, even when the rule has no masking
				// rules.
				String columnRuleId = mcr.getId();
				createdColumnRuleIdList.add(columnRuleId);
				CreateColumnRuleDetails columnRuleDetails = createColumnRuleMap.get(columnRuleId);
				List<MaskingRuleSummary> maskingRules = mcr.getMaskingRules();
				
				if (maskingRules == null || maskingRules.isEmpty())
					continue;
				
				// Masking rules are inserted with the orders validateCreateColumnRules assigned,
				// and each receives its new id before its format entries are written.
				for (MaskingRuleSummary currMaskingRule : maskingRules)
				{
					String maskingRuleId = createMaskingRule(maskingDefinition.getId(),
					                                         schemaName,
					                                         mcr.getObjectType(),
					                                         objectName,
					                                         columnName,
					                                         mcr.getSensitiveTypeId(),
					                                         maskingDefinition.getOwner(),
					                                         currMaskingRule);
					
					currMaskingRule.setId(maskingRuleId);
					
					TypeMetadata typeMetadata = null;
					
					if (columnRuleDetails != null && columnRuleDetails.getTypeMetadata() != null)
						typeMetadata = columnRuleDetails.getTypeMetadata();
					
					// Type metadata from the request details is preferred; when it is absent it is
					// fetched again from the target for this column.
					if (typeMetadata == null)
						typeMetadata = TypeMetadata.fromTarget(targetConnection, mcr.getSchemaName(), mcr.getObjectName(), mcr.getColumnName());
					
					createMaskingRuleEntries(currMaskingRule, typeMetadata);
				}
			}
			
			// A request that produced no column rule is reported as a server error and, when
			// committing, rolled back like any other failure.
			if (createdColumnRuleIdList.isEmpty())
				throw new InternalServerException();
			
			if (shouldCommit)
				reposConn.commit();
		}
		catch (Exception exception)
		{
			if (shouldCommit)
				SQLUtils.rollback(reposConn, savepoint);
			
			throw exception;
		}
		finally
		{
			JDBCUtil.close(targetConnection, callableStatement);
		}
		
		return createdColumnRuleIdList;
	}
	
	/**
	 * Public entry for bulk creation: it validates the request, loads the definition, resolves the
	 * associated database for the definition's source target, builds a credential from the
	 * authorization header for that target type, and then creates and commits.
	 */
	public List<String> createColumnRules(String authHeaderValue,
										  String maskingDefinitionId,
										  BulkCreateColumnRuleDetails createDetails) throws SQLException, EMCredentialException
	{
		createDetails.validate();
		MaskingDfnInputs maskingDefinition = new MaskingDfnMgr(reposConn, null).getMaskingDefinition(maskingDefinitionId);
		AssociatedDatabase associatedDatabase = new AssociatedDatabaseManager(reposConn).getAssociatedDatabase(maskingDefinition.getAdmId(),
				maskingDefinition.getSourceDatabaseTargetId());
		
		Credential targetCredential = CredentialFactory.createCredentialFromHeader(authHeaderValue, associatedDatabase.getTargetTypeName());
		
		return createColumnRules(targetCredential, maskingDefinition, createDetails, associatedDatabase, true);
	}
	
	/**
	 * Wraps one column rule request in a bulk request sharing its target id, creates it with a
	 * commit, and returns the stored rule read back by its id without expansions.
	 */
	public MaskingColumnRule createColumnRule(String authHeaderValue, String maskingDefinitionId, CreateColumnRuleDetails createColumnRuleDetails)
			throws SQLException, EMCredentialException, CMUtilAssertionException
	{
		BulkCreateColumnRuleDetails bulkCreateColumnRuleDetails = new BulkCreateColumnRuleDetails();
		bulkCreateColumnRuleDetails.setTargetId(createColumnRuleDetails.getTargetId());
		bulkCreateColumnRuleDetails.setColumnRulesToCreate(new HashSet<>());
		bulkCreateColumnRuleDetails.getColumnRulesToCreate().add(createColumnRuleDetails);
		
		List<String> columnRuleIdList = createColumnRules(authHeaderValue, maskingDefinitionId, bulkCreateColumnRuleDetails);
		
		if (columnRuleIdList.isEmpty())
		{
			logger.error("Creation of masking column rule failed due to an unexpected error");
			throw new InternalServerException();
		}
		
		return getColumnRule(maskingDefinitionId, columnRuleIdList.get(0));
	}
	
	/**
	 * Lists every column rule of a definition. The definition id is bound twice, once for the
	 * per-table subquery and once for the main filter. Sensitive-info columns are outer-joined
	 * with (+), so a column without a sensitive-info row still appears with empty type fields. The
	 * admId and targetId arguments are not bound.
	 */
	public List<MaskingColumnRule> getMaskingColumnRules(String maskingDefinitionId, String admId, String targetId) throws SQLException
	{
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<MaskingColumnRule> maskingColumnRules = new ArrayList<>();
		
		try
		{
			preparedStatement = reposConn.prepareStatement("select col.object_schema, col.object_name, col.column_name, col.column_group, col.sensitive_type_id ,"
														 + " st.name, col.enable, col.object_type, sens_info.column_id, sens_info.data_type,"
														 + " sens_info.data_length, sens_info.data_precision, sens_info.data_scale, sens_info.char_length"
														 + " from mgmt_dm_ss_columns col, mgmt_dm_scopespecs ss, db_ddrm_sensitive_types st, db_ddrm_sensitive_info sens_info,"
														 + " (select object_schema,object_name, max(rule_guid) torder from mgmt_dm_column_rules where ss_guid =  hextoraw(?)"
														 + " group by object_schema,object_name) tab_ord"
														 + " where ss.ss_guid = col.ss_guid and col.object_schema = tab_ord.object_schema(+) and"
														 + " col.object_name = tab_ord.object_name(+) and st.type_id = col.sensitive_type_id"
														 + " and ss.ss_guid = hextoraw(?)"
														 + " and sens_info.ddrm_id(+) = ss.ddrm_id and sens_info.as_name(+) = col.object_schema"
														 + " and sens_info.object_name(+) = col.object_name and sens_info.column_name(+) = col.column_name");
			
			preparedStatement.setString(1, maskingDefinitionId);
			preparedStatement.setString(2, maskingDefinitionId);
			
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next())
				maskingColumnRules.add(new MaskingColumnRule(resultSet));
			
			return maskingColumnRules;
		}
		finally
		{
			JDBCUtil.close(preparedStatement, resultSet);
		}
	}
	
	/**
	 * Reads one column rule by its encoded id and can expand it with its masking rules, its
	 * foreign-key columns and its dependent columns. With isForModify it first checks that the
	 * definition may be changed. An id that does not decode to three non-blank parts is reported
	 * the same way as a missing row.
	 */
	public MaskingColumnRule getColumnRule(String maskingDefinitionId,
										   String columnRuleId,
										   boolean isForModify,
										   boolean areMaskingRulesExpanded,
										   boolean areForeignKeyColumnsExpanded,
										   boolean areDependentColumnsExpanded) throws SQLException
	{
		DMSUtils.validateParameters(new Parameter("maskingDefinitionId", maskingDefinitionId, SpecificType.HEX),
		                            new Parameter("columnRuleId", columnRuleId));
		
		MaskingDfnOverview maskingDefinition = new MaskingDfnMgr(reposConn, null).getMaskingDefinitionOverview(maskingDefinitionId);
		
		if (isForModify)
			MaskingDfnMgr.validateCanModifyMaskingDefinition(maskingDefinition);
		
		String[] columnRuleIdParts = MaskingColumnRuleSummary.decodeId(columnRuleId);
		String schemaName;
		String objectName;
		String columnName;
		
		// The names are assigned inside the condition; when the condition is false, all three
		// assignments have run, so the names are set for the query below.
		if (columnRuleIdParts.length != 3 ||
		    StringUtils.isBlank(schemaName = columnRuleIdParts[0]) ||
		    StringUtils.isBlank(objectName = columnRuleIdParts[1]) ||
			StringUtils.isBlank(columnName = columnRuleIdParts[2]))
		{
			throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("COLUMN_RULE_NOT_FOUND",
			                                                                                   maskingDefinitionId,
							                                                                   columnRuleId));
		}
		
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try
		{
			preparedStatement = reposConn.prepareStatement("select col.object_schema, col.object_name, col.column_name, col.column_group, col.sensitive_type_id ,"
					+ " st.name, col.enable, col.object_type, sens_info.column_id, sens_info.data_type,"
					+ " sens_info.data_length, sens_info.data_precision, sens_info.data_scale, sens_info.char_length"
					+ " from mgmt_dm_ss_columns col, mgmt_dm_scopespecs ss, db_ddrm_sensitive_types st, db_ddrm_sensitive_info sens_info,"
					+ " (select object_schema,object_name, max(rule_guid) torder from mgmt_dm_column_rules where ss_guid =  hextoraw(?)"
					+ " group by object_schema,object_name) tab_ord"
					+ " where ss.ss_guid = col.ss_guid and col.object_schema = tab_ord.object_schema(+) and"
					+ " col.object_name = tab_ord.object_name(+) and st.type_id = col.sensitive_type_id"
					+ " and ss.ss_guid = hextoraw(?)"
					+ " and sens_info.ddrm_id(+) = ss.ddrm_id and sens_info.as_name(+) = col.object_schema"
					+ " and sens_info.object_name(+) = col.object_name and sens_info.column_name(+) = col.column_name"
					+ " and col.object_schema = ? and col.object_name = ? and col.column_name = ?");
			
			preparedStatement.setString(1, maskingDefinitionId);
			preparedStatement.setString(2, maskingDefinitionId);
			preparedStatement.setString(3, schemaName);
			preparedStatement.setString(4, objectName);
			preparedStatement.setString(5, columnName);
			
			resultSet = preparedStatement.executeQuery();
			if (!resultSet.next())
				throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("COLUMN_RULE_NOT_FOUND",
						maskingDefinitionId, columnRuleId));
			
			MaskingColumnRule maskingColumnRule = new MaskingColumnRule(resultSet);
			
			if (areMaskingRulesExpanded)
			{
				// Masking rules are loaded only on request, so callers that skip expansion get
				// whatever MaskingColumnRule's row constructor leaves in that list.
				List<MaskingRuleSummary> maskingRules = getMaskingRules(maskingDefinitionId, schemaName, objectName, columnName);
				maskingColumnRule.setMaskingRules(maskingRules);
			}
			
			// Both expansions share one dependency analysis run on this single column, with ENABLE
			// given as 1 or 0 from the stored rule.
			if (areForeignKeyColumnsExpanded || areDependentColumnsExpanded)
			{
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
				
				try
				{
					CommandQueryHandler.instance().doDependencyAnalysis(reposConn,
																		columns,
																		parents,
																		children,
																		dependents,
						                                                new HashMap<>(),
																		Integer.parseInt(maskingDefinition.getAdmId()),
																		maskingDefinition.getSourceDatabaseTargetId(),
						                                                maskingDefinitionId);
				}
				catch (CMUtilAssertionException exception)
				{
					throw new InvalidParameterException(exception.getLocalizedMessage());
				}
				
				Map<String, MaskingColumnRule> columnRuleMap = new HashMap<>();
				columnRuleMap.put(maskingColumnRule.getId(), maskingColumnRule);
				
				if (areForeignKeyColumnsExpanded)
				{
					// The list is replaced with a fresh one before filling, so only the current
					// analysis result appears in it.
					maskingColumnRule.setForeignKeyColumns(new ArrayList<>());
					processRelatedColumns(columnRuleMap, children, true);
				}
				
				if (areDependentColumnsExpanded)
				{
					maskingColumnRule.setDependentColumns(new ArrayList<>());
					processRelatedColumns(columnRuleMap, dependents, false);
				}
			}
			
			return maskingColumnRule;
		}
		finally
		{
			JDBCUtil.close(preparedStatement, resultSet);
		}
	}
	
	/**
	 * Plain read: no modify check and no expansions.
	 */
	public MaskingColumnRule getColumnRule(String maskingDefinitionId, String columnRuleId) throws SQLException
	{
		return getColumnRule(maskingDefinitionId, columnRuleId, false);
	}
	
	/**
	 * Read without expansions; isForModify makes the definition's modify check run first.
	 */
	public MaskingColumnRule getColumnRule(String maskingDefinitionId, String columnRuleId, boolean isForModify) throws SQLException
	{
		return getColumnRule(maskingDefinitionId, columnRuleId, isForModify, false, false, false);
	}
	
	/**
	 * Sets a column rule's enable flag in one PL/SQL block that first checks the remove privilege
	 * on the definition and raises error -20001 with 'Unauthorized' when it is missing. It commits
	 * only when shouldCommit is true; on failure nothing is rolled back here.
	 */
	void enableDisableColumnRule(String maskingDefinitionId, MaskingColumnRule columnRule, boolean isForEnable, boolean shouldCommit) throws SQLException
	{
		CallableStatement callableStatement = null;

		try
		{
			reposConn.setAutoCommit(false);
			callableStatement = reposConn.prepareCall("DECLARE"
													+ "    l_masking_definition_id sysman.mgmt_dm_ss_columns.ss_guid%type := HEXTORAW(?);"
													+ "    l_schema_name sysman.mgmt_dm_ss_columns.object_schema%type := ?;"
													+ "    l_object_name sysman.mgmt_dm_ss_columns.object_name%type := ?;"
													+ "    l_column_name sysman.mgmt_dm_ss_columns.column_name%type := ?;"
													+ "    l_is_enable number := ?;"
													+ "BEGIN"
													+ "    IF (sysman.mgmt_dm.has_remove_priv(l_masking_definition_id, 0) = 0) THEN"
													+ "        raise_application_error(-20001, 'Unauthorized');"
													+ "    END IF;"
													+ "    UPDATE sysman.mgmt_dm_ss_columns SET enable = l_is_enable"
													+ "    WHERE ss_guid = l_masking_definition_id"
													+ "        AND object_schema = l_schema_name"
													+ "        AND object_name = l_object_name"
													+ "        AND column_name = l_column_name;"
													+ "END;");

			callableStatement.setString(1, maskingDefinitionId);
			callableStatement.setString(2, columnRule.getSchemaName());
			callableStatement.setString(3, columnRule.getObjectName());
			callableStatement.setString(4, columnRule.getColumnName());
			callableStatement.setInt(5, isForEnable ? 1 : 0);

			callableStatement.execute();

			if (shouldCommit)
				reposConn.commit();
		}
		catch (Exception exception)
		{
			// The privilege error is recognized by its message text and reported as not found; any
			// other error is rethrown as is.
			if (exception.getMessage().contains("Unauthorized"))
				throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("COLUMN_RULE_NOT_FOUND",
																								   maskingDefinitionId,
																								   columnRule.getId()));
			else
				throw exception;
		}
		finally
		{
			JDBCUtil.close(callableStatement);
		}
	}
	
	/**
	 * Reads the rule with the modify check, then flips its flag and commits.
	 */
	public void enableDisableColumnRule(String maskingDefinitionId, String columnRuleId, boolean isForEnable) throws SQLException
	{
		MaskingColumnRule columnRule = getColumnRule(maskingDefinitionId, columnRuleId, true);
		enableDisableColumnRule(maskingDefinitionId, columnRule, isForEnable, true);
	}
	
	/**
	 * Public delete: reads the rule with the modify check, then deletes it in standalone mode, so
	 * the last-rule guard applies and the delete commits.
	 */
	public void deleteColumnRule(String maskingDefinitionId, String columnRuleId) throws SQLException
	{
		MaskingColumnRule columnRule = getColumnRule(maskingDefinitionId, columnRuleId, true);
		deleteColumnRule(maskingDefinitionId, columnRule, false);
	}
	
	/**
	 * Deletes a column rule and the rule templates of its masking rules, then its column row. With
	 * isForUpdate false it takes a savepoint, refuses to delete the definition's only remaining
	 * column, and commits or rolls back itself; with true it skips that guard and leaves the
	 * transaction to the caller.
	 */
	void deleteColumnRule(String maskingDefinitionId, MaskingColumnRule columnRule, boolean isForUpdate) throws SQLException
	{
		CallableStatement callableStatement = null;
		Savepoint savepoint = null;
		
		reposConn.setAutoCommit(false);
		if (!isForUpdate)
			savepoint = reposConn.setSavepoint();
		
		try
		{
			// Block order: the last-column guard (standalone only), then the privilege check, then
			// collecting the column's rule guids and deleting their templates, and last the column
			// row itself. For example, a definition whose only column is this one counts 0 other
			// columns and raises the guard error.
			callableStatement = reposConn.prepareCall("DECLARE "
													+ "    l_count number := 0; "
													+ "    l_is_for_update number := ?; "
													+ "    l_masking_definition_id sysman.mgmt_dm_ss_columns.ss_guid%type := HEXTORAW(?); "
													+ "    l_schema_name sysman.mgmt_dm_ss_columns.object_schema%type := ?; "
													+ "    l_object_name sysman.mgmt_dm_ss_columns.object_name%type := ?; "
													+ "    l_column_name sysman.mgmt_dm_ss_columns.column_name%type := ?; "
													+ "    l_rule_guids sysman.mgmt_target_guid_array := null;"
													+ "BEGIN"
													+ "    IF l_is_for_update = 0 THEN"
													+ "        SELECT COUNT(*) INTO l_count FROM sysman.mgmt_dm_ss_columns WHERE ss_guid = l_masking_definition_id "
													+ "            AND (object_schema != l_schema_name OR object_name != l_object_name OR column_name != l_column_name);"
													+ "        IF l_count < 1 THEN"
													+ "            raise_application_error(-20001, 'Can not delete the only remaining column rule');"
													+ "        END IF;"
													+ "    END IF;"
													+ "    IF (sysman.mgmt_dm.has_remove_priv(l_masking_definition_id, 0) = 0) THEN"
													+ "        raise_application_error(-20001, 'Unauthorized');"
													+ "    END IF;"
													+ "    SELECT rule_guid BULK COLLECT INTO l_rule_guids"
													+ "    FROM sysman.mgmt_dm_column_rules"
													+ "    WHERE ss_guid = l_masking_definition_id"
													+ "        AND object_schema = l_schema_name"
													+ "        AND object_name = l_object_name"
													+ "        AND column_name = l_column_name;"
													+ "    IF (l_rule_guids IS NOT NULL AND l_rule_guids.COUNT > 0) THEN"
													+ "        FOR i IN l_rule_guids.first..l_rule_guids.last LOOP"
													+ "            DELETE sysman.mgmt_dm_ruletemplates WHERE rule_guid = l_rule_guids(i);"
													+ "        END LOOP;"
													+ "    END IF;"
													+ "    DELETE sysman.mgmt_dm_ss_columns"
													+ "    WHERE ss_guid = l_masking_definition_id"
													+ "        AND object_schema = l_schema_name"
													+ "        AND object_name = l_object_name"
													+ "        AND column_name = l_column_name;"
													+ "END;");
			
			callableStatement.setInt(1, isForUpdate ? 1 : 0);
			callableStatement.setString(2, maskingDefinitionId);
			callableStatement.setString(3, columnRule.getSchemaName());
			callableStatement.setString(4, columnRule.getObjectName());
			callableStatement.setString(5, columnRule.getColumnName());
			
			callableStatement.execute();
			
			if (!isForUpdate)
				reposConn.commit();
		}
		catch (Exception exception)
		{
			// Rollback to the savepoint happens only in standalone mode, because only then was a
			// savepoint taken.
			if (!isForUpdate)
				reposConn.rollback(savepoint);
			
			// The two raise_application_error texts are matched in the exception message and
			// mapped to an incorrect-state error and a not-found error; everything else is
			// rethrown.
			if (exception.getMessage().contains("Can not delete the only remaining column rule"))
				throw new IncorrectStateException(DMSUtils.getStringFromDmsResourceBundle("LAST_COLUMN_RULE_DELETE_DISALLOWED"));
			else if (exception.getMessage().contains("Unauthorized"))
				throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("COLUMN_RULE_NOT_FOUND",
																								   maskingDefinitionId,
																								   columnRule.getId()));
			else
				throw exception;
		}
		finally
		{
			JDBCUtil.close(callableStatement);
		}
	}
	
	/**
	 * Shifts by one the rule_order of every masking rule of this column whose order is at least
	 * startRuleOrder, up with shouldIncrement and down otherwise. For example, orders 1, 2, 3
	 * shifted up from 1 become 2, 3, 4 and free slot 1; after deleting the rule at order 2,
	 * shifting down from 2 turns the remaining 1, 3 into 1, 2.
	 */
	private void modifyRuleOrder(String maskingDefinitionId,
								 String schemaName,
								 String objectName,
								 String columnName,
								 int startRuleOrder,
								 boolean shouldIncrement)
		throws SQLException
	{
		PreparedStatement preparedStatement = null;
		
		try
		{
			preparedStatement = reposConn.prepareStatement("UPDATE sysman.mgmt_dm_ruletemplates"
														 + " SET rule_order = rule_order + ?"
														 + " WHERE rule_guid IN ("
														 + "     SELECT cr.rule_guid FROM sysman.mgmt_dm_ss_columns ssc JOIN sysman.mgmt_dm_column_rules cr"
														 + "         ON ssc.ss_guid = cr.ss_guid AND ssc.object_schema = cr.object_schema"
														 + "             AND ssc.object_name = cr.object_name AND ssc.column_name = cr.column_name"
														 + "     WHERE ssc.ss_guid = HEXTORAW(?) AND ssc.object_schema = ?"
														 + " AND ssc.object_name = ? AND ssc.column_name = ?) AND rule_order >= ?");
			
			preparedStatement.setInt(1, shouldIncrement ? 1 : -1);
			preparedStatement.setString(2, maskingDefinitionId);
			preparedStatement.setString(3, schemaName);
			preparedStatement.setString(4, objectName);
			preparedStatement.setString(5, columnName);
			preparedStatement.setInt(6, startRuleOrder);
			
			preparedStatement.executeUpdate();
		}
		finally
		{
			JDBCUtil.close(preparedStatement);
		}
	}
	
	/**
	 * Adds one masking rule in front of a column's existing rules. The new rule takes order 1, the
	 * stored rules move up by one, and then its format entries are written. The list with the new
	 * rule first is validated on the target before any write. On success the stored rule is read
	 * back; on failure the repository rolls back to the savepoint, and the target connection is
	 * closed either way.
	 */
	public MaskingRuleSummary createMaskingRule(String authHeaderValue,
												String maskingDefinitionId,
												String columnRuleId,
												CreateMaskingRuleDetails createMaskingRuleDetails)
		throws SQLException, EMCredentialException
	{
		DMSUtils.validateParameters(new Parameter("targetId", createMaskingRuleDetails.getTargetId(), SpecificType.HEX),
		                            new Parameter("condition", createMaskingRuleDetails.getCondition()),
		                            new Parameter("formatEntries", createMaskingRuleDetails.getFormatEntries()));
		
		MaskingDfnInputs maskingDefinition = new MaskingDfnMgr(reposConn, null).getMaskingDefinition(maskingDefinitionId);
		AssociatedDatabase associatedDatabase = new AssociatedDatabaseManager(reposConn).getAssociatedDatabase(maskingDefinition.getAdmId(),
																											   createMaskingRuleDetails.getTargetId());
		
		Credential targetCredential = CredentialFactory.createCredentialFromHeader(authHeaderValue, associatedDatabase.getTargetTypeName());
		
		// The trimmed condition is what both the validator and the "1=1" default check see, so "
		// 1=1 " counts as the default rule.
		createMaskingRuleDetails.setCondition(createMaskingRuleDetails.getCondition().trim());
		
		MaskingColumnRule columnRule = getColumnRule(maskingDefinitionId, columnRuleId, true, true, false, false);
		
		EMConnection targetConnection = DMSUtils.getConnectionFromCredential(targetCredential,
				associatedDatabase.getTargetTypeName(),
				associatedDatabase.getTargetName());
		
		MaskingRuleSummary maskingRule;
		
		try
		{
			MaskingRuleSummary maskingRuleToCreate = new MaskingRuleSummary();
			maskingRuleToCreate.setOrder(1);
			maskingRuleToCreate.setCondition(createMaskingRuleDetails.getCondition());
			maskingRuleToCreate.setFormatEntries(createMaskingRuleDetails.getFormatEntries());
			maskingRuleToCreate.setPostProcessingFunction(createMaskingRuleDetails.getPostProcessingFunction());
			
			List<MaskingRuleSummary> maskingRules = columnRule.getMaskingRules();
			// The new rule is placed first in the list loaded with the column rule, matching the
			// order 1 it will be stored with.
			maskingRules.add(0, maskingRuleToCreate);
			
			MaskingRulesValidator maskingRulesValidator = new MaskingRulesValidator(reposConn,
					targetConnection,
					columnRule.getSchemaName(),
					columnRule.getObjectName(),
					columnRule.getColumnName(),
					columnRule.getTypeMetadata(targetConnection),
				maskingRules);
			
			maskingRulesValidator.validate();
			
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			// Autocommit is turned off before the savepoint is taken, since setSavepoint fails on a
			// connection still in autocommit mode.
			reposConn.setAutoCommit(false);
			Savepoint savepoint = reposConn.setSavepoint();
			
			try
			{
				preparedStatement = reposConn.prepareStatement("SELECT ssc.ss_owner, NVL(emr.max_rule_order, 0) max_rule_order"
															 + " FROM ("
															 + "     SELECT ss.ss_guid, ss.ss_owner, c.object_schema, c.object_name, c.column_name"
															 + "     FROM sysman.mgmt_dm_scopespecs ss JOIN sysman.mgmt_dm_ss_columns c ON ss.ss_guid = c.ss_guid"
															 + "     WHERE ss.ss_guid = HEXTORAW(?)"
															 + "         AND c.object_schema = ?"
															 + "         AND c.object_name = ?"
															 + "         AND c.column_name = ?"
															 + " ) ssc LEFT OUTER JOIN ("
															 + "     SELECT cr.ss_guid, cr.object_schema, cr.object_name, cr.column_name, MAX(rt.rule_order) max_rule_order"
															 + "     FROM sysman.mgmt_dm_column_rules cr JOIN sysman.mgmt_dm_ruletemplates rt ON cr.rule_guid = rt.rule_guid"
															 + "     GROUP BY cr.ss_guid, cr.object_schema, cr.object_name, cr.column_name"
															 + " ) emr ON ssc.ss_guid = emr.ss_guid AND ssc.object_schema = emr.object_schema"
															 + "     AND ssc.object_name = emr.object_name AND ssc.column_name = emr.column_name");
				
				preparedStatement.setString(1, maskingDefinitionId);
				preparedStatement.setString(2, columnRule.getSchemaName());
				preparedStatement.setString(3, columnRule.getObjectName());
				preparedStatement.setString(4, columnRule.getColumnName());
				
				resultSet = preparedStatement.executeQuery();
				if (!resultSet.next())
					throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("COLUMN_RULE_NOT_FOUND",
							maskingDefinitionId,
							columnRuleId));
				
				String maskingDefinitionOwner = resultSet.getString("SS_OWNER");
				// NVL turns "no rule templates yet" into 0. A default rule ("1=1") is accepted
				// only when the column has no rules, and any other condition only when rules
				// already exist, so a column's first rule has to be its default.
				int maxRuleOrder = resultSet.getInt("MAX_RULE_ORDER");
				if (createMaskingRuleDetails.getCondition().equals("1=1"))
				{
					if (maxRuleOrder > 0)
						throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("MULTIPLE_DEFAULT_MASKING_RULES"));
				}
				else if (maxRuleOrder == 0)
					throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("NO_DEFAULT_MASKING_RULE_DEFINED"));
				
				// Existing rules move up before the insert, so the new rule at order 1 does not
				// share an order; for example, conditional 1 and default 2 become 2 and 3.
				modifyRuleOrder(maskingDefinitionId, columnRule.getSchemaName(), columnRule.getObjectName(), columnRule.getColumnName(), 1, true);
				
				String maskingRuleId = createMaskingRule(maskingDefinitionId,
														 columnRule.getSchemaName(),
														 columnRule.getObjectType(),
						                                 columnRule.getObjectName(),
						                                 columnRule.getColumnName(),
						                                 columnRule.getSensitiveTypeId(),
						                                 maskingDefinitionOwner,
						                                 maskingRuleToCreate);
				
				maskingRuleToCreate.setId(maskingRuleId);
				createMaskingRuleEntries(maskingRuleToCreate, columnRule.getTypeMetadata(targetConnection));
				// Commits the shift, the rule and its entries together, then reads the stored rule
				// back on the same connection.
				reposConn.commit();
				
				maskingRule = getMaskingRule(maskingDefinitionId, columnRuleId, maskingRuleId);
			}
			catch (Exception exception)
			{
				SQLUtils.rollback(reposConn, savepoint);
				throw exception;
			}
			finally
			{
				JDBCUtil.close(preparedStatement, resultSet);
			}
		}
		finally
		{
			JDBCUtil.close(targetConnection);
		}
		
		return maskingRule;
	}
	
	/**
	 * Loads all masking rules of one column with the shared query, passing the definition id and
	 * the three names. The statement is opened scrollable and read-only, and each pass of the loop
	 * hands the current row to MaskingRuleSummary.fromResultSet.
	 */
	private List<MaskingRuleSummary> getMaskingRules(String maskingDefinitionId, String schemaName, String objectName, String columnName)
			throws SQLException
	{
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try
		{
			preparedStatement = reposConn.prepareStatement(MaskingSQLs.GET_ALL_MASKING_RULES_QUERY,
			                                               ResultSet.TYPE_SCROLL_INSENSITIVE,
			                                               ResultSet.CONCUR_READ_ONLY);
			
			preparedStatement.setString(1, maskingDefinitionId);
			preparedStatement.setString(2, schemaName);
			preparedStatement.setString(3, objectName);
			preparedStatement.setString(4, columnName);
			
			resultSet = preparedStatement.executeQuery();
			List<MaskingRuleSummary> maskingRules = new ArrayList<>();
			while (resultSet.next())
				maskingRules.add(MaskingRuleSummary.fromResultSet(reposConn, resultSet));
			
			return maskingRules;
		}
		finally
		{
			JDBCUtil.close(preparedStatement, resultSet);
		}
	}
	
	public MaskingRuleSummary getMaskingRule(String maskingDefinitionId, String columnRuleId, String maskingRuleId) throws SQLException
	{
		return getMaskingRule(maskingDefinitionId, columnRuleId, maskingRuleId, false);
	}
	
	/**
	 * Reads one masking rule with its format entries. Resolving the column rule first makes an id
	 * from another definition fail as not found and, with isForModify, applies the modify check.
	 * The query yields one row per entry, ordered by entry order; the left join keeps a rule with
	 * no entries as one row, and fromResultSet builds the rule starting at the first row. No row
	 * means not found.
	 */
	public MaskingRuleSummary getMaskingRule(String maskingDefinitionId, String columnRuleId, String maskingRuleId, boolean isForModify) throws SQLException
	{
		DMSUtils.validateParameters(new Parameter("maskingDefinitionId", maskingDefinitionId, SpecificType.HEX),
		                            new Parameter("columnRuleId", columnRuleId),
		                            new Parameter("maskingRuleId", maskingRuleId, SpecificType.HEX));
		
		MaskingColumnRule columnRule = getColumnRule(maskingDefinitionId, columnRuleId, isForModify);
		
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try
		{
			preparedStatement = reposConn.prepareStatement("WITH cr AS ("
														 + "     SELECT ss.ss_guid, ss.object_schema, ss.object_name, ss.object_type, ss.column_name"
														 + "     FROM sysman.mgmt_dm_ss_columns ss"
														 + "     WHERE ss_guid = HEXTORAW(?) AND ss.object_schema = ? AND ss.object_name = ? AND ss.column_name = ?)"
														 + " SELECT rt.rule_guid, rt.rule_name, rt.rule_owner, rt.description, rt.output_type,"
														 + "     rt.sensitive_type_id, '' name, rt.rule_order, rt.rule_condition, re.entry_order,"
														 + "     re.rule_type, re.rule_option, re.rule_low, re.rule_high, re.start_date, re.end_date,"
														 + "     re.fixed_string, re.fixed_number, re.table_schema, re.table_name,"
														 + "     re.column_name, re.udf_name"
														 + " FROM cr JOIN sysman.mgmt_dm_column_rules c ON cr.ss_guid = c.ss_guid"
														 + "         AND cr.object_schema = c.object_schema AND cr.object_name = c.object_name"
														 + "         AND cr.object_type = c.object_type AND cr.column_name = c.column_name"
														 + "     JOIN sysman.mgmt_dm_ruletemplates rt ON c.rule_guid = rt.rule_guid"
														 + "     JOIN sysman.db_ddrm_sensitive_types st ON rt.sensitive_type_id = st.type_id"
														 + "     LEFT OUTER JOIN sysman.mgmt_dm_ruleentry re ON rt.rule_guid = re.rule_guid"
														 + " WHERE rt.rule_guid = HEXTORAW(?) ORDER BY rt.rule_order, re.entry_order");
			
			preparedStatement.setString(1, maskingDefinitionId);
			preparedStatement.setString(2, columnRule.getSchemaName());
			preparedStatement.setString(3, columnRule.getObjectName());
			preparedStatement.setString(4, columnRule.getColumnName());
			preparedStatement.setString(5, maskingRuleId);
			
			resultSet = preparedStatement.executeQuery();
			if (!resultSet.next())
				throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("MASKING_RULE_NOT_FOUND",
				                                                                                   maskingDefinitionId,
				                                                                                   columnRuleId,
				                                                                                   maskingRuleId));
			
			return MaskingRuleSummary.fromResultSet(reposConn, resultSet);
		}
		finally
		{
			JDBCUtil.close(preparedStatement, resultSet);
		}
	}
	
	public void deleteMaskingRule(String maskingDefinitionId, String columnRuleId, String maskingRuleId) throws SQLException
	{
		DMSUtils.validateParameters(new Parameter("maskingDefinitionId", maskingDefinitionId, SpecificType.HEX),
		                            new Parameter("columnRuleId", columnRuleId),
		                            new Parameter("maskingRuleId", maskingRuleId, SpecificType.HEX));
		
		// The rule is read with the modify check so its current order is known for the shift
		// below; its column id has already passed the three-part check, so the split parts can be
		// used directly.
		MaskingRuleSummary maskingRule = getMaskingRule(maskingDefinitionId, columnRuleId, maskingRuleId, true);
		String[] columnIdParts = MaskingColumnRuleSummary.decodeId(columnRuleId);
		String schemaName = columnIdParts[0];
		String objectName = columnIdParts[1];
		String columnName = columnIdParts[2];
		
		PreparedStatement preparedStatement = null;
		
		try
		{
			// The condition filter keeps the default rule ('1=1') from ever being deleted here;
			// deleting it, or giving an id that does not match, deletes zero rows and is reported
			// as an invalid parameter.
			preparedStatement = reposConn.prepareStatement("DELETE FROM sysman.mgmt_dm_ruletemplates WHERE rule_guid IN ("
																	 + "    SELECT cr.rule_guid"
																	 + "    FROM sysman.mgmt_dm_ss_columns ss JOIN sysman.mgmt_dm_column_rules cr ON ss.ss_guid = cr.ss_guid"
																	 + "    WHERE ss.ss_guid = HEXTORAW(?) AND ss.object_schema = ?"
																	 + "        AND ss.object_name = ? AND ss.column_name = ?"
																	 + "        AND cr.rule_guid = HEXTORAW(?)"
																	 + "    ) AND rule_condition <> '1=1'");
			
			preparedStatement.setString(1, maskingDefinitionId);
			preparedStatement.setString(2, schemaName);
			preparedStatement.setString(3, objectName);
			preparedStatement.setString(4, columnName);
			preparedStatement.setString(5, maskingRuleId);
			
			int numberOfDeletedRows = preparedStatement.executeUpdate();
			if (numberOfDeletedRows < 1)
				throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("MASKING_RULE_NOT_DELETED",
				                                                                            maskingDefinitionId,
				                                                                            columnRuleId,
				                                                                            maskingRuleId));
			
			// Rules ordered at or above the deleted one move down by one to close the gap before
			// the commit.
			modifyRuleOrder(maskingDefinitionId, schemaName, objectName, columnName, maskingRule.getOrder(), false);
			
			reposConn.commit();
		}
		finally
		{
			JDBCUtil.close(preparedStatement);
		}
	}
	
	/**
	 * Hands the rule's format entries and post-processing function to FormatManager, which
	 * validates them against the column type and stores them under the rule id, so that id must be
	 * set first.
	 */
	private void createMaskingRuleEntries(MaskingRuleSummary maskingRule, TypeMetadata typeMetadata) throws SQLException
	{
		FormatManager formatManager = new FormatManager(reposConn);
		formatManager.validateAndAddFormatEntries(maskingRule.getId(),
		                                          maskingRule.getFormatEntries(),
		                                          maskingRule.getPostProcessingFunction(),
		                                          typeMetadata);
	}
	
	/**
	 * Creates a rule template row through CommandQueryHandler with the given owner, order,
	 * condition and column identity, and returns its new id. The sensitive type id is parsed as an
	 * int, so a non-numeric value raises NumberFormatException.
	 */
	private String createMaskingRule(String maskingDefinitionId,
									 String schemaName,
									 String objectType,
									 String objectName,
									 String columnName,
									 String sensitiveTypeId,
									 String owner,
									 MaskingRuleSummary maskingRule)
		throws SQLException
	{
		return CommandQueryHandler.instance().createMaskingRule(reposConn,
			                                                    owner,
					                                            "",
					                                            Integer.parseInt(sensitiveTypeId),
					                                            "",
					                                            0,
					                                            0,
			                                                    maskingRule.getOrder(),
			                                                    maskingRule.getCondition(),
			                                                    maskingDefinitionId,
					                                            schemaName,
					                                            objectName,
					                                            columnName,
					                                            objectType,
					                                            false);
	}
	
	/**
	 * Dry run of bulk creation: it runs the same validation as createColumnRules with no
	 * definition id and a throwaway details map and returns the resulting rules without inserting
	 * them, although group names still draw sequence values. It returns an empty list when the
	 * request or its column set is missing or empty. The credential is built from the header
	 * without a target type, and the target connection is closed on exit.
	 */
	public List<MaskingColumnRule> prepareColumnRules(String authHeaderValue,
													  PrepareColumnsMaskRuleInput prepareDetails)
		throws SQLException, EMCredentialException, CMUtilAssertionException
	{
		if (prepareDetails.getBulkCreateColumnRuleDetails() == null)
			return new ArrayList<>();
		
		Target target = new CommonManager(reposConn).getTarget(prepareDetails.getBulkCreateColumnRuleDetails().getTargetId());
		Credential targetCredential = CredentialFactory.createCredentialFromHeader(authHeaderValue);
		EMConnection targetConnection = DMSUtils.getConnectionFromCredential(targetCredential,
				target.getTypeName(),
				target.getName());
		
		try
		{
			List<MaskingColumnRule> result = new ArrayList<>();
			
			if (prepareDetails.getBulkCreateColumnRuleDetails() == null)
				return result;
			
			BulkCreateColumnRuleDetails bulkCreateColumnRuleDetails = prepareDetails.getBulkCreateColumnRuleDetails();
			if (bulkCreateColumnRuleDetails.getColumnRulesToCreate() == null || bulkCreateColumnRuleDetails.getColumnRulesToCreate().isEmpty())
				return result;
			
			Map<String, MaskingColumnRule> columnRuleMap = validateCreateColumnRules(prepareDetails.getAdmId(),
			                                                                         null,
			                                                                         prepareDetails.getBulkCreateColumnRuleDetails(),
			                                                                         targetConnection,
			                                                                         new HashMap<>());
			return new ArrayList<>(columnRuleMap.values());
		}
		finally
		{
			JDBCUtil.close(targetConnection);
		}
	}
	
	/**
	 * Sample data for a stored masking rule: the definition, column rule and masking rule are
	 * loaded from the repository and treated as already validated, so the helper skips request and
	 * rule validation.
	 */
	public List<String> generateSampleData(String authHeaderValue,
										   String targetId,
										   String maskingDefinitionId,
										   String columnRuleId,
										   String maskingRuleId)
			throws SQLException, EMCredentialException
	{
		DMSUtils.validateParameters(new Parameter("targetId", targetId));
		
		MaskingDfnOverview maskingDefinition = new MaskingDfnMgr(reposConn, null).getMaskingDefinitionOverview(maskingDefinitionId);
		
		MaskingColumnRule columnRule = getColumnRule(maskingDefinitionId, columnRuleId);
		MaskingRuleSummary maskingRule = getMaskingRule(maskingDefinitionId, columnRuleId, maskingRuleId);
		GenerateSampleDataDetails generateSampleDataDetails = new GenerateSampleDataDetails(maskingDefinition.getAdmId(), targetId, columnRule, maskingRule);
		
		return generateSampleDataHelper(authHeaderValue, generateSampleDataDetails, true);
	}
	
	/**
	 * Sample data for a rule supplied by the caller; the helper validates the request and the rule
	 * before running anything.
	 */
	public List<String> generateSampleData(String authHeaderValue, GenerateSampleDataDetails generateSampleDataDetails)
			throws SQLException, EMCredentialException
	{
		return generateSampleDataHelper(authHeaderValue, generateSampleDataDetails, false);
	}
	
	/**
	 * Produces masked sample values by running show-sample SQL on the target. The steps run in
	 * order: check the format entries, return early for truncate, deploy the format library, fetch
	 * type metadata, optionally validate the rule, build the SQL, set the masking seed and run the
	 * query. The target connection is closed on every path once it is open.
	 */
	private List<String> generateSampleDataHelper(String authHeaderValue,
												  GenerateSampleDataDetails generateSampleDataDetails,
												  boolean isValidated)
			throws SQLException, EMCredentialException
	{
		if (!isValidated)
			generateSampleDataDetails.validate();
		
		if (generateSampleDataDetails.getFormatEntries() == null || generateSampleDataDetails.getFormatEntries().isEmpty())
			throw new InvalidParameterException(DMSUtils.getStringFromMaskingResourceBundle("ERR_NO_FORMAT_ENTRIES"));
		
		List<String> generatedSamples = new ArrayList<>();
		// A rule with any truncate entry returns an empty list before any target connection is
		// made.
		if (hasTREntry(generateSampleDataDetails.getFormatEntries()))
			return generatedSamples;
		
		AssociatedDatabase associatedDatabase = new AssociatedDatabaseManager(reposConn).getAssociatedDatabase(generateSampleDataDetails.getAdmId(),
																											   generateSampleDataDetails.getTargetId());
		
		Credential targetCredential = CredentialFactory.createCredentialFromHeader(authHeaderValue, associatedDatabase.getTargetTypeName());
		EMConnection targetConnection = DMSUtils.getConnectionFromCredential(targetCredential, generateSampleDataDetails.getTargetId());
		
		try
		{
			DeployFormatLibrary dfLib = new DeployFormatLibrary();
			
			// The format library packages are deployed on the target first, and a failed
			// deployment stops the call with a server error.
			if (!dfLib.addFormatLibPackages(reposConn,
					targetConnection,
					associatedDatabase.getTargetName(),
					associatedDatabase.getTargetTypeName()))
			{
				throw new InternalServerException(DMSUtils.getStringFromDmsResourceBundle("FORMAT_LIBRARY_DEPLOYMENT_FAILED"));
			}
			
			if (generateSampleDataDetails.getTypeMetadata() == null)
				generateSampleDataDetails.setTypeMetadata(TypeMetadata.fromTarget(targetConnection,
						generateSampleDataDetails.getSchemaName(),
						generateSampleDataDetails.getObjectName(),
						generateSampleDataDetails.getColumnName()));
			
			if (!isValidated)
			{
				TypeMetadata typeMetadata = generateSampleDataDetails.getTypeMetadata();
				MaskingRuleSummary maskingRule = new MaskingRuleSummary();
				maskingRule.setCondition(generateSampleDataDetails.getCondition());
				maskingRule.setOrder(generateSampleDataDetails.getOrder());
				maskingRule.setFormatEntries(generateSampleDataDetails.getFormatEntries());
				maskingRule.setPostProcessingFunction(generateSampleDataDetails.getPostProcessingFunction());
				List<MaskingRuleSummary> maskingRules = new ArrayList<>();
				maskingRules.add(maskingRule);
				
				MaskingRulesValidator maskingRulesValidator = new MaskingRulesValidator(reposConn,
						targetConnection,
						generateSampleDataDetails.getSchemaName(),
						generateSampleDataDetails.getObjectName(),
						generateSampleDataDetails.getColumnName(),
						typeMetadata,
					maskingRules);
				
				try
				{
					// A single-rule list is validated with validate(false). Errors that are
					// already DmsExceptions pass through unchanged; any other error is logged at
					// debug level and reported as an invalid masking rule.
					maskingRulesValidator.validate(false);
				}
				catch (Exception exception)
				{
					if (exception instanceof DmsException)
						throw exception;
					else
					{
						logger.debug("[Masking Rule Validation]: Encountered error", exception);
						throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_MASKING_RULE"));
					}
				}
			}
			
			String sql = getShowSampleMaskSQL(targetConnection, generateSampleDataDetails);
			// A blank script, including the null returned when no masking entries result, yields
			// an empty sample list.
			if (StringUtils.isBlank(sql))
				return generatedSamples;
			
			logger.debug("ColumnRuleMgr.generateSampleData - starting sample data generation");
			// The masking seed is set on the target connection before the sample query runs on it.
			MaskingUtils.setMaskingSeed(targetConnection);
			PreparedStatement stmt = null;
			ResultSet rs = null;
			
			try
			{
				stmt = targetConnection.prepareStatement(sql);
				rs = stmt.executeQuery();
				
				while (rs.next())
					generatedSamples.add(rs.getString(2));
				
				logger.debug("ColumnRuleMgr.generateSampleData - completed sample data generation");
			}
			catch (SQLException e)
			{
				// An "invalid number" error while a random-number or random-decimal entry is
				// present yields the samples gathered so far, which may be an empty list; every
				// other SQL error becomes an invalid format-entry combination.
				if (e.getMessage() != null && e.getMessage().contains("invalid number"))
				{
					for (Map<String, Object> formatEntry : generateSampleDataDetails.getFormatEntries())
					{
						if (FormatEntryTemplate.RANDOM_NUMBERS.type.equalsIgnoreCase((String)formatEntry.get("type")) ||
							FormatEntryTemplate.RANDOM_DECIMAL_NUMBERS.type.equalsIgnoreCase((String)formatEntry.get("type")))
							return generatedSamples;
					}
				}
				throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_FORMAT_ENTRY_COMBINATION"));
			}
			finally
			{
				JDBCUtil.close(stmt, rs);
			}
			
			return generatedSamples;
		}
		finally
		{
			JDBCUtil.close(targetConnection);
		}
	}
}
